/*
 * Builds, sends and decodes account, device, alarm, room, scene and cloud-file requests, and
 * reports each outcome to a caller-supplied Handler as a Message whose what is a status code and
 * whose obj is the parsed response. Most request kinds take two steps: a setter stores parameters
 * in fields, then excute or excuteCloudService builds the text with buildRequestText, sends it
 * over a WebSocket or over HTTP through the shared PostClient, and decodes it in
 * handleTextResponse. Other calls run a PostClient method directly on a new thread once
 * isServerConnected has picked a server. Host settings, ipAddress, userName and postClient are
 * static, so all instances share them.
 */
package com.Player.web.websocket;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.Player.Source.LogOut;
import com.Player.web.request.P2pConnectInfo;
import com.Player.web.request.RequestGetDeviceCloudStorageBody;
import com.Player.web.request.SenceRoom;
import com.Player.web.response.ResponseAddNode;
import com.Player.web.response.ResponseBanner;
import com.Player.web.response.ResponseBatchQueryFileUrl;
import com.Player.web.response.ResponseCommon;
import com.Player.web.response.ResponseDevList;
import com.Player.web.response.ResponseDevShareInfo;
import com.Player.web.response.ResponseDeviceHtmlMsg;
import com.Player.web.response.ResponseDeviceLastVersion;
import com.Player.web.response.ResponseFileDetail;
import com.Player.web.response.ResponseGetBabyInfo;
import com.Player.web.response.ResponseGetCookbook;
import com.Player.web.response.ResponseGetCourses;
import com.Player.web.response.ResponseGetDeviceCloudStorageMsg;
import com.Player.web.response.ResponseGetDevicePayMsg;
import com.Player.web.response.ResponseGetInfomation;
import com.Player.web.response.ResponseGetRooms;
import com.Player.web.response.ResponseGetSences;
import com.Player.web.response.ResponseGetServerList;
import com.Player.web.response.ResponseGetShareDeviceList;
import com.Player.web.response.ResponseLogin;
import com.Player.web.response.ResponseQueryAlarm;
import com.Player.web.response.ResponseQueryAlarmSettings;
import com.Player.web.response.ResponseQueryUserInfo;
import com.Player.web.response.ResponseRefreshSession;
import com.Player.web.response.ResponseResetPwd;
import com.Player.web.response.ResponseServer;
import com.alibaba.fastjson.JSONException;
import com.tool.websocket.WebSocket;
import com.tool.websocket.WebSocketConnection;
import com.tool.websocket.WebSocketConnectionHandler;
import com.tool.websocket.WebSocketException;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Each instance keeps its own request parameters and ClientCore. The connection state is static,
 * so two instances share one chosen server and one PostClient.
 */
public class WebRequest {
	public static String HTTP = "http://";
	public static String HTTPS = "https://";
	/**
	 * Used to start and stop the P2P client, record the best servers, write the device-list cache
	 * and reach the token-invalid listener. checkSessionInvalid skips its work when this is null.
	 */
	ClientCore clientCore;

	public static boolean USER_HTTPS = true;

	public WebRequest(ClientCore clientCore) {
		this.clientCore = clientCore;
	}

	/**
	 * The negative codes are local outcomes sent as Message.what with no server reply behind them.
	 * PARSE_DATA_FAILED means a reply arrived but could not be decoded.
	 */
	public static final int SERVER_IS_NULL = -100;
	public static final int SERVER_CONNECT_FAILED = -101;
	public static final int PARSE_DATA_FAILED = -103;
	/**
	 * Serves two roles: Message.what meaning a reply arrived and was parsed, and the success value
	 * of the server header field h.e. A handler that receives it must still check obj.h.e, because
	 * a server-side error also arrives under this what.
	 */
	public static final int SERVER_RESPONSE_SUCCEED = 200;
	/**
	 * Sent before the main result, with the auth server's auth_ip string as obj, only when
	 * ClientCore.isLoginHandlerBackServer is set. The handler therefore sees two messages in that
	 * order.
	 */
	public static final int AUTH_SERVER_RESPONSE_SUCCEED = 201;
	public static final int USER_NO_LOGIN = -102;
	public static final int LOCAL_DEV_CACHE_PATH_NULL = -102;

	public static final int UMID_INVALID = -104;

	/**
	 * Static, yet several instance methods write it through this.userName, so every instance sees
	 * the latest value. buildRequestText and the isServerConnected calls on the HTTP paths read
	 * it, and a local login blanks it.
	 */
	public static String userName = "";
	private String password = "";
	/**
	 * Full WebSocket URL used by excute and resetUserPassword. While empty, every WebSocket
	 * request first runs host discovery. Login (from bestWSServer), checkFastHostIp and a
	 * GET_SERVER reply fill it.
	 */
	public static String ipAddress = "";
	public static String aHost;
	public static int aPort;
	public static String aClientId = "";
	public static int aLangId;
	public static String aCustomFlag = "";
	public static String aClientVer = "";
	public static String aClientTime = "";
	public static String sBackDoMainIp = "";

	/**
	 * Passed as the client type to every connection check and to most request builders.
	 */
	public int aClientType = 3;

	private String oldPassword = "";
	private String newPassword = "";
	private String passwordVerCode = "";
	private String mobile = "";
	private String areaCode = "";
	private String email = "";
	private String nickName = "";
	private String verifyCode;
	private int logoutFlag;

	/**
	 * Push token. It is sent with logout and push-settings requests and stands in for an empty
	 * notifyParam in alarm settings. setUserPush also overwrites it.
	 */
	public static String client_token = "";

	/**
	 * From here on, the fields hold request parameters that setters write and buildRequestText
	 * reads when the request text is built. They persist between requests, so a value left by an
	 * earlier setter is sent again when a later setter does not overwrite it. For example,
	 * pageIndex and pageSize are shared by node-list and alarm queries.
	 */
	private String parentNodeId;// 父节点ID
	private int pageIndex;// 页码
	private int pageSize;// 每页总数
	/**
	 * Holds the last decoded node list. handleTextResponse replaces it on every GET_DEV_LIST reply
	 * and sets its isRootDir flag.
	 */
	private ResponseDevList devList;// 设备列表
	private String nodeName;// 节点名称
	private int connMode;// 连接方式
	private int vendorId;
	private String devUmid;
	private String devAddr;// IP或域名
	private String devUser;// 设备用户名
	private int devPort;// 设备端口
	private String devPasswd;
	private int devChNum;
	private int devChNo;
	private int devStreamNo;// 设备码流号
	private int onlyUmid;
	private int limitAppid;
	private int devType;
	private List<String> subNames;// 子节点名称

	private int nodeType;
	private String shareSou;
	private String shareTo;
	private String targetNodeId;
	/**
	 * When non-empty, it switches DELETE_DEV to the batch form. deleteNodeInfo and
	 * deleteNodeInfoEx do not clear it, so once it is set it takes precedence over targetNodeId.
	 */
	private String[] nodeIds;

	// 告警参数
	private String alarmSort;// 排序
	private String alarmUserId;
	private String devId;
	private Object alarmSettingsParam;
	private int[] alarmEvents;// 告警类型
	private String alarmStartTime;// 开始时间
	private String alarmEndTime;// 结束时间
	private String alarmDelId;
	private String[] alarmDelIds;

	// 告警设置
	private int idType;
	private String notifyParam;
	private int disableNotify;// 0开启推送 1不开启
	private int alarmOpcode;
	private int[] notifyAlarmEvents;
	private String[] alarmDevs;

	private int enablePush;
	private int disablePushOtherUsers;
	private String platformFlag;
	private int unreadCount;

	private String customParam;
	private int updateChannelName;
	private int nodeOrder;

	/**
	 * Device list for CLIENT_MESSAGE_QUERY_DEV_STATE (235). stateDevIdsAlt below serves type 237,
	 * and each getDevState overload fills only one of the two lists.
	 */
	private List<String> stateDevIds;
	private List<String> stateDevIdsAlt;
	private int needArmState;

	private String pushParamType;
	private String pushParamContent;

	/**
	 * Call this before any request: while aHost is empty, most entry points answer SERVER_IS_NULL.
	 * The values are static and affect every instance. An existing postClient is only rebuilt by
	 * the paths that create a new PostClient, or when it is null or its serverUrl is empty.
	 */
	public static void setupHost(String host, int port, String clientId,
			int langid, String customflag, String clientver, String clienttime,
			String browseHost) {
		WebRequest.aHost = host;
		WebRequest.aPort = port;
		WebRequest.aClientId = clientId;
		WebRequest.aLangId = langid;
		WebRequest.aCustomFlag = customflag;
		WebRequest.aClientVer = clientver;
		WebRequest.aClientTime = clienttime;
		WebRequest.sBackDoMainIp = browseHost;
	}

	/**
	 * Creates a PostClient when none exists or its serverUrl is empty. Otherwise it keeps the
	 * client but blanks the remembered best HTTP and WebSocket addresses, so a cached server
	 * written afterwards by checkLocalLoginInfo can replace them.
	 */
	private void initPostClient() {
		if (postClient == null) {
			postClient = new PostClient(aHost, sBackDoMainIp);
		} else {
			if (TextUtils.isEmpty(postClient.serverUrl)) {
				postClient = new PostClient(aHost, sBackDoMainIp);
			} else {
				postClient.bestServerUrl = "";
				postClient.bestWSServer = "";
			}
		}
	}

	/**
	 * Same rebuild rule as initPostClient, but the best addresses are blanked only when bDefault
	 * is true. Every shown caller passes false, so an already working client keeps its chosen
	 * server.
	 */
	private void resetPostClient(boolean bDefault) {
		if (postClient == null) {
			postClient = new PostClient(aHost, sBackDoMainIp);
		} else {
			if (TextUtils.isEmpty(postClient.serverUrl)) {
				postClient = new PostClient(aHost, sBackDoMainIp);
			} else {
				if(bDefault){
					postClient.bestServerUrl = "";
					postClient.bestWSServer = "";
				}
			}
		}
	}

	/**
	 * Returns the prefs key "userInfo-" plus the account, which the login path uses to store
	 * server info. Cached info counts as fresh only within the same month, day and hour; otherwise
	 * all login info is cleared. Fresh info for the same account with an auth_ip seeds
	 * postClient's best server, so postClient must be non-null before this is called.
	 */
	private String checkLocalLoginInfo(Context context, String account,
			ResponseServer lastServer) {
		String key = "userInfo-" + account;
		ResponseServer responseServer = SharedPrefsUtil.getLoginInfo(context,
				key);
		int month = 0;
		int day = 0;
		int hour = 0;
		// The stamp has no year or minutes. "03-14-09" splits into three parts, giving month 3,
		// day 14 and hour 9. A cache written at 09:59 is dropped one minute later, at 10:00.
		SimpleDateFormat sdf = new SimpleDateFormat("MM-dd-HH");
		long lcc_time = System.currentTimeMillis();
		String current = sdf.format(new Date(lcc_time));
		String[] currentTime = current.split("-");
		if (currentTime != null && currentTime.length == 3) {
			month = Integer.parseInt(currentTime[0]);
			day = Integer.parseInt(currentTime[1]);
			hour = Integer.parseInt(currentTime[2]);
		}
		// Any mismatch, or no cache at all, wipes the login info. clearLoginInfo takes no key, so
		// entries saved for other accounts go as well. A fresh cache that belongs to another
		// account is left untouched and unused.
		if (responseServer == null || month != responseServer.month
				|| day != responseServer.day || hour != responseServer.hour) {
			SharedPrefsUtil.clearLoginInfo(context);
		}
		// 这一步主要是搜寻最快上次登录所在的服务器，优先用本地服务器登录，失败再走全球服务器
		else if (responseServer != null && responseServer.b != null
				&& !TextUtils.isEmpty(responseServer.b.auth_ip)
				&& account.equals(responseServer.userName)) {
			// If the cached auth server cannot be adopted, the cache is dropped so the next call
			// does not retry it.
			if(!postClient.setBestServerUrlFromLocal(responseServer.b.auth_ip,responseServer.b.http_port)){
				SharedPrefsUtil.clearLoginInfo(context);
			}
		}
		return key;
	}

	public static void setPushToken(String push_token) {
		client_token = push_token;
	}

	public static int appointUstPort = 8300;

