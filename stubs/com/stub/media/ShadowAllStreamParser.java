// Stand-in for libAllStreamParser: a Robolectric shadow of com.stream.AllStreamParser whose natives reach the simulated devices through LiveParser.
package com.stub.media;

import com.Player.Source.Date_Time;
import com.Player.Source.TAlarmFrame;
import com.Player.Source.TDvrInfoSetting;
import com.Player.Source.TSourceFrame;
import com.Player.Source.TVideoFile;
import com.stream.AllStreamParser;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.nio.ByteBuffer;

@Implements(AllStreamParser.class)
public class ShadowAllStreamParser {

	@Implementation
	protected static long Initialize(int rtspType) {
		return LiveParser.initialize();
	}

	@Implementation
	protected static int Prepare(long h, String url, int rtspTransType, String recordPathBase, String recordName, int recordType, int recordMaxSec) {
		return LiveParser.prepare(h, url);
	}

	@Implementation
	protected static int PrepareEx(long h, String url, int rtspTransType) {
		return LiveParser.prepare(h, url);
	}

	@Implementation
	protected static int Play(long h) {
		return LiveParser.play(h);
	}

	@Implementation
	protected static int GetStatus(long h) {
		return LiveParser.status(h);
	}

	@Implementation
	protected static TSourceFrame GetOneFrame(long h, ByteBuffer buf, TSourceFrame frame) {
		return LiveParser.frame(h, buf, true);
	}

	@Implementation
	protected static TSourceFrame GetOneAudioFrame(long h, ByteBuffer buf, TSourceFrame frame) {
		return LiveParser.frame(h, buf, false);
	}

	@Implementation
	protected static int GetVideoFrameLeft(long h) {
		return LiveParser.left(h, true);
	}

	@Implementation
	protected static int GetAudioFrameLeft(long h) {
		return LiveParser.left(h, false);
	}

	@Implementation
	protected static int GetChannelNum(long h) {
		return LiveParser.channels(h);
	}

	@Implementation
	protected static void SetPtzCmd(long h, int command, int speed, int channel) {
		LiveParser.ptz(h, channel, command, speed);
	}

	// The sources pass command, speed and channel, in this order.
	@Implementation
	protected static void SetPtzCmdEx(long h, int command, int speed, int channel) {
		LiveParser.ptz(h, channel, command, speed);
	}

	@Implementation
	protected static int GetDeviceSetting(long h) {
		return LiveParser.deviceSetting(h);
	}

	@Implementation
	protected static TDvrInfoSetting GetOneChanelInfo(long h, TDvrInfoSetting setting) {
		return LiveParser.nextChannel(h, setting);
	}

	@Implementation
	protected static int SetDeviceSetting(long h, TDvrInfoSetting setting) {
		return LiveParser.setDeviceSetting(h, setting);
	}

	@Implementation
	protected static int SearchVideoFile(long h, Date_Time begin, Date_Time end, int alarm, int includePobo) {
		return LiveParser.search(h, begin, end, alarm);
	}

	@Implementation
	protected static TVideoFile GetOneVideoFile(long h, TVideoFile file) {
		return LiveParser.nextFile(h, file);
	}

	@Implementation
	protected static int Pause(long h) {
		return LiveParser.control(h, 1);
	}

	@Implementation
	protected static int Resume(long h) {
		return LiveParser.control(h, 2);
	}

	@Implementation
	protected static int PlayVideoFile(long h, TVideoFile file) {
		return LiveParser.playFile(h, file);
	}

	@Implementation
	protected static int Seek(long h, Date_Time t) {
		return LiveParser.seek(h, t);
	}

	@Implementation
	protected static int SwitchChannel(long h, int channel) {
		return LiveParser.switchChannel(h, channel);
	}

	@Implementation
	protected static TAlarmFrame GetOneAlarm(long h, TAlarmFrame frame) {
		return LiveParser.alarm(h, frame);
	}

	@Implementation
	protected static void SetCompanyIdentity(long h, String companyIdentity) {
		LiveParser.company(h, companyIdentity);
	}

	@Implementation
	protected static void Stop(long h) {
		LiveParser.stop(h);
	}

	@Implementation
	protected static void Destroy(long h) {
		LiveParser.destroy(h);
	}
}
