/*
 * Queries recorded files on a device over a UmProtocol camera and then walks the resulting file
 * list. Each of the three QueryFile overloads tears down any existing camera and builds a new
 * parser. The first finds the device by number, the second by cloud id and credentials, and the
 * third by address and port. Each applies the optional play timeout, creates and connects the
 * camera, queries the file list and moves it to its first entry. GetNextRecFile and
 * GetNextRecFileDate then read entries from that shared handle until they return null. Release
 * frees the list and the camera.
 */
package com.Player.Core;

import android.util.Log;

import com.Player.Source.Date_Time;
import com.Player.Source.LogOut;
import com.Player.Source.TDevNodeInfor;
import com.Player.Source.TVideoFile;
import com.stream.UmProtocol;

public class PlayerQueryFile {
	public UmProtocol Newstreamparser = null;
	/**
	 * Native handle of the current file list, where 0 means none. It is shared by the QueryFile
	 * overloads, the two readers and Release.
	 */
	long hQueryList = 0;
	public String DeviceNo;
	/***************录像类型***************/
	public static int NPC_D_MON_FILE_TYPE_ALL = 0;
	/**
	 * These file-type values are passed through QueryFile as RecFiletype.
	 */
	public static int NPC_D_MON_FILE_TYPE_RECORD = 1;
	public static int NPC_D_MON_FILE_TYPE_PICTRUE = 2;
	
	/***************录像方式***************/
	public static int NPC_D_MON_FILE_CREATE_MODE_ALL = 0;
	/**
	 * These creation-mode values are passed through QueryFile as iCreateMode.
	 */
	public static int NPC_D_MON_FILE_CREATE_MODE_ALARM = 1;
	public static int NPC_D_MON_FILE_CREATE_MODE_MANUAL = 2;
	public static int NPC_D_MON_FILE_CREATE_MODE_TIMER = 3;
	
	/***************报警事件类型***************/
	public static int NPC_D_MON_ALARM_EVENT_ALL = 0;
	/**
	 * These alarm-event values are passed through QueryFile as in_AlarmEventType.
	 */
	public static int NPC_D_MON_ALARM_EVENT_FAULT = 1;
	public static int NPC_D_MON_ALARM_EVENT_MOTION = 2;
	public static int NPC_D_MON_ALARM_EVENT_VIDEO_BLIND = 3;
	public static int NPC_D_MON_ALARM_EVENT_VIDEO_LOSS = 4;
	public static int NPC_D_MON_ALARM_EVENT_PROBE = 5;
	public static int NPC_D_MON_ALARM_EVENT_PIR = 6;
	public static int NPC_D_MON_ALARM_EVENT_DOORBELL = 7;
	public static int NPC_D_MON_ALARM_EVENT_HDD_ERROR = 8;
	public static int NPC_D_MON_ALARM_EVENT_HDD_FULL = 9;
	public static int NPC_D_MON_ALARM_EVENT_SMART_IPC_CROSS_LINE = 10;
	public static int NPC_D_MON_ALARM_EVENT_SMART_IPC_AREA_INTRUSION = 11;
	public static int NPC_D_MON_ALARM_EVENT_SMART_IPC_AREA_IN = 12;
	public static int NPC_D_MON_ALARM_EVENT_SMART_IPC_AREA_OUT = 13;
	public static int NPC_D_MON_ALARM_EVENT_SMART_IPC_OBJECT_FORGET = 14;
	public static int NPC_D_MON_ALARM_EVENT_SMART_IPC_OBJECT_PICKUP = 15;


	public void InitParam(String tmpDeviceNo)
	{
		DeviceNo = tmpDeviceNo;
	}
	
	/**
	 * -1 means unset. A value of 0 or more is applied to each new parser in every QueryFile
	 * overload, so it must be set before the query to take effect.
	 */
	private int playTimeOut = -1;
	public void RTSSetWaitMediaStreamTimeout(int waitMediaStreamTimeout){
		playTimeOut = waitMediaStreamTimeout;
	}
	
