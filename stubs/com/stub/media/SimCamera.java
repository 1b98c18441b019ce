// Stand-in for a camera's sensor, encoder and recordings: a picture per device and channel with a moving bar and a time code, H.264 by jcodec's encoder (its frame rate in the SPS timing info), a G.711 A-law tone, deterministic recording clips.
package com.stub.media;

import com.stub.nat.P2pModel;
import com.stub.nat.SimDevice;

import org.jcodec.codecs.h264.H264Encoder;
import org.jcodec.codecs.h264.encode.DumbRateControl;
import org.jcodec.codecs.h264.io.model.SeqParameterSet;
import org.jcodec.codecs.h264.io.model.VUIParameters;
import org.jcodec.common.VideoEncoder.EncodedFrame;
import org.jcodec.common.model.ColorSpace;
import org.jcodec.common.model.Picture;
import org.jcodec.common.model.Size;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SimCamera {
	public static final int WIDTH = 320, HEIGHT = 240, FPS = 15, GOP = 15;
	/** TSourceFrame.EncodeType of the frames: DefualtVideoDecodeThread.H264 and DefualtAudioDecodeThread.G711A. */
	public static final int H264 = 1, G711A = 2;
	public static final int AUDIO_RATE = 8000, AUDIO_FRAME = 320;
	/** Picture layout: the bar moves in rows [0, BAR_ROWS); the time code is the last row of 16x16 cells; the rest is background. */
	public static final int BAR_WIDTH = 24, BAR_ROWS = 128, CODE_BITS = 20, CODE_Y = HEIGHT - 16;
	/** Channel SMALL_CHANNEL sends the picture at half size, SMALL_WIDTH x SMALL_HEIGHT. */
	public static final int SMALL_CHANNEL = 5, SMALL_WIDTH = WIDTH / 2, SMALL_HEIGHT = HEIGHT / 2;

	public final String device;
	public final int channel;
	public final int width, height;
	private H264Encoder encoder;
	private final ByteBuffer out = ByteBuffer.allocate(WIDTH * HEIGHT * 3);

	/** A frame as the camera sends it: H.264 with 4-byte start codes (SPS and PPS ahead of a key frame), or A-law bytes; clock is the time it shows (ms). */
	public static class Frame {
		public final byte[] data;
		public final boolean key;
		public final long clock;

		Frame(byte[] data, boolean key, long clock) {
			this.data = data;
			this.key = key;
			this.clock = clock;
		}
	}

	public SimCamera(String device, int channel) {
		this(device, channel, channel == SMALL_CHANNEL ? SMALL_WIDTH : WIDTH, channel == SMALL_CHANNEL ? SMALL_HEIGHT : HEIGHT);
	}

	/** A camera whose pictures are width x height. */
	protected SimCamera(String device, int channel, int width, int height) {
		this.device = device;
		this.channel = channel;
		this.width = width;
		this.height = height;
	}

	/** The picture at clock, encoded after the frames this camera encoded before; key starts a new group of pictures. */
	public synchronized Frame encode(long clock, boolean key) {
		if (key || encoder == null) {
			encoder = new H264Encoder(new DumbRateControl()) {
				@Override
				public SeqParameterSet initSPS(Size size) {
					SeqParameterSet sps = super.initSPS(size);
					sps.vuiParams = new VUIParameters();
					sps.vuiParams.timingInfoPresentFlag = true;
					sps.vuiParams.numUnitsInTick = 1;
					sps.vuiParams.timeScale = 2 * FPS;
					sps.vuiParams.fixedFrameRateFlag = true;
					return sps;
				}
			};
			encoder.setKeyInterval(GOP);
		}
		out.clear();
		EncodedFrame f = encoder.encodeFrame(half(picture(device, channel, clock)), out);
		ByteBuffer d = f.getData();
		byte[] b = new byte[d.remaining()];
		d.get(b);
		return new Frame(b, f.isKeyFrame(), clock);
	}

	/** Background colour as 0xRRGGBB; a BT.601 video-range display of the picture shows it. */
	public static int rgb(String device, int channel) {
		float hue = Math.floorMod(device.hashCode() * 53 + channel * 97, 360);
		int i = (int) (hue / 60) % 6;
		float f = hue / 60 - (int) (hue / 60), v = 200, p = 60, q = v - (v - p) * f, t = p + (v - p) * f;
		float[][] c = {{v, t, p}, {q, v, p}, {p, v, t}, {p, q, v}, {t, p, v}, {v, p, q}};
		return Math.round(c[i][0]) << 16 | Math.round(c[i][1]) << 8 | Math.round(c[i][2]);
	}

	/** x of the bar's left edge at clock. */
	public static int barX(long clock) {
		return (int) (clock * 4 * FPS / 1000 % (WIDTH - BAR_WIDTH));
	}

	/** The value the time code shows at clock: tenths of a second, modulo 2^CODE_BITS. */
	public static int code(long clock) {
		return (int) (clock / 100 % (1 << CODE_BITS));
	}

	public static Picture picture(String device, int channel, long clock) {
		int rgb = rgb(device, channel), r = rgb >> 16, g = rgb >> 8 & 255, b = rgb & 255;
		int y = (int) Math.round(16 + (65.481 * r + 128.553 * g + 24.966 * b) / 255);
		int u = (int) Math.round(128 + (-37.797 * r - 74.203 * g + 112.0 * b) / 255);
		int v = (int) Math.round(128 + (112.0 * r - 93.786 * g - 18.214 * b) / 255);
		Picture pic = Picture.create(WIDTH, HEIGHT, ColorSpace.YUV420J);
		byte[] py = pic.getPlaneData(0), pu = pic.getPlaneData(1), pv = pic.getPlaneData(2);
		int bar = barX(clock), code = code(clock);
		for (int row = 0; row < HEIGHT; row++) {
			for (int x = 0; x < WIDTH; x++) {
				int luma = y;
				if (row < BAR_ROWS && x >= bar && x < bar + BAR_WIDTH) luma = 235;
				if (row >= CODE_Y) luma = (code >> (CODE_BITS - 1 - x / 16) & 1) == 1 ? 235 : 16;
				py[row * WIDTH + x] = (byte) (luma - 128);
			}
		}
		for (int row = 0; row < HEIGHT / 2; row++) {
			for (int x = 0; x < WIDTH / 2; x++) {
				boolean grey = row * 2 >= CODE_Y || row * 2 < BAR_ROWS && x * 2 >= bar && x * 2 < bar + BAR_WIDTH;
				pu[row * WIDTH / 2 + x] = (byte) ((grey ? 128 : u) - 128);
				pv[row * WIDTH / 2 + x] = (byte) ((grey ? 128 : v) - 128);
			}
		}
		return pic;
	}

	/** The picture at this camera's size: every second pixel of every second row on SMALL_CHANNEL. */
	private Picture half(Picture pic) {
		if (width == WIDTH) return pic;
		Picture s = Picture.create(width, height, ColorSpace.YUV420J);
		for (int p = 0; p < 3; p++) {
			byte[] from = pic.getPlaneData(p), to = s.getPlaneData(p);
			int w = s.getPlaneWidth(p);
			for (int i = 0; i < to.length; i++) to[i] = from[i / w * 4 * w + i % w * 2];
		}
		return s;
	}

	/** The time code read from a shown picture (ARGB pixels, row by row), as code() gives it. */
	public static int codeShown(int[] argb, int width, int height) {
		int value = 0;
		for (int i = 0; i < CODE_BITS; i++) {
			int p = argb[(CODE_Y + 8) * height / HEIGHT * width + (i * 16 + 8) * width / WIDTH];
			value = value << 1 | ((p >> 8 & 255) > 128 ? 1 : 0);
		}
		return value;
	}

	// ---- sound

	public static int toneHz(String device, int channel) {
		return 300 + 100 * Math.floorMod(device.hashCode(), 8) + 50 * channel;
	}

	/** n samples of the camera's tone from sample index first, 16-bit. */
	public static short[] tone(String device, int channel, long first, int n) {
		short[] s = new short[n];
		double w = 2 * Math.PI * toneHz(device, channel) / AUDIO_RATE;
		for (int i = 0; i < n; i++) s[i] = (short) Math.round(8000 * Math.sin(w * ((first + i) % AUDIO_RATE)));
		return s;
	}

	/** The tone's A-law frame that starts at sample index first. */
	public static byte[] audio(String device, int channel, long first) {
		return alaw(tone(device, channel, first, AUDIO_FRAME));
	}

	public static byte[] alaw(short[] pcm) {
		byte[] a = new byte[pcm.length];
		for (int i = 0; i < pcm.length; i++) {
			int s = pcm[i], mask = 0xD5;
			if (s < 0) {
				mask = 0x55;
				s = -s - 1;
			}
			s >>= 3;
			int seg = 0;
			while (seg < 8 && s >= 0x20 << seg) seg++;
			a[i] = (byte) ((seg >= 8 ? 0x7F : seg << 4 | (seg < 2 ? s >> 1 : s >> seg) & 0x0F) ^ mask);
		}
		return a;
	}

	// ---- recordings: clips of the camera, by channel, time and type

	private static final Map<String, byte[]> CLIPS = new LinkedHashMap<String, byte[]>() {
		@Override
		protected boolean removeEldestEntry(Map.Entry<String, byte[]> e) {
			return size() > 8;
		}
	};

	/** Adds a recording of channel from begin (epoch ms) for seconds, of record type type; its keys are FileName, channel, begin, end, type. */
	public static Map<String, Object> addRecording(SimDevice d, int channel, long begin, int seconds, int type) {
		String name = String.format("ch%02d_%s_%d.h264", channel, new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(begin)), type);
		Map<String, Object> rec = P2pModel.rec("FileName", name, "channel", channel, "begin", begin, "end", begin + seconds * 1000L, "type", type);
		synchronized (d.recordings) {
			d.recordings.add(rec);
		}
		return rec;
	}

	/** The recordings of d on channel (any when < 0) of type (any when 0) that overlap [from, to), by begin. */
	public static List<Map<String, Object>> recordings(SimDevice d, int channel, long from, long to, int type) {
		List<Map<String, Object>> r = new ArrayList<>();
		synchronized (d.recordings) {
			for (Map<String, Object> rec : d.recordings) {
				if ((channel < 0 || (int) rec.get("channel") == channel) && (type == 0 || (int) rec.get("type") == type)
						&& (long) rec.get("begin") < to && (long) rec.get("end") > from) r.add(rec);
			}
		}
		r.sort((a, b) -> Long.compare((long) a.get("begin"), (long) b.get("begin")));
		return r;
	}

	public static Map<String, Object> recording(SimDevice d, String fileName) {
		synchronized (d.recordings) {
			for (Map<String, Object> rec : d.recordings) if (rec.get("FileName").equals(fileName)) return rec;
		}
		return null;
	}

	/** Clock of the k-th frame of rec. */
	public static long frameClock(Map<String, Object> rec, int k) {
		return (long) rec.get("begin") + k * 1000L / FPS;
	}

	public static int frameCount(Map<String, Object> rec) {
		long ms = (long) rec.get("end") - (long) rec.get("begin");
		return (int) ((ms * FPS + 999) / 1000);
	}

	/** The clip's frames as the device stored them. */
	public static List<Frame> clip(SimDevice d, Map<String, Object> rec) {
		SimCamera cam = new SimCamera(d.umid, (int) rec.get("channel"));
		List<Frame> frames = new ArrayList<>();
		for (int k = 0; k < frameCount(rec); k++) frames.add(cam.encode(frameClock(rec, k), false));
		return frames;
	}

	/** The clip's bytes: its H.264 frames one after another. */
	public static byte[] clipBytes(SimDevice d, Map<String, Object> rec) {
		String id = d.umid + "/" + rec.get("channel") + "/" + rec.get("begin") + "/" + rec.get("end");
		synchronized (CLIPS) {
			byte[] b = CLIPS.get(id);
			if (b != null) return b;
		}
		ByteArrayOutputStream all = new ByteArrayOutputStream();
		for (Frame f : clip(d, rec)) all.write(f.data, 0, f.data.length);
		synchronized (CLIPS) {
			CLIPS.put(id, all.toByteArray());
		}
		return all.toByteArray();
	}
}
