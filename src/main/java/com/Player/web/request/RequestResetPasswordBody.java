/*
 * Reset-password body with only the user_id and client_id strings.
 */
package com.Player.web.request;

public class RequestResetPasswordBody {
    public String user_id;
    public String client_id;
}
