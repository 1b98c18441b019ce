package com.Player.Core.CoustomFun.Response;

public class CFGetWifiConfgResponse {
	public int Result;
}
