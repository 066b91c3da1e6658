/*
 * Passes device requests either to the UmProtocol instance held in Newstreamparser or to
 * custom-function calls that exchange JSON with a device. The Camera* methods first connect by
 * device id. They forward to Newstreamparser only when the connect result is 1, and otherwise
 * return an error code. The snapshot method instead builds its own short-lived UmProtocol and
 * tears it down before returning. The get/set configuration methods share one flow: fill a request
 * with an operation code and a GET or SET type, serialize it to JSON bytes, send it through
 * CallCustomFuncExEx, and parse the reply with fastjson into an object whose Result field reports
 * failure.
 */
package com.Player.Core;
import android.util.Log;

import com.Player.Core.CoustomFun.Entity.DevChlidChannel;
import com.Player.Core.CoustomFun.Entity.DevChlidCommand;
import com.Player.Core.CoustomFun.Entity.DevCodeConfig;
import com.Player.Core.CoustomFun.Entity.DevOpCodeDef;
import com.Player.Core.CoustomFun.Entity.DevRecordPlan;
import com.Player.Core.CoustomFun.Entity.DevResponse;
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
import com.Player.Source.DeviceGetVersionCallBack;
import com.Player.Source.LogOut;
import com.Player.Source.TDevCodeSuport;
import com.Player.Source.TDevRecordPlanEx;
import com.Player.Source.TDevSnapShot;
import com.Player.Source.TDevUpgradeInfo;
import com.Player.Source.TDevVersionInfo;
import com.alibaba.fastjson.JSON;
import com.stream.UmProtocol;

// Device configuration and camera operations: reading and writing codec,
// network, Wi-Fi, recording, storage and image settings through custom
// function calls, plus upgrade, snapshot and record-plan helpers.
public class PlayerClient {
	/**
	 * Optional listener that only remoteSnapShot uses, passing the version read from its freshly
	 * connected UmProtocol; leaving it null skips that notification.
	 */
	public DeviceGetVersionCallBack deviceGetVersionCallBack;
	/**
	 * Reads codec capability into tDevSystemInfo. Any current connection is dropped before
	 * reconnecting to deviceid. Any connect result other than 1 is returned unchanged, so a result
	 * of 0 reaches the caller as 0, unlike the upgrade and record-plan methods below that turn 0
	 * into -1.
	 */
	public long CameraGetCodeSuportParam(String deviceid,TDevCodeSuport tDevSystemInfo)
	{
		CameraDisconnect();
		long errorCode=CameraConnect(deviceid);
		// 1 is the only connect result treated as connected; for example a connect result of -3 is
		// returned as -3 without touching Newstreamparser.
		if(errorCode==1)
			return Newstreamparser.CameraGetCodeSuportParam(tDevSystemInfo);
		else
		return errorCode;
	}
	/**
	 * Asks the device whether a version newer than szCurVersion exists, filling tDevUpgradeInfo;
	 * like the codec query it disconnects first and passes any connect result other than 1
	 * straight back.
	 */
	public long CameraQueryDevVersion(String deviceid,String szCurVersion, TDevUpgradeInfo tDevUpgradeInfo)
	{
		CameraDisconnect();
		long errorCode=CameraConnect(deviceid);
		if(errorCode==1)
			return Newstreamparser.CameraQueryDevVersion(szCurVersion,tDevUpgradeInfo);
		else
			return errorCode;
	}
	/**
	 * Sends the chosen version to the device to start an upgrade; unlike the two query methods
	 * above, no disconnect is issued before connecting.
	 */
	public long CameraSendUpgrade(String deviceid,TDevVersionInfo devVersionInfo)
	{
		/*连接设备*/
		long errorCode=CameraConnect(deviceid);
		// Result mapping: 1 forwards to Newstreamparser, 0 becomes -1, and any other value is
		// returned as is; for example connect returning 0 yields -1, while returning -2 yields -2.
		if(errorCode==1)
			return Newstreamparser.CameraSendUpgrade(devVersionInfo);
		else
	    if(errorCode==0)
		   return -1;
		else
		return errorCode;
	}
	/**
	 * Starts the device-side download of the package identified by dwUpgradeId, using the same
	 * connect-and-map rule as CameraSendUpgrade.
	 */
	public long CameraDownloadNewVersion(String deviceid,int dwUpgradeId)
	{
		/*连接设备*/
		long errorCode=CameraConnect(deviceid);
		if(errorCode==1)
			return Newstreamparser.CameraDownloadNewVersion(dwUpgradeId);
		else
			if(errorCode==0)
				return -1;
		else
		 return errorCode;
	}
	
