/*
 * Declares the contract a media source fulfils for the player. It is configured through one of the
 * InitParam overloads, several of which hand it a PlayerCore, and started by one of the Play
 * variants: live, file, address, P2P, demo or time range. Output is pulled one TSourceFrame at a
 * time from separate video and audio queues, and GetVideoFrameLeft and GetAudioFrameLeft report
 * how many frames remain in each. The other methods are device controls: PTZ, talkback, recording
 * download, serial pass-through, alarm, codec, image and lock settings, and raw custom commands.
 * The interface itself fixes no call order.
 */
package com.Player.Source;

import com.Player.Core.CoustomFun.Entity.DevResponse;
import com.Player.Core.PlayerCore;

import java.nio.ByteBuffer;

/*
 * 媒体源接口
 */
public interface SourceInterface 
{
	//设置播放参数
		boolean InitParam(String DeviceID,int Channel,PlayerCore playercore);	
		//设置播放参数
		boolean InitParam(int DevKind,String DevAddress,int DevPort,String UserName,String Password,int Channel,int CodecID,int Protocol,PlayerCore	playercore);	
		//设置播放参数
		boolean InitParam(int DevKind,String DevAddress,String DeviceID,String UserName,int P2PConnecte,int Channel,int CodecId,PlayerCore playercore);
		
		/**
		 * Shortest InitParam overload: only a device ID and the PlayerCore, with no channel,
		 * address or credentials.
		 */
		boolean InitParam(String aDevID,PlayerCore playercore);
		
		//设置播放参数
		boolean InitParam(String aP2PUserName,int aP2PPort,String aP2PPassword,int aChannel,int aCodecID,String apCmd);

		//开始播放直播
		boolean Play(TVideoFile aVideoFile);
		//开始播放下一个文件
		boolean PlayNextFile(TVideoFile aVideoFile); 
		//开始播放直播
		boolean PlayAddress(TVideoFile aVideoFile);
		//开始播放直播
		boolean Play(int aDevID);
		//开始播放演示
		boolean PlayDemo();
		//开始播放P2P演示
		boolean PlayP2PDemo();
		
		//开始播放地址 
		boolean PlayAddress();
		//开始播放直播
		boolean PlayP2P();
		//开始播放直播
		boolean PlayP2P(TVideoFile aVideoFile);
		//关闭媒体源
		void Stop();
		//暂停播放
		void Pause();
		//回复播放
		void Resume();		
		//获取媒体源状态
		int GetSourceState();
		//获取摄像机播放状态
		int GetCameraPlayState();
		//获取下载文件总时间
		int GetFileAllTime();
		//定位到下载文件的某个位置
		boolean SeekFilePos(int aTime,int aType);
		//转动摄像机
		void SetPtz(int aOption,int aSpeed);
		//设置回放速度
		int setPlayBackSpeed(int aOption,int aSpeed);
		//转动摄像机
		void SetPtzEx(int aOption,int aSpeed);
		//发送开锁命令
		int SendOpenLockCmd(String apLockIPCmd);
		//请求I帧
		void RequForceIFrame();
		//获取通道数量
		int GetChanelnum();
		//设置源状态
		void SetSourceState(int SourceState);
		
		//获取下流一帧视频数据
		TSourceFrame GetNextVideoFrame();
		//获取下流视频数据帧数量
		int GetVideoFrameLeft();
		//获取下流一帧音频数据
		TSourceFrame GetNextAudioFrame();
		//获取下流音频数据帧数量
		int GetAudioFrameLeft();
		//通过对讲通道发送语音信息 /摄像机对讲接口
		int SendPPTAudio(ByteBuffer apAudioData,int aDataLen,int aCurSampleRate);
		//设置对讲参数 /摄像机对讲接口
		int StartPPtTalk(int aBit,int aSamplingRate);
		//关闭对讲
		int StopPPtTalk();
				
