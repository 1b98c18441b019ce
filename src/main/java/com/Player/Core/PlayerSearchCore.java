/*
 * Connects to one camera through a NewAllStreamParser, runs a recorded-file search on it, and then
 * hands out the results one at a time. Every search method first tears down any earlier parser,
 * camera and search. It then builds a fresh parser, creates and connects the camera, starts a
 * search and moves it to its first entry, storing the handle in searchHandle. The GetNext methods
 * read from that handle, and Release ends the session. The parser and the handle are the only
 * state shared between calls, so one instance holds at most one open search.
 */
package com.Player.Core;

import android.content.Context;
import android.util.Log;
import android.widget.ImageView;

import com.Player.Source.Date_Time;
import com.Player.Source.LogOut;
import com.Player.Source.TDevNodeInfor;
import com.Player.Source.TVideoFile;
import com.stream.NewAllStreamParser;

public class PlayerSearchCore
{
	
	/**
	 * Device number from the last device-number search or InitParam call; the cloud and address
	 * searches leave it unchanged.
	 */
	public String DeviceNo;
	
	
	public Context mContext = null;
	
	public static final int CCHSERVER = 0;
	
	public static final int OWSPSERVER = 1;
	
	/**
	 * Video bit masks: ALL (0xFF) covers the low byte, so it includes GENERAL 0x01, ALARM 0x02,
	 * MALUAL 0x04 and PROBE 0x08. The picture masks sit one byte higher, where PIC_ALL 0xFF00
	 * includes 0x100 through 0x800, so one int can carry both kinds.
	 */
	public static final int NPC_D_MON_REC_FILE_TYPE_ALL = 0x000000FF;
    /*普通录像*/
	public static final int NPC_D_MON_REC_FILE_TYPE_GENERAL = 0x00000001;
    /*报警录像*/
	public static final int NPC_D_MON_REC_FILE_TYPE_ALARM = 0x00000002;
    /*手动录像*/
	public static final int NPC_D_MON_REC_FILE_TYPE_MALUAL = 0x00000004;
    /*探测录像*/
	public static final int NPC_D_MON_REC_FILE_TYPE_PROBE = 0x00000008;

    /*图片类型*/
    public static final int NPC_D_MON_REC_FILE_TYPE_PIC_ALL =     0x0000FF00;

    /*普通图片*/
    public static final int NPC_D_MON_REC_FILE_TYPE_PIC_GENERAL = 0x00000100;
    /*报警触发截图*/
    public static final int NPC_D_MON_REC_FILE_TYPE_PIC_ALARM = 0x00000200;
    /*手动截图*/
    public static final int NPC_D_MON_REC_FILE_TYPE_PIC_MALUAL = 0x00000400;
    /*探测截图*/
    public static final int NPC_D_MON_REC_FILE_TYPE_PIC_PROBE = 0x00000800; 

	/**
	 * Plain codes rather than bit masks: 1 and 2 do not combine, since 3 is not defined here.
	 */
	public static final int NPC_D_MON_FILE_TYPE_ALL = 0;
	public static final int NPC_D_MON_FILE_TYPE_RECORD = 1;
	public static final int NPC_D_MON_FILE_TYPE_PICTRUE = 2;

    /* 全部录像文件 */
    public static final int NPC_D_MON_FILE_CREATE_MODE_ALL = 0;
    /* 报警触录像文件 */
    public static final int NPC_D_MON_FILE_CREATE_MODE_ALARM = 1;
    /* 手动录像文件 */ 
    public static final int NPC_D_MON_FILE_CREATE_MODE_MANUAL = 2;
    /* 定时录像文件 */
    public static final int NPC_D_MON_FILE_CREATE_MODE_TIMER = 3;

