/*
 * Account credentials plus the client id, type, custom flag and version sent at login.
 */
package com.Player.web.request;

import java.io.Serializable;

public class RequestLoginBody implements Serializable {
	public String user_id;
	public String user_passwd;
	public String client_id;
	public int client_type;
	public String custom_flag;
	public String client_ver;
}
