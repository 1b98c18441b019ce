/*
 * Wraps a single NewAllStreamParser camera session behind the player's SourceInterface. A caller
 * first stores dial parameters with one of the InitParam overloads, by device number, address,
 * cloud id or demo settings. It then calls the matching Play* method, which creates the camera,
 * connects it and starts live play, file playback or time-range playback. While the session runs,
 * the same parser serves frame pulls, PTZ, talk, downloads, alarm and parameter queries and device
 * control. The parser reference is shared by nearly every method: Stop() tears it down and sets it
 * to null, and many other methods create a new one on demand. Two status fields, CameraState and
 * CurStatu, hold failures that GetCameraPlayState and GetSourceState report before or instead of
 * asking the parser.
 */
package com.Player.Source;

import android.text.TextUtils;
import android.util.Log;

import com.Player.Core.PlayGlCore;
import com.Player.Core.PlayerClient;
import com.Player.Core.PlayerCore;
import com.stream.NewAllStreamParser;

import java.nio.ByteBuffer;

/**
 * Camera source built on a single NewAllStreamParser held in Newstreamparser. The Play* methods
 * follow the same steps: a first call whose zero result means failure, then connectCamera(), whose result must
 * be positive, then a start call. Progress is reported as 0, 30, 60 and 90 between the steps.
 */
public class NewLiveSource implements SourceInterface
{
	/**
	 * Only ever set to 0 in this class: by Stop(), before and after teardown, and by each non-null
	 * frame returned from GetNextVideoFrame or GetNextAudioFrame.
	 */
	public int checkconnection = 0;
	public Thread dataRecivethread = null;
	
	/**
	 * Written only by SetCurChanel; none of the dial or play calls here pass it to the parser.
	 */
	public int CurChanelIndex = 0;		//	当前通道索引
	/**
	 * Set by the InitParam overloads for device number, address and cloud id, and passed as the
	 * first argument of playCamera by Play(), PlayDemo, PlayAddress() and PlayP2PDemo. PlayP2P
	 * passes iStreamNo in that position instead.
	 */
	public int MediaStreamType = 1;		//	媒体流类型
	/**
	 * Passed as the media type to every playCamera and playCameraFile call here; no method in this
	 * class changes it from 0.
	 */
	public int MediaType = 0;	//	媒体类型
	/**
	 * Returned as-is by GetChanelnum; no method in this class assigns it.
	 */
	public int ChanelToalNum = 0;
	
	/**
	 * Starts at 4, the same value GetSourceState reports when no parser exists. GetSourceState
	 * returns it untouched when it is -11. Otherwise it survives only when the parser is in a
	 * non-error connection state but neither playing nor paused.
	 */
	private int CurStatu = 4;	//	源状态
	/**
	 * Zero means no recorded failure. Any other value, such as a non-positive connectCamera()
	 * result or the 4 written by Stop(), is returned by GetCameraPlayState without asking the
	 * parser. For that reason Play(), PlayDemo, PlayAddress(), PlayP2P, PlayP2PDemo and the redial
	 * path of PlayTimeFile clear it before dialling. A connect result of exactly 0 leaves it at 0,
	 * so that failure is not sticky.
	 */
	private int CameraState = 0;	//	摄像机状态
	/**
	 * Backing buffer for video pulls: created with 1,024,000 bytes on the first GetNextVideoFrame
	 * call and again after Stop() sets it to null. Payloads are copied out of it, so its contents
	 * last only until the next pull.
	 */
	public ByteBuffer pInBuffer264 = null;	//	用于获得帧数据
	/**
	 * Audio counterpart of pInBuffer264, created with 1024*200 = 204,800 bytes on the first
	 * GetNextAudioFrame call after construction or Stop().
	 */
	public ByteBuffer pInBufferAudio = null;

	//	直播实例
	private NewAllStreamParser Newstreamparser = null;

	//	源参数设置
	public String Address = null;
	/**
	 * Used by createCamera in Play(), Play(TVideoFile), PlayTimeFile, the downloads and the
	 * Camera* parameter and alarm methods. It is set only by the three-argument device-number
	 * InitParam overloads.
	 */
	public String DeviceNo = null;
	public int Port = 0;
	public String Username = null;
	public String Password = null;
	/**
	 * SendOpenLockCmd fills these from characters 0-3 and 4-7 of its argument. Its background
	 * thread reads them as the last two ptzControl arguments.
	 */
	public int passwordone = 0;
	public int passwordtwo = 0;
	
	/**
	 * Receives setProgress updates and supplies videofile to GetFileAllTime. Only the PlayerCore
	 * InitParam overloads set it, so a source set up only through the PlayGlCore overload reports
	 * no progress.
	 */
	public PlayerCore playercore; 
	/**
	 * Stored by the device-number PlayGlCore overload; no method in this class reads it back.
	 */
	PlayGlCore playerGlcore;
	//	NPC摄像机源参数
	public String  sDemoStreamSrvIpaddr;
	/**
	 * Demo dial settings, filled by the six-argument InitParam. PlayDemo and PlayP2PDemo both read
	 * them but pass them to different create calls in different argument orders.
	 */
	public int iDemoStreamSrvPort;
	public String sDemoCameraId;
	public int iDemoVendorId;
	public int iDemoConnMode;
	public String sDemoConnParam ;
	
	//	新地址拨号
	int iVendorId;
	/**
	 * Address and cloud-id dial settings. The address InitParam sets sDevAddr and iDevPort, and
	 * the cloud-id overload sets umid. Both set vendor, user name, password, channel and stream
	 * number and leave each other's fields as they were.
	 */
	String sDevAddr;
	String umid;
	int iDevPort; 
	String sDevUserName;
	String sDevPwd;
	int iChNo;
	/**
	 * Stream number given to createRtsCameraOfAddr and createRtsCameraOfCloud. It is kept apart
	 * from MediaStreamType, which playCamera receives, except in PlayP2P, which uses this value
	 * for both.
	 */
	int iStreamNo = 1;	//	码流号
	
	/**
	 * Taken from dwPlayPos of the last video frame and returned by GetPlayTimeFile_CurPlayPos;
	 * audio frames do not touch it.
	 */
	public int iCurPlayFilePos;
	
	//------------------宏定义-------------------------------------
	//	定义云台控制命令
	private static int   NPC_D_MON_PTZ_CMD_STOP = 0;
	/**
	 * Direction codes sent to ptzControl. SetPtz translates its own command numbers into them, so
	 * its 9 becomes TILT_UP 21, its 12 becomes PAN_RIGHT 24 and its 35 to 38 become the diagonal
	 * codes 25 to 28.
	 */
	private static int   NPC_D_MON_PTZ_CMD_TILT_UP = 21;     /* 云台上升 */
	private static int   NPC_D_MON_PTZ_CMD_TILT_DOWN = 22;    /* 云台下降 */
	private static int   NPC_D_MON_PTZ_CMD_PAN_LEFT = 23;     /* 云台左转 */
	private static int   NPC_D_MON_PTZ_CMD_PAN_RIGHT = 24;    /* 云台右转 */
	private static int   NPC_D_MON_PTZ_CMD_UP_LEFT = 25;	     /* 云台上仰和左转 */
	private static int   NPC_D_MON_PTZ_CMD_UP_RIGHT = 26;     /* 云台上仰和右转 */
	private static int   NPC_D_MON_PTZ_CMD_DOWN_LEFT = 27;    /* 云台下俯和左转 */
	private static int   NPC_D_MON_PTZ_CMD_DOWN_RIGHT = 28;   /* 云台下俯和右转 */

	/**
	 * Lens codes: SetPtz maps 5 to ZOOM_OUT 12, 6 to ZOOM_IN 11, 7 and 8 to FOCUS_NEAR 13 and
	 * FOCUS_FAR 14, and 13 and 14 to IRIS_OPEN 15 and IRIS_CLOSE 16.
	 */
	private static int   NPC_D_MON_PTZ_CMD_ZOOM_IN = 11;               /* 焦距以速度 SS 变大(倍率变大) */
	private static int   NPC_D_MON_PTZ_CMD_ZOOM_OUT = 12;              /* 焦距以速度 SS 变小(倍率变小) */
	private static int   NPC_D_MON_PTZ_CMD_FOCUS_NEAR = 13;            /* 焦点以速度 SS 前调 */
	private static int   NPC_D_MON_PTZ_CMD_FOCUS_FAR = 14;             /* 焦点以速度 SS 后调 */
	private static int   NPC_D_MON_PTZ_CMD_IRIS_OPEN = 15;              /* 光圈以速度 SS 扩大 */
	private static int   NPC_D_MON_PTZ_CMD_IRIS_CLOSE = 16;				   /* 光圈以速度 SS 缩小 */
	/**
	 * SetPtz sends these for its 15 and 16. SendOpenLockCmd also sends CLE_PRESET (9), with its
	 * two packed integers in the extra argument slots.
	 */
	private static final int   NPC_D_MON_PTZ_CMD_SET_PRESET = 8;	    /* 设置预置点 */
	private static final int   NPC_D_MON_PTZ_CMD_CLE_PRESET = 9;	  	/* 清除预置点 */
	
	/**
	 * SetPtz's command 102 maps to this same number, so the value reaches ptzControl unchanged.
	 */
	private static final int	NPC_D_MON_CSD_PTZ_CMD_UTC_SET = 102;   /* 设置系统UTC时间 */
	
	//	定义源状态
	private static final int	NPC_D_MPI_MON_CAMERA_CONN_STATE_NO_CONNECT  = 0;
	/**
	 * Connection states compared with getCameraState(). CONNECT_OK (2) decides whether
	 * PlayTimeFile, PlayNextFile, CameraSetAlarmMotion, CameraGetAlarmMotionEx and
	 * CameraSetFaceDetectAlarm reuse the open connection. NO_CONNECT and DISCONNECT produce
	 * GetSourceState's error results.
	 */
	private static final int	NPC_D_MPI_MON_CAMERA_CONN_STATE_CONNECTING  = 1;
	private static final int	NPC_D_MPI_MON_CAMERA_CONN_STATE_CONNECT_OK  = 2;
	private static final int	NPC_D_MPI_MON_CAMERA_CONN_STATE_DISCONNECT  = 3;
	
	//	定义客户端断开原因
	private static final int	NPC_D_MPI_MON_ERROR_USERID_ERROR	 = -101;
	private static final int	NPC_D_MPI_MON_ERROR_USERPWD_ERROR	 = -102;
	private static final int	NPC_D_MPI_MON_ERROR_REJECT_ACCESS	 = -111;
	private static final int	NPC_D_MPI_MON_ERROR_CAMERA_OFFLINE   = -112;
	private static final int	NPC_D_MPI_MON_CLIENT_DISCAUSE_PEER_CLOSE = 1;
	private static final int	NPC_D_MPI_MON_CLIENT_DISCAUSE_LOGIN_FAIL = 2;
	private static final int	NPC_D_MPI_MON_CLIENT_DISCAUSE_RECV_ERR_PACK = 3;
	private static final int	NPC_D_MPI_MON_CLIENT_DISCAUSE_RESP_TIMEOUT = 4;
	private static final int	NPC_D_MPI_MON_CLIENT_DISCAUSE_HEART_TIMEOUT = 5;
	/**
	 * Disconnect causes compared with getDisconnectCause(). GetSourceState turns causes 2, 3, 4, 5
	 * and 7 into 3, and turns 6 and any other cause, such as 1, into -10. GetCameraPlayState
	 * reacts only to 6.
	 */
	private static final int	NPC_D_MPI_MON_CAMERA_DISCAUSE_PEER_CLOSE = 1;
	private static final int	NPC_D_MPI_MON_CAMERA_DISCAUSE_LOGIN_FAIL = 2;
	private static int	NPC_D_MPI_MON_CAMERA_DISCAUSE_RECV_ERR_PACK = 3;
	private static int	NPC_D_MPI_MON_CAMERA_DISCAUSE_RESP_TIMEOUT = 4;
	private static int	NPC_D_MPI_MON_CAMERA_DISCAUSE_HEART_TIMEOUT = 5;
	private static int	NPC_D_MPI_MON_CAMERA_DISCAUSE_NON_MEDIA_DATA = 6;
	private static int	NPC_D_MPI_MON_CAMERA_DISCAUSE_DEV_DISCONNECT = 7;
	
	//	定义摄像机播放状态
	private static int	NPC_D_MPI_MON_CAMERA_PLAY_STATE_NOPLAY = 0;
	/**
	 * Play states from getPlayState(): GetSourceState reports PLAYING as 1 and PAUSE as 6 and
	 * leaves NOPLAY to CurStatu.
	 */
	private static int	NPC_D_MPI_MON_CAMERA_PLAY_STATE_PLAYING = 1;
	private static int	NPC_D_MPI_MON_CAMERA_PLAY_STATE_PAUSE = 2;
	
	//	定义摄像机本地播放控制命令
	private static int NPC_D_MON_PLAY_CTRL_PAUSE=1;
	/**
	 * Pause, Resume and SeekFilePos send these by name. SET_FRAME_RATE (3) is not sent by name
	 * here, though callers can pass any code through PlayControl or Camera_PlayControl.
	 */
	private static int NPC_D_MON_PLAY_CTRL_RESUME=2;
	private static int NPC_D_MON_PLAY_CTRL_SET_FRAME_RATE=3;
	private static int NPC_D_MON_PLAY_CTRL_SET_PLAY_POS=4;
	
	
	/**
	 * Both SetPtzEx overloads record their command and data here before sending; SetPtz and
	 * SendOpenLockCmd do not.
	 */
	int lastPtzCmd =0;
	int lastPtzData =0;
	//------------------API-------------------------------------

