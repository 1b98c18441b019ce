// Stand-in for libMpeg4Decode: decodes MPEG-4 part 2 with jcodec's MPEG4Decoder into I420 at the start of out. Initialize makes a decoder and returns its handle; a handle that Initialize did not return, or that Destroy freed, decodes nothing.
package com.stub.media;

import com.video.VideoFrameInfor;
import com.video.mpeg4.Mpeg4decode;

import org.jcodec.codecs.mpeg4.MPEG4Decoder;
import org.jcodec.common.VideoCodecMeta;
import org.jcodec.common.model.Picture;
import org.jcodec.common.model.Size;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.nio.ByteBuffer;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

@Implements(Mpeg4decode.class)
public class ShadowMpeg4decode {
	private static final Map<Long, Decoder> DECODERS = new ConcurrentHashMap<>();
	private static final AtomicLong NEXT = new AtomicLong(1);

	static class Decoder {
		final MPEG4Decoder mpeg4 = new MPEG4Decoder();
		byte[][] planes;
	}

	@Implementation
	protected static long Initialize() {
		long p = NEXT.getAndIncrement();
		DECODERS.put(p, new Decoder());
		return p;
	}

	@Implementation
	protected static void Destroy(long p) {
		DECODERS.remove(p);
	}

	@Implementation
	protected static VideoFrameInfor DecodeOneFrame(long p, ByteBuffer buffer, ByteBuffer out, VideoFrameInfor frameinfor) {
		Decoder d = DECODERS.get(p);
		if (d == null) return null;
		VideoCodecMeta meta = d.mpeg4.getCodecMeta(buffer.duplicate());
		if (meta != null) {
			Size s = meta.getSize();
			int w = (s.getWidth() + 15) & ~15, h = (s.getHeight() + 15) & ~15;
			if (d.planes == null || d.planes[0].length < w * h) d.planes = new byte[][]{new byte[w * h], new byte[w * h / 4], new byte[w * h / 4]};
		}
		if (d.planes == null) return null;
		Picture pic = d.mpeg4.decodeFrame(buffer.duplicate(), d.planes);
		if (pic == null) return null;
		int w = pic.getWidth(), h = pic.getHeight(), cw = (w + 1) / 2, ch = (h + 1) / 2;
		if (out.capacity() < w * h + 2 * cw * ch) return null;
		copy(pic, 0, w, h, out, 0);
		copy(pic, 1, cw, ch, out, w * h);
		copy(pic, 2, cw, ch, out, w * h + cw * ch);
		frameinfor.VideoWidth = w;
		frameinfor.VideoHeight = h;
		return frameinfor;
	}

	// jcodec keeps samples as value - 128.
	private static void copy(Picture pic, int plane, int w, int h, ByteBuffer out, int offset) {
		byte[] src = pic.getPlaneData(plane);
		int stride = pic.getPlaneWidth(plane);
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) out.put(offset + y * w + x, (byte) (src[y * stride + x] + 128));
		}
	}
}
