/*
 * Calls the lower-level helpers directly against a local PlatformServer: PostClient's HTTP
 * requests, SharedPrefsUtil's typed values and saved login record, NetTool's host checks, and
 * FileUtils' file writes and device-tree listing for a logged-in PlayerClient. ClientID and
 * SESSION_ID are static, so each test starts from zero and an empty session, and the server is
 * stopped after each test.
 */
package com.Player.web.websocket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.Player.Core.PlayerClient;
import com.Player.Source.TFileListNode;
import com.Player.Source.TLoginParam;
import com.Player.web.response.ResponseCommon;
import com.Player.web.response.ResponseDevState;
import com.Player.web.response.ResponseServer;
import com.Player.web.response.ResponseServerBody;
import com.alibaba.fastjson.JSON;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import server.PlatformServer;
import shadows.ShadowUmProtocol;

/** Jobs 25 and 26 and FileUtils of job 22: PostClient, SharedPrefsUtil, NetTool and FileUtils as an app calls them. */
@RunWith(RobolectricTestRunner.class)
public class WebHelpersTest {
	static final String HOST = PlatformServer.HOST;
	PlatformServer server;
	Context ctx;

	@Before
	public void startServer() throws Exception {
		ShadowUmProtocol.reset();
		PlayerClient.ClientID = 0;
		ClientCore.SESSION_ID = "";
		server = new PlatformServer(0);
		ctx = RuntimeEnvironment.getApplication();
	}

	@After
	public void stopServer() throws Exception {
		server.stop();
	}

	@Test
	public void job25_httpCalls() throws Exception {
		PostClient pc = new PostClient(HOST, server.port);
		// The check stores the server it found as bestServerUrl, which the later calls here post
		// to.
		assertTrue(pc.isServerConnected("bob", "custom", "client1", 3, 0));
		assertEquals("http://" + HOST + ":" + server.port + "/umeye_api", pc.bestServerUrl);
		String registered = pc.httpPost(pc.bestServerUrl, TextRequest.regist(201, "bob", "pw1", "custom", 3, "client1", "b@mail.test", "Bob", "", ""));
		assertEquals(200, JSON.parseObject(registered, ResponseCommon.class).h.e);
		assertFalse("the password goes out encrypted", TextRequest.login(202, "bob", "pw1", "custom", 3, "client1", "1.0").contains("pw1"));
		// A wrong password still gives a parsed response, with WRONG_PASSWORD as its result code.
		assertEquals(PlatformServer.WRONG_PASSWORD, pc.Login("bob", "bad", "custom", 3, "client1", "1.0").h.e);
		ResponseCommon login = pc.Login("bob", "pw1", "custom", 3, "client1", "1.0");
		assertEquals(200, login.h.e);
		ClientCore.SESSION_ID = login.h.s; // kept as WebRequest keeps it

		server.deviceState("UM01", true);
		// States come back in the order the ids were asked for, and an id the server has no state
		// for reads 0.
		ResponseDevState states = pc.getDevState("custom", Arrays.asList("UM01", "UM02"));
		assertEquals("UM01", states.b.devs.get(0).dev_id);
		assertEquals(1, states.b.devs.get(0).dev_state);
		assertEquals(0, states.b.devs.get(1).dev_state);
		assertEquals(200, pc.resetPassword("bob", "client1").h.e);
		assertTrue(server.mails.get(0).startsWith("b@mail.test: "));
		// Resetting the password of an unknown user gives NOT_FOUND.
		assertEquals(PlatformServer.NOT_FOUND, pc.resetPassword("nobody", "client1").h.e);

		server.stop();
		assertFalse("no server to find", new PostClient(HOST, server.port).isServerConnected());
		// With the server stopped, httpPost returns an empty string, and Login returns null while
		// still posting to the saved bestServerUrl.
		assertEquals("", pc.httpPost(pc.bestServerUrl, "{}"));
		assertNull("a server found once is kept, and its silence gives no answer", pc.Login("bob", "pw1", "custom", 3, "client1", "1.0"));
	}

