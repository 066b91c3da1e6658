/*
 * Downloads a recorded file from a device through UmProtocol in one of two modes.
 * StartDownFileByUMID builds a cloud camera from the id, user name and password given to the
 * three-argument constructor. StartDownFile builds a camera from the device number given to the
 * one-argument constructor. Both modes tear down any earlier camera, connect, start the download
 * and keep its id. The caller then polls GetDownFileData for frames and GetDownPos for a
 * percentage, and ends with StopDownFile. CurrentDownSize adds up the bytes received against
 * AllFileSize, a size the caller supplies.
 */
package com.Player.Core;

import android.util.Log;

import com.Player.Source.TDateTime;
import com.Player.Source.TDownFrame;
import com.Player.Source.TMediaFrameInfo;
import com.stream.UmProtocol;

public class PlayerDownFileCore {

	/**
	 * Set to true by StartDownFileByUMID and false by StartDownFile, so disconnect can pick the
	 * destroy call that matches the camera.
	 */
	boolean isLocalConnect = false;
	public String DeviceNo;
	public UmProtocol Newstreamparser = null;
	public long CurrentDownSize = 0;
	public long AllFileSize = 0;
	/**
	 * Id returned when the download starts, and 0 while none is running. StopDownFile and
	 * GetDownPos skip their native calls when it is 0.
	 */
	int out_pFileDownId = 0;

	public String sDevUmid;
	public String sDevUserName;
	public String sDevPwd;
	public PlayerDownFileCore(String tmpDeviceNo) {
		DeviceNo = tmpDeviceNo;
	}
	
	public PlayerDownFileCore(String sDevUmid, String sDevUserName,
			String sDevPwd) {//对象不清空情况下，存储信息，不用显式再拷贝，释放后重来
		this.sDevUmid = sDevUmid;
		this.sDevUserName = sDevUserName;
		this.sDevPwd = sDevPwd;

	}

	
	public void Release()
	{
		CurrentDownSize = 0;

		disconnect();
	}

	/**
	 * The destroy call must match how the camera was created: RTS_DestroyCamera after
	 * RTS_CreateCameraOfCloud, DestroyCamera after Create_Camera. The camera and its download id
	 * are then forgotten, so a later call doesn't stop or destroy them again.
	 */
	private void disconnect() {
		if (Newstreamparser == null)
			return;
		Newstreamparser.Camera_Stop();
		Newstreamparser.Camera_Disconnect();
		if (isLocalConnect) {
		Newstreamparser.RTS_DestroyCamera();		
		} else
			Newstreamparser.DestroyCamera();
		Newstreamparser = null;
		out_pFileDownId = 0;


	}
	/**
	 * Returns HZXM for a 16-character id, or for an id whose first two characters are "xm", "Xm"
	 * or "xM", and UMSP for any other id. For example, "xMab1234" gives HZXM, while "XMab1234"
	 * gives UMSP. The id must be non-null, and any id not 16 characters long needs at least two
	 * characters.
	 */
	int vendorID(String umid) {
		if (umid.length() == 16) {
			return Constants.NPC_D_MON_VENDOR_ID_HZXM;
		} else if (umid.substring(0, 2).contains("xm")
				|| umid.substring(0, 2).contains("Xm")
				|| umid.substring(0, 2).contains("xM")) {
			return Constants.NPC_D_MON_VENDOR_ID_HZXM;
		} else {
			return Constants.NPC_D_MON_VENDOR_ID_UMSP;
		}
	}



	/**
	 * Returns the download id, or 0 when the cloud camera can't be created (the call returns 0) or
	 * can't connect (the call returns 0 or less). Time control is off: 0 is passed along with
	 * empty TDateTime values.
	 */
	public long StartDownFileByUMID(String pDownFileName, int DownFileSize) {
		long ret;
		CurrentDownSize = 0;

		AllFileSize = DownFileSize;

		// Must run before isLocalConnect changes, because disconnect reads the old value to
		// destroy the previous camera the way it was created.
		disconnect();
		isLocalConnect = true;

		Newstreamparser = new UmProtocol();

		ret = Newstreamparser.RTS_CreateCameraOfCloud(vendorID(sDevUmid), sDevUmid, sDevUserName, sDevPwd, 0, 1);

		if (ret != 0) {

			Log.e("CreateCamera", "CreateCamera success....");
			
			ret = Newstreamparser.Camera_Connect();
			if (ret > 0) {

				Log.e("Camera_Connect", "Camera_Connect success....");

				out_pFileDownId = Newstreamparser.Stream_CameraRecFileStartDown(pDownFileName, 0, new TDateTime(), new TDateTime());

				return out_pFileDownId;

			} else {
				Log.e("CreateCamera", "CreateCamera fail....");
				return 0;
			}
		} else {
			Log.e("CreateCamera", "CreateCamera fail....");
			return 0;
		}
	}

