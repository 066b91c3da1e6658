package com.Player.Core;

import android.text.TextUtils;
import android.util.Log;
import com.Player.Source.DeviceGetVersionCallBack;
import com.Player.Source.TAlarmMotionDetect;
import com.Player.Source.TDCleanPlanInfo;
import com.Player.Source.TDateTime;
import com.Player.Source.TDevNodeInfor;
import com.stream.UmProtocol;

/**
 * Wraps UmProtocol calls so that each method runs one create, connect, call, disconnect and
 * destroy cycle against a device. Most int results come from a long narrowed with (int), which
 * keeps only the low 32 bits.
 */
public class PlayerClient {
/**
 * Created lazily by the first method that needs it and then reused by later calls, so those calls
 * all work on the same UmProtocol instance.
 */
public UmProtocol Newstreamparser = null;
/**
 * Optional; when set, it receives PCameraVersion right after each successful Camera_Connect,
 * before the device operation runs.
 */
public DeviceGetVersionCallBack deviceGetVersionCallBack;
/**
 * Uses its own local UmProtocol, so it does not touch Newstreamparser. The result is -1 if an
 * exception is thrown first, 0 if Create_Camera returns 0, the connect result if that is not
 * positive, and otherwise the value from CameraGetAlarmMotionEx.
 */
public int CameraGetAlarmMotionEx(String deviceid,int chnid,TAlarmMotionDetect joCfgObj){
    	long iCameraID = -1;
    	try {
        	UmProtocol streamparser = new UmProtocol();
        	iCameraID = streamparser.Create_Camera(deviceid);
        	if(iCameraID !=0){	
    			Log.e("CreateCamera","CreateCamera success....");    			
    			iCameraID = streamparser.Camera_Connect();  			
    			if(iCameraID >0){
    				if(deviceGetVersionCallBack!=null){
    					deviceGetVersionCallBack.onVersion(streamparser.PCameraVersion);
    				}
    				Log.e("Camera_Connect","Camera_Connect success....");
    				// When the node info has neither an address nor a device id, the caller's
    				// chnid is used. Otherwise the node's own iChNo is used instead.
    				TDevNodeInfor devInf = TDevNodeInfor.changeToTDevNodeInfor(deviceid,2);
    				if(TextUtils.isEmpty(devInf.pAddress) && TextUtils.isEmpty(devInf.pDevId))
    			    	iCameraID = streamparser.CameraGetAlarmMotionEx(chnid,joCfgObj);
    				else
    					iCameraID = streamparser.CameraGetAlarmMotionEx(devInf.iChNo,joCfgObj);
    				streamparser.Camera_Disconnect();	
    			}
        	}
        	// Runs whether or not create and connect succeeded.
        	streamparser.DestroyCamera();
		} catch (Exception e) {
			e.printStackTrace();
		}
    	return (int)iCameraID;
    }
	 /**
	  * Cloud variant, keyed by device id and credentials. The handle comes from
	  * RTS_CreateCameraOfCloud, so it is released with RTS_DestroyCamera, not DestroyCamera.
	  */
	 public int CameraGetDevChNum(String devID,String userName,String userPwd) {
	    	long iCameraID = -1;
	    	try {
	    		if (Newstreamparser == null) { 
	    			Newstreamparser = new UmProtocol();
	    		}	    		
	    		// The last two arguments are passed as 0 and 1.
	    		iCameraID = Newstreamparser.RTS_CreateCameraOfCloud(vendorID(devID), devID, userName, userPwd, 0, 1);
	        	if(iCameraID !=0){	
	    			Log.e("CreateCamera","CreateCamera success....");    			
	    			iCameraID = Newstreamparser.Camera_Connect();
	    			if(iCameraID >0){
	    				if(deviceGetVersionCallBack!=null){
	    					deviceGetVersionCallBack.onVersion(Newstreamparser.PCameraVersion);
	    				}
	    				Log.e("Camera_Connect","Camera_Connect success....");	    					    			 
	    				iCameraID = Newstreamparser.CameraGetDevChNum();
		    			Newstreamparser.Camera_Disconnect();	
	    			}else{
	    				Log.e("Camera_Connect","Camera_Connect failed...."+iCameraID);
	    			}
	        	}	        	
	        	Newstreamparser.RTS_DestroyCamera();	        	
			} catch (Exception e) {
				e.printStackTrace();
			}
	    	return (int)iCameraID;
	    }
	    
