/*
 * An entry of DevStorageInfo.tDevSdardInfo; 32768 MB total with 8192 MB remaining means 24576 MB
 * used.
 */
package com.Player.Core.CoustomFun.Entity;

import java.io.Serializable;

/**
 * One storage card, named after TDevSdcardInfo; sizes in MB.
 */
public class DevSdcardInfo implements Serializable {
	public int iSerialNo;
	public int dwStorageSize;
	public int dwRemainSize;
}
