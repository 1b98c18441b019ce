// Stand-in for what a simulated camera sends over one connection of libNewAllStreamParser: live or recorded H.264 and A-law paced by the clock, play control, talk and alarms while connected.
package com.stub.media;

import com.Player.Source.TAlarmFrame;
import com.Player.Source.TDateTime;
import com.Player.Source.TSourceFrame;
import com.stub.nat.P2pModel;
import com.stub.nat.P2pModel.Camera;
import com.stub.nat.SimDevice;
import com.video.h264.DefualtVideoDecodeThread;

import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Keeps at most one stream per Camera in a synchronized weak map, replaced by the play calls and
 * removed by stop. A live stream times frame i from its start. A playback stream walks a list of
 * recording maps: locate picks the first frame at or after a time and below to, and a change of
 * recording switches the sensor and forces a key frame. nextVideo and nextAudio return a frame
 * only while wall-clock pacing says one is due, that is elapsed time times speed over the period,
 * plus one, minus the count already sent. Audio comes in 40 ms chunks. anchor restarts that count
 * on resume, seek and speed change. Talk bytes go to the device's talk buffer under its lock.
 * Alarms are polled from a per-camera queue that startAlarms creates and stopAlarms drops.
 */
public class CameraStream {
	private static final Map<Camera, CameraStream> STREAMS = Collections.synchronizedMap(new WeakHashMap<>());
	public static final int PLAY_NONE = 0, PLAY_PLAYING = 1, PLAY_PAUSED = 2;

	public final SimDevice device;
	public int channel;
	private SimCamera camera;
	// Live: recs is null and frame i shows liveStart + i / FPS s. Playback: the frames of recs within [from, to).
	private List<Map<String, Object>> recs;
	private long from, to, liveStart;
	private int rec, k, liveFrame;
	private boolean ended, paused, key = true;
	private double speed = 1;
	// Frames sent since anchorWall; the n-th is due n / (FPS * speed) s after it.
	private long anchorWall, audioWall, audioClock;
	private int sent, audioSent;
	public boolean audioOn, talking;

	private CameraStream(SimDevice device, int channel) {
		this.device = device;
		this.channel = channel;
		camera = sensor(channel);
		anchorWall = audioWall = System.currentTimeMillis();
	}

	private SimCamera sensor(int ch) {
		return device.codecs.startsWith("MPEG4") ? new Mpeg4Clip(device.umid, ch) : new SimCamera(device.umid, ch);
	}

	public static CameraStream of(Camera c) {
		return c == null ? null : STREAMS.get(c);
	}

	private static CameraStream start(Camera c, CameraStream s) {
		STREAMS.put(c, s);
		return s;
	}

	/** 0, or the device's error 19 for a channel it lacks, as a switch to it gives. */
	public static int playLive(Camera c) {
		if (c == null || c.device == null) return -1;
		if (c.channelError(c.chNo) != 0) return c.lastError;
		CameraStream s = start(c, new CameraStream(c.device, c.chNo));
		s.liveStart = s.anchorWall;
		s.audioClock = s.liveStart;
		return 0;
	}

	/** Plays recs from from to to (epoch ms); 0, or -1 with nothing to play. */
	public static int playRecords(Camera c, List<Map<String, Object>> recs, long from, long to) {
		if (c == null || c.device == null || recs.isEmpty()) return -1;
		CameraStream s = new CameraStream(c.device, (int) recs.get(0).get("channel"));
		s.recs = recs;
		s.from = from;
		s.to = to;
		s.seekTo(from);
		start(c, s);
		return 0;
	}

	public static int playFile(Camera c, String fileName, long from, long to) {
		Map<String, Object> r = c == null || c.device == null || fileName == null ? null : SimCamera.recording(c.device, fileName);
		if (r == null) return -1;
		return playRecords(c, Collections.singletonList(r), Math.max(from, (long) r.get("begin")), Math.min(to, (long) r.get("end")));
	}

	public static int playRange(Camera c, TDateTime b, TDateTime e, int type) {
		if (c == null || c.device == null) return -1;
		long from = millis(b), to = millis(e);
		return playRecords(c, SimCamera.recordings(c.device, c.chNo, from, to, type), from, to);
	}

	public static long millis(TDateTime t) {
		Calendar cal = Calendar.getInstance();
		cal.clear();
		cal.set(t.iYear, t.iMonth - 1, t.iDay, t.iHour, t.iMinute, t.iSecond);
		return cal.getTimeInMillis();
	}

	public static int stop(Camera c) {
		if (c == null) return -1;
		STREAMS.remove(c);
		return 0;
	}

	public static int state(Camera c) {
		return c == null ? -1 : c.device == null ? 0 : 2;
	}

	public static int playState(Camera c) {
		CameraStream s = of(c);
		return s == null || s.ended ? PLAY_NONE : s.paused ? PLAY_PAUSED : PLAY_PLAYING;
	}

	// ---- play control: 1 pause, 2 resume, 4 seek to v s into the file or range

	public synchronized int control(int op, int v) {
		if (op == 1) paused = true;
		else if (op == 2 && paused) {
			paused = false;
			anchor();
		} else if (op == 4 && recs != null) seekTo(from + v * 1000L);
		else return -1;
		return 0;
	}

	/** type 1 faster, -1 slower, 0 normal; level n is a factor of 2^n. */
	public synchronized int speed(int type, int level) {
		speed = type == 0 ? 1 : Math.pow(2, type * Math.max(0, level));
		anchor();
		return 0;
	}

