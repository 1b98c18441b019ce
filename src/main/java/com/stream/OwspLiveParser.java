/*
 * Wraps a second native live parser with the same shape as the stream parser wrapper. The
 * constructor builds reusable alarm, video-file and source-frame objects and obtains a handle from
 * Initialize. Each public method then forwards its arguments, with that handle first, to a private
 * static native function and returns whatever that function returns. No playback state is kept in
 * Java, so status, channels and frames left always come from native code.
 */
package com.stream;

import com.Player.Source.Date_Time;
import com.Player.Source.TAlarmFrame;
import com.Player.Source.TDvrInfoSetting;
import com.Player.Source.TSourceFrame;
import com.Player.Source.TVideoFile;

import java.nio.ByteBuffer;

public class OwspLiveParser {
	static {
		// Runs once at class initialization; a missing library makes the class fail to initialize.
		System.loadLibrary("OwspLiveParser");
	}

	/**
	 * Native handle from Initialize, stored by the constructor and passed unchanged to every other
	 * native call; nothing here reassigns it.
	 */
	private long 			m_OwspLiveParserHandle = 0;
	
	/**
	 * Created once and handed to the matching native getter on every call, so repeated calls of
	 * one getter pass the same instance.
	 */
	public TAlarmFrame 		m_AlarmFrame;
	public TVideoFile  		m_VideoFile;
	public TSourceFrame		m_SourceFrame;
	
	/**
	 * Null until getOneChanelInfo runs; each call then replaces it with a new object.
	 */
	public TDvrInfoSetting   m_DeviceSetting;
	
	public OwspLiveParser(int rtspType){
		m_AlarmFrame = new TAlarmFrame();
		m_VideoFile = new TVideoFile();
		m_SourceFrame = new TSourceFrame();
		m_DeviceSetting = null;
		m_OwspLiveParserHandle = Initialize(rtspType);
	}

	public void destroy(){
		Destroy(m_OwspLiveParserHandle);
	}

	public int play(){
		return Play(m_OwspLiveParserHandle);
	}

	public int playVideoFile(TVideoFile videoFile){
		return PlayVideoFile(m_OwspLiveParserHandle, videoFile);
	}
	public int seek(Date_Time seekTime){
		return Seek(m_OwspLiveParserHandle, seekTime);
	}
	
	public void stop(){
		Stop(m_OwspLiveParserHandle);
	}
	
	public int prepare(String url, int rtspTransType, String recordPathBase, String recordName, int recordType, int recordMaxSec){
		return Prepare(m_OwspLiveParserHandle, url, rtspTransType, recordPathBase, recordName, recordType, recordMaxSec);
	}

	public int prepareEx(String url, int rtspTransType){
		return PrepareEx(m_OwspLiveParserHandle, url, rtspTransType);
	}

	public void setCompanyIdentity(String companyIdentity){
		SetCompanyIdentity(m_OwspLiveParserHandle, companyIdentity);
	}
	
	public int getStatus(){
		return GetStatus(m_OwspLiveParserHandle);
	}
	public int getVideoFrameLeft(){
		return GetVideoFrameLeft(m_OwspLiveParserHandle);
	}
	public int getAudioFrameLeft(){
		return GetAudioFrameLeft(m_OwspLiveParserHandle);
	}
	
	public int getChannelNum(){
		return GetChannelNum(m_OwspLiveParserHandle);
	}
	
	public int switchChannel(int channelIndex){
		return SwitchChannel(m_OwspLiveParserHandle,channelIndex);
	}
	
	public int getDeviceSetting(){
		return GetDeviceSetting(m_OwspLiveParserHandle);
	}
	     
	public void setPtzCmd(int command, int action, int reserve1){
		SetPtzCmd(m_OwspLiveParserHandle,command,action,reserve1);
	}
	
	public void setPtzCmdEx(int channel,int command, int speed){
		SetPtzCmdEx(m_OwspLiveParserHandle,channel,command,speed);
	}
	
	public int setDeviceSetting(TDvrInfoSetting dvrInfoSetting){
		return SetDeviceSetting(m_OwspLiveParserHandle, dvrInfoSetting);
	}
	
	/**
	 * A new TDvrInfoSetting is made per call, so an object returned earlier is not the one passed
	 * to the next native call.
	 */
	public TDvrInfoSetting getOneChanelInfo(){
		m_DeviceSetting = new TDvrInfoSetting();
		return GetOneChanelInfo(m_OwspLiveParserHandle, m_DeviceSetting);
	}
	
