/*
 * Device-state response whose body is left as a raw JSONObject.
 */
package com.Player.web.response;

import com.alibaba.fastjson.JSONObject;

public class ResponseDevState extends ResponseCommon {
    public JSONObject b;
}
