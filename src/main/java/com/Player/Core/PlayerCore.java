/*
 * Wraps one SourceInterface connection and one DecodeDisplay renderer behind an object that
 * Android UI code drives. Each play method first checks the isPlaying and isStoping flags, then
 * picks or builds a source from ServerType and the connection parameters, binds the DecodeDisplay
 * to the ImageView given to InitParam, and connects on a background thread. On success it posts to
 * a Handler that starts DecodeDisplay.Play on the thread that built this object. The renderer
 * pulls frames back through GetNextVideoFrame and GetNextAudioFrame. Stop or StopAsync releases
 * both objects, and most other methods forward to the current source or return a fixed fallback
 * when there is none.
 */
package com.Player.Core;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import com.Player.Source.AudioDecodeListener;
import com.Player.Source.CustomIntface;
import com.Player.Source.LoadProgeressListener;
import com.Player.Source.LogOut;
import com.Player.Source.Mp4RecordInfo;
import com.Player.Source.Mp4Source;
import com.Player.Source.NewLiveSource;
import com.Player.Source.OnP2PDataListener;
import com.Player.Source.OwspLiveSource;
import com.Player.Source.SourceInterface;
import com.Player.Source.StopRecodeVideoListener;
import com.Player.Source.TAlarmFrame;
import com.Player.Source.TAlarmMotionDetect;
import com.Player.Source.TAlarmProbe;
import com.Player.Source.TCameraParam;
import com.Player.Source.TCustomData;
import com.Player.Source.TDateTime;
import com.Player.Source.TDevAlarmEvent;
import com.Player.Source.TDevChannelInfo;
import com.Player.Source.TDevCodec;
import com.Player.Source.TDevNodeInfor;
import com.Player.Source.TDevRecordType;
import com.Player.Source.TDevSnapShot;
import com.Player.Source.TImageColor;
import com.Player.Source.TKeyboardCmd;
import com.Player.Source.TLockControl;
import com.Player.Source.TMediaFrameInfo;
import com.Player.Source.TMp4FileInfo;
import com.Player.Source.TRecFileInfo;
import com.Player.Source.TSourceFrame;
import com.Player.Source.TVideoFile;
import com.Player.Source.Utility;
import com.Player.web.request.ConnectInfo;
import com.Player.web.websocket.HardDecodeTools;
import com.stream.Mp4StreamParser;
import com.video.h264.AudioToUpCallBack;
import com.video.h264.DecodeDisplay;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Static fields here are shared by every PlayerCore instance. Instance fields hold per-player
 * state that the connect threads, the Handler and the frame-pulling calls all read and write
 * without a common lock.
 */
public class PlayerCore {
	public static int decodeCpuNums = 2;
	public static int LostFrameMax = 75;
	public static int LoseYuvMax = 10;
	/**
	 * Holds 30 * 1000 = 30000.
	 */
	public static int CONNECT_OUTTIME = 30 * 1000;

	/**
	 * Starts true and is set false by Stop and StopAsync; nothing in this class sets it true
	 * again. After the first stop, GetPlayerState reports 2 instead of 0 whenever no source is
	 * set.
	 */
	private boolean isActive = true;

	/**
	 * Created lazily by the play methods and set to null by Stop and StopAsync, so the next play
	 * after a stop builds a fresh renderer.
	 */
	private DecodeDisplay decodeDisplay;
	/**
	 * The single connection every forwarding method uses. Play methods, download methods and
	 * several parameter queries assign it, so any of them can replace the source an ongoing
	 * playback uses.
	 */
	private SourceInterface source = null;

	private ImageView imageView = null;
	/**
	 * Marks a start in flight rather than active playback: set by each play method and cleared by
	 * the connect thread, by the Handler after DecodeDisplay.Play, or on failure. A second play
	 * call while it is set returns true and launches nothing.
	 */
	private boolean isPlaying = false;
	/**
	 * StartPPTAudio and StartPPTAudioEx map 3 to ADPCM and 4 to ADPCM_DJ; 2, this -1 default and
	 * any other value select PCMA.
	 */
	public int audiotype = -1;
	public int videotype = 0;
	/**
	 * While false, a successful startPlayback or PlayP2P connect turns the audio stream on with
	 * PlayCtrlMediaStream(1, 1). CloseAudio and OpenAudio keep it in step with the stream state.
	 */
	public boolean voicePause = false;// 音频是否播放

	public boolean ThreadisTrue = false;
	public boolean PPTisover = true;
	/**
	 * Set by Pause and cleared by Resume, by the stops and by the time-based playback starts;
	 * PlayCoreGetCameraPlayerState reports 6 while it is set unless the source state is 11.
	 */
	public boolean IsPausing = false;

	public static final byte AUDIOPPT_PCM = 0;
	public static final byte AUDIOPPT_G711A = 1;
	public static final byte AUDIOPPT_JUNJIADPCM = 4;// ADPCM
	/**
	 * SetPPTAudioType writes any int here without checking it against the three constants above.
	 */
	public int audioppttype = AUDIOPPT_PCM;

	public Context mContext;
	public String myAdrress;
	public String myUsername;
	public String myPassword;
	public int myPort;

	public int framerate = 6;
	
	public int CurrentPlayTime = 0;
	public int AllFileTime = 0;
	public int SeekTpye = 2;

	/**
	 * Shared by SetSnapPicture and SetSnapVideo, so starting one overwrites the prefix the other
	 * set.
	 */
	public String FilenamePrefix = ""; // 抓拍图片的前缀
	public boolean IsSnapPicture = false;
	public boolean IsSnapVideo = false;
	public boolean IsOnPauseSnapVideo = false; // 录像中的暂停
	public boolean Isinplayback = false;
	public boolean IsPPTaudio = false;// 是否在PPt
	public boolean DoublePPT = false;
	/**
	 * Default output folders; SetAlbumPath and SetVideoPath overwrite them.
	 */
	public String ALBUM_PATH = "/sdcard/snapshot/";
	public String VIDEO_PATH = "/sdcard/videorecord/";
	// 截图文件名称
	public String PictureName = "";

	/**
	 * GetFrameRate returns this field; the lower-case framerate field above is separate and is not
	 * read by this class.
	 */
	public int FrameRate = 6;
	public String DeviceNo;
	/**
	 * Passed into every NewLiveSource.InitParam call. InitParam sets it from the connect info,
	 * setMediaStreamType sets it directly, and CameraSwitchChannel(int) updates it after a switch
	 * that returns 0.
	 */
	int mediaStreamType = 1;	//流类型 
	public boolean isWriteMp4Data = false;

	// npc

	public static final byte CORE_MD_STOP = 0;
	/**
	 * Direction codes for SetPtz; CORE_MD_STOP takes the stop path there, which waits 35 ms and
	 * clears PtzControling.
	 */
	public static final byte CORE_MD_LEFT = 11;
	public static final byte CORE_MD_RIGHT = 12;
	public static final byte CORE_MD_UP = 9;
	public static final byte CORE_MD_DOWN = 10;
	public static final byte CORE_UP_LEFT = 35;
	public static final byte CORE_UP_RIGHT = 36;
	public static final byte CORE_DOWN_LEFT = 37;
	public static final byte CORE_DOWN_RIGHT = 38;
	public static final byte CORE_ZOOMIN = 6;
	public static final byte CORE_ZOOMOUT = 5;
	public static final byte CORE_FOCUSIN = 7;
	public static final byte CORE_FOCUSOUT = 8;
	public static final byte CORE_CircleIN = 13;
	public static final byte CORE_CircleOUT = 14;

	public static final int NPC_D_MON_CODEC_ID_AUDIO_AAC = 20;
	public static final int NPC_D_MON_CODEC_ID_AUDIO_PCMA = 21;
	public static final int NPC_D_MON_CODEC_ID_AUDIO_ADPCM = 23;
	public static final int NPC_D_MON_CODEC_ID_AUDIO_G726 = 24;
	public static final int NPC_D_MON_CODEC_ID_AUDIO_AMRNB = 25;
	public static final int NPC_D_MON_CODEC_ID_AUDIO_ADPCM_DJ = 26;

	public static final int CORE_Circle_PREEST = 39;
	public static final int NPC_D_MON_PTZ_CMD_SET_PRESET = 15;
	public static final int NPC_D_MON_PTZ_CMD_CLE_PRESET = 16;
	public static final int NPC_D_MON_CSD_PTZ_CMD_UTC_SET = 102;

	public static final int NPC_D_MON_CSD_PLAYBACK_TYPE_NORMAL = 0;
	public static final int NPC_D_MON_CSD_PLAYBACK_TYPE_FAST = 1;
	public static final int NPC_D_MON_CSD_PLAYBACK_TYPE_SLOW = -1;

	public static final int NPC_D_MON_CSD_PLAYBACK_SPEED_NORMAL = 0;
	public static final int NPC_D_MON_CSD_PLAYBACK_SPEED_TWO = 1;
	public static final int NPC_D_MON_CSD_PLAYBACK_SPEED_FOUR = 2;
	public static final int NPC_D_MON_CSD_PLAYBACK_SPEED_EIGTH = 3;
	public static final int NPC_D_MON_CSD_PLAYBACK_SPEED_SIXTEEN = 4;
	public static final int NPC_D_MON_CSD_PLAYBACK_SPEED_THIRTTWO = 5;

	public static final int CCHSERVER = 0;
	public static final int OWSPSERVER = 1;
	/**
	 * Selects the source class: CCHSERVER builds NewLiveSource, OWSPSERVER builds OwspLiveSource,
	 * and any other value builds Mp4Source in startPlayback, PlayDemo and PlayP2PDemo. SeekFilePos
	 * also checks for the value 100.
	 */
	public int ServerType = CCHSERVER;

	public String PlayerUrl = "";

	/**
	 * Counters for the bitrate estimate in GetNextVideoFrame: VideoBitRate sums frame bytes,
	 * AVCountTime sums elapsed milliseconds, and LastCountTime is the previous sample time, with 0
	 * meaning the window has not begun.
	 */
	public int VideoBitRate = 0;
	public int FrameBitRate = 0;
	public long LastCountTime = 0;
	public long AVCountTime = 0;

	public TVideoFile videofile = null;
	/**
	 * 0 means no recorder download is active; any other value is the id returned by
	 * Down_CameraRecFileStartDown and is passed back to the query, frame and stop calls.
	 */
	public int iDownloadId = 0;

	// 底层传回的像素格式
	public static int FMT_RGB565 = 1;
	public static int FMT_RGBA32 = 4;
	/**
	 * Instance value set by SetFMT_RGB; the two static fields above are the named options, with
	 * RGB565 as the default.
	 */
	public int FMT_RGB = FMT_RGB565;

	public boolean PtzControling = false;

	private int playModel = 0;
	private boolean openLog = false;

	public int PowerLeft = 100;
	/**
	 * GetDongJiDeviceVersion turns a positive number into the version string below; while it stays
	 * 0 the string keeps its current value.
	 */
	public int DeviceVersionNo = 0;
	public String DeviceVersion = "Unknow";

	public int PlayerSamplingRate = 8000;
	public int RecordSamplingRate = 8000;
	public int RecordVocSize = 640;

	/**
	 * isStop is set by the stops and cleared by the play methods and by the Handler;
	 * PlayCoreGetCameraPlayerState returns 4 while it is set. isStoping is true only while a stop
	 * is releasing the source, and every play method refuses to start during that time.
	 */
	public boolean isStop = false;
	public boolean isReady = true;
	public boolean isStoping = false;
	public boolean isStartAlarm = false;
	// 是否已开始获取报警信息
	private boolean alarmStarted = false;

	/**
	 * When true, a successful PlayAddress connect also collects channel, record-type and
	 * alarm-type lists through collectCustomData.
	 */
	public boolean iCustom = false;
	public boolean isKLPlay = false;

	/**
	 * When true, successful startPlayback, PlayAddress and PlayP2P connects query the channel info
	 * into tDevNodeInfor.
	 */
	public boolean isQueryDevInfo = false;

	public boolean bCleanLastView = true;

	public int DisplayMode = 0;

	// 是否已收到视频数据
	public boolean isHaveVideodata = false;
	/**
	 * Defaults to 20 * 60 = 1200; SetVideorecordtime replaces it together with bcycle.
	 */
	public int Videorecordtime = 20 * 60;
	public boolean bcycle = false;
	/**
	 * Cache for GetConnectedType. Play starts and stops reset it to empty so the next call asks
	 * the source again.
	 */
	public String connectType = "";

