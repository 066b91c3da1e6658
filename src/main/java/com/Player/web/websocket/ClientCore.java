/*
 * Serves as one front object for the app's server calls and its streaming client. Most server
 * calls pass their arguments to a shared WebRequest and then call excute with a request code and
 * the caller's Handler, which receives the reply. Streaming goes through the single UmProtocol
 * held in Newstreamparser. The isLocalList flag, set by getNodeList or setLocalList, sends node
 * listing, add, modify, delete and play history to a JSON file in app data instead. Each local
 * change reads that whole file, edits the list in memory and writes all of it back. In local mode,
 * logout (and login when local push is off) answers success without a server call, and the alarm
 * and push calls answer CLIENT_UNSUPPORT_LOCAL_PUSH. setupHost should run first, because it sets
 * the context that fixes the file path and the client id and custom flag that encryptDevId uses.
 */
package com.Player.web.websocket;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.Player.Source.LogOut;
import com.Player.web.request.ConnectInfo;
import com.Player.web.request.P2pConnectInfo;
import com.Player.web.response.DevItemInfo;
import com.Player.web.response.ResponseCommon;
import com.Player.web.response.ResponseDevList;
import com.Player.web.response.ResponseDevListBody;
import com.Player.web.response.ResponseServer;
import com.Player.web.response.ResponseServerBody;
import com.alibaba.fastjson.JSON;
import com.stream.UmProtocol;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * @Summary: 对流媒体服务器所有的web api接口封装,通过该类可以调用所有web api
 *   流媒体的功能也封装在这里(通过NewAllStreamParser类实现)
 */
@SuppressLint({ "HandlerLeak", "SimpleDateFormat" })
public class ClientCore {
	public static final String WebSdkApi_Error = "WebSdkApi_Error";
	// Returned by CLTStartClient(ResponseServer) when the response has no body or an empty ust_ip,
	// before any native client is created.
	public static final int LUNCH_FAILED = -1;
	/**
	 * 通信协议版本号
	 */
	public static final int CLIENT_MESSAGE_VERSION = 1;
	/**错误打印标签*/
	public static  final String ERROR = "ClientCore_error";
	// Shared by every local-list read and write. While it is empty, local add, modify and delete
	// stop with LOCAL_DEV_CACHE_PATH_NULL, and setPlayHistory returns false.
	private String		localFilePath = "";
	// Created once in the constructor and linked back to this object. Nearly every server call
	// goes through it in two steps: a WebRequest method receives the arguments, then excute runs a
	// request code with the caller's Handler.
	WebRequest 			webRequst;
	// One native protocol object per instance. The start methods recreate it if it is null, and
	// CLTStopClient destroys the native client but keeps this object for reuse.
	UmProtocol Newstreamparser = null;
	// Cached by getInstance. The constructor stays public, so other instances can exist with their
	// own WebRequest and state.
	static ClientCore 	clientCore;
	private Context 	context;
	// 本地列表(设备连接在局域网内，数据只在本机存储，不上传服务器)标识
	private boolean		isLocalList;
	/***
	 * 是否支持本地报警推送
	 */
	public static boolean isSuportLocalAlarmPush = false;
	/***
	 * 当前版本不支持该接口
	 */
	public static final int CLIENT_UNSUPPORT_LOCAL_PUSH = 4;
	// Runs the reachability probes of getCurrentBestServer one at a time, off the caller's thread.
	ExecutorService singleThreadExecutor = Executors.newSingleThreadExecutor();
	// Each construction also turns on the static UmProtocol.saveModeisRun switch, which is shared
	// by all UmProtocol objects.
	public ClientCore() {
		webRequst = new WebRequest();
		webRequst.setClientCore(this);
		Newstreamparser = new UmProtocol();
		// 保存模式开关
		UmProtocol.saveModeisRun = true;
	}

	// Creates the shared instance on the first call and returns that same object on every later
	// call.
	public static ClientCore getInstance() {
		if (clientCore == null) {
			clientCore = new ClientCore();
			return clientCore;
		}
		return clientCore;
	}

	// Copies of the setupHost arguments. encryptDevId reads aCustomFlag and aClientId from here,
	// so both are null until setupHost has run.
	String aHost;
	int aPort;
	String aClientId;
	int aLangId;
	String aCustomFlag;
	String aClientVer;
	String aClientTime;
	int no_login_mode;
	public void setupHost(
			Context context,
			String aHost,
			int aPort,
			String aClientId,
			int aLangId,
			String aCustomFlag,
			String aClientVer,
			String aClientTime
			) {
		// Sets the context, and with it the local list file path, then keeps the host values and
		// hands them on to WebRequest.
		setContext(context);
		this.aHost = aHost ;
		this.aPort = aPort ;
		this.aClientId = aClientId;
		this.aLangId = aLangId;
		this.aCustomFlag = aCustomFlag;
		this.aClientVer = aClientVer;
		this.aClientTime = aClientTime;


		webRequst.setupHost(aHost, aPort, aClientId, aLangId, aCustomFlag, aClientVer, aClientTime);
	}

	/**
	 * 连接UST服务器进行流媒体服务,登陆后或获取到ust服务器后再调用此方法
	 * @return 返回连接UST的句柄
	 */
	public int CLTStartClient(ResponseServer result) {
		if(Newstreamparser == null) {
			Newstreamparser = new UmProtocol();
		}
		// A missing body or an empty ust_ip fails fast with LUNCH_FAILED. Otherwise the value of
		// RTS_CreateClient is returned as is, and getCurrentBestServer treats 0 from it as a
		// failed start.
		if(result.b == null || TextUtils.isEmpty(result.b.ust_ip) ){
			return LUNCH_FAILED;
		}
		return Newstreamparser.RTS_CreateClient(
				result.b.ust_ip,
				result.b.ust_port);
	}

	public int CLTStartClient(String aPlayHost,int aPlayPort) {
		if(Newstreamparser == null) {
			Newstreamparser = new UmProtocol();
		}
		return Newstreamparser.RTS_CreateClient(aPlayHost, aPlayPort);
	}
	/**
	 * 终止UST客户端服务,主要用于用户退出登陆后调用
	 * @return 
	 */
	public int CLTStopClient() {
		// Returns -1 when no parser exists. The parser object itself is kept, so a later
		// CLTStartClient can reuse it.
		int ret = -1;
		if (Newstreamparser != null) {
			ret = Newstreamparser.RTS_DestroyClient();
			return ret;
		}
		return ret;

	}
	/**
	 * st客户端诊断信息数据
	 * @return String st客户端诊断信息数据
	 */
	public String CLTLogData(int aHandle) {
		// With no parser, an empty string is returned instead of calling into UmProtocol.
		StringBuffer buff = new StringBuffer();
		if(Newstreamparser == null) {
			return buff.toString();
		}
		return Newstreamparser.CLTGetLogData(aHandle);
	}

