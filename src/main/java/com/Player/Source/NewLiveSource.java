/*
 * Plays video from a camera through one UmProtocol session kept in Newstreamparser, which is
 * reached by device number, by address and port, by cloud id or by demo server parameters. An
 * InitParam overload stores the target first. A Play, PlayTimeFile, PlayP2P or PlayAddress variant
 * then creates the camera, connects it and starts live view or playback, reporting 0, 30, 60 and
 * 90 through setProgress. The caller then pulls frames with GetNextVideoFrame and
 * GetNextAudioFrame into reusable buffers, and polls GetSourceState and GetCameraPlayState, which
 * mix the stored CurStatu and CameraState with live native state. Stop tears the shared session
 * down. Most configuration getters and setters open a short-lived UmProtocol of their own instead.
 */
package com.Player.Source;

import android.text.TextUtils;
import android.util.Log;

import com.Player.Core.CoustomFun.Entity.DevResponse;
import com.Player.Core.PlayerCore;
import com.stream.UmProtocol;

import java.nio.ByteBuffer;

/**
 * Stop, both Play overloads, both PlayTimeFile overloads taking TDateTime, PlayDemo, PlayAddress()
 * and PlayP2P() are synchronized on this object. The frame, PTZ, query and configuration methods
 * read and replace Newstreamparser without that lock.
 */
