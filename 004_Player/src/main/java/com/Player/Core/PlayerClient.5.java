/*
 * Wraps UmProtocol calls so the app can read server-side records and run one-off commands against
 * a single device. The list readers work through a query handle: a Get call opens it, MoveFirst
 * positions it, Next fills a fresh info object per record, and Release ends it. Device commands
 * follow one order: create the camera from a device number, cloud id or address, then connect,
 * report the firmware version, run one command, disconnect and destroy. Most commands share the
 * lazily created Newstreamparser session. The alarm-motion methods use a private UmProtocol, so
 * they do not touch that shared session.
 */
package com.Player.Core;

import android.text.TextUtils;
import android.util.Log;
import com.Player.Source.DeviceGetVersionCallBack;
import com.Player.Source.TAlarmMotionDetect;
import com.Player.Source.TBabyInfo;
import com.Player.Source.TCurriculumInfo;
import com.Player.Source.TDCleanPlanInfo;
import com.Player.Source.TDateTime;
import com.Player.Source.TDevNodeInfor;
import com.Player.Source.TFoodInfo;
import com.stream.UmProtocol;

public class PlayerClient
{
	/**
	 * Shared protocol session; the preSchool and checkServerState calls dereference it without a
	 * null check, so it must be set before they run, while the device commands create it on first
	 * use.
	 */
	public UmProtocol Newstreamparser = null;
	private String e;
	/**
	 * Static, so every PlayerClient instance passes the same client id to the server queries
	 * below.
	 */
	public static long ClientID = 0;
	/**
	 * Optional listener; each command calls it with PCameraVersion right after a successful
	 * connect, before the command itself runs.
	 */
	public DeviceGetVersionCallBack deviceGetVersionCallBack;

	long a = 0L;