	AudioDecodeListener audioDecodeListener;
	public Mp4RecordInfo mp4RecordInfo = null;

	public AudioToUpCallBack audioToUpCallBack = null;

	public void setAudioToUpCallBack(AudioToUpCallBack audioToUpCallBack) {
		this.audioToUpCallBack = audioToUpCallBack;
	}

	/**
	 * Reset to 0 by Play and advanced through setProgress, either by callers or by the timer that
	 * setProgress starts.
	 */
	public int connectProgress = 0;
	public LoadProgeressListener loadProgeressListener;
	/**
	 * Set only through setHardwareDecode, which also stores the support interface when this is
	 * true.
	 */
	private boolean hardwareDecode = false;//是否硬解 true:硬解 false:软解
	/**
	 * 是否支持硬解接口
	 */
	public HardDecodeTools.SupportHardDecodeInterface supportHardDecodeInterface;


	/**
	 * None of the constructors creates the source or the renderer; the play methods create them.
	 * The Handler field is built during construction, so the constructing thread needs a Looper.
	 */
	public PlayerCore(Context context, int serverType) {
		mContext = context;
		ServerType = serverType;
		Log.i("PlayerCore", "new  PlayerCore   ");
	}

	public PlayerCore(Context context) {
		mContext = context;
		Log.i("PlayerCore", "new  PlayerCore   ");
	}

	/**
	 * Leaves mContext null and ServerType at CCHSERVER.
	 */
	public PlayerCore() {
		Log.i("PlayerCore", "new  PlayerCore   ");
	}

	/**
	 * Set by Play and by the vendor-id PlayP2P and cleared by Stop and StopAsync. StopAsync's
	 * background thread calls the stop callback only if a play call has set it again by the time
	 * the release finishes.
	 */
	public boolean isPlayOpt; //打开播放操作 当手动停止当时候要赋值为false
	/**
	 * Guards source.Play in startPlayback. It also makes the first two time-based PlayTimeFile
	 * overloads abandon their start while it is set.
	 */
	public boolean isConnectingCam; //是否正在连接CAM线程

	/**
	 * 再次播放
	 * 
	 * @return 正在停止或正在连接时返回false
	 */
	public boolean Play() {
		// Set before the checks below, so a refused call still marks a play request for
		// StopAsync's callback.
		isPlayOpt = true;
		if (isStoping) {
			Log.e("isStoping", "isStoping  正在停止中。。。。。");
			return false;
		}
		// Asks the camera state before starting; state 1 refuses the call and is logged as a
		// connect in progress.
		int state = PlayCoreGetCameraPlayerState();
		connectProgress = 0; //重置加载进度

		if (state == 1) {
			Log.d("PlayCoreGetCameraPlayerState", "state  正在连接中。。。。。。");
			return false;
		}
		// The result only says whether the connect thread was launched (or a start is already in
		// flight); the connect outcome arrives later through the Handler.
		return startPlayback();
	}


	/**
	 * 开始播放，通过数据源Play的结果判断是否成功
	 * 
	 */
	private boolean startPlayback() {
		// Returns true when a start is already in flight or once the connect thread has been
		// launched. It returns false only if building or initialising the source throws here.
		try {
			if (isPlaying) {
				return true;
			}
			isPlaying = true;
			FrameBitRate = 0;
			AVCountTime = 0;
			LastCountTime = 0;
			isStop = false;
			connectType = "";

			// The renderer is reused if no stop has run since the last play; SetParam rebinds it
			// to this core and to the ImageView stored by InitParam.
			if (decodeDisplay == null) {
				decodeDisplay = new DecodeDisplay();
			}
			decodeDisplay.SetParam(this, imageView);
			//显示预览图当背景
			if (!TextUtils.isEmpty(this.preSnapPath) && new File(preSnapPath).exists()) {
				// Paints the preview image set through setPreSnap on the stored ImageView before
				// the connect thread starts.
				imageView.setImageBitmap(BitmapFactory.decodeFile(preSnapPath));
			}
			// For CCHSERVER an existing NewLiveSource is kept and re-initialised with the current
			// DeviceNo and stream type; the other two server types always get a new source object.
			if (ServerType == CCHSERVER) {
				if (source == null) {
					source = new NewLiveSource();
				}
				source.InitParam(DeviceNo, mediaStreamType, this);
			} else if (ServerType == OWSPSERVER) {
				//OWSP协议连接
				source = new OwspLiveSource();
				source.InitParam(DeviceNo, this);
			} else {
				source = new Mp4Source(mediaStreamType);
				source.InitParam(DeviceNo, this);
			}

			// The Runnable's own synchronized run locks only that new Runnable, so separate calls
			// are not serialised by it. The synchronized (source) block below is what orders this
			// connect against Stop, which locks the same source object before releasing it.
			new Thread(new Runnable() {
					@Override
					public synchronized void run() {
						// Cleared before connecting, so the state getters report 5 or 10 until
						// video data arrives on the new connection.
						isHaveVideodata = false;
						if (source != null) {
							synchronized (source) {
								// isConnectingCam is set here and cleared by a failed connect,
								// Stop or StopAsync. After one successful connect, any later connect
								// thread on this instance returns early until one of them has run.
								if (!isConnectingCam) {
									isConnectingCam = true;
									if (source != null) {
										// A blocking connect run on this background thread while
										// it holds the source lock; Stop on another thread waits
										// on that lock until this returns.
										boolean ret = source.Play();
										Log.e("createCamera Play...",
												source.getCamreaHandler()
														+ "--" + DeviceNo);

										if (ret) {
											// The message content is ignored; handleMessage starts
											// DecodeDisplay.Play and clears isPlaying.
											if (handler != null) {
												handler.sendMessage(handler
														.obtainMessage());
											}
											// The result feeds getStreamType and
											// CameraSwitchChannel(int); a failed query leaves
											// null, which both treat as unavailable.
											if (isQueryDevInfo) {
												tDevNodeInfor = CameraQueryChInfo();
											}

											if (!voicePause) {//打开声音播放
												Log.i("PlayCtrlMediaStream", "PlayCtrlMediaStream 1");
												PlayCtrlMediaStream(1, 1);
											} else {
												Log.i("PlayCtrlMediaStream", "PlayCtrlMediaStream 0");
											}
										} else { //连接失败
											// Clearing isConnectingCam on failure lets the next
											// Play try again without a stop first.
											isPlaying = false;
											isConnectingCam = false;
										}
									}

								} else { //已经有一个正在连接中
									isPlaying = false;
									return;
								}
							}
						}
						// Reached after both success and failure, so isPlaying only guards the
						// window between launch and connect.
						isPlaying = false;
					}
			}).start();

			return true;
		} catch (Exception e) {
			e.printStackTrace();
			isPlaying = false;
		}
		return false;
	}

	/**
	 * 回放录像文件
	 * 
	 * @param videofile
	 *            ：录像文件信息
	 */
	private synchronized boolean playVideoFile(TVideoFile videofile) {
		// Returns true only when a start is already in flight; otherwise false even after the
		// playback thread is launched, with success reported through the Handler.
		try {
			if (isPlaying) {
				return true;
			}
			isPlaying = true;
			this.videofile = videofile;
			// isPlaying is set before this check, so it is reset here to avoid blocking later
			// starts.
			if (isStoping) {
				Log.d("isStoping", "isStoping  正在停止中。。。。。。");
				isPlaying = false;
				return false;
			}
			isStop = false;

			if (decodeDisplay == null) {
				decodeDisplay = new DecodeDisplay();
			}
			decodeDisplay.SetParam(this, imageView);
			// Only CCHSERVER prepares a source here; for other server types the thread uses
			// whatever source is already set, and with none it just clears isPlaying.
			if (ServerType == CCHSERVER) {
				if (source == null) {
					source = new NewLiveSource();
				}
				source.InitParam(DeviceNo, mediaStreamType, this);
			}
			new Thread(new Runnable() {
				@Override
				public synchronized void run() {
					// Reads the videofile field when the thread runs, not the argument, so
					// PlayNextFile can replace it before this starts.
					if (source != null && source.Play(PlayerCore.this.videofile)) {
						if (handler != null) {
							handler.sendMessage(handler.obtainMessage());
						}
					} else {
						isPlaying = false;
					}
				}
			}).start();

		} catch (Exception e) {
			e.printStackTrace();
			isPlaying = false;
		}
		return false;
	}

	/**
	 * 回放录像文件
	 * 
	 * @param videofile
	 *            ：录像文件信息
	 */
	public synchronized boolean Play(TVideoFile videofile) {
		// Takes the monitor on this before delegating, so it cannot overlap the other synchronized
		// play and stop methods.
		return playVideoFile(videofile);
	}

	/**
	 * 回放下一个录像文件
	 * 
	 * @param videofile
	 *            ：录像文件信息
	 */
	public synchronized boolean PlayNextFile(final TVideoFile videofile) {
		// Skips the isPlaying and isStoping checks; the thread passes the captured argument, and
		// the method always returns false.
		if (source != null) {
			this.videofile = videofile;
			new Thread(new Runnable() {
				@Override
				public synchronized void run() {
					source.PlayNextFile(videofile);
				}
			}).start();
		}
		return false;
	}

	/**
	 * 根据录像地址回放
	 * 
	 * @param deviceType
	 *            : 设备类型
	 * @param devAddr
	 *            : 设备地址
	 * @param devPort
	 *            : 设备端口号
	 * @param userName
	 *            : 用户名
	 * @param devPwd
	 *            : 设备密码
	 * @param channelID
	 *            : 通道id
	 * @param streamType
	 *            : 数据流id
	 * @param videofile
	 *            : 录像文件信息
	 */
	public synchronized boolean PlayAddress(int deviceType, final String devAddr, final int devPort,
			final String userName, final String devPwd, final int channelID, final int streamType,
			final TVideoFile videofile) {
		// Returns true only when a start is already in flight, otherwise false; the outcome is
		// delivered through the Handler.
		try {
			if (isPlaying) {
				return true;
			}
			isPlaying = true;
			this.videofile = videofile;
			if (isStoping) {
				Log.d("isStoping", "isStoping  正在停止中。。。。。。");
				isPlaying = false;
				return false;
			}
			isStop = false;
			connectType = "";
			if (decodeDisplay == null) {
				decodeDisplay = new DecodeDisplay();
			}
			decodeDisplay.SetParam(this, imageView);
			// Only CCHSERVER gets a fresh NewLiveSource bound to the address, port, credentials,
			// channel and stream; other server types reuse the current source.
			if (ServerType == CCHSERVER) {
				source = new NewLiveSource();
				source.InitParam(deviceType, devAddr, devPort, userName, devPwd, channelID, streamType,
						mediaStreamType, this);
			}
			new Thread(new Runnable() {
				@Override
				public synchronized void run() {
					if (source != null && source.PlayAddress(PlayerCore.this.videofile)) {
						if (handler != null) {
							handler.sendMessage(handler.obtainMessage());
						}
					} else {
						isPlaying = false;
					}
				}
			}).start();

			return false;
		} catch (Exception e) {
			e.printStackTrace();
			isPlaying = false;
		}

		return false;

	}

