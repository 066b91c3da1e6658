/*
 * Wraps one UmProtocol instance, Newstreamparser, and forwards account, device-tree,
 * authorization, alarm, password-reset and LAN-search calls to it, passing the static ClientID
 * where the native call takes one. Device-tree writes first check IsLogin(). If that is false they
 * call LoginEx() once and forward only when it returns a positive value. Recovery and registration
 * methods create and connect a client themselves when ClientID is 0, and most of them undo a
 * failed connect by cleaning up and resetting ClientID to 0. The Ex password-reset methods use a
 * separate resetPwdHandle, created on first use and reused until destroySendResetPWDHandle clears
 * it.
 */
package com.Player.Core;

import android.util.Log;
import com.Player.Source.LogOut;
import com.Player.Source.TAccepterUser;
import com.Player.Source.TAlarmPushInfor;
import com.Player.Source.TAlarmSetInfor;
import com.Player.Source.TFileListNode;
import com.Player.Source.TSearchDev;
import com.stream.UmProtocol;

public class PlayerClient {
	/**
	 * Nearly every method dereferences this without a null check, so it must be assigned before
	 * those calls. The exceptions are QueryArmInfo and the two Ex reset methods, which create one
	 * on demand.
	 */
	public UmProtocol Newstreamparser = null;
	private String serverAddress;
	private int serverPort;
	/**
	 * Read only by ARMSetAlarm in this code, which hands it to the native alarm call as given.
	 */
	private String alarmExtra;
	/**
	 * Static, so one value is shared by every PlayerClient instance. Throughout, 0 means no
	 * client, and the recovery and registration methods assign it when they create one.
	 */
	public static long ClientID = 0L;

	//用户密码修改
	public int ModifyUserPwd(String UserID, String OldPassword,
			String NewPassword) {
		int result = -1;
		// Forwards with no IsLogin() or ClientID check, so the result is whatever the native call
		// returns for the current ClientID.
		result = Newstreamparser.Client_ModifyUserPwd(ClientID, UserID, OldPassword,
				NewPassword);
		return result;
	}

	//文件夹节点添加
	public int AddFileFoldNode(TFileListNode myFileListNode,
			String pNodeName) {
		int result = -1;
		// When not logged in, result takes LoginEx()'s own value. For example, if LoginEx()
		// returns -2, the add is skipped and -2 is returned, so the caller gets the login code
		// instead of an add result.
		if(IsLogin()) {
			result = Newstreamparser.Client_AddFileFoldNode(ClientID, myFileListNode, pNodeName);
		} else {
			result = LoginEx();
			if(result>0) {
				result = Newstreamparser.Client_AddFileFoldNode(ClientID, myFileListNode, pNodeName);
			}
		}
		return result;
	}

	//添加设备节点，未登录时先尝试重新登录
	public String AddDevNode(TFileListNode myFileListNode, int NodeType,String pNodeName,  String pDevId ,String pDevPwd, int iChNo)
	{
		String result = null;
		int count = 0;

		// Unlike the int-returning add methods, a failed re-login leaves result null, so callers
		// must handle null as well as any string the native call returns.
		if(IsLogin()) {
			result = Newstreamparser.Client_AddDevNode(ClientID,
					myFileListNode, NodeType,
					pNodeName, pDevId, pDevPwd, iChNo);
		}
		else if(LoginEx() > 0) {
			result = Newstreamparser.Client_AddDevNode(ClientID,
					myFileListNode, NodeType,
					pNodeName, pDevId, pDevPwd, iChNo);
		}

		return result;
	}

	//用户自定义通道号添加设备
	public String AddDevNodeEx(TFileListNode myFileListNode, int NodeType ,String pNodeName, int iConnMode, int dwVendorId, String pDevId ,String pDevUsername, String pDevPwd, int iChNo,int streamtype)
	{
		String result = null;
		int count = 0;

		if(IsLogin())
		{
			// Same login-then-forward shape as AddDevNode, with the connection mode, vendor id,
			// username and stream type passed through unchanged.
			result = Newstreamparser.Client_AddDevNodeEx(ClientID, myFileListNode, NodeType ,pNodeName, iConnMode, dwVendorId, pDevId ,pDevUsername, pDevPwd, iChNo,streamtype);
		}
		else if(LoginEx() > 0)
		{
			result = Newstreamparser.Client_AddDevNodeEx(ClientID, myFileListNode, NodeType ,pNodeName, iConnMode, dwVendorId, pDevId ,pDevUsername, pDevPwd, iChNo,streamtype);
		}
		return result;
	}

