/*
 * Header plus the registration body, serialized together by toJsonString with fastjson.
 */
package com.Player.web.request.scs;

import com.Player.web.websocket.Header;
import com.alibaba.fastjson.JSON;

public class RequestRegistSCS {
    public Header h;
    public RequestRegistBodySCS b;

    public String toJsonString(){
        return JSON.toJSONString(this);
    }
}
