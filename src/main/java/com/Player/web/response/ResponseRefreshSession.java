/*
 * Header-only response that adds no body to ResponseCommon.
 */
package com.Player.web.response;

public class ResponseRefreshSession extends ResponseCommon {
}
