// Stand-in for libMp4StreamParser: plays the video track of a local MP4 file at its frame rate (or the rate set), and its A-law sound track along with it, with pause, resume and seek, and reports its frame count.
package com.stub.media;

import com.Player.Source.Date_Time;
import com.Player.Source.TMp4FileInfo;
import com.Player.Source.TSourceFrame;
import com.stream.Mp4StreamParser;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.nio.ByteBuffer;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

@Implements(Mp4StreamParser.class)
public class ShadowMp4StreamParser {
	static final int PLAYING = 1, STOPPED = 2, FAILED = 3, PAUSED = 6;
	private static final AtomicLong HANDLES = new AtomicLong(1);
	private static final Map<Long, Player> PLAYERS = new ConcurrentHashMap<>();

	/** A clip played in real time: frame next is due when the clock says so. */
	static class Player {
		Mp4Clip clip;
		int status, next, fps, startFrame, audioNext;
		long startTime;

		synchronized void restart(int frame) {
			next = startFrame = Math.max(0, Math.min(frame, clip.count));
			startTime = System.currentTimeMillis();
			for (audioNext = 0; clip.audio != null && audioNext < clip.audio.count && clip.audio.ptsMs[audioNext] < clip.ptsMs[Math.min(startFrame, clip.count - 1)]; ) audioNext++;
		}

		synchronized int due() {
			if (status != PLAYING) return next;
			return (int) Math.min(clip.count, startFrame + (System.currentTimeMillis() - startTime) * fps / 1000);
		}

		synchronized TSourceFrame next(ByteBuffer buf, TSourceFrame frame) {
			frame.iLen = 0;
			if (next >= due()) return frame;
			byte[] data = clip.frame(clip.data, next);
			if (data.length > buf.capacity()) return frame;
			buf.position(0);
			buf.put(data);
			buf.position(0);
			frame.iLen = data.length;
			frame.EncodeType = clip.encodeType;
			frame.Framekind = clip.keys[next] ? 1 : 0;
			frame.iPTS = frame.dwPlayPos = clip.ptsMs[next];
			frame.iVideoWidth = clip.width;
			frame.iVideoHeight = clip.height;
			frame.iVideoFrameRate = clip.fps;
			next++;
			return frame;
		}

		/** The next sound sample up to the last video frame due. */
		synchronized TSourceFrame nextAudio(ByteBuffer buf, TSourceFrame frame) {
			frame.iLen = 0;
			Mp4Clip a = clip.audio;
			int due = due();
			if (a == null || audioNext >= a.count || due == 0 || due < clip.count && a.ptsMs[audioNext] > clip.ptsMs[due - 1]) return frame;
			byte[] data = a.frame(clip.data, audioNext);
			buf.position(0);
			buf.put(data, 0, Math.min(data.length, buf.capacity()));
			buf.position(0);
			frame.iLen = Math.min(data.length, buf.capacity());
			frame.EncodeType = a.encodeType;
			frame.Framekind = 0;
			frame.iPTS = a.ptsMs[audioNext++];
			return frame;
		}
	}

	private static Player p(long h) {
		return PLAYERS.get(h);
	}

	@Implementation
	protected static long Initialize(int rtspType) {
		long h = HANDLES.getAndIncrement();
		PLAYERS.put(h, new Player());
		return h;
	}

	@Implementation
	protected static int Prepare(long h, String url, int rtspTransType, String recordPathBase, String recordName, int recordType, int recordMaxSec) {
		Player p = p(h);
		if (p == null) return -1;
		p.clip = url == null ? null : Mp4Clip.read(url);
		p.status = p.clip == null ? FAILED : 0;
		if (p.clip == null) return -1;
		p.fps = p.clip.fps;
		return 1;
	}

	@Implementation
	protected static int Play(long h) {
		Player p = p(h);
		if (p == null || p.clip == null) return -1;
		p.status = PLAYING;
		p.restart(p.next);
		return 1;
	}

	@Implementation
	protected static int ControlMp4PlaySpeed(long h, int speedParam) {
		Player p = p(h);
		if (p == null || p.clip == null || speedParam <= 0) return -1;
		p.restart(p.next);
		p.fps = speedParam;
		return 0;
	}

	@Implementation
	protected static int Pause(long h) {
		Player p = p(h);
		if (p == null || p.status != PLAYING) return -1;
		p.restart(p.next);
		p.status = PAUSED;
		return 0;
	}

	@Implementation
	protected static int Resume(long h) {
		Player p = p(h);
		if (p == null || p.status != PAUSED) return -1;
		p.status = PLAYING;
		p.restart(p.next);
		return 0;
	}

	@Implementation
	protected static int Seek(long h, Date_Time t) {
		Player p = p(h);
		if (p == null || p.clip == null) return -1;
		p.restart(p.clip.keyBefore(((t.hour * 60 + t.minute) * 60 + t.second) * 1000 + t.minsecond));
		return 0;
	}

	@Implementation
	protected static TSourceFrame GetOneFrame(long h, ByteBuffer buf, TSourceFrame frame) {
		Player p = p(h);
		if (p == null || p.clip == null) {
			frame.iLen = 0;
			return frame;
		}
		return p.next(buf, frame);
	}

	@Implementation
	protected static TSourceFrame GetOneAudioFrame(long h, ByteBuffer buf, TSourceFrame frame) {
		Player p = p(h);
		if (p == null || p.clip == null) {
			frame.iLen = 0;
			return frame;
		}
		return p.nextAudio(buf, frame);
	}

	@Implementation
	protected static int GetVideoFrameLeft(long h) {
		Player p = p(h);
		return p == null || p.clip == null ? 0 : Math.max(0, p.due() - p.next);
	}

	@Implementation
	protected static int GetStatus(long h) {
		Player p = p(h);
		return p == null ? FAILED : p.status;
	}

	@Implementation
	protected static int GetChannelNum(long h) {
		return p(h) == null ? 0 : 1;
	}

	@Implementation
	protected static void Stop(long h) {
		Player p = p(h);
		if (p != null) p.status = STOPPED;
	}

	@Implementation
	protected static void Destroy(long h) {
		PLAYERS.remove(h);
	}

	@Implementation
	protected static TMp4FileInfo GetMp4FileInfo(TMp4FileInfo info, String url) {
		Mp4Clip c = url == null ? null : Mp4Clip.read(url);
		if (c == null) return null;
		info.totalframenum = c.count;
		info.totaltime = c.durationMs;
		info.fps = c.fps;
		return info;
	}
}
