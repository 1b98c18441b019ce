/*
 * Header plus the user-info query body, serialized under keys h and b.
 */
package com.Player.web.request;

import com.Player.web.websocket.Header;
import com.alibaba.fastjson.JSON;

public class RequestQueryUserInfo {
    public Header h;
    public RequestQueryUserInfoBody b;

    public String toJsonString(){
        return JSON.toJSONString(this);
    }
}
