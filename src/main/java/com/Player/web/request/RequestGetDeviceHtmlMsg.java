/*
 * Header plus the HTML-message body, serialized into a single JSON object.
 */
package com.Player.web.request;

import com.Player.web.websocket.Header;
import com.alibaba.fastjson.JSON;

public class RequestGetDeviceHtmlMsg {
    public Header h;
    public RequestGetDeviceHtmlMsgBody b;

    public String toJsonString(){
        return JSON.toJSONString(this);
    }
}
