/*
 * Paged device-list query under parent_node_id, and its paging ints default to 0 when unset.
 */
package com.Player.web.request;

public class RequestDevListBody {
    public String parent_node_id;
    public int page_index;
    public int page_size;
}
