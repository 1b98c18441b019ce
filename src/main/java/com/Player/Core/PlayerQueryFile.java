/*
 * Searches a device for recorded files in a time range, then walks the result list. The three
 * QueryFile overloads differ in how the camera is created: by device number with a channel-info
 * lookup, by cloud login with the vendor picked from the number's prefix, or by a create call
 * given a vendor id by the caller. Each overload first tears down any earlier parser and search,
 * then creates, connects, queries and moves the list to its first entry. GetNextRecFile or
 * GetNextRecFileDate then reads entries until null, and Release frees the list and the camera. The
 * static values are codes for file type, creation mode and alarm event.
 */
package com.Player.Core;

import android.util.Log;

import com.Player.Source.Date_Time;
import com.Player.Source.LogOut;
import com.Player.Source.TDevNodeInfor;
import com.Player.Source.TVideoFile;
import com.stream.NewAllStreamParser;

public class PlayerQueryFile {
	public String DeviceNo;
    public static int NPC_D_MON_FILE_TYPE_ALL                                =0;	//所有文件
    public static int NPC_D_MON_FILE_TYPE_RECORD                             =1;	//录像文件
    public static int NPC_D_MON_FILE_TYPE_PICTRUE                            =2;	//图片文件

    public static int NPC_D_MON_FILE_CREATE_MODE_ALL                         =0;	//所有模式
    public static int NPC_D_MON_FILE_CREATE_MODE_ALARM                       =1;	//报警生成文件
    public static int NPC_D_MON_FILE_CREATE_MODE_MANUAL                      =2;	//手动生成文件
    public static int NPC_D_MON_FILE_CREATE_MODE_TIMER                       =3;	//定时生成文件

    public static int NPC_D_MON_ALARM_EVENT_ALL                              =0;	//所有报警
    public static int NPC_D_MON_ALARM_EVENT_FAULT                            =1;	//故障报警
    public static int NPC_D_MON_ALARM_EVENT_MOTION                           =2;	//动体检测
    public static int NPC_D_MON_ALARM_EVENT_VIDEO_BLIND                      =3;	//视频遮蔽检测
    public static int NPC_D_MON_ALARM_EVENT_VIDEO_LOSS                       =4;	//视频丢失检测
    public static int NPC_D_MON_ALARM_EVENT_PROBE                            =5;	//传感检测
    public static int NPC_D_MON_ALARM_EVENT_PIR                              =6;	//人体红外
    public static int NPC_D_MON_ALARM_EVENT_DOORBELL                         =7;	//门铃
    public static int NPC_D_MON_ALARM_EVENT_HDD_ERROR                        =8;	//硬盘故障
    public static int NPC_D_MON_ALARM_EVENT_HDD_FULL                         =9;	//硬盘满
    public static int NPC_D_MON_ALARM_EVENT_SMART_IPC_CROSS_LINE             =10;	//AI报警，跨线
    public static int NPC_D_MON_ALARM_EVENT_SMART_IPC_AREA_INTRUSION         =11;	//区域入侵
    public static int NPC_D_MON_ALARM_EVENT_SMART_IPC_AREA_IN                =12;	//区域进入
    public static int NPC_D_MON_ALARM_EVENT_SMART_IPC_AREA_OUT               =13;	//区域离开
    public static int NPC_D_MON_ALARM_EVENT_SMART_IPC_OBJECT_FORGET          =14;	//物品遗留
    public static int NPC_D_MON_ALARM_EVENT_SMART_IPC_OBJECT_PICKUP          =15;	//物品移走

    public NewAllStreamParser Newstreamparser=null;

