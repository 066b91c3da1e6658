/*
 * Runs requests to a device-management service over WebSockets, with an HTTP login path through
 * the shared PostClient. Callers first store a request's parameters in fields through the
 * setter-style methods (getNodeList, queryAlarm, alarmSettings and so on), then call excute with a
 * function code. excute opens a fresh WebSocket to ipAddress. If no address is known yet, it
 * probes every address aHost resolves to, and the first one that answers wins. On open, MyHandler
 * sends the text that onOpenToSendMessage builds from those fields; dealMessage parses the reply,
 * posts it to the caller's Handler and disconnects. Because parameters live in shared fields, each
 * must be set before excute, and two requests in flight overwrite each other's inputs.
 */
package com.Player.web.websocket;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.Player.Source.LogOut;
import com.Player.web.request.P2pConnectInfo;
import com.Player.web.response.ResponseCommon;
import com.Player.web.response.ResponseDevList;
import com.Player.web.response.ResponseServer;
import com.alibaba.fastjson.JSONException;
import com.tool.websocket.WebSocket;
import com.tool.websocket.WebSocketConnection;
import com.tool.websocket.WebSocketConnectionHandler;
import com.tool.websocket.WebSocketException;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;

public class WebRequest {

	/**
	 * Negative codes are sent as Message.what to the caller's Handler when a request fails before
	 * a reply can be parsed.
	 */
	public static final int SERVER_IS_NULL = -100;  //服务器地址为空
	public static final int SERVER_CONNECT_FAILED = -101; //服务器连接失败
	public static final int PARSE_DATA_FAILED = -103; //数据解析错误
	/**
	 * Every parsed reply is posted with this what value, including replies whose own header
	 * reports an error, so callers must inspect the response object.
	 */
	public static final int SERVER_RESPONSE_SUCCEED = 200;
	public static final String HTTP = "http://";
	
	public static final int USER_NO_LOGIN = -102; //用户未登陆
	
	public static final int LOCAL_DEV_CACHE_PATH_NULL = -102; //本地设备缓存地址为空
	
	
	/**
	 * Function codes pick both the request builder in onOpenToSendMessage and the parser in
	 * dealMessage, and are passed into the request text itself.
	 */
	public static final int CLIENT_MESSAGE_GET_SERVER = 100;            //getServer
	public static final int CLIENT_MESSAGE_GET_SERVER_LIST = 101;        //getServerList
	
	public static final int CLIENT_MESSAGE_REGIST = 201;
	public static final int CLIENT_MESSAGE_LOGIN = 202;
	public static final int CLIENT_MESSAGE_LOGOUT = 203;
	public static final int CLIENT_MESSAGE_QUERY_USER_RIGHT = 206;
	public static final int CLIENT_MESSAGE_MODIFY_PAWSSWORD = 210;
	public static final int CLIENT_MESSAGE_RESET_PAWSSWORD = 211;  //注册_重置用户密码
	public static final int CLIENT_MESSAGE_RESET_PAWSSWORD1 = 212; //重置用户密码
	
	public static final int CLIENT_MESSAGE_GET_DEV_LIST = 231;	//设备节点数查询
	public static final int CLIENT_MESSAGE_ADD_DEV = 232;
	public static final int CLIENT_MESSAGE_DELETE_DEV = 233;
	public static final int CLIENT_MESSAGE_MODIFY_DEV = 234;
	
	public static final int CLIENT_MESSAGE_QUERY_ALARM_LIST = 261;
	public static final int CLIENT_MESSAGE_DELETE_ALARM_LIST = 262;
	public static final int CLIENT_MESSAGE_QUERY_ALARM_SETTINGS = 271; 
	public static final int CLIENT_MESSAGE_ALARM_SETTINGS = 272; 
	public static final int CLIENT_MESSAGE_PUSH_SETTINGS = 279; //设置推送
	public static final int CLIENT_MESSAGE_QUERY_DEV_STATE = 235; //根据umid设备状态查询
	public static final int CLIENT_MESSAGE_QUERY_DEV_STATE1 = 237; //根据deviceid设备状态查询
	public static final int CLIENT_MESSAGE_QUERY_BANNER = 312;    //获取广告列表
	
	public static final int CLIENT_MESSAGE_QUERY_INFOMATION = 401;//获取资讯数据列表	
	public static final int CLIENT_MESSAGE_QUERY_BABY_INFO = 402;//获取宝宝情况
	public static final int CLIENT_MESSAGE_QUERY_COOKBOOK = 403;//宝宝食谱
	public static final int CLIENT_MESSAGE_QUERY_COURSES = 404;//本月亲子课程
	
	/**
	 * Must be set through setClientCore before a request goes through the address-discovery path,
	 * because GetAddressHandler starts it there.
	 */
	ClientCore clientCore;
	
	/**
	 * userName and password are filled by login, registration and reset, and later requests read
	 * whichever values were stored last.
	 */
	public  String userName="";
	private String password = "";
	
	/**
	 * Static, so one PostClient is shared by every WebRequest; the logout reply sets it to null,
	 * and the next login then builds a new one.
	 */
	public static PostClient postClient;
	
