/*
 * Plays back recordings stored on a simulated camera through PlayerCore: whole files, the
 * following file, a time range, an event type, part of a file, and pause, seek and speed. Before
 * each test two recordings are added on channel 1, a 30 s one at 10:00 today and a 20 s one a
 * minute later with another type. Each picture carries a time code, which shownAfter turns into
 * milliseconds past a given begin, so assertions compare the moment on screen with the reported
 * positions.
 */
package com.Player.Core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ImageView;

import com.Player.Source.TDateTime;
import com.Player.Source.TVideoFile;
import com.stub.media.SimCamera;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;
import java.util.Map;

/** PlayerCore playback of a camera's recordings (C3) and its play controls (C5). */
public class PlayerCorePlaybackTest extends MediaTestBase {
	/**
	 * Today's 10:00:00.000 in local time, in epoch milliseconds; both recordings are placed
	 * relative to it.
	 */
	private long ten;
	private Map<String, Object> normal, alarm;

	@Before
	public void addRecordings() {
		Calendar c = Calendar.getInstance();
		c.set(Calendar.HOUR_OF_DAY, 10);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		ten = c.getTimeInMillis();
		// The recording lengths are in seconds, which the 30000 and 20000 returned by
		// GetFileAllTime_Int later confirm.
		normal = SimCamera.addRecording(cam1, 1, ten, 30, 1);
		alarm = SimCamera.addRecording(cam1, 1, ten + 60000, 20, 2);
	}

	/**
	 * Splits an epoch time into calendar fields; Calendar months start at 0, hence the + 1.
	 */
	private static TDateTime time(long ms) {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(ms);
		TDateTime t = new TDateTime();
		t.iYear = c.get(Calendar.YEAR);
		t.iMonth = c.get(Calendar.MONTH) + 1;
		t.iDay = c.get(Calendar.DAY_OF_MONTH);
		t.iHour = c.get(Calendar.HOUR_OF_DAY);
		t.iMinute = c.get(Calendar.MINUTE);
		t.iSecond = c.get(Calendar.SECOND);
		return t;
	}

	/** The file as a record search reports it. */
	private static TVideoFile file(Map<String, Object> rec) {
		TDateTime b = time((long) rec.get("begin")), e = time((long) rec.get("end"));
		TVideoFile f = new TVideoFile();
		f.FileName = (String) rec.get("FileName");
		f.nFileType = (int) rec.get("type");
		f.syear = (short) b.iYear;
		f.smonth = (short) b.iMonth;
		f.sday = (byte) b.iDay;
		f.shour = (byte) b.iHour;
		f.sminute = (byte) b.iMinute;
		f.ssecond = (byte) b.iSecond;
		f.eyear = (short) e.iYear;
		f.emonth = (short) e.iMonth;
		f.eday = (byte) e.iDay;
		f.ehour = (byte) e.iHour;
		f.eminute = (byte) e.iMinute;
		f.esecond = (byte) e.iSecond;
		return f;
	}

	/** How far past begin the moment shown in v lies, in ms (huge when before begin). */
	private static long shownAfter(ImageView v, long begin) {
		// The difference of time codes is taken modulo 2^CODE_BITS, and each step is 100 ms; a
		// picture half a second before begin wraps to (2^CODE_BITS - 5) * 100.
		return ((SimCamera.codeShown(pixels(v), SimCamera.WIDTH, SimCamera.HEIGHT) - SimCamera.code(begin)) & (1 << SimCamera.CODE_BITS) - 1) * 100L;
	}

	private PlayerCore player(ImageView v) {
		PlayerCore pc = player();
		pc.InitParam(connect(cam1, 1, "secret"), v);
		return pc;
	}

	@Test
	public void c3PlayRecordedFileThenTheNext() {
		PlayerCore pc = player(view);
		pc.Play(file(normal));
		waitFor("the recording", 10000, () -> showsCamera(view, cam1, 1) && pc.GetPlayFile_CurPlayPos() > 1000);
		assertEquals(30000, pc.GetFileAllTime_Int());
		int pos = pc.GetPlayFile_CurPlayPos();
		// The reported position and the time code on screen must agree to within 1.5 s.
		assertTrue(pos + " vs " + shownAfter(view, ten), Math.abs(shownAfter(view, ten) - pos) < 1500);
		assertTrue(Math.abs(pc.GetCurrentPlayTime_Int() - pos) < 1500);
		waitFor("the position moving", 5000, () -> pc.GetPlayFile_CurPlayPos() > pos);
		pc.PlayNextFile(file(alarm));
		waitFor("the next recording", 10000, () -> shownAfter(view, ten + 60000) < 20000);
		assertEquals(20000, pc.GetFileAllTime_Int());
		// Play is called while the asynchronous stop is still running. Once isStoping clears, a
		// fresh Play must reach state 1.
		pc.StopAsync();
		pc.Play(file(normal));
		waitFor("the stop", 5000, () -> !pc.isStoping);
		pc.Play(file(normal));
		waitFor("a play after the stop", 10000, () -> pc.GetPlayerState() == 1);
		pc.Stop();
	}

