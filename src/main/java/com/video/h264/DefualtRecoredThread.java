package com.video.h264;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.Player.Core.PlayerCore;

import java.nio.ByteBuffer;

public class DefualtRecoredThread extends Thread {

	private PlayerCore pc;

	public DefualtRecoredThread(PlayerCore pc) {
		this.pc = pc;
		pc.PPTisover = false;
	}

	@Override
	public void run() {
		AudioRecord record = null;
		try {
			int minSize = AudioRecord.getMinBufferSize(pc.RecordSamplingRate, AudioFormat.CHANNEL_IN_MONO,
					AudioFormat.ENCODING_PCM_16BIT);
			record = new AudioRecord(MediaRecorder.AudioSource.MIC, pc.RecordSamplingRate, AudioFormat.CHANNEL_IN_MONO,
					AudioFormat.ENCODING_PCM_16BIT, Math.max(minSize, pc.RecordVocSize * 2));
			if (record.getState() != AudioRecord.STATE_INITIALIZED)
				return;
			record.startRecording();
			byte[] pcm = new byte[pc.RecordVocSize];
			int[] adpcmState = new int[2];
			long start = System.currentTimeMillis();
			while (pc.IsPPTaudio) {
				int n = record.read(pcm, 0, pcm.length);
				if (n <= 0) {
					sleep(10);
					continue;
				}
				byte[] coded = encode(pc.audioppttype, pcm, n, adpcmState);
				pc.SendPPTAudio(ByteBuffer.wrap(coded), coded.length, (int) (System.currentTimeMillis() - start));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (record != null) {
				if (record.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING)
					record.stop();
				record.release();
			}
			pc.PPTisover = true;
		}
	}

	// 16-bit little-endian PCM to the talk codec: AUDIOPPT_G711A, AUDIOPPT_JUNJIADPCM (IMA ADPCM, low nibble first) or PCM.
	static byte[] encode(int type, byte[] pcm, int len, int[] adpcmState) {
		int samples = len / 2;
		if (type == PlayerCore.AUDIOPPT_G711A) {
			byte[] out = new byte[samples];
			for (int i = 0; i < samples; i++)
				out[i] = linear2alaw(sample(pcm, i));
			return out;
		}
		if (type == PlayerCore.AUDIOPPT_JUNJIADPCM) {
			byte[] out = new byte[samples / 2];
			for (int i = 0; i < out.length; i++)
				out[i] = (byte) (adpcmEncode(sample(pcm, 2 * i), adpcmState)
						| (adpcmEncode(sample(pcm, 2 * i + 1), adpcmState) << 4));
			return out;
		}
		byte[] out = new byte[len];
		System.arraycopy(pcm, 0, out, 0, len);
		return out;
	}

	private static int sample(byte[] pcm, int i) {
		return (short) ((pcm[2 * i] & 0xFF) | (pcm[2 * i + 1] << 8));
	}

	static byte linear2alaw(int pcm) {
		int mask = 0xD5;
		if (pcm < 0) {
			mask = 0x55;
			pcm = -pcm - 1;
		}
		pcm >>= 3;
		int seg = 0;
		while (seg < 8 && pcm >= (0x20 << seg))
			seg++;
		if (seg >= 8)
			return (byte) (0x7F ^ mask);
		int aval = seg << 4;
		aval |= seg < 2 ? (pcm >> 1) & 0x0F : (pcm >> seg) & 0x0F;
		return (byte) (aval ^ mask);
	}

	static int adpcmEncode(int sample, int[] state) {
		int step = DefualtAudioDecodeThread.STEP_TABLE[state[1]];
		int diff = sample - state[0];
		int code = 0;
		if (diff < 0) {
			code = 8;
			diff = -diff;
		}
		if (diff >= step) {
			code |= 4;
			diff -= step;
		}
		if (diff >= step >> 1) {
			code |= 2;
			diff -= step >> 1;
		}
		if (diff >= step >> 2)
			code |= 1;
		DefualtAudioDecodeThread.adpcmDecode(code, state);
		return code;
	}
}
