/*
 * Adds client_lang, app_id and app_key to the inherited login fields.
 */
package com.Player.web.request.scs;

import com.Player.web.request.RequestLoginBody;

public class RequestLoginBodySCS extends RequestLoginBody {
    public int client_lang;
    public String app_id;
    public String app_key;
}
