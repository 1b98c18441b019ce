/*
 * Adds nothing, so it has the same shape as ResponseLogin.
 */
package com.Player.web.response.scs;

import com.Player.web.response.ResponseLogin;

public class ResponseLoginSCS extends ResponseLogin {
}
