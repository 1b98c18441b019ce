/*
 * Wraps a native stream parser behind instance methods. The constructor builds reusable alarm,
 * video-file and source-frame objects and asks Initialize for a handle. Each public method then
 * forwards its arguments, with that handle first, to a matching private static native function and
 * returns whatever that function returns. The class keeps no playback state of its own, so status,
 * channel count and frames left are always read from native code. The frame, alarm, video-file and
 * channel getters pass a Java object along with the handle.
 */
package com.stream;

import com.Player.Source.Date_Time;
import com.Player.Source.TAlarmFrame;
import com.Player.Source.TDvrInfoSetting;
import com.Player.Source.TSourceFrame;
import com.Player.Source.TVideoFile;

import java.nio.ByteBuffer;

public class AllStreamParser {
	static {
		// Runs once when the class is initialized; if the native library cannot be loaded, the
		// class fails to initialize and no instance can be made.
		System.loadLibrary("AllStreamParser");
	}

	/**
	 * Native handle returned by Initialize in the constructor; every wrapper passes it unchanged
	 * as the first argument, and nothing in this class reassigns it afterward.
	 */
	private long m_AllStreamParserHandle = 0;

	/**
	 * These result objects are created once in the constructor and handed to the matching native
	 * getter on every call, so successive calls of a getter pass the very same instance.
	 */
	public TAlarmFrame m_AlarmFrame;
	public TVideoFile m_VideoFile;
	public TSourceFrame m_SourceFrame;

	/**
	 * Stays null until getOneChanelInfo runs, which replaces it with a fresh object on each call.
	 */
	public TDvrInfoSetting m_DeviceSetting;

	public AllStreamParser(int rtspType) {
		m_AlarmFrame = new TAlarmFrame();
		m_VideoFile = new TVideoFile();
		m_SourceFrame = new TSourceFrame();
		m_DeviceSetting = null;
		m_AllStreamParserHandle = Initialize(rtspType);
	}

	public void destroy() {
		Destroy(m_AllStreamParserHandle);
	}

	public int play() {
		return Play(m_AllStreamParserHandle);
	}

	public int playVideoFile(TVideoFile videoFile) {
		return PlayVideoFile(m_AllStreamParserHandle, videoFile);
	}

	public int seek(Date_Time seekTime) {
		return Seek(m_AllStreamParserHandle, seekTime);
	}

	public void stop() {
		Stop(m_AllStreamParserHandle);
	}

	public int prepare(String url, int rtspTransType, String recordPathBase,
			String recordName, int recordType, int recordMaxSec) {
		return Prepare(m_AllStreamParserHandle, url, rtspTransType,
				recordPathBase, recordName, recordType, recordMaxSec);
	}

	public int prepareEx(String url, int rtspTransType) {
		return PrepareEx(m_AllStreamParserHandle, url, rtspTransType);
	}

	public void setCompanyIdentity(String companyIdentity) {
		SetCompanyIdentity(m_AllStreamParserHandle, companyIdentity);
	}

	public int getStatus() {
		return GetStatus(m_AllStreamParserHandle);
	}

	public int getChannelNum() {
		return GetChannelNum(m_AllStreamParserHandle);
	}

	public int switchChannel(int channelIndex) {
		return SwitchChannel(m_AllStreamParserHandle, channelIndex);
	}

	public int getDeviceSetting() {
		return GetDeviceSetting(m_AllStreamParserHandle);
	}

	public void setPtzCmd(int command, int action, int reserve1) {
		SetPtzCmd(m_AllStreamParserHandle, command, action, reserve1);
	}

	public void setPtzCmdEx(int channel, int command, int speed) {
		SetPtzCmdEx(m_AllStreamParserHandle, channel, command, speed);
	}

	public int setDeviceSetting(TDvrInfoSetting dvrInfoSetting) {
		return SetDeviceSetting(m_AllStreamParserHandle, dvrInfoSetting);
	}

	/**
	 * Allocates a new TDvrInfoSetting on every call and keeps it in m_DeviceSetting, so an object
	 * a caller got earlier is not the one passed to the next native call.
	 */
	public TDvrInfoSetting getOneChanelInfo() {
		m_DeviceSetting = new TDvrInfoSetting();
		return GetOneChanelInfo(m_AllStreamParserHandle, m_DeviceSetting);
	}

