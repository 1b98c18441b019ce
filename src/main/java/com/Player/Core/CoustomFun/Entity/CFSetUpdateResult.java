package com.Player.Core.CoustomFun.Entity;

/**
 * Value of an update progress request; it holds a single ugid.
 */
public class CFSetUpdateResult {
	public int ugid;
}
