package com.Player.Source;

/**
 * Alarm settings for one device: arm state, accepting user ids, server map, notify parameters,
 * type, combo, interval and parity.
 */
public class TAlarmSetInfor {
	public String sDevId;
	public int iArmState;
	public String sUserId;
	public String sAcceptIds;
	public String sArmServerMap;
	public String sNotifyParam;
	public int iAlarmNotify;
	public int iAlarmType;
	public int iComboId;
	public int iNotifyInterval;
	public int iParity;
}
