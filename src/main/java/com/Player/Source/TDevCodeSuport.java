/*
 * Encoding capabilities of a device: main and sub stream resolutions, plus the frame rate and
 * audio sample rate.
 */
package com.Player.Source;

import java.io.Serializable;

public class TDevCodeSuport implements Serializable {
	public int iVideoWidth;	//主码流的视频宽度
	public int iVideoHeight;	//主码流的视频高度
	public int iSubVideoWidth;	//子码流的视频宽度
	public int iSubVideoHeight;	//子码流的视频高度
	public int iVideoFrameRate;	//视频帧率
	public int iAudioSampleRate;	//音频采样率
}
