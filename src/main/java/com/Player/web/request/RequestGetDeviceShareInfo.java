/*
 * Header plus the get-share-info body, serialized by toJsonString with fastjson.
 */
package com.Player.web.request;

import com.Player.web.websocket.Header;
import com.alibaba.fastjson.JSON;

public class RequestGetDeviceShareInfo {
    public Header h;
    public RequestGetDeviceShareInfoBody b;

    public String toJsonString(){
        return JSON.toJSONString(this);
    }
}
