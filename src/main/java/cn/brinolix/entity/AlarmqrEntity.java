/*
 * Holds a task name together with a list of AlarmlistEntity choices; the name can only be read
 * here, while the list can be read and replaced.
 */
package cn.brinolix.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 航标报警任务指派: 任务名与可选船只
 */
public class AlarmqrEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	private String taskname;
	private List<AlarmlistEntity> alarmlist;

	public String getTaskname() {
		return taskname;
	}

	public List<AlarmlistEntity> getAlarmlist() {
		return alarmlist;
	}

	public void setAlarmlist(List<AlarmlistEntity> alarmlist) {
		this.alarmlist = alarmlist;
	}
}
