package com.Player.Core.CoustomFun.Entity;

/**
 * Single swtich flag carried as the Value of a remote record request.
 */
public class CFRemoteRecord {
	public int swtich;
}
