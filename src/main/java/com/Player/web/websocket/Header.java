/*
 * A header with four fields (v, i, s and e), where s starts as an empty string; toString gives a
 * readable form and toJsonString gives the fastjson encoding.
 */
package com.Player.web.websocket;

import com.alibaba.fastjson.JSON;

public class Header{
	public int v;
	public int i;
	public String s="";
	public int e;
	public Header() {
		super();
	}

	public Header(int v, int i, String s, int e) {
		super();
		this.v = v;
		this.i = i;
		this.s = s;
		this.e = e;
	}
	@Override
	public String toString() {
		return "Header [v=" + v + ", i=" + i + ", s=" + s 
				+ ", e=" + e + "]";
	}
	public String toJsonString(){
		return JSON.toJSONString(this);
	};
	
}
