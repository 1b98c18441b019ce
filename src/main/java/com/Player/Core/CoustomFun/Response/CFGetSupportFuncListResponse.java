package com.Player.Core.CoustomFun.Response;

/**
 * Support function list reply; it carries only an integer Result.
 */
public class CFGetSupportFuncListResponse {
	public int Result;
}
