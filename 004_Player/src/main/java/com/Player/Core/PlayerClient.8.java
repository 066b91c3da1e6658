/*
 * Turns device management and face-recognition features of a connected device into plain Java
 * calls, all sent through the shared Newstreamparser. The management calls (restart, recovery,
 * update check, update start, update progress, remote record, remote snap) each build a JSON
 * request from an operation code and a request type. They send it through CallCustomFuncExEx and
 * parse the JSON reply, setting Result to RESPONSE_FAIL when the call or the parse fails. The
 * user-image, attendance and face-contrast calls first run CameraGetDevInfo(String), which
 * connects and caches the firmware version in Newstreamparser.PCameraVersion, then pick the older
 * call or its "2" variant by comparing that version with 532. The state helpers turn the parser's
 * connection state into error codes, and the face-detect alarm is set over a separate short-lived
 * UmProtocol session.
 */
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
import com.Player.Core.CoustomFun.Request.SetDeviceRestartRequest;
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
	private String deviceNo;

	/**
	 * Shared protocol object behind almost every call; its PCameraVersion caches the firmware
	 * version, with -1 meaning not read yet. Only the JL parse methods create it when it is null;
	 * every other method reads it without a null check.
	 */
	public UmProtocol Newstreamparser = null;

	private int counter = 0;

	/**
	 * When true, CameraGetFaceContrastRecords returns a response holding the error code instead of
	 * null on failure.
	 */
	public boolean needRequestResult;

	/**
	 * Called with the firmware version each time CameraSetFaceDetectAlarm connects its own
	 * session; set through setVersionCallBack.
	 */
	public DeviceGetVersionCallBack deviceGetVersionCallBack;

	long cameraHandle =0;

	/**
	 * Sends a DEVICE_MANAGEMENT set request whose child is DEVICE_RESTART, then maps a transport
	 * failure or a parse error to a RESPONSE_FAIL result.
	 */
	public ComResponse setDeviceRestart(String conn_parm) {
		SetDeviceRestartRequest restartRequest = new SetDeviceRestartRequest();
		restartRequest.Operation = DevOpCodeDef.DEVICE_MANAGEMENT;
		restartRequest.Request_Type = DevOpCodeDef.OP_CODE_SET;
		restartRequest.Value.Child = DevOpCodeDef.DEVICE_RESTART;

		DevResponse devResponse = CallCustomFuncExEx(conn_parm,
				DevOpCodeDef.COUSTOM_FUNC_COMMAND,
				restartRequest.toJsonString().getBytes());

		ComResponse comResponse = new ComResponse();
		if (devResponse.ret == DevOpCodeDef.RESPONSE_SUCCESS) {
			try {
				// If parsing throws, the default object created above is kept, so the caller gets
				// a RESPONSE_FAIL result rather than an exception.
				comResponse = JSON.parseObject(devResponse.responseJson,
						ComResponse.class);
			} catch (Exception e) {
				comResponse.Result = DevOpCodeDef.RESPONSE_FAIL;
			}
		} else {
			comResponse.Result = DevOpCodeDef.RESPONSE_FAIL;
		}

		return comResponse;
	}

	/**
	 * Same request shape and result handling as setDeviceRestart, with the child set to
	 * DEVICE_RECOVERY.
	 */
	public ComResponse setDeviceRecovery(String conn_parm) {
		SetDeviceRecoveryRequest recovetyRequest = new SetDeviceRecoveryRequest();
		recovetyRequest.Operation = DevOpCodeDef.DEVICE_MANAGEMENT;
		recovetyRequest.Request_Type = DevOpCodeDef.OP_CODE_SET;
		recovetyRequest.Value.Child = DevOpCodeDef.DEVICE_RECOVERY;

		DevResponse devResponse = CallCustomFuncExEx(conn_parm,
				DevOpCodeDef.COUSTOM_FUNC_COMMAND,
				recovetyRequest.toJsonString().getBytes());

		ComResponse comResponse = new ComResponse();
		if (devResponse.ret == DevOpCodeDef.RESPONSE_SUCCESS) {
			try {
				comResponse = JSON.parseObject(devResponse.responseJson,
						ComResponse.class);
			} catch (Exception e) {
				comResponse.Result = DevOpCodeDef.RESPONSE_FAIL;
			}
		} else {
			comResponse.Result = DevOpCodeDef.RESPONSE_FAIL;
		}

		return comResponse;
	}

	/**
	 * Asks the device about an update under the CHECK_UPDATE get operation, sending lastVersion as
	 * the nsv field of a DevLastVersion value.
	 */
	public CheckUpdateResponse checkDeviceUpdate(String conn_parm,
			String lastVersion) {
		CheckUpdateRequest checkUpdateRequest = new CheckUpdateRequest();
		checkUpdateRequest.Operation = DevOpCodeDef.CHECK_UPDATE;
		checkUpdateRequest.Request_Type = DevOpCodeDef.OP_CODE_GET;
		checkUpdateRequest.Value = new DevLastVersion();
		checkUpdateRequest.Value.nsv = lastVersion;

		DevResponse devResponse = CallCustomFuncExEx(conn_parm,
				DevOpCodeDef.COUSTOM_FUNC_COMMAND,
				checkUpdateRequest.toJsonString().getBytes());

		CheckUpdateResponse comResponse = new CheckUpdateResponse();
		if (devResponse.ret == DevOpCodeDef.RESPONSE_SUCCESS) {
			try {
				comResponse = JSON.parseObject(
						new String(devResponse.responseJson),
						CheckUpdateResponse.class);
			} catch (Exception e) {
				comResponse.Result = DevOpCodeDef.RESPONSE_FAIL;
			}
		} else {
			comResponse.Result = DevOpCodeDef.RESPONSE_FAIL;
		}

		return comResponse;
	}

	/**
	 * Sends updateInfo unchanged as the request value under REQUEST_UPDATE; failure handling
	 * matches the other management calls.
	 */
	public SetUpdateResponse setDeviceUpdate(String conn_parm,
			DevUpdateInfo updateInfo) {
		SetDeviceUpdateRequest request = new SetDeviceUpdateRequest();
		request.Operation = DevOpCodeDef.REQUEST_UPDATE;
		request.Request_Type = DevOpCodeDef.OP_CODE_SET;
		request.Value = updateInfo;

		DevResponse devResponse = CallCustomFuncExEx(conn_parm,
				DevOpCodeDef.COUSTOM_FUNC_COMMAND, request.toJsonString()
						.getBytes());

		SetUpdateResponse comResponse = new SetUpdateResponse();
		if (devResponse.ret == DevOpCodeDef.RESPONSE_SUCCESS) {
			try {
				comResponse = JSON.parseObject(devResponse.responseJson,
						SetUpdateResponse.class);
			} catch (Exception e) {
				comResponse.Result = DevOpCodeDef.RESPONSE_FAIL;
			}
		} else {
			comResponse.Result = DevOpCodeDef.RESPONSE_FAIL;
		}

		return comResponse;
	}

	/**
	 * Queries progress under GET_UPDATE_PROGRESS for the given ugid, wrapped in a
	 * DevSetUpdateResult value.
	 */
	public GetUpdateProcessResponse getDeviceUpdateProcess(String conn_parm,
			int ugid) {
		GetUpdateProcessRequest getUpdateProcessRequest = new GetUpdateProcessRequest();
		getUpdateProcessRequest.Operation = DevOpCodeDef.GET_UPDATE_PROGRESS;
		getUpdateProcessRequest.Request_Type = DevOpCodeDef.OP_CODE_GET;
		getUpdateProcessRequest.Value = new DevSetUpdateResult();
		getUpdateProcessRequest.Value.ugid = ugid;

		DevResponse devResponse = CallCustomFuncExEx(
				conn_parm,
				DevOpCodeDef.COUSTOM_FUNC_COMMAND,
				getUpdateProcessRequest.toJsonString().getBytes());

		GetUpdateProcessResponse comResponse = new GetUpdateProcessResponse();
		if (devResponse.ret == DevOpCodeDef.RESPONSE_SUCCESS) {
			try {
				comResponse = JSON.parseObject(devResponse.responseJson,
						GetUpdateProcessResponse.class);
			} catch (Exception e) {
				comResponse.Result = DevOpCodeDef.RESPONSE_FAIL;
			}
		} else {
			comResponse.Result = DevOpCodeDef.RESPONSE_FAIL;
		}

		return comResponse;
	}

	/**
	 * Sets the remote-record switch; state is passed through unchanged as the swtich field, with
	 * no range check here.
	 */
	public SetRemoteRecordResponse setDeviceRemoteRecord(String conn_parm,
			int state) {
		SetRemoteRecordRequest request = new SetRemoteRecordRequest();
		request.Operation = DevOpCodeDef.REMOTE_RECORD;
		request.Request_Type = DevOpCodeDef.OP_CODE_SET;
		request.Value = new DevRemoteRecord();
		request.Value.swtich = state;

		DevResponse devResponse = CallCustomFuncExEx(conn_parm,
				DevOpCodeDef.COUSTOM_FUNC_COMMAND,
				request.toJsonString().getBytes());

		SetRemoteRecordResponse comResponse = new SetRemoteRecordResponse();
		if (devResponse.ret == DevOpCodeDef.RESPONSE_SUCCESS) {
			try {
				comResponse = JSON.parseObject(devResponse.responseJson,
						SetRemoteRecordResponse.class);
			} catch (Exception e) {
				comResponse.Result = DevOpCodeDef.RESPONSE_FAIL;
			}
		} else {
			comResponse.Result = DevOpCodeDef.RESPONSE_FAIL;
		}

		return comResponse;
	}

	/**
	 * Triggers a remote snapshot; the request carries only the operation and the request type,
	 * with no value.
	 */
	public ComResponse setDeviceRemoteSnap(String conn_parm) {
		SetRemoteSnapRequest request = new SetRemoteSnapRequest();
		request.Operation = DevOpCodeDef.REMOTE_SNAP;
		request.Request_Type = DevOpCodeDef.OP_CODE_SET;

		DevResponse devResponse = CallCustomFuncExEx(conn_parm,
				DevOpCodeDef.COUSTOM_FUNC_COMMAND,
				request.toJsonString().getBytes());

		ComResponse comResponse = new ComResponse();
		if (devResponse.ret == DevOpCodeDef.RESPONSE_SUCCESS) {
			try {
				comResponse = JSON.parseObject(devResponse.responseJson,
						SetRemoteRecordResponse.class);
			} catch (Exception e) {
				comResponse.Result = DevOpCodeDef.RESPONSE_FAIL;
			}
		} else {
			comResponse.Result = DevOpCodeDef.RESPONSE_FAIL;
		}

		return comResponse;
	}

	/**
	 * 添加三方照到用户库中
	 *
	 * @param conn_parm
	 * @param addImgStruct
	 * @param url
	 *            三方照绝对路径
	 * @return 0–OK； -1-- param error -2--file not exist
	 */
	public int addUserImg(String conn_parm, AddImgStruct addImgStruct,
			String url) {

		// Both checks run before any connection attempt, and the file check overwrites the earlier
		// code. So an empty conn_parm together with a missing file returns -2, not -1.
		int iRet = 0;
		if (TextUtils.isEmpty(conn_parm)) {
			LogUtil.LOGD("conn_parm emputy");
			iRet = -1;
		}

		File file = new File(url);
		if (!file.exists()) {

			LogUtil.LOGD("file not exsit");

			iRet = -2;
		}

		// The device is connected and its version looked up only when both checks passed; a
		// non-zero result from CameraGetDevInfo is returned as it is.
		if (iRet == 0 && (iRet = CameraGetDevInfo(conn_parm)) == 0) {
			if (Newstreamparser.PCameraVersion != -1) {
				// 532 及以下版本使用旧接口
				if (Newstreamparser.PCameraVersion <= 532) {
					iRet = Newstreamparser.CallCustomFuncAddUserImg(
							addImgStruct, url);
				} else {
					iRet = Newstreamparser.CallCustomFuncAddUserImg2(
							addImgStruct, url);
				}
			} else {
				// Returns -1 when the cached version is still -1 after a successful lookup.
				iRet = -1;
			}
		}
		return iRet;

	}

	/**
	 * 删除某个用户
	 *
	 * @param conn_parm
	 * @param deleteImgStruct
	 * @return 0–OK -1 --版本号未知
	 */
	public int deleteUserImg(String conn_parm, DelImgStruct deleteImgStruct) {

		// Unlike addUserImg, an empty conn_parm returns -1 at once without trying to connect.
		int iRet = 0;
		if (TextUtils.isEmpty(conn_parm)) {
			LogUtil.LOGD("conn_parm emputy");
			iRet = -1;
		} else if ((iRet = CameraGetDevInfo(conn_parm)) == 0) {
			if (Newstreamparser.PCameraVersion != -1) {
				// Example: firmware 532 goes to CallCustomFuncDelUserImg, and 533 goes to
				// CallCustomFuncDelUserImg2.
				iRet = ((Newstreamparser.PCameraVersion <= 532) ? Newstreamparser
						.CallCustomFuncDelUserImg(deleteImgStruct) : Newstreamparser
						.CallCustomFuncDelUserImg2(deleteImgStruct));
			} else {
				iRet = -1;
			}
		}

		return iRet;

	}

	/**
	 * 获取用户图片列表
	 *
	 * @param conn_parm
	 *            设备号
	 * @param type
	 * @return
	 */
	public ArrayList<UserImgStruct> getAllUserImg(String conn_parm, int type) {
		// Returns null for an empty parameter, a failed connection and an unknown version alike,
		// so the caller cannot tell these cases apart.
		int iRet = 0;
		if (TextUtils.isEmpty(conn_parm)) {
			LogUtil.LOGD("conn_parm emputy");
			return null;
		}
		iRet = CameraGetDevInfo(conn_parm);
		if (iRet == 0) {
			if (Newstreamparser.PCameraVersion != -1) {

				// On firmware above 532 this overload always asks for channel 0; use the
				// three-argument overload to choose a channel.
				return ((Newstreamparser.PCameraVersion <= 532) ? Newstreamparser
						.CallCustomFuncGetUserImg(type) : Newstreamparser
						.CallCustomFuncGetUserImg2(type, 0));
			} else {
				return null;

			}
		}
		return null;

	}

	/**
	 * 获取指定通道的用户图片列表
	 *
	 * @param conn_parm
	 * @param type
	 * @param channel
	 * @return
	 */
	public ArrayList<UserImgStruct> getAllUserImg(String conn_parm, int type,
                                                  int channel) {
		int iRet = 0;
		if (TextUtils.isEmpty(conn_parm)) {
			LogUtil.LOGD("conn_parm emputy");
			return null;
		}
		iRet = CameraGetDevInfo(conn_parm);
		if (iRet == 0) {
			if (Newstreamparser.PCameraVersion != -1) {

				// At or below version 532 the channel argument is dropped, because the older call
				// takes only the type.
				return ((Newstreamparser.PCameraVersion <= 532) ?

				Newstreamparser
						.CallCustomFuncGetUserImg(type) : Newstreamparser
						.CallCustomFuncGetUserImg2(type, channel));
			} else {
				return null;

			}
		}
		return null;

	}

	/**
	 * Treats the listed states as ready. Because PlayCoreGetCameraPlayerState turns -201 into 0, a
	 * client whose Newstreamparser is still null also counts as ready.
	 */
	boolean isCameraReady() {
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

	/**
	 * 获取指定用户图片
	 *
	 * @param conn_parm
	 * @param userImgStruct
	 * @return
	 */
	public Bitmap getUserImgByIndex(String conn_parm, UserImgStruct userImgStruct) {
		// Fetches the raw image bytes for one entry with the version-matched call and turns them
		// into a Bitmap through CommenUtil.getBitmapFromByte. Returns null on an empty parameter,
		// a failed connection or an unknown version.
		int iRet = 0;
		if (TextUtils.isEmpty(conn_parm)) {
			LogUtil.LOGD("conn_parm emputy");
			return null;
		}
		iRet = CameraGetDevInfo(conn_parm);
		if (iRet == 0) {
			if (Newstreamparser.PCameraVersion != -1) {
				return CommenUtil
						.getBitmapFromByte(((Newstreamparser.PCameraVersion <= 532) ? Newstreamparser
								.CallCustomFuncGetUserImg(userImgStruct)
								: Newstreamparser
										.CallCustomFuncGetUserImg2(userImgStruct)));
			} else {
				return null;

			}
		}
		return null;

	}


	/**
	 * 解析比中信息
	 * @param pFaceCompareInfo	人脸比对信息指针
	 * @param nSize	人脸比对信息大小
	 * @return	返回人脸比对信息
	 */
	public UserImgCompareInfo JLImageCompareInfo(long pFaceCompareInfo,int nSize){
		// Does not connect and does not look at PCameraVersion; it creates a bare UmProtocol if
		// needed and hands the native pointer and size straight to it.
		if(Newstreamparser == null){
			Newstreamparser = new UmProtocol();
		}
		return Newstreamparser.NativeChangeCompareImg(pFaceCompareInfo,nSize );
	}

	/***
	 * 解析比中信息
	 * @param pFaceCompareInfo	人脸比对信息指针
	 * @param nSize	人脸比对信息大小
	 * @return	返回人脸比对信息
	 */
	public UserImgCompareInfo JLImageCompareInfo2(long pFaceCompareInfo,int nSize){
		// Same lazy creation as JLImageCompareInfo; the caller, not the firmware version, decides
		// whether the "2" parser is used.
		if(Newstreamparser == null){
			Newstreamparser = new UmProtocol();
		}
		return Newstreamparser.NativeChangeCompareImg2(pFaceCompareInfo,nSize);
	}


	/**
	 * 解析现场图片
	 * @param pFaceImageInfo	现场图信息指针
	 * @param nSize	现场图信息大小
	 * @return	返回现场图信息
	 */
	public UserImgSnapImgInfo JLImageSnapInfo(long pFaceImageInfo, int nSize){
		if(Newstreamparser == null){
			Newstreamparser = new UmProtocol();
		}
		return Newstreamparser.NativeChangeSnapImg(pFaceImageInfo,nSize);
	}

	/**
	 * 解析现场图片
	 * @param pFaceImageInfo	现场图信息指针
	 * @param nSize	现场图信息大小
	 * @return	返回现场图信息
	 */
	public UserImgSnapImgInfo JLImageSnapInfo2(long pFaceImageInfo, int nSize){
		if(Newstreamparser == null){
			Newstreamparser = new UmProtocol();
		}
		return Newstreamparser.NativeChangeSnapImg2(pFaceImageInfo,nSize);
	}

	/**
	 * 获取摄像机上班时间
	 * 
	 * @param deviceId
	 * @param attendTimeWeek
	 * @return
	 */
	public int CameraGetAttendTime(String deviceId,
			AttendTimeWeek attendTimeWeek) {
		// Returns the native result when the device is connected and the version is known, -1 when
		// the version is unknown, and otherwise the non-zero error from CameraGetDevInfo.
		int iRet = CameraGetDevInfo(deviceId);
		if (iRet == 0) {
			if (Newstreamparser.PCameraVersion != -1) {
				return ((Newstreamparser.PCameraVersion <= 532) ? Newstreamparser
						.CameraGetAttendTime(attendTimeWeek) : Newstreamparser
						.CameraGetAttendTime2(attendTimeWeek));
			} else {
				return -1;

			}
		}
		if (iRet != 0) {
			return iRet;
		}
		return -1;

	}

	/**
	 * 设置摄像机上班时间
	 * 
	 * @param deviceId
	 * @param attendTimeWeek
	 * @return
	 */

	public int CameraSetAttendTime(String deviceId,
			AttendTimeWeek attendTimeWeek) {
		// Same version dispatch and return codes as CameraGetAttendTime, but writes attendTimeWeek
		// to the device.
		int iRet = CameraGetDevInfo(deviceId);
		if (iRet == 0) {
			if (Newstreamparser.PCameraVersion != -1) {
				return ((Newstreamparser.PCameraVersion <= 532) ? Newstreamparser
						.CameraSetAttendTime(attendTimeWeek) : Newstreamparser
						.CameraSetAttendTime2(attendTimeWeek));
			} else {
				return -1;

			}
		}
		if (iRet != 0) {
			return iRet;
		}
		return -1;

	}

	/**
	 * 获取考勤记录
	 * 
	 * @param attendRecordRequest
	 * 
	 * @return
	 */
	public AttendRecordResponse CameraGetAttendRecords(String deviceId,
			AttendRecordRequest attendRecordRequest) {
		// Returns null on any failure; the error code from CameraGetDevInfo is not passed on.
		int iRet = CameraGetDevInfo(deviceId);
		if (iRet == 0) {
			if (Newstreamparser.PCameraVersion != -1) {
				return ((Newstreamparser.PCameraVersion <= 532) ? Newstreamparser
						.CameraGetAttendRecords(attendRecordRequest)
						: Newstreamparser
								.CameraGetAttendRecords2(attendRecordRequest));
			} else {
				return null;

			}
		}
		return null;

	}


	/**
	 * 请求人脸比对记录
	 * @param deviceId
	 * @param faceContrastRecordRequest
	 * @return
	 */
	public FaceContrastRecordResponse CameraGetFaceContrastRecords(String deviceId,FaceContrastRecordRequest faceContrastRecordRequest){
		// On failure the code is kept. An unknown version gives -99999999, and a connection error
		// goes through PlayCoreGetCameraPlayerState, which returns it unchanged except that -201
		// and -222 become 0.
		int iRet = CameraGetDevInfo(deviceId);

		if (iRet == 0) {
			if (Newstreamparser.PCameraVersion != -1) {
				return ((Newstreamparser.PCameraVersion <= 532) ?
						Newstreamparser
								.CameraGetFaceContrastRecords(faceContrastRecordRequest) :
						Newstreamparser
								.CameraGetFaceContrastRecords2(faceContrastRecordRequest));
			} else {
				iRet = -99999999;

			}
		} else {
			iRet = PlayCoreGetCameraPlayerState(iRet);
		}

		// Only with needRequestResult set does the caller get that code, in the ret field of an
		// otherwise empty response; otherwise the result is null.
		if(needRequestResult){
			FaceContrastRecordResponse faceContrastRecordResponse = new FaceContrastRecordResponse();
			faceContrastRecordResponse.ret= iRet;
			return faceContrastRecordResponse;
		}
		return null;

	}




	private static final int DEVICE_OFFLINE_ERROR_CODE = -10; // 设备不在线

	/**
	 * Disconnect cause that GetCameraPlayState reports as DEVICE_OFFLINE_ERROR_CODE; it is static,
	 * so every client shares it.
	 */
	private static int disconnectCauseCode = 6;

	/**
	 * 获取连接状态
	 */
	public int PlayCoreGetCameraPlayerState() {
		// Passes 0 so that the live state is read from the parser.
		return PlayCoreGetCameraPlayerState(0);
	}

	/**
	 * Turns -201 (no parser) and -222 into 0, the same value the parser's state 0 gives, so
	 * callers cannot tell these cases from that state.
	 */
	public int PlayCoreGetCameraPlayerState(int CameraState) {
		int state = GetCameraPlayState(CameraState);

		if (state == -201 || state == -222) {
			state = 0;
		}
		return state;
	}

	/**
	 * A non-zero CameraState is an error that skips the parser query and is returned as it is.
	 * Otherwise the parser's state is returned, or -201 when there is no parser.
	 */
	public int GetCameraPlayState(int CameraState) {
		if (CameraState != 0) {
			Log.e("GetCameraPlayState", "CameraErroState is " + CameraState);
			return CameraState;
		}
		if (Newstreamparser != null) {

			int state = Newstreamparser.CameraGetState();

			// State 3 is narrowed by the disconnect cause: only a cause equal to
			// disconnectCauseCode becomes -10, and any other cause still returns 3.
			if (state == 3) {
				int code = Newstreamparser.CameraGetDisconnectCause();
				Log.w("CameraGetDisconnectCause", "摄像机断开" + code);
				if (code == disconnectCauseCode) {
					return DEVICE_OFFLINE_ERROR_CODE;// 设备不在线
				}
			}

			return state;
		} else {
			return -201;
		}

	}

	/**
	 * True only when the mapped state is exactly 2.
	 */
	public boolean isPlayed() {
		return PlayCoreGetCameraPlayerState() == 2;

	}

	/**
	 * 连接摄像机+自动获取版本号
	 *
	 * @param devID
	 * @return
	 */
	public int CameraGetDevInfo(String devID) {
		// Treats a CameraConnect result of 1 as connected. The version is read from the device
		// only while PCameraVersion is -1 and is then cached, so later calls skip the read.
		int iRet = CameraConnect(devID);
		if (iRet == 1) {
			if (-1 != Newstreamparser.PCameraVersion) {
				return 0;
			}

			DevInfo info = new DevInfo();

			iRet = Newstreamparser.CameraGetDevInfo(info);
			if (iRet == 0) {
				Newstreamparser.PCameraVersion = info.usDevVerNo;
				Log.d("PlayerClient", "获取版本号成功" + info.usDevVerNo);
				return iRet;
			}
		}

		// Example: a connect result of 0 falls through to -1, while a connect result of -5 or a
		// failed read code is returned unchanged.
		if (iRet != 0) {
			return iRet;
		}
		return -1;

	}

	/**
	 * 在设备连接状态下,获取一次版本号
	 *
	 * @param jlCamera
	 * @return
	 */
	public int CameraGetDevInfo(long jlCamera) {
		// Reads the version over an existing native handle without connecting and always
		// overwrites the cached PCameraVersion. Any non-zero read result becomes -1.
		DevInfo info = new DevInfo();
		int iRet = Newstreamparser.CameraGetDevInfo(info, jlCamera);
		if (iRet == 0) {
			Newstreamparser.PCameraVersion = info.usDevVerNo;
			Log.d("PlayerClient", "获取版本号成功" + info.usDevVerNo);
			return iRet;
		}

		return -1;

	}

	/**
	 * 连接设备后,获取一次版本信息
	 *
	 * @param devID
	 * @param devInfo
	 * @return
	 */
	public int CameraGetDevInfo(String devID, DevInfo devInfo) {

		// Unlike the single-argument form, fills the caller's DevInfo, leaves PCameraVersion
		// unchanged and ignores the cache. When the connect result is not 1, that result is
		// returned as it is.
		int iRet = CameraConnect(devID);
		if (iRet == 1) {

			iRet = Newstreamparser.CameraGetDevInfo(devInfo);
		}
		return iRet;
	}

	/**
	 * 使用独立的连接设置人脸检测报警
	 *
	 * @param joCfgObj
	 * @return
	 */
	public int CameraSetFaceDetectAlarm(String DeviceNo,
			TAlarmMotionDetect joCfgObj) {
		// Uses its own UmProtocol, not Newstreamparser, so the shared connection is not touched.
		// The session is created, connected, used once, disconnected and destroyed, in that order.
		long ret = -1;
		try {
			UmProtocol umClient = new UmProtocol();
			ret = umClient.Create_Camera(DeviceNo);
			// A zero handle means creation failed; ret then stays 0 and becomes the return value.
			if (ret != 0) {
				Log.e("CreateCamera", "CreateCamera success....");

				ret = umClient.Camera_Connect();
				// The version callback runs before the alarm is set, using the PCameraVersion that
				// the new session holds after connecting.
				if (ret > 0) {
					if (deviceGetVersionCallBack != null) {
						deviceGetVersionCallBack
								.onVersion(umClient.PCameraVersion);
					}

					Log.e("Camera_Connect", "Camera_Connect success....");
					ret = umClient.Camera_SetFaceDetectAlarm(joCfgObj);

					// Disconnect happens only after a successful connect, while DestroyCamera runs
					// whenever no exception was thrown.
					umClient.Camera_Disconnect();
				}
			}
			umClient.DestroyCamera();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return (int) ret;
	}

	public void setOnThumbDataListener(
			OnThumbDataListener onThumbDataListener) {
		// Registers the listener on the shared parser, which must already exist because there is
		// no null check here.
		Newstreamparser.setJavaThumbDataCallback(onThumbDataListener);
	}

	public void setVersionCallBack(
			DeviceGetVersionCallBack deviceGetVersionCallBack) {
		this.deviceGetVersionCallBack = deviceGetVersionCallBack;
	}

}
