/*
 * Header plus the find-password body, serialized as one JSON object.
 */
package com.Player.web.request;

import com.Player.web.websocket.Header;
import com.alibaba.fastjson.JSON;

public class RequestFindPwd {
    public Header h;
    public RequestFindPwdBody b;

    public String toJsonString(){
        return JSON.toJSONString(this);
    }
}
