/*
 * Wraps a UmProtocol stream parser with device management calls. Most methods forward their
 * arguments to a same-named Client_ or Camera method of Newstreamparser and return its result
 * unchanged. Calls that need a client session check the static ClientID first and return -1, 0 or
 * null when it is 0, so a nonzero ClientID has to be set before them. The Camera* methods each run
 * a short session on the one parser: create a camera by device id or by umid, connect, report the
 * device version through deviceGetVersionCallBack, do one read or write, then stop, disconnect and
 * destroy.
 */
package com.Player.Core;
import com.Player.Source.Date_Time;
import com.Player.Source.DeviceGetVersionCallBack;
import com.Player.Source.LogOut;
import com.Player.Source.TAlarmPushInfor;
import com.Player.Source.TDateTime;
import com.Player.Source.TDevIpInfo;
import com.Player.Source.TDevNodeInfor;
import com.Player.Source.TDevStorageInfo;
import com.Player.Source.TDevWifiInfor;
import com.Player.Source.TFileListNode;
import com.Player.Source.TGroupInfor;
import com.Player.Source.TVendor;
import com.Player.Source.TWifiApInfor;
import com.stream.UmProtocol;

public class PlayerClient {
    /**
     * Parser that every call delegates to. Most methods use it without a null check, so it has to
     * be assigned before them. QueryDevNodeInfo, ModifyDevNodeInfo, Client_ModifyDevPwd and the
     * two ARM methods return null or -1 instead when it is null.
     */
    public UmProtocol Newstreamparser = null;
    /**
     * Static, so one client session id is shared by every PlayerClient instance. A value of 0
     * means there is no client, and the guarded methods then return a failure value without
     * calling the parser.
     */
    public static long ClientID = 0;
    /**
     * Optional listener. Each create-and-connect sequence below that connects gives it
     * Newstreamparser.PCameraVersion before the requested operation runs. When it is null, that
     * report is skipped.
     */
    public DeviceGetVersionCallBack deviceGetVersionCallBack;
    private boolean isRelease = false;
    long a = 0L;

    /**
     * Forwards with no ClientID or null check. The device is named by vendor id, device id and
     * adapter MAC rather than by client session, and the old address is sent along with the new
     * address, netmask and gateway.
     */
    public int ModifyDevIpaddr(int in_dwVendorId, String in_pDevId, String in_pAdapterMac, String in_pOldIpaddr, String in_pNewIpaddr, String in_pNewNetmask, String in_pNewGateway){
        return Newstreamparser.Client_ModifyDevIpaddr(in_dwVendorId, in_pDevId, in_pAdapterMac, in_pOldIpaddr, in_pNewIpaddr, in_pNewNetmask, in_pNewGateway);
    }

    /**
     * 启动关闭dhcp
     * @param : - in_bEnable (int[in]): 是否启用
     */
    public int EnableDevDhcp(int in_dwVendorId, String in_pDevId, String in_pAdapterMac, String in_pAdapterName, int in_bEnable){
        // in_bEnable is an int flag passed on as is. The device is addressed the same way as in
        // ModifyDevIpaddr, with the adapter name added.
        return Newstreamparser.Client_EnableDevDhcp(in_dwVendorId, in_pDevId, in_pAdapterMac, in_pAdapterName, in_bEnable);
    }

    /**
     * 修改设备密码
     * @param : in_pOldPwd (String[in])：原始密码
     * @param : in_pNewPwd (String[in])：更新密码
     * @return
     */
    public int ModifyDevPwd(int in_dwVendorId, String in_pDevId, String in_pAdapterMac, String in_pOldPwd, String in_pNewPwd){
        return Newstreamparser.Client_ModifyDevPwd( in_dwVendorId, in_pDevId, in_pAdapterMac, in_pOldPwd, in_pNewPwd);
    }
    /**
     * 修改设备名称
     */
    public int ModifyDevName(int in_dwVendorId, String in_pDevId, String in_pAdapterMac, String in_pDevName){
        return  Newstreamparser.Client_ModifyDevName(in_dwVendorId, in_pDevId, in_pAdapterMac, in_pDevName);
    }

