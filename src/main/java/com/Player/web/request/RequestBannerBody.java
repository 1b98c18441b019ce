/*
 * Banner query body holding the client id, client type and custom_flag, written under these names.
 */
package com.Player.web.request;

public class RequestBannerBody {
    public String client_id;
    public int client_type;
    public String custom_flag;
}
