/*
 * Tests downloading a recorded file from a camera through PlayerDownFileCore, against the shadowed
 * protocol and the DeviceFiles store. Setup logs in, adds camera CAM1 and records a five-second
 * file on channel 0. Each test starts a download, pulls frames with GetDownFileData until DownOver
 * is 1, and checks progress, bytes and stop behaviour. The second test also checks that refused
 * starts return 0.
 */
package com.Player.Core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.Player.Source.TDateTime;
import com.Player.Source.TDownFrame;
import com.Player.Source.TVideoFile;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import shadows.DeviceFiles;
import shadows.ShadowUmProtocol;

/** Job 17: a recording downloaded from the device frame by frame. */
@RunWith(RobolectricTestRunner.class)
public class PlayerDownFileCoreTest {
	/**
	 * The recording shared by both tests; its FileName and nFileSize are what StartDownFile is
	 * given.
	 */
	TVideoFile file;

	@Before
	public void deviceWithARecording() {
		// ClientID is static, so it is reset to keep one test's client from carrying into the
		// next.
		PlayerClient.ClientID = 0;
		ShadowUmProtocol.reset();
		PlayerClient pc = PlayerClientTest.loggedIn("alice", "pw1");
		pc.AddDevNodeEx(null, PlayerClient.NPC_D_MPI_MON_DEV_NODE_TYPE_CAMERA, "Door", 0, 0, "CAM1", "admin", "123", 0, 1);
		// Five seconds long, so each one-second frame is a fifth of the file and progress moves in
		// steps of 20.
		file = DeviceFiles.record("CAM1", 0, 1, PlayerQueryFile.NPC_D_MON_FILE_CREATE_MODE_TIMER, 0, PlayerQueryFileTest.at(8, 0), 5);
	}

	/**
	 * A time a given number of seconds after the recording's 8:00 start, with the minute left at
	 * its default, for partial downloads.
	 */
	static TDateTime at(int second) {
		TDateTime t = new TDateTime();
		t.iYear = 2024;
		t.iMonth = 5;
		t.iDay = 1;
		t.iHour = 8;
		t.iSecond = second;
		return t;
	}

	@Test
	public void job17_downloadTheWholeFileThenByCloudId() {
		PlayerDownFileCore down = new PlayerDownFileCore("CAM1");
		// Mode 0 with empty times asks for the whole file; a positive return means the download
		// started.
		assertTrue(down.StartDownFile(file.FileName, file.nFileSize, 0, new TDateTime(), new TDateTime()) > 0);
		ByteArrayOutputStream data = new ByteArrayOutputStream();
		List<Integer> positions = new ArrayList<>();
		TDownFrame frame;
		// A do-while, so the final frame (DownOver 1) is still written and its position recorded.
		do {
			frame = down.GetDownFileData();
			data.write(frame.iData, 0, frame.iLen);
			positions.add(down.GetDownPos());
		} while (frame.DownOver != 1);
		// One frame per second of the five gives progress 20, 40, 60, 80, 100 percent.
		assertEquals(List.of(20, 40, 60, 80, 100), positions);
		assertEquals(file.nFileSize, data.size());
		assertEquals(file.nFileSize, down.CurrentDownSize);
		// The test expects each second's bytes to carry that second's index, so the byte at offset
		// 3 × BYTES_PER_SECOND reads 3.
		assertEquals("second 3 of the recording", 3, data.toByteArray()[3 * DeviceFiles.BYTES_PER_SECOND]);
		assertEquals(1, down.StopDownFile());

		// The same file fetched by cloud id with user and password; its first frame is one second,
		// 20 percent of the file.
		PlayerDownFileCore byId = new PlayerDownFileCore("CAM1", "admin", "123");
		assertTrue(byId.StartDownFileByUMID(file.FileName, file.nFileSize) > 0);
		assertEquals(DeviceFiles.BYTES_PER_SECOND, byId.GetDownFileData().iLen);
		assertEquals(20, byId.GetDownPos());
		byId.Release();
	}

	@Test
	public void job17_partOfAFileStoppedEarlyAndRefusedDownloads() {
		PlayerDownFileCore down = new PlayerDownFileCore("CAM1");
		// Mode 1 with seconds 1 to 3 asks for two seconds; the first frame starts at second 1, and
		// one of two seconds read gives 50.
		assertTrue(down.StartDownFile(file.FileName, file.nFileSize, 1, at(1), at(3)) > 0);
		assertEquals(1, down.GetDownFileData().iData[0]);
		assertEquals("one of the two seconds asked", 50, down.GetDownPos());
		assertEquals(1, down.StopDownFile());
		// After a stop, position, frame data, DownOver and CurrentDownSize are all back to zero or
		// null.
		assertEquals(0, down.GetDownPos());
		TDownFrame none = down.GetDownFileData();
		assertNull(none.iData);
		assertEquals(0, none.DownOver);
		assertEquals(0, down.CurrentDownSize);

		// Each refusal returns 0: unknown file, a window outside the five-second file, unknown
		// device, bad password; a stop with nothing started still returns 1.
		assertEquals("no such file", 0, down.StartDownFile("ch00_x.mp4", 1, 0, new TDateTime(), new TDateTime()));
		assertEquals("a time outside the file", 0, down.StartDownFile(file.FileName, file.nFileSize, 1, at(10), at(20)));
		assertEquals(0, new PlayerDownFileCore("CAM9").StartDownFile(file.FileName, file.nFileSize, 0, new TDateTime(), new TDateTime()));
		assertEquals(0, new PlayerDownFileCore("CAM1", "admin", "bad").StartDownFileByUMID(file.FileName, file.nFileSize));
		assertEquals("nothing to stop", 1, new PlayerDownFileCore("CAM1").StopDownFile());
	}
}
