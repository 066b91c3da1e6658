/*
 * Storage block count plus an array of per-block TDevSdcardInfo entries.
 */
package com.Player.Source;

import java.io.Serializable;

public final class TDevStorageInfo implements Serializable {
	public int iStorageNum; //存储块数量
	public TDevSdcardInfo[] tDevSdardInfo;
	@Override
	public String toString() {
		// Prints null whenever the array is null, and never prints the entries themselves.
		if(tDevSdardInfo == null) return "null";
		return "TDevStorageInfo [iStorageNum=" + iStorageNum + "]";
	}	
	
}
