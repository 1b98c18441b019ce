package com.Player.Core.CoustomFun.Entity;

/**
 * Channel number used as get and set video image config.
 */
public class CFVideoImg {
	public int Channel;
}
