/*
 * Has no fields, so fastjson writes it as an empty JSON object.
 */
package com.Player.web.request;

public class RequestLogoutUserAccountBody {
}
