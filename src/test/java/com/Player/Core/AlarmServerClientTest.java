package com.Player.Core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import shadows.Platform;
import shadows.ShadowUmProtocol;

/** Job 20: an alarm-server session gets the alarms of its user's armed devices. */
@RunWith(RobolectricTestRunner.class)
public class AlarmServerClientTest {

	@Before
	public void newPlatform() {
		PlayerClient.ClientID = 0;
		AlarmServerClient.alarmServerClient = null;
		ShadowUmProtocol.reset();
	}

	static void armedCamera(String user, String devId) {
		PlayerClient pc = PlayerClientTest.loggedIn(user, "pw");
		pc.AddDevNodeEx(null, PlayerClient.NPC_D_MPI_MON_DEV_NODE_TYPE_CAMERA, "Door", 0, 0, devId, "admin", "123", 0, 1);
		assertEquals(1, pc.ARMSetAlarm(devId, ""));
	}

	@Test
	public void job20_sessionGetsTheAlarmsRaisedWhileOpen() {
		armedCamera("alice", "CAM1");
		AlarmServerClient alarms = AlarmServerClient.getInstanse();
		assertSame(alarms, AlarmServerClient.getInstanse());
		Platform.raiseAlarm("CAM1", 1, "before");

		assertTrue(alarms.startAlarmServer(PlayerClientTest.SERVER, 7000, "alice", 1, "phone", "alice", "en", "custom"));
		assertEquals(PlayerClient.NPC_D_MPI_MON_CLIENT_CONN_STATE_LOGIN_OK, alarms.queryAlarmServerState());
		Platform.raiseAlarm("CAM1", 2, "door");
		Platform.raiseAlarm("CAM1", 1, "motion");
		assertEquals("door", alarms.getAlarmServerMsg().sAlarmInfo);
		assertEquals("motion", alarms.getAlarmServerMsg().sAlarmInfo);
		assertNull(alarms.getAlarmServerMsg());

		alarms.stopAlarmServer();
		assertEquals(-1, alarms.queryAlarmServerState());
		Platform.raiseAlarm("CAM1", 1, "after");
		assertNull(alarms.getAlarmServerMsg());
	}

	@Test
	public void job20_unknownUsersOtherUsersDevicesAndARestart() {
		armedCamera("alice", "CAM1");
		armedCamera("bob", "CAM2");
		AlarmServerClient alarms = AlarmServerClient.getInstanse();
		assertFalse(alarms.startAlarmServer(PlayerClientTest.SERVER, 7000, "nobody", 1, "phone", "nobody", "en", "custom"));
		assertEquals(-1, alarms.queryAlarmServerState());
		assertFalse(alarms.startAlarmServer("", 7000, "alice", 1, "phone", "alice", "en", "custom"));

		assertTrue(alarms.startAlarmServer(PlayerClientTest.SERVER, 7000, "alice", 1, "phone", "alice", "en", "custom"));
		Platform.raiseAlarm("CAM2", 1, "bob's");
		assertNull("not alice's device", alarms.getAlarmServerMsg());
		Platform.raiseAlarm("CAM1", 1, "queued");
		assertTrue("a restart opens a new session", alarms.startAlarmServer(PlayerClientTest.SERVER, 7000, "bob", 1, "phone", "bob", "en", "custom"));
		assertNull(alarms.getAlarmServerMsg());
		Platform.raiseAlarm("CAM2", 1, "bob's");
		assertEquals("bob's", alarms.getAlarmServerMsg().sAlarmInfo);
	}
}