	public void setPushToken(String client_token) {
		webRequst.setPushToken(client_token);
	}
	
	/**
	 * 获取UST 相应的通信节点
	 * @param aUserId 用户名
	 */
	public void authUstServerAtUserId(String aUserId, String aIp, Handler handler) {
		if(webRequst == null) {
			LogOut.e(ERROR, "webRequst 未初始化");
			return;
		}

		// Only the request code and the handler reach WebRequest here. authUstServer casts the
		// reply's msg.obj to ResponseServer.
		webRequst.excute(WebRequest.CLIENT_MESSAGE_GET_SERVER, handler);
	}
	/**
	 * 获取UST服务器,及连接ust服务器,启动流服务器
	 * @param handler
	 */
	private void authUstServer(final Context con,String user,
			final Handler handler) {
		// The anonymous Handler is bound to the Looper of the calling thread, so the caller needs
		// one, and the server reply is handled on that thread.
		authUstServerAtUserId(user, "",new Handler() {
			@Override
			public void handleMessage(Message msg) {
				final ResponseServer responseServer = (ResponseServer)msg.obj;
				// On success the server is saved with today's date first, so the next
				// getCurrentBestServer on the same day can reuse it. Then the stream client is
				// started, and the caller receives the ResponseServer with
				// SERVER_RESPONSE_SUCCEED. The start result is only logged.
				if(responseServer != null &&responseServer.b != null) {//获取到新的
					setCurrentBestServer(con, responseServer.b.ust_ip, responseServer.b.ust_port);
					int client_handle = CLTStartClient(responseServer);
					LogOut.i("getCurrentBestServer", "获取到新的认证服务器：" +responseServer.b.ust_ip +",启动客户端：" + client_handle);
					
					handler.sendMessage(Message.obtain(handler, WebRequest.SERVER_RESPONSE_SUCCEED, responseServer));//获取成功
				}else {
					LogOut.e("getCurrentBestServer", "获取到新的ust服务器失败,启动局域网连接，外网不可访问！！！");
					// Without a usable server, the stream client is still started against a fixed
					// host on port 8300, and the caller gets SERVER_CONNECT_FAILED with no object.
					CLTStartClient("8.8.8.8",8300);
					handler.sendEmptyMessage(WebRequest.SERVER_CONNECT_FAILED);//失败或异常
				}
				super.handleMessage(msg);
			}
		});
	}
	/**
	 * 获取最有效的ust服务器,如果有当天保存的ust服务器记录且可连接则直接使用，否则重新获取新的ust
	 * @param con
	 * @param handler
	 */
	public void getCurrentBestServer(final Context con,Handler handler) {
		getCurrentBestServer(con, "", handler);
	}
	
	public void getCurrentBestServer(final Context con,String user,
			final Handler handler) {
		if(webRequst == null) {
			LogOut.e(ERROR, "webRequst 未初始化");
			return;
		}

		// A saved record is reused only if it is stamped with today's month and day and its ust
		// address answers the probe. Otherwise a new server is fetched through authUstServer.
		final ResponseServer responseServer = SharedPrefsUtil.getLoginInfo(con, SharedPrefsUtil.LOGIN_INFO);
		if(responseServer == null) {
			authUstServer(con,user, handler);
		}else {
			int currentMonth = 0, currentDay = 0;
			SimpleDateFormat sdf = new SimpleDateFormat("MM-dd");
			// Formatting with MM-dd and splitting gives, on March 7, the parts "03" and "07",
			// which parse to 3 and 7. No year is stored, so freshness is judged by month and day
			// alone.
			String date[] = sdf.format(new Date(System.currentTimeMillis())).split("-");
			if(date!=null && date.length==2) {
				currentMonth = Integer.parseInt(date[0]);
				currentDay = Integer.parseInt(date[1]);
			}
			// Example: a record saved on 03-07 is probed on 03-07 but fetched anew on 03-08. The
			// reply comes back through the inner Handler on the calling thread's Looper.
			if (currentMonth == responseServer.month && currentDay == responseServer.day) {
				//存储的是最近日期的保存记录，检测保存过的地址是否有效，将最有效的地址链接：
				singleThreadExecutor.execute(new HostConnectableRunable(responseServer.b.ust_ip, 
						responseServer.b.ust_port, new Handler(){
							@Override
							public void handleMessage(android.os.Message msg) {
								if(msg.what == 1) {//该服务器可连接
									LogOut.i("getCurrentBestServer", 
											"读取到"+responseServer.month+"-"+ responseServer.day +"号保存记录：" +responseServer.b.ust_ip );
									// A start result of 0 counts as failure and is reported as
									// what -101 with no object. Any other value passes the saved
									// ResponseServer on as success.
									int client = CLTStartClient(responseServer);
									if(client != 0) {
										handler.sendMessage(Message.obtain(handler, WebRequest.SERVER_RESPONSE_SUCCEED, responseServer));//获取成功
									}else {
										handler.sendEmptyMessage(-101);//失败或异常
										Log.e(WebSdkApi_Error, "启动客户端失败");
									}
								}else {
									LogOut.e("getCurrentBestServer", "读取到保存记录："+responseServer.b.ust_ip +",该服务器无法连接，正在重新获取ust服务器");
									// An unreachable saved server falls back to the same fetch
									// path as a missing or stale record.
									authUstServer(con,user, handler);
								}
								super.handleMessage(msg);
							}
				}));
				
			}else {
				LogOut.i("getCurrentBestServer", "读取到"+responseServer.month+"-"+ responseServer.day +"号保存记录："
						+responseServer.b.ust_ip+",保存记录超过一天，重新获取ust服务器");
				authUstServer(con,user, handler);
			}
			
			
		}

	}
	/**
	 * 设置保存服务器
	 * @param con
	 * @param ust_ip
	 * @param ust_port
	 * @return
	 */
	public boolean setCurrentBestServer(Context con,String ust_ip,int ust_port){
		// Reuses the saved record when there is one, changing only its ust address so its other
		// fields stay. Otherwise it builds a new record with a success header, an empty auth
		// server, isSelect true and an empty userName.
		ResponseServer responseServer = SharedPrefsUtil.getLoginInfo(con, SharedPrefsUtil.LOGIN_INFO);
		if(responseServer == null) {
			responseServer = new ResponseServer();
			
			Header h = new Header();
			h.e = WebRequest.SERVER_RESPONSE_SUCCEED;
			responseServer.h = h;
			
			ResponseServerBody b = new ResponseServerBody();
			b.ust_ip = ust_ip;
			b.ust_port = ust_port;
			b.auth_ip = "";
			b.auth_port = 0;
			responseServer.b = b;
			
			responseServer.isSelect = true;
			responseServer.userName = "";
		}else {//更新为最新链接的服务器
			responseServer.b.ust_ip = ust_ip;
			responseServer.b.ust_port = ust_port;
		}

		// The month and day stamped here are what getCurrentBestServer compares with today. The
		// return value is that of SharedPrefsUtil.setLoginInfo.
		SimpleDateFormat sdf = new SimpleDateFormat("MM-dd");
		String date[] = sdf.format(new Date(System.currentTimeMillis())).split("-");
		if(date!=null && date.length==2) {
			responseServer.month = Integer.parseInt(date[0]);
			responseServer.day = Integer.parseInt(date[1]);
		}
		return SharedPrefsUtil.setLoginInfo(con,SharedPrefsUtil.LOGIN_INFO, responseServer);
	}

