package com.Player.Core;

import android.text.TextUtils;
import android.util.Log;
import com.Player.Source.DeviceGetVersionCallBack;
import com.Player.Source.LogOut;
import com.Player.Source.TFileListNode;
import com.Player.Source.TLoginBackParam;
import com.Player.Source.TLoginParam;
import com.stream.UmProtocol;

public class PlayerClient {
	/**
	 * Apart from the alarm types and the list types, these constants are not final and can be
	 * reassigned at runtime.
	 */
	public static int NPC_D_MPI_MON_USER_POP_ADD_CAMERA = 1;   ///添加摄像头
	public static int NPC_D_MPI_MON_USER_POP_DEL_CAMERA = 2; ///删除摄像头
	public static int NPC_D_MPI_MON_USER_POP_CH_CAMERA_CONN_PARAM = 3;   ///修改摄像头连接参数
	public static int NPC_D_MPI_MON_USER_POP_CH_CAMERA_NAME = 4;   ///修改摄像头名称
	public static int NPC_D_MPI_MON_USER_POP_TRY_DISABLE = 60;   
	public static int NPC_D_MPI_MON_USER_POP_REALPLAY = 61;   ///实时监控
	public static int NPC_D_MPI_MON_USER_POP_MANUAL_RECORD = 62;   ///手工录像
	public static int NPC_D_MPI_MON_USER_POP_PTZ = 63;   ///云台控制
	public static int NPC_D_MPI_MON_USER_POP_BACKPLAY = 64;   ///录像回放
	public static int NPC_D_MPI_MON_USER_POP_RECV_ALARM = 65;   ///接收告警
	public static int NPC_D_MPI_MON_USER_POP_DEV_EMP = 66;   ///硬件低功耗控制
	public static int NPC_D_MPI_MON_USER_POP_ARMING = 67;   ///摄像头布撤防
	public static int NPC_D_MPI_MON_USER_POP_VOC_TALK = 68;   ///语音对讲
	public static int NPC_D_MPI_MON_USER_POP_LOCAL_RECORD = 69;   ///本地录像
	public static int NPC_D_MPI_MON_USER_POP_LOCAL_PHOTO = 70;   ///本地拍照

	/****Push type****/
	public static int NPC_D_MPI_MON_PUSH_TYPE_CONFIG = 1;
	/**
	 * The push type values are not contiguous: 8 is unused, and ANNO_MSG (11) is declared before 9
	 * and 10.
	 */
	public static int NPC_D_MPI_MON_PUSH_TYPE_ORDER = 2;
	public static int NPC_D_MPI_MON_PUSH_TYPE_PROMPT = 3;
	public static int NPC_D_MPI_MON_PUSH_TYPE_DEVN_UPDATE_NODE = 4;
	public static int NPC_D_MPI_MON_PUSH_TYPE_DEVN_DEL_NODE = 5;
	public static int NPC_D_MPI_MON_PUSH_TYPE_UPDATE_GPOP = 6;
	public static int NPC_D_MPI_MON_PUSH_TYPE_DEV_ALARM = 7;
	public static int NPC_D_MPI_MON_PUSH_TYPE_ANNO_MSG = 11;
	public static int NPC_D_MPI_MON_PUSH_TYPE_REQU_REFRESH_DEVLIST = 9;
	public static int NPC_D_MPI_MON_PUSH_TYPE_PWD_MODIFYED = 10;
	
	/****COnnect state****/
	public static int NPC_D_MPI_MON_CLIENT_CONN_STATE_NO_CONNECT = 0;
	/**
	 * The methods in this class compare states against Constants, not against these fields.
	 */
	public static int NPC_D_MPI_MON_CLIENT_CONN_STATE_CONNECTING = 1;
	public static int NPC_D_MPI_MON_CLIENT_CONN_STATE_CONNECT_OK = 2;
	public static int NPC_D_MPI_MON_CLIENT_CONN_STATE_LOGIN_OK = 3;
	public static int NPC_D_MPI_MON_CLIENT_CONN_STATE_DISCONNECT = 4;

	/**********告警类型**************/
	
