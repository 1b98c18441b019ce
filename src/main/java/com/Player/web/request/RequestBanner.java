/*
 * Header and the banner body, serialized into one JSON object by toJsonString.
 */
package com.Player.web.request;

import com.Player.web.websocket.Header;
import com.alibaba.fastjson.JSON;

public class RequestBanner {
    public Header h;
    public RequestBannerBody b;

    public String toJsonString(){
        return JSON.toJSONString(this);
    }
}