    /**
     * 获取提供查询设备信息的vendorID
     */
    public int GetQueryMnVendor() {
        // With no client session the parser is not called and 0 is returned.
        if ((ClientID != 0)) {
            return Newstreamparser.Client_GetQueryMnVendor(ClientID);
        }
        return 0;
    }
    /**
     * 获取对应下标的设备支持信息
     * @param :  iIndex (int[in]):vendor对应的下标
     */
    public TVendor GetMnVendor(int iIndex) {
        // iIndex goes straight to the parser. This method checks neither its range nor ClientID.
        return Newstreamparser.Client_GetMnVendor(iIndex);
    }

    /**
     * 查询设备信息
     * @param FileListNodeobj
     * @return
     */
    public TDevNodeInfor QueryDevNodeInfo(TFileListNode FileListNodeobj){
        // Only the parser is checked here: ClientID is passed as is, even when it is 0. Null is
        // returned only when the parser is missing.
        if (Newstreamparser != null) {
            return Newstreamparser.Client_QueryDevNodeInfo(ClientID, FileListNodeobj);
        }

        return null;
    }

    /**
     * 配置设备信息
     * @param FileListNodeobj
     * @param DevNodeInforobj
     * @return
     */
    public int ModifyDevNodeInfo(TFileListNode FileListNodeobj, TDevNodeInfor DevNodeInforobj){
        // Both guards return -1, so a caller sees the same -1 for a missing client, a missing
        // parser and a -1 from the parser itself.
        if (ClientID != 0) {
            if (Newstreamparser != null) {
                return Newstreamparser.Client_ModifyDevNodeInfo(ClientID, FileListNodeobj, DevNodeInforobj);
            } else return  -1;
        }
        return -1;
    }

    //修改设备密码
    public int Client_ModifyDevPwd(String pDevId, String pDevOldPwd, String pDevNewPwd) {
        // Unlike ModifyDevPwd, this overload names the device through the client session ClientID
        // plus a device id, with no vendor id or adapter MAC.
        if (ClientID != 0) {
            if (Newstreamparser != null) {
                return Newstreamparser.Client_ModifyDevPwd(ClientID, pDevId, pDevOldPwd,pDevNewPwd);
            } else return  -1;
        }
        return -1;
    }

    public int ARMSetAlarmAction (String pDevId, int iActionType, int iStopType, int iPhotoSpaceTime, int iActionTotalTime, int iPtzCruiseId) {
        if (ClientID != 0) {
            if (Newstreamparser != null) {
                // All five action parameters are forwarded untouched, and their ranges are not
                // checked here.
                return Newstreamparser.Client_ARMSetAlarmAction(ClientID, pDevId, iActionType, iStopType, iPhotoSpaceTime, iActionTotalTime, iPtzCruiseId);
            } else return  -1;
        }
        return -1;
    }

    public int ARMCancelAlarmAction (String pDevId, int iActionType) {
        if (ClientID != 0) {
            if (Newstreamparser != null) {
                return Newstreamparser.Client_ARMCancelAlarmAction(ClientID, pDevId, iActionType);
            } else return  -1;
        }
        return -1;
    }

    // Client_AlarmRecordQuery
    public long AlarmRecordQuery(String in_pQueryDevId, int in_iQueryAlarmEvent, Date_Time Starttimeobj, Date_Time Endtimeobj) {
        // Only ClientID is checked. With no session this returns -1, while AlarmRecordQueryAll
        // returns 0 in the same case, so callers of the two test different failure values.
        if (ClientID != 0) {
            return Newstreamparser.Client_AlarmRecordQuery(ClientID,  in_pQueryDevId,  in_iQueryAlarmEvent, Starttimeobj, Endtimeobj);
        }
        return -1;
    }

    // Client_AlarmRecordQueryAll
    public long AlarmRecordQueryAll(String in_pQueryDevId) {
        if (ClientID != 0) {
            // Queries by device id alone, with no event type or time range. It returns 0 when
            // there is no client session.
            return Newstreamparser.Client_AlarmRecordQueryAll(ClientID,  in_pQueryDevId);
        }
        return 0;
    }

