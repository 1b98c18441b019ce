/*
 * Paged alarm query filtered by user, device, alarm_events codes and start_time and end_time. Sort
 * is a free string, and unset paging ints go out as 0.
 */
package com.Player.web.request;

public class RequestQueryAlarmBody {
    public int page_index;
    public int page_size;
    public String sort;
    public String user_id;
    public String dev_id;
    public int[] alarm_events;
    public String start_time;
    public String end_time;
    public String client_id;
    public int client_type;
    public String custom_flag;
    public int no_login_mode;
}
