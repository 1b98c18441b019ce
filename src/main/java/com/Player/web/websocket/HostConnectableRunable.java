package com.Player.web.websocket;

import android.os.Handler;

public class HostConnectableRunable implements Runnable {
    private final String ip;
    private final int port;
    private final Handler handler;

    public HostConnectableRunable(String ip, int port, Handler handler) {
        this.ip = ip;
        this.port = port;
        this.handler = handler;
    }

    @Override
    public void run() {
        handler.sendEmptyMessage(NetTool.isHostConnectable(ip, port) ? 1 : 0);
    }
}