    // Client_AlarmRecordRelease
    public int AlarmRecordRelease(long pAlarmRecord) {
        // The long pAlarmRecord has the same type as the results of the two query methods above.
        // Without a client session this returns -1 and the parser is not called.
        if (ClientID != 0) {
            return Newstreamparser.Client_AlarmRecordRelease(ClientID,  pAlarmRecord);
        } else return  -1;
    }

    // Client_AlarmRecordGetNext
    public TAlarmPushInfor Client_AlarmRecordGetNext(long pAlarmRecord) {
        if (ClientID != 0) {
            // Returns null without a client session. Otherwise it returns what the parser gives
            // for this record value.
            return Newstreamparser.Client_AlarmRecordGetNext(ClientID,  pAlarmRecord);
        }
        return null;
    }

    // Client_AlarmRecordDelete
    public int Client_AlarmRecordDelete(String in_pAlarmRecordId) {
        if (ClientID != 0) {
            return Newstreamparser.Client_AlarmRecordDelete(ClientID, in_pAlarmRecordId);
        }
        return -1;
    }

    // Client_AlarmRecordDeleteAll
    public int Client_AlarmRecordDeleteAll(int iDelMode, String in_pDevId) {
        // iDelMode and the device id are forwarded as given; -1 means there is no client session.
        if (ClientID != 0) {
            return Newstreamparser.Client_AlarmRecordDeleteAll(ClientID,  iDelMode,  in_pDevId);
        }
        return -1;
    }

    // Client_GetClientAlarmNotifyParam
    public int PlayerClient_GetClientAlarmNotifyParam() {
        // Takes no ClientID and checks nothing; the parser is called directly.
        return Newstreamparser.Client_GetClientAlarmNotifyParam();
    }

    // Client_SetClientAlarmNotifyParam
    public int PlayerClient_SetClientAlarmNotifyParam(int iIfMsgNotify) {
        // iIfMsgNotify is forwarded unchanged. As with the getter above, no session check is made.
        return Newstreamparser.Client_SetClientAlarmNotifyParam(iIfMsgNotify);
    }

    // Client_DevGroupAddDevGroup
    public int DevGroupAddDevGroup(String  in_pDevGroupId, String in_pAuthPwd) {
        // Group add, delete and list query need a client session and return -1 without one. The
        // three list helpers below take an int list value and make no session check.
        if (ClientID != 0)
            return Newstreamparser.Client_DevGroupAddDevGroup(ClientID,  in_pDevGroupId, in_pAuthPwd);
        else return  -1;
    }

    // Client_DevGroupDelDevGroup
    public int DevGroupDelDevGroup(String  in_pDevGroupId) {
        if (ClientID != 0)
            return Newstreamparser.Client_DevGroupDelDevGroup(ClientID,  in_pDevGroupId);
        else return  -1;
    }

    // Client_DevGroupQueryDevGroupList
    public int DevGroupQueryDevGroupList() {
        if (ClientID != 0)
            return Newstreamparser.Client_DevGroupQueryDevGroupList(ClientID);
        else return  -1;
    }

    // Client_DevGroupListRelease
    public int DevGroupListRelease(int pDevGroupList) {
        // Takes the int list value rather than ClientID and forwards it with no check.
        return Newstreamparser.Client_DevGroupListRelease(pDevGroupList);
    }

    // Client_DevGroupListGetNextData
    public TGroupInfor Client_DevGroupListGetNextData(int pDevGroupList) {
        return Newstreamparser.Client_DevGroupListGetNextData(pDevGroupList);
    }

    // Client_DevGroupListGetFirsNodetPos
    public int DevGroupListGetFirsNodetPos(int pDevGroupList) {
        return Newstreamparser.Client_DevGroupListGetFirsNodetPos(pDevGroupList);
    }

