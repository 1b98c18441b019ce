/*
 * Version string carried as the Value of a check-update request.
 */
package com.Player.Core.CoustomFun.Entity;

public class CFLastVersion {
	public String nsv;
}
