/*
 * Callback interface whose single method takes no arguments and returns nothing, so implementers
 * react only to the event itself.
 */
package com.Player.web.websocket;

public interface IoTTokenInvalidListener {
    public void onIoTTokenInvalid();
}
