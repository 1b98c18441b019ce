/*
 * Header plus the channel-count body RequestModifyDevBodyNum, serialized by toJsonString.
 */
package com.Player.web.request;

import com.Player.web.websocket.Header;
import com.alibaba.fastjson.JSON;

public class RequestModifyDevNum {
    public Header h;
    public RequestModifyDevBodyNum b;

    public String toJsonString(){
        return JSON.toJSONString(this);
    }
}
