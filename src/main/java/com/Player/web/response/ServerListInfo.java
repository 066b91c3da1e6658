/*
 * One server entry from a server list: alias, region, ust address and port, plus auth and http
 * ports kept as strings.
 */
package com.Player.web.response;

import java.io.Serializable;

public class ServerListInfo implements Serializable {
	private static final long serialVersionUID = 6645577500070683385L;
	public String ust_alias;
	public String ust_continent;
	public String ust_country;
	public String ust_ip;
	public int ust_port;
	public String auth_ip;
	public String auth_port;
	public String http_port;
	public boolean isSelect;
	
	
	
	public ServerListInfo() {}
	
	/**
	 * The given name is stored as ust_country; the other fields stay null, 0 or false.
	 */
	public ServerListInfo(String name, String ip, int port) {
		this.ust_ip = ip;
		this.ust_port = port;
		this.ust_country = name;
	}

	@Override
	public String toString() {
		return "ServerListInfo [ust_continent=" + ust_continent
				+ ", ust_country=" + ust_country + ", ust_ip=" + ust_ip
				+ ", ust_port=" + ust_port + ", auth_ip=" + auth_ip
				+ ", auth_port=" + auth_port + ", http_port=" + http_port + "]";
	}
	
	
}
