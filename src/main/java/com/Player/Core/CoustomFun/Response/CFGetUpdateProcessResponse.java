package com.Player.Core.CoustomFun.Response;

/**
 * Update progress reply; it carries only an integer Result.
 */
public class CFGetUpdateProcessResponse {
	public int Result;
}
