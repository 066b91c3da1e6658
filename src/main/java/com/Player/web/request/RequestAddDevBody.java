/*
 * Request body for adding a device node. fastjson serializes its public fields under their own
 * names as JSON keys.
 */
package com.Player.web.request;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

public class RequestAddDevBody implements Serializable {
	private static final long serialVersionUID = 4481404123546080848L;
	public String node_name;
	public int parent_node_id;
	public int conn_mode;
	public int vendor_id;
	public String dev_umid;
	public String dev_addr;
	public int dev_port;
	public String dev_user;
	public String dev_passwd;
	public int dev_ch_num;
	public int dev_ch_no;
	public int dev_stream_no;
	public int node_type;
	
	public  RequestAddDevBody() {
	}
	
	/**
	 * parent_node_id and node_type are not parameters here, so they stay 0 unless assigned
	 * afterwards.
	 */
	public RequestAddDevBody(String node_name, int conn_mode, int vendor_id,
			String dev_umid, String dev_addr, int dev_port, String dev_user,
			String dev_passwd, int dev_ch_num, int dev_ch_no, int dev_stream_no) {
		super();
		this.node_name = node_name;
		this.conn_mode = conn_mode;
		this.vendor_id = vendor_id;
		this.dev_umid = dev_umid;
		this.dev_addr = dev_addr;
		this.dev_port = dev_port;
		this.dev_user = dev_user;
		this.dev_passwd = dev_passwd;
		this.dev_ch_num = dev_ch_num;
		this.dev_ch_no = dev_ch_no;
		this.dev_stream_no = dev_stream_no;
	}

	/**
	 * fastjson leaves null String fields out by default, so unset strings produce no key, while
	 * int fields always appear.
	 */
	public String toJsonString(){
		return JSON.toJSONString(this);
	}
}
