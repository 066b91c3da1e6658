// Stand-in for the native UmProtocol library (the platform client): a Robolectric shadow whose JNI
// calls work on Platform, an in-memory platform and its devices. No socket is opened.
package shadows;

import com.Player.Core.PlayerClient;
import com.Player.Core.UserImg.UserImgEntity.UserImgStruct;
import com.Player.Source.TAccepterUser;
import com.Player.Source.TAlarmPushInfor;
import com.Player.Source.TAlarmSetInfor;
import com.Player.Source.TDemoDevInfo;
import com.Player.Source.TDemoSrvInfo;
import com.Player.Source.TDevNodeInfor;
import com.Player.Source.TFileListNode;
import com.Player.Source.TGroupInfor;
import com.Player.Source.TLoginBackParam;
import com.Player.Source.TLoginParam;
import com.Player.Source.TSearchDev;
import com.Player.Source.TSourceFrame;
import com.Player.Source.TSystemMsg;
import com.Player.Source.TVendor;
import com.Player.Source.TWifiApInfor;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.stream.UmProtocol;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.annotation.Resetter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import shadows.Platform.Account;
import shadows.Platform.Client;
import shadows.Platform.Device;

@Implements(UmProtocol.class)
public class ShadowUmProtocol {
	static final int OK = 1, FAIL = -1;
	static final int CONNECTING = 1;

	/** Settings of the static calls, as the library keeps them. */
	public static String vendorFlag, clientCustomFlag, saveDirName, clientCode;
	public static int saveMode;
	public static boolean md5;
	public static int netState, charset, playTimeout;
	/** Client_SetClientAlarmNotifyParam's flag: alarms are pushed to the library's clients unless it is 0. */
	public static int alarmNotify = 1;
	/** Lists handed out by a query, walked by MoveFirst / GetNext and freed by Release. */
	static final Map<Long, List<?>> lists = new LinkedHashMap<>();
	static final Map<Long, Integer> cursors = new LinkedHashMap<>();
	/** Reset-password handles: handle -> {address, user id}. */
	static final Map<Long, String[]> resetHandles = new LinkedHashMap<>();
	/** What YXSmartWifiConfig broadcast: ssid -> password. */
	static final Map<String, String> broadcastWifi = new LinkedHashMap<>();

	@RealObject
	UmProtocol real;

	boolean envReady;
	String cltServer;
	/** The client that natives without a client id act for: the library's own, shared by every UmProtocol (PlayerClient.ClientID is static too). */
	static long lastClient;
	Device camera;
	String cameraUser, cameraPassword;
	int cameraChannel;
	boolean cameraConnected, loginFailed, cameraClosed;
	final List<TAccepterUser> accepters = new ArrayList<>();
	final List<TSearchDev> searchTable = new ArrayList<>();
	boolean searching;
	final List<TWifiApInfor> wifiAps = new ArrayList<>();
	String switchServer;
	final Map<Integer, JSONObject> switchState = new LinkedHashMap<>();

	@Resetter
	public static void reset() {
		Platform.reset();
		LiveStream.received.clear();
		DeviceStore.reset();
		LibraryLog.reset();
		DeviceFiles.reset(); Sessions.reset();
		lists.clear();
		cursors.clear();
		resetHandles.clear();
		broadcastWifi.clear();
		vendorFlag = clientCustomFlag = saveDirName = clientCode = null;
		saveMode = 0;
		lastClient = 0;
		md5 = false;
		netState = charset = playTimeout = 0;
		alarmNotify = 1;
	}

	// ---- the library's settings

	@Implementation
	protected static void SetVendorClientFlag(String sDevVendorFlag, String sClientCustomFlag) {
		vendorFlag = sDevVendorFlag;
		clientCustomFlag = sClientCustomFlag;
	}

	@Implementation
	protected static void SetSaveMode(int i_iSaveMode) {
		saveMode = i_iSaveMode;
	}

	@Implementation
	protected static void SetSaveDirName(String i_sDirName) {
		saveDirName = i_sDirName;
	}

	@Implementation
	protected static void SetMd5Flag(boolean isMD5) {
		md5 = isMD5;
	}

	@Implementation
	protected static void SetClientCode(String code) {
		clientCode = code;
	}

	@Implementation
	protected int CLTSetNetState(int state) {
		netState = state;
		return 0;
	}

	@Implementation
	protected void Client_SetCharset(int in_iCharset) {
		charset = in_iCharset;
	}

	@Implementation
	protected void RTSSetPlayTimeout(int playTimeOut) {
		playTimeout = playTimeOut;
	}

	// ---- client environment and sessions

	@Implementation
	protected int CLTInitClientEnv() {
		envReady = true;
		return 0;
	}

	@Implementation
	protected int CLTUninitClientEnv() {
		envReady = false;
		return 0;
	}

	/** Starts the library's own client at the server's address; it needs the environment. */
	@Implementation
	protected int CLTStartClient(String server, int port) {
		if (!envReady || server == null || server.isEmpty() || port <= 0)
			return FAIL;
		cltServer = server + ":" + port;
		return 0;
	}

	@Implementation
	protected void CLTStopClient() {
		cltServer = null;
	}

	@Implementation
	protected long CreateClient(String Address, int Port) {
		if (Address == null || Address.isEmpty())
			return 0;
		synchronized (Platform.class) {
			Client c = new Client();
			c.id = Platform.handle();
			c.address = Address;
			c.port = Port;
			c.state = PlayerClient.NPC_D_MPI_MON_CLIENT_CONN_STATE_NO_CONNECT;
			Platform.clients.put(c.id, c);
			lastClient = c.id;
			return c.id;
		}
	}

	/** The platform's server answers on any address with a port; no socket is opened. */
	@Implementation
	protected int ClientConnectServer(long ClientID) {
		Client c = Platform.client(ClientID);
		if (c == null)
			return FAIL;
		if (c.port <= 0) {
			c.state = PlayerClient.NPC_D_MPI_MON_CLIENT_CONN_STATE_DISCONNECT;
			return Platform.fail(c, -2, "server " + c.address + " does not answer");
		}
		if (c.state != PlayerClient.NPC_D_MPI_MON_CLIENT_CONN_STATE_LOGIN_OK)
			c.state = PlayerClient.NPC_D_MPI_MON_CLIENT_CONN_STATE_CONNECT_OK;
		return 0;
	}

	@Implementation
	protected int ClientLoginEx(long ClientID, String UserName, String PassWord, String DeviceFlag, TLoginParam myLoginParam, TLoginBackParam myLoginBackParam) {
		synchronized (Platform.class) {
			Client c = Platform.client(ClientID);
			if (c == null || c.state < PlayerClient.NPC_D_MPI_MON_CLIENT_CONN_STATE_CONNECT_OK
					|| c.state == PlayerClient.NPC_D_MPI_MON_CLIENT_CONN_STATE_DISCONNECT)
				return Platform.fail(c, -1, "not connected");
			Account a = Platform.accounts.get(UserName);
			if (a == null)
				return Platform.fail(c, -2, "no such user " + UserName);
			if (!a.password.equals(PassWord))
				return Platform.fail(c, -3, "wrong password");
			c.account = a;
			c.state = PlayerClient.NPC_D_MPI_MON_CLIENT_CONN_STATE_LOGIN_OK;
			if (myLoginBackParam != null) {
				// The global permissions the user holds, by Client_CheckGlobalPop's rule.
				myLoginBackParam.bIfAllPop = myLoginBackParam.iUserPopNum = 0;
				for (int pop = 1; pop < 128 && myLoginBackParam.iUserPopNum < myLoginBackParam.ucUserPopTable.length; pop++)
					if (Client_CheckGlobalPop(ClientID, pop) == OK)
						myLoginBackParam.ucUserPopTable[myLoginBackParam.iUserPopNum++] = (byte) pop;
			}
			return OK;
		}
	}

	@Implementation
	protected int ClientGetState(long ClientID) {
		Client c = Platform.client(ClientID);
		return c == null ? PlayerClient.NPC_D_MPI_MON_CLIENT_CONN_STATE_NO_CONNECT : c.state;
	}

	@Implementation
	protected int GetLoginStatus() {
		Client c = Platform.client(lastClient);
		return c != null && c.state == PlayerClient.NPC_D_MPI_MON_CLIENT_CONN_STATE_LOGIN_OK ? 1 : 0;
	}

	@Implementation
	protected boolean checkServerState(long ClientID) {
		return reached(Platform.client(ClientID));
	}

	/** Whether the client's server answered: connected or logged in, and not cut off since. */
	static boolean reached(Client c) {
		return c != null && c.state >= PlayerClient.NPC_D_MPI_MON_CLIENT_CONN_STATE_CONNECT_OK
				&& c.state != PlayerClient.NPC_D_MPI_MON_CLIENT_CONN_STATE_DISCONNECT;
	}

	@Implementation
	protected int ClientLogout(long ClientID) {
		Client c = Platform.client(ClientID);
		if (c == null || c.account == null)
			return Platform.fail(c, FAIL, "not logged in");
		c.account = null;
		c.pushes.clear();
		c.state = PlayerClient.NPC_D_MPI_MON_CLIENT_CONN_STATE_CONNECT_OK;
		return 0;
	}

	@Implementation
	protected void ClientCleanup(long ClientID, boolean arg1) {
		synchronized (Platform.class) {
			Platform.clients.remove(ClientID);
		}
	}

	@Implementation
	protected String GetLastError(long ClientID) {
		Client c = Platform.client(ClientID);
		return c == null ? null : c.lastError;
	}

	@Implementation
	protected int GetLastErrorEx() {
		Client c = Platform.client(lastClient);
		return c == null ? FAIL : c.lastErrorCode;
	}

	// ---- web API client (jobs 21 to 26)

	/** ClientCore's stream (UST) client: the server it was started at, and its handle. */
	String rtsServer;
	int rtsClient;

	@Implementation
	protected int RTS_CreateClient(String sServerAddr, int iServerPort) {
		if (sServerAddr == null || sServerAddr.isEmpty() || iServerPort <= 0)
			return 0;
		rtsServer = sServerAddr + ":" + iServerPort;
		rtsClient = (int) Platform.handle();
		LibraryLog.add("RTS client " + rtsClient + " started at " + rtsServer);
		return rtsClient;
	}

	@Implementation
	protected int RTS_DestroyClient() {
		if (rtsServer == null)
			return FAIL;
		LibraryLog.add("RTS client " + rtsClient + " stopped at " + rtsServer);
		rtsServer = null;
		rtsClient = 0;
		return 0;
	}

	/** What the library and the devices did since the last read, a line each. */
	@Implementation
	protected String CLTGetLogData(int timeOut) {
		return LibraryLog.take(timeOut);
	}

	// ---- accounts

	@Implementation
	protected int Client_RegisterAccountByNoActive(long ClientID, String in_pClientId, int in_iClientType, String in_pUserId, String in_pUserPwd, String in_pFindPwdEmail, String in_pUserName, String in_pLinkTelno) {
		return Client_RegisterAccountByNoActiveV2(ClientID, in_pClientId, in_iClientType, in_pUserId, in_pUserPwd, in_pFindPwdEmail, in_pUserName, in_pLinkTelno, "");
	}

	@Implementation
	protected int Client_RegisterAccountByNoActiveV2(long ClientID, String in_pClientId, int in_iClientType, String in_pUserId, String in_pUserPwd, String in_pFindPwdEmail, String in_pUserName, String in_pLinkTelno, String in_pIdentityCard) {
		synchronized (Platform.class) {
			Client c = Platform.client(ClientID);
			if (!reached(c))
				return Platform.fail(c, FAIL, "not connected");
			if (in_pUserId == null || in_pUserId.isEmpty() || in_pUserPwd == null || in_pUserPwd.isEmpty())
				return Platform.fail(c, -2, "user id and password are needed");
			if (Platform.accounts.containsKey(in_pUserId))
				return Platform.fail(c, -3, "user " + in_pUserId + " exists");
			Account a = new Account();
			a.userId = in_pUserId;
			a.password = in_pUserPwd;
			a.email = in_pFindPwdEmail;
			a.userName = in_pUserName;
			a.telNo = in_pLinkTelno;
			a.identityCard = in_pIdentityCard;
			a.clientId = in_pClientId;
			a.clientType = in_iClientType;
			Platform.accounts.put(in_pUserId, a);
			return OK;
		}
	}

	/** Sends a code by SMS; the answer is the check id that RegisterBySecurityCode hands back. */
	@Implementation
	protected int Client_RequestSendSecurityCode(long ClientID, String phoneNo) {
		Client c = Platform.client(ClientID);
		if (c == null || phoneNo == null || phoneNo.length() < 6)
			return Platform.fail(c, FAIL, "bad phone number");
		int checkId = (int) Platform.handle();
		String code = String.format("%06d", Math.abs((phoneNo + checkId).hashCode()) % 1000000);
		synchronized (Platform.class) {
			Platform.smsOutbox.put(phoneNo, new String[] {String.valueOf(checkId), code});
		}
		return checkId;
	}

	@Implementation
	protected int Client_RegisterBySecurityCode(long ClientID, String pUserName, String pPassWord, String pSecurityCode, int dwCheckId, String pDeviceflag) {
		synchronized (Platform.class) {
			Client c = Platform.client(ClientID);
			for (Map.Entry<String, String[]> sms : Platform.smsOutbox.entrySet()) {
				if (sms.getValue()[0].equals(String.valueOf(dwCheckId)) && sms.getValue()[1].equals(pSecurityCode)) {
					int ret = Client_RegisterAccountByNoActiveV2(ClientID, pDeviceflag, 0, pUserName, pPassWord, "", pUserName, sms.getKey(), "");
					if (ret > 0)
						Platform.smsOutbox.remove(sms.getKey());
					return ret;
				}
			}
			return Platform.fail(c, -4, "wrong security code");
		}
	}

	static Account account(String userId) {
		synchronized (Platform.class) {
			return userId == null ? null : Platform.accounts.get(userId);
		}
	}

	/** Mails the account's reset-password link to its registered address. */
	static int mailReset(Client c, String userId, String language) {
		Account a = account(userId);
		if (a == null || a.email == null || a.email.isEmpty())
			return Platform.fail(c, FAIL, "no mail address for " + userId);
		synchronized (Platform.class) {
			Platform.mailOutbox.add(a.email + ": reset password of " + userId + (language == null ? "" : " [" + language + "]"));
		}
		return OK;
	}

	@Implementation
	protected int Client_SendResetPasswordEmail(long ClientID, String in_pUserId) {
		Client c = Platform.client(ClientID);
		if (!reached(c))
			return Platform.fail(c, FAIL, "not connected");
		return mailReset(c, in_pUserId, null);
	}

	@Implementation
	protected int Client_ForgetPwd(long ClientID, String in_pUserId) {
		return Client_SendResetPasswordEmail(ClientID, in_pUserId);
	}

	@Implementation
	protected String Client_QueryRegEmail(long ClientID, String in_pUserId) {
		Client c = Platform.client(ClientID);
		Account a = account(in_pUserId);
		if (!reached(c) || a == null)
			return "";
		return a.email;
	}

	@Implementation
	protected long createSendResetPWDHandle(String Address, int Port, String in_pUserId, String deviceID) {
		if (Address == null || Address.isEmpty() || Port <= 0)
			return 0;
		long h = Platform.handle();
		resetHandles.put(h, new String[] {Address, in_pUserId});
		return h;
	}

	@Implementation
	protected String queryRegEmailSendResetPWD(long sendRestHandle, String in_pUserId, String arg2) {
		Account a = account(in_pUserId);
		return !resetHandles.containsKey(sendRestHandle) || a == null ? "" : a.email;
	}

	@Implementation
	protected int SendResetPasswordEmail(long sendRestHandle, String in_pUserId, String language) {
		if (!resetHandles.containsKey(sendRestHandle))
			return FAIL;
		return mailReset(null, in_pUserId, language);
	}

	@Implementation
	protected void destroySendResetPWDHandle(long sendRestHandle) {
		resetHandles.remove(sendRestHandle);
	}

