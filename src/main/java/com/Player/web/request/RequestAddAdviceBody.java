/*
 * Body fields content and contact, written with their exact field names as JSON keys.
 */
package com.Player.web.request;

public class RequestAddAdviceBody {
    public String content;
    public String contact;
}
