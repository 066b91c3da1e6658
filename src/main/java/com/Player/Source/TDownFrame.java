package com.Player.Source;

import java.io.Serializable;

//下载的数据帧格式
public final class TDownFrame implements Serializable
{
	public int iMediaType; //媒体类型 0--视频 ；1--音频	
	public int iVideoCodecId;  //视频编码格式：当媒体类型为0时有效 0--h.264裸数据 ; 1--FLV打包的h.264数据
	public int iAudioCodecId;  //音频编码格式：当媒体类型为1时有效 EPCAM_CUSTOMERCODEC_TYPE_XXX 
	public int iLen;     //帧长度 
	/**
	 * Null until a frame is stored. The length is carried separately in iLen, not taken from the
	 * array.
	 */
	public byte[] iData=null;     //帧数据
	public int iVideoFrameRate;    //视频帧率：当媒体类型为0时有效 
	public int iVideoWidth;    //视频宽度：当媒体类型为0时有效；
	public int iVideoHeight;    //视频高度：当媒体类型为0时有效；	
	public int iVideoFrameType;   // 当媒体类型为0时有效 0.P帧 1.I帧 
	public int DownOver;   // 下载结束 0.未结束 1.结束
}
