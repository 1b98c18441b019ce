package com.Player.Core.CoustomFun.Entity;

/**
 * Plan mode value shared by the get and set record plan messages.
 */
public class CFRecordPlan {
	public int iPlanMode;
}
