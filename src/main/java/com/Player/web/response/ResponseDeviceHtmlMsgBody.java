/*
 * Response body holding one html string.
 */
package com.Player.web.response;

public class ResponseDeviceHtmlMsgBody {
    public String html;
}
