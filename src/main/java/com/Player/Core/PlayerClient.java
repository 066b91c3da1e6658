/*
 * Client-side facade over one UmProtocol parser. It drives two kinds of native session: a server
 * session and a camera session for a single device. Server operations run against the static
 * ClientID. LoginEx sets it, and so do the lazy create-and-connect paths in registration, password
 * reset, version and demo queries; RealseClient frees it and resets it to 0. Device operations
 * either run one self-contained camera cycle or reuse the camera that CameraConnect,
 * RtsCameraConnect or CameraGetDevInfo keep open in Newstreamparser. The JSON custom-function and
 * user-image methods are layered on top of these. The user-image and attendance methods choose an
 * older or newer native call from the device version cached in PCameraVersion.
 */
package com.Player.Core;

import android.text.TextUtils;
import android.util.Log;
import com.Player.Source.DeviceGetVersionCallBack;
import com.Player.Source.LogOut;
import com.Player.Source.TFileListNode;
import com.Player.Source.TLoginBackParam;
import com.Player.Source.TLoginParam;
import com.stream.UmProtocol;
import com.Player.Source.TAccepterUser;
import com.Player.Source.TAlarmPushInfor;
import com.Player.Source.TAlarmSetInfor;
import com.Player.Source.TSearchDev;
import android.os.Handler;
import android.os.Message;
import com.Player.Source.Date_Time;
import com.Player.Source.TDateTime;
import com.Player.Source.TDevCodeInfo;
import com.Player.Source.TDevIpInfo;
import com.Player.Source.TDevNodeInfor;
import com.Player.Source.TDevStorageInfo;
import com.Player.Source.TDevWifiInfor;
import com.Player.Source.TGroupInfor;
import com.Player.Source.TVendor;
import com.Player.Source.TWifiApInfor;
import com.Player.Source.TAlarmMotionDetect;
import com.Player.Source.TBabyInfo;
import com.Player.Source.TCameraParam;
import com.Player.Source.TCurriculumInfo;
import com.Player.Source.TDemoDevInfo;
import com.Player.Source.TDemoSrvInfo;
import com.Player.Source.TFileOpOrder;
import com.Player.Source.TFoodInfo;
import com.Player.Source.TNewVerInfo;
import com.Player.Source.TSystemMsg;
import com.Player.Source.TDCleanPlanInfo;
import com.Player.Core.CoustomFun.Entity.DevResponse;
import com.Player.Source.TDevCodeSuport;
import com.Player.Source.TDevRecordPlanEx;
import com.Player.Source.TDevSnapShot;
import com.Player.Source.TDevSystemInfo;
import com.Player.Source.TDevUpgradeInfo;
import com.Player.Source.TDevVersionInfo;
import com.Player.Source.TEmailConfig;
import com.Player.Source.TVideoAttribute;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import com.Player.Core.CoustomFun.Entity.DevChlidChannel;
import com.Player.Core.CoustomFun.Entity.DevChlidCommand;
import com.Player.Core.CoustomFun.Entity.DevCodeConfig;
import com.Player.Core.CoustomFun.Entity.DevOpCodeDef;
import com.Player.Core.CoustomFun.Entity.DevRecordPlan;
import com.Player.Core.CoustomFun.Entity.DevVideoImg;
import com.Player.Core.CoustomFun.Entity.DevWifi;
import com.Player.Core.CoustomFun.Entity.DevWiredNet;
import com.Player.Core.CoustomFun.Request.GetCodeConfigRequest;
import com.Player.Core.CoustomFun.Request.GetDeviceInfoRequest;
import com.Player.Core.CoustomFun.Request.GetRecordPlanRequest;
import com.Player.Core.CoustomFun.Request.GetStorageFormatRequest;
import com.Player.Core.CoustomFun.Request.GetStorageInfoRequest;
import com.Player.Core.CoustomFun.Request.GetSupportListRequest;
import com.Player.Core.CoustomFun.Request.GetVideoImgConfigRequest;
import com.Player.Core.CoustomFun.Request.GetWifiConfigRequest;
import com.Player.Core.CoustomFun.Request.GetWiredNetRequest;
import com.Player.Core.CoustomFun.Request.SetCodeConfigRequest;
import com.Player.Core.CoustomFun.Request.SetDeviceRestartRequest;
import com.Player.Core.CoustomFun.Request.SetRecordPlanRequest;
import com.Player.Core.CoustomFun.Request.SetVideoImgConfigRequest;
import com.Player.Core.CoustomFun.Request.SetWifiConfigRequest;
import com.Player.Core.CoustomFun.Request.SetWiredNetRequest;
import com.Player.Core.CoustomFun.Response.ComResponse;
import com.Player.Core.CoustomFun.Response.GetCodeConfigResponse;
import com.Player.Core.CoustomFun.Response.GetDeviceInfoResponse;
import com.Player.Core.CoustomFun.Response.GetRecordPlanResponse;
import com.Player.Core.CoustomFun.Response.GetStorageInfoResponse;
import com.Player.Core.CoustomFun.Response.GetSupportFuncListResponse;
import com.Player.Core.CoustomFun.Response.GetVideoImgConfigResponse;
import com.Player.Core.CoustomFun.Response.GetWifiConfgResponse;
import com.Player.Core.CoustomFun.Response.GetWiredNetResponse;
import com.alibaba.fastjson.JSON;
import android.graphics.Bitmap;
import com.Player.Core.CoustomFun.Entity.DevLastVersion;
import com.Player.Core.CoustomFun.Entity.DevRemoteRecord;
import com.Player.Core.CoustomFun.Entity.DevSetUpdateResult;
import com.Player.Core.CoustomFun.Entity.DevUpdateInfo;
import com.Player.Core.CoustomFun.Request.CheckUpdateRequest;
import com.Player.Core.CoustomFun.Request.GetUpdateProcessRequest;
import com.Player.Core.CoustomFun.Request.SetDeviceRecoveryRequest;
import com.Player.Core.CoustomFun.Request.SetDeviceUpdateRequest;
import com.Player.Core.CoustomFun.Request.SetRemoteRecordRequest;
import com.Player.Core.CoustomFun.Request.SetRemoteSnapRequest;
import com.Player.Core.CoustomFun.Response.CheckUpdateResponse;
import com.Player.Core.CoustomFun.Response.GetUpdateProcessResponse;
import com.Player.Core.CoustomFun.Response.SetRemoteRecordResponse;
import com.Player.Core.CoustomFun.Response.SetUpdateResponse;
import com.Player.Core.UserImg.UserImgEntity.AddImgStruct;
import com.Player.Core.UserImg.UserImgEntity.DelImgStruct;
import com.Player.Core.UserImg.UserImgEntity.UserImgCompareInfo;
import com.Player.Core.UserImg.UserImgEntity.UserImgSnapImgInfo;
import com.Player.Core.UserImg.UserImgEntity.UserImgStruct;
import com.Player.Core.Utils.CommenUtil;
import com.Player.Core.Utils.LogUtil;
import com.Player.Source.AttendRecordRequest;
import com.Player.Source.AttendRecordResponse;
import com.Player.Source.AttendTimeWeek;
import com.Player.Source.DevInfo;
import com.Player.Source.FaceContrastRecordRequest;
import com.Player.Source.FaceContrastRecordResponse;
import com.Player.Source.OnThumbDataListener;
import java.io.File;
import java.util.ArrayList;

/**
 * Wraps UmProtocol calls for account, device-node, alarm, search and device-setting operations,
 * passing the shared ClientID wherever the native call takes one.
 *
 * Wraps the UmProtocol parser. Session calls pass ClientID. Camera calls follow a fixed order:
 * create the camera, Camera_Connect, then the operation, then Camera_Stop and Camera_Disconnect,
 * then destroy. The version callback fires only after a successful connect and before the
 * operation.
 *
 * Thin wrapper over one UmProtocol held in Newstreamparser. Most methods return a fixed sentinel
 * (0, -1, -2, null or "") when it is null, and each method documents its own value.
 *
 * Wraps UmProtocol calls so that each method runs one create, connect, call, disconnect and
 * destroy cycle against a device. Most int results come from a long narrowed with (int), which
 * keeps only the low 32 bits.
 *
 * Thin wrappers over one device command channel. Each method builds a JSON request, sends it
 * through CallCustomFuncExEx as COUSTOM_FUNC_COMMAND, and turns the reply into a typed response. A
 * transport failure or a parse failure never throws to the caller; it comes back as a response
 * whose Result is RESPONSE_FAIL.
 */
public class PlayerClient {
	/**
	 * Permission ids. QueryUserGlobalPopIfExist looks one up in the ucUserPopTable saved from
	 * login, and CheckPoporNot hands it to the native global and per-device checks. These fields
	 * are public static but not final, so any code can reassign them while the program runs.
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
	 * Push message type codes. 8 is not declared in this group, and 11 is listed between 7 and 9,
	 * so the codes cannot be treated as a dense range in declaration order.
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
	 * Connection state codes compared with ClientGetState results; the group runs from 0
	 * (NO_CONNECT) to 4 (DISCONNECT). IsLogin accepts only LOGIN_OK (3). RequestSendSecurityCode
	 * sends at once on LOGIN_OK or CONNECT_OK (2) and otherwise reconnects the existing client
	 * first.
	 */
	public static int NPC_D_MPI_MON_CLIENT_CONN_STATE_CONNECTING = 1;
	public static int NPC_D_MPI_MON_CLIENT_CONN_STATE_CONNECT_OK = 2;
	public static int NPC_D_MPI_MON_CLIENT_CONN_STATE_LOGIN_OK = 3;
	public static int NPC_D_MPI_MON_CLIENT_CONN_STATE_DISCONNECT = 4;

	/**********告警类型**************/
	
	public  static final int NPC_D_MON_ALARM_TYPE_DEV_FAULT = 1;   ///硬件设备故障
	/**
	 * Alarm type codes 1 to 24. Unlike most neighbouring groups these are final, so they are
	 * compile-time constants that can serve as switch labels.
	 */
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
	/**
	 * Arming controls come in pause/continue pairs: each odd value pauses a feature and the next
	 * even value resumes it (1/2 arming, 3/4 push, 5/6 linked actions).
	 */
	public  static int NPC_D_MON_ALARM_CTRL_ARM_CONTINUE= 2;  	/**布防继续**/
	public  static int NPC_D_MON_ALARM_CTRL_NFT_PAUSE= 3;   	/**推送暂停**/
	public  static int NPC_D_MON_ALARM_CTRL_NFT_CONTINUE= 4;	/**推送继续 **/
	public  static int NPC_D_MON_ALARM_CTRL_ACT_PAUSE= 5;		/**动作暂停**/
	public  static int NPC_D_MON_ALARM_CTRL_ACT_CONTINUE= 6;	/**动作继续**/
	

	/**
	 * Vendor ids in two bands, 1001 to 1013 and 2010 to 2180. vendorID, vendorIdOf and
	 * getVendorIdFromUmid pick only between the HZXM and UMSP ids, and they read those from
	 * Constants rather than from these fields.
	 */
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
	/**
	 * Device-node type codes, with the directory type as 0.
	 */
	public static int NPC_D_MPI_MON_DEV_NODE_TYPE_DVR = 1; 		//DVR
	public static int NPC_D_MPI_MON_DEV_NODE_TYPE_CAMERA = 2; 	//摄像头
	public static int NPC_D_MPI_MON_DEV_NODE_TYPE_IPC = 3; 		//IPC
	
	
	/********设备节点在线状态*******/
	public static int NPC_D_MPI_MON_DEV_NODE_CONNECT_DER = 0; 		//在线，设备直连
	/**
	 * Online-state codes for a device node, starting at 0 for a direct device connection.
	 */
	public static int NPC_D_MPI_MON_DEV_NODE_CONNECT_SERVER = 1; 		//在线，服务器转发
	public static int NPC_D_MPI_MON_DEV_NODE_CONNECT_CLOUD = 2; 		//在线，云存储转发
	
	/**
	 * Resolution codes numbered 1 to 13. Pixel sizes appear in the trailing notes only for VGA and
	 * the entries after it.
	 */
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
	
	/**
	 * Button-mode codes are not contiguous (1, 2, 6, 10, 11), so a loop from the lowest to the
	 * highest would hit undefined values.
	 */
	public static int NPC_D_DPS_CUSTOM_NI_MODEL_SPOT = 1;				//按键模式-点
	public static int NPC_D_DPS_CUSTOM_NI_MODEL_AUTO = 2;				//按键模式-自动
	public static int NPC_D_DPS_CUSTOM_NI_MODEL_STOP = 6;				//按键模式-停止
	public static int NPC_D_DPS_CUSTOM_NI_MODEL_CHARGE_STATION = 10;	//按键模式-回充
	public static int NPC_D_DPS_CUSTOM_NI_MODEL_SLEEP = 11;			//按键模式-睡眠
	
	/**
	 * Function ids 1 to 11 for the JSON device protocol. The storage and management ids have their
	 * own child ids in the two groups below.
	 */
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
	
	/**
	 * Child ids under the storage function: 1 queries, 2 formats.
	 */
	public static int NPC_D_CHILD_JSON_STORAGE_FUNCID_QUERY = 1;
	public static int NPC_D_CHILD_JSON_STORAGE_FUNCID_FORMATTING = 2;
	
	/**
	 * Child ids under the management function: 1 restarts, 2 restores factory settings.
	 */
	public static int NPC_D_CHILD_JSON_MANAGE_FUNCID_RESTART = 1; //重启
	public static int NPC_D_CHILD_JSON_MANAGE_FUNCID_RESET = 2;//恢复出厂设置

	
	
    
    /**
     * Native server-client handle, where 0 means none exists. It is static, so every PlayerClient
     * instance reads and overwrites the same value: a LoginEx or lazy create on one instance
     * replaces the handle that all the others then pass to native calls.
     */
    public static long ClientID = 0;
	/**
	 * Login parameters supplied through the six-argument InitParam and handed to ClientLoginEx.
	 */
	private TLoginParam myLoginParam;
	/**
	 * Created empty in the constructor and passed to ClientLoginEx on each login.
	 * QueryUserGlobalPopIfExist later reads bIfAllPop, iUserPopNum and ucUserPopTable from it.
	 */
	private TLoginBackParam myLoginBackParam;
	
	/**
	 * The single parser that holds both the server session and the current camera. It is public,
	 * and many methods recreate it when it is null, so callers may find it replaced.
	 */
	public UmProtocol Newstreamparser = null;
	/**
	 * Returned by LoginEx when reachability checking is on and both pings to Address fail.
	 */
	public static int NO_INTERNET = -4;
	/**
	 * Server address and port are read by LoginEx and by the lazy create paths in registration and
	 * email lookup. InitParam and CLTStartClient both overwrite them.
	 */
	private String Address ;
	private int Port ;
	private String UserName ;
	private String PassWord ;
	private String DeviceFlag;
	
	/**
	 * When true, CameraGetFaceContrastRecords returns a response carrying the error code instead
	 * of null on failure.
	 */
	public boolean needRequestResult;
    
	
	/**
	 * Invoked with Newstreamparser.PCameraVersion right after each successful Camera_Connect in
	 * the shared-parser paths. It stays null until setVersionCallBack or a direct assignment sets
	 * it.
	 */
	public DeviceGetVersionCallBack deviceGetVersionCallBack;
	/**
	 * Set by CameraDisconnectAsyncAndRelease, and no method here resets it. While it is true,
	 * CameraConnect disconnects and returns -1 on every path except a fresh create-and-connect
	 * that succeeds, which returns 1 before the check.
	 */
	private boolean isRelease = false;
	/**
	 * List type codes for user images: 1 selects the black list, 2 the white list.
	 */
	public static final int NPC_D_USER_BLACK_LIST = 1; 
	public static final int NPC_D_USER_WHITE_LIST = 2;
	
	/**
	 * Order matters: the parser must exist before CLTInitClientEnv, which returns -1 without
	 * calling native code when Newstreamparser is null. The result of the environment init is
	 * discarded.
	 */
	public PlayerClient(){
        LogOut.i("Version:", Constants.Version);
		Newstreamparser = new UmProtocol();
		CLTInitClientEnv();
		myLoginBackParam = new TLoginBackParam();
	}
	
	/**
	 * Only stores credentials and the login parameter object; nothing is contacted until LoginEx
	 * runs.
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
	 * Creates and connects the shared client without logging in. It returns false if CreateClient
	 * yields 0 or ClientConnectServer is negative. After a nonzero create the handle stays in
	 * ClientID whatever the connect result.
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
		// A static setting on UmProtocol, so it affects every parser in the process, not just this
		// instance's.
		UmProtocol.SetSaveMode(i_iSaveMode);
		LogOut.d("SetSaveMode", "SetSaveMode:" + i_iSaveMode);
	}
	public void SetSaveDirName(String i_sDirName){
		UmProtocol.SetSaveDirName(i_sDirName);
	}
	public void SetVendorClientFlag(String sDevVendorFlag,String sClientCustomFlag){
		// Static, like the other setters here, so the vendor and client flags apply process-wide.
		UmProtocol.SetVendorClientFlag(sDevVendorFlag, sClientCustomFlag);
	}

	public void SetMD5Flag(boolean isMD5){
		UmProtocol.SetMd5Flag(isMD5);
	}

	public void SetClientCode(String code){
		UmProtocol.SetClientCode(code);
	}

	public int Login(){
		// Delegates to LoginEx, so it returns the same codes: 1, -1, -2, -3 or NO_INTERNET.
		return LoginEx();
	}

    /**
     * Gates the reachability pings in LoginEx. It starts false and no method in this class assigns
     * it, so by default LoginEx goes straight to CreateClient.
     */
    private boolean isPing;

	/**
	 * Synchronized on this instance, so it cannot run while RealseClient is waiting or cleaning
	 * up. Results: NO_INTERNET (-4) when both pings fail, -1 when the client cannot be created, -2
	 * when the server connect fails, -3 when login fails, and 1 on success.
	 */
	public synchronized int LoginEx(){
		// The ping runs only if enabled and an address is known. A failed first ping gets one
		// retry before the method gives up, so an unreachable host costs two ping processes.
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
		
		// Each login creates a fresh native client and stores it in the shared static ClientID,
		// replacing any handle held there.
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
        
        // Uses the credentials and flag from InitParam. If InitParam was never called they are
        // null, and the native call receives nulls.
        int ClientLoginEx_ret = Newstreamparser.ClientLoginEx(ClientID, UserName, PassWord, DeviceFlag,myLoginParam,myLoginBackParam);
		if(ClientLoginEx_ret <0)
		{
			LogOut.e("PlayerClient", "Newstreamparser ClientLoginEx fail");
			return -3;
		}
		// Recorded only after a successful login. RealseClient measures its 4-second wait from
		// this moment.
		loginTime = System.currentTimeMillis();
		LogOut.d("PlayerClient","登录服务器成功.");
		
		return 1;
	}
	public int Logout(){
		// Passes the current ClientID but leaves it set, so methods that test ClientID != 0 still
		// treat the client as present.
		return Newstreamparser.ClientLogout(ClientID);
	}
	/**
	 * Wraps RealseClient and swallows any exception. Both methods lock this instance, so the
	 * nested call re-enters the same lock.
	 */
	public synchronized void Realse(){
		try {
			RealseClient();
		}catch (Exception e){
			e.printStackTrace();
		}
	}



	
	/**
	 * Sets saveModeisRun to false, but CLTUninitClientEnv, called next, sets it to true before the
	 * native stop. The flag therefore ends as true.
	 */
	public void CLTStopClient(){
		UmProtocol.saveModeisRun = false;
		CLTUninitClientEnv();
		Newstreamparser.CLTStopClient();
	}
	/**
	 * Stops the native client only; unlike CLTStopClient it leaves the client environment
	 * initialized and saveModeisRun untouched.
	 */
	public void CLTStopClientEX(){
		if(Newstreamparser != null){
			Newstreamparser.CLTStopClient();
		}
	}
	/**
	 * Starts at 0, so a release with no prior login does not wait.
	 */
	private long loginTime = 0;
	/**
	 * Holds this instance's lock for the whole wait, so LoginEx and the other synchronized methods
	 * block meanwhile. Example: a release called 1,000 ms after login sleeps in 200 ms steps until
	 * 4,000 ms have passed, about 3,000 ms more.
	 */
	public synchronized void RealseClient(){
		try {
			// wait until at least 4 seconds have passed since the last login before cleaning up
			while (System.currentTimeMillis() - loginTime < 4000) {
				Thread.sleep(200);
			}
			// Frees the native client and clears the static ClientID, so the next call creates a
			// new one. An interrupted sleep goes to the catch, and cleanup is then skipped.
			Newstreamparser.ClientCleanup(ClientID, false);
			ClientID = 0;
		}catch (Exception e){
			e.printStackTrace();
		}
	}
	public String GetMessage(int MessageID){
		// Reads a message by id from the current client. It adds no ClientID check, so with no
		// client the native call receives 0.
		return Newstreamparser.Client_GetMessage(ClientID, MessageID);
	}
	/**
	 * Check id from the last positive Client_RequestSendSecurityCode result.
	 * RegisterBySecurityCode sends it, so it stays 0 until a code has been requested on this
	 * instance.
	 */
	private int dwCheckId = 0;
	
