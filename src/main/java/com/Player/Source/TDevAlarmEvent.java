package com.Player.Source;

/**
 * Alarm name with a copy method; copy throws NullPointerException on a null argument.
 */
public class TDevAlarmEvent {
	public String alarmName;

	public static TDevAlarmEvent copy(TDevAlarmEvent info) {
		TDevAlarmEvent copy = new TDevAlarmEvent();
		copy.alarmName = info.alarmName;
		return copy;
	}
}