	/**
	 * 用户注册
	 * @param aUserId 用户名
	 * @param aPassword 密码
	 * @param user_email 邮箱
	 * @param nickName 昵称,可无
	 * @param user_phone 电话,可无
	 * @param user_id_card 证件号,可无
	 * @param handler 
	 */
	public void registeredUser(String aUserId, String aPassword, String user_email, String nickName, 
			String user_phone, String user_id_card, Handler handler) {
		// Every failed check, including a missing WebRequest, sends an empty message with what 0.
		// nickName, user_phone and user_id_card are not checked here.
		if(webRequst == null) {
			LogOut.e(ERROR, "webRequst 未初始化");
			handler.sendEmptyMessage(0);
			return;
		}
		if(TextUtils.isEmpty(aUserId)) {
			LogOut.e(ERROR, "用户名为空");
			handler.sendEmptyMessage(0);
			return;
		}
		if(TextUtils.isEmpty(aPassword)) {
			LogOut.e(ERROR, "密码为空");
			handler.sendEmptyMessage(0);
			return;
		}
		if(TextUtils.isEmpty(user_email)) {
			LogOut.e(ERROR, "邮箱为空");
			handler.sendEmptyMessage(0);
			return;
		}
		// The fields go to WebRequest before excute runs the registration request.
		webRequst.registeredUser(aUserId, aPassword, user_email, nickName, user_phone, user_id_card);
		webRequst.excute(WebRequest.CLIENT_MESSAGE_REGIST, handler);
	}
	/**
	 * 用户登陆,数据返回
	 * @param aUserId 
	 * @param aPassword 
	 */
	public void loginServerAtUserId(Context context,String aUserId, String aPassword, 
			Handler handler) {
		if(webRequst == null) {
			LogOut.e(ERROR, "webRequst 未初始化");
			return;
		}
		// Only the context is kept here; localFilePath still comes from setContext alone.
		this.context = context;
		// In local mode with local push off, no server call is made. A ResponseCommon marked
		// isLocalLogin with SERVER_RESPONSE_SUCCEED is posted at once. With push on, login still
		// goes to WebRequest together with the isLocalList flag.
		if(!isSuportLocalAlarmPush && isLocalList) {
			ResponseCommon responseCommon = new ResponseCommon();
			responseCommon.h = new Header();
			responseCommon.isLocalLogin = true;
			responseCommon.h.e = WebRequest.SERVER_RESPONSE_SUCCEED;
			handler.sendMessage(Message.obtain(handler , WebRequest.SERVER_RESPONSE_SUCCEED, responseCommon));
		}else {
			webRequst.loginServerAtUserId(context,isLocalList,
					aUserId, aPassword,handler);
		}
	}

	/**
	 * 退出登陆
	 */
	public void logoutServer(int disableAlarm,Handler handler) {
		if(webRequst == null) {
			LogOut.e(ERROR, "webRequst 未初始化");
		}
		// Local mode answers success without a server call and then leaves local mode. Later node
		// calls go to the server until getNodeList or setLocalList turns local mode on again.
		if(isLocalList) {
			ResponseCommon responseCommon = new ResponseCommon();
			responseCommon.h = new Header();
			responseCommon.h.e = WebRequest.SERVER_RESPONSE_SUCCEED;
			handler.sendMessage(Message.obtain(handler , WebRequest.SERVER_RESPONSE_SUCCEED, responseCommon));
			isLocalList = false;
			return;
		}
		
		webRequst.logoutServer(disableAlarm);
		webRequst.excute(WebRequest.CLIENT_MESSAGE_LOGOUT, handler);
	}

	/**
	 * 直接获取节点列表
	 * @param isLocalList 是否使用本地列表
	 * @param parent_node_id 父节点id
	 * @param page_index 页索引
	 * @param page_size 每页记录数
	 */
	public void getNodeList(final boolean isLocalList,final int parent_node_id,int page_index,
			int page_size,final Handler handler) {
		if (webRequst == null) {
			LogOut.e(ERROR, "webRequst 未初始化");
			return;
		}
		// This argument sets the mode for the whole object. Add, modify, delete, play history,
		// login, logout and the alarm and push calls all check isLocalList afterwards.
		this.isLocalList = isLocalList;
		if(isLocalList) {
			// The file is read on a new thread, and the whole stored list is sent back whatever
			// the parent or page. Only a parent of 0 marks it as the root. page_index and
			// page_size matter only for the server request.
			new Thread(){
				@Override
				public void run() {
					ResponseDevList responseDevList = readLocalNodeList(localFilePath);
					if(responseDevList != null && 
							parent_node_id == 0) {//根目录
						responseDevList.isRootDir = true;
					}
					handler.sendMessage(Message.obtain(handler , WebRequest.SERVER_RESPONSE_SUCCEED, responseDevList));
					super.run();
				}
			}.start();
		}else {
			webRequst.getNodeList(parent_node_id,page_index,page_size);
			webRequst.excute(WebRequest.CLIENT_MESSAGE_GET_DEV_LIST, handler);
		}
	}
	/**
	 * 直接获取节点列表
	 * @param parent_node_id 父节点id
	 * @param page_index 页索引
	 * @param page_size 每页记录数
	 */
	public void getNodeList(final int parent_node_id,int page_index,
			int page_size,final Handler handler) {
		// Keeps whichever mode the last getNodeList or setLocalList chose.
		getNodeList(isLocalList, parent_node_id, page_index, page_size, handler);
	}
	/**
	 * 修改密码
	 * @param aOldPassword
	 * @param aNewPassword
	 * @param handler
	 */
	public void modifyUserPassword(String aOldPassword,String aNewPassword,Handler handler) {
		if(webRequst == null) {
			LogOut.e(ERROR, "webRequst 未初始化");
			handler.sendEmptyMessage(-102);
			return;
		}
		webRequst.modifyUserPassword( aOldPassword, aNewPassword);
		webRequst.excute(WebRequest.CLIENT_MESSAGE_MODIFY_PAWSSWORD, handler);
	
	}

