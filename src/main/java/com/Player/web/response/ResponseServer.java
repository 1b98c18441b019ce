/*
 * Server response that stores isSelect, userName, host and month, day and hour fields besides the
 * body b.
 */
package com.Player.web.response;

public class ResponseServer extends ResponseCommon {
    public ResponseServerBody b;
    public boolean isSelect;
    public String userName;
    public String host;
    public int month;
    public int day;
    public int hour;
}
