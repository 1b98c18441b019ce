package com.Player.web.websocket;

import java.io.Serializable;

public class Header implements Serializable {
    public int e;
    public String s;
    public int i;
    public int v;
}
