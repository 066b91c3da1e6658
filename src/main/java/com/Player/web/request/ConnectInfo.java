/*
 * Holds one device's connection settings and builds them from a comma-separated "Key=Value"
 * string. changetoConnectInfo splits the input into pairs and copies each recognized value into
 * its field. Keys that are absent or unknown leave the field defaults. DevItemInfo.toConnectParams
 * writes strings in this same key order and format.
 */
package com.Player.web.request;

import java.io.Serializable;

public class ConnectInfo implements Serializable {
	private static final long serialVersionUID = 3306175396860403401L;
	public int VendorId;
	public String DevId = "";
	public String DevIp;
	public int DevPort;
	public String DevUserName;
	public String DevUserPwd;
	/**
	 * Channel 0 and stream 1 are what a parsed string gets when it has no DevChNo or DevStreamNo
	 * pair.
	 */
	public int DevChNo = 0;
	public int DevStreamNo = 1;
	
	/**
	 * ConnectParams must be non-null, since split on a null reference throws NullPointerException.
	 */
	public static ConnectInfo changetoConnectInfo(String ConnectParams){
		ConnectInfo connectInfo = new ConnectInfo();
		// A comma splits pairs only where a key follows, so a value may hold commas.
		String[] pairs = ConnectParams.split(",(?=(VendorId|DevId|DevIp|DevPort|DevUserName|DevUserPwd|DevChNo|DevStreamNo)=)");
		for(int i = 0;i<pairs.length;i++){
			// Keys are tested with contains in this order, so the first key found anywhere in a
			// pair wins. Everything after the first "=" is the value. A non-numeric value makes
			// Integer.parseInt throw NumberFormatException.
			if(pairs[i].contains("VendorId=")){
				// Without a split limit, only the text between the first and second "=" is used. A
				// bare "VendorId=" splits to one element, so index 1 throws
				// ArrayIndexOutOfBoundsException.
				connectInfo.VendorId = Integer.parseInt(pairs[i].split("=")[1]);
			}else if(pairs[i].contains("DevId=")){
				// Limit 2 keeps later "=" signs in the value: "DevId=a=b" gives "a=b", and
				// "DevId=" gives "".
				String[] DevIds = pairs[i].split("=", 2);
				if(DevIds.length>1){
					connectInfo.DevId = DevIds[1];
				}else{
					connectInfo.DevId = "";
				}
			}else if(pairs[i].contains("DevIp=")){
				String[] ips = pairs[i].split("=", 2);
				if(ips.length>1){
					connectInfo.DevIp = ips[1];
				}else{
					connectInfo.DevIp = "";
				}
			}else if(pairs[i].contains("DevPort=")){
				// Unlike VendorId, an empty port is tolerated: "DevPort=".split("=") yields just
				// ["DevPort"], so length is 1 and the port becomes 0.
				String[] ports = pairs[i].split("=");
				if(ports!=null&&ports.length>1){
					connectInfo.DevPort = Integer.parseInt(ports[1]);
				}else{
					connectInfo.DevPort = 0;
				}
			}else if(pairs[i].contains("DevUserName=")){
				String[] DevUserNames = pairs[i].split("=", 2);
				if(DevUserNames.length>1){
					connectInfo.DevUserName = DevUserNames[1];
				}else{
					connectInfo.DevUserName = "";
				}
			}else if(pairs[i].contains("DevUserPwd=")){
				String[] pass = pairs[i].split("=", 2);
				if(pass.length>1){
					connectInfo.DevUserPwd = pass[1];
				}else{
					connectInfo.DevUserPwd = "";
				}
			}else if(pairs[i].contains("DevChNo=")){
				// As with VendorId, a bare "DevChNo=" or "DevStreamNo=" throws
				// ArrayIndexOutOfBoundsException.
				connectInfo.DevChNo = Integer.parseInt(pairs[i].split("=")[1]);
			}else if(pairs[i].contains("DevStreamNo=")){
				connectInfo.DevStreamNo = Integer.parseInt(pairs[i].split("=")[1]);
			}
		}
		return connectInfo;
	}
	
	@Override
	public String toString() {
		return "ConnectInfo [VendorId=" + VendorId + ", DevId=" + DevId
				+ ", DevIp=" + DevIp + ", DevPort=" + DevPort
				+ ", DevUserName=" + DevUserName + ", DevUserPwd="
				+ DevUserPwd + ", DevChNo=" + DevChNo + ", DevStreamNo="
				+ DevStreamNo + "]";
	}
	
	
}
