/*
 * The user whose password is to be recovered, and the language to send in.
 */
package com.Player.web.request;

import java.io.Serializable;

public class RequestFindPwdBody implements Serializable {
	public String user_id;
	public int send_lang;
}