    /* 所有报警事件 */
    public static final int NPC_D_MON_ALARM_EVENT_ALL = 0;
    /* 硬件故障 */     
    public static final int NPC_D_MON_ALARM_EVENT_FAULT = 1;
    /* 区域运动检测 */     
    public static final int NPC_D_MON_ALARM_EVENT_MOTION = 2;
    /* 视频遮挡 */
    public static final int NPC_D_MON_ALARM_EVENT_VIDEO_BLIND = 3;
    /* 视频丢失 */
    public static final int NPC_D_MON_ALARM_EVENT_VIDEO_LOSS = 4;
    /* I/O 探测器报警 */
    public static final int NPC_D_MON_ALARM_EVENT_PROBE = 5;
    /* PIR 报警 */
    public static final int NPC_D_MON_ALARM_EVENT_PIR = 6;
    /* 门铃 */
    public static final int NPC_D_MON_ALARM_EVENT_DOORBELL = 7;
    /* HDD 异常报警 */
    public static final int NPC_D_MON_ALARM_EVENT_HDD_ERROR = 8;
    /* HDD 满报警 */
    public static final int NPC_D_MON_ALARM_EVENT_HDD_FULL = 9;
    /* 智能事件：穿越警戒线 */
    public static final int NPC_D_MON_ALARM_EVENT_SMART_IPC_CROSS_LINE = 10;
    /* 智能事件：入侵 */
    public static final int NPC_D_MON_ALARM_EVENT_SMART_IPC_AREA_INTRUSION = 11;
    /* 智能事件：进入区域 */
    public static final int NPC_D_MON_ALARM_EVENT_SMART_IPC_AREA_IN = 12;
    /* 智能事件：离开区域 */ 
    public static final int NPC_D_MON_ALARM_EVENT_SMART_IPC_AREA_OUT = 13;
    /* 智能事件：丢包 */
    public static final int NPC_D_MON_ALARM_EVENT_SMART_IPC_OBJECT_FORGET = 14;
    /* 智能事件：捡包 */
    public static final int NPC_D_MON_ALARM_EVENT_SMART_IPC_OBJECT_PICKUP = 15;

	/**
	 * Stays 0, the CCHSERVER value, unless the two-argument constructor sets it.
	 */
	public int 					ServerType = 0;

	public String PlayerUrl = "";

	/**
	 * Null until a search runs and again after Release. Each search replaces it with a new
	 * instance, and after a failed search that new instance is kept, so Release or the next search
	 * is what tears it down.
	 */
	public NewAllStreamParser Newstreamparser = null;
	
	
	/**
	 * Handle of the open search, 0 when there is none; only the search methods set it, and Release
	 * or the start of the next search clears it.
	 */
	long searchHandle = 0; 
	
	public PlayerSearchCore(Context mContext)
	{
		this.mContext = mContext;
	}
	
	
	public PlayerSearchCore(Context context,int servertype)
	{
		ServerType = servertype;
	}
	
	public void InitParam(String devId, ImageView img)
	{
		DeviceNo = devId;
	}
	
	/**
	 * Returns null when no parser exists; otherwise it returns the parser's next file for the
	 * current handle, and a null from the parser is logged as the end of the list.
	 */
	public TVideoFile GetNextRecFile()
	{
		if(Newstreamparser==null)
			return null;
		
		TVideoFile file = Newstreamparser.getNextRecFile(searchHandle);
		if(file!=null)
		{
			LogOut.d("GetNextRecFile", "GetNextRecFile:"+file.toString());
		}
		else
		{
			LogOut.d("GetNextRecFile", "GetNextRecFile:结束");
		}
		return file;
	}
	
	/**
	 * Same pattern as GetNextRecFile but through the parser's getNextFile on the same handle; it
	 * also logs under the GetNextRecFile tag.
	 */
	public TVideoFile Camera_GetNextFile()
	{
		if(Newstreamparser == null)
			return null;
		
		TVideoFile file = Newstreamparser.getNextFile(searchHandle);
		if(file!=null)
			LogOut.d("GetNextRecFile", "GetNextRecFile:"+file.toString());
		else
			LogOut.d("GetNextRecFile", "GetNextRecFile:结束");
		return file;
	}
	