	//添加设备
	public String AddDevNodeExEx(TFileListNode myFileListNode, int NodeType ,String pNodeName, int iConnMode, int dwVendorId, String pDevId , String pAddress, int devport ,String pDevUsername, String pDevPwd, int iChNo,int streamtype,int devicetype)
	{
		String result = null;
		int count = 0;
		// Adds pAddress, devport and devicetype to AddDevNodeEx's arguments; a failed LoginEx()
		// still yields null.
		if(IsLogin())
		{

			result = Newstreamparser.Client_AddDevNodeExEx(ClientID, myFileListNode, NodeType ,pNodeName, iConnMode, dwVendorId, pDevId , pAddress, devport ,pDevUsername, pDevPwd, iChNo,streamtype,devicetype);
		}
		else if(LoginEx() > 0)
		{
			result = Newstreamparser.Client_AddDevNodeExEx(ClientID, myFileListNode, NodeType ,pNodeName, iConnMode, dwVendorId, pDevId , pAddress, devport ,pDevUsername, pDevPwd, iChNo,streamtype,devicetype);
		}
		return result;
	}

	//添加P2P云设备
	public int UMEye_AddP2pCloudDev(TFileListNode tmpFileListNode , String pNodeName,  String pDevId ,String pDevUsername ,String pDevPwd, int iChNo,int streamtype)
	{
		// result starts at 0, not -1. So when LoginEx() is not positive, this method and the int
		// add and modify methods below return 0, whatever code LoginEx() produced.
		int result = 0;
		int count = 0;
		if(IsLogin())
		{
			result = Newstreamparser.Client_AddP2pCloudDev(ClientID, tmpFileListNode, pNodeName, pDevId, pDevUsername, pDevPwd, iChNo,streamtype);
		}
		else if(LoginEx() > 0)
		{
			result = Newstreamparser.Client_AddP2pCloudDev(ClientID, tmpFileListNode, pNodeName, pDevId, pDevUsername, pDevPwd, iChNo,streamtype);
			
		}
		return result;
	}

	//添加P2P云摄像机
	public int UMEye_AddP2pCloudCamera(TFileListNode tmpFileListNode , String pNodeName,  String pDevId ,String pDevUsername ,String pDevPwd, int iChNo,int streamtype)
	{
		int result = 0;
		int count = 0;
		if(IsLogin())
		{
			result = Newstreamparser.Client_AddP2pCloudCamera(ClientID, tmpFileListNode, pNodeName, pDevId, pDevUsername, pDevPwd, iChNo,streamtype);
		}
		else if(LoginEx() > 0)
		{
			result = Newstreamparser.Client_AddP2pCloudCamera(ClientID, tmpFileListNode, pNodeName, pDevId, pDevUsername, pDevPwd, iChNo,streamtype);
			
		}
		return result;
	}

	//添加直连设备
	public int UMEye_AddDirectDev(TFileListNode tmpFileListNode , String pNodeName, int dwVendorId, String pAddress , int devport, String pDevUser,String pDevPwd, int iChNo,int streamtype )
	{
		int result = 0;
		int count = 0;

		if(IsLogin())
		{
			// Direct devices are addressed by pAddress and devport plus dwVendorId, with no
			// pDevId.
			result = Newstreamparser.Client_AddDirectDev(ClientID, tmpFileListNode, pNodeName, dwVendorId, pAddress, devport, pDevUser, pDevPwd, iChNo,streamtype);
		}
		else if(LoginEx() > 0)
		{
			result = Newstreamparser.Client_AddDirectDev(ClientID, tmpFileListNode, pNodeName, dwVendorId, pAddress, devport, pDevUser, pDevPwd, iChNo,streamtype);
		}
		return result;
	}