	/**
    * 远程查询抓拍图片
    */
	public int remoteSnapShot(String DeviceId,TDevSnapShot mTDevSnapShot){
	    // Works on its own UmProtocol rather than on Newstreamparser, so this method does not use
	    // the connection held in that field.
	    UmProtocol umProtocol = new UmProtocol();
	    // Here Create_Camera counts as successful when it returns non-zero; a return of 0 is
	    // treated as failure and replaced by -1 in the else branch.
	    long errorCode = umProtocol.Create_Camera(DeviceId);
	    if (errorCode != 0) {
	    	LogOut.e("CreateCamera", "CreateCamera success....");
	    	errorCode = umProtocol.Camera_Connect();
		    // A positive Camera_Connect result counts as connected; only then is the version
		    // callback fired and the snapshot query issued, whose result overwrites errorCode.
		    if(errorCode>0){//连接成功
		    	if(null!=deviceGetVersionCallBack)
		        	deviceGetVersionCallBack.onVersion(umProtocol.PCameraVersion);
		    	LogOut.e("CreateCamera", "Camera_Connect success....");
		         errorCode = umProtocol.remoteSnapShot(mTDevSnapShot);
		    }else{
		    	LogOut.e("CameraConnect", "Camera_Connect failed....");//连接失败
		    }
	    }else{
	    	errorCode = -1;
	    }
	    // Disconnect and destroy are called on every path, including a failed create, so the local
	    // UmProtocol is torn down before the method returns.
	    umProtocol.Camera_Disconnect();
	    umProtocol.RTS_DestroyCamera();
	    // Returns 0 only when the final code is 0 and a snapshot object was supplied; any other
	    // combination, such as a snapshot result of 2, is reported as -1, so the detailed code
	    // does not reach the caller.
	    if(errorCode==0&&mTDevSnapShot!=null){
	    	 return (int)errorCode;
	    }else
	    {
	    	return -1;
	    }
	}
	
	/**
	 * Reads the record plan of channel channl into tDevRecordPlanEx; no disconnect is issued
	 * first, a connect result of 0 maps to -1, and other results except 1 pass through.
	 */
	public  long CameraGetRecordPlan(String deviceid,int channl,TDevRecordPlanEx tDevRecordPlanEx)
	{
		long errorCode=CameraConnect(deviceid);
		if(errorCode==1)
			return Newstreamparser.CameraGetRecordPlan(channl,tDevRecordPlanEx);
		else
			if(errorCode==0)
				return -1;
		else
		return errorCode;
	}
	/**
	 * Writes tDevRecordPlanEx to the device using the same connect result mapping as
	 * CameraGetRecordPlan.
	 */
	public long CameraSetRecordPlan(String deviceid, TDevRecordPlanEx tDevRecordPlanEx) 
	{	  	
		/*连接设备*/
		long errorCode=CameraConnect(deviceid);
		if(errorCode==1)
		    return Newstreamparser.CameraSetRecordPlan(tDevRecordPlanEx);
		else	
		if(errorCode==0)
			return -1;
		else
		return errorCode;
	}
	
	/**
	 * 初始化智能开关
	 * @param jsServerAddr 提交的服务器绑定地址
	 * @param jsServerPort 提交的服务器绑定端口
	 */
	public  synchronized int initSmartSwitch(String jsServerAddr,int jsServerPort){
		// The -1 start value is overwritten at once, so the code returned is whatever
		// Newstreamparser.initSmartSwitch yields. The method is synchronized on this instance
		// together with send and stop, so those three calls cannot interleave across threads.
		int errorCode=-1;
		errorCode=Newstreamparser.initSmartSwitch(jsServerAddr,jsServerPort);
		return errorCode;
	}
	
    /**
     * 发送智能开关命令
     */
    public synchronized String SmartSwitchSendRequest(String request, int functionId){
    	// Passes the request text and functionId through and returns the reply string unchanged;
    	// holding this client's lock keeps a send from overlapping an init or a stop.
    	return Newstreamparser.SmartSwitchSendRequest(request, functionId);
    }
    
