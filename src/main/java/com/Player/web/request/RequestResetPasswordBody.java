/*
 * User and client ids for a password reset request.
 */
package com.Player.web.request;

import java.io.Serializable;

public class RequestResetPasswordBody implements Serializable {
	public String user_id;
	public String client_id;
}