	    /**
	     * Stop, Disconnect and Destroy run only after a successful connect. If Create_Camera
	     * returns 0, or connect is not positive, that value is returned.
	     */
	    public int CameraGetDevChNum(String DeviceNo){
	    	long iCameraID = -1;
	    	try {
	    		if (Newstreamparser == null) { 
	    			Newstreamparser = new UmProtocol();
	    		}
	    		
	        	iCameraID = Newstreamparser.Create_Camera(DeviceNo);
	        	if(iCameraID !=0){	
	    			Log.e("CreateCamera","CreateCamera success....");    			
	    			iCameraID = Newstreamparser.Camera_Connect();
	    			if(iCameraID >0){
	    				if(deviceGetVersionCallBack!=null){
	    					deviceGetVersionCallBack.onVersion(Newstreamparser.PCameraVersion);
	    				}
	    				Log.e("Camera_Connect","Camera_Connect success....");	    					    			 
	    				iCameraID = Newstreamparser.CameraGetDevChNum();	  
	    				Newstreamparser.Camera_Stop();
	    				Newstreamparser.Camera_Disconnect();
	    				Newstreamparser.DestroyCamera();
	    			}else{
	    				Log.e("Camera_Connect","Camera_Connect failed...."+iCameraID);
	    			}
	        	}
    			
			} catch (Exception e) {
				e.printStackTrace();
			}
	    	return (int)iCameraID;
	    }
	    //通过CameraConnect获取通道数目
	    public int CameraGetDevChNumEx(String DeviceNo){
	    	// Returns -1 on an exception, CameraConnect's result if it is not 1, and otherwise the
	    	// channel count. No disconnect or destroy happens here.
	    	int iRet = -1;
	    	try {
	    		iRet = CameraConnect(DeviceNo); 
		    	// Only exactly 1 counts as connected here, unlike the "> 0" test used elsewhere.
		    	if(iRet == 1){
					Log.e("Camera_Connect","Camera_Connect success....");
					iRet = Newstreamparser.CameraGetDevChNum();
		    	}   		        	
			} catch (Exception e) {
				e.printStackTrace();
			}
	    	return (int)iRet;
	    }	    
	    //获取当前设备通道数目;
	    public int CameraGetDevChNum(int vendotr,String address,int port,String userName,String userPwd){
	    	// Address variant, created with RTS_CreateCameraOfAddr and released with
	    	// RTS_DestroyCamera after the try body. The vendor code is passed through unchanged.
	    	long iCameraID = -1;
	    	try {
	    		if (Newstreamparser == null) { 
	    			Newstreamparser = new UmProtocol();
	    		}	    		
	    		iCameraID = Newstreamparser.RTS_CreateCameraOfAddr(vendotr, address, port, userName, userPwd, 0, 1);
	        	if(iCameraID !=0){	
	    			Log.e("CreateCamera","CreateCamera success....");    			
	    			iCameraID = Newstreamparser.Camera_Connect();
	    			if(iCameraID >0){
	    				if(deviceGetVersionCallBack!=null){
	    					deviceGetVersionCallBack.onVersion(Newstreamparser.PCameraVersion);
	    				}
	    				Log.e("Camera_Connect","Camera_Connect success....");	    					    			 
	    				iCameraID = Newstreamparser.CameraGetDevChNum();	  
	    				Newstreamparser.Camera_Stop();
	    				Newstreamparser.Camera_Disconnect();
	    			}else{
	    				Log.e("Camera_Connect","Camera_Connect failed...."+iCameraID);
	    			}
	        	}	        	
	        	Newstreamparser.RTS_DestroyCamera();	        	
			} catch (Exception e) {
				e.printStackTrace();
			}
	    	return (int)iCameraID;
	    }
	    //设置移动侦测
	    public int CameraSetAlarmMotion(String DeviceNo , TAlarmMotionDetect jSet){
	    	// Like CameraGetAlarmMotionEx, this builds a private UmProtocol, so concurrent use of
	    	// Newstreamparser does not affect it.
	    	long iCameraID = -1;
	    	try {
	        	UmProtocol streamparser = new UmProtocol();
	        	iCameraID = streamparser.Create_Camera(DeviceNo);
	        	if(iCameraID !=0){	
	    			Log.e("CreateCamera","CreateCamera success....");    			
	    			iCameraID = streamparser.Camera_Connect();  			
	    			if(iCameraID >0){
	    				if(deviceGetVersionCallBack!=null){
	    					deviceGetVersionCallBack.onVersion(streamparser.PCameraVersion);
	    				}
	    				Log.e("Camera_Connect","Camera_Connect success....");
	    				iCameraID = streamparser.Camera_SetAlarmMotion(jSet); 	
	    				streamparser.Camera_Disconnect();	
	    			}
	        	}	    			
	        	streamparser.DestroyCamera();	        	
			} catch (Exception e) {
				e.printStackTrace();
			}
	    	return (int)iCameraID;
	    }
	    
