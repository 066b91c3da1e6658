/*
 * Body of the server-lookup response: ust and auth addresses and ports, plus the client's IP. The
 * String fields default to "" and the ports to 0.
 */
package com.Player.web.response;

import com.alibaba.fastjson.JSON;

public class ResponseServerBody {
	

    public String ust_ip = "";
    public String auth_ip = "";
    public String client_ip = "";
    public int ust_port = 0;
    public int auth_port = 0;
    
    public String toJsonString(){
    	return JSON.toJSONString(this);
    }
}