	@Implementation
	protected int Client_ModifyUserPwd(long ClientID, String UserID, String OldPassword, String NewPassword) {
		Account a = Platform.session(ClientID);
		Client c = Platform.client(ClientID);
		if (a == null)
			return FAIL;
		if (!a.userId.equals(UserID) || !a.password.equals(OldPassword))
			return Platform.fail(c, -3, "wrong password");
		if (NewPassword == null || NewPassword.isEmpty())
			return Platform.fail(c, -2, "empty password");
		a.password = NewPassword;
		synchronized (Platform.class) {
			for (Client other : Platform.clients.values())
				if (other != c && other.account == a)
					other.pushes.add(new Object[] {PlayerClient.NPC_D_MPI_MON_PUSH_TYPE_PWD_MODIFYED, null});
		}
		return OK;
	}

	@Implementation
	protected int Client_CLTSetBindLoginUser(long ClientID, int bIfBindLogin) {
		Account a = Platform.session(ClientID);
		if (a == null)
			return FAIL;
		a.bindLogin = bIfBindLogin;
		return 0;
	}

	@Implementation
	protected int Client_CLTGetBindLoginUser(long ClientID) {
		Account a = Platform.session(ClientID);
		return a == null ? FAIL : a.bindLogin;
	}

	/** A logged-in user holds the account-level permissions; those from TRY_DISABLE on are per device. */
	@Implementation
	protected int Client_CheckGlobalPop(long ClientID, int iPopId) {
		return Platform.session(ClientID) != null && iPopId < PlayerClient.NPC_D_MPI_MON_USER_POP_TRY_DISABLE ? OK : 0;
	}

	/** The owner of a device has every permission on it; an accepter has those it was given. */
	@Implementation
	protected int Client_CheckDevPop(long ClientID, TFileListNode tmpFileListNode, int iPopId) {
		Account a = Platform.session(ClientID);
		if (a == null || tmpFileListNode == null)
			return 0;
		Device d = Platform.device(tmpFileListNode.sDevId);
		if (d == null)
			return 0;
		if (a.userId.equals(d.owner))
			return OK;
		Account owner = account(d.owner);
		Map<String, String> given = owner == null ? null : owner.empowered.get(d.id);
		String pops = given == null ? null : given.get(a.userId);
		return pops != null && ("," + pops + ",").contains("," + iPopId + ",") ? OK : 0;
	}

	// ---- device tree

	/** Adds a node under the parent (the root when null); returns the new node. */
	static TFileListNode addNode(Account a, TFileListNode parent, String name, int nodeType, int kind) {
		synchronized (Platform.class) {
			int parentId = parent == null ? 0 : parent.dwNodeId;
			if (parentId != 0 && !a.nodes.containsKey(parentId))
				return null;
			TFileListNode n = new TFileListNode();
			n.dwNodeId = Platform.nextNodeId++;
			n.dwParentNodeId = parentId;
			n.iNodeType = nodeType;
			n.ucNodeKind = kind;
			n.sNodeName = name == null ? "" : name;
			a.nodes.put(n.dwNodeId, n);
			return n;
		}
	}

	/** A device node: the device becomes known to the platform (owned by the first account adding it). */
	static int addDevice(long ClientID, TFileListNode parent, int nodeType, String name, int connMode, int vendorId, String devId,
			String address, int port, String user, String pwd, int chNo, int streamType) {
		Account a = Platform.session(ClientID);
		if (a == null)
			return FAIL;
		Client c = Platform.client(ClientID);
		String id = devId != null && !devId.isEmpty() ? devId : address + ":" + port;
		if (id.equals(":0") || id.equals("null:0"))
			return Platform.fail(c, -2, "no device id or address");
		Device d = Platform.knowDevice(id, user, pwd, a.userId);
		if (d.limitAddPop == 1 && d.owner != null && !d.owner.equals(a.userId))
			return Platform.fail(c, -5, "the owner does not let others add " + id);
		if (address != null && !address.isEmpty()) {
			d.address = address;
			d.port = port;
		}
		d.vendorId = vendorId;
		d.channels = Math.max(d.channels, chNo + 1);
		if (d.owner == null)
			d.owner = a.userId;
		if (d.name.isEmpty())
			d.name = name == null ? "" : name;
		TFileListNode n = addNode(a, parent, name, nodeType, Platform.KIND_DEVICE);
		if (n == null)
			return Platform.fail(c, -6, "no such parent node");
		n.sDevId = id;
		n.usVendorId = vendorId;
		n.iConnMode = connMode;
		n.ucReserve1 = chNo;
		n.ucReserve2 = streamType;
		return n.dwNodeId;
	}

	static String nodeIdOrNull(int ret) {
		return ret > 0 ? String.valueOf(ret) : null;
	}

	@Implementation
	protected int Client_AddFileFoldNode(long ClientID, TFileListNode myFileListNode, String pNodeName) {
		Account a = Platform.session(ClientID);
		if (a == null)
			return FAIL;
		TFileListNode n = addNode(a, myFileListNode, pNodeName, PlayerClient.NPC_D_MPI_MON_DEV_NODE_TYPE_DIR, Platform.KIND_FOLDER);
		return n == null ? Platform.fail(Platform.client(ClientID), -6, "no such parent node") : n.dwNodeId;
	}

	@Implementation
	protected String Client_AddDevNode(long ClientID, TFileListNode myFileListNode, int NodeType, String pNodeName, String pDevId, String pDevPwd, int iChNo) {
		return nodeIdOrNull(addDevice(ClientID, myFileListNode, NodeType, pNodeName, 0, 0, pDevId, "", 0, "", pDevPwd, iChNo, 0));
	}

	@Implementation
	protected String Client_AddDevNodeEx(long ClientID, TFileListNode myFileListNode, int NodeType, String pNodeName, int iConnMode, int dwVendorId, String pDevId, String pDevUsername, String pDevPwd, int iChNo, int streamtype) {
		return nodeIdOrNull(addDevice(ClientID, myFileListNode, NodeType, pNodeName, iConnMode, dwVendorId, pDevId, "", 0, pDevUsername, pDevPwd, iChNo, streamtype));
	}

	/** The device type is kept in the node's ucReserve3, as the channel and stream are in ucReserve1 and 2. */
	@Implementation
	protected String Client_AddDevNodeExEx(long ClientID, TFileListNode myFileListNode, int NodeType, String pNodeName, int iConnMode, int dwVendorId, String pDevId, String pAddress, int devport, String pDevUsername, String pDevPwd, int iChNo, int streamtype, int devicetype) {
		int id = addDevice(ClientID, myFileListNode, NodeType, pNodeName, iConnMode, dwVendorId, pDevId, pAddress, devport, pDevUsername, pDevPwd, iChNo, streamtype);
		if (id > 0)
			Platform.session(ClientID).nodes.get(id).ucReserve3 = devicetype;
		return nodeIdOrNull(id);
	}

	@Implementation
	protected int Client_AddP2pCloudDev(long ClientID, TFileListNode tmpFileListNode, String pNodeName, String pDevId, String pDevUsername, String pDevPwd, int iChNo, int streamtype) {
		return addDevice(ClientID, tmpFileListNode, PlayerClient.NPC_D_MPI_MON_DEV_NODE_TYPE_DVR, pNodeName, 0, 0, pDevId, "", 0, pDevUsername, pDevPwd, iChNo, streamtype);
	}

	@Implementation
	protected int Client_AddP2pCloudCamera(long ClientID, TFileListNode tmpFileListNode, String pNodeName, String pDevId, String pDevUsername, String pDevPwd, int iChNo, int streamtype) {
		return addDevice(ClientID, tmpFileListNode, PlayerClient.NPC_D_MPI_MON_DEV_NODE_TYPE_CAMERA, pNodeName, 0, 0, pDevId, "", 0, pDevUsername, pDevPwd, iChNo, streamtype);
	}

	@Implementation
	protected int Client_AddDirectDev(long ClientID, TFileListNode tmpFileListNode, String pNodeName, int dwVendorId, String pAddress, int devport, String pDevUser, String pDevPwd, int iChNo, int streamtype) {
		return addDevice(ClientID, tmpFileListNode, PlayerClient.NPC_D_MPI_MON_DEV_NODE_TYPE_DVR, pNodeName, 1, dwVendorId, "", pAddress, devport, pDevUser, pDevPwd, iChNo, streamtype);
	}

	@Implementation
	protected int Client_AddDirectCamera(long ClientID, TFileListNode tmpFileListNode, String pNodeName, int dwVendorId, String pAddress, int devport, String pDevUser, String pDevPwd, int iChNo, int streamtype) {
		return addDevice(ClientID, tmpFileListNode, PlayerClient.NPC_D_MPI_MON_DEV_NODE_TYPE_CAMERA, pNodeName, 1, dwVendorId, "", pAddress, devport, pDevUser, pDevPwd, iChNo, streamtype);
	}

	/** The account's node of the same id as the one given, with its last error set when there is none. */
	static TFileListNode node(long ClientID, TFileListNode given) {
		Account a = Platform.session(ClientID);
		if (a == null)
			return null;
		TFileListNode n = given == null ? null : a.nodes.get(given.dwNodeId);
		if (n == null)
			Platform.fail(Platform.client(ClientID), -6, "no such node");
		return n;
	}

	/** Changes a device node and its device; what is null, empty or negative stays as it was. */
	static int modifyDevice(long ClientID, TFileListNode given, int vendorId, String name, String devId, String address, int port, String user, String pwd, int chNo, int streamType) {
		TFileListNode n = node(ClientID, given);
		if (n == null)
			return FAIL;
		if (name != null && !name.isEmpty())
			n.sNodeName = name;
		if (devId != null && !devId.isEmpty())
			n.sDevId = devId;
		String userId = Platform.session(ClientID).userId;
		Device d = Platform.knowDevice(n.sDevId, user, pwd, userId);
		if (d.owner == null)
			d.owner = userId;
		if (address != null && !address.isEmpty()) {
			d.address = address;
			d.port = port;
		}
		if (vendorId >= 0)
			n.usVendorId = d.vendorId = vendorId;
		if (chNo >= 0) {
			n.ucReserve1 = chNo;
			d.channels = Math.max(d.channels, chNo + 1);
		}
		if (streamType >= 0)
			n.ucReserve2 = streamType;
		Platform.pushToOwners(n.sDevId, PlayerClient.NPC_D_MPI_MON_PUSH_TYPE_DEVN_UPDATE_NODE, n);
		return OK;
	}

	@Implementation
	protected int Client_ModifyDirectCamera(long ClientID, TFileListNode tmpFileListNode, String pNodeName, int dwVendorId, String pAddress, int devport, String pDevUser, String pDevPwd, int iChNo, int in_bIfModStreamNo, int streamtype) {
		return modifyDevice(ClientID, tmpFileListNode, dwVendorId, pNodeName, null, pAddress, devport, pDevUser, pDevPwd, iChNo, in_bIfModStreamNo == 1 ? streamtype : -1);
	}

	@Implementation
	protected int Client_ModifyDirectDev(long ClientID, TFileListNode tmpFileListNode, String pNodeName, int dwVendorId, String pAddress, int devport, String pDevUser, String pDevPwd, int in_bIfModStreamNo, int streamtype) {
		return modifyDevice(ClientID, tmpFileListNode, dwVendorId, pNodeName, null, pAddress, devport, pDevUser, pDevPwd, -1, in_bIfModStreamNo == 1 ? streamtype : -1);
	}

	@Implementation
	protected int Client_ModifyP2pCloudDev(long ClientID, TFileListNode tmpFileListNode, String pNodeName, String pDevId, String pDevUsername, String pDevPwd, int in_bIfModStreamNo, int streamtype) {
		return modifyDevice(ClientID, tmpFileListNode, -1, pNodeName, pDevId, null, 0, pDevUsername, pDevPwd, -1, in_bIfModStreamNo == 1 ? streamtype : -1);
	}

	@Implementation
	protected int Client_ModifyP2pCloudCamera(long ClientID, TFileListNode tmpFileListNode, String pNodeName, String pDevId, String pDevUsername, String pDevPwd, int iChNo, int in_bIfModStreamNo, int streamtype) {
		return modifyDevice(ClientID, tmpFileListNode, -1, pNodeName, pDevId, null, 0, pDevUsername, pDevPwd, iChNo, in_bIfModStreamNo == 1 ? streamtype : -1);
	}

	@Implementation
	protected int Client_ModifyNodeName(long ClientID, TFileListNode myFileListNode, String pNodeName) {
		TFileListNode n = node(ClientID, myFileListNode);
		if (n == null)
			return FAIL;
		n.sNodeName = pNodeName;
		return OK;
	}

	@Implementation
	protected int Client_ModifyDevNodeInfo(long ClientID, TFileListNode myFileListNode, TDevNodeInfor info) {
		TFileListNode n = node(ClientID, myFileListNode);
		if (info == null || n == null)
			return FAIL;
		n.iConnMode = info.iConnMode;
		n.ucReserve3 = info.devicetype;
		return modifyDevice(ClientID, myFileListNode, info.dwVendorId, info.sNodeName, info.pDevId, info.pAddress, info.devport, info.pDevUser, info.pDevPwd, info.iChNo, info.streamtype);
	}

	@Implementation
	protected TDevNodeInfor Client_QueryDevNodeInfo(long ClientID, TFileListNode myFileListNode) {
		TFileListNode n = node(ClientID, myFileListNode);
		if (n == null)
			return null;
		TDevNodeInfor info = new TDevNodeInfor();
		info.iNodeType = n.iNodeType;
		info.sNodeName = n.sNodeName;
		info.iConnMode = n.iConnMode;
		info.dwVendorId = n.usVendorId;
		info.iChNo = n.ucReserve1;
		info.streamtype = n.ucReserve2;
		info.devicetype = n.ucReserve3;
		Device d = Platform.device(n.sDevId);
		if (d != null) {
			info.pDevId = d.id;
			info.pAddress = d.address;
			info.devport = d.port;
			info.pDevUser = d.user;
			info.pDevPwd = d.password;
		}
		return info;
	}

	/** Deletes the node and everything under it. */
	@Implementation
	protected int Client_DelDevNode(long ClientID, TFileListNode myFileListNode) {
		TFileListNode n = node(ClientID, myFileListNode);
		if (n == null)
			return FAIL;
		Account a = Platform.session(ClientID);
		synchronized (Platform.class) {
			List<Integer> gone = new ArrayList<>(Arrays.asList(n.dwNodeId));
			for (int i = 0; i < gone.size(); i++)
				for (TFileListNode child : a.nodes.values())
					if (child.dwParentNodeId == gone.get(i))
						gone.add(child.dwNodeId);
			for (int id : gone)
				a.nodes.remove(id);
		}
		return OK;
	}

	/** A list of the children of a node (0: the root), copied as they are now. */
	@Implementation
	protected long ClientListQuery(long ClientID, int dwQueryNodeId) {
		Account a = Platform.session(ClientID);
		if (a == null)
			return 0;
		List<TFileListNode> children = new ArrayList<>();
		synchronized (Platform.class) {
			for (TFileListNode n : a.nodes.values())
				if (n.dwParentNodeId == dwQueryNodeId) {
					Device d = Platform.device(n.sDevId);
					n.ucDevState = d == null ? 0 : 1;
					children.add(n);
				}
		}
		return list(children);
	}

	static long list(List<?> items) {
		long h = Platform.handle();
		lists.put(h, items);
		cursors.put(h, 0);
		return h;
	}

	static int moveFirst(long h) {
		if (!lists.containsKey(h))
			return FAIL;
		cursors.put(h, 0);
		return 0;
	}

	@SuppressWarnings("unchecked")
	static <T> T next(long h) {
		List<?> items = lists.get(h);
		if (items == null)
			return null;
		int i = cursors.get(h);
		if (i >= items.size())
			return null;
		cursors.put(h, i + 1);
		return (T) items.get(i);
	}

	static int release(long h) {
		cursors.remove(h);
		return lists.remove(h) == null ? FAIL : 0;
	}

	static int count(long h) {
		List<?> items = lists.get(h);
		return items == null ? FAIL : items.size();
	}

	@Implementation
	protected int ClientListMoveFirst(long ClientID, long hDevList) {
		return moveFirst(hDevList);
	}

