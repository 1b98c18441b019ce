package com.Player.Core.CoustomFun.Entity;

/**
 * SSID and password, carried in both Wi-Fi config requests and responses.
 */
public class CFWifi {
	public String sSsid;
	public String sPassword;
}
