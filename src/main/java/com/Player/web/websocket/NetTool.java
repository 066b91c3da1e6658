/*
 * Resolves host names and probes TCP reachability. HostConnectable resolves every address of a
 * name and returns the first one that accepts a connection on the port within PostClient.TIME_OUT
 * milliseconds. getHost pulls the host out of http, ws or wss URLs. These calls block on the
 * network, so on Android they must run off the main thread.
 */
package com.Player.web.websocket;

import android.text.TextUtils;

import com.Player.Source.LogOut;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.Socket;
import java.net.UnknownHostException;

public class NetTool {
	/**
	 * 根据网址获取平台地址
	 * @param url
	 * @return
	 */
	public static String getServerIP(String url){
		InetAddress myServer;
		try {
			myServer = InetAddress.getByName(url);
			LogOut.d("getServerIP", "getServerIP:"+myServer.toString());
			return myServer.getHostAddress();
		} catch (UnknownHostException e) {
			// A failed lookup gives an empty string here, whereas getAllByName gives null.
			return "";
		}
	}
	
	/**
	 * 根据网址获取所有所有平台地址，需要在线程里面执行
	 * @param host
	 * @return
	 */
	public static InetAddress[] getAllByName(String host){
		InetAddress[] serverIps=null;
		try {
			serverIps = InetAddress.getAllByName(host);
		} catch (UnknownHostException e1) {
			e1.printStackTrace();
		}
		
		return serverIps;
	}
	
	/**
	 * 检查当前网络能否连接到指定地址和端口
	 * @param host
	 * @param port
	 * @return boolean
	 */
	public static boolean isHostConnectable(String host, int port) {
		Socket socket = new Socket();
		try {
			// The socket is only opened and closed and nothing is sent, so success shows only that
			// the port accepts TCP.
			socket.connect(new InetSocketAddress(host, port), PostClient.TIME_OUT);
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			try {
				socket.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return true;
	}
	
	/**
	 * 解析出能够连接的IP，检查port端口
	 * @param serverUrl 域名
	 * @param port 端口
	 */
	public static String HostConnectable(String serverUrl,int port){
		String serverIp;
		InetAddress[] serverIps=getAllByName(serverUrl);
		if (serverIps==null) {
			LogOut.e("serverUrl", "域名解析错误！");
    		return null;
		}
		serverIp="";
		// Addresses are tried in resolver order and the first that connects wins; each unreachable
		// one can take up to the full timeout before the next is tried.
		for (int i = 0; i < serverIps.length; i++) {
			if(isHostConnectable(serverIps[i].getHostAddress(), port)){
				serverIp=serverIps[i].getHostAddress();
				break;
			}
		}
		if (TextUtils.isEmpty(serverIp)) {
			LogOut.e("serverUrl", "域名解析ip后，没有可用服务器ip！");
    		return null;
		}
		LogOut.d("serverUrl", "查询到当前网络能够连接的IP地址："+serverIp);
		
		
		return serverIp;
	}
	
	/**
	 * 解析http 或者 ws ，wss 后面的地址
	 * @param url
	 * @return
	 */
	public static String getHost(String url){
		url = url.replaceFirst("^ws", "http");
		java.net.URL ws;
		String host = "";
		try {
			ws = new java.net.URL(url);
			host = ws.getHost();
			System.out.println(host);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
		return host;
	}
}
