/*
 * Loads the native JpgDecode library and decodes one JPEG frame from buffer into out, reusing
 * tmpFrameInfor for each result.
 */
package com.video.mjpg;

import com.video.VideoFrameInfor;

import java.nio.ByteBuffer;

public class JpgDecode {

	public VideoFrameInfor tmpFrameInfor = new VideoFrameInfor();

	static {
		System.loadLibrary("JpgDecode");
	}

	private static native VideoFrameInfor DecodeOneFrame(ByteBuffer buffer,
			ByteBuffer out, VideoFrameInfor frameinfor);

	public void Cleanup() {
	}

	public VideoFrameInfor DecodeOneFrame(ByteBuffer buffer, ByteBuffer out) {
		return DecodeOneFrame(buffer, out, tmpFrameInfor);
	}

}
