/*
 * Holds the encoder settings of one device channel, split into a main stream and a sub stream.
 * Each stream carries the same video group (codec, resolution, bit rate control, bit rate, frame
 * rate, GOP, quality) and audio group (codec, bit rate, sample rate, max volume).
 */
package com.Player.Source;

import java.io.Serializable;

public final class TDevCodeInfo implements Serializable
{   
	public int 	iChNo;                  
    /**
     * Stream enables are booleans here, while the alarm setting classes use ints for their enable
     * flags.
     */
    public boolean 	mainBVideoEnable;            
    public boolean 	mainBAudioEnable;          
    /**
     * Codec IDs are plain ints, and this class defines no mapping for them.
     */
    public int 	mainVideoiCodecId;           
    public int 	mainVideoiResolution;        
    public int 	mainVideoiBitRateControl;     
    public int 	mainVideoiBitRate;            
    public int 	mainVideoiFrameRate;          
    public int 	mainVideoiGOP;
    public int 	mainVideoiQuality;
    public int 	mainAudioiCodecId;
    public int 	mainAudioiBitRate;
    public int 	mainAudioiSampleRate;
    public int 	mainAudioiMaxVolume;
    /**
     * Sub stream fields mirror the main stream ones one for one, so a change to either group
     * belongs in both and in toString.
     */
    public boolean 	subBVideoEnable;
    public boolean 	subBAudioEnable;
    public int 	subVideoiCodecId;
    public int 	subVideoiResolution;
    public int 	subVideoiBitRateControl;
    public int 	subVideoiBitRate;
    public int 	subVideoiFrameRate;
    public int 	subVideoiGOP;
    public int 	subVideoiQuality;
    public int 	subAudioiCodecId;
    public int 	subAudioiBitRate;
    public int 	subAudioiSampleRate;
    public int 	subAudioiMaxVolume;
	/**
	 * Prints all fields in declaration order, main stream before sub stream.
	 */
	@Override
	public String toString() {
		return "TDevCodeInfo [iChNo=" + iChNo + ", mainBVideoEnable="
				+ mainBVideoEnable + ", mainBAudioEnable=" + mainBAudioEnable
				+ ", mainVideoiCodecId=" + mainVideoiCodecId
				+ ", mainVideoiResolution=" + mainVideoiResolution
				+ ", mainVideoiBitRateControl=" + mainVideoiBitRateControl
				+ ", mainVideoiBitRate=" + mainVideoiBitRate
				+ ", mainVideoiFrameRate=" + mainVideoiFrameRate
				+ ", mainVideoiGOP=" + mainVideoiGOP + ", mainVideoiQuality="
				+ mainVideoiQuality + ", mainAudioiCodecId="
				+ mainAudioiCodecId + ", mainAudioiBitRate="
				+ mainAudioiBitRate + ", mainAudioiSampleRate="
				+ mainAudioiSampleRate + ", mainAudioiMaxVolume="
				+ mainAudioiMaxVolume + ", subBVideoEnable=" + subBVideoEnable
				+ ", subBAudioEnable=" + subBAudioEnable
				+ ", subVideoiCodecId=" + subVideoiCodecId
				+ ", subVideoiResolution=" + subVideoiResolution
				+ ", subVideoiBitRateControl=" + subVideoiBitRateControl
				+ ", subVideoiBitRate=" + subVideoiBitRate
				+ ", subVideoiFrameRate=" + subVideoiFrameRate
				+ ", subVideoiGOP=" + subVideoiGOP + ", subVideoiQuality="
				+ subVideoiQuality + ", subAudioiCodecId=" + subAudioiCodecId
				+ ", subAudioiBitRate=" + subAudioiBitRate
				+ ", subAudioiSampleRate=" + subAudioiSampleRate
				+ ", subAudioiMaxVolume=" + subAudioiMaxVolume + "]";
	}
    
    
}
