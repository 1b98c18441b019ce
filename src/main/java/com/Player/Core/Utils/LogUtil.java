/*
 * Writes debug messages to the Android log under one fixed tag.
 */
package com.Player.Core.Utils;

import android.util.Log;

public class LogUtil {
	private static final String TAG = "LogUtil";

	public static void LOGD(String msg) {
		Log.d(TAG, msg);
	}
}
