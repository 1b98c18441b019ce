/*
 * Alarm-setting body whose int and String arrays become JSON arrays, and each no_login_devs entry
 * becomes a nested object with P2pConnectInfo's fields.
 */
package com.Player.web.request;

public class RequestAlarmSettingBody {
    public int opcode;
    public String client_id;
    public int client_type;
    public int notify_type;
    public String notify_param;
    public int[] alarm_events;
    public int disable_notify;
    public String custom_flag;
    public int no_login_mode;
    public P2pConnectInfo[] no_login_devs;
    public String[] devs;
}
