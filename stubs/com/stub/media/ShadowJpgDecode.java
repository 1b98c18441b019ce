// Stand-in for libJpgDecode: decodes a JPEG picture with javax.imageio into I420 (BT.601 video range) at the start of out.
package com.stub.media;

import com.video.VideoFrameInfor;
import com.video.mjpg.JpgDecode;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

import javax.imageio.ImageIO;

@Implements(JpgDecode.class)
public class ShadowJpgDecode {

	@Implementation
	protected static VideoFrameInfor DecodeOneFrame(ByteBuffer buffer, ByteBuffer out, VideoFrameInfor frameinfor) {
		byte[] jpeg = new byte[buffer.remaining()];
		buffer.duplicate().get(jpeg);
		BufferedImage img;
		try {
			img = ImageIO.read(new ByteArrayInputStream(jpeg));
		} catch (IOException e) {
			return null;
		}
		int w = img == null ? 0 : img.getWidth(), h = img == null ? 0 : img.getHeight();
		int cw = (w + 1) / 2, ch = (h + 1) / 2;
		if (img == null || out.capacity() < w * h + 2 * cw * ch) return null;
		int[] rgb = img.getRGB(0, 0, w, h, null, 0, w);
		for (int i = 0; i < w * h; i++) {
			int r = rgb[i] >> 16 & 255, g = rgb[i] >> 8 & 255, b = rgb[i] & 255;
			out.put(i, (byte) (((66 * r + 129 * g + 25 * b + 128) >> 8) + 16));
		}
		for (int y = 0; y < ch; y++) {
			for (int x = 0; x < cw; x++) {
				int r = 0, g = 0, b = 0, k = 0;
				for (int yy = 2 * y; yy < Math.min(h, 2 * y + 2); yy++) {
					for (int xx = 2 * x; xx < Math.min(w, 2 * x + 2); xx++, k++) {
						int p = rgb[yy * w + xx];
						r += p >> 16 & 255;
						g += p >> 8 & 255;
						b += p & 255;
					}
				}
				r /= k;
				g /= k;
				b /= k;
				out.put(w * h + y * cw + x, (byte) (((-38 * r - 74 * g + 112 * b + 128) >> 8) + 128));
				out.put(w * h + cw * ch + y * cw + x, (byte) (((112 * r - 94 * g - 18 * b + 128) >> 8) + 128));
			}
		}
		frameinfor.VideoWidth = w;
		frameinfor.VideoHeight = h;
		return frameinfor;
	}
}