	@Implementation
	protected TFileListNode ClientListGetNextNode(long ClientID, long hDevList) {
		TFileListNode n = next(hDevList);
		if (n == null)
			return null;
		TFileListNode copy = new TFileListNode();
		copy.dwNodeId = n.dwNodeId;
		copy.dwParentNodeId = n.dwParentNodeId;
		copy.iNodeType = n.iNodeType;
		copy.ucNodeKind = n.ucNodeKind;
		copy.usVendorId = n.usVendorId;
		copy.iConnMode = n.iConnMode;
		copy.sNodeName = n.sNodeName;
		copy.sDevId = n.sDevId;
		copy.ucIfLongLat = n.ucIfLongLat;
		copy.dwLongitude = n.dwLongitude;
		copy.dwLatitude = n.dwLatitude;
		copy.ucDevState = n.ucDevState;
		copy.iDevPopNum = n.iDevPopNum;
		copy.ucDevPopTable = n.ucDevPopTable.clone();
		return copy;
	}

	@Implementation
	protected int ClientList_Release(long ClientID, long hDevList) {
		return release(hDevList);
	}

	@Implementation
	protected TFileListNode Client_GetModifyNode(long ClientID) {
		Client c = Platform.client(ClientID);
		return c == null ? null : c.modified;
	}

	@Implementation
	protected int CoordinateSetDevCoor(long ClientID, String pDevId, int iLongitude, int iLatitude) {
		Account a = Platform.session(ClientID);
		if (a == null)
			return FAIL;
		int changed = 0;
		for (TFileListNode n : a.nodes.values())
			if (n.sDevId.equals(pDevId)) {
				n.dwLongitude = iLongitude;
				n.dwLatitude = iLatitude;
				n.ucIfLongLat |= 0x01;
				changed++;
			}
		return changed > 0 ? OK : Platform.fail(Platform.client(ClientID), -6, "no node of " + pDevId);
	}

	@Implementation
	protected int CoordinateDelDevCoor(long ClientID, String pDevId) {
		Account a = Platform.session(ClientID);
		if (a == null)
			return FAIL;
		for (TFileListNode n : a.nodes.values())
			if (n.sDevId.equals(pDevId)) {
				n.dwLongitude = n.dwLatitude = 0;
				n.ucIfLongLat &= ~0x01;
			}
		return OK;
	}

	/** The vendors of the devices the platform knows, named as PlayerClient's NPC_D_MON_VENDOR_ID_* name them. */
	final List<TVendor> vendors = new ArrayList<>();

	@Implementation
	protected int Client_GetQueryMnVendor(long ClientID) {
		vendors.clear();
		if (Platform.client(ClientID) == null)
			return 0;
		java.util.TreeSet<Integer> ids = new java.util.TreeSet<>();
		synchronized (Platform.class) {
			for (Device d : Platform.devices.values())
				if (d.vendorId > 0)
					ids.add(d.vendorId);
		}
		for (int id : ids) {
			TVendor v = new TVendor();
			v.dwVendorId = id;
			v.sVendorName = vendorName(id);
			vendors.add(v);
		}
		return vendors.size();
	}

	static String vendorName(int id) {
		try {
			for (java.lang.reflect.Field f : PlayerClient.class.getFields())
				if (f.getName().startsWith("NPC_D_MON_VENDOR_ID_") && f.getType() == int.class && f.getInt(null) == id)
					return f.getName().substring("NPC_D_MON_VENDOR_ID_".length());
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
		return "";
	}

	@Implementation
	protected TVendor Client_GetMnVendor(int index) {
		return index >= 0 && index < vendors.size() ? vendors.get(index) : null;
	}

	// ---- groups

	@Implementation
	protected int Client_DevGroupAddDevGroup(long ClientID, String in_pDevGroupId, String in_pAuthPwd) {
		Account a = Platform.session(ClientID);
		if (a == null || in_pDevGroupId == null || in_pDevGroupId.isEmpty())
			return FAIL;
		if (a.groups.containsKey(in_pDevGroupId))
			return Platform.fail(Platform.client(ClientID), -3, "group exists");
		a.groups.put(in_pDevGroupId, in_pAuthPwd);
		return OK;
	}

	@Implementation
	protected int Client_DevGroupDelDevGroup(long ClientID, String in_pDevGroupId) {
		Account a = Platform.session(ClientID);
		return a != null && a.groups.keySet().remove(in_pDevGroupId) ? OK : FAIL;
	}

	@Implementation
	protected int Client_DevGroupQueryDevGroupList(long ClientID) {
		Account a = Platform.session(ClientID);
		if (a == null)
			return FAIL;
		List<TGroupInfor> groups = new ArrayList<>();
		for (Map.Entry<String, String> e : a.groups.entrySet()) {
			TGroupInfor g = new TGroupInfor();
			g.sDevGroupId = e.getKey();
			g.sAuthPwd = e.getValue();
			groups.add(g);
		}
		return (int) list(groups);
	}

	/** The position of the first group, or -1 for an empty list. */
	@Implementation
	protected int Client_DevGroupListGetFirsNodetPos(int pDevGroupList) {
		int n = count(pDevGroupList);
		moveFirst(pDevGroupList);
		return n > 0 ? 0 : FAIL;
	}

	@Implementation
	protected TGroupInfor Client_DevGroupListGetNextData(int pDevGroupList) {
		return next(pDevGroupList);
	}

	@Implementation
	protected int Client_DevGroupListRelease(int pDevGroupList) {
		return release(pDevGroupList);
	}

	// ---- live play and playback (jobs 12 to 14)

	LiveStream live;
	boolean mediaChannel;

	@Implementation
	protected int setP2pPortDataCallback() {
		return 0;
	}

	@Implementation
	protected void setIn_bOpenMediaChn(boolean open) {
		mediaChannel = open;
	}

	/** Plays the camera's channel (from its connection string, else 0) on the asked stream. */
	@Implementation
	protected long Camera_Play(int MediaStreamType, int MediaType) {
		if (!cameraConnected)
			return FAIL;
		live = new LiveStream(camera, Math.min(cameraChannel, camera.channels - 1), MediaStreamType);
		live.play();
		return OK;
	}

	boolean streaming() {
		return live != null && live.playing && cameraConnected;
	}

	@Implementation
	protected TSourceFrame GetNextVideoFrame(byte[] buffer) {
		return streaming() ? live.nextVideo(buffer) : null;
	}

	@Implementation
	protected TSourceFrame GetNextAudioFrame(byte[] buffer) {
		return streaming() ? live.nextAudio(buffer) : null;
	}

	@Implementation
	protected int GetVideoFrameLeft() {
		return streaming() ? Math.max(0, live.videoDue()) : 0;
	}

	@Implementation
	protected int GetAudioFrameLeft() {
		return streaming() ? Math.max(0, live.audioDue()) : 0;
	}

	/** 0 not connected, 2 connected, 3 disconnected (its login failed, it was dropped or closed). */
	@Implementation
	protected int CameraGetState() {
		if (camera == null)
			return 0;
		return cameraConnected ? 2 : (live != null || loginFailed || cameraClosed ? 3 : 0);
	}

	/** 0 not playing, 1 playing, 2 paused. */
	@Implementation
	protected int CameraGetPlayState() {
		return !streaming() ? 0 : (live.paused ? 2 : 1);
	}

	/** Why the camera is not connected: 2 its login failed, 1 it was closed. */
	@Implementation
	protected int CameraGetDisconnectCause() {
		if (camera == null || cameraConnected)
			return 0;
		return loginFailed || live == null && !cameraClosed ? 2 : 1;
	}

	@Implementation
	protected int Camera_PlayControl(int in_iCtrlCode, int in_dwCtrlParam) {
		return streaming() ? live.control(in_iCtrlCode, in_dwCtrlParam) : FAIL;
	}

	/** The date and time in ms, so that a range may run across midnight. */
	static long ms(com.Player.Source.TDateTime t) {
		return seconds(t) * 1000 + t.iMinsecond;
	}

	/** Plays the device's recording of the range (the device records all the time) on a channel and stream. */
	long playRecording(int channel, int stream, long begin, long end) {
		if (!cameraConnected || end <= begin)
			return FAIL;
		live = new LiveStream(camera, Math.min(channel, camera.channels - 1), stream, end - begin);
		live.play();
		return OK;
	}

	/** The camera's channel on the main stream. */
	@Implementation
	protected int CameraStartPlaybackByTimeSect(com.Player.Source.TDateTime tPlayBeginTime, com.Player.Source.TDateTime tPlayEndTime, int iPlayType) {
		return CameraStartPlaybackByTimeSect(tPlayBeginTime, tPlayEndTime, iPlayType, 1, 0, null);
	}

	@Implementation
	protected int CameraStartPlaybackByTimeSect(com.Player.Source.TDateTime tPlayBeginTime, com.Player.Source.TDateTime tPlayEndTime, int iPlayType, int iStreamNo, int iCreateMode, byte[] pAlarmEventTable) {
		if (tPlayBeginTime == null || tPlayEndTime == null)
			return FAIL;
		return (int) playRecording(cameraChannel, iStreamNo, ms(tPlayBeginTime), ms(tPlayEndTime));
	}

	/** Plays the part of a file the device recorded (by its name) between the times, on the file's channel. */
	@Implementation
	protected long Stream_CameraPlayTimeFile(com.Player.Source.TRecFileInfo tFileInfo, com.Player.Source.TDateTime tPlayBeginTime, com.Player.Source.TDateTime tPlayEndTime, int arg3) {
		DeviceFiles.Recording r = tFileInfo == null || camera == null ? null : DeviceFiles.recording(camera.id, tFileInfo.sFileName);
		if (r == null || tPlayBeginTime == null || tPlayEndTime == null)
			return FAIL;
		return playRecording(tFileInfo.iChNo, 1, Math.max(r.start * 1000, ms(tPlayBeginTime)), Math.min(r.end * 1000, ms(tPlayEndTime)));
	}

	/** Plays a file the device recorded (by its name) on the file's channel, from its start to its end. */
	@Implementation
	protected int Camera_Play(com.Player.Source.TVideoFile file, int MediaType) {
		DeviceFiles.Recording r = file == null || camera == null ? null : DeviceFiles.recording(camera.id, file.FileName);
		return r == null ? FAIL : (int) playRecording(file.Channel, 1, r.start * 1000, r.end * 1000);
	}

	@Implementation
	protected int Camrea_PlayBackSpeedControl(int type, int level) {
		return streaming() ? live.speed(type, level) : FAIL;
	}

	@Implementation
	protected void Camera_Stop() {
		if (live != null)
			live.stop();
	}

	/** The camera's later calls (colour, codec, channel info, playback by time) act on the new channel. */
	@Implementation
	protected int CameraSwitchChannel(int iSwitchChNo, int iSwitchStreamNo) {
		int ret = streaming() ? live.switchChannel(iSwitchChNo, iSwitchStreamNo) : FAIL;
		if (ret == 0)
			cameraChannel = iSwitchChNo;
		return ret;
	}

	@Implementation
	protected int Camera_RequForceIFrame() {
		if (!streaming())
			return FAIL;
		live.keyNext = true;
		return 0;
	}

	/** Turns the live stream's video or audio off or on (LiveStream.media has the codes). */
	@Implementation
	protected int CameraCtrlol(int iCtrlOrder, int iMediaType) {
		return streaming() ? live.media(iCtrlOrder, iMediaType) : FAIL;
	}

	@Implementation
	protected int Camera_PtzControl(int cmd, int data, int param1, int param2) {
		if (!cameraConnected)
			return FAIL;
		synchronized (LiveStream.class) {
			LiveStream.received(camera.id).ptz.add(new int[] {cmd, data, param1, param2});
		}
		return 0;
	}

	@Implementation
	protected int Camera_StartTalk(int in_iEncodeType, int iBitWidth, int iSampleRate, int in_iChNo) {
		if (!cameraConnected || iSampleRate <= 0)
			return FAIL;
		LiveStream.received(camera.id).talking = true;
		return 0;
	}

	@Implementation
	protected int Camera_SendVocData(byte[] data, int length, int timeout) {
		if (!cameraConnected)
			return FAIL;
		LiveStream.Received r = LiveStream.received(camera.id);
		if (!r.talking)
			return FAIL;
		synchronized (r) {
			r.talk.write(data, 0, length);
		}
		return length;
	}

	@Implementation
	protected int Camera_StopTalk() {
		if (camera == null)
			return FAIL;
		LiveStream.received(camera.id).talking = false;
		return 0;
	}

	// ---- demo list and system messages

	/** The demos published under the flag, streamed by the platform's server the client reached (tDemoSrvInfo). */
	@Implementation
	protected long Parser_DLQueryVideodemoList(TDemoSrvInfo tDemoSrvInfo, int iLangKind, String sCustomFlag) {
		Client c = Platform.client(lastClient);
		if (c == null)
			return 0;
		if (tDemoSrvInfo != null) {
			tDemoSrvInfo.sDemoStreamSrvIpaddr = c.address;
			tDemoSrvInfo.iDemoStreamSrvPort = c.port;
		}
		List<TDemoDevInfo> demos = new ArrayList<>();
		synchronized (Platform.class) {
			for (String id : Platform.demos.getOrDefault(sCustomFlag, new ArrayList<>()))
				if (Platform.devices.containsKey(id))
					demos.add(demo(Platform.devices.get(id)));
		}
		return list(demos);
	}

	/** A demo plays the channel its owner added the device with; its connection needs no credentials. */
	static TDemoDevInfo demo(Device d) {
		TDemoDevInfo demo = new TDemoDevInfo();
		demo.sDemoCameraId = d.id;
		demo.iDemoVendorId = d.vendorId;
		int ch = 0;
		Account owner = d.owner == null ? null : Platform.accounts.get(d.owner);
		for (TFileListNode n : owner == null ? new ArrayList<TFileListNode>() : owner.nodes.values())
			if (d.id.equals(n.sDevId)) {
				demo.iDemoConnMode = n.iConnMode;
				ch = n.ucReserve1;
			}
		demo.sDemoConnParam = "VendorId=" + d.vendorId + ",DevId=" + d.id + ",DevChNo=" + ch;
		return demo;
	}

	@Implementation
	protected int Parser_DLMoveFirstDev(long iDemoList) {
		return moveFirst(iDemoList);
	}

	@Implementation
	protected TDemoDevInfo Parser_DLGetNextDev(long iDemoList) {
		return next(iDemoList);
	}

	@Implementation
	protected int Parser_DLReleaseList(long iDemoList) {
		return release(iDemoList);
	}

	@Implementation
	protected long Parser_SMLQuerySysMsgList(String sCustomFlag) {
		List<TSystemMsg> msgs = new ArrayList<>();
		synchronized (Platform.class) {
			for (String text : Platform.announcements.getOrDefault(sCustomFlag, new ArrayList<>())) {
				TSystemMsg m = new TSystemMsg();
				m.sMsgContent = text;
				msgs.add(m);
			}
		}
		return list(msgs);
	}

	@Implementation
	protected int Parser_SMLQueryMsgNum(long iSysMsgList) {
		return count(iSysMsgList);
	}

	@Implementation
	protected int Parser_SMLMoveFirstMsg(long iSysMsgList) {
		return moveFirst(iSysMsgList);
	}

	@Implementation
	protected TSystemMsg Parser_SMLGetNextMsg(long iSysMsgList) {
		return next(iSysMsgList);
	}

	@Implementation
	protected int Parser_SMLRelSysMsgList(long iSysMsgList) {
		return release(iSysMsgList);
	}

	// ---- alarms and pushes

	/** The device of a node of the logged-in account, or null. */
	static Device ownDevice(long ClientID, String devId) {
		Account a = Platform.session(ClientID);
		if (a == null)
			return null;
		if (Platform.node(a, devId) != null && Platform.sharedWith(a, devId) == null) // a device shared with him is the owner's to set
			return Platform.device(devId);
		Platform.fail(Platform.client(ClientID), -6, "no device " + devId);
		return null;
	}

	@Implementation
	protected int ARMSetAlarm(long ClientID, String pDevId, String pAlarmTypeTable) {
		Device d = ownDevice(ClientID, pDevId);
		if (d == null)
			return FAIL;
		d.armed = 1;
		d.alarmTypes = pAlarmTypeTable == null ? "" : pAlarmTypeTable;
		return OK;
	}

	@Implementation
	protected int ARMSetAlarmEx(long ClientID, String pDevId, String pAlarmTypeTable, String DeviceFlag) {
		return ARMSetAlarm(ClientID, pDevId, pAlarmTypeTable);
	}

	@Implementation
	protected int ARMCancelAlarm(long ClientID, String pDevId) {
		Device d = ownDevice(ClientID, pDevId);
		if (d == null)
			return FAIL;
		d.armed = 2;
		return OK;
	}

	@Implementation
	protected int ARMSetNotifyParam(long ClientID, String pDevId, int iNotifyType, String pNotifyParam) {
		Device d = ownDevice(ClientID, pDevId);
		Map.Entry<Integer, String> pair = new java.util.AbstractMap.SimpleEntry<>(iNotifyType, pNotifyParam);
		if (d == null || d.notifies.size() >= 6 && !d.notifies.contains(pair)) // TAlarmSetInfor's six slots
			return FAIL;
		d.notifies.add(pair);
		return OK;
	}

	@Implementation
	protected int CancelNotifyParam(long ClientID, String pDevId, int iNotifyType, String pNotifyParam) {
		Device d = ownDevice(ClientID, pDevId);
		return d != null && d.notifies.remove(new java.util.AbstractMap.SimpleEntry<>(iNotifyType, pNotifyParam)) ? OK : FAIL;
	}

	@Implementation
	protected int Client_ARMSetAlarmAction(long ClientID, String pDevId, int iActionType, int iStopType, int iPhotoSpaceTime, int iActionTotalTime, int iPtzCruiseId) {
		Device d = ownDevice(ClientID, pDevId);
		if (d == null || d.actions.size() >= 6 && !d.actions.containsKey(iActionType))
			return FAIL;
		d.actions.put(iActionType, new int[] {iStopType, iPhotoSpaceTime, iActionTotalTime, iPtzCruiseId});
		return OK;
	}

	@Implementation
	protected int Client_ARMCancelAlarmAction(long ClientID, String pDevId, int iActionType) {
		Device d = ownDevice(ClientID, pDevId);
		return d != null && d.actions.remove(iActionType) != null ? OK : FAIL;
	}

	@Implementation
	protected TAlarmSetInfor Client_QueryArmInfo(long ClientID, String pDevId) {
		Device d = ownDevice(ClientID, pDevId);
		if (d == null)
			return null;
		TAlarmSetInfor info = new TAlarmSetInfor();
		info.bIfSetAlarm = d.armed;
		info.iArmState = d.armed == 1 ? 1 : 2;
		info.sAlarmTypeTable = d.alarmTypes;
		info.iNotifyNum = d.notifies.size();
		info.iNotifyState = d.notifies.isEmpty() ? 1 : 2;
		int i = 0;
		for (Map.Entry<Integer, String> e : d.notifies) {
			i++;
			try {
				TAlarmSetInfor.class.getField("iNotifyType_" + i).setInt(info, e.getKey());
				TAlarmSetInfor.class.getField("sNotifyParam_" + i).set(info, e.getValue());
			} catch (ReflectiveOperationException ex) {
				break;
			}
		}
		info.iActionNum = d.actions.size();
		info.iActionState = d.actions.isEmpty() ? 1 : 2;
		i = 0;
		for (Map.Entry<Integer, int[]> e : d.actions.entrySet()) {
			info.iActionType[i] = e.getKey();
			info.iStopType[i] = e.getValue()[0];
			info.iPhotoSpaceTime[i] = e.getValue()[1];
			info.iActionTotalTime[i] = e.getValue()[2];
			info.iPtzCruiseId[i] = e.getValue()[3];
			i++;
		}
		return info;
	}

	/** The alarm records of the account's devices (or of one device), newest last. */
	static long alarmList(long ClientID, String devId, int event, long from, long to) {
		Account a = Platform.session(ClientID);
		if (a == null)
			return 0;
		List<TAlarmPushInfor> found = new ArrayList<>();
		synchronized (Platform.class) {
			for (TAlarmPushInfor r : Platform.alarmRecords) {
				if (devId != null && !devId.isEmpty() && !devId.equals(r.sDevId))
					continue;
				if (!Platform.takesAlarms(a, r.sDevId) || event > 0 && r.iAlarmType != event || a.deletedAlarms.contains(r.sAlarmRecordId))
					continue;
				long t = seconds(r.tAlarmTime);
				if (t >= from && t <= to)
					found.add(Platform.ownCopy(a, r));
			}
		}
		return list(found);
	}

	static long seconds(String time) {
		try {
			return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time).getTime() / 1000;
		} catch (java.text.ParseException e) {
			return 0;
		}
	}