    /**
     * 停止智能开关
     */
    public  synchronized int SmartSwitchStop(){
    	// Stop takes the same lock, so it waits for any send already running on this instance to
    	// return.
    	return Newstreamparser.SmartSwitchStop();
    }
    
    /**
     * 添加智能开关监听
     */
    public void setSwitchCallBack(SwitchCallBackDateListener mSwitchCallBackDateListener){
    	// Not synchronized, so the listener can be replaced while a smart-switch call holds the
    	// lock; it is registered on Newstreamparser rather than kept in this class.
    	Newstreamparser.setSwitchCallBack(mSwitchCallBackDateListener);
    }

    /**
     * Asks the device which custom functions it supports. conn_parm selects the connection used by
     * CallCustomFuncExEx, and the request carries only an operation code and the GET type, with no
     * Value.
     */
    public GetSupportFuncListResponse getDeviceSupportCoustomFun(String conn_parm) {
        GetSupportListRequest getSupportListRequest = new GetSupportListRequest();
        getSupportListRequest.Operation = DevOpCodeDef.GET_SUPPORT_FUNCTION_LIST;
        getSupportListRequest.Request_Type = DevOpCodeDef.OP_CODE_GET;
        // The request is sent as the bytes of its JSON text in the platform default charset, under
        // the one custom-function command code that every get/set method in this class uses.
        DevResponse devResponse = CallCustomFuncExEx(conn_parm, DevOpCodeDef.COUSTOM_FUNC_COMMAND, getSupportListRequest.toJsonString().getBytes()  );
        GetSupportFuncListResponse getSupportFuncListResponse = new GetSupportFuncListResponse();
        // Parsing happens only after a successful call; the device's own verdict then arrives in
        // the Result field of the parsed JSON.
        if( devResponse.ret == DevOpCodeDef.RESPONSE_SUCCESS ) {
            try {
                // On success the object built before the call is discarded and replaced by the
                // parsed one, so its defaults do not mix with a good reply.
                getSupportFuncListResponse = JSON.parseObject(devResponse.responseJson, GetSupportFuncListResponse.class);
            } catch (Exception ex) {
                // If parsing throws, the assignment above never took place, so the object built
                // before the call is returned with Result marked as failed. Callers must check
                // Result rather than expect an exception.
                getSupportFuncListResponse.Result = DevOpCodeDef.RESPONSE_FAIL;
            }
        } else {
            getSupportFuncListResponse.Result = DevOpCodeDef.RESPONSE_FAIL;
        }
        return getSupportFuncListResponse;
    }

    /**
     * Reads the encoding settings of one channel; chNo is wrapped in a channel object placed in
     * Value so the request names the channel to report.
     */
    public GetCodeConfigResponse  getDeviceCodeConfig(String conn_parm,int chNo) {
        GetCodeConfigRequest getCodeConfigRequest = new GetCodeConfigRequest();
        getCodeConfigRequest.Operation = DevOpCodeDef.CODE_CONFIG;
        getCodeConfigRequest.Request_Type = DevOpCodeDef.OP_CODE_GET;
        getCodeConfigRequest.Value = new DevChlidChannel();
        getCodeConfigRequest.Value.Channel = chNo;
        DevResponse devResponse = CallCustomFuncExEx(conn_parm, DevOpCodeDef.COUSTOM_FUNC_COMMAND, getCodeConfigRequest.toJsonString().getBytes()  );
        GetCodeConfigResponse getCodeConfigResponse =  new GetCodeConfigResponse();
        if( devResponse.ret == DevOpCodeDef.RESPONSE_SUCCESS ) {
            try {
                getCodeConfigResponse = JSON.parseObject(devResponse.responseJson, GetCodeConfigResponse.class);
            } catch (Exception ex) {
                getCodeConfigResponse.Result = DevOpCodeDef.RESPONSE_FAIL;
            }
        } else {
            getCodeConfigResponse.Result = DevOpCodeDef.RESPONSE_FAIL;
        }
        return getCodeConfigResponse;
    }

