package com.Player.Core.CoustomFun.Response;

public class CFGetCodeConfigResponse {
	public int Result;
}
