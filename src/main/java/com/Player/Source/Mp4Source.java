/*
 * Adapts an Mp4StreamParser to the player's common source interface. InitParam(String, PlayerCore)
 * stores the path and player core. Play() then rebuilds the parser, prepares it with the stored
 * address, credentials and channel, applies any speed set on the player core and starts playback.
 * The player pulls frames with GetNextVideoFrame and GetNextAudioFrame, which read into buffers
 * that Play allocates and copy each frame into its own array. Stop destroys the parser and drops
 * those buffers. Many of the remaining interface methods return fixed values.
 */
package com.Player.Source;

import android.util.Log;

import com.Player.Core.PlayGlCore;
import com.Player.Core.PlayerCore;
import com.stream.Mp4StreamParser;

import java.nio.ByteBuffer;

public class Mp4Source implements SourceInterface
{
	/**
	 * Reset to 0 by Stop, StopandRelease and each successful frame read; nothing in this class
	 * increases it.
	 */
	public int checkconnection=0;
	public int CurChanelIndex=0;
	/**
	 * Passed as the last argument to the parser's prepare call in Play.
	 */
	public int MediaStreamType =1;
	public int ChanelToalNum=0;
	/**
	 * Starts at 104 and is overwritten by SetSourceState. GetSourceState returns it only when no
	 * parser exists or when it holds -11.
	 */
	private int CurStatu = 104;
	/**
	 * One MiB buffer that the parser writes video frames into. Play allocates it and Stop nulls
	 * it, and GetNextVideoFrame returns null while it is null.
	 */
	public ByteBuffer pInBuffer264 =null;
	/**
	 * Audio counterpart of pInBuffer264, 20 KiB, with the same lifetime.
	 */
	public ByteBuffer pInBufferAudio =null;
	
	/**
	 * Created in Play and destroyed and nulled in Stop. Most delegating methods check it for null
	 * and return a neutral value without it.
	 */
	private Mp4StreamParser StreamParser = null;
	/**
	 * Set to the path by InitParam(String, PlayerCore). Play passes it to prepare together with
	 * Port, Username and Password, which keep their defaults unless assigned directly.
	 */
	public String Address =null;
	public int Port=0;
	public String Username =null;
	public String Password =null;
	
	/**
	 * Read without a null check in Play after prepare succeeds. If it is null, the resulting
	 * exception is caught there and Play returns false.
	 */
	public PlayerCore myPlayerCore ;	
	/**
	 * Only recorded by the constructor and written to the log when prepare fails.
	 */
	public int StreamParserType =0;
	
	/**
	 * No parser exists yet; it is built on the first Play.
	 */
	public Mp4Source(int StreamType)
	{
		Mp4PlaySpeed =100;
		StreamParserType = StreamType;
		Log.d("Mp4Source" ,"Mp4Source");
	}

	String imsi =null;
	
	@Override
	public synchronized boolean Play(TVideoFile CallVideoFile)
	{
		return true;
	}

