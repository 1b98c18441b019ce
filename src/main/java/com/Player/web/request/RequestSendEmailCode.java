/*
 * Header plus the email-code body, serialized together by toJsonString with fastjson.
 */
package com.Player.web.request;

import com.Player.web.websocket.Header;
import com.alibaba.fastjson.JSON;

public class RequestSendEmailCode {
    public Header h;
    public RequestSendEmailCodeBody b;

    public String toJsonString(){
        return JSON.toJSONString(this);
    }
}
