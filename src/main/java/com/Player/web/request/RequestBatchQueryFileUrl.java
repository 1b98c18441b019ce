/*
 * Header with the batch file-URL body, and its file_ids array serializes as a JSON array.
 */
package com.Player.web.request;

import com.Player.web.websocket.Header;
import com.alibaba.fastjson.JSON;

public class RequestBatchQueryFileUrl {
    public Header h;
    public RequestBatchQueryFileUrlBody b;

    public String toJsonString(){
        return JSON.toJSONString(this);
    }
}
