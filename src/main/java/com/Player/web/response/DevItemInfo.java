/*
 * Describes one node of the device tree: its place in the tree, name, connection settings, device
 * capabilities and sharing details. The two toConnectParams methods render the connection settings
 * as the comma-separated Key=Value text that ConnectInfo.changetoConnectInfo reads back, with the
 * same keys in the same order. The static one takes every value as an argument, and the instance
 * one reads this object's fields.
 */
package com.Player.web.response;

import java.io.Serializable;
import java.util.List;

public class DevItemInfo implements Serializable {
    private static final long serialVersionUID = 1985273742860186944L;
    public String node_id;           //string    树节点ID
    public int  node_order;          //排序
    public String parent_node_id;    //string    父节点ID
    public int  node_type = 0;       //int    节点类型
    public String node_name;         //string    树节点名称
    public int  conn_mode = 2;       //int    连接类型
    /**
     * Starts as an empty string, not null, so it reads as empty text until it is filled.
     */
    public String conn_params =""; //string    连接信息
    public int  vendor_id;          //int    厂商ID
    public String dev_id;            //设备ID
    public double longitude = 0;    //double    经度
    public double latitude;         //double    纬度
    public int  id_type;            //int    ID类型
    public int  dev_type;           //int    设备类型
    public int  is_ptz;             //是否有云台
    public int  is_voc_talk;        //是否有语音对讲
    public int  is_arming;          //是否有布防
    public int  is_record;          //是否有录像
    public String umid;
    public String ip;
    public String dev_user;
    public String dev_passaword;
    public int  port;
    public int  dev_ch_no;
    public int  dev_ch_num;
    public int  dev_stream_no;
    public boolean isSelectToPlay;	//是否被选中播放
    public List<String>  sub_names;
    public String share_sou;
    public List<Integer> dev_rights;
    public int  share_type;
    public String share_to;
    public String custom_param;

    // dev_ch_num is accepted but not included in the result
    public static String toConnectParams(int vendor_id,String umid,String ip,
                                         int port, String dev_user,
                                         String dev_passaword,int dev_ch_num,int dev_ch_no,int stream_ch_no){
        // Example: vendor 1, umid "ab", ip "host", port 80, user "admin", password "pw", channel 0
        // and stream 1 give
        // VendorId=1,DevId=ab,DevIp=host,DevPort=80,DevUserName=admin,DevUserPwd=pw,DevChNo=0,DevStreamNo=1,
        // which parses into eight pieces.
        return "VendorId="+vendor_id+","
                +"DevId="+umid+","
                +"DevIp="+ip+","
                +"DevPort="+port+","
                +"DevUserName="+dev_user+","
                +"DevUserPwd="+dev_passaword+","
                +"DevChNo="+dev_ch_no+","
                +"DevStreamNo="+stream_ch_no;
    }
    public String toConnectParams(){
        // Null string fields are concatenated as the text null, so a null umid yields DevId=null,
        // which parses back as DevId "null".
        return "VendorId="+vendor_id+",DevId="+umid+",DevIp="+ip+","
                +"DevPort="+port+",DevUserName="+dev_user+","
                +"DevUserPwd="+dev_passaword+","+"DevChNo="+dev_ch_no
                +",DevStreamNo="+dev_stream_no;
    }

    @Override
    public String toString() {
        // Leaves out sub_names, share_sou, dev_rights, share_type, share_to and custom_param.
        return "DevItemInfo [node_id=" + node_id + ", node_order="
                + node_order + ", parent_node_id=" + parent_node_id
                + ", node_type=" + node_type + ", node_name=" + node_name
                + ", conn_mode=" + conn_mode + ", conn_params=" + conn_params
                + ", vendor_id=" + vendor_id + ", dev_id=" + dev_id
                + ", dev_type=" + dev_type + ", longitude=" + longitude
                + ", latitude=" + latitude + ", id_type=" + id_type
                + ", is_ptz=" + is_ptz + ", is_voc_talk=" + is_voc_talk
                + ", is_arming=" + is_arming + ", is_record=" + is_record
                + ", isSelectToPlay=" + isSelectToPlay + ", umid=" + umid
                + ", ip=" + ip + ", dev_user=" + dev_user
                + ", dev_passaword=" + dev_passaword + ", port=" + port
                + ", dev_ch_no=" + dev_ch_no + ", dev_ch_num=" + dev_ch_num
                + ", dev_stream_no=" + dev_stream_no + "]";
    }

}