    /**
     * Writes codec settings by sending codeConfig as the request Value; the reply is a generic
     * ComResponse whose Result tells whether the device accepted it.
     */
    public ComResponse  setDeviceCodeConfig(String conn_parm,int chNo,DevCodeConfig codeConfig) {
        SetCodeConfigRequest setCodeConfigRequest = new SetCodeConfigRequest();
        setCodeConfigRequest.Operation = DevOpCodeDef.CODE_CONFIG;
        setCodeConfigRequest.Request_Type = DevOpCodeDef.OP_CODE_SET;
        setCodeConfigRequest.Value = codeConfig;
        DevResponse devResponse = CallCustomFuncExEx(conn_parm, DevOpCodeDef.COUSTOM_FUNC_COMMAND, setCodeConfigRequest.toJsonString().getBytes()  );
        ComResponse comRes=new ComResponse();
        if( devResponse.ret == DevOpCodeDef.RESPONSE_SUCCESS ) {
            try {
            	comRes=JSON.parseObject(devResponse.responseJson, ComResponse.class);
            }catch (Exception ex){
            	comRes.Result = DevOpCodeDef.RESPONSE_FAIL;
            }
        }else{
        	comRes.Result = DevOpCodeDef.RESPONSE_FAIL;
        }
        return comRes;
    }

    /**
     * Reads wired network settings; this request needs no channel or sub-command in Value.
     */
    public GetWiredNetResponse getDeviceWiredNetConfig(String conn_parm) {
        GetWiredNetRequest getWiredNetRequest = new GetWiredNetRequest();
        getWiredNetRequest.Operation = DevOpCodeDef.WIRED_NET_CONFIG;
        getWiredNetRequest.Request_Type = DevOpCodeDef.OP_CODE_GET;
        DevResponse devResponse = CallCustomFuncExEx(conn_parm, DevOpCodeDef.COUSTOM_FUNC_COMMAND, getWiredNetRequest.toJsonString().getBytes()  );
        GetWiredNetResponse getWiredNetResponse = new GetWiredNetResponse();
        if( devResponse.ret == DevOpCodeDef.RESPONSE_SUCCESS ) {
            try {
                getWiredNetResponse = JSON.parseObject( devResponse.responseJson, GetWiredNetResponse.class);
            } catch (Exception ex) {
                getWiredNetResponse.Result = DevOpCodeDef.RESPONSE_FAIL;
            }
        } else {
            getWiredNetResponse.Result = DevOpCodeDef.RESPONSE_FAIL;
        }
        return getWiredNetResponse;
    }
    /**
     * Sends mCFWiredNet as the new wired network configuration and reports acceptance through
     * ComResponse.Result.
     */
    public ComResponse  setDeviceWiredNetConfig(String conn_parm,DevWiredNet mCFWiredNet) {
        SetWiredNetRequest setWiredNetRequest=new SetWiredNetRequest();
        setWiredNetRequest.Operation = DevOpCodeDef.WIRED_NET_CONFIG;
        setWiredNetRequest.Request_Type = DevOpCodeDef.OP_CODE_SET;
        setWiredNetRequest.Value = mCFWiredNet;
        DevResponse devResponse = CallCustomFuncExEx(conn_parm, DevOpCodeDef.COUSTOM_FUNC_COMMAND, setWiredNetRequest.toJsonString().getBytes()  );
        ComResponse comRes=new ComResponse();
        if( devResponse.ret == DevOpCodeDef.RESPONSE_SUCCESS ) {
            try {
            	comRes = JSON.parseObject(devResponse.responseJson, ComResponse.class);
            } catch (Exception ex) {
            	comRes.Result = DevOpCodeDef.RESPONSE_FAIL;
            }
        } else {
        	comRes.Result = DevOpCodeDef.RESPONSE_FAIL;
        }
        return comRes;
    }

