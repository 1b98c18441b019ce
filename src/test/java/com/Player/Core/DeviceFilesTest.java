package com.Player.Core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.ImageView;

import com.Player.Source.Date_Time;
import com.Player.Source.TDateTime;
import com.Player.Source.TDevChannelInfo;
import com.Player.Source.TDevRecordType;
import com.Player.Source.TDownFrame;
import com.Player.Source.TMediaFrameInfo;
import com.Player.Source.TMp3FileInfo;
import com.Player.Source.TUpMp3Info;
import com.Player.Source.TVideoFile;
import com.stub.media.SimCamera;
import com.stub.nat.SimDevice;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

/** Record search, query and download, channel and record-type lists, MP3 files of a simulated device. */
public class DeviceFilesTest extends P2pTestBase {
	static final String IP = "10.0.0.30";
	static final int DEV_PORT = 5800;
	private SimDevice dev;
	private Map<String, Object> timer, alarm, manual, nextDay;

	static long at(int day, int hour, int minute) {
		Calendar c = Calendar.getInstance();
		c.clear();
		c.set(2024, Calendar.MARCH, day, hour, minute, 0);
		return c.getTimeInMillis();
	}

	static Date_Time time(int day, int hour, int minute) {
		Date_Time t = new Date_Time();
		t.year = 2024;
		t.month = 3;
		t.day = (byte) day;
		t.hour = (byte) hour;
		t.minute = (byte) minute;
		return t;
	}

	static String conn(int ch, String pwd) {
		return "VendorId=1009,DevId=CAM1,DevIp=" + IP + ",DevPort=" + DEV_PORT + ",DevUserName=admin,DevUserPwd=" + pwd + ",DevChNo=" + ch + ",DevStreamNo=1";
	}

	@Before
	public void device() {
		assertEquals(1, login("alice", "pw1"));
		dev = model.addDevice("CAM1", IP, DEV_PORT, "admin", "pw");
		dev.channels.add("Door");
		timer = SimCamera.addRecording(dev, 0, at(5, 10, 0), 1, PlayerSearchCore.NPC_D_MON_FILE_CREATE_MODE_TIMER);
		alarm = SimCamera.addRecording(dev, 0, at(5, 10, 5), 1, PlayerSearchCore.NPC_D_MON_FILE_CREATE_MODE_ALARM);
		alarm.put("event", PlayerSearchCore.NPC_D_MON_ALARM_EVENT_MOTION);
		manual = SimCamera.addRecording(dev, 1, at(5, 10, 10), 1, PlayerSearchCore.NPC_D_MON_FILE_CREATE_MODE_MANUAL);
		nextDay = SimCamera.addRecording(dev, 0, at(6, 9, 0), 1, PlayerSearchCore.NPC_D_MON_FILE_CREATE_MODE_TIMER);
	}

	static List<String> names(Supplier<TVideoFile> next) {
		List<String> r = new ArrayList<>();
		for (TVideoFile f; (f = next.get()) != null; ) r.add(f.FileName);
		return r;
	}

	static String name(Map<String, Object> rec) {
		return (String) rec.get("FileName");
	}

	/** O1: search by time range and channel, by the 7-argument filters and by day; a wrong password gives the connect code. */
	@Test
	public void o1SearchCoreFindsTheDevicesRecordings() {
		PlayerSearchCore search = new PlayerSearchCore(RuntimeEnvironment.getApplication());
		assertEquals(1, search.SearchRecFile(conn(0, "pw"), time(5, 0, 0), time(5, 23, 59)));
		TVideoFile first = search.GetNextRecFile();
		assertEquals(name(timer), first.FileName);
		assertEquals(SimCamera.clipBytes(dev, timer).length, first.nFileSize);
		assertEquals(10, first.shour);
		assertEquals(1, first.esecond);
		assertEquals(Arrays.asList(name(alarm), name(manual)), names(search::GetNextRecFile));

		assertEquals(1, search.SearchRecFileEx(conn(0, "pw"), time(5, 0, 0), time(6, 23, 59), 1));
		assertEquals(Arrays.asList(name(manual)), names(search::GetNextRecFile));

		assertEquals(1, search.SearchRecFile(conn(0, "pw"), time(5, 0, 0), time(6, 23, 59), 0, 0,
				PlayerSearchCore.NPC_D_MON_FILE_CREATE_MODE_TIMER, PlayerSearchCore.NPC_D_MON_ALARM_EVENT_ALL));
		assertEquals(Arrays.asList(name(timer), name(nextDay)), names(search::Camera_GetNextFile));

		assertEquals(1, search.SearchRecFileDate(conn(0, "pw"), time(1, 0, 0), time(30, 0, 0), 0, 0, 0, 0));
		List<Integer> days = new ArrayList<>();
		for (TVideoFile f; (f = search.Camera_GetNextFileDate()) != null; ) days.add((int) f.sday);
		assertEquals(Arrays.asList(5, 6), days);
		assertEquals(1, search.SearchRecFile(conn(0, "pw"), time(5, 0, 0), time(5, 23, 59)));
		assertEquals(-102, search.SearchRecFile(conn(0, "bad"), time(5, 0, 0), time(5, 23, 59)));
		assertNull(search.GetNextRecFile());
		search.Release();

		assertEquals(-102, search.SearchRecFile(conn(0, "bad"), time(5, 0, 0), time(5, 23, 59)));
		assertEquals(19, search.SearchRecFileEx(conn(0, "pw"), time(5, 0, 0), time(5, 23, 59), 2));
	}

