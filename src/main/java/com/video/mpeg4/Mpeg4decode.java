/*
 * Wraps a native MPEG-4 decoder whose handle the constructor creates, which is passed to every
 * DecodeOneFrame call and released by Cleanup. Cleanup leaves the field holding the old handle, so
 * it must be the last call.
 */
package com.video.mpeg4;

import com.video.VideoFrameInfor;

import java.nio.ByteBuffer;

public class Mpeg4decode
{
	public VideoFrameInfor tmpFrameInfor = new VideoFrameInfor();
	private long handle;

	static
	{
		System.loadLibrary("Mpeg4Decode");

	}

	private static native long Initialize();

	private static native void Destroy(long p);

	private static native VideoFrameInfor DecodeOneFrame(long p,
			ByteBuffer buffer, ByteBuffer out, VideoFrameInfor frameinfor);

	public void Cleanup()
	{
		Destroy(handle);
	}

	public Mpeg4decode()
	{
		handle = Initialize();
	}

	public VideoFrameInfor DecodeOneFrame(ByteBuffer buffer, ByteBuffer out)
	{
		return DecodeOneFrame(handle, buffer, out, tmpFrameInfor);
	}

}
