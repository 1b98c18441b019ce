/*
 * User-info query body holding user_id plus the client id, client type and custom_flag.
 */
package com.Player.web.request;

public class RequestQueryUserInfoBody {
    public String user_id;
    public String client_id;
    public int client_type;
    public String custom_flag;
}
