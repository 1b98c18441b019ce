/*
 * Header plus the set-user-info body, serialized together into one JSON object.
 */
package com.Player.web.request;

import com.Player.web.websocket.Header;
import com.alibaba.fastjson.JSON;

public class RequestSetUserInfo {
    public Header h;
    public RequestSetUserInfoBody b;

    public String toJsonString(){
        return JSON.toJSONString(this);
    }
}
