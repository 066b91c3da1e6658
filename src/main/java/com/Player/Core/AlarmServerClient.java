/*
 * Keeps one native alarm-server session behind a lazily created shared instance. startAlarmServer
 * opens the session and stores its handle, getAlarmServerMsg and queryAlarmServerState read
 * through that handle, and stopAlarmServer closes it. All four are synchronized on the instance,
 * so the handle and parser never change during another call.
 */
package com.Player.Core;

import com.Player.Source.TAlarmPushInfor;
import com.stream.UmProtocol;

public class AlarmServerClient
{
	public static AlarmServerClient alarmServerClient;
	
	public static AlarmServerClient getInstanse() 
	{
		if(alarmServerClient == null)
		{
			alarmServerClient = new AlarmServerClient();
		}
		return alarmServerClient;
	}
	
	
	UmProtocol newAllStreamParser = new UmProtocol();
	public long handle;
	
	public synchronized boolean startAlarmServer(
		String ServerAddr, int serverPort, String userName,
		int ClientType, String ClientId, String ClientOwner, String ClientLanguage, String ClientCustomFlag)
	{
		// Closes any earlier session and nulls the parser, which is why the null check below has
		// to create a new one.
		stopAlarmServer();
		if(newAllStreamParser == null)
		{
			newAllStreamParser = new UmProtocol();
		}
		
		handle = newAllStreamParser.startAlarmServer(ServerAddr, serverPort, userName,
			ClientType, ClientId, ClientOwner, ClientLanguage, ClientCustomFlag);
		if(handle != 0)
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	
	public synchronized TAlarmPushInfor getAlarmServerMsg()
	{
		if(handle != 0 && newAllStreamParser != null)
		{
			return newAllStreamParser.getAlarmServerMsg(handle);
		}
		else
		{
			return null;
		}
	}
	
	public synchronized int queryAlarmServerState()
	{
		if(handle != 0 && newAllStreamParser != null)
		{
			return newAllStreamParser.queryAlarmServerState(handle);
		}
		else
		{
			return -1;
		}
	}
	
	public synchronized void stopAlarmServer()
	{
		if(handle != 0 && newAllStreamParser != null)
		{
			newAllStreamParser.stopAlarmServer(handle);
		}
		newAllStreamParser = null;
		// With a zero handle, the two query methods return null or -1 until the next successful
		// start.
		handle = 0;
	}
}
