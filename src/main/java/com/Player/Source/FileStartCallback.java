/*
 * Media type, buffer with its length, codec ids, and audio sample rate and channel count.
 */
package com.Player.Source;

public class FileStartCallback {
	public int in_iMediaType;
	public int in_dwBufLen;
	public byte[] in_pBuffer;
	public int iVideoCodecId;
	public int iAudioCodecId;
	public int iAudioSampleRate;
	public int iAudioChNum;
}
