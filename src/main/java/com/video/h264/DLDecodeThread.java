package com.video.h264;

import com.Player.Source.FileStartCallback;

import java.util.List;

// The frame list that FileDownloadParser fills, taken in order by the download decoders.
public abstract class DLDecodeThread extends Thread {

	public interface OnlyFrameDecodeExitListener {
		void onFrameLoadFinished();
	}

	public volatile boolean isRunning = true;
	public volatile boolean isPause = false;
	public volatile boolean onlyFramesDecodeExit = false;

	private List<FileStartCallback> frames;
	private OnlyFrameDecodeExitListener listener;

	DLDecodeThread(List<FileStartCallback> frames, OnlyFrameDecodeExitListener listener) {
		this.frames = frames;
		this.listener = listener;
	}

	// The next frame; null once stopped, or when the list is empty after onlyFramesDecodeExit, which also calls the listener.
	FileStartCallback nextFrame() throws InterruptedException {
		while (isRunning) {
			if (isPause) {
				sleep(10);
				continue;
			}
			synchronized (frames) {
				if (!frames.isEmpty())
					return frames.remove(0);
			}
			if (onlyFramesDecodeExit) {
				isRunning = false;
				if (listener != null)
					listener.onFrameLoadFinished();
				return null;
			}
			sleep(10);
		}
		return null;
	}
}
