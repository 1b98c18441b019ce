/*
 * Plays a simulated camera through PlayerCore and checks two things: each control call reaches the
 * camera with the given arguments, and settings written through the player read back. The helper
 * playing starts a connected player, and lastArgs reads the newest entry of cam1.controls and
 * checks its command name. Some calls are recorded later, on a background path, so the test first
 * waits for the control list to reach the expected size and only then reads it. The settings test
 * calls the per-connection-string methods on a player that is not playing, then starts one to read
 * lists.
 */
package com.Player.Core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.Player.Source.TAlarmMotionDetect;
import com.Player.Source.TAlarmProbe;
import com.Player.Source.TCameraParam;
import com.Player.Source.TDevAlarmEvent;
import com.Player.Source.TDevChannelInfo;
import com.Player.Source.TDevCodec;
import com.Player.Source.TDevRecordType;
import com.Player.Source.TDevSnapShot;
import com.Player.Source.TImageColor;
import com.Player.Source.TKeyboardCmd;
import com.Player.Source.TLockControl;
import com.stub.media.SimCamera;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** C9 controls and C10 settings and lists through PlayerCore, on a simulated camera. */
public class DevicePlayerCoreTest extends MediaTestBase {

	/**
	 * isQueryDevInfo is set before InitParam and Play, and the wait treats a non-null
	 * tDevNodeInfor as the sign of a finished connection, failing the test after 10 seconds.
	 */
	private PlayerCore playing(String conn) {
		PlayerCore pc = player();
		pc.isQueryDevInfo = true;
		pc.InitParam(conn, view);
		pc.Play();
		waitFor("connected", 10000, () -> pc.tDevNodeInfor != null);
		return pc;
	}

	/**
	 * Only the newest recorded control is examined, so call this after the expected command has
	 * been recorded; a different command name fails the assertion.
	 */
	private Object lastArgs(String cmd) {
		Map<String, Object> last = cam1.controls.get(cam1.controls.size() - 1);
		assertEquals(cmd, last.get("cmd"));
		return last.get("args");
	}

	@Test
	public void c9_controlsThroughThePlayerReachTheDevice() {
		// A second channel makes channel 1 valid for the switch further down.
		cam1.channels.add("CH2");
		PlayerCore pc = playing(connect(cam1, 0, "secret"));
		// SetPtzEx answers 0 and its arguments are already recorded on return, so no wait is
		// needed.
		assertEquals(0, pc.SetPtzEx(21, 5, 0, 0));
		assertEquals(Arrays.asList(21, 5, 0, 0), lastArgs("ptz"));
		// The two-argument SetPtz is recorded later and in the four-argument form, here with 22
		// first and the speed 4 second.
		pc.SetPtz(10, 4);
		waitFor("PTZ down", 2000, () -> cam1.controls.size() == 2);
		assertEquals(Arrays.asList(22, 4, 0, 0), lastArgs("ptz"));
		// The lock command returns 1 and shows up as a ptz control whose first value is 9.
		assertEquals(1, pc.SendOpenLockCmd("12345678"));
		waitFor("lock command", 2000, () -> cam1.controls.size() == 3);
		assertEquals(9, ((List<?>) lastArgs("ptz")).get(0));
		TLockControl lock = new TLockControl();
		lock.sPassword = "4321";
		// Structured arguments reach the device as maps keyed by field name, after the channel
		// number.
		assertEquals(0, pc.CameraSetLock(1, lock));
		List<?> lockArgs = (List<?>) lastArgs("lock");
		assertEquals(1, lockArgs.get(0));
		assertEquals("4321", ((Map<?, ?>) lockArgs.get(1)).get("sPassword"));
		TKeyboardCmd key = new TKeyboardCmd();
		key.iCmd = 5;
		assertEquals(0, pc.CameraKeyboard(key));
		assertEquals(5, ((Map<?, ?>) ((List<?>) lastArgs("keyboard")).get(0)).get("iCmd"));
		TImageColor colour = new TImageColor(), back = new TImageColor();
		colour.iBrightness = 70;
		assertEquals(1, pc.CameraSetVideoImageColor(colour));
		assertEquals(0, pc.CameraGetVideoImageColor(back));
		assertEquals(70, back.iBrightness);
		// The handle returned by ComOpen is passed back unchanged to the send and close calls.
		int com = pc.CameraPlayerCore_ComOpen(1, 9600, 8, 1, 0, 0);
		assertEquals(Arrays.asList(1, 9600, 8, 1, 0, 0), lastArgs("comOpen"));
		// The length argument 2 limits what is sent, so only "AT" of "AT+X" arrives.
		assertEquals(0, pc.CameraPlayerCore_ComSendData(1, com, "AT+X".getBytes(), 2));
		assertArrayEquals("AT".getBytes(), (byte[]) ((List<?>) lastArgs("comSend")).get(1));
		assertEquals(0, pc.CameraPlayerCore_ComClose(1, com));
		assertArrayEquals("x".getBytes(), pc.CallCustomFunc(9, "x".getBytes()));
		assertEquals(9, ((List<?>) lastArgs("custom")).get(0));
		// lastArgs is called here only for its check that the newest command is a snapshot.
		assertEquals(0, pc.remoteSnapShot(new TDevSnapShot()));
		lastArgs("snapshot");
		// The monitor mode is stored in the camera's settings under "Kl", not among the controls.
		assertEquals(0, pc.KlSetMonitorMode(2));
		assertEquals(2, ((Map<?, ?>) cam1.settings.get("Kl")).get("monitor"));
		pc.RequForceIFrame();
		assertEquals(0, pc.CameraSwitchChannel(1, 0));
		assertEquals(1, pc.CameraQueryChInfo().iChNo);
		// Channel 7 does not exist with two channels, so the switch returns 151 and the current
		// channel stays 1.
		assertEquals(151, pc.CameraSwitchChannel(7, 0));
		assertEquals(1, pc.CameraQueryChInfo().iChNo);
		waitFor("a picture", 10000, () -> pixels(view) != null);
		while (cam1.channels.size() <= SimCamera.SMALL_CHANNEL) cam1.channels.add("CH");
		assertEquals(0, pc.CameraSwitchChannel(SimCamera.SMALL_CHANNEL, 0));
		// Index of the pixel 24 rows above the bottom edge, in the middle column of a small frame;
		// its colour identifies the channel.
		int small = (SimCamera.SMALL_HEIGHT - 24) * SimCamera.SMALL_WIDTH + SimCamera.SMALL_WIDTH / 2;
		// Both the frame size and the channel colour must match, so an old full-size frame cannot
		// pass.
		waitFor("pictures of the new size", 10000, () -> {
			int[] p = pixels(view);
			return p != null && p.length == SimCamera.SMALL_WIDTH * SimCamera.SMALL_HEIGHT && near(SimCamera.rgb(cam1.umid, SimCamera.SMALL_CHANNEL), p[small]);
		});
		int code = SimCamera.codeShown(pixels(view), SimCamera.SMALL_WIDTH, SimCamera.SMALL_HEIGHT);
		// A changing time code shows that new frames keep arriving after the size change.
		waitFor("the view updating", 5000, () -> SimCamera.codeShown(pixels(view), SimCamera.SMALL_WIDTH, SimCamera.SMALL_HEIGHT) != code);
		pc.Stop();
	}

