/*
 * Body fields of a banner request: custom flag, client id and client type.
 */
package com.Player.web.request;

import java.io.Serializable;

public class RequestBannerBody implements Serializable {
	public String custom_flag;
	public String client_id;
	public int client_type;
}
