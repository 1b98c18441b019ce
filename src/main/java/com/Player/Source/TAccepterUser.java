package com.Player.Source;

/**
 * Pairs a user id with a device id.
 */
public class TAccepterUser {
	public String sUserId;
	public String sDevId;
}
