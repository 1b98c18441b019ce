/*
 * Single Child field used as Value in storage, restart and recovery requests.
 */
package com.Player.Core.CoustomFun.Entity;

public class CFChlidCommand {
	public int Child;
}
