/*
 * Adds nothing, so user-info bodies share the login body's fields.
 */
package com.Player.web.response;

public class ResponseQueryUserInfoBody extends ResponseLoginBody {
}