	//添加直连摄像机
	public int UMEye_AddDirectCamera(TFileListNode tmpFileListNode , String pNodeName, int dwVendorId, String pAddress , int devport, String pDevUser,String pDevPwd, int iChNo,int streamtype )
	{
		int result = 0;
		int count = 0;

		if(IsLogin())
		{
			result = Newstreamparser.Client_AddDirectCamera(ClientID, tmpFileListNode, pNodeName, dwVendorId, pAddress, devport, pDevUser, pDevPwd, iChNo,streamtype);
		}
		else if(LoginEx() > 0)
		{
			result = Newstreamparser.Client_AddDirectCamera(ClientID, tmpFileListNode, pNodeName, dwVendorId, pAddress, devport, pDevUser, pDevPwd, iChNo,streamtype);
		}
		return result;
	}

	//修改直连摄像机
	public int UMEye_ModifyDirectCamera(TFileListNode tmpFileListNode ,
			String pNodeName, int dwVendorId, String pAddress , int devport,
			String pDevUser,String pDevPwd, int iChNo,int in_bIfModStreamNo ,int streamtype)
	{
		int result = 0;
		int count = 0;

		if(IsLogin())
		{
			// Differs from UMEye_AddDirectCamera by the extra in_bIfModStreamNo flag, which is
			// forwarded unchanged with streamtype.
			result = Newstreamparser.Client_ModifyDirectCamera(ClientID, tmpFileListNode, pNodeName, dwVendorId, pAddress,
					devport, pDevUser, pDevPwd, iChNo,in_bIfModStreamNo,streamtype);

		}
		else if(LoginEx() > 0)
		{
			result = Newstreamparser.Client_ModifyDirectCamera(ClientID, tmpFileListNode, pNodeName, dwVendorId, pAddress,
					devport, pDevUser, pDevPwd, iChNo,in_bIfModStreamNo,streamtype);
		}
		return result;
	}

	//修改直连设备
	public int UMEye_ModifyDirectDev(TFileListNode tmpFileListNode ,
			String pNodeName,int dwVendorId, String pAddress , int devport, String pDevUser,
			String pDevPwd,int in_bIfModStreamNo ,int streamtype)
	{
		int result = 0;
		int count = 0;

		if(IsLogin())
		{
			// Takes no iChNo, unlike UMEye_ModifyDirectCamera and UMEye_AddDirectDev.
			result = Newstreamparser.Client_ModifyDirectDev(ClientID, tmpFileListNode, pNodeName, dwVendorId, pAddress,
					devport, pDevUser, pDevPwd,in_bIfModStreamNo,streamtype);

		}
		else if(LoginEx() > 0)
		{
			result = Newstreamparser.Client_ModifyDirectDev(ClientID, tmpFileListNode, pNodeName, dwVendorId, pAddress,
					devport, pDevUser, pDevPwd,in_bIfModStreamNo,streamtype);
		}
		return result;
	}

	//修改P2P云设备
	public int UMEye_ModifyP2pCloudDev(TFileListNode tmpFileListNode ,
									   String pNodeName, String pDevId,String pDevUsername, String pDevPwd,
									   int in_bIfModStreamNo ,int streamtype )
	{
		int result = 0;
		int count = 0;

		if(IsLogin())
		{
			// Same as UMEye_ModifyP2pCloudCamera below, minus iChNo.
			result = Newstreamparser.Client_ModifyP2pCloudDev(ClientID, tmpFileListNode, pNodeName, pDevId, pDevUsername,
					pDevPwd,in_bIfModStreamNo,streamtype);

		}
		else if(LoginEx() > 0)
		{
			result = Newstreamparser.Client_ModifyP2pCloudDev(ClientID, tmpFileListNode, pNodeName, pDevId, pDevUsername,
					pDevPwd,in_bIfModStreamNo,streamtype);
		}
		return result;
	}

