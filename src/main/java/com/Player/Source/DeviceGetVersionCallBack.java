/*
 * Single-method callback that delivers a connected device's version number as an int.
 */
package com.Player.Source;

//连接设备成功后回调设备版本号
public interface DeviceGetVersionCallBack {
	void onVersion(int version);
}