	/**
	 * Same sequence as StartDownFileByUMID, except that the camera comes from DeviceNo, creation
	 * must return a positive value, and the caller's time-control flag and time range are passed
	 * through.
	 */
	public int StartDownFile(String pDownFileName, int DownFileSize,int IfCtrlTime,TDateTime tPlayBeginTime,TDateTime tPlayEndTime) {
		long ret;
		CurrentDownSize = 0;

		AllFileSize = DownFileSize;

		disconnect();
		isLocalConnect = false;
		Newstreamparser = new UmProtocol();
		ret = Newstreamparser.Create_Camera(DeviceNo);
		if (ret > 0) {

			Log.e("CreateCamera", "CreateCamera success....");
			ret = Newstreamparser.Camera_Connect();
			if (ret > 0) {

				Log.e("Camera_Connect", "Camera_Connect success....");

				out_pFileDownId = Newstreamparser.Stream_CameraRecFileStartDown(pDownFileName, IfCtrlTime, tPlayBeginTime, tPlayEndTime);

				return out_pFileDownId;

			} else {
				Log.e("Camera_Connect", "Camera_Connect fail....");
				return 0;
			}

		} else {
			Log.e("CreateCamera", "CreateCamera fail....");
			return 0;
		}
	}


	
	
	/**
	 * When a download is running, stops it on the camera first, then Release destroys the camera.
	 * Returns 1 in every case.
	 */
	public int StopDownFile() {

		if (out_pFileDownId != 0)
		Newstreamparser.Stream_CameraRecFileStopDown(out_pFileDownId );

		Release();

		return 1;
	}

	// ***************************************************************************

	public TDownFrame GetDownFileData() {
		TDownFrame mFrame = new TDownFrame();

		TMediaFrameInfo tFrameInfo = new TMediaFrameInfo();
		// With no camera (after StopDownFile or Release) the frame stays empty.
		if (Newstreamparser != null)
		mFrame.iData = Newstreamparser.Stream_CameraRecFileGetFrame(out_pFileDownId, 10, tFrameInfo );
		mFrame.iLen = tFrameInfo.iFrameDataLen;
		mFrame.DownOver = tFrameInfo.iFrameFlag;
		// Each frame's length is added to the running total. A frame flagged 1 ends the download
		// and sets the total to AllFileSize, so the count finishes at the stated size even when
		// the byte sum differs.
		CurrentDownSize = CurrentDownSize + mFrame.iLen;
		
			
		if (mFrame.DownOver == 1) {
			CurrentDownSize = AllFileSize;
		}
		
		
		return mFrame;
	}


	/**
	 * Reports the camera's own percentage and clamps a negative value to 0. Returns 0 when no
	 * download is running.
	 */
	public int 	GetDownPos()
	{	
	
		if( Newstreamparser != null &&out_pFileDownId != 0)
		{
			int ret;
			ret =Newstreamparser.Stream_CameraRecFileGetPercent(out_pFileDownId );
			if (ret < 0)
				return 0;
			return ret;
		}
		return 0;
	}
	
	
	
	// ***************************************************************************
	// DataType 0 Video;
	// 1 Audio;
	// 2 picture;

	// CodeType 10 H264;
	// 11 MPEG4;
	// 12 MJPG;


	// 20 AAC;
	// 21 PCMA;
	// 22 PCMU;
	// 24 G726;
	// 25 AMRNB;

	public static int NPC_D_MON_MEDIA_TYPE_VIDEO = 0;
	public static int NPC_D_MON_MEDIA_TYPE_AUDIO = 1;
	public static int NPC_D_MON_MEDIA_TYPE_PICTURE = 2;
	public static int NPC_D_MON_CODEC_ID_VEDIO_H264 = 10;
	public static int NPC_D_MON_CODEC_ID_VEDIO_MPEG4 = 11;
	public static int NPC_D_MON_CODEC_ID_VEDIO_MJPG = 12;

	public static int NPC_D_MON_CODEC_ID_AUDIO_AAC = 20;
	public static int NPC_D_MON_CODEC_ID_AUDIO_PCMA = 21;
	public static int NPC_D_MON_CODEC_ID_AUDIO_PCMU = 22;
	public static int NPC_D_MON_CODEC_ID_AUDIO_ADPCM = 23;
	public static int NPC_D_MON_CODEC_ID_AUDIO_G726 = 24;
	public static int NPC_D_MON_CODEC_ID_AUDIO_AMRNB = 25;
	public static int NPC_D_MON_CODEC_ID_AUDIO_ADPCM_DJ = 26;	
	
}