    /**
     * Reads the device's Wi-Fi settings with the same request, parse and fallback flow as the
     * wired network getter.
     */
    public GetWifiConfgResponse getDeviceWifiConfig(String conn_parm) {
        GetWifiConfigRequest getWifiConfigRequest = new GetWifiConfigRequest();
        getWifiConfigRequest.Operation = DevOpCodeDef.WIFI_NET_CONFIG;
        getWifiConfigRequest.Request_Type = DevOpCodeDef.OP_CODE_GET;
        DevResponse devResponse = CallCustomFuncExEx(conn_parm, DevOpCodeDef.COUSTOM_FUNC_COMMAND, getWifiConfigRequest.toJsonString().getBytes()  );
        GetWifiConfgResponse getWifiConfgResponse = new GetWifiConfgResponse();
        if( devResponse.ret == DevOpCodeDef.RESPONSE_SUCCESS ) {
            try {
                getWifiConfgResponse = JSON.parseObject( devResponse.responseJson, GetWifiConfgResponse.class);
            } catch (Exception ex) {
                getWifiConfgResponse.Result = DevOpCodeDef.RESPONSE_FAIL;
            }
        } else {
            getWifiConfgResponse.Result = DevOpCodeDef.RESPONSE_FAIL;
        }
        return getWifiConfgResponse;
    }
    /**
     * Sends mCFWifi as the Wi-Fi configuration; a failed call or an unparsable reply yields a
     * ComResponse with Result set to RESPONSE_FAIL.
     */
    public ComResponse  setDeviceWifiConfig(String conn_parm,DevWifi mCFWifi) {
    	SetWifiConfigRequest setWifiConfigRequest = new SetWifiConfigRequest();
    	setWifiConfigRequest.Operation = DevOpCodeDef.WIFI_NET_CONFIG;
    	setWifiConfigRequest.Request_Type = DevOpCodeDef.OP_CODE_SET;
    	setWifiConfigRequest.Value = mCFWifi;
        DevResponse devResponse = CallCustomFuncExEx(conn_parm, DevOpCodeDef.COUSTOM_FUNC_COMMAND, setWifiConfigRequest.toJsonString().getBytes()  );
        ComResponse comRes=new ComResponse();
        if( devResponse.ret == DevOpCodeDef.RESPONSE_SUCCESS ) {
            try {
            	comRes = JSON.parseObject(devResponse.responseJson, ComResponse.class);
            } catch (Exception ex) {
            	comRes.Result = DevOpCodeDef.RESPONSE_FAIL;
            }
        } else {
        	comRes.Result = DevOpCodeDef.RESPONSE_FAIL;
        }
        return comRes;
    }

    /**
     * Fetches general device information with a bare GET request under the DEVICE_MESSAGE
     * operation.
     */
    public GetDeviceInfoResponse getDeviceInfo(String conn_parm){
        GetDeviceInfoRequest getDeviceInfoRequest = new GetDeviceInfoRequest();
        getDeviceInfoRequest.Operation = DevOpCodeDef.DEVICE_MESSAGE;
        getDeviceInfoRequest.Request_Type = DevOpCodeDef.OP_CODE_GET;
        DevResponse devResponse = CallCustomFuncExEx(conn_parm, DevOpCodeDef.COUSTOM_FUNC_COMMAND, getDeviceInfoRequest.toJsonString().getBytes() );
        GetDeviceInfoResponse getDeviceInfoResponse = new GetDeviceInfoResponse();
        if( devResponse.ret == DevOpCodeDef.RESPONSE_SUCCESS ) {
            try {
            	String mString=devResponse.responseJson;
            	// The raw reply is logged at info level under the tag coustom before parsing, so
            	// it appears in the system log even when parsing then fails.
            	Log.i("coustom",mString);
                getDeviceInfoResponse = JSON.parseObject(mString, GetDeviceInfoResponse.class);
            } catch (Exception ex) {
                getDeviceInfoResponse.Result = DevOpCodeDef.RESPONSE_FAIL;
            }
        } else {
            getDeviceInfoResponse.Result = DevOpCodeDef.RESPONSE_FAIL;
        }
        return getDeviceInfoResponse;
    }

