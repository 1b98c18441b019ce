/*
 * Version response body holding the version, url and content strings.
 */
package com.Player.web.response;

public class ResponseDeviceLastVersionBody {
    public String version;
    public String url;
    public String content;
}
