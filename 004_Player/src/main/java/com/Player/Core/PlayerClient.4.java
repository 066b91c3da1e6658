/*
 * Wraps a UmProtocol parser held in Newstreamparser and mostly forwards calls to it, returning a
 * fixed fallback value when the parser is missing. Each UMID-, address- or device-number-based
 * camera method follows the same sequence: create a camera object, connect, hand PCameraVersion to
 * deviceGetVersionCallBack, run one operation, then usually stop, disconnect and destroy.
 * Client-level calls depend on the static ClientID, and some of them create and connect a client
 * lazily when it is 0. System messages and demo devices are read through native list handles that
 * are moved to the first item, read item by item and then released.
 */
package com.Player.Core;
import android.os.Handler;
import android.os.Message;
import com.Player.Source.DeviceGetVersionCallBack;
import com.Player.Source.LogOut;
import com.Player.Source.TCameraParam;
import com.Player.Source.TDemoDevInfo;
import com.Player.Source.TDemoSrvInfo;
import com.Player.Source.TDevCodeInfo;
import com.Player.Source.TDevIpInfo;
import com.Player.Source.TDevWifiInfor;
import com.Player.Source.TFileOpOrder;
import com.Player.Source.TNewVerInfo;
import com.Player.Source.TSystemMsg;
import com.stream.UmProtocol;

/**************************************************************************
 *客户接口，提供与原生系统交互，调用SO库函数
 **************************************************************************/
public class PlayerClient {

    /**
     * Most methods check this for null before using it and return their own fallback value
     * instead: 0, -1, -2, -8, an empty string or null, depending on the method. Callers must
     * therefore know each method's failure value.
     */
    public UmProtocol Newstreamparser = null;//翻译视频流对象
    private int i = 0;
    /**
     * Only CLTStartClient sets serverAddress and serverPort.
     */
    private String serverAddress;
    private int serverPort;
    /**
     * Static, so one client ID is shared by every PlayerClient instance, and 0 means no client.
     * PlayerClient_RTS_CreateClient overwrites it. QueryNewVerInfoEx and
     * Client_DLQueryVideodemoList create a client on demand and reset the ID to 0 when connecting
     * fails.
     */
    public static long ClientID=0;
    //接口回调
    public DeviceGetVersionCallBack deviceGetVersionCallBack = null;
    private boolean isRelease = false;
    long a = 0;





    //格式化存储卡
    public long CameraFormateStorage(String sDevUmid, String sDevUserName, String sDevPwd, Handler.Callback myCallback, int... iSerialNo) throws InterruptedException {
        // Formats each storage index in iSerialNo in turn over one connection. Returns the result
        // of the last format call, or the Camera_Connect result when no index is passed. Returns 0
        // when creating or connecting fails.
        long ret = 0;
        long createCameraRet = 0;
        // Uses channel 0 and stream 1, with the vendor taken from vendorIdOf().
        // PlayerClient_RTS_CreateCameraOfCloud returns 0 when there is no parser. The create-fail
        // branch therefore covers that case before Newstreamparser is dereferenced. The other
        // UMID-based camera methods rely on this too.
        createCameraRet = PlayerClient_RTS_CreateCameraOfCloud(vendorIdOf(sDevUmid), sDevUmid, sDevUserName, sDevPwd, 0, 1);
        if (createCameraRet != 0) {
            LogOut.f("CameraFormateStorage CreateCamera success....");
            ret = Newstreamparser.Camera_Connect();

            if (ret > 0) {
                if (deviceGetVersionCallBack != null)
                    deviceGetVersionCallBack.onVersion(Newstreamparser.PCameraVersion);
                // Each index yields one Message handed straight to myCallback on the calling
                // thread. arg1 holds the index, and what is 0 when the format returned above 0,
                // otherwise 1. A 3 second sleep follows each index, so indexes {1, 2} block the
                // caller for about 6 seconds.
                for (int i = 0; i < iSerialNo.length; i++) {
                    ret = Newstreamparser.CameraFormateStorage(iSerialNo[i]);
                    Message msg = new Message();
                    msg.arg1 = iSerialNo[i];
                    if (ret > 0)
                        msg.what = 0;
                    else
                        msg.what = 1;
                    myCallback.handleMessage(msg);
                    Thread.sleep(3000);
                }
                // Teardown runs in reverse order of setup: stop, disconnect, then destroy the
                // camera object.
                Newstreamparser.Camera_Stop();
                Newstreamparser.Camera_Disconnect();
                Newstreamparser.RTS_DestroyCamera();
                return ret;
            } else {
                LogOut.f("CameraFormateStorage Camera_Connect fail....");
                // Connecting failed, but the camera object already exists, so it is destroyed
                // before 0 is returned.
                Newstreamparser.RTS_DestroyCamera();
                ret = 0;
            }
        } else LogOut.f("CameraFormateStorage CreateCamera fail....");
        return 0;
    }

