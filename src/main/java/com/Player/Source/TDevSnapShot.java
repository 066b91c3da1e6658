/*
 * A snapshot taken on one channel, kept as raw JPEG bytes.
 */
package com.Player.Source;

import java.io.Serializable;

public class TDevSnapShot implements Serializable {
	public int iChNo;	//抓拍的通道号
	public byte[] iData;	//抓拍的图片(JPEG)
}
