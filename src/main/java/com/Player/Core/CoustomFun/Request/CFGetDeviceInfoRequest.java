package com.Player.Core.CoustomFun.Request;

import com.alibaba.fastjson.JSON;

/**
 * Get device info request; toJsonString emits only Operation and Request_Type.
 */
public class CFGetDeviceInfoRequest {
	public int Operation;
	public int Request_Type;

	public String toJsonString() {
		return JSON.toJSONString(this);
	}
}
