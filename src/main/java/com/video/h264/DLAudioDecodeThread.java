package com.video.h264;

import android.media.AudioTrack;

import com.Player.Core.PlayerCore;
import com.Player.Source.FileStartCallback;

import java.util.List;

public class DLAudioDecodeThread extends DLDecodeThread {

	public DLAudioDecodeThread(List<FileStartCallback> frames, OnlyFrameDecodeExitListener listener) {
		super(frames, listener);
	}

	@Override
	public void run() {
		AudioTrack track = null;
		int sampleRate = 0;
		int channels = 0;
		int[] adpcmState = new int[2];
		try {
			for (FileStartCallback frame; (frame = nextFrame()) != null; ) {
				int rate = frame.iAudioSampleRate > 0 ? frame.iAudioSampleRate : 8000;
				int chNum = frame.iAudioChNum == 2 ? 2 : 1;
				if (track == null || rate != sampleRate || chNum != channels) {
					if (track != null)
						track.release();
					track = DefualtAudioDecodeThread.openTrack(rate, chNum);
					sampleRate = rate;
					channels = chNum;
				}
				int type = frame.iAudioCodecId == PlayerCore.NPC_D_MON_CODEC_ID_AUDIO_PCMA ? DefualtAudioDecodeThread.G711A
						: frame.iAudioCodecId == PlayerCore.NPC_D_MON_CODEC_ID_AUDIO_ADPCM
								|| frame.iAudioCodecId == PlayerCore.NPC_D_MON_CODEC_ID_AUDIO_ADPCM_DJ
								? DefualtAudioDecodeThread.ADPCM : 0;
				byte[] pcm = DefualtAudioDecodeThread.littleEndian(DefualtAudioDecodeThread.decode(type, frame.in_pBuffer, frame.in_dwBufLen, adpcmState));
				track.write(pcm, 0, pcm.length);
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		} finally {
			if (track != null) {
				track.stop();
				track.release();
			}
		}
	}
}
