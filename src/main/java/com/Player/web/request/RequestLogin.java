/*
 * Wraps a login request as header h and body b, which fastjson turns into JSON.
 */
package com.Player.web.request;

import com.Player.web.websocket.Header;
import com.alibaba.fastjson.JSON;

public class RequestLogin{
    public Header h;
    public RequestLoginBody b;
    public String toJsonString(){
        return JSON.toJSONString(this);
    }
}
