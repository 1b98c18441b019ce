/*
 * Null-tolerant helpers: getBitmapFromByte returns null for null data and otherwise defers to
 * BitmapFactory, while replaceBlank strips every whitespace character and returns an empty string
 * for null.
 */
package com.Player.Core.Utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class CommenUtil {
	public static Bitmap getBitmapFromByte(byte[] data) {
		if (data == null) {
			return null;
		}
		return BitmapFactory.decodeByteArray(data, 0, data.length);
	}

	public static String replaceBlank(String str) {
		if (str == null) {
			return "";
		}
		return str.replaceAll("\\s", "");
	}
}
