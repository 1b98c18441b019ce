/*
 * Pay-message body with a single devs list of device id strings.
 */
package com.Player.web.request;

import java.util.List;

public class RequestGetDevicePayMsgBody {
    public List<String> devs;
}
