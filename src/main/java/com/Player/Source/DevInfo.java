/*
 * Holds a single integer usDevVerNo field.
 */
package com.Player.Source;

public class DevInfo {
	public int usDevVerNo;
}
