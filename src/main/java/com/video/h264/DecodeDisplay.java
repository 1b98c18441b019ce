/*
 * Drives playback of one stream for a PlayerCore. Play starts the audio and video decode threads,
 * using the built-in ones or those from the core's audio decode listener, and displayLoop turns
 * the latest YUV frame into the handler's RGB buffer and posts the frame size to the
 * DisplayHandler. On each frame, isSnap saves the handler's bitmap as a JPEG and isRecord appends
 * the frame to an MP4 writer; StopVideRecord or ChangeTootherMP4 then writes that recording to a
 * file and announces it to the media scanner. Most shared state lives in flags on playercore:
 * ThreadisTrue keeps the loops alive, and the snapshot, recording, pause and talk flags are read
 * here and partly cleared here. Stop clears ThreadisTrue, finishes any recording, waits for talk
 * audio to end and drops the RGB buffer.
 */
package com.video.h264;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioTrack;
import android.net.Uri;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.Player.Core.PlayerCore;
import com.Player.Source.Mp4RecordInfo;
import com.Player.Source.TSourceFrame;
import com.mp4.maker.MP4make;
import com.video.VideoFrameInfor;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

@SuppressLint({ "SimpleDateFormat", "HandlerLeak" })
public class DecodeDisplay {
	
	// These hold 352x288 until displayLoop copies in the size of a converted frame; GetFrameWidth
	// and GetFrameHeight return them.
	public int VideoWidth = 352;
	public int VideoHeight = 288;
    public DisplayHandler displayHandler = null;
	// Play resets this to 0 and GetPlayFrameRate returns it.
	public int DisplayFrameRate = 0;
	private AudioTrack audioTrack = null;	//音频播放
	public ImageView mImageView = null;
	
	public PlayerCore playercore;
	public int CurrentPlayTime = 0;
	public int CurrentTime = 0;
    public MP4make mp4make = null;
    public static int H264Type = 2;
    static int frameSeq = 0;
    public long dataCount = 0;

	// When an earlier view and a bitmap exist, the bitmap is put on the new view before the field
	// is replaced, so the last frame stays visible across the swap; locking the bitmap and
	// checking isRecycled keeps a recycled bitmap off the view.
	public void SetParam(PlayerCore playercore,ImageView mImageView){
    	this.playercore = playercore;
	    if(this.mImageView != null && displayHandler != null&&displayHandler.bm != null){
	    	synchronized (displayHandler.bm) {
	    		if(!displayHandler.bm.isRecycled()){
	    			mImageView.setImageBitmap(displayHandler.bm);
	    		}
			}
    	}
    	this.mImageView = mImageView;
	}
	int playCounter=0; 

	// ThreadisTrue must be set before any thread starts, because the decode and display loops run
	// only while it is true; each call also builds a fresh DisplayHandler for the current view.
	public void Play(){
		playCounter=0;
		dataCount = 0;
		DisplayFrameRate = 0;
		playercore.ThreadisTrue = true;
		
		if(audioTrack!=null){
			audioTrack.release();//回收掉
			audioTrack=null; 
		}
		
		displayHandler = new DisplayHandler(playercore,mImageView);
		
		// With no listener the built-in decode threads run; otherwise the listener's
		// StartAudioDecode and startVideoDecode receive this object instead.
		if(playercore.getAudioDecodeListener()==null){
			new DefualtAudioDecodeThread(playercore,this).start();//解析
			new DefualtVideoDecodeThread(this).start();
		}else{
			playercore.getAudioDecodeListener().StartAudioDecode(playercore,this);
			playercore.getAudioDecodeListener().startVideoDecode(this);
		}
		if(playercore.DisplayMode == 1){
		}
	    
		startPlayTimer();
	}
	
