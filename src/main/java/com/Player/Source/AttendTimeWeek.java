/*
 * Start and end hour and minute for an attendance window.
 */
package com.Player.Source;

public class AttendTimeWeek {
	public int iStartHour;
	public int iStartMinute;
	public int iEndHour;
	public int iEndMinute;
}
