/*
 * Body with user_id and the integer send_lang, sent under these key names.
 */
package com.Player.web.request;

public class RequestFindPwdBody {
    public String user_id;
    public int send_lang;
}
