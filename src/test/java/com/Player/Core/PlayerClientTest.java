/*
 * Drives PlayerClient end to end under Robolectric, through the calls an app makes for each job,
 * and checks both return codes and side effects. ShadowUmProtocol exposes the settings handed to
 * the library, and Platform collects SMS codes, mails, demos, alarms and announcements. Each test
 * starts from newPlatform, uses loggedIn to get a fresh logged-in account and uses children to
 * read a device-list handle. The static PlayerClient.ClientID is the shared state behind every
 * instance: tests set it to 0 to drop the current library client, and save and restore it to
 * switch between accounts.
 */
package com.Player.Core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.Player.Source.Date_Time;
import com.Player.Source.TAlarmPushInfor;
import com.Player.Source.TAlarmSetInfor;
import com.Player.Source.TDemoDevInfo;
import com.Player.Source.TDemoSrvInfo;
import com.Player.Source.TDevNodeInfor;
import com.Player.Source.TDevWifiInfor;
import com.Player.Source.TFileListNode;
import com.Player.Source.TGroupInfor;
import com.Player.Source.TLoginParam;
import com.Player.Source.TSearchDev;
import com.Player.Source.TWifiApInfor;
import com.Player.Source.TVendor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import shadows.Platform;
import shadows.ShadowUmProtocol;