	/**
	 * 重置用户密码
	 * @param user_id
	 * @param handler
	 */
	public void resetUserPassword(String user_id,int language,Handler handler) {
		if(webRequst == null) {
			LogOut.e(ERROR, "webRequst 未初始化");
			handler.sendEmptyMessage(-102);
			return;
		}
		webRequst.resetUserPassword(user_id,language);
		webRequst.excute(WebRequest.CLIENT_MESSAGE_RESET_PAWSSWORD, handler);
	
	}
	/**
	 * 添加节点
	 * @param node_name 节点名称
	 * @param parent_node_id 父节点id
	 * @param node_type 节点类型(1-设备 2-通道)
	 * @param conn_mode 连接模式(0-IP地址连接 2-umid连接)
	 * @param vendor_id 厂商编号
	 * @param dev_umid 连接umid
	 * @param dev_addr 连接IP
	 * @param dev_port 设备端口号
	 * @param dev_user 设备用户名
	 * @param dev_passwd 连接密码
	 * @param dev_ch_num 设备通道总数
	 * @param dev_ch_no 设备通道编号
	 * @param dev_stream_no 视频流编号
	 * @param handler
	 */
	public void addNodeInfo(String node_name, int parent_node_id, int node_type, int conn_mode, int vendor_id, 
			String dev_umid, String dev_addr, int dev_port, String dev_user, String dev_passwd, int dev_ch_num, int dev_ch_no, 
			int dev_stream_no, Handler handler) {

		if(webRequst == null) {
			LogOut.e(ERROR, "webRequst 未初始化");
			handler.sendEmptyMessage(-102);
			return;
		}
		
		if(isLocalList) {
			// An empty path sends LOCAL_DEV_CACHE_PATH_NULL with no object and leaves the file
			// untouched.
			if(TextUtils.isEmpty(localFilePath)) {
				handler.sendEmptyMessage(WebRequest.LOCAL_DEV_CACHE_PATH_NULL);
				LogOut.e(ERROR, "本地设备列表缓存路径为空，请重新初始化客户端");
				return;
			}
			// The whole file is read into memory here. The new entries are appended, and the full
			// list is written back below.
			List<DevItemInfo> devItemInfos =  readList(localFilePath);
			
			//本地列表使用，空值置为空字符串
			if(TextUtils.isEmpty(dev_addr)) {
				dev_addr = "";
			}
			if(TextUtils.isEmpty(dev_umid)) {
				dev_umid = "";
			}
			// The argument after vendor_id counts on from the largest stored node_id. With ids up
			// to 7 stored the device gets 8 and its channels get 9, 10, ..., so a node added after
			// a delete never takes the id of a node still stored.
			int node_id = 0;
			for (DevItemInfo item : devItemInfos) {
				node_id = Math.max(node_id, item.node_id);
			}
			DevItemInfo devItemInfo = FileUtils.toDevItemInfo(node_name, parent_node_id, node_type, conn_mode,
					vendor_id, ++node_id, dev_umid, dev_addr, dev_port, dev_user, dev_passwd,
					dev_ch_num, dev_ch_no, dev_stream_no);

			devItemInfos.add(devItemInfo);//添加设备（父级节点）
			
			// For a device, one channel node per dev_ch_num is added under it as node_type 2.
			// Example: device "Cam" with dev_ch_num 2 adds "Cam 1" on channel 0 and "Cam 2" on
			// channel 1, since both channel arguments get the 0-based index. A dev_ch_num of 0 or
			// less adds no channels.
			if(node_type == 1) {//设备，添加子节点(设备通道)，储存进本地通道内
				for (int i = 0; i < dev_ch_num; i++) {
					DevItemInfo devItemInfo2 = FileUtils.toDevItemInfo(node_name+" "+String.valueOf(i+1), devItemInfo.node_id, 2, conn_mode,
							vendor_id, ++node_id, dev_umid, dev_addr, dev_port, dev_user, dev_passwd,
							i, i, dev_stream_no);
					// Each channel's dev_id comes from its own new node id, the umid and its
					// channel index. modifyNodeInfo and deleteNodeInfo derive it the same way, so
					// the three stay in step.
					devItemInfo2.dev_id = encryptDevId(String.valueOf(devItemInfo2.node_id), dev_umid, i);
					devItemInfos.add(devItemInfo2);
				}				
			}
			
			// Success posts a ResponseCommon with SERVER_RESPONSE_SUCCEED. A failed write sends
			// what 200 with no object.
			boolean isSuccess = writeLocalNodeList(localFilePath, devItemInfos);
			if(isSuccess) {
				ResponseCommon commonSocketText = new ResponseCommon();
				Header header = new Header();
				header.e = WebRequest.SERVER_RESPONSE_SUCCEED;
				commonSocketText.h= header;
				handler.sendMessage(Message.obtain(handler, WebRequest.SERVER_RESPONSE_SUCCEED, commonSocketText));
			}else {
				handler.sendEmptyMessage(200);
			}
			return;
		}
		
		webRequst.addNodeInfo(node_name, parent_node_id, node_type, conn_mode,
			 vendor_id, 
			dev_umid, dev_addr,dev_port,dev_user,dev_passwd, 
			dev_ch_num,dev_ch_no,dev_stream_no);
		webRequst.excute(WebRequest.CLIENT_MESSAGE_ADD_DEV, handler);
	}
	/**
	 * 修改节点信息
	 * @param node_id 节点编号
	 * @param node_name 节点名称
	 * @param node_type 节点类型
	 * @param id_type 节点id类型
	 * @param vendor_id 厂商编号
	 * @param dev_umid 连接umid
	 * @param dev_addr 连接IP
	 * @param dev_port 设备端口号
	 * @param dev_user 设备用户名
	 * @param dev_passwd 连接密码
	 * @param dev_ch_no 设备通道编号
	 * @param dev_stream_no 视频流编号
	 * @param handler
	 */
	public void modifyNodeInfo(String node_id, String node_name, int node_type, int id_type, 
			int vendor_id, String dev_umid, String dev_addr,int dev_port, String dev_user, 
			String dev_passwd, int dev_ch_no,int dev_stream_no, Handler handler) {

		if(webRequst == null) {
			LogOut.e(ERROR, "webRequst 未初始化");
			handler.sendEmptyMessage(-102);
			return;
		}

		
		if(isLocalList) {
			if(TextUtils.isEmpty(localFilePath)) {
				handler.sendEmptyMessage(WebRequest.LOCAL_DEV_CACHE_PATH_NULL);
				LogOut.e(ERROR, "本地设备列表缓存路径为空，请重新初始化客户端");
				return;
			}
			
			List<DevItemInfo> devItemInfos =  readList(localFilePath);
			
			// Ids are matched by comparing strings, so node_id must be the plain decimal form. The
			// node itself takes the new name and connection fields, with dev_ch_no used for both
			// channel values. Its direct children keep their names and their own channel number
			// read from their old conn_params, and take the new connection fields and a re-derived
			// dev_id. Example: editing device 8 rewrites its channel 9 with its stored channel 0
			// and the new umid.
			for (int i = 0; i < devItemInfos.size(); i++) {
				DevItemInfo devItemInfo = devItemInfos.get(i);
				if(String.valueOf(devItemInfo.node_id).equals(node_id)) {//node_id 是自身的修改
					devItemInfo.node_name = node_name;
					devItemInfo.conn_params = DevItemInfo.toConnectParams(vendor_id,
							dev_umid, dev_addr, dev_port, dev_user, dev_passwd
							, dev_ch_no, dev_ch_no, dev_stream_no);
					setDevice(devItemInfo, vendor_id, dev_umid, dev_addr, dev_user, dev_passwd, dev_stream_no);
				}else if(String.valueOf(devItemInfo.parent_node_id).equals(node_id)){
					ConnectInfo connectInfo = ConnectInfo.changetoConnectInfo(devItemInfo.conn_params);
					devItemInfo.conn_params = DevItemInfo.toConnectParams(vendor_id,
							dev_umid, dev_addr, dev_port, dev_user, dev_passwd
							, connectInfo.DevChNo, connectInfo.DevChNo, dev_stream_no);
					setDevice(devItemInfo, vendor_id, dev_umid, dev_addr, dev_user, dev_passwd, dev_stream_no);
					devItemInfo.dev_id = encryptDevId(String.valueOf(devItemInfo.node_id), dev_umid, connectInfo.DevChNo);
				}
			}
			boolean isSuccess = writeLocalNodeList(localFilePath, devItemInfos);
			if(isSuccess) {
				ResponseCommon commonSocketText = new ResponseCommon();
				Header header = new Header();
				header.e = WebRequest.SERVER_RESPONSE_SUCCEED;
				commonSocketText.h= header;
				handler.sendMessage(Message.obtain(handler, WebRequest.SERVER_RESPONSE_SUCCEED, commonSocketText));
			}else {
				handler.sendEmptyMessage(200);
			}
			return;
		}
		
		// node_type and id_type are used only by the server request.
		webRequst.modifyNodeInfo(node_id, node_name, node_type, id_type, 
				vendor_id, dev_umid, dev_addr, dev_port, dev_user, dev_passwd, 
				dev_ch_no, dev_stream_no);
		webRequst.excute(WebRequest.CLIENT_MESSAGE_MODIFY_DEV, handler);
	}
	
