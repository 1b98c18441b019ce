package com.Player.Core.CoustomFun.Request;

import com.Player.Core.CoustomFun.Entity.CFUpdateInfo;
import com.alibaba.fastjson.JSON;

/**
 * Device update request; toJsonString serialises Operation, Request_Type and the version-bearing
 * Value as JSON.
 */
public class CFSetDeviceUpdateRequest {
	public int Operation;
	public int Request_Type;
	public CFUpdateInfo Value;

	public String toJsonString() {
		return JSON.toJSONString(this);
	}
}