public class NewLiveSource 
       implements SourceInterface
{
	/**
	 * Reset to 0 by Stop and by each video or audio fetch that returns a frame.
	 */
	public int checkconnection=0;
	public Thread dataRecivethread=null;;
	public int CurChanelIndex = 0;
	/**
	 * Stream type passed to Camera_Play by the live paths. Each InitParam overload that takes
	 * tempStreamType overwrites it; it starts at 1.
	 */
	public int MediaStreamType = 1;
	/**
	 * Media type given as the last argument to every Camera_Play call. This class never assigns
	 * it, so it stays 0 unless set from outside.
	 */
	public int MediaType = 0;
	/**
	 * Returned as-is by GetChanelnum.
	 */
	public int ChanelToalNum = 0;
	/**
	 * Status stored through SetSourceState. GetSourceState returns it directly when it is -11 and
	 * otherwise uses it only as a fallback. It starts at 4, which is also what GetSourceState
	 * reports when no session exists.
	 */
	private int CurStatu = 4;
	/**
	 * A nonzero value here overrides GetCameraPlayState, so a stored failure code keeps being
	 * reported until a play path resets it to 0. Stop sets 4, and failed connects or plays store
	 * the native return code.
	 */
	private int CameraState = 0;
	/**
	 * Backing buffer for video frames, allocated on first use with 1024*1000 = 1,024,000 bytes.
	 * Stop drops it, so the next fetch allocates again.
	 */
	public ByteBuffer pInBuffer264 = null;
	/**
	 * Audio counterpart of pInBuffer264, with 1024*200 = 204,800 bytes, allocated lazily and
	 * cleared by Stop.
	 */
	public ByteBuffer pInBufferAudio = null;
	/**
	 * Filled by SendOpenLockCmd from characters 0 to 3 of the password; passwordtwo comes from
	 * characters 4 to 7.
	 */
	public int passwordone = 0;
	public int passwordtwo = 0;
	/**
	 * The shared session. It is null before first use and after Stop. Play(int) and
	 * PlayAddress(TVideoFile) always replace it, while most other methods create it only when it
	 * is null.
	 */
	private UmProtocol Newstreamparser = null;
	
	public String Address = null;
	/**
	 * Device number given to every Create_Camera call; set by InitParam(String, int, PlayerCore).
	 */
	public String DeviceNo = null;
	public int Port = 0;
	public String Username = null;
	public String Password = null;
	
	/**
	 * Dereferenced without a null check after every successful connect, so an InitParam overload
	 * that takes a PlayerCore must run before any play or configuration call that reaches
	 * Camera_Connect.
	 */
	public PlayerCore playercore=null;
	
	/**
	 * These six fields are set together by the six-argument InitParam and read only by PlayDemo
	 * and PlayP2PDemo.
	 */
	public String sDemoStreamSrvIpaddr; 	//直播服务器地址
	public int iDemoStreamSrvPort;		    //直播服务器端口号
	public String sDemoCameraId;		    //摄像机ID
	public int iDemoVendorId;                  //厂商ID
	public int iDemoConnMode;                  //连接模式
	public String sDemoConnParam;                   //连接参数

	/**
	 * Target for the address and cloud paths, filled by the two longer InitParam overloads.
	 * iDevPort and sDevAddr matter only for the address paths, and umid only for the cloud paths.
	 */
	int iVendorId;
	String sDevAddr;
	String umid;
	
	int iDevPort;
	String sDevUserName;
	String sDevPwd;
	int iChNo;
	
	/**
	 * Stream number for the address and cloud creates. PlayP2P() passes it to Camera_Play in place
	 * of MediaStreamType.
	 */
	int iStreamNo = 1;
	
	/**
	 * Refreshed from dwPlayPos of each video frame GetNextVideoFrame returns, and read back by
	 * GetPlayTimeFile_CurPlayPos.
	 */
	public int iCurPlayFilePos; //当前回放文件播放位置
	/**
	 * Returns the native camera handle, or 0 while no session exists.
	 */
	@Override
	public long getCamreaHandler()
	{
		return (Newstreamparser==null)? 0:Newstreamparser.PCamera;
	}
	/**
	 * SetPtz maps its incoming command numbers onto these codes. The direction codes evaluate to
	 * 21 through 28, for example TILT_UP = 4*5+1 = 21 and DOWN_RIGHT = 4*5+8 = 28, while zoom,
	 * focus and iris use 11 to 16.
	 */
	private static int NPC_D_MON_PTZ_CMD_STOP                  = 0x00;
	/**
	 * 云台上转
	 **/
	private static int NPC_D_MON_PTZ_CMD_TILT_UP           = (4*5+1); /* 上转   */
	/**
	 * 云台下转
	 **/
	private static int NPC_D_MON_PTZ_CMD_TILT_DOWN         = (4*5+2); /* 下转   */
	/**
	 * 云台左转
	 **/
	private static int NPC_D_MON_PTZ_CMD_PAN_LEFT          = (4*5+3); /* 左转   */
	/**
	 * 云台右转
	 **/
	private static int NPC_D_MON_PTZ_CMD_PAN_RIGHT         = (4*5+4); /* 右转   */
	/**
	 * 云台左转，上值
	 **/
	private static int NPC_D_MON_PTZ_CMD_UP_LEFT        = (4*5+5); /* 左上转  */
	/**
	 * 云台右转，上值
	 **/
	private static int NPC_D_MON_PTZ_CMD_UP_RIGHT                = (4*5+6); /* 右上转  */
	/**
	 * 云台左转，下值
	 **/
	private static int NPC_D_MON_PTZ_CMD_DOWN_LEFT               = (4*5+7); /* 左下转  */
	/**
	 * 云台右转，下值
	 **/
	private static int NPC_D_MON_PTZ_CMD_DOWN_RIGHT              = (4*5+8); /* 右下转  */
	/**
	 * 镜头放大
	 **/
	private static int NPC_D_MON_PTZ_CMD_ZOOM_IN                 = 11; /* 变焦+  */
	/**
	 * 镜头缩小
	 **/
	private static int NPC_D_MON_PTZ_CMD_ZOOM_OUT               = 12; /* 变焦-  */
	/**
	 * 焦点前调
	 **/
	private static int NPC_D_MON_PTZ_CMD_FOCUS_NEAR                   = 13; /* 焦点前调  */
	/**
	 * 焦点后调
	 **/
	private static int NPC_D_MON_PTZ_CMD_FOCUS_FAR                   = 14; /* 焦点后调  */
	/**
	 * 光圈扩大
	 **/
	private static int NPC_D_MON_PTZ_CMD_IRIS_OPEN                    = 15; /* 光圈+  */
	/**
	 * 光圈缩小
	 **/
	private static int NPC_D_MON_PTZ_CMD_IRIS_CLOSE                   = 16; /* 光圈-  */
	private static final int NPC_D_MON_PTZ_CMD_SET_PRESET                  = 8; /* 设置预置点 */
	private static final int NPC_D_MON_PTZ_CMD_CLE_PRESET                   = 9; /* 清楚预置点 */
	private static final int NPC_D_MON_CSD_PTZ_CMD_UTC_SET                 = 102; /* 对时*/
	
	//摄像机状态:
	//  0:未连接
	//  1:正在连接
	//  2:连接成功
	//  3:已经断开连接
	private static final int NPC_D_MPI_MON_CAMERA_CONN_STATE_NO_CONNECT        = 0;
	/**
	 * Compared against CameraGetState results. CONNECT_OK (2) is what PlayTimeFile, PlayNextFile
	 * and the alarm setters test to decide whether the existing connection can be reused.
	 */
	private static final int NPC_D_MPI_MON_CAMERA_CONN_STATE_CONNECTING        = 1;
	private static final int NPC_D_MPI_MON_CAMERA_CONN_STATE_CONNECT_OK        = 2;
	private static final int NPC_D_MPI_MON_CAMERA_CONN_STATE_DISCONNECT        = 3;
	//用户名错误
	private static final int NPC_D_MPI_MON_ERROR_USERID_ERROR                  = -101;
	//密码错误
	private static final int NPC_D_MPI_MON_ERROR_USERPWD_ERROR                 = -102;
	//拒绝访问
	private static final int NPC_D_MPI_MON_ERROR_REJECT_ACCESS                 = -111;
	//摄像机不在线
	private static final int NPC_D_MPI_MON_ERROR_CAMERA_OFFLINE                = -112;
	
	//上层客户端断开原因:
	//  1:对方关闭连接
	//  2:登录失败
	//  3:接收数据包错误
	//  4:请求响应超时
	//  5:心跳包超时
	private static final int NPC_D_MPI_MON_CLIENT_DISCAUSE_PEER_CLOSE          = 1;
	private static final int NPC_D_MPI_MON_CLIENT_DISCAUSE_LOGIN_FAIL          = 2;
	private static final int NPC_D_MPI_MON_CLIENT_DISCAUSE_RECV_ERR_PACK       = 3;
	private static final int NPC_D_MPI_MON_CLIENT_DISCAUSE_RESP_TIMEOUT        = 4;
	private static final int NPC_D_MPI_MON_CLIENT_DISCAUSE_HEART_TIMEOUT       = 5;
	
	//摄像机断开原因
	//  1:对方关闭连接
	//  2:登录失败
	//  3:接收数据包错误
	//  4:请求响应超时
	//  5:心跳包超时
	//  6:未收到媒体数据包
	//  7:设备没有连接上
	private static final int NPC_D_MPI_MON_CAMERA_DISCAUSE_PEER_CLOSE           = 1;
	/**
	 * Causes read through CameraGetDisconnectCause. Only NON_MEDIA_DATA (6) is told apart from the
	 * others, both here and in GetCameraPlayState.
	 */
	private static final int NPC_D_MPI_MON_CAMERA_DISCAUSE_LOGIN_FAIL           = 2;
	private static       int NPC_D_MPI_MON_CAMERA_DISCAUSE_RECV_ERR_PACK        = 3;
	private static       int NPC_D_MPI_MON_CAMERA_DISCAUSE_RESP_TIMEOUT         = 4;
	private static       int NPC_D_MPI_MON_CAMERA_DISCAUSE_HEART_TIMEOUT        = 5;
	private static       int NPC_D_MPI_MON_CAMERA_DISCAUSE_NON_MEDIA_DATA       = 6;
	private static       int NPC_D_MPI_MON_CAMERA_DISCAUSE_DEV_DISCONNECT       = 7;
	
	//摄像机播放状态
	//0:没有播放媒体数据
	//1:播放中
	//2:暂停中
	private static  int NPC_D_MPI_MON_CAMERA_PLAY_STATE_NOPLAY           = 0;
	/**
	 * GetSourceState turns PLAYING into 1 and PAUSE into 6.
	 */
	private static  int NPC_D_MPI_MON_CAMERA_PLAY_STATE_PLAYING           = 1;
	private static  int NPC_D_MPI_MON_CAMERA_PLAY_STATE_PAUSE              = 2;


	/**
	 * PAUSE, RESUME and SET_PLAY_POS are the codes Pause, Resume and SeekFilePos send through
	 * Camera_PlayControl.
	 */
	private static int NPC_D_MON_PLAY_CTRL_PAUSE                          = 1;  //暂停播放
	private static int NPC_D_MON_PLAY_CTRL_RESUME                         = 2;  //恢复播放暂停
	private static int NPC_D_MON_PLAY_CTRL_SET_FRAME_RATE              = 3;  //设置播放析帧速率 
	private static int NPC_D_MON_PLAY_CTRL_SET_PLAY_POS                     = 4;  //设置播放位置
	/**
	 * Hold the command and data from the last SetPtzEx call of either overload.
	 */
	int controlcmddj=0;
	int controldatadj=0;
	/**
	 * Passes the code and parameter straight to the session and returns -1 while no session
	 * exists, just as Camera_PlayControl does.
	 */
	public int PlayControl(final int in_iCtrlCode,final int in_dwCtrlParam)
	{
		if(Newstreamparser!=null)
		{
			return Newstreamparser.Camera_PlayControl(in_iCtrlCode, in_dwCtrlParam);
		}
		return -1;
	}
	

	@Override
	public synchronized boolean Play(TVideoFile myVideoFile) {
		try
		{
			if(Newstreamparser==null)
				Newstreamparser = new UmProtocol();
				
			// Progress runs 0 before create, 30 before connect, 60 before play and 90 once play
			// succeeds.
			setProgress(0);
			long ret = Newstreamparser.Create_Camera(DeviceNo);
			// A zero handle from Create_Camera means the camera could not be created; any nonzero
			// handle counts as success.
			if(ret == 0)
			{
				SetSourceState(3);
				Log.e("CreateCamera", "CreateCamera fail....");
				return true;
			}
			else
			{
				Log.e("CreateCamera", "CreateCamera success....");
			}	
			setProgress(30);
			// connect
			ret = Newstreamparser.Camera_Connect();
			// Camera_Connect reports success with a positive value. Zero or a negative code is
			// kept in CameraState, so GetCameraPlayState returns that code until a later play path
			// clears it.
			if(ret>0)
			{

				// The version callback fires after connect and before play, so listeners see the
				// device version even when play then fails.
				if(playercore.deviceGetVersionCallBack!=null)
				{
					playercore.deviceGetVersionCallBack.onVersion(Newstreamparser.PCameraVersion);
				}
				
				Log.e("Camera_Connect", "Camera_Connect success....");
				setProgress(60);
				//create player
				ret = Newstreamparser.Camera_Play(myVideoFile, MediaType);
				Log.d("Camera_PlayVideo", "Play(TVideoFile myVideoFile) myVideoFile.FileName:" + myVideoFile.FileName+",ret"+ret);
				if(ret>0)
				{
					setProgress(90);
					return true;
				}
				else
				{
					SetSourceState(3);
					// The long result is narrowed to int, so a play failure shows in
					// GetCameraPlayState as that code instead of the native state.
					SetCameraState((int)ret);
					Log.e("Camera_PlayVideo", "Camera_PlayVideo fail....");
					return false;
				}
			}
			else{
				SetCameraState((int)ret);
			}		
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * 地址播放
	 */
	@Override
	public boolean PlayAddress(TVideoFile myVideoFile) 
	{
		try
		{
			// A session still open is closed before the new instance replaces it, as in Play.
			if(Newstreamparser!=null && Newstreamparser.PCamera!=0)
			{
				Stop();
				CameraState = 0;
			}
			// A fresh instance is made even when the old one had no open camera, so no earlier
			// session state carries over.
			Newstreamparser = new UmProtocol();
			
			//create
			long ret = Newstreamparser.RTS_CreateCameraOfAddr(iVendorId,sDevAddr,iDevPort,sDevUserName,sDevPwd,iChNo,iStreamNo);
			if(ret != 0)
			{
				Log.e("CreateCamera", "CreateCamera success....");
			}	
			else
			{
				SetSourceState(3);
				Log.e("CreateCamera", "CreateCamera fail....");
				// A failed create returns true here, so callers learn of it only through source
				// state 3.
				return true;
			}
			// connect
			ret = Newstreamparser.Camera_Connect();
			if(ret>0)
			{
				if(playercore.deviceGetVersionCallBack!=null)
				{
					playercore.deviceGetVersionCallBack.onVersion(Newstreamparser.PCameraVersion);
				}
				
				Log.e("Camera_Connect", "Camera_Connect success....");
				//create player
				ret = Newstreamparser.Camera_Play(myVideoFile,MediaType);
				if(ret>0)
				{
					Log.e("Camera_PlayVideo", "Camera_PlayVideo success....");
				}
				else
				{
					SetSourceState(3);
					Log.e("Camera_PlayVideo", "Camera_PlayVideo fail....");
				}
			}	
			// True is returned on every path past a successful create. A failed connect changes no
			// state here, and a failed play only sets source state 3.
			return true;
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return false;
	}
	
	/**
	 * 直连播放
	 */
	@Override
	public synchronized boolean Play(int in_bSubTransmit)
	{
		// Clears any stored failure first, so GetCameraPlayState reads live native state during
		// this attempt.
		CameraState = 0;
		try
		{			
			// A session still open (a playback, an earlier live view) is closed before the new one.
			if(Newstreamparser!=null && Newstreamparser.PCamera!=0)
			{
				Stop();
				CameraState = 0;
			}			
			Newstreamparser = new UmProtocol();
			
			setProgress(0);
			//create
			long ret = Newstreamparser.Create_Camera(DeviceNo);
			if(ret != 0)
			{
				Log.e("CreateCamera", "CreateCamera success...." + ret);
			}	
			else
			{
				// The library's last error becomes the source state. If it is -11, GetSourceState
				// reports it ahead of any native state.
				int lasterror = Newstreamparser.GetLastErrorEx();
				Log.e("CreateCamera", "CreateCamera fail...." + "Error ID:" + lasterror);
				SetSourceState(lasterror);
		        // The failed camera is destroyed, but the instance stays in Newstreamparser, so
		        // later callers still see a non-null parser.
		        Newstreamparser.DestroyCamera();
		        return false;
			}	
			setProgress(30);
			// Both settings are applied to the new instance before Camera_Connect. Of the play
			// paths, only this one registers the port-data callback.
			Newstreamparser.setP2pPortDataCallback();
			Newstreamparser.setIn_bOpenMediaChn(true);
			// connect
			ret = Newstreamparser.Camera_Connect(); 
			if(ret>0)
			{
				if(playercore.deviceGetVersionCallBack!=null)
				{
					playercore.deviceGetVersionCallBack.onVersion(Newstreamparser.PCameraVersion);
				}
				Log.e("Camera_Connect", "Camera_Connect success....");
				//create player
				setProgress(60);
				// The sub-transmit flag is written to the parser before Camera_Play, so it governs
				// this play request.
				Newstreamparser.in_bSubTransmit = in_bSubTransmit;
				ret = Newstreamparser.Camera_Play(MediaStreamType, MediaType);
				if(ret>0)
				{
					Log.e("Camera_Play", "Camera_Play success....");
					setProgress(90);
					return true;
				}
				else
				{
					Log.e("Camera_Play", "Camera_Play fail...."+ ret);
					SetSourceState(3);
					SetCameraState((int)ret);
				}
			}
			else{
				Log.e("Camera_Play", "Camera_Play fail...."+ ret);
				
				SetCameraState((int)ret);
			}	
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return false;
	}

	/*
	 * 文件回放
	 * @see com.Player.Source.SourceInterface#PlayTimeFile(TDateTime, TDateTime, int)
	 */
	@Override
	public synchronized boolean PlayTimeFile(TDateTime tPlayBeginTime, TDateTime tPlayEndTime, 
			                  int iPlayType)
	{
		try
		{
			if(Newstreamparser==null)
				Newstreamparser = new UmProtocol();
			// GetCameraPlayState returns CameraState first, so a failure code stored by an earlier
			// call sends this method down the full create-and-connect path even while the native
			// session is connected.
			if(GetCameraPlayState() == NPC_D_MPI_MON_CAMERA_CONN_STATE_CONNECT_OK)
			{
				//当前已经连接成功，切换到回放
				int ret = Newstreamparser.CameraStartPlaybackByTimeSect(tPlayBeginTime, tPlayEndTime, iPlayType);
				if(ret>0)
				{
					Log.e("Camera_PlayVideo", "CameraStartPlaybackByTimeSect success....");
					return true;
				}
				else
				{
					SetCameraState(ret);
					SetSourceState(3);
					Log.e("Camera_PlayVideo", "CameraStartPlaybackByTimeSect fail...." + ret);
					return false;
				}
				
			}
			
			//create
			CameraState = 0;
			setProgress(0);
			// Create_Camera runs on the existing instance without a Stop, so any camera it held
			// before is not disconnected here.
			long ret = Newstreamparser.Create_Camera(DeviceNo);
			if(ret != 0)
			{
				Log.e("CreateCamera", "CreateCamera success....");
			}	
			else
			{
				SetSourceState(3);
				Log.e("CreateCamera", "CreateCamera fail....");
				return false;
			}
			setProgress(30);
			// connect
			ret = Newstreamparser.Camera_Connect();
			if(ret>0)
			{
				if(playercore.deviceGetVersionCallBack!=null)
				{
					playercore.deviceGetVersionCallBack.onVersion(Newstreamparser.PCameraVersion);
				}				
				Log.e("Camera_Connect", "Camera_Connect success....");
				//create player
				setProgress(60);
				ret = Newstreamparser.CameraStartPlaybackByTimeSect(tPlayBeginTime, tPlayEndTime, iPlayType);
				if(ret>0)
				{
					Log.e("Camera_PlayVideo", "Camera_PlayVideo success....");
					setProgress(90);
					return true;
				}
				else
				{
					SetCameraState((int)ret);
					SetSourceState(3);
					Log.e("Camera_PlayVideo", "Camera_PlayVideo fail...." + ret);
					return false;
				}
			}
			else{
				SetCameraState((int)ret);
			}	
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return false;
	}
	/*
	 * 文件回放
	 * @see com.Player.Source.SourceInterface#PlayTimeFile(TDateTime, TDateTime, int, int, int, byte[])
	 */
	@Override
	public synchronized boolean PlayTimeFile(TDateTime tPlayBeginTime, TDateTime tPlayEndTime, 
            int iPlayType , int iStreamNo, int iCreateMode, byte[] pAlarmEventTable)
	{
		try
		{
			if(Newstreamparser==null)
				Newstreamparser = new UmProtocol();
			// Example: CameraState 0 and native state 2 give CONNECT_OK, so playback starts on the
			// live connection and returns true if the native call returns a value above 0.
			if(GetCameraPlayState() == NPC_D_MPI_MON_CAMERA_CONN_STATE_CONNECT_OK)
			{
				//当前已经连接成功，切换到回放
				int ret = Newstreamparser.CameraStartPlaybackByTimeSect(tPlayBeginTime, tPlayEndTime, iPlayType,iStreamNo, iCreateMode,pAlarmEventTable);
				if(ret>0)
				{
					Log.e("Camera_PlayVideo", "CameraStartPlaybackByTimeSect success....");
					return true;
				}
				else
				{
					SetCameraState(ret);
					SetSourceState(3);
					Log.e("Camera_PlayVideo", "CameraStartPlaybackByTimeSect fail...." + ret );
					return false;
				}
			}
			
			CameraState = 0;
			setProgress(0);
			//create
			long ret = Newstreamparser.Create_Camera(DeviceNo);
			if(ret != 0)
			{
				Log.e("CreateCamera", "CreateCamera success....");
			}	
			else
			{
				SetSourceState(3);
				Log.e("CreateCamera", "CreateCamera fail....");
				return false;
			}
			setProgress(30);
			// connect
			ret = Newstreamparser.Camera_Connect();
			if(ret>0)
			{
				if(playercore.deviceGetVersionCallBack!=null)
				{
					playercore.deviceGetVersionCallBack.onVersion(Newstreamparser.PCameraVersion);
				}
				
				Log.e("Camera_Connect", "Camera_Connect success....");
				//create player
				setProgress(60);
				ret = Newstreamparser.CameraStartPlaybackByTimeSect(tPlayBeginTime,tPlayEndTime,iPlayType,iStreamNo, iCreateMode,pAlarmEventTable);
				if(ret>0)
				{
					Log.e("Camera_PlayVideo", "Camera_PlayVideo success....");
					setProgress(90);
					return true;
				}
				else
				{
					SetCameraState((int)ret);
					SetSourceState(3);
					Log.e("Camera_PlayVideo", "Camera_PlayVideo fail...." + ret);
					return false;
				}
			}
			else{
				SetCameraState((int)ret);
			}	
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return false;
	}
	@Override
	public synchronized boolean PlayDemo()
	{	
		CameraState = 0;
		try
		{
			if(Newstreamparser==null)
				Newstreamparser = new UmProtocol();
			
			//create
			long ret = Newstreamparser.Parser_CreateDemoCamera(sDemoStreamSrvIpaddr,
					iDemoStreamSrvPort,sDemoCameraId,iDemoVendorId,iDemoConnMode,sDemoConnParam);
			if(ret != 0)
			{
				Log.e("CreateCamera", "CreateCamera success....");
				// connect
				ret = Newstreamparser.Camera_Connect();
				if(ret>0)
				{
					if(playercore.deviceGetVersionCallBack!=null)
					{
						playercore.deviceGetVersionCallBack.onVersion(Newstreamparser.PCameraVersion);
					}
					Log.e("Camera_Connect", "Camera_Connect success....");
					//create player
					ret = Newstreamparser.Camera_Play(MediaStreamType, MediaType);
					// Unlike the >0 checks elsewhere, any nonzero Camera_Play result is taken as
					// started here.
					if(ret!=0)
					{
						Log.e("Camera_Play", "Camera_Play success....");
					}
					else
					{
						Log.e("Camera_Play", "Camera_Play fail....");
						SetSourceState(3);
					}
				}
				else
				{
					SetCameraState((int)ret);
				}
			}	
			else
			{
				int lasterror = Newstreamparser.GetLastErrorEx();
				Log.e("CreateCamera", "CreateCamera fail....Error ID:" + lasterror);
				// With no camera created, the library's last error becomes the source state and
				// the method still returns true.
				SetSourceState(lasterror);
			}	
			return true;
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return false;
	}
	/*
	 * 地址播放
	 * @see com.Player.Source.SourceInterface#PlayAddress()
	 */
	@Override
	public synchronized boolean PlayAddress()
	{
		CameraState = 0;
		try
		{
			if(Newstreamparser==null)
				Newstreamparser = new UmProtocol();
			
			//create
			long ret = Newstreamparser.RTS_CreateCameraOfAddr(iVendorId,sDevAddr,iDevPort,sDevUserName,sDevPwd,iChNo,iStreamNo);
			Log.d("hMonClient", "hMonClient------>,PCamera---->" + ret);
			if(ret != 0)
			{
				Log.e("CreateCamera", "CreateCamera success....");
				// The media channel is opened before connect, as in Play(int).
				Newstreamparser.setIn_bOpenMediaChn(true);
				// connect
				ret = Newstreamparser.Camera_Connect();
				if(ret>0)
				{
					if(playercore.deviceGetVersionCallBack!=null)
					{
						playercore.deviceGetVersionCallBack.onVersion(Newstreamparser.PCameraVersion);
					}
					Log.e("Camera_Connect", "Camera_Connect success....");
					//create player
					ret = Newstreamparser.Camera_Play(MediaStreamType, MediaType);
					if(ret>0)
					{
						Log.e("Camera_Play", "Camera_Play success....");
					}
					else
					{
						Log.e("Camera_Play", "Camera_Play fail....");
						SetSourceState(3);
					}		
					return true;
				}
				else
				{
					SetCameraState((int)ret);
				}
			}	
			else
			{
				int lasterror = Newstreamparser.GetLastErrorEx();
				SetSourceState(lasterror);
				return false;
			}
			
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return false;
	}
	
	/*
	 * P2P播放
	 * @see com.Player.Source.SourceInterface#PlayP2P()
	 */
	@Override
	public synchronized boolean PlayP2P()
	{
		CameraState = 0;
		try
		{
			if(Newstreamparser==null)
				Newstreamparser = new UmProtocol();
			
			//create
			long ret = Newstreamparser.RTS_CreateCameraOfCloud(iVendorId,umid,sDevUserName,sDevPwd,iChNo,iStreamNo);
			if(ret != 0)
			{
				Log.e("CreateCamera", "CreateCamera success...." + ret);
				Newstreamparser.setIn_bOpenMediaChn(true);
				// connect
				ret = Newstreamparser.Camera_Connect();
				if(ret>0)
				{
					if(playercore.deviceGetVersionCallBack!=null)
					{
						playercore.deviceGetVersionCallBack.onVersion(Newstreamparser.PCameraVersion);
					}
					Log.e("Camera_Connect", "Camera_Connect success....");
					//create player
					ret = Newstreamparser.Camera_Play(iStreamNo,MediaType);
					if(ret>0)
					{
						Log.e("Camera_Play", "Camera_Play success....");
						return true;					
					}
					else{
						Log.e("Camera_Play", "Camera_Play fail....");
						SetCameraState((int)ret);
						SetSourceState(3);	
					}
						
				}
				else
				{
					Log.e("Camera_Connect", "Camera_Connect fail...." + ret );
					SetCameraState((int)ret);
				}
			}
			else
			{
				int lasterror = Newstreamparser.GetLastErrorEx();
				Log.e("CreateCamera", "CreateCamera fail....Error ID:" + lasterror);
				SetSourceState(lasterror);
				
			}	
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return false;
	}
	
	/**
	 * Native code chosen by the latest SetPtz call; reset to 0 at the start of each call.
	 */
	int activePtzCmd = 0;
	@Override
	public void SetPtz(int PtzCmd, final int PtzData) {
			try
			{
				// Resetting to 0 means an unmapped command is sent as STOP (0) rather than as the
				// previous command.
				activePtzCmd = 0;
				switch(PtzCmd)
				{
				case 102:
					activePtzCmd = NPC_D_MON_CSD_PTZ_CMD_UTC_SET;	
					break;	// 对时
				case 0:
					activePtzCmd = NPC_D_MON_PTZ_CMD_STOP;	
					Log.e("云台命令", "停止");
					break;	// 停止
				case 9:
					activePtzCmd = NPC_D_MON_PTZ_CMD_TILT_UP;			
					Log.e("云台命令", "上");
					break;	// 向上
				case 10:
					activePtzCmd = NPC_D_MON_PTZ_CMD_TILT_DOWN;			
					Log.e("云台命令", "下");
					break;	// 向下
				case 11:
					activePtzCmd = NPC_D_MON_PTZ_CMD_PAN_LEFT;
					Log.e("云台命令", "左");
					break;	// 向左
				case 12:
					activePtzCmd = NPC_D_MON_PTZ_CMD_PAN_RIGHT;
					Log.e("云台命令", "右");
					break;	// 向右
				case 35:
					activePtzCmd = NPC_D_MON_PTZ_CMD_UP_LEFT;
					Log.e("云台命令", "左上");
					break;	// 向左上
				case 36:
					activePtzCmd = NPC_D_MON_PTZ_CMD_UP_RIGHT;
					Log.e("云台命令", "右上");
					break;	// 向右上
				case 37:
					activePtzCmd = NPC_D_MON_PTZ_CMD_DOWN_LEFT;
					Log.e("云台命令", "左下");
					break;	// 向左下
				case 38:
					activePtzCmd = NPC_D_MON_PTZ_CMD_DOWN_RIGHT;
					Log.e("云台命令", "右下");
					break;	// 向右下
				case 6:
					activePtzCmd = NPC_D_MON_PTZ_CMD_ZOOM_IN;
					break;	// 放大
				case 5:
					activePtzCmd = NPC_D_MON_PTZ_CMD_ZOOM_OUT;
					break;	// 缩小
				case 7:
					activePtzCmd = NPC_D_MON_PTZ_CMD_FOCUS_NEAR;
					break;	// 焦点前调
				case 8:
					activePtzCmd = NPC_D_MON_PTZ_CMD_FOCUS_FAR;
					break;	// 焦点后调
				case 13:
					activePtzCmd = NPC_D_MON_PTZ_CMD_IRIS_OPEN;
					break;	// 光圈+
				case 14:
					activePtzCmd = NPC_D_MON_PTZ_CMD_IRIS_CLOSE;
					break;	// 光圈-
				case 15:
					activePtzCmd = NPC_D_MON_PTZ_CMD_SET_PRESET;
					break;	// 设置预置点
				case 16:
					activePtzCmd = NPC_D_MON_PTZ_CMD_CLE_PRESET;
					break;	// 删除预置点	
				case 39:
					activePtzCmd = 39;
					break;
				default:
					break;
				}
				// With no session, nothing is sent and no thread starts.
				if(Newstreamparser != null)
				{
					final int PtzData_ = PtzData;	
					final int PtzCmd_ = activePtzCmd;
					final UmProtocol parser_ = Newstreamparser;
					// The command goes out on a new thread, so this method returns before the
					// native call finishes. The command, data and parser are captured as final
					// copies, so a following SetPtz or Stop can't change what a pending thread sends.
					Thread ptzThread=new Thread(new Runnable() 
					{
						   @Override
						   public void run()
						   {   
							   parser_.Camera_PtzControl(PtzCmd_, PtzData_, 0, 0);
						   }
					});
					ptzThread.start();	
				}
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
	}

	@Override
	public void SetPtzEx(int PtzCmd, int PtzData)
	{
		controlcmddj=PtzCmd;
		controldatadj=PtzData;
		try
		{
			if(Newstreamparser != null)
			{
				// Final copies make the thread send this call's values, to this call's parser, even
				// if the fields are overwritten or Stop runs before it runs.
				final int PtzCmd_ = controlcmddj;
				final int PtzData_ = controldatadj;	
				final UmProtocol parser_ = Newstreamparser;
				Thread ControlThread=new Thread(new Runnable() 
				{
					   @Override
					   public synchronized void run() 
					   {  
						   	Log.d("auDecoder", "run");
						   	
					   	   parser_.Camera_PtzControl(PtzCmd_, PtzData_, 0, 0);
					   }
				});
				ControlThread.start();
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
			
	}
	@Override
	public int setPlayBackSpeed(int type, int level){
		
		if(Newstreamparser != null)
		{
			return Newstreamparser.Camrea_PlayBackSpeedControl(type, level);
		}
		return -1;
	}
	@Override
	public int SetPtzEx(int PtzCmd, int PtzData, int in_dwPtzExtParam1, int in_dwPtzExtParam2)
	{
		controlcmddj=PtzCmd;
		controldatadj=PtzData;
		try
		{
			if(Newstreamparser != null)
			{
				Log.d("ControlThread", PtzCmd + "  run,"+PtzData + ","+in_dwPtzExtParam1+","+in_dwPtzExtParam2);
				return Newstreamparser.Camera_PtzControl(PtzCmd, PtzData, in_dwPtzExtParam1, in_dwPtzExtParam2);
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return -1;
			
	}
	@Override
	public void RequForceIFrame()
	{
		Log.d("RequForceIFrame", "force IFrame requesting...");
		if(Newstreamparser == null)
			return;
		int ret = Newstreamparser.Camera_RequForceIFrame();
		Log.d("RequForceIFrame", "force IFrame result: " + ret);
	}
	@Override
	public int GetChanelnum() {
		return ChanelToalNum;
	}

	/**
	 * 停止视频播放
	 */
	@Override
	public synchronized void Stop() 
	{
		try
		{
			checkconnection = 0;
			CameraState = 4;

			SetSourceState(2);

			if(Newstreamparser!= null)
			{
				Newstreamparser.Camera_Stop();
				Newstreamparser.Camera_Disconnect();
				Newstreamparser.DestroyCamera();
				Newstreamparser = null;
			}
			// The frame buffers are released with the session; the next fetch reallocates them.
			pInBuffer264 = null;
			pInBufferAudio = null;
			
			checkconnection = 0;
			Log.d("TCP", "disconnect");
			
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	
	/*
	 * 切换当前频道
	 */
	public void SetCurChanel(int tempCurChanelIndex) {
		CurChanelIndex = tempCurChanelIndex;
	}
	/**
	 * 获取当前视频源的状态
	 */
	@Override
	public int GetSourceState() 
	{
		// -11 is checked before the session is queried, so once stored it masks every native state
		// until SetSourceState changes it.
		if(CurStatu == -11){
			return CurStatu;
		}
		if(Newstreamparser != null){
			int connState = Newstreamparser.CameraGetState();
			int playState = Newstreamparser.CameraGetPlayState();
			// Example: connState 3 with cause 6 gives -10, cause 2 gives 3, and cause 1 matches no
			// listed test and falls through to -10.
			if(connState>=0){
				if(connState ==NPC_D_MPI_MON_CAMERA_CONN_STATE_NO_CONNECT){
					return 3;
				}else if(connState ==NPC_D_MPI_MON_CAMERA_CONN_STATE_DISCONNECT){
					// 按断开原因区分：未收到媒体数据或未知原因返回-10，其余返回3
					int disconnectCause = Newstreamparser.CameraGetDisconnectCause();
					if(disconnectCause == NPC_D_MPI_MON_CAMERA_DISCAUSE_NON_MEDIA_DATA){
						return -10;
					}
					if(disconnectCause == NPC_D_MPI_MON_CAMERA_DISCAUSE_LOGIN_FAIL){
						return 3;
					}
					if(disconnectCause == NPC_D_MPI_MON_CAMERA_DISCAUSE_RESP_TIMEOUT){
						return 3;
					}
					if(disconnectCause == NPC_D_MPI_MON_CAMERA_DISCAUSE_RECV_ERR_PACK){
						return 3;
					}
					if(disconnectCause == NPC_D_MPI_MON_CAMERA_DISCAUSE_HEART_TIMEOUT){
						return 3;
					}
					if(disconnectCause == NPC_D_MPI_MON_CAMERA_DISCAUSE_DEV_DISCONNECT){
						return 3;
					}
					return -10;
				}
				// Play state is consulted only when the connection is nonnegative and neither
				// unconnected nor disconnected. Example: connState 2 with play state 0 returns
				// CurStatu.
				if(playState == NPC_D_MPI_MON_CAMERA_PLAY_STATE_PLAYING){
					return 1;
				}
				else if(playState == NPC_D_MPI_MON_CAMERA_PLAY_STATE_PAUSE){
					return 6;
				}
				return CurStatu;

			}else{
				return 3;
			}
		}else{
			return 4;
		}
	}
	/*
	 * 获得摄像机的播放状态
	 */
	@Override
	public int GetCameraPlayState(){
		if(CameraState != 0){  //app 手动停止，上一次创建，播放文件失败
			Log.e("GetCameraPlayState", "CameraErroState is "+CameraState );
			return CameraState;
		}
		
		if(Newstreamparser!=null){
			if (Newstreamparser.ustConnecting) {
				return 1;
			}
			int connState = Newstreamparser.CameraGetState();
			if(connState == NPC_D_MPI_MON_CAMERA_CONN_STATE_DISCONNECT){
				int disconnectCause = Newstreamparser.CameraGetDisconnectCause();
				Log.w("CameraGetDisconnectCause", "摄像机断开"+disconnectCause);
				if(disconnectCause == NPC_D_MPI_MON_CAMERA_DISCAUSE_NON_MEDIA_DATA){
					return -10;
				}
			}else if(connState == -201){
				return 3;
			}
			
			return connState;
		}else{
			return -201;
		}
	}

	/**
	 * 设置视频的播放状态
	 */
	@Override
	public void SetSourceState(int tempStatu) {
		CurStatu = tempStatu;
	}
	/**
	 * Any nonzero value stored here becomes what GetCameraPlayState reports.
	 */
	public void SetCameraState(int tempStatu) {//摄像机状态
		CameraState = tempStatu;
	}

	/**
	 * Holds the address, port and resource the constructor extracts; the getters return them
	 * unchanged.
	 */
	protected static class URLParser{
		String addr;
		String res;
		int port;
		boolean lock = false;

		/**
		 * Parses host[:port][/path] with default port 80 and default resource "/". Only the first
		 * ':' and the first '/' are used, so a ':' after the first '/' puts slash before colon and
		 * substring throws. A non-numeric port throws NumberFormatException. "host:8080/live"
		 * gives addr "host", port 8080, res "/live"; "host/a" gives port 80, res "/a".
		 */
		public URLParser(String url){
			int colon = url.indexOf(':');
			int slash = url.indexOf('/');

			if(colon == -1){
				port = 80;

				if(slash==-1){
					res = "/";
					addr = url;
				}else{
					res = url.substring(slash);
					addr = url.substring(0, slash);
				}
			}else{
				addr = url.substring(0, colon);

				if(slash==-1){
					port = Integer.parseInt(url.substring(colon+1));
					res = "/";
				}else{
					port = Integer.parseInt(url.substring(colon+1, slash));
					res = url.substring(slash);
				}
			}
		}

		public String getAddress(){
			return addr;
		}
		public String getResource(){
			return res;
		}
		public int getPort(){
			return port;
		}
	}
	
	/**
	 * 获取接收到的视频帧数据
	 */
	@Override
	public TSourceFrame GetNextVideoFrame()
	{
		//分配缓冲区
		try
		{
			if(pInBuffer264!=null)
			{
				//数据内存buffer清位置指针
				pInBuffer264.position(0);;
			}
			else
			{
				// On the first call, or the first after Stop, the GC is requested and the thread
				// sleeps 50 ms before the 1,024,000-byte allocation.
				System.gc();
				try {
					Thread.sleep(50);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				pInBuffer264 = ByteBuffer.allocate(1024*1000);

			}
		}
		catch(OutOfMemoryError e)
		{
			Log.e("OutOfMemoryError","GetNextVideoFrame OutOfMemoryError.........");
			return null;
		}
		
		TSourceFrame mFrame = null;
		if(Newstreamparser != null)
		{
			// The native call writes into the backing array directly, so the buffer's position
			// plays no part in what it fills.
			mFrame = Newstreamparser.GetNextVideoFrame(pInBuffer264.array());
		}	
		if(mFrame == null)
		{
			return null;
		}else{
			// Only frames that are actually returned update the playback position.
			iCurPlayFilePos = mFrame.dwPlayPos;
		}		
		
		checkconnection=0;
		//设置数据可用
		if(pInBuffer264!=null)
		{
			pInBuffer264.position(0);
		}
		else
		{
			return null;
		}
		
		try
		{
			// An iLen larger than the 1,024,000-byte buffer makes get throw
			// BufferUnderflowException, and a negative one makes the allocation throw. Both are
			// caught, so the frame is dropped as null.
			mFrame.iData = new byte[mFrame.iLen];
			pInBuffer264.get(mFrame.iData, 0, mFrame.iLen);
		}
		catch(OutOfMemoryError e)
		{
			Log.e("OutOfMemoryError","GetNextVideoFrame OutOfMemoryError.........");
			return null;
		}
		catch(Exception e)
		{
			e.printStackTrace();
			return null;
		}
		
		return mFrame;
	}
	
	/**
	 * 地址直连初始化参数
	 */
	@Override
	public boolean InitParam(int iVendorId,String sDevAddr,int iDevPort,String sDevUserName,String sDevPwd,int iChNo,int iStreamNo, int tempStreamType,PlayerCore playercore)
	{
		this.iVendorId = iVendorId;
		this.sDevAddr = sDevAddr;
		this.iDevPort = iDevPort;
		this.sDevUserName = sDevUserName;
		this.sDevPwd = sDevPwd;
		this.iChNo = iChNo;
		this.iStreamNo = iStreamNo;
		
		MediaStreamType  = tempStreamType;
		this.playercore=playercore;
		return true;
	}
	
	/**
	 * P2P初始化参数
	 */
	@Override
	public boolean InitParam(int iVendorId,String umid,String sDevUserName,String sDevPwd,int iChNo,int iStreamNo, int tempStreamType,PlayerCore playercore)
	{
		this.iVendorId = iVendorId;
		this.umid = umid;
		this.sDevUserName = sDevUserName;
		this.sDevPwd = sDevPwd;
		this.iChNo = iChNo;
		this.iStreamNo = iStreamNo;
		MediaStreamType  = tempStreamType;
		this.playercore=playercore;
		return true;
	}
	
	/**
	 * 设备编号初始化参数
	 */
	@Override
	public boolean InitParam(String tmpDeviceNo,int tempStreamType,PlayerCore playercore)
	{
		DeviceNo = tmpDeviceNo;
		MediaStreamType  = tempStreamType;
		this.playercore=playercore;
		return false;
	}
	
	/**
	 * 直播初始化参数
	 */
	@Override
	public boolean InitParam(String sStreamSrvIpaddr,int iStreamSrvPort,String sCameraId,int iVendorId,int iConnMode,String sConnParam)
	{
		this.sDemoStreamSrvIpaddr = sStreamSrvIpaddr;
		this.iDemoStreamSrvPort = iStreamSrvPort;
		this.sDemoCameraId = sCameraId;
		this.iDemoVendorId = iVendorId;
		this.iDemoConnMode = iConnMode;
		this.sDemoConnParam = sConnParam;
		return true;
	}
	
	//暂停播放
	@Override
	public void Pause()
	{
		if(Newstreamparser!=null)
			Newstreamparser.Camera_PlayControl(NPC_D_MON_PLAY_CTRL_PAUSE, 0);
	}

	//获取播放文件总时间
	@Override
	public int  GetFileAllTime()
	{
		int iplaytime = 0;
		if(playercore.videofile != null)
		{
			int daysecond = 24*60*60*(playercore.videofile.eday-playercore.videofile.sday);
			int hoursecond = 3600*(playercore.videofile.ehour-playercore.videofile.shour);
			int minutesecond = 60*(playercore.videofile.eminute-playercore.videofile.sminute);
			int second = playercore.videofile.esecond - playercore.videofile.ssecond;
			iplaytime = daysecond+hoursecond+minutesecond+second;
			iplaytime *= 1000;
		}
		return iplaytime;
	}
	//恢复暂停
	@Override
	public void Resume()
	{
		if(Newstreamparser!=null)
			Newstreamparser.Camera_PlayControl(NPC_D_MON_PLAY_CTRL_RESUME, 0);
	}
	//设置播放时间点
	@Override
	public boolean SeekFilePos(int SeekTime,int SeekTpye)
	{
		if(Newstreamparser!=null){
			Newstreamparser.Camera_PlayControl(NPC_D_MON_PLAY_CTRL_SET_PLAY_POS, SeekTime);
			return true;
		}else{
			Log.e("SeekFilePos","Newstreamparser ==null");
			return false;
		}
	}
	
	/**
	 * 播放器控制(回放方式，暂停恢复方式，播放速度调整等等)
	 * @param command 控制命令
	 * @param type 索引值
	 * @return 底层调用结果，未创建时返回-1
	 */
	@Override
	public int Camera_PlayControl(int command, int type)
	{
		if(Newstreamparser!=null)
		{
			return Newstreamparser.Camera_PlayControl(command, type);
		}else{
			return -1;
		}
	}
	
	
	@Override
	public int GetVideoFrameLeft()
	{
		if(Newstreamparser != null)
		{
			return Newstreamparser.GetVideoFrameLeft();
		}
		return 0;
	}

	@Override
	public boolean InitParam(String PlayUrl, PlayerCore playercore) {
		// Accepts no URL source: stores nothing and returns false.
		return false;
	}
	
	//音频
	@Override
	public int GetAudioFrameLeft()
	{
		if(Newstreamparser != null)
		{
			return Newstreamparser.GetAudioFrameLeft();
		}
		return 0;
	}

	@Override
	public TSourceFrame GetNextAudioFrame()
	{
		//分配缓冲区
		try
		{
			if(pInBufferAudio!=null)
			{
				//数据内存buffer清位置指针
				pInBufferAudio.position(0);;
			}
			else
			{
				pInBufferAudio = ByteBuffer.allocate(1024*200);
			}
		}
		catch(OutOfMemoryError e)
		{
			Log.e("OutOfMemoryError","GetNextVideoFrame OutOfMemoryError.........");
			return null;
		}
		
		TSourceFrame mFrame = null;
		if(Newstreamparser != null)
		{
			mFrame = Newstreamparser.GetNextAudioFrame(pInBufferAudio.array());
		}	
		if(mFrame == null)
		{
			return null;
		}		
		
		checkconnection=0;
		//设置数据可用
		if(pInBufferAudio!=null)
		{
			pInBufferAudio.position(0);
		}
		else
		{
			return null;
		}
		
		try
		{
			mFrame.iData = new byte[mFrame.iLen];
			pInBufferAudio.get(mFrame.iData, 0, mFrame.iLen);
		}
		catch(OutOfMemoryError e)
		{
			Log.e("OutOfMemoryError","GetNextAudioFrame OutOfMemoryError.........");
			return null;
		}
		catch(Exception e)
		{
			e.printStackTrace();
			return null;
		}	
		return mFrame;
	}

	
	@Override
	public int SendPPTAudio(ByteBuffer pInBuffer, int length, int isEncode) {
		if(Newstreamparser != null)
		{
			return Newstreamparser.Camera_SendVocData(pInBuffer.array(), length, 100);
		}
		return 0;
	}
	
	@Override
	public int StartPPtTalk(int in_iEncodeType,int in_iChNo)
	{
		if(Newstreamparser != null)
		{
			return Newstreamparser.Camera_StartTalk(in_iEncodeType,16, playercore.RecordSamplingRate,in_iChNo);
		}
		return 0;
	}

	@Override
	public int StopPPtTalk() 
	{
		if(Newstreamparser != null)
		{
			return Newstreamparser.Camera_StopTalk();
		}
		return 0;
	}

	@Override
	public int CtrlMediaStream(int iCtrlOrder, int iMediaType) 
	{
		if(Newstreamparser != null)
		{
			return Newstreamparser.CameraCtrlol(iCtrlOrder,iMediaType);
		}
		return -99;
	}

	@Override
	public boolean PlayTimeFileByAddress(TDateTime tPlayBeginTime,TDateTime tPlayEndTime, int iPlayType) 
	{
		try
		{
			if(Newstreamparser==null)
				Newstreamparser = new UmProtocol();
			
			//create
			long ret = Newstreamparser.RTS_CreateCameraOfAddr(iVendorId,sDevAddr,iDevPort,
					                        sDevUserName,sDevPwd,iChNo,iStreamNo);
			if(ret != 0)
			{
				Log.e("CreateCamera", "CreateCamera success....");
			}	
			else
			{
				SetSourceState(3);
				Log.e("CreateCamera", "CreateCamera fail....");
				return true;
			}
			// connect
			ret = Newstreamparser.Camera_Connect();
			if(ret>0)
			{
				if(playercore.deviceGetVersionCallBack!=null)
				{
					playercore.deviceGetVersionCallBack.onVersion(Newstreamparser.PCameraVersion);
				}
				
				Log.e("Camera_Connect", "Camera_Connect success....");
				//create player
				ret = Newstreamparser.CameraStartPlaybackByTimeSect(tPlayBeginTime, tPlayEndTime, iPlayType);
				if(ret==0)
				{
					Log.e("Camera_PlayVideo", "Camera_PlayVideo success....");
				}
				else
				{
					SetSourceState(3);
					Log.e("Camera_PlayVideo", "Camera_PlayVideo fail...." + ret);
				}
			}	
			
			return true;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return false;
	}
	
	/*
	 * 地址文件回放
	 * @see com.Player.Source.SourceInterface#PlayTimeFileByAddress(TDateTime, TDateTime, int, int, int, byte[])
	 */
	@Override
	public boolean PlayTimeFileByAddress(TDateTime tPlayBeginTime,TDateTime tPlayEndTime, int iPlayType,
			                                            int iStreamNo, int iCreateMode,byte[] pAlarmEventTable) 
	{
		try
		{
			if(Newstreamparser==null)
				Newstreamparser = new UmProtocol();
			
			//create
			long ret = Newstreamparser.RTS_CreateCameraOfAddr(iVendorId,sDevAddr,iDevPort,
					                        sDevUserName,sDevPwd,iChNo,iStreamNo);
			if(ret != 0)
			{
				Log.e("CreateCamera", "CreateCamera success....");
			}	
			else
			{
				SetSourceState(3);
				Log.e("CreateCamera", "CreateCamera fail....");
				return true;
			}
			// connect
			ret = Newstreamparser.Camera_Connect();
			if(ret>0)
			{
				if(playercore.deviceGetVersionCallBack!=null)
				{
					playercore.deviceGetVersionCallBack.onVersion(Newstreamparser.PCameraVersion);
				}
				
				Log.e("Camera_Connect", "Camera_Connect success....");
				//create player
				ret = Newstreamparser.CameraStartPlaybackByTimeSect(tPlayBeginTime, tPlayEndTime, iPlayType,
						iStreamNo, iCreateMode,pAlarmEventTable);
				if(ret==0)
				{
					Log.e("Camera_PlayVideo", "Camera_PlayVideo success....");
				}
				else
				{
					SetSourceState(3);
					Log.e("Camera_PlayVideo", "Camera_PlayVideo fail...." + ret);
				}
			}	
			
			return true;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return false;
	}
	
	
	/**
	 * 按设备编号文件回放
	 */
	@Override
	public boolean PlayTimeFile(TRecFileInfo tFileInfo,TDateTime tPlayBeginTime, 
			                    TDateTime tPlayEndTime)
	{
		try
		{
			if(Newstreamparser==null)
				Newstreamparser = new UmProtocol();
			//create
			long ret = Newstreamparser.Create_Camera(DeviceNo);
			if(ret != 0)
			{
				Log.e("CreateCamera", "CreateCamera success....");
			}	
			else
			{
				SetSourceState(3);
				Log.e("CreateCamera", "CreateCamera fail....");
				return true;
			}
			// connect
			ret = Newstreamparser.Camera_Connect();
			if(ret>0)
			{
				if(playercore.deviceGetVersionCallBack!=null)
				{
					playercore.deviceGetVersionCallBack.onVersion(Newstreamparser.PCameraVersion);
				}
				
				Log.e("Camera_Connect", "Camera_Connect success....");
				//create player
				ret = Newstreamparser.Stream_CameraPlayTimeFile(tFileInfo, 
						      tPlayBeginTime, tPlayEndTime, 0);
				if(ret>0)
				{
					Log.e("Camera_PlayVideo", "Stream_CameraPlayTimeFile success....");
				}
				else
				{
					SetSourceState(3);
					Log.e("Camera_PlayVideo", "Stream_CameraPlayTimeFile fail....");
				}
			}	
			
			return true;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return false;
	}
	
	@Override
	public int GetPlayTimeFile_CurPlayPos() 
	{			
		return iCurPlayFilePos;
	}

	/**
	 * 下载
	 */
	@Override
	public int Down_CameraRecFileStartDown(String sFileName,
			TDateTime tPlayBeginTime, TDateTime tPlayEndTime) 
	{
		try
		{
			if(Newstreamparser==null)
				Newstreamparser = new UmProtocol();
			//create
			long ret = Newstreamparser.Create_Camera(DeviceNo);
			if(ret != 0)
			{
				Log.e("CreateCamera", "CreateCamera success....");
			}	
			else
			{
				return 0;
			}
			// connect
			ret = Newstreamparser.Camera_Connect();
			if(ret>0)
			{
				if(playercore.deviceGetVersionCallBack!=null)
				{
					playercore.deviceGetVersionCallBack.onVersion(Newstreamparser.PCameraVersion);
				}
				
				Log.e("Camera_Connect", "Camera_Connect success....");
				//create player
				int iDownloadId = Newstreamparser.Stream_CameraRecFileStartDown(sFileName,
													1,tPlayBeginTime, tPlayEndTime);
				if(iDownloadId != 0)
				{
					Log.e("Camera_PlayVideo", "Stream_CameraRecFileStartDown success....");
					return iDownloadId;
				}
				else
				{
					SetSourceState(3);
					Log.e("Camera_PlayVideo", "Stream_CameraRecFileStartDown fail....");
					return 0;
				}
			}
			else
			{
				SetSourceState(3);
				Log.e("CreateCamera", "CreateCamera fail....");
				return 0;
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return 0;
	}

	@Override
	public int Down_CameraRecFileStopDown(int iDownloadId) 
	{
		// 222 is returned in place of a native result when no session exists.
		if(Newstreamparser == null)
		{
			return 222;
		}
		return Newstreamparser.Stream_CameraRecFileStopDown(iDownloadId);
	}

	@Override
	public int Down_CameraRecFileQueryState(int iDownloadId)
	{
		if(Newstreamparser == null)
		{
			return 222;
		}
		return Newstreamparser.Stream_CameraRecFileQueryState(iDownloadId);
	}

	@Override
	public int Down_CameraRecFileGetPercent(int iDownloadId) 
	{
		if(Newstreamparser == null)
		{
			return 222;
		}
		return Newstreamparser.Stream_CameraRecFileGetPercent(iDownloadId);
	}

	@Override
	public byte[] Down_CameraRecFileGetFrame(int iDownloadId, int iTimeout, TMediaFrameInfo tFrameInfo) 
	{
		if(Newstreamparser == null)
		{
			return null;
		}
		return Newstreamparser.Stream_CameraRecFileGetFrame(iDownloadId, iTimeout, tFrameInfo);
	}
	///////////////自定义串口分割线///////////////////////
	@Override
	public int CameraSrc_ComOpen(int in_iComType, int in_iPortNo,
			                     int in_iBaudRate, int in_iDataBit, 
			                     int in_iStopBit,  int in_iCheckBit)
	{
		// The three serial-port methods return 140 while no session exists and the native result
		// otherwise.
		if(Newstreamparser == null)
		{
			return 140;
		}
		return Newstreamparser.Camera_ComOpen(in_iComType, in_iPortNo, in_iBaudRate, 
				in_iDataBit, in_iStopBit, in_iCheckBit);
	}

	@Override
	public int CameraSrc_ComClose(int in_iComType, int in_iPortNo)
	{
		if(Newstreamparser == null)
		{
			return 140;
		}
		return Newstreamparser.Camera_ComClose(in_iComType, in_iPortNo);
	}

	@Override
	public int CameraSrc_ComSendData(int in_iComType, int in_iPortNo,
			                                          byte[] in_jbComDataBuf,
                                                      int in_iComDataLen)
	{
		if(Newstreamparser == null)
		{
			return 140;
		}
		return Newstreamparser.Camera_ComSendData(in_iComType, in_iPortNo,
				               in_jbComDataBuf, in_iComDataLen);
	}

	@Override
	public TMp4FileInfo GetMp4FileInfo(String Mp4FileName) {
		return null;
	}

	@Override
	public int ControlMp4PlaySpeed(int Speed) {
		return 0;
	}

	@Override
	public boolean PlayP2P(TVideoFile myVideoFile) {
		try
		{
			if(Newstreamparser==null)
				Newstreamparser = new UmProtocol();
			
			//create
			long ret = Newstreamparser.RTS_CreateCameraOfCloud(iVendorId,umid,sDevUserName,sDevPwd,iChNo,iStreamNo);
			if(ret != 0)
			{
				Log.e("CreateCamera", "CreateCamera success....");
			}	
			else
			{
				SetSourceState(3);
				Log.e("CreateCamera", "CreateCamera fail....");
				return true;
			}
			// connect
			ret = Newstreamparser.Camera_Connect();
			if(ret>0)
			{
				if(playercore.deviceGetVersionCallBack!=null)
				{
					playercore.deviceGetVersionCallBack.onVersion(Newstreamparser.PCameraVersion);
				}
				
				Log.e("Camera_Connect", "Camera_Connect success....");
				//create player
				ret = Newstreamparser.Camera_Play(myVideoFile,MediaType);
				if(ret>0)
				{
					Log.e("Camera_PlayVideo", "Camera_PlayVideo success....");
				}
				else
				{
					SetSourceState(3);
					Log.e("Camera_PlayVideo", "Camera_PlayVideo fail....");
				}
			}	
			
			return true;
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
		return false;
	}

	@Override
	public int CameraGetAlarmMotion(TAlarmMotionDetect joCfgObj) {
		long ret = -1;
		try
		{
			UmProtocol Newstreamparser=new UmProtocol();
						
			ret = Newstreamparser.Create_Camera(DeviceNo);
			if(ret != 0)
			{
				Log.e("CreateCamera", "CreateCamera success....");
			}	
			else
			{
				Newstreamparser.DestroyCamera();
				return (int)ret;
			}
			// connect
			ret = Newstreamparser.Camera_Connect();
			if(ret>0)
			{
				if(playercore.deviceGetVersionCallBack!=null)
				{
					playercore.deviceGetVersionCallBack.onVersion(Newstreamparser.PCameraVersion);
				}
				
				Log.e("Camera_Connect", "Camera_Connect success....");
				
				
				ret=Newstreamparser.Camera_GetAlarmMotion(joCfgObj);
			}	
			Newstreamparser.Camera_Disconnect();
			
			Newstreamparser.DestroyCamera();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return (int)ret;
	}

	@Override
	public int CameraSetAlarmMotion(TAlarmMotionDetect joCfgObj) {
		long ret = -1;
		try
		{
			if(Newstreamparser==null)
				Newstreamparser = new UmProtocol();
			
			int cameraState = Newstreamparser.CameraGetState();
			LogOut.d("CameraSetAlarmMotion", "CameraSetAlarmMotion camera state:"+cameraState);
			
			// A connected shared session is reused and left open for the player; otherwise the
			// shared instance is destroyed, created again for this call and destroyed after it.
			if(cameraState == NPC_D_MPI_MON_CAMERA_CONN_STATE_CONNECT_OK)
			{
				TDevNodeInfor infor = TDevNodeInfor.changeToTDevNodeInfor(DeviceNo, 2);
				if(TextUtils.isEmpty(infor.pAddress) && TextUtils.isEmpty(infor.pDevId)){
					ret=Newstreamparser.Camera_SetAlarmMotion(joCfgObj);
				}else{
					ret=Newstreamparser.Camera_SetAlarmMotion(joCfgObj);
				}
			}
			else
			{
				// The shared instance is destroyed and recreated, so after this branch
				// Newstreamparser holds a destroyed camera, and GetCameraPlayState reflects that
				// until a play path replaces it.
				Newstreamparser.DestroyCamera();
				ret = Newstreamparser.Create_Camera(DeviceNo);
				if(ret != 0)
				{
					Log.e("CreateCamera", "CreateCamera success....");
				}	
				else
				{
					Newstreamparser.DestroyCamera();

					return (int)ret;
				}
				// connect
				ret = Newstreamparser.Camera_Connect();
				if(ret>0)
				{
					if(playercore.deviceGetVersionCallBack!=null)
					{
						playercore.deviceGetVersionCallBack.onVersion(Newstreamparser.PCameraVersion);
					}
					Log.e("Camera_Connect", "Camera_Connect success....");
					ret=Newstreamparser.Camera_SetAlarmMotion(joCfgObj);
					Newstreamparser.Camera_Disconnect();
				}	
				Newstreamparser.DestroyCamera();
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return (int)ret;
	}

	@Override
	public int CameraGetAlarmProbe(TAlarmProbe joCfgObj) {
		long ret = -1;
		try
		{
			UmProtocol Newstreamparser=new UmProtocol();
			// Its own local session, as in CameraGetAlarmMotion, so a playing session is left
			// untouched; the created camera is destroyed whether or not the connect succeeds.
			ret = Newstreamparser.Create_Camera(DeviceNo);
			if(ret != 0)
			{
				Log.e("CreateCamera", "CreateCamera success....");
			}	
			else
			{
				// A zero handle is returned as the result 0, the same value a setter or getter
				// might return.
				return (int)ret;
			}
			// connect
			ret = Newstreamparser.Camera_Connect();
			if(ret>0)
			{
				if(playercore.deviceGetVersionCallBack!=null)
				{
					playercore.deviceGetVersionCallBack.onVersion(Newstreamparser.PCameraVersion);
				}
				
				Log.e("Camera_Connect", "Camera_Connect success....");
				
				
				ret=Newstreamparser.Camera_GetAlarmProbe(joCfgObj);
				Newstreamparser.Camera_Disconnect();
			}	
			Newstreamparser.DestroyCamera();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return (int)ret;
	}

	@Override
	public int CameraSetAlarmProbe(TAlarmProbe joCfgObj) {
		long ret = -1;
		try
		{
			UmProtocol Newstreamparser=new UmProtocol();

			ret = Newstreamparser.Create_Camera(DeviceNo);
			if(ret != 0)
			{
				Log.e("CreateCamera", "CreateCamera success....");
			}	
			else
			{
				return (int)ret;
			}
			// connect
			ret = Newstreamparser.Camera_Connect();
			if(ret>0)
			{
				if(playercore.deviceGetVersionCallBack!=null)
				{
					playercore.deviceGetVersionCallBack.onVersion(Newstreamparser.PCameraVersion);
				}
				Log.e("Camera_Connect", "Camera_Connect success....");
				ret=Newstreamparser.Camera_SetAlarmProbe(joCfgObj);
				Newstreamparser.Camera_Disconnect();
			}	
			Newstreamparser.DestroyCamera();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return (int)ret;
	}

	@Override
	public int CameraSetCameraParam(TCameraParam joCfgObj) {
		long ret = -1;
		try
		{
			UmProtocol Newstreamparser=new UmProtocol();
			ret = Newstreamparser.Create_Camera(DeviceNo);
			if(ret != 0)
			{
				Log.e("CreateCamera", "CreateCamera success....");
			}	
			else
			{
				return (int)ret;
			}
			// connect
			ret = Newstreamparser.Camera_Connect();
			if(ret>0)
			{
				if(playercore.deviceGetVersionCallBack!=null)
				{
					playercore.deviceGetVersionCallBack.onVersion(Newstreamparser.PCameraVersion);
				}
				
				Log.e("Camera_Connect", "Camera_Connect success....");
				ret=Newstreamparser.Camera_SetCameraParam(joCfgObj);
				Newstreamparser.Camera_Disconnect();
			}	
			Newstreamparser.DestroyCamera();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return (int)ret;
	}

	@Override
	public int CameraGetCameraParam(TCameraParam joCfgObj) {
		long ret = -1;
		try
		{
			UmProtocol Newstreamparser=new UmProtocol();
			ret = Newstreamparser.Create_Camera(DeviceNo);
			if(ret != 0)
			{
				Log.e("CreateCamera", "CreateCamera success....");
			}	
			else
			{
				return (int)ret;
			}
			// connect
			ret = Newstreamparser.Camera_Connect();
			if(ret>0)
			{
				if(playercore.deviceGetVersionCallBack!=null)
				{
					playercore.deviceGetVersionCallBack.onVersion(Newstreamparser.PCameraVersion);
				}
				
				Log.e("Camera_Connect", "Camera_Connect success....");
				ret=Newstreamparser.Camera_GetCameraParam(joCfgObj);
				Newstreamparser.Camera_Disconnect();
			}	
			Newstreamparser.DestroyCamera();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return (int)ret;
	}

	@Override
	public boolean PlayP2PDemo() {
		CameraState = 0;
		try
		{
			if(Newstreamparser==null)
				Newstreamparser = new UmProtocol();
			
			//create
			long ret = Newstreamparser.RTSCreateCameraOfConnParam(iDemoConnMode,iDemoVendorId,sDemoCameraId,sDemoConnParam,sDemoStreamSrvIpaddr,iDemoStreamSrvPort);
			if(ret != 0)
			{
				Log.e("CreateCamera", "CreateCamera success....");
				Newstreamparser.setIn_bOpenMediaChn(true);
				// connect
				ret = Newstreamparser.Camera_Connect();
				if(ret>0)
				{
					if(playercore.deviceGetVersionCallBack!=null)
					{
						playercore.deviceGetVersionCallBack.onVersion(Newstreamparser.PCameraVersion);
					}
					Log.e("Camera_Connect", "Camera_Connect success....");
					//create player
					ret = Newstreamparser.Camera_Play(MediaStreamType, MediaType);
					if(ret>0)
					{
						Log.e("Camera_Play", "Camera_Play success....");
					}
					else
					{
						Log.e("Camera_Play", "Camera_Play fail....");
						SetSourceState(3);
					}
				}
				else
				{
					Log.e("Camera_Connect", "Camera_Connect fail...." + ret);
					SetCameraState((int)ret);
				}
			}	
			else
			{
				int lasterror = Newstreamparser.GetLastErrorEx();
				Log.e("CreateCamera", "CreateCamera fail....Error ID:" + lasterror);
				SetSourceState(lasterror);
			}
			return true;
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return false;
	}

	@Override
	public int CameraGetDevChNum() {
		long ret = -1;
		try
		{
			UmProtocol Newstreamparser=new UmProtocol();

			ret = Newstreamparser.RTS_CreateCameraOfAddr(iVendorId,sDevAddr,iDevPort,sDevUserName,sDevPwd,iChNo,iStreamNo);
			if(ret != 0)
			{
				Log.e("CreateCamera", "CreateCamera success....");
			}	
			else
			{
				return (int)ret;
			}
			// connect
			ret = Newstreamparser.Camera_Connect();
			if(ret>0)
			{
				if(playercore.deviceGetVersionCallBack!=null)
				{
					playercore.deviceGetVersionCallBack.onVersion(Newstreamparser.PCameraVersion);
				}
				Log.e("Camera_Connect", "Camera_Connect success....");

				ret=Newstreamparser.CameraGetDevChNum();
				Newstreamparser.Camera_Disconnect();
			}	
			Newstreamparser.DestroyCamera();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return (int)ret;
	}

	@Override
	public int CameraSwitchChannel(int iSwitchChNo, int iSwitchStreamNo) {
		int ret = -1;
		if(Newstreamparser==null)
			Newstreamparser = new UmProtocol();
		ret = Newstreamparser.CameraSwitchChannel(iSwitchChNo,iSwitchStreamNo);
		if(ret ==  19){
			ret = 151;
		}
		SetCameraState(-ret);
		return ret;
	}

	@Override
	public int CameraGetCameraParamEx(int iChNo, TCameraParam joCfgObj) {
		long ret = -1;
		try
		{
			UmProtocol Newstreamparser=new UmProtocol();
			ret = Newstreamparser.Create_Camera(DeviceNo);
			if(ret != 0)
			{
				Log.e("CreateCamera", "CreateCamera success....");
			}	
			else
			{
				return (int)ret;
			}
			// connect
			ret = Newstreamparser.Camera_Connect();
			if(ret>0)
			{
				if(playercore.deviceGetVersionCallBack!=null)
				{
					playercore.deviceGetVersionCallBack.onVersion(Newstreamparser.PCameraVersion);
				}
				
				Log.e("Camera_Connect", "Camera_Connect success....");
				ret=Newstreamparser.CameraGetCameraParamEx(iChNo, joCfgObj);
				Newstreamparser.Camera_Disconnect();
			}	
			Newstreamparser.DestroyCamera();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return (int)ret;
	}

	@Override
	public int CameraGetAlarmProbeEx(int iChNo, TAlarmProbe joCfgObj) {

		long ret = -1;
		try
		{
			UmProtocol Newstreamparser=new UmProtocol();
			ret = Newstreamparser.Create_Camera(DeviceNo);
			if(ret != 0)
			{
				Log.e("CreateCamera", "CreateCamera success....");
			}	
			else
			{
				return (int)ret;
			}
			
			// connect
			ret = Newstreamparser.Camera_Connect();
			if(ret>0)
			{
				if(playercore.deviceGetVersionCallBack!=null)
				{
					playercore.deviceGetVersionCallBack.onVersion(Newstreamparser.PCameraVersion);
				}
				
				Log.e("Camera_Connect", "Camera_Connect success....");
				
				
				ret=Newstreamparser.CameraGetAlarmProbeEx(iChNo, joCfgObj);
				Newstreamparser.Camera_Disconnect();
			}	
			Newstreamparser.DestroyCamera();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return (int)ret;
	}

	@Override
	public int CameraGetAlarmMotionEx(int iChNo,TAlarmMotionDetect joCfgObj) {
		long ret = -1;
		try
		{
			if(Newstreamparser==null)
				Newstreamparser = new UmProtocol();

			int cameraState = Newstreamparser.CameraGetState();
			LogOut.d("CameraGetAlarmMotionEx", "CameraGetAlarmMotionEx camera state:"+cameraState);
			if(cameraState == NPC_D_MPI_MON_CAMERA_CONN_STATE_CONNECT_OK)
			{
				TDevNodeInfor infor = TDevNodeInfor.changeToTDevNodeInfor(DeviceNo, 2);
				if(TextUtils.isEmpty(infor.pAddress) && TextUtils.isEmpty(infor.pDevId)){
					ret=Newstreamparser.CameraGetAlarmMotionEx(iChNo, joCfgObj);
				}else{
					ret=Newstreamparser.CameraGetAlarmMotionEx(infor.iChNo, joCfgObj);
				}
			}
			else
			{
				Newstreamparser.DestroyCamera();
				ret = Newstreamparser.Create_Camera(DeviceNo);
				if(ret != 0)
				{
					Log.e("CreateCamera", "CreateCamera success....");
				}	
				else
				{
					return (int)ret;
				}
				// connect
				ret = Newstreamparser.Camera_Connect();
				if(ret>0)
				{
					if(playercore.deviceGetVersionCallBack!=null)
					{
						playercore.deviceGetVersionCallBack.onVersion(Newstreamparser.PCameraVersion);
					}

					Log.e("Camera_Connect", "Camera_Connect success....");

					TDevNodeInfor infor = TDevNodeInfor.changeToTDevNodeInfor(DeviceNo, 2);
					if(TextUtils.isEmpty(infor.pAddress) && TextUtils.isEmpty(infor.pDevId)){
						ret=Newstreamparser.CameraGetAlarmMotionEx(iChNo, joCfgObj);
					}else{
						ret=Newstreamparser.CameraGetAlarmMotionEx(infor.iChNo, joCfgObj);
					}
				}	
			}
			
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return (int)ret;
	}

	@Override
	public int UMID_CameraGetAlarmMotionEx(int iChNo, TAlarmMotionDetect joCfgObj) {
		long ret = -1;
		try
		{
			UmProtocol Newstreamparser=new UmProtocol();

			ret = Newstreamparser.RTS_CreateCameraOfCloud(iVendorId, umid, sDevUserName, sDevPwd, iChNo, iStreamNo);
			if(ret != 0)
			{
				Log.e("CreateCamera", "CreateCamera success....");
			}	
			else
			{
				return (int)ret;
			}
			// connect
			ret = Newstreamparser.Camera_Connect();
			if(ret>0)
			{
				if(playercore.deviceGetVersionCallBack!=null)
				{
					playercore.deviceGetVersionCallBack.onVersion(Newstreamparser.PCameraVersion);
				}
				Log.e("Camera_Connect", "Camera_Connect success....");
				ret=Newstreamparser.CameraGetAlarmMotionEx(iChNo, joCfgObj);
				Newstreamparser.Camera_Disconnect();
			}	
			Newstreamparser.DestroyCamera();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return (int)ret;
	}

	@Override
	public int UMID_CameraGetAlarmProbeEx(int iChNo, TAlarmProbe joCfgObj) {
		long ret = -1;
		try
		{
			UmProtocol Newstreamparser=new UmProtocol();

			ret = Newstreamparser.RTS_CreateCameraOfCloud(iVendorId, umid, sDevUserName, sDevPwd, iChNo, iStreamNo);
			if(ret != 0)
			{
				Log.e("CreateCamera", "CreateCamera success....");
			}	
			else
			{
				return (int)ret;
			}
			// connect
			ret = Newstreamparser.Camera_Connect();
			if(ret>0)
			{
				if(playercore.deviceGetVersionCallBack!=null)
				{
					playercore.deviceGetVersionCallBack.onVersion(Newstreamparser.PCameraVersion);
				}
				Log.e("Camera_Connect", "Camera_Connect success....");
				ret=Newstreamparser.CameraGetAlarmProbeEx(iChNo, joCfgObj);
				Newstreamparser.Camera_Disconnect();
			}	
			Newstreamparser.DestroyCamera();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return (int)ret;
	}

	@Override
	public int UMID_CameraSetAlarmProbeEx(int iChNo, TAlarmProbe joCfgObj) {
		long ret = -1;
		try
		{
			UmProtocol Newstreamparser=new UmProtocol();

			ret = Newstreamparser.RTS_CreateCameraOfCloud(iVendorId, umid, sDevUserName, sDevPwd, iChNo, iStreamNo);
			if(ret != 0)
			{
				Log.e("CreateCamera", "CreateCamera success....");
			}	
			else
			{
				return (int)ret;
			}
			// connect
			ret = Newstreamparser.Camera_Connect();
			if(ret>0)
			{
				if(playercore.deviceGetVersionCallBack!=null)
				{
					playercore.deviceGetVersionCallBack.onVersion(Newstreamparser.PCameraVersion);
				}
				Log.e("Camera_Connect", "Camera_Connect success....");
				ret=Newstreamparser.Camera_SetAlarmProbe(joCfgObj);
				Newstreamparser.Camera_Disconnect();
			}	
			Newstreamparser.DestroyCamera();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return (int)ret;
	}

	@Override
	public int CameraSetAlarmMotionEx(TAlarmMotionDetect joCfgObj) {
		long ret = -1;
		try
		{
			UmProtocol Newstreamparser = new UmProtocol();
				
				ret = Newstreamparser.RTS_CreateCameraOfCloud(iVendorId, umid, sDevUserName, sDevPwd, iChNo, iStreamNo);
				if(ret != 0)
				{
					Log.e("CreateCamera", "CreateCamera success....");
				}	
				else
				{
					Newstreamparser.DestroyCamera();
					return (int)ret;
				}
				// connect
				ret = Newstreamparser.Camera_Connect();
				if(ret>0)
				{
					if(playercore.deviceGetVersionCallBack!=null)
					{
						playercore.deviceGetVersionCallBack.onVersion(Newstreamparser.PCameraVersion);
					}
					Log.e("Camera_Connect", "Camera_Connect success....");
					ret=Newstreamparser.Camera_SetAlarmMotion(joCfgObj);
					Newstreamparser.Camera_Disconnect();
				}	
			
			Newstreamparser.DestroyCamera();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return (int)ret;
	}

	@Override
	public TAlarmFrame CameraGetAlarmInfo() {
		if (Newstreamparser != null) 
			return Newstreamparser.CameraGetAlarmInfo();
		return null;
	}

	@Override
	public int CameraStartGetAlarmInfo() {
		if (Newstreamparser != null) 
			return Newstreamparser.CameraStartGetAlarmInfo();
		return -1;
		
	}

	@Override
	public int CameraStopGetAlarmInfo() {
		if (Newstreamparser != null) 
			return Newstreamparser.CameraStopGetAlarmInfo();
		return -1;
	}
	
	
	/**
	 * One native list handle shared by channel, record-type and alarm-type queries. Each new query
	 * releases the previous list, so starting one invalidates iteration of another.
	 */
	private long hQueryList;
	@Override
	public int QueryChannleList(String sDevUserId) {
		if (Newstreamparser == null)
			return 1;
		
		if (hQueryList != 0) {
			Newstreamparser.Camera_ReleaseList(hQueryList);
			hQueryList = 0;
		}
		
		hQueryList = Newstreamparser.Camera_DevCHName(sDevUserId);
		
		if (hQueryList != 0) {
			if (Newstreamparser == null)
				return 1;
			Newstreamparser.Camera_MoveFirst(hQueryList);
			return 0;
		} else {
			return 2;
		}
	}

	@Override
	public TDevChannelInfo GetNextChannel() {
		if(Newstreamparser != null)
		{
			if(hQueryList != 0)
				return Newstreamparser.Camera_GetNextChannelInfo(hQueryList);
		}
		return null;
	}

	@Override
	public int QueryRecordTypeList(String sDevUserId) {
		if (Newstreamparser == null)
			return 1;
		
		if (hQueryList != 0) {
			Newstreamparser.Camera_ReleaseList(hQueryList);
			hQueryList = 0;
		}
		
		hQueryList = Newstreamparser.CameraCallCustomFuncQueryDevRecordType(sDevUserId);
		
		if (hQueryList != 0) {
			if (Newstreamparser == null)
				return 1;
			Newstreamparser.Camera_MoveFirst(hQueryList);
			return 0;
		} else {
			return 2;
		}
	}

	@Override
	public TDevRecordType GetNextRecordType() {
		if(Newstreamparser != null)
		{
			if(hQueryList != 0)
			return Newstreamparser.Camera_GetNextRecordType(hQueryList);
		}
		return null;
	}

	@Override
	public int CameraCallCustomFuncQueryDevAlarmType(String sDevUserId) {
		if (Newstreamparser == null)
			return 1;
		
		if (hQueryList != 0) {
			Newstreamparser.Camera_ReleaseList(hQueryList);
			hQueryList = 0;
		}
		
		hQueryList = Newstreamparser.CameraCallCustomFuncQueryDevAlarmType(sDevUserId);
		
		if (hQueryList != 0) {
			if (Newstreamparser == null)
				return 1;
			Newstreamparser.Camera_MoveFirst(hQueryList);
			return 0;
		} else {
			return 2;
		}
	}

	@Override
	public TDevAlarmEvent Camera_GetNextAlarmType() {
		if(Newstreamparser != null)
		{
			if(hQueryList != 0)
			return Newstreamparser.Camera_GetNextAlarmType(hQueryList);
		}
		return null;
	}

	@Override
	public TDevNodeInfor CameraQueryChInfo() {
		if(Newstreamparser==null)
			Newstreamparser = new UmProtocol();
		return Newstreamparser.CameraQueryChInfo();
	}

	@Override
	public int KlGetPowerState() {
		if(Newstreamparser==null)
			Newstreamparser = new UmProtocol();
		return Newstreamparser.KlGetPowerState();
	}
	@Override
	public int KlPowerOn() {
		if(Newstreamparser==null)
			Newstreamparser = new UmProtocol();
		return Newstreamparser.KlPowerOn();
	}
	@Override
	public int KlPowerOff() {
		if(Newstreamparser==null)
			Newstreamparser = new UmProtocol();
		return Newstreamparser.KlPowerOff();
	}
	@Override
	public int KlGetBatteryState() {
		if(Newstreamparser==null)
			Newstreamparser = new UmProtocol();
		return Newstreamparser.KlGetBatteryState();
	}

	@Override
	public int KlGetWorkState() {
		if(Newstreamparser==null)
			Newstreamparser = new UmProtocol();
		return Newstreamparser.KlGetWorkState();
	}

	@Override
	public int KlSetMonitorMode(int mode) {
		if(Newstreamparser==null)
			Newstreamparser = new UmProtocol();
		return Newstreamparser.KlSetMonitorMode(mode);
	}

	@Override
	public int KlSetWorkState(int workMode) {
		if(Newstreamparser==null)
			Newstreamparser = new UmProtocol();
		return Newstreamparser.KlSetWorkState(workMode);
	}

	@Override
	public int KlSyncTime(TDateTime tDateTime) {
		if(Newstreamparser==null)
			Newstreamparser = new UmProtocol();
		return Newstreamparser.KlSyncTime(tDateTime);
	}

	@Override
	public int KlControlDirection(int direct) {
		if(Newstreamparser==null)
			Newstreamparser = new UmProtocol();
		return Newstreamparser.KlControlDirection(direct);
	}

	@Override
	public int KlLedOn() {
		if(Newstreamparser==null)
			Newstreamparser = new UmProtocol();
		return Newstreamparser.KlLedOn();
	}

	@Override
	public int KlLedOff() {
		if(Newstreamparser==null)
			Newstreamparser = new UmProtocol();
		return Newstreamparser.KlLedOff();
	}

	@Override
	public int CameraSetDevCodec(TDevCodec tDevCodec) {
		if(Newstreamparser==null)
			Newstreamparser = new UmProtocol();
		return Newstreamparser.CameraSetDevCodec(tDevCodec);
	}

	@Override
	public TDevCodec CameraGetDevCodec() {
		if(Newstreamparser==null)
			Newstreamparser = new UmProtocol();
		return Newstreamparser.CameraGetDevCodec();
	}
	@Override
	public boolean PlayNextFile(TVideoFile videofile) {
		if(GetCameraPlayState() == NPC_D_MPI_MON_CAMERA_CONN_STATE_CONNECT_OK)
		{		
			//create player
			Newstreamparser.Camera_Stop();  //停止当前播放
			int ret = Newstreamparser.Camera_Play(videofile,MediaType);
			if(ret>0)
			{
				Log.e("Camera_PlayVideo", "Camera_PlayVideo success....");
				return true;
			}
			else
			{
				SetSourceState(3);
				Log.e("Camera_PlayVideo", "Camera_PlayVideo fail....");
			}
		}
		return false;
	}
	
	//byte[]转int
	public static int byteArrayToInt(byte[] b) {  
        byte[] a = new byte[4];  
        int i = a.length - 1,j = b.length - 1;  
        for (; i >= 0 ; i--,j--) {//从b的尾部(即int值的最后一位)开始copy数据   
            if(j >= 0)  
                a[i] = b[j];  
            else  
                a[i] = 0;//如果b.length不足4,则将高位补0  
        }  
        int v0 = (a[0] & 0xff) << 24;//&0xff将byte值无差异转成int,避免java自动类型提升后,会保留高位的符号位  
        int v1 = (a[1] & 0xff) << 16;  
        int v2 = (a[2] & 0xff) << 8;  
        int v3 = (a[3] & 0xff) ;  
        return v0 + v1 + v2 + v3;  
    }
	//int转byte[]，只写入有效字节，其余高位保持0
	public byte[] intToByteArray(int integer){
		// For 258, numberOfLeadingZeros is 23 and (40 - 23) / 8 = 2 bytes are written, giving {0,
		// 0, 1, 2}. For 0, one zero byte is written. For -1, ~(-1) = 0 gives one byte, so the
		// result is {0, 0, 0, (byte)0xFF}.
		int byteNum = (40 - Integer.numberOfLeadingZeros(integer < 0 ? ~integer : integer)) / 8;
		byte[] byteArray = new byte[4];
		for (int n = 0; n < byteNum; n++) {
			byteArray[3 - n] = (byte) (integer >>> (n * 8));
		}
		return byteArray;
	}
	
	
	/**
	 * Packs characters 0 to 3 into a big-endian int, keeping the low 8 bits of each. Example:
	 * "1234" gives 0x31323334. A string shorter than 4 throws StringIndexOutOfBoundsException.
	 */
	public int getpasswordencode(String mypassword)
	{
		int b1 = 0;
		byte[] ascencodebyte={0x0,0x0,0x0,0x0};
		b1=Integer.valueOf(mypassword.charAt(0));
		ascencodebyte[0]=(byte)b1;
		b1=Integer.valueOf(mypassword.charAt(1));
		ascencodebyte[1]=(byte)b1;
		b1=Integer.valueOf(mypassword.charAt(2));
		ascencodebyte[2]=(byte)b1;
		b1=Integer.valueOf(mypassword.charAt(3));
		ascencodebyte[3]=(byte)b1;
		return byteArrayToInt(ascencodebyte);
	}
	/**
	 * Packs characters 4 to 7 the same way, so the string needs at least 8 characters.
	 */
	public int getpasswordencodetwo(String mypassword)
	{
		int b1 = 0;
		byte[] ascencodebyte={0x0,0x0,0x0,0x0};
		b1=Integer.valueOf(mypassword.charAt(4));
		ascencodebyte[0]=(byte)b1;
		b1=Integer.valueOf(mypassword.charAt(5));
		ascencodebyte[1]=(byte)b1;
		b1=Integer.valueOf(mypassword.charAt(6));
		ascencodebyte[2]=(byte)b1;
		b1=Integer.valueOf(mypassword.charAt(7));
		ascencodebyte[3]=(byte)b1;
		return byteArrayToInt(ascencodebyte);
	}
	
	@Override
	public int SendOpenLockCmd(String password)
	{
		// Both encodings run before the session check and outside the try, so a password shorter
		// than 8 characters throws to the caller even when no session exists.
		passwordone=getpasswordencode(password);
		passwordtwo=getpasswordencodetwo(password);
		try
		{
			if(Newstreamparser==null)
			{	
			  return 0;
			}
			
			// Sent as PTZ command 9 with the two ints as extended parameters, on a new thread. The
			// returned 1 only means the thread was started. The ints and the parser are captured as
			// final copies, so a later call or Stop can't change what an unstarted thread sends.
			final int passwordone_ = passwordone;
			final int passwordtwo_ = passwordtwo;
			final UmProtocol parser_ = Newstreamparser;
			Thread ControlThread=new Thread(new Runnable() 
			{
				   @Override
				   public synchronized void run() 
				   {  
					   	Log.d("SendOpenLockCmd", "run");

				    	parser_.Camera_PtzControl(9, 0, passwordone_, passwordtwo_);

				   }
				}
				);
				ControlThread.start();
				
				return 1;
		}
		
		catch(Exception e)
		{
			e.printStackTrace();
			return 0;
		}		
	}
	
	@Override
	public int CameraSetLock(int cmd, TLockControl tLockControl) {
		if (Newstreamparser == null) {
			Newstreamparser = new UmProtocol();
		}

		return Newstreamparser.CameraSetLock(cmd, tLockControl);
	}

	@Override
	public String GetConnectedType() {
		if(Newstreamparser!=null){
			return Newstreamparser.GetConnectedType();
		}
		return "";
	}

	@Override
	public byte[] CallCustomFunc(int command, byte[] inputData) {
		if(Newstreamparser==null)
			Newstreamparser = new UmProtocol();
		return Newstreamparser.CallCustomFunc(command, inputData);
	}

	@Override
	public int CameraKeyboard(TKeyboardCmd tKeyboardCmd) {
		if(Newstreamparser==null)
			Newstreamparser = new UmProtocol();
		return Newstreamparser.CameraKeyboard(tKeyboardCmd);
	}

	@Override
	public int setP2pPortDataCallback() {
		if(Newstreamparser==null)
			Newstreamparser = new UmProtocol();
		return Newstreamparser.setP2pPortDataCallback();
	}

	@Override
	public int CameraGetVideoImageColor(TImageColor tImageColor) {
		if(Newstreamparser==null)
			Newstreamparser = new UmProtocol();
		return Newstreamparser.CameraGetVideoImageColor(tImageColor);
	}

	@Override
	public int CameraSetVideoImageColor(TImageColor tImageColor) {
		if(Newstreamparser==null)
			Newstreamparser = new UmProtocol();
		return Newstreamparser.CameraSetVideoImageColor(tImageColor);
	}

	@Override
	public int remoteSnapShot(TDevSnapShot tDevSnapShot) {
		if(Newstreamparser==null)
			Newstreamparser = new UmProtocol();
		return Newstreamparser.remoteSnapShot(tDevSnapShot);
	}

	/**
	 * Face-detect alarm setter with the same reuse-or-recreate flow and result codes as
	 * CameraSetAlarmMotion.
	 */
	@Override
	public int CameraSetFaceDetectAlarm(TAlarmMotionDetect joCfgObj) {
		long ret = -1;
		try
		{
			if(Newstreamparser==null)
				Newstreamparser = new UmProtocol();
			
			int cameraState = Newstreamparser.CameraGetState();
			LogOut.d("CameraSetFaceDetectAlarm", "CameraSetFaceDetectAlarm camera state:"+cameraState);
			
			if(cameraState == NPC_D_MPI_MON_CAMERA_CONN_STATE_CONNECT_OK)
			{
				TDevNodeInfor infor = TDevNodeInfor.changeToTDevNodeInfor(DeviceNo, 2);
				if(TextUtils.isEmpty(infor.pAddress) && TextUtils.isEmpty(infor.pDevId)){
					ret=Newstreamparser.Camera_SetFaceDetectAlarm(joCfgObj);
				}else{
					ret=Newstreamparser.Camera_SetFaceDetectAlarm(joCfgObj);
				}
			}
			else
			{
				Newstreamparser.DestroyCamera();
				ret = Newstreamparser.Create_Camera(DeviceNo);
				if(ret != 0)
				{
					Log.e("CreateCamera", "CreateCamera success....");
				}	
				else
				{
					Newstreamparser.DestroyCamera();

					return (int)ret;
				}
				// connect
				ret = Newstreamparser.Camera_Connect();
				if(ret>0)
				{
					if(playercore.deviceGetVersionCallBack!=null)
					{
						playercore.deviceGetVersionCallBack.onVersion(Newstreamparser.PCameraVersion);
					}
					Log.e("Camera_Connect", "Camera_Connect success....");
					ret=Newstreamparser.Camera_SetFaceDetectAlarm(joCfgObj);
					Newstreamparser.Camera_Disconnect();
				}	
				Newstreamparser.DestroyCamera();
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return (int)ret;
	}

	@Override
	public int CameraSetFaceDetectAlarmEx(TAlarmMotionDetect joCfgObj) {
		long ret = -1;
		try
		{
			UmProtocol Newstreamparser = new UmProtocol();
				
				ret = Newstreamparser.RTS_CreateCameraOfCloud(iVendorId, umid, sDevUserName, sDevPwd, iChNo, iStreamNo);
				if(ret != 0)
				{
					Log.e("CreateCamera", "CreateCamera success....");
				}	
				else
				{
					Newstreamparser.DestroyCamera();
					return (int)ret;
				}
				// connect
				ret = Newstreamparser.Camera_Connect();
				if(ret>0)
				{
					if(playercore.deviceGetVersionCallBack!=null)
					{
						playercore.deviceGetVersionCallBack.onVersion(Newstreamparser.PCameraVersion);
					}
					Log.e("Camera_Connect", "Camera_Connect success....");
					ret=Newstreamparser.Camera_SetFaceDetectAlarm(joCfgObj);
					Newstreamparser.Camera_Disconnect();
				}	
			
			Newstreamparser.DestroyCamera();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return (int)ret;
	}

	/**
	 * 设置播放进度
	 * progress={0,30,60,90}
	 * @param progress
	 */
	void setProgress(int progress){
		// Progress is dropped when no PlayerCore has been stored, for example after only the demo
		// InitParam.
		if (playercore != null) {
			playercore.setProgress(progress);
		}
	}

	@Override
	public DevResponse CallCustomFuncExEx(final int command,final byte[] inputData) {
		if(Newstreamparser==null)
			Newstreamparser = new UmProtocol();
		return Newstreamparser.CallCustomFuncExEx(command, inputData);
	}
	
}
