/*
 * Wraps one NewAllStreamParser, made in the constructor, for client setup, camera creation, LAN
 * device search and device WiFi setup. ClientID is static, so a client created through one
 * instance is seen by all, and CameraSearchWifiAp refuses to run until ClientID is nonzero. The
 * WiFi scan and WiFi config calls each create a camera by address, connect, act once and release
 * the camera, so no camera outlives the call. The device search runs as a sequence: start, read
 * the count, fetch entries by index, stop.
 */
package com.Player.Core;

import com.Player.Source.LogOut;
import com.Player.Source.TDevWifiInfor;
import com.Player.Source.TSearchDev;
import com.Player.Source.TWifiApInfor;
import com.stream.NewAllStreamParser;

public class RtsCustomClient {
	
	/**
	 * Public and set in the constructor; the -2 returns below cover callers that null it.
	 */
	public NewAllStreamParser Newstreamparser = null;
	
	/**
	 * Set by PlayerClient_RTS_CreateClient and reset to 0 by PlayerClient_RTS_DestroyClient.
	 */
	public static long ClientID = 0;

	  public RtsCustomClient()
	    {
	    	Newstreamparser = new NewAllStreamParser();
	    }
	    
	    /**
	     * Returns -2 with no parser; otherwise it stores the parser's new client ID in the static
	     * ClientID and returns it.
	     */
	    public synchronized long PlayerClient_RTS_CreateClient(String UserID,	int isAutoStartP2P)
	    {
			if(Newstreamparser==null)
				return -2L;
			
	    	ClientID = Newstreamparser.createRtsClient(UserID, isAutoStartP2P);
	    	return ClientID;
	    }
	    
	    public int QueryP2pServerConnState()
	    {
	    	if(Newstreamparser==null)
	    		return 0;
	    	return Newstreamparser.getP2pServerConnState();
	    }
	    
	    public long PlayerClient_RTS_CreateCameraOfAddr(int iVendorId,	String sDevAddr,
				int iDevPort, String sDevUserName,
				String sDevPwd, int iChNo,
				int iStreamNo)
	    {
	    	if(Newstreamparser==null)
	    		return -2L;
	    	
	    	return Newstreamparser.createRtsCameraOfAddr(iVendorId, sDevAddr,  iDevPort,  sDevUserName,  sDevPwd,
	    			iChNo,  iStreamNo);
	    }
	    
	    public TWifiApInfor CLTGetWifiApInfo(int index)
	    {
            return Newstreamparser.getWifiApInfo(index);
	    }
	    
	    /**
	     * A 16-character ID always maps to HZXM. Other IDs map to HZXM only when the first two
	     * characters are "xm", "Xm" or "xM": "xm01..." gives HZXM, and "ab01..." gives UMSP.
	     */
	    int getVendorId(String sDevNo)
	    {
	    	if(sDevNo.length()==16)
	    	{
	    		return Constants.NPC_D_MON_VENDOR_ID_HZXM;
	    	}
	    	
	    	if(sDevNo.substring(0, 2).contains("xm")
					|| sDevNo.substring(0, 2).contains("Xm")
					|| sDevNo.substring(0, 2).contains("xM"))
					return Constants.NPC_D_MON_VENDOR_ID_HZXM;
				else
					return Constants.NPC_D_MON_VENDOR_ID_UMSP;
	    }
	    
	    public long PlayerClient_RTS_CreateCameraOfCloud(int iVendorId,	String sUmid,
				String sDevUserName, String sDevPwd,
				int iChNo, int iStreamNo)
	    {
	    	if(Newstreamparser==null)
	    		return -2L;
	    	
	    	return Newstreamparser.createRtsCameraOfCloud(iVendorId,  sUmid,  sDevUserName,  sDevPwd,
	    			iChNo,  iStreamNo);
	    	
	    }

	    /**
	     * Same call and arguments as PlayerClient_RTS_CreateCameraOfAddr.
	     */
	    public long PlayerClient_RTS_CreateCameraOfAddress(int iVendorId,	String sDevAddr,
				int iDevPort, String sDevUserName,
				String sDevPwd, int iChNo,
				int iStreamNo)
	    {
	    	if(Newstreamparser==null)
	    		return -2L;
	    	
	    	return Newstreamparser.createRtsCameraOfAddr(iVendorId, sDevAddr,  iDevPort,  sDevUserName,  sDevPwd,
	    			iChNo,  iStreamNo);
	    	
	    }
	    