		//录像回放控制 /摄像机下载录像
		int CtrlMediaStream(int aDownid,int aCmd);
		//播放录像文件 /摄像机下载录像
		boolean PlayTimeFile(TRecFileInfo	aRecFileInfo,TDateTime aStartTime,TDateTime aEndTime);
		//获取当前播放位置 /摄像机下载录像
		int GetPlayTimeFile_CurPlayPos();
		//开始下载录像文件 /摄像机下载录像
		int Down_CameraRecFileStartDown(String apDownFileName,TDateTime aStartTime,TDateTime aEndTime);
		//停止下载录像文件 /摄像机下载录像
		int Down_CameraRecFileStopDown(int aDownId);
		//获取下载录像文件状态 /摄像机下载录像
		int Down_CameraRecFileQueryState(int aDownId);
		//获取下载录像文件百分比 /摄像机下载录像
		int Down_CameraRecFileGetPercent(int aDownId);
		//获取一帧下载数据 /摄像机下载录像
		byte[] Down_CameraRecFileGetFrame(int aDownId,int aLen,TMediaFrameInfo aMediaFrameInfo);
		//打开串口 /串口透传
		int CameraSrc_ComOpen(int aCom,int aBaudRate,int aDateBits,int aStopBits,int aCheckBits,int aControl);
		//关闭串口 /串口透传
		/*
		功能：关闭串口
		 * 说明：  私有协议无效：aDevHandle，aChannel 参数无效
		*/
		int CameraSrc_ComClose(int aDevHandle,int aChannel);
		//发送串口数据 /串口透传
		/*
		功能：发送串口数据
		 * 说明：  私有协议无效：aDevHandle，aChannel 参数无效
		*/
		int CameraSrc_ComSendData(int aDevHandle,int aChannel,byte[] apData,int aLen);
		
		//获取MP4文件信息 /摄像机下载录像
		TMp4FileInfo GetMp4FileInfo(String apFileName);
		//设置回放速度MP4文件 /摄像机下载录像
		int ControlMp4PlaySpeed(int aSpeed);
		
		/**
		 * Get and Set share one parameter type. The getter returns only an int, so the passed
		 * object is the only place its signature allows read-back settings to land.
		 */
		int CameraGetAlarmMotion(TAlarmMotionDetect aAlarmMotionDetect);
		int CameraSetAlarmMotion(TAlarmMotionDetect aAlarmMotionDetect);
		int CameraSetAlarmMotionEx(TAlarmMotionDetect aAlarmMotionDetect);
		
		int CameraSetAlarmProbe(TAlarmProbe aAlarmProbe);
		int CameraGetAlarmProbe(TAlarmProbe aAlarmProbe);
		
		/**
		 * Flip and mirror settings travel in TCameraParam, whose own iChNo names the channel,
		 * unlike the Ex getter that also takes the channel separately.
		 */
		int CameraGetCameraParam(TCameraParam aCameraParam);
		int CameraSetCameraParam(TCameraParam aCameraParam);
		
		int CameraGetDevChNum();
		/**
		 * Time-range playback without a TRecFileInfo. The longer overload adds a seek type, an int
		 * time zone and a byte array for the current time.
		 */
		boolean PlayTimeFile(TDateTime aStartTime,TDateTime aEndTime,int aCmd);
		boolean PlayTimeFile(TDateTime aStartTime,TDateTime aEndTime,int aCmd,int aSeekType, int aTimeZone,byte[] apCurrentTime);
		
		boolean PlayTimeFileByAddress(TDateTime aStartTime,TDateTime aEndTime,int aCmd);
		boolean PlayTimeFileByAddress(TDateTime aStartTime,TDateTime aEndTime,int aCmd,int aSeekType, int aTimeZone,byte[] apCurrentTime);
		int  CameraSwitchChannel(int aPlayChannel,int aPlayVideoType);
		
		
		TDevNodeInfor CameraQueryChInfo();
		/**
		 * Ex getters take the channel as a separate int in addition to the object, which also has
		 * its own iChNo field.
		 */
		int CameraGetCameraParamEx(int aChannel,TCameraParam aCameraParam);
		int CameraGetAlarmProbeEx(int aChannel,TAlarmProbe aAlarmProbe);
		/**
		 * UMID_ variants have exactly the same parameter lists as the plain Ex getters.
		 */
		int UMID_CameraGetAlarmProbeEx(int aChannel,TAlarmProbe aAlarmProbe);
		int CameraGetAlarmMotionEx(int aChannel,TAlarmMotionDetect aAlarmMotionDetect);
		int UMID_CameraGetAlarmMotionEx(int aChannel,TAlarmMotionDetect aAlarmMotionDetect);
		
