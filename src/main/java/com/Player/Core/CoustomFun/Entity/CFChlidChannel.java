/*
 * Channel number used as the Value of several get requests.
 */
package com.Player.Core.CoustomFun.Entity;

public class CFChlidChannel {
	public int Channel;
}
