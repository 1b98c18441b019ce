/*
 * Shared-device body holding a list of DevItemInfo nodes.
 */
package com.Player.web.response;

import java.util.List;

public class ResponseGetShareDeviceListBody {
    public List<DevItemInfo> nodes;
}
