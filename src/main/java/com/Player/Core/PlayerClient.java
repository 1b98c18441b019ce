/*
 * Wraps one NewAllStreamParser native object, Newstreamparser, as the client API for a server
 * account and the cameras it reaches. Server work runs on the static ClientID, which every
 * instance shares. InitParam or CLTStartClient store the address, LoginEx creates, connects and
 * logs in, several account methods create and connect a client on demand, and RealseClient cleans
 * it up. Query methods return handles that are walked with MoveFirst and GetNext calls and then
 * released. Device work runs createCamera, connectCamera, one operation, then stop, disconnect and
 * destroyCamera, either once per call or on the long connection that CameraConnect and
 * RtsCameraConnect keep while the parser's cameraHandle is non-zero. The CF* methods send JSON
 * through CallCustomFuncExEx and parse replies with fastjson, and the face and attendance methods
 * choose native calls by the device version cached in CameraGetDevInfo.
 */
package com.Player.Core;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.Player.Core.CoustomFun.Entity.CFChlidChannel;
import com.Player.Core.CoustomFun.Entity.CFChlidCommand;
import com.Player.Core.CoustomFun.Entity.CFCodeConfig;
import com.Player.Core.CoustomFun.Entity.CFLastVersion;
import com.Player.Core.CoustomFun.Entity.CFOpCodeDef;
import com.Player.Core.CoustomFun.Entity.CFRecordPlan;
import com.Player.Core.CoustomFun.Entity.CFRemoteRecord;
import com.Player.Core.CoustomFun.Entity.CFResponse;
import com.Player.Core.CoustomFun.Entity.CFSetUpdateResult;
import com.Player.Core.CoustomFun.Entity.CFUpdateInfo;
import com.Player.Core.CoustomFun.Entity.CFVideoImg;
import com.Player.Core.CoustomFun.Entity.CFWifi;
import com.Player.Core.CoustomFun.Entity.CFWiredNet;
import com.Player.Core.CoustomFun.Request.CFCheckUpdateRequest;
import com.Player.Core.CoustomFun.Request.CFGetCodeConfigRequest;
import com.Player.Core.CoustomFun.Request.CFGetDeviceInfoRequest;
import com.Player.Core.CoustomFun.Request.CFGetRecordPlanRequest;
import com.Player.Core.CoustomFun.Request.CFGetStorageFormatRequest;
import com.Player.Core.CoustomFun.Request.CFGetStorageInfoRequest;
import com.Player.Core.CoustomFun.Request.CFGetSupportListRequest;
import com.Player.Core.CoustomFun.Request.CFGetUpdateProcessRequest;
import com.Player.Core.CoustomFun.Request.CFGetVideoImgConfigRequest;
import com.Player.Core.CoustomFun.Request.CFGetWifiConfigRequest;
import com.Player.Core.CoustomFun.Request.CFGetWiredNetRequest;
import com.Player.Core.CoustomFun.Request.CFSetCodeConfigRequest;
import com.Player.Core.CoustomFun.Request.CFSetDeviceRecoveryRequest;
import com.Player.Core.CoustomFun.Request.CFSetDeviceRestartRequest;
import com.Player.Core.CoustomFun.Request.CFSetDeviceUpdateRequest;
import com.Player.Core.CoustomFun.Request.CFSetRecordPlanRequest;
import com.Player.Core.CoustomFun.Request.CFSetRemoteRecordRequest;
import com.Player.Core.CoustomFun.Request.CFSetRemoteSnapRequest;
import com.Player.Core.CoustomFun.Request.CFSetVideoImgConfigRequest;
import com.Player.Core.CoustomFun.Request.CFSetWifiConfigRequest;
import com.Player.Core.CoustomFun.Request.CFSetWiredNetRequest;
import com.Player.Core.CoustomFun.Response.CFCheckUpdateResponse;
import com.Player.Core.CoustomFun.Response.CFComResponse;
import com.Player.Core.CoustomFun.Response.CFGetCodeConfigResponse;
import com.Player.Core.CoustomFun.Response.CFGetDeviceInfoResponse;
import com.Player.Core.CoustomFun.Response.CFGetRecordPlanResponse;
import com.Player.Core.CoustomFun.Response.CFGetStorageInfoResponse;
import com.Player.Core.CoustomFun.Response.CFGetSupportFuncListResponse;
import com.Player.Core.CoustomFun.Response.CFGetUpdateProcessResponse;
import com.Player.Core.CoustomFun.Response.CFGetVideoImgConfigResponse;
import com.Player.Core.CoustomFun.Response.CFGetWifiConfgResponse;
import com.Player.Core.CoustomFun.Response.CFGetWiredNetResponse;
import com.Player.Core.CoustomFun.Response.CFSetRemoteRecordResponse;
import com.Player.Core.CoustomFun.Response.CFSetUpdateResponse;
import com.Player.Core.UserImg.UserImgEntity.AddImgStruct;
import com.Player.Core.UserImg.UserImgEntity.DelImgStruct;
import com.Player.Core.UserImg.UserImgEntity.UserImgCompareInfo;
import com.Player.Core.UserImg.UserImgEntity.UserImgSnapImgInfo;
import com.Player.Core.UserImg.UserImgEntity.UserImgStruct;
import com.Player.Core.Utils.CommenUtil;
import com.Player.Core.Utils.LogUtil;
import com.Player.Source.AttendRecordRequest;
import com.Player.Source.AttendRecordResponse;
import com.Player.Source.AttendTimeWeek;
import com.Player.Source.Date_Time;
import com.Player.Source.DevInfo;
import com.Player.Source.FaceContrastRecordRequest;
import com.Player.Source.FaceContrastRecordResponse;
import com.Player.Source.LogOut;
import com.Player.Source.TAccepterUser;
import com.Player.Source.TAlarmMotionDetect;
import com.Player.Source.TAlarmPushInfor;
import com.Player.Source.TAlarmSetInfor;
import com.Player.Source.TBabyInfo;
import com.Player.Source.TCameraParam;
import com.Player.Source.TCurriculumInfo;
import com.Player.Source.TDCleanPlanInfo;
import com.Player.Source.TDateTime;
import com.Player.Source.TDemoDevInfo;
import com.Player.Source.TDemoSrvInfo;
import com.Player.Source.TDevCodeInfo;
import com.Player.Source.TDevCodeSuport;
import com.Player.Source.TDevIpInfo;
import com.Player.Source.TDevNodeInfor;
import com.Player.Source.TDevRecordPlanEx;
import com.Player.Source.TDevSnapShot;
import com.Player.Source.TDevStorageInfo;
import com.Player.Source.TDevSystemInfo;
import com.Player.Source.TDevUpgradeInfo;
import com.Player.Source.TDevVersionInfo;
import com.Player.Source.TDevWifiInfor;
import com.Player.Source.TEmailConfig;
import com.Player.Source.TFileListNode;
import com.Player.Source.TFileOpOrder;
import com.Player.Source.TFoodInfo;
import com.Player.Source.TGroupInfor;
import com.Player.Source.TLoginBackParam;
import com.Player.Source.TLoginParam;
import com.Player.Source.TNewVerInfo;
import com.Player.Source.TSearchDev;
import com.Player.Source.TSystemMsg;
import com.Player.Source.TVendor;
import com.Player.Source.TVideoAttribute;
import com.Player.Source.TWifiApInfor;
import com.alibaba.fastjson.JSON;
import com.stream.NewAllStreamParser;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

/**
 * 播放器核心类
 */
public class PlayerClient {
	/**
	 * Like most constants in this block, the NPC_D_MPI_MON_USER_POP_* values are public static but
	 * not final, so any code in the process can reassign them and every instance sees the new
	 * value. Only the NPC_D_MON_ALARM_TYPE_* group and the two NPC_D_USER_* values are final.
	 */
	public static int NPC_D_MPI_MON_USER_POP_ADD_CAMERA = 1;
	public static int NPC_D_MPI_MON_USER_POP_DEL_CAMERA = 2;
	public static int NPC_D_MPI_MON_USER_POP_CH_CAMERA_CONN_PARAM = 3;
	public static int NPC_D_MPI_MON_USER_POP_CH_CAMERA_NAME = 4;
	public static int NPC_D_MPI_MON_USER_POP_TRY_DISABLE = 60;
	public static int NPC_D_MPI_MON_USER_POP_REALPLAY = 61;
	public static int NPC_D_MPI_MON_USER_POP_MANUAL_RECORD = 62;
	public static int NPC_D_MPI_MON_USER_POP_PTZ = 63;
	public static int NPC_D_MPI_MON_USER_POP_BACKPLAY = 64;
	public static int NPC_D_MPI_MON_USER_POP_RECV_ALARM = 65;
	public static int NPC_D_MPI_MON_USER_POP_DEV_EMP = 66;
	public static int NPC_D_MPI_MON_USER_POP_ARMING = 67;
	public static int NPC_D_MPI_MON_USER_POP_VOC_TALK = 68;
	public static int NPC_D_MPI_MON_USER_POP_LOCAL_RECORD = 69;
	public static int NPC_D_MPI_MON_USER_POP_LOCAL_PHOTO = 70;
	/**
	 * No push type in this group has the value 8, and ANNO_MSG (11) is declared before 9 and 10,
	 * so declaration order does not follow numeric order.
	 */
	public static int NPC_D_MPI_MON_PUSH_TYPE_CONFIG = 1;
	public static int NPC_D_MPI_MON_PUSH_TYPE_ORDER = 2;
	public static int NPC_D_MPI_MON_PUSH_TYPE_PROMPT = 3;
	public static int NPC_D_MPI_MON_PUSH_TYPE_DEVN_UPDATE_NODE = 4;
	public static int NPC_D_MPI_MON_PUSH_TYPE_DEVN_DEL_NODE = 5;
	public static int NPC_D_MPI_MON_PUSH_TYPE_UPDATE_GPOP = 6;
	public static int NPC_D_MPI_MON_PUSH_TYPE_DEV_ALARM = 7;
	public static int NPC_D_MPI_MON_PUSH_TYPE_ANNO_MSG = 11;
	public static int NPC_D_MPI_MON_PUSH_TYPE_REQU_REFRESH_DEVLIST = 9;
	public static int NPC_D_MPI_MON_PUSH_TYPE_PWD_MODIFYED = 10;
	/**
	 * These mirror the connection state numbers, but IsLogin and RequestSendSecurityCode compare
	 * against the Constants.NPC_D_MPI_MON_CLIENT_CONN_STATE_* fields, not these. Reassigning the
	 * fields here therefore changes nothing in those checks.
	 */
	public static int NPC_D_MPI_MON_CLIENT_CONN_STATE_NO_CONNECT = 0;
	public static int NPC_D_MPI_MON_CLIENT_CONN_STATE_CONNECTING = 1;
	public static int NPC_D_MPI_MON_CLIENT_CONN_STATE_CONNECT_OK = 2;
	public static int NPC_D_MPI_MON_CLIENT_CONN_STATE_LOGIN_OK = 3;
	public static int NPC_D_MPI_MON_CLIENT_CONN_STATE_DISCONNECT = 4;
	/**
	 * The alarm types 1 to 24 are final compile-time constants, so unlike the non-final groups
	 * around them they can serve as case labels in a switch statement.
	 */
	public static final int NPC_D_MON_ALARM_TYPE_DEV_FAULT = 1;
	public static final int NPC_D_MON_ALARM_TYPE_MOTION = 2;
	public static final int NPC_D_MON_ALARM_TYPE_VIDEO_BLIND = 3;
	public static final int NPC_D_MON_ALARM_TYPE_VIDEO_LOSS = 4;
	public static final int NPC_D_MON_ALARM_TYPE_PROBE = 5;
	public static final int NPC_D_MON_ALARM_TYPE_PIR = 6;
	public static final int NPC_D_MON_ALARM_TYPE_DOORBELL = 7;
	public static final int NPC_D_MON_ALARM_TYPE_DISK_ERROR = 8;
	public static final int NPC_D_MON_ALARM_TYPE_DISK_FULL = 9;
	public static final int NPC_D_MON_ALARM_TYPE_CROSS_LINE = 10;
	public static final int NPC_D_MON_ALARM_TYPE_AREA_INTRUSION = 11;
	public static final int NPC_D_MON_ALARM_TYPE_AREA_IN = 12;
	public static final int NPC_D_MON_ALARM_TYPE_AREA_OUT = 13;
	public static final int NPC_D_MON_ALARM_TYPE_LOSS = 14;
	public static final int NPC_D_MON_ALARM_TYPE_PICKUP = 15;
	public static final int NPC_D_MON_ALARM_TYPE_FAST_MOVE = 16;
	public static final int NPC_D_MON_ALARM_TYPE_FACE = 17;
	public static final int NPC_D_MON_ALARM_TYPE_KNOCK = 18;
	public static final int NPC_D_MON_ALARM_TYPE_LINGER = 19;
	public static final int NPC_D_MON_ALARM_TYPE_STOP_CAR = 20;
	public static final int NPC_D_MON_ALARM_TYPE_CROWDE = 21;
	public static final int NPC_D_MON_ALARM_TYPE_BLACK_LIST = 22;
	public static final int NPC_D_MON_ALARM_TYPE_WHITE_LIST = 23;
	public static final int NPC_D_MON_ALARM_TYPE_NON_WHITE_LIST = 24;
	/**
	 * Notification, action and control codes each start at 1 within their own group, so the same
	 * number means different things depending on which parameter it is passed as.
	 */
	public static int NPC_D_MON_ALARM_NOTIFY_TYPE_PHONE_PUSH = 1;
	public static int NPC_D_MON_ALARM_NOTIFY_TYPE_SMS = 2;
	public static int NPC_D_MON_ALARM_NOTIFY_TYPE_EMAIL = 3;
	public static int NPC_D_MON_ALARM_ACTION_TYPE_PHOTO = 1;
	public static int NPC_D_MON_ALARM_ACTION_TYPE_VIDEO = 2;
	public static int NPC_D_MON_ALARM_ACTION_TYPE_PTZ = 3;
	public static int NPC_D_MON_ALARM_CTRL_ARM_PAUSE = 1;
	public static int NPC_D_MON_ALARM_CTRL_ARM_CONTINUE = 2;
	public static int NPC_D_MON_ALARM_CTRL_NFT_PAUSE = 3;
	public static int NPC_D_MON_ALARM_CTRL_NFT_CONTINUE = 4;
	public static int NPC_D_MON_ALARM_CTRL_ACT_PAUSE = 5;
	public static int NPC_D_MON_ALARM_CTRL_ACT_CONTINUE = 6;
	/**
	 * The vendor IDs fall in two ranges, 1001 to 1013 and 2010 to 2180 in steps of ten.
	 * getVendorIdByUmid returns values from the Constants class, not from these fields.
	 */
	public static int NPC_D_MON_VENDOR_ID_NSPB = 1001;
	public static int NPC_D_MON_VENDOR_ID_NSPX = 1002;
	public static int NPC_D_MON_VENDOR_ID_NSPJ = 1003;
	public static int NPC_D_MON_VENDOR_ID_OWSP = 1004;
	public static int NPC_D_MON_VENDOR_ID_HKSP = 1005;
	public static int NPC_D_MON_VENDOR_ID_FCAM = 1006;
	public static int NPC_D_MON_VENDOR_ID_HMCP = 1007;
	public static int NPC_D_MON_VENDOR_ID_HDTP = 1008;
	public static int NPC_D_MON_VENDOR_ID_UMSP = 1009;
	public static int NPC_D_MON_VENDOR_ID_RTSP = 1010;
	public static int NPC_D_MON_VENDOR_ID_HTTP = 1011;
	public static int NPC_D_MON_VENDOR_ID_SIP = 1012;
	public static int NPC_D_MON_VENDOR_ID_RTMP = 1013;
	public static int NPC_D_MON_VENDOR_ID_HZHK = 2010;
	public static int NPC_D_MON_VENDOR_ID_HKPU = 2011;
	public static int NPC_D_MON_VENDOR_ID_HZDH = 2020;
	public static int NPC_D_MON_VENDOR_ID_SZRM = 2030;
	public static int NPC_D_MON_VENDOR_ID_SZHH = 2040;
	public static int NPC_D_MON_VENDOR_ID_SZHB = 2050;
	public static int NPC_D_MON_VENDOR_ID_HZXM = 2060;
	public static int NPC_D_MON_VENDOR_ID_ZSLB = 2070;
	public static int NPC_D_MON_VENDOR_ID_CDSB = 2080;
	public static int NPC_D_MON_VENDOR_ID_SHHW = 2090;
	public static int NPC_D_MON_VENDOR_ID_JSLP = 2100;
	public static int NPC_D_MON_VENDOR_ID_SHTL = 2110;
	public static int NPC_D_MON_VENDOR_ID_SZLC = 2120;
	public static int NPC_D_MON_VENDOR_ID_WST = 2130;
	public static int NPC_D_MON_VENDOR_ID_GZQH = 2140;
	public static int NPC_D_MON_VENDOR_ID_ALRS = 2150;
	public static int NPC_D_MON_VENDOR_ID_GZJK = 2160;
	public static int NPC_D_MON_VENDOR_ID_SZQH = 2170;
	public static int NPC_D_MON_VENDOR_ID_HHWS = 2180;
	/**
	 * The node type codes run 0 to 3, and the connection kind codes in the next group run 0 to 2.
	 * Both sets start at 0, unlike most groups here, which start at 1.
	 */
	public static int NPC_D_MPI_MON_DEV_NODE_TYPE_DIR = 0;
	public static int NPC_D_MPI_MON_DEV_NODE_TYPE_DVR = 1;
	public static int NPC_D_MPI_MON_DEV_NODE_TYPE_CAMERA = 2;
	public static int NPC_D_MPI_MON_DEV_NODE_TYPE_IPC = 3;
	public static int NPC_D_MPI_MON_DEV_NODE_CONNECT_DER = 0;
	public static int NPC_D_MPI_MON_DEV_NODE_CONNECT_SERVER = 1;
	public static int NPC_D_MPI_MON_DEV_NODE_CONNECT_CLOUD = 2;
	/**
	 * The direction codes run 1 to 5. The model codes in the next group skip from 2 to 6 and from
	 * 6 to 10.
	 */
	public static int NPC_D_DPS_CUSTOM_NI_Direction_UP = 1;
	public static int NPC_D_DPS_CUSTOM_NI_Direction_DOWN = 2;
	public static int NPC_D_DPS_CUSTOM_NI_Direction_LEFT = 3;
	public static int NPC_D_DPS_CUSTOM_NI_Direction_RIGHT = 4;
	public static int NPC_D_DPS_CUSTOM_NI_Direction_STOP = 5;
	public static int NPC_D_DPS_CUSTOM_NI_MODEL_SPOT = 1;
	public static int NPC_D_DPS_CUSTOM_NI_MODEL_AUTO = 2;
	public static int NPC_D_DPS_CUSTOM_NI_MODEL_STOP = 6;
	public static int NPC_D_DPS_CUSTOM_NI_MODEL_CHARGE_STATION = 10;
	public static int NPC_D_DPS_CUSTOM_NI_MODEL_SLEEP = 11;
	/**
	 * The resolution codes 1 to 13 are plain ints. Nothing in this class maps them to pixel sizes.
	 */
	public static int NPC_D_MON_VEDIO_RESOLUTION_1080P = 1;
	public static int NPC_D_MON_VEDIO_RESOLUTION_720P = 2;
	public static int NPC_D_MON_VEDIO_RESOLUTION_D1 = 3;
	public static int NPC_D_MON_VEDIO_RESOLUTION_HD1 = 4;
	public static int NPC_D_MON_VEDIO_RESOLUTION_BCIF = 5;
	public static int NPC_D_MON_VEDIO_RESOLUTION_CIF = 6;
	public static int NPC_D_MON_VEDIO_RESOLUTION_QCIF = 7;
	public static int NPC_D_MON_VEDIO_RESOLUTION_VGA = 8;
	public static int NPC_D_MON_VEDIO_RESOLUTION_QVGA = 9;
	public static int NPC_D_MON_VEDIO_RESOLUTION_SVCD = 10;
	public static int NPC_D_MON_VEDIO_RESOLUTION_QQVGA = 11;
	public static int NPC_D_MON_VEDIO_RESOLUTION_SXVGA = 12;
	public static int NPC_D_MON_VEDIO_RESOLUTION_UXGA = 13;
	/**
	 * The top-level JSON function IDs 1 to 11 are separate from the child IDs below. Child IDs
	 * restart at 1 within each parent, so storage query and manage restart share the value 1.
	 */
	public static int NPC_D_DPS_JSON_FUNCID_SUPPORT_LIST = 1;
	public static int NPC_D_DPS_JSON_FUNCID_DEV_CODEC = 2;
	public static int NPC_D_DPS_JSON_FUNCID_DEV_IP = 3;
	public static int NPC_D_DPS_JSON_FUNCID_DEV_WIFI = 4;
	public static int NPC_D_DPS_JSON_FUNCID_GET_WIFIAP_LIST = 5;
	public static int NPC_D_DPS_JSON_FUNCID_DEV_ALARM = 6;
	public static int NPC_D_DPS_JSON_FUNCID_DEV_INFO = 7;
	public static int NPC_D_DPS_JSON_FUNCID_RECORD_PLAY = 8;
	public static int NPC_D_DPS_JSON_FUNCID_STORAGE = 9;
	public static int NPC_D_DPS_JSON_FUNCID_COLOR = 10;
	public static int NPC_D_DPS_JSON_FUNCID_MANAGEMENT = 11;
	public static int NPC_D_CHILD_JSON_STORAGE_FUNCID_QUERY = 1;
	public static int NPC_D_CHILD_JSON_STORAGE_FUNCID_FORMATTING = 2;
	/**
	 * setDeviceRecovery sends NPC_D_CHILD_JSON_MANAGE_FUNCID_RESET as its Child value. Because the
	 * field is not final, reassigning it changes the request that method sends.
	 */
	public static int NPC_D_CHILD_JSON_MANAGE_FUNCID_RESTART = 1;
	public static int NPC_D_CHILD_JSON_MANAGE_FUNCID_RESET = 2;
	/**
	 * The black list is 1 and the white list is 2. Both are final.
	 */
	public static final int NPC_D_USER_WHITE_LIST = 2;
	public static final int NPC_D_USER_BLACK_LIST = 1;
	/**
	 * This is the one native wrapper that almost every method delegates to. The constructor
	 * creates it, and many device and face methods create a new one if it is null. The one-shot
	 * device methods and the long connection from CameraConnect or RtsCameraConnect issue their
	 * createCamera and destroyCamera calls on this same object, whose cameraHandle decides whether
	 * CameraConnect reuses a connection.
	 */
	public NewAllStreamParser Newstreamparser = null;
	/**
	 * LoginEx returns this value after both ping attempts fail. It is not final, so a reassignment
	 * changes what LoginEx reports.
	 */
	public static int NO_INTERNET = -4;
	/**
	 * The server address and port are set by the six-argument InitParam, the two-argument
	 * InitParam or CLTStartClient. LoginEx, RequestSendSecurityCode, RegisterBySecurityCode,
	 * RegisterAccountByNoActive(V2) and QueryRegEmail read them whenever they have to create a
	 * client.
	 */
	private String serverAddress;
	private int serverPort;
	/**
	 * The user name and password are stored by the six-argument InitParam and sent unchanged to
	 * loginClientEx on every LoginEx. They stay null if only the two-argument InitParam was used.
	 */
	private String userName;
	private String password;
	/**
	 * loginToken holds the clientFlag passed to InitParam. LoginEx sends it to loginClientEx, and
	 * ARMSetAlarm sends it again to armSetAlarmEx.
	 */
	private String loginToken;
	/**
	 * ClientID is static, so every PlayerClient instance reads and overwrites the same client ID.
	 * A login or release on one instance changes the client that all others use, and 0 means no
	 * client exists.
	 */
	public static long ClientID = 0L;
	/**
	 * InitParam stores this object as given, and LoginEx forwards it to loginClientEx. It is not
	 * read anywhere else here.
	 */
	private TLoginParam loginParam;
	/**
	 * The constructor creates this object, so QueryUserGlobalPopIfExist never dereferences null.
	 * LoginEx passes it to loginClientEx on every login, and the permission check reads bIfAllPop,
	 * iUserPopNum and ucUserPopTable from it.
	 */
	private TLoginBackParam loginBackParam;
	/**
	 * Holds the last positive value returned by requestSecurityCode, and stays 0 until that
	 * happens. RegisterBySecurityCode sends it with the user-entered code, so the two calls must
	 * run on the same instance.
	 */
	private int securityCodeSession = 0;
	/**
	 * loginTime is 0 until the first successful LoginEx and is then set to that wall-clock time in
	 * milliseconds. RealseClient measures its 4000 ms minimum from it.
	 */
	private long loginTime = 0L;
	/**
	 * This flag is false unless changed. LoginEx runs its ping check only when the flag is true
	 * and serverAddress is not empty.
	 */
	private boolean needPingCheck;
	/**
	 * When true, CameraGetFaceContrastRecords returns a response whose ret holds the error state.
	 * When false, that method returns null on failure.
	 */
	public boolean needRequestResult;

	/**
	 * The parser must exist before CLTInitClientEnv runs, because that method returns -1 without a
	 * parser, and its result is ignored here. The constructor opens no connection. loginBackParam
	 * is created last so that permission checks never see null.
	 */
	public PlayerClient(){
        LogOut.i("Version:",Constants.Version);
		Newstreamparser = new NewAllStreamParser();
		CLTInitClientEnv();
		loginBackParam = new TLoginBackParam();
	}
	
	/**
	 * 初始化变量
	 * @param serverAddr:服务器网址或IP地址
	 * @param serverPort:端口号
	 * @param userName：用户名
	 * @param userPwd：用户密码
	 * @param clientFlag：客户端标识
	 * @param tLoginParam：登录参数
	 */
	public void InitParam(String serverAddr, int serverPort,
			String userName, String userPwd,String clientFlag,TLoginParam tLoginParam) {

		// Only stores the values; no client is created and nothing is sent. It must run before
		// Login or LoginEx, which send these fields as they stand.
		this.serverAddress = serverAddr;
		this.serverPort = serverPort;
		this.userName = userName;
		this.password = userPwd;
		this.loginToken = clientFlag;
		this.loginParam = tLoginParam;
	
	}
	
	/**
	 * 用于客户端连接服务器的初始化信息
	 * @param serverAddr:服务器网址或IP地址
	 * @param serverPort:端口号
	 * @return boolean
	 */
	public boolean InitParam(String serverAddr, int serverPort){
		
		// The new client replaces the static ClientID before either check, so every instance
		// switches to it. On a connectServer failure, ClientID keeps the created but unconnected
		// client, and later methods that test ClientID != 0 will use it. No login happens here.
		serverAddress = serverAddr;
		this.serverPort = serverPort;
		
		ClientID = Newstreamparser.createClient(serverAddress,
				this.serverPort);

		// A ClientID of 0 from createClient means creation failed. A negative result from
		// connectServer means the connection failed; 0 or above counts as success.
		if (ClientID == 0) {
			return false;
		}
		if (Newstreamparser.connectServer(ClientID) < 0) {
			return false;
		}
		return true;
	}
	

