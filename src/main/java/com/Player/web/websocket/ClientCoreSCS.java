/*
 * Holds SESSION_ID as one static mutable field, which is null until assigned.
 */
package com.Player.web.websocket;

public class ClientCoreSCS {
    public static String SESSION_ID;
}
