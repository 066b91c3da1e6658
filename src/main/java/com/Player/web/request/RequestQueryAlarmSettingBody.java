/*
 * Which device's alarm settings to read, the client identity, and an int no-login mode flag.
 */
package com.Player.web.request;

import java.io.Serializable;

public class RequestQueryAlarmSettingBody implements Serializable {
	public String dev_id;
	public String client_id;
	public int client_type;
	public String custom_flag;
	public int no_login_mode;
}
