/*
 * Callback that gives a long reference to captured face data and its length.
 */
package com.Player.Source;

public interface OnThumbDataListener {
	/** 设备抓拍到人脸: JLImageCompareInfo(2) 和 JLImageSnapInfo(2) 解析这份数据 */
	void onThumbData(long dataHandler, int length);
}