    public TDevWifiInfor CameraGetWIFIConfig(String deviceid)
    {
        TDevWifiInfor DevWifiInforobj = null;
        // A 0 from Create_Camera is treated as failure. Any other value lets the session go on to
        // Camera_Connect, which must return a positive value before the WiFi config is read.
        long status = Newstreamparser.Create_Camera(deviceid);
        if (status != 0) {
            LogOut.e("CreateCamera","CreateCamera success....");
            status = Newstreamparser.Camera_Connect();
            if (status > 0) {
                if(deviceGetVersionCallBack!=null){
                    // The version is reported right after connecting and before the request, so
                    // the listener gets it even if the following read fails.
                    deviceGetVersionCallBack.onVersion(Newstreamparser.PCameraVersion);
                }
                LogOut.e("CreateCamera","Camera_Connect success....");
                DevWifiInforobj = Newstreamparser.CameraGetWIFIConfig();
            }
        }
        // Disconnect and destroy run on every path, including a failed create. The result stays
        // null unless both create and connect succeeded.
        Newstreamparser.Camera_Disconnect();
        Newstreamparser.DestroyCamera();
        LogOut.e("CameraConnect","Camera_Connect failed....");
        return DevWifiInforobj;
    }



    public int CameraSetWIFIConfig(String deviceid, TDevWifiInfor DevWifiInforobj)
    {
        // Traced result: if Create_Camera gives 0, this returns 0; if Camera_Connect gives, say,
        // -3, it returns -3; otherwise it returns what CameraSetWIFIConfig returned. The long is
        // cast to int, which keeps only its low 32 bits.
        long status = -1;
        status = Newstreamparser.Create_Camera(deviceid);
        if (status != 0) {
            LogOut.e("CreateCamera","CreateCamera success....");
            status = Newstreamparser.Camera_Connect();
            if (status > 0) {
                if(deviceGetVersionCallBack!=null){
                    deviceGetVersionCallBack.onVersion(Newstreamparser.PCameraVersion);
                }
                status = Newstreamparser.CameraSetWIFIConfig(DevWifiInforobj);
            }
            // Stop, disconnect and destroy run only when the camera was created. A 0 from
            // Create_Camera goes straight to the return.
            Newstreamparser.Camera_Stop();
            Newstreamparser.Camera_Disconnect();
            Newstreamparser.DestroyCamera();
        }
        return (int) status;
    }

    public TWifiApInfor CLTGetWifiApInfo(int index)
    {
        // Reads one TWifiApInfor by index from the parser, with no session or range check.
        return Newstreamparser.CLTGetWifiApInfo(index);
    }
    public int CameraSearchWifiAp(String deviceid)
    {
        long status = -1;

        // The returned status follows the same three cases as CameraSetWIFIConfig: 0, the connect
        // result, or the search result.
        status = Newstreamparser.Create_Camera(deviceid);
        if (status != 0) {
            LogOut.e("CreateCamera","CreateCamera success....");
            status = Newstreamparser.Camera_Connect();
            if (status > 0) {
                if(deviceGetVersionCallBack!=null){
                    deviceGetVersionCallBack.onVersion(Newstreamparser.PCameraVersion);
                }
                status = Newstreamparser.CameraSearchWifiAp();
            }
        }
        // Here teardown runs even when Create_Camera returned 0.
        Newstreamparser.Camera_Stop();
        Newstreamparser.Camera_Disconnect();
        Newstreamparser.DestroyCamera();
        return (int) status;
    }

    public int CameraSearchWifiApEx(String deviceid)
    {
        int flag = -1;
        // Connects through CameraConnect instead of the create/connect sequence. The search runs
        // only when that returns exactly 1; any other value gives -1. No stop, disconnect or
        // destroy happens in this method.
        int isConnect = CameraConnect(deviceid);
        if (isConnect == 1)
        {
            flag = Newstreamparser.CameraSearchWifiAp();
        }
        return flag;
    }

    public  int CameraSetPassword(String deviceid, String UserName , String in_pOldPwd, String in_pNewPwd)
    {
        long status = -1;
        status = Newstreamparser.Create_Camera(deviceid);
        if (status != 0) {
            LogOut.e("CreateCamera", "CreateCamera success....");
            status = Newstreamparser.Camera_Connect();
            if (status > 0) {
                if (deviceGetVersionCallBack != null) {
                    deviceGetVersionCallBack.onVersion(Newstreamparser.PCameraVersion);
                }
                // UserName and both passwords are forwarded as given. As with the other device-id
                // setters, the caller gets 0, the connect result or the password-change result.
                status = Newstreamparser.CameraSetDevPassword(UserName,in_pOldPwd,in_pNewPwd);
            }
        }
        Newstreamparser.Camera_Stop();
        Newstreamparser.Camera_Disconnect();
        Newstreamparser.DestroyCamera();
        return (int) status;
    }

