/*
 * The Value of GetStorageInfoResponse; iStorageNum counts the cards and tDevSdardInfo holds them.
 */
package com.Player.Core.CoustomFun.Entity;

import java.io.Serializable;

/**
 * The device's storage cards, named after TDevStorageInfo.
 */
public class DevStorageInfo implements Serializable {
	public int iStorageNum;
	public DevSdcardInfo[] tDevSdardInfo;
}
