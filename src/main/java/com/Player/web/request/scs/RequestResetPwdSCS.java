/*
 * Header plus the password-reset body, serialized under keys h and b.
 */
package com.Player.web.request.scs;

import com.Player.web.websocket.Header;
import com.alibaba.fastjson.JSON;

public class RequestResetPwdSCS {
    public Header h;
    public RequestResetPwdBodySCS b;

    public String toJsonString(){
        return JSON.toJSONString(this);
    }
}
