/*
 * Header plus the alarm-setting query body, serialized together by fastjson.
 */
package com.Player.web.request;

import com.Player.web.websocket.Header;
import com.alibaba.fastjson.JSON;

public class RequestQueryAlarmSetting {
    public Header h;
    public RequestQueryAlarmSettingBody b;

    public String toJsonString(){
        return JSON.toJSONString(this);
    }
}
