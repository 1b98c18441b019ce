package com.tool.websocket;

public class WebSocketException extends Exception {
    public WebSocketException(Throwable cause) {
        super(cause);
    }
}