	/** O2: a device's channels and record types, read to the end; a wrong password fails the connect. */
	@Test
	public void o2SearchCustomListsChannelsAndRecordTypes() {
		PlayerSearchCustom custom = new PlayerSearchCustom();
		assertEquals(0, custom.ConnectDev(1009, IP, DEV_PORT, "admin", "pw"));
		assertEquals(0, custom.QueryChannleList(IP));
		List<String> channels = new ArrayList<>();
		for (TDevChannelInfo c; (c = custom.GetNextChannel()) != null; ) channels.add(TDevChannelInfo.copy(c).sDevName);
		assertEquals(Arrays.asList("CH1", "Door"), channels);
		dev.recordTypes.remove("Manual");
		assertEquals(0, custom.QueryRecordTypeList(IP));
		List<String> types = new ArrayList<>();
		for (TDevRecordType t; (t = custom.GetNextRecordType()) != null; ) types.add(t.name);
		assertEquals(dev.recordTypes, types);
		custom.DisconnectDev();
		assertEquals(2, custom.ConnectDev(1009, IP, DEV_PORT, "admin", "bad"));
	}

	/** O3: one channel's recordings in a time range, filtered by event type. */
	@Test
	public void o3QueryFileFiltersOneChannel() {
		PlayerQueryFile query = new PlayerQueryFile();
		assertEquals(1, query.QueryFile(conn(0, "pw"), 0, time(5, 0, 0), time(6, 23, 59), 0, 0, PlayerQueryFile.NPC_D_MON_ALARM_EVENT_ALL));
		assertEquals(Arrays.asList(name(timer), name(alarm), name(nextDay)), names(query::GetNextRecFile));
		assertEquals(1, query.QueryFile(conn(0, "pw"), 0, time(5, 0, 0), time(6, 23, 59), 0, 0, PlayerQueryFile.NPC_D_MON_ALARM_EVENT_MOTION));
		assertEquals(Arrays.asList(name(alarm)), names(query::GetNextRecFile));
		assertEquals(1, query.QueryFile(conn(0, "pw"), 0, time(5, 0, 0), time(6, 23, 59), 0, 0, PlayerQueryFile.NPC_D_MON_ALARM_EVENT_ALL));
		assertEquals(-102, query.QueryFile(conn(0, "bad"), 0, time(5, 0, 0), time(6, 23, 59), 0, 0, PlayerQueryFile.NPC_D_MON_ALARM_EVENT_ALL));
		assertNull(query.GetNextRecFile());
		query.Release();
	}

	/** O4: PlayerDownFileCore writes the clip's bytes while its progress rises to 100; an unknown file does not start. */
	@Test
	public void o4DownFileCoreDownloadsTheClip() {
		byte[] clip = SimCamera.clipBytes(dev, alarm);
		PlayerDownFileCore down = new PlayerDownFileCore(conn(0, "pw"));
		assertNotEquals(0, down.StartDownFile(name(alarm), clip.length, 0, new TDateTime(), new TDateTime()));
		ByteArrayOutputStream file = new ByteArrayOutputStream();
		List<Integer> progress = new ArrayList<>();
		TDownFrame f;
		do {
			f = down.GetDownFileData();
			file.write(f.iData, 0, f.iLen);
			progress.add(down.GetDownPos());
		} while (f.DownOver != 1);
		assertArrayEquals(clip, file.toByteArray());
		assertEquals(down.AllFileSize, down.CurrentDownSize);
		assertTrue(progress.size() > 1 && progress.get(0) < 100 && progress.get(progress.size() - 1) == 100);
		for (int i = 1; i < progress.size(); i++) assertTrue(progress.get(i) >= progress.get(i - 1));
		assertEquals(1, down.StopDownFile());
		assertNull(down.GetDownFileData().iData);
		assertEquals(0, down.StartDownFile("missing.h264", 10, 0, new TDateTime(), new TDateTime()));
		PlayerDownFileCore byId = new PlayerDownFileCore("CAM1", "admin", "pw");
		assertNotEquals(0, byId.StartDownFileByUMID(name(alarm), clip.length));
		assertEquals(1, byId.StopDownFile());
		assertNotEquals(0, byId.StartDownFileByUMID(name(alarm), clip.length));
	}

