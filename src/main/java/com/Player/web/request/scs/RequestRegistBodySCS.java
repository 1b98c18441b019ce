/*
 * Registration body holding credentials, contact fields, client_lang, active_type and var_code. It
 * extends no other body class, so every field is declared here.
 */
package com.Player.web.request.scs;

public class RequestRegistBodySCS {
    public String user_id;
    public String user_passwd;
    public String client_id;
    public int client_type;
    public String app_id;
    public String user_name;
    public String user_email;
    public String user_phone;
    public int client_lang;
    public int active_type;
    public String var_code;
    public String custom_flag;
}
