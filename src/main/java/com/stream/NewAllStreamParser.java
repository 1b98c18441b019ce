/*
 * Wraps a native library behind Java methods for a monitoring client, cameras, device search,
 * alarms and many device settings, and the static initializer loads that library before any native
 * method can run. One static client handle is shared by every instance, while each instance owns
 * its own camera handle and search handle; many wrappers return a fixed sentinel instead of
 * calling native when the handle they need is 0. Client setup runs in order: static setters such
 * as setSaveMode and setClientFlags, then a create call, then connectServer and a login call, with
 * static flags recording connection and login so repeated calls skip native. A camera is then
 * created against that client, connected, played and read frame by frame. Most listings follow a
 * query, move-first, get-next-until-null, release sequence on a native list handle.
 */
package com.stream;

import android.text.TextUtils;
import android.util.Log;

import com.Player.Core.CoustomFun.Entity.CFResponse;
import com.Player.Core.PlayerCore;
import com.Player.Core.SwitchCallBackDateListener;
import com.Player.Core.UserImg.UserImgEntity.AddImgStruct;
import com.Player.Core.UserImg.UserImgEntity.DelImgStruct;
import com.Player.Core.UserImg.UserImgEntity.UserImgCompareInfo;
import com.Player.Core.UserImg.UserImgEntity.UserImgSnapImgInfo;
import com.Player.Core.UserImg.UserImgEntity.UserImgStruct;
import com.Player.Source.AttendRecordRequest;
import com.Player.Source.AttendRecordResponse;
import com.Player.Source.AttendTimeWeek;
import com.Player.Source.Date_Time;
import com.Player.Source.DevInfo;
import com.Player.Source.FaceContrastRecordRequest;
import com.Player.Source.FaceContrastRecordResponse;
import com.Player.Source.LogOut;
import com.Player.Source.TAccepterUser;
import com.Player.Source.TAlarmFrame;
import com.Player.Source.TAlarmMotionDetect;
import com.Player.Source.TAlarmProbe;
import com.Player.Source.TAlarmPushInfor;
import com.Player.Source.TAlarmSetInfor;
import com.Player.Source.TBabyInfo;
import com.Player.Source.TCameraParam;
import com.Player.Source.TCurriculumInfo;
import com.Player.Source.TCustomConfig;
import com.Player.Source.TDCleanPlanInfo;
import com.Player.Source.TDateTime;
import com.Player.Source.TDemoDevInfo;
import com.Player.Source.TDemoSrvInfo;
import com.Player.Source.TDevAlarmEvent;
import com.Player.Source.TDevChannelInfo;
import com.Player.Source.TDevCodeInfo;
import com.Player.Source.TDevCodeSuport;
import com.Player.Source.TDevCodec;
import com.Player.Source.TDevIpInfo;
import com.Player.Source.TDevNodeInfor;
import com.Player.Source.TDevRecordPlanEx;
import com.Player.Source.TDevRecordType;
import com.Player.Source.TDevSnapShot;
import com.Player.Source.TDevStorageInfo;
import com.Player.Source.TDevSystemInfo;
import com.Player.Source.TDevUpgradeInfo;
import com.Player.Source.TDevVersionInfo;
import com.Player.Source.TDevWifiInfor;
import com.Player.Source.TDownFile;
import com.Player.Source.TDownFrame;
import com.Player.Source.TEmailConfig;
import com.Player.Source.TFileListNode;
import com.Player.Source.TFileOpOrder;
import com.Player.Source.TFoodInfo;
import com.Player.Source.TGroupInfor;
import com.Player.Source.TImageColor;
import com.Player.Source.TKeyboardCmd;
import com.Player.Source.TLockControl;
import com.Player.Source.TLoginBackParam;
import com.Player.Source.TLoginParam;
import com.Player.Source.TMediaFrameInfo;
import com.Player.Source.TMp3FileInfo;
import com.Player.Source.TNewVerInfo;
import com.Player.Source.TRecFileInfo;
import com.Player.Source.TSearchDev;
import com.Player.Source.TSourceFrame;
import com.Player.Source.TSystemMsg;
import com.Player.Source.TUpMp3Info;
import com.Player.Source.TVendor;
import com.Player.Source.TVendorInfo;
import com.Player.Source.TVideoAttribute;
import com.Player.Source.TVideoFile;
import com.Player.Source.TWifiApInfor;
import com.Player.web.request.ConnectInfo;
import com.Player.web.websocket.ClientCore;

import java.util.ArrayList;

/**
 * Its synchronized methods lock only the instance they are called on. Calls made through two
 * different instances are therefore not serialized against each other, even though both read and
 * write the same static client handle and the same static connected and logged-in flags.
 */
public class NewAllStreamParser {

    public static final int PARSER_VERSION = 532;

    /**
     * Native handle of this instance's camera, 0 when there is none. Every create method sets it
     * only while it is 0 and otherwise returns the existing value, so one instance drives at most
     * one camera at a time. destroyCamera, testDestroyCamera and releaseRtsCamera put it back to
     * 0. Many wrappers test it first and return a sentinel, but the Kl, attendance, user-image,
     * codec and several other wrappers pass it to native even when it is 0.
     */
    public long cameraHandle = 0;
    /**
     * Native handle of the current device search. searchDevs, searchDevsEx, startSearchDevEx and
     * startSearchDev each overwrite it with the handle they start. getSearchDevTable and
     * stopSearchDev read it and return -1 while it is 0, and no method in this class sets it back
     * to 0.
     */
    private long searchHandle = 0;
    /**
     * Reset to -1 whenever a destroy path clears cameraHandle, so a later camera on this instance
     * starts from the same value.
     */
    public int devVersionNo = -1;

    /**
     * Value handed to CLTSetClientFlag in two places: by setClientFlags when the custom flag
     * matches clientFlagKey, and by connectCamera when MD5 auth is on. It is public and not final,
     * so a change made before either call alters what that call sends.
     */
    public static int clientFlagValue = 10;
    /**
     * Compared with the custom flag in setClientFlags. Only an exact, case-sensitive match makes
     * that method send clientFlagValue.
     */
    private static String clientFlagKey = "tiandikuanshi";
    /**
     * Shared by all instances. createClient, createRtsClient and startClient assign it, and only
     * destroyRtsCamera and cleanupClient set it back to 0 on purpose. A failed create also leaves 0.
     */
    public static long monClientHandle = 0;
    /**
     * Both flags only record what this class did with the current client, and a new or destroyed
     * client clears them. connectServer, loginClient and loginClientEx skip native while they are
     * set, and they are shared across instances like the handle.
     */
    private static volatile boolean clientConnected = false;
    private static volatile boolean clientLoggedIn = false;
    /**
     * Device-list save mode passed to CLTCreateClient. setSaveMode keeps it at 0 or 1, and a
     * change reaches native only through clients created afterwards.
     */
    private static int devListSaveMode = 0;

    public static String customTag = "";
    /**
     * destroyRtsCamera sets this back to false together with the shared handle.
     */
    public static boolean clientCreated = false;
    public static boolean clientEnvUninit = false;
    /**
     * Stored by setClientFlags. createClient and createRtsClient send it to the new native client,
     * together with clientCustomFlag, right after a successful create.
     */
    public static String vendorName = "";
    public static String clientCustomFlag = "";
    /**
     * When this is non-empty, the create methods call CLTSetVendorClientFlagEx with this string
     * and vendorExtraValue instead of the plain vendor flag call. TextUtils.isEmpty treats null as
     * empty, so null selects the plain call.
     */
    public static String vendorExtra = "";
    public static int vendorExtraValue = 0;
    /**
     * Set by setMd5Auth and read only by connectCamera. When it is true, that method sends
     * clientFlagValue before connecting and falls back to flag 0 when the result is -102.
     */
    public static boolean md5AuthEnabled = false;

    /**
     * rtsFlag and rtsMode are read by createRtsClient and passed to RTSCreateClientEx. They must
     * be set before the shared client is created; setRtsMode changes only the static value and
     * does not affect an existing client.
     */
    public static boolean rtsFlag = false;
    public static int rtsMode = 1;
    public static boolean extendFlag = false;

    /**
     * alarmFrame, videoFrame, audioFrame, accepterUser, wifiApInfo, vendorInfo and alarmPushInfo
     * are each passed to native by their getter on every call. Successive calls of the same getter
     * therefore hand over the same instance. Getters such as getNextRecFile, which build a new
     * object per call, do not share this behaviour.
     */
    public TAlarmFrame alarmFrame = new TAlarmFrame();
    public TVideoFile videoFile = new TVideoFile();
    public TSourceFrame videoFrame = new TSourceFrame();
    public TSourceFrame audioFrame = new TSourceFrame();
    public TAccepterUser accepterUser = new TAccepterUser();
    public TWifiApInfor wifiApInfo = new TWifiApInfor();
    public TVendor vendorInfo = new TVendor();
    public TDownFile downFile = new TDownFile();
    public TDownFrame downFrame = new TDownFrame();
    public TAlarmPushInfor alarmPushInfo = new TAlarmPushInfor();

    /**
     * After this, getNextVideoFrame and getNextAudioFrame pass null to native as the frame object.
     * Nothing in this class recreates the two objects.
     */
    public void clearFrames() {
        videoFrame = null;
        audioFrame = null;
    }

    static {
        // Runs once when the class is initialized. If the library cannot be found,
        // System.loadLibrary throws UnsatisfiedLinkError and none of the native methods can be
        // used.
        System.loadLibrary("NewAllStreamParser");
    }

    /**
     * Values outside 0..1 are logged and dropped, leaving the previous mode in place; for example,
     * 2 leaves a stored 0 unchanged. The mode reaches native only at the next createClient call.
     */
    public static void setSaveMode(int i_iSaveMode) {

        if (i_iSaveMode < 0 || i_iSaveMode > 1) {
            LogOut.e("NewAllStreamParser", "SetSaveMode i_iSaveMode error.");
            return;
        }
        devListSaveMode = i_iSaveMode;
    }

    public static void setCustomTag(String tag) {
        customTag = tag;
    }

    public static void setRtsMode(int mode) {
        rtsMode = mode;
    }

    /**
     * Stores both values for later client creation. When the custom flag equals clientFlagKey, it
     * also sends clientFlagValue at once through CLTSetClientFlag, which takes no client handle.
     * Because equals is called on the key, a null customFlag is simply treated as no match.
     */
    public static void setClientFlags(String vcs, String customFlag) {
        vendorName = vcs;
        clientCustomFlag = customFlag;
        if (clientFlagKey.equals(clientCustomFlag)) {
            CLTSetClientFlag(clientFlagValue);
            LogOut.d("ClientCustomFlag", "示例客户端启动。");
        }
    }

    /**
     * Only records the choice. The MD5 client flag is applied separately for each connection
     * attempt in connectCamera.
     */
    public static void setMd5Auth(boolean enabled) {
        md5AuthEnabled = enabled;
        if (md5AuthEnabled) {
            LogOut.d("ClientCustomFlag", "MD5 认证设备启动。");
        }
    }

    /**
     * Per instance and volatile, so the worker thread's reset is seen by connectServer, which
     * polls this flag while a disconnect is pending.
     */
    public volatile boolean disconnecting = false;

    /**
     * Starts at most one disconnect per instance at a time, because the check and the set of
     * disconnecting both run under the instance lock. The worker thread clears the flag when
     * native returns. The caller gets control back before the disconnect finishes; connectServer
     * is the method that waits for it.
     */
    public synchronized void disconnectServerAsync() {
        if (disconnecting) {
            return;

        }
        disconnecting = true;
        new Thread(new Runnable() {
            @Override
            public synchronized void run() {
                Log.d("DisConnectSeverByThread", "DisConnectSeverThread run");
                // The shared handle is read when the thread runs, not when disconnectServerAsync
                // was called. The three flags below are cleared only after this native call
                // returns.
                CLTDisconnectServer(monClientHandle);
                disconnecting = false;
                clientConnected = false;
                clientLoggedIn = false;
                Log.d("DisConnectSeverByThread", "DisConnectSeverThread exit");

            }
        }).start();
    }


    private static native int CLTSetClientFlag(int iClientFlag);

    public static native int SetClientCode(String code);


    /**
     * Always creates a new native client and overwrites the shared handle, even if one exists;
     * the new client is neither connected nor logged in yet.
     * devListSaveMode, vendorName, clientCustomFlag and vendorExtra are read now, so setSaveMode
     * and setClientFlags must be called first. Returns the handle, or 0 on failure, in which case
     * no vendor flags are sent.
     */
    public synchronized long createClient(String Server, int port) {
        monClientHandle = CLTCreateClient(Server, port, devListSaveMode);
        clientConnected = false;
        clientLoggedIn = false;
        LogOut.d("CreateClient", "CLTCreateClient  Server:" + Server + ",port:" + port + ",iDevListSaveMode" + devListSaveMode);

        if (monClientHandle == 0) {
            LogOut.e("NewAllStreamParser", "CreateClient CLTCreateClient fail.");
        } else {
            LogOut.i("NewAllStreamParser", "CreateClient success, hMonClient is: " + monClientHandle + ",sClientCustomFlag=" + clientCustomFlag);
            if (!TextUtils.isEmpty(vendorExtra))
                CLTSetVendorClientFlagEx(monClientHandle, vendorName, clientCustomFlag, vendorExtra, vendorExtraValue);
            else
                CLTSetVendorClientFlag(monClientHandle, vendorName, clientCustomFlag);
        }
        return monClientHandle;
    }

    /**
     * PMonClient and fromOnDestroy are only logged or unused; the static handle is the one
     * disconnected and destroyed. The disconnect finishes before CLTDestroyClient, and then the
     * handle and the connected flags are cleared.
     */
    public synchronized void cleanupClient(long PMonClient, boolean fromOnDestroy) {
        // A second call finds the handle already at 0 and does nothing, so repeated cleanup calls
        // make no further native calls.
        if (monClientHandle != 0) {
            LogOut.i("NewAllStreamParser", "ClientCleanup 00000000.........hMonClient is " + monClientHandle + "  PMonClient is " + PMonClient);
            LogOut.i("NewAllStreamParser", "ClientCleanup 11111111.........");
            CLTDisconnectServer(monClientHandle);
            CLTDestroyClient(monClientHandle);
            monClientHandle = 0;
            clientConnected = false;
            clientLoggedIn = false;
            LogOut.i("NewAllStreamParser", "ClientCleanup 2222222222.........");
        }
    }

    /**
     * Connects the shared client once. Returns 1 when it is already connected or connects now,
     * -111 without a client handle, -1 when the wait is interrupted, and the native result when
     * that is 0 or negative. PMonClient is ignored; the static handle is used.
     */
    public synchronized int connectServer(long PMonClient) {
        // The whole body sits in one try block, so an InterruptedException from the wait sleep
        // ends up in the catch below.
        try {
            LogOut.i("NewAllStreamParser", "ClientConnectServer........");
            if (monClientHandle == 0) {
                LogOut.e("NewAllStreamParser", "ClientConnectServer fail, cause is hMonClient==0.");
                return -111;
            }
            // wait up to 15 seconds for a pending disconnect to finish
            int i = 0;
            // i counts 100 ms sleeps, and a warning is logged on every tenth one. The loop breaks
            // at i = 151, after 152 sleeps (about 15.2 seconds), then clears both flags so the
            // connect below goes to native. Only this instance's disconnecting flag is checked, so
            // a disconnect started through another instance is not waited for.
            while (disconnecting) {
                Thread.sleep(100);
                if (i % 10 == 0) {
                    LogOut.e("isDisConnecting", "isDisConnecting please waiting!");
                }
                if (i > 150) {
                    clientConnected = false;
                    clientLoggedIn = false;
                    LogOut.e("isDisConnecting", "isDisConnecting 15 second time over!");
                    break;
                }
                i++;
            }

            // A disconnect that finished during the wait has already cleared this flag. Only a
            // connection still recorded after the wait returns early.
            if (clientConnected) {
                return 1;
            }
            // Only a positive native result counts as connected. A result of 0 or a negative value
            // is returned unchanged and leaves the flag false, so the next call tries native
            // again.
            int iRet = CLTConnectServer(monClientHandle, 30000);
            if (iRet <= 0) {
                LogOut.e("CLTConnectServer", "CLTConnectServer:" + iRet);
                return iRet;
            }
            clientConnected = true;
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }

        return 1;
    }

    /**
     * Returns -111 without a client and 1 otherwise, whether or not anything was done. With no
     * recorded connection it does nothing; otherwise the disconnect runs on another thread and may
     * still be in progress when this returns.
     */
    public synchronized int disconnectClient(long PMonClient) {

        LogOut.i("NewAllStreamParser", "Client_Disconnect........");

        if (monClientHandle == 0) {
            LogOut.e("NewAllStreamParser", "Client_Disconnect fail, cause is hMonClient==0.");
            return -111;
        }
        if (clientConnected) {
            disconnectServerAsync();
        }
        return 1;
    }


    /**
     * Like connectServer, a recorded login returns 1 without calling native. Only a positive
     * CLTLogin result sets the flag; any other result is passed back as is. It does not check
     * clientConnected first.
     */
    public synchronized int loginClient(long PMonClient, String sUser, String sPassword, String sExtern) {
        LogOut.i("NewAllStreamParser", "ClientLogin........");

        if (monClientHandle == 0) {
            LogOut.e("NewAllStreamParser", "ClientLogin fail, cause is hMonClient==0.");
            return -111;
        }

        if (clientLoggedIn) {
            return 1;
        }

        int iRet = CLTLogin(monClientHandle, sUser, sPassword, sExtern);
        if (iRet <= 0) {
            return iRet;
        }
        clientLoggedIn = true;
        return 1;
    }

