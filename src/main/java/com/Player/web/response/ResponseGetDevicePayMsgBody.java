/*
 * Pay-message body holding devs as a list of raw JSONObjects.
 */
package com.Player.web.response;

import com.alibaba.fastjson.JSONObject;
import java.util.List;

public class ResponseGetDevicePayMsgBody {
    public List<JSONObject> devs;
}
