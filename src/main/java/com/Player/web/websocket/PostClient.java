/*
 * HTTP client for a server API. Before any request it resolves serverUrl and finds an address that
 * accepts TCP on port. It then asks that address for the best server and caches its auth_ip as
 * bestServerUrl and bestWSServer. Later requests post JSON built by TextRequest to bestServerUrl
 * through httpPost, and the reply is parsed with fastjson or TextResponse. The cache lives in the
 * instance, so the shared instance from getInstanse does the lookup only once.
 */
package com.Player.web.websocket;

import android.text.TextUtils;

import com.Player.Source.LogOut;
import com.Player.web.response.ResponseCommon;
import com.Player.web.response.ResponseServer;
import com.alibaba.fastjson.JSON;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.protocol.HTTP;

public class PostClient {

	/**
	 * Connect timeout in milliseconds for the probe in NetTool.isHostConnectable; httpPost sets
	 * its own 20000 ms limits.
	 */
	public static int TIME_OUT=10000;
	
	public static PostClient postClient;
	public String serverUrl="";
	public String bestServerUrl="";
	public String bestWSServer="";
	/** The servers' port for HTTP and WebSocket alike. */
	public int port = 8888;
	public ResponseServer responseServer;
	
	/**
	 * The first call fixes serverUrl; later calls return the same instance and ignore their
	 * argument, so setServerUrl is the way to change it.
	 */
	public static PostClient getInstanse(String serverUrl){
		if (postClient==null) {
			postClient=new PostClient(serverUrl);
		}
		return postClient;
	}
	
	public PostClient(String serverUrl) {
		super();
		this.serverUrl = serverUrl;
	}

	/** A client of the servers on the given port (the port of ClientCore.setupHost). */
	public PostClient(String serverUrl, int port) {
		this(serverUrl);
		this.port = port;
	}
	
	/**
	 * 使用默认参数查询最优服务器
	 * 
	 * @return
	 */
	public boolean isServerConnected() {
		// Defaults are an empty user id, custom flag and client id, client_type 3 and
		// no_login_mode 0.
		return isServerConnected("","","",3,0);
	}
	
	/**
	 * 查询最优服务器，已查询到时直接返回true
	 * 
	 * @param user_id
	 * @param custom_flag
	 * @param client_id
	 * @param client_type
	 * @param no_login_mode
	 * 
	 * @return
	 */
	public boolean isServerConnected(String user_id, String custom_flag, String client_id,int client_type,int no_login_mode
			) {
		// Once bestServerUrl is non-empty, it counts as a connection and no network call is made;
		// nothing here clears it, not even setServerUrl.
		if (!TextUtils.isEmpty(bestServerUrl)) {
			return true;
		}else {
			if (TextUtils.isEmpty(serverUrl)) {//不能为空
				LogOut.e("serverUrl", "serverUrl is NULL, calll setServerUrl(String serverUrl)");
				return false;
			}
			// Blocks on DNS and on TCP probes, so this call must run off the main thread.
			String serverIp=NetTool.HostConnectable(serverUrl, port);
			if (TextUtils.isEmpty(serverIp)) {
				LogOut.e("serverUrl", "没有解析到可用IP地址");
				return false;
			}
			//查询最优服务器
			String requestjson=TextRequest.getServer(WebRequest.CLIENT_MESSAGE_GET_SERVER, user_id,custom_flag, client_id, client_type, no_login_mode);
			LogOut.d("serverUrl", "查询最优服务器："+requestjson);
			String jsonStr=httpPost("http://"+serverIp+":"+port+"/umeye_api", requestjson);
			if (TextUtils.isEmpty(jsonStr)) {
				return false;
			}
			LogOut.d("serverUrl", "查询最优服务器返回："+jsonStr);
			//解析出最优服务器
			responseServer=TextResponse.getServer(WebRequest.CLIENT_MESSAGE_GET_SERVER, jsonStr);
			if(responseServer!=null){
				// A reply counts only if it has a body and its header field e equals
				// SERVER_RESPONSE_SUCCEED; otherwise no URL is cached and the next call tries
				// again.
				if (responseServer.b == null
						|| responseServer.h.e != WebRequest.SERVER_RESPONSE_SUCCEED) {
					return false;
				}
				bestServerUrl = "http://" + responseServer.b.auth_ip + ":" + port + "/umeye_api";
				bestWSServer = "ws://" + responseServer.b.auth_ip + ":" + port + "/umeye_ws_api";
				LogOut.d("getServer", "bestServerUrl="+bestServerUrl+",bestWSServer="+bestWSServer);
				return true;
			}
		}
		return false;
	}
		
