/*
 * The Value of SetRemoteRecordRequest; its JSON key is spelled swtich, as the field is.
 */
package com.Player.Core.CoustomFun.Entity;

import java.io.Serializable;

public class DevRemoteRecord implements Serializable {
	public int swtich; // recording on or off
}
