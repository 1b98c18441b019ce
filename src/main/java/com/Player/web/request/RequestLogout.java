/*
 * Header plus the logout body, serialized by fastjson under keys h and b.
 */
package com.Player.web.request;

import com.Player.web.websocket.Header;
import com.alibaba.fastjson.JSON;

public class RequestLogout {
    public Header h;
    public RequestLogoutBody b;

    public String toJsonString(){
        return JSON.toJSONString(this);
    }
}