	/**
	 * Only stores the device number; no connection is made.
	 */
	public void InitParam(String sDevNumber)
	{
		DeviceNo=sDevNumber;

	}
	//查询文件
	long searchHandle=0;
	public long QueryFile(String deviceNo,int chnno,Date_Time DateTimeStar,Date_Time DateTimeEnd,//查询开始时间和查询结束时间
             int streamtype,int filetype,int Eventtype)
	{
		DeviceNo=deviceNo;
		// The previous list and camera are released before a new parser is built, so one object
		// holds at most one search. Here fileListRelease runs even when searchHandle is 0.
		if(Newstreamparser!=null)
 		 {
 			Newstreamparser.fileListRelease(searchHandle);
 			searchHandle=0;
 			Newstreamparser.stopCamera();
 			Newstreamparser.disconnectCamera();
 			Newstreamparser.destroyCamera(PlayerClient.ClientID);   
 		 }
		Newstreamparser = new NewAllStreamParser ();		  
		long iCameraID=Newstreamparser.createCamera(DeviceNo);		
		if(iCameraID!=0)
		{
			Log.e("CreateCamera","CreateCamera success....");
			iCameraID=Newstreamparser.connectCamera();
     		// Only a connect result of exactly 1 goes on, and any other value is returned as is.
     		// The result is therefore 1 on success, -1 on a create, channel-info or query failure,
     		// or the raw connect value. After a failure the parser stays held until Release.
     		if(iCameraID==1)
     		{
     			TDevNodeInfor chInfo=Newstreamparser.queryChInfo();
     			if(chInfo!=null)
     			{
     				Log.e("CameraQueryChInfo","CameraQueryChInfo success...."+chInfo.iChNo);
     				// Searches using the channel number reported by queryChInfo together with the
     				// caller's chnno.
     				searchHandle=Newstreamparser.queryFile(DateTimeStar,DateTimeEnd,chInfo.iChNo,
     						chnno,streamtype,filetype ,  			   		    
     		   		     Eventtype);
     			 if(searchHandle!=0)
     	         {
     	        	// The result of moving to the first entry is only logged, so 1 is returned
     	        	// even if the move fails.
     	        	int	res=Newstreamparser.fileListMoveFirst(searchHandle);
     	        	Log.e("Camera_SearchRecFile","Camera_SearchRecFile success...."+searchHandle+",Camera_SearchMoveFirst:"+res);
     	        	return 1;
     	         }
     			 else
     			 {
     				Log.e("Camera_SearchRecFile","Camera_SearchRecFile failed...."+searchHandle);
           			return -1;
     			 }
     			}else
     			{
         			Log.e("CameraQueryChInfo","CameraQueryChInfo failed...."); 
    			  return -1;
     			}
     		}else
     		{
     		return iCameraID;
     		}
     	  }else
     	  {Log.e("CreateCamera","CreateCamera fail....");
    	  return -1; 
          } 
	}
	public TVideoFile GetNextRecFile()
	{
		if(Newstreamparser==null)
		return null;
		// Returns null when no parser is held. Otherwise the entry comes from the parser, and a
		// null entry marks the end of the list.
		TVideoFile pfileinfo=Newstreamparser.getNextFile(searchHandle);
		if(pfileinfo!=null)
			LogOut.d("GetNextRecFile", "GetNextRecFile:"+pfileinfo.toString());
		else
		LogOut.d("GetNextRecFile", "GetNextRecFile:结束");
		return pfileinfo;
	}
	public TVideoFile GetNextRecFileDate()
	{
		if(Newstreamparser==null)
			return null;
		// Works like GetNextRecFile but reads through getNextFileDate.
		TVideoFile pfileinfo=Newstreamparser.getNextFileDate(searchHandle);
		if(pfileinfo!=null)
			LogOut.d("GetNextRecFile", "GetNextRecFile:"+pfileinfo.toString());
		else
			LogOut.d("GetNextRecFile", "GetNextRecFile:结束");
		return pfileinfo;
	}
	public void Release()
	{        
		if(Newstreamparser==null)        
			return;	 	
		   // The list is freed only while a search is open. Both fields are cleared at the end, so
		   // a second Release returns at once.
		   if(searchHandle!=0)       
 			{     	    
 				Newstreamparser.fileListRelease(searchHandle);     	        	   			
 			}	 	
		   Newstreamparser.stopCamera();
 		   Newstreamparser.disconnectCamera();
 		   Newstreamparser.destroyCamera(PlayerClient.ClientID); 
		   searchHandle=0;
		   Newstreamparser=null;

	}