    /**
     * 根据umid修改设备密码
     * @param umid
     * @param UserName
     * @param in_pOldPwd
     * @param in_pNewPwd
     * @return
     */
    public  int CameraSetPasswordByUmid(String umid, String UserName , String in_pOldPwd, String in_pNewPwd){
        long status = -1;
        // Opens the session by umid through the cloud path on channel 0 and stream 1, and logs in
        // with in_pOldPwd. The current password is therefore also this session's login password.
        status = Newstreamparser.RTS_CreateCameraOfCloud(vendorIdOf(umid),umid,UserName,in_pOldPwd,0,1);
        if (status != 0) {
            LogOut.e("CreateCamera", "CreateCamera success....");
            status = Newstreamparser.Camera_Connect();
            if (status > 0) {
                if (deviceGetVersionCallBack != null) {
                    deviceGetVersionCallBack.onVersion(Newstreamparser.PCameraVersion);
                }
                LogOut.e("CreateCamera", "Camera_Connect success....");
                status = Newstreamparser.CameraSetDevPassword(UserName,in_pOldPwd,in_pNewPwd);
            }
        }
        Newstreamparser.Camera_Stop();
        Newstreamparser.Camera_Disconnect();
        // A camera opened through RTS_CreateCameraOfCloud is released with RTS_DestroyCamera
        // rather than DestroyCamera, to match the create call.
        Newstreamparser.RTS_DestroyCamera();
        return (int) status;
    }

    public int CameraSetDevTime(String deviceid ,TDateTime tDateTime){
        long status = Newstreamparser.Create_Camera(deviceid);
        if (status != 0) {
            LogOut.f("CameraSetDevTime CreateCamera success....");
            status = Newstreamparser.Camera_Connect();
            if (status > 0) {
                // 回调设备版本号
                if (deviceGetVersionCallBack != null) {
                    deviceGetVersionCallBack.onVersion(Newstreamparser.PCameraVersion);
                }
                status = Newstreamparser.CameraSetDevTime(tDateTime);
                // status > 0 is read as success only for logging. The value is returned whatever
                // it is, cast to int.
                if (status>0) {
                    LogOut.d("CameraSetDevTime","设置设备时间成功");
                }else{
                    LogOut.e("CameraSetDevTime","设置设备时间失败");
                }
            }else {
                LogOut.f("CameraSetDevTime Camera_Connect fail....");
            }
        }else{
            LogOut.f("CameraSetDevTime CreateCamera fail....");
        }
        Newstreamparser.Camera_Stop();
        Newstreamparser.Camera_Disconnect();
        Newstreamparser.DestroyCamera();
        return (int)status;
    }

    public TDateTime CameraGetDevTime(String deviceid) {
        long status;
        // Stays null unless create, connect and the time read all succeed.
        TDateTime DateTimeobj = null;
        status = Newstreamparser.Create_Camera(deviceid);
        if (status != 0) {
            LogOut.d("CameraGetDevTime","CameraGetDevTime CreateCamera success....");
            status = Newstreamparser.Camera_Connect();
            if (status > 0) {
                // 回调设备版本号
                if (deviceGetVersionCallBack != null) {
                    deviceGetVersionCallBack.onVersion(Newstreamparser.PCameraVersion);
                }
                DateTimeobj = Newstreamparser.CameraGetDevTime();
                if (DateTimeobj!=null){
                    LogOut.d("CameraGetDevTime","获取设备时间成功："+DateTimeobj.toString());
                }else{
                    LogOut.e("CameraGetDevTime","获取设备时间失败");
                }
            }else{
                LogOut.e("CameraGetDevTime","CameraGetDevTime Camera_Connect fail...."+String.valueOf(status));
            }
        }else{
            LogOut.e("CameraGetDevTime","CameraGetDevTime CreateCamera fail....");
        }
        // Disconnect and destroy run on every path. Camera_Stop is not called in this getter.
        Newstreamparser.Camera_Disconnect();
        Newstreamparser.DestroyCamera();
        return DateTimeobj;
    }

