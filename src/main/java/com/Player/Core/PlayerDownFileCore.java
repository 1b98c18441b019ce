/*
 * Downloads one recorded file from a device frame by frame through a NewAllStreamParser. A Start
 * method creates the parser, either by device number or by UMID with user name and password, then
 * connects and opens a download handle. GetDownFileData then pulls frames and adds their lengths
 * to CurrentDownSize, while GetDownPos asks the parser for a percentage. StopDownFile or Release
 * tears the parser down, and each Start first releases any parser still held. The static values
 * list media type and codec ids.
 */
package com.Player.Core;

import android.util.Log;

import com.Player.Source.TDateTime;
import com.Player.Source.TDownFrame;
import com.Player.Source.TMediaFrameInfo;
import com.stream.NewAllStreamParser;

public class PlayerDownFileCore
{
    /**
     * Used by StartDownFile, which creates the camera from this device number.
     */
    public PlayerDownFileCore(String  devNo)
    {
        DeviceNo = devNo;
    }
    /**
     * Used by StartDownFileByUMID, which logs in with these stored credentials.
     */
    public  PlayerDownFileCore(String sDevUmid,String sDevUserName,String sDevPwd)
    {
        this.sDevUmid = sDevUmid;
        this.sDevUserName = sDevUserName;
        this.sDevPwd = sDevPwd;
    }
    public String DeviceNo;
    public String sDevUmid;
    public String sDevUserName;
    public String sDevPwd;
    public NewAllStreamParser Newstreamparser = null;
    public long CurrentDownSize=0;
    public long AllFileSize=0;
    /**
     * Download handle from recFileStartDown; 0 means no download is open.
     */
    int downHandle=0;
    /**
     * Resets the progress and tears down the parser. AllFileSize keeps its value until the next
     * Start.
     */
    public void Release()
    {
        CurrentDownSize = 0;
        releaseStreamParser();
    }
    private void releaseStreamParser()
    {
        if(Newstreamparser==null)
            return;
        // Stops and disconnects before the parser is destroyed. Clearing the parser and the handle
        // afterwards makes a second call return at once.
        Newstreamparser.stopCamera();
        Newstreamparser.disconnectCamera();
        if(byUmid)
        {
            Newstreamparser.releaseRtsCamera();
        }else
        {
            Newstreamparser.destroyCamera(PlayerClient.ClientID);
        }
        Newstreamparser = null;
        downHandle = 0;
    }
    /**
     * Records which create call built the current parser, so releaseStreamParser uses the matching
     * teardown. releaseRtsCamera pairs with createRtsCameraOfCloud and destroyCamera with
     * createCamera.
     */
    boolean byUmid =false;
    /**
     * Picks the vendor id for createRtsCameraOfCloud. Any 16-character umid, or one whose first
     * two characters contain xm, Xm or xM, gives HZXM; all others give UMSP. For example "xm12345"
     * gives HZXM and "ab12345" gives UMSP. A umid that is not 16 characters long and is shorter
     * than two makes substring throw.
     */
    int getVendorId(String umid)
    {
        if(umid.length()==16)
        {
           return   Constants.NPC_D_MON_VENDOR_ID_HZXM;
        }
        if(umid.substring(0, 2).contains("xm") || umid.substring(0, 2).contains("Xm") || umid.substring(0, 2).contains("xM")) {
            return Constants.NPC_D_MON_VENDOR_ID_HZXM;
        }
        return Constants.NPC_D_MON_VENDOR_ID_UMSP;
    }
    public long StartDownFileByUMID(String sfileName,int filelength)
    {
        byUmid = true;
        CurrentDownSize = 0;
        // GetDownFileData sets CurrentDownSize to this length once the last frame arrives.
        AllFileSize = filelength;
        long iCameraID=0;
        releaseStreamParser();
        Newstreamparser = new NewAllStreamParser();
        // Logs in through the cloud with the stored UMID credentials; a zero camera id counts as
        // failure.
        iCameraID=Newstreamparser.createRtsCameraOfCloud(getVendorId(sDevUmid),sDevUmid,sDevUserName,
                sDevPwd,0,1);
        if(iCameraID!=0)
        {
            Log.e("CreateCamera","CreateCamera success....");
            iCameraID=Newstreamparser.connectCamera();
            // Only a positive connect result opens the download. On failure 0 is returned and the
            // parser stays held until Stop or Release.
            if(iCameraID>0)
            {
                Log.e("Camera_Connect","Camera_Connect success....");
                TDateTime startTime=new TDateTime();
                TDateTime endTime=new TDateTime();
                // Passes new TDateTime objects and channel 0 rather than a caller-given time
                // range.
                downHandle=Newstreamparser.recFileStartDown(sfileName,0,startTime,endTime);


            }else
            {
                Log.e("CreateCamera","CreateCamera fail....");
                return  0;
            }
        }else
        {
            Log.e("CreateCamera","CreateCamera fail....");
            return   0;
        }
        // A zero here means the open failed even though create and connect succeeded.
        return     downHandle;
    }
    public int StartDownFile(String sfileName,int filelength,int recordchno,TDateTime startTime,TDateTime endTime)
    {
        byUmid = false;
        CurrentDownSize = 0;
        AllFileSize = filelength;
        long iCameraID=0;
        releaseStreamParser();
        Newstreamparser = new NewAllStreamParser();
        iCameraID=Newstreamparser.createCamera(DeviceNo);
        // Unlike the UMID path, only a positive camera id counts as success here.
        if(iCameraID>0)
        {
            Log.e("CreateCamera","CreateCamera success....");
            iCameraID=Newstreamparser.connectCamera();
            if(iCameraID>0)
            {
                Log.e("Camera_Connect","Camera_Connect success....");

                // Here the channel and the time range come from the caller.
                downHandle=Newstreamparser.recFileStartDown(sfileName,recordchno,
                                                          startTime,endTime);


            }else
            {
                Log.e("Camera_Connect","Camera_Connect fail....");
                return  0;
            }
        }else
        {
            Log.e("CreateCamera","CreateCamera fail....");
            return  0;
        }
        return     downHandle;
    }
	
	
	 //停止下载
    public	int StopDownFile()
    {
        // The parser is asked to stop only when a handle is open; Release then tears the parser
        // down either way, and 1 is returned in every case.
        if(downHandle!=0)
        {
            Newstreamparser.recFileStopDown(downHandle);
        }
        Release();
        return 1;
    }
 //获取下载的一帧数据
    public TDownFrame GetDownFileData()
    {
        TDownFrame FrameData = new TDownFrame();
        TMediaFrameInfo pframeinfo = new TMediaFrameInfo();
        // With no download open (before Start, or after Stop or Release) an empty frame comes
        // back. Frame length and the end flag come back through pframeinfo.
        if(Newstreamparser==null)
            return FrameData;
        // pframeinfo is filled in by this call and read just below.
        FrameData.iData = Newstreamparser.recFileGetFrame(downHandle, 10,pframeinfo );
        FrameData.iLen=pframeinfo.iFrameDataLen;
        FrameData.DownOver=pframeinfo.iFrameFlag;
        // Progress is the running sum of frame lengths, so frames of 1000 and 500 bytes give 1500.
        CurrentDownSize=CurrentDownSize+FrameData.iLen;
        if(FrameData.DownOver==1)
            CurrentDownSize=AllFileSize;//下载完成后，保证下载进度为100
        return FrameData;
    }
    public int GetDownPos()
    {
        if(Newstreamparser==null||downHandle==0)
        {
            return 0;
        }
        int downpos = Newstreamparser.recFileGetPercent(downHandle);
        // Negative parser results are clamped, so callers only see values of 0 or more.
        if(downpos<0)
            downpos=0;
        return downpos;
    }
    public static  int NPC_D_MON_MEDIA_TYPE_VIDEO                                        =0;		//视频帧
    public static  int NPC_D_MON_MEDIA_TYPE_AUDIO                                        =1;		//音频帧
    public static  int NPC_D_MON_MEDIA_TYPE_PICTURE                                      =2;		//图片帧

    public static  int NPC_D_MON_CODEC_ID_VEDIO_H264                                     =10;		//H264编解码
    public static  int NPC_D_MON_CODEC_ID_VEDIO_MPEG4                                    =11;		//MPEG4编解码
    public static  int NPC_D_MON_CODEC_ID_VEDIO_MJPG                                     =12;		//MJPG编解码

    public static  int NPC_D_MON_CODEC_ID_AUDIO_AAC                                      =20;		//AAC编解码
    public static  int NPC_D_MON_CODEC_ID_AUDIO_PCMA                                     =21;		//PCMA编解码
    public static  int NPC_D_MON_CODEC_ID_AUDIO_PCMU                                     =22;		//PCMU编解码
    public static  int NPC_D_MON_CODEC_ID_AUDIO_ADPCM                                    =23;		//ADPCM编解码
    public static  int NPC_D_MON_CODEC_ID_AUDIO_G726                                     =24;		//G726编解码
    public static  int NPC_D_MON_CODEC_ID_AUDIO_AMRNB                                    =25;		//AMRNB编解码
    public static  int NPC_D_MON_CODEC_ID_AUDIO_ADPCM_DJ                                 =26;		//ADPCM定制编解码

}
