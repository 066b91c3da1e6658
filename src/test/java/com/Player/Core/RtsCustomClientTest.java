/*
 * Tests RtsCustomClient: creating a client on the platform server, opening cameras by cloud id or
 * by address through Newstreamparser, LAN search, and setting and scanning Wi-Fi, plus the
 * refusals. Both PlayerClient.ClientID and RtsCustomClient.ClientID are static and reset before
 * each test. The camera at an address is first added with UMEye_AddDirectCamera, after which the
 * tests expect it to answer there. Each camera is destroyed before the next is created, and the
 * client is destroyed last.
 */
package com.Player.Core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.Player.Source.TDevWifiInfor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import shadows.ShadowUmProtocol;

/** Job 19: direct and cloud cameras through the custom (RTS) client, LAN search and Wi-Fi setup. */
@RunWith(RobolectricTestRunner.class)
public class RtsCustomClientTest {
	/**
	 * The vendor id used both to add the direct camera and to reach it again.
	 */
	static final int VENDOR = 1009;

	@Before
	public void newPlatform() {
		PlayerClient.ClientID = 0;
		RtsCustomClient.ClientID = 0;
		ShadowUmProtocol.reset();
	}

	static TDevWifiInfor wifi(String ssid) {
		TDevWifiInfor w = new TDevWifiInfor();
		w.bEnable = 1;
		w.sWifiSSID = ssid;
		w.sWifiPwd = "wifipw";
		return w;
	}

	@Test
	public void job19_camerasByAddressAndCloudIdSearchAndWifi() {
		PlayerClient pc = PlayerClientTest.loggedIn("alice", "pw1");
		pc.UMEye_AddDirectCamera(null, "Cam", VENDOR, "127.0.0.10", 5000, "admin", "123", 0, 1);
		pc.AddDevNodeEx(null, PlayerClient.NPC_D_MPI_MON_DEV_NODE_TYPE_CAMERA, "Cloud", 0, 0, "CAM2", "admin", "abc", 0, 1);

		RtsCustomClient rts = new RtsCustomClient();
		long client = rts.PlayerClient_RTS_CreateClient(PlayerClientTest.SERVER, 6000);
		assertTrue(client > 0);
		// CreateClient returns the handle and also stores it in the static ClientID.
		assertEquals(client, RtsCustomClient.ClientID);
		assertEquals(PlayerClient.NPC_D_MPI_MON_CLIENT_CONN_STATE_CONNECT_OK, rts.QueryP2pServerConnState());
		// A nonzero handle means the camera was created; Camera_Connect then returns 1 and the
		// channel info names the device.
		assertNotEquals(0, rts.PlayerClient_RTS_CreateCameraOfCloud(0, "CAM2", "admin", "abc", 0, 1));
		assertEquals(1, rts.Newstreamparser.Camera_Connect());
		assertEquals("CAM2", rts.Newstreamparser.CameraQueryChInfo().pDevId);
		assertEquals(0, rts.PlayerClient_RTS_DestroyCamera());
		assertNotEquals(0, rts.PlayerClient_RTS_CreateCameraOfAddress(VENDOR, "127.0.0.10", 5000, "admin", "123", 0, 1));
		assertEquals(1, rts.Newstreamparser.Camera_Connect());
		// The camera reached by address reports the node name it was added with.
		assertEquals("the camera at that address", "Cam", rts.Newstreamparser.CameraQueryChInfo().sNodeName);
		assertEquals(0, rts.PlayerClient_RTS_DestroyCamera());

		// The search finds the one direct camera.
		assertEquals(0, rts.StartSearchDev(2));
		assertEquals(1, rts.GetSearchDevNum());
		assertEquals("127.0.0.10", rts.SearchDevByIndex(0).sIpaddr);
		assertEquals(0, rts.StopSearchDev());

		// Setting Wi-Fi returns 1; the scan then counts 1 network, the one just set, and an index
		// past the count gives null.
		assertEquals(1, rts.CameraSetWIFIConfig("127.0.0.10", 5000, VENDOR, "admin", "123", wifi("home")));
		assertEquals("the network the camera joined", 1, rts.CameraSearchWifiAp(VENDOR, "127.0.0.10", 5000, "admin", "123"));
		assertEquals("home", rts.CLTGetWifiApInfo(0).sWifiSSID);
		assertNull(rts.CLTGetWifiApInfo(1));

		// The first destroy returns 0, then the state reads no connect and a second destroy
		// returns -1.
		assertEquals(0, rts.PlayerClient_RTS_DestroyClient());
		assertEquals(PlayerClient.NPC_D_MPI_MON_CLIENT_CONN_STATE_NO_CONNECT, rts.QueryP2pServerConnState());
		assertEquals(-1, rts.PlayerClient_RTS_DestroyClient());
	}

	@Test
	public void job19_noClientWrongPasswordAndNoDevice() {
		PlayerClientTest.loggedIn("alice", "pw1").UMEye_AddDirectCamera(null, "Cam", VENDOR, "127.0.0.10", 5000, "admin", "123", 0, 1);
		RtsCustomClient rts = new RtsCustomClient();
		assertEquals(PlayerClient.NPC_D_MPI_MON_CLIENT_CONN_STATE_NO_CONNECT, rts.QueryP2pServerConnState());
		// Without a client the scan returns 0, and an empty server address creates none.
		assertEquals("no client yet", 0, rts.CameraSearchWifiAp(VENDOR, "127.0.0.10", 5000, "admin", "123"));
		assertEquals(0, rts.PlayerClient_RTS_CreateClient("", 6000));

		assertTrue(rts.PlayerClient_RTS_CreateClient(PlayerClientTest.SERVER, 6000) > 0);
		assertEquals(PlayerClient.NPC_D_MPI_MON_CLIENT_CONN_STATE_CONNECT_OK, rts.QueryP2pServerConnState());
		// An unknown cloud id gives handle 0.
		assertEquals(0, rts.PlayerClient_RTS_CreateCameraOfCloud(0, "CAM9", "admin", "abc", 0, 1));
		assertEquals("wrong password", 0, rts.CameraSearchWifiAp(VENDOR, "127.0.0.10", 5000, "admin", "bad"));
		assertEquals(0, rts.CameraSetWIFIConfig("127.0.0.10", 5000, VENDOR, "admin", "bad", wifi("home")));
		assertEquals("nothing answers there", 0, rts.CameraSetWIFIConfig("127.0.0.11", 5000, VENDOR, "admin", "123", wifi("home")));
		// No network was ever set on this camera in this test, so the scan finds 0.
		assertEquals(0, rts.CameraSearchWifiAp(VENDOR, "127.0.0.10", 5000, "admin", "123"));
	}
}
