package com.tool.websocket;

public interface WebSocket {
    void connect(String url, WebSocketConnectionHandler handler) throws WebSocketException;

    void sendTextMessage(String payload);

    void disconnect();

    boolean isAvailable(String url);
}
