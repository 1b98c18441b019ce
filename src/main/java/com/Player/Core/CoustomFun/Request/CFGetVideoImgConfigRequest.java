package com.Player.Core.CoustomFun.Request;

import com.Player.Core.CoustomFun.Entity.CFChlidChannel;
import com.alibaba.fastjson.JSON;

/**
 * Get video image config request; toJsonString serialises Operation, Request_Type and the channel
 * Value to JSON.
 */
public class CFGetVideoImgConfigRequest {
	public int Operation;
	public int Request_Type;
	public CFChlidChannel Value;

	public String toJsonString() {
		return JSON.toJSONString(this);
	}
}