	/**
	 * 按时间段回放录像文件
	 * 
	 * @param videofile
	 *            : 回放录像文件
	 * @param begin
	 *            : 开始时间
	 * @param end
	 *            : 结束时间
	 */
	public synchronized boolean PlayTimeFile(final TVideoFile videofile, TDateTime begin, TDateTime end) {

		// Runs the playback request on the calling thread, unlike most play methods; only the
		// Handler message is asynchronous. It returns true if a start is already in flight,
		// otherwise false.
		try {
			if (isPlaying) {
				return true;
			}
			isPlaying = true;
			this.videofile = videofile;
			// Writes the begin and end times into the passed TVideoFile, so the caller's object is
			// changed too. Month and year are narrowed to short and the day and time fields to
			// byte.
			this.videofile.syear = (short) begin.iYear;
			this.videofile.smonth = (short) begin.iMonth;
			this.videofile.sday = (byte) begin.iDay;
			this.videofile.shour = (byte) begin.iHour;
			this.videofile.sminute = (byte) begin.iMinute;
			this.videofile.ssecond = (byte) begin.iSecond;
			this.videofile.eyear = (short) end.iYear;
			this.videofile.emonth = (short) end.iMonth;
			this.videofile.eday = (byte) end.iDay;
			this.videofile.ehour = (byte) end.iHour;
			this.videofile.eminute = (byte) end.iMinute;
			this.videofile.esecond = (byte) end.iSecond;
			// A player in state 1 is stopped first. Stop sets the renderer to null, and the code
			// below then creates a new one.
			int curstate = GetPlayerState();
			if (curstate == 1) {
				Stop();
			}
			isStop = false;
			if (decodeDisplay == null) {
				decodeDisplay = new DecodeDisplay();
			}
			decodeDisplay.SetParam(this, imageView);
			if (ServerType == CCHSERVER) {
				source = new NewLiveSource();
				source.InitParam(DeviceNo, mediaStreamType, this);
			} else {
				Log.e("PlayerCore", "PlayTimeFile ServerType error.");
				isPlaying = false;
				return false;
			}
			// Converted after the times were written above, so the TRecFileInfo carries the
			// requested range and the file name, size, type and params of the argument.
			TRecFileInfo fileinfo = CopyVideoFile_2_RecFileInfo(videofile);
			if (source.PlayTimeFile(fileinfo, begin, end)) {
				if (handler != null) {
					handler.sendMessage(handler.obtainMessage());
				}
			} else {
				isPlaying = false;
			}
			return false;
		} catch (Exception e) {
			e.printStackTrace();
			isPlaying = false;
		}
		return false;

	}

	/**
	 * 根据地址播放
	 * 
	 * @param deviceType
	 *            : 设备类型
	 * @param devAddr
	 *            : 设备地址
	 * @param devPort
	 *            : 设备端口
	 * @param userName
	 *            : 用户名
	 * @param devPwd
	 *            : 密码
	 * @param channelID
	 *            : 通道ID
	 * @param streamType
	 *            : 流ID
	 */
	public synchronized boolean PlayAddress(int deviceType, final String devAddr, final int devPort,
			final String userName, final String devPwd, final int channelID, final int streamType) {
		// Always builds a new NewLiveSource whatever ServerType is, then connects on a background
		// thread and returns false unless a start was already in flight.
		try {
			if (isPlaying) {
				return true;
			}
			isPlaying = true;
			// Stopping happens before the isStoping check, so this method can trigger a stop and
			// still go on to start in the same call.
			int curstate = GetPlayerState();
			if (curstate == 1) {
				Stop();
			}
			isStop = false;

			connectType = "";
			if (isStoping) {
				Log.d("isStoping", "isStoping  正在停止中。。。。。。");
				isPlaying = false;
				return false;
			}
			if (decodeDisplay == null) {
				decodeDisplay = new DecodeDisplay();
			}
			decodeDisplay.SetParam(this, imageView);

			source = new NewLiveSource();
			source.InitParam(deviceType, devAddr, devPort, userName, devPwd, channelID, streamType,
					mediaStreamType, this);

			new Thread(new Runnable() {
				@Override
				public synchronized void run() {
					if (source.PlayAddress()) {
						if (handler != null) {
							handler.sendMessage(handler.obtainMessage());
						}

						if (isQueryDevInfo) {
							tDevNodeInfor = CameraQueryChInfo();
						}
						// alarmStarted records the start so Stop and StopAsync know to call
						// CameraStopGetAlarmInfo later.
						if (isStartAlarm) {
							alarmStarted = true;
							CameraStartGetAlarmInfo();
						}
						if (iCustom) {
							// devAddr becomes the callback key, and userName is passed where the
							// queries take a device number.
							collectCustomData(devAddr, userName);
						}
					} else {
						isPlaying = false;
					}
				}
			}).start();

			return false;
		} catch (Exception e) {
			e.printStackTrace();
			isPlaying = false;
		}

		return false;

	}

	/**
	 * P2P方式播放
	 * 
	 * @param vendorId
	 *            : 厂商ID
	 * @param DeviceNo
	 *            : 设备号
	 * @param UserName
	 *            : 用户名
	 * @param Password
	 *            : 密码
	 * @param ChannelID
	 *            : 通道ID
	 * @param streamType
	 *            : 流ID
	 */
	public synchronized boolean PlayP2P(final int vendorId, final String DeviceNo, final String UserName,
			final String Password, final int ChannelID, final int streamType) {
		// isPlayOpt is set before the in-flight check, as in Play, so StopAsync's callback sees a
		// play request even when this call starts nothing.
		try {
			isPlayOpt = true;
			if (isPlaying) {
				return true;
			}
			isPlaying = true;

			if (isStoping) {
				Log.d("isStoping", "isStoping  正在停止中。。。。。。");
				isPlaying = false;
				return false;
			}
			isStop = false;

			connectType = "";
			if (decodeDisplay == null) {
				decodeDisplay = new DecodeDisplay();
			}
			decodeDisplay.SetParam(this, imageView);

			source = new NewLiveSource();
			source.InitParam(vendorId, DeviceNo, UserName, Password, ChannelID, streamType, mediaStreamType, this);

			new Thread(new Runnable() {
				@Override
				public synchronized void run() {
					// On success this orders the work as channel query, then audio on, then the
					// Handler message, so the stream is configured before the renderer starts.
					if (source.PlayP2P()) {

						if (isQueryDevInfo) {
							tDevNodeInfor = CameraQueryChInfo();
						}

						if (!voicePause) {
							Log.i("PlayCtrlMediaStream", "PlayCtrlMediaStream 1");
							PlayCtrlMediaStream(1, 1);
						} else {
							Log.i("PlayCtrlMediaStream", "PlayCtrlMediaStream 0");
						}

						if (handler != null) {
							handler.sendMessage(handler.obtainMessage());
						}

					} else {
						isPlaying = false;
					}
				}
			}).start();

			return false;
		} catch (Exception e) {
			e.printStackTrace();
			isPlaying = false;
		}

		return false;

	}

	/**
	 * Derives the vendor id from the device number with getVendorId and delegates to the
	 * six-argument version.
	 */
	public synchronized boolean PlayP2P(String DeviceNo, String UserName, String Password, int ChannelID,
			int streamType) {
		return PlayP2P(getVendorId(DeviceNo), DeviceNo, UserName, Password, ChannelID, streamType);
	}

	/**
	 * Uses stream type 1 for recorded-file playback over P2P.
	 */
	public synchronized boolean PlayP2P(String DeviceNo, String UserName, String Password, int ChannelID,
			TVideoFile videofile) {
		return PlayP2P(DeviceNo, UserName, Password, ChannelID, 1, videofile);
	}

	/**
	 * 回放录像文件
	 * 
	 * @param videofile
	 *            ：录像文件信息
	 */
	public synchronized boolean PlayP2P(final String DeviceNo, final String UserName, final String Password,
			final int ChannelID, final int streamType, final TVideoFile videofile) {
		// Returns true if a start is already in flight, otherwise false; the P2P file playback
		// result arrives through the Handler.
		try {
			if (isPlaying) {
				return true;
			}
			isPlaying = true;
			this.videofile = videofile;
			if (isStoping) {
				Log.d("isStoping", "isStoping  正在停止中。。。。。。");
				isPlaying = false;
				return false;
			}
			isStop = false;

			if (decodeDisplay == null) {
				decodeDisplay = new DecodeDisplay();
			}
			decodeDisplay.SetParam(this, imageView);
			// Only CCHSERVER gets a new source; for other types the thread runs on the current
			// source, or just clears isPlaying if there is none.
			if (ServerType == CCHSERVER) {
				source = new NewLiveSource();
				source.InitParam(getVendorId(DeviceNo), DeviceNo, UserName, Password, ChannelID, streamType,
						mediaStreamType, this);

			}

			new Thread(new Runnable() {
				@Override
				public synchronized void run() {
					if (source != null && source.PlayP2P(PlayerCore.this.videofile)) {
						if (handler != null) {
							handler.sendMessage(handler.obtainMessage());
						}
					} else {
						isPlaying = false;
					}
				}
			}).start();

		} catch (Exception e) {
			e.printStackTrace();
			isPlaying = false;
		}
		return false;

	}

	/**
	 * Chooses the source class as startPlayback does, but the CCHSERVER source is initialised from
	 * the six arguments without this core, while the OWSP and Mp4 sources use the DeviceNo field
	 * rather than deviceId.
	 */
	public synchronized boolean PlayDemo(final String deviceId, final int type, final String user, final int port,
			final int channel, final String password) {
		try {
			if (isPlaying) {
				return true;
			}
			isPlaying = true;

			if (isStoping) {
				Log.d("isStoping", "isStoping  正在停止中。。。。。。");
				isPlaying = false;
				return false;
			}
			isStop = false;

			if (decodeDisplay == null) {
				decodeDisplay = new DecodeDisplay();
			}
			decodeDisplay.SetParam(this, imageView);
			if (ServerType == CCHSERVER) {
				source = new NewLiveSource();
				source.InitParam(deviceId, type, user, port, channel, password);
			} else if (ServerType == OWSPSERVER) {
				// OWSP协议连接
				source = new OwspLiveSource();
				source.InitParam(DeviceNo, this);
			} else {
				source = new Mp4Source(mediaStreamType);
				source.InitParam(DeviceNo, this);
			}

			new Thread(new Runnable() {
				@Override
				public synchronized void run() {
					if (source.PlayDemo()) {
						if (handler != null) {
							handler.sendMessage(handler.obtainMessage());
						}
					} else {
						isPlaying = false;
					}
				}
			}).start();
		} catch (Exception e) {
			e.printStackTrace();
			isPlaying = false;
		}
		return false;

	}

	/**
	 * Same setup as PlayDemo, with a second isStoping check after the source is built and
	 * PlayP2PDemo as the connect call.
	 */
	public synchronized boolean PlayP2PDemo(final String deviceId, final int type, final String user, final int port,
			final int channel, final String password) {
		try {
			if (isPlaying) {
				return true;
			}
			isPlaying = true;

			if (isStoping) {
				Log.d("isStoping", "isStoping  正在停止中。。。。。。");
				isPlaying = false;
				return false;
			}
			isStop = false;

			if (decodeDisplay == null) {
				decodeDisplay = new DecodeDisplay();
			}
			decodeDisplay.SetParam(this, imageView);

			if (ServerType == CCHSERVER) {
				source = new NewLiveSource();
				source.InitParam(deviceId, type, user, port, channel, password);
			} else if (ServerType == OWSPSERVER) {
				// OWSP协议连接
				source = new OwspLiveSource();
				source.InitParam(DeviceNo, this);
			} else {
				source = new Mp4Source(mediaStreamType);
				source.InitParam(DeviceNo, this);
			}

			if (isStoping) {
				isPlaying = false;
				return false;
			}

			new Thread(new Runnable() {
				@Override
				public synchronized void run() {
					if (source.PlayP2PDemo()) {
						if (handler != null) {
							handler.sendMessage(handler.obtainMessage());
						}
					} else {
						isPlaying = false;
					}
				}
			}).start();

		} catch (Exception e) {
			e.printStackTrace();
			isPlaying = false;
		}
		return false;

	}

	/**
	 * Must be called before a play method: it stores the device number and the ImageView that
	 * SetParam and the preview image use. The stream type comes from
	 * ConnectInfo.changetoConnectInfo, and any exception it throws reaches the caller.
	 */
	public void InitParam(String deviceId, ImageView view) {
		DeviceNo = deviceId;
		mediaStreamType = ConnectInfo
				.changetoConnectInfo(deviceId).DevStreamNo;
		imageView = view;
	}

	/**
	 * Like the two-argument version, but if parsing the device id throws, the given type becomes
	 * the stream type instead of the exception reaching the caller.
	 */
	public void InitParam(String deviceId, int type, ImageView view) {
		DeviceNo = deviceId;
		try {
			mediaStreamType = ConnectInfo
					.changetoConnectInfo(deviceId).DevStreamNo;
		} catch (Exception e) {
			mediaStreamType = type;
		}

		imageView = view;
	}

	public int getMediaStreamType() {
		return mediaStreamType;
	}

	public void setMediaStreamType(int type) {
		this.mediaStreamType = type;
	}

	public void SetbCleanLastView(boolean bCls) {
		bCleanLastView = bCls;

	}

