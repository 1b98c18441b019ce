/*
 * Scene body with an id, reused as the element type of ResponseGetSencesBody.scenes.
 */
package com.Player.web.request;

import java.util.List;

public class RequestEditSenceBody {
    public String id;
    public String name;
    public String img;
    public List<SenceRoom> scene_items;
}
