package com.Player.Core;

import android.util.Log;
import com.Player.Core.CoustomFun.Entity.DevResponse;
import com.Player.Source.DeviceGetVersionCallBack;
import com.Player.Source.LogOut;
import com.Player.Source.TDevCodeInfo;
import com.Player.Source.TDevCodeSuport;
import com.Player.Source.TDevRecordPlanEx;
import com.Player.Source.TDevSnapShot;
import com.Player.Source.TDevSystemInfo;
import com.Player.Source.TDevUpgradeInfo;
import com.Player.Source.TDevVersionInfo;
import com.Player.Source.TDevWifiInfor;
import com.Player.Source.TEmailConfig;
import com.Player.Source.TVideoAttribute;
import com.stream.UmProtocol;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class PlayerClient {
	/**
	 * Created lazily by the per-call methods. The connect methods return -1 until it exists.
	 */
	public UmProtocol Newstreamparser = null;
	private boolean isRelease = false;

	/**
	 * Opens a session for this one call and always stops, disconnects and destroys it afterwards.
	 * Never returns null: on any failure the result carries ret -1. inputData must be non-null and
	 * is logged decoded with the platform default charset.
	 */
	public DevResponse CallCustomFuncExEx(String DeviceNo, int command, byte[] inputData) {
		Log.i("custom", new String(inputData));
		DevResponse mCFResponse = null;
		long ret = -1;
		try {
			if (Newstreamparser == null) {
				Newstreamparser = new UmProtocol();
			}
			ret = (long) Newstreamparser.Create_Camera(DeviceNo);
			if (ret != 0) {
				Log.e("CreateCamera", "CreateCamera success....");
				
				ret = Newstreamparser.Camera_Connect();
				if (ret > 0) {
					if(deviceGetVersionCallBack != null){
						deviceGetVersionCallBack.onVersion(Newstreamparser.PCameraVersion);
				    }
					Log.e("Camera_Connect", "Camera_Connect success....");
					mCFResponse = Newstreamparser.CallCustomFuncExEx(command, inputData);
					Log.i("custom_response", mCFResponse.responseJson);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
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
	 * Reuses or opens the shared session through CameraConnect and leaves it open for later calls.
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
	 * Creates the parser if needed, then connects through CameraConnect, so a playing session is
	 * reused and left open.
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
	 * Returns null when no parser exists or the call throws.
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

	/**
	 * Reports 0 when no parser has been created yet.
	 */
	public int GetLoginStatus() {
		if (Newstreamparser == null) {
			return 0;
		} else {
			return Newstreamparser.GetLoginStatus();
		}
	}

	public boolean SetClientPush(boolean bIfReciveMessage) {
		if (Newstreamparser == null) {
			return false;
		} else {
			return Newstreamparser.SetClientPush(bIfReciveMessage);
		}
	}

	/**
	 * Returns the Create_Camera result (0) if creation fails, the Camera_Connect result if
	 * connecting fails, otherwise the device call result. The camera is destroyed in every
	 * non-exception path.
	 */
	public int CameraGetEmailConfig(String DeviceNo, TEmailConfig tEmailConfig) {
		long ret = -1;
		try {
			if (Newstreamparser == null) {
				Newstreamparser = new UmProtocol();
			}
			ret = (long) Newstreamparser.Create_Camera(DeviceNo);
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
			// Runs whether or not creation or connection succeeded.
			Newstreamparser.DestroyCamera();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return (int) ret;

	}

	public int CameraSetEmailConfig(String DeviceNo, TEmailConfig tEmailConfig) {
		long ret = -1;
		try {
			if (Newstreamparser == null) {
				Newstreamparser = new UmProtocol();
			}
			ret = (long) Newstreamparser.Create_Camera(DeviceNo);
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

	public boolean ping(String Server) {
		Runtime run = Runtime.getRuntime();
		Process proc = null;
		// Host passed as a single argument so it cannot add further ping options
		String[] ping = {"ping", "-c", "1", "-w", "100", Server};
		String result = null;
		try {
			// The argument array form passes each element as one argument, with no shell parsing.
			// One packet is sent, with a deadline of 100 (seconds for the -w option).
			proc = run.exec(ping);
			InputStream inputStream = proc.getInputStream();
			BufferedReader in = new BufferedReader(new InputStreamReader(inputStream));
			StringBuffer stringBuffer = new StringBuffer();
			String content = "";
			// Output is drained before waitFor so the child cannot block on a full pipe.
			while ((content = in.readLine()) != null) {
				stringBuffer.append(content); 
			}
			Log.d("------ping-----", "result content : " + stringBuffer.toString());
			int status = proc.waitFor();
			// Exit status 0 means a reply was received. Every other status, and any exception,
			// gives false.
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

	public int CameraGetVideoWidgetAttribute(String DeviceNo, TVideoAttribute tVideoWidget) {
		long ret = -1;
		try {
			if (Newstreamparser == null) {
				Newstreamparser = new UmProtocol();
			}
			ret = (long) Newstreamparser.Create_Camera(DeviceNo);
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

	public int CameraSetVideoWidgetAttribute(String DeviceNo, TVideoAttribute tVideoWidget) {
		long ret = -1;
		try {
			if (Newstreamparser == null) {
				Newstreamparser = new UmProtocol();
			}
			ret = (long) Newstreamparser.Create_Camera(DeviceNo);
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

	public int CameraSetChName(String DeviceNo, int chNo, String name) {
		long ret = -1;
		try {
			if (Newstreamparser == null) {
				Newstreamparser = new UmProtocol();
			}
			ret = (long) Newstreamparser.Create_Camera(DeviceNo);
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

	public TDevWifiInfor CameraGetWIFIConfigEx(String deviceid) {
		TDevWifiInfor tmpDevWifiInfo = null;
		// Unconditional teardown first, so the read happens on a session created by the following
		// CameraConnect.
		CameraDisconnect();
		if (CameraConnect(deviceid) == 1) {
			tmpDevWifiInfo = Newstreamparser.CameraGetWIFIConfig();
		}
		return tmpDevWifiInfo;
	}

	public int CameraSetWIFIConfigEx(String deviceid, TDevWifiInfor DevWifiInforobj) {
		int ret = -1;
		if (CameraConnect(deviceid) == 1) {
			ret = Newstreamparser.CameraSetWIFIConfig(DevWifiInforobj);
		}
		return ret;
	}

	/**
	 * Serialised on this object, the same monitor the async disconnects take. It returns 1 on
	 * success, 0 when Create_Camera fails, the Camera_Connect result when connecting fails, and -1
	 * when no parser exists. It never creates the parser itself.
	 */
	public int CameraConnect(String deviceid) {
		synchronized (this) {
			long ret = -1;
			if (Newstreamparser != null) {
				if(Newstreamparser.PCamera == 0) {
					ret = (long) Newstreamparser.Create_Camera(deviceid);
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
					// An existing session still in playback is kept and reported as connected,
					// even if it was opened for another deviceid. Any other existing session is
					// torn down and rebuilt for deviceid.
					if (!isPlayedEx()) {
						Newstreamparser.Camera_Disconnect();
						Newstreamparser.DestroyCamera();
						ret = (long) Newstreamparser.Create_Camera(deviceid);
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

						ret = 1;
					}
				}
			}
			// This is reached only when no fresh connection was made, that is on failure or when a
			// playing session is reused. After a release request those cases disconnect and report
			// -1.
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
			// No isPlayedEx check here: any existing camera handle counts as connected, whatever
			// address it was opened with.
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
	 * Always returns -1, whether or not anything was torn down.
	 */
	public int RtsCameraDisconnect() {
		int ret = -1;
		if (Newstreamparser != null) {
			Newstreamparser.Camera_Disconnect();
			Newstreamparser.RTS_DestroyCamera();
		}
		return ret;
	}

	public TDevWifiInfor CameraGetWIFIConfigEx(int iVendorId, String sDevAddr, int iDevPort, String sDevUserName, String sDevPwd) {
		TDevWifiInfor tmpDevWifiInfo = null;
		// Drops any handle first, because RtsCameraConnect would otherwise accept whatever handle
		// already exists.
		RtsCameraDisconnect();
		if (RtsCameraConnect(iVendorId, sDevAddr, iDevPort, sDevUserName, sDevPwd) == 1) {
			tmpDevWifiInfo = Newstreamparser.CameraGetWIFIConfig();
		}
		return tmpDevWifiInfo;
	}

	public TDevWifiInfor CameraGetWIFIConfigEx(String sDevUmid, String sDevUserName, String sDevPwd) {
		TDevWifiInfor tmpDevWifiInfo = null;
		RtsCameraDisconnect();
		if (RtsCameraConnect(sDevUmid, sDevUserName, sDevPwd) == 1) {
			tmpDevWifiInfo = Newstreamparser.CameraGetWIFIConfig();
		}
		return tmpDevWifiInfo;
	}

	public int RtsCameraConnect(String sDevUmid, String sDevUserName, String sDevPwd) {
		long ret = -1;
		if (Newstreamparser != null) {
			if(Newstreamparser.PCamera == 0) {
				// The vendor id is derived from the umid by vendorID.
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

	public int CameraSetWIFIConfigEx(String sDevUmid, String sDevUserName, String sDevPwd, TDevWifiInfor DevWifiInforobj) {
		int ret = -1;
		if (RtsCameraConnect(sDevUmid, sDevUserName, sDevPwd) == 1) {
			ret = Newstreamparser.CameraSetWIFIConfig(DevWifiInforobj);
		}
		return ret;
	}

	public int CameraSetWIFIConfigEx(int iVendorId, String sDevAddr, int iDevPort, String sDevUserName, String sDevPwd, TDevWifiInfor DevWifiInforobj) {
		int ret = -1;
		if (RtsCameraConnect(iVendorId, sDevAddr, iDevPort, sDevUserName, sDevPwd) == 1) {
			ret = Newstreamparser.CameraSetWIFIConfig(DevWifiInforobj);
		}
		return ret;
	}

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

	public void CameraDisconnectAsync(){
		Thread tmp = new Thread(){
			@Override
			public void run() {
				try{
					// Takes the same lock as CameraConnect, so the teardown waits for a connect in
					// progress. The caller returns at once, before the disconnect has happened.
					synchronized (PlayerClient.this){
						int ret = -1;
						if (Newstreamparser != null) {
							Newstreamparser.Camera_Disconnect();
							Newstreamparser.DestroyCamera();
						}
					}
				}catch (Exception e){
					e.printStackTrace();
				}
			}
		};
		tmp.start();
	}

	public void CameraDisconnectAsyncAndRelease(){
		// Set before the thread starts, so any CameraConnect from now on that does not finish a
		// fresh connection returns -1. Nothing in this class clears the flag.
		isRelease = true;
		Thread tmp = new Thread(){
			@Override
			public void run() {
				try{
					synchronized (PlayerClient.this){
						int ret = -1;
						if (Newstreamparser != null) {
							Newstreamparser.Camera_Disconnect();
							Newstreamparser.DestroyCamera();
						}
					}
				}catch (Exception e){
					e.printStackTrace();
				}
			}
		};
		tmp.start();
	}

	public long CameraGetCameraSystemInfo(String deviceid, TDevSystemInfo tDevSystemInfo) {
		// Tears down the current session first, even one in playback that CameraConnect alone
		// would keep.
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
		long ret = CameraConnect(deviceid);
		if (ret == 1) {
			ret = Newstreamparser.CameraSetDevCode(tDevCodeInfo);
			return ret;
		} else {
			// CameraConnect returns 0 when Create_Camera fails. It is mapped to -1 here so callers
			// never read 0 as a device result.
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
		long ret = CameraConnect(deviceid);
		// No prior disconnect, so a session in playback is reused rather than interrupted.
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
		// A local parser shadows the field, so the snapshot never disturbs the shared session or
		// its connection state.
		UmProtocol Newstreamparser = new UmProtocol();
		long ret = -1;
		ret = (long) Newstreamparser.Create_Camera(deviceid);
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
		}
		Newstreamparser.Camera_Disconnect();
		Newstreamparser.RTS_DestroyCamera();
		// Success is reported as 0 only when the snapshot call returned 0 and a result object was
		// supplied. Every other outcome becomes -1.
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

	public synchronized int initSmartSwitch(String jsServerAddr, int jsServerPort) {
		return Newstreamparser.initSmartSwitch(jsServerAddr, jsServerPort);
	}

	public synchronized String SmartSwitchSendRequest(String request, int functionId) {
		return Newstreamparser.SmartSwitchSendRequest(request, functionId);
	}

	public synchronized int SmartSwitchStop() {
		return Newstreamparser.SmartSwitchStop();
	}

	public void setSwitchCallBack(SwitchCallBackDateListener switchCallBackDateListener) {
		Newstreamparser.setSwitchCallBack(switchCallBackDateListener);
	}

    /**
     * Called on the calling thread after every successful Camera_Connect, with the camera's
     * PCameraVersion.
     */
    public DeviceGetVersionCallBack deviceGetVersionCallBack;
}