	/**
	 * 获取设备在线状态
	 * 
	 * @param custom_flag
	 * @param devs
	 * @return
	 */
	public com.Player.web.response.ResponseDevState getDevState(String custom_flag,List<String> devs) {
		// Each request method first runs the best-server lookup with default values, and returns
		// null if that fails or if the reply is empty.
		if (!isServerConnected()) {
			LogOut.e("serverUrl", "未连接服务器");
			return null;
		}
		String requestjson = TextRequest.getDevStateContent(WebRequest.CLIENT_MESSAGE_QUERY_DEV_STATE1, custom_flag, devs);
		LogOut.i("jsonObjectPara", "requestjson:" + requestjson);
		String jsonStr = httpPost(bestServerUrl, requestjson);
		
		if (!TextUtils.isEmpty(jsonStr)) {
			LogOut.d("getDevState", ":" + jsonStr);
			return JSON.parseObject(jsonStr,com.Player.web.response.ResponseDevState.class);
		}
		return null;
	}
	
	/**
	 * 重置账户密码
	 * 
	 * @param user_id
	 * @param client_id
	 * @return
	 */
	public ResponseCommon resetPassword(String user_id,String client_id) {
		if (!isServerConnected()) {
			LogOut.e("serverUrl", "未连接服务器");
			return null;
		}
		String requestjson = TextRequest.resetPasswordContent(WebRequest.CLIENT_MESSAGE_RESET_PAWSSWORD1, user_id, client_id);
		LogOut.i("jsonObjectPara", "requestjson:" + requestjson);
		String jsonStr = httpPost(bestServerUrl, requestjson);
		
		if (!TextUtils.isEmpty(jsonStr)) {
			LogOut.d("resetPassword", ":" + jsonStr);
			return JSON.parseObject(jsonStr,ResponseCommon.class);
		}
		return null;
	}
		
	/**
	 * 登录
	 * 
	 * @param userName
	 * @param password
	 * @param custom_flag
	 * @param client_type
	 * @param client_id
	 * @param version
	 *            
	 * @return ResponseCommon
	 */
	public ResponseCommon Login(String userName, String password,String custom_flag,int client_type,String client_id,String version) {
		if (!isServerConnected()) {
			LogOut.e("serverUrl", "未连接服务器");
			return null;
		}
		String requestjson = TextRequest.login(WebRequest.CLIENT_MESSAGE_LOGIN, userName, password, custom_flag, client_type, client_id,version);
		// Only the word login is logged, not the request JSON that carries the password.
		LogOut.i("jsonObjectPara", "requestjson: login");
		String jsonStr = httpPost(bestServerUrl, requestjson);

		if (!TextUtils.isEmpty(jsonStr)) {
			LogOut.d("Login", ":" + jsonStr);
			return TextResponse.responseWithNoData(jsonStr);
		}
		return null;
	}
	
	/**
	 * 进行请求 发送post请求的URL
	 * 
	 * @param url
	 * @param text
	 *            请求参数
	 * @return
	 */
	public String httpPost(String url, String text) {
		// Any IOException, timeouts included, ends in an empty string, which every caller treats
		// as failure.
		try {
			// 创建HttpPost
			HttpPost httpPost = new HttpPost(url);
			// 设置请求参数
			httpPost.setEntity(new StringEntity(text, HTTP.UTF_8));
			//发送post请求
			// HttpClient
			HttpClient httpClient = new DefaultHttpClient();
			// A new DefaultHttpClient is made for each call, with 20000 ms limits both for
			// connecting and for waiting on data.
			httpClient.getParams().setParameter(
					CoreConnectionPNames.CONNECTION_TIMEOUT, 20000);
			httpClient.getParams().setParameter(
					CoreConnectionPNames.SO_TIMEOUT, 20000);
			// 请求HttpClient
			HttpResponse httpResponse = httpClient
					.execute(httpPost);
			if (httpResponse != null) {
				HttpEntity httpEntity = httpResponse.getEntity();
				InputStream inputStream = null;
				try {
					inputStream = httpEntity.getContent();
				} catch (IOException e) {
					e.printStackTrace();
					return "";
				}
				// The body is decoded with the platform default charset, and its lines are joined
				// without separators.
				BufferedReader bufferedReader = new BufferedReader(
						new InputStreamReader(inputStream));
				String result = "";
				String line = "";
				while ((line = bufferedReader.readLine()) != null) {
					result = result + line;
				}
				return result;
			}

		} catch (IOException e) {
			e.printStackTrace();
		}
		return "";
	}

	public String getServerUrl() {
		return serverUrl;
	}

	public void setServerUrl(String serverUrl) {
		this.serverUrl = serverUrl;
	}

	
}
