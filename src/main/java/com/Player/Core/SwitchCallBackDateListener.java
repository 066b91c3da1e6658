/*
 * Single-method callback interface that delivers smart switch state reports.
 */
package com.Player.Core;

public interface SwitchCallBackDateListener {
	/** A smart switch's state (JSON) changed, for the function id SmartSwitchSendRequest named. */
	void onSwitchCallBackDate(String date, int functionId);
}