	/**
	 * Returns a query handle for the food list; pass it to MoveFirst, then Next in turn, and
	 * finally Release.
	 */
	public long preSchoolGetFoodList()
	{
		return Newstreamparser.preSchoolGetFoodList(ClientID);
	}
	public int preSchoolGetFoodListMoveFirst(long phQuery)
	{
		return Newstreamparser.preSchoolGetFoodListMoveFirst(phQuery);
	}
	public TFoodInfo preSchoolGetFoodListNext(long phQuery)
	{
		// A new TFoodInfo is supplied on each call, so records returned by earlier calls are not
		// overwritten.
		return Newstreamparser.preSchoolGetFoodListNext(phQuery, new TFoodInfo());
	}
	public int preSchoolGetFoodListRelease(long phQuery)
	{
		return Newstreamparser.preSchoolGetFoodListRelease(phQuery);
	}
	/**
	 * Same handle protocol as the food list: MoveFirst, Next, Release on the returned handle.
	 */
	public long preSchoolGetCurriculumTable()
	{
		return Newstreamparser.preSchoolGetCurriculumTable(ClientID);
	}
	public int preSchoolGetCurriculumMoveFirst(long phQuery)
	{
		return Newstreamparser.preSchoolGetCurriculumMoveFirst(phQuery);
	}
	public TCurriculumInfo preSchoolGetCurriculumNext(long phQuery)
	{
		return Newstreamparser.preSchoolGetCurriculumNext(phQuery, new TCurriculumInfo());
	}
	public int preSchoolGetCurriculumRelease(long phQuery)
	{
		return Newstreamparser.preSchoolGetCurriculumRelease(phQuery);
	}
	public boolean checkServerState()
	{
		return Newstreamparser.checkServerState(ClientID);
	}
	public TBabyInfo preSchoolGetBabyInfo()
	{
		return Newstreamparser.preSchoolGetBabyInfo(ClientID, new TBabyInfo());
	}
	/**
	 * Always returns 0; a failure inside Client_SetCharset is only printed, so the caller cannot
	 * detect it.
	 */
	public int SetCharset(int in_iCharset)
	{
		try
		{
			Newstreamparser.Client_SetCharset(in_iCharset);
		}catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * Uses its own UmProtocol instance, so the shared session is left as it is. The result is -1
	 * if an exception occurs before Create_Camera returns, and 0 if camera creation fails. If
	 * connecting fails, the connect code itself comes back, for example -3. Otherwise the return
	 * value is the result of Camera_GetAlarmMotion, which fills joCfgObj.
	 */
	public int CameraGetAlarmMotion(String DeviceNo, TAlarmMotionDetect joCfgObj)
	{
		long iRet = -1;
		try
		{
			UmProtocol umClient = new UmProtocol();
			iRet = umClient.Create_Camera(DeviceNo);		
			if(iRet != 0)
			{
				Log.e("CreateCamera", "CreateCamera success....");
				iRet = umClient.Camera_Connect();
				if(iRet > 0)
				{
					if(deviceGetVersionCallBack!=null){
						deviceGetVersionCallBack.onVersion(umClient.PCameraVersion);
					}
					Log.e("Camera_Connect", "Camera_Connect success....");
					iRet = umClient.Camera_GetAlarmMotion(joCfgObj);
					// Disconnect only follows a successful connect, but DestroyCamera below runs
					// whether or not creation and connection succeeded.
					umClient.Camera_Disconnect();
				}
			}
			
			umClient.DestroyCamera();
		}catch (Exception e) {
			e.printStackTrace();
		}
		return (int)iRet;
	}

	/**
	 * Same flow as CameraGetAlarmMotion, but reads the settings of one channel.
	 */
	public int CameraGetAlarmMotionEx(String DeviceNo, int iChNo, TAlarmMotionDetect joCfgObj)
	{
		long iRet = -1;
		try
		{
			UmProtocol umClient = new UmProtocol();
			iRet = umClient.Create_Camera(DeviceNo);
			if(iRet != 0)
			{
				Log.e("CreateCamera", "CreateCamera success....");
				iRet = umClient.Camera_Connect();
				if(iRet > 0)
				{
					if(deviceGetVersionCallBack!=null){
						deviceGetVersionCallBack.onVersion(umClient.PCameraVersion);
					}
					Log.e("Camera_Connect", "Camera_Connect success....");
					// The device number is parsed into node info to choose the channel. When both
					// pAddress and pDevId come back empty, the caller's iChNo is used; otherwise
					// the channel parsed from DeviceNo wins and iChNo is ignored.
					TDevNodeInfor infor = TDevNodeInfor.changeToTDevNodeInfor(DeviceNo, 2);
					if(TextUtils.isEmpty(infor.pAddress)&&TextUtils.isEmpty(infor.pDevId)){
						iRet = umClient.CameraGetAlarmMotionEx(iChNo,joCfgObj);
					}
					else
					{
						iRet = umClient.CameraGetAlarmMotionEx(infor.iChNo,joCfgObj);
					}
					umClient.Camera_Disconnect();
				}
			}

			umClient.DestroyCamera();
		}catch (Exception e) {
			e.printStackTrace();
		}
		return (int)iRet;
	}
	/**
	 * Opens the camera by cloud id through the RTS create call and pairs it with
	 * RTS_DestroyCamera, not DestroyCamera. The long result is cast to int on return, so any
	 * nonzero creation handle that reaches the return is truncated.
	 */
	public int CameraGetDevChNum(String umid, String sDevUserName, String sDevPwd)
	{
		long iRet = -1;
		try {
			if(Newstreamparser == null)
			{
				Newstreamparser = new UmProtocol();
			}
			iRet = Newstreamparser.RTS_CreateCameraOfCloud(vendorIdOf(umid), umid,  sDevUserName,  sDevPwd,  0,  1);	
			if(iRet != 0)
			{
				Log.e("CreateCamera", "CreateCamera success....");
				iRet = Newstreamparser.Camera_Connect();
				if(iRet > 0)
				{
					if(deviceGetVersionCallBack!=null){
						deviceGetVersionCallBack.onVersion(Newstreamparser.PCameraVersion);
					}
					Log.e("Camera_Connect", "Camera_Connect success....");
					iRet = Newstreamparser.CameraGetDevChNum();
					Newstreamparser.Camera_Disconnect();
				}
				else
				{
					// The failed connect code stays in iRet and becomes the return value.
					Log.e("Camera_Connect", "Camera_Connect failed...." +iRet);
				}
			}
			
			Newstreamparser.RTS_DestroyCamera();
		} catch (Exception e) {

			e.printStackTrace();
		}
		return (int)iRet;
	}

	/**
	 * Variant keyed by device number on the shared session; it stops, disconnects and destroys the
	 * camera only inside the successful-connect branch.
	 */
	public int CameraGetDevChNum(String DeviceNo)
	{
		long iRet = -1;
		try {
			if(Newstreamparser == null)
			{
				Newstreamparser = new UmProtocol();
			}
			iRet = Newstreamparser.Create_Camera(DeviceNo);	
			if(iRet != 0)
			{
				Log.e("CreateCamera", "CreateCamera success....");
				iRet = Newstreamparser.Camera_Connect();
				if(iRet > 0)
				{
					if(deviceGetVersionCallBack!=null){
						deviceGetVersionCallBack.onVersion(Newstreamparser.PCameraVersion);
					}
					Log.e("Camera_Connect", "Camera_Connect success....");
					iRet = Newstreamparser.CameraGetDevChNum();
					Newstreamparser.Camera_Stop();
					Newstreamparser.Camera_Disconnect();
					Newstreamparser.DestroyCamera();
				}
				else
				{
					Log.e("Camera_Connect", "Camera_Connect failed...." +iRet);
				}
			}
			

		} catch (Exception e) {

			e.printStackTrace();
		}
		return (int)iRet;
	}

	/**
	 * Delegates setup to CameraConnect. The channel count is queried only when CameraConnect
	 * returns exactly 1; any other value is returned unchanged. No disconnect or destroy happens
	 * here, so the session stays open on Newstreamparser for the caller to close.
	 */
	public int CameraGetDevChNumEx(String DeviceNo)
	{
		int iRet = -1;
		try {
			iRet = CameraConnect(DeviceNo);
			if(iRet == 1)
			{
				Log.e("Camera_Connect", "Camera_Connect success....");
				iRet = Newstreamparser.CameraGetDevChNum();
			}

		} catch (Exception e) {

			e.printStackTrace();
		}
		return iRet;
	}

	/**
	 * Address-and-port variant; vendor, address, port and credentials go straight to
	 * RTS_CreateCameraOfAddr, and teardown goes through RTS_DestroyCamera.
	 */
	public int CameraGetDevChNum(int vendor, String sDevAddr, int iDevPort, String sDevUserName, String sDevPwd) 
	{
		long iRet = -1;
		try {
			if(Newstreamparser == null)
			{
				Newstreamparser = new UmProtocol();
			}
			iRet = Newstreamparser.RTS_CreateCameraOfAddr(vendor, sDevAddr,iDevPort,sDevUserName,sDevPwd,0,1);	
			if(iRet != 0)
			{
				Log.e("CreateCamera", "CreateCamera success....");
				iRet = Newstreamparser.Camera_Connect();
				if(iRet > 0)
				{
					if(deviceGetVersionCallBack!=null){
						deviceGetVersionCallBack.onVersion(Newstreamparser.PCameraVersion);
					}
					Log.e("Camera_Connect", "Camera_Connect success....");
					iRet = Newstreamparser.CameraGetDevChNum();
					// Camera_Stop precedes Camera_Disconnect, the same order the device-number
					// variant uses.
					Newstreamparser.Camera_Stop();
					Newstreamparser.Camera_Disconnect();
				}
				else
				{
					Log.e("Camera_Connect", "Camera_Connect failed...." +iRet);
				}
			}
	
			Newstreamparser.RTS_DestroyCamera();
		} catch (Exception e) {

			e.printStackTrace();
		}
		
		return (int)iRet;
	}
	
	/**
	 * Write counterpart of CameraGetAlarmMotion, with the same private session and the same return
	 * codes; the result comes from Camera_SetAlarmMotion.
	 */
	public int CameraSetAlarmMotion(String DeviceNo, TAlarmMotionDetect joCfgObj)
	{
		long iRet = -1;
		try
		{
			UmProtocol umClient = new UmProtocol();
			iRet = umClient.Create_Camera(DeviceNo);
			if(iRet != 0)
			{
				Log.e("CreateCamera", "CreateCamera success....");
				iRet = umClient.Camera_Connect();
				if(iRet > 0)
				{
					if(deviceGetVersionCallBack!=null){
						deviceGetVersionCallBack.onVersion(umClient.PCameraVersion);
					}
					Log.e("Camera_Connect", "Camera_Connect success....");
					iRet = umClient.Camera_SetAlarmMotion(joCfgObj);
					umClient.Camera_Disconnect();
				}
			}
			
			umClient.DestroyCamera();
		} catch (Exception e) {

			e.printStackTrace();
		}
		
		return (int)iRet;
	}

	/**
	 * Template for the Kl commands that follow. The shared session is created if needed, then the
	 * camera is created from DeviceNo and connected before the command runs. Returns -1 on an
	 * early exception, 0 if creation fails, the connect code if connecting fails, and otherwise
	 * the device's result. Disconnect and destroy run only after a successful connect.
	 */
	public int KlGetPowerState(String DeviceNo)
	{
		long iRet = -1;

		try
		{
			if(Newstreamparser == null)
			{
				Newstreamparser = new UmProtocol();
			}
			iRet = Newstreamparser.Create_Camera(DeviceNo);
			if(iRet != 0)
			{
				Log.e("CreateCamera", "CreateCamera success....");
				iRet = Newstreamparser.Camera_Connect();
				if(iRet > 0)
				{
					if(deviceGetVersionCallBack!=null){
						deviceGetVersionCallBack.onVersion(Newstreamparser.PCameraVersion);
					}
					Log.e("Camera_Connect", "Camera_Connect success....");
					
					iRet = Newstreamparser.KlGetPowerState();
					
					Newstreamparser.Camera_Disconnect();
					Newstreamparser.DestroyCamera();
				}
			}
		} catch (Exception e) {

			e.printStackTrace();
		}
		return (int)iRet;
	}

	/**
	 * Same create, connect and teardown sequence as KlGetPowerState; only the command differs.
	 */
	public int KlPowerOff(String DeviceNo)
	{
		long iRet = -1;

		try
		{
			if(Newstreamparser == null)
			{
				Newstreamparser = new UmProtocol();
			}
			iRet = Newstreamparser.Create_Camera(DeviceNo);
			if(iRet != 0)
			{
				Log.e("CreateCamera", "CreateCamera success....");
				iRet = Newstreamparser.Camera_Connect();
				if(iRet > 0)
				{
					if(deviceGetVersionCallBack!=null){
						deviceGetVersionCallBack.onVersion(Newstreamparser.PCameraVersion);
					}
					Log.e("Camera_Connect", "Camera_Connect success....");
					
					iRet = Newstreamparser.KlPowerOff();
					
					Newstreamparser.Camera_Disconnect();
					Newstreamparser.DestroyCamera();
				}
			}
		} catch (Exception e) {

			e.printStackTrace();
		}
		return (int)iRet;
	}

	/**
	 * Same sequence as KlPowerOff, sending KlPowerOn instead.
	 */
	public int KlPowerOn(String DeviceNo)
	{
		long iRet = -1;

		try
		{
			if(Newstreamparser == null)
			{
				Newstreamparser = new UmProtocol();
			}
			iRet = Newstreamparser.Create_Camera(DeviceNo);
			if(iRet != 0)
			{
				Log.e("CreateCamera", "CreateCamera success....");
				iRet = Newstreamparser.Camera_Connect();
				if(iRet > 0)
				{
					if(deviceGetVersionCallBack!=null){
						deviceGetVersionCallBack.onVersion(Newstreamparser.PCameraVersion);
					}
					Log.e("Camera_Connect", "Camera_Connect success....");
					
					iRet = Newstreamparser.KlPowerOn();
					
					Newstreamparser.Camera_Disconnect();
					Newstreamparser.DestroyCamera();
				}
			}
		} catch (Exception e) {

			e.printStackTrace();
		}
		return (int)iRet;
	}

	/**
	 * Same sequence; returns the value of KlGetBatteryState as an int.
	 */
	public int KlGetBatteryState(String DeviceNo)
	{
		long iRet = -1;

		try
		{
			if(Newstreamparser == null)
			{
				Newstreamparser = new UmProtocol();
			}
			iRet = Newstreamparser.Create_Camera(DeviceNo);
			if(iRet != 0)
			{
				Log.e("CreateCamera", "CreateCamera success....");
				iRet = Newstreamparser.Camera_Connect();
				if(iRet > 0)
				{
					if(deviceGetVersionCallBack!=null){
						deviceGetVersionCallBack.onVersion(Newstreamparser.PCameraVersion);
					}
					Log.e("Camera_Connect", "Camera_Connect success....");
					
					iRet = Newstreamparser.KlGetBatteryState();
					
					Newstreamparser.Camera_Disconnect();
					Newstreamparser.DestroyCamera();
				}
			}
		} catch (Exception e) {

			e.printStackTrace();
		}
		return (int)iRet;
	}

	/**
	 * Same sequence; the work state value is returned as an int.
	 */
	public int KlGetWorkState(String DeviceNo)
	{
		long iRet = -1;

		try
		{
			if(Newstreamparser == null)
			{
				Newstreamparser = new UmProtocol();
			}
			iRet = Newstreamparser.Create_Camera(DeviceNo);
			if(iRet != 0)
			{
				Log.e("CreateCamera", "CreateCamera success....");
				iRet = Newstreamparser.Camera_Connect();
				if(iRet > 0)
				{
					if(deviceGetVersionCallBack!=null){
						deviceGetVersionCallBack.onVersion(Newstreamparser.PCameraVersion);
					}
					Log.e("Camera_Connect", "Camera_Connect success....");
					
					iRet = Newstreamparser.KlGetWorkState();
					
					Newstreamparser.Camera_Disconnect();
					Newstreamparser.DestroyCamera();
				}
			}
		} catch (Exception e) {

			e.printStackTrace();
		}
		return (int)iRet;
	}

	/**
	 * workMode is passed through unchanged to the device.
	 */
	public int KlSetWorkState(String DeviceNo, int workMode)
	{
		long iRet = -1;

		try
		{
			if(Newstreamparser == null)
			{
				Newstreamparser = new UmProtocol();
			}
			iRet = Newstreamparser.Create_Camera(DeviceNo);
			if(iRet != 0)
			{
				Log.e("CreateCamera", "CreateCamera success....");
				iRet = Newstreamparser.Camera_Connect();
				if(iRet > 0)
				{
					if(deviceGetVersionCallBack!=null){
						deviceGetVersionCallBack.onVersion(Newstreamparser.PCameraVersion);
					}
					Log.e("Camera_Connect", "Camera_Connect success....");
					
					iRet = Newstreamparser.KlSetWorkState(workMode);
					
					Newstreamparser.Camera_Disconnect();
					Newstreamparser.DestroyCamera();
				}
		}
		} catch (Exception e) {

			e.printStackTrace();
		}
		return (int)iRet;
	}

	/**
	 * tDateTime is sent as given; no conversion or check happens here.
	 */
	public int KlSyncTime(String DeviceNo, TDateTime tDateTime)
	{
		long iRet = -1;

		try
		{
			if(Newstreamparser == null)
			{
				Newstreamparser = new UmProtocol();
			}
			iRet = Newstreamparser.Create_Camera(DeviceNo);
			if(iRet != 0)
			{
				Log.e("CreateCamera", "CreateCamera success....");
				iRet = Newstreamparser.Camera_Connect();
				if(iRet > 0)
				{
					if(deviceGetVersionCallBack!=null){
						deviceGetVersionCallBack.onVersion(Newstreamparser.PCameraVersion);
					}
					Log.e("Camera_Connect", "Camera_Connect success....");
					
					iRet = Newstreamparser.KlSyncTime(tDateTime);
					
					Newstreamparser.Camera_Disconnect();
					Newstreamparser.DestroyCamera();
				}
			}
		} catch (Exception e) {

			e.printStackTrace();
		}
		return (int)iRet;
	}

	/**
	 * The direction code is passed through unchanged; its meaning is defined by the device call.
	 */
	public int KlControlDirection(String DeviceNo, int KlControlDirection)
	{
		long iRet = -1;

		try
		{
			if(Newstreamparser == null)
			{
				Newstreamparser = new UmProtocol();
			}
			iRet = Newstreamparser.Create_Camera(DeviceNo);
			if(iRet != 0)
			{
				Log.e("CreateCamera", "CreateCamera success....");
				iRet = Newstreamparser.Camera_Connect();
				if(iRet > 0)
				{
					if(deviceGetVersionCallBack!=null){
						deviceGetVersionCallBack.onVersion(Newstreamparser.PCameraVersion);
					}
					Log.e("Camera_Connect", "Camera_Connect success....");
					
					iRet = Newstreamparser.KlControlDirection(KlControlDirection);
					
					Newstreamparser.Camera_Disconnect();
					Newstreamparser.DestroyCamera();
				}
			}
		} catch (Exception e) {

			e.printStackTrace();
		}
		return (int)iRet;
	}

	/**
	 * Returns the plan array from the device only after a successful connect. It returns null when
	 * creation or connection fails or an exception occurs.
	 */
	public TDCleanPlanInfo[] KlGetCleanPlan(String DeviceNo)
	{
		long iRet = -1;

		try
		{
			if(Newstreamparser == null)
			{
				Newstreamparser = new UmProtocol();
			}
			iRet = Newstreamparser.Create_Camera(DeviceNo);
			if(iRet != 0)
			{
				Log.e("CreateCamera", "CreateCamera success....");
				iRet = Newstreamparser.Camera_Connect();
				if(iRet > 0)
				{
					if(deviceGetVersionCallBack!=null){
						deviceGetVersionCallBack.onVersion(Newstreamparser.PCameraVersion);
					}
					Log.e("Camera_Connect", "Camera_Connect success....");
					
					TDCleanPlanInfo[] infos = Newstreamparser.KlGetCleanPlan();
					
					Newstreamparser.Camera_Disconnect();
					Newstreamparser.DestroyCamera();
					// Teardown is finished before the array is returned, so the caller gets the
					// data with no open session.
					return infos;
				}
		}
			Newstreamparser.DestroyCamera();
		} catch (Exception e) {

			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Both the plan and the clock are sent over one connection.
	 */
	public int KlSetCleanPlan(String DeviceNo, TDCleanPlanInfo[] infos, TDateTime tDateTime, boolean setTime)
	{
		long iRet = -1;

		try
		{
			if(Newstreamparser == null)
			{
				Newstreamparser = new UmProtocol();
			}
			iRet = Newstreamparser.Create_Camera(DeviceNo);
			if(iRet != 0)
			{
				Log.e("CreateCamera", "CreateCamera success....");
				iRet = Newstreamparser.Camera_Connect();
				if(iRet > 0)
				{
					if(deviceGetVersionCallBack!=null){
						deviceGetVersionCallBack.onVersion(Newstreamparser.PCameraVersion);
					}
					Log.e("Camera_Connect", "Camera_Connect success....");

					// The time is synced before the plan is written. Its result is discarded, so
					// iRet reflects only KlSetCleanPlan, which receives the setTime flag.
					Newstreamparser.KlSyncTime(tDateTime);
					
					iRet = Newstreamparser.KlSetCleanPlan(infos,setTime);
					
					Newstreamparser.Camera_Disconnect();
				}
			}
			
			Newstreamparser.DestroyCamera();
		} catch (Exception e) {

			e.printStackTrace();
		}
		return (int)iRet;
	}

	/**
	 * Returns the device's AP password, or null if creation or connection fails or an exception
	 * occurs.
	 */
	public String KlGetApPassword(String DeviceNo)
	{
		long iRet = -1;

		try
		{
			if(Newstreamparser == null)
			{
				Newstreamparser = new UmProtocol();
			}
			iRet = Newstreamparser.Create_Camera(DeviceNo);
			if(iRet != 0)
			{
				Log.e("CreateCamera", "CreateCamera success....");
				iRet = Newstreamparser.Camera_Connect();
				if(iRet > 0)
				{
					if(deviceGetVersionCallBack!=null){
						deviceGetVersionCallBack.onVersion(Newstreamparser.PCameraVersion);
					}
					Log.e("Camera_Connect", "Camera_Connect success....");
					
					String password = Newstreamparser.KlGetApPassword();
					
					Newstreamparser.Camera_Disconnect();
					Newstreamparser.DestroyCamera();
					return password;
				}
				Newstreamparser.DestroyCamera();
			}
		} catch (Exception e) {

			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Returns the result of KlSetApPassword after a successful connect; otherwise it returns the
	 * creation result (0) or the failed connect code.
	 */
	public int KlSetApPassword(String DeviceNo, String password)
	{
		long iRet = -1;

		try
		{
			if(Newstreamparser == null)
			{
				Newstreamparser = new UmProtocol();
			}
			iRet = Newstreamparser.Create_Camera(DeviceNo);
			if(iRet != 0)
			{
				Log.e("CreateCamera", "CreateCamera success....");
				iRet = Newstreamparser.Camera_Connect();
				if(iRet > 0)
				{
					if(deviceGetVersionCallBack!=null){
						deviceGetVersionCallBack.onVersion(Newstreamparser.PCameraVersion);
					}
					Log.e("Camera_Connect", "Camera_Connect success....");
					
					iRet = Newstreamparser.KlSetApPassword(password);
					
					Newstreamparser.Camera_Disconnect();
					Newstreamparser.DestroyCamera();
				}

				Newstreamparser.DestroyCamera();
			}
		} catch (Exception e) {

			e.printStackTrace();
		}
		return (int)iRet;
	}

	/**
	 * Runs without a device session and without a try block, so any exception from
	 * YXSmartWifiConfig reaches the caller. The int result comes straight from that call.
	 */
	public int YXSmartWifiConfig(String Ssid, String Password)
	{
		long iRet = -1;
		
		if(Newstreamparser == null)
		{
			Newstreamparser = new UmProtocol();
		}
		
		iRet = Newstreamparser.YXSmartWifiConfig(Ssid,Password);
					
		return (int)iRet;
	}

	/**
	 * Sends commandId and inputData to the device and returns its reply bytes. The result stays
	 * null unless the connect succeeds and the call returns data.
	 */
	public byte[] CallCustomFunc(String DeviceNo, int commandId, byte[] inputData)
	{
		long iRet = -1;
		byte[] result = null;

		try
		{
			if(Newstreamparser == null)
			{
				Newstreamparser = new UmProtocol();
			}
			iRet = Newstreamparser.Create_Camera(DeviceNo);
			if(iRet != 0)
			{
				Log.e("CreateCamera", "CreateCamera success....");
				iRet = Newstreamparser.Camera_Connect();
				if(iRet > 0)
				{
					if(deviceGetVersionCallBack!=null){
						deviceGetVersionCallBack.onVersion(Newstreamparser.PCameraVersion);
					}
					Log.e("Camera_Connect", "Camera_Connect success....");
					
					result = Newstreamparser.CallCustomFunc(commandId, inputData);
				}
				Newstreamparser.Camera_Disconnect();
			}
		} catch (Exception e) {

			e.printStackTrace();
		}
		
		// This teardown sits after the try block, so it runs on every path that reaches it,
		// including after a failed connect or a caught exception.
		Newstreamparser.Camera_Stop();
		Newstreamparser.Camera_Disconnect();
		Newstreamparser.DestroyCamera();
		return result;
	}
}
