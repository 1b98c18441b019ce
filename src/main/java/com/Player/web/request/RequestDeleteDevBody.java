/*
 * Delete-device body with a single node_id and a node_ids array, and null ones are omitted.
 */
package com.Player.web.request;

public class RequestDeleteDevBody {
    public String node_id;
    public String[] node_ids;
    public int node_type;
    public int id_type;
    public int dev_type;
    public String share_sou;
    public String share_to;
}
