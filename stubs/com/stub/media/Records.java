// Stand-in for a simulated device's file services behind libNewAllStreamParser: record search and query, record download, MP3 files, channel and record-type lists (delegated to from ShadowNewAllStreamParser).
package com.stub.media;

import com.Player.Source.Date_Time;
import com.Player.Source.TDateTime;
import com.Player.Source.TDevChannelInfo;
import com.Player.Source.TDevNodeInfor;
import com.Player.Source.TDevRecordType;
import com.Player.Source.TMediaFrameInfo;
import com.Player.Source.TMp3FileInfo;
import com.Player.Source.TUpMp3Info;
import com.Player.Source.TVideoFile;
import com.stub.nat.P2pModel;
import com.stub.nat.SimDevice;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import static com.stub.nat.P2pModel.fill;
import static com.stub.nat.P2pModel.rec;

/**
 * Each call resolves its camera handle through P2pModel's cameras, and an unknown handle gives 0,
 * -1 or null. Searches and lists turn recordings, channels, record types or MP3 files into maps of
 * the fields that the Java structures carry and register them with P2pModel.list; next and
 * nextFile then fill the caller's object from one map per call until null. With byDay, queryFile
 * gives one whole-day entry for each day that has a recording. A download copies a recording's
 * bytes once, recFileGetFrame hands them out in 8 KiB slices and flags the last, and the percent
 * and state calls read the same counter. An upload collects its bytes by id and puts the file into
 * the device's mp3Files only at stopUpload.
 */
public class Records {
	static final int CHUNK = 8 * 1024;

	private static P2pModel m() {
		return P2pModel.get();
	}

	private static P2pModel.Camera cam(long h) {
		return m().cameras.get(h);
	}

	private static SimDevice dev(long h) {
		P2pModel.Camera c = cam(h);
		return c == null ? null : c.device;
	}

	static long millis(int y, int mo, int d, int h, int mi, int s) {
		Calendar c = Calendar.getInstance();
		c.clear();
		c.set(y, mo - 1, d, h, mi, s);
		return c.getTimeInMillis();
	}

	public static long millis(Date_Time t) {
		return millis(t.year, t.month, t.day, t.hour, t.minute, t.second);
	}

	private static Calendar cal(long ms) {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(ms);
		return c;
	}

	/** What a search returns for a recording: TVideoFile's fields. */
	static Map<String, Object> entry(SimDevice d, Map<String, Object> r, long begin, long end) {
		Calendar s = cal(begin), e = cal(end);
		Object event = r.get("event");
		return rec("FileName", r.get("FileName"), "nFileSize", SimCamera.clipBytes(d, r).length, "nFileType", r.get("type"),
				"nParam1", r.get("channel"), "nParam2", event == null ? 0 : event,
				"syear", s.get(Calendar.YEAR), "smonth", s.get(Calendar.MONTH) + 1, "sday", s.get(Calendar.DAY_OF_MONTH),
				"shour", s.get(Calendar.HOUR_OF_DAY), "sminute", s.get(Calendar.MINUTE), "ssecond", s.get(Calendar.SECOND),
				"eyear", e.get(Calendar.YEAR), "emonth", e.get(Calendar.MONTH) + 1, "eday", e.get(Calendar.DAY_OF_MONTH),
				"ehour", e.get(Calendar.HOUR_OF_DAY), "eminute", e.get(Calendar.MINUTE), "esecond", e.get(Calendar.SECOND));
	}

	// ---- record search and query: every list handle walks with either family of MoveFirst / GetNext / Release

	public static long searchRecFile(long h, Date_Time from, Date_Time to, int channel) {
		SimDevice d = dev(h);
		if (d == null || cam(h).channelError(channel) != 0) return 0;
		List<Map<String, Object>> r = new ArrayList<>();
		for (Map<String, Object> rec : SimCamera.recordings(d, channel, millis(from), millis(to), 0)) r.add(entry(d, rec, (long) rec.get("begin"), (long) rec.get("end")));
		return m().list(r);
	}

	/** Slots as PlayerSearchCore fills them: the camera's channel, file kind and alarm type (every simulated recording is a video of each), create mode and event (0 = any). */
	public static long queryFile(long h, int channel, int fileKind, Date_Time from, Date_Time to, int alarmType, int createMode, int event, boolean byDay) {
		SimDevice d = dev(h);
		if (d == null) return 0;
		List<Map<String, Object>> r = new ArrayList<>();
		long day = -1;
		for (Map<String, Object> rec : SimCamera.recordings(d, channel, millis(from), millis(to), createMode)) {
			Object ev = rec.get("event");
			if (event != 0 && (ev == null || (int) ev != event)) continue;
			long begin = (long) rec.get("begin");
			if (!byDay) {
				r.add(entry(d, rec, begin, (long) rec.get("end")));
			} else if (dayStart(begin) != day) {
				day = dayStart(begin);
				r.add(entry(d, rec, day, day + 86399000L));
			}
		}
		return m().list(r);
	}

