package com.Player.Core.CoustomFun.Response;

import com.Player.Core.CoustomFun.Entity.CFWiredNet;

/**
 * Get wired network reply: a Result plus the address settings.
 */
public class CFGetWiredNetResponse {
	public int Result;
	public CFWiredNet Value;
}
