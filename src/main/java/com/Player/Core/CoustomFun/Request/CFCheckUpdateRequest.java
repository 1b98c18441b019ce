package com.Player.Core.CoustomFun.Request;

import com.Player.Core.CoustomFun.Entity.CFLastVersion;
import com.alibaba.fastjson.JSON;

/**
 * Check-update request whose Operation, Request_Type and CFLastVersion Value are serialised to
 * JSON by toJsonString.
 */
public class CFCheckUpdateRequest {
	public int Operation;
	public int Request_Type;
	public CFLastVersion Value;

	public String toJsonString() {
		return JSON.toJSONString(this);
	}
}