    /**
     * 设置本地保存文件模式
     * @param iMode 保存模式
     */
    public void SetSaveMode(int iMode){
    	// setSaveMode is called on the NewAllStreamParser class, not on Newstreamparser, so the
    	// mode is not tied to this instance's parser. The mode value is passed without any check.
    	NewAllStreamParser.setSaveMode(iMode);
    	LogOut.d("SetSaveMode", "SetSaveMode:" + iMode);
    }

    /**
     * 设置本地保存目录
     * @param zSaveDirName 保存目录
     */
    public void SetSaveDirName(String zSaveDirName){
    	// Like setSaveMode, this is a class-level call, so the directory name applies to the whole
    	// process, not just this client.
    	NewAllStreamParser.setCustomTag(zSaveDirName);
    }
    
	/**
	 * 设置客户端厂商标示
	 * @param clientFlag：客户端标示符
	 * @param key：生成客户端标示时使用的key
	 */
	public void SetVendorClientFlag(String clientFlag,String key){
		// The vendor flag and key go to a static setter. Nothing here checks them or ties them to
		// a login, so changing them later affects whatever the native side reads next.
		NewAllStreamParser.setClientFlags(clientFlag,key);
	}
	
	/**
	 * 设置客户端连接加密
	 * @param isEnable true使用安全的加密方式，false使用非安全模式
	 */
	public void SetMD5Flag(boolean isEnable){
		// The MD5 authentication flag is set on the class, so it affects every instance's later
		// logins.
		NewAllStreamParser.setMd5Auth(isEnable);
	}
	
	/**
	 * 设置唯一客户端标识
	 * @param zClientCode 客户端标识
	 */
	public void SetClientCode(String zClientCode)
	{
		// The client code is stored class-wide through a static call. This method does not check
		// the value.
		NewAllStreamParser.SetClientCode(zClientCode);
	}
	
	/**
	 * 用户登录,建立与服务器连接
	 * 
	 * @return int [1：登录成功， <0：登录失败]
	 */
	public int Login() {
		// Login itself is not synchronized, but LoginEx is, so a call through Login still waits
		// for a running RealseClient on the same object.
		return LoginEx();
	}

	/**
	 * Return codes: 1 success, -1 createClient failed, -2 connectServer failed, -3 loginClientEx
	 * failed, -4 NO_INTERNET. Synchronized on this instance together with Realse and RealseClient,
	 * so a release cannot overlap a login on the same object.
	 */
	public synchronized int LoginEx() {
		//---------判断手机是否可以链接互联网-------
		if(needPingCheck&&!TextUtils.isEmpty(serverAddress)){
			// The ping check is skipped when needPingCheck is false or serverAddress is empty.
			// When it runs, each ping starts a separate process; a first failure is retried once,
			// and a second failure returns NO_INTERNET before any client is created. The elapsed
			// time is logged only after a successful ping.
			long startPingSrvTime = System.currentTimeMillis(); 
			boolean isPingSrv = ping(serverAddress);
			if(!isPingSrv){
				Log.e("LoginEx", "第一次 ping  服务器地址："+serverAddress + "  失败");
				// The retry doubles the worst-case wait. When both attempts fail, the method
				// returns without touching ClientID.
				isPingSrv = ping(serverAddress);		
				if(!isPingSrv){
					Log.e("LoginEx", "第二次，ping  服务器地址："+serverAddress + "  失败");
					return NO_INTERNET;
				}
			}
			Log.e("LoginEx", "ping  服务器地址："+serverAddress + "  花费"+(System.currentTimeMillis() - startPingSrvTime)+"毫秒");
		}
		//---------判断手机是否可以链接互联网 end-------
		
		
		ClientID = Newstreamparser.createClient(serverAddress,
				serverPort);

		// The createClient result has already replaced the static ClientID. On -2 or -3 that new
		// client remains in ClientID without being logged in, and loginTime keeps its previous
		// value.
		if (ClientID == 0) {
			LogOut.e("PlayerClient","Newstreamparser CreateClient fail");
			return -1;
		}
		if (Newstreamparser.connectServer(ClientID) < 0) {
			LogOut.e("PlayerClient","Newstreamparser ClientConnectServer fail");
			return -2;
		}
		LogOut.d("PlayerClient","连接服务器成功.");
		// loginBackParam goes to the native login together with the stored credentials, loginToken
		// and loginParam. A negative return counts as failure, so 0 passes.
		if (Newstreamparser.loginClientEx(ClientID, userName,
				password, loginToken,loginParam,loginBackParam) < 0) {
			LogOut.e("PlayerClient","Newstreamparser ClientLoginEx fail");
			return -3;
		}

		// loginTime is updated only here, after a full login. RealseClient therefore waits only
		// after a real login, and it waits nothing when no login has ever succeeded.
		loginTime = System.currentTimeMillis();
		LogOut.d("PlayerClient","登录服务器成功.");
		return 1;
	}

	/**
	 * 用户注销
	 * 
	 * @return int
	 */
	public int Logout() {
		// Logout passes ClientID even when it is 0, and clears neither ClientID nor loginTime.
		// RealseClient or Realse still has to run to clean up the client.
		return Newstreamparser.logoutClient(ClientID);
	}