	private long hQueryList;

	//	播放控制
	public int PlayControl(int ctrlcmd,int param)//控制方法
	{
		// Starts at -1 so that a call made with no parser, for example after Stop(), reports
		// failure. Otherwise controlPlay's result is returned unchanged, the same as
		// Camera_PlayControl.
		int playctrlret = -1;
		if(Newstreamparser !=null)
		{
			playctrlret = Newstreamparser.controlPlay(ctrlcmd,param);
		}
		return playctrlret;
	}

	//	Function：    NewSourceInterface-PlayFile
	//	Description:  网络流播放
	//	Input:  TVideoFile videoFile-视频/音频文件
	@Override
	public synchronized boolean Play(TVideoFile videoFile)
	{
		// Unlike Play(), this keeps any existing parser and neither calls Stop() nor clears
		// CameraState. A nonzero CameraState left by an earlier failure therefore keeps masking
		// GetCameraPlayState until a failure here overwrites it.
		try
		{
			if(Newstreamparser == null)
			{
				Newstreamparser = new NewAllStreamParser();
			}
			setProgress(0);

			//	根据摄像头信息(摄像机拨号、短链接)初始化流直播实例和摄像机实例
			long Longret = Newstreamparser.createCamera(DeviceNo);
			// createCamera signals failure only with zero; any other value, including a negative
			// one, lets the sequence go on to connectCamera().
			if(Longret==0)
			{
				SetSourceState(3);
				Log.e("CreateCamera", "CreateCamera fail....");
				return false;
			}
			Log.e("CreateCamera", "CreateCamera success....");
			
			setProgress(30);

			//	Camera连接
			Longret = Newstreamparser.connectCamera();
			// A result of zero or below is stored as CameraState, but the source state is left
			// unchanged on this path, unlike a failed file start.
			if(Longret<=0)
			{
				SetCameraState((int)Longret);
				return false;
			}
			Log.e("Camera_Connect", "Camera_Connect success....");
			
			setProgress(60);

			Longret = Newstreamparser.playCameraFile(videoFile,MediaType);//	播放回放文件 
			// videoFile must not be null. This line reads FileName, and a NullPointerException
			// ends in the catch with false.
			Log.d("Camera_PlayVideo.FileName", "Play(TVideoFile myVideoFile) myVideoFile.FileName:"+videoFile.FileName+",ret"+Longret);

			// A failed file start records both source state 3 and the raw result as CameraState,
			// so both getters report it.
			if(Longret<=0)
			{
				SetSourceState(3);
				SetCameraState((int)Longret);
				Log.e("Camera_PlayVideo", "Camera_PlayVideo fail....");
				return false;
			}
			setProgress(90);
		}
		catch(Exception mye)
		{
			mye.printStackTrace();
			return false;
		}
		return true;
	}	

	//	Function：    NewSourceInterface-PlayAddress
	//	Description:  IP或域名方式播放文件播放
	//	Input:  TVideoFile videoFile-视频/音频文件
	@Override
	public boolean PlayAddress(TVideoFile videoFile) 
	{
		// Always builds a fresh parser, replacing whatever the field held. It returns true even
		// when creation, connection or file start fails; only an exception gives false. A failed
		// connectCamera() records no state at all, so callers must poll the getters to detect it.
		try
		{
			//	根据摄像头信息(摄像机拨号、短链接)初始化流直播实例和摄像机实例
			Newstreamparser = new NewAllStreamParser();
			long Output = Newstreamparser.createRtsCameraOfAddr( iVendorId, sDevAddr, iDevPort,sDevUserName,sDevPwd, iChNo, iStreamNo );
			if(Output!=0)
			{
				Log.e("CreateCamera", "CreateCamera success....");

				//	Camera连接
				if(Newstreamparser.connectCamera()>0)
				{
					Log.e("Camera_Connect", "Camera_Connect success....");
					
					if(Newstreamparser.playCameraFile(videoFile,MediaType)>0)//	播放回放文件 
					{
						Log.e("Camera_PlayVideo", "Camera_PlayVideo success....");
					}
					else
					{
						SetSourceState(3);
						Log.e("Camera_PlayVideo", "Camera_PlayVideo fail....");
					}
				}
			}
			else
			{
				SetSourceState(3);
				Log.e("CreateCamera", "CreateCamera fail....");
			}
		}
		catch(Exception mye)
		{
			mye.printStackTrace();
			return false;
		}
		return true;
	}
	
	//	Function：    NewSourceInterface-Play
	//	Description:  按设备编号播放实时流

	@Override
	public synchronized boolean Play()
	{
		long Output = 0;
		// A nonzero cameraHandle means an earlier session is still open, so it is torn down before
		// dialling again. Stop() also sets CameraState to 4, which the next statement clears;
		// without that reset GetCameraPlayState would keep returning 4 after a successful new
		// dial.
		if (Newstreamparser != null && Newstreamparser.cameraHandle != 0) {
			Stop();//停止之前的播放
		}
		CameraState = 0;
		try
		{
			//	根据摄像头信息(摄像机拨号、短链接)初始化流直播实例和摄像机实例
			Newstreamparser = new NewAllStreamParser();	//	实例化摄像机和流直播实例
			
			// 设置要拨号的摄像头信息
			setProgress(0);
			Output = Newstreamparser.createCamera(DeviceNo);
			if(Output!=0)
			{
				Log.e("CreateCamera", "CreateCamera success...."+Output);
			}
			else
			{
				// On a zero result the value from getLastErrorCode(ClientID) replaces both CurStatu and the
				// source state, and destroyCamera(ClientID) is called before returning.
				Output = Newstreamparser.getLastErrorCode(PlayerClient.ClientID);
				Log.e("CreateCamera", "CreateCamera fail....Error ID:" + Output);
				CurStatu = (int)Output;
				SetSourceState((int)Output);

				Newstreamparser.destroyCamera(PlayerClient.ClientID);
				return false;
			}
			
			setProgress(30);

			// 拨号到摄像头
			Newstreamparser.setP2pPortDataCallback2();
			// The P2P port-data callback is registered between creation and connection, the same
			// call that setP2pPortDataCallback() exposes; its return value is ignored here.
			Output = Newstreamparser.connectCamera();
			if (Output > 0)
			{
				Log.e("Camera_Connect", "Camera_Connect success....");
			}
			else
			{
				SetCameraState((int)Output);
				return false;
			}
		
			setProgress(60);
			
			// A result of zero or below counts as failure and is stored as CameraState after
			// source state 3. On success progress stops at 90; this method never reports 100.
			Output = Newstreamparser.playCamera(MediaStreamType,MediaType);//	播放实时流
			if (Output > 0)
			{
				Log.e("Camera_Play", "Camera_Play success....");
			}
			else
			{
				Log.e("Camera_Play", "Camera_Play fail...." + Output);
				SetSourceState(3);
				SetCameraState((int)Output);
				return false;
			}
			setProgress(90);
		}
		catch(Exception e)
		{
			e.printStackTrace();
			return false;
		}
			
		return true;
	}
	
	//	Function：    NewSourceInterface-PlayTimeFile
	//	Description:  按时间段回放
	@Override
	public synchronized boolean PlayTimeFile(TDateTime begin, TDateTime end, int playType)
	{
		try	
		{
			// GetCameraPlayState returns CameraState whenever it is nonzero. A stale value such as
			// the 4 from Stop() therefore sends this call down the redial branch even if the
			// parser itself would report CONNECT_OK.
			long Output;
			if(Newstreamparser==null)
			Newstreamparser = new NewAllStreamParser();	//	实例化摄像机和流直播实例

			
			//根据摄像机的状态
			if(GetCameraPlayState()==NPC_D_MPI_MON_CAMERA_CONN_STATE_CONNECT_OK)
			{
				// On the reuse path there is no progress reporting and CameraState is not cleared.
				// startPlaybackByTimeSect must return a positive value to count as success.
				Output = Newstreamparser.startPlaybackByTimeSect(begin, end, playType);
				if (Output > 0)
				{
					Log.e("Camera_PlayVideo", "CameraStartPlaybackByTimeSect success....");
				}
				else
				{
					SetCameraState((int)Output);
					SetSourceState(3);	
					Log.e("Camera_PlayVideo", "CameraStartPlaybackByTimeSect fail...." + Output);
					return false;
				}
				
			}
			else
			{
				// CameraState is cleared before redialling so that only a failure in the steps
				// below can be reported. createCamera runs on the existing parser without
				// destroying the camera it may already hold.
				CameraState = 0;
				setProgress(0);
				//设置需要拨号的摄像头信息
				Output = Newstreamparser.createCamera(DeviceNo);
				if(Output!=0)
					Log.e("CreateCamera", "CreateCamera success....");
				else
				{
					SetSourceState(3);
					Log.e("CreateCamera", "CreateCamera fail....");					
					return false;
				}
				
				setProgress(30);
				//拨号到摄像头
				Output = Newstreamparser.connectCamera();
				if (Output > 0)
				{
					Log.e("Camera_Connect", "Camera_Connect success....");
				}
				else
				{
					
					SetCameraState((int)Output);
					return false;
				}
				
				
				setProgress(60);
				
				Output = Newstreamparser.startPlaybackByTimeSect(begin, end, playType);
				if (Output > 0)
				{					
					Log.e("Camera_PlayVideo", "Camera_PlayVideo success....");
				}
				else
				{
					SetCameraState((int)Output);
					SetSourceState(3);	
					Log.e("Camera_PlayVideo", "Camera_PlayVideo fail...." + Output);
					return false;
				}	
				
				setProgress(90);

			}

		}
		catch(Exception e) 
		{
			e.printStackTrace();
			return false;
		}
		return true;
	}

	@Override
	public synchronized boolean PlayTimeFile(TDateTime begin, TDateTime end, int channelnum, int streamtype, int mediatype, byte[] filename)
	{
		try	
		{
			// Same reuse-or-redial flow as the three-argument PlayTimeFile.
			// startPlaybackByEventType receives channel, stream type, media type and file name in
			// place of the play type.
			long Output;
			if(Newstreamparser==null)
			Newstreamparser = new NewAllStreamParser();	//	实例化摄像机和流直播实例

			
			//根据摄像机的状态
			if(GetCameraPlayState()==NPC_D_MPI_MON_CAMERA_CONN_STATE_CONNECT_OK)
			{
				Output = Newstreamparser.startPlaybackByEventType(begin, end, channelnum, streamtype, mediatype, filename);
				if (Output > 0)
				{
					Log.e("Camera_PlayVideo", "CameraStartPlaybackByTimeSect success....");
				}
				else
				{
					SetCameraState((int)Output);
					SetSourceState(3);	
					Log.e("Camera_PlayVideo", "CameraStartPlaybackByTimeSect fail...." + Output);
					return false;
				}
				
			}
			else
			{
				CameraState = 0;
				setProgress(0);
				//设置需要拨号的摄像头信息
				Output = Newstreamparser.createCamera(DeviceNo);
				if(Output!=0)
					Log.e("CreateCamera", "CreateCamera success....");
				else
				{
					SetSourceState(3);
					Log.e("CreateCamera", "CreateCamera fail....");					
					return false;
				}
				
				setProgress(30);
				//拨号到摄像头
				Output = Newstreamparser.connectCamera();
				if (Output > 0)
				{
					Log.e("Camera_Connect", "Camera_Connect success....");
				}
				else
				{
					
					SetCameraState((int)Output);
					return false;
				}
				
				
				setProgress(60);
				
				Output = Newstreamparser.startPlaybackByEventType(begin, end, channelnum, streamtype, mediatype, filename);
				if (Output > 0)
				{					
					Log.e("Camera_PlayVideo", "Camera_PlayVideo success....");
				}
				else
				{
					SetCameraState((int)Output);
					SetSourceState(3);	
					Log.e("Camera_PlayVideo", "Camera_PlayVideo fail...." + Output);
					return false;
				}	
				
				setProgress(90);

			}

		}
		catch(Exception e) 
		{
			e.printStackTrace();
			return false;
		}
		return true;
	}
	
