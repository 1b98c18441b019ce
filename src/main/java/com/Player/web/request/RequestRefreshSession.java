/*
 * Header-only request, so its JSON carries just the h key.
 */
package com.Player.web.request;

import com.Player.web.websocket.Header;
import com.alibaba.fastjson.JSON;

public class RequestRefreshSession {
    public Header h;

    public String toJsonString(){
        return JSON.toJSONString(this);
    }
}
