/*
 * Header plus the cloud-storage query body, and toJsonString serializes the nested camera entries
 * as objects.
 */
package com.Player.web.request;

import com.Player.web.websocket.Header;
import com.alibaba.fastjson.JSON;

public class RequestGetDeviceCloudStorage {
    public Header h;
    public RequestGetDeviceCloudStorageBody b;

    public String toJsonString(){
        return JSON.toJSONString(this);
    }
}
