/*
 * Header with the device-list body, turned into JSON by toJsonString.
 */
package com.Player.web.request;

import com.Player.web.websocket.Header;
import com.alibaba.fastjson.JSON;

public class RequestDevList {
    public Header h;
    public RequestDevListBody b;

    public String toJsonString(){
        return JSON.toJSONString(this);
    }
}
