/*
 * Thin wrappers over android.util.Log at the debug, info, warning and error levels, using the
 * caller's tag; f instead logs at debug under its own fixed tag.
 */
package com.Player.Source;

import android.util.Log;

public class LogOut {
	private static final String TAG = "LogOut";

	public static void d(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void i(String tag, String msg) {
		Log.i(tag, msg);
	}

	public static void w(String tag, String msg) {
		Log.w(tag, msg);
	}

	public static void e(String tag, String msg) {
		Log.e(tag, msg);
	}

	public static void f(String msg) {
		Log.d(TAG, msg);
	}
}
