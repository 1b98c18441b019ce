/*
 * Cloud-storage query in which cameras lists dev_id and channel pairs through the nested camera
 * class. These come with paging, create_mode, alarm_event and start_time and end_time strings.
 */
package com.Player.web.request;

import java.util.List;

public class RequestGetDeviceCloudStorageBody {
    public List<camera> cameras;
    public int page_index;
    public int page_size;
    public int create_mode;
    public int alarm_event;
    public String start_time;
    public String end_time;

    public static class camera {
        public String dev_id;
        public int channel;
    }
}
