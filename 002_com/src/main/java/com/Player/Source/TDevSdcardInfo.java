/*
 * Plain holder for one SD card's serial number and its total and remaining sizes in megabytes;
 * toString prints all three values.
 */
package com.Player.Source;

/*每个SD卡信息*/
public class TDevSdcardInfo {
	public int iSerialNo; /*编号，从0开始*/
	public int dwStorageSize; /*单位：M, 当SDCard的状态不是已安装(ESD_SDCARD_INSTALLED)时，此值无意义*/
	public int dwRemainSize;  /*单位：M, 当SDCard的状态不是已安装(ESD_SDCARD_INSTALLED)时，此值无意义*/
	@Override
	public String toString() {
		return "TDevSdardInfo [iSerialNo=" + iSerialNo + ", dwStorageSize="
				+ dwStorageSize + ", dwRemainSize=" + dwRemainSize + "]";
	}
}