	/**
	 * Same pattern through getNextFileDate; SearchRecFileDate is the search here that opens its
	 * handle with queryFileDateRange.
	 */
	public TVideoFile Camera_GetNextFileDate()
	{
		if(Newstreamparser == null)
			return null;
		
		TVideoFile file = Newstreamparser.getNextFileDate(searchHandle);
		if(file!=null)
			LogOut.d("GetNextRecFileDate", "GetNextRecFileDate:"+file.toString());
		else
			LogOut.d("GetNextRecFileDate", "GetNextRecFileDate:结束");
		return file;
	}
	
	/**
	 * Ends the session in a fixed order: the search handle is released first while the camera
	 * still exists, then the camera is stopped, disconnected and destroyed for
	 * PlayerClient.ClientID. Nulling the parser makes a second call return at once and makes every
	 * GetNext method return null.
	 */
	public void Release()
	{
		if(Newstreamparser==null)
			return ;
		
		// A handle of 0 means no search was opened, so there is nothing to release.
		if(searchHandle != 0)
			Newstreamparser.searchRelease(searchHandle);
		
		Newstreamparser.stopCamera();
		Newstreamparser.disconnectCamera();
		Newstreamparser.destroyCamera(PlayerClient.ClientID);
		searchHandle = 0;
		Newstreamparser = null;
	}
	
	/**
	 * 连接设备并搜索录像文件
	 * */
	public long SearchRecFile(String sDevNo,Date_Time startDate,Date_Time endDate)
	{
		// Return codes: 1 on success, -1 when createCamera yields 0, connectCamera's own result
		// when it is not 1, and getLastErrorCamera's value when the search handle is 0; a connect
		// result of 0, for example, comes back unchanged as 0.
		DeviceNo = sDevNo;
		
		// Tears down the earlier session with the same steps as Release, so the instance never
		// holds two cameras; the old parser is then replaced below instead of nulled.
		if(Newstreamparser!=null)
		{
			Newstreamparser.searchRelease(searchHandle);
			searchHandle = 0;
			Newstreamparser.stopCamera();
			Newstreamparser.disconnectCamera();
			Newstreamparser.destroyCamera(PlayerClient.ClientID);
		}
		 
		Newstreamparser = new NewAllStreamParser();
		
		
		long CameraID = Newstreamparser.createCamera(DeviceNo);
		if(CameraID != 0)// 创建设备相机成功
		{
			Log.e("CreateCamera", "CreateCamera success....");
			long Ret = Newstreamparser.connectCamera();
			if(Ret==1)
			{
				Log.e("Camera_Connect", "Camera_Connect success....");
				
				// Channel -1 is passed because this overload takes no channel from the caller.
				searchHandle = Newstreamparser.searchRecFile(startDate, endDate, -1);
				if(searchHandle!=0)
				{
					Log.e("Camera_SearchRecFile", "Camera_SearchRecFile success....");
					// Moves the new search to its first entry before any GetNext call reads from
					// it; the result of this call is ignored, and 1 is still returned.
					Newstreamparser.searchMoveFirst(searchHandle);
			        return 1;
				}
				else
				{
					Log.e("Camera_SearchRecFile", "Camera_SearchRecFile failed...."+searchHandle);
					
					Ret = Newstreamparser.getLastErrorCamera();
					return Ret;
				}
			}
			else
			{
				return Ret;
			}
		}
		else
		{
			Log.e("CreateCamera", "CreateCamera fail....");
			return -1;
		}
	}

