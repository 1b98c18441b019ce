/*
 * Header plus the alarm-query body, turned into JSON by toJsonString.
 */
package com.Player.web.request;

import com.Player.web.websocket.Header;
import com.alibaba.fastjson.JSON;

public class RequestQueryAlarm {
    public Header h;
    public RequestQueryAlarmBody b;

    public String toJsonString(){
        return JSON.toJSONString(this);
    }
}
