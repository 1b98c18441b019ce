/*
 * Formats milliseconds as HH:MM:SS and drops the leftover milliseconds, so 3725000 gives 01:02:05.
 */
package com.Player.Source;

import java.util.Locale;

public class Utility {
	public static String FormateTime(int time) {
		int second = time / 1000;
		return String.format(Locale.US, "%02d:%02d:%02d", second / 3600, second % 3600 / 60, second % 60);
	}
}