	/**
	 * Same steps and return codes as the three-argument SearchRecFile, but it searches the
	 * caller's channel number and casts the connect or error result to int.
	 */
	public int SearchRecFileEx(String sDevNo, final Date_Time startDate, final Date_Time endDate, int channelno)
	{
		DeviceNo = sDevNo;

		if (Newstreamparser != null) {

			Newstreamparser.searchRelease(searchHandle);
			searchHandle = 0;
			Newstreamparser.stopCamera();
			Newstreamparser.disconnectCamera();
			Newstreamparser.destroyCamera(PlayerClient.ClientID);

		}

		Newstreamparser = new NewAllStreamParser();

		long CameraID = Newstreamparser.createCamera(DeviceNo);

		if (CameraID != 0) // 创建设备相机成功
		{
			Log.e("CreateCamera", "CreateCamera success....");

			long Ret = Newstreamparser.connectCamera();
			if (Ret == 1)// 相机设备连接成功
			{
				Log.e("Camera_Connect", "Camera_Connect success....");

				searchHandle = Newstreamparser.searchRecFile(startDate, endDate, channelno);
				if (searchHandle != 0)// 文件搜索请求成功
				{
					// The move-first result only goes into the log; success is still reported as
					// 1.
					Ret = Newstreamparser.searchMoveFirst(searchHandle);
					Log.e("Camera_SearchRecFile", "Camera_SearchRecFile success...." + searchHandle + ",Camera_SearchMoveFirst:" + Ret);
					return 1;
				} else {
					Log.e("Camera_SearchRecFile", "Camera_SearchRecFile failed...." + searchHandle);
					Ret = Newstreamparser.getLastErrorCamera();
					return (int) Ret;
				}
			} else {
				return (int) Ret;
			}
		} else {
			Log.e("CreateCamera", "CreateCamera fail....");
			return -1;
		}
	}

