/*
 * Plain holder of four ints; under the audio rule above, any id other than 1, 2 or 3 counts as
 * G.711U.
 */
package com.Player.Source;

/**
 * What HlsDecode's parser tells of an HLS stream: the codecs (video 1: H.264, 4: H.265; audio 1:
 * AAC, 2: ADPCM, 3: G.711A, else G.711U), the video frame rate and the audio sample rate.
 */
public class HlsMediaInfo {
	public int iVideoCodecId;
	public int iVideoFrameRate;
	public int iAudioCodecId;
	public int iAudioSampleRate;
}