	//修改P2P云摄像机
	public int UMEye_ModifyP2pCloudCamera(TFileListNode tmpFileListNode ,
										  String pNodeName, String pDevId,String pDevUsername, String pDevPwd, int iChNo,
										  int in_bIfModStreamNo ,int streamtype )
	{
		int result = 0;
		int count = 0;

		if(IsLogin())
		{
			result = Newstreamparser.Client_ModifyP2pCloudCamera(ClientID, tmpFileListNode, pNodeName, pDevId, pDevUsername,
					pDevPwd,iChNo,in_bIfModStreamNo,streamtype);

		}
		else if(LoginEx() > 0)
		{
			result = Newstreamparser.Client_ModifyP2pCloudCamera(ClientID, tmpFileListNode, pNodeName, pDevId, pDevUsername,
					pDevPwd,iChNo,in_bIfModStreamNo,streamtype);
		}
		return result;
	}

	//节点名修改
	public int ModifyNodeName(TFileListNode myFileListNode, String pNodeName) {
		int result = -1;

		// Follows AddFileFoldNode: a non-positive LoginEx() result is returned as is, and
		// DelDevNode below does the same.
		if(IsLogin()) {
			result = Newstreamparser.Client_ModifyNodeName(ClientID, myFileListNode, pNodeName);
		} else {
			result = LoginEx();
			if(result > 0) {
				result = Newstreamparser.Client_ModifyNodeName(ClientID, myFileListNode, pNodeName);
			}
		}

		return result;
	}

	//删除用户设备
	public int DelDevNode(TFileListNode myFileListNode) {
		int result = -1;
		if(IsLogin()) {
			result = Newstreamparser.Client_DelDevNode(ClientID, myFileListNode);
		} else {
			result = LoginEx();
			if(result > 0) {
				result = Newstreamparser.Client_DelDevNode(ClientID, myFileListNode);
			}
		}

		return result;
	}

	public String GetLastError() {
		String ErrMsg = null;
		// With no client it returns null without asking the native layer.
		if(ClientID==0) {
			return ErrMsg;
		}
		ErrMsg = Newstreamparser.GetLastError(ClientID);
		return ErrMsg;
	}

	//获取协议错误代码
	public int GetLastErrorEx() {
		// The native call takes no client id; the ClientID check only chooses -1 when no client
		// exists.
		if(ClientID==0) {
			return -1;
		}
		return Newstreamparser.GetLastErrorEx();
	}

	// 获取服务器设备列表查询句柄
	public long DevListQuery(int dwQueryNodeId) {
		// The returned long is the hDevList handle that DevListMoveFirst, DevListGetNextNode and
		// DevListRelease take. None of these four check login or ClientID.
		return Newstreamparser.ClientListQuery(ClientID, dwQueryNodeId);
	}

	public int DevListMoveFirst(long hDevList) {
		return Newstreamparser.ClientListMoveFirst(ClientID, hDevList);
	}

	public TFileListNode DevListGetNextNode(long hDevList) {
		return Newstreamparser.ClientListGetNextNode(ClientID, hDevList);
	}

	public int DevListRelease(long hDevList) {
		return Newstreamparser.ClientList_Release(ClientID, hDevList);
	}

	//设备授权
	public int EMPDevEmpower(String pDevId, String pPopIdTable,
			String pAccepterUserIdTable) {
		// The two table strings are forwarded unchanged; their format is defined by the native
		// call.
		return Newstreamparser.EMPDevEmpower(ClientID, pDevId, pPopIdTable,
				pAccepterUserIdTable);
	}

	//设备授权取消
	public int CancelDevEmpower(String pDevId, String pAccepterUserIdTable) {
		return Newstreamparser.CancelDevEmpower(ClientID, pDevId,
				pAccepterUserIdTable);
	}

	//设备授权列表查询
	public int QueryDevAccepterUserList(String pDevId) {
		return Newstreamparser.QueryDevAccepterUserList(ClientID, pDevId);
	}

	//查询设备授权信息
	public TAccepterUser GetAccepterUserByIndex(int index) {
		// GetAccepterUserByIndex and ReleaseDevAccepterUserList take no client id or handle. Their
		// only link to QueryDevAccepterUserList is the shared Newstreamparser instance.
		return Newstreamparser.GetAccepterUserByIndex(index);
	}

	public int ReleaseDevAccepterUserList() {
		return Newstreamparser.ReleaseDevAccepterUserList();
	}

	public String QueryDevEmpowerUserId(String pDevId) {
		return Newstreamparser.QueryDevEmpowerUserId(ClientID, pDevId);
	}