		int UMID_CameraSetAlarmProbeEx(int aChannel,TAlarmProbe aAlarmProbe);
		
		/**
		 * Alarm frames are read one at a time as TAlarmFrame. CameraStartGetAlarmInfo and
		 * CameraStopGetAlarmInfo are the matching start and stop calls by name.
		 */
		TAlarmFrame CameraGetAlarmInfo();
		
		int CameraStartGetAlarmInfo();
		int CameraStopGetAlarmInfo();
		
		//查询通道列表 /回放
		int QueryChannleList(String aTimeZone);
		//通过查询通道列表获取下一个通道 /回放
		TDevChannelInfo GetNextChannel();
		//查询录像列表 /回放
		int QueryRecordTypeList(String aTimeZone);
		//通过查询录像列表获取下一个录像 /回放
		TDevRecordType GetNextRecordType();
		
		//查询设备报警类型 /回放
		int CameraCallCustomFuncQueryDevAlarmType(String aTimeZone);
		//查询设备报警类型 /回放
		TDevAlarmEvent Camera_GetNextAlarmType();
		
		
		//获取电源状态 /蓝牙设备
		int KlGetPowerState();
		//赋能 /蓝牙设备
		int KlPowerOn();
		//去能 /蓝牙设备
		int KlPowerOff();
		//指示灯点亮 /蓝牙设备
		int KlLedOn();
		//指示灯熄灭 /蓝牙设备
		int KlLedOff();
		//获取电池状态 /蓝牙设备
		int KlGetBatteryState();
		//获取工作状态 /蓝牙设备
		int KlGetWorkState();
		//控制监控模式 /蓝牙设备
		int KlSetMonitorMode(int aMode);
		//控制工作状态 /蓝牙设备
		int KlSetWorkState(int aWorkState);
		//同步设备时间 /蓝牙设备
		int KlSyncTime(TDateTime ptTime);
		//控制方向 /蓝牙设备
		int KlControlDirection(int aDirection);
		
		
		/**
		 * The codec setter takes a TDevCodec and the getter returns one, unlike the alarm getters
		 * that take an argument.
		 */
		int CameraSetDevCodec(TDevCodec aDevCodec);
		TDevCodec CameraGetDevCodec();
		
		/**
		 * The four-argument SetPtzEx adds x and y and returns an int, unlike the void two-argument
		 * form.
		 */
		int SetPtzEx(int option,int speed,int x,int y);
		//回放控制
		int Camera_PlayControl(int aControlCode,int aValue);
		//门锁控制
		int CameraSetLock(int nIndex,TLockControl aLockControl);
		String GetConnectedType();
		//设置P2P的Port数据回调
		int setP2pPortDataCallback();
		/**
		 * Raw command channel: an int command and a byte payload go in, and bytes come out.
		 * CallCustomFuncExEx takes the same inputs but returns a DevResponse.
		 */
		byte[] CallCustomFunc(int nCmd,byte[]	apData);
		int CameraKeyboard(TKeyboardCmd aKeyboardCmd);
		//获取摄像机句柄
		long getCamreaHandler();
		
		int CameraGetVideoImageColor(TImageColor aImageColor);//获取图像亮度、对比度、饱和度、色度 参数
		int CameraSetVideoImageColor(TImageColor aImageColor) ;//设置图像亮度、对比度、饱和度、色度 参数
		int remoteSnapShot(TDevSnapShot aDevSnapShot);//设备抓拍
		
		/**
		 * Face detection enable reuses TAlarmMotionDetect as its argument type.
		 */
		int CameraSetFaceDetectAlarm(TAlarmMotionDetect set);//设置人脸侦测使能 udp命令
		int CameraSetFaceDetectAlarmEx(TAlarmMotionDetect set);//设置人脸侦测使能
		
		DevResponse CallCustomFuncExEx(int nCmd,byte[] data);
}
