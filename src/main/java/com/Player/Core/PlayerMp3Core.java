/*
 * Manages one device session for MP3 files: it creates and connects a UmProtocol camera, then
 * lists, deletes, plays, stops, sets volume on and uploads MP3 files through it. ConnectDev must
 * succeed before the other calls do real work. While no parser exists they return 1, or null for
 * the object-returning ones. When the device call fails they return 2, and they return 0 on
 * success. QueryMp3FileList must run before GetNextMp3File, because both share the list handle
 * that DisconnectDev releases.
 */
package com.Player.Core;

import android.content.Context;
import android.util.Log;

import com.Player.Source.TMp3FileInfo;
import com.Player.Source.TUpMp3Info;
import com.stream.UmProtocol;

public class PlayerMp3Core {
	
	/**
	 * Assigned before Create_Camera runs, so it stays set after a failed create or connect. A
	 * later DisconnectDev still stops and destroys that camera.
	 */
	public UmProtocol Newstreamparser = null;
	/**
	 * Native handle of the current MP3 list; 0 means no list. It is released before being replaced
	 * and on disconnect.
	 */
	long hQueryList = 0;
	public Context mContext;
	
	public PlayerMp3Core(Context tempmContext)
	{
		mContext = tempmContext;
	}
	
	public int ConnectDev(String in_sDevId)
	{
		// Tearing down the previous session first means repeated ConnectDev calls never leave an
		// older camera open.
		DisconnectDev();
		// Return code 9 is used only for this client check. Codes 1 and 2 mark create and connect
		// failures.
		if(PlayerClient.ClientID == -1)  
		{
			Log.e("PlayerMp3Core", "ConnectDev PlayerClient.ClientID == -1." );
			return 9;
		}
		Newstreamparser = new UmProtocol();
		
		if(Newstreamparser.Create_Camera(in_sDevId) <= 0) //创建对象
		{
			Log.e("PlayerMp3Core", "ConnectDev Create_Camera fail." );
			return 1;
		}
		Log.e("PlayerMp3Core", "CreateCamera success...." );
		
		//链接设备
		if(Newstreamparser.Camera_Connect() <= 0)  
		{
			Log.e("PlayerMp3Core", "ConnectDev Camera_Connect fail." );
			return 2;
		}
		Log.e("PlayerMp3Core", "Camera_Connect success...." );
		return 0;
	}

	public void DisconnectDev()
	{
		if(null == Newstreamparser)
			return;
		Log.e("PlayerMp3Core", "DisconnectDev...." );
		// The list is released while the camera that produced it still exists, before Stop,
		// Disconnect and Destroy.
		if(hQueryList != 0)
		{
			Newstreamparser.Camera_ReleaseList(hQueryList);
			hQueryList = 0;
		}
		
		Newstreamparser.Camera_Stop(); 	//断开设备
		Newstreamparser.Camera_Disconnect(); 	//断开设备
		Newstreamparser.DestroyCamera(); //释放对象
		Newstreamparser = null;
	}

	public int QueryMp3FileList(String in_sDevId)
	{
		if(null == Newstreamparser)
			return 1;
		
		if(hQueryList != 0)
		{
			Newstreamparser.Camera_ReleaseList(hQueryList);
			hQueryList = 0;
		}
		
		// A 0 handle means the query failed and is reported as 2. Otherwise the cursor is moved to
		// the first entry so GetNextMp3File starts there.
		hQueryList = Newstreamparser.Camera_QueryMp3FileList(); //查询Mp3文件列表
		
		if(hQueryList == 0)
		{
			return 2;
		}
		Newstreamparser.Camera_MoveFirst(hQueryList);
		return 0;
	}
	
	public TMp3FileInfo GetNextMp3File()
	{
		if(null == Newstreamparser || hQueryList == 0)
			return null;
		// Each call advances the list cursor. It returns null when there is no session or no list.
		return Newstreamparser.Camera_GetNextMp3FileInfo(hQueryList);//获取下个文件
	}
	
	public int DeleteMp3File(String in_sFileName)
	{
		if(null == Newstreamparser)
			return 1;
		if(Newstreamparser.Camera_DeleteMp3File(in_sFileName) != 0)
			return 2;
		return 0;
	}
	
	//开始播放
	public int StartPlayMp3File(String in_sFileName)
	{
		if(null == Newstreamparser)
			return 1;
		if(Newstreamparser.Camera_StartPlayMp3File(in_sFileName) != 0)
			return 2;
		return 0;
	}

	//停止播放
	public int StopPlayMp3File(String in_sFileName)
	{
		if(null == Newstreamparser)
			return 1;
		if(Newstreamparser.Camera_StopPlayMp3File(in_sFileName) != 0)
			return 2;
		return 0;
	}

	public int CtrlVolume(String sFileName, int iVolumeSize)
	{
		if(null == Newstreamparser)
			return 1;
		if(Newstreamparser.Camera_Mp3File_CtrlVolume(sFileName, iVolumeSize) !=0)
			return 2;
		return 0;
	}
	
	//开始上传Mp3文件
	public TUpMp3Info StartUploadMp3File(String sFileName, int iFileSize, final TUpMp3Info tUpMp3Info)
	{
		Log.e("PlayerMp3Core", "StartUploadMp3File...." );
		if(null == Newstreamparser)
		{
			Log.e("PlayerMp3Core", "StartUploadMp3File Newstreamparser==null." );
			return null;
		}
		// The native result is returned unchanged, with tUpMp3Info passed straight through.
		return Newstreamparser.Camera_Mp3File_StartUploadMp3File(sFileName, iFileSize, tUpMp3Info);
	}

	//结束上传Mp3文件
	public int StopUploadMp3File(int iUploadId)
	{
		if(null == Newstreamparser)
			return 1;
		if(Newstreamparser.Camera_Mp3File_StopUploadMp3File(iUploadId) !=0 )
			return 2;
		return 0;
	}

	
	//上传数据
	public int UploadFileData(int iUploadId, byte[] pDataBuf, int iDataLen)
	{
		if(null == Newstreamparser)
			return 1;
		if(Newstreamparser.Camera_Mp3File_UploadFileData(iUploadId, pDataBuf, iDataLen) != 0)
			return 2;
		return 0;
	}
}