	// playTimeSev counts whole seconds of unpaused playback for GetCurrentPlayTime.
	private Timer playTimer;
    public int playTimeSev;
	// Only when ServerType is 100, any running timer is cancelled so a single counter runs; it
	// restarts at 0 and adds one each second on the Timer thread while IsPausing is false, e.g. 12
	// unpaused ticks give 12, or 12000 from GetCurrentPlayTime.
	void startPlayTimer(){
		if(playercore.ServerType != 100)
			return;
		playTimeSev = 0;
		if(playTimer != null){
			playTimer.cancel();
			playTimer = null;

		}
		playTimer = new Timer();
		playTimer.schedule(new TimerTask() {	
			@Override
			public void run() {
				if(!playercore.IsPausing){
					playTimeSev++;
				}
			}
		}, 0, 1000);
		
	}
	
	// Mirrors startPlayTimer, with the same ServerType gate, resetting the count and cancelling
	// the timer.
	void stopPlayTimer(){
		if(playercore.ServerType != 100)
			return;
		playTimeSev = 0;
		if(playTimer != null){
			playTimer.cancel();
			playTimer = null;
		}
	}

	// Acts only when a snapshot is requested and the view is visible; with a null bitmap it
	// returns without clearing the request, so a later call retries it.
	public void isSnap() {
		if(playercore.GetIsSnapPicture()){
			if(mImageView.getVisibility() == View.VISIBLE){			
				Log.d("GetIsSnapPicture","GetIsSnapPicture 截图中");
				if(displayHandler != null && displayHandler.bm == null)
					return;
				try {
				File filedir = new File(playercore.ALBUM_PATH);
				if(!filedir.exists())
					filedir.mkdirs();
				
				// A PictureName under two characters gives ALBUM_PATH + FilenamePrefix + a
				// yyyyMMddHHmmssSSS time + ".jpeg"; otherwise the file is ALBUM_PATH +
				// PictureName.
				if(playercore.PictureName.length()<2){
					Date date = new Date();
					SimpleDateFormat format = new  SimpleDateFormat("yyyyMMddHHmmssSSS"); 
				    String time = format.format(date);
					
					String captureTo = playercore.ALBUM_PATH+playercore.FilenamePrefix+time+".jpeg";
					
					 File imgfile = new File(captureTo);
					 if (!imgfile.exists()) {
						 imgfile.createNewFile();
					 }
					 BufferedOutputStream bos = new BufferedOutputStream(
								new FileOutputStream(imgfile));
					 try {
					   // The bitmap is written as JPEG at quality 80, and the finally block closes
					   // the stream even if compress throws.
					   displayHandler. bm.compress(Bitmap.CompressFormat.JPEG, 80, bos);
					   bos.flush();
					 } finally {
					   bos.close();
					 }
					   
					   Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
						Uri uri = Uri.fromFile(imgfile);
						intent.setData(uri);
						if(playercore.mContext!=null)
							playercore.mContext.sendBroadcast(intent);
						if(playercore.mContext!=null){
							Uri photoUri = Uri.parse("file://"+captureTo);
							Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
							mediaScanIntent.setData(photoUri);
							playercore.mContext.sendBroadcast(mediaScanIntent);
						}
				}
				else{
					String captureTo = playercore.ALBUM_PATH+playercore.PictureName;	
					 File imgfile = new File(captureTo);
					 if (!imgfile.exists()) {
						 imgfile.createNewFile();
					 }
					 BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(imgfile));
					 try {
					  displayHandler. bm.compress(Bitmap.CompressFormat.JPEG, 80, bos);
					  bos.flush();
					 } finally {
					  bos.close();  
					 }
					Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
					Uri uri = Uri.fromFile(imgfile);
					intent.setData(uri);
					if(playercore.mContext!=null)
						playercore.mContext.sendBroadcast(intent);
					if(playercore.mContext!=null){
						Uri photoUri = Uri.parse("file://"+captureTo);
						Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
						mediaScanIntent.setData(photoUri);
						playercore.mContext.sendBroadcast(mediaScanIntent);
					}
				}				
				// The request is cleared after a write or an IO error, so one request gives one
				// attempt.
				playercore.SetSnapPicture(false);//截取完一张后自动置false
				
				} catch (FileNotFoundException e) {
					playercore.SetSnapPicture(false);//截取完一张后自动置false
					e.printStackTrace();
				} catch (IOException e) {
					playercore.SetSnapPicture(false);//截取完一张后自动置false
					e.printStackTrace();
				}
			}
		}
	}
	// While IsOnPauseSnapVideo is set, isRecord sets this flag and drops frames; afterwards,
	// frames are dropped until one with Framekind 1 arrives, so writing resumes at a key frame.
	boolean waitingForKeyFrame = false;
	// Synchronized on this object, as is StopVideRecord, so a file is never written out in the
	// middle of appending a frame.
	public synchronized void isRecord(TSourceFrame data) throws IOException{
       
        if(playercore.IsOnPauseSnapVideo){
            waitingForKeyFrame = true;
            return;
        }
        
        if(waitingForKeyFrame){
            if(data.Framekind != 1) return;
            waitingForKeyFrame = false;
        }
		if(playercore.GetIsSnapVideo()){
		    //截取视频,等待开始
            {
                // Until a writer exists, Framekind is recomputed: every MPEG4 or MJPEG frame
                // counts as a key frame, and other frames are scanned for NAL headers.
                if (mp4make == null){
                    
                    data.Framekind = 0;
                    if (data.EncodeType == DefualtVideoDecodeThread.MPEG4 || data.EncodeType == DefualtVideoDecodeThread.MJPEG) {
                        data.Framekind = 1;	
                    }else {
                        // Scan the first NAL headers for an IDR slice, SPS or type 0 to mark a key frame
                        for (int i = 0; i < ((data.iLen < 1024) ? data.iLen : 1024)  - 4; i++){
                            // The loop bound is min(iLen, 1024) - 4, so index i + 4 stays inside
                            // the scanned range; e.g. iLen 600 scans i from 0 to 595 and reads up
                            // to index 599. A 00 00 01 start code at i+1..i+3 puts the NAL header
                            // at i+4, and its low five bits give the type.
                            if (data.iData[i + 1] == 0 && data.iData[i + 2] == 0 && data.iData[i + 3] == 1) {
                                int nalType = data.iData[i + 4] & 0x1F;
                                if (nalType == 0x05 || nalType == 0x07 || nalType == 0x00){
                                    data.Framekind = 1;							
                                    if(playercore.GetOpenLog())
                                        Log.d("假设不是I帧","证明是I帧");
                                    
                                    break;
                                }								
                                
                            }
                        }
                    }
                }
                    // The writer is created only at the first key frame, so a file starts with a
                    // frame that decodes alone; frames before it are not written.
                    if (mp4make == null && data.Framekind == 1) {
                        mp4make = new MP4make();
                        mp4make.initMP4Writer();
                    }

                    if (mp4make != null) {
                        // The fallback of 5 applies only to the length limit below; the writer
                        // still gets playercore.FrameRate unchanged.
                        int frameRate = playercore.FrameRate;
                        if(frameRate<1)
                            frameRate = 5;

                        playercore.isWriteMp4Data = true;

                        // Record info is created at the first written frame with its start time,
                        // then gains a frame count, a byte total and the latest frame rate for
                        // each frame.
                        if (playercore.mp4RecordInfo == null) {
                            playercore.mp4RecordInfo = new Mp4RecordInfo();
                            playercore.mp4RecordInfo.startTime = System.currentTimeMillis();
                        }


                        playercore.mp4RecordInfo.framesTotal++;
                        playercore.mp4RecordInfo.size += data.iLen;
                        playercore.mp4RecordInfo.iVideoFrameRate = data.iVideoFrameRate;

                        mp4make.writevideoframeEx(data.iData, data.iLen, playercore.FrameRate, data.EncodeType,data.iPTS);

                        // The limit is frameRate times Videorecordtime, e.g. a FrameRate of 0
                        // becomes 5 and with 60 gives 300; once getMP4FrameSize exceeds that,
                        // bcycle rolls over to a new file, otherwise recording stops.
                        if (mp4make.getMP4FrameSize() > frameRate *playercore.Videorecordtime) {
                            Log.w("mp4make.size", "mp4make size is:" + mp4make.getMP4FrameSize() + ",超过最大录制时间停止");
                            if (playercore.bcycle) {                            	
                            	ChangeTootherMP4();
                            }
                            else
                                StopVideRecord();
                        }
                    }
                }
		}else{
			// If the recording flag has been cleared while the writer still holds frames, the file
			// is finished here, followed by a 10 ms pause.
			if(mp4make!=null&&mp4make.getMP4FrameSize()>0){
				Log.w("mp4make.size", "mp4make size is:" + mp4make.getMP4FrameSize() + ",检测到录像停止了主动停止");

				playercore.isWriteMp4Data = true;

			 StopVideRecord();

				try {
					Thread.sleep(10);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	
	public long getDataCount() {
		return dataCount;
	}

	public void setDataCount(long dataCount) {
		this.dataCount = dataCount;
	}

	// ThreadisTrue is cleared first so the loops stop; StopRecordAudio blocks until talk audio
	// ends, and the RGB buffer is set to null under its own lock, after which displayLoop no
	// longer converts.
	public void Stop(){
		playercore.ThreadisTrue = false;
		CurrentPlayTime = 0;
		playercore.isWriteMp4Data = false;
	
		StopVideRecord();
		StopRecordAudio();
		RealeaseGC();
		if(displayHandler!= null && displayHandler.pRGBBuffer != null)
			synchronized (displayHandler.pRGBBuffer) {
				displayHandler.pRGBBuffer = null;	
			}
		stopPlayTimer();
	}


	
	// Handshake with displayLoop: it converts pYuvBuffer only while bHaveDisplay is false, and
	// sets it true after a successful conversion.
	public ByteBuffer pYuvBuffer = null;
	public boolean bHaveDisplay = true;
	// displayLoop exits when the running thread is no longer this field's value, so replacing or
	// clearing the field ends an older loop.
	volatile Thread displayThread = null;
	
	// Polls every 2 ms, and waits 5 ms more when there is nothing to convert. The converter is
	// created on first use and locked for each conversion; a null result leaves bHaveDisplay
	// false, so the same buffer is tried again. A success stores the size and posts it as arg1 and
	// arg2. Exceptions are printed and the loop continues.
	void displayLoop(int VideoWidth,int VideoHeight){

		long startTime = 0;
		while (playercore.ThreadisTrue && Thread.currentThread() == displayThread){
			try{
			VideoFrameInfor info = null;
			Thread.sleep(2);
			if(displayHandler.pRGBBuffer != null && pYuvBuffer!=null && bHaveDisplay == false){

				if(myYuvDecode==null)
					myYuvDecode = new YuvDecode();
				
				if(myYuvDecode != null)
				{
					synchronized (myYuvDecode) {
					if(playercore.GetOpenLog()){
						startTime = System.currentTimeMillis();
					}
					info = myYuvDecode.DecodeOneFrame(pYuvBuffer, VideoWidth, VideoHeight, displayHandler.pRGBBuffer);
					if(playercore.GetOpenLog()){
						long costTime = System.currentTimeMillis() - startTime;
						
						 Log.w("DisplayThread"," Yuv2Rgb cost time:" + costTime);
					}
					if(info == null){
						
					}else{
					    info.VideoWidth = VideoWidth;
						info.VideoHeight = VideoHeight;
						bHaveDisplay = true;
					}
					}
				}
				
				if(info != null){
					this.VideoWidth = info.VideoWidth;
					this.VideoHeight = info.VideoHeight ;
					
					Message msg = displayHandler.obtainMessage();
					msg.arg1 = this.VideoWidth;
					msg.arg2 =  this.VideoHeight;		
				        displayHandler.sendMessage(msg); //通知UI展示
				}
			}
			else{
				Thread.sleep(5);
			}
			
			}catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	public int GetCurrentPlayTime(){
		
		// With ControlMp4PlaySpeed nonzero and ServerType 100, the timer seconds are returned as
		// milliseconds.
		if(playercore.ControlMp4PlaySpeed != 0&&playercore.ServerType == 100){
			return playTimeSev*1000;
		}
		
		// A value more than 100000 past the file's total is reset to 0; with a total of 60000,
		// 170000 becomes 0 and 150000 is kept.
		if(CurrentPlayTime - 100000 > playercore.GetFileAllTime_Int()){
			CurrentPlayTime = 0;
		}
		return CurrentPlayTime;
	}

	public void SetCurrentPlayTime(int i){
		CurrentPlayTime = i;
	}
	
	public int getCurrentTime() {
		return CurrentTime;
	}

	public void setCurrentTime(int currentTime) {
		CurrentTime = currentTime;
	}
	
	public int GetPlayFrameRate(){
		return DisplayFrameRate;
	}
	// Created on first use by displayLoop, whose conversions each lock this object.
	public YuvDecode myYuvDecode = null;
	public int GetFrameHeight(){
		return VideoHeight;
	}
	public int GetFrameWidth(){
		return VideoWidth;
	}
	
	// Gives the writer a new timestamped path but keeps mp4make and the record info, so isRecord
	// keeps appending through the same writer; it returns early with no writer or no frames, and
	// exceptions are only printed.
	public void ChangeTootherMP4() {

		try {

			if (mp4make==null)
				return;

			Log.d("SaveVideRecord ", "" + mp4make.getMP4FrameSize());

			if (mp4make.getMP4FrameSize() <= 0)
				return;

			File fileDir = new File(playercore.VIDEO_PATH);
			if (!fileDir.exists())
				fileDir.mkdirs();

			Date date = new Date();
			SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmssSSS");
			String time = format.format(date);

			String captureTo = playercore.VIDEO_PATH + playercore.FilenamePrefix + time + ".mp4";
			if (mp4make != null) {

				if (mp4make.getMP4FrameSize() <= 0)
					return;

				if (playercore.mp4RecordInfo != null)
					mp4make.setVideoframerate(playercore.mp4RecordInfo.iVideoFrameRate);

				mp4make.ChangeTootherMP4(captureTo);
			}

			Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
			Uri uri = Uri.fromFile(new File(captureTo));
			intent.setData(uri);
			if (playercore.mContext != null)
				playercore.mContext.sendBroadcast(intent);

		}catch(Exception ex){
			ex.printStackTrace();
		}
	
	}

	
	/**
	 * 停止录像
	 */
	public synchronized void StopVideRecord() {

		try {

			// Clearing the flag first means later isRecord calls take the non-recording branch and
			// don't start a new writer.
			playercore.SetSnapVideo(false);


			if (mp4make==null)
				return;

			Log.d("SaveVideRecord ", "" + mp4make.getMP4FrameSize());

			// An empty writer yields finish(false, "") on the UI thread, which needs mContext to
			// be an Activity.
			if (mp4make.getMP4FrameSize() <= 0) {
				if (playercore.mContext != null && playercore.stopRecodeVideoListener != null)
					((Activity) playercore.mContext).runOnUiThread(new Runnable() {
						@Override
						public void run() {
							playercore.stopRecodeVideoListener.finish(false,"");
						}
					});
				return;
			}

			if (playercore.mp4RecordInfo != null) {
				playercore.mp4RecordInfo.endTime = System.currentTimeMillis();
			}

			Log.d("StopVideRecord", "VideRecord Frames:" + playercore.mp4RecordInfo.framesTotal + ",VideRecord time:" + (playercore.mp4RecordInfo.endTime - playercore.mp4RecordInfo.startTime));
			File fileDir = new File(playercore.VIDEO_PATH);
			if (!fileDir.exists())
				fileDir.mkdirs();

			String captureTo = "";
			Date date = new Date();
			SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmssSSS");
			String time = format.format(date);

			// A non-empty TempVideoName gives a fixed file name. Otherwise the name gets a
			// timestamp in milliseconds. Both names carry the file's frame rate after "_fps".
			if (!TextUtils.isEmpty(playercore.TempVideoName)) {
				captureTo = playercore.VIDEO_PATH + playercore.TempVideoName + "_fps" + playercore.mp4RecordInfo.frameRate() + ".mp4";
			} else {
				captureTo = playercore.VIDEO_PATH + playercore.FilenamePrefix + time + "_fps" + playercore.mp4RecordInfo.frameRate() + ".mp4";
			}

			if (mp4make != null) {

				if (playercore.mp4RecordInfo != null)
					mp4make.setVideoframerate(playercore.mp4RecordInfo.iVideoFrameRate);

				if (mp4make.getMP4FrameSize() <= 0)
					return;

				// After the file is written, the writer and the record info are dropped, so the
				// next recording waits for a key frame and counts from zero.
				mp4make.WriteMP4(captureTo);
				mp4make = null;
			}

			playercore.mp4RecordInfo = null;

			Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
			final File videFile = new File(captureTo);

			Uri uri = Uri.fromFile(videFile);
			intent.setData(uri);

			// After the scan broadcast, the listener receives finish(true, absolute path) on the
			// UI thread.
			if (playercore.mContext != null) {
				playercore.mContext.sendBroadcast(intent);

				if (playercore.stopRecodeVideoListener != null)
					((Activity) playercore.mContext).runOnUiThread(new Runnable() {
						@Override
						public void run() {
							playercore.stopRecodeVideoListener.finish(true, videFile.getAbsolutePath());
						}
					});
			}

		}catch (Exception ex){
			ex.printStackTrace();
		}


	}
	
	// Asks for garbage collection on a new thread, so the caller doesn't wait for it.
	public void RealeaseGC(){
		new Thread(new Runnable() {
			
			@Override
			public synchronized void run() {
				try {
					Log.e("ThreadRealeaseGC", "ThreadRealeaseGC run");
					System.gc();
					Thread.sleep(100);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}
		
	// Runs playercore.Stop on a new thread, so the caller doesn't block while the core stops.
	public void StopPlayerCore(){
		new Thread(new Runnable() {
			
			@Override
			public synchronized void run() {
				try {
					Log.e("ThreadStopPlayerCore", "ThreadStopPlayerCore run");
					playercore.Stop();
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		}).start();
	}

	// IsPPTaudio is set before the built-in talk thread or the listener's StartTalk begins.
	public void StartRecordAudio(){
		playercore.IsPPTaudio = true;
		
		if(playercore.getAudioDecodeListener() == null){
			new DefualtRecoredThread(playercore).start();
		}
		else{
			playercore.getAudioDecodeListener().StartTalk(playercore);
		}
	}
	
	// After clearing IsPPTaudio, this waits in 20 ms steps until playercore.PPTisover is true;
	// Stop calls it, so Stop waits too.
	public void StopRecordAudio(){
	
		try {
			playercore.IsPPTaudio = false;
			
			while(!playercore.PPTisover){
				
				Thread.sleep(20);
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	// Reads up to 10240 bytes from a fixed path, logs the time between two back-to-back
	// timestamps, and returns 0 in every path; the stream is closed in finally.
	public int testMpeg4decode() throws Exception{
		File f = new File("/data/test.mp4");
		InputStream is = null;
		int size = 10240;
		try {
			 is = new FileInputStream(f);
			 ByteBuffer buffer = ByteBuffer.allocate(size);
			 buffer.position(0);
			   int length = is.read(buffer.array(), buffer.position(), size);
			    if(length <= 0)
			    	return 0;
			    buffer.position(0);			 
			 {
				 long b = System.currentTimeMillis();
				  long e = System.currentTimeMillis();
				  Log.d("Decode","Mpeg4Decode cost time is" + (e-b));
			 }
			 
		} catch (Exception e1) {
			e1.printStackTrace();
			
		} finally {
			if (is != null)
				is.close();
		}
		 return 0;
	}
	
	
	// Reads the file in 324-byte chunks into the same buffer, each read overwriting the last,
	// until read returns 0 or less; it returns 0 and closes the stream in finally.
	public int testG711adecode() throws Exception{
		File f = new File("/data/g711a.data");
		InputStream is = null;
		int size = 324;
		try {
			 is = new FileInputStream(f);
			 ByteBuffer buffer = ByteBuffer.allocate(size);
			 buffer.position(0);
			 int length = size;
			  while(length>0){
			  length = is.read(buffer.array(), buffer.position(), size);
			  buffer.position(0);			  
			 }
		} catch (Exception e1) {
			e1.printStackTrace();
			
		} finally {
			if (is != null)
				is.close();
		}
		 return 0;
	}
	
}
