/*
 * Wraps one shared UmProtocol object so callers can reach a camera device by device number, cloud
 * id or network address and run a single request on it: custom commands, email, video widget,
 * channel name, Wi-Fi, system info and encoding settings. Many methods run a one-shot sequence:
 * create the protocol object if it is missing, create the camera, connect, pass the camera version
 * to deviceGetVersionCallBack, do the call, then disconnect and destroy. The other methods go
 * through CameraConnect or RtsCameraConnect, which leave the camera open between calls and return
 * -1 if Newstreamparser does not exist yet. CameraConnect, CameraDisconnect and the asynchronous
 * disconnect threads all lock on this instance, and CameraConnect reads the isRelease flag that
 * CameraDisconnectAsyncAndRelease sets. ping is separate and runs the system ping command.
 */
package com.Player.Core;
import android.util.Log;
import com.Player.Core.CoustomFun.Entity.DevResponse;
import com.Player.Source.DeviceGetVersionCallBack;
import com.Player.Source.LogOut;
import com.Player.Source.TDevCodeInfo;
import com.Player.Source.TDevSystemInfo;
import com.Player.Source.TDevWifiInfor;
import com.Player.Source.TEmailConfig;
import com.Player.Source.TVideoAttribute;
import com.stream.UmProtocol;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

//播放控件对象，可以直接操作此对象来完成各种功能
public class PlayerClient {
    /**
     * Optional listener. When it is non-null, it gets Newstreamparser.PCameraVersion after every
     * successful Camera_Connect in this class, so in the one-shot methods it fires once per
     * request.
     */
    public DeviceGetVersionCallBack deviceGetVersionCallBack;

    /**
     * One protocol object shared by every method. Several methods create it lazily, but
     * CameraConnect, RtsCameraConnect, CallCustomFuncData, GetLoginStatus and SetClientPush only
     * use it if it already exists. The connect methods treat PCamera == 0 as meaning that no
     * camera has been created yet.
     */
    public UmProtocol Newstreamparser = null;

    @SuppressWarnings("unused")
    private String e;
    // 为true时CameraConnect()会断开连接并返回-1
    private boolean isRelease = false;

    long a = 0;

