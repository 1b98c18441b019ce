/*
 * Turns call arguments into JSON request messages for the websocket client. Each static method
 * allocates a typed request and usually a matching body object, copies its arguments into the
 * body, and pairs it with a new Header carrying the requestId and
 * ClientCore.CLIENT_MESSAGE_VERSION; the result comes from toJsonString. Account passwords in the
 * login, registration and password builders, and the user id in no-login mode, go through
 * AesEncryptionUtil before reaching the body, and a few empty or boolean inputs are normalised.
 * Most builders also stamp ClientCore.SESSION_ID as read at call time, while the
 * server-allocation, registration, login and reset builders send none. No state is kept here, so
 * calls may come in any order.
 */
package com.Player.web.websocket;

import android.text.TextUtils;

import com.Player.web.request.P2pConnectInfo;
import com.Player.web.request.RequestAddAdvice;
import com.Player.web.request.RequestAddAdviceBody;
import com.Player.web.request.RequestAddDev;
import com.Player.web.request.RequestAddDevBody;
import com.Player.web.request.RequestAddDeviceShareInfo;
import com.Player.web.request.RequestAddDeviceShareInfoBody;
import com.Player.web.request.RequestAddRoom;
import com.Player.web.request.RequestAddRoomBody;
import com.Player.web.request.RequestAddSence;
import com.Player.web.request.RequestAddSenceBody;
import com.Player.web.request.RequestAlarmSetting;
import com.Player.web.request.RequestAlarmSettingBody;
import com.Player.web.request.RequestBanner;
import com.Player.web.request.RequestBannerBody;
import com.Player.web.request.RequestBatchQueryFileUrl;
import com.Player.web.request.RequestBatchQueryFileUrlBody;
import com.Player.web.request.RequestCommon;
import com.Player.web.request.RequestDeleteAlarm;
import com.Player.web.request.RequestDeleteAlarmBody;
import com.Player.web.request.RequestDeleteDev;
import com.Player.web.request.RequestDeleteDevBody;
import com.Player.web.request.RequestDeleteRooms;
import com.Player.web.request.RequestDeleteRoomsBody;
import com.Player.web.request.RequestDevList;
import com.Player.web.request.RequestDevListBody;
import com.Player.web.request.RequestDevNodeOrder;
import com.Player.web.request.RequestDevNodeOrderBody;
import com.Player.web.request.RequestDevShareInfo;
import com.Player.web.request.RequestDevShareInfoBody;
import com.Player.web.request.RequestDevState;
import com.Player.web.request.RequestDevStateBody;
import com.Player.web.request.RequestEditRoom;
import com.Player.web.request.RequestEditRoomBody;
import com.Player.web.request.RequestEditSence;
import com.Player.web.request.RequestEditSenceBody;
import com.Player.web.request.RequestFileDetail;
import com.Player.web.request.RequestFileDetailBody;
import com.Player.web.request.RequestFindPwd;
import com.Player.web.request.RequestFindPwdBody;
import com.Player.web.request.RequestGetDevcieLastVersion;
import com.Player.web.request.RequestGetDevcieLastVersionBody;
import com.Player.web.request.RequestGetDeviceCloudStorage;
import com.Player.web.request.RequestGetDeviceCloudStorageBody;
import com.Player.web.request.RequestGetDeviceHtmlMsg;
import com.Player.web.request.RequestGetDeviceHtmlMsgBody;
import com.Player.web.request.RequestGetDevicePayMsg;
import com.Player.web.request.RequestGetDevicePayMsgBody;
import com.Player.web.request.RequestGetDeviceShareInfo;
import com.Player.web.request.RequestGetDeviceShareInfoBody;
import com.Player.web.request.RequestGetServerList;
import com.Player.web.request.RequestGetServerListBody;
import com.Player.web.request.RequestLogin;
import com.Player.web.request.RequestLoginBody;
import com.Player.web.request.RequestLogout;
import com.Player.web.request.RequestLogoutBody;
import com.Player.web.request.RequestLogoutUserAccount;
import com.Player.web.request.RequestLogoutUserAccountBody;
import com.Player.web.request.RequestModifyDev;
import com.Player.web.request.RequestModifyDevBody;
import com.Player.web.request.RequestModifyDevBodyNum;
import com.Player.web.request.RequestModifyDevNum;
import com.Player.web.request.RequestModifyPwd;
import com.Player.web.request.RequestModifyPwdBody;
import com.Player.web.request.RequestPushSetting;
import com.Player.web.request.RequestPushSettingBody;
import com.Player.web.request.RequestQueryAlarm;
import com.Player.web.request.RequestQueryAlarmBody;
import com.Player.web.request.RequestQueryAlarmSetting;
import com.Player.web.request.RequestQueryAlarmSettingBody;
import com.Player.web.request.RequestQueryUserInfo;
import com.Player.web.request.RequestQueryUserInfoBody;
import com.Player.web.request.RequestRefreshSession;
import com.Player.web.request.RequestRegist;
import com.Player.web.request.RequestRegistBody;
import com.Player.web.request.RequestResetPassword;
import com.Player.web.request.RequestResetPasswordBody;
import com.Player.web.request.RequestSendEmailCode;
import com.Player.web.request.RequestSendEmailCodeBody;
import com.Player.web.request.RequestSendSMS;
import com.Player.web.request.RequestSendSMSBody;
import com.Player.web.request.RequestServer;
import com.Player.web.request.RequestServerBody;
import com.Player.web.request.RequestSetUserInfo;
import com.Player.web.request.RequestSetUserInfoBody;
import com.Player.web.request.SenceRoom;
import com.Player.web.request.scs.RequestLoginBodySCS;
import com.Player.web.request.scs.RequestLoginSCS;
import com.Player.web.request.scs.RequestRegistBodySCS;
import com.Player.web.request.scs.RequestRegistSCS;
import com.Player.web.request.scs.RequestResetPwdBodySCS;
import com.Player.web.request.scs.RequestResetPwdSCS;
import com.Player.web.request.scs.RequestServerBodySCS;
import com.Player.web.request.scs.RequestServerSCS;

import java.util.List;

/**
 * Holds no fields and is never instantiated by its own code. Every call creates fresh request,
 * body and header objects, so two messages never share a body or header. The requestId passed in
 * is copied as given and not checked for uniqueness; matching replies to requests by that id is up
 * to the caller.
 */
public class TextRequest {
    /**
     * 2.2.2.  请求分配节点
     *
     * @param client_id    客户端识别号，例如：android设备的IMEI号
     * @param client_type  客户类型 0,android,1,ios 3
     * @param custom_flag   唯一标识， 通过厂商分配的唯一识别码（项目分发网址可以找我们开通分配）
     * @param user_id  用户user_id， 如果是非0时， 不是无登录模式时
     * @param no_login_mode  是否是无登录模式， 0：是有登录模式， 1 ：无登录模式
     * @return
     */
    public static String getServer(int requestId,String user_id, String custom_flag,String client_id, int client_type,  int no_login_mode){
        // Node-allocation request built without any session id, so it can be sent before the user
        // has logged in. The javadoc's order of parameters differs from the signature: user_id and
        // custom_flag come before client_id here, and mixing up these string arguments still
        // compiles.
        RequestServer tem = new RequestServer();
        RequestServerBody b = new RequestServerBody();
        b.client_id = client_id;
        b.client_type = client_type;
        b.custom_flag = custom_flag;
        b.no_login_mode = no_login_mode;
        // Only the exact value 1 selects no-login mode. For no_login_mode = 1 the user_id argument
        // is ignored and the body gets AesEncryptionUtil.encryptUser(custom_flag, client_type,
        // client_id). For 0, or any other value such as 2, the caller's user_id is copied
        // unchanged.
        if(no_login_mode == 1){
            b.user_id = AesEncryptionUtil.encryptUser(custom_flag, client_type, client_id);
        }else{
            b.user_id = user_id;
        }
        // No session id is set on this header, unlike the session-bound builders further down.
        Header h = new Header();
        h.i  = requestId;
        h.v = ClientCore.CLIENT_MESSAGE_VERSION;
        tem.b = b;
        tem.h = h;
        return tem.toJsonString();
    }

