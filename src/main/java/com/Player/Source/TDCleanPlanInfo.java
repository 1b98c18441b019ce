package com.Player.Source;

/**
 * Clean plan entry: a weekday, hour and minute.
 */
public class TDCleanPlanInfo {
	public int iWeekDay;
	public int iHour;
	public int iMinute;
}
