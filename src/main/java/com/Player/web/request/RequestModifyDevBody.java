/*
 * Modify-device body addressed by node_id, with every field sent under its own name. Ints such as
 * dev_port and update_channelname go out as 0 when unset, and null strings are omitted.
 */
package com.Player.web.request;

public class RequestModifyDevBody {
    public String node_id;
    public String node_name;
    public int node_type;
    public int id_type;
    public int vendor_id;
    public String dev_umid;
    public String dev_addr;
    public int dev_port;
    public String dev_user;
    public String dev_passwd;
    public int dev_ch_no;
    public int dev_stream_no;
    public String custom_param;
    public int update_channelname;
}
