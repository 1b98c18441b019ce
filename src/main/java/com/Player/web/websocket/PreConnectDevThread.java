package com.Player.web.websocket;

import com.stream.NewAllStreamParser;

public class PreConnectDevThread extends Thread {
    private final String connParams;

    public PreConnectDevThread(String connParams) {
        this.connParams = connParams;
    }

    @Override
    public void run() {
        NewAllStreamParser parser = new NewAllStreamParser();
        if (parser.createCamera(connParams) != 0) {
            parser.connectCamera();
            parser.disconnectCamera();
            parser.destroyCamera(0);
        }
    }
}
