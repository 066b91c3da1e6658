package com.Player.Core;
import android.util.Log;
import com.Player.Source.LogOut;
import com.Player.Source.TAccepterUser;
import com.Player.Source.TAlarmPushInfor;
import com.Player.Source.TAlarmSetInfor;
import com.Player.Source.TFileListNode;
import com.Player.Source.TSearchDev;
import com.stream.UmProtocol;

/**
 * Wraps UmProtocol calls for account, device-node, alarm, search and device-setting operations,
 * passing the shared ClientID wherever the native call takes one.
 */
public class PlayerClient {

	public UmProtocol Newstreamparser = null;

	private String Address;
	private int Port;
	private String DeviceFlag;
	/**
	 * Static, so every PlayerClient shares one client session, and 0 means no client has been
	 * created. Methods that create a client store the new ID here even if ClientConnectServer then
	 * fails. Later calls therefore see a non-zero ID and skip connecting.
	 */
	public static long ClientID = 0;

	public String AddDevNode(TFileListNode myFileListNode, int NodeType,
			String pNodeName, String pDevId , String pDevPwd, int iChNo) {

		String ret = null;
		int ret1 = 0;
		// The add, modify and delete calls share one pattern. They run directly when IsLogin()
		// holds; otherwise they call LoginEx() and run only if it returned a positive value. If
		// that login fails, the String variants return null and the int variants return 0.
		if (IsLogin()) {
			ret = Newstreamparser.Client_AddDevNode(ClientID, myFileListNode,
					NodeType, pNodeName, pDevId, pDevPwd, iChNo);
		} else {
			ret1 = LoginEx();
			if (ret1 > 0) {
				ret = Newstreamparser.Client_AddDevNode(ClientID,
						myFileListNode, NodeType, pNodeName, pDevId, pDevPwd, iChNo);
			}
		}
		return ret;
	}

	public String AddDevNodeEx(TFileListNode myFileListNode, int NodeType,
			String pNodeName, int iConnMode, int dwVendorId, String pDevId, String pDevUsername, String pDevPwd, int iChNo,int streamtype)
	{
		String ret = null;
		int ret1 = 0;
		if (IsLogin()) {
			ret = Newstreamparser.Client_AddDevNodeEx(ClientID,
					myFileListNode, NodeType, pNodeName, iConnMode, dwVendorId,
					pDevId, pDevUsername, pDevPwd, iChNo,streamtype);
		} else {
			ret1 = LoginEx();
			if (ret1 > 0) {
				ret = Newstreamparser.Client_AddDevNodeEx(ClientID,
						myFileListNode, NodeType, pNodeName, iConnMode, dwVendorId,
						pDevId, pDevUsername, pDevPwd, iChNo,streamtype);
			}
		}
		return ret;
	}


	public String AddDevNodeExEx(TFileListNode myFileListNode, int NodeType,
			String pNodeName, int iConnMode, int dwVendorId, String pDevId,
			String pAddress, int devport, String pDevUsername, String pDevPwd, int iChNo,int streamtype,int devicetype)
	{
		String ret = null;
		int ret1 = 0;
		if (IsLogin()) {
			ret = Newstreamparser.Client_AddDevNodeExEx(ClientID,
					myFileListNode, NodeType, pNodeName, iConnMode, dwVendorId,
					pDevId, pAddress, devport, pDevUsername, pDevPwd, iChNo,streamtype,devicetype);
		} else {
			ret1 = LoginEx();
			if (ret1 > 0) {
				ret = Newstreamparser.Client_AddDevNodeExEx(ClientID,
						myFileListNode, NodeType, pNodeName, iConnMode, dwVendorId,
						pDevId, pAddress, devport, pDevUsername, pDevPwd, iChNo,streamtype,devicetype);
			}
		}
		return ret;
	}

