/*
 * Carries the umid, credentials, name, id and channel of one locally listed device; the fixed
 * serialVersionUID keeps serialized forms compatible when the class changes.
 */
package com.Player.web.request;

import java.io.Serializable;

/**
 * A channel of a device in the local list, as the alarm settings of a client without login send it
 * (RequestAlarmSettingBody.no_login_devs).
 */
public class P2pConnectInfo implements Serializable {
	private static final long serialVersionUID = -5164395587766383270L;
	public String umid;
	public String user;
	public String passwd;
	public String dev_name;
	public String dev_id;
	public int channel;
}