    //自存储版本使用
    public static String getServerSCS(int requestId,String user_id, String custom_flag,String client_id, int client_type, int no_login_mode, String app_key ,String app_id){
        // Same body as getServer plus app_key and app_id, wrapped in the SCS request types; it
        // also sends no session id.
        RequestServerSCS tem = new RequestServerSCS();
        RequestServerBodySCS b = new RequestServerBodySCS();
        b.client_id = client_id;
        b.client_type = client_type;
        b.custom_flag = custom_flag;
        b.no_login_mode = no_login_mode;
        // Same rule as in getServer: only no_login_mode = 1 replaces user_id with the encrypted
        // value built from custom_flag, client_type and client_id.
        if(no_login_mode == 1){
            b.user_id = AesEncryptionUtil.encryptUser(custom_flag, client_type, client_id);
        }else{
            b.user_id = user_id;
        }
        b.app_key = app_key;
        b.app_id = app_id ;
        Header h = new Header();
        h.i  = requestId;
        h.v = ClientCore.CLIENT_MESSAGE_VERSION;
        tem.b = b;
        tem.h = h;
        return tem.toJsonString();
    }

    /**
     * 2.2.2.  自登录模式分配节点
     *
     * @param client_id    客户端识别号，例如：android设备的IMEI号
     * @param client_type  客户类型 0,android,1,ios 3
     * @param app_id   项目分发网址上申请的app-id
     * @return
     */
    public static String getServer1(int requestId, String app_id,String client_id, int client_type,String client_ver){
        // Fills only client_id, client_type, client_ver and app_id. custom_flag, user_id and
        // no_login_mode are left at whatever RequestServerBody holds after construction, and no
        // session id is attached.
        RequestServer tem = new RequestServer();
        RequestServerBody b = new RequestServerBody();
        b.client_id = client_id;
        b.client_type = client_type;
        b.client_ver = client_ver;
        b.app_id = app_id;



        Header h = new Header();
        h.i  = requestId;
        h.v = ClientCore.CLIENT_MESSAGE_VERSION;
        tem.b = b;
        tem.h = h;
        return tem.toJsonString();
    }
    /**
     *  2.2.7.  发送短信验证码
     *
     * @param type   短信类型 1注册 2修改密码  3找回密码 4绑定手机
     * @param phone_num  手机号
     * @param custom_flag   项目唯一识别号， 由项目分发网址上获得
     * @param phone_areacode  电话区号， 手机号前缀拼接， 例如中国的就是+86
     * @return
     */
    public static String sendSMS(int requestId, int type,String phone_num, String custom_flag,String phone_areacode){
        // The SMS type code and area code are passed through without checks. The request carries
        // no session, so it can be used during registration or password recovery before login.
        RequestSendSMS tem = new RequestSendSMS();
        RequestSendSMSBody b = new RequestSendSMSBody();
        b.type = type;
        b.phone_num = phone_num;
        b.custom_flag = custom_flag;
        b.phone_areacode = phone_areacode;
        Header h = new Header();
        h.i  = requestId;
        h.v = ClientCore.CLIENT_MESSAGE_VERSION;
        tem.b = b;
        tem.h = h;
        return tem.toJsonString();
    }



    /**
     * 2.2.3.  账号注册
     *
     * @param user_id    用户ID，目前可以是普通字符串
     * @param password   密码经过MD5加密的字符串
     * @param custom_flag  项目唯一识别号，由项目分发网址上获得
     * @param client_type  客户类型，0 是android, 1是ios，2是pc电脑, 3是手机web网页 3
     * @param client_id   客户端识别号，例如：android上设备的IMEI号
     * @param user_email  用户邮箱
     * @param user_name  用户角色 例如：xxx  1
     * @param user_phone   用户电话
     * @param user_id_card   用户身份证号 例如xxx 3
     * @param email_active   1.邮箱注册
     *                       2.数字验证码注册
     * @param client_lang   客户端语言,  0 中文， 1 英文  5
     * @param code    当前type对应的邮箱或者手机验证码
     * @return
     */
    public static String regist(int requestId,String user_id,String password, String custom_flag,
                                  int client_type,String client_id, String user_email, String user_name,
                                String user_phone, String user_id_card, int email_active,
                                int client_lang, String code){
        // The password argument is never stored directly. Every other field is copied as given,
        // including null or empty strings, and email_active and client_lang go through as plain
        // ints without range checks.
        RequestRegist tem = new RequestRegist();
        RequestRegistBody b = new RequestRegistBody();
        b.user_id = user_id;
        b.client_id = client_id;
        b.custom_flag = custom_flag;
        b.client_type = client_type;
        b.user_name = user_name;
        b.user_phone = user_phone;
        b.user_email = user_email;
        b.user_id_card = user_id_card;
        b.email_active = email_active;
        b.client_lang = client_lang;
        // The password is transformed by encryptPassword using custom_flag, client_type and
        // client_id, in that order. login and modifyPassword call it with the same argument order,
        // so a change here must be mirrored there or the three messages will derive different
        // values for the same password.
        b.user_passwd = AesEncryptionUtil.encryptPassword(custom_flag, client_type, client_id, password);
        b.code = code;



        Header h = new Header();
        h.i  = requestId;
        h.v = ClientCore.CLIENT_MESSAGE_VERSION;
        tem.b = b;
        tem.h = h;
        return tem.toJsonString();
    }

    /**
     * 2.2.4.  用户登录
     *
     * @param user_id   用户ID
     * @param password   密码经过MD5加密的字符串
     * @param custom_flag    项目唯一识别号
     * @param client_type   客户类型
     * @param client_id    客户端识别号
     * @param client_ver     客户端版本
     * @return
     */
    public static String login(int requestId,String user_id,String password, String custom_flag,int client_type,String client_id, String client_ver){
        // Login request without a session id, since a session does not exist yet.
        RequestLogin tem = new RequestLogin();
        RequestLoginBody b = new RequestLoginBody();
        b.user_id = user_id;
        b.client_id = client_id;
        b.custom_flag = custom_flag;
        b.client_type = client_type;
        b.client_ver = client_ver;
        // Same encryptPassword call shape as regist, with the same custom_flag, client_type and
        // client_id that are also written into the body above.
        b.user_passwd = AesEncryptionUtil.encryptPassword(custom_flag, client_type, client_id, password);
        Header h = new Header();
        h.i  = requestId;
        h.v = ClientCore.CLIENT_MESSAGE_VERSION;
        tem.b = b;
        tem.h = h;
        return tem.toJsonString();
    }


    /**
     * 2.2.6.  登出请求
     *
     * @param custom_flag    项目唯一识别号
     * @param client_type   客户类型
     * @param client_id    客户端识别号  111
     * @param client_token     推送token 222
     * @param disable_push   是否禁用 3333
     * @return
     */
    public static String logout(int requestId,String custom_flag,int client_type,String client_id, String client_token, int disable_push){
        // Logout request. Unlike login, it carries the current ClientCore.SESSION_ID, so it must
        // be built while that session id still holds the session being closed.
        RequestLogout tem = new RequestLogout();
        RequestLogoutBody b = new RequestLogoutBody();
        b.client_id = client_id;
        b.custom_flag = custom_flag;
        b.client_type = client_type;
        b.client_token = client_token;
        b.disable_push = disable_push;



        Header h = new Header();
        h.i  = requestId;
        h.v = ClientCore.CLIENT_MESSAGE_VERSION;
        h.s = ClientCore.SESSION_ID;
        tem.b = b;
        tem.h = h;
        return tem.toJsonString();
    }

    /**
     * 2.2.5. 修改密码, 修改密码时传userid 和 old_passwd, 找回密码时传userid 和verCode，
     * 说明旧密码和新密码都是MD5后的密码
     *
     * @param user_id    用户ID   11111
     * @param custom_flag   项目唯一识别号  22222
     * @param client_type   客户类型   33333
     * @param clientId    客户端识别号    4444
     * @param oldPassword   修改密码时必填，说明要验证旧密码是否正确5555
     * @param ver_code  邮件or短信验证码 66666
     * @param newPassword     新密码（MD5加密） 77777
     * @return
     */
    public static String modifyPassword(int requestId,String user_id, String custom_flag,int client_type, String clientId,String oldPassword,String ver_code,String newPassword){
        // Serves both modes described in the javadoc: change with old password, or recovery with
        // ver_code. The caller picks the mode by which of oldPassword and ver_code it supplies,
        // and the method does not check that one of them is present.
        RequestModifyPwd tem = new RequestModifyPwd();
        RequestModifyPwdBody b = new RequestModifyPwdBody();
        b.user_id = user_id;
        b.client_id = clientId;
        b.custom_flag = custom_flag;
        b.client_type = client_type;
        // oldPassword set to null or "" leaves old_passwd unset instead of encrypting an empty
        // value. For example, a recovery call passes "" here together with a ver_code.
        if(!TextUtils.isEmpty(oldPassword)){
            b.old_passwd = AesEncryptionUtil.encryptPassword(custom_flag, client_type, clientId, oldPassword);
        }
        b.ver_code = ver_code;
        // The new password is always encrypted, even if it is empty or null, since there is no
        // guard like the one above. clientId plays the same role as client_id in regist and login.
        b.new_passwd = AesEncryptionUtil.encryptPassword(custom_flag, client_type, clientId, newPassword);
        Header h = new Header();
        h.i  = requestId;
        h.v = ClientCore.CLIENT_MESSAGE_VERSION;
        h.s = ClientCore.SESSION_ID;
        tem.b = b;
        tem.h = h;
        return tem.toJsonString();
    }

