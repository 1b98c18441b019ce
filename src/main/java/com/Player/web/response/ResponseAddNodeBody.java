/*
 * Response body holding only the node_id string.
 */
package com.Player.web.response;

public class ResponseAddNodeBody {
    public String node_id;
}
