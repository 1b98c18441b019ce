/*
 * Response whose body stays an untyped JSONObject for callers to read.
 */
package com.Player.web.response;

import com.alibaba.fastjson.JSONObject;

public class ResponseGetCourses extends ResponseCommon {
    public JSONObject b;
}
