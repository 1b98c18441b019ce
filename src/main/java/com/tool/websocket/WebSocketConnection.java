package com.tool.websocket;

import com.Player.web.websocket.ClientCore;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.framing.CloseFrame;
import org.java_websocket.handshake.ServerHandshake;

import java.net.URI;
import java.net.URISyntaxException;
import java.nio.ByteBuffer;
import java.util.concurrent.TimeUnit;

public class WebSocketConnection implements WebSocket {
    private WebSocketClient client;

    @Override
    public void connect(String url, final WebSocketConnectionHandler handler) throws WebSocketException {
        client = new WebSocketClient(toUri(url)) {
            @Override
            public void onOpen(ServerHandshake handshake) {
                handler.onOpen();
            }

            @Override
            public void onMessage(String message) {
                handler.onTextMessage(message);
            }

            @Override
            public void onMessage(ByteBuffer bytes) {
                byte[] payload = new byte[bytes.remaining()];
                bytes.get(payload);
                handler.onBinaryMessage(payload);
            }

            @Override
            public void onClose(int code, String reason, boolean remote) {
                // callers take 1 for a normal close
                handler.onClose(code == CloseFrame.NORMAL ? 1 : code, reason);
            }

            // a failed or broken connection is always followed by onClose, which reports it
            @Override
            public void onError(Exception ex) {
            }
        };
        client.connect();
    }

    @Override
    public void sendTextMessage(String payload) {
        client.send(payload);
    }

    @Override
    public void disconnect() {
        if (client != null) {
            client.close();
        }
    }

    @Override
    public boolean isAvailable(String url) {
        WebSocketClient probe;
        try {
            probe = new WebSocketClient(toUri(url)) {
                @Override
                public void onOpen(ServerHandshake handshake) {
                }

                @Override
                public void onMessage(String message) {
                }

                @Override
                public void onClose(int code, String reason, boolean remote) {
                }

                @Override
                public void onError(Exception ex) {
                }
            };
        } catch (WebSocketException e) {
            return false;
        }
        try {
            return probe.connectBlocking(ClientCore.TIME_OUT, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            return false;
        } finally {
            probe.close();
        }
    }

    private static URI toUri(String url) throws WebSocketException {
        try {
            return new URI(url);
        } catch (URISyntaxException e) {
            throw new WebSocketException(e);
        }
    }
}
