/*
 * Pairs a storage device count with an array of TDevSdcardInfo entries; toString prints only the
 * count, or the text "null" while the array is unset.
 */
package com.Player.Source;

public final class TDevStorageInfo {
	public int iStorageNum; // 存储设备数目
    public TDevSdcardInfo[] tDevSdardInfo; //SDCard信息
    
	@Override
	public String toString() {
		if (tDevSdardInfo == null) 
			return "null";
		return "TDevStorageInfo [iStorageNum=" + iStorageNum + "]";
		}
		
}