    /**
     * 2.2.8.  重设密码
     *
     * @param user_id   uuid或者邮箱地址或者手机号
     * @param send_lang   发送邮件语言： 0中文 1英文
     * @return
     */
    public static String resetUserPassword(int requestId,String user_id,int send_lang){
        // Despite the method name, this builds a RequestFindPwd message with just user_id and
        // send_lang. No session id and no custom_flag are sent; compare sendEmailCode, which sends
        // both.
        RequestFindPwd tem = new RequestFindPwd();
        RequestFindPwdBody b = new RequestFindPwdBody();
        b.user_id = user_id;
        b.send_lang = send_lang;
        Header h = new Header();
        h.i  = requestId;
        h.v = ClientCore.CLIENT_MESSAGE_VERSION;

        tem.b = b;
        tem.h = h;
        return tem.toJsonString();
    }


    /**
     * 3.1.1.  节点列表
     *
     * @param parent_node_id   父节点id，如果为0，则返回根目录下文件夹列表
     * @param page_index   页号，从0开始
     * @param page_size   每页大小
     * @return
     */
    public static String nodeList(int requestId,String parent_node_id,int page_index,int page_size){
        // Paged listing of child nodes under a parent. page_index starts at 0 per the javadoc;
        // neither page value is range-checked here.
        RequestDevList tem = new RequestDevList();
        RequestDevListBody b = new RequestDevListBody();
        // TextUtils.isEmpty treats both null and "" as empty, so either becomes "0", the root. For
        // example, nodeList(id, null, 0, 20) sends parent_node_id "0", while "12" is sent as "12".
        b.parent_node_id = TextUtils.isEmpty(parent_node_id)?"0":parent_node_id;
        b.page_index = page_index;
        b.page_size = page_size;
        Header h = new Header();
        h.i  = requestId;
        h.s = ClientCore.SESSION_ID;
        h.v = ClientCore.CLIENT_MESSAGE_VERSION;
        tem.b = b;
        tem.h = h;
        return tem.toJsonString();
    }

    /**
     * 3.1.1.  新增节点
     *
     * @param parent_node_id   父节点id，如果为0，则添加到根目录下
     * @param conn_mode   连接方式  1 直连， 0穿透 2.2.10.2   conn_mode连接方式（*为必填字段）
     * @param custom_param   自定义参数
     * @param dev_addr    IP或域名
     * @param dev_passwd    设备密码
     * @param dev_ch_num    设备通道数目
     * @param dev_ch_no   设备通道号
     * @param dev_port     填入设备端口
     * @param dev_stream_no     设备码流号
     * @param dev_umid    设备UMID，由连接方式决定
     * @param dev_user     设备用户名
     * @param limit_appid    app-id限制， 例如添加的时候限制只能项目分发的app-id才能唤醒设备设备需要唤醒，可选
     * @param node_name    被编辑的节点名称
     * @param node_type   0：加密狗，1：摄像头，2：存储设备，3：大屏，4：灯光，5：中控 8：rtsp针孔摄像头 100目录(移动端判断是否是设备还是目录) 节点类型
     * @param only_umid    仅添加umid，不连接,  可选
     * @param sub_names    子列表，用于逗号分隔确认子目录名称 只有目录才存在，可选
     * @param vendor_id    厂商类型,  2：ENC, 7：恒德艾普，9：摄像头， type是3级联的设备与vendor_id关系
     * @return
     */
    public static String addNodeInfo(int requestId, String parent_node_id, int node_type, String node_name, int conn_mode, int vendor_id, String dev_umid, String dev_addr, int dev_port, String dev_user, String dev_passwd, int dev_ch_num, int dev_ch_no, int dev_stream_no, int dev_type, List<String> sub_names, int only_umid, int limit_appid, String custom_param){
        // Takes nineteen positional parameters, several of them adjacent ints (conn_mode,
        // vendor_id, dev_port, dev_ch_num, dev_ch_no, dev_stream_no, dev_type, only_umid,
        // limit_appid), so swapped arguments compile without complaint. dev_type and custom_param
        // are copied as given, and sub_names may be null.
        RequestAddDev tem = new RequestAddDev();
        RequestAddDevBody b = new RequestAddDevBody();
        // Same empty-to-"0" rule as nodeList: a null or "" parent places the new node at the root.
        b.parent_node_id = TextUtils.isEmpty(parent_node_id)?"0":parent_node_id;
        b.node_type = node_type;
        b.node_name  = node_name;
        b.conn_mode = conn_mode;
        b.vendor_id = vendor_id;
        b.dev_umid = dev_umid;
        b.dev_addr = dev_addr;
        b.dev_port = dev_port;
        b.dev_user = dev_user;
        b.dev_passwd = dev_passwd;
        b.dev_ch_num = dev_ch_num;
        b.dev_ch_no = dev_ch_no;
        b.dev_stream_no = dev_stream_no;
        b.dev_type = dev_type;
        b.sub_names = sub_names;
        b.only_umid = only_umid;
        b.limit_appid = limit_appid;
        b.custom_param = custom_param;
        Header h = new Header();
        h.i  = requestId;
        h.s = ClientCore.SESSION_ID;
        h.v = ClientCore.CLIENT_MESSAGE_VERSION;
        tem.b = b;
        tem.h = h;
        return tem.toJsonString();
    }

    /**
     * 3.1.1.  删除节点
     *
     * @param node_id   节点的id
     * @param node_type   节点类型， 0,  表示文件夹， 1表示设备
     * @param id_type   id类型， 0， umid，  1设备ID
     * @param dev_type   设备类型若是网关类型， 0是加密狗类型 1,摄像头 2,存储设备 3,大屏 dev_type设备类型
     * @param share_sou   原始用户  可选
     * @param share_to    接收分享用户的user_id 可选
     * @return
     */
    public static String deleteNodeInfo(int requestId, String node_id,  int node_type, int id_type, int dev_type,String share_sou,String share_to){
        // Deletes one node by node_id. deleteNodeInfos has the same shape but sends an array in
        // node_ids instead. share_sou and share_to are optional per the javadoc and are copied
        // even when null.
        RequestDeleteDev tem = new RequestDeleteDev();
        RequestDeleteDevBody b = new RequestDeleteDevBody();
        b.node_id = node_id;
        b.node_type = node_type;
        b.id_type = id_type;
        b.dev_type = dev_type;
        b.share_to  =share_to;
        b.share_sou = share_sou;
        Header h = new Header();
        h.i  = requestId;
        h.s = ClientCore.SESSION_ID;
        h.v = ClientCore.CLIENT_MESSAGE_VERSION;
        tem.b = b;
        tem.h = h;
        return tem.toJsonString();
    }

    /**
     * 3.1.1.  编辑节点（编辑节点时不允许修改节点名称）
     *
     * @param node_id   被编辑的节点id
     * @param node_name   被编辑的节点名称
     * @param node_type   节点类型 0，文件夹 1，设备 100目录(移动端判断是否是设备还是目录)
     * @param vendor_id     厂商类型
     * @param dev_umid     设备UMID
     * @param dev_addr      IP或域名
     * @param dev_port     填入设备端口，是端口号
     * @param dev_user    设备用户名
     * @param dev_passwd     设备密码
     * @param dev_ch_no    设备通道号
     * @param dev_stream_no     设备码流号
     * @param custom_param    自定义参数，未来接口, 字符串，长度256
     * @param id_type    设备ID类型 0,表示当前是umid， 1,设备ID
     * @return
     */
    public static String modifyNodeInfo(int requestId,String node_id, String node_name, int node_type, int id_type,int vendor_id, String dev_umid, String dev_addr, int dev_port, String dev_user, String dev_passwd, int dev_ch_no, int dev_stream_no, String custom_param,int update_channelname){
        // Unlike addNodeInfo, this sends no parent_node_id or dev_ch_num, and node_id is not
        // defaulted when empty. update_channelname is an extra int not described in the javadoc
        // and is copied unchanged.
        RequestModifyDev tem = new RequestModifyDev();
        RequestModifyDevBody b = new RequestModifyDevBody();
        b.node_type = node_type;
        b.id_type  = id_type;
        b.vendor_id = vendor_id;
        b.node_id = node_id;
        b.dev_addr = dev_addr;
        b.node_name = node_name;
        b.dev_umid = dev_umid;
        b.dev_port = dev_port;
        b.dev_user = dev_user;
        b.dev_passwd = dev_passwd;
        b.dev_ch_no = dev_ch_no;
        b.dev_stream_no = dev_stream_no;
        b.custom_param = custom_param;
        b.update_channelname = update_channelname;
        Header h = new Header();
        h.i  = requestId;
        h.s = ClientCore.SESSION_ID;
        h.v = ClientCore.CLIENT_MESSAGE_VERSION;
        tem.b = b;
        tem.h = h;
        return tem.toJsonString();
    }

