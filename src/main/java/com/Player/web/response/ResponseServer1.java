/*
 * Server response carrying only the shared body, without ResponseServer's extra fields.
 */
package com.Player.web.response;

public class ResponseServer1 extends ResponseCommon {
    public ResponseServerBody b;
}