	/**
	 * Always replaces postClient, which discards any earlier server choice. With isAppointServer
	 * set, it pins the configured aHost:aPort before the worker thread runs the connection check
	 * with an empty user name and flag 0.
	 */
	public void sendSMS(final int smstype, final String phone,
			final String areaCode, final Handler handler) {
		postClient = new PostClient(aHost, sBackDoMainIp);
		if (ClientCore.isAppointServer) {
			LogOut.d("isAppointServer", "指定认证服务器连接：" + aHost + ":" + aPort);
			postClient.setBestServerUrl(aHost, aPort);
		}

		new Thread() {
			public void run() {
				if (postClient.isServerConnected("", aCustomFlag, aClientId,
						aClientType, 0)) {
					// The auth-server notice is sent only when the server reply included a body.
					// It always precedes the main result.
					if (ClientCore.isLoginHandlerBackServer) {
						if(postClient.responseServer != null && postClient.responseServer.b != null){
							String authServer = postClient.responseServer.b.auth_ip;
							LogOut.d("isLoginHandlerBackServer", userName + "所在认证服务器连接：" + authServer);
							handler.sendMessage(Message.obtain(handler, AUTH_SERVER_RESPONSE_SUCCEED, authServer));
						}
					}
					// A success header with a non-empty h.s becomes the global
					// ClientCore.SESSION_ID. Any other outcome, including a null reply, resets it
					// to null.
					ResponseCommon responseRegist = postClient.sendSMS(smstype,phone, areaCode);
					//记录登录返回的session
					if(responseRegist != null && responseRegist.h != null && responseRegist.h.e == SERVER_RESPONSE_SUCCEED && !TextUtils.isEmpty(responseRegist.h.s)){
						ClientCore.SESSION_ID = responseRegist.h.s;
					}else {
						ClientCore.SESSION_ID = null;
					}
					handler.sendMessage(Message.obtain(handler, SERVER_RESPONSE_SUCCEED, responseRegist));
				} else {
					// With no server reachable, the caller still gets a response object, whose h.e
					// carries PostClient.returnState as the reason.
					ResponseCommon responseRegist = new ResponseCommon();
					responseRegist.h = new Header();
					responseRegist.h.e = postClient.returnState;
					handler.sendMessage(Message.obtain(handler, SERVER_CONNECT_FAILED, responseRegist));
				}
				super.run();
			}
		}.start();
	}

	/**
	 * Copies the inputs into fields (userName is static) so the CLIENT_MESSAGE_REGIST text built
	 * by buildRequestText can use them too. The thread passes them straight to PostClient.regist,
	 * together with the static email_active and aLangId.
	 */
	public void registeredUser(final String account, final String password, final String mobile, final String areaCode, final String email, final String nickName, final String code, final Handler handler) {
		this.userName = account;
		this.password = password;
		this.mobile = mobile;
		this.areaCode = areaCode;
		this.email = email;
		this.nickName = nickName;
		this.verifyCode = code;

		postClient = new PostClient(aHost, sBackDoMainIp);
		if (ClientCore.isAppointServer) {
			LogOut.d("isAppointServer", "指定认证服务器连接：" + aHost + ":" + aPort);
			postClient.setBestServerUrl(aHost, aPort);
		}

		new Thread() {
			public void run() {
				if (postClient.isServerConnected("", aCustomFlag, aClientId, aClientType, 0)) {
					if(ClientCore.isLoginHandlerBackServer){
						if(postClient.responseServer != null && postClient.responseServer.b != null){
							String authServer = postClient.responseServer.b.auth_ip;
							LogOut.d("isLoginHandlerBackServer", userName + "所在认证服务器连接：" + authServer);
							handler.sendMessage(Message.obtain(handler, AUTH_SERVER_RESPONSE_SUCCEED, authServer));
						}
					}
					// The call reads the password field through WebRequest.this inside the
					// anonymous Thread. The code is passed explicitly rather than read from
					// verifyCode.
					ResponseCommon responseRegist = postClient.regist(userName, WebRequest.this.password, mobile, areaCode, email,nickName,email_active, aLangId,code);
					//记录登录返回的session
					if(responseRegist != null && responseRegist.h != null && responseRegist.h.e == SERVER_RESPONSE_SUCCEED && !TextUtils.isEmpty(responseRegist.h.s)){
						ClientCore.SESSION_ID = responseRegist.h.s;
					}else {
						ClientCore.SESSION_ID = null;
					}
					handler.sendMessage(Message.obtain(handler,SERVER_RESPONSE_SUCCEED, responseRegist));
				} else {
					ResponseCommon responseRegist = new ResponseCommon();
					responseRegist.h = new Header();
					responseRegist.h.e = postClient.returnState;
					handler.sendMessage(Message.obtain(handler,SERVER_CONNECT_FAILED, responseRegist));
				}
				super.run();
			}
		}.start();
	}

	/**
	 * One shared HTTP client. Login, SMS, registration, email code, queryServerByUser and
	 * registAll replace it. A LOGOUT reply sets it to null, and the other paths rebuild it on
	 * first use.
	 */
	public static PostClient postClient;
	/**
	 * Set only by loginServerAtUserId. It selects flag 1 or 0 for later isServerConnected calls
	 * and is passed into alarm queries, alarm settings and push requests.
	 */
	static boolean localLogin;

	/**
	 * Runs in order: check that a host is set, store the credentials, build a new PostClient, then
	 * on a worker thread validate the hourly cache, pick a server, record it, make sure P2P is up
	 * and log in. Remote logins also emit AUTH_SERVER_RESPONSE_SUCCEED first when that option is
	 * set. Every path ends with one final message.
	 */
	public void loginServerAtUserId(final Context context,
			boolean bLocalLogin, final String account, final String psw,
			final Handler handler) {
		if (TextUtils.isEmpty(aHost)) {
			LogOut.e("loginServerAtUserId", "服务器地址为空");
			handler.sendEmptyMessage(SERVER_IS_NULL);
			return;
		}

		WebRequest.userName = account;
		this.password = psw;
		localLogin = bLocalLogin;
		postClient = new PostClient(aHost, sBackDoMainIp);
		new Thread() {
			public void run() {
				// A local login blanks the static userName on the worker thread after the caller
				// thread stored the account. Later requests therefore also carry an empty user
				// name.
				if (localLogin) {
					userName = "";
				}
				// An empty ResponseServer that stands in for postClient.responseServer when the
				// server reply is not a success.
				ResponseServer lastServer = new ResponseServer();
				// The key comes from the possibly blanked userName, so a local login uses the key
				// "userInfo-".
				String key = checkLocalLoginInfo(context, userName,
						lastServer);

				if (ClientCore.isAppointServer) {
					LogOut.d("isAppointServer", "指定认证服务器连接：" + aHost + ":"
							+ aPort);
					postClient.setBestServerUrl(aHost, aPort);
				}

				if (postClient.isServerConnected(userName, aCustomFlag,
						aClientId, aClientType, localLogin ? 1 : 0)) {
					// Taking bestWSServer here lets later WebSocket requests skip host discovery.
					ipAddress = postClient.bestWSServer;
					if (postClient.responseServer != null
							&& postClient.responseServer.b != null
							&& postClient.responseServer.h.e == SERVER_RESPONSE_SUCCEED) {
						postClient.responseServer.userName = userName;
						// Passes the ust, cloud and pay addresses from the reply to ClientCore
						// before anything else depends on them.
						clientCore.setCurrentBestServer(
								context,
								postClient.responseServer.b.ust_ip,
								postClient.responseServer.b.ust_port,
								postClient.responseServer.b.cloud_ip,
								postClient.responseServer.b.cloud_port,
								postClient.responseServer.b.pay_ip,
								postClient.responseServer.b.pay_port);
						// Stamps the reply with the current month, day and hour so
						// checkLocalLoginInfo accepts it until the hour changes.
						SimpleDateFormat sdf = new SimpleDateFormat(
								"MM-dd-HH");
						long lcc_time = System.currentTimeMillis();
						String current = sdf.format(new Date(lcc_time));
						String[] currentTime = current.split("-");
						if (currentTime != null && currentTime.length == 3) {
							postClient.responseServer.month = Integer
									.parseInt(currentTime[0]);
							postClient.responseServer.day = Integer
									.parseInt(currentTime[1]);
							postClient.responseServer.hour = Integer
									.parseInt(currentTime[2]);
						}
						SharedPrefsUtil.setLoginInfo(context, key, postClient.responseServer);
					} else {
						// lastServer is always non-null here, so responseServer becomes the empty
						// object created at the start of run.
						if(lastServer != null){
							postClient.responseServer = lastServer;
						}
					}
					
					// Only a remote login announces the auth server.
					if(!localLogin){
						if (ClientCore.isLoginHandlerBackServer) {
							if(postClient.responseServer != null && postClient.responseServer.b != null){
								String authServer = postClient.responseServer.b.auth_ip;
								LogOut.d("isLoginHandlerBackServer", userName + "所在认证服务器连接：" + authServer);
								handler.sendMessage(Message.obtain(handler, AUTH_SERVER_RESPONSE_SUCCEED, authServer));
							}
						}
					}
					// The P2P client is touched only when isLoginHandlerBackServer is off and
					// isP2pConnected has not seen state 2 within its retries. It is then stopped
					// and restarted on the new ust address, and that address and port are saved as
					// ClientCore statics.
					if(!ClientCore.isLoginHandlerBackServer){
						if(postClient.responseServer != null
								&& postClient.responseServer.b != null){
							if(!isP2pConnected()){
								clientCore.CLTStopClient();
								clientCore.CLTStartClient(postClient.responseServer.b.ust_ip, postClient.responseServer.b.ust_port);
								ClientCore.ustServerAddress = postClient.responseServer.b.ust_ip;
								ClientCore.ustServerPort = postClient.responseServer.b.ust_port;
							}
						}
					}
					
					// A local login makes up a success header without calling Login. A remote
					// session is also saved under "loginSession" in prefs so that it outlives this
					// process.
					ResponseLogin responseLogin = null;
					if (localLogin) {
						responseLogin = new ResponseLogin();
						responseLogin.h = new Header();
						responseLogin.isLocalLogin = true;
						responseLogin.h.e = SERVER_RESPONSE_SUCCEED;
					} else {

						responseLogin = postClient.Login(userName, password,
								aCustomFlag, aClientType, aClientId, aClientVer);
						//记录登录返回的session
						if (responseLogin != null && responseLogin.h != null
								&& responseLogin.h.e == SERVER_RESPONSE_SUCCEED
								&& !TextUtils.isEmpty(responseLogin.h.s)) {
							ClientCore.SESSION_ID = responseLogin.h.s;
							SharedPrefsUtil.putValue(context, "loginSession",
									ClientCore.SESSION_ID);
						} else {
							ClientCore.SESSION_ID = null;
						}
					}

					handler.sendMessage(Message.obtain(handler,
							SERVER_RESPONSE_SUCCEED, responseLogin));
				} else {
					// When no server is reachable, a local login still reports success. A remote
					// login reports SERVER_CONNECT_FAILED with returnState in h.e.
					if (localLogin) {
						ResponseLogin responseLogin = null;
						responseLogin = new ResponseLogin();
						responseLogin.h = new Header();
						responseLogin.isLocalLogin = true;
						responseLogin.h.e = SERVER_RESPONSE_SUCCEED;
						handler.sendMessage(Message.obtain(handler,
								SERVER_RESPONSE_SUCCEED, responseLogin));
					} else {
						ResponseLogin responseLogin = null;
						responseLogin = new ResponseLogin();
						responseLogin.h = new Header();
						responseLogin.h.e = postClient.returnState;
						handler.sendMessage(Message.obtain(handler,
								SERVER_CONNECT_FAILED, responseLogin));
					}
				}
				super.run();
			}
		}.start();

	}

	// 修改密码
	public void modifyUserPassword(String oldPsw, String newPsw) {
		// Stores values for CLIENT_MESSAGE_MODIFY_PAWSSWORD. This overload and the next leave
		// passwordVerCode as an earlier call set it.
		oldPassword = oldPsw;
		newPassword = newPsw;
	}

	/**
	 * Also writes the static userName, which affects every later request.
	 */
	public void modifyUserPassword(String userName, String oldPsw, String newPsw) {
		this.userName = userName;
		oldPassword = oldPsw;
		newPassword = newPsw;
	}

	public void modifyUserPassword(String userName, String oldPsw,
			String verCode, String newPsw) {
		// The only overload that sets passwordVerCode, which buildRequestText sends between the
		// old and new password.
		this.userName = userName;
		oldPassword = oldPsw;
		passwordVerCode = verCode;
		newPassword = newPsw;
	}

	// 重置密码
	public void resetUserPassword(String account, int langId) {
		// aLangId is static, so this changes the language for every later request, such as server
		// list, registration and push.
		userName = account;
		aLangId = langId;
	}