	public  long QueryFile(String deviceNo,String UserName,String Password,
							int chnno,int outtime,
							Date_Time DateTimeStar,Date_Time DateTimeEnd,
							int streamtype,	 						   
			    		    int filetype,//文件类型
					   		int Eventtype)
	{

		if(Newstreamparser!=null)
 		 {
 			Newstreamparser.fileListRelease(searchHandle);
 			searchHandle=0;
 			Newstreamparser.stopCamera();
 			Newstreamparser.disconnectCamera();
 			Newstreamparser.destroyCamera(PlayerClient.ClientID);   
 		 }		 
		Newstreamparser = new NewAllStreamParser ();
		  
		int iVendorId;
		// By the time -1 is returned here, the old parser has already been torn down and a new one
		// created. In the check below, any case of "xm" in the first two characters gives HZXM, so
		// "XM1234" gives HZXM and "AB1234" gives UMSP.
		if(deviceNo.length()<=2) return -1;
		if( deviceNo.substring(0, 2).contains("xm") ||deviceNo.substring(0, 2).contains("XM") ||deviceNo.substring(0, 2).contains("Xm")||deviceNo.substring(0, 2).contains("xM") )
			iVendorId = Constants.NPC_D_MON_VENDOR_ID_HZXM;
		else
		iVendorId = Constants.NPC_D_MON_VENDOR_ID_UMSP;
		 // chnno and outtime go straight to the cloud create call together with the caller's
		 // credentials.
		 long iCameraID  =
				 Newstreamparser.createRtsCameraOfCloud(
						 iVendorId,deviceNo,UserName,
	 				Password, chnno,outtime);
		 	 	
		
		if(iCameraID!=0)
		{
			Log.e("CreateCamera","CreateCamera success....");
			iCameraID=Newstreamparser.connectCamera();
     		// Uses the same result scheme as the first overload: 1, -1 or the raw connect value.
     		if(iCameraID==1)
     		{
     			Log.e("Camera_Connect","Camera_Connect success....");

     				// Passes 0 where the first overload passes chInfo.iChNo, and outtime where it
     				// passes chnno. No channel-info query is made here.
     				searchHandle=Newstreamparser.queryFile(DateTimeStar,DateTimeEnd,0,
     						outtime,streamtype,filetype ,  			   		    
     		   		     Eventtype);
     			 if(searchHandle!=0)
     	         {
     	        	int	res=Newstreamparser.fileListMoveFirst(searchHandle);
     	        	Log.e("Camera_SearchRecFile","Camera_SearchRecFile success...."+searchHandle+",Camera_SearchMoveFirst:"+res);
     	        	return 1;
     	         }
     			 else
     			 {
     				Log.e("Camera_SearchRecFile","Camera_SearchRecFile failed...."+searchHandle);
           			return -1;
     			 }
     			
     		}else
     		{
     		return iCameraID;
     		}
     	  }else
     	  {
     		  Log.e("CreateCamera","CreateCamera fail....");
     		  return -1; 
          } 
	}
	//查询文件
	public  long QueryFile(int iVendorId,String deviceNo, 
						   int chnno,String UserName,String Password,
					        int outtime,int inttime ,
					       Date_Time DateTimeStar,Date_Time DateTimeEnd,//查询开始时间和查询结束时间
					       int streamtype,	 						   
			    		   int filetype,//文件类型
					       int Eventtype)
	{
		
		if(Newstreamparser!=null)
 		 {
 			Newstreamparser.fileListRelease(searchHandle);
 			searchHandle=0;
 			Newstreamparser.stopCamera();
 			Newstreamparser.disconnectCamera();
 			Newstreamparser.destroyCamera(PlayerClient.ClientID);   
 		 }		 
		Newstreamparser = new NewAllStreamParser ();		  

		
		 // The vendor id comes from the caller, so no prefix check is made here.
		 long iCameraID  =
				 Newstreamparser.createRtsCameraOfAddr(  iVendorId,deviceNo,
						 chnno,UserName,Password,outtime,
						 inttime);	
		
		// Any non-zero camera id counts as created, but connect must return exactly 1.
		if(iCameraID!=0)
		{
			Log.e("CreateCamera","CreateCamera success....");
			iCameraID=Newstreamparser.connectCamera();
     		if(iCameraID==1)
     		{
     			Log.e("Camera_Connect","Camera_Connect success....");

     				// outtime and inttime fill the slots the first overload fills with
     				// chInfo.iChNo and chnno.
     				searchHandle=Newstreamparser.queryFile(DateTimeStar,DateTimeEnd,outtime,
     						inttime,streamtype , filetype,Eventtype);
     			 if(searchHandle!=0)
     	         {
     	        	int	res=Newstreamparser.fileListMoveFirst(searchHandle);
     	        	Log.e("Camera_SearchRecFile","Camera_SearchRecFile success...."+searchHandle+",Camera_SearchMoveFirst:"+res);
     	        	return 1;
     	         }
     			 else
     			 {
     				Log.e("Camera_SearchRecFile","Camera_SearchRecFile failed...."+searchHandle);
           			return -1;
     			 }
     			
     		}else
     		{
     		// A connect result other than 1 is passed back unchanged, so callers may receive it
     		// alongside 1 and -1.
     		return iCameraID;
     		}
     	  }else
     	  {
     		  Log.e("CreateCamera","CreateCamera fail....");
     		  return -1; 
          } 
	}

}