    /*
     * 获取设备信息
     * */
    public TDevCodeInfo CameraGetDevCode(String sDevUmid, String sDevUserName, String sDevPwd, int iChNo) {
        // Returns null when creating or connecting fails, or when the parser gives back no code
        // info. The camera is created on channel 0, while the code is requested for iChNo.
        TDevCodeInfo obj = null;
        long ret = 0;
        ret = PlayerClient_RTS_CreateCameraOfCloud(vendorIdOf(sDevUmid), sDevUmid, sDevUserName, sDevPwd, 0, 1);
        if (ret != 0) {
            LogOut.f("CameraGetDevCode CreateCamera success....");
            ret = Newstreamparser.Camera_Connect();

            if (ret > 0) {
                // After a successful Camera_Connect, the parser's PCameraVersion goes to
                // deviceGetVersionCallBack when one is set. The other methods here that connect
                // through Camera_Connect repeat this step before their operation.
                if (deviceGetVersionCallBack != null)
                    deviceGetVersionCallBack.onVersion(Newstreamparser.PCameraVersion);
                obj = Newstreamparser.CameraGetDevCode(iChNo);
                if (obj != null) {
                    LogOut.d("CameraGetDevCode", obj.toString());
                } else {
                    LogOut.e("CameraGetDevCode", "获取设备编码失败");
                }
            } else {
                LogOut.f("CameraGetDevCode Camera_Connect fail....");
                Newstreamparser.RTS_DestroyCamera();
            }

        } else
            LogOut.f("CameraGetDevStorage CreateCamera fail....");
        return obj;
    }

    //功能：设置设备的IP
    public long CameraSetIpConfig(String sDevUmid, String sDevUserName, String sDevPwd, TDevIpInfo tmpDevIpInfo) {
        // Returns the CameraSetIpConfig result, or 0 when creating or connecting fails.
        long iResult = 0;
        long tmpResult = 0;
        tmpResult = PlayerClient_RTS_CreateCameraOfCloud(vendorIdOf(sDevUmid), sDevUmid, sDevUserName, sDevPwd, 0, 1);
        if (tmpResult != 0) {
            LogOut.f("CameraSetIpConfig CreateCamera success....");
            tmpResult = Newstreamparser.Camera_Connect();
            if (tmpResult > 0) {
                if (deviceGetVersionCallBack != null)
                    deviceGetVersionCallBack.onVersion(Newstreamparser.PCameraVersion);
                iResult = Newstreamparser.CameraSetIpConfig(tmpDevIpInfo);
                Newstreamparser.Camera_Stop();
                Newstreamparser.Camera_Disconnect();
                Newstreamparser.RTS_DestroyCamera();
            } else {
                LogOut.f("CameraSetIpConfig Camera_Connect fail....");
                Newstreamparser.RTS_DestroyCamera();
            }
        } else
            LogOut.f("CameraSetIpConfig CreateCamera fail....");
        return iResult;
    }

