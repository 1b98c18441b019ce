package com.video.h264;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import com.Player.Core.PlayerCore;
import com.Player.Source.TSourceFrame;

public class DefualtAudioDecodeThread extends Thread {

	// TSourceFrame.EncodeType of audio frames, as PlayerCore reads audiotype for talk; any other value is 16-bit PCM.
	public static final int G711A = 2;
	public static final int ADPCM = 3;
	public static final int ADPCM_DJ = 4;

	static final int[] STEP_TABLE = { 7, 8, 9, 10, 11, 12, 13, 14, 16, 17, 19, 21, 23, 25, 28, 31, 34, 37, 41, 45,
			50, 55, 60, 66, 73, 80, 88, 97, 107, 118, 130, 143, 157, 173, 190, 209, 230, 253, 279, 307, 337, 371,
			408, 449, 494, 544, 598, 658, 724, 796, 876, 963, 1060, 1166, 1282, 1411, 1552, 1707, 1878, 2066, 2272,
			2499, 2749, 3024, 3327, 3660, 4026, 4428, 4871, 5358, 5894, 6484, 7132, 7845, 8630, 9493, 10442, 11487,
			12635, 13899, 15289, 16818, 18500, 20350, 22385, 24623, 27086, 29794, 32767 };
	static final int[] INDEX_TABLE = { -1, -1, -1, -1, 2, 4, 6, 8, -1, -1, -1, -1, 2, 4, 6, 8 };

	private PlayerCore pc;

	public DefualtAudioDecodeThread(PlayerCore pc, DecodeDisplay dd) {
		this.pc = pc;
	}

	@Override
	public void run() {
		AudioTrack track = null;
		int[] adpcmState = new int[2];
		try {
			while (pc.ThreadisTrue) {
				TSourceFrame frame = pc.GetNextAudioFrame();
				if (frame == null || frame.iLen <= 0) {
					sleep(10);
					continue;
				}
				pc.audiotype = frame.EncodeType;
				if (pc.voicePause || (pc.IsPPTaudio && !pc.DoublePPT))
					continue;
				if (track == null)
					track = openTrack(pc.PlayerSamplingRate, 1);
				byte[] pcm = littleEndian(decode(frame.EncodeType, frame.iData, frame.iLen, adpcmState));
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

	static AudioTrack openTrack(int sampleRate, int channels) {
		int channelConfig = channels == 2 ? AudioFormat.CHANNEL_OUT_STEREO : AudioFormat.CHANNEL_OUT_MONO;
		int bufferSize = AudioTrack.getMinBufferSize(sampleRate, channelConfig, AudioFormat.ENCODING_PCM_16BIT);
		AudioTrack track = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRate, channelConfig,
				AudioFormat.ENCODING_PCM_16BIT, Math.max(bufferSize, sampleRate * channels / 5), AudioTrack.MODE_STREAM);
		track.play();
		return track;
	}

	// adpcmState holds the IMA ADPCM predictor and step index across frames.
	static short[] decode(int type, byte[] data, int len, int[] adpcmState) {
		short[] pcm;
		if (type == G711A) {
			pcm = new short[len];
			for (int i = 0; i < len; i++)
				pcm[i] = alaw2linear(data[i]);
		} else if (type == ADPCM || type == ADPCM_DJ) {
			pcm = new short[len * 2];
			for (int i = 0; i < len; i++) {
				pcm[2 * i] = adpcmDecode(data[i] & 0x0F, adpcmState);
				pcm[2 * i + 1] = adpcmDecode((data[i] >> 4) & 0x0F, adpcmState);
			}
		} else {
			pcm = new short[len / 2];
			for (int i = 0; i < pcm.length; i++)
				pcm[i] = (short) ((data[2 * i] & 0xFF) | (data[2 * i + 1] << 8));
		}
		return pcm;
	}

	// 16-bit PCM as the bytes an ENCODING_PCM_16BIT AudioTrack takes.
	static byte[] littleEndian(short[] pcm) {
		byte[] b = new byte[pcm.length * 2];
		for (int i = 0; i < pcm.length; i++) {
			b[2 * i] = (byte) pcm[i];
			b[2 * i + 1] = (byte) (pcm[i] >> 8);
		}
		return b;
	}

	static short alaw2linear(byte a) {
		int v = (a ^ 0x55) & 0xFF;
		int t = (v & 0x0F) << 4;
		int seg = (v & 0x70) >> 4;
		if (seg == 0)
			t += 8;
		else if (seg == 1)
			t += 0x108;
		else
			t = (t + 0x108) << (seg - 1);
		return (short) ((v & 0x80) != 0 ? t : -t);
	}

	static short adpcmDecode(int code, int[] state) {
		int step = STEP_TABLE[state[1]];
		int diff = step >> 3;
		if ((code & 4) != 0)
			diff += step;
		if ((code & 2) != 0)
			diff += step >> 1;
		if ((code & 1) != 0)
			diff += step >> 2;
		int predicted = (code & 8) != 0 ? state[0] - diff : state[0] + diff;
		state[0] = Math.max(-32768, Math.min(32767, predicted));
		state[1] = Math.max(0, Math.min(88, state[1] + INDEX_TABLE[code]));
		return (short) state[0];
	}
}
