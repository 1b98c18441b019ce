/*
 * Reset body that pairs a new user_passwd with var_code for user_id.
 */
package com.Player.web.request.scs;

public class RequestResetPwdBodySCS {
    public String user_id;
    public String user_passwd;
    public String client_id;
    public int client_type;
    public String app_id;
    public String var_code;
}