	public int UMEye_AddP2pCloudDev(TFileListNode tmpFileListNode, String pNodeName, String pDevId, String pDevUsername, String pDevPwd, int iChNo, int streamtype)
	{
		int ret = 0;
		int ret1 = 0;
		if (IsLogin()) {
			ret = Newstreamparser.Client_AddP2pCloudDev(ClientID, tmpFileListNode,
					pNodeName, pDevId, pDevUsername, pDevPwd, iChNo, streamtype);
		} else {
			ret1 = LoginEx();
			if (ret1 > 0) {
				ret = Newstreamparser.Client_AddP2pCloudDev(ClientID, tmpFileListNode,
						pNodeName, pDevId, pDevUsername, pDevPwd, iChNo, streamtype);
			}
		}
		return ret;
	}

	public int UMEye_AddP2pCloudCamera(TFileListNode tmpFileListNode, String pNodeName, String pDevId, String pDevUsername, String pDevPwd, int iChNo, int streamtype)
	{
		int ret = 0;
		int ret1 = 0;
		if (IsLogin()) {
			ret = Newstreamparser.Client_AddP2pCloudCamera(ClientID, tmpFileListNode,
					pNodeName, pDevId, pDevUsername, pDevPwd, iChNo, streamtype);
		} else {
			ret1 = LoginEx();
			if (ret1 > 0) {
				ret = Newstreamparser.Client_AddP2pCloudCamera(ClientID, tmpFileListNode,
						pNodeName, pDevId, pDevUsername, pDevPwd, iChNo, streamtype);
			}
		}
		return ret;
	}


	public int UMEye_AddDirectDev(TFileListNode tmpFileListNode, String pNodeName, int dwVendorId, String pAddress, int devport, String pDevUser, String pDevPwd,int iChNo,int streamtype)
	{
		int ret = 0;
		int ret1 = 0;
		if (IsLogin()) {
			ret = Newstreamparser.Client_AddDirectDev(ClientID, tmpFileListNode,
					pNodeName, dwVendorId, pAddress, devport, pDevUser, pDevPwd,iChNo,streamtype);
		} else {
			ret1 = LoginEx();
			if (ret1 > 0) {
				ret = Newstreamparser.Client_AddDirectDev(ClientID, tmpFileListNode,
						pNodeName, dwVendorId, pAddress, devport, pDevUser, pDevPwd,iChNo,streamtype);
			}
		}
		return ret;
	}

	public int UMEye_AddDirectCamera(TFileListNode tmpFileListNode, String pNodeName, int dwVendorId, String pAddress, int devport, String pDevUser, String pDevPwd, int iChNo,int streamtype)
	{
		int ret = 0;
		int ret1 = 0;
		if (IsLogin()) {
			ret = Newstreamparser.Client_AddDirectCamera(ClientID, tmpFileListNode,
					pNodeName, dwVendorId, pAddress, devport, pDevUser, pDevPwd, iChNo,streamtype);
		} else {
			ret1 = LoginEx();
			if (ret1 > 0) {
				ret = Newstreamparser.Client_AddDirectCamera(ClientID, tmpFileListNode,
						pNodeName, dwVendorId, pAddress, devport, pDevUser, pDevPwd, iChNo,streamtype);
			}
		}
		return ret;
	}

	public int UMEye_ModifyDirectCamera(TFileListNode tmpFileListNode, String pNodeName, int dwVendorId, String pAddress, int devport, String pDevUser, String pDevPwd,int iChNo,int in_bIfModStreamNo,int streamtype)
	{
		int ret = 0;
		int ret1 = 0;
		if (IsLogin()) {
			ret = Newstreamparser.Client_ModifyDirectCamera(ClientID, tmpFileListNode, pNodeName, dwVendorId, pAddress, devport, pDevUser, pDevPwd,iChNo,in_bIfModStreamNo,streamtype);
		} else {
			ret1 = LoginEx();
			if (ret1 > 0) {
				ret = Newstreamparser.Client_ModifyDirectCamera(ClientID, tmpFileListNode, pNodeName, dwVendorId, pAddress, devport, pDevUser, pDevPwd,iChNo,in_bIfModStreamNo,streamtype);
			}
		}
		return ret;
	}

