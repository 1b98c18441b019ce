/*
 * Response whose body stays a raw JSONObject, read key by key.
 */
package com.Player.web.response;

import com.alibaba.fastjson.JSONObject;

public class ResponseGetCookbook extends ResponseCommon {
    public JSONObject b;
}
