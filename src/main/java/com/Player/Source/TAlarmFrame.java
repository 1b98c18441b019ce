package com.Player.Source;

/**
 * Alarm frame: device id, event code and time string.
 */
public class TAlarmFrame {
	public String sDevId;
	public int iAlarmEvent;
	public String sAlarmTime;
}
