/*
 * Header plus the node-order body, serialized under keys h and b.
 */
package com.Player.web.request;

import com.Player.web.websocket.Header;
import com.alibaba.fastjson.JSON;

public class RequestDevNodeOrder {
    public Header h;
    public RequestDevNodeOrderBody b;

    public String toJsonString(){
        return JSON.toJSONString(this);
    }
}
