package com.Player.Source;

/**
 * Motion detect settings: an enable flag and a sensitivity.
 */
public class TAlarmMotionDetect {
	public int bEnable;
	public int iSensitivity;
}
