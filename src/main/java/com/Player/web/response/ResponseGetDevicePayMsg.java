/*
 * Wraps a device payment-information response as header h and body b, which toJsonString turns
 * back into JSON with fastjson.
 */
package com.Player.web.response;

import com.Player.web.websocket.Header;
import com.alibaba.fastjson.JSON;

import java.io.Serializable;

/**
 * 响应获取设备支付信息
 */

public class ResponseGetDevicePayMsg implements Serializable{
    private static final long serialVersionUID = -4524482133527206281L;
    public Header h;
    public ResponseGetDevicePayMsgBody b;


    public String toJsonString(){
        return JSON.toJSONString(this);
    }


}
