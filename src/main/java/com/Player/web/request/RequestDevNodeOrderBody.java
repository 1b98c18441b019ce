/*
 * Sets one node's integer order, keyed by node_id.
 */
package com.Player.web.request;

public class RequestDevNodeOrderBody {
    public String node_id;
    public int node_order;
}
