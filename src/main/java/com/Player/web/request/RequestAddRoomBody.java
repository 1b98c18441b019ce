/*
 * New-room body in which link_ids is a list of id strings written as a JSON array.
 */
package com.Player.web.request;

import java.util.List;

public class RequestAddRoomBody {
    public String name;
    public String img;
    public List<String> link_ids;
}
