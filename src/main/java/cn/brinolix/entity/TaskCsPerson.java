/*
 * Holds four strings for a measuring record, exposed only through getters; nothing in the class
 * assigns them.
 */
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
	public String getRwmc() {
		return rwmc;
	}
	public String getCskssj() {
		return cskssj;
	}
	public String getCsjssj() {
		return csjssj;
	}
}
