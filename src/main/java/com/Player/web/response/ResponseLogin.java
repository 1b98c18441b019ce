/*
 * Login response carrying a typed ResponseLoginBody as b.
 */
package com.Player.web.response;

public class ResponseLogin extends ResponseCommon {
    public ResponseLoginBody b;
}
