package com.Player.Source;

/**
 * Probe alarm settings: an enable flag and a delay.
 */
public class TAlarmProbe {
	public int bEnable;
	public int iDelay;
}
