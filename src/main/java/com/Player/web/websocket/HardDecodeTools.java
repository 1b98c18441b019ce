package com.Player.web.websocket;

public class HardDecodeTools {
    public interface SupportHardDecodeInterface {
    }
}