	/**
	 * 删除节点信息
	 * @param node_id 节点编号
	 * @param node_type 节点类型
	 * @param id_type 节点id类型
	 * @param handler
	 */
	public void deleteNodeInfo(String node_id, int node_type, int id_type, Handler handler) {

		if(webRequst == null) {
			LogOut.e(ERROR, "webRequst 未初始化");
			handler.sendEmptyMessage(-102);
			return;
		}
		if(isLocalList) {
			
			if(TextUtils.isEmpty(localFilePath)) {
				handler.sendEmptyMessage(WebRequest.LOCAL_DEV_CACHE_PATH_NULL);
				LogOut.e(ERROR, "本地设备列表缓存路径为空，请重新初始化客户端");
				return;
			}
			
			List<DevItemInfo> devItemInfos =  readList(localFilePath);
			
			// deleteItems collects the node and its direct children, while deleteChildItems
			// collects only the children. Nodes deeper than one level are not matched.
			List<DevItemInfo> deleteItems = new ArrayList<DevItemInfo>();
			List<DevItemInfo> deleteChildItems = new ArrayList<DevItemInfo>();
			for (int i = 0; i < devItemInfos.size(); i++) {
				DevItemInfo devItemInfo = devItemInfos.get(i);
				if(String.valueOf(devItemInfo.node_id).equals(node_id)) {
					deleteItems.add(devItemInfo);
				}else if(String.valueOf(devItemInfo.parent_node_id).equals(node_id)){
					deleteItems.add(devItemInfo);
					deleteChildItems.add(devItemInfo);
				}
			}

			// The removed channels are sent with all event codes 1 through 15 and opcode 2.
			int alarm_event[] = new int[]{1,2,3,4,5,6,7,8,9,10,11,12,13,14,15};
			P2pConnectInfo p2pConnectInfos[] = new P2pConnectInfo[deleteChildItems.size()];
			for (int i = 0; i < p2pConnectInfos.length; i++) {
				DevItemInfo devItemInfo = deleteChildItems.get(i);
				// Each child becomes a P2pConnectInfo carrying its umid, credentials, name and
				// channel, plus a dev_id derived as in addNodeInfo.
				P2pConnectInfo p2pConnectInfo = new P2pConnectInfo();
				p2pConnectInfo.umid = devItemInfo.umid;
				p2pConnectInfo.user = devItemInfo.dev_user;
				p2pConnectInfo.passwd = devItemInfo.dev_passaword;
				p2pConnectInfo.dev_name = devItemInfo.node_name;
				p2pConnectInfo.dev_id = encryptDevId(
						String.valueOf(devItemInfo.node_id), devItemInfo.umid, devItemInfo.dev_ch_no);
				p2pConnectInfo.channel = devItemInfo.dev_ch_no;
				p2pConnectInfos[i] = p2pConnectInfo;
			}
			// Both alarm calls run before the list changes. The opcode overload gets a new Handler
			// bound to this thread's Looper. In local mode with local push off, it only sends
			// CLIENT_UNSUPPORT_LOCAL_PUSH to that Handler.
			alarmSettings(p2pConnectInfos);
			alarmSettings(2, "", alarm_event, new Handler(), "");
			// The node and its children are dropped here, and the remaining list is written back.
			devItemInfos.removeAll(deleteItems);
			//将子模块列表写入本地文件进行保存
			boolean isSuccess = writeLocalNodeList(localFilePath, devItemInfos);
			if(isSuccess) {
				ResponseCommon commonSocketText = new ResponseCommon();
				Header header = new Header();
				header.e = WebRequest.SERVER_RESPONSE_SUCCEED;
				commonSocketText.h= header;
				handler.sendMessage(Message.obtain(handler, WebRequest.SERVER_RESPONSE_SUCCEED, commonSocketText));
			}else {
				handler.sendEmptyMessage(200);
			}
			return;
		}
		
		webRequst.deleteNodeInfo(node_id, node_type, id_type);
		webRequst.excute(WebRequest.CLIENT_MESSAGE_DELETE_DEV, handler);
	}

