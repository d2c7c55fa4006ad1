/*
 * Turns a calendar date or an hour of day into display text.
 */
package com.torbelia.timetable.util;

import java.util.Calendar;

public interface DateTimeInterpreter {
	String interpretDate(Calendar date);
	String interpretTime(int hour);
}