	public synchronized boolean Login()
	{
		return true;
	}
	/**
	 * The last speed requested: 100 by default, then updated by Play from the player core or by
	 * ControlMp4PlaySpeed.
	 */
	public int Mp4PlaySpeed =100;
	public boolean SourceThreadisExit = true;
	/**
	 * Order matters: tear down any old session, allocate buffers, build and prepare the parser,
	 * apply speed, then play. Any failure returns false.
	 */
	@Override
	public synchronized boolean Play()
	{
		try
		{
			// Destroys any previous parser so each Play starts from a fresh one. It also sets the
			// local state to 2 and nulls the buffers just before they are re-created.
			Stop();
			 pInBuffer264 =ByteBuffer.allocate(1024*1024);
			 pInBufferAudio =ByteBuffer.allocate(1024*20);	
			
			if(StreamParser ==null)
			{
				StreamParser = new Mp4StreamParser();
			}
			if(StreamParser ==null)
		    {
		    	SetSourceState(3);
		    	return false;
		    }	
			
			Log.d("TCP", "Prepare......");
		    int ret=-1;
			// A result of 0 or below counts as failure. The parser then stays allocated until the
			// next Stop.
			ret = StreamParser.prepare(Address, Port, Username,Password,CurChanelIndex,MediaStreamType);					    
		    if(ret <=0 )
		    {
		    	Log.d("TCP", "Prepare failed ret is......"+ret+"StreamParserType is:"+StreamParserType + Address);
		    	return false;
		    }
		    Log.d("TCP", "Prepare sucess"+ret);
		    Log.d("TCP", "Play......");
		    Thread.sleep(200);
		    // Only a nonzero player-core speed is pushed to the parser. With zero the parser keeps
		    // its own speed and Mp4PlaySpeed keeps its previous value.
		    if(myPlayerCore.ControlMp4PlaySpeed !=0)
		    {
		    	Mp4PlaySpeed =myPlayerCore.ControlMp4PlaySpeed;
		    	StreamParser.controlMp4PlaySpeed(Mp4PlaySpeed);
		    }
		    
		    ret =-1;		    
		    // As with prepare, a result of 0 or below is treated as failure.
		    ret= StreamParser.play();
		    if(ret <=0)
		    {
		    	Log.d("TCP", "Play fail!!!!"+ret);
		    	return false;
		    }
		    Log.d("TCP", "Play sucess!!!!"+ret);
		  
		    Thread.sleep(200);
			return true;
		}
		catch(Exception e)
		{
			// Any exception, including an interrupted sleep or a missing player core, falls
			// through to return false.
			e.printStackTrace();
		}
		return false;
	}
	@Override
	 public boolean PlayDemo()
	{
		return true;
	}

	@Override
	public int SendPPTAudio(ByteBuffer pcmData, int pcmLen, int iTimeStamp) 
	{
		return 0;
	}

	public int RebootDevice() 
	{
		return -1;
	}

	public int StartPPtTalk() 
	{
		return 0;
	}	
	
