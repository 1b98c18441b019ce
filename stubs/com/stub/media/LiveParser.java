// Stand-in for the stream parsers libAllStreamParser and libOwspLiveParser (delegated to from their shadows): a URL [scheme://][user:password@]host-or-id[:port][/channel] names a simulated device, whose live stream, PTZ, channel settings and recordings it reaches.
package com.stub.media;

import com.Player.Source.Date_Time;
import com.Player.Source.TAlarmFrame;
import com.Player.Source.TDvrInfoSetting;
import com.Player.Source.TSourceFrame;
import com.Player.Source.TVideoFile;
import com.stub.nat.DeviceNatives;
import com.stub.nat.P2pModel;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Handles from initialize key a shared map of per-parser state, and every other call looks its
 * state up first, giving -1, null, 0 or FAILED for an unknown handle. prepare must come first: it
 * splits the URL into user, password, host, port and channel digits, builds a camera and session
 * in P2pModel and connects, leaving status FAILED on any answer but 1, which play and playFile
 * then refuse. Status goes from IDLE to PLAYING on play, between PLAYING and PAUSED through
 * control, and to STOPPED on stop. deviceSetting resets the cursor that nextChannel advances,
 * search fills the list that nextFile drains from its front, and destroy drops the handle together
 * with the camera and session that prepare made.
 */
public class LiveParser {
	static final int IDLE = 0, PLAYING = 1, STOPPED = 2, FAILED = 3, PAUSED = 6;
	private static final AtomicLong HANDLES = new AtomicLong(1);
	private static final Map<Long, LiveParser> PARSERS = new ConcurrentHashMap<>();

	private P2pModel.Camera cam;
	private int status = IDLE, setting;
	private String company;
	private final List<Map<String, Object>> found = new ArrayList<>();

	private static LiveParser p(long h) {
		return PARSERS.get(h);
	}

	private static CameraStream stream(long h) {
		LiveParser p = p(h);
		return p == null ? null : CameraStream.of(p.cam);
	}

	public static long initialize() {
		long h = HANDLES.getAndIncrement();
		PARSERS.put(h, new LiveParser());
		return h;
	}

	/** 1 once the device that url names took its user and password, else the device's answer (-101 user, -102 password, -1 unknown). */
	public static int prepare(long h, String url) {
		LiveParser p = p(h);
		if (p == null || url == null) return -1;
		String s = url.replaceFirst("^[A-Za-z]+://", "");
		String user = "", pwd = "";
		int at = s.lastIndexOf('@');
		if (at >= 0) {
			String[] up = s.substring(0, at).split(":", 2);
			user = up[0];
			pwd = up.length > 1 ? up[1] : "";
			s = s.substring(at + 1);
		}
		int channel = 0, slash = s.indexOf('/');
		if (slash >= 0) {
			String digits = s.substring(slash).replaceAll("\\D", "");
			channel = digits.isEmpty() ? 0 : Integer.parseInt(digits);
			s = s.substring(0, slash);
		}
		int colon = s.indexOf(':');
		String host = colon < 0 ? s : s.substring(0, colon);
		int port = colon < 0 ? 0 : Integer.parseInt(s.substring(colon + 1));
		P2pModel m = P2pModel.get();
		p.cam = m.newCamera(m.newSession(host, port));
		p.cam.id = p.cam.addr = host;
		p.cam.port = port;
		p.cam.user = user;
		p.cam.pwd = pwd;
		p.cam.chNo = channel;
		int r = m.connect(p.cam);
		p.status = r == 1 ? IDLE : FAILED;
		if (r == 1) {
			CameraStream.startAlarms(p.cam);
			if (p.company != null) company(h, p.company);
		}
		return r;
	}

	/** The client's company identity, told to the device once connected. */
	public static void company(long h, String id) {
		LiveParser p = p(h);
		if (p == null) return;
		p.company = id;
		if (p.cam != null && p.cam.device != null) DeviceNatives.control(p.cam.handle, "company", id);
	}

	public static int play(long h) {
		LiveParser p = p(h);
		if (p == null || p.cam == null || p.status == FAILED || CameraStream.playLive(p.cam) != 0) return -1;
		CameraStream.of(p.cam).media(1, 1);
		p.status = PLAYING;
		return 1;
	}

	/** Plays the device's recording f.FileName from f's start to its end. */
	public static int playFile(long h, TVideoFile f) {
		LiveParser p = p(h);
		if (p == null || p.cam == null || p.status == FAILED || f == null) return -1;
		long from = Records.millis(f.syear, f.smonth, f.sday, f.shour, f.sminute, f.ssecond), to = Records.millis(f.eyear, f.emonth, f.eday, f.ehour, f.eminute, f.esecond);
		if (CameraStream.playFile(p.cam, f.FileName, from, to) != 0) return -1;
		p.status = PLAYING;
		return 1;
	}