    /**
     * 根据umid获取wifi设置信息
     *
     * @param sDevUmid
     * @param sDevUserName
     * @param sDevPwd
     * @return
     */
    public TDevWifiInfor CameraGetWIFIConfig(String sDevUmid ,String sDevUserName ,String sDevPwd){

        // Channel 0 and stream 1 are the fixed values that every umid-based call in this class
        // uses.
        int iChNo = 0; // 通道号
        int iStreamNo = 1; // 码流号
        // Unlike CameraSetPasswordByUmid, creation goes through
        // PlayerClient_RTS_CreateCameraOfCloud. A result of 0 counts as failure.
        long status = PlayerClient_RTS_CreateCameraOfCloud(vendorIdOf(sDevUmid), sDevUmid, sDevUserName, sDevPwd, iChNo, iStreamNo);
        if (status != 0) {
            LogOut.f("CameraGetWIFIConfig CreateCamera success....");
            status = Newstreamparser.Camera_Connect();
            if (status > 0) {
                if (deviceGetVersionCallBack != null) {
                    deviceGetVersionCallBack.onVersion(Newstreamparser.PCameraVersion);
                }
                // 获取wifi配置
                TDevWifiInfor devWifiInfor = Newstreamparser.CameraGetWIFIConfig();
                // On success the session is fully torn down before the config is returned. After a
                // failed connect or a failed create, only RTS_DestroyCamera runs below, and null
                // is returned.
                Newstreamparser.Camera_Stop();
                Newstreamparser.Camera_Disconnect();
                Newstreamparser.RTS_DestroyCamera();
                return devWifiInfor;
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
     * 根据umid获取设备的ip地址
     *
     * @param sDevUmid
     * @param sDevUserName
     * @param sDevPwd
     * @return
     */
    public TDevIpInfo CameraGetIpConfig(String sDevUmid ,String sDevUserName ,String sDevPwd){

        TDevIpInfo devIpInfo = null;
        int iChNo = 0; // 通道号
        int iStreamNo = 1; // 码流号
        long status = PlayerClient_RTS_CreateCameraOfCloud(vendorIdOf(sDevUmid), sDevUmid, sDevUserName, sDevPwd, iChNo, iStreamNo);
        if (status != 0) {
            LogOut.f("CameraGetWIFIConfig CreateCamera success....");
            status = Newstreamparser.Camera_Connect();
            if (status > 0) {
                if (deviceGetVersionCallBack != null) {
                    deviceGetVersionCallBack.onVersion(Newstreamparser.PCameraVersion);
                }
                // 获取设备的ip地址
                devIpInfo = Newstreamparser.CameraGetIpConfig();
                Newstreamparser.Camera_Stop();
                Newstreamparser.Camera_Disconnect();
                Newstreamparser.RTS_DestroyCamera();
                if (devIpInfo!=null){
                    LogOut.d("CameraGetIpConfig","获取ip地址成功："+devIpInfo.toString());
                }else{
                    LogOut.e("CameraGetIpConfig","获取ip地址失败");
                }
            } else {
                LogOut.f("CameraGetWIFIConfig Camera_Connect fail....");
                Newstreamparser.RTS_DestroyCamera();
            }
        } else {
            LogOut.f("CameraGetWIFIConfig CreateCamera fail....");
        }
        return devIpInfo;
    }

    /**
     * 根据umid获取设备时间
     *
     * @param sDevUmid
     * @param sDevUserName
     * @param sDevPwd
     * @return
     */
    public TDateTime CameraGetDevTime(String sDevUmid ,String sDevUserName ,String sDevPwd){
        TDateTime DateTimeobj = null;
        int iChNo = 0; // 通道号
        int iStreamNo = 1; // 码流号
        long status = PlayerClient_RTS_CreateCameraOfCloud(vendorIdOf(sDevUmid), sDevUmid, sDevUserName, sDevPwd, iChNo, iStreamNo);
        if (status!= 0) {
            LogOut.f("CameraGetDevTime CreateCamera success....");
            status = Newstreamparser.Camera_Connect();
            if (status > 0) {
                if (deviceGetVersionCallBack != null) {
                    deviceGetVersionCallBack.onVersion(Newstreamparser.PCameraVersion);
                }
                // 获取设备时间
                DateTimeobj = Newstreamparser.CameraGetDevTime();
                Newstreamparser.Camera_Stop();
                Newstreamparser.Camera_Disconnect();
                Newstreamparser.RTS_DestroyCamera();
                if (DateTimeobj!=null){
                    LogOut.d("CameraGetDevTime","获取ip地址成功："+DateTimeobj.toString());
                }else{
                    LogOut.e("CameraGetDevTime","获取ip地址失败");
                }
            } else {
                LogOut.f("CameraGetDevTime Camera_Connect fail....");
                Newstreamparser.RTS_DestroyCamera();
            }
        } else {
            LogOut.f("CameraGetDevTime CreateCamera fail....");
        }
        return DateTimeobj;
    }

    /**
     * 根据umid设置设备时间
     *
     * @param sDevUmid
     * @param sDevUserName
     * @param sDevPwd
     * @param tDateTime
     * @return
     */
    public long CameraSetDevTime(String sDevUmid ,String sDevUserName ,String sDevPwd,TDateTime tDateTime){
        // flag stays 0 when create or connect fails. So this overload reports any session failure
        // as 0, while the device-id overload can instead return a non-positive connect status.
        long flag = 0;
        int iChNo = 0; // 通道号
        int iStreamNo = 1; // 码流号
        long status = PlayerClient_RTS_CreateCameraOfCloud(vendorIdOf(sDevUmid), sDevUmid, sDevUserName, sDevPwd, iChNo, iStreamNo);
        if (status!= 0) {
            LogOut.f("CameraSetDevTime CreateCamera success....");
            status = Newstreamparser.Camera_Connect();
            if (status > 0) {
                if (deviceGetVersionCallBack != null) {
                    deviceGetVersionCallBack.onVersion(Newstreamparser.PCameraVersion);
                }
                // 设置设备时间
                flag = Newstreamparser.CameraSetDevTime(tDateTime);
                Newstreamparser.Camera_Stop();
                Newstreamparser.Camera_Disconnect();
                Newstreamparser.RTS_DestroyCamera();
                if (flag>0){
                    LogOut.d("CameraSetDevTime","设置设备时间成功");
                }else{
                    LogOut.e("CameraSetDevTime","设置设备时间失败");
                }
            } else {
                LogOut.f("CameraSetDevTime Camera_Connect fail....");
                Newstreamparser.RTS_DestroyCamera();
            }
        } else {
            LogOut.f("CameraSetDevTime CreateCamera fail....");
        }
        return flag;
    }

    /**
     * 根据umid获取设备存储信息
     *
     * @param sDevUmid
     * @param sDevUserName
     * @param sDevPwd
     * @return
     */
    public TDevStorageInfo CameraGetDevStorage(String sDevUmid ,String sDevUserName ,String sDevPwd){
        TDevStorageInfo devStorageInfo = null;
        int iChNo = 0; // 通道号
        int iStreamNo = 1; // 码流号
        long status = PlayerClient_RTS_CreateCameraOfCloud(vendorIdOf(sDevUmid), sDevUmid, sDevUserName, sDevPwd, iChNo, iStreamNo);
        if (status!= 0) {
            LogOut.f("CameraGetDevStorage CreateCamera success....");
            status = Newstreamparser.Camera_Connect();
            if (status > 0) {
                if (deviceGetVersionCallBack != null) {
                    deviceGetVersionCallBack.onVersion(Newstreamparser.PCameraVersion);
                }
                // Same session shape as CameraGetIpConfig. A null result means create, connect or
                // the storage read failed.
                devStorageInfo = Newstreamparser.CameraGetDevStorage();
                Newstreamparser.Camera_Stop();
                Newstreamparser.Camera_Disconnect();
                Newstreamparser.RTS_DestroyCamera();
                if (devStorageInfo!=null){
                    LogOut.d("CameraGetDevStorage","CameraGetDevStorage:"+devStorageInfo.toString());
                }else{
                    LogOut.e("CameraGetDevStorage","获取ip地址失败");
                }
            } else {
                LogOut.f("CameraGetDevStorage Camera_Connect fail....");
                Newstreamparser.RTS_DestroyCamera();
            }
        } else {
            LogOut.f("CameraGetDevStorage CreateCamera fail....");
        }
        return devStorageInfo;
    }

}
