// Stand-in for a camera whose encoder sends MPEG-4 part 2 (a device whose codecs begin with MPEG4): it loops the frames of a short clip kept as test data, mpeg4-clip.m4v, made once with Debian's ffmpeg:
// ffmpeg -f lavfi -i "color=c=0x5A6E78:s=320x240:r=15:d=2[bg];color=c=0x788C96:s=32x128:r=15:d=2[bar];[bg][bar]overlay=x='mod(n*16,288)':y=0" -c:v mpeg4 -bf 0 -g 15 -q:v 5 -flags +bitexact -fflags +bitexact -f m4v mpeg4-clip.m4v
package com.stub.media;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The static block loads the clip once and splits it at VOP start codes, keeping the bytes before
 * the first VOP as the header that encode puts ahead of every intra frame. Each instance loops
 * over the VOPs with its own position, which the lock on encode guards.
 */
public class Mpeg4Clip extends SimCamera {
	/** The clip's colours as 0xRRGGBB: the background, and the bar that moves 16 pixels a frame in its top rows. */
	public static final int BACKGROUND = 0x5A6E78, BAR = 0x788C96;
	private static final List<byte[]> VOPS = new ArrayList<>();
	private static byte[] header;
	private int next;

	static {
		try (InputStream in = Mpeg4Clip.class.getResourceAsStream("mpeg4-clip.m4v")) {
			ByteArrayOutputStream all = new ByteArrayOutputStream();
			byte[] b = new byte[4096];
			for (int n; (n = in.read(b)) > 0; ) all.write(b, 0, n);
			byte[] d = all.toByteArray();
			List<Integer> starts = new ArrayList<>();
			for (int i = 0; i + 3 < d.length; i++) if (d[i] == 0 && d[i + 1] == 0 && d[i + 2] == 1 && (d[i + 3] & 0xFF) == 0xB6) starts.add(i);
			header = Arrays.copyOf(d, starts.get(0));
			for (int k = 0; k < starts.size(); k++) VOPS.add(Arrays.copyOfRange(d, starts.get(k), k + 1 < starts.size() ? starts.get(k + 1) : d.length));
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	public Mpeg4Clip(String device, int channel) {
		super(device, channel, WIDTH, HEIGHT);
	}

	private static boolean intra(int i) {
		return (VOPS.get(i)[4] & 0xC0) == 0;
	}

	/** The clip's next frame; key goes back to the last intra frame, which carries the stream headers. */
	@Override
	public synchronized Frame encode(long clock, boolean key) {
		while (key && !intra(next)) next--;
		int i = next;
		next = (next + 1) % VOPS.size();
		byte[] vop = VOPS.get(i);
		if (!intra(i)) return new Frame(vop, false, clock);
		byte[] withHeader = Arrays.copyOf(header, header.length + vop.length);
		System.arraycopy(vop, 0, withHeader, header.length, vop.length);
		return new Frame(withHeader, true, clock);
	}
}
