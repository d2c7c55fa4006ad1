/*
 * Maps a date to a period index and loads that period's events.
 */
package com.torbelia.timetable.util;

import java.util.Calendar;
import java.util.List;

public interface WeekViewLoader {

	double toWeekViewPeriodIndex(Calendar instance);

	List<? extends WeekViewEvent> onLoad(int periodIndex);
}
