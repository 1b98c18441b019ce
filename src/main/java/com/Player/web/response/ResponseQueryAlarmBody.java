/*
 * Alarm-query body holding a list of AlarmInfo under the key alarms.
 */
package com.Player.web.response;

import java.util.List;

public class ResponseQueryAlarmBody {
    public List<AlarmInfo> alarms;
}
