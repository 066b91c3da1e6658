/*
 * Device-tree node from a response, with location, capability flags and device connection details.
 * toConnectParams builds the "Key=Value" string that ConnectInfo.changetoConnectInfo parses.
 */
package com.Player.web.response;

import java.io.Serializable;

public class DevItemInfo implements Serializable {
	private static final long serialVersionUID = 1985273742860186944L;
	public int node_id = 0;
	public int parent_node_id = 0;
	public String node_name;
	public int id_type;
	public int node_type = 0;
	/**
	 * Defaults are node_id 0, node_type 0 and conn_mode 1 for nodes whose response omits these
	 * keys.
	 */
	public int conn_mode = 1;
	public int vendor_id;
	public double longitude = 0;
	public double latitude;
	public int is_ptz;
	public int is_voc_talk;
	public int is_arming;
	public int is_record;
	public String dev_id;
	public String dev_type;
	public String umid;
	public String ip;
	public String dev_user;
	public String dev_passaword;
	public int dev_ch_no;
	public int dev_ch_num;
	public int dev_stream_no;
	public String conn_params;
	public boolean isSelectToPlay;
	
	public static String toConnectParams(int vendor_id,String umid,String ip,int port,String dev_user,String dev_passaword,int dev_ch_num,int dev_ch_no,int dev_stream_no){
		StringBuilder sb = new StringBuilder();
		sb.append("VendorId=").append(vendor_id).append(",")
		  .append("DevId=").append(umid).append(",")
		  .append("DevIp=").append(ip).append(",")
		  .append("DevPort=").append(port).append(",")
		  .append("DevUserName=").append(dev_user).append(",")
		  .append("DevUserPwd=").append(dev_passaword).append(",")
		  .append("DevChNo=").append(dev_ch_no).append(",")
		  .append("DevStreamNo=").append(dev_stream_no);
		return sb.toString();
	}
}