    //功能：通过UMID设置设备的WIFI，需已创建客户端
    public long CameraSetWIFIConfig(String sDevUmid, String sDevUserName, String sDevPwd, TDevWifiInfor DevWifiInforobj) {
        long iResult = 0;
        // Unlike the address-based overload, this overload returns 0 at once when ClientID is 0,
        // before any camera is created.
        if (ClientID == 0)
            return 0;
        iResult = PlayerClient_RTS_CreateCameraOfCloud(vendorIdOf(sDevUmid), sDevUmid, sDevUserName, sDevPwd, 0, 1);
        if (iResult != 0) {
            LogOut.f("CameraSetWIFIConfig CreateCamera success....");
            iResult = Newstreamparser.Camera_Connect();
            if (iResult > 0) {
                if (deviceGetVersionCallBack != null)
                    deviceGetVersionCallBack.onVersion(Newstreamparser.PCameraVersion);
                iResult = Newstreamparser.CameraSetWIFIConfig(DevWifiInforobj);
                Newstreamparser.Camera_Stop();
                Newstreamparser.Camera_Disconnect();
                Newstreamparser.RTS_DestroyCamera();
                return iResult;
            }
            LogOut.f("CameraSetWIFIConfig Camera_Connect fail....");
            Newstreamparser.RTS_DestroyCamera();
        }
        return 0;
    }

    //功能：通过地址和端口设置设备的WIFI
    public long CameraSetWIFIConfig(String sDevAddr, int iDevPort, int iVendorId, String sDevUserName, String sDevPwd, TDevWifiInfor DevWifiInforobj) {
        // Creates the camera from address and port, using the caller's vendor ID rather than
        // deriving it from a UMID, on channel 0 and stream 1. Returns the set result, or 0 when
        // creating or connecting fails.
        long iResult = 0;
        LogOut.d("CameraSetWIFIConfig", "ClientID is " + ClientID + ",iVendorId" + iVendorId + ",sDevAddr" + sDevAddr + "，iDevPort" + iDevPort);
        iResult = PlayerClient_RTS_CreateCameraOfAddr(iVendorId, sDevAddr, iDevPort, sDevUserName, sDevPwd, 0, 1);
        if (iResult != 0) {
            iResult = Newstreamparser.Camera_Connect();
            if (iResult > 0) {
                if (deviceGetVersionCallBack != null)
                    deviceGetVersionCallBack.onVersion(Newstreamparser.PCameraVersion);
                LogOut.d("CameraSetWIFIConfig", "CameraSetWIFIConfig CreateCamera success....sDevAddr:" + sDevAddr
                        + ",sDevUserName:" + sDevUserName + ",iDevPort:" + iDevPort);
                iResult = Newstreamparser.CameraSetWIFIConfig(DevWifiInforobj);
                Newstreamparser.Camera_Disconnect();
                Newstreamparser.RTS_DestroyCamera();
                return iResult;
            } else {
                LogOut.d("CameraSetWIFIConfig", "CameraSetWIFIConfig Camera_Connect fail...." + iResult);
                Newstreamparser.RTS_DestroyCamera();
            }
        } else
            LogOut.d("CameraSetWIFIConfig", "CameraSetWIFIConfig Camera_Create fail...." + iResult);
        return 0;
    }

    //重新连接后搜索WIFI热点，连接失败返回-1
    public int CameraSearchWifiApEx(String sDevUmid, String sDevUserName, String sDevPwd) {
        // The result stays -1 unless RtsCameraConnect returns exactly 1. Otherwise it is the
        // parser's CameraSearchWifiAp result.
        int iResult = -1;
        // Drops any current camera connection first, so the search runs on a new connection to
        // this UMID.
        RtsCameraDisconnect();
        if (RtsCameraConnect(sDevUmid, sDevUserName, sDevPwd) == 1) {
            iResult = Newstreamparser.CameraSearchWifiAp();
        }
        return iResult;
    }

