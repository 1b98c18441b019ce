package com.Player.web.websocket;

public class NodeTypeDef {
    public static final int CAMREA_NODE = 2;
}
