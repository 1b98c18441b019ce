// Stand-in helper for the media natives: the video track of an MP4 file (as MP4make writes and the simulated devices record; MPEG-4 samples as MP4make keeps them, stream headers in each key frame), and its G.711 A-law sound track where it has one, their sample tables and their samples as the decode threads take them.
package com.stub.media;

import com.video.h264.DefualtAudioDecodeThread;
import com.video.h264.DefualtVideoDecodeThread;

import org.jcodec.codecs.h264.H264Utils;
import org.jcodec.codecs.h264.mp4.AvcCBox;
import org.jcodec.common.io.ByteBufferSeekableByteChannel;
import org.jcodec.common.io.NIOUtils;
import org.jcodec.containers.mp4.MP4Util;
import org.jcodec.containers.mp4.boxes.MovieBox;
import org.jcodec.containers.mp4.boxes.AudioSampleEntry;
import org.jcodec.containers.mp4.boxes.SampleToChunkBox.SampleToChunkEntry;
import org.jcodec.containers.mp4.boxes.TimeToSampleBox.TimeToSampleEntry;
import org.jcodec.containers.mp4.boxes.TrakBox;
import org.jcodec.containers.mp4.boxes.VideoSampleEntry;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.Arrays;

/**
 * read and parse walk the top-level boxes until they reach a complete moov box, which jcodec then
 * parses. The first A-law track and the first H.264, JPEG or MPEG-4 video track each get sample
 * tables from table: sizes from stsz, absolute offsets found by walking chunks as stsc groups
 * them, millisecond times from stts, and key flags from stss, with every sample a key where stss
 * is absent. frame then cuts sample i out of the file's bytes, turning H.264 into Annex B, and
 * keyBefore picks the sample where a seek resumes.
 */
public class Mp4Clip {
	public int encodeType, width, height, fps, count, durationMs, sampleRate, channels;
	public long[] offsets;
	public int[] sizes, ptsMs;
	public boolean[] keys;
	public byte[] data;
	/** The sound track's samples (EncodeType G711A), or null. */
	public Mp4Clip audio;
	private AvcCBox avcC;

	/** The clip of a whole file, or null when it is no MP4 with an H.264, MPEG-4 or JPEG video track. */
	public static Mp4Clip read(String path) {
		try {
			byte[] data = Files.readAllBytes(new File(path).toPath());
			Mp4Clip c = parse(data, data.length);
			if (c != null) c.data = data;
			return c;
		} catch (IOException | RuntimeException e) {
			return null;
		}
	}

	/** The clip described by the first len bytes of data, or null while its moov box is incomplete. */
	public static Mp4Clip parse(byte[] data, int len) {
		long pos = 0;
		while (pos + 8 <= len) {
			int p = (int) pos;
			long size = ByteBuffer.wrap(data, p, 4).getInt() & 0xFFFFFFFFL;
			int head = 8;
			if (size == 1) {
				if (pos + 16 > len) return null;
				size = ByteBuffer.wrap(data, p + 8, 8).getLong();
				head = 16;
			}
			if (size < head) return null;
			if (new String(data, p + 4, 4).equals("moov"))
				return pos + size <= len ? of(ByteBuffer.wrap(Arrays.copyOfRange(data, p, (int) (pos + size)))) : null;
			pos += size;
		}
		return null;
	}

	private static Mp4Clip of(ByteBuffer moov) {
		try {
			MovieBox movie = MP4Util.parseMovieChannel(ByteBufferSeekableByteChannel.readFromByteBuffer(moov));
			Mp4Clip audio = null;
			for (TrakBox t : movie.getTracks()) {
				if (audio != null || !t.isAudio() || !t.getSampleEntries()[0].getFourcc().equals("alaw")) continue;
				AudioSampleEntry se = (AudioSampleEntry) t.getSampleEntries()[0];
				audio = new Mp4Clip();
				audio.encodeType = DefualtAudioDecodeThread.G711A;
				audio.sampleRate = (int) se.getSampleRate();
				audio.channels = se.getChannelCount();
				audio.table(t);
			}
			for (TrakBox t : movie.getTracks()) {
				if (!t.isVideo()) continue;
				VideoSampleEntry se = (VideoSampleEntry) t.getSampleEntries()[0];
				Mp4Clip c = new Mp4Clip();
				String fourcc = se.getFourcc();
				if (fourcc.equals("avc1")) {
					c.encodeType = DefualtVideoDecodeThread.H264;
					c.avcC = H264Utils.parseAVCC(se);
				} else if (fourcc.equals("jpeg") || fourcc.startsWith("mjp")) {
					c.encodeType = DefualtVideoDecodeThread.MJPEG;
				} else if (fourcc.equals("mp4v")) {
					c.encodeType = DefualtVideoDecodeThread.MPEG4;
				} else {
					continue;
				}
				c.width = se.getWidth();
				c.height = se.getHeight();
				c.table(t);
				c.audio = audio;
				return c;
			}
		} catch (IOException | RuntimeException e) {
			return null;
		}
		return null;
	}

	private void table(TrakBox t) {
		count = t.getStsz().getCount();
		sizes = t.getStsz().getDefaultSize() != 0 ? filled(count, t.getStsz().getDefaultSize()) : t.getStsz().getSizes();
		long[] chunks = t.getStco() != null ? t.getStco().getChunkOffsets() : t.getCo64().getChunkOffsets();
		SampleToChunkEntry[] stsc = t.getStsc().getSampleToChunk();
		offsets = new long[count];
		for (int c = 0, e = 0, s = 0; c < chunks.length && s < count; c++) {
			if (e + 1 < stsc.length && c + 1 >= stsc[e + 1].getFirst()) e++;
			long off = chunks[c];
			for (int k = 0; k < stsc[e].getCount() && s < count; k++, s++) {
				offsets[s] = off;
				off += sizes[s];
			}
		}
		ptsMs = new int[count];
		long ticks = 0;
		int s = 0;
		for (TimeToSampleEntry e : t.getStts().getEntries()) {
			for (int k = 0; k < e.getSampleCount() && s < count; k++, s++) {
				ptsMs[s] = (int) (ticks * 1000 / t.getTimescale());
				ticks += e.getSampleDuration();
			}
		}
		durationMs = (int) (ticks * 1000 / t.getTimescale());
		fps = ticks > 0 ? (int) Math.round(count * (double) t.getTimescale() / ticks) : t.getTimescale();
		keys = new boolean[count];
		if (t.getStss() == null) Arrays.fill(keys, true);
		else for (int k : t.getStss().getSyncSamples()) if (k >= 1 && k <= count) keys[k - 1] = true;
	}

	private static int[] filled(int n, int v) {
		int[] a = new int[n];
		Arrays.fill(a, v);
		return a;
	}

	/** Sample i of src (the file's bytes) as a decoder takes it: H.264 in Annex B with 4-byte start codes, SPS and PPS before each key frame. */
	public byte[] frame(byte[] src, int i) {
		ByteBuffer sample = ByteBuffer.wrap(Arrays.copyOfRange(src, (int) offsets[i], (int) offsets[i] + sizes[i]));
		if (avcC == null) return sample.array();
		ByteBuffer annexB = H264Utils.decodeMOVPacket(sample, avcC);
		return NIOUtils.toArray(keys[i] ? NIOUtils.combineBuffers(Arrays.asList(H264Utils.avcCToAnnexB(avcC), annexB)) : annexB);
	}

	/** The last key frame at or before ms into the clip. */
	public int keyBefore(int ms) {
		int k = 0;
		for (int i = 0; i < count && ptsMs[i] <= ms; i++) if (keys[i]) k = i;
		return k;
	}
}
