package com.Player.Core;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import com.Player.Core.CoustomFun.Entity.DevLastVersion;
import com.Player.Core.CoustomFun.Entity.DevOpCodeDef;
import com.Player.Core.CoustomFun.Entity.DevRemoteRecord;
import com.Player.Core.CoustomFun.Entity.DevResponse;
import com.Player.Core.CoustomFun.Entity.DevSetUpdateResult;
import com.Player.Core.CoustomFun.Entity.DevUpdateInfo;
import com.Player.Core.CoustomFun.Request.CheckUpdateRequest;
import com.Player.Core.CoustomFun.Request.GetUpdateProcessRequest;
import com.Player.Core.CoustomFun.Request.SetDeviceRecoveryRequest;
import com.Player.Core.CoustomFun.Request.SetDeviceUpdateRequest;
import com.Player.Core.CoustomFun.Request.SetRemoteRecordRequest;
import com.Player.Core.CoustomFun.Request.SetRemoteSnapRequest;
import com.Player.Core.CoustomFun.Response.CheckUpdateResponse;
import com.Player.Core.CoustomFun.Response.ComResponse;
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
import com.Player.Source.DeviceGetVersionCallBack;
import com.Player.Source.FaceContrastRecordRequest;
import com.Player.Source.FaceContrastRecordResponse;
import com.Player.Source.OnThumbDataListener;
import com.Player.Source.TAlarmMotionDetect;
import com.alibaba.fastjson.JSON;
import com.stream.UmProtocol;
import java.io.File;
import java.util.ArrayList;

public class PlayerClient {
	public UmProtocol Newstreamparser = null;
	/**
	 * When set, CameraGetFaceContrastRecords returns the error code in an object instead of null.
	 */
	public boolean needRequestResult;
	/**
	 * Only CameraSetFaceDetectAlarm calls this, after a successful connect.
	 */
	public DeviceGetVersionCallBack deviceGetVersionCallBack;