    /**
     * 2.2.9.  获取域名列表
     *
     * @param custom_flag    项目flag
     * @param client_lang     客户端语言
     * @return
     */
    public static String getServerList(int requestId,String custom_flag,int client_lang){
        // Fetches the domain list using only custom_flag and client_lang, with no session, so it
        // can run before allocation or login.
        RequestGetServerList tem = new RequestGetServerList();
        RequestGetServerListBody b = new RequestGetServerListBody();
        b.custom_flag = custom_flag;
        b.client_lang = client_lang;
        Header h = new Header();
        h.i  = requestId;
        h.v = ClientCore.CLIENT_MESSAGE_VERSION;
        tem.b = b;
        tem.h = h;
        return tem.toJsonString();
    }

    /**
     * 6.3.1.  查询报警记录
     *
     * @param page_index    分页数
     * @param page_size     分页大小
     * @param sort     排序  0升序   1倒序
     * @param user_id     用户user_id
     * @param dev_id     设备的id
     * @param alarm_events     报警事件类型
     * @param start_time     报警开始时间
     * @param end_time     报警结束时间
     * @param client_id     设备唯一id
     * @param custom_flag     项目唯一标志
     * @param client_type    客户端类型
     * @param noLoginMode   是否非登录模式， true:非登录模式   false： 登录模式
     * @return
     */
    public static String queryAlarm(int requestId,int page_index, int page_size, String sort, String user_id, String dev_id,int[] alarm_events, String start_time, String end_time, String custom_flag,int client_type, String client_id, boolean noLoginMode ){
        // sort is a String here even though the javadoc describes 0 and 1; the caller supplies the
        // text form. A null alarm_events array or null time bounds are copied as null.
        RequestQueryAlarm tem = new RequestQueryAlarm();
        RequestQueryAlarmBody b = new RequestQueryAlarmBody();
        b.page_index = page_index;
        b.page_size = page_size;
        b.sort = sort;
        b.user_id = user_id;
        b.dev_id = dev_id;
        b.alarm_events = alarm_events;
        b.start_time = start_time;
        b.end_time = end_time;
        b.client_id = client_id;
        b.custom_flag = custom_flag;
        b.client_type = client_type;
        // The boolean becomes 1 for true and 0 for false, the same mapping used by deleteAlarm,
        // queryAlarmSettings, alarmSettings and setUserPush.
        b.no_login_mode = noLoginMode?1:0;
        Header h = new Header();
        h.i  = requestId;
        h.v = ClientCore.CLIENT_MESSAGE_VERSION;
        h.s = ClientCore.SESSION_ID;
        tem.b = b;
        tem.h = h;
        return tem.toJsonString();
    }

    /**
     * 6.3.2.  删除报警记录
     *
     * @param alarm_id     报警id
     * @param alarm_ids     多个报警id
     * @param user_id     用户user_id
     * @param dev_id     设备的id
     * @param alarm_events     报警事件类型
     * @param start_time     报警开始时间
     * @param end_time     报警结束时间
     * @param client_id     设备唯一id
     * @param custom_flag     项目唯一标志
     * @param client_type     客户端类型
     * @param noLoginMode   是否非登录模式， true:非登录模式   false： 登录模式
     * @return
     */
    public static String deleteAlarm(int requestId, String alarm_id, String[] alarm_ids, String user_id, String dev_id, int[] alarm_events, String start_time, String end_time, String custom_flag,int client_type, String client_id,boolean noLoginMode){
        // Both alarm_id and alarm_ids are written, so the caller decides which one to fill and
        // passes null for the other. The filter fields mirror queryAlarm, so the same user,
        // device, event and time values select the same records in both.
        RequestDeleteAlarm tem = new RequestDeleteAlarm();
        RequestDeleteAlarmBody b = new RequestDeleteAlarmBody();
        b.alarm_ids = alarm_ids;
        b.alarm_id = alarm_id;
        b.user_id = user_id;
        b.dev_id = dev_id;
        b.alarm_events = alarm_events;
        b.start_time = start_time;
        b.end_time = end_time;
        b.client_id = client_id;
        b.custom_flag = custom_flag;
        b.client_type = client_type;
        b.no_login_mode = noLoginMode?1:0;
        Header h = new Header();
        h.i  = requestId;
        h.v = ClientCore.CLIENT_MESSAGE_VERSION;
        h.s = ClientCore.SESSION_ID;
        tem.b = b;
        tem.h = h;
        return tem.toJsonString();
    }

    /**
     * 6.3.1.  查询报警推送设置
     *
     * @param dev_id     设备的id
     * @param client_id     客户端唯一识别号
     * @param client_type     客户端类型
     * @param custom_flag    项目唯一标志
     * @param noLoginMode   是否非登录模式， true:非登录模式   false： 登录模式
     * @return
     */
    public static String queryAlarmSettings(int requestId, String client_id, int client_type, Object dev_id,String custom_flag, boolean noLoginMode){
        // dev_id is typed Object and stored as received, so a string id, an array or a list all
        // pass through to serialisation unchanged.
        RequestQueryAlarmSetting tem = new RequestQueryAlarmSetting();
        RequestQueryAlarmSettingBody b = new RequestQueryAlarmSettingBody();
        b.dev_id = dev_id;
        b.client_id = client_id;
        b.client_type = client_type;
        b.custom_flag = custom_flag;
        b.no_login_mode = noLoginMode?1:0;
        Header h = new Header();
        h.i  = requestId;
        h.v = ClientCore.CLIENT_MESSAGE_VERSION;
        h.s = ClientCore.SESSION_ID;
        tem.b = b;
        tem.h = h;
        return tem.toJsonString();
    }

    /**
     * 6.3.1.  报警推送设置
     *
     * @param opcode     1添加或者修改 2删除设备
     * @param client_id     客户端唯一识别号
     * @param client_type     客户端类型， 1为android 0为ios
     * @param notify_type     推送类型0，邮件，1短信，2，email&短信
     * @param notify_param     推送参数， email为邮件地址，移动为手机号
     * @param alarm_events     推送事件， 数组：以[]为形式的字符串数组
     * @param disable_notify     是否开启推送。0开启 1不开启， 对当前设备有效
     * @param custom_flag    项目唯一标志
     * @param noLoginMode   是否非登录模式， true:非登录模式   false： 登录模式
     * @param no_login_devs   摄像头和umid数组
     * @param devs    设备id集合
     * @return
     */
    public static String alarmSettings(int requestId, int opcode, String client_id, int client_type,int notify_type, String notify_param,int[] alarm_events,int disable_notify, String custom_flag, boolean noLoginMode, P2pConnectInfo[] no_login_devs,String... devs){
        // devs is a varargs parameter: calling with no trailing device ids gives an empty array
        // rather than null, while no_login_devs is passed explicitly and may be null.
        RequestAlarmSetting tem = new RequestAlarmSetting();
        RequestAlarmSettingBody b = new RequestAlarmSettingBody();
        b.opcode = opcode;
        b.alarm_events = alarm_events;
        b.notify_type = notify_type;
        b.notify_param = notify_param;
        b.disable_notify = disable_notify;
        b.client_id = client_id;
        b.client_type = client_type;
        b.custom_flag = custom_flag;
        b.no_login_mode = noLoginMode?1:0;
        // Exactly one device collection is sent. With noLoginMode true only no_login_devs is set
        // and any devs arguments are dropped; with false only devs is set and no_login_devs is
        // ignored.
        if(noLoginMode){
            b.no_login_devs = no_login_devs;
        }else{
            b.devs = devs;
        }

        Header h = new Header();
        h.i  = requestId;
        h.v = ClientCore.CLIENT_MESSAGE_VERSION;
        h.s = ClientCore.SESSION_ID;
        tem.b = b;
        tem.h = h;
        return tem.toJsonString();
    }



