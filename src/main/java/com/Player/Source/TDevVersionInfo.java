/*
 * Selects which upgrade to install and names the version that results.
 */
package com.Player.Source;

import java.io.Serializable;

public class TDevVersionInfo implements Serializable {
	public int dwUpgradeId;	//要安装的升级Id, 0: 已下载的(或最后提供的)升级
	public String newVersion = "";	//安装后的版本号
}
