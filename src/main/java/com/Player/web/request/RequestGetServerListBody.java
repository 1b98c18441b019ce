/*
 * Server-list body with custom_flag and the integer client_lang.
 */
package com.Player.web.request;

public class RequestGetServerListBody {
    public String custom_flag;
    public int client_lang;
}
