package com.Player.Source;

/**
 * Holds a single name string, sName.
 */
public class TFoodInfo {
	public String sName;
}
