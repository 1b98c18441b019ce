/*
 * Callbacks to start audio decoding, video decoding and talk, given a PlayerCore or a
 * DecodeDisplay.
 */
package com.Player.Source;

import com.Player.Core.PlayerCore;
import com.video.h264.DecodeDisplay;

public interface AudioDecodeListener {
	void StartAudioDecode(PlayerCore playercore, DecodeDisplay decodeDisplay);

	void startVideoDecode(DecodeDisplay decodeDisplay);

	void StartTalk(PlayerCore playercore);
}