	public  static final int NPC_D_MON_ALARM_TYPE_DEV_FAULT = 1;   ///硬件设备故障
	public  static final int NPC_D_MON_ALARM_TYPE_MOTION = 2;   ///移动侦测
	public  static final int NPC_D_MON_ALARM_TYPE_VIDEO_BLIND = 3;   ///信号遮挡
	public  static final int NPC_D_MON_ALARM_TYPE_VIDEO_LOSS = 4;   ///视频丢失
	public  static final int NPC_D_MON_ALARM_TYPE_PROBE = 5;   ///探头报警
	public  static final int NPC_D_MON_ALARM_TYPE_PIR = 6;   ///PIR报警
	public  static final int NPC_D_MON_ALARM_TYPE_DOORBELL = 7;   ///门铃求助报警
	public  static final int NPC_D_MON_ALARM_TYPE_DISK_ERROR = 8;   ///硬盘错误
	public  static final int NPC_D_MON_ALARM_TYPE_DISK_FULL = 9;   ///硬盘满
	public  static final int NPC_D_MON_ALARM_TYPE_CROSS_LINE = 10;   ///跨线检测
	public  static final int NPC_D_MON_ALARM_TYPE_AREA_INTRUSION = 11;   ///区域入侵
	public  static final int NPC_D_MON_ALARM_TYPE_AREA_IN = 12;   ///越区域进入
	public  static final int NPC_D_MON_ALARM_TYPE_AREA_OUT= 13;   ///越区域离开
	public  static final int NPC_D_MON_ALARM_TYPE_LOSS = 14;   ///失落告警
	public  static final int NPC_D_MON_ALARM_TYPE_PICKUP= 15;   ///拾取告警
	public  static final int NPC_D_MON_ALARM_TYPE_FAST_MOVE= 16;   ///快速行动
	public  static final int NPC_D_MON_ALARM_TYPE_FACE =17;   ///面部检测
	public  static final int NPC_D_MON_ALARM_TYPE_KNOCK =18;   ///敲门
	public  static final int NPC_D_MON_ALARM_TYPE_LINGER= 19;   ///徘徊
	public  static final int NPC_D_MON_ALARM_TYPE_STOP_CAR= 20;   ///停车检测
	public  static final int NPC_D_MON_ALARM_TYPE_CROWDE= 21;   ///人群聚集
	public  static final int NPC_D_MON_ALARM_TYPE_BLACK_LIST = 22;  ///黑名单人脸告警
	public  static final int NPC_D_MON_ALARM_TYPE_WHITE_LIST = 23;  ///白名单人脸告警
	public  static final int NPC_D_MON_ALARM_TYPE_NON_WHITE_LIST = 24;  ///非白名单人脸告警 
	
	/************告警通知方式******************/
	public  static int NPC_D_MON_ALARM_NOTIFY_TYPE_PHONE_PUSH = 1;   ///手机推送 
	public  static int NPC_D_MON_ALARM_NOTIFY_TYPE_SMS = 2;   ///短信
	public  static int NPC_D_MON_ALARM_NOTIFY_TYPE_EMAIL = 3;   ///邮件
	
	/*************告警产生后，设备端执行的动作******************/
	public  static int NPC_D_MON_ALARM_ACTION_TYPE_PHOTO = 1;   ///拍照
	public  static int NPC_D_MON_ALARM_ACTION_TYPE_VIDEO = 2;   ///录像
	public  static int NPC_D_MON_ALARM_ACTION_TYPE_PTZ= 3;   ///云台转动
	
	/***************智能IPC布防设置状态***************/
	public  static int NPC_D_MON_ALARM_CTRL_ARM_PAUSE= 1;  	/**布防暂停**/
	public  static int NPC_D_MON_ALARM_CTRL_ARM_CONTINUE= 2;  	/**布防继续**/
	public  static int NPC_D_MON_ALARM_CTRL_NFT_PAUSE= 3;   	/**推送暂停**/
	public  static int NPC_D_MON_ALARM_CTRL_NFT_CONTINUE= 4;	/**推送继续 **/
	public  static int NPC_D_MON_ALARM_CTRL_ACT_PAUSE= 5;		/**动作暂停**/
	public  static int NPC_D_MON_ALARM_CTRL_ACT_CONTINUE= 6;	/**动作继续**/
	