    public long CameraSearchWifiAp(String sDevUmid, String sDevUserName, String sDevPwd) {

        // Returns the search result, or 0 when there is no parser or creating or connecting fails.
        // On success it returns without stop, disconnect or destroy.
        long iResult = 0;
        if (Newstreamparser == null)
            return 0;
        iResult = PlayerClient_RTS_CreateCameraOfCloud(vendorIdOf(sDevUmid), sDevUmid, sDevUserName, sDevPwd, 0, 1);
        if (iResult != 0) {
            LogOut.d("CameraSearchWifiAp", "CreateCamera success....UMID:" + sDevUmid
                    + ",sDevUserName" + sDevUserName);
            iResult = Newstreamparser.Camera_Connect();
            if (iResult > 0) {
                if (deviceGetVersionCallBack != null)
                    deviceGetVersionCallBack.onVersion(Newstreamparser.PCameraVersion);
                iResult = Newstreamparser.CameraSearchWifiAp();
                return iResult;
            } else {
                LogOut.f("CameraSearchWifiAp Camera_Connect fail....");
                // On a failed connect, this path runs the full stop, disconnect and destroy
                // sequence.
                Newstreamparser.Camera_Stop();
                Newstreamparser.Camera_Disconnect();
                Newstreamparser.RTS_DestroyCamera();
            }
        } else
            LogOut.f("CameraSearchWifiAp CreateCamera fail....");
        return 0;
    }

    //功能：获取摄像机的相关配置参数
    public int CameraGetCameraParam(String sDevUmid, String sDevUserName, String sDevPwd, TCameraParam joCfgObj) {
        // Every outcome is folded into one int: -1 without a parser, 0 when creating fails, the
        // Camera_Connect value (0 or below) when connecting fails, and otherwise the
        // Camera_GetCameraParam result, which is given joCfgObj.
        long iResult = -1;
        if (Newstreamparser == null) {
            return (int) iResult;
        }

        iResult = PlayerClient_RTS_CreateCameraOfCloud(vendorIdOf(sDevUmid), sDevUmid, sDevUserName, sDevPwd, 0, 1);
        if (iResult != 0) {
            LogOut.e("CameraGetCameraParam", "CreateCamera success....");
            iResult = Newstreamparser.Camera_Connect();
            if (iResult > 0) {
                if (deviceGetVersionCallBack != null)
                    deviceGetVersionCallBack.onVersion(Newstreamparser.PCameraVersion);
                LogOut.e("CameraGetCameraParam", "CameraConnect success....");
                iResult = Newstreamparser.Camera_GetCameraParam(joCfgObj);
                LogOut.e("CameraGetCameraParam", "getCameraParam success....");
                Newstreamparser.Camera_Disconnect();
                Newstreamparser.RTS_DestroyCamera();
            } else {
                Newstreamparser.RTS_DestroyCamera();
            }
        }
        return (int) iResult;
    }

    //功能：设置摄像机的相关配置参数
    public long CameraSetCameraParam(String sDevUmid, String sDevUserName, String sDevPwd, TCameraParam joCfgObj) {
        // Uses the same result scheme as the UMID getter, kept as a long: -1, 0, the connect
        // value, or the Camera_SetCameraParam result.
        long iResult = -1;
        if (Newstreamparser == null) {
            return iResult;
        }
        iResult = PlayerClient_RTS_CreateCameraOfCloud(vendorIdOf(sDevUmid), sDevUmid, sDevUserName, sDevPwd, 0, 1);
        if (iResult != 0) {
            LogOut.d("CameraSetCameraParam", "CreateCamera success....");
            iResult = Newstreamparser.Camera_Connect();
            LogOut.d("CameraSetCameraParam", "CameraConnect success....");
            if (iResult > 0) {
                if (deviceGetVersionCallBack != null)
                    deviceGetVersionCallBack.onVersion(Newstreamparser.PCameraVersion);
                iResult = Newstreamparser.Camera_SetCameraParam(joCfgObj);
                LogOut.d("CameraSetCameraParam", "getCameraParam success....");
                Newstreamparser.Camera_Disconnect();
                Newstreamparser.RTS_DestroyCamera();
            } else {
                Newstreamparser.RTS_DestroyCamera();
            }
        }
        return iResult;
    }