	// 重置密码
	public void resetUserPassword(String account, int langId,
			final Handler handler) {
		// Runs the same two-transport flow as excute for CLIENT_MESSAGE_RESET_PAWSSWORD. On the
		// HTTP path it decodes the reply itself and skips checkSessionInvalid.
		userName = account;
		aLangId = langId;
		if (TextUtils.isEmpty(aHost)) {
			LogOut.e("ClientCore_error", "服务器地址为空");
			handler.sendEmptyMessage(SERVER_IS_NULL);
			return;
		}

		// With no known WebSocket URL, GetAddressHandler first discovers one and then sends the
		// reset request on a second socket.
		if (ClientCore.isWebSocket) {
			WebSocket webSocket = new WebSocketConnection();
			if (TextUtils.isEmpty(ipAddress)) {
				connectByHost(aHost, new GetAddressHandler(
						WebRequest.CLIENT_MESSAGE_RESET_PAWSSWORD, webSocket,
						handler));
			} else {
				LogOut.d("excuteHost", "" + ipAddress);
				try {
					webSocket.connect(ipAddress, new MyHandler(
							WebRequest.CLIENT_MESSAGE_RESET_PAWSSWORD,
							webSocket, handler));
				} catch (WebSocketException e) {
					LogOut.e("ClientCore_error", "WebSocket连接异常");
					handler.sendEmptyMessage(SERVER_CONNECT_FAILED);
					e.printStackTrace();
				}
			}
		} else {
			// Reuses postClient unless it is null or has no serverUrl, so the server chosen at
			// login stays in effect.
			if (postClient == null) {
				postClient = new PostClient(aHost, sBackDoMainIp);
			} else {
				if (TextUtils.isEmpty(postClient.serverUrl)) {
					postClient = new PostClient(aHost, sBackDoMainIp);
				}
			}

			new Thread() {
				public void run() {
					// The connection check uses the static userName and the localLogin flag from
					// the last login.
					if (postClient.isServerConnected(userName, aCustomFlag,
							aClientId, aClientType, localLogin ? 1 : 0)) {
						String request = buildRequestText(CLIENT_MESSAGE_RESET_PAWSSWORD);
						String response = postClient.httpPost(
								postClient.bestServerUrl, request);
						try {
							// An empty reply counts as a connection failure with a null obj. A
							// decode error becomes PARSE_DATA_FAILED, also with a null obj.
							if (TextUtils.isEmpty(response)) {
								handler.sendMessage(Message.obtain(handler,
										SERVER_CONNECT_FAILED, null));
								return;
							}
							ResponseResetPwd json = TextResponse
									.responseResetPwd(response);
							handler.sendMessage(Message.obtain(handler,
									SERVER_RESPONSE_SUCCEED, json));
						} catch (JSONException e) {
							handler.sendMessage(Message.obtain(handler,
									PARSE_DATA_FAILED, null));
						}

					} else {
						// The failure object carries PostClient.returnState as h.e.
						ResponseResetPwd json = new ResponseResetPwd();
						json.h = new Header();
						json.h.e = postClient.returnState;
						handler.sendMessage(Message.obtain(handler,
								SERVER_CONNECT_FAILED, json));
					}
				}
			}.start();
		}

	}

	// 获取设备分享信息
	public void getDevShareInfo(String devId) {
		// Call before excute with CLIENT_MESSAGE_DEV_SHARE_INFO. devId is also read by
		// MODIFY_DEV_NUM and both alarm requests.
		this.devId = devId;
	}

	public void modifyDevNodeOrder(String nodeId, int nodeOrder) {
		// targetNodeId is shared with modify, delete and modifyDevNum, so the last setter called
		// decides which node these requests target.
		this.targetNodeId = nodeId;
		this.nodeOrder = nodeOrder;
	}

	// 登出服务器
	public void logoutServer(int flag) {
		// Read by the CLIENT_MESSAGE_LOGOUT request text.
		logoutFlag = flag;
	}

	/**
	 * Receives the end of host discovery and then chains two WebSockets: one asks for the server
	 * and starts the P2P client, and the second sends the real request unless that request was
	 * GET_SERVER itself.
	 */
	class GetAddressHandler extends Handler {
		int requestType;
		Handler resultHandler;

		public GetAddressHandler(int requestType, WebSocket webSocket,
				Handler resultHandler) {
			this.requestType = requestType;
			this.resultHandler = resultHandler;
		}