	    /**
	     * Shares its pattern with the Kl* methods below: Disconnect and DestroyCamera run only on
	     * the success path, and the int result follows the same -1 / 0 / connect-code /
	     * call-result order.
	     */
	    public int KlGetPowerState(String DeviceNo){ 
	    	long RetCode = -1;
	    	try {
		    	if (Newstreamparser == null) { 
		    		Newstreamparser = new UmProtocol();
		    	}
		    	RetCode = Newstreamparser.Create_Camera(DeviceNo);
		    	if(RetCode !=0){	
					Log.e("CreateCamera","CreateCamera success....");    			
					RetCode = Newstreamparser.Camera_Connect();   		
					if(RetCode >0){
						if(deviceGetVersionCallBack!=null){
							deviceGetVersionCallBack.onVersion(Newstreamparser.PCameraVersion);
						}
						Log.e("Camera_Connect","Camera_Connect success....");
						RetCode = Newstreamparser.KlGetPowerState();
						Newstreamparser.Camera_Disconnect();
						Newstreamparser.DestroyCamera();
					}
		    	}
	    	} catch (Exception e) {
				e.printStackTrace();
			}
	    	return (int)RetCode; 
	    }
	    
	    public int KlPowerOff(String DeviceNo){ 
	    	long RetCode = -1;
	    	try {
		    	if (Newstreamparser == null) { 
		    		Newstreamparser = new UmProtocol();
		    	}
		    	RetCode = Newstreamparser.Create_Camera(DeviceNo);
		    	if(RetCode !=0){	
					Log.e("CreateCamera","CreateCamera success....");    			
					RetCode = Newstreamparser.Camera_Connect();   		
					if(RetCode >0){
						if(deviceGetVersionCallBack!=null){
							deviceGetVersionCallBack.onVersion(Newstreamparser.PCameraVersion);
						}
						Log.e("Camera_Connect","Camera_Connect success....");
						RetCode = Newstreamparser.KlPowerOff();
						Newstreamparser.Camera_Disconnect();
						Newstreamparser.DestroyCamera();
					}
		    	}
			} catch (Exception e) {
				e.printStackTrace();
			}
	    	return (int)RetCode; 
	    }
	    public int KlPowerOn(String DeviceNo){ 
	    	long RetCode = -1;
	    	try {
		    	if (Newstreamparser == null) { 
		    		Newstreamparser = new UmProtocol();
		    	}
		    	RetCode = Newstreamparser.Create_Camera(DeviceNo);
		    	if(RetCode !=0){	
					Log.e("CreateCamera","CreateCamera success....");    			
					RetCode = Newstreamparser.Camera_Connect();   		
					if(RetCode >0){
						if(deviceGetVersionCallBack!=null){
							deviceGetVersionCallBack.onVersion(Newstreamparser.PCameraVersion);
						}
						Log.e("Camera_Connect","Camera_Connect success....");
						RetCode = Newstreamparser.KlPowerOn();
						Newstreamparser.Camera_Disconnect();
						Newstreamparser.DestroyCamera();
					}
		    	}
			} catch (Exception e) {
				e.printStackTrace();
			}
	    	return (int)RetCode; 
	    }
	    
