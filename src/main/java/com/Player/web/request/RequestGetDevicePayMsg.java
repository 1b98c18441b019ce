/*
 * Header plus the pay-message body, serialized together by fastjson under h and b.
 */
package com.Player.web.request;

import com.Player.web.websocket.Header;
import com.alibaba.fastjson.JSON;

public class RequestGetDevicePayMsg {
    public Header h;
    public RequestGetDevicePayMsgBody b;

    public String toJsonString(){
        return JSON.toJSONString(this);
    }
}