	public  static int NPC_D_MON_VENDOR_ID_NSPB = 1001;   /*ID2.0*/
	public  static int NPC_D_MON_VENDOR_ID_NSPX = 1002;   /*ID协议 */
	public  static int NPC_D_MON_VENDOR_ID_NSPJ = 1003;
	public  static int NPC_D_MON_VENDOR_ID_OWSP  = 1004; /* Onvif+Wsdl */
	public  static int NPC_D_MON_VENDOR_ID_HKSP = 1005;
	public  static int NPC_D_MON_VENDOR_ID_FCAM = 1006;   /*FCAM_HCP*/
	public  static int NPC_D_MON_VENDOR_ID_HMCP = 1007;   /*HMCP*/
	public  static int NPC_D_MON_VENDOR_ID_HDTP = 1008;
	public  static int NPC_D_MON_VENDOR_ID_UMSP = 1009; /*Uniform Message Service Protocol*/
	public  static int NPC_D_MON_VENDOR_ID_RTSP= 1010; /*RTSP*/
	public  static int NPC_D_MON_VENDOR_ID_HTTP= 1011; /*HTTP*/
	public  static int NPC_D_MON_VENDOR_ID_SIP = 1012; /*SIP*/
	public  static int NPC_D_MON_VENDOR_ID_RTMP = 1013; /*RTMP+HTTP */
	public  static int NPC_D_MON_VENDOR_ID_HZHK = 2010;
	public  static int NPC_D_MON_VENDOR_ID_HKPU = 2011;
	public  static int NPC_D_MON_VENDOR_ID_HZDH = 2020;
	public  static int NPC_D_MON_VENDOR_ID_SZRM= 2030;
	public  static int NPC_D_MON_VENDOR_ID_SZHH = 2040;
	public  static int NPC_D_MON_VENDOR_ID_SZHB = 2050;
	public  static int NPC_D_MON_VENDOR_ID_HZXM= 2060;
	public  static int NPC_D_MON_VENDOR_ID_ZSLB = 2070;
	public  static int NPC_D_MON_VENDOR_ID_CDSB = 2080;
	public  static int NPC_D_MON_VENDOR_ID_SHHW = 2090;
	public  static int NPC_D_MON_VENDOR_ID_JSLP = 2100;
	public  static int NPC_D_MON_VENDOR_ID_SHTL = 2110;
	public  static int NPC_D_MON_VENDOR_ID_SZLC = 2120;
	public  static int NPC_D_MON_VENDOR_ID_WST = 2130;
	public  static int NPC_D_MON_VENDOR_ID_GZQH= 2140;
	public  static int NPC_D_MON_VENDOR_ID_ALRS= 2150;
	public  static int NPC_D_MON_VENDOR_ID_GZJK = 2160;
	public  static int NPC_D_MON_VENDOR_ID_SZQH = 2170;
	public  static int NPC_D_MON_VENDOR_ID_HHWS = 2180;
	
	/********摄像头类型*******/
	public static int NPC_D_MPI_MON_DEV_NODE_TYPE_DIR = 0; 		//目录
	public static int NPC_D_MPI_MON_DEV_NODE_TYPE_DVR = 1; 		//DVR
	public static int NPC_D_MPI_MON_DEV_NODE_TYPE_CAMERA = 2; 	//摄像头
	public static int NPC_D_MPI_MON_DEV_NODE_TYPE_IPC = 3; 		//IPC
	
	
	/********设备节点在线状态*******/
	public static int NPC_D_MPI_MON_DEV_NODE_CONNECT_DER = 0; 		//在线，设备直连
	public static int NPC_D_MPI_MON_DEV_NODE_CONNECT_SERVER = 1; 		//在线，服务器转发
	public static int NPC_D_MPI_MON_DEV_NODE_CONNECT_CLOUD = 2; 		//在线，云存储转发
	