	public int UMEye_ModifyDirectDev(TFileListNode tmpFileListNode, String pNodeName, int dwVendorId, String pAddress, int devport, String pDevUser, String pDevPwd,int in_bIfModStreamNo,int streamtype)
	{
		int ret = 0;
		int ret1 = 0;
		if (IsLogin()) {
			ret = Newstreamparser.Client_ModifyDirectDev(ClientID, tmpFileListNode, pNodeName, dwVendorId, pAddress, devport, pDevUser, pDevPwd,in_bIfModStreamNo,streamtype);
		} else {
			ret1 = LoginEx();
			if (ret1 > 0) {
				ret = Newstreamparser.Client_ModifyDirectDev(ClientID, tmpFileListNode, pNodeName, dwVendorId, pAddress, devport, pDevUser, pDevPwd,in_bIfModStreamNo,streamtype);
			}
		}
		return ret;
	}

	public int UMEye_ModifyP2pCloudDev(TFileListNode tmpFileListNode, String pNodeName, String pDevId, String pDevUsername, String pDevPwd,int in_bIfModStreamNo,int streamtype)
	{
		int ret = 0;
		int ret1 = 0;
		if (IsLogin()) {
			ret = Newstreamparser.Client_ModifyP2pCloudDev(ClientID, tmpFileListNode, pNodeName, pDevId, pDevUsername, pDevPwd,in_bIfModStreamNo,streamtype);
		} else {
			ret1 = LoginEx();
			if (ret1 > 0) {
				ret = Newstreamparser.Client_ModifyP2pCloudDev(ClientID, tmpFileListNode, pNodeName, pDevId, pDevUsername, pDevPwd,in_bIfModStreamNo,streamtype);
			}
		}
		return ret;
	}

	public int UMEye_ModifyP2pCloudCamera(TFileListNode tmpFileListNode, String pNodeName, String pDevId, String pDevUsername, String pDevPwd, int iChNo,int in_bIfModStreamNo,int streamtype)
	{
		int ret = 0;
		int ret1 = 0;
		if (IsLogin()) {
			ret = Newstreamparser.Client_ModifyP2pCloudCamera(ClientID, tmpFileListNode, pNodeName, pDevId, pDevUsername, pDevPwd,iChNo,in_bIfModStreamNo,streamtype);
		} else {
			ret1 = LoginEx();
			if (ret1 > 0) {
				ret = Newstreamparser.Client_ModifyP2pCloudCamera(ClientID, tmpFileListNode, pNodeName, pDevId, pDevUsername, pDevPwd,iChNo,in_bIfModStreamNo,streamtype);
			}
		}
		return ret;
	}



	public int ModifyNodeName(TFileListNode myFileListNode, String pNodeName) {
		int ret = -1;
		if (IsLogin()) {
			ret = Newstreamparser.Client_ModifyNodeName(ClientID,
					myFileListNode, pNodeName);
		} else {
			// The LoginEx() result is kept in ret, so a failed login returns its own non-positive
			// value rather than the initial -1.
			ret = LoginEx();
			if (ret > 0) {
				ret = Newstreamparser.Client_ModifyNodeName(ClientID,
						myFileListNode, pNodeName);
			}
		}
		return ret;
	}

	public int DelDevNode(TFileListNode myFileListNode) {
		int ret = -1;
		if (IsLogin()) {
			ret = Newstreamparser.Client_DelDevNode(ClientID, myFileListNode);
		} else {
			// As in ModifyNodeName, a failed LoginEx() value is what gets returned.
			ret = LoginEx();
			if (ret > 0) {
				ret = Newstreamparser.Client_DelDevNode(ClientID, myFileListNode);
			}
		}
		return ret;
	}

	public String GetLastError() {
		// Returns null when there is no client; the native call is made only with a non-zero
		// ClientID.
		if (0 == ClientID)
			return null;

		return Newstreamparser.GetLastError(ClientID);
	}