	    public long CameraSearchWifiAp(int iVendorId,
	    		String sDevAddr, int iDevPort,
	    		String sDevUserName, String sDevPwd)
	    {
	    	long ret = 0;
	    	
	    	// With no client created, it returns 0 before touching any device.
	    	if(ClientID==0)
	    		return ret;
	    	
	    	/*****设备连接、登录******/
	    	
	    	if(this.PlayerClient_RTS_CreateCameraOfAddress(iVendorId, sDevAddr, iDevPort, sDevUserName, sDevPwd, 0, 1)!=0)
	    	{
	    		LogOut.d("CameraSearchWifiAp", "CreateCamera success....address:"+sDevAddr+",sDevUserName"+sDevUserName);
	    		ret = Newstreamparser.connectCamera();
	        	if(ret>0)
	        	{
	        		LogOut.d("CameraSearchWifiAp", "Camera_Connect success...");    	
	        		// After a scan, or a failed connect, the camera is released, so that the next
	        		// address gets a camera of its own. Every failure path returns 0.
	        		ret = Newstreamparser.searchWifiAp();
	        		
	        		Newstreamparser.stopCamera();
		    		Newstreamparser.disconnectCamera();
		    		Newstreamparser.releaseRtsCamera();
		    		
	        		return ret;
	        	}
	        	else
	        	{
	        		LogOut.e("CameraSearchWifiAp", "CameraSearchWifiAp Camera_Connect fail...."+ret);  
	        		Newstreamparser.releaseRtsCamera();
	        	}
	    	}
	    	else
	    	{
	    		LogOut.e("CameraSearchWifiAp", "CameraSearchWifiAp CreateCamera fail....");
	    	}
	    		
	    	
	    	return 0;
	    }
	    
	    /**
	     * Starts a LAN search; GetSearchDevNum and SearchDevByIndex read its results until
	     * StopSearchDev ends it.
	     */
	    public int StartSearchDev(int iNpcType)
	    {
	    	return Newstreamparser.searchDevs(iNpcType);
	    }
	    
	    public int GetSearchDevNum()
	    {		
	    	return Newstreamparser.getSearchDevTable();
	    }
	    
	    public TSearchDev SearchDevByIndex(int index)
	    {
	    	return Newstreamparser.searchDevByIndex(index);
	    }
	    
	    public int StopSearchDev()
	    {
	    	return Newstreamparser.stopSearchDev();
	    }
	    
	    /**
	     * Same connect, act and release shape as CameraSearchWifiAp, but it does not check
	     * ClientID, and its parameters put the address and port before the vendor ID. Returns
	     * setWifiConfig's result after a successful connect, otherwise 0.
	     */
	    public long CameraSetWIFIConfig(String sDevAddr, int iDevPort,
	    		int iVendorId, String sDevUserName, String sDevPwd, 
	    		TDevWifiInfor devwifiinfo)
	    {
	    	long ret = 0;
			
	    	LogOut.d("CameraSetWIFIConfig", "ClientID is "+ClientID+",iVendorId"+iVendorId+",sDevAddr"+sDevAddr+"，iDevPort"+iDevPort);
			 
	    	ret = PlayerClient_RTS_CreateCameraOfAddr(iVendorId, sDevAddr, iDevPort, sDevUserName, sDevPwd,
					0, 1);
	    	if(ret!=0)
	    	{
	    		
	        	ret = Newstreamparser.connectCamera();
	        	if(ret>0)
	        	{
	        		LogOut.d("CameraSetWIFIConfig", "CameraSetWIFIConfig CreateCamera success...."+"sDevAddr:"+sDevAddr+",sDevUserName:"+sDevUserName+",iDevPort:"+iDevPort);
	        		
	        		ret = Newstreamparser.setWifiConfig(devwifiinfo);
	        		
	        		Newstreamparser.stopCamera();
		    		Newstreamparser.disconnectCamera();
		    		Newstreamparser.releaseRtsCamera();
		    		
					return ret;
	        	}
	        	else
	        	{
	        		LogOut.d("CameraSetWIFIConfig", "CameraSetWIFIConfig Camera_Connect fail...."+ret);
	        		Newstreamparser.releaseRtsCamera();
	        	}
	    		
	    	}
	    	else
	    	{
	    		LogOut.d("CameraSetWIFIConfig", "CameraSetWIFIConfig Camera_Create fail...."+ret);
	    	}

			return 0;
	    }

	    public int PlayerClient_RTS_DestroyClient() {
	    	if(Newstreamparser==null)
	    		return -2;
	    	
	    	// ClientID is zeroed before the parser call, so CameraSearchWifiAp refuses to run even
	    	// if destroyRtsCamera fails; the parser's result is returned.
	    	ClientID = 0;
	    	return Newstreamparser.destroyRtsCamera();
		}
	    
	    /**
	     * Returns -2 when there is no parser. Otherwise it always returns 0, whatever
	     * releaseRtsCamera does.
	     */
	    public int PlayerClient_RTS_DestroyCamera() {

	    	if(Newstreamparser == null)
	    		return -2;

	    	Newstreamparser.releaseRtsCamera();
			
			return 0;
		}
}
