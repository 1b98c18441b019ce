/*
 * Header plus the account-logout body, and the body serializes as an empty object.
 */
package com.Player.web.request;

import com.Player.web.websocket.Header;
import com.alibaba.fastjson.JSON;

public class RequestLogoutUserAccount {
    public Header h;
    public RequestLogoutUserAccountBody b;

    public String toJsonString(){
        return JSON.toJSONString(this);
    }
}
