/*
 * Exercises ClientCore against a local PlatformServer: server lookup, account and login calls, the
 * device-node tree on the server and in the local list, alarm settings and push, and information
 * lists. Every ClientCore call answers asynchronously by sending a Message to a Handler. reply()
 * therefore passes a main-looper Handler, and idleUntil drives Robolectric's main looper until the
 * first message arrives. The client object and its static flags outlive a test, so startServer
 * releases the client and points it at a fresh server, and stopServer resets the local push flag.
 */
package com.Player.web.websocket;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.Player.web.request.ConnectInfo;
import com.Player.web.request.P2pConnectInfo;
import com.Player.web.response.AlarmInfo;
import com.Player.web.response.DevAlarmInfo;
import com.Player.web.response.DevItemInfo;
import com.Player.web.response.ResponseCommon;
import com.Player.web.response.ResponseDevList;
import com.Player.web.response.ResponseGetServerList;
import com.Player.web.response.ResponseQueryAlarm;
import com.Player.web.response.ResponseQueryAlarmSettings;
import com.Player.web.response.ResponseServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import server.PlatformServer;
import shadows.ShadowUmProtocol;

/** Jobs 21 to 24: ClientCore as an app calls it, on the stand-in of the platform's web servers. */
@RunWith(RobolectricTestRunner.class)
public class ClientCoreTest {
	/**
	 * Created with port 0; setupHost and the assertions use the port it reports in server.port.
	 */
	PlatformServer server;
	Context ctx;
	ClientCore core;

	@Before
	public void startServer() throws Exception {
		ShadowUmProtocol.reset();
		server = new PlatformServer(0);
		ctx = RuntimeEnvironment.getApplication();
		// RelaseClient clears any login left on the object from getInstance, since IsLogin reads
		// false after it, before setupHost points it at this server.
		core = ClientCore.getInstance();
		core.RelaseClient();
		core.setupHost(ctx, PlatformServer.HOST, server.port, "client1", 1, "custom", "1.0", "2024-01-01");
	}

	@After
	public void stopServer() throws Exception {
		// A static flag, so it is set back here or a failed noLoginAlarmPush would leave local
		// push on for later tests.
		ClientCore.isSuportLocalAlarmPush = false;
		server.stop();
	}