    /**
     * Same caching as loginClient, but through CLTLoginEx with the caller's login and
     * back-parameter objects. The flag is shared, so a login through either method makes the other
     * return 1 until logout or a new client clears it.
     */
    public synchronized int loginClientEx(long PMonClient, String sUser, String sPassword, String sExtern, TLoginParam pLoginParam, TLoginBackParam pLoginBackParam) {
        LogOut.i("NewAllStreamParser", "ClientLoginEx........");

        if (monClientHandle == 0) {
            LogOut.e("NewAllStreamParser", "ClientLoginEx fail, cause is hMonClient==0.");
            return -111;
        }

        if (clientLoggedIn) {
            return 1;
        }

        int iRet = CLTLoginEx(monClientHandle, sUser, sPassword, sExtern, pLoginParam, pLoginBackParam);
        if (iRet <= 0) {
            LogOut.e("NewAllStreamParser", "ClientLoginEx CLTLoginEx fail, iRet is " + iRet);
            return iRet;
        }
        clientLoggedIn = true;
        return 1;
    }

    /**
     * The flag is cleared before native is called. Even a failing CLTLogout therefore lets the
     * next loginClient reach native again.
     */
    public synchronized int logoutClient(long PMonClient) {
        LogOut.i("NewAllStreamParser", "ClientLogout........");

        if (monClientHandle == 0) {
            LogOut.e("NewAllStreamParser", "ClientLogout fail, cuase is hMonClient==0.");
            return -111;
        }
        clientLoggedIn = false;
        return CLTLogout(monClientHandle);
    }

    /**
     * Returns -111 without a client and 0 without asking native while no connection is recorded.
     * Otherwise it returns the native state.
     */
    public synchronized int getClientState(long PMonClient) {
        if (monClientHandle == 0) {
            return -111;
        }
        if (!clientConnected) {
            return 0;
        }
        return GetClientState(monClientHandle);
    }

    /**
     * getLastError returns an empty string and getLastErrorCode returns -111 when there is no
     * client. Both read the shared handle and ignore PMonClient, like the other client wrappers.
     */
    public String getLastError(long PMonClient) {
        if (monClientHandle == 0) {
            return "";
        }
        return CLTGetLastError(monClientHandle);
    }

    public int getLastErrorCode(long PMonClient) {
        if (monClientHandle == 0) {
            return -111;
        }
        return CLTGetLastErrorEx(monClientHandle);
    }

    /**
     * Builds a new TNewVerInfo for each call and returns what native returns for it; returns null
     * without a client.
     */
    public TNewVerInfo getNewVerInfo(long PMonClient, int iVendorID, String sDevAddr, String sDev3gDDNS) {
        if (monClientHandle == 0) {
            return null;
        }
        TNewVerInfo sNewVerInfo = new TNewVerInfo();
        return GetNewVerInfo(monClientHandle, iVendorID, sDevAddr, sDev3gDDNS, sNewVerInfo);
    }

    /**
     * Returns a native list handle as a long, or -111 without a client. That handle is then used
     * with moveFirstDevList, getNextDevNode and releaseDevList, which also pass the shared client
     * handle and return -111 or null without it.
     */
    public long queryDevList(long PMonClient, int iDevType) {
        if (monClientHandle == 0) {
            return -111;
        }
        return CLTDevListQuery(monClientHandle, iDevType);
    }

    public int releaseDevList(long PMonClient, long DevList) {
        if (monClientHandle == 0) {
            return -111;
        }
        return CLTDevListRelease(monClientHandle, DevList);
    }

    public int moveFirstDevList(long PMonClient, long DevList) {
        if (monClientHandle == 0) {
            return -111;
        }
        return CLTDevListMoveFirst(monClientHandle, DevList);
    }

    /**
     * A new TFileListNode is handed to native on every call, so returned nodes are separate
     * objects. Returns null without a client.
     */
    public TFileListNode getNextDevNode(long PMonClient, long DevList) {
        if (monClientHandle == 0) {
            return null;
        }
        TFileListNode fileListNode = new TFileListNode();
        return CLTDevListGetNextDevNode(monClientHandle, DevList, fileListNode);
    }


    /**
     * Parses the connection string into a ConnectInfo. It takes the cloud path by DevId when DevIp
     * is empty or the literal text "null", and the address path otherwise. Returns 1 after
     * creating a new camera, the existing handle when this instance already holds one, and 0
     * without a client or when native creation fails.
     */
    public long createCamera(String ConnectParam) {

        if (monClientHandle == 0) {
            return 0;
        }
        if (cameraHandle != 0) {
            return cameraHandle;
        }

        ConnectInfo connectInfo = ConnectInfo.changetoConnectInfo(ConnectParam);
        LogOut.d("Create_Camera", connectInfo.toString());
        // DevIp can hold the string "null" instead of a Java null, and both forms count as no
        // address.
        if(TextUtils.isEmpty(connectInfo.DevIp) || "null".equals(connectInfo.DevIp)){
            cameraHandle = createRtsCameraOfCloud(connectInfo.VendorId, connectInfo.DevId, connectInfo.DevUserName, connectInfo.DevUserPwd, connectInfo.DevChNo, connectInfo.DevStreamNo);
        }else {
            cameraHandle = createRtsCameraOfAddr(connectInfo.VendorId, connectInfo.DevIp, connectInfo.DevPort, connectInfo.DevUserName, connectInfo.DevUserPwd, connectInfo.DevChNo, connectInfo.DevStreamNo);
        }
        Log.e("Create_Camera createCamera...", cameraHandle + "--" + connectInfo.DevId);
        LogOut.d("Create_Camera", "CreateCamera SUCCESS, PCamera: " + cameraHandle);

        if (cameraHandle != 0) {
            return 1;
        } else {
            LogOut.e("NewAllStreamParser", "CreateCamera fail, ret: " + cameraHandle);
            return cameraHandle;
        }
    }

    /**
     * Returns -1 without a camera. With MD5 auth off, it makes a single native connect with
     * PlayerCore.CONNECT_OUTTIME. With it on, it sets the client flag through a call that takes no
     * handle before the first attempt, and may try a second time.
     */
    public int connectCamera() {

        if (cameraHandle != 0) {
            if (md5AuthEnabled){
                Log.w("Camera_Connect", "客户端启动开启MD5加密");
                CLTSetClientFlag(clientFlagValue);
                // First attempt with clientFlagValue as the flag. Any result other than -102 is
                // returned directly, and the flag stays at clientFlagValue afterwards.
                int iRet = CameraConnectAtTimeout(cameraHandle, PlayerCore.CONNECT_OUTTIME);
                if (iRet == -102) {
                    // retry without the MD5 client flag
                    CLTSetClientFlag(0);
                    iRet = CameraConnectAtTimeout(cameraHandle, PlayerCore.CONNECT_OUTTIME);
                    // A second -102 returns -102, the same value as iRet, so the caller always
                    // gets the retry's own result. Either way the flag is left at 0 after a retry.
                    if (iRet == -102) {
                        return -102;
                    }
                }
                return iRet;
            } else {
                return CameraConnectAtTimeout(cameraHandle, PlayerCore.CONNECT_OUTTIME);
            }
        } else {
            return -1;
        }
    }

    /**
     * Maps native results so that every failure is negative: 0 becomes 1, negatives pass through,
     * and a positive n becomes -n (for example, 3 becomes -3). The -1 returned without a camera is
     * the same value a native -1 produces.
     */
    public int playCamera(int streamNo, int offset) {

        if (cameraHandle != 0) {
            // Because of operator precedence, the concatenation binds only to the second branch.
            // Stream 1 therefore logs the first label alone, and any other stream logs the second
            // label followed by its number.
            Log.i("NewLivePlayer-new", streamNo == 1 ? "子码流:" : "主码流:" + streamNo);
            int nRet = CameraPlay(cameraHandle, streamNo, offset);
            if (nRet == 0)
                return 1;
            else if (nRet < 0)
                return nRet;
            else
                return -nRet;
        } else {
            return -1;
        }
    }

    /**
     * Same mapping as playCamera, except that native 1 also counts as success. So 0 and 1 both
     * give 1, and 2 gives -2.
     */
    public int playCameraFile(TVideoFile pVideoIn, int iPlayMode) {

        if (cameraHandle != 0) {

            int iRet = CameraPlayFile(cameraHandle, iPlayMode, pVideoIn);

            Log.d("Camera_Play", "Camera_Play ret=" + iRet);

            if (iRet == 0 || iRet == 1)
                return 1;

            if (iRet < 0)
                return iRet;
            else
                return -iRet;
        } else {
            return -1;
        }
    }

    /**
     * Any negative native result collapses to -2, so the native error code is not passed on. -1
     * here means there is no camera.
     */
    public int controlMediaStream(int iMediaType, int iState) {
        LogOut.d("CameraCtrlol PCamera: ", String.valueOf(cameraHandle));
        if (cameraHandle == 0) {
            return -1;
        }
        if (CameraCtrlMediaStream(cameraHandle, iMediaType, iState) < 0)
            return -2;
        else
            return 1;
    }

    /**
     * Returns the native result unchanged, without the sign mapping that playCamera applies.
     */
    public int controlPlay(int Operation, int iCtrlInfo) {

        if (cameraHandle != 0) {
            return CameraPlayControl(cameraHandle, Operation, iCtrlInfo);
        } else {
            return -1;
        }
    }

    /**
     * Passes this parser, the caller's buffer and the shared videoFrame to native, and returns
     * whatever native returns; returns null without a camera. The same frame object is used on
     * every call until clearFrames.
     */
    public TSourceFrame getNextVideoFrame(byte[] buf) {
        if (cameraHandle != 0) {
            return GetNextVideoFrame(this, cameraHandle, buf, videoFrame);
        } else {
            return null;
        }

    }

    /**
     * Like getNextVideoFrame, but without passing the parser instance, and with audioFrame as the
     * reused target.
     */
    public TSourceFrame getNextAudioFrame(byte[] buf) {
        if (cameraHandle != 0) {
            return GetNextAudioFrame(cameraHandle, buf, audioFrame);
        } else {
            return null;
        }
    }

    /**
     * Returns 0 without a camera, so a 0 alone does not show that a camera exists with an empty
     * queue.
     */
    public int getVideoFrameLeft() {
        if (cameraHandle != 0) {
            return GetVideoFrameLeft(cameraHandle);
        } else {
            return 0;
        }
    }

    /**
     * -201 marks a missing camera here, while getDisconnectCause, getPlayState and the alarm start
     * and stop calls use -1.
     */
    public int getCameraState() {
        if (cameraHandle != 0) {
            return CameraGetState(cameraHandle);
        } else
            return -201;

    }

    public int getDisconnectCause() {
        if (cameraHandle != 0) {
            return CameraGetDisconnectCause(cameraHandle);
        } else
            return -1;
    }

    public int getPlayState() {
        if (cameraHandle != 0) {
            return CameraGetPlayState(cameraHandle);
        } else
            return -1;
    }

    public int startAlarmInfo() {
        if (cameraHandle != 0) {
            return CameraStartGetAlarmInfo(cameraHandle);
        } else
            return -1;
    }

    public int stopAlarmInfo() {
        if (cameraHandle != 0) {
            return CameraStopGetAlarmInfo(cameraHandle);
        } else
            return -1;
    }

    /**
     * Passes the reused alarmFrame to native and returns the result; returns null without a
     * camera.
     */
    public TAlarmFrame getAlarmInfo() {
        if (cameraHandle != 0) {
            return CameraGetAlarmInfo(cameraHandle, alarmFrame);
        } else
            return null;
    }

    public int stopCamera() {

        if (cameraHandle != 0) {
            Log.d("Camera_Stop", "Camera_Stop ");

            return CameraStop(cameraHandle);
        } else {
            return -1;
        }
    }

    public int disconnectCamera() {
        if (cameraHandle != 0) {
            Log.d("Camera_Disconnect", "Camera_Disconnect ");
            return CameraDisconnect(cameraHandle);
        } else {
            return -1;
        }
    }


    public int ptzControl(int ptzCtrlId, int iControlParam, int ptzPos, int channelNo) {
        if (cameraHandle != 0) {
            return CameraPtzControl(cameraHandle, ptzCtrlId, iControlParam, ptzPos, channelNo);
        } else
            return -1;

    }

    public int playBackSpeedControl(int type, int speed) {
        if (cameraHandle != 0) {
            return CameraPlayBackSpeedControl(cameraHandle, type, speed);
        } else
            return -1;

    }

    /**
     * Returns a native list handle, or -1 without a camera. searchMoveFirst, getNextRecFile and
     * searchRelease take that handle and return -1 or null when it is 0 or the camera is missing.
     */
    public long searchRecFile(Date_Time startTime, Date_Time endTime, int findType) {
        if (cameraHandle != 0) {
            return CameraSearchRecFile(cameraHandle, startTime, endTime, findType);
        } else
            return -1;
    }

    public int searchMoveFirst(long listHandle) {

        if (cameraHandle != 0 && listHandle != 0) {

            return CameraSearchMoveFirst(cameraHandle, listHandle);

        } else
            return -1;
    }

    public int searchRelease(long listHandle) {

        if (cameraHandle != 0 && listHandle != 0) {

            return CameraSearchRelease(cameraHandle, listHandle);

        } else
            return -1;
    }

    /**
     * releaseCameraList, cameraListMoveFirst and cameraListNodeNum pass the handle straight to
     * native. Unlike the search wrappers above, they check neither the camera nor a zero handle.
     */
    public void releaseCameraList(long listHandle) {
        CameraReleaseList(listHandle);
    }

    public void cameraListMoveFirst(long i_hQueryList) {
        CameraListMoveFirst(i_hQueryList);
    }

    public int cameraListNodeNum(long i_hQueryList) {
        return (CameraListQueryNodeNum(i_hQueryList));
    }

    /**
     * Returns 0 without a camera; otherwise returns a native list handle whose entries are read
     * with listNextMp3.
     */
    public long queryMp3FileList() {

        if (cameraHandle == 0) {
            return 0;
        }

        return CameraCallCustomFuncQueryMp3FileList(cameraHandle);
    }

    public TMp3FileInfo mp3FileInfo = new TMp3FileInfo();

    /**
     * Refuses only a 0 list handle and does not check the camera handle. Each call passes the same
     * mp3FileInfo object to native.
     */
    public TMp3FileInfo listNextMp3(long i_hQueryList) {

        if (i_hQueryList == 0) {
            return null;
        }

        return CameraListQueryNextNode(i_hQueryList, mp3FileInfo);
    }

    /**
     * The MP3 play, delete, volume and upload wrappers return 1 without a camera
     * (startUploadMp3File returns null). A result of 1 alone therefore does not show that the
     * device was reached.
     */
    public int deleteMp3File(String sFile) {

        if (cameraHandle == 0) {
            return 1;
        }
        return CameraCallCustomFuncDeleteMp3File(cameraHandle, sFile);
    }

    public int startPlayMp3File(String sFile) {
        if (cameraHandle == 0) {
            return 1;
        }
        return CameraCallCustomFuncStartPlayMp3File(cameraHandle, sFile);
    }

    public int stopPlayMp3File(String sFile) {
        if (cameraHandle == 0) {
            return 1;
        }
        return CameraCallCustomFuncStopPlayMp3File(cameraHandle, sFile);
    }

    public int ctrlVolume(String sFile, int iVolume) {
        if (cameraHandle == 0) {
            return 1;
        }
        return CameraCallCustomFuncCtrlVolume(cameraHandle, sFile, iVolume);
    }

    /**
     * The caller supplies the TUpMp3Info object, which is passed to native with the file name and
     * the flag. Returns null without a camera.
     */
    public TUpMp3Info startUploadMp3File(String i_sFile, int i_iUpMp3Flag, TUpMp3Info upMp3Info) {
        if (cameraHandle == 0) {
            return null;
        }

        return CameraStartUploadMp3File(cameraHandle, i_sFile, i_iUpMp3Flag, upMp3Info);
    }

    public int stopUploadMp3File(int i_iFileHandle) {
        if (cameraHandle == 0) {
            return 1;
        }
        return CameraStopUploadMp3File(cameraHandle, i_iFileHandle);
    }

    /**
     * i_iLen is passed to native as given; nothing here checks it against in_pData.length.
     */
    public int uploadFileData(int i_iFileHandle, byte[] in_pData, int i_iLen) {
        if (cameraHandle == 0) {
            return 1;
        }
        return CameraUploadFileData(cameraHandle, i_iFileHandle, in_pData, i_iLen);
    }

    /**
     * Native takes the host string before the camera handle. Returns 0 without a camera; otherwise
     * returns a list handle whose entries are read with listNextChannel.
     */
    public long queryDevChName(String host) {

        LogOut.d("PCamera", "PCamera:" + cameraHandle);
        if (cameraHandle == 0) {
            return 0;
        }
        return CameraCallCustomFuncQueryDevCHName(host, cameraHandle);
    }

    public TDevChannelInfo devChannelInfo = new TDevChannelInfo();

    /**
     * Uses the shared devChannelInfo on each call, whereas listNextRecordType and
     * listNextAlarmType create a new object per call. All three return null for a 0 list handle.
     */
    public TDevChannelInfo listNextChannel(long i_hQueryList) {

        if (i_hQueryList == 0) {
            return null;
        }

        return CameraListQueryNextChannel(i_hQueryList, devChannelInfo);
    }

    public long queryDevRecordType(String hostname) {

        LogOut.d("PCamera", "PCamera:" + cameraHandle);
        if (cameraHandle == 0) {
            return 0;
        }
        return CameraCallCustomFuncQueryDevRecordType(hostname, cameraHandle);
    }

    public TDevRecordType listNextRecordType(long i_hQueryList) {

        if (i_hQueryList == 0) {
            return null;
        }

        return CameraListQueryNextRecordType(i_hQueryList, new TDevRecordType());
    }

    public long queryDevAlarmType(String hostname) {

        LogOut.d("PCamera", "PCamera:" + cameraHandle);
        if (cameraHandle == 0) {
            return 0;
        }
        return CameraCallCustomFuncQueryDevAlarmType(hostname, cameraHandle);
    }

    public TDevAlarmEvent listNextAlarmType(long i_hQueryList) {

        if (i_hQueryList == 0) {
            return null;
        }

        return CameraListQueryNextAlarmType(i_hQueryList, new TDevAlarmEvent());
    }



    /**
     * These three file-order calls take no client or camera handle. Their byte array and int
     * results come straight from native.
     */
    public byte[] getFileOpOrder(TFileOpOrder pOpFileOrder, int iFileType) {

        return SFIGetOpFileOrder(pOpFileOrder, iFileType);

    }