	/**
	 * The video and audio getters both hand the same m_SourceFrame instance to native code; copy
	 * any fields that must be kept before the next call of either getter.
	 */
	public TSourceFrame getOneFrame(ByteBuffer pDataBuffer) {
		return GetOneFrame(m_AllStreamParserHandle, pDataBuffer, m_SourceFrame);
	}

	public TSourceFrame getOneAudioFrame(ByteBuffer pDataBuffer) {
		return GetOneAudioFrame(m_AllStreamParserHandle, pDataBuffer,
				m_SourceFrame);
	}

	public int getVideoFrameLeft() {
		return GetVideoFrameLeft(m_AllStreamParserHandle);
	}

	public int getAudioFrameLeft() {
		return GetAudioFrameLeft(m_AllStreamParserHandle);
	}

	public TAlarmFrame getOneAlarm() {
		return GetOneAlarm(m_AllStreamParserHandle, m_AlarmFrame);
	}

	public TVideoFile getOneVideoFile() {
		return GetOneVideoFile(m_AllStreamParserHandle, m_VideoFile);
	}

	public int searchVideoFile(Date_Time videoBeginDate, Date_Time videoEndDate,
			int alarm, int includePobo) {
		return SearchVideoFile(m_AllStreamParserHandle, videoBeginDate,
				videoEndDate, alarm, includePobo);
	}

	public int pause() {
		return Pause(m_AllStreamParserHandle);
	}

	public int resume() {
		return Resume(m_AllStreamParserHandle);
	}

	private static native int Pause(long AllStreamParserHandle);

	private static native int Resume(long AllStreamParserHandle);

	private static native int GetDeviceSetting(long AllStreamParserHandle);

	private static native TDvrInfoSetting GetOneChanelInfo(
			long AllStreamParserHandle, TDvrInfoSetting dvrSetting);

	private static native int SetDeviceSetting(long AllStreamParserHandle,
			TDvrInfoSetting dvrSetting);

	private static native int SearchVideoFile(long AllStreamParserHandle,
			Date_Time videoBeginDate, Date_Time videoEndDate, int alarm,
			int includePobo);

	private static native TAlarmFrame GetOneAlarm(long AllStreamParserHandle,
			TAlarmFrame alarmFrame);

	private static native TVideoFile GetOneVideoFile(long AllStreamParserHandle,
			TVideoFile videoFilen);

	private static native TSourceFrame GetOneFrame(long AllStreamParserHandle,
			ByteBuffer buf, TSourceFrame frame);

	private static native TSourceFrame GetOneAudioFrame(
			long AllStreamParserHandle, ByteBuffer buf, TSourceFrame frame);

	/**
	 * Returns the handle the constructor stores; its int argument is the constructor's rtspType,
	 * passed through as is.
	 */
	private static native long Initialize(int rtspType);

	private static native int Prepare(long AllStreamParserHandle, String url,
			int rtspTransType, String recordPathBase, String recordName,
			int recordType, int recordMaxSec);

	private static native int PrepareEx(long AllStreamParserHandle, String url,
			int rtspTransType);

	private static native void SetPtzCmd(long AllStreamParserHandle,
			int command, int action, int reserve1);

	private static native void SetPtzCmdEx(long AllStreamParserHandle,
			int channel, int command, int speed);

	private static native int Play(long AllStreamParserHandle);

	private static native int PlayVideoFile(long AllStreamParserHandle,
			TVideoFile videoFile);

	private static native int Seek(long AllStreamParserHandle, Date_Time seekTime);

	private static native void Stop(long AllStreamParserHandle);

	private static native int GetStatus(long AllStreamParserHandle);

	private static native int GetVideoFrameLeft(long AllStreamParserHandle);

	private static native int GetAudioFrameLeft(long AllStreamParserHandle);

	private static native int GetChannelNum(long AllStreamParserHandle);

	private static native int SwitchChannel(long AllStreamParserHandle,
			int channelIndex);

	private static native void Destroy(long AllStreamParserHandle);

	private static native void SetCompanyIdentity(long AllStreamParserHandle,
			String companyIdentity);
}