	/**
	 * WebSocket URL of the server to use; empty means unresolved. It is set by the first
	 * successful probe, by a successful GET_SERVER reply, or by the login path from bestWSServer.
	 */
	public String ipAddress = "";
	String aHost;
	int aPort;
	String aClientId = "";
	int aLangId;
	String aCustomFlag = "";
	String aClientVer = "";
	String aClientTime = "";
	/**
	 * Client type sent in most request texts; 3 unless a caller changes it.
	 */
	public int aClientType = 3;
	
	/**
	 * Creates the PostClient at once and stores the identifiers that every later request text
	 * carries; it must run before login or excute, since excute reports SERVER_IS_NULL when aHost
	 * is empty.
	 */
	public void setupHost(String aHost,int aPort,String aClientId,int aLangId,String aCustomFlag,String aClientVer,String aClientTime){
		postClient=new PostClient(aHost, aPort);
		this.aHost = aHost;
		this.aPort = aPort;
		this.aClientId = aClientId;
		this.aLangId = aLangId;
		this.aCustomFlag = aCustomFlag;
		this.aClientVer = aClientVer;
		this.aClientTime = aClientTime;
	}
	
	public void setPushToken(String client_token){
		this.client_token = client_token;
	}
	
	/**
	 * Only stores the registration fields; excute(CLIENT_MESSAGE_REGIST, ...) sends them.
	 */
	public void registeredUser(String aUserId, String aPassword,String user_email, String nickName, String user_phone, String user_id_card){
		this.userName = aUserId;
		this.password = aPassword;
		this.user_email = user_email;
		this.nickName = nickName;
		this.user_phone = user_phone;
		this.user_id_card = user_id_card;
	}
	
	
	/**
	 * Read on the login worker thread and by the alarm and push request builders, so it keeps the
	 * mode of the most recent login.
	 */
	private boolean localLogin;
	/**
	 * Chooses a PostClient first. An existing one is reused with its best-server URLs cleared.
	 * Otherwise a new one targets the host taken from ipAddress, or aHost when that host is empty
	 * or ipAddress is unset. Server checks and login then run on a background thread, and one
	 * message goes to handler.
	 */
	public void loginServerAtUserId(final Context context,boolean locallogin,
			String aUserId, String aPassword,final Handler handler){
		userName = aUserId;
		password = aPassword;
		this.localLogin = locallogin;
		if(postClient == null){
			if(TextUtils.isEmpty(ipAddress)){
				postClient=new PostClient(aHost, aPort);
			}else{
				String host = NetTool.getHost(ipAddress);
				if(TextUtils.isEmpty(host)){
					postClient=new PostClient(aHost, aPort);
				}else{
					postClient=new PostClient(host, aPort);
				}
			}
		}else{
			postClient.bestServerUrl = ""; 
			postClient.bestWSServer = "";
		}
		new Thread(){
			public void run() {
				
				// A local login blanks the user name, so the cache key becomes "userInfo-" and the
				// server check runs without a user.
				if(WebRequest.this.localLogin){
					WebRequest.this.userName = "";
				}
				
				String userSavekey = "userInfo-"+userName;
				ResponseServer responseServer=SharedPrefsUtil.getLoginInfo(context, userSavekey);
				if(responseServer!=null)
				{
					if(responseServer.b!=null&&!TextUtils.isEmpty(responseServer.b.auth_ip)&&userName.equals(responseServer.userName))
					{
						postClient.bestServerUrl = "http://"+responseServer.b.auth_ip+":"+aPort+"/umeye_api";
						postClient.bestWSServer = "ws://"+responseServer.b.auth_ip+":"+aPort+"/umeye_ws_api";
						postClient.responseServer = responseServer;
					}
				}
				
				// On success, ipAddress takes bestWSServer, so later excute calls connect directly
				// instead of probing DNS results.
				if(postClient.isServerConnected(userName, aCustomFlag, aClientId, aClientType,localLogin?1:0)){
					ipAddress = postClient.bestWSServer;
					
					// The server info is saved under the per-user key only when its header reports
					// 200, so failed lookups never replace a good cache entry.
					if(postClient.responseServer!=null&&postClient.responseServer.b!=null&&postClient.responseServer.h.e == 200)
					{
						postClient.responseServer.userName = userName;
						SharedPrefsUtil.setLoginInfo(context, userSavekey, postClient.responseServer);
					}
					
					ResponseCommon responseCommon =null;
					// A local login sends no credentials; it builds a success response marked
					// isLocalLogin.
					if(localLogin){
						responseCommon = new ResponseCommon();
						responseCommon.h = new Header();
						responseCommon.isLocalLogin = true;
						responseCommon.h.e = WebRequest.SERVER_RESPONSE_SUCCEED;
					}else{
						responseCommon = postClient.Login(userName, password, aCustomFlag, aClientType, aClientId, aClientVer);
						// The session id is kept only for a 200 reply that carries a non-empty
						// session; any other outcome clears it to null.
						if(responseCommon != null && responseCommon.h != null
								&& responseCommon.h.e == WebRequest.SERVER_RESPONSE_SUCCEED  && !TextUtils.isEmpty(responseCommon.h.s))
						{
							ClientCore.SESSION_ID = responseCommon.h.s;
						}else{
							ClientCore.SESSION_ID = null;
						}
					}
				
					// what is 200 even when the server rejected the login or Login returned null,
					// so the handler must check obj and its header.
					handler.sendMessage(Message.obtain(handler, WebRequest.SERVER_RESPONSE_SUCCEED, responseCommon));
				}else{
					// A local login still reports success when the server cannot be reached; only
					// a remote login reports SERVER_CONNECT_FAILED.
					if(localLogin){
						ResponseCommon responseCommon = new ResponseCommon();
						responseCommon.h = new Header();
						responseCommon.isLocalLogin = true;
						responseCommon.h.e = WebRequest.SERVER_RESPONSE_SUCCEED;
						handler.sendMessage(Message.obtain(handler, WebRequest.SERVER_RESPONSE_SUCCEED, responseCommon));
					}else{
						handler.sendEmptyMessage(SERVER_CONNECT_FAILED);
					}
				}
			}
		}.start();
	}
	
