package com.Player.Core.CoustomFun.Response;

/**
 * Update request reply; it carries only an integer Result.
 */
public class CFSetUpdateResponse {
	public int Result;
}
