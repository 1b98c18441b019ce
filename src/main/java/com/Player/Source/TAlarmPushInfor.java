package com.Player.Source;

/**
 * Pushed alarm: ids, device name, type, time and info text.
 */
public class TAlarmPushInfor {
	public String sAlarmId;
	public String sDevId;
	public String sDevName;
	public int iAlarmType;
	public String sAlarmTime;
	public String sAlarmInfo;
}
