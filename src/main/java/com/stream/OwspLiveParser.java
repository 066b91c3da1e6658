/*
 * Wraps the OwspLiveParser native library for a device stream. The constructor gets a native
 * handle from Initialize(size), and each instance method forwards that handle with its arguments
 * to a static native method. Besides live playback, it covers device settings, alarm polling,
 * searching and playing recorded files, PTZ commands and channel switching. Data the native side
 * fills comes back through public temp fields that persist across calls, so a returned object may
 * change on the next call of the same kind. Java checks neither call order nor handle validity.
 */
package com.stream;

import com.Player.Source.Date_Time;
import com.Player.Source.TAlarmFrame;
import com.Player.Source.TDvrInfoSetting;
import com.Player.Source.TSourceFrame;
import com.Player.Source.TVideoFile;

import java.nio.ByteBuffer;

public class OwspLiveParser {
	/**
	 * Opaque native handle that stays 0 until Initialize returns. Cleanup leaves it unchanged, so
	 * calls after Cleanup still pass the same value.
	 */
	private long handle = 0;
	
	
	static{
		// Loaded once, at class initialization. A missing library raises UnsatisfiedLinkError
		// before any constructor runs.
		System.loadLibrary("OwspLiveParser");
	}
	
	/**
	 * The size is passed to Initialize unchanged; its meaning belongs to the native library.
	 */
	public OwspLiveParser(int size){
		handle = Initialize(size);
	}
	public void Cleanup(){
		Destroy(this.handle);
	}
	public int Play(){
		return Play(this.handle);
	}
	/**
	 * Overload for a recorded file: it calls PlayVideoFile with the TVideoFile instead of the
	 * handle-only Play.
	 */
	public int Play(TVideoFile file){
		return PlayVideoFile(this.handle,file);
	}
	public int Seek(Date_Time time){
		return Seek(this.handle,time);
	}
	public void Stop()
	{
		Stop(this.handle);
	}
	public int Prepare(String ip,int port,String user,String password,int channel,int streamType){
		return Prepare(this.handle,ip,port,user,password,channel,streamType);
	}
	/**
	 * Shorter connection form: unlike Prepare, it sends no credentials, channel or stream type,
	 * only address and port.
	 */
	public int PrepareEx(String ip,int port){
		return PrepareEx(this.handle,ip,port);
	}
	public void SetCompanyIdentity(String identity){
		SetCompanyIdentity(this.handle,identity);
	}
	public int GetStatus(){
		return GetStatus(this.handle);
	}
	public int GetVideoFrameLeft(){
		return GetVideoFrameLeft(this.handle);
	}
	public int GetAudioFrameLeft(){
		return GetAudioFrameLeft(this.handle);
	}
	public int GetChannelNum(){
		return GetChannelNum(this.handle);
	}
	public int SwitchChannel(int channel){
		return SwitchChannel(this.handle,channel);
	}
	public int GetDeviceSetting(){
		return GetDeviceSetting(this.handle);
	}
	public void SetPtzCmd(int command, int speed, int stop){
		SetPtzCmd(this.handle,command,speed,stop);
	}
	public void SetPtzCmdEx(int command, int x, int y){
		SetPtzCmdEx(this.handle,command,x,y);
	}
	
	public int SetDeviceSetting(TDvrInfoSetting setting){
		return SetDeviceSetting(this.handle,setting);
	}
	/**
	 * Starts null and is replaced with a fresh object on each GetOneDeviceSetting call, unlike the
	 * other temp fields, which are allocated once.
	 */
	public TDvrInfoSetting tempDvrInfoSetting = null;
	public TDvrInfoSetting GetOneDeviceSetting(){
		// Because a new object is made per call, a setting returned earlier is not the object
		// handed to native code next time.
		tempDvrInfoSetting = new TDvrInfoSetting();
		return GetOneChanelInfo(this.handle,tempDvrInfoSetting);
	}
	public TAlarmFrame tempAlarmFrame = new TAlarmFrame();
	public TVideoFile tempVideoFile = new TVideoFile();
	/**
	 * GetNextVideoFrame and GetNextAudioFrame both pass this one object, so a video frame a caller
	 * keeps may be the same instance later passed for audio.
	 */
	public TSourceFrame tempSourceFrame = new TSourceFrame();
	public TSourceFrame GetNextVideoFrame(ByteBuffer buffer){
		return GetOneFrame(this.handle, buffer,tempSourceFrame);
	}
	public TSourceFrame GetNextAudioFrame(ByteBuffer buffer){
		return GetOneAudioFrame(this.handle, buffer,tempSourceFrame);
	}
	/**
	 * Each alarm or video-file read passes the same preallocated object, so a caller polling in a
	 * loop should copy the fields it needs before the next call.
	 */
	public TAlarmFrame GetOneAlarm(){
		return GetOneAlarm(this.handle,tempAlarmFrame);
	}
	public TVideoFile GetOneVideoFile(){
		return GetOneVideoFile(this.handle,tempVideoFile);
	}
	public int SearchVideoFile(Date_Time startDate, Date_Time endDate, int channel, int channelNum){
		return SearchVideoFile(this.handle,startDate,endDate,channel,channelNum);
	}
	
	public int Pause(){
		return Pause(this.handle);
	}
	
	public int Resume(){
		return Resume(this.handle);
	}
	
	
	/**
	 * Every native method is static and receives the handle explicitly; none reads the instance
	 * field.
	 */
	private static native int Pause(long hand);
	private static native int Resume(long hand);
	private static native int GetDeviceSetting(long hand);
	private static native TDvrInfoSetting GetOneChanelInfo(long hand,TDvrInfoSetting setting);
	private static native int SetDeviceSetting(long hand,TDvrInfoSetting setting);
	private static native int SearchVideoFile(long hand,Date_Time startDate,Date_Time endDate,int channel, int channelNum);
	private static native TAlarmFrame  GetOneAlarm(long hand,TAlarmFrame frame);
	private static native TVideoFile  GetOneVideoFile(long hand,TVideoFile frame);
	private static native TSourceFrame  GetOneFrame(long hand,ByteBuffer src,TSourceFrame sourceFrame);
	private static native TSourceFrame  GetOneAudioFrame(long hand,ByteBuffer src,TSourceFrame sourceFrame);
	private static native long Initialize(int size);
	private static native int Prepare(long hand,String ip,int port,String user,String password,int channel,int streamType);
	private static native int PrepareEx(long hand,String ip,int port);
	private static native void SetPtzCmd(long hand,int command, int speed, int stop);
	private static native void SetPtzCmdEx(long hand,int command, int x, int y);
	private static native int Play(long hand);
	private static native int PlayVideoFile(long hand,TVideoFile file);
	private static native int Seek(long hand,Date_Time time);
	private static native void Stop(long hand);
	private static native int GetStatus(long hand);
	private static native int GetChannelNum(long hand);
	private static native int GetVideoFrameLeft(long hand);
	private static native int GetAudioFrameLeft(long hand);
	private static native int SwitchChannel(long hand,int channel);
	private static native void Destroy(long hand);
	private static native void SetCompanyIdentity(long hand,String identity);
}
