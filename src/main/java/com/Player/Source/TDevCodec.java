package com.Player.Source;

import java.io.Serializable;

/**
 * Passed through CameraSetDevCodec and CameraGetDevCodec. The enable flags are ints (1 on, 0 off),
 * unlike the booleans in TDevCodeInfo. The fixed serialVersionUID keeps stored instances readable.
 */
public class TDevCodec implements Serializable{
	private static final long serialVersionUID = 2423134305572833858L;
	
	public int iChNo;
	
	public int bVideoMain_Enable; //enabel :1, disable :0
	public int bAudioMain_Enable;
	
	/**
	 * Every field below stores an index code, not a raw value. For example, iAudioMain_SampleRate
	 * 9 means 48000Hz and iAudioMain_BitRate 4 means 128kb/s.
	 */
	public int iVideoMain_CodecId; 		// 0--h264, 1--h265
	public int iVideoMain_Resolution; 	// 0 - 15				
	public int iVideoMain_BitRateControl; 	// 0--OFF, 1--ON
	public int iVideoMain_BitRate;         //如果开启的是定码流则值为确定的码流，如果是变码流
	public int iVideoMain_FrameRate; 	// 0--1FPS, 1--2FPS, 2--5FPS, 3--10FPS, 4..--8FPS, 5..--15FPS, 6..--20FPS, 7..--22FPS, 8..--25FPS, 9..--30FPS
	/**
	 * The value multiplies the frame rate. For example, a GOP of 3 at 10FPS gives a key-frame
	 * interval of 30 frames.
	 */
	public int iVideoMain_GOP; 		// 1-15 (1倍帧率--15倍帧率)
	public int iVideoMain_Quality; 		// 1-16
	
	public int iAudioMain_CodecId; 		// 0--9 	0--none, 1--G711A, 2--G711U, 3--ADPCM 4--PCM, 5--G726, 6--AAC, 7--MPEG2, 8--G723, 9--MP3
	public int iAudioMain_BitRate;          // 0--8kb/s, 1--16kb/s, 2--32kb/s, 3--64kb/s, 4--128kb/s, 5--160kb/s, 6--192kb/s, 7--256kb/s, 8--320kb/s
	public int iAudioMain_SampleRate;          // 0--8000Hz, 1--8500Hz, 2--11025Hz, 3--12000Hz, 4--16000Hz, 5--22050Hz, 6--24000Hz, 7--32000Hz, 8--44100Hz, 9--48000Hz
	public int iAudioMain_MaxVolume;
	
	/**
	 * The sub stream fields mirror the main stream ones and use the same tables.
	 */
	public int bVideoSub_Enable; //enabel :1, disable :0
	public int bAudioSub_Enable;
	
	public int iVideoSub_CodecId; 		// 0--9 	0--h264, 1--h265	()
	public int iVideoSub_Resolution; 	// 0 - 15				
	public int iVideoSub_BitRateControl; 	// 0--OFF, 1--ON
	public int iVideoSub_BitRate;         //如果开启的是定码流则值为确定的码流，如果是变码流
	public int iVideoSub_FrameRate; 	// 0--1FPS, 1--2FPS, 2--5FPS, 3--10FPS, 4..--8FPS, 5..--15FPS, 6..--20FPS, 7..--22FPS, 8..--25FPS, 9..--30FPS
	public int iVideoSub_GOP; 		// 1-15 (1倍帧率--15倍帧率)
	public int iVideoSub_Quality; 		// 1-16
	
	public int iAudioSub_CodecId; 		// 0--9 	0--none, 1--G711A, 2--G711U, 3--ADPCM 4--PCM, 5--G726, 6--AAC, 7--MPEG2, 8--G723, 9--MP3
	public int iAudioSub_BitRate;          // 0--8kb/s, 1--16kb/s, 2--32kb/s, 3--64kb/s, 4--128kb/s, 5--160kb/s, 6--192kb/s, 7--256kb/s, 8--320kb/s
	public int iAudioSub_SampleRate;          // 0--8000Hz, 1--8500Hz, 2--11025Hz, 3--12000Hz, 4--16000Hz, 5--22050Hz, 6--24000Hz, 7--32000Hz, 8--44100Hz, 9--48000Hz
	public int iAudioSub_MaxVolume;

	@Override
	public String toString() {
		return "TDevCodec [iChNo=" + iChNo + ", bVideoMain_Enable=" + bVideoMain_Enable + ", bAudioMain_Enable=" + bAudioMain_Enable + ", iVideoMain_CodecId=" + iVideoMain_CodecId + ", iVideoMain_Resolution="
				+ iVideoMain_Resolution + ", iVideoMain_BitRateControl=" + iVideoMain_BitRateControl + ", iVideoMain_BitRate=" + iVideoMain_BitRate + ", iVideoMain_FrameRate=" + iVideoMain_FrameRate
				+ ", iVideoMain_GOP=" + iVideoMain_GOP + ", iVideoMain_Quality=" + iVideoMain_Quality + ", iAudioMain_CodecId=" + iAudioMain_CodecId + ", iAudioMain_BitRate=" + iAudioMain_BitRate
				+ ", iAudioMain_SampleRate=" + iAudioMain_SampleRate + ", iAudioMain_MaxVolume=" + iAudioMain_MaxVolume + ", bVideoSub_Enable=" + bVideoSub_Enable + ", bAudioSub_Enable=" + bAudioSub_Enable
				+ ", iVideoSub_CodecId=" + iVideoSub_CodecId + ", iVideoSub_Resolution=" + iVideoSub_Resolution + ", iVideoSub_BitRateControl=" + iVideoSub_BitRateControl + ", iVideoSub_BitRate="
				+ iVideoSub_BitRate + ", iVideoSub_FrameRate=" + iVideoSub_FrameRate + ", iVideoSub_GOP=" + iVideoSub_GOP + ", iVideoSub_Quality=" + iVideoSub_Quality + ", iAudioSub_CodecId=" + iAudioSub_CodecId
				+ ", iAudioSub_BitRate=" + iAudioSub_BitRate + ", iAudioSub_SampleRate=" + iAudioSub_SampleRate + ", iAudioSub_MaxVolume=" + iAudioSub_MaxVolume + "]";
	}
	

}
