/*
 * Declares dev_id as Object, so whatever value is assigned serializes as it is.
 */
package com.Player.web.request;

public class RequestQueryAlarmSettingBody {
    public Object dev_id;
    public String client_id;
    public int client_type;
    public String custom_flag;
    public int no_login_mode;
}
