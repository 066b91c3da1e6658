/*
 * One alarm record from a response: ids, device name, event code, time, state and free-text info.
 * toString prints every field.
 */
package com.Player.web.response;

import java.io.Serializable;

public class AlarmInfo implements Serializable {

	
	
	private static final long serialVersionUID = 7708459491078600351L;

	public String alarm_id;
	
	public String user_id;
	
	public String dev_id;
	
	public String dev_name;
	
	public   int alarm_event;
	
	public   String alarm_time;

    public   int alarm_state;

    public   String alarm_info;
	
	@Override
	public String toString() {
		return "AlarmInfo [alarm_id=" + alarm_id + ", user_id=" + user_id
				+ ", dev_id=" + dev_id + ", dev_name=" + dev_name
				+ ", alarm_event=" + alarm_event + ", alarm_state="
				+ alarm_state + ", alarm_time=" + alarm_time + ", alarm_info="
				+ alarm_info + "]";
	}
	

}
