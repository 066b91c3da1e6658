/*
 * Request body for a paged alarm query, filtered by user, device, event codes and a time range. It
 * is serialized with fastjson.
 */
package com.Player.web.request;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

public class RequestQueryAlarmBody implements Serializable {

	
	
	
	private static final long serialVersionUID = -2579142191785664363L;

	public String user_id;

    public String dev_id;

    public int[] alarm_event;

    public   String start_time;

    public String end_time;

    public String client_id = ""; /** 客户端 ID */

    public int client_type = 3; /** 客户端类型 */

    /**
     * Unset paging values are still sent, as 0.
     */
    public   int page_index;

    public   int page_size;

    /**
     * A null sort is omitted from the JSON by fastjson's default settings.
     */
    public String sort;

    public String custom_flag = "";

    /** 无感登录 */
    public int no_login_mode = 0;
	
	public String toJsonString(){
		return JSON.toJSONString(this);
	}
}