    /**
     * 7.2.1.  推送配置
     *
     * @param enable_push   是否开启推送。0开启 1不开启
     * @param client_id     客户程序产生的唯一id
     * @param client_type  客户类型 0,android,1,ios
     * @param client_lang   客户端语言：中文(0)，英文(1) 客户推送用的语言， 0为中文， 1为英文
     * @param client_token     通知推送的token，例如：小米推送的regid，手机端通知推送系统产生
     * @param custom_flag     用户组唯一标识， 通过厂商分配的唯一识别码（项目分发网址可以找我们开通分配）
     * @param disable_push_other_users    是否禁止同类型其他用户收推送    0 不禁止 1 禁止
     * @param unread_count    未读数, android可以不传unread_count,IOS需要传此参数
     * @param no_login_mode        非登录模式
     * @param param_type        推送参数类型（0，邮件，1短信，2，摄像头，内容为摄像头名称，注意该摄像头必须存在于账户下，若存在多个重名摄像头，则推送前缀信息），有登录模式可以不用传
     * @param param_content     推送参数值，根据参数类型来存储对应参数，有登录模式可以不用传，当param_content为摄像头id时，则以参数3为主，否则以参数4为主
     * @param platform_flag    推送厂家，创建项目时指定
     * @return
     */
    public static String setUserPush(int requestId, int enable_push,String client_id,int client_type,int client_lang,String client_token,String custom_flag,int disable_push_other_users,int unread_count, boolean no_login_mode ,String param_type,String param_content,String platform_flag){
        // Every argument is copied as given. param_type and param_content are Strings even though
        // the javadoc describes numeric type codes, and unread_count is always written, including
        // 0.
        RequestPushSetting tem = new RequestPushSetting();
        RequestPushSettingBody b = new RequestPushSettingBody();
        b.client_lang = client_lang;
        b.client_token = client_token;
        b.custom_flag = custom_flag;
        b.disable_push_other_users = disable_push_other_users;
        b.enable_push = enable_push;
        b.client_id = client_id;
        b.client_type = client_type;
        b.unread_count = unread_count;
        // Same true-to-1, false-to-0 mapping as the alarm builders.
        b.no_login_mode = no_login_mode?1:0;
        b.param_type = param_type;
        b.param_content = param_content;
        b.platform_flag = platform_flag;
        Header h = new Header();
        h.i  = requestId;
        h.v = ClientCore.CLIENT_MESSAGE_VERSION;
        h.s = ClientCore.SESSION_ID;
        tem.b = b;
        tem.h = h;
        return tem.toJsonString();
    }



    /**
     * 2.2.13.  其他接口
     *
     * @return
     */
    public static String commonRequest(int requestId){
        // Sends only a header carrying the requestId, version and ClientCore.SESSION_ID; no body
        // is assigned. getRooms and getSences build exactly the same message, so for the same
        // requestId all three return the same JSON.
        RequestCommon tem = new RequestCommon();
        Header h = new Header();
        h.i  = requestId;
        h.v = ClientCore.CLIENT_MESSAGE_VERSION;
        h.s = ClientCore.SESSION_ID;
        tem.h = h;
        return tem.toJsonString();
    }

    /**
     * 4.1.1.  获取设备离线状态
     *
     * @param custom_flag   项目唯一标识， 通过厂商分配的唯一识别码（项目分发网址可以找我们开通分配）
     * @param devs  传要设备的MRU数组
     * @return
     */
    public static String getDevState(int requestId, String custom_flag,int need_arm_state, List<String> devs){
        // need_arm_state is copied as given; getDevStateContent builds the same RequestDevState
        // but leaves that field unset.
        RequestDevState tem = new RequestDevState();
        RequestDevStateBody b = new RequestDevStateBody();
        b.custom_flag = custom_flag;
        b.devs = devs;
        b.need_arm_state = need_arm_state;

        Header h = new Header();
        h.i  = requestId;
        h.v = ClientCore.CLIENT_MESSAGE_VERSION;
        h.s = ClientCore.SESSION_ID;
        tem.h = h;
        tem.b = b;
        return tem.toJsonString();
    }

    /**
     * 2.2.11.  轮播图
     *
     * @param client_id   客户端id   111
     * @param client_type   客户端类型    222
     * @param custom_flag   项目唯一标识， 通过厂商分配的唯一识别码（项目分发网址可以找我们开通分配）   333
     * @return
     */
    public static String getBanner(int requestId, String client_id, int client_type,  String custom_flag){
        // Banner request with the client identity and custom_flag, stamped with the current
        // session id.
        RequestBanner tem = new RequestBanner();
        RequestBannerBody b = new RequestBannerBody();
        b.custom_flag = custom_flag;
        b.client_id = client_id;
        b.client_type = client_type;

        Header h = new Header();
        h.i  = requestId;
        h.v = ClientCore.CLIENT_MESSAGE_VERSION;
        h.s = ClientCore.SESSION_ID;
        tem.h = h;
        tem.b = b;
        return tem.toJsonString();
    }

    /**
     * 2.2.11.  重设密码协议内容
     *
     * @param user_id   用户uuid或者邮箱地址或者手机号
     * @param client_id   客户端id
     * @return
     */
    public static String resetPasswordContent(int requestId, String user_id, String client_id){
        // Carries ClientCore.SESSION_ID, unlike resetUserPassword, so it reflects whatever session
        // value is current when it is built, even before login.
        RequestResetPassword tem = new RequestResetPassword();
        RequestResetPasswordBody b = new RequestResetPasswordBody();
        b.user_id = user_id;
        b.client_id = client_id;

        Header h = new Header();
        h.i  = requestId;
        h.v = ClientCore.CLIENT_MESSAGE_VERSION;
        h.s = ClientCore.SESSION_ID;
        tem.h = h;
        tem.b = b;
        return tem.toJsonString();
    }


    /**
     * 4.1.1.  获取设备状态内容
     *
     * @param custom_flag   项目唯一标识， 通过厂商分配的唯一识别码（项目分发网址可以找我们开通分配）
     * @param devs  传要设备的MRU数组
     * @return
     */
    public static String getDevStateContent(int requestId, String custom_flag,List<String> devs){
        // Identical to getDevState except that need_arm_state is never assigned, so that field
        // keeps RequestDevStateBody's default.
        RequestDevState tem = new RequestDevState();
        RequestDevStateBody b = new RequestDevStateBody();
        b.custom_flag = custom_flag;
        b.devs = devs;

        Header h = new Header();
        h.i  = requestId;
        h.v = ClientCore.CLIENT_MESSAGE_VERSION;
        h.s = ClientCore.SESSION_ID;
        tem.h = h;
        tem.b = b;
        return tem.toJsonString();
    }

    /**
     * 7.1.1.  用户信息的获取
     *
     * @param user_id   用户ID，目前可以是普通字符串
     * @param client_id   客户端识别号
     * @param client_type   客户类型
     * @param custom_flag   项目唯一标识， 通过厂商分配的唯一识别码（项目分发网址可以找我们开通分配）
     * @return
     */
    public static String queryUserInfo(int requestId,String user_id,String custom_flag,int client_type,String client_id){
        // user_id is sent as given. No check ties it to the user of the current session.
        RequestQueryUserInfo tem = new RequestQueryUserInfo();
        RequestQueryUserInfoBody b = new RequestQueryUserInfoBody();
        b.user_id = user_id;
        b.client_id = client_id;
        b.client_type = client_type;
        b.custom_flag = custom_flag;

        Header h = new Header();
        h.i  = requestId;
        h.v = ClientCore.CLIENT_MESSAGE_VERSION;
        h.s = ClientCore.SESSION_ID;
        tem.h = h;
        tem.b = b;
        return tem.toJsonString();
    }

    /**
     * 2.2.10.1.  修改设备通道
     *
     * @param node_id   节点id
     * @param dev_id    设备id
     * @param dev_ch_num    通道数
     * @return
     */
    public static String modifyNodeNum(int requestId, String node_id, String dev_id, int dev_ch_num){
        // Changes the channel count of one node. Both node_id and dev_id are sent, and dev_ch_num
        // is not range-checked.
        RequestModifyDevNum tem = new RequestModifyDevNum();
        RequestModifyDevBodyNum b = new RequestModifyDevBodyNum();
        b.dev_id = dev_id;
        b.node_id = node_id;
        b.dev_ch_num = dev_ch_num;
        Header h = new Header();
        h.i  = requestId;
        h.v = ClientCore.CLIENT_MESSAGE_VERSION;
        h.s = ClientCore.SESSION_ID;
        tem.b = b;
        tem.h = h;
        return tem.toJsonString();
    }

