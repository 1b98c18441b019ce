/*
 * Header plus the file-detail body, serialized together by toJsonString via fastjson.
 */
package com.Player.web.request;

import com.Player.web.websocket.Header;
import com.alibaba.fastjson.JSON;

public class RequestFileDetail {
    public Header h;
    public RequestFileDetailBody b;

    public String toJsonString(){
        return JSON.toJSONString(this);
    }
}