	public static int seek(long h, Date_Time t) {
		CameraStream s = stream(h);
		return s == null || t == null ? -1 : s.seekAt(Records.millis(t));
	}

	/** 1 pauses, 2 resumes the frames. */
	public static int control(long h, int op) {
		LiveParser p = p(h);
		CameraStream s = stream(h);
		if (s == null || p.status != (op == 1 ? PLAYING : PAUSED)) return -1;
		p.status = op == 1 ? PAUSED : PLAYING;
		return s.control(op, 0);
	}

	/** Shows channel ch of the device; a channel it lacks is refused. */
	public static int switchChannel(long h, int ch) {
		CameraStream s = stream(h);
		if (s == null || ch < 0 || ch >= channels(h) || s.switchChannel(ch) != 0) return -1;
		p(h).cam.chNo = ch;
		return 0;
	}

	/** The next alarm that the device raised while connected, or null. */
	public static TAlarmFrame alarm(long h, TAlarmFrame f) {
		LiveParser p = p(h);
		return p == null ? null : CameraStream.alarm(p.cam, f);
	}

	public static int status(long h) {
		LiveParser p = p(h);
		return p == null ? FAILED : p.status;
	}

	/** A new frame object each call, as video and audio reads come from two threads. */
	public static TSourceFrame frame(long h, ByteBuffer buf, boolean video) {
		CameraStream s = stream(h);
		TSourceFrame f = s == null ? null : video ? s.nextVideo(buf.array(), new TSourceFrame()) : s.nextAudio(buf.array(), new TSourceFrame());
		return f == null ? new TSourceFrame() : f;
	}

	public static int left(long h, boolean video) {
		CameraStream s = stream(h);
		return s == null ? 0 : video ? s.videoLeft() : s.audioLeft();
	}

	public static int channels(long h) {
		LiveParser p = p(h);
		return p == null || p.cam == null || p.cam.device == null ? 0 : p.cam.device.channels.size();
	}

	public static void ptz(long h, int channel, int command, int speed) {
		LiveParser p = p(h);
		if (p != null && p.cam != null) DeviceNatives.control(p.cam.handle, "ptz", command, speed, 0, channel);
	}

	// ---- settings: the device's channels, one at a time after GetDeviceSetting

	public static int deviceSetting(long h) {
		LiveParser p = p(h);
		if (p == null) return -1;
		p.setting = 0;
		return channels(h);
	}

	public static TDvrInfoSetting nextChannel(long h, TDvrInfoSetting s) {
		LiveParser p = p(h);
		if (p == null || p.setting >= channels(h)) return null;
		s.iChannel = p.setting;
		s.sChannelName = p.cam.device.channels.get(p.setting++);
		return s;
	}

	public static int setDeviceSetting(long h, TDvrInfoSetting s) {
		if (s == null || s.iChannel < 0 || s.iChannel >= channels(h) || s.sChannelName == null) return -1;
		p(h).cam.device.channels.set(s.iChannel, s.sChannelName);
		return 0;
	}

	// ---- record search: the stream's channel, every recording or alarm recordings only

	public static int search(long h, Date_Time from, Date_Time to, int alarm) {
		LiveParser p = p(h);
		if (p == null || p.cam == null || p.cam.device == null) return -1;
		p.found.clear();
		for (Map<String, Object> r : SimCamera.recordings(p.cam.device, p.cam.chNo, Records.millis(from), Records.millis(to), alarm == 0 ? 0 : 1))
			p.found.add(Records.entry(p.cam.device, r, (long) r.get("begin"), (long) r.get("end")));
		return p.found.size();
	}

	public static TVideoFile nextFile(long h, TVideoFile f) {
		LiveParser p = p(h);
		return p == null || p.found.isEmpty() ? null : P2pModel.fill(f, p.found.remove(0));
	}

	public static void stop(long h) {
		LiveParser p = p(h);
		if (p == null || p.cam == null) return;
		CameraStream.stop(p.cam);
		if (p.status == PLAYING || p.status == PAUSED) p.status = STOPPED;
	}

	public static void destroy(long h) {
		LiveParser p = PARSERS.remove(h);
		if (p == null || p.cam == null) return;
		CameraStream.stop(p.cam);
		P2pModel.get().cameras.remove(p.cam.handle);
		P2pModel.get().sessions.remove(p.cam.session.handle);
	}
}
