package cn.brinolix.entity;

/**
 * 测水记录: 任务id, 任务名称, 测水开始/结束时间(毫秒时间戳)
 */
public class TaskCsPerson {
	private String rwid;
	private String rwmc;
	private String cskssj;
	private String csjssj;

	public String getRwid() {
		return rwid;
	}
	public void setRwid(String rwid) {
		this.rwid = rwid;
	}
	public String getRwmc() {
		return rwmc;
	}
	public void setRwmc(String rwmc) {
		this.rwmc = rwmc;
	}
	public String getCskssj() {
		return cskssj;
	}
	public void setCskssj(String cskssj) {
		this.cskssj = cskssj;
	}
	public String getCsjssj() {
		return csjssj;
	}
	public void setCsjssj(String csjssj) {
		this.csjssj = csjssj;
	}
}
