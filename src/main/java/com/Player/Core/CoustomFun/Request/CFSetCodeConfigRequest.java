package com.Player.Core.CoustomFun.Request;

import com.Player.Core.CoustomFun.Entity.CFCodeConfig;
import com.alibaba.fastjson.JSON;

/**
 * Set code config request; toJsonString serialises Operation, Request_Type and the CFCodeConfig
 * Value as JSON.
 */
public class CFSetCodeConfigRequest {
	public int Operation;
	public int Request_Type;
	public CFCodeConfig Value;

	public String toJsonString() {
		return JSON.toJSONString(this);
	}
}
