/*
 * Server query body that RequestServerBodySCS extends, adding app_key to the same JSON object.
 */
package com.Player.web.request;

public class RequestServerBody {
    public String user_id;
    public String client_id;
    public int client_type;
    public String custom_flag;
    public int no_login_mode;
    public String app_id;
    public String client_ver;
}