	/**
	 * Per-request parameters, read when the socket opens rather than when excute is called.
	 */
	private String old_passwd = "";
	private String new_passwd = "";
	private String user_email = "";
	private String nickName = "";
	private String user_phone = "";
	private String user_id_card = "";
	
	
	public void modifyUserPassword(String oldPwd,String newPwd){
		this.old_passwd = oldPwd;
		this.new_passwd = newPwd;
	}

	/**
	 * Overwrites userName, which later login, registration and password-change requests also send.
	 */
	public void resetUserPassword(String user_id ,int language){
		this.userName = user_id;
		this.aLangId = language;
	}
	
	private int disableAlarm;
	private String client_token = "";
	/**
	 * Only stores the flag; excute(CLIENT_MESSAGE_LOGOUT, ...) sends it together with
	 * client_token.
	 */
	public void logoutServer(int disableAlarm){
		this.disableAlarm = disableAlarm;
	}
	
	
	/**
	 * Receives the message getAddress sends once probing has finished or timed out, then performs
	 * the request in two rounds: a GET_SERVER exchange, followed by the real function.
	 */
	class GetAddressHandler extends Handler {
		int function;
		Handler handler;
		
		public GetAddressHandler(int function,WebSocket webSocket,Handler handler) {
			this.function = function;
			this.handler = handler;
		}

		@Override
		public void handleMessage(Message msg) {
            LogOut.d("ipAddress","GetAddressHandler:"+ipAddress);
			// No probe answered within the wait, so the request fails without opening a socket.
			if(TextUtils.isEmpty(ipAddress)){
				handler.sendEmptyMessage(WebRequest.SERVER_CONNECT_FAILED);
			}else{
				try {
					final WebSocket webSocket =  new WebSocketConnection();
					// The first connection always sends GET_SERVER. When its reply succeeds,
					// dealMessage has already replaced ipAddress with the auth_ip URL, so the
					// second connection below goes to that server.
					webSocket.connect(ipAddress, new MyHandler(CLIENT_MESSAGE_GET_SERVER,webSocket,new Handler(){
						@Override
						public void handleMessage(Message msg) {
							// The inner Handler does not check msg.what, so a failure notice with
							// a null obj also takes the fallback branch and still opens the second
							// connection.
							ResponseServer responseServer = (ResponseServer) msg.obj;
							if(responseServer != null && responseServer.b != null){
								clientCore.CLTStartClient(responseServer);
							}else{
								// A fixed fallback address is used when GET_SERVER produced no
								// server body.
								clientCore.CLTStartClient("8.8.8.8", 8300);
							}
							WebSocket webSocket =  new WebSocketConnection();
							try {
								webSocket.connect(ipAddress, new MyHandler(function,webSocket,GetAddressHandler.this.handler));
							} catch (WebSocketException e) {
								LogOut.e("ClientCore_error", "WebSocket连接异常");
								GetAddressHandler.this.handler.sendEmptyMessage(SERVER_CONNECT_FAILED);
								e.printStackTrace();
							}
						}
					}));
				} catch (WebSocketException e) {
					LogOut.e("ClientCore_error", "WebSocket连接异常");
					handler.sendEmptyMessage(SERVER_CONNECT_FAILED);
					e.printStackTrace();
				}
			}
			super.handleMessage(msg);
		}
	};
	
	/**
	 * Returns at once; the result arrives later on handler. It returns null after SERVER_IS_NULL.
	 * On the discovery branch, the returned socket is not the one that carries the request;
	 * GetAddressHandler opens its own connections.
	 */
	public WebSocket excute(final int function,final Handler handler){
		
		final WebSocket webSocket =  new WebSocketConnection();
		
		if(TextUtils.isEmpty(aHost)){
			LogOut.e("ClientCore_error", "服务器地址为空");
			handler.sendEmptyMessage(SERVER_IS_NULL);
			return null;
		}
		
		if(TextUtils.isEmpty(ipAddress)){//泛解析域名，链接到软件服务器域名得到IP,ipAddress是对外提供接口返回的结果
			getAddress(aHost,new GetAddressHandler(function,webSocket,handler));
		}else{
			LogOut.d("aHost",ipAddress+"");
			try {
				webSocket.connect(ipAddress, new MyHandler(function,webSocket,handler));
			} catch (WebSocketException e) {
				LogOut.e("ClientCore_error", "WebSocket连接异常");
				handler.sendEmptyMessage(SERVER_CONNECT_FAILED);
				e.printStackTrace();
			}
		}
		return webSocket;
	}
	
