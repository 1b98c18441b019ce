/*
 * Device-list response that adds a body and the flags isRootDir and isDevListCache.
 */
package com.Player.web.response;

public class ResponseDevList extends ResponseCommon {
    public ResponseDevListBody b;
    public boolean isRootDir;
    public boolean isDevListCache;
}
