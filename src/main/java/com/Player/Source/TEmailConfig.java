/*
 * Carries mail-sending settings: server, port, user and password, anonymity, sender and receiver,
 * title, schedule time, SSL and an enable switch. Being Serializable, a whole configuration can be
 * written out through Java serialization, and toString lists every field, the password included.
 */
package com.Player.Source;

import java.io.Serializable;

public class TEmailConfig implements Serializable{
	/**
	 * Changing this value makes instances serialized under the old value fail to deserialize.
	 */
	private static final long serialVersionUID = -7277725226920753985L;
	public String sEMailServerName; // 邮件服务器名字
    public String sUserName; // 用户名
    public String sUserPwd; // 密码
    public boolean bAanonymity; // 是否匿名
    public int iPort; // 端口
    public String sReceiverEMail; // 收件人地址
    public String sSendEMail; // 发件人地址
    public String sTitle; // 邮件标题
    public String sScheduleTime; // 调度时间。定时发送邮件
    public boolean bEnableSSL; // 是否启用SSL加密通道
    public boolean bEnable; // 是否启用邮件 true： 启用      false： 不启用
	@Override
	public String toString() {
		return "TEmailConfig [sEMailServerName=" + sEMailServerName
				+ ", sUserName=" + sUserName + ", sUserPwd=" + sUserPwd
				+ ", bAanonymity=" + bAanonymity + ", iPort=" + iPort
				+ ", sReceiverEMail=" + sReceiverEMail + ", sSendEMail="
				+ sSendEMail + ", sTitle=" + sTitle + ", sScheduleTime="
				+ sScheduleTime + ", bEnableSSL=" + bEnableSSL + ", bEnable="
				+ bEnable + "]";
	}
}
