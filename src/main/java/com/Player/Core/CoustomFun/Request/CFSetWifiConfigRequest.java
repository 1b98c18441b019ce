package com.Player.Core.CoustomFun.Request;

import com.Player.Core.CoustomFun.Entity.CFWifi;
import com.alibaba.fastjson.JSON;

/**
 * Set Wi-Fi request; toJsonString serialises Operation, Request_Type and the SSID and password
 * Value.
 */
public class CFSetWifiConfigRequest {
	public int Operation;
	public int Request_Type;
	public CFWifi Value;

	public String toJsonString() {
		return JSON.toJSONString(this);
	}
}
