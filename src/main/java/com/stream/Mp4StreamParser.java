/*
 * Wraps the native Mp4StreamParser library. The constructor gets an opaque long handle from
 * Initialize, and each instance method except GetMp4FileInfo passes that handle, with its
 * arguments, to a static native method. Beyond the handle, the Java side keeps only two reusable
 * result objects. It checks neither the handle nor the order of calls, so any sequencing is left
 * to the native code.
 */
package com.stream;

import com.Player.Source.Date_Time;
import com.Player.Source.TMp4FileInfo;
import com.Player.Source.TSourceFrame;

import java.nio.ByteBuffer;

public class Mp4StreamParser {
	/**
	 * Opaque native handle that stays 0 until the constructor's Initialize call returns. Cleanup
	 * does not reset it, so later calls still pass the same value to native code.
	 */
	private long handle = 0;
	
	
	static{
		// Runs once, when the class is initialized. If the library cannot be loaded the JVM throws
		// UnsatisfiedLinkError, and no instance can be built.
		System.loadLibrary("Mp4StreamParser");
	}
	
	public Mp4StreamParser(){
		// The size argument is fixed at 100 here, whereas OwspLiveParser takes it from its caller.
		handle = Initialize(100);
	}
	public void Cleanup(){
		Destroy(this.handle);
	}
	public int Play(){
		return Play(this.handle);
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
	
	public void SetCompanyIdentity(String identity){
		
	}
	public int GetStatus(){
		return GetStatus(this.handle);
	}
	
	public int GetChannelNum(){
		return GetChannelNum(this.handle);
	}
	public void SetPtzCmd(int command, int speed, int stop){
		SetPtzCmd(this.handle,command,speed,stop);
	}
	public void SetPtzCmdEx(int command, int x, int y){
		SetPtzCmdEx(this.handle,command,x,y);
	}
	/**
	 * The same object is handed to native code on every video read, so the Java side allocates no
	 * new frame per call, and a frame kept from an earlier call may hold later data.
	 */
	public TSourceFrame tempVideoSourceFrame = new TSourceFrame();
	public TSourceFrame tempAudioSourceFrame = new TSourceFrame();
	/**
	 * The buffer goes straight to native code with its position and limit as the caller left them;
	 * nothing here clears or flips it.
	 */
	public TSourceFrame GetNextVideoFrame(ByteBuffer buffer){
		return GetOneFrame(this.handle, buffer,tempVideoSourceFrame);
	}
	public TSourceFrame GetNextAudioFrame(ByteBuffer buffer){
		return GetOneAudioFrame(this.handle, buffer,tempAudioSourceFrame);
	}
	
	public int GetVideoFrameLeft(){
		return GetVideoFrameLeft(this.handle);
	}
	public int GetAudioFrameLeft(){
		return GetAudioFrameLeft(this.handle);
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
	 * Allocated once and passed to every GetMp4FileInfo call, so results from separate files share
	 * one object.
	 */
	public TMp4FileInfo tempMp4FileInfo = new TMp4FileInfo();
	/**
	 * Passes no handle, so the file is inspected by path alone, apart from whatever state the
	 * handle holds.
	 */
	public TMp4FileInfo GetMp4FileInfo(String filePath){
		return GetMp4FileInfo(tempMp4FileInfo,filePath);
	}
	public int ControlMp4PlaySpeed(int fastSlow){
		return ControlMp4PlaySpeed(this.handle,fastSlow);
	}
	
	/**
	 * Every native method is static and takes the handle explicitly instead of reading the
	 * instance field.
	 */
	private static native int Pause(long hand);
	private static native int Resume(long hand);
	private static native int SearchVideoFile(long hand,Date_Time startDate,Date_Time endDate,int channel, int channelNum);
	private static native TSourceFrame  GetOneFrame(long hand,ByteBuffer src,TSourceFrame sourceFrame);
	private static native TSourceFrame  GetOneAudioFrame(long hand,ByteBuffer src,TSourceFrame sourceFrame);
	private static native long Initialize(int size);
	private static native int Prepare(long hand,String ip,int port,String user,String password,int channel,int streamType);
	private static native int PrepareEx(long hand,String ip,int port);
	private static native void SetPtzCmd(long hand,int command, int speed, int stop);
	private static native void SetPtzCmdEx(long hand,int command, int x, int y);
	private static native int Play(long hand);
	private static native int Seek(long hand,Date_Time time);
	private static native void Stop(long hand);
	private static native int GetStatus(long hand);
	private static native int GetVideoFrameLeft(long hand);
	private static native int GetAudioFrameLeft(long hand);
	private static native int GetChannelNum(long hand);
	private static native void Destroy(long hand);
	
	private static native TMp4FileInfo GetMp4FileInfo(TMp4FileInfo fileInfo,String filePath);
	
	private static native int ControlMp4PlaySpeed(long hand,int speed);
}
