/*
 * Banner response whose body is kept as an untyped JSONObject for key lookups.
 */
package com.Player.web.response;

import com.alibaba.fastjson.JSONObject;

public class ResponseBanner extends ResponseCommon {
    public JSONObject b;
}
