/*
 * Response carrying the new node_id in its body b.
 */
package com.Player.web.response;

public class ResponseAddNode extends ResponseCommon {
    public ResponseAddNodeBody b;
}
