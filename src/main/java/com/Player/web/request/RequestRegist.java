/*
 * Header plus the registration body, serialized together by toJsonString.
 */
package com.Player.web.request;

import com.Player.web.websocket.Header;
import com.alibaba.fastjson.JSON;

public class RequestRegist {
    public Header h;
    public RequestRegistBody b;

    public String toJsonString(){
        return JSON.toJSONString(this);
    }
}