	static long seconds(com.Player.Source.Date_Time t) {
		java.util.Calendar c = java.util.Calendar.getInstance();
		c.clear();
		c.set(t.year, t.month - 1, t.day, t.hour, t.minute, t.second);
		return c.getTimeInMillis() / 1000;
	}

	@Implementation
	protected long Client_AlarmRecordQuery(long ClientID, String in_pQueryDevId, int in_iQueryAlarmEvent, com.Player.Source.Date_Time Starttimeobj, com.Player.Source.Date_Time Endtimeobj) {
		if (Starttimeobj == null || Endtimeobj == null)
			return 0;
		return alarmList(ClientID, in_pQueryDevId, in_iQueryAlarmEvent, seconds(Starttimeobj), seconds(Endtimeobj));
	}

	@Implementation
	protected long Client_AlarmRecordQueryAll(long ClientID, String in_pQueryDevId) {
		return alarmList(ClientID, in_pQueryDevId, 0, Long.MIN_VALUE, Long.MAX_VALUE);
	}

	@Implementation
	protected TAlarmPushInfor Client_AlarmRecordGetNext(long ClientID, long pAlarmRecord) {
		return DeviceStore.copy(next(pAlarmRecord));
	}

	@Implementation
	protected int Client_AlarmRecordRelease(long ClientID, long pAlarmRecord) {
		return release(pAlarmRecord);
	}

	@Implementation
	protected int Client_AlarmRecordDelete(long ClientID, String in_pAlarmRecordId) {
		Account a = Platform.session(ClientID);
		if (a == null)
			return FAIL;
		synchronized (Platform.class) {
			for (TAlarmPushInfor r : Platform.alarmRecords)
				if (r.sAlarmRecordId.equals(in_pAlarmRecordId) && ownDevice(ClientID, r.sDevId) != null && a.deletedAlarms.add(r.sAlarmRecordId))
					return OK;
		}
		return Platform.fail(Platform.client(ClientID), -6, "no alarm record " + in_pAlarmRecordId);
	}

	/** Deletes, for the account only, the records of one device, or (with an empty id) of all its devices. */
	@Implementation
	protected int Client_AlarmRecordDeleteAll(long ClientID, int iDelMode, String in_pDevId) {
		Account a = Platform.session(ClientID);
		if (a == null)
			return FAIL;
		synchronized (Platform.class) {
			for (TAlarmPushInfor r : Platform.alarmRecords)
				if ((in_pDevId == null || in_pDevId.isEmpty() || in_pDevId.equals(r.sDevId)) && ownDevice(ClientID, r.sDevId) != null)
					a.deletedAlarms.add(r.sAlarmRecordId);
		}
		return OK;
	}

	/** The type of the next push waiting for the client (0 when none); what it carries is kept for the getters. */
	@Implementation
	protected int Client_GetPushMsg(long ClientID, int arg1) {
		Client c = Platform.client(ClientID);
		if (c == null)
			return FAIL;
		synchronized (Platform.class) {
			if (c.pushes.isEmpty())
				return 0;
			Object[] push = c.pushes.remove(0);
			int type = (Integer) push[0];
			if (push[1] instanceof TAlarmPushInfor)
				c.alarm = (TAlarmPushInfor) push[1];
			else if (push[1] instanceof TFileListNode)
				c.modified = (TFileListNode) push[1];
			else if (push[1] instanceof String)
				c.messages.put(type, (String) push[1]);
			return type;
		}
	}

	@Implementation
	protected TAlarmPushInfor Client_GetPushAlarmInfo(long ClientID) {
		Client c = Platform.client(ClientID);
		if (c == null)
			return null;
		TAlarmPushInfor a = c.alarm;
		c.alarm = null;
		return a;
	}

	/** The text of the last push of that type. */
	@Implementation
	protected String Client_GetMessage(long ClientID, int MessageID) {
		Client c = Platform.client(ClientID);
		return c == null ? null : c.messages.get(MessageID);
	}

	@Implementation
	protected boolean SetClientPush(boolean bIfReciveMessage) {
		Client c = Platform.client(lastClient);
		if (c == null)
			return false;
		c.push = bIfReciveMessage;
		return true;
	}

	@Implementation
	protected int Client_SetClientAlarmNotifyParam(int iIfMsgNotify) {
		alarmNotify = iIfMsgNotify;
		return 0;
	}

	@Implementation
	protected int Client_GetClientAlarmNotifyParam() {
		return alarmNotify;
	}

	// ---- sharing

	static List<String> ids(String table) {
		List<String> ids = new ArrayList<>();
		if (table != null)
			for (String s : table.split("[,;]"))
				if (!s.trim().isEmpty())
					ids.add(s.trim());
		return ids;
	}

	/** The owner gives the listed users the listed permissions on a device, and it is listed in their trees (share). */
	@Implementation
	protected int EMPDevEmpower(long ClientID, String pDevId, String pPopIdTable, String pAccepterUserIdTable) {
		Account a = Platform.session(ClientID);
		Device d = ownDevice(ClientID, pDevId);
		if (a == null || d == null)
			return FAIL;
		if (!a.userId.equals(d.owner))
			return Platform.fail(Platform.client(ClientID), -7, "only the owner shares " + pDevId);
		List<String> users = ids(pAccepterUserIdTable);
		for (String u : users)
			if (account(u) == null || u.equals(a.userId))
				return Platform.fail(Platform.client(ClientID), -2, "no such user " + u);
		if (users.isEmpty())
			return FAIL;
		Map<String, String> given = a.empowered.computeIfAbsent(pDevId, k -> new LinkedHashMap<>());
		for (String u : users) {
			given.put(u, pPopIdTable == null ? "" : pPopIdTable);
			share(Platform.node(a, pDevId), account(u), ids(pPopIdTable));
		}
		return OK;
	}

	/** Puts the owner's node of a device at the root of the accepter's tree (unless he has it), its permission table (0xFF unused) those he was given. */
	static void share(TFileListNode own, Account to, List<String> pops) {
		synchronized (Platform.class) {
			TFileListNode n = Platform.node(to, own.sDevId);
			if (n == null) {
				n = DeviceStore.copy(own);
				n.dwNodeId = Platform.nextNodeId++;
				n.dwParentNodeId = 0;
				to.nodes.put(n.dwNodeId, n);
			}
			Arrays.fill(n.ucDevPopTable, (byte) 0xFF);
			n.iDevPopNum = pops.size();
			for (int i = 0; i < pops.size(); i++)
				n.ucDevPopTable[i] = (byte) Integer.parseInt(pops.get(i));
		}
	}

	@Implementation
	protected int CancelDevEmpower(long ClientID, String pDevId, String pAccepterUserIdTable) {
		Account a = Platform.session(ClientID);
		Map<String, String> given = a == null ? null : a.empowered.get(pDevId);
		if (given == null)
			return FAIL;
		int removed = 0;
		for (String u : ids(pAccepterUserIdTable))
			if (given.remove(u) != null) {
				removed++;
				account(u).nodes.values().removeIf(n -> pDevId.equals(n.sDevId));
			}
		return removed > 0 ? OK : FAIL;
	}

	/** Lists the users the device was shared with; GetAccepterUserByIndex reads the list. */
	@Implementation
	protected int QueryDevAccepterUserList(long ClientID, String pDevId) {
		Account a = Platform.session(ClientID);
		if (a == null)
			return FAIL;
		accepters.clear();
		for (Map.Entry<String, String> e : a.empowered.getOrDefault(pDevId, new LinkedHashMap<>()).entrySet()) {
			TAccepterUser u = new TAccepterUser();
			u.sAccepterUserId = e.getKey();
			u.sPopIdTable = e.getValue();
			accepters.add(u);
		}
		return accepters.size();
	}

	@Implementation
	protected TAccepterUser GetAccepterUserByIndex(int index) {
		return index >= 0 && index < accepters.size() ? accepters.get(index) : null;
	}

	@Implementation
	protected int ReleaseDevAccepterUserList() {
		accepters.clear();
		return 0;
	}

	/** The user who shared the device with the logged-in user. */
	@Implementation
	protected String QueryDevEmpowerUserId(long ClientID, String pDevId) {
		Account me = Platform.session(ClientID);
		if (me == null)
			return null;
		synchronized (Platform.class) {
			for (Account a : Platform.accounts.values())
				if (a.empowered.getOrDefault(pDevId, new LinkedHashMap<>()).containsKey(me.userId))
					return a.userId;
		}
		return "";
	}

	@Implementation
	protected int Client_CLTSetDevLimitAddPop(long ClientID, String sDevId, int iIfLimitAddPop) {
		Account a = Platform.session(ClientID);
		Device d = ownDevice(ClientID, sDevId);
		if (a == null || d == null || !a.userId.equals(d.owner))
			return FAIL;
		d.limitAddPop = iIfLimitAddPop;
		return 0;
	}

	@Implementation
	protected int Client_CLTGetDevLimitAddPop(long ClientID, String sDevId) {
		Device d = ownDevice(ClientID, sDevId);
		return d == null ? FAIL : d.limitAddPop;
	}

	// ---- recordings, downloads, MP3 files, direct cameras and the alarm server (jobs 16 to 20)

	// The camera parts open the cameras (Create_Camera, RTS_CreateCameraOf*: the channel asked for is
	// in cameraChannel) and own Camera_Stop, RTS_DestroyCamera and CameraSetWIFIConfig.

	/** The camera's downloads and MP3 uploads, by id. */
	final Map<Integer, DeviceFiles.Download> downloads = new LinkedHashMap<>();
	final Map<Integer, DeviceFiles.Upload> uploads = new LinkedHashMap<>();

	/** Connected while this instance's custom (RTS) client runs. */
	@Implementation
	protected int QueryP2pServerConnState() {
		return rtsServer != null ? PlayerClient.NPC_D_MPI_MON_CLIENT_CONN_STATE_CONNECT_OK : PlayerClient.NPC_D_MPI_MON_CLIENT_CONN_STATE_NO_CONNECT;
	}

	/** A camera of a device the operator published as a demo: no credentials of its own are needed. */
	@Implementation
	protected long RTSCreateCameraOfConnParam(int iDemoConnMode, int iDemoVendorId, String sDemoCameraId, String sDemoConnParam, String sDemoStreamSrvIpaddr, int iDemoStreamSrvPort) {
		if (sDemoStreamSrvIpaddr == null || sDemoStreamSrvIpaddr.isEmpty() || iDemoStreamSrvPort <= 0)
			return 0;
		Device d = null;
		synchronized (Platform.class) {
			for (List<String> ids : Platform.demos.values())
				if (ids.contains(sDemoCameraId))
					d = Platform.devices.get(sDemoCameraId);
		}
		if (d == null)
			return 0;
		connectedType = "demo";
		cameraChannel = TDevNodeInfor.changeToTDevNodeInfor(sDemoConnParam == null ? "" : sDemoConnParam, iDemoConnMode).iChNo;
		return openCamera(d, d.user, d.password);
	}

	/** PlayDemo's camera, opened as the RTS client's demo camera is. */
	@Implementation
	protected long Parser_CreateDemoCamera(String sDemoStreamSrvIpaddr, int iDemoStreamSrvPort, String sDemoCameraId, int iDemoVendorId, int iDemoConnMode, String sDemoConnParam) {
		return RTSCreateCameraOfConnParam(iDemoConnMode, iDemoVendorId, sDemoCameraId, sDemoConnParam, sDemoStreamSrvIpaddr, iDemoStreamSrvPort);
	}

	@Implementation
	protected TDevNodeInfor CameraQueryChInfo() {
		if (!cameraConnected)
			return null;
		TDevNodeInfor info = new TDevNodeInfor();
		info.iNodeType = 2;
		info.sNodeName = camera.name;
		info.dwVendorId = camera.vendorId;
		info.pDevId = camera.id;
		info.pAddress = camera.address;
		info.devport = camera.port;
		info.pDevUser = cameraUser;
		info.iChNo = cameraChannel;
		return info;
	}

