package com.torbelia.timetable.util;

/**
 * An event as the week view's loader hands it out.
 */
public class WeekViewEvent {
}
