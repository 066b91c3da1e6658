/*
 * Request body that asks for server addresses for a user and client, turned into JSON with
 * fastjson.
 */
package com.Player.web.request;

import com.alibaba.fastjson.JSON;

public class RequestServerBody {
	

	public String user_id = "";
    public String custom_flag = "";
    public String ip = "";
    public String client_id = ""; /** 客户端 ID */
    public int client_type = 3; /** 客户端类型 */
    public int no_login_mode = 0;
    
	public String toJsonString(){
		return JSON.toJSONString(this);
	}
}
