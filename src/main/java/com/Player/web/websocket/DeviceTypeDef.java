/*
 * Two named int device-type constants, 1 and 2, inlined at compile time.
 */
package com.Player.web.websocket;

public class DeviceTypeDef {
    public static final int DEVICE_CAMREA = 1;
    public static final int DEVICE_DVR = 2;
}
