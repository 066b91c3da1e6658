package com.Player.Source;

import java.io.Serializable;

//源输出的数据帧格式
public final class TSourceFrame implements Serializable
{
	public int iFrameFlag;  //帧数据标记 0--IPC帧标签 1--文件帧标签
	public int iReserved;  //帧数据标记 预留
	public int iLen;     //帧长度
	/**
	 * Null until a frame is filled in. Read iLen for the frame length rather than relying on
	 * iData.length.
	 */
	public byte[] iData=null;     //帧数据
	public int iPTS;    //时间戳
	public int iVideoWidth;    //视频宽度为图片的宽度；0，表示没有视频信息
	public int iVideoHeight;    //视频高度为图片的高度；0，表示没有视频信息
	public int iAudioSampleRate;    //音频采样率;0，表示没有音频信息	
	public int iVideoFrameRate;    //视频帧率
	
	
	public int iStatue;
	public int Framekind;         //帧类型  1 代表i帧  0 代表p帧，当处于I帧时，iVideoWidth和iVideoHeight不为0；当为P帧iVideoWidth和iVideoHeight为0.
	public int nParam1;          //相位距离UTC时相差时间长度，以秒为单位  ,当为P帧时，该参数不为0，当为I帧时为0.
	public int nParam2;        //nParam1=1 时，相位时间的时 
	//nParam2=2 时，字节高2位为0x11时，代表end帧，网关通道关闭
	public int EncodeType;       //0--px264  1 --硬件编码
	public int dwPlayPos;
}
