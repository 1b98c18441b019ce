package com.video.h264;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.Player.Source.FileStartCallback;
import com.video.VideoFrameInfor;

import org.jcodec.codecs.h264.H264Utils;
import org.jcodec.codecs.h264.io.model.SeqParameterSet;

import java.nio.ByteBuffer;
import java.util.List;

public class DLVideoDecodeThread extends Thread {

	public interface OnlyFrameDecodeExitListener {
		void onFrameLoadFinished();
	}

	// Codec ids of the download parser.
	static final int CODEC_H264 = 10;
	static final int CODEC_MPEG4 = 11;
	static final int CODEC_MJPG = 12;

	public volatile boolean isRunning = true;
	public volatile boolean isPause = false;
	public volatile boolean onlyFramesDecodeExit = false;

	private List<FileStartCallback> frames;
	private ImageView imageView;
	private OnlyFrameDecodeExitListener listener;
	private DefualtVideoDecodeThread.Decoders decoders = new DefualtVideoDecodeThread.Decoders();
	private YuvDecode yuvDecode = new YuvDecode();
	private int frameInterval = 40;

	public DLVideoDecodeThread(List<FileStartCallback> frames, ImageView imageView, OnlyFrameDecodeExitListener listener) {
		this.frames = frames;
		this.imageView = imageView;
		this.listener = listener;
	}

	public void shutDownNow() {
		isRunning = false;
		interrupt();
	}

	@Override
	public void run() {
		try {
			while (isRunning) {
				if (isPause) {
					sleep(10);
					continue;
				}
				FileStartCallback frame = null;
				synchronized (frames) {
					if (!frames.isEmpty())
						frame = frames.remove(0);
				}
				if (frame == null) {
					if (onlyFramesDecodeExit) {
						isRunning = false;
						if (listener != null)
							listener.onFrameLoadFinished();
						break;
					}
					sleep(10);
					continue;
				}
				long start = System.currentTimeMillis();
				int type = frame.iVideoCodecId == CODEC_H264 ? DefualtVideoDecodeThread.H264
						: frame.iVideoCodecId == CODEC_MPEG4 ? DefualtVideoDecodeThread.MPEG4
						: frame.iVideoCodecId == CODEC_MJPG ? DefualtVideoDecodeThread.MJPEG : -1;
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
