/*
 * Request body for deleting alarm records, filtered by user, device, event codes and a time range.
 * toJsonString turns it into JSON with fastjson.
 */
package com.Player.web.request;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

public class RequestDeleteAlarmBody implements Serializable {

	
	
	
	private static final long serialVersionUID = 1048043112440453632L;

	public String user_id;

    public String dev_id;

    /**
     * Event codes are sent as a JSON array; a null array is omitted from the output.
     */
    public int[] alarm_event;
    

    public   String start_time;

    public String end_time;

    public String client_id = ""; /** 客户端 ID */

    /**
     * Defaults to 3 and, being primitive, is always written to the JSON.
     */
    public int client_type = 3; /** 客户端类型 */

    public String alarm_id; /** 报警信息ID */

    public String custom_flag = "";

    /** 无感登录 */
    public int no_login_mode = 0;
	
	public String toJsonString(){
		return JSON.toJSONString(this);
	}
}
