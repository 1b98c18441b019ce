/*
 * Add-device body in which fastjson writes every public field under its own name, so the names
 * must match the server's keys. Unset int fields still go out as 0, while null strings and lists
 * are left out.
 */
package com.Player.web.request;

import java.util.List;

public class RequestAddDevBody {
    public String parent_node_id;
    public int node_type;
    public String node_name;
    public int conn_mode;
    public int vendor_id;
    public String dev_umid;
    public String dev_addr;
    public int dev_port;
    public String dev_user;
    public String dev_passwd;
    public int dev_ch_num;
    public int dev_ch_no;
    public int dev_stream_no;
    public int dev_type;
    public List<String> sub_names;
    public int only_umid;
    public int limit_appid;
    public String custom_param;
}
