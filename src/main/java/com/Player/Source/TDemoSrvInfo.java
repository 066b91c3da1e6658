/*
 * Host and port pair of a live streaming server for the demo.
 */
package com.Player.Source;

import java.io.Serializable;

public class TDemoSrvInfo implements Serializable {
	public String sDemoStreamSrvIpaddr; //直播服务器地址
	public int iDemoStreamSrvPort; //直播服务器端口号
}
