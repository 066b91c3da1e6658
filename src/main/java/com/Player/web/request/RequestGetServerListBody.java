/*
 * Custom flag and client language sent when asking for servers.
 */
package com.Player.web.request;

import java.io.Serializable;

public class RequestGetServerListBody implements Serializable {
	public String custom_flag;
	public int client_lang;
}