    /**
     * Reads the recording schedule for channel chNo, sent in Value as a channel object, as the
     * codec getter does.
     */
    public GetRecordPlanResponse getDeviceRecordPlan(String conn_parm,int chNo){
        GetRecordPlanRequest getRecordPlanRequest = new GetRecordPlanRequest();
        getRecordPlanRequest.Operation = DevOpCodeDef.RECORD_PLAN;
        getRecordPlanRequest.Request_Type = DevOpCodeDef.OP_CODE_GET;
        getRecordPlanRequest.Value = new DevChlidChannel();
        getRecordPlanRequest.Value.Channel = chNo;
        DevResponse devResponse = CallCustomFuncExEx(conn_parm, DevOpCodeDef.COUSTOM_FUNC_COMMAND, getRecordPlanRequest.toJsonString().getBytes() );
        GetRecordPlanResponse getRecordPlanResponse = new GetRecordPlanResponse();
        if( devResponse.ret == DevOpCodeDef.RESPONSE_SUCCESS ) {
            try {
                getRecordPlanResponse = JSON.parseObject( devResponse.responseJson, GetRecordPlanResponse.class);
            } catch (Exception ex) {
                getRecordPlanResponse.Result = DevOpCodeDef.RESPONSE_FAIL;
            }
        } else {
            getRecordPlanResponse.Result = DevOpCodeDef.RESPONSE_FAIL;
        }
        return getRecordPlanResponse;
    }
    /**
     * Although it shares setDeviceWifiConfig's name, this overload is chosen by its DevRecordPlan
     * argument and writes the record plan under the RECORD_PLAN operation.
     */
    public ComResponse  setDeviceWifiConfig(String conn_parm,DevRecordPlan mCFRecordPlan) {
        SetRecordPlanRequest setRecordPlanRequest = new SetRecordPlanRequest();
        setRecordPlanRequest.Operation = DevOpCodeDef.RECORD_PLAN;
        setRecordPlanRequest.Request_Type = DevOpCodeDef.OP_CODE_SET;
        setRecordPlanRequest.Value = mCFRecordPlan;
        DevResponse devResponse = CallCustomFuncExEx(conn_parm, DevOpCodeDef.COUSTOM_FUNC_COMMAND, setRecordPlanRequest.toJsonString().getBytes()  );
        ComResponse comRes = new ComResponse();
        if( devResponse.ret == DevOpCodeDef.RESPONSE_SUCCESS ) {
            try {
            	comRes = JSON.parseObject(devResponse.responseJson, ComResponse.class);
            } catch (Exception ex) {
            	comRes.Result = DevOpCodeDef.RESPONSE_FAIL;
            }
        } else {
        	comRes.Result = DevOpCodeDef.RESPONSE_FAIL;
        }
        return comRes;
    }

    /**
     * Reads storage status. STORAGE_MESSAGE is also the format call's operation, so the GET type
     * together with the STORAGE_GET_INFO sub-command in Child selects this query.
     */
    public GetStorageInfoResponse getDeviceStorageInfo(String conn_parm){
        GetStorageInfoRequest getStorageInfoRequest = new GetStorageInfoRequest();
        getStorageInfoRequest.Operation = DevOpCodeDef.STORAGE_MESSAGE;
        getStorageInfoRequest.Request_Type = DevOpCodeDef.OP_CODE_GET;
        getStorageInfoRequest.Value = new DevChlidCommand();
        getStorageInfoRequest.Value.Child = DevOpCodeDef.STORAGE_GET_INFO;
        DevResponse devResponse = CallCustomFuncExEx(conn_parm, DevOpCodeDef.COUSTOM_FUNC_COMMAND, getStorageInfoRequest.toJsonString().getBytes() );
        GetStorageInfoResponse getStorageInfoResponse = new GetStorageInfoResponse();
        if( devResponse.ret == DevOpCodeDef.RESPONSE_SUCCESS ) {
            try {
                getStorageInfoResponse = JSON.parseObject( devResponse.responseJson, GetStorageInfoResponse.class);
            } catch (Exception ex) {
                getStorageInfoResponse.Result = DevOpCodeDef.RESPONSE_FAIL;
            }
        } else {
            getStorageInfoResponse.Result = DevOpCodeDef.RESPONSE_FAIL;
        }
        return getStorageInfoResponse;
    }
    
