/*
 * Header plus the device-version query body, serialized together by toJsonString with fastjson.
 */
package com.Player.web.request;

import com.Player.web.websocket.Header;
import com.alibaba.fastjson.JSON;

public class RequestGetDevcieLastVersion {
    public Header h;
    public RequestGetDevcieLastVersionBody b;

    public String toJsonString(){
        return JSON.toJSONString(this);
    }
}