	private static long dayStart(long ms) {
		Calendar c = cal(ms);
		return millis(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
	}

	@SuppressWarnings("unchecked")
	public static TVideoFile nextFile(long list, TVideoFile f) {
		Map<String, Object> r = (Map<String, Object>) m().next(list);
		return r == null ? null : fill(f, r);
	}

	public static int queryChInfo(long h, TDevNodeInfor info) {
		P2pModel.Camera c = cam(h);
		if (c == null || c.device == null) return -1;
		info.iChNo = c.chNo;
		info.streamtype = c.stream;
		return 0;
	}

	// ---- record download: the recording's bytes in chunks

	static class Download {
		final byte[] data;
		int sent;

		Download(byte[] data) {
			this.data = data;
		}
	}

	private static final Map<Integer, Download> DOWNLOADS = new java.util.concurrent.ConcurrentHashMap<>();
	private static int nextDownload = 1;

	/** By file name, or when it is empty the first recording in [begin, end]. */
	public static synchronized int recFileStartDown(long h, String name, int channel, TDateTime begin, TDateTime end) {
		SimDevice d = dev(h);
		if (d == null) return 0;
		Map<String, Object> rec = null;
		if (name != null && !name.isEmpty()) {
			rec = SimCamera.recording(d, name);
		} else if (begin != null && end != null) {
			List<Map<String, Object>> r = SimCamera.recordings(d, -1, millis(begin.iYear, begin.iMonth, begin.iDay, begin.iHour, begin.iMinute, begin.iSecond),
					millis(end.iYear, end.iMonth, end.iDay, end.iHour, end.iMinute, end.iSecond) + 1, 0);
			rec = r.isEmpty() ? null : r.get(0);
		}
		if (rec == null) return 0;
		DOWNLOADS.put(nextDownload, new Download(SimCamera.clipBytes(d, rec)));
		return nextDownload++;
	}

	public static byte[] recFileGetFrame(long h, int id, int type, TMediaFrameInfo info) {
		Download dl = DOWNLOADS.get(id);
		if (dl == null || dev(h) == null) return null;
		synchronized (dl) {
			int n = Math.min(CHUNK, dl.data.length - dl.sent);
			byte[] b = Arrays.copyOfRange(dl.data, dl.sent, dl.sent + n);
			dl.sent += n;
			info.iFrameDataLen = n;
			info.iFrameFlag = dl.sent == dl.data.length ? 1 : 0;
			return b;
		}
	}

	public static int recFileGetPercent(long h, int id) {
		Download dl = DOWNLOADS.get(id);
		return dl == null ? -1 : (int) (dl.sent * 100L / Math.max(1, dl.data.length));
	}

	/** 1 once every byte was fetched, 0 while some remain. */
	public static int recFileQueryState(long h, int id) {
		Download dl = DOWNLOADS.get(id);
		return dl == null ? -1 : dl.sent == dl.data.length ? 1 : 0;
	}

	public static int recFileStopDown(long h, int id) {
		return DOWNLOADS.remove(id) == null ? -1 : 0;
	}

	// ---- lists of a device's channels, record types and MP3 files

	public static long channelList(long h) {
		SimDevice d = dev(h);
		if (d == null) return 0;
		List<Map<String, Object>> r = new ArrayList<>();
		for (String name : d.channels) r.add(rec("sDevName", name));
		return m().list(r);
	}

	public static long recordTypeList(long h) {
		SimDevice d = dev(h);
		if (d == null) return 0;
		List<Map<String, Object>> r = new ArrayList<>();
		for (String name : d.recordTypes) r.add(rec("name", name));
		return m().list(r);
	}

	public static long mp3List(long h) {
		SimDevice d = dev(h);
		if (d == null) return 0;
		List<Map<String, Object>> r = new ArrayList<>();
		synchronized (d.mp3Files) {
			for (Map.Entry<String, byte[]> f : d.mp3Files.entrySet()) r.add(rec("sFileName", f.getKey(), "iFileSize", f.getValue().length));
		}
		return m().list(r);
	}

	@SuppressWarnings("unchecked")
	public static <T> T next(long list, T into) {
		Map<String, Object> r = (Map<String, Object>) m().next(list);
		return r == null ? null : fill(into, r);
	}

	// ---- MP3 files: 0 on success

	public static int deleteMp3(long h, String name) {
		SimDevice d = dev(h);
		if (d == null) return -1;
		synchronized (d.mp3Files) {
			if (d.mp3Files.remove(name) == null) return -2;
		}
		if (name.equals(d.settings.get("mp3Playing"))) d.settings.remove("mp3Playing");
		return 0;
	}

	public static int playMp3(long h, String name) {
		SimDevice d = dev(h);
		if (d == null) return -1;
		if (!d.mp3Files.containsKey(name)) return -2;
		d.settings.put("mp3Playing", name);
		return 0;
	}

	public static int stopMp3(long h, String name) {
		SimDevice d = dev(h);
		if (d == null) return -1;
		return d.settings.remove("mp3Playing", name) ? 0 : -2;
	}

	public static int volume(long h, int volume) {
		SimDevice d = dev(h);
		if (d == null) return -1;
		if (volume < 0 || volume > 100) return -2;
		d.settings.put("volume", volume);
		return 0;
	}

	static class Upload {
		final SimDevice device;
		final String name;
		final ByteArrayOutputStream data = new ByteArrayOutputStream();

		Upload(SimDevice device, String name) {
			this.device = device;
			this.name = name;
		}
	}

	private static final Map<Integer, Upload> UPLOADS = new java.util.concurrent.ConcurrentHashMap<>();
	private static int nextUpload = 1;

	public static synchronized TUpMp3Info startUpload(long h, String name, int length, TUpMp3Info info) {
		SimDevice d = dev(h);
		if (d == null || name == null || name.isEmpty() || length <= 0) return null;
		UPLOADS.put(nextUpload, new Upload(d, name));
		if (info == null) info = new TUpMp3Info();
		info.iFileHandle = nextUpload++;
		return info;
	}

	public static int uploadData(long h, int id, byte[] data, int len) {
		Upload u = UPLOADS.get(id);
		if (u == null || dev(h) != u.device) return -1;
		u.data.write(data, 0, len);
		return 0;
	}

	public static int stopUpload(long h, int id) {
		Upload u = UPLOADS.remove(id);
		if (u == null) return -1;
		synchronized (u.device.mp3Files) {
			u.device.mp3Files.put(u.name, u.data.toByteArray());
		}
		return 0;
	}
}