	public  static int NPC_D_MON_VEDIO_RESOLUTION_1080P = 1;
	public  static int NPC_D_MON_VEDIO_RESOLUTION_720P = 2;
	public  static int NPC_D_MON_VEDIO_RESOLUTION_D1 = 3;
	public  static int NPC_D_MON_VEDIO_RESOLUTION_HD1 = 4;
	public  static int NPC_D_MON_VEDIO_RESOLUTION_BCIF = 5;
	public  static int NPC_D_MON_VEDIO_RESOLUTION_CIF = 6;
	public  static int NPC_D_MON_VEDIO_RESOLUTION_QCIF = 7;
	public  static int NPC_D_MON_VEDIO_RESOLUTION_VGA = 8;   /*640*480*/
	public  static int NPC_D_MON_VEDIO_RESOLUTION_QVGA = 9;   /*320*240*/
	public  static int NPC_D_MON_VEDIO_RESOLUTION_SVCD = 10;   /*480*480*/
	public  static int NPC_D_MON_VEDIO_RESOLUTION_QQVGA = 11;   /*160*128*/
	public  static int NPC_D_MON_VEDIO_RESOLUTION_SXVGA = 12;   /*nothis define, 1280*960*/
	public  static int NPC_D_MON_VEDIO_RESOLUTION_UXGA = 13;   /*1600*1200*/

	public static int NPC_D_DPS_CUSTOM_NI_Direction_UP = 1;				//向上
	public static int NPC_D_DPS_CUSTOM_NI_Direction_DOWN = 2;			//向下
	public static int NPC_D_DPS_CUSTOM_NI_Direction_LEFT = 3;			//向左
	public static int NPC_D_DPS_CUSTOM_NI_Direction_RIGHT = 4;			//向右
	public static int NPC_D_DPS_CUSTOM_NI_Direction_STOP = 5;			//停止
	
	public static int NPC_D_DPS_CUSTOM_NI_MODEL_SPOT = 1;				//按键模式-点
	public static int NPC_D_DPS_CUSTOM_NI_MODEL_AUTO = 2;				//按键模式-自动
	public static int NPC_D_DPS_CUSTOM_NI_MODEL_STOP = 6;				//按键模式-停止
	public static int NPC_D_DPS_CUSTOM_NI_MODEL_CHARGE_STATION = 10;	//按键模式-回充
	public static int NPC_D_DPS_CUSTOM_NI_MODEL_SLEEP = 11;			//按键模式-睡眠
	
	public static int NPC_D_DPS_JSON_FUNCID_SUPPORT_LIST = 1; /*支持的功能列表*/
	public static int NPC_D_DPS_JSON_FUNCID_DEV_CODEC = 2; /* 编码参数 */
	public static int NPC_D_DPS_JSON_FUNCID_DEV_IP = 3;/* IP 参数 */
	public static int NPC_D_DPS_JSON_FUNCID_DEV_WIFI = 4; /* WIFI 参数 */
	public static int NPC_D_DPS_JSON_FUNCID_GET_WIFIAP_LIST = 5; /*搜索到周围的WIFI AP*/
	public static int NPC_D_DPS_JSON_FUNCID_DEV_ALARM = 6; /*设备告警相关*/
	public static int NPC_D_DPS_JSON_FUNCID_DEV_INFO = 7; /*设备信息*/
	public static int NPC_D_DPS_JSON_FUNCID_RECORD_PLAY = 8; /*录制*/
	public static int NPC_D_DPS_JSON_FUNCID_STORAGE = 9; /*存储*/
	public static int NPC_D_DPS_JSON_FUNCID_COLOR = 10; /*颜色调节*/
	public static int NPC_D_DPS_JSON_FUNCID_MANAGEMENT = 11; /*管理*/
	
	public static int NPC_D_CHILD_JSON_STORAGE_FUNCID_QUERY = 1;
	public static int NPC_D_CHILD_JSON_STORAGE_FUNCID_FORMATTING = 2;
	
	public static int NPC_D_CHILD_JSON_MANAGE_FUNCID_RESTART = 1; //重启
	public static int NPC_D_CHILD_JSON_MANAGE_FUNCID_RESET = 2;//恢复出厂设置

	/**
	 * This is static, so every PlayerClient shares one client handle, and each CreateClient call
	 * in any instance replaces it. Zero means no client was created.
	 */
	public static long ClientID = 0;
	private TLoginParam myLoginParam;
	private TLoginBackParam myLoginBackParam;
	public UmProtocol Newstreamparser = null;
	/**
	 * This is kept apart from LoginEx's own failure codes -1 to -3.
	 */
	public static int NO_INTERNET = -4;
	private String Address ;
	private int Port ;
	private String UserName ;
	private String PassWord ;
	private String DeviceFlag;
	public boolean needRequestResult;
	public DeviceGetVersionCallBack deviceGetVersionCallBack;
	private boolean isRelease = false;
	public static final int NPC_D_USER_BLACK_LIST = 1; 
	public static final int NPC_D_USER_WHITE_LIST = 2;
	