	    public int KlGetBatteryState(String DeviceNo){ 
	    	long RetCode = -1;
	    	try {
		    	if (Newstreamparser == null) { 
		    		Newstreamparser = new UmProtocol();
		    	}
		    	RetCode = Newstreamparser.Create_Camera(DeviceNo);
		    	if(RetCode !=0){	
					Log.e("CreateCamera","CreateCamera success....");    			
					RetCode = Newstreamparser.Camera_Connect();   		
					if(RetCode >0){
						if(deviceGetVersionCallBack!=null){
							deviceGetVersionCallBack.onVersion(Newstreamparser.PCameraVersion);
						}
						Log.e("Camera_Connect","Camera_Connect success....");
						RetCode = Newstreamparser.KlGetBatteryState();
						Newstreamparser.Camera_Disconnect();
						Newstreamparser.DestroyCamera();
					}
		    	}
			} catch (Exception e) {
				e.printStackTrace();
			}
	    	return (int)RetCode; 
	    }
	    
	    public int KlGetWorkState(String DeviceNo){ 
	    	long RetCode = -1;
	    	try {
		    	if (Newstreamparser == null) { 
		    		Newstreamparser = new UmProtocol();
		    	}
		    	RetCode = Newstreamparser.Create_Camera(DeviceNo);
		    	if(RetCode !=0){	
					Log.e("CreateCamera","CreateCamera success....");    			
					RetCode = Newstreamparser.Camera_Connect();   		
					if(RetCode >0){
						if(deviceGetVersionCallBack!=null){
							deviceGetVersionCallBack.onVersion(Newstreamparser.PCameraVersion);
						}
						Log.e("Camera_Connect","Camera_Connect success....");
						RetCode = Newstreamparser.KlGetWorkState();
						Newstreamparser.Camera_Disconnect();
						Newstreamparser.DestroyCamera();
					}
		    	}
			} catch (Exception e) {
				e.printStackTrace();
			}
	    	return (int)RetCode; 
	    }
	    
	    public int KlSetWorkState(String DeviceNo,int workMode){ 
	    	long RetCode = -1;
	    	try {
		    	if (Newstreamparser == null) { 
		    		Newstreamparser = new UmProtocol();
		    	}
		    	RetCode = Newstreamparser.Create_Camera(DeviceNo);
		    	if(RetCode !=0){	
					Log.e("CreateCamera","CreateCamera success....");    			
					RetCode = Newstreamparser.Camera_Connect();   		
					if(RetCode >0){
						if(deviceGetVersionCallBack!=null){
							deviceGetVersionCallBack.onVersion(Newstreamparser.PCameraVersion);
						}
						Log.e("Camera_Connect","Camera_Connect success....");
						RetCode = Newstreamparser.KlSetWorkState(workMode);
						Newstreamparser.Camera_Disconnect();
						Newstreamparser.DestroyCamera();
					}
		    	}
			} catch (Exception e) {
				e.printStackTrace();
			}
	    	return (int)RetCode; 
	    }
	    
	    public int KlSyncTime(String DeviceNo,TDateTime dateTime){ 
	    	long RetCode = -1;
	    	try {
		    	if (Newstreamparser == null) { 
		    		Newstreamparser = new UmProtocol();
		    	}
		    	RetCode = Newstreamparser.Create_Camera(DeviceNo);
		    	if(RetCode !=0){	
					Log.e("CreateCamera","CreateCamera success....");    			
					RetCode = Newstreamparser.Camera_Connect();   		
					if(RetCode >0){
						if(deviceGetVersionCallBack!=null){
							deviceGetVersionCallBack.onVersion(Newstreamparser.PCameraVersion);
						}
						Log.e("Camera_Connect","Camera_Connect success....");
						RetCode = Newstreamparser.KlSyncTime(dateTime);
						Newstreamparser.Camera_Disconnect();
						Newstreamparser.DestroyCamera();
					}
		    	}
			} catch (Exception e) {
				e.printStackTrace();
			}
	    	return (int)RetCode; 
	    }
	    