	//User Coordinate Set
	public int CoordinateSetDevCoor(String pDevId, int iLongitude, int iLatitude) {
		// iLongitude and iLatitude are passed as given, with no range check here.
		return Newstreamparser.CoordinateSetDevCoor(ClientID, pDevId,
				iLongitude, iLatitude);
	}

	public int CoordinateDelDevCoor(String pDevId) {
		return Newstreamparser.CoordinateDelDevCoor(ClientID, pDevId);
	}

	//Device And UserArm
	public int ARMSetAlarmEx(String pDevId, String pAlarmTypeTable) {
		int result = -1;
		// Guard shared by the alarm and notify methods below: with ClientID 0 they return -1
		// without calling the native layer.
		if(ClientID == 0) {
			return result;
		}
		result = Newstreamparser.ARMSetAlarm(ClientID, pDevId, pAlarmTypeTable);
		return result;
	}

	public int ARMSetAlarm(String pDevId, String pAlarmTypeTable) {
		int result = -1;
		if(ClientID == 0) {
			return result;
		}
		// The alarmExtra field is read at call time and sent as the fourth argument.
		result = Newstreamparser.ARMSetAlarmEx(ClientID, pDevId, pAlarmTypeTable, alarmExtra);
		return result;
	}

	public int ARMCancelAlarm(String pDevId) {
		int result = -1;
		if(ClientID == 0) {
			return result;
		}
		result = Newstreamparser.ARMCancelAlarm(ClientID, pDevId);
		return result;
	}

	public int ARMSetNotifyParam(String pDevId, int iNotifyType,
			String pNotifyParam) {
		int result = -1;
		if(ClientID == 0) {
			return result;
		}
		result = Newstreamparser.ARMSetNotifyParam(ClientID, pDevId,
				iNotifyType, pNotifyParam);
		return result;
	}

	public int CancelNotifyParam(String pDevId, int iNotifyType,
			String pNotifyParam) {
		int result = -1;
		if(ClientID == 0) {
			return result;
		}
		result = Newstreamparser.CancelNotifyParam(ClientID, pDevId,
				iNotifyType, pNotifyParam);
		return result;
	}

	public TAlarmSetInfor QueryArmInfo(String pDevId) {
		TAlarmSetInfor armInfo = null;
		// Also returns null when Newstreamparser is unset. Elsewhere only the Ex reset methods
		// consider that case, and they create the object instead.
		if(ClientID == 0 || Newstreamparser == null) {
			return armInfo;
		}
		armInfo = Newstreamparser.Client_QueryArmInfo(ClientID, pDevId);
		return armInfo;
	}
	
	//Get Serialized asynchronous messages
	public int GetPushMsg() {
		int iReturn = 0;
		if(ClientID==0) {
			// -200 marks the no-client case, distinct from the -1 returned by the alarm methods.
			iReturn = -200;
			return iReturn;
		}
		// The second argument is fixed at 0.
		iReturn = Newstreamparser.Client_GetPushMsg(ClientID, 0);
		return iReturn;
	}

	public TAlarmPushInfor GetPushAlarmInfo() {
		if(ClientID == 0) {
			// Logs through LogOut before returning null; GetModifyNode below does the same.
			LogOut.e("GetPushAlarmInfo", "PlayerClient GetPushAlarmInfo ClientID<=0.");
			return null;
		}
		return Newstreamparser.Client_GetPushAlarmInfo(ClientID);
	}

	public TFileListNode GetModifyNode() {
		if(ClientID == 0) {
			LogOut.e("GetModifyNode", "PlayerClient GetModifyNode ClientID<=0.");
			return null;
		}

		return Newstreamparser.Client_GetModifyNode(ClientID);
	}

