/*
 * File-detail body holding one file_id plus the check_sub_file and schema integers.
 */
package com.Player.web.request;

public class RequestFileDetailBody {
    public String file_id;
    public int check_sub_file;
    public int schema;
}