	/** The device's files of a channel (0: the camera's own) in the time range, of the type, mode and alarm event asked (0: any). */
	@Implementation
	protected long CameraQueryFile(com.Player.Source.Date_Time StartTime, com.Player.Source.Date_Time EndTime, int iChNo, int iCurStreamNo, int RecFiletype, int iCreateMode, int in_AlarmEventType) {
		if (!cameraConnected || StartTime == null || EndTime == null)
			return 0;
		int channel = iChNo > 0 ? iChNo : cameraChannel;
		return list(DeviceFiles.query(camera.id, channel, seconds(StartTime), seconds(EndTime), RecFiletype, iCreateMode, in_AlarmEventType));
	}

	@Implementation
	protected int CameraFileListMoveFirst(long hQueryList) {
		return moveFirst(hQueryList);
	}

	@Implementation
	protected com.Player.Source.TVideoFile Camera_GetNextFile(long hQueryList) {
		return next(hQueryList);
	}

	/** The date form walks the same list. */
	@Implementation
	protected com.Player.Source.TVideoFile Camera_GetNextFileDate(long hQueryList) {
		return next(hQueryList);
	}

	@Implementation
	protected void CameraFileListRelease(long hQueryList) {
		release(hQueryList);
	}

	static long seconds(com.Player.Source.TDateTime t) {
		java.util.Calendar c = java.util.Calendar.getInstance();
		c.clear();
		c.set(t.iYear, t.iMonth - 1, t.iDay, t.iHour, t.iMinute, t.iSecond);
		return c.getTimeInMillis() / 1000;
	}

	/** Starts a download of a recording of the camera's device; with time control 1 only its part between the times given. */
	@Implementation
	protected int Stream_CameraRecFileStartDown(String sFileName, int arg1, com.Player.Source.TDateTime tPlayBeginTime, com.Player.Source.TDateTime tPlayEndTime) {
		DeviceFiles.Recording r = cameraConnected ? DeviceFiles.recording(camera.id, sFileName) : null;
		if (r == null)
			return 0;
		DeviceFiles.Download d = new DeviceFiles.Download();
		d.device = camera;
		d.last = (int) (r.end - r.start);
		if (arg1 == 1) {
			if (tPlayBeginTime == null || tPlayEndTime == null)
				return 0;
			d.first = (int) Math.max(0, seconds(tPlayBeginTime) - r.start);
			d.last = (int) Math.min(d.last, seconds(tPlayEndTime) - r.start);
		}
		if (d.first >= d.last)
			return 0;
		d.next = d.first;
		int id = (int) Platform.handle();
		downloads.put(id, d);
		return id;
	}

	/** The next second of the download; its flag is 1 on the last one, after which nothing comes. */
	@Implementation
	protected byte[] Stream_CameraRecFileGetFrame(int iDownloadId, int iTimeout, com.Player.Source.TMediaFrameInfo tFrameInfo) {
		DeviceFiles.Download d = downloads.get(iDownloadId);
		tFrameInfo.iFrameDataLen = 0;
		tFrameInfo.iFrameFlag = d != null && d.next >= d.last ? 1 : 0;
		if (d == null || d.next >= d.last || !cameraConnected || d.device != camera)
			return null;
		byte[] data = DeviceFiles.second(d.next++);
		tFrameInfo.iFrameDataLen = data.length;
		tFrameInfo.iFrameFlag = d.next == d.last ? 1 : 0;
		return data;
	}

	@Implementation
	protected int Stream_CameraRecFileGetPercent(int iDownloadId) {
		DeviceFiles.Download d = downloads.get(iDownloadId);
		return d == null || d.device != camera ? FAIL : (d.next - d.first) * 100 / (d.last - d.first);
	}

	/** 0 while the download runs, 1 once its last second was handed out; -1 for no download of that id on the camera. */
	@Implementation
	protected int Stream_CameraRecFileQueryState(int iDownloadId) {
		DeviceFiles.Download d = downloads.get(iDownloadId);
		return d == null || d.device != camera ? FAIL : (d.next >= d.last ? 1 : 0);
	}

	@Implementation
	protected int Stream_CameraRecFileStopDown(int iDownloadId) {
		return downloads.remove(iDownloadId) == null ? FAIL : 0;
	}

	// MP3 files on the camera's device

	@Implementation
	protected long Camera_QueryMp3FileList() {
		if (!cameraConnected)
			return 0;
		List<com.Player.Source.TMp3FileInfo> files = new ArrayList<>();
		synchronized (DeviceFiles.class) {
			for (Map.Entry<String, DeviceFiles.Mp3> e : DeviceFiles.mp3s(camera.id).entrySet()) {
				com.Player.Source.TMp3FileInfo f = new com.Player.Source.TMp3FileInfo();
				f.sFileName = e.getKey();
				f.iFileSize = e.getValue().data.length;
				files.add(f);
			}
		}
		return list(files);
	}

	@Implementation
	protected void Camera_MoveFirst(long hQueryList) {
		moveFirst(hQueryList);
	}

	@Implementation
	protected com.Player.Source.TMp3FileInfo Camera_GetNextMp3FileInfo(long hQueryList) {
		return next(hQueryList);
	}

	@Implementation
	protected void Camera_ReleaseList(long hQueryList) {
		release(hQueryList);
	}

	@Implementation
	protected int Camera_DeleteMp3File(String in_sFileName) {
		synchronized (DeviceFiles.class) {
			if (!cameraConnected || DeviceFiles.mp3s(camera.id).remove(in_sFileName) == null)
				return FAIL;
			DeviceFiles.playing.remove(camera.id, in_sFileName);
			return 0;
		}
	}

	@Implementation
	protected int Camera_StartPlayMp3File(String in_sFileName) {
		synchronized (DeviceFiles.class) {
			if (!cameraConnected || !DeviceFiles.mp3s(camera.id).containsKey(in_sFileName))
				return FAIL;
			DeviceFiles.playing.put(camera.id, in_sFileName);
			return 0;
		}
	}

	@Implementation
	protected int Camera_StopPlayMp3File(String in_sFileName) {
		synchronized (DeviceFiles.class) {
			return cameraConnected && DeviceFiles.playing.remove(camera.id, in_sFileName) ? 0 : FAIL;
		}
	}

	@Implementation
	protected int Camera_Mp3File_CtrlVolume(String sFileName, int iVolumeSize) {
		synchronized (DeviceFiles.class) {
			DeviceFiles.Mp3 f = cameraConnected ? DeviceFiles.mp3s(camera.id).get(sFileName) : null;
			if (f == null || iVolumeSize < 0 || iVolumeSize > 100)
				return FAIL;
			f.volume = iVolumeSize;
			return 0;
		}
	}

	/** Starts an upload of a new file of that size (a name the device holds is refused); the id is set in the info handed back. */
	@Implementation
	protected com.Player.Source.TUpMp3Info Camera_Mp3File_StartUploadMp3File(String sFileName, int iFileSize, com.Player.Source.TUpMp3Info tUpMp3Info) {
		synchronized (DeviceFiles.class) {
			if (!cameraConnected || tUpMp3Info == null || sFileName == null || sFileName.isEmpty() || iFileSize <= 0
					|| DeviceFiles.mp3s(camera.id).containsKey(sFileName))
				return null;
		}
		DeviceFiles.Upload u = new DeviceFiles.Upload();
		u.device = camera;
		u.name = sFileName;
		u.size = iFileSize;
		tUpMp3Info.iUploadId = (int) Platform.handle();
		uploads.put(tUpMp3Info.iUploadId, u);
		return tUpMp3Info;
	}

	/** Appends a chunk; more than the size announced is refused. */
	@Implementation
	protected int Camera_Mp3File_UploadFileData(int iUploadId, byte[] pDataBuf, int iDataLen) {
		DeviceFiles.Upload u = uploads.get(iUploadId);
		if (u == null || !cameraConnected || u.device != camera || pDataBuf == null || iDataLen < 0 || iDataLen > pDataBuf.length
				|| u.data.size() + iDataLen > u.size)
			return FAIL;
		u.data.write(pDataBuf, 0, iDataLen);
		return 0;
	}

	/** Ends the upload: a complete file is stored on the device, an incomplete one dropped. */
	@Implementation
	protected int Camera_Mp3File_StopUploadMp3File(int iUploadId) {
		DeviceFiles.Upload u = uploads.remove(iUploadId);
		if (u == null || u.device != camera || u.data.size() != u.size)
			return FAIL;
		DeviceFiles.Mp3 f = new DeviceFiles.Mp3();
		f.data = u.data.toByteArray();
		synchronized (DeviceFiles.class) {
			DeviceFiles.mp3s(u.device.id).put(u.name, f);
		}
		return 0;
	}

	// the alarm server: a session of a user gets the alarms of the user's devices

	@Implementation
	protected long startAlarmServer(String ServerAddr, int serverPort, String userName, int ClientType, String ClientId, String ClientOwner, String ClientLanguage, String ClientCustomFlag) {
		if (ServerAddr == null || ServerAddr.isEmpty() || serverPort <= 0)
			return 0;
		synchronized (Platform.class) {
			if (userName == null || !Platform.accounts.containsKey(userName))
				return 0;
			Sessions.AlarmSession s = new Sessions.AlarmSession();
			s.server = ServerAddr + ":" + serverPort;
			s.userName = userName;
			s.clientType = ClientType;
			s.clientId = ClientId;
			s.language = ClientLanguage;
			s.customFlag = ClientCustomFlag;
			long h = Platform.handle();
			Sessions.alarmSessions.put(h, s);
			return h;
		}
	}

	/** The oldest alarm queued for the session, or null. */
	@Implementation
	protected TAlarmPushInfor getAlarmServerMsg(long handle) {
		synchronized (Platform.class) {
			Sessions.AlarmSession s = Sessions.alarmSessions.get(handle);
			return s == null || s.alarms.isEmpty() ? null : s.alarms.remove(0);
		}
	}

	@Implementation
	protected int queryAlarmServerState(long handle) {
		synchronized (Platform.class) {
			return Sessions.alarmSessions.containsKey(handle) ? PlayerClient.NPC_D_MPI_MON_CLIENT_CONN_STATE_LOGIN_OK
					: PlayerClient.NPC_D_MPI_MON_CLIENT_CONN_STATE_NO_CONNECT;
		}
	}

	@Implementation
	protected void stopAlarmServer(long handle) {
		synchronized (Platform.class) {
			Sessions.alarmSessions.remove(handle);
		}
	}

	// ---- LAN search and direct settings of the devices found

	@Implementation
	protected void initSearchDev() {
		searchTable.clear();
		searching = false;
	}

	/** The devices of the platform that have an address answer on the LAN, each with its id, name and network. */
	@Implementation
	protected int Client_StartSearchDev() {
		searching = true;
		searchTable.clear();
		synchronized (Platform.class) {
			for (Device d : Platform.devices.values())
				if (!d.address.isEmpty()) {
					TSearchDev f = new TSearchDev();
					f.dwVendorId = d.vendorId;
					f.sDevId = d.id;
					f.sDevName = d.name;
					f.sIpaddr = d.address;
					f.iDevPort = d.port;
					f.sNetmask = d.netmask;
					f.sGateway = d.gateway;
					f.bDhcpEnable = d.dhcp;
					f.sAdapterName = d.settings.getOrDefault("ip.netcard", "");
					f.sAdapterMac = d.mac;
					searchTable.add(f);
				}
		}
		return 0;
	}

	@Implementation
	protected int Client_StartSearchDev(int waitsec) {
		return waitsec < 0 ? FAIL : Client_StartSearchDev();
	}

	@Implementation
	protected int Client_GetSearchDevTable() {
		return searching ? searchTable.size() : 0;
	}

	@Implementation
	protected int Client_StopSearchDev() {
		if (!searching)
			return FAIL;
		searching = false;
		return 0;
	}

	@Implementation
	protected TSearchDev Client_SearchDevByIndex(int index) {
		return index >= 0 && index < searchTable.size() ? searchTable.get(index) : null;
	}

	/** A device found by the search, addressed by id and the MAC of its adapter. */
	static Device lanDevice(String devId, String mac) {
		Device d = Platform.device(devId);
		return d != null && !d.address.isEmpty() && (mac == null || mac.isEmpty() || mac.equalsIgnoreCase(d.mac)) ? d : null;
	}

	@Implementation
	protected int Client_ModifyDevIpaddr(int in_dwVendorId, String in_pDevId, String in_pAdapterMac, String in_pOldIpaddr, String in_pNewIpaddr, String in_pNewNetmask, String in_pNewGateway) {
		Device d = lanDevice(in_pDevId, in_pAdapterMac);
		if (d == null || !d.address.equals(in_pOldIpaddr) || in_pNewIpaddr == null || in_pNewIpaddr.isEmpty())
			return FAIL;
		d.address = in_pNewIpaddr;
		d.netmask = in_pNewNetmask;
		d.gateway = in_pNewGateway;
		d.dhcp = 0;
		return 0;
	}

	@Implementation
	protected int Client_EnableDevDhcp(int in_dwVendorId, String in_pDevId, String in_pAdapterMac, String in_pAdapterName, int in_bEnable) {
		Device d = lanDevice(in_pDevId, in_pAdapterMac);
		if (d == null)
			return FAIL;
		d.dhcp = in_bEnable;
		d.settings.put("ip.netcard", in_pAdapterName == null ? "" : in_pAdapterName);
		return 0;
	}

	@Implementation
	protected int Client_ModifyDevName(int in_dwVendorId, String in_pDevId, String in_pAdapterMac, String in_pDevName) {
		Device d = lanDevice(in_pDevId, in_pAdapterMac);
		if (d == null || in_pDevName == null || in_pDevName.isEmpty())
			return FAIL;
		d.name = in_pDevName;
		return 0;
	}

	@Implementation
	protected int Client_ModifyDevPwd(int in_dwVendorId, String in_pDevId, String in_pAdapterMac, String in_pOldPwd, String in_pNewPwd) {
		Device d = lanDevice(in_pDevId, in_pAdapterMac);
		if (d == null || !d.password.equals(in_pOldPwd))
			return FAIL;
		d.password = in_pNewPwd;
		return 0;
	}

	@Implementation
	protected int Client_ModifyDevPwd(long ClientID, String pDevId, String pDevOldPwd, String pDevNewPwd) {
		Device d = ownDevice(ClientID, pDevId);
		if (d == null || !d.password.equals(pDevOldPwd))
			return FAIL;
		d.password = pDevNewPwd;
		return OK;
	}

	// ---- a camera of a device the platform knows

	/** Opens a camera of a device named by its id, or by a connection string (VendorId=...,DevId=...,DevUserPwd=...). */
	@Implementation
	protected long Create_Camera(String deviceid) {
		if (deviceid == null || deviceid.isEmpty())
			return 0;
		String id = deviceid, user = null, pwd = null, address = null;
		int port = 0;
		cameraChannel = 0;
		connectedType = "cloud";
		if (deviceid.contains("DevId=")) {
			TDevNodeInfor info = TDevNodeInfor.changeToTDevNodeInfor(deviceid, 0);
			cameraChannel = info.iChNo;
			id = info.pDevId.isEmpty() ? info.pAddress + ":" + info.devport : info.pDevId;
			if (info.pDevId.isEmpty()) {
				connectedType = "address";
				address = info.pAddress;
				port = info.devport;
			}
			user = info.pDevUser;
			pwd = info.pDevPwd;
		}
		Device d = address != null ? Platform.deviceAt(address, port) : Platform.device(id);
		if (d == null) {
			camError(FAIL, "no device " + id);
			return 0;
		}
		camera = d;
		cameraUser = user == null ? d.user : user;
		cameraPassword = pwd == null ? d.password : pwd;
		cameraConnected = loginFailed = cameraClosed = false;
		real.PCamera = Platform.handle();
		return real.PCamera;
	}

	/** 1 when the camera's credentials are the device's; -1 for a wrong password. */
	@Implementation
	protected long Camera_Connect() {
		if (camera == null)
			return FAIL;
		loginFailed = !camera.user.equals(cameraUser) || !camera.password.equals(cameraPassword);
		if (loginFailed)
			return camError(FAIL, "wrong password");
		cameraConnected = true;
		cameraClosed = false;
		real.PCameraVersion = camera.version;
		return OK;
	}

	@Implementation
	protected void Camera_Disconnect() {
		cameraClosed |= cameraConnected;
		cameraConnected = false;
	}

