/*
 * Request body for alarm push settings: which devices and alarm events to report, and how to
 * notify the client. toJsonString turns it into JSON with fastjson.
 */
package com.Player.web.request;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

public class RequestAlarmSettingBody implements Serializable {

	
	
	
	private static final long serialVersionUID = 7670807412250457466L;

	public  int opcode;

	public  String client_id;

    public   int client_type;

    public   String[] devs;

    public  int[] alarm_events;

    public  int   notify_type;

    public   String notify_param;

    /**
     * Starting as "" rather than null makes fastjson always write this key.
     */
    public  String custom_flag = "";

    /** 无感登录 */
    public   int no_login_mode = 0;

    /** 无感登录的设备 */
    public   P2pConnectInfo[] no_login_devs;
	
	public String toJsonString(){
		return JSON.toJSONString(this);
	}
}