	    public int KlControlDirection(String DeviceNo,int KlControlDirection){ 
	    	long RetCode = -1;
	    	try {
		    	if (Newstreamparser == null) { 
		    		Newstreamparser = new UmProtocol();
		    	}
		    	RetCode = Newstreamparser.Create_Camera(DeviceNo);
		    	if(RetCode !=0){	
					Log.e("CreateCamera","CreateCamera success....");    			
					RetCode = Newstreamparser.Camera_Connect();   		
					if(RetCode >0){
						if(deviceGetVersionCallBack!=null){
							deviceGetVersionCallBack.onVersion(Newstreamparser.PCameraVersion);
						}
						Log.e("Camera_Connect","Camera_Connect success....");
						RetCode = Newstreamparser.KlControlDirection(KlControlDirection);
						Newstreamparser.Camera_Disconnect();
						Newstreamparser.DestroyCamera();
					}
		    	}
			} catch (Exception e) {
				e.printStackTrace();
			}
	    	return (int)RetCode; 
	    }
	    
	    /**
	     * Returns null on every failure: create returning 0, connect not positive, or an
	     * exception. Otherwise it returns whatever KlGetCleanPlan produced.
	     */
	    public TDCleanPlanInfo[] KlGetCleanPlan(String DeviceNo){ 
	    	long RetCode = -1;
	    	try {
		    	if (Newstreamparser == null) { 
		    		Newstreamparser = new UmProtocol();
		    	}
		    	RetCode = Newstreamparser.Create_Camera(DeviceNo);
		    	if(RetCode !=0){	
					Log.e("CreateCamera","CreateCamera success....");    			
					RetCode = Newstreamparser.Camera_Connect();   		
					if(RetCode >0){
						if(deviceGetVersionCallBack!=null){
							deviceGetVersionCallBack.onVersion(Newstreamparser.PCameraVersion);
						}
						Log.e("Camera_Connect","Camera_Connect success....");
						TDCleanPlanInfo retInfos[] =  Newstreamparser.KlGetCleanPlan();
						Newstreamparser.Camera_Disconnect();
						Newstreamparser.DestroyCamera();
						// Returns before the DestroyCamera below, which was already called on this
						// path.
						return retInfos;
					}
		    	}
		    	Newstreamparser.DestroyCamera();
			} catch (Exception e) {
				e.printStackTrace();
			}
	    	return null; 
	    }
	    
	    public int KlSetCleanPlan(String DeviceNo,TDCleanPlanInfo colorProPlanInfosArray[],TDateTime dateTime,boolean timeModel){ 
	    	long RetCode = -1;
	    	try {
		    	if (Newstreamparser == null) { 
		    		Newstreamparser = new UmProtocol();
		    	}
		    	RetCode = Newstreamparser.Create_Camera(DeviceNo);
		    	if(RetCode !=0){	
					Log.e("CreateCamera","CreateCamera success....");    			
					RetCode = Newstreamparser.Camera_Connect();   		
					if(RetCode >0){
						if(deviceGetVersionCallBack!=null){
							deviceGetVersionCallBack.onVersion(Newstreamparser.PCameraVersion);
						}
						Log.e("Camera_Connect","Camera_Connect success....");
						// The device clock is synced before the plan is sent. The sync result is
						// ignored, and only the KlSetCleanPlan result is returned.
						Newstreamparser.KlSyncTime(dateTime);
						RetCode = Newstreamparser.KlSetCleanPlan(colorProPlanInfosArray,timeModel);						
						Newstreamparser.Camera_Disconnect();
					}
		    	}		    	
		    	// Reached on both the connected and the failed path, because Disconnect alone ran
		    	// inside the success branch.
		    	Newstreamparser.DestroyCamera();
			} catch (Exception e) {
				e.printStackTrace();
			}
	    	return (int)RetCode; 
	    }
	    
