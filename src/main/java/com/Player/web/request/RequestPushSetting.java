/*
 * Header plus the push-setting body, serialized into one JSON object by fastjson.
 */
package com.Player.web.request;

import com.Player.web.websocket.Header;
import com.alibaba.fastjson.JSON;

public class RequestPushSetting {
    public Header h;
    public RequestPushSettingBody b;

    public String toJsonString(){
        return JSON.toJSONString(this);
    }
}
