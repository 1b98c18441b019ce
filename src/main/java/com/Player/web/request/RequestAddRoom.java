/*
 * Header and the add-room body, serialized with fastjson under keys h and b.
 */
package com.Player.web.request;

import com.Player.web.websocket.Header;
import com.alibaba.fastjson.JSON;

public class RequestAddRoom {
    public Header h;
    public RequestAddRoomBody b;

    public String toJsonString(){
        return JSON.toJSONString(this);
    }
}
