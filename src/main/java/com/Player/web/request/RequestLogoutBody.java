/*
 * Client identity and token for logout, with an int flag that disables push.
 */
package com.Player.web.request;

import java.io.Serializable;

public class RequestLogoutBody implements Serializable {
	public String client_id;
	public int client_type;
	public String custom_flag;
	public String client_token;
	public int disable_push;
}