    public int returnReadFileResp(int iCmdNetId, int iResult, String i_sTid, byte[] buffer, int iLen) {
        return SFIReturnReadFileResp(iCmdNetId, iResult, i_sTid, buffer, iLen);
    }

    public int returnWriteFileResp(int iCmdNetId, int iResult, String i_sTid) {
        return SFIReturnWriteFileResp(iCmdNetId, iResult, i_sTid);
    }



    /**
     * Calls CLTAddDevNode with type 1, port value 1008, an empty user name and password, and 0 for
     * both the camera flag and the protocol flag. It maps the string result: null gives -1 and any
     * non-null string gives 1. A missing client also yields -1, so the two cases cannot be told
     * apart.
     */
    public int addDevNode(long PMonClient, TFileListNode pFather, String sName) {
        if (monClientHandle != 0) {
            String ackUmid = CLTAddDevNode(monClientHandle, pFather, 0, sName, 1, 1008, "", "", 0);
            return ackUmid == null ? -1 : 1;
        }
        return -1;
    }


    /**
     * Fills CLTAddDevNode by position: isIPC goes in the camera-flag slot, type and port are fixed
     * as in addDevNode, guestID and userPwd take the user-name and password slots, and port goes
     * in the final nSupportNewProt slot. Returns the native string, or null without a client.
     */
    public String addDevNodeWithNames(long PMonClient, TFileListNode pFather, int isIPC,
                                      String sName, String guestID, String userPwd, int port) {
        if (monClientHandle != 0)
            return CLTAddDevNode(monClientHandle, pFather, isIPC, sName, 1, 1008,
                    guestID, userPwd, port);
        return null;
    }

    /**
     * Passes every argument to CLTAddDevNodeEx in the same order. It returns null without a
     * client, so a null result does not show which case occurred; addDevNodeExEx below works the
     * same way.
     */
    public String addDevNodeEx(long PMonClient, TFileListNode pFather, int isInner, String sName, int iDevType, int iDevPort, String sUserNane, String sPassWord, String sChannelName, int iChannelNo, int iStreamNo) {
        if (monClientHandle != 0)
            return CLTAddDevNodeEx(monClientHandle, pFather, isInner, sName, iDevType, iDevPort, sUserNane, sPassWord, sChannelName, iChannelNo, iStreamNo);
        return null;
    }

    public String addDevNodeExEx(long PMonClient, TFileListNode pFather, int nIsAddCamera, String sNodeName, int iDevType, int iDevPort, String sUserName,
                                 String sPassWord, int iChannelNo, String sAddress, String sMachineKey, int iMachineType, int nIsRemoteAdd, int nSupportNewProt) {
        if (monClientHandle != 0)
            return CLTAddDevNodeExEx(monClientHandle, pFather, nIsAddCamera, sNodeName, iDevType, iDevPort, sUserName, sPassWord, iChannelNo, sAddress, sMachineKey, iMachineType, nIsRemoteAdd, nSupportNewProt);
        return null;
    }


    /**
     * This method and the node, message and registration wrappers that follow share one pattern.
     * They ignore PMonClient, pass the shared handle, and return -1 (or null) when it is 0, so -1
     * can mean either a missing client or a native error.
     */
    public int modifyUserPwd(long PMonClient, String sId, String sPwd, String sOldPwd) {
        if (monClientHandle != 0) {
            return CLTModifyUserPwd(monClientHandle, sId, sPwd, sOldPwd);
        } else {
            return -1;
        }
    }


    public int modifyNodeName(long PMonClient, TFileListNode devNode,
                              String i_sOutName) {
        if (monClientHandle != 0) {
            return CLTModifyNodeName(monClientHandle, devNode, i_sOutName);
        } else {
            return -1;
        }

    }

    public int deleteDevNode(long PMonClient, TFileListNode devNode) {
        if (monClientHandle != 0) {
            return CLTDelDevNode(monClientHandle, devNode);
        } else {
            return -1;
        }

    }


    /**
     * Type is passed in the native parameter position named iTimeOut. Returns null without a
     * client.
     */
    public String getMessage(long PMonClient, int Type) {

        if (monClientHandle != 0) {

            return CLTGetMessage(monClientHandle, Type);
        } else {
            return null;
        }

    }

    public int requestSecurityCode(long PMonClient,String i_sEMail)
    {
        if(monClientHandle != 0)
        {
            return CLTRequestSendSecurityCode(monClientHandle,i_sEMail);
        }
        else
        {
            return -1;
        }

    }

    public int registerBySecurityCode(long PMonClient,String i_sID, String i_sPwd,
                      String i_sEMail, int i_securityCode, String i_sSupplierName)
    {
        if(monClientHandle != 0)
        {
            return CLTRegisterBySecurityCode(monClientHandle,i_sID,i_sPwd,i_sEMail,i_securityCode,i_sSupplierName);
        }
        else
        {
            return -1;
        }

    }

    /**
     * Needs both a camera and a nonzero list handle. A new TVideoFile is handed to native on each
     * call, and a null result is logged as the end of the list.
     */
    public TVideoFile getNextRecFile(long hQueryList) {

        if (cameraHandle != 0 && hQueryList != 0) {

            TVideoFile sVideoFile = new TVideoFile();
            sVideoFile = CameraGetNextRecFile(cameraHandle, hQueryList, sVideoFile);
            if (sVideoFile != null)
                LogOut.d("GetNextRecFile", "Camera_GetNextRecFile:" + sVideoFile.toString());
            else
                LogOut.d("GetNextRecFile", "GetNextRecFile:结束");

            return sVideoFile;

        } else {
            LogOut.d("GetNextRecFile", "PCamera != 0 && hQueryList != 0");
            return null;
        }

    }


    /**
     * Arguments go to native unchanged, and the method returns -1 without a camera; stopTalk and
     * sendVocData follow the same rule.
     */
    public int startTalk(int iSoundFormat, int iSampleBits, int iSampleRate) {

        if (cameraHandle != 0) {

            return CameraStartTalk(cameraHandle, iSoundFormat, iSampleBits, iSampleRate);
        } else {
            return -1;
        }

    }

    public int stopTalk() {
        if (cameraHandle != 0) {
            return CameraStopTalk(cameraHandle);
        } else {
            return -1;
        }
    }

    /**
     * iOffset and iLen go to native as given; nothing here checks them against the length of
     * pBufData.
     */
    public int sendVocData(byte[] pBufData, int iOffset, int iLen) {
        if (cameraHandle != 0) {
            return CameraSendVocData(cameraHandle, pBufData, iOffset, iLen);
        } else {
            return -1;
        }

    }

    /**
     * listHandle is not used. Native teardown goes through releaseRtsCamera, which needs the
     * shared client. If the client is already gone, that call returns without reaching native, and
     * this method still clears cameraHandle and devVersionNo. Returns 0 when a camera was held and
     * -102 otherwise.
     */
    public int destroyCamera(long listHandle) {

        if (cameraHandle != 0) {

            // When the client exists, this call itself zeroes cameraHandle and devVersionNo. The
            // assignments below therefore change something only when it did not reach native.
            releaseRtsCamera();

            cameraHandle = 0;
            devVersionNo = -1;

            return 0;

        } else {
            return -102;
        }
    }

    /**
     * Needs both handles, and native receives the list handle first. The camera handle and version
     * are cleared whatever TestDestroyCamera returns.
     */
    public int testDestroyCamera(long listHandle) {

        if (cameraHandle != 0 && listHandle != 0) {

            TestDestroyCamera(listHandle, cameraHandle);


            cameraHandle = 0;
            devVersionNo = -1;

            return 0;

        } else {
            return -102;
        }
    }


    /**
     * The time-section playback and download wrappers return -111 without a camera
     * (recFileGetFrame returns null). Otherwise they return the native results unchanged.
     */
    public int startPlaybackByTimeSectRecord(TRecFileInfo sRecFileInfo,
                                             TDateTime sRecBgTime, TDateTime sRecEdTime, int iDecdelay) {
        if (cameraHandle == 0)
            return -111;
        return CameraPlayTimeFile(cameraHandle, sRecFileInfo, sRecBgTime,
                sRecEdTime, iDecdelay);
    }

    public int recFileStartDown(String sFileFullPathName, int iChannel, TDateTime sRecBgTime, TDateTime sRecEdTime) {
        if (cameraHandle == 0)
            return -111;
        return CameraRecFileStartDown(cameraHandle, sFileFullPathName, iChannel, sRecBgTime, sRecEdTime);
    }

    public int recFileStopDown(int DownID) {
        if (cameraHandle == 0)
            return -111;
        return CameraRecFileStopDown(cameraHandle, DownID);
    }

    public int recFileQueryState(int DownID) {
        if (cameraHandle == 0)
            return -111;
        return CameraRecFileQueryState(cameraHandle, DownID);
    }

    public int recFileGetPercent(int DownID) {
        if (cameraHandle == 0)
            return -111;
        return CameraRecFileGetPercent(cameraHandle, DownID);
    }

    /**
     * The frame arrives as the returned byte array. The caller's MediaFrameInfo object is handed
     * to native along with the download id and format.
     */
    public byte[] recFileGetFrame(int DownID, int format, TMediaFrameInfo MediaFrameInfo) {
        if (cameraHandle == 0)
            return null;
        return CameraRecFileGetFrame(cameraHandle, DownID, format, MediaFrameInfo);
    }

    /**
     * The empower, coordinate and arm wrappers below follow the same rule as the node wrappers:
     * shared handle, PMonClient ignored, and -1 or null when there is no client.
     */
    public int tempDevEmpower(long PMonClient, String pDevNodeID,
                              String pAccepterId, String pExPassWord) {
        if (monClientHandle != 0) {
            return CLTEMPDevEmpower(monClientHandle, pDevNodeID, pAccepterId,
                    pExPassWord);
        } else {
            return -1;
        }
    }

    public int cancelDevEmpower(long PMonClient, String pDevNodeID,
                                String pAccepterId) {
        if (monClientHandle != 0) {
            return CLTCancelDevEmpower(monClientHandle, pDevNodeID, pAccepterId);
        } else {
            return -1;
        }
    }


    public int queryDevAccepterUserList(long PMonClient, String pDevNodeID) {
        if (monClientHandle != 0) {
            return CLTQueryDevAccepterUserList(monClientHandle, pDevNodeID);
        } else {
            return -1;
        }
    }

    /**
     * Neither this method nor releaseDevAccepterUserList takes a handle, and both run even without
     * a client. Each call here passes the same accepterUser object with the index.
     */
    public TAccepterUser getAccepterUserByIndex(int index) {
        return CLTGetAccepterUserByIndex(index, accepterUser);
    }

    public int releaseDevAccepterUserList() {
        return CLTReleaseDevAccepterUserList();
    }

    public String queryDevEmpowerUserId(long PMonClient, String pDevNodeID) {
        if (monClientHandle != 0) {
            return CLTQueryDevEmpowerUserId(monClientHandle, pDevNodeID);
        } else {
            return null;
        }
    }

    public int coordinateSetDevCoor(long PMonClient, String i_sID, int i_iLongi,
                                    int i_iLati) {
        if (monClientHandle != 0) {
            return CLTCoordinateSetDevCoor(monClientHandle, i_sID, i_iLongi,
                    i_iLati);
        } else {
            return -1;
        }
    }

    public int coordinateDelDevCoor(long PMonClient, String i_sID) {
        if (monClientHandle != 0) {
            return CLTCoordinateDelDevCoor(monClientHandle, i_sID);
        } else {
            return -1;
        }
    }


    public int armSetAlarm(long PMonClient, String i_sID, String i_sDev) {
        if (monClientHandle != 0) {
            return CLTARMSetAlarm(monClientHandle, i_sID, i_sDev);
        } else {
            return -1;
        }
    }

    public int armSetAlarmEx(long PMonClient, String i_sID, String i_sAcceptIds,
                             String i_sArmServerMap) {
        if (monClientHandle != 0) {
            return CLTARMSetAlarmEx(monClientHandle, i_sID, i_sAcceptIds,
                    i_sArmServerMap);
        } else {
            return -1;
        }
    }

    public int armCancelAlarm(long PMonClient, String i_sID) {
        if (monClientHandle != 0) {
            return CLTARMCancelAlarm(monClientHandle, i_sID);

        } else {
            return -1;
        }
    }

    public int armSetNotifyParam(long PMonClient, String i_sDevId, int i_iType,
                                 String i_sParam) {
        if (monClientHandle != 0) {
            return CLTARMSetNotifyParam(monClientHandle, i_sDevId, i_iType,
                    i_sParam);
        } else {
            return -1;
        }
    }

    public int armCancelNotifyParam(long PMonClient, String i_sDevId,
                                    int i_iType, String i_sParam) {
        if (monClientHandle != 0) {
            return CLTARMCancelNotifyParam(monClientHandle, i_sDevId, i_iType,
                    i_sParam);

        } else {
            return -1;
        }
    }

    /**
     * Builds a new TAlarmSetInfor for each call; returns null without a client.
     */
    public TAlarmSetInfor armQueryArmInfo(long PMonClient, String i_iDev) {
        if (monClientHandle != 0) {
            return CLTARMArmQueryArmInfo(monClientHandle, i_iDev,
                    new TAlarmSetInfor());
        } else {
            return null;
        }
    }

    public int armSetAlarmAction(long PMonClient, String i_iDevID, int alarmNotify,
                                 int alarmtype, int comboId, int interval, int parity) {
        if (monClientHandle != 0) {
            return CLTARMSetAlarmAction(monClientHandle, i_iDevID, alarmNotify,
                    alarmtype, comboId, interval, parity);
        } else {
            return -1;
        }
    }

    public int armCancelAlarmAction(long PMonClient, String i_iDevID,
                                    int alarmNotify) {
        if (monClientHandle != 0) {
            return CLTARMCancelAlarmAction(monClientHandle, i_iDevID, alarmNotify);
        } else {
            return -1;
        }
    }

    /**
     * Unlike the other client wrappers, this checks and uses the PMonClient argument rather than
     * the shared handle. A 0 argument gives -100, any negative native result becomes -101, and
     * non-negative results pass through unchanged.
     */
    public int getPushMsg(long PMonClient, int i_iType) {

        if (PMonClient == 0) {
            LogOut.e("Client_GetPushMsg", "NewAllStreamParser Client_GetPushMsg PMonClient<=0." + PMonClient);
            return -100;
        }
        int ret = CLTGetPushMsg(PMonClient, i_iType);
        if (ret < 0) {
            return -101;
        }
        return ret;
    }


    /**
     * Requires the shared client to exist, yet the native call receives only a new TAlarmPushInfor
     * and no handle. getModifyNode works the same way with a new TFileListNode.
     */
    public TAlarmPushInfor getPushAlarmInfo(long PMonClient) {
        if (monClientHandle != 0) {
            return CLTGetPushAlarmInfo(new TAlarmPushInfor());
        } else {
            return null;
        }

    }



    public TFileListNode getModifyNode(long PMonClient) {
        if (monClientHandle != 0) {
            return CLTGetModifyNode(new TFileListNode());
        } else {
            return null;
        }
    }

    public int forgetPwd(long PMonClient, String i_sEMail) {
        if (monClientHandle != 0) {
            return CLTForgetPwd(monClientHandle, i_sEMail);
        } else {
            return -1;
        }
    }

    public int checkGlobalPop(long PMonClient, int type) {
        if (monClientHandle != 0) {
            return CLTCheckGlobalPop(monClientHandle, type);
        } else {
            return -1;
        }
    }

    public int checkDevPop(long PMonClient, TFileListNode node, int nodetype) {
        if (monClientHandle != 0) {
            return CLTCheckDevPop(monClientHandle, node, nodetype);
        } else {
            return -1;
        }
    }

    public int registerAccountByNoActive(long PMonClient, String iUserId,
                                         int iLable, String iOrgName, String iPwd, String iType,
                                         String iDetail, String iExternParam) {
        if (monClientHandle != 0) {
            return CLTRegisterAccountByNoActive(monClientHandle, iUserId, iLable,
                    iOrgName, iPwd, iType, iDetail, iExternParam);
        } else {
            return -1;

        }
    }

    public int registerAccountByNoActiveV2(long PMonClient, String i_sID,
                                           int i_iLabel, String iOrgName, String i_sPassword,
                                           String i_sRegType, String i_sEMail, String i_sNickName,
                                           String i_iExternPrm) {
        if (monClientHandle != 0) {
            return CLTRegisterAccountByNoActiveV2(monClientHandle, i_sID,
                    i_iLabel, iOrgName, i_sPassword, i_sRegType, i_sEMail,
                    i_sNickName, i_iExternPrm);
        } else {
            return -1;

        }
    }


    /**
     * Returns an empty string rather than null when there is no client.
     */
    public String queryRegEmail(long PMonClient, String i_sID) {
        if (monClientHandle != 0) {
            return CLTQueryRegEmail(monClientHandle, i_sID);
        } else {
            return "";
        }
    }

    public int sendResetPasswordEmail(long PMonClient, String i_sID) {
        if (monClientHandle != 0) {
            return CLTSendResetPasswordEmail(monClientHandle, i_sID);
        } else {
            return -1;
        }
    }


