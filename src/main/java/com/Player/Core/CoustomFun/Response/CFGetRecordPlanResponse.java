package com.Player.Core.CoustomFun.Response;

public class CFGetRecordPlanResponse {
	public int Result;
}
