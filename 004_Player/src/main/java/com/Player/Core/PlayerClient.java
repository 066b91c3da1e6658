/*
 * Drives one monitoring-client session through a UmProtocol object: create a client handle,
 * connect to the server, log in, query permissions and connection state, request a security code
 * and register with it, and finally log out and release the handle. The handle is kept in the
 * static ClientID, so all PlayerClient instances share and overwrite the same id. The usual call
 * order is: the constructor, which sets up the client environment, then one of the InitParam
 * overloads, then LoginEx, then Logout and Realse. CLTStopClient undoes the environment setup. The
 * public static ints are numeric codes for permissions, push types, connection states, alarms,
 * vendors, tree nodes and device commands that callers pass to or compare with these calls.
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

public class PlayerClient
{
    /**
     * Every session call goes through this protocol object, which is created once in the
     * constructor. CLTStopClientEX checks it for null, but the other methods assume it is set.
     */
    public UmProtocol Newstreamparser = null;

    /**
     * Permission ids used as iPopId in QueryUserGlobalPopIfExist and CheckPoporNot. The
     * camera-management ids run 1 to 4, and the remaining ids jump to 60 through 70.
     */
    public static int NPC_D_MPI_MON_USER_POP_ADD_CAMERA = 1;
    public static int NPC_D_MPI_MON_USER_POP_DEL_CAMERA = 2;
    public static int NPC_D_MPI_MON_USER_POP_CH_CAMERA_CONN_PARAM = 3;
    public static int NPC_D_MPI_MON_USER_POP_CH_CAMERA_NAME = 4;
    public static int NPC_D_MPI_MON_USER_POP_TRY_DISABLE = 60;
    public static int NPC_D_MPI_MON_USER_POP_REALPLAY = 61;
    public static int NPC_D_MPI_MON_USER_POP_MANUAL_RECORD = 62;
    public static int NPC_D_MPI_MON_USER_POP_PTZ = 63;
    public static int NPC_D_MPI_MON_USER_POP_BACKPLAY = 64;
    public static int NPC_D_MPI_MON_USER_POP_RECV_ALARM = 65;
    public static int NPC_D_MPI_MON_USER_POP_DEV_EMP = 66;
    public static int NPC_D_MPI_MON_USER_POP_ARMING = 67;
    public static int NPC_D_MPI_MON_USER_POP_VOC_TALK = 68;
    public static int NPC_D_MPI_MON_USER_POP_LOCAL_RECORD = 69;
    public static int NPC_D_MPI_MON_USER_POP_LOCAL_PHOTO = 70;

    /**
     * LoginEx returns this when both pings to the server fail, which keeps it apart from its -1,
     * -2 and -3 failure codes.
     */
    public static int NO_INTERNET = -4;

    /**
     * Push消息类型定义开始
     */
    public static int NPC_D_MPI_MON_PUSH_TYPE_CONFIG = 1; // 配置改变
    /**
     * The values 9, 10 and 11 are declared out of numeric order, so match on the value and not on
     * position.
     */
    public static int NPC_D_MPI_MON_PUSH_TYPE_ORDER = 2; // 命令
    public static int NPC_D_MPI_MON_PUSH_TYPE_PROMPT = 3; // 消息推送
    public static int NPC_D_MPI_MON_PUSH_TYPE_DEVN_UPDATE_NODE = 4; // 节点更新
    public static int NPC_D_MPI_MON_PUSH_TYPE_DEVN_DEL_NODE = 5; // 节点删除
    public static int NPC_D_MPI_MON_PUSH_TYPE_UPDATE_GPOP = 6; // 更新全局权限
    public static int NPC_D_MPI_MON_PUSH_TYPE_DEV_ALARM = 7; // 设备告警
    public static int NPC_D_MPI_MON_PUSH_TYPE_ANNO_MSG = 11;
    public static int NPC_D_MPI_MON_PUSH_TYPE_REQU_REFRESH_DEVLIST = 9;
    public static int NPC_D_MPI_MON_PUSH_TYPE_PWD_MODIFYED = 10;
    /**
     * Push消息类型定义结束
     */

    public static int NPC_D_MPI_MON_CLIENT_CONN_STATE_NO_CONNECT = 0;// 无连接
    /**
     * IsLogin and RequestSendSecurityCode compare ClientGetState results against the same-named
     * fields of Constants, not against these.
     */
    public static int NPC_D_MPI_MON_CLIENT_CONN_STATE_CONNECTING = 1;// 正在连接服务器
    public static int NPC_D_MPI_MON_CLIENT_CONN_STATE_CONNECT_OK = 2;// 已经连接上服务器
    public static int NPC_D_MPI_MON_CLIENT_CONN_STATE_LOGIN_OK = 3;// 已经登陆上服务器
    public static int NPC_D_MPI_MON_CLIENT_CONN_STATE_DISCONNECT = 4;// 断开连接

    //报警类型
    public static final int NPC_D_MON_ALARM_TYPE_DEV_FAULT = 1;
    /**
     * Unlike the other groups these are final, so they are compile-time constants that can be used
     * as switch case labels. The other statics are mutable and cannot be used that way.
     */
    public static final int NPC_D_MON_ALARM_TYPE_MOTION = 2;
    public static final int NPC_D_MON_ALARM_TYPE_VIDEO_BLIND = 3;
    public static final int NPC_D_MON_ALARM_TYPE_VIDEO_LOSS = 4;
    public static final int NPC_D_MON_ALARM_TYPE_PROBE = 5;
    public static final int NPC_D_MON_ALARM_TYPE_PIR = 6;
    public static final int NPC_D_MON_ALARM_TYPE_DOORBELL = 7;
    public static final int NPC_D_MON_ALARM_TYPE_DISK_ERROR = 8;
    public static final int NPC_D_MON_ALARM_TYPE_DISK_FULL = 9;
    public static final int NPC_D_MON_ALARM_TYPE_CROSS_LINE = 10;
    public static final int NPC_D_MON_ALARM_TYPE_AREA_INTRUSION = 11;
    public static final int NPC_D_MON_ALARM_TYPE_AREA_IN = 12;
    public static final int NPC_D_MON_ALARM_TYPE_AREA_OUT = 13;
    public static final int NPC_D_MON_ALARM_TYPE_LOSS = 14;
    public static final int NPC_D_MON_ALARM_TYPE_PICKUP = 15;
    public static final int NPC_D_MON_ALARM_TYPE_FAST_MOVE = 16;
    public static final int NPC_D_MON_ALARM_TYPE_FACE = 17;
    public static final int NPC_D_MON_ALARM_TYPE_KNOCK = 18;
    public static final int NPC_D_MON_ALARM_TYPE_LINGER = 19;
    public static final int NPC_D_MON_ALARM_TYPE_STOP_CAR = 20;
    public static final int NPC_D_MON_ALARM_TYPE_CROWDE = 21;
    public static final int NPC_D_MON_ALARM_TYPE_BLACK_LIST = 22;
    public static final int NPC_D_MON_ALARM_TYPE_WHITE_LIST = 23;
    public static final int NPC_D_MON_ALARM_TYPE_NON_WHITE_LIST = 24;

    //报警通知类型
    public static int NPC_D_MON_ALARM_NOTIFY_TYPE_PHONE_PUSH = 1;
    /**
     * Notification channels for an alarm, numbered 1 to 3.
     */
    public static int NPC_D_MON_ALARM_NOTIFY_TYPE_SMS = 2;
    public static int NPC_D_MON_ALARM_NOTIFY_TYPE_EMAIL = 3;

    //报警联动类型
    public static int NPC_D_MON_ALARM_ACTION_TYPE_PHOTO = 1;
    /**
     * Linkage actions an alarm can trigger, numbered 1 to 3.
     */
    public static int NPC_D_MON_ALARM_ACTION_TYPE_VIDEO = 2;
    public static int NPC_D_MON_ALARM_ACTION_TYPE_PTZ = 3;

    //控制命令
    public static int NPC_D_MON_ALARM_CTRL_ARM_PAUSE = 1;
    /**
     * The control codes come in pairs: the odd value pauses and the next even value resumes. For
     * example, 3 pauses notification and 4 resumes it.
     */
    public static int NPC_D_MON_ALARM_CTRL_ARM_CONTINUE = 2;
    public static int NPC_D_MON_ALARM_CTRL_NFT_PAUSE = 3;
    public static int NPC_D_MON_ALARM_CTRL_NFT_CONTINUE = 4;
    public static int NPC_D_MON_ALARM_CTRL_ACT_PAUSE = 5;
    public static int NPC_D_MON_ALARM_CTRL_ACT_CONTINUE = 6;

    /**
     * Vendor ids from 1001 to 1013 name protocol or transport families. The trailing comments note
     * the wire encoding, such as byte, XML or JSON.
     */
    public static int NPC_D_MON_VENDOR_ID_NSPB = 1001;	    //NSPB, Byte Encode
    public static int NPC_D_MON_VENDOR_ID_NSPX = 1002;	    //NSPX, XML
    public static int NPC_D_MON_VENDOR_ID_NSPJ = 1003;	    //NSPJ, JSON
    public static int NPC_D_MON_VENDOR_ID_OWSP = 1004;	    //欧威WSP, Byte Encode
    public static int NPC_D_MON_VENDOR_ID_HKSP = 1005;	    //现代HKSP, Byte Encode
    public static int NPC_D_MON_VENDOR_ID_FCAM = 1006;	    //FCAM, XML
    public static int NPC_D_MON_VENDOR_ID_HMCP = 1007;	    //华敏HMCP
    public static int NPC_D_MON_VENDOR_ID_HDTP = 1008;	    //壹号HDTP
    public static int NPC_D_MON_VENDOR_ID_UMSP = 1009;	    //UMSP, JSON
    public static int NPC_D_MON_VENDOR_ID_RTSP = 1010;	    //标准RTSP
    public static int NPC_D_MON_VENDOR_ID_HTTP = 1011;	    //通用HTTP CGI
    public static int NPC_D_MON_VENDOR_ID_SIP = 1012;	    //通用SIP
    public static int NPC_D_MON_VENDOR_ID_RTMP = 1013;	    //通用RTMP

    /**
     * The second vendor block climbs in steps of ten from 2010 to 2180. The only exception is
     * 2011, which sits between 2010 and 2020.
     */
    public static int NPC_D_MON_VENDOR_ID_HZHK = 2010;	    //杭州海康
    public static int NPC_D_MON_VENDOR_ID_HKPU = 2011;	    //嘉昱PU
    public static int NPC_D_MON_VENDOR_ID_HZDH = 2020;	    //杭州大华ESStream
    public static int NPC_D_MON_VENDOR_ID_SZRM = 2030;	    //深圳融魔
    public static int NPC_D_MON_VENDOR_ID_SZHH = 2040;	    //深圳华华IP_CAM
    public static int NPC_D_MON_VENDOR_ID_SZHB = 2050;	    //深圳华贝安防
    public static int NPC_D_MON_VENDOR_ID_HZXM = 2060;	    //杭州西美数码
    public static int NPC_D_MON_VENDOR_ID_ZSLB = 2070;	    //中山路博
    public static int NPC_D_MON_VENDOR_ID_CDSB = 2080;	    //成都赛伯乐EHOME
    public static int NPC_D_MON_VENDOR_ID_SHHW = 2090;	    //上海鸿微NAC1000
    public static int NPC_D_MON_VENDOR_ID_JSLP = 2100;	    //江苏路鹏IP_CAM
    public static int NPC_D_MON_VENDOR_ID_SHTL = 2110;	    //上海特厉IP_CAM
    public static int NPC_D_MON_VENDOR_ID_SZLC = 2120;	    //深圳联创:rtsp://ip/channel1、channel2
    public static int NPC_D_MON_VENDOR_ID_WST = 2130;	    //微视通：http://ip/channel0video0
    public static int NPC_D_MON_VENDOR_ID_GZQH = 2140;	    //广州清华:rtsp://ip/main、minor
    public static int NPC_D_MON_VENDOR_ID_ALRS = 2150;	    //英睿斯安防：http://ip/I0.jpg
    public static int NPC_D_MON_VENDOR_ID_GZJK = 2160;	    //广州金锟
    public static int NPC_D_MON_VENDOR_ID_SZQH = 2170;	    //深圳启华安防
    public static int NPC_D_MON_VENDOR_ID_HHWS = 2180;	    //杭州华视：rtsp://<device ip>:554/live/0

    /******************************************************************************
     * 树结构节点类型
     ******************************************************************************/
    public static int NPC_D_MPI_MON_DEV_NODE_TYPE_DIR = 0;	//设备目录节点
    /**
     * Node types for the device tree, from 0 (directory) to 3.
     */
    public static int NPC_D_MPI_MON_DEV_NODE_TYPE_DVR = 1;	//DVR设备
    public static int NPC_D_MPI_MON_DEV_NODE_TYPE_CAMERA = 2;	//接入DVR的Camera节点
    public static int NPC_D_MPI_MON_DEV_NODE_TYPE_IPC = 3;	//普通IPC节点

    /**
     * How a device node is attached: 0 means not attached, 1 means through a LAN server, and 2
     * means through the cloud server.
     */
    public static int NPC_D_MPI_MON_DEV_NODE_CONNECT_DER = 0;   //非接入
    public static int NPC_D_MPI_MON_DEV_NODE_CONNECT_SERVER = 1; //局域网接入服务器
    public static int NPC_D_MPI_MON_DEV_NODE_CONNECT_CLOUD = 2;  //外网接入云服务器

    /**
     * Pan directions 1 to 4, with 5 meaning stop.
     */
    public static int NPC_D_DPS_CUSTOM_NI_Direction_UP = 1;	    //上
    public static int NPC_D_DPS_CUSTOM_NI_Direction_DOWN = 2;    //下
    public static int NPC_D_DPS_CUSTOM_NI_Direction_LEFT = 3;	//左
    public static int NPC_D_DPS_CUSTOM_NI_Direction_RIGHT = 4;	//右
    public static int NPC_D_DPS_CUSTOM_NI_Direction_STOP = 5;	//停止

    /**
     * Movement modes are not contiguous: 1, 2, 6, 10 and 11.
     */
    public static int NPC_D_DPS_CUSTOM_NI_MODEL_SPOT = 1; //定点
    public static int NPC_D_DPS_CUSTOM_NI_MODEL_AUTO = 2; //自动
    public static int NPC_D_DPS_CUSTOM_NI_MODEL_STOP = 6; //停止
    public static int NPC_D_DPS_CUSTOM_NI_MODEL_CHARGE_STATION = 10; //充电站
    public static int NPC_D_DPS_CUSTOM_NI_MODEL_SLEEP = 11; //休眠

    /**
     * Resolution codes run from 1 to 13 without gaps.
     */
    public static int NPC_D_MON_VEDIO_RESOLUTION_1080P = 1; //1080像素
    public static int NPC_D_MON_VEDIO_RESOLUTION_720P = 2; //720像素
    public static int NPC_D_MON_VEDIO_RESOLUTION_D1 = 3; //D1
    public static int NPC_D_MON_VEDIO_RESOLUTION_HD1 = 4; //HD1
    public static int NPC_D_MON_VEDIO_RESOLUTION_BCIF = 5; //BCIF
    public static int NPC_D_MON_VEDIO_RESOLUTION_CIF = 6; //CIF
    public static int NPC_D_MON_VEDIO_RESOLUTION_QCIF = 7; //QCIF
    public static int NPC_D_MON_VEDIO_RESOLUTION_VGA = 8; //VGA
    public static int NPC_D_MON_VEDIO_RESOLUTION_QVGA = 9; //QVGA
    public static int NPC_D_MON_VEDIO_RESOLUTION_SVCD = 10; //SVCD
    public static int NPC_D_MON_VEDIO_RESOLUTION_QQVGA = 11; //QQVGA
    public static int NPC_D_MON_VEDIO_RESOLUTION_SXVGA = 12; //SXVGA
    public static int NPC_D_MON_VEDIO_RESOLUTION_UXGA = 13; //UXGA

    /**
     * Top-level JSON function ids. Ids 9 and 11 have the sub-function ids declared below.
     */
    public static int NPC_D_DPS_JSON_FUNCID_SUPPORT_LIST = 1;			//支持列表
    public static int NPC_D_DPS_JSON_FUNCID_DEV_CODEC = 2;			    //编码参数
    public static int NPC_D_DPS_JSON_FUNCID_DEV_IP = 3;
    public static int NPC_D_DPS_JSON_FUNCID_DEV_WIFI = 4;
    public static int NPC_D_DPS_JSON_FUNCID_GET_WIFIAP_LIST = 5;		//获取WIFI热点列表
    public static int NPC_D_DPS_JSON_FUNCID_DEV_ALARM = 6;			    //报警功能
    public static int NPC_D_DPS_JSON_FUNCID_DEV_INFO = 7;			//设备信息
    public static int NPC_D_DPS_JSON_FUNCID_RECORD_PLAY = 8;

    public static int NPC_D_DPS_JSON_FUNCID_STORAGE = 9; //存储空间管理功能ID
    public static int NPC_D_DPS_JSON_FUNCID_COLOR = 10; //视频化管理功能ID
    public static int NPC_D_DPS_JSON_FUNCID_MANAGEMENT = 11; //设备管理功能ID

    //存储空间管理子功能ID
    public static int NPC_D_CHILD_JSON_STORAGE_FUNCID_QUERY = 1; //查询存储信息
    public static int NPC_D_CHILD_JSON_STORAGE_FUNCID_FORMATTING = 2; //格式化TF卡

    //设备管理子功能ID
    public static int NPC_D_CHILD_JSON_MANAGE_FUNCID_RESTART = 1; //重启设备
    public static int NPC_D_CHILD_JSON_MANAGE_FUNCID_RESET = 2; //恢复出厂设置

    /**
     * White list is 2 and black list is 1, even though white is declared first.
     */
    public static final int NPC_D_USER_WHITE_LIST = 2;	//用户白名单
    public static final int NPC_D_USER_BLACK_LIST = 1;	//用户黑名单

    /**
     * Either InitParam overload sets this. LoginEx reuses it, and so does the client creation
     * inside RequestSendSecurityCode and RegisterBySecurityCode.
     */
    private String address;
    private int port;
    private String userName;
    private String passWord;
    private String deviceFlag;
    /**
     * A value of 0 means no client handle. Because the field is static, a login or release on any
     * instance changes it for every other instance.
     */
    public static long ClientID = 0;
    private TLoginParam loginParam;
    private TLoginBackParam loginBackParam;
    /**
     * Holds the positive id returned by the last successful RequestSendSecurityCode, and
     * RegisterBySecurityCode sends it back. It stays 0 until a request succeeds.
     */
    private int securityCodeRequestId = 0;
    /**
     * This is 0 until the first successful LoginEx. RealseClient waits until 4000 ms have passed
     * since this time.
     */
    private long lastLoginTime = 0;

    /**
     * When true and address is non-empty, LoginEx pings the server before creating a client.
     */
    private boolean pingBeforeLogin;

    public boolean needRequestResult;


    public DeviceGetVersionCallBack deviceGetVersionCallBack;


    private boolean connectFlag = false;

    /**
     * Each new instance runs CLTInitClientEnv again. Allocating loginBackParam here means it is
     * never null when LoginEx hands it to ClientLoginEx or when QueryUserGlobalPopIfExist reads
     * it.
     */
    public PlayerClient()
    {
        LogOut.i("Version:", Constants.Version);
        Newstreamparser = new UmProtocol();
        CLTInitClientEnv();
        loginBackParam = new TLoginBackParam();
    }

    //创建客户端并连接服务器
    public boolean InitParam(String Address, int Port)
    {
        this.address = Address;
        this.port = Port;
        ClientID = Newstreamparser.CreateClient(address, port);

        if (ClientID == 0)
        {
            return false;
        }

        if (Newstreamparser.ClientConnectServer(ClientID) < 0)
        {
            return false;
        }
        return true;
    }

    /******************************************************************************
     * 名称: InitParam 初始化登录所需要的参数
     * 输入：Address 服务器地址
     * 	         Port 服务器端口
     * 	         DeviceFlag 设备更新标志
     * 	         UserName 使用的用户名
     * 	         PassWord 使用的密码
     * 	         LoginParam 登录参数
     * 输出：无
     ******************************************************************************/
    public void InitParam(String Address, int Port, String UserName, String PassWord, String DeviceFlag, TLoginParam tmpLoginParam)
    {
        this.address = Address;
        this.port = Port;
        this.userName = UserName;
        this.passWord = PassWord;
        this.deviceFlag = DeviceFlag;
        loginParam = tmpLoginParam;
    }


    /**
     * 设置保存模式
     *
     * @param i_iSaveMode 保存模式
     */
    public void SetSaveMode(int i_iSaveMode)
    {
        // The setting goes to UmProtocol through a static call, so it is not tied to this
        // instance's parser object.
        UmProtocol.SetSaveMode(i_iSaveMode);
        LogOut.d("SetSaveMode", "SetSaveMode:" + i_iSaveMode);
    }


    /**
     * 设置保存路径
     */
    public void SetSaveDirName(String i_sDirName)
    {
        UmProtocol.SetSaveDirName(i_sDirName);
    }


    /**
     * 设置厂商标示 与 客户标识
     */
    public void SetVendorClientFlag(String sDevVendorFlag, String sClientCustomFlag)
    {
        UmProtocol.SetVendorClientFlag(sDevVendorFlag, sClientCustomFlag);
    }

    /**
     * 设置是否MD5加密密码
     */
    public void SetMD5Flag(boolean isMD5)
    {
        UmProtocol.SetMd5Flag(isMD5);
    }


    /**
     * 设置 客户标示
     */
    public void SetClientCode(String code)
    {
        UmProtocol.SetClientCode(code);
    }

    /**
     * Delegates to LoginEx, so it has the same return codes and locking.
     */
    public int Login()
    {
        return LoginEx();
    }


    /******************************************************************************
     * 名称: Login 登录操作
     * 输入：无
     * 输出：1 成功，负数 失败
     ******************************************************************************/
    public synchronized int LoginEx()
    {
        // A second ping runs only if the first fails, so one transient failure does not abort the
        // login.
        if (pingBeforeLogin && !TextUtils.isEmpty(address))
        {
            long stime = System.currentTimeMillis();
            if (!ping(address))
            {
                Log.e("LoginEx", "第一次 ping  服务器地址：" + address + "  失败");
                if (!ping(address))
                {
                    Log.e("LoginEx", "第二次，ping  服务器地址：" + address + "  失败");
                    return NO_INTERNET;
                }
            }
            Log.e("LoginEx", "ping  服务器地址：" + address + "  花费" + (System.currentTimeMillis() - stime) + "毫秒");
        }

        // A fresh client is created on every call, replacing whatever id ClientID held before.
        ClientID = Newstreamparser.CreateClient(address, port);
        if (ClientID == 0)
        {
            LogOut.e("PlayerClient", "Newstreamparser CreateClient fail");
            return -1;
        }

        if (Newstreamparser.ClientConnectServer(ClientID) < 0)
        {
            LogOut.e("PlayerClient", "Newstreamparser ClientConnectServer fail");
            return -2;
        }
        LogOut.d("PlayerClient", "连接服务器成功.");
        // loginBackParam is handed to the login call. QueryUserGlobalPopIfExist later reads its
        // permission fields.
        int result = Newstreamparser.ClientLoginEx(ClientID, userName, passWord, deviceFlag, loginParam, loginBackParam);
        if (result < 0)
        {
            LogOut.e("PlayerClient", "Newstreamparser ClientLoginEx fail");
            return -3;
        }
        // The time is recorded only on success, so failed attempts do not delay RealseClient.
        lastLoginTime = System.currentTimeMillis();
        LogOut.d("PlayerClient", "登录服务器成功.");
        return 1;
    }


    //清除登录会话
    public int Logout()
    {
        return Newstreamparser.ClientLogout(ClientID);
    }

    /******************************************************************************
     * 名称: Realse 释放登录会话
     * 输入：无
     * 输出：无
     ******************************************************************************/
    public synchronized void Realse()
    {
        try
        {
            RealseClient();
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }


    /**
     * 释放初始化资源
     */
    public void CLTStopClient()
    {
        UmProtocol.saveModeisRun = false;

        CLTUninitClientEnv();

        Newstreamparser.CLTStopClient();
    }

    /**
     * 释放初始化资源
     */
    public void CLTStopClientEX()
    {
        if (Newstreamparser != null)
        {
            Newstreamparser.CLTStopClient();
        }
    }

    /**
     * The method sleeps while holding the instance monitor, so a LoginEx on the same instance
     * blocks for the wait. For example, if login finished 1300 ms ago, the loop runs about 14
     * sleeps of 200 ms before cleanup. If lastLoginTime is still 0, the loop is skipped.
     */
    public synchronized void RealseClient()
    {
        try
        {
            // 登录后至少等待4秒再清理客户端
            while (System.currentTimeMillis() - lastLoginTime < 4000L)
            {
                Thread.sleep(200);
            }
            // ClientID is reset to 0 after cleanup, so later calls such as RequestSendSecurityCode
            // create a new client instead of reusing the freed id.
            Newstreamparser.ClientCleanup(ClientID, false);
            ClientID = 0;
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }


    /******************************************************************************
     * 名称: GetMessage 获得推送信息
     * 输入：MessageID 消息ID
     * 输出：推送信息
     ******************************************************************************/
    public String GetMessage(int MessageID)
    {
        return Newstreamparser.Client_GetMessage(ClientID, MessageID);
    }


    /******************************************************************************
     * 名称: RequestSendSecurityCode 请求发送安全码
     * 输入：PhoneNo 请求发送的电话号码
     * 输出：1 成功，其他 失败
     ******************************************************************************/
    public int RequestSendSecurityCode(String phoneNo)
    {
        int result = -1;
        if (ClientID != 0)
        {
            int status = Newstreamparser.ClientGetState(ClientID);
            if (status == Constants.NPC_D_MPI_MON_CLIENT_CONN_STATE_LOGIN_OK
                    || status == Constants.NPC_D_MPI_MON_CLIENT_CONN_STATE_CONNECT_OK)
            {
                result = Newstreamparser.Client_RequestSendSecurityCode(ClientID, phoneNo);
            } else
            {
                // Reconnects the existing id rather than creating a new client. A failed reconnect
                // returns -1 and leaves ClientID set.
                if (Newstreamparser.ClientConnectServer(ClientID) < 0)
                {
                    return -1;
                }
                result = Newstreamparser.Client_RequestSendSecurityCode(ClientID, phoneNo);
            }

            if (result > 0)
            {
                securityCodeRequestId = result;
                return 1;
            }

            return result;
        } else
        {
            ClientID = Newstreamparser.CreateClient(address, port);
            if (ClientID == 0)
            {
                return -1;
            }

            if (Newstreamparser.ClientConnectServer(ClientID) < 0)
            {
                // On this path the client that was just created is cleaned up and ClientID reset,
                // so a failed attempt leaves no handle behind.
                Newstreamparser.ClientCleanup(ClientID, false);
                ClientID = 0;
                return -1;
            }
            result = Newstreamparser.Client_RequestSendSecurityCode(ClientID, phoneNo);

            if (result > 0)
            {
                securityCodeRequestId = result;
                return 1;
            }
            return result;
        }
    }

    /**
     * With an existing client the call is made with no state check or reconnect, unlike
     * RequestSendSecurityCode. Otherwise it creates and connects a client the same way, cleaning
     * up on failure. securityCodeRequestId must come from an earlier successful request.
     */
    public int RegisterBySecurityCode(String pUserName, String pPassWord, String pSecurityCode, String pDeviceflag)
    {
        if (ClientID != 0)
        {
            return Newstreamparser.Client_RegisterBySecurityCode(ClientID, pUserName, pPassWord, pSecurityCode, securityCodeRequestId, pDeviceflag);
        } else
        {
            ClientID = Newstreamparser.CreateClient(address, port);
            if (ClientID == 0)
            {
                return -1;
            }

            if (Newstreamparser.ClientConnectServer(ClientID) < 0)
            {
                Newstreamparser.ClientCleanup(ClientID, false);
                ClientID = 0;
                return -1;
            }

            return Newstreamparser.Client_RegisterBySecurityCode(ClientID, pUserName, pPassWord, pSecurityCode, securityCodeRequestId, pDeviceflag);
        }
    }

    /******************************************************************************
     * 名称: QueryUserGlobalPopIfExist 是否存在该用户全局权限
     * 输入：iPopId 用户权限ID
     * 输出：1 拥有全部权限
     *              2 拥有该权限
     *              0 不存在该权限
     ******************************************************************************/
    public int QueryUserGlobalPopIfExist(int iPopId)
    {
        int k;

        if (this.loginBackParam.bIfAllPop > 0)
        {
            return 1;
        }

        for (k = 0; k < loginBackParam.iUserPopNum; k++)
        {
            if (loginBackParam.ucUserPopTable[k] == iPopId)
            {
                return 2;
            }
        }
        return 0;
    }

    /**
     * The global permission from the server takes priority: any positive value is returned as is.
     * A null node returns that non-positive value. Otherwise the device-level check decides.
     */
    public int CheckPoporNot(TFileListNode tmpFileListNode, int iPopId)
    {
        int globalPop = Newstreamparser.Client_CheckGlobalPop(ClientID, iPopId);

        if (globalPop > 0)
        {
            return globalPop;
        }
        if (tmpFileListNode == null)
        {
            return globalPop;
        }
        // This loop only logs each device permission entry. The result comes from the server call
        // after it.
        for (int i = 0; i < tmpFileListNode.iDevPopNum; i++)
        {
            Log.w("tmpFileListNode", "tmpFileListNode.ucDevPopTable[" + i + "] is:" + tmpFileListNode.ucDevPopTable[i]);
        }
        return Newstreamparser.Client_CheckDevPop(ClientID, tmpFileListNode, iPopId);
    }


    public int ClientGetState()
    {
        return Newstreamparser.ClientGetState(ClientID);
    }

    /**
     * Only the logged-in state counts. A client that is connected but not logged in returns false.
     */
    public boolean IsLogin()
    {

        if (Newstreamparser.ClientGetState(ClientID) != Constants.NPC_D_MPI_MON_CLIENT_CONN_STATE_LOGIN_OK)
        {
            return false;
        }

        return true;


    }


}
