package com.Player.web.websocket;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.Player.web.request.RequestGetDeviceCloudStorageBody;
import com.Player.web.request.SenceRoom;
import com.Player.web.response.ResponseCommon;
import com.Player.web.response.ResponseDeviceHtmlMsg;
import com.Player.web.response.ResponseDeviceLastVersion;
import com.Player.web.response.ResponseGetDeviceCloudStorageMsg;
import com.Player.web.response.ResponseGetDevicePayMsg;
import com.Player.web.response.ResponseGetRooms;
import com.Player.web.response.ResponseGetSences;
import com.Player.web.response.ResponseGetShareDeviceList;
import com.Player.web.response.ResponseLogin;
import com.Player.web.response.ResponseQueryUserInfo;
import com.Player.web.response.ResponseServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class PostClient {
    public static int TIME_OUT = 8000;
    private static final int CLIENT_TYPE = 3;

    public String serverUrl = "";
    public String bestServerUrl = "";
    public String bestWSServer = "";
    public String bestCloudSerUrl = "";
    public ResponseServer responseServer;
    public int returnState;
    private String backDomainUrl = "";

    public PostClient(String host, String backDomainHost) {
        if (!TextUtils.isEmpty(host)) {
            serverUrl = toUrl(host, WebRequest.aPort);
        }
        if (!TextUtils.isEmpty(backDomainHost)) {
            backDomainUrl = toUrl(backDomainHost, WebRequest.aPort);
        }
    }

    private static String toUrl(String host, int port) {
        return (ClientCore.httpsEnabled && WebRequest.USER_HTTPS ? WebRequest.HTTPS : WebRequest.HTTP)
                + host + ":" + port;
    }

    public void setBestServerUrl(String host, int port) {
        bestServerUrl = toUrl(host, port);
        bestWSServer = "ws://" + host + ":" + WebRequest.aPort + "/umeye_ws_api";
    }

    public boolean setBestServerUrlFromLocal(String authIp, int httpPort) {
        if (!NetTool.isHostConnectable(authIp, httpPort)) {
            return false;
        }
        setBestServerUrl(authIp, httpPort);
        return true;
    }

    // asks the server (request 100) for the addresses to use, once per PostClient unless bestServerUrl is cleared
    public boolean isServerConnected(String user, String customFlag, String clientId, int clientType, int noLogin) {
        if (responseServer != null && !TextUtils.isEmpty(bestServerUrl)) {
            return true;
        }
        String request = TextRequest.getServer(WebRequest.CLIENT_MESSAGE_GET_SERVER, user, customFlag,
                clientId, clientType, noLogin);
        String reply = httpPost(serverUrl, request);
        if (TextUtils.isEmpty(reply) && !TextUtils.isEmpty(backDomainUrl)) {
            reply = httpPost(backDomainUrl, request);
        }
        if (TextUtils.isEmpty(reply)) {
            return false;
        }
        ResponseServer server = TextResponse.getServer(WebRequest.CLIENT_MESSAGE_GET_SERVER, reply);
        if (server == null || server.h == null) {
            returnState = WebRequest.PARSE_DATA_FAILED;
            return false;
        }
        responseServer = server;
        if (server.h.e != WebRequest.SERVER_RESPONSE_SUCCEED || server.b == null) {
            returnState = server.h.e;
            return false;
        }
        if (!TextUtils.isEmpty(server.b.cloud_ip)) {
            bestCloudSerUrl = toUrl(server.b.cloud_ip, server.b.cloud_port);
        }
        if (ClientCore.isAppointServer) {
            setBestServerUrl(WebRequest.aHost, WebRequest.aPort);
        } else {
            setBestServerUrl(server.b.auth_ip, server.b.http_port);
        }
        returnState = WebRequest.SERVER_RESPONSE_SUCCEED;
        return true;
    }

    public String httpPost(String url, String body) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIME_OUT);
            connection.setReadTimeout(TIME_OUT);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
            OutputStream out = connection.getOutputStream();
            out.write(body.getBytes(StandardCharsets.UTF_8));
            out.close();
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                returnState = code;
                return "";
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream text = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                text.write(buffer, 0, n);
            }
            in.close();
            return new String(text.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            returnState = WebRequest.SERVER_CONNECT_FAILED;
            return "";
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private String post(String request) {
        return httpPost(bestServerUrl, request);
    }

    public ResponseCommon sendSMS(int type, String phone, String areaCode) {
        return TextResponse.responseWithNoData(post(TextRequest.sendSMS(WebRequest.CLIENT_MESSAGE_SEND_SMS,
                type, phone, WebRequest.aCustomFlag, areaCode)));
    }

    // ClientCore hands over (userName, password, smsCode, country_no, alang, user_name, email_active, aLangId, grouptype)
    public ResponseCommon regist(String userId, String password, String smsCode, String areaCode, String email,
            String nickName, int emailActive, int langId, String groupType) {
        return TextResponse.responseWithNoData(post(TextRequest.regist(WebRequest.CLIENT_MESSAGE_REGIST, userId,
                password, WebRequest.aCustomFlag, CLIENT_TYPE, WebRequest.aClientId, email, nickName, null, null,
                emailActive, langId, smsCode)));
    }

    public ResponseCommon sendEmailCode(String email, int type) {
        return TextResponse.responseWithNoData(post(TextRequest.sendEmailCode(
                WebRequest.CLIENT_MESSAGE_SEND_EMAIL_CODE, email, WebRequest.aLangId, WebRequest.aCustomFlag)));
    }

    public ResponseCommon setMobilePush(int enablePush, String customFlag, int clientType, String clientId,
            int disablePushOtherUsers, String paramType, String paramContent) {
        return TextResponse.responseWithNoData(post(TextRequest.setUserPush(WebRequest.CLIENT_MESSAGE_PUSH_SETTINGS,
                enablePush, clientId, clientType, WebRequest.aLangId, WebRequest.client_token, customFlag,
                disablePushOtherUsers, 0, true, paramType, paramContent, null)));
    }

    public ResponseCommon addShareDevice(int requestId, int shareType, int shareMode, List<String> nodeIds,
            String toUserId, List<Integer> devRights) {
        return TextResponse.responseWithNoData(post(TextRequest.addShareDevice(requestId, shareMode, shareType,
                nodeIds, toUserId, devRights)));
    }

    public ResponseCommon addReport(int requestId, String type, String content) {
        return TextResponse.responseWithNoData(post(TextRequest.addReport(requestId, content, type)));
    }

    public ResponseCommon addRoom(int requestId, String name, String img, List<String> linkIds) {
        return TextResponse.responseWithNoData(post(TextRequest.addRoom(requestId, name, img, linkIds)));
    }

    public ResponseCommon deleteRooms(int requestId, List<String> ids) {
        return TextResponse.responseWithNoData(post(TextRequest.deleteRooms(requestId, ids)));
    }

    public ResponseCommon editRoom(int requestId, String id, String name, String img, List<String> linkIds) {
        return TextResponse.responseWithNoData(post(TextRequest.editRoom(requestId, id, name, img, linkIds)));
    }

    public ResponseCommon addSence(int requestId, String name, String img, List<SenceRoom> sceneItems) {
        return TextResponse.responseWithNoData(post(TextRequest.addSence(requestId, name, img, sceneItems)));
    }

    public ResponseCommon deleteSences(int requestId, List<String> ids) {
        return TextResponse.responseWithNoData(post(TextRequest.deleteSences(requestId, ids)));
    }

    public ResponseCommon editSence(int requestId, String id, String name, String img, List<SenceRoom> sceneItems) {
        return TextResponse.responseWithNoData(post(TextRequest.editSence(requestId, id, name, img, sceneItems)));
    }

    // ClientCore hands over (nick_name, mobile, email, area_code, pic, user_info1, user_info2, user_info3, group_type)
    public ResponseCommon editUserInfo(int requestId, String clientId, int clientType, String customFlag,
            String nickName, String mobile, String email, String areaCode, String pic, String info1, String info2,
            String info3, String groupType) {
        return TextResponse.responseWithNoData(post(TextRequest.editUserInfo(requestId, clientId, clientType,
                customFlag, email, nickName, mobile, pic, areaCode, info1, info2, info3, groupType)));
    }

    public ResponseLogin Login(String userId, String password, String customFlag, int clientType, String clientId,
            String clientVer) {
        return TextResponse.responseLogin(post(TextRequest.login(WebRequest.CLIENT_MESSAGE_LOGIN, userId, password,
                customFlag, clientType, clientId, clientVer)));
    }

    public ResponseQueryUserInfo queryUserInfo(String userId, String customFlag, int clientType, String clientId) {
        return TextResponse.queryUserInfo(post(TextRequest.queryUserInfo(WebRequest.CLIENT_MESSAGE_QUERY_USER_INFO,
                userId, customFlag, clientType, clientId)));
    }

    public ResponseGetShareDeviceList getShareDeviceList(int requestId, int shareType) {
        return TextResponse.getShareList(post(TextRequest.getShareDeviceList(requestId, shareType)));
    }

    public ResponseGetRooms getRooms(int requestId) {
        return TextResponse.getRooms(post(TextRequest.getRooms(requestId)));
    }

    public ResponseGetSences getSences(int requestId) {
        return TextResponse.getSences(post(TextRequest.getSences(requestId)));
    }

    public ResponseDeviceLastVersion getDeviceLastVersion(int requestId, String enterId, String model, int clientLang) {
        return TextResponse.getDeviceLastVersion(post(TextRequest.getDeviceLastVersion(requestId, enterId, model,
                clientLang)));
    }

    public ResponseGetDevicePayMsg getDevicePayMessage(int requestId, List<String> devs) {
        return TextResponse.getDevicePayMsg(post(TextRequest.getDevicePayMessage(requestId, devs)));
    }

    // ClientCore hands over (cameras, ext1, pageIndex, pageSize, opType, ext2, ext3)
    public ResponseGetDeviceCloudStorageMsg getDeviceCloudStorageMessage(int requestId,
            List<RequestGetDeviceCloudStorageBody.camera> cameras, int alarmEvent, int pageIndex, int pageSize,
            int createMode, String startTime, String endTime) {
        return TextResponse.getDeviceCloudMsg(post(TextRequest.getDeviceCloudStorageMessage(requestId, cameras,
                pageIndex, pageSize, createMode, alarmEvent, startTime, endTime)));
    }

    // ClientCore hands over (umid, langId, uuid, local, pageIndex, pageSize, opType)
    public ResponseDeviceHtmlMsg getDeviceHtmlMessage(int requestId, String devId, String key, String userId,
            String userPasswd, int channel, int expireTime, int stream) {
        return TextResponse.getDeviceHtmlMsg(post(TextRequest.getDeviceHtmlMessage(requestId, key, devId, userId,
                userPasswd, channel, expireTime, stream)));
    }

    public CheckInfo registAll(Handler handler) {
        List<CheckInfo> checks = testRegistAll(handler);
        return checks.isEmpty() ? null : checks.get(0);
    }

    // one CheckInfo for each server (host, then back-domain host) that answers request 100
    public List<CheckInfo> testRegistAll(Handler handler) {
        List<CheckInfo> checks = new ArrayList<CheckInfo>();
        String request = TextRequest.getServer(WebRequest.CLIENT_MESSAGE_GET_SERVER, "", WebRequest.aCustomFlag,
                WebRequest.aClientId, CLIENT_TYPE, 0);
        for (String url : new String[] {serverUrl, backDomainUrl}) {
            if (TextUtils.isEmpty(url)) {
                continue;
            }
            ResponseServer server = TextResponse.getServer(WebRequest.CLIENT_MESSAGE_GET_SERVER, httpPost(url, request));
            if (server != null && server.h != null && server.h.e == WebRequest.SERVER_RESPONSE_SUCCEED) {
                CheckInfo check = new CheckInfo();
                check.serverUrl = url;
                check.responseServer = server;
                checks.add(check);
                handler.sendMessage(Message.obtain(handler, WebRequest.SERVER_RESPONSE_SUCCEED, server));
            } else {
                handler.sendMessage(Message.obtain(handler, WebRequest.SERVER_CONNECT_FAILED, server));
            }
        }
        return checks;
    }
}