	/**
	 * Returns 1 when a list was obtained. It returns -1 when creation, the channel-info lookup or
	 * the file query fails. Any other Camera_Connect result is passed back unchanged.
	 */
	public long QueryFile(String tmpDeviceNo, int iCurStreamNo, Date_Time StartTime, Date_Time EndTime, int RecFiletype, int iCreateMode, int in_AlarmEventType)
	{
		
		DeviceNo = tmpDeviceNo;
		// The previous camera is stopped, disconnected and destroyed before a new parser replaces
		// it.
		if(Newstreamparser != null)
		{
			Newstreamparser.Camera_Stop(); //断开设备
			Newstreamparser.Camera_Disconnect(); //断开设备
			Newstreamparser.DestroyCamera(); 
		}   
		Newstreamparser = new UmProtocol();
		// The old list went with the old parser; this query has none until CameraQueryFile succeeds.
		hQueryList = 0;
		
		if (playTimeOut >= 0) {
			Newstreamparser.RTSSetPlayTimeout(playTimeOut);
		}
		
		// A 0 result from Create_Camera means creation failed.
		long ret = Newstreamparser.Create_Camera(DeviceNo); //创建对象

		if(ret !=0 )  
		{
			Log.e("CreateCamera", "CreateCamera success...." );
			
			ret = Newstreamparser.Camera_Connect();//链接设备
			// Only 1 counts as connected. For example, a connect result of 0 is returned to the
			// caller as 0.
			if(ret ==1)  
			{ 
				TDevNodeInfor tDevNodeInfor = null;
				tDevNodeInfor = Newstreamparser.CameraQueryChInfo();
				
				if(null != tDevNodeInfor)
				{
					
					
					Log.e("CameraQueryChInfo", "CameraQueryChInfo success...." + tDevNodeInfor.iChNo );
					
					// The channel number comes from the device's reported channel info, not from a
					// caller argument.
					hQueryList = Newstreamparser.CameraQueryFile(StartTime, EndTime, tDevNodeInfor.iChNo, iCurStreamNo, RecFiletype, iCreateMode, in_AlarmEventType); //查询文件列表
					
					if(hQueryList != 0)  
					{
						// moveFirstRet is only logged; success returns 1 whatever it is.
						int moveFirstRet =	Newstreamparser.CameraFileListMoveFirst(hQueryList);
						
						Log.e("Camera_SearchRecFile", "Camera_SearchRecFile success...." + hQueryList + ",Camera_SearchMoveFirst:" + moveFirstRet);
						return 1;
					}

					else
					{
						Log.e("Camera_SearchRecFile", "Camera_SearchRecFile failed...." + hQueryList);
						return -1;
					}
				}
				else
				{
					Log.e("CameraQueryChInfo", "CameraQueryChInfo failed...." );

					return -1;
				}
			}
			else
			{
				return ret;
			}
			
		}
		else
		{
			Log.e("CreateCamera", "CreateCamera fail...." );

			return -1;
		}
		
	}
	
	public TVideoFile GetNextRecFile()	
	{
		if(null == Newstreamparser)
			return null;
		// Each call yields the next entry, and null marks the end of the list or a missing parser.
		TVideoFile videofile = Newstreamparser.Camera_GetNextFile(hQueryList);
		if(videofile != null)
		{
			LogOut.d("GetNextRecFile", "GetNextRecFile:" + videofile.toString());
		}
		else
		{
			LogOut.d("GetNextRecFile", "GetNextRecFile:结束");
		}
		
		return videofile;
	}
	
