/*
 * Carries the body of an account registration request, which toJsonString turns into JSON with
 * fastjson.
 */
package com.Player.web.request;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

public class RequestRegistBody implements Serializable {

    private static final long serialVersionUID = -7756268806207752051L;

    public String user_id = "";
    public String user_passwd = "";
    public String client_id = "";
    public int client_type = 3;
    public String custom_flag = "";
    public String user_name = "";
    public String user_email = "";
    public String user_id_card = "";
    public String user_phone = "";
    public int email_active = 0;
    public int client_lang = 1;
    /**
     * Unlike the other strings, code has no "" default, so it is left out of the JSON until set.
     */
    public String code;                     //验证码


    public String toJsonString(){
        return JSON.toJSONString(this);
    }
}
