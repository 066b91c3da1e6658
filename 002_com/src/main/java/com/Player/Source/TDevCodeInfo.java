package com.Player.Source;

/**
 * Same layout as TDevCodec, but the enable flags are booleans here, not 1/0 ints. Converting
 * between the two classes needs that mapping.
 */
public final class TDevCodeInfo {
	public int iChNo;
	
	public boolean mainBVideoEnable; //enabel :true, disable :false
	public boolean mainBAudioEnable;

	/**
	 * Stores index codes, not raw values. For example, mainAudioiSampleRate 4 means 16000Hz and
	 * mainAudioiBitRate 3 means 64kb/s, per the tables below.
	 */
	public int mainVideoiCodecId; 		// 0--h264, 1--h265
	public int mainVideoiResolution; 	// 0 - 15				
	public int mainVideoiBitRateControl; 	// 0--OFF, 1--ON
	public int mainVideoiBitRate;         //如果开启的是定码流则值为确定的码流，如果是变码流
	public int mainVideoiFrameRate; 	// 0--1FPS, 1--2FPS, 2--5FPS, 3--10FPS, 4..--8FPS, 5..--15FPS, 6..--20FPS, 7..--22FPS, 8..--25FPS, 9..--30FPS
	/**
	 * The value multiplies the frame rate. For example, a GOP of 2 at 25FPS gives a key-frame
	 * interval of 50 frames.
	 */
	public int mainVideoiGOP; 		// 1-15 (1倍帧率--15倍帧率)
	public int mainVideoiQuality; 		// 1-16

	public int mainAudioiCodecId; 		// 0--9 	0--none, 1--G711A, 2--G711U, 3--ADPCM 4--PCM, 5--G726, 6--AAC, 7--MPEG2, 8--G723, 9--MP3
	public int mainAudioiBitRate;          // 0--8kb/s, 1--16kb/s, 2--32kb/s, 3--64kb/s, 4--128kb/s, 5--160kb/s, 6--192kb/s, 7--256kb/s, 8--320kb/s
	public int mainAudioiSampleRate;          // 0--8000Hz, 1--8500Hz, 2--11025Hz, 3--12000Hz, 4--16000Hz, 5--22050Hz, 6--24000Hz, 7--32000Hz, 8--44100Hz, 9--48000Hz
	public int mainAudioiMaxVolume;

	/**
	 * The sub stream uses the same code tables as the main stream, field for field.
	 */
	public boolean subBVideoEnable; //enabel :true, disable :false
	public boolean subBAudioEnable;

	public int subVideoiCodecId; 		// 0--9 	0--h264, 1--h265	()
	public int subVideoiResolution; 	// 0 - 15				
	public int subVideoiBitRateControl; 	// 0--OFF, 1--ON
	public int subVideoiBitRate;         //如果开启的是定码流则值为确定的码流，如果是变码流
	public int subVideoiFrameRate; 	// 0--1FPS, 1--2FPS, 2--5FPS, 3--10FPS, 4..--8FPS, 5..--15FPS, 6..--20FPS, 7..--22FPS, 8..--25FPS, 9..--30FPS
	public int subVideoiGOP; 		// 1-15 (1倍帧率--15倍帧率)
	public int subVideoiQuality; 		// 1-16

	public int subAudioiCodecId; 		// 0--9 	0--none, 1--G711A, 2--G711U, 3--ADPCM 4--PCM, 5--G726, 6--AAC, 7--MPEG2, 8--G723, 9--MP3
	public int subAudioiBitRate;          // 0--8kb/s, 1--16kb/s, 2--32kb/s, 3--64kb/s, 4--128kb/s, 5--160kb/s, 6--192kb/s, 7--256kb/s, 8--320kb/s
	public int subAudioiSampleRate;          // 0--8000Hz, 1--8500Hz, 2--11025Hz, 3--12000Hz, 4--16000Hz, 5--22050Hz, 6--24000Hz, 7--32000Hz, 8--44100Hz, 9--48000Hz
	public int subAudioiMaxVolume;

	@Override
	public String toString() {
		return "TDevCodeInfo [iChNo=" + iChNo + ", mainBVideoEnable=" + mainBVideoEnable + ", mainBAudioEnable=" + mainBAudioEnable + ", mainVideoiCodecId=" + mainVideoiCodecId + ", mainVideoiResolution="
				+ mainVideoiResolution + ", mainVideoiBitRateControl=" + mainVideoiBitRateControl + ", mainVideoiBitRate=" + mainVideoiBitRate + ", mainVideoiFrameRate=" + mainVideoiFrameRate
				+ ", mainVideoiGOP=" + mainVideoiGOP + ", mainVideoiQuality=" + mainVideoiQuality + ", mainAudioiCodecId=" + mainAudioiCodecId + ", mainAudioiBitRate=" + mainAudioiBitRate
				+ ", mainAudioiSampleRate=" + mainAudioiSampleRate + ", mainAudioiMaxVolume=" + mainAudioiMaxVolume + ", subBVideoEnable=" + subBVideoEnable + ", subBAudioEnable=" + subBAudioEnable
				+ ", subVideoiCodecId=" + subVideoiCodecId + ", subVideoiResolution=" + subVideoiResolution + ", subVideoiBitRateControl=" + subVideoiBitRateControl + ", subVideoiBitRate="
				+ subVideoiBitRate + ", subVideoiFrameRate=" + subVideoiFrameRate + ", subVideoiGOP=" + subVideoiGOP + ", subVideoiQuality=" + subVideoiQuality + ", subAudioiCodecId=" + subAudioiCodecId
				+ ", subAudioiBitRate=" + subAudioiBitRate + ", subAudioiSampleRate=" + subAudioiSampleRate + ", subAudioiMaxVolume=" + subAudioiMaxVolume + "]";
	}
	
	
}
