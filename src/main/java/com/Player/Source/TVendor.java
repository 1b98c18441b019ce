package com.Player.Source;

/**
 * Vendor id paired with a vendor name.
 */
public class TVendor {
	public int iVendorId;
	public String sVendorName;
}