	    /**
	     * Returns null when create returns 0, when connect is not positive, or on an exception.
	     * Otherwise it returns the device's reply string.
	     */
	    public String KlGetApPassword(String DeviceNo){ 
	    	long RetCode = -1;
	    	try {
		    	if (Newstreamparser == null) { 
		    		Newstreamparser = new UmProtocol();
		    	}
		    	RetCode = Newstreamparser.Create_Camera(DeviceNo);
		    	if(RetCode ==0){	
					return null;
		    	}
		    	
				Log.e("CreateCamera","CreateCamera success....");    			
				RetCode = Newstreamparser.Camera_Connect();   		
				if(RetCode <=0){
					// The camera was created but not connected, so it is destroyed before
					// returning.
					Newstreamparser.DestroyCamera();
					return null;
				}
				if(deviceGetVersionCallBack!=null){
					deviceGetVersionCallBack.onVersion(Newstreamparser.PCameraVersion);
				}
				Log.e("Camera_Connect","Camera_Connect success....");
				String ret =  Newstreamparser.KlGetApPassword();
				Newstreamparser.Camera_Disconnect();
				Newstreamparser.DestroyCamera();
				
				return ret;		    
			} catch (Exception e) {
				e.printStackTrace();
			}
	    	return null; 
	    }
	    
	    public int KlSetApPassword(String DeviceNo,String pPassword){ 
	    	long RetCode = -1;
	    	try {
		    	if (Newstreamparser == null) { 
		    		Newstreamparser = new UmProtocol();
		    	}
		    	RetCode = Newstreamparser.Create_Camera(DeviceNo);
		    	if(RetCode !=0){	
					Log.e("CreateCamera","CreateCamera success....");    			
					RetCode = Newstreamparser.Camera_Connect();   		
					if(RetCode >0){
						if(deviceGetVersionCallBack!=null){
							deviceGetVersionCallBack.onVersion(Newstreamparser.PCameraVersion);
						}
						Log.e("Camera_Connect","Camera_Connect success....");
						RetCode = Newstreamparser.KlSetApPassword(pPassword);
						Newstreamparser.Camera_Disconnect();
						Newstreamparser.DestroyCamera();
					}
					// Runs after the success branch too, so on a connected path DestroyCamera is
					// called twice.
					Newstreamparser.DestroyCamera();
		    	}		    	
			} catch (Exception e) {
				e.printStackTrace();
			}
	    	return (int)RetCode; 
	    }
	    
	    /**
	     * Has no try/catch, so any exception from UmProtocol reaches the caller.
	     */
	    public int YXSmartWifiConfig(String ssid ,String password){
	    	if (Newstreamparser == null) { 
	    		Newstreamparser = new UmProtocol();
	    	}
	    	return Newstreamparser.YXSmartWifiConfig(ssid,password);
	    }
	    
	    //自定义协议
	    public byte[] CallCustomFunc(String DeviceNo,int commandId,byte []input){
	    	// Returns null unless both create and connect succeed. The teardown after the catch
	    	// runs even when an exception was thrown.
	    	long ret = -1 ;
	    	byte[] byteRet =null;
	    	try {
	    		if (Newstreamparser == null) { 
	    			Newstreamparser = new UmProtocol();
	    		}
	        	ret = Newstreamparser.Create_Camera(DeviceNo);
	        	if(ret !=0){	
	    			Log.e("CreateCamera","CreateCamera success....");    			
	    			ret = Newstreamparser.Camera_Connect();
	    			if(ret >0){
	    				if(deviceGetVersionCallBack!=null){
	    					deviceGetVersionCallBack.onVersion(Newstreamparser.PCameraVersion);
	    				}
	    				Log.e("Camera_Connect","Camera_Connect success....");	    					    			  
	    				byteRet = Newstreamparser.CallCustomFunc(commandId,input);			    				
	    			}
	    			Newstreamparser.Camera_Disconnect();
	        	}
	        	
			} catch (Exception e) {
				e.printStackTrace();
			}
	    	// These three calls run on every path, including after Camera_Disconnect was already
	    	// called inside the try.
	    	Newstreamparser.Camera_Stop();
			Newstreamparser.Camera_Disconnect();
			Newstreamparser.DestroyCamera();
	    	return byteRet;
	    }
	    
