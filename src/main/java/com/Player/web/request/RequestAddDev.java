/*
 * Envelope of Header h and RequestAddDevBody b, serialized together by fastjson.
 */
package com.Player.web.request;

import com.Player.web.websocket.Header;
import com.alibaba.fastjson.JSON;

public class RequestAddDev {
    public Header h;
    public RequestAddDevBody b;

    public String toJsonString(){
        return JSON.toJSONString(this);
    }
}