	public TVideoFile GetNextRecFileDate()	
	{
		if(null == Newstreamparser)
			return null;
		// Reads the same list handle as GetNextRecFile but through the date variant of the native
		// reader.
		TVideoFile videofile = Newstreamparser.Camera_GetNextFileDate(hQueryList);
		if(videofile != null)
		{
			LogOut.d("GetNextRecFile", "GetNextRecFile:" + videofile.toString());
		}
		else
		{
			LogOut.d("GetNextRecFile", "GetNextRecFile:结束");
		}
		
		return videofile;
	}
	
	
	public void Release()	
	{
		if(null == Newstreamparser)
			return;
		
		// The list is released while its camera still exists, before the camera is torn down.
		if(hQueryList != 0)
			Newstreamparser.CameraFileListRelease(hQueryList);
		Newstreamparser.Camera_Stop(); //断开设备
		Newstreamparser.Camera_Disconnect(); //断开设备
		Newstreamparser.DestroyCamera(); 
		// The freed list and camera are forgotten, so a later call doesn't read, release or destroy
		// them again.
		hQueryList = 0;
		Newstreamparser = null;
	}
	
	
	/**
	 * Builds the camera from a cloud id and credentials. The success and failure codes match the
	 * device-number overload.
	 */
	public long QueryFile(String umid, String userName, String password, int iCurChNo, int iCurStreamNo, Date_Time StartTime, Date_Time EndTime, int RecFiletype, int iCreateMode, int in_AlarmEventType)
	{
		if(Newstreamparser != null)
		{
			Newstreamparser.Camera_Stop(); //断开设备
			Newstreamparser.Camera_Disconnect(); //断开设备
			Newstreamparser.DestroyCamera(); 
		}
		Newstreamparser = new UmProtocol();
		hQueryList = 0;
		int iVendorId = 0;
		
		if (playTimeOut >= 0) {
			Newstreamparser.RTSSetPlayTimeout(playTimeOut);
		}
		
		// The id must be longer than two characters, so "xm" alone returns -1. In that case the
		// freshly created parser stays assigned without a camera.
		if(umid.length() <= 2)
			return -1;
		//以xm开头(不区分大小写)的UMID使用HZXM厂商ID
		if((umid.substring(0, 2)).contains("xm") || (umid.substring(0, 2)).contains("XM")
				|| (umid.substring(0, 2)).contains("Xm") || (umid.substring(0, 2)).contains("xM"))
		{
			iVendorId = Constants.NPC_D_MON_VENDOR_ID_HZXM;
		}
		else
		{
			iVendorId = Constants.NPC_D_MON_VENDOR_ID_UMSP;
			
		}
		
		// The vendor is picked from the first two characters. For example, "Xm1234" selects the
		// HZXM vendor id and "ab1234" selects UMSP.
		long ret = Newstreamparser.RTS_CreateCameraOfCloud(iVendorId, umid, userName, password, iCurChNo, iCurStreamNo); //创建对象

		if(ret !=0 )  
		{
			Log.e("CreateCamera", "CreateCamera success....");
			
			ret = Newstreamparser.Camera_Connect();//链接设备
			if(ret ==1)  
			{
				Log.e("Camera_Connect", "Camera_Connect success...." );
				// The channel passed to the query is fixed at 0 here; iCurChNo is used only when
				// the camera is created.
				hQueryList = Newstreamparser.CameraQueryFile(StartTime, EndTime, 0,iCurStreamNo, RecFiletype, iCreateMode, in_AlarmEventType); //查询文件列表
				
				if(hQueryList != 0)  
				{
					int moveFirstRet =	Newstreamparser.CameraFileListMoveFirst(hQueryList);
					
					Log.e("Camera_SearchRecFile", "Camera_SearchRecFile success...." + hQueryList + ",Camera_SearchMoveFirst:" + moveFirstRet);
					return 1;
				}

				else
				{
					Log.e("Camera_SearchRecFile", "Camera_SearchRecFile failed...." + hQueryList);
					return -1;
				}
			}
			else
			{
				return ret;
			}
			
		}
		else
		{
			Log.e("CreateCamera", "CreateCamera fail...." );
			return -1;
		}
		
	}
	
	/**
	 * Builds the camera from a vendor id, address, port and credentials. Returns 1 on success, -1
	 * on create or query failure, or the connect result otherwise.
	 */
	public long QueryFile(int iVendorId, String sDevAddr, int iDevPort,String sDevUserName, String sDevPwd,int iCurChNo,
			int iCurStreamNo, Date_Time StartTime, Date_Time EndTime, int RecFiletype, int iCreateMode, int in_AlarmEventType)
	{
		if(Newstreamparser != null)
		{
			Newstreamparser.Camera_Stop(); //断开设备
			Newstreamparser.Camera_Disconnect(); //断开设备
			Newstreamparser.DestroyCamera(); 
		}
		Newstreamparser = new UmProtocol();
		hQueryList = 0;
		
		if (playTimeOut >= 0) {
			Newstreamparser.RTSSetPlayTimeout(playTimeOut);
		}
		
		long ret = Newstreamparser.RTS_CreateCameraOfAddr(iVendorId, sDevAddr, iDevPort, sDevUserName, sDevPwd, iCurChNo, iCurStreamNo); //创建对象

		if(ret !=0 )  
		{
			Log.e("CreateCamera", "CreateCamera success....");
			
			ret = Newstreamparser.Camera_Connect();//链接设备
			if(ret ==1)  
			{
				Log.e("Camera_Connect", "Camera_Connect success...." );
				// Unlike the cloud overload, the caller's iCurChNo is used for both creating the
				// camera and querying the file list.
				hQueryList = Newstreamparser.CameraQueryFile(StartTime, EndTime, iCurChNo,iCurStreamNo, RecFiletype, iCreateMode, in_AlarmEventType); //查询文件列表
				
				if(hQueryList != 0)  
				{
					int moveFirstRet =	Newstreamparser.CameraFileListMoveFirst(hQueryList);
					
					Log.e("Camera_SearchRecFile", "Camera_SearchRecFile success...." + hQueryList + ",Camera_SearchMoveFirst:" + moveFirstRet);
					return 1;
				}

				else
				{
					Log.e("Camera_SearchRecFile", "Camera_SearchRecFile failed...." + hQueryList);
					return -1;
				}
			}
			else
			{
				return ret;
			}
			
		}
		else
		{
			Log.e("CreateCamera", "CreateCamera fail...." );
			return -1;
		}
		
	}
}
