/*
 * Batch file-URL body in which int flags left unset are still sent as 0.
 */
package com.Player.web.request;

public class RequestBatchQueryFileUrlBody {
    public String[] file_ids;
    public int check_sub_file;
    public int schema;
}
