package com.Player.Core;

import android.util.Log;
import com.Player.Source.DeviceGetVersionCallBack;
import com.Player.Source.LogOut;
import com.Player.Source.TAlarmMotionDetect;
import com.Player.Source.TBabyInfo;
import com.Player.Source.TCameraParam;
import com.Player.Source.TCurriculumInfo;
import com.Player.Source.TDemoDevInfo;
import com.Player.Source.TDemoSrvInfo;
import com.Player.Source.TDevIpInfo;
import com.Player.Source.TDevWifiInfor;
import com.Player.Source.TFileOpOrder;
import com.Player.Source.TFoodInfo;
import com.Player.Source.TNewVerInfo;
import com.Player.Source.TSystemMsg;
import com.stream.UmProtocol;

/**
 * Thin wrapper over one UmProtocol held in Newstreamparser. Most methods return a fixed sentinel
 * (0, -1, -2, null or "") when it is null, and each method documents its own value.
 */
public class PlayerClient {
    public UmProtocol Newstreamparser = null;

    private String Address;
    private int Port;

    /**
     * Static, so one client id is shared by every PlayerClient instance. 0 means no client exists
     * yet. It is set by PlayerClient_RTS_CreateClient, QueryNewVerInfoEx and
     * Client_DLQueryVideodemoList.
     */
    public static long ClientID = 0;

    public DeviceGetVersionCallBack deviceGetVersionCallBack;

    /**
     * Creates the camera by cloud id on channel 0, stream 1, connects, reports the version,
     * applies the IP settings, then stops and disconnects. Returns the set result, or 0 when
     * create or connect fails.
     */
    public long CameraSetIpConfig(String sDevUmid, String sDevUserName, String sDevPwd, TDevIpInfo tmpDevWifiInfo) {
        long ret = PlayerClient_RTS_CreateCameraOfCloud(vendorID(sDevUmid), sDevUmid, sDevUserName, sDevPwd, 0, 1);
        if (ret != 0) {
            LogOut.f("CameraSetIpConfig CreateCamera success....");
            ret = Newstreamparser.Camera_Connect();
            // Camera_Connect reports success with a positive value. Zero or negative leads to the
            // destroy branch.
            if (ret > 0) {
                if (deviceGetVersionCallBack != null) {
                    deviceGetVersionCallBack.onVersion(Newstreamparser.PCameraVersion);
                }
                ret = Newstreamparser.CameraSetIpConfig(tmpDevWifiInfo);
                Newstreamparser.Camera_Stop();
                Newstreamparser.Camera_Disconnect();
                return ret;
            } else {
                LogOut.f("CameraSetIpConfig Camera_Connect fail....");
                // A failed connect releases the camera created above.
                Newstreamparser.RTS_DestroyCamera();
            }
        } else {
            LogOut.f("CameraSetIpConfig CreateCamera fail....");
        }
        return 0;
    }

