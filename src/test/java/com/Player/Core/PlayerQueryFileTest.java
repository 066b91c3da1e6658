/*
 * Tests PlayerQueryFile finding a device's recordings by time window, channel, file type, creation
 * mode and alarm event. Each test resets the static client id and the protocol shadow, then
 * DeviceFiles.record places recordings by device, channel, kind, mode, event, start and length in
 * seconds. Results are read with GetNextRecFile or GetNextRecFileDate until null. QueryFile
 * returns 1 on success, even with no matches, and -1 on failure, and a failure leaves no list from
 * the earlier query.
 */
package com.Player.Core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.Player.Source.Date_Time;
import com.Player.Source.TVideoFile;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import shadows.DeviceFiles;
import shadows.ShadowUmProtocol;

/** Job 16: the recordings of a device, queried by time range, channel and type. */
@RunWith(RobolectricTestRunner.class)
public class PlayerQueryFileTest {

	@Before
	public void newPlatform() {
		PlayerClient.ClientID = 0;
		ShadowUmProtocol.reset();
	}

	/** 2024-05-01 at h:m. */
	static Calendar at(int h, int m) {
		// clear() zeroes every field, milliseconds included, so only the set hour and minute vary.
		Calendar c = Calendar.getInstance();
		c.clear();
		c.set(2024, Calendar.MAY, 1, h, m, 0);
		return c;
	}

	/**
	 * A query bound on the same day as the recordings, with seconds left at their default.
	 */
	static Date_Time time(int h, int m) {
		Date_Time t = new Date_Time();
		t.year = 2024;
		t.month = 5;
		t.day = 1;
		t.hour = (byte) h;
		t.minute = (byte) m;
		return t;
	}

	/**
	 * byDate chooses which of the two iterators is drained.
	 */
	static List<String> names(PlayerQueryFile q, boolean byDate) {
		List<String> names = new ArrayList<>();
		for (TVideoFile f; (f = byDate ? q.GetNextRecFileDate() : q.GetNextRecFile()) != null; )
			names.add(f.FileName);
		return names;
	}

	@Test
	public void job16_queryByDeviceIdCloudIdAndAddress() {
		PlayerClient pc = PlayerClientTest.loggedIn("alice", "pw1");
		pc.AddDevNodeEx(null, PlayerClient.NPC_D_MPI_MON_DEV_NODE_TYPE_CAMERA, "Door", 0, 0, "CAM1", "admin", "123", 1, 1);
		int timer = PlayerQueryFile.NPC_D_MON_FILE_CREATE_MODE_TIMER, alarm = PlayerQueryFile.NPC_D_MON_FILE_CREATE_MODE_ALARM;
		int motion = PlayerQueryFile.NPC_D_MON_ALARM_EVENT_MOTION;
		// Five recordings: timer on channel 1 at 8:00, alarm motion video and picture at 9:00,
		// channel 0 at 8:30, and timer at 12:00.
		DeviceFiles.record("CAM1", 1, 1, timer, 0, at(8, 0), 600);
		DeviceFiles.record("CAM1", 1, 1, alarm, motion, at(9, 0), 60);
		DeviceFiles.record("CAM1", 1, 2, alarm, motion, at(9, 0), 1);
		DeviceFiles.record("CAM1", 0, 1, timer, 0, at(8, 30), 600);
		DeviceFiles.record("CAM1", 1, 1, timer, 0, at(12, 0), 600);

		PlayerQueryFile q = new PlayerQueryFile();
		q.InitParam("CAM1");
		// A 7:00 to 11:00 window on channel 1 for record files of any mode keeps the 8:00 and 9:00
		// videos and drops channel 0, 12:00 and the picture.
		assertEquals("the connection string's channel", 1, q.QueryFile("VendorId=0,DevId=CAM1,DevUserName=admin,DevUserPwd=123,DevChNo=1", 1, time(7, 0), time(11, 0), PlayerQueryFile.NPC_D_MON_FILE_TYPE_RECORD,
				PlayerQueryFile.NPC_D_MON_FILE_CREATE_MODE_ALL, PlayerQueryFile.NPC_D_MON_ALARM_EVENT_ALL));
		assertEquals(List.of("ch01_20240501080000.mp4", "ch01_20240501090000.mp4"), names(q, false));

		// Type ALL with alarm mode and motion event keeps the 9:00 video and picture but not the
		// timer recording.
		assertEquals(1, q.QueryFile("CAM1", "admin", "123", 1, 1, time(7, 0), time(11, 0), PlayerQueryFile.NPC_D_MON_FILE_TYPE_ALL, alarm, motion));
		assertEquals(List.of("ch01_20240501090000.mp4", "ch01_20240501090000.jpg"), names(q, true));

		pc.UMEye_AddDirectDev(null, "NVR", 1009, "127.0.0.10", 5000, "admin", "nvr", 4, 1);
		// A direct device's recordings are keyed by address and port.
		DeviceFiles.record("127.0.0.10:5000", 3, 1, PlayerQueryFile.NPC_D_MON_FILE_CREATE_MODE_MANUAL, 0, at(10, 0), 30);
		assertEquals(1, q.QueryFile(1009, "127.0.0.10", 5000, "admin", "nvr", 3, 1, time(0, 0), time(23, 59), 0, 0, 0));
		TVideoFile f = q.GetNextRecFile();
		assertEquals(3, f.Channel);
		assertEquals(10, f.shour);
		assertEquals(30, f.esecond);
		// Size is 30 seconds × BYTES_PER_SECOND.
		assertEquals(30 * DeviceFiles.BYTES_PER_SECOND, f.nFileSize);
		assertNull(q.GetNextRecFile());
		q.Release();
		// Release drops the list, so the iterator returns null.
		assertNull("the list is gone", q.GetNextRecFile());
	}

