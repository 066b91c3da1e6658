package com.Player.Core;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.Player.Core.CoustomFun.Entity.CFChlidChannel;
import com.Player.Core.CoustomFun.Entity.CFChlidCommand;
import com.Player.Core.CoustomFun.Entity.CFCodeConfig;
import com.Player.Core.CoustomFun.Entity.CFLastVersion;
import com.Player.Core.CoustomFun.Entity.CFOpCodeDef;
import com.Player.Core.CoustomFun.Entity.CFRecordPlan;
import com.Player.Core.CoustomFun.Entity.CFRemoteRecord;
import com.Player.Core.CoustomFun.Entity.CFResponse;
import com.Player.Core.CoustomFun.Entity.CFSetUpdateResult;
import com.Player.Core.CoustomFun.Entity.CFUpdateInfo;
import com.Player.Core.CoustomFun.Entity.CFVideoImg;
import com.Player.Core.CoustomFun.Entity.CFWifi;
import com.Player.Core.CoustomFun.Entity.CFWiredNet;
import com.Player.Core.CoustomFun.Request.CFCheckUpdateRequest;
import com.Player.Core.CoustomFun.Request.CFGetCodeConfigRequest;
import com.Player.Core.CoustomFun.Request.CFGetDeviceInfoRequest;
import com.Player.Core.CoustomFun.Request.CFGetRecordPlanRequest;
import com.Player.Core.CoustomFun.Request.CFGetStorageFormatRequest;
import com.Player.Core.CoustomFun.Request.CFGetStorageInfoRequest;
import com.Player.Core.CoustomFun.Request.CFGetSupportListRequest;
import com.Player.Core.CoustomFun.Request.CFGetUpdateProcessRequest;
import com.Player.Core.CoustomFun.Request.CFGetVideoImgConfigRequest;
import com.Player.Core.CoustomFun.Request.CFGetWifiConfigRequest;
import com.Player.Core.CoustomFun.Request.CFGetWiredNetRequest;
import com.Player.Core.CoustomFun.Request.CFSetCodeConfigRequest;
import com.Player.Core.CoustomFun.Request.CFSetDeviceRecoveryRequest;
import com.Player.Core.CoustomFun.Request.CFSetDeviceRestartRequest;
import com.Player.Core.CoustomFun.Request.CFSetDeviceUpdateRequest;
import com.Player.Core.CoustomFun.Request.CFSetRecordPlanRequest;
import com.Player.Core.CoustomFun.Request.CFSetRemoteRecordRequest;
import com.Player.Core.CoustomFun.Request.CFSetRemoteSnapRequest;
import com.Player.Core.CoustomFun.Request.CFSetVideoImgConfigRequest;
import com.Player.Core.CoustomFun.Request.CFSetWifiConfigRequest;
import com.Player.Core.CoustomFun.Request.CFSetWiredNetRequest;
import com.Player.Core.CoustomFun.Response.CFCheckUpdateResponse;
import com.Player.Core.CoustomFun.Response.CFComResponse;
import com.Player.Core.CoustomFun.Response.CFGetCodeConfigResponse;
import com.Player.Core.CoustomFun.Response.CFGetDeviceInfoResponse;
import com.Player.Core.CoustomFun.Response.CFGetRecordPlanResponse;
import com.Player.Core.CoustomFun.Response.CFGetStorageInfoResponse;
import com.Player.Core.CoustomFun.Response.CFGetSupportFuncListResponse;
import com.Player.Core.CoustomFun.Response.CFGetUpdateProcessResponse;
import com.Player.Core.CoustomFun.Response.CFGetVideoImgConfigResponse;
import com.Player.Core.CoustomFun.Response.CFGetWifiConfgResponse;
import com.Player.Core.CoustomFun.Response.CFGetWiredNetResponse;
import com.Player.Core.CoustomFun.Response.CFSetRemoteRecordResponse;
import com.Player.Core.CoustomFun.Response.CFSetUpdateResponse;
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
import com.Player.Source.Date_Time;
import com.Player.Source.DevInfo;
import com.Player.Source.FaceContrastRecordRequest;
import com.Player.Source.FaceContrastRecordResponse;
import com.Player.Source.LogOut;
import com.Player.Source.TAccepterUser;
import com.Player.Source.TAlarmMotionDetect;
import com.Player.Source.TAlarmPushInfor;
import com.Player.Source.TAlarmSetInfor;
import com.Player.Source.TBabyInfo;
import com.Player.Source.TCameraParam;
import com.Player.Source.TCurriculumInfo;
import com.Player.Source.TDCleanPlanInfo;
import com.Player.Source.TDateTime;
import com.Player.Source.TDemoDevInfo;
import com.Player.Source.TDemoSrvInfo;
import com.Player.Source.TDevCodeInfo;
import com.Player.Source.TDevCodeSuport;
import com.Player.Source.TDevIpInfo;
import com.Player.Source.TDevNodeInfor;
import com.Player.Source.TDevRecordPlanEx;
import com.Player.Source.TDevSnapShot;
import com.Player.Source.TDevStorageInfo;
import com.Player.Source.TDevSystemInfo;
import com.Player.Source.TDevUpgradeInfo;
import com.Player.Source.TDevVersionInfo;
import com.Player.Source.TDevWifiInfor;
import com.Player.Source.TEmailConfig;
import com.Player.Source.TFileListNode;
import com.Player.Source.TFileOpOrder;
import com.Player.Source.TFoodInfo;
import com.Player.Source.TGroupInfor;
import com.Player.Source.TLoginBackParam;
import com.Player.Source.TLoginParam;
import com.Player.Source.TNewVerInfo;
import com.Player.Source.TSearchDev;
import com.Player.Source.TSystemMsg;
import com.Player.Source.TVendor;
import com.Player.Source.TVideoAttribute;
import com.Player.Source.TWifiApInfor;
import com.alibaba.fastjson.JSON;
import com.stream.NewAllStreamParser;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class PlayerClient {

    /**
     * Numbered user-permission codes in two separate ranges, 1 to 4 and 60 to 70. Like most groups
     * here they are public static but not final, so any code can reassign them at runtime; only
     * the alarm types and the two list ids further down are final.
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
     * Push type codes. The numbering skips 8 and lists 11 before 9 and 10, so any code that
     * dispatches on them has to match by value, not by declaration order.
     */
    public static int NPC_D_MPI_MON_PUSH_TYPE_CONFIG = 1;
    public static int NPC_D_MPI_MON_PUSH_TYPE_ORDER = 2;
    public static int NPC_D_MPI_MON_PUSH_TYPE_PROMPT = 3;
    public static int NPC_D_MPI_MON_PUSH_TYPE_DEVN_UPDATE_NODE = 4;
    public static int NPC_D_MPI_MON_PUSH_TYPE_DEVN_DEL_NODE = 5;
    public static int NPC_D_MPI_MON_PUSH_TYPE_UPDATE_GPOP = 6;
    public static int NPC_D_MPI_MON_PUSH_TYPE_DEV_ALARM = 7;
    public static int NPC_D_MPI_MON_PUSH_TYPE_ANNO_MSG = 11;
    public static int NPC_D_MPI_MON_PUSH_TYPE_REQU_REFRESH_DEVLIST = 9;
    public static int NPC_D_MPI_MON_PUSH_TYPE_PWD_MODIFYED = 10;
    /**
     * Connection state codes 0 to 4. IsLogin and RequestSendSecurityCode compare ClientGetState
     * against the same-named fields on Constants, not against these copies, so changing a value
     * here does not change their behaviour.
     */
    public static int NPC_D_MPI_MON_CLIENT_CONN_STATE_NO_CONNECT = 0;
    public static int NPC_D_MPI_MON_CLIENT_CONN_STATE_CONNECTING = 1;
    public static int NPC_D_MPI_MON_CLIENT_CONN_STATE_CONNECT_OK = 2;
    public static int NPC_D_MPI_MON_CLIENT_CONN_STATE_LOGIN_OK = 3;
    public static int NPC_D_MPI_MON_CLIENT_CONN_STATE_DISCONNECT = 4;
    /**
     * Alarm type codes 1 to 24. Being final compile-time constants, they can serve as switch case
     * labels, which the non-final groups around them cannot.
     */
    public static final int NPC_D_MON_ALARM_TYPE_DEV_FAULT = 1;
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
    /**
     * Notify, action and arm-control codes. The control group pairs each pause with its continue
     * as odd and even neighbours: 1 and 2, 3 and 4, 5 and 6.
     */
    public static int NPC_D_MON_ALARM_NOTIFY_TYPE_PHONE_PUSH = 1;
    public static int NPC_D_MON_ALARM_NOTIFY_TYPE_SMS = 2;
    public static int NPC_D_MON_ALARM_NOTIFY_TYPE_EMAIL = 3;
    public static int NPC_D_MON_ALARM_ACTION_TYPE_PHOTO = 1;
    public static int NPC_D_MON_ALARM_ACTION_TYPE_VIDEO = 2;
    public static int NPC_D_MON_ALARM_ACTION_TYPE_PTZ = 3;
    public static int NPC_D_MON_ALARM_CTRL_ARM_PAUSE = 1;
    public static int NPC_D_MON_ALARM_CTRL_ARM_CONTINUE = 2;
    public static int NPC_D_MON_ALARM_CTRL_NFT_PAUSE = 3;
    public static int NPC_D_MON_ALARM_CTRL_NFT_CONTINUE = 4;
    public static int NPC_D_MON_ALARM_CTRL_ACT_PAUSE = 5;
    public static int NPC_D_MON_ALARM_CTRL_ACT_CONTINUE = 6;
    /**
     * Vendor ids in two bands, 1001 to 1013 and 2010 to 2180. getVendorIdFromUmid returns the HZXM
     * and UMSP ids from Constants rather than these fields.
     */
    public static int NPC_D_MON_VENDOR_ID_NSPB = 1001;
    public static int NPC_D_MON_VENDOR_ID_NSPX = 1002;
    public static int NPC_D_MON_VENDOR_ID_NSPJ = 1003;
    public static int NPC_D_MON_VENDOR_ID_OWSP = 1004;
    public static int NPC_D_MON_VENDOR_ID_HKSP = 1005;
    public static int NPC_D_MON_VENDOR_ID_FCAM = 1006;
    public static int NPC_D_MON_VENDOR_ID_HMCP = 1007;
    public static int NPC_D_MON_VENDOR_ID_HDTP = 1008;
    public static int NPC_D_MON_VENDOR_ID_UMSP = 1009;
    public static int NPC_D_MON_VENDOR_ID_RTSP = 1010;
    public static int NPC_D_MON_VENDOR_ID_HTTP = 1011;
    public static int NPC_D_MON_VENDOR_ID_SIP = 1012;
    public static int NPC_D_MON_VENDOR_ID_RTMP = 1013;
    public static int NPC_D_MON_VENDOR_ID_HZHK = 2010;
    public static int NPC_D_MON_VENDOR_ID_HKPU = 2011;
    public static int NPC_D_MON_VENDOR_ID_HZDH = 2020;
    public static int NPC_D_MON_VENDOR_ID_SZRM = 2030;
    public static int NPC_D_MON_VENDOR_ID_SZHH = 2040;
    public static int NPC_D_MON_VENDOR_ID_SZHB = 2050;
    public static int NPC_D_MON_VENDOR_ID_HZXM = 2060;
    public static int NPC_D_MON_VENDOR_ID_ZSLB = 2070;
    public static int NPC_D_MON_VENDOR_ID_CDSB = 2080;
    public static int NPC_D_MON_VENDOR_ID_SHHW = 2090;
    public static int NPC_D_MON_VENDOR_ID_JSLP = 2100;
    public static int NPC_D_MON_VENDOR_ID_SHTL = 2110;
    public static int NPC_D_MON_VENDOR_ID_SZLC = 2120;
    public static int NPC_D_MON_VENDOR_ID_WST = 2130;
    public static int NPC_D_MON_VENDOR_ID_GZQH = 2140;
    public static int NPC_D_MON_VENDOR_ID_ALRS = 2150;
    public static int NPC_D_MON_VENDOR_ID_GZJK = 2160;
    public static int NPC_D_MON_VENDOR_ID_SZQH = 2170;
    public static int NPC_D_MON_VENDOR_ID_HHWS = 2180;
    /**
     * Device-tree node types 0 to 3 and connection modes 0 to 2.
     */
    public static int NPC_D_MPI_MON_DEV_NODE_TYPE_DIR = 0;
    public static int NPC_D_MPI_MON_DEV_NODE_TYPE_DVR = 1;
    public static int NPC_D_MPI_MON_DEV_NODE_TYPE_CAMERA = 2;
    public static int NPC_D_MPI_MON_DEV_NODE_TYPE_IPC = 3;
    public static int NPC_D_MPI_MON_DEV_NODE_CONNECT_DER = 0;
    public static int NPC_D_MPI_MON_DEV_NODE_CONNECT_SERVER = 1;
    public static int NPC_D_MPI_MON_DEV_NODE_CONNECT_CLOUD = 2;
    /**
     * Direction codes run 1 to 5 with 5 as stop, while the mode codes that follow are sparse: 1,
     * 2, 6, 10 and 11.
     */
    public static int NPC_D_DPS_CUSTOM_NI_Direction_UP = 1;
    public static int NPC_D_DPS_CUSTOM_NI_Direction_DOWN = 2;
    public static int NPC_D_DPS_CUSTOM_NI_Direction_LEFT = 3;
    public static int NPC_D_DPS_CUSTOM_NI_Direction_RIGHT = 4;
    public static int NPC_D_DPS_CUSTOM_NI_Direction_STOP = 5;
    public static int NPC_D_DPS_CUSTOM_NI_MODEL_SPOT = 1;
    public static int NPC_D_DPS_CUSTOM_NI_MODEL_AUTO = 2;
    public static int NPC_D_DPS_CUSTOM_NI_MODEL_STOP = 6;
    public static int NPC_D_DPS_CUSTOM_NI_MODEL_CHARGE_STATION = 10;
    public static int NPC_D_DPS_CUSTOM_NI_MODEL_SLEEP = 11;
    /**
     * Resolution codes numbered 1 to 13 without gaps.
     */
    public static int NPC_D_MON_VEDIO_RESOLUTION_1080P = 1;
    public static int NPC_D_MON_VEDIO_RESOLUTION_720P = 2;
    public static int NPC_D_MON_VEDIO_RESOLUTION_D1 = 3;
    public static int NPC_D_MON_VEDIO_RESOLUTION_HD1 = 4;
    public static int NPC_D_MON_VEDIO_RESOLUTION_BCIF = 5;
    public static int NPC_D_MON_VEDIO_RESOLUTION_CIF = 6;
    public static int NPC_D_MON_VEDIO_RESOLUTION_QCIF = 7;
    public static int NPC_D_MON_VEDIO_RESOLUTION_VGA = 8;
    public static int NPC_D_MON_VEDIO_RESOLUTION_QVGA = 9;
    public static int NPC_D_MON_VEDIO_RESOLUTION_SVCD = 10;
    public static int NPC_D_MON_VEDIO_RESOLUTION_QQVGA = 11;
    public static int NPC_D_MON_VEDIO_RESOLUTION_SXVGA = 12;
    public static int NPC_D_MON_VEDIO_RESOLUTION_UXGA = 13;
    /**
     * Function ids for the JSON custom interface, followed by child ids that select a
     * sub-operation within the storage function (query 1, format 2) and the management function
     * (restart 1, reset 2).
     */
    public static int NPC_D_DPS_JSON_FUNCID_SUPPORT_LIST = 1;
    public static int NPC_D_DPS_JSON_FUNCID_DEV_CODEC = 2;
    public static int NPC_D_DPS_JSON_FUNCID_DEV_IP = 3;
    public static int NPC_D_DPS_JSON_FUNCID_DEV_WIFI = 4;
    public static int NPC_D_DPS_JSON_FUNCID_GET_WIFIAP_LIST = 5;
    public static int NPC_D_DPS_JSON_FUNCID_DEV_ALARM = 6;
    public static int NPC_D_DPS_JSON_FUNCID_DEV_INFO = 7;
    public static int NPC_D_DPS_JSON_FUNCID_RECORD_PLAY = 8;
    public static int NPC_D_DPS_JSON_FUNCID_STORAGE = 9;
    public static int NPC_D_DPS_JSON_FUNCID_COLOR = 10;
    public static int NPC_D_DPS_JSON_FUNCID_MANAGEMENT = 11;
    public static int NPC_D_CHILD_JSON_STORAGE_FUNCID_QUERY = 1;
    public static int NPC_D_CHILD_JSON_STORAGE_FUNCID_FORMATTING = 2;
    public static int NPC_D_CHILD_JSON_MANAGE_FUNCID_RESTART = 1;
    public static int NPC_D_CHILD_JSON_MANAGE_FUNCID_RESET = 2;
    /**
     * Final list ids: the black list is 1 and the white list is 2.
     */
    public static final int NPC_D_USER_WHITE_LIST = 2;
    public static final int NPC_D_USER_BLACK_LIST = 1;

    /**
     * Parser that almost every method forwards to. Several methods recreate it when it is null,
     * but the constructor already builds one, so it becomes null only through assignment to this
     * public field.
     */
    public NewAllStreamParser Newstreamparser = null;
    /**
     * Native client handle. It is static, so every PlayerClient instance shares it. 0 means no
     * client: the guards compare against 0 and RealseClient resets it to 0. LoginEx, the
     * two-argument InitParam, PlayerClient_RTS_CreateClient and the lazy-create paths of the
     * registration and password methods overwrite it.
     */
    public static long ClientID = 0;
    /**
     * Returned by LoginEx when both ping probes fail; distinct from LoginEx's own -1, -2 and -3
     * codes.
     */
    public static int NO_INTERNET = -4;
    /**
     * loginName, loginPassword, clientFlag and loginParam are set only by the six-argument
     * InitParam and stay null without it. serverAddr and serverPort are also set by the
     * two-argument InitParam and by CLTStartClient, and every lazy CreateClient here uses them
     * unless its method takes its own address.
     */
    private TLoginParam loginParam;
    private String serverAddr, loginName, loginPassword, clientFlag;
    /**
     * Filled by ClientLoginEx on each successful login and read by QueryUserGlobalPopIfExist. The
     * constructor creates it empty, so that method can run before any login without a null check.
     */
    private TLoginBackParam loginBackParam;
    private int serverPort;
    /**
     * Positive id returned by the server through RequestSendSecurityCode and sent back by
     * RegisterBySecurityCode. It is still 0 if registration is attempted without a prior request.
     */
    private int securityCodeId = 0;
    /**
     * Wall-clock milliseconds of the last successful LoginEx. RealseClient will not clean up until
     * 4 seconds after it; while it is 0 there is no wait.
     */
    private long lastLoginTime = 0;
    /**
     * When true, CameraGetFaceContrastRecords returns a response holding the error code instead of
     * null when it cannot fetch records.
     */
    public boolean needRequestResult;

    /**
     * The order matters: CLTInitClientEnv returns -1 without a parser, so the parser is built
     * first, and loginBackParam has to exist before QueryUserGlobalPopIfExist dereferences it.
     */
    public PlayerClient() {
        LogOut.i("Version:", Constants.Version);
        Newstreamparser = new NewAllStreamParser();
        CLTInitClientEnv();
        loginBackParam = new TLoginBackParam();
    }

    /**
     * Only stores values; nothing touches the network until LoginEx. It must run before LoginEx,
     * which otherwise logs in with null name, password, flag and parameters.
     */
    public void InitParam(String sServerAddr, int nServerPort, String sLoginName, String sLoginPwd, String sClientFlag, TLoginParam param) {
        serverAddr = sServerAddr;
        serverPort = nServerPort;
        loginName = sLoginName;
        loginPassword = sLoginPwd;
        clientFlag = sClientFlag;
        loginParam = param;
    }

    /**
     * Unlike the other overload, this creates and connects immediately, returning false when
     * CreateClient gives 0 or the connect code is negative. No login happens, and the credential
     * fields keep whatever they held before.
     */
    public boolean InitParam(String sServerAddr, int nServerPort) {
        serverAddr = sServerAddr;
        serverPort = nServerPort;
        ClientID = Newstreamparser.CreateClient(serverAddr, serverPort);
        if (ClientID == 0) {
            return false;
        }
        int res = Newstreamparser.ClientConnectServer(ClientID);
        if (res < 0) {
            return false;
        }
        return true;
    }


    /**
     * These setters call static methods on the NewAllStreamParser class rather than on this
     * instance's parser; only SetSaveMode logs the value it sets.
     */
    public void SetSaveMode(int nMode) {
        NewAllStreamParser.SetSaveMode(nMode);
        LogOut.d("SetSaveMode", "SetSaveMode:" + nMode);
    }

    public void SetSaveDirName(String sSaveDirName) {
        NewAllStreamParser.SetSaveDirName(sSaveDirName);
    }

    public void SetVendorClientFlag(String vendorFalg, String clientFlag) {
        NewAllStreamParser.SetVendorClientFlag(vendorFalg, clientFlag);
    }

    public void SetMD5Flag(boolean flag) {
        NewAllStreamParser.SetMd5Flag(flag);
    }

    public void SetClientCode(String sCode) {
        NewAllStreamParser.SetClientCode(sCode);
    }

    /**
     * Login is LoginEx under another name, with the same return codes.
     */
    public int Login() {
        return LoginEx();
    }

    /**
     * Read only by LoginEx. When true and serverAddr is not empty, login waits on up to two ping
     * probes before creating a client.
     */
    private boolean pingBeforeLogin;

    // 开启 pingBeforeLogin 时，登录前先 ping 服务器地址
    public synchronized int LoginEx() {
        // The second ping runs only after the first fails. Two failures return NO_INTERNET (-4)
        // before any client is created, and the elapsed time is logged only once a probe succeeds.
        if (pingBeforeLogin) {
            if (!TextUtils.isEmpty(serverAddr)) {
                long startTime = System.currentTimeMillis();
                if (!ping(serverAddr)) {
                    Log.e("LoginEx", "第一次 ping  服务器地址：" + serverAddr + "  失败");
                    if (!ping(serverAddr)) {
                        Log.e("LoginEx", "第二次，ping  服务器地址：" + serverAddr + "  失败");
                        return NO_INTERNET;
                    }
                }
                Log.e("LoginEx", "ping  服务器地址：" + serverAddr + "  花费" + (System.currentTimeMillis() - startTime) + "毫秒");
            }
        }

        // Each login creates a new client handle and overwrites the static ClientID, so every
        // other PlayerClient instance then talks through it too. Return codes: -1 when create
        // gives 0, -2 when connect is negative, -3 when login is negative, and 1 on success.
        ClientID = Newstreamparser.CreateClient(serverAddr, serverPort);
        if (ClientID == 0) {
            LogOut.e("PlayerClient", "Newstreamparser CreateClient fail");
            return -1;
        }
        int res = Newstreamparser.ClientConnectServer(ClientID);
        if (res < 0) {
            LogOut.e("PlayerClient", "Newstreamparser ClientConnectServer fail");
            return -2;
        }
        LogOut.d("PlayerClient", "连接服务器成功.");

        res = Newstreamparser.ClientLoginEx(ClientID, loginName, loginPassword, clientFlag,
                loginParam, loginBackParam);
        if (res < 0) {
            LogOut.e("PlayerClient", "Newstreamparser ClientLoginEx fail");
            return -3;
        }
        // Recorded only after a successful login; RealseClient waits on this value.
        lastLoginTime = System.currentTimeMillis();
        LogOut.d("PlayerClient", "登录服务器成功.");
        return 1;
    }

    /**
     * Logs out the current static client; ClientID keeps its value, so later calls still pass the
     * same handle.
     */
    public int Logout() {
        return Newstreamparser.ClientLogout(ClientID);
    }

    /**
     * Any exception from RealseClient is printed and swallowed. Both methods are synchronized on
     * this instance, so a release cannot run while LoginEx is in progress on the same object.
     */
    public synchronized void Realse() {
        try {
            RealseClient();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Clears saveModeisRun, then CLTUninitClientEnv sets it back to true before uninitialising,
     * then the client is stopped; the flag therefore ends up true. Unlike CLTStopClientEX, this
     * also tears down the client environment.
     */
    public void CLTStopClient() {
        NewAllStreamParser.saveModeisRun = false;
        CLTUninitClientEnv();
        Newstreamparser.CLTStopClient();
    }


    /**
     * Stops the client only, leaving the environment and saveModeisRun untouched; the null check
     * covers a parser field that callers can clear.
     */
    public void CLTStopClientEX() {
        if (Newstreamparser != null)
            Newstreamparser.CLTStopClient();
    }

    /**
     * Polls every 200 ms until 4000 ms have passed since the last login. Example: login at t and
     * release at t+1000 gives about 15 sleeps before ClientCleanup. With lastLoginTime still 0 the
     * loop is skipped. If a sleep is interrupted the catch skips cleanup and ClientID keeps its
     * value.
     */
    public synchronized void RealseClient() {
        try {
            while (System.currentTimeMillis() - lastLoginTime < 4 * 1000) {
                Thread.sleep(200);
            }
            Newstreamparser.ClientCleanup(ClientID, false);
            ClientID = 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * subType is passed through to select which message the native client returns for the current
     * handle.
     */
    public String GetMessage(int subType) {
        return Newstreamparser.Client_GetMessage(ClientID, subType);
    }

    /**
     * Two paths. With a client, it is reused when its state is LOGIN_OK or CONNECT_OK and
     * reconnected first otherwise. Without one, a client is created and connected from serverAddr
     * and serverPort. On either path a positive reply is stored as securityCodeId and turned into
     * 1, while zero or a negative reply is returned unchanged. Example: reply 57 gives
     * securityCodeId 57 and a return of 1. A failed create or connect gives -1.
     */
    public int RequestSendSecurityCode(String sMnUmId) {
        if (ClientID != 0) {
            int ret = -1;
            int state = Newstreamparser.ClientGetState(ClientID);
            if (state == Constants.NPC_D_MPI_MON_CLIENT_CONN_STATE_LOGIN_OK
                    || state == Constants.NPC_D_MPI_MON_CLIENT_CONN_STATE_CONNECT_OK) {
                ret = Newstreamparser.Client_RequestSendSecurityCode(ClientID, sMnUmId);
            } else {
                int res = Newstreamparser.ClientConnectServer(ClientID);
                if (res < 0) {
                    return -1;
                }
                ret = Newstreamparser.Client_RequestSendSecurityCode(ClientID, sMnUmId);
            }
            if (ret > 0) {
                securityCodeId = ret;
                ret = 1;
            } else {
                return ret;
            }
            return ret;
        } else {// 创建
            ClientID = Newstreamparser.CreateClient(serverAddr, serverPort);
            if (ClientID == 0) {
                return -1;
            }
            int res = Newstreamparser.ClientConnectServer(ClientID);
            if (res < 0) {
                return -1;
            }

            int ret = Newstreamparser.Client_RequestSendSecurityCode(ClientID, sMnUmId);
            if (ret > 0) {
                securityCodeId = ret;
                ret = 1;
            } else {
                return ret;
            }

            return ret;
        }
    }

    /**
     * Sends the securityCodeId saved by RequestSendSecurityCode. When it has to create the client
     * and the connect fails, it cleans the handle up and resets ClientID to 0, so the next call
     * creates afresh instead of reusing a handle that never connected.
     */
    public int RegisterBySecurityCode(String sPwd, String sSubPwd, String sSecurityCode, String sMnUmId) {
        if (ClientID != 0) {
            return Newstreamparser.Client_RegisterBySecurityCode(ClientID, sPwd, sSubPwd,
                    sSecurityCode, securityCodeId, sMnUmId);
        } else {
            ClientID = Newstreamparser.CreateClient(serverAddr, serverPort);// 创建
            if (ClientID == 0) {
                return -1;
            }
            int res = Newstreamparser.ClientConnectServer(ClientID);
            if (res < 0) {
                Newstreamparser.ClientCleanup(ClientID, false);
                ClientID = 0;
                return -1;
            }
            return Newstreamparser.Client_RegisterBySecurityCode(ClientID, sPwd, sSubPwd,
                    sSecurityCode, securityCodeId, sMnUmId);
        }
    }

    /**
     * Answers from the stored login reply, not from the server: 1 when the user holds all
     * permissions, 2 when pop is among the first iUserPopNum entries of ucUserPopTable, otherwise
     * 0. Before any login it reads the empty object built in the constructor.
     */
    public int QueryUserGlobalPopIfExist(int pop) {
        if (loginBackParam.bIfAllPop > 0) {
            return 1;
        }
        for (int i = 0; i < loginBackParam.iUserPopNum; i++) {
            if (loginBackParam.ucUserPopTable[i] == pop) {
                return 2;
            }
        }
        return 0;

    }

    /**
     * A positive global-permission result is returned at once. With a null node the non-positive
     * global result is returned. Otherwise the node's iDevPopNum permission entries are only
     * logged, and the answer comes from the native device-level check.
     */
    public int CheckPoporNot(TFileListNode tmpFileListNode, int pop) {
        int res = Newstreamparser.Client_CheckGlobalPop(ClientID, pop);
        if (res > 0) {
            return res;
        }

        if (tmpFileListNode == null) {
            return res;
        }
        for (int i = 0; i < tmpFileListNode.iDevPopNum; i++) {
            Log.w("tmpFileListNode.ucDevPopTable", "tmpFileListNode.ucDevPopTable[" + i + "] is:" + tmpFileListNode.ucDevPopTable[i]);
        }
        return Newstreamparser.Client_CheckDevPop(ClientID, tmpFileListNode, pop);
    }

    public int ClientGetState() {
        return Newstreamparser.ClientGetState(ClientID);
    }

    /**
     * Only LOGIN_OK counts. A client that is connected but not logged in (CONNECT_OK) reports
     * false, which makes the node-editing methods below log in again.
     */
    public boolean IsLogin() {
        int res = Newstreamparser.ClientGetState(ClientID);
        if (res != Constants.NPC_D_MPI_MON_CLIENT_CONN_STATE_LOGIN_OK) {
            return false;
        }
        return true;
    }

    public int ModifyUserPwd(String sOldPwd, String sNewPwd, String sNewPwd2) {
        return Newstreamparser.Client_ModifyUserPwd(ClientID, sOldPwd, sNewPwd, sNewPwd2);
    }

    /**
     * Pattern shared by the node-editing methods: when not logged in, call LoginEx once and retry
     * the operation only if it returns a positive code. Here a failed login returns LoginEx's
     * code, -1 to -4, in place of the operation result.
     */
    public int AddFileFoldNode(TFileListNode tFileListNode, String sNodeName) {
        int res = -1;
        if (IsLogin()) {
            res = Newstreamparser.Client_AddFileFoldNode(ClientID, tFileListNode,
                    sNodeName);
        } else {
            res = LoginEx();
            if (res > 0) {
                res = Newstreamparser.Client_AddFileFoldNode(ClientID, tFileListNode,
                        sNodeName);
            }
        }
        return res;
    }

    /**
     * Returns the native string on success and null when the re-login fails; the login code itself
     * is discarded because the result type is a String.
     */
    public String AddDevNode(TFileListNode tFather, int iDevType, String sDevUmId,
                             String sNodeName, String sNodePwd, int iDevConnectType) {
        String ret = null;
        int res = 0;
        if (IsLogin()) {
            ret = Newstreamparser.Client_AddDevNode(ClientID, tFather, iDevType, sDevUmId, sNodeName,
                    sNodePwd, iDevConnectType);
        } else {
            res = LoginEx();
            if (res > 0) {
                ret = Newstreamparser.Client_AddDevNode(ClientID, tFather, iDevType, sDevUmId, sNodeName,
                        sNodePwd, iDevConnectType);
            }
        }
        return ret;
    }

    /**
     * Same flow as AddDevNode, with port, device flag, user name and connect flag passed through;
     * null when the re-login fails.
     */
    public String AddDevNodeEx(TFileListNode tFather, int iDevType, String sDevUmId,
                               int iDevPort, int iDevFlag, String sNodeName, String sNodePwd, String sUserName, int iDevConnectFlag, int iDevConnectType) {
        String ret = null;
        int res = 0;
        if (IsLogin()) {
            ret = Newstreamparser.Client_AddDevNodeEx(ClientID, tFather, iDevType, sDevUmId, iDevPort, iDevFlag, sNodeName,
                    sNodePwd, sUserName, iDevConnectFlag, iDevConnectType);
        } else {
            res = LoginEx();
            if (res > 0) {
                ret = Newstreamparser.Client_AddDevNodeEx(ClientID, tFather, iDevType, sDevUmId, iDevPort, iDevFlag, sNodeName,
                        sNodePwd, sUserName, iDevConnectFlag, iDevConnectType);
            }
        }
        return ret;
    }


    /**
     * Widest add variant, adding channel count, local IP, stream type and two ports; null when the
     * re-login fails.
     */
    public String AddDevNodeExEx(TFileListNode tFather, int iDevType, String sDevUmId,
                                 int iDevPort, int iDevFlag, String sNodeName, String sNodePwd, int iDevChnNum,
                                 String sUserName, String sLocalIp, int iStreamType, int iCommPort, int iHttpPort) {
        String ret = null;
        int res = 0;
        if (IsLogin()) {
            ret = Newstreamparser.Client_AddDevNodeExEx(ClientID, tFather, iDevType, sDevUmId, iDevPort, iDevFlag, sNodeName,
                    sNodePwd, iDevChnNum, sUserName, sLocalIp, iStreamType, iCommPort, iHttpPort);
        } else {
            res = LoginEx();
            if (res > 0) {
                ret = Newstreamparser.Client_AddDevNodeExEx(ClientID, tFather, iDevType, sDevUmId, iDevPort, iDevFlag, sNodeName,
                        sNodePwd, iDevChnNum, sUserName, sLocalIp, iStreamType, iCommPort, iHttpPort);
            }
        }
        return ret;
    }

    /**
     * In the UMEye_ add and modify methods ret starts at 0, so 0 is also what comes back when the
     * re-login fails, and the login error code is not returned.
     */
    public int UMEye_AddP2pCloudDev(TFileListNode tFather, String sDevUmid,
                                    String sDevName, String sDevPwd, String sDevUser, int iChannel, int iStreamType) {
        int ret = 0;
        int res = 0;
        if (IsLogin()) {
            ret = Newstreamparser.Client_AddP2pCloudDev(ClientID, tFather, sDevUmid, sDevName, sDevPwd, sDevUser, iChannel, iStreamType);
        } else {
            res = LoginEx();
            if (res > 0) {
                ret = Newstreamparser.Client_AddP2pCloudDev(ClientID, tFather, sDevUmid, sDevName, sDevPwd, sDevUser, iChannel, iStreamType);
            }
        }
        return ret;
    }

    /**
     * Camera form of the cloud add, with the same re-login rule and 0 when login fails.
     */
    public int UMEye_AddP2pCloudCamera(TFileListNode tFather, String sDevUmid,
                                       String sDevName, String sDevPwd, String sDevUser, int iChannel, int iStreamType) {
        int ret = 0;
        int res = 0;
        if (IsLogin()) {
            ret = Newstreamparser.Client_AddP2pCloudCamera(ClientID, tFather, sDevUmid, sDevName, sDevPwd, sDevUser, iChannel, iStreamType);
        } else {
            res = LoginEx();
            if (res > 0) {
                ret = Newstreamparser.Client_AddP2pCloudCamera(ClientID, tFather, sDevUmid, sDevName, sDevPwd, sDevUser, iChannel, iStreamType);
            }
        }
        return ret;
    }

    /**
     * Direct add by IP and port. The argument order here is port, name, channel, while
     * UMEye_AddDirectCamera takes channel, name, port, so positional calls must follow each
     * signature exactly.
     */
    public int UMEye_AddDirectDev(TFileListNode tFather, String sDevIpAddr, int iDevPort,
                                  String sDevName, int iChannel, String sDevPwd, String sDevUser, int iDeviceType, int iStreamType) {
        int ret = 0;
        int res = 0;
        if (IsLogin()) {
            ret = Newstreamparser.Client_AddDirectDev(ClientID, tFather, sDevIpAddr, iDevPort, sDevName, iChannel, sDevPwd, sDevUser, iDeviceType, iStreamType);
        } else {
            res = LoginEx();
            if (res > 0) {
                ret = Newstreamparser.Client_AddDirectDev(ClientID, tFather, sDevIpAddr, iDevPort, sDevName, iChannel, sDevPwd, sDevUser, iDeviceType, iStreamType);
            }
        }
        return ret;
    }

    /**
     * Channel comes before name and port in this signature; 0 when the re-login fails.
     */
    public int UMEye_AddDirectCamera(TFileListNode tFather, String sDevIpAddr, int iChannel,
                                     String sDevName, int iDevPort, String sDevPwd, String sDevUser, int iDeviceType, int iStreamType) {
        int ret = 0;
        int res = 0;
        if (IsLogin()) {
            ret = Newstreamparser.Client_AddDirectCamera(ClientID, tFather, sDevIpAddr, iChannel, sDevName, iDevPort, sDevPwd, sDevUser, iDeviceType, iStreamType);
        } else {
            res = LoginEx();
            if (res > 0) {
                ret = Newstreamparser.Client_AddDirectCamera(ClientID, tFather, sDevIpAddr, iChannel, sDevName, iDevPort, sDevPwd, sDevUser, iDeviceType, iStreamType);
            }
        }
        return ret;
    }

    /**
     * Adds iRealIpUse before the stream type; otherwise it follows the direct-camera add, argument
     * order included.
     */
    public int UMEye_ModifyDirectCamera(TFileListNode tFather, String sDevIpAddr, int iChannel,
                                        String sDevName, int iDevPort, String sDevPwd, String sDevUser, int iDeviceType, int iRealIpUse, int iStreamType) {
        int ret = 0;
        int res = 0;
        if (IsLogin()) {
            ret = Newstreamparser.Client_ModifyDirectCamera(ClientID, tFather, sDevIpAddr, iChannel, sDevName, iDevPort, sDevPwd, sDevUser, iDeviceType, iRealIpUse, iStreamType);
        } else {
            res = LoginEx();
            if (res > 0) {
                ret = Newstreamparser.Client_ModifyDirectCamera(ClientID, tFather, sDevIpAddr, iChannel, sDevName, iDevPort, sDevPwd, sDevUser, iDeviceType, iRealIpUse, iStreamType);
            }
        }
        return ret;
    }

    /**
     * Follows UMEye_AddDirectDev's argument order: port, name, channel.
     */
    public int UMEye_ModifyDirectDev(TFileListNode tFather, String sDevIpAddr, int iDevPort,
                                     String sDevName, int iChannel, String sDevPwd, String sDevUser, int iDeviceType, int iStreamType) {
        int ret = 0;
        int res = 0;
        if (IsLogin()) {
            ret = Newstreamparser.Client_ModifyDirectDev(ClientID, tFather, sDevIpAddr, iDevPort, sDevName, iChannel, sDevPwd, sDevUser, iDeviceType, iStreamType);
        } else {
            res = LoginEx();
            if (res > 0) {
                ret = Newstreamparser.Client_ModifyDirectDev(ClientID, tFather, sDevIpAddr, iDevPort, sDevName, iChannel, sDevPwd, sDevUser, iDeviceType, iStreamType);
            }
        }
        return ret;
    }

    /**
     * Cloud device modify; 0 when the re-login fails.
     */
    public int UMEye_ModifyP2pCloudDev(TFileListNode tFather, String sDevUmid,
                                       String sDevName, String sDevPwd, String sDevUser, int iChannel, int iStreamType) {
        int ret = 0;
        int res = 0;
        if (IsLogin()) {
            ret = Newstreamparser.Client_ModifyP2pCloudDev(ClientID, tFather, sDevUmid, sDevName, sDevPwd, sDevUser, iChannel, iStreamType);
        } else {
            res = LoginEx();
            if (res > 0) {
                ret = Newstreamparser.Client_ModifyP2pCloudDev(ClientID, tFather, sDevUmid, sDevName, sDevPwd, sDevUser, iChannel, iStreamType);
            }
        }
        return ret;
    }

    /**
     * Like the cloud device modify, with iRealIpUse added before the stream type.
     */
    public int UMEye_ModifyP2pCloudCamera(TFileListNode tFather, String sDevUmid,
                                          String sDevName, String sDevPwd, String sDevUser, int iChannel, int iRealIpUse, int iStreamType) {
        int ret = 0;
        int res = 0;
        if (IsLogin()) {
            ret = Newstreamparser.Client_ModifyP2pCloudCamera(ClientID, tFather, sDevUmid, sDevName, sDevPwd, sDevUser, iChannel, iRealIpUse, iStreamType);
        } else {
            res = LoginEx();
            if (res > 0) {
                ret = Newstreamparser.Client_ModifyP2pCloudCamera(ClientID, tFather, sDevUmid, sDevName, sDevPwd, sDevUser, iChannel, iRealIpUse, iStreamType);
            }
        }
        return ret;
    }

    /**
     * Returns LoginEx's negative code when the re-login fails, otherwise the native result.
     */
    public int ModifyNodeName(TFileListNode tFileListNode, String sNodeName) {
        int res = -1;
        if (IsLogin()) {
            res = Newstreamparser.Client_ModifyNodeName(ClientID, tFileListNode,
                    sNodeName);
        } else {
            res = LoginEx();
            if (res > 0) {
                res = Newstreamparser.Client_ModifyNodeName(ClientID, tFileListNode,
                        sNodeName);
            }
        }
        return res;
    }

    /**
     * Same re-login rule; when login fails its code is returned and no delete is sent.
     */
    public int DelDevNode(TFileListNode tFileListNode) {
        int res = -1;
        if (IsLogin()) {
            res = Newstreamparser.Client_DelDevNode(ClientID, tFileListNode);
        } else {
            res = LoginEx();
            if (res > 0) {
                res = Newstreamparser.Client_DelDevNode(ClientID, tFileListNode);
            }
        }
        return res;
    }

    /**
     * Returns null when there is no client instead of calling native with handle 0.
     */
    public String GetLastError() {
        if (ClientID == 0)
            return null;
        return Newstreamparser.GetLastError(ClientID);
    }

    /**
     * Returns -1 when there is no client.
     */
    public int GetLastErrorEx() {
        if (ClientID == 0)
            return -1;
        return Newstreamparser.GetLastErrorEx(ClientID);
    }

    /**
     * DevListQuery returns a list handle that the next three calls take. Each call passes the
     * static ClientID as it is at that moment, so if a login replaces the client in between, the
     * list handle is sent alongside a different client handle.
     */
    public long DevListQuery(int root) {
        return Newstreamparser.ClientListQuery(ClientID, root);
    }

    public int DevListMoveFirst(long list) {
        return Newstreamparser.ClientListMoveFirst(ClientID, list);
    }

    public TFileListNode DevListGetNextNode(long list) {
        return Newstreamparser.ClientListGetNextNode(ClientID, list);
    }

    public int DevListRelease(long list) {
        return Newstreamparser.ClientList_Release(ClientID, list);
    }

    /**
     * These forward with the current ClientID and no zero check, so with no client the native
     * layer receives handle 0.
     */
    public int EMPDevEmpower(String umid, String username, String userpassword) {
        return Newstreamparser.EMPDevEmpower(ClientID, umid, username, userpassword);
    }

    public int CancelDevEmpower(String umid, String username) {
        return Newstreamparser.CancelDevEmpower(ClientID, umid, username);
    }

    public int QueryDevAccepterUserList(String umid) {
        return Newstreamparser.QueryDevAccepterUserList(ClientID, umid);
    }

    /**
     * The index reader and the release take no ClientID; they work on the list state that
     * QueryDevAccepterUserList left in the parser.
     */
    public TAccepterUser GetAccepterUserByIndex(int index) {
        return Newstreamparser.GetAccepterUserByIndex(index);
    }

    public int ReleaseDevAccepterUserList() {
        return Newstreamparser.ReleaseDevAccepterUserList();
    }

    public String QueryDevEmpowerUserId(String umid) {
        return Newstreamparser.QueryDevEmpowerUserId(ClientID, umid);
    }

    /**
     * lng and lat are passed as the ints given; no scaling or range check happens here.
     */
    public int CoordinateSetDevCoor(String umid, int lng, int lat) {
        return Newstreamparser.CoordinateSetDevCoor(ClientID, umid, lng, lat);
    }

    public int CoordinateDelDevCoor(String sUmId) {
        return Newstreamparser.CoordinateDelDevCoor(ClientID, sUmId);
    }

    /*************************************
     * 告警配置：
     *
     * ARMSetAlarmEx、ARMSetAlarm方法功能一致，
     * 区别是ARMSetAlarm方法多传了一个客户端标识，即代码中的clientFlag字段。
     *****************************************/
    public int ARMSetAlarmEx(String umid, String json) {
        // This form sends no clientFlag. ARMSetAlarm below adds the clientFlag stored by the
        // six-argument InitParam, which is null when only the two-argument form was used.
        if (ClientID == 0)
            return -1;
        return Newstreamparser.ARMSetAlarm(ClientID, umid, json);
    }

    public int ARMSetAlarm(String umid, String json) {
        if (ClientID == 0)
            return -1;
        return Newstreamparser.ARMSetAlarmEx(ClientID, umid, json, clientFlag);
    }

    /**
     * The alarm wrappers here return -1 when there is no client instead of calling native; umid,
     * type and json are passed through unchanged.
     */
    public int ARMCancelAlarm(String umid) {
        if (ClientID == 0)
            return -1;
        return Newstreamparser.ARMCancelAlarm(ClientID, umid);
    }

    public int ARMSetNotifyParam(String umid, int type, String json) {
        if (ClientID == 0)
            return -1;
        return Newstreamparser.ARMSetNotifyParam(ClientID, umid, type, json);
    }

    public int CancelNotifyParam(String umid, int type, String json) {
        if (ClientID == 0)
            return -1;
        return Newstreamparser.CancelNotifyParam(ClientID, umid, type, json);
    }

    /**
     * Also guards a null parser, unlike the other alarm wrappers, and returns null in both cases.
     */
    public TAlarmSetInfor QueryArmInfo(String umid) {
        if (ClientID == 0 || Newstreamparser == null) {
            return null;
        }
        return Newstreamparser.Client_QueryArmInfo(ClientID, umid);
    }

    /**
     * Returns -200 when there is no client; the subtype sent to native is fixed at 0.
     */
    public int GetPushMsg() {
        if (ClientID == 0) {
            return -200;
        }
        return Newstreamparser.Client_GetPushMsg(ClientID, 0);
    }

    /**
     * Both this and GetModifyNode log and return null when there is no client.
     */
    public TAlarmPushInfor GetPushAlarmInfo() {
        if (ClientID == 0) {
            LogOut.e("GetPushAlarmInfo", "PlayerClient GetPushAlarmInfo ClientID<=0.");
            return null;
        }
        return Newstreamparser.Client_GetPushAlarmInfo(ClientID);
    }

    public TFileListNode GetModifyNode() {
        if (ClientID == 0) {
            LogOut.e("GetModifyNode", "PlayerClient GetModifyNode ClientID<=0.");
            return null;
        }
        return Newstreamparser.Client_GetModifyNode(ClientID);
    }

    /**
     * The address passed in is used only when a client must be created. Normalising differs by
     * path: with an existing client the native value comes back raw; with a new one a positive
     * reply becomes 1 and anything else -1. Example: native 3 returns 3 on the first path and 1 on
     * the second.
     */
    public int CLTForgetPwd(String sServerAddr, int nServerPort, String userName) {
        if (ClientID != 0) {
            return Newstreamparser.Client_ForgetPwd(ClientID, userName);
        } else {
            ClientID = Newstreamparser.CreateClient(sServerAddr, nServerPort);// 创建
            if (ClientID == 0) {
                return -1;
            }
            int res = Newstreamparser.ClientConnectServer(ClientID);
            if (res < 0) {
                Newstreamparser.ClientCleanup(ClientID, false);
                ClientID = 0;
                return -1;
            }
            int flag = Newstreamparser.Client_ForgetPwd(ClientID, userName);
            if (flag > 0) {
                return 1;
            }
        }
        return -1;
    }

    /**
     * Creates a new client on every call and overwrites ClientID even when one already exists;
     * when the connect fails, the new handle stays in ClientID. Returns -1 for a create or connect
     * failure, otherwise the native result.
     */
    public int RegisterAccountByNoActive(String sUserName, int iVerifyFlag, String sPwd, String sPwdNew, String sPwdOld, String sRegCode, String sMnUmid) {
        ClientID = Newstreamparser.CreateClient(serverAddr, serverPort);// 创建
        Log.i("Register", "ClientID:" + ClientID + "CreateClient：创建客户端");
        if (ClientID == 0) {
            return -1;
        }
        int res = Newstreamparser.ClientConnectServer(ClientID);
        if (res < 0) {
            LogOut.e("Register", "ClientID:" + ClientID + "ClientConnectServer：连接服务器失败");
            return -1;
        }
        return Newstreamparser.Client_RegisterAccountByNoActive(ClientID, sUserName, iVerifyFlag, sPwd, sPwdNew, sPwdOld, sRegCode, sMnUmid);
    }

    /**
     * Unlike the first version, this reuses an existing client and creates one only when ClientID
     * is 0, cleaning up and resetting to 0 if that connect fails.
     */
    public int RegisterAccountByNoActiveV2(String sUserName, int iVerifyFlag, String sPwd, String sPwdNew, String sPwdOld, String sRegCode, String sMnUmid, String deviceId) {
        if (ClientID == 0) {
            ClientID = Newstreamparser.CreateClient(serverAddr, serverPort);// 创建
            if (ClientID == 0) {
                return -1;
            }
            int res = Newstreamparser.ClientConnectServer(ClientID);
            if (res < 0) {
                Newstreamparser.ClientCleanup(ClientID, false);
                ClientID = 0;
                return -1;
            }
        }
        return Newstreamparser.Client_RegisterAccountByNoActiveV2(ClientID, sUserName, iVerifyFlag, sPwd, sPwdNew, sPwdOld, sRegCode, sMnUmid, deviceId);
    }

    /**
     * An empty string, not null, signals a create or connect failure; an existing client is reused
     * as is.
     */
    public String QueryRegEmail(String sUserName) {
        if (ClientID != 0) {
            return Newstreamparser.Client_QueryRegEmail(ClientID, sUserName);
        }
        ClientID = Newstreamparser.CreateClient(serverAddr, serverPort);// 创建
        if (ClientID == 0) {
            return "";
        }
        int res = Newstreamparser.ClientConnectServer(ClientID);
        if (res < 0) {
            Newstreamparser.ClientCleanup(ClientID, false);
            ClientID = 0;
            return "";
        }
        return Newstreamparser.Client_QueryRegEmail(ClientID, sUserName);

    }

    /**
     * Handle for the reset-password flow, separate from ClientID. It is created lazily by the two
     * methods below and freed only by destroySendResetPWDHandle; while it is set, their address,
     * port and umid arguments are ignored.
     */
    long sendResetPwdHandle = 0;
    private final static int maxRetries = 3;

    /**
     * The email argument to the native query is the empty string on both paths. The log line runs
     * only on the create path, because the reuse path returns directly.
     */
    public String QueryRegEmailEx(String sServerAddr, int nServerPort, String sAcctName, String sMnUmid) {
        String ret = "";

        if (Newstreamparser == null) Newstreamparser = new NewAllStreamParser();

        if (sendResetPwdHandle != 0) {
            return Newstreamparser.queryRegEmailSendResetPWD(sendResetPwdHandle, sAcctName, "");

        } else {
            sendResetPwdHandle = Newstreamparser.createSendResetPWDHandle(sServerAddr, nServerPort, sAcctName, sMnUmid);
            if (sendResetPwdHandle == 0) {
                return "";
            }
            ret = Newstreamparser.queryRegEmailSendResetPWD(sendResetPwdHandle, sAcctName, "");
        }
        Log.w("QueryRegEmailEx", "QueryRegEmailEx:" + ret);
        return ret;
    }

    /**
     * Same lazy handle rule as QueryRegEmailEx; -1 when the handle cannot be created.
     */
    public int SendResetPasswordEmailEx(String sServerAddr, int nServerPort, String sAcctName, String sMnUmid, String sEmail) {

        if (Newstreamparser == null) Newstreamparser = new NewAllStreamParser();

        if (sendResetPwdHandle != 0) {
            return Newstreamparser.SendResetPasswordEmail(sendResetPwdHandle, sAcctName, sEmail);
        } else {
            sendResetPwdHandle = Newstreamparser.createSendResetPWDHandle(sServerAddr, nServerPort, sAcctName, sMnUmid);
            if (sendResetPwdHandle == 0) {
                return -1;
            }
            return Newstreamparser.SendResetPasswordEmail(sendResetPwdHandle, sAcctName, sEmail);
        }
    }

    /**
     * Resets the field to 0 so the next reset-password call creates a fresh handle; a second call
     * does nothing.
     */
    public void destroySendResetPWDHandle() {
        if (sendResetPwdHandle != 0) {
            Newstreamparser.destroySendResetPWDHandle(sendResetPwdHandle);
            sendResetPwdHandle = 0;
        }
    }

    /**
     * Same create-or-reuse flow as CLTForgetPwd, using the given address; a failed connect cleans
     * up and resets ClientID to 0.
     */
    public int SendResetPasswordEmail(String sServerAddr, int nServerPort, String sMnUmid) {
        if (ClientID != 0) {
            return Newstreamparser.Client_SendResetPasswordEmail(ClientID, sMnUmid);
        } else {
            ClientID = Newstreamparser.CreateClient(sServerAddr, nServerPort);// 创建
            if (ClientID == 0) {
                return -1;
            }
            int res = Newstreamparser.ClientConnectServer(ClientID);
            if (res < 0) {
                Newstreamparser.ClientCleanup(ClientID, false);
                ClientID = 0;
                return -1;
            }
            return Newstreamparser.Client_SendResetPasswordEmail(ClientID, sMnUmid);
        }
    }

    /**
     * Never creates a client; returns -1 when none exists.
     */
    public int SendResetPasswordEmail(String sMnUmid) {
        if (ClientID != 0) {
            return Newstreamparser.Client_SendResetPasswordEmail(ClientID, sMnUmid);
        }
        return -1;
    }

    /**
     * Local search calls take no ClientID; the search table and its entries live in the parser
     * instance.
     */
    public int StartSearchDev(int type) {

        return Newstreamparser.Client_StartSearchDev(type);
    }

    public int StartSearchDev() {
        return Newstreamparser.Client_StartSearchDev();
    }

    /**
     * Returns the native Client_GetSearchDevTable value as the device count.
     */
    public int GetSearchDevNum() {
        return Newstreamparser.Client_GetSearchDevTable();
    }

    public int StopSearchDev() {
        return Newstreamparser.Client_StopSearchDev();
    }

    public TSearchDev SearchDevByIndex(int index) {
        return Newstreamparser.Client_SearchDevByIndex(index);
    }

    /**
     * These act on a device found by MAC address, using device credentials; no server client is
     * involved and type is passed straight through.
     */
    public int ModifyDevIpaddr(int type, String MAC, String devusername, String devpassword,
                               String ipaddr, String mask, String gateway) {
        return Newstreamparser.Client_ModifyDevIpaddr(type, MAC, devusername, devpassword,
                ipaddr, mask, gateway);
    }

    public int EnableDevDhcp(int type, String MAC, String devusername, String devpassword,
                             int enable) {
        return Newstreamparser.Client_EnableDevDhcp(type, MAC, devusername, devpassword,
                enable);
    }

    public int ModifyDevPwd(int type, String MAC, String devusername, String oldpassword,
                            String newpassword) {
        return Newstreamparser.Client_ModifyDevPwd(
                type, MAC, devusername, oldpassword, newpassword);
    }

    public int ModifyDevName(int type, String MAC, String devusername, String devid) {
        return Newstreamparser.Client_ModifyDevName(type, MAC, devusername, devid);
    }

    /**
     * Returns 0 without a client, otherwise the vendor query result; GetMnVendor then reads
     * entries by index from the parser without a client handle.
     */
    public int GetQueryMnVendor() {
        if (ClientID != 0)
            return Newstreamparser.Client_GetQueryMnVendor(ClientID);
        return 0;
    }

    public TVendor GetMnVendor(int index) {
        return Newstreamparser.Client_GetMnVendor(index);
    }

    /**
     * Checks only the parser, so with no client it passes ClientID 0 to native.
     */
    public TDevNodeInfor QueryDevNodeInfo(TFileListNode DevNode) {
        if (Newstreamparser != null)
            return Newstreamparser.Client_QueryDevNodeInfo(ClientID, DevNode);
        return null;
    }

    /**
     * Returns -1 both when there is no client and when the parser is missing, so the two cases
     * cannot be told apart from the result.
     */
    public int ModifyDevNodeInfo(TFileListNode DevNode, TDevNodeInfor NodeInfo) {
        if (ClientID != 0) {
            if (Newstreamparser != null)
                return Newstreamparser.Client_ModifyDevNodeInfo(ClientID, DevNode, NodeInfo);
            return -1;
        }
        return -1;
    }

    public int Client_ModifyDevPwd(String sDevId, String sDevUser, String sDevPwd) {
        if (ClientID != 0) {
            if (Newstreamparser != null)
                return Newstreamparser.Client_ModifyDevPwd(ClientID, sDevId, sDevUser, sDevPwd);
            return -1;
        }
        return -1;
    }

    /**
     * iAlarmType, iActionType, iTimes, iChnFlag and iAlarmMask are passed through unchanged; -1
     * without a client or a parser.
     */
    public int ARMSetAlarmAction(String sMnUmId, int iAlarmType, int iActionType, int iTimes, int iChnFlag, int iAlarmMask) {
        if (ClientID != 0) {
            if (Newstreamparser != null)
                return Newstreamparser.Client_ARMSetAlarmAction(ClientID, sMnUmId, iAlarmType, iActionType, iTimes, iChnFlag, iAlarmMask);
            return -1;
        }
        return -1;
    }

    public int ARMCancelAlarmAction(String sMnUmId, int iActionType) {
        if (ClientID != 0) {
            if (Newstreamparser != null)
                return Newstreamparser.Client_ARMCancelAlarmAction(ClientID, sMnUmId, iActionType);
            return -1;
        }
        return -1;
    }

    /**
     * Returns a record handle, or -1 without a client, whereas AlarmRecordQueryAll returns 0 in
     * that case, so each needs its own failure check.
     */
    public long AlarmRecordQuery(String sMnUmId, int iChnFlag, Date_Time StartTime, Date_Time EndTime) {
        if (ClientID != 0) {
            return Newstreamparser.Client_AlarmRecordQuery(ClientID, sMnUmId, iChnFlag, StartTime, EndTime);
        }
        return -1;
    }

    public long AlarmRecordQueryAll(String sMnUmId) {
        if (ClientID != 0) {
            return Newstreamparser.Client_AlarmRecordQueryAll(ClientID, sMnUmId);
        }
        return 0;
    }

    public int AlarmRecordRelease(long lID) {
        if (ClientID != 0) {
            return Newstreamparser.Client_AlarmRecordRelease(ClientID, lID);
        }
        return -1;
    }

    /**
     * Reads the next record from a handle returned by one of the query calls; null without a
     * client.
     */
    public TAlarmPushInfor Client_AlarmRecordGetNext(long lID) {
        if (ClientID != 0) {
            return Newstreamparser.Client_AlarmRecordGetNext(ClientID, lID);
        }
        return null;
    }

    /**
     * Both delete wrappers return -1 when there is no client.
     */
    public int Client_AlarmRecordDelete(String sMnUmid) {
        if (ClientID != 0) {
            return Newstreamparser.Client_AlarmRecordDelete(ClientID, sMnUmid);
        }
        return -1;
    }

    public int Client_AlarmRecordDeleteAll(int iChnFlag, String sMnUmid) {
        if (ClientID != 0) {
            return Newstreamparser.Client_AlarmRecordDeleteAll(ClientID, iChnFlag, sMnUmid);
        }
        return -1;
    }

    /**
     * Parser-level notify setting; no client handle is needed to read or change it.
     */
    public int PlayerClient_GetClientAlarmNotifyParam() {
        return Newstreamparser.Client_GetClientAlarmNotifyParam();
    }

    public int PlayerClient_SetClientAlarmNotifyParam(int iAlarmNotifyParam) {
        return Newstreamparser.Client_SetClientAlarmNotifyParam(iAlarmNotifyParam);
    }

    /**
     * Group calls need a client and return -1 without one; the list readers below take only the
     * list id.
     */
    public int DevGroupAddDevGroup(String sGroupId, String sGroupName) {
        if (ClientID != 0) {
            return Newstreamparser.Client_DevGroupAddDevGroup(ClientID, sGroupId, sGroupName);
        }
        return -1;
    }

    public int DevGroupDelDevGroup(String sGroupId) {
        if (ClientID != 0) {
            return Newstreamparser.Client_DevGroupDelDevGroup(ClientID, sGroupId);
        }
        return -1;
    }

    public int DevGroupQueryDevGroupList() {
        if (ClientID != 0) {
            return Newstreamparser.Client_DevGroupQueryDevGroupList(ClientID);
        }
        return -1;
    }

    /**
     * lID is an int here, unlike the long handles of the device and alarm lists.
     */
    public int DevGroupListRelease(int lID) {

        return Newstreamparser.Client_DevGroupListRelease(lID);
    }

    public TGroupInfor Client_DevGroupListGetNextData(int lID) {

        return Newstreamparser.Client_DevGroupListGetNextData(lID);
    }

    public int DevGroupListGetFirsNodetPos(int lID) {
        return Newstreamparser.Client_DevGroupListGetFirsNodetPos(lID);
    }

    /****************************************************************************
     *
     * 直连摄像机接口
     */

    public TDevWifiInfor CameraGetWIFIConfig(String sMnUmId) {
        // infor stays null unless both create and connect succeed. Disconnect and DestroyCamera
        // run on every path, including when Create_Camera returned 0.
        TDevWifiInfor infor = null;
        if (Newstreamparser.Create_Camera(sMnUmId) != 0) {
            LogOut.e("CreateCamera", "CreateCamera success....");
            if (Newstreamparser.Camera_Connect() > 0) {
                LogOut.e("CreateCamera", "Camera_Connect success....");
                infor = Newstreamparser.CameraGetWIFIConfig();
            }
        }
        Newstreamparser.Camera_Disconnect();
        Newstreamparser.DestroyCamera(ClientID);
        LogOut.e("CameraConnect", "Camera_Connect failed....");
        return infor;

    }


    /**
     * res is reused: 0 if create failed, the connect code if connect was not positive, otherwise
     * the set result, then narrowed to int. Teardown runs only when the camera was created.
     * Example: connect returns -3, so the config is never sent and -3 comes back.
     */
    public int CameraSetWIFIConfig(String sMnUmId, TDevWifiInfor tDevWifiInfor) {
        int nResult = -1;

        long res = Newstreamparser.Create_Camera(sMnUmId);
        if (res != 0) {
            LogOut.e("CreateCamera", "CreateCamera success....");
            res = Newstreamparser.Camera_Connect();
            if (res > 0) {
                res = Newstreamparser.CameraSetWIFIConfig(tDevWifiInfor);
            }
            Newstreamparser.Camera_Stop();
            Newstreamparser.Camera_Disconnect();
            Newstreamparser.DestroyCamera(ClientID);
        }
        nResult = (int) res;

        return nResult;
    }

    /**
     * Reads an access-point entry by index from parser state; no camera is opened here.
     */
    public TWifiApInfor CLTGetWifiApInfo(int iIndex) {

        return Newstreamparser.CLTGetWifiApInfo(iIndex);
    }

    /**
     * Same result rule as CameraSetWIFIConfig, but Stop, Disconnect and DestroyCamera run even
     * when create failed.
     */
    public int CameraSearchWifiAp(String sMnUmId) {
        int nResult = -1;

        long res = Newstreamparser.Create_Camera(sMnUmId);
        if (res != 0) {
            LogOut.e("CreateCamera", "CreateCamera success....");
            res = Newstreamparser.Camera_Connect();
            if (res > 0) {
                res = Newstreamparser.CameraSearchWifiAp();
            }
        }
        Newstreamparser.Camera_Stop();
        Newstreamparser.Camera_Disconnect();
        Newstreamparser.DestroyCamera(ClientID);
        nResult = (int) res;

        return nResult;
    }

    /**
     * Leaves the camera open: CameraConnect reuses any existing PCamera and nothing here
     * disconnects, so the session stays available to later calls.
     */
    public int CameraSearchWifiApEx(String sDevId) {
        int nResult = -1;
        if (CameraConnect(sDevId) == 1) {
            nResult = Newstreamparser.CameraSearchWifiAp();
        }
        return nResult;
    }

    /**
     * Same create, connect, act and teardown sequence, with the device user and current password
     * sent along with the new one; teardown runs even when create failed.
     */
    public int CameraSetPassword(String sMnUmId, String sDevUserName, String sDevPwd,
                                 String sNewPwd) {
        int nResult = -1;

        long res = Newstreamparser.Create_Camera(sMnUmId);
        if (res != 0) {
            LogOut.e("CreateCamera", "CreateCamera success....");
            res = Newstreamparser.Camera_Connect();
            if (res > 0) {
                res = Newstreamparser.CameraSetDevPassword(sDevUserName, sDevPwd, sNewPwd);
            }
        }
        Newstreamparser.Camera_Stop();
        Newstreamparser.Camera_Disconnect();
        Newstreamparser.DestroyCamera(ClientID);
        nResult = (int) res;

        return nResult;
    }

    /**
     * Opens through the cloud-create call with the vendor id from getVendorIdFromUmid, device flag
     * 0 and stream type 1, and so closes with RTS_DestroyCamera rather than DestroyCamera.
     */
    public int CameraSetPasswordByUmid(String mnUmid, String devName, String devPwd, String newPwd) {
        int nResult = -1;

        long res = Newstreamparser.RTS_CreateCameraOfCloud(getVendorIdFromUmid(mnUmid), mnUmid, devName, devPwd, 0, 1);
        if (res != 0) {
            LogOut.e("CreateCamera", "CreateCamera success....");
            res = Newstreamparser.Camera_Connect();
            if (res > 0) {
                LogOut.e("CreateCamera", "Camera_Connect success....");
                res = Newstreamparser.CameraSetDevPassword(devName, devPwd, newPwd);
            }
        }
        Newstreamparser.Camera_Stop();
        Newstreamparser.Camera_Disconnect();
        Newstreamparser.RTS_DestroyCamera();
        nResult = (int) res;

        return nResult;
    }

    /**
     * Returns the set result, the connect code, or 0 when create failed; success or failure of the
     * set is also logged.
     */
    public int CameraSetDevTime(String sMnUmId, TDateTime tm) {
        int nResult = -1;

        long res = Newstreamparser.Create_Camera(sMnUmId);
        if (res != 0) {
            LogOut.f("CameraSetDevTime CreateCamera success....");
            res = Newstreamparser.Camera_Connect();
            if (res > 0) {
                res = Newstreamparser.CameraSetDevTime(tm);
                if (res > 0)
                    LogOut.d("CameraSetDevTime", "设置设备时间成功");
                else
                    LogOut.e("CameraSetDevTime", "设置设备时间失败");
            } else {
                LogOut.f("CameraSetDevTime Camera_Connect fail....");
            }
        } else {
            LogOut.f("CameraSetDevTime CreateCamera fail....");
        }
        Newstreamparser.Camera_Stop();
        Newstreamparser.Camera_Disconnect();
        Newstreamparser.DestroyCamera(ClientID);
        nResult = (int) res;

        return nResult;
    }

    /**
     * Returns null on any failure; unlike the setter there is no Camera_Stop before the
     * disconnect.
     */
    public TDateTime CameraGetDevTime(String sMnUmId) {

        TDateTime tdt = null;

        long res = Newstreamparser.Create_Camera(sMnUmId);
        if (res != 0) {
            LogOut.d("CameraGetDevTime", "CameraGetDevTime CreateCamera success....");
            res = Newstreamparser.Camera_Connect();
            if (res > 0) {
                tdt = Newstreamparser.CameraGetDevTime();
                if (tdt != null)
                    LogOut.d("CameraGetDevTime", "获取设备时间成功：" + tdt.toString());
                else
                    LogOut.e("CameraGetDevTime", "获取设备时间失败");
            } else {
                LogOut.e("CameraGetDevTime", "CameraGetDevTime Camera_Connect fail...." + res);
            }
        } else {
            LogOut.e("CameraGetDevTime", "CameraGetDevTime CreateCamera fail....");
        }
        Newstreamparser.Camera_Disconnect();
        Newstreamparser.DestroyCamera(ClientID);
        return tdt;
    }

    /**
     * On success the full teardown runs and the result is returned, which may itself be null. On
     * any failure only RTS_DestroyCamera runs and null is returned.
     */
    public TDevWifiInfor CameraGetWIFIConfig(String umid, String user, String pwd) {
        TDevWifiInfor ret = null;


        long res = PlayerClient_RTS_CreateCameraOfCloud(getVendorIdFromUmid(umid), umid, user, pwd, 0, 1);
        if (res != 0) {
            LogOut.f("CameraGetWIFIConfig CreateCamera success....");
            res = Newstreamparser.Camera_Connect();
            if (res > 0) {
                ret = Newstreamparser.CameraGetWIFIConfig();
                Newstreamparser.Camera_Stop();
                Newstreamparser.Camera_Disconnect();
                Newstreamparser.RTS_DestroyCamera();
                return ret;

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
     * On success the camera is torn down before the info is logged and returned; on create failure
     * nothing is destroyed.
     */
    public TDevIpInfo CameraGetIpConfig(String umid, String user, String pwd) {

        long res = PlayerClient_RTS_CreateCameraOfCloud(getVendorIdFromUmid(umid), umid, user, pwd, 0, 1);
        if (res != 0) {
            LogOut.f("CameraGetWIFIConfig CreateCamera success....");
            res = Newstreamparser.Camera_Connect();
            if (res != 0) {
                TDevIpInfo ipInfo = Newstreamparser.CameraGetIpConfig();
                Newstreamparser.Camera_Stop();
                Newstreamparser.Camera_Disconnect();
                Newstreamparser.RTS_DestroyCamera();

                if (ipInfo != null) {
                    LogOut.d("CameraGetIpConfig", "获取ip地址成功：" + ipInfo.toString());
                } else {
                    LogOut.e("CameraGetIpConfig", "获取ip地址失败");
                }

                return ipInfo;

            } else {
                LogOut.f("CameraGetWIFIConfig Camera_Connect fail....");
                Newstreamparser.RTS_DestroyCamera();
            }
        } else {
            LogOut.f("CameraGetWIFIConfig CreateCamera fail....");
        }

        return null;
    }

    /**
     * Cloud-session time read: null on create or connect failure, otherwise the device's answer
     * after full teardown.
     */
    public TDateTime CameraGetDevTime(String umid, String user, String pwd) {

        long res = PlayerClient_RTS_CreateCameraOfCloud(getVendorIdFromUmid(umid), umid, user, pwd, 0, 1);
        if (res != 0) {
            LogOut.f("CameraGetDevTime CreateCamera success....");
            res = Newstreamparser.Camera_Connect();
            if (res > 0) {
                TDateTime tdt = Newstreamparser.CameraGetDevTime();
                Newstreamparser.Camera_Stop();
                Newstreamparser.Camera_Disconnect();
                Newstreamparser.RTS_DestroyCamera();
                if (tdt != null)
                    LogOut.d("CameraGetDevTime", "获取ip地址成功：" + tdt.toString());
                else
                    LogOut.e("CameraGetDevTime", "获取ip地址失败");
                return tdt;
            } else {
                LogOut.f("CameraGetDevTime Camera_Connect fail....");
                Newstreamparser.RTS_DestroyCamera();
            }
        } else {
            LogOut.f("CameraGetDevTime CreateCamera fail....");
        }

        return null;
    }


    /**
     * Returns the device's set result after teardown, or 0 on create or connect failure.
     */
    public long CameraSetDevTime(String umid, String user, String pwd, TDateTime tm) {

        long res = PlayerClient_RTS_CreateCameraOfCloud(getVendorIdFromUmid(umid), umid, user, pwd, 0, 1);
        if (res != 0) {
            LogOut.f("CameraSetDevTime CreateCamera success....");
            res = Newstreamparser.Camera_Connect();
            if (res > 0) {
                long result = Newstreamparser.CameraSetDevTime(tm);
                Newstreamparser.Camera_Stop();
                Newstreamparser.Camera_Disconnect();
                Newstreamparser.RTS_DestroyCamera();
                if (result > 0)
                    LogOut.d("CameraSetDevTime", "设置设备时间成功");
                else
                    LogOut.e("CameraSetDevTime", "设置设备时间失败");
                return result;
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
     * Cloud-session storage read; null on any failure, with only RTS_DestroyCamera run after a
     * failed connect.
     */
    public TDevStorageInfo CameraGetDevStorage(String umid, String user, String pwd) {
        TDevStorageInfo ret = null;


        long res = PlayerClient_RTS_CreateCameraOfCloud(getVendorIdFromUmid(umid), umid, user, pwd, 0, 1);
        if (res != 0) {
            LogOut.f("CameraGetDevStorage CreateCamera success....");
            res = Newstreamparser.Camera_Connect();
            if (res > 0) {
                ret = Newstreamparser.CameraGetDevStorage();
                Newstreamparser.Camera_Stop();
                Newstreamparser.Camera_Disconnect();
                Newstreamparser.RTS_DestroyCamera();
                if (ret != null)
                    LogOut.d("CameraGetDevStorage", "CameraGetDevStorage:" + ret.toString());
                else
                    LogOut.e("CameraGetDevStorage", "获取ip地址失败");
                return ret;

            } else {
                LogOut.f("CameraGetDevStorage Camera_Connect fail....");
                Newstreamparser.RTS_DestroyCamera();
            }
        } else {
            LogOut.f("CameraGetDevStorage CreateCamera fail....");
        }

        return null;
    }

    /**
     * Formats each disk in diskNo order within one session. After each, hc.handleMessage is
     * invoked directly on the calling thread, not posted, with arg1 set to the disk number and
     * what 0 for a positive result or 1 otherwise, then the thread sleeps 3 s. Example: diskNo {0,
     * 1} gives two callbacks and about 6 s of sleep. The return is the last disk's result, or the
     * connect result when no disks are given. An interrupt during a sleep throws out before
     * teardown.
     */
    public long CameraFormateStorage(String umid, String user, String pwd, Handler.Callback hc, int... diskNo) throws InterruptedException {

        long res = PlayerClient_RTS_CreateCameraOfCloud(getVendorIdFromUmid(umid), umid, user, pwd, 0, 1);
        if (res != 0) {
            LogOut.f("CameraFormateStorage CreateCamera success....");
            res = Newstreamparser.Camera_Connect();
            if (res > 0) {

                for (int i = 0; i < diskNo.length; i++) {
                    res = Newstreamparser.CameraFormateStorage(diskNo[i]);

                    Message msg = new Message();
                    msg.arg1 = diskNo[i];
                    if (res > 0) {
                        msg.what = 0;
                    } else {
                        msg.what = 1;
                    }
                    hc.handleMessage(msg);
                    Thread.sleep(3000);
                }
                Newstreamparser.Camera_Stop();
                Newstreamparser.Camera_Disconnect();
                Newstreamparser.RTS_DestroyCamera();
                return res;

            } else {
                LogOut.f("CameraFormateStorage Camera_Connect fail....");
                Newstreamparser.RTS_DestroyCamera();
            }
        } else {
            LogOut.f("CameraFormateStorage CreateCamera fail....");
        }

        return 0;
    }

    /**
     * chNo selects the channel. On success the camera is destroyed without Stop or Disconnect;
     * null on any failure.
     */
    public TDevCodeInfo CameraGetDevCode(String umid, String user, String pwd, int chNo) {

        TDevCodeInfo ret = null;

        long res = PlayerClient_RTS_CreateCameraOfCloud(getVendorIdFromUmid(umid), umid, user, pwd, 0, 1);
        if (res != 0) {
            LogOut.f("CameraGetDevCode CreateCamera success....");
            res = Newstreamparser.Camera_Connect();
            if (res > 0) {
                ret = Newstreamparser.CameraGetDevCode(chNo);
                if (ret != null)
                    LogOut.d("CameraGetDevCode", ret.toString());
                else
                    LogOut.e("CameraGetDevCode", "获取设备编码失败");
                Newstreamparser.RTS_DestroyCamera();
                return ret;

            } else {
                LogOut.f("CameraGetDevCode Camera_Connect fail....");
                Newstreamparser.RTS_DestroyCamera();
            }
        } else {
            LogOut.f("CameraGetDevStorage CreateCamera fail....");
        }

        return null;
    }


    /**
     * Returns the set result after full teardown, or 0 on create or connect failure.
     */
    public long CameraSetIpConfig(String umid, String user, String pwd, TDevIpInfo tdev) {
        long res = PlayerClient_RTS_CreateCameraOfCloud(getVendorIdFromUmid(umid), umid, user, pwd, 0, 1);
        if (res != 0) {
            LogOut.f("CameraSetIpConfig CreateCamera success....");
            res = Newstreamparser.Camera_Connect();
            if (res > 0) {
                long result = Newstreamparser.CameraSetIpConfig(tdev);
                Newstreamparser.Camera_Stop();
                Newstreamparser.Camera_Disconnect();
                Newstreamparser.RTS_DestroyCamera();
                return result;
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
     * Needs a server client: with ClientID 0 it returns 0 without contacting the device. A failed
     * create also returns 0, with no teardown.
     */
    public long CameraSetWIFIConfig(String umid, String user, String pwd, TDevWifiInfor tdev) {
        long result = 0;
        if (ClientID != 0) {

            long res = PlayerClient_RTS_CreateCameraOfCloud(getVendorIdFromUmid(umid), umid, user, pwd, 0, 1);
            if (res != 0) {
                LogOut.f("CameraSetWIFIConfig CreateCamera success....");
                res = Newstreamparser.Camera_Connect();
                if (res > 0) {
                    result = Newstreamparser.CameraSetWIFIConfig(tdev);
                    Newstreamparser.Camera_Stop();
                    Newstreamparser.Camera_Disconnect();
                    Newstreamparser.RTS_DestroyCamera();
                    return result;
                } else {
                    LogOut.f("CameraSetWIFIConfig Camera_Connect fail....");
                    Newstreamparser.RTS_DestroyCamera();
                }
            }
        }
        return result;
    }

    /**
     * Address variant with the vendor id supplied by the caller instead of derived from a umid;
     * device flag 0 and stream type 1.
     */
    public long CameraSetWIFIConfig(String sDevAddr, int iDevPort, int iVendorId, String sDevUserName, String sDevPwd, TDevWifiInfor tDevWifiInfor) {
        long nResult = 0;
        LogOut.d("CameraSetWIFIConfig", "ClientID is " + ClientID + ",iVendorId" + iVendorId + ",sDevAddr" + sDevAddr + "，iDevPort" + iDevPort);

        long res = PlayerClient_RTS_CreateCameraOfAddr(iVendorId, sDevAddr, iDevPort, sDevUserName, sDevPwd, 0, 1);
        if (res != 0) {
            res = Newstreamparser.Camera_Connect();
            if (res > 0) {
                LogOut.d("CameraSetWIFIConfig", "CameraSetWIFIConfig CreateCamera success...." + "sDevAddr:" + sDevAddr + ",sDevUserName:" + sDevUserName + ",iDevPort:" + iDevPort);
                nResult = Newstreamparser.CameraSetWIFIConfig(tDevWifiInfor);
                Newstreamparser.Camera_Stop();
                Newstreamparser.Camera_Disconnect();
                Newstreamparser.RTS_DestroyCamera();
                return nResult;
            } else {
                LogOut.d("CameraSetWIFIConfig", "CameraSetWIFIConfig Camera_Connect fail...." + res);
                Newstreamparser.RTS_DestroyCamera();
            }
        } else {
            LogOut.d("CameraSetWIFIConfig", "CameraSetWIFIConfig Camera_Create fail...." + res);
        }


        return 0;
    }


    /**
     * Disconnects any open camera first so RtsCameraConnect, which reuses an existing PCamera,
     * opens one for this umid; the session is left open afterwards.
     */
    public int CameraSearchWifiApEx(String sMnUmId, String sDevUserName, String sDevPwd) {
        int nResult = -1;
        RtsCameraDisconnect();
        if (RtsCameraConnect(sMnUmId, sDevUserName, sDevPwd) == 1) {
            nResult = Newstreamparser.CameraSearchWifiAp();
        }
        return nResult;
    }

    /**
     * On success returns the search result and leaves the camera connected; teardown happens only
     * when connect fails. Returns 0 on any failure or with no parser.
     */
    public long CameraSearchWifiAp(String sMnUmId, String sDevUserName, String sDevPwd) {
        if (Newstreamparser != null) {
            long res = PlayerClient_RTS_CreateCameraOfCloud(getVendorIdFromUmid(sMnUmId), sMnUmId, sDevUserName, sDevPwd, 0, 1);
            if (res != 0) {
                LogOut.d("CameraSearchWifiAp", "CreateCamera success...." + "UMID:" + sMnUmId + ",sDevUserName" + sDevUserName);
                res = Newstreamparser.Camera_Connect();
                if (res > 0) {
                    return Newstreamparser.CameraSearchWifiAp();
                } else {
                    LogOut.f("CameraSearchWifiAp Camera_Connect fail....");
                    Newstreamparser.Camera_Stop();
                    Newstreamparser.Camera_Disconnect();
                    Newstreamparser.RTS_DestroyCamera();
                }
            } else {
                LogOut.f("CameraSearchWifiAp CreateCamera fail....");
            }
        }
        return 0;
    }

    /**
     * Fills tCameraParam. Result: -1 with no parser, 0 if create failed, the connect code if
     * connect was not positive, otherwise the native result. Example: connect returns -2, so the
     * camera is destroyed and -2 comes back.
     */
    public int CameraGetCameraParam(String sMnUmId, String sDevUserName, String sDevPwd, TCameraParam tCameraParam) {
        long res = -1;
        if (Newstreamparser != null) {
            res = PlayerClient_RTS_CreateCameraOfCloud(getVendorIdFromUmid(sMnUmId), sMnUmId, sDevUserName, sDevPwd, 0, 1);
            if (res != 0) {
                LogOut.e("CameraGetCameraParam", "CreateCamera success....");
                res = Newstreamparser.Camera_Connect();

                if (res > 0) {
                    LogOut.e("CameraGetCameraParam", "CameraConnect success....");

                    res = Newstreamparser.Camera_GetCameraParam(tCameraParam);
                    LogOut.e("CameraGetCameraParam", "getCameraParam success....");
                    Newstreamparser.Camera_Disconnect();
                    Newstreamparser.RTS_DestroyCamera();
                    return (int) res;
                } else {
                    Newstreamparser.RTS_DestroyCamera();
                }
            }
        }
        return (int) res;
    }

    /**
     * Same result rule as the getter, returned as long. The middle log line runs whether or not
     * the connect succeeded.
     */
    public long CameraSetCameraParam(String sMnUmId, String sDevUserName, String sDevPwd, TCameraParam tCameraParam) {
        long res = -1;
        if (Newstreamparser != null) {
            res = PlayerClient_RTS_CreateCameraOfCloud(getVendorIdFromUmid(sMnUmId), sMnUmId, sDevUserName, sDevPwd, 0, 1);
            if (res != 0) {
                LogOut.d("CameraSetCameraParam", "CreateCamera success....");
                res = Newstreamparser.Camera_Connect();
                LogOut.d("CameraSetCameraParam", "CameraConnect success....");
                if (res > 0) {

                    res = Newstreamparser.Camera_SetCameraParam(tCameraParam);
                    LogOut.d("CameraSetCameraParam", "getCameraParam success....");
                    Newstreamparser.Camera_Disconnect();
                    Newstreamparser.RTS_DestroyCamera();
                    return res;
                } else {
                    Newstreamparser.RTS_DestroyCamera();
                }
            }
        }
        return res;
    }

    /**
     * Create_Camera variant by address or id, destroyed with DestroyCamera(ClientID); same result
     * rule as the cloud getter.
     */
    public long CameraGetCameraParam(String sDevAddr, TCameraParam tCameraParam) {
        long res = -1;
        if (Newstreamparser != null) {
            res = Newstreamparser.Create_Camera(sDevAddr);
            if (res != 0) {
                LogOut.e("CreateCamera", "CreateCamera success....");
                res = Newstreamparser.Camera_Connect();
                if (res > 0) {
                    LogOut.e("CreateCamera", "CameraConnect success....");

                    res = Newstreamparser.Camera_GetCameraParam(tCameraParam);
                    LogOut.e("CreateCamera", "getCameraParam success....");
                    Newstreamparser.Camera_Disconnect();
                    Newstreamparser.DestroyCamera(ClientID);
                    return res;
                }
                Newstreamparser.DestroyCamera(ClientID);
            }
        }
        return res;
    }

    /**
     * Setter counterpart of the address variant; the result is narrowed to int.
     */
    public int CameraSetCameraParam(String sDevAddr, TCameraParam tCameraParam) {
        long res = -1;
        if (Newstreamparser != null) {
            res = Newstreamparser.Create_Camera(sDevAddr);
            if (res != 0) {
                LogOut.d("CreateCamera", "CreateCamera success....");
                res = Newstreamparser.Camera_Connect();
                LogOut.d("CreateCamera", "CameraConnect success....");
                if (res > 0) {

                    res = Newstreamparser.Camera_SetCameraParam(tCameraParam);
                    LogOut.d("CreateCamera", "getCameraParam success....");
                    Newstreamparser.Camera_Disconnect();
                    Newstreamparser.DestroyCamera(ClientID);
                    return (int) res;
                }
                Newstreamparser.DestroyCamera(ClientID);
            }
        }
        return (int) res;
    }

    /**
     * Sends an empty media URL; returns null when there is no parser or no client.
     */
    public TNewVerInfo QueryNewVerInfo(int iFlag, String MnUmId) {
        String medURL = "";
        TNewVerInfo tNewVerInfo = null;
        if (Newstreamparser == null || ClientID == 0) {
            return tNewVerInfo;
        }
        tNewVerInfo = Newstreamparser.ClientGetNewVerInfo(ClientID, iFlag, MnUmId, medURL);
        return tNewVerInfo;
    }

    /**
     * Creates and connects a client from the given address when none exists, cleaning up on a
     * failed connect; sUMgrURL is passed through.
     */
    public TNewVerInfo QueryNewVerInfoEx(String sServerAddr, int nServerPort, int iFlag, String MnUmId, String sUMgrURL) {
        if (ClientID == 0) {
            ClientID = Newstreamparser.CreateClient(sServerAddr, nServerPort);// 创建
            if (ClientID == 0) {
                return null;
            }
            int res = Newstreamparser.ClientConnectServer(ClientID);
            if (res < 0) {
                Newstreamparser.ClientCleanup(ClientID, false);
                ClientID = 0;
                return null;
            }
        }
        return Newstreamparser.ClientGetNewVerInfo(ClientID, iFlag, MnUmId, sUMgrURL);
    }

    /**
     * -8 means no parser and -9 no client; both are checked before any native call, and the three
     * methods below use the same pair of codes.
     */
    public int GetBindLoginUser() {
        if (Newstreamparser == null)
            return -8;
        if (ClientID == 0)
            return -9;
        return Newstreamparser.Client_CLTGetBindLoginUser(ClientID);
    }

    public int SetBindLoginUser(int iBind) {
        if (Newstreamparser == null)
            return -8;
        if (ClientID == 0)
            return -9;
        return Newstreamparser.Client_CLTSetBindLoginUser(ClientID, iBind);
    }

    public int GetDevLimitAddPop(String sDevUmId) {
        if (Newstreamparser == null)
            return -8;
        if (ClientID == 0)
            return -9;
        return Newstreamparser.Client_CLTGetDevLimitAddPop(ClientID, sDevUmId);
    }

    public int SetDevLimitAddPop(String sDevUmId, int iLimit) {
        if (Newstreamparser == null)
            return -8;
        if (ClientID == 0)
            return -9;
        return Newstreamparser.Client_CLTSetDevLimitAddPop(ClientID, sDevUmId, iLimit);
    }

    /**
     * File-order calls need only the parser; null or -2 without it. iRD, iOp and the buffers are
     * passed through unchanged.
     */
    public byte[] PlayerClient_SFIGetOpFileOrder(TFileOpOrder tFileOpOrder, int iRD) {
        if (Newstreamparser == null)
            return null;
        return Newstreamparser.Client_SFIGetOpFileOrder(tFileOpOrder, iRD);
    }

    public int PlayerClient_SFIReturnReadFileResp(int iReturn, int iOp, String sMnUmid, byte[] bSend, int iLen) {
        if (Newstreamparser == null)
            return -2;
        return Newstreamparser.Client_SFIReturnReadFileResp(iReturn, iOp, sMnUmid, bSend, iLen);
    }

    public int PlayerClient_SFIReturnWriteFileResp(int iReturn, int iOp, String sMnUmid) {
        if (Newstreamparser == null)
            return -2;
        return Newstreamparser.Client_SFIReturnWriteFileResp(iReturn, iOp, sMnUmid);
    }

    /**
     * Stores the new handle in the static ClientID, so every other method then uses it. Returns -2
     * without a parser and leaves ClientID alone in that case.
     */
    public synchronized long PlayerClient_RTS_CreateClient(String sServerAddr, int iServerPort) {
        if (Newstreamparser == null)
            return -2;

        ClientID = Newstreamparser.RTS_CreateClient(sServerAddr, iServerPort);
        return ClientID;
    }

    /**
     * Both destroy wrappers return -2 without a parser.
     */
    public int PlayerClient_RTS_DestroyClient() {
        if (Newstreamparser == null)
            return -2;
        return Newstreamparser.RTS_DestroyClient();
    }

    public int PlayerClient_RTS_DestroyCamera() {
        if (Newstreamparser == null)
            return -2;
        return Newstreamparser.RTS_DestroyCamera();
    }

    /**
     * Address-based camera create; -2 without a parser.
     */
    public long PlayerClient_RTS_CreateCameraOfAddr(int iVendorId, String sDevAddr, int iDevPort, String sDevUserName, String sDevPwd, int iDevFlag, int iStreamType) {
        if (Newstreamparser == null)
            return -2;
        return Newstreamparser.RTS_CreateCameraOfAddr(iVendorId, sDevAddr, iDevPort, sDevUserName, sDevPwd, iDevFlag, iStreamType);
    }

    /**
     * Cloud camera create. Returns 0 without a parser, the same value callers treat as a failed
     * create.
     */
    public long PlayerClient_RTS_CreateCameraOfCloud(int iVendorId, String sDevUMID, String sDevUserName, String sDevPwd, int iDevFlag, int iStreamType) {
        if (Newstreamparser == null)
            return 0;
        return Newstreamparser.RTS_CreateCameraOfCloud(iVendorId, sDevUMID, sDevUserName, sDevPwd, iDevFlag, iStreamType);
    }

    /**
     * System message list: the query returns a handle that the count, move-first, get-next and
     * release calls take. None of them need ClientID; without a parser they return 0 or null.
     */
    public long Client_SMLQuerySysMsgList(String sMnUmid) {
        if (Newstreamparser == null)
            return 0;
        return Newstreamparser.Parser_SMLQuerySysMsgList(sMnUmid);
    }

    public int Client_SMLRelSysMsgList(long lList) {
        if (Newstreamparser == null)
            return 0;
        return Newstreamparser.Parser_SMLRelSysMsgList(lList);
    }

    public int Client_SMLQueryMsgNum(long lList) {
        if (Newstreamparser == null)
            return 0;
        return Newstreamparser.Parser_SMLQueryMsgNum(lList);
    }

    public int Client_SMLMoveFirstMsg(long lList) {
        if (Newstreamparser == null)
            return 0;
        return Newstreamparser.Parser_SMLMoveFirstMsg(lList);
    }

    public TSystemMsg Client_SMLGetNextMsg(long lList) {
        if (Newstreamparser == null)
            return null;
        return Newstreamparser.Parser_SMLGetNextMsg(lList);
    }

    /**
     * With a client the server arguments are unused. Without one it creates and connects a client
     * from them, cleaning up and returning -1 when that fails.
     */
    public long Client_DLQueryVideodemoList(String sServerAddr, int nServerPort, TDemoSrvInfo tSrvInfo, int iChildType, String sFilter) {
        if (ClientID != 0) {
            if (Newstreamparser == null)
                return 0;
            return Newstreamparser.Parser_DLQueryVideodemoList(tSrvInfo, iChildType, sFilter);
        } else {
            ClientID = Newstreamparser.CreateClient(sServerAddr, nServerPort);// 创建
            if (ClientID == 0) {
                return -1;
            }
            long res = Newstreamparser.ClientConnectServer(ClientID);
            if (res < 0) {
                Newstreamparser.ClientCleanup(ClientID, false);
                ClientID = 0;
                return -1;
            }
            return Newstreamparser.Parser_DLQueryVideodemoList(tSrvInfo, iChildType, sFilter);
        }

    }

    /**
     * Readers for the video demo list handle; 0 or null without a parser.
     */
    public int Client_DLReleaseList(long lList) {
        if (Newstreamparser == null)
            return 0;
        return Newstreamparser.Parser_DLReleaseList(lList);
    }


    public int Client_DLMoveFirstDev(long lList) {
        if (Newstreamparser == null)
            return 0;
        return Newstreamparser.Parser_DLMoveFirstDev(lList);
    }


    public TDemoDevInfo Client_DLGetNextDev(long lList) {
        if (Newstreamparser == null)
            return null;
        return Newstreamparser.Parser_DLGetNextDev(lList);
    }

    /**
     * 0 without a parser.
     */
    public int QueryP2pServerConnState() {
        if (Newstreamparser == null)
            return 0;
        return Newstreamparser.QueryP2pServerConnState();
    }

    public String CLTGetLogData(int iLevel) {
        if (Newstreamparser == null)
            return "";
        return Newstreamparser.CLTGetLogData(iLevel);
    }

    /**
     * Called by the constructor; -1 without a parser.
     */
    public int CLTInitClientEnv() {
        if (Newstreamparser == null)
            return -1;
        return Newstreamparser.CLTInitClientEnv();
    }

    /**
     * Records the address and port even when the parser is missing, so later LoginEx and lazy
     * CreateClient calls use them.
     */
    public int CLTStartClient(String sServerAddr, int nServerPort) {
        serverAddr = sServerAddr;
        serverPort = nServerPort;
        if (Newstreamparser == null)
            return -1;
        return Newstreamparser.CLTStartClient(sServerAddr, nServerPort);
    }

    /**
     * Sets saveModeisRun to true before uninitialising the environment.
     */
    public int CLTUninitClientEnv() {
        if (Newstreamparser == null)
            return -1;
        NewAllStreamParser.saveModeisRun = true;
        return Newstreamparser.CLTUninitClientEnv();
    }

    /**
     * ibNet is passed through; 0 without a parser.
     */
    public int CLTSetNetState(int ibNet) {

        if (Newstreamparser == null)
            return 0;
        return Newstreamparser.CLTSetNetState(ibNet);
    }

    /**
     * A 16-character id maps to HZXM. Otherwise the first two characters are compared with "xm",
     * "Xm" and "xM" ("XM" is not among them) and anything else falls back to UMSP. Example:
     * "xmA1B2" gives HZXM, "XMA1B2" gives UMSP. The id must be non-null and, unless it is 16 long,
     * at least two characters for the substring.
     */
    int getVendorIdFromUmid(String umid) {
        if (umid.length() == 16)
            return Constants.NPC_D_MON_VENDOR_ID_HZXM;
        if (umid.substring(0, 2).contains("xm") || umid.substring(0, 2).contains("Xm") || umid.substring(0, 2).contains("xM")) {
            return Constants.NPC_D_MON_VENDOR_ID_HZXM;
        }
        return Constants.NPC_D_MON_VENDOR_ID_UMSP;
    }


    //幼教获取食材接口
    public long preSchoolGetFoodList() {
        // Returns a list handle for the current client; the three methods below take that handle.
        return Newstreamparser.preSchoolGetFoodList(ClientID);
    }


    public int preSchoolGetFoodListMoveFirst(long nHandle) {
        return Newstreamparser.preSchoolGetFoodListMoveFirst(nHandle);
    }


    /**
     * Passes a new TFoodInfo on each call for the native layer to fill.
     */
    public TFoodInfo preSchoolGetFoodListNext(long nHandle) {
        return Newstreamparser.preSchoolGetFoodListNext(nHandle, new TFoodInfo());
    }

    public int preSchoolGetFoodListRelease(long nHandle) {
        return Newstreamparser.preSchoolGetFoodListRelease(nHandle);
    }


    public long preSchoolGetCurriculumTable() {
        return Newstreamparser.preSchoolGetCurriculumTable(ClientID);
    }


    public int preSchoolGetCurriculumMoveFirst(long nHandle) {
        return Newstreamparser.preSchoolGetCurriculumMoveFirst(nHandle);
    }


    /**
     * Same new-object pattern as the food list.
     */
    public TCurriculumInfo preSchoolGetCurriculumNext(long nHandle) {
        return Newstreamparser.preSchoolGetCurriculumNext(nHandle, new TCurriculumInfo());
    }

    public int preSchoolGetCurriculumRelease(long nHandle) {
        return Newstreamparser.preSchoolGetCurriculumRelease(nHandle);
    }

    /**
     * No zero check on ClientID before the native state query.
     */
    public boolean checkServerState() {
        return Newstreamparser.checkServerState(ClientID);
    }

    /**
     * A new TBabyInfo is passed in for the native layer to fill.
     */
    public TBabyInfo preSchoolGetBabyInfo() {
        return Newstreamparser.preSchoolGetBabyInfo(ClientID, new TBabyInfo());
    }


    /**
     * Returns 0 in every case; a native exception is printed and swallowed.
     */
    public int SetCharset(int charset) {
        try {
            Newstreamparser.Client_SetCharset(charset);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Uses a temporary parser, leaving the shared parser's open camera untouched. Returns -1 if an
     * exception hits before create, 0 if create failed, otherwise the connect or native result;
     * fills tAlarmMotion.
     */
    public int CameraGetAlarmMotion(String sMnUmId, TAlarmMotionDetect tAlarmMotion) {
        long res = -1;
        try {
            NewAllStreamParser tmpNewNetStreamParser = new NewAllStreamParser();
            res = tmpNewNetStreamParser.Create_Camera(sMnUmId);
            if (res != 0) {
                Log.e("CreateCamera", "CreateCamera success....");
                res = tmpNewNetStreamParser.Camera_Connect();

                if (res > 0) {
                    Log.e("Camera_Connect", "Camera_Connect success....");
                    res = tmpNewNetStreamParser.Camera_GetAlarmMotion(tAlarmMotion);
                    tmpNewNetStreamParser.Camera_Disconnect();
                }
            }
            tmpNewNetStreamParser.DestroyCamera(ClientID);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return (int) res;
    }

    /**
     * TDevNodeInfor.changeToTDevNodeInfor parses the id with mode 2. When neither an address nor a
     * device id comes out, iChnFlag from the caller is used; otherwise the node's own channel
     * number iChNo replaces it.
     */
    public int CameraGetAlarmMotionEx(String sMnUmId, int iChnFlag, TAlarmMotionDetect tAlarmMotion) {
        long res = -1;
        try {
            NewAllStreamParser tmpNewNetStreamParser = new NewAllStreamParser();
            res = tmpNewNetStreamParser.Create_Camera(sMnUmId);
            if (res != 0) {
                Log.e("CreateCamera", "CreateCamera success....");
                res = tmpNewNetStreamParser.Camera_Connect();

                if (res > 0) {
                    Log.e("Camera_Connect", "Camera_Connect success....");
                    TDevNodeInfor tdev = TDevNodeInfor.changeToTDevNodeInfor(sMnUmId, 2);
                    if (TextUtils.isEmpty(tdev.pAddress) && TextUtils.isEmpty(tdev.pDevId)) {
                        res = tmpNewNetStreamParser.CameraGetAlarmMotionEx(iChnFlag, tAlarmMotion);
                    } else {
                        res = tmpNewNetStreamParser.CameraGetAlarmMotionEx(tdev.iChNo, tAlarmMotion);
                    }
                    tmpNewNetStreamParser.Camera_Disconnect();
                }
            }
            tmpNewNetStreamParser.DestroyCamera(ClientID);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (int) res;
    }

    /**
     * Cloud-session channel count: -1, 0 for a failed create, the connect code, or the count;
     * RTS_DestroyCamera runs even after a failed create.
     */
    public int CameraGetDevChNum(String umid, String user, String password) {
        long res = -1;
        try {
            if (Newstreamparser == null) Newstreamparser = new NewAllStreamParser();
            res = Newstreamparser.RTS_CreateCameraOfCloud(getVendorIdFromUmid(umid), umid, user, password, 0, 1);
            if (res != 0) {
                Log.e("CreateCamera", "CreateCamera success....");
                res = Newstreamparser.Camera_Connect();
                if (res > 0) {
                    Log.e("Camera_Connect", "Camera_Connect success....");
                    res = Newstreamparser.CameraGetDevChNum();
                } else {
                    Log.e("Camera_Connect", "Camera_Connect failed...." + res);
                }
            }
            Newstreamparser.RTS_DestroyCamera();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (int) res;
    }

    /**
     * Address variant: stops and disconnects only after a successful connect, and destroys only
     * when the camera was created.
     */
    public int CameraGetDevChNum(String sDevAddr) {
        long res = -1;
        try {
            if (Newstreamparser == null) Newstreamparser = new NewAllStreamParser();
            res = Newstreamparser.Create_Camera(sDevAddr);
            if (res != 0) {
                Log.e("CreateCamera", "CreateCamera success....");
                res = Newstreamparser.Camera_Connect();
                if (res > 0) {
                    Log.e("Camera_Connect", "Camera_Connect success....");
                    res = Newstreamparser.CameraGetDevChNum();
                    Newstreamparser.Camera_Stop();
                    Newstreamparser.Camera_Disconnect();
                } else {
                    Log.e("Camera_Connect", "Camera_Connect failed...." + res);
                }
                Newstreamparser.DestroyCamera(ClientID);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (int) res;
    }

    /**
     * Explicit vendor id and port; same result rule, with RTS_DestroyCamera on every path.
     */
    public int CameraGetDevChNum(int iVendorId, String sDevAddr, int iDevPort, String sDevUserName, String sDevPwd) {
        long res = -1;
        try {
            if (Newstreamparser == null) Newstreamparser = new NewAllStreamParser();
            res = Newstreamparser.RTS_CreateCameraOfAddr(iVendorId, sDevAddr, iDevPort, sDevUserName, sDevPwd, 0, 1);
            if (res != 0) {
                Log.e("CreateCamera", "CreateCamera success....");
                res = Newstreamparser.Camera_Connect();
                if (res > 0) {
                    Log.e("Camera_Connect", "Camera_Connect success....");
                    res = Newstreamparser.CameraGetDevChNum();
                    Newstreamparser.Camera_Stop();
                    Newstreamparser.Camera_Disconnect();
                } else {
                    Log.e("Camera_Connect", "Camera_Connect failed...." + res);
                }
            }
            Newstreamparser.RTS_DestroyCamera();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (int) res;
    }

    /**
     * Temporary-parser setter with the same result rule as CameraGetAlarmMotion.
     */
    public int CameraSetAlarmMotion(String sMnUmId, TAlarmMotionDetect tAlarmMotion) {
        long res = -1;
        try {
            NewAllStreamParser tmpNewNetStreamParser = new NewAllStreamParser();
            res = tmpNewNetStreamParser.Create_Camera(sMnUmId);
            if (res != 0) {
                Log.e("CreateCamera", "CreateCamera success....");
                res = tmpNewNetStreamParser.Camera_Connect();
                if (res > 0) {
                    Log.e("Camera_Connect", "Camera_Connect success....");
                    res = tmpNewNetStreamParser.Camera_SetAlarmMotion(tAlarmMotion);
                    tmpNewNetStreamParser.Camera_Disconnect();
                }
            }
            tmpNewNetStreamParser.DestroyCamera(ClientID);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (int) res;
    }


    /**
     * From here through KlControlDirection, each method opens a fresh Create_Camera session on the
     * shared parser, runs one command, disconnects and destroys only if create succeeded. Result:
     * -1, 0 for a failed create, the connect code, or the command's result.
     */
    public int KlGetPowerState(String sDevAddr) {
        long res = -1;
        try {
            if (Newstreamparser == null) Newstreamparser = new NewAllStreamParser();
            res = Newstreamparser.Create_Camera(sDevAddr);
            if (res != 0) {
                Log.e("CreateCamera", "CreateCamera success....");
                res = Newstreamparser.Camera_Connect();
                if (res > 0) {
                    Log.e("Camera_Connect", "Camera_Connect success....");
                    res = Newstreamparser.KlGetPowerState();
                    Newstreamparser.Camera_Disconnect();
                }
                Newstreamparser.DestroyCamera(ClientID);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (int) res;
    }

    /**
     * Same session pattern; returns the power-off command's result.
     */
    public int KlPowerOff(String sDevAddr) {
        long res = -1;
        try {
            if (Newstreamparser == null) Newstreamparser = new NewAllStreamParser();
            res = Newstreamparser.Create_Camera(sDevAddr);
            if (res != 0) {
                Log.e("CreateCamera", "CreateCamera success....");
                res = Newstreamparser.Camera_Connect();
                if (res > 0) {
                    Log.e("Camera_Connect", "Camera_Connect success....");
                    res = Newstreamparser.KlPowerOff();
                    Newstreamparser.Camera_Disconnect();
                }
                Newstreamparser.DestroyCamera(ClientID);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (int) res;
    }

    /**
     * Same session pattern; returns the power-on command's result.
     */
    public int KlPowerOn(String sDevAddr) {
        long res = -1;
        try {
            if (Newstreamparser == null) Newstreamparser = new NewAllStreamParser();
            res = Newstreamparser.Create_Camera(sDevAddr);
            if (res != 0) {
                Log.e("CreateCamera", "CreateCamera success....");
                res = Newstreamparser.Camera_Connect();
                if (res > 0) {
                    Log.e("Camera_Connect", "Camera_Connect success....");
                    res = Newstreamparser.KlPowerOn();
                    Newstreamparser.Camera_Disconnect();
                }
                Newstreamparser.DestroyCamera(ClientID);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (int) res;
    }

    /**
     * Same session pattern; returns the battery-state reading.
     */
    public int KlGetBatteryState(String sDevAddr) {
        long res = -1;
        try {
            if (Newstreamparser == null) Newstreamparser = new NewAllStreamParser();
            res = Newstreamparser.Create_Camera(sDevAddr);
            if (res != 0) {
                Log.e("CreateCamera", "CreateCamera success....");
                res = Newstreamparser.Camera_Connect();
                if (res > 0) {
                    Log.e("Camera_Connect", "Camera_Connect success....");
                    res = Newstreamparser.KlGetBatteryState();
                    Newstreamparser.Camera_Disconnect();
                }
                Newstreamparser.DestroyCamera(ClientID);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (int) res;
    }

    /**
     * Same session pattern; returns the work-state reading.
     */
    public int KlGetWorkState(String sDevAddr) {
        long res = -1;
        try {
            if (Newstreamparser == null) Newstreamparser = new NewAllStreamParser();
            res = Newstreamparser.Create_Camera(sDevAddr);
            if (res != 0) {
                Log.e("CreateCamera", "CreateCamera success....");
                res = Newstreamparser.Camera_Connect();
                if (res > 0) {
                    Log.e("Camera_Connect", "Camera_Connect success....");
                    res = Newstreamparser.KlGetWorkState();
                    Newstreamparser.Camera_Disconnect();
                }
                Newstreamparser.DestroyCamera(ClientID);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (int) res;
    }

    /**
     * workState is passed through unchanged.
     */
    public int KlSetWorkState(String sDevAddr, int workState) {
        long res = -1;
        try {
            if (Newstreamparser == null) Newstreamparser = new NewAllStreamParser();
            res = Newstreamparser.Create_Camera(sDevAddr);
            if (res != 0) {
                Log.e("CreateCamera", "CreateCamera success....");
                res = Newstreamparser.Camera_Connect();
                if (res > 0) {
                    Log.e("Camera_Connect", "Camera_Connect success....");
                    res = Newstreamparser.KlSetWorkState(workState);
                    Newstreamparser.Camera_Disconnect();
                }
                Newstreamparser.DestroyCamera(ClientID);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (int) res;
    }


    /**
     * tm is passed through; KlSetCleanPlan sends the same command ahead of its plan.
     */
    public int KlSyncTime(String sDevAddr, TDateTime tm) {
        long res = -1;
        try {
            if (Newstreamparser == null) Newstreamparser = new NewAllStreamParser();
            res = Newstreamparser.Create_Camera(sDevAddr);
            if (res != 0) {
                Log.e("CreateCamera", "CreateCamera success....");
                res = Newstreamparser.Camera_Connect();
                if (res > 0) {
                    Log.e("Camera_Connect", "Camera_Connect success....");
                    res = Newstreamparser.KlSyncTime(tm);
                    Newstreamparser.Camera_Disconnect();
                }
                Newstreamparser.DestroyCamera(ClientID);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (int) res;
    }


    /**
     * nDirection is passed through unchanged.
     */
    public int KlControlDirection(String sDevAddr, int nDirection) {
        long res = -1;
        try {
            if (Newstreamparser == null) Newstreamparser = new NewAllStreamParser();
            res = Newstreamparser.Create_Camera(sDevAddr);
            if (res != 0) {
                Log.e("CreateCamera", "CreateCamera success....");
                res = Newstreamparser.Camera_Connect();
                if (res > 0) {
                    Log.e("Camera_Connect", "Camera_Connect success....");
                    res = Newstreamparser.KlControlDirection(nDirection);
                    Newstreamparser.Camera_Disconnect();
                }
                Newstreamparser.DestroyCamera(ClientID);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (int) res;
    }


    /**
     * Returns the plan array, or null on any failure; the camera is destroyed after a failed
     * create too.
     */
    public TDCleanPlanInfo[] KlGetCleanPlan(String sDevAddr) {
        long res = -1;
        try {
            if (Newstreamparser == null) Newstreamparser = new NewAllStreamParser();
            res = Newstreamparser.Create_Camera(sDevAddr);
            if (res != 0) {
                Log.e("CreateCamera", "CreateCamera success....");
                res = Newstreamparser.Camera_Connect();
                if (res > 0) {
                    Log.e("Camera_Connect", "Camera_Connect success....");
                    TDCleanPlanInfo[] tdcpi = Newstreamparser.KlGetCleanPlan();
                    Newstreamparser.Camera_Disconnect();
                    Newstreamparser.DestroyCamera(ClientID);
                    return tdcpi;
                }
            }
            Newstreamparser.DestroyCamera(ClientID);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Syncs the device clock with tm before sending the plans; isWeek is passed through.
     */
    public int KlSetCleanPlan(String sDevAddr, TDCleanPlanInfo[] tdcpi, TDateTime tm, boolean isWeek) {
        long res = -1;
        try {
            if (Newstreamparser == null) Newstreamparser = new NewAllStreamParser();
            res = Newstreamparser.Create_Camera(sDevAddr);
            if (res != 0) {
                Log.e("CreateCamera", "CreateCamera success....");
                res = Newstreamparser.Camera_Connect();
                if (res > 0) {
                    Log.e("Camera_Connect", "Camera_Connect success....");
                    // The sync result is replaced by the plan result, so only the plan outcome is
                    // returned.
                    res = Newstreamparser.KlSyncTime(tm);//先同步时间
                    res = Newstreamparser.KlSetCleanPlan(tdcpi, isWeek);
                    Newstreamparser.Camera_Disconnect();
                }
            }
            Newstreamparser.DestroyCamera(ClientID);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return (int) res;
    }


    /**
     * Returns the password string, or null on any failure.
     */
    public String KlGetApPassword(String sDevAddr) {
        long res = -1;
        String pwd = null;
        try {
            if (Newstreamparser == null) Newstreamparser = new NewAllStreamParser();
            res = Newstreamparser.Create_Camera(sDevAddr);
            if (res != 0) {
                Log.e("CreateCamera", "CreateCamera success....");
                res = Newstreamparser.Camera_Connect();
                if (res > 0) {
                    Log.e("Camera_Connect", "Camera_Connect success....");
                    pwd = Newstreamparser.KlGetApPassword();
                    Newstreamparser.Camera_Disconnect();
                    Newstreamparser.DestroyCamera(ClientID);
                    return pwd;
                }
                Newstreamparser.DestroyCamera(ClientID);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Returns the set command's result, or -1, 0 or the connect code on failure.
     */
    public int KlSetApPassword(String sDevAddr, String pwd) {
        long res = -1;
        try {
            if (Newstreamparser == null) Newstreamparser = new NewAllStreamParser();
            res = Newstreamparser.Create_Camera(sDevAddr);
            if (res != 0) {
                Log.e("CreateCamera", "CreateCamera success....");
                res = Newstreamparser.Camera_Connect();
                if (res > 0) {
                    Log.e("Camera_Connect", "Camera_Connect success....");
                    res = Newstreamparser.KlSetApPassword(pwd);
                    Newstreamparser.Camera_Disconnect();
                    Newstreamparser.DestroyCamera(ClientID);
                }
                Newstreamparser.DestroyCamera(ClientID);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (int) res;
    }

    //自定义功能

    public int YXSmartWifiConfig(String wifiSSID, String wifiPassword) {
        // Needs only the parser; no camera session is opened.
        if (Newstreamparser == null) Newstreamparser = new NewAllStreamParser();
        return Newstreamparser.YXSmartWifiConfig(wifiSSID, wifiPassword);
    }

    /**
     * ret is null unless create and connect both succeed. The teardown after the try runs on every
     * path, including after an exception.
     */
    public byte[] CallCustomFunc(String sMnUmId, int nChNo, byte[] pData) {
        long res = -1;
        byte[] ret = null;
        try {
            if (Newstreamparser == null) Newstreamparser = new NewAllStreamParser();
            res = Newstreamparser.Create_Camera(sMnUmId);
            if (res != 0) {
                Log.e("CreateCamera", "CreateCamera success....");
                res = Newstreamparser.Camera_Connect();
                if (res > 0) {
                    Log.e("Camera_Connect", "Camera_Connect success....");
                    ret = Newstreamparser.CallCustomFunc(nChNo, pData);
                }
                Newstreamparser.Camera_Disconnect();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Newstreamparser.Camera_Stop();
        Newstreamparser.Camera_Disconnect();
        Newstreamparser.DestroyCamera(ClientID);
        return ret;
    }

    /**
     * Cloud-session variant, ending with RTS_DestroyCamera outside the try so it runs on every
     * path.
     */
    public byte[] CallCustomFunc(String mnUmid, String devName, String devPwd, int nChNo, byte[] pData) {
        long res = -1;
        byte[] ret = null;
        try {
            if (Newstreamparser == null) Newstreamparser = new NewAllStreamParser();
            res = PlayerClient_RTS_CreateCameraOfCloud(getVendorIdFromUmid(mnUmid), mnUmid, devName, devPwd, 0, 1);
            if (res != 0) {
                Log.e("CreateCamera", "CreateCamera success....");
                res = Newstreamparser.Camera_Connect();
                if (res > 0) {
                    Log.e("Camera_Connect", "Camera_Connect success....");
                    ret = Newstreamparser.CallCustomFunc(nChNo, pData);
                }
                Newstreamparser.Camera_Disconnect();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Newstreamparser.RTS_DestroyCamera();
        return ret;
    }

    /**
     * nChNo is passed both as the device flag of the create call and as the channel of the custom
     * function.
     */
    public byte[] CallCustomFunc(int iVendorId, String sDevAddr, int iDevPort, String sDevUserName, String sDevPwd, int nChNo, byte[] pData) {
        long res = -1;
        byte[] ret = null;
        try {
            if (Newstreamparser == null) Newstreamparser = new NewAllStreamParser();
            res = PlayerClient_RTS_CreateCameraOfAddr(iVendorId, sDevAddr, iDevPort, sDevUserName, sDevPwd, nChNo, 1);

            if (res != 0) {
                Log.e("CreateCamera", "CreateCamera success....");
                res = Newstreamparser.Camera_Connect();
                if (res > 0) {
                    Log.e("Camera_Connect", "Camera_Connect success....");
                    ret = Newstreamparser.CallCustomFunc(nChNo, pData);
                }
                Newstreamparser.Camera_Disconnect();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Newstreamparser.RTS_DestroyCamera();
        return ret;
    }


    /**
     * Logs the payload decoded with the platform default charset. Returns -1, 0 for a failed
     * create, the connect code, or the custom-function result.
     */
    public int CallCustomFuncEx(String sMnUmId, int nChNo, byte[] pData) {
        Log.i("custom", new String(pData));
        long res = -1;
        try {
            if (Newstreamparser == null) Newstreamparser = new NewAllStreamParser();
            res = Newstreamparser.Create_Camera(sMnUmId);
            if (res != 0) {
                Log.e("CreateCamera", "CreateCamera success....");
                res = Newstreamparser.Camera_Connect();
                if (res > 0) {
                    Log.e("Camera_Connect", "Camera_Connect success....");
                    res = Newstreamparser.CallCustomFuncEx(nChNo, pData);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Newstreamparser.Camera_Stop();
        Newstreamparser.Camera_Disconnect();
        Newstreamparser.DestroyCamera(ClientID);
        return (int) res;
    }

    /**
     * 自定义功能  除了ret结果还有responseJson
     **/
    public CFResponse CallCustomFuncExEx(String sMnUmId, int nChNo, byte[] pData) {
        // Every custom-function helper below goes through here, so each request opens and closes
        // its own camera session. If native returns null, the log line throws, the catch prints
        // it, and the fallback below turns it into ret -1.
        Log.i("custom", new String(pData));
        long res = -1;
        CFResponse cfResponse = null;
        try {
            if (Newstreamparser == null) Newstreamparser = new NewAllStreamParser();
            res = Newstreamparser.Create_Camera(sMnUmId);
            if (res != 0) {
                Log.e("CreateCamera", "CreateCamera success....");
                res = Newstreamparser.Camera_Connect();
                if (res > 0) {
                    Log.e("Camera_Connect", "Camera_Connect success....");
                    cfResponse = Newstreamparser.CallCustomFuncExEx(nChNo, pData);
                    Log.i("custom_response", cfResponse.responseJson);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Newstreamparser.Camera_Stop();
        Newstreamparser.Camera_Disconnect();
        Newstreamparser.DestroyCamera(ClientID);
        if (cfResponse == null) {
            cfResponse = new CFResponse();
            cfResponse.ret = -1;
        }

        return cfResponse;


    }

    /**
     * Reuses whatever camera CameraConnect holds and leaves it open; a failed connect yields ret
     * -1.
     */
    public CFResponse CallCustomFuncExExHaveConnect(String MnUmId, int nChNo, byte[] pData) {
        Log.i("custom", new String(pData));

        CFResponse cfResponse = null;
        if (CameraConnect(MnUmId) == 1) {
            cfResponse = Newstreamparser.CallCustomFuncExEx(nChNo, pData);
        }
        if (cfResponse == null) {
            cfResponse = new CFResponse();
            cfResponse.ret = -1;
        }
        return cfResponse;
    }

    /**
     * Returns whatever the parser's CallCustomFuncData gives; setDeviceStorageFormat reads its
     * reply from here instead of responseJson.
     */
    public byte[] CallCustomFuncData() {
        byte[] ret = null;
        try {
            if (Newstreamparser != null) ret = Newstreamparser.CallCustomFuncData();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }


    /**
     * 0 without a parser.
     */
    public int GetLoginStatus() {
        if (Newstreamparser == null) return 0;
        return Newstreamparser.GetLoginStatus();
    }


    /**
     * false without a parser.
     */
    public boolean SetClientPush(boolean clienPush) {
        if (Newstreamparser == null) return false;
        return Newstreamparser.SetClientPush(clienPush);
    }


    /**
     * Fills tMailConfig; same result rule as the alarm-motion getter, with DestroyCamera run even
     * after a failed create.
     */
    public int CameraGetEmailConfig(String sMnUmId, TEmailConfig tMailConfig) {
        long res = -1;
        try {
            if (Newstreamparser == null) Newstreamparser = new NewAllStreamParser();
            res = Newstreamparser.Create_Camera(sMnUmId);
            if (res != 0) {
                Log.e("CreateCamera", "CreateCamera success....");
                res = Newstreamparser.Camera_Connect();
                if (res > 0) {
                    Log.e("Camera_Connect", "Camera_Connect success....");
                    res = Newstreamparser.CameraGetEmailConfig(tMailConfig);
                    Newstreamparser.Camera_Disconnect();
                }
            }
            Newstreamparser.DestroyCamera(ClientID);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (int) res;
    }

    /**
     * Setter counterpart with the same result rule.
     */
    public int CameraSetEmailConfig(String sMnUmId, TEmailConfig tMailConfig) {
        long res = -1;
        try {
            if (Newstreamparser == null) Newstreamparser = new NewAllStreamParser();
            res = Newstreamparser.Create_Camera(sMnUmId);
            if (res != 0) {
                Log.e("CreateCamera", "CreateCamera success....");
                res = Newstreamparser.Camera_Connect();
                if (res > 0) {
                    Log.e("Camera_Connect", "Camera_Connect success....");
                    res = Newstreamparser.CameraSetEmailConfig(tMailConfig);
                    Newstreamparser.Camera_Disconnect();
                }
            }
            Newstreamparser.DestroyCamera(ClientID);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (int) res;
    }


    /**
     * Runs the system ping once with -w 100. All stdout is drained before waitFor so a full pipe
     * cannot block the child, and exit status 0 means reachable. Any IOException or interrupt
     * returns false; the finally block logs which outcome occurred.
     */
    public boolean ping(String serverAddr) {
        String result = null;
        try {
            Process p = Runtime.getRuntime().exec("ping -c 1 -w 100 " + serverAddr);

            // 读取ping的内容
            InputStream input = p.getInputStream();
            BufferedReader in = new BufferedReader(new InputStreamReader(input));
            StringBuffer stringBuffer = new StringBuffer();
            String content = "";
            while ((content = in.readLine()) != null) {
                stringBuffer.append(content);
            }
            Log.d("------ping-----", "result content : " + stringBuffer.toString());

            // ping的状态
            int status = p.waitFor();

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
     * Fills tVideoAttribute; same session and result rule as the email getter.
     */
    public int CameraGetVideoWidgetAttribute(String sMnUmId, TVideoAttribute tVideoAttribute) {
        long res = -1;
        try {
            if (Newstreamparser == null) Newstreamparser = new NewAllStreamParser();
            res = Newstreamparser.Create_Camera(sMnUmId);
            if (res != 0) {
                Log.e("CreateCamera", "CreateCamera success....");
                res = Newstreamparser.Camera_Connect();
                if (res > 0) {
                    Log.e("Camera_Connect", "Camera_Connect success....");
                    res = Newstreamparser.CameraGetVideoWidgetAttribute(tVideoAttribute);
                    Newstreamparser.Camera_Disconnect();
                }
            }
            Newstreamparser.DestroyCamera(ClientID);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (int) res;
    }

    /**
     * Setter counterpart of the widget attribute call.
     */
    public int CameraSetVideoWidgetAttribute(String sMnUmId, TVideoAttribute tVideoAttribute) {
        long res = -1;
        try {
            if (Newstreamparser == null) Newstreamparser = new NewAllStreamParser();
            res = Newstreamparser.Create_Camera(sMnUmId);
            if (res != 0) {
                Log.e("CreateCamera", "CreateCamera success....");
                res = Newstreamparser.Camera_Connect();
                if (res > 0) {
                    Log.e("Camera_Connect", "Camera_Connect success....");
                    res = Newstreamparser.CameraSetVideoWidgetAttribute(tVideoAttribute);
                    Newstreamparser.Camera_Disconnect();
                }
            }
            Newstreamparser.DestroyCamera(ClientID);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (int) res;
    }

    /**
     * iChNo and name are passed through; same session and result rule.
     */
    public int CameraSetChName(String sMnUmId, int iChNo, String name) {
        long res = -1;
        try {
            if (Newstreamparser == null) Newstreamparser = new NewAllStreamParser();
            res = Newstreamparser.Create_Camera(sMnUmId);
            if (res != 0) {
                Log.e("CreateCamera", "CreateCamera success....");
                res = Newstreamparser.Camera_Connect();
                if (res > 0) {
                    Log.e("Camera_Connect", "Camera_Connect success....");
                    res = Newstreamparser.CameraSetChName(iChNo, name);
                    Newstreamparser.Camera_Disconnect();
                }
            }
            Newstreamparser.DestroyCamera(ClientID);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (int) res;
    }


    /**
     * Disconnects first so CameraConnect opens a camera for sDevId instead of reusing the one
     * PCamera holds; the new session stays open.
     */
    public TDevWifiInfor CameraGetWIFIConfigEx(String sDevId) {
        TDevWifiInfor ret = null;

        CameraDisconnect();
        if (CameraConnect(sDevId) == 1) {
            ret = Newstreamparser.CameraGetWIFIConfig();
        }
        return ret;
    }

    /**
     * No disconnect first, so an already-open camera is reused whichever id it was opened for.
     */
    public int CameraSetWIFIConfigEx(String sDevAddr, TDevWifiInfor tDevWifiInfo) {
        int nResult = -1;
        if (CameraConnect(sDevAddr) == 1) {

            nResult = Newstreamparser.CameraSetWIFIConfig(tDevWifiInfo);
        }
        return nResult;
    }

    /**
     * Returns 1 at once when PCamera is non-zero, without checking which device it belongs to.
     * Otherwise creates and connects: 1 on success, the connect code on failure, 0 for a failed
     * create, -1 with no parser. Nothing is torn down here on any path.
     */
    public int CameraConnect(String MnUmid) {
        long res = -1;
        if (Newstreamparser != null) {
            if ((Newstreamparser.PCamera) == 0) {
                res = Newstreamparser.Create_Camera(MnUmid);
                if (res != 0) {
                    LogOut.e("CreateCamera", "CreateCamera success....");
                    res = Newstreamparser.Camera_Connect();
                    if (res > 0) {
                        LogOut.e("CreateCamera", "Camera_Connect success....");
                        return 1;
                    } else {
                        LogOut.e("CameraConnect", "Camera_Connect failed....");
                        return (int) res;
                    }
                } else {
                    return (int) res;
                }
            }
            return 1;
        }
        return (int) res;
    }


    /**
     * Address-based counterpart of CameraConnect with the same reuse rule, device flag 0 and
     * stream type 1.
     */
    public int RtsCameraConnect(int iVendorId, String sDevAddr, int iDevPort, String sDevUserName, String sDevPwd) {
        long res = -1;
        if (Newstreamparser != null) {
            if ((Newstreamparser.PCamera) == 0) {
                res = PlayerClient_RTS_CreateCameraOfAddr(iVendorId, sDevAddr, iDevPort, sDevUserName, sDevPwd, 0, 1);
                if (res != 0) {

                    LogOut.e("CreateCamera", "CreateCamera success....");
                    res = Newstreamparser.Camera_Connect();
                    if (res > 0) {
                        LogOut.e("CreateCamera", "Camera_Connect success....");
                        return 1;
                    } else {
                        LogOut.e("CameraConnect", "Camera_Connect failed....");
                        return (int) res;
                    }
                } else {
                    return (int) res;
                }
            }
            return 1;
        }
        return (int) res;
    }


    /**
     * Returns -1 in both branches, so the value carries no outcome.
     */
    public int RtsCameraDisconnect() {
        if (Newstreamparser != null) {

            Newstreamparser.Camera_Disconnect();
            Newstreamparser.RTS_DestroyCamera();
            return -1;
        }
        return -1;
    }

    /**
     * Disconnects first, then connects by address; the session is left open.
     */
    public TDevWifiInfor CameraGetWIFIConfigEx(int iVendorId, String sDevAddr, int iDevPort, String sDevUserName, String sDevPwd) {
        TDevWifiInfor ret = null;

        RtsCameraDisconnect();
        if (RtsCameraConnect(iVendorId, sDevAddr, iDevPort, sDevUserName, sDevPwd) == 1) {
            ret = Newstreamparser.CameraGetWIFIConfig();
        }
        return ret;
    }


    /**
     * Cloud-id counterpart; disconnects first and leaves the new session open.
     */
    public TDevWifiInfor CameraGetWIFIConfigEx(String sMnUmId, String sDevUserName, String sDevPwd) {
        TDevWifiInfor ret = null;

        RtsCameraDisconnect();
        if (RtsCameraConnect(sMnUmId, sDevUserName, sDevPwd) == 1) {
            ret = Newstreamparser.CameraGetWIFIConfig();
        }
        return ret;
    }

    /**
     * Cloud-id counterpart of CameraConnect, with the vendor from getVendorIdFromUmid.
     */
    public int RtsCameraConnect(String sMnUmId, String sDevUserName, String sDevPwd) {
        long res = -1;
        if (Newstreamparser != null) {
            if ((Newstreamparser.PCamera) == 0) {
                res = PlayerClient_RTS_CreateCameraOfCloud(getVendorIdFromUmid(sMnUmId), sMnUmId, sDevUserName, sDevPwd, 0, 1);
                if (res != 0) {
                    LogOut.e("CreateCamera", "CreateCamera success....");
                    res = Newstreamparser.Camera_Connect();
                    if (res > 0) {
                        LogOut.e("CreateCamera", "Camera_Connect success....");
                        return 1;
                    } else {
                        LogOut.e("CameraConnect", "Camera_Connect failed....");
                        return (int) res;
                    }
                } else {
                    return (int) res;
                }
            }
            return 1;
        }
        return (int) res;
    }

    /**
     * No disconnect first, so an open session is reused.
     */
    public int CameraSetWIFIConfigEx(String sMnUmId, String sDevUserName, String sDevPwd, TDevWifiInfor tDevWifiInfo) {
        int nResult = -1;
        if (RtsCameraConnect(sMnUmId, sDevUserName, sDevPwd) == 1) {
            nResult = Newstreamparser.CameraSetWIFIConfig(tDevWifiInfo);
        }
        return nResult;
    }

    /**
     * Address form of the same reuse-or-connect set.
     */
    public int CameraSetWIFIConfigEx(int iVendorId, String sDevAddr, int iDevPort, String sDevUserName, String sDevPwd, TDevWifiInfor tDevWifiInfo) {
        int nResult = -1;
        if (RtsCameraConnect(iVendorId, sDevAddr, iDevPort, sDevUserName, sDevPwd) == 1) {
            nResult = Newstreamparser.CameraSetWIFIConfig(tDevWifiInfo);
        }
        return nResult;
    }


    /**
     * Passes 1 to DestroyCamera, not ClientID as the other callers do, and returns -1 in every
     * case.
     */
    public int CameraDisconnect() {

        if (Newstreamparser != null) {

            Newstreamparser.Camera_Disconnect();
            Newstreamparser.DestroyCamera(1);
            return -1;
        }
        return -1;
    }

    /**
     * Returns the connect code when it is not 1, including 0 for a failed create.
     */
    public long CameraGetCameraSystemInfo(String devId, TDevSystemInfo info) {

        CameraDisconnect();
        long res = CameraConnect(devId);
        if (res == 1) {
            return Newstreamparser.CameraGetCameraSystemInfo(info);
        }
        return res;
    }

    /**
     * Uses any open session; a 0 connect result becomes -1 and other failure codes pass through.
     */
    public long CameraSetDevCode(String devId, TDevCodeInfo codeInfo) {
        long res = CameraConnect(devId);
        if (res == 1) {
            return Newstreamparser.CameraSetDevCode(codeInfo);
        }
        if (res != 0) {
            return res;
        }
        return -1;
    }

    /**
     * Returns null when the fresh connect fails.
     */
    public TDevCodeInfo CameraGetDevCode(String sMnUmId, int nChNo) {
        TDevCodeInfo ret = null;

        CameraDisconnect();
        if (CameraConnect(sMnUmId) == 1) {
            ret = Newstreamparser.CameraGetDevCode(nChNo);
            if (ret != null)
                LogOut.d("CameraGetDevCode", ret.toString());
        }
        return ret;
    }


    /**
     * Same flow as the system-info call: disconnect, reconnect, then fill info.
     */
    public long CameraGetCodeSuportParam(String devId, TDevCodeSuport info) {
        CameraDisconnect();
        long res = CameraConnect(devId);
        if (res == 1) {
            return Newstreamparser.CameraGetCodeSuportParam(info);
        }
        return res;
    }

    /**
     * homeurl is passed through; info is filled on success.
     */
    public long CameraQueryDevVersion(String umid, String homeurl, TDevUpgradeInfo info) {
        CameraDisconnect();
        long res = CameraConnect(umid);
        if (res == 1) {
            return Newstreamparser.CameraQueryDevVersion(homeurl, info);
        }
        return res;
    }

    /**
     * Disconnects then reconnects; a 0 connect result becomes -1.
     */
    public long CameraSendUpgrade(String umid, TDevVersionInfo info) {
        CameraDisconnect();
        long res = CameraConnect(umid);
        if (res == 1) {
            return Newstreamparser.CameraSendUpgrade(info);
        }
        if (res != 0) {
            return res;
        }
        return -1;
    }

    /**
     * Same mapping; chNo is passed through.
     */
    public long CameraDownloadNewVersion(String umid, int chNo) {
        CameraDisconnect();
        long res = CameraConnect(umid);
        if (res == 1) {
            return Newstreamparser.CameraDownloadNewVersion(chNo);
        }
        if (res != 0) {
            return res;
        }
        return -1;
    }

    /**
     * Works on a private parser, leaving the shared session alone. Returns 0 only when the
     * snapshot call returns 0 and snap is non-null; every other case, including any positive
     * result, gives -1.
     */
    public int remoteSnapShot(String devAddr, TDevSnapShot snap) {

        NewAllStreamParser parser = new NewAllStreamParser();
        long res = parser.Create_Camera(devAddr);
        int ret = -1;
        if (res != 0) {
            LogOut.e("CreateCamera", "CreateCamera success....");
            res = parser.Camera_Connect();
            if (res > 0) {
                LogOut.e("CreateCamera", "Camera_Connect success....");
                ret = parser.remoteSnapShot(snap);
            } else {
                LogOut.e("CameraConnect", "Camera_Connect failed....");
            }
        }
        parser.Camera_Disconnect();
        parser.RTS_DestroyCamera();
        if (ret == 0 && snap != null) return ret;
        return -1;
    }


    /**
     * No prior disconnect; a 0 connect result becomes -1.
     */
    public long CameraGetRecordPlan(String devId, int chNo, TDevRecordPlanEx dpEx) {
        long res = CameraConnect(devId);
        if (res == 1) {
            return Newstreamparser.CameraGetRecordPlan(chNo, dpEx);
        }
        if (res != 0) {
            return res;
        }
        return -1;
    }

    /**
     * Same connect rule as the record-plan getter.
     */
    public long CameraSetRecordPlan(String devId, TDevRecordPlanEx dpEx) {
        long res = CameraConnect(devId);
        if (res == 1) {
            return Newstreamparser.CameraSetRecordPlan(dpEx);
        }
        if (res != 0) {
            return res;
        }
        return -1;
    }

    /**
     * Synchronized on the instance so switch calls from different threads do not interleave on the
     * shared parser.
     */
    public synchronized int initSmartSwitch(String hostName, int port) {
        return Newstreamparser.initSmartSwitch(hostName, port);
    }

    public synchronized String SmartSwitchSendRequest(String TestString, int Size) {
        return Newstreamparser.SmartSwitchSendRequest(TestString, Size);
    }

    public synchronized int SmartSwitchStop() {
        return Newstreamparser.SmartSwitchStop();
    }


    /**
     * The listener is handed to the parser.
     */
    public void setSwitchCallBack(SwitchCallBackDateListener listener) {
        Newstreamparser.setSwitchCallBack(listener);
    }

    /**
     * Sets Operation and Request_Type, serializes to JSON bytes in the platform charset and sends
     * them on the custom-command channel through CallCustomFuncExEx, which runs a full session.
     * Only a success code leads to parsing responseJson; a non-success code or a parse exception
     * returns a fresh response with Result set to fail.
     */
    public CFGetSupportFuncListResponse getDeviceSupportCoustomFun(String devId) {
        CFGetSupportListRequest request = new CFGetSupportListRequest();
        request.Operation = CFOpCodeDef.GET_SUPPORT_FUNCTION_LIST;
        request.Request_Type = CFOpCodeDef.OP_CODE_GET;
        CFResponse response = CallCustomFuncExEx(devId, CFOpCodeDef.COUSTOM_FUNC_COMMAND, request.toJsonString().getBytes());
        CFGetSupportFuncListResponse supportFuncListResponse = new CFGetSupportFuncListResponse();
        if (response.ret == CFOpCodeDef.RESPONSE_SUCCESS) {
            try {
                supportFuncListResponse = JSON.parseObject(response.responseJson, CFGetSupportFuncListResponse.class);

            } catch (Exception e) {
                supportFuncListResponse.Result = CFOpCodeDef.RESPONSE_FAIL;
            }
        } else {
            supportFuncListResponse.Result = CFOpCodeDef.RESPONSE_FAIL;
        }
        return supportFuncListResponse;
    }


    /**
     * The channel goes inside Value; the remaining helpers follow the same send, parse and
     * fallback steps.
     */
    public CFGetCodeConfigResponse getDeviceCodeConfig(String devId, int chnId) {
        CFGetCodeConfigRequest request = new CFGetCodeConfigRequest();
        request.Operation = CFOpCodeDef.CODE_CONFIG;
        request.Request_Type = CFOpCodeDef.OP_CODE_GET;
        request.Value = new CFChlidChannel();
        request.Value.Channel = chnId;
        CFResponse response = CallCustomFuncExEx(devId, CFOpCodeDef.COUSTOM_FUNC_COMMAND, request.toJsonString().getBytes());
        CFGetCodeConfigResponse codeConfigResponse = new CFGetCodeConfigResponse();
        if (response.ret == CFOpCodeDef.RESPONSE_SUCCESS) {
            try {
                codeConfigResponse = JSON.parseObject(response.responseJson, CFGetCodeConfigResponse.class);

            } catch (Exception e) {
                codeConfigResponse.Result = CFOpCodeDef.RESPONSE_FAIL;
            }
        } else {
            codeConfigResponse.Result = CFOpCodeDef.RESPONSE_FAIL;
        }
        return codeConfigResponse;
    }


    /**
     * Writes Channel into the caller's codeConfig object before sending, so the caller sees that
     * change afterwards.
     */
    public CFComResponse setDeviceCodeConfig(String devId, int Channel, CFCodeConfig codeConfig) {
        CFSetCodeConfigRequest request = new CFSetCodeConfigRequest();
        request.Operation = CFOpCodeDef.CODE_CONFIG;
        request.Request_Type = CFOpCodeDef.OP_CODE_SET;
        request.Value = codeConfig;
        request.Value.Channel = Channel;
        CFResponse response = CallCustomFuncExEx(devId, CFOpCodeDef.COUSTOM_FUNC_COMMAND, request.toJsonString().getBytes());
        CFComResponse codeConfigResponse = new CFComResponse();
        if (response.ret == CFOpCodeDef.RESPONSE_SUCCESS) {
            try {
                codeConfigResponse = JSON.parseObject(response.responseJson, CFComResponse.class);

            } catch (Exception e) {
                codeConfigResponse.Result = CFOpCodeDef.RESPONSE_FAIL;
            }
        } else {
            codeConfigResponse.Result = CFOpCodeDef.RESPONSE_FAIL;
        }
        return codeConfigResponse;
    }

    /**
     * Wired network read with no Value in the request.
     */
    public CFGetWiredNetResponse getDeviceWiredNetConfig(String devId) {
        CFGetWiredNetRequest request = new CFGetWiredNetRequest();
        request.Operation = CFOpCodeDef.WIRED_NET_CONFIG;
        request.Request_Type = CFOpCodeDef.OP_CODE_GET;
        CFResponse response = CallCustomFuncExEx(devId, CFOpCodeDef.COUSTOM_FUNC_COMMAND, request.toJsonString().getBytes());
        CFGetWiredNetResponse wiredNetResponse = new CFGetWiredNetResponse();
        if (response.ret == CFOpCodeDef.RESPONSE_SUCCESS) {
            try {
                wiredNetResponse = JSON.parseObject(response.responseJson, CFGetWiredNetResponse.class);

            } catch (Exception e) {
                wiredNetResponse.Result = CFOpCodeDef.RESPONSE_FAIL;
            }
        } else {
            wiredNetResponse.Result = CFOpCodeDef.RESPONSE_FAIL;
        }
        return wiredNetResponse;
    }

    /**
     * cfWiredNet is sent as the request Value.
     */
    public CFComResponse setDeviceWiredNetConfig(String devId, CFWiredNet cfWiredNet) {
        CFSetWiredNetRequest request = new CFSetWiredNetRequest();
        request.Operation = CFOpCodeDef.WIRED_NET_CONFIG;
        request.Request_Type = CFOpCodeDef.OP_CODE_SET;
        request.Value = cfWiredNet;
        CFResponse response = CallCustomFuncExEx(devId, CFOpCodeDef.COUSTOM_FUNC_COMMAND, request.toJsonString().getBytes());
        CFComResponse comResponse = new CFComResponse();
        if (response.ret == CFOpCodeDef.RESPONSE_SUCCESS) {
            try {
                comResponse = JSON.parseObject(response.responseJson, CFComResponse.class);

            } catch (Exception e) {
                comResponse.Result = CFOpCodeDef.RESPONSE_FAIL;
            }
        } else {
            comResponse.Result = CFOpCodeDef.RESPONSE_FAIL;
        }
        return comResponse;
    }

    /**
     * Wi-Fi read with no Value in the request.
     */
    public CFGetWifiConfgResponse getDeviceWifiConfig(String devId) {
        CFGetWifiConfigRequest request = new CFGetWifiConfigRequest();
        request.Operation = CFOpCodeDef.WIFI_NET_CONFIG;
        request.Request_Type = CFOpCodeDef.OP_CODE_GET;
        CFResponse response = CallCustomFuncExEx(devId, CFOpCodeDef.COUSTOM_FUNC_COMMAND, request.toJsonString().getBytes());
        CFGetWifiConfgResponse configResponse = new CFGetWifiConfgResponse();
        if (response.ret == CFOpCodeDef.RESPONSE_SUCCESS) {
            try {
                configResponse = JSON.parseObject(response.responseJson, CFGetWifiConfgResponse.class);

            } catch (Exception e) {
                configResponse.Result = CFOpCodeDef.RESPONSE_FAIL;
            }
        } else {
            configResponse.Result = CFOpCodeDef.RESPONSE_FAIL;
        }
        return configResponse;
    }

    /**
     * cfWifi is sent as the request Value.
     */
    public CFComResponse setDeviceWifiConfig(String devId, CFWifi cfWifi) {
        CFSetWifiConfigRequest request = new CFSetWifiConfigRequest();
        request.Operation = CFOpCodeDef.WIFI_NET_CONFIG;
        request.Request_Type = CFOpCodeDef.OP_CODE_SET;
        request.Value = cfWifi;
        CFResponse response = CallCustomFuncExEx(devId, CFOpCodeDef.COUSTOM_FUNC_COMMAND, request.toJsonString().getBytes());
        CFComResponse comResponse = new CFComResponse();
        if (response.ret == CFOpCodeDef.RESPONSE_SUCCESS) {
            try {
                comResponse = JSON.parseObject(response.responseJson, CFComResponse.class);

            } catch (Exception e) {
                comResponse.Result = CFOpCodeDef.RESPONSE_FAIL;
            }
        } else {
            comResponse.Result = CFOpCodeDef.RESPONSE_FAIL;
        }
        return comResponse;
    }

    /**
     * Logs the raw reply JSON before parsing it.
     */
    public CFGetDeviceInfoResponse getDeviceInfo(String devId) {
        CFGetDeviceInfoRequest request = new CFGetDeviceInfoRequest();
        request.Operation = CFOpCodeDef.DEVICE_MESSAGE;
        request.Request_Type = CFOpCodeDef.OP_CODE_GET;
        CFResponse response = CallCustomFuncExEx(devId, CFOpCodeDef.COUSTOM_FUNC_COMMAND, request.toJsonString().getBytes());
        CFGetDeviceInfoResponse deviceInfoResponse = new CFGetDeviceInfoResponse();
        if (response.ret == CFOpCodeDef.RESPONSE_SUCCESS) {
            try {
                String js = response.responseJson;
                Log.i("coustom", js);
                deviceInfoResponse = JSON.parseObject(js, CFGetDeviceInfoResponse.class);

            } catch (Exception e) {
                deviceInfoResponse.Result = CFOpCodeDef.RESPONSE_FAIL;
            }
        } else {
            deviceInfoResponse.Result = CFOpCodeDef.RESPONSE_FAIL;
        }
        return deviceInfoResponse;
    }

    /**
     * The channel goes inside Value.
     */
    public CFGetRecordPlanResponse getDeviceRecordPlan(String devId, int chnId) {
        CFGetRecordPlanRequest request = new CFGetRecordPlanRequest();
        request.Operation = CFOpCodeDef.RECORD_PLAN;
        request.Request_Type = CFOpCodeDef.OP_CODE_GET;
        request.Value = new CFChlidChannel();
        request.Value.Channel = chnId;
        CFResponse response = CallCustomFuncExEx(devId, CFOpCodeDef.COUSTOM_FUNC_COMMAND, request.toJsonString().getBytes());
        CFGetRecordPlanResponse recordPlanResponse = new CFGetRecordPlanResponse();
        if (response.ret == CFOpCodeDef.RESPONSE_SUCCESS) {
            try {
                recordPlanResponse = JSON.parseObject(response.responseJson, CFGetRecordPlanResponse.class);

            } catch (Exception e) {
                recordPlanResponse.Result = CFOpCodeDef.RESPONSE_FAIL;
            }
        } else {
            recordPlanResponse.Result = CFOpCodeDef.RESPONSE_FAIL;
        }
        return recordPlanResponse;
    }

    /**
     * This overload sends a RECORD_PLAN set; Java chooses it over the Wi-Fi overload by the
     * CFRecordPlan argument type.
     */
    public CFComResponse setDeviceWifiConfig(String devId, CFRecordPlan cfRecordPlan) {
        CFSetRecordPlanRequest request = new CFSetRecordPlanRequest();
        request.Operation = CFOpCodeDef.RECORD_PLAN;
        request.Request_Type = CFOpCodeDef.OP_CODE_SET;
        request.Value = cfRecordPlan;
        CFResponse response = CallCustomFuncExEx(devId, CFOpCodeDef.COUSTOM_FUNC_COMMAND, request.toJsonString().getBytes());
        CFComResponse comResponse = new CFComResponse();
        if (response.ret == CFOpCodeDef.RESPONSE_SUCCESS) {
            try {
                comResponse = JSON.parseObject(response.responseJson, CFComResponse.class);

            } catch (Exception e) {
                comResponse.Result = CFOpCodeDef.RESPONSE_FAIL;
            }
        } else {
            comResponse.Result = CFOpCodeDef.RESPONSE_FAIL;
        }
        return comResponse;
    }

    /**
     * Child STORAGE_GET_INFO selects the sub-operation.
     */
    public CFGetStorageInfoResponse getDeviceStorageInfo(String devId) {
        CFGetStorageInfoRequest request = new CFGetStorageInfoRequest();
        request.Operation = CFOpCodeDef.STORAGE_MESSAGE;
        request.Request_Type = CFOpCodeDef.OP_CODE_GET;
        request.Value = new CFChlidCommand();
        request.Value.Child = CFOpCodeDef.STORAGE_GET_INFO;
        CFResponse response = CallCustomFuncExEx(devId, CFOpCodeDef.COUSTOM_FUNC_COMMAND, request.toJsonString().getBytes());
        CFGetStorageInfoResponse storageInfoResponse = new CFGetStorageInfoResponse();
        if (response.ret == CFOpCodeDef.RESPONSE_SUCCESS) {
            try {
                storageInfoResponse = JSON.parseObject(response.responseJson, CFGetStorageInfoResponse.class);

            } catch (Exception e) {
                storageInfoResponse.Result = CFOpCodeDef.RESPONSE_FAIL;
            }
        } else {
            storageInfoResponse.Result = CFOpCodeDef.RESPONSE_FAIL;
        }
        return storageInfoResponse;
    }

    /**
     * Reads the reply from CallCustomFuncData, not responseJson. If that returns null, new
     * String(null) throws and the catch reports fail.
     */
    public CFComResponse setDeviceStorageFormat(String devId) {
        CFGetStorageFormatRequest request = new CFGetStorageFormatRequest();
        request.Operation = CFOpCodeDef.STORAGE_MESSAGE;
        request.Request_Type = CFOpCodeDef.OP_CODE_SET;
        request.Value = new CFChlidCommand();
        request.Value.Child = CFOpCodeDef.STORAGE_FORMAT;
        CFResponse response = CallCustomFuncExEx(devId, CFOpCodeDef.COUSTOM_FUNC_COMMAND, request.toJsonString().getBytes());
        CFComResponse comResponse = new CFComResponse();
        if (response.ret == CFOpCodeDef.RESPONSE_SUCCESS) {
            try {
                comResponse = JSON.parseObject(new String(CallCustomFuncData()), CFComResponse.class);

            } catch (Exception e) {
                comResponse.Result = CFOpCodeDef.RESPONSE_FAIL;
            }
        } else {
            comResponse.Result = CFOpCodeDef.RESPONSE_FAIL;
        }
        return comResponse;
    }

    /**
     * The default response is stamped with the requested channel first, which needs its Value to
     * exist, so a failed call still reports which channel was asked; a successful parse replaces
     * the object with the device's own.
     */
    public CFGetVideoImgConfigResponse getDeviceVideoImgConfig(String devId, int chnId) {
        CFGetVideoImgConfigRequest request = new CFGetVideoImgConfigRequest();
        request.Operation = CFOpCodeDef.IMAGE_MANAGEMENT;
        request.Request_Type = CFOpCodeDef.OP_CODE_GET;
        request.Value = new CFChlidChannel();
        request.Value.Channel = chnId;

        CFResponse response = CallCustomFuncExEx(devId, CFOpCodeDef.COUSTOM_FUNC_COMMAND, request.toJsonString().getBytes());
        CFGetVideoImgConfigResponse imgConfigResponse = new CFGetVideoImgConfigResponse();
        imgConfigResponse.Value.Channel = chnId;
        if (response.ret == CFOpCodeDef.RESPONSE_SUCCESS) {
            try {
                imgConfigResponse = JSON.parseObject(response.responseJson, CFGetVideoImgConfigResponse.class);

            } catch (Exception e) {
                imgConfigResponse.Result = CFOpCodeDef.RESPONSE_FAIL;
            }
        } else {
            imgConfigResponse.Result = CFOpCodeDef.RESPONSE_FAIL;
        }
        return imgConfigResponse;
    }

    /**
     * img is sent as the request Value.
     */
    public CFComResponse setDeviceVideoImgConfig(String devId, CFVideoImg img) {
        CFSetVideoImgConfigRequest request = new CFSetVideoImgConfigRequest();
        request.Operation = CFOpCodeDef.IMAGE_MANAGEMENT;
        request.Request_Type = CFOpCodeDef.OP_CODE_SET;
        request.Value = img;
        CFResponse response = CallCustomFuncExEx(devId, CFOpCodeDef.COUSTOM_FUNC_COMMAND, request.toJsonString().getBytes());
        CFComResponse comResponse = new CFComResponse();
        if (response.ret == CFOpCodeDef.RESPONSE_SUCCESS) {
            try {
                comResponse = JSON.parseObject(response.responseJson, CFComResponse.class);

            } catch (Exception e) {
                comResponse.Result = CFOpCodeDef.RESPONSE_FAIL;
            }
        } else {
            comResponse.Result = CFOpCodeDef.RESPONSE_FAIL;
        }
        return comResponse;
    }

    /**
     * Uses the Value the request class provides and sets only its Child. Restart and recovery
     * share the DEVICE_MANAGEMENT operation and differ only by Child.
     */
    public CFComResponse setDeviceRestart(String devId) {
        CFSetDeviceRestartRequest request = new CFSetDeviceRestartRequest();
        request.Operation = CFOpCodeDef.DEVICE_MANAGEMENT;
        request.Request_Type = CFOpCodeDef.OP_CODE_SET;
        request.Value.Child = CFOpCodeDef.DEVICE_RESTART;
        CFResponse response = CallCustomFuncExEx(devId, CFOpCodeDef.COUSTOM_FUNC_COMMAND, request.toJsonString().getBytes());
        CFComResponse comResponse = new CFComResponse();
        if (response.ret == CFOpCodeDef.RESPONSE_SUCCESS) {
            try {
                comResponse = JSON.parseObject(response.responseJson, CFComResponse.class);

            } catch (Exception e) {
                comResponse.Result = CFOpCodeDef.RESPONSE_FAIL;
            }
        } else {
            comResponse.Result = CFOpCodeDef.RESPONSE_FAIL;
        }
        return comResponse;

    }

    /**
     * Child DEVICE_RECOVERY selects the sub-operation.
     */
    public CFComResponse setDeviceRecovery(String devId) {
        CFSetDeviceRecoveryRequest request = new CFSetDeviceRecoveryRequest();
        request.Operation = CFOpCodeDef.DEVICE_MANAGEMENT;
        request.Request_Type = CFOpCodeDef.OP_CODE_SET;
        request.Value.Child = CFOpCodeDef.DEVICE_RECOVERY;
        CFResponse response = CallCustomFuncExEx(devId, CFOpCodeDef.COUSTOM_FUNC_COMMAND, request.toJsonString().getBytes());
        CFComResponse comResponse = new CFComResponse();
        if (response.ret == CFOpCodeDef.RESPONSE_SUCCESS) {
            try {
                comResponse = JSON.parseObject(response.responseJson, CFComResponse.class);

            } catch (Exception e) {
                comResponse.Result = CFOpCodeDef.RESPONSE_FAIL;
            }
        } else {
            comResponse.Result = CFOpCodeDef.RESPONSE_FAIL;
        }
        return comResponse;
    }

    /**
     * sver goes into Value.nsv.
     */
    public CFCheckUpdateResponse checkDeviceUpdate(String devId, String sver) {
        CFCheckUpdateRequest request = new CFCheckUpdateRequest();
        request.Operation = CFOpCodeDef.CHECK_UPDATE;
        request.Request_Type = CFOpCodeDef.OP_CODE_GET;
        request.Value = new CFLastVersion();
        request.Value.nsv = sver;
        CFResponse response = CallCustomFuncExEx(devId, CFOpCodeDef.COUSTOM_FUNC_COMMAND, request.toJsonString().getBytes());
        CFCheckUpdateResponse checkUpdateResponse = new CFCheckUpdateResponse();
        if (response.ret == CFOpCodeDef.RESPONSE_SUCCESS) {
            try {
                checkUpdateResponse = JSON.parseObject(new String(response.responseJson), CFCheckUpdateResponse.class);

            } catch (Exception e) {
                checkUpdateResponse.Result = CFOpCodeDef.RESPONSE_FAIL;
            }
        } else {
            checkUpdateResponse.Result = CFOpCodeDef.RESPONSE_FAIL;
        }
        return checkUpdateResponse;
    }


    /**
     * updateInfo is sent as the request Value.
     */
    public CFSetUpdateResponse setDeviceUpdate(String devId, CFUpdateInfo updateInfo) {
        CFSetDeviceUpdateRequest request = new CFSetDeviceUpdateRequest();
        request.Operation = CFOpCodeDef.REQUEST_UPDATE;
        request.Request_Type = CFOpCodeDef.OP_CODE_SET;
        request.Value = updateInfo;
        CFResponse response = CallCustomFuncExEx(devId, CFOpCodeDef.COUSTOM_FUNC_COMMAND, request.toJsonString().getBytes());
        CFSetUpdateResponse setUpdateResponse = new CFSetUpdateResponse();
        if (response.ret == CFOpCodeDef.RESPONSE_SUCCESS) {
            try {
                setUpdateResponse = JSON.parseObject(response.responseJson, CFSetUpdateResponse.class);

            } catch (Exception e) {
                setUpdateResponse.Result = CFOpCodeDef.RESPONSE_FAIL;
            }
        } else {
            setUpdateResponse.Result = CFOpCodeDef.RESPONSE_FAIL;
        }
        return setUpdateResponse;
    }


    /**
     * ucgid goes into Value.ugid.
     */
    public CFGetUpdateProcessResponse getDeviceUpdateProcess(String devId, int ucgid) {
        CFGetUpdateProcessRequest request = new CFGetUpdateProcessRequest();
        request.Operation = CFOpCodeDef.GET_UPDATE_PROGRESS;
        request.Request_Type = CFOpCodeDef.OP_CODE_GET;
        request.Value = new CFSetUpdateResult();
        request.Value.ugid = ucgid;
        CFResponse response = CallCustomFuncExEx(devId, CFOpCodeDef.COUSTOM_FUNC_COMMAND, request.toJsonString().getBytes());
        CFGetUpdateProcessResponse updateProcessResponse = new CFGetUpdateProcessResponse();
        if (response.ret == CFOpCodeDef.RESPONSE_SUCCESS) {
            try {
                updateProcessResponse = JSON.parseObject(response.responseJson, CFGetUpdateProcessResponse.class);

            } catch (Exception e) {
                updateProcessResponse.Result = CFOpCodeDef.RESPONSE_FAIL;
            }
        } else {
            updateProcessResponse.Result = CFOpCodeDef.RESPONSE_FAIL;
        }
        return updateProcessResponse;
    }

    /**
     * state goes into Value.swtich.
     */
    public CFSetRemoteRecordResponse setDeviceRemoteRecord(String mnUmid, int state) {
        CFSetRemoteRecordRequest request = new CFSetRemoteRecordRequest();
        request.Operation = CFOpCodeDef.REMOTE_RECORD;
        request.Request_Type = CFOpCodeDef.OP_CODE_SET;
        request.Value = new CFRemoteRecord();
        request.Value.swtich = state;
        CFResponse response = CallCustomFuncExEx(mnUmid, CFOpCodeDef.COUSTOM_FUNC_COMMAND, request.toJsonString().getBytes());
        CFSetRemoteRecordResponse remoteRecordResponse = new CFSetRemoteRecordResponse();
        if (response.ret == CFOpCodeDef.RESPONSE_SUCCESS) {
            try {
                remoteRecordResponse = JSON.parseObject(response.responseJson, CFSetRemoteRecordResponse.class);

            } catch (Exception e) {
                remoteRecordResponse.Result = CFOpCodeDef.RESPONSE_FAIL;
            }
        } else {
            remoteRecordResponse.Result = CFOpCodeDef.RESPONSE_FAIL;
        }
        return remoteRecordResponse;
    }

    /**
     * No Value is set. The reply is parsed as CFSetRemoteRecordResponse, which must be a
     * CFComResponse subtype for the assignment to compile.
     */
    public CFComResponse setDeviceRemoteSnap(String mnUmid) {
        CFSetRemoteSnapRequest request = new CFSetRemoteSnapRequest();
        request.Operation = CFOpCodeDef.REMOTE_SNAP;
        request.Request_Type = CFOpCodeDef.OP_CODE_SET;
        CFResponse response = CallCustomFuncExEx(mnUmid, CFOpCodeDef.COUSTOM_FUNC_COMMAND, request.toJsonString().getBytes());
        CFComResponse comResponse = new CFComResponse();
        if (response.ret == CFOpCodeDef.RESPONSE_SUCCESS) {
            try {
                comResponse = JSON.parseObject(response.responseJson, CFSetRemoteRecordResponse.class);

            } catch (Exception e) {
                comResponse.Result = CFOpCodeDef.RESPONSE_FAIL;
            }
        } else {
            comResponse.Result = CFOpCodeDef.RESPONSE_FAIL;
        }
        return comResponse;
    }


    /**
     * The checks do not stop early: an empty id sets -1, a missing file then sets -2, so both
     * together return -2. Only when ret is still 0 and CameraGetDevInfo returns 0 does it send,
     * using the first image API for cached versions up to 532 and the second above. When
     * CameraGetDevInfo returns non-zero, 0 is returned.
     */
    public int addUserImg(String sMnUmid, AddImgStruct struct, String sPath) {
        int ret = 0;
        if (TextUtils.isEmpty(sMnUmid)) {
            LogUtil.LOGD("conn_parm emputy");
            ret = -1;
        }
        File file = new File(sPath);
        if (!file.exists()) {
            LogUtil.LOGD("file not exsit");
            ret = -2;
        }

        if (ret == 0 && CameraGetDevInfo(sMnUmid) == 0) {
            if (Newstreamparser.PCameraVersion != -1) {
                if (Newstreamparser.PCameraVersion <= 532) {
                    ret = Newstreamparser.CallCustomFuncAddUserImg(struct, sPath);
                } else {
                    ret = Newstreamparser.CallCustomFuncAddUserImg2(struct, sPath);
                }
            } else
                ret = -1;
        }

        return ret;

    }

    /**
     * An empty id returns 0, and so does a non-zero CameraGetDevInfo. -1 only when the cached
     * version reads -1.
     */
    public int deleteUserImg(String sMnUmid, DelImgStruct struct) {

        if (TextUtils.isEmpty(sMnUmid)) {
            LogUtil.LOGD("conn_parm emputy");
            return 0;
        } else {
            if (CameraGetDevInfo(sMnUmid) == 0) {
                if (Newstreamparser.PCameraVersion != -1) {
                    if (Newstreamparser.PCameraVersion <= 532) {
                        return Newstreamparser.CallCustomFuncDelUserImg(struct);
                    } else {
                        return Newstreamparser.CallCustomFuncDelUserImg2(struct);
                    }
                } else
                    return -1;
            }

        }
        return 0;

    }

    /**
     * null when the id is empty, device info fails or the version is -1; the newer API is called
     * with nRD 0.
     */
    public ArrayList<UserImgStruct> getAllUserImg(String sMnUmid, int nChNo) {
        ArrayList<UserImgStruct> jlimageinfo = null;
        if (TextUtils.isEmpty(sMnUmid)) {
            LogUtil.LOGD("conn_parm emputy");
        } else {
            if (CameraGetDevInfo(sMnUmid) == 0) {
                if (Newstreamparser.PCameraVersion != -1) {
                    if (Newstreamparser.PCameraVersion <= 532) {
                        jlimageinfo = Newstreamparser.CallCustomFuncGetUserImg(nChNo);
                    } else {
                        jlimageinfo = Newstreamparser.CallCustomFuncGetUserImg2(nChNo, 0);
                    }
                }
            }
        }
        return jlimageinfo;
    }


    /**
     * nRD is used only by the newer API.
     */
    public ArrayList<UserImgStruct> getAllUserImg(String sMnUmid, int nChNo, int nRD) {
        ArrayList<UserImgStruct> jlimageinfo = null;
        if (TextUtils.isEmpty(sMnUmid)) {
            LogUtil.LOGD("conn_parm emputy");
        } else {
            if (CameraGetDevInfo(sMnUmid) == 0) {
                if (Newstreamparser.PCameraVersion != -1) {
                    if (Newstreamparser.PCameraVersion <= 532) {
                        jlimageinfo = Newstreamparser.CallCustomFuncGetUserImg(nChNo);
                    } else {
                        jlimageinfo = Newstreamparser.CallCustomFuncGetUserImg2(nChNo, nRD);
                    }
                }
            }
        }
        return jlimageinfo;
    }


    /**
     * Fetches the image bytes with the API matching the cached version and decodes them with
     * CommenUtil; null on any earlier failure.
     */
    public Bitmap getUserImgByIndex(String sMnUmid, UserImgStruct index) {
        Bitmap bitmap = null;
        byte[] imgData = null;
        if (TextUtils.isEmpty(sMnUmid)) {
            LogUtil.LOGD("conn_parm emputy");
        } else {
            if (CameraGetDevInfo(sMnUmid) == 0) {
                if (Newstreamparser.PCameraVersion != -1) {
                    if (Newstreamparser.PCameraVersion <= 532) {
                        imgData = Newstreamparser.CallCustomFuncGetUserImg(index);
                    } else {
                        imgData = Newstreamparser.CallCustomFuncGetUserImg2(index);
                    }

                    bitmap = CommenUtil.getBitmapFromByte(imgData);
                }
            }
        }
        return bitmap;
    }


    /**
     * These take a timestamp and index and need only a parser, created here if missing; no client
     * or camera is used. The *2 forms call the parser's *2 methods.
     */
    public UserImgCompareInfo JLImageCompareInfo(long timestamp, int index) {
        if (Newstreamparser == null)
            Newstreamparser = new NewAllStreamParser();
        return Newstreamparser.NativeChangeCompareImg(timestamp, index);
    }

    public UserImgCompareInfo JLImageCompareInfo2(long timestamp, int index) {
        if (Newstreamparser == null)
            Newstreamparser = new NewAllStreamParser();
        return Newstreamparser.NativeChangeCompareImg2(timestamp, index);
    }


    public UserImgSnapImgInfo JLImageSnapInfo(long timestamp, int index) {
        if (Newstreamparser == null)
            Newstreamparser = new NewAllStreamParser();
        return Newstreamparser.NativeChangeSnapImg(timestamp, index);
    }

    public UserImgSnapImgInfo JLImageSnapInfo2(long timestamp, int index) {
        if (Newstreamparser == null)
            Newstreamparser = new NewAllStreamParser();
        return Newstreamparser.NativeChangeSnapImg2(timestamp, index);
    }


    /**
     * Returns CameraGetDevInfo's non-zero code unchanged. With a known version it picks the old or
     * new attendance call by the 532 threshold, or returns -1 when the version is -1.
     */
    public int CameraGetAttendTime(String sMnUmId, AttendTimeWeek tAttentTime) {

        int devInfoResult = CameraGetDevInfo(sMnUmId);
        if (devInfoResult == 0) {
            int res = -1;
            if (Newstreamparser.PCameraVersion != -1) {
                if (Newstreamparser.PCameraVersion <= 532) {
                    res = Newstreamparser.CameraGetAttendTime(tAttentTime);
                } else {
                    res = Newstreamparser.CameraGetAttendTime2(tAttentTime);
                }
            }
            return res;
        }
        if (devInfoResult != 0) return devInfoResult;
        return -1;
    }

    /**
     * Setter with the same version and error-code rules.
     */
    public int CameraSetAttendTime(String sMnUmId, AttendTimeWeek tAttentTime) {

        int devInfoResult = CameraGetDevInfo(sMnUmId);
        if (devInfoResult == 0) {
            int res = -1;
            if (Newstreamparser.PCameraVersion != -1) {
                if (Newstreamparser.PCameraVersion <= 532) {
                    res = Newstreamparser.CameraSetAttendTime(tAttentTime);
                } else {
                    res = Newstreamparser.CameraSetAttendTime2(tAttentTime);
                }
            }
            return res;
        }
        if (devInfoResult != 0) return devInfoResult;
        return -1;

    }

    /**
     * null on any failure, including a non-zero device-info code.
     */
    public AttendRecordResponse CameraGetAttendRecords(String sMnUmId, AttendRecordRequest tRecordRequest) {
        long devInfoResult = CameraGetDevInfo(sMnUmId);
        if (devInfoResult == 0) {
            if (Newstreamparser.PCameraVersion != -1) {
                if (Newstreamparser.PCameraVersion <= 532) {
                    return Newstreamparser.CameraGetAttendRecords(tRecordRequest);
                } else {
                    return Newstreamparser.CameraGetAttendRecords2(tRecordRequest);
                }
            }
        }
        return null;
    }


    /**
     * On success the record response comes straight back. Otherwise a code is chosen: a fixed code
     * when the version is -1, or the device-info error passed through
     * PlayCoreGetCameraPlayerState. It is returned in a response only when needRequestResult is
     * set, else null.
     */
    public FaceContrastRecordResponse CameraGetFaceContrastRecords(String sMnUmId, FaceContrastRecordRequest tRecordRequest) {
        int devInfoResult = CameraGetDevInfo(sMnUmId);
        int res = -1;
        if (devInfoResult == 0) {
            if (Newstreamparser.PCameraVersion != -1) {
                if (Newstreamparser.PCameraVersion <= 532) {
                    return Newstreamparser.CameraGetFaceContrastRecords(tRecordRequest);
                } else {
                    return Newstreamparser.CameraGetFaceContrastRecords2(tRecordRequest);
                }
            }
            res = -99999999;
        } else {
            // devInfoResult is non-zero here, so GetCameraPlayState returns it as is, except that -201
            // and -222 are reported as 0.
            res = PlayCoreGetCameraPlayerState(devInfoResult);
        }
        if (needRequestResult) {
            FaceContrastRecordResponse response = new FaceContrastRecordResponse();
            response.ret = res;
            return response;
        }

        return null;

    }

    private static int NPC_D_MPI_MON_CAMERA_DISCAUSE_NON_MEDIA_DATA = 6;

    /**
     * Example: with CameraErroState 0 and no parser, GetCameraPlayState gives -201 and this
     * returns 0, the same value as a camera whose state is 0.
     */
    public int PlayCoreGetCameraPlayerState(int CameraErroState) {
        int state = GetCameraPlayState(CameraErroState);
        if (state == -201 || state == -222) {
            state = 0;
        }

        return state;
    }

    /**
     * A non-zero CameraErroState is passed through unchanged. Otherwise the live camera state is
     * returned. The one exception is state 3 with a disconnect cause equal to NPC_D_MPI_MON_CAMERA_DISCAUSE_NON_MEDIA_DATA
     * (6), which becomes -10. With no parser the result is -201.
     */
    public int GetCameraPlayState(int CameraErroState) {
        if (CameraErroState != 0) {
            Log.e("GetCameraPlayState", "CameraErroState is " + CameraErroState);
            return CameraErroState;
        } else if (Newstreamparser != null) {
            int nCameraPlayState = Newstreamparser.CameraGetState();
            if (nCameraPlayState == 3) {
                int cause = Newstreamparser.CameraGetDisconnectCause();
                Log.w("CameraGetDisconnectCause", "摄像机断开" + cause);
                if (cause == NPC_D_MPI_MON_CAMERA_DISCAUSE_NON_MEDIA_DATA) {// 断开原因为 NPC_D_MPI_MON_CAMERA_DISCAUSE_NON_MEDIA_DATA 时返回 -10
                    return -10;
                }
            }

            return nCameraPlayState;
        }

        return -201;
    }


    /**
     * Connects through CameraConnect, which may reuse an open camera. The device is asked only
     * while PCameraVersion is -1, and usDevVerNo is then cached. Example: first call gets 600,
     * caches 600, returns 0; later calls return 0 without a device round trip. This class sets the
     * cache only from device replies. Non-1 connect codes and non-zero info results are returned
     * as they are.
     */
    public int CameraGetDevInfo(String sDevId) {
        int res = -1;
        res = CameraConnect(sDevId);
        if (res == 1) {
            if (-1 == Newstreamparser.PCameraVersion) {
                DevInfo tDevInfo = new DevInfo();
                res = Newstreamparser.CameraGetDevInfo(tDevInfo);
                if (res == 0) {
                    Newstreamparser.PCameraVersion = tDevInfo.usDevVerNo;
                    Log.d("PlayerClient", "获取版本号成功（1） " + tDevInfo.usDevVerNo);
                    return res;
                }
            } else return 0;
        }
        if (res != 0) return res;
        return -1;
    }

    /**
     * Queries through an explicit client handle and overwrites the cached version on success; any
     * failure code becomes -1.
     */
    public int CameraGetDevInfo(long clientId) {
        int res = -1;
        DevInfo tDevInfo = new DevInfo();
        res = Newstreamparser.CameraGetDevInfo(tDevInfo, clientId);
        if (res == 0) {
            Newstreamparser.PCameraVersion = tDevInfo.usDevVerNo;
            Log.d("PlayerClient", "获取版本号成功（2） " + tDevInfo.usDevVerNo);
            return res;
        }
        return -1;
    }

    /**
     * The raw connect code comes back when the connect does not report 1, and the raw info result
     * otherwise. The cached version is not updated here.
     */
    public int CameraGetDevInfo(String sDevId, DevInfo tDevInfo) {
        int res = -1;
        res = CameraConnect(sDevId);
        if (res == 1) {
            res = Newstreamparser.CameraGetDevInfo(tDevInfo);

        }
        return res;
    }


    /**
     * Same temporary-parser pattern and result rule as CameraSetAlarmMotion.
     */
    public int CameraSetFaceDetectAlarm(String sMnUmId, TAlarmMotionDetect tAlarmMotion) {
        long res = -1;
        try {
            NewAllStreamParser tmpNewNetStreamParser = new NewAllStreamParser();
            res = tmpNewNetStreamParser.Create_Camera(sMnUmId);
            if (res != 0) {
                Log.e("CreateCamera", "CreateCamera success....");
                res = tmpNewNetStreamParser.Camera_Connect();
                if (res > 0) {
                    Log.e("Camera_Connect", "Camera_Connect success....");
                    res = tmpNewNetStreamParser.Camera_SetFaceDetectAlarm(tAlarmMotion);
                    tmpNewNetStreamParser.Camera_Disconnect();
                }
            }
            tmpNewNetStreamParser.DestroyCamera(ClientID);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (int) res;
    }
}
