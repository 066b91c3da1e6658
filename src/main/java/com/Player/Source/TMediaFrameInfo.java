/*
 * Describes one downloaded frame: its length and a flag that marks the end.
 */
package com.Player.Source;

import java.io.Serializable;

//下载的帧信息
public class TMediaFrameInfo implements Serializable {
	public int iFrameDataLen;	//帧长度
	public int iFrameFlag;	//帧标志 1：下载结束
}
