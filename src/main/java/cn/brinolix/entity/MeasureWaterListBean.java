/*
 * Plain entity for one local measuring record, holding its id, task name, user and task ids, a
 * type number and a time string, each with a getter and setter.
 */
package cn.brinolix.entity;

/**
 * 本地测水记录 (表 task_measure_water)
 * type: 1 测线任务测水, 2 临时测水
 */
public class MeasureWaterListBean {
	private int id;
	private String taskname;
	private String userId;
	private String taskId;
	/**
	 * Kept as a bare int; the class does not check which values it holds.
	 */
	private int type;
	private String time;

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getTaskname() {
		return taskname;
	}
	public void setTaskname(String taskname) {
		this.taskname = taskname;
	}
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public String getTaskId() {
		return taskId;
	}
	public void setTaskId(String taskId) {
		this.taskId = taskId;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
}