	@Test
	public void c3PlayTimeRangeEventTypeAndPartOfAFile() {
		ImageView rangeView = new ImageView(RuntimeEnvironment.getApplication());
		PlayerCore range = player(rangeView);
		// The range from 50 s to 90 s after ten misses the first recording, which ends at 30 s. So
		// the alarm recording, from 60 s to 80 s, is shown, and the position must cover at least
		// the 10 s gap before it.
		range.PlayTimeFile(time(ten + 50000), time(ten + 90000), 0);
		waitFor("the recording in the range", 10000, () -> showsCamera(rangeView, cam1, 1) && shownAfter(rangeView, ten + 60000) < 20000);
		assertTrue(range.GetPlayFile_CurPlayPos() >= 10000);
		range.Stop();

		ImageView eventView = new ImageView(RuntimeEnvironment.getApplication());
		PlayerCore event = player(eventView);
		// The range spans both recordings, but type 2 matches only the alarm recording, which must
		// be the one shown.
		event.PlayTimeFile(time(ten), time(ten + 120000), 0, 2, 0, null);
		waitFor("the alarm recording", 10000, () -> showsCamera(eventView, cam1, 1) && shownAfter(eventView, ten + 60000) < 20000);
		event.Stop();

		ImageView partView = new ImageView(RuntimeEnvironment.getApplication());
		PlayerCore part = player(partView);
		// Five seconds from the middle of the first file: the picture must fall between 10 s and
		// 15 s, and the total time becomes 5000.
		part.PlayTimeFile(file(normal), time(ten + 10000), time(ten + 15000));
		waitFor("part of the file", 10000, () -> showsCamera(partView, cam1, 1) && shownAfter(partView, ten + 10000) < 5000);
		assertEquals(5000, part.GetFileAllTime_Int());
		part.Stop();
	}

	@Test
	public void c5PauseResumeSeekAndSpeed() {
		PlayerCore pc = player(view);
		pc.Play(file(normal));
		waitFor("playing", 10000, () -> showsCamera(view, cam1, 1) && pc.GetPlayFile_CurPlayPos() > 500);
		pc.Pause();
		idle(300);
		int pos = pc.GetPlayFile_CurPlayPos(), code = SimCamera.codeShown(pixels(view), SimCamera.WIDTH, SimCamera.HEIGHT), clock = pc.GetCurrentPlayTime_Int();
		// The test expects state 6 while paused and 1 while playing.
		assertEquals(6, pc.PlayCoreGetCameraPlayerState());
		assertEquals(6, pc.GetPlayerState());
		// During 700 ms of pause, the position, the play clock and the picture's time code must
		// not change.
		idle(700);
		assertEquals(pos, pc.GetPlayFile_CurPlayPos());
		assertEquals(clock, pc.GetCurrentPlayTime_Int());
		assertEquals(code, SimCamera.codeShown(pixels(view), SimCamera.WIDTH, SimCamera.HEIGHT));

		pc.Resume();
		waitFor("resumed", 5000, () -> pc.GetPlayFile_CurPlayPos() > pos);
		assertEquals(1, pc.GetPlayerState());
		// Seeks to 20 s; both the reported position and the picture must reach 20000 ms.
		assertTrue(pc.SeekFilePos(20, 0));
		waitFor("the picture 20 s in", 5000, () -> pc.GetPlayFile_CurPlayPos() >= 20000 && shownAfter(view, ten) >= 20000);
		assertTrue(pc.GetCurrentPlayTime_Int() >= 20000);

		pc.SetPlayBackSpeed(PlayerCore.NPC_D_MON_CSD_PLAYBACK_TYPE_SLOW, PlayerCore.NPC_D_MON_CSD_PLAYBACK_SPEED_TWO);
		int slowFrom = pc.GetPlayFile_CurPlayPos();
		idle(1500);
		int slow = pc.GetPlayFile_CurPlayPos() - slowFrom;
		// Over 1.5 s of wall time, half speed should advance about 750 ms, so 300 to 1100 is
		// accepted.
		assertTrue("half speed: " + slow, slow > 300 && slow < 1100);
		pc.SetPlayBackSpeed(PlayerCore.NPC_D_MON_CSD_PLAYBACK_TYPE_FAST, PlayerCore.NPC_D_MON_CSD_PLAYBACK_SPEED_TWO);
		int fastFrom = pc.GetPlayFile_CurPlayPos();
		idle(1500);
		int fast = pc.GetPlayFile_CurPlayPos() - fastFrom;
		// Double speed should advance about 3000 ms in 1.5 s; more than 1700 is required.
		assertTrue("double speed: " + fast, fast > 1700);
		pc.Stop();
	}
}
