/*
 * Holds one alarm record: the user and device it belongs to, event and state codes, time, text,
 * image paths and the ids of linked image and video files.
 */
package com.Player.web.response;

import java.io.Serializable;

public class AlarmInfo implements Serializable {

    private static final long serialVersionUID = 7708459491078600351L;

    public String alarm_id;
    public String user_id;
    public String dev_id;
    public String dev_name;
    public int alarm_event;
    public int alarm_state;
    public String alarm_time;
    public String alarm_info;
    public String alarm_small_img;
    public String alarm_big_img;

    public int file_source_type;
    public String link_img_id;
    public String link_video_id;


    @Override
    public String toString() {
        // Lists only the first eight fields and leaves out the image paths, file_source_type and
        // the linked ids.
        return "AlarmInfo [alarm_id=" + alarm_id + ", user_id=" + user_id + ", dev_id="
                + dev_id + ", dev_name=" + dev_name + ", alarm_event="
                + alarm_event + ", alarm_state=" + alarm_state + ", alarm_time="
                + alarm_time + ", alarm_info=" + alarm_info + "]";
    }

}