	public int CLTForgetPwd(String myAddress, int myPort, String in_pUserId) {
		// With an existing client, myAddress and myPort are ignored and the native result is
		// returned unchanged.
		if(ClientID != 0L) {
			return Newstreamparser.Client_ForgetPwd(ClientID, in_pUserId);
		}

		// ClientID is cleared again if the connect below fails, so a later call creates and
		// connects a new client.
		ClientID =  Newstreamparser.CreateClient(myAddress, myPort);
		if(ClientID == 0L){
			return -1;
		}

		if(Newstreamparser.ClientConnectServer(ClientID) < 0) {  
			Newstreamparser.ClientCleanup(ClientID, false);
			ClientID = 0L;
            return -1;    
        }  

		int iReturn = Newstreamparser.Client_ForgetPwd(ClientID, in_pUserId);
		
		// The fresh-client path folds the native result to 1 or -1. For example, a native 5
		// becomes 1 and 0 becomes -1, while the existing-client path above would return 5 or 0 as
		// is.
		if(iReturn>0) {
			return 1;
		} else {
			return -1;
		}
	}

	public int RegisterAccountByNoActive(String in_pClientId,
				int in_iClientType, String in_pUserId, String in_pUserPwd,
				String in_pFindPwdEmail, String in_pUserName,String in_pLinkTelno) {
		// Calls CreateClient on every call and replaces ClientID whatever it held, unlike
		// RegisterAccountByNoActiveV2, which reuses an existing client.
		ClientID =  Newstreamparser.CreateClient(address, port);
		Log.i("Register", "ClientID:" + ClientID + "CreateClient：创建客户端");
		if(ClientID == 0L) {
			return -1;
		}

		if(Newstreamparser.ClientConnectServer(ClientID) < 0) {
			LogOut.e("Register", "ClientID:" + ClientID + "ClientConnectServer：连接服务器失败");
			return -1;
		}
		return Newstreamparser.Client_RegisterAccountByNoActive(ClientID, in_pClientId, in_iClientType, in_pUserId,
				in_pUserPwd, in_pFindPwdEmail, in_pUserName,in_pLinkTelno);
	}

	public int RegisterAccountByNoActiveV2(String in_pClientId,
			int in_iClientType, String in_pUserId, String in_pUserPwd,
			String in_pFindPwdEmail, String in_pUserName,
			String in_pLinkTelno, String in_pIdentityCard) {
		// Reuses an existing client, so address and port only matter when none exists.
		if (ClientID == 0L) {
			ClientID = Newstreamparser.CreateClient(address, port);
			if (ClientID == 0L) {
				return -1;
			}

			if(Newstreamparser.ClientConnectServer(ClientID) < 0) {
				Newstreamparser.ClientCleanup(ClientID, false);
				ClientID = 0L;
				return -1;    
			}
		}

		return Newstreamparser.Client_RegisterAccountByNoActiveV2(ClientID,
				in_pClientId,
				in_iClientType,
				in_pUserId,
				in_pUserPwd,
				in_pFindPwdEmail,
				in_pUserName,
				in_pLinkTelno,
				in_pIdentityCard);
	}

	public String QueryRegEmail(String in_pUserId) {
		// Failures return an empty string, not null. A failed connect cleans up and resets
		// ClientID to 0, so the next call tries creation again.
		if(ClientID != 0L) {
			return Newstreamparser.Client_QueryRegEmail(ClientID, in_pUserId);
		}

		ClientID = Newstreamparser.CreateClient(address, port);
		if(ClientID == 0L) {
			return "";
		}

		if(Newstreamparser.ClientConnectServer(ClientID) < 0) {
			Newstreamparser.ClientCleanup(ClientID, false);
			ClientID = 0L;
			return "";
		}

		return Newstreamparser.Client_QueryRegEmail(ClientID, in_pUserId);
	}

	/**
	 * Handle for the Ex email reset calls, kept apart from ClientID; 0 means none. QueryRegEmailEx
	 * or SendResetPasswordEmailEx creates it on first use, and it is reused until
	 * destroySendResetPWDHandle.
	 */
	long resetPwdHandle = 0L;
	private static final int RETRY_LIMIT  = 3;
	public String QueryRegEmailEx(String Address, int Port, String in_pUserId, String deviceID) {
		String result = "";
		// Creating the protocol object here lets this path run even when Newstreamparser was never
		// assigned.
		if(Newstreamparser==null) {
			Newstreamparser = new UmProtocol();
		}

		// Once a handle exists, Address, Port and deviceID are ignored and the handle made from
		// the first call's values is reused.
		if(resetPwdHandle != 0L) {
			return Newstreamparser.queryRegEmailSendResetPWD(resetPwdHandle, in_pUserId,"");
		}

		resetPwdHandle = Newstreamparser.createSendResetPWDHandle(Address, Port, in_pUserId, deviceID);
		if(resetPwdHandle == 0L) {
			return "";
		}

		// The third argument is always an empty string here.
		String regEmail = Newstreamparser.queryRegEmailSendResetPWD(resetPwdHandle, in_pUserId,"");
		Log.w("QueryRegEmailEx", "QueryRegEmailEx:" + regEmail);
		return regEmail;
	}

