/*
 * Server query body with app_key added after the inherited fields.
 */
package com.Player.web.request.scs;

import com.Player.web.request.RequestServerBody;

public class RequestServerBodySCS extends RequestServerBody {
    public String app_key;
}
