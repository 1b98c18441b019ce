package com.Player.Core.CoustomFun.Response;

/**
 * Reply that carries only a Result code; other replies extend it.
 */
public class CFComResponse {
	public int Result;
}