	@Test
	public void job16_noFilesUnknownDevicesAndWrongPassword() {
		PlayerQueryFile q = new PlayerQueryFile();
		// Before any query the iterator returns null, and Release still works.
		assertNull(q.GetNextRecFile());
		q.Release();
		PlayerClient pc = PlayerClientTest.loggedIn("alice", "pw1");
		pc.AddDevNodeEx(null, PlayerClient.NPC_D_MPI_MON_DEV_NODE_TYPE_CAMERA, "Door", 0, 0, "CAM1", "admin", "123", 0, 1);
		DeviceFiles.record("CAM1", 0, 1, 3, 0, at(8, 0), 600);

		// The recording runs 8:00 to 8:10, so a 9:00 to 10:00 window finds nothing yet still
		// returns 1.
		assertEquals("a query with no files", 1, q.QueryFile("CAM1", 1, time(9, 0), time(10, 0), 0, 0, 0));
		assertNull(q.GetNextRecFile());
		assertEquals("a query with a file", 1, q.QueryFile("CAM1", 1, time(7, 0), time(10, 0), 0, 0, 0));
		// An unknown device returns -1 and clears the list from the query before it.
		assertEquals(-1, q.QueryFile("CAM9", 1, time(7, 0), time(10, 0), 0, 0, 0));
		assertNull("a failed query lists nothing, not the earlier query's file", q.GetNextRecFile());
		assertEquals(1, q.QueryFile("CAM1", 1, time(7, 0), time(10, 0), 0, 0, 0));
		// A wrong password fails the connect, which QueryFile returns as -1.
		assertEquals("the connect result", -1, q.QueryFile("CAM1", "admin", "bad", 0, 1, time(7, 0), time(10, 0), 0, 0, 0));
		assertNull(q.GetNextRecFile());
		assertEquals(-1, q.QueryFile("C", "admin", "123", 0, 1, time(7, 0), time(10, 0), 0, 0, 0));
		assertEquals(1, q.QueryFile("CAM1", 1, time(7, 0), time(10, 0), 0, 0, 0));
		// An address where no device was added returns -1.
		assertEquals("no device answers there", -1, q.QueryFile(1009, "127.0.0.99", 5000, "admin", "123", 0, 1, time(7, 0), time(10, 0), 0, 0, 0));
		assertNull(q.GetNextRecFile());
		q.Release();
	}
}