	public int GetLastErrorEx() {
		// Returns -1 when there is no client, although the native call itself takes no ClientID.
		if (0 == ClientID)
		{
			return -1;
		}
		return Newstreamparser.GetLastErrorEx();
	}

	/**
	 * The returned handle is the argument for DevListMoveFirst, DevListGetNextNode and
	 * DevListRelease, and DevListRelease hands it back to ClientList_Release.
	 */
	public long DevListQuery(int dwQueryNodeId) {
		long hDevList = Newstreamparser.ClientListQuery(ClientID,
				dwQueryNodeId);
		return hDevList;
	}

	public int DevListMoveFirst(long hDevList) {
		int ret = Newstreamparser.ClientListMoveFirst(ClientID, hDevList);
		return ret;
	}

	public TFileListNode DevListGetNextNode(long hDevList) {
		return Newstreamparser.ClientListGetNextNode(ClientID, hDevList);
	}

	public int DevListRelease(long hDevList) {
		return Newstreamparser.ClientList_Release(ClientID, hDevList);
	}

	public int EMPDevEmpower(String pDevId, String pPopIdTable, String pAccepterUserIdTable)
	{
		return Newstreamparser.EMPDevEmpower(ClientID,pDevId, pPopIdTable, pAccepterUserIdTable);
	}
	public int CancelDevEmpower(String pDevId, String pAccepterUserIdTable)
	{
		return Newstreamparser.CancelDevEmpower(ClientID,pDevId, pAccepterUserIdTable);
	}

	public int QueryDevAccepterUserList(String pDevId)
	{
		return Newstreamparser.QueryDevAccepterUserList(ClientID, pDevId);
	}

	/**
	 * Takes no client or device argument, unlike QueryDevAccepterUserList.
	 */
	public TAccepterUser GetAccepterUserByIndex(int index)
	{
		return Newstreamparser.GetAccepterUserByIndex(index);
	}

	public int ReleaseDevAccepterUserList()
	{
		return Newstreamparser.ReleaseDevAccepterUserList();
	}

	public String QueryDevEmpowerUserId(String pDevId)
	{
		return Newstreamparser.QueryDevEmpowerUserId(ClientID, pDevId);
	}


	public int CoordinateSetDevCoor(String pDevId,int iLongitude,int iLatitude)
	{
		return Newstreamparser.CoordinateSetDevCoor(ClientID,pDevId,iLongitude,iLatitude);
	}
	public int CoordinateDelDevCoor(String pDevId)
	{
		return Newstreamparser.CoordinateDelDevCoor(ClientID,pDevId);
	}


	public int ARMSetAlarmEx(String pDevId,String pAlarmTypeTable)
	{
		if (0==ClientID)
			return -1;
		return Newstreamparser.ARMSetAlarm(ClientID, pDevId, pAlarmTypeTable);
	}
	
	
	/**
     * 设置ARM信息
     * @param pDevId:设备ID
     * @param pAlarmTypeTable:报警类型
     * @return	
     */
	public int ARMSetAlarm(String pDevId,String pAlarmTypeTable)
	{
		if (0==ClientID)
			return -1;
		// Passes this.DeviceFlag along with the alarm types; ARMSetAlarmEx calls its native method
		// without it.
		return Newstreamparser.ARMSetAlarmEx(ClientID, pDevId, pAlarmTypeTable,this.DeviceFlag);
	}

	public int ARMCancelAlarm(String pDevId)
	{
		if (0==ClientID)
			return -1;
		return Newstreamparser.ARMCancelAlarm(ClientID, pDevId);
	}
	public int ARMSetNotifyParam(String pDevId,int iNotifyType,String pNotifyParam)
	{
		if (0==ClientID)
			return -1;
		return Newstreamparser.ARMSetNotifyParam(ClientID, pDevId, iNotifyType, pNotifyParam);
	}
	public int CancelNotifyParam(String pDevId,int iNotifyType,String pNotifyParam)
	{
		if (0==ClientID)
			return -1;
		return Newstreamparser.CancelNotifyParam(ClientID, pDevId, iNotifyType, pNotifyParam);
	}

