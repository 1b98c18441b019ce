/*
 * Asks for an email code for user_id. Null strings are left out of the JSON, and send_lang goes
 * out as 0 unless set.
 */
package com.Player.web.request;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

public class RequestSendEmailCodeBody implements Serializable {


    public String user_id;
    public String custom_flag;
    public int send_lang;

    public String toJsonString(){
        return JSON.toJSONString(this);
    }
}
