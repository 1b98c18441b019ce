/*
 * Device-list body holding a list of DevItemInfo nodes.
 */
package com.Player.web.response;

import java.util.List;

public class ResponseDevListBody {
    public List<DevItemInfo> nodes;
}