	public TAlarmSetInfor QueryArmInfo(String pDevId)
	{
		// Apart from the two reset-password methods that create it, this is the only method that
		// checks Newstreamparser for null. The other methods assume it is already set.
		if (0==ClientID || null==Newstreamparser)
			return null;
		return Newstreamparser.Client_QueryArmInfo(ClientID, pDevId);
	}

	public int GetPushMsg()
	{
		// Returns -200 rather than -1 when no client exists.
		if (0==ClientID)
			return -200;
		return Newstreamparser.Client_GetPushMsg(ClientID,0);
	}

	public TAlarmPushInfor GetPushAlarmInfo()
	{
		if (0==ClientID){
			LogOut.e("GetPushAlarmInfo", "PlayerClient GetPushAlarmInfo ClientID<=0.");
			return null;
		}
		return Newstreamparser.Client_GetPushAlarmInfo(ClientID);
	}

	public TFileListNode GetModifyNode()
	{
		if (0==ClientID){
			LogOut.e("GetModifyNode", "PlayerClient GetModifyNode ClientID<=0.");
			return null;
		}
		return Newstreamparser.Client_GetModifyNode(ClientID);
	}


	public int CLTForgetPwd(String myAddress, int myPort, String in_pUserId)
	{
		// With an existing client the raw Client_ForgetPwd result is returned. On a freshly
		// created client the result is reduced to 1 for positive and -1 otherwise, so callers
		// should test only the sign.
		if (0 != ClientID)
		{
			return Newstreamparser.Client_ForgetPwd(ClientID, in_pUserId);
		}

		// myAddress and myPort are used only here, when no client exists yet.
		ClientID = Newstreamparser.CreateClient(myAddress, myPort);

		if (0 ==ClientID)
			return -1;

		int ret = Newstreamparser.ClientConnectServer(ClientID);


		if (ret < 0)
		{
			return -1;
		}

		ret = Newstreamparser.Client_ForgetPwd(ClientID, in_pUserId);
		if(ret > 0)
		{
			return 1;
		}
		return -1;
	}

	public int RegisterAccountByNoActive( String in_pClientId, int in_iClientType, String in_pUserId, String in_pUserPwd, String in_pFindPwdEmail, String in_pUserName,String in_pLinkTelno  )
	{
		// Always creates a new client and overwrites ClientID, even if one already exists.
		// RegisterAccountByNoActiveV2 reuses a non-zero ClientID instead.
		ClientID = Newstreamparser.CreateClient(this.Address,this.Port);

		Log.i("Register", "ClientID:"+ClientID+"CreateClient：创建客户端");

		if(0 == ClientID){
			return -1;
		}

		int ret = Newstreamparser.ClientConnectServer(ClientID);

		if(ret < 0){
			LogOut.e("Register", "ClientID:"+ClientID+"ClientConnectServer：连接服务器失败");
			return -1;
		}


		ret = Newstreamparser.Client_RegisterAccountByNoActive(ClientID, in_pClientId, in_iClientType, in_pUserId, in_pUserPwd, in_pFindPwdEmail, in_pUserName,in_pLinkTelno);

		return ret;
	}

	public int RegisterAccountByNoActiveV2( 
		String in_pClientId, int in_iClientType, String in_pUserId, String in_pUserPwd, String in_pFindPwdEmail, String in_pUserName, String in_pLinkTelno, String in_pIdentityCard )
	{
		// Creates and connects only when no client exists. If CreateClient succeeds but the
		// connect fails, ClientID stays set, so a later call goes straight to registration.
		if(ClientID == 0)
		{
			ClientID = Newstreamparser.CreateClient(this.Address, this.Port);

			if(0 == ClientID){
				return -1;
			}
			if(Newstreamparser.ClientConnectServer(ClientID) < 0)
			{
				return -1;
			}
		}

		return Newstreamparser.Client_RegisterAccountByNoActiveV2(ClientID, in_pClientId, in_iClientType, in_pUserId, in_pUserPwd, in_pFindPwdEmail, in_pUserName, in_pLinkTelno, in_pIdentityCard);

	}

