package com.Player.Core.CoustomFun.Response;

/**
 * Device info reply; it carries only an integer Result.
 */
public class CFGetDeviceInfoResponse {
	public int Result;
}
