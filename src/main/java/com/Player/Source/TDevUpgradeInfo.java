/*
 * Result of an upgrade check: the offered upgrade id and version beside the current version.
 */
package com.Player.Source;

import java.io.Serializable;

public class TDevUpgradeInfo implements Serializable {
	public int dwUpgradeId;	//升级Id, CameraDownloadNewVersion所用; 0: 不比设备的版本新
	public String newVersion = "";	//升级的版本号
	public int usDevVerNo;	//设备当前的版本号
}
