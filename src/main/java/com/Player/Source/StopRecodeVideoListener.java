package com.Player.Source;

/**
 * Called when recording stops, with a success flag and the file path.
 */
public interface StopRecodeVideoListener {
	void finish(boolean success, String path);
}
