/*
 * Scene item carrying only an id, nested in scene_items lists.
 */
package com.Player.web.request;

public class SenceRoom {
    public String id;
}