	@Implementation
	protected void DestroyCamera() {
		camera = null;
		cameraConnected = false;
		real.PCamera = 0;
	}

	/** How the camera was opened: "cloud" (by its id), "address" or "demo"; "" with none. */
	String connectedType = "";

	@Implementation
	protected String GetConnectedType() {
		return camera == null ? "" : connectedType;
	}

	/**
	 * The access points the device sees: the networks the smart config broadcasts (by name) and
	 * those its neighbours joined (with the security and channel they were given).
	 */
	@Implementation
	protected int CameraSearchWifiAp() {
		if (!cameraConnected)
			return FAIL;
		List<com.Player.Source.TDevWifiInfor> nets = new ArrayList<>();
		for (String ssid : broadcastWifi.keySet()) {
			nets.add(new com.Player.Source.TDevWifiInfor());
			nets.get(nets.size() - 1).sWifiSSID = ssid;
		}
		synchronized (Platform.class) {
			for (Device d : Platform.devices.values()) {
				DeviceStore.State s = DeviceStore.states.get(d.id);
				if (s != null && s.settings.get("wifi") instanceof com.Player.Source.TDevWifiInfor)
					nets.add((com.Player.Source.TDevWifiInfor) s.settings.get("wifi"));
			}
		}
		Map<String, TWifiApInfor> aps = new LinkedHashMap<>();
		for (com.Player.Source.TDevWifiInfor w : nets) {
			TWifiApInfor ap = new TWifiApInfor();
			ap.sWifiSSID = w.sWifiSSID;
			ap.sAuthType = w.sAuthType;
			ap.sEncrypType = w.sEncrypType;
			ap.iChannel = w.iChannel;
			aps.put(w.sWifiSSID, ap);
		}
		wifiAps.clear();
		wifiAps.addAll(aps.values());
		return wifiAps.size();
	}

	@Implementation
	protected TWifiApInfor CLTGetWifiApInfo(int index) {
		return index >= 0 && index < wifiAps.size() ? wifiAps.get(index) : null;
	}

	/** Broadcasts the network to devices waiting for it; devices of the platform without Wi-Fi join it. */
	@Implementation
	protected int YXSmartWifiConfig(String ssid, String password) {
		if (ssid == null || ssid.isEmpty())
			return FAIL;
		broadcastWifi.put(ssid, password);
		synchronized (DeviceStore.class) { // DeviceStore, then Platform, as DeviceStore.trace takes them
			synchronized (Platform.class) {
				for (Device d : Platform.devices.values())
					if (!DeviceStore.of(d.id).settings.containsKey("wifi")) {
						com.Player.Source.TDevWifiInfor w = new com.Player.Source.TDevWifiInfor();
						w.bEnable = 1;
						w.sWifiSSID = ssid;
						w.sWifiPwd = password;
						DeviceStore.of(d.id).settings.put("wifi", w);
					}
			}
		}
		return 0;
	}

	@Implementation
	protected long KlSetApPassword(String pPassword) {
		if (!cameraConnected || pPassword == null)
			return FAIL;
		camera.settings.put("ap.password", pPassword);
		return OK;
	}

	@Implementation
	protected String KlGetApPassword() {
		return cameraConnected ? camera.settings.getOrDefault("ap.password", "") : null;
	}

	// ---- camera settings, custom functions, faces, preschool and Kl, device files and logs (jobs 7 to 11)

	// The camera calls work on the device of the camera this instance has open (Create_Camera /
	// RTS_CreateCameraOf* then Camera_Connect); what the devices keep is in DeviceStore. Sets answer
	// OK (1) and gets fill or return copies of what was set; the face, attendance and snapshot calls
	// answer 0 for success, as their callers check. A failure sets the client's last error.

	/** The last reply of a custom function on this instance, for CallCustomFuncData. */
	byte[] customData;
	com.Player.Source.OnThumbDataListener thumbListener;

	/** The device of the connected camera, or null (with the last error set). */
	Device camDevice() {
		if (camera != null && cameraConnected)
			return camera;
		camError(FAIL, "camera not connected");
		return null;
	}

	int camError(int code, String error) {
		return Platform.fail(Platform.client(lastClient), code, error);
	}

	DeviceStore.State camState() {
		return DeviceStore.of(camera.id);
	}

	boolean camChannel(Device d, int ch) {
		if (ch >= 0 && ch < d.channels)
			return true;
		camError(FAIL, "no channel " + ch + " on " + d.id);
		return false;
	}

	/** Stores a copy of what a Set call got. */
	long camSet(String key, Object value) {
		Device d = camDevice();
		if (d == null || value == null)
			return FAIL;
		camState().settings.put(key, DeviceStore.copy(value));
		DeviceStore.log(d, key + " set");
		return OK;
	}

	/** Fills a Get call's object with what was set (it keeps its values when nothing was). */
	long camGet(String key, Object into) {
		if (camDevice() == null || into == null)
			return FAIL;
		Object stored = camState().settings.get(key);
		if (stored != null)
			DeviceStore.fill(into, stored);
		return OK;
	}

	@SuppressWarnings("unchecked")
	<T> T camStored(String key) {
		return (T) DeviceStore.copy(camState().settings.get(key));
	}

	/**
	 * A camera of a device the platform knows, by its cloud id, with the credentials given. The
	 * settings calls' cloud-id and address forms reach these two and RTS_DestroyCamera; live play
	 * and the RTS client (jobs 12, 19) use the same ones.
	 */
	@Implementation
	protected long RTS_CreateCameraOfCloud(int arg0, String umid, String userName, String in_pOldPwd, int arg4, int arg5) {
		cameraChannel = arg4;
		connectedType = "cloud";
		Device d = Platform.device(umid);
		return d == null ? 0 : openCamera(d, userName, in_pOldPwd);
	}

	/** A camera of the device at that address and port. */
	@Implementation
	protected long RTS_CreateCameraOfAddr(int iVendorId, String sDevAddr, int iDevPort, String sDevUserName, String sDevPwd, int iChNo, int iStreamNo) {
		cameraChannel = iChNo;
		connectedType = "address";
		Device d = Platform.deviceAt(sDevAddr, iDevPort);
		return d == null ? 0 : openCamera(d, sDevUserName, sDevPwd);
	}

	long openCamera(Device d, String user, String pwd) {
		camera = d;
		cameraUser = user == null ? "" : user;
		cameraPassword = pwd == null ? "" : pwd;
		cameraConnected = loginFailed = cameraClosed = false;
		real.PCamera = Platform.handle();
		return real.PCamera;
	}

	@Implementation
	protected int RTS_DestroyCamera() {
		DestroyCamera();
		return 0;
	}

	// -- time, network, storage

	/** What was set, or the device's clock. */
	@Implementation
	protected com.Player.Source.TDateTime CameraGetDevTime() {
		if (camDevice() == null)
			return null;
		com.Player.Source.TDateTime t = camStored("time");
		if (t == null) {
			java.util.Calendar now = java.util.Calendar.getInstance();
			t = new com.Player.Source.TDateTime();
			t.iYear = now.get(java.util.Calendar.YEAR);
			t.iMonth = now.get(java.util.Calendar.MONTH) + 1;
			t.iDay = now.get(java.util.Calendar.DAY_OF_MONTH);
			t.iHour = now.get(java.util.Calendar.HOUR_OF_DAY);
			t.iMinute = now.get(java.util.Calendar.MINUTE);
			t.iSecond = now.get(java.util.Calendar.SECOND);
			t.iweek = now.get(java.util.Calendar.DAY_OF_WEEK) - 1;
		}
		return t;
	}

	@Implementation
	protected long CameraSetDevTime(com.Player.Source.TDateTime tDateTime) {
		return camSet("time", tDateTime);
	}

	@Implementation
	protected com.Player.Source.TDevWifiInfor CameraGetWIFIConfig() {
		Device d = camDevice();
		if (d == null)
			return null;
		com.Player.Source.TDevWifiInfor w = camStored("wifi");
		if (w == null)
			w = new com.Player.Source.TDevWifiInfor();
		w.sMac = d.mac; // the device's own adapter, whatever the app sent
		return w;
	}

	/** The network the device joins; its neighbours' AP searches see it. */
	@Implementation
	protected int CameraSetWIFIConfig(com.Player.Source.TDevWifiInfor DevWifiInforobj) {
		return (int) camSet("wifi", DevWifiInforobj);
	}

	/** The device's address, netmask, gateway and DHCP, which the LAN calls change too. */
	@Implementation
	protected com.Player.Source.TDevIpInfo CameraGetIpConfig() {
		Device d = camDevice();
		if (d == null)
			return null;
		com.Player.Source.TDevIpInfo ip = new com.Player.Source.TDevIpInfo();
		ip.sNetcardName = d.settings.getOrDefault("ip.netcard", "");
		ip.sMac = d.mac;
		ip.bDhcpEnable = d.dhcp;
		ip.sIpaddr = d.address;
		ip.sNetmask = d.netmask;
		ip.sGateway = d.gateway;
		return ip;
	}

	@Implementation
	protected long CameraSetIpConfig(com.Player.Source.TDevIpInfo tmpDevWifiInfo) {
		Device d = camDevice();
		if (d == null || tmpDevWifiInfo == null)
			return FAIL;
		if (tmpDevWifiInfo.bDhcpEnable == 0 && (tmpDevWifiInfo.sIpaddr == null || tmpDevWifiInfo.sIpaddr.isEmpty()))
			return camError(FAIL, "no address");
		d.settings.put("ip.netcard", tmpDevWifiInfo.sNetcardName == null ? "" : tmpDevWifiInfo.sNetcardName);
		d.dhcp = tmpDevWifiInfo.bDhcpEnable;
		if (tmpDevWifiInfo.sIpaddr != null && !tmpDevWifiInfo.sIpaddr.isEmpty()) {
			d.address = tmpDevWifiInfo.sIpaddr;
			d.netmask = tmpDevWifiInfo.sNetmask;
			d.gateway = tmpDevWifiInfo.sGateway;
		}
		DeviceStore.log(d, "ip set");
		return OK;
	}

	@Implementation
	protected com.Player.Source.TDevStorageInfo CameraGetDevStorage() {
		if (camDevice() == null)
			return null;
		List<DeviceStore.Card> cards = camState().cards;
		com.Player.Source.TDevStorageInfo info = new com.Player.Source.TDevStorageInfo();
		info.iStorageNum = cards.size();
		info.tDevSdardInfo = new com.Player.Source.TDevSdcardInfo[cards.size()];
		for (int i = 0; i < cards.size(); i++) {
			info.tDevSdardInfo[i] = new com.Player.Source.TDevSdcardInfo();
			info.tDevSdardInfo[i].iSerialNo = cards.get(i).serialNo;
			info.tDevSdardInfo[i].dwStorageSize = cards.get(i).size;
			info.tDevSdardInfo[i].dwRemainSize = cards.get(i).remain;
		}
		return info;
	}

	@Implementation
	protected long CameraFormateStorage(int arg0) {
		Device d = camDevice();
		if (d == null)
			return FAIL;
		for (DeviceStore.Card c : camState().cards)
			if (c.serialNo == arg0) {
				DeviceStore.format(d, c);
				return OK;
			}
		return camError(FAIL, "no storage " + arg0 + " on " + d.id);
	}

	// -- alarms, camera parameters, codec, mail, record plan, video widget, channels, password

	@Implementation
	protected long Camera_GetAlarmMotion(com.Player.Source.TAlarmMotionDetect alarmMoveObj) {
		return alarmMoveObj == null ? FAIL : CameraGetAlarmMotionEx(alarmMoveObj.iChNo, alarmMoveObj);
	}

	@Implementation
	protected long CameraGetAlarmMotionEx(int chnid, com.Player.Source.TAlarmMotionDetect joCfgObj) {
		Device d = camDevice();
		if (d == null || !camChannel(d, chnid) || camGet("motion." + chnid, joCfgObj) != OK)
			return FAIL;
		joCfgObj.iChNo = chnid;
		return OK;
	}

	@Implementation
	protected long Camera_SetAlarmMotion(com.Player.Source.TAlarmMotionDetect jSet) {
		Device d = camDevice();
		return d == null || jSet == null || !camChannel(d, jSet.iChNo) ? FAIL : camSet("motion." + jSet.iChNo, jSet);
	}

	@Implementation
	protected long Camera_SetFaceDetectAlarm(com.Player.Source.TAlarmMotionDetect joCfgObj) {
		Device d = camDevice();
		return d == null || joCfgObj == null || !camChannel(d, joCfgObj.iChNo) ? FAIL : camSet("face." + joCfgObj.iChNo, joCfgObj);
	}

	@Implementation
	protected long Camera_GetCameraParam(com.Player.Source.TCameraParam joCfgObj) {
		Device d = camDevice();
		return d == null || joCfgObj == null || !camChannel(d, joCfgObj.iChNo) ? FAIL : camGet("param." + joCfgObj.iChNo, joCfgObj);
	}

	@Implementation
	protected long Camera_SetCameraParam(com.Player.Source.TCameraParam mTCameraParam) {
		Device d = camDevice();
		return d == null || mTCameraParam == null || !camChannel(d, mTCameraParam.iChNo) ? FAIL : camSet("param." + mTCameraParam.iChNo, mTCameraParam);
	}

	@Implementation
	protected com.Player.Source.TDevCodeInfo CameraGetDevCode(int iChNo) {
		Device d = camDevice();
		if (d == null || !camChannel(d, iChNo))
			return null;
		com.Player.Source.TDevCodeInfo code = camStored("code." + iChNo);
		if (code == null) {
			code = new com.Player.Source.TDevCodeInfo();
			code.iChNo = iChNo;
		}
		return code;
	}

	@Implementation
	protected long CameraSetDevCode(com.Player.Source.TDevCodeInfo tDevCodeInfo) {
		Device d = camDevice();
		return d == null || tDevCodeInfo == null || !camChannel(d, tDevCodeInfo.iChNo) ? FAIL : camSet("code." + tDevCodeInfo.iChNo, tDevCodeInfo);
	}

	/** The probe alarm, kept per channel as the motion alarm is. */
	@Implementation
	protected long Camera_GetAlarmProbe(com.Player.Source.TAlarmProbe joCfgObj) {
		return joCfgObj == null ? FAIL : CameraGetAlarmProbeEx(joCfgObj.iChNo, joCfgObj);
	}

	@Implementation
	protected long CameraGetAlarmProbeEx(int iChNo, com.Player.Source.TAlarmProbe joCfgObj) {
		Device d = camDevice();
		if (d == null || !camChannel(d, iChNo) || camGet("probe." + iChNo, joCfgObj) != OK)
			return FAIL;
		joCfgObj.iChNo = iChNo;
		return OK;
	}

	@Implementation
	protected long Camera_SetAlarmProbe(com.Player.Source.TAlarmProbe joCfgObj) {
		Device d = camDevice();
		return d == null || joCfgObj == null || !camChannel(d, joCfgObj.iChNo) ? FAIL : camSet("probe." + joCfgObj.iChNo, joCfgObj);
	}

	@Implementation
	protected long CameraGetCameraParamEx(int iChNo, com.Player.Source.TCameraParam joCfgObj) {
		if (joCfgObj == null)
			return FAIL;
		joCfgObj.iChNo = iChNo;
		return Camera_GetCameraParam(joCfgObj);
	}

	/** The codecs of a channel; the getter reads the camera's own channel. */
	@Implementation
	protected com.Player.Source.TDevCodec CameraGetDevCodec() {
		if (camDevice() == null)
			return null;
		com.Player.Source.TDevCodec codec = camStored("codec." + cameraChannel);
		if (codec == null) {
			codec = new com.Player.Source.TDevCodec();
			codec.iChNo = cameraChannel;
		}
		return codec;
	}

	@Implementation
	protected int CameraSetDevCodec(com.Player.Source.TDevCodec tDevCodec) {
		Device d = camDevice();
		return d == null || tDevCodec == null || !camChannel(d, tDevCodec.iChNo) ? FAIL : (int) camSet("codec." + tDevCodec.iChNo, tDevCodec);
	}

	/** The picture's brightness, contrast, saturation and hue on the camera's channel. */
	@Implementation
	protected int CameraGetVideoImageColor(com.Player.Source.TImageColor tImageColor) {
		return (int) camGet("color." + cameraChannel, tImageColor);
	}