	public PlayerClient(){
        LogOut.i("Version:", Constants.Version);
		Newstreamparser = new UmProtocol();
		CLTInitClientEnv();
		// Created here so permission queries made before a login read an empty reply instead of
		// null.
		myLoginBackParam = new TLoginBackParam();
	}
	
	/**
	 * Only stores the values for LoginEx. Nothing is sent until then.
	 */
	public void InitParam(String Address, int Port, String UserName, String PassWord, String DeviceFlag,TLoginParam tmpLoginParam)
	{
		this.Address = Address;
		this.Port = Port;
		this.UserName = UserName;
		this.PassWord = PassWord;
		this.DeviceFlag = DeviceFlag;
		myLoginParam = tmpLoginParam;
	}
	
	/**
	 * Connects without logging in. False means either creation or connection failed, and the
	 * address and port are kept either way.
	 */
	public boolean InitParam(String Address, int Port){
		this.Address = Address;
		this.Port = Port;
		ClientID = Newstreamparser.CreateClient(Address,Port);
		if(ClientID == 0)
		{
			return false;
		}
		
		int ClientConnectServer_ret = Newstreamparser.ClientConnectServer(ClientID);
		if(ClientConnectServer_ret <0)
		{
			return false;
		}
		return true;
	}

	public void SetSaveMode(int i_iSaveMode){
		UmProtocol.SetSaveMode(i_iSaveMode);
		LogOut.d("SetSaveMode", "SetSaveMode:" + i_iSaveMode);
	}
	public void SetSaveDirName(String i_sDirName){
		UmProtocol.SetSaveDirName(i_sDirName);
	}
	public void SetVendorClientFlag(String sDevVendorFlag,String sClientCustomFlag){
		UmProtocol.SetVendorClientFlag(sDevVendorFlag, sClientCustomFlag);
	}

	public void SetMD5Flag(boolean isMD5){
		UmProtocol.SetMd5Flag(isMD5);
	}

	public void SetClientCode(String code){
		UmProtocol.SetClientCode(code);
	}

	public int Login(){
		return LoginEx();
	}

    private boolean isPing;

