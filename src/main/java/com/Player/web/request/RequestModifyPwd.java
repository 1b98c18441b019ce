/*
 * Header plus the modify-password body, serialized together under keys h and b.
 */
package com.Player.web.request;

import com.Player.web.websocket.Header;
import com.alibaba.fastjson.JSON;

public class RequestModifyPwd {
    public Header h;
    public RequestModifyPwdBody b;

    public String toJsonString(){
        return JSON.toJSONString(this);
    }
}
