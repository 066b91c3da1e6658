/*
 * Wraps one UmProtocol parser to open a client channel, create cameras by address or by cloud id,
 * search for devices on the network, and scan or set a camera's Wi-Fi. Most methods forward
 * straight to the parser, and the guarded ones return -2 when it is null. The two Wi-Fi methods
 * run a fixed sequence on the parser: create a camera, connect, send the request, then stop and
 * disconnect. If the connect fails they destroy the camera instead. ClientID is static, so every
 * instance shares the id set by the most recent client creation.
 */
package com.Player.Core;

import com.Player.Source.LogOut;
import com.Player.Source.TDevWifiInfor;
import com.Player.Source.TSearchDev;
import com.Player.Source.TWifiApInfor;
import com.stream.UmProtocol;

/**
 * 注意：RTSCustomClient为自定义客户端环境通道，所有创建的相机都在同一客户端环境通道中
 */

public class RtsCustomClient
{
	/**
	 * Created in the constructor, so the null guards below only trigger if a caller sets this
	 * field to null.
	 */
	public UmProtocol Newstreamparser = null;
	/**
	 * Written only by PlayerClient_RTS_CreateClient and read as a gate by CameraSearchWifiAp;
	 * being static, one instance's creation unlocks the search for all instances.
	 */
	public static long ClientID = 0;
	
	
	public RtsCustomClient()
	{
		Newstreamparser = new UmProtocol();
	}
	
	//新建一个自定义客户端
	public synchronized long PlayerClient_RTS_CreateClient(String sServerAddr,int iServerPort)
	{		
		if(Newstreamparser == null)
		{
			return -2;
		}
		
		// Stores the id so that a later CameraSearchWifiAp sees a nonzero ClientID and proceeds.
		ClientID = Newstreamparser.RTS_CreateClient(sServerAddr, iServerPort);
		return ClientID;
	}

	//查询服务器连接状态
	public int QueryP2pServerConnState()
	{
		if(Newstreamparser == null)
		{
			return 0;
		}
		
		return Newstreamparser.QueryP2pServerConnState();
	}
	
	//新建一个连接到方式地址的相机  
	public long PlayerClient_RTS_CreateCameraOfAddr(int iVendorId , String sDevAddr, int iDevPort, String sDevUserName, String sDevPwd , int iChNo , int iStreamNo)
	{		
		if(Newstreamparser == null)
		{
			return -2;
		}
		
		return Newstreamparser.RTS_CreateCameraOfAddr(iVendorId, sDevAddr, iDevPort, sDevUserName, sDevPwd, iChNo, iStreamNo); 
	}
	
	//获取wifi ap 信息  
	public TWifiApInfor CLTGetWifiApInfo(int index)
	{		
		return Newstreamparser.CLTGetWifiApInfo(index);
	}
	
	//厂商id
	int vendorID(String umid){
		
		// Any 16-character umid maps to HZXM regardless of prefix. Otherwise only the first two
		// characters are checked, in three casings, so "Xm01" gives HZXM while "XM01" falls
		// through to UMSP.
		if(umid.length()==16){
			return Constants.NPC_D_MON_VENDOR_ID_HZXM;
		}
		else{
    		if(umid.substring(0, 2).contains("xm")||umid.substring(0, 2).contains("Xm")||umid.substring(0, 2).contains("xM")){
    			return Constants.NPC_D_MON_VENDOR_ID_HZXM;
    		}
		}
		
		return Constants.NPC_D_MON_VENDOR_ID_UMSP;
	}
	
	
	//新建一个连接到云平台的相机    
	public long PlayerClient_RTS_CreateCameraOfCloud(int iVendorId , String sDevUmid,  String sDevUserName, String sDevPwd, int iChNo , int iStreamNo )
	{		
		if(Newstreamparser == null)
		{
			return -2;
		}
		
		return Newstreamparser.RTS_CreateCameraOfCloud(iVendorId, sDevUmid,sDevUserName,sDevPwd, iChNo, iStreamNo); 
	}
	