	/**
	 * 设置最近播放过的视频
	 * @param node_id 节点编号
	 *@return boolean
	 */
	public boolean setPlayHistory(String node_id) {
		// Only local mode records play history; otherwise the method returns false.
		if(isLocalList) {
			if(TextUtils.isEmpty(localFilePath)) {
				LogOut.e(ERROR, "本地设备列表缓存路径为空，请重新初始化客户端");
				return false;
			}
			List<DevItemInfo> devItemInfos =  readList(localFilePath);
			for (int i = 0; i < devItemInfos.size(); i++) {
				DevItemInfo devItemInfo = devItemInfos.get(i);
				// Every entry whose id matches is flagged and every other entry is cleared, so the
				// file marks only the last played node.
				if(String.valueOf(devItemInfo.node_id).equals(node_id)) {
					devItemInfo.isSelectToPlay = true;
				}else {
					devItemInfo.isSelectToPlay = false;
				}
			}
			//将子模块列表写入本地文件进行保存
			boolean isSuccess = false;
			// An empty list is not written, and the method returns false.
			if(!devItemInfos.isEmpty()) {
				isSuccess = writeLocalNodeList(localFilePath, devItemInfos);
			}else{
				isSuccess = false;
			}
				
			return isSuccess;
		}

		return false;
	}
	/**
	 * 获取服务器列表
	 * @param handler
	 */
	public void getServerList(Handler handler) {
		if(webRequst == null) {
			LogOut.e(ERROR, "webRequst 未初始化");
			handler.sendEmptyMessage(-102);
			return;
		}
		webRequst.excute(WebRequest.CLIENT_MESSAGE_GET_SERVER_LIST, handler);
	}


	/**
	 * 查询报警
	 * 
	 * @param page_index int 返回指定页记录
	 * @param page_size int 每页记录数
	 * @param user_id string 设备所属用户ID
	 * @param dev_id string 设备编号
	 * @param alarm_events int[] 报警项
	 * @param begin_time string 报警起始时间
	 * @param end_time string 报警截止时间
	 * @param handler
	 */
	public void queryAlarm(int page_index, int page_size, String user_id, String dev_id,
			int[] alarm_events, String begin_time, String end_time, Handler handler) {
		if(webRequst == null) {
			LogOut.e(ERROR, "webRequst 未初始化");
			handler.sendEmptyMessage(-102);
			return;
		}
		// Results are always requested with the fixed sort field alarm_time.
		webRequst.queryAlarm(page_index, page_size, "alarm_time", user_id, dev_id, alarm_events, begin_time
				, end_time);
		webRequst.excute(WebRequest.CLIENT_MESSAGE_QUERY_ALARM_LIST, handler);
	}

	/**
	 * 查询报警(一键查询)
	 * 
	 * @param handler
	 */
	public void queryAlarmList(Handler handler) {
		if(webRequst == null) {
			LogOut.e(ERROR, "webRequst 未初始化");
			handler.sendEmptyMessage(-102);
			return;
		}
		// isSuportLocalAlarmPush is a static field, false by default. So in local mode this and
		// the other alarm calls send CLIENT_UNSUPPORT_LOCAL_PUSH with no object until it is set to
		// true.
		if(!isSuportLocalAlarmPush && isLocalList) {
			handler.sendEmptyMessage(CLIENT_UNSUPPORT_LOCAL_PUSH);
		}else {
			// Both page values are 0 and every filter is null. The overload below differs only by
			// passing dev_id.
			webRequst.queryAlarm(0, 0, "alarm_time", null, null, null, null
					, null);
			webRequst.excute(WebRequest.CLIENT_MESSAGE_QUERY_ALARM_LIST, handler);
		}
	}

	/**
	 * 查询报警(一键查询)
	 * @param dev_id string 设备编号
	 * @param handler
	 */
	public void queryAlarmList(String dev_id,Handler handler) {
		if(webRequst == null) {
			LogOut.e(ERROR, "webRequst 未初始化");
			handler.sendEmptyMessage(-102);
			return;
		}
		if(!isSuportLocalAlarmPush && isLocalList) {
			handler.sendEmptyMessage(CLIENT_UNSUPPORT_LOCAL_PUSH);
		}else {
			webRequst.queryAlarm(0, 0, "alarm_time", null, dev_id, null, null
					, null);
			webRequst.excute(WebRequest.CLIENT_MESSAGE_QUERY_ALARM_LIST, handler);
		}
	}
	/**
	 * 删除报警
	 * @param alarm_id 报警标识
	 * @param handler
	 */
	public void deleteAlarm(String alarm_id,Handler handler) {
		if(webRequst == null) {
			LogOut.e(ERROR, "webRequst 未初始化");
			handler.sendEmptyMessage(-102);
			return;
		}
		if(!isSuportLocalAlarmPush && isLocalList) {
			handler.sendEmptyMessage(CLIENT_UNSUPPORT_LOCAL_PUSH);
		}else {
			webRequst.deleteAlarm(alarm_id, null, null, null, null, null);
			webRequst.excute(WebRequest.CLIENT_MESSAGE_DELETE_ALARM_LIST, handler);
		}
	
	}

