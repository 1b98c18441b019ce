package com.video.h264;

import com.video.VideoFrameInfor;

import java.nio.ByteBuffer;

public class YuvDecode {

	// I420 in, BT.601 video range; the capacity of rgb picks ARGB_8888 (R,G,B,A bytes) or RGB_565.
	public VideoFrameInfor DecodeOneFrame(ByteBuffer yuv, int width, int height, ByteBuffer rgb) {
		int pixels = width * height;
		int cw = (width + 1) / 2;
		int chroma = cw * ((height + 1) / 2);
		if (width <= 0 || height <= 0 || yuv == null || rgb == null || yuv.capacity() < pixels + 2 * chroma)
			return null;
		int bpp = rgb.capacity() >= pixels * 4 ? 4 : 2;
		if (rgb.capacity() < pixels * bpp)
			return null;
		byte[] in;
		int yOffset = 0;
		if (yuv.hasArray()) {
			in = yuv.array();
			yOffset = yuv.arrayOffset();
		} else {
			in = new byte[pixels + 2 * chroma];
			ByteBuffer src = yuv.duplicate();
			src.position(0);
			src.get(in);
		}
		byte[] out = rgb.hasArray() ? rgb.array() : new byte[pixels * bpp];
		int o = rgb.hasArray() ? rgb.arrayOffset() : 0;
		int uOffset = yOffset + pixels;
		int vOffset = uOffset + chroma;
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				int c = ((in[yOffset + y * width + x] & 0xFF) - 16) * 298;
				int ci = (y / 2) * cw + x / 2;
				int d = (in[uOffset + ci] & 0xFF) - 128;
				int e = (in[vOffset + ci] & 0xFF) - 128;
				int r = clip((c + 409 * e + 128) >> 8);
				int g = clip((c - 100 * d - 208 * e + 128) >> 8);
				int b = clip((c + 516 * d + 128) >> 8);
				int i = o + (y * width + x) * bpp;
				if (bpp == 4) {
					out[i] = (byte) r;
					out[i + 1] = (byte) g;
					out[i + 2] = (byte) b;
					out[i + 3] = (byte) 0xFF;
				} else {
					int p = ((r >> 3) << 11) | ((g >> 2) << 5) | (b >> 3);
					out[i] = (byte) p;
					out[i + 1] = (byte) (p >> 8);
				}
			}
		}
		if (!rgb.hasArray()) {
			rgb.position(0);
			rgb.put(out);
		}
		rgb.position(0);
		VideoFrameInfor info = new VideoFrameInfor();
		info.VideoWidth = width;
		info.VideoHeight = height;
		return info;
	}

	private static int clip(int v) {
		return v < 0 ? 0 : (v > 255 ? 255 : v);
	}
}
