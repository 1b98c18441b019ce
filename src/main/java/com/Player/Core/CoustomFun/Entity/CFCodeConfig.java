/*
 * Channel with bit rate and frame rate, sent and read as code config.
 */
package com.Player.Core.CoustomFun.Entity;

public class CFCodeConfig {
	public int Channel;
	public int iBitRate;
	public int iFrameRate;
}
