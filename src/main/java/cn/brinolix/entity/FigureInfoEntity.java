/*
 * Chart record whose fields are public and also exposed through getters and setters, so writes may
 * bypass the setters. Instances order by the int sort field when sorted.
 */
package cn.brinolix.entity;

import java.io.Serializable;

public class FigureInfoEntity implements Serializable, Comparable<FigureInfoEntity> {
	private static final long serialVersionUID = 1L;
	public String enc_name; // 航海图名称
	public String enc_sd; // 图注序号
	public String enc_bbh; // 版本
	public String enc_jhsj; // 传送时间
	public String enc_jxsj; // 对图时间
	public String enc_qpsj; // 启用时间

	public String getEnc_name() {
		return enc_name;
	}

	public void setEnc_name(String enc_name) {
		this.enc_name = enc_name;
	}

	public String getEnc_sd() {
		return enc_sd;
	}

	public void setEnc_sd(String enc_sd) {
		this.enc_sd = enc_sd;
	}

	public String getEnc_bbh() {
		return enc_bbh;
	}

	public void setEnc_bbh(String enc_bbh) {
		this.enc_bbh = enc_bbh;
	}

	public String getEnc_jhsj() {
		return enc_jhsj;
	}

	public void setEnc_jhsj(String enc_jhsj) {
		this.enc_jhsj = enc_jhsj;
	}

	public String getEnc_jxsj() {
		return enc_jxsj;
	}

	public void setEnc_jxsj(String enc_jxsj) {
		this.enc_jxsj = enc_jxsj;
	}

	public String getEnc_qpsj() {
		return enc_qpsj;
	}

	public void setEnc_qpsj(String enc_qpsj) {
		this.enc_qpsj = enc_qpsj;
	}

	/**
	 * Defaults to 0, so records never given a sort value compare equal to one another and to
	 * records explicitly set to 0.
	 */
	public int sort; // 标记数组排序

	public int getSort() {
		return sort;
	}

	public void setSort(int sort) {
		this.sort = sort;
	}
	//重写compareTo比较器对象,实现自定义规则
	@Override
	public int compareTo(FigureInfoEntity another) {
		// Orders ascending by sort: sort 3 against 5 gives -2, placing 3 first, and equal values
		// return 0.
		int i =this.getSort() - another.getSort();
		return i;
	}
}