	public String QueryRegEmail(String in_pUserId)
	{
		if(0 != ClientID)
		{
			return Newstreamparser.Client_QueryRegEmail(ClientID, in_pUserId);
		}

		ClientID = Newstreamparser.CreateClient(this.Address, this.Port);

		if(0 == ClientID){
			// Failures here return an empty string, not null as GetLastError does.
			return "";
		}

		int ret = Newstreamparser.ClientConnectServer(ClientID);

		if(ret < 0){
			return "";
		}

		return Newstreamparser.Client_QueryRegEmail(ClientID, in_pUserId);
	}

	/**
	 * Handle for the reset-password path, kept per instance and separate from ClientID. Once it is
	 * non-zero, QueryRegEmailEx and SendResetPasswordEmailEx reuse it and ignore their Address,
	 * Port and deviceID arguments. This lasts until destroySendResetPWDHandle sets it back to 0.
	 */
	long sendRestHandle = 0;
	
	public String QueryRegEmailEx(String Address,int Port, String in_pUserId,String deviceID)
	{
		String email = "";
		// Creates the protocol object on demand, so this path works before Newstreamparser has
		// been set.
		if(Newstreamparser == null){
			Newstreamparser = new UmProtocol();
		}
		
		if(sendRestHandle!=0){
			email = Newstreamparser.queryRegEmailSendResetPWD(sendRestHandle, in_pUserId, "");
			return email;
		}
		
		sendRestHandle = Newstreamparser.createSendResetPWDHandle(Address, Port, in_pUserId, deviceID);
		if(sendRestHandle==0){
			return "";
		}

		email = Newstreamparser.queryRegEmailSendResetPWD(sendRestHandle, in_pUserId, "");
		Log.w("QueryRegEmailEx", "QueryRegEmailEx:"+email);
		return email;
	
	}
	private static final int NPC_D_MPI_MON_CAMERA_CONN_STATE_DISCONNECT	= 3;
	
	public int SendResetPasswordEmailEx(String Address,int Port,String in_pUserId,String deviceID,String language )
	{
		if(Newstreamparser == null){
			Newstreamparser = new UmProtocol();
		}
	
		if(sendRestHandle!=0){
			int ret = Newstreamparser.SendResetPasswordEmail(sendRestHandle, in_pUserId, language);
			return ret;
		}
		
		sendRestHandle = Newstreamparser.createSendResetPWDHandle(Address, Port, in_pUserId, deviceID);
		if(sendRestHandle==0){
			return -1;
		}
		
		int ret = Newstreamparser.SendResetPasswordEmail(sendRestHandle, in_pUserId, language);
		return ret;
			
	}
	
	public void destroySendResetPWDHandle(){
		if(sendRestHandle!=0){
			Newstreamparser.destroySendResetPWDHandle(sendRestHandle);
			sendRestHandle = 0;
		}
	}

	public int SendResetPasswordEmail(String Address,int Port,String in_pUserId)
	{
		if(0 != ClientID)
		{
			int ret = Newstreamparser.Client_SendResetPasswordEmail(ClientID, in_pUserId);
			return ret;
		}

		ClientID = Newstreamparser.CreateClient(Address, Port);

		if(0 == ClientID){
			return -1;
		}

		int ret = Newstreamparser.ClientConnectServer(ClientID);

		if(ret < 0){
			return -1;
		}

		ret = Newstreamparser.Client_SendResetPasswordEmail(ClientID, in_pUserId);

		return ret;
	}

	/**
	 * Never creates a client and returns -1 when none exists.
	 */
	public int SendResetPasswordEmail(String in_pUserId)
	{
		if(0 != ClientID)
		{
			int ret = Newstreamparser.Client_SendResetPasswordEmail(ClientID, in_pUserId);
			return ret;
		}

		return -1;
	}

	/**
	 * The search and device-setting calls below neither take nor check ClientID, so they run
	 * without a login.
	 */
	public int StartSearchDev(int waitsec)
	{
		return Newstreamparser.Client_StartSearchDev(waitsec);
	}