	// Function: "PlayDemo", Demo方式播放
	@Override
	public synchronized boolean PlayDemo()
	{
		// Returns false only when an exception is thrown. Creation, connection and start failures
		// are written to the source or camera state while the method still returns true, so
		// callers must poll the getters. The start step treats any nonzero playCamera result as
		// success.
		long Output = 0;
		CameraState = 0;
		try
		{
			if(Newstreamparser==null)
			Newstreamparser = new NewAllStreamParser();	//	实例化摄像机和流直播实例
			
			 Output = Newstreamparser.createDemoCamera(sDemoStreamSrvIpaddr, iDemoStreamSrvPort, sDemoCameraId,
			 						iDemoVendorId, iDemoConnMode, sDemoConnParam);

			if(Output!=0)
			{
				//	成功拨号到摄像头	
				Log.e("CreateCamera", "CreateCamera success....");

				Output = Newstreamparser.connectCamera();
				if (Output > 0)
				{
					Log.e("Camera_Connect", "Camera_Connect success....");
					
					Output = Newstreamparser.playCamera(MediaStreamType,MediaType);
					
					if (Output != 0)
					{
						Log.e("Camera_Play", "Camera_Play success....");
					}
					else
					{
						Log.e("Camera_Play", "Camera_Play fail....");
						SetSourceState(3);
					}
				}
				else
				{
					SetCameraState((int)Output);
				}
			}
			else
			{
				// A zero creation result is replaced by getLastErrorCode(ClientID), which becomes
				// CurStatu through both assignments. Unlike Play(), the camera is not destroyed on
				// this path.
				Output = Newstreamparser.getLastErrorCode(PlayerClient.ClientID);
				Log.e("CreateCamera", "CreateCamera fail....Error ID:" + Output);
				CurStatu = (int)Output;
				SetSourceState((int)Output);

			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
			return false;
		}
			
		return true;
	}	
	
	//	Function：    NewSourceInterface-PlayAddress
	//	Description:  IP或域名方式播放实时流
	@Override	
	public synchronized boolean PlayAddress()
	{
		// Uses the fields set by the address InitParam. Returns false when creation or connectCamera() fails.
		// A failed start only sets source state 3 and still returns true.
		long Output = 0;
		CameraState = 0;
		try
		{
			if(Newstreamparser==null)
			Newstreamparser = new NewAllStreamParser();	//	实例化摄像机和流直播实例
			
			 Output = Newstreamparser.createRtsCameraOfAddr( iVendorId, sDevAddr, iDevPort,sDevUserName,sDevPwd, iChNo, iStreamNo );	//	直链接摄像机拨号需设置摄像机拨号信息
			 // A zero creation result means failure; the log shows the raw value before that
			 // check.
			 Log.d("hMonClient", "hMonClient------>,PCamera---->"+Output);
			if(Output!=0)
			{
				//	成功拨号到摄像头
				Log.e("CreateCamera", "CreateCamera success....");
				Output = Newstreamparser.connectCamera();
				if (Output > 0)
				{
					Log.e("Camera_Connect", "Camera_Connect success....");
				}
				else
				{
					SetCameraState((int)Output);
					return false;
				}
				
				Output = Newstreamparser.playCamera(MediaStreamType, MediaType);

				if (Output > 0)
				{
					Log.e("Camera_Play", "Camera_Play success....");
				}
				else
				{
					Log.e("Camera_Play", "Camera_Play fail....");
					SetSourceState(3);
				}
			}
			else
			{
				// On creation failure the value from getLastErrorCode(ClientID) becomes the source state.
				Output = Newstreamparser.getLastErrorCode(PlayerClient.ClientID);
				SetSourceState((int)Output);
				return false;
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
			return false;
		}
			
		return true;
	}
	//	Function：    NewSourceInterface-PlayP2P
	//	Description:   P2P播放
	@Override
	public synchronized boolean PlayP2P()
	{
		// Dials by cloud id through createRtsCameraOfCloud and starts live play with iStreamNo,
		// not MediaStreamType, as the stream argument. Like PlayDemo it returns true unless an
		// exception occurs and leaves creation, connection and start failures to the state
		// getters.
		long Output = 0;
		CameraState = 0;
		try
		{
			if(Newstreamparser==null)
			Newstreamparser = new NewAllStreamParser();	//	实例化摄像机和流直播实例
		
			Output = Newstreamparser.createRtsCameraOfCloud( iVendorId, umid, sDevUserName,sDevPwd, iChNo, iStreamNo );	//	直链接摄像机拨号需设置摄像机拨号信息
			
			if(Output!=0)
			{
				//	成功拨号到摄像头
				Log.e("CreateCamera", "CreateCamera success...." + Output);

				//根据摄像机的状态
					Output = Newstreamparser.connectCamera();
					if (Output > 0)
					{
						Log.e("Camera_Connect", "Camera_Connect success....");
						
						Output = Newstreamparser.playCamera(iStreamNo,MediaType);
						if (Output > 0)
						{
							Log.e("Camera_Play", "Camera_Play success....");
						}
						else
						{
							Log.e("Camera_Play", "Camera_Play fail....");
							SetCameraState((int)Output);
							SetSourceState(3);
						}
					}
					else
					{
						Log.e("Camera_Connect", "Camera_Connect fail...." + Output);
						SetCameraState((int)Output);
					}

			}
			else
			{
				Output = Newstreamparser.getLastErrorCode(PlayerClient.ClientID);
				SetSourceState((int)Output);
				Log.e("CreateCamera", "CreateCamera fail....Error ID:" + Output);
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
			return false;
		}
			
		return true;
	}
	
	/**
	 * Written by SetPtz and reset to STOP at the start of every call, so a command number that has
	 * no case, such as 1, sends STOP (0).
	 */
	int activePtzCmd = NPC_D_MON_PTZ_CMD_STOP;
	
	@Override
	public void SetPtz(final int cmd, final int PtzData)//cmd:命令, PtzData:命令参数
	{
		try
		{
			activePtzCmd = NPC_D_MON_PTZ_CMD_STOP;
			switch(cmd)
			{
				case 0://停止
					{
						activePtzCmd = NPC_D_MON_PTZ_CMD_STOP;
						Log.e("云台命令", "停止");
					}
					break;
				case 5://焦距变小
					{
						activePtzCmd = NPC_D_MON_PTZ_CMD_ZOOM_OUT;
					}
					break;
				case 6://焦距变大
					{
						activePtzCmd = NPC_D_MON_PTZ_CMD_ZOOM_IN;
					}
					break;
				case 7://焦点前调
					{
						activePtzCmd = NPC_D_MON_PTZ_CMD_FOCUS_NEAR;
					}
					break;
				case 8://焦点后调
					{
						activePtzCmd = NPC_D_MON_PTZ_CMD_FOCUS_FAR;
					}
					break;
				case 9://上
					{
						activePtzCmd = NPC_D_MON_PTZ_CMD_TILT_UP;
						Log.e("云台命令", "上");
					}
					break;
				case 10://下
					{
						activePtzCmd = NPC_D_MON_PTZ_CMD_TILT_DOWN;
						Log.e("云台命令", "下");
					}
					break;
				case 11://左
					{
						activePtzCmd = NPC_D_MON_PTZ_CMD_PAN_LEFT;
						Log.e("云台命令", "左");
					}
					break;
				case 12://右
					{
						activePtzCmd = NPC_D_MON_PTZ_CMD_PAN_RIGHT;
						Log.e("云台命令", "右");
					}
					break;
				case 13://光圈扩大
					{
						activePtzCmd = NPC_D_MON_PTZ_CMD_IRIS_OPEN;
					}
					break;
				case 14://光圈收缩
					{
						activePtzCmd = NPC_D_MON_PTZ_CMD_IRIS_CLOSE;
					}
					break;
				case 35://左上
					{
						activePtzCmd = NPC_D_MON_PTZ_CMD_UP_LEFT;
						Log.e("云台命令", "左上");
					}
					break;
				case 36://右上
					{
						activePtzCmd = NPC_D_MON_PTZ_CMD_UP_RIGHT;
						Log.e("云台命令", "右上");
					}
					break;
				case 37://左下
					{
						activePtzCmd = NPC_D_MON_PTZ_CMD_DOWN_LEFT;
						Log.e("云台命令", "左下");
					}
					break;
				case 38://右下
					{
						activePtzCmd = NPC_D_MON_PTZ_CMD_DOWN_RIGHT;
						Log.e("云台命令", "右下");
					}
					break;
				case 15://设置预置点
					{
						activePtzCmd = NPC_D_MON_PTZ_CMD_SET_PRESET;
					}
					break;
				case 16://清除预置点
					{
						activePtzCmd = NPC_D_MON_PTZ_CMD_CLE_PRESET;
					}
					break;
				case 102://校正时间
					{
						activePtzCmd = NPC_D_MON_CSD_PTZ_CMD_UTC_SET;
					}
					break;
				case 39:
					{
						// Command 39 has no named constant and is passed through unchanged.
						activePtzCmd = 39;
					}
					break;
			}
			
			// The translated command is copied into a final local before the thread starts, so a
			// later SetPtz call that rewrites activePtzCmd cannot change what this thread sends.
			// SetPtz returns at once, and ptzControl's result is discarded. Nothing is sent when
			// no parser exists, and the two extra arguments are always 0.
			if(Newstreamparser!=null)
			{
				final int ptzCmd = activePtzCmd;
				new Thread(new Runnable() 
				{
					@Override
					public void run() 
					{
						Newstreamparser.ptzControl(ptzCmd, PtzData, 0, 0);
					}
				}).start();
			}
		}
		catch(Exception me)
		{
			 me.printStackTrace();
		}
	}

	@Override
	public void SetPtzEx(final int PtzCmd,  final int PtzData)
	{
		// Sends PtzCmd as given, without SetPtz's translation, on a new thread and returns before
		// the device answers. The synchronized run() locks only its own fresh Runnable, so sends
		// from separate calls are not ordered against each other.
		lastPtzCmd = PtzCmd;
		lastPtzData = PtzData;
		try
		{
			if(Newstreamparser!=null)
			{
				new Thread(new Runnable() 
				{
					@Override
					public synchronized void run() 
					{
						Log.d("auDecoder", "run");
						Newstreamparser.ptzControl(PtzCmd, PtzData, 0, 0);
					}
				}).start();
			}
		}
		catch(Exception me)
		{
			 me.printStackTrace();
		}
	}

	//播放速度控制
	@Override
	public int setPlayBackSpeed(final int type,  final int speed)
	{
		// -1 without a parser; otherwise playBackSpeedControl's result.
		int output = -1;
		if(Newstreamparser != null)
		{
			output = Newstreamparser.playBackSpeedControl(type, speed);
		}
		return output;
	}

	@Override
	public int SetPtzEx(int PtzCmd, int PtzData, int NWFReserver, int NWFFlag) 
	{
		// The synchronous overload: ptzControl runs on the caller's thread and its result is
		// returned, or -1 when no parser exists or an exception is thrown. NWFReserver and NWFFlag
		// travel in the two slots the threaded PTZ paths fill with 0 or with the lock values.
		lastPtzCmd = PtzCmd;
		lastPtzData = PtzData;
		try
		{
			if (Newstreamparser == null) {
				return -1;
			}
			Log.d("ControlThread", PtzCmd + "  run," + PtzData + "," + NWFReserver + "," + NWFFlag);
			return Newstreamparser.ptzControl(PtzCmd, PtzData, NWFReserver, NWFFlag);
		}
		catch(Exception me)
		{
		 me.printStackTrace();
		 }
		return -1;
	 }
	
	@Override
	public void RequForceIFrame()
	{
		// There is no null check, so this needs a parser created by an earlier call and not yet
		// released by Stop(); otherwise a NullPointerException reaches the caller.
		Newstreamparser.requestForceIFrame();
	}

	@Override
	public int GetChanelnum() 
	{
		return ChanelToalNum;
	}

	/**
	 * Calls stopCamera(), disconnectCamera() and destroyCamera(ClientID) on the parser and then drops it, so the next Play* call
	 * builds a new one. Afterwards GetCameraPlayState returns 4. GetSourceState also returns 4,
	 * because the parser is null, even though 2 is written to CurStatu.
	 */
	@Override
	public synchronized void Stop()
	{
		try
		{
			checkconnection = 0;

			CameraState = 4;

			SetSourceState(2);
			if(Newstreamparser!=null)
			{
				// Teardown runs in this order: stop play, disconnect, then destroy with ClientID.
				// The frame buffers are released afterwards, so the next frame pull reallocates
				// them.
				Newstreamparser.stopCamera();
				Newstreamparser.disconnectCamera();
				Newstreamparser.destroyCamera(PlayerClient.ClientID);
				Newstreamparser = null;
			}

			pInBuffer264 = null;
			pInBufferAudio = null;
			
            checkconnection = 0;
            Log.d("TCP", "disconnect");
		}
		catch(Exception me)
		{
			me.printStackTrace();
		}
	}

	//选择当前的通道
	public void SetCurChanel(int code)
	{
		CurChanelIndex = code;
	}

	//获得源状态
	@Override
	public int GetSourceState()
	{
		// Worked cases: connection state 3 with cause 4 gives 3, and the same state with cause 1
		// gives -10. State 2 with play state 2 gives 6. State 2 with play state 0 returns whatever
		// SetSourceState last stored. A stored -11 short-circuits everything, even when no parser
		// exists.
		int sourecestatues = CurStatu;

		//	异常状态直接返回
		if(sourecestatues==-11)
		{
			return sourecestatues;
		}
		else if(Newstreamparser != null )
		{
			
			// Both values are read up front, though the play state matters only for non-error
			// connection states. Any negative connection state is treated like NO_CONNECT and
			// gives 3.
			int iCamera_ConnectionState = Newstreamparser.getCameraState();
			int iCamera_PlayState =  Newstreamparser.getPlayState();
			if(iCamera_ConnectionState<0)
			{
				sourecestatues = 3;
			}
			else
			{
				if(iCamera_ConnectionState==NPC_D_MPI_MON_CAMERA_CONN_STATE_NO_CONNECT)
				{
					sourecestatues = 3;
				}
				else if(iCamera_ConnectionState==NPC_D_MPI_MON_CAMERA_CONN_STATE_DISCONNECT)
				{
					int iCamera_ConnectionCause = Newstreamparser.getDisconnectCause();
					if(iCamera_ConnectionCause == NPC_D_MPI_MON_CAMERA_DISCAUSE_NON_MEDIA_DATA)
					{
						sourecestatues = -10;
					}
					else if(iCamera_ConnectionCause == NPC_D_MPI_MON_CAMERA_DISCAUSE_LOGIN_FAIL)
	        		{
	        			sourecestatues = 3;
	        		}
	        		else if(iCamera_ConnectionCause == NPC_D_MPI_MON_CAMERA_DISCAUSE_RESP_TIMEOUT)
	        		{
	        			sourecestatues = 3;
	        		}
	        		else if(iCamera_ConnectionCause == NPC_D_MPI_MON_CAMERA_DISCAUSE_RECV_ERR_PACK)
	        		{// 接收错误包
	        			sourecestatues = 3;
	        		}
	        		else if(iCamera_ConnectionCause == NPC_D_MPI_MON_CAMERA_DISCAUSE_HEART_TIMEOUT)
	        		{// 接收媒体心跳包超时
	        			sourecestatues = 3;
	        		}
	        		else if(iCamera_ConnectionCause == NPC_D_MPI_MON_CAMERA_DISCAUSE_DEV_DISCONNECT)
	        		{
	        			sourecestatues = 3;
	        		}
					else
					{
						sourecestatues = -10;
					}
				}
				else
				{
					// 连接中或已连接成功，按播放状态返回
					if(iCamera_PlayState==NPC_D_MPI_MON_CAMERA_PLAY_STATE_PLAYING)
					{
						sourecestatues = 1;
					}
					else if(iCamera_PlayState==NPC_D_MPI_MON_CAMERA_PLAY_STATE_PAUSE)
					{
						sourecestatues = 6;
					}
				}

			}
		}
		else
		{
			sourecestatues = 4;
		}

		return sourecestatues;
	}
	

	//	获取摄像机播放状态
	@Override
	public int GetCameraPlayState()
	{
		// Precedence: a nonzero CameraState wins; next, a DISCONNECT with cause 6 gives -10; next,
		// the parser's raw connection state is returned, for example 2 for CONNECT_OK or 3 for a
		// disconnect with any other cause. With no parser and CameraState 0 the result is -201.
		int state=0;

		if(CameraState!=0)
		{
			//	拨号异常出错
			Log.e("GetCameraPlayState", "CameraErroState is " + CameraState);
			return CameraState;
		}
		else if(Newstreamparser!= null)
		{
			int iCamera_ConnectionState = Newstreamparser.getCameraState();
		
			
			if(iCamera_ConnectionState==NPC_D_MPI_MON_CAMERA_CONN_STATE_DISCONNECT)
			{
				int iCamera_ConnectionCause = Newstreamparser.getDisconnectCause();
				Log.w("CameraGetDisconnectCause","摄像机断开" + iCamera_ConnectionCause);
				if(iCamera_ConnectionCause == NPC_D_MPI_MON_CAMERA_DISCAUSE_NON_MEDIA_DATA)
				{
					return -10;
				}				
			}
			state = iCamera_ConnectionState;
		}
		else
		{
			state = -201;
		}

		return state;
	}
	
	//	设置源状态
	@Override
	public void SetSourceState(int sourecestatues)
	{
		// The Play* methods store 3 or a getLastErrorCode value here. GetSourceState lets
		// parser-derived states override it except when it is -11.
		CurStatu = sourecestatues;
	}
	
	//	设置摄像机状态
	public void SetCameraState(int state)
	{
		// Public, so callers can clear a sticky failure by passing 0. CameraSwitchChannel stores
		// the negated switch result here, and the Play* failure paths store the raw negative or
		// zero result.
		CameraState = state;
	}

	//	IP地址解析
    protected static class URLParser
    {
        String res;
        int port;
        String addr;
        boolean lock=false;

        /**
         * Examples: "host:8080/live" gives addr "host", port 8080 and res "/live". "host:554"
         * gives port 554 and res "/". "host/live" has no colon, so port falls back to 80. A
         * non-numeric port throws NumberFormatException, and a colon after the first slash, as in
         * "a/b:1", makes substring(k+1, i) throw StringIndexOutOfBoundsException.
         */
        public URLParser(final String spec)
        {
            int i, k;                    // general purpose integers
            String parse = new String(spec);  // overall working string

            k= parse.indexOf(':');
            i= parse.indexOf('/');
            if (k == -1)
            {
                // Without a colon, the text before the first slash is the whole host and the
                // resource keeps its leading slash.
                port=80;
                if (i == -1)
                {
                    res="/";
                    addr=parse;
                }
                else
                {
                    res=parse.substring(i);
                    addr=parse.substring(0, i);
                }
                return;// parsed successfully
            }

            addr=parse.substring(0 , k);

            if (i == -1)
            {
                port= Integer.parseInt(parse.substring(k+1));
                res="/" ;
                return;// parsed successfully
            }

            port=Integer.parseInt(parse.substring(k+1, i));
            res=parse.substring(i);// parsed successfully
        }

        public String getAddress()
        {
            return addr;
        }

        public String getResource()
        {
            return res;
        }

        public int getPort()
        {
            return port;
        }
    }

	//	Function：    TSourceFrame GetNextVideoFrame()
	//	Description:  获取视频帧接口
	@Override
	public TSourceFrame GetNextVideoFrame()
	{
		TSourceFrame SourceVideoFrame = null;
		int datalen = 0;
		
		try
		{
			// The buffer is reused across calls. Only when it is missing, on the first call or
			// after Stop(), does the method request garbage collection, sleep 50 ms and allocate
			// 1,024,000 bytes. An OutOfMemoryError during that step returns null.
			if(pInBuffer264!=null)
				pInBuffer264.position(0);
			else
			{
				//	重新分配视频帧内存
				System.gc();
				try {
					Thread.sleep(50);
				} catch (InterruptedException e1) {
					e1.printStackTrace();
				}
				pInBuffer264 = ByteBuffer.allocate(1024000);
			}
		}
		catch(OutOfMemoryError e)
		{
			Log.e("OutOfMemoryError", "GetNextVideoFrame OutOfMemoryError.........");
			return null;
		}

		//	请求视频帧数据
		if(Newstreamparser!=null) 
			SourceVideoFrame = Newstreamparser.getNextVideoFrame(pInBuffer264.array());
		// With no parser the frame stays null and null is returned. The parser writes the payload
		// into the buffer's backing array and reports its length in iLen.
		if(SourceVideoFrame==null)
			return null;
		
		// Each delivered frame updates the playback position reported by
		// GetPlayTimeFile_CurPlayPos and clears checkconnection.
		iCurPlayFilePos = SourceVideoFrame.dwPlayPos;
		checkconnection = 0;

		//	重置缓冲区读取位置
		if(pInBuffer264!=null)
		{
			pInBuffer264.position(0);
		}
		else
		{
			return null;
		}

		//填充视频帧长度
		datalen = SourceVideoFrame.iLen;

		
		if(pInBuffer264!=null)
		{
			try
			{
				// The payload is copied into a new array of exactly iLen bytes, so the returned
				// frame shares nothing with pInBuffer264, which the next pull refills. An iLen
				// above the buffer's 1,024,000 bytes makes get() throw BufferUnderflowException,
				// which only the OutOfMemoryError handler surrounds.
				SourceVideoFrame.iData = new byte[datalen];
				pInBuffer264.get(SourceVideoFrame.iData, 0, datalen);
			}
			catch(OutOfMemoryError e)
			{
				Log.e("OutOfMemoryError", "GetNextVideoFrame OutOfMemoryError.........");
				return null;
			}
		}
		else
			return null;

		return SourceVideoFrame;
	}

	//	IP或域名方式拨号参数
	@Override
	public boolean InitParam(int iVendorId, String sDevAddr, int iDevPort, String sDevUserName, String sDevPwd,
			int iChNo, int iStreamNo, int streamType, PlayerCore playercore)
	{
		// Feeds PlayAddress, PlayAddress(TVideoFile), the PlayTimeFileByAddress overloads and
		// CameraGetDevChNum. iStreamNo goes to createRtsCameraOfAddr, while streamType becomes
		// MediaStreamType for playCamera. Always returns true.
		this.iVendorId = iVendorId;
		this.sDevAddr = sDevAddr;
		this.iDevPort = iDevPort;
		this.sDevUserName = sDevUserName;
		this.sDevPwd = sDevPwd;
		this.iChNo = iChNo;
		this.iStreamNo = iStreamNo;
		MediaStreamType = streamType;
		this.playercore = playercore;
		return true;
	}

	//	P2P拨号参数
	@Override
	public boolean InitParam(int iVendorId, String umid, String sDevUserName, String sDevPwd, int iChNo, int iStreamNo,
			int streamType, PlayerCore playercore)
	{
		// Feeds PlayP2P, PlayP2P(TVideoFile), the UMID_* methods and the cloud-id alarm setters;
		// sDevAddr and iDevPort keep their previous values.
		this.iVendorId = iVendorId;
		this.umid = umid;
		this.sDevUserName = sDevUserName;
		this.sDevPwd = sDevPwd;
		this.iChNo = iChNo;
		this.iStreamNo = iStreamNo;
		MediaStreamType = streamType;
		this.playercore = playercore;
		return true;
	}

	//	设备编号方式参数
	@Override
	public boolean InitParam(String deviceNo, int streamType, PlayerCore playercore)
	{
		// Returns false even though DeviceNo, MediaStreamType and playercore are all stored, so
		// the return value carries no success information.
		DeviceNo = deviceNo;
		MediaStreamType = streamType;
		this.playercore = playercore;
		return false;
	}

	//	Demo方式参数
	@Override
	public boolean InitParam(String sDemoStreamSrvIpaddr, int iDemoStreamSrvPort, String sDemoCameraId,
			int iDemoVendorId, int iDemoConnMode, String sDemoConnParam)
	{
		// Stores only the demo fields. playercore is left as it was, so progress from PlayDemo
		// goes to whichever core an earlier overload set, if any.
		this.sDemoStreamSrvIpaddr = sDemoStreamSrvIpaddr;
		this.iDemoStreamSrvPort = iDemoStreamSrvPort;
		this.sDemoCameraId = sDemoCameraId;
		this.iDemoVendorId = iDemoVendorId;
		this.iDemoConnMode = iDemoConnMode;
		this.sDemoConnParam = sDemoConnParam;
		return true;
	}

	/**
	 * Sends play control 1 with parameter 0 through controlPlay. Resume sends 2, and SeekFilePos sends 4
	 * with the position.
	 */
	@Override
	public void Pause()
	{
		if(Newstreamparser!=null)
		{
			Newstreamparser.controlPlay(NPC_D_MON_PLAY_CTRL_PAUSE, 0);
		}
	}

	//	回放文件总时长(毫秒)
	@Override
	public int GetFileAllTime()
	{
		// Worked example: from 10:00:00 to 10:01:30 on the same day gives (60*1 + 30) * 1000 =
		// 90000 ms. Negative per-field differences cancel out: 10:59:50 to 11:00:10 gives 3600 -
		// 3540 - 40 = 20 s, returned as 20000. Only day, hour, minute and second differences are
		// used, and playercore must already be set.
		if(playercore.videofile!=null)
		{
			return (86400 * (playercore.videofile.eday - playercore.videofile.sday)
					+ 3600 * (playercore.videofile.ehour - playercore.videofile.shour)
					+ 60 * (playercore.videofile.eminute - playercore.videofile.sminute)
					+ (playercore.videofile.esecond - playercore.videofile.ssecond)) * 1000;
		}
		return 0;
	}

	@Override
	public void Resume()
	{
		if(Newstreamparser!=null)
		{
			Newstreamparser.controlPlay(NPC_D_MON_PLAY_CTRL_RESUME, 0);
		}
	}

	/**
	 * Returns true whenever a parser exists, whatever controlPlay returns.
	 */
	@Override
	public boolean SeekFilePos(int pos, int reserved)
	{
		if(Newstreamparser!=null)
		{
			Newstreamparser.controlPlay(NPC_D_MON_PLAY_CTRL_SET_PLAY_POS, pos);
			return true;
		}
		Log.e("SeekFilePos", "Newstreamparser ==null");
		return false;
	}

	@Override
	public int Camera_PlayControl(int ctrlcmd, int param)
	{
		if(Newstreamparser!=null)
		{
			return Newstreamparser.controlPlay(ctrlcmd, param);
		}
		return -1;
	}

	@Override
	public int GetVideoFrameLeft()
	{
		// Both frame-left getters return 0 when no parser exists; otherwise they return the
		// parser's count unchanged.
		if(Newstreamparser!=null)
		{
			return Newstreamparser.getVideoFrameLeft();
		}
		return 0;
	}

	@Override
	public boolean InitParam(String deviceNo, PlayerCore core)
	{
		// Ignores both arguments and returns false; the three-argument device-number overload is
		// the one that stores DeviceNo.
		return false;
	}

	@Override
	public int GetAudioFrameLeft()
	{
		if(Newstreamparser!=null)
		{
			return Newstreamparser.getAudioFrameLeft();
		}
		return 0;
	}

	//	Function：    TSourceFrame GetNextAudioFrame()
	//	Description:  获取音频帧接口
	@Override
	public TSourceFrame GetNextAudioFrame()
	{
		int datalen = 0;
		TSourceFrame SourceAudioFrame = null;

		//	重新分配音频帧内存
		try
		{
			// Same pull-and-copy scheme as GetNextVideoFrame, but with a 204,800-byte buffer, no
			// garbage-collection pause before allocation and no update of iCurPlayFilePos.
			if(pInBufferAudio!=null)
				pInBufferAudio.position(0);
			else
			{
				pInBufferAudio = ByteBuffer.allocate(1024*200);
			}
		}
		catch(OutOfMemoryError e)
		{
			Log.e("OutOfMemoryError", "GetNextVideoFrame OutOfMemoryError.........");
			return null;
		}

		//	请求音频帧数据
		if(Newstreamparser!=null) 
			SourceAudioFrame = Newstreamparser.getNextAudioFrame(pInBufferAudio.array());

		if(SourceAudioFrame==null)
			return null;
		checkconnection = 0;

		if(pInBufferAudio!=null)
			pInBufferAudio.position(0);
		else
		{
			return null;
		}

		datalen = SourceAudioFrame.iLen;
		
		if(pInBufferAudio!=null)
		{
			try
			{
				SourceAudioFrame.iData = new byte[datalen];
				pInBufferAudio.get(SourceAudioFrame.iData, 0, datalen);
			}
			catch(OutOfMemoryError e)
			{
				Log.e("OutOfMemoryError", "GetNextAudioFrame OutOfMemoryError.........");
				return null;
			}
			
		}
		else
			return null;

		return SourceAudioFrame;
	}
	
	//	SendPPTAudio：发送对讲数据；
	//	StartPPtTalk：打开对讲通道；
	//	StopPPtTalk： 关闭对讲通道；
	@Override	
	public int SendPPTAudio(ByteBuffer pSampleBuffer, int iPos, int iTimeStamp)
	{	
		// Sends the whole backing array of pSampleBuffer with iPos as the second argument and the
		// fixed value 100 as the third; iTimeStamp is not forwarded. The buffer must have an
		// accessible backing array, since array() throws otherwise. Returns 0 when no parser
		// exists.
		int iOutput = 0;
		if(Newstreamparser!=null)
			iOutput = Newstreamparser.sendVocData(pSampleBuffer.array(), iPos, 100);
		
		return iOutput;
	}	

	@Override
	public int StartPPtTalk(int type)
	{
		// Opens talk with the caller's type and the fixed arguments 16 and 8000; 0 is returned
		// when no parser exists.
		int iOutput = 0;
		
		if(Newstreamparser!=null)
			iOutput = Newstreamparser.startTalk(type, 16, 8000);

		//	返回结果
		return iOutput;
	}

	@Override
	public int StopPPtTalk() 
	{
		int iOutput = 0;
		if(Newstreamparser!=null)
			iOutput = Newstreamparser.stopTalk();
		
		return iOutput;
	}
	
	//	音视频流控制
	@Override
	public int CtrlMediaStream(int ctrlcmd, int param)
	{
		// -99 marks the no-parser case here, different from the -1 used by PlayControl and
		// setPlayBackSpeed.
		int iOutput = -99;
		if(Newstreamparser!=null)
			iOutput = Newstreamparser.controlMediaStream(ctrlcmd, param); 
		
		return iOutput;
	}

	//Function：New-PlayFile
	//Description:  基于IP连接方式的中心播放回放文件
	@Override
	public boolean PlayTimeFileByAddress(TDateTime begin, TDateTime end, int playType)
	{
		// Dials by address without checking the current connection, unlike PlayTimeFile. Here the
		// success log is written only when startPlaybackByTimeSect returns exactly 0, and any
		// other value sets source state 3. The method returns true unless an exception occurs, and
		// a failed connectCamera() records no state.
		try
		{
			if(Newstreamparser==null)
			Newstreamparser = new NewAllStreamParser();	//	实例化摄像机和流直播实例
			
			//	根据摄像头信息(摄像机拨号、短链接)初始化流直播实例和摄像机实例
			long Output = Newstreamparser.createRtsCameraOfAddr( iVendorId, sDevAddr, iDevPort,sDevUserName,sDevPwd, iChNo, iStreamNo );	//	直链接摄像机拨号需设置摄像机拨号信息
			
			if(Output!=0)
			{
				//	成功拨号到摄像头
				Log.e("CreateCamera", "CreateCamera success....");

				//根据摄像机的状态
					Output = Newstreamparser.connectCamera();
					if (Output > 0)
					{
						Log.e("Camera_Connect", "Camera_Connect success....");
						
						Output = Newstreamparser.startPlaybackByTimeSect(begin, end, playType);
						if (Output == 0)
						{
							Log.e("Camera_PlayVideo", "Camera_PlayVideo success....");
						}
						else
						{
							SetSourceState(3);
							Log.e("Camera_PlayVideo", "Camera_PlayVideo fail...." + Output);
						}
					}

			}
			else
			{
				SetSourceState(3);
				Log.e("CreateCamera", "CreateCamera fail....");
			}
			
		}
		catch(Exception me)
		{
			 me.printStackTrace();
			 return false;
		}
		return true;			
	}

	@Override
	public boolean PlayTimeFileByAddress(TDateTime begin, TDateTime end, int playType, int streamtype, int mediatype, byte[] filename)
	{
		// Same flow as the three-argument address overload. streamtype replaces iStreamNo in the
		// dial and is passed again to startPlaybackByEventType, and playType fills that call's
		// channel position.
		try
		{
			if(Newstreamparser==null)
			Newstreamparser = new NewAllStreamParser();	//	实例化摄像机和流直播实例
			
			//	根据摄像头信息(摄像机拨号、短链接)初始化流直播实例和摄像机实例
			long Output = Newstreamparser.createRtsCameraOfAddr( iVendorId, sDevAddr, iDevPort,sDevUserName,sDevPwd, iChNo, streamtype );	//	直链接摄像机拨号需设置摄像机拨号信息
			
			if(Output!=0)
			{
				//	成功拨号到摄像头
				Log.e("CreateCamera", "CreateCamera success....");

				//根据摄像机的状态
					Output = Newstreamparser.connectCamera();
					if (Output > 0)
					{
						Log.e("Camera_Connect", "Camera_Connect success....");
						
						Output = Newstreamparser.startPlaybackByEventType(begin, end, playType, streamtype, mediatype, filename);
						if (Output == 0)
						{
							Log.e("Camera_PlayVideo", "Camera_PlayVideo success....");
						}
						else
						{
							SetSourceState(3);
							Log.e("Camera_PlayVideo", "Camera_PlayVideo fail...." + Output);
						}
					}

			}
			else
			{
				SetSourceState(3);
				Log.e("CreateCamera", "CreateCamera fail....");
			}
			
		}
		catch(Exception me)
		{
			 me.printStackTrace();
			 return false;
		}
		return true;			
	}

	//Function：New-PlayFile
	//Description:  基于摄像机设备编号方式的回放文件播放
	@Override
	public boolean PlayTimeFile(TRecFileInfo myRecFileInfo, TDateTime begin, TDateTime end)
	{
		try
		{
			// Dials by DeviceNo on the existing or a new parser and plays the given record entry
			// between begin and end with a fixed last argument of 0; only a positive result counts
			// as success. It returns true unless an exception occurs, and a failed connectCamera()
			// records no state.
			long Output = 0;
			
			if(Newstreamparser==null)
			Newstreamparser = new NewAllStreamParser();	//	实例化摄像机和流直播实例
			
			//	根据摄像头信息(摄像机拨号、短链接)初始化流直播实例和摄像机实例
			Output = Newstreamparser.createCamera(DeviceNo);
			if(Output!=0)
			{
				//	成功拨号到摄像头
				Log.e("CreateCamera", "CreateCamera success....");

				//根据摄像机的状态
					Output = Newstreamparser.connectCamera();
					if (Output > 0)
					{
						Log.e("Camera_Connect", "Camera_Connect success....");
						
						Output = Newstreamparser.startPlaybackByTimeSectRecord(myRecFileInfo, begin, end, 0);
						if (Output > 0)
						{
							Log.e("Camera_PlayVideo", "Stream_CameraPlayTimeFile success....");
						}
						else
						{
							SetSourceState(3);
							Log.e("Camera_PlayVideo", "Stream_CameraPlayTimeFile fail....");
						}
					}

			}
			else
			{
				SetSourceState(3);
				Log.e("CreateCamera", "CreateCamera fail....");
			}
			
		}
		catch(Exception me)
		{
			 me.printStackTrace();
			 return false;
		}
		return true;	
	}

	@Override
	public int GetPlayTimeFile_CurPlayPos() 
	{
		return iCurPlayFilePos;
	}
	
	@Override
	public int Down_CameraRecFileStartDown(String savePath, TDateTime begin, TDateTime end)
	{
		// Dials the shared parser by DeviceNo and starts a download of stream type 1 into
		// savePath. The nonzero handle it returns is what the stop, query, percent and frame calls
		// take. Every failure path, including an exception, returns 0, and a failed creation
		// leaves the source state untouched.
		int StreamType = 1;
		int streamhandle = 0;
		try
		{
			if(Newstreamparser==null)
			Newstreamparser = new NewAllStreamParser();	//	实例化摄像机和流直播实例
			
			//	根据摄像头信息(摄像机拨号、短链接)初始化流直播实例和摄像机实例
			long Output = Newstreamparser.createCamera(DeviceNo);
			if(Output==0)
			{
				return 0;
			}
			//	成功拨号到摄像头
			Log.e("CreateCamera", "CreateCamera success....");

			//根据摄像机的状态
			Output = Newstreamparser.connectCamera();
			if (Output > 0)
			{
				Log.e("Camera_Connect", "Camera_Connect success....");
			}
			else
			{
				SetSourceState(3);
				Log.e("CreateCamera", "CreateCamera fail....");	
				return 0;
			}
			streamhandle = Newstreamparser.recFileStartDown(savePath, StreamType, begin, end);
			if (streamhandle != 0)
			{
				Log.e("Camera_PlayVideo", "Stream_CameraRecFileStartDown success....");
			}
			else
			{
				SetSourceState(3);
				Log.e("Camera_PlayVideo", "Stream_CameraRecFileStartDown fail....");
				return 0;
			}
		}
		catch(Exception me) 
		{
			 me.printStackTrace();
			 return 0;
		}
		return streamhandle;
	}

	@Override
	public int Down_CameraRecFileStopDown(int handle) 
	{
		// The stop, query and percent calls return 222 when no parser exists, for example after
		// Stop(); otherwise the parser's value for the handle is passed back.
		int ret = 0;
		
		if(Newstreamparser==null)
			return 222;
		
			ret = Newstreamparser.recFileStopDown(handle);

		return ret;
	}

	@Override
	public int Down_CameraRecFileQueryState(int handle)
	{
		int iDownState = 0;
		
		if(Newstreamparser==null)
			return 222;
		
			iDownState = Newstreamparser.recFileQueryState(handle);

		
		return iDownState;
	}
	
	@Override
	public int Down_CameraRecFileGetPercent(int handle)
	{
		int iDownPercent = 0;
		
		if(Newstreamparser==null)
			return 222;
		
			iDownPercent = Newstreamparser.recFileGetPercent(handle);

		
		return iDownPercent;	
	}
	
	@Override
	public byte[] Down_CameraRecFileGetFrame(int handle, int stream, TMediaFrameInfo frameInfo)
	{
		byte[] ret = null;
		
		if(Newstreamparser==null)
			return ret;

		ret = Newstreamparser.recFileGetFrame(handle, stream, frameInfo);
		
		return ret;
	}
	
	@Override
	public int CameraSrc_ComOpen(int comType, int baudRate, int dataBits,  int stopBits, int parity, int flowCtrl)
	{
		// The three COM calls return 140 when no parser exists and otherwise return the parser's
		// result unchanged; none of them dials first.
		int ret = 140;
		
		if(Newstreamparser==null)
			return ret;
		
		ret = Newstreamparser.comOpen(comType, baudRate, dataBits, stopBits, parity, flowCtrl );
		
		return ret; 
	}
	
	@Override
	public int CameraSrc_ComClose(int comType, int comHandle)
	{
		int ret = 140;
		
		if(Newstreamparser==null)
			return ret;
		
		ret = Newstreamparser.comClose(comType, comHandle);	
		
		return ret;
	}
	
	@Override
	public int CameraSrc_ComSendData(int comType, int comHandle, byte sendData[], int SendDataSiz )
	{
		int ret = 140;
		
		if(Newstreamparser==null)
			return ret;
		
		ret = Newstreamparser.comSendData(comType, comHandle, sendData, SendDataSiz );
		
		return ret;
	}

	@Override
	public TMp4FileInfo GetMp4FileInfo(String FilePath) 
	{
		 
		return null;
	}

	@Override
	public int ControlMp4PlaySpeed(int Speed) 
	{
		return 0;
	}

	//P2P#########################################################################
	//Function：    PlayP2P(TVideoFile myVideoFile)
	//Description:  P2P方式播放文件
	@Override
	public boolean PlayP2P(TVideoFile myVideoFile)
	{
		// Cloud-id counterpart of Play(TVideoFile): it keeps an existing parser, returns true
		// unless an exception occurs, and records source state 3 only for creation or file-start
		// failures. A failed connectCamera() records nothing.
		try
		{
			if(Newstreamparser == null)
			{
				Newstreamparser = new NewAllStreamParser();
			}
			long hCamera = Newstreamparser.createRtsCameraOfCloud( iVendorId, umid, sDevUserName,sDevPwd, iChNo, iStreamNo );
			if(hCamera!=0)
			{
				//	成功拨号到摄像头
				Log.e("CreateCamera", "CreateCamera success....");

				//根据摄像机的状态
				if(Newstreamparser.connectCamera()>0)
				{
					Log.e("Camera_Connect", "Camera_Connect success....");
					
					if(Newstreamparser.playCameraFile(myVideoFile,MediaType)>0)
					{
						Log.e("Camera_PlayVideo", "Camera_PlayVideo success....");
					}
					else
					{
						SetSourceState(3);
						Log.e("Camera_PlayVideo", "Camera_PlayVideo fail....");
					}
				}

			}
			else
			{
				SetSourceState(3);
				Log.e("CreateCamera", "CreateCamera fail....");
			
			}
		}catch(Exception me)
		{
			 me.printStackTrace();
			 return false;
		}
		return true;	
	}

	
	
	//src部分
	@Override
	public int CameraGetAlarmMotion(TAlarmMotionDetect pAlarmMotion)
	{
		// Uses its own parser, so Newstreamparser is left alone. Returns 0 when creation fails,
		// the connectCamera() result when that is zero or below, and the query result otherwise. It returns -1
		// only if an exception occurs before the first call returns.
		long result = -1;
		
		try
		{
			
			NewAllStreamParser originalParser = new NewAllStreamParser();	//	实例化摄像机和流直播实例
			
			//	根据摄像头信息(摄像机拨号、短链接)初始化流直播实例和摄像机实例
			result = originalParser.createCamera(DeviceNo);
			if(result!=0)
			{
				//	成功拨号到摄像头
				Log.e("CreateCamera", "CreateCamera success....");
	
				//根据原始监控终端的状态
				result = originalParser.connectCamera();
				if (result > 0)
				{
					Log.e("Camera_Connect", "Camera_Connect success....");
					result = originalParser.getAlarmMotion(pAlarmMotion);
				
				}
				originalParser.disconnectCamera();
			}
			// destroyCamera(ClientID) runs whether or not creation succeeded, while disconnectCamera() runs only after a
			// successful creation.
			originalParser.destroyCamera(PlayerClient.ClientID);

		}catch(Exception me) 
		{
			me.printStackTrace();
		}

		return (int)result;
	}
	
	@Override
	public int CameraSetAlarmMotion(TAlarmMotionDetect alarmMotion)
	{
		long result = -1;
		try
		{
			// Works on the shared parser. When it is already CONNECT_OK the existing connection is
			// used. Otherwise destroyCamera(0L) is called first and the device is dialled again by DeviceNo.
			// In both cases destroyCamera(0L) is called at the end.
			if(Newstreamparser==null)
				Newstreamparser = new NewAllStreamParser();
			
			int camera_state = -1;
			camera_state = Newstreamparser.getCameraState();

			LogOut.d("CameraSetAlarmMotion","CameraSetAlarmMotion camera state:"+camera_state);

			
			if(camera_state==NPC_D_MPI_MON_CAMERA_CONN_STATE_CONNECT_OK)		//当前已连接
			{
				TDevNodeInfor tmpServer = TDevNodeInfor.changeToTDevNodeInfor(DeviceNo, 2);
				
				if(TextUtils.isEmpty(tmpServer.pAddress) && TextUtils.isEmpty(tmpServer.pDevId))
				{
					result = Newstreamparser.setAlarmMotion(alarmMotion);
				}
				else
				{
					result = Newstreamparser.setAlarmMotion(alarmMotion);
				}
				
			}
			else
			{
				//	关闭源
				Newstreamparser.destroyCamera(0L);
				//发起摄像机连接
				result = Newstreamparser.createCamera(DeviceNo);
				if(result!=0)
				{
					//	成功拨号到摄像头
					Log.e("CreateCamera", "CreateCamera success....");
		
					//根据原始监控终端的状态
					result = Newstreamparser.connectCamera();
					if (result > 0)
					{
						Log.e("Camera_Connect", "Camera_Connect success....");
						result = Newstreamparser.setAlarmMotion(alarmMotion);
						Newstreamparser.disconnectCamera();	
					}
				}
			}
			//	释放客户端
			Newstreamparser.destroyCamera(0L);

		}catch(Exception me)
		{
			 me.printStackTrace();
		}
		return (int)result;
	}
	
	@Override
	public int CameraGetAlarmProbe(TAlarmProbe alarmProbe)
	{
		// disconnectCamera() and destroyCamera(ClientID) are reached only when connectCamera() succeeds; after a failed creation or
		// connection the shared parser is left as it is. Return values follow
		// CameraGetAlarmMotion.
		long result = -1;
		try
		{
			
			if(Newstreamparser==null)
				Newstreamparser = new NewAllStreamParser();	//	实例化摄像机和流直播实例
			
			//	根据摄像头信息(摄像机拨号、短链接)初始化流直播实例和摄像机实例
			result = Newstreamparser.createCamera(DeviceNo);
			if(result!=0)
			{
				//	成功拨号到摄像头
				Log.e("CreateCamera", "CreateCamera success....");
	
				//根据原始监控终端的状态
				result = Newstreamparser.connectCamera();
				if (result > 0)
				{
					Log.e("Camera_Connect", "Camera_Connect success....");
					result = Newstreamparser.getAlarmProbe(alarmProbe);
					Newstreamparser.disconnectCamera();	
					Newstreamparser.destroyCamera(PlayerClient.ClientID);
				}

			}

		}catch(Exception me)
		{
			 me.printStackTrace();
		}

		return (int)result;
	}
	
	@Override
	public int CameraSetAlarmProbe(TAlarmProbe alarmProbe)
	{
		// Same dial, call, disconnectCamera(), destroyCamera(ClientID) sequence as CameraGetAlarmProbe.
		long result = -1;
		try
		{
			
			if(Newstreamparser==null)
				Newstreamparser = new NewAllStreamParser();	//	实例化摄像机和流直播实例
			
			//	根据摄像头信息(摄像机拨号、短链接)初始化流直播实例和摄像机实例
			result = Newstreamparser.createCamera(DeviceNo);
			if(result!=0)
			{
				//	成功拨号到摄像头
				Log.e("CreateCamera", "CreateCamera success....");
	
				//根据原始监控终端的状态
				result = Newstreamparser.connectCamera();
				if (result > 0)
				{
					Log.e("Camera_Connect", "Camera_Connect success....");
					result = Newstreamparser.setAlarmProbe(alarmProbe);
					Newstreamparser.disconnectCamera();	
					Newstreamparser.destroyCamera(PlayerClient.ClientID);
				}

			}

		}catch(Exception me)
		{
			 me.printStackTrace();
		}

		return (int)result;
	}
	
	@Override
	public int CameraSetCameraParam(TCameraParam cameraParam)
	{	
		// Same dial, call, disconnectCamera(), destroyCamera(ClientID) sequence as CameraGetAlarmProbe.
		long result = -1;
		try
		{
			
			if(Newstreamparser==null)
				Newstreamparser = new NewAllStreamParser();	//	实例化摄像机和流直播实例
			
			//	根据摄像头信息(摄像机拨号、短链接)初始化流直播实例和摄像机实例
			result = Newstreamparser.createCamera(DeviceNo);
			if(result!=0)
			{
				//	成功拨号到摄像头
				Log.e("CreateCamera", "CreateCamera success....");
	
				//根据原始监控终端的状态
				result = Newstreamparser.connectCamera();
				if (result > 0)
				{
					Log.e("Camera_Connect", "Camera_Connect success....");
					result = Newstreamparser.setCameraParam(cameraParam);
					Newstreamparser.disconnectCamera();	
					Newstreamparser.destroyCamera(PlayerClient.ClientID);
				}

			}

		}catch(Exception me)
		{
			 me.printStackTrace();
		}

		return (int)result;
	}
	
	@Override
	public int CameraGetCameraParam(TCameraParam pCamreaParam)
	{
		// Same dial, call, disconnectCamera(), destroyCamera(ClientID) sequence as CameraGetAlarmProbe.
		long result = -1;
		try
		{
			
			if(Newstreamparser==null)
				Newstreamparser = new NewAllStreamParser();	//	实例化摄像机和流直播实例
			
			//	根据摄像头信息(摄像机拨号、短链接)初始化流直播实例和摄像机实例
			result = Newstreamparser.createCamera(DeviceNo);
			if(result!=0)
			{
				//	成功拨号到摄像头
				Log.e("CreateCamera", "CreateCamera success....");
	
				//根据原始监控终端的状态
				result = Newstreamparser.connectCamera();
				if (result > 0)
				{
					Log.e("Camera_Connect", "Camera_Connect success....");
					result = Newstreamparser.getCameraParam(pCamreaParam);
					Newstreamparser.disconnectCamera();	
					Newstreamparser.destroyCamera(PlayerClient.ClientID);
				}

			}

		}catch(Exception me)
		{
			 me.printStackTrace();
		}

		return (int)result;
	}
	
	//	Function：    PlayP2PDemo()
	//	Description:  P2P Demo方式播放
	@Override
	public boolean PlayP2PDemo()
	{
		// Same flow as PlayDemo, but dials through createCameraOfConnParam with the demo fields in a
		// different order, and counts only positive start results as success.
		long Output = 0;
		CameraState = 0;
		try
		{
			if(Newstreamparser==null)
			Newstreamparser = new NewAllStreamParser();	//	实例化摄像机和流直播实例
		
			Output = Newstreamparser.createCameraOfConnParam( iDemoConnMode, iDemoVendorId, sDemoCameraId,sDemoConnParam, sDemoStreamSrvIpaddr, iDemoStreamSrvPort );	//	直链接摄像机拨号需设置摄像机拨号信息
			
			if(Output!=0)
			{
				//	成功拨号到摄像头
				Log.e("CreateCamera", "CreateCamera success....");

				//根据摄像机的状态
					Output = Newstreamparser.connectCamera();
					if (Output > 0)
					{
						Log.e("Camera_Connect", "Camera_Connect success....");
						
						Output = Newstreamparser.playCamera(MediaStreamType,MediaType);
						if (Output > 0)
						{
							Log.e("Camera_Play", "Camera_Play success....");
						}
						else
						{
							Log.e("Camera_Play", "Camera_Play fail....");
							SetSourceState(3);
						}
					}
					else
					{
						Log.e("Camera_Connect", "Camera_Connect fail...." + Output);
						SetCameraState((int)Output);
					}

			}
			else
			{
				Output = Newstreamparser.getLastErrorCode(PlayerClient.ClientID);
				Log.e("CreateCamera", "CreateCamera fail....Error ID:" + Output);
				SetSourceState((int)Output);
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
			return false;
		}
			
		return true;
	}

	@Override
	public int CameraGetDevChNum() 
	{
		long result = -1;//连接结果，成功后为通道数
		// Dials by address rather than DeviceNo, so the address InitParam must come first. Once
		// the channel count has been read, the session is disconnected and destroyed with
		// ClientID. After a creation or connection failure the shared parser keeps whatever that
		// attempt left.
		try
		{
			if(Newstreamparser==null)
				Newstreamparser = new NewAllStreamParser();	//	实例化摄像机和流直播实例
			
			//	根据摄像头信息(摄像机拨号、短链接)初始化流直播实例和摄像机实例
			result = Newstreamparser.createRtsCameraOfAddr( iVendorId, sDevAddr, iDevPort,sDevUserName,sDevPwd, iChNo, iStreamNo );
			if(result!=0)
			{
				//	成功拨号到摄像头
				Log.e("CreateCamera", "CreateCamera success....");

				//根据摄像机的状态
				result = Newstreamparser.connectCamera();
				if (result > 0)
				{
					Log.e("Camera_Connect", "Camera_Connect success....");
					result = Newstreamparser.getDevChNum();
					Newstreamparser.disconnectCamera();	
					Newstreamparser.destroyCamera(PlayerClient.ClientID);
				}
			}

		}catch(Exception me)
		{
			 me.printStackTrace();
		}

		return (int)result;
	}

	@Override
	public int CameraSwitchChannel(int iChNo, int iStreamNo) 
	{
		// Error 19 from switchChannel is reported as 151. CameraState is set to the negated result, so 0
		// clears it and 19 becomes -151, which GetCameraPlayState then returns. A parser created
		// here has gone through no Play* sequence.
		int iOutput = -1;
		if(Newstreamparser==null)
			Newstreamparser = new NewAllStreamParser();
		
		// iChNo and iStreamNo here are the method arguments; the stored dial fields of the same
		// names stay unchanged.
		iOutput = Newstreamparser.switchChannel(iChNo, iStreamNo);
		if(iOutput == 19)		//播放通道错误
		{	iOutput = 151;		//更换为通道不存在的错误码
		}
		
		SetCameraState(-iOutput);
		
		return iOutput;
	}

	@Override
	public int CameraGetCameraParamEx(int iChNo, TCameraParam pCamreaParam) 
	{
		long result = -1;
		// Same DeviceNo dial, query, disconnect and destroy sequence as CameraGetCameraParam, with
		// iChNo passed to getCameraParamEx. Returns 0 on creation failure, the connect result when
		// it is not positive, and the query result otherwise.
		try
		{
			if(Newstreamparser==null)
				Newstreamparser = new NewAllStreamParser();	//	实例化摄像机和流直播实例
			
			//	根据摄像头信息(摄像机拨号、短链接)初始化流直播实例和摄像机实例
			result = Newstreamparser.createCamera(DeviceNo);
			if(result!=0)
			{
				//	成功拨号到摄像头
				Log.e("CreateCamera", "CreateCamera success....");

				//根据摄像机的状态
				result = Newstreamparser.connectCamera();
				if (result > 0)
				{
					Log.e("Camera_Connect", "Camera_Connect success....");
					result = Newstreamparser.getCameraParamEx(iChNo, pCamreaParam);
					Newstreamparser.disconnectCamera();	
					Newstreamparser.destroyCamera(PlayerClient.ClientID);
				}

			}

		}catch(Exception me)
		{
			 me.printStackTrace();
		}

		return (int)result;
	}

	@Override
	public int CameraGetAlarmProbeEx(int iChNo, TAlarmProbe pProbe) 
	{
		long result = -1;
		// Same sequence as CameraGetAlarmProbe with the channel argument passed to
		// getAlarmProbeEx; teardown happens only after a successful connection.
		try
		{
			if(Newstreamparser==null)
				Newstreamparser = new NewAllStreamParser();	//	实例化摄像机和流直播实例
			
			//	根据摄像头信息(摄像机拨号、短链接)初始化流直播实例和摄像机实例
			result = Newstreamparser.createCamera(DeviceNo);
			if(result!=0)
			{
				//	成功拨号到摄像头
				Log.e("CreateCamera", "CreateCamera success....");
	
				//根据原始监控终端的状态
				result = Newstreamparser.connectCamera();
				if (result > 0)
				{
					Log.e("Camera_Connect", "Camera_Connect success....");
					result = Newstreamparser.getAlarmProbeEx(iChNo, pProbe);
					Newstreamparser.disconnectCamera();	
					Newstreamparser.destroyCamera(PlayerClient.ClientID);
				}

			}

		}catch(Exception me)
		{
			 me.printStackTrace();
		}

		return (int)result;	
	}

	@Override
	public int CameraGetAlarmMotionEx(int iChNo, TAlarmMotionDetect pAlarmMotion) 
	{
		// When connected, the channel comes from the TDevNodeInfor for DeviceNo if that has an
		// address or device id, and from iChNo otherwise. The reconnect path calls destroyCamera(0L) and dials again.
		long result = -1;
		
		try
		{
			if(Newstreamparser==null)
				Newstreamparser = new NewAllStreamParser();
			
			int camera_state = -1;
			camera_state = Newstreamparser.getCameraState();

			LogOut.d("CameraGetAlarmMotionEx","CameraGetAlarmMotionEx camera state:"+camera_state);
			
			if(camera_state==NPC_D_MPI_MON_CAMERA_CONN_STATE_CONNECT_OK)		//当前已连接
			{
				TDevNodeInfor tmpServer = TDevNodeInfor.changeToTDevNodeInfor(DeviceNo, 2);
				
				if(TextUtils.isEmpty(tmpServer.pAddress) && TextUtils.isEmpty(tmpServer.pDevId))
				{
					result = Newstreamparser.getAlarmMotionEx(iChNo, pAlarmMotion);
				}
				else
				{
					result = Newstreamparser.getAlarmMotionEx(tmpServer.iChNo, pAlarmMotion);
				}
			}
			else
			{
				//	关闭源
				Newstreamparser.destroyCamera(0L);
				//发起摄像机连接
				result = Newstreamparser.createCamera(DeviceNo);
				if(result!=0)
				{
					//	成功拨号到摄像头
					Log.e("CreateCamera", "CreateCamera success....");
		
					//根据原始监控终端的状态
					result = Newstreamparser.connectCamera();
					if (result > 0)
					{
						Log.e("Camera_Connect", "Camera_Connect success....");
						TDevNodeInfor tmpServer = TDevNodeInfor.changeToTDevNodeInfor(DeviceNo, 2);
						
						if(TextUtils.isEmpty(tmpServer.pAddress) && TextUtils.isEmpty(tmpServer.pDevId))
						{
							result = Newstreamparser.getAlarmMotionEx(iChNo, pAlarmMotion);
						}
						else
						{
							result = Newstreamparser.getAlarmMotionEx(tmpServer.iChNo, pAlarmMotion);
						}
						Newstreamparser.disconnectCamera();
						Newstreamparser.destroyCamera(PlayerClient.ClientID);
					}
				}
			}
		}catch(Exception me)
		{
			me.printStackTrace();
		}
		
		//	返回结果
		return (int)result;
	}

	@Override
	public int UMID_CameraGetAlarmMotionEx(int iChNo, TAlarmMotionDetect pAlarmMotion)
	{
		// Dials by umid and finishes with destroyCamera(0L), whereas the other UMID_* methods use destroyCamera(ClientID).
		long result = -1;
		
		try
		{
			// The iChNo argument shadows the field of the same name, so both the cloud-id dial and
			// getAlarmMotionEx use the caller's channel rather than the stored one.
			if(Newstreamparser==null)
				Newstreamparser = new NewAllStreamParser();	
			//创建摄像机实例并拨号
			result = Newstreamparser.createRtsCameraOfCloud( iVendorId, umid, sDevUserName,sDevPwd, iChNo, iStreamNo ); 
			if(result!=0)
			{
				Log.e("CreateCamera", "CreateCamera success....");
				result = Newstreamparser.connectCamera();
				if (result > 0)
				{
					Log.e("Camera_Connect", "Camera_Connect success....");
					result = Newstreamparser.getAlarmMotionEx(iChNo, pAlarmMotion);
					Newstreamparser.disconnectCamera();
					Newstreamparser.destroyCamera(0L);
				}
			}
		}catch(Exception me)
		{
		  me.printStackTrace();
		}
		return (int)result;
		
	}
	@Override
	public int  UMID_CameraGetAlarmProbeEx(int iChNo, TAlarmProbe pProbe)
	{
		long result = -1;
		// The iChNo argument is used for the cloud-id dial and the probe query alike. The session
		// is destroyed with ClientID only after a successful connection.
		try
		{		
			if(Newstreamparser==null)
				Newstreamparser = new NewAllStreamParser();	//	实例化摄像机和流直播实例
			
			//	根据摄像头信息(摄像机拨号、短链接)初始化流直播实例和摄像机实例
			result = Newstreamparser.createRtsCameraOfCloud( iVendorId, umid, sDevUserName,sDevPwd, iChNo, iStreamNo );
			if(result!=0)
			{
				//	成功拨号到摄像头
				Log.e("CreateCamera", "CreateCamera success....");
	
				result = Newstreamparser.connectCamera();
				if (result > 0)
				{
					Log.e("Camera_Connect", "Camera_Connect success....");
					result = Newstreamparser.getAlarmProbeEx(iChNo, pProbe);
					Newstreamparser.disconnectCamera();	
					Newstreamparser.destroyCamera(PlayerClient.ClientID);
				}

			}
		}catch(Exception me)
		{
			me.printStackTrace();

		}
		return (int)result;
	}
	
	@Override
	public int UMID_CameraSetAlarmProbeEx(int iChNo, TAlarmProbe alarmProbe)
	{
		long result = -1;
		// The iChNo argument reaches the device only through the dial, because setAlarmProbe
		// receives just the probe settings.
		try
		{
			if(Newstreamparser==null)
				Newstreamparser = new NewAllStreamParser();	
			
			//	根据摄像头信息(摄像机拨号、短链接)初始化流直播实例和摄像机实例
			result = Newstreamparser.createRtsCameraOfCloud( iVendorId, umid, sDevUserName,sDevPwd, iChNo, iStreamNo );
			if(result!=0)
			{
				//	成功拨号到摄像头
				Log.e("CreateCamera", "CreateCamera success....");
	
				//根据摄像机的状态
				result = Newstreamparser.connectCamera();
				if (result > 0)
				{
					Log.e("Camera_Connect", "Camera_Connect success....");
					result = Newstreamparser.setAlarmProbe(alarmProbe);
					Newstreamparser.disconnectCamera();	
					Newstreamparser.destroyCamera(PlayerClient.ClientID);
				}
			}
		}catch(Exception me)
		{
			me.printStackTrace();
		}
		return (int)result;
	}
	
	@Override
	public int CameraSetAlarmMotionEx(TAlarmMotionDetect alarmMotion)	
	{
		// Uses a local parser dialled by umid. destroyCamera(ClientID) runs whether or not the dial succeeded.
		long result = -1;
		try
		{
			//	实例化摄像机和流直播实例
			NewAllStreamParser streamparser = new NewAllStreamParser();	
			
			//	根据摄像头信息(摄像机拨号、短链接)初始化流直播实例和摄像机实例
			result = streamparser.createRtsCameraOfCloud( iVendorId, umid, sDevUserName,sDevPwd, iChNo, iStreamNo );
			if(result!=0)
			{
				//	成功拨号到摄像头
				Log.e("CreateCamera", "CreateCamera success....");
	
				//根据原始监控终端的状态
				result = streamparser.connectCamera();
				if (result > 0)
				{
					Log.e("Camera_Connect", "Camera_Connect success....");
					result = streamparser.setAlarmMotion(alarmMotion);
					streamparser.disconnectCamera();	
				}

			}
			
			//	释放客户端
			streamparser.destroyCamera(PlayerClient.ClientID);

		}catch(Exception me)
		{
			 me.printStackTrace();
		}
		return (int)result;
	}
	
	@Override
    public TAlarmFrame CameraGetAlarmInfo()	
	{
		// Returns null without a parser; CameraStartGetAlarmInfo and CameraStopGetAlarmInfo return
		// -1 in the same case.
		TAlarmFrame myAlarm = null;
		if(Newstreamparser!=null)
		{
			myAlarm = Newstreamparser.getAlarmInfo();
		}
		
		return myAlarm;
	}

	@Override//启动循环的获取报警
	public int CameraStartGetAlarmInfo() 
	{
		int nout = -1;
		if(Newstreamparser!=null)
		{
			nout = Newstreamparser.startAlarmInfo();
		}
		return nout;
	}

	@Override
	public int CameraStopGetAlarmInfo()
	{
		int nout = -1;
		if(Newstreamparser!=null)
		{
			nout = Newstreamparser.stopAlarmInfo();
		}
		return nout;
	}
	
	@Override
	public int QueryChannleList(String DevID) 
	{
		// Returns 1 without a parser, 2 when the query gives no handle, and 0 on success.
		// hQueryList is shared with QueryRecordTypeList and CameraCallCustomFuncQueryDevAlarmType.
		// Starting any of them passes the previous handle to releaseCameraList and replaces it, so only the latest
		// query can be walked with its GetNext* method.
		int iOutput = 1;
		if(Newstreamparser==null)
			return 1;
		
		//	首先释放之前的通道列表
		if(hQueryList!=0)
		{
			Newstreamparser.releaseCameraList(hQueryList);		
			hQueryList = 0;
		}
		hQueryList = Newstreamparser.queryDevChName(DevID);
		if(hQueryList == 0)
			return 2;
		
		if(Newstreamparser==null)
			return 1;
		
		Newstreamparser.cameraListMoveFirst(hQueryList);
		iOutput = 0;

		return iOutput;
	}

	@Override
	public TDevChannelInfo GetNextChannel()
	{
		TDevChannelInfo tmpChannel = null;
		
		// Returns null when there is no parser or no list handle, for example before
		// QueryChannleList succeeds or after a query returned 2.
		if(Newstreamparser!=null && hQueryList!=0)
			tmpChannel = Newstreamparser.listNextChannel(hQueryList);
		
		return tmpChannel;
	}

	@Override
	public int QueryRecordTypeList(String DevID) 
	{
		int iOutput = 1;
		if(Newstreamparser==null)
			return 1;

		if(hQueryList!=0)
		{
			Newstreamparser.releaseCameraList(hQueryList);
			hQueryList = 0;
		}
		// The record-type list replaces any channel or alarm-type list: 1 without a parser, 2 when
		// no handle comes back, and 0 after the new list is rewound.
		hQueryList = Newstreamparser.queryDevRecordType(DevID);
		if(hQueryList==0)
			return 2;

		if(Newstreamparser==null)
			return 1;
		
		Newstreamparser.cameraListMoveFirst(hQueryList);
		iOutput = 0;

		return iOutput;	
	}

	@Override
	public TDevRecordType GetNextRecordType() 
	{
		TDevRecordType tmpRecordType = null;
		
		if(Newstreamparser!=null && hQueryList!=0)
			tmpRecordType = Newstreamparser.listNextRecordType(hQueryList);
		
		return tmpRecordType;
	}

	@Override
	public int CameraCallCustomFuncQueryDevAlarmType(String DevID)
	{
		int iOutput = 1;
		if(Newstreamparser==null)
			return 1;

		if(hQueryList!=0)
		{
			Newstreamparser.releaseCameraList(hQueryList);
			hQueryList = 0;
		}
		// Alarm-type queries share hQueryList too, so after this call only Camera_GetNextAlarmType
		// walks valid records.
		hQueryList = Newstreamparser.queryDevAlarmType(DevID);
		if(hQueryList==0)
			return 2;

		if(Newstreamparser==null)
			return 1;
		
		Newstreamparser.cameraListMoveFirst(hQueryList);
		iOutput = 0;

		return iOutput;
	}

	@Override
	public TDevAlarmEvent Camera_GetNextAlarmType()
	{
		TDevAlarmEvent tmpAlarmEvent = null;
		
		if(Newstreamparser!=null && hQueryList!=0)
			tmpAlarmEvent = Newstreamparser.listNextAlarmType(hQueryList);
		
		return tmpAlarmEvent;
	}
	
	@Override
	public TDevNodeInfor CameraQueryChInfo() 
	{
		// Like the Kl*, codec, lock, colour, snapshot and custom-function methods below, this
		// creates a parser when none exists and calls it without dialling or connecting. Any
		// connection involved is the one an earlier Play* call opened.
		TDevNodeInfor nodeInfo = null;
		if(Newstreamparser==null)
		{
			Newstreamparser = new NewAllStreamParser();
		}
		
		nodeInfo = Newstreamparser.queryChInfo();
		return nodeInfo;
	}

	@Override
	public int KlGetPowerState()
	{
		if(Newstreamparser==null)
		{
			Newstreamparser = new NewAllStreamParser();
		}
		return Newstreamparser.getPowerState();
	}

	@Override
	public int KlPowerOn()
	{
		if(Newstreamparser==null)
		{
			Newstreamparser = new NewAllStreamParser();
		}		
		return Newstreamparser.powerOn();
	}

	@Override
	public int KlPowerOff() 
	{
		if(Newstreamparser==null)
		{
			Newstreamparser = new NewAllStreamParser();
		}		
		return Newstreamparser.powerOff();
	}

	@Override
	public int KlGetBatteryState() 
	{
		if(Newstreamparser==null)
		{
			Newstreamparser = new NewAllStreamParser();
		}		
		return Newstreamparser.getBatteryState();
	}

	@Override
	public int KlGetWorkState() 
	{
		if(Newstreamparser==null)
		{
			Newstreamparser = new NewAllStreamParser();
		}		
		return Newstreamparser.getWorkState();
	}

	@Override
	public int KlSetMonitorMode(int mode)	
	{
		if(Newstreamparser==null)
		{
			Newstreamparser = new NewAllStreamParser();
		}		
		return Newstreamparser.setMonitorMode(mode);
	}

	@Override
	public int KlSetWorkState(int state)
	{
		if(Newstreamparser==null)
		{
			Newstreamparser = new NewAllStreamParser();
		}		
		return Newstreamparser.setWorkState(state);
	}

	@Override
	public int KlSyncTime(TDateTime dateTime) 
	{
		if(Newstreamparser==null)
		{
			Newstreamparser = new NewAllStreamParser();
		}		
		return Newstreamparser.syncTime(dateTime);
	}

	@Override
	public int KlControlDirection(int direction) 
	{
		if(Newstreamparser==null)
		{
			Newstreamparser = new NewAllStreamParser();
		}		
		return Newstreamparser.controlDirection(direction);
	}

	@Override
	public int KlLedOn() 
	{
		if(Newstreamparser==null)
		{
			Newstreamparser = new NewAllStreamParser();
		}		
		return Newstreamparser.ledOn();
	}

	@Override
	public int KlLedOff() 
	{
		if(Newstreamparser==null)
		{
			Newstreamparser = new NewAllStreamParser();
		}		
		return Newstreamparser.ledOff();
	}

	
	@Override
	public int CameraSetDevCodec(TDevCodec devCodec)
	{
		// The codec setter and getter follow the same lazy-creation rule; with a new, undialled
		// parser the result is whatever the parser returns for that state.
		if(Newstreamparser==null)
		{
			Newstreamparser = new NewAllStreamParser();
		}		
		return Newstreamparser.setDevCodec(devCodec);
	}

	@Override
	public TDevCodec CameraGetDevCodec() 
	{
		TDevCodec devCodec = null;
		if(Newstreamparser==null)
		{
			Newstreamparser = new NewAllStreamParser();
		}		
		devCodec = Newstreamparser.getDevCodec();
		return devCodec;
	}

	//已处于回放连接状态时播放下一个文件
	@Override
	public boolean PlayNextFile(TVideoFile videoFile) 
	{	
		// Only runs when GetCameraPlayState gives CONNECT_OK (2), which also needs CameraState to
		// be 0. It then calls stopCamera() and starts the next file without dialling again. When not
		// connected it returns false and changes no state.
		if(GetCameraPlayState()==NPC_D_MPI_MON_CAMERA_CONN_STATE_CONNECT_OK)
		{
			Newstreamparser.stopCamera();
			long Longret = Newstreamparser.playCameraFile(videoFile,MediaType);
			if(Longret>0)
			{
				Log.e("Camera_PlayVideo", "Camera_PlayVideo success....");
				return true;
			}
			else
			{
				SetSourceState(3);
				Log.e("Camera_PlayVideo", "Camera_PlayVideo fail....");
			}
		}
		return false;
	}
	
	public static int byteArrayToInt(byte[] b) 
	{   
	    // Right-aligns the last four bytes of b into a big-endian word and pads the front with
	    // zeros. For example {0x01, 0x02} becomes {0, 0, 1, 2} and returns 258. A longer array
	    // keeps only its last four bytes.
	    byte[] a = new byte[4];   
	    int i = a.length - 1,j = b.length - 1;   
	    for (; i >= 0; i--,j--) 
	    {
	        if(j >= 0)
	            a[i] = b[j];   
	        else
	            a[i] = 0;
	    }
	   
	    // Each byte is masked with 0xff before shifting, so a byte such as 0x80 contributes 128
	    // rather than a sign-extended negative value.
	    int v0 = (a[0] & 0xff) << 24; 
	    int v1 = (a[1] & 0xff) << 16; 
	    int v2 = (a[2] & 0xff) << 8; 
	    int v3 = (a[3] & 0xff) ;   
	   
	    return v0+v1+v2+v3; 
	}
    
    /**
     * Writes the significant bytes of a, most significant first, into the tail of a four-byte
     * array. Example: 258 has 23 leading zeros, so n = (40 - 23) / 8 = 2 and the loop fills b[2] =
     * 1 and b[3] = 2, which byteArrayToInt turns back into 258.
     */
    public byte[] intToByteArray(int a){
    	//计算有效最高位   
        int n = 40 - Integer.numberOfLeadingZeros(a < 0 ? ~a : a);
        //计算需要写入的字节数
        n = n / 8;
        int i = n;   
        byte[] b = new byte[4];   
        while(--i >= 0){   
            //取当前处理组0~7bit  
            b[3-i] = (byte)(a >>> (i * 8));   
        }   

    	
    	return b;
    }

	/**
	 * Packs characters 0 to 3, each cut to its low eight bits, into one big-endian int through
	 * byteArrayToInt. For example "1234" has codes 0x31 to 0x34 and gives 0x31323334 = 825373492.
	 * A string shorter than four characters throws StringIndexOutOfBoundsException.
	 */
	public int getpasswordencode(String myString)//前四个字符转int
	{
		
		int nInt = 0;
		byte bBuff[]=new byte[4];
		bBuff[0]=(byte) Integer.valueOf(myString.charAt(0)).intValue();
		bBuff[1]=(byte) Integer.valueOf(myString.charAt(1)).intValue();
		bBuff[2]=(byte) Integer.valueOf(myString.charAt(2)).intValue();
		bBuff[3]=(byte) Integer.valueOf(myString.charAt(3)).intValue();
		nInt=byteArrayToInt(bBuff);
	return nInt;
	}

	
	/**
	 * Same packing for characters 4 to 7, so the string must have at least eight characters.
	 */
	public int getpasswordencodetwo(String myString)//第五到第八个字符转int
	{
		
		int nInt = 0;
		byte bBuff[]=new byte[4];
		bBuff[0]=(byte) Integer.valueOf(myString.charAt(4)).intValue();
		bBuff[1]=(byte) Integer.valueOf(myString.charAt(5)).intValue();
		bBuff[2]=(byte) Integer.valueOf(myString.charAt(6)).intValue();
		bBuff[3]=(byte) Integer.valueOf(myString.charAt(7)).intValue();
		nInt=byteArrayToInt(bBuff);
	return nInt;
	}
	
	
	@Override
	public int SendOpenLockCmd(String userTel)
	{
		// Both encodings run before the try block, so a userTel shorter than eight characters
		// throws out of this method instead of returning 0. The packed values sit in shared fields
		// that the background thread reads when it runs. Returns 1 once the thread has started,
		// not when the device answers, and 0 without a parser.
		passwordone = getpasswordencode(userTel);
		passwordtwo = getpasswordencodetwo(userTel);
		try
		{
			if(Newstreamparser!=null)
			{
				new Thread(new Runnable() 
				{
					@Override
					public synchronized void run() 
					{
						Log.d("SendOpenLockCmd", "run");
						
						Newstreamparser.ptzControl(NPC_D_MON_PTZ_CMD_CLE_PRESET,0,passwordone,passwordtwo);
					}
				}).start();
				return 1;
			}
		}
		catch(Exception me)
		{
			 me.printStackTrace();
			
		}
		return 0;
	}

	@Override
	public boolean InitParam(String deviceNo, int streamType, PlayGlCore playerGlcore)
	{
		// Stores the GL core and leaves playercore untouched, so setProgress and GetFileAllTime
		// keep using any PlayerCore set earlier. Returns false even though the fields are stored.
		DeviceNo = deviceNo;
		MediaStreamType = streamType;
		this.playerGlcore = playerGlcore;
		return false;
	}

	@Override
	public boolean InitParam(int vendorId, String devAddr, int devPort, String devUserName, String devPwd,
			int chNo, int streamNo, int streamType, PlayGlCore core)
	{
		return false;
	}

	@Override
	public boolean InitParam(int vendorId, String devUmid, String devUserName, String devPwd, int chNo,
			int streamNo, int streamType, PlayGlCore core)
	{
		return false;
	}

	@Override
	public boolean InitParam(String deviceNo, PlayGlCore core)
	{
		return false;
	}

	void setProgress(int value)
	{
		// Does nothing when no PlayerCore has been supplied, so the Play* progress steps are then
		// dropped.
		if(playercore!=null)
			playercore.setProgress(value);
	}

	@Override
	public int CameraSetLock(int channel, TLockControl lockcrtl)
	{
		if(Newstreamparser==null)
		{
			Newstreamparser = new NewAllStreamParser();
		}		
		return Newstreamparser.setLock(channel, lockcrtl);
	}

	@Override
	public String GetConnectedType()
	{
		// Returns an empty string, never null, when there is no parser.
		String connectedType = "";
		if(Newstreamparser!=null)
		{
			connectedType = Newstreamparser.getConnectedType();
		}
		return connectedType;
	}

	@Override
	public byte[] CallCustomFunc(int funcId, byte[] param) 
	{
		byte[] result = null;
		if(Newstreamparser==null)
		{
			Newstreamparser = new NewAllStreamParser();
		}		
		result = Newstreamparser.callCustomFunc(funcId, param);
		return result;
	}

	@Override
	public int CameraKeyboard(TKeyboardCmd cmd)
	{
		if(Newstreamparser==null)
		{
			Newstreamparser = new NewAllStreamParser();
		}		
		return Newstreamparser.sendKeyboardCmd(cmd);
	}

	//设置透传数据的回调
	@Override
	public int setP2pPortDataCallback() 
	{
		// Play() makes the same setP2pPortDataCallback2 call itself between creation and
		// connection; this public method registers it on the current parser, or on a new undialled
		// one, and returns its result.
		if(Newstreamparser==null)
		{
			Newstreamparser = new NewAllStreamParser();
		}		
		return Newstreamparser.setP2pPortDataCallback2();
	}

	@Override
	public int CameraGetVideoImageColor(TImageColor color)
	{
		if(Newstreamparser==null)
		{
			Newstreamparser = new NewAllStreamParser();
		}		
		return Newstreamparser.getVideoImageColor(color);
	}

	@Override
	public int CameraSetVideoImageColor(TImageColor color)
	{
		if(Newstreamparser==null)
		{
			Newstreamparser = new NewAllStreamParser();
		}		
		return Newstreamparser.setVideoImageColor(color);
	}

	@Override
	public int remoteSnapShot(TDevSnapShot param)
	{
		if(Newstreamparser==null)
		{
			Newstreamparser = new NewAllStreamParser();
		}		
		return Newstreamparser.remoteSnapShot2(param);
	}

	@Override
	public int CameraSetFaceDetectAlarm(TAlarmMotionDetect pAlarmMotion) 
	{
		// Same flow as CameraSetAlarmMotion, with setFaceDetectAlarm(pAlarmMotion) as the call.
		long result = -1;
		
		try
		{
			if(Newstreamparser==null)
				Newstreamparser = new NewAllStreamParser();
			
			int camera_state = -1;
			camera_state = Newstreamparser.getCameraState();

			LogOut.d("CameraSetFaceDetectAlarm","CameraSetFaceDetectAlarm camera state:"+camera_state);
			
			if(camera_state==NPC_D_MPI_MON_CAMERA_CONN_STATE_CONNECT_OK)		//当前已连接
			{
				TDevNodeInfor tmpServer = TDevNodeInfor.changeToTDevNodeInfor(DeviceNo, 2);
				
				if(TextUtils.isEmpty(tmpServer.pAddress) && TextUtils.isEmpty(tmpServer.pDevId))
				{
					result = Newstreamparser.setFaceDetectAlarm(pAlarmMotion);
				}
				else
				{
					result = Newstreamparser.setFaceDetectAlarm(pAlarmMotion);
				}
			}
			else
			{
				//	关闭源
				Newstreamparser.destroyCamera(0L);
				//发起摄像机连接
				result = Newstreamparser.createCamera(DeviceNo);
				if(result!=0)
				{
					//	成功拨号到摄像头
					Log.e("CreateCamera", "CreateCamera success....");
		
					//根据原始监控终端的状态
					result = Newstreamparser.connectCamera();
					if (result > 0)
					{
						Log.e("Camera_Connect", "Camera_Connect success....");
						result = Newstreamparser.setFaceDetectAlarm(pAlarmMotion);
						Newstreamparser.disconnectCamera();	
					}
				}
			}
			//	释放客户端
			Newstreamparser.destroyCamera(0L);

		}catch(Exception me)
		{
			 me.printStackTrace();
		}
		return (int)result;
	}

	@Override
	public int CameraSetFaceDetectAlarmEx(TAlarmMotionDetect pAlarmMotion) 
	{
		// Local parser dialled by umid, finished with destroyCamera(ClientID) whether or not the dial
		// succeeded.
		long result = -1;
		try
		{
			
			NewAllStreamParser originalParser = new NewAllStreamParser();	//	实例化摄像机和流直播实例
			
			//	根据摄像头信息(摄像机拨号、短链接)初始化流直播实例和摄像机实例
			result = originalParser.createRtsCameraOfCloud(iVendorId, umid, sDevUserName,sDevPwd, iChNo, iStreamNo);
			if(result!=0)
			{
				//	成功拨号到摄像头
				Log.e("CreateCamera", "CreateCamera success....");
	
				//根据原始监控终端的状态
				result = originalParser.connectCamera();
				if (result > 0)
				{
					Log.e("Camera_Connect", "Camera_Connect success....");
					result = originalParser.setFaceDetectAlarm(pAlarmMotion);
					originalParser.disconnectCamera();	
				}
			}
			//	释放客户端
			originalParser.destroyCamera(PlayerClient.ClientID);
			

		}catch(Exception me) 
		{
			me.printStackTrace();
		}

		return (int)result;
	}
	
	@Override
	public long getCamreaHandler()
	{
		// Returns the parser's cameraHandle field, or 0 when there is no parser. Play() checks the same
		// field.
		if(Newstreamparser == null)
			return 0;
		else
			return Newstreamparser.cameraHandle;
	}
}