	/**
	 * Returns 1 on success, NO_INTERNET (-4) when both pings fail, -1 if the client cannot be
	 * created, -2 if the connection fails and -3 if the login is refused. It is synchronized like
	 * RealseClient, so a cleanup never overlaps a login on this object.
	 */
	public synchronized int LoginEx(){
		// The reachability check runs only when isPing is set and an address was given. A second
		// ping is tried before giving up.
		if(isPing  && !TextUtils.isEmpty(Address)){
			long time = System.currentTimeMillis();
			boolean isConnneted = ping(Address);
			if(!isConnneted)
			{
				Log.e("LoginEx","第一次 ping  服务器地址："+Address+"  失败");
				 isConnneted = ping(Address);
			if(!isConnneted)
			{
				Log.e("LoginEx","第二次，ping  服务器地址："+Address+"  失败");
				return NO_INTERNET;
			}}
			Log.e("LoginEx","ping  服务器地址："+Address+"  花费"+(System.currentTimeMillis()-time)+"毫秒");
		}
		
		ClientID = Newstreamparser.CreateClient(Address,Port);
		if(ClientID == 0)
		{
			LogOut.e("PlayerClient", "Newstreamparser CreateClient fail");
			return -1;
		}
		
		int ClientConnectServer_ret = Newstreamparser.ClientConnectServer(ClientID);
		if(ClientConnectServer_ret <0)
		{
			LogOut.e("PlayerClient", "Newstreamparser ClientConnectServer fail");
			return -2;
		}
		
		LogOut.d("PlayerClient","连接服务器成功.");
        
        // This fills myLoginBackParam, which QueryUserGlobalPopIfExist reads afterwards.
        int ClientLoginEx_ret = Newstreamparser.ClientLoginEx(ClientID, UserName, PassWord, DeviceFlag,myLoginParam,myLoginBackParam);
		if(ClientLoginEx_ret <0)
		{
			LogOut.e("PlayerClient", "Newstreamparser ClientLoginEx fail");
			return -3;
		}
		// Only a successful login stamps this time, and RealseClient waits 4 s from it.
		loginTime = System.currentTimeMillis();
		LogOut.d("PlayerClient","登录服务器成功.");
		
		return 1;
	}
	/**
	 * ClientID is not reset, so later calls still target the same handle.
	 */
	public int Logout(){
		int ClientLogout_ret = Newstreamparser.ClientLogout(ClientID);
		return ClientLogout_ret;
	}
	public synchronized void Realse(){
		try {
			RealseClient();
		}catch (Exception e){
			e.printStackTrace();
		}
	}



	
	public void CLTStopClient(){
		UmProtocol.saveModeisRun = false;
		CLTUninitClientEnv();
		Newstreamparser.CLTStopClient();
	}
	public void CLTStopClientEX(){
		// Unlike CLTStopClient, this leaves the client environment and the save mode flag
		// untouched.
		if(Newstreamparser != null){
			Newstreamparser.CLTStopClient();
		}
	}
	private long loginTime = 0;
	/**
	 * Holds the instance lock for the whole wait, so LoginEx and Realse on this object block until
	 * cleanup ends. loginTime starts at 0 and is set only by a successful LoginEx, so with no
	 * login there is no wait. For example, a login at t=10000 and a release at t=11500 polls until
	 * t>=14000.
	 */
	public synchronized void RealseClient(){
		try {
			// wait until at least 4 seconds have passed since the last login before cleaning up
			while (System.currentTimeMillis() - loginTime < 4000) {
				Thread.sleep(200);
			}
			// Frees the native client but leaves the static ClientID unchanged. An interrupted
			// sleep goes to the catch, and cleanup is then skipped.
			Newstreamparser.ClientCleanup(ClientID, false);
		}catch (Exception e){
			e.printStackTrace();
		}
	}
	public String GetMessage(int MessageID){
		String strretMessage = null;
		strretMessage = Newstreamparser.Client_GetMessage(ClientID, MessageID);	
		return strretMessage;
	}
	private int dwCheckId = 0;
	
	/**
	 * Returns 1 and stores the positive check id for RegisterBySecurityCode. A zero or negative
	 * result from the server call is passed back unchanged, and -1 means creating or connecting
	 * the client failed. An existing client is reconnected unless it is already connected or
	 * logged in.
	 */
	public int RequestSendSecurityCode(String phoneNo) {
		
		int ret = -1;
		if(ClientID != 0)
		{
			int status = Newstreamparser.ClientGetState(ClientID);
			if((status == Constants.NPC_D_MPI_MON_CLIENT_CONN_STATE_LOGIN_OK) || (status == Constants.NPC_D_MPI_MON_CLIENT_CONN_STATE_CONNECT_OK))
			{
				ret = Newstreamparser.Client_RequestSendSecurityCode(ClientID,phoneNo);
			}
			else{
				ret = Newstreamparser.ClientConnectServer(ClientID);
				if (ret < 0) 
				{
					return -1;
				}
				else
				{
					ret = Newstreamparser.Client_RequestSendSecurityCode(ClientID,phoneNo);
				}
			}
			if(ret > 0)
			{
				dwCheckId = ret;
				return 1;
			}
			else
			{
				return ret;
			}
		}
		
		ClientID = Newstreamparser.CreateClient(Address,Port);
		if(ClientID == 0){
			return -1;
		}
		ret = Newstreamparser.ClientConnectServer(ClientID);
		if(ret < 0)
		{
			return -1;
		}
		ret = Newstreamparser.Client_RequestSendSecurityCode(ClientID,phoneNo);
		if(ret > 0)
		{
			dwCheckId = ret;
			return 1;
		}
		else
		{
			return ret;
		}
	}
	
