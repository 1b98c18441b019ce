/*
 * Header plus the device share-info body, serialized by fastjson into one object.
 */
package com.Player.web.request;

import com.Player.web.websocket.Header;
import com.alibaba.fastjson.JSON;

public class RequestDevShareInfo {
    public Header h;
    public RequestDevShareInfoBody b;

    public String toJsonString(){
        return JSON.toJSONString(this);
    }
}
