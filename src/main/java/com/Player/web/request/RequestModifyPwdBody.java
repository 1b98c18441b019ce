/*
 * Carries the body of a password-change request, which toJsonString turns into JSON with fastjson.
 */
package com.Player.web.request;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

public class RequestModifyPwdBody implements Serializable {

    private static final long serialVersionUID = -7470599108168282226L;
    /**
     * Strings default to "" rather than null, so fastjson writes every key even when unset,
     * because it skips null fields by default.
     */
    public String user_id = "";             //账号
    public String old_passwd = "";          //旧密码
    public String ver_code = "";            //验证码
    public String new_passwd = "";          //新密码
    public String client_id = "";           //终端ID
    public int client_type = 3;             //客户端类型
    public String custom_flag = "";


    public String toJsonString(){
        return JSON.toJSONString(this);
    }
}
