package com.Player.Source;

/**
 * Brightness, contrast, saturation and hue held as integers.
 */
public class TImageColor {
	public int iBrightness;
	public int iContrast;
	public int iSaturation;
	public int iHue;
}