	/** Seeks to t (epoch ms) in the played file or range. */
	public synchronized int seekAt(long t) {
		if (recs == null) return -1;
		seekTo(t);
		return 0;
	}

	public synchronized void forceKey() {
		key = true;
	}

	public synchronized int switchChannel(int ch) {
		if (recs != null) return -1;
		channel = ch;
		camera = sensor(ch);
		key = true;
		return 0;
	}

	private void anchor() {
		anchorWall = audioWall = System.currentTimeMillis();
		sent = audioSent = 0;
		audioClock = clock();
	}

	private void seekTo(long t) {
		locate(t);
		key = true;
		anchor();
	}

	// The first frame at or after t.
	private void locate(long t) {
		ended = true;
		for (rec = 0; rec < recs.size(); rec++) {
			Map<String, Object> r = recs.get(rec);
			long begin = (long) r.get("begin");
			k = (int) ((Math.max(t, begin) - begin) * SimCamera.FPS + 999) / 1000;
			if (k < SimCamera.frameCount(r) && SimCamera.frameClock(r, k) < to) {
				ended = false;
				return;
			}
		}
	}

	private long clock() {
		return recs == null ? liveStart + liveFrame * 1000L / SimCamera.FPS : ended ? to : SimCamera.frameClock(recs.get(rec), k);
	}

	private int due(long wall, int count, long period) {
		return (int) ((System.currentTimeMillis() - wall) * speed / period) + 1 - count;
	}

	public synchronized int videoLeft() {
		return paused || ended ? 0 : Math.max(0, due(anchorWall, sent, 1000 / SimCamera.FPS));
	}

	public synchronized int audioLeft() {
		return paused || ended || !audioOn ? 0 : Math.max(0, due(audioWall, audioSent, 40));
	}

	/** The next due video frame into buf and f, or null. */
	public synchronized TSourceFrame nextVideo(byte[] buf, TSourceFrame f) {
		if (videoLeft() == 0) return null;
		long clock = clock();
		SimCamera.Frame frame = camera.encode(clock, key);
		key = false;
		sent++;
		if (recs == null) liveFrame++;
		else {
			int was = rec;
			locate(clock + 1);
			if (!ended && rec != was) {
				camera = sensor((int) recs.get(rec).get("channel"));
				key = true;
			}
		}
		f = f == null ? new TSourceFrame() : f;
		System.arraycopy(frame.data, 0, buf, 0, frame.data.length);
		f.iLen = frame.data.length;
		f.EncodeType = camera instanceof Mpeg4Clip ? DefualtVideoDecodeThread.MPEG4 : SimCamera.H264;
		f.Framekind = frame.key ? 1 : 0;
		f.iPTS = (int) (recs == null ? clock - liveStart : clock - from);
		f.dwPlayPos = recs == null ? 0 : (int) (clock - from);
		f.iVideoWidth = camera.width;
		f.iVideoHeight = camera.height;
		f.iVideoFrameRate = SimCamera.FPS;
		return f;
	}

	public synchronized TSourceFrame nextAudio(byte[] buf, TSourceFrame f) {
		if (audioLeft() == 0) return null;
		long clock = audioClock + audioSent * 40L;
		audioSent++;
		byte[] a = SimCamera.audio(device.umid, channel, clock * SimCamera.AUDIO_RATE / 1000);
		f = f == null ? new TSourceFrame() : f;
		System.arraycopy(a, 0, buf, 0, a.length);
		f.iLen = a.length;
		f.EncodeType = SimCamera.G711A;
		f.Framekind = 0;
		f.iPTS = (int) (clock - (recs == null ? liveStart : from));
		f.dwPlayPos = 0;
		return f;
	}

	/** Audio on or off: PlayerCore passes the switch first. */
	public synchronized int media(int on, int kind) {
		if (on != 0 && !audioOn) {
			audioWall = System.currentTimeMillis();
			audioSent = 0;
			audioClock = clock();
		}
		audioOn = on != 0;
		return 0;
	}

	// ---- talk: what the phone sends reaches the device

	public synchronized int startTalk(int codec) {
		talking = true;
		device.talkCodec = codec;
		return 1;
	}

	public synchronized int stopTalk() {
		talking = false;
		return 0;
	}

	public synchronized int talk(byte[] buf, int len) {
		if (!talking || buf == null || len < 0 || len > buf.length) return -1;
		synchronized (device.talk) {
			device.talk.write(buf, 0, len);
		}
		return len;
	}

	// ---- alarms pushed by the device while connected

	public static int startAlarms(Camera c) {
		if (c == null || c.device == null) return -1;
		if (c.alarms == null) c.alarms = new ConcurrentLinkedQueue<>();
		return 0;
	}

	public static int stopAlarms(Camera c) {
		if (c == null) return -1;
		c.alarms = null;
		return 0;
	}

	public static TAlarmFrame alarm(Camera c, TAlarmFrame f) {
		Queue<Map<String, Object>> q = c == null ? null : c.alarms;
		Map<String, Object> a = q == null ? null : q.poll();
		return a == null ? null : P2pModel.fill(f == null ? new TAlarmFrame() : f, P2pModel.rec("sDevId", a.get("dev_id"), "iAlarmEvent", a.get("alarm_event"), "sAlarmTime", a.get("alarm_time")));
	}
}