	/**
	 * 连接设备，按通道查询录像文件
	 */
	public long SearchRecFile(String sDevNo, Date_Time startDate, Date_Time endDate, int RecType, int alarmType, int FileMod, int MonEventType)
	{
		// Filtered search: after connecting, it asks the device for channel info and searches that
		// channel, so the caller gives no channel number. Returns 1, -1 when the camera can't be
		// created or no channel info comes back, and otherwise the connect or last-error code.
		DeviceNo = sDevNo;

		if(Newstreamparser!=null)
		{
			Newstreamparser.searchRelease(searchHandle);
			searchHandle = 0;
			Newstreamparser.stopCamera();
			Newstreamparser.disconnectCamera();
			Newstreamparser.destroyCamera(PlayerClient.ClientID);
		}

		Newstreamparser = new NewAllStreamParser();


		long CameraID = Newstreamparser.createCamera(DeviceNo);

		if(CameraID != 0)// 创建设备相机成功
		{
			Log.e("CreateCamera", "CreateCamera success....");

			long Ret = Newstreamparser.connectCamera();

			if(Ret==1)
			{
				Log.e("Camera_Connect", "Camera_Connect success....");

				// The searched channel is the one the device reports, read from chinfor.iChNo.
				TDevNodeInfor chinfor = Newstreamparser.queryChInfo();
				if(chinfor!=null)
				{
					searchHandle = Newstreamparser.queryFileTimeRange(startDate, endDate, chinfor.iChNo,
							RecType,	    // 录像文件类型 0-- 全部录像文件(包括图片) 1-- 录像文件
							alarmType,        // 报警事件类型
							FileMod,         // 录像文件创建方式 0-- 全部 1-- 报警录像 2-- 手动录像 3-- 定时录像
							MonEventType);	// 监控事件类型 0-- 所有事件 1-- 硬件故障 2-- 区域运动检测 3-- 视频遮挡 4-- 视频丢失 5-- I/O 探测器报警 6-- PIR 报警 7-- 门铃 8-- HDD 异常报警 9-- HDD 满报警
							// 10-- 智能事件：穿越警戒线 11-- 智能事件：入侵 12-- 智能事件：进入区域 13-- 智能事件：离开区域 14-- 智能事件：丢包 15-- 智能事件：捡包
					if(searchHandle!=0)
					{
						Ret = Newstreamparser.searchMoveFirst(searchHandle);
						Log.e("Camera_SearchRecFile", "Camera_SearchRecFile success...."+searchHandle+",Camera_SearchMoveFirst:"+Ret);
						return 1;
					}
					else
					{
						Log.e("Camera_SearchRecFile", "Camera_SearchRecFile failed...."+searchHandle);
						Ret = Newstreamparser.getLastErrorCamera();
						return Ret;
					}
				}
				else
				{
					Log.e("CameraQueryChInfo", "CameraQueryChInfo failed....");
					return -1;
				}
			}
			else
				return Ret;
		}
		else
		{
			Log.e("CreateCamera", "CreateCamera fail....");
			return -1;
		}
	}
	/**
	 * Same flow and codes as the filtered SearchRecFile, but it opens the handle with
	 * queryFileDateRange instead of queryFileTimeRange and logs under its own tags.
	 */
	public long SearchRecFileDate(String sDevNo, Date_Time startDate, Date_Time endDate, int RecType, int alarmType, int FileMod, int MonEventType)
	{
		DeviceNo = sDevNo;

		if(Newstreamparser!=null)
		{
			Newstreamparser.searchRelease(searchHandle);
			searchHandle = 0;
			Newstreamparser.stopCamera();
			Newstreamparser.disconnectCamera();
			Newstreamparser.destroyCamera(PlayerClient.ClientID);
		}


		Newstreamparser = new NewAllStreamParser();


		long CameraID = Newstreamparser.createCamera(DeviceNo);

		if(CameraID != 0)// 创建设备相机成功
		{
			Log.e("CreateCamera", "CreateCamera success....");

			long Ret = Newstreamparser.connectCamera();

			if(Ret==1)
			{
				Log.e("Camera_Connect", "Camera_Connect success....");

				TDevNodeInfor chinfor = Newstreamparser.queryChInfo();
				if(chinfor!=null)
				{
					searchHandle = Newstreamparser.queryFileDateRange(startDate, endDate, chinfor.iChNo,
							RecType,	    // 录像文件类型 0-- 全部录像文件(包括图片) 1-- 录像文件
							alarmType,        // 报警事件类型
							FileMod,         // 录像文件创建方式 0-- 全部 1-- 报警录像 2-- 手动录像 3-- 定时录像
							MonEventType);	// 监控事件类型 0-- 所有事件 1-- 硬件故障 2-- 区域运动检测 3-- 视频遮挡 4-- 视频丢失 5-- I/O 探测器报警 6-- PIR 报警 7-- 门铃 8-- HDD 异常报警 9-- HDD 满报警
							// 10-- 智能事件：穿越警戒线 11-- 智能事件：入侵 12-- 智能事件：进入区域 13-- 智能事件：离开区域 14-- 智能事件：丢包 15-- 智能事件：捡包
					if(searchHandle!=0)
					{
						Ret = Newstreamparser.searchMoveFirst(searchHandle);
						Log.e("Camera_SearchRecFileDate", "Camera_SearchRecFileDate success...."+searchHandle+",Camera_SearchMoveFirst:"+Ret);
						return 1;
					}
					else
					{
						Log.e("Camera_SearchRecFileDate", "Camera_SearchRecFileDate failed...."+searchHandle);
						Ret = Newstreamparser.getLastErrorCamera();
						return Ret;
					}
				}
				else
				{
					Log.e("CameraQueryChInfo", "CameraQueryChInfo failed....");
					return -1;
				}
			}
			else
				return Ret;
		}
		else
		{
			Log.e("CreateCamera", "CreateCamera fail....");
			return -1;
		}
	}

