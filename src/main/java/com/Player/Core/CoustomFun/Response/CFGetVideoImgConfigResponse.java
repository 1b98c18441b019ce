package com.Player.Core.CoustomFun.Response;

import com.Player.Core.CoustomFun.Entity.CFVideoImg;

/**
 * Video image config reply whose Value is pre-built, so it is never null unless reassigned.
 */
public class CFGetVideoImgConfigResponse {
	public int Result;
	public CFVideoImg Value = new CFVideoImg();
}
