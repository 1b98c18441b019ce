package com.video;

public class VideoFrameInfor {
	public int VideoWidth;
	public int VideoHeight;
}
