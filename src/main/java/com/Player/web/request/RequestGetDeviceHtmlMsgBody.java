/*
 * Body sending the device id, user credentials, channel, stream and an integer expire_time.
 */
package com.Player.web.request;

public class RequestGetDeviceHtmlMsgBody {
    public String key;
    public String dev_id;
    public String user_id;
    public String user_passwd;
    public int channel;
    public int expire_time;
    public int stream;
}