	/**
	 * All the custom-function requests follow one pattern: build the JSON request, send it as
	 * bytes in the platform default charset, and parse the reply. A bad return code or a parse
	 * error sets Result to RESPONSE_FAIL on a fresh response.
	 */
	public ComResponse setDeviceRecovery(String conn_parm)
	{
		SetDeviceRecoveryRequest mCFSetDeviceRecoveryRequest = new SetDeviceRecoveryRequest();
		mCFSetDeviceRecoveryRequest.Operation = DevOpCodeDef.DEVICE_MANAGEMENT;
		mCFSetDeviceRecoveryRequest.Request_Type = DevOpCodeDef.OP_CODE_SET;
		mCFSetDeviceRecoveryRequest.Value.Child = DevOpCodeDef.DEVICE_RESTART;
				
		// Sends a DEVICE_MANAGEMENT set request with child DEVICE_RESTART.
		DevResponse cfResponse = CallCustomFuncExEx(conn_parm, DevOpCodeDef.COUSTOM_FUNC_COMMAND, mCFSetDeviceRecoveryRequest.toJsonString().getBytes());

		ComResponse mCFComResponse = new ComResponse();
		
		if (cfResponse.ret == DevOpCodeDef.RESPONSE_SUCCESS) {
			try {
				String result = cfResponse.responseJson;
				mCFComResponse = JSON.parseObject(result, ComResponse.class);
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
		mCFCheckUpdate.Value = new DevLastVersion();
		// lastVersion is sent as nsv for the device to compare against.
		mCFCheckUpdate.Value.nsv = lastVersion;
		
		DevResponse cfResponse = CallCustomFuncExEx(conn_parm, DevOpCodeDef.COUSTOM_FUNC_COMMAND, mCFCheckUpdate.toJsonString().getBytes());

		CheckUpdateResponse mCFCheckUpdateResponse = new CheckUpdateResponse();
		
		if (cfResponse.ret == DevOpCodeDef.RESPONSE_SUCCESS) {
			try {
				String result = new String(cfResponse.responseJson);
				mCFCheckUpdateResponse = JSON.parseObject(result, CheckUpdateResponse.class);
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
		mCFSetDeviceUpdateRequest.Value = updateInfo;
		
		DevResponse cfResponse = CallCustomFuncExEx(conn_parm, DevOpCodeDef.COUSTOM_FUNC_COMMAND, mCFSetDeviceUpdateRequest.toJsonString().getBytes());

		SetUpdateResponse mCFSetUpdateResponse = new SetUpdateResponse();
		
		
		if (cfResponse.ret == DevOpCodeDef.RESPONSE_SUCCESS) {
			try {
				String result = cfResponse.responseJson;
				mCFSetUpdateResponse = JSON.parseObject(result, SetUpdateResponse.class);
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
		mCFGetUpdateProcessRequest.Value = new DevSetUpdateResult();
		// ugid identifies the upgrade whose progress is queried.
		mCFGetUpdateProcessRequest.Value.ugid = ugid;
		
		DevResponse cfResponse = CallCustomFuncExEx(conn_parm, DevOpCodeDef.COUSTOM_FUNC_COMMAND, mCFGetUpdateProcessRequest.toJsonString().getBytes());

		GetUpdateProcessResponse mCFGetUpdateProcessResponse = new GetUpdateProcessResponse();
		
		if (cfResponse.ret == DevOpCodeDef.RESPONSE_SUCCESS) {
			try {
				String result = cfResponse.responseJson;
				mCFGetUpdateProcessResponse = JSON.parseObject(result, GetUpdateProcessResponse.class);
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
		// state is sent as the switch value.
		mCFSetRemoteRecordRequest.Value.swtich = state;
		
		DevResponse cfResponse = CallCustomFuncExEx(conn_parm, DevOpCodeDef.COUSTOM_FUNC_COMMAND, mCFSetRemoteRecordRequest.toJsonString().getBytes());

		SetRemoteRecordResponse mCFSetRemoteRecordResponse = new SetRemoteRecordResponse();
		
		
		if (cfResponse.ret == DevOpCodeDef.RESPONSE_SUCCESS) {
			try {
				String result = cfResponse.responseJson;
				mCFSetRemoteRecordResponse = JSON.parseObject(result, SetRemoteRecordResponse.class);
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
		
		SetRemoteSnapRequest mCFSetRemoteSnapRequest = new SetRemoteSnapRequest();
		mCFSetRemoteSnapRequest.Operation = DevOpCodeDef.REMOTE_SNAP;
		mCFSetRemoteSnapRequest.Request_Type = DevOpCodeDef.OP_CODE_SET;
		
		DevResponse cfResponse = CallCustomFuncExEx(conn_parm, DevOpCodeDef.COUSTOM_FUNC_COMMAND, mCFSetRemoteSnapRequest.toJsonString().getBytes());

		ComResponse mCFComResponse = new ComResponse();
		
		
		if (cfResponse.ret == DevOpCodeDef.RESPONSE_SUCCESS) {
			try {
				String result = cfResponse.responseJson;
				// The reply is parsed as SetRemoteRecordResponse and returned through its
				// ComResponse type.
				mCFComResponse = JSON.parseObject(result, SetRemoteRecordResponse.class);
			} catch (Exception e) {
				mCFComResponse.Result = DevOpCodeDef.RESPONSE_FAIL;
			}
		} else {
			mCFComResponse.Result = DevOpCodeDef.RESPONSE_FAIL;
		}
		return mCFComResponse;
	}

	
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
	
		// Both checks above always run, so when both fail the result is -2. The version chosen
		// here decides the call: up to 532 uses the first variant, above 532 uses the "2" variant,
		// and -1 means the version is still unknown.
		if(ret==0 && 0==CameraGetDevInfo(conn_parm)){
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
	
	
	
	public int deleteUserImg(String conn_parm ,DelImgStruct delImgStruct){
		if(TextUtils.isEmpty(conn_parm)){
			LogUtil.LOGD("conn_parm emputy");
			return 0;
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
		return 0;
	}
	
	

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
					// Devices above version 532 take a channel, and this overload always asks for
					// channel 0. Devices up to 532 ignore the channel.
					return Newstreamparser.CallCustomFuncGetUserImg2(type, 0);
				}
			}else{
				return null;
			}
		}
		
		return null;
    }
 
    public ArrayList<UserImgStruct> getAllUserImg(String conn_parm,int type, int channel) {
        if (TextUtils.isEmpty(conn_parm)) {
            LogUtil.LOGD("conn_parm emputy");
            return null;
        }

        int cameraGetDevInfo = CameraGetDevInfo(conn_parm);
        if (0 == cameraGetDevInfo) {
            if (Newstreamparser.PCameraVersion != -1) {
                if (Newstreamparser.PCameraVersion <= 532) {
                    // The channel only reaches devices above version 532.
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
 
    boolean isPlayedEx() {
		int status= PlayCoreGetCameraPlayerState();
		// The accepted set includes 0, so a client with no parser (-201 mapped to 0) also counts
		// as played here. isPlayed only accepts 2.
		return status == 0 || status==1||status == 2|| status == 10 || status == 7 || status == -101
				|| status == -102||status==111;
	}
 
	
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
		// When the device call returned no data, imageData may still be null here.
		return CommenUtil.getBitmapFromByte(imageData);
	}
	
	
	
	/**
	 * 两个照片比对,返回比分
	 */
	public UserImgCompareInfo JLImageCompareInfo(long dataHandler,int length){
		// The parser is created on demand so the comparison works without any device connection.
		if (null == Newstreamparser) {
			Newstreamparser = new UmProtocol();
		}
		
		return Newstreamparser.NativeChangeCompareImg(dataHandler,length);
	}

	/**
	 * 两个照片比对,返回比分，支持瞳距
	 */
	public UserImgCompareInfo JLImageCompareInfo2(long dataHandler,int length){
		if (null == Newstreamparser) {
			Newstreamparser = new UmProtocol();
		}

		return Newstreamparser.NativeChangeCompareImg2(dataHandler,length);
	}
	
	
	public UserImgSnapImgInfo JLImageSnapInfo(long dataHandler,int length){
		if (null == Newstreamparser) {
			Newstreamparser = new UmProtocol();
		}
		return Newstreamparser.NativeChangeSnapImg(dataHandler,length);
	}


	public UserImgSnapImgInfo JLImageSnapInfo2(long dataHandler,int length){
		if (null == Newstreamparser) {
			Newstreamparser = new UmProtocol();
		}
		return Newstreamparser.NativeChangeSnapImg2(dataHandler,length);
	}
	
	
	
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
				// Marks a connected device whose version is still unknown, so that error is
				// distinct from any connect code.
				cameraGetDevInfo = -99999999;
			}
			
		}else{
			// The value is non-zero here, so it comes back unchanged unless it is -201 or -222,
			// which become 0.
			cameraGetDevInfo= PlayCoreGetCameraPlayerState(cameraGetDevInfo);
		}
		
		
		// Only when needRequestResult is set does a failure give an object carrying the code in
		// ret. Otherwise the caller gets null and no code.
		if (needRequestResult) {
			// 只返回错误码
			FaceContrastRecordResponse result = new FaceContrastRecordResponse();
			result.ret = cameraGetDevInfo;
			return result;
		}
		return null;
	}
    private static int NPC_D_MPI_MON_CAMERA_DISCAUSE_NON_MEDIA_DATA       =  6;

	
	public int PlayCoreGetCameraPlayerState() {
		return PlayCoreGetCameraPlayerState(0);
	}

	// 获取播放状态
	public int PlayCoreGetCameraPlayerState(int CameraState) {
		int ret = GetCameraPlayState(CameraState);
		
		// -201 is what GetCameraPlayState returns when there is no parser. Both codes are reported
		// as 0, so callers see them as plain state 0.
		if ((ret == -201) || (ret == -222)) {
			ret = 0;// 没有初始化的时候；还是初始化了，但是没有PCamera的时候;
		}
		return ret;
	}

	public int GetCameraPlayState(int CameraState) {
		// A non-zero argument is an error code from the caller and is passed back unchanged,
		// without asking the parser.
		if (CameraState != 0) {
			Log.e("GetCameraPlayState", "CameraErroState is " + CameraState);
			return CameraState;
		} else {
			int ret_state = 0;
			if (Newstreamparser != null) {
				ret_state = Newstreamparser.CameraGetState();
				// 3: 摄像机连接断开
				if (ret_state == 3) {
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
		int i = PlayCoreGetCameraPlayerState();
		return i ==2;
	}
	
	
	/**
	 * A connect code of 1 counts as connected. Once PCameraVersion is known (not -1) it is reused
	 * without asking the device again. A connect code of 0 is turned into -1, and any other
	 * non-zero code from the connect or the info query is returned as is.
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
	 * Queries by camera handle instead of by device ID and refreshes the cached version on
	 * success. Any failure gives -1. Newstreamparser must already exist.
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
	 * Unlike the one-argument form, this always asks the device and never updates PCameraVersion.
	 * A connect code other than 1 is returned unchanged.
	 */
	public int CameraGetDevInfo(String devID, DevInfo devInfo) {
		int ret = CameraConnect(devID);
		if (ret == 1) {
			return Newstreamparser.CameraGetDevInfo(devInfo);
		}
		return ret;
	}
	
	public int CameraSetFaceDetectAlarm(String DeviceNo,TAlarmMotionDetect joCfgObj)
	{
		long ret= -1;		
		try {
			// This local parser hides the field and lives only for this call. The field's
			// connection and cached version are not touched.
			UmProtocol Newstreamparser = new UmProtocol();
			ret = Newstreamparser.Create_Camera(DeviceNo);
			// A non-zero value from Create_Camera counts as created. DestroyCamera below runs in
			// both cases.
			if(ret!=0)
			{
				Log.e("CreateCamera", "CreateCamera success....");
				
				ret = Newstreamparser.Camera_Connect();
				if(ret > 0)
				{
					if (deviceGetVersionCallBack != null) {
						// The version passed on comes from the local parser just connected, not
						// from the field.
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
		
		// ret ends as the alarm result when connected, otherwise the connect or create value. Any
		// exception is only printed, and the last value is returned narrowed to int.
		return (int) ret;
	}

	/**
	 * 设置缩略图回调监听.
	 */
	public void setOnThumbDataListener(OnThumbDataListener onThumbDataListener) {
		// Newstreamparser must already exist here. Unlike the image methods, it is not created on
		// demand.
		Newstreamparser.setJavaThumbDataCallback(onThumbDataListener);
	}

	public void setVersionCallBack(DeviceGetVersionCallBack deviceGetVersionCallBack)
	{
		this.deviceGetVersionCallBack = deviceGetVersionCallBack;
	}
	

}
