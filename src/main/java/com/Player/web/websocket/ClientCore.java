/*
 * Acts as the app-facing entry point of the player SDK: one lazily created shared instance keeps
 * the web-service settings from setupHost, owns the native stream client that connects to a UST
 * server, and turns each account, device, alarm, push, room and cloud call into a WebRequest whose
 * reply arrives on a caller-supplied Handler. When localMode is on, device-list calls skip the
 * network and edit a JSON list kept in shared preferences under localFilePath, encrypted when
 * possible, and answer the Handler with a synthetic 200 response. The UST server is picked by
 * getCurrentBestServer, which reuses a cached record stamped with month, day and hour after
 * probing it, and otherwise asks the web service, falling back to the cache or a fixed address.
 * setupHost, or at least setContext, must run before the local-list and server-selection methods,
 * since they read appContext, host and localFilePath.
 */
package com.Player.web.websocket;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.Player.Core.PlayerClient;
import com.Player.Core.Utils.CommenUtil;
import com.Player.Source.LogOut;
import com.Player.Source.TDevNodeInfor;
import com.Player.Source.TFileListNode;
import com.Player.web.request.ConnectInfo;
import com.Player.web.request.P2pConnectInfo;
import com.Player.web.request.RequestGetDeviceCloudStorageBody;
import com.Player.web.request.SenceRoom;
import com.Player.web.response.DevItemInfo;
import com.Player.web.response.ResponseAddNode;
import com.Player.web.response.ResponseAddNodeBody;
import com.Player.web.response.ResponseCommon;
import com.Player.web.response.ResponseDevList;
import com.Player.web.response.ResponseDevListBody;
import com.Player.web.response.ResponseServer;
import com.Player.web.response.ResponseServerBody;
import com.alibaba.fastjson.JSON;
import com.stream.NewAllStreamParser;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * The suppression covers the anonymous Handler subclasses created inside methods and the
 * SimpleDateFormat instances built without an explicit locale for the month-day-hour stamps.
 */
@SuppressLint({"HandlerLeak", "SimpleDateFormat"})
public class ClientCore {

    public static int TIME_OUT = 8000;
    public static final String WebSdkApi_Error = "WebSdkApi_Error";
    // What value (-1) sent to handlers when a changed local device list cannot be written back to
    // storage.
    public static final int LUNCH_FAILED = -1;
    public static final int CLIENT_MESSAGE_VERSION = 2;
    public static final String ERROR = "ClientCore_error";
    // Key of the local device list: set by setContext to a name under the app's package directory,
    // and used as the shared-preferences key by loadDevListFile and writeLocalNodeList. It stays
    // empty until setContext runs, and every local-mode editing method answers
    // LOCAL_DEV_CACHE_PATH_NULL while it is empty.
    public String localFilePath = "";
    // When true, getNodeList first answers from the list stored under cacheListPath and then still
    // sends the network request, so one handler can receive two 200 messages for one call.
    public boolean isDevListCache = false;
    // Built by loginServerAtUserId from package name, host and user name, so each web server and
    // account pair gets its own cache key.
    public String cacheListPath = "";
    // Shared instance returned by getInstance; created on the first call and kept for the life of
    // the process.
    static ClientCore instance;
    // When false, local mode blocks alarm, push and cloud-storage calls, which then answer
    // CLIENT_UNSUPPORT_LOCAL_PUSH without contacting the server.
    public static boolean isSuportLocalAlarmPush = false;
    public static boolean isWebSocket = false;
    // When true, getDevState passes every id through NewAllStreamParser.decodeUmid before the
    // state request is built.
    public static boolean isKeDaDev = false;
    public static boolean limitUmidLength = true;
    // What value (4) given to handlers when a call is refused because the client is in local mode
    // without local push support; setUserPush also puts it into the header code.
    public static final int CLIENT_UNSUPPORT_LOCAL_PUSH = 4;
    // Single worker thread, so the reachability probes started by getCurrentBestServer run one at
    // a time and in the order they were submitted.
    ExecutorService executor = Executors.newSingleThreadExecutor();
    // Session token of the logged-in user; restored from shared preferences in setupHost and
    // getNodeList, cleared by RelaseClient, and the only thing IsLogin looks at.
    public static String SESSION_ID = "";
    // UST server chosen by the last server selection; restartClientCore reconnects to it, or runs
    // a full selection again while it is empty.
    public static String ustServerAddress = "";
    public static int ustServerPort = 8300;

    public static String getSdkVersion(){
        return "4.1";
    }

    // Native stream client wrapper; created in the constructor and recreated by startClient if it
    // is ever null.
    NewAllStreamParser streamParser = null;
    // Longest umid the addNodeInfo family accepts; longer ids are refused with UMID_INVALID before
    // any blank removal takes place.
    public static int UMID_MAX_LENGTH = 32;
    String saveDirName = "";
    String host;
    int port;
    String clientId;
    int langId;
    String customFlag;
    String clientVer;
    String clientTime;
    String backDomainHost = "";
    int reserved;
    Context appContext;

    // True when the device list lives on the phone instead of the server; set through getNodeList
    // or setLocalList, cleared by logoutServer and RelaseClient, and checked by almost every
    // device and alarm call.
    private boolean localMode;
    // When true, getCurrentBestServer skips selection entirely and connects straight to host on
    // WebRequest.appointUstPort.
    public static boolean isAppointServer = false;
    public static String AppointAuthServer = "";
    public static boolean isAppointAuthServer = false;

    public static boolean needEncryp = false;
    public static boolean isLoginHandlerBackServer = false;

    // Set once either setHttps variant has installed its socket factory; nothing in this class
    // resets it.
    static boolean httpsEnabled = false;

    // Captured when the class is initialized, before either setHttps variant can run, so both
    // variants reinstall this same verifier as the process-wide default.
    private static final HostnameVerifier platformHostnameVerifier =
            HttpsURLConnection.getDefaultHostnameVerifier();

    // Makes HTTPS connections across the whole process trust only the X.509 certificate read from
    // inputStream: the certificate goes into an empty in-memory key store under alias "ca", a
    // trust manager factory is built from that store, and a TLS context using those managers
    // becomes the default socket factory for every later HttpsURLConnection. Returns false on null
    // or empty input, or on any key-store, certificate or TLS error.
    public static boolean setHttps(InputStream inputStream) {
        TrustManagerFactory trustManagerFactory = null;
        KeyStore keyStore = null;
        SSLContext sslContext = null;
        try {
            if (inputStream == null) {
                return false;
            }
            // An input that reports no available bytes is refused before any TLS object is built.
            if (inputStream.available()<=0){
                return false;
            }
            sslContext = SSLContext.getInstance("TLS");
            trustManagerFactory = null;
            keyStore = null;
            String certificateAlias = "ca";
            keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // Loading with a null stream and null password creates an empty store, so the given
            // certificate becomes the only trust anchor.
            keyStore.load(null,
                    null);
            CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
            Certificate cert = certificateFactory.generateCertificate(inputStream);
            keyStore.setCertificateEntry(certificateAlias, cert);
            trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init(keyStore);
            sslContext.init(null, trustManagerFactory.getTrustManagers(), null);

            // The default factory and verifier are replaced only after every step above has
            // succeeded, so any failure leaves the earlier HTTPS defaults untouched.
            HttpsURLConnection.setDefaultSSLSocketFactory(sslContext.getSocketFactory());
            HttpsURLConnection.setDefaultHostnameVerifier(platformHostnameVerifier);
            httpsEnabled = true;
            return true;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return false;
        } catch (KeyManagementException e) {
            e.printStackTrace();
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } catch (CertificateException e) {
            e.printStackTrace();
            return false;
        } catch (KeyStoreException e) {
            e.printStackTrace();
            return false;
        }
    }