    //功能：通过设备编码获取摄像机参数
    public long CameraGetCameraParam(String DeviceNo, TCameraParam joCfgObj) {
        // Device-number variant: creates through Create_Camera(DeviceNo) and tears down with
        // DestroyCamera instead of the RTS_ calls used by the UMID methods. Returns -1 without a
        // parser, 0 when creating fails, and otherwise the connect value or the get result.
        long iResult = 0;
        if (Newstreamparser == null)
            return -1;
        iResult = Newstreamparser.Create_Camera(DeviceNo);
        if (iResult != 0) {
            LogOut.e("CreateCamera", "CreateCamera success....");
            iResult = Newstreamparser.Camera_Connect();
            if (iResult > 0) {
                if (deviceGetVersionCallBack != null)
                    deviceGetVersionCallBack.onVersion(Newstreamparser.PCameraVersion);
                LogOut.e("CreateCamera", "CameraConnect success....");
                iResult = Newstreamparser.Camera_GetCameraParam(joCfgObj);
                LogOut.e("CreateCamera", "getCameraParam success....");
                Newstreamparser.Camera_Disconnect();
                Newstreamparser.DestroyCamera();
            }
        }
        return iResult;
    }

    //功能：设置摄像机参数
    public int CameraSetCameraParam(String DeviceNo, TCameraParam joCfgObj) {
        // Same flow as the device-number getter but sets parameters; the long result is narrowed
        // to int on return.
        long iResult = 0;
        if (Newstreamparser == null)
            return -1;
        iResult = Newstreamparser.Create_Camera(DeviceNo);
        if (iResult != 0) {
            LogOut.d("CreateCamera", "CreateCamera success....");
            iResult = Newstreamparser.Camera_Connect();
            LogOut.d("CreateCamera", "CameraConnect success....");
            if (iResult > 0) {
                if (deviceGetVersionCallBack != null)
                    deviceGetVersionCallBack.onVersion(Newstreamparser.PCameraVersion);
                iResult = Newstreamparser.Camera_SetCameraParam(joCfgObj);
                LogOut.d("CreateCamera", "getCameraParam success....");
                Newstreamparser.Camera_Disconnect();
                Newstreamparser.DestroyCamera();
            }
        }
        return (int) iResult;
    }


    //功能：查询新版本信息，需已创建客户端
    public TNewVerInfo QueryNewVerInfo(int iClientType, String sCurVerNo) {
        // Always queries with an empty custom flag. QueryNewVerInfoEx is the variant that takes a
        // flag from the caller.
        String sClientCustomFlag = "";
        TNewVerInfo obj = null;
        if (Newstreamparser == null) {
            return obj;
        }
        if (ClientID == 0) {
            return obj;
        }
        return Newstreamparser.ClientGetNewVerInfo(ClientID, iClientType, sCurVerNo, sClientCustomFlag);
    }

    //功能：查询新版本信息，未创建客户端时先创建并连接服务器
    public TNewVerInfo QueryNewVerInfoEx(String iAddress, int iPort, int iClientType, String sCurVerNo, String sClientCustomFlag) {
        TNewVerInfo obj = null;
        // When a client exists it is reused, and iAddress and iPort are ignored. Otherwise a
        // client is created and connected. If connecting returns below 0, the client is cleaned up
        // and ClientID is reset to 0, so the next call tries again from scratch.
        if (ClientID == 0) {
            ClientID = Newstreamparser.CreateClient(iAddress, iPort);
            if (ClientID == 0) {
                return obj;
            }
            if (Newstreamparser.ClientConnectServer(ClientID) < 0) {
                Newstreamparser.ClientCleanup(ClientID, false);
                ClientID = 0;
                return obj;
            }
        }
        return Newstreamparser.ClientGetNewVerInfo(ClientID, iClientType, sCurVerNo, sClientCustomFlag);
    }


    //功能：获取用户绑定和登录的开关，-8表示未初始化，-9表示未创建客户端
    public int GetBindLoginUser() {
        if (Newstreamparser == null) {
            return -8;
        }
        if (ClientID == 0) {
            return -9;
        }
        return Newstreamparser.Client_CLTGetBindLoginUser(ClientID);
    }

    //功能：设置用户绑定和登录的开关，-8表示未初始化，-9表示未创建客户端
    public int SetBindLoginUser(int bIfBindLogin) {
        if (Newstreamparser == null) {
            return -8;
        }
        if (ClientID == 0) {
            return -9;
        }
        return Newstreamparser.Client_CLTSetBindLoginUser(ClientID, bIfBindLogin);
    }

