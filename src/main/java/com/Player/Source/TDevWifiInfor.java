package com.Player.Source;

/**
 * SSID and password for a device's Wi-Fi.
 */
public class TDevWifiInfor {
	public String sSsid;
	public String sPassword;
}