    // Installs a TLS context initialized with null trust managers, which makes it use the
    // platform's installed default trust, together with the verifier captured at class load, as
    // the process-wide HTTPS defaults. Returns false only when TLS is unavailable or the context
    // cannot be initialized.
    public static boolean setHttps() {
        try {
            SSLContext sslcontext = SSLContext.getInstance("TLS");
            sslcontext.init(null, null, new SecureRandom());
            HttpsURLConnection.setDefaultSSLSocketFactory(sslcontext.getSocketFactory());
            HttpsURLConnection.setDefaultHostnameVerifier(platformHostnameVerifier);
            httpsEnabled = true;

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return false;
        } catch (KeyManagementException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    // Building any instance flags NewAllStreamParser.clientCreated, and each instance owns its own
    // parser.
    public ClientCore() {
        streamParser = new NewAllStreamParser();
        NewAllStreamParser.clientCreated = true;
    }

    // Creates the instance on the first call without any locking; every later call returns that
    // same object.
    public static ClientCore getInstance() {
        if (instance == null) {
            instance = new ClientCore();
            return instance;
        }
        return instance;
    }

    // Stores the web-service endpoint and client identity, mirrors them into WebRequest's static
    // settings, and sets vendor flags on NewAllStreamParser when host equals one of two fixed host
    // names. If an earlier login saved a session id, a session refresh is sent at once, with its
    // reply going to a plain main-looper Handler that does not act on it.
    public void setupHost(Context appContext, String host, int port, String clientId, int langId, String customFlag, String clientVer, String clientTime, String backDomainHost) {
        // setContext runs first because it fixes appContext and localFilePath, and the session
        // lookup below reads appContext.
        setContext(appContext);
        this.host = host;
        this.port = port == 0 ? 8888 : port;
        this.clientId = clientId;
        this.langId = langId;
        this.customFlag = customFlag;
        this.clientVer = clientVer;
        this.clientTime = clientTime;
        this.backDomainHost = backDomainHost;
        // WebRequest receives the corrected port, so a port of 0 given here becomes 8888 for every
        // web request as well.
        WebRequest.setupHost(host, this.port, clientId, langId, customFlag, clientVer, clientTime, backDomainHost);
        String tdvendor = "api.vendor-two.example";
        String ttvendor = "api.vendor-one.example";
        LogOut.d("setupHost", "setupHost:" + host);
        // Vendor flags change only on an exact host match; any other host leaves the parser's
        // static vendor settings exactly as they were.
        if (ttvendor.equals(host)) {
            LogOut.d("sDevVendorFlag", "sDevVendorFlag: hzts");
            NewAllStreamParser.vendorName = "hzts";

        } else if (tdvendor.equals(host)) {
            LogOut.d("sDevVendorFlag", "sDevVendorFlag: tdks");
            NewAllStreamParser.setClientFlags("tdks", "tiandikuanshi");

        }
        // Session stored by the previous login is read back so IsLogin and later requests see it
        // after the app restarts.
        SESSION_ID = SharedPrefsUtil.getValue(appContext, "loginSession", "");
        if (!TextUtils.isEmpty(SESSION_ID)) {
            refreshSession(new Handler(Looper.getMainLooper()));
        }
    }

    // Writes the flag string and value straight into static fields of NewAllStreamParser, so the
    // setting applies to every client in the process.
    public static void setClientCustomFlag(String clientFlags,int param){
        NewAllStreamParser.vendorExtra = clientFlags;
        NewAllStreamParser.vendorExtraValue = param;
    }

    // Starts the native client from a server reply; returns -1 without touching the current client
    // when the reply has no body or an empty UST address.
    public long CLTStartClient(ResponseServer ust_info) {
        if (ust_info.b == null || TextUtils.isEmpty(ust_info.b.ust_ip))
            return -1;
        return startClient(ust_info.b.ust_ip, ust_info.b.ust_port);
    }

    public long CLTStartClient(String ustIP, int ustPort) {
        return startClient(ustIP, ustPort);
    }

    // Reconnects to the address used by the last startClient call; before any start this is an
    // empty address with port 0.
    public void CLTRestart() {
        startClient(lastServerIp, lastServerPort);
    }

    // Remembered by startClient so a repeated call with the same address can reuse a live
    // connection, and so CLTRestart knows where to reconnect.
    private String lastServerIp = "";
    private int lastServerPort = 0;

    // Synchronized so starts from restart threads and Handler callbacks cannot interleave stop and
    // create. Any request other than an exact repeat on a connected client stops the old client
    // and builds a new one; the handle is whatever createRtsClient returns, and callers in this
    // class treat 0 as failure.
    private synchronized long startClient(String ustIP, int ustPort) {
        // already connected to the same server (state 2): reuse the running client
        if (streamParser != null && lastServerPort == ustPort
                && lastServerIp.equals(ustIP)
                && QueryP2pServerConnState() == 2) {
            return NewAllStreamParser.monClientHandle;
        }
        // Stopping first keeps at most one native client alive per parser before the new one is
        // created.
        CLTStopClient();
        if (streamParser == null) {
            streamParser = new NewAllStreamParser();
        }
        long clientHandle = streamParser.createRtsClient(ustIP, ustPort);
        // The address is recorded even when the returned handle reports failure, so CLTRestart
        // retries the same address.
        lastServerPort = ustPort;
        lastServerIp = ustIP;
        return clientHandle;
    }

    // Returns the parser's result code from destroying the client, or -1 when there is no parser.
    public int CLTStopClient() {
        if (streamParser != null) {
            return streamParser.destroyRtsCamera();
        }
        return -1;
    }

    // Passes iMaxSize to the native client and returns its log text, or an empty string when no
    // parser exists.
    public String CLTLogData(int iMaxSize) {
        if (streamParser == null) {
            return "";
        }
        return streamParser.CLTGetLogData(iMaxSize);
    }

    public void setPushToken(String token) {
        WebRequest.setPushToken(token);
    }
    IoTTokenInvalidListener tokenInvalidListener;

    // Sends the fixed server-query message; the ResponseServer reply reaches handler as the
    // message object.
    public void authUstServerAtUserId(String user_id, String region_type, Handler handler) {
        new WebRequest(this).excute(WebRequest.CLIENT_MESSAGE_GET_SERVER, handler);
    }

    // Asks the web service for a UST server, starts the native client and answers handler.
    // Fallbacks run in order: a reply with a body is saved through setCurrentBestServer and used;
    // otherwise the cached login record is used; otherwise the client starts on a fixed address
    // with port 8300 and handler receives SERVER_CONNECT_FAILED. The address is also copied into
    // ustServerAddress and ustServerPort for later restarts.
    private void fetchBestServer(final Context appContext, final String region_type, final Handler handler) {
        WebRequest.ipAddress = "";
        authUstServerAtUserId(region_type, "", new Handler() {
            public void handleMessage(android.os.Message msg) {
                ResponseServer info = (ResponseServer) msg.obj;
                if (info != null && info.b != null) {
                    ustServerAddress = info.b.ust_ip;
                    ustServerPort = info.b.ust_port;
                    // Saving the reply stamps it with the current month, day and hour, so another
                    // selection within the same clock hour can reuse it after a probe.
                    setCurrentBestServer(appContext, info.b.ust_ip, info.b.ust_port,
                            info.b.cloud_ip, info.b.cloud_port,
                            info.b.pay_ip, info.b.pay_port);
                    long monClientHandle = CLTStartClient(info);
                    LogOut.i("getCurrentBestServer", "获取到新的UST服务器：" + info.b.ust_ip + ",启动客户端：" + monClientHandle);
                    handler.sendMessage(Message.obtain(handler, 200, info));
                } else {
                    // Without a usable reply the cached record is taken as is, whatever its stamp,
                    // and no reachability probe is made.
                    ResponseServer loginInfo = SharedPrefsUtil.getLoginInfo(appContext, LOGIN_INFO_KEY);
                    if (loginInfo != null && loginInfo.b != null) {
                        ustServerAddress = loginInfo.b.ust_ip;
                        ustServerPort = loginInfo.b.ust_port;
                        CLTStartClient(loginInfo);
                        handler.sendMessage(Message.obtain(handler, 200, loginInfo));
                    } else {
                        // Last resort: the client still starts on a fixed address, and handler is
                        // told the connection failed so the caller knows no server was found.
                        ustServerPort = 8300;
                        LogOut.e("getCurrentBestServer", "获取到新的ust服务器失败,启动局域网连接，外网不可访问！！！");
                        CLTStartClient("8.8.8.8", 8300);
                        handler.sendEmptyMessage(WebRequest.SERVER_CONNECT_FAILED);
                    }
                }
                super.handleMessage(msg);
            }
        });
    }

    // Shared-preferences key of the cached ResponseServer that server selection reads and both
    // setCurrentBestServer forms write.
    private static final String LOGIN_INFO_KEY = "loginInfo";
    // Entry point for picking a UST server and connecting the native client. With isAppointServer
    // set it connects to host on the appointed port and reports 200 with an empty ResponseServer,
    // making no web request; otherwise it runs the cache-aware selection with an empty region.
    public void getCurrentBestServer(final Context appContext, final Handler handler) {
        if (isAppointServer) {
            LogOut.d("isAppointServer",
                    "指定穿透服务器连接：" + host + ":" + WebRequest.appointUstPort);
            ustServerAddress = host;
            CLTStartClient(host, WebRequest.appointUstPort);
            ResponseServer info = new ResponseServer();
            handler.sendMessage(Message.obtain(handler, 200, info));
            return;
        }
        getCurrentBestServer(appContext, "", handler);
    }

    // Picks a UST server, starts the native client and always answers through handler. Without a
    // cached record: no outside network starts the client on a fixed address with port 8888 and
    // reports 200, while a network leads to fetchBestServer. With a record: no network reuses it
    // directly; with a network it is reused only when stamped in the current month, day and hour
    // for the same host and a probe reaches it, otherwise fetchBestServer runs.
    public void getCurrentBestServer(final Context appContext, final String region_type, final Handler handler) {
        setContext(appContext);
        ResponseServer loginInfo = SharedPrefsUtil.getLoginInfo(appContext, LOGIN_INFO_KEY);
        if (loginInfo == null) {
            NetTool.isNetWorkAvailable(new Handler() {
                @Override
                public void handleMessage(android.os.Message msg) {
                    if (msg.what == 0) {
                        LogOut.e(WebSdkApi_Error, "客户端没有检测到外网！启动局域网模式");
                        CLTStartClient("8.8.8.8", 8888);
                        // loginInfo is null on this branch, so handler receives what 200 with no
                        // ResponseServer attached.
                        handler.sendMessage(Message.obtain(handler, 200, loginInfo));
                    } else {
                        fetchBestServer(appContext, region_type, handler);
                    }
                }
            });
            return;
        } else {
            NetTool.isNetWorkAvailable(new Handler() {
                @Override
                public void handleMessage(android.os.Message msg) {
                    // A what of 0 from the network check is handled as no outside network, as the
                    // log text states.
                    if (msg.what == 0) {
                        LogOut.e(WebSdkApi_Error, "客户端没有检测到外网！启动缓存服务器局域网模式");
                        CLTStartClient(loginInfo);
                        handler.sendMessage(Message.obtain(handler, 200, loginInfo));
                    } else {
                        // Builds the same "MM-dd-HH" stamp that setCurrentBestServer stores, so
                        // the two can be compared field by field.
                        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd-HH");
                        Date date = new Date(System.currentTimeMillis());
                        String dateString = sdf.format(date);
                        String[] split = dateString.split("-");
                        int month = 0;
                        int day = 0;
                        int hour = 0;
                        // If the split does not yield three parts, month, day and hour stay 0 and
                        // cannot match a stored stamp, which forces a fresh selection.
                        if (split != null && split.length == 3) {
                            month = Integer.parseInt(split[0]);
                            day = Integer.parseInt(split[1]);
                            hour = Integer.parseInt(split[2]);
                        }
                        // Freshness means the same clock hour, not sixty minutes: a record stamped
                        // 03-15-14 matches at 14:59 on 15 March but not at 15:00. A different or
                        // empty host also forces a new selection, since the record belongs to one
                        // web server.
                        if (month == loginInfo.month && day == loginInfo.day
                                && hour == loginInfo.hour && !TextUtils.isEmpty(host) && host.equals(loginInfo.host)) {
                            // The probe runs on the single-thread executor, and its answer comes
                            // back through this Handler, which is created on the thread running
                            // the current callback.
                            executor.execute(new HostConnectableRunable(
                                    loginInfo.b.ust_ip, loginInfo.b.ust_port,
                                    new Handler() {

                                        @Override
                                        public void handleMessage(android.os.Message msg) {
                                            // What 1 from the probe is handled as reachable; any
                                            // other value discards the cached server and asks the
                                            // web service again.
                                            if (msg.what == 1) {
                                                LogOut.i(
                                                        "getCurrentBestServer",
                                                        "读取到"
                                                                + loginInfo.month
                                                                + "-"
                                                                + loginInfo.day
                                                                + "-"
                                                                + loginInfo.hour
                                                                + "号保存记录："
                                                                + loginInfo.b.ust_ip);
                                                ustServerAddress = loginInfo.b.ust_ip;
                                                long monClientHandle = CLTStartClient(loginInfo);
                                                // A zero handle from startClient is treated as
                                                // failure and reported as SERVER_CONNECT_FAILED
                                                // instead of 200.
                                                if (monClientHandle != 0l) {
                                                    handler.sendMessage(Message.obtain(
                                                                    handler, 200, loginInfo));
                                                } else {
                                                    handler.sendEmptyMessage(WebRequest.SERVER_CONNECT_FAILED);
                                                    LogOut.e("WebSdkApi_Error",
                                                            "启动客户端失败");
                                                }
                                            } else {
                                                LogOut.e(
                                                        "getCurrentBestServer",
                                                        "读取到保存记录："
                                                                + loginInfo.b.ust_ip
                                                                + ",该服务器无法连接，正在重新获取ust服务器");
                                                fetchBestServer(appContext, region_type, handler);
                                            }
                                            super.handleMessage(msg);
                                        }
                                    }));
                        } else {
                            LogOut.i("getCurrentBestServer",
                                    "读取到"
                                            + loginInfo.month
                                            + "-"
                                            + loginInfo.day
                                            + "-"
                                            + loginInfo.hour
                                            + "号保存记录："
                                            + loginInfo.b.ust_ip
                                            + ",保存记录超过一小时，重新获取ust服务器");
                            fetchBestServer(appContext, region_type, handler);

                        }
                    }
                }
            });
        }

    }

    // Saves ust_ip and ust_port in the cached login record under LOGIN_INFO_KEY, building a record
    // with header code 200, empty auth fields and isSelect set when none exists, and always
    // tagging it with the current host. The month, day and hour are refreshed from the current
    // time before the write, so getCurrentBestServer treats the record as fresh until the hour
    // changes. Returns the result of SharedPrefsUtil.setLoginInfo.
    public boolean setCurrentBestServer(Context appContext, String ust_ip, int ust_port) {
        ResponseServer info = SharedPrefsUtil.getLoginInfo(appContext, LOGIN_INFO_KEY);
        if (info == null) {
            info = new ResponseServer();
            Header h = new Header();
            h.e = 200;
            info.h = h;
            ResponseServerBody b = new ResponseServerBody();
            b.ust_ip = ust_ip;
            b.ust_port = ust_port;
            b.auth_ip = "";
            b.auth_port = 0;
            info.b = b;
            info.isSelect = true;
            info.userName = "";
            info.host = host;
        } else {
            // An existing record keeps its other fields, such as cloud and pay servers and user
            // name; only address, port and host change.
            info.b.ust_ip = ust_ip;
            info.b.ust_port = ust_port;
            info.host = host;
        }
        // Example: at 14:05 on 15 March the stamp "03-15-14" splits into month 3, day 15 and hour
        // 14, which are stored as integers.
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd-HH");
        Date date = new Date(System.currentTimeMillis());
        String dateString = sdf.format(date);
        String[] split = dateString.split("-");
        if (split != null && split.length == 3) {
            info.month = Integer.parseInt(split[0]);
            info.day = Integer.parseInt(split[1]);
            info.hour = Integer.parseInt(split[2]);
        }
        return SharedPrefsUtil.setLoginInfo(appContext, LOGIN_INFO_KEY, info);
    }

    // Same as the three-argument form, but also stores the cloud and pay server addresses and
    // ports from a service reply.
    public boolean setCurrentBestServer(Context appContext, String ust_ip, int ust_port,
                                        String cloud_ip, int cloud_port,
                                        String pay_ip, int pay_port) {
        ResponseServer info = SharedPrefsUtil.getLoginInfo(appContext, LOGIN_INFO_KEY);
        if (info == null) {
            info = new ResponseServer();
            Header h = new Header();
            h.e = 200;
            info.h = h;
            ResponseServerBody b = new ResponseServerBody();
            b.ust_ip = ust_ip;
            b.ust_port = ust_port;
            b.cloud_ip = cloud_ip;
            b.cloud_port = cloud_port;
            b.pay_ip = pay_ip;
            b.pay_port = pay_port;
            b.auth_ip = "";
            b.auth_port = 0;
            info.b = b;
            info.isSelect = true;
            info.userName = "";
            info.host = host;
        } else {
            info.b.ust_ip = ust_ip;
            info.b.ust_port = ust_port;
            info.b.cloud_ip = cloud_ip;
            info.b.cloud_port = cloud_port;
            info.b.pay_ip = pay_ip;
            info.b.pay_port = pay_port;
            info.host = host;
        }
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd-HH");
        Date date = new Date(System.currentTimeMillis());
        String dateString = sdf.format(date);
        String[] split = dateString.split("-");
        if (split != null && split.length == 3) {
            info.month = Integer.parseInt(split[0]);
            info.day = Integer.parseInt(split[1]);
            info.hour = Integer.parseInt(split[2]);
        }
        return SharedPrefsUtil.setLoginInfo(appContext, LOGIN_INFO_KEY, info);
    }

    // Requests an SMS code for userName with country_no; when either is empty the handler receives
    // what 0 and nothing is sent.
    public void sendSMS(final int codetype, final String userName,
                        String country_no, Handler handler) {
        WebRequest webRequest = new WebRequest(this);
        if (TextUtils.isEmpty(userName)) {
            LogOut.e(ERROR, "手机号为空");
            handler.sendEmptyMessage(0);
            return;
        }
        if (TextUtils.isEmpty(country_no)) {
            LogOut.e(ERROR, "国家手机编码为空");
            handler.sendEmptyMessage(0);
            return;
        }
        webRequest.sendSMS(codetype, userName, country_no, handler);
    }

    // Default registration path: email_active 0 and no group type.
    public void registeredUser(String userName, String password,
                               String smsCode, String country_no, String alang,
                               String user_name, Handler handler) {
        registeredUser(userName, password, smsCode, country_no, alang,
                user_name, 0, null, handler);
    }
    // Sets the static WebRequest.aLangId before delegating, so that language id stays in effect
    // for later requests too.
    public void registeredUser(String userName, String password,
                               String smsCode, String country_no, String alang,
                               String user_name, int email_active, int langID, Handler handler) {
        WebRequest.aLangId = langID;
        registeredUser(userName, password, smsCode, country_no, alang,
                user_name, email_active, null, handler);
    }

    // Stores email_active in a static WebRequest field before validating, so it changes even when
    // the call is refused. An empty user name or password makes handler receive what 0 and no
    // request is sent.
    public void registeredUser(String userName, String password, String smsCode, String country_no, String alang, String user_name, int email_active, String grouptype, Handler handler) {
        WebRequest.email_active = email_active;
        WebRequest webRequest = new WebRequest(this);
        if (TextUtils.isEmpty(userName)) {
            LogOut.e(ERROR, "用户名为空");
            handler.sendEmptyMessage(0);
            return;
        }
        if (TextUtils.isEmpty(password)) {
            LogOut.e(ERROR, "密码为空");
            handler.sendEmptyMessage(0);
            return;
        }
        webRequest.registeredUser(userName, password, smsCode, country_no,
                alang, user_name,grouptype, handler);
    }

    // In local mode without local push support it answers at once with a 200 ResponseCommon
    // flagged isLocalLogin and sends nothing; otherwise it logs in through WebRequest and derives
    // cacheListPath for this host and user. appContext is stored on both paths.
    public void loginServerAtUserId(Context appContext,
                                    final String userName, final String password, Handler handler) {
        WebRequest webRequest = new WebRequest(this);
        this.appContext = appContext;
        if (!isSuportLocalAlarmPush && localMode) {
            ResponseCommon info = new ResponseCommon();
            info.h = new Header();
            info.isLocalLogin = true;
            info.h.e = 200;
            handler.sendMessage(Message.obtain(handler, 200, info));
        } else {
            webRequest.loginServerAtUserId(appContext, localMode, userName,
                    password, handler);
            // Example: package com.a, host h and user u give
            // "//data//data//com.a//devlisthu.data"; the doubled slashes are kept as written.
            cacheListPath = "//data//data//" + appContext.getPackageName()
                    + "//devlist" + host + userName + ".data";
        }
    }

    // Local mode only answers 200 and leaves local mode; otherwise the logout type is set on the
    // request and the server reply goes to handler.
    public void logoutServer(int type, Handler handler) {
        WebRequest webRequest = new WebRequest(this);
        if (localMode) {
            ResponseCommon info = new ResponseCommon();
            info.h = new Header();
            info.h.e = 200;
            handler.sendMessage(Message.obtain(handler, 200, info));
            localMode = false;
        } else {
            webRequest.logoutServer(type);
            webRequest.excute(WebRequest.CLIENT_MESSAGE_LOGOUT, handler);
        }

    }

    public void getDevShareInfo(String devid, Handler handler) {
        WebRequest webRequest = new WebRequest(this);
        webRequest.getDevShareInfo(devid);
        webRequest.excute(WebRequest.CLIENT_MESSAGE_DEV_SHARE_INFO, handler);
    }

    // In local mode sets node_order on every entry whose node_id text equals nodeId and writes the
    // whole list back, answering 200 or LUNCH_FAILED. An unmatched id still rewrites the unchanged
    // list and reports 200. Otherwise the server changes the order.
    public void modifyDevNodeOrder(String nodeId, int node_order,
                                   Handler handler) {
        WebRequest webRequest = new WebRequest(this);
        if (localMode) {
            if (TextUtils.isEmpty(localFilePath)) {
                handler.sendEmptyMessage(WebRequest.LOCAL_DEV_CACHE_PATH_NULL);
                LogOut.e(ERROR, "本地设备列表缓存路径为空，请重新初始化客户端");
                return;
            }
            List<DevItemInfo> devList = loadDevListFile(localFilePath);
            for (int i = 0; i < devList.size(); i++) {
                DevItemInfo chItem = devList.get(i);
                if (String.valueOf(chItem.node_id).equals(nodeId)) {
                    chItem.node_order = node_order;
                }
            }
            boolean writeLocalNodeList = writeLocalNodeList(localFilePath,
                    devList);
            if (writeLocalNodeList) {
                ResponseCommon response = new ResponseCommon();
                Header h = new Header();
                h.e = 200;
                response.h = h;
                handler.sendMessage(Message.obtain(handler, 200, response));
            } else {
                handler.sendEmptyMessage(LUNCH_FAILED);
            }
            return;
        }
        webRequest.modifyDevNodeOrder(nodeId, node_order);
        webRequest.excute(WebRequest.CLIENT_MESSAGE_DEV_NODE_ORDER, handler);
    }

    // Sets localMode from the argument, so this call also switches the mode every later device
    // call uses. Local mode reads the stored list on a new thread and sends 200 with a
    // ResponseDevList marked isRootDir when nodeId is empty or "0". Network mode reloads the saved
    // session, may answer first from the cached list, and then always sends the request.
    public void getNodeList(boolean localMode, final String nodeId,
                            final int page_index, int pageSize, Handler handler) {

        this.localMode = localMode;
        if (localMode) {
            new Thread() {
                public void run() {
                    // Locks on the String object held in localFilePath at this moment, so
                    // concurrent local reads on the same path run one after another.
                    synchronized (localFilePath) {
                        ResponseDevList info = readLocalNodeList(localFilePath);
                        if (info != null) {
                            if (TextUtils.isEmpty(nodeId) || nodeId.equals("0")) {
                                info.isRootDir = true;
                            }
                        }
                        // Handler.sendMessage may be called from this worker thread; delivery
                        // still happens on the handler's own looper.
                        handler.sendMessage(Message.obtain(handler, 200, info));
                    }
                    super.run();
                }
            }.start();
            return;
        }
        // Reloaded from storage on each call so the static session matches the last saved login
        // before the request is built.
        SESSION_ID = SharedPrefsUtil.getValue(appContext, "loginSession", "");
        // The cached answer carries isDevListCache so the receiver can tell it apart from the
        // server reply that follows on the same handler.
        if (isDevListCache) {
            ResponseDevList info = readLocalNodeList(cacheListPath);
            if (info != null) {
                info.isDevListCache = true;
                // No cached answer is sent when the stored list came back as null.
                if (info.b.nodes != null) {

                    if (TextUtils.isEmpty(nodeId) || nodeId.equals("0")) {
                        info.isRootDir = true;
                    }
                    handler.sendMessage(Message.obtain(handler, 200, info));
                }
            }
        }

        WebRequest webRequest = new WebRequest(this);
        webRequest.getNodeList(nodeId, page_index, pageSize);
        webRequest.excute(WebRequest.CLIENT_MESSAGE_GET_DEV_LIST, handler);
    }

    // Keeps whatever localMode is currently set.
    public void getNodeList(final String nodeId, final int page_index,
                            int pageSize, Handler handler) {
        getNodeList(localMode, nodeId, page_index, pageSize, handler);
    }

    public void modifyUserPassword(String oldPassword, String newPassword,
                                   Handler handler) {
        WebRequest webRequest = new WebRequest(this);
        webRequest.modifyUserPassword(oldPassword, newPassword);
        webRequest.excute(WebRequest.CLIENT_MESSAGE_MODIFY_PAWSSWORD, handler);
    }

    // Takes the account name from the static WebRequest.userName rather than from a parameter.
    public void modifyUserPassword(String oldPassword, String newPassword,
                                   String smsCode, Handler handler) {
        WebRequest webRequest = new WebRequest(this);
        webRequest.modifyUserPassword(WebRequest.userName, oldPassword, smsCode, newPassword);
        webRequest.excute(WebRequest.CLIENT_MESSAGE_MODIFY_PAWSSWORD, handler);
    }

    public void modifyUserPassword(String userId, String oldPassword,
                                   String newPassword, String smsCode, Handler handler) {
        WebRequest webRequest = new WebRequest(this);
        webRequest.modifyUserPassword(userId, oldPassword, smsCode,
                newPassword);
        webRequest.excute(WebRequest.CLIENT_MESSAGE_MODIFY_PAWSSWORD, handler);
    }

    public void resetUserPassword(String userName, int type, Handler handler) {
        new WebRequest(this).resetUserPassword(userName, type, handler);
    }

    // Adds a device (node_type 1) with one child entry per channel, or a single node of another
    // type. The umid length check runs before blank removal, so a 33-character id containing
    // spaces is refused even if stripping would shorten it. Local mode builds the entries with
    // FileUtils.toDevItemInfo, stores them and reports the new parent node_id in a
    // ResponseAddNode; network mode sends the fields with device type DVR for node_type 1 and
    // camera otherwise.
    public void addNodeInfo(String nodeName, String parentNodeId,
                            int node_type, int conn_mode, int vendor_id, String umid,
                            String ip, int conn_port, String dev_user, String dev_passwd,
                            int dev_ch_num, int dev_ch_no, int stream_type, int code,
                            int userId, Handler handler) {
        if (!TextUtils.isEmpty(umid) && umid.length() > UMID_MAX_LENGTH) {
            handler.sendEmptyMessage(WebRequest.UMID_INVALID);
            LogOut.e(ERROR, "本地设备列表缓存路径为空，请重新初始化客户端");
            return;
        }
        umid = CommenUtil.replaceBlank(umid);
        if (umid.contains("\n") || umid.contains("\r\n")) {
            Log.i("dev_umid", "存在换行符");
        }
        WebRequest webRequest = new WebRequest(this);
        if (localMode) {
            if (TextUtils.isEmpty(localFilePath)) {
                handler.sendEmptyMessage(WebRequest.LOCAL_DEV_CACHE_PATH_NULL);
                LogOut.e(ERROR, "本地设备列表缓存路径为空，请重新初始化客户端");
                return;
            }
            List<DevItemInfo> devList = loadDevListFile(localFilePath);
            if (TextUtils.isEmpty(ip)) {
                ip = "";
            }
            if (TextUtils.isEmpty(umid)) {
                umid = "";
            }
            // Local ids come from the clock: the millisecond time modulo Integer.MAX_VALUE, cast
            // to int, plus the list size at the moment each entry is built.
            int currId = (int) (System.currentTimeMillis() % (Integer.MAX_VALUE));
            // The id is a numeric sum turned into text: with 3 stored entries and currId 1000 the
            // parent becomes "1003".
            DevItemInfo devItemInfo = FileUtils.toDevItemInfo(nodeName,
                    parentNodeId, node_type, conn_mode, vendor_id, devList.size() + currId + "",
                    umid, ip, conn_port, dev_user, dev_passwd, dev_ch_num,
                    dev_ch_no, stream_type,
                    node_type == 1 ? DeviceTypeDef.DEVICE_DVR : DeviceTypeDef.DEVICE_CAMREA, null, null);
            if (node_type == 1) {

                // Both branches compute dev_id the same way, from the parent's node id, the
                // cleaned umid and dev_ch_num in the channel position.
                devItemInfo.dev_id = encryptDevId(devItemInfo.node_id + "",umid, dev_ch_num);

            } else if (node_type == NodeTypeDef.CAMREA_NODE) {
                devItemInfo.dev_id = encryptDevId(devItemInfo.node_id + "",umid, dev_ch_num);
            }
            // Adding the parent before the loop makes the list one longer, so the first child gets
            // the next id after the parent's.
            devList.add(devItemInfo);

            if (node_type == 1) {
                // Children are node_type 2, named "<name> 1", "<name> 2" and so on, each pointing
                // at the parent id; with the numbers above the first two get ids "1004" and "1005"
                // because the list grows after every add.
                for (int ch = 0; ch < dev_ch_num; ch++) {
                    DevItemInfo chItem = FileUtils.toDevItemInfo(nodeName + " "
                                    + (ch + 1), devItemInfo.node_id + "", 2, conn_mode,
                            vendor_id, devList.size() + currId + "", umid, ip,
                            conn_port, dev_user, dev_passwd, ch, ch, stream_type,
                            DeviceTypeDef.DEVICE_CAMREA, null, null);

                    chItem.dev_id = encryptDevId(chItem.node_id +
                            "", umid, ch);

                    devList.add(chItem);
                }
            }
            // The whole list, new entries included, is written back in one call; on failure
            // handler receives LUNCH_FAILED and the stored list stays as before.
            boolean writeLocalNodeList = writeLocalNodeList(localFilePath,
                    devList);
            if (writeLocalNodeList) {
                ResponseAddNode response = new ResponseAddNode();
                Header h = new Header();
                h.e = 200;
                response.h = h;
                ResponseAddNodeBody responseAddNodeBody = new ResponseAddNodeBody();
                responseAddNodeBody.node_id = devItemInfo.node_id;
                response.b = responseAddNodeBody;
                handler.sendMessage(Message.obtain(handler, 200, response));
            } else {
                handler.sendEmptyMessage(LUNCH_FAILED);
            }
            return;
        }
        webRequest.addNodeInfo(nodeName, parentNodeId, node_type, conn_mode,
                vendor_id, umid, ip, conn_port, dev_user, dev_passwd,
                dev_ch_num, dev_ch_no, stream_type, node_type == 1 ? DeviceTypeDef.DEVICE_DVR : DeviceTypeDef.DEVICE_CAMREA, null, code,
                userId);
        webRequest.excute(WebRequest.CLIENT_MESSAGE_ADD_DEV, handler);
    }
    // Same as the previous overload, with customParam stored in every new local entry and sent
    // along in network mode.
    public void addNodeInfo(String nodeName, String parentNodeId,
                            int node_type, int conn_mode, int vendor_id, String umid,
                            String ip, int conn_port, String dev_user, String dev_passwd,
                            int dev_ch_num, int dev_ch_no, int stream_type, int code,
                            int userId, String customParam, Handler handler) {
        if (!TextUtils.isEmpty(umid) && umid.length() > UMID_MAX_LENGTH) {
            handler.sendEmptyMessage(WebRequest.UMID_INVALID);
            LogOut.e(ERROR, "本地设备列表缓存路径为空，请重新初始化客户端");
            return;
        }
        umid = CommenUtil.replaceBlank(umid);
        if (umid.contains("\n") || umid.contains("\r\n")) {
            Log.i("dev_umid", "存在换行符");
        }
        WebRequest webRequest = new WebRequest(this);
        if (localMode) {
            if (TextUtils.isEmpty(localFilePath)) {
                handler.sendEmptyMessage(WebRequest.LOCAL_DEV_CACHE_PATH_NULL);
                LogOut.e(ERROR, "本地设备列表缓存路径为空，请重新初始化客户端");
                return;
            }
            List<DevItemInfo> devList = loadDevListFile(localFilePath);
            if (TextUtils.isEmpty(ip)) {
                ip = "";
            }
            if (TextUtils.isEmpty(umid)) {
                umid = "";
            }
            int currId = (int) (System.currentTimeMillis() % (Integer.MAX_VALUE));
            DevItemInfo devItemInfo = FileUtils.toDevItemInfo(nodeName,
                    parentNodeId, node_type, conn_mode, vendor_id, devList.size() + currId + "",
                    umid, ip, conn_port, dev_user, dev_passwd, dev_ch_num,
                    dev_ch_no, stream_type,
                    node_type == 1 ? DeviceTypeDef.DEVICE_DVR : DeviceTypeDef.DEVICE_CAMREA, null, customParam);
            if (node_type == 1) {

                devItemInfo.dev_id = encryptDevId(devItemInfo.node_id + "",umid, dev_ch_num);

            } else if (node_type == NodeTypeDef.CAMREA_NODE) {
                devItemInfo.dev_id = encryptDevId(devItemInfo.node_id + "",umid, dev_ch_num);
            }
            devList.add(devItemInfo);

            if (node_type == 1) {
                for (int ch = 0; ch < dev_ch_num; ch++) {
                    DevItemInfo chItem = FileUtils.toDevItemInfo(nodeName + " "
                                    + (ch + 1), devItemInfo.node_id + "", 2, conn_mode,
                            vendor_id, devList.size() + currId + "", umid, ip,
                            conn_port, dev_user, dev_passwd, ch, ch, stream_type,
                            DeviceTypeDef.DEVICE_CAMREA, null, customParam);

                    chItem.dev_id = encryptDevId(chItem.node_id +
                            "", umid, ch);

                    devList.add(chItem);
                }
            }
            boolean writeLocalNodeList = writeLocalNodeList(localFilePath,
                    devList);
            if (writeLocalNodeList) {
                ResponseAddNode response = new ResponseAddNode();
                Header h = new Header();
                h.e = 200;
                response.h = h;
                ResponseAddNodeBody responseAddNodeBody = new ResponseAddNodeBody();
                responseAddNodeBody.node_id = devItemInfo.node_id;
                response.b = responseAddNodeBody;
                handler.sendMessage(Message.obtain(handler, 200, response));
            } else {
                handler.sendEmptyMessage(LUNCH_FAILED);
            }
            return;
        }
        webRequest.addNodeInfo(nodeName, parentNodeId, node_type, conn_mode,
                vendor_id, umid, ip, conn_port, dev_user, dev_passwd,
                dev_ch_num, dev_ch_no, stream_type, node_type == 1 ? DeviceTypeDef.DEVICE_DVR : DeviceTypeDef.DEVICE_CAMREA, null, code,
                userId, customParam);
        webRequest.excute(WebRequest.CLIENT_MESSAGE_ADD_DEV, handler);
    }

    // Variant taking the device type and optional per-channel names. In local mode, when node_type
    // is 1 and dev_ch_num is above 0, chNodeName must not be null, because its size is read for
    // every channel.
    public void addNodeInfoEx(String nodeName, String parentNodeId,
                              int node_type, int conn_mode, int vendor_id, String umid,
                              String ip, int conn_port, String dev_user, String dev_passwd,
                              int dev_ch_num, int dev_ch_no, int stream_type,int devtype,List<String> chNodeName,
                              int code, int userId, Handler handler) {
        if (!TextUtils.isEmpty(umid) && umid.length() > UMID_MAX_LENGTH) {
            handler.sendEmptyMessage(WebRequest.UMID_INVALID);
            LogOut.e(ERROR, "本地设备列表缓存路径为空，请重新初始化客户端");
            return;
        }
        umid = CommenUtil.replaceBlank(umid);
        WebRequest webRequest = new WebRequest(this);
        if (localMode) {
            if (TextUtils.isEmpty(localFilePath)) {
                handler.sendEmptyMessage(WebRequest.LOCAL_DEV_CACHE_PATH_NULL);
                LogOut.e(ERROR, "本地设备列表缓存路径为空，请重新初始化客户端");
                return;
            }
            List<DevItemInfo> devList = loadDevListFile(localFilePath);
            if (TextUtils.isEmpty(ip)) {
                ip = "";
            }
            if (TextUtils.isEmpty(umid)) {
                umid = "";
            }
            int currId = (int) (System.currentTimeMillis() % (Integer.MAX_VALUE));
            DevItemInfo devItemInfo = FileUtils.toDevItemInfo(nodeName,
                    parentNodeId, node_type, conn_mode, vendor_id, devList.size() + currId + "",
                    umid, ip, conn_port, dev_user, dev_passwd, dev_ch_num,
                    dev_ch_no, stream_type, devtype, chNodeName, null);
            if (node_type == 1) {

                devItemInfo.dev_id = encryptDevId(devItemInfo.node_id + "",umid, dev_ch_num);

            } else if (node_type == NodeTypeDef.CAMREA_NODE) {
                devItemInfo.dev_id = encryptDevId(devItemInfo.node_id + "",umid, dev_ch_num);
            }
            devList.add(devItemInfo);

            if (node_type == 1) {
                for (int ch = 0; ch < dev_ch_num; ch++) {
                    DevItemInfo chItem;
                    // A channel takes its name from chNodeName when that index exists and holds
                    // text, and then gets the camera device type; otherwise it falls back to
                    // "<name> <n>" with devtype. Example: chNodeName ["Door", ""] with 3 channels
                    // gives "Door", "<name> 2" and "<name> 3".
                    if (chNodeName.size() > ch && !TextUtils.isEmpty(chNodeName.get(ch))) {
                        chItem = FileUtils.toDevItemInfo(chNodeName.get(ch),
                                devItemInfo.node_id + "", 2, conn_mode,
                                vendor_id, devList.size() + currId + "", umid, ip,
                                conn_port, dev_user, dev_passwd, ch, ch, stream_type,
                                DeviceTypeDef.DEVICE_CAMREA, null, null);

                    } else {
                        chItem = FileUtils.toDevItemInfo(nodeName + " "
                                        + (ch + 1), devItemInfo.node_id + "", 2, conn_mode,
                                vendor_id, devList.size() + currId + "", umid, ip,
                                conn_port, dev_user, dev_passwd, ch, ch, stream_type,
                                devtype, null, null);
                    }

                    chItem.dev_id = encryptDevId(chItem.node_id +
                            "", umid, ch);

                    devList.add(chItem);
                }
            }
            boolean writeLocalNodeList = writeLocalNodeList(localFilePath,
                    devList);
            if (writeLocalNodeList) {
                ResponseAddNode response = new ResponseAddNode();
                Header h = new Header();
                h.e = 200;
                response.h = h;
                ResponseAddNodeBody responseAddNodeBody = new ResponseAddNodeBody();
                responseAddNodeBody.node_id = devItemInfo.node_id;
                response.b = responseAddNodeBody;
                handler.sendMessage(Message.obtain(handler, 200, response));
            } else {
                handler.sendEmptyMessage(LUNCH_FAILED);
            }
            return;
        }
        webRequest.addNodeInfo(nodeName, parentNodeId, node_type, conn_mode,
                vendor_id, umid, ip, conn_port, dev_user, dev_passwd,
                dev_ch_num, dev_ch_no, stream_type, devtype, chNodeName, code,
                userId);
        webRequest.excute(WebRequest.CLIENT_MESSAGE_ADD_DEV, handler);
    }

    // Same as the previous addNodeInfoEx, also storing customParam in every local entry or sending
    // it in network mode.
    public void addNodeInfoEx(String nodeName, String parentNodeId,
                              int node_type, int conn_mode, int vendor_id, String umid,
                              String ip, int conn_port, String dev_user, String dev_passwd,
                              int dev_ch_num, int dev_ch_no, int stream_type,int devtype,List<String> chNodeName,
                              int code, int userId, String customParam,  Handler handler) {
        if (!TextUtils.isEmpty(umid) && umid.length() > UMID_MAX_LENGTH) {
            handler.sendEmptyMessage(WebRequest.UMID_INVALID);
            LogOut.e(ERROR, "本地设备列表缓存路径为空，请重新初始化客户端");
            return;
        }
        umid = CommenUtil.replaceBlank(umid);
        WebRequest webRequest = new WebRequest(this);
        if (localMode) {
            if (TextUtils.isEmpty(localFilePath)) {
                handler.sendEmptyMessage(WebRequest.LOCAL_DEV_CACHE_PATH_NULL);
                LogOut.e(ERROR, "本地设备列表缓存路径为空，请重新初始化客户端");
                return;
            }
            List<DevItemInfo> devList = loadDevListFile(localFilePath);
            if (TextUtils.isEmpty(ip)) {
                ip = "";
            }
            if (TextUtils.isEmpty(umid)) {
                umid = "";
            }
            int currId = (int) (System.currentTimeMillis() % (Integer.MAX_VALUE));
            DevItemInfo devItemInfo = FileUtils.toDevItemInfo(nodeName,
                    parentNodeId, node_type, conn_mode, vendor_id, devList.size() + currId + "",
                    umid, ip, conn_port, dev_user, dev_passwd, dev_ch_num,
                    dev_ch_no, stream_type, devtype, chNodeName, customParam);
            if (node_type == 1) {

                devItemInfo.dev_id = encryptDevId(devItemInfo.node_id + "",umid, dev_ch_num);

            } else if (node_type == NodeTypeDef.CAMREA_NODE) {
                devItemInfo.dev_id = encryptDevId(devItemInfo.node_id + "",umid, dev_ch_num);
            }
            devList.add(devItemInfo);

            if (node_type == 1) {
                for (int ch = 0; ch < dev_ch_num; ch++) {
                    DevItemInfo chItem;
                    if (chNodeName.size() > ch && !TextUtils.isEmpty(chNodeName.get(ch))) {
                        chItem = FileUtils.toDevItemInfo(chNodeName.get(ch),
                                devItemInfo.node_id + "", 2, conn_mode,
                                vendor_id, devList.size() + currId + "", umid, ip,
                                conn_port, dev_user, dev_passwd, ch, ch, stream_type,
                                DeviceTypeDef.DEVICE_CAMREA, null, customParam);

                    } else {
                        chItem = FileUtils.toDevItemInfo(nodeName + " "
                                        + (ch + 1), devItemInfo.node_id + "", 2, conn_mode,
                                vendor_id, devList.size() + currId + "", umid, ip,
                                conn_port, dev_user, dev_passwd, ch, ch, stream_type,
                                devtype, null, customParam);
                    }

                    chItem.dev_id = encryptDevId(chItem.node_id +
                            "", umid, ch);

                    devList.add(chItem);
                }
            }
            boolean writeLocalNodeList = writeLocalNodeList(localFilePath,
                    devList);
            if (writeLocalNodeList) {
                ResponseAddNode response = new ResponseAddNode();
                Header h = new Header();
                h.e = 200;
                response.h = h;
                ResponseAddNodeBody responseAddNodeBody = new ResponseAddNodeBody();
                responseAddNodeBody.node_id = devItemInfo.node_id;
                response.b = responseAddNodeBody;
                handler.sendMessage(Message.obtain(handler, 200, response));
            } else {
                handler.sendEmptyMessage(LUNCH_FAILED);
            }
            return;
        }
        webRequest.addNodeInfo(nodeName, parentNodeId, node_type, conn_mode,
                vendor_id, umid, ip, conn_port, dev_user, dev_passwd,
                dev_ch_num, dev_ch_no, stream_type, devtype, chNodeName, code,
                userId, customParam);
        webRequest.excute(WebRequest.CLIENT_MESSAGE_ADD_DEV, handler);
    }

    // Local mode rewrites the matching node's name and connection parameters and pushes the new
    // connection settings to its direct children. node_type, conn_mode, group_id and code take
    // effect only in network mode.
    public void modifyNodeInfo(String nodeId, String node_name, int node_type,
                               int conn_mode, int vendor_id, String ip, String umid,
                               int conn_port, String dev_user, String dev_passwd, int dev_ch_num,
                               int stream_type,String group_id, int code, Handler handler) {
        WebRequest webRequest = new WebRequest(this);
        if (localMode) {
            if (TextUtils.isEmpty(localFilePath)) {
                handler.sendEmptyMessage(WebRequest.LOCAL_DEV_CACHE_PATH_NULL);
                LogOut.e(ERROR, "本地设备列表缓存路径为空，请重新初始化客户端");
                return;
            }
            List<DevItemInfo> devList = loadDevListFile(localFilePath);
            for (int i = 0; i < devList.size(); i++) {
                DevItemInfo chItem = devList.get(i);
                if (String.valueOf(chItem.node_id).equals(nodeId)) {
                    chItem.node_name = node_name;
                    // For the node itself both the channel count and the channel number positions
                    // receive dev_ch_num.
                    chItem.conn_params = DevItemInfo.toConnectParams(vendor_id,
                            ip, umid, conn_port, dev_user, dev_passwd,
                            dev_ch_num, dev_ch_num, stream_type);
                } else if (String.valueOf(chItem.parent_node_id).equals(nodeId)) {
                    // Each child keeps its own channel number, read back from its stored
                    // conn_params, and takes the new address, credentials and stream type.
                    ConnectInfo connectInfo = ConnectInfo.changetoConnectInfo(chItem.conn_params);
                    chItem.conn_params = DevItemInfo.toConnectParams(vendor_id,
                            ip, umid, conn_port, dev_user, dev_passwd,
                            connectInfo.DevChNo, connectInfo.DevChNo, stream_type);

                }
            }
            boolean writeLocalNodeList = writeLocalNodeList(localFilePath,
                    devList);
            if (writeLocalNodeList) {
                ResponseCommon response = new ResponseCommon();
                Header h = new Header();
                h.e = 200;
                response.h = h;
                handler.sendMessage(Message.obtain(handler, 200, response));
            } else {
                handler.sendEmptyMessage(LUNCH_FAILED);
            }
            return;
        }
        webRequest.modifyNodeInfo(nodeId, node_name, node_type, conn_mode,
                vendor_id, ip, umid, conn_port, dev_user, dev_passwd,
                dev_ch_num, stream_type,group_id, code);
        webRequest.excute(WebRequest.CLIENT_MESSAGE_MODIFY_DEV, handler);
    }

    // Local mode removes the node and its direct children, meaning entries whose parent_node_id
    // equals nodeId; deeper levels are not visited. Before removal the affected cameras go to
    // alarmSettings, and an opcode-2 alarm call is made with a new Handler bound to the calling
    // thread's looper, so in local mode this must run on a thread that has a looper.
    public void deleteNodeInfoEx(String nodeId, int node_type, int conn_mode,
                                 int vendor_id, String ip, String umid, Handler handler) {
        WebRequest webRequest = new WebRequest(this);
        if (localMode) {
            if (TextUtils.isEmpty(localFilePath)) {
                handler.sendEmptyMessage(WebRequest.LOCAL_DEV_CACHE_PATH_NULL);
                LogOut.e(ERROR, "本地设备列表缓存路径为空，请重新初始化客户端");
                return;
            }
            List<DevItemInfo> devList = loadDevListFile(localFilePath);
            List<DevItemInfo> removelist = new ArrayList<DevItemInfo>();
            List<DevItemInfo> removelistForAlarm = new ArrayList<DevItemInfo>();
            for (int i = 0; i < devList.size(); i++) {
                DevItemInfo info = devList.get(i);
                if ((String.valueOf(info.node_id).equals(nodeId))) {
                    removelist.add(info);
                    // A removed node joins the alarm list only when it is a camera node, while
                    // every removed child always joins it.
                    if(info.node_type == NodeTypeDef.CAMREA_NODE) {
                        removelistForAlarm.add(info);
                    }
                } else

                if ((String.valueOf(info.parent_node_id).equals(nodeId))){
                    removelist.add(info);
                    removelistForAlarm.add(info);
                }
            }
            int[] intpar = new int[0];
            // Each alarm entry copies umid, user, password, name, dev_id and channel from the
            // stored item.
            P2pConnectInfo[] connectInfos = new P2pConnectInfo[removelistForAlarm
                    .size()];
            for (int i = 0; i < connectInfos.length; i++) {
                DevItemInfo info = removelistForAlarm
                        .get(i);
                P2pConnectInfo item = new P2pConnectInfo();
                item.umid = info.umid;
                item.user = info.dev_user;
                item.passwd = info.dev_passaword;
                item.dev_name = info.node_name;
                item.dev_id = info.dev_id;
                item.channel = info.dev_ch_no;
                connectInfos[i] = item;
            }
            alarmSettings(connectInfos);
            // Opcode 2 with an empty event array and one empty device string; the reply goes to a
            // Handler nobody else holds.
            alarmSettings(2, "", intpar, new Handler(),"");
            // Removal happens only after the alarm entries are built, since those read fields from
            // the entries being removed.
            devList.removeAll(removelist);

            boolean writeLocalNodeList = writeLocalNodeList(localFilePath,
                    devList);
            if (writeLocalNodeList) {
                ResponseCommon response = new ResponseCommon();
                Header h = new Header();
                h.e = 200;
                response.h = h;
                handler.sendMessage(Message.obtain(handler, 200, response));
            } else {
                handler.sendEmptyMessage(LUNCH_FAILED);
            }
            return;
        }
        webRequest.deleteNodeInfoEx(nodeId, node_type, conn_mode, vendor_id,
                ip, umid);
        webRequest.excute(WebRequest.CLIENT_MESSAGE_DELETE_DEV, handler);
    }

    // Same local behaviour as deleteNodeInfoEx; network mode sends device type DVR for node_type 1
    // and camera otherwise.
    public void deleteNodeInfo(String nodeId, int node_type, int conn_mode,
                               Handler handler) {
        WebRequest webRequest = new WebRequest(this);
        if (localMode) {
            if (TextUtils.isEmpty(localFilePath)) {
                handler.sendEmptyMessage(WebRequest.LOCAL_DEV_CACHE_PATH_NULL);
                LogOut.e(ERROR, "本地设备列表缓存路径为空，请重新初始化客户端");
                return;
            }
            List<DevItemInfo> devList = loadDevListFile(localFilePath);
            List<DevItemInfo> removelist = new ArrayList<DevItemInfo>();
            List<DevItemInfo> removelistForAlarm = new ArrayList<DevItemInfo>();
            for (int i = 0; i < devList.size(); i++) {
                DevItemInfo info = devList.get(i);
                if ((String.valueOf(info.node_id).equals(nodeId))) {
                    removelist.add(info);
                    if(info.node_type == NodeTypeDef.CAMREA_NODE) {
                        removelistForAlarm.add(info);
                    }
                } else

                    if ((String.valueOf(info.parent_node_id).equals(nodeId))){
                        removelist.add(info);
                        removelistForAlarm.add(info);
                    }
            }
            int[] intpar = new int[0];
            P2pConnectInfo[] connectInfos = new P2pConnectInfo[removelistForAlarm
                    .size()];
            for (int i = 0; i < connectInfos.length; i++) {
                DevItemInfo info = removelistForAlarm
                        .get(i);
                P2pConnectInfo item = new P2pConnectInfo();
                item.umid = info.umid;
                item.user = info.dev_user;
                item.passwd = info.dev_passaword;
                item.dev_name = info.node_name;
                item.dev_id = info.dev_id;
                item.channel = info.dev_ch_no;
                connectInfos[i] = item;
            }
            alarmSettings(connectInfos);
            alarmSettings(2, "", intpar, new Handler(),"");
            devList.removeAll(removelist);

            boolean writeLocalNodeList = writeLocalNodeList(localFilePath,
                    devList);
            if (writeLocalNodeList) {
                ResponseCommon response = new ResponseCommon();
                Header h = new Header();
                h.e = 200;
                response.h = h;
                handler.sendMessage(Message.obtain(handler, 200, response));
            } else {
                handler.sendEmptyMessage(LUNCH_FAILED);
            }
            return;
        }
        webRequest.deleteNodeInfo(nodeId, node_type, conn_mode,
                node_type == 1 ? DeviceTypeDef.DEVICE_DVR : DeviceTypeDef.DEVICE_CAMREA);
        webRequest.excute(WebRequest.CLIENT_MESSAGE_DELETE_DEV, handler);
    }

    // Batch form: every entry whose node_id or parent_node_id appears in nodeId is removed, so
    // several devices and their channels go in one rewrite and one alarm update.
    public void deleteNodeInfoExs(String[] nodeId, int node_type, int conn_mode, int vendor_id, String ip, String umid,
                              Handler handler) {
        WebRequest webRequest = new WebRequest(this);
        if (localMode) {
            if (TextUtils.isEmpty(localFilePath)) {
                handler.sendEmptyMessage(WebRequest.LOCAL_DEV_CACHE_PATH_NULL);
                LogOut.e(ERROR, "本地设备列表缓存路径为空，请重新初始化客户端");
                return;
            }
            List<DevItemInfo> devList = loadDevListFile(localFilePath);
            List<DevItemInfo> removelist = new ArrayList<DevItemInfo>();
            List<DevItemInfo> removelistForAlarm = new ArrayList<DevItemInfo>();
            // Arrays.asList gives a list view of the array for contains checks, each of which
            // scans the whole id array.
            List<String> nodeIdList = Arrays.asList(nodeId);
            for (int i = 0; i < devList.size(); i++) {
                DevItemInfo info = devList.get(i);
                if (nodeIdList.contains(String.valueOf(info.node_id))) {
                    removelist.add(info);
                    if(info.node_type == NodeTypeDef.CAMREA_NODE) {
                        removelistForAlarm.add(info);
                    }
                } else

                if (nodeIdList.contains(String.valueOf(info.parent_node_id))){
                    removelist.add(info);
                    removelistForAlarm.add(info);
                }
            }
            int[] intpar = new int[0];
            P2pConnectInfo[] connectInfos = new P2pConnectInfo[removelistForAlarm
                    .size()];
            for (int i = 0; i < connectInfos.length; i++) {
                DevItemInfo info = removelistForAlarm
                        .get(i);
                P2pConnectInfo item = new P2pConnectInfo();
                item.umid = info.umid;
                item.user = info.dev_user;
                item.passwd = info.dev_passaword;
                item.dev_name = info.node_name;
                item.dev_id = info.dev_id;
                item.channel = info.dev_ch_no;
                connectInfos[i] = item;
            }
            alarmSettings(connectInfos);
            alarmSettings(2, "", intpar,new Handler(),"");
            devList.removeAll(removelist);

            boolean writeLocalNodeList = writeLocalNodeList(localFilePath,
                    devList);
            if (writeLocalNodeList) {
                ResponseCommon response = new ResponseCommon();
                Header h = new Header();
                h.e = 200;
                response.h = h;
                handler.sendMessage(Message.obtain(handler, 200, response));
            } else {
                handler.sendEmptyMessage(LUNCH_FAILED);
            }
            return;
        }
        webRequest.deleteNodeInfoExs(nodeId, node_type, conn_mode,
                vendor_id, ip, umid);
        webRequest.excute(WebRequest.CLIENT_MESSAGE_DELETE_DEV, handler);
    }


    // Batch form of deleteNodeInfo; network mode chooses DVR or camera from node_type.
    public void deleteNodeInfos(String[] nodeId, int node_type, int conn_mode,
                               Handler handler) {
        WebRequest webRequest = new WebRequest(this);
        if (localMode) {
            if (TextUtils.isEmpty(localFilePath)) {
                handler.sendEmptyMessage(WebRequest.LOCAL_DEV_CACHE_PATH_NULL);
                LogOut.e(ERROR, "本地设备列表缓存路径为空，请重新初始化客户端");
                return;
            }
            List<DevItemInfo> devList = loadDevListFile(localFilePath);
            List<DevItemInfo> removelist = new ArrayList<DevItemInfo>();
            List<DevItemInfo> removelistForAlarm = new ArrayList<DevItemInfo>();
            List<String> nodeIdList = Arrays.asList(nodeId);
            for (int i = 0; i < devList.size(); i++) {
                DevItemInfo info = devList.get(i);
                if (nodeIdList.contains(String.valueOf(info.node_id))) {
                    removelist.add(info);
                    if(info.node_type == NodeTypeDef.CAMREA_NODE) {
                        removelistForAlarm.add(info);
                    }
                } else

                    if (nodeIdList.contains(String.valueOf(info.parent_node_id))){
                        removelist.add(info);
                        removelistForAlarm.add(info);
                    }
            }
            int[] intpar = new int[0];
            P2pConnectInfo[] connectInfos = new P2pConnectInfo[removelistForAlarm
                    .size()];
            for (int i = 0; i < connectInfos.length; i++) {
                DevItemInfo info = removelistForAlarm
                        .get(i);
                P2pConnectInfo item = new P2pConnectInfo();
                item.umid = info.umid;
                item.user = info.dev_user;
                item.passwd = info.dev_passaword;
                item.dev_name = info.node_name;
                item.dev_id = info.dev_id;
                item.channel = info.dev_ch_no;
                connectInfos[i] = item;
            }
            alarmSettings(connectInfos);
            alarmSettings(2, "", intpar,new Handler(),"");
            devList.removeAll(removelist);

            boolean writeLocalNodeList = writeLocalNodeList(localFilePath,
                    devList);
            if (writeLocalNodeList) {
                ResponseCommon response = new ResponseCommon();
                Header h = new Header();
                h.e = 200;
                response.h = h;
                handler.sendMessage(Message.obtain(handler, 200, response));
            } else {
                handler.sendEmptyMessage(LUNCH_FAILED);
            }
            return;
        }
        webRequest.deleteNodeInfos(nodeId, node_type, conn_mode,
                node_type == 1 ? DeviceTypeDef.DEVICE_DVR : DeviceTypeDef.DEVICE_CAMREA);
        webRequest.excute(WebRequest.CLIENT_MESSAGE_DELETE_DEV, handler);
    }

    // Marks exactly the entries whose node_id equals nodeId as selected for playback, clears the
    // flag on all others, and stores the list. Returns false outside local mode, when
    // localFilePath is empty, or when the list is empty; otherwise the write result.
    public boolean setPlayHistory(String nodeId) {
        if (localMode) {
            if (TextUtils.isEmpty(localFilePath)) {
                LogOut.e(ERROR, "本地设备列表缓存路径为空，请重新初始化客户端");
                return false;
            }
            List<DevItemInfo> devList = loadDevListFile(localFilePath);
            for (int i = 0; i < devList.size(); i++) {
                DevItemInfo chItem = devList.get(i);
                if (String.valueOf(chItem.node_id).equals(nodeId)) {
                    chItem.isSelectToPlay = true;
                } else {
                    chItem.isSelectToPlay = false;
                }
            }

            if (!devList.isEmpty()) {
                return writeLocalNodeList(localFilePath, devList);
            }
            return false;
        }
        return false;
    }

    public void getServerList(Handler handler) {
        new WebRequest(this).excute(WebRequest.CLIENT_MESSAGE_GET_SERVER_LIST, handler);
    }

    // Always sorts by alarm_time; alarm_ids, the time range and dev_id narrow the query.
    public void queryAlarm(int page_index, int pageSize,
                           String start_time, String end_time, int[] alarm_ids,
                           String dev_id, String dev_ch_no, Handler handler) {
        WebRequest webRequest = new WebRequest(this);
        webRequest.queryAlarm(page_index, pageSize, "alarm_time", null,
                dev_id, alarm_ids, start_time, end_time);
        webRequest.excute(WebRequest.CLIENT_MESSAGE_QUERY_ALARM_LIST, handler);
    }

    // Unfiltered alarm query with zero page index and page size; refused in local mode without
    // local push, like the other alarm calls.
    public void queryAlarmList(Handler handler) {
        WebRequest webRequest = new WebRequest(this);
        if (!isSuportLocalAlarmPush && localMode) {
            handler.sendEmptyMessage(CLIENT_UNSUPPORT_LOCAL_PUSH);
        } else {
            webRequest.queryAlarm(0, 0, "alarm_time", null, null, null, null, null);
            webRequest.excute(WebRequest.CLIENT_MESSAGE_QUERY_ALARM_LIST, handler);
        }
    }

    // endtime fills the end of the time range, with every other filter left empty.
    public void queryAlarmList(String endtime, Handler handler) {
        WebRequest webRequest = new WebRequest(this);
        if (!isSuportLocalAlarmPush && localMode) {
            handler.sendEmptyMessage(CLIENT_UNSUPPORT_LOCAL_PUSH);
        } else {
            webRequest.queryAlarm(0, 0, "alarm_time", null, null, null, null, endtime);
            webRequest.excute(WebRequest.CLIENT_MESSAGE_QUERY_ALARM_LIST, handler);
        }
    }

    // Deletes by one id string; the array form below passes its ids in the second position
    // instead.
    public void deleteAlarm(final String alarm_ids, Handler handler) {
        WebRequest webRequest = new WebRequest(this);
        if (!isSuportLocalAlarmPush && localMode) {
            handler.sendEmptyMessage(CLIENT_UNSUPPORT_LOCAL_PUSH);
        } else {
            webRequest.deleteAlarm(alarm_ids, null, null, null, null, null, null);
            webRequest.excute(WebRequest.CLIENT_MESSAGE_DELETE_ALARM_LIST, handler);
        }
    }

    public void deleteAlarm(String[] alarm_ids, Handler handler) {
        WebRequest webRequest = new WebRequest(this);
        if (!isSuportLocalAlarmPush && localMode) {
            handler.sendEmptyMessage(CLIENT_UNSUPPORT_LOCAL_PUSH);
        } else {
            webRequest.deleteAlarm(null, alarm_ids, null, null, null, null, null);
            webRequest.excute(WebRequest.CLIENT_MESSAGE_DELETE_ALARM_LIST, handler);
        }
    }

    // Filtered delete by ids, device, alarm types and time range.
    public void deleteAllAlarm(String alarm_ids, String start_time,
                               String end_time, int[] alarm_type, String dev_id, String dev_ch_no, Handler handler) {
        WebRequest webRequest = new WebRequest(this);
        if (!isSuportLocalAlarmPush && localMode) {
            handler.sendEmptyMessage(CLIENT_UNSUPPORT_LOCAL_PUSH);
        } else {
            webRequest.deleteAlarm(alarm_ids, null, null, dev_id, alarm_type, start_time, end_time);
            webRequest.excute(WebRequest.CLIENT_MESSAGE_DELETE_ALARM_LIST, handler);
        }
    }


    public void deleteAllAlarm(Handler handler) {
        WebRequest webRequest = new WebRequest(this);
        if (!isSuportLocalAlarmPush && localMode) {
            handler.sendEmptyMessage(CLIENT_UNSUPPORT_LOCAL_PUSH);
        } else {
            webRequest.deleteAlarm(null, null, null, null, null, null, null);
            webRequest.excute(WebRequest.CLIENT_MESSAGE_DELETE_ALARM_LIST, handler);
        }
    }

    public void queryAlarmSettings(String dev_id, Handler handler) {
        WebRequest webRequest = new WebRequest(this);
        if (!isSuportLocalAlarmPush && localMode) {
            handler.sendEmptyMessage(CLIENT_UNSUPPORT_LOCAL_PUSH);
        } else {
            webRequest.queryAlarmSettings(dev_id);
            webRequest.excute(WebRequest.CLIENT_MESSAGE_QUERY_ALARM_SETTINGS, handler);
        }
    }

    public void queryAlarmSettings(String[] dev_ids, Handler handler) {
        WebRequest webRequest = new WebRequest(this);
        if (!isSuportLocalAlarmPush && localMode) {
            handler.sendEmptyMessage(CLIENT_UNSUPPORT_LOCAL_PUSH);
        } else {
            webRequest.queryAlarmSettings(dev_ids);
            webRequest.excute(WebRequest.CLIENT_MESSAGE_QUERY_ALARM_SETTINGS, handler);
        }
    }

    public void queryInfomation(Handler handler) {
        new WebRequest(this).excute(WebRequest.CLIENT_MESSAGE_QUERY_INFOMATION, handler);
    }

    public void getBabyInfo(Handler handler) {
        new WebRequest(this).excute(WebRequest.CLIENT_MESSAGE_QUERY_BABY_INFO, handler);
    }


    public void getCookbook(Handler handler) {
        new WebRequest(this).excute(WebRequest.CLIENT_MESSAGE_QUERY_COOKBOOK, handler);
    }


    public void getCoursesInfo(Handler handler) {
        new WebRequest(this).excute(WebRequest.CLIENT_MESSAGE_QUERY_COURSES, handler);
    }


    // Any text in SESSION_ID counts as logged in; the session is not checked with the server here.
    public boolean IsLogin() {
        if (TextUtils.isEmpty(SESSION_ID))
            return false;
        return true;
    }

    // Stops the native client and clears local mode, the web address, the shared post client and
    // the session, so IsLogin returns false afterwards. ustServerAddress and lastServerIp are
    // kept, so CLTRestart and restartClientCore can still reconnect.
    public void RelaseClient() {
        CLTStopClient();
        localMode = false;
        WebRequest.ipAddress = "";
        WebRequest.postClient = null;

        SESSION_ID = "";
    }

    // devs is a varargs list of device ids passed on as given; the local-mode check matches the
    // other alarm calls.
    public void alarmSettings(int opcode, String notify_param, int[] alarm_events, Handler handler, String... devs) {
        WebRequest webRequest = new WebRequest(this);
        if (!isSuportLocalAlarmPush && localMode) {
            handler.sendEmptyMessage(CLIENT_UNSUPPORT_LOCAL_PUSH);
        } else {
            webRequest.alarmSettings(opcode, notify_param, alarm_events, devs);
            webRequest.excute(WebRequest.CLIENT_MESSAGE_ALARM_SETTINGS, handler);
        }
    }

    public void alarmSettingsEx(int opcode, String notify_param, int[] alarm_events, int disable_notify, Handler handler, String... devs) {
        WebRequest webRequest = new WebRequest(this);
        if (!isSuportLocalAlarmPush && localMode) {
            handler.sendEmptyMessage(CLIENT_UNSUPPORT_LOCAL_PUSH);
        } else {
            webRequest.alarmSettingsEx(opcode, notify_param, alarm_events, disable_notify, devs);
            webRequest.excute(WebRequest.CLIENT_MESSAGE_ALARM_SETTINGS, handler);
        }
    }

    // Static forwarding of connection details for alarm handling; no local-mode check and no
    // handler involved.
    public void alarmSettings(P2pConnectInfo[] p2pConnectInfos) {
        WebRequest.alarmSettings(p2pConnectInfos);
    }

    // In local mode without local push the handler gets what 4 with a ResponseCommon whose header
    // code is also 4, unlike the empty message sent by the alarm calls; ext2 is sent as null.
    public void setUserPush(int type, int enable, String extParam, int chl, int nodeId, String customDeviceName, String ext3, Handler handler) {
        WebRequest webRequest = new WebRequest(this);
        if (!isSuportLocalAlarmPush && localMode) {
            ResponseCommon info = new ResponseCommon();
            info.h = new Header();
            info.h.e = CLIENT_UNSUPPORT_LOCAL_PUSH;
            handler.sendMessage(Message.obtain(handler,
                    CLIENT_UNSUPPORT_LOCAL_PUSH, info));
        } else {
            webRequest
                    .setUserPush(type, enable, extParam, chl,nodeId, customDeviceName,
                            ext3, null);
            webRequest.excute(WebRequest.CLIENT_MESSAGE_PUSH_SETTINGS, handler);
        }
    }

    public void setUserPush(int type, int enable, String extParam, int chl, int nodeId, Handler handler) {
        setUserPush(type, enable, extParam, chl, nodeId, null,
                null, handler);
    }

    public void setUserPush(int type, int enable, String extParam, int chl, int nodeId, String customDeviceName, String ext2, String ext3, Handler handler) {
        WebRequest webRequest = new WebRequest(this);
        if (!isSuportLocalAlarmPush && localMode) {
            ResponseCommon info = new ResponseCommon();
            info.h = new Header();
            info.h.e = CLIENT_UNSUPPORT_LOCAL_PUSH;
            handler.sendMessage(Message.obtain(handler,
                    CLIENT_UNSUPPORT_LOCAL_PUSH, info));
        } else {
            webRequest
                    .setUserPush(type, enable, extParam, chl,nodeId, customDeviceName,
                            ext2, ext3);
            webRequest.excute(WebRequest.CLIENT_MESSAGE_PUSH_SETTINGS, handler);
        }
    }

    // The argument named ext2 lands in the ext3 position of the nine-argument form, while
    // customDeviceName and ext2 are passed as null.
    public void setUserPush(int type, int enable, String extParam, int chl, int nodeId, String ext2, Handler handler) {
        setUserPush(type, enable, extParam, chl, nodeId, null,
                null, ext2, handler);
    }

    // Registers push without a session, using the stored appContext, so setContext or a login must
    // have stored it first.
    public void setUserPushWithNoLogin(int type, String extParam, String extParam2, String uuid, Handler handler) {
        new WebRequest(this).setMobilePush(appContext ,extParam, extParam2,type, uuid, handler);
    }

    // Stores the application context of the given context and derives localFilePath from the
    // package name: com.a gives "//data//data//com.a//localFile.data". Each call resets the local
    // list key.
    public void setContext(Context appContext) {
        this.appContext = appContext.getApplicationContext();
        localFilePath = "//data//data//" + appContext.getPackageName()
                + "//localFile.data";
    }

    public Context getContext() {
        return this.appContext;
    }

    // Wraps the stored list in a ResponseDevList whose header always says 200, even when nothing
    // is stored and the list is empty.
    public ResponseDevList readLocalNodeList(String path) {
        ResponseDevList responseDevList = new ResponseDevList();
        Header h = new Header();
        h.e = 200;
        ResponseDevListBody devListBody = new ResponseDevListBody();
        devListBody.nodes = loadDevListFile(path);
        responseDevList.b = devListBody;
        responseDevList.h = h;
        return responseDevList;

    }

    // Returns the local device list kept in shared preferences under path. A plain file still
    // present at path is migrated first: its text is stored encrypted, or as is if encryption
    // throws, and the file is deleted. The stored value counts as plain JSON when it starts with
    // "[" and ends with "]"; anything else is decrypted, and text that cannot be decrypted becomes
    // an empty list.
    private List<DevItemInfo> loadDevListFile(String path) {
        try {
            File file = new File(path);
            if (file.exists()) {
                String str = FileUtils.readFile(path);
                if (!TextUtils.isEmpty(str)) {
                    LogOut.i("local", "读取到之前设备列表，转存中");
                    try {
                        LogOut.i("local", "存在文件数据，转写加密数据");
                        SharedPrefsUtil.putDeviceValue(appContext, path,
                                RSAUtils.localDataEncryptWithRSA(str));
                    } catch (Exception e) {
                        LogOut.i("local", "存在文件数据，转写失败写入原始数据");
                        SharedPrefsUtil.putDeviceValue(appContext, path, str);
                    }
                }
                // The file is deleted even when its text was empty, so the migration runs at most
                // once per path.
                file.delete();
            } else {
                LogOut.i("local", "未采用本地文件保存，文件查找失败");
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        // The default "[]" makes a missing key yield an empty list instead of nothing.
        String devValue = SharedPrefsUtil.getDeviceValue(appContext, path,
                "[]");
        // Encrypted text is told apart from plain JSON only by its first and last characters.
        if (devValue.startsWith("[") && devValue.endsWith("]")) {
            LogOut.i("local", "读取未加密数据，使用原始数据");
        } else {
            try {
                LogOut.i("local", "读取加密数据，开始解密");
                devValue = RSAUtils.localDataDecryptWithRSA(devValue);
            } catch (Exception e) {
                LogOut.i("local", "解密失败，数据置空");
                devValue = "[]";
                e.printStackTrace();
            }
        }
        List<DevItemInfo> devList = new ArrayList<DevItemInfo>();
        if (!TextUtils.isEmpty(devValue)) {
            // A null parse result is only logged and returned as is.
            devList = JSON.parseArray(devValue, DevItemInfo.class);
            if (devList != null) {
                LogOut.d("DevItemInfo", "DevItemInfo size:" + devList.size());
                // Copies connection fields out of conn_params into the flat fields callers read:
                // conn_mode 2 fills umid from DevId, mode 0 fills ip from DevIp, and user and
                // password are filled in every mode; entries with no conn_params are only logged.
                for (int i = 0; i < devList.size(); i++) {
                    DevItemInfo devItemInfo = devList.get(i);
                    if (TextUtils.isEmpty(devItemInfo.conn_params)) {
                        LogOut.w("conn_params", devItemInfo.node_name
                                + ", conn_params is NULL，devItemInfo.node_type:"
                                + devItemInfo.node_type);
                    } else {
                        ConnectInfo connectInfo = ConnectInfo.changetoConnectInfo(devItemInfo.conn_params);
                        if (devItemInfo.conn_mode == 2) {
                            devItemInfo.umid = connectInfo.DevId;
                        } else if (devItemInfo.conn_mode == 0) {
                            devItemInfo.ip = connectInfo.DevIp;
                        }
                        devItemInfo.dev_user = connectInfo.DevUserName;
                        devItemInfo.dev_passaword = connectInfo.DevUserPwd;
                    }
                }
            } else {
                LogOut.e("readLocalNodeList", "读取记录出错");
            }
        }
        return devList;
    }

    // Serializes the whole list to JSON and stores it under path, encrypted when possible and as
    // plain JSON if encryption throws; loadDevListFile reads either form. Returns false for a null
    // list or empty JSON, otherwise the store result.
    public boolean writeLocalNodeList(String path, List<DevItemInfo> devList) {
        if (devList == null) {
            LogOut.e("writeLocalNodeList", "写入记录出错，设备列表为null");
            return false;
        }
        String devValue = JSON.toJSONString(devList);
        if (!TextUtils.isEmpty(devValue)) {
            try {
                LogOut.e("writeLocalNodeList", "写入加密数据");
                return SharedPrefsUtil.putDeviceValue(
                        appContext, path, RSAUtils.localDataEncryptWithRSA(devValue));
            } catch (Exception e) {
                LogOut.e("writeLocalNodeList", "写入加密数据失败，写入原始数据");
                return SharedPrefsUtil.putDeviceValue(appContext, path, devValue);
            }
        } else {
            LogOut.e("writeLocalNodeList", "写入记录出错，设备列表json串为null");
            return false;
        }
    }

    public boolean isLocalList() {
        return localMode;
    }

    // Also copies the flag into WebRequest.localLogin, which the assignment inside getNodeList
    // does not do.
    public void setLocalList(boolean localMode) {
        this.localMode = localMode;
        WebRequest.localLogin = localMode;
    }

    public void getDevState(final List<String> localDevIds, Handler handler) {
        WebRequest webRequest = new WebRequest(this);
        if (isKeDaDev && localDevIds != null) {
            for (String dev_id : localDevIds) {
                NewAllStreamParser.decodeUmid(dev_id);
            }
        }
        webRequest.getDevState(localDevIds);
        webRequest.excute(WebRequest.CLIENT_MESSAGE_QUERY_DEV_STATE, handler);
    }


    // Uses a separate message id from the other getDevState form; needArmState is passed on as
    // given.
    public void getDevState(int needArmState, final List<String> pLocalDevid, Handler handler) {
        WebRequest webRequest = new WebRequest(this);
        webRequest.getDevState(needArmState, pLocalDevid);
        webRequest.excute(WebRequest.CLIENT_MESSAGE_QUERY_DEV_STATE1, handler);
    }

    public void getBanners(Handler handler) {
        new WebRequest(this).excute(WebRequest.CLIENT_MESSAGE_QUERY_BANNER, handler);
    }

    public String getSaveDirName() {
        return saveDirName;
    }

    public void setSaveDirName(String saveDirName) {
        this.saveDirName = saveDirName;
    }

    // -1 means no parser; otherwise the parser's state code, of which this class treats 2 as
    // connected and 1 as still connecting.
    public int QueryP2pServerConnState() {
        if (streamParser == null)
            return -1;
        return streamParser.getP2pServerConnState();
    }

    // dev_id for local entries is derived from customFlag, the fixed value 3, clientId, the node
    // id, umid and channel, so setupHost must have supplied customFlag and clientId first.
    public String encryptDevId(String node_id, String umid, int dev_ch_no) {
        return AesEncryptionUtil.encryptDevId(customFlag, 3, clientId, node_id, umid, dev_ch_no);
    }



    public String[] getCurrentServer() {
        String servers[] = new String[2];
        servers[0] = ustServerAddress;
        if (WebRequest.ipAddress.contains("ws://")) {
            String substring = WebRequest.ipAddress.substring(WebRequest.ipAddress.indexOf("//") + 2, WebRequest.ipAddress.indexOf(":" + port));
            servers[1] = substring;
        } else {
            servers[1] = WebRequest.ipAddress;
        }
        return servers;

    }


    public void queryUserInfo(Context context, String userId, Handler handler) {
        WebRequest webRequest = new WebRequest(this);
        webRequest.queryUserInfo(context, userId, handler);
    }
    // Changes a device's channel count. Local mode finds the node by id, answers -103 when it is
    // missing or not node_type 1, then removes children at or above the new count or inserts
    // children for the added channels, stores the new count and writes the list. Network mode
    // sends devId, pDevId and the count.
    public void modifyDevNum(String devId, String pDevId, int dev_ch_num, Handler handler) {
        WebRequest webRequest = new WebRequest(this);
        if (localMode) {
            if (TextUtils.isEmpty(localFilePath)) {
                handler.sendEmptyMessage(WebRequest.LOCAL_DEV_CACHE_PATH_NULL);
                LogOut.e(ERROR, "本地设备列表缓存路径为空，请重新初始化客户端");
                return;
            }
            List<DevItemInfo> devList = loadDevListFile(localFilePath);

            DevItemInfo devItemInfo = null;
            int index = 0;
            for (int i = 0; i < devList.size(); i++) {
                DevItemInfo item = devList.get(i);
                if (String.valueOf(item.node_id).equals(devId)) {
                    devItemInfo = item;
                    index = i;
                    break;
                }
            }
            if (devItemInfo == null) {
                handler.sendEmptyMessage(-103);
                return;
            }
            if (devItemInfo.node_type != 1) {
                LogOut.e("modifyDevNum", "修改的不是设备节点");
                handler.sendEmptyMessage(-103);
                return;
            }
            // An unchanged count only logs a warning; the list is still rewritten and 200
            // reported.
            if (devItemInfo.dev_ch_num == dev_ch_num) {
                LogOut.w("modifyDevNum", "设备通道数已经是" + dev_ch_num);
            }
            if (devItemInfo.dev_ch_num > dev_ch_num) {
                List<DevItemInfo> rmList = new ArrayList<DevItemInfo>();
                for (int i = 0; i < devList.size(); i++) {
                    DevItemInfo itemInfo = devList.get(i);
                    if (String.valueOf(itemInfo.parent_node_id).equals(devId)) {
                        // Example: shrinking from 8 to 4 channels removes the children with
                        // channel numbers 4 to 7.
                        if (itemInfo.dev_ch_no >= dev_ch_num) {
                            rmList.add(itemInfo);
                        }
                    }
                }
                devList.removeAll(rmList);
            } else if (devItemInfo.dev_ch_num < dev_ch_num) {
                List<DevItemInfo> addList = new ArrayList<DevItemInfo>();
                // New children copy port, credentials and stream from the parent's conn_params,
                // and get the temporary id "0" that is replaced below.
                for (int ch = devItemInfo.dev_ch_num; ch < dev_ch_num; ch++) {
                    ConnectInfo connectInfo = ConnectInfo.changetoConnectInfo(devItemInfo.conn_params);
                    DevItemInfo chItem = FileUtils.toDevItemInfo(devItemInfo.node_name + " "
                                    + (ch + 1), devItemInfo.node_id + "", 2, devItemInfo.conn_mode,
                            devItemInfo.vendor_id, "0", devItemInfo.umid,
                            devItemInfo.ip, connectInfo.DevPort, connectInfo.DevUserName, connectInfo.DevUserPwd, ch, ch,
                            connectInfo.DevStreamNo, devItemInfo.dev_type, null, devItemInfo.custom_param);

                    chItem.dev_id = encryptDevId(chItem.node_id + "",devItemInfo.umid , ch);

                    addList.add(chItem);
                }
                // The insert position assumes the existing children sit right after the parent: a
                // parent at index 2 with 4 channels growing to 6 gets channels 4 and 5, named
                // "<name> 5" and "<name> 6", inserted at index 7.
                devList.addAll(index + devItemInfo.dev_ch_num + 1, addList);
            }
            devItemInfo.dev_ch_num = dev_ch_num;
            for (int i = 0; i < devList.size(); i++) {
                DevItemInfo devItemInfo2 = devList.get(i);

                // Every entry still holding "0" or an empty id gets the clock value plus its own
                // index, so entries filled in the same pass get different ids.
                if (devItemInfo2.node_id.equals("0") || TextUtils.isEmpty(devItemInfo2.node_id)) {
                    int currId = (int) (System.currentTimeMillis() % (Integer.MAX_VALUE)) + i;
                    Log.d("currentTimeMillis", "PlayNode.dwNodeId" + currId);
                    devItemInfo2.node_id = currId + "";
                }
            }
            boolean writeLocalNodeList = writeLocalNodeList(localFilePath, devList);
            if (writeLocalNodeList) {
                ResponseCommon response = new ResponseCommon();
                Header h = new Header();
                h.e = 200;
                response.h = h;
                handler.sendMessage(Message.obtain(handler, 200, response));
            } else {
                handler.sendEmptyMessage(LUNCH_FAILED);
            }
            return;
        }
        webRequest.modifyDevNum(devId, pDevId, dev_ch_num);
        webRequest.excute(WebRequest.CLIENT_MESSAGE_MODIFY_DEV_NUM, handler);
    }

    // Starts background pre-connections for up to cycleCout devices, and never more than ten,
    // taking only conn_mode 2 entries that are device nodes (type 1) or camera nodes without a
    // parent. Slots fill in list order and the scan stops once the last slot is filled. cycleCout
    // must be at least 1 when any entry qualifies, since a zero-length array cannot take the first
    // assignment.
    public void preConnectDev(List<DevItemInfo> mlist, int cycleCout) {
        String[] mStrConns = new String[cycleCout];
        if (mlist != null) {
            int count = 0;
            for (int i = 0; i < mlist.size(); i++) {
                DevItemInfo devItemInfo = mlist.get(i);
                if (devItemInfo.conn_mode == 2) {
                    if (devItemInfo.node_type == 1) {
                        mStrConns[count] = devItemInfo.conn_params;
                        // The counter stops at the last index instead of passing it: with
                        // cycleCout 3 the third match fills slot 2 and ends the scan.
                        if (count != mStrConns.length - 1)
                            count++;
                        else
                            break;
                    } else if (devItemInfo.node_type == NodeTypeDef.CAMREA_NODE
                            && (TextUtils.isEmpty(devItemInfo.parent_node_id)
                            || devItemInfo.parent_node_id.equals("0"))) {
                        mStrConns[count] = devItemInfo.conn_params;
                        if (count != mStrConns.length - 1)
                            count++;
                        else
                            break;
                    }
                }
            }
            // Empty slots, left when fewer entries qualify than cycleCout, are skipped.
            for (int i = 0; i < mStrConns.length; i++) {
                if (TextUtils.isEmpty(mStrConns[i]))
                    continue;
                // Only indexes 0 to 9 start threads, so a large cycleCout still launches at most
                // ten.
                if (i < 10) {
                    String connParams = mStrConns[i];
                    new PreConnectDevThread(connParams).start();
                } else
                    break;
            }

        }
    }

    // Converts nodes gathered from a PlayerClient device tree into DevItemInfo entries by querying
    // each node's connection details; nodes without details are logged and left out. A non-empty
    // result replaces the stored local list at localFilePath, and the response header is always
    // 200.
    private ResponseDevList buildLocalDevList(PlayerClient client, List<TFileListNode> NodeList) {

        Log.d("GetOldVersionLocalDevList", "NodeList.size():" + NodeList.size());
        List<DevItemInfo> devItemInfoList = new ArrayList<DevItemInfo>();
            for (int i = 0; i < NodeList.size(); i++) {
                TFileListNode tmpFileListNode = NodeList.get(i);

                TDevNodeInfor info = client.QueryDevNodeInfo(tmpFileListNode);
                Log.d("GetOldVersionLocalDevList","TFileListNode.sNodeName:" + tmpFileListNode.sNodeName + ",tmpFileListNode.iNodeType:" + tmpFileListNode.iNodeType);
                if (info != null) {
                    Log.d("GetOldVersionLocalDevList","TFileListNode.sNodeName:" + tmpFileListNode.sNodeName
                            + ",info.pDevId:" + info.pDevId + ",tmpFileListNode.dwNodeId:" + tmpFileListNode.dwNodeId
                            + ",tmpFileListNode.iConnMode:" + tmpFileListNode.iConnMode);

                    // The node's own channel number fills both the channel count and channel
                    // number positions, with device type 1.
                    DevItemInfo devItemInfo = FileUtils.toDevItemInfo(tmpFileListNode.sNodeName,
                            tmpFileListNode.dwParentNodeId, tmpFileListNode.iNodeType, info.iConnMode,
                            info.dwVendorId, tmpFileListNode.dwNodeId, info.pDevId, info.pAddress,
                            info.devport, info.pDevUser, info.pDevPwd, info.iChNo,
                            info.iChNo, info.streamtype, 1, null, null);
                    devItemInfoList.add(devItemInfo);
                } else
                    Log.e("GetOldVersionLocalDevList", "获取参数错误");

            }
        Log.d("GetOldVersionLocalDevList", "devItemInfos.size():" + devItemInfoList.size());
        ResponseDevList responseDevList = new ResponseDevList();
        Header h = new Header();
        h.e = 200;
        ResponseDevListBody devListBody = new ResponseDevListBody();
        devListBody.nodes = devItemInfoList;
        responseDevList.b = devListBody;
        responseDevList.h = h;
        if (devItemInfoList.size() > 0) {
            LogOut.d("writeLocalNodeList",
                    "writeLocalNodeList:"
                            + writeLocalNodeList(
                            localFilePath,
                            devItemInfoList));
        }
        return responseDevList;
    }

    // Walks the PlayerClient device tree depth-first from pParentNodeInfo, appending to NodeList
    // and returning that same list. Types 0 and 1 are added and then expanded, type 2 is added as
    // a leaf, other types are skipped. pParentNodeInfo must be a decimal integer, since it goes
    // through Integer.parseInt.
    public List<TFileListNode> GetDevList(PlayerClient client, String
            pParentNodeInfo, List<TFileListNode> NodeList) {

        long deviceList = client.DevListQuery(Integer.parseInt(pParentNodeInfo));
        // A zero handle means no list for this parent, and NodeList comes back unchanged.
        if (deviceList != 0) {
            Log.d("GetOldVersionLocalDevList", "GetOldVersionLocalDevList LocalDeviceList:" + deviceList);
            int ret = client.DevListMoveFirst(deviceList);
            Log.d("GetOldVersionLocalDevList", "GetOldVersionLocalDevList DevListMoveFirst:" + ret);
            TFileListNode tmpFileListNode = null;
            while ((tmpFileListNode = client.DevListGetNextNode(deviceList)) != null) {
                Log.d("GetOldVersionLocalDevList", "GetOldVersionLocalDevList DevListGetNextNode:" + tmpFileListNode.sNodeName);

                // Top-level nodes get parent "0", the id getNodeList treats as the root folder.
                if (pParentNodeInfo.equals("0") || TextUtils.isEmpty(pParentNodeInfo))
                    tmpFileListNode.dwParentNodeId = "0";
                if (tmpFileListNode.iNodeType == 0 || tmpFileListNode.iNodeType == 1) {
                    NodeList.add(tmpFileListNode);
                    // Recursion happens while this level's list handle is still open; each level
                    // releases its own handle after its loop ends.
                    GetDevList(client, tmpFileListNode.dwNodeId, NodeList);
                } else if (tmpFileListNode.iNodeType == 2) {
                    NodeList.add(tmpFileListNode);
                } else {
                    System.out.println("其他类型的节点");
                }
            }
            client.DevListRelease(deviceList);
        }
        return NodeList;
    }

    public int SetDevP2pConnTimeout(int timeout) {
        if (streamParser != null) {
            return streamParser.setDevP2pConnTimeout(timeout);
        }
        return -1;
    }

    // Reconnects the native client without blocking the caller. Nothing happens without a parser
    // or when already connected. With a known UST address a worker thread waits 2 s once if the
    // client is still connecting, then restarts on that address; without one a full server
    // selection runs, replying to a new Handler on the calling thread, which therefore needs a
    // looper.
    public void restartClientCore(final Context context) {
        if (streamParser == null) {
            return;
        }
        // 2: connected to the UST server
        if (QueryP2pServerConnState() == 2) {
            return;
        }
        if (!TextUtils.isEmpty(ustServerAddress)) {
            new Thread() {
                public void run() {
                    // 1: connection still in progress
                    if (QueryP2pServerConnState() == 1) {
                        try {
                            Thread.sleep(2000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    // If the connection finished during the wait, startClient's own check returns
                    // the live handle because the address is the same.
                    CLTStartClient(ustServerAddress, ustServerPort);
                }
            }.start();

        } else {
            getCurrentBestServer(context, new Handler());
        }
    }

    // Same steps as restartClientCore, but the wait and the restart run on the calling thread,
    // which can block it for 2 s.
    public void restartClientCoreSync(final Context context) {
        if (streamParser == null) {
            return;
        }
        if (QueryP2pServerConnState() == 2) {
            return;
        }

        if (!TextUtils.isEmpty(ustServerAddress)) {
            if (QueryP2pServerConnState() == 1) {
                try {
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            CLTStartClient(ustServerAddress, ustServerPort);
        } else {
            getCurrentBestServer(context, new Handler());
        }
    }

    public void queryServerByUser(Context context, String devId, Handler handler) {
        WebRequest webRequest = new WebRequest(this);
        webRequest.queryServerByUser(context, devId, handler);
    }


    public CheckInfo registAll(final Handler handler) {
        return new WebRequest(this).registAll(handler);
    }
    public List<CheckInfo> registAlls(final Handler handler) {
        return new WebRequest(this).testRegistAll(handler);
    }


    public void addShareDevice(Handler handler,int share_type,int share_mode,List<String> devs,String acceptor,List<Integer> chls){
        new WebRequest(this).addShareDevice(handler,share_type,share_mode,devs,acceptor,chls);
    }

    public void getShareDeviceList(Handler handler,int share_type){
        new WebRequest(this).getShareDeviceList(handler,share_type);
    }

    public void addReport(String report_type,String report_content,Handler handler){
        new WebRequest(this).addReport(handler,report_type,report_content);
    }
    public void addRoom(Handler handler,String name,String desc,List<String> devs){
        new WebRequest(this).addRoom(handler,name,desc,devs);
    }

    public void getRooms(Handler handler){
        new WebRequest(this).getRoomList(handler);
    }

    public void deleteRooms(Handler handler,List<String> roomID){
        new WebRequest(this).deleteRoomList(handler,roomID);
    }

    public void editRoom(Handler handler,String room_id,String name,String desc,List<String> devs){
        new WebRequest(this).editRoom(handler,room_id,name,desc,devs);
    }

    public void addSence(Handler handler,String name,String desc,List<SenceRoom> rooms){
        new WebRequest(this).addSence(handler,name,desc,rooms);
    }

    public void getSences(Handler handler){
        new WebRequest(this).getSenceList(handler);
    }

    public void deleteSences(Handler handler,List<String> senceIDs){
        new WebRequest(this).deleteSenceList(handler,senceIDs);
    }

    public void editSences(Handler handler,String sence_id,String name,String desc,List<SenceRoom> rooms){
        new WebRequest(this).editSence(handler,sence_id,name,desc,rooms);
    }

    public void editUserInfo(Handler handler, String nick_name, String mobile, String email, String area_code) {
        new WebRequest(this).editUserInfo(handler, nick_name, mobile, email, area_code, "", "", "", "", "");
    }
    public void editUserInfo(Handler handler, String nick_name, String mobile, String email, String area_code,String pic,String user_info1,String user_info2,String user_info3,String group_type) {
        new WebRequest(this).editUserInfo(handler, nick_name, mobile, email, area_code, pic,user_info1,user_info2,user_info3,group_type);
    }


    // The langId given to setupHost is sent along with the version query.
    public void getDeviceLastVersion(Handler handler,String ext1,String ext2){
        new WebRequest(this).getDeviceLastVersion(handler,ext1,ext2,this.langId);
    }

    public void getDeviceServiceList(Handler handler,List<String> ext1){
        new WebRequest(this).getDevicePayMessage(handler,ext1);
    }

    // Refused in local mode without local push support, like the alarm calls.
    public void getDeviceCloudStorage(Handler handler,List<RequestGetDeviceCloudStorageBody.camera> cameras,int ext1,int pageIndex,int pageSize,int opType,String ext2,String ext3){
        if (!isSuportLocalAlarmPush && localMode) {
            handler.sendEmptyMessage(CLIENT_UNSUPPORT_LOCAL_PUSH);
        } else {
            new WebRequest(this).getDeviceCloudStorage(handler, cameras,ext1,pageIndex,pageSize,opType,ext2,ext3);
        }
    }

    public void getDeviceHtmlMsg(Handler handler,String umid,String langId,String uuid,String local,int pageIndex,int pageSize,int opType){
        new WebRequest(this).getDeviceHtml5Msg(handler,umid,langId,uuid,local,pageIndex,pageSize,opType);
    }
    // Sends the server-query message id after verifyRegist has stored userId on the request.
    public void verifyRegist(String userId,Handler handler) {
        WebRequest webRequest = new WebRequest(this);
        webRequest.verifyRegist(userId);
        webRequest.excute(WebRequest.CLIENT_MESSAGE_GET_SERVER, handler);
    }
    public int SetPrivateTrans(boolean cmdType,int handler) {
        if (streamParser != null) {
            return streamParser.setPrivateTrans(cmdType,handler);
        }
        return -1;
    }


    // Sends a session refresh; setupHost calls it whenever a saved session exists.
    public void refreshSession(final Handler handler) {
        WebRequest webRequest = new WebRequest(this);
        webRequest.excute(WebRequest.CLIENT_MESSAGE_REFRESH_SESSION, handler);
    }

    public void logoutUserAccount(final Handler handler) {
        WebRequest webRequest = new WebRequest(this);
        webRequest.excute(WebRequest.CLIENT_MESSAGE_UNREGISTER_USER_ACCOUNT, handler);
    }

    public void sendEmailCode(final String email,int emailType,final Handler handler){
        WebRequest webRequest = new WebRequest(this);
        webRequest.sendEmailCode(email, emailType,handler);
    }

    // Joins user id, device id, client type, client id and the current time in whole seconds with
    // CRLF, encrypts that text to Base64 with RSAUtils2 under the named key, and sends it with the
    // file ids to the cloud service. If encryption or request setup throws, the error is only
    // logged and handler receives no message.
    public void batchCloudQueryFileURL(final String userID, final String devID,String[] file_ids,int checkSubFile, int schema,Handler handler){
        WebRequest webRequest = new WebRequest(this);
        try {
            webRequest.setBatchQueryFileUrl(RSAUtils2.encryptRSAForBase64("GetCloudServiceDataRsaPublicKey","",
                    userID + "\r\n" + devID + "\r\n" + webRequest.aClientType + "\r\n"
                            + WebRequest.aClientId + "\r\n" + System.currentTimeMillis() / 1000
            ),file_ids,checkSubFile,schema);
            webRequest.excuteCloudService(WebRequest.CLIENT_CLOUD_BATCH_QUERY_FILE_URL, handler);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("encrypt", "encrypt failed");
        }
    }

    public void setIotTokenInvalidListener(IoTTokenInvalidListener tokenInvalidListener) {
        this.tokenInvalidListener = tokenInvalidListener;
    }

    // Uses the same encrypted token as batchCloudQueryFileURL, for a single file id; a failure is
    // only logged and handler gets nothing.
    public void getCloudFileDetail(final String userID,final String devID,String file_id,int checkSubFile, int schema,Handler handler){
        WebRequest webRequest = new WebRequest(this);
        try {
            webRequest.setCloudFileDetail(RSAUtils2.encryptRSAForBase64("GetCloudServiceDataRsaPublicKey", "",
                    userID + "\r\n" + devID + "\r\n" + webRequest.aClientType + "\r\n"
                            + WebRequest.aClientId + "\r\n" + System.currentTimeMillis() / 1000
            ), file_id, checkSubFile,schema);

            webRequest.excuteCloudService(WebRequest.CLIENT_CLOUD_FILE_DETAIL, handler);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("encrypt", "encrypt failed");
        }

    }
}
