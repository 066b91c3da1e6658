/*
 * Request body for registering a user account, serialized to JSON with fastjson.
 */
package com.Player.web.request;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

public class RequestRegistBody  implements  Serializable {

	
	
	private static final long serialVersionUID = -7756268806207752051L;
	/**
	 * Every String starts as "", so each key appears in the JSON even when the caller never sets
	 * it.
	 */
	public String user_id = "";
    public String user_passwd = "";
    public String client_id = ""; /** 客户端 ID */
    public int client_type = 3; /** 客户端类型 */
    public String custom_flag = "";
    public String user_name = "";
    public String user_email = "";
    public String user_id_card = "";
    public String user_phone = "";
    
	public String toJsonString(){
		return JSON.toJSONString(this);
	}
}