	public int SendResetPasswordEmailEx(String Address, int Port, String in_pUserId, String deviceID, String language) {
		int iReturn = 0;
		if(Newstreamparser==null) {
			Newstreamparser=new UmProtocol();
		}

		if(resetPwdHandle != 0L) {
			return Newstreamparser.SendResetPasswordEmail(resetPwdHandle, in_pUserId, language);
		}

		resetPwdHandle = Newstreamparser.createSendResetPWDHandle(Address, Port, in_pUserId, deviceID);
		// -1 here means the handle could not be created; otherwise the native send result is
		// returned.
		if(resetPwdHandle == 0L) {
			return -1;
		}

		iReturn = Newstreamparser.SendResetPasswordEmail(resetPwdHandle, in_pUserId, language);
		return iReturn;
	}

	public void destroySendResetPWDHandle() {
		// Zeroing after destroy lets the next Ex call build a fresh handle from its own Address,
		// Port and deviceID. It also keeps a second destroy from reaching the native layer.
		if(resetPwdHandle != 0L) {
			Newstreamparser.destroySendResetPWDHandle(resetPwdHandle);
			resetPwdHandle = 0L;
		}
	}

	public int SendResetPasswordEmail(String Address, int Port, String in_pUserId) {
		// Same pattern as QueryRegEmail, but Address and Port come from the caller and are used
		// only when no client exists.
		if(ClientID != 0L) {
			return Newstreamparser.Client_SendResetPasswordEmail(ClientID, in_pUserId);
		}

		ClientID = Newstreamparser.CreateClient(Address, Port);
		if(ClientID == 0L) {
			return -1;
		}

		if(Newstreamparser.ClientConnectServer(ClientID) < 0) {
			Newstreamparser.ClientCleanup(ClientID, false);
			ClientID = 0L;
			return -1;
		}

		return Newstreamparser.Client_SendResetPasswordEmail(ClientID, in_pUserId);
	}

	public int SendResetPasswordEmail(String in_pUserId) {
		// Never creates or connects a client; without one it returns -1.
		if(ClientID != 0L) {
			return Newstreamparser.Client_SendResetPasswordEmail(ClientID, in_pUserId);
		}

		return -1;
	}

	//用来搜索局域网设备
	public int StartSearchDev(int waitsec) {
		// The LAN search calls take no ClientID, so they need no created or logged-in client.
		// GetSearchDevNum returns Client_GetSearchDevTable's int, and SearchDevByIndex reads
		// entries by index from the same Newstreamparser.
		return Newstreamparser.Client_StartSearchDev(waitsec);
	}

	public int StartSearchDev() {
		return Newstreamparser.Client_StartSearchDev();
	}

	public int GetSearchDevNum() {
		return Newstreamparser.Client_GetSearchDevTable();
	}

	public int StopSearchDev() {
		return Newstreamparser.Client_StopSearchDev();
	}

	public void initSearchDev() {
		Newstreamparser.initSearchDev();
	}

	/**
	 * Also bypasses ClientID. Client_CLTGetDevLogInfo takes no argument, so it returns whatever
	 * the native side currently holds.
	 */
	public boolean Client_TraceDevLogInfo(String macAddress) {
		return Newstreamparser.Client_TraceDevLogInfo(macAddress);
	}

	public String Client_CLTGetDevLogInfo() {
		return  Newstreamparser.Client_CLTGetDevLogInfo();
	}

	public TSearchDev SearchDevByIndex(int index) {
		return Newstreamparser.Client_SearchDevByIndex(index);
	}
}
