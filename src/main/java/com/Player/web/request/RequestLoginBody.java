/*
 * Login body that RequestLoginBodySCS extends, so its fields go out there too.
 */
package com.Player.web.request;

public class RequestLoginBody {
    public String user_id;
    public String user_passwd;
    public String client_id;
    public int client_type;
    public String custom_flag;
    public String client_ver;
}
