package com.Player.Core.CoustomFun.Request;

import com.Player.Core.CoustomFun.Entity.CFVideoImg;
import com.alibaba.fastjson.JSON;

/**
 * Set video image config request; toJsonString serialises Operation, Request_Type and the
 * CFVideoImg Value.
 */
public class CFSetVideoImgConfigRequest {
	public int Operation;
	public int Request_Type;
	public CFVideoImg Value;

	public String toJsonString() {
		return JSON.toJSONString(this);
	}
}
