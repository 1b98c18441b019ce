/*
 * Implements SourceInterface as a live stream source built on an OwspLiveParser. InitParam(String,
 * PlayerCore) stores the address and player core. Play tears down any earlier session, allocates
 * one video buffer and one audio buffer, creates the parser and connects. The player then pulls
 * frames with GetNextVideoFrame and GetNextAudioFrame, which copy each frame out of the reused
 * buffer into its own array, and Stop destroys the parser and drops the buffers. Play, Stop and
 * both frame getters are synchronized on the instance, so a frame read cannot interleave with a
 * teardown; most other interface methods return a constant.
 */
package com.Player.Source;

import android.util.Log;

import com.Player.Core.PlayGlCore;
import com.Player.Core.PlayerCore;
import com.stream.OwspLiveParser;

import java.nio.ByteBuffer;

public class OwspLiveSource implements SourceInterface {
	/**
	 * Reset to 0 by Stop and each time a frame getter returns a frame.
	 */
	public int checkconnection = 0;
	public Thread dataRecivethread = null;

	public int CurChanelIndex = 0;
	public int MediaStreamType = 1;

	public int ChanelToalNum = 0;

	/**
	 * Fallback state, starting at 4; Stop sets 2 and a too-short address sets 3, but
	 * GetSourceState prefers the parser's own status while a parser exists.
	 */
	private int CurStatu = 4;

	/**
	 * Reused by every GetNextVideoFrame call and filled by the parser; null before Play and after
	 * Stop, which makes the getter return null.
	 */
	public ByteBuffer pInBuffer264 = null;
	public ByteBuffer pInBufferAudio = null;

	private OwspLiveParser owspliveparser = null;

	/**
	 * Set only by InitParam(String, PlayerCore) and used by Play as the connection target.
	 */
	public String Address = null;
	public String DeviceNo = null;

	public int Port = 0;
	public String Username = null;
	public String Password = null;

	public PlayerCore playercore = null;

	public OwspLiveSource() {
	}

	/**
	 * Stores none of its arguments and returns true.
	 */
	public boolean InitParam(String devno, int port, String username,
			int mediaport, int mediastream, String password) {
		return true;
	}

	/**
	 * 用于配置播放参数
	 */
	public boolean InitParam(String devno, int mediastream,
			PlayerCore pPlayercore) {
		// Stores DeviceNo rather than Address, so this overload alone does not give Play an
		// address to connect to.
		this.DeviceNo = devno;
		this.playercore = pPlayercore;
		return true;
	}

	public boolean InitParam(int vendorId, String devno, int port, String username,
			String password, int chNo, int mediastream, int streamType,
			PlayerCore pPlayercore) {
		return true;
	}

	/**
	 * Returns true without opening anything; only the no-argument Play connects.
	 */
	public synchronized boolean Play(TVideoFile pVideoFile) {
		return true;
	}