    /**
     * Needs no client. It polls i_iSecond / 2 times, at least once, 2 s apart: i_iSecond = 5 gives
     * 2 polls (about 4 s), and 1 or 0 gives one poll. The first positive table count is returned
     * at once; otherwise one more read after the loop decides the result. Returns -1 if the search
     * could not start.
     */
    public int searchDevs(int i_iSecond) {
        int iSecondCount = i_iSecond / 2;
        if (iSecondCount <= 0) {
            iSecondCount = 1;
        }

        searchHandle = CLTStartSearchDev();
        LogOut.i("CLTStartSearchDev", "CLTStartSearchDev :" + searchHandle);

        if (searchHandle != 0) {
            // poll the result table every two seconds
            for (int i = 0; i < iSecondCount; i++) {
                try {
                    Thread.sleep(2000);
                    int nRet = CLTGetSearchDevTable(searchHandle);

                    if (nRet > 0) {
                        return nRet;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Final read after the last poll, returned even when it is 0 or negative.
            return CLTGetSearchDevTable(searchHandle);
        }
        return -1;
    }

    /**
     * Needs the shared client and returns -2 without it. It polls a fixed 8 times, 2 s apart, for
     * up to about 16 s before a final read. Only a positive search handle counts as started here,
     * while startSearchDevEx accepts any nonzero handle.
     */
    public int searchDevsEx() {
        if (monClientHandle == 0) {
            return -2;
        }

        int iSecondCount = 4;
        searchHandle = CLTStartSearchDevEx(monClientHandle);
        if (searchHandle > 0) {
            for (int i = 0; i < iSecondCount*2; i++) {
                try {
                    Thread.sleep(2000);
                    int nRet = CLTGetSearchDevTable(searchHandle);
                    if (nRet > 0) {
                        return nRet;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return CLTGetSearchDevTable(searchHandle);
        }
        return -1;
    }

    /**
     * Returns -2 without a client and 1 once a nonzero search handle is stored; it does not wait.
     * Results are then read through getSearchDevTable and searchDevByIndex.
     */
    public int startSearchDevEx() {
        if (monClientHandle == 0) {
            return -2;
        }

        searchHandle = CLTStartSearchDevEx(monClientHandle);
        if (searchHandle != 0) {
            return 1;
        }

        return -1;
    }

    // Like startSearchDevEx, without a client.
    public int startSearchDev() {
        searchHandle = CLTStartSearchDev();
        return searchHandle != 0 ? 1 : -1;
    }

    public int getSearchDevTable() {
        if (searchHandle != 0) {
            return CLTGetSearchDevTable(searchHandle);
        }
        return -1;
    }

    /**
     * Takes only an index and no search handle, and builds a new TSearchDev for each call.
     */
    public TSearchDev searchDevByIndex(int i_iIndex) {
        return CLTSearchDevByIndex(i_iIndex, new TSearchDev());
    }

    public int stopSearchDev() {
        if (searchHandle != 0) {
            return CLTStopSearchDev(searchHandle);
        }
        return -1;
    }

    /**
     * Works on the device at the given vendor id and address and needs no client or camera handle.
     */
    public int modifyDevIpaddr(int iVendorID, String sDevAddr, String sNewAddr,
                               String sMask, String sGateWay, String sDNS, String sDevPwd) {
        return CLTModifyDevIpaddr(iVendorID, sDevAddr, sNewAddr, sMask, sGateWay,
                sDNS, sDevPwd);
    }

    /**
     * Like modifyDevIpaddr, this and modifyDevName need no client or camera handle; enableDhcp
     * goes to native as given.
     */
    public int enableDevDhcp(int iVendorID, String sDevAddr, String sDevUserName,
                             String sDevPwd, int enableDhcp) {
        return CLTEnableDevDhcp(iVendorID, sDevAddr, sDevUserName, sDevPwd, enableDhcp);
    }

    /**
     * The vendor-id overload of CLTModifyDevPwd. It needs no client handle, unlike modifyDevPwdEx
     * below.
     */
    public int modifyDevPwd(int iVendorID, String sDevAddr, String sOldPwd,
                            String sNewPwd, String sDevPwd) {
        return CLTModifyDevPwd(iVendorID, sDevAddr, sOldPwd, sNewPwd, sDevPwd);
    }

    public int modifyDevName(int iVendorID, String sDevAddr, String sDevName,
                             String sDevPwd) {
        return CLTModifyDevName(iVendorID, sDevAddr, sDevName, sDevPwd);
    }

    /**
     * Passes the shared handle to native even when it is 0; this method has no zero check.
     * getMnVendor then returns entries by index, using the shared vendorInfo object each time.
     */
    public int getQueryMnVendor(long PMonClient) {
        return CLTGetQueryMnVendor(monClientHandle);
    }

    public TVendor getMnVendor(int i_Indext) {
        return CLTGetMnVendor(i_Indext, vendorInfo);
    }

    /**
     * Creates a new TDevNodeInfor for each call; returns null without a client.
     */
    public TDevNodeInfor queryDevNodeInfo(long PMonClient,TFileListNode node) {
        if (monClientHandle != 0) {
            return CLTQueryDevNodeInfo(monClientHandle, node, new TDevNodeInfor());
        } else {
            return null;
        }
    }

    public int modifyDevNodeInfo(long PMonClient,TFileListNode pNode, TDevNodeInfor pNodeInfor) {
        if (monClientHandle != 0) {
            return CLTModifyDevNodeInfo(monClientHandle, pNode, pNodeInfor);
        } else {
            return -1;
        }
    }

    /**
     * Uses the handle-based CLTModifyDevPwd overload. Arguments go to native in the order new
     * password, device id, old password.
     */
    public int modifyDevPwdEx(long PMonClient,String i_sPwd, String i_sDevId, String i_sOld) {
        if (monClientHandle != 0) {
            return CLTModifyDevPwd(monClientHandle, i_sPwd, i_sDevId, i_sOld);
        } else {
            return -1;

        }
    }

    /**
     * The add and modify device wrappers below pass their arguments in declaration order with the
     * shared client handle, and return -1 without a client.
     */
    public int addP2pCloudDev(long PMonClient,TFileListNode addPosNode, String i_sDevId,
                              String i_sName, String i_sUserName, String i_sPwd, int i_iAlarmType,
                              int i_iOrder) {
        if (monClientHandle != 0) {
            return CLTAddP2pCloudDev(monClientHandle, addPosNode, i_sDevId, i_sName,
                    i_sUserName, i_sPwd, i_iAlarmType, i_iOrder);
        } else {
            return -1;
        }
    }

    public int addP2pCloudCamera(long PMonClient,TFileListNode addPosNode,
                                 String i_sDevId, String i_sName, String i_sUserName, String i_sPwd,
                                 int i_iAlarmType, int i_iOrder) {
        if (monClientHandle != 0) {
            return CLTAddP2pCloudCamera(monClientHandle, addPosNode, i_sDevId, i_sName,
                    i_sUserName, i_sPwd, i_iAlarmType, i_iOrder);
        } else {
            return -1;
        }
    }

    public int addDirectCamera(long PMonClient,TFileListNode addPosNode, String sName,
                               int iDevType, String sIdOrIP, int port, String UserName,
                               String VisPassword, int alarmType, int order) {
        if (monClientHandle != 0) {
            return CLTAddDirectCamera(monClientHandle, addPosNode, sName, iDevType, sIdOrIP, port, UserName, VisPassword, alarmType, order);
        } else {
            return -1;
        }
    }

    public int addDirectDev(long PMonClient,TFileListNode addPosNode, String sName,
                            int iDevType, String sIdOrIP, int port, String UserName,
                            String VisPassword, int alarmType, int order) {
        if (monClientHandle != 0) {
            return CLTAddDirectDev(monClientHandle, addPosNode, sName, iDevType, sIdOrIP, port, UserName, VisPassword, alarmType, order);
        } else {
            return -1;
        }
    }

    public int modifyDirectCamera(long PMonClient,TFileListNode node, String sName,
                                  int type, String ip, int port, String UserName,
                                  String VisPassword, int order, int isShared, int alarmType) {
        if (monClientHandle != 0) {
            return CLTModifyDirectCamera(monClientHandle, node, sName, type, ip, port, UserName, VisPassword, order, isShared, alarmType);
        } else {
            return -1;
        }
    }


    public int modifyDirectDev(long PMonClient,TFileListNode node, String sName,
                               int type, String ip, int port, String UserName,
                               String VisPassword, int order, int alarmType) {
        if (monClientHandle != 0) {
            return CLTModifyDirectDev(monClientHandle, node, sName, type, ip, port, UserName, VisPassword, order, alarmType);
        } else {
            return -1;
        }
    }

    public int modifyP2pCloudDev(long PMonClient,TFileListNode node,
                                 String i_sName, String i_sDevId, String i_sUserName,
                                 String i_sPwd, int i_iAlarmType, int i_iOrder) {
        if (monClientHandle != 0) {
            return CLTModifyP2pCloudDev(monClientHandle, node, i_sName, i_sDevId, i_sUserName, i_sPwd, i_iAlarmType, i_iOrder);
        } else {
            return -1;
        }
    }

    public int modifyP2pCloudCamera(long PMonClient, TFileListNode node,
                                    String sName, String sDevPwd, String sUserName, String sUserPwd,
                                    int iAlarmType, int iOrder, int iShared) {
        if (monClientHandle != 0) {
            return CLTModifyP2pCloudCamera(monClientHandle, node, sName, sDevPwd, sUserName, sUserPwd, iAlarmType, iOrder, iShared);
        } else {
            return -1;
        }
    }


    /**
     * Passes a new TDevIpInfo to native and returns the result, or null without a camera.
     * setIpConfig, setDevTime, formatStorage, setWifiConfig, searchWifiAp and setDevPassword
     * return 0 without a camera, not -1.
     */
    public TDevIpInfo getIpConfig() {

        if (cameraHandle != 0) {
            LogOut.d("CameraGetIpConfig", "开始获取设备Ip地址");
            return CameraGetIpConfig(cameraHandle, new TDevIpInfo());
        } else {
            LogOut.e("CameraGetIpConfig", "未创建摄像机ID");
            return null;

        }
    }

    public int setIpConfig(TDevIpInfo devIpInfos) {
        if (cameraHandle != 0) {
            LogOut.d("CameraSetIpConfig", "开始设置设备Ip地址");
            return CameraSetIpConfig(cameraHandle, devIpInfos);
        } else {
            LogOut.e("CameraSetIpConfig", "未创建摄像机ID");
            return 0;
        }
    }

    public TDateTime getDevTime() {
        if (cameraHandle != 0) {
            LogOut.d("CameraGetIpConfig", "开始获取设备时间");
            return CameraGetDevTime(cameraHandle, new TDateTime());
        } else {
            LogOut.e("CameraGetIpConfig", "未创建摄像机ID");
            return null;
        }
    }

    public int setDevTime(TDateTime dateTimes) {
        if (cameraHandle != 0) {
            return CameraSetDevTime(cameraHandle, dateTimes);
        } else {
            LogOut.e("CameraSetDevTime", "未创建摄像机ID");
            return 0;
        }
    }



    public TDevStorageInfo getDevStorage() {

        if (cameraHandle != 0) {
            LogOut.d("TDevStorageInfo", "开始获取设备储存");
            return CameraGetDevStorage(cameraHandle, new TDevStorageInfo());
        } else {
            LogOut.e("TDevStorageInfo", "未创建摄像机ID");
            return null;

        }

    }


    public int formatStorage(int index) {

        if (cameraHandle != 0) {
            LogOut.d("CameraFormateStorage", "开始格式化设备");
            return CameraFormateStorage(cameraHandle, index);
        } else {
            LogOut.e("CameraFormateStorage", "未创建摄像机ID");
            return 0;
        }
    }

    /**
     * ch goes to native as given while the log shows ch + 1, so ch = 0 is logged as the first
     * channel.
     */
    public TDevCodeInfo getDevCode(int ch) {

        if (cameraHandle != 0) {
            LogOut.d("CameraGetDevCode", "开始获取设备第" + (ch + 1) + "通道的编码信息");
            return CameraGetDevCode(cameraHandle, ch, new TDevCodeInfo());
        } else {
            LogOut.e("CameraGetDevCode", "未创建摄像机ID");
            return null;

        }
    }

    public TDevWifiInfor getWifiConfig() {

        if (cameraHandle != 0) {
            return CameraGetWIFIConfig(cameraHandle, new TDevWifiInfor());
        } else {
            return null;
        }
    }

    public int setWifiConfig(TDevWifiInfor devWifiInfor) {

        if (cameraHandle != 0) {
            return CameraSetWIFIConfig(cameraHandle, devWifiInfor);
        } else {
            return 0;
        }
    }

    /**
     * Takes no handle and runs even without a camera. Each call passes the same wifiApInfo object
     * with the index.
     */
    public TWifiApInfor getWifiApInfo(int i) {

        return CLTGetWifiApInfo(i, wifiApInfo);

    }

    public int searchWifiAp() {

        if (cameraHandle != 0) {
            return CameraSearchWifiAp(cameraHandle);
        } else {
            return 0;
        }
    }

    public int setDevPassword(String username, String oldPass, String newpass) {
        if (cameraHandle != 0) {
            return CameraSetDevPassword(cameraHandle, username, oldPass, newpass);
        } else {
            return 0;
        }
    }

    /**
     * Returns a native link handle, or 0 without a client. alarmRecordGetNext and
     * alarmRecordRelease take that link, and alarmRecordGetNext passes the shared alarmPushInfo on
     * each call.
     */
    public long alarmRecordQuery(long PMonClient,String sDevId, int iAlarmType, Date_Time sBgTime, Date_Time sEdTime) {

        if (monClientHandle != 0) {
            return CLTAlarmRecordQuery(monClientHandle, sDevId, iAlarmType, sBgTime, sEdTime);
        } else {
            return 0;
        }

    }

    public long alarmRecordQueryAll(long PMonClient,String sDevId) {

        if (monClientHandle != 0) {

            return CLTAlarmRecordQueryAll(monClientHandle, sDevId);
        } else {
            return 0;
        }
    }

    public int alarmRecordRelease(long PMonClient,long hLink) {

        if (monClientHandle != 0) {
            return CLTAlarmRecordRelease(monClientHandle, hLink);
        } else {
            return -1;
        }

    }

    public TAlarmPushInfor alarmRecordGetNext(long PMonClient,long hLink) {

        if (monClientHandle != 0) {
            return CLTAlarmRecordGetNext(monClientHandle, hLink, alarmPushInfo);
        } else {
            return null;
        }
    }

    public int alarmRecordDelete(long PMonClient,String alarmID) {

        if (monClientHandle != 0) {
            return CLTAlarmRecordDelete(monClientHandle, alarmID);
        } else {
            return -1;
        }
    }

    public int alarmRecordDeleteAll(long PMonClient,int iPurgeType, String sDevId) {

        if (monClientHandle != 0) {
            return CLTAlarmRecordDeleteAll(monClientHandle, iPurgeType, sDevId);
        } else {
            return -1;
        }
    }

    /**
     * getClientAlarmNotifyParam and setClientAlarmNotifyParam take no PMonClient at all. They use
     * the shared handle and return -1 without it.
     */
    public int getClientAlarmNotifyParam() {

        if (monClientHandle != 0) {
            return CLTGetClientAlarmNotifyParam(monClientHandle);
        } else {
            return -1;
        }
    }

    public int setClientAlarmNotifyParam(int param) {

        if (monClientHandle != 0) {
            return CLTSetClientAlarmNotifyParam(monClientHandle, param);
        } else {
            return -1;
        }
    }



    public int devGroupAddDevGroup(long PMonClient,String groupname, String sIdList) {

        if (monClientHandle != 0) {
            return CLTDevGroupAddDevGroup(monClientHandle, groupname, sIdList);
        } else {
            return -1;
        }
    }

    public int devGroupDelDevGroup(long PMonClient,String devGroupId) {
        if (monClientHandle != 0) {
            return CLTDevGroupDelDevGroup(monClientHandle, devGroupId);
        } else {
            return -1;
        }
    }


    /**
     * Returns -1 without a client and the native int otherwise. The group-list calls below take an
     * int list handle, not a long, and need no client.
     */
    public int devGroupQueryList(long PMonClient) {

        if (monClientHandle != 0) {
            return CLTDevGroupQueryDevGroupList(monClientHandle);
        } else {
            return -1;
        }
    }


    public int devGroupListRelease(int plListHandle) {
        return CLTDevGroupListRelease(plListHandle);
    }

    public TGroupInfor groupInfor = new TGroupInfor();

    /**
     * Each call passes the same groupInfor object to native.
     */
    public TGroupInfor devGroupListGetNextData(int plListHandle) {
        return CLTDevGroupListGetNextData(plListHandle, groupInfor);
    }

    public int devGroupListGetFirstNodePos(int plListHandle) {

        return CLTDevGroupListGetFirsNodetPos(plListHandle);
    }


    /**
     * These four bind and add-limit wrappers use -9, not -1, for a missing client.
     */
    public int getBindLoginUser(long PMonClient) {
        if (monClientHandle == 0) {
            return -9;
        }
        return CLTGetBindLoginUser(monClientHandle);
    }

    public int setBindLoginUser(long PMonClient, int isBind) {
        if (monClientHandle == 0) {
            return -9;
        }
        return CLTSetBindLoginUser(monClientHandle, isBind);
    }



    public int getDevLimitAddPop(long PMonClient,String devId) {
        if (monClientHandle == 0) {
            return -9;
        }
        return CLTGetDevLimitAddPop(monClientHandle, devId);
    }

    public int setDevLimitAddPop(long PMonClient,String devId, int isLock) {
        if (monClientHandle == 0) {
            return -9;
        }
        return CLTSetDevLimitAddPop(monClientHandle, devId, isLock);
    }



    /**
     * Returns -9 without a camera and the native result otherwise.
     */
    public int requestForceIFrame() {
        if (cameraHandle == 0) {
            return -9;
        }
        return CameraRequForceIFrame(cameraHandle);
    }


    /**
     * Unlike createClient, this keeps an existing shared client and returns its handle, and it
     * does not touch the connected or logged-in flags. A null server or port 0 returns 0 without a
     * native call. rtsFlag and rtsMode are read at this point.
     */
    public synchronized long createRtsClient(String Server, int port) {

        if (monClientHandle != 0L) {
            return monClientHandle;
        }
        if (Server == null || port == 0) {
            return 0L;
        }
        monClientHandle = RTSCreateClientEx(Server, port, rtsFlag, rtsMode);
        if (monClientHandle == 0) {
            LogOut.e("NewAllStreamParser", "RTS_CreateClient CLTCreateClient fail.");
        } else {
            LogOut.i("NewAllStreamParser", "RTS_CreateClient success, hMonClient is: " + monClientHandle + ",sClientCustomFlag=" + clientCustomFlag);
            if (!TextUtils.isEmpty(vendorExtra))
                CLTSetVendorClientFlagEx(monClientHandle, vendorName, clientCustomFlag, vendorExtra, vendorExtraValue);
            else
                CLTSetVendorClientFlag(monClientHandle, vendorName, clientCustomFlag);
        }
        return monClientHandle;
    }

    /**
     * Destroys the shared client: RTSDestroyClient receives the static handle, which is then
     * cleared together with both state flags and clientCreated. Returns 1 when there was no
     * client, else the native result. Camera handles held by instances are left as they are.
     */
    public int destroyRtsCamera() {
        if (monClientHandle == 0L) {
            return 1;
        }
        Log.d("RTS_DestroyClient", "RTS_DestroyClient");
        int result = RTSDestroyClient(monClientHandle);
        monClientHandle = 0L;
        clientConnected = false;
        clientLoggedIn = false;
        clientCreated = false;
        return result;
    }

    /**
     * Returns 1 without a client and 2 without a camera. Otherwise it calls RTSDestroyCamera, does
     * not check its result, clears the camera handle and version, and returns 0.
     */
    public int releaseRtsCamera() {
        if (monClientHandle == 0L) {
            return 1;
        }
        if (cameraHandle == 0L) {
            return 2;
        }
        RTSDestroyCamera(monClientHandle,cameraHandle);
        this.cameraHandle = 0L;
        this.devVersionNo = -1;
        return 0;
    }

    /**
     * Returns 0 without a client. When this instance already holds a camera, it returns that
     * handle even if it was made for another address.
     */
    public long createRtsCameraOfAddr(int iVendorId, String sDevAddr,
                                      int iDevPort, String sDevUserName, String sDevPwd, int iChNo,
                                      int iStreamNo) {
        if (monClientHandle == 0L) {
            return 0L;
        }
        if (cameraHandle != 0L) {
            return cameraHandle;
        }
        Log.e("iVendorId", "iVendorId:" + iVendorId + ",sDevAddr:" + sDevAddr + ",iDevPort:" + iDevPort + ",sDevUserName:" + sDevUserName + ",iChNo:" + iChNo + ",iStreamNo:" + iStreamNo);
        cameraHandle = RTSCreateCameraOfAddr(monClientHandle, iVendorId,
                sDevAddr, iDevPort, sDevUserName, sDevPwd, iChNo, iStreamNo);
        if (cameraHandle == 0L) {
            return 0L;
        }
        return cameraHandle;
    }

    /**
     * An empty or null umid gives 0 before native is called. The umid then goes through
     * decodeUmid, so native may receive a shortened id.
     */
    public long createRtsCameraOfCloud(int iVendorId, String sUmid,
                                       String sUser, String sDevPwd, int iChNo, int iStreamNo) {
        if (monClientHandle == 0L) {
            return 0L;
        }
        if (cameraHandle != 0L) {
            return cameraHandle;
        }
        if (TextUtils.isEmpty(sUmid)) {
            return 0L;
        }
        sUmid = decodeUmid(sUmid);
        Log.e("iVendorId", "iVendorId:" + iVendorId + ",sDevUmid:" + sUmid + ",sDevUserName:" + sUser + ",iChNo:" + iChNo + ",iStreamNo:" + iStreamNo);
        cameraHandle = RTSCreateCameraOfCloud(monClientHandle, iVendorId, sUmid, sUser,
                sDevPwd, iChNo, iStreamNo);

        if (cameraHandle == 0L) {
            return 0L;
        }
        return cameraHandle;
    }


    /**
     * The serial-port wrappers use positive codes: 130 without a client and 131 without a camera.
     * Both handles are checked even though native receives only the camera handle.
     */
    public int comOpen(int iSerialNum, int iBaudRate, int iDataSize,
                       int iStopBit, int iCheckType, int iFlowCtrl) {

        if (monClientHandle == 0) {
            return 130;
        }

        if (cameraHandle == 0) {
            return 131;
        }

        return CameraComOpen(cameraHandle, iSerialNum, iBaudRate, iDataSize,
                iStopBit, iCheckType, iFlowCtrl);
    }

    public int comClose(int iSerialNum, int type) {

        if (monClientHandle == 0) {
            return 130;
        }

        if (cameraHandle == 0) {
            return 131;
        }

        return CameraComClose(cameraHandle, iSerialNum, type);
    }

    public int comSendData(int iSerialNum, int iTransLen, byte[] iTransData, int iTransType) {

        if (monClientHandle == 0) {
            return 130;
        }

        if (cameraHandle == 0) {
            return 131;
        }

        return CameraComSendData(cameraHandle, iSerialNum, iTransLen,
                iTransData, iTransType);
    }




    /**
     * Returns 0 without a client. The message-list calls below treat a 0 list handle as empty and
     * return 0 or null, and getNextSysMsg builds a new TSystemMsg for each call.
     */
    public long querySysMsgList(String sTime) {
        if (monClientHandle == 0)
            return 0;
        return SMLQuerySysMsgList(monClientHandle, sTime);
    }

    public int releaseSysMsgList(long MsgListHandle) {
        if (MsgListHandle == 0)
            return 0;
        return SMLRelSysMsgList(MsgListHandle);

    }

    public int queryMsgNum(long MsgListHandle) {

        if (MsgListHandle == 0)
            return 0;
        return SMLQueryMsgNum(MsgListHandle);

    }

    public int moveFirstMsg(long MsgListHandle) {
        if (MsgListHandle == 0)
            return 0;
        return SMLMoveFirstMsg(MsgListHandle);

    }

    public TSystemMsg getNextSysMsg(long MsgListHandle) {
        if (MsgListHandle == 0)
            return null;
        return SMLGetNextMsg(MsgListHandle, new TSystemMsg());

    }


    /**
     * Native takes the language before the config type, the reverse of this method's parameter
     * order. Returns 0 without a client.
     */
    public long queryVideodemoList(TDemoSrvInfo sServer, int iCfgType,
                                   String sLang) {
        if (monClientHandle == 0) {
            return 0;

        } else {
            LogOut.d("hMonClient", "hMonClient:" + monClientHandle);
        }

        return DLQueryVideodemoList(monClientHandle, sLang, iCfgType, sServer);
    }

    /**
     * The demo-list calls need no client, and they return 0 or null for a 0 list handle.
     */
    public int releaseDemoList(long DevList) {

        if (DevList == 0)
            return 0;
        return DLReleaseList(DevList);

    }

    public int moveFirstDemoDev(long DevList) {
        if (DevList == 0)
            return 0;
        return DLMoveFirstDev(DevList);

    }

    public TDemoDevInfo getNextDemoDev(long DevList) {
        if (DevList == 0)
            return null;
        return DLGetNextDev(DevList, new TDemoDevInfo());

    }

    /**
     * Same rules as the other camera creators: 0 without a client, the existing handle when one is
     * held, otherwise the new handle, or 0 on failure.
     */
    public long createDemoCamera(String sUmid, int iChNo, String sDevUly,
                                 int iLocalPort, int iRemotePort, String sUID) {
        if (monClientHandle == 0)
            return 0;
        if (cameraHandle != 0) {
            return cameraHandle;
        }

        cameraHandle = CreateDemoCamera(monClientHandle, sUmid, iChNo, sDevUly,
                iLocalPort, iRemotePort, sUID);

        if (cameraHandle == 0) {

            LogOut.e("NewAllStreamParser", "Parser_CreateDemoCamera fail");
            return 0;

        } else {

            return cameraHandle;
        }

    }



    private static native int CLTCheckGlobalPop(long PMonClient,
                                                String nodetype);

    private static native int CLTCheckDevPop(long PMonClient,
                                             TFileListNode nodeone, String nodetype);

    private static native long CLTCreateClient(String sServer, int iPort, int iDevListSaveMode);

    private static native int CLTSetVendorClientFlag(long hMonClient,
                                                     String vendorName, String clientFlag);

    private static native int CLTSetVendorClientFlagEx(long hMonClient,
                                                       String vendorName, String clientFlag, String licenseKey,
                                                       int vendorExtra);

    private static native int CLTConnectServer(long monclient, int iTimeOut);

    private static native int CLTLogin(long monclient, String sUserId,
                                       String sPwd, String sExten);


    private static native int CLTLoginEx(long monclient, String sUserId,
                                         String sPwd, String sExten, TLoginParam pLoginParam,
                                         TLoginBackParam pLoginBackParam);

    private static native String CLTGetMessage(long monClient, int iTimeOut);


    private static native int CLTRequestSendSecurityCode(long monclient, String i_sEMail);

    private static native int CLTRegisterBySecurityCode(long monclient, String i_sID, String i_sPwd,
                                                        String i_sEMail, int i_securityCode, String i_sSupplierName);


    private static native long CLTDevListQuery(long hMonclient,
                                               int i_iDevListType);

    private static native int CLTDevListRelease(long hMonclient, long lHandle);

    private static native int CLTDevListMoveFirst(long hMonclient, long lHandle);

    private static native TFileListNode CLTDevListGetNextDevNode(
            long hMonclient, long lHandle, TFileListNode ppNode);


    private static native int CLTLogout(long monclient);

    private static native int CLTDisconnectServer(long monclient);

    private static native int CLTDestroyClient(long monclient);

    public native int CLTStopClient();

    private static native long CreateCamera(long monclient, String ConnectParam);

    private static native int CameraConnect(long PCamera);

    private static native int CameraPlay(long PCamera, int StreamID,
                                         int Offset);

    private static native int CameraPlayFile(long PCamera, int PlayType,
                                             TVideoFile Data);




    private static native TDevIpInfo CameraGetIpConfig(long hCamera, TDevIpInfo pDevIPConfig);


    private static native int CameraSetIpConfig(long hCamera, TDevIpInfo pDevIPConfig);


    private static native TDateTime CameraGetDevTime(long hCamera, TDateTime pDateTime);


    private static native int CameraSetDevTime(long hCamera, TDateTime pDateTime);


    private static native TDevStorageInfo CameraGetDevStorage(long Handle, TDevStorageInfo inf);


    private static native int CameraFormateStorage(long Handle, int Index);

    private static native TDevCodeInfo CameraGetDevCode(long Handle, int chno, TDevCodeInfo out_pCodec);


    private static native TDevWifiInfor CameraGetWIFIConfig(long hCamera, TDevWifiInfor pWIFIConfig);

    private static native int CameraSetWIFIConfig(long hCamera, TDevWifiInfor WIFIInfo);


    private static native TWifiApInfor CLTGetWifiApInfo(int i, TWifiApInfor in_pApInfo);

    private static native int CameraSearchWifiAp(long Handle);

    private static native int CameraCtrlMediaStream(long PCamera,
                                                    int StreamType, int Status);

    private static native int CameraPlayControl(long PCamera, int ID,
                                                int CtrlInfo);

    private static native int CameraPtzControl(long lpComID, int PtzCmdId,
                                               int PtzPara, int PtzDelay, int iChannel);

    private static native int CameraPlayBackSpeedControl(long PCamera,
                                                         int type, int speed);



    /**
     * Besides the camera handle, buffer and frame object, native receives the parser instance
     * itself.
     */
    private static native TSourceFrame GetNextVideoFrame(NewAllStreamParser mS, long PCamera,
                                                         byte[] Buffer, TSourceFrame tVideoFrame);

    private static native TSourceFrame GetNextAudioFrame(long PCamera,
                                                         byte[] Buffer, TSourceFrame tAudioFrame);


    private static native int GetVideoFrameLeft(long lpComID);

    private static native int CameraGetState(long PCamera);

    private static native int CameraGetDisconnectCause(long PCamera);

    private static native int CameraGetPlayState(long PCamera);

    private static native int GetClientState(long MonClient);

    private static native int CLTModifyUserPwd(long MonClient, String UserId,
                                               String UserPwd, String OldPwd);

    private static native String CLTAddDevNode(long MonClient, TFileListNode sFatherNode, int nIsAddCamera, String sName, int iDevType, int iDevPort, String sUserName, String sPassWord, int nSupportNewProt);

    private static native String CLTAddDevNodeEx(long MonClient, TFileListNode sFatherNode, int nIsAddCamera, String sNodeName, int iDevType, int iDevPort, String sUserNane, String sPassWord, String sChannelName, int iChannelNo, int iStreamNo);

    private static native String CLTAddDevNodeExEx(long MonClient, TFileListNode sFatherNode, int nIsAddCamera, String sNodeName, int iDevType, int iDevPort, String sUserNane, String sPassWord, int iChannelNo, String sAddress, String sMachineKey, int iMachineType, int nIsRemoteAdd, int nSupportNewProt);


    private static native int CLTModifyNodeName(long MonClient, TFileListNode sNode, String NodeName);

    private static native int CLTDelDevNode(long MonClient, TFileListNode sNode);

    private static native String CLTGetLastError(long lMonClient);

    private static native int CLTGetLastErrorEx(long lMonClient);

    private static native TNewVerInfo GetNewVerInfo(long lMonClient,
                                                    int iVendorID, String sDevAddr, String sDev3gDDNS, TNewVerInfo sNewVerInfo);

    private static native int CameraStartGetAlarmInfo(long PCamera);

    private static native int CameraStopGetAlarmInfo(long PCamera);

    private static native TAlarmFrame CameraGetAlarmInfo(long PCamera, TAlarmFrame alarmFrame);

    private static native long CameraSearchRecFile(long PCamera, Date_Time StartTime, Date_Time EndTime, int iRecType);

    private static native int CameraSearchMoveFirst(long PCamera, long QueryList);

    private static native int CameraSearchRelease(long PCamera, long QueryList);

    private static native TVideoFile CameraGetNextRecFile(long PCamera, long QueryList, TVideoFile pFindData);

    private static native int CameraStop(long PCamera);

    private static native int CameraDisconnect(long PCamera);

    private static native int DestroyCamera(long QueryList, long PCamera);

    private static native int TestDestroyCamera(long QueryList, long PCamera);

    private static native int CLTEMPDevEmpower(long PMonClient,
                                               String pDevNodeID, String pAccepterId, String pExPassWord);

    private static native int CLTCancelDevEmpower(long PMonClient,
                                                  String pDevNodeID, String pAccepterId);

    private static native int CLTQueryDevAccepterUserList(long PMonClient,
                                                          String pDevNodeID);

    private static native TAccepterUser CLTGetAccepterUserByIndex(int i_iIndex,
                                                                  TAccepterUser pAccepterUser);

    private static native int CLTReleaseDevAccepterUserList();

    private static native String CLTQueryDevEmpowerUserId(long sMonClient,
                                                          String pDevNodeID);

    private static native int CLTCoordinateSetDevCoor(long PMonClient,
                                                      String i_sID, int i_iLongi, int i_iLati);

    private static native int CLTCoordinateDelDevCoor(long sMonClient,
                                                      String i_sID);

    private static native int CLTARMSetAlarm(long PMonClient, String i_sID,
                                             String i_sDev);

    private static native int CLTARMSetAlarmEx(long PMonClient, String i_sID,
                                               String i_sAcceptIds, String i_sArmServerMap);

    private static native int CLTARMCancelAlarm(long PMonClient, String i_sID);

    private static native int CLTARMSetNotifyParam(long PMonClient,
                                                   String i_sDevId, int i_iType, String i_sParam);

    private static native int CLTARMCancelNotifyParam(long PMonClient,
                                                      String i_sDevId, int i_iType, String i_sParam);

    private static native TAlarmSetInfor CLTARMArmQueryArmInfo(
            long PMonClient, String i_iDev, TAlarmSetInfor armatInfo);

    private static native int CLTARMSetAlarmAction(long PMonClient,
                                                   String i_iDevID, int alarmNotify, int alarmtype, int comboId,
                                                   int interval, int parity);

    private static native int CLTARMCancelAlarmAction(long PMonClient,
                                                      String i_iDevID, int alarmNotify);

    private static native int CLTGetPushMsg(long PMonClient, int i_iType);

    private static native TFileListNode CLTGetModifyNode(TFileListNode ptNode);

    private static native TAlarmPushInfor CLTGetPushAlarmInfo(
            TAlarmPushInfor ptNode);

    private static native int CameraStartTalk(long PCamera, int iTalkType,
                                              int iSampleBits, int iSampleRate);

    private static native int CameraStopTalk(long PCamera);

    private static native int CameraSendVocData(long PCamera, byte[] pBuf,
                                                int iOffset, int iLen);

    private static native int CLTForgetPwd(long PMonClient, String i_sEMail);

    private static native int CLTCheckGlobalPop(long PMonClient, int type);

    private static native int CLTCheckDevPop(long PMonClient,
                                             TFileListNode nodeone, int nodetype);

    private static native int CLTRegisterAccountByNoActive(long PMonClient,
                                                           String iUserId, int iLable, String iOrgName, String iPwd,
                                                           String iType, String iDetail, String iExternParam);

    private static native int CLTRegisterAccountByNoActiveV2(long PMonClient,
                                                             String i_sID, int i_iLabel, String iOrgName,
                                                             String i_sPassword, String i_sRegType, String i_sEMail,
                                                             String i_sNickName, String i_iExternPrm);

    private static native String CLTQueryRegEmail(long PMonClient,
                                                  String i_sID);

    private static native int CLTSendResetPasswordEmail(
            long PMonClient, String i_sID);

    private static native long CLTStartSearchDev();

    private static native long CLTStartSearchDevEx(long nloclid);

    private static native int CLTGetSearchDevTable(long hSearch);

    private static native TSearchDev CLTSearchDevByIndex(int iIndex, TSearchDev Dev);

    private static native int CLTStopSearchDev(long hSearch);

    private static native int CLTModifyDevIpaddr(int iVendorID, String sDevAddr, String sNewAddr, String sMask, String sGateWay, String sDNS, String sDevPwd);

    private static native int CLTEnableDevDhcp(int iVendorID, String sDevAddr, String sDevUserName, String sDevPwd, int enableDhcp);

    private static native int CLTModifyDevPwd(int iVendorID, String sDevAddr, String sOldPwd, String sNewPwd, String sDevPwd);

    private static native int CameraSetDevPassword(long PCamera, String username, String oldPwd, String newPwd);

    private static native int CLTModifyDevName(int iVendorID, String sDevAddr, String sDevName, String sDevPwd);

    private static native int CLTGetQueryMnVendor(long nlocid);

    private static native TVendor CLTGetMnVendor(int iIndex, TVendor vendor);

    private static native TDevNodeInfor CLTQueryDevNodeInfo(long move, TFileListNode Node, TDevNodeInfor nodeInfo);

    private static native int CLTModifyDevNodeInfo(long move, TFileListNode Node, TDevNodeInfor nodeInfo);

    private static native int CLTModifyDevPwd(long move, String newpass, String devId, String oldpass);

    private static native int CLTAddP2pCloudDev(long move, TFileListNode node, String i_sDevId, String i_sName, String i_sUserName, String i_sPwd, int i_iAlarmType, int i_iOrder);

    private static native int CLTAddP2pCloudCamera(long move, TFileListNode node, String i_sDevId, String i_sName, String i_sUserName, String i_sPwd, int i_iAlarmType, int i_iOrder);

    private static native int CLTAddDirectDev(long move, TFileListNode node, String sName, int iDevType, String sIdOrIP, int port, String UserName, String VisPassword, int alarmType, int order);

    private static native int CLTAddDirectCamera(long move, TFileListNode node, String sName, int iDevType, String sIdOrIP, int port, String UserName, String VisPassword, int alarmType, int order);


    private static native int CLTModifyDirectCamera(long move, TFileListNode node, String sName, int type, String ip, int port, String UserName, String VisPassword, int order, int isShared, int alarmType);

    private static native int CLTModifyDirectDev(long move, TFileListNode node, String sName, int type, String ip, int port, String UserName, String VisPassword, int order, int alarmType);

    private static native int CLTModifyP2pCloudDev(long move, TFileListNode node, String i_sName, String i_sDevId, String i_sUserName, String i_sPwd, int i_iAlarmType, int i_iOrder);

    private static native int CLTModifyP2pCloudCamera(long move, TFileListNode node, String sName, String sDevPwd, String sUserName, String sUserPwd, int iAlarmType, int iOrder, int iShared);

    private static native long CLTAlarmRecordQuery(long move, String sDevId, int iAlarmType, Date_Time sBgTime, Date_Time sEdTime);

    private static native long CLTAlarmRecordQueryAll(long move, String i_sDevId);

    private static native int CLTAlarmRecordRelease(long nMoveLocId, long hLink);

    private static native TAlarmPushInfor CLTAlarmRecordGetNext(long move, long hLink, TAlarmPushInfor tAlarmInfor);

    private native static int CLTAlarmRecordDelete(long moveLocId, String iId);

    private native static int CLTAlarmRecordDeleteAll(long moveLocId, int iPurgeType, String sDevId);

    private native static int CLTGetClientAlarmNotifyParam(long moveLocId);

    private native static int CLTSetClientAlarmNotifyParam(long moveLocId, int nType);

    private static native int CLTDevGroupAddDevGroup(long moveLocId, String GroupName, String GroupNodeList);

    private static native int CLTDevGroupDelDevGroup(long moveLocId, String GroupId);

    private static native int CLTDevGroupQueryDevGroupList(long moveLocId);

    private static native int CLTDevGroupListRelease(int pListHandle);


    private static native TGroupInfor CLTDevGroupListGetNextData(int pListHandle, TGroupInfor GroupData);

    private static native int CLTDevGroupListGetFirsNodetPos(int pListHandle);

    private static native int CameraReleaseList(long pListHandle);

    private static native int CameraListMoveFirst(long pListHandle);

    private static native int CameraListQueryNodeNum(long pListHandle);

    private static native long CameraCallCustomFuncQueryMp3FileList(long PCamera);

    private static native TMp3FileInfo CameraListQueryNextNode(long pListHandle, TMp3FileInfo pMp3Info);

    private static native int CameraCallCustomFuncDeleteMp3File(long PCamera, String name);

    private static native int CameraCallCustomFuncStartPlayMp3File(long PCamera, String sFile);

    private static native int CameraCallCustomFuncStopPlayMp3File(long PCamera, String sFile);

    private static native int CameraCallCustomFuncCtrlVolume(long PCamera, String i_sFile, int i_iVolume);

    private static native TUpMp3Info CameraStartUploadMp3File(long PCamera, String i_sFile, int i_iUpMp3Flag, TUpMp3Info PMp3);

    private static native int CameraStopUploadMp3File(long PCamera, int i_iFileHandle);

    private static native int CameraUploadFileData(long PCamera, int i_iFileHandle, byte[] in_pData, int i_iLen);

    private static native long CameraCallCustomFuncQueryDevCHName(String sIDOrIP, long PCamera);

    private static native TDevChannelInfo CameraListQueryNextChannel(long pListHandle, TDevChannelInfo pDevChannelInfo);

    private static native long CameraCallCustomFuncQueryDevRecordType(String sIDOrIP, long PCamera);

    private static native TDevRecordType CameraListQueryNextRecordType(long pListHandle, TDevRecordType pDevRecordType);

    private static native long CameraCallCustomFuncQueryDevAlarmType(String sIDOrIP, long PCamera);

    private static native TDevAlarmEvent CameraListQueryNextAlarmType(long pListHandle, TDevAlarmEvent pDevEventType);

    private static native byte[] SFIGetOpFileOrder(TFileOpOrder TFileOpOrder, int iFileType);

    private static native int SFIReturnReadFileResp(int iCmdNetId, int iResult, String sTid, byte[] sData, int iLen);

    private static native int SFIReturnWriteFileResp(int iCmdNetId, int iResult, String sTid);


    private static native long ClientCltGetCustomConfigTable(long MonLocalId, int type, String I_sName,
                                                             String i_sGroupName);

    private static native TCustomConfig ClientCltGetNextCustomConfig(long MonLocalId,
                                                                     TCustomConfig tCustomConfig);


    private static native long ClientCltGetCustomVendorTable(long MonLocalId, int type,
                                                             String I_sName, String i_sGroupName);

    private static native TVendorInfo ClientCltGetNextCustomVendor(long MonLocalId,
                                                                   TVendorInfo tVendorInfo);


    private static native int CLTGetBindLoginUser(long nMoveLocId);

    private static native int CLTSetBindLoginUser(long nMoveLocId, int i_iBinUserLoing);

    private static native int CLTGetDevLimitAddPop(long nMoveLocId,
                                                   String i_sDevID);

    private static native int CLTSetDevLimitAddPop(long nMoveLocId,
                                                   String i_sDevID, int i_iLimitAddPop);

    private static native int CameraPlayTimeFile(long lCamera, TRecFileInfo in_RecFileInfo, TDateTime in_BgTime,
                                                 TDateTime in_EdTime, int in_iDecDelay);

    private static native int CameraRecFileStartDown(long iCamera, String in_sFileName, int in_iChannel, TDateTime in_BgTime, TDateTime in_EdTime);

    private static native int CameraRecFileStopDown(long iCamera, int in_iDownId);

    private static native int CameraRecFileQueryState(long iCamera, int in_iDownId);

    private static native int CameraRecFileGetPercent(long iCamera, int in_iDownId);

    private static native byte[] CameraRecFileGetFrame(long lCamera, int in_iDownId, int in_iMediaType, TMediaFrameInfo out_pMediaFrameInfo);

    private native static int CameraRequForceIFrame(long lCamera);

    private native static long RTSCreateClient(String sServer, int iPort);

    private native static long RTSCreateClientEx(String sServer, int iPort, boolean flag, int mode, boolean flag2);

    /**
     * Four-parameter overload; createRtsClient calls this one with rtsFlag and rtsMode.
     */
    private native static long RTSCreateClientEx(String sServer, int iPort, boolean flag, int mode);

    private native static int RTSDestroyClient(long nlocid);

    private native static int RTSDestroyCamera(long nlocid, long nCameraId);

    private native static long RTSCreateCameraOfAddr(long nMoveLocId, int iVendorId, String sDevAddr, int iDevPort, String sDevUserName, String sDevPwd, int iChNo, int iStreamNo);

    private native static long RTSCreateCameraOfCloud(long nMoveLocId, int iVendorId, String sDevUmid, String sDevUserName, String sDevPwd, int iChNo, int iStreamNo);


    private static native int CameraComOpen(long PCamera, int iSerialNum, int iBaudRate, int iDataSize,
                                            int iStopBit, int iCheckType, int iFlowCtrl);

    private static native int CameraComClose(long PCamera, int iSerialNum, int iCloseType);

    private static native int CameraComSendData(long PCamera, int iSerialNum, int iTransLen, byte[] iTransData, int iTransType);

    private static native long SMLQuerySysMsgList(long nlocid, String sTime);

    private static native int SMLRelSysMsgList(long hMsgList);

    private static native int SMLQueryMsgNum(long hMsgList);


    private static native int SMLMoveFirstMsg(long hMsgList);

    private static native TSystemMsg SMLGetNextMsg(long hMsgList, TSystemMsg lpSysMsg);

    private static native long DLQueryVideodemoList(long nlocid, String i_sLang, int i_iCfgType, TDemoSrvInfo Devsvr);

    private static native int DLReleaseList(long pListHandle);

    private static native int DLMoveFirstDev(long pListHandle);

    private static native TDemoDevInfo DLGetNextDev(long pListHandle, TDemoDevInfo pDecDevInfo);

    private static native long CreateDemoCamera(long PMonClient, String sUmid, int iChNo, String sDevUly, int iLocalPort, int iRemotePort, String sUID);

    /**
     * The DNP port-server calls are public static natives with no wrapper in this class. Callers
     * manage the i_hPortServer handle themselves, and no zero check is made here.
     */
    public static native long DNPCreatePortServer(String i_sDevID, int i_iChannelID, String i_sLocalIP,
                                                  String i_sCustomID);

    public static native int DNPDestroyPortServer(long i_hPortServer);

    public static native int DNPAddPort(long i_hPortServer, String i_sConnParam);

    public static native int DNPAddPortByChNo(long i_hPortServer, String i_sConnParam, int i_iLocalPort);

    public static native int DNPDelPort(long i_hPortServer, int i_iLocalPort);

    public static native int DNPCheckSrvConnState(long i_hPortServer);

    public native int TestSmartHome();

    public native int initSmartHome(String sUser, int port, String sPwd, String sServer);

    public native int smartHomeConnect(String sdevur);

    public native int smartHomeStop();

    public native String smartHomeGetVersion();

    public native int[] smartHomeGetDevList();

    public native String smartHomeGetUmid(int iIndex);

    public native int smartHomeGetType(int iIndex);

    public native int smartHomeAddDev();

    public native int smartHomeRemoveDev();

    public native int smartHomeStopAddOrRemove();

    public native int smartHomeSetDefualt();



    /**
     * The pre-school list calls follow the same query, move-first, next, release sequence, but
     * take the connection and list handles from the caller.
     */
    public native long preSchoolGetFoodList(long i_hConnect);

    public native int preSchoolGetFoodListMoveFirst(long pListHandle);

    public native TFoodInfo preSchoolGetFoodListNext(long pListHandle, TFoodInfo FoodInfo);

    public native int preSchoolGetFoodListRelease(long pListHandle);

    public native TBabyInfo preSchoolGetBabyInfo(long i_hConnect, TBabyInfo babyInfor);

    public native long preSchoolGetCurriculumTable(long i_hConnect);

    public native int preSchoolGetCurriculumMoveFirst(long pListHandle);

    public native TCurriculumInfo preSchoolGetCurriculumNext(long pListHandle, TCurriculumInfo CurriculumInfo);

    public native int preSchoolGetCurriculumRelease(long pListHandle);

    public native boolean checkServerState(long lCamera);

    public native int CameraGetAlarmMotion(long hCamera, TAlarmMotionDetect in_pSrcData);

    public native int CameraSetAlarmMotion(long hCamera, TAlarmMotionDetect in_pSrcData);

    /**
     * getAlarmMotion, setAlarmMotion and the probe and camera-param wrappers below pass
     * cameraHandle without a zero check, so native receives 0 when there is no camera.
     */
    public int getAlarmMotion(TAlarmMotionDetect in_pSrcData) {
        return CameraGetAlarmMotion(cameraHandle, in_pSrcData);
    }

    public int setAlarmMotion(TAlarmMotionDetect in_pSrcData) {
        return CameraSetAlarmMotion(cameraHandle, in_pSrcData);
    }

    private static native int CameraGetAlarmProbe(long hCamera, TAlarmProbe in_pSrcData);

    public int setAlarmProbe(TAlarmProbe in_pSrcData) {
        return CameraSetAlarmProbe(cameraHandle, in_pSrcData);
    }

    public int getAlarmProbe(TAlarmProbe in_pSrcData) {
        return CameraGetAlarmProbe(cameraHandle, in_pSrcData);
    }

    private static native int CameraSetAlarmProbe(long hCamera, TAlarmProbe in_pSrcData);

    private static native int CameraGetCameraParam(long hCamera, TCameraParam out_pRetData);

    private static native int CameraSetCameraParam(long hCamera, TCameraParam out_pRetData);

    /**
     * Overload with a channel index. getCameraParam and setCameraParam use the two-argument forms,
     * and getCameraParamEx calls CameraGetCameraParamEx instead.
     */
    private static native int CameraGetCameraParam(long hCamera, int nIndex, TCameraParam out_pRetData);


    public int getCameraParam(TCameraParam out_pRetData) {
        return CameraGetCameraParam(cameraHandle, out_pRetData);
    }

    public int setCameraParam(TCameraParam out_pRetData) {
        return CameraSetCameraParam(cameraHandle, out_pRetData);
    }

    private native int QueryP2pServerConnState(long PMonClient);

    /**
     * Returns -1 without a client and the native state otherwise.
     */
    public int getP2pServerConnState() {
        if (monClientHandle == 0) {
            return -1;
        }
        return QueryP2pServerConnState(monClientHandle);
    }

    private native long RTSCreateCameraOfConnParam(long nMoveLocId,
                                                   int iVendorId, int iDevType, String sDevParam, String sDevUserName,
                                                   String sDevPwd, int iChNo);

    /**
     * Same creation rules as createDemoCamera: 0 without a client, the existing handle when one is
     * held, otherwise the new handle, or 0 on failure.
     */
    public long createCameraOfConnParam(int iVendorId, int iDevType,
                                        String sDevParam, String sDevUserName, String sDevPwd, int iChNo) {
        if (monClientHandle == 0) {
            return 0;
        }

        if (cameraHandle != 0) {
            return cameraHandle;
        }

        cameraHandle = RTSCreateCameraOfConnParam(monClientHandle, iVendorId,
                iDevType, sDevParam, sDevUserName, sDevPwd, iChNo);

        if (cameraHandle == 0) {

            LogOut.e("NewAllStreamParser", "Parser_CreateDemoCamera fail");
            return 0;

        } else {

            return cameraHandle;
        }
    }

    public native String CLTGetLogData(int iType);


    public native int CLTInitClientEnv();

    public native int CLTStartClient(String Server, int port);

    /**
     * Not synchronized. It overwrites the shared handle without clearing the connected and
     * logged-in flags and without sending vendor flags, unlike createClient. Returns the new
     * handle, or 0 on failure.
     */
    public long startClient(String Server, int port) {
        monClientHandle = CLTStartClient(Server, port);
        if (monClientHandle == 0) {
            LogOut.e("NewAllStreamParser", "CLTStartClient fail.");
        } else {
            LogOut.i("NewAllStreamParser", "CLTStartClient, hMonClient is: " + monClientHandle);
        }
        return monClientHandle;
    }

    public native int CLTUninitClientEnv();

    public native int CLTSetNetState(int iState);

    public static native int CameraGetDevChNum(long i_hCamera);


    /**
     * Returns -1 without a camera and the native count otherwise.
     */
    public int getDevChNum() {

        int iNum = -1;
        if (cameraHandle != 0) {

            iNum = CameraGetDevChNum(cameraHandle);
        }
        return iNum;
    }

    public static native int CameraStartPlaybackByTimeSect(long i_hCamera, TDateTime pTimeB, TDateTime pTimeE,
                                                           int iPlayType);


    public static native int CameraStartPlaybackByTimeSectEventType(
            long i_hCamera, TDateTime pTimeB, TDateTime pTimeE, int iMethod,
            int iEvent, int iPlayType, byte[] pFilePath);

    /**
     * Maps results like playCamera: 0 becomes 1, a positive n becomes -n, and negatives pass
     * through; returns -1 without a camera. startPlaybackByEventType below does the same with its
     * extra method, event and file-path arguments.
     */
    public synchronized int startPlaybackByTimeSect(TDateTime pTimeB,
                                                    TDateTime pTimeE, int iPlayType) {
        int iRet = -1;
        if (cameraHandle != 0) {
            iRet = CameraStartPlaybackByTimeSect(cameraHandle, pTimeB, pTimeE,
                    iPlayType);
            if (iRet == 0) {
                return 1;
            } else if (iRet > 0)
                return -iRet;
            return iRet;
        }
        return iRet;


    }

    public synchronized int startPlaybackByEventType(TDateTime pTimeB,
                                                     TDateTime pTimeE, int iMethod, int iEvent, int iPlayType,
                                                     byte[] pFilePath) {
        int iRet = -1;
        if (cameraHandle != 0) {

            iRet = CameraStartPlaybackByTimeSectEventType(cameraHandle, pTimeB,
                    pTimeE, iMethod, iEvent, iPlayType, pFilePath);
            if (iRet == 0) {
                return 1;
            } else if (iRet > 0)
                return -iRet;
            return iRet;
        }

        return iRet;
    }

    public static native int CameraSwitchChannel(long hCamera, int nChannel,
                                                 int iStreamNo);

    /**
     * Returns -1 without a camera and the native result otherwise, without the sign mapping.
     */
    public int switchChannel(int nChannel, int iStreamNo) {

        int iRet = -1;
        if (cameraHandle != 0) {
            iRet = CameraSwitchChannel(cameraHandle, nChannel, iStreamNo);

        }
        return iRet;
    }

    public static native int CameraQueryChInfo(long hCamera, TDevNodeInfor pChInfo);

    /**
     * The native return value is ignored, so whenever a camera exists the object is returned,
     * whatever native did with it; returns null without a camera. remoteSnapShot2 makes the same
     * call but checks its result.
     */
    public TDevNodeInfor queryChInfo() {

        TDevNodeInfor pChInfo = new TDevNodeInfor();
        if (cameraHandle != 0) {

            CameraQueryChInfo(cameraHandle, pChInfo);
            LogOut.d("CameraQueryChInfo", "CameraQueryChInfo:" + pChInfo.toString());
        } else
            pChInfo = null;

        return pChInfo;

    }

    private static native int CameraGetAlarmMotionEx(long hCamera, int nIndex, TAlarmMotionDetect in_pSrcData);

    /**
     * getAlarmMotionEx, getAlarmProbeEx and getCameraParamEx return -1 without a camera and the
     * native result otherwise.
     */
    public int getAlarmMotionEx(int nIndex, TAlarmMotionDetect in_pSrcData) {

        int iRet = -1;
        if (cameraHandle != 0) {

            iRet = CameraGetAlarmMotionEx(cameraHandle, nIndex, in_pSrcData);

        }

        return iRet;
    }

    private static native int CameraGetAlarmProbeEx(long hCamera, int nIndex, TAlarmProbe in_pSrcData);


    public int getAlarmProbeEx(int nIndex, TAlarmProbe in_pSrcData) {

        int iRet = -1;
        if (cameraHandle != 0) {

            iRet = CameraGetAlarmProbeEx(cameraHandle, nIndex, in_pSrcData);
            LogOut.i("CameraGetAlarmProbeEx", "CameraGetAlarmProbeEx:连接摄像机");
        } else

            LogOut.e("CameraGetAlarmProbeEx", "CameraGetAlarmProbeEx:未连接摄像机");


        return iRet;
    }

    private static native int CameraGetCameraParamEx(long hCamera, int nIndex, TCameraParam out_pRetData);


    public int getCameraParamEx(int nIndex, TCameraParam out_pRetData) {

        int iRet = -1;
        if (cameraHandle != 0) {

            iRet = CameraGetCameraParamEx(cameraHandle, nIndex, out_pRetData);

        }

        return iRet;
    }

    private static native int CLTSetCharset(long hMonClient, int lCharset);

    /**
     * Returns 1 without a client and 0 after the native call, whose result is discarded.
     */
    public int setCharset(int lCharset) {

        if (monClientHandle == 0) {

            return 1;

        }

        CLTSetCharset(monClientHandle, lCharset);
        return 0;

    }



    public native long startAlarmServer(String i_sHost, int i_iPort, String i_sUserName,
                                        int i_iUserType, String i_sPwd, String i_sDevNumber, String i_sDevKey,
                                        String i_sExtValue);


    public native int stopAlarmServer(long hAlarmServer);


    private native TAlarmPushInfor getAlarmServerMsg(long hAlarmServer,
                                                     TAlarmPushInfor  tAlarmPushInfor);

    /**
     * Passes a new TAlarmPushInfor to the private native on each call. The caller-supplied server
     * handle is not checked.
     */
    public TAlarmPushInfor getAlarmServerMsg2(long hAlarmServer) {

        return getAlarmServerMsg(hAlarmServer,  new TAlarmPushInfor());

    }

    public native int queryAlarmServerState(long hAlarmServer);

    public native long createSendResetPWDHandle(String i_sServer, int i_iPort,
                                                 String i_sUserId, String i_sPwd);

    private native int SendResetPWD(long hResetPwd, String i_sUserId, String i_sEMail);

    public int sendResetPwd(long hResetPwd, String i_sUserId, String i_sEMail) {

        LogOut.d("SendResetPasswordEmail", "SendResetPasswordEmail--->sendRestHandle:" + hResetPwd + ",in_pUserId:" + i_sUserId + ",language:" + i_sEMail);
        return SendResetPWD(hResetPwd, i_sUserId, i_sEMail);
    }

    public native String queryRegEmailSendResetPWD(long hResetPwd, String i_sUserId,
                                                   String i_sServer);

    public native int destroySendResetPWDHandle(long i_iSendPWORDHandle);


    public native int CameraGetDevCodec(long PCamera, int nIndex, TDevCodec lpRetData);

    /**
     * Asks native for index 0 using a new object, and returns that object only when native returns
     * 0; any other result gives null. cameraHandle is not checked.
     */
    public TDevCodec getDevCodec() {
        TDevCodec lpRetData = new TDevCodec();
        int iRet = CameraGetDevCodec(cameraHandle, 0, lpRetData);
        if (iRet == 0) {
            Log.d("CameraGetDevCodec", "CameraGetDevCodec:获取成功");
            return lpRetData;
        } else {
            Log.d("CameraGetDevCodec", "CameraGetDevCodec:获取失败" + "+ret=" + iRet);
        }
        return null;

    }


    public native int CameraSetDevCodec(long PCamera, TDevCodec lpRetData);

    /**
     * setDevCodec and setDevCode pass cameraHandle unchecked and return the native results
     * unchanged.
     */
    public int setDevCodec(TDevCodec lpRetData) {

        return CameraSetDevCodec(cameraHandle, lpRetData);

    }

    public native int CameraSetDevCode(long PCamera, TDevCodeInfo out_pCodec);

    public int setDevCode(TDevCodeInfo out_pCodec) {

        return CameraSetDevCode(cameraHandle, out_pCodec);

    }

    /**
     * The Kl wrappers below all pass cameraHandle without a zero check and return the native
     * results unchanged.
     */
    private native int KlGetPowerState(long PCamera);

    public int getPowerState() {
        return KlGetPowerState(cameraHandle);
    }

    private native int KlPowerOn(long PCamera);

    public int powerOn() {
        return KlPowerOn(cameraHandle);
    }

    private native int KlLedOff(long PCamera);

    public int ledOff() {
        return KlLedOff(cameraHandle);
    }

    private native int KlLedOn(long PCamera);

    public int ledOn() {
        return KlLedOn(cameraHandle);
    }

    private native int KlPowerOff(long PCamera);

    public int powerOff() {
        return KlPowerOff(cameraHandle);
    }

    private native int KlGetBatteryState(long PCamera);

    public int getBatteryState() {
        return KlGetBatteryState(cameraHandle);
    }

    private native int KlGetWorkState(long PCamera);

    public int getWorkState() {
        return KlGetWorkState(cameraHandle);
    }

    private native int KlSetMonitorMode(long PCamera, int mode);

    public int setMonitorMode(int mode) {
        return KlSetMonitorMode(cameraHandle, mode);
    }

    private native int KlSetWorkState(long PCamera, int mode);

    public int setWorkState(int mode) {
        return KlSetWorkState(cameraHandle, mode);
    }

    private native TDCleanPlanInfo[] KlGetCleanPlan(long PCamera, TDCleanPlanInfo info);

    /**
     * Passes a new TDCleanPlanInfo to native and returns whatever array native gives back.
     */
    public TDCleanPlanInfo[] getCleanPlan() {
        TDCleanPlanInfo info = new TDCleanPlanInfo();

        return KlGetCleanPlan(cameraHandle, info);
    }

    private native int KlSetCleanPlan(long PCamera, TDCleanPlanInfo[] plan, boolean bWeekNO);

    /**
     * bWeekNO goes to native as given, alongside the caller's plan array.
     */
    public int setCleanPlan(TDCleanPlanInfo[] plan, boolean bWeekNO) {
        return KlSetCleanPlan(cameraHandle, plan, bWeekNO);
    }

    private native int KlSyncTime(long PCamera, TDateTime time);

    public int syncTime(TDateTime time) {
        return KlSyncTime(cameraHandle, time);
    }

    private native int KlControlDirection(long PCamera, int direction);

    public int controlDirection(int direction) {
        return KlControlDirection(cameraHandle, direction);
    }


    private native String KlGetApPassword(long PCamera);

    public String getApPassword() {
        return KlGetApPassword(cameraHandle);
    }

    private native int KlSetApPassword(long PCamera, String password);

    public int setApPassword(String password) {
        return KlSetApPassword(cameraHandle, password);
    }


    public native int YXSmartWifiConfig(String in_pAppKeyCpsSSI, String pDeviceIDCpsPass);

    public native byte[] CallCustomFunc(long PCamera, int iCmd, byte[] i_pszIn);

    /**
     * callCustomFunc, callCustomFuncEx and callCustomFuncExEx pass cameraHandle without a zero
     * check.
     */
    public byte[] callCustomFunc(int iCmd, byte[] i_pszIn) {
        return CallCustomFunc(cameraHandle, iCmd, i_pszIn);
    }

    public native int CallCustomFuncEx(long PCamera, int iCmd, byte[] i_pszIn);

    public native Object CallCustomFuncExEx(long PCamera, int iCmd, byte[] i_pszIn);

    public native int NativeAddUserImg(long PCamera, AddImgStruct addImgStruct, String pImgPath);

    public native int NativeAddUserImg2(long PCamera, AddImgStruct addImgStruct, String pImgPath);

    public native ArrayList<UserImgStruct> NativeGetUserImgList(long PCamera, int listId);

    public native ArrayList<UserImgStruct> NativeGetUserImgList2(long PCamera, int listType, int pageIndex);

    public native int NativeDelUserImg(long PCamera, DelImgStruct delImgStruct);

    public native int NativeDelUserImg2(long PCamera, DelImgStruct info);

    public native byte[] NativeGetUserImg(long PCamera, UserImgStruct userImgStruct);

    public native byte[] NativeGetUserImg2(long PCamera, UserImgStruct userImgStruct);

    public native UserImgCompareInfo NativeChangeCompareImg(long PCamera, int alarmID);

    public native UserImgCompareInfo NativeChangeCompareImg2(long PCamera, int alarmID);

    public native UserImgSnapImgInfo NativeChangeSnapImg(long PCamera, int alarmID);

    public native UserImgSnapImgInfo NativeChangeSnapImg2(long PCamera, int alarmID);

    public native int SetUmspToDeviceNeedRc4Encrypt(boolean notCreatetable);


    public int callCustomFuncEx(int iCmd, byte[] i_pszIn) {
        return CallCustomFuncEx(cameraHandle, iCmd, i_pszIn);
    }

    /**
     * The native Object is cast to CFResponse. A non-null result of another type throws
     * ClassCastException, while null passes through.
     */
    public CFResponse callCustomFuncExEx(int iCmd, byte[] i_pszIn) {
        return (CFResponse) CallCustomFuncExEx(cameraHandle, iCmd, i_pszIn);
    }


    /**
     * The user-image wrappers pass cameraHandle unchecked and return the native results as they
     * are, except delUserImg2.
     */
    public int addUserImg(AddImgStruct addImgStruct, String pImgPath) {
        return NativeAddUserImg(cameraHandle, addImgStruct, pImgPath);
    }


    public int addUserImg2(AddImgStruct info, String pImgPath) {
        return NativeAddUserImg2(cameraHandle, info, pImgPath);
    }

    public ArrayList<UserImgStruct> getUserImgList(int listId) {
        return NativeGetUserImgList(cameraHandle, listId);
    }

    public ArrayList<UserImgStruct> getUserImgList2(int listType, int pageIndex) {
        return NativeGetUserImgList2(cameraHandle, listType, pageIndex);
    }

    public int delUserImg(DelImgStruct delImgStruct) {
        return NativeDelUserImg(cameraHandle, delImgStruct);
    }

    /**
     * Remaps native codes: 1 becomes 0, 0 becomes -1, and others pass through (for example, -3
     * stays -3 and 2 stays 2). A 0 from this method therefore comes from a native 1.
     */
    public int delUserImg2(DelImgStruct info) {
        int result = NativeDelUserImg2(cameraHandle, info);
        if(result == 1){
            result = 0;
        }else if(result == 0){
            result = -1;
        }
        return result;
    }

    public byte[] getUserImg(UserImgStruct userImgStruct) {
        return NativeGetUserImg(cameraHandle, userImgStruct);
    }

    public byte[] getUserImg2(UserImgStruct info) {
        return NativeGetUserImg2(cameraHandle, info);
    }


    public native byte[] CallCustomFuncData();


    private static native long CameraQueryFile(long hCamera, int iFileType, int iFileTypeIndex,
                                               Date_Time pstartTime, Date_Time pendTime, int iFileDate, int iMonth, int iDay);

    private static native long CameraQueryFileTimeRange(long hCamera, int iFileType, int iFileTypeIndex,
                                                        Date_Time pstartTime, Date_Time pendTime, int iFileDate, int iMonth, int iDay);

    private static native long CameraQueryFileDateRange(long hCamera, int iFileType, int iFileTypeIndex,
                                                        Date_Time pstartTime, Date_Time pendTime, int iFileDate, int iMonth, int iDay);

    /**
     * Callers pass the times first, but native takes the file type and index first. Returns -1
     * without a camera; queryFileDateRange and queryFile reorder the arguments the same way.
     */
    public long queryFileTimeRange(Date_Time pstartTime, Date_Time pendTime,
                                   int iFileType, int iFileTypeIndex, int iFileDate,
                                   int iMonth, int iDay) {
        if (cameraHandle != 0) {
            return CameraQueryFileTimeRange(cameraHandle, iFileType, iFileTypeIndex, pstartTime, pendTime, iFileDate, iMonth, iDay);

        }
        return -1;
    }

    public long queryFileDateRange(Date_Time pstartTime, Date_Time pendTime,
                                   int iFileType, int iFileTypeIndex, int iFileDate,
                                   int iMonth, int iDay) {
        if (cameraHandle != 0) {
            return CameraQueryFileDateRange(cameraHandle, iFileType, iFileTypeIndex, pstartTime, pendTime, iFileDate, iMonth, iDay);

        }
        return -1;
    }

    public long queryFile(Date_Time pstartTime, Date_Time pendTime,
                          int iFileType, int iFileTypeIndex, int iFileDate,
                          int iMonth, int iDay) {
        if (cameraHandle != 0) {

            return CameraQueryFile(cameraHandle, iFileType, iFileTypeIndex, pstartTime, pendTime, iFileDate, iMonth, iDay);
        }

        return -1;
    }

    private static native int CameraFileListMoveFirst(long hCamera, long hQueryList);

    private static native int CameraFileListRelease(long hCamera, long hQueryList);

    private static native TVideoFile CameraGetNextFile(long hCamera, long hQueryList, TVideoFile pFindData);

    private static native TVideoFile CameraGetNextFileDate(long hCamera, long hQueryList, TVideoFile pFindData);

    /**
     * fileListMoveFirst and fileListRelease need both a camera and a nonzero list handle, and
     * return -1 otherwise.
     */
    public int fileListMoveFirst(long hQueryList) {

        if (cameraHandle != 0 && hQueryList != 0) {

            return CameraFileListMoveFirst(cameraHandle, hQueryList);

        } else
            return -1;
    }

    public int fileListRelease(long hQueryList) {

        if (cameraHandle != 0 && hQueryList != 0) {

            return CameraFileListRelease(cameraHandle, hQueryList);

        } else
            return -1;
    }

    /**
     * Builds a new TVideoFile for each call. Null marks the end of the list and is also returned
     * when either handle is 0.
     */
    public TVideoFile getNextFile(long hQueryList) {

        if (cameraHandle != 0 && hQueryList != 0) {

            TVideoFile sVideoFile = new TVideoFile();
            sVideoFile = CameraGetNextFile(cameraHandle, hQueryList, sVideoFile);
            if (sVideoFile != null)
                LogOut.d("Camera_GetNextFile", "Camera_GetNextFile:" + sVideoFile.toString());
            else
                LogOut.d("Camera_GetNextFile", "GetNextRecFile:结束");

            return sVideoFile;

        } else {
            LogOut.d("Camera_GetNextFile", "PCamera != 0 && hQueryList != 0");
            return null;
        }

    }

    /**
     * Same as getNextFile, but through the date-based native call.
     */
    public TVideoFile getNextFileDate(long hQueryList) {

        if (cameraHandle != 0 && hQueryList != 0) {

            TVideoFile sVideoFile = new TVideoFile();
            sVideoFile = CameraGetNextFileDate(cameraHandle, hQueryList, sVideoFile);
            if (sVideoFile != null)
                LogOut.d("Camera_GetNextFileDate", "Camera_GetNextFileDate:" + sVideoFile.toString());
            else
                LogOut.d("Camera_GetNextFileDate", "GetNextRecFileDate:结束");

            return sVideoFile;

        } else {
            LogOut.d("Camera_GetNextFileDate", "PCamera != 0 && hQueryList != 0");
            return null;
        }
    }

    private native int GetLoginStatus(long PMonClient);

    /**
     * getLoginStatus and setClientPush pass the shared handle without a zero check. Their results
     * come from native, not from clientLoggedIn.
     */
    public int getLoginStatus() {
        return GetLoginStatus(monClientHandle);
    }

    private native boolean SetClientPush(long PMonClient, boolean enable);

    public boolean setClientPush(boolean enable) {
        return SetClientPush(monClientHandle, enable);
    }


    public native int CameraGetEmailConfig(long PCamera, TEmailConfig inf);

    /**
     * The e-mail, widget-attribute, channel-name and lock wrappers return -1 without a camera and
     * the native result otherwise.
     */
    public int getEmailConfig(TEmailConfig inf) {
        if (cameraHandle == 0) {
            return -1;
        } else {
            return CameraGetEmailConfig(cameraHandle, inf);
        }
    }

    public native int CameraSetEmailConfig(long PCamera, TEmailConfig inf);

    public int setEmailConfig(TEmailConfig inf) {
        if (cameraHandle == 0) {
            return -1;
        } else {
            return CameraSetEmailConfig(cameraHandle, inf);
        }

    }


    public native int CameraGetVideoWidgetAttribute(long CameraId, TVideoAttribute videoAttribute);
    public int getVideoWidgetAttribute(TVideoAttribute videoAttribute) {
        if (cameraHandle == 0) {
            return -1;
        } else {
            return CameraGetVideoWidgetAttribute(cameraHandle, videoAttribute);
        }

    }
    public native int CameraSetVideoWidgetAttribute(long CameraId, TVideoAttribute videoAttribute);
    public int setVideoWidgetAttribute(TVideoAttribute videoAttribute) {
        if (cameraHandle == 0) {
            return -1;
        } else {
            return CameraSetVideoWidgetAttribute(cameraHandle, videoAttribute);
        }

    }


    public native int CameraGetChName(long CameraId, int dwChannelNum);
    public native int CameraSetChName(long CameraId,int dwChannelNum,String chName);
    public int setChName(int dwChannelNum,String chName) {
        if (cameraHandle == 0) {
            return -1;
        }else{
            return CameraSetChName(cameraHandle,dwChannelNum,chName);
        }

    }

    public native int CameraSetLock(long CameraId,int lockType,TLockControl lockControl);
    public int setLock(int lockType,TLockControl lockControl) {
        if (cameraHandle == 0) {
            return -1;
        }else{
            return CameraSetLock(cameraHandle,lockType,lockControl);
        }

    }
    /**
     * Public and takes the client handle from the caller; localDeviceListDelayed is the wrapper
     * that supplies the shared handle.
     */
    public native int LocalDeviceList(long PMonClient,String password);

    public static native int YuvDeal(byte[] nv21, int width, int height, byte[] uByteRotate, byte[] vByteRotate, byte[] yByteRotate);
    /**
     * Sleeps 100 ms first; an interrupt is printed and the call proceeds anyway. It then passes
     * the shared handle, unchecked, together with a fixed password string.
     */
    public int localDeviceListDelayed() {
        try {
            Thread.sleep(100);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
       return LocalDeviceList(monClientHandle,"nologinuser");

    }


    public native int CameraGetConnectedType(long PCamera);

    public static final String CONNECTED_TYPE_I = "I";
    public static final String CONNECTED_TYPE_P = "P";
    public static final String CONNECTED_TYPE_T = "T";
    /**
     * Maps the native type: 1 gives "P", 3 gives "I", 2 gives "T", and any other value gives "".
     * An empty string is also returned when there is no camera.
     */
    public String getConnectedType() {
        if (cameraHandle == 0)
            return "";
        String connectedType = "";
        int ct = CameraGetConnectedType(cameraHandle);
        if (ct == 1) {
            connectedType = CONNECTED_TYPE_P;
        } else if (ct == 3) {
            connectedType = CONNECTED_TYPE_I;
        } else if (ct == 2) {
            connectedType = CONNECTED_TYPE_T;
        }
        return connectedType;
    }


    public native int CameraKeyboard(long PCamera, TKeyboardCmd tKeyboardCmd);

    public int sendKeyboardCmd(TKeyboardCmd tKeyboardCmd){
        if (cameraHandle == 0) {
            return -1;
        } else {
            return CameraKeyboard(cameraHandle,tKeyboardCmd);
        }
    }

    private static native int SetIfUdpTransConn(long PMonClient, boolean ifUdpTrans);
    /**
     * Static, so it uses the shared client handle without needing an instance. Returns -1 without
     * a client.
     */
    public static int setUdpTransConn(boolean ifUdpTrans){
        if (monClientHandle == 0) {
            return -1;
        } else {
            return SetIfUdpTransConn(monClientHandle,ifUdpTrans);
        }
    }

    public static native int CameraGetCameraSystemInfo(long PCamera,TDevSystemInfo tDevSystemInfo);
    /**
     * The system-info, codec-support, version-query, upgrade and download wrappers return -1
     * without a camera and the native result otherwise.
     */
    public  int getCameraSystemInfo(TDevSystemInfo tDevSystemInfo){
        if (cameraHandle == 0) {
            return -1;
        } else {
            return CameraGetCameraSystemInfo(cameraHandle,tDevSystemInfo);
        }
    }


    public static native int CameraGetCodeSuportParam(long PCamera,TDevCodeSuport tDevCodeSuport);
    public  int getCodeSuportParam(TDevCodeSuport tDevCodeSuport){
        if (cameraHandle == 0) {
            return -1;
        } else {
            return CameraGetCodeSuportParam(cameraHandle,tDevCodeSuport);
        }
    }


    public static native int CameraQueryDevVersion(long PCamera,String appID,TDevUpgradeInfo tDevUpgradeInfo);
    public int queryDevVersion(String appID,TDevUpgradeInfo tDevUpgradeInfo){
        if (cameraHandle == 0) {
            return -1;
        } else {
            return CameraQueryDevVersion(cameraHandle,appID,tDevUpgradeInfo);
        }
    }

    public static native int CameraSendUpgrade(long PCamera,TDevVersionInfo tDevVersionInfo);
    public int sendUpgrade(TDevVersionInfo tDevVersionInfo){
        if (cameraHandle == 0) {
            return -1;
        } else {
            return CameraSendUpgrade(cameraHandle,tDevVersionInfo);
        }
    }


    public static native int CameraDownloadNewVersion(long PCamera,int type);
    public int downloadNewVersion(int type){
        if (cameraHandle == 0) {
            return -1;
        } else {
            return CameraDownloadNewVersion(cameraHandle,type);
        }
    }

    public static native int SetDevP2pConnTimeout(long PMonClient,int time);
    /**
     * Returns -1 without a client and the native result otherwise.
     */
    public int setDevP2pConnTimeout(int timeout){
        if (monClientHandle == 0) {
            return -1;
        } else {
            return SetDevP2pConnTimeout(monClientHandle, timeout);
        }
    }


    public native int setP2pPortDataCallback(long PCamera);
    /**
     * Returns -1 without a camera; otherwise calls the instance native with this camera's handle.
     */
    public int setP2pPortDataCallback2(){
        if (cameraHandle == 0) {
            return -1;
        } else {
            return setP2pPortDataCallback(cameraHandle);
        }
    }


    /**
     * Forwards to PlayerCore.onP2PDataListener when it is set; with no listener, the data is
     * dropped. callBackDataEx does the same with a byte array.
     */
    public void callBackData(long lHandle, int iType, long lUserData, int iLen) {
        if (PlayerCore.onP2PDataListener != null) {
            PlayerCore.onP2PDataListener.callBackData(lHandle, iType, lUserData, iLen);
        }
    }

    public void callBackDataEx(long lHandle, int iType, byte[] pData, int iLen) {
        if (PlayerCore.onP2PDataListener != null) {
            PlayerCore.onP2PDataListener.callBackDataEx(lHandle, iType, pData, iLen);
        }
    }


    public native int CameraGetVideoImageColor(long PCamera,TImageColor tImageColor);
    /**
     * The image-color getter and setter return -1 without a camera and the native result
     * otherwise.
     */
    public int getVideoImageColor(TImageColor tImageColor){
        if (cameraHandle == 0) {
            return -1;
        } else {
            return CameraGetVideoImageColor(cameraHandle,tImageColor);
        }
    }

    public native int CameraSetVideoImageColor(long PCamera,TImageColor tImageColor);
    public int setVideoImageColor(TImageColor tImageColor){
        if (cameraHandle == 0) {
            return -1;
        } else {
            return CameraSetVideoImageColor(cameraHandle,tImageColor);
        }
    }

    public native int remoteSnapShot(long PCamera,int iChannelNo,TDevSnapShot tDevSnapShot);

    /**
     * Resolves the channel first. Only a CameraQueryChInfo result of 0 leads to remoteSnapShot
     * with that channel's iChNo, and that snapshot result is returned. Any other query result
     * gives -5, and -1 means there is no camera.
     */
    public int remoteSnapShot2(TDevSnapShot tDevSnapShot){

        if (cameraHandle == 0) {

            return -1;

        }
        int nRet = -1;
        TDevNodeInfor pChInfo = new TDevNodeInfor();
        if (cameraHandle != 0) {

            nRet = CameraQueryChInfo(cameraHandle, pChInfo);
            if (nRet == 0) {

                LogOut.d("CameraQueryChInfo", "CameraQueryChInfo:" + pChInfo.toString());
            } else
                pChInfo = null;
        } else
            pChInfo = null;

        if (pChInfo != null) {
            nRet = remoteSnapShot(cameraHandle, pChInfo.iChNo, tDevSnapShot);
            return nRet;
        } else {
            LogOut.e("CameraQueryChInfo", "CameraQueryChInfo failed");
        }

        return -5;
    }


    private static native int GetAudioFrameLeft(long lpComID);
    /**
     * Returns 0 without a camera, as getVideoFrameLeft does.
     */
    public int getAudioFrameLeft() {
        if (cameraHandle != 0) {
            return GetAudioFrameLeft(cameraHandle);
        } else {
            return 0;
        }
    }

    private native static String StrOffset(String umid, int offset);

    // an 18-character umid of such devices carries a hex offset that restores the 12-character id
    public static String decodeUmid(String umid) {
        // All three conditions must hold; any other umid, including one of a different length, is
        // returned unchanged. When ClientCore.isKeDaDev is true, a null umid throws
        // NullPointerException here, because length() runs before the try.
        if (ClientCore.isKeDaDev && umid.length() == 18 && ClientCore.limitUmidLength) {
            int length = umid.length();
            try {
                // For an 18-character umid, this takes the two characters at index 15 and 16. They
                // are parsed as hex and negated, so "1A" would become 26 and then -26.
                String hexOffset = umid.substring(length - 3, length - 1);
                int decOffset = 0 - Integer.parseInt(hexOffset, 16);

                // Keeps the 12 characters at index 3 through 14. This runs only after the parse
                // succeeded, so an invalid hex pair leaves the whole umid unchanged.
                umid = umid.substring(3, 15);

                // If StrOffset throws, umid already holds the 12-character substring. That
                // substring is what gets returned, since the catch block does nothing.
                umid = StrOffset(umid, decOffset);

                Log.d("hexOffset", "hexOffset=" + hexOffset + ",decOffset=" + decOffset + ",StrOffset=" + umid);

            } catch (Exception e) {

            }
        }
        return umid;
    }


    public native int CameraSetDevRecordPlan(long PCamera,TDevRecordPlanEx out_pPlan);

    /**
     * Returns the native result unchanged, and 0 is the only value logged as success. cameraHandle
     * is not checked; getDevRecordPlan works the same way with a channel number.
     */
    public int setDevRecordPlan(TDevRecordPlanEx out_pPlan){
        int nRet = CameraSetDevRecordPlan(cameraHandle,out_pPlan);
        if (nRet == 0) {
            Log.d("CameraGetDevCodec", "CameraGetDevCodec:获取成功");
        } else {
            Log.d("CameraGetDevCodec", "CameraGetDevCodec:获取失败" + "+ret=" + nRet);
        }
        return nRet;
    }

    public native int CameraGetDevRecordPlan(long PCamera,int nChnNum,TDevRecordPlanEx out_pPlan);
    public int getDevRecordPlan(int nChnNum,TDevRecordPlanEx out_pPlan){
        int nRet = CameraGetDevRecordPlan(cameraHandle,nChnNum,out_pPlan);
        if (nRet == 0) {
            Log.d("CameraGetDevCodec", "CameraGetDevCodec:获取成功");
        } else {
            Log.d("CameraGetDevCodec", "CameraGetDevCodec:获取失败" + "+ret=" + nRet);
        }
        return nRet;
    }

    public native int initSmartSwitch(String i_sServer, int i_iPort);

    public native String SmartSwitchSendRequest(String i_sServerIp, int i_iListRport);

    public native int SmartSwitchStop();


    public native String GetLocalDataRsaPublicKey();

    public native String GetLocalDataRsaPrivateKey();

    public native String GetNetDataRsaPublicKey();

    private SwitchCallBackDateListener listener;

    /**
     * The listener is per instance. onSwitchCallBack logs the notice and forwards it only when a
     * listener is set.
     */
    public void setSwitchListener(SwitchCallBackDateListener listener) {
        this.listener = listener;
    }

    public void onSwitchCallBack(boolean State, String sNotice) {
        Log.i("back_data", sNotice);
        if (listener != null) {
            listener.switchCallBackDate(State, sNotice);
        }
    }

    private static native int CameraGetLastError(long i_hCamera);

    /**
     * Returns -1 without a camera and the native error code otherwise.
     */
    public int getLastErrorCamera() {
        if (cameraHandle != 0) {
            return CameraGetLastError(cameraHandle);
        } else {
            return -1;
        }
    }

    private static native int CameraConnectAtTimeout(long PCamera, int iTimeOut);

    public static native int  CameraGetAttendTime(long i_hCamera,AttendTimeWeek info);
    public static native  int CameraGetAttendTime2(long i_hCamera,AttendTimeWeek info);

    public static native int CameraSetAttendTime(long i_hCamera,AttendTimeWeek info);
    public static native int CameraSetAttendTime2(long i_hCamera,AttendTimeWeek info);

    public native AttendRecordResponse CameraGetAttendRecords(long i_hCamera,AttendRecordRequest info);
    public native AttendRecordResponse CameraGetAttendRecords2(long i_hCamera,AttendRecordRequest info);

    /**
     * The attendance wrappers pass cameraHandle unchecked. The time calls log 0 as success and
     * return the result as is; the record calls log a null response as failure and return it.
     */
    public int getAttendTime(AttendTimeWeek info){
        int nRet = CameraGetAttendTime(cameraHandle,info);
        if (nRet == 0) {
            Log.d("CameraGetAttendTime", "CameraGetAttendTime:获取成功");
        } else {
            Log.d("CameraGetAttendTime", "CameraGetAttendTime:获取失败ret=" + nRet);
        }
        return nRet;
    }

    public int getAttendTime2(AttendTimeWeek info){
        int nRet = CameraGetAttendTime2(cameraHandle,info);
        if (nRet == 0) {
            Log.d("CameraGetAttendTime2", "CameraGetAttendTime:获取成功");
        } else {
            Log.d("CameraGetAttendTime2", "CameraGetAttendTime:获取失败ret=" + nRet);
        }
        return nRet;
    }

    public int setAttendTime(AttendTimeWeek info){
        int nRet = CameraSetAttendTime(cameraHandle,info);
        if (nRet == 0) {
            Log.d("CameraSetAttendTime", "CameraSetAttendTime:设置成功");
        } else {
            Log.d("CameraSetAttendTime", "CameraSetAttendTime:设置失败ret=" + nRet);
        }
        return nRet;
    }

    public int setAttendTime2(AttendTimeWeek info){
        int nRet = CameraSetAttendTime2(cameraHandle,info);
        if (nRet == 0) {
            Log.d("CameraSetAttendTime", "CameraSetAttendTime:设置成功");
        } else {
            Log.d("CameraSetAttendTime", "CameraSetAttendTime:设置失败ret=" + nRet);
        }
        return nRet;
    }

    public AttendRecordResponse getAttendRecords(AttendRecordRequest request){
        AttendRecordResponse attendRecordResponse = CameraGetAttendRecords(cameraHandle,request);
        if (attendRecordResponse != null) {
            Log.d("CameraGetAttendRecords", "CameraGetAttendRecords:获取成功");
        } else {
            Log.d("CameraGetAttendRecords", "CameraGetAttendRecords:获取失败");
        }
        return attendRecordResponse;
    }

    public AttendRecordResponse getAttendRecords2(AttendRecordRequest request){
        AttendRecordResponse attendRecordResponse = CameraGetAttendRecords2(cameraHandle,request);
        if (attendRecordResponse != null) {
            Log.d("CameraGetAttendRecords", "CameraGetAttendRecords:获取成功");
        } else {
            Log.d("CameraGetAttendRecords", "CameraGetAttendRecords:获取失败");
        }
        return attendRecordResponse;
    }



    public native FaceContrastRecordResponse CameraGetFaceContrastRecords(long i_hCamera,FaceContrastRecordRequest info);
    public native FaceContrastRecordResponse CameraGetFaceContrastRecords2(long i_hCamera,FaceContrastRecordRequest info);
    /**
     * Like the attendance record calls, the face-contrast record calls pass cameraHandle
     * unchecked, log a null response as failure and return it as is.
     */
    public FaceContrastRecordResponse getFaceContrastRecords(FaceContrastRecordRequest request){

        FaceContrastRecordResponse faceContrastRecordResponse = CameraGetFaceContrastRecords(cameraHandle,request);
        if (faceContrastRecordResponse != null) {
            Log.d("CameraGetFaceContrastRecords", "CameraGetFaceContrastRecords:获取成功");
        } else {
            Log.d("CameraGetFaceContrastRecords", "CameraGetFaceContrastRecords:获取失败");
        }
        return  faceContrastRecordResponse;
    }
    public FaceContrastRecordResponse getFaceContrastRecords2(FaceContrastRecordRequest info){
        FaceContrastRecordResponse faceContrastRecordResponse = CameraGetFaceContrastRecords2(cameraHandle,info);
        if (faceContrastRecordResponse != null) {
            Log.d("CameraGetFaceContrastRecords2", "CameraGetFaceContrastRecords2:获取成功");
        } else {
            Log.d("CameraGetFaceContrastRecords2", "CameraGetFaceContrastRecords2:获取失败");
        }
        return  faceContrastRecordResponse;
    }
    public native int CameraGetDevInfo(long PCamera, DevInfo devInfo);
    public int getDevInfo(DevInfo devInfo){
        // Uses this instance's camera handle without a check, whereas getDevInfoByHandle takes any
        // handle from the caller.
        return CameraGetDevInfo(cameraHandle,devInfo);
    }


    public int getDevInfoByHandle(DevInfo devInfo,long hCamera){
        return CameraGetDevInfo(hCamera,devInfo);
    }


    public native int SetPrivateTrans(long PMonClient, boolean bPU, int nUserID);
    /**
     * Returns -1 without a client and the native result otherwise.
     */
    public int setPrivateTrans(boolean bPU, int nUserID){
        if(monClientHandle == 0){
            return -1;
        }else{
            return SetPrivateTrans(monClientHandle,bPU,nUserID);
        }

    }

    public native int CameraSetFaceDetectAlarm(long PCamera,TAlarmMotionDetect faceDetectAlarmInfo);
    /**
     * Passes cameraHandle without a zero check and returns the native result unchanged.
     */
    public int setFaceDetectAlarm(TAlarmMotionDetect faceDetectAlarmInfo) {
        return CameraSetFaceDetectAlarm(cameraHandle, faceDetectAlarmInfo);
    }

    public native String GetCloudServiceDataRsaPublicKey();


}
