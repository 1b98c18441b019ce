/*
 * Header-only response with nothing beyond ResponseCommon's fields.
 */
package com.Player.web.response;

public class ResponseResetPwd extends ResponseCommon {
}