    /**
     * Asks the device to format its storage, using the STORAGE_MESSAGE operation with the SET type
     * and the STORAGE_FORMAT sub-command.
     */
    public ComResponse  setDeviceStorageFormat(String conn_parm){
        GetStorageFormatRequest setStorageFormatRequest = new GetStorageFormatRequest();
        setStorageFormatRequest.Operation = DevOpCodeDef.STORAGE_MESSAGE;
        setStorageFormatRequest.Request_Type = DevOpCodeDef.OP_CODE_SET;
        setStorageFormatRequest.Value = new DevChlidCommand();
        setStorageFormatRequest.Value.Child = DevOpCodeDef.STORAGE_FORMAT;
        DevResponse devResponse = CallCustomFuncExEx(conn_parm, DevOpCodeDef.COUSTOM_FUNC_COMMAND, setStorageFormatRequest.toJsonString().getBytes() );
        ComResponse comRes=new ComResponse();
        if( devResponse.ret == DevOpCodeDef.RESPONSE_SUCCESS ) {
            try {
                // This reply is read from CallCustomFuncData(), turned into text with the platform
                // default charset, and not taken from devResponse.responseJson as in the other
                // methods.
                comRes = JSON.parseObject( new String(CallCustomFuncData()) , ComResponse.class);
            } catch (Exception ex) {
            	comRes.Result = DevOpCodeDef.RESPONSE_FAIL;
            }
        } else {
        	comRes.Result = DevOpCodeDef.RESPONSE_FAIL;
        }
        return comRes;
    }
    
    
    /**
     * Reads image settings for channel chNo, with the channel sent in Value as in the other
     * per-channel getters.
     */
    public GetVideoImgConfigResponse getDeviceVideoImgConfig(String conn_parm,int chNo){
        GetVideoImgConfigRequest getVideoImgConfigRequest = new GetVideoImgConfigRequest();
        getVideoImgConfigRequest.Operation = DevOpCodeDef.IMAGE_MANAGEMENT;
        getVideoImgConfigRequest.Request_Type = DevOpCodeDef.OP_CODE_GET;
        getVideoImgConfigRequest.Value = new DevChlidChannel();
        getVideoImgConfigRequest.Value.Channel = chNo;
        DevResponse devResponse = CallCustomFuncExEx(conn_parm, DevOpCodeDef.COUSTOM_FUNC_COMMAND, getVideoImgConfigRequest.toJsonString().getBytes() );
        GetVideoImgConfigResponse getVideoImgConfigResponse = new GetVideoImgConfigResponse();
        // chNo is written into the object built before the call. That object is returned only when
        // the call or the parse fails, so a failed reply still names the requested channel, while
        // a parsed reply carries the channel the device sent.
        getVideoImgConfigResponse.Value.Channel=chNo;
        if( devResponse.ret == DevOpCodeDef.RESPONSE_SUCCESS ) {
            try {
                getVideoImgConfigResponse = JSON.parseObject( devResponse.responseJson, GetVideoImgConfigResponse.class);
            } catch (Exception ex) {
                getVideoImgConfigResponse.Result = DevOpCodeDef.RESPONSE_FAIL;
            }
        } else {
            getVideoImgConfigResponse.Result = DevOpCodeDef.RESPONSE_FAIL;
        }
        return getVideoImgConfigResponse;
    }
    /**
     * Sends mCFVideoImg as the image settings under the IMAGE_MANAGEMENT operation and returns the
     * device's verdict in ComResponse.Result.
     */
    public ComResponse  setDeviceVideoImgConfig(String conn_parm,DevVideoImg mCFVideoImg) {
    	SetVideoImgConfigRequest setVideoImgConfigRequest = new SetVideoImgConfigRequest();
    	setVideoImgConfigRequest.Operation = DevOpCodeDef.IMAGE_MANAGEMENT;
    	setVideoImgConfigRequest.Request_Type = DevOpCodeDef.OP_CODE_SET;
    	setVideoImgConfigRequest.Value = mCFVideoImg;
        DevResponse devResponse = CallCustomFuncExEx(conn_parm, DevOpCodeDef.COUSTOM_FUNC_COMMAND, setVideoImgConfigRequest.toJsonString().getBytes()  );
        ComResponse comRes = new ComResponse();
        if( devResponse.ret == DevOpCodeDef.RESPONSE_SUCCESS ) {
            try {
            	comRes = JSON.parseObject(devResponse.responseJson, ComResponse.class);
            } catch (Exception ex) {
            	comRes.Result = DevOpCodeDef.RESPONSE_FAIL;
            }
        } else {
        	comRes.Result = DevOpCodeDef.RESPONSE_FAIL;
        }
        return comRes;
    }
    
    /**
     * Protocol object used by every Camera* method except remoteSnapShot, and by all smart-switch
     * calls. It starts null, so it must be assigned before a smart-switch call, or before a
     * Camera* call whose connect result is 1, or that call throws NullPointerException.
     */
    public UmProtocol Newstreamparser = null;
    
    
}
