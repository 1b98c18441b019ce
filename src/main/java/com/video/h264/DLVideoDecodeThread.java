package com.video.h264;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.Player.Core.PlayerDownFileCore;
import com.Player.Source.FileStartCallback;
import com.video.VideoFrameInfor;

import org.jcodec.codecs.h264.H264Utils;
import org.jcodec.codecs.h264.io.model.SeqParameterSet;

import java.nio.ByteBuffer;
import java.util.List;

public class DLVideoDecodeThread extends DLDecodeThread {

	private ImageView imageView;
	private DefualtVideoDecodeThread.Decoders decoders = new DefualtVideoDecodeThread.Decoders();
	private YuvDecode yuvDecode = new YuvDecode();
	private int frameInterval = 40;

	public DLVideoDecodeThread(List<FileStartCallback> frames, ImageView imageView, OnlyFrameDecodeExitListener listener) {
		super(frames, listener);
		this.imageView = imageView;
	}

	public void shutDownNow() {
		isRunning = false;
		interrupt();
	}

	@Override
	public void run() {
		try {
			for (FileStartCallback frame; (frame = nextFrame()) != null; ) {
				long start = System.currentTimeMillis();
				int type = frame.iVideoCodecId == PlayerDownFileCore.NPC_D_MON_CODEC_ID_VEDIO_H264 ? DefualtVideoDecodeThread.H264
						: frame.iVideoCodecId == PlayerDownFileCore.NPC_D_MON_CODEC_ID_VEDIO_MPEG4 ? DefualtVideoDecodeThread.MPEG4
						: frame.iVideoCodecId == PlayerDownFileCore.NPC_D_MON_CODEC_ID_VEDIO_MJPG ? DefualtVideoDecodeThread.MJPEG : -1;
				if (type == DefualtVideoDecodeThread.H264)
					readFrameRate(frame.in_pBuffer, frame.in_dwBufLen);
				VideoFrameInfor info = decoders.decode(type, frame.in_pBuffer, frame.in_dwBufLen, 0, 0);
				if (info != null)
					show(info.VideoWidth, info.VideoHeight);
				long rest = frameInterval - (System.currentTimeMillis() - start);
				if (rest > 0)
					sleep(rest);
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		} finally {
			decoders.release();
		}
	}

	private void show(int width, int height) {
		ByteBuffer rgb = ByteBuffer.allocate(width * height * 4);
		if (yuvDecode.DecodeOneFrame(decoders.yuv, width, height, rgb) == null || imageView == null)
			return;
		final Bitmap bm = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bm.copyPixelsFromBuffer(rgb);
		imageView.post(new Runnable() {
			@Override
			public void run() {
				imageView.setImageBitmap(bm);
			}
		});
	}

	// Paces the pictures by the frame rate of the SPS timing info; 25 fps without it.
	private void readFrameRate(byte[] data, int len) {
		if (!DefualtVideoDecodeThread.hasNalUnit(data, len, 7))
			return;
		try {
			for (ByteBuffer nal : H264Utils.splitFrame(ByteBuffer.wrap(data, 0, len))) {
				if ((nal.get(nal.position()) & 0x1F) != 7)
					continue;
				nal.get();
				SeqParameterSet sps = H264Utils.readSPS(nal);
				if (sps.vuiParams != null && sps.vuiParams.timingInfoPresentFlag && sps.vuiParams.timeScale > 0)
					frameInterval = (int) (2000L * sps.vuiParams.numUnitsInTick / sps.vuiParams.timeScale);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