    //功能：获取设备是否限制添加，-8表示未初始化，-9表示未创建客户端
    public int GetDevLimitAddPop(String sDevId) {
        if (Newstreamparser == null) {
            return -8;
        }
        if (ClientID == 0) {
            return -9;
        }
        return Newstreamparser.Client_CLTGetDevLimitAddPop(ClientID, sDevId);
    }

    //功能：设置设备是否限制添加，-8表示未初始化，-9表示未创建客户端
    public int SetDevLimitAddPop(String sDevId, int iIfLimitAddPop) {
        if (Newstreamparser == null) {
            return -8;
        }
        if (ClientID == 0) {
            return -9;
        }
        return Newstreamparser.Client_CLTSetDevLimitAddPop(ClientID, sDevId, iIfLimitAddPop);
    }
	/******************************************************
	       以下为关于文件传输模块相关
	*****************************************************/

    //函数功能：获取文件传输的订单信息(文件读取和文件写入)
    public byte[] PlayerClient_SFIGetOpFileOrder(TFileOpOrder out_joObj, int in_iTimeout) {
        // Passes the order object and timeout to the parser; returns null without a parser.
        if (Newstreamparser == null)
            return null;

        return Newstreamparser.Client_SFIGetOpFileOrder(out_joObj, in_iTimeout);
    }

    //函数功能：回馈对方文件获取命令应答
    public int PlayerClient_SFIReturnReadFileResp(int in_iResult, int in_iRequId, String in_sFileName, byte[] in_jbFileDataBuf, int in_iFileDataLen) {
        // -2 means no parser, the same value used by the write reply below and by the
        // create-by-address and destroy wrappers.
        if (Newstreamparser == null)
            return -2;

        return Newstreamparser.Client_SFIReturnReadFileResp(in_iResult, in_iRequId, in_sFileName, in_jbFileDataBuf, in_iFileDataLen);
    }

    //函数功能：回馈对方文件写入命令应答
    public int PlayerClient_SFIReturnWriteFileResp(int in_iResult, int in_iRequId, String in_sFileName) {
        // Returns -2 without a parser; otherwise returns the parser's reply result for in_iRequId.
        if (Newstreamparser == null)
            return -2;

        return Newstreamparser.Client_SFIReturnWriteFileResp(in_iResult, in_iRequId, in_sFileName);
    }

    /*
    功能：创建一个客户端对象
    参数：
    sServerAddr：服务器地址
    iServerPort：服务器端口
    返回：长整型，创建客户端成功后获得的客户端对象ID
    */
    public synchronized long PlayerClient_RTS_CreateClient(String sServerAddr, int iServerPort) {
        // Overwrites the shared static ClientID with whatever the parser returns, including 0. The
        // -2 path leaves ClientID unchanged. The lock is this instance, not the class.
        if (Newstreamparser == null) {
            return -2;
        }
        ClientID = Newstreamparser.RTS_CreateClient(sServerAddr, iServerPort);
        return ClientID;
    }

    //功能：销毁客户端对象
    public int PlayerClient_RTS_DestroyClient() {
        // Destroys through the parser only; ClientID keeps its value.
        if (Newstreamparser == null) {
            return -2;
        }
        return Newstreamparser.RTS_DestroyClient();
    }


    //功能：销毁摄像机对象
    public int PlayerClient_RTS_DestroyCamera() {
        // -2 without a parser; otherwise returns the parser's destroy result.
        if (Newstreamparser == null) {
            return -2;
        }
        return Newstreamparser.RTS_DestroyCamera();
    }

    /*
    功能：通过地址和端口创建摄像机对象
	参数：
    iVendorId：厂商id
    sDevAddr：设备地址
    iDevPort：设备端口
    sDevUserName：设备用户名
    sDevPwd：设备密码
    iChNo：通道号
    iStreamNo：码流号
    */
    public long PlayerClient_RTS_CreateCameraOfAddr(int iVendorId, String sDevAddr, int iDevPort, String sDevUserName, String sDevPwd, int iChNo, int iStreamNo) {

        // Returns -2 without a parser, unlike the cloud variant, which returns 0.
        if (Newstreamparser == null) {
            return -2;
        }
        return Newstreamparser.RTS_CreateCameraOfAddr(iVendorId, sDevAddr, iDevPort, sDevUserName, sDevPwd, iChNo, iStreamNo);
    }

