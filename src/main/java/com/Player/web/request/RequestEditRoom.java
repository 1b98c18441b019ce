/*
 * Header plus the edit-room body, turned into a JSON object by fastjson.
 */
package com.Player.web.request;

import com.Player.web.websocket.Header;
import com.alibaba.fastjson.JSON;

public class RequestEditRoom {
    public Header h;
    public RequestEditRoomBody b;

    public String toJsonString(){
        return JSON.toJSONString(this);
    }
}
