package com.Player.Core.CoustomFun.Response;

import com.Player.Core.CoustomFun.Entity.CFWifi;

/**
 * Get Wi-Fi config reply: a Result plus the SSID and password.
 */
public class CFGetWifiConfgResponse {
	public int Result;
	public CFWifi Value;
}
