// Stand-in for libMpeg4Decode: no served package decodes MPEG-4 part 2, so it opens and closes a decoder that yields no picture.
package com.stub.media;

import com.video.VideoFrameInfor;
import com.video.mpeg4.Mpeg4decode;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.nio.ByteBuffer;

@Implements(Mpeg4decode.class)
public class ShadowMpeg4decode {

	@Implementation
	protected static long Initialize() {
		return 1;
	}

	@Implementation
	protected static void Destroy(long p) {
	}

	@Implementation
	protected static VideoFrameInfor DecodeOneFrame(long p, ByteBuffer buffer, ByteBuffer out, VideoFrameInfor frameinfor) {
		return null;
	}
}
