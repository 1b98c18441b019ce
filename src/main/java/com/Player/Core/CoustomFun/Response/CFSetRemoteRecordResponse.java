package com.Player.Core.CoustomFun.Response;

/**
 * Remote record reply that adds nothing to the inherited Result.
 */
public class CFSetRemoteRecordResponse extends CFComResponse {
}