	@Override
	public int StopPPtTalk() 
	{
		return 0;
	}
	/**
	 * Sends the command for the current channel. It does nothing without a parser, and exceptions
	 * are printed and swallowed.
	 */
	@Override
	public void SetPtz(int cmd,int speed)
	{
		try
		{
			if(StreamParser !=null)
			{					
				StreamParser.setPtzCmd(cmd,speed,CurChanelIndex);
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	@Override
	public void SetPtzEx(int cmd,int inspeed)
	{
		try
		{
			if(StreamParser !=null)
			{					
				StreamParser.setPtzCmdEx(cmd, inspeed,CurChanelIndex);
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Passes ctrlNext in the position where the two-argument overload passes CurChanelIndex.
	 */
	public void SetPtzEx(int cmd,int inspeed,int ctrlNext)
	{
		try
		{
			if(StreamParser !=null)
			{					
				StreamParser.setPtzCmdEx(cmd, inspeed,ctrlNext);
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	/**
	 * Refreshes the cached total from the parser when one exists. Otherwise it returns the last
	 * cached value, which is 0 before any parser has answered.
	 */
	@Override
	public int GetChanelnum()
	{
		Log.d("GetChanelnum...", "GetChanelnum() in....");
		if(StreamParser !=null)
		{
			ChanelToalNum =StreamParser.getChannelNum();
			Log.d("GetChanelnum...", "GetChanelnum() is:"+ChanelToalNum );
		}
		return ChanelToalNum;
	}	
	/**
	 * Synchronized with Play and both frame getters, so a frame read cannot interleave with
	 * teardown. The parser is stopped before it is destroyed.
	 */
	@Override
	public synchronized void Stop()
	{
		try
		{
			checkconnection=0;
			if(StreamParser !=null)
			{					
				StreamParser.stop();
				StreamParser.destroy();
				StreamParser =null;
			}
			SetSourceState(2);			
			pInBuffer264 =null;
			pInBufferAudio =null;
			checkconnection=0;
			Log.d("TCP", "disconnect");
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Performs exactly the same steps as Stop.
	 */
	public synchronized void StopandRelease()
	{
		try
		{
			checkconnection=0;
			if(StreamParser !=null)
			{					
				StreamParser.stop();
				StreamParser.destroy();
				StreamParser =null;
			}
			SetSourceState(2);			
			pInBuffer264 =null;
			pInBufferAudio =null;
			checkconnection=0;
			Log.d("TCP", "disconnect");
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	/**
	 * Takes effect on the next Play or two-argument PTZ call; a running parser is not told.
	 */
	public void SetCurChanel(int iChanel)
	{
		CurChanelIndex =iChanel;
	}

	/**
	 * Outside the -11 case the live parser status wins; the local value is used only with no
	 * parser. For example, after Stop the parser is null and CurStatu is 2, so 2 is returned.
	 */
	@Override
	public int GetSourceState()
	{
		// a disconnected state takes precedence over the parser's own state
		if(-11==CurStatu)
		{
			return CurStatu;
		}
		
		if(StreamParser !=null)
		{
			return  StreamParser.getStatus();
		}
		return CurStatu;
	}

	/**
	 * Returns 5 regardless of any connection state.
	 */
	public int GetSourceLoginState()
	{
		return 5;
	}

	@Override
	public void SetSourceState(int iState) 
	{
		CurStatu =iState;
	}
	
	
	/**
	 * Splits "host[:port][/resource]" at the first ':' and the first '/' in the string. Port
	 * defaults to 80 and the resource to "/". For example "host:8080/a/b" has ':' at 4 and '/' at
	 * 9, giving addr "host", port 8080 and res "/a/b". A non-numeric port throws
	 * NumberFormatException.
	 */
	protected static class URLParser
	{
		String addr;
		String res;
		int port;
		boolean lock =false;
		public URLParser(String url)
		{
			int pos1 = url.indexOf(':');
			int pos2 = url.indexOf('/');
			if(pos1 == -1)
			{
				port =80;
				if(pos2 == -1)
				{
					res = "/";this.addr = url;
				}
				else
				{
					res = url.substring(pos2);
					addr = url.substring(0, pos2);
				}
			}
			else
			{
				addr = url.substring(0, pos1);
				if(pos2 == -1)
				{
					port = Integer.parseInt(url.substring(pos1+1));
					res = "/";
				}
				else
				{
					port = Integer.parseInt(url.substring(pos1+1, pos2));
					res = url.substring(pos2);
				}
			}	
		}
		public String getAddress(){ return addr; }
		public String getResource(){ return res; }
		public int getPort(){ return port; }
	}
	
	/**
	 * The parser fills the shared buffer and returns a frame whose iLen gives the byte count, and
	 * a zero length yields null. Nothing is caught here, so a parser exception or a length beyond
	 * the buffer's readable bytes reaches the caller.
	 */
	@Override
	public synchronized TSourceFrame GetNextVideoFrame() 
	{				
		
		if(null ==pInBuffer264) return null;			
			// Rewinds so the parser writes from the start of the buffer.
			pInBuffer264.position(0);	
			TSourceFrame Tmpframe264 =null;
			Tmpframe264 =StreamParser.getOneFrame(pInBuffer264);
			
			if(Tmpframe264.iLen ==0 )return null;				  
			
	    	checkconnection=0;
	    	
			if(pInBuffer264 ==null)
			{
				return null;
			}
			else
			{
				// Rewinds again after the parser's write, whatever position it left, so the copy
				// starts at byte 0.
				pInBuffer264.position(0);
			}
			if(null ==pInBuffer264) return null;
		 	
			// A fresh array per frame gives the caller data that the next call, which reuses
			// pInBuffer264, cannot overwrite.
			Tmpframe264.iData =new byte[Tmpframe264.iLen]; 
			pInBuffer264.get(Tmpframe264.iData,0, Tmpframe264.iLen);		
			return Tmpframe264;
	}
	/**
	 * Stores the path and the core but returns false even though both are kept.
	 */
	@Override
	public boolean InitParam(String path, PlayerCore PlaeCore)
	{
		myPlayerCore =PlaeCore;
		Address =path;
		return false;
	}
	
	@Override
	public boolean InitParam(String adress, int port, String playid,
			int Data_Chennel, int bPlay, String sForeignIP) 
	{
		
		return true;
	}
	@Override
	public void Pause() 
	{
		if(StreamParser !=null)
		{
			StreamParser.pause();
		}
	}
	@Override
	public void Resume() 
	{
		if(StreamParser !=null)
		{
			StreamParser.resume();
		}
	}
	/**
	 * Reports 0 when no parser exists; GetAudioFrameLeft follows the same rule.
	 */
	@Override
	public int GetVideoFrameLeft() 
	{
		int iFrameLeft=0;
		if(StreamParser !=null)
		{
			iFrameLeft =StreamParser.getVideoFrameLeft();
		}
		return iFrameLeft;
	}
	@Override
	public int GetAudioFrameLeft() 
	{
		int iFrameLeft=0;
		if(StreamParser !=null)
		{
			iFrameLeft = StreamParser.getAudioFrameLeft();
		}
		return iFrameLeft;
	}
	/**
	 * Follows the same fill, rewind and copy steps as GetNextVideoFrame, but catches exceptions
	 * and returns null.
	 */
	@Override
	public synchronized TSourceFrame GetNextAudioFrame() 
	{	
		try
		{	
			if(null ==pInBufferAudio) return null;	
			pInBufferAudio.position(0);	
			TSourceFrame TmpframeAudio =null;
            
			TmpframeAudio =StreamParser.getOneAudioFrame(pInBufferAudio);
			if(TmpframeAudio.iLen ==0 )return null;
	    	
	    	
	    	checkconnection=0;
	    	
	    	if(null ==pInBufferAudio) return null;
		 	if(pInBufferAudio ==null)
			{
				return null;
			}
			else
			{
				pInBufferAudio.position(0);
			}
			if(null ==pInBufferAudio) return null;
			//Write Data
			if(TmpframeAudio.iLen > 1024*10 && TmpframeAudio.EncodeType != 10){
				Log.e("GetNextAudioFrame", "Error AudioFrame:" + TmpframeAudio.iLen);
			}
			else{
				TmpframeAudio.iData =new byte[TmpframeAudio.iLen]; 
				pInBufferAudio.get(TmpframeAudio.iData,0,TmpframeAudio.iLen);
			}			
			return TmpframeAudio;
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return null;
	}

	public int SetNetPPPoE(int mode) {
		return 0;
	}

	public void SetP2PorDDNSServer(String ServerStr) {
		
	}

	public int SynSysTime() {
		return 0;
	}

	public int SynSysTimeEx(int year,int month,int day,int hour,int minute,int sencond) {
		
		return 0;
	}
	
	/**
	 * The speed is recorded even without a parser, but Play reapplies speed from the player core,
	 * not from this field. The return value is the parser's result, or 0 with no parser.
	 */
	@Override
	public int ControlMp4PlaySpeed(int iSpeed)
	{
		Mp4PlaySpeed =iSpeed;
		if(StreamParser !=null)
		{
			return StreamParser.controlMp4PlaySpeed(iSpeed);
		}	
		return 0;
	}
	
	/**
	 * Needs a parser, so it returns null before Play has built one or after Stop.
	 */
	@Override
	public TMp4FileInfo GetMp4FileInfo(String FilePath)
	{
		if(StreamParser !=null)
		{
			return StreamParser.getMp4FileInfo(FilePath);
		}
		return null;
	}

	@Override
	public boolean PlayAddress()
	{
		return false;
	}

	@Override
	public boolean PlayP2P()
	{
		return false;
	}

	@Override
	public void RequForceIFrame() 
	{
		
	}

	@Override
	public boolean PlayAddress(TVideoFile CallVideoFile)
	{
		return false;
	}

	@Override
	public int GetCameraPlayState() 
	{
		return 0;
	}

	@Override
	public boolean PlayTimeFile(TRecFileInfo TimeFile,TDateTime date_time_start,TDateTime date_time_stop)
	{
		return false;
	}
	
	/**
	 * Splits Sec into time of day. For example 3725 gives 3725/3600 = 1 hour, 3725%3600/60 = 2
	 * minutes and 3725%60 = 5 seconds. Hours wrap modulo 24, so 90000 s seeks to 1:00:00. bMp4OrTS
	 * is not read.
	 */
	@Override
	public boolean SeekFilePos(int Sec,int bMp4OrTS)
	{	
		int second = Sec;
		int minute =0;		  
        int hour =0; 
        hour = second/3600; 
        minute = second%3600/60; 
        second = second%60; 
        
        Date_Time fstime =new Date_Time();
        // Date fields are zeroed, so only the time of day reaches the parser.
        fstime.year =0;fstime.month=0;fstime.day=0;   
        fstime.hour =(byte)(hour%24);	
        fstime.minute =(byte)minute;
        fstime.second =(byte)second;	
        fstime.minsecond =0;
        if(StreamParser !=null)
		{
        	Log.d("seek 录像", "" +fstime.hour+":"+fstime.minute+":"+fstime.second );
			// Returns true once the seek is issued; the parser's outcome is not checked.
			StreamParser.seek(fstime);	
			return true;
		}
        return false;
	}

	/**
	 * From here on, most methods return fixed values: 0 for int, false for boolean and null for
	 * object results.
	 */
	@Override
	public int GetFileAllTime() 
	{
		return 0;
	}

	@Override
	public int GetPlayTimeFile_CurPlayPos() 
	{
		return 0;
	}

	@Override
	public int StartPPtTalk(int type) 
	{
		return 0;
	}

	@Override
	public boolean PlayP2P(TVideoFile CallVideoFile)
	{
		return false;
	}


	@Override
	public int CameraGetAlarmMotion(TAlarmMotionDetect AlarmMotionParam) 
	{
		return 0;
	}

	@Override
	public int CameraSetAlarmMotion(TAlarmMotionDetect AlarmMotionParam) 
	{
		return 0;
	}

	@Override
	public byte[] CallCustomFunc(int customCmdId, byte[] Buf) 
	{
		return null;
	}

	@Override
	public boolean InitParam(int nConnectMode, String sDeviceID, int nPort,
			String sUserName, String sPassword, int iChNo,
			int iStreamNo, int streamType, PlayerCore PlayPlaye) {
		return false;
	}

	@Override
	public boolean InitParam(int nConnectMode, String sDeviceID, String sUserName,
			String sPassword, int iChNo, int iStreamNo, int streamType,
			PlayerCore PlayPlaye) {
		return false;
	}

	@Override
	public boolean PlayP2PDemo() {
		return false;
	}

	@Override
	public int CameraGetDevChNum() 
	{
		return 0;
	}

	@Override
	public boolean InitParam(String deviceNo, int streamType, PlayerCore PlayPlayer) {
		return false;
	}

	@Override
	public boolean PlayTimeFile(TDateTime date_time_start,
			TDateTime date_time_stop, int playType) {
		return false;
	}

	@Override
	public int CameraSwitchChannel(int iChNo, int iStreamNo)
	{
		return 0;
	}

	@Override
	public int CameraSetAlarmProbe(TAlarmProbe TAlarmSenseParam) 
	{
		return 0;
	}

	@Override
	public int CameraGetAlarmProbe(TAlarmProbe TAlarmSenseParam) {
		return 0;
	}

	@Override
	public int CameraGetCameraParam(TCameraParam TCameraParam) {
		return 0;
	}

	@Override
	public int CameraSetCameraParam(TCameraParam TCameraParam) {
		return 0;
	}

	@Override
	public int CameraGetCameraParamEx(int cameraId, TCameraParam TCameraParam) {
		return 0;
	}

	@Override
	public int CameraGetAlarmProbeEx(int cameraId, TAlarmProbe TAlarmSenseParam)
	{
		return 0;
	}

	@Override
	public int CameraGetAlarmMotionEx(int cameraId , TAlarmMotionDetect AlarmMotionParam)
	{
		return 0;
	}

	@Override
	public int UMID_CameraGetAlarmProbeEx(int iMonitorID,
			TAlarmProbe mTAlarmSenseParam) {
		return 0;
	}

	@Override
	public int UMID_CameraGetAlarmMotionEx(int iMonitorID,
			TAlarmMotionDetect mTAlarmMotionParam) {
		return 0;
	}

	@Override
	public int CameraSetAlarmMotionEx(TAlarmMotionDetect AlarmMotionParam)
	{
		return 0;
	}

	@Override
	public TAlarmFrame CameraGetAlarmInfo() 
	{
		return null;
	}

	@Override
	public int CameraStartGetAlarmInfo() 
	{
		return 0;
	}

	@Override
	public int CameraStopGetAlarmInfo() 
	{
		return 0;
	}

	@Override
	public int UMID_CameraSetAlarmProbeEx(int iMonitorID ,TAlarmProbe TAlarmSenseParam)
	{
		return 0;
	}

	@Override
	public int remoteSnapShot(TDevSnapShot mTDevSnapShot)
	{
		return 0;
	}

	@Override
	public int CameraSetVideoImageColor(TImageColor TInColor) {
		return 0;
	}

	@Override
	public int CameraGetVideoImageColor(TImageColor TImagColor) {
		return 0;
	}

	@Override
	public int setP2pPortDataCallback() 
	{
		return 0;
	}

	@Override
	public int CameraKeyboard(TKeyboardCmd TCustomKeysCmd) 
	{
		return 0;
	}

	@Override
	public int QueryChannleList(String mediaAddr) {
		return 0;
	}

	@Override
	public TDevChannelInfo GetNextChannel() {
		return null;
	}

	@Override
	public int QueryRecordTypeList(String mediaAddr) {
		return 0;
	}

	@Override
	public TDevRecordType GetNextRecordType() {
		return null;
	}

	@Override
	public int CameraCallCustomFuncQueryDevAlarmType(String mediaAddr) {
		return 0;
	}

	@Override
	public TDevAlarmEvent Camera_GetNextAlarmType() {
		return null;
	}

	@Override
	public TDevNodeInfor CameraQueryChInfo() {
		return null;
	}

	@Override
	public boolean PlayTimeFile(TDateTime date_time_start,TDateTime date_time_stop, int iChannel,int FpsValue,int login_mode, byte[] MotionArry) {
		return false;
	}

	@Override
	public int KlGetPowerState() {
		return 0;
	}

	@Override
	public int KlPowerOn() {
		return 0;
	}

	@Override
	public int KlPowerOff() {
		return 0;
	}

	@Override
	public int KlGetBatteryState() {
		return 0;
	}

	@Override
	public int KlGetWorkState() {
		return 0;
	}

	@Override
	public int KlSetMonitorMode(int m_nMonitorMode) {
		return 0;
	}

	@Override
	public int KlSetWorkState(int m_nState) {
		return 0;
	}

	@Override
	public int KlSyncTime(TDateTime m_time) {
		return 0;
	}

	@Override
	public int KlControlDirection(int m_iDir) {
		return 0;
	}

	@Override
	public int KlLedOn() {
		return 0;
	}

	@Override
	public int KlLedOff() {
		return 0;
	}

	@Override
	public int CameraSetDevCodec(TDevCodec tDevCodec) {
		return 0;
	}

	@Override
	public TDevCodec CameraGetDevCodec() {
		return null;
	}
	@Override
	public boolean PlayNextFile( TVideoFile tVideoFile) {
		return false;
	}

	@Override
	public int CameraSetLock(int iMonitorID,TLockControl mLockControl) {
		return 0;
	}

	@Override
	public String GetConnectedType() {
		return null;
	}

	/**
	 * Returns 1, unlike the neighbouring int methods that return 0.
	 */
	@Override
	public int SendOpenLockCmd(String userTel) 
	{
		return 1;
	}

	@Override
	public int SetPtzEx(int PtzCmd, int PtzData, int NWFReserver,int NWFFlag)
	{
		return 0;
	}

	@Override
	public int Camera_PlayControl(int ctrlcmd, int param)
	{
		return 0;
	}

	@Override
	public int CtrlMediaStream(int nPlayChannel, int mode)
	{
		return 0;
	}

	@Override
	public int Down_CameraRecFileQueryState(int handle)
	{
		return 0;
	}

	@Override
	public int Down_CameraRecFileStartDown(String savePath, TDateTime timefrom,TDateTime timeto)
	{
		return 0;
	}

	@Override
	public int Down_CameraRecFileGetPercent(int handle)
	{
		return 0;
	}

	@Override
	public byte[] Down_CameraRecFileGetFrame(int handle,int stream, TMediaFrameInfo frameInfo)
	{
		return null;
	}

	@Override
	public int Down_CameraRecFileStopDown(int handle)
	{
		return 0;
	}

	    
	@Override
	public boolean PlayTimeFileByAddress(TDateTime date_time_start,TDateTime date_time_stop, int playType)
	{
		return false;
	}

	@Override
	public boolean PlayTimeFileByAddress(TDateTime date_time_start, TDateTime date_time_stop,
			int iChannel, int FpsValue, int login_mode, byte[] MotionArry)
	{
		return false;
	}

	@Override
	public int CameraSetFaceDetectAlarm(TAlarmMotionDetect AlarmMotionParam) 
	{
		return 0;
	}

	@Override
	public int CameraSetFaceDetectAlarmEx(TAlarmMotionDetect AlarmMotionParam) 
	{
		return 0;
	}

	@Override
	public int CameraSrc_ComClose(int comType, int comHandle) 
	{
		return 0;
	}

	@Override
	public int CameraSrc_ComOpen(int comType, int baudRate, int dataBits,int stopBits, int parity, int flowCtrl) {
		return 0;
	}

	@Override
	public int CameraSrc_ComSendData(int comType, int comHandle, byte[] sendData,
			int SendDataSiz) {
		return 0;
	}

	/**
	 * Unlike the PlayerCore overload, this one stores nothing, so Address and myPlayerCore stay
	 * unset.
	 */
	@Override
	public boolean InitParam(String URLDecode, PlayGlCore PlayPlayer) {
		return false;
	}

	@Override
	public int setPlayBackSpeed(int type, int speed)
	{
		return 0;
	}

	@Override
	public boolean InitParam(String deviceNo, int streamType,
			PlayGlCore PlayPlayer) {
		return false;
	}

	@Override
	public boolean InitParam(int nConnectMode, String sDeviceID, String sUserName,
			String sPassword, int iChNo, int iStreamNo, int streamType,
			PlayGlCore PlayPlayer) {
		return false;
	}

	@Override
	public boolean InitParam(int nConnectMode, String sDeviceID, int nPort,
			String sUserName, String sPassword, int iChNo,
			int iStreamNo, int streamType, PlayGlCore PlayPlayer) {
		return false;
	}

	/**
	 * Always 0, since this source holds no separate handle to report.
	 */
	@Override
	public long getCamreaHandler() {
		return 0;
	}
}
