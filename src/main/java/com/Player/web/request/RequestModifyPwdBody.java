/*
 * A user's old and new password, plus the client id, type and custom flag.
 */
package com.Player.web.request;

import java.io.Serializable;

public class RequestModifyPwdBody implements Serializable {
	public String user_id;
	public String old_passwd;
	public String new_passwd;
	public String client_id;
	public int client_type;
	public String custom_flag;
}