    /**
     * 3.1.1.  添加/删除/修改 共享设备
     *
     * @param opcode   opcode为0时添加设备，为1时删除设备，为2时修改设备
     * @param share_type    共享类型，0共享设备，1共享目录，2共享通道，3共享全部设备
     * @param node_ids    共享节点集合，当共享类型为0和1时必须，当共享类型为2时，支持整数索引范围，如1-3（1，2，3通道），3-5（3，4，5通道），0（表示不使用索引，需要单独设置dev_ch_num）
     * @param to_userid    被共享用户id
     * @param dev_rights    用户权限集合，右移为or操作，即1，2表示2的1次方+2的2次方
     * @return
     */
    public static String addShareDevice(int requestId, int opcode, int share_type, List<String> node_ids, String to_userid, List<Integer> dev_rights){
        // opcode and share_type are forwarded as given. dev_rights goes out as the list itself;
        // any bit combination the javadoc describes, such as 1 and 2 standing for 2^1 + 2^2 = 6,
        // is not computed here.
        RequestAddDeviceShareInfo tem = new RequestAddDeviceShareInfo();
        RequestAddDeviceShareInfoBody b = new  RequestAddDeviceShareInfoBody();
        b.node_ids = node_ids;
        b.opcode = opcode;
        b.dev_rights = dev_rights;
        b.to_userid = to_userid;
        b.share_type = share_type;
        Header h = new Header();
        h.i  = requestId;
        h.v = ClientCore.CLIENT_MESSAGE_VERSION;
        h.s = ClientCore.SESSION_ID;
        tem.h = h;
        tem.b = b;
        return tem.toJsonString();
    }

    /**
     * 3.1.1.  获得共享设备列表
     *
     * @param share_type    共享类型，0共享给我的设备（则获取原始用户，即share_sou列表），1我共享的设备（则获取被共享用户的列表，即to_userid）
     * @return
     */
    public static String getShareDeviceList(int requestId, int share_type){
        // Only share_type is sent. Its value selects the direction of the list, per the javadoc,
        // and is not validated here.
        RequestGetDeviceShareInfo tem = new RequestGetDeviceShareInfo();
        RequestGetDeviceShareInfoBody b = new  RequestGetDeviceShareInfoBody();
        b.share_type = share_type;
        Header h = new Header();
        h.i  = requestId;
        h.v = ClientCore.CLIENT_MESSAGE_VERSION;
        h.s = ClientCore.SESSION_ID;
        tem.h = h;
        tem.b = b;
        return tem.toJsonString();
    }

    /**
     * 上报协议
     * @param content
     * @param contact
     * @return
     */
    public static String addReport(int requestId, String content, String contact){
        // Sends free-text content and contact details under the current session.
        RequestAddAdvice tem = new RequestAddAdvice();
        RequestAddAdviceBody b = new  RequestAddAdviceBody();
        b.content = content;
        b.contact = contact;
        Header h = new Header();
        h.i  = requestId;
        h.v = ClientCore.CLIENT_MESSAGE_VERSION;
        h.s = ClientCore.SESSION_ID;
        tem.h = h;
        tem.b = b;
        return tem.toJsonString();
    }

    /**
     * 新增房间
     * @param name
     * @param img
     * @param link_ids
     * @return
     */
    public static String addRoom(int requestId,String name ,String img ,List<String> link_ids){
        // link_ids is assigned as the caller's list, so it may be null or empty. editRoom takes
        // the same fields plus the room id.
        RequestAddRoom tem = new RequestAddRoom();
        RequestAddRoomBody b = new  RequestAddRoomBody();
        b.name = name;
        b.img = img;
        b.link_ids = link_ids;
        Header h = new Header();
        h.i  = requestId;
        h.v = ClientCore.CLIENT_MESSAGE_VERSION;
        h.s = ClientCore.SESSION_ID;
        tem.h = h;
        tem.b = b;
        return tem.toJsonString();
    }

    /**
     * 新增场景
     * @param name
     * @param img
     * @param scene_items
     * @return
     */
    public static String addSence(int requestId, String name ,String img ,List<SenceRoom> scene_items){
        // Same shape as addRoom, but the items are SenceRoom entries under scene_items rather than
        // plain id strings.
        RequestAddSence tem = new RequestAddSence();
        RequestAddSenceBody b = new  RequestAddSenceBody();
        b.img = img;
        b.name = name;
        b.scene_items = scene_items;
        Header h = new Header();
        h.i  = requestId;
        h.v = ClientCore.CLIENT_MESSAGE_VERSION;
        h.s = ClientCore.SESSION_ID;
        tem.h = h;
        tem.b = b;
        return tem.toJsonString();
    }

    /**
     * 获取房间
     * @return
     */
    public static String getRooms(int requestId){
        // Produces the same header-only message as commonRequest and getSences.
        RequestCommon tem = new RequestCommon();
        Header h = new Header();
        h.i  = requestId;
        h.v = ClientCore.CLIENT_MESSAGE_VERSION;
        h.s = ClientCore.SESSION_ID;
        tem.h = h;

        return tem.toJsonString();
    }

    /**
     * 获取场景
     * @return
     */
    public static String getSences(int requestId){
        // Header-only, like getRooms; the two are told apart only by the requestId the caller
        // chooses.
        RequestCommon tem = new RequestCommon();
        Header h = new Header();
        h.i  = requestId;
        h.v = ClientCore.CLIENT_MESSAGE_VERSION;
        h.s = ClientCore.SESSION_ID;
        tem.h = h;
        return tem.toJsonString();
    }

    /**
     * 删除房间
     * @param ids
     * @return
     */
    public static String deleteRooms(int requestId,List<String> ids){
        // Sends the room ids to delete as one list; an empty list is sent as is.
        RequestDeleteRooms tem = new RequestDeleteRooms();
        RequestDeleteRoomsBody b = new  RequestDeleteRoomsBody();
        b.ids = ids;
        Header h = new Header();
        h.i  = requestId;
        h.v = ClientCore.CLIENT_MESSAGE_VERSION;
        h.s = ClientCore.SESSION_ID;
        tem.h = h;
        tem.b = b;
        return tem.toJsonString();
    }

    /**
     * 删除场景
     * @param ids
     * @return
     */
    public static String deleteSences(int requestId,List<String> ids){
        // Builds the same RequestDeleteRooms and RequestDeleteRoomsBody types as deleteRooms, so
        // for the same arguments both methods return identical JSON.
        RequestDeleteRooms tem = new RequestDeleteRooms();
        RequestDeleteRoomsBody b = new  RequestDeleteRoomsBody();
        b.ids = ids;
        Header h = new Header();
        h.i  = requestId;
        h.v = ClientCore.CLIENT_MESSAGE_VERSION;
        h.s = ClientCore.SESSION_ID;
        tem.h = h;
        tem.b = b;
        return tem.toJsonString();
    }

    /**
     * 编辑房间
     * @param name
     * @param img
     * @param link_ids
     * @return
     */
    public static String editRoom(int requestId,String id,String name ,String img ,List<String> link_ids){
        // Same body as addRoom plus id, which names the room being edited.
        RequestEditRoom tem = new RequestEditRoom();
        RequestEditRoomBody b = new  RequestEditRoomBody();
        b.id = id;
        b.name = name;
        b.img = img;
        b.link_ids = link_ids;
        Header h = new Header();
        h.i  = requestId;
        h.v = ClientCore.CLIENT_MESSAGE_VERSION;
        h.s = ClientCore.SESSION_ID;
        tem.h = h;
        tem.b = b;
        return tem.toJsonString();
    }

    /**
     * 编辑场景
     * @param name
     * @param img
     * @param scene_items
     * @return
     */
    public static String editSence(int requestId,String id,String name ,String img ,List<SenceRoom> scene_items){
        // Same body as addSence plus id, which names the scene being edited.
        RequestEditSence tem = new RequestEditSence();
        RequestEditSenceBody b = new  RequestEditSenceBody();
        b.img = img;
        b.name = name;
        b.scene_items = scene_items;
        b.id = id;
        Header h = new Header();
        h.i  = requestId;
        h.v = ClientCore.CLIENT_MESSAGE_VERSION;
        h.s = ClientCore.SESSION_ID;
        tem.h = h;
        tem.b = b;
        return tem.toJsonString();
    }

    /**
     * 7.1.2.  用户信息的设置
     *
     * @param client_id  客户端唯一识别号
     * @param client_type  客户端类型
     * @param custom_flag  项目唯一标志
     * @param user_email   邮箱
     * @param user_name    用户名
     * @param user_phone   手机号
     * @param img          头像
     */
    public static String editUserInfo(int requestId, String client_id, int client_type, String custom_flag,String user_email,String user_name,String user_phone,String img,String telephone,String sex,String address,String birth_time,String online_duration){
        // Beyond the fields in the javadoc it also copies telephone, sex, address, birth_time and
        // online_duration, all as strings. Nothing is skipped when null, so every field is
        // assigned, null or not.
        RequestSetUserInfo tem = new RequestSetUserInfo();
        RequestSetUserInfoBody b = new  RequestSetUserInfoBody();
        b.client_id = client_id;
        b.client_type = client_type;
        b.custom_flag = custom_flag;
        b.user_email = user_email;
        b.user_name = user_name;
        b.user_phone = user_phone;
        b.img = img;
        b.telephone = telephone;
        b.sex = sex;
        b.address = address;
        b.online_duration = online_duration;
        b.birth_time = birth_time;
        Header h = new Header();
        h.i  = requestId;
        h.v = ClientCore.CLIENT_MESSAGE_VERSION;
        h.s = ClientCore.SESSION_ID;
        tem.h = h;
        tem.b = b;
        return tem.toJsonString();
    }

