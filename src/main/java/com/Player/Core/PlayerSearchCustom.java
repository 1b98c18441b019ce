/*
 * Opens one camera by address and lists either its channel names or its record types through a
 * single query handle. ConnectDev must succeed first. A Query method then opens the list and moves
 * to its first entry, and the matching GetNext method reads from it. Both lists share queryHandle,
 * so starting one query releases the other, and DisconnectDev releases the handle along with the
 * camera.
 */
package com.Player.Core;

import android.util.Log;

import com.Player.Source.TDevChannelInfo;
import com.Player.Source.TDevRecordType;
import com.stream.NewAllStreamParser;

public class PlayerSearchCustom {
	
	
	public NewAllStreamParser Newstreamparser = null;
	
    /**
     * 0 when no list is open; either Query method sets it.
     */
    long 					queryHandle=0;
	
    /***
     * 连接设备
     * @return 0成功；1创建camera失败；2连接失败；9登陆失败
     * */
	public int ConnectDev(int iVendorId, String sDevAddr, int iDevPort, String sDevUserName, String sDevPwd) {
		DisconnectDev();
		long ret = 0;
		// Without a client ID the method fails with 9 before any parser is made.
		if (PlayerClient.ClientID == -1) {
			Log.e("PlayerMp3Core", "ConnectDev PlayerClient.ClientID == -1.");

			return 9;
		}
		Newstreamparser = new NewAllStreamParser();
		// Channel 0 and stream 1 are fixed; a connect result of 0 or below counts as failure and
		// undoes the camera.
		ret = Newstreamparser.createRtsCameraOfAddr(iVendorId, sDevAddr, iDevPort, sDevUserName, sDevPwd, 0, 1);
		if (ret==0) {
			Log.e("PlayerMp3Core", "ConnectDev Create_Camera fail.");

			DisconnectDev();
			return 1;
		}
		Log.e("PlayerMp3Core", "CreateCamera success....");
		ret = Newstreamparser.connectCamera();
		if (ret<=0) {
			Log.e("PlayerMp3Core", "ConnectDev Camera_Connect fail.");

			DisconnectDev();
			return 2;
		}
		Log.e("PlayerMp3Core", "Camera_Connect success....");

		return 0;
	}
	 

	
	public void DisconnectDev() {
		if(Newstreamparser==null)return;
		Log.e("PlayerMp3Core", "DisconnectDev....");

		if(queryHandle!=0)
		{
			Newstreamparser.releaseCameraList(queryHandle);
			queryHandle = 0;
		}
		Newstreamparser.stopCamera();
		Newstreamparser.disconnectCamera();		
		// The camera is destroyed only while a client ID exists, but the parser is dropped either
		// way.
		if(PlayerClient.ClientID != -1)
		{
			Newstreamparser.destroyCamera(PlayerClient.ClientID);
		}		
		Newstreamparser = null;
	}
	
	/**
	 * Returns 0 when the list is open, 1 with no connection, and 2 when the device query yields no
	 * handle.
	 */
	public int QueryChannleList(String DeviceID)
    {	
    	if(Newstreamparser==null)
    	{
    		return 1;
    	}
    	if(queryHandle!=0)
    	{
    		Newstreamparser.releaseCameraList(queryHandle);
        	queryHandle = 0;
    	}
		queryHandle = Newstreamparser.queryDevChName(DeviceID); 
		if(queryHandle==0)
		{
			return 2;
		}
		Newstreamparser.cameraListMoveFirst(queryHandle);
    	
        return 0;
    	
    }
    
    /**
     * 获取通道名称
     * */
    public TDevChannelInfo GetNextChannel()
    {
    	if(Newstreamparser==null)
    		return null;
    	if(queryHandle == 0)
    		return null;   	
    	
    	return Newstreamparser.listNextChannel(queryHandle);
    }
    
    /**
     * Same codes as QueryChannleList; opening this list releases any open channel list.
     */
    public int QueryRecordTypeList(String DeviceID)
    {
    	if(Newstreamparser==null)
    		return 1;
    	
    	if(queryHandle!=0)
    	{
    		Newstreamparser.releaseCameraList(queryHandle);
        	queryHandle = 0;
    	}
		
		queryHandle =	Newstreamparser.queryDevRecordType(DeviceID); 
		if(queryHandle==0)
		{
			return 2;
		}
		
		Newstreamparser.cameraListMoveFirst(queryHandle);		
		 
		return 0;
    }
    public TDevRecordType GetNextRecordType()
    {
    	if(Newstreamparser==null)
    	{
    		return null;
    	}
    	if(queryHandle == 0)
    		return null;   	
    	
    	return Newstreamparser.listNextRecordType(queryHandle);
    }

}
