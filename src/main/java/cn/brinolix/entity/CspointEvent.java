/*
 * Plain carrier for one measuring point: coordinates, measuring time and depth, all kept as
 * strings and each read and written through a getter and setter.
 */
package cn.brinolix.entity;

/**
 * 测水点: 坐标(经度 zbx, 纬度 zby), 测水时间, 水深
 */
public class CspointEvent {
	private String zbx;
	private String zby;
	private String cssj;
	private String dept;

	public String getZbx() {
		return zbx;
	}
	public void setZbx(String zbx) {
		this.zbx = zbx;
	}
	public String getZby() {
		return zby;
	}
	public void setZby(String zby) {
		this.zby = zby;
	}
	public String getCssj() {
		return cssj;
	}
	public void setCssj(String cssj) {
		this.cssj = cssj;
	}
	public String getDept() {
		return dept;
	}
	public void setDept(String dept) {
		this.dept = dept;
	}
}