    public long CameraSetWIFIConfig(String sDevUmid, String sDevUserName, String sDevPwd, TDevWifiInfor devWifiInforobj) {
        long ret = 0;

        // Without a shared client this overload returns 0 and never contacts the device.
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
     * Address-based overload. It ignores ClientID and uses the caller's vendor id instead of
     * vendorID(). It disconnects after the set but does not call Camera_Stop.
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

    public int CameraSearchWifiApEx(String sDevUmid, String sDevUserName, String sDevPwd) {
        int ret = -1;
        int iResult;
        // Any existing connection is dropped first. The search runs only when the connect result
        // is exactly 1; otherwise -1 is returned.
        RtsCameraDisconnect();
        iResult = RtsCameraConnect(sDevUmid, sDevUserName, sDevPwd);
        if ((iResult == 1)){
            ret = Newstreamparser.CameraSearchWifiAp();
        }
        return ret;
    }

    /**
     * On success the camera is left connected and the search result is returned. Only the failure
     * path stops, disconnects and destroys it. Returns 0 when there is no parser or the create
     * fails.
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
     * The return value tells the cases apart: -1 with no parser, 0 when the create fails, the
     * connect result (0 or less) when the connect fails, otherwise the get result narrowed to int.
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
                } else {
                    Newstreamparser.RTS_DestroyCamera();
                }
            }
        }
        return (int) ret;
    }

    /**
     * Same flow as the getter above, but the result stays a long.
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
                } else {
                    Newstreamparser.RTS_DestroyCamera();
                }
            }
        }
        return ret;
    }

    /**
     * Creates by device number via Create_Camera. DestroyCamera runs only after a successful
     * connect, and a failed connect takes no cleanup step here.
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
     * Same lifecycle as the getter above. The long result is narrowed to int.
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

    /**
     * Needs both a parser and an existing client, otherwise null. The custom flag is always sent
     * empty.
     */
    public TNewVerInfo QueryNewVerInfo(int iClientType, String sCurVerNo) {
        String sClientCustomFlag = "";
        TNewVerInfo tmpNewVerInfo = null;
        if ((Newstreamparser != null) && (ClientID != 0)) {
            tmpNewVerInfo = Newstreamparser.ClientGetNewVerInfo(ClientID, iClientType, sCurVerNo, sClientCustomFlag);
        }
        return tmpNewVerInfo;
    }

    public TNewVerInfo QueryNewVerInfoEx(String iAddress, int iPort, int iClientType, String sCurVerNo, String sClientCustomFlag) {
        TNewVerInfo tmpNewVerInfo = null;

        // Creates and connects the shared client on first use. If the connect fails, ClientID
        // keeps the created id, so later calls skip creation and query directly.
        if (ClientID == 0) {
            ClientID = Newstreamparser.CreateClient(iAddress, iPort);
            if (ClientID == 0) {
                return null;
            }
            int ret = Newstreamparser.ClientConnectServer(ClientID);
            if (ret < 0) {
                return null;
            }
        }
        tmpNewVerInfo = Newstreamparser.ClientGetNewVerInfo(ClientID, iClientType, sCurVerNo, sClientCustomFlag);
        return tmpNewVerInfo;
    }

    /**
     * -8 means no parser and -9 means no client. The four bind and add-pop methods share these
     * codes.
     */
    public int GetBindLoginUser( ) {
        int ret;
        if (Newstreamparser == null) {
            return -8;
        }
        if (ClientID == 0) {
            return -9;
        }
        ret = Newstreamparser.Client_CLTGetBindLoginUser(ClientID);
        return ret;
    }

    public int SetBindLoginUser(int bIfBindLogin) {
        int ret;
        if (Newstreamparser == null) {
            return -8;
        }
        if (ClientID == 0) {
            return -9;
        }
        ret = Newstreamparser.Client_CLTSetBindLoginUser(ClientID, bIfBindLogin);
        return ret;
    }

    public int GetDevLimitAddPop(String sDevId) {
        int ret;
        if (Newstreamparser == null) {
            return -8;
        }
        if (ClientID == 0) {
            return -9;
        }
        ret = Newstreamparser.Client_CLTGetDevLimitAddPop(ClientID, sDevId);
        return ret;
    }

    public int SetDevLimitAddPop(String sDevId, int iIfLimitAddPop) {
        int ret;
        if (Newstreamparser == null) {
            return -8;
        }
        if (ClientID == 0) {
            return -9;
        }
        ret = Newstreamparser.Client_CLTSetDevLimitAddPop(ClientID, sDevId, iIfLimitAddPop);
        return ret;
    }

    /**
     * Fills out_joObj and waits up to in_iTimeout. Returns null when there is no parser.
     */
    public byte[] PlayerClient_SFIGetOpFileOrder(TFileOpOrder out_joObj, int in_iTimeout) {
        if (Newstreamparser == null) {
            return null;
        }
        return Newstreamparser.Client_SFIGetOpFileOrder(out_joObj, in_iTimeout);
    }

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
     * Overwrites the shared ClientID with whatever the parser returns. When there is no parser, -2
     * is returned and ClientID is left unchanged.
     */
    public synchronized long PlayerClient_RTS_CreateClient(String sServerAddr, int iServerPort) {
        if (Newstreamparser == null) {
            return -2;
        }
        ClientID = Newstreamparser.RTS_CreateClient(sServerAddr, iServerPort);
        return ClientID;
    }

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
     * Returns -2 without a parser, unlike the cloud variant below.
     */
    public long PlayerClient_RTS_CreateCameraOfAddr(int iVendorId, String sDevAddr, int iDevPort, String sDevUserName, String sDevPwd, int iChNo, int iStreamNo) {
        if (Newstreamparser == null) {
            return -2;
        }
        return Newstreamparser.RTS_CreateCameraOfAddr(iVendorId, sDevAddr, iDevPort, sDevUserName, sDevPwd, iChNo, iStreamNo);
    }

    /**
     * Returns 0 without a parser. Callers test for != 0, so a missing parser reads as a failed
     * create.
     */
    public long PlayerClient_RTS_CreateCameraOfCloud(int iVendorId, String sDevUmid, String sDevUserName, String sDevPwd, int iChNo, int iStreamNo) {
        if (Newstreamparser == null) {
            return 0;
        }
        return Newstreamparser.RTS_CreateCameraOfCloud(iVendorId, sDevUmid, sDevUserName, sDevPwd, iChNo, iStreamNo);
    }

    /**
     * The returned handle is the one passed to the count, move-first, next and release calls
     * below.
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
        return Newstreamparser.Parser_SMLRelSysMsgList(iSysMsgList);
    }

    public int Client_SMLQueryMsgNum(long iSysMsgList) {
        if (Newstreamparser == null) {
            return 0;
        }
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
        return Newstreamparser.Parser_SMLGetNextMsg(iSysMsgList);
    }

    /**
     * The Address and Port parameters shadow the fields. They are used only when no client exists
     * yet, in which case the client is created and connected here. -1 means create or connect
     * failed.
     */
    public long Client_DLQueryVideodemoList(String Address, int Port, TDemoSrvInfo tDemoSrvInfo, int iLangKind, String sCustomFlag) {

        if (ClientID != 0) {
            // With an existing client and no parser, this returns 0.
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
            if (ret < 0)
                return -1;

            ret = Newstreamparser.Parser_DLQueryVideodemoList(tDemoSrvInfo, iLangKind, sCustomFlag);
            return ret;
        }
    }

    public int Client_DLReleaseList(long iDemoList) {
        if (Newstreamparser == null) {
            return 0;
        }
        return Newstreamparser.Parser_DLReleaseList(iDemoList);
    }

    //移动链表标题到首项
    public int Client_DLMoveFirstDev(long iDemoList) {
        if (Newstreamparser == null) {
            return 0;
        }
        return Newstreamparser.Parser_DLMoveFirstDev(iDemoList);
    }

    public TDemoDevInfo Client_DLGetNextDev(long iDemoList) {
        if (Newstreamparser == null) {
            return null;
        }
        return Newstreamparser.Parser_DLGetNextDev(iDemoList);

    }

    public int QueryP2pServerConnState() {
        if (Newstreamparser == null) {
            return 0;
        }
        return Newstreamparser.QueryP2pServerConnState();
    }

    /**
     * Returns an empty string when there is no parser.
     */
    public String CLTGetLogData(int timeOut) {
        if (Newstreamparser == null) {
            return "";
        }
        return Newstreamparser.CLTGetLogData(timeOut);
    }

    public int CLTInitClientEnv() {
        if (Newstreamparser == null) {
            return -1;
        }
        if (!UmProtocol.saveModeisRun) {

        }
        return Newstreamparser.CLTInitClientEnv();
    }

    public int CLTStartClient(String server, int port) {

        // Server and port are stored before the null check, so they are recorded even when -1 is
        // returned.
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
        // Sets the static flag on UmProtocol, so it applies beyond this instance.
        UmProtocol.saveModeisRun = true;
        return Newstreamparser.CLTUninitClientEnv();
    }

    public int CLTSetNetState(int state) {
        if (Newstreamparser == null) {
            return 0;
        }
        return Newstreamparser.CLTSetNetState(state);
    }

    // 16-character ids and ids starting with "xm" in any mixed case belong to the HZXM vendor
    int vendorID(String umid) {
        // This check comes first, so any 16-character id maps to HZXM whatever its prefix.
        if (umid.length() == 16) {
            return Constants.NPC_D_MON_VENDOR_ID_HZXM;
        }
        // Only the first two characters are tested. Ids shorter than 2 throw
        // StringIndexOutOfBoundsException, and "XM" in all capitals is not matched. For example,
        // "xm01" and "Xm01" map to HZXM, while "XM01" maps to UMSP.
        if (umid.substring(0, 2).contains("xm") || umid.substring(0, 2).contains("Xm") || umid.substring(0, 2).contains("xM")) {
            return Constants.NPC_D_MON_VENDOR_ID_HZXM;
        }
        return Constants.NPC_D_MON_VENDOR_ID_UMSP;

    }

    //*******************************幼儿园用到的API******************************//
    public long preSchoolGetFoodList() {
        // The preschool calls have no null check. Newstreamparser must be set, and they use the
        // shared ClientID.
        return Newstreamparser.preSchoolGetFoodList(ClientID);
    }

    public int preSchoolGetFoodListMoveFirst(long listHandle) {
        return Newstreamparser.preSchoolGetFoodListMoveFirst(listHandle);
    }

    public TFoodInfo preSchoolGetFoodListNext(long listHandle) {
        // A new TFoodInfo is allocated for every call and passed to the parser.
        return Newstreamparser.preSchoolGetFoodListNext(listHandle, new TFoodInfo());
    }

    public int preSchoolGetFoodListRelease(long listHandle) {
        return Newstreamparser.preSchoolGetFoodListRelease(listHandle);
    }

    public long preSchoolGetCurriculumTable() {
        return Newstreamparser.preSchoolGetCurriculumTable(ClientID);
    }

    public int preSchoolGetCurriculumMoveFirst(long listHandle) {
        return Newstreamparser.preSchoolGetCurriculumMoveFirst(listHandle);
    }

    public TCurriculumInfo preSchoolGetCurriculumNext(long listHandle) {
        return Newstreamparser.preSchoolGetCurriculumNext(listHandle, new TCurriculumInfo());
    }

    public int preSchoolGetCurriculumRelease(long listHandle) {
        return Newstreamparser.preSchoolGetCurriculumRelease(listHandle);
    }

    public boolean checkServerState() {
        return Newstreamparser.checkServerState(ClientID);
    }

    public TBabyInfo preSchoolGetBabyInfo() {
        return Newstreamparser.preSchoolGetBabyInfo(ClientID, new TBabyInfo());
    }

    public int SetCharset(int in_iCharset) {
        try {
            // Exceptions, including the NullPointerException from a missing parser, are printed
            // and swallowed. The method always returns 0.
            Newstreamparser.Client_SetCharset(in_iCharset);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Returns -1 if nothing was assigned before an exception, 0 when the create fails, otherwise
     * the connect or get result narrowed to int.
     */
    public int CameraGetAlarmMotion(String DeviceNo, TAlarmMotionDetect alarmMoveObj) {
        long ret = -1;
        try {
            // This local shadows the field, so the alarm query runs on its own protocol object and
            // leaves the field's camera state untouched.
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
            // Destroy runs whether or not the create and connect succeeded. It is skipped only
            // when an exception is thrown earlier.
            Newstreamparser.DestroyCamera();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return (int) ret;
    }
}