	/**
	 * Sends a security code to phoneNo. It returns 1 when the native call gives a positive check
	 * id, which is saved in dwCheckId. Otherwise it returns the native result, or -1 when
	 * connecting fails.
	 */
	public int RequestSendSecurityCode(String phoneNo) {
		
		int ret = -1;
		if(ClientID != 0)
		{
			// With an existing client, the current state decides the path. Connected or logged in
			// sends at once; any other state reconnects the same handle before sending.
			int status = Newstreamparser.ClientGetState(ClientID);
			if((status == NPC_D_MPI_MON_CLIENT_CONN_STATE_LOGIN_OK) || (status == NPC_D_MPI_MON_CLIENT_CONN_STATE_CONNECT_OK))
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
		
		// No client yet: create one from the stored Address and Port and connect it, without
		// logging in. The new handle stays in ClientID for later calls.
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
	 * Registers with the dwCheckId saved by RequestSendSecurityCode. If a client exists it is used
	 * as is, and the raw native result is returned.
	 */
	public int RegisterBySecurityCode(String pUserName, String pPassWord, String pSecurityCode,String pDeviceflag) {
		if(ClientID != 0)
		{
			return Newstreamparser.Client_RegisterBySecurityCode(ClientID,pUserName,pPassWord,pSecurityCode,dwCheckId,pDeviceflag);
		}
		
		// No client: create and connect one. A failed connect frees the handle and resets ClientID
		// to 0, so the next call starts clean.
		ClientID = Newstreamparser.CreateClient(Address,Port);
		if(ClientID == 0){
			return -1;
		}
		int ret = Newstreamparser.ClientConnectServer(ClientID);
		if(ret < 0)
		{
			Newstreamparser.ClientCleanup(ClientID, false);
			ClientID = 0;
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
		// Answers from the login result only, without a server call, so it is meaningful only
		// after a successful LoginEx. It returns 1 if the user has every permission, 2 if the id
		// is in the table, and 0 otherwise. Example: bIfAllPop 0, iUserPopNum 3, table {1, 61,
		// 63}, iPopId 63 gives 2.
		if (myLoginBackParam.bIfAllPop > 0)
			return 1;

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
		// The global permission check runs first; any positive result is returned without looking
		// at the device.
		ret = Newstreamparser.Client_CheckGlobalPop(ClientID,iPopId);
	if (ret > 0)
	{
		return ret;
	}

	// With no node to check, the method returns the non-positive global result.
	if (null == tmpFileListNode)
	{
		return ret;
	}

	///检查设备的权限位
	for(int i = 0; i < tmpFileListNode.iDevPopNum; i++)
	{
		Log.w("tmpFileListNode", "tmpFileListNode.ucDevPopTable["+i+"] is:"+tmpFileListNode.ucDevPopTable[i]);
	}
	ret = Newstreamparser.Client_CheckDevPop(ClientID,tmpFileListNode,iPopId);
	return ret;
	}
	public int ClientGetState()
	{
		// Returns the raw native state, comparable with the NPC_D_MPI_MON_CLIENT_CONN_STATE_*
		// constants.
		return Newstreamparser.ClientGetState(ClientID);
	}
	
	/**
	 * 是否在线
     */
	public boolean IsLogin()
	{
		// True only for LOGIN_OK (3); a connected but not logged-in client (2) counts as not
		// logged in.
		int iRet = Newstreamparser.ClientGetState(ClientID);
		if(iRet != NPC_D_MPI_MON_CLIENT_CONN_STATE_LOGIN_OK)
			return false;
		else
			return true;
	}

	/**
	 * 修改用户密码
     */
	public int ModifyUserPwd(String UserID,String OldPassword, String NewPassword)
	{
		// No login check or retry, unlike the node methods below; with ClientID 0 the native call
		// receives 0.
		return Newstreamparser.Client_ModifyUserPwd(ClientID, UserID,OldPassword,NewPassword);
	}

	/**
     * 添加文件列表节点
     * @param myFileListNode   父节点
     * @param pNodeName     添加节点名字
     * @return           成功返回大于0的值
     */
	public int AddFileFoldNode(TFileListNode myFileListNode, String pNodeName)
	{
		// The pattern shared by the node methods below: call directly when logged in, otherwise
		// run LoginEx and call only if it returns a positive value. Here ret carries LoginEx's
		// failure code (-1 to -4) back to the caller.
		int ret = -1;
		if(IsLogin())
		{
			ret = Newstreamparser.Client_AddFileFoldNode(ClientID, myFileListNode, pNodeName);
		}
		else{
			ret = LoginEx();
			if(ret>0)
				ret = Newstreamparser.Client_AddFileFoldNode(ClientID, myFileListNode, pNodeName);
		}
		return ret;
	}

	/**
	 * Same login-then-call pattern, but the result is a String: null when the login attempt fails,
	 * otherwise whatever the native add returns.
	 */
	public String AddDevNode(TFileListNode myFileListNode, int NodeType,
			String pNodeName, String pDevId , String pDevPwd, int iChNo) {

		String ret = null;
		int loginRet = 0;
		if (IsLogin()) {
			ret = Newstreamparser.Client_AddDevNode(ClientID, myFileListNode,
					NodeType, pNodeName, pDevId, pDevPwd, iChNo);
		} else {
			loginRet = LoginEx();
			if (loginRet > 0) {
				ret = Newstreamparser.Client_AddDevNode(ClientID,
						myFileListNode, NodeType, pNodeName, pDevId, pDevPwd, iChNo);
			}
		}
		return ret;
	}

	/**
	 * Same as AddDevNode, with connection mode, vendor id, device user name and stream type added;
	 * null when login fails.
	 */
	public String AddDevNodeEx(TFileListNode myFileListNode, int NodeType,
			String pNodeName, int iConnMode, int dwVendorId, String pDevId, String pDevUsername, String pDevPwd, int iChNo,int streamtype)
	{
		String ret = null;
		int loginRet = 0;
		if (IsLogin()) {
			ret = Newstreamparser.Client_AddDevNodeEx(ClientID,
					myFileListNode, NodeType, pNodeName, iConnMode, dwVendorId,
					pDevId, pDevUsername, pDevPwd, iChNo,streamtype);
		} else {
			loginRet = LoginEx();
			if (loginRet > 0) {
				ret = Newstreamparser.Client_AddDevNodeEx(ClientID,
						myFileListNode, NodeType, pNodeName, iConnMode, dwVendorId,
						pDevId, pDevUsername, pDevPwd, iChNo,streamtype);
			}
		}
		return ret;
	}


	/**
	 * Adds address and port for direct devices, plus a device type; null when login fails.
	 */
	public String AddDevNodeExEx(TFileListNode myFileListNode, int NodeType,
			String pNodeName, int iConnMode, int dwVendorId, String pDevId,
			String pAddress, int devport, String pDevUsername, String pDevPwd, int iChNo,int streamtype,int devicetype)
	{
		String ret = null;
		int loginRet = 0;
		if (IsLogin()) {
			ret = Newstreamparser.Client_AddDevNodeExEx(ClientID,
					myFileListNode, NodeType, pNodeName, iConnMode, dwVendorId,
					pDevId, pAddress, devport, pDevUsername, pDevPwd, iChNo,streamtype,devicetype);
		} else {
			loginRet = LoginEx();
			if (loginRet > 0) {
				ret = Newstreamparser.Client_AddDevNodeExEx(ClientID,
						myFileListNode, NodeType, pNodeName, iConnMode, dwVendorId,
						pDevId, pAddress, devport, pDevUsername, pDevPwd, iChNo,streamtype,devicetype);
			}
		}
		return ret;
	}

	/**
	 * The UMEye_ variants start ret at 0 and keep it when LoginEx fails. The caller then gets 0
	 * rather than LoginEx's negative code.
	 */
	public int UMEye_AddP2pCloudDev(TFileListNode tmpFileListNode, String pNodeName, String pDevId, String pDevUsername, String pDevPwd, int iChNo, int streamtype)
	{
		int ret = 0;
		int loginRet = 0;
		if (IsLogin()) {
			ret = Newstreamparser.Client_AddP2pCloudDev(ClientID, tmpFileListNode,
					pNodeName, pDevId, pDevUsername, pDevPwd, iChNo, streamtype);
		} else {
			loginRet = LoginEx();
			if (loginRet > 0) {
				ret = Newstreamparser.Client_AddP2pCloudDev(ClientID, tmpFileListNode,
						pNodeName, pDevId, pDevUsername, pDevPwd, iChNo, streamtype);
			}
		}
		return ret;
	}

	/**
	 * Camera-level counterpart of UMEye_AddP2pCloudDev, with the same arguments; 0 when login
	 * fails.
	 */
	public int UMEye_AddP2pCloudCamera(TFileListNode tmpFileListNode, String pNodeName, String pDevId, String pDevUsername, String pDevPwd, int iChNo, int streamtype)
	{
		int ret = 0;
		int loginRet = 0;
		if (IsLogin()) {
			ret = Newstreamparser.Client_AddP2pCloudCamera(ClientID, tmpFileListNode,
					pNodeName, pDevId, pDevUsername, pDevPwd, iChNo, streamtype);
		} else {
			loginRet = LoginEx();
			if (loginRet > 0) {
				ret = Newstreamparser.Client_AddP2pCloudCamera(ClientID, tmpFileListNode,
						pNodeName, pDevId, pDevUsername, pDevPwd, iChNo, streamtype);
			}
		}
		return ret;
	}


	/**
	 * Adds a device reached by address and port under the given vendor id; 0 when login fails.
	 */
	public int UMEye_AddDirectDev(TFileListNode tmpFileListNode, String pNodeName, int dwVendorId, String pAddress, int devport, String pDevUser, String pDevPwd,int iChNo,int streamtype)
	{
		int ret = 0;
		int loginRet = 0;
		if (IsLogin()) {
			ret = Newstreamparser.Client_AddDirectDev(ClientID, tmpFileListNode,
					pNodeName, dwVendorId, pAddress, devport, pDevUser, pDevPwd,iChNo,streamtype);
		} else {
			loginRet = LoginEx();
			if (loginRet > 0) {
				ret = Newstreamparser.Client_AddDirectDev(ClientID, tmpFileListNode,
						pNodeName, dwVendorId, pAddress, devport, pDevUser, pDevPwd,iChNo,streamtype);
			}
		}
		return ret;
	}

	/**
	 * Camera-level counterpart of UMEye_AddDirectDev; 0 when login fails.
	 */
	public int UMEye_AddDirectCamera(TFileListNode tmpFileListNode, String pNodeName, int dwVendorId, String pAddress, int devport, String pDevUser, String pDevPwd, int iChNo,int streamtype)
	{
		int ret = 0;
		int loginRet = 0;
		if (IsLogin()) {
			ret = Newstreamparser.Client_AddDirectCamera(ClientID, tmpFileListNode,
					pNodeName, dwVendorId, pAddress, devport, pDevUser, pDevPwd, iChNo,streamtype);
		} else {
			loginRet = LoginEx();
			if (loginRet > 0) {
				ret = Newstreamparser.Client_AddDirectCamera(ClientID, tmpFileListNode,
						pNodeName, dwVendorId, pAddress, devport, pDevUser, pDevPwd, iChNo,streamtype);
			}
		}
		return ret;
	}

	/**
	 * Modifies a direct camera. in_bIfModStreamNo is passed through together with the new stream
	 * type. Returns 0 when login fails.
	 */
	public int UMEye_ModifyDirectCamera(TFileListNode tmpFileListNode, String pNodeName, int dwVendorId, String pAddress, int devport, String pDevUser, String pDevPwd,int iChNo,int in_bIfModStreamNo,int streamtype)
	{
		int ret = 0;
		int loginRet = 0;
		if (IsLogin()) {
			ret = Newstreamparser.Client_ModifyDirectCamera(ClientID, tmpFileListNode, pNodeName, dwVendorId, pAddress, devport, pDevUser, pDevPwd,iChNo,in_bIfModStreamNo,streamtype);
		} else {
			loginRet = LoginEx();
			if (loginRet > 0) {
				ret = Newstreamparser.Client_ModifyDirectCamera(ClientID, tmpFileListNode, pNodeName, dwVendorId, pAddress, devport, pDevUser, pDevPwd,iChNo,in_bIfModStreamNo,streamtype);
			}
		}
		return ret;
	}

	/**
	 * Device-level direct modify, with no channel argument; 0 when login fails.
	 */
	public int UMEye_ModifyDirectDev(TFileListNode tmpFileListNode, String pNodeName, int dwVendorId, String pAddress, int devport, String pDevUser, String pDevPwd,int in_bIfModStreamNo,int streamtype)
	{
		int ret = 0;
		int loginRet = 0;
		if (IsLogin()) {
			ret = Newstreamparser.Client_ModifyDirectDev(ClientID, tmpFileListNode, pNodeName, dwVendorId, pAddress, devport, pDevUser, pDevPwd,in_bIfModStreamNo,streamtype);
		} else {
			loginRet = LoginEx();
			if (loginRet > 0) {
				ret = Newstreamparser.Client_ModifyDirectDev(ClientID, tmpFileListNode, pNodeName, dwVendorId, pAddress, devport, pDevUser, pDevPwd,in_bIfModStreamNo,streamtype);
			}
		}
		return ret;
	}

	/**
	 * Cloud device modify keyed by pDevId; 0 when login fails.
	 */
	public int UMEye_ModifyP2pCloudDev(TFileListNode tmpFileListNode, String pNodeName, String pDevId, String pDevUsername, String pDevPwd,int in_bIfModStreamNo,int streamtype)
	{
		int ret = 0;
		int loginRet = 0;
		if (IsLogin()) {
			ret = Newstreamparser.Client_ModifyP2pCloudDev(ClientID, tmpFileListNode, pNodeName, pDevId, pDevUsername, pDevPwd,in_bIfModStreamNo,streamtype);
		} else {
			loginRet = LoginEx();
			if (loginRet > 0) {
				ret = Newstreamparser.Client_ModifyP2pCloudDev(ClientID, tmpFileListNode, pNodeName, pDevId, pDevUsername, pDevPwd,in_bIfModStreamNo,streamtype);
			}
		}
		return ret;
	}

	/**
	 * Cloud camera modify, which also takes a channel number; 0 when login fails.
	 */
	public int UMEye_ModifyP2pCloudCamera(TFileListNode tmpFileListNode, String pNodeName, String pDevId, String pDevUsername, String pDevPwd, int iChNo,int in_bIfModStreamNo,int streamtype)
	{
		int ret = 0;
		int loginRet = 0;
		if (IsLogin()) {
			ret = Newstreamparser.Client_ModifyP2pCloudCamera(ClientID, tmpFileListNode, pNodeName, pDevId, pDevUsername, pDevPwd,iChNo,in_bIfModStreamNo,streamtype);
		} else {
			loginRet = LoginEx();
			if (loginRet > 0) {
				ret = Newstreamparser.Client_ModifyP2pCloudCamera(ClientID, tmpFileListNode, pNodeName, pDevId, pDevUsername, pDevPwd,iChNo,in_bIfModStreamNo,streamtype);
			}
		}
		return ret;
	}



	/**
	 * Follows AddFileFoldNode: starts at -1 and returns LoginEx's code when login fails.
	 */
	public int ModifyNodeName(TFileListNode myFileListNode, String pNodeName) {
		int ret = -1;
		if (IsLogin()) {
			ret = Newstreamparser.Client_ModifyNodeName(ClientID,
					myFileListNode, pNodeName);
		} else {
			ret = LoginEx();
			if (ret > 0) {
				ret = Newstreamparser.Client_ModifyNodeName(ClientID,
						myFileListNode, pNodeName);
			}
		}
		return ret;
	}

	/**
	 * Same pattern as ModifyNodeName; returns LoginEx's negative code when login fails.
	 */
	public int DelDevNode(TFileListNode myFileListNode) {
		int ret = -1;
		if (IsLogin()) {
			ret = Newstreamparser.Client_DelDevNode(ClientID, myFileListNode);
		} else {
			ret = LoginEx();
			if (ret > 0) {
				ret = Newstreamparser.Client_DelDevNode(ClientID, myFileListNode);
			}
		}
		return ret;
	}

	public String GetLastError() {
		// Returns null rather than a message when no client exists.
		if (0 == ClientID)
			return null;

		return Newstreamparser.GetLastError(ClientID);
	}

	public int GetLastErrorEx() {
		// With a client it returns the parser's last error, which is read without a ClientID. With
		// no client it returns -1.
		if (0 == ClientID)
		{
			return -1;
		}
		return Newstreamparser.GetLastErrorEx();
	}

	/**
	 * Returns a list handle. Use DevListMoveFirst, then DevListGetNextNode repeatedly, and finally
	 * DevListRelease on the same handle.
	 */
	public long DevListQuery(int dwQueryNodeId) {
		return Newstreamparser.ClientListQuery(ClientID,
				dwQueryNodeId);
	}

	/**
	 * Resets the list cursor so the next DevListGetNextNode starts at the first node.
	 */
	public int DevListMoveFirst(long hDevList) {
		return Newstreamparser.ClientListMoveFirst(ClientID, hDevList);
	}

	/**
	 * Each call advances the cursor of the list behind hDevList.
	 */
	public TFileListNode DevListGetNextNode(long hDevList) {
		return Newstreamparser.ClientListGetNextNode(ClientID, hDevList);
	}

	/**
	 * Frees the list behind hDevList; the handle must not be used afterwards.
	 */
	public int DevListRelease(long hDevList) {
		return Newstreamparser.ClientList_Release(ClientID, hDevList);
	}

	public int EMPDevEmpower(String pDevId, String pPopIdTable, String pAccepterUserIdTable)
	{
		// Grants the permission ids in pPopIdTable for pDevId to the users in
		// pAccepterUserIdTable, both passed as strings.
		return Newstreamparser.EMPDevEmpower(ClientID,pDevId, pPopIdTable, pAccepterUserIdTable);
	}
	public int CancelDevEmpower(String pDevId, String pAccepterUserIdTable)
	{
		return Newstreamparser.CancelDevEmpower(ClientID,pDevId, pAccepterUserIdTable);
	}

	public int QueryDevAccepterUserList(String pDevId)
	{
		// Fetches the accepter list for a device; GetAccepterUserByIndex and
		// ReleaseDevAccepterUserList take no ClientID, only an index or nothing.
		return Newstreamparser.QueryDevAccepterUserList(ClientID, pDevId);
	}

	public TAccepterUser GetAccepterUserByIndex(int index)
	{
		// Takes only an index, with no device or ClientID, so it reads whatever the last
		// QueryDevAccepterUserList call left in the parser.
		return Newstreamparser.GetAccepterUserByIndex(index);
	}

	public int ReleaseDevAccepterUserList()
	{
		return Newstreamparser.ReleaseDevAccepterUserList();
	}

	public String QueryDevEmpowerUserId(String pDevId)
	{
		// Returns the granting user id for pDevId as a string from the native call.
		return Newstreamparser.QueryDevEmpowerUserId(ClientID, pDevId);
	}


	public int CoordinateSetDevCoor(String pDevId,int iLongitude,int iLatitude)
	{
		// Longitude and latitude are passed as ints, unchanged, to the native call.
		return Newstreamparser.CoordinateSetDevCoor(ClientID,pDevId,iLongitude,iLatitude);
	}
	public int CoordinateDelDevCoor(String pDevId)
	{
		return Newstreamparser.CoordinateDelDevCoor(ClientID,pDevId);
	}


	/**
	 * Despite its name, this calls the native ARMSetAlarm without DeviceFlag; ARMSetAlarm below
	 * calls the native ARMSetAlarmEx with DeviceFlag. Both return -1 when no client exists.
	 */
	public int ARMSetAlarmEx(String pDevId,String pAlarmTypeTable)
	{
		if (0==ClientID)
			return -1;
		return Newstreamparser.ARMSetAlarm(ClientID, pDevId, pAlarmTypeTable);
	}
	
	
	/**
     * 设置ARM信息
     * @param pDevId:设备ID
     * @param pAlarmTypeTable:报警类型
     * @return	
     */
	public int ARMSetAlarm(String pDevId,String pAlarmTypeTable)
	{
		if (0==ClientID)
			return -1;
		// Adds the DeviceFlag stored by the six-argument InitParam; if InitParam was never called,
		// null is sent.
		return Newstreamparser.ARMSetAlarmEx(ClientID, pDevId, pAlarmTypeTable,this.DeviceFlag);
	}

	public int ARMCancelAlarm(String pDevId)
	{
		if (0==ClientID)
			return -1;
		// -1 without a client, otherwise the native result.
		return Newstreamparser.ARMCancelAlarm(ClientID, pDevId);
	}
	/**
	 * The alarm setters in this block return -1 without a client instead of attempting a login.
	 */
	public int ARMSetNotifyParam(String pDevId,int iNotifyType,String pNotifyParam)
	{
		if (0==ClientID)
			return -1;
		return Newstreamparser.ARMSetNotifyParam(ClientID, pDevId, iNotifyType, pNotifyParam);
	}
	public int CancelNotifyParam(String pDevId,int iNotifyType,String pNotifyParam)
	{
		if (0==ClientID)
			return -1;
		return Newstreamparser.CancelNotifyParam(ClientID, pDevId, iNotifyType, pNotifyParam);
	}

	public TAlarmSetInfor QueryArmInfo(String pDevId)
	{
		// Tests the parser as well as ClientID; returns null if either is missing.
		if (0==ClientID || null==Newstreamparser)
			return null;
		return Newstreamparser.Client_QueryArmInfo(ClientID, pDevId);
	}

	public int GetPushMsg()
	{
		// -200 marks a missing client, kept apart from native error codes. The second argument is
		// always 0.
		if (0==ClientID)
			return -200;
		return Newstreamparser.Client_GetPushMsg(ClientID,0);
	}

	public TAlarmPushInfor GetPushAlarmInfo()
	{
		// Logs and returns null when no client exists; otherwise returns the native alarm push
		// information.
		if (0==ClientID){
			LogOut.e("GetPushAlarmInfo", "PlayerClient GetPushAlarmInfo ClientID<=0.");
			return null;
		}
		return Newstreamparser.Client_GetPushAlarmInfo(ClientID);
	}

	public TFileListNode GetModifyNode()
	{
		// Returns null without a client; otherwise the node from the native modify notification.
		if (0==ClientID){
			LogOut.e("GetModifyNode", "PlayerClient GetModifyNode ClientID<=0.");
			return null;
		}
		return Newstreamparser.Client_GetModifyNode(ClientID);
	}


	public int CLTForgetPwd(String myAddress, int myPort, String in_pUserId)
	{
		if (0 != ClientID)
		{
			return Newstreamparser.Client_ForgetPwd(ClientID, in_pUserId);
		}

		ClientID = Newstreamparser.CreateClient(myAddress, myPort);

		if (0 ==ClientID)
			return -1;

		int ret = Newstreamparser.ClientConnectServer(ClientID);


		if (ret < 0)
		{
			// A failed connect frees the new handle and resets ClientID, so the next call tries a
			// fresh create.
			Newstreamparser.ClientCleanup(ClientID, false);
			ClientID = 0;
			return -1;
		}

		ret = Newstreamparser.Client_ForgetPwd(ClientID, in_pUserId);
		if(ret > 0)
		{
			return 1;
		}
		return -1;
	}

	/**
	 * Unlike V2, this always creates a new client from the stored Address and Port and replaces
	 * ClientID, even if one exists. It returns -1 on create or connect failure, otherwise the
	 * native result.
	 */
	public int RegisterAccountByNoActive( String in_pClientId, int in_iClientType, String in_pUserId, String in_pUserPwd, String in_pFindPwdEmail, String in_pUserName,String in_pLinkTelno  )
	{
		ClientID = Newstreamparser.CreateClient(this.Address,this.Port);

		Log.i("Register", "ClientID:"+ClientID+"CreateClient：创建客户端");

		if(0 == ClientID){
			return -1;
		}

		int ret = Newstreamparser.ClientConnectServer(ClientID);

		if(ret < 0){
			LogOut.e("Register", "ClientID:"+ClientID+"ClientConnectServer：连接服务器失败");
			return -1;
		}


		ret = Newstreamparser.Client_RegisterAccountByNoActive(ClientID, in_pClientId, in_iClientType, in_pUserId, in_pUserPwd, in_pFindPwdEmail, in_pUserName,in_pLinkTelno);

		return ret;
	}

	public int RegisterAccountByNoActiveV2( 
		String in_pClientId, int in_iClientType, String in_pUserId, String in_pUserPwd, String in_pFindPwdEmail, String in_pUserName, String in_pLinkTelno, String in_pIdentityCard )
	{
		// Creates and connects only when no client exists. If CreateClient succeeds but the
		// connect fails, the client is freed and ClientID cleared, so a later call tries again.
		if(ClientID == 0)
		{
			ClientID = Newstreamparser.CreateClient(this.Address, this.Port);

			if(0 == ClientID){
				return -1;
			}
			if(Newstreamparser.ClientConnectServer(ClientID) < 0)
			{
				Newstreamparser.ClientCleanup(ClientID, false);
				ClientID = 0;
				return -1;
			}
		}

		// Reached with either the reused or the new client; the native result is returned
		// unchanged.
		return Newstreamparser.Client_RegisterAccountByNoActiveV2(ClientID, in_pClientId, in_iClientType, in_pUserId, in_pUserPwd, in_pFindPwdEmail, in_pUserName, in_pLinkTelno, in_pIdentityCard);

	}

	public String QueryRegEmail(String in_pUserId)
	{
		if(0 != ClientID)
		{
			return Newstreamparser.Client_QueryRegEmail(ClientID, in_pUserId);
		}

		ClientID = Newstreamparser.CreateClient(this.Address, this.Port);

		if(0 == ClientID){
			return "";
		}

		int ret = Newstreamparser.ClientConnectServer(ClientID);

		if(ret < 0){
			Newstreamparser.ClientCleanup(ClientID, false);
			ClientID = 0;
			return "";
		}

		return Newstreamparser.Client_QueryRegEmail(ClientID, in_pUserId);
	}

	/**
	 * A separate native handle for the reset-password flow, independent of ClientID. The first
	 * QueryRegEmailEx or SendResetPasswordEmailEx creates it, and it is kept until
	 * destroySendResetPWDHandle.
	 */
	long sendRestHandle = 0;
	
	/**
	 * Once the handle exists, later calls reuse it and ignore the Address, Port and deviceID
	 * arguments. Example: a first call with server A creates the handle; a second call naming
	 * server B still queries through A's handle.
	 */
	public String QueryRegEmailEx(String Address,int Port, String in_pUserId,String deviceID)
	{
		String email = "";
		// Recreates the parser if it was cleared; the reset-password handle lives in whatever
		// parser is current.
		if(Newstreamparser == null){
			Newstreamparser = new UmProtocol();
		}
		
		if(sendRestHandle!=0){
			// The third argument is always "" here; SendResetPasswordEmailEx passes a language in
			// that slot.
			email = Newstreamparser.queryRegEmailSendResetPWD(sendRestHandle, in_pUserId, "");
			return email;
		}
		
		sendRestHandle = Newstreamparser.createSendResetPWDHandle(Address, Port, in_pUserId, deviceID);
		if(sendRestHandle==0){
			return "";
		}

		email = Newstreamparser.queryRegEmailSendResetPWD(sendRestHandle, in_pUserId, "");
		Log.w("QueryRegEmailEx", "QueryRegEmailEx:"+email);
		return email;
	
	}
	/**
	 * Camera state code 3; GetCameraPlayState compares CameraGetState with it before asking for
	 * the disconnect cause.
	 */
	private static final int NPC_D_MPI_MON_CAMERA_CONN_STATE_DISCONNECT	= 3;
	
	/**
	 * Shares sendRestHandle with QueryRegEmailEx. Returns -1 only when no handle exists and one
	 * cannot be created; otherwise the native send result.
	 */
	public int SendResetPasswordEmailEx(String Address,int Port,String in_pUserId,String deviceID,String language )
	{
		if(Newstreamparser == null){
			Newstreamparser = new UmProtocol();
		}
	
		if(sendRestHandle!=0){
			return Newstreamparser.SendResetPasswordEmail(sendRestHandle, in_pUserId, language);
		}
		
		sendRestHandle = Newstreamparser.createSendResetPWDHandle(Address, Port, in_pUserId, deviceID);
		if(sendRestHandle==0){
			return -1;
		}
		
		return Newstreamparser.SendResetPasswordEmail(sendRestHandle, in_pUserId, language);
			
	}
	
	public void destroySendResetPWDHandle(){
		// Resets the handle to 0, so the next Ex call creates a new one, with its current
		// arguments.
		if(sendRestHandle!=0){
			Newstreamparser.destroySendResetPWDHandle(sendRestHandle);
			sendRestHandle = 0;
		}
	}

	/**
	 * Reuses any existing client and ignores Address and Port; otherwise creates a client at the
	 * given address. It returns -1 when create or connect fails, and the raw native result
	 * otherwise.
	 */
	public int SendResetPasswordEmail(String Address,int Port,String in_pUserId)
	{
		if(0 != ClientID)
		{
			return Newstreamparser.Client_SendResetPasswordEmail(ClientID, in_pUserId);
		}

		ClientID = Newstreamparser.CreateClient(Address, Port);

		if(0 == ClientID){
			return -1;
		}

		int ret = Newstreamparser.ClientConnectServer(ClientID);

		if(ret < 0){
			Newstreamparser.ClientCleanup(ClientID, false);
			ClientID = 0;
			return -1;
		}

		ret = Newstreamparser.Client_SendResetPasswordEmail(ClientID, in_pUserId);

		return ret;
	}

	public int SendResetPasswordEmail(String in_pUserId)
	{
		if(0 != ClientID)
		{
			return Newstreamparser.Client_SendResetPasswordEmail(ClientID, in_pUserId);
		}

		return -1;
	}

	public int StartSearchDev(int waitsec)
	{
		// Starts a LAN search with a wait in seconds. The search calls take no ClientID, so they
		// work without a server session.
		return Newstreamparser.Client_StartSearchDev(waitsec);
	}

	/**
	 * 开始搜索设备信息
	 * 接口  Client_StartSearchDev搜索设备，获取设备个数
	 * Client_GetSearchDevNum 后，循环获取设备信息SearchDevByIndex。
	 * @return
	 */
	public int StartSearchDev()
	{
		return Newstreamparser.Client_StartSearchDev();
	}

	public int GetSearchDevNum()
	{
		// Despite its name, this returns the result of Client_GetSearchDevTable, which the javadoc
		// above treats as the device count for SearchDevByIndex.
		return Newstreamparser.Client_GetSearchDevTable();
	}

	public int StopSearchDev()
	{
		return Newstreamparser.Client_StopSearchDev();
	}
	
	public void initSearchDev()
	{
		// Prepares the parser's search state, for use before StartSearchDev.
		Newstreamparser.initSearchDev();
	}
	

	/**
	 * 开启跟踪局域网设备日志   功能
	 * @param macAddress 根据所需跟踪局域网的MAC地址，指定需要接收的设备日志
	 * @return
	 */
	public boolean Client_TraceDevLogInfo(String macAddress) {
		// Returns a boolean from the native trace request; Client_CLTGetDevLogInfo then reads
		// collected log text.
		return Newstreamparser.Client_TraceDevLogInfo(macAddress);
	}
	
	public String Client_CLTGetDevLogInfo(){
		return Newstreamparser.Client_CLTGetDevLogInfo();
	}

	public TSearchDev SearchDevByIndex(int index)
	{
		// Reads one search result by index, from 0 up to the count GetSearchDevNum reported.
		return Newstreamparser.Client_SearchDevByIndex(index);
	}
	//Modify Device Ipaddr
	/**
	 * 修改IP
	 * @param in_dwVendorId
	 * @param in_pDevId
	 * @param in_pAdapterMac
	 * @param in_pOldIpaddr
	 * @param in_pNewIpaddr
	 * @param in_pNewNetmask
	 * @param in_pNewGateway
	 * @return
	 */
	public int ModifyDevIpaddr(int in_dwVendorId, String in_pDevId,
							   String in_pAdapterMac, String in_pOldIpaddr,
							   String in_pNewIpaddr, String in_pNewNetmask,
							   String in_pNewGateway) {
		// A LAN operation addressed by vendor id, device id and adapter MAC, with no ClientID. It
		// needs no server session, only a device found by a search.
		return Newstreamparser.Client_ModifyDevIpaddr(in_dwVendorId, in_pDevId, in_pAdapterMac, in_pOldIpaddr, in_pNewIpaddr, in_pNewNetmask, in_pNewGateway);
	}
	//Enable Device Dhcp
	/**
	 *使能设备DHCP
	 * @param in_dwVendorId
	 * @param in_pDevId
	 * @param in_pAdapterMac
	 * @param in_bEnable
	 * @return
	 */
    public int EnableDevDhcp(int in_dwVendorId,
							 String in_pDevId, String in_pAdapterMac, String in_pAdapterName, int in_bEnable) {
		// in_bEnable is an int flag passed through unchanged; the adapter name is required in
		// addition to the MAC.
		return Newstreamparser.Client_EnableDevDhcp(in_dwVendorId, in_pDevId,
				in_pAdapterMac, in_pAdapterName, in_bEnable);
	}
  //Modify Device Pwd
	/**
	 * 修改密码 
	 * @param in_dwVendorId
	 * @param in_pDevId
	 * @param in_pAdapterMac
	 * @param in_pOldPwd
	 * @param in_pNewPwd
	 * @return
	 */

	public int ModifyDevPwd(int in_dwVendorId, String in_pDevId,
							String in_pAdapterMac, String in_pOldPwd, String in_pNewPwd) {
		// LAN counterpart of Client_ModifyDevPwd; the device is identified by vendor, id and MAC
		// rather than through the server.
		return Newstreamparser.Client_ModifyDevPwd(in_dwVendorId, in_pDevId,
				in_pAdapterMac, in_pOldPwd, in_pNewPwd);
	}
	//Modify Device Name
	/**
	 * 修改名称
	 * @param in_dwVendorId
	 * @param in_pDevId
	 * @param in_pAdapterMac
	 * @param in_pDevName
	 * @return
	 */
	public int ModifyDevName(int in_dwVendorId, String in_pDevId,
							 String in_pAdapterMac, String in_pDevName) {
		return Newstreamparser.Client_ModifyDevName(in_dwVendorId, in_pDevId,
				in_pAdapterMac, in_pDevName);
	}

	/***
	 * 获取所有能支持的厂商集合
	 * */
	public int GetQueryMnVendor() {
		// Returns 0 without a client, which callers cannot tell apart from a native count of 0.
		if (ClientID != 0) {
			return this.Newstreamparser.Client_GetQueryMnVendor(ClientID);
		} else {
			return 0;
		}
	}

	/***
	 * 得到厂商相关信息
	 * */
	public TVendor GetMnVendor(int index) {
		// Reads one vendor entry by index after GetQueryMnVendor; no ClientID check.
		return this.Newstreamparser.Client_GetMnVendor(index);
	}

	// 查询设备信息
	public TDevNodeInfor QueryDevNodeInfo(TFileListNode FileListNodeobj) {
		// Checks only the parser, not ClientID, so with no client the native call receives 0.
		if (this.Newstreamparser != null) {
			return this.Newstreamparser.Client_QueryDevNodeInfo(ClientID,
					FileListNodeobj);
		} else {
			return null;
		}
	}

	// 修改设备信息
	public int ModifyDevNodeInfo(TFileListNode FileListNodeobj,
			TDevNodeInfor DevNodeInforobj) {
		// -1 both when no client exists and when the parser is null.
		if (ClientID != 0) {
			if (this.Newstreamparser != null) {
				return this.Newstreamparser.Client_ModifyDevNodeInfo(ClientID,
						FileListNodeobj, DevNodeInforobj);
			} else {
				return -1;
			}

		} else {
			return -1;
		}
	}

	// 设备修改密码
	public int Client_ModifyDevPwd(String pDevId, String pDevOldPwd,
			String pDevNewPwd) {
		// Server-side password change by device id, unlike ModifyDevPwd, which goes over the LAN
		// by MAC.
		if (ClientID != 0) {
			if (this.Newstreamparser != null) {
				return this.Newstreamparser.Client_ModifyDevPwd(ClientID,
						pDevId, pDevOldPwd, pDevNewPwd);
			} else {
				return -1;
			}

		} else {
			return -1;
		}
	}

	/**
	 * 设置设备布防参数
	 * @param      pDevId                        设备UMID
	 * @param      iActionType                   触发动作类型
	 * @param      iStopType                     停止条件
	 * @param      iPhotoSpaceTime               抓拍间隔时间
	 * @param      iActionTotalTime              抓拍总时长
	 * @param      iPtzCruiseId                  云台巡航组号
	 * @return                                   错误码，未登录或未初始化时返回-1
	 */
	public int ARMSetAlarmAction(String pDevId, int iActionType, int iStopType, int iPhotoSpaceTime, int iActionTotalTime, int iPtzCruiseId){
		// Passes all five action parameters unchanged; -1 without a client or parser.
		if (ClientID != 0) {
			if (this.Newstreamparser != null) {
				return this.Newstreamparser.Client_ARMSetAlarmAction(ClientID,
						pDevId, iActionType, iStopType, iPhotoSpaceTime, iActionTotalTime, iPtzCruiseId);
			} else {
				return -1;
			}
		} else {
			return -1;
		}
	}
	/**
	 * 取消报警联动动作
	 * @param      pDevId                       设备UMID
	 * @param      iActionType                  取消的报警动作
	 * @return                                  错误码，未登录或未初始化时返回-1
	 */
	public int ARMCancelAlarmAction(String pDevId, int iActionType) {
		// Cancels one action type; -1 without a client or parser.
		if (ClientID != 0) {
			if (this.Newstreamparser != null) {
				return this.Newstreamparser.Client_ARMCancelAlarmAction(ClientID,
						pDevId, iActionType);
			} else {
				return -1;
			}
		} else {
			return -1;
		}
	}

	/**
	 * 报警记录查询
	 * @param      in_pQueryDevId                      需要查询的设备标识
	 * @param      in_iQueryAlarmEvent                 查询的报警事件
	 * @param      Starttimeobj                         查询的开始时间
	 * @param      Endtimeobj                           查询的结束时间
	 * @return     返回报警记录集合指针，需要调用Client_AlarmRecordRelease释放资源
	 */
	public long AlarmRecordQuery(String in_pQueryDevId,
								  int in_iQueryAlarmEvent, Date_Time Starttimeobj,
								  Date_Time Endtimeobj) {
		// Without a client it returns -1, while AlarmRecordQueryAll returns 0 in the same case. A
		// caller must treat both -1 and 0 as no handle.
		if (ClientID != 0) {
			return this.Newstreamparser.Client_AlarmRecordQuery(ClientID,
					in_pQueryDevId, in_iQueryAlarmEvent, Starttimeobj,Endtimeobj);
		} else {
			return -1;
		}
	}

	/**
	 * 查询设备所有报警记录
	 * @param in_pQueryDevId    需要查询的设备标识
	 * @return                  返回报警记录集合指针，需要调用Client_AlarmRecordRelease释放资源
	 */
	public long AlarmRecordQueryAll(String in_pQueryDevId) {
		// A nonzero result is a record-set handle. Read it with Client_AlarmRecordGetNext and free
		// it with AlarmRecordRelease.
		if (ClientID != 0) {
			return this.Newstreamparser.Client_AlarmRecordQueryAll(ClientID,
					in_pQueryDevId);
		} else {
			return 0;
		}
	}

	/**
	 * 释放报警记录集合资源
	 * @param pAlarmRecord    报警记录集合句柄
	 * @return                错误码，未登录时返回-1
	 */
	public int AlarmRecordRelease(long pAlarmRecord) {
		// Frees the set behind pAlarmRecord; afterwards the handle must not be passed to
		// Client_AlarmRecordGetNext.
		if (ClientID != 0) {
			return this.Newstreamparser.Client_AlarmRecordRelease(ClientID,
					pAlarmRecord);
		} else {
			return -1;
		}
	}

	/**
	 * 获取下一条报警记录信息
	 * @param pAlarmRecord   通过Client_AlarmRecordQuery或Client_AlarmRecordQueryAll接口查询获取的报警记录集合句柄
	 * @return               返回报警记录Obj实体
	 */
	public TAlarmPushInfor Client_AlarmRecordGetNext(long pAlarmRecord) {
		// Returns null without a client. Each call advances through the set behind pAlarmRecord.
		if (ClientID != 0) {
			return this.Newstreamparser.Client_AlarmRecordGetNext(ClientID,
					pAlarmRecord);
		} else {
			return null;
		}
	}

	/**
	 * 删除报警记录(根据报警记录查询接口返回的标识进行删除)
	 * @param in_pAlarmRecordId   报警记录标识
	 * @return                    错误码，未登录时返回-1
	 */
	public int Client_AlarmRecordDelete(String in_pAlarmRecordId) {
		// Deletes by the record id string from a query result; -1 without a client.
		if (ClientID != 0) {
			return this.Newstreamparser.Client_AlarmRecordDelete(ClientID,
					in_pAlarmRecordId);
		} else {
			return -1;
		}
	}

	/**
	 *删除设备所有的报警记录
	 */
	public int Client_AlarmRecordDeleteAll(int iDelMode,String in_pDevId) {
		// iDelMode is passed through unchanged with the device id; -1 without a client.
		if (ClientID != 0) {
			return this.Newstreamparser.Client_AlarmRecordDeleteAll(ClientID,
					iDelMode,in_pDevId);
		} else {
			return -1;
		}
	}

	/**
	 * 获取客户端报警通知配置
	 * @return   返回是否消息通知
	 */
	public int PlayerClient_GetClientAlarmNotifyParam() {
		// Reads a setting held in the parser, with no ClientID check.
		return this.Newstreamparser.Client_GetClientAlarmNotifyParam();
	}

	/**
	 * 设置客户端报警通知配置
	 * @param iIfMsgNotify     是否消息通知
	 * @return                 错误码
	 */
	public int PlayerClient_SetClientAlarmNotifyParam(int iIfMsgNotify) {
		return this.Newstreamparser.Client_SetClientAlarmNotifyParam(iIfMsgNotify);
	}

	/**
	 * 绑定用户设备分组
	 * @param in_pDevGroupId  用户设备分组
	 * @param in_pAuthPwd     在线配置设备的密码
	 * @return                错误码，未登录时返回-1
	 */
	public int DevGroupAddDevGroup(String in_pDevGroupId, String in_pAuthPwd) {
		// Binds a device group using the given authorization password; -1 without a client.
		if (ClientID != 0) {
			return this.Newstreamparser.Client_DevGroupAddDevGroup(ClientID,
					in_pDevGroupId, in_pAuthPwd);
		} else {
			return -1;
		}
	}

	/**
	 * 解绑用户设备分组
	 * @param in_pDevGroupId  用户设备分组
	 * @return                错误码，未登录时返回-1
	 */
	public int DevGroupDelDevGroup(String in_pDevGroupId) {
		if (ClientID != 0) {
			return this.Newstreamparser.Client_DevGroupDelDevGroup(ClientID,
					in_pDevGroupId);
		} else {
			return -1;
		}
	}

	/**
	 * 查询用户设备分组列表
	 * @return   返回用户设备分组列表句柄,需要调用Client_DevGroupListRelease方法释放
	 */
	public int DevGroupQueryDevGroupList() {
		// The group list handle is an int, unlike the long handles of the device and alarm lists.
		// It returns -1 without a client, which is not a usable handle.
		if (ClientID != 0) {
			return this.Newstreamparser.Client_DevGroupQueryDevGroupList(ClientID);
		} else {
			return -1;
		}
	}

	/**
	 * 释放DevGroupQueryDevGroupList调用返回的资源
	 * @param pDevGroupList   调用Client_DevGroupQueryDevGroupList返回的句柄指针
	 * @return                错误码
	 */
	public int DevGroupListRelease(int pDevGroupList) {
		// No ClientID check; the handle alone identifies the list to free.
		return this.Newstreamparser.Client_DevGroupListRelease(pDevGroupList);
	}

	/**
	 * 获取下条用户绑定分组信息
	 * @param pDevGroupList   调用Client_DevGroupQueryDevGroupList返回的句柄指针
	 * @return                返回分组信息对象
	 */
	public TGroupInfor Client_DevGroupListGetNextData(int pDevGroupList) {
		// Walks the group list one entry per call; DevGroupListGetFirsNodetPos resets the walk to
		// the head.
		return this.Newstreamparser.Client_DevGroupListGetNextData(pDevGroupList);
	}

	/**
     * 获取链表头部位置
     */
    public int DevGroupListGetFirsNodetPos(int pDevGroupList) {
        // Resets the group list cursor to its head.
        return this.Newstreamparser.Client_DevGroupListGetFirsNodetPos(pDevGroupList);
    }

	/**
	 * 获取wifi无线配置信息
	 * @param deviceid  设备ID
	 * @return          TDevWifiInfor，失败时返回null
	 */
	public TDevWifiInfor CameraGetWIFIConfig(String deviceid) {
		// One self-contained cycle through Create_Camera. Disconnect and destroy run whether or
		// not create or connect succeeded. Returns null unless the connect result was positive.
		long ret = 0;
		TDevWifiInfor tmpDevWifiInfo = null;
		ret = Newstreamparser.Create_Camera(deviceid);
		if (ret != 0) {
			LogOut.e("CreateCamera", "CreateCamera success....");
			ret = Newstreamparser.Camera_Connect();
			if (ret > 0) {
				if (deviceGetVersionCallBack != null) {
					deviceGetVersionCallBack.onVersion(Newstreamparser.PCameraVersion);
				}
				LogOut.e("CreateCamera", "Camera_Connect success....");
				tmpDevWifiInfo = Newstreamparser.CameraGetWIFIConfig();
			}
		}
		Newstreamparser.Camera_Disconnect();
		Newstreamparser.DestroyCamera();

		LogOut.e("CameraConnect", "Camera_Connect failed....");
		return tmpDevWifiInfo;
	}

	// 设置WiFi名称和密码参数
	public int CameraSetWIFIConfig(String deviceid, TDevWifiInfor DevWifiInforobj) {
		// Teardown, including Camera_Stop, runs only when creation succeeded. Results: 0 when
		// create fails, the non-positive connect result when connect fails, otherwise the set
		// result.
		long ret = -1;
		ret = Newstreamparser.Create_Camera(deviceid);
		if (ret != 0) {
			LogOut.e("CreateCamera", "CreateCamera success....");
			ret = Newstreamparser.Camera_Connect();
			if (ret > 0) {
				if (deviceGetVersionCallBack != null) {
					deviceGetVersionCallBack.onVersion(Newstreamparser.PCameraVersion);
				}
				ret = Newstreamparser.CameraSetWIFIConfig(DevWifiInforobj);
			}
			Newstreamparser.Camera_Stop();
			Newstreamparser.Camera_Disconnect();
			Newstreamparser.DestroyCamera();
		}
		return (int) ret;
	}

	// 获取WiFiAp信息
	public TWifiApInfor CLTGetWifiApInfo(int index) {
		// Reads one access point found by the last CameraSearchWifiAp or CameraSearchWifiApEx on
		// this parser.
		return Newstreamparser.CLTGetWifiApInfo(index);
	}

	// 连接摄像头并且获取Wifi信息集合，使用CLTGetWifiApInfo获取每一条数据
	public int CameraSearchWifiAp(String deviceid) {
		long ret = -1;
		ret = Newstreamparser.Create_Camera(deviceid);
		if (ret != 0) {
			LogOut.e("CreateCamera", "CreateCamera success....");
			ret = Newstreamparser.Camera_Connect();
			if (ret > 0) {
				if (deviceGetVersionCallBack != null) {
					deviceGetVersionCallBack.onVersion(Newstreamparser.PCameraVersion);
				}
				ret = Newstreamparser.CameraSearchWifiAp();
			}
		}
		Newstreamparser.Camera_Stop();
		Newstreamparser.Camera_Disconnect();
		Newstreamparser.DestroyCamera();
		return (int) ret;
	}

	// 连接摄像头并搜索WiFi热点
	public int CameraSearchWifiApEx(String deviceid) {
		// Unlike CameraSearchWifiAp(deviceid), this keeps the camera open after the search,
		// through CameraConnect. Returns -1 unless CameraConnect reports 1.
		int ret = -1;
		int resultCode = CameraConnect(deviceid);
		if (resultCode == 1) {
			ret = Newstreamparser.CameraSearchWifiAp();
		}
		return ret;
	}

	/**
	 * 修改设备密码信息
	 *
	 * @param deviceid     设备ID
	 * @param userName     用户名
	 * @param in_pOldPwd   老密码
	 * @param in_pNewPwd   新密码
	 */
	public int CameraSetPassword(String deviceid, String userName, String in_pOldPwd, String in_pNewPwd) {
		// Teardown runs on every path, including after a failed create. Returns 0 when create
		// fails, the connect result when connect fails, otherwise the native result.
		long ret = -1;
		ret = Newstreamparser.Create_Camera(deviceid);
		if (ret != 0) {
			LogOut.e("CreateCamera", "CreateCamera success....");
			ret = Newstreamparser.Camera_Connect();
			if (ret > 0) {
				if (deviceGetVersionCallBack != null) {
					deviceGetVersionCallBack.onVersion(Newstreamparser.PCameraVersion);
				}
				ret = Newstreamparser.CameraSetDevPassword(userName, in_pOldPwd, in_pNewPwd);
			}
		}

		Newstreamparser.Camera_Stop();
		Newstreamparser.Camera_Disconnect();
		Newstreamparser.DestroyCamera();
		return (int) ret;
	}

	// 通过umid修改设备密码
	public int CameraSetPasswordByUmid(String umid, String userName, String in_pOldPwd, String in_pNewPwd) {
		long ret = -1;
		// Creates the camera by cloud id, passing the old password as the login password, on
		// channel 0 and stream 1. Because it uses RTS creation, it tears down with
		// RTS_DestroyCamera rather than DestroyCamera.
		ret = Newstreamparser.RTS_CreateCameraOfCloud(vendorID(umid), umid, userName, in_pOldPwd, 0, 1);
		if (ret != 0) {
			LogOut.e("CreateCamera", "CreateCamera success....");
			ret = Newstreamparser.Camera_Connect();
			if (ret > 0) {
				if (deviceGetVersionCallBack != null) {
					deviceGetVersionCallBack.onVersion(Newstreamparser.PCameraVersion);
				}
				LogOut.e("CreateCamera", "Camera_Connect success....");
				ret = Newstreamparser.CameraSetDevPassword(userName, in_pOldPwd, in_pNewPwd);
			}
		}
		Newstreamparser.Camera_Stop();
		Newstreamparser.Camera_Disconnect();
		Newstreamparser.RTS_DestroyCamera();
		return (int) ret;
	}

	/**
	 * 设置设备时间
	 *
	 * @param deviceid  设备ID
	 * @param tDateTime 设置的时间对象
	 * @return 大于0 success
	 */
	public int CameraSetDevTime(String deviceid, TDateTime tDateTime) {
		// Returns 0 if the camera cannot be created, the non-positive connect result if connect
		// fails, and otherwise the native set result, where a positive value is success.
		long ret = -1;
		ret = Newstreamparser.Create_Camera(deviceid);
		if (ret != 0) {
			LogOut.f("CameraSetDevTime CreateCamera success....");
			ret = Newstreamparser.Camera_Connect();
			if (ret > 0) {
				if (deviceGetVersionCallBack != null) {
					deviceGetVersionCallBack.onVersion(Newstreamparser.PCameraVersion);
				}
				ret = Newstreamparser.CameraSetDevTime(tDateTime);
				if (ret > 0) {
					LogOut.d("CameraSetDevTime", "设置设备时间成功");
				} else {
					LogOut.e("CameraSetDevTime", "设置设备时间失败");
				}
			} else {
				LogOut.f("CameraSetDevTime Camera_Connect fail....");
			}
		} else {
			LogOut.f("CameraSetDevTime CreateCamera fail....");
		}
		Newstreamparser.Camera_Stop();
		Newstreamparser.Camera_Disconnect();
		Newstreamparser.DestroyCamera();
		return (int) ret;
	}

	/**
	 * 获取设备时间
	 *
	 * @param deviceid 设备ID
	 * @return 日期模型。当返回空的时候出现错误
	 */
	public TDateTime CameraGetDevTime(String deviceid) {
		// Teardown here skips Camera_Stop but still runs after a failed create. Returns null on
		// any failure.
		long ret = 0;
		TDateTime tDateTime = null;
		ret = Newstreamparser.Create_Camera(deviceid);
		if (ret != 0) {
			LogOut.d("CameraGetDevTime", "CameraGetDevTime CreateCamera success....");
			ret = Newstreamparser.Camera_Connect();
			if (ret > 0) {
				if (deviceGetVersionCallBack != null) {
					deviceGetVersionCallBack.onVersion(Newstreamparser.PCameraVersion);
				}
				tDateTime = Newstreamparser.CameraGetDevTime();
				if (tDateTime != null) {
					LogOut.d("CameraGetDevTime", "获取设备时间成功：" + tDateTime.toString());
				} else {
					LogOut.e("CameraGetDevTime", "获取设备时间失败");
				}
			} else {
				LogOut.e("CameraGetDevTime", "CameraGetDevTime Camera_Connect fail...."
						+ ret);
			}
		} else {
			LogOut.e("CameraGetDevTime", "CameraGetDevTime CreateCamera fail....");
		}
		Newstreamparser.Camera_Disconnect();
		Newstreamparser.DestroyCamera();
		return tDateTime;
	}

	/**
	 * 获取WiFi配置信息
	 *
	 * @param sDevUmid     设备UMID
	 * @param sDevUserName 登录设备用户名
	 * @param sDevPwd      登陆设备用户名密码
	 * @return 非null 成功 反之失败
	 */
	public TDevWifiInfor CameraGetWIFIConfig(String sDevUmid, String sDevUserName, String sDevPwd) {
		TDevWifiInfor tmpDevWifiInfo = null;
		long ret = 0;
		// Vendor from vendorID, channel 0, stream 1. Teardown runs inside the success branch; a
		// failed create or connect reaches only RTS_DestroyCamera and returns null.
		ret = PlayerClient_RTS_CreateCameraOfCloud(vendorID(sDevUmid), sDevUmid,
				sDevUserName, sDevPwd, 0, 1);
		if (ret != 0) {
			LogOut.f("CameraGetWIFIConfig CreateCamera success....");
			ret = Newstreamparser.Camera_Connect();
			if (ret > 0) {
				if (deviceGetVersionCallBack != null) {
					deviceGetVersionCallBack.onVersion(Newstreamparser.PCameraVersion);
				}
				tmpDevWifiInfo = Newstreamparser.CameraGetWIFIConfig();
				Newstreamparser.Camera_Stop();
				Newstreamparser.Camera_Disconnect();
				Newstreamparser.RTS_DestroyCamera();
				return tmpDevWifiInfo;
			} else {
				LogOut.f("CameraGetWIFIConfig Camera_Connect fail....");
			}
		} else {
			LogOut.f("CameraGetWIFIConfig CreateCamera fail....");
		}
		Newstreamparser.RTS_DestroyCamera();
		return null;
	}

	/**
	 * 获取设备ip
	 *
	 * @param sDevUmid     设备UMID
	 * @param sDevUserName 登录设备用户名
	 * @param sDevPwd      登陆设备用户名密码
	 * @return 非null 成功 反之失败
	 */
	public TDevIpInfo CameraGetIpConfig(String sDevUmid, String sDevUserName, String sDevPwd) {
		// Same cloud create and teardown as CameraGetWIFIConfig(umid, user, pwd). The IP info is
		// read before the camera is stopped and destroyed.
		long ret = PlayerClient_RTS_CreateCameraOfCloud(vendorID(sDevUmid), sDevUmid, sDevUserName, sDevPwd, 0, 1);
		if (ret != 0) {
			LogOut.f("CameraGetWIFIConfig CreateCamera success....");
			ret = Newstreamparser.Camera_Connect();
			if (ret > 0) {
				if (deviceGetVersionCallBack != null) {
					deviceGetVersionCallBack.onVersion(Newstreamparser.PCameraVersion);
				}
				TDevIpInfo tmpDevIpInfo = Newstreamparser.CameraGetIpConfig();
				Newstreamparser.Camera_Stop();
				Newstreamparser.Camera_Disconnect();
				Newstreamparser.RTS_DestroyCamera();
				if (tmpDevIpInfo != null) {
					LogOut.d("CameraGetIpConfig", "获取ip地址成功：" + tmpDevIpInfo.toString());
				} else {
					LogOut.e("CameraGetIpConfig", "获取ip地址失败");
				}
				return tmpDevIpInfo;
			} else {
				LogOut.f("CameraGetWIFIConfig Camera_Connect fail....");
			}
			Newstreamparser.RTS_DestroyCamera();
		} else {
			LogOut.f("CameraGetWIFIConfig CreateCamera fail....");
		}
		return null;
	}

	/**
	 * 获取设备时间
	 *
	 * @param sDevUmid     设备UMID
	 * @param sDevUserName 用户名
	 * @param sDevPwd      设备的密码
	 */
	public TDateTime CameraGetDevTime(String sDevUmid, String sDevUserName, String sDevPwd) {
		// Same shape as CameraGetIpConfig, returning the device time or null.
		long ret = PlayerClient_RTS_CreateCameraOfCloud(vendorID(sDevUmid), sDevUmid, sDevUserName, sDevPwd, 0, 1);
		if (ret != 0) {
			LogOut.f("CameraGetDevTime CreateCamera success....");
			ret = Newstreamparser.Camera_Connect();
			if (ret > 0) {
				if (deviceGetVersionCallBack != null) {
					deviceGetVersionCallBack.onVersion(Newstreamparser.PCameraVersion);
				}
				TDateTime tDateTime = Newstreamparser.CameraGetDevTime();
				Newstreamparser.Camera_Stop();
				Newstreamparser.Camera_Disconnect();
				Newstreamparser.RTS_DestroyCamera();
				if (tDateTime != null) {
					LogOut.d("CameraGetDevTime", "获取ip地址成功：" + tDateTime.toString());
				} else {
					LogOut.e("CameraGetDevTime", "获取ip地址失败");
				}
				return tDateTime;
			} else {
				LogOut.f("CameraGetDevTime Camera_Connect fail....");
			}
			Newstreamparser.RTS_DestroyCamera();
		} else {
			LogOut.f("CameraGetDevTime CreateCamera fail....");
		}
		return null;
	}

	/**
	 * 设置设备时间
	 *
	 * @param sDevUmid     设备UMID
	 * @param sDevUserName 用户名
	 * @param sDevPwd      密码
	 * @param tDateTime    设置的时间对象
	 */
	public long CameraSetDevTime(String sDevUmid, String sDevUserName, String sDevPwd, TDateTime tDateTime) {
		// Returns the native set result after a successful connect, and 0 after a failed create or
		// connect. A caller cannot tell 0 from the device apart from a setup failure.
		long ret = PlayerClient_RTS_CreateCameraOfCloud(vendorID(sDevUmid), sDevUmid, sDevUserName, sDevPwd, 0, 1);
		if (ret != 0) {
			LogOut.f("CameraSetDevTime CreateCamera success....");
			ret = Newstreamparser.Camera_Connect();
			if (ret > 0) {
				if (deviceGetVersionCallBack != null) {
					deviceGetVersionCallBack.onVersion(Newstreamparser.PCameraVersion);
				}
				ret = Newstreamparser.CameraSetDevTime(tDateTime);
				Newstreamparser.Camera_Stop();
				Newstreamparser.Camera_Disconnect();
				Newstreamparser.RTS_DestroyCamera();
				if (ret > 0) {
					LogOut.d("CameraSetDevTime", "设置设备时间成功");
				} else {
					LogOut.e("CameraSetDevTime", "设置设备时间失败");
				}
				return ret;
			} else {
				LogOut.f("CameraSetDevTime Camera_Connect fail....");
				Newstreamparser.RTS_DestroyCamera();
			}
		} else {
			LogOut.f("CameraSetDevTime CreateCamera fail....");
		}
		return 0;
	}

	/**
	 * 获取设备SD卡(内存)信息
	 *
	 * @param sDevUmid     设备UMID
	 * @param sDevUserName 用户名
	 * @param sDevPwd      设备的密码
	 */
	public TDevStorageInfo CameraGetDevStorage(String sDevUmid, String sDevUserName, String sDevPwd) {
		// Reads storage info over a cloud connection; null on any failure.
		long ret = PlayerClient_RTS_CreateCameraOfCloud(vendorID(sDevUmid), sDevUmid, sDevUserName, sDevPwd, 0, 1);
		if (ret != 0) {
			LogOut.f("CameraGetDevStorage CreateCamera success....");
			ret = Newstreamparser.Camera_Connect();
			if (ret > 0) {
				if (deviceGetVersionCallBack != null) {
					deviceGetVersionCallBack.onVersion(Newstreamparser.PCameraVersion);
				}
				TDevStorageInfo tDevStorageInfo = Newstreamparser.CameraGetDevStorage();
				Newstreamparser.Camera_Stop();
				Newstreamparser.Camera_Disconnect();
				Newstreamparser.RTS_DestroyCamera();
				if (tDevStorageInfo != null) {
					LogOut.d("CameraGetDevStorage", "CameraGetDevStorage:" + tDevStorageInfo.toString());
				} else {
					LogOut.e("CameraGetDevStorage", "获取ip地址失败");
				}
				return tDevStorageInfo;
			} else {
				LogOut.f("CameraGetDevStorage Camera_Connect fail....");
			}
			Newstreamparser.RTS_DestroyCamera();
		} else {
			LogOut.f("CameraGetDevStorage CreateCamera fail....");
		}
		return null;
	}

	/**
	 * 格式化存储器(SD/内存)（同步接口，每格式化一个存储器等待3秒）
	 *
	 * @param sDevUmid     设备UMID
	 * @param sDevUserName 用户名
	 * @param sDevPwd      设备的密码
	 * @param myCallback   每个存储器格式化后的结果回调，what为0表示成功
	 * @param iSerialNo    存储器索引
	 */
	public long CameraFormateStorage(String sDevUmid, String sDevUserName, String sDevPwd,
									 Handler.Callback myCallback, int... iSerialNo)
			throws InterruptedException {
		// Formats each listed index in order, calls myCallback on the calling thread, then sleeps
		// 3,000 ms. Example: indices {0, 1} take at least 6 s, each report carrying arg1 set to
		// the index and what 0 or 1. The last format result is returned. An interrupt throws
		// before the stop, disconnect and destroy steps.
		long ret = PlayerClient_RTS_CreateCameraOfCloud(vendorID(sDevUmid), sDevUmid, sDevUserName, sDevPwd, 0, 1);
		if (ret != 0) {
			LogOut.f("CameraFormateStorage CreateCamera success....");
			ret = Newstreamparser.Camera_Connect();
			if (ret > 0) {
				if (deviceGetVersionCallBack != null) {
					deviceGetVersionCallBack.onVersion(Newstreamparser.PCameraVersion);
				}
				for (int i = 0; i < iSerialNo.length; i++) {
					// A positive native result is reported as what 0; anything else as what 1.
					ret = Newstreamparser.CameraFormateStorage(iSerialNo[i]);
					Message message = new Message();
					message.arg1 = iSerialNo[i];
					if (ret > 0) {
						message.what = 0;
					} else {
						message.what = 1;
					}
					myCallback.handleMessage(message);
					Thread.sleep(3000); // 每次格式化一个存储器等待3s
				}
				Newstreamparser.Camera_Stop();
				Newstreamparser.Camera_Disconnect();
				Newstreamparser.RTS_DestroyCamera();
				return ret;
			} else {
				LogOut.f("CameraFormateStorage Camera_Connect fail....");
			}
			Newstreamparser.RTS_DestroyCamera();
		} else {
			LogOut.f("CameraFormateStorage CreateCamera fail....");
		}
		return 0;
	}

	/**
	 * 获取设备编码
	 *
	 * @param sDevUmid     设备UMID
	 * @param sDevUserName 用户名
	 * @param sDevPwd      设备的密码
	 * @param iChNo        通道号
	 */
	public TDevCodeInfo CameraGetDevCode(String sDevUmid, String sDevUserName, String sDevPwd, int iChNo) {
		// Reads the encoding for channel iChNo over a cloud connection; null on any failure.
		long ret = PlayerClient_RTS_CreateCameraOfCloud(vendorID(sDevUmid), sDevUmid, sDevUserName, sDevPwd, 0, 1);
		if (ret != 0) {
			LogOut.f("CameraGetDevCode CreateCamera success....");
			ret = Newstreamparser.Camera_Connect();
			if (ret > 0) {
				if (deviceGetVersionCallBack != null) {
					deviceGetVersionCallBack.onVersion(Newstreamparser.PCameraVersion);
				}
				TDevCodeInfo tDevCodeInfo = Newstreamparser.CameraGetDevCode(iChNo);
				if (tDevCodeInfo != null) {
					LogOut.d("CameraGetDevCode", tDevCodeInfo.toString());
				} else {
					LogOut.e("CameraGetDevCode", "获取设备编码失败");
				}
				Newstreamparser.Camera_Stop();
				Newstreamparser.Camera_Disconnect();
				Newstreamparser.RTS_DestroyCamera();
				return tDevCodeInfo;
			} else {
				LogOut.f("CameraGetDevCode Camera_Connect fail....");
			}
			Newstreamparser.RTS_DestroyCamera();
		} else {
			LogOut.f("CameraGetDevStorage CreateCamera fail....");
		}
		return null;
	}

    /**
     * Creates the camera by cloud id on channel 0, stream 1, connects, reports the version,
     * applies the IP settings, then stops, disconnects and destroys it. Returns the set result,
     * or 0 when create or connect fails.
     */
    public long CameraSetIpConfig(String sDevUmid, String sDevUserName, String sDevPwd, TDevIpInfo tmpDevIpInfo) {
        long ret = PlayerClient_RTS_CreateCameraOfCloud(vendorID(sDevUmid), sDevUmid, sDevUserName, sDevPwd, 0, 1);
        if (ret != 0) {
            LogOut.f("CameraSetIpConfig CreateCamera success....");
            ret = Newstreamparser.Camera_Connect();
            if (ret > 0) {
                if (deviceGetVersionCallBack != null) {
                    deviceGetVersionCallBack.onVersion(Newstreamparser.PCameraVersion);
                }
                ret = Newstreamparser.CameraSetIpConfig(tmpDevIpInfo);
                Newstreamparser.Camera_Stop();
                Newstreamparser.Camera_Disconnect();
                Newstreamparser.RTS_DestroyCamera();
                return ret;
            } else {
                LogOut.f("CameraSetIpConfig Camera_Connect fail....");
                Newstreamparser.RTS_DestroyCamera();
            }
        } else {
            LogOut.f("CameraSetIpConfig CreateCamera fail....");
        }
        return 0;
    }

    /**
     * The only cloud Wi-Fi setter here that requires ClientID != 0. It returns 0 without creating
     * a camera when no server client exists.
     */
    public long CameraSetWIFIConfig(String sDevUmid, String sDevUserName, String sDevPwd, TDevWifiInfor devWifiInforobj) {
        long ret = 0;

        if (ClientID != 0) {
            ret = PlayerClient_RTS_CreateCameraOfCloud(vendorID(sDevUmid), sDevUmid, sDevUserName, sDevPwd, 0, 1);
            if (ret != 0) {
                LogOut.f("CameraSetWIFIConfig CreateCamera success....");
                ret = Newstreamparser.Camera_Connect();
                if (ret > 0) {
                    if (deviceGetVersionCallBack != null) {
                        deviceGetVersionCallBack.onVersion(Newstreamparser.PCameraVersion);
                    }
                    ret = Newstreamparser.CameraSetWIFIConfig(devWifiInforobj);
                    Newstreamparser.Camera_Stop();
                    Newstreamparser.Camera_Disconnect();
                    Newstreamparser.RTS_DestroyCamera();
                    return ret;
                } else {
                    LogOut.f("CameraSetWIFIConfig Camera_Connect fail....");
                    Newstreamparser.RTS_DestroyCamera();
                }
            }
        }
        return 0;
    }

    /**
     * Creates the camera by address with an explicit vendor id, channel 0 and stream 1. It
     * disconnects and destroys without Camera_Stop; returns 0 on create or connect failure.
     */
    public long CameraSetWIFIConfig(String sDevAddr, int iDevPort, int iVendorId, String sDevUserName, String sDevPwd, TDevWifiInfor tmpDevWifiInfor) {
        long ret = 0;
        LogOut.d("CameraSetWIFIConfig", "ClientID is " + ClientID+",iVendorId"+iVendorId+",sDevAddr"+sDevAddr+"，iDevPort"+iDevPort);
        ret = PlayerClient_RTS_CreateCameraOfAddr(iVendorId, sDevAddr, iDevPort, sDevUserName, sDevPwd, 0, 1);
        if (ret != 0) {
            ret = Newstreamparser.Camera_Connect();
            if (ret > 0) {
                if (deviceGetVersionCallBack != null) {
                    deviceGetVersionCallBack.onVersion(Newstreamparser.PCameraVersion);
                }
                LogOut.d("CameraSetWIFIConfig", "CameraSetWIFIConfig CreateCamera success....sDevAddr:" + sDevAddr + ",sDevUserName:" + sDevUserName+",iDevPort:"+iDevPort);

                ret = Newstreamparser.CameraSetWIFIConfig(tmpDevWifiInfor);
                Newstreamparser.Camera_Disconnect();
                Newstreamparser.RTS_DestroyCamera();
                return ret;
            }else {
                LogOut.d("CameraSetWIFIConfig", "CameraSetWIFIConfig Camera_Connect fail...."+ret);
                Newstreamparser.RTS_DestroyCamera();
            }
        }else {
            LogOut.d("CameraSetWIFIConfig", "CameraSetWIFIConfig Camera_Create fail...."+ret);
        }
        return 0;
    }

    /**
     * Any open camera is torn down first. Then RtsCameraConnect, which would otherwise reuse an
     * existing camera, opens one for this device and leaves it open for CLTGetWifiApInfo.
     */
    public int CameraSearchWifiApEx(String sDevUmid, String sDevUserName, String sDevPwd) {
        int ret = -1;
        int iResult;
        RtsCameraDisconnect();
        iResult = RtsCameraConnect(sDevUmid, sDevUserName, sDevPwd);
        if ((iResult == 1)){
            ret = Newstreamparser.CameraSearchWifiAp();
        }
        return ret;
    }

    /**
     * On success this returns straight after the search without any teardown, so the camera stays
     * open for CLTGetWifiApInfo. A failed connect stops, disconnects and destroys.
     */
    public long CameraSearchWifiAp(String sDevUmid, String sDevUserName, String sDevPwd) {
        if (Newstreamparser != null) {
            long ret = 0;
            ret = PlayerClient_RTS_CreateCameraOfCloud(vendorID(sDevUmid), sDevUmid, sDevUserName, sDevPwd, 0, 1);
            if (ret != 0) {
                LogOut.d("CameraSearchWifiAp", "CreateCamera success....UMID:" + sDevUmid+",sDevUserName"+sDevUserName);
                ret = Newstreamparser.Camera_Connect();
                if (ret > 0) {
                    if (deviceGetVersionCallBack != null) {
                        deviceGetVersionCallBack.onVersion(Newstreamparser.PCameraVersion);
                    }
                    ret = Newstreamparser.CameraSearchWifiAp();
                    return ret;
                } else {
                    LogOut.f("CameraSearchWifiAp Camera_Connect fail....");
                    Newstreamparser.Camera_Stop();
                    Newstreamparser.Camera_Disconnect();
                    Newstreamparser.RTS_DestroyCamera();
                }
            }else {
                LogOut.f("CameraSearchWifiAp CreateCamera fail....");
            }
        }
        return 0;
    }

    /**
     * The caller's joCfgObj is passed to the native read. Returns -1 if the parser is missing, 0
     * if create fails, the connect result on connect failure, otherwise the native result.
     */
    public int CameraGetCameraParam(String DeviceNo, String sDevUserName, String sDevPwd, TCameraParam joCfgObj) {
        long ret = -1;

        if (Newstreamparser != null) {
            ret = PlayerClient_RTS_CreateCameraOfCloud(vendorID(DeviceNo), DeviceNo, sDevUserName, sDevPwd, 0, 1);
            if (ret != 0) {
                LogOut.e("CameraGetCameraParam", "CreateCamera success....");
                ret = Newstreamparser.Camera_Connect();
                if (ret > 0) {
                    if (deviceGetVersionCallBack != null) {
                        deviceGetVersionCallBack.onVersion(Newstreamparser.PCameraVersion);
                    }
                    LogOut.e("CameraGetCameraParam", "CameraConnect success....");
                    ret = Newstreamparser.Camera_GetCameraParam(joCfgObj);
                    LogOut.e("CameraGetCameraParam", "getCameraParam success....");
                    Newstreamparser.Camera_Disconnect();
                    Newstreamparser.RTS_DestroyCamera();
                } else {
                    Newstreamparser.RTS_DestroyCamera();
                }
            }
        }
        return (int) ret;
    }

    /**
     * Mirrors the cloud CameraGetCameraParam but writes mTCameraParam and returns the long result.
     */
    public long CameraSetCameraParam(String sDevUmid, String sDevUserName, String sDevPwd, TCameraParam mTCameraParam) {
        long ret = -1;
        if (Newstreamparser != null) {
            ret = PlayerClient_RTS_CreateCameraOfCloud(vendorID(sDevUmid), sDevUmid, sDevUserName, sDevPwd, 0, 1);
            if (ret != 0) {
                LogOut.d("CameraSetCameraParam", "CreateCamera success....");
                ret = Newstreamparser.Camera_Connect();
                LogOut.d("CameraSetCameraParam", "CameraConnect success....");
                if (ret > 0) {
                    if (deviceGetVersionCallBack != null) {
                        deviceGetVersionCallBack.onVersion(Newstreamparser.PCameraVersion);
                    }
                    ret = Newstreamparser.Camera_SetCameraParam(mTCameraParam);
                    LogOut.d("CameraSetCameraParam", "getCameraParam success....");
                    Newstreamparser.Camera_Disconnect();
                    Newstreamparser.RTS_DestroyCamera();
                } else {
                    Newstreamparser.RTS_DestroyCamera();
                }
            }
        }
        return ret;
    }

    /**
     * Create_Camera variant of the parameter read. When connect fails no teardown runs here, and
     * the camera stays created.
     */
    public long CameraGetCameraParam(String DeviceNo, TCameraParam joCfgObj) {
        long ret = -1;

        if (Newstreamparser != null) {
            ret = Newstreamparser.Create_Camera(DeviceNo);
            if (ret != 0) {
                LogOut.e("CreateCamera", "CreateCamera success....");
                ret = Newstreamparser.Camera_Connect();
                if (ret > 0) {
                    if (deviceGetVersionCallBack != null) {
                        deviceGetVersionCallBack.onVersion(Newstreamparser.PCameraVersion);
                    }
                    LogOut.e("CreateCamera", "CameraConnect success....");
                    ret = Newstreamparser.Camera_GetCameraParam(joCfgObj);
                    LogOut.e("CreateCamera", "getCameraParam success....");
                    Newstreamparser.Camera_Disconnect();
                    Newstreamparser.DestroyCamera();
                }
            }
        }
        return ret;
    }

    /**
     * Create_Camera variant of the parameter write; teardown runs only inside the success branch.
     */
    public int CameraSetCameraParam(String DeviceNo, TCameraParam joCfgObj) {
        long ret = -1;

        if (Newstreamparser != null) {
            ret = Newstreamparser.Create_Camera(DeviceNo);
            if (ret != 0) {
                LogOut.d("CreateCamera", "CreateCamera success....");
                ret = Newstreamparser.Camera_Connect();
                LogOut.d("CreateCamera", "CameraConnect success....");
                if (ret > 0) {
                    if (deviceGetVersionCallBack != null) {
                        deviceGetVersionCallBack.onVersion(Newstreamparser.PCameraVersion);
                    }
                    ret = Newstreamparser.Camera_SetCameraParam(joCfgObj);
                    LogOut.d("CreateCamera", "getCameraParam success....");
                    Newstreamparser.Camera_Disconnect();
                    Newstreamparser.DestroyCamera();
                }
            }
        }
        return (int) ret;
    }

    public TNewVerInfo QueryNewVerInfo(int iClientType, String sCurVerNo) {
        // Always sends an empty custom flag; returns null without a parser or client instead of
        // creating one.
        String sClientCustomFlag = "";
        TNewVerInfo tmpNewVerInfo = null;
        if ((Newstreamparser != null) && (ClientID != 0)) {
            tmpNewVerInfo = Newstreamparser.ClientGetNewVerInfo(ClientID, iClientType, sCurVerNo, sClientCustomFlag);
        }
        return tmpNewVerInfo;
    }

    public TNewVerInfo QueryNewVerInfoEx(String iAddress, int iPort, int iClientType, String sCurVerNo, String sClientCustomFlag) {
        // Creates and connects the shared client on first use. If the connect fails, the client
        // is freed and ClientID cleared, so a later call creates and connects again.
        if (ClientID == 0) {
            ClientID = Newstreamparser.CreateClient(iAddress, iPort);
            if (ClientID == 0) {
                return null;
            }
            int ret = Newstreamparser.ClientConnectServer(ClientID);
            if (ret < 0) {
                Newstreamparser.ClientCleanup(ClientID, false);
                ClientID = 0;
                return null;
            }
        }
        // An existing client is reused as is, and the address and port arguments are then ignored.
        return Newstreamparser.ClientGetNewVerInfo(ClientID, iClientType, sCurVerNo, sClientCustomFlag);
    }

    public int GetBindLoginUser( ) {
        // -8 means no parser and -9 no client, so these two are distinct from native error codes.
        if (Newstreamparser == null) {
            return -8;
        }
        if (ClientID == 0) {
            return -9;
        }
        return Newstreamparser.Client_CLTGetBindLoginUser(ClientID);
    }

    /**
     * Same -8/-9 guards as GetBindLoginUser.
     */
    public int SetBindLoginUser(int bIfBindLogin) {
        if (Newstreamparser == null) {
            return -8;
        }
        if (ClientID == 0) {
            return -9;
        }
        return Newstreamparser.Client_CLTSetBindLoginUser(ClientID, bIfBindLogin);
    }

    /**
     * Same -8/-9 guards; the device id is passed through to the native limit query.
     */
    public int GetDevLimitAddPop(String sDevId) {
        if (Newstreamparser == null) {
            return -8;
        }
        if (ClientID == 0) {
            return -9;
        }
        return Newstreamparser.Client_CLTGetDevLimitAddPop(ClientID, sDevId);
    }

    public int SetDevLimitAddPop(String sDevId, int iIfLimitAddPop) {
        if (Newstreamparser == null) {
            return -8;
        }
        if (ClientID == 0) {
            return -9;
        }
        return Newstreamparser.Client_CLTSetDevLimitAddPop(ClientID, sDevId, iIfLimitAddPop);
    }

    /**
     * Fills out_joObj with the pending file operation, waiting up to in_iTimeout, and returns its
     * data bytes; null without a parser.
     */
    public byte[] PlayerClient_SFIGetOpFileOrder(TFileOpOrder out_joObj, int in_iTimeout) {
        if (Newstreamparser == null) {
            return null;
        }
        return Newstreamparser.Client_SFIGetOpFileOrder(out_joObj, in_iTimeout);
    }

    /**
     * Replies to a read request by its request id with the file bytes and their length; -2 without
     * a parser.
     */
    public int PlayerClient_SFIReturnReadFileResp(int in_iResult, int in_iRequId, String in_sFileName, byte[] in_jbFileDataBuf, int in_iFileDataLen) {
        if (Newstreamparser == null) {
            return -2;
        }
        return Newstreamparser.Client_SFIReturnReadFileResp(in_iResult, in_iRequId, in_sFileName, in_jbFileDataBuf, in_iFileDataLen);
    }

    public int PlayerClient_SFIReturnWriteFileResp(int in_iResult, int in_iRequId, String in_sFileName) {
        if (Newstreamparser == null) {
            return -2;
        }
        return Newstreamparser.Client_SFIReturnWriteFileResp(in_iResult, in_iRequId, in_sFileName);
    }

    /**
     * Stores the RTS result in the shared ClientID. When the parser is missing it returns -2
     * without touching ClientID.
     */
    public synchronized long PlayerClient_RTS_CreateClient(String sServerAddr, int iServerPort) {
        if (Newstreamparser == null) {
            return -2;
        }
        ClientID = Newstreamparser.RTS_CreateClient(sServerAddr, iServerPort);
        return ClientID;
    }

    /**
     * -2 without a parser; otherwise the native destroy result.
     */
    public int PlayerClient_RTS_DestroyClient() {
        if (Newstreamparser == null) {
            return -2;
        }
        return Newstreamparser.RTS_DestroyClient();
    }

    public int PlayerClient_RTS_DestroyCamera() {
        if (Newstreamparser == null) {
            return -2;
        }
        return Newstreamparser.RTS_DestroyCamera();
    }

    /**
     * Returns -2, not 0, when the parser is missing. The callers here treat any nonzero result as
     * a created camera.
     */
    public long PlayerClient_RTS_CreateCameraOfAddr(int iVendorId, String sDevAddr, int iDevPort, String sDevUserName, String sDevPwd, int iChNo, int iStreamNo) {
        if (Newstreamparser == null) {
            return -2;
        }
        return Newstreamparser.RTS_CreateCameraOfAddr(iVendorId, sDevAddr, iDevPort, sDevUserName, sDevPwd, iChNo, iStreamNo);
    }

    /**
     * Returns 0 when the parser is missing, which the callers here treat as a failed create.
     */
    public long PlayerClient_RTS_CreateCameraOfCloud(int iVendorId, String sDevUmid, String sDevUserName, String sDevPwd, int iChNo, int iStreamNo) {
        if (Newstreamparser == null) {
            return 0;
        }
        return Newstreamparser.RTS_CreateCameraOfCloud(iVendorId, sDevUmid, sDevUserName, sDevPwd, iChNo, iStreamNo);
    }

    /**
     * A nonzero result is a message-list handle. Count it with Client_SMLQueryMsgNum, rewind with
     * Client_SMLMoveFirstMsg, read with Client_SMLGetNextMsg and free with
     * Client_SMLRelSysMsgList.
     */
    public long Client_SMLQuerySysMsgList(String sCustomFlag) {
        if (Newstreamparser == null) {
            return 0;
        }
        return Newstreamparser.Parser_SMLQuerySysMsgList(sCustomFlag);
    }

    public int Client_SMLRelSysMsgList(long iSysMsgList) {
        if (Newstreamparser == null) {
            return 0;
        }
        // Frees the list behind the handle; 0 without a parser.
        return Newstreamparser.Parser_SMLRelSysMsgList(iSysMsgList);
    }

    public int Client_SMLQueryMsgNum(long iSysMsgList) {
        if (Newstreamparser == null) {
            return 0;
        }
        // Counts the messages in the list handle; 0 without a parser.
        return Newstreamparser.Parser_SMLQueryMsgNum(iSysMsgList);
    }

    //移动链表标题到首项
    public int Client_SMLMoveFirstMsg(long iSysMsgList) {
        if (Newstreamparser == null) {
            return 0;
        }
        return Newstreamparser.Parser_SMLMoveFirstMsg(iSysMsgList);
    }

    public TSystemMsg Client_SMLGetNextMsg(long iSysMsgList) {
        if (Newstreamparser == null) {
            return null;
        }
        // Returns null without a parser; each call advances through the list.
        return Newstreamparser.Parser_SMLGetNextMsg(iSysMsgList);
    }

    public long Client_DLQueryVideodemoList(String Address, int Port, TDemoSrvInfo tDemoSrvInfo, int iLangKind, String sCustomFlag) {

        // An existing client leads straight to the query; the parser query takes no ClientID. With
        // no client one is created from the passed address, and -1 means create or connect failed.
        if (ClientID != 0) {
            if (Newstreamparser == null) {
                return 0;
            }
            return Newstreamparser.Parser_DLQueryVideodemoList(tDemoSrvInfo, iLangKind, sCustomFlag);

        } else {
            ClientID = Newstreamparser.CreateClient(Address, Port);

            if (ClientID == 0)
                return -1;

            long ret;
            ret = Newstreamparser.ClientConnectServer(ClientID);
            if (ret < 0) {
                // A failed connect frees the new client and resets ClientID, so the next call
                // creates again.
                Newstreamparser.ClientCleanup(ClientID, false);
                ClientID = 0;
                return -1;
            }

            ret = Newstreamparser.Parser_DLQueryVideodemoList(tDemoSrvInfo, iLangKind, sCustomFlag);
            return ret;
        }
    }

    public int Client_DLReleaseList(long iDemoList) {
        if (Newstreamparser == null) {
            return 0;
        }
        // Frees the demo list; the handle must not be read afterwards.
        return Newstreamparser.Parser_DLReleaseList(iDemoList);
    }

    //移动链表标题到首项
    public int Client_DLMoveFirstDev(long iDemoList) {
        if (Newstreamparser == null) {
            return 0;
        }
        // Rewinds the demo list so Client_DLGetNextDev starts at its first entry.
        return Newstreamparser.Parser_DLMoveFirstDev(iDemoList);
    }

    public TDemoDevInfo Client_DLGetNextDev(long iDemoList) {
        if (Newstreamparser == null) {
            return null;
        }
        // Returns null without a parser; otherwise the next demo device in the list.
        return Newstreamparser.Parser_DLGetNextDev(iDemoList);

    }

    public int QueryP2pServerConnState() {
        if (Newstreamparser == null) {
            return 0;
        }
        // Returns 0 without a parser, otherwise the native P2P server state.
        return Newstreamparser.QueryP2pServerConnState();
    }

    public String CLTGetLogData(int timeOut) {
        if (Newstreamparser == null) {
            return "";
        }
        // Waits up to timeOut for native log text; "" without a parser.
        return Newstreamparser.CLTGetLogData(timeOut);
    }

    public int CLTInitClientEnv() {
        if (Newstreamparser == null) {
            return -1;
        }
        if (!UmProtocol.saveModeisRun) {

        }
        // Returns -1 only when the parser is missing; otherwise the native init result.
        return Newstreamparser.CLTInitClientEnv();
    }

    public int CLTStartClient(String server, int port) {

        // Address and Port are stored before the parser check, so a later LoginEx uses them even
        // if this call returns -1.
        Address = server;
        Port = port;
        if (Newstreamparser == null) {
            return -1;
        }
        return Newstreamparser.CLTStartClient(server, port);
    }

    public int CLTUninitClientEnv() {
        if (Newstreamparser == null) {
            return -1;
        }
        // Sets saveModeisRun to true before the native uninit. CLTStopClient relies on this call
        // coming after its own reset to false.
        UmProtocol.saveModeisRun = true;
        return Newstreamparser.CLTUninitClientEnv();
    }

    public int CLTSetNetState(int state) {
        if (Newstreamparser == null) {
            return 0;
        }
        // 0 without a parser; otherwise the native result for the given network state.
        return Newstreamparser.CLTSetNetState(state);
    }

    // 16-character ids and ids starting with "xm" in any mixed case belong to the HZXM vendor
    int vendorID(String umid) {
        // Throws for a null id. It also throws for an id shorter than 2 characters that is not 16
        // long, since substring(0, 2) needs two characters. Example: a 20-character id starting
        // "Xm" gives HZXM, one starting "XM" gives UMSP, and a 16-character id gives HZXM whatever
        // it starts with.
        if (umid.length() == 16) {
            return Constants.NPC_D_MON_VENDOR_ID_HZXM;
        }
        if (umid.substring(0, 2).contains("xm") || umid.substring(0, 2).contains("Xm") || umid.substring(0, 2).contains("xM")) {
            return Constants.NPC_D_MON_VENDOR_ID_HZXM;
        }
        return Constants.NPC_D_MON_VENDOR_ID_UMSP;

    }

    //*******************************幼儿园用到的API******************************//
    public long preSchoolGetFoodList() {
        // Returns a food-list handle for the current client. Rewind with
        // preSchoolGetFoodListMoveFirst, read with preSchoolGetFoodListNext and free with
        // preSchoolGetFoodListRelease.
        return Newstreamparser.preSchoolGetFoodList(ClientID);
    }

    public int preSchoolGetFoodListMoveFirst(long listHandle) {
        return Newstreamparser.preSchoolGetFoodListMoveFirst(listHandle);
    }

    public TFoodInfo preSchoolGetFoodListNext(long listHandle) {
        // A new TFoodInfo is passed for each call, so every returned entry is a separate object.
        return Newstreamparser.preSchoolGetFoodListNext(listHandle, new TFoodInfo());
    }

    public int preSchoolGetFoodListRelease(long listHandle) {
        return Newstreamparser.preSchoolGetFoodListRelease(listHandle);
    }

    public long preSchoolGetCurriculumTable() {
        // Curriculum list handle, used in the same rewind, read and release order as the food
        // list.
        return Newstreamparser.preSchoolGetCurriculumTable(ClientID);
    }

    public int preSchoolGetCurriculumMoveFirst(long listHandle) {
        return Newstreamparser.preSchoolGetCurriculumMoveFirst(listHandle);
    }

    public TCurriculumInfo preSchoolGetCurriculumNext(long listHandle) {
        // A new TCurriculumInfo is passed for each read.
        return Newstreamparser.preSchoolGetCurriculumNext(listHandle, new TCurriculumInfo());
    }

    public int preSchoolGetCurriculumRelease(long listHandle) {
        return Newstreamparser.preSchoolGetCurriculumRelease(listHandle);
    }

    public boolean checkServerState() {
        // Asks the parser about the server state for the current ClientID and returns its boolean
        // result.
        return Newstreamparser.checkServerState(ClientID);
    }

    public TBabyInfo preSchoolGetBabyInfo() {
        // Passes a new TBabyInfo with the current ClientID and returns the native result.
        return Newstreamparser.preSchoolGetBabyInfo(ClientID, new TBabyInfo());
    }

    public int SetCharset(int in_iCharset) {
        // Always returns 0. The native result is discarded and any exception is printed and
        // swallowed.
        try {
            Newstreamparser.Client_SetCharset(in_iCharset);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Works on a local parser that shadows the field, so the camera held by Newstreamparser is
     * left untouched. Destroy runs even after a failed create; the version callback reports the
     * local parser's version.
     */
    public int CameraGetAlarmMotion(String DeviceNo, TAlarmMotionDetect alarmMoveObj) {
        long ret = -1;
        try {
            UmProtocol Newstreamparser = new UmProtocol();
            ret = Newstreamparser.Create_Camera(DeviceNo);
            if (ret != 0) {
                Log.e("CreateCamera", "CreateCamera success....");
                ret = Newstreamparser.Camera_Connect();
                if (ret > 0) {
                    if (deviceGetVersionCallBack != null) {
                        deviceGetVersionCallBack.onVersion(Newstreamparser.PCameraVersion);
                    }

                    Log.e("Camera_Connect", "Camera_Connect success....");
                    ret = Newstreamparser.Camera_GetAlarmMotion(alarmMoveObj);
                    Newstreamparser.Camera_Disconnect();
                }
            }
            Newstreamparser.DestroyCamera();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return (int) ret;
    }
/**
 * Uses a local parser like CameraGetAlarmMotion. The channel is taken from the node info parsed
 * out of deviceid unless that yields both an empty address and an empty device id; only then is
 * chnid used.
 */
public int CameraGetAlarmMotionEx(String deviceid,int chnid,TAlarmMotionDetect joCfgObj){
    	long ret = -1;
    	try {
        	UmProtocol streamparser = new UmProtocol();
        	ret = streamparser.Create_Camera(deviceid);
        	if(ret !=0){	
    			Log.e("CreateCamera","CreateCamera success....");    			
    			ret = streamparser.Camera_Connect();  			
    			if(ret >0){
    				if(deviceGetVersionCallBack!=null){
    					deviceGetVersionCallBack.onVersion(streamparser.PCameraVersion);
    				}
    				Log.e("Camera_Connect","Camera_Connect success....");
    				TDevNodeInfor devInf = TDevNodeInfor.changeToTDevNodeInfor(deviceid,2);
    				if(TextUtils.isEmpty(devInf.pAddress) && TextUtils.isEmpty(devInf.pDevId))
    			    	ret = streamparser.CameraGetAlarmMotionEx(chnid,joCfgObj);
    				else
    					ret = streamparser.CameraGetAlarmMotionEx(devInf.iChNo,joCfgObj);
    				streamparser.Camera_Disconnect();	
    			}
        	}
        	streamparser.DestroyCamera();
		} catch (Exception e) {
			e.printStackTrace();
		}
    	return (int)ret;
    }
	 /**
	  * Cloud connect on channel 0, stream 1. Returns the channel count, the failed connect code,
	  * or 0 when create fails. RTS_DestroyCamera runs on every path after the create attempt.
	  */
	 public int CameraGetDevChNum(String devID,String userName,String userPwd) {
	    	long ret = -1;
	    	try {
	    		if (Newstreamparser == null) { 
	    			Newstreamparser = new UmProtocol();
	    		}	    		
	    		ret = Newstreamparser.RTS_CreateCameraOfCloud(vendorID(devID), devID, userName, userPwd, 0, 1);
	        	if(ret !=0){	
	    			Log.e("CreateCamera","CreateCamera success....");    			
	    			ret = Newstreamparser.Camera_Connect();
	    			if(ret >0){
	    				if(deviceGetVersionCallBack!=null){
	    					deviceGetVersionCallBack.onVersion(Newstreamparser.PCameraVersion);
	    				}
	    				Log.e("Camera_Connect","Camera_Connect success....");	    					    			 
	    				ret = Newstreamparser.CameraGetDevChNum();
		    			Newstreamparser.Camera_Disconnect();	
	    			}else{
	    				Log.e("Camera_Connect","Camera_Connect failed...."+ret);
	    			}
	        	}	        	
	        	Newstreamparser.RTS_DestroyCamera();	        	
			} catch (Exception e) {
				e.printStackTrace();
			}
	    	return (int)ret;
	    }
	    
	    /**
	     * Stop, disconnect and destroy run only inside the success branch. Returns the channel
	     * count, or the create or connect result when one of them fails.
	     */
	    public int CameraGetDevChNum(String DeviceNo){
	    	long ret = -1;
	    	try {
	    		if (Newstreamparser == null) { 
	    			Newstreamparser = new UmProtocol();
	    		}
	    		
	        	ret = Newstreamparser.Create_Camera(DeviceNo);
	        	if(ret !=0){	
	    			Log.e("CreateCamera","CreateCamera success....");    			
	    			ret = Newstreamparser.Camera_Connect();
	    			if(ret >0){
	    				if(deviceGetVersionCallBack!=null){
	    					deviceGetVersionCallBack.onVersion(Newstreamparser.PCameraVersion);
	    				}
	    				Log.e("Camera_Connect","Camera_Connect success....");	    					    			 
	    				ret = Newstreamparser.CameraGetDevChNum();	  
	    				Newstreamparser.Camera_Stop();
	    				Newstreamparser.Camera_Disconnect();
	    				Newstreamparser.DestroyCamera();
	    			}else{
	    				Log.e("Camera_Connect","Camera_Connect failed...."+ret);
	    			}
	        	}
    			
			} catch (Exception e) {
				e.printStackTrace();
			}
	    	return (int)ret;
	    }
	    //通过CameraConnect获取通道数目
	    public int CameraGetDevChNumEx(String DeviceNo){
	    	int iRet = -1;
	    	try {
	    		iRet = CameraConnect(DeviceNo); 
		    	if(iRet == 1){
					Log.e("Camera_Connect","Camera_Connect success....");
					iRet = Newstreamparser.CameraGetDevChNum();
		    	}   		        	
			} catch (Exception e) {
				e.printStackTrace();
			}
	    	return iRet;
	    }	    
	    //获取当前设备通道数目;
	    public int CameraGetDevChNum(int iVendorId,String address,int port,String userName,String userPwd){
	    	long ret = -1;
	    	try {
	    		if (Newstreamparser == null) { 
	    			Newstreamparser = new UmProtocol();
	    		}	    		
	    		ret = Newstreamparser.RTS_CreateCameraOfAddr(iVendorId, address, port, userName, userPwd, 0, 1);
	        	if(ret !=0){	
	    			Log.e("CreateCamera","CreateCamera success....");    			
	    			ret = Newstreamparser.Camera_Connect();
	    			if(ret >0){
	    				if(deviceGetVersionCallBack!=null){
	    					deviceGetVersionCallBack.onVersion(Newstreamparser.PCameraVersion);
	    				}
	    				Log.e("Camera_Connect","Camera_Connect success....");	    					    			 
	    				ret = Newstreamparser.CameraGetDevChNum();	  
	    				Newstreamparser.Camera_Stop();
	    				Newstreamparser.Camera_Disconnect();
	    			}else{
	    				Log.e("Camera_Connect","Camera_Connect failed...."+ret);
	    			}
	        	}	        	
	        	Newstreamparser.RTS_DestroyCamera();	        	
			} catch (Exception e) {
				e.printStackTrace();
			}
	    	return (int)ret;
	    }
	    //设置移动侦测
	    public int CameraSetAlarmMotion(String DeviceNo , TAlarmMotionDetect jSet){
	    	long ret = -1;
	    	try {
	        	UmProtocol streamparser = new UmProtocol();
	        	ret = streamparser.Create_Camera(DeviceNo);
	        	if(ret !=0){	
	    			Log.e("CreateCamera","CreateCamera success....");    			
	    			ret = streamparser.Camera_Connect();  			
	    			if(ret >0){
	    				if(deviceGetVersionCallBack!=null){
	    					deviceGetVersionCallBack.onVersion(streamparser.PCameraVersion);
	    				}
	    				Log.e("Camera_Connect","Camera_Connect success....");
	    				ret = streamparser.Camera_SetAlarmMotion(jSet); 	
	    				streamparser.Camera_Disconnect();	
	    			}
	        	}	    			
	        	streamparser.DestroyCamera();	        	
			} catch (Exception e) {
				e.printStackTrace();
			}
	    	return (int)ret;
	    }
	    
	    /**
	     * Shares its pattern with the Kl* methods below: Disconnect runs only on the success path,
	     * DestroyCamera also after a failed connect, and the int result follows the same -1 / 0 /
	     * connect-code / call-result order.
	     */
	    public int KlGetPowerState(String DeviceNo){ 
	    	long RetCode = -1;
	    	try {
		    	if (Newstreamparser == null) { 
		    		Newstreamparser = new UmProtocol();
		    	}
		    	RetCode = Newstreamparser.Create_Camera(DeviceNo);
		    	if(RetCode !=0){	
					Log.e("CreateCamera","CreateCamera success....");    			
					RetCode = Newstreamparser.Camera_Connect();   		
					if(RetCode >0){
						if(deviceGetVersionCallBack!=null){
							deviceGetVersionCallBack.onVersion(Newstreamparser.PCameraVersion);
						}
						Log.e("Camera_Connect","Camera_Connect success....");
						RetCode = Newstreamparser.KlGetPowerState();
						Newstreamparser.Camera_Disconnect();
						Newstreamparser.DestroyCamera();
					} else {
						Newstreamparser.DestroyCamera();
					}
		    	}
	    	} catch (Exception e) {
				e.printStackTrace();
			}
	    	return (int)RetCode; 
	    }
	    
	    /**
	     * Same Kl pattern as KlGetPowerState, sending the power-off command.
	     */
	    public int KlPowerOff(String DeviceNo){ 
	    	long RetCode = -1;
	    	try {
		    	if (Newstreamparser == null) { 
		    		Newstreamparser = new UmProtocol();
		    	}
		    	RetCode = Newstreamparser.Create_Camera(DeviceNo);
		    	if(RetCode !=0){	
					Log.e("CreateCamera","CreateCamera success....");    			
					RetCode = Newstreamparser.Camera_Connect();   		
					if(RetCode >0){
						if(deviceGetVersionCallBack!=null){
							deviceGetVersionCallBack.onVersion(Newstreamparser.PCameraVersion);
						}
						Log.e("Camera_Connect","Camera_Connect success....");
						RetCode = Newstreamparser.KlPowerOff();
						Newstreamparser.Camera_Disconnect();
						Newstreamparser.DestroyCamera();
					} else {
						Newstreamparser.DestroyCamera();
					}
		    	}
			} catch (Exception e) {
				e.printStackTrace();
			}
	    	return (int)RetCode; 
	    }
	    /**
	     * Same Kl pattern, sending the power-on command.
	     */
	    public int KlPowerOn(String DeviceNo){ 
	    	long RetCode = -1;
	    	try {
		    	if (Newstreamparser == null) { 
		    		Newstreamparser = new UmProtocol();
		    	}
		    	RetCode = Newstreamparser.Create_Camera(DeviceNo);
		    	if(RetCode !=0){	
					Log.e("CreateCamera","CreateCamera success....");    			
					RetCode = Newstreamparser.Camera_Connect();   		
					if(RetCode >0){
						if(deviceGetVersionCallBack!=null){
							deviceGetVersionCallBack.onVersion(Newstreamparser.PCameraVersion);
						}
						Log.e("Camera_Connect","Camera_Connect success....");
						RetCode = Newstreamparser.KlPowerOn();
						Newstreamparser.Camera_Disconnect();
						Newstreamparser.DestroyCamera();
					} else {
						Newstreamparser.DestroyCamera();
					}
		    	}
			} catch (Exception e) {
				e.printStackTrace();
			}
	    	return (int)RetCode; 
	    }
	    
	    /**
	     * Same Kl pattern, returning the native battery state as an int.
	     */
	    public int KlGetBatteryState(String DeviceNo){ 
	    	long RetCode = -1;
	    	try {
		    	if (Newstreamparser == null) { 
		    		Newstreamparser = new UmProtocol();
		    	}
		    	RetCode = Newstreamparser.Create_Camera(DeviceNo);
		    	if(RetCode !=0){	
					Log.e("CreateCamera","CreateCamera success....");    			
					RetCode = Newstreamparser.Camera_Connect();   		
					if(RetCode >0){
						if(deviceGetVersionCallBack!=null){
							deviceGetVersionCallBack.onVersion(Newstreamparser.PCameraVersion);
						}
						Log.e("Camera_Connect","Camera_Connect success....");
						RetCode = Newstreamparser.KlGetBatteryState();
						Newstreamparser.Camera_Disconnect();
						Newstreamparser.DestroyCamera();
					} else {
						Newstreamparser.DestroyCamera();
					}
		    	}
			} catch (Exception e) {
				e.printStackTrace();
			}
	    	return (int)RetCode; 
	    }
	    
	    /**
	     * Same Kl pattern, returning the work state reported by the device.
	     */
	    public int KlGetWorkState(String DeviceNo){ 
	    	long RetCode = -1;
	    	try {
		    	if (Newstreamparser == null) { 
		    		Newstreamparser = new UmProtocol();
		    	}
		    	RetCode = Newstreamparser.Create_Camera(DeviceNo);
		    	if(RetCode !=0){	
					Log.e("CreateCamera","CreateCamera success....");    			
					RetCode = Newstreamparser.Camera_Connect();   		
					if(RetCode >0){
						if(deviceGetVersionCallBack!=null){
							deviceGetVersionCallBack.onVersion(Newstreamparser.PCameraVersion);
						}
						Log.e("Camera_Connect","Camera_Connect success....");
						RetCode = Newstreamparser.KlGetWorkState();
						Newstreamparser.Camera_Disconnect();
						Newstreamparser.DestroyCamera();
					} else {
						Newstreamparser.DestroyCamera();
					}
		    	}
			} catch (Exception e) {
				e.printStackTrace();
			}
	    	return (int)RetCode; 
	    }
	    
	    /**
	     * Passes workMode unchanged; same connect and teardown shape as the other Kl methods.
	     */
	    public int KlSetWorkState(String DeviceNo,int workMode){ 
	    	long RetCode = -1;
	    	try {
		    	if (Newstreamparser == null) { 
		    		Newstreamparser = new UmProtocol();
		    	}
		    	RetCode = Newstreamparser.Create_Camera(DeviceNo);
		    	if(RetCode !=0){	
					Log.e("CreateCamera","CreateCamera success....");    			
					RetCode = Newstreamparser.Camera_Connect();   		
					if(RetCode >0){
						if(deviceGetVersionCallBack!=null){
							deviceGetVersionCallBack.onVersion(Newstreamparser.PCameraVersion);
						}
						Log.e("Camera_Connect","Camera_Connect success....");
						RetCode = Newstreamparser.KlSetWorkState(workMode);
						Newstreamparser.Camera_Disconnect();
						Newstreamparser.DestroyCamera();
					} else {
						Newstreamparser.DestroyCamera();
					}
		    	}
			} catch (Exception e) {
				e.printStackTrace();
			}
	    	return (int)RetCode; 
	    }
	    
	    /**
	     * Sends the given time over a fresh Create_Camera connection; KlSetCleanPlan sends the
	     * time the same way before its plan.
	     */
	    public int KlSyncTime(String DeviceNo,TDateTime dateTime){ 
	    	long RetCode = -1;
	    	try {
		    	if (Newstreamparser == null) { 
		    		Newstreamparser = new UmProtocol();
		    	}
		    	RetCode = Newstreamparser.Create_Camera(DeviceNo);
		    	if(RetCode !=0){	
					Log.e("CreateCamera","CreateCamera success....");    			
					RetCode = Newstreamparser.Camera_Connect();   		
					if(RetCode >0){
						if(deviceGetVersionCallBack!=null){
							deviceGetVersionCallBack.onVersion(Newstreamparser.PCameraVersion);
						}
						Log.e("Camera_Connect","Camera_Connect success....");
						RetCode = Newstreamparser.KlSyncTime(dateTime);
						Newstreamparser.Camera_Disconnect();
						Newstreamparser.DestroyCamera();
					} else {
						Newstreamparser.DestroyCamera();
					}
		    	}
			} catch (Exception e) {
				e.printStackTrace();
			}
	    	return (int)RetCode; 
	    }
	    
	    /**
	     * Passes the direction value unchanged; same Kl pattern.
	     */
	    public int KlControlDirection(String DeviceNo,int KlControlDirection){ 
	    	long RetCode = -1;
	    	try {
		    	if (Newstreamparser == null) { 
		    		Newstreamparser = new UmProtocol();
		    	}
		    	RetCode = Newstreamparser.Create_Camera(DeviceNo);
		    	if(RetCode !=0){	
					Log.e("CreateCamera","CreateCamera success....");    			
					RetCode = Newstreamparser.Camera_Connect();   		
					if(RetCode >0){
						if(deviceGetVersionCallBack!=null){
							deviceGetVersionCallBack.onVersion(Newstreamparser.PCameraVersion);
						}
						Log.e("Camera_Connect","Camera_Connect success....");
						RetCode = Newstreamparser.KlControlDirection(KlControlDirection);
						Newstreamparser.Camera_Disconnect();
						Newstreamparser.DestroyCamera();
					} else {
						Newstreamparser.DestroyCamera();
					}
		    	}
			} catch (Exception e) {
				e.printStackTrace();
			}
	    	return (int)RetCode; 
	    }
	    
	    /**
	     * Returns the plan array only from the success branch. On create or connect failure it
	     * reaches the DestroyCamera below and returns null, as it also does after an exception.
	     */
	    public TDCleanPlanInfo[] KlGetCleanPlan(String DeviceNo){ 
	    	long RetCode = -1;
	    	try {
		    	if (Newstreamparser == null) { 
		    		Newstreamparser = new UmProtocol();
		    	}
		    	RetCode = Newstreamparser.Create_Camera(DeviceNo);
		    	if(RetCode !=0){	
					Log.e("CreateCamera","CreateCamera success....");    			
					RetCode = Newstreamparser.Camera_Connect();   		
					if(RetCode >0){
						if(deviceGetVersionCallBack!=null){
							deviceGetVersionCallBack.onVersion(Newstreamparser.PCameraVersion);
						}
						Log.e("Camera_Connect","Camera_Connect success....");
						TDCleanPlanInfo retInfos[] =  Newstreamparser.KlGetCleanPlan();
						Newstreamparser.Camera_Disconnect();
						Newstreamparser.DestroyCamera();
						return retInfos;
					}
		    	}
		    	Newstreamparser.DestroyCamera();
			} catch (Exception e) {
				e.printStackTrace();
			}
	    	return null; 
	    }
	    
	    public int KlSetCleanPlan(String DeviceNo,TDCleanPlanInfo colorProPlanInfosArray[],TDateTime dateTime,boolean timeModel){ 
	    	long RetCode = -1;
	    	try {
		    	if (Newstreamparser == null) { 
		    		Newstreamparser = new UmProtocol();
		    	}
		    	RetCode = Newstreamparser.Create_Camera(DeviceNo);
		    	if(RetCode !=0){	
					Log.e("CreateCamera","CreateCamera success....");    			
					RetCode = Newstreamparser.Camera_Connect();   		
					if(RetCode >0){
						if(deviceGetVersionCallBack!=null){
							deviceGetVersionCallBack.onVersion(Newstreamparser.PCameraVersion);
						}
						Log.e("Camera_Connect","Camera_Connect success....");
						// The time is sent before the plan and its result is ignored; only the
						// plan result is returned.
						Newstreamparser.KlSyncTime(dateTime);
						RetCode = Newstreamparser.KlSetCleanPlan(colorProPlanInfosArray,timeModel);						
						Newstreamparser.Camera_Disconnect();
					}
		    	}		    	
		    	// Runs once creation was attempted, whatever the connect result; the success
		    	// branch above only disconnects.
		    	Newstreamparser.DestroyCamera();
			} catch (Exception e) {
				e.printStackTrace();
			}
	    	return (int)RetCode; 
	    }
	    
	    public String KlGetApPassword(String DeviceNo){ 
	    	long RetCode = -1;
	    	try {
		    	if (Newstreamparser == null) { 
		    		Newstreamparser = new UmProtocol();
		    	}
		    	RetCode = Newstreamparser.Create_Camera(DeviceNo);
		    	// Each failure returns null at once: create 0 returns without teardown, and a
		    	// non-positive connect destroys first.
		    	if(RetCode ==0){	
					return null;
		    	}
		    	
				Log.e("CreateCamera","CreateCamera success....");    			
				RetCode = Newstreamparser.Camera_Connect();   		
				if(RetCode <=0){
					Newstreamparser.DestroyCamera();
					return null;
				}
				if(deviceGetVersionCallBack!=null){
					deviceGetVersionCallBack.onVersion(Newstreamparser.PCameraVersion);
				}
				Log.e("Camera_Connect","Camera_Connect success....");
				String ret =  Newstreamparser.KlGetApPassword();
				Newstreamparser.Camera_Disconnect();
				Newstreamparser.DestroyCamera();
				
				return ret;		    
			} catch (Exception e) {
				e.printStackTrace();
			}
	    	return null; 
	    }
	    
	    /**
	     * Returns the set result, the connect code on connect failure, or 0 when create fails.
	     */
	    public int KlSetApPassword(String DeviceNo,String pPassword){ 
	    	long RetCode = -1;
	    	try {
		    	if (Newstreamparser == null) { 
		    		Newstreamparser = new UmProtocol();
		    	}
		    	RetCode = Newstreamparser.Create_Camera(DeviceNo);
		    	if(RetCode !=0){	
					Log.e("CreateCamera","CreateCamera success....");    			
					RetCode = Newstreamparser.Camera_Connect();   		
					if(RetCode >0){
						if(deviceGetVersionCallBack!=null){
							deviceGetVersionCallBack.onVersion(Newstreamparser.PCameraVersion);
						}
						Log.e("Camera_Connect","Camera_Connect success....");
						RetCode = Newstreamparser.KlSetApPassword(pPassword);
						Newstreamparser.Camera_Disconnect();
						Newstreamparser.DestroyCamera();
					}
					Newstreamparser.DestroyCamera();
		    	}		    	
			} catch (Exception e) {
				e.printStackTrace();
			}
	    	return (int)RetCode; 
	    }
	    
	    public int YXSmartWifiConfig(String ssid ,String password){
	    	if (Newstreamparser == null) { 
	    		Newstreamparser = new UmProtocol();
	    	}
	    	// Needs no camera or server client, only a parser, which it creates if missing.
	    	return Newstreamparser.YXSmartWifiConfig(ssid,password);
	    }
	    
	    //自定义协议
	    public byte[] CallCustomFunc(String DeviceNo,int commandId,byte []input){
	    	long ret = -1 ;
	    	byte[] byteRet =null;
	    	try {
	    		if (Newstreamparser == null) { 
	    			Newstreamparser = new UmProtocol();
	    		}
	        	ret = Newstreamparser.Create_Camera(DeviceNo);
	        	if(ret !=0){	
	    			Log.e("CreateCamera","CreateCamera success....");    			
	    			ret = Newstreamparser.Camera_Connect();
	    			if(ret >0){
	    				if(deviceGetVersionCallBack!=null){
	    					deviceGetVersionCallBack.onVersion(Newstreamparser.PCameraVersion);
	    				}
	    				Log.e("Camera_Connect","Camera_Connect success....");	    					    			  
	    				byteRet = Newstreamparser.CallCustomFunc(commandId,input);			    				
	    			}
	    			Newstreamparser.Camera_Disconnect();
	        	}
	        	
			} catch (Exception e) {
				e.printStackTrace();
			}
	    	Newstreamparser.Camera_Stop();
			Newstreamparser.Camera_Disconnect();
			Newstreamparser.DestroyCamera();
	    	return byteRet;
	    }
	    
	    /**
	     * Cloud variant on channel 0, stream 1. RTS_DestroyCamera sits after the try block and
	     * always runs; null when create or connect fails.
	     */
	    public byte[] CallCustomFunc(String devID,String userName,String userPwd,int commandId,byte []input){
	    	long ret = -1 ;
	    	byte[] byteRet =null;
	    	try {
	    		if (Newstreamparser == null) { 
	    			Newstreamparser = new UmProtocol();
	    		}	        	
	    		ret = PlayerClient_RTS_CreateCameraOfCloud(vendorID(devID), devID, userName, userPwd, 0, 1);
	        	if(ret !=0){	
	    			Log.e("CreateCamera","CreateCamera success....");    			
	    			ret = Newstreamparser.Camera_Connect();
	    			if(ret >0){
	    				if(deviceGetVersionCallBack!=null){
	    					deviceGetVersionCallBack.onVersion(Newstreamparser.PCameraVersion);
	    				}
	    				Log.e("Camera_Connect","Camera_Connect success....");	    					    			  
	    				byteRet = Newstreamparser.CallCustomFunc(commandId,input);			    				
	    			}
	    			Newstreamparser.Camera_Disconnect();
	        	}	    
			} catch (Exception e) {
				e.printStackTrace();
			}
	    	Newstreamparser.RTS_DestroyCamera();
	    	return byteRet;
	    }
	   /**
	    * Same flow as the cloud variant, except the camera is created by address.
	    */
	   public byte[] CallCustomFunc(int vendorId,String devaddr,int devport,String userName, String userPwd,int commandId, byte[] input) {
	    	long ret = -1 ;
	    	byte[] byteRet =null;
	    	try {
	    		if (Newstreamparser == null) { 
	    			Newstreamparser = new UmProtocol();
	    		}
	    		ret = PlayerClient_RTS_CreateCameraOfAddr(vendorId, devaddr, devport, userName, userPwd, 0, 1);
	        	if(ret !=0){	
	    			Log.e("CreateCamera","CreateCamera success....");    			
	    			ret = Newstreamparser.Camera_Connect();
	    			if(ret >0){
	    				if(deviceGetVersionCallBack!=null){
	    					deviceGetVersionCallBack.onVersion(Newstreamparser.PCameraVersion);
	    				}
	    				Log.e("Camera_Connect","Camera_Connect success....");	    					    			  
	    				byteRet = Newstreamparser.CallCustomFunc(commandId,input);			    				
	    			}
	    			Newstreamparser.Camera_Disconnect();
	        	}	    
			} catch (Exception e) {
				e.printStackTrace();
			}
	    	Newstreamparser.RTS_DestroyCamera();
	    	return byteRet;
	    }	    
	    /**
	     * Logs the input as text before anything else. Returns 0 when create fails, the connect
	     * code when connect fails, otherwise the native result. Teardown after the try runs on
	     * every path.
	     */
	    public int CallCustomFuncEx(String DeviceNo,int commandId,byte []input){
	    	Log.i("custom", new String(input));
	    	long ret = -1 ;
	    	try {
	    		if (Newstreamparser == null) { 
	    			Newstreamparser = new UmProtocol();
	    		}
	        	ret = Newstreamparser.Create_Camera(DeviceNo);
	        	if(ret !=0){	
	    			Log.e("CreateCamera","CreateCamera success....");    			
	    			ret = Newstreamparser.Camera_Connect();
	    			if(ret >0){
	    				if(deviceGetVersionCallBack!=null){
	    					deviceGetVersionCallBack.onVersion(Newstreamparser.PCameraVersion);
	    				}
	    				Log.e("Camera_Connect","Camera_Connect success....");	    					    			  
	    				ret = Newstreamparser.CallCustomFuncEx(commandId,input);	    				
	    			}
	        	}	        	
			} catch (Exception e) {
				e.printStackTrace();
			}
	        Newstreamparser.Camera_Stop();
			Newstreamparser.Camera_Disconnect();
			Newstreamparser.DestroyCamera();
	    	return (int)ret;
	    }

	/**
	 * The transport every JSON custom-function wrapper uses. DeviceNo is the wrappers' conn_parm,
	 * passed straight to Create_Camera. Each call opens and closes its own camera. Any failure
	 * before a native reply gives a DevResponse with ret -1.
	 */
	public DevResponse CallCustomFuncExEx(String DeviceNo, int command, byte[] inputData) {
		Log.i("custom", new String(inputData));
		DevResponse mCFResponse = null;
		long ret = -1;
		try {
			if (Newstreamparser == null) {
				Newstreamparser = new UmProtocol();
			}
			ret = Newstreamparser.Create_Camera(DeviceNo);
			if (ret != 0) {
				Log.e("CreateCamera", "CreateCamera success....");
				
				ret = Newstreamparser.Camera_Connect();
				if (ret > 0) {
					if(deviceGetVersionCallBack != null){
						deviceGetVersionCallBack.onVersion(Newstreamparser.PCameraVersion);
				    }
					Log.e("Camera_Connect", "Camera_Connect success....");
					mCFResponse = Newstreamparser.CallCustomFuncExEx(command, inputData);
					// If the native call returns null, this log throws; the catch swallows it, and
					// the null check below supplies ret -1.
					Log.i("custom_response", mCFResponse.responseJson);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Teardown runs after every attempt, so the camera opened by a previous CameraConnect is
		// also closed here.
		Newstreamparser.Camera_Stop();
		Newstreamparser.Camera_Disconnect();
		Newstreamparser.DestroyCamera();
		if (mCFResponse == null) {
			mCFResponse = new DevResponse();
			mCFResponse.ret = -1;
		}
		return mCFResponse;
	}

	/**
	 * Reuses or opens the camera through CameraConnect and leaves it open afterwards. Returns ret
	 * -1 unless CameraConnect gives 1 and the native call returns a response.
	 */
	public DevResponse CallCustomFuncExExHaveConnect(String DeviceNo, int command, byte[] inputData) {
		Log.i("custom", new String(inputData));
		DevResponse mCFResponse = null;
		if (CameraConnect(DeviceNo) == 1) {
			mCFResponse = Newstreamparser.CallCustomFuncExEx(command, inputData);
		}
		if (mCFResponse == null) {
			mCFResponse = new DevResponse();
			mCFResponse.ret = -1;
		}
		return mCFResponse;
	}

	/**
	 * Like the HaveConnect variant, but wrapped in a try and able to create the parser, so a null
	 * native response becomes ret -1 instead of being returned as null.
	 */
	public DevResponse CallCustomFuncExExEx(String DeviceNo, int command, byte[] inputData) {
		Log.i("custom", new String(inputData));
		DevResponse mCFResponse = null;
		long ret = -1;
		try {
			if (Newstreamparser == null) {
				Newstreamparser = new UmProtocol();
			}
			ret = CameraConnect(DeviceNo);
			if (ret == 1) {
				Log.e("Camera_Connect", "Camera_Connect success....");
				mCFResponse = Newstreamparser.CallCustomFuncExEx(command, inputData);
				Log.i("custom_response", mCFResponse.responseJson);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (mCFResponse == null) {
			mCFResponse = new DevResponse();
			mCFResponse.ret = -1;
		}
		return mCFResponse;
	}

	/**
	 * Returns the data buffer the parser holds from a custom call, or null without a parser.
	 * setDeviceStorageFormat parses this instead of responseJson.
	 */
	public byte[] CallCustomFuncData() {
		byte[] byteRet = null;
		try {
			if (Newstreamparser != null) {
				byteRet = Newstreamparser.CallCustomFuncData();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return byteRet;
	}

	public int GetLoginStatus() {
		// 0 without a parser; otherwise the native login status.
		if (Newstreamparser == null) {
			return 0;
		} else {
			return Newstreamparser.GetLoginStatus();
		}
	}

	/**
	 * false without a parser; otherwise the native result of the push switch.
	 */
	public boolean SetClientPush(boolean bIfReciveMessage) {
		if (Newstreamparser == null) {
			return false;
		} else {
			return Newstreamparser.SetClientPush(bIfReciveMessage);
		}
	}

	/**
	 * Fills the caller's tEmailConfig through the shared parser. Destroy runs on every path after
	 * create; disconnect only after a successful connect.
	 */
	public int CameraGetEmailConfig(String DeviceNo, TEmailConfig tEmailConfig) {
		long ret = -1;
		try {
			if (Newstreamparser == null) {
				Newstreamparser = new UmProtocol();
			}
			ret = Newstreamparser.Create_Camera(DeviceNo);
			if (ret != 0) {
				Log.e("CreateCamera", "CreateCamera success....");

				ret = Newstreamparser.Camera_Connect();
				if (ret > 0) {
					if (deviceGetVersionCallBack != null) {
						deviceGetVersionCallBack.onVersion(Newstreamparser.PCameraVersion);
					}
					Log.e("Camera_Connect", "Camera_Connect success....");
					ret = Newstreamparser.CameraGetEmailConfig(tEmailConfig);
					Newstreamparser.Camera_Disconnect();
				}
			}
			Newstreamparser.DestroyCamera();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return (int) ret;

	}

	/**
	 * Same cycle as CameraGetEmailConfig, writing tEmailConfig instead.
	 */
	public int CameraSetEmailConfig(String DeviceNo, TEmailConfig tEmailConfig) {
		long ret = -1;
		try {
			if (Newstreamparser == null) {
				Newstreamparser = new UmProtocol();
			}
			ret = Newstreamparser.Create_Camera(DeviceNo);
			if (ret != 0) {
				Log.e("CreateCamera", "CreateCamera success....");

				ret = Newstreamparser.Camera_Connect();
				if (ret > 0) {
					if (deviceGetVersionCallBack != null) {
						deviceGetVersionCallBack.onVersion(Newstreamparser.PCameraVersion);
					}
					Log.e("Camera_Connect", "Camera_Connect success....");
					ret = Newstreamparser.CameraSetEmailConfig(tEmailConfig);
					Newstreamparser.Camera_Disconnect();
				}
			}
			Newstreamparser.DestroyCamera();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return (int) ret;

	}

	/**
	 * Runs the system ping once (-c 1) with -w 100. It reads all standard output before waitFor,
	 * so a full output pipe cannot stall the wait. True only when the process exits with status 0;
	 * IO errors and interrupts give false.
	 */
	public boolean ping(String Server) {
		Runtime run = Runtime.getRuntime();
		Process proc = null;
		// Host passed as a single argument so it cannot add further ping options
		String[] ping = {"ping", "-c", "1", "-w", "100", Server};
		String result = null;
		try {
			proc = run.exec(ping);
			InputStream inputStream = proc.getInputStream();
			BufferedReader in = new BufferedReader(new InputStreamReader(inputStream));
			StringBuffer stringBuffer = new StringBuffer();
			String content = "";
			while ((content = in.readLine()) != null) {
				stringBuffer.append(content); 
			}
			Log.d("------ping-----", "result content : " + stringBuffer.toString());
			int status = proc.waitFor();
			if (status == 0) {
				result = "success";
				return true;
			} else {
				result = "failed";
			}
		} catch (IOException e) {
			result = "IOException";
		} catch (InterruptedException e) {
			result = "InterruptedException";
		} finally {
			Log.d("----result---", "result = " + result);
		}
		return false;
	}

	/**
	 * Reads the video widget attributes into tVideoWidget with the same create, connect, read and
	 * destroy cycle.
	 */
	public int CameraGetVideoWidgetAttribute(String DeviceNo, TVideoAttribute tVideoWidget) {
		long ret = -1;
		try {
			if (Newstreamparser == null) {
				Newstreamparser = new UmProtocol();
			}
			ret = Newstreamparser.Create_Camera(DeviceNo);
			if (ret != 0) {
				Log.e("CreateCamera", "CreateCamera success....");

				ret = Newstreamparser.Camera_Connect();
				if (ret > 0) {
					if (deviceGetVersionCallBack != null) {
						deviceGetVersionCallBack.onVersion(Newstreamparser.PCameraVersion);
					}
					Log.e("Camera_Connect", "Camera_Connect success....");
					ret = Newstreamparser.CameraGetVideoWidgetAttribute(tVideoWidget);
					Newstreamparser.Camera_Disconnect();
				}
			}
			Newstreamparser.DestroyCamera();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return (int) ret;

	}

	/**
	 * Writes tVideoWidget with the same cycle as the getter.
	 */
	public int CameraSetVideoWidgetAttribute(String DeviceNo, TVideoAttribute tVideoWidget) {
		long ret = -1;
		try {
			if (Newstreamparser == null) {
				Newstreamparser = new UmProtocol();
			}
			ret = Newstreamparser.Create_Camera(DeviceNo);
			if (ret != 0) {
				Log.e("CreateCamera", "CreateCamera success....");

				ret = Newstreamparser.Camera_Connect();
				if (ret > 0) {
					if (deviceGetVersionCallBack != null) {
						deviceGetVersionCallBack.onVersion(Newstreamparser.PCameraVersion);
					}
					Log.e("Camera_Connect", "Camera_Connect success....");
					ret = Newstreamparser.CameraSetVideoWidgetAttribute(tVideoWidget);
					Newstreamparser.Camera_Disconnect();
				}
			}
			Newstreamparser.DestroyCamera();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return (int) ret;
	}

	/**
	 * Renames channel chNo; same cycle, returning the native result or the create or connect code.
	 */
	public int CameraSetChName(String DeviceNo, int chNo, String name) {
		long ret = -1;
		try {
			if (Newstreamparser == null) {
				Newstreamparser = new UmProtocol();
			}
			ret = Newstreamparser.Create_Camera(DeviceNo);
			if (ret != 0) {
				Log.e("CreateCamera", "CreateCamera success....");

				ret = Newstreamparser.Camera_Connect();
				if (ret > 0) {
					if (deviceGetVersionCallBack != null) {
						deviceGetVersionCallBack.onVersion(Newstreamparser.PCameraVersion);
					}
					Log.e("Camera_Connect", "Camera_Connect success....");
					ret = Newstreamparser.CameraSetChName(chNo, name);
					Newstreamparser.Camera_Disconnect();
				}
			}
			Newstreamparser.DestroyCamera();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return (int) ret;
	}

	/**
	 * Closes whatever camera is open, then opens this device through CameraConnect and leaves it
	 * open. null unless CameraConnect reports 1.
	 */
	public TDevWifiInfor CameraGetWIFIConfigEx(String deviceid) {
		TDevWifiInfor tmpDevWifiInfo = null;
		CameraDisconnect();
		if (CameraConnect(deviceid) == 1) {
			tmpDevWifiInfo = Newstreamparser.CameraGetWIFIConfig();
		}
		return tmpDevWifiInfo;
	}

	/**
	 * Same close-then-CameraConnect sequence as the getter; -1 unless the connect gives 1.
	 */
	public int CameraSetWIFIConfigEx(String deviceid, TDevWifiInfor DevWifiInforobj) {
		int ret = -1;
		CameraDisconnect();
		if (CameraConnect(deviceid) == 1) {
			ret = Newstreamparser.CameraSetWIFIConfig(DevWifiInforobj);
		}
		return ret;
	}

	/**
	 * Keeps one camera open in the shared parser. With no camera it creates and connects. With a
	 * camera that isPlayedEx reports as active, it reuses it as success without checking that it
	 * belongs to deviceid; otherwise it rebuilds it. Results: 1 success, 0 failed create, the
	 * connect code on connect failure, and -1 with no parser.
	 */
	public int CameraConnect(String deviceid) {
		synchronized (this) {
			long ret = -1;
			if (Newstreamparser != null) {
				if(Newstreamparser.PCamera == 0) {
					ret = Newstreamparser.Create_Camera(deviceid);
					if (ret != 0) {
						LogOut.e("CreateCamera", "CreateCamera success....");
						ret = Newstreamparser.Camera_Connect();
						if (ret > 0) {
							if (deviceGetVersionCallBack != null) {
								deviceGetVersionCallBack.onVersion(Newstreamparser.PCameraVersion);
							}
							LogOut.e("CreateCamera", "Camera_Connect success....");
							return 1;
						} else {
							LogOut.e("CameraConnect", "Camera_Connect failed....");
						}
					}
				}else{
					// A camera in none of the active states is disconnected and destroyed before
					// the new one is created.
					if (!isPlayedEx()) {
						Newstreamparser.Camera_Disconnect();
						Newstreamparser.DestroyCamera();
						ret = Newstreamparser.Create_Camera(deviceid);
						if (ret != 0) {
							LogOut.e("CreateCamera", "CreateCamera success....");
							ret = Newstreamparser.Camera_Connect();
							if (ret > 0) {
								if (deviceGetVersionCallBack != null) {
									deviceGetVersionCallBack.onVersion(Newstreamparser.PCameraVersion);
								}
								LogOut.e("CreateCamera", "Camera_Connect success....");
								return 1;
							} else {
								LogOut.e("CameraConnect", "Camera_Connect failed....");
							}
						}
					} else {

						// Reused camera: treated as connected without a new connect. The version
						// callback does not fire on this path.
						ret = 1;
					}
				}
			}
			// Reached by every path except a fresh successful connect. With isRelease set, the
			// camera is closed and -1 replaces the result.
			if (isRelease) {
				CameraDisconnect();
				return -1;
			}else{
				return (int) ret;
			}
		}
	}

	// RTS
	public int RtsCameraConnect(int iVendorId, String sDevAddr, int iDevPort, String sDevUserName, String sDevPwd) {
		long ret = -1;
		if (Newstreamparser != null) {
			if(Newstreamparser.PCamera == 0) {
				ret = PlayerClient_RTS_CreateCameraOfAddr(iVendorId, sDevAddr, iDevPort, sDevUserName, sDevPwd, 0, 1);
				if (0 != ret) {
					LogOut.e("CreateCamera", "CreateCamera success....");
					ret = Newstreamparser.Camera_Connect();
					if (ret > 0) {
						if (deviceGetVersionCallBack != null) {
							deviceGetVersionCallBack.onVersion(Newstreamparser.PCameraVersion);
						}
						LogOut.e("CreateCamera", "Camera_Connect success....");
						return 1;
					} else {
						LogOut.e("CameraConnect", "Camera_Connect failed....");
					}
				}
			}else{
				ret = 1;
			}
		}
		return (int) ret;
	}

	/**
	 * Always returns -1; the value says nothing about the teardown.
	 */
	public int RtsCameraDisconnect() {
		int ret = -1;
		if (Newstreamparser != null) {
			Newstreamparser.Camera_Disconnect();
			Newstreamparser.RTS_DestroyCamera();
		}
		return ret;
	}

	/**
	 * Tears down, then connects by address and leaves the camera open; null unless the connect
	 * gives 1.
	 */
	public TDevWifiInfor CameraGetWIFIConfigEx(int iVendorId, String sDevAddr, int iDevPort, String sDevUserName, String sDevPwd) {
		TDevWifiInfor tmpDevWifiInfo = null;
		RtsCameraDisconnect();
		if (RtsCameraConnect(iVendorId, sDevAddr, iDevPort, sDevUserName, sDevPwd) == 1) {
			tmpDevWifiInfo = Newstreamparser.CameraGetWIFIConfig();
		}
		return tmpDevWifiInfo;
	}

	/**
	 * Cloud counterpart of the address variant above; the camera stays open after the read.
	 */
	public TDevWifiInfor CameraGetWIFIConfigEx(String sDevUmid, String sDevUserName, String sDevPwd) {
		TDevWifiInfor tmpDevWifiInfo = null;
		RtsCameraDisconnect();
		if (RtsCameraConnect(sDevUmid, sDevUserName, sDevPwd) == 1) {
			tmpDevWifiInfo = Newstreamparser.CameraGetWIFIConfig();
		}
		return tmpDevWifiInfo;
	}

	/**
	 * Cloud variant: vendor from vendorID, channel 0, stream 1. Like the address variant, any
	 * existing camera is accepted as success.
	 */
	public int RtsCameraConnect(String sDevUmid, String sDevUserName, String sDevPwd) {
		long ret = -1;
		if (Newstreamparser != null) {
			if(Newstreamparser.PCamera == 0) {
				ret = PlayerClient_RTS_CreateCameraOfCloud(vendorID(sDevUmid), sDevUmid, sDevUserName, sDevPwd, 0, 1);
				if (0 != ret) {
					LogOut.e("CreateCamera", "CreateCamera success....");
					ret = Newstreamparser.Camera_Connect();
					if (ret > 0) {
						if (deviceGetVersionCallBack != null) {
							deviceGetVersionCallBack.onVersion(Newstreamparser.PCameraVersion);
						}
						LogOut.e("CreateCamera", "Camera_Connect success....");
						return 1;
					} else {
						LogOut.e("CameraConnect", "Camera_Connect failed....");
					}
				}
			}else{
				ret = 1;
			}
		}
		return (int) ret;
	}

	/**
	 * Tears down, then connects by cloud id and writes; -1 unless the connect gives 1.
	 */
	public int CameraSetWIFIConfigEx(String sDevUmid, String sDevUserName, String sDevPwd, TDevWifiInfor DevWifiInforobj) {
		int ret = -1;
		RtsCameraDisconnect();
		if (RtsCameraConnect(sDevUmid, sDevUserName, sDevPwd) == 1) {
			ret = Newstreamparser.CameraSetWIFIConfig(DevWifiInforobj);
		}
		return ret;
	}

	/**
	 * Address variant of the same teardown, connect and write sequence.
	 */
	public int CameraSetWIFIConfigEx(int iVendorId, String sDevAddr, int iDevPort, String sDevUserName, String sDevPwd, TDevWifiInfor DevWifiInforobj) {
		int ret = -1;
		RtsCameraDisconnect();
		if (RtsCameraConnect(iVendorId, sDevAddr, iDevPort, sDevUserName, sDevPwd) == 1) {
			ret = Newstreamparser.CameraSetWIFIConfig(DevWifiInforobj);
		}
		return ret;
	}

	/**
	 * Synchronized with CameraConnect, so it cannot close a camera while a connect is in progress.
	 * Always returns -1.
	 */
	public int CameraDisconnect() {
		synchronized (this) {
			int ret = -1;
			if (Newstreamparser != null) {
				Newstreamparser.Camera_Disconnect();
				Newstreamparser.DestroyCamera();
			}
			return ret;
		}
	}

	/**
	 * Does the same teardown on a new thread. It locks the instance, so it waits for any
	 * CameraConnect in progress, and errors are only printed.
	 */
	public void CameraDisconnectAsync(){
		new Thread(){
			@Override
			public void run() {
				try{
					synchronized (PlayerClient.this){
						if (Newstreamparser != null) {
							Newstreamparser.Camera_Disconnect();
							Newstreamparser.DestroyCamera();
						}
					}
				}catch (Exception e){
					e.printStackTrace();
				}
			}
		}.start();
	}

	public void CameraDisconnectAsyncAndRelease(){
		// The flag is set before the thread starts, so a CameraConnect that runs before the
		// teardown thread already sees it.
		isRelease = true;
		new Thread(){
			@Override
			public void run() {
				try{
					synchronized (PlayerClient.this){
						if (Newstreamparser != null) {
							Newstreamparser.Camera_Disconnect();
							Newstreamparser.DestroyCamera();
						}
					}
				}catch (Exception e){
					e.printStackTrace();
				}
			}
		}.start();
	}

	/**
	 * Closes, reconnects and reads. When the connect is not 1 it returns the connect result, which
	 * is 0 for a failed create.
	 */
	public long CameraGetCameraSystemInfo(String deviceid, TDevSystemInfo tDevSystemInfo) {
		CameraDisconnect();
		long ret = CameraConnect(deviceid);
		if (ret == 1) {
			return Newstreamparser.CameraGetCameraSystemInfo(tDevSystemInfo);
		} else {
			return ret;
		}
	}

	/**
	 * 设置视频编码参数
	 *
	 * @param deviceid
	 * @param tDevCodeInfo
	 * @return
	 */
	public long CameraSetDevCode(String deviceid, TDevCodeInfo tDevCodeInfo) {
		// A connect result of 0 (failed create) is mapped to -1, so this returns a negative code
		// or the native set result. Example: failed create gives 0, and the caller gets -1.
		CameraDisconnect();
		long ret = CameraConnect(deviceid);
		if (ret == 1) {
			ret = Newstreamparser.CameraSetDevCode(tDevCodeInfo);
			return ret;
		} else {
			if(ret != 0) {
				return ret;
			}else{
				return -1;
			}
		}
	}

	/**
	 * 获取编码参数
	 *
	 * @param deviceid
	 * @param iChNo
	 * @return
	 */
	public TDevCodeInfo CameraGetDevCode(String deviceid, int iChNo) {
		// Leaves the camera open after reading; null unless CameraConnect gives 1.
		TDevCodeInfo tDevCodeInfo = null;
		CameraDisconnect();
		long ret = CameraConnect(deviceid);
		if (ret == 1) {
			tDevCodeInfo = Newstreamparser.CameraGetDevCode(iChNo);
			if (tDevCodeInfo != null)
				LogOut.d("CameraGetDevCode", tDevCodeInfo.toString());
		}
		return tDevCodeInfo;
	}

	/**
	 * 获取设备支持的编码参数信息
	 *
	 * @param deviceid
	 * @param tDevSystemInfo
	 * @return
	 */
	public long CameraGetCodeSuportParam(String deviceid, TDevCodeSuport tDevSystemInfo) {
		// Returns the connect result unchanged when it is not 1, so a failed create comes back as
		// 0.
		CameraDisconnect();
		long ret = CameraConnect(deviceid);
		if (ret == 1) {
			return Newstreamparser.CameraGetCodeSuportParam(tDevSystemInfo);
		} else {
			return ret;
		}
	}

	/**
	 * 获取设备固件升级版本信息
	 *
	 * @param deviceid
	 * @param newVersion
	 * @param tDevUpgradeInfo
	 * @return
	 */
	public long CameraQueryDevVersion(String deviceid, String newVersion, TDevUpgradeInfo tDevUpgradeInfo) {
		// Passes newVersion with the caller's info object; returns the connect result unchanged
		// when it is not 1.
		CameraDisconnect();
		long ret = CameraConnect(deviceid);
		if (ret == 1) {
			return Newstreamparser.CameraQueryDevVersion(newVersion, tDevUpgradeInfo);
		} else {
			return ret;
		}
	}

	/**
	 * 通知设备开始下载并安装升级版本
	 *
	 * @param deviceid
	 * @param tDevVersionInfo
	 * @return
	 */
	public long CameraSendUpgrade(String deviceid, TDevVersionInfo tDevVersionInfo) {
		// Another device's camera left open is closed first, so the upgrade reaches deviceid.
		CameraDisconnect();
		// Maps a connect result of 0 to -1; other non-1 results pass through unchanged.
		long ret = CameraConnect(deviceid);
		if (ret == 1) {
			return Newstreamparser.CameraSendUpgrade(tDevVersionInfo);
		} else {
			if(ret != 0) {
				return ret;
			}else{
				return -1;
			}
		}
	}

	/**
	 * 设备开始下载服务器上的新版本
	 *
	 * @param deviceid
	 * @param dwUpgradeId
	 * @return
	 */
	public long CameraDownloadNewVersion(String deviceid, int dwUpgradeId) {
		// dwUpgradeId is passed unchanged. A connect result of 0 becomes -1; other non-1 results
		// pass through.
		CameraDisconnect();
		long ret = CameraConnect(deviceid);
		if (ret == 1) {
			return Newstreamparser.CameraDownloadNewVersion(dwUpgradeId);
		} else {
			if(ret != 0) {
				return ret;
			}else{
				return -1;
			}
		}
	}

	/**
	 * 远程抓拍
	 *
	 * @param deviceid
	 * @param tDevSnapShot
	 * @return
	 */
	public int remoteSnapShot(String deviceid, TDevSnapShot tDevSnapShot) {
		// Local parser, so the shared camera is unaffected. Only a native snapshot result of 0
		// with a non-null tDevSnapShot gives 0; every other outcome, including a positive native
		// result, gives -1.
		UmProtocol Newstreamparser = new UmProtocol();
		long ret = -1;
		ret = Newstreamparser.Create_Camera(deviceid);
		if (ret != 0) {
			LogOut.e("CreateCamera", "CreateCamera success....");
			ret = Newstreamparser.Camera_Connect();
			if (ret > 0) {
				if (deviceGetVersionCallBack != null) {
					deviceGetVersionCallBack.onVersion(Newstreamparser.PCameraVersion);
				}
				LogOut.e("CreateCamera", "Camera_Connect success....");
				ret = Newstreamparser.remoteSnapShot(tDevSnapShot);
			} else {
				LogOut.e("CameraConnect", "Camera_Connect failed....");
			}
		} else {
			ret = -1;
		}
		Newstreamparser.Camera_Disconnect();
		Newstreamparser.RTS_DestroyCamera();
		if (ret == 0 && tDevSnapShot != null) {
			return (int) ret;
		} else {
			return -1;
		}
	}

	/**
	 * 获取录像计划配置
	 *
	 * @param deviceid
	 * @param channl
	 * @param tDevRecordPlanEx
	 * @return
	 */
	public long CameraGetRecordPlan(String deviceid, int channl, TDevRecordPlanEx tDevRecordPlanEx) {
		// Reads the plan for channel channl into tDevRecordPlanEx; 0 from the connect becomes -1.
		CameraDisconnect();
		long ret = CameraConnect(deviceid);
		if (ret == 1) {
			return Newstreamparser.CameraGetRecordPlan(channl, tDevRecordPlanEx);
		} else {
			if(ret != 0) {
				return ret;
			}else{
				return -1;
			}
		}
	}

	/**
	 * 设置录像计划
	 *
	 * @param deviceid
	 * @param tDevRecordPlanEx
	 * @return
	 */
	public long CameraSetRecordPlan(String deviceid, TDevRecordPlanEx tDevRecordPlanEx) {
		// Writes tDevRecordPlanEx; a connect result of 0 becomes -1, other non-1 results pass
		// through.
		CameraDisconnect();
		long ret = CameraConnect(deviceid);
		if (ret == 1) {
			return Newstreamparser.CameraSetRecordPlan(tDevRecordPlanEx);
		} else {
			if(ret != 0) {
				return ret;
			}else{
				return -1;
			}
		}
	}

	/**
	 * The smart-switch calls are synchronized on this instance, so their requests cannot overlap
	 * each other or a CameraConnect.
	 */
	public synchronized int initSmartSwitch(String jsServerAddr, int jsServerPort) {
		return Newstreamparser.initSmartSwitch(jsServerAddr, jsServerPort);
	}

	/**
	 * Sends the request text under functionId and returns the reply text from the native call.
	 */
	public synchronized String SmartSwitchSendRequest(String request, int functionId) {
		return Newstreamparser.SmartSwitchSendRequest(request, functionId);
	}

	public synchronized int SmartSwitchStop() {
		return Newstreamparser.SmartSwitchStop();
	}

	public void setSwitchCallBack(SwitchCallBackDateListener switchCallBackDateListener) {
		// Not synchronized, unlike the other smart-switch calls; it only registers the listener on
		// the parser.
		Newstreamparser.setSwitchCallBack(switchCallBackDateListener);
	}

    /* custom function begin*/

    public GetSupportFuncListResponse getDeviceSupportCoustomFun(String conn_parm)
    {
        // Every custom-function wrapper below follows this shape: build a request with Operation
        // and Request_Type, serialize it, send it through CallCustomFuncExEx, and replace the
        // default response with the parsed reply only when the transport ret equals
        // RESPONSE_SUCCESS.
        GetSupportListRequest customFunGetSupportList = new GetSupportListRequest();
        customFunGetSupportList.Operation = DevOpCodeDef.GET_SUPPORT_FUNCTION_LIST;
        customFunGetSupportList.Request_Type = DevOpCodeDef.OP_CODE_GET;

        DevResponse cfResponse = CallCustomFuncExEx(conn_parm,DevOpCodeDef.COUSTOM_FUNC_COMMAND,customFunGetSupportList.toJsonString().getBytes());

        GetSupportFuncListResponse customFunGetSupportFuncsResponse = new GetSupportFuncListResponse();

        if ( cfResponse.ret == DevOpCodeDef.RESPONSE_SUCCESS )
        {
            try
            {
                // On success the parsed object replaces the default one, so Result then carries
                // the device's own value.
                customFunGetSupportFuncsResponse = JSON.parseObject(cfResponse.responseJson, GetSupportFuncListResponse.class);
            }
            catch (Exception ex )
            {
                customFunGetSupportFuncsResponse.Result = DevOpCodeDef.RESPONSE_FAIL;
            }
        }
        else
        {
            customFunGetSupportFuncsResponse.Result = DevOpCodeDef.RESPONSE_FAIL;
        }
        return customFunGetSupportFuncsResponse;
    }

    //获取通道编码设置
    public GetCodeConfigResponse getDeviceCodeConfig(String conn_parm,int chNo)
    {
        // Sends the channel inside a DevChlidChannel value, as a get request for the code
        // configuration.
        GetCodeConfigRequest mCFGetCodeConfigRequest = new GetCodeConfigRequest();
        mCFGetCodeConfigRequest.Operation = DevOpCodeDef.CODE_CONFIG;
        mCFGetCodeConfigRequest.Request_Type = DevOpCodeDef.OP_CODE_GET;
        mCFGetCodeConfigRequest.Value = new DevChlidChannel();
        mCFGetCodeConfigRequest.Value.Channel = chNo;

        DevResponse cfResponse = CallCustomFuncExEx(conn_parm,DevOpCodeDef.COUSTOM_FUNC_COMMAND,mCFGetCodeConfigRequest.toJsonString().getBytes());

        GetCodeConfigResponse mCFGetCodeConfigResponse = new GetCodeConfigResponse();

        if ( cfResponse.ret  == DevOpCodeDef.RESPONSE_SUCCESS )
        {
            try
            {
                mCFGetCodeConfigResponse = JSON.parseObject(cfResponse.responseJson, GetCodeConfigResponse.class);
            }
            catch (Exception ex )
            {
                mCFGetCodeConfigResponse.Result = DevOpCodeDef.RESPONSE_FAIL;
            }
        }
        else
        {
            mCFGetCodeConfigResponse.Result = DevOpCodeDef.RESPONSE_FAIL;
        }

        return mCFGetCodeConfigResponse;
    }

    //设置通道编码设置
    public ComResponse setDeviceCodeConfig(String conn_parm,int chNo,DevCodeConfig config)
    {
        SetCodeConfigRequest mCFSetCodeConfigRequest = new SetCodeConfigRequest();
        mCFSetCodeConfigRequest.Operation = DevOpCodeDef.CODE_CONFIG;
        mCFSetCodeConfigRequest.Request_Type = DevOpCodeDef.OP_CODE_SET;
        // The caller's object is assigned by reference and serialized at send time. Fields set on
        // it before the call are what the device receives, for the channel chNo names.
        mCFSetCodeConfigRequest.Value = config;
        // The channel is written into the caller's config before sending, so the caller sees chNo
        // in its object afterwards.
        mCFSetCodeConfigRequest.Value.Channel = chNo;

        DevResponse cfResponse = CallCustomFuncExEx(conn_parm,DevOpCodeDef.COUSTOM_FUNC_COMMAND,mCFSetCodeConfigRequest.toJsonString().getBytes());

        ComResponse mCFComResponse = new ComResponse();

        if ( cfResponse.ret == DevOpCodeDef.RESPONSE_SUCCESS )
        {
            try
            {
                mCFComResponse = JSON.parseObject(cfResponse.responseJson, ComResponse.class);
            }
            catch (Exception ex )
            {
                mCFComResponse.Result = DevOpCodeDef.RESPONSE_FAIL;
            }
        }
        else
        {
            mCFComResponse.Result = DevOpCodeDef.RESPONSE_FAIL;
        }

        return mCFComResponse;
    }

    //获取有线网配置
    public GetWiredNetResponse getDeviceWiredNetConfig(String conn_parm)
    {
        // The get request carries no Value; only Operation and Request_Type are sent.
        GetWiredNetRequest mCFComRequest = new GetWiredNetRequest();
        mCFComRequest.Operation = DevOpCodeDef.WIRED_NET_CONFIG;
        mCFComRequest.Request_Type = DevOpCodeDef.OP_CODE_GET;

        DevResponse cfResponse = CallCustomFuncExEx(conn_parm,DevOpCodeDef.COUSTOM_FUNC_COMMAND,mCFComRequest.toJsonString().getBytes());


        GetWiredNetResponse mCFGetWiredNetResponse = new GetWiredNetResponse();
        if ( cfResponse.ret  == DevOpCodeDef.RESPONSE_SUCCESS )
        {
            try
            {
                mCFGetWiredNetResponse = JSON.parseObject(cfResponse.responseJson, GetWiredNetResponse.class);
            }
            catch (Exception ex )
            {
                mCFGetWiredNetResponse.Result = DevOpCodeDef.RESPONSE_FAIL;
            }
        }
        else
        {
            mCFGetWiredNetResponse.Result = DevOpCodeDef.RESPONSE_FAIL;
        }

        return mCFGetWiredNetResponse;
    }

    //设置有线网配置
    public ComResponse setDeviceWiredNetConfig(String conn_parm,DevWiredNet mCFWiredNet)
    {
        SetWiredNetRequest mCFSetWiredNetRequest = new SetWiredNetRequest();
        mCFSetWiredNetRequest.Operation = DevOpCodeDef.WIRED_NET_CONFIG;
        mCFSetWiredNetRequest.Request_Type = DevOpCodeDef.OP_CODE_SET;
        // The caller's DevWiredNet is sent as the request value without changes.
        mCFSetWiredNetRequest.Value = mCFWiredNet;

        DevResponse cfResponse = CallCustomFuncExEx(conn_parm,DevOpCodeDef.COUSTOM_FUNC_COMMAND,mCFSetWiredNetRequest.toJsonString().getBytes());

        ComResponse mCFComResponse = new ComResponse();
        if ( cfResponse.ret == DevOpCodeDef.RESPONSE_SUCCESS )
        {
            try
            {
                mCFComResponse = JSON.parseObject(cfResponse.responseJson, ComResponse.class);
            }
            catch (Exception ex )
            {
                mCFComResponse.Result = DevOpCodeDef.RESPONSE_FAIL;
            }
        }
        else
        {
            mCFComResponse.Result = DevOpCodeDef.RESPONSE_FAIL;
        }

        return mCFComResponse;
    }

    //获取无线网配置
    public GetWifiConfgResponse getDeviceWifiConfig(String conn_parm)
    {
        // A get with no Value, answered as a GetWifiConfgResponse.
        GetWifiConfigRequest mCFGetWifiConfigRequest = new GetWifiConfigRequest();
        mCFGetWifiConfigRequest.Operation = DevOpCodeDef.WIFI_NET_CONFIG;
        mCFGetWifiConfigRequest.Request_Type = DevOpCodeDef.OP_CODE_GET;

        DevResponse cfResponse = CallCustomFuncExEx(conn_parm,DevOpCodeDef.COUSTOM_FUNC_COMMAND,mCFGetWifiConfigRequest.toJsonString().getBytes());

        GetWifiConfgResponse mCFGetWifiConfgResponse = new GetWifiConfgResponse();

        if ( cfResponse.ret == DevOpCodeDef.RESPONSE_SUCCESS )
        {
            try
            {
                mCFGetWifiConfgResponse = JSON.parseObject(cfResponse.responseJson, GetWifiConfgResponse.class);
            }
            catch (Exception ex )
            {
                mCFGetWifiConfgResponse.Result = DevOpCodeDef.RESPONSE_FAIL;
            }
        }
        else
        {
            mCFGetWifiConfgResponse.Result = DevOpCodeDef.RESPONSE_FAIL;
        }

        return mCFGetWifiConfgResponse;
    }

    //设置无线网配置
    public ComResponse setDeviceWifiConfig(String conn_parm,DevWifi mCFWifi)
    {
        SetWifiConfigRequest mCFSetWifiConfigReques = new SetWifiConfigRequest();
        mCFSetWifiConfigReques.Operation = DevOpCodeDef.WIFI_NET_CONFIG;
        mCFSetWifiConfigReques.Request_Type = DevOpCodeDef.OP_CODE_SET;
        // The caller's DevWifi is sent unchanged as the value.
        mCFSetWifiConfigReques.Value = mCFWifi;

        DevResponse cfResponse = CallCustomFuncExEx(conn_parm,DevOpCodeDef.COUSTOM_FUNC_COMMAND,mCFSetWifiConfigReques.toJsonString().getBytes());

        ComResponse mCFComResponse = new ComResponse();
        if ( cfResponse.ret == DevOpCodeDef.RESPONSE_SUCCESS )
        {
            try
            {
                mCFComResponse = JSON.parseObject(cfResponse.responseJson, ComResponse.class);
            }
            catch (Exception ex )
            {
                mCFComResponse.Result = DevOpCodeDef.RESPONSE_FAIL;
            }
        }
        else
        {
            mCFComResponse.Result = DevOpCodeDef.RESPONSE_FAIL;
        }

        return mCFComResponse;
    }

    //获取设备信息
    public GetDeviceInfoResponse getDeviceInfo(String conn_parm)
    {
        GetDeviceInfoRequest mCFGetDeviceInfoRequest = new GetDeviceInfoRequest();
        mCFGetDeviceInfoRequest.Operation = DevOpCodeDef.DEVICE_MESSAGE;
        mCFGetDeviceInfoRequest.Request_Type = DevOpCodeDef.OP_CODE_GET;
        DevResponse cfResponse = CallCustomFuncExEx(conn_parm,DevOpCodeDef.COUSTOM_FUNC_COMMAND,mCFGetDeviceInfoRequest.toJsonString().getBytes());

        GetDeviceInfoResponse mCFGetDeviceInfoResponse = new GetDeviceInfoResponse();

        if ( cfResponse.ret == DevOpCodeDef.RESPONSE_SUCCESS )
        {
            try
            {
                // The raw reply is logged before parsing, so it is visible even when parsing
                // fails.
                String result = cfResponse.responseJson;
                Log.i("coustom", result);
                mCFGetDeviceInfoResponse = JSON.parseObject(result, GetDeviceInfoResponse.class);
            }
            catch (Exception ex )
            {
                mCFGetDeviceInfoResponse.Result = DevOpCodeDef.RESPONSE_FAIL;
            }
        }
        else
        {
            mCFGetDeviceInfoResponse.Result = DevOpCodeDef.RESPONSE_FAIL;
        }

        return mCFGetDeviceInfoResponse;
    }

    //获取录像计划
    public GetRecordPlanResponse getDeviceRecordPlan(String conn_parm,int chNo)
    {
        GetRecordPlanRequest mCFGetRecordPlanRequest = new GetRecordPlanRequest();
        mCFGetRecordPlanRequest.Operation = DevOpCodeDef.RECORD_PLAN;
        mCFGetRecordPlanRequest.Request_Type = DevOpCodeDef.OP_CODE_GET;
        // Channel goes in a DevChlidChannel, as in getDeviceCodeConfig.
        mCFGetRecordPlanRequest.Value = new DevChlidChannel();
        mCFGetRecordPlanRequest.Value.Channel = chNo;

        DevResponse cfResponse = CallCustomFuncExEx(conn_parm,DevOpCodeDef.COUSTOM_FUNC_COMMAND,mCFGetRecordPlanRequest.toJsonString().getBytes());

        GetRecordPlanResponse mCFGetRecordPlanResponse = new GetRecordPlanResponse();
        if ( cfResponse.ret  == DevOpCodeDef.RESPONSE_SUCCESS )
        {
            try
            {
                mCFGetRecordPlanResponse = JSON.parseObject(cfResponse.responseJson, GetRecordPlanResponse.class);
            }
            catch (Exception ex )
            {
                mCFGetRecordPlanResponse.Result = DevOpCodeDef.RESPONSE_FAIL;
            }
        }
        else
        {
            mCFGetRecordPlanResponse.Result = DevOpCodeDef.RESPONSE_FAIL;
        }

        return mCFGetRecordPlanResponse;
    }

    //设置录像计划
    public ComResponse setDeviceWifiConfig(String conn_parm,DevRecordPlan mCFRecordPlan)
    {
        SetRecordPlanRequest mCFSetRecordPlanRequest = new SetRecordPlanRequest();
        mCFSetRecordPlanRequest.Operation = DevOpCodeDef.RECORD_PLAN;
        mCFSetRecordPlanRequest.Request_Type = DevOpCodeDef.OP_CODE_SET;
        mCFSetRecordPlanRequest.Value = mCFRecordPlan;

        DevResponse cfResponse = CallCustomFuncExEx(conn_parm,DevOpCodeDef.COUSTOM_FUNC_COMMAND,mCFSetRecordPlanRequest.toJsonString().getBytes());

        ComResponse mCFComResponse = new ComResponse();
        if ( cfResponse.ret == DevOpCodeDef.RESPONSE_SUCCESS )
        {
            try
            {
                mCFComResponse = JSON.parseObject(cfResponse.responseJson, ComResponse.class);
            }
            catch (Exception ex )
            {
                mCFComResponse.Result = DevOpCodeDef.RESPONSE_FAIL;
            }
        }
        else
        {
            mCFComResponse.Result = DevOpCodeDef.RESPONSE_FAIL;
        }

        return mCFComResponse;
    }

    //获取存储信息
    public GetStorageInfoResponse getDeviceStorageInfo(String conn_parm)
    {
        GetStorageInfoRequest mCFGetStorageInfoRequest = new GetStorageInfoRequest();
        mCFGetStorageInfoRequest.Operation = DevOpCodeDef.STORAGE_MESSAGE;
        mCFGetStorageInfoRequest.Request_Type = DevOpCodeDef.OP_CODE_GET;
        mCFGetStorageInfoRequest.Value = new DevChlidCommand();
        // The child command STORAGE_GET_INFO selects the query under STORAGE_MESSAGE;
        // setDeviceStorageFormat uses the same operation with STORAGE_FORMAT.
        mCFGetStorageInfoRequest.Value.Child = DevOpCodeDef.STORAGE_GET_INFO ;

        DevResponse cfResponse = CallCustomFuncExEx(conn_parm,DevOpCodeDef.COUSTOM_FUNC_COMMAND,mCFGetStorageInfoRequest.toJsonString().getBytes());

        GetStorageInfoResponse mCFGetStorageInfoResponse = new GetStorageInfoResponse();

        if ( cfResponse.ret  == DevOpCodeDef.RESPONSE_SUCCESS )
        {
            try
            {
                mCFGetStorageInfoResponse = JSON.parseObject(cfResponse.responseJson, GetStorageInfoResponse.class);
            }
            catch (Exception ex)
            {
                mCFGetStorageInfoResponse.Result = DevOpCodeDef.RESPONSE_FAIL;
            }
        }
        else
        {
            mCFGetStorageInfoResponse.Result = DevOpCodeDef.RESPONSE_FAIL;
        }

        return mCFGetStorageInfoResponse;
    }

    //设备格式化硬盘
    public ComResponse setDeviceStorageFormat(String conn_parm)
    {
        GetStorageFormatRequest mCFGetStorageFormatRequest = new GetStorageFormatRequest();
        mCFGetStorageFormatRequest.Operation = DevOpCodeDef.STORAGE_MESSAGE;
        mCFGetStorageFormatRequest.Request_Type = DevOpCodeDef.OP_CODE_SET;
        mCFGetStorageFormatRequest.Value = new DevChlidCommand();
        mCFGetStorageFormatRequest.Value.Child = DevOpCodeDef.STORAGE_FORMAT;

        DevResponse cfResponse = CallCustomFuncExEx(conn_parm,DevOpCodeDef.COUSTOM_FUNC_COMMAND,mCFGetStorageFormatRequest.toJsonString().getBytes());

        ComResponse mCFComResponse = new ComResponse();

        if ( cfResponse.ret  == DevOpCodeDef.RESPONSE_SUCCESS )
        {
            try
            {
                // Parses the parser's custom-function data buffer rather than responseJson.
                // CallCustomFuncExEx has already torn the camera down by this point.
                mCFComResponse = JSON.parseObject(new String(CallCustomFuncData()), ComResponse.class);
            }
            catch (Exception ex )
            {
                mCFComResponse.Result = DevOpCodeDef.RESPONSE_FAIL;
            }
        }
        else
        {
            mCFComResponse.Result = DevOpCodeDef.RESPONSE_FAIL;
        }

        return mCFComResponse;
    }

    //获取视频图像配置
    public GetVideoImgConfigResponse getDeviceVideoImgConfig(String conn_parm,int chNo)
    {
        GetVideoImgConfigRequest mCFGetVideoImgConfigRequest = new GetVideoImgConfigRequest();
        mCFGetVideoImgConfigRequest.Operation = DevOpCodeDef.IMAGE_MANAGEMENT;
        mCFGetVideoImgConfigRequest.Request_Type = DevOpCodeDef.OP_CODE_GET;
        mCFGetVideoImgConfigRequest.Value = new DevChlidChannel();
        mCFGetVideoImgConfigRequest.Value.Channel = chNo;

        DevResponse cfResponse = CallCustomFuncExEx(conn_parm,DevOpCodeDef.COUSTOM_FUNC_COMMAND,mCFGetVideoImgConfigRequest.toJsonString().getBytes());

        GetVideoImgConfigResponse mCFGetVideoImgConfigResponse = new GetVideoImgConfigResponse();
        // Written before the send, so a failed request still returns a response carrying the
        // requested channel; this needs the response constructor to create Value.
        mCFGetVideoImgConfigResponse.Value.Channel = chNo;

        if ( cfResponse.ret == DevOpCodeDef.RESPONSE_SUCCESS )
        {
            try
            {
                mCFGetVideoImgConfigResponse = JSON.parseObject(cfResponse.responseJson, GetVideoImgConfigResponse.class);
            }
            catch (Exception ex )
            {
                mCFGetVideoImgConfigResponse.Result = DevOpCodeDef.RESPONSE_FAIL;
            }
        }
        else
        {
            mCFGetVideoImgConfigResponse.Result = DevOpCodeDef.RESPONSE_FAIL;
        }

        return mCFGetVideoImgConfigResponse;
    }

    //设置视频图像配置
    public ComResponse setDeviceVideoImgConfig(String conn_parm,DevVideoImg mCFVideoImg)
    {
        SetVideoImgConfigRequest mCFSetVideoImgConfigRequest = new SetVideoImgConfigRequest();
        mCFSetVideoImgConfigRequest.Operation = DevOpCodeDef.IMAGE_MANAGEMENT;
        mCFSetVideoImgConfigRequest.Request_Type = DevOpCodeDef.OP_CODE_SET;
        // The caller's DevVideoImg is sent unchanged; its channel is whatever the caller set.
        mCFSetVideoImgConfigRequest.Value = mCFVideoImg;

        DevResponse cfResponse = CallCustomFuncExEx(conn_parm,DevOpCodeDef.COUSTOM_FUNC_COMMAND,mCFSetVideoImgConfigRequest.toJsonString().getBytes());

        ComResponse mCFComResponse = new ComResponse();

        if ( cfResponse.ret  == DevOpCodeDef.RESPONSE_SUCCESS )
        {
            try
            {
                mCFComResponse = JSON.parseObject(cfResponse.responseJson, ComResponse.class);
            }
            catch (Exception ex )
            {
                mCFComResponse.Result = DevOpCodeDef.RESPONSE_FAIL;
            }
        }
        else
        {
            mCFComResponse.Result = DevOpCodeDef.RESPONSE_FAIL;
        }
        return mCFComResponse;
    }

    //设备重启
    public ComResponse setDeviceRestart(String conn_parm)
    {
        SetDeviceRestartRequest mCFSetDeviceRestartRequest = new SetDeviceRestartRequest();
        mCFSetDeviceRestartRequest.Operation = DevOpCodeDef.DEVICE_MANAGEMENT;
        mCFSetDeviceRestartRequest.Request_Type = DevOpCodeDef.OP_CODE_SET;

        // Value is not created here, so it must already exist from the request's constructor for
        // this write to succeed.
        mCFSetDeviceRestartRequest.Value.Child = DevOpCodeDef.DEVICE_RESTART;

        DevResponse cfResponse = CallCustomFuncExEx(conn_parm,DevOpCodeDef.COUSTOM_FUNC_COMMAND,mCFSetDeviceRestartRequest.toJsonString().getBytes());

        ComResponse mCFComResponse = new ComResponse();
        if ( cfResponse.ret == DevOpCodeDef.RESPONSE_SUCCESS )
        {
            try
            {
                mCFComResponse = JSON.parseObject(cfResponse.responseJson, ComResponse.class);
            }
            catch (Exception ex )
            {
                mCFComResponse.Result = DevOpCodeDef.RESPONSE_FAIL;
            }
        }
        else
        {
            mCFComResponse.Result = DevOpCodeDef.RESPONSE_FAIL;
        }

        return mCFComResponse;
    }

    /* custom function end */

	public ComResponse setDeviceRecovery(String conn_parm)
	{
		SetDeviceRecoveryRequest mCFSetDeviceRecoveryRequest = new SetDeviceRecoveryRequest();
		mCFSetDeviceRecoveryRequest.Operation = DevOpCodeDef.DEVICE_MANAGEMENT;
		mCFSetDeviceRecoveryRequest.Request_Type = DevOpCodeDef.OP_CODE_SET;
		// As in setDeviceRestart, Value must come from the request constructor before Child is
		// set.
		mCFSetDeviceRecoveryRequest.Value.Child = DevOpCodeDef.DEVICE_RECOVERY;
				
		// Sends a DEVICE_MANAGEMENT set request with child DEVICE_RECOVERY.
		DevResponse cfResponse = CallCustomFuncExEx(conn_parm, DevOpCodeDef.COUSTOM_FUNC_COMMAND, mCFSetDeviceRecoveryRequest.toJsonString().getBytes());

		ComResponse mCFComResponse = new ComResponse();
		
		if (cfResponse.ret == DevOpCodeDef.RESPONSE_SUCCESS) {
			try {
				mCFComResponse = JSON.parseObject(cfResponse.responseJson, ComResponse.class);
			} catch (Exception e) {
				mCFComResponse.Result = DevOpCodeDef.RESPONSE_FAIL;
			}
		} else {
			mCFComResponse.Result = DevOpCodeDef.RESPONSE_FAIL;
		}
		return mCFComResponse;
	}
	
	public CheckUpdateResponse checkDeviceUpdate(String conn_parm, String lastVersion)
	{
		CheckUpdateRequest mCFCheckUpdate = new CheckUpdateRequest();
		mCFCheckUpdate.Operation = DevOpCodeDef.CHECK_UPDATE;
		mCFCheckUpdate.Request_Type = DevOpCodeDef.OP_CODE_GET;
		// The version string goes in the nsv field of a new DevLastVersion.
		mCFCheckUpdate.Value = new DevLastVersion();
		mCFCheckUpdate.Value.nsv = lastVersion;
		
		DevResponse cfResponse = CallCustomFuncExEx(conn_parm, DevOpCodeDef.COUSTOM_FUNC_COMMAND, mCFCheckUpdate.toJsonString().getBytes());

		CheckUpdateResponse mCFCheckUpdateResponse = new CheckUpdateResponse();
		
		if (cfResponse.ret == DevOpCodeDef.RESPONSE_SUCCESS) {
			try {
				// new String wraps an existing String, which yields the same text; the parse works
				// on that copy.
				mCFCheckUpdateResponse = JSON.parseObject(new String(cfResponse.responseJson), CheckUpdateResponse.class);
			} catch (Exception e) {
				mCFCheckUpdateResponse.Result = DevOpCodeDef.RESPONSE_FAIL;
			}
		} else {
			mCFCheckUpdateResponse.Result = DevOpCodeDef.RESPONSE_FAIL;
		}
		
		return mCFCheckUpdateResponse;
	}

	
	public SetUpdateResponse setDeviceUpdate(String conn_parm, DevUpdateInfo updateInfo)
	{
		
		SetDeviceUpdateRequest mCFSetDeviceUpdateRequest = new SetDeviceUpdateRequest();
		mCFSetDeviceUpdateRequest.Operation = DevOpCodeDef.REQUEST_UPDATE;
		mCFSetDeviceUpdateRequest.Request_Type =DevOpCodeDef.OP_CODE_SET;
		// The caller's DevUpdateInfo is sent unchanged as the update value.
		mCFSetDeviceUpdateRequest.Value = updateInfo;
		
		DevResponse cfResponse = CallCustomFuncExEx(conn_parm, DevOpCodeDef.COUSTOM_FUNC_COMMAND, mCFSetDeviceUpdateRequest.toJsonString().getBytes());

		SetUpdateResponse mCFSetUpdateResponse = new SetUpdateResponse();
		
		
		if (cfResponse.ret == DevOpCodeDef.RESPONSE_SUCCESS) {
			try {
				mCFSetUpdateResponse = JSON.parseObject(cfResponse.responseJson, SetUpdateResponse.class);
			} catch (Exception e) {
				mCFSetUpdateResponse.Result = DevOpCodeDef.RESPONSE_FAIL;
			}
		} else {
			mCFSetUpdateResponse.Result = DevOpCodeDef.RESPONSE_FAIL;
		}
		return mCFSetUpdateResponse;
	}
	
	public GetUpdateProcessResponse getDeviceUpdateProcess(String conn_parm, int ugid)
	{
		GetUpdateProcessRequest mCFGetUpdateProcessRequest = new GetUpdateProcessRequest();
		mCFGetUpdateProcessRequest.Operation = DevOpCodeDef.GET_UPDATE_PROGRESS;
		mCFGetUpdateProcessRequest.Request_Type = DevOpCodeDef.OP_CODE_GET;
		// ugid is sent inside a DevSetUpdateResult to select which update's progress to report.
		mCFGetUpdateProcessRequest.Value = new DevSetUpdateResult();
		mCFGetUpdateProcessRequest.Value.ugid = ugid;
		
		DevResponse cfResponse = CallCustomFuncExEx(conn_parm, DevOpCodeDef.COUSTOM_FUNC_COMMAND, mCFGetUpdateProcessRequest.toJsonString().getBytes());

		GetUpdateProcessResponse mCFGetUpdateProcessResponse = new GetUpdateProcessResponse();
		
		if (cfResponse.ret == DevOpCodeDef.RESPONSE_SUCCESS) {
			try {
				mCFGetUpdateProcessResponse = JSON.parseObject(cfResponse.responseJson, GetUpdateProcessResponse.class);
			} catch (Exception e) {
				mCFGetUpdateProcessResponse.Result = DevOpCodeDef.RESPONSE_FAIL;
			}
		} else {
			mCFGetUpdateProcessResponse.Result = DevOpCodeDef.RESPONSE_FAIL;
		}
		
		return mCFGetUpdateProcessResponse;
	}

	public SetRemoteRecordResponse setDeviceRemoteRecord(String conn_parm, int state)
	{
		
		SetRemoteRecordRequest mCFSetRemoteRecordRequest = new SetRemoteRecordRequest();
		mCFSetRemoteRecordRequest.Operation = DevOpCodeDef.REMOTE_RECORD;
		mCFSetRemoteRecordRequest.Request_Type = DevOpCodeDef.OP_CODE_SET;
		mCFSetRemoteRecordRequest.Value = new DevRemoteRecord();
		// state goes in the swtich field of DevRemoteRecord, exactly as named there.
		mCFSetRemoteRecordRequest.Value.swtich = state;
		
		DevResponse cfResponse = CallCustomFuncExEx(conn_parm, DevOpCodeDef.COUSTOM_FUNC_COMMAND, mCFSetRemoteRecordRequest.toJsonString().getBytes());

		SetRemoteRecordResponse mCFSetRemoteRecordResponse = new SetRemoteRecordResponse();
		
		
		if (cfResponse.ret == DevOpCodeDef.RESPONSE_SUCCESS) {
			try {
				mCFSetRemoteRecordResponse = JSON.parseObject(cfResponse.responseJson, SetRemoteRecordResponse.class);
			} catch (Exception e) {
				mCFSetRemoteRecordResponse.Result = DevOpCodeDef.RESPONSE_FAIL;
			}
		} else {
			mCFSetRemoteRecordResponse.Result = DevOpCodeDef.RESPONSE_FAIL;
		}
		return mCFSetRemoteRecordResponse;
	}
	

	public ComResponse setDeviceRemoteSnap(String conn_parm)
	{
		
		// No Value is set; the request carries only Operation and Request_Type.
		SetRemoteSnapRequest mCFSetRemoteSnapRequest = new SetRemoteSnapRequest();
		mCFSetRemoteSnapRequest.Operation = DevOpCodeDef.REMOTE_SNAP;
		mCFSetRemoteSnapRequest.Request_Type = DevOpCodeDef.OP_CODE_SET;
		
		DevResponse cfResponse = CallCustomFuncExEx(conn_parm, DevOpCodeDef.COUSTOM_FUNC_COMMAND, mCFSetRemoteSnapRequest.toJsonString().getBytes());

		ComResponse mCFComResponse = new ComResponse();
		
		
		if (cfResponse.ret == DevOpCodeDef.RESPONSE_SUCCESS) {
			try {
				// Parsed as SetRemoteRecordResponse and stored in a ComResponse variable, so the
				// caller gets that subclass on success.
				mCFComResponse = JSON.parseObject(cfResponse.responseJson, SetRemoteRecordResponse.class);
			} catch (Exception e) {
				mCFComResponse.Result = DevOpCodeDef.RESPONSE_FAIL;
			}
		} else {
			mCFComResponse.Result = DevOpCodeDef.RESPONSE_FAIL;
		}
		return mCFComResponse;
	}

	
	/**
	 * Both checks run, so a missing file overrides the -1 from an empty conn_parm with -2.
	 * Example: empty conn_parm and a bad url give -2. After the checks, CameraGetDevInfo must
	 * return 0. Versions up to 532 use CallCustomFuncAddUserImg, higher ones the 2 variant, and a
	 * version of -1 gives -1.
	 */
	public int addUserImg(String conn_parm , AddImgStruct addImgStruct,String url){
		int ret = 0;
		if(TextUtils.isEmpty(conn_parm)){
			LogUtil.LOGD("conn_parm emputy");
			ret = -1;
		}
		File localFile=new File(url);
		if(!localFile.exists()){
			LogUtil.LOGD("file not exsit");
			ret = -2;
		}
	
		// The assignment inside the condition puts CameraGetDevInfo's code in ret, so a connect or
		// query failure is returned as is.
		if(ret==0 && 0==(ret=CameraGetDevInfo(conn_parm))){
			if(Newstreamparser.PCameraVersion!=-1){
				if(Newstreamparser.PCameraVersion<=532){
					ret = Newstreamparser.CallCustomFuncAddUserImg(addImgStruct,url);
				}else{
					ret = Newstreamparser.CallCustomFuncAddUserImg2(addImgStruct,url);
				}
				
			}else{
				ret = -1;
			}
			
		}
		return ret;
	}
	
	
	
	/**
	 * Returns -1 for an empty conn_parm, CameraGetDevInfo's code when it is not 0, and otherwise
	 * the native delete result chosen by the 532 version split.
	 */
	public int deleteUserImg(String conn_parm ,DelImgStruct delImgStruct){
		if(TextUtils.isEmpty(conn_parm)){
			LogUtil.LOGD("conn_parm emputy");
			return -1;
		}
		int cameraGetDevInfo=CameraGetDevInfo(conn_parm);
		if(0==cameraGetDevInfo){
			if(Newstreamparser.PCameraVersion!=-1){
				if(Newstreamparser.PCameraVersion<=532){
					return Newstreamparser.CallCustomFuncDelUserImg(delImgStruct);
				}else{
					return Newstreamparser.CallCustomFuncDelUserImg2(delImgStruct);
				}
			}else{
				return -1;
			}
		}
		return cameraGetDevInfo;
	}
	
	

    /**
     * The newer native variant gets channel 0; the older one takes no channel. null on any
     * failure.
     */
    public ArrayList<UserImgStruct> getAllUserImg(String conn_parm,int type){
    	if(TextUtils.isEmpty(conn_parm)){
			LogUtil.LOGD("conn_parm emputy");
			return null;
		}
    	
    	int cameraGetDevInfo=CameraGetDevInfo(conn_parm);
		if(0==cameraGetDevInfo){
			if(Newstreamparser.PCameraVersion!=-1){
				if(Newstreamparser.PCameraVersion<=532){
					return Newstreamparser.CallCustomFuncGetUserImg(type);
				}else{
					return Newstreamparser.CallCustomFuncGetUserImg2(type, 0);
				}
			}else{
				return null;
			}
		}
		
		return null;
    }
 
    /**
     * Same as the two-argument overload, except that channel reaches the newer variant; the older
     * variant still ignores it.
     */
    public ArrayList<UserImgStruct> getAllUserImg(String conn_parm,int type, int channel) {
        if (TextUtils.isEmpty(conn_parm)) {
            LogUtil.LOGD("conn_parm emputy");
            return null;
        }

        int cameraGetDevInfo = CameraGetDevInfo(conn_parm);
        if (0 == cameraGetDevInfo) {
            if (Newstreamparser.PCameraVersion != -1) {
                if (Newstreamparser.PCameraVersion <= 532) {
                    return Newstreamparser.CallCustomFuncGetUserImg(type);
                } else {
                    return Newstreamparser.CallCustomFuncGetUserImg2(type, channel);
                }
            } else {
                return null;
            }
        }

        return null;
    }
 
    /**
     * The set of play states that CameraConnect treats as an active camera worth reusing.
     * PlayCoreGetCameraPlayerState turns -201 and -222 into 0, so those count as active too.
     */
    boolean isPlayedEx() {
		int status= PlayCoreGetCameraPlayerState();
		return status == 0 || status==1||status == 2|| status == 10 || status == 7 || status == -101
				|| status == -102||status==111;
	}
 
	
	/**
	 * The image bytes come from the version-selected native call and are decoded by
	 * CommenUtil.getBitmapFromByte. null for an empty conn_parm or any connect or version failure.
	 */
	public Bitmap getUserImgByIndex(String conn_parm,UserImgStruct userImgStruct){
		if(TextUtils.isEmpty(conn_parm)){
			LogUtil.LOGD("conn_parm emputy");
			return null;
		}
		
		byte[] imageData=null;
		int cameraGetDevInfo=CameraGetDevInfo(conn_parm);
		if(0==cameraGetDevInfo){
			if(Newstreamparser.PCameraVersion!=-1){
				if(Newstreamparser.PCameraVersion<=532){
					imageData = Newstreamparser.CallCustomFuncGetUserImg(userImgStruct);
				}else{
					imageData =  Newstreamparser.CallCustomFuncGetUserImg2(userImgStruct);
				}
			}else{
				return null;
			}
		}else{
			return null;
		}
		return CommenUtil.getBitmapFromByte(imageData);
	}
	
	
	
	/**
	 * 两个照片比对,返回比分
	 */
	public UserImgCompareInfo JLImageCompareInfo(long dataHandler,int length){
		// Needs no camera, only a parser, which it creates if missing; it decodes a comparison
		// result from a native data handle and its length.
		if (null == Newstreamparser) {
			Newstreamparser = new UmProtocol();
		}
		
		return Newstreamparser.NativeChangeCompareImg(dataHandler,length);
	}

	/**
	 * 两个照片比对,返回比分，支持瞳距
	 */
	public UserImgCompareInfo JLImageCompareInfo2(long dataHandler,int length){
		// Same as JLImageCompareInfo, through the native variant that the comment above says also
		// reports pupil distance.
		if (null == Newstreamparser) {
			Newstreamparser = new UmProtocol();
		}

		return Newstreamparser.NativeChangeCompareImg2(dataHandler,length);
	}
	
	
	/**
	 * Decodes snapshot info from a native handle and length; creates the parser if needed.
	 */
	public UserImgSnapImgInfo JLImageSnapInfo(long dataHandler,int length){
		if (null == Newstreamparser) {
			Newstreamparser = new UmProtocol();
		}
		return Newstreamparser.NativeChangeSnapImg(dataHandler,length);
	}


	/**
	 * Second native variant of JLImageSnapInfo, with the same lazy parser creation.
	 */
	public UserImgSnapImgInfo JLImageSnapInfo2(long dataHandler,int length){
		if (null == Newstreamparser) {
			Newstreamparser = new UmProtocol();
		}
		return Newstreamparser.NativeChangeSnapImg2(dataHandler,length);
	}
	
	
	
	/**
	 * Returns the version-selected native result after CameraGetDevInfo gives 0, -1 for an unknown
	 * version, and otherwise CameraGetDevInfo's own code.
	 */
	public int CameraGetAttendTime(String deviceid, AttendTimeWeek attendTimeWeek) {
		int cameraGetDevInfo = CameraGetDevInfo(deviceid);
		if (cameraGetDevInfo == 0) {
			if(Newstreamparser.PCameraVersion!=-1){
				if(Newstreamparser.PCameraVersion<=532){
					return Newstreamparser.CameraGetAttendTime(attendTimeWeek);
				}else{
					return Newstreamparser.CameraGetAttendTime2(attendTimeWeek);
				}
			} else{
				return -1;
			} 
	} 
		
		if (cameraGetDevInfo != 0)
			return cameraGetDevInfo;

		return -1;
}
	
	/**
	 * Same flow as CameraGetAttendTime, writing attendTimeWeek instead.
	 */
	public int CameraSetAttendTime(String deviceid, AttendTimeWeek attendTimeWeek) {
		int cameraGetDevInfo = CameraGetDevInfo(deviceid);
		
		if (cameraGetDevInfo == 0) {
			if(Newstreamparser.PCameraVersion!=-1){
				if(Newstreamparser.PCameraVersion<=532){
					return Newstreamparser.CameraSetAttendTime(attendTimeWeek);
				}else{
					return Newstreamparser.CameraSetAttendTime2(attendTimeWeek);
				}
			}else{
				return -1;
			}
			
		}
		if (cameraGetDevInfo != 0)
			return cameraGetDevInfo;
		
		return -1;
	}
	
	
	
	/**
	 * null on every failure, so unlike the attendance setters no error code reaches the caller.
	 */
	public AttendRecordResponse CameraGetAttendRecords(String deviceid,AttendRecordRequest attendRecordRequest) {
		long cameraGetDevInfo = CameraGetDevInfo(deviceid);
		if(cameraGetDevInfo==0){
			if(Newstreamparser.PCameraVersion!=-1){
				if(Newstreamparser.PCameraVersion<=532){
					return Newstreamparser.CameraGetAttendRecords(attendRecordRequest);
				}else{
					return Newstreamparser.CameraGetAttendRecords2(attendRecordRequest);
				}
			}else{
				return null;
			}
		}else{
			return null;
		}
	}
	
	
	/**
	 * On connect failure the code goes through PlayCoreGetCameraPlayerState, which keeps it unless
	 * it is -201 or -222, both turned into 0. An unknown version gives -99999999. The code is
	 * returned only when needRequestResult is set, otherwise null. Example: CameraGetDevInfo -3
	 * gives a response with ret -3.
	 */
	public FaceContrastRecordResponse CameraGetFaceContrastRecords(String deviceid,FaceContrastRecordRequest faceContrastRecordRequest)
	{
	
		int cameraGetDevInfo = CameraGetDevInfo(deviceid);
		
		if (cameraGetDevInfo == 0) {
			if(Newstreamparser.PCameraVersion!=-1){
				if(Newstreamparser.PCameraVersion<=532){
					return Newstreamparser.CameraGetFaceContrastRecords( faceContrastRecordRequest);
				}else{
					return Newstreamparser.CameraGetFaceContrastRecords2( faceContrastRecordRequest);
				}
			}else{
				cameraGetDevInfo = -99999999;
			}
			
		}else{
			cameraGetDevInfo= PlayCoreGetCameraPlayerState(cameraGetDevInfo);
		}
		
		
		if (needRequestResult) {
			// 只返回错误码
			FaceContrastRecordResponse result = new FaceContrastRecordResponse();
			result.ret = cameraGetDevInfo;
			return result;
		}
		return null;
	}
    /**
     * Disconnect cause 6; GetCameraPlayState turns a disconnected camera with this cause into -10.
     */
    private static int NPC_D_MPI_MON_CAMERA_DISCAUSE_NON_MEDIA_DATA       =  6;

	
	public int PlayCoreGetCameraPlayerState() {
		// Passing 0 makes GetCameraPlayState query the parser instead of echoing a code.
		return PlayCoreGetCameraPlayerState(0);
	}

	// 获取播放状态
	public int PlayCoreGetCameraPlayerState(int CameraState) {
		// A nonzero CameraState is returned unchanged unless it is -201 or -222. Example: -5 gives
		// -5 and -201 gives 0.
		int ret = GetCameraPlayState(CameraState);
		
		if ((ret == -201) || (ret == -222)) {
			ret = 0;// 没有初始化的时候；还是初始化了，但是没有PCamera的时候;
		}
		return ret;
	}

	public int GetCameraPlayState(int CameraState) {
		// A nonzero argument is an error code and is returned at once without asking the parser.
		// With 0 it reads CameraGetState. Example: state 3 with cause 6 gives -10; state 3 with
		// any other cause stays 3; no parser gives -201.
		if (CameraState != 0) {
			Log.e("GetCameraPlayState", "CameraErroState is " + CameraState);
			return CameraState;
		} else {
			int ret_state = 0;
			if (Newstreamparser != null) {
				ret_state = Newstreamparser.CameraGetState();
				// 3: 摄像机连接断开
				if (ret_state == NPC_D_MPI_MON_CAMERA_CONN_STATE_DISCONNECT) {
					int disconnectCause = Newstreamparser.CameraGetDisconnectCause();
					Log.w("CameraGetDisconnectCause", "摄像机断开" + disconnectCause);
					if (disconnectCause == NPC_D_MPI_MON_CAMERA_DISCAUSE_NON_MEDIA_DATA) {
						ret_state = -10;
					}
				}
				return ret_state;
			} else {
				return -201;
			}
		}
	}

	public boolean isPlayed(){
		// True only for state 2; isPlayedEx accepts a wider set of states.
		return PlayCoreGetCameraPlayerState() ==2;
	}
	
	
	/**
	 * Connects through CameraConnect, leaving the camera open. A cached version other than -1
	 * returns 0 without asking the device; otherwise the device is queried and usDevVerNo cached.
	 * Results: 0 success, -1 when create fails (connect 0), the connect code otherwise, or the
	 * native nonzero query code.
	 */
	public int CameraGetDevInfo(String devID) {
		int ret = CameraConnect(devID);
		if (ret == 1) {
			if(-1!=Newstreamparser.PCameraVersion)return 0;
			
			DevInfo Devinfo = new DevInfo();
			ret = Newstreamparser.CameraGetDevInfo(Devinfo);
			if (ret == 0) {
				Newstreamparser.PCameraVersion = Devinfo.usDevVerNo;
				Log.d("PlayerClient", "获取版本号成功" + Devinfo.usDevVerNo);
				return ret;
			}
		}
		if (ret != 0)
			return ret;
		return -1;
	}
	
	/**
	 * Queries the camera behind the given handle instead of connecting. It caches the version on
	 * success and folds every other result into -1.
	 */
	public int CameraGetDevInfo(long PCamera) {
		DevInfo Devinfo = new DevInfo();
		int ret = Newstreamparser.CameraGetDevInfo(Devinfo,PCamera);
		if (ret == 0) {
			Newstreamparser.PCameraVersion = Devinfo.usDevVerNo;
			Log.d("PlayerClient", "获取版本号成功" + Devinfo.usDevVerNo);
			return ret;
		}
			
		return -1;
	}
	
	
	/**
	 * Fills the caller's DevInfo but does not update PCameraVersion. Returns the connect result
	 * when it is not 1.
	 */
	public int CameraGetDevInfo(String devID, DevInfo devInfo) {
		int ret = CameraConnect(devID);
		if (ret == 1) {
			return Newstreamparser.CameraGetDevInfo(devInfo);
		}
		return ret;
	}
	
	/**
	 * Local parser like CameraGetAlarmMotion, so the shared camera is untouched. Destroy runs once
	 * create has been attempted; disconnect runs only after a successful connect.
	 */
	public int CameraSetFaceDetectAlarm(String DeviceNo,TAlarmMotionDetect joCfgObj)
	{
		long ret= -1;		
		try {
			UmProtocol Newstreamparser = new UmProtocol();
			ret = Newstreamparser.Create_Camera(DeviceNo);
			if(ret!=0)
			{
				Log.e("CreateCamera", "CreateCamera success....");
				
				ret = Newstreamparser.Camera_Connect();
				if(ret > 0)
				{
					if (deviceGetVersionCallBack != null) {
						deviceGetVersionCallBack.onVersion(Newstreamparser.PCameraVersion);
					}
					Log.e("Camera_Connect", "Camera_Connect success....");
					ret = Newstreamparser.Camera_SetFaceDetectAlarm(joCfgObj);
					Newstreamparser.Camera_Disconnect();
				}
			}
			Newstreamparser.DestroyCamera();

		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return (int) ret;
	}

	/**
	 * 设置缩略图回调监听.
	 */
	public void setOnThumbDataListener(OnThumbDataListener onThumbDataListener) {
		// Registers the listener on the current parser. If Newstreamparser is later replaced, the
		// new parser does not have it.
		Newstreamparser.setJavaThumbDataCallback(onThumbDataListener);
	}

	public void setVersionCallBack(DeviceGetVersionCallBack deviceGetVersionCallBack)
	{
		// The callback is kept on this instance and invoked by every connect path that reports a
		// version, including the ones that use local parsers.
		this.deviceGetVersionCallBack = deviceGetVersionCallBack;
	}

    //根据UMID判断厂商ID：16位或以xm开头的为HZXM，其它为UMSP
    int vendorIdOf(String sDevUmid) {
        // Same rule as vendorID: 16 characters, or a first pair of exactly "xm", "Xm" or "xM",
        // gives HZXM, and anything else UMSP.
        if (sDevUmid.length() == 16) {
            return Constants.NPC_D_MON_VENDOR_ID_HZXM;
        } else {
            if (sDevUmid.substring(0, 2).contains("xm") || sDevUmid.substring(0, 2).contains("Xm") || sDevUmid.substring(0, 2).contains("xM"))
                return Constants.NPC_D_MON_VENDOR_ID_HZXM;
            else
                return Constants.NPC_D_MON_VENDOR_ID_UMSP;
        }
    }

	boolean isCameraReady() {
		// Accepts the same states as isPlayedEx, including 0, which also stands for the mapped
		// -201 and -222.
		int state = PlayCoreGetCameraPlayerState();
		return state == 0
				|| state == 1
				|| state == 2
				|| state == 10
				|| state == 7
				|| state == -101
				|| state == -102
				|| state == 111;
	}

    int getVendorIdFromUmid(String umid) {
        // Same rule and failure cases as vendorID: a null id or a short non-16 id throws in
        // substring.
        if (umid.length() == 16)
            return Constants.NPC_D_MON_VENDOR_ID_HZXM;
        if (umid.substring(0, 2).contains("xm") || umid.substring(0, 2).contains("Xm") || umid.substring(0, 2).contains("xM")) {
            return Constants.NPC_D_MON_VENDOR_ID_HZXM;
        }
        return Constants.NPC_D_MON_VENDOR_ID_UMSP;
    }
}
