package com.Player.web.response;

import com.Player.web.websocket.Header;
import com.alibaba.fastjson.JSON;

import java.io.Serializable;

/**
 * Device-list response: a header plus body, and a flag telling whether the list is the root
 * directory. toJsonString serializes all three with fastjson.
 */
public class ResponseDevList  implements Serializable {
	private static final long serialVersionUID = 8255236789537523140L;
	public Header h;
	public ResponseDevListBody b;
	public boolean isRootDir;
	public String toJsonString(){
		return JSON.toJSONString(this);
	}
}
