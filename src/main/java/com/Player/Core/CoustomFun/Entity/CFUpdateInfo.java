package com.Player.Core.CoustomFun.Entity;

/**
 * Version string carried as the Value of a device update request.
 */
public class CFUpdateInfo {
	public String nsv;
}
