package com.Player.Source;

/**
 * Empty parameter object that the example passes to PlayerClient.InitParam.
 */
public class TLoginParam {
}
