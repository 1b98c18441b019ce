/*
 * Header plus the server query body, serialized by toJsonString.
 */
package com.Player.web.request;

import com.Player.web.websocket.Header;
import com.alibaba.fastjson.JSON;

public class RequestServer {
    public Header h;
    public RequestServerBody b;

    public String toJsonString(){
        return JSON.toJSONString(this);
    }
}
