package com.valvilin.glDisplay;

import android.util.Log;

public class DebugLog {

	public static void log(String message) {
		Log.d("glDisplay", message);
	}
}