	/**
	 * 删除报警（删除全部）
	 * @param handler
	 */
	public void deleteAllAlarm(Handler handler) {
		if(webRequst == null) {
			LogOut.e(ERROR, "webRequst 未初始化");
			handler.sendEmptyMessage(-102);
			return;
		}
		if(!isSuportLocalAlarmPush && isLocalList) {
			handler.sendEmptyMessage(CLIENT_UNSUPPORT_LOCAL_PUSH);
		}else {
			// Differs from deleteAlarm only in also passing null as the alarm id.
			webRequst.deleteAlarm(null, null, null, null, null, null);
			webRequst.excute(WebRequest.CLIENT_MESSAGE_DELETE_ALARM_LIST, handler);
		}
	
	}
	/**
	 * 查询设备报警配置
	 * @param dev_id 设备编号
	 * @param handler
	 */
	public void queryAlarmSettings(String dev_id,Handler handler) {
		if(webRequst == null) {
			LogOut.e(ERROR, "webRequst 未初始化");
			handler.sendEmptyMessage(-102);
			return;
		}
		if(!isSuportLocalAlarmPush && isLocalList) {
			handler.sendEmptyMessage(CLIENT_UNSUPPORT_LOCAL_PUSH);
		}else {
			webRequst.queryAlarmSettings(dev_id);
			webRequst.excute(WebRequest.CLIENT_MESSAGE_QUERY_ALARM_SETTINGS, handler);
		}
	
	}

	/**
	 * 查询资讯分类列表
	 * @param handler
	 */
	public void queryInfomation(Handler handler) {
		if(webRequst == null) {
			LogOut.e(ERROR, "webRequst 未初始化");
			handler.sendEmptyMessage(-102);
			return;
		}
		webRequst.excute(WebRequest.CLIENT_MESSAGE_QUERY_INFOMATION, handler);
	}

	/**
	 * 查询资讯
	 * @param handler
	 */
	public void getBabyInfo(Handler handler) {
		if(webRequst == null) {
			LogOut.e(ERROR, "webRequst 未初始化");
			handler.sendEmptyMessage(-102);
			return;
		}
		webRequst.excute(WebRequest.CLIENT_MESSAGE_QUERY_BABY_INFO, handler);
	}

	/**
	 * 查询资讯
	 * @param handler
	 */
	public void getCookbook(Handler handler) {
		if(webRequst == null) {
			LogOut.e(ERROR, "webRequst 未初始化");
			handler.sendEmptyMessage(-102);
			return;
		}
		webRequst.excute(WebRequest.CLIENT_MESSAGE_QUERY_COOKBOOK, handler);
	}

	/**
	 * 查询资讯
	 * @param handler
	 */
	public void getCoursesInfo(Handler handler) {
		if(webRequst == null) {
			LogOut.e(ERROR, "webRequst 未初始化");
			handler.sendEmptyMessage(-102);
			return;
		}
		webRequst.excute(WebRequest.CLIENT_MESSAGE_QUERY_COURSES, handler);
	}

	// IsLogin reads this and RelaseClient clears it; an empty value counts as logged out.
	public static String SESSION_ID = "";

	/**
	 * 是否已经登录
	 * @return
	 */
	public boolean IsLogin(){
		if(webRequst == null || TextUtils.isEmpty(SESSION_ID)) return false;
		else return true;
	}

	/**
	 * 释放资源
	 */
	public void RelaseClient() {
		// Stops the stream client, leaves local mode, and clears the WebRequest address, the post
		// client and the session id. webRequst and the parser object stay in place.
		if(webRequst != null) {
			CLTStopClient();
			isLocalList = false;
			webRequst.ipAddress = "";
			webRequst.postClient = null;
			SESSION_ID = "";
		}
	}
	
	/**
	 * 修改推送方式
	 * @param opcode 操作码
	 * @param notify_param 推送标识
	 * @param alarm_event 报警项
	 * @param devs 设备编号集
	 * @param handler
	 */
	public void alarmSettings(int opcode,String notify_param,int[] alarm_event,Handler handler,String... devs) {
		if(webRequst == null) {
			LogOut.e(ERROR, "webRequst 未初始化");
			handler.sendEmptyMessage(-102);
			return;
		}
		if(!isSuportLocalAlarmPush && isLocalList) {
			handler.sendEmptyMessage(CLIENT_UNSUPPORT_LOCAL_PUSH);
		}else {
			webRequst.alarmSettings(opcode, notify_param, alarm_event, devs);
			webRequst.excute(WebRequest.CLIENT_MESSAGE_ALARM_SETTINGS, handler);
		}
		
	}
	/**
	 * 修改推送方式
	 */
	public void alarmSettings(P2pConnectInfo p2pConnectInfos[]) {
		// It only passes the array to WebRequest and does not call excute. deleteNodeInfo calls
		// the opcode overload right after it.
		if(webRequst == null) {
			LogOut.e(ERROR, "webRequst 未初始化");
		}
		webRequst.alarmSettings(p2pConnectInfos);
	}

	/**
	 * 修改用户消息推送参数
	 * @param enable_push 消息推送开关
	 * @param client_lang 客户端语言
	 * @param client_token 客户端推送标识号
	 * @param disable_push_other_users 是否关闭其他用户推送开关
	 * @param unread_count 未读消息计数
	 * @param handler
	 */
	public void setUserPush(int enable_push, int client_lang, String client_token,
			int disable_push_other_users,int unread_count,Handler handler) {
		if(webRequst == null) {
			LogOut.e(ERROR, "webRequst 未初始化");
			handler.sendEmptyMessage(-102);
			return;
		}
		// Unlike the alarm calls, the local reply here carries a ResponseCommon whose header code
		// and message what are both CLIENT_UNSUPPORT_LOCAL_PUSH.
		if(!isSuportLocalAlarmPush && isLocalList) {
			ResponseCommon responseCommon = new ResponseCommon();
			responseCommon.h = new Header();
			responseCommon.h.e = CLIENT_UNSUPPORT_LOCAL_PUSH;
			handler.sendMessage(Message.obtain(handler , CLIENT_UNSUPPORT_LOCAL_PUSH, responseCommon));
		}else {
			webRequst.setUserPush(enable_push, client_lang, client_token, disable_push_other_users, unread_count);
			webRequst.excute(WebRequest.CLIENT_MESSAGE_PUSH_SETTINGS, handler);
		}
		
	}


	public void setContext(Context context) {
		this.context = context;
		// The file is localFile.data in the app's own data folder (/data/data/<package> or
		// /data/user/0/<package> on a phone). Until this runs the path stays "", and local add,
		// modify and delete reply -102.
		localFilePath = context.getApplicationInfo().dataDir + "/" + "localFile.data";
	}


