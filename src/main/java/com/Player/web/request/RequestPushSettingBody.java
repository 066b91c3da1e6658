/*
 * Request body that registers a client for push notifications: token, language, push switches and
 * unread count. It is serialized to JSON with fastjson.
 */
package com.Player.web.request;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

public class RequestPushSettingBody implements Serializable {

	
	
	private static final long serialVersionUID = 7670807412250457466L;
	public  String client_id; /** 客户端ID */
	
	public  String client_token; /** 客户端 Token */
	
	public  String custom_flag; /** 应用标志 */
	
	public  int client_type; /** 应用类型 */
	
	public  int client_lang; /** 语言 */

    public  int disable_push_other_users; /** 是否屏蔽其他用户设备的推送 */

    /**
     * These int switches default to 0 and are always serialized, because primitives are never
     * null.
     */
    public  int enable_push; /** 是否允许推送 */

    public  int unread_count; /** 未读事件数量 */

    /** 无感登录 */
    public  int no_login_mode = 0;
	
	public String toJsonString(){
		return JSON.toJSONString(this);
	}
}
