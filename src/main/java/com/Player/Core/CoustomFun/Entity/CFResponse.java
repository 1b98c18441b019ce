package com.Player.Core.CoustomFun.Entity;

/**
 * Return code paired with a raw JSON response string.
 */
public class CFResponse {
	public int ret;
	public String responseJson;
}