	@Test
	public void c10_settingsAndListsThroughThePlayer() {
		cam1.channels.add("CH2");
		// c0 and c1 name channels 0 and 1 of cam1, and each keeps its own settings.
		String c0 = connect(cam1, 0, "secret"), c1 = connect(cam1, 1, "secret");
		PlayerCore pc = player();
		TAlarmMotionDetect motion = new TAlarmMotionDetect(), got = new TAlarmMotionDetect();
		motion.iSensitivity = 4;
		// Setters return 1 and getters 0 on success throughout this test.
		assertEquals(1, pc.CameraSetAlarmMotion(c1, motion));
		assertEquals(0, pc.CameraGetAlarmMotionEx(0, c1, got));
		assertEquals(4, got.iSensitivity);
		String other = connect(cam2, 0, "1234");
		motion.iSensitivity = 6;
		assertEquals(1, pc.CameraSetAlarmMotion(other, motion));
		assertEquals(0, pc.CameraGetAlarmMotion(other, got));
		assertEquals(6, got.iSensitivity);
		got = new TAlarmMotionDetect();
		// Channel 0 was never set, so a fresh object reads back sensitivity 0, unaffected by
		// channel 1 and cam2.
		assertEquals(0, pc.CameraGetAlarmMotion(c0, got));
		assertEquals(0, got.iSensitivity);
		TAlarmProbe probe = new TAlarmProbe(), probeBack = new TAlarmProbe();
		probe.iDelay = 3;
		assertEquals(1, pc.CameraSetAlarmProbe(c0, probe));
		assertEquals(0, pc.CameraGetAlarmProbe(c0, probeBack));
		assertEquals(3, probeBack.iDelay);
		TCameraParam param = new TCameraParam(), paramBack = new TCameraParam();
		param.iMirror = 1;
		assertEquals(1, pc.CameraSetCameraParam(c1, param));
		assertEquals(0, pc.CameraGetCameraParamEx(1, c1, paramBack));
		assertEquals(1, paramBack.iMirror);
		// Two channels with the right password, -102 with a wrong one.
		assertEquals(2, pc.CameraGetDevChNum(0, cam1.ip, cam1.port, "admin", "secret", 0, 1));
		assertEquals(-102, pc.CameraGetDevChNum(0, cam1.ip, cam1.port, "admin", "bad", 0, 1));

		// The earlier pc was never started; a playing player on c1 replaces it for the codec and
		// list calls.
		pc = playing(c1);
		TDevCodec codec = new TDevCodec();
		codec.iBitRate = 256;
		assertEquals(1, pc.CameraSetDevCodec(codec));
		assertEquals(256, pc.CameraGetDevCodec().iBitRate);
		List<String> names = new ArrayList<>();
		// Each query fills a list that the matching GetNext call drains in order until it returns
		// null, so names collects channels, then record types, then alarm types.
		assertEquals(0, pc.QueryChannleList(c0));
		for (TDevChannelInfo ch; (ch = pc.GetNextChannel()) != null; ) names.add(ch.sDevName);
		assertEquals(0, pc.QueryRecordTypeList(c0));
		for (TDevRecordType t; (t = pc.GetNextRecordType()) != null; ) names.add(t.name);
		assertEquals(0, pc.CameraCallCustomFuncQueryDevAlarmType(c0));
		for (TDevAlarmEvent e; (e = pc.Camera_GetNextAlarmType()) != null; ) names.add(e.alarmName);
		assertEquals(Arrays.asList("CH1", "CH2", "Alarm", "Manual", "Timer", "Motion", "Probe"), names);
		pc.Stop();
	}
}
