/*
 * Carries one integer share_type, which is always serialized and is 0 when unset.
 */
package com.Player.web.request;

public class RequestGetDeviceShareInfoBody {
    public int share_type;
}