	/**
	 * 释放与服务器连接的资源
	 * 
	 * @return void
	 */
	public synchronized void Realse() {
		// Realse holds this object's monitor and calls RealseClient, which locks the same monitor
		// again. Java monitors are reentrant, so this does not deadlock. Exceptions are printed
		// and not rethrown.
		try {
			RealseClient();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
    /**
     * 停止客户端并释放客户端环境
     */
	public void CLTStopClient()
	{
		// The flag is first set to false, but CLTUninitClientEnv sets it back to true before the
		// native uninit, so it ends up true when a parser exists. Without a parser,
		// CLTUninitClientEnv returns -1 and the next line throws NullPointerException.
		NewAllStreamParser.clientEnvUninit = false;
		CLTUninitClientEnv();
		Newstreamparser.CLTStopClient();
	}
	public void CLTStopClientEX()
	{
		// Unlike CLTStopClient, this skips the environment uninit and the clientEnvUninit flag,
		// and does nothing when no parser exists.
		if(Newstreamparser!=null)
		{
			Newstreamparser.CLTStopClient();
		}
	}
	
	/**
	 * 释放与服务器连接的资源，登录后至少等待4秒
	 * 
	 * @return void
	 */
	public synchronized void RealseClient() {
		try {
			// Sleeps in 200 ms steps until at least 4000 ms have passed since the last successful
			// login. Example: login at t and release at t+1000, so about 15 sleeps (3000 ms)
			// happen first. With loginTime still 0 there is no wait. The method is synchronized,
			// so LoginEx on this instance blocks meanwhile. An interrupt lands in the catch and
			// cleanupClient is then skipped.
			while (System.currentTimeMillis() - loginTime < 4000) {
				Thread.sleep(200);
		}
			// cleanupClient receives false as its second argument. ClientID is set to 0 only when
			// no exception occurred. After that, GetLastError returns null and the ARM and alarm
			// record methods return -1 until a new client is created.
			Newstreamparser.cleanupClient(ClientID, false);
			ClientID = 0;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 得到相关的信息
	 * @param infoType
	 *            信息类型
	 * @return 返回获取相关信息的结果
	 */
	public String GetMessage(int infoType) {
		// GetMessage has no ClientID or parser check, so it forwards 0 when no client exists.
		return Newstreamparser.getMessage(ClientID, infoType);
	}

	/**
	 * 请求发送安全码
	 * @param email :接收安全码的邮箱
	 * @return 返回：1为成功 ， <=0为失败
	 */
	public int RequestSendSecurityCode(String email) {
		// The return value is 1 when requestSecurityCode returns a positive session value; 0 or a
		// negative result is returned as it came, and -1 means client creation or connection
		// failed. Example: a result of 4721 stores 4721 in securityCodeSession and returns 1,
		// while -5 returns -5 and leaves the old session untouched.
		int result = -1;

		// An existing client is reconnected only when its state is neither LOGIN_OK nor
		// CONNECT_OK. In those two states it is used as it is.
		if (ClientID != 0) {
			int state = Newstreamparser.getClientState(ClientID);
			if (state != Constants.NPC_D_MPI_MON_CLIENT_CONN_STATE_LOGIN_OK &&
				state != Constants.NPC_D_MPI_MON_CLIENT_CONN_STATE_CONNECT_OK) {
				if (Newstreamparser.connectServer(ClientID) < 0) {
					return -1;
				}
				result = Newstreamparser.requestSecurityCode(ClientID, email);
			} else {
				result = Newstreamparser.requestSecurityCode(ClientID, email);
			}

			if (result > 0) {
				securityCodeSession = result;
				return 1;
			} else {
				return result;
			}
		} else {
			// The new client uses the stored serverAddress and serverPort and stays in the static
			// ClientID after the call.
			ClientID = Newstreamparser.createClient(serverAddress,
					serverPort);

			if (ClientID == 0) {
				return -1;
			}
			if (Newstreamparser.connectServer(ClientID) < 0) {
				return -1;
			}
			result = Newstreamparser.requestSecurityCode(ClientID, email);

			if (result > 0) {
				securityCodeSession = result;
				return 1;
			} else {
				return result;
			}
		}
	}

	/**
	 * 根据请求安全码，用户注册
	 * 
	 * @param nickname
	 *            用户昵称
	 * @param userPass
	 *            用户密码
	 * @param cardNo
	 *            身份证号码
	 * @param securityCode
	 *            安全码
	 * @return 注册结果
	 */
	public int RegisterBySecurityCode(String nickname, String userPass,
			String cardNo, String securityCode) {
		// The securityCodeSession stored by RequestSendSecurityCode is sent with the user's code;
		// it is 0 if that method never succeeded on this instance. Unlike RequestSendSecurityCode,
		// this branch does not check the client's state or reconnect.
		if (ClientID != 0) {
			return Newstreamparser.registerBySecurityCode(ClientID, nickname,
					userPass, cardNo, securityCodeSession, securityCode);
		} else {
			// When there is no client, one is created and connected from the stored address, and
			// it stays as ClientID afterwards.
			ClientID = Newstreamparser.createClient(serverAddress,
					serverPort);

			if (ClientID == 0) {
				return -1;
			}
			if (Newstreamparser.connectServer(ClientID) < 0) {
				return -1;
			}
			return Newstreamparser.registerBySecurityCode(ClientID, nickname,
					userPass, cardNo, securityCodeSession, securityCode);
		}

	}

	/**
	 * 根据权限ID，获取登录用户是否可以进行某种操作
	 * @param userPopId 用户全局权限信息权限ID
	 * @return 具备全部权限返回1，具备该权限返回2，不具备权限返回0
	 */
	public int QueryUserGlobalPopIfExist(int userPopId){
		// Only loginBackParam is read; nothing is sent to the server. Example: with bIfAllPop 0,
		// iUserPopNum 2 and table entries 61 and 63, asking for 63 returns 2 and asking for 62
		// returns 0. Any bIfAllPop above 0 returns 1 before the table is read.
		if(loginBackParam.bIfAllPop > 0){
			return 1;
		}
		// Only the first iUserPopNum entries are scanned. A count larger than the array length
		// makes the loop throw ArrayIndexOutOfBoundsException.
		for(int i=0;i<loginBackParam.iUserPopNum;i++){
			if(loginBackParam.ucUserPopTable[i] == userPopId){
				return 2;
			}
		}
		return 0;
	}
	
	/**
	 * 先判断全局权限，没有全局权限时再判断树节点的权限
	 * @param tmpFileListNode 树节点，为null时只判断全局权限
	 * @param userPopId 用户权限ID
	 * @return 权限判断
	 */
	public int CheckPoporNot(TFileListNode tmpFileListNode,int userPopId){
		// The global check goes through the native checkGlobalPop, not through the local
		// loginBackParam. Any result above 0 ends the method at once.
		int result = Newstreamparser.checkGlobalPop(ClientID,userPopId);
		if(result > 0){
			return result;
		}
		// With a null node, the global result of 0 or less is returned as it is, so the caller
		// cannot tell a plain "no" from an error code.
		if(tmpFileListNode == null){
			return result;
		}
		// This loop only logs the node's device permission table. The decision itself comes from
		// checkDevPop.
		for(int i=0;i<tmpFileListNode.iDevPopNum;i++){
			Log.w("tmpFileListNode.ucDevPopTable","tmpFileListNode.ucDevPopTable[" + i+ "] is:" + tmpFileListNode.ucDevPopTable[i]); 
		}
		return Newstreamparser.checkDevPop(ClientID, tmpFileListNode,userPopId);
	}
	
	
	/**
	 * 获取当前客户端状态(连接中、连接成功、登录成功、断开连接等客户端状态)
	 * @return int	状态值
	 */
	public int ClientGetState(){
		// ClientID is passed even when it is 0. The meaning of the returned state for 0 depends on
		// the native side.
		return Newstreamparser.getClientState(ClientID);
	}
	
	/**
	 * 查看是否登录成功
	 */
	public boolean IsLogin(){
		// The add, modify and delete node methods call IsLogin first to decide whether LoginEx
		// must run. Anything other than Constants.NPC_D_MPI_MON_CLIENT_CONN_STATE_LOGIN_OK,
		// including a merely connected client, counts as logged out.
		if(Newstreamparser.getClientState(ClientID) != Constants.NPC_D_MPI_MON_CLIENT_CONN_STATE_LOGIN_OK){
			return false;
		}
		return true;
	}

	/**
	 * 修改登陆用户密码
	 * @param old_pwd
	 * @param new_pwd1
	 * @param new_pwd2
	 * @return 修改结果
	 */
	public int ModifyUserPwd(String old_pwd, String new_pwd1, String new_pwd2) {

		// Both copies of the new password are forwarded. This method does not compare them.
		return Newstreamparser.modifyUserPwd(ClientID, old_pwd,
				new_pwd1, new_pwd2);
	}

	/**
	 * 添加分组文件夹节点，未登录时先登录
	 * @param devnodeinfo:节点信息
	 * @param FoldName:添加的目录
	 * @return int
	 */
	public int AddFileFoldNode(TFileListNode devnodeinfo,String FoldName) {
		// If the client is not logged in, LoginEx runs first and its failure code is returned in
		// place of the add result. Example: a disconnected client whose two pings fail yields -4,
		// and a failed loginClientEx yields -3.
		int result = -1;
		if(IsLogin()){
			result = Newstreamparser.addDevNode(ClientID, devnodeinfo,FoldName);
		}
		else{
			// After a successful re-login, ClientID refers to the newly created client, so
			// addDevNode runs on it.
			result = LoginEx();
			if(result>0){
				result = Newstreamparser.addDevNode(ClientID, devnodeinfo,FoldName);
			}
		}
		return result;
	}

	/**
	 * 添加普通类型设备，未登录时先登录
	 * @param devnodeinfo
	 * @param iDevType:设备类型
	 * @param DeviceName:设备名称
	 * @param DeviceId:设备ID
	 * @param Username:用户名称
	 * @param Userpwd
	 * @return 返回设备的节点ID
	 */
	public String AddDevNode(TFileListNode devnodeinfo,int iDevType,String DeviceName,String DeviceId,
			String Username,
			int Userpwd) {
		// Returns null when the re-login fails; the login code is not passed back. Userpwd is an
		// int in this overload, unlike the String password in the other add methods, and is
		// forwarded unchanged.
		String result = null;
		if(IsLogin()){
			result = Newstreamparser.addDevNodeWithNames(ClientID , devnodeinfo, iDevType, DeviceName, DeviceId, 
					Username, Userpwd);
		}
		else{
			int loginResult = LoginEx();
			if(loginResult>0){
				result = Newstreamparser.addDevNodeWithNames(ClientID, devnodeinfo, iDevType, DeviceName, DeviceId, 
						Username, Userpwd);
			}
		}
		return result;
	}

	/**
	 * 添加普通类型设备，未登录时先登录
	 * @param devnodeinfo
	 * @param iDevType：设备类型
	 * @param DeviceName：设备名称
	 * @param addrtype：地址类型
	 * @param iDevPort：设备端口
	 * @param DeviceId：设备ID
	 * @param Username:用户名称
	 * @param Userpwd：用户密码
	 * @param Order:显示次序
	 * @param alarmType：设备是否有报警权限
	 * @return 返回设备的节点ID
	 */
	public String AddDevNodeEx(TFileListNode devnodeinfo,int iDevType,String DeviceName,
			int addrtype,
			int iDevPort,
			String DeviceId,
			String Username,
			String Userpwd,
			int Order,
			int alarmType){
		// Same re-login pattern as AddDevNode: the result is the native node ID string, or null if
		// LoginEx did not return a positive value.
		String result = null;
		if(IsLogin()){
			result = Newstreamparser.addDevNodeEx(ClientID , devnodeinfo, iDevType, DeviceName, addrtype, iDevPort, DeviceId, 
					Username, Userpwd, Order, 
					alarmType);
		}
		else{
			int loginResult = LoginEx();
			if(loginResult>0){
				result = Newstreamparser.addDevNodeEx(ClientID, devnodeinfo, iDevType, DeviceName, addrtype, iDevPort, DeviceId, 
						Username, Userpwd, Order, 
						alarmType);
			}
		}
		return result;
	}
	
	/**
	 * 添加普通类型设备，未登录时先登录
	 * @param devnodeinfo
	 * @param iDevType：设备类型
	 * @param DeviceName：设备名称
	 * @param addrtype：地址类型
	 * @param iDevPort：设备端口
	 * @param DeviceId：设备ID
	 * @param Username:用户名称
	 * @param iVendorId:厂商ID
	 * @param Userpwd：用户密码
	 * @param DDNS:ddns
	 * @param Order:显示次序
	 * @param isSharedDevice:是否是共享设备
	 * @param alarmType：设备是否有报警权限
	 * @return 返回设备的节点ID
	 */
	
	public String AddDevNodeExEx(TFileListNode devnodeinfo,int iDevType,String DeviceName,
			int addrtype,
			int iDevPort,
			String DeviceId,
			String Username,
			int iVendorId,
			String Userpwd,
			String DDNS,
			int Order,
			int isSharedDevice,
			int alarmType
			){
		// The argument order differs from AddDevNodeEx: iVendorId comes between Username and
		// Userpwd, and DDNS and isSharedDevice are added. The native call receives them in that
		// same order.
		String result = null;
		if(IsLogin()){
			result = Newstreamparser.addDevNodeExEx(ClientID , devnodeinfo, iDevType, DeviceName, addrtype, iDevPort, DeviceId, 
					Username,iVendorId, Userpwd,DDNS, Order, 
					isSharedDevice,alarmType);
		}
		else{
			int loginResult = LoginEx();
			if(loginResult>0){
				result = Newstreamparser.addDevNodeExEx(ClientID, devnodeinfo, iDevType, DeviceName, addrtype, iDevPort, DeviceId, 
						Username, iVendorId,Userpwd, DDNS,Order, 
						isSharedDevice,alarmType);
			}
		}
		return result;
	}
	
	/**
	 * 添加UMEYE类型设备，未登录时先登录
	 * @param p2pnodeinfo：创建节点信息
	 * @param p2pDevId：设备Id
	 * @param p2pDevName：设备名称
	 * @param Username：用户名称
	 * @param Userpwd：用户密码
	 * @param alarmType：设备是否有报警权限
	 * @param Order：显示次序
	 * @return 添加结果
	 */
	public int UMEye_AddP2pCloudDev(TFileListNode p2pnodeinfo,String p2pDevId,String p2pDevName,
			String Username,
			String Userpwd,
			int alarmType,
			int Order){
		// When LoginEx fails, result stays 0 and the login error code is dropped. The caller sees
		// the same 0 that a native call returning 0 would give.
		int result = 0;
		if(IsLogin()){
			 result = Newstreamparser.addP2pCloudDev(ClientID, p2pnodeinfo, p2pDevId,
					p2pDevName,Username, Userpwd, alarmType,
					Order);
			
		}
		else{
			int loginResult = LoginEx();
			if(loginResult > 0){
				 result = Newstreamparser.addP2pCloudDev(ClientID, p2pnodeinfo, p2pDevId,
							p2pDevName,Username, Userpwd, alarmType,
							Order);
			}
		}
		return result;
	}
	
	/**
	 * 添加UMEYE网络类型通道，未登录时先登录
	 * @param p2pnodeinfo：创建节点信息
	 * @param p2pDevId：设备Id
	 * @param p2pDevName：设备名称
	 * @param Username：用户名称
	 * @param Userpwd：用户密码
	 * @param alarmType：设备是否有报警权限
	 * @param Order：显示次序
	 * @return 添加结果
	 */

	public int UMEye_AddP2pCloudCamera(TFileListNode p2pnodeinfo,String p2pDevId,String p2pDevName,
			String Username,
			String Userpwd,
			int alarmType,
			int Order){
		// Uses the same re-login-then-call shape as UMEye_AddP2pCloudDev, with the same 0 result
		// when the login fails. Only the native method differs, addP2pCloudCamera in place of
		// addP2pCloudDev.
		int result = 0;
		if(IsLogin()){
			 result = Newstreamparser.addP2pCloudCamera(ClientID, p2pnodeinfo, p2pDevId,
					p2pDevName,Username, Userpwd, alarmType,
					Order);
		}
		else{
			int loginResult = LoginEx();
			if(loginResult > 0){
				 result = Newstreamparser.addP2pCloudCamera(ClientID, p2pnodeinfo, p2pDevId,
							p2pDevName,Username, Userpwd, alarmType,
							Order);
			}
		}
		return result;
	}
	
	
	/**
	 * 添加直连设备，未登录时先登录
	 * @param p2pnodeinfo
	 * @param p2pDevName：设备名称
	 * @param DeviceType:设备类型
	 * @param DeviceId:设备ID
	 * @param Userport：设备端口
	 * @param Username:用户名称
	 * @param Userpwd:用户密码
	 * @param alarmType：设备是否有报警权限
	 * @param Order:显示次序
	 * @return 添加结果
	 */
	public int UMEye_AddDirectDev(TFileListNode p2pnodeinfo,String p2pDevName,int DeviceType, String DeviceId,
			int Userport,
			String Username,
			String Userpwd,
			int alarmType,
			int Order){
		// The device name comes before DeviceType and DeviceId here, and that order is kept in the
		// native call. A failed login again leaves result at 0.
		int result = 0;
		if(IsLogin()){
			result = Newstreamparser.addDirectDev(ClientID, p2pnodeinfo,p2pDevName,DeviceType, DeviceId,
					Userport,Username, Userpwd, alarmType,
					Order);
			
		}
		else{
			int loginResult = LoginEx();
			if(loginResult > 0){
				 result = Newstreamparser.addDirectDev(ClientID, p2pnodeinfo, p2pDevName,
						 DeviceType, DeviceId,
							 Userport,Username, Userpwd, alarmType,
							Order);
			}
		}
		return result;
	}
	
	/**
	 * 添加直连通道，未登录时先登录
	 * @param p2pnodeinfo
	 * @param devName：设备名称
	 * @param devType:设备类型
	 * @param pDevId:设备ID
	 * @param devPort:设备端口
	 * @param Username:用户名称
	 * @param Userpwd:用户密码
	 * @param alarmType：设备是否有报警权限
	 * @param Order:显示次序
	 * @return 添加结果
	 */
	public int UMEye_AddDirectCamera(TFileListNode p2pnodeinfo,String devName,
			int devType,
			String pDevId,
			int devPort,
			String Username,
			String Userpwd,
			int alarmType,
			int Order){
		// The parameters are forwarded in declaration order to addDirectCamera, in both the
		// logged-in and the re-login branch.
		int result = 0;
		if(IsLogin()){
			result = Newstreamparser.addDirectCamera(ClientID, p2pnodeinfo,devName,devType,pDevId,
					devPort,Username, Userpwd, alarmType,Order);
			
		}
		else{
			int loginResult = LoginEx();
			if(loginResult > 0){
				 result = Newstreamparser.addDirectCamera(ClientID, p2pnodeinfo, devName,
						 devType, pDevId,
						 devPort,Username, Userpwd,alarmType,Order);
			}
		}
		return result;
	}
	
	
	/**
	 * 修改直联网络类型通道，未登录时先登录
	 * @param devnodeinfo
	 * @param DeviceName:设备名称
	 * @param devType:音视频通道编号
	 * @param ip:IP地址
	 * @param port:端口号
	 * @param uName:用户名称
	 * @param uPwd：用户密码
	 * @param Order：设备显示次序
	 * @param isSharedDevice是否为共享设备
	 * @param alarmType：设备是否有报警权限
	 * @return 修改结果
	 */
	public int UMEye_ModifyDirectCamera(TFileListNode devnodeinfo,
			String DeviceName,int devType,
			String ip,
			int port,
			String uName,
			String uPwd,
			int Order,int isSharedDevice,int alarmType){
		// isSharedDevice sits between Order and alarmType, matching the native modifyDirectCamera
		// order. A failed login returns 0.
		int result = 0;
		if(IsLogin()){
			result = Newstreamparser.modifyDirectCamera(ClientID, devnodeinfo, DeviceName, devType,
					ip,port,uName,uPwd, Order,isSharedDevice,
					alarmType);
		}
		else{
			int loginResult = LoginEx();
			if(loginResult > 0){
				result = Newstreamparser.modifyDirectCamera(ClientID, devnodeinfo, DeviceName, devType,
						ip,port,uName,uPwd, Order,isSharedDevice,
						alarmType);
			}
		}
		return result;
	}
	
	/**
	 * 修改直联普通类型设备，未登录时先登录
	 * @param devnodeinfo
	 * @param DeviceName:设备名称
	 * @param devType:设备类型
	 * @param ip:IP地址
	 * @param port:端口号
	 * @param uName:用户名称
	 * @param uPwd：用户密码
	 * @param Order：设备显示次序
	 * @param alarmType：设备是否有报警权限
	 * @return 修改结果
	 */
	public int UMEye_ModifyDirectDev(TFileListNode devnodeinfo,String DeviceName,int devType,
			String ip,
			int port,
			String uName,
			String uPwd,
			int Order,
			int alarmType){
		// This is the same as UMEye_ModifyDirectCamera without isSharedDevice.
		int result = 0;
		if(IsLogin()){
			result = Newstreamparser.modifyDirectDev(ClientID, devnodeinfo, DeviceName, devType,
					ip,port,uName,uPwd, Order,
					alarmType);
		}
		else{
			int loginResult = LoginEx();
			if(loginResult > 0){
				result = Newstreamparser.modifyDirectDev(ClientID, devnodeinfo, DeviceName, devType,
						ip,port,uName,uPwd, Order,
						alarmType);
			}
		}
		return result;
	}
	
	
	/**
	 * 修改UMEYE P2P设备，未登录时先登录
	 * @param p2pnodeinfo
	 * @param DeviceName:设备名称
	 * @param pDevId:设备ID
	 * @param Username:用户名称
	 * @param Userpwd:用户密码
	 * @param alarmType:设备是否有报警权限
	 * @param Order:显示次序
	 * @return 修改结果
	 */

	public int UMEye_ModifyP2pCloudDev(TFileListNode p2pnodeinfo,
			String DeviceName,
			String pDevId,
			String Username,
			String Userpwd,
			int alarmType,
			int Order){
		// The P2P device is modified by ID and name only; no address or port is sent. A login
		// failure returns 0.
		int result = 0;
		if(IsLogin()){
			result = Newstreamparser.modifyP2pCloudDev(ClientID, p2pnodeinfo, DeviceName, pDevId,
					Username,Userpwd, alarmType,Order);
		}
		else{
			int loginResult = LoginEx();
			if(loginResult > 0){
				result = Newstreamparser.modifyP2pCloudDev(ClientID, p2pnodeinfo, DeviceName, pDevId,
						Username,Userpwd, alarmType,Order);
			}
		}
		return result;
	}
	
	/**
	 * 修改UMEYE P2P网络类型通道，未登录时先登录
	 * @param p2pnodeinfo
	 * @param devName:设备名称
	 * @param devPWd:设备密码
	 * @param pUname:用户名称
	 * @param pUuPwd：用户密码
	 * @param alarmType：设备报警
	 * @param Order：设备显示次序
	 * @param isShareDev：是否是共享设备
	 * @return 修改结果
	 */

	public int UMEye_ModifyP2pCloudCamera(TFileListNode p2pnodeinfo,String devName,
			String devPWd,
			String pUname,
			String pUuPwd,
			int alarmType,int Order,int isShareDev){
		// isShareDev is the last argument and is passed through to modifyP2pCloudCamera. A failed
		// re-login returns 0.
		int result = 0;
		if(IsLogin()){
			result = Newstreamparser.modifyP2pCloudCamera(ClientID, p2pnodeinfo, devName,
					devPWd,pUname, pUuPwd, alarmType,
					Order,isShareDev);
		}
		else{
			int loginResult = LoginEx();
			if(loginResult > 0){
				result = Newstreamparser.modifyP2pCloudCamera(ClientID, p2pnodeinfo, devName,
						devPWd,pUname, pUuPwd,alarmType,
						Order,isShareDev);
			}
		}
		return result;
	}
	
	/**
	 * 修改树节点显示名称
	 * @param Modifynodeinfo:要修改显示名的树节点
	 * @param ModifyName:修改的名称
	 *
	 * @return 修改结果
	 */
	public int ModifyNodeName(TFileListNode Modifynodeinfo, String ModifyName) {
		// As in AddFileFoldNode, a failed re-login returns the LoginEx code (-1 to -4) in place of
		// the rename result.
		int result = -1;
		if(IsLogin()){
			result = Newstreamparser.modifyNodeName(ClientID, Modifynodeinfo, ModifyName);
		}
		else{
			result = LoginEx();
			if(result>0){
				result = Newstreamparser.modifyNodeName(ClientID, Modifynodeinfo, ModifyName);
			}
		}
		return result;
	}

	
	/**
	 * 删除树节点
	 * @param Delnodeinfo
	 *
	 * @return 删除结果
	 */
	public int DelDevNode(TFileListNode Delnodeinfo) {
		// A failed re-login returns its LoginEx code. Otherwise the result is whatever
		// deleteDevNode reports for the node.
		int result = -1;
		if(IsLogin()){
			result = Newstreamparser.deleteDevNode(ClientID, Delnodeinfo);
		}
		else{
			result = LoginEx();
			if(result>0){
				result = Newstreamparser.deleteDevNode(ClientID, Delnodeinfo);
			}
		}
		return result;
	}
	
	/**
	 * 获取错误详细信息
	 * 
	 * @return String
	 */
	public String GetLastError() {
		// Returns null when no client exists, so getLastError is never called with 0.
		if(ClientID == 0){
			return null;
		}
		return Newstreamparser.getLastError(ClientID);
	}

	/**
	 * 获取错误码
	 * 
	 * @return int
	 */
	public int GetLastErrorEx() {
		// Returns -1 when no client exists; otherwise the native error code is returned unchanged.
		if(ClientID == 0){
			return -1;
		}
		return Newstreamparser.getLastErrorCode(ClientID);
	}

	
	/**
	 * 查询设备列表
	 * @param index:列表索引号
	 * @return 列表句柄
	 */
	public long DevListQuery(int index){
		// The returned handle is what DevListMoveFirst, DevListGetNextNode and DevListRelease
		// take. The usual order is query, move to the first node, get nodes one by one, then
		// release the same handle. None of the four checks ClientID for 0.
		return Newstreamparser.queryDevList(ClientID,index);
	}
	
	/**
	 * 将设备列表移到第一位
	 * @param DevListId
	 */
	public int DevListMoveFirst(long DevListId){
		// This resets the list's cursor, so the next DevListGetNextNode starts from the first node
		// again.
		return Newstreamparser.moveFirstDevList(ClientID, DevListId);
	}
	
	/**
	 * 获取设备列表的下一个节点
	 * @param DevListId
	 */
	public TFileListNode DevListGetNextNode(long DevListId){
		// Each call advances the list's cursor by one node. Calling it after the last node has
		// been read returns whatever the native list gives back at its end.
		return Newstreamparser.getNextDevNode(ClientID,DevListId);
	}
	
	/**
	 * 释放设备列表句柄
	 * @param DevListId
	 */
	public int DevListRelease(long DevListId){
		// Pass the handle from DevListQuery here once reading is done. This wrapper does not guard
		// against a zero or already-released handle.
		return Newstreamparser.releaseDevList(ClientID,DevListId);
	}

	
	/**
	 * 设备授权
	 * @param devId：设备号
	 * @param userId：被授权的用户ID
	 * @param userPwd:被授权的用户密码
	 */
	public int EMPDevEmpower(String devId, String userId,String userPwd) {
		// The device ID, user ID and password go to tempDevEmpower as given. Nothing here checks
		// for a live client.
		return Newstreamparser.tempDevEmpower(ClientID, devId, userId,userPwd);
	}

	
	/**
	 * 取消设备授权
	 * @param devId：设备号
	 * @param userId	用户名
	 */
	public int CancelDevEmpower(String devId, String userId){
		return Newstreamparser.cancelDevEmpower(ClientID, devId, userId);
	}
	
	/** 查询设备授权用户列表
	 * @param DevID：设备ID
	 */
	public int QueryDevAccepterUserList(String DevID){
		// GetAccepterUserByIndex and ReleaseDevAccepterUserList take no client or handle argument,
		// so they act on whatever list the parser holds from the last query made through this
		// call.
		return Newstreamparser.queryDevAccepterUserList(ClientID, DevID);
	}
	
	/**
	 * The index is not range-checked here. The caller bounds it by the count the list query
	 * reported.
	 */
	public TAccepterUser GetAccepterUserByIndex(int iIndex){
		return Newstreamparser.getAccepterUserByIndex(iIndex);
	}
	
	public int ReleaseDevAccepterUserList(){
		return Newstreamparser.releaseDevAccepterUserList();
	}
	
	/**
	 * 查看设备授权信息
	 * 
	 * @param devId：设备号
	 * @return
	 */
	public String QueryDevEmpowerUserId(String devId){
		return Newstreamparser.queryDevEmpowerUserId(ClientID, devId);
	}
	
	/**
	 * 设置设备坐标
	 * @param devId：设备号
	 * @param devLong：设备的经度坐标
	 * @param devLat：设备的纬度坐标
	 */
	public int CoordinateSetDevCoor(String devId,int devLong,int devLat){
		// The longitude and latitude are plain ints with no scaling or range check in this method.
		return Newstreamparser.coordinateSetDevCoor(ClientID,devId,devLong,devLat);
	}
	
	/**
	 * 删除设备坐标
	 * @param devId
	 */
	public int CoordinateDelDevCoor(String devId){
		return Newstreamparser.coordinateDelDevCoor(ClientID,devId);
	}
	
	
	/**
	 * 设置设备布防
	 * @param usrname 布防用户名
	 * @param devid 设备ID
	 */
	public int ARMSetAlarmEx(String usrname,String devid){
		// This method, named ARMSetAlarmEx, calls armSetAlarm with a user name and device ID, and
		// returns -1 when no client exists.
		if(ClientID == 0){
			return -1;
		}
		return Newstreamparser.armSetAlarm(ClientID,usrname,devid);
	}
	
	/**
	 * 设置设备布防
	 * @param devId：设备ID
	 * @param acceptIds 接收通知用户ID
	 */
	public int ARMSetAlarm(String devId,String acceptIds){
		// This method, named ARMSetAlarm, calls armSetAlarmEx and also sends loginToken, which is
		// null unless the six-argument InitParam ran.
		if(ClientID == 0){
			return -1;
		}
		return Newstreamparser.armSetAlarmEx(ClientID, devId,acceptIds,loginToken);
	}
	
	/**
	 * 撤消设备布防
	 * @param devId:设备ID
	 */
	public int ARMCancelAlarm(String devId){
		if(ClientID == 0){
			return -1;
		}
		return Newstreamparser.armCancelAlarm(ClientID,devId);
	}
	
	
	/**
	 * 设置报警时的通知方式
	 * @param devId 设备的ID
	 * @param notifyType  通知方式
	 * @param value  通知的接收地址
	 */
	public int ARMSetNotifyParam(String devId,int notifyType,String value){
		if(ClientID == 0){
			return -1;
		}
		return Newstreamparser.armSetNotifyParam(ClientID, devId, notifyType, value);
	}
	
	/**
	 * 取消报警时的通知方式
	 * @param devId 设备ID
	 * @param notifyType 通知方式
	 * @param value 通知的接收地址
	 */
	public int CancelNotifyParam(String devId,int notifyType,String value){
		if(ClientID == 0){
			return -1;
		}
		return Newstreamparser.armCancelNotifyParam(ClientID, devId, notifyType, value);
	}
	
	
	/**
	 * 查询设备布防信息
	 * @param devid 设备ID
	 */
	public TAlarmSetInfor QueryArmInfo(String devid){
		// Returns null when either the client or the parser is missing; most ARM methods check
		// only ClientID.
		if(ClientID == 0 || Newstreamparser == null){
			return null;
		}
		return Newstreamparser.armQueryArmInfo(ClientID, devid);
	}
	
	/**
	 * 获取推送消息
	 * @return
	 */
	public int GetPushMsg() {
		// Returns -200 without a client, a value different from the -1 that most methods here use.
		// The second argument to getPushMsg is always 0.
		if (ClientID == 0) {
			return -200;
		}

		return Newstreamparser.getPushMsg(ClientID, 0);
	}


	/**
	 * 获取推送的报警数据
	 */
	public TAlarmPushInfor GetPushAlarmInfo(){
		
		// The log text says ClientID<=0, but only 0 is tested, so a negative ClientID is forwarded
		// to the native call.
		if (ClientID == 0) {
			LogOut.e("GetPushAlarmInfo", "PlayerClient GetPushAlarmInfo ClientID<=0.");
			return null;
		}
		return Newstreamparser.getPushAlarmInfo(ClientID);
	}

	/**
	 * 获取修改的设备树数据
	 * @return 设备节点信息
	 */
	public TFileListNode GetModifyNode(){
		// Returns null without a client, and otherwise the native node as given.
		if (ClientID == 0) {
			LogOut.e("GetModifyNode", "PlayerClient GetModifyNode ClientID<=0.");
			return null;
		}
		return Newstreamparser.getModifyNode(ClientID);
	}

	
	/**
	 * 根据用户名，向服务端发送忘记密码请求
	 * @param usrname,用户名
	 * @return	返回 1 成功， 返回 <=0 请求操作失败
	 */
	public int CLTForgetPwd(String serverAddr,int serverPort,String usrname){
		
		// With an existing client, the raw forgetPwd result is returned. With a new one, the
		// result is reduced to 1 or -1. Example: a native result of 3 gives 3 on the
		// existing-client path and 1 on the new-client path.
		if(ClientID != 0){
			return Newstreamparser.forgetPwd(ClientID,usrname);
		}
		// The new client uses serverAddr and serverPort from the arguments, not the stored fields,
		// and then stays in the static ClientID.
		ClientID = Newstreamparser.createClient(serverAddr,
				serverPort);

		if (ClientID == 0) {
			return -1;
		}
		if (Newstreamparser.connectServer(ClientID) < 0) {
			return -1;
		}
		if(Newstreamparser.forgetPwd(ClientID,usrname)>0){
			return 1;
		}
		else{
			return -1;
		}
	}

	
	/**
	 * 不需要激活的用户注册
	 * @param username
	 * @param extend_server_port
	 * @param userpwd
	 * @param useremail
	 * @param userphone
	 * @param notifytype
	 * @param notifyparam
	 */
	public int RegisterAccountByNoActive(
			String username,
			int extend_server_port,
			String userpwd,
			String useremail,
			String userphone,
			String notifytype,
			String notifyparam
			){
		// A new client is created every time, even when ClientID is already set, so the previous
		// value in the static field is replaced for all instances.
		ClientID = Newstreamparser.createClient(serverAddress,
				serverPort);
		Log.i("Register", "ClientID:" + ClientID + "CreateClient：创建客户端");

		if (ClientID == 0) {
			return -1;
		}
		if (Newstreamparser.connectServer(ClientID) < 0) {
			LogOut.e("Register", "ClientID:" + ClientID + "ClientConnectServer：连接服务器失败");
			return -1;
		}
		return Newstreamparser.registerAccountByNoActive(ClientID,username,extend_server_port,userpwd,useremail,userphone,notifytype,notifyparam);
	}
	
	/**
	 * 不需要激活的用户注册V2
	 * @param username 用户名
	 * @param extend_server_port  服务器接口类型
	 * @param userpwd 用户密码
	 * @param useremail 用户邮箱
	 * @param userphone 用户电话
	 * @param notifytype 通知类型
	 * @param notifyparam 通知参数
	 * @param userOther 第三方 UserOther
	 */
	public int RegisterAccountByNoActiveV2(
			String username,
			int extend_server_port,
			String userpwd,
			String useremail,
			String userphone,
			String notifytype,
			String notifyparam,
			String userOther
			){
		// Unlike RegisterAccountByNoActive, V2 reuses an existing client and creates one only when
		// ClientID is 0.
		if(ClientID == 0){
			ClientID = Newstreamparser.createClient(serverAddress,
					serverPort);

			if (ClientID == 0) {
				return -1;
			}
			if (Newstreamparser.connectServer(ClientID) < 0) {
				return -1;
			}	
		}
		return Newstreamparser.registerAccountByNoActiveV2(ClientID,username,extend_server_port,userpwd,useremail,userphone,notifytype,notifyparam,userOther);
	}

	/**
	 * 根据用户名查询注册邮箱
	 * @param userName
	 * @return   "" ：失败  否则返回邮箱
	 */
	public String QueryRegEmail(String userName){
		// Failure to create or connect returns an empty string, not null. With an existing client,
		// the native result is returned whatever it is.
		if(ClientID != 0){
			return Newstreamparser.queryRegEmail(ClientID, userName);
		}
		ClientID = Newstreamparser.createClient(serverAddress,
				serverPort);

		if (ClientID == 0) {
			return "";
		}
		if (Newstreamparser.connectServer(ClientID) < 0) {
			return "";
		}
		return Newstreamparser.queryRegEmail(ClientID, userName);
	}
	
	/**
	 * resetPwdHandle is 0 until the first QueryRegEmailEx or SendResetPasswordEmailEx call creates
	 * it. It is kept until destroySendResetPWDHandle runs and is separate from ClientID.
	 */
	long resetPwdHandle = 0;
	/**
	 * 根据用户名查询注册邮箱
	 * @param serverIpEx: 平台服务器ip地址
	 * @param serverPortEx: 平台服务器端口
	 * @param userName: 用户名
	 * @param userPwd: 用户密码
	 * @return   "" ：失败  否则返回邮箱
	 */
	public String QueryRegEmailEx(String serverIpEx,int serverPortEx,String userName,String userPwd){
		// A missing parser is created here, so this method works before the constructor's parser
		// is replaced or after it has been cleared.
		if(Newstreamparser ==  null){
			Newstreamparser = new NewAllStreamParser();
		}
		// Once a handle exists, serverIpEx, serverPortEx and userPwd are ignored, and the query
		// goes through the old handle even when a different server or user is named. Example: a
		// first call to server A and a second call to server B both query server A.
		if(resetPwdHandle != 0){
			return Newstreamparser.queryRegEmailSendResetPWD(resetPwdHandle,userName,"");
		}
		resetPwdHandle = Newstreamparser.createSendResetPWDHandle(serverIpEx,serverPortEx,userName,userPwd);
		if(resetPwdHandle == 0){
			return "";
		}
		String rs = Newstreamparser.queryRegEmailSendResetPWD(resetPwdHandle,userName,"");
		Log.w("QueryRegEmailEx", "QueryRegEmailEx:" + rs);

		return rs;
	}
	
	
	/**
	 * 根据用户名，向用户邮箱发送重置密码邮件
	 * @param serverIpEx: 平台服务器ip地址
	 * @param serverPortEx: 平台服务器端口
	 * @param userName: 用户名
	 * @param userPwd: 用户密码
	 * @param sendemail: 收件人邮箱
	 */
	public int SendResetPasswordEmailEx(String serverIpEx,int serverPortEx,String userName,String userPwd,String sendemail){
		if(Newstreamparser ==  null){
			Newstreamparser = new NewAllStreamParser();
		}
		// The same reuse applies here. Call destroySendResetPWDHandle first to switch server or
		// user.
		if(resetPwdHandle != 0){
			return Newstreamparser.sendResetPwd(resetPwdHandle,userName,sendemail) ;
		}
		resetPwdHandle = Newstreamparser.createSendResetPWDHandle(serverIpEx,serverPortEx,userName,userPwd);
		if(resetPwdHandle == 0){
			return -1;
		}
		
		return Newstreamparser.sendResetPwd(resetPwdHandle,userName,sendemail) ;
	}
	
	public void destroySendResetPWDHandle(){
		// destroySendResetPWDHandle does nothing when no handle exists. Resetting the field to 0
		// makes the next query or send create a fresh handle from its arguments.
		if(resetPwdHandle != 0){
			Newstreamparser.destroySendResetPWDHandle(resetPwdHandle);
			resetPwdHandle = 0;
		}
	}
	
	
	/**
	 * 向用户邮箱发送重置密码邮件
	 * @param username，用户名
	 */
	public int SendResetPasswordEmail(String serverAddr,int serverPort,String username){
		// The new client uses the address and port from the arguments and remains in ClientID
		// afterwards.
		if(ClientID != 0){
			return Newstreamparser.sendResetPasswordEmail(ClientID, username);
		}
		ClientID = Newstreamparser.createClient(serverAddr,
				serverPort);

		if (ClientID == 0) {
			return -1;
		}
		if (Newstreamparser.connectServer(ClientID) < 0) {
			return -1;
		}		
		return Newstreamparser.sendResetPasswordEmail(ClientID, username);
	}
	
	public int SendResetPasswordEmail(String username){
		// This overload never creates a client; without one it returns -1.
		if(ClientID != 0){
			return Newstreamparser.sendResetPasswordEmail(ClientID, username);
		}
		return -1;
	}
	
	/**
	 * 搜索局域网内设备，启动搜索服务
	 * @param vendor
	 * @return
	 */
	public int StartSearchDev(int vendor){
		// The vendor argument is ignored; both overloads call the same startSearchDev.
		return Newstreamparser.startSearchDev();
	}

	/**
	 * 局域网内的设备搜索
	 */
	public int StartSearchDev(){
		return Newstreamparser.startSearchDev();
	}
	
	/**
	 * 查看搜到的设备数量
	 * @return 返回搜到设备的数量
	 */
	public int GetSearchDevNum(){
		// The count comes from getSearchDevTable, and SearchDevByIndex is meant to be called with
		// indexes below it.
		return Newstreamparser.getSearchDevTable();
	}

	/**
	 * 停止设备搜索
	 */
	public int StopSearchDev(){
		return Newstreamparser.stopSearchDev();
	}
	
	/**
	 * 获取搜到的设备
	 * @return 返回搜到的设备第index个
	 */
	public TSearchDev SearchDevByIndex(int index){
		// The index is forwarded without a range check.
		return Newstreamparser.searchDevByIndex(index);
	}
	
	
	
	/**
	 * 设置设备ip信息
	 * @param iVendorID 厂商标示
	 * @param sDevAddr 设备地址
	 * @param sNewAddr 新地址
	 * @param sMask    网络掩码
	 * @param sGateWay 网关地址
	 * @param sDNS     DNS地址
	 * @param sDevPwd 设备密码
	 */
	public int ModifyDevIpaddr(int iVendorID,String sDevAddr,String sNewAddr,String sMask,String sGateWay,String sDNS,String sDevPwd){
		// These LAN setting calls take the device address and password directly and use no
		// ClientID, so they work without a server login.
		return Newstreamparser.modifyDevIpaddr(iVendorID,sDevAddr,sNewAddr,sMask,sGateWay,sDNS,sDevPwd);
	}
	
	/**
	 * 设置设备Dhcp开关
	 * @param iVendorID 厂商标示
	 * @param sDevAddr 设备地址
	 * @param sDevUserName 设备用户名
	 * @param sDevPwd 设备密码
	 * @param enableDhcp Dhcp开关
	 */
	public int EnableDevDhcp(int iVendorID,String sDevAddr,String sDevUserName,String sDevPwd,int enableDhcp){
		return Newstreamparser.enableDevDhcp(iVendorID,sDevAddr,sDevUserName,sDevPwd,enableDhcp);
	}
	
	/**
	 * 修改设备登录密码
	 * @param iVendorID 厂商标示
	 * @param sDevAddr 设备IP地址
	 * @param sOldPwd 原密码
	 * @param sNewPwd 新密码
	 * @param sDevPwd 设备密码
	 */
	public int ModifyDevPwd(int iVendorID,String sDevAddr,String sOldPwd,String sNewPwd,String sDevPwd){
		return Newstreamparser.modifyDevPwd(iVendorID,sDevAddr,sOldPwd,sNewPwd,sDevPwd);
	}
	
	/**
	 * 修改设备名
	 * @param iVendorID 厂商标示
	 * @param sDevAddr 设备地址
	 * @param sDevName 设备名
	 * @param sDevPwd	设备密码
	 */
	public int ModifyDevName(int iVendorID,String sDevAddr,String sDevName,String sDevPwd){
		return Newstreamparser.modifyDevName(iVendorID,sDevAddr,sDevName,sDevPwd);
	}
	
	/**
	 * 查询设备厂商列表
	 */
	public int GetQueryMnVendor(){
		// Returns 0 without a client, the same value as an empty vendor list, so the two cases
		// look alike.
		if(ClientID != 0){
			return Newstreamparser.getQueryMnVendor(ClientID);
		}
		return 0;
	}
	
	/**
	 * 获取设备厂商列表项
	 * @param index 索引
	 */
	public TVendor GetMnVendor(int index){
		// GetMnVendor takes only an index, so it reads from the list the parser kept after
		// GetQueryMnVendor.
		return Newstreamparser.getMnVendor(index);
	}
	
	/**
	 * 查询树节点信息
	 * @param node：要查询的树节点
	 * @return TDevNodeInfor
	 */
	public TDevNodeInfor QueryDevNodeInfo(TFileListNode node){
		// Only the parser is checked, so ClientID 0 is forwarded to queryDevNodeInfo.
		if(Newstreamparser != null){
			return Newstreamparser.queryDevNodeInfo(ClientID, node);
		}
		return null;
	}

	/**
	 * 修改树节点信息
	 * @param tmpFileListNode 旧节点信息
	 * @param newTmpDevNodeInfo 新节点信息
	 */
	public int ModifyDevNodeInfo(TFileListNode tmpFileListNode,TDevNodeInfor newTmpDevNodeInfo){
		// Both a missing client and a missing parser return -1.
		if(ClientID != 0){
			if(Newstreamparser != null){
				return Newstreamparser.modifyDevNodeInfo(ClientID, tmpFileListNode, newTmpDevNodeInfo);
			}
			return -1;
		}
		return -1;
	}
	
	
	/**
	 * 修改设备密码
	 * @param pDevId 设备ID
	 * @param oldPwd 旧密码
	 * @param NewPwd 新密码
	 */
	public int Client_ModifyDevPwd(String pDevId,String oldPwd,String NewPwd){
		if(ClientID != 0){
			if(Newstreamparser != null){
				// The arguments are reordered for the native call: new password first, then device
				// ID, then old password.
				return Newstreamparser.modifyDevPwdEx(ClientID, NewPwd, pDevId, oldPwd);
			}
			return -1;
		}
		return -1;
	}
	 /**
	  * 设置报警动作
	  * @param pSerialId 设备ID
	  */
	public int ARMSetAlarmAction(String pSerialId,int iAlarmNotify,int iAlarmType,int iComboId,int iNotifyInterval,int bParity){
		if(ClientID != 0){
			if(Newstreamparser != null){
				// All alarm action fields are forwarded unchanged. bParity is an int flag, and -1
				// means no client or no parser.
				return Newstreamparser.armSetAlarmAction(ClientID,  pSerialId,  iAlarmNotify, iAlarmType, iComboId, iNotifyInterval, bParity);
			}
			return -1;
		}
		return -1;
	}
	
	/**
	 * 取消报警动作
	 * @param pSerialId设备ID
	 * @param iAlarmNotify 报警通知
	 */
	public int ARMCancelAlarmAction(String pSerialId,int iAlarmNotify){
		if(ClientID != 0){
			if(Newstreamparser != null){
				return Newstreamparser.armCancelAlarmAction(ClientID,pSerialId,iAlarmNotify);
			}
			return -1;
		}
		return -1;
	}
	
	/**
	 * 报警记录查询
	 * @param pSerialId 设备ID
	 * @param iAlarmType 报警类型
	 * @param pStartTime 查询开始时间
	 * @param pEndTime 查询结束时间
	 * @return 查询句柄
	 */
	public long AlarmRecordQuery(String pSerialId,int iAlarmType,Date_Time pStartTime,Date_Time pEndTime){
		if(ClientID != 0){
			// Without a client this returns -1, while AlarmRecordQueryAll returns 0, so the
			// no-handle value differs between the two. The handle is then read with
			// Client_AlarmRecordGetNext and freed with AlarmRecordRelease.
			return Newstreamparser.alarmRecordQuery(ClientID, pSerialId, iAlarmType, pStartTime, pEndTime);
		}
		return -1;
	}
	
	/**
	 * 查询全部报警记录
	 * @return 查询句柄
	 */
	public long AlarmRecordQueryAll(String pSerialId){
		// Returns 0 without a client; otherwise the handle from alarmRecordQueryAll.
		if(ClientID != 0){
			return Newstreamparser.alarmRecordQueryAll(ClientID,pSerialId);
		}
		return 0;
	}
	
	/**
	 * 释放报警查询列表
	 * @param phQueryId 查询列表句柄
	 */
	public int AlarmRecordRelease(long phQueryId){
		if(ClientID != 0){
			return Newstreamparser.alarmRecordRelease(ClientID, phQueryId);
		}
		return -1;
	}
	
	/**
	 * 得到下一条报警信息
	 * @param phQueryId
	 * @return TAlarmPushInfor
	 */
	public TAlarmPushInfor Client_AlarmRecordGetNext(long phQueryId){
		// Returns null without a client. Each call advances through the records of phQueryId.
		if(ClientID != 0){
			return Newstreamparser.alarmRecordGetNext(ClientID, phQueryId);
		}
		return null;
	}
	
	/**
	 * 报警删除
	 * @param pAlarmCode 要删除的报警唯一标识
	 */
	public int Client_AlarmRecordDelete(String pAlarmCode){
		if(ClientID != 0){
			return Newstreamparser.alarmRecordDelete(ClientID, pAlarmCode);
		}
		return -1;
	}
	
	/** 
	 * 清除用户或设备报警数据
	 * @param iAlarmPurgeType 清除类型
	 * @param pSerialId 设备ID
	 */
	public int Client_AlarmRecordDeleteAll(int iAlarmPurgeType,String pSerialId){
		// iAlarmPurgeType and pSerialId are forwarded unchanged, and -1 means no client.
		if(ClientID != 0){
			return Newstreamparser.alarmRecordDeleteAll(ClientID, iAlarmPurgeType, pSerialId);
		}
		return -1;
	}
	
	/**
	 * 获取客户端报警通知模式
	 * @return 通知模式
	 */
	public int PlayerClient_GetClientAlarmNotifyParam(){
		// These two read and set a client-side notify mode with no ClientID, so they work before
		// login.
		return Newstreamparser.getClientAlarmNotifyParam();
	}
	/**
	 * 设置客户端报警通知模式
	 * @param iAlarmNotify 报警通知
	 */
	public int PlayerClient_SetClientAlarmNotifyParam(int iAlarmNotify){
		return Newstreamparser.setClientAlarmNotifyParam(iAlarmNotify);
	}
	
	
	/**
	 * 添加设备组
	 * @param pDevGroupDesc
	 */
	public int DevGroupAddDevGroup(String pDevGroupDesc,String sIdList){
		if(ClientID != 0){
			// The group list methods below take only the int handle, with no ClientID. Only the
			// add, delete and query calls need a client.
			return Newstreamparser.devGroupAddDevGroup(ClientID, pDevGroupDesc, sIdList);
		}
		return -1;
	}
	
	/**
	 * 删除设备组
	 * @param pDefDevGroup
	 */
	public int DevGroupDelDevGroup(String pDefDevGroup){
		if(ClientID != 0){
			return Newstreamparser.devGroupDelDevGroup(ClientID, pDefDevGroup);
		}
		return -1;
	}
	
	/**
	 * 查询用户的设备组列表
	 */
	public int DevGroupQueryDevGroupList(){
		if(ClientID != 0){
			return Newstreamparser.devGroupQueryList(ClientID);
		}
		return -1;
	}
	
	/**
	 * 释放组列表句柄
	 * @param phQueryId    
	 */
	public int DevGroupListRelease(int phQueryId){
		// The int handle from DevGroupQueryDevGroupList is released here. The wrapper does not
		// check it.
		return Newstreamparser.devGroupListRelease(phQueryId);
	}
	
	
	/**
	 * 得到组列表的下一条信息
	 * @param phQueryId
	 * @return TGroupInfor 
	 */
	public TGroupInfor Client_DevGroupListGetNextData(int phQueryId){
		return Newstreamparser.devGroupListGetNextData(phQueryId);
	}
	
	/**
	 * 得到当前位置
	 * @param phQueryId
	 * @return
	 */
	public int DevGroupListGetFirsNodetPos(int phQueryId){
		return Newstreamparser.devGroupListGetFirstNodePos(phQueryId);
	}
	
	/**
	 * Creates the camera, connects and reads. disconnectCamera and destroyCamera run on every
	 * path, with the server ClientID as the release argument.
	 */
	public TDevWifiInfor CameraGetWIFIConfig(String connect_par) {
		// info stays null unless connectCamera returns a value above 0. A failed createCamera
		// skips the connect but still reaches the cleanup calls.
		TDevWifiInfor info = null;
		long CID = Newstreamparser.createCamera(connect_par);
		if (CID != 0) {
			LogOut.e("CreateCamera", "CreateCamera success....");
			long connectResult = Newstreamparser.connectCamera();

			if (connectResult > 0) {
			LogOut.e("CreateCamera", "Camera_Connect success....");
				info = Newstreamparser.getWifiConfig();
			}
		}
		Newstreamparser.disconnectCamera();
		Newstreamparser.destroyCamera(ClientID);
		LogOut.e("CameraConnect", "Camera_Connect failed....");
		
		return info;
	}

	/**
	 * 设置摄像机WIFI配置
	 * @param connect_par（主控连接参数） 
	 * @param info：摄像机 wifi信息
	 * @return
	 */
	public int CameraSetWIFIConfig(String connect_par, TDevWifiInfor info) {
		// cid is reused for three results. The method returns 0 if createCamera failed, with no
		// cleanup in that case; the connect result if it was 0 or below; otherwise the
		// setWifiConfig result narrowed to int.
		long cid = Newstreamparser.createCamera(connect_par);
		if (cid != 0) {
			LogOut.e("CreateCamera", "CreateCamera success....");
			cid = Newstreamparser.connectCamera();
			if (cid > 0) {
				cid = Newstreamparser.setWifiConfig(info);
			}
			Newstreamparser.stopCamera();
			Newstreamparser.disconnectCamera();
			Newstreamparser.destroyCamera(ClientID);
		}
		return (int) cid;
	}

	/**
	 * Only an index is passed, so this reads the hotspot list the parser holds from the last
	 * search.
	 */
	public TWifiApInfor CLTGetWifiApInfo(int nIndex){
		return Newstreamparser.getWifiApInfo(nIndex);
	}

	
	/**
	 * 向设备请求WIFI热点列表
	 * @param connect_par（主控连接参数）
	 */
	public int CameraSearchWifiAp(String connect_par){
		// The stop, disconnect and destroy calls run on every path, even when createCamera
		// returned 0. The returned value is 0, the connect result, or the searchWifiAp result.
		long cid = Newstreamparser.createCamera(connect_par);
		if (cid != 0) {
			LogOut.e("CreateCamera", "CreateCamera success....");
			cid = Newstreamparser.connectCamera();
			if (cid > 0) {
				cid = Newstreamparser.searchWifiAp();
			}
		}
		Newstreamparser.stopCamera();
		Newstreamparser.disconnectCamera();
		Newstreamparser.destroyCamera(ClientID);
		return (int) cid;
	}
	
	public int CameraSearchWifiApEx(String connect_par){
		// This uses the long connection and leaves it open, so CLTGetWifiApInfo can read the list
		// next. A createCamera failure (0) and a connect failure both return -1.
		int ret = -1;
		if(CameraConnect(connect_par) == 1){
			ret = Newstreamparser.searchWifiAp();
		}
		return ret;
	}
	
	
	/**
	 * 修改设备登录用户密码
	 * @param connect_par 主控连接参数
	 * @param pDevUsrName 设备用户名
	 * @param pOldPwd    设备原密码
	 * @param pNewPwd    设备新密码
	 */
	public int CameraSetPassword(String connect_par,String pDevUsrName,String pOldPwd,String pNewPwd){
		// Same flow as CameraSearchWifiAp, with cleanup on every path. The old password is sent
		// along with the new one for the given user.
		long cid = Newstreamparser.createCamera(connect_par);
		if (cid != 0) {
			LogOut.e("CreateCamera", "CreateCamera success....");
			cid = Newstreamparser.connectCamera();
			if (cid > 0) {
				cid = Newstreamparser.setDevPassword(pDevUsrName,pOldPwd,pNewPwd);
			}
		}
		Newstreamparser.stopCamera();
		Newstreamparser.disconnectCamera();
		Newstreamparser.destroyCamera(ClientID);
		return (int) cid;
		
	}
	
	/**
	 * 修改RTS设备登录用户密码
	 * @param UMID 设备ID
	 * @param pDevUsrName    设备用户名
	 * @param pOldPwd    设备原密码
	 * @param pNewPwd    设备新密码
	 */
	public int CameraSetPasswordByUmid(String UMID,String pDevUsrName,String pOldPwd,String pNewPwd){
		// Logs in with pOldPwd, the password the device holds before the change.
		long cid = Newstreamparser.createRtsCameraOfCloud((getVendorIdByUmid(UMID)), UMID,pDevUsrName,
				pOldPwd,0,1);
		if (cid != 0) {
			LogOut.e("CreateCamera", "CreateCamera success....");

			if ((cid = Newstreamparser.connectCamera()) > 0) {
				LogOut.e("CreateCamera", "Camera_Connect success....");
				cid = Newstreamparser.setDevPassword(pDevUsrName,pOldPwd,pNewPwd);
			}
		}
		Newstreamparser.stopCamera();
		Newstreamparser.disconnectCamera();
		Newstreamparser.destroyCamera(ClientID);
		return (int) cid;
		
	}
	
	/**
	 * 设备校时
	 * @param connect_par
	 * @param pDevTime
	 * @return
	 */
	public int CameraSetDevTime(String connect_par,TDateTime pDevTime){
		
		// cid becomes 0 after a failed create, the connect result after a failed connect, or the
		// setDevTime result. Stop, disconnect and destroy then run whichever of these happened.
		long cid = Newstreamparser.createCamera(connect_par);
		if(cid!=0){
			LogOut.f("CameraSetDevTime CreateCamera success....");
			cid = Newstreamparser.connectCamera();
			if(cid>0){
				cid = Newstreamparser.setDevTime(pDevTime);
				if(cid>0)
					LogOut.d("CameraSetDevTime", "设置设备时间成功");
				else{
					LogOut.e("CameraSetDevTime", "设置设备时间失败");
				}
			}
			else
				LogOut.f("CameraSetDevTime Camera_Connect fail....");
		}
		else
			LogOut.f("CameraSetDevTime CreateCamera fail....");
		Newstreamparser.stopCamera();
		Newstreamparser.disconnectCamera();
		Newstreamparser.destroyCamera(ClientID);
		
		return (int)cid;
	}
	
	/**
	 * 获取设备时间
	 * @param connect_par
	 * @return
	 */
	public TDateTime CameraGetDevTime(String connect_par){
		// Unlike the set method, stopCamera is not called here; only disconnect and destroy run,
		// on every path. The method returns null on any failure.
		TDateTime tTime = null;
		long cid = Newstreamparser.createCamera(connect_par);
		if(cid!=0){
			LogOut.d("CameraGetDevTime", "CameraGetDevTime CreateCamera success....");
			cid = Newstreamparser.connectCamera();
			if(cid>0){
				tTime = Newstreamparser.getDevTime();
				if(tTime!=null){
					LogOut.d("CameraGetDevTime", "获取设备时间成功："+tTime.toString());
				}
				else{
					LogOut.e("CameraGetDevTime", "获取设备时间失败");
				}
			}
			else{
				LogOut.e("CameraGetDevTime", "CameraGetDevTime Camera_Connect fail...."+cid);
			}
		}
		else{
			LogOut.e("CameraGetDevTime", "CameraGetDevTime CreateCamera fail....");
		}
		Newstreamparser.disconnectCamera();
		Newstreamparser.destroyCamera(ClientID);
		
		return tTime;
	}

	
	/**
	 * 获取摄像机WIFI配置
	 * @param UMID
	 * @return
	 */
	
	public TDevWifiInfor CameraGetWIFIConfig(String UMID, String sDevUserName,
			String sDevPwd) {
		TDevWifiInfor info = null;
		// UMID variants: the vendor comes from getVendorIdByUmid, and 0 and 1 are passed as
		// iChNo and iStreamNo. The camera is released on every path.
		long cid = PlayerClient_RTS_CreateCameraOfCloud(
				(getVendorIdByUmid(UMID)), UMID, sDevUserName, sDevPwd, 0, 1);
		if (cid != 0) {
			LogOut.f("CameraGetWIFIConfig CreateCamera success....");

			cid = Newstreamparser.connectCamera();
			if (cid > 0) {
				info = Newstreamparser.getWifiConfig();
				Newstreamparser.stopCamera();
				Newstreamparser.disconnectCamera();
				Newstreamparser.destroyCamera(ClientID);
				return info;
			} else {
				LogOut.f("CameraGetWIFIConfig Camera_Connect fail....");
			}
		} else {
			LogOut.f("CameraGetWIFIConfig CreateCamera fail....");
		}
		Newstreamparser.destroyCamera(ClientID);
		return null;
	}
	
	/**
	 * 获取摄像机Ip地址配置
	 * @param UMID
	 * @return
	 */
	public TDevIpInfo CameraGetIpConfig(String UMID, String sDevUserName,String sDevPwd) {
		
		// Returns null on any failure, including a null from getIpConfig. destroyCamera runs only
		// when creation succeeded, and the log texts reuse the WIFI wording.
		long cid = PlayerClient_RTS_CreateCameraOfCloud((getVendorIdByUmid(UMID)), UMID,sDevUserName, sDevPwd, 0, 1);
		if (cid != 0) {
			LogOut.f("CameraGetWIFIConfig CreateCamera success....");

			cid = Newstreamparser.connectCamera();
			if (cid > 0) {
				TDevIpInfo info = Newstreamparser.getIpConfig();
				Newstreamparser.stopCamera();
				Newstreamparser.disconnectCamera();
				Newstreamparser.destroyCamera(ClientID);
				
				if(info!=null){
					LogOut.d("CameraGetIpConfig", "获取ip地址成功："+info.toString());
				}
				else{
					LogOut.e("CameraGetIpConfig", "获取ip地址失败");
				}
				return info;
			} else {
				LogOut.f("CameraGetWIFIConfig Camera_Connect fail....");
			}
			Newstreamparser.destroyCamera(ClientID);
		} else {
			LogOut.f("CameraGetWIFIConfig CreateCamera fail....");
		}
		return null;
	}
	
	
	public TDateTime CameraGetDevTime(String UMID,String sDevUserName, String sDevPwd){
		// Returns null when creation or connection fails. On success it stops, disconnects and
		// destroys before returning the time it read.
		long cid = PlayerClient_RTS_CreateCameraOfCloud(
				(getVendorIdByUmid(UMID)), UMID, sDevUserName, sDevPwd, 0, 1);
		if (cid != 0) {
			LogOut.f("CameraGetDevTime CreateCamera success....");

			cid = Newstreamparser.connectCamera();
			if (cid > 0) {
				TDateTime tTime = Newstreamparser.getDevTime();
				Newstreamparser.stopCamera();
				Newstreamparser.disconnectCamera();
				Newstreamparser.destroyCamera(ClientID);
				if(tTime!=null){
					LogOut.d("CameraGetDevTime", "获取ip地址成功："+tTime.toString());
				}
				else{
					LogOut.e("CameraGetDevTime", "获取ip地址失败");
				}
				return tTime;
			} else {
				LogOut.f("CameraGetDevTime Camera_Connect fail....");
			}
			Newstreamparser.destroyCamera(ClientID);
		} else {
			LogOut.f("CameraGetDevTime CreateCamera fail....");
		}
		return null;
	}
	
	public long CameraSetDevTime(String UMID, String sDevUserName,
			String sDevPwd,TDateTime tTime) {
		// Returns 0 when creation or connection fails, where the connection-string overload
		// returns the connect result. Otherwise it returns the setDevTime result.
		long cid = PlayerClient_RTS_CreateCameraOfCloud(
				(getVendorIdByUmid(UMID)), UMID, sDevUserName, sDevPwd, 0, 1);
		if (cid != 0) {
			LogOut.f("CameraSetDevTime CreateCamera success....");

			cid = Newstreamparser.connectCamera();
			if (cid > 0) {
				long ret = Newstreamparser.setDevTime(tTime);
				Newstreamparser.stopCamera();
				Newstreamparser.disconnectCamera();
				Newstreamparser.destroyCamera(ClientID);
				if(ret>0){
					LogOut.d("CameraSetDevTime", "设置设备时间成功");
				}
				else
				{
					LogOut.e("CameraSetDevTime", "设置设备时间失败");
				}
				return ret;
			} else {
				LogOut.f("CameraSetDevTime Camera_Connect fail....");
			}
			Newstreamparser.destroyCamera(ClientID);
		} else {
			LogOut.f("CameraSetDevTime CreateCamera fail....");
		}
		return 0;
	}
	
	/**
	 * 获取设备硬盘信息
	 * @param UMID
	 * @param sDevUserName
	 * @param sDevPwd
	 * @return
	 */
	public TDevStorageInfo CameraGetDevStorage(String UMID, String sDevUserName,
			String sDevPwd) {
		
		// Returns null on any failure. The log text on a null result reuses the IP wording.
		long cid = PlayerClient_RTS_CreateCameraOfCloud(
				(getVendorIdByUmid(UMID)), UMID, sDevUserName, sDevPwd, 0, 1);
		if (cid != 0) {
			LogOut.f("CameraGetDevStorage CreateCamera success....");

			cid = Newstreamparser.connectCamera();
			if (cid > 0) {
				TDevStorageInfo info = Newstreamparser.getDevStorage();
				Newstreamparser.stopCamera();
				Newstreamparser.disconnectCamera();
				Newstreamparser.destroyCamera(ClientID);
				
				if(info!=null)
					LogOut.d("CameraGetDevStorage", "CameraGetDevStorage:"+info.toString());
				else{
					LogOut.e("CameraGetDevStorage", "获取ip地址失败");
				}
				return info;
			} else {
				LogOut.f("CameraGetDevStorage Camera_Connect fail....");
			}
			Newstreamparser.destroyCamera(ClientID);
		} else {
			LogOut.f("CameraGetDevStorage CreateCamera fail....");
		}
		return null;
	}
	
	
	/**
	 * 硬盘格式化请求，每个硬盘处理后通过回调通知结果
	 * @param UMID 设备ID
	 * @param sDevUserName 用户名
	 * @param sDevPwd 密码
	 * @param callback 处理回调
	 * @param disks 待格式化硬盘ID数组
	 * @return
	 * @throws InterruptedException 
	 */
	public long CameraFormateStorage(String UMID,String sDevUserName,
			String sDevPwd,Handler.Callback callback,int... disks) throws InterruptedException{
		
		// Disks are formatted one after another on the caller's thread, and the callback runs
		// directly through handleMessage, not through a Handler. callback must be non-null when
		// disks is not empty. The return value is the result of the last disk, or the connect
		// result when no disks are given.
		long cid = PlayerClient_RTS_CreateCameraOfCloud(
				(getVendorIdByUmid(UMID)), UMID, sDevUserName, sDevPwd, 0, 1);
		if (cid != 0) {
			LogOut.f("CameraFormateStorage CreateCamera success....");

			long ret = Newstreamparser.connectCamera();
			if (ret > 0) {
				
				for(int i=0;i<disks.length;i++){
					ret = Newstreamparser.formatStorage(disks[i]);
					
					// For each disk, msg.arg1 carries the disk ID and msg.what is 0 for a result
					// above 0 and 1 otherwise. Example: disks 1 and 2 with results 1 and -3 send
					// what 0 then what 1, and the method returns -3.
					Message msg = new Message();
					msg.arg1 = disks[i];
					if(ret>0){
						msg.what = 0;
					}else{
						msg.what = 1;
					}
					
					callback.handleMessage(msg);
					
					// A 3 s pause follows every disk, the last one included, so three disks take
					// at least 9 s. An interrupt here propagates out of the method and skips the
					// stopCamera, disconnectCamera and destroyCamera below.
					Thread.sleep(3*1000);
					
				}
				
				Newstreamparser.stopCamera();
				Newstreamparser.disconnectCamera();
				Newstreamparser.destroyCamera(ClientID);
				return ret;
			} else {
				LogOut.f("CameraFormateStorage Camera_Connect fail....");
			}
			Newstreamparser.destroyCamera(ClientID);
		} else {
			LogOut.f("CameraFormateStorage CreateCamera fail....");
		}
		return 0;
		
	}
	
	/**
	 * 获取设备编码
	 * @param UMID
	 * @param sDevUserName
	 * @param sDevPwd
	 * @param nCodeType
	 * @return
	 */
	public TDevCodeInfo CameraGetDevCode(String UMID, String sDevUserName,
			String sDevPwd,int nCodeType){
		
		// After a successful read, only destroyCamera runs before returning, with no stop or
		// disconnect. Any failure returns null.
		long cid = PlayerClient_RTS_CreateCameraOfCloud(
				(getVendorIdByUmid(UMID)), UMID, sDevUserName, sDevPwd, 0, 1);
		if (cid != 0) {
			LogOut.f("CameraGetDevCode CreateCamera success....");

			cid = Newstreamparser.connectCamera();
			if (cid > 0) {
				TDevCodeInfo info = Newstreamparser.getDevCode(nCodeType);
				Newstreamparser.destroyCamera(ClientID);
				if(info!=null)
					LogOut.d("CameraGetDevCode", info.toString());
				else{
					LogOut.e("CameraGetDevCode", "获取设备编码失败");
				}
				return info;
			} else {
				LogOut.f("CameraGetDevCode Camera_Connect fail....");
			}
			Newstreamparser.destroyCamera(ClientID);
		} else {
			LogOut.f("CameraGetDevStorage CreateCamera fail....");
		}
		return null;
	}
	
	
	/**
	 * 设置设备IP地址
	 * @param UMID
	 * @param sDevUserName
	 * @param sDevPwd
	 * @param info
	 * @return
	 */
	public long CameraSetIpConfig(String UMID, String sDevUserName,
			String sDevPwd,TDevIpInfo info){
		
		// Returns 0 on a failed create or connect, and otherwise the setIpConfig result.
		long cid = PlayerClient_RTS_CreateCameraOfCloud(
				(getVendorIdByUmid(UMID)), UMID, sDevUserName, sDevPwd, 0, 1);
		if (cid != 0) {
			LogOut.f("CameraSetIpConfig CreateCamera success....");

			cid = Newstreamparser.connectCamera();
			if (cid > 0) {
				long ret = Newstreamparser.setIpConfig(info);
				Newstreamparser.stopCamera();
				Newstreamparser.disconnectCamera();
				Newstreamparser.destroyCamera(ClientID);
				return ret;
			} else {
				LogOut.f("CameraSetIpConfig Camera_Connect fail....");
			}
			Newstreamparser.destroyCamera(ClientID);
		} else {
			LogOut.f("CameraSetIpConfig CreateCamera fail....");
		}
		return 0;
	}
	
	/**
	 * 设置摄像机WIFI配置
	 * @param UMID
	 * @param sDevUserName
	 * @param sDevPwd
	 * @param info
	 * @return
	 */
	public long CameraSetWIFIConfig(String UMID, String sDevUserName,
			String sDevPwd,TDevWifiInfor info) {
		long ret = 0;
		// This is the only UMID device method here that requires a server client. With ClientID 0
		// it returns 0 without contacting the device.
		if(ClientID != 0){
			long cid = PlayerClient_RTS_CreateCameraOfCloud(
					(getVendorIdByUmid(UMID)), UMID, sDevUserName, sDevPwd, 0, 1);
			if (cid != 0) {
				LogOut.f("CameraSetWIFIConfig CreateCamera success....");
				
				cid = Newstreamparser.connectCamera();
				if (cid > 0) {
					ret = Newstreamparser.setWifiConfig(info);

					Newstreamparser.stopCamera();
					Newstreamparser.disconnectCamera();
					Newstreamparser.destroyCamera(ClientID);
					return ret;
				} else {
					LogOut.f("CameraSetWIFIConfig Camera_Connect fail....");
				}
				Newstreamparser.destroyCamera(ClientID);
			} 
		}
		return 0;
	}
	
	/**
	 * 通过设备地址设置摄像机WIFI配置
	 * @param sDevAddr
	 * @param iDevPort
	 * @param iVendorId
	 * @param sDevUserName
	 * @param sDevPwd
	 * @param info
	 * @return
	 */
	public long CameraSetWIFIConfig(String sDevAddr, int iDevPort,
			int iVendorId, String sDevUserName, String sDevPwd,
			TDevWifiInfor info) {
		long ret = 0;
		LogOut.d("CameraSetWIFIConfig", "ClientID is "+ClientID+",iVendorId"+iVendorId+",sDevAddr"+sDevAddr+"，iDevPort"+iDevPort);
		// The camera is created by address with channel 0 and stream 1, and no ClientID is needed.
		// Failures return 0, and a failed create skips destroyCamera.
		long cid = PlayerClient_RTS_CreateCameraOfAddr(iVendorId, sDevAddr,
				iDevPort, sDevUserName, sDevPwd, 0, 1);
		if (cid != 0) {

			cid = Newstreamparser.connectCamera();
			if (cid > 0) {
				LogOut.d("CameraSetWIFIConfig", "CameraSetWIFIConfig CreateCamera success...."+"sDevAddr:"+sDevAddr+",sDevUserName:"+sDevUserName+",iDevPort:"+iDevPort);
				ret = Newstreamparser.setWifiConfig(info);

				Newstreamparser.stopCamera();
				Newstreamparser.disconnectCamera();
				Newstreamparser.destroyCamera(ClientID);
				return ret;
			} else {
				LogOut.d("CameraSetWIFIConfig", "CameraSetWIFIConfig Camera_Connect fail...."+cid);
			}
			Newstreamparser.destroyCamera(ClientID);
		} else {
			LogOut.d("CameraSetWIFIConfig", "CameraSetWIFIConfig Camera_Create fail...."+cid);
		}
		return 0;
	}
	
	/**
	 * 向设备请求WIFI热点列表，先断开再重新连接设备
	 */
	public int CameraSearchWifiApEx(String UMID, String sDevUserName,
			String sDevPwd){
		
		int ret = -1;
		// Disconnecting first ensures the reconnect targets this UMID, not a device left open
		// earlier. The connection stays open afterwards for CLTGetWifiApInfo, and -1 means the
		// connect failed.
		RtsCameraDisconnect();
		if(RtsCameraConnect(UMID, sDevUserName, sDevPwd) == 1){
			ret = Newstreamparser.searchWifiAp();
		}
		return ret;
	}
	
	/**
	 * 向设备请求WIFI热点列表
	 * @param UMID
	 * @param sDevUserName
	 * @param sDevPwd
	 * @return
	 */
	public long CameraSearchWifiAp(String UMID, String sDevUserName,
			String sDevPwd) {
		long ret = 0;
		// ret stays 0 on every failure, including a failed connect. Cleanup runs only when
		// creation succeeded.
		if(Newstreamparser != null){
			long cid = PlayerClient_RTS_CreateCameraOfCloud(
					(getVendorIdByUmid(UMID)), UMID, sDevUserName, sDevPwd, 0, 1);
			
			if (cid != 0) {
				LogOut.d("CameraSearchWifiAp", "CreateCamera success....UMID:"+UMID+",sDevUserName"+sDevUserName);
				cid = Newstreamparser.connectCamera();
				if (cid > 0) {
					ret = Newstreamparser.searchWifiAp();
				} else {
					LogOut.f("CameraSearchWifiAp Camera_Connect fail....");
				}
				Newstreamparser.stopCamera();
				Newstreamparser.disconnectCamera();
				Newstreamparser.destroyCamera(ClientID);
			} else {
				LogOut.f("CameraSearchWifiAp CreateCamera fail....");
			}
		}
		
		return ret;
	}

	/**
	 * 获取摄像机配置参数
	 */
	public int CameraGetCameraParam(String UMID, String sDevUserName,
			String sDevPwd,TCameraParam info){
		// ret holds three kinds of value: -1 without a parser, 0 when creation failed, or the
		// connect result narrowed to int. On success the getCameraParam result is returned
		// instead, after disconnect and destroy but with no stop.
		long ret = -1;
		if(Newstreamparser != null){
			
			ret = PlayerClient_RTS_CreateCameraOfCloud((getVendorIdByUmid(UMID)), UMID, sDevUserName, sDevPwd, 0, 1);

			if (ret != 0) {
				LogOut.e("CameraGetCameraParam", "CreateCamera success....");
				
				ret = Newstreamparser.connectCamera();
				if (ret > 0) {
					LogOut.e("CameraGetCameraParam","CameraConnect success....");
					int result = Newstreamparser.getCameraParam(info);
					LogOut.e("CameraGetCameraParam", "getCameraParam success....");
					
					Newstreamparser.disconnectCamera();
					Newstreamparser.destroyCamera(ClientID);
					return result;
				} else {
					Newstreamparser.destroyCamera(ClientID);
				}
			}
			
		}		
		return (int) ret;
	}
	
	/**
	 * 设置摄像机配置参数
	 * @return
	 */
	public long CameraSetCameraParam(String UMID, String sDevUserName,
			String sDevPwd,TCameraParam info){
		long ret = -1;
		// This follows the same paths as the UMID getter but returns long, so a failed connect
		// reports the full connect value.
		if(Newstreamparser != null){
			ret = PlayerClient_RTS_CreateCameraOfCloud(
					(getVendorIdByUmid(UMID)), UMID, sDevUserName, sDevPwd, 0, 1);
			if (ret != 0) {
				LogOut.d("CameraSetCameraParam", "CreateCamera success....");
				ret = Newstreamparser.connectCamera();
				LogOut.d("CameraSetCameraParam","CameraConnect success....");
				if (ret > 0) {
					ret = Newstreamparser.setCameraParam(info);
					LogOut.d("CameraSetCameraParam", "getCameraParam success....");
					Newstreamparser.disconnectCamera();
					Newstreamparser.destroyCamera(ClientID);
					return ret;
				} else {
					Newstreamparser.destroyCamera(ClientID);
				}
			}
			
		}		
		return ret;
	}
	
	/**
	 * 获取摄像机配置参数
	 */
	public long CameraGetCameraParam(String connect_par,TCameraParam info){
		long ret = -1;
		if(Newstreamparser != null){
			// Same flow with a connection string; the camera is released on every path.
			ret = Newstreamparser.createCamera(connect_par);

			if (ret != 0) {
				LogOut.e("CreateCamera", "CreateCamera success....");
				
				ret = Newstreamparser.connectCamera();
				if (ret > 0) {
					LogOut.e("CreateCamera","CameraConnect success....");
					ret = Newstreamparser.getCameraParam(info);
					LogOut.e("CreateCamera", "getCameraParam success....");
					
					Newstreamparser.disconnectCamera();
					Newstreamparser.destroyCamera(ClientID);
					return ret;
				} 
				Newstreamparser.destroyCamera(ClientID);
			}
			
		}		
		return ret;
	}
	
	/**
	 * 设置摄像机配置参数
	 * @return
	 */
	public int CameraSetCameraParam(String connect_par,TCameraParam info){
		// Same flow as the connection-string getter. The long results are narrowed to int on
		// return.
		long ret = -1;
		if(Newstreamparser != null){
			ret = Newstreamparser.createCamera(connect_par);

			if (ret != 0) {
				LogOut.d("CreateCamera", "CreateCamera success....");
				ret = Newstreamparser.connectCamera();
				LogOut.d("CreateCamera","CameraConnect success....");
				if (ret > 0) {
					ret = Newstreamparser.setCameraParam(info);
					LogOut.d("CreateCamera", "getCameraParam success....");
					Newstreamparser.disconnectCamera();
					Newstreamparser.destroyCamera(ClientID);
					return (int) ret;
				} 
				Newstreamparser.destroyCamera(ClientID);
			}
			
		}		
		return (int) ret;
	}
	
	
	/**
	 * 查询服务器上最新版本
	 * @param iVendorID
	 * @param sDevAddr
	 * @return
	 */
	
	public TNewVerInfo QueryNewVerInfo(int iVendorID, String sDevAddr){
		// Needs an existing client and a parser, and otherwise returns null. The DDNS argument is
		// always an empty string.
		String sDev3gDDNS = "";
		if (Newstreamparser != null && ClientID != 0 ) {
			return Newstreamparser.getNewVerInfo(ClientID, iVendorID, sDevAddr,sDev3gDDNS);
		}
		return null;
	}
	
	/**
	 * 查询服务器上最新版本EX
	 * @param serverIpEx
	 * @param serverPortEx
	 * @param iVendorID
	 * @param sDevAddr
	 * @param sDev3gDDNS
	 * @return
	 */
	public TNewVerInfo QueryNewVerInfoEx(String serverIpEx,int serverPortEx,int iVendorID,String sDevAddr,String sDev3gDDNS){
		// A client is created on serverIpEx only when none exists. Once ClientID is set, even to a
		// client on another server, the given address is ignored.
		if(ClientID == 0){
			ClientID = Newstreamparser.createClient(serverIpEx,
					serverPortEx);
			if(ClientID == 0){
				return null;
			}else{
				if (Newstreamparser.connectServer(ClientID) < 0) {
					return null;
				}
			}
		}
		return Newstreamparser.getNewVerInfo(ClientID, iVendorID, sDevAddr,sDev3gDDNS);
	}
	
	/**
	 * These four bind and limit methods share the codes -8 for no parser and -9 for no client, and
	 * otherwise return the native result.
	 */
	public int GetBindLoginUser(){
		if(Newstreamparser==null){
			return -8;
		}
		if(ClientID == 0){
			return -9;
		}
		return Newstreamparser.getBindLoginUser(ClientID);
	}
	
	/**
	 * @param nEnable
	 * @return
	 */
	public int SetBindLoginUser(int nEnable){
		if(Newstreamparser==null){
			return -8;
		}
		if(ClientID == 0){
			return -9;
		}
		return Newstreamparser.setBindLoginUser(ClientID, nEnable);
	}
	
	/**
	 * @param pDevAddr
	 * @return
	 */
	public int GetDevLimitAddPop(String pDevAddr){
		if(Newstreamparser==null){
			return -8;
		}
		if(ClientID == 0){
			return -9;
		}
		return Newstreamparser.getDevLimitAddPop(ClientID, pDevAddr);
	}
	
	/**
	 * @param pDevAddr
	 * @param nEnable
	 * @return
	 */
	public int SetDevLimitAddPop(String pDevAddr,int nEnable){
		if(Newstreamparser==null){
			return -8;
		}
		if(ClientID == 0){
			return -9;
		}
		return Newstreamparser.setDevLimitAddPop(ClientID, pDevAddr, nEnable);
	}
	
	/**
	 * The file-operation calls use no ClientID. Null here, and -2 from the two response methods,
	 * mean there is no parser.
	 */
	public byte[] PlayerClient_SFIGetOpFileOrder(TFileOpOrder pOrder,int iSize){
		if(Newstreamparser == null){
			return null;
		}
		return Newstreamparser.getFileOpOrder(pOrder, iSize);
	}
	
	/**
	 * The read response carries the order ID, the next position and the data with its length,
	 * forwarded unchanged.
	 */
	public int PlayerClient_SFIReturnReadFileResp(int iOrderID,int iNextPos,String oldFileName,byte[] pReadData,int iReadDataLen){
		if(Newstreamparser == null){
			return -2;
		}
		return Newstreamparser.returnReadFileResp(iOrderID, iNextPos, oldFileName, pReadData, iReadDataLen);
	}
	
	public int PlayerClient_SFIReturnWriteFileResp(int iOrderID,int iRet,String oldFileName){
		if(Newstreamparser == null){
			return -2;
		}
		return Newstreamparser.returnWriteFileResp(iOrderID, iRet, oldFileName);
	}
	
	/**
	 * This is synchronized with LoginEx and RealseClient and overwrites the static ClientID with
	 * the RTS client. Without a parser it returns -2 and leaves ClientID as it was.
	 */
	public synchronized long PlayerClient_RTS_CreateClient(String sDevSvrAddr,int iDevPort){
		if(Newstreamparser == null){
			return -2;
		}
		ClientID =  Newstreamparser.createRtsClient(sDevSvrAddr,iDevPort);
		return ClientID;
	}
	/**
	 * ClientID is set to 0 before the native call, so it is 0 even if destroyRtsCamera fails.
	 * Unlike the create method, this one is not synchronized.
	 */
	public int PlayerClient_RTS_DestroyClient(){
		if(Newstreamparser == null){
			return -2;
		}
		ClientID = 0;
		return Newstreamparser.destroyRtsCamera();
	}
	/**
	 * The current ClientID is passed to destroyCamera. -2 means there is no parser.
	 */
	public int PlayerClient_RTS_DestroyCamera(){
		if(Newstreamparser == null){
			return -2;
		}
		return Newstreamparser.destroyCamera(ClientID);
	}
	/**
	 * Without a parser this returns -2, whereas the cloud variant returns 0. Callers in this class
	 * test the result against 0.
	 */
	public long PlayerClient_RTS_CreateCameraOfAddr(int iVendorId,String sDevAddr,int iDevPort,String sDevUserName,String sDevPwd,int iChNo,int iStreamNo){
		if(Newstreamparser == null){
			return -2;
		}
		return Newstreamparser.createRtsCameraOfAddr(iVendorId, sDevAddr, iDevPort, sDevUserName, sDevPwd, iChNo, iStreamNo);
	}
	
	/**
	 * Returns 0 without a parser, which the callers' != 0 checks treat as a failed create. The
	 * channel and stream numbers are forwarded as given.
	 */
	public long PlayerClient_RTS_CreateCameraOfCloud(int iVendorId,String UMID,String sDevUserName,String sDevPwd,int iChNo,int iStreamNo){
		if(Newstreamparser == null){
			return 0;
		}
		return Newstreamparser.createRtsCameraOfCloud(iVendorId, UMID, sDevUserName, sDevPwd, iChNo, iStreamNo);
	}
	
	/**
	 * The system message calls use a handle and no ClientID. The order is query, count or move to
	 * the first message, get messages one by one, then release. Each returns 0 or null without a
	 * parser.
	 */
	public long Client_SMLQuerySysMsgList(String pSerialId){
		if(Newstreamparser == null){
			return 0;
		}
		return Newstreamparser.querySysMsgList(pSerialId);
	}

	public int Client_SMLRelSysMsgList(long phQueryId){
		if(Newstreamparser == null){
			return 0;
		}
		return Newstreamparser.releaseSysMsgList(phQueryId);
	}
	
	public int Client_SMLQueryMsgNum(long phQueryId){
		if(Newstreamparser == null){
			return 0;
		}
		return Newstreamparser.queryMsgNum(phQueryId);
	}
	
	public int Client_SMLMoveFirstMsg(long phQueryId){
		if(Newstreamparser == null){
			return 0;
		}
		return Newstreamparser.moveFirstMsg(phQueryId);
	}
	
	public TSystemMsg Client_SMLGetNextMsg(long phQueryId){
		if(Newstreamparser == null){
			return null;
		}
		return Newstreamparser.getNextSysMsg(phQueryId);
	}
	
	/**
	 * With an existing client, the demo list is read directly, and 0 means no parser. Otherwise a
	 * client is created on the demo server address.
	 */
	public long Client_DLQueryVideodemoList(String pDemoSvrAddr,int iDemoSvrPort,TDemoSrvInfo pDemoSvrInfo,int iMaxNum,String sDevUid){
		if(ClientID != 0){
			if(Newstreamparser == null){
				return 0;
			}
			return Newstreamparser.queryVideodemoList(pDemoSvrInfo, iMaxNum, sDevUid);
		}
		// The demo-server client replaces the static ClientID and stays there after the list is
		// returned.
		ClientID = Newstreamparser.createClient(pDemoSvrAddr,
				iDemoSvrPort);

		if (ClientID == 0) {
			return -1;
		}
		if (Newstreamparser.connectServer(ClientID) < 0) {
			return -1;
		}
		return Newstreamparser.queryVideodemoList(pDemoSvrInfo, iMaxNum, sDevUid);
	}
	
	public int Client_DLReleaseList(long phQueryId){
		if(Newstreamparser == null){
			return 0;
		}
		return Newstreamparser.releaseDemoList(phQueryId);
	}
	
	public int Client_DLMoveFirstDev(long phQueryId){
		if(Newstreamparser == null){
			return 0;
		}
		return Newstreamparser.moveFirstDemoDev(phQueryId);
	}
	
	public TDemoDevInfo Client_DLGetNextDev(long phQueryId){
		if(Newstreamparser == null){
			return null;
		}
		return Newstreamparser.getNextDemoDev(phQueryId);
	}
	
	/**
	 * Returns 0 when there is no parser, otherwise the P2P server connection state from the native
	 * side.
	 */
	public int QueryP2pServerConnState(){
		if(Newstreamparser == null)
			return 0;
		return Newstreamparser.getP2pServerConnState();
	}
	/**
	 * Returns an empty string without a parser, so callers never receive null.
	 */
	public String CLTGetLogData(int i)
	{
		if(Newstreamparser==null)
			return "";
		return Newstreamparser.CLTGetLogData(i);
	}
	
	
	/**
	 * 初始化客户端环境（与CLTUninitClientEnv对应）
	 */
	public int CLTInitClientEnv()
	{
		
		if(Newstreamparser==null)
			return -1;
		// The constructor calls this once. It pairs with CLTUninitClientEnv, and -1 means no
		// parser.
		return Newstreamparser.CLTInitClientEnv();
	}
	/**
	 * 启动客户端
	 * @param svraddr 服务器地址
	 * @param port 服务器端口
	 */
	public int CLTStartClient(String svraddr,int port)
	{
		// The address and port are stored before the parser check, so LoginEx and the register
		// methods use them even when this returns -1.
		this.serverAddress=svraddr;
		this.serverPort=port;
		if(Newstreamparser==null)
			return -1;
		return Newstreamparser.CLTStartClient(svraddr, port);
	}
	
    /**
     * 释放客户端环境
     */
	public int CLTUninitClientEnv()
	{
		
		if(Newstreamparser==null)
			return -1;
		
		// The flag is set to true before the native uninit, whatever that call returns.
		NewAllStreamParser.clientEnvUninit = true;
		return Newstreamparser.CLTUninitClientEnv();
	}
	
	public int CLTSetNetState(int state)
	{
		// Returns 0 without a parser; otherwise the state is forwarded unchanged.
		if(Newstreamparser ==null)
		return 0;
		return Newstreamparser.CLTSetNetState(state);
	}

	/**
	 * 根据UMID判断厂商ID
	 */
	int getVendorIdByUmid(String umid){
		// A 16-character UMID always maps to HZXM. Otherwise the first two characters decide, with
		// example results: "xm1234" gives HZXM and "ab1234" gives UMSP. A UMID shorter than 2
		// characters makes substring throw StringIndexOutOfBoundsException, and null throws
		// NullPointerException.
		if(umid.length() == 16){
			return Constants.NPC_D_MON_VENDOR_ID_HZXM;
		}
		// Only the spellings xm, Xm and xM are tested; any other two characters, including XM,
		// give UMSP.
		if(!umid.substring(0, 2).contains("xm") && !umid.substring(0, 2).contains("Xm") && !umid.substring(0, 2).contains("xM")){
			return Constants.NPC_D_MON_VENDOR_ID_UMSP;
		}
		return Constants.NPC_D_MON_VENDOR_ID_HZXM;
	}

	public long preSchoolGetFoodList(){
		// The food and curriculum lists follow the handle pattern: get the list with ClientID,
		// move to the first item, read items one by one, then release. None of these wrappers
		// checks for a null parser.
		return Newstreamparser.preSchoolGetFoodList(ClientID);
	}

	public int preSchoolGetFoodListMoveFirst(long handle){
		return Newstreamparser.preSchoolGetFoodListMoveFirst(handle);
	}

	public TFoodInfo preSchoolGetFoodListNext(long handle){
		// A new TFoodInfo is passed on every call, so no object is shared between reads.
		return Newstreamparser.preSchoolGetFoodListNext(handle, new TFoodInfo());
	}

	public int preSchoolGetFoodListRelease(long handle){
		return Newstreamparser.preSchoolGetFoodListRelease(handle);
	}

	public long preSchoolGetCurriculumTable(){
		return Newstreamparser.preSchoolGetCurriculumTable(ClientID);
	}

	public int preSchoolGetCurriculumMoveFirst(long handle){
		return Newstreamparser.preSchoolGetCurriculumMoveFirst(handle);
	}

	public TCurriculumInfo preSchoolGetCurriculumNext(long handle){
		return Newstreamparser.preSchoolGetCurriculumNext(handle, new TCurriculumInfo());
	}

	public int preSchoolGetCurriculumRelease(long handle){
		return Newstreamparser.preSchoolGetCurriculumRelease(handle);
	}

	public boolean checkServerState(){
		// There is no ClientID check, so 0 is forwarded when no client exists.
		return Newstreamparser.checkServerState(ClientID);
	}

	public TBabyInfo preSchoolGetBabyInfo(){
		return Newstreamparser.preSchoolGetBabyInfo(ClientID, new TBabyInfo());
	}

	public int SetCharset(int charset){
		// Always returns 0. An exception from setCharset, including a NullPointerException when
		// there is no parser, is only printed.
		try {
			Newstreamparser.setCharset(charset);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	public int CameraGetAlarmMotion(String connect_par, TAlarmMotionDetect detect){
		long result = -1;
		try {
			// Uses a fresh local parser, so Newstreamparser and any long connection on it are
			// untouched. destroyCamera runs whether or not creation succeeded.
			NewAllStreamParser parser = new NewAllStreamParser();
			result = parser.createCamera(connect_par);
			if (result != 0) {
				Log.e("CreateCamera", "CreateCamera success....");
				result = parser.connectCamera();
				if (result > 0) {
					Log.e("Camera_Connect", "Camera_Connect success....");
					result = parser.getAlarmMotion(detect);
					parser.disconnectCamera();
				}
			}
			parser.destroyCamera(ClientID);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return (int) result;
	}

	/**
	 * 获取移动侦测配置，连接参数中带有设备地址或设备ID时使用其中的通道号
	 */
	public int CameraGetAlarmMotionEx(String connect_par, int channel, TAlarmMotionDetect detect){
		long result = -1;
		try {
			// A fresh local parser is used, as in CameraGetAlarmMotion, so Newstreamparser is left
			// alone. destroyCamera runs even when creation failed. Example: a connect_par that
			// names a device ID uses its iChNo and ignores channel.
			NewAllStreamParser parser = new NewAllStreamParser();
			result = parser.createCamera(connect_par);
			if (result != 0) {
				Log.e("CreateCamera", "CreateCamera success....");
				result = parser.connectCamera();
				if (result > 0) {
					Log.e("Camera_Connect", "Camera_Connect success....");
					TDevNodeInfor infor = TDevNodeInfor.changeToTDevNodeInfor(connect_par, 2);
					if (TextUtils.isEmpty(infor.pAddress) && TextUtils.isEmpty(infor.pDevId)) {
						result = parser.getAlarmMotionEx(channel, detect);
					} else {
						result = parser.getAlarmMotionEx(infor.iChNo, detect);
					}
					parser.disconnectCamera();
				}
			}
			parser.destroyCamera(ClientID);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return (int) result;
	}

	/**
	 * Uses the shared parser. After a successful connect it reads the channel count without stop
	 * or disconnect, and destroyCamera runs on every path. The result is 0 for a failed create,
	 * the connect result, or the count.
	 */
	public int CameraGetDevChNum(String UMID, String sDevUserName, String sDevPwd){
		long result = -1;
		try {
			if (Newstreamparser == null) {
				Newstreamparser = new NewAllStreamParser();
			}
			result = Newstreamparser.createRtsCameraOfCloud(getVendorIdByUmid(UMID), UMID, sDevUserName, sDevPwd, 0, 1);
			if (result != 0) {
				Log.e("CreateCamera", "CreateCamera success....");
				result = Newstreamparser.connectCamera();
				if (result > 0) {
					Log.e("Camera_Connect", "Camera_Connect success....");
					result = Newstreamparser.getDevChNum();
				} else {
					Log.e("Camera_Connect", "Camera_Connect failed...." + result);
				}
			}
			Newstreamparser.destroyCamera(ClientID);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return (int) result;
	}

	public int CameraGetDevChNum(String connect_par){
		long result = -1;
		try {
			if (Newstreamparser == null) {
				Newstreamparser = new NewAllStreamParser();
			}
			// Stop, disconnect and release run after a successful connect; a failed connect is
			// released and returns its code.
			result = Newstreamparser.createCamera(connect_par);
			if (result != 0) {
				Log.e("CreateCamera", "CreateCamera success....");
				result = Newstreamparser.connectCamera();
				if (result > 0) {
					Log.e("Camera_Connect", "Camera_Connect success....");
					result = Newstreamparser.getDevChNum();
					Newstreamparser.stopCamera();
					Newstreamparser.disconnectCamera();
					Newstreamparser.destroyCamera(ClientID);
				} else {
					Log.e("Camera_Connect", "Camera_Connect failed...." + result);
					Newstreamparser.destroyCamera(ClientID);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return (int) result;
	}

	/**
	 * By address, with channel 0 and stream 1. Stop and disconnect run only after a successful
	 * connect, while destroyCamera runs on every path.
	 */
	public int CameraGetDevChNum(int iVendorId, String sDevAddr, int iDevPort, String sDevUserName, String sDevPwd){
		long result = -1;
		try {
			if (Newstreamparser == null) {
				Newstreamparser = new NewAllStreamParser();
			}
			result = Newstreamparser.createRtsCameraOfAddr(iVendorId, sDevAddr, iDevPort, sDevUserName, sDevPwd, 0, 1);
			if (result != 0) {
				Log.e("CreateCamera", "CreateCamera success....");
				result = Newstreamparser.connectCamera();
				if (result > 0) {
					Log.e("Camera_Connect", "Camera_Connect success....");
					result = Newstreamparser.getDevChNum();
					Newstreamparser.stopCamera();
					Newstreamparser.disconnectCamera();
				} else {
					Log.e("Camera_Connect", "Camera_Connect failed...." + result);
				}
			}
			Newstreamparser.destroyCamera(ClientID);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return (int) result;
	}

	/**
	 * A local parser is used as in the getter, so the long connection on Newstreamparser is left
	 * untouched.
	 */
	public int CameraSetAlarmMotion(String connect_par, TAlarmMotionDetect detect){
		long result = -1;
		try {
			NewAllStreamParser parser = new NewAllStreamParser();
			result = parser.createCamera(connect_par);
			if (result != 0) {
				Log.e("CreateCamera", "CreateCamera success....");
				result = parser.connectCamera();
				if (result > 0) {
					Log.e("Camera_Connect", "Camera_Connect success....");
					result = parser.setAlarmMotion(detect);
					parser.disconnectCamera();
				}
			}
			parser.destroyCamera(ClientID);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return (int) result;
	}

	public int KlGetPowerState(String connect_par){
		long result = -1;
		try {
			if (Newstreamparser == null) {
				Newstreamparser = new NewAllStreamParser();
			}
			// Pattern for the Kl methods: disconnect and release after a successful connect, and
			// release after a failed one. A create or connect failure returns 0 or the connect code.
			result = Newstreamparser.createCamera(connect_par);
			if (result != 0) {
				Log.e("CreateCamera", "CreateCamera success....");
				result = Newstreamparser.connectCamera();
				if (result > 0) {
					Log.e("Camera_Connect", "Camera_Connect success....");
					result = Newstreamparser.getPowerState();
					Newstreamparser.disconnectCamera();
					Newstreamparser.destroyCamera(ClientID);
				} else {
					Newstreamparser.destroyCamera(ClientID);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return (int) result;
	}

	public int KlPowerOff(String connect_par){
		long result = -1;
		try {
			if (Newstreamparser == null) {
				Newstreamparser = new NewAllStreamParser();
			}
			// The result is 0, the connect result, or the powerOff result. Nothing is returned
			// before the disconnect and destroy in the success branch.
			result = Newstreamparser.createCamera(connect_par);
			if (result != 0) {
				Log.e("CreateCamera", "CreateCamera success....");
				result = Newstreamparser.connectCamera();
				if (result > 0) {
					Log.e("Camera_Connect", "Camera_Connect success....");
					result = Newstreamparser.powerOff();
					Newstreamparser.disconnectCamera();
					Newstreamparser.destroyCamera(ClientID);
				} else {
					Newstreamparser.destroyCamera(ClientID);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return (int) result;
	}

	public int KlPowerOn(String connect_par){
		long result = -1;
		try {
			if (Newstreamparser == null) {
				Newstreamparser = new NewAllStreamParser();
			}
			result = Newstreamparser.createCamera(connect_par);
			if (result != 0) {
				Log.e("CreateCamera", "CreateCamera success....");
				result = Newstreamparser.connectCamera();
				if (result > 0) {
					Log.e("Camera_Connect", "Camera_Connect success....");
					result = Newstreamparser.powerOn();
					Newstreamparser.disconnectCamera();
					Newstreamparser.destroyCamera(ClientID);
				} else {
					Newstreamparser.destroyCamera(ClientID);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return (int) result;
	}

	public int KlGetBatteryState(String connect_par){
		long result = -1;
		try {
			if (Newstreamparser == null) {
				Newstreamparser = new NewAllStreamParser();
			}
			result = Newstreamparser.createCamera(connect_par);
			if (result != 0) {
				Log.e("CreateCamera", "CreateCamera success....");
				result = Newstreamparser.connectCamera();
				if (result > 0) {
					Log.e("Camera_Connect", "Camera_Connect success....");
					result = Newstreamparser.getBatteryState();
					Newstreamparser.disconnectCamera();
					Newstreamparser.destroyCamera(ClientID);
				} else {
					Newstreamparser.destroyCamera(ClientID);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return (int) result;
	}

	public int KlGetWorkState(String connect_par){
		long result = -1;
		try {
			if (Newstreamparser == null) {
				Newstreamparser = new NewAllStreamParser();
			}
			result = Newstreamparser.createCamera(connect_par);
			if (result != 0) {
				Log.e("CreateCamera", "CreateCamera success....");
				result = Newstreamparser.connectCamera();
				if (result > 0) {
					Log.e("Camera_Connect", "Camera_Connect success....");
					result = Newstreamparser.getWorkState();
					Newstreamparser.disconnectCamera();
					Newstreamparser.destroyCamera(ClientID);
				} else {
					Newstreamparser.destroyCamera(ClientID);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return (int) result;
	}

	public int KlSetWorkState(String connect_par, int state){
		long result = -1;
		try {
			if (Newstreamparser == null) {
				Newstreamparser = new NewAllStreamParser();
			}
			// state is forwarded to setWorkState without a range check.
			result = Newstreamparser.createCamera(connect_par);
			if (result != 0) {
				Log.e("CreateCamera", "CreateCamera success....");
				result = Newstreamparser.connectCamera();
				if (result > 0) {
					Log.e("Camera_Connect", "Camera_Connect success....");
					result = Newstreamparser.setWorkState(state);
					Newstreamparser.disconnectCamera();
					Newstreamparser.destroyCamera(ClientID);
				} else {
					Newstreamparser.destroyCamera(ClientID);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return (int) result;
	}

	public int KlSyncTime(String connect_par, TDateTime time){
		long result = -1;
		try {
			if (Newstreamparser == null) {
				Newstreamparser = new NewAllStreamParser();
			}
			// The given time is sent as it is; no clock is read here.
			result = Newstreamparser.createCamera(connect_par);
			if (result != 0) {
				Log.e("CreateCamera", "CreateCamera success....");
				result = Newstreamparser.connectCamera();
				if (result > 0) {
					Log.e("Camera_Connect", "Camera_Connect success....");
					result = Newstreamparser.syncTime(time);
					Newstreamparser.disconnectCamera();
					Newstreamparser.destroyCamera(ClientID);
				} else {
					Newstreamparser.destroyCamera(ClientID);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return (int) result;
	}

	public int KlControlDirection(String connect_par, int direction){
		long result = -1;
		try {
			if (Newstreamparser == null) {
				Newstreamparser = new NewAllStreamParser();
			}
			// direction is forwarded to controlDirection without a range check.
			result = Newstreamparser.createCamera(connect_par);
			if (result != 0) {
				Log.e("CreateCamera", "CreateCamera success....");
				result = Newstreamparser.connectCamera();
				if (result > 0) {
					Log.e("Camera_Connect", "Camera_Connect success....");
					result = Newstreamparser.controlDirection(direction);
					Newstreamparser.disconnectCamera();
					Newstreamparser.destroyCamera(ClientID);
				} else {
					Newstreamparser.destroyCamera(ClientID);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return (int) result;
	}

	public TDCleanPlanInfo[] KlGetCleanPlan(String connect_par){
		try {
			if (Newstreamparser == null) {
				Newstreamparser = new NewAllStreamParser();
			}
			// Returns null on any failure. destroyCamera runs on the success path and again on the
			// fall-through path.
			if (Newstreamparser.createCamera(connect_par) != 0) {
				Log.e("CreateCamera", "CreateCamera success....");
				if (Newstreamparser.connectCamera() > 0) {
					Log.e("Camera_Connect", "Camera_Connect success....");
					TDCleanPlanInfo[] infos = Newstreamparser.getCleanPlan();
					Newstreamparser.disconnectCamera();
					Newstreamparser.destroyCamera(ClientID);
					return infos;
				}
			}
			Newstreamparser.destroyCamera(ClientID);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * syncTime runs first and its result is discarded, so only setCleanPlan decides the return
	 * value. destroyCamera runs on every path.
	 */
	public int KlSetCleanPlan(String connect_par, TDCleanPlanInfo[] infos, TDateTime time, boolean bWeekNO){
		long result = -1;
		try {
			if (Newstreamparser == null) {
				Newstreamparser = new NewAllStreamParser();
			}
			result = Newstreamparser.createCamera(connect_par);
			if (result != 0) {
				Log.e("CreateCamera", "CreateCamera success....");
				result = Newstreamparser.connectCamera();
				if (result > 0) {
					Log.e("Camera_Connect", "Camera_Connect success....");
					Newstreamparser.syncTime(time);
					result = Newstreamparser.setCleanPlan(infos, bWeekNO);
					Newstreamparser.disconnectCamera();
				}
			}
			Newstreamparser.destroyCamera(ClientID);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return (int) result;
	}

	public String KlGetApPassword(String connect_par){
		try {
			if (Newstreamparser == null) {
				Newstreamparser = new NewAllStreamParser();
			}
			// A failed create returns null at once without destroyCamera. A failed connect
			// destroys and then returns null.
			if (Newstreamparser.createCamera(connect_par) == 0) {
				return null;
			}
			Log.e("CreateCamera", "CreateCamera success....");
			if (Newstreamparser.connectCamera() <= 0) {
				Newstreamparser.destroyCamera(ClientID);
				return null;
			}
			Log.e("Camera_Connect", "Camera_Connect success....");
			String apPassword = Newstreamparser.getApPassword();
			Newstreamparser.disconnectCamera();
			Newstreamparser.destroyCamera(ClientID);
			return apPassword;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public int KlSetApPassword(String connect_par, String apPassword){
		long result = -1;
		try {
			if (Newstreamparser == null) {
				Newstreamparser = new NewAllStreamParser();
			}
			// Returns 0 for a failed create, the connect result, or the setApPassword result
			// narrowed to int.
			result = Newstreamparser.createCamera(connect_par);
			if (result != 0) {
				Log.e("CreateCamera", "CreateCamera success....");
				result = Newstreamparser.connectCamera();
				if (result > 0) {
					Log.e("Camera_Connect", "Camera_Connect success....");
					result = Newstreamparser.setApPassword(apPassword);
					Newstreamparser.disconnectCamera();
					Newstreamparser.destroyCamera(ClientID);
				}
				Newstreamparser.destroyCamera(ClientID);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return (int) result;
	}

	/**
	 * This needs no client or camera, only a parser, which is created if missing. The SSID and
	 * password go straight to the native call.
	 */
	public int YXSmartWifiConfig(String ssid, String wifiPwd){
		if (Newstreamparser == null) {
			Newstreamparser = new NewAllStreamParser();
		}
		return Newstreamparser.YXSmartWifiConfig(ssid, wifiPwd);
	}

	public byte[] CallCustomFunc(String connect_par, int funcId, byte[] data){
		// result stays null unless both create and connect succeed. The stop, disconnect and
		// destroy after the try run even if an exception was thrown inside it.
		byte[] result = null;
		try {
			if (Newstreamparser == null) {
				Newstreamparser = new NewAllStreamParser();
			}
			if (Newstreamparser.createCamera(connect_par) != 0) {
				Log.e("CreateCamera", "CreateCamera success....");
				if (Newstreamparser.connectCamera() > 0) {
					Log.e("Camera_Connect", "Camera_Connect success....");
					result = Newstreamparser.callCustomFunc(funcId, data);
				}
				Newstreamparser.disconnectCamera();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The cleanup calls sit outside the try, so they run whether or not the camera was
		// created.
		Newstreamparser.stopCamera();
		Newstreamparser.disconnectCamera();
		Newstreamparser.destroyCamera(ClientID);
		return result;
	}

	public byte[] CallCustomFunc(String UMID, String sDevUserName, String sDevPwd, int funcId, byte[] data){
		// Same flow by UMID. The final cleanup here is only destroyCamera; there is no stop or
		// disconnect after the try.
		byte[] result = null;
		try {
			if (Newstreamparser == null) {
				Newstreamparser = new NewAllStreamParser();
			}
			if (PlayerClient_RTS_CreateCameraOfCloud(getVendorIdByUmid(UMID), UMID, sDevUserName, sDevPwd, 0, 1) != 0) {
				Log.e("CreateCamera", "CreateCamera success....");
				if (Newstreamparser.connectCamera() > 0) {
					Log.e("Camera_Connect", "Camera_Connect success....");
					result = Newstreamparser.callCustomFunc(funcId, data);
				}
				Newstreamparser.disconnectCamera();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// destroyCamera runs even when creation failed.
		Newstreamparser.destroyCamera(ClientID);
		return result;
	}

	/**
	 * 通过设备地址调用自定义功能，funcId同时作为通道号传入
	 */
	public byte[] CallCustomFunc(int iVendorId, String sDevAddr, int iDevPort, String sDevUserName, String sDevPwd, int funcId, byte[] data){
		// Creation by address uses funcId as the channel number and stream 1. Any failure leaves
		// result null.
		byte[] result = null;
		try {
			if (Newstreamparser == null) {
				Newstreamparser = new NewAllStreamParser();
			}
			if (PlayerClient_RTS_CreateCameraOfAddr(iVendorId, sDevAddr, iDevPort, sDevUserName, sDevPwd, funcId, 1) != 0) {
				Log.e("CreateCamera", "CreateCamera success....");
				if (Newstreamparser.connectCamera() > 0) {
					Log.e("Camera_Connect", "Camera_Connect success....");
					result = Newstreamparser.callCustomFunc(funcId, data);
				}
				Newstreamparser.disconnectCamera();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		Newstreamparser.destroyCamera(ClientID);
		return result;
	}

	public int CallCustomFuncEx(String connect_par, int funcId, byte[] data){
		// data must be non-null, because it is turned into a String before the try and a null
		// would throw outside the catch. The result is 0, the connect result, or the
		// callCustomFuncEx result.
		Log.i("custom", new String(data));
		long result = -1;
		try {
			if (Newstreamparser == null) {
				Newstreamparser = new NewAllStreamParser();
			}
			result = Newstreamparser.createCamera(connect_par);
			if (result != 0) {
				Log.e("CreateCamera", "CreateCamera success....");
				result = Newstreamparser.connectCamera();
				if (result > 0) {
					Log.e("Camera_Connect", "Camera_Connect success....");
					result = Newstreamparser.callCustomFuncEx(funcId, data);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		Newstreamparser.stopCamera();
		Newstreamparser.disconnectCamera();
		Newstreamparser.destroyCamera(ClientID);
		return (int) result;
	}

	public CFResponse CallCustomFuncExEx(String connect_par, int funcId, byte[] data){
		// Every CF* method sends its request through here, so each one opens and closes its own
		// camera connection. data must be non-null for the log line.
		Log.i("custom", new String(data));
		CFResponse response = null;
		try {
			if (Newstreamparser == null) {
				Newstreamparser = new NewAllStreamParser();
			}
			if (Newstreamparser.createCamera(connect_par) != 0) {
				Log.e("CreateCamera", "CreateCamera success....");
				if (Newstreamparser.connectCamera() > 0) {
					Log.e("Camera_Connect", "Camera_Connect success....");
					response = Newstreamparser.callCustomFuncExEx(funcId, data);
					// If callCustomFuncExEx returns null, this line throws. The catch
					// leaves response null, and the default -1 response is built below.
					Log.i("custom_response", response.responseJson);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		Newstreamparser.stopCamera();
		Newstreamparser.disconnectCamera();
		Newstreamparser.destroyCamera(ClientID);
		// Failure is signalled by ret -1 and never by null, so the CF* callers can read ret
		// without a null check.
		if (response == null) {
			response = new CFResponse();
			response.ret = -1;
		}
		return response;
	}

	public CFResponse CallCustomFuncExExHaveConnect(String connect_par, int funcId, byte[] data){
		// This uses the long connection through CameraConnect and leaves it open. Since
		// CameraConnect returns 1 while any connection exists, an open connection to another
		// device is used as it is.
		Log.i("custom", new String(data));
		CFResponse response = null;
		if (CameraConnect(connect_par) == 1) {
			response = Newstreamparser.callCustomFuncExEx(funcId, data);
		}
		if (response == null) {
			response = new CFResponse();
			response.ret = -1;
		}
		return response;
	}

	public byte[] CallCustomFuncData(){
		// Returns null when there is no parser or the native read throws. setDeviceStorageFormat
		// reads its reply through this.
		byte[] data = null;
		try {
			if (Newstreamparser != null) {
				data = Newstreamparser.CallCustomFuncData();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return data;
	}

	public int GetLoginStatus(){
		// Returns 0 without a parser, otherwise the native login status.
		if (Newstreamparser == null) {
			return 0;
		}
		return Newstreamparser.getLoginStatus();
	}

	public boolean SetClientPush(boolean enable){
		// Returns false without a parser, otherwise whatever setClientPush reports.
		if (Newstreamparser == null) {
			return false;
		}
		return Newstreamparser.setClientPush(enable);
	}

	public int CameraGetEmailConfig(String connect_par, TEmailConfig config){
		long result = -1;
		try {
			if (Newstreamparser == null) {
				Newstreamparser = new NewAllStreamParser();
			}
			// Unlike the Kl methods, destroyCamera here runs after every path, even after a failed
			// create. Only the disconnect is skipped when connect fails.
			result = Newstreamparser.createCamera(connect_par);
			if (result != 0) {
				Log.e("CreateCamera", "CreateCamera success....");
				result = Newstreamparser.connectCamera();
				if (result > 0) {
					Log.e("Camera_Connect", "Camera_Connect success....");
					result = Newstreamparser.getEmailConfig(config);
					Newstreamparser.disconnectCamera();
				}
			}
			Newstreamparser.destroyCamera(ClientID);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return (int) result;
	}

	public int CameraSetEmailConfig(String connect_par, TEmailConfig config){
		long result = -1;
		try {
			if (Newstreamparser == null) {
				Newstreamparser = new NewAllStreamParser();
			}
			// Same paths as the email getter. The config object is sent as given.
			result = Newstreamparser.createCamera(connect_par);
			if (result != 0) {
				Log.e("CreateCamera", "CreateCamera success....");
				result = Newstreamparser.connectCamera();
				if (result > 0) {
					Log.e("Camera_Connect", "Camera_Connect success....");
					result = Newstreamparser.setEmailConfig(config);
					Newstreamparser.disconnectCamera();
				}
			}
			Newstreamparser.destroyCamera(ClientID);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return (int) result;
	}

	/**
	 * ping一次指定地址
	 * @param host 地址
	 * @return 是否ping通
	 */
	public boolean ping(String host){
		// Runs the system ping with one echo request (-c 1) and -w 100, and reads all of its
		// output before waiting for it. Exit code 0 means reachable; any other code, an
		// IOException or an interrupt returns false.
		String result = null;
		Process process = null;
		try {
			// Passing a String array keeps host a single argument, so spaces in it do not split it
			// into extra arguments.
			process = Runtime.getRuntime().exec(new String[] { "ping", "-c", "1", "-w", "100", host });
			InputStream inputStream = process.getInputStream();
			BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
			StringBuffer buffer = new StringBuffer();
			String line;
			while ((line = reader.readLine()) != null) {
				buffer.append(line);
			}
			Log.d("------ping-----", "result content : " + buffer.toString());
			// The process's exit code is the only success signal; the output text is only logged.
			if (process.waitFor() == 0) {
				result = "success";
				return true;
			}
			result = "failed";
		} catch (IOException e) {
			result = "IOException";
		} catch (InterruptedException e) {
			result = "InterruptedException";
		} finally {
			// The finally block runs even after the return true in the try, so the process is
			// always destroyed and the result always logged.
			if (process != null)
				process.destroy();
			Log.d("----result---", "result = " + result);
		}
		return false;
	}

	public int CameraGetVideoWidgetAttribute(String connect_par, TVideoAttribute attribute){
		// Same per-call shape as the email methods: destroyCamera always runs, and disconnect runs
		// only after a successful connect.
		long result = -1;
		try {
			if (Newstreamparser == null) {
				Newstreamparser = new NewAllStreamParser();
			}
			result = Newstreamparser.createCamera(connect_par);
			if (result != 0) {
				Log.e("CreateCamera", "CreateCamera success....");
				result = Newstreamparser.connectCamera();
				if (result > 0) {
					Log.e("Camera_Connect", "Camera_Connect success....");
					result = Newstreamparser.getVideoWidgetAttribute(attribute);
					Newstreamparser.disconnectCamera();
				}
			}
			Newstreamparser.destroyCamera(ClientID);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return (int) result;
	}

	public int CameraSetVideoWidgetAttribute(String connect_par, TVideoAttribute attribute){
		long result = -1;
		try {
			if (Newstreamparser == null) {
				Newstreamparser = new NewAllStreamParser();
			}
			result = Newstreamparser.createCamera(connect_par);
			if (result != 0) {
				Log.e("CreateCamera", "CreateCamera success....");
				result = Newstreamparser.connectCamera();
				if (result > 0) {
					Log.e("Camera_Connect", "Camera_Connect success....");
					result = Newstreamparser.setVideoWidgetAttribute(attribute);
					Newstreamparser.disconnectCamera();
				}
			}
			Newstreamparser.destroyCamera(ClientID);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return (int) result;
	}

	/**
	 * The channel number and name are sent as given. The result is 0, the connect result, or the
	 * setChName result.
	 */
	public int CameraSetChName(String connect_par, int channel, String chName){
		long result = -1;
		try {
			if (Newstreamparser == null) {
				Newstreamparser = new NewAllStreamParser();
			}
			result = Newstreamparser.createCamera(connect_par);
			if (result != 0) {
				Log.e("CreateCamera", "CreateCamera success....");
				result = Newstreamparser.connectCamera();
				if (result > 0) {
					Log.e("Camera_Connect", "Camera_Connect success....");
					result = Newstreamparser.setChName(channel, chName);
					Newstreamparser.disconnectCamera();
				}
			}
			Newstreamparser.destroyCamera(ClientID);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return (int) result;
	}
	
	public TDevWifiInfor CameraGetWIFIConfigEx(String connect_par) {
		// Disconnecting first makes the following connect target connect_par. The connection stays
		// open afterwards, and null means the connect or the read failed.
		TDevWifiInfor info = null;
		
		CameraDisconnect();
		
		if(CameraConnect(connect_par)==1){
			info = Newstreamparser.getWifiConfig();
		}
		return info;
	}

	public int CameraSetWIFIConfigEx(String connect_par, TDevWifiInfor info) {
		// This does not disconnect first. It relies on the connection left by an earlier call when
		// that connection exists, and -1 means CameraConnect did not return 1.
		int ret = -1;
		if(CameraConnect(connect_par)==1){
			ret = Newstreamparser.setWifiConfig(info);
		}
		return ret;
	}

	/**
	 * 用于进行长连接，已连接时直接返回1
	 * @param connectpar 连接参数
	 * @return 1：连接成功 其它：连接失败
	 */
	public int CameraConnect(String connectpar){
		
		// Long-lived connection held on the shared Newstreamparser. While cameraHandle is non-zero
		// this returns 1 without creating anything, whatever connectpar names, so a caller that
		// targets a different device must call CameraDisconnect first. A failed connect releases
		// the camera. Return values: 1 means connected, 0 means createCamera failed, the
		// connectCamera result (not above 0) means connecting failed, and -1 means there is no
		// parser.
		long cid = -1;
		if(Newstreamparser != null){
			if(Newstreamparser.cameraHandle == 0){//没连接则进行连接
				cid = Newstreamparser.createCamera(connectpar);

				if (cid != 0) {
					LogOut.e("CreateCamera", "CreateCamera success....");
					cid = Newstreamparser.connectCamera();
					if (cid > 0) {
						LogOut.e("CreateCamera", "Camera_Connect success....");
						return 1;
					}
					LogOut.e("CameraConnect", "Camera_Connect failed....");
					Newstreamparser.destroyCamera(ClientID);
				}
			}else{//已连接
				cid = 1;
			}
		}
		return (int) cid;
	}
	
	public int RtsCameraConnect(int iVendorId,String sDevAddr,int iDevPort,String sDevUName,String sDevPWd){
		
		// Same logic as CameraConnect, but the camera is created by address with channel 0 and
		// stream 1. It returns 1, 0 for a failed create, the connect result, or -1 without a
		// parser.
		long cid = -1;
		if(Newstreamparser != null){
			if(Newstreamparser.cameraHandle == 0){//没连接则进行连接
				cid = PlayerClient_RTS_CreateCameraOfAddr(iVendorId, sDevAddr, iDevPort, sDevUName, sDevPWd, 0, 1);
				if (cid != 0) {
					LogOut.e("CreateCamera", "CreateCamera success....");
					cid = Newstreamparser.connectCamera();
					if(cid>0){
						LogOut.e("CreateCamera", "Camera_Connect success....");
						return 1;
					}else{
						LogOut.e("CameraConnect", "Camera_Connect failed....");
						Newstreamparser.destroyCamera(ClientID);
					}
				}
			}else{//已连接
				cid = 1;
			}
		}
		return (int) cid;
	}
	
	/**
	 * Returns -1 on every path, the same steps as CameraDisconnect (destroyCamera ignores its argument).
	 */
	public int RtsCameraDisconnect(){
		int result = -1;
		if(Newstreamparser !=null){
			Newstreamparser.disconnectCamera();
			Newstreamparser.destroyCamera(ClientID);
		}
		return result;
	}
	
	public TDevWifiInfor CameraGetWIFIConfigEx(int iVendorId,String sDevAddr,int iDevPort,String sDevUName,String sDevPWd) {
		TDevWifiInfor info = null;
		
		// Disconnects first, then reads over a fresh address connection that stays open.
		RtsCameraDisconnect();
		
		if(RtsCameraConnect(iVendorId, sDevAddr, iDevPort, sDevUName, sDevPWd)==1){
			info = Newstreamparser.getWifiConfig();
		}
		return info;
	}
	public TDevWifiInfor CameraGetWIFIConfigEx(String UMID,String username,String password) {
		TDevWifiInfor info = null;
		
		// Same as the address overload, but connecting by UMID through RtsCameraConnect.
		RtsCameraDisconnect();
		
		if(RtsCameraConnect(UMID,username,password)==1){
			info = Newstreamparser.getWifiConfig();
		}
		return info;
	}
	
	public int RtsCameraConnect(String umid,String username,String password){
		
		// Same reuse rule as CameraConnect: a non-zero cameraHandle returns 1 without checking
		// which UMID it belongs to.
		long cid = -1;
		if(Newstreamparser != null){
			if(Newstreamparser.cameraHandle == 0){//没连接则进行连接
				cid = PlayerClient_RTS_CreateCameraOfCloud((getVendorIdByUmid(umid)), umid, username, password, 0, 1);
				if (cid != 0) {
					LogOut.e("CreateCamera", "CreateCamera success....");
					cid = Newstreamparser.connectCamera();
					if(cid>0){
						LogOut.e("CreateCamera", "Camera_Connect success....");
						return 1;
					}else{
						LogOut.e("CameraConnect", "Camera_Connect failed....");
						Newstreamparser.destroyCamera(ClientID);
					}
				}
			}else{//已连接
				cid = 1;
			}
		}
		return (int) cid;
	}
	
	public int CameraSetWIFIConfigEx(String UMID,String username,String password,TDevWifiInfor info) {
		 // This does not disconnect first, so an already open connection is used for the write.
		 int ret = -1;
		
		if(RtsCameraConnect(UMID,username,password)==1){
			ret = Newstreamparser.setWifiConfig(info);
		}
		return ret;
	}
	
	public int CameraSetWIFIConfigEx(int iVendorId,String sDevAddr,int iDevPort,String sDevUName,String sDevPWd,TDevWifiInfor info) {
		 // Same as the UMID overload, but connecting by address.
		 int ret = -1;
		
		if(RtsCameraConnect(iVendorId, sDevAddr, iDevPort, sDevUName, sDevPWd)==1){
			ret = Newstreamparser.setWifiConfig(info);
		}
		return ret;
	}
	
	/**
	 * 断开与摄像机的长连接
	 */
	public int CameraDisconnect(){
		// Passes 1 to destroyCamera, where most methods here pass ClientID. Always returns -1.
		int result = -1;
		if(Newstreamparser !=null){
			Newstreamparser.disconnectCamera();
			Newstreamparser.destroyCamera(1);
		}
		return result;
	}
	
	/**
	 * 获取设备基本信息，先断开再重新连接设备
	 * @param info 里面包含摄像机基础配置信息
	 * @return
	 */
	public long CameraGetCameraSystemInfo(String connect_par,TDevSystemInfo info){
		
		// Disconnects, then connects to connect_par. Anything other than 1 from CameraConnect is
		// returned as it is, including 0 for a failed create. The connection stays open.
		CameraDisconnect();
		long ret = CameraConnect(connect_par);
		
		if(ret==1){
			return Newstreamparser.getCameraSystemInfo(info);
		}
		
		return ret;
		
	}
	
	/**
	 * 设置设备当前编码
	 * @param connect_par
	 * @param info
	 * @return
	 */
	public long CameraSetDevCode(String connect_par,TDevCodeInfo info){
		// A CameraConnect result of 0 is turned into -1, while other failures pass through.
		// Example: 0 gives -1, -3 gives -3, and 1 gives the setDevCode result.
		long ret = CameraConnect(connect_par);
		
		if(ret == 1){
			ret = Newstreamparser.setDevCode(info);					
		}else if(ret!=0){
			return ret;
		}else{
			return -1;
		}
		return ret;
	}
	
	/**
	 * 获取设备当前编码配置
	 * @param connect_par
	 * @param cCodeType 码流类型
	 * @return TDevCodeInfo
	 */
	public TDevCodeInfo CameraGetDevCode(String connect_par,int cCodeType){
		TDevCodeInfo info = null;
		
		// Disconnects first, so the code is read from connect_par's device. Null means a failed
		// connect or read.
		CameraDisconnect();
		
		if(CameraConnect(connect_par)==1){
			info = Newstreamparser.getDevCode(cCodeType);
			if(info!=null){
				LogOut.d("CameraGetDevCode", info.toString());
			}
		}
		return info;

	}
	
	/**
	 * 获取编码参数支持功能
	 * @param connect_par
	 * @param suport
	 * @return
	 */
	public long CameraGetCodeSuportParam(String connect_par,TDevCodeSuport suport){
		
		// Unlike CameraSetDevCode, a CameraConnect result of 0 is returned as 0, not mapped to -1.
		CameraDisconnect();
		long ret = CameraConnect(connect_par);
		
		if(ret==1){
			ret = Newstreamparser.getCodeSuportParam(suport);
		}else{
			return ret;
		}
		return ret;
	}
	
	public long CameraQueryDevVersion(String connect_par,String appID,TDevUpgradeInfo info){
		
		// Disconnects and reconnects, then queries the version with appID. A result of 0 from
		// CameraConnect is returned as 0.
		CameraDisconnect();
		long ret = CameraConnect(connect_par);
		
		if(ret == 1){
			ret = Newstreamparser.queryDevVersion(appID, info);
		}else{
			return ret;
		}
		return ret;
	}
	
	public long CameraSendUpgrade(String connect_par,TDevVersionInfo info){

		// This does not disconnect first; a connect result of 0 becomes -1.
		long ret = CameraConnect(connect_par);
		
		if(ret==1){
	
			ret = Newstreamparser.sendUpgrade(info);
		
			return ret;
		}else if(ret!=0){
			return ret;
		}else{
			return -1;
		}
		
	}
	
	
	/**
	 * 远程发起升级
	 * @param connect_par
	 * @param type
	 * @return
	 */
	public long CameraDownloadNewVersion(String connect_par,int type){
		
		// Same mapping as CameraSendUpgrade. type is passed to downloadNewVersion as given.
		long ret = CameraConnect(connect_par);
		
		if(ret==1){
			
			ret = Newstreamparser.downloadNewVersion(type);
			
			return ret;
		}else if(ret!=0){
			return ret;
		}else{
			return -1;
		}
		
	}
	
	/**
	 * 远程抓拍
	 * @param connect_par
	 * @param shot
	 * @return
	 */
	public int remoteSnapShot(String connect_par,TDevSnapShot shot){
		
		// A local parser is used, so the long connection on Newstreamparser is left untouched.
		// Disconnect and destroy run on every path.
		NewAllStreamParser  streamParser = new NewAllStreamParser();
		
		long cid = streamParser.createCamera(connect_par);
		if (cid != 0) {
			LogOut.e("CreateCamera", "CreateCamera success....");
			cid = streamParser.connectCamera();
		
			if (cid > 0) {
				LogOut.e("CreateCamera", "Camera_Connect success....");
				
				cid = streamParser.remoteSnapShot2(shot);
				
			} else {
				LogOut.e("CameraConnect", "Camera_Connect failed....");
				
			}
		} else {
			cid = -1;
		}
		
		streamParser.disconnectCamera();
		streamParser.destroyCamera(ClientID);
		
		// Only a remoteSnapShot2 result of exactly 0 with a non-null shot returns 0. Example: a
		// create failure sets cid to -1 and returns -1, and a snapshot result of 1 also returns
		// -1.
		if(cid==0&&shot!=null)
			return (int)cid;
		else
			return -1;
	}
	
	/**
	 * 获取录像计划
	 * @param connect_par 连接参数
	 * @param channel 通道号
	 * @param info  获取的录像计划
	 * @return
	 */
	public long CameraGetRecordPlan(String connect_par,int channel,TDevRecordPlanEx info){
		
		// Reuses or opens the long connection without disconnecting. 0 maps to -1, and the channel
		// is passed to getDevRecordPlan.
		long ret = CameraConnect(connect_par);
		if(ret ==1 ){
			ret = Newstreamparser.getDevRecordPlan(channel, info);
		}else if(ret!=0){
			return ret;
		}else{
			return -1;
		}
		return ret;
		
	}
	
	/**
	 * 设置录像计划
	 * @param connect_par
	 * @param info
	 * @return
	 */
	public long CameraSetRecordPlan(String connect_par,TDevRecordPlanEx info){
		// Same mapping as the getter: 0 becomes -1 and other non-1 results pass through.
		long ret = CameraConnect(connect_par);
		
		if(ret ==1 ){
			ret = Newstreamparser.setDevRecordPlan(info);
		}else if(ret!=0){
			return ret;
		}else{
			return -1;
		}
		
		return ret;
	}
	
	/**
	 * The three smart-switch calls are synchronized on this object, which LoginEx, Realse,
	 * RealseClient and PlayerClient_RTS_CreateClient also lock. Example: a SmartSwitchSendRequest
	 * during RealseClient's wait blocks for up to about 4 s.
	 */
	public synchronized int initSmartSwitch(String Appkey, int appId) {
		return Newstreamparser.initSmartSwitch(Appkey, appId);
	}
	
	public synchronized String SmartSwitchSendRequest(String inString, int channel) {
		return Newstreamparser.SmartSwitchSendRequest(inString, channel);
	}
	
	public synchronized int SmartSwitchStop() {
		return Newstreamparser.SmartSwitchStop();
	}
	
	public void setSwitchCallBack(SwitchCallBackDateListener listener) {
		// This is not synchronized, so the listener can be set while a smart-switch request holds
		// the monitor.
		Newstreamparser.setSwitchListener(listener);
	}

	/**
	 *获取设备支持的自定义功能列表
	 * @param connect_par 业务加密后的登陆参数。
	 * @return 设备支持的自定义功能列表
	 */
	public CFGetSupportFuncListResponse  getDeviceSupportCoustomFun(String connect_par){

		// Each CF* method here builds a request, sets Operation and Request_Type, serializes it
		// with toJsonString, and sends it as COUSTOM_FUNC_COMMAND through CallCustomFuncExEx. The
		// reply is then parsed with fastjson into the matching response class.
		CFResponse cfResponse;

		CFGetSupportListRequest cfGetSupportListRequest=new CFGetSupportListRequest();

		cfGetSupportListRequest.Operation= CFOpCodeDef.GET_SUPPORT_FUNCTION_LIST;
		cfGetSupportListRequest.Request_Type=CFOpCodeDef.OP_CODE_GET;
		String STRING_JSON=cfGetSupportListRequest.toJsonString();
		cfResponse =CallCustomFuncExEx(
				connect_par,
				CFOpCodeDef.COUSTOM_FUNC_COMMAND,
				STRING_JSON.getBytes());
		CFGetSupportFuncListResponse cfGetSupportFuncListResponse=new CFGetSupportFuncListResponse();
		// Only ret equal to RESPONSE_SUCCESS leads to parsing. Any other ret leaves the default
		// object with Result set to RESPONSE_FAIL.
		if (cfResponse.ret==CFOpCodeDef.RESPONSE_SUCCESS){
			try{
				// A parse exception leaves the default object and sets its Result to
				// RESPONSE_FAIL. A successful parse replaces the default object entirely.
				cfGetSupportFuncListResponse=JSON.parseObject(cfResponse.responseJson,CFGetSupportFuncListResponse.class);
			}catch (Exception e){
				cfGetSupportFuncListResponse.Result=CFOpCodeDef.RESPONSE_FAIL;
			}

		}else {
			cfGetSupportFuncListResponse.Result=CFOpCodeDef.RESPONSE_FAIL;
		}
		return cfGetSupportFuncListResponse;
	}
	/**
	 * 获取设备指定码流编码配置信息。
	 * @param connect_par 业务加密后的登陆参数
	 * @param channel 通道号
	 * @return 设备指定码流编码配置信息
	 */
	public CFGetCodeConfigResponse getDeviceCodeConfig(String connect_par,int channel){

		// The channel goes into a new CFChlidChannel as the request Value.
		CFResponse cfResponse;

		CFGetCodeConfigRequest cfGetCodeConfigRequest=new CFGetCodeConfigRequest();
		cfGetCodeConfigRequest.Operation=CFOpCodeDef.CODE_CONFIG;
		cfGetCodeConfigRequest.Request_Type=CFOpCodeDef.OP_CODE_GET;
		cfGetCodeConfigRequest.Value=new CFChlidChannel();
		cfGetCodeConfigRequest.Value.Channel=channel;

		String STRING_JSON=cfGetCodeConfigRequest.toJsonString();

		cfResponse =CallCustomFuncExEx(
				connect_par,
				CFOpCodeDef.COUSTOM_FUNC_COMMAND,
				STRING_JSON.getBytes());
		CFGetCodeConfigResponse cfGetCodeConfigResponse=new CFGetCodeConfigResponse();
		if (cfResponse.ret==CFOpCodeDef.RESPONSE_SUCCESS){
			try{
				cfGetCodeConfigResponse=JSON.parseObject(cfResponse.responseJson,CFGetCodeConfigResponse.class);
			}catch (Exception e){
				cfGetCodeConfigResponse.Result=CFOpCodeDef.RESPONSE_FAIL;
			}
		}else {
			cfGetCodeConfigResponse.Result=CFOpCodeDef.RESPONSE_FAIL;
		}

		return cfGetCodeConfigResponse;
	}

	/**
	 * 设置设备指定码流编码配置信息
	 * @param connect_par 业务加密后的登陆参数
	 * @param channel 通道号
	 * @param NET_DVR_COMPRESSIONCFG 设备码流编码配置信息
	 * @return 设备操作状态
	 */

	public CFComResponse setDeviceCodeConfig(String connect_par,int channel, CFCodeConfig NET_DVR_COMPRESSIONCFG){
		CFResponse cfResponse;

		CFSetCodeConfigRequest cfSetCodeConfigRequest=new CFSetCodeConfigRequest();
		// The caller's CFCodeConfig object is used as the Value and gets its Channel field
		// overwritten. A null config throws NullPointerException here.
		cfSetCodeConfigRequest.Operation=CFOpCodeDef.CODE_CONFIG;
		cfSetCodeConfigRequest.Request_Type=CFOpCodeDef.OP_CODE_SET;
		cfSetCodeConfigRequest.Value=NET_DVR_COMPRESSIONCFG;
		cfSetCodeConfigRequest.Value.Channel=channel;

		String STRING_JSON=cfSetCodeConfigRequest.toJsonString();

		cfResponse=CallCustomFuncExEx(
				connect_par,
				CFOpCodeDef.COUSTOM_FUNC_COMMAND,
				STRING_JSON.getBytes());
		CFComResponse cfComResponse=new CFComResponse();
		if (cfResponse.ret==CFOpCodeDef.RESPONSE_SUCCESS){
			try{
				cfComResponse=JSON.parseObject(cfResponse.responseJson,CFComResponse.class);
			}catch (Exception e){
				cfComResponse.Result=CFOpCodeDef.RESPONSE_FAIL;
			}
		}else {
			cfComResponse.Result=CFOpCodeDef.RESPONSE_FAIL;
		}

		return cfComResponse;
	}
	
	/**
	 * 获取设备有线网络配置信息
	 * @param connect_par 业务加密后的登陆参数。
	 * @return 设备有线网络配置信息
	 */
	public CFGetWiredNetResponse  getDeviceWiredNetConfig(String connect_par){

		CFResponse cfResponse;

		CFGetWiredNetRequest cfGetWiredNetRequest=new CFGetWiredNetRequest();
		// This wired-network request sends no Value, only the operation and the GET type.
		cfGetWiredNetRequest.Operation= CFOpCodeDef.WIRED_NET_CONFIG;
		cfGetWiredNetRequest.Request_Type=CFOpCodeDef.OP_CODE_GET;
		String STRING_JSON=cfGetWiredNetRequest.toJsonString();

		cfResponse =CallCustomFuncExEx(
				connect_par,
				CFOpCodeDef.COUSTOM_FUNC_COMMAND,
				STRING_JSON.getBytes());

		CFGetWiredNetResponse cfGetWiredNetResponse=new CFGetWiredNetResponse();
		if (cfResponse.ret==CFOpCodeDef.RESPONSE_SUCCESS){
			try{
				cfGetWiredNetResponse=JSON.parseObject(cfResponse.responseJson, CFGetWiredNetResponse.class);
			}catch (Exception e){
				cfGetWiredNetResponse.Result=CFOpCodeDef.RESPONSE_FAIL;
			}

		}else {
			cfGetWiredNetResponse.Result=CFOpCodeDef.RESPONSE_FAIL;
		}
		return cfGetWiredNetResponse;
	}

	/**
	 * 设置设备有线网络配置
	 * @param connect_par 业务加密后的登陆参数。
	 * @param NET_DVR_ETHERNET_V30 有线网络参数
	 * @return 设备操作状态
	 */
	public  CFComResponse setDeviceWiredNetConfig(String connect_par, CFWiredNet NET_DVR_ETHERNET_V30){

		CFResponse cfResponse;

		CFSetWiredNetRequest cfSetWiredNetRequest=new CFSetWiredNetRequest();
		// The caller's CFWiredNet object becomes the Value as it is, with no copy made here.
		cfSetWiredNetRequest.Operation= CFOpCodeDef.WIRED_NET_CONFIG;
		cfSetWiredNetRequest.Request_Type=CFOpCodeDef.OP_CODE_SET;
		cfSetWiredNetRequest.Value=NET_DVR_ETHERNET_V30;
		String STRING_JSON=cfSetWiredNetRequest.toJsonString();

		cfResponse=CallCustomFuncExEx(
				connect_par,
				CFOpCodeDef.COUSTOM_FUNC_COMMAND,
				STRING_JSON.getBytes());
		CFComResponse cfComResponse=new CFComResponse();
		if (cfResponse.ret==CFOpCodeDef.RESPONSE_SUCCESS){
			try{
				cfComResponse=JSON.parseObject(cfResponse.responseJson,CFComResponse.class);
			}catch (Exception e){
				cfComResponse.Result=CFOpCodeDef.RESPONSE_FAIL;
			}
		}else {
			cfComResponse.Result=CFOpCodeDef.RESPONSE_FAIL;
		}

		return cfComResponse;
	}
	
	/**
	 * 获取设备无线网络配置信息
	 * @param connect_par 业务加密后的登陆参数。
	 * @return 设备WIFI配置信息 CFGetWifiConfgResponse
	 */
	public CFGetWifiConfgResponse  getDeviceWifiConfig(String connect_par){

		CFResponse cfResponse;

		CFGetWifiConfigRequest cfGetWifiConfigRequest=new CFGetWifiConfigRequest();
		// As with the wired query, no Value is sent.
		cfGetWifiConfigRequest.Operation= CFOpCodeDef.WIFI_NET_CONFIG;
		cfGetWifiConfigRequest.Request_Type=CFOpCodeDef.OP_CODE_GET;
		String STRING_JSON=cfGetWifiConfigRequest.toJsonString();

		cfResponse =CallCustomFuncExEx(
				connect_par,
				CFOpCodeDef.COUSTOM_FUNC_COMMAND,
				STRING_JSON.getBytes());

		CFGetWifiConfgResponse cfGetWifiConfigResponse=new CFGetWifiConfgResponse();
		if (cfResponse.ret==CFOpCodeDef.RESPONSE_SUCCESS){
			try{
				cfGetWifiConfigResponse=JSON.parseObject(cfResponse.responseJson, CFGetWifiConfgResponse.class);
			}catch (Exception e){
				cfGetWifiConfigResponse.Result=CFOpCodeDef.RESPONSE_FAIL;
			}

		}else {
			cfGetWifiConfigResponse.Result=CFOpCodeDef.RESPONSE_FAIL;
		}
		return cfGetWifiConfigResponse;
	}
	
	/**
	 * 设置设备无线网络配置
	 * @param connect_par 业务加密后的登陆参数。
	 * @param wifi 无线网络参数 CFWifi
	 * @return 设备操作状态
	 */
	public  CFComResponse setDeviceWifiConfig(String connect_par, CFWifi wifi){

		CFResponse cfResponse;
		CFSetWifiConfigRequest cfSetWifiConfigRequest=new CFSetWifiConfigRequest();
		// The CFWifi argument becomes the Value unchanged.
		cfSetWifiConfigRequest.Operation= CFOpCodeDef.WIFI_NET_CONFIG;
		cfSetWifiConfigRequest.Request_Type=CFOpCodeDef.OP_CODE_SET;
		cfSetWifiConfigRequest.Value=wifi;
		String STRING_JSON=cfSetWifiConfigRequest.toJsonString();
		cfResponse=CallCustomFuncExEx(
				connect_par,
				CFOpCodeDef.COUSTOM_FUNC_COMMAND,
				STRING_JSON.getBytes());
		CFComResponse cfComResponse=new CFComResponse();
		if (cfResponse.ret==CFOpCodeDef.RESPONSE_SUCCESS){
			try{
				cfComResponse=JSON.parseObject(cfResponse.responseJson,CFComResponse.class);
			}catch (Exception e){
				cfComResponse.Result=CFOpCodeDef.RESPONSE_FAIL;
			}
		}else {
			cfComResponse.Result=CFOpCodeDef.RESPONSE_FAIL;
		}

		return cfComResponse;
	}
	
	/**
	 * 获取设备信息
	 * @param connect_par 业务加密后的登陆参数。
	 * @return 设备信息 CFGetDeviceInfoResponse
	 */
	public CFGetDeviceInfoResponse getDeviceInfo(String connect_par){

		CFResponse cfResponse;
		// The raw reply JSON is logged before parsing.
		CFGetDeviceInfoRequest deviceInfoRequest=new CFGetDeviceInfoRequest();
		deviceInfoRequest.Operation= CFOpCodeDef.DEVICE_MESSAGE;
		deviceInfoRequest.Request_Type=CFOpCodeDef.OP_CODE_GET;
		String STRING_JSON=deviceInfoRequest.toJsonString();

		cfResponse =CallCustomFuncExEx(
				connect_par,
				CFOpCodeDef.COUSTOM_FUNC_COMMAND,
				STRING_JSON.getBytes());

		CFGetDeviceInfoResponse cfGetDeviceInfoResponse=new CFGetDeviceInfoResponse();
		if (cfResponse.ret==CFOpCodeDef.RESPONSE_SUCCESS){
			try{
				String responseJson = cfResponse.responseJson;
				Log.i("coustom", responseJson);
				cfGetDeviceInfoResponse=JSON.parseObject(responseJson,CFGetDeviceInfoResponse.class);
			}catch (Exception e){
				cfGetDeviceInfoResponse.Result=CFOpCodeDef.RESPONSE_FAIL;
			}

		}else {
			cfGetDeviceInfoResponse.Result=CFOpCodeDef.RESPONSE_FAIL;
		}
		return cfGetDeviceInfoResponse;
	}
	
	
	/**
	 * 获取录像计划任务
	 * @param connect_par  业务加密后的登陆参数。
	 * @param channel    通道号
	 * @return		计划任务参数		CFGetRecordPlanResponse
	 */
	public CFGetRecordPlanResponse getDeviceRecordPlan(String connect_par,int channel){

		CFResponse cfResponse;

		// The channel is wrapped in a new CFChlidChannel, as in getDeviceCodeConfig.
		CFGetRecordPlanRequest cfGetRecordPlanRequest=new CFGetRecordPlanRequest();
		cfGetRecordPlanRequest.Operation=CFOpCodeDef.RECORD_PLAN;
		cfGetRecordPlanRequest.Request_Type=CFOpCodeDef.OP_CODE_GET;
		cfGetRecordPlanRequest.Value=new CFChlidChannel();
		cfGetRecordPlanRequest.Value.Channel=channel;

		String STRING_JSON=cfGetRecordPlanRequest.toJsonString();

		cfResponse =CallCustomFuncExEx(
				connect_par,
				CFOpCodeDef.COUSTOM_FUNC_COMMAND,
				STRING_JSON.getBytes());
		CFGetRecordPlanResponse cfGetRecordPlanResponse=new CFGetRecordPlanResponse();
		if (cfResponse.ret==CFOpCodeDef.RESPONSE_SUCCESS){
			try{
				cfGetRecordPlanResponse=JSON.parseObject(cfResponse.responseJson, CFGetRecordPlanResponse.class);
			}catch (Exception e){
				cfGetRecordPlanResponse.Result=CFOpCodeDef.RESPONSE_FAIL;
			}
		}else {
			cfGetRecordPlanResponse.Result=CFOpCodeDef.RESPONSE_FAIL;
		}

		return cfGetRecordPlanResponse;
	}
	
	/**
	 * 设置设备录像计划
	 * @param connect_par 业务加密后的登陆参数。
	 * @param recordPlan 录像计划参数
	 * @return 设备操作状态
	 */
	public  CFComResponse setDeviceWifiConfig(String connect_par, CFRecordPlan recordPlan){

		CFResponse cfResponse;

		// Despite the name, this overload sends a RECORD_PLAN SET request. Java picks it over the
		// CFWifi overload from the CFRecordPlan argument type.
		CFSetRecordPlanRequest cfSetRecordPlanRequest=new CFSetRecordPlanRequest();
		cfSetRecordPlanRequest.Operation= CFOpCodeDef.RECORD_PLAN;
		cfSetRecordPlanRequest.Request_Type=CFOpCodeDef.OP_CODE_SET;
		cfSetRecordPlanRequest.Value=recordPlan;

		String STRING_JSON=cfSetRecordPlanRequest.toJsonString();

		cfResponse=CallCustomFuncExEx(
				connect_par,
				CFOpCodeDef.COUSTOM_FUNC_COMMAND,
				STRING_JSON.getBytes());
		CFComResponse cfComResponse=new CFComResponse();
		if (cfResponse.ret==CFOpCodeDef.RESPONSE_SUCCESS){
			try{
				cfComResponse=JSON.parseObject(cfResponse.responseJson,CFComResponse.class);
			}catch (Exception e){
				cfComResponse.Result=CFOpCodeDef.RESPONSE_FAIL;
			}
		}else {
			cfComResponse.Result=CFOpCodeDef.RESPONSE_FAIL;
		}

		return cfComResponse;
	}
	
	/**
	 * 获取设备硬盘信息
	 * @param connect_par 业务加密后的登陆参数。
	 * @return 设备硬盘信息 CFGetStorageInfoResponse
	 */
	public CFGetStorageInfoResponse getDeviceStorageInfo(String connect_par){

		CFResponse cfResponse;
		// The storage query is a GET whose Child is STORAGE_GET_INFO.
		CFGetStorageInfoRequest storageInfoRequest=new CFGetStorageInfoRequest();
		storageInfoRequest.Operation=CFOpCodeDef.STORAGE_MESSAGE;
		storageInfoRequest.Request_Type=CFOpCodeDef.OP_CODE_GET;
		storageInfoRequest.Value=new CFChlidCommand();
		storageInfoRequest.Value.Child=CFOpCodeDef.STORAGE_GET_INFO;
		String STRING_JSON=storageInfoRequest.toJsonString();

		cfResponse =CallCustomFuncExEx(
				connect_par,
				CFOpCodeDef.COUSTOM_FUNC_COMMAND,
				STRING_JSON.getBytes());

		CFGetStorageInfoResponse cfGetStorageInfoResponse=new CFGetStorageInfoResponse();
		if (cfResponse.ret==CFOpCodeDef.RESPONSE_SUCCESS){
			try{
				cfGetStorageInfoResponse=JSON.parseObject(cfResponse.responseJson, CFGetStorageInfoResponse.class);
			}catch (Exception e){
				cfGetStorageInfoResponse.Result=CFOpCodeDef.RESPONSE_FAIL;
			}

		}else {
			cfGetStorageInfoResponse.Result=CFOpCodeDef.RESPONSE_FAIL;
		}
		return cfGetStorageInfoResponse;
	}
	
	/**
	 * 设备硬盘格式化
	 * @param connect_par 业务加密后的登陆参数。
	 * @return 设备操作状态
	 */
	public CFComResponse setDeviceStorageFormat(String connect_par){

		CFResponse cfResponse;
		// The request class is CFGetStorageFormatRequest, but the type is SET and the Child is
		// STORAGE_FORMAT.
		CFGetStorageFormatRequest storageFormatRequest=new CFGetStorageFormatRequest();
		storageFormatRequest.Operation=CFOpCodeDef.STORAGE_MESSAGE;
		storageFormatRequest.Request_Type=CFOpCodeDef.OP_CODE_SET;
		storageFormatRequest.Value=new CFChlidCommand();
		storageFormatRequest.Value.Child=CFOpCodeDef.STORAGE_FORMAT;
		String STRING_JSON=storageFormatRequest.toJsonString();

		cfResponse =CallCustomFuncExEx(
				connect_par,
				CFOpCodeDef.COUSTOM_FUNC_COMMAND,
				STRING_JSON.getBytes());

		CFComResponse cfComResponse=new CFComResponse();
		if (cfResponse.ret==CFOpCodeDef.RESPONSE_SUCCESS){
			try{
				// This parses the bytes from CallCustomFuncData, not responseJson, and reads them
				// after CallCustomFuncExEx has already stopped and released the camera. A null
				// from CallCustomFuncData makes new String throw, and the catch then sets
				// RESPONSE_FAIL.
				cfComResponse=JSON.parseObject(new String(CallCustomFuncData()), CFComResponse.class);
			}catch (Exception e){
				cfComResponse.Result=CFOpCodeDef.RESPONSE_FAIL;
			}

		}else {
			cfComResponse.Result=CFOpCodeDef.RESPONSE_FAIL;
		}
		return cfComResponse;
	}
	
	/**
	 * 获取摄像机图像配置
	 * @param connect_par 业务加密后的登陆参数。
	 * @param channel 通道号
	 * @return 摄像机图像配置
	 */
	public CFGetVideoImgConfigResponse  getDeviceVideoImgConfig(String connect_par,int channel){

		CFResponse cfResponse;
		// The channel goes into the request Value. The same channel is also put into the default
		// response below.
		CFGetVideoImgConfigRequest getVideoImgConfigRequest=new CFGetVideoImgConfigRequest();
		getVideoImgConfigRequest.Operation=CFOpCodeDef.IMAGE_MANAGEMENT;
		getVideoImgConfigRequest.Request_Type=CFOpCodeDef.OP_CODE_GET;
		getVideoImgConfigRequest.Value=new CFChlidChannel();
		getVideoImgConfigRequest.Value.Channel=channel;
		String STRING_JSON=getVideoImgConfigRequest.toJsonString();

		cfResponse =CallCustomFuncExEx(
				connect_par,
				CFOpCodeDef.COUSTOM_FUNC_COMMAND,
				STRING_JSON.getBytes());

		CFGetVideoImgConfigResponse cfGetVideoImgConfigResponse=new CFGetVideoImgConfigResponse();
		// This channel is kept only when no parse happens or the parse fails. A successful parse
		// replaces the whole object, Value included.
		cfGetVideoImgConfigResponse.Value.Channel=channel;
		if (cfResponse.ret==CFOpCodeDef.RESPONSE_SUCCESS){
			try{
				cfGetVideoImgConfigResponse=JSON.parseObject(cfResponse.responseJson, CFGetVideoImgConfigResponse.class);
			}catch (Exception e){
				cfGetVideoImgConfigResponse.Result=CFOpCodeDef.RESPONSE_FAIL;
			}

		}else {
			cfGetVideoImgConfigResponse.Result=CFOpCodeDef.RESPONSE_FAIL;
		}
		return cfGetVideoImgConfigResponse;
	}
	
	/**
	 * 设置摄像机图像配置
	 * @param connect_par 业务加密后的登陆参数。
	 * @param img 图像配置参数
	 * @return  设备操作状态
	 */
	public  CFComResponse setDeviceVideoImgConfig(String connect_par,CFVideoImg img){

		CFResponse cfResponse;
		// The CFVideoImg argument is sent as the Value unchanged.
		CFSetVideoImgConfigRequest setVideoImgConfigRequest=new CFSetVideoImgConfigRequest();
		setVideoImgConfigRequest.Operation=CFOpCodeDef.IMAGE_MANAGEMENT;
		setVideoImgConfigRequest.Request_Type=CFOpCodeDef.OP_CODE_SET;
		setVideoImgConfigRequest.Value=img;
		String STRING_JSON=setVideoImgConfigRequest.toJsonString();
		cfResponse=CallCustomFuncExEx(
				connect_par,
				CFOpCodeDef.COUSTOM_FUNC_COMMAND,
				STRING_JSON.getBytes());
		CFComResponse cfComResponse=new CFComResponse();
		if (cfResponse.ret==CFOpCodeDef.RESPONSE_SUCCESS){
			try{
				cfComResponse=JSON.parseObject(cfResponse.responseJson,CFComResponse.class);
			}catch (Exception e){
				cfComResponse.Result=CFOpCodeDef.RESPONSE_FAIL;
			}
		}else {
			cfComResponse.Result=CFOpCodeDef.RESPONSE_FAIL;
		}

		return cfComResponse;
	}
	
	/**
	 * 设置设备重启
	 * @param connect_par 业务加密后的登陆参数。
	 * @return 设备操作状态
	 */
	public  CFComResponse setDeviceRestart(String connect_par){

		CFResponse cfResponse;
		// Value is not created here; it must already exist in the new request object, or setting
		// Child throws NullPointerException.
		CFSetDeviceRestartRequest setDeviceRestartRequest=new CFSetDeviceRestartRequest();
		setDeviceRestartRequest.Operation=CFOpCodeDef.DEVICE_MANAGEMENT;
		setDeviceRestartRequest.Request_Type=CFOpCodeDef.OP_CODE_SET;
		setDeviceRestartRequest.Value.Child=CFOpCodeDef.DEVICE_RESTART;
		String STRING_JSON= setDeviceRestartRequest.toJsonString();
		cfResponse=CallCustomFuncExEx(
				connect_par,
				CFOpCodeDef.COUSTOM_FUNC_COMMAND,
				STRING_JSON.getBytes());
		CFComResponse cfComResponse=new CFComResponse();
		if (cfResponse.ret==CFOpCodeDef.RESPONSE_SUCCESS){
			try{
				cfComResponse=JSON.parseObject(cfResponse.responseJson,CFComResponse.class);
			}catch (Exception e){
				cfComResponse.Result=CFOpCodeDef.RESPONSE_FAIL;
			}
		}else {
			cfComResponse.Result=CFOpCodeDef.RESPONSE_FAIL;
		}

		return cfComResponse;
	}
	
	/**
	 * 设备恢复出厂设置
	 * @param connect_par 业务加密后的登陆参数。
	 * @return 设备操作状态
	 */
	public  CFComResponse setDeviceRecovery(String connect_par){

		CFResponse cfResponse;
		CFSetDeviceRecoveryRequest setDeviceRecoveryRequest=new CFSetDeviceRecoveryRequest();
		setDeviceRecoveryRequest.Operation=CFOpCodeDef.DEVICE_MANAGEMENT;
		setDeviceRecoveryRequest.Request_Type=CFOpCodeDef.OP_CODE_SET;
		// Child comes from this class's non-final NPC_D_CHILD_JSON_MANAGE_FUNCID_RESET field, not
		// from a CFOpCodeDef constant.
		setDeviceRecoveryRequest.Value.Child=NPC_D_CHILD_JSON_MANAGE_FUNCID_RESET;
		String STRING_JSON=setDeviceRecoveryRequest.toJsonString();
		cfResponse=CallCustomFuncExEx(
				connect_par,
				CFOpCodeDef.COUSTOM_FUNC_COMMAND,
				STRING_JSON.getBytes());
		CFComResponse cfComResponse=new CFComResponse();
		if (cfResponse.ret==CFOpCodeDef.RESPONSE_SUCCESS){
			try{
				cfComResponse=JSON.parseObject(cfResponse.responseJson,CFComResponse.class);
			}catch (Exception e){
				cfComResponse.Result=CFOpCodeDef.RESPONSE_FAIL;
			}
		}else {
			cfComResponse.Result=CFOpCodeDef.RESPONSE_FAIL;
		}

		return cfComResponse;
	}
	
	/**
	 * 获取设备最新版本号
	 * @param connect_par 业务加密后的登陆参数。
	 * @param nsv 设备当前版本号
	 * @return  设备最新版本号
	 */
	public CFCheckUpdateResponse checkDeviceUpdate(String connect_par,String nsv){

		CFResponse cfResponse;

		// The current version string goes in a new CFLastVersion under nsv.
		CFCheckUpdateRequest cfCheckUpdateRequest=new CFCheckUpdateRequest();

		cfCheckUpdateRequest.Operation=CFOpCodeDef.CHECK_UPDATE;
		cfCheckUpdateRequest.Request_Type=CFOpCodeDef.OP_CODE_GET;
		cfCheckUpdateRequest.Value=new CFLastVersion();
		cfCheckUpdateRequest.Value.nsv=nsv;
		String STRING_JSON=cfCheckUpdateRequest.toJsonString();
		cfResponse =CallCustomFuncExEx(
				connect_par,
				CFOpCodeDef.COUSTOM_FUNC_COMMAND,
				STRING_JSON.getBytes());
		CFCheckUpdateResponse cfCheckUpdateResponse=new CFCheckUpdateResponse();
		if (cfResponse.ret==CFOpCodeDef.RESPONSE_SUCCESS){
			try{
				cfCheckUpdateResponse=JSON.parseObject(cfResponse.responseJson,CFCheckUpdateResponse.class);
			}catch (Exception e){
				cfCheckUpdateResponse.Result=CFOpCodeDef.RESPONSE_FAIL;
			}

		}else {
			cfCheckUpdateResponse.Result=CFOpCodeDef.RESPONSE_FAIL;
		}
		return cfCheckUpdateResponse;
	}
	
	/**
	 * 设备升级
	 * @param connect_par 业务加密后的登陆参数。
	 * @param update_info CFUpdateInfo
	 * @return 设备操作状态
	 */
	public CFSetUpdateResponse  setDeviceUpdate(String connect_par,CFUpdateInfo update_info){

		CFResponse cfResponse;
		// The CFUpdateInfo argument is sent as the Value unchanged.
		CFSetDeviceUpdateRequest setDeviceUpdateRequest=new CFSetDeviceUpdateRequest();

		setDeviceUpdateRequest.Operation=CFOpCodeDef.REQUEST_UPDATE;
		setDeviceUpdateRequest.Request_Type=CFOpCodeDef.OP_CODE_SET;
		setDeviceUpdateRequest.Value = update_info;
		String STRING_JSON=setDeviceUpdateRequest.toJsonString();
		cfResponse= CallCustomFuncExEx(
				connect_par,
				CFOpCodeDef.COUSTOM_FUNC_COMMAND,
				STRING_JSON.getBytes());
		CFSetUpdateResponse cfSetUpdateResponse=new CFSetUpdateResponse();
		if (cfResponse.ret== CFOpCodeDef.RESPONSE_SUCCESS){
			try{
				cfSetUpdateResponse=JSON.parseObject(cfResponse.responseJson, CFSetUpdateResponse.class);
			}catch (Exception e){
				cfSetUpdateResponse.Result=CFOpCodeDef.RESPONSE_FAIL;
			}
		}else {
			cfSetUpdateResponse.Result=CFOpCodeDef.RESPONSE_FAIL;
		}

		return cfSetUpdateResponse;
	}

	/**
	 * 获取设备升级进度
	 * @param connect_par 业务加密后的登陆参数。
	 * @param ugid 设备升级任务ID。
	 * @return	升级进度参数 CFGetUpdateProcessResponse
	 */
	public CFGetUpdateProcessResponse getDeviceUpdateProcess(String connect_par,int ugid){

		CFResponse cfResponse;
		// ugid goes in a new CFSetUpdateResult. Progress is reported per upgrade task ID.
		CFGetUpdateProcessRequest getUpdateProcessRequest=new CFGetUpdateProcessRequest();
		getUpdateProcessRequest.Operation=CFOpCodeDef.GET_UPDATE_PROGRESS;
		getUpdateProcessRequest.Request_Type=CFOpCodeDef.OP_CODE_GET;
		getUpdateProcessRequest.Value=new CFSetUpdateResult();
		getUpdateProcessRequest.Value.ugid=ugid;
		String STRING_JSON=getUpdateProcessRequest.toJsonString();
		cfResponse =CallCustomFuncExEx(
				connect_par,
				CFOpCodeDef.COUSTOM_FUNC_COMMAND,
				STRING_JSON.getBytes());
		CFGetUpdateProcessResponse getUpdateProcessResponse=new CFGetUpdateProcessResponse();
		if (cfResponse.ret==CFOpCodeDef.RESPONSE_SUCCESS){
			try{
				getUpdateProcessResponse=JSON.parseObject(cfResponse.responseJson, CFGetUpdateProcessResponse.class);
			}catch (Exception e){
				getUpdateProcessResponse.Result=CFOpCodeDef.RESPONSE_FAIL;
			}
		}else {
			getUpdateProcessResponse.Result=CFOpCodeDef.RESPONSE_FAIL;
		}

		return getUpdateProcessResponse;
	}

	/**
	 * 设备开始/停止远程录像
	 * @param connect_par 业务加密后的登陆参数。
	 * @param swtich 开关值
	 * @return 远程录像结果
	 */
	public CFSetRemoteRecordResponse  setDeviceRemoteRecord(String connect_par,int swtich){

		CFResponse cfResponse;
		// The switch value is sent unchanged in a new CFRemoteRecord.
		CFSetRemoteRecordRequest remoteRecordRequest=new CFSetRemoteRecordRequest();
		remoteRecordRequest.Operation=CFOpCodeDef.REMOTE_RECORD;
		remoteRecordRequest.Request_Type=CFOpCodeDef.OP_CODE_SET;
		remoteRecordRequest.Value=new CFRemoteRecord();
		remoteRecordRequest.Value.swtich=swtich;
		String STRING_JSON=remoteRecordRequest.toJsonString();
		cfResponse =CallCustomFuncExEx(
				connect_par,
				CFOpCodeDef.COUSTOM_FUNC_COMMAND,
				STRING_JSON.getBytes());
		CFSetRemoteRecordResponse remoteRecordResponse=new CFSetRemoteRecordResponse();
		if (cfResponse.ret==CFOpCodeDef.RESPONSE_SUCCESS){
			try{
				remoteRecordResponse=JSON.parseObject(cfResponse.responseJson,CFSetRemoteRecordResponse.class);
			}catch (Exception e){
				remoteRecordResponse.Result=CFOpCodeDef.RESPONSE_FAIL;
			}

		}else {
			remoteRecordResponse.Result=CFOpCodeDef.RESPONSE_FAIL;
		}
		return remoteRecordResponse;
	}
	
	/**
	 * 设备远程拍照
	 * @param connect_par 业务加密后的登陆参数。
	 * @return 操作状态返回
	 */
	public CFComResponse setDeviceRemoteSnap(String connect_par){
		CFResponse cfResponse;
		// No Value is set; the request carries only the operation and the SET type.
		CFSetRemoteSnapRequest remoteSnapRequest=new CFSetRemoteSnapRequest();
		remoteSnapRequest.Operation=CFOpCodeDef.REMOTE_SNAP;
		remoteSnapRequest.Request_Type=CFOpCodeDef.OP_CODE_SET;
		String STRING_JSON=remoteSnapRequest.toJsonString();
		cfResponse =CallCustomFuncExEx(
				connect_par,
				CFOpCodeDef.COUSTOM_FUNC_COMMAND,
				STRING_JSON.getBytes());
		CFComResponse remoteSnapResponse=new CFComResponse();
		if (cfResponse.ret==CFOpCodeDef.RESPONSE_SUCCESS){
			try{
				// The reply is parsed as CFSetRemoteRecordResponse, a subclass of CFComResponse.
				remoteSnapResponse=JSON.parseObject(cfResponse.responseJson,CFSetRemoteRecordResponse.class);
			}catch (Exception e){
				remoteSnapResponse.Result=CFOpCodeDef.RESPONSE_FAIL;
			}

		}else {
			remoteSnapResponse.Result=CFOpCodeDef.RESPONSE_FAIL;
		}
		return remoteSnapResponse;
	}
	
	
	//--------------------人脸识别--------------------
	
	/**
	 * 添加用户图片，设备版本号不大于532时使用旧接口
	 * @param connect_par 业务加密后的登陆参数。
	 * @param imgStruct  用户信息
	 * @param savepath 图片路径
	 * @return -1=连接参数为空或版本号未知，-2=文件不存在
	 */
	public int addUserImg(String connect_par,AddImgStruct imgStruct,String savepath) {
		// Checks run in this order: empty connect_par gives -1, then a missing file gives -2,
		// replacing the -1. The device is contacted only when result is still 0. Example: device
		// version 500 uses addUserImg, and 600 uses addUserImg2.
		int result = 0;
		if (TextUtils.isEmpty(connect_par)) {
			LogUtil.LOGD("conn_parm emputy");
			result = -1;
		}
		if (!new File(savepath).exists()) {
			LogUtil.LOGD("file not exsit");
			result = -2;
		}
		// When CameraGetDevInfo fails, result stays 0 and is returned as 0.
		if (result == 0 && CameraGetDevInfo(connect_par) == 0) {
			if (Newstreamparser.devVersionNo != -1) {
				if (Newstreamparser.devVersionNo <= 532) {
					result = Newstreamparser.addUserImg(imgStruct, savepath);
				} else {
					result = Newstreamparser.addUserImg2(imgStruct,savepath);
				}
			} else {
				result = -1;
			}
		}
		return result;
	}

	/**
	 * 删除用户图片
	 * @param connect_parm 业务加密后的登陆参数
	 * @param delStruct 删除用户图片信息
	 */
	public  int deleteUserImg(String connect_parm,DelImgStruct delStruct){
		// Returns 0 for an empty connect_parm and for a failed CameraGetDevInfo, -1 when the
		// version is unknown, and otherwise the delete result for that version.
		if (TextUtils.isEmpty(connect_parm)) {
			LogUtil.LOGD("conn_parm emputy");
			return 0;
		} else if (CameraGetDevInfo(connect_parm) == 0) {
			if (Newstreamparser.devVersionNo != -1) {
				if (Newstreamparser.devVersionNo <= 532) {
					return Newstreamparser.delUserImg(delStruct);
				} else {
					return Newstreamparser.delUserImg2(delStruct);
				}
			} else{
				return -1;
			}		
		}
		return 0;
	}
	
	/**
	 * 获取设备已有的用户图片列表
	 * @param connect_par 业务加密后的登陆参数。
	 * @param power
	 * @return
	 */
	public ArrayList<UserImgStruct> getAllUserImg(String connect_par,int power){
		// Versions up to 532 ignore the group; newer ones pass 0 as the group serial to
		// getUserImgList2. Any failure returns null.
		if (TextUtils.isEmpty(connect_par)) {
			LogUtil.LOGD("conn_parm emputy");
		} else if (CameraGetDevInfo(connect_par) == 0) {
			if (Newstreamparser.devVersionNo != -1) {
				if (Newstreamparser.devVersionNo <= 532) {
					return Newstreamparser.getUserImgList(power);
				} else {
					return Newstreamparser.getUserImgList2(power, 0);
				}
			} 
		}
		return null;
	}
	
	
	/**
	 *获取设备已有的用户图片列表
	 * @param connect_par 业务加密后的登陆参数。
	 * @param power 权限
	 * @param Serial 人员组编号
	 * @return
	 */
	public ArrayList<UserImgStruct> getAllUserImg(String connect_par,int power,int Serial){
		// Serial is sent only to devices above version 532. Older devices get the same call as the
		// two-argument overload.
		if (TextUtils.isEmpty(connect_par)) {
			LogUtil.LOGD("conn_parm emputy");
		} else if (CameraGetDevInfo(connect_par) == 0) {
			if (Newstreamparser.devVersionNo != -1) {
				if (Newstreamparser.devVersionNo <= 532) {
					return Newstreamparser.getUserImgList(power);
				} else {
					return Newstreamparser.getUserImgList2(power, Serial);
				}
			} 
		}
		return null;
	}
	
	/**
	 * 获取用户图片
	 * @param connect_parm 业务加密后的登陆参数
	 * @param infoStruct  用户图片
	 * @return 没获取成功，返回null
	 */
	public Bitmap getUserImgByIndex(String connect_parm,UserImgStruct infoStruct){
		// The image bytes come from the version-matched native call, and CommenUtil turns them
		// into a Bitmap. Any earlier failure returns null.
		if (TextUtils.isEmpty(connect_parm)) {
			LogUtil.LOGD("conn_parm emputy");
		} else if (CameraGetDevInfo(connect_parm) == 0) {
			if (Newstreamparser.devVersionNo != -1) {
				if (Newstreamparser.devVersionNo <= 532) {
					byte[] data = Newstreamparser.getUserImg(infoStruct);
					return CommenUtil.getBitmapFromByte(data);
				}else{
					byte[] data = Newstreamparser.getUserImg2(infoStruct);
					return CommenUtil.getBitmapFromByte(data);
				}
			}
		}
		return null;
	}
	
	/**
	 * 获取对比图片（设备主动推送过来的对比图片）
	 * @param pJLCompare 识别信息
	 * @return
	 */
	public UserImgCompareInfo JLImageCompareInfo(long pJLCompare,int iDataLen){
		// These four convert a native pointer and length into Java objects. They need no client or
		// camera, only a parser, which is created if missing.
		if(Newstreamparser == null){
			Newstreamparser = new NewAllStreamParser();
		}
		return Newstreamparser.NativeChangeCompareImg(pJLCompare,iDataLen);
	}
	
	/**
	 *获取对比图片（设备主动推送过来的对比图片）
	 * @param pJLCompare 识别信息
	 */
	public UserImgCompareInfo JLImageCompareInfo2(long pJLCompare,int iDataLen){
		// Same as JLImageCompareInfo, but through NativeChangeCompareImg2.
		if(Newstreamparser == null){
			Newstreamparser = new NewAllStreamParser();
		}
		return Newstreamparser.NativeChangeCompareImg2(pJLCompare,iDataLen);
	}
	
	/**
	 *获取抓拍图片（设备主动推送过来的抓拍图片）
	 * @param pJLCompare 识别信息
	 */
	public UserImgSnapImgInfo JLImageSnapInfo(long pJLCompare,int iDataLen){
		if(Newstreamparser == null){
			Newstreamparser = new NewAllStreamParser();
		}
		return Newstreamparser.NativeChangeSnapImg(pJLCompare,iDataLen);
	}
	
	/**
	 * 获取抓拍图片（设备主动推送过来的抓拍图片）
	 * @param pJLCompare 识别信息
	 * @return
	 */
	public UserImgSnapImgInfo JLImageSnapInfo2(long pJLCompare,int iDataLen){
		if(Newstreamparser == null){
			Newstreamparser = new NewAllStreamParser();
		}
		return Newstreamparser.NativeChangeSnapImg2(pJLCompare,iDataLen);
	}
	
	/**
	 * 获取设备中考勤设置
	 * @param connect_parm 业务加密后的登陆参数
	 */
	public int CameraGetAttendTime(String connect_parm,AttendTimeWeek struct){
		// A non-zero CameraGetDevInfo result is returned as it is, and an unknown version (-1)
		// returns -1. Example: version 532 uses getAttendTime, and 533 uses getAttendTime2.
		int result = CameraGetDevInfo(connect_parm);
		if (result == 0) {
			if (Newstreamparser.devVersionNo == -1) {
				return -1;
			} else {
				if (Newstreamparser.devVersionNo <= 532) {
					return Newstreamparser.getAttendTime(struct);
				} else {
					return Newstreamparser.getAttendTime2(struct);
				}
			}
		}else if(result != 0){
			return result;
		}
		return -1;
	}
	
	/**
	 * 设置设备考勤设置
	 * @param connect_parm 业务加密后的登陆参数
	 */
	public int CameraSetAttendTime(String connect_parm,AttendTimeWeek struct){
		// Same version split as the getter, using setAttendTime or setAttendTime2.
		int result = CameraGetDevInfo(connect_parm);
		if (result == 0) {
			if (Newstreamparser.devVersionNo == -1) {
				return -1;
			} else {
				if (Newstreamparser.devVersionNo <= 532) {
					return Newstreamparser.setAttendTime(struct);
				} else {
					return Newstreamparser.setAttendTime2(struct);
				}
			}
		}else if(result != 0){
			return result;
		}
		return -1;
	}
	
	
	/**
	 * 获取考勤的记录
	 * @param connect_parm 业务加密后的登陆参数
	 */
	public AttendRecordResponse CameraGetAttendRecords(String connect_parm,AttendRecordRequest struct){
		// Returns null on every failure; only a known version leads to a native call.
		int result = CameraGetDevInfo(connect_parm);
		if (result == 0) {
			if (Newstreamparser.devVersionNo == -1) {
				return null;
			} else {
				if (Newstreamparser.devVersionNo <= 532) {
					return Newstreamparser.getAttendRecords(struct);
				} else {
					return Newstreamparser.getAttendRecords2(struct);
				}
			}
		}else if(result != 0){
			return null;
		}
		return null;
	}
	
	/**
	 * 获取人脸识别的信息，失败且needRequestResult为true时返回带错误码的响应
	 * @param connect_parm 业务加密后的登陆参数
	 */
	public FaceContrastRecordResponse CameraGetFaceContrastRecords(String connect_parm,FaceContrastRecordRequest struct){
		// Example: CameraGetDevInfo returns -3, which goes through PlayCoreGetCameraPlayerState
		// unchanged, so with needRequestResult true the response carries ret -3. A result of -201
		// is mapped to 0. An unknown version sets state to -99999999.
		int state = 0;
		int result = CameraGetDevInfo(connect_parm);
		if (result == 0) {
			if (Newstreamparser.devVersionNo == -1) {
				state = -99999999;
			} else {
				if (Newstreamparser.devVersionNo <= 532) {
					return Newstreamparser.getFaceContrastRecords(struct);
				} else {
					return Newstreamparser.getFaceContrastRecords2(struct);
				}
			}
		}else {
			state = PlayCoreGetCameraPlayerState(result);
		}
		// On a failure without needRequestResult the method returns null, and the error state is
		// lost.
		if (needRequestResult) {
			FaceContrastRecordResponse response = new FaceContrastRecordResponse();
			response.ret = state;
			return response;
		}
		return null;
	}

	/**
	 * disconnectCauseCode is the disconnect cause that GetCameraPlayState turns into -10. It is
	 * static and non-final, so it is shared by all instances.
	 */
	private static int disconnectCauseCode=6;
	
	
	/**
	 * Both -201 and -222 are reported as 0; every other state passes through. Example: an input of
	 * -201 gives 0, and 3 gives 3.
	 */
	public int PlayCoreGetCameraPlayerState(int ErrorCode) {
		int tmpCameraState = GetCameraPlayState(ErrorCode);
		if (tmpCameraState == -201 || tmpCameraState == -222) {
			return 0;
		} else {
			return tmpCameraState;
		}
	}
	
	/**
	 * A non-zero input is returned unchanged without asking the parser. For 0 the parser's camera
	 * state is read, and -201 means there is no parser.
	 */
	public int GetCameraPlayState(int CameraErroState) {
		int cameraStatus = 0;
		
		if (CameraErroState != 0) {
			Log.e("GetCameraPlayState", "CameraErroState is " + CameraErroState);
			return CameraErroState;
		}
		
		if (this.Newstreamparser != null) {
			cameraStatus = this.Newstreamparser.getCameraState();
			
			// Only camera state 3 makes the disconnect cause count. Example: state 3 with cause 6
			// gives -10, and state 3 with any other cause stays 3.
			if (cameraStatus == 3) {
				int tempDisconnectCause = this.Newstreamparser.getDisconnectCause();
				Log.w("CameraGetDisconnectCause", "摄像机断开" + tempDisconnectCause);
				
				if (tempDisconnectCause == disconnectCauseCode) {
					cameraStatus = -10;
				}
			}
			
			return cameraStatus;
		} else return -201;
	}
	
	
	/**
	 * 连接设备并获取设备版本号，版本号已知时直接返回0
	 * @param connect_parm 业务加密后的登陆参数。
	 * @return 0为成功
	 */
	public int CameraGetDevInfo(String connect_parm) {
		// When the cached devVersionNo is not -1, 0 is returned without asking the device again.
		// Otherwise getDevInfo runs, and on success usDevVerNo is cached on the shared parser.
		int result = CameraConnect(connect_parm);
		if (result == 1) {
			// CameraConnect returns 1 for any open connection, so the cached version can belong to
			// whichever device that connection reaches.
			if (-1 != Newstreamparser.devVersionNo) {
				return 0;
			}

			DevInfo devInfo = new DevInfo();
			result = Newstreamparser.getDevInfo(devInfo);
			if (result == 0) {
				Newstreamparser.devVersionNo = devInfo.usDevVerNo;
				Log.d(PlayerClient.class.getSimpleName(), "获取版本号成功（1） "
						+ devInfo.usDevVerNo);
				return result;
			}
		}

		// Example: CameraConnect returns 0 for a failed create, which is neither 1 nor non-zero,
		// so -1 is returned. A non-zero getDevInfo or connect result is returned as it is.
		if (result != 0) {
			return result;
		}
		return -1;
	}
	
	
	/**
	 * 获取摄像机基本信息
	 * @param handle  长连接句柄
	 * @return 0为成功
	 */
	public int CameraGetDevInfo(long handle) {
		// This version of the lookup works on an explicit handle, not on the long connection.
		// Success caches the version on the parser, and any non-zero result becomes -1.
		DevInfo devInfo = new DevInfo();
		int result = Newstreamparser.getDevInfoByHandle(devInfo,handle);
		if (result == 0) {
			Newstreamparser.devVersionNo = devInfo.usDevVerNo;
			Log.d(PlayerClient.class.getSimpleName(), "获取版本号成功（2） "
					+ devInfo.usDevVerNo);
		} else {
			return -1;
		}

		return result;
		
	}
	
	/**
	 * 
	 * @param connect_par 业务加密后的登陆参数
	 * @param info
	 * @return
	 */
	public int CameraGetDevInfo(String connect_par,DevInfo info){
		// No version caching happens here. The result is the getDevInfo result, or the
		// CameraConnect result when that is not 1.
		int result = CameraConnect(connect_par);
		if(result == 1){
			return Newstreamparser.getDevInfo(info);
		}else{
			return result;
		}
	}
	
	
	/**
	 * 设置人脸检测报警
	 * @param connetpar 业务加密后的登陆参数。
	 * @param detect 数据结构体
	 * @return
	 */
	public int CameraSetFaceDetectAlarm(String connetpar, TAlarmMotionDetect detect){
		long result = -1;
		try {
			// Uses its own parser, and destroyCamera runs whether or not creation succeeded.
			NewAllStreamParser parser = new NewAllStreamParser();
			result = parser.createCamera(connetpar);
			if (result != 0) {
				Log.e("CreateCamera", "CreateCamera success....");
				result = parser.connectCamera();
				if (result > 0) {
					Log.e("Camera_Connect", "Camera_Connect success....");
					result = parser.setFaceDetectAlarm(detect);
					parser.disconnectCamera();
				}
			}
			parser.destroyCamera(ClientID);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return (int) result;
	}
}