	/**
	 * Written by the resolver thread and read by the probe handler; it is null before resolution
	 * finishes or after it fails.
	 */
	InetAddress[] inetAddresses = null;
	
	/**
	 * handler receives what=0 twice: once when the lookup ends, and again from the 5 s timer. If
	 * the lookup takes 1 s, the addresses are probed at 1 s and probed again at 5 s; the second
	 * round changes nothing once ipAddress is set.
	 */
	void getAllByName(final String server,final Handler handler){
		inetAddresses = null;
		new Thread(){
			public void run() {
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						handler.sendEmptyMessage(0);
					}
				}, 5*1000);//泛解析域名超时时间
				try {
					inetAddresses = InetAddress.getAllByName(server);
				} catch (UnknownHostException e) { 
					e.printStackTrace();
				}
				handler.sendEmptyMessage(0);
			};
		}.start();
	}
	
	//泛解析域名得到ip地址，快速访问服务这个IP,谁快就访问谁
	void getAddress(final String doman,final Handler handler){
		getAllByName(doman,new Handler(){
			public void handleMessage(android.os.Message msg) {
				if(inetAddresses!=null){
					for (int i = 0; i < inetAddresses.length; i++) {
						probeAddress("ws://"+inetAddresses[i].getHostAddress()+":"+aPort+"/umeye_ws_api");
					}
				}
				super.handleMessage(msg);
			}
		});
		
		// Polls every 200 ms, up to 30 times (about 6 s), for a probe to fill ipAddress, then
		// always signals the caller. The receiving handler checks ipAddress itself to tell success
		// from timeout.
		new Thread(){
			public void run() {
				int times = 0;
				try {
					while(TextUtils.isEmpty(ipAddress)&&times<30){
						times++;
						Thread.sleep(200);
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				handler.sendEmptyMessage(1);
				};
		}.start();
	}
	
	/**
	 * Each probe runs on its own thread; the first available address to find ipAddress empty is
	 * kept, and later successes are ignored.
	 */
	private void probeAddress(final String address){
		
		
		try {
			new Thread(){
				
				public void run() {
					WebSocket webSocket =  new WebSocketConnection();
					LogOut.d("ipadress","isAvailable :"+address);
					boolean isAvailable = webSocket.isAvailable(address);
					if(isAvailable){
						if(TextUtils.isEmpty(ipAddress)){
							ipAddress = address;
                            LogOut.d("getAddress","快速解析域名，查找能连接的服务器ip:"+ipAddress);
						}
					}

				};
			}.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Binds one function code, one socket and one caller Handler for the lifetime of a single
	 * request.
	 */
	class MyHandler extends WebSocketConnectionHandler{

		Handler handler;
		private int function;
		private WebSocket webSocket;

		public MyHandler(int function,WebSocket webSocket,Handler handler) {
			this.handler = handler;
			this.function = function;
			this.webSocket = webSocket;
		}

		@Override
		public void onBinaryMessage(byte[] payload) {
			super.onBinaryMessage(payload);
		}
		
		@Override
		public void onRawTextMessage(byte[] payload) {
			super.onRawTextMessage(payload);
		}
		
		@Override
		public void onClose(int code, String reason) {
			// Close code 1 counts as a normal close; any other code is reported to the caller as
			// SERVER_CONNECT_FAILED with a null obj.
			if(code != 1){
				LogOut.e("onClose","onClose code="+code+",reason="+reason);
				handler.sendMessage(Message.obtain(handler,WebRequest.SERVER_CONNECT_FAILED,0,0,null));
			}
			super.onClose(code, reason);
		}
		
		@Override
		public void onOpen() {
			// The request text is built only now, so parameter fields changed between excute and
			// the socket opening are the values sent.
			onOpenToSendMessage(function,webSocket);
			super.onOpen();
		}
		
	
		@Override
		public void onTextMessage(String result) {
			// A JSON parse error becomes PARSE_DATA_FAILED. The exception leaves dealMessage
			// before its disconnect step.
			try {
				dealMessage(function,result,webSocket,handler);
			} catch (JSONException e) {
				handler.sendEmptyMessage(WebRequest.PARSE_DATA_FAILED);
				e.printStackTrace();
			}
			super.onTextMessage(result);
		}
		
	};
	
	/**
	 * Builds the request text for function from the stored fields and the identifiers from
	 * setupHost, then sends it on the open socket.
	 */
	public void onOpenToSendMessage(int function,WebSocket webSocket){
		
		
		String sendText = "";
		switch (function) {
		case WebRequest.CLIENT_MESSAGE_GET_SERVER:
			sendText = TextRequest.getServer(function, userName, aCustomFlag, aClientId, aClientType, 0);
			break;
		case CLIENT_MESSAGE_GET_SERVER_LIST:
			sendText = TextRequest.getServerList(function, aCustomFlag, aLangId);
			break;
		case CLIENT_MESSAGE_REGIST:
			sendText = TextRequest.regist(function, userName, password, aCustomFlag, aClientType, aClientId, user_email, nickName, user_phone, user_id_card);
			break;
		case CLIENT_MESSAGE_LOGIN:
			
			sendText = TextRequest.login(function, userName, password, aCustomFlag, aClientType, aClientId, aClientVer);
			
			break;
		case CLIENT_MESSAGE_LOGOUT:
			sendText = TextRequest.logout(function, aCustomFlag, aClientType, aClientId, client_token, disableAlarm);
			break;
		
		case CLIENT_MESSAGE_MODIFY_PAWSSWORD:
			sendText = TextRequest.modifyPassword(function, userName, aCustomFlag, aClientType, aClientId, old_passwd, new_passwd);
			break;
		case CLIENT_MESSAGE_RESET_PAWSSWORD:
			sendText = TextRequest.resetUserPassword(function, userName, aLangId);
			break;
		case CLIENT_MESSAGE_GET_DEV_LIST:
			sendText = TextRequest.nodeList(function, parent_node_id, page_index, page_size);
			break;
		case CLIENT_MESSAGE_ADD_DEV:
			sendText = TextRequest.addNodeInfo(function, parent_node_id, node_type, node_name, conn_mode, vendor_id, dev_umid, dev_addr, dev_port, dev_user, dev_passwd, dev_ch_num, dev_ch_no, dev_stream_no);
			break;
		case CLIENT_MESSAGE_DELETE_DEV:
			sendText = TextRequest.deleteNodeInfo(function, node_id, node_type, id_type);
			break;
		case CLIENT_MESSAGE_MODIFY_DEV:
			sendText = TextRequest.modifyNodeInfo(function, node_id, node_name, node_type, id_type, vendor_id, dev_umid, dev_addr, dev_port, dev_user, dev_passwd, dev_ch_no, dev_stream_no);
			break;
			
		case CLIENT_MESSAGE_QUERY_DEV_STATE:
			sendText = TextRequest.getDevState(function, aCustomFlag, need_arm_state, devsUmid);
			break;
		case CLIENT_MESSAGE_QUERY_DEV_STATE1:
			sendText = TextRequest.getDevState(function, aCustomFlag, need_arm_state, deviceids);
			break;
			
		case CLIENT_MESSAGE_QUERY_ALARM_LIST:
			sendText = TextRequest.queryAlarm(function, page_index, page_size, sort, user_id, dev_id, alarm_events, start_time, end_time, aCustomFlag, aClientType, aClientId, localLogin);
			break;
		case CLIENT_MESSAGE_DELETE_ALARM_LIST:
			sendText = TextRequest.deleteAlarm(function, alarm_id, user_id, dev_id, alarm_events, start_time, end_time, aCustomFlag, aClientType, aClientId, localLogin);
			break;
		case CLIENT_MESSAGE_QUERY_ALARM_SETTINGS:
			sendText = TextRequest.queryAlarmSettings(function, aClientId, aClientType, dev_id, aCustomFlag, localLogin);
			break;
		case CLIENT_MESSAGE_ALARM_SETTINGS:
			// An empty notify parameter falls back to the push token stored by setPushToken or
			// setUserPush.
			if(TextUtils.isEmpty(notify_param)){
				notify_param = client_token;
			}
			// Sends p2pConnectInfos and devs together, so both alarmSettings overloads should be
			// called before excute if both are needed.
			sendText = TextRequest.alarmSettings(function,  opcode,  aClientId,  aClientType,  1, notify_param,  alarm_event, aCustomFlag, localLogin,p2pConnectInfos,devs);
			break;
		case CLIENT_MESSAGE_PUSH_SETTINGS:
			sendText = TextRequest.setUserPush(function, enable_push, aClientId, aClientType, aLangId, client_token, aCustomFlag, disable_push_other_users, unread_count, localLogin);
			break;
			
		case CLIENT_MESSAGE_QUERY_BANNER:
			sendText = TextRequest.getBanner(function, aClientId, aClientType, aCustomFlag);
			break;
		// These content queries carry only the function code.
		case CLIENT_MESSAGE_QUERY_INFOMATION:
			sendText = TextRequest.commonRequest(function);
			break;
		case CLIENT_MESSAGE_QUERY_BABY_INFO:
			sendText = TextRequest.commonRequest(function);
			break;
		case CLIENT_MESSAGE_QUERY_COOKBOOK:
			sendText = TextRequest.commonRequest(function);
			break;
		case CLIENT_MESSAGE_QUERY_COURSES:
			sendText = TextRequest.commonRequest(function);
			break;
		// An unknown code leaves the text empty: nothing is sent, an error is logged, and no reply
		// will arrive on this socket.
		default:
			break;
		}
		 
		if(!TextUtils.isEmpty(sendText)){
			// the request text may carry passwords, so only the function code is logged
			LogOut.d("ConnectServer","sendTextMessage:function="+function); 
			webSocket.sendTextMessage(sendText);
		}else{
			LogOut.e("Error", "请求文本为空");
		}
	}
	

	/**
	 * Holds the last parsed device list, overwritten by every node-list reply.
	 */
	private ResponseDevList responseDevList;
	
	/**
	 * Parses result with the parser matching function, posts it with what=200, then closes the
	 * socket, so each connection carries exactly one request.
	 */
	public void dealMessage(int function,String result,WebSocket webSocket,Handler handler) throws JSONException{
		// Every literal "{}" becomes "[]" before parsing, including inside string values. For
		// example, {"h":{...},"b":{}} becomes {"h":{...},"b":[]}.
		result = result.replace("{}", "[]");
		// Logs the whole reply text.
		LogOut.d("ConnectServer","onTextMessage:"+result);
		switch (function) {
		case WebRequest.CLIENT_MESSAGE_GET_SERVER:
			ResponseServer responseServer = TextResponse.getServer(function, result);
			if(responseServer!= null && responseServer.b != null && responseServer.h.e == WebRequest.SERVER_RESPONSE_SUCCEED){
				ipAddress = "ws://"+responseServer.b.auth_ip+":"+aPort+"/umeye_ws_api";
			}
			handler.sendMessage(Message.obtain(handler, WebRequest.SERVER_RESPONSE_SUCCEED, responseServer));
			break;
		case CLIENT_MESSAGE_GET_SERVER_LIST:
			
			handler.sendMessage(Message.obtain(handler, WebRequest.SERVER_RESPONSE_SUCCEED, TextResponse.getServerList(function, result)));
			break;
		case CLIENT_MESSAGE_REGIST:
			
			handler.sendMessage(Message.obtain(handler, WebRequest.SERVER_RESPONSE_SUCCEED, TextResponse.responseWithNoData(result)));
			break;
		case CLIENT_MESSAGE_LOGIN:
			// The same session rule as the HTTP login: keep the session only for a 200 reply with
			// a session id, otherwise clear it to null.
			ResponseCommon responseCommon = TextResponse.responseWithNoData(result);
			if(responseCommon != null && responseCommon.h != null
					&& responseCommon.h.e == WebRequest.SERVER_RESPONSE_SUCCEED  && !TextUtils.isEmpty(responseCommon.h.s))
			{
				ClientCore.SESSION_ID = responseCommon.h.s;
			}else{
				ClientCore.SESSION_ID = null;
			}
			handler.sendMessage(Message.obtain(handler, WebRequest.SERVER_RESPONSE_SUCCEED, responseCommon));
			break;
		case CLIENT_MESSAGE_LOGOUT:
			handler.sendMessage(Message.obtain(handler, WebRequest.SERVER_RESPONSE_SUCCEED, TextResponse.responseWithNoData(result)));
			// Logout clears the session to an empty string rather than null, and drops the shared
			// PostClient. ipAddress is kept, so later requests still reach the same server.
			ClientCore.SESSION_ID = "";
			postClient = null;
			break;
		case CLIENT_MESSAGE_MODIFY_PAWSSWORD:
			
			handler.sendMessage(Message.obtain(handler, WebRequest.SERVER_RESPONSE_SUCCEED, TextResponse.responseWithNoData(result)));
			break;
		case CLIENT_MESSAGE_RESET_PAWSSWORD:
			
			handler.sendMessage(Message.obtain(handler, WebRequest.SERVER_RESPONSE_SUCCEED, TextResponse.responseWithNoData(result)));
			break;
		case CLIENT_MESSAGE_GET_DEV_LIST:
			responseDevList = TextResponse.nodeList(function, result);
			// parent_node_id is read again when the reply arrives; 0 marks the list as the root
			// level, so the field must not change until then.
			if(responseDevList != null && parent_node_id == 0){
				responseDevList.isRootDir = true;
			}
			handler.sendMessage(Message.obtain(handler, WebRequest.SERVER_RESPONSE_SUCCEED, responseDevList));
			break;
		case CLIENT_MESSAGE_ADD_DEV:
			
			handler.sendMessage(Message.obtain(handler, WebRequest.SERVER_RESPONSE_SUCCEED, TextResponse.responseWithNoData(result)));
			break;
		case CLIENT_MESSAGE_DELETE_DEV:
			
			handler.sendMessage(Message.obtain(handler, WebRequest.SERVER_RESPONSE_SUCCEED, TextResponse.responseWithNoData(result)));
			break;
		case CLIENT_MESSAGE_MODIFY_DEV:
			
			handler.sendMessage(Message.obtain(handler, WebRequest.SERVER_RESPONSE_SUCCEED, TextResponse.responseWithNoData(result)));
			break;
		case CLIENT_MESSAGE_QUERY_DEV_STATE:
			handler.sendMessage(Message.obtain(handler, WebRequest.SERVER_RESPONSE_SUCCEED, TextResponse.getDevState(function, result)));
			break;
		case CLIENT_MESSAGE_QUERY_DEV_STATE1:
			handler.sendMessage(Message.obtain(handler, WebRequest.SERVER_RESPONSE_SUCCEED, TextResponse.getDevState(function, result)));
			break;
		case CLIENT_MESSAGE_QUERY_ALARM_LIST:
			 
			handler.sendMessage(Message.obtain(handler, WebRequest.SERVER_RESPONSE_SUCCEED, TextResponse.queryAlarm(function, result)));
			break;
		case CLIENT_MESSAGE_DELETE_ALARM_LIST:
			
			handler.sendMessage(Message.obtain(handler, WebRequest.SERVER_RESPONSE_SUCCEED, TextResponse.responseWithNoData(result)));
			break;
		case CLIENT_MESSAGE_QUERY_ALARM_SETTINGS:
			
			handler.sendMessage(Message.obtain(handler, WebRequest.SERVER_RESPONSE_SUCCEED, TextResponse.queryAlarmSettings(function,result)));
			break;
		case CLIENT_MESSAGE_ALARM_SETTINGS:
			
			handler.sendMessage(Message.obtain(handler, WebRequest.SERVER_RESPONSE_SUCCEED, TextResponse.responseWithNoData(result)));
			break;
		case CLIENT_MESSAGE_PUSH_SETTINGS:
			
			handler.sendMessage(Message.obtain(handler, WebRequest.SERVER_RESPONSE_SUCCEED, TextResponse.responseWithNoData(result)));
			break;
		case CLIENT_MESSAGE_QUERY_BANNER:
			handler.sendMessage(Message.obtain(handler, WebRequest.SERVER_RESPONSE_SUCCEED, TextResponse.getBanner(function, result)));
			break;
		case CLIENT_MESSAGE_QUERY_INFOMATION:
			handler.sendMessage(Message.obtain(handler, WebRequest.SERVER_RESPONSE_SUCCEED, TextResponse.queryInfomation(function, result)));
			break;
		case CLIENT_MESSAGE_QUERY_BABY_INFO:
			handler.sendMessage(Message.obtain(handler, WebRequest.SERVER_RESPONSE_SUCCEED, TextResponse.getBabyInfo(function, result)));
			break;
		case CLIENT_MESSAGE_QUERY_COOKBOOK:
			handler.sendMessage(Message.obtain(handler, WebRequest.SERVER_RESPONSE_SUCCEED, TextResponse.getCookbook(function, result)));
			break;
		case CLIENT_MESSAGE_QUERY_COURSES:
			handler.sendMessage(Message.obtain(handler, WebRequest.SERVER_RESPONSE_SUCCEED, TextResponse.getCoursesInfo(function, result)));
			break;
		default:
			break;
		}
		
		webSocket.disconnect();
	}
	
	/**节点列表查询*/
	private 	int parent_node_id;	//(必须)父节点ID
	private		int page_index; //当前页号
	private		int page_size;//每页的个数
	
	private 	String node_name;//(必须)节点名称
	private		int node_type;//(必须)节点类型
	private		int id_type;//(必须)ID类型
	private		String node_id;//(必须)当id_type=1，表示umid；当id_type=2表示设备所在父节点id
	private		int conn_mode;//(必须)连接模式
	private		int vendor_id;//(必须)品牌ID
	private		String dev_umid;//(必须)云视通ID
	private		String dev_addr;//(必须)设备IP/域名
	private		int dev_port;//(必须)设备端口
	private		String dev_user;//(必须)设备用户名
	private		String dev_passwd;//(必须)设备密码
	private		int dev_ch_num;//(必须)设备最多通道数
	private		int dev_ch_no;//(必须)当前设备通道号
	private		int dev_stream_no;//(必须)码流号：子码流=1，主码流=0
	
	/**
	 * Only stores the paging inputs; parent_node_id is also overwritten by addNodeInfo.
	 */
	public void getNodeList(int parent_node_id ,int page_index ,int page_size){
		this.parent_node_id = parent_node_id;
		this.page_index = page_index;
		this.page_size = page_size;
	}

	/**
	 * Only stores the fields. dev_ch_num and conn_mode are sent only by the add request.
	 */
	public void addNodeInfo(String node_name ,int parent_node_id , int node_type,
			  int conn_mode,
			  int vendor_id,
			  String dev_umid,
			  String dev_addr,
			  int dev_port,
			  String dev_user,
			  String dev_passwd,
			  int dev_ch_num,
			  int dev_ch_no,
			  int dev_stream_no){
		this.parent_node_id = parent_node_id;
		this.node_type = node_type;
		this.node_name = node_name;
		this.conn_mode = conn_mode;
		this.vendor_id = vendor_id;
		this.dev_umid = dev_umid;
		this.dev_addr = dev_addr;
		this.dev_port = dev_port;
		this.dev_user = dev_user;
		this.dev_passwd = dev_passwd;
		this.dev_ch_num = dev_ch_num;
		this.dev_ch_no = dev_ch_no;
		this.dev_stream_no = dev_stream_no;
	}
	
	/**
	 * Stores everything the modify request sends. Fields it does not take, such as dev_ch_num and
	 * conn_mode, keep their earlier values but are not sent.
	 */
	public void modifyNodeInfo( String node_id ,  String node_name , int node_type,int id_type,
			  int vendor_id,
			  String dev_umid,
			  String dev_addr,
			  int dev_port,
			  String dev_user,
			  String dev_passwd,
			  int dev_ch_no,
			  int dev_stream_no){
		this.node_id = node_id;
		this.node_name = node_name;
		this.node_type = node_type;
		this.id_type = id_type;
		this.vendor_id = vendor_id;
		this.dev_umid = dev_umid;
		this.dev_addr = dev_addr;
		this.dev_port = dev_port;
		this.dev_user = dev_user;
		this.dev_passwd = dev_passwd;
		this.dev_ch_no = dev_ch_no;
		this.dev_stream_no = dev_stream_no;
	}
	

	/**
	 * id_type decides how the server reads node_id, as described on the node_id field.
	 */
	public void deleteNodeInfo(String node_id ,  int node_type,int id_type){
		this.node_id = node_id;
		this.node_type = node_type;
		this.id_type = id_type;
	}
	
	
	
	private  String sort; //排序:time|user_id:1-升序;0-降序
	private	 String user_id; //用户名
	private	 String dev_id; //用户设备id
	private	 int[] alarm_events;//告警事件:0(全部告警事件),1(移动侦测)，2(IO告警)，3(视频遮挡)，5(音频侦测)
	private	 String start_time; //开始时间
	private	 String end_time; //结束时间
	
	/**
	 * page_index and page_size are shared with the node-list query, and user_id, dev_id and the
	 * time range are shared with deleteAlarm.
	 */
	public void queryAlarm(int page_index ,int page_size, String sort,String user_id,String dev_id,
			int[] alarm_events,String start_time,String end_time){
		this.page_index = page_index;
		this.page_size = page_size;
		this.sort = sort;
		this.user_id = user_id;
		this.dev_id = dev_id;
		this.alarm_events = alarm_events;
		this.start_time = start_time;
		this.end_time = end_time;
	}
	
	private String alarm_id;//告警ID
	public void deleteAlarm(String alarm_id,String user_id,String dev_id,
			int[] alarm_events,String start_time,String end_time){
		this.alarm_id = alarm_id;
		this.user_id = user_id;
		this.dev_id = dev_id;
		this.alarm_events = alarm_events;
		this.start_time = start_time;
		this.end_time = end_time;
	}
	public void queryAlarmSettings(String dev_id){
		this.dev_id = dev_id;
	}
	/**
	 * With no device names passed, devs is an empty array, not null.
	 */
	public void alarmSettings(int opcode,String notify_param,int[] alarm_event,String... devs){
		this.opcode = opcode;
		this.notify_param = notify_param;
		this.alarm_event = alarm_event;
		this.devs = devs;
	}
	/**
	 * Sets only p2pConnectInfos; the other alarm-settings fields keep whatever the other overload
	 * stored.
	 */
	public void alarmSettings(P2pConnectInfo[] p2pConnectInfos){
		this.p2pConnectInfos = p2pConnectInfos;
	}
	private	int opcode; //操作码 0-查询设置内容;1-修改设置内容;2-追加设置内容（目前2和1一样）
	private  String  notify_param;	//推送参数：推送类型为1(即为push_token)
	private	 int[] alarm_event;	//告警事件:0(全部告警事件),1(移动侦测)，2(IO告警)，3(视频遮挡)，5(音频侦测)
	private  String[] devs;	//用户名下的设备列表（这是强制需要进行告警设置的设备列表）
	private P2pConnectInfo[] p2pConnectInfos;	
	
	/**
	 * Also overwrites aLangId and client_token, which the logout, alarm-settings and server-list
	 * requests send as well.
	 */
	public void setUserPush(int enable_push,int client_lang,String client_token,int disable_push_other_users,int unread_count){
		this.enable_push = enable_push;
		this.aLangId = client_lang;
		this.client_token = client_token;
		this.disable_push_other_users = disable_push_other_users;
		this.unread_count = unread_count;
	}
	private int enable_push;	//推送类型
	private int	disable_push_other_users; //0:是否需要把其他用户禁用推送
	private int	unread_count; //未读数
	
	/**
	 * Feeds the umid-based state query (235) and resets need_arm_state to 0, so a flag left by the
	 * other overload is not sent.
	 */
	public void getDevState( List<String> devs){
		this.need_arm_state = 0;
		this.devsUmid = devs;
	} 
	private List<String> devsUmid;
	private List<String> deviceids;

	private int need_arm_state;
	
	/**
	 * Feeds the device-id state query (237); the list goes into its own field, but need_arm_state
	 * is shared with the umid query.
	 */
	public void getDevState(int need_arm_state, List<String> devs){
		this.need_arm_state = need_arm_state;
		this.deviceids = devs;
	}

	public ClientCore getClientCore() {
		return clientCore;
	}

	public void setClientCore(ClientCore clientCore) {
		this.clientCore = clientCore;
	} 
	
}
