/*
 * Share body with list fields node_ids and dev_rights, and null lists are dropped from fastjson
 * output.
 */
package com.Player.web.request;

import java.util.List;

public class RequestAddDeviceShareInfoBody {
    public int opcode;
    public int share_type;
    public List<String> node_ids;
    public String to_userid;
    public List<Integer> dev_rights;
}