    /**
     * 2.2.12 获取设备最新版本
     *
     * @param  enter_id   客户端版本的app id
     * @param  model   类型（Android，iOS）
     * @param  client_lang  客户端语言
     * @return
     */
    public static String getDeviceLastVersion(int requestId,String enter_id,String model,int client_lang){
        // Version lookup keyed by enter_id and model. It is still sent with the current session
        // id.
        RequestGetDevcieLastVersion tem = new RequestGetDevcieLastVersion();
        RequestGetDevcieLastVersionBody b = new  RequestGetDevcieLastVersionBody();
        b.enter_id = enter_id;
        b.model = model;
        b.client_lang = client_lang;
        Header h = new Header();
        h.i  = requestId;
        h.v = ClientCore.CLIENT_MESSAGE_VERSION;
        h.s = ClientCore.SESSION_ID;
        tem.h = h;
        tem.b = b;
        return tem.toJsonString();
    }

    /**
     * 2.3.2 获取用户的付费信息
     *
     * @param  devs   需要查询的设备数组
     * @return
     */
    public static String getDevicePayMessage(int requestId,List<String> devs){
        // Sends only the list of device ids to look up; null or empty lists are copied unchanged.
        RequestGetDevicePayMsg tem = new RequestGetDevicePayMsg();
        RequestGetDevicePayMsgBody b = new  RequestGetDevicePayMsgBody();
        b.devs = devs;
        Header h = new Header();
        h.i  = requestId;
        h.v = ClientCore.CLIENT_MESSAGE_VERSION;
        h.s = ClientCore.SESSION_ID;
        tem.h = h;
        tem.b = b;
        return tem.toJsonString();
    }

    /**
     * 2.3.3 获取设备云存查询内容
     *
     * @param  cameras   需要查询的云存摄像头
     * @param  page_index   当前页bscs
     * @param  page_size  每页多少
     * @param  create_mode  创建模式，0  为定时存储 1为报警存储
     * @param  alarm_event  报警类型， 是摄像头内置的报警类型
     * @param  start_time   次开始时间，UTC时间
     * @param  end_time    此结束时间，UTC时间
     * @return
     */
    public static String getDeviceCloudStorageMessage(int requestId,List<RequestGetDeviceCloudStorageBody.camera> cameras,int page_index,int page_size,int create_mode,int alarm_event,String start_time,String end_time){
        // Start and end times are strings described as UTC in the javadoc and are not parsed here.
        // create_mode and alarm_event pass through as plain ints.
        RequestGetDeviceCloudStorage tem = new RequestGetDeviceCloudStorage();
        RequestGetDeviceCloudStorageBody b = new  RequestGetDeviceCloudStorageBody();
        b.cameras = cameras;
        b.alarm_event = alarm_event;
        b.page_index = page_index;
        b.page_size = page_size;
        b.create_mode = create_mode;
        b.start_time = start_time;
        b.end_time = end_time;
        Header h = new Header();
        h.i  = requestId;
        h.v = ClientCore.CLIENT_MESSAGE_VERSION;
        h.s = ClientCore.SESSION_ID;
        tem.h = h;
        tem.b = b;
        return tem.toJsonString();
    }

    /**
     * 2.3.3 获取dev.amazonaws返回的html内容
     *
     * @param  key   通道id
     * @param  dev_id   设备id
     * @param  user_id  用户id
     * @param  user_passwd   用户密码
     * @param  expire_time  html过期时间
     * @param  channel  掐通道号count(d) count=local_ch_tot
     * @param  stream    子码流
     * @return
     */
    public static String getDeviceHtmlMessage(int requestId,String key,String dev_id,String user_id,String user_passwd,int channel,int expire_time,int stream){
        // The signature order is channel, expire_time, stream, which differs from the javadoc
        // order; all three are ints, so swapped arguments compile silently. user_passwd is copied
        // to the body exactly as received.
        RequestGetDeviceHtmlMsg tem = new RequestGetDeviceHtmlMsg();
        RequestGetDeviceHtmlMsgBody b = new  RequestGetDeviceHtmlMsgBody();
        b.key = key;
        b.dev_id = dev_id;
        b.channel = channel;
        b.stream = stream;
        b.user_id = user_id;
        b.user_passwd = user_passwd;
        b.expire_time = expire_time;
        Header h = new Header();
        h.i  = requestId;
        h.v = ClientCore.CLIENT_MESSAGE_VERSION;
        h.s = ClientCore.SESSION_ID;
        tem.h = h;
        tem.b = b;
        return tem.toJsonString();
    }



    /**
     * Bulk form of deleteNodeInfo: it fills node_ids with the array and leaves node_id unset,
     * while node_type, id_type and dev_type apply to every id in the array.
     */
    public static String deleteNodeInfos(int requestId, String[] node_ids,  int node_type, int id_type, int dev_type,String share_sou,String share_to){
        RequestDeleteDev tem = new RequestDeleteDev();
        RequestDeleteDevBody b = new RequestDeleteDevBody();
        b.node_ids = node_ids;
        b.node_type = node_type;
        b.id_type = id_type;
        b.dev_type = dev_type;
        b.share_to  =share_to;
        b.share_sou = share_sou;
        Header h = new Header();
        h.i  = requestId;
        h.s = ClientCore.SESSION_ID;
        h.v = ClientCore.CLIENT_MESSAGE_VERSION;
        tem.b = b;
        tem.h = h;
        return tem.toJsonString();
    }

    /**
     * Generic wrapper: any body object is attached as is. The session id comes from
     * ClientCoreSCS.SESSION_ID rather than ClientCore.SESSION_ID, although the version still comes
     * from ClientCore, so a session stored only on one of the two is not visible to the other's
     * builders.
     */
    public static String buildCommonRequest(int requestId, Object body){
        RequestCommon data = new  RequestCommon();
        Header head = new Header();
        head.i = requestId;
        head.s = ClientCoreSCS.SESSION_ID;
        head.v = ClientCore.CLIENT_MESSAGE_VERSION;
        data.b = body;
        data.h = head;

        return data.toJsonString();
    }

    /**
     * 自存储 2.2.4.  用户登录
     *
     * @param user_id   用户ID
     * @param password   密码经过MD5加密的字符串
     * @param custom_flag    项目唯一识别号
     * @param client_type   客户类型
     * @param client_id    客户端识别号
     * @param client_ver     客户端版本
     * @return
     */
    public static String loginSCS(int requestId,String user_id,String password, String custom_flag,int client_type,String client_id, String client_ver,String app_id,int client_lang,String app_key){
        // SCS login. It adds app_id, app_key and client_lang to the login fields and, like login,
        // sends no session id.
        RequestLoginSCS tem = new RequestLoginSCS();
        RequestLoginBodySCS b = new RequestLoginBodySCS();
        b.user_id = user_id;
        b.client_id = client_id;
        b.custom_flag = custom_flag;
        b.client_type = client_type;
        b.client_ver = client_ver;
        // The SCS variant derives the transformed password from user_id and password only, so
        // custom_flag, client_type and client_id play no part. registSCS and resetPwdSCS use the
        // same call, keeping all three consistent for one user_id.
        b.user_passwd = AesEncryptionUtil.encryptPasswordSCS(user_id,password);
        b.client_lang = client_lang;
        b.app_id = app_id;
        b.app_key = app_key;

        Header h = new Header();
        h.i  = requestId;
        h.v = ClientCore.CLIENT_MESSAGE_VERSION;
        tem.b = b;
        tem.h = h;
        return tem.toJsonString();
    }


