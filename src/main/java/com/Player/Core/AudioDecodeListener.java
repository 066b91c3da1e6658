/*
 * A callback stored on PlayerCore through setAudioDecodeListener and read back with
 * getAudioDecodeListener; its calls receive the core or its DecodeDisplay.
 */
package com.Player.Core;

import com.video.h264.DecodeDisplay;

/**
 * Decoding an app brings in place of the built-in audio, video and talk threads
 * (PlayerCore.setAudioDecodeListener).
 */
public interface AudioDecodeListener {
	void StartAudioDecode(PlayerCore playercore, DecodeDisplay decodeDisplay);

	void startVideoDecode(DecodeDisplay decodeDisplay);

	void StartTalk(PlayerCore playercore);
}
