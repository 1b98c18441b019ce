/*
 * SMS body holding an integer type plus the phone_num, phone_areacode and custom_flag strings.
 */
package com.Player.web.request;

public class RequestSendSMSBody {
    public int type;
    public String phone_num;
    public String custom_flag;
    public String phone_areacode;
}
