/*
 * Alarm-query response whose body lists AlarmInfo entries.
 */
package com.Player.web.response;

public class ResponseQueryAlarm extends ResponseCommon {
    public ResponseQueryAlarmBody b;
}
