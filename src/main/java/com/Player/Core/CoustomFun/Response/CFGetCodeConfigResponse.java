package com.Player.Core.CoustomFun.Response;

import com.Player.Core.CoustomFun.Entity.CFCodeConfig;

/**
 * Get code config reply: a Result plus the channel's bit and frame rate.
 */
public class CFGetCodeConfigResponse {
	public int Result;
	public CFCodeConfig Value;
}
