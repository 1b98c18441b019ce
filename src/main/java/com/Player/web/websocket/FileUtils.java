/*
 * Builds a DevItemInfo by copying each argument into the matching field, then derives conn_params
 * last. Also reads a whole file into a UTF-8 string. Both methods are static and keep no state.
 */
package com.Player.web.websocket;

import com.Player.web.response.DevItemInfo;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

public class FileUtils {
    public static DevItemInfo toDevItemInfo(String node_name, String parent_node_id,
            int node_type, int conn_mode, int vendor_id, String node_id, String umid,
            String ip, int port, String dev_user, String dev_passwd, int dev_ch_num,
            int dev_ch_no, int dev_stream_no, int dev_type, List<String> sub_names,
            String custom_param) {
        DevItemInfo info = new DevItemInfo();
        info.node_name = node_name;
        info.parent_node_id = parent_node_id;
        info.node_type = node_type;
        info.conn_mode = conn_mode;
        info.vendor_id = vendor_id;
        info.node_id = node_id;
        info.umid = umid;
        info.ip = ip;
        info.port = port;
        info.dev_user = dev_user;
        // The dev_passwd argument lands in the field named dev_passaword.
        info.dev_passaword = dev_passwd;
        info.dev_ch_num = dev_ch_num;
        info.dev_ch_no = dev_ch_no;
        info.dev_stream_no = dev_stream_no;
        info.dev_type = dev_type;
        info.sub_names = sub_names;
        info.custom_param = custom_param;
        // Runs after every assignment, so whatever fields toConnectParams reads are already set.
        info.conn_params = info.toConnectParams();
        return info;
    }

    public static String readFile(String path) {
        try {
            return new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            // Any read failure, such as a missing file, returns an empty string, so callers cannot
            // tell it apart from an empty file.
            return "";
        }
    }
}