	/**
	 * Sends the dwCheckId saved by the last successful RequestSendSecurityCode on this object, or
	 * 0 if there was none. An existing client is used as it is, without the state check that
	 * RequestSendSecurityCode makes.
	 */
	public int RegisterBySecurityCode(String pUserName, String pPassWord, String pSecurityCode,String pDeviceflag) {
		if(ClientID != 0)
		{
			int ret = Newstreamparser.Client_RegisterBySecurityCode(ClientID,pUserName,pPassWord,pSecurityCode,dwCheckId,pDeviceflag);
			return ret;
		}
		
		ClientID = Newstreamparser.CreateClient(Address,Port);
		if(ClientID == 0){
			return -1;
		}
		int ret = Newstreamparser.ClientConnectServer(ClientID);
		if(ret < 0)
		{
			return -1;
		}
		ret = Newstreamparser.Client_RegisterBySecurityCode(ClientID,pUserName,pPassWord,pSecurityCode,dwCheckId,pDeviceflag);
		return ret;
		
	}
	
	
	
	/****
	 * 查询用户是否有某项权限
	 * @param iPopId   权限位,定义类似NPC_D_MPI_MON_USER_POP_ADD_CAMERA
	 * @return   大于0表示成功，其他值表示失败。
	 */
	public int QueryUserGlobalPopIfExist(int iPopId)
	{
		// Reads only the cached login reply, so before a successful login it sees the empty
		// TLoginBackParam made in the constructor. Returns 1 for an all-permissions user, 2 when
		// iPopId is in the table and 0 otherwise.
		if (myLoginBackParam.bIfAllPop > 0)
			return 1;

		// iUserPopNum is taken as the count of valid entries. A count larger than the table throws
		// ArrayIndexOutOfBoundsException.
		for (int i = 0; i < myLoginBackParam.iUserPopNum; i++)
		{
			if (myLoginBackParam.ucUserPopTable[i] == iPopId)
			{
				return 2;
			}
		}

		return 0;
	}

	/***
	 * 检查用户是否有某项权限或者某项设备的权限
	 * @param tmpFileListNode  设备属性
	 * @param iPopId            权限位,定义类似NPC_D_MPI_MON_USER_POP_ADD_CAMERA
	 */
	public int CheckPoporNot(TFileListNode tmpFileListNode, int iPopId)
	{
		int ret = 0;
		// A positive global result skips the per-device check.
		ret = Newstreamparser.Client_CheckGlobalPop(ClientID,iPopId);
	if (ret > 0)
	{
		return ret;
	}

	// With no node, the non-positive global result is returned.
	if (null == tmpFileListNode)
	{
		return ret;
	}

	///检查设备的权限位
	for(int i = 0; i < tmpFileListNode.iDevPopNum; i++)
	{
		// This loop only logs the device permission table. The decision is made by
		// Client_CheckDevPop.
		Log.w("tmpFileListNode", "tmpFileListNode.ucDevPopTable["+i+"] is:"+tmpFileListNode.ucDevPopTable[i]);
	}
	ret = Newstreamparser.Client_CheckDevPop(ClientID,tmpFileListNode,iPopId);
	return ret;
	}
	public int ClientGetState()
	{
		return Newstreamparser.ClientGetState(ClientID);
	}
	
	/**
	 * 是否在线
     */
	public boolean IsLogin()
	{
		int iRet = Newstreamparser.ClientGetState(ClientID);
		// Only LOGIN_OK counts, so a client that is connected but not logged in reports false.
		if(iRet != Constants.NPC_D_MPI_MON_CLIENT_CONN_STATE_LOGIN_OK)
			return false;
		else
			return true;
	}

	/**
	 * 修改用户密码
     */
	public int ModifyUserPwd(String UserID,String OldPassword, String NewPassword)
	{
		int ret = -1;
		ret = Newstreamparser.Client_ModifyUserPwd(ClientID, UserID,OldPassword,NewPassword);
		return ret;
	}

	/**
     * 添加文件列表节点
     * @param myFileListNode   父节点
     * @param pNodeName     添加节点名字
     * @return           成功返回大于0的值
     */
	public int AddFileFoldNode(TFileListNode myFileListNode, String pNodeName)
	{
		int ret = -1;
		if(IsLogin())
		{
			ret = Newstreamparser.Client_AddFileFoldNode(ClientID, myFileListNode, pNodeName);
		}
		else{
			// LoginEx returns 1 on success and a negative code otherwise, so a login failure code
			// is returned to the caller as it is.
			ret = LoginEx();
			if(ret>0)
				ret = Newstreamparser.Client_AddFileFoldNode(ClientID, myFileListNode, pNodeName);
		}
		return ret;
	}

	
}