	/**
	 * 开始搜索设备信息
	 * 接口  Client_StartSearchDev搜索设备，获取设备个数
	 * Client_GetSearchDevNum 后，循环获取设备信息SearchDevByIndex。
	 * @return
	 */
	public int StartSearchDev()
	{
		return Newstreamparser.Client_StartSearchDev();
	}

	/**
	 * Returns the Client_GetSearchDevTable result; SearchDevByIndex takes indexes into that
	 * search.
	 */
	public int GetSearchDevNum()
	{
		return Newstreamparser.Client_GetSearchDevTable();
	}

	public int StopSearchDev()
	{
		return Newstreamparser.Client_StopSearchDev();
	}
	
	public void initSearchDev()
	{
		Newstreamparser.initSearchDev();
	}
	

	/**
	 * 开启跟踪局域网设备日志   功能
	 * @param macAddress 根据所需跟踪局域网的MAC地址，指定需要接收的设备日志
	 * @return
	 */
	public boolean Client_TraceDevLogInfo(String macAddress) {
		return Newstreamparser.Client_TraceDevLogInfo(macAddress);
	}
	
	public String Client_CLTGetDevLogInfo(){
		return Newstreamparser.Client_CLTGetDevLogInfo();
	}

	public TSearchDev SearchDevByIndex(int index)
	{
		return Newstreamparser.Client_SearchDevByIndex(index);
	}
	//Modify Device Ipaddr
	/**
	 * 修改IP
	 * @param in_dwVendorId
	 * @param in_pDevId
	 * @param in_pAdapterMac
	 * @param in_pOldIpaddr
	 * @param in_pNewIpaddr
	 * @param in_pNewNetmask
	 * @param in_pNewGateway
	 * @return
	 */
	public int ModifyDevIpaddr(int in_dwVendorId, String in_pDevId,
							   String in_pAdapterMac, String in_pOldIpaddr,
							   String in_pNewIpaddr, String in_pNewNetmask,
							   String in_pNewGateway) {
		return Newstreamparser.Client_ModifyDevIpaddr(in_dwVendorId, in_pDevId, in_pAdapterMac, in_pOldIpaddr, in_pNewIpaddr, in_pNewNetmask, in_pNewGateway);
	}
	//Enable Device Dhcp
	/**
	 *使能设备DHCP
	 * @param in_dwVendorId
	 * @param in_pDevId
	 * @param in_pAdapterMac
	 * @param in_bEnable
	 * @return
	 */
    public int EnableDevDhcp(int in_dwVendorId,
							 String in_pDevId, String in_pAdapterMac, String in_pAdapterName, int in_bEnable) {
		return Newstreamparser.Client_EnableDevDhcp(in_dwVendorId, in_pDevId,
				in_pAdapterMac, in_pAdapterName, in_bEnable);
	}
  //Modify Device Pwd
	/**
	 * 修改密码 
	 * @param in_dwVendorId
	 * @param in_pDevId
	 * @param in_pAdapterMac
	 * @param in_pOldPwd
	 * @param in_pNewPwd
	 * @return
	 */

	public int ModifyDevPwd(int in_dwVendorId, String in_pDevId,
							String in_pAdapterMac, String in_pOldPwd, String in_pNewPwd) {
		return Newstreamparser.Client_ModifyDevPwd(in_dwVendorId, in_pDevId,
				in_pAdapterMac, in_pOldPwd, in_pNewPwd);
	}
	//Modify Device Name
	/**
	 * 修改名称
	 * @param in_dwVendorId
	 * @param in_pDevId
	 * @param in_pAdapterMac
	 * @param in_pDevName
	 * @return
	 */
	public int ModifyDevName(int in_dwVendorId, String in_pDevId,
							 String in_pAdapterMac, String in_pDevName) {
		return Newstreamparser.Client_ModifyDevName(in_dwVendorId, in_pDevId,
				in_pAdapterMac, in_pDevName);
	}


}
