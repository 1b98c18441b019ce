// Stand-in for the download parser of libNewAllStreamParser: reads the MP4 recording that FileDownloadParser's download thread feeds it, hands each video frame and A-law sound sample back through decodeFrameSuccess as soon as its bytes are in, and calls decodeFrameFail(0xFF) after the last.
package com.stub.media;

import com.Player.Core.PlayerDownFileCore;
import com.stream.FileDownloadParser;
import com.video.h264.DefualtVideoDecodeThread;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

@Implements(FileDownloadParser.class)
public class ShadowFileDownloadParser {
	@RealObject
	private FileDownloadParser real;
	private final Map<Long, Feed> feeds = new HashMap<>();
	private long nextHandle = 1;

	/** The bytes fed so far, the movie once its moov box is in, and the next frame to hand back. */
	static class Feed {
		byte[] data = new byte[64 * 1024];
		int len, next, audioNext;
		Mp4Clip clip;

		boolean done() {
			return next == clip.count && (clip.audio == null || audioNext == clip.audio.count);
		}
	}

	@Implementation
	protected synchronized long ParseOpen(String calleeString) {
		feeds.put(nextHandle, new Feed());
		return nextHandle++;
	}

	@Implementation
	protected synchronized int ParseStart(long handle, int itype) {
		return feeds.containsKey(handle) ? 0 : -1;
	}

	@Implementation
	protected int ParseInput(long handle, byte[] msg, int length) {
		Feed f;
		synchronized (this) {
			f = feeds.get(handle);
		}
		if (f == null) return -1;
		if (f.clip != null && f.done()) return 0;
		if (f.len + length > f.data.length) f.data = Arrays.copyOf(f.data, Math.max(2 * f.data.length, f.len + length));
		System.arraycopy(msg, 0, f.data, f.len, length);
		f.len += length;
		if (f.clip == null) f.clip = Mp4Clip.parse(f.data, f.len);
		if (f.clip == null) return 0;
		int codec = f.clip.encodeType == DefualtVideoDecodeThread.H264 ? PlayerDownFileCore.NPC_D_MON_CODEC_ID_VEDIO_H264 : PlayerDownFileCore.NPC_D_MON_CODEC_ID_VEDIO_MJPG;
		while (f.next < f.clip.count && f.clip.offsets[f.next] + f.clip.sizes[f.next] <= f.len) {
			byte[] frame = f.clip.frame(f.data, f.next++);
			real.decodeFrameSuccess(PlayerDownFileCore.NPC_D_MON_MEDIA_TYPE_VIDEO, frame.length, frame, codec, 0, 0);
		}
		Mp4Clip a = f.clip.audio;
		while (a != null && f.audioNext < a.count && a.offsets[f.audioNext] + a.sizes[f.audioNext] <= f.len) {
			byte[] sound = a.frame(f.data, f.audioNext++);
			real.decodeFrameSuccess(PlayerDownFileCore.NPC_D_MON_MEDIA_TYPE_AUDIO, sound.length, sound, PlayerDownFileCore.NPC_D_MON_CODEC_ID_AUDIO_PCMA, a.sampleRate, a.channels);
		}
		if (f.done()) real.decodeFrameFail(0xFF);
		return 0;
	}

	@Implementation
	protected synchronized int ParseCtrlMedia(long handle, int CtrlType) {
		return feeds.containsKey(handle) ? 0 : -1;
	}

	@Implementation
	protected synchronized int ParseClose(long handle) {
		return feeds.remove(handle) == null ? -1 : 0;
	}
}
