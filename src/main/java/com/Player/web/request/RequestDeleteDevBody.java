/*
 * Request body that names a device or node to delete, sent as JSON through fastjson.
 */
package com.Player.web.request;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

public class RequestDeleteDevBody implements Serializable {
	private static final long serialVersionUID = 4550064449360076541L;
	public int id_type;
	public String dev_id;
	public String node_id;
	public int node_type;
    public String toJsonString(){
    	return JSON.toJSONString(this);
    }
}
