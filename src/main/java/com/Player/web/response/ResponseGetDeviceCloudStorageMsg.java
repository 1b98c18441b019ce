/*
 * Wraps a device cloud-storage response as header h and body b, which toJsonString turns back into
 * JSON with fastjson.
 */
package com.Player.web.response;

import com.Player.web.websocket.Header;
import com.alibaba.fastjson.JSON;

import java.io.Serializable;

public class ResponseGetDeviceCloudStorageMsg implements Serializable {


    private static final long serialVersionUID = -4524482133527206281L;


    public Header h;
    public ResponseGetDeviceCloudStorageMsgBody b;


    public String toJsonString(){
        return JSON.toJSONString(this);
    }


}
