package com.Player.Core.CoustomFun.Response;

/**
 * Storage info reply; it carries only an integer Result.
 */
public class CFGetStorageInfoResponse {
	public int Result;
}