	/**
	 * 录像文件类型固定为 -1
	 */
	public long SearchRecFile(String sDevNo, Date_Time startDate, Date_Time endDate, int RecType, int alarmType, int FileMod)
	{
		return SearchRecFile(sDevNo, startDate, endDate, -1, RecType, alarmType, FileMod);
	}
	
	
	/**
	 * 按设备ID前缀选择厂商，连接设备并搜索录像文件
	 * */
	public int SearchRecFileEx(String DeviceID, String szDevUser, String
			szDevPwd, int iChNo, final Date_Time startDate,
			final Date_Time endDate, int channelno) {
		// Cloud variant: the device is reached by its ID with a user name and password, and
		// DeviceNo is not updated. The old session is torn down before the ID is checked, so an ID
		// of two characters or fewer still ends that session and then returns -1.
		if (Newstreamparser != null) {

			Newstreamparser.searchRelease(searchHandle);
			searchHandle = 0;
			Newstreamparser.stopCamera();
			Newstreamparser.disconnectCamera();
			Newstreamparser.destroyCamera(PlayerClient.ClientID);

		}
		
		Newstreamparser = new NewAllStreamParser();
		
		final int iVendorID;
		if(DeviceID.length()<=2)
			return -1;
		// The vendor comes from the first two characters, matched in any letter case: "xM3a..."
		// gives HZXM, while "ab12..." gives UMSP.
		if(DeviceID.substring(0, 2).contains("xm")
			|| DeviceID.substring(0, 2).contains("XM")
			|| DeviceID.substring(0, 2).contains("Xm")
			|| DeviceID.substring(0, 2).contains("xM"))
			iVendorID = Constants.NPC_D_MON_VENDOR_ID_HZXM;
		else
			iVendorID = Constants.NPC_D_MON_VENDOR_ID_UMSP;
		
		// The stream number is fixed at 1 for this search.
		int iStreamNo = 1;
		if(Newstreamparser.createRtsCameraOfCloud(iVendorID, DeviceID, szDevUser, szDevPwd,
				iChNo, iStreamNo)!=0)// 创建设备相机成功
		{
			Log.e("CreateCamera", "CreateCamera success....");
			long Ret = Newstreamparser.connectCamera();
			if (Ret == 1)// 相机设备连接成功
			{
				Log.e("Camera_Connect", "Camera_Connect success....");
				
				searchHandle = Newstreamparser.searchRecFile(startDate, endDate, channelno);
				if (searchHandle != 0)// 文件搜索请求成功
				{
					Log.e("Camera_SearchRecFile", "Camera_SearchRecFile success....");
					Newstreamparser.searchMoveFirst(searchHandle);
					return 1;
				} else {
					Log.e("Camera_SearchRecFile", "Camera_SearchRecFile failed...." + searchHandle);
					
					// Unlike the device-number searches, a failed search returns -1 here rather
					// than getLastErrorCamera's code.
					return -1;
				}
			} else {
				return (int) Ret;
			}
		} else {
			Log.e("CreateCamera", "CreateCamera fail....");
			return -1;
		}
	}

	/**
	 * Address variant: the caller picks vendor, port, channel and stream for the camera, plus a
	 * separate channelno for the search. Returns 1, -1 when creation or the search fails, or
	 * connectCamera's result cast to int.
	 */
	public int SearchRecFileEx(int iVendorId, String DeviceID, int DevicePort, String szDevUser, String
                          szDevPwd, int iChNo, int iStreamNo, final Date_Time startDate,
                          final Date_Time endDate, int channelno)
	{
		if (Newstreamparser != null) {

			Newstreamparser.searchRelease(searchHandle);
			searchHandle = 0;
			Newstreamparser.stopCamera();
			Newstreamparser.disconnectCamera();
			Newstreamparser.destroyCamera(PlayerClient.ClientID);

		}

		Newstreamparser = new NewAllStreamParser();
		if(Newstreamparser.createRtsCameraOfAddr(iVendorId, DeviceID, DevicePort, szDevUser, szDevPwd,
				iChNo, iStreamNo)!=0)// 创建设备相机成功
		{
			Log.e("CreateCamera", "CreateCamera success....");
			long Ret = Newstreamparser.connectCamera();
			if (Ret == 1)// 相机设备连接成功
			{
				Log.e("Camera_Connect", "Camera_Connect success....");

				searchHandle = Newstreamparser.searchRecFile(startDate, endDate, channelno);
				if (searchHandle != 0)// 文件搜索请求成功
				{
					Log.e("Camera_SearchRecFile", "Camera_SearchRecFile success....");
					Newstreamparser.searchMoveFirst(searchHandle);
					return 1;
				} else {
					Log.e("Camera_SearchRecFile", "Camera_SearchRecFile failed...." + searchHandle);

					return -1;
				}
			} else {
				return (int) Ret;
			}
		} else {
			Log.e("CreateCamera", "CreateCamera fail....");
			return -1;
		}
	}
	
}