	@Implementation
	protected int CameraSetVideoImageColor(com.Player.Source.TImageColor tImageColor) {
		return (int) camSet("color." + cameraChannel, tImageColor);
	}

	@Implementation
	protected long CameraGetEmailConfig(com.Player.Source.TEmailConfig tEmailConfig) {
		return camGet("email", tEmailConfig);
	}

	@Implementation
	protected long CameraSetEmailConfig(com.Player.Source.TEmailConfig tEmailConfig) {
		return camSet("email", tEmailConfig);
	}

	@Implementation
	protected long CameraGetRecordPlan(int channl, com.Player.Source.TDevRecordPlanEx tDevRecordPlanEx) {
		Device d = camDevice();
		if (d == null || !camChannel(d, channl) || camGet("plan." + channl, tDevRecordPlanEx) != OK)
			return FAIL;
		tDevRecordPlanEx.iChNo = channl;
		return OK;
	}

	@Implementation
	protected long CameraSetRecordPlan(com.Player.Source.TDevRecordPlanEx tDevRecordPlanEx) {
		Device d = camDevice();
		return d == null || tDevRecordPlanEx == null || !camChannel(d, tDevRecordPlanEx.iChNo) ? FAIL : camSet("plan." + tDevRecordPlanEx.iChNo, tDevRecordPlanEx);
	}

	@Implementation
	protected long CameraGetVideoWidgetAttribute(com.Player.Source.TVideoAttribute tVideoWidget) {
		Device d = camDevice();
		return d == null || tVideoWidget == null || !camChannel(d, tVideoWidget.iChNo) ? FAIL : camGet("widget." + tVideoWidget.iChNo, tVideoWidget);
	}

	@Implementation
	protected long CameraSetVideoWidgetAttribute(com.Player.Source.TVideoAttribute tVideoWidget) {
		Device d = camDevice();
		return d == null || tVideoWidget == null || !camChannel(d, tVideoWidget.iChNo) ? FAIL : camSet("widget." + tVideoWidget.iChNo, tVideoWidget);
	}

	/** The channel's name, which the device's information (custom function DEVICE_MESSAGE) lists. */
	@Implementation
	protected long CameraSetChName(int chNo, String name) {
		Device d = camDevice();
		if (d == null || name == null || !camChannel(d, chNo))
			return FAIL;
		d.settings.put("ch." + chNo + ".name", name);
		DeviceStore.log(d, "channel " + chNo + " named");
		return OK;
	}

	@Implementation
	protected long CameraSetDevPassword(String userName, String in_pOldPwd, String in_pNewPwd) {
		Device d = camDevice();
		if (d == null)
			return FAIL;
		if (!d.user.equals(userName) || !d.password.equals(in_pOldPwd))
			return camError(FAIL, "wrong device user or password");
		if (in_pNewPwd == null)
			return camError(FAIL, "no new password");
		d.password = in_pNewPwd;
		DeviceStore.log(d, "password changed");
		return OK;
	}

	// -- what the device is: its system, codecs, channels, version and upgrades

	@Implementation
	protected long CameraGetCameraSystemInfo(com.Player.Source.TDevSystemInfo tDevSystemInfo) {
		Device d = camDevice();
		if (d == null || tDevSystemInfo == null)
			return FAIL;
		tDevSystemInfo.sDevId = d.id;
		tDevSystemInfo.usDevVerNo = d.version;
		tDevSystemInfo.iChNum = d.channels;
		tDevSystemInfo.sMac = d.mac;
		return OK;
	}

	/** What the device's streams are made of (LiveStream): the main and sub stream's sizes, frame and sample rates. */
	@Implementation
	protected long CameraGetCodeSuportParam(com.Player.Source.TDevCodeSuport tDevSystemInfo) {
		Device d = camDevice();
		if (d == null || tDevSystemInfo == null)
			return FAIL;
		int[] main = new LiveStream(d, 0, 1).size(), sub = new LiveStream(d, 0, 2).size();
		tDevSystemInfo.iVideoWidth = main[0];
		tDevSystemInfo.iVideoHeight = main[1];
		tDevSystemInfo.iSubVideoWidth = sub[0];
		tDevSystemInfo.iSubVideoHeight = sub[1];
		tDevSystemInfo.iVideoFrameRate = LiveStream.FPS;
		tDevSystemInfo.iAudioSampleRate = LiveStream.AUDIO_RATE;
		return OK;
	}

	@Implementation
	protected int CameraGetDevChNum() {
		Device d = camDevice();
		return d == null ? FAIL : d.channels;
	}

	@Implementation
	protected int CameraGetDevInfo(com.Player.Source.DevInfo Devinfo) {
		Device d = camDevice();
		if (d == null || Devinfo == null)
			return FAIL;
		Devinfo.usDevVerNo = d.version;
		return 0;
	}

	/** The same, for the camera of that handle: this instance's own. */
	@Implementation
	protected int CameraGetDevInfo(com.Player.Source.DevInfo Devinfo, long PCamera) {
		return PCamera != 0 && PCamera == real.PCamera ? CameraGetDevInfo(Devinfo) : camError(FAIL, "no camera " + PCamera);
	}

	/** The id of the upgrade to that (numeric) version when it is newer than the device's, 0 when not. */
	@Implementation
	protected long CameraQueryDevVersion(String newVersion, com.Player.Source.TDevUpgradeInfo tDevUpgradeInfo) {
		Device d = camDevice();
		if (d == null)
			return FAIL;
		int version = DeviceStore.number(newVersion == null ? "" : newVersion);
		if (version <= 0)
			return camError(FAIL, "bad version " + newVersion);
		int id = version > d.version ? DeviceStore.offer(d, version) : 0;
		if (tDevUpgradeInfo != null) {
			tDevUpgradeInfo.dwUpgradeId = id;
			tDevUpgradeInfo.newVersion = newVersion;
			tDevUpgradeInfo.usDevVerNo = d.version;
		}
		return id;
	}

	@Implementation
	protected long CameraDownloadNewVersion(int dwUpgradeId) {
		Device d = camDevice();
		if (d == null)
			return FAIL;
		if (!camState().upgrades.containsKey(dwUpgradeId))
			return camError(FAIL, "no upgrade " + dwUpgradeId);
		camState().downloaded = dwUpgradeId;
		DeviceStore.log(d, "download " + dwUpgradeId);
		return OK;
	}

	/** Installs the upgrade the version info names, or else the one downloaded, or else the last one offered. */
	@Implementation
	protected long CameraSendUpgrade(com.Player.Source.TDevVersionInfo tDevVersionInfo) {
		Device d = camDevice();
		if (d == null || tDevVersionInfo == null)
			return FAIL;
		DeviceStore.State s = camState();
		int id = tDevVersionInfo.dwUpgradeId != 0 ? tDevVersionInfo.dwUpgradeId : s.downloaded;
		if (id == 0)
			for (int offered : s.upgrades.keySet())
				id = offered;
		if (id == 0)
			return camError(FAIL, "no upgrade offered");
		if (!s.upgrades.containsKey(id))
			return camError(FAIL, "no upgrade " + id);
		DeviceStore.upgrade(d, id);
		s.downloaded = 0;
		tDevVersionInfo.dwUpgradeId = id;
		tDevVersionInfo.newVersion = String.valueOf(d.version);
		return OK;
	}

	/** The device takes a picture of the channel; 0 when taken. */
	@Implementation
	protected int remoteSnapShot(com.Player.Source.TDevSnapShot tDevSnapShot) {
		Device d = camDevice();
		if (d == null || tDevSnapShot == null || !camChannel(d, tDevSnapShot.iChNo))
			return FAIL;
		DeviceStore.snapshot(d);
		tDevSnapShot.iData = DeviceStore.picture(d, tDevSnapShot.iChNo);
		return 0;
	}

	/** A client version newer than the one given, when the operator publishes one for that type. */
	@Implementation
	protected com.Player.Source.TNewVerInfo ClientGetNewVerInfo(long ClientID, int iClientType, String sCurVerNo, String sClientCustomFlag) {
		Client c = Platform.client(ClientID);
		if (!reached(c))
			return null;
		String v = DeviceStore.newerClient(iClientType, sCurVerNo);
		if (v == null)
			return null;
		com.Player.Source.TNewVerInfo info = new com.Player.Source.TNewVerInfo();
		info.sNewVerNo = v;
		return info;
	}

	// -- custom functions: JSON requests under COUSTOM_FUNC_COMMAND

	/** The device's reply to a custom function, kept for CallCustomFuncData; null when it has none. */
	String customReply(int command, byte[] input) {
		Device d = camDevice();
		if (d == null || input == null)
			return null;
		if (command != com.Player.Core.CoustomFun.Entity.DevOpCodeDef.COUSTOM_FUNC_COMMAND) {
			camError(FAIL, "unknown command " + command);
			return null;
		}
		String reply = DeviceStore.answer(d, input);
		if (reply == null)
			camError(FAIL, "the request is not JSON");
		else
			customData = reply.getBytes();
		return reply;
	}

	@Implementation
	protected byte[] CallCustomFunc(int commandId, byte[] input) {
		String reply = customReply(commandId, input);
		return reply == null ? null : reply.getBytes();
	}

	@Implementation
	protected long CallCustomFuncEx(int commandId, byte[] input) {
		return customReply(commandId, input) == null ? FAIL : 0;
	}

	@Implementation
	protected com.Player.Core.CoustomFun.Entity.DevResponse CallCustomFuncExEx(int command, byte[] inputData) {
		com.Player.Core.CoustomFun.Entity.DevResponse r = new com.Player.Core.CoustomFun.Entity.DevResponse();
		String reply = customReply(command, inputData);
		r.ret = reply == null ? com.Player.Core.CoustomFun.Entity.DevOpCodeDef.RESPONSE_FAIL : com.Player.Core.CoustomFun.Entity.DevOpCodeDef.RESPONSE_SUCCESS;
		r.responseJson = reply == null ? "" : reply;
		return r;
	}

	@Implementation
	protected byte[] CallCustomFuncData() {
		return customData;
	}

	// -- face images and attendance (0 for success)

	@Implementation
	protected int CallCustomFuncAddUserImg(com.Player.Core.UserImg.UserImgEntity.AddImgStruct addImgStruct, String url) {
		Device d = camDevice();
		if (d == null || url == null || addImgStruct == null || !camChannel(d, addImgStruct.channel))
			return FAIL;
		UserImgStruct face = new UserImgStruct();
		try {
			face.index = (int) Platform.handle();
			camState().images.put(face.index, java.nio.file.Files.readAllBytes(new java.io.File(url).toPath()));
		} catch (java.io.IOException e) {
			return camError(-2, "can't read " + url);
		}
		face.type = addImgStruct.type;
		face.channel = addImgStruct.channel;
		face.name = addImgStruct.name;
		camState().faces.add(face);
		DeviceStore.log(camera, "face added");
		return 0;
	}

	@Implementation
	protected int CallCustomFuncAddUserImg2(com.Player.Core.UserImg.UserImgEntity.AddImgStruct addImgStruct, String url) {
		return CallCustomFuncAddUserImg(addImgStruct, url);
	}

	/** Deletes the face the DelImgStruct names by its index. */
	@Implementation
	protected int CallCustomFuncDelUserImg(com.Player.Core.UserImg.UserImgEntity.DelImgStruct delImgStruct) {
		if (camDevice() == null || delImgStruct == null)
			return FAIL;
		if (camState().images.remove(delImgStruct.index) == null)
			return camError(FAIL, "no face " + delImgStruct.index + " on " + camera.id);
		camState().faces.removeIf(f -> f.index == delImgStruct.index);
		DeviceStore.log(camera, "face deleted");
		return 0;
	}

	@Implementation
	protected int CallCustomFuncDelUserImg2(com.Player.Core.UserImg.UserImgEntity.DelImgStruct delImgStruct) {
		return CallCustomFuncDelUserImg(delImgStruct);
	}

	/** The faces of that type (on that channel, or on any when it is -1), as they were added. */
	ArrayList<UserImgStruct> faces(int type, int channel) {
		if (camDevice() == null)
			return null;
		ArrayList<UserImgStruct> list = new ArrayList<>();
		for (UserImgStruct f : camState().faces)
			if (f.type == type && (channel < 0 || f.channel == channel))
				list.add(DeviceStore.copy(f));
		return list;
	}

	@Implementation
	protected ArrayList<UserImgStruct> CallCustomFuncGetUserImg(int type) {
		return faces(type, -1);
	}

	@Implementation
	protected ArrayList<UserImgStruct> CallCustomFuncGetUserImg2(int type, int arg1) {
		Device d = camDevice();
		return d == null || !camChannel(d, arg1) ? null : faces(type, arg1);
	}

	/** The image of the face of that index, while the device still has it. */
	@Implementation
	protected byte[] CallCustomFuncGetUserImg(UserImgStruct userImgStruct) {
		if (camDevice() == null || userImgStruct == null)
			return null;
		byte[] face = camState().images.get(userImgStruct.index);
		if (face != null)
			return face.clone();
		camError(FAIL, "no such face");
		return null;
	}

	@Implementation
	protected byte[] CallCustomFuncGetUserImg2(UserImgStruct userImgStruct) {
		return CallCustomFuncGetUserImg(userImgStruct);
	}

	/** The listener gets the face data the cameras open on this instance hand out (DeviceStore.see). */
	@Implementation
	protected void setJavaThumbDataCallback(com.Player.Source.OnThumbDataListener onThumbDataListener) {
		thumbListener = onThumbDataListener;
		DeviceStore.watching.remove(this);
		if (onThumbDataListener != null)
			DeviceStore.watching.add(this);
	}

	/** A copy of one part ({comparison, picture}) of the face data that handle names; null for none. */
	@SuppressWarnings("unchecked")
	static <T> T thumbInfo(long dataHandler, int length, int part) {
		Object[] data = DeviceStore.thumbs.get(dataHandler);
		return data == null || length <= 0 ? null : DeviceStore.copy((T) data[part]);
	}

	@Implementation
	protected com.Player.Core.UserImg.UserImgEntity.UserImgCompareInfo NativeChangeCompareImg(long dataHandler, int length) {
		return thumbInfo(dataHandler, length, 0);
	}

	@Implementation
	protected com.Player.Core.UserImg.UserImgEntity.UserImgCompareInfo NativeChangeCompareImg2(long dataHandler, int length) {
		return thumbInfo(dataHandler, length, 0);
	}

	@Implementation
	protected com.Player.Core.UserImg.UserImgEntity.UserImgSnapImgInfo NativeChangeSnapImg(long dataHandler, int length) {
		return thumbInfo(dataHandler, length, 1);
	}

	@Implementation
	protected com.Player.Core.UserImg.UserImgEntity.UserImgSnapImgInfo NativeChangeSnapImg2(long dataHandler, int length) {
		return thumbInfo(dataHandler, length, 1);
	}

	@Implementation
	protected int CameraGetAttendTime(com.Player.Source.AttendTimeWeek attendTimeWeek) {
		return camGet("attend", attendTimeWeek) == OK ? 0 : FAIL;
	}

	@Implementation
	protected int CameraGetAttendTime2(com.Player.Source.AttendTimeWeek attendTimeWeek) {
		return CameraGetAttendTime(attendTimeWeek);
	}

	@Implementation
	protected int CameraSetAttendTime(com.Player.Source.AttendTimeWeek attendTimeWeek) {
		return camSet("attend", attendTimeWeek) == OK ? 0 : FAIL;
	}

	@Implementation
	protected int CameraSetAttendTime2(com.Player.Source.AttendTimeWeek attendTimeWeek) {
		return CameraSetAttendTime(attendTimeWeek);
	}

	/** The faces the device's camera saw between the two times (only those it knows, for attendance); null without a time. */
	com.Player.Core.UserImg.UserImgEntity.UserImgCompareInfo[] seen(com.Player.Source.Date_Time from, com.Player.Source.Date_Time to, boolean known) {
		if (camDevice() == null || from == null || to == null)
			return null;
		List<com.Player.Core.UserImg.UserImgEntity.UserImgCompareInfo> records = new ArrayList<>();
		for (com.Player.Core.UserImg.UserImgEntity.UserImgCompareInfo c : camState().seen)
			if ((!known || c.index >= 0) && seconds(c.time) >= seconds(from) && seconds(c.time) <= seconds(to))
				records.add(DeviceStore.copy(c));
		return records.toArray(new com.Player.Core.UserImg.UserImgEntity.UserImgCompareInfo[0]);
	}

