/*
 * One storage block of a device: its serial number, total capacity and remaining space.
 */
package com.Player.Source;

import java.io.Serializable;

public class TDevSdcardInfo implements Serializable {
	public int iSerialNo; //序号 1  2  3
	public int dwStorageSize;//存储块容量
	public int dwRemainSize;   //剩余空间
	@Override
	public String toString() {
		return "TDevSdardInfo [iSerialNo=" + iSerialNo + ", dwStorageSize="
				+ dwStorageSize + ", dwRemainSize=" + dwRemainSize + "]";
	} 
	
	
	
}
