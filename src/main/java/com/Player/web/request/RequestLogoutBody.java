/*
 * Logout body in which disable_push is an int, sent as 0 when unset.
 */
package com.Player.web.request;

public class RequestLogoutBody {
    public String client_id;
    public int client_type;
    public String custom_flag;
    public String client_token;
    public int disable_push;
}