	/**
	 * 读取本地节点列表
	 * @param localFilePath 本地保存列表文件路径
	 * @return list 文件存在解析成list不为空，文件不存在内容为空
	 */
	public ResponseDevList readLocalNodeList(String localFilePath) {
		// The header is always SERVER_RESPONSE_SUCCEED. A missing or empty file gives an empty
		// nodes list rather than an error.
		ResponseDevList responseDevList = new ResponseDevList();//存储获取到的本地列表
		Header header = new Header();
		header.e = WebRequest.SERVER_RESPONSE_SUCCEED;
		ResponseDevListBody b = new ResponseDevListBody();
		b.nodes = readList(localFilePath);
		responseDevList.b = b;
		responseDevList.h = header;
		return responseDevList;
	}
	
	/**
	 * 读取本地节点列表
	 * @param localFilePath 本地保存列表文件路径
	 * @return List<DevItemInfo> 文件存在解析成devlist不为空，文件不存在内容为空
	 */
	private List<DevItemInfo> readList(String localFilePath){
		String readNodeList = FileUtils.readFile(localFilePath);//读取
		List<DevItemInfo> devItemInfos = new ArrayList<DevItemInfo>();
		// An empty read leaves the empty list. For each parsed entry, umid (conn_mode 2) or ip
		// (conn_mode 0) is filled from conn_params, so these fields follow the stored connect
		// string after every read. Other modes leave both fields as parsed.
		if(!TextUtils.isEmpty(readNodeList)) {
			devItemInfos = JSON.parseArray(readNodeList, DevItemInfo.class);//解析成java对象
			if(devItemInfos != null) {
				LogOut.d("DevItemInfo", "DevItemInfo size:"+devItemInfos.size());
				for (int i = 0; i < devItemInfos.size(); i++) {
					DevItemInfo devItemInfo = devItemInfos.get(i);
					//从保存的连接参数中解析出umid或ip
					ConnectInfo connectInfo = ConnectInfo.changetoConnectInfo(devItemInfo.conn_params);
					if(devItemInfo.conn_mode == 2) {
						devItemInfo.umid = connectInfo.DevId;
					}else if(devItemInfo.conn_mode == 0) {
						devItemInfo.ip = connectInfo.DevIp;
					}
				}
			}else {
				LogOut.e("readLocalNodeList", "读取记录出错");
			}

		}

		return devItemInfos;
	}
	/**
	 * 保存本地节点列表
	 * @param localFilePath  保存本地列表文件路径
	 * @param devItemInfos  需要保存的列表,null时保存失败
	 * @return boolean
	 */
	public boolean writeLocalNodeList(String localFilePath,List<DevItemInfo> devItemInfos) {
		// A null list fails without touching the file. Otherwise fastjson turns the whole list
		// into one JSON array, and the result of FileUtils.writeFile is returned. An empty list
		// becomes "[]", which is not empty, so it is still written.
		if(devItemInfos == null) {
			LogOut.e("writeLocalNodeList", "写入记录出错，设备列表为null");
			return false;
		}
		
		String json = JSON.toJSONString(devItemInfos);//devlist转化为json数据保存
		if(!TextUtils.isEmpty(json)) {
			return FileUtils.writeFile(localFilePath, json);
		}else {
			LogOut.e("writeLocalNodeList", "写入记录出错，设备列表json串为null");
			return false;
		}

	}


	public boolean isLocalList() {
		return isLocalList;
	}


	public void setLocalList(boolean isLocalList) {
		this.isLocalList = isLocalList;
	}
	/**
	 * 获取设备在线状态
	 * @param devs
	 * @param handler
	 */
	public void getDevState(List<String> devs,Handler handler) {
		if(webRequst == null) {
			LogOut.e(ERROR, "webRequst 未初始化");
			handler.sendEmptyMessage(-102);
			return;
		}
		// This form uses the QUERY_DEV_STATE request. The overload with need_arm_state uses
		// QUERY_DEV_STATE1.
		webRequst.getDevState(devs);
		webRequst.excute(WebRequest.CLIENT_MESSAGE_QUERY_DEV_STATE, handler);
	}

	/**
	 * 获取设备在线状态
	 *
	 * @param need_arm_state int 是否需要获取设备布防状态
	 * @param devs 设备节点id集合
	 * @param handler
	 */
	public void getDevState(int need_arm_state,List<String> devs,Handler handler) {
		if(webRequst == null) {
			LogOut.e(ERROR, "webRequst 未初始化");
			handler.sendEmptyMessage(-102);
			return;
		}
		webRequst.getDevState(need_arm_state, devs);
		webRequst.excute(WebRequest.CLIENT_MESSAGE_QUERY_DEV_STATE1, handler);
	}
	/**
	 * 获取首页轮播图
	 * @param handler
	 */
	public void getBanners(Handler handler) {
		if(webRequst == null) {
			LogOut.e(ERROR, "webRequst 未初始化");
			handler.sendEmptyMessage(-102);
			return;
		}
		webRequst.excute(WebRequest.CLIENT_MESSAGE_QUERY_BANNER, handler);
	}
	
	/**
	 * 查询p2p服务器连接状态
	 */
	public int QueryP2pServerConnState(){
		// Returns 0 when no parser exists.
		if(Newstreamparser == null) return 0;
		return Newstreamparser.QueryP2pServerConnState();
	}
	
	/** A local node's device fields, kept the same as the connect string that modifyNodeInfo rewrites. */
	private static void setDevice(DevItemInfo info, int vendor_id, String dev_umid, String dev_addr,
			String dev_user, String dev_passwd, int dev_stream_no) {
		// dev_port is not copied here; it is kept only inside conn_params.
		info.vendor_id = vendor_id;
		info.umid = dev_umid;
		info.ip = dev_addr;
		info.dev_user = dev_user;
		info.dev_passaword = dev_passwd;
		info.dev_stream_no = dev_stream_no;
	}

	/**
	 * 生成加密的设备编号
	 * @param node_id 节点编号
	 * @param umid 设备唯一码
	 * @param ch 通道号
	 * @return
	 */
	public String encryptDevId(String node_id,String umid,int ch) {
		 // Besides the node id, umid and channel, the id depends on aCustomFlag and aClientId from
		 // setupHost and on the fixed value 3. The same node, umid and channel therefore give a
		 // dev_id tied to those host values.
		 return  AesEncryptionUtil.encryptDevId(aCustomFlag, 3, aClientId, node_id, umid, ch);
	}
}