	@Test
	public void job26_savedLoginAndNetworkHelpers() throws Exception {
		SharedPrefsUtil.putValue(ctx, "count", 5);
		SharedPrefsUtil.putValue(ctx, "time", 7L);
		SharedPrefsUtil.putValue(ctx, "on", true);
		assertTrue(SharedPrefsUtil.putValue(ctx, "name", "x"));
		assertEquals(5, SharedPrefsUtil.getValue(ctx, "count", 0));
		// Longs have their own getter, getLongValue, while int and boolean share the overloaded
		// getValue.
		assertEquals(7L, SharedPrefsUtil.getLongValue(ctx, "time", 0));
		assertTrue(SharedPrefsUtil.getValue(ctx, "on", false));
		ResponseServer saved = new ResponseServer();
		saved.h = new Header(1, 100, "", 200);
		saved.b = new ResponseServerBody();
		saved.b.ust_ip = HOST;
		saved.b.ust_port = 8300;
		saved.userName = "bob";
		assertTrue(SharedPrefsUtil.setLoginInfo(ctx, "userInfo-bob", saved));
		assertEquals(8300, SharedPrefsUtil.getLoginInfo(ctx, "userInfo-bob").b.ust_port);
		assertEquals("bob", SharedPrefsUtil.getLoginInfo(ctx, "userInfo-bob").userName);
		saved.b.ust_ip = "";
		assertTrue(SharedPrefsUtil.setLoginInfo(ctx, "userInfo-bob", saved));
		// Saving a record whose server address is empty clears the preferences, so the earlier
		// "name" value is gone as well.
		assertNull("a record without a server clears all saved values", SharedPrefsUtil.getLoginInfo(ctx, "userInfo-bob"));
		assertEquals("none", SharedPrefsUtil.getValue(ctx, "name", "none"));

		// getHost takes the host out of a ws URL, dropping the scheme, port and path.
		assertEquals(HOST, NetTool.getHost("ws://" + HOST + ":" + server.port + "/umeye_ws_api"));
		assertEquals(HOST, NetTool.getServerIP(HOST));
		assertTrue(NetTool.isHostConnectable(HOST, server.port));
		assertEquals(HOST, NetTool.HostConnectable(HOST, server.port));
		// HostConnectable returns the host while a connection succeeds and null once the server is
		// stopped.
		server.stop();
		assertFalse(NetTool.isHostConnectable(HOST, server.port));
		assertNull(NetTool.HostConnectable(HOST, server.port));
	}

	@Test
	public void job22_fileUtilsFilesAndTree() {
		String path = new File(ctx.getFilesDir(), "list.data").getPath();
		assertTrue(FileUtils.writeFile(path, "[{\"node_id\":1}]"));
		assertEquals("[{\"node_id\":1}]", FileUtils.readFile(path));
		assertTrue(FileUtils.writeFile(path, ""));
		// Writing empty content deletes the file rather than leaving it empty.
		assertFalse("empty content deletes the file", new File(path).exists());

		PlayerClient pc = new PlayerClient();
		pc.InitParam(HOST, 8800, "alice", "pw1", "phone", new TLoginParam());
		assertEquals(1, pc.RegisterAccountByNoActive("app", 1, "alice", "pw1", "a@mail.test", "Alice", "138"));
		assertEquals(1, pc.LoginEx());
		List<TFileListNode> nodes = new ArrayList<>();
		// GetDevList returns false for an empty tree and true once it fills the list, the folder
		// first and the camera added under it next.
		assertFalse("an empty tree", FileUtils.GetDevList(0, nodes));
		pc.AddFileFoldNode(null, "Home");
		assertTrue(FileUtils.GetDevList(0, nodes));
		pc.AddDevNodeEx(nodes.get(0), PlayerClient.NPC_D_MPI_MON_DEV_NODE_TYPE_CAMERA, "Door", 0, 0, "CAM1", "admin", "123", 0, 1);
		// Cleared so that the size of two counts only this call's nodes.
		nodes.clear();
		assertTrue(FileUtils.GetDevList(0, nodes));
		assertEquals(2, nodes.size());
		assertEquals("the folder's camera follows it", "Door", nodes.get(1).sNodeName);
		assertEquals(nodes.get(0).dwNodeId, nodes.get(1).dwParentNodeId);
	}
}
