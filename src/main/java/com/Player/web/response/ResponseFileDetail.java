/*
 * File-detail response whose body is left as a raw JSONObject.
 */
package com.Player.web.response;

import com.alibaba.fastjson.JSONObject;

public class ResponseFileDetail extends ResponseCommon {
    public JSONObject b;
}
