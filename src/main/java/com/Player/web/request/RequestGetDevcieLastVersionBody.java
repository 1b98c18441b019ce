/*
 * Version query body holding enter_id, the model string and the integer client_lang.
 */
package com.Player.web.request;

public class RequestGetDevcieLastVersionBody {
    public String enter_id;
    public String model;
    public int client_lang;
}