	public synchronized boolean Play() {
		try {
			// Releases any parser left from a previous Play so that repeated calls do not leak a
			// session; this also resets the state to 2 before the new attempt.
			Stop();
			// 150 * 1024 = 153600 bytes for video and 20 * 1024 = 20480 bytes for audio; each
			// frame the parser writes must fit in these.
			pInBuffer264 = java.nio.ByteBuffer.allocate(150 * 1024);
			pInBufferAudio = java.nio.ByteBuffer.allocate(20 * 1024);
			owspliveparser = new OwspLiveParser(0);

			// An address shorter than 5 characters marks state 3 and fails. A null Address throws
			// here instead, is caught below and returns false without changing the state.
			if (owspliveparser != null && Address.length() >= 5) {
				Log.d("Address11111111", "Address is:" + Address);
				int ret = owspliveparser.prepareEx(Address, 0);
				Log.d("Address222222222", "Address is:" + Address + " ret:"
						+ ret);
				// Connection has two steps: prepareEx must return a positive value, then, after a
				// 200 ms pause, play must also return a positive value. A failure at either step
				// returns false and leaves the parser allocated until the next Stop.
				if (ret > 0) {
					Log.d("TCP", "connecting......");
					Thread.sleep(200);
					int iplay = owspliveparser.play();
					if (iplay <= 0) {
						Log.d("TCP", "connected fail!!!!");
						return false;
					} else {
						Log.d("TCP", "connected!!!!");
						return true;
					}
				} else {
					return false;
				}
			} else {
				SetSourceState(3);
				return false;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			return false;
		}

	}

	/**
	 * Pause, Resume, seeking and the demo entry have no effect for this source.
	 */
	public boolean PlayDemo() {
		return true;
	}

	public void Pause() {

	}

	public void Resume() {

	}

	public boolean SeekFilePos(int pos, int reserved) {
		return false;
	}

	public int GetFileAllTime() {
		return 0;
	}

	/**
	 * Forwards to the parser with a trailing 0, and is silently skipped before Play or after Stop.
	 * SetPtzEx below does exactly the same.
	 */
	public void SetPtz(int ptzcmd, int ptzspeed) {
		try {
			if (owspliveparser != null) {
				owspliveparser.setPtzCmdEx(ptzcmd, ptzspeed, 0);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	public void SetPtzEx(int ptzcmd, int ptzspeed) {
		try {
			if (owspliveparser != null) {
				owspliveparser.setPtzCmdEx(ptzcmd, ptzspeed, 0);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public void RequForceIFrame() {
	}

	/**
	 * Splits a "host[:port][/path]" string. For "cam:8080/live" it gives addr "cam", port 8080 and
	 * res "/live"; with no colon the port is 80, and with no slash the resource is "/". A
	 * non-numeric port makes Integer.parseInt throw NumberFormatException from the constructor.
	 */
	protected static class URLParser {

		int port;
		String addr, res;
		boolean lock = false;

		public URLParser(String url) {
			int pt_s = url.indexOf(':'); // 首先查找端口标识符
			int sl_s = url.indexOf('/'); // 再查找路径分隔符，以取得主机和端口部分

			if (pt_s == -1) {
				this.port = 80;
				if (sl_s == -1) {
					this.res = "/";
					addr = url;
				} else {
					this.res = url.substring(sl_s);
					addr = url.substring(0, sl_s);
				}
			} else {
				addr = url.substring(0, pt_s);
				if (sl_s == -1) {
					this.port = Integer.parseInt(url.substring(pt_s + 1));
					res = "/";
				} else {
					this.port = Integer.parseInt(url.substring(pt_s + 1, sl_s));
					this.res = url.substring(sl_s);
				}
			}
		}

		public String getAddress() {
			return addr;
		}

		public String getResource() {
			return res;
		}

		public int getPort() {
			return port;
		}
	};

	/**
	 * -11 overrides everything. Otherwise the live parser's status wins, and CurStatu is reported
	 * only when no parser exists.
	 */
	public int GetSourceState() {
		if (CurStatu == -11) {
			return CurStatu;
		}
		if (owspliveparser != null) {
			return owspliveparser.getStatus();
		}
		return CurStatu;
	}

	public void SetSourceState(int state) {
		CurStatu = state;
	}

	/*
	 * 获取下一帧
	 */
	public synchronized TSourceFrame GetNextVideoFrame() {
		if (pInBuffer264 != null) {
			// Rewinds so the parser writes the frame from offset 0. A returned length of 0 means
			// no frame is ready yet and yields null.
			pInBuffer264.position(0);
			TSourceFrame ret = owspliveparser.getOneFrame(pInBuffer264);
			if (ret.iLen == 0) {
				return null;
			}
			checkconnection = 0;
			if (pInBuffer264 != null) {
				// Rewinds again and copies exactly iLen bytes into a new array, because the buffer
				// is overwritten by the next call.
				pInBuffer264.position(0);
				if (pInBuffer264 != null) {
					ret.iData = new byte[ret.iLen];
					pInBuffer264.get(ret.iData, 0, ret.iLen);
					return ret;

				} else {
					return null;
				}
			} else {
				return null;
			}

		} else {
			return null;
		}

	}

	/*
	 * 获取下一帧音频
	 */
	public synchronized TSourceFrame GetNextAudioFrame() {
		if (pInBufferAudio != null) {
			// Same steps as the video getter, using the audio buffer and the parser's audio queue.
			pInBufferAudio.position(0);
			TSourceFrame ret = owspliveparser.getOneAudioFrame(pInBufferAudio);
			if (ret.iLen == 0) {
				return null;
			}
			checkconnection = 0;
			if (pInBufferAudio != null) {
				pInBufferAudio.position(0);
				if (pInBufferAudio != null) {
					ret.iData = new byte[ret.iLen];
					pInBufferAudio.get(ret.iData, 0, ret.iLen);
					return ret;

				} else {
					return null;
				}
			} else {
				return null;
			}

		} else {
			return null;
		}

	}

	/*
	 * GET LEFT FRAME
	 */
	public int GetVideoFrameLeft() {
		// Reports the parser's queued frame count, or 0 when not playing; the audio version below
		// does the same.
		if (owspliveparser != null) {
			return owspliveparser.getVideoFrameLeft();
		}
		return 0;
	}

	public int GetAudioFrameLeft() {
		if (owspliveparser != null) {
			return owspliveparser.getAudioFrameLeft();
		}
		return 0;
	}

	// 释放资源
	public synchronized void Stop() {
		try {
			checkconnection = 0;
			// stop is called before destroy, and the reference is cleared so the getters and PTZ
			// calls see no parser.
			if (owspliveparser != null) {
				owspliveparser.stop();
				owspliveparser.destroy();
				owspliveparser = null;
			}
			SetSourceState(2);
			// Dropping the buffers makes both frame getters return null until Play allocates new
			// ones.
			pInBuffer264 = null;
			pInBufferAudio = null;
			checkconnection = 0;

			Log.d("TCP", "disconnect");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * The devno argument becomes Address, the only address Play reads.
	 */
	public boolean InitParam(String devno, PlayerCore pPlayercore) {
		Address = devno;
		this.playercore = pPlayercore;
		return true;
	}

	/**
	 * Returns the public field, which stays 0 unless something assigns it.
	 */
	public int GetChanelnum() {
		return ChanelToalNum;
	}

	public void SetCurChanel(int i) {
		CurChanelIndex = i;
	}

	/**
	 * The talk, recording download, serial port, alarm, channel query, power, lock and codec
	 * methods from here on return a constant and change no state.
	 */
	public int SendPPTAudio(ByteBuffer audiobuffer, int audiosize,
			int iTimeStamp) {
		return 0;
	}

	public int StopPPtTalk() {
		return 0;
	}

	public int StartPPtTalk(int type) {
		return 0;
	}

	public int CtrlMediaStream(int mediastream, int ctrl) {
		return 0;
	}

	public int GetCameraPlayState() {
		return 0;
	}

	public boolean PlayTimeFile(TRecFileInfo pRecFileinfo, TDateTime btime,
			TDateTime etime) {
		return true;
	}

	public int GetPlayTimeFile_CurPlayPos() {
		return 0;
	}

	public int Down_CameraRecFileStartDown(String camfileurl,
			TDateTime pstartTime, TDateTime pendTime) {
		return 0;
	}

	public int Down_CameraRecFileStopDown(int DownID) {
		return 0;
	}

	public int Down_CameraRecFileQueryState(int DownID) {
		return 0;
	}

	public int Down_CameraRecFileGetPercent(int DownID) {
		return 0;
	}

	public byte[] Down_CameraRecFileGetFrame(int DownID, int stream,
			TMediaFrameInfo pNewFrame) {
		return null;
	}

	/**
	 * This and the later InitParam overloads, for both PlayGlCore and PlayerCore, return false and
	 * store nothing.
	 */
	public boolean InitParam(int vendorId, String devno, int port,
			String username, String password, int chNo,
			int mediastream, int streamType, PlayGlCore pPlayercore) {
		return false;
	}

	public boolean PlayAddress() {
		return false;
	}

	public boolean InitParam(int vendorId, String devno,
			String username, String password, int chNo,
			int mediastream, int streamType, PlayerCore pPlayercore) {
		return false;
	}

	public boolean InitParam(int vendorId, String devno,
			String username, String password, int chNo,
			int mediastream, int streamType, PlayGlCore pPlayercore) {
		return false;
	}

	public boolean InitParam(String devno, int mediastream,
			PlayGlCore pPlayercore) {
		return false;
	}

	public boolean InitParam(String devno, PlayGlCore pPlayercore) {
		return false;
	}

	public boolean PlayP2P() {
		return false;
	}

	public int CameraSrc_ComOpen(int ComID, int BaudRate, int DataBit,
			int StopBit, int check, int flowControl) {
		return 0;
	}

	public int CameraSrc_ComClose(int commid, int comHandle) {
		return 0;
	}

	public int CameraSrc_ComSendData(int commid, int comHandle, byte[] pdata,
			int ndatalen) {
		return 0;
	}

	public TMp4FileInfo GetMp4FileInfo(String path) {
		return null;
	}

	public int ControlMp4PlaySpeed(int speed) {
		return 0;
	}

	public boolean PlayP2P(TVideoFile pVideoFile) {
		return false;
	}

	public int CameraGetAlarmMotion(TAlarmMotionDetect pAlarmMotiondetect) {
		return 0;
	}

	public int CameraSetAlarmMotion(TAlarmMotionDetect pAlarmMotiondetect) {
		return 0;
	}

	public boolean PlayP2PDemo() {
		return false;
	}

	public int CameraGetDevChNum() {
		return 0;
	}

	public boolean PlayAddress(TVideoFile pVideoFile) {
		return false;
	}

	public boolean PlayTimeFile(TDateTime btime, TDateTime etime, int playType) {
		return false;
	}

	public boolean PlayTimeFile(TDateTime btime, TDateTime etime, int ch,
			int isstore, int isvideo, byte[] recdatetime) {
		return false;
	}

	public int CameraSwitchChannel(int iChNo, int iStreamNo) {
		return 0;
	}

	public int CameraSetAlarmProbe(TAlarmProbe pAlarmProbe) {
		return 0;
	}

	public int CameraGetAlarmProbe(TAlarmProbe pAlarmProbe) {
		return 0;
	}

	public int CameraGetCameraParam(TCameraParam pCameraParam) {
		return 0;
	}

	public int CameraSetCameraParam(TCameraParam pCameraParam) {
		return 0;
	}

	public int CameraGetCameraParamEx(int ch, TCameraParam pCameraParam) {
		return 0;
	}

	public int CameraGetAlarmProbeEx(int ch, TAlarmProbe pAlarmProbe) {
		return 0;
	}

	public int CameraGetAlarmMotionEx(int ch,
			TAlarmMotionDetect pAlarmMotiondetect) {
		return 0;
	}

	public int UMID_CameraGetAlarmProbeEx(int ch, TAlarmProbe pAlarmProbe) {
		return 0;
	}

	public int UMID_CameraGetAlarmMotionEx(int ch,
			TAlarmMotionDetect pAlarmMotiondetect) {
		return 0;
	}

	public int UMID_CameraSetAlarmProbeEx(int ch, TAlarmProbe pAlarmProbe) {
		return 0;
	}

	public int CameraSetAlarmMotionEx(TAlarmMotionDetect pAlarmMotiondetect) {
		return 0;
	}

	public TAlarmFrame CameraGetAlarmInfo() {
		return null;
	}

	public int CameraStartGetAlarmInfo() {
		return 0;
	}

	public int CameraStopGetAlarmInfo() {
		return 0;
	}

	public int QueryChannleList(String UDID) {
		return 0;
	}

	public TDevChannelInfo GetNextChannel() {
		return null;
	}

	public int QueryRecordTypeList(String UDID) {
		return 0;
	}

	public TDevRecordType GetNextRecordType() {
		return null;
	}

	public int CameraCallCustomFuncQueryDevAlarmType(String UDID) {
		return 0;
	}

	public TDevAlarmEvent Camera_GetNextAlarmType() {
		return null;
	}

	public TDevNodeInfor CameraQueryChInfo() {
		return null;
	}

	public int KlGetPowerState() {
		return 0;
	}

	public int KlPowerOn() {
		return 0;
	}

	public int KlPowerOff() {
		return 0;
	}

	public int KlGetBatteryState() {
		return 0;
	}

	public int KlGetWorkState() {
		return 0;
	}

	public int KlSetMonitorMode(int mode) {
		return 0;
	}

	public int KlSetWorkState(int workstate) {
		return 0;
	}

	public int KlSyncTime(TDateTime ptime) {
		return 0;
	}

	public int KlControlDirection(int direction) {
		return 0;
	}

	public int KlLedOn() {
		return 0;
	}

	public int KlLedOff() {
		return 0;
	}

	public int CameraSetDevCodec(TDevCodec param) {
		return 0;
	}

	public TDevCodec CameraGetDevCodec() {
		return null;
	}

	public boolean PlayNextFile(TVideoFile pVideoFile) {
		return false;
	}

	/**
	 * Returns 1 without sending any command.
	 */
	public int SendOpenLockCmd(String userTel) {
		return 1;
	}

	/**
	 * Unlike the two-argument SetPtzEx, this overload does not forward to the parser.
	 */
	public int SetPtzEx(int cmd, int speed, int arg1, int arg2) {
		return 0;
	}

	public int Camera_PlayControl(int ctrlcmd, int param) {
		return 0;
	}

	public boolean PlayTimeFileByAddress(TDateTime btime, TDateTime etime,
			int playType) {
		return false;
	}

	public boolean PlayTimeFileByAddress(TDateTime btime, TDateTime etime,
			int ch, int isstore, int isvideo, byte[] recdatetime) {
		return false;
	}

	public int CameraSetLock(int channel, TLockControl lockparam) {
		return 0;
	}

	@Override
	public int CameraSetFaceDetectAlarm(TAlarmMotionDetect pAlarmMotiondetect) {
		return 0;
	}

	@Override
	public int CameraSetFaceDetectAlarmEx(TAlarmMotionDetect pAlarmMotiondetect) {
		return 0;
	}

	@Override
	public String GetConnectedType() {
		return null;
	}

	@Override
	public byte[] CallCustomFunc(int nType, byte[] Inputbuff) {
		return null;
	}

	@Override
	public int CameraKeyboard(TKeyboardCmd pkeydata) {
		return 0;
	}

	@Override
	public int setP2pPortDataCallback() {
		return 0;
	}

	@Override
	public int CameraGetVideoImageColor(TImageColor pImagecolor) {
		return 0;
	}

	@Override
	public int CameraSetVideoImageColor(TImageColor pImagecolor) {
		return 0;
	}

	@Override
	public int remoteSnapShot(TDevSnapShot pdevsnapshot) {
		return 0;
	}

	@Override
	public int setPlayBackSpeed(int type, int speed) {
		return 0;
	}

	@Override
	public long getCamreaHandler() {
		return 0;
	}

}
