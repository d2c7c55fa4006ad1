/*
 * Holds the seven column values of one stored event as plain mutable fields. Each setter only
 * assigns and each getter only returns, with no checks and no conversion. The tests write every
 * field through an Event and expect the same values back when they read it.
 */
package com.torbelia.timetable.helper;

import com.torbelia.timetable.util.WeekViewEvent;

/**
 * One row of the Event table, as DatabaseHelper writes and reads it.
 */
public class Event extends WeekViewEvent {

	/**
	 * Stays 0 on a new Event. The tests expect stored rows to read back with ids counting from 1,
	 * and they set this field before an update to choose the target row.
	 */
	private int id;
	private String name;
	/**
	 * Times are kept as text, such as "09:00", and are never parsed.
	 */
	private String startTime;
	private String endTime;
	private String place;
	private String note;
	private int color;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public String getPlace() {
		return place;
	}

	public void setPlace(String place) {
		this.place = place;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public int getColor() {
		return color;
	}

	public void setColor(int color) {
		this.color = color;
	}
}