	/** Attendance: the faces it knows that the camera saw in the request's time range. */
	@Implementation
	protected com.Player.Source.AttendRecordResponse CameraGetAttendRecords(com.Player.Source.AttendRecordRequest attendRecordRequest) {
		com.Player.Core.UserImg.UserImgEntity.UserImgCompareInfo[] records = attendRecordRequest == null ? null : seen(attendRecordRequest.StartTime, attendRecordRequest.EndTime, true);
		if (records == null)
			return null;
		com.Player.Source.AttendRecordResponse r = new com.Player.Source.AttendRecordResponse();
		r.records = records;
		return r;
	}

	@Implementation
	protected com.Player.Source.AttendRecordResponse CameraGetAttendRecords2(com.Player.Source.AttendRecordRequest attendRecordRequest) {
		return CameraGetAttendRecords(attendRecordRequest);
	}

	/** Every face the camera saw in the request's time range, as it compared. */
	@Implementation
	protected com.Player.Source.FaceContrastRecordResponse CameraGetFaceContrastRecords(com.Player.Source.FaceContrastRecordRequest faceContrastRecordRequest) {
		com.Player.Core.UserImg.UserImgEntity.UserImgCompareInfo[] records = faceContrastRecordRequest == null ? null : seen(faceContrastRecordRequest.StartTime, faceContrastRecordRequest.EndTime, false);
		if (records == null)
			return null;
		com.Player.Source.FaceContrastRecordResponse r = new com.Player.Source.FaceContrastRecordResponse();
		r.ret = 0;
		r.records = records;
		return r;
	}

	@Implementation
	protected com.Player.Source.FaceContrastRecordResponse CameraGetFaceContrastRecords2(com.Player.Source.FaceContrastRecordRequest faceContrastRecordRequest) {
		return CameraGetFaceContrastRecords(faceContrastRecordRequest);
	}

	// -- preschool information the kindergarten publishes to the logged-in account

	DeviceStore.School schoolOf(long ClientID) {
		Account a = Platform.session(ClientID);
		return a == null ? null : DeviceStore.school(a.userId);
	}

	@Implementation
	protected com.Player.Source.TBabyInfo preSchoolGetBabyInfo(long ClientID, com.Player.Source.TBabyInfo arg1) {
		DeviceStore.School s = schoolOf(ClientID);
		if (s == null || s.baby == null || arg1 == null)
			return null;
		return DeviceStore.fill(arg1, s.baby);
	}

	@Implementation
	protected long preSchoolGetFoodList(long ClientID) {
		DeviceStore.School s = schoolOf(ClientID);
		return s == null ? 0 : list(new ArrayList<>(s.food));
	}

	@Implementation
	protected int preSchoolGetFoodListMoveFirst(long listHandle) {
		return moveFirst(listHandle);
	}

	@Implementation
	protected com.Player.Source.TFoodInfo preSchoolGetFoodListNext(long listHandle, com.Player.Source.TFoodInfo arg1) {
		com.Player.Source.TFoodInfo f = next(listHandle);
		return f == null || arg1 == null ? null : DeviceStore.fill(arg1, f);
	}

	@Implementation
	protected int preSchoolGetFoodListRelease(long listHandle) {
		return release(listHandle);
	}

	@Implementation
	protected long preSchoolGetCurriculumTable(long ClientID) {
		DeviceStore.School s = schoolOf(ClientID);
		return s == null ? 0 : list(new ArrayList<>(s.curriculum));
	}

	@Implementation
	protected int preSchoolGetCurriculumMoveFirst(long listHandle) {
		return moveFirst(listHandle);
	}

	@Implementation
	protected com.Player.Source.TCurriculumInfo preSchoolGetCurriculumNext(long listHandle, com.Player.Source.TCurriculumInfo arg1) {
		com.Player.Source.TCurriculumInfo c = next(listHandle);
		return c == null || arg1 == null ? null : DeviceStore.fill(arg1, c);
	}

	@Implementation
	protected int preSchoolGetCurriculumRelease(long listHandle) {
		return release(listHandle);
	}

	// -- the Kl robot: power, battery, work state, direction, time and clean plan

	@Implementation
	protected int KlGetPowerState() {
		return camDevice() == null ? FAIL : camState().power;
	}

	long klPower(int on) {
		Device d = camDevice();
		if (d == null)
			return FAIL;
		camState().power = on;
		DeviceStore.log(d, "power " + on);
		return OK;
	}

	@Implementation
	protected int KlPowerOff() {
		return (int) klPower(0);
	}

	@Implementation
	protected int KlPowerOn() {
		return (int) klPower(1);
	}

	long klLed(int on) {
		Device d = camDevice();
		if (d == null)
			return FAIL;
		camState().led = on;
		DeviceStore.log(d, "led " + on);
		return OK;
	}

	@Implementation
	protected int KlLedOn() {
		return (int) klLed(1);
	}

	@Implementation
	protected int KlLedOff() {
		return (int) klLed(0);
	}

	@Implementation
	protected int KlSetMonitorMode(int mode) {
		Device d = camDevice();
		if (d == null)
			return FAIL;
		camState().monitorMode = mode;
		DeviceStore.log(d, "monitor mode " + mode);
		return OK;
	}

	@Implementation
	protected int KlGetBatteryState() {
		return camDevice() == null ? FAIL : camState().battery;
	}

	@Implementation
	protected int KlGetWorkState() {
		return camDevice() == null ? FAIL : camState().workState;
	}

	@Implementation
	protected int KlSetWorkState(int workMode) {
		Device d = camDevice();
		if (d == null)
			return FAIL;
		camState().workState = workMode;
		DeviceStore.log(d, "work state " + workMode);
		return OK;
	}

	/** The device's clock, which CameraGetDevTime reads. */
	@Implementation
	protected int KlSyncTime(com.Player.Source.TDateTime dateTime) {
		return (int) camSet("time", dateTime);
	}

	@Implementation
	protected int KlControlDirection(int KlControlDirection) {
		Device d = camDevice();
		if (d == null)
			return FAIL;
		camState().direction = KlControlDirection;
		DeviceStore.log(d, "direction " + KlControlDirection);
		return OK;
	}

	@Implementation
	protected com.Player.Source.TDCleanPlanInfo[] KlGetCleanPlan() {
		return camDevice() == null ? null : (com.Player.Source.TDCleanPlanInfo[]) DeviceStore.copyArray(camState().cleanPlan);
	}

	@Implementation
	protected long KlSetCleanPlan(com.Player.Source.TDCleanPlanInfo[] colorProPlanInfosArray, boolean timeModel) {
		Device d = camDevice();
		if (d == null || colorProPlanInfosArray == null)
			return FAIL;
		camState().cleanPlan = (com.Player.Source.TDCleanPlanInfo[]) DeviceStore.copyArray(colorProPlanInfosArray);
		camState().cleanTimeModel = timeModel;
		DeviceStore.log(d, "clean plan set");
		return OK;
	}

	// -- what the live view asks of the device: lock and keyboard commands, its alarms, its lists and
	// its serial ports (the alarm and port calls answer 0 for success)

	/** The device keeps the last control of each lock command, and the last keyboard command. */
	@Implementation
	protected int CameraSetLock(int cmd, com.Player.Source.TLockControl tLockControl) {
		return (int) camSet("lock." + cmd, tLockControl);
	}

	@Implementation
	protected int CameraKeyboard(com.Player.Source.TKeyboardCmd tKeyboardCmd) {
		return (int) camSet("keyboard", tKeyboardCmd);
	}

	/** The alarms the camera's device raises from CameraStartGetAlarmInfo on; null when not started. */
	List<com.Player.Source.TAlarmFrame> alarmQueue;

	@Implementation
	protected int CameraStartGetAlarmInfo() {
		Device d = camDevice();
		if (d == null)
			return FAIL;
		synchronized (Platform.class) {
			if (alarmQueue == null) {
				alarmQueue = new ArrayList<>();
				d.alarmQueues.add(alarmQueue);
			}
		}
		return 0;
	}

	@Implementation
	protected com.Player.Source.TAlarmFrame CameraGetAlarmInfo() {
		synchronized (Platform.class) {
			return alarmQueue == null || alarmQueue.isEmpty() ? null : alarmQueue.remove(0);
		}
	}

	@Implementation
	protected int CameraStopGetAlarmInfo() {
		synchronized (Platform.class) {
			if (alarmQueue == null)
				return FAIL;
			for (Device d : Platform.devices.values())
				d.alarmQueues.removeIf(q -> q == alarmQueue);
			alarmQueue = null;
		}
		return 0;
	}

	/** One entry for each channel of the camera's device, with the name CameraSetChName gave it. */
	@Implementation
	protected long Camera_DevCHName(String sDevUserId) {
		Device d = camDevice();
		if (d == null)
			return 0;
		List<com.Player.Source.TDevChannelInfo> channels = new ArrayList<>();
		for (int ch = 0; ch < d.channels; ch++) {
			com.Player.Source.TDevChannelInfo info = new com.Player.Source.TDevChannelInfo();
			info.iChNo = ch;
			info.sChName = d.settings.getOrDefault("ch." + ch + ".name", "");
			channels.add(info);
		}
		return list(channels);
	}

	@Implementation
	protected com.Player.Source.TDevChannelInfo Camera_GetNextChannelInfo(long hQueryList) {
		return next(hQueryList);
	}

	/** The kinds of file the device has recorded, named by their files' extension. */
	@Implementation
	protected long CameraCallCustomFuncQueryDevRecordType(String sDevUserId) {
		Device d = camDevice();
		if (d == null)
			return 0;
		Map<Integer, com.Player.Source.TDevRecordType> kinds = new LinkedHashMap<>();
		synchronized (DeviceFiles.class) {
			for (DeviceFiles.Recording r : DeviceFiles.recordings.getOrDefault(d.id, new ArrayList<>())) {
				com.Player.Source.TDevRecordType t = new com.Player.Source.TDevRecordType();
				t.type = r.file.nFileType;
				t.name = r.file.FileName.substring(r.file.FileName.lastIndexOf('.') + 1);
				kinds.putIfAbsent(t.type, t);
			}
		}
		return list(new ArrayList<>(kinds.values()));
	}

	@Implementation
	protected com.Player.Source.TDevRecordType Camera_GetNextRecordType(long hQueryList) {
		return next(hQueryList);
	}

	/** The alarm types the device has raised, with the information of the first alarm of each. */
	@Implementation
	protected long CameraCallCustomFuncQueryDevAlarmType(String sDevUserId) {
		Device d = camDevice();
		if (d == null)
			return 0;
		List<com.Player.Source.TDevAlarmEvent> types = new ArrayList<>();
		synchronized (Platform.class) {
			for (Map.Entry<Integer, String> raised : d.alarmsRaised.entrySet()) {
				com.Player.Source.TDevAlarmEvent e = new com.Player.Source.TDevAlarmEvent();
				e.iAlarmType = raised.getKey();
				e.sAlarmInfo = raised.getValue();
				types.add(e);
			}
		}
		return list(types);
	}

	@Implementation
	protected com.Player.Source.TDevAlarmEvent Camera_GetNextAlarmType(long hQueryList) {
		return next(hQueryList);
	}

	/** A serial port of the device ("type.port"): opened, sent bytes while open, closed. */
	@Implementation
	protected int Camera_ComOpen(int in_iComType, int in_iPortNo, int in_iBaudRate, int in_iDataBit, int in_iStopBit, int in_iCheckBit) {
		Device d = camDevice();
		if (d == null || in_iBaudRate <= 0)
			return FAIL;
		camState().openPorts.add(in_iComType + "." + in_iPortNo);
		DeviceStore.log(d, "port " + in_iComType + "." + in_iPortNo + " open");
		return 0;
	}

	@Implementation
	protected int Camera_ComClose(int in_iComType, int in_iPortNo) {
		Device d = camDevice();
		if (d == null || !camState().openPorts.remove(in_iComType + "." + in_iPortNo))
			return FAIL;
		DeviceStore.log(d, "port " + in_iComType + "." + in_iPortNo + " closed");
		return 0;
	}

	@Implementation
	protected int Camera_ComSendData(int in_iComType, int in_iPortNo, byte[] in_jbComDataBuf, int in_iComDataLen) {
		String port = in_iComType + "." + in_iPortNo;
		if (camDevice() == null || in_jbComDataBuf == null || in_iComDataLen < 0 || in_iComDataLen > in_jbComDataBuf.length)
			return FAIL;
		if (!camState().openPorts.contains(port))
			return camError(FAIL, "port " + port + " is closed");
		camState().portData.computeIfAbsent(port, k -> new java.io.ByteArrayOutputStream()).write(in_jbComDataBuf, 0, in_iComDataLen);
		return in_iComDataLen;
	}

	// -- file orders from the platform, and logs

	/** The next file order for this client (its id and file into out_joObj): the data to write, or an empty array for a read; null when none. */
	@Implementation
	protected byte[] Client_SFIGetOpFileOrder(com.Player.Source.TFileOpOrder out_joObj, int in_iTimeout) {
		DeviceStore.Order o = out_joObj == null ? null : DeviceStore.nextOrder(lastClient);
		if (o == null)
			return null;
		out_joObj.iRequId = o.requId;
		out_joObj.sFileName = o.fileName;
		return o.data == null ? new byte[0] : o.data.clone();
	}

	@Implementation
	protected int Client_SFIReturnReadFileResp(int in_iResult, int in_iRequId, String in_sFileName, byte[] in_jbFileDataBuf, int in_iFileDataLen) {
		if (in_jbFileDataBuf != null && (in_iFileDataLen < 0 || in_iFileDataLen > in_jbFileDataBuf.length))
			return camError(FAIL, "bad data length " + in_iFileDataLen);
		byte[] data = in_jbFileDataBuf == null ? null : Arrays.copyOf(in_jbFileDataBuf, in_iFileDataLen);
		return DeviceStore.answerOrder(in_iRequId, in_sFileName, in_iResult, data, true) ? 0 : camError(FAIL, "no read order " + in_iRequId);
	}

	@Implementation
	protected int Client_SFIReturnWriteFileResp(int in_iResult, int in_iRequId, String in_sFileName) {
		return DeviceStore.answerOrder(in_iRequId, in_sFileName, in_iResult, null, false) ? 0 : camError(FAIL, "no write order " + in_iRequId);
	}

	@Implementation
	protected boolean Client_TraceDevLogInfo(String macAddress) {
		return macAddress != null && DeviceStore.trace(macAddress);
	}

	@Implementation
	protected String Client_CLTGetDevLogInfo() {
		return DeviceStore.readTraced();
	}

	// ---- smart switch: a JSON server the app sends requests to

	@Implementation
	protected int initSmartSwitch(String jsServerAddr, int jsServerPort) {
		if (jsServerAddr == null || jsServerAddr.isEmpty() || jsServerPort <= 0)
			return FAIL;
		switchServer = jsServerAddr + ":" + jsServerPort;
		return 0;
	}

	/** Merges the request's fields into the state of that function and answers the state. */
	@Implementation
	protected String SmartSwitchSendRequest(String request, int functionId) {
		if (switchServer == null)
			return null;
		JSONObject state = switchState.computeIfAbsent(functionId, k -> new JSONObject());
		String before = state.toJSONString();
		try {
			JSONObject fields = JSON.parseObject(request);
			if (fields != null)
				state.putAll(fields);
		} catch (RuntimeException e) {
			return null;
		}
		if (switchListener != null && !before.equals(state.toJSONString()))
			switchListener.onSwitchCallBackDate(state.toJSONString(), functionId);
		return state.toJSONString();
	}

	/** Told each change of a switch's state. */
	com.Player.Core.SwitchCallBackDateListener switchListener;

	@Implementation
	protected void setSwitchCallBack(com.Player.Core.SwitchCallBackDateListener switchCallBackDateListener) {
		switchListener = switchCallBackDateListener;
	}

	@Implementation
	protected int SmartSwitchStop() {
		if (switchServer == null)
			return FAIL;
		switchServer = null;
		switchState.clear();
		return 0;
	}
}
