/*
 * Carries a client's push settings: its id and token, type, language, unread count and push
 * switches, which toJsonString turns into JSON with fastjson.
 */
package com.Player.web.request;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

public class RequestPushSettingBody implements Serializable {

    private static final long serialVersionUID = 7670807412250457466L;
    public String client_id;
    public String client_token;
    public int client_type;
    public String custom_flag;
    public int unread_count;
    public String platform_flag;
    public int client_lang;
    public int enable_push;
    public int disable_push_other_users;
    /**
     * The string fields have no initializer, so fastjson leaves them out of the JSON until they
     * are set, while unset ints go out as 0.
     */
    public int no_login_mode = 0;
    public String param_type ;
    public String param_content ;

    public String toJsonString(){
        return JSON.toJSONString(this);
    }
}
