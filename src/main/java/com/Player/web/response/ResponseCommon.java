/*
 * Base response holding Header h plus isLocalLogin, and subclasses add the body b.
 */
package com.Player.web.response;

import com.Player.web.websocket.Header;

public class ResponseCommon {
    public Header h;
    public boolean isLocalLogin;
}
