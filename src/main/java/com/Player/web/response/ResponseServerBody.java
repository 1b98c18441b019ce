/*
 * Host and port pairs for ust, auth, cloud and pay, plus http_port, with all ports held as ints.
 */
package com.Player.web.response;

public class ResponseServerBody {
    public String ust_ip;
    public int ust_port;
    public String auth_ip;
    public int auth_port;
    public int http_port;
    public String cloud_ip;
    public int cloud_port;
    public String pay_ip;
    public int pay_port;
}
