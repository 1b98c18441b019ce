/*
 * Header plus the SMS body, serialized together under keys h and b.
 */
package com.Player.web.request;

import com.Player.web.websocket.Header;
import com.alibaba.fastjson.JSON;

public class RequestSendSMS {
    public Header h;
    public RequestSendSMSBody b;

    public String toJsonString(){
        return JSON.toJSONString(this);
    }
}