/** Jobs 1 to 6: PlayerClient as an app calls it, on the platform stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PlayerClientTest {
	/**
	 * Loopback address that every test treats as the server that answers; an empty address instead
	 * makes LoginEx return -1.
	 */
	static final String SERVER = "127.0.0.1";
	/**
	 * The port that answers; tests pass 0 to get a server that doesn't answer, which gives -2 from
	 * LoginEx and -1 from most other calls.
	 */
	static final int PORT = 8800;

	/**
	 * Runs before every test: clearing the static ClientID and ShadowUmProtocol keeps accounts,
	 * devices and library settings of one test out of the next.
	 */
	@Before
	public void newPlatform() {
		PlayerClient.ClientID = 0;
		ShadowUmProtocol.reset();
	}

	/** A client of a new account that is logged in. */
	static PlayerClient loggedIn(String user, String pwd) {
		PlayerClient pc = new PlayerClient();
		pc.InitParam(SERVER, PORT, user, pwd, "phone", new TLoginParam());
		assertEquals(1, pc.RegisterAccountByNoActive("app", 1, user, pwd, user + "@mail.test", user, "13800000000"));
		assertEquals(1, pc.LoginEx());
		return pc;
	}

	/**
	 * Reads one level of the tree: DevListQuery returns a handle, DevListMoveFirst must give 0,
	 * DevListGetNextNode is read until null, and the handle is released with 0. Node 0 is the
	 * root, and an id returned by AddFileFoldNode lists that folder.
	 */
	static List<TFileListNode> children(PlayerClient pc, int nodeId) {
		long list = pc.DevListQuery(nodeId);
		assertEquals(0, pc.DevListMoveFirst(list));
		List<TFileListNode> nodes = new ArrayList<>();
		for (TFileListNode n; (n = pc.DevListGetNextNode(list)) != null; )
			nodes.add(n);
		assertEquals(0, pc.DevListRelease(list));
		return nodes;
	}

	/**
	 * Vendor flag, custom flag, code and save mode are set before CLTStartClient and read back
	 * joined, as "vendor/custom/code/1". The state moves from LOGIN_OK to CONNECT_OK at Logout and
	 * to NO_CONNECT at RealseClient.
	 */
	@Test
	public void job1_startLoginLogoutAndRelease() {
		PlayerClient pc = new PlayerClient();
		pc.SetVendorClientFlag("vendor", "custom");
		pc.SetClientCode("code");
		pc.SetSaveMode(1);
		assertEquals(0, pc.CLTStartClient(SERVER, PORT));
		assertEquals("the library keeps its settings", "vendor/custom/code/1",
				ShadowUmProtocol.vendorFlag + "/" + ShadowUmProtocol.clientCustomFlag + "/" + ShadowUmProtocol.clientCode + "/" + ShadowUmProtocol.saveMode);
		pc.InitParam(SERVER, PORT, "alice", "pw1", "phone", new TLoginParam());
		assertEquals(1, pc.RegisterAccountByNoActive("app", 1, "alice", "pw1", "a@mail.test", "Alice", "138"));

		assertEquals(1, pc.Login());
		assertTrue(pc.IsLogin());
		assertEquals(PlayerClient.NPC_D_MPI_MON_CLIENT_CONN_STATE_LOGIN_OK, pc.ClientGetState());
		assertEquals(1, pc.GetLoginStatus());
		// A new PlayerClient reports the same login status because the status belongs to the
		// library client chosen by the static ClientID, not to the instance.
		assertEquals("the library's client, for any PlayerClient", 1, new PlayerClient().GetLoginStatus());
		assertTrue(pc.checkServerState());
		assertEquals("in the user's table", 2, pc.QueryUserGlobalPopIfExist(PlayerClient.NPC_D_MPI_MON_USER_POP_ADD_CAMERA));
		assertTrue("loopback answers ping", pc.ping(SERVER));

		assertEquals(0, pc.Logout());
		assertFalse(pc.IsLogin());
		assertEquals(PlayerClient.NPC_D_MPI_MON_CLIENT_CONN_STATE_CONNECT_OK, pc.ClientGetState());
		pc.RealseClient();
		assertEquals(PlayerClient.NPC_D_MPI_MON_CLIENT_CONN_STATE_NO_CONNECT, pc.ClientGetState());
		// Even after RealseClient this call returns 1, because a new client is made for it.
		assertEquals("a new client after the release", 1, pc.RequestSendSecurityCode("13912345678"));
		pc.CLTStopClient();
		assertTrue(com.stream.UmProtocol.saveModeisRun);
	}

	/**
	 * Alice is registered and logged out first so that the account exists; then each bad input is
	 * tried: wrong password gives -3 with its text in GetLastError, port 0 gives -2 and an empty
	 * address gives -1.
	 */
	@Test
	public void job1_refusedLoginsReportTheirCodes() {
		loggedIn("alice", "pw1").Logout();
		PlayerClient pc = new PlayerClient();
		pc.InitParam(SERVER, PORT, "alice", "wrong", "phone", new TLoginParam());
		assertEquals(-3, pc.LoginEx());
		assertEquals("wrong password", pc.GetLastError());
		assertFalse(pc.IsLogin());
		pc.InitParam(SERVER, 0, "alice", "pw1", "phone", new TLoginParam());
		assertEquals("a server that doesn't answer", -2, pc.LoginEx());
		pc.InitParam("", PORT, "alice", "pw1", "phone", new TLoginParam());
		assertEquals("no client without an address", -1, pc.LoginEx());
		assertFalse(pc.ping("host.invalid"));
	}

	/**
	 * Covers the two ways to register, the mailed password reset and changes of password; the
	 * second half reuses a client made on port 0 to show how the failures depend on ClientID.
	 */
	@Test
	public void job2_registerBySmsResetAndChangePassword() {
		PlayerClient pc = new PlayerClient();
		pc.InitParam(SERVER, PORT, "bob", "pw1", "phone", new TLoginParam());
		assertTrue(pc.InitParam(SERVER, PORT));
		assertEquals(1, pc.RequestSendSecurityCode("13912345678"));
		// The code the server sent is element 1 of the Platform.smsOutbox entry for that phone
		// number.
		String code = Platform.smsOutbox.get("13912345678")[1];
		// The wrong code is chosen so that it always differs from the real one: "111111" if the
		// real code is "000000", else "000000"; either one gives -4.
		assertEquals(-4, pc.RegisterBySecurityCode("bob", "pw1", "000000".equals(code) ? "111111" : "000000", "phone"));
		assertEquals(1, pc.RegisterBySecurityCode("bob", "pw1", code, "phone"));
		assertEquals(1, pc.RegisterAccountByNoActiveV2("app", 1, "carol", "pw", "c@mail.test", "Carol", "137", "ID1"));
		// Registering carol a second time gives -3.
		assertEquals(-3, pc.RegisterAccountByNoActiveV2("app", 1, "carol", "pw", "c@mail.test", "Carol", "137", "ID1"));

		assertEquals("c@mail.test", pc.QueryRegEmail("carol"));
		assertEquals(1, pc.SendResetPasswordEmail("carol"));
		assertEquals(1, pc.CLTForgetPwd(SERVER, PORT, "carol"));
		// Bob was registered by SMS without an email, and the call returns -1 for him.
		assertEquals(-1, pc.SendResetPasswordEmail("bob"));
		assertEquals("c@mail.test", pc.QueryRegEmailEx(SERVER, PORT, "carol", "dev"));
		assertEquals(1, pc.SendResetPasswordEmailEx(SERVER, PORT, "carol", "dev", "en"));
		pc.destroySendResetPWDHandle();
		// Three mails go out, from SendResetPasswordEmail, CLTForgetPwd and
		// SendResetPasswordEmailEx; only the Ex form adds its language tag. Bob's failed reset
		// adds none.
		assertEquals(List.of("c@mail.test: reset password of carol", "c@mail.test: reset password of carol", "c@mail.test: reset password of carol [en]"), Platform.mailOutbox);

		// LoginEx uses bob/pw1 from the first InitParam; the two-argument InitParam at the top
		// left them in place.
		assertEquals(1, pc.LoginEx());
		assertEquals(-3, pc.ModifyUserPwd("bob", "bad", "pw2"));
		assertEquals(1, pc.ModifyUserPwd("bob", "pw1", "pw2"));
		assertEquals(0, pc.SetBindLoginUser(1));
		assertEquals(1, pc.GetBindLoginUser());
		// After ModifyUserPwd the old password pw1 is refused with -3.
		pc.InitParam(SERVER, PORT, "bob", "pw1", "phone", new TLoginParam());
		assertEquals(-3, pc.LoginEx());
		PlayerClient.ClientID = 0;
		// With ClientID cleared there is no library client, and GetBindLoginUser gives -9.
		assertEquals(-9, pc.GetBindLoginUser());
		PlayerClient unanswered = new PlayerClient();
		assertFalse(unanswered.InitParam(SERVER, 0));
		assertEquals("no server to ask", "", unanswered.QueryRegEmail("carol"));
		assertEquals(-1, unanswered.SendResetPasswordEmail("carol"));
		// a client whose server didn't answer is not kept: the next call connects again
		PlayerClient.ClientID = 0;
		assertEquals(-1, unanswered.CLTForgetPwd(SERVER, 0, "carol"));
		assertEquals(1, unanswered.CLTForgetPwd(SERVER, PORT, "carol"));
		PlayerClient.ClientID = 0;
		assertEquals(-1, unanswered.SendResetPasswordEmail(SERVER, 0, "carol"));
		assertEquals(1, unanswered.SendResetPasswordEmail(SERVER, PORT, "carol"));
		PlayerClient.ClientID = 0;
		// Port 0 makes QueryRegEmail return "" and both registration calls return -1; a later
		// InitParam with PORT is enough for QueryRegEmail to answer again.
		unanswered.InitParam(SERVER, 0, "dave", "pw", "phone", new TLoginParam());
		assertEquals("", unanswered.QueryRegEmail("carol"));
		assertEquals(-1, unanswered.RegisterAccountByNoActiveV2("app", 1, "dave", "pw", "d@mail.test", "Dave", "136", "ID2"));
		assertEquals(-1, unanswered.RegisterBySecurityCode("dave", "pw", "000000", "phone"));
		unanswered.InitParam(SERVER, PORT, "dave", "pw", "phone", new TLoginParam());
		assertEquals("c@mail.test", unanswered.QueryRegEmail("carol"));
		PlayerClient.ClientID = 0;
		assertEquals(1, unanswered.RegisterAccountByNoActiveV2("app", 1, "dave", "pw", "d@mail.test", "Dave", "136", "ID2"));
	}

	/**
	 * Builds a folder holding two devices, edits node fields and coordinates, keeps device groups
	 * and reads a demo list, then deletes the folder.
	 */
	@Test
	public void job3_deviceTreeGroupsAndDemos() {
		PlayerClient pc = loggedIn("alice", "pw1");
		// A null parent adds the folder at the root, and the returned id serves as nodeId for
		// children.
		int home = pc.AddFileFoldNode(null, "Home");
		assertTrue(home > 0);
		TFileListNode folder = children(pc, 0).get(0);
		assertEquals("Home", folder.sNodeName);
		// Password "123", connection mode 1 and device type 7 given here are read back through
		// QueryDevNodeInfo below.
		String cam = pc.AddDevNodeExEx(folder, PlayerClient.NPC_D_MPI_MON_DEV_NODE_TYPE_CAMERA, "Door", 1, 0, "CAM1", "", 0, "admin", "123", 0, 1, 7);
		assertNotNull(cam);
		assertTrue(pc.UMEye_AddDirectDev(folder, "NVR", 1009, "127.0.0.10", 5000, "admin", "nvr", 4, 1) > 0);
		// Children come back in the order they were added, so the camera is index 0 and the direct
		// NVR is index 1.
		List<TFileListNode> devs = children(pc, home);
		assertEquals(2, devs.size());
		TFileListNode door = devs.get(0);
		assertEquals("CAM1", door.sDevId);
		assertEquals(1, pc.UMEye_ModifyDirectDev(devs.get(1), "NVR", 1010, "127.0.0.10", 5000, "admin", "nvr", 0, 0));
		assertEquals(1010, pc.QueryDevNodeInfo(devs.get(1)).dwVendorId);

		assertEquals(1, pc.ModifyNodeName(door, "Front door"));
		TDevNodeInfor info = pc.QueryDevNodeInfo(door);
		assertEquals("Front door", info.sNodeName);
		assertEquals("123", info.pDevPwd);
		assertEquals(1, info.iConnMode);
		assertEquals(7, info.devicetype);
		// Changing the queried TDevNodeInfor and passing it to ModifyDevNodeInfo writes all four
		// fields, and a new query returns them.
		info.pDevPwd = "456";
		info.dwVendorId = 1011;
		info.iConnMode = 2;
		info.devicetype = 9;
		assertEquals(1, pc.ModifyDevNodeInfo(door, info));
		info = pc.QueryDevNodeInfo(door);
		assertEquals("456", info.pDevPwd);
		assertEquals(1011, info.dwVendorId);
		assertEquals(2, info.iConnMode);
		assertEquals(9, info.devicetype);
		// Coordinates are kept per device id and show up on the tree node; deleting them sets
		// ucIfLongLat to 0.
		assertEquals(1, pc.CoordinateSetDevCoor("CAM1", 120, 30));
		assertEquals(120, children(pc, home).get(0).dwLongitude);
		assertEquals(1, pc.CoordinateDelDevCoor("CAM1"));
		assertEquals(0, children(pc, home).get(0).ucIfLongLat);

		assertEquals(1, pc.DevGroupAddDevGroup("G1", "pw"));
		assertEquals(1, pc.DevGroupAddDevGroup("G2", "pw2"));
		// The group list handle is walked like the device list: DevGroupListGetFirsNodetPos gives
		// 0, then each call returns the next group in the order added, then null.
		int groups = pc.DevGroupQueryDevGroupList();
		assertEquals(0, pc.DevGroupListGetFirsNodetPos(groups));
		TGroupInfor group = pc.Client_DevGroupListGetNextData(groups);
		assertEquals("G1", group.sDevGroupId);
		assertEquals("pw", group.sAuthPwd);
		assertEquals("G2", pc.Client_DevGroupListGetNextData(groups).sDevGroupId);
		assertNull(pc.Client_DevGroupListGetNextData(groups));
		assertEquals(0, pc.DevGroupListRelease(groups));
		assertEquals(1, pc.DevGroupDelDevGroup("G1"));
		// After G1 is deleted, a new query lists G2 first.
		assertEquals("G2", pc.Client_DevGroupListGetNextData(pc.DevGroupQueryDevGroupList()).sDevGroupId);

		// Publishing CAM1 as a demo under "custom" makes it appear in that flag's demo list.
		Platform.publishDemo("custom", "CAM1");
		TDemoSrvInfo server = new TDemoSrvInfo();
		long demos = pc.Client_DLQueryVideodemoList(SERVER, PORT, server, 0, "custom");
		assertEquals(SERVER, server.sDemoStreamSrvIpaddr);
		assertEquals(PORT, server.iDemoStreamSrvPort);
		assertEquals(0, pc.Client_DLMoveFirstDev(demos));
		TDemoDevInfo demo = pc.Client_DLGetNextDev(demos);
		assertEquals("CAM1", demo.sDemoCameraId);
		// The connection parameters are built from the device node: vendor 1011 comes from the
		// ModifyDevNodeInfo above, then the id and channel 0.
		assertEquals("VendorId=1011,DevId=CAM1,DevChNo=0", demo.sDemoConnParam);
		assertNull(pc.Client_DLGetNextDev(demos));
		assertEquals(0, pc.Client_DLReleaseList(demos));

		// Deleting the folder also empties the root, and a second delete of the same node gives
		// -1.
		assertEquals(1, pc.DelDevNode(folder));
		assertTrue(children(pc, 0).isEmpty());
		assertEquals(-1, pc.DelDevNode(folder));
	}

	/**
	 * After Logout, tree calls log in again with the stored credentials. With a bad password the
	 * int-returning call gives -3, the String call gives null and the list query gives 0.
	 */
	@Test
	public void job3_treeCallsLogInAgainAndFailWithoutASession() {
		PlayerClient pc = loggedIn("alice", "pw1");
		pc.Logout();
		assertTrue("AddFileFoldNode logs in again", pc.AddFileFoldNode(null, "Again") > 0);
		pc.Logout();
		pc.InitParam(SERVER, PORT, "alice", "bad", "phone", new TLoginParam());
		assertEquals(-3, pc.AddFileFoldNode(null, "Never"));
		assertNull(pc.AddDevNode(null, 2, "x", "CAM9", "", 0));
		assertEquals(0, pc.DevListQuery(0));
		// Without a library client the group query returns -1 and there is no last error.
		PlayerClient.ClientID = 0;
		assertEquals(-1, pc.DevGroupQueryDevGroupList());
		assertNull(pc.GetLastError());
		TDemoSrvInfo server = new TDemoSrvInfo();
		// The demo query makes its own client: port 0 gives -1, while PORT gives a handle and
		// fills in the demo server.
		assertEquals(-1, pc.Client_DLQueryVideodemoList(SERVER, 0, server, 0, "custom"));
		assertTrue(pc.Client_DLQueryVideodemoList(SERVER, PORT, server, 0, "custom") > 0);
		assertEquals("the demo server of a client that connected", PORT, server.iDemoStreamSrvPort);
	}

	/**
	 * Arms CAM1 and checks the arming data, alarm pushes, alarm records and system messages.
	 * Alice's client then holds updates while bob acts on the same device. Last, it cancels the
	 * arming step by step and checks the calls without a library client.
	 */
	@Test
	public void job4_armedDevicesRecordAndPushAlarms() {
		PlayerClient pc = loggedIn("alice", "pw1");
		pc.AddDevNodeEx(null, PlayerClient.NPC_D_MPI_MON_DEV_NODE_TYPE_CAMERA, "Door", 0, 0, "CAM1", "admin", "123", 0, 1);
		// Platform.raiseAlarm returns null when no alarm is raised.
		assertNull("disarmed devices raise nothing", Platform.raiseAlarm("CAM1", 1, "motion"));
		assertEquals(1, pc.ARMSetAlarm("CAM1", "1,2"));
		assertEquals(1, pc.ARMSetNotifyParam("CAM1", 2, "a@mail.test"));
		assertEquals(1, pc.ARMSetNotifyParam("CAM1", 2, "b@mail.test"));
		// The 30 given here appears as iActionTotalTime[0] in QueryArmInfo.
		assertEquals(1, pc.ARMSetAlarmAction("CAM1", 1, 0, 5, 30, 0));
		TAlarmSetInfor arm = pc.QueryArmInfo("CAM1");
		assertEquals(1, arm.bIfSetAlarm);
		assertEquals("1,2", arm.sAlarmTypeTable);
		assertEquals("a@mail.test", arm.sNotifyParam_1);
		assertEquals(2, arm.iNotifyType_2);
		assertEquals("b@mail.test", arm.sNotifyParam_2);
		assertEquals(30, arm.iActionTotalTime[0]);

		// Only types 1 and 2 were armed with "1,2", so type 3 is not raised.
		assertNull("type 3 is not armed", Platform.raiseAlarm("CAM1", 3, "sound"));
		// The name in the push is read from the node at the time the alarm is raised, so the
		// rename has to come first.
		assertEquals(1, pc.ModifyNodeName(children(pc, 0).get(0), "Front door"));
		Platform.raiseAlarm("CAM1", 1, "motion");
		assertEquals(PlayerClient.NPC_D_MPI_MON_PUSH_TYPE_DEV_ALARM, pc.GetPushMsg());
		TAlarmPushInfor pushed = pc.GetPushAlarmInfo();
		assertEquals("motion", pushed.sAlarmInfo);
		assertEquals("named after the account's node", "Front door", pushed.sDevName);
		// Each push is read once; an empty queue gives 0.
		assertEquals(0, pc.GetPushMsg());

		long records = pc.AlarmRecordQueryAll("CAM1");
		assertEquals(pushed.sAlarmRecordId, pc.Client_AlarmRecordGetNext(records).sAlarmRecordId);
		assertNull(pc.Client_AlarmRecordGetNext(records));
		assertEquals(0, pc.AlarmRecordRelease(records));
		assertEquals(1, pc.Client_AlarmRecordDelete(pushed.sAlarmRecordId));
		// A deleted record can't be deleted again: the second call gives -6.
		assertEquals(-6, pc.Client_AlarmRecordDelete(pushed.sAlarmRecordId));

		Platform.announce("custom", "maintenance tonight");
		assertEquals(PlayerClient.NPC_D_MPI_MON_PUSH_TYPE_ANNO_MSG, pc.GetPushMsg());
		assertEquals("maintenance tonight", pc.GetMessage(PlayerClient.NPC_D_MPI_MON_PUSH_TYPE_ANNO_MSG));
		Platform.announce("custom", "new version");
		assertEquals("new version", pc.GetMessage(pc.GetPushMsg()));
		// The system message list keeps both announcements for "custom" in the order they were
		// sent.
		long msgs = pc.Client_SMLQuerySysMsgList("custom");
		assertEquals(2, pc.Client_SMLQueryMsgNum(msgs));
		assertEquals(0, pc.Client_SMLMoveFirstMsg(msgs));
		assertEquals("maintenance tonight", pc.Client_SMLGetNextMsg(msgs).sMsgContent);
		assertEquals("new version", pc.Client_SMLGetNextMsg(msgs).sMsgContent);
		assertNull(pc.Client_SMLGetNextMsg(msgs));
		assertEquals(0, pc.Client_SMLRelSysMsgList(msgs));

		// Setting the client alarm notify parameter to 0 stops alarm pushes to this client.
		assertEquals(0, pc.PlayerClient_SetClientAlarmNotifyParam(0));
		assertEquals(0, pc.PlayerClient_GetClientAlarmNotifyParam());
		Platform.raiseAlarm("CAM1", 2, "door");
		assertEquals("push is off", 0, pc.GetPushMsg());
		// Alice's ClientID is saved so that her client can be selected again after bob logs out.
		long alice = PlayerClient.ClientID; // her phone stays logged in while bob uses his
		PlayerClient bob = loggedIn("bob", "pwb");
		assertEquals("the library's, kept at a new login", 0, bob.PlayerClient_GetClientAlarmNotifyParam());
		bob.AddDevNodeEx(null, PlayerClient.NPC_D_MPI_MON_DEV_NODE_TYPE_CAMERA, "Cam", 0, 0, "CAM1", "admin", "123", 0, 1);
		// Bob renames his own node for CAM1; alice is pushed UPDATE_NODE, but her node keeps its
		// name.
		assertEquals(1, bob.UMEye_ModifyP2pCloudCamera(children(bob, 0).get(0), "Bob cam", "", "", "", -1, 0, 0));
		assertEquals(1, bob.Client_AlarmRecordDeleteAll(0, ""));
		bob.Logout();
		PlayerClient.ClientID = alice;
		assertEquals(PlayerClient.NPC_D_MPI_MON_PUSH_TYPE_DEVN_UPDATE_NODE, pc.GetPushMsg());
		assertEquals("alice's own node", "Front door", pc.GetModifyNode().sNodeName);
		assertEquals("bob's delete leaves alice's", "Front door", pc.Client_AlarmRecordGetNext(pc.AlarmRecordQueryAll("CAM1")).sDevName);
		assertTrue(pc.SetClientPush(true));
		assertEquals(1, pc.ARMCancelAlarmAction("CAM1", 1));
		assertEquals("not set", -1, pc.CancelNotifyParam("CAM1", 2, "c@mail.test"));
		assertEquals(1, pc.CancelNotifyParam("CAM1", 2, "a@mail.test"));
		assertEquals("b@mail.test", pc.QueryArmInfo("CAM1").sNotifyParam_1);
		assertEquals(1, pc.ARMCancelAlarm("CAM1"));
		// After ARMCancelAlarm, bIfSetAlarm reads 2, where it read 1 while armed.
		assertEquals(2, pc.QueryArmInfo("CAM1").bIfSetAlarm);
		assertEquals(1, pc.Client_AlarmRecordDeleteAll(0, ""));
		assertNull(pc.Client_AlarmRecordGetNext(pc.AlarmRecordQueryAll("")));

		// With no library client, ARMSetAlarm gives -1, GetPushMsg gives -200 and GetPushAlarmInfo
		// gives null.
		PlayerClient.ClientID = 0;
		assertEquals(-1, pc.ARMSetAlarm("CAM1", "1"));
		assertEquals(-200, pc.GetPushMsg());
		assertNull(pc.GetPushAlarmInfo());
	}

	/**
	 * Bob and carol are registered first, because empowering an unknown user gives -2. Alice
	 * shares CAM1 with each of them under a different permission table, and each of them then sees
	 * the device and its alarms according to that table. Last, bob's share is cancelled.
	 */
	@Test
	public void job5_ownerSharesADevice() {
		loggedIn("bob", "pwb").Logout();
		loggedIn("carol", "pwc").Logout();
		PlayerClient alice = loggedIn("alice", "pwa");
		alice.AddDevNodeEx(null, PlayerClient.NPC_D_MPI_MON_DEV_NODE_TYPE_CAMERA, "Door", 0, 0, "CAM1", "admin", "123", 0, 1);
		assertEquals(-2, alice.EMPDevEmpower("CAM1", "61", "nobody"));
		assertEquals(1, alice.EMPDevEmpower("CAM1", "61,63", "bob"));
		assertEquals(1, alice.EMPDevEmpower("CAM1", "61,65", "carol"));
		// The query returns the count of accepters; GetAccepterUserByIndex reads them in the order
		// they were empowered and returns null past the end.
		assertEquals(2, alice.QueryDevAccepterUserList("CAM1"));
		assertEquals("bob", alice.GetAccepterUserByIndex(0).sAccepterUserId);
		assertEquals("61,63", alice.GetAccepterUserByIndex(0).sPopIdTable);
		assertEquals("carol", alice.GetAccepterUserByIndex(1).sAccepterUserId);
		assertNull(alice.GetAccepterUserByIndex(2));
		assertEquals(0, alice.ReleaseDevAccepterUserList());
		assertEquals(0, alice.SetDevLimitAddPop("CAM1", 1));
		assertEquals(1, alice.GetDevLimitAddPop("CAM1"));
		assertEquals(1, alice.ARMSetAlarm("CAM1", ""));
		alice.Logout();

		PlayerClient bob = new PlayerClient();
		bob.InitParam(SERVER, PORT, "bob", "pwb", "phone", new TLoginParam());
		assertEquals(1, bob.LoginEx());
		assertEquals("alice", bob.QueryDevEmpowerUserId("CAM1"));
		List<TFileListNode> shared = children(bob, 0);
		assertEquals(1, shared.size());
		TFileListNode door = shared.get(0);
		assertEquals("CAM1", door.sDevId);
		// Bob's table "61,63" is split into iDevPopNum 2 and ucDevPopTable, and CheckPoporNot
		// checks against that table.
		assertEquals(2, door.iDevPopNum);
		assertEquals(61, door.ucDevPopTable[0]);
		assertEquals(63, door.ucDevPopTable[1]);
		assertEquals(1, bob.CheckPoporNot(door, PlayerClient.NPC_D_MPI_MON_USER_POP_REALPLAY));
		assertEquals(0, bob.CheckPoporNot(door, PlayerClient.NPC_D_MPI_MON_USER_POP_MANUAL_RECORD));
		assertEquals("the owner's to arm", -1, bob.ARMSetAlarm("CAM1", "1"));
		// Bob can't add alice's shared CAM1 as his own camera, and gets -5.
		assertEquals(-5, bob.UMEye_AddP2pCloudCamera(null, "Door", "CAM1", "admin", "123", 0, 1));
		Platform.raiseAlarm("CAM1", 1, "motion");
		assertEquals("no receive-alarm permission", 0, bob.GetPushMsg());
		bob.Logout();
		PlayerClient carol = new PlayerClient();
		carol.InitParam(SERVER, PORT, "carol", "pwc", "phone", new TLoginParam());
		assertEquals(1, carol.LoginEx());
		// Carol's table "61,65" differs from bob's in its second entry, and only she is pushed the
		// same alarm.
		Platform.raiseAlarm("CAM1", 1, "motion");
		assertEquals(PlayerClient.NPC_D_MPI_MON_PUSH_TYPE_DEV_ALARM, carol.GetPushMsg());
		assertEquals("CAM1", carol.GetPushAlarmInfo().sDevId);
		carol.Logout();

		alice.InitParam(SERVER, PORT, "alice", "pwa", "phone", new TLoginParam());
		assertEquals(1, alice.LoginEx());
		assertEquals(1, alice.CancelDevEmpower("CAM1", "bob"));
		assertEquals(1, alice.QueryDevAccepterUserList("CAM1"));
		assertEquals("carol", alice.GetAccepterUserByIndex(0).sAccepterUserId);
		// Cancelling a share that is already gone gives -1.
		assertEquals(-1, alice.CancelDevEmpower("CAM1", "bob"));
		alice.Logout();
		assertEquals(1, bob.LoginEx());
		assertTrue("taken away", children(bob, 0).isEmpty());
		assertTrue(bob.UMEye_AddP2pCloudCamera(null, "Gate", "CAM8", "admin", "1", 0, 1) > 0);
		// Changing the id of bob's own node to CAM9 makes him its owner, so he can share it.
		assertEquals(1, bob.UMEye_ModifyP2pCloudCamera(children(bob, 0).get(0), "Gate", "CAM9", "admin", "1", 1, 0, 1));
		assertEquals("his node's new device is his", 1, bob.EMPDevEmpower("CAM9", "61", "carol"));
		assertEquals(2, bob.CameraGetDevChNum("CAM9"));
	}

	/**
	 * Three devices are added, but only the two direct cameras have an address, so the LAN search
	 * finds two, with ids "ip:port". Each change needs the adapter MAC, and the password and IP
	 * change also need the current value. The second search shows the changes.
	 */
	@Test
	public void job6_lanSearchWifiSetupAndSmartSwitch() {
		PlayerClient pc = loggedIn("alice", "pw1");
		pc.UMEye_AddDirectCamera(null, "Cam", 1009, "127.0.0.10", 5000, "admin", "123", 0, 1);
		pc.UMEye_AddDirectCamera(null, "Porch", 1009, "127.0.0.20", 5000, "admin", "123", 0, 1);
		pc.AddDevNodeEx(null, PlayerClient.NPC_D_MPI_MON_DEV_NODE_TYPE_CAMERA, "Cloud", 0, 0, "CAM2", "admin", "abc", 0, 1);
		pc.initSearchDev();
		assertEquals(0, pc.GetSearchDevNum());
		assertEquals(0, pc.StartSearchDev(2));
		assertEquals("only the devices with an address are on the LAN", 2, pc.GetSearchDevNum());
		TSearchDev cam = pc.SearchDevByIndex(0);
		assertEquals("127.0.0.10:5000", cam.sDevId);
		assertEquals("127.0.0.10", cam.sIpaddr);
		assertEquals(1009, cam.dwVendorId);
		assertEquals("Porch", pc.SearchDevByIndex(1).sDevName);
		assertNull(pc.SearchDevByIndex(2));
		assertEquals(0, pc.StopSearchDev());
		assertEquals("another adapter", -1, pc.ModifyDevName(cam.dwVendorId, cam.sDevId, "02:00:00:00:00:00", "Garage"));
		assertEquals(0, pc.ModifyDevName(cam.dwVendorId, cam.sDevId, cam.sAdapterMac, "Garage"));
		assertEquals(0, pc.ModifyDevPwd(cam.dwVendorId, cam.sDevId, cam.sAdapterMac, "123", "456"));
		assertEquals("the old password no longer holds", -1, pc.ModifyDevPwd(cam.dwVendorId, cam.sDevId, cam.sAdapterMac, "123", "789"));
		// The second change of IP fails because it still gives the old address 127.0.0.10.
		assertEquals(0, pc.ModifyDevIpaddr(cam.dwVendorId, cam.sDevId, cam.sAdapterMac, cam.sIpaddr, "127.0.0.11", "255.0.0.0", "127.0.0.1"));
		assertEquals(-1, pc.ModifyDevIpaddr(cam.dwVendorId, cam.sDevId, cam.sAdapterMac, cam.sIpaddr, "127.0.0.12", "255.0.0.0", "127.0.0.1"));
		assertEquals(0, pc.EnableDevDhcp(cam.dwVendorId, cam.sDevId, cam.sAdapterMac, cam.sAdapterName, 1));
		assertEquals(0, pc.StartSearchDev(2));
		TSearchDev moved = pc.SearchDevByIndex(0);
		assertEquals("127.0.0.11", moved.sIpaddr);
		assertEquals("255.0.0.0", moved.sNetmask);
		assertEquals("Garage", moved.sDevName);
		assertEquals(1, moved.bDhcpEnable);

		// YXSmartWifiConfig gives its SSID and password to a device that has no Wi-Fi yet, so CAM2
		// reports "wifipw".
		assertEquals(0, pc.YXSmartWifiConfig("home", "wifipw"));
		assertEquals("a device without Wi-Fi joins it", "wifipw", pc.CameraGetWIFIConfigEx("CAM2").sWifiPwd);
		TDevWifiInfor office = new TDevWifiInfor();
		office.sWifiSSID = "office";
		office.sAuthType = "WPA2PSK";
		office.iChannel = 6;
		assertEquals("the device joins it", 1, pc.CameraSetWIFIConfig("CAM2", office));
		// The AP search lists "home" first and then "office", the network that CameraSetWIFIConfig
		// joined.
		assertEquals(2, pc.CameraSearchWifiAp("CAM2"));
		assertEquals("home", pc.CLTGetWifiApInfo(0).sWifiSSID);
		TWifiApInfor ap = pc.CLTGetWifiApInfo(1);
		assertEquals("office", ap.sWifiSSID);
		assertEquals("WPA2PSK", ap.sAuthType);
		assertEquals(6, ap.iChannel);
		assertNull(pc.CLTGetWifiApInfo(2));
		assertEquals(1, pc.KlSetApPassword("CAM2", "appw"));
		assertEquals("unknown device", 0, pc.KlSetApPassword("NOPE", "appw"));
		assertEquals("appw", pc.KlGetApPassword("CAM2"));
		assertEquals("unknown device", 0, pc.CameraSearchWifiAp("NOPE"));
		// A connection-parameter string with a wrong password gets null for the AP password.
		assertNull(pc.KlGetApPassword("VendorId=0,DevId=CAM2,DevUserName=admin,DevUserPwd=bad"));

		// The switch answers a JSON request with its state: the first request echoes {"power":1},
		// and a later request keeps "power":1 in the reply. Text that isn't JSON, or any request
		// after SmartSwitchStop, gives null.
		assertEquals(0, pc.initSmartSwitch(SERVER, 9000));
		assertEquals("{\"power\":1}", pc.SmartSwitchSendRequest("{\"power\":1}", 3));
		assertTrue(pc.SmartSwitchSendRequest("{\"led\":0}", 3).contains("\"power\":1"));
		assertNull("not JSON", pc.SmartSwitchSendRequest("power", 3));
		assertEquals(0, pc.SmartSwitchStop());
		assertNull(pc.SmartSwitchSendRequest("{\"power\":0}", 3));
	}

	/**
	 * The vendor list has one entry per distinct vendor of the account's devices; only the first
	 * is checked by id, as 1009 "UMSP". Net state and charset go straight to the library. The
	 * media-stream timeout set on PlayerQueryFile is checked after QueryFile runs.
	 */
	@Test
	public void job35_vendorsNetStateCharsetSwitchCallBackAndWaitTimeout() {
		PlayerClient pc = loggedIn("alice", "pw1");
		pc.AddDevNodeEx(null, PlayerClient.NPC_D_MPI_MON_DEV_NODE_TYPE_CAMERA, "Cam", 0, 2060, "CAM1", "admin", "1", 0, 1);
		pc.UMEye_AddDirectDev(null, "NVR", 1009, "127.0.0.10", 5000, "admin", "nvr", 0, 1);
		assertEquals(2, pc.GetQueryMnVendor());
		TVendor umsp = pc.GetMnVendor(0);
		assertEquals(1009, umsp.dwVendorId);
		assertEquals("UMSP", umsp.sVendorName);
		assertEquals("HZXM", pc.GetMnVendor(1).sVendorName);
		assertNull(pc.GetMnVendor(2));

		assertEquals(0, pc.CLTSetNetState(1));
		assertEquals(1, ShadowUmProtocol.netState);
		assertEquals(0, pc.SetCharset(2));
		assertEquals(2, ShadowUmProtocol.charset);
		PlayerQueryFile query = new PlayerQueryFile();
		query.RTSSetWaitMediaStreamTimeout(5);
		query.QueryFile("CAM1", 1, new Date_Time(), new Date_Time(), 0, 0, 0);
		assertEquals(5, ShadowUmProtocol.playTimeout);

		List<String> states = new ArrayList<>();
		// The callback gets the function id and the state; the second, identical request changes
		// nothing, so only one entry is recorded.
		pc.setSwitchCallBack((date, functionId) -> states.add(functionId + " " + date));
		assertEquals(0, pc.initSmartSwitch(SERVER, 9000));
		pc.SmartSwitchSendRequest("{\"power\":1}", 3);
		pc.SmartSwitchSendRequest("{\"power\":1}", 3);
		assertEquals("told the change only", List.of("3 {\"power\":1}"), states);
		// Without a library client the vendor query returns 0.
		PlayerClient.ClientID = 0;
		assertEquals(0, pc.GetQueryMnVendor());
	}
}