	/**
	 * Video and audio getters both pass the same m_SourceFrame instance; copy any fields that must
	 * be kept before calling either getter again.
	 */
	public TSourceFrame getOneFrame(ByteBuffer pDataBuffer){
		return GetOneFrame(m_OwspLiveParserHandle, pDataBuffer, m_SourceFrame);
	}
	
	public TSourceFrame getOneAudioFrame(ByteBuffer pDataBuffer){
		return GetOneAudioFrame(m_OwspLiveParserHandle,pDataBuffer,m_SourceFrame);
	}
	
	public TAlarmFrame getOneAlarm(){
		return GetOneAlarm(m_OwspLiveParserHandle,m_AlarmFrame);
	}
	
	public TVideoFile getOneVideoFile(){
		return GetOneVideoFile(m_OwspLiveParserHandle,m_VideoFile);
	}

	public int searchVideoFile(Date_Time videoBeginDate, Date_Time videoEndDate, int alarm, int includePobo){
		return SearchVideoFile(m_OwspLiveParserHandle,videoBeginDate,videoEndDate,alarm,includePobo);
	}

	public int pause(){
		return Pause(m_OwspLiveParserHandle);
	}
	public int resume(){
		return Resume(m_OwspLiveParserHandle);
	}
	
	/**
	 * Every native function here is called by exactly one wrapper, and each one except Initialize
	 * takes the handle as its first argument.
	 */
	private static  native int     	 Pause (long OwspLiveParserHandle);
	private static  native int       Resume(long OwspLiveParserHandle);
	private static  native int       GetDeviceSetting(long OwspLiveParserHandle);
	private static  native TDvrInfoSetting GetOneChanelInfo(long OwspLiveParserHandle, TDvrInfoSetting dvrSetting);
	private static  native int       SetDeviceSetting(long OwspLiveParserHandle, TDvrInfoSetting dvrSetting);
	private static  native int       SearchVideoFile(long OwspLiveParserHandle, Date_Time videoBeginDate, Date_Time videoEndDate, int alarm, int includePobo);
	private static  native TAlarmFrame        GetOneAlarm(long OwspLiveParserHandle,TAlarmFrame alarmFrame);
	private static  native TVideoFile         GetOneVideoFile(long OwspLiveParserHandle, TVideoFile videoFilen);
	private static  native TSourceFrame       GetOneFrame(long OwspLiveParserHandle,ByteBuffer buf, TSourceFrame frame);
	private static  native TSourceFrame       GetOneAudioFrame(long OwspLiveParserHandle,ByteBuffer buf, TSourceFrame frame);
	/**
	 * Receives the constructor's rtspType unchanged and returns the handle the constructor stores.
	 */
	private static  native long      Initialize(int rtspType);
	private static  native int       Prepare(long OwspLiveParserHandle, 
			String url, 
			int rtspTransType,
			String recordPathBase, 
			String recordName, 
			int recordType,
			int recordMaxSec);
	private static  native int       PrepareEx(long OwspLiveParserHandle, 
			String url, 
			int rtspTransType );
	private static  native void      SetPtzCmd(long OwspLiveParserHandle, int command, int action, int reserve1);
	private static  native void      SetPtzCmdEx(long OwspLiveParserHandle, int channel, int command, int speed);
	private static  native int       Play     (long OwspLiveParserHandle);
	private static  native int       PlayVideoFile(long OwspLiveParserHandle, TVideoFile videoFile);
	private static  native int       Seek     (long OwspLiveParserHandle, Date_Time time);
	private static  native void      Stop     (long OwspLiveParserHandle);
	private static  native int       GetStatus(long OwspLiveParserHandle);
	private static  native int       GetChannelNum(long OwspLiveParserHandle);
	private static  native int       GetVideoFrameLeft(long OwspLiveParserHandle);
	private static  native int       GetAudioFrameLeft(long OwspLiveParserHandle);  
	private static  native int       SwitchChannel(long OwspLiveParserHandle,int channelIndex);
	private static  native void      Destroy  (long OwspLiveParserHandle);
	private static native void         SetCompanyIdentity(long OwspLiveParserHandle, String companyIdentity );
}
