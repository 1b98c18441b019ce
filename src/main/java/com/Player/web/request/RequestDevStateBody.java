/*
 * Device-state body holding the devs id list, custom_flag and the need_arm_state integer.
 */
package com.Player.web.request;

import java.util.List;

public class RequestDevStateBody {
    public String custom_flag;
    public int need_arm_state;
    public List<String> devs;
}
