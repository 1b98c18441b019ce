package com.Player.Core.CoustomFun.Request;

import com.Player.Core.CoustomFun.Entity.CFRecordPlan;
import com.alibaba.fastjson.JSON;

/**
 * Set record plan request; toJsonString serialises Operation, Request_Type and the CFRecordPlan
 * Value as JSON.
 */
public class CFSetRecordPlanRequest {
	public int Operation;
	public int Request_Type;
	public CFRecordPlan Value;

	public String toJsonString() {
		return JSON.toJSONString(this);
	}
}