	/**
	 * Reports 0 when no renderer exists, for example after a stop.
	 */
	public long getDataCount() {
		if (decodeDisplay == null) {
			return 0;
		}
		return decodeDisplay.getDataCount();
	}

	/**
	 * 停止播放
	 */
	public synchronized void Stop() {
		// These resets run before the early return, so even a repeated or sourceless Stop clears
		// isConnectingCam and lets the next startPlayback connect.
		isConnectingCam = false;
		 isPlayOpt = false;

		FrameBitRate = 0;
		AVCountTime = 0;
		LastCountTime = 0;
		connectType = "";
		IsOnPauseSnapVideo = false;
		// 若处在正在停止中，不在多次调用
		if (isStoping || source == null) {
			return;
		}

		// CameraStopGetAlarmInfo runs on its own thread so Stop does not wait for it; that thread
		// reads the source field whenever it runs.
		if (isStartAlarm) {
			if (alarmStarted) {
				new Thread() {
					public void run() {
						CameraStopGetAlarmInfo();
					};
				}.start();
				alarmStarted = false;
			}
		}

		// Set before releasing anything so every play method refuses to start until the release
		// below completes.
		isStoping = true;

		try {
			isActive = false;
			if (decodeDisplay != null) {
				// The renderer is stopped and set to null before the source is stopped, so the
				// next play builds a fresh DecodeDisplay.
				decodeDisplay.Stop();
				decodeDisplay = null;
			}

			if (source != null) {
				// Waits for any startPlayback connect that holds this source's lock, then
				// re-checks the field because it may have changed while waiting.
				synchronized (source) {

					if (source == null) {
						return;
					}
					IsPausing = false;
					source.Stop();
					isStop = true;
					// With the source null, every forwarding method returns its fallback and
					// GetPlayerState reports 2, since isActive is now false.
					source = null;
					devCodec = null;
					FrameBitRate = 0;
					isStoping = false;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return;
	}

	public synchronized void StopAsync() {
		// Clears the flags and stops the renderer on the caller's thread, but releases the source
		// on a background thread so the caller does not block on a connect that holds the source
		// lock.
		isConnectingCam = false;
		isPlayOpt = false;

		FrameBitRate = 0;
		AVCountTime = 0;
		LastCountTime = 0;
		connectType = "";
		IsOnPauseSnapVideo = false;
		// 若处在正在停止中，不在多次调用
		if (isStoping || source == null) {
			return;
		}

		if (isStartAlarm) {
			if (alarmStarted) {
				new Thread() {
					public void run() {
						CameraStopGetAlarmInfo();
					}

					;
				}.start();
				alarmStarted = false;
			}
		}

		// Stays true until the background release finishes, so play calls made meanwhile return
		// false.
		isStoping = true;

		try {
			isActive = false;

			if (decodeDisplay != null) {
				decodeDisplay.Stop();
				decodeDisplay = null;
			}

			new Thread() {
				public void run() {
					if (source != null) {
						synchronized (source) {
							if (source != null) {
								IsPausing = false;
								source.Stop();
								isStop = true;
								source = null;
								devCodec = null;
								FrameBitRate = 0;
								isStoping = false;
							}

							// isPlayOpt was cleared at the start of StopAsync, so the callback
							// fires only if Play or the vendor-id PlayP2P ran while the release
							// was pending. It runs on the background thread, inside the source
							// lock.
							if(isPlayOpt && stopRunnable != null){
								stopRunnable.onPlayerStop();
							}
						}
					}
				}
			}.start();

		} catch (Exception e) {
			e.printStackTrace();
		}

		return;
	}

	private StopRunnable stopRunnable;

	public void setStopRunnable(StopRunnable stopRunnable) {
		this.stopRunnable = stopRunnable;
	}
	public interface StopRunnable {
		void onPlayerStop();
	}
	/**
	 * 销毁资源
	 */
	public synchronized void Realse() {

	}

	/**
	 * The no-argument Handler binds to the Looper of the thread that constructs PlayerCore. Every
	 * message posted by the connect threads starts the renderer there and clears isPlaying.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (decodeDisplay != null) {
				decodeDisplay.Play();
				isStop = false;
				isPlaying = false;
			}
			isPlaying = false;
			super.handleMessage(msg);
		}
	};

	public String TempVideoName = "";

	/**
	 * 暂停
	 */
	public void Pause() {
		// IsPausing changes only when a source exists, so a pause with no connection leaves the
		// state getters unaffected.
		if (source != null) {
			source.Pause();
			IsPausing = true;
		}
	}

	/**
	 * 恢复播放
	 */
	public void Resume() {
		if (source != null) {
			source.Resume();
			IsPausing = false;
		}
	}

	/**
	 * 设置抓拍的路径
	 */
	public void SetAlbumPath(String albumPath) {
		// Clears any fixed picture name set by the two-argument overload.
		ALBUM_PATH = albumPath;
		PictureName = "";
	}

	/**
	 * 设置抓拍的路径
	 */
	public void SetAlbumPath(String albumPath, String fileName) {
		ALBUM_PATH = albumPath;
		PictureName = fileName;
	}

	/**
	 * 设置录像的路径 参数：路径
	 */
	public void SetVideoPath(String Path) {
		VIDEO_PATH = Path;
	}

	/**
	 * 设置录像的路径 参数：路径
	 */
	public void SetVideoPath(String Path, String FileName) {
		VIDEO_PATH = Path;
		TempVideoName = FileName;
	}

	/**
	 * 启动或停止抓拍图片
	 */
	public void SetSnapPicture(boolean isSnapPicture, String prefix) {
		IsSnapPicture = isSnapPicture;
		FilenamePrefix = prefix;
	}

	/*
	 * 启动或停止抓拍图片
	 */
	public void SetSnapPicture(boolean isSnapPicture) {
		IsSnapPicture = isSnapPicture;
	}

	public boolean GetIsSnapPicture() {
		return IsSnapPicture;
	}

	/*
	 * 启动或停止录像
	 */
	public void SetSnapVideo(boolean isSnapVideo, String prefix) {
		// Asks the source for a forced I-frame before recording starts; with no source the request
		// does nothing.
		if (isSnapVideo) {
			RequForceIFrame();
		}
		IsOnPauseSnapVideo = false;
		IsSnapVideo = isSnapVideo;
		FilenamePrefix = prefix;
	}

	/*
	 * 启动或停止录像
	 */
	public void SetSnapVideo(boolean isSnapVideo) {
		// 启动录像时请求I 帧
		if (isSnapVideo) {
			RequForceIFrame();
		}
		IsSnapVideo = isSnapVideo;
		IsOnPauseSnapVideo = false;
	}

	public boolean GetIsSnapVideo() {
		return IsSnapVideo;
	}
	
	/**
	 * 暂停录像
	 * @param IsPauseVideo
	 */
	public void onPauseSnapVideo(boolean IsPauseVideo) {
		this.IsOnPauseSnapVideo = IsPauseVideo;
	}
	
	/**
	 * 是否暂停录像
	 * @return
	 */
	public boolean snapVideoIsOnPause() {
		return IsOnPauseSnapVideo;
	}

	/**
	 * 云台控制
	 * 
	 * @param PTZEject
	 *            ：收缩 STP=0，LFT=11，RT=12，UP=9，DWN=10，ZMI=6，ZMO=5
	 * @param PTZSpeed
	 *            ：速度
	 */
	public void SetPtz(int PTZEject, int PTZSpeed) {

		// Commands are ignored without a source. Any exception, including an interrupted sleep, is
		// printed and not passed to the caller.
		try {
			if (source == null) {
				return;
			}

			source.SetPtz(PTZEject, PTZSpeed);

			// The stop command blocks the calling thread for 35 ms before PtzControling is
			// cleared; every other command sets it at once.
			if (PTZEject == CORE_MD_STOP) {
				// 停止 延时35ms
				Thread.sleep(35);
				PtzControling = false;
			} else {
				PtzControling = true;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 设置回放速度
	 * 
	 * @return -1 :未连接或出错
	 */
	public int SetPlayBackSpeed(int type, int curSpeed) {

		// Returns the source's result, or -1 when there is no source or the call throws.
		try {
			if (source == null) {
				return -1;
			}

			return source.setPlayBackSpeed(type, curSpeed);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return -1;
	}

	/**
	 * 云台扩展控制
	 */
	public void SetPtzEx(int cmd, int speed) {

		// Sends the command with both extra user arguments set to 0 and discards the result.
		try {
			if (source == null) {
				return;
			}

			source.SetPtzEx(cmd, speed, 0, 0);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 云台扩展控制
	 */
	public int SetPtzEx(int cmd, int speed, int iUser1, int iUser2) {
		try {
			if (source == null) {
				return -1;
			}

			return source.SetPtzEx(cmd, speed, iUser1, iUser2);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return -1;
	}

	/**
	 * 发送开锁命令
	 */
	public int SendOpenLockCmd(String userTel) {

		// Waits 35 ms before sending. It returns 0 with no source, 1 when an exception is caught,
		// and otherwise the source's own result.
		try {
			if (source == null) {
				return 0;
			}

			Thread.sleep(35);
			return source.SendOpenLockCmd(userTel);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return 1;
	}

	/**
	 * 镜头翻转
	 */
	public void SetDongJiControl(int type, int angle) {

		// Forwards to the source's two-argument SetPtzEx, with type as the command and angle as
		// the value.
		try {
			if (source == null) {
				return;
			}

			source.SetPtzEx(type, angle);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 强制I 帧
	 */
	public void RequForceIFrame() {

		if (source == null) {
			return;
		}

		source.RequForceIFrame();

	}

	public int GetDongJiPowerLeft() {
		return PowerLeft;
	}

	public String GetDongJiDeviceVersion() {
		// Splits the number into decimal digits: 123 gives "v1.2.3", and 1005 gives 1005 / 100 =
		// 10, 1005 % 100 / 10 = 0 and 1005 % 10 = 5, so "v10.0.5". A value of 0 or less keeps the
		// previous string.
		if (DeviceVersionNo > 0) {
			DeviceVersion = "v" + DeviceVersionNo / 100 + "."
					+ DeviceVersionNo % 100 / 10 + "." + DeviceVersionNo % 10;
		}
		return DeviceVersion;
	}

	public void SetCurrentPlayTime(int playTime) {
		this.CurrentPlayTime = playTime;
	}
	
	/**
	 * Formats the renderer's current play time with Utility.FormateTime; with no renderer it
	 * formats 0.
	 */
	public String GetCurrentPlayTime() {

		if (decodeDisplay != null) {
			return Utility.FormateTime(decodeDisplay.GetCurrentPlayTime());
		}

		return Utility.FormateTime(0);
	}
	
	public int GetCurrentPlayTime_Int() {

		if (decodeDisplay != null) {

			return decodeDisplay.GetCurrentPlayTime();
		}

		return 0;
	}

	public int GetCurrentTime_Int() {
		if (decodeDisplay != null) {
			return decodeDisplay.getCurrentTime();
		}
		return 0;
	}

	/**
	 * Always returns 0; getStreamType, further down, reports the stream type recorded in
	 * tDevNodeInfor.
	 */
	public int GetStreamType() {

		return 0;

	}

	/*
		同步取下一帧视频
	 */
	public TSourceFrame GetNextVideoFrame() {
		// A first call, or the first call after a window closes, starts a new measurement window
		// at the current time.
		if (LastCountTime == 0) {
			VideoBitRate = 0;
			LastCountTime = System.currentTimeMillis();

		}

		TSourceFrame tmpFrame = null;
		if (source != null) {
			tmpFrame = source.GetNextVideoFrame();
			if (tmpFrame != null) {
				if (openLog) {
					Log.d("tmpFrame.EncodeType", "tmpFrame.EncodeType:"
							+ tmpFrame.EncodeType + ",tmpFrame.Framekind="
							+ tmpFrame.Framekind);
					Log.d("tempFrame:", tmpFrame.iPTS+"");
					Log.d("tmpFrame.width_height", tmpFrame.iVideoWidth + "---"
							+ tmpFrame.iVideoHeight);
				}

				// videotype tracks the encode type of the most recent frame, and its byte length
				// adds to the window total.
				videotype = tmpFrame.EncodeType;
				VideoBitRate += tmpFrame.iLen;
			}
		}
		// Time is added whether or not a frame was returned, so the window closes on elapsed time
		// alone.
		AVCountTime += System.currentTimeMillis() - LastCountTime;

		LastCountTime = System.currentTimeMillis();
		// When more than 4000 ms have passed, FrameBitRate = bytes * 8 / 4096, which is about
		// kilobits per second with 1024 per kilo. Example: 512000 bytes gives 512000 * 8 / 4096 =
		// 1000. The counters then reset for a new window.
		if (AVCountTime > 4000) {
			FrameBitRate = VideoBitRate * 8 / 4096;
			LastCountTime = 0;
			VideoBitRate = 0;
			AVCountTime = 0;
		}

		return tmpFrame;
	}

	/**
	 * Returns 0 with no source.
	 */
	public int GetVideoFrameLeft() {
		int tmpCount = 0;
		if (source != null) {
			tmpCount = source.GetVideoFrameLeft();
		}
		return tmpCount;

	}

	public TSourceFrame GetNextAudioFrame() {
		if (source != null) {
			return source.GetNextAudioFrame();
		}
		return null;
	}

	/**
	 * 获取剩余音频帧数量
	 * 
	 * @return 剩余音频帧数量
	 */
	public int GetAudioFrameLeft() {
		int tmpCount = 0;
		if (source != null) {
			tmpCount = source.GetAudioFrameLeft();
		}
		return tmpCount;
	}

	public void SetplayerSamplingRate(int serverSamplingRate) {
		PlayerSamplingRate = serverSamplingRate;
	}

	public void SetRecordSamplingRate(int samplingRate) {

		RecordSamplingRate = samplingRate;
	}

	public void SetRecordVocSize(int vocSize) {

		RecordVocSize = vocSize;
	}

	public void SetPPTAudioType(int tmp_audioppttype) {
		audioppttype = tmp_audioppttype;
	}

	/**
	 * Returns null with no source; CameraSetDevCodec returns -1 in the same case.
	 */
	public TDevCodec CameraGetDevCodec() {
		if (source != null) {
			return source.CameraGetDevCodec();
		}
		return null;
	}

	public int CameraSetDevCodec(TDevCodec devCodec) {

		if (source != null) {
			return source.CameraSetDevCodec(devCodec);
		}
		return -1;
	}

	/**
	 * Cleared by the stops along with the source.
	 */
	TDevCodec devCodec;

	public int ControlMp4PlaySpeed = 0;

	/**
	 * Filled by CameraQueryChInfo after a successful connect when isQueryDevInfo is set;
	 * CameraSwitchChannel(int) updates its stream type.
	 */
	public TDevNodeInfor tDevNodeInfor;

	public int GetPlayFrameRate() {
		if (decodeDisplay != null) {
			return decodeDisplay.GetPlayFrameRate();
		}

		return 0;
	}

	public String GetConnectedType() {
		// Asks the source only while the cache is empty; the first non-empty answer is kept until
		// a play or stop resets connectType.
		if (source != null && TextUtils.isEmpty(connectType)) {
			connectType = source.GetConnectedType();
		}
		return connectType;
	}

	public int GetPlayFrameWidht() {
		if (decodeDisplay != null) {
			return decodeDisplay.GetFrameWidth();
		}

		return 0;
	}

	public int GetPlayFrameHeight() {
		if (decodeDisplay != null) {

			return decodeDisplay.GetFrameHeight();
		}

		return 0;
	}

	public int GetFrameRate() {
		return FrameRate;
	}

	public int GetFrameBitRate() {
		return FrameBitRate;
	}

	public String GetFileAllTime() {

		// Resets the cached total to 0 before asking, so with no source this formats 0;
		// GetFileAllTime_Int instead keeps the last cached total when there is no source.
		AllFileTime = 0;
		if (source != null) {
			AllFileTime = source.GetFileAllTime();
		}

		return Utility.FormateTime(AllFileTime);
	}

	public int GetFileAllTime_Int() {
		if (source != null) {
			AllFileTime = source.GetFileAllTime();
		}
		return AllFileTime;
	}

	/**
	 * @return 当前在文件中的播放位置
	 */
	public int GetPlayFile_CurPlayPos() {
		if (source == null) {
			return 0;
		}
		return source.GetPlayTimeFile_CurPlayPos();
	}

	/**
	 * 
	 * @return 无数据源时 0停止 2网络异常；数据源状态为1但尚无视频数据时返回5，否则返回数据源状态
	 * 
	 */
	public synchronized int GetPlayerState() {
		// Example: with a source in state 1 and no video yet, the result is 5. Any other source
		// state passes through unchanged. With no source the result is 0 before the first stop and
		// 2 after it, because the stops clear isActive.
		if (source != null) {
			if (source.GetSourceState() == 1 && !isHaveVideodata) {
				return 5;
			}
			return source.GetSourceState();
		} else if (isActive) {
			return 0;
		} else {
			return 2;
		}
	}

	/**
	 * Checks run in order, so earlier ones win. isStop gives 4. A pause gives 6 unless the camera
	 * state is 11. State 2 without video data gives 10. -201 and -222 become 0. Any other value
	 * passes through. For example, a paused player in camera state 2 reports 6, not 10. With no
	 * source the result is 0.
	 */
	public int PlayCoreGetCameraPlayerState() {

		if (isStop) {
			return 4;
		}

		if (source != null) {
			int rtn = source.GetCameraPlayState();

			if (rtn != 11 && IsPausing) {
				return 6;
			}

			if (rtn == 2
					&& !isHaveVideodata) {
				return 10;
			}

			if (rtn == -201
					|| rtn == -222) {
				rtn = 0;
			}

			return rtn;
		}

		return 0;
	}

	/**
	 * 拖动播放位置
	 * @param playTimeSev 播放位置（秒）
	 * @param tmp_serverPlayPos 拖动参数
	 */
	public boolean SeekFilePos(int playTimeSev, int tmp_serverPlayPos) {
		if (source != null) {
			boolean ret = source.SeekFilePos(playTimeSev, tmp_serverPlayPos);

			// Only when ServerType is 100 is the renderer's clock moved, in milliseconds: seeking
			// to 90 seconds sets playTimeSev to 90 and the current play time to 90000.
			if (decodeDisplay != null && ServerType == 100) {
				decodeDisplay.playTimeSev = playTimeSev;
				decodeDisplay.SetCurrentPlayTime(playTimeSev * 1000);
			}

			return ret;
		} else {
			Log.e("SeekFilePos", "mSourceControl==null");
		}
		return false;
	}
	
	/**
	 * 控制播放，无需调用stop之后重新播放
	 * 
	 * @param tmp_iOptType
	 *            操作类型
	 * @param tmp_iOptValue
	 *            操作具体值
	 * @return 未连接时返回-1
	 */

	public int CameraPlayControl(int tmp_iOptType, int tmp_iOptValue) {
		// Returns the source's result, or -1 when there is no source.
		if (source != null) {
			return source.Camera_PlayControl(tmp_iOptType, tmp_iOptValue);

		}
		return -1;
	}

	public void SetPlayModel(int playModel) {
		this.playModel = playModel;
	}

	public void SetDisplayMode(int disMode) {
		DisplayMode = disMode;
	}

	public int GetPlayModel() {
		return playModel;
	}

	public void SetPPtMode(boolean iPPtMode) {
		DoublePPT = iPPtMode;
	}

	public void SetOpenLog(boolean open) {
		openLog = open;
	}

	public boolean GetOpenLog() {
		return openLog;
	}

	/**
	 * Sets only this instance's format; the static FMT_ values are unchanged.
	 */
	public void SetFMT_RGB(int type) {
		FMT_RGB = type;
	}

	/**
	 * 给底层传送声音
	 */
	public int SendPPTAudio(ByteBuffer szAudioBuf, int iSize, int iTimeStamp) {
		// Positive results are collapsed to 1 while 0 and negative codes pass through; -1 is
		// returned with no source.
		if (source != null) {

			int ret = source.SendPPTAudio(szAudioBuf, iSize, iTimeStamp);

			if (ret <= 0) {
				return ret;
			} else {
				return 1;
			}
		}

		return -1;
	}

	public boolean GetIsPPT() {
		return IsPPTaudio;
	}

	public boolean GetIsVoicePause() {
		return voicePause;
	}

	/**
	 * 关闭声音
	 */
	public void CloseAudio() {
		// voicePause is set whatever the stream call returns, so the next successful connect also
		// leaves audio off.
		PlayCtrlMediaStream(0, 1);
		voicePause = true;
	}

	public void OpenAudio() {
		PlayCtrlMediaStream(1, 1);
		voicePause = false;
	}

	/**
	 * 打开对讲通道
	 * 
	 * @return 1:已开始打开 -1:未连接
	 */
	public int StartPPTAudio() {
		LogOut.d("StartPPTAudio", "StartPPTAudio .........00000000000000\n");
		if (source != null) {
			// IsPPTaudio is set before the talk channel opens and this returns 1 at once. The
			// thread clears the flag if StartPPtTalk returns 0 or less.
			IsPPTaudio = true;
			new Thread() {
				public void run() {
					int codecID = NPC_D_MON_CODEC_ID_AUDIO_PCMA;
					if (audiotype == 2) {
						codecID = NPC_D_MON_CODEC_ID_AUDIO_PCMA;
					} else if (audiotype == 3) {
						codecID = NPC_D_MON_CODEC_ID_AUDIO_ADPCM;
					} else if (audiotype == 4) {
						codecID = NPC_D_MON_CODEC_ID_AUDIO_ADPCM_DJ;
					}

					long tempCurTime = System.currentTimeMillis();
					LogOut.d("StartPPTAudio", "StartPPTAudio ....1111111111....."
							+ codecID);
					int startPPtRet = source.StartPPtTalk(codecID);
					LogOut.d(
							"StartPPTAudio",
							"StartPPTAudio  startPPtRet=" + startPPtRet
									+ ",coast time="
									+ (System.currentTimeMillis() - tempCurTime));

					// Any positive return counts as success here and starts
					// DecodeDisplay.StartRecordAudio; failure stops the talk channel on the source
					// if it still exists.
					if (startPPtRet <= 0) {

						IsPPTaudio = false;
						if (source != null) {
							source.StopPPtTalk();
						}

					} else {
						if (decodeDisplay != null) {
							decodeDisplay.StartRecordAudio();
						}
					}
				};
			}.start();

			LogOut.d("StartPPTAudio", "StartPPTAudio sucess.........\n");
			return 1;
		}
		LogOut.d("StartPPTAudio", "StartPPTAudio .........fail 3333\n");

		return -1;
	}

	/**
	 * A blocking version of StartPPTAudio that returns the StartPPtTalk result itself. Only
	 * exactly 1 counts as success: a return of 2 stops the talk channel here, while StartPPTAudio
	 * would keep it open.
	 */
	public int StartPPTAudioEx() {
		if (source != null) {
			int codecID = NPC_D_MON_CODEC_ID_AUDIO_PCMA;

			if (audiotype == 2) {
				codecID = NPC_D_MON_CODEC_ID_AUDIO_PCMA;
			} else if (audiotype == 3) {
				codecID = NPC_D_MON_CODEC_ID_AUDIO_ADPCM;
			} else if (audiotype == 4) {
				codecID = NPC_D_MON_CODEC_ID_AUDIO_ADPCM_DJ;
			}

			int startPPtRet = source.StartPPtTalk(codecID);

			if (startPPtRet == 1) {
				IsPPTaudio = true;
				if (decodeDisplay != null) {
					decodeDisplay.StartRecordAudio();
				}

			} else {
				IsPPTaudio = false;
				source.StopPPtTalk();
			}

			return startPPtRet;
		}

		return -1;
	}

	/**
	 * 关闭对讲通道
	 */
	public void StopPPTAudio() {
		// Stops the talk channel and the renderer's audio recording, and clears IsPPTaudio even
		// when there is no source.
		if (source != null) {
			source.StopPPtTalk();
		}
		IsPPTaudio = false;

		if (decodeDisplay != null) {
			decodeDisplay.StopRecordAudio();
		}

	}

	/**
	 * Returns -22 when no source is set.
	 */
	public int PlayCtrlMediaStream(int tmp_iOptType, int tmp_iOptValue) {
		if (source != null) {
			return source.CtrlMediaStream(tmp_iOptType, tmp_iOptValue);
		}

		return -22;
	}

	/**
	 * For CCHSERVER this always replaces the source with a new NewLiveSource for DeviceNo,
	 * including one in use for playback. Any earlier download id is stopped on that source before
	 * the new download starts.
	 */
	public int PlayerCore_CameraRecFileStartDown(String fileName,
			TDateTime startTime, TDateTime endTime) {
		if (ServerType == CCHSERVER) {

			source = new NewLiveSource();
			source.InitParam(DeviceNo, mediaStreamType, this);
		}

		if (source != null) {

			if (iDownloadId != 0) {
				source.Down_CameraRecFileStopDown(iDownloadId);
				iDownloadId = 0;
			}

			iDownloadId = source.Down_CameraRecFileStartDown(fileName,
					startTime, endTime);
			// The mapping is 0 for a new non-zero id, 1 when the source returns id 0, and 333 when
			// no source exists, which can happen only for non-CCHSERVER types.
			if (iDownloadId == 0) {
				return 1;
			} else {
				return 0;
			}

		}

		return 333;
	}

	public void PlayerCore_CameraRecFileStopDown() {
		if (source == null) {
			return;
		}
		if (iDownloadId == 0) {
			return;
		}

		source.Down_CameraRecFileStopDown(iDownloadId);

		// The source is set to null after the download stops, so later query, percent and frame
		// calls return -333 or null.
		source = null;
	}

	/**
	 * Returns -333 with no source and -1 with no active download id; otherwise the source's state
	 * for that id.
	 */
	public int PlayerCore_CameraRecFileQueryState() {
		if (source == null) {
			return -333;
		}
		if (iDownloadId == 0) {
			return -1;
		}
		return source.Down_CameraRecFileQueryState(iDownloadId);
	}

	public int PlayerCore_CameraRecFileGetPercent() {

		if (source == null) {
			return -333;
		}
		if (iDownloadId == 0) {
			return -1;
		}
		return source.Down_CameraRecFileGetPercent(iDownloadId);
	}

	/**
	 * Returns null with no source or no active download.
	 */
	public byte[] PlayerCore_CameraRecFileGetFrame(int stream,
			TMediaFrameInfo frameInfo) {

		if (source == null) {
			return null;
		}
		if (iDownloadId == 0) {
			return null;
		}
		return source.Down_CameraRecFileGetFrame(iDownloadId, stream,
				frameInfo);
	}

	/**
	 * 把TVideoFile 内容 赋值到 RecFileInfo
	 * 
	 * @param tmp_VideoFile
	 * @return
	 */
	public TRecFileInfo CopyVideoFile_2_RecFileInfo(TVideoFile tmp_VideoFile) {
		// Maps the TVideoFile "s" fields to the Begin fields and the "e" fields to the End fields,
		// together with name, size, type and the two params.
		TRecFileInfo tmp_RecFileInfo = new TRecFileInfo();

		tmp_RecFileInfo.iEndDay = tmp_VideoFile.eday;
		tmp_RecFileInfo.iEndHour = tmp_VideoFile.ehour;
		tmp_RecFileInfo.iEndMonth = tmp_VideoFile.emonth;
		tmp_RecFileInfo.iEndMinute = tmp_VideoFile.eminute;
		tmp_RecFileInfo.iEndSecond = tmp_VideoFile.esecond;
		tmp_RecFileInfo.iEndYear = tmp_VideoFile.eyear;
		tmp_RecFileInfo.sFileName = tmp_VideoFile.FileName;
		tmp_RecFileInfo.iFileSize = tmp_VideoFile.nFileSize;
		tmp_RecFileInfo.iFileType = tmp_VideoFile.nFileType;
		tmp_RecFileInfo.iParam1 = tmp_VideoFile.nParam1;
		tmp_RecFileInfo.iParam2 = tmp_VideoFile.nParam2;
		tmp_RecFileInfo.iBeginDay = tmp_VideoFile.sday;
		tmp_RecFileInfo.iBeginHour = tmp_VideoFile.shour;
		tmp_RecFileInfo.iBeginMinute = tmp_VideoFile.sminute;
		tmp_RecFileInfo.iBeginMonth = tmp_VideoFile.smonth;
		tmp_RecFileInfo.iBeginSecond = tmp_VideoFile.ssecond;
		tmp_RecFileInfo.iBeginYear = tmp_VideoFile.syear;

		return tmp_RecFileInfo;
	}

	/**
	 * The serial-port calls return 150 when no source is set, and the source's result otherwise.
	 */
	public int CameraPlayerCore_ComOpen(int tmp_dwComType, int tmp_dwBaudrate,
			int tmp_dwDatabit, int tmp_dwStopbit, int tmp_bytParicty,
			int tmp_bytFlow) {
		if (source == null) {
			return 150;
		}
		return source.CameraSrc_ComOpen(tmp_dwComType, tmp_dwBaudrate,
				tmp_dwDatabit, tmp_dwStopbit, tmp_bytParicty, tmp_bytFlow);
	}

	public int CameraPlayerCore_ComClose(int tmp_dwComType, int tmp_ComHandle) {
		if (source == null) {
			return 150;
		}
		return source.CameraSrc_ComClose(tmp_dwComType, tmp_ComHandle);
	}

	public int CameraPlayerCore_ComSendData(int tmp_dwComType,
			int tmp_ComHandle, byte[] tmp_SendData, int tmp_SendLen) {
		if (source == null) {
			return 150;
		}
		return source.CameraSrc_ComSendData(tmp_dwComType, tmp_ComHandle,
				tmp_SendData, tmp_SendLen);
	}

	/**
	 * The speed is stored even with no source, and the method then returns 0.
	 */
	public int ControlMp4PlaySpeed(int speed) {
		ControlMp4PlaySpeed = speed;
		if (source != null) {
			return source.ControlMp4PlaySpeed(speed);
		}
		return 0;
	}

	// 获取MP4文件的总时长以及总帧数
	public TMp4FileInfo GetMp4FileInfo(String filename) {
		// Null or empty names return null without parsing.
		if (TextUtils.isEmpty(filename)) {
			return null;
		}
		Mp4StreamParser mp4Parser = new Mp4StreamParser();
		Log.d("GetMp4FileInfo", "GetMp4FileInfo is " + filename);// /sdcard/10000945_fps35.mp4
		TMp4FileInfo tmp_Mp4finfo = mp4Parser.getMp4FileInfo(filename);
		/**
		 * 帧率以文件命名
		 */
		if (filename.contains("_")) {
			// The whole path is split on "_", so only the piece after the last underscore is
			// examined, even if directory names contain underscores.
			String name[] = filename.split("_");
			int speed = -1;
			// 20000000_20140408151929_fps6.mp4
			if (name[name.length - 1].startsWith("fps")) {
				try {
					// "..._fps6.mp4" gives the last part "fps6.mp4", and substring(3,
					// indexOf(".mp4")) gives "6". With 90 frames, totaltime = 90 / 6 * 1000 =
					// 15000 ms. A name without ".mp4" or a null file info is caught and skipped.
					speed = Integer.valueOf(name[name.length - 1].
							substring(3, name[name.length - 1].indexOf(".mp4")));
					this.ControlMp4PlaySpeed(speed);
					tmp_Mp4finfo.totaltime = (int) (tmp_Mp4finfo.totalframenum
							* 1.0 / speed * 1000);
					// Durations under one second are raised to 1000: 3 frames at 25 fps give 120
					// ms, which becomes 1000.
					if (tmp_Mp4finfo.totaltime < 1000) {
						tmp_Mp4finfo.totaltime = 1 * 1000;
					}
					tmp_Mp4finfo.fps = speed;

				} catch (RuntimeException e) {
					e.printStackTrace();
				}
			} else if (name.length == 2) {// 2014001350999.mp4
				// 2014001350999_franerate.mp4
				try {
					speed = Integer.valueOf(name[name.length - 1].
							substring(0, name[name.length - 1].indexOf(".mp4")));
					this.ControlMp4PlaySpeed(speed);
					tmp_Mp4finfo.totaltime = (int) (tmp_Mp4finfo.totalframenum
							* 1.0 / speed * 1000);
					if (tmp_Mp4finfo.totaltime < 1000) {
						tmp_Mp4finfo.totaltime = 1 * 1000;
					}
					tmp_Mp4finfo.fps = speed;
				} catch (RuntimeException e) {
					e.printStackTrace();
				}
			}
		}
		return tmp_Mp4finfo;
	}

	/**
	 * 获取云平台设备的移动报警参数,这里提供的deviceid是云平台id
	 */
	public long CameraGetAlarmMotion(String deviceId, TAlarmMotionDetect alarmMotionDetect) {

		// Replaces the shared source with a new NewLiveSource for this device on each call;
		// CameraSetAlarmProbe, CameraGetAlarmProbe and the camera parameter calls below do the
		// same.
		source = new NewLiveSource();
		source.InitParam(deviceId, mediaStreamType, this);
		return source.CameraGetAlarmMotion(alarmMotionDetect);
	}

	/**
	 * 设置云平台设备的外部报警信息
	 */
	public long CameraSetAlarmProbe(String deviceNo, TAlarmProbe alarmProbe) {
		source = new NewLiveSource();
		source.InitParam(deviceNo, mediaStreamType, this);

		return source.CameraSetAlarmProbe(alarmProbe);
	}

	public long CameraGetAlarmProbe(String deviceNo, TAlarmProbe alarmProbe) {
		source = new NewLiveSource();
		source.InitParam(deviceNo, mediaStreamType, this);
		return source.CameraGetAlarmProbe(alarmProbe);
	}

	/**
	 * 设置设备的移动报警参数
	 */
	public long CameraSetAlarmMotion(final String deviceId,
			TAlarmMotionDetect alarmMotionDetect) {
		// Unlike the getter above, this keeps an existing source and re-initialises it for
		// deviceId.
		if (source == null) {
			source = new NewLiveSource();
		}
		source.InitParam(deviceId, mediaStreamType, this);
		return source.CameraSetAlarmMotion(alarmMotionDetect);
	}

	/**
	 * 获取摄像机参数
	 */
	public long CameraGetCameraParam(final String deviceId,
			TCameraParam cameraParam) {

		source = new NewLiveSource();
		source.InitParam(deviceId, mediaStreamType, this);

		return source.CameraGetCameraParam(cameraParam);
	}

	public long CameraSetCameraParam(final String deivceId,
			TCameraParam cameraParam) {

		source = new NewLiveSource();
		source.InitParam(deivceId, mediaStreamType, this);

		return source.CameraSetCameraParam(cameraParam);
	}

	/**
	 * 查询设备通道数
	 */
	public int CameraGetDevChNum(int Type, String Address, int Port,
			String UserName, String Password, int ChannelID, int streamtype) {
		// Replaces the source with one bound to the given address and credentials before asking
		// for the channel count.
		source = new NewLiveSource();

		source.InitParam(Type, Address, Port, UserName, Password, ChannelID,
				streamtype, mediaStreamType, this);

		return source.CameraGetDevChNum();
	}

	/**
	 * 按时间回放,开始和结束时间都是绝对时间
	 * 
	 * @param begin
	 *            ：开始时间
	 * @param end
	 *            ：结束时间
	 * @param playType
	 *            ：回放类型
	 */
	public synchronized boolean PlayTimeFile(final TDateTime begin, final TDateTime end,
			final int playType) {
		// Reuses the existing source, creating one only when none is set, and re-initialises it
		// for DeviceNo. It returns true only when a start is already in flight, otherwise false.
		try {
			if (isPlaying) {
				return true;
			}
			isPlaying = true;
			IsPausing = false;
			isStop = false;

			if (decodeDisplay == null) {
				decodeDisplay = new DecodeDisplay();
			}
			decodeDisplay.SetParam(this, imageView);

			if(source == null) {
				source = new NewLiveSource();
			}
			source.InitParam(DeviceNo, mediaStreamType, this);

			new Thread(new Runnable() {
				@Override
				public synchronized void run() {
					// If a startPlayback connect has succeeded and no Stop has cleared isConnectingCam,
					// this playback is abandoned and only isPlaying is reset.
					if (isConnectingCam) {
						isPlaying = false;
						return;
					}
					// Stops the current renderer and source before requesting the time range. The
					// same DecodeDisplay object is started again by the Handler message on
					// success.
					if (decodeDisplay != null) {
						decodeDisplay.Stop();
					}
					if (source != null) {
						source.Stop();
					}
					// 按时间回放，起始时间和结束时间是绝对时间
					if (source.PlayTimeFile(begin, end, playType)) {
						if (handler != null) {
							handler.sendMessage(handler.obtainMessage());
						}
					} else {
						isPlaying = false;
					}
				}
			}).start();

		} catch (Exception e) {
			e.printStackTrace();
			isPlaying = false;
		}
		return false;
	}

	/**
	 * 按时间回放,开始和结束时间都是绝对时间
	 * 
	 * @param begin
	 *            ：开始时间
	 * @param end
	 *            ：结束时间
	 * @param playType
	 *            ：回放类型
	 * @param videoType
	 * @param videoLen
	 * @param pDevEncodeInfo
	 */
	public synchronized boolean PlayTimeFile(final TDateTime begin, final TDateTime end,
			final int playType, final int videoType, final int videoLen,
			final byte[] pDevEncodeInfo) {
		// Same flow as the three-argument overload, with the video type, length and encode info
		// passed through to the source.
		try {
			if (isPlaying) {
				return true;
			}
			isPlaying = true;
			IsPausing = false;
			isStop = false;

			if (decodeDisplay == null) {
				decodeDisplay = new DecodeDisplay();
			}
			decodeDisplay.SetParam(this, imageView);

			if(source == null) {
				source = new NewLiveSource();
			}
			source.InitParam(DeviceNo, mediaStreamType, this);

			new Thread(new Runnable() {
				@Override
				public synchronized void run() {
					// Abandoned in the same isConnectingCam case as the three-argument overload.
					if (isConnectingCam) {
						isPlaying = false;
						return;
					}
					if (decodeDisplay != null) {
						decodeDisplay.Stop();
					}
					if (source != null) {
						source.Stop();
					}
					// 按时间回放，起始时间和结束时间是绝对时间
					if (source.PlayTimeFile(begin, end, playType, videoType,
							videoLen, pDevEncodeInfo)) {
						if (handler != null) {
							handler.sendMessage(handler.obtainMessage());
						}
					} else {
						isPlaying = false;
					}
				}
			}).start();

		} catch (Exception e) {
			e.printStackTrace();
			isPlaying = false;
		}
		return false;
	}

	/**
	 * 根据设备地址按时间回放,开始和结束时间都是绝对时间
	 */
	public synchronized boolean PlayTimeFile(int deviceType, String devAddr, int devPort,
			String userName, String devPwd, int channelID, TDateTime begin,
			TDateTime end, int playType) {
		// Stops a player in state 1 but does not reset isStop; on success the Handler clears it
		// once the renderer starts.
		try {
			if (isPlaying) {
				return true;
			}
			isPlaying = true;
			if (GetPlayerState() == 1) {
				Stop();
			}

			if (decodeDisplay == null) {
				decodeDisplay = new DecodeDisplay();
			}
			decodeDisplay.SetParam(this, imageView);

			if (ServerType == CCHSERVER) {
				source = new NewLiveSource();
				// Stream type -1 is passed for this address-based time playback.
				source.InitParam(deviceType, devAddr, devPort, userName,
						devPwd, channelID, -1, mediaStreamType, this);

				new Thread(new Runnable() {
					@Override
					public synchronized void run() {
						if (source.PlayTimeFileByAddress(begin, end, playType)) {
							if (handler != null) {
								handler.sendMessage(handler.obtainMessage());
							}
						} else {
							isPlaying = false;
						}
					}
				}).start();

			} else {
				Log.e("PlayerCore", "PlayTimeFile ServerType error.");
				isPlaying = false;
				return false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			isPlaying = false;
		}
		return false;
	}
	
	/**
	 * 根据设备地址按时间回放,开始和结束时间都是绝对时间
	 */
	public synchronized boolean PlayTimeFile(int deviceType, String devAddr, int devPort,
			String userName, String devPwd, int channelID, TDateTime begin,
			TDateTime end, int playType, int videoType, int videoLen,
			byte[] pDevEncodeInfo) {
		try {
			if (isPlaying) {
				return true;
			}
			isPlaying = true;
			if (GetPlayerState() == 1) {
				Stop();
			}

			if (decodeDisplay == null) {
				decodeDisplay = new DecodeDisplay();
			}
			decodeDisplay.SetParam(this, imageView);

			if (ServerType == CCHSERVER) {
				source = new NewLiveSource();
				// Built the same way as the overload above, with -1 as the stream type.
				source.InitParam(deviceType, devAddr, devPort, userName,
						devPwd, channelID, -1, mediaStreamType, this);

				new Thread(new Runnable() {
					@Override
					public synchronized void run() {
						if (source.PlayTimeFileByAddress(begin, end, playType,
								videoType, videoLen, pDevEncodeInfo)) {
							if (handler != null) {
								handler.sendMessage(handler.obtainMessage());
							}
						} else {
							isPlaying = false;
						}
					}
				}).start();

			} else {
				Log.e("PlayerCore", "PlayTimeFile ServerType error.");
				isPlaying = false;
				return false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			isPlaying = false;
		}
		return false;
	}

	/**
	 * 切换通道
	 * @param chId 要切换到的通道号
	 * @param streamType 视频流主子码流
	 */
	public int CameraSwitchChannel(final int chId,final int streamType){
		// Returns -1 with no source, otherwise the source's result for the channel and stream.
		int ret = -1;
		if(source != null){
			Log.d("CameraSwitchChannel", chId+"->CameraSwitchChannel:"+streamType);
			ret = source.CameraSwitchChannel(chId,streamType);
		}
		return ret;
	}
	
	
	/**
	 * Returns -1 unless a source exists and channel info has been queried.
	 */
	public int getStreamType() {
		int ret = -1;
		if(source != null && tDevNodeInfor != null){
			return tDevNodeInfor.streamtype;
		}
		return ret;
	}
	
	
	/**
	 * Switches the current channel recorded in tDevNodeInfor. The stream type is recorded only
	 * when the switch returns 0, but the caller gets 1 in every case once source and channel info
	 * exist: a switch returning -3 still yields 1 and leaves mediaStreamType as it was.
	 */
	public int CameraSwitchChannel(final int streamType){
		int ret = -1;
		if(source != null && tDevNodeInfor != null){
			ret = CameraSwitchChannel(tDevNodeInfor.iChNo,streamType);
			if(ret == 0){
				tDevNodeInfor.streamtype = streamType;
				mediaStreamType = tDevNodeInfor.streamtype;
			}
			ret = 1;
		}
		return ret;
	}
	
	/**
	 * 查询通道设备信息
	 * @return
	 */
	public TDevNodeInfor CameraQueryChInfo(){
		// Returns null when there is no source or the query fails; both cases are logged
		// differently.
		TDevNodeInfor devNodeInfor = null;
		if(source != null){
			devNodeInfor = source.CameraQueryChInfo();
			if(devNodeInfor != null){
				Log.d("CameraQueryChInfo", devNodeInfor.toString());
			}else{
				Log.e("CameraQueryChInfo", "CameraQueryChInfo failed");
			}
		}
		return devNodeInfor;
	}
	
	/**
	 * 获取摄像机参数
	 */
	public long CameraGetCameraParamEx(int channel,final String deviceId,
			TCameraParam cameraParam) {

		// Replaces the source for deviceId before asking for the parameters of the given channel.
		source = new NewLiveSource();
		source.InitParam(deviceId, mediaStreamType, this);

		return source.CameraGetCameraParamEx(channel, cameraParam);
	}
	
	/**
	 * 获取云平台设备的外部报警信息
	 */
	public long CameraGetAlarmProbeEx(int channel, String deviceNo, TAlarmProbe alarmProbe) {
		source = new NewLiveSource();
		source.InitParam(deviceNo, mediaStreamType, this);
		
		return source.CameraGetAlarmProbeEx(channel, alarmProbe);
	}
	
	/**
	 * 获取云平台设备的移动报警参数,这里提供的deviceid是云平台id
	 */
	public long CameraGetAlarmMotionEx(int channel, String deviceNo
			, TAlarmMotionDetect alarmMotionDetect) {
		// Keeps an existing source and only re-initialises it, like CameraSetAlarmMotion.
		if(source == null) {
			source = new NewLiveSource();
		}
		source.InitParam(deviceNo, mediaStreamType, this);
		
		return source.CameraGetAlarmMotionEx(channel, alarmMotionDetect);
	}
	
	public long CameraSetAlarmMotion( String deviceId , String user
			, String pwd, int channel, TAlarmMotionDetect alarmMotionDetect) {
		// Initialises the source for P2P with the vendor id from getVendorId and stream type 1.
		if(source == null) {
			source = new NewLiveSource();
		}
		source.InitParam(getVendorId(deviceId), deviceId, user, 
				pwd, channel, 1, mediaStreamType, this);
		return source.CameraSetAlarmMotionEx(alarmMotionDetect);
	}
	
	public long CameraGetAlarmMotionEx(String deviceId,String username,String pwd,int channel,TAlarmMotionDetect alarmMotionDetect) {
		
		// This and the next two methods replace the source with a P2P-initialised one, using
		// stream 1, and call the UMID_ variants for the given channel.
		source = new NewLiveSource();
		source.InitParam(getVendorId(deviceId), deviceId, username, 
				pwd, channel, 1, mediaStreamType, this);
		
		return source.UMID_CameraGetAlarmMotionEx(channel, alarmMotionDetect);
	}
	
	public long CameraGetAlarmProbeEx(String deviceId,String username,String pwd,int channel,TAlarmProbe alarmProbe) {
		
		source = new NewLiveSource();
		source.InitParam(getVendorId(deviceId), deviceId, username, 
				pwd, channel, 1, mediaStreamType, this);
		
		return source.UMID_CameraGetAlarmProbeEx(channel, alarmProbe);
	}
	
	
	public long CameraSetAlarmProbeEx(String deviceId,String username,String pwd,int channel,TAlarmProbe alarmProbe) {
		
		source = new NewLiveSource();
		source.InitParam(getVendorId(deviceId), deviceId, username, 
				pwd, channel, 1, mediaStreamType, this);
		
		return source.UMID_CameraSetAlarmProbeEx(channel, alarmProbe);
	}
	
	int getVendorId(String deviceId) {
		// Checks in order: a 16-character id gives HZXM, then a first two characters of "xm" in
		// any letter case gives HZXM, and everything else gives UMSP. "XM1234" gives HZXM and
		// "ab1234" gives UMSP. An id of fewer than two characters that is not 16 long throws from
		// substring.
		if (deviceId.length() == 16) {
			return Constants.NPC_D_MON_VENDOR_ID_HZXM;
		} else if (deviceId.substring(0, 2).contains("xm")
				|| deviceId.substring(0, 2).contains("XM")
				|| deviceId.substring(0, 2).contains("Xm")
				|| deviceId.substring(0, 2).contains("xM")) {
			return Constants.NPC_D_MON_VENDOR_ID_HZXM;
		} else {
			return Constants.NPC_D_MON_VENDOR_ID_UMSP;
		}
	}
	
	/**
	 * 获取报警信息
	 * @return 报警信息
	 */
	public TAlarmFrame CameraGetAlarmInfo() {
		// Forwards to the current source and returns null when there is none.
		if(source != null) {
			return source.CameraGetAlarmInfo();
		}
		return null;
	}
	
	/**
	 * 开始获取报警信息
	 * @return 调用结果
	 */
	public int CameraStartGetAlarmInfo() {
		// The alarm start and stop calls return -1 with no source; Stop and StopAsync call the
		// stop method on their own threads.
		if(source != null) {
			return source.CameraStartGetAlarmInfo();
		}
		return -1;
	}
	
	/**
	 * 停止获取报警信息
	 * @return 调用结果
	 */
	public int CameraStopGetAlarmInfo() {
		if(source != null) {
			return source.CameraStopGetAlarmInfo();
		}
		return -1;
	}
	
	/**
	 * 查询设备通道列表
	 * @param deviceNo
	 * @return
	 */
	public int QueryChannleList(String deviceNo) {
		// Returns -1 with no source. A return of 0 is what collectCustomData treats as success
		// before iterating GetNextChannel.
		if(source != null) {
			return source.QueryChannleList(deviceNo);
		}
		return -1;
	}
	
	/**
	 * 获取下一个通道信息
	 * @return 获取下一个通道信息
	 */
	public TDevChannelInfo GetNextChannel() {
		if(source != null) {
			return source.GetNextChannel();
		}
		return null;
	}
	
	
	/**
	 * 查询录像类型列表
	 * @param deviceNo
	 * @return
	 */
	public int QueryRecordTypeList(String deviceNo) {
		// Returns -1 with no source; collectCustomData needs 0 here before calling
		// GetNextRecordType.
		if(source != null) {
			return source.QueryRecordTypeList(deviceNo);
		}
		return -1;
	}
	
	/**
	 * 获取下一个录像类型信息
	 * @return 下一个录像类型信息
	 */
	public TDevRecordType GetNextRecordType() {
		if(source != null) {
			return source.GetNextRecordType();
		}
		return null;
	}
	
	
	/**
	 * 使用自定义接口查询设备报警类型
	 * @param deviceNo
	 * @return
	 */
	public int CameraCallCustomFuncQueryDevAlarmType(String deviceNo) {
		// Returns -1 with no source; collectCustomData needs 0 here before calling
		// Camera_GetNextAlarmType.
		if(source != null) {
			return source.CameraCallCustomFuncQueryDevAlarmType(deviceNo);
		}
		return -1;
	}
	
	/**
	 * 获取下一个报警类型
	 * @return 报警类型
	 */
	public TDevAlarmEvent Camera_GetNextAlarmType() {
		if(source != null) {
			return source.Camera_GetNextAlarmType();
		}
		return null;
	}
	
	/**
	 * Empty means no preview; startPlayback shows the image only if the path names an existing
	 * file.
	 */
	private String preSnapPath="";
	public void setPreSnap(String path) {
		this.preSnapPath = path;
	}

	/**
	 * Non-null only while the progress timer runs; startProgressTimer and setProgress cancel it
	 * and set it to null.
	 */
	Timer progressTimer;

	CustomIntface cInterface;

	public void setCustomCallback(CustomIntface callback) {
		cInterface = callback;
	}

	/**
	 * Runs on the PlayAddress connect thread, so the callback arrives off the UI thread. The three
	 * lists are filled in order, and a nonzero result from any query stops collection with no
	 * callback.
	 */
	private void collectCustomData(final String key,final String devNo) {

		List<TDevChannelInfo> infos = new ArrayList<TDevChannelInfo>();
		List<TDevRecordType> types = new ArrayList<TDevRecordType>();
		List<TDevAlarmEvent> alarmEvents = new ArrayList<TDevAlarmEvent>();

		// 获取通道信息
		int ret = QueryChannleList(devNo);
		if(ret != 0) {
			Log.d("getCustomData","getCustomData:获取通道信息失败");
			return;
		}
		while (true) {
			// GetNextChannel is called until it returns null, and a copy of each entry is stored
			// rather than the returned object.
			TDevChannelInfo info = GetNextChannel();
			if (info == null) {
				break;
			}
			infos.add(TDevChannelInfo.copy(info));
			Log.d("getCustomData","GetNextChannel:获取通道信息:"+info.sDevName);
		}

		// 获取录像类型
		ret = QueryRecordTypeList(devNo);
		if(ret != 0) {
			Log.d("getCustomData","getCustomData:获取录像类型失败");
			return;
		}
		while (true) {
			TDevRecordType info = GetNextRecordType();
			if (info == null) {
				break;
			}
			types.add(TDevRecordType.copy(info));
			Log.d("getCustomData","GetNextRecordType:获取录像类型"+info.name);
		}

		// 获取报警类型
		ret = CameraCallCustomFuncQueryDevAlarmType(devNo);
		if(ret != 0) {
			Log.d("getCustomData","getCustomData:获取报警类型失败");
			return;
		}
		while (true) {
			TDevAlarmEvent info = Camera_GetNextAlarmType();
			if (info == null) {
				break;
			}
			Log.d("getCustomData","Camera_GetNextAlarmType:获取报警类型"+info.alarmName);
			alarmEvents.add(TDevAlarmEvent.copy(info));
		}

		// The callback gets the key and all three lists only when every query returned 0 and a
		// callback is set; lists may be empty if an iteration returned null at once.
		TCustomData data = new TCustomData();
		data.tDevChannelInfo = infos;
		data.tDevAlarmEvent = alarmEvents;
		data.tDevRecordType = types;
		if (cInterface != null) {
			cInterface.CallBack(key, data);
		}
	}

	/**
	 * 电源、指示灯及工作状态控制
	 */

	public int KlGetPowerState() {
		// Each of these power, LED and work-state calls returns the source's result, or -1 when
		// there is no source.
		if (source != null) {
			return source.KlGetPowerState();
		}
		return -1;
	}

	public int KlPowerOn() {
		if (source != null) {
			return source.KlPowerOn();
		}
		return -1;

	}

	public int KlPowerOff() {
		if (source != null) {
			return source.KlPowerOff();
		}
		return -1;
	}

	public int KlLedOn() {
		if (source != null) {
			return source.KlLedOn();
		}
		return -1;
	}

	public int KlLedOff() {
		if (source != null) {
			return source.KlLedOff();
		}
		return -1;
	}

	public int KlGetBatteryState() {
		if (source != null) {
			return source.KlGetBatteryState();
		}
		return -1;
	}

	public int KlGetWorkState() {
		if (source != null) {
			return source.KlGetWorkState();
		}
		return -1;
	}

	public int KlSetMonitorMode(int mode) {
		if (source != null) {
			return source.KlSetMonitorMode(mode);
		}
		return -1;
	}

	public int KlSetWorkState(int value) {
		if (source != null) {
			return source.KlSetWorkState(value);
		}
		return -1;
	}

	public int KlSyncTime(TDateTime datetime) {
		if (source != null) {
			return source.KlSyncTime(datetime);
		}
		return -1;
	}

	public int KlControlDirection(int key) {
		if (source != null) {
			return source.KlControlDirection(key);
		}
		return -1;
	}

	/**
	 * 设置录像时长
	 * 
	 * @param Videorecordtime
	 * @return
	 */

	public int SetVideorecordtime(int Videorecordtime, boolean bcycle) {
		// Always returns 1; the values are only stored.
		this.Videorecordtime = Videorecordtime;
		this.bcycle = bcycle;
		return 1;
	}

	/**
	 * 设置远程锁
	 * 
	 * @param ChannelID
	 *            : 需要控制的设备的通道
	 * @param lockControl
	 *            : 锁控制参数
	 * @return
	 */

	public int CameraSetLock(int ChannelID, TLockControl lockControl) {
		// Returns -1 with no source.
		if (source != null) {
			return source.CameraSetLock(ChannelID, lockControl);
		}
		return -1;
	}

	/***
	 * 调用自定义功能
	 */

	public byte[] CallCustomFunc(int iFuncID, byte[] pucInData) {
		// Returns null with no source.
		if (source != null) {
			return source.CallCustomFunc(iFuncID, pucInData);
		}
		return null;
	}

	/***
	 * 键盘控制
	 */
	public int CameraKeyboard(TKeyboardCmd cmd) {

		if (source != null) {
			return source.CameraKeyboard(cmd);
		}
		return -1;
	}
	
	/**
	 * Unlike the other PlayTimeFile overloads, this calls the current source directly on the
	 * caller's thread with play type 0, without touching the renderer, the flags or the Handler,
	 * and returns false if no source is set.
	 */
	public boolean PlayTimeFile(TDateTime begin,TDateTime end){
		if(source != null){
			return source.PlayTimeFile(begin,end,0);
		}
		return false;
	}

	/**
	 * 音频文件回调（主要用来将客户端的音频帧译为pcm）
	 * @return
     */
	public AudioDecodeListener getAudioDecodeListener() {
		return audioDecodeListener;
	}

	public void setAudioDecodeListener(AudioDecodeListener audioDecodeListener) {
		this.audioDecodeListener = audioDecodeListener;
	}
	/**
	 * 设置加载进度回调
	 * @param loadProgeressListener
     */
	public void setLoadProgeressListener(LoadProgeressListener loadProgeressListener) {
		this.loadProgeressListener = loadProgeressListener;
	}

	//加载进度，到30后定时递增，到60停止计时
	public void setProgress(int connectProgress) {
		// Exactly 30 starts the timer and any value of 60 or more cancels it. The listener hears
		// every value, including the timer's steps, on whichever thread made the call.
		if (connectProgress == 30) {
			startProgressTimer();
		}
		if (connectProgress >= 60 && progressTimer != null) {
			progressTimer.cancel();
			progressTimer = null;
		}
		this.connectProgress = connectProgress;
		if (loadProgeressListener != null) {
			loadProgeressListener.loadProgress(this, this.connectProgress);
		}
	}

	//每500ms将进度加1，直到60
	void startProgressTimer() {
		if (progressTimer != null) {
			progressTimer.cancel();
			progressTimer = null;
		}
		progressTimer = new Timer();
		TimerTask task = new TimerTask() {
			@Override
			public void run() {
				// Each tick adds 1 through setProgress, so going from 30 to 60 takes 30 ticks of
				// 500 ms, 15 seconds. At 60 setProgress cancels the timer from inside its own
				// task.
				if (connectProgress < 60) {
					connectProgress++;
					setProgress(connectProgress);
				} else {
					if (progressTimer != null) {
						progressTimer.cancel();
						progressTimer = null;
					}
				}
			}
		};
		// The first tick comes 500 ms after scheduling, and ticks then repeat every 500 ms on the
		// Timer's thread.
		progressTimer.schedule(task, 500, 500);
	}

	public long PCamera = 0 ;

	/**
	 * P2P数据
	 */
	public static OnP2PDataListener onP2PDataListener;

	/**
	 *
	 * @param listener 取消的时候设置为null
     */
	public static void setP2pPortDataCallback(OnP2PDataListener listener) {
		// Static, so a single listener serves every PlayerCore instance.
		onP2PDataListener = listener;
	}

	/**
	 * 获取JNI的长链接句柄
	 *@return
	*/
	public long getCamreaHandler(){
		// Returns -1 when no source is set.
		if(source != null){
			return source.getCamreaHandler();
		}
		return -1;
	}

	/**
	 * 获取图像颜色参数
	 * @param imageColor
	 * @return
	 */
	public int CameraGetVideoImageColor(TImageColor imageColor) {
		// The image color getter and setter return -1 with no source.
		if(source != null){
			return source.CameraGetVideoImageColor(imageColor);
		}
		return -1;
	}

	/**
	 * 设置图像颜色参数
	 * @param imageColor
	 * @return
	 */
	public int CameraSetVideoImageColor(TImageColor imageColor) {
		if(source != null){
			return source.CameraSetVideoImageColor(imageColor);
		}
		return -1;
	}

	/**
	 * 远程视频快照
	 * @param tDevSnapShot
	 * @return
	 */
	public int remoteSnapShot(final TDevSnapShot tDevSnapShot) {
		// Returns -1 with no source.
		if(source != null){
			return source.remoteSnapShot(tDevSnapShot);
		}
		return -1;
	}

	/**
	 * 远程视频快照
	 */
	public int remoteConnectSnapShot(final String deviceId , final TDevSnapShot tDevSnapShot) {
		// Forwards to the current source's remoteSnapShot in the same way as remoteSnapShot.
		if(source != null){
			return source.remoteSnapShot(tDevSnapShot);
		}
		return -1;
	}
	
	public boolean isHardwareDecode() {
		return hardwareDecode;
	}

	public void setHardwareDecode(boolean hardwareDecode,
								  HardDecodeTools.SupportHardDecodeInterface supportHardDecodeInterface) {
		// The support interface is stored only when enabling; turning hardware decoding off keeps
		// whatever interface was stored before.
		this.hardwareDecode = hardwareDecode;
		if (hardwareDecode) {
			this.supportHardDecodeInterface = supportHardDecodeInterface;
		}
	}

	public StopRecodeVideoListener getStopRecodeVideoListener() {
		return stopRecodeVideoListener;
	}
	/**
	 * 录像结束提示
	 * @param stopRecodeVideoListener
	 */
	public void setStopRecodeVideoListener(StopRecodeVideoListener stopRecodeVideoListener) {
		this.stopRecodeVideoListener = stopRecodeVideoListener;
	}

	public StopRecodeVideoListener stopRecodeVideoListener;
}