		@Override
		public void handleMessage(Message msg) {
			LogOut.d("ipAddress", "GetAddressHandler:" + ipAddress);
			// An empty ipAddress after the wait means no probe succeeded, so the caller gets
			// SERVER_CONNECT_FAILED.
			if (TextUtils.isEmpty(ipAddress)) {
				resultHandler.sendEmptyMessage(WebRequest.SERVER_CONNECT_FAILED);
			} else {
				try {
					// A GET_SERVER reply decoded by handleTextResponse also rewrites ipAddress to
					// the auth server URL before this inner handler runs.
					WebSocket tmpWebSocket = new WebSocketConnection();
					tmpWebSocket.connect(
							ipAddress,
							new MyHandler(WebRequest.CLIENT_MESSAGE_GET_SERVER,
									tmpWebSocket, new Handler() {

										@Override
										public void handleMessage(Message msg) {
											// Close and decode failures reach this handler with a
											// null obj, which takes the fallback branch.
											ResponseServer responseServer = (ResponseServer) msg.obj;
											if (responseServer != null
													&& responseServer.b != null)
												clientCore.CLTStartClient(responseServer);
											else
												clientCore.CLTStartClient(
														"8.8.8.8", 8300);

											// The reply is forwarded as SERVER_RESPONSE_SUCCEED
											// even when a failure message produced a null
											// responseServer.
											if (requestType == WebRequest.CLIENT_MESSAGE_GET_SERVER) {
												resultHandler.sendMessage(Message.obtain(resultHandler, WebRequest.SERVER_RESPONSE_SUCCEED, responseServer));
											} else {
												// The second socket connects to ipAddress, which the
												// GET_SERVER reply may have just changed, so the
												// real request goes to the auth server it named.
												WebSocket tmp2WebSocket = new WebSocketConnection();
												try {
													tmp2WebSocket.connect(
															ipAddress,
															new MyHandler(
																	GetAddressHandler.this.requestType,
																	tmp2WebSocket,
																	GetAddressHandler.this.resultHandler));
												} catch (WebSocketException e) {
													LogOut.e("ClientCore_error",
															"WebSocket连接异常");
													resultHandler
															.sendEmptyMessage(WebRequest.SERVER_CONNECT_FAILED);
													e.printStackTrace();
												}
											}
										}

									}));
				} catch (WebSocketException e) {
					LogOut.e("ClientCore_error", "WebSocket连接异常");
					resultHandler.sendEmptyMessage(WebRequest.SERVER_CONNECT_FAILED);
					e.printStackTrace();
				}
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * Sends a request whose parameters were stored beforehand by the matching setter. Over a
	 * WebSocket the text is built when the socket opens. Over HTTP it is built on the worker
	 * thread. Either way the caller gets exactly the messages posted by handleTextResponse or by
	 * the failure branches.
	 */
	public void excute(final int requestType, final Handler resultHandler) {
		if (TextUtils.isEmpty(aHost)) {
			LogOut.e("ClientCore_error", "服务器地址为空");
			resultHandler.sendEmptyMessage(SERVER_IS_NULL);
			return;
		}

		// The transport follows the global ClientCore.isWebSocket flag, not the request type.
		if (ClientCore.isWebSocket) {
			WebSocket webSocket = new WebSocketConnection();
			if (TextUtils.isEmpty(ipAddress)) {
				connectByHost(aHost, new GetAddressHandler(requestType,
						webSocket, resultHandler));
			} else {
				LogOut.d("excuteHost", "" + ipAddress);
				try {
					webSocket.connect(ipAddress, new MyHandler(requestType,
							webSocket, resultHandler));
				} catch (WebSocketException e) {
					LogOut.e("ClientCore_error", "WebSocket连接异常");
					resultHandler.sendEmptyMessage(WebRequest.SERVER_CONNECT_FAILED);
					e.printStackTrace();
				}
			}
		} else {
			// Rebuilds the client only when it is missing or has no serverUrl, so a LOGOUT reply,
			// which nulls it, leads to a new client here.
			if (postClient == null) {
				postClient = new PostClient(aHost, sBackDoMainIp);
			} else {
				if (TextUtils.isEmpty(postClient.serverUrl)) {
					postClient = new PostClient(aHost, sBackDoMainIp);
				}
			}

			new Thread() {
				public void run() {
					if (postClient.isServerConnected(userName, aCustomFlag,
							aClientId, aClientType, localLogin ? 1 : 0)) {
						// The text is built on the worker thread from the fields as they are at
						// that moment, so changing a setter right after excute can alter what is
						// sent.
						String request = buildRequestText(requestType);
						String response = postClient.httpPost(
								postClient.bestServerUrl, request);
						try {
							if (TextUtils.isEmpty(response)) {
								resultHandler.sendMessage(Message.obtain(
										resultHandler, SERVER_CONNECT_FAILED,
										null));
							} else {
								handleTextResponse(requestType, response,
										resultHandler);
							}
						} catch (JSONException e) {
							resultHandler.sendMessage(Message.obtain(
									resultHandler, PARSE_DATA_FAILED, null));
						}
					} else {
						resultHandler.sendMessage(Message.obtain(
								resultHandler, SERVER_CONNECT_FAILED, null));
					}
				}
			}.start();
		}

	}

	/**
	 * Written by the resolver thread and read by the handler in connectByHost. It stays null when
	 * the lookup fails.
	 */
	InetAddress[] serverAddresses = null;

	/**
	 * Clears the old result, then resolves on a new thread. The handler gets message 0 once the
	 * lookup returns or fails, and again five seconds after the thread starts, so it runs twice.
	 */
	void resolveHostAddresses(final String host, final Handler handler) {
		serverAddresses = null;
		new Thread() {
			public void run() {
				handler.postDelayed(new Runnable() {
					public void run() {
						handler.sendEmptyMessage(0);
					}
				}, 5 * 1000);
				try {
					serverAddresses = InetAddress.getAllByName(host);
				} catch (UnknownHostException e) {
					e.printStackTrace();
				}
				handler.sendEmptyMessage(0);
				super.run();
			}
		}.start();

	}

	void connectByHost(String host, final Handler handler) {
		resolveHostAddresses(host, new Handler() {

			@Override
			public void handleMessage(Message msg) {
				if (serverAddresses != null) {
					for (int i = 0; i < serverAddresses.length; i++) {
						checkFastHostIp("ws://"
								+ serverAddresses[i].getHostAddress() + ":"
								+ aPort + "/umeye_ws_api");
					}
				}

				super.handleMessage(msg);
			}

		});

		// Polls every 100 ms up to TIME_OUT/100 times; a TIME_OUT of 3000 gives 30 polls, about 3
		// seconds. It sends message 1 whether or not an address was found, and GetAddressHandler
		// then checks ipAddress.
		new Thread() {
			public void run() {
				try {
					int i = 0;
					while (TextUtils.isEmpty(ipAddress)
							&& i < ClientCore.TIME_OUT / 100) {
						i++;

						Thread.sleep(100);
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				handler.sendEmptyMessage(1);
			}
		}.start();
	}

	/**
	 * Each probe runs on its own thread. A probe writes ipAddress only while it is still empty, so
	 * the first responsive address normally wins and later ones are ignored.
	 */
	private void checkFastHostIp(final String url) {
		try {

			new Thread() {
				public void run() {
					WebSocket webSocket = new WebSocketConnection();
					boolean isfast = webSocket.isAvailable(url);
					if (isfast) {
						if (TextUtils.isEmpty(ipAddress)) {
							ipAddress = url;
							LogOut.d("getAddress",
									"快速解析域名，查找能连接的服务器ip:" + ipAddress);
						}
					}
				}
			}.start();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * One per socket. It ties a request type and result handler to the socket so that opening
	 * sends the request and the first text reply is decoded and ends the connection.
	 */
	class MyHandler extends WebSocketConnectionHandler {
		
		Handler resultHandler;
		private WebSocket webSocket;
		private int requestType;

		public MyHandler(int requestType, WebSocket webSocket,
				Handler resultHandler) {
			this.resultHandler = resultHandler;
			this.requestType = requestType;
			this.webSocket = webSocket;
		}

		@Override
		public void onBinaryMessage(byte[] payload) {
			super.onBinaryMessage(payload);
		}

		@Override
		public void onRawTextMessage(byte[] payload) {
			super.onRawTextMessage(payload);
		}

		@Override
		public void onClose(int code, String reason) {
			// Code 1 is treated as a normal close. Any other code reports SERVER_CONNECT_FAILED
			// with arg1 0 and a null obj.
			if (code != 1) {
				LogOut.e("onClose", "onClose code=" + code + ",reason="
						+ reason);
				Message _msg = Message.obtain(resultHandler,
						WebRequest.SERVER_CONNECT_FAILED, 0, 0, null);
				resultHandler.sendMessage(_msg);
			}
			super.onClose(code, reason);
		}

		@Override
		public void onOpen() {
			// The request text is built only when the socket opens, so the setter fields are read
			// at that moment and not when excute was called.
			onOpenToSendMessage(requestType, webSocket);
			super.onOpen();
		}

		@Override
		public void onTextMessage(String msg) {
			try {
				// dealMessage disconnects in a finally block, so only the first text reply on each
				// socket is handled.
				dealMessage(requestType, msg, webSocket, resultHandler);
			} catch (JSONException e) {
				resultHandler.sendEmptyMessage(WebRequest.PARSE_DATA_FAILED);
				e.printStackTrace();
			}
			super.onTextMessage(msg);
		}
	}

	/**
	 * Turns the stored fields into request text for one type. Types not listed, such as SEND_SMS
	 * or SEND_EMAIL_CODE, give an empty string. The WebSocket path then sends nothing, while the
	 * HTTP path still posts it.
	 */
	String buildRequestText(int requestType) {
		String sendStr = "";
		switch (requestType) {
		// Always asks with flag 0, even after a local login.
		case CLIENT_MESSAGE_GET_SERVER:
			sendStr = TextRequest.getServer(requestType, userName, aCustomFlag,
					aClientId, aClientType, 0);
			break;
		case CLIENT_MESSAGE_REGIST:
			sendStr = TextRequest.regist(requestType, userName, password,
					aCustomFlag, aClientType, aClientId, mobile, areaCode,
					email, nickName, WebRequest.email_active, aLangId,
					verifyCode);
			break;
		// 修改密码
		case CLIENT_MESSAGE_MODIFY_PAWSSWORD:
			sendStr = TextRequest.modifyPassword(requestType, userName,
					aCustomFlag, aClientType, aClientId, oldPassword,
					passwordVerCode, newPassword);
			break;
		// 重置密码
		case CLIENT_MESSAGE_RESET_PAWSSWORD:
			sendStr = TextRequest.resetUserPassword(requestType, userName,
					aLangId);
			break;
		// 登录
		case CLIENT_MESSAGE_LOGIN:
			sendStr = TextRequest.login(requestType, userName, password,
					aCustomFlag, aClientType, aClientId, aClientVer);
			break;
		// 获取服务器列表
		case CLIENT_MESSAGE_GET_SERVER_LIST:
			sendStr = TextRequest.getServerList(requestType, aCustomFlag,
					aLangId);
			break;
		// 登出服务器
		case CLIENT_MESSAGE_LOGOUT:
			sendStr = TextRequest.logout(requestType, aCustomFlag, aClientType,
					aClientId, client_token, logoutFlag);
			break;
		// 刷新sessionid
		case CLIENT_MESSAGE_REFRESH_SESSION:
			sendStr = TextRequest.refreshSession(requestType);
			break;
		// 注销用户账号
		case CLIENT_MESSAGE_UNREGISTER_USER_ACCOUNT:
			sendStr = TextRequest.logoutUserAccount(requestType);
			break;
		// 获取设备分享信息
		case CLIENT_MESSAGE_DEV_SHARE_INFO:
			sendStr = TextRequest.getDevShareInfo(requestType, devId);
			break;
		// 获取节点列表(设备列表)
		case CLIENT_MESSAGE_GET_DEV_LIST:
			sendStr = TextRequest.nodeList(requestType, parentNodeId, pageIndex,
					pageSize);
			break;
		// 添加设备
		case CLIENT_MESSAGE_ADD_DEV:
			sendStr = TextRequest
					.addNodeInfo(requestType, parentNodeId, nodeType, nodeName,
							connMode, vendorId, devUmid, devAddr, devPort,
							devUser, devPasswd, devChNum, devChNo,
							devStreamNo, devType, subNames, onlyUmid,
							limitAppid, customParam);
			break;
		// 删除设备节点
		case CLIENT_MESSAGE_DELETE_DEV:
			// The batch form wins whenever nodeIds is non-empty, whatever targetNodeId holds.
			if (nodeIds != null && nodeIds.length > 0) {
				sendStr = TextRequest.deleteNodeInfos(requestType, nodeIds,
						nodeType, idType, devType, shareSou,
						shareTo);
			} else {
				sendStr = TextRequest.deleteNodeInfo(requestType,
						targetNodeId, nodeType, idType, devType,
						shareSou, shareTo);
			}
			break;
		// 编辑设备信息
		case CLIENT_MESSAGE_MODIFY_DEV:
			sendStr = TextRequest
					.modifyNodeInfo(requestType, targetNodeId, nodeName,
							nodeType, idType, vendorId, devUmid,
							devAddr, devPort, devUser, devPasswd,
							devChNo, devStreamNo, customParam, updateChannelName);
			break;
		// 设备状态
		case CLIENT_MESSAGE_QUERY_DEV_STATE:
			// Type 235 reads stateDevIds and type 237 reads stateDevIdsAlt. Both use the shared
			// needArmState.
			sendStr = TextRequest.getDevState(requestType, aCustomFlag,
					needArmState, stateDevIds);
			break;
		case CLIENT_MESSAGE_QUERY_DEV_STATE1:
			sendStr = TextRequest.getDevState(requestType, aCustomFlag,
					needArmState, stateDevIdsAlt);
			break;
		case CLIENT_MESSAGE_MODIFY_DEV_NUM:
			sendStr = TextRequest.modifyNodeNum(requestType, targetNodeId,
					devId, devChNum);
			break;
		// 查询告警
		case CLIENT_MESSAGE_QUERY_ALARM_LIST:
			// pageIndex and pageSize are the same fields the node-list request uses.
			sendStr = TextRequest.queryAlarm(requestType, pageIndex, pageSize,
					alarmSort, alarmUserId, devId, alarmEvents,
					alarmStartTime, alarmEndTime, aCustomFlag, aClientType, aClientId,
					localLogin);
			break;
		// 删除告警
		case CLIENT_MESSAGE_DELETE_ALARM_LIST:
			sendStr = TextRequest.deleteAlarm(requestType, alarmDelId,
					alarmDelIds, alarmUserId, devId, alarmEvents, alarmStartTime,
					alarmEndTime, aCustomFlag, aClientType, aClientId, localLogin);
			break;
		// 查询告警设置
		case CLIENT_MESSAGE_QUERY_ALARM_SETTINGS:
			sendStr = TextRequest.queryAlarmSettings(requestType, aClientId,
					aClientType, alarmSettingsParam, aCustomFlag, localLogin);
			break;
		// 告警设置
		case CLIENT_MESSAGE_ALARM_SETTINGS:
			// An empty notifyParam is replaced with the push token, and the replacement stays in
			// the field for later calls.
			if (TextUtils.isEmpty(notifyParam))
				notifyParam = client_token;

			// The fixed 1 sits in the argument slot after the client type. noLoginDevs comes from
			// the static setter.
			sendStr = TextRequest.alarmSettings(requestType, alarmOpcode,
					aClientId, aClientType, 1, notifyParam, notifyAlarmEvents,
					disableNotify, aCustomFlag, localLogin, noLoginDevs,
					alarmDevs);
			break;
		case CLIENT_MESSAGE_PUSH_SETTINGS:
			sendStr = TextRequest.setUserPush(requestType, enablePush,
					aClientId, aClientType, aLangId, client_token, aCustomFlag,
					disablePushOtherUsers, unreadCount, localLogin, pushParamType,
					pushParamContent, platformFlag);
			break;
		case CLIENT_MESSAGE_QUERY_BANNER:
			sendStr = TextRequest.getBanner(requestType, aClientId,
					aClientType, aCustomFlag);
			break;
		// These four content queries carry nothing but the type.
		case CLIENT_MESSAGE_QUERY_INFOMATION:
			sendStr = TextRequest.commonRequest(requestType);
			break;
		case CLIENT_MESSAGE_QUERY_BABY_INFO:
			sendStr = TextRequest.commonRequest(requestType);
			break;
		case CLIENT_MESSAGE_QUERY_COOKBOOK:
			sendStr = TextRequest.commonRequest(requestType);
			break;
		case CLIENT_MESSAGE_QUERY_COURSES:
			sendStr = TextRequest.commonRequest(requestType);
			break;
		case CLIENT_MESSAGE_DEV_NODE_ORDER:
			sendStr = TextRequest.getDevNodeOrder(requestType, targetNodeId,
					nodeOrder);
			break;
		// The cloud types use the fields set by setCloudFileDetail and setBatchQueryFileUrl, and
		// are meant for excuteCloudService.
		case CLIENT_CLOUD_FILE_DETAIL:
			sendStr = TextRequest.getFileDetail(requestType, cloudToken,
					file_id, check_sub_file, schema);
			break;
		case CLIENT_CLOUD_BATCH_QUERY_FILE_URL:
			sendStr = TextRequest.batchQueryFileUrl(requestType, cloudToken,
					file_ids, check_sub_file, schema);
			break;
		default:
			break;
		}
		LogOut.d("ConnectServer", "sendTextMessage:" + requestType);
		return sendStr;
	}

	/**
	 * Called from MyHandler.onOpen. Empty text means the type has no builder here, and then
	 * nothing is sent.
	 */
	public void onOpenToSendMessage(int requestType, WebSocket webSocket) {
		String sendStr = buildRequestText(requestType);

		if (!TextUtils.isEmpty(sendStr)) {
			webSocket.sendTextMessage(sendStr);
		} else {
			LogOut.e("Error", "请求文本为空");
		}
	}

	/**
	 * Decodes a reply by request type, posts it as SERVER_RESPONSE_SUCCEED, updates any global
	 * state the type implies, and then checks the header for an expired session. A decode error
	 * propagates to the caller, which reports PARSE_DATA_FAILED. Unlisted types post nothing.
	 */
	void handleTextResponse(int requestType, String msg, Handler resultHandler) throws JSONException{
		LogOut.d("ConnectServer", "onTextMessage:" + requestType);
		ResponseCommon responseCommon = null;
		boolean clearSession = false;
		switch (requestType) {
		case CLIENT_MESSAGE_GET_SERVER:
			// The header is read only after b is found non-null, so a reply with a body but no
			// header would throw here.
			ResponseServer json = TextResponse.getServer(requestType, msg);
			if (json != null && json.b != null
					&& json.h.e == WebRequest.SERVER_RESPONSE_SUCCEED) {
				// Points later WebSocket requests at the auth server, using the port from
				// setupHost.
				ipAddress = "ws://" + json.b.auth_ip + ":" + aPort + "/umeye_ws_api";
			}
			resultHandler.sendMessage(Message.obtain(resultHandler,
					WebRequest.SERVER_RESPONSE_SUCCEED, json));
			responseCommon = json;
			break;
		case CLIENT_MESSAGE_GET_SERVER_LIST:
			ResponseGetServerList responseList = TextResponse.getServerList(
					requestType, msg);
			resultHandler.sendMessage(Message.obtain(resultHandler,
					WebRequest.SERVER_RESPONSE_SUCCEED, responseList));
			responseCommon = responseList;
			break;
		case CLIENT_MESSAGE_REGIST:
			ResponseCommon responseRegist = TextResponse.responseWithNoData(msg);
			resultHandler.sendMessage(Message.obtain(resultHandler,
					WebRequest.SERVER_RESPONSE_SUCCEED, responseRegist));
			responseCommon = responseRegist;
			break;
		// 登录服务器
		case CLIENT_MESSAGE_LOGIN:
			// The same session rule as the HTTP login, but without the prefs copy.
			ResponseCommon responseLogin = TextResponse.responseWithNoData(msg);
			//记录登录返回的session
			if(responseLogin != null && responseLogin.h != null && responseLogin.h.e == SERVER_RESPONSE_SUCCEED && !TextUtils.isEmpty(responseLogin.h.s)){
				ClientCore.SESSION_ID = responseLogin.h.s;
			}else {
				ClientCore.SESSION_ID = null;
			}
			resultHandler.sendMessage(Message.obtain(resultHandler,
					WebRequest.SERVER_RESPONSE_SUCCEED, responseLogin));
			responseCommon = responseLogin;
			break;
		// 登出服务器
		case CLIENT_MESSAGE_LOGOUT:
			// Besides posting the reply, a logout empties the session and drops postClient so the
			// next HTTP request builds a new one. It also marks clearSession so that
			// checkSessionInvalid wipes the stored session without calling the listener.
			ResponseCommon responseLogout = TextResponse.responseWithNoData(msg);
			resultHandler.sendMessage(Message.obtain(resultHandler,
					WebRequest.SERVER_RESPONSE_SUCCEED, responseLogout));
			responseCommon = responseLogout;
			//退出登录清空session
			ClientCore.SESSION_ID = "";
			postClient = null;
			clearSession = true;
			break;
		// 修改密码
		case CLIENT_MESSAGE_MODIFY_PAWSSWORD:
			ResponseCommon responseModify = TextResponse
					.responseWithNoData(msg);
			resultHandler.sendMessage(Message.obtain(resultHandler,
					WebRequest.SERVER_RESPONSE_SUCCEED, responseModify));
			responseCommon = responseModify;
			break;
		// 重置密码
		case CLIENT_MESSAGE_RESET_PAWSSWORD:
			ResponseResetPwd responseReset = TextResponse
					.responseResetPwd(msg);
			resultHandler.sendMessage(Message.obtain(resultHandler,
					WebRequest.SERVER_RESPONSE_SUCCEED, responseReset));
			responseCommon = responseReset;
			break;
		// 刷新sessionid
		case CLIENT_MESSAGE_REFRESH_SESSION:
			ResponseRefreshSession responseSeesion = TextResponse.refreshSession(msg);
			resultHandler.sendMessage(Message.obtain(resultHandler, WebRequest.SERVER_RESPONSE_SUCCEED, responseSeesion));
			responseCommon = responseSeesion;
			break;
		// 注销用户账号
		case CLIENT_MESSAGE_UNREGISTER_USER_ACCOUNT:
			ResponseCommon responseUnreg = TextResponse.responseWithNoData(msg);
			resultHandler.sendMessage(Message.obtain(resultHandler, WebRequest.SERVER_RESPONSE_SUCCEED, responseUnreg));
			responseCommon = responseUnreg;
			break;
		// 获取发送验证码
		case CLIENT_MESSAGE_SEND_EMAIL_CODE:
			ResponseCommon responseSendEmailCode = TextResponse
					.responseWithNoData(msg);
			resultHandler.sendMessage(Message.obtain(resultHandler, WebRequest.SERVER_RESPONSE_SUCCEED, responseSendEmailCode));
			responseCommon = responseSendEmailCode;
			break;
		// 获取设备分享信息
		case CLIENT_MESSAGE_DEV_SHARE_INFO:
			ResponseDevShareInfo responseDevShareInfo = TextResponse
					.getDevShareInfo(msg);
			resultHandler.sendMessage(Message.obtain(resultHandler,
					WebRequest.SERVER_RESPONSE_SUCCEED, responseDevShareInfo));
			responseCommon = responseDevShareInfo;
			break;
		// 获取设备列表
		case CLIENT_MESSAGE_GET_DEV_LIST:
			// Empty or "0" as parentNodeId marks the reply as the root directory.
			devList = TextResponse.nodeList(requestType, msg);
			if (devList != null
					&& (TextUtils.isEmpty(parentNodeId) || parentNodeId.equals("0"))) {
				devList.isRootDir = true;
			}
			// The local cache is written only when pageSize is 0, a cache path is set and caching
			// is on. A query with pageSize 20 never touches the cache.
			if (devList != null && devList.b != null
					&& devList.b.nodes != null
					&& !TextUtils.isEmpty(clientCore.cacheListPath)
					&& clientCore.isDevListCache) {
				if (pageSize == 0) {
					clientCore.writeLocalNodeList(clientCore.cacheListPath,
							devList.b.nodes);
				}
			}
			resultHandler.sendMessage(Message.obtain(resultHandler,
					WebRequest.SERVER_RESPONSE_SUCCEED, devList));
			responseCommon = devList;
			break;
		// 添加设备
		case CLIENT_MESSAGE_ADD_DEV:
			ResponseAddNode responseAddNode = TextResponse
					.responseAddNode(msg);
			resultHandler.sendMessage(Message.obtain(resultHandler,
					WebRequest.SERVER_RESPONSE_SUCCEED, responseAddNode));
			responseCommon = responseAddNode;
			break;
		// 删除设备节点
		case CLIENT_MESSAGE_DELETE_DEV:
			ResponseCommon responseDelete = TextResponse
					.responseWithNoData(msg);
			resultHandler.sendMessage(Message.obtain(resultHandler,
					WebRequest.SERVER_RESPONSE_SUCCEED, responseDelete));
			responseCommon = responseDelete;
			break;
		// 编辑设备信息
		case CLIENT_MESSAGE_MODIFY_DEV:
			ResponseCommon responseModifyDev = TextResponse
					.responseWithNoData(msg);
			resultHandler.sendMessage(Message.obtain(resultHandler,
					WebRequest.SERVER_RESPONSE_SUCCEED, responseModifyDev));
			responseCommon = responseModifyDev;
			break;
		// 设备状态
		case CLIENT_MESSAGE_QUERY_DEV_STATE:
			// The variable declared here is reused by the next case, since both cases share the
			// switch scope.
			com.Player.web.response.ResponseDevState responseDevState = TextResponse.getDevState(
					requestType, msg);
			resultHandler.sendMessage(Message.obtain(resultHandler,
					WebRequest.SERVER_RESPONSE_SUCCEED, responseDevState));
			responseCommon = responseDevState;
			break;
		case CLIENT_MESSAGE_QUERY_DEV_STATE1:
			responseDevState = TextResponse.getDevState(requestType,
					msg);
			resultHandler.sendMessage(Message.obtain(resultHandler,
					WebRequest.SERVER_RESPONSE_SUCCEED, responseDevState));
			responseCommon = responseDevState;
			break;
		case CLIENT_MESSAGE_MODIFY_DEV_NUM:
			ResponseCommon responseModifyDevNum = TextResponse
					.responseWithNoData(msg);
			resultHandler.sendMessage(Message.obtain(resultHandler,
					WebRequest.SERVER_RESPONSE_SUCCEED, responseModifyDevNum));
			responseCommon = responseModifyDevNum;
			break;
		// 查询告警
		case CLIENT_MESSAGE_QUERY_ALARM_LIST:
			ResponseQueryAlarm responseQueryAlarmList = TextResponse
					.queryAlarm(requestType, msg);
			resultHandler.sendMessage(Message.obtain(resultHandler,
					WebRequest.SERVER_RESPONSE_SUCCEED, responseQueryAlarmList));
			responseCommon = responseQueryAlarmList;
			break;
		// 删除告警
		case CLIENT_MESSAGE_DELETE_ALARM_LIST:
			ResponseCommon responseDeleteAlarmList = TextResponse
					.responseWithNoData(msg);
			resultHandler.sendMessage(Message.obtain(resultHandler,
					WebRequest.SERVER_RESPONSE_SUCCEED,
					responseDeleteAlarmList));
			responseCommon = responseDeleteAlarmList;
			break;
		// 查询告警设置
		case CLIENT_MESSAGE_QUERY_ALARM_SETTINGS:
			ResponseQueryAlarmSettings responseQueryAlarmSettings = TextResponse
					.queryAlarmSettings(requestType, msg);
			resultHandler.sendMessage(Message.obtain(resultHandler,
					WebRequest.SERVER_RESPONSE_SUCCEED,
					responseQueryAlarmSettings));
			responseCommon = responseQueryAlarmSettings;
			break;
		// 告警设置
		case CLIENT_MESSAGE_ALARM_SETTINGS:
			ResponseCommon responseAlarmSettings = TextResponse
					.responseWithNoData(msg);
			resultHandler.sendMessage(Message.obtain(resultHandler,
					WebRequest.SERVER_RESPONSE_SUCCEED, responseAlarmSettings));
			responseCommon = responseAlarmSettings;
			break;
		case CLIENT_MESSAGE_PUSH_SETTINGS:
			ResponseCommon responseComm = TextResponse
					.responseWithNoData(msg);
			resultHandler.sendMessage(Message.obtain(resultHandler,
					WebRequest.SERVER_RESPONSE_SUCCEED, responseComm));
			responseCommon = responseComm;
			break;
		// 首页轮播图
		case CLIENT_MESSAGE_QUERY_BANNER:
			ResponseBanner responseBanner = TextResponse.getBanner(requestType,
					msg);
			resultHandler.sendMessage(Message.obtain(resultHandler,
					WebRequest.SERVER_RESPONSE_SUCCEED, responseBanner));
			responseCommon = responseBanner;
			break;
		case CLIENT_MESSAGE_QUERY_INFOMATION:
			ResponseGetInfomation queryInfomation = TextResponse
					.queryInfomation(requestType, msg);
			resultHandler.sendMessage(Message.obtain(resultHandler,
					WebRequest.SERVER_RESPONSE_SUCCEED, queryInfomation));
			responseCommon = queryInfomation;
			break;
		case CLIENT_MESSAGE_QUERY_BABY_INFO:
			ResponseGetBabyInfo babyInfo = TextResponse.getBabyInfo(
					requestType, msg);
			resultHandler.sendMessage(Message.obtain(resultHandler,
					WebRequest.SERVER_RESPONSE_SUCCEED, babyInfo));
			responseCommon = babyInfo;
			break;
		case CLIENT_MESSAGE_QUERY_COOKBOOK:
			ResponseGetCookbook cookbook = TextResponse.getCookbook(
					requestType, msg);
			resultHandler.sendMessage(Message.obtain(resultHandler,
					WebRequest.SERVER_RESPONSE_SUCCEED, cookbook));
			responseCommon = cookbook;
			break;
		case CLIENT_MESSAGE_QUERY_COURSES:
			ResponseGetCourses courses = TextResponse.getCoursesInfo(
					requestType, msg);
			resultHandler.sendMessage(Message.obtain(resultHandler,
					WebRequest.SERVER_RESPONSE_SUCCEED, courses));
			responseCommon = courses;
			break;
		case CLIENT_MESSAGE_DEV_NODE_ORDER:
			ResponseCommon responseNodeOrder = TextResponse
					.responseWithNoData(msg);
			resultHandler.sendMessage(Message.obtain(resultHandler,
					WebRequest.SERVER_RESPONSE_SUCCEED, responseNodeOrder));
			responseCommon = responseNodeOrder;
			break;
		case CLIENT_CLOUD_FILE_DETAIL:
			ResponseFileDetail fileDetail = TextResponse.getFileDetail(msg);
			resultHandler.sendMessage(Message.obtain(resultHandler,
					WebRequest.SERVER_RESPONSE_SUCCEED, fileDetail));
			responseCommon = fileDetail;
			break;
		case CLIENT_CLOUD_BATCH_QUERY_FILE_URL:
			ResponseBatchQueryFileUrl fileUrl = TextResponse
					.getBatchQueryFileUrl(msg);
			resultHandler.sendMessage(Message.obtain(resultHandler,
					WebRequest.SERVER_RESPONSE_SUCCEED, fileUrl));
			responseCommon = fileUrl;
			break;
		// Unlisted types post no message, so the caller waits for a result that never arrives.
		default:
			break;
		}
		// Runs after the result has been posted, so the handler may see the reply before the
		// listener fires.
		checkSessionInvalid(responseCommon, clearSession);
	}

	/**
	 * 发现session过期时，回调给上层app，请其重新登录以获取session
	 */
	private void checkSessionInvalid(ResponseCommon responseCommon,
									 boolean clearSession) {
		// Runs only when a ClientCore and its listener exist. An h.e of 405 or 451, or a logout,
		// blanks "loginSession" in prefs. The listener is called only for the error codes, not for
		// a logout.
		if(clientCore != null && clientCore.tokenInvalidListener != null) {
			if((responseCommon != null && responseCommon.h != null &&(responseCommon.h.e == 405 || responseCommon.h.e == 451))
					|| clearSession){//session失效.删除session
				SharedPrefsUtil.putValue(clientCore.getContext(), "loginSession", "");
				if(!clearSession) {
					clientCore.tokenInvalidListener.onIoTTokenInvalid();
				}
			}
		}
	}

	/**
	 * Used only on the WebSocket path. The finally block closes the socket after the first reply,
	 * even when decoding throws.
	 */
	public void dealMessage(int requestType, String msg, WebSocket webSocket,
			Handler resultHandler) throws JSONException {
		try {
			handleTextResponse(requestType, msg, resultHandler);
		} finally {
			webSocket.disconnect();
		}
	}

	// 获取设备节点列表
	public void getNodeList(String parentNodeId, int pageIndex, int pageSize) {
		// Call before excute with CLIENT_MESSAGE_GET_DEV_LIST. pageSize 0 is the value that lets
		// the reply refresh the local cache.
		this.parentNodeId = parentNodeId;
		this.pageIndex = pageIndex;
		this.pageSize = pageSize;
	}

	// 添加节点信息
	public void addNodeInfo(String nodeName, String parentNodeId, int nodeType,
			int connMode, int vendorId, String devUmid, String devAddr,
			int devPort, String devUser, String devPasswd, int devChNum, int devChNo,
			int devStreamNo, int devType, List<String> subNames, int onlyUmid, int limitAppid) {
		// This overload leaves customParam as an earlier call set it, and it is sent with the
		// ADD_DEV request.
		this.parentNodeId = parentNodeId;
		this.nodeType = nodeType;
		this.nodeName = nodeName;
		this.connMode = connMode;
		this.vendorId = vendorId;
		this.devUmid = devUmid;
		this.devAddr = devAddr;
		this.devPort = devPort;
		this.devUser = devUser;
		this.devPasswd = devPasswd;
		this.devChNum = devChNum;
		this.devChNo = devChNo;
		this.devStreamNo = devStreamNo;
		this.devType = devType;
		this.subNames = subNames;
		this.onlyUmid = onlyUmid;
		this.limitAppid = limitAppid;
	}

	/**
	 * Same as the previous overload, but also sets customParam.
	 */
	public void addNodeInfo(String nodeName, String parentNodeId, int nodeType,
			int connMode, int vendorId, String devUmid, String devAddr,
			int devPort, String devUser, String devPasswd, int devChNum, int devChNo,
			int devStreamNo, int devType, List<String> subNames, int onlyUmid, int limitAppid, String customParam) {
		this.parentNodeId = parentNodeId;
		this.nodeType = nodeType;
		this.nodeName = nodeName;
		this.connMode = connMode;
		this.vendorId = vendorId;
		this.devUmid = devUmid;
		this.devAddr = devAddr;
		this.devPort = devPort;
		this.devUser = devUser;
		this.devPasswd = devPasswd;
		this.devChNum = devChNum;
		this.devChNo = devChNo;
		this.devStreamNo = devStreamNo;
		this.devType = devType;
		this.subNames = subNames;
		this.onlyUmid = onlyUmid;
		this.limitAppid = limitAppid;
		this.customParam = customParam;
	}

	public void modifyNodeInfo(String nodeId, String nodeName,
			int nodeType, int idType, int vendorId, String devUmid,
			String devAddr, int devPort, String devUser, String devPasswd, int devChNo,
			int devStreamNo, String customParam, int updateChannelName) {
		// Sets the fields for CLIENT_MESSAGE_MODIFY_DEV. devChNum is not among them; modifyDevNum
		// sets it separately.
		this.targetNodeId = nodeId;
		this.nodeName = nodeName;
		this.nodeType = nodeType;
		this.idType = idType;
		this.vendorId = vendorId;
		this.devUmid = devUmid;
		this.devAddr = devAddr;
		this.devPort = devPort;
		this.devUser = devUser;
		this.devPasswd = devPasswd;
		this.devChNo = devChNo;
		this.devStreamNo = devStreamNo;
		this.customParam = customParam;
		this.updateChannelName = updateChannelName;
	}

	public void deleteNodeInfoEx(String targetNodeId, int nodeType,
			int idType, int devType, String shareSou, String shareTo) {
		// The Ex forms carry share source and target. The plain forms reset both to empty strings.
		this.targetNodeId = targetNodeId;
		this.nodeType = nodeType;
		this.idType = idType;
		this.devType = devType;
		this.shareSou = shareSou;
		this.shareTo = shareTo;
	}

	public void deleteNodeInfo(String targetNodeId, int nodeType,
			int idType, int devType) {
		this.targetNodeId = targetNodeId;
		this.nodeType = nodeType;
		this.idType = idType;
		this.devType = devType;
		this.shareSou = "";
		this.shareTo = "";
	}

	public void deleteNodeInfoExs(String[] nodeIds, int nodeType,
			int idType, int devType, String shareSou, String shareTo) {
		// Fills nodeIds, which then takes precedence in every later DELETE_DEV request.
		this.nodeIds = nodeIds;
		this.nodeType = nodeType;
		this.idType = idType;
		this.devType = devType;
		this.shareSou = shareSou;
		this.shareTo = shareTo;
	}

	public void deleteNodeInfos(String[] nodeIds, int nodeType,
			int idType, int devType) {
		this.nodeIds = nodeIds;
		this.nodeType = nodeType;
		this.idType = idType;
		this.devType = devType;
		this.shareSou = "";
		this.shareTo = "";
	}

	public void modifyDevNum(String nodeId, String devId, int devChNum) {
		// Sets the fields for CLIENT_MESSAGE_MODIFY_DEV_NUM. targetNodeId and devId are shared
		// with the other node and alarm setters.
		this.targetNodeId = nodeId;
		this.devId = devId;
		this.devChNum = devChNum;

	}

	// 查询告警
	public void queryAlarm(int pageIndex, int pageSize, String sort,
			String userId, String devId, int[] alarmEvents, String startTime,
			String endTime) {
		// Shares pageIndex and pageSize with getNodeList. Calling this with pageSize 20 and then
		// requesting a node list without getNodeList sends page size 20 and skips the cache write.
		this.pageIndex = pageIndex;
		this.pageSize = pageSize;
		this.alarmSort = sort;
		this.alarmUserId = userId;
		this.devId = devId;
		this.alarmEvents = alarmEvents;
		this.alarmStartTime = startTime;
		this.alarmEndTime = endTime;
	}

	// 删除告警
	public void deleteAlarm(String alarmId, String[] alarmIds, String userId,
			String devId, int[] alarmEvents, String startTime, String endTime) {
		// alarmId and alarmIds are both sent, and the remaining filters are shared with
		// queryAlarm.
		this.alarmDelId = alarmId;
		this.alarmDelIds = alarmIds;
		this.alarmUserId = userId;
		this.devId = devId;
		this.alarmEvents = alarmEvents;
		this.alarmStartTime = startTime;
		this.alarmEndTime = endTime;
	}

	// 查询告警设置
	public void queryAlarmSettings(Object param) {
		// Stored as an Object and passed as-is to the request builder.
		this.alarmSettingsParam = param;
	}

	// 告警设置
	public void alarmSettings(int opcode, String notifyParam, int[] alarmEvents,
			String... devs) {
		// Derives the push flag from the opcode: opcode 1 gives disableNotify 0, and any other
		// opcode, for example 2, gives 1.
		this.alarmOpcode = opcode;
		this.notifyParam = notifyParam;
		this.notifyAlarmEvents = alarmEvents;
		this.alarmDevs = devs;
		if (alarmOpcode == 1)
			disableNotify = 0;
		else
			disableNotify = 1;
	}

	// 告警设置
	public void alarmSettingsEx(int opcode, String notifyParam, int[] alarmEvents,
			int disableNotify, String... devs) {
		// Takes disableNotify explicitly instead of deriving it from the opcode.
		this.alarmOpcode = opcode;
		this.notifyParam = notifyParam;
		this.notifyAlarmEvents = alarmEvents;
		this.alarmDevs = devs;
		this.disableNotify = disableNotify;
	}

	/**
	 * Static, so the devices set here go into every later alarm-settings request from any
	 * instance.
	 */
	private static P2pConnectInfo[] noLoginDevs;

	public static void alarmSettings(P2pConnectInfo[] noLoginDevs) {
		WebRequest.noLoginDevs = noLoginDevs;
	}

	public void setUserPush(int enablePush, int langId, String clientToken,
			int disablePushOtherUsers, int unreadCount, String paramType, String paramContent,
			String platformFlag) {
		// Overwrites the static aLangId and client_token, which changes the language and token for
		// all later requests as well.
		this.enablePush = enablePush;
		this.platformFlag = platformFlag;
		aLangId = langId;
		client_token = clientToken;
		this.disablePushOtherUsers = disablePushOtherUsers;
		this.unreadCount = unreadCount;
		this.pushParamType = paramType;
		this.pushParamContent = paramContent;
	}

	public void getDevState(List<String> devIds) {
		// Forces needArmState to 0 and fills the list read by type 235.
		this.needArmState = 0;
		this.stateDevIds = devIds;
	}

	public void getDevState(int needArmState, List<String> devIds) {
		// Fills the list read by type 237. needArmState is shared, so a later 235 request sends
		// whatever the last overload wrote.
		this.needArmState = needArmState;
		this.stateDevIdsAlt = devIds;
	}

	public ClientCore getClientCore() {
		return clientCore;
	}

	public void setClientCore(ClientCore clientCore) {
		this.clientCore = clientCore;
	}

	// 设置手机推送
	public void setMobilePush(final Context context, final String account,
			final String paramType, final int enablePush, final String paramContent,
			final Handler handler) {
		// Bypasses excute and calls PostClient.setMobilePush directly on a worker thread.
		if (TextUtils.isEmpty(aHost)) {
			LogOut.e("setMobilePush", "服务器地址为空");
			handler.sendEmptyMessage(SERVER_IS_NULL);
			return;
		}

		this.enablePush = enablePush;
		// Blanks the best addresses first so that checkLocalLoginInfo on the worker thread can
		// seed the cached server for this account.
		initPostClient();
		new Thread() {
			public void run() {
				checkLocalLoginInfo(context, account, new ResponseServer());
				if (postClient.isServerConnected(account, aCustomFlag,
						aClientId, aClientType, 0)) {
					ResponseCommon responseCommon = postClient.setMobilePush(
							enablePush, aCustomFlag, 3, aClientId, 0,
							paramType, paramContent);
					handler.sendMessage(Message.obtain(handler,
							SERVER_RESPONSE_SUCCEED, responseCommon));
				} else {
					ResponseCommon responseCommon = new ResponseCommon();
					responseCommon.h = new Header();
					responseCommon.h.e = postClient.returnState;
					handler.sendMessage(Message.obtain(handler,
							SERVER_CONNECT_FAILED, responseCommon));
				}
				super.run();
			}
		}.start();

	}

	// 查询用户所在节点
	public void queryServerByUser(Context context,
			final String account, final Handler handler) {
		// Always builds a new PostClient and only runs the connection check. The server info it
		// picked is sent back as obj.
		if (TextUtils.isEmpty(aHost)) {
			LogOut.e("queryServerByUser", "服务器地址为空");
			handler.sendEmptyMessage(SERVER_IS_NULL);
			return;
		}

		postClient = new PostClient(aHost, sBackDoMainIp);
		new Thread() {
			public void run() {
				if (postClient.isServerConnected(account, aCustomFlag,
						aClientId, aClientType, 0)) {
					handler.sendMessage(Message.obtain(handler,
							SERVER_RESPONSE_SUCCEED, postClient.responseServer));
				} else {
					ResponseServer responseServer = new ResponseServer();
					responseServer.h = new Header();
					responseServer.h.e = postClient.returnState;
					handler.sendMessage(Message.obtain(handler,
							SERVER_CONNECT_FAILED, responseServer));
				}
				super.run();
			}
		}.start();

	}

	// 查询用户信息
	public void queryUserInfo(final Context context, final String account,
			final Handler handler) {
		// Keeps the current server and lets a fresh hourly cache for the account point postClient
		// at the cached server before the query.
		if (TextUtils.isEmpty(aHost)) {
			LogOut.e("queryUserInfo", "服务器地址为空");
			handler.sendEmptyMessage(SERVER_IS_NULL);
			return;
		}

		resetPostClient(false);
		new Thread() {
			public void run() {
				checkLocalLoginInfo(context, account, new ResponseServer());
				if (postClient.isServerConnected(account, aCustomFlag,
						aClientId, aClientType, 0)) {
					ResponseQueryUserInfo responseCommon = postClient
							.queryUserInfo(account, aCustomFlag, 3,
									aClientId);
					handler.sendMessage(Message.obtain(handler,
							SERVER_RESPONSE_SUCCEED, responseCommon));
				} else {
					ResponseQueryUserInfo responseCommon = new ResponseQueryUserInfo();
					responseCommon.h = new Header();
					responseCommon.h.e = postClient.returnState;
					handler.sendMessage(Message.obtain(handler,
							SERVER_CONNECT_FAILED, responseCommon));
				}
				super.run();
			}
		}.start();

	}

	// 状态2表示P2P服务器已连接，最多重试5次
	protected boolean isP2pConnected() {
		// Queries once, then while the state is not 2 queries again up to five more times,
		// sleeping one second after each query. The worst case is six queries and about five
		// seconds on the calling thread, so it must not run on the main thread.
		int i = 0;
		int state = clientCore.QueryP2pServerConnState();
		Log.d("QueryP2pServerConnState", "QueryP2pServerConnState:" + state);
		while (state != 2 && i < 5) {
			state = clientCore.QueryP2pServerConnState();
			Log.d("QueryP2pServerConnState", "QueryP2pServerConnState:" + state);
			i++;
			try {
				Thread.sleep(1 * 1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		if (state == 2) {
			return true;
		} else {
			return false;
		}
	}

	// 添加分享设备
	public void addShareDevice(final Handler handler, final int shareType,
			final int shareMode, final List<String> nodeIds, final String toUserId,
			final List<Integer> devRights) {
		// Like the calls that follow, it keeps the current server, connects with an empty user
		// name and flag 0, and passes the request type constant to PostClient.
		resetPostClient(false);
		new Thread() {
			public void run() {
				if (postClient.isServerConnected("", aCustomFlag, aClientId,
						aClientType, 0)) {
					ResponseCommon responseCommon = postClient.addShareDevice(
							CLIENT_MESSAGE_ADD_SHARE, shareType, shareMode, nodeIds,
							toUserId, devRights);
					handler.sendMessage(Message.obtain(handler,
							SERVER_RESPONSE_SUCCEED, responseCommon));
				} else {
					ResponseCommon responseCommon = new ResponseCommon();
					responseCommon.h = new Header();
					responseCommon.h.e = postClient.returnState;
					handler.sendMessage(Message.obtain(handler,
							SERVER_CONNECT_FAILED, responseCommon));
				}
				super.run();
			}
		}.start();

	}

	// 获取分享设备信息列表
	public void getShareDeviceList(final Handler handler, final int type) {
		// On failure obj is a plain ResponseCommon, not ResponseGetShareDeviceList, so a handler
		// must check what before casting.
		resetPostClient(false);
		new Thread() {
			public void run() {
				if (postClient.isServerConnected("", aCustomFlag, aClientId,
						aClientType, 0)) {
					ResponseGetShareDeviceList responseCommon = postClient
							.getShareDeviceList(CLIENT_MESSAGE_GET_SHARE, type);
					handler.sendMessage(Message.obtain(handler,
							SERVER_RESPONSE_SUCCEED, responseCommon));
				} else {
					ResponseCommon responseCommon = new ResponseCommon();
					responseCommon.h = new Header();
					responseCommon.h.e = postClient.returnState;
					handler.sendMessage(Message.obtain(handler,
							SERVER_CONNECT_FAILED, responseCommon));
				}
				super.run();
			}
		}.start();
	}

	// 添加反馈信息
	public void addReport(final Handler handler, String type, String content) {
		// Sends the feedback type and content under CLIENT_MESSAGE_ADD_REPORT.
		resetPostClient(false);
		new Thread() {
			public void run() {
				if (postClient.isServerConnected("", aCustomFlag, aClientId,
						aClientType, 0)) {
					ResponseCommon responseCommon = postClient.addReport(
							CLIENT_MESSAGE_ADD_REPORT, type, content);
					handler.sendMessage(Message.obtain(handler,
							SERVER_RESPONSE_SUCCEED, responseCommon));
				} else {
					ResponseCommon responseCommon = new ResponseCommon();
					responseCommon.h = new Header();
					responseCommon.h.e = postClient.returnState;
					handler.sendMessage(Message.obtain(handler,
							SERVER_CONNECT_FAILED, responseCommon));
				}
				super.run();
			}
		}.start();
	}

	// 添加房间
	public void addRoom(final Handler handler, String name, String img,
			List<String> nodeIds) {
		// The room name, image and node ids go straight to PostClient.addRoom.
		resetPostClient(false);
		new Thread() {
			public void run() {
				if (postClient.isServerConnected("", aCustomFlag, aClientId,
						aClientType, 0)) {
					ResponseCommon responseCommon = postClient.addRoom(
							CLIENT_MESSAGE_ADD_ROOM, name, img, nodeIds);
					handler.sendMessage(Message.obtain(handler,
							SERVER_RESPONSE_SUCCEED, responseCommon));
				} else {
					ResponseCommon responseCommon = new ResponseCommon();
					responseCommon.h = new Header();
					responseCommon.h.e = postClient.returnState;
					handler.sendMessage(Message.obtain(handler,
							SERVER_CONNECT_FAILED, responseCommon));
				}
				super.run();
			}
		}.start();
	}

	// 获取房间列表
	public void getRoomList(final Handler handler) {
		// On failure obj is a plain ResponseCommon rather than ResponseGetRooms.
		resetPostClient(false);
		new Thread() {
			public void run() {
				if (postClient.isServerConnected("", aCustomFlag, aClientId,
						aClientType, 0)) {
					ResponseGetRooms responseCommon = postClient
							.getRooms(CLIENT_MESSAGE_GET_ROOM_LIST);
					handler.sendMessage(Message.obtain(handler,
							SERVER_RESPONSE_SUCCEED, responseCommon));
				} else {
					ResponseCommon responseCommon = new ResponseCommon();
					responseCommon.h = new Header();
					responseCommon.h.e = postClient.returnState;
					handler.sendMessage(Message.obtain(handler,
							SERVER_CONNECT_FAILED, responseCommon));
				}
				super.run();
			}
		}.start();
	}

	// 删除房间
	public void deleteRoomList(final Handler handler, List<String> roomIds) {
		// Deletes the rooms whose ids are given.
		resetPostClient(false);
		new Thread() {
			public void run() {
				if (postClient.isServerConnected("", aCustomFlag, aClientId,
						aClientType, 0)) {
					ResponseCommon responseCommon = postClient.deleteRooms(
							CLIENT_MESSAGE_DELETE_ROOM, roomIds);
					handler.sendMessage(Message.obtain(handler,
							SERVER_RESPONSE_SUCCEED, responseCommon));
				} else {
					ResponseCommon responseCommon = new ResponseCommon();
					responseCommon.h = new Header();
					responseCommon.h.e = postClient.returnState;
					handler.sendMessage(Message.obtain(handler,
							SERVER_CONNECT_FAILED, responseCommon));
				}
				super.run();
			}
		}.start();
	}

	// 编辑房间
	public void editRoom(final Handler handler, String roomId, String name,
			String img, List<String> nodeIds) {
		// Sends the room id together with the new name, image and node ids.
		resetPostClient(false);
		new Thread() {
			public void run() {
				if (postClient.isServerConnected("", aCustomFlag, aClientId,
						aClientType, 0)) {
					ResponseCommon responseCommon = postClient.editRoom(
							CLIENT_MESSAGE_EDIT_ROOM, roomId, name, img,
							nodeIds);
					handler.sendMessage(Message.obtain(handler,
							SERVER_RESPONSE_SUCCEED, responseCommon));
				} else {
					ResponseCommon responseCommon = new ResponseCommon();
					responseCommon.h = new Header();
					responseCommon.h.e = postClient.returnState;
					handler.sendMessage(Message.obtain(handler,
							SERVER_CONNECT_FAILED, responseCommon));
				}
				super.run();
			}
		}.start();
	}

	// 添加场景
	public void addSence(final Handler handler, String name, String img,
			List<SenceRoom> senceRooms) {
		// Each SenceRoom in the list is passed to PostClient.addSence unchanged.
		resetPostClient(false);
		new Thread() {
			public void run() {
				if (postClient.isServerConnected("", aCustomFlag, aClientId,
						aClientType, 0)) {
					ResponseCommon responseCommon = postClient.addSence(
							CLIENT_MESSAGE_ADD_SENCE, name, img, senceRooms);
					handler.sendMessage(Message.obtain(handler,
							SERVER_RESPONSE_SUCCEED, responseCommon));
				} else {
					ResponseCommon responseCommon = new ResponseCommon();
					responseCommon.h = new Header();
					responseCommon.h.e = postClient.returnState;
					handler.sendMessage(Message.obtain(handler,
							SERVER_CONNECT_FAILED, responseCommon));
				}
				super.run();
			}
		}.start();
	}

	// 获取场景列表
	public void getSenceList(final Handler handler) {
		// On failure obj is a plain ResponseCommon rather than ResponseGetSences.
		resetPostClient(false);
		new Thread() {
			public void run() {
				if (postClient.isServerConnected("", aCustomFlag, aClientId,
						aClientType, 0)) {
					ResponseGetSences responseCommon = postClient
							.getSences(CLIENT_MESSAGE_GET_SENCE_LIST);
					handler.sendMessage(Message.obtain(handler,
							SERVER_RESPONSE_SUCCEED, responseCommon));
				} else {
					ResponseCommon responseCommon = new ResponseCommon();
					responseCommon.h = new Header();
					responseCommon.h.e = postClient.returnState;
					handler.sendMessage(Message.obtain(handler,
							SERVER_CONNECT_FAILED, responseCommon));
				}
				super.run();
			}
		}.start();
	}

	// 删除场景
	public void deleteSenceList(final Handler handler, List<String> senceIds) {
		// Deletes the scenes whose ids are given.
		resetPostClient(false);
		new Thread() {
			public void run() {
				if (postClient.isServerConnected("", aCustomFlag, aClientId,
						aClientType, 0)) {
					ResponseCommon responseCommon = postClient.deleteSences(
							CLIENT_MESSAGE_DELETE_SENCE, senceIds);
					handler.sendMessage(Message.obtain(handler,
							SERVER_RESPONSE_SUCCEED, responseCommon));
				} else {
					ResponseCommon responseCommon = new ResponseCommon();
					responseCommon.h = new Header();
					responseCommon.h.e = postClient.returnState;
					handler.sendMessage(Message.obtain(handler,
							SERVER_CONNECT_FAILED, responseCommon));
				}
				super.run();
			}
		}.start();
	}

	// 编辑场景
	public void editSence(final Handler handler, String senceId, String name,
			String img, List<SenceRoom> senceRooms) {
		// Sends the scene id together with the new name, image and rooms.
		resetPostClient(false);
		new Thread() {
			public void run() {
				if (postClient.isServerConnected("", aCustomFlag, aClientId,
						aClientType, 0)) {
					ResponseCommon responseCommon = postClient.editSence(
							CLIENT_MESSAGE_EDIT_SENCE, senceId, name, img,
							senceRooms);
					handler.sendMessage(Message.obtain(handler,
							SERVER_RESPONSE_SUCCEED, responseCommon));
				} else {
					ResponseCommon responseCommon = new ResponseCommon();
					responseCommon.h = new Header();
					responseCommon.h.e = postClient.returnState;
					handler.sendMessage(Message.obtain(handler,
							SERVER_CONNECT_FAILED, responseCommon));
				}
				super.run();
			}
		}.start();
	}

	// 编辑用户信息
	public void editUserInfo(final Handler handler, String nickName,
			String mobile, String email, String areaCode, String pic,
			String info1, String info2, String info3, String groupType) {
		// Client id, type and custom flag come from the statics; the profile values are passed as
		// given.
		resetPostClient(false);
		new Thread() {
			public void run() {
				if (postClient.isServerConnected("", aCustomFlag, aClientId,
						aClientType, 0)) {
					ResponseCommon responseCommon = postClient.editUserInfo(
							ClIENT_MESSAGE_SET_USER_INFO, aClientId,
							aClientType, aCustomFlag, nickName, mobile,
							email, areaCode, pic, info1, info2, info3,
							groupType);
					handler.sendMessage(Message.obtain(handler,
							SERVER_RESPONSE_SUCCEED, responseCommon));
				} else {
					ResponseCommon responseCommon = new ResponseCommon();
					responseCommon.h = new Header();
					responseCommon.h.e = postClient.returnState;
					handler.sendMessage(Message.obtain(handler,
							SERVER_CONNECT_FAILED, responseCommon));
				}
				super.run();
			}
		}.start();
	}

	// 获取设备最新版本
	public void getDeviceLastVersion(final Handler handler,
			final String enterId, final String model, final int clientLang) {
		// Here and in the calls below, the failure object has the same type as the success reply,
		// so obj can always be cast.
		resetPostClient(false);
		new Thread() {
			public void run() {
				if (postClient.isServerConnected("", aCustomFlag, aClientId,
						aClientType, 0)) {
					ResponseDeviceLastVersion responseCommon = postClient
							.getDeviceLastVersion(CLIENT_MESSAGE_LAST_VERSON,
									enterId, model, clientLang);
					handler.sendMessage(Message.obtain(handler,
							SERVER_RESPONSE_SUCCEED, responseCommon));
				} else {
					ResponseDeviceLastVersion responseCommon = new ResponseDeviceLastVersion();
					responseCommon.h = new Header();
					responseCommon.h.e = postClient.returnState;
					handler.sendMessage(Message.obtain(handler,
							SERVER_CONNECT_FAILED, responseCommon));
				}
				super.run();
			}
		}.start();
	}

	// 获取设备支付信息
	public void getDevicePayMessage(final Handler handler,
			final List<String> devIds) {
		// Sends the device ids under CLIENT_MESSAGE_GET_PAY_MSG.
		resetPostClient(false);
		new Thread() {
			public void run() {
				if (postClient.isServerConnected("", aCustomFlag, aClientId,
						aClientType, 0)) {
					ResponseGetDevicePayMsg responseCommon = postClient
							.getDevicePayMessage(CLIENT_MESSAGE_GET_PAY_MSG,
									devIds);
					handler.sendMessage(Message.obtain(handler,
							SERVER_RESPONSE_SUCCEED, responseCommon));
				} else {
					ResponseGetDevicePayMsg responseCommon = new ResponseGetDevicePayMsg();
					responseCommon.h = new Header();
					responseCommon.h.e = postClient.returnState;
					handler.sendMessage(Message.obtain(handler,
							SERVER_CONNECT_FAILED, responseCommon));
				}
				super.run();
			}
		}.start();
	}

	// 获取设备云存储信息
	public void getDeviceCloudStorage(final Handler handler,
			final List<RequestGetDeviceCloudStorageBody.camera> cameras, final int alarm_event,
			final int page_index, final int page_size, final int create_mode,
			final String start_time, final String end_time) {
		// The paging and time-range arguments are forwarded unchanged under
		// CLIENT_MESSAGE_GET_CLOUD_STORAGE.
		resetPostClient(false);
		new Thread() {
			public void run() {
				if (postClient.isServerConnected("", aCustomFlag, aClientId,
						aClientType, 0)) {
					ResponseGetDeviceCloudStorageMsg responseCommon = postClient
							.getDeviceCloudStorageMessage(
									CLIENT_MESSAGE_GET_CLOUD_STORAGE, cameras,
									alarm_event, page_index, page_size,
									create_mode, start_time, end_time);
					handler.sendMessage(Message.obtain(handler,
							SERVER_RESPONSE_SUCCEED, responseCommon));
				} else {
					ResponseGetDeviceCloudStorageMsg responseCommon = new ResponseGetDeviceCloudStorageMsg();
					responseCommon.h = new Header();
					responseCommon.h.e = postClient.returnState;
					handler.sendMessage(Message.obtain(handler,
							SERVER_CONNECT_FAILED, responseCommon));
				}
				super.run();
			}
		}.start();
	}

	// 获取设备系统消息
	public void getDeviceHtml5Msg(final Handler handler, final String devId,
			final String key, final String userId,
			final String userPasswd, final int channel, final int expireTime,
			final int stream) {
		// The credentials, channel, expiry and stream are forwarded unchanged under
		// CLIENT_MESSAGE_GET_HTML_MSG.
		resetPostClient(false);
		new Thread() {
			public void run() {
				if (postClient.isServerConnected("", aCustomFlag, aClientId,
						aClientType, 0)) {
					ResponseDeviceHtmlMsg responseCommon = postClient
							.getDeviceHtmlMessage(CLIENT_MESSAGE_GET_HTML_MSG,
									devId, key, userId, userPasswd,
									channel, expireTime, stream);
					handler.sendMessage(Message.obtain(handler,
							SERVER_RESPONSE_SUCCEED, responseCommon));
				} else {
					ResponseDeviceHtmlMsg responseCommon = new ResponseDeviceHtmlMsg();
					responseCommon.h = new Header();
					responseCommon.h.e = postClient.returnState;
					handler.sendMessage(Message.obtain(handler,
							SERVER_CONNECT_FAILED, responseCommon));
				}
				super.run();
			}
		}.start();
	}

	/**
	 * Runs on the calling thread and replaces the shared postClient. It returns null without a
	 * host and otherwise returns whatever PostClient.registAll yields.
	 */
	public CheckInfo registAll(Handler resultHandler) {
		if (TextUtils.isEmpty(aHost)) {
			LogOut.e("queryUserInfo", "服务器地址为空");
			return null;
		}
		postClient = new PostClient(aHost, sBackDoMainIp);
		return postClient.registAll(resultHandler);
	}

	/**
	 * Same as registAll, but returns the list from testRegistAll.
	 */
	public List<CheckInfo> testRegistAll(
			Handler resultHandler) {
		if (TextUtils.isEmpty(aHost)) {
			LogOut.e("queryUserInfo", "服务器地址为空");
			return null;
		}
		postClient = new PostClient(aHost, sBackDoMainIp);
		return postClient.testRegistAll(resultHandler);
	}

	/**
	 * Writes the static userName, which later requests use as the account.
	 */
	public void verifyRegist(String userName) {
		this.userName = userName;
	}

	/**
	 * Same flow as the HTTP path of excute, but posts to the cloud server URL. It never uses a
	 * WebSocket, whatever isWebSocket says.
	 */
	public void excuteCloudService(final int requestType,
			final Handler resultHandler) {
		if (TextUtils.isEmpty(aHost)) {
			LogOut.e("ClientCore_error", "服务器地址为空");
			resultHandler.sendEmptyMessage(SERVER_IS_NULL);
			return;
		}

		if (postClient == null) {
			postClient = new PostClient(aHost, sBackDoMainIp);
		} else {
			if (TextUtils.isEmpty(postClient.serverUrl)) {
				postClient = new PostClient(aHost, sBackDoMainIp);
			}
		}

		new Thread() {
			public void run() {
				if (postClient.isServerConnected(userName, aCustomFlag,
						aClientId, aClientType, localLogin ? 1 : 0)) {
					String request = buildRequestText(requestType);
					// bestCloudSerUrl is chosen by PostClient during isServerConnected, alongside
					// bestServerUrl.
					String response = postClient.httpPost(
							postClient.bestCloudSerUrl, request);
					try {
						if (TextUtils.isEmpty(response)) {
							resultHandler.sendMessage(Message.obtain(
									resultHandler, SERVER_CONNECT_FAILED, null));
						} else {
							handleTextResponse(requestType, response,
									resultHandler);
						}
					} catch (JSONException e) {
						resultHandler.sendMessage(Message.obtain(resultHandler,
								PARSE_DATA_FAILED, null));
					}
				} else {
					resultHandler.sendMessage(Message.obtain(resultHandler,
							SERVER_CONNECT_FAILED, null));
				}
			}
		}.start();

	}

	/**
	 * Sets the fields for CLIENT_CLOUD_BATCH_QUERY_FILE_URL. The token, sub-file flag and scheme
	 * are shared with setCloudFileDetail.
	 */
	public void setBatchQueryFileUrl(String token, String[] ids, int checkSubFile,
			int scheme) {
		this.cloudToken = token;
		this.file_ids = ids;
		this.check_sub_file = checkSubFile;
		this.schema = scheme;
	}

	/**
	 * Sets the fields for CLIENT_CLOUD_FILE_DETAIL, using the same token, sub-file flag and scheme
	 * fields as the batch query.
	 */
	public void setCloudFileDetail(String token, String id, int checkSubFile, int scheme) {
		this.cloudToken = token;
		this.file_id = id;
		this.check_sub_file = checkSubFile;
		this.schema = scheme;
	}

	// 发送邮箱验证码
	public void sendEmailCode(final String email, final int type,
			final Handler handler) {
		// Follows the sendSMS pattern: new client, optional pinned server, then the session is
		// kept on success and cleared to null otherwise.
		postClient = new PostClient(aHost, sBackDoMainIp);
		if (ClientCore.isAppointServer) {
			LogOut.d("isAppointServer", "指定认证服务器连接：" + aHost + ":" + aPort);
			postClient.setBestServerUrl(aHost, aPort);
		}

		new Thread() {
			public void run() {
				if (postClient.isServerConnected("", aCustomFlag, aClientId,
						aClientType, 0)) {
					if (ClientCore.isLoginHandlerBackServer) {
						if(postClient.responseServer != null && postClient.responseServer.b != null){
							String authServer = postClient.responseServer.b.auth_ip;
							LogOut.d("isLoginHandlerBackServer", userName + "所在认证服务器连接：" + authServer);
							handler.sendMessage(Message.obtain(handler, AUTH_SERVER_RESPONSE_SUCCEED, authServer));
						}
					}
					ResponseCommon responseCode = postClient.sendEmailCode(email, type);
					//记录返回的session
					if(responseCode != null && responseCode.h != null && responseCode.h.e == SERVER_RESPONSE_SUCCEED && !TextUtils.isEmpty(responseCode.h.s)){
						ClientCore.SESSION_ID = responseCode.h.s;
					}else {
						ClientCore.SESSION_ID = null;
					}
					handler.sendMessage(Message.obtain(handler, SERVER_RESPONSE_SUCCEED, responseCode));
				} else {
					ResponseCommon responseCode = new ResponseCommon();
					responseCode.h = new Header();
					responseCode.h.e = postClient.returnState;
					handler.sendMessage(Message.obtain(handler, SERVER_CONNECT_FAILED, responseCode));
				}
				super.run();
			}
		}.start();
	}

	/**
	 * Request type codes. The same value keys buildRequestText and handleTextResponse and goes to
	 * the server inside the request, so both switches must list a type for excute to work with it.
	 */
	public static final int CLIENT_MESSAGE_GET_SERVER = 100;
	public static final int CLIENT_MESSAGE_GET_SERVER_LIST = 101;
	public static final int CLIENT_MESSAGE_SEND_SMS = 213;
	public static final int CLIENT_MESSAGE_SEND_EMAIL_CODE = 217;
	public static final int CLIENT_MESSAGE_LOGIN = 202;
	public static final int CLIENT_MESSAGE_UNREGISTER_USER_ACCOUNT = 216;// 注销用户账号
	public static final int CLIENT_MESSAGE_LOGOUT = 203;
	public static final int CLIENT_MESSAGE_QUERY_USER_RIGHT = 206;
	public static final int CLIENT_MESSAGE_MODIFY_PAWSSWORD = 210;// 修改密码
	public static final int CLIENT_MESSAGE_RESET_PAWSSWORD = 211;// 重置密码
	public static final int CLIENT_MESSAGE_RESET_PAWSSWORD1 = 212;
	public static final int CLIENT_MESSAGE_REFRESH_SESSION = 215;// 刷新sessionid

	public static final int CLIENT_MESSAGE_DEV_SHARE_INFO = 230;// 获取设备分享信息
	public static final int CLIENT_MESSAGE_GET_DEV_LIST = 231;// 获取设备列表
	public static final int CLIENT_MESSAGE_ADD_DEV = 232;// 添加设备节点
	public static final int CLIENT_MESSAGE_DELETE_DEV = 233;// 删除设备节点
	public static final int CLIENT_MESSAGE_MODIFY_DEV = 234;// 编辑设备信息

	public static final int CLIENT_MESSAGE_QUERY_ALARM_LIST = 261;// 查询告警
	public static final int CLIENT_MESSAGE_DELETE_ALARM_LIST = 262;// 删除告警
	public static final int CLIENT_MESSAGE_QUERY_ALARM_SETTINGS = 271;// 查询告警设置
	public static final int CLIENT_MESSAGE_ALARM_SETTINGS = 272;// 告警设置
	public static final int CLIENT_MESSAGE_PUSH_SETTINGS = 279;
	public static final int CLIENT_MESSAGE_QUERY_USER_INFO = 208;
	public static final int ClIENT_MESSAGE_SET_USER_INFO = 209;
	public static final int CLIENT_MESSAGE_QUERY_DEV_STATE = 235;// 查询设备状态
	public static final int CLIENT_MESSAGE_QUERY_DEV_STATE1 = 237;
	public static final int CLIENT_MESSAGE_MODIFY_DEV_NUM = 238;

	public static final int CLIENT_MESSAGE_QUERY_BANNER = 312;
	public static final int CLIENT_MESSAGE_QUERY_INFOMATION = 401;
	public static final int CLIENT_MESSAGE_QUERY_BABY_INFO = 402;
	public static final int CLIENT_MESSAGE_QUERY_COOKBOOK = 403;// cookbook
	public static final int CLIENT_MESSAGE_QUERY_COURSES = 404;

	public static final int CLIENT_MESSAGE_GET_SHARE = 239;
	public static final int CLIENT_MESSAGE_ADD_SHARE = 240;
	public static final int CLIENT_MESSAGE_GET_SENCE_LIST = 241;
	public static final int CLIENT_MESSAGE_ADD_SENCE = 242;
	public static final int CLIENT_MESSAGE_DELETE_SENCE = 243;
	public static final int CLIENT_MESSAGE_EDIT_SENCE = 244;
	public static final int CLIENT_MESSAGE_GET_ROOM_LIST = 245;
	public static final int CLIENT_MESSAGE_ADD_ROOM = 246;
	public static final int CLIENT_MESSAGE_DELETE_ROOM = 247;
	public static final int CLIENT_MESSAGE_EDIT_ROOM = 248;
	public static final int CLIENT_MESSAGE_ADD_REPORT = 302;
	public static final int CLIENT_MESSAGE_UPLOAD_IMG = 303;

	public static final int CLIENT_MESSAGE_DEV_NODE_ORDER = 2301;// 设备节点顺序
	public static final int CLIENT_MESSAGE_GET_PAY_MSG = 3014;
	public static final int CLIENT_MESSAGE_GET_CLOUD_STORAGE = 280;
	public static final int CLIENT_MESSAGE_GET_HTML_MSG = 3008;
	public static final int CLIENT_MESSAGE_LAST_VERSON = 304;

	public static final int CLIENT_MESSAGE_REGIST = 201;
	/**
	 * Static flag sent with every registration, from both registeredUser and the REGIST request
	 * text.
	 */
	public static int email_active;
	/**
	 * Cloud-file request fields, public and set through setBatchQueryFileUrl and
	 * setCloudFileDetail.
	 */
	public String cloudToken;
	public String file_id;
	public int check_sub_file;
	public int schema;
	public String[] file_ids;
	/**
	 * These codes are handled in both switches but are meant to be sent through
	 * excuteCloudService.
	 */
	public static final int CLIENT_CLOUD_FILE_DETAIL = 20001;
	public static final int CLIENT_CLOUD_BATCH_QUERY_FILE_URL = 20002;
}
