/*
 * Header plus the delete-alarm body, emitted as keys h and b by fastjson.
 */
package com.Player.web.request;

import com.Player.web.websocket.Header;
import com.alibaba.fastjson.JSON;

public class RequestDeleteAlarm {
    public Header h;
    public RequestDeleteAlarmBody b;

    public String toJsonString(){
        return JSON.toJSONString(this);
    }
}
