/*
 * Share-info response whose body reuses the shared-device list body type.
 */
package com.Player.web.response;

public class ResponseDevShareInfo extends ResponseCommon {
    public ResponseGetShareDeviceListBody b;
}