	/** C12: record download through PlayerCore by time range: the clip's bytes with rising percent, then the finished state. */
	@Test
	public void c12PlayerCoreDownloadsARecording() {
		PlayerCore pc = new PlayerCore(RuntimeEnvironment.getApplication());
		pc.InitParam(conn(1, "pw"), new ImageView(RuntimeEnvironment.getApplication()));
		TDateTime b = new TDateTime(), e = new TDateTime();
		b.iYear = e.iYear = 2024;
		b.iMonth = e.iMonth = 3;
		b.iDay = e.iDay = 5;
		b.iHour = 10;
		b.iMinute = 8;
		e.iHour = 10;
		e.iMinute = 12;
		assertEquals(0, pc.PlayerCore_CameraRecFileStartDown("", b, e));
		ByteArrayOutputStream file = new ByteArrayOutputStream();
		TMediaFrameInfo info = new TMediaFrameInfo();
		int last = -1;
		do {
			byte[] chunk = pc.PlayerCore_CameraRecFileGetFrame(1, info);
			file.write(chunk, 0, info.iFrameDataLen);
			int p = pc.PlayerCore_CameraRecFileGetPercent();
			assertTrue(p > last);
			last = p;
		} while (info.iFrameFlag != 1);
		assertEquals(100, last);
		assertEquals(1, pc.PlayerCore_CameraRecFileQueryState());
		assertArrayEquals(SimCamera.clipBytes(dev, manual), file.toByteArray());
		pc.PlayerCore_CameraRecFileStopDown();
		assertEquals(-333, pc.PlayerCore_CameraRecFileGetPercent());
	}

	private static Map<String, Integer> mp3s(PlayerMp3Core mp3) {
		assertEquals(0, mp3.QueryMp3FileList(null));
		Map<String, Integer> r = new LinkedHashMap<>();
		for (TMp3FileInfo f; (f = mp3.GetNextMp3File()) != null; ) r.put(f.sFileName, f.iFileSize);
		return r;
	}

	/** O5: list, delete, play, stop, volume, and an uploaded file then listed with its size. */
	@Test
	public void o5Mp3CoreManagesTheDevicesFiles() {
		dev.mp3Files.put("bell.mp3", new byte[300]);
		dev.mp3Files.put("song.mp3", new byte[500]);
		PlayerMp3Core mp3 = new PlayerMp3Core(RuntimeEnvironment.getApplication());
		assertEquals(0, mp3.ConnectDev(conn(0, "pw")));
		assertEquals("{bell.mp3=300, song.mp3=500}", mp3s(mp3).toString());

		assertEquals(0, mp3.StartPlayMp3File("song.mp3"));
		assertEquals("song.mp3", dev.settings.get("mp3Playing"));
		assertEquals(0, mp3.StopPlayMp3File("song.mp3"));
		assertEquals(2, mp3.StopPlayMp3File("song.mp3"));
		assertEquals(0, mp3.CtrlVolume(conn(0, "pw"), 70));
		assertEquals(70, dev.settings.get("volume"));
		assertEquals(2, mp3.CtrlVolume(conn(0, "pw"), 101));
		assertEquals(0, mp3.DeleteMp3File("bell.mp3"));
		assertEquals(2, mp3.DeleteMp3File("bell.mp3"));
		assertEquals(2, mp3.StartPlayMp3File("bell.mp3"));

		byte[] song = new byte[2500];
		Arrays.fill(song, (byte) 7);
		TUpMp3Info up = mp3.StartUploadMp3File("new.mp3", song.length, new TUpMp3Info());
		for (int pos = 0; pos < song.length; pos += 1024) {
			byte[] part = Arrays.copyOfRange(song, pos, Math.min(song.length, pos + 1024));
			assertEquals(0, mp3.UploadFileData(up.iFileHandle, part, part.length));
		}
		assertEquals(0, mp3.StopUploadMp3File(up.iFileHandle));
		assertEquals("{song.mp3=500, new.mp3=2500}", mp3s(mp3).toString());
		assertArrayEquals(song, dev.mp3Files.get("new.mp3"));
		mp3.DisconnectDev();
		assertEquals(1, mp3.QueryMp3FileList(null));
	}
}
