/*
 * Pairs a server URL string with its ResponseServer result.
 */
package com.Player.web.websocket;

import com.Player.web.response.ResponseServer;

public class CheckInfo {
    public String serverUrl;
    public ResponseServer responseServer;
}
