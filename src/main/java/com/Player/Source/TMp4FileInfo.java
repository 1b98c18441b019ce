package com.Player.Source;

/**
 * Total time, total frame count and fps for an MP4 file.
 */
public class TMp4FileInfo {
	public int totaltime;
	public int totalframenum;
	public int fps;
}
