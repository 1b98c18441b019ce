/*
 * Header plus the delete-device body, serialized together as one JSON object.
 */
package com.Player.web.request;

import com.Player.web.websocket.Header;
import com.alibaba.fastjson.JSON;

public class RequestDeleteDev {
    public Header h;
    public RequestDeleteDevBody b;

    public String toJsonString(){
        return JSON.toJSONString(this);
    }
}
