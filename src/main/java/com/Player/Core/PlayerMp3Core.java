/*
 * Manages one device connection for working with its MP3 files: listing, deleting, playing, volume
 * and upload. ConnectDev builds and connects the NewAllStreamParser that every other method uses.
 * The other methods return 1, or null, when no parser is held, 2 when the parser reports non-zero,
 * and 0 on success. DisconnectDev frees any list handle before it stops, disconnects and destroys
 * the camera.
 */
package com.Player.Core;

import android.content.Context;
import android.util.Log;

import com.Player.Source.TMp3FileInfo;
import com.Player.Source.TUpMp3Info;
import com.stream.NewAllStreamParser;

public class PlayerMp3Core 
{
	 public 	Context			 mContext;
	 public 	PlayerMp3Core(Context context)
     {
	   	this.mContext=context;
     }
	 public NewAllStreamParser  Newstreamparser=null;
	
	 /**
	  * Handle of the current MP3 list from queryMp3FileList. 0 means no list is open, and the
	  * handle is released before a new query and on disconnect.
	  */
	 long fileListHandle=0;
		//连接设备
	 public	int ConnectDev(String sDevNumber)
	 {
		//断开设备
		 DisconnectDev();
		// Any earlier connection is already closed at this point. Results: 9 with no client id, 1
		// when createCamera fails, 2 when connect fails and 0 on success.
		if(PlayerClient.ClientID==-1)
		{Log.e("PlayerMp3Core", "ConnectDev PlayerClient.ClientID == -1.");  return 9;}
		 Newstreamparser=new NewAllStreamParser();
		long iCameraID=Newstreamparser.createCamera(sDevNumber);
		if(iCameraID>0)
		{
		   Log.e("PlayerMp3Core","CreateCamera success....");
		   iCameraID=Newstreamparser.connectCamera();
		   if(iCameraID>0)
		   {
			   Log.e("PlayerMp3Core","Camera_Connect success....");
		   }else
		   {Log.e("PlayerMp3Core", "ConnectDev Camera_Connect fail.");
			   // Dropping the half-built parser makes later calls return 1 instead of using it.
			   DisconnectDev();
			   return 2;
		   }
		}else
		{
			Log.e("PlayerMp3Core", "ConnectDev Create_Camera fail.");
			DisconnectDev();
			return 1;
		}
	  return 0;
	 }
	 //断开设备
		public void DisconnectDev()
		{
			if(Newstreamparser==null)
				return;
			Log.e("PlayerMp3Core","DisconnectDev....");
			if(fileListHandle!=0)
			{Newstreamparser.releaseCameraList(fileListHandle);fileListHandle=0;}
		    Newstreamparser.stopCamera();
		    Newstreamparser.disconnectCamera();
		    // With no client id, destroyCamera is skipped but the parser is still dropped.
		    if(PlayerClient.ClientID!=-1)
		      Newstreamparser.destroyCamera(PlayerClient.ClientID);
		    Newstreamparser=null;
		}
		//查询音频文件
		public int QueryMp3FileList(String deviceNo)
		{
			if(Newstreamparser==null)
				return 1;
			// The previous list is released before querying, so at most one list handle is held.
			if(fileListHandle!=0)
			{Newstreamparser.releaseCameraList(fileListHandle);fileListHandle=0;}
			fileListHandle=Newstreamparser.queryMp3FileList();
			if(fileListHandle==0)
				return 2;
			// Moves the cursor to the start so GetNextMp3File begins with the first entry.
			Newstreamparser.cameraListMoveFirst(fileListHandle);
			return 0;
		}

		public TMp3FileInfo  GetNextMp3File()
		{
			if((Newstreamparser==null)||(fileListHandle==0))
				return null;
			// Returns null with no connection or no open list; otherwise each call returns the
			// next entry from the parser.
			return Newstreamparser.listNextMp3(fileListHandle);
		}
		public int  DeleteMp3File(String sFileName)
		{
			if(Newstreamparser==null)
				return 1;
			int ret= Newstreamparser.deleteMp3File(sFileName);
			if(ret!=0)return 2;
			return 0;
		}
		public int  StartPlayMp3File(String sFileName)
		{
			if(Newstreamparser==null)
				return 1;
			int ret= Newstreamparser.startPlayMp3File(sFileName);
			if(ret!=0)return 2;
			return 0;
		}
		public int  StopPlayMp3File(String sFileName)
		{
			if(Newstreamparser==null)
				return 1;
			int  ret= Newstreamparser.stopPlayMp3File(sFileName);
			if(ret!=0)return 2;
			return 0;
		}

		public int  CtrlVolume(String sDevNumber, int volume)
		{
			if(Newstreamparser==null)
				return 1;
			int  ret= Newstreamparser.ctrlVolume(sDevNumber,volume);
			if(ret!=0)return 2;
			return 0;
		}

		/**
		 * Returns the parser's result in place of the pUpMp3Info passed in, or null with no
		 * connection.
		 */
		public  TUpMp3Info StartUploadMp3File(String sFileName,int filelength,TUpMp3Info  pUpMp3Info)
		{
			Log.e("PlayerMp3Core","StartUploadMp3File....");
			if(Newstreamparser==null)
			{
				Log.e("PlayerMp3Core","StartUploadMp3File Newstreamparser==null.");
				return null;}
		    pUpMp3Info = Newstreamparser.startUploadMp3File(sFileName, filelength,pUpMp3Info);
			return pUpMp3Info;
		}
		public int StopUploadMp3File(int  UploadHandle)
		{
			   if(Newstreamparser==null)
			   	return 1;
			   int res=Newstreamparser.stopUploadMp3File(UploadHandle);
			if(res!=0)
				return 2;
			return 0;
		}
		/**
		 * Passes buf and buflen unchanged under the given upload handle; only a zero parser result
		 * gives 0.
		 */
		public int UploadFileData(int UploadHandle, byte[] buf, int buflen)
		{
			if(Newstreamparser==null)
				return 1;
			int  res=Newstreamparser.uploadFileData(UploadHandle,buf,buflen);
			if(res!=0)
				return 2;
			return 0;
		}




}
