/*
 * Describes one user, device or channel node and can build one from a comma-separated key=value
 * connection string. changeToTDevNodeInfor splits the text, takes the connection mode from its
 * argument, and fills the vendor, id, address, port, credentials, channel and stream fields from
 * matching pairs; iNodeType, sNodeName and devicetype keep their defaults.
 */
package com.Player.Source;

public class TDevNodeInfor {
	public int iChNo;					//通道号
	public int streamtype;					//码流类型，1:主码流 2：子码流
	public int iNodeType;				//节点类型， 0：用户， 1：设备， 2：通道
	public String sNodeName = "";				//节点的名称，用户，设备和通道的名称，阵列为阵成员设备的在线状态('1'表示在线，'0'表示不在线： 下标0表示成员设备1，下标1表示成员设备2)
	public int iConnMode;			//连接方式
	public int dwVendorId;			//设备提供商
	public String pDevId = "";					//设备Id
	public String pAddress = "";					//设备IP
	public int devport;				//设备端口
	public String pDevUser = "";					//设备用户名
	public String pDevPwd = "";					//设备密码
	public int devicetype;			//设备类型
	

	
	/**
	 * Each pair is tested with contains against the keys in a fixed order, and the first match
	 * wins; unknown pairs are skipped, and a repeated key overwrites the earlier value.
	 */
	public static TDevNodeInfor changeToTDevNodeInfor(String con,int connetType){
		
		
		TDevNodeInfor node = new TDevNodeInfor();
		String []pairs = con.split(",");
		node.iConnMode = connetType;
		//VendorId=11,DevId=DEVICE_ID,DevIp=,DevPort=,DevUserName=admin,DevUserPwd=,DevChNo=1,DevStreamNo=1
		for(int i= 0;i<pairs.length;i++){
			if(pairs[i].contains("VendorId=") == true){
				// VendorId, DevChNo and DevStreamNo must carry a numeric value, because the part
				// after "=" is read and parsed without a length check.
				node.dwVendorId = Integer.parseInt(pairs[i].split("=")[1]);
			}else if(pairs[i].contains("DevId=") == true){
				String Pid[] = pairs[i].split("=");
				// split drops trailing empty parts, so "DevId=" gives one element and the field
				// becomes empty; with "DevId=a=b" only "a" is kept.
				if(Pid.length<=1){
					node.pDevId = "";
				}else{
					node.pDevId = Pid[1];
				}				
			}else if(pairs[i].contains("DevIp=") == true){
				String pad[] = pairs[i].split("=");
				if(pad.length<=1){
					node.pAddress = "";
				}else{
					node.pAddress = pad[1];
				}
			}else if(pairs[i].contains("DevPort=") == true){
				String port[] = pairs[i].split("=");
				// An empty port, as in "DevPort=", leaves devport at 0.
				if(port.length>1){
					node.devport = Integer.parseInt(port[1]);
				}
			}else if(pairs[i].contains("DevUserName=") == true){
				String user[] = pairs[i].split("=");
				if(user.length<=1){
					node.pDevUser = "";
				}else{
					node.pDevUser = user[1];
				}
			}else if(pairs[i].contains("DevUserPwd=") == true){
				String pass[] = pairs[i].split("=");
				if(pass.length<=1){
					node.pDevPwd = "";
				}else{
					node.pDevPwd = pass[1];
				}
			}else if(pairs[i].contains("DevChNo=") == true){
				node.iChNo = Integer.parseInt(pairs[i].split("=")[1]);
			}else if(pairs[i].contains("DevStreamNo=") == true){
				node.streamtype = Integer.parseInt(pairs[i].split("=")[1]);
			}
		}
		
		return node;
	}

	@Override
	public String toString() {
		return "TDevNodeInfor [iChNo=" + iChNo + ", streamtype=" + streamtype
				+ ", iNodeType=" + iNodeType + ", sNodeName=" + sNodeName
				+ ", iConnMode=" + iConnMode + ", dwVendorId=" + dwVendorId
				+ ", pDevId=" + pDevId + ", pAddress=" + pAddress
				+ ", devport=" + devport + ", pDevUser=" + pDevUser
				+ ", pDevPwd=" + pDevPwd + ", devicetype=" + devicetype + "]";
	}

		
}