	//新建一个连接到方式地址的相机  
	public long PlayerClient_RTS_CreateCameraOfAddress(int iVendorId , String sDevAddr, int iDevPort, String sDevUserName, String sDevPwd , int iChNo , int iStreamNo)
	{		
		if(Newstreamparser == null)
		{
			return -2;
		}
		
		return Newstreamparser.RTS_CreateCameraOfAddr(iVendorId, sDevAddr, iDevPort, sDevUserName, sDevPwd, iChNo, iStreamNo); 
	}

	
	public long CameraSearchWifiAp( int iVendorId ,  String address, int port, String sDevUserName, String sDevPwd)
	{
		long ret = 0;
		// With no client created yet (ClientID 0), the method returns 0 without touching the
		// parser.
		if(ClientID != 0 )
		{   
			
			 ret = 0;                                                  
             //新建一个连接到方式地址的相机  
			 ret = PlayerClient_RTS_CreateCameraOfAddress(iVendorId, address , port, sDevUserName, sDevPwd, 0 , 1 ); 
			//自定义客户端通道中创建一个相机
			 if(ret != 0)
			 {				 
				 LogOut.d("CameraSearchWifiAp", "CreateCamera success....address:"+address+",sDevUserName"+sDevUserName);
				 //连接相机
				 ret = Newstreamparser.Camera_Connect();
				 //如果连接相机成功
				if(ret > 0)
				{
					LogOut.d("CameraSearchWifiAp", "Camera_Connect success...");
					
					//搜索wifi
					ret = Newstreamparser.CameraSearchWifiAp();
					//Camera_Stop
					Newstreamparser.Camera_Stop();
					//Camera_Disconnect
					Newstreamparser.Camera_Disconnect();
					return ret;
				}

				else
				{
					LogOut.e("CameraSearchWifiAp", "CameraSearchWifiAp Camera_Connect fail...." + ret);
                     
					 //销毁一个相机
					 Newstreamparser.RTS_DestroyCamera();
				}
			 }
			 else
			 {
			      LogOut.e("CameraSearchWifiAp", "CameraSearchWifiAp CreateCamera fail....");
			 }			
		}
		// Every failure path ends here, so a failed create and a failed connect both yield 0.
		return 0;
	}
	
	
	public int StartSearchDev(int waitsec)
	{		
		return Newstreamparser.Client_StartSearchDev(waitsec);
	}
	
	public int GetSearchDevNum()
	{
		return Newstreamparser.Client_GetSearchDevTable();
	}
	
	public TSearchDev SearchDevByIndex(int index)
	{
		return Newstreamparser.Client_SearchDevByIndex(index);
	}
	
	public int StopSearchDev()
	{
		return Newstreamparser.Client_StopSearchDev();
	}
	
	public long CameraSetWIFIConfig( String sDevAddr, int iDevPort , int iVendorId , String sDevUserName, String sDevPwd ,TDevWifiInfor DevWifiInforobj)
	{
		long ret = 0;
		
		LogOut.d("CameraSetWIFIConfig","ClientID is "+ClientID+",iVendorId"+iVendorId+",sDevAddr"+sDevAddr+"，iDevPort"+iDevPort);
	   //新建一个连接到方式地址的相机  
		 ret = PlayerClient_RTS_CreateCameraOfAddr(iVendorId, sDevAddr,iDevPort,sDevUserName, sDevPwd, 0 , 1 ); 
		//自定义客户端通道中创建一个相机
		 if(ret != 0)
		 {			
			
			 //连接相机
			 ret = Newstreamparser.Camera_Connect();
			 //如果连接相机成功
			if(ret > 0)
			{
				LogOut.d("CameraSetWIFIConfig","CameraSetWIFIConfig CreateCamera success....sDevAddr:"+sDevAddr+",sDevUserName:"+sDevUserName+",iDevPort:"+iDevPort);
								
				// The parser receives the caller's Wi-Fi settings object as is, and its result is
				// returned after stop and disconnect.
				ret = Newstreamparser.CameraSetWIFIConfig(DevWifiInforobj);

				//Camera_Stop
				Newstreamparser.Camera_Stop();
				//Camera_Disconnect
				Newstreamparser.Camera_Disconnect();
				return ret;
			}

			else
			{
				LogOut.d("CameraSetWIFIConfig", "CameraSetWIFIConfig Camera_Connect fail...." + ret);
				//销毁一个相机
				Newstreamparser.RTS_DestroyCamera();
			}
		 }
		 else
		 {
			  LogOut.d("CameraSetWIFIConfig", "CameraSetWIFIConfig Camera_Create fail...." + ret);
		 }
		 
		 return 0;		
	}
	
    //注销一个自定义客户端
    public int PlayerClient_RTS_DestroyClient()
	{
    	if(Newstreamparser == null)
    	{
    		return -2;
    	}
		
		return Newstreamparser.RTS_DestroyClient();
	}
	

    //销毁一个相机
    public int  PlayerClient_RTS_DestroyCamera()
    {
        if(Newstreamparser == null)
        {
 	       return -2;
        }   
        // The parser's result is discarded, so a non-null parser always yields 0.
        Newstreamparser.RTS_DestroyCamera();
        return 0; 	 
    }
}
