package com.Player.Core.CoustomFun.Response;

import com.Player.Core.CoustomFun.Entity.CFRecordPlan;

/**
 * Get record plan reply: a Result plus the plan mode.
 */
public class CFGetRecordPlanResponse {
	public int Result;
	public CFRecordPlan Value;
}
