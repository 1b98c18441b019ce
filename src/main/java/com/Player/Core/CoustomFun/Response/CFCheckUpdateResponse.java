package com.Player.Core.CoustomFun.Response;

/**
 * Check-update reply; it carries only an integer Result.
 */
public class CFCheckUpdateResponse {
	public int Result;
}