    /**
     * Runs one custom command on a device reached by cloud id and credentials, and returns the raw
     * reply bytes. It returns null when creation or connection fails or when an exception is
     * caught.
     */
    public byte[] CallCustomFunc(String sDevUmid, String sDevUserName, String sDevPwd, int command,
            byte[] inputData) {

        byte[] custom_data = null;
        long nret = -1;
        try {
            if (Newstreamparser == null) {
                Newstreamparser = new UmProtocol();
            }
            // The result of vendorIdOf(sDevUmid) is passed as the vendor id to the cloud create call.
            int iVendorId = vendorIdOf(sDevUmid);
            long pCamera = PlayerClient_RTS_CreateCameraOfCloud(iVendorId, sDevUmid, sDevUserName, sDevPwd, 0, 1);
            // The returned handle is only tested against zero and is not kept. The connect and the
            // command both go through Newstreamparser, and Camera_Disconnect runs only when this
            // test passes.
            if (pCamera != 0) {
                Log.e("CreateCamera", "CreateCamera success....");
                // Only a positive Camera_Connect result counts as connected. Zero or a negative
                // value leaves custom_data null, but the camera is still disconnected below.
                if (Newstreamparser.Camera_Connect() > 0) {
                    if(deviceGetVersionCallBack!=null){
                        deviceGetVersionCallBack.onVersion(Newstreamparser.PCameraVersion);
                    }
                    Log.e("Camera_Connect", "Camera_Connect success....");
                    custom_data = Newstreamparser.CallCustomFunc(command, inputData);
                }
                Newstreamparser.Camera_Disconnect();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Newstreamparser.RTS_DestroyCamera();

        return custom_data;
    }

    /**
     * Same sequence as the cloud variant, but the camera is created from an explicit vendor id,
     * address and port.
     */
    public byte[] CallCustomFunc(int iVendorId, String sDevAddr, int iDevPort, String sDevUserName,
            String sDevPwd, int command, byte[] inputData) {

        byte[] custom_data = null;
        long nret = -1;
        try {
            if (Newstreamparser == null) {
                Newstreamparser = new UmProtocol();
            }
            long pCamera = PlayerClient_RTS_CreateCameraOfAddr(iVendorId, sDevAddr, iDevPort, sDevUserName,
                    sDevPwd, 0, 1);

            if (pCamera != 0) {
                Log.e("CreateCamera", "CreateCamera success....");
                if (Newstreamparser.Camera_Connect() > 0) {
                    if(deviceGetVersionCallBack!=null){
                        deviceGetVersionCallBack.onVersion(Newstreamparser.PCameraVersion);
                    }
                    Log.e("Camera_Connect", "Camera_Connect success....");
                    custom_data = Newstreamparser.CallCustomFunc(command, inputData);
                }
                Newstreamparser.Camera_Disconnect();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Sits after the try block, so RTS_DestroyCamera also runs when creation failed or a step
        // inside the try threw.
        Newstreamparser.RTS_DestroyCamera();

        return custom_data;
    }
    /**
     * Creates a camera by device number, connects, runs the extended custom command and returns
     * its int status. The result comes from the first step that fails. For example, if
     * Create_Camera returns 0 the method returns 0, and if Camera_Connect returns -2 it returns
     * -2. Otherwise it returns the command's own result, narrowed from long to int. inputData must
     * not be null, because it is logged as a String before the try block.
     */
    public int CallCustomFuncEx(String DeviceNo ,int command, byte[] inputData) {

        Log.i("custom", new String(inputData));
        long nret = -1;
        try {
            if (Newstreamparser == null) {
                Newstreamparser = new UmProtocol();
            }
            nret = Newstreamparser.Create_Camera(DeviceNo);
            if (nret != 0) {
                Log.e("CreateCamera", "CreateCamera success....");
                nret = Newstreamparser.Camera_Connect();
                if (nret > 0) {
                    if(deviceGetVersionCallBack!=null){
                        deviceGetVersionCallBack.onVersion(Newstreamparser.PCameraVersion);
                    }
                    Log.e("Camera_Connect", "Camera_Connect success....");
                    nret = Newstreamparser.CallCustomFuncEx(command, inputData);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Stop, disconnect and destroy run after the try on every path, including failed creation,
        // so the parser is torn down whether or not the request got through.
        Newstreamparser.Camera_Stop();
        Newstreamparser.Camera_Disconnect();
        Newstreamparser.DestroyCamera();
        return (int) nret;
    }

    /**
     * Same cycle as CallCustomFuncEx, but it returns the device's DevResponse with its JSON reply
     * instead of an int status.
     */
    public DevResponse CallCustomFuncExEx(String DeviceNo ,int command, byte[] inputData) {

        Log.i("custom", new String(inputData));
        DevResponse response = null;
        long nret = -1;
        try {
            if (Newstreamparser == null) {
                Newstreamparser = new UmProtocol();
            }
            nret = Newstreamparser.Create_Camera(DeviceNo);
            if (nret != 0) {
                Log.e("CreateCamera", "CreateCamera success....");
                nret = Newstreamparser.Camera_Connect();
                if (nret > 0) {
                    if(deviceGetVersionCallBack!=null){
                        deviceGetVersionCallBack.onVersion(Newstreamparser.PCameraVersion);
                    }
                    Log.e("Camera_Connect", "Camera_Connect success....");
                    response = Newstreamparser.CallCustomFuncExEx(command, inputData);
                    Log.i("custom_response", response.responseJson);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Newstreamparser.Camera_Stop();
        Newstreamparser.Camera_Disconnect();
        Newstreamparser.DestroyCamera();
        // Makes sure the result is never null. When creation or connection failed, or an exception
        // was caught before a reply arrived, response is still null and is replaced by a
        // DevResponse whose ret is -1.
        if (response == null) {
            response = new DevResponse();
            response.ret = -1;
        }
        return response;
    }
    //设备已经连接的情况下调用，失败时返回ret为-1的DevResponse
    public DevResponse CallCustomFuncExExHaveConnect(String DeviceNo ,int command, byte[] inputData) {
        Log.i("custom", new String(inputData));
        DevResponse response = null;
        // Neither creates Newstreamparser nor disconnects afterwards. CameraConnect reuses or
        // reopens the camera, and it stays open for later calls. If Newstreamparser is null,
        // CameraConnect returns -1. There is no try block here, so exceptions from the command
        // reach the caller.
        int nret = CameraConnect(DeviceNo);
        // Only the exact value 1 counts as connected. On failure CameraConnect can also return 0,
        // or the non-positive value from Camera_Connect.
        if(nret==1){
            response = Newstreamparser.CallCustomFuncExEx(command, inputData);
        }
        if (response == null) {
            response = new DevResponse();
            response.ret = -1;
        }
        return response;
    }
    /**
     * Like CallCustomFuncExExHaveConnect, but it first creates Newstreamparser when it is missing,
     * so CameraConnect can go ahead, and it catches exceptions. It does not disconnect afterwards.
     */
    public DevResponse CallCustomFuncExExEx(String DeviceNo ,int command, byte[] inputData) {
        Log.i("custom", new String(inputData));
        long nret = -1;
        DevResponse response = null;
        try {
            if (Newstreamparser == null) {
                Newstreamparser = new UmProtocol();
            }
            nret = CameraConnect(DeviceNo);
            if(nret==1){
                    Log.e("Camera_Connect", "Camera_Connect success....");
                    response = Newstreamparser.CallCustomFuncExEx(command, inputData);
                    Log.i("custom_response", response.responseJson);
            }
        } catch (Exception e) {
        e.printStackTrace();
        }
        if (response == null) {
            response = new DevResponse();
            response.ret = -1;
        }
        return response;
    }
    /**
     * Returns the data the parser currently holds, without creating or connecting anything. The
     * result is null if Newstreamparser was never created or the call threw.
     */
    public byte[] CallCustomFuncData() {
        byte[] custom_data = null;
        try {
            if (Newstreamparser != null) {
                custom_data = Newstreamparser.CallCustomFuncData();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return custom_data;
    }

    /**
     * 0 means no protocol object exists yet. Otherwise the parser's own login status is passed
     * through.
     */
    public int GetLoginStatus() {
        if (Newstreamparser == null) {
            return 0;
        } else {
            return Newstreamparser.GetLoginStatus();
        }
    }

    /**
     * Returns false without applying the setting when no protocol object exists.
     */
    public boolean SetClientPush(boolean bIfReciveMessage) {
        if (Newstreamparser == null) {
            return false;
        } else {
            return Newstreamparser.SetClientPush(bIfReciveMessage);
        }
    }

    /**
     * Reads the device's email settings into tEmailConfig with the one-shot create, connect,
     * disconnect and destroy cycle. The int result is 0 when Create_Camera fails, Camera_Connect's
     * non-positive value when connecting fails, and otherwise the getter's result. It stays -1
     * only if an exception is thrown before Create_Camera returns.
     */
    public int CameraGetEmailConfig(String DeviceNo, TEmailConfig tEmailConfig) {
        long nret = -1;
        try {
            if (Newstreamparser == null) {
                Newstreamparser = new UmProtocol();
            }
            nret = Newstreamparser.Create_Camera(DeviceNo);
            if (nret != 0) {
                Log.e("CreateCamera", "CreateCamera success....");
                nret = Newstreamparser.Camera_Connect();
                if (nret > 0) {
                    if(deviceGetVersionCallBack!=null){
                        deviceGetVersionCallBack.onVersion(Newstreamparser.PCameraVersion);
                    }
                    Log.e("Camera_Connect", "Camera_Connect success....");
                    nret = Newstreamparser.CameraGetEmailConfig(tEmailConfig);
                    // Disconnect runs only after a successful connect, while DestroyCamera below
                    // runs whenever the try reaches it, even after creation failed.
                    Newstreamparser.Camera_Disconnect();
                }
            }
            Newstreamparser.DestroyCamera();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (int) nret;
    }

    /**
     * Writes tEmailConfig to the device, using the same one-shot cycle and result mapping as
     * CameraGetEmailConfig.
     */
    public int CameraSetEmailConfig(String DeviceNo, TEmailConfig tEmailConfig) {
        long nret = -1;
        try {
            if (Newstreamparser == null) {
                Newstreamparser = new UmProtocol();
            }
            nret = Newstreamparser.Create_Camera(DeviceNo);
            if (nret != 0) {
                Log.e("CreateCamera", "CreateCamera success....");
                nret = Newstreamparser.Camera_Connect();
                if (nret > 0) {
                    if(deviceGetVersionCallBack!=null){
                        deviceGetVersionCallBack.onVersion(Newstreamparser.PCameraVersion);
                    }
                    Log.e("Camera_Connect", "Camera_Connect success....");
                    nret = Newstreamparser.CameraSetEmailConfig(tEmailConfig);
                    Newstreamparser.Camera_Disconnect();
                }
            }
            Newstreamparser.DestroyCamera();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return (int) nret;
    }

    /**
     * @param Server 域名或者IP
     *
     * @return 可否连接成功
     */
    public boolean ping(String Server) {
        // -c 是指ping的次数
        // -w 是指超时时间，单位为秒
        String result = null;
        try {
            // The command is passed as an argument array, so Server goes in as a single argument
            // and is not split by a shell. String.valueOf turns a null Server into the text null.
            Process p = Runtime.getRuntime().exec(
                    new String[] { "ping", "-c", "1", "-w", "100", String.valueOf(Server) });

            // ping的输出
            InputStream input = p.getInputStream();
            BufferedReader in = new BufferedReader(new InputStreamReader(input));
            StringBuffer stringBuffer = new StringBuffer();
            String content = "";
            // Standard output is read to the end before waitFor, so the child process cannot block
            // on a full output pipe. The text is only logged.
            while ((content = in.readLine()) != null) {
                stringBuffer.append(content);
            }
            Log.d("------ping-----", "result content : " + stringBuffer.toString());

            // ping的状态
            int status = p.waitFor();

            // Exit status 0 is the only success. The finally block still logs result before true
            // is returned.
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
     * Fills tVideoWidget from the device with the one-shot cycle. The result mapping matches
     * CameraGetEmailConfig.
     */
    public int CameraGetVideoWidgetAttribute(String DeviceNo, TVideoAttribute tVideoWidget) {
        long nret = -1;
        try {
            if (Newstreamparser == null) {
                Newstreamparser = new UmProtocol();
            }
            nret = Newstreamparser.Create_Camera(DeviceNo);
            if (nret != 0) {
                Log.e("CreateCamera", "CreateCamera success....");
                nret = Newstreamparser.Camera_Connect();
                if (nret > 0) {
                    if(deviceGetVersionCallBack!=null){
                        deviceGetVersionCallBack.onVersion(Newstreamparser.PCameraVersion);
                    }
                    Log.e("Camera_Connect", "Camera_Connect success....");
                    nret = Newstreamparser.CameraGetVideoWidgetAttribute(tVideoWidget);
                    Newstreamparser.Camera_Disconnect();
                }
            }
            Newstreamparser.DestroyCamera();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return (int) nret;
    }

    /**
     * Sends tVideoWidget to the device, with the same cycle and result mapping as the getter
     * above.
     */
    public int CameraSetVideoWidgetAttribute(String DeviceNo, TVideoAttribute tVideoWidget) {
        long nret = -1;
        try {
            if (Newstreamparser == null) {
                Newstreamparser = new UmProtocol();
            }
            nret = Newstreamparser.Create_Camera(DeviceNo);
            if (nret != 0) {
                Log.e("CreateCamera", "CreateCamera success....");
                nret = Newstreamparser.Camera_Connect();
                if (nret > 0) {
                    if(deviceGetVersionCallBack!=null){
                        deviceGetVersionCallBack.onVersion(Newstreamparser.PCameraVersion);
                    }
                    Log.e("Camera_Connect", "Camera_Connect success....");
                    nret = Newstreamparser.CameraSetVideoWidgetAttribute(tVideoWidget);
                    Newstreamparser.Camera_Disconnect();
                }
            }
            Newstreamparser.DestroyCamera();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return (int) nret;
    }

    /**
     * Renames channel chNo on the device with the one-shot cycle. The int result follows the same
     * mapping as CameraGetEmailConfig.
     */
    public int CameraSetChName(String DeviceNo, int chNo, String name) {
        long nret = -1;
        try {
            if (Newstreamparser == null) {
                Newstreamparser = new UmProtocol();
            }
            nret = Newstreamparser.Create_Camera(DeviceNo);
            if (nret != 0) {
                Log.e("CreateCamera", "CreateCamera success....");
                nret = Newstreamparser.Camera_Connect();
                if (nret > 0) {
                    if(deviceGetVersionCallBack!=null){
                        deviceGetVersionCallBack.onVersion(Newstreamparser.PCameraVersion);
                    }
                    Log.e("Camera_Connect", "Camera_Connect success....");
                    nret = Newstreamparser.CameraSetChName(chNo, name);
                    Newstreamparser.Camera_Disconnect();
                }
            }
            Newstreamparser.DestroyCamera();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return (int) nret;
    }

    /**
     * Calls CameraDisconnect before CameraConnect, so an open camera is always torn down first,
     * then reads the Wi-Fi settings. Returns null unless CameraConnect returns exactly 1. The
     * camera is left connected afterwards.
     */
    public TDevWifiInfor CameraGetWIFIConfigEx(String deviceid) {
        TDevWifiInfor DevWifiInfor = null;
        CameraDisconnect();
        int ret = CameraConnect(deviceid);
        if (ret == 1) {
            DevWifiInfor = Newstreamparser.CameraGetWIFIConfig();
        }
        return DevWifiInfor;
    }

    /**
     * Unlike the getter, it does not disconnect first, so an open camera that isCameraReady()
     * accepts is reused. Returns -1 when CameraConnect does not return 1, and otherwise the
     * setter's result.
     */
    public int CameraSetWIFIConfigEx(String deviceid, TDevWifiInfor DevWifiInforobj) {
        int nret = -1;
        int ret = CameraConnect(deviceid);
        if (ret == 1) {
            nret = Newstreamparser.CameraSetWIFIConfig(DevWifiInforobj);
        }
        return nret;
    }
    //连接当前设备
    public int CameraConnect(String deviceid){
        // The whole connect holds this instance's lock, so it cannot interleave with
        // CameraDisconnect or the asynchronous disconnect threads. Before the isRelease check,
        // nret is 1 for a reused camera, -1 when Newstreamparser is null, 0 when Create_Camera
        // fails, and Camera_Connect's non-positive value when connecting fails.
        synchronized (this) {
            long nret = -1;
            if (Newstreamparser != null) {
                // No camera exists yet, so it is created and connected directly, with no teardown
                // first.
                if (Newstreamparser.PCamera == 0) {
                    nret = Newstreamparser.Create_Camera(deviceid);
                    if (nret != 0) {
                        LogOut.e("CreateCamera", "CreateCamera success....");
                        nret = Newstreamparser.Camera_Connect();
                        if (nret > 0) {
                            if(deviceGetVersionCallBack!=null){
                                deviceGetVersionCallBack.onVersion(Newstreamparser.PCameraVersion);
                            }
                            LogOut.e("CreateCamera", "Camera_Connect success....");
                            return 1;
                        } else {
                            LogOut.e("CameraConnect", "Camera_Connect failed....");
                        }
                    }
                } else {
                    // An open camera is kept only when isCameraReady() is true. Otherwise it is torn
                    // down and recreated for deviceid, so a connection from an earlier call can be
                    // reused here.
                    if (!isCameraReady()) {
                        Newstreamparser.Camera_Disconnect();
                        Newstreamparser.DestroyCamera();
                        nret = Newstreamparser.Create_Camera(deviceid);
                        if (nret != 0) {
                            LogOut.e("CreateCamera", "CreateCamera success....");
                            nret = Newstreamparser.Camera_Connect();
                            if (nret > 0) {
                                if(deviceGetVersionCallBack!=null){
                                    deviceGetVersionCallBack.onVersion(Newstreamparser.PCameraVersion);
                                }
                                LogOut.e("CreateCamera", "Camera_Connect success....");
                                return 1;
                            } else {
                                LogOut.e("CameraConnect", "Camera_Connect failed....");
                            }
                        }
                    } else {
                        // A reused camera sets nret to 1, which still passes through the isRelease
                        // check below. The fresh-success paths return 1 early and skip that check.
                        nret = 1;
                    }
                }
            }
            // When isRelease has been set by CameraDisconnectAsyncAndRelease, a call that reaches this
            // point disconnects and returns -1, whatever nret held.
            if (isRelease) {
                CameraDisconnect();
                return -1;
            }
            return (int) nret;
        }
    }

    /**
     * Address counterpart of CameraConnect, with no locking, no readiness check and no isRelease
     * handling. If PCamera is non-zero it returns 1 at once without contacting the device.
     * Otherwise it returns 1, or 0 from the create call, or Camera_Connect's non-positive value.
     * It returns -1 if Newstreamparser is null.
     */
    public int RtsCameraConnect(int iVendorId, String sDevAddr, int iDevPort, String sDevUserName,
            String sDevPwd) {
        long nret = -1;
        if (Newstreamparser != null) {
            if (Newstreamparser.PCamera == 0) {
                nret = PlayerClient_RTS_CreateCameraOfAddr(iVendorId, sDevAddr, iDevPort, sDevUserName,
                        sDevPwd, 0, 1);
                if (nret != 0) {
                    LogOut.e("CreateCamera", "CreateCamera success....");
                    nret = Newstreamparser.Camera_Connect();
                    if (nret > 0) {
                        if(deviceGetVersionCallBack!=null){
                            deviceGetVersionCallBack.onVersion(Newstreamparser.PCameraVersion);
                        }
                        LogOut.e("CreateCamera", "Camera_Connect success....");
                        return 1;
                    } else {
                        LogOut.e("CameraConnect", "Camera_Connect failed....");
                    }
                }
            } else {
                nret = 1;
            }
        }
        return (int) nret;
    }

    /**
     * Does nothing when Newstreamparser is null and always returns -1, so the result never shows
     * whether anything was torn down.
     */
    public int RtsCameraDisconnect() {
        int nret = -1;
        if (Newstreamparser != null) {
            Newstreamparser.Camera_Disconnect();
            Newstreamparser.RTS_DestroyCamera();
        }
        return nret;
    }

    /**
     * Runs RtsCameraDisconnect before connecting by address, then reads the Wi-Fi settings.
     * Returns null unless RtsCameraConnect returns exactly 1.
     */
    public TDevWifiInfor CameraGetWIFIConfigEx(int iVendorId, String sDevAddr, int iDevPort,
            String sDevUserName, String sDevPwd) {
        TDevWifiInfor DevWifiInfor = null;
        RtsCameraDisconnect();
        int ret = RtsCameraConnect(iVendorId, sDevAddr, iDevPort, sDevUserName, sDevPwd);
        if (ret == 1) {
            DevWifiInfor = Newstreamparser.CameraGetWIFIConfig();
        }
        return DevWifiInfor;
    }

    /**
     * Cloud-id version of the Wi-Fi getter, with the same teardown, connect and read. The vendor
     * id is derived inside RtsCameraConnect.
     */
    public TDevWifiInfor CameraGetWIFIConfigEx(String sDevUmid, String sDevUserName,
            String sDevPwd) {
        TDevWifiInfor DevWifiInfor = null;
        RtsCameraDisconnect();
        int ret = RtsCameraConnect(sDevUmid, sDevUserName, sDevPwd);
        if (ret == 1) {
            DevWifiInfor = Newstreamparser.CameraGetWIFIConfig();
        }
        return DevWifiInfor;
    }

    /**
     * Cloud counterpart of the address RtsCameraConnect, with the same PCamera shortcut and result
     * values. The camera is created from sDevUmid and the credentials, using the vendor id from
     * vendorIdOf.
     */
    public int RtsCameraConnect(String sDevUmid, String sDevUserName, String sDevPwd) {
        long nret = -1;
        if (Newstreamparser != null) {
            if (Newstreamparser.PCamera == 0) {
                int iVendorId = vendorIdOf(sDevUmid);
                nret = PlayerClient_RTS_CreateCameraOfCloud(iVendorId, sDevUmid, sDevUserName, sDevPwd,
                        0, 1);
                if (nret != 0) {
                    LogOut.e("CreateCamera", "CreateCamera success....");
                    nret = Newstreamparser.Camera_Connect();
                    if (nret > 0) {
                        if(deviceGetVersionCallBack!=null){
                            deviceGetVersionCallBack.onVersion(Newstreamparser.PCameraVersion);
                        }
                        LogOut.e("CreateCamera", "Camera_Connect success....");
                        return 1;
                    } else {
                        LogOut.e("CameraConnect", "Camera_Connect failed....");
                    }
                }
            } else {
                nret = 1;
            }
        }
        return (int) nret;
    }

    /**
     * Tears down, reconnects by cloud id and writes DevWifiInforobj. Returns -1 unless the connect
     * returns 1, and otherwise the setter's result.
     */
    public int CameraSetWIFIConfigEx(String sDevUmid, String sDevUserName, String sDevPwd,
            TDevWifiInfor DevWifiInforobj) {
        int nret = -1;
        RtsCameraDisconnect();
        int ret = RtsCameraConnect(sDevUmid, sDevUserName, sDevPwd);
        if (ret == 1) {
            nret = Newstreamparser.CameraSetWIFIConfig(DevWifiInforobj);
        }
        return nret;
    }

    /**
     * Address version of the Wi-Fi setter, with the same teardown, connect and -1 fallback.
     */
    public int CameraSetWIFIConfigEx(int iVendorId, String sDevAddr, int iDevPort,
            String sDevUserName, String sDevPwd, TDevWifiInfor DevWifiInforobj) {
        int nret = -1;
        RtsCameraDisconnect();
        int ret = RtsCameraConnect(iVendorId, sDevAddr, iDevPort, sDevUserName, sDevPwd);
        if (ret == 1) {
            nret = Newstreamparser.CameraSetWIFIConfig(DevWifiInforobj);
        }
        return nret;
    }
    //断开当前设备
    public int CameraDisconnect(){
        // Shares the instance lock with CameraConnect, so a teardown never overlaps a connect.
        // Always returns -1, whether or not a protocol object existed.
        synchronized(this){
            int nret = -1;
            if(Newstreamparser != null){
                Newstreamparser.Camera_Disconnect();
                Newstreamparser.DestroyCamera();
            }
            return nret;
        }
    }
    //异步断开当前设备
    public  void  CameraDisconnectAsync(){
        // Runs the same teardown as CameraDisconnect on a new thread, so the caller does not wait.
        // The thread still takes this instance's lock, so it waits for any CameraConnect in
        // progress. Exceptions are only printed.
        Thread thread =new Thread(){
            public  void run() {
                try {
                    synchronized(PlayerClient.this){
                        int nret = -1;
                        if(Newstreamparser != null){
                            Newstreamparser.Camera_Disconnect();
                            Newstreamparser. DestroyCamera();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        thread.start();
    }
    public  void  CameraDisconnectAsyncAndRelease(){
        // isRelease is set before the thread starts, so a CameraConnect that reaches its final check after
        // this point ends with -1.
        isRelease = true;
        // The teardown is the same as in CameraDisconnectAsync. isRelease stays true after the
        // thread ends, so CameraConnect keeps ending with -1 on its final check until the flag is
        // cleared.
        Thread thread =new Thread(){
            public  void run() {
                try {
                    synchronized(PlayerClient.this){
                        int nret = -1;
                        if(Newstreamparser != null){
                            Newstreamparser.Camera_Disconnect();
                            Newstreamparser. DestroyCamera();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        thread.start();
    }
    /**
     * Reads system info into tDevSystemInfo after a forced disconnect and reconnect. The first
     * value of ret is overwritten twice: CameraDisconnect gives -1, then CameraConnect's result
     * replaces it. So a connect result of 0 is returned as 0, and a result of 1 is replaced by the
     * getter's result.
     */
    public long CameraGetCameraSystemInfo(String deviceid, TDevSystemInfo tDevSystemInfo) {
        long ret = 1;
        ret = CameraDisconnect();
        ret = CameraConnect(deviceid);
        if (ret == 1) {
            ret = Newstreamparser.CameraGetCameraSystemInfo(tDevSystemInfo);
        }
        return ret;
    }

    /**
     * Does not disconnect first, so a camera that isCameraReady() accepts is reused. A connect
     * result of 1 returns the setter's result, 0 becomes -1, and any other failure value, such as
     * -1 or a negative Camera_Connect code, is returned unchanged.
     */
    public long CameraSetDevCode(String deviceid, TDevCodeInfo tDevCodeInfo){
        long ret = 1;
        ret = CameraConnect(deviceid);
        if (ret == 1) {
            ret = Newstreamparser.CameraSetDevCode(tDevCodeInfo);
            return ret;
        }
        if (ret != 0) {
            return ret;
        } else {
            return -1;
        }
    }
    /**
     * Forces a disconnect and reconnect, then reads the encoding info for channel iChNo. Returns
     * null when the connect does not return 1 or the device gives no info, and logs the info when
     * it is present.
     */
    public TDevCodeInfo CameraGetDevCode(String deviceid, int iChNo){
        TDevCodeInfo DevCode = null;
        int ret = CameraDisconnect();
        ret = CameraConnect(deviceid);
        if (ret == 1) {
            DevCode = Newstreamparser.CameraGetDevCode(iChNo);
            if (DevCode != null) {
                LogOut.d("CameraGetDevCode", DevCode.toString());
            }
        }
        return DevCode;
    }
}
