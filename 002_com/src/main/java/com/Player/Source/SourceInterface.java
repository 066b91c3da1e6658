/*
 * Declares the operations a media source offers to the player. These cover setup, starting and
 * steering playback, handing out video and audio frames, and relaying device commands such as PTZ,
 * talk-back, alarms, serial ports, record download and codec settings. Most InitParam overloads
 * come in pairs that bind the source to either a PlayerCore or a PlayGlCore. Frames leave the
 * source through pull calls, each paired with a call that reports a remaining count. Several
 * listings use a query call for a uid followed by repeated GetNext calls.
 */
package com.Player.Source;

import com.Player.Core.PlayGlCore;
import com.Player.Core.PlayerCore;

import java.nio.ByteBuffer;

public interface SourceInterface {
    /**
     * The two overloads differ only in the core they attach to, PlayerCore or PlayGlCore; the same
     * split repeats for the login and device-id forms below.
     */
    public abstract boolean InitParam(String cParam, int iParamLen, PlayerCore PlayerCore);
    public abstract boolean InitParam(String cParam, int iParamLen, PlayGlCore GlPlayerCore);
    /**
     * Takes the device type, id, numeric user id, password, area and port besides the generic
     * param and its length.
     */
    public abstract boolean InitParam(int iDevType,String cDevId,int iUserId,String cUserPwd,String cArea,int iPort, int cParam, int iParamLen, PlayerCore PlayerCore);
    public abstract boolean InitParam(int iDevType,String cDevId,int iUserId,String cUserPwd,String cArea,int iPort, int cParam, int iParamLen, PlayGlCore GlPlayerCore);
    /**
     * Variant with a string user id and a channel number in place of area and port.
     */
    public abstract boolean InitParam(int iDevType,String cDevId,String cUserId,String cUserPwd,int iChNo,int cParam, int iParamLen, PlayerCore PlayerCore);
    public abstract boolean InitParam(int iDevType,String cDevId,String cUserId,String cUserPwd,int iChNo,int cParam, int iParamLen, PlayGlCore GlPlayerCore);
    public abstract boolean InitParam(String cDevId, PlayerCore PlayerCore);
    public abstract boolean InitParam(String cDevId, PlayGlCore GlPlayerCore);
    /**
     * Unlike the other InitParam forms, this one receives no core object, only a zip file name,
     * relay device and two params.
     */
    public abstract boolean InitParam(String cZipFileName,int cParam,String cRelayDev,int iRelayDevType,int iParamLen,String cParam2);
    public abstract boolean Play(TVideoFile cVideoFile);
    public abstract boolean PlayNextFile(TVideoFile cVideoFile);
    public abstract boolean PlayAddress(TVideoFile cVideoFile);
    public abstract boolean Play();
    public abstract boolean PlayDemo();
    public abstract boolean PlayP2PDemo();
    public abstract boolean PlayAddress();
    public abstract boolean PlayP2P();
    public abstract boolean PlayP2P(TVideoFile cVideoFile);
    public abstract void Stop();
    public abstract void Pause();
    public abstract void Resume();
    public abstract int GetSourceState();
    public abstract int GetCameraPlayState();
    public abstract int GetFileAllTime();
    public abstract boolean SeekFilePos(int iPlaySpeed, int iSeekTime);
    public abstract void SetPtz(int iPtzCmd,int iPtzPara);
    public abstract void SetPtzEx(int iPtzCmd, int iPtzPara);
    public abstract int SendOpenLockCmd(String sLockID);
    public abstract void RequForceIFrame();
    public abstract int GetChanelnum();
    public abstract void SetSourceState(int state);
    /**
     * Frames are pulled one at a time; the matching Left call reports a remaining count the caller
     * can check before asking again.
     */
    public abstract TSourceFrame GetNextVideoFrame();
    public abstract int GetVideoFrameLeft();
    public abstract TSourceFrame GetNextAudioFrame();
    public abstract int GetAudioFrameLeft();
    /**
     * Talk-back audio is pushed as a ByteBuffer with an explicit length and timestamp, alongside
     * StartPPtTalk and StopPPtTalk.
     */
    public abstract int SendPPTAudio(ByteBuffer pAudioData, int dwDataLen, int dwTimeStamp);
    public abstract int StartPPtTalk(int iAudioType);
    public abstract int StopPPtTalk();
    public abstract int CtrlMediaStream(int iMediaStreamType,int iCmdId);
    /**
     * Overloaded with a later form that takes a time range and channel number instead of a
     * TRecFileInfo.
     */
    public abstract boolean PlayTimeFile(TRecFileInfo pFile, TDateTime tStartTime, TDateTime tEndTime);
    public abstract int GetPlayTimeFile_CurPlayPos();
    /**
     * Returns an int, and the following Down_ calls each take an int handle to stop, query,
     * measure or read a download.
     */
    public abstract int Down_CameraRecFileStartDown(String local_path,TDateTime start_time,TDateTime end_time);
    public abstract int Down_CameraRecFileStopDown(int down_handle);
    public abstract int Down_CameraRecFileQueryState(int handle);
    public abstract int Down_CameraRecFileGetPercent(int down_handle);
    public abstract byte[] Down_CameraRecFileGetFrame(int down_handle, int iBuffSize, TMediaFrameInfo tInfo);
    public abstract int CameraSrc_ComOpen(int serialId,int baudRate,int dataBit,int parity,int stopBit,int flowCtl);
    public abstract int CameraSrc_ComClose(int commandid,int serial);
    public abstract int CameraSrc_ComSendData(int serial,int length,byte[] pSendData,int iParam);
    public abstract TMp4FileInfo GetMp4FileInfo(String sMp4Filepath);
    public abstract int ControlMp4PlaySpeed(int iPlaySpeed);
    /**
     * The Get/Set alarm and camera calls pass objects with public fields, so one
     * TAlarmMotionDetect can be filled by a get and sent back by a set.
     */
    public abstract int CameraGetAlarmMotion(TAlarmMotionDetect out_pAlarmInfo);
    public abstract int CameraSetAlarmMotion(TAlarmMotionDetect in_tAlarmInfo);
    public abstract int CameraSetAlarmMotionEx(TAlarmMotionDetect in_tAlarmInfo);
    public abstract int CameraSetAlarmProbe(TAlarmProbe in_tAlarmInfo);
    public abstract int CameraGetAlarmProbe(TAlarmProbe out_tAlarmInfo);
    public abstract int CameraGetCameraParam(TCameraParam out_pCamParam);
    public abstract int CameraSetCameraParam(TCameraParam in_pCamParam);
    public abstract int CameraGetDevChNum();
    public abstract boolean PlayTimeFile(TDateTime tStartTime,TDateTime tEndTime, int iChNo);
    public abstract boolean PlayTimeFileByAddress(TDateTime tStartTime, TDateTime tEndTime, int iChNo);
    public abstract int CameraSwitchChannel(int iChNo,int bIfSwitch);
    public abstract TDevNodeInfor CameraQueryChInfo();
    /**
     * The Ex forms add an explicit channel number ahead of the same parameter object.
     */
    public abstract int CameraGetCameraParamEx(int iChNo,TCameraParam out_pCamParam);
    public abstract int CameraGetAlarmProbeEx(int iChNo,TAlarmProbe out_tAlarmInfo);
    public abstract int UMID_CameraGetAlarmProbeEx(int iChNo,TAlarmProbe out_tAlarmInfo);
    public abstract int CameraGetAlarmMotionEx(int iChNo,TAlarmMotionDetect out_pAlarmInfo);
    public abstract int UMID_CameraGetAlarmMotionEx(int iChNo,TAlarmMotionDetect out_pAlarmInfo);
    public abstract int UMID_CameraSetAlarmProbeEx(int iChNo,TAlarmProbe in_tAlarmInfo);
    public abstract TAlarmFrame CameraGetAlarmInfo();
    public abstract int CameraStartGetAlarmInfo();
    public abstract int CameraStopGetAlarmInfo();
    /**
     * Starts a listing for a uid; GetNextChannel then returns one TDevChannelInfo per call, and
     * the record-type and alarm-type queries follow the same query-then-next pattern.
     */
    public abstract int QueryChannleList(String uid);
    public abstract TDevChannelInfo GetNextChannel();
    public abstract int QueryRecordTypeList(String uid);
    public abstract TDevRecordType GetNextRecordType();
    public abstract int CameraCallCustomFuncQueryDevAlarmType(String uid);
    public abstract TDevAlarmEvent Camera_GetNextAlarmType();
    public abstract int KlGetPowerState();
    public abstract int KlPowerOn();
    public abstract int KlPowerOff();
    public abstract int KlLedOn();
    public abstract int KlLedOff();
    public abstract int KlGetBatteryState();
    public abstract int KlGetWorkState();
    public abstract int KlSetMonitorMode(int iMode);
    public abstract int KlSetWorkState(int iMode);
    public abstract int KlSyncTime(TDateTime tDateTime);
    public abstract int KlControlDirection(int bVoiceMode);
    public abstract int CameraSetDevCodec(TDevCodec devCodec);
    public abstract TDevCodec CameraGetDevCodec();
    /**
     * Overload of SetPtzEx with an extra sub-parameter length and value.
     */
    public abstract void SetPtzEx(int iPtzCmd, int iPtzPara, int iSubPareLen, int iSubPara);
    public abstract int Camera_PlayControl(int iCtrlSpeed,int iParam);
    public abstract int CameraSetLock(int iLockNum,TLockControl pControl);
    public abstract String GetConnectedType();
}
