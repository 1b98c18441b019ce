/*
 * Generic envelope in which b is typed Object, so any body serializes by its runtime fields.
 */
package com.Player.web.request;

import com.Player.web.websocket.Header;
import com.alibaba.fastjson.JSON;

public class RequestCommon {
    public Header h;
    public Object b;

    public String toJsonString(){
        return JSON.toJSONString(this);
    }
}
