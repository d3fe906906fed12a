/*
 * Plain holder for one alarm row, filled through its setters. groupIndex is not derived from date
 * here, so whoever fills the list must keep the two consistent for the sticky headers.
 */
package com.dratavex.app.haoen.entity;

/**
 * One alarm of a device part: its type code, its time (alarmTime, a timestamp), the day it
 * fell on (date) and the index of that day among the shown days (groupIndex, the sticky header).
 */
public class AlarmRecordEntity {
	private int groupIndex;
	/**
	 * The timestamp is kept as text and not parsed here.
	 */
	private String alarmTime;
	private String type;
	private String date;

	public int getGroupIndex() {
		return groupIndex;
	}

	public void setGroupIndex(int groupIndex) {
		this.groupIndex = groupIndex;
	}

	public String getAlarmTime() {
		return alarmTime;
	}

	public void setAlarmTime(String alarmTime) {
		this.alarmTime = alarmTime;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}
}
