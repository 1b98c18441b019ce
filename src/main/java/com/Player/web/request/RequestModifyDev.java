/*
 * Header plus the modify-device body, serialized into one JSON object.
 */
package com.Player.web.request;

import com.Player.web.websocket.Header;
import com.alibaba.fastjson.JSON;

public class RequestModifyDev {
    public Header h;
    public RequestModifyDevBody b;

    public String toJsonString(){
        return JSON.toJSONString(this);
    }
}