    /*
    功能：通过UMID创建摄像机对象，未初始化时返回0
	参数：
    iVendorId：厂商id
    sDevUmid：设备UMID
    sDevUserName：设备用户名
    sDevPwd：设备密码
    iChNo：通道号
    iStreamNo：码流号
    */
    public long PlayerClient_RTS_CreateCameraOfCloud(int iVendorId, String sDevUmid, String sDevUserName, String sDevPwd, int iChNo, int iStreamNo) {
        // Returning 0 here lets callers, which test the result against 0, treat a missing parser
        // the same as a failed create.
        if (Newstreamparser == null) {
            return 0;
        }
        return Newstreamparser.RTS_CreateCameraOfCloud(iVendorId, sDevUmid, sDevUserName, sDevPwd, iChNo, iStreamNo);
    }

    //函数功能：查询系统消息列表，返回系统消息列表对象标识
    public long Client_SMLQuerySysMsgList(String sCustomFlag) {

        // The returned handle is the value the other Client_SML methods take; 0 means no parser.
        if (Newstreamparser == null) {
            return 0;
        }

        return Newstreamparser.Parser_SMLQuerySysMsgList(sCustomFlag);
    }

    //功能：释放系统消息列表对象
    public int Client_SMLRelSysMsgList(long sSysMsgList) {
        // Releases a handle obtained from Client_SMLQuerySysMsgList; returns 0 without a parser.
        if (Newstreamparser == null) {
            return 0;
        }

        return Newstreamparser.Parser_SMLRelSysMsgList(sSysMsgList);
    }

    //功能：获取列表内的消息数量
    public int Client_SMLQueryMsgNum(long sSysMsgList) {

        // Returns 0 without a parser, so an empty list and a missing parser look the same to the
        // caller.
        if (Newstreamparser == null) {
            return 0;
        }

        return Newstreamparser.Parser_SMLQueryMsgNum(sSysMsgList);
    }

    //功能：将列表当前项移动到第一条消息项目
    public int Client_SMLMoveFirstMsg(long sSysMsgList) {

        // Returns 0 without a parser; otherwise returns the parser's result for resetting the
        // list's current item.
        if (Newstreamparser == null) {
            return 0;
        }

        return Newstreamparser.Parser_SMLMoveFirstMsg(sSysMsgList);
    }

    //函数功能：获取当前项的系统消息
    public TSystemMsg Client_SMLGetNextMsg(long sSysMsgList) {

        // Returns null without a parser; otherwise returns the message the parser gives for this
        // list handle.
        if (Newstreamparser == null) {
            return null;
        }
        return Newstreamparser.Parser_SMLGetNextMsg(sSysMsgList);
    }

    //函数功能：查询点播设备列表，未创建客户端时先创建并连接服务器
    public long Client_DLQueryVideodemoList(String Address, int Port, TDemoSrvInfo tDemoSrvInfo, int iLangKind, String sCustomFlag) {


        // With a client already created, the list is queried at once, and Address and Port are
        // ignored. Returns 0 if the parser is missing at that point.
        if (ClientID != 0) {
            if (Newstreamparser == null) {
                return 0;
            }
            return Newstreamparser.Parser_DLQueryVideodemoList(tDemoSrvInfo, iLangKind, sCustomFlag);
        }

        // No client yet: creates one and connects it to the server, returning -1 if either step
        // fails. A failed connect cleans up and resets ClientID to 0 before returning.
        ClientID = Newstreamparser.CreateClient(Address, Port);
        if (ClientID == 0) {
            return -1;
        }

        if (Newstreamparser.ClientConnectServer(ClientID) < 0) {
            Newstreamparser.ClientCleanup(ClientID, false);
            ClientID = 0;
            return -1;
        }

        return Newstreamparser.Parser_DLQueryVideodemoList(tDemoSrvInfo, iLangKind, sCustomFlag);
    }

