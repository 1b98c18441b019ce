/*
 * Header plus the alarm-setting body, and fastjson serializes its nested arrays and objects
 * recursively.
 */
package com.Player.web.request;

import com.Player.web.websocket.Header;
import com.alibaba.fastjson.JSON;

public class RequestAlarmSetting {
    public Header h;
    public RequestAlarmSettingBody b;

    public String toJsonString(){
        return JSON.toJSONString(this);
    }
}