	/** Idles the main looper until done, for 30 s at most (a busy machine is slow). */
	public static void idleUntil(BooleanSupplier done) {
		// The deadline is checked before each idle, so a call that never replies fails with "timed
		// out" instead of blocking; the 10 ms sleep lets the client's own threads post their
		// message.
		for (long end = System.currentTimeMillis() + 30000; !done.getAsBoolean(); ) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** The first message the call sends to its Handler. */
	public static Message reply(Consumer<Handler> call) {
		List<Message> got = new ArrayList<>();
		call.accept(new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				// The looper recycles a Message once handleMessage returns, so a copy is kept for
				// reading after the looper is idle.
				got.add(Message.obtain(msg));
			}
		});
		// Only the first message counts; any later one the call sends is ignored.
		idleUntil(() -> !got.isEmpty());
		return got.get(0);
	}

	/** The server's result code of a reply sent with what 200. */
	static int code(Message m) {
		// Replies that never reached the server carry a different what, so 200 is asserted first
		// and only then is the header's result code read.
		assertEquals(WebRequest.SERVER_RESPONSE_SUCCEED, m.what);
		return ((ResponseCommon) m.obj).h.e;
	}

	void login(String user, String pwd) {
		// Registering and logging in must each answer 200, and the login must leave IsLogin true.
		assertEquals(200, code(reply(h -> core.registeredUser(user, pwd, user + "@mail.test", user, "", "", h))));
		assertEquals(200, code(reply(h -> core.loginServerAtUserId(ctx, user, pwd, h))));
		assertTrue(core.IsLogin());
	}

	List<DevItemInfo> nodes(int parent, int page, int size) {
		ResponseDevList list = (ResponseDevList) reply(h -> core.getNodeList(parent, page, size, h)).obj;
		// isRootDir is true only for the root listing, parent 0.
		assertEquals(parent == 0, list.isRootDir);
		return list.b.nodes;
	}

	@Test
	public void job21_serversAccountAndLogin() {
		Message m = reply(h -> core.getCurrentBestServer(ctx, h));
		assertEquals(200, m.what);
		assertEquals(server.port, ((ResponseServer) m.obj).b.ust_port);
		// The server found is saved in shared preferences with the day it was found, which the
		// second lookup below can reuse.
		ResponseServer saved = SharedPrefsUtil.getLoginInfo(ctx, SharedPrefsUtil.LOGIN_INFO);
		assertEquals(PlatformServer.HOST, saved.b.ust_ip);
		assertTrue("today's record is reused", saved.month > 0 && saved.day > 0);
		assertEquals(200, reply(h -> core.getCurrentBestServer(ctx, h)).what);
		// With an empty password the auth call still answers 200 in its header.
		assertEquals(200, ((ResponseServer) reply(h -> core.authUstServerAtUserId("alice", "", h)).obj).h.e);

		login("alice", "pw1");
		assertEquals(200, code(reply(h -> core.modifyUserPassword("pw1", "pw2", h))));
		// Logging out ends the session, and the changed password is the one the next login must
		// use.
		assertEquals(200, code(reply(h -> core.logoutServer(0, h))));
		assertFalse(core.IsLogin());
		assertEquals(200, code(reply(h -> core.loginServerAtUserId(ctx, "alice", "pw2", h))));

		assertEquals(200, code(reply(h -> core.resetUserPassword("alice", 1, h))));
		// Each mail is recorded as the address, ": " and a text whose last word is the new
		// password, so the substring after the last space is that password.
		String mail = server.mails.get(0);
		assertTrue(mail.startsWith("alice@mail.test: "));
		assertEquals(200, code(reply(h -> core.loginServerAtUserId(ctx, "alice", mail.substring(mail.lastIndexOf(' ') + 1), h))));
		core.RelaseClient();
		assertFalse(core.IsLogin());
	}

	@Test
	public void wrongPasswordAndTakenNameAreRefused() {
		login("alice", "pw1");
		// Each refusal still comes back with what 200 and the server's error code in the header,
		// which is why code() can read it.
		assertEquals(PlatformServer.EXISTS, code(reply(h -> core.registeredUser("alice", "x", "a@mail.test", "", "", "", h))));
		assertEquals(PlatformServer.WRONG_PASSWORD, code(reply(h -> core.modifyUserPassword("bad", "pw2", h))));
		assertEquals(PlatformServer.WRONG_PASSWORD, code(reply(h -> core.loginServerAtUserId(ctx, "alice", "bad", h))));
		assertFalse(core.IsLogin());
		// The failed login leaves no session, so listing nodes gets NO_SESSION.
		assertEquals("no session, no list", PlatformServer.NO_SESSION, ((ResponseDevList) reply(h -> core.getNodeList(false, 0, 1, 10, h)).obj).h.e);
		// A what of 0 shows the call refused the empty password without a server result.
		assertEquals("empty fields are refused before any request", 0, reply(h -> core.registeredUser("bob", "", "b@mail.test", "", "", "", h)).what);
	}

	@Test
	public void serverThatDoesNotAnswer() throws Exception {
		login("alice", "pw1");
		server.stop();
		// With the server stopped, the reply's what is SERVER_CONNECT_FAILED and no response
		// object is read.
		assertEquals(WebRequest.SERVER_CONNECT_FAILED, reply(h -> core.getNodeList(false, 0, 1, 10, h)).what);
		core.RelaseClient();
		// After RelaseClient, a user with no saved server record needs a lookup, which fails; the
		// account whose record was saved at its earlier login skips the lookup, so its reply is
		// what 200 with a null object and no login.
		assertEquals("no saved address: the lookup fails", WebRequest.SERVER_CONNECT_FAILED, reply(h -> core.loginServerAtUserId(ctx, "bob", "pw1", h)).what);
		Message m = reply(h -> core.loginServerAtUserId(ctx, "alice", "pw1", h));
		assertEquals("alice's saved address is used without a lookup", 200, m.what);
		assertNull("and the login gets no answer", m.obj);
		assertFalse(core.IsLogin());
	}

	@Test
	public void job22_deviceNodes() {
		login("alice", "pw1");
		// This device node gets two channel nodes under it, named after the device with their
		// channel number counted from 1, so channel 1 is "Door 2".
		assertEquals(200, code(reply(h -> core.addNodeInfo("Door", 0, 1, 2, 1, "UM01", "", 0, "admin", "pw", 2, 0, 1, h))));
		List<DevItemInfo> root = nodes(0, 1, 10);
		assertEquals(1, root.size());
		DevItemInfo door = root.get(0);
		assertEquals("Door", door.node_name);
		assertEquals("umid read from the connection parameters", "UM01", door.umid);
		assertEquals("pw", door.dev_passaword);
		List<DevItemInfo> channels = nodes(door.node_id, 1, 10);
		assertEquals(2, channels.size());
		assertEquals("Door 2", channels.get(1).node_name);
		assertEquals(1, channels.get(1).dev_ch_no);
		// Pages count from 1, so page 2 with one entry per page is the second channel.
		assertEquals("Door 2", nodes(door.node_id, 2, 1).get(0).node_name);

		String id = String.valueOf(door.node_id);
		assertEquals(200, code(reply(h -> core.modifyNodeInfo(id, "Front", 1, 2, 1, "UM02", "", 0, "admin", "pw", 0, 1, h))));
		assertEquals("Front", nodes(0, 1, 10).get(0).node_name);
		// The device's new umid is copied to its channels.
		assertEquals("channels follow their device", "UM02", nodes(door.node_id, 1, 10).get(0).umid);
		// setPlayHistory returns false while the server list is in use.
		assertFalse("play history is kept for the local list only", core.setPlayHistory(id));
		// Deleting the device removes its channels too, and deleting the same id again gives
		// NOT_FOUND.
		assertEquals(200, code(reply(h -> core.deleteNodeInfo(id, 1, 2, h))));
		assertTrue(nodes(0, 1, 10).isEmpty());
		assertTrue("its channels went with it", nodes(door.node_id, 1, 10).isEmpty());
		assertEquals(PlatformServer.NOT_FOUND, code(reply(h -> core.deleteNodeInfo(id, 1, 2, h))));
	}

	/** The local list as "name=id<parent", the one selected to play marked "*". */
	String local() {
		// Reads the whole local list in one call, with 0 for the parent and page arguments.
		List<String> got = new ArrayList<>();
		for (DevItemInfo n : ((ResponseDevList) reply(h -> core.getNodeList(true, 0, 0, 0, h)).obj).b.nodes)
			got.add(n.node_name + "=" + n.node_id + "<" + n.parent_node_id + (n.isSelectToPlay ? "*" : ""));
		return String.join(", ", got);
	}

	@Test
	public void job22_localList() {
		assertEquals("", local());
		assertEquals(200, code(reply(h -> core.addNodeInfo("Tool shed", 0, 1, 2, 1, "UM01", "", 0, "admin", "pw", 1, 0, 1, h))));
		assertEquals(200, code(reply(h -> core.addNodeInfo("Kennel", 0, 1, 2, 1, "UM02", "", 0, "admin", "pw", 1, 0, 1, h))));
		// The local list numbers nodes in order of creation, each device followed by its one
		// channel, named with " 1" appended and its parent set to the device's id.
		assertEquals("Tool shed=1<0, Tool shed 1=2<1, Kennel=3<0, Kennel 1=4<3", local());
		assertEquals(200, code(reply(h -> core.modifyNodeInfo("3", "Kennel", 1, 0, 1, "UM05", "", 0, "root", "pw2", 0, 0, h))));
		List<DevItemInfo> nodes = ((ResponseDevList) reply(h -> core.getNodeList(true, 0, 0, 0, h)).obj).b.nodes;
		// Modifying device 3 rewrites its user, password, stream number and umid on its channel
		// node too; the channel's dev_id is derived by encryptDevId from its own id and the new
		// umid.
		assertEquals("the device's user", "root", nodes.get(2).dev_user);
		assertEquals("its channel's password", "pw2", nodes.get(3).dev_passaword);
		assertEquals(0, nodes.get(3).dev_stream_no);
		assertEquals("the channel's id follows the new umid", core.encryptDevId("4", "UM05", 0), nodes.get(3).dev_id);
		assertEquals(200, code(reply(h -> core.deleteNodeInfo("1", 1, 2, h))));
		assertEquals(200, code(reply(h -> core.addNodeInfo("Loft", 0, 1, 2, 1, "UM03", "", 0, "admin", "pw", 1, 0, 1, h))));
		assertTrue(core.setPlayHistory("6"));
		// Deleting node 1 also removed its channel 2, yet Loft takes 5 and 6; only node 6 is
		// marked, because setPlayHistory selected it.
		assertEquals("ids of a deleted node are not reused", "Kennel=3<0, Kennel 1=4<3, Loft=5<0, Loft 1=6<5*", local());
		assertEquals(200, code(reply(h -> core.modifyNodeInfo("5", "Loft", 1, 0, 1, "UM03", "", 0, "admin", "p=w,1", 0, 1, h))));
		// The password is stored in the connect string that ConnectInfo parses back, whose fields
		// are key=value pairs joined by commas, so this checks that = and , survive the round trip
		// on both Loft and its channel, entries 2 and 3.
		for (DevItemInfo n : ((ResponseDevList) reply(h -> core.getNodeList(true, 0, 0, 0, h)).obj).b.nodes.subList(2, 4))
			assertEquals("a password with = and , reads back from the connect string", "p=w,1", ConnectInfo.changetoConnectInfo(n.conn_params).DevUserPwd);
	}

	@Test
	public void job23_alarmsAndPush() {
		login("alice", "pw1");
		assertEquals(200, code(reply(h -> core.addNodeInfo("Cam", 0, 1, 2, 1, "UM09", "", 0, "admin", "pw", 1, 0, 1, h))));
		String devId = nodes(nodes(0, 1, 10).get(0).node_id, 1, 10).get(0).dev_id;
		core.setPushToken("token-1");
		// Arms the device for events 1 and 2; with a push token set, the saved settings notify
		// that token, shown by notify_state 2 and the single notify entry.
		assertEquals(200, code(reply(h -> core.alarmSettings(1, "", new int[] {1, 2}, h, devId))));
		DevAlarmInfo settings = ((ResponseQueryAlarmSettings) reply(h -> core.queryAlarmSettings(devId, h)).obj).b;
		assertEquals(1, settings.is_arming);
		assertArrayEquals(new int[] {1, 2}, settings.alarm_events);
		assertEquals("notified at the push token", 2, settings.notify_state);
		assertEquals(1, settings.notifies.length);
		assertEquals("token-1", settings.notifies[0].notify_param);

		// raiseAlarm returns the new alarm's id, or null when the device is not armed for that
		// event, and each stored alarm is pushed as the pair of token and id.
		String first = server.raiseAlarm(devId, 1, "motion");
		assertNull("not armed for sound", server.raiseAlarm(devId, 5, "sound"));
		server.raiseAlarm(devId, 2, "io");
		assertEquals("token-1", server.pushed.get(0)[0]);
		assertEquals(first, server.pushed.get(0)[1]);
		// queryAlarm filters by the event list, so only the motion alarm of the two stored comes
		// back, named after the channel node "Cam 1".
		List<AlarmInfo> motion = ((ResponseQueryAlarm) reply(h -> core.queryAlarm(1, 10, "alice", devId, new int[] {1}, null, null, h)).obj).b;
		assertEquals(1, motion.size());
		assertEquals("Cam 1", motion.get(0).dev_name);
		assertEquals("motion", motion.get(0).alarm_info);
		assertEquals(2, ((ResponseQueryAlarm) reply(h -> core.queryAlarmList(devId, h)).obj).b.size());

		// Deleting one alarm leaves one, deleteAllAlarm empties the list, and a second delete of
		// the first id gives NOT_FOUND.
		assertEquals(200, code(reply(h -> core.deleteAlarm(first, h))));
		assertEquals(1, ((ResponseQueryAlarm) reply(h -> core.queryAlarmList(h)).obj).b.size());
		assertEquals(200, code(reply(h -> core.deleteAllAlarm(h))));
		assertTrue("an empty list", ((ResponseQueryAlarm) reply(h -> core.queryAlarmList(h)).obj).b.isEmpty());
		assertEquals(PlatformServer.NOT_FOUND, code(reply(h -> core.deleteAlarm(first, h))));

		core.setLocalList(true);
		// With the local list in use and local push off, queryAlarmList answers with what
		// CLIENT_UNSUPPORT_LOCAL_PUSH; the setting is turned back afterwards so the client is left
		// on the server list.
		assertEquals("no alarms for a local list", ClientCore.CLIENT_UNSUPPORT_LOCAL_PUSH, reply(h -> core.queryAlarmList(h)).what);
		core.setLocalList(false);
	}

	@Test
	public void noLoginAlarmPush() {
		// With local push on and the local list in use, the empty login below is a local one, and
		// alarms work without a platform account.
		ClientCore.isSuportLocalAlarmPush = true;
		core.setLocalList(true);
		core.setPushToken("token-2");
		assertTrue(((ResponseCommon) reply(h -> core.loginServerAtUserId(ctx, "", "", h)).obj).isLocalLogin);
		P2pConnectInfo cam = new P2pConnectInfo();
		cam.umid = "UM05";
		cam.dev_name = "Porch 1";
		cam.dev_id = core.encryptDevId("2", "UM05", 0);
		// This camera is the one the device-less alarmSettings call below arms, as
		// queryAlarmSettings on its dev_id then shows.
		core.alarmSettings(new P2pConnectInfo[] {cam});
		assertEquals(200, code(reply(h -> core.alarmSettings(1, "", new int[] {1}, h))));
		assertEquals(1, ((ResponseQueryAlarmSettings) reply(h -> core.queryAlarmSettings(cam.dev_id, h)).obj).b.is_arming);
		String id = server.raiseAlarm(cam.dev_id, 1, "motion");
		assertEquals("token-2", server.pushed.get(0)[0]);
		assertEquals(id, server.pushed.get(0)[1]);
		List<AlarmInfo> got = ((ResponseQueryAlarm) reply(h -> core.queryAlarmList(h)).obj).b;
		// The local alarm list names the alarm after the dev_name given in P2pConnectInfo.
		assertEquals(id, got.get(0).alarm_id);
		assertEquals("Porch 1", got.get(0).dev_name);
		// Alarms for a local login are kept per client id, so after setupHost with another id the
		// list is empty.
		core.setupHost(ctx, PlatformServer.HOST, server.port, "client2", 1, "custom", "1.0", "2024-01-01");
		assertTrue("another client's alarms", ((ResponseQueryAlarm) reply(h -> core.queryAlarmList(h)).obj).b.isEmpty());
	}

	@Test
	public void job24_informationAndServerList() {
		// The server list is read before any login, and its auth port comes back as a string.
		ResponseGetServerList servers = (ResponseGetServerList) reply(h -> core.getServerList(h)).obj;
		assertEquals(PlatformServer.HOST, servers.b.get(0).ust_ip);
		assertEquals(String.valueOf(server.port), servers.b.get(0).auth_port);

		login("alice", "pw1");
		// Items published under 401 come back from queryInfomation in publish order and the one
		// under 403 from getCookbook; nothing is published for baby info or courses, so both lists
		// are empty.
		server.publish(401, "Health", "Sleep well");
		server.publish(401, "Food", "Eat well");
		server.publish(403, "Monday", "Rice");
		assertEquals("Food", ((com.Player.web.response.ResponseGetInfomation) reply(h -> core.queryInfomation(h)).obj).b.get(1).title);
		assertEquals("Rice", ((com.Player.web.response.ResponseGetCookbook) reply(h -> core.getCookbook(h)).obj).b.get(0).content);
		assertTrue("an empty list", ((com.Player.web.response.ResponseGetBabyInfo) reply(h -> core.getBabyInfo(h)).obj).b.isEmpty());
		assertTrue(((com.Player.web.response.ResponseGetCourses) reply(h -> core.getCoursesInfo(h)).obj).b.isEmpty());
	}
}