	    /**
	     * Creates the camera through PlayerClient_RTS_CreateCameraOfCloud and releases it with
	     * RTS_DestroyCamera outside the try, so that release also runs after an exception.
	     */
	    public byte[] CallCustomFunc(String devID,String userName,String userPwd,int commandId,byte []input){
	    	long ret = -1 ;
	    	byte[] byteRet =null;
	    	try {
	    		if (Newstreamparser == null) { 
	    			Newstreamparser = new UmProtocol();
	    		}	        	
	    		ret = PlayerClient_RTS_CreateCameraOfCloud(vendorID(devID), devID, userName, userPwd, 0, 1);
	        	if(ret !=0){	
	    			Log.e("CreateCamera","CreateCamera success....");    			
	    			ret = Newstreamparser.Camera_Connect();
	    			if(ret >0){
	    				if(deviceGetVersionCallBack!=null){
	    					deviceGetVersionCallBack.onVersion(Newstreamparser.PCameraVersion);
	    				}
	    				Log.e("Camera_Connect","Camera_Connect success....");	    					    			  
	    				byteRet = Newstreamparser.CallCustomFunc(commandId,input);			    				
	    			}
	    			Newstreamparser.Camera_Disconnect();
	        	}	    
			} catch (Exception e) {
				e.printStackTrace();
			}
	    	Newstreamparser.RTS_DestroyCamera();
	    	return byteRet;
	    }
	   /**
	    * Same flow as the cloud variant, except the camera is created by address and commandId is
	    * also passed as the sixth create argument.
	    */
	   public byte[] CallCustomFunc(int vendorId,String devaddr,int devport,String userName, String userPwd,int commandId, byte[] input) {
	    	long ret = -1 ;
	    	byte[] byteRet =null;
	    	try {
	    		if (Newstreamparser == null) { 
	    			Newstreamparser = new UmProtocol();
	    		}
	    		ret = PlayerClient_RTS_CreateCameraOfAddr(vendorId, devaddr, devport, userName, userPwd, commandId, 1);
	        	if(ret !=0){	
	    			Log.e("CreateCamera","CreateCamera success....");    			
	    			ret = Newstreamparser.Camera_Connect();
	    			if(ret >0){
	    				if(deviceGetVersionCallBack!=null){
	    					deviceGetVersionCallBack.onVersion(Newstreamparser.PCameraVersion);
	    				}
	    				Log.e("Camera_Connect","Camera_Connect success....");	    					    			  
	    				byteRet = Newstreamparser.CallCustomFunc(commandId,input);			    				
	    			}
	    			Newstreamparser.Camera_Disconnect();
	        	}	    
			} catch (Exception e) {
				e.printStackTrace();
			}
	    	Newstreamparser.RTS_DestroyCamera();
	    	return byteRet;
	    }	    
	    /**
	     * input is logged before the try, so a null input throws NullPointerException to the
	     * caller. new String uses the platform default charset. Returns the CallCustomFuncEx
	     * result as an int.
	     */
	    public int CallCustomFuncEx(String DeviceNo,int commandId,byte []input){
	    	Log.i("custom", new String(input));
	    	long ret = -1 ;
	    	try {
	    		if (Newstreamparser == null) { 
	    			Newstreamparser = new UmProtocol();
	    		}
	        	ret = Newstreamparser.Create_Camera(DeviceNo);
	        	if(ret !=0){	
	    			Log.e("CreateCamera","CreateCamera success....");    			
	    			ret = Newstreamparser.Camera_Connect();
	    			if(ret >0){
	    				if(deviceGetVersionCallBack!=null){
	    					deviceGetVersionCallBack.onVersion(Newstreamparser.PCameraVersion);
	    				}
	    				Log.e("Camera_Connect","Camera_Connect success....");	    					    			  
	    				ret = Newstreamparser.CallCustomFuncEx(commandId,input);	    				
	    			}
	        	}	        	
			} catch (Exception e) {
				e.printStackTrace();
			}
	        // Teardown runs on every path, including when create or connect failed.
	        Newstreamparser.Camera_Stop();
			Newstreamparser.Camera_Disconnect();
			Newstreamparser.DestroyCamera();
	    	return (int)ret;
	    }
}