    //功能：释放点播设备列表对象
    public int Client_DLReleaseList(long sDemoList) {
        // Releases a handle returned by Client_DLQueryVideodemoList; returns 0 without a parser.
        if (Newstreamparser == null) {
            return 0;
        }

        return Newstreamparser.Parser_DLReleaseList(sDemoList);
    }

    //函数功能：将列表当前设备项移动到第一个设备项
    public int Client_DLMoveFirstDev(long sDemoList) {
        // Returns 0 without a parser; otherwise returns the parser's result for moving to the
        // first device.
        if (Newstreamparser == null) {
            return 0;
        }

        return Newstreamparser.Parser_DLMoveFirstDev(sDemoList);
    }

    //函数功能：获取当前项的设备信息
    public TDemoDevInfo Client_DLGetNextDev(long sDemoList) {
        // Returns null without a parser; otherwise returns the device info the parser gives for
        // this list handle.
        if (Newstreamparser == null) {
            return null;
        }

        return Newstreamparser.Parser_DLGetNextDev(sDemoList);
    }

    /**
     * Returns 0 without a parser; otherwise returns the parser's state value unchanged.
     */
    public int QueryP2pServerConnState() {

        if (Newstreamparser == null) {
            return 0;
        } else {
            return Newstreamparser.QueryP2pServerConnState();
        }
    }

    /**
     * Returns an empty string without a parser; otherwise returns the log data the parser fetches
     * with timeOut.
     */
    public String CLTGetLogData(int timeOut) {
        if (Newstreamparser == null) {
            return "";
        } else {
            return Newstreamparser.CLTGetLogData(timeOut);
        }
    }

    /**
     * Returns -1 without a parser; otherwise returns the parser's environment initialisation
     * result.
     */
    public int CLTInitClientEnv() {
        if (Newstreamparser == null) {
            return -1;
        } else {
            if (!UmProtocol.saveModeisRun) {
            }
            return Newstreamparser.CLTInitClientEnv();
        }
    }

    /**
     * The address and port are stored before the null check, so they are kept even when -1 is
     * returned.
     */
    public int CLTStartClient(String server, int port) {
        serverAddress = server;
        serverPort = port;
        if (Newstreamparser == null) {
            return -1;
        } else {
            return Newstreamparser.CLTStartClient(server, port);
        }
    }

    /**
     * Sets the static UmProtocol.saveModeisRun to true before uninitialising; CLTInitClientEnv
     * reads this flag.
     */
    public int CLTUninitClientEnv() {
        if (Newstreamparser == null) {
            return -1;
        } else {
            UmProtocol.saveModeisRun = true;
            return Newstreamparser.CLTUninitClientEnv();
        }
    }


    /**
     * Returns 0 without a parser; otherwise passes state through and returns the parser's result.
     */
    public int CLTSetNetState(int state) {
        if (Newstreamparser == null) {
            return 0;
        } else {
            return Newstreamparser.CLTSetNetState(state);
        }
    }

    //根据UMID判断厂商ID：16位或以xm开头的为HZXM，其它为UMSP
    int vendorIdOf(String sDevUmid) {
        // A 16-character UMID maps to HZXM whatever its content. Otherwise only the first two
        // characters are checked for xm, Xm or xM, so "xm12" maps to HZXM and "XM12" to UMSP. A
        // null UMID throws NullPointerException. A UMID shorter than two characters throws
        // StringIndexOutOfBoundsException from substring.
        if (sDevUmid.length() == 16) {
            return Constants.NPC_D_MON_VENDOR_ID_HZXM;
        } else {
            if (sDevUmid.substring(0, 2).contains("xm") || sDevUmid.substring(0, 2).contains("Xm") || sDevUmid.substring(0, 2).contains("xM"))
                return Constants.NPC_D_MON_VENDOR_ID_HZXM;
            else
                return Constants.NPC_D_MON_VENDOR_ID_UMSP;
        }
    }

}
