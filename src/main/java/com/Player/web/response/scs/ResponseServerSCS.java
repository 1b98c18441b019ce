/*
 * Adds nothing, so it has the same shape as ResponseServer, extra fields included.
 */
package com.Player.web.response.scs;

import com.Player.web.response.ResponseServer;

public class ResponseServerSCS extends ResponseServer {
}
