/*
 * Channel-count update body holding node_id, dev_id and the integer dev_ch_num.
 */
package com.Player.web.request;

public class RequestModifyDevBodyNum {
    public String node_id;
    public String dev_id;
    public int dev_ch_num;
}
