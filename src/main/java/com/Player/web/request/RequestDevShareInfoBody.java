/*
 * Single-field body carrying one dev_id string.
 */
package com.Player.web.request;

public class RequestDevShareInfoBody {
    public String dev_id;
}