    /**
     * 自存储 2.2.3.  账号注册
     * 注册时，客户端使用用户输入的原始密码连接，使用MD5加密后的密码登录

     * @param client_id  激光推送id
     * @param client_type 客户类型，0 是android, 1是ios，2是pc电脑, 3是手机web网页
     * @param app_id 项目分发提供
     * @param custom_flag 项目分发提供
     * @param user_id   用户uuid或者邮箱地址或者手机号
     * @param password   密码 明文密码 原始密码
     * @param user_email   用户邮箱
     * @param user_name   用户昵称
     * @param user_phone   用户手机号
     * @param client_lang  0中文 1 other languages   默认client_lang=0的情况下，返回文字信息为中文，其他均为英文
     * @param active_type 1.本地注册（传递该参数user_email或user_phone，当user_email或user_phone参数无填写时，则注册user_id账号即可，例如user_id1234，可以这样注册）（无法找回密码）  2.邮箱激活注册
     * @param var_code    验证码 三种类型注册时该字段均需要填写
     * @return
     */
    public static String registSCS(String custom_flag,int requestId,String client_id, int client_type,
                               String app_id,String user_id,String password, String user_email,
                               String user_name,String user_phone,int client_lang,int active_type,String var_code

    ){
        // custom_flag is the first parameter, before requestId, unlike every other builder here.
        // Callers adapted from regist must reorder their arguments.
        RequestRegistSCS tem = new RequestRegistSCS();
        RequestRegistBodySCS b = new RequestRegistBodySCS();
        b.user_id = user_id;
        b.client_id = client_id;
        b.app_id = app_id;
        b.client_type = client_type;
        b.user_name = user_name;
        b.user_phone = user_phone;
        b.user_email = user_email;
        b.custom_flag = custom_flag;
        b.active_type = active_type;
        b.client_lang = client_lang;
        // Same encryptPasswordSCS(user_id, password) call as loginSCS, so the value sent at
        // registration matches the one login derives for the same user_id.
        b.user_passwd = AesEncryptionUtil.encryptPasswordSCS(user_id,password);
        b.var_code = var_code;




        Header h = new Header();
        h.i  = requestId;
        h.v = ClientCore.CLIENT_MESSAGE_VERSION;
        tem.b = b;
        tem.h = h;
        return tem.toJsonString();
    }

    /**
     * 自存储 2.2.3.  重置密码
     *
     * @param app_id 激光推送id
     * @param client_id 客户端唯一id
     * @param user_id   用户uuid或者邮箱地址或者手机号
     * @param user_passwd   密码 原始密码   6
     * @param client_type 1安卓 0 ios 同登录传参
     * @param var_code    来自客户注册时输入的邮箱或者手机号
     * @return
     */
    public static String resetPwdSCS(int requestId,String app_id,String client_id, String user_id, int client_type, String user_passwd,String var_code){
        // Sends no custom_flag and no session id. The new password goes through encryptPasswordSCS
        // with the same user_id that is written to the body.
        RequestResetPwdSCS tem = new RequestResetPwdSCS();
        RequestResetPwdBodySCS b = new RequestResetPwdBodySCS();
        b.app_id = app_id;
        b.client_id = client_id;
        b.client_type = client_type;
        // Keyed on user_id exactly as in loginSCS, so the reset value matches what a later
        // loginSCS call produces for that user.
        b.user_passwd = AesEncryptionUtil.encryptPasswordSCS(user_id,user_passwd);
        b.var_code = var_code;
        b.user_id = user_id;

        Header h = new Header();
        h.i  = requestId;
        h.v = ClientCore.CLIENT_MESSAGE_VERSION;
        tem.b = b;
        tem.h = h;
        return tem.toJsonString();
    }

    /**
     * 5.7.2. 批量获取文件url
     *
     * @param file_ids   文件id，最大可以加上最后一位i构成批量请求，最多传52个
     * @param check_sub 是否查询存储设备下子文件url，0或不传表示不查询，传1表示查询，当传1且请求的file_id有子文件时，返回的子文件不受page_size限制，会返回全部子文件的url
     * @param schema 传返回是是https方式的url(0),传http方式的url  (1),不传则根据用户web页面决定
     * @return 各个文件的url
     */

    public static String batchQueryFileUrl(int requestId,String sessionId, String[] file_ids,int check_sub, int schema){
        // The parameter check_sub is written to the body field check_sub_file. The file_ids array
        // is sent as given; the count limit in the javadoc is not enforced here.
        RequestBatchQueryFileUrl tem = new  RequestBatchQueryFileUrl();
        RequestBatchQueryFileUrlBody b = new RequestBatchQueryFileUrlBody();
        b.file_ids = file_ids;
        b.check_sub_file = check_sub;
        b.schema = schema;
        Header h = new Header();
        h.i  = requestId;
        h.v = ClientCore.CLIENT_MESSAGE_VERSION;
        // The session id comes from the caller instead of ClientCore, so this request can carry a
        // session other than the shared one; null leaves the header without a usable id.
        h.s = sessionId;
        tem.b = b;
        tem.h = h;
        return tem.toJsonString();
    }

    /**
     *5.6.2.  获取文件详情
     *
     * @param file_id   文件id
     * @param check_sub 是否查询存储设备下子文件url，0或不传表示不查询，传1表示查询，当传1且请求的file_id有子文件时，返回的子文件不受page_size限制，会返回全部子文件的url
     * @param schema 传返回是是https方式的url(0),传http方式的url  (1),不传则根据用户web页面决定
     * @return 详情包括文件名，文件路径、创建时间、文件地址、是否加密狗收藏等
     */
    public static String getFileDetail(int requestId,String sessionId, String file_id,int check_sub, int schema){
        // Single-file version of batchQueryFileUrl. It uses the same check_sub to check_sub_file
        // mapping and the same caller-supplied session id.
        RequestFileDetail tem = new  RequestFileDetail();
        RequestFileDetailBody b = new RequestFileDetailBody();
        b.file_id = file_id;
        b.check_sub_file = check_sub;
        b.schema = schema;
        Header h = new Header();
        h.i  = requestId;
        h.v = ClientCore.CLIENT_MESSAGE_VERSION;
        h.s = sessionId;
        tem.b = b;
        tem.h = h;
        return tem.toJsonString();
    }

    /**
     * Asks for share information on one device, stamped with the current ClientCore session id.
     */
    public static String getDevShareInfo(int requestId,String dev_id){
        RequestDevShareInfo tem = new  RequestDevShareInfo();
        RequestDevShareInfoBody b = new RequestDevShareInfoBody();
        b.dev_id = dev_id;
        Header h = new Header();
        h.i  = requestId;
        h.v = ClientCore.CLIENT_MESSAGE_VERSION;
        h.s = ClientCore.SESSION_ID;
        tem.b = b;
        tem.h = h;
        return tem.toJsonString();
    }

    /**
     * Despite the get prefix, it sends a node_id together with a node_order value, and both are
     * copied unchanged.
     */
    public static String getDevNodeOrder(int requestId,String node_id,int node_order){
        RequestDevNodeOrder tem = new  RequestDevNodeOrder();
        RequestDevNodeOrderBody b = new RequestDevNodeOrderBody();
        b.node_id = node_id;
        b.node_order = node_order;
        Header h = new Header();
        h.i  = requestId;
        h.v = ClientCore.CLIENT_MESSAGE_VERSION;
        h.s = ClientCore.SESSION_ID;
        tem.b = b;
        tem.h = h;
        return tem.toJsonString();
    }

    /**
     * Header-only, like commonRequest, but built on RequestRefreshSession. It carries the current
     * session id, so it must be built while that id is still the one to refresh.
     */
    public static String refreshSession(int requestId){
        RequestRefreshSession tem = new  RequestRefreshSession();
        Header h = new Header();
        h.i  = requestId;
        h.v = ClientCore.CLIENT_MESSAGE_VERSION;
        h.s = ClientCore.SESSION_ID;
        tem.h = h;
        return tem.toJsonString();
    }

    /**
     * Unlike refreshSession, this attaches an empty RequestLogoutUserAccountBody, so the message
     * carries a body object with no fields assigned by this code.
     */
    public static String logoutUserAccount(int requestId){
        RequestLogoutUserAccount tem = new  RequestLogoutUserAccount();
        RequestLogoutUserAccountBody b = new RequestLogoutUserAccountBody();
        Header h = new Header();
        h.i  = requestId;
        h.v = ClientCore.CLIENT_MESSAGE_VERSION;
        h.s = ClientCore.SESSION_ID;
        tem.b = b;
        tem.h = h;
        return tem.toJsonString();
    }

    /**
     * Takes the same user_id and send_lang as resetUserPassword and also sends custom_flag, with
     * RequestSendEmailCode as the message type.
     */
    public static String sendEmailCode(int requestId,String user_id,int send_lang,String custom_flag){
        // Unlike resetUserPassword, this builder also attaches the ClientCore session id.
        RequestSendEmailCode tem = new  RequestSendEmailCode();
        RequestSendEmailCodeBody b = new RequestSendEmailCodeBody();
        b.user_id = user_id;
        b.send_lang = send_lang;
        b.custom_flag = custom_flag;
        Header h = new Header();
        h.i  = requestId;
        h.v = ClientCore.CLIENT_MESSAGE_VERSION;
        h.s = ClientCore.SESSION_ID;
        tem.b = b;
        tem.h = h;
        return tem.toJsonString();
    }
}
