/*
 * Holds a response with header h and body b, and turns the whole object into a JSON string through
 * fastjson.
 */
package com.Player.web.response;

import com.Player.web.websocket.Header;
import com.alibaba.fastjson.JSON;

import java.io.Serializable;

public class ResponseDevState implements Serializable{
	private static final long serialVersionUID = 8255236789537523140L;
	public Header h;
	public ResponseDevStateBody b;

	public String toJsonString(){
		return JSON.toJSONString(this);
	};
}
