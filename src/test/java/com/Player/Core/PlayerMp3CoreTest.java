/*
 * Tests PlayerMp3Core managing a camera's MP3 files: connect, list, chunked upload, play, volume,
 * delete, and the codes returned when a call is refused. Setup logs in and adds CAM1;
 * DeviceFiles.mp3s holds each device's files, so the test can read a volume directly. ConnectDev
 * comes first; QueryMp3FileList fills a list that GetNextMp3File walks until it returns null. The
 * tests expect 0 on success and 1 or 2 on each refusal they list.
 */
package com.Player.Core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.Player.Source.TMp3FileInfo;
import com.Player.Source.TUpMp3Info;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import shadows.DeviceFiles;
import shadows.ShadowUmProtocol;

/** Job 18: the MP3 files a device keeps. */
@RunWith(RobolectricTestRunner.class)
public class PlayerMp3CoreTest {
	PlayerMp3Core mp3;

	@Before
	public void device() {
		PlayerClient.ClientID = 0;
		ShadowUmProtocol.reset();
		PlayerClientTest.loggedIn("alice", "pw1")
				.AddDevNodeEx(null, PlayerClient.NPC_D_MPI_MON_DEV_NODE_TYPE_CAMERA, "Speaker", 0, 0, "CAM1", "admin", "123", 0, 1);
		mp3 = new PlayerMp3Core(RuntimeEnvironment.getApplication());
	}

	/** The device's files as "name size". */
	List<String> files() {
		// The query must succeed before the list is read; entries come back as "name size".
		assertEquals(0, mp3.QueryMp3FileList("CAM1"));
		List<String> files = new ArrayList<>();
		for (TMp3FileInfo f; (f = mp3.GetNextMp3File()) != null; )
			files.add(f.sFileName + " " + f.iFileSize);
		return files;
	}

	/** Uploads size bytes in chunks of 1000 as an app reads them from a file. */
	int upload(String name, int size, int sent) {
		TUpMp3Info up = mp3.StartUploadMp3File(name, size, new TUpMp3Info());
		byte[] song = new byte[sent];
		Arrays.fill(song, (byte) 7);
		for (int off = 0; off < sent; off += 1000)
			assertEquals(0, mp3.UploadFileData(up.iUploadId, Arrays.copyOfRange(song, off, Math.min(sent, off + 1000)), Math.min(1000, sent - off)));
		return mp3.StopUploadMp3File(up.iUploadId);
	}

	@Test
	public void job18_uploadListPlayVolumeAndDelete() {
		assertEquals(0, mp3.ConnectDev("CAM1"));
		assertEquals(List.of(), files());
		assertEquals(0, upload("song.mp3", 2500, 2500));
		assertEquals(0, upload("bell.mp3", 1000, 1000));
		// Files are listed in upload order.
		assertEquals(List.of("song.mp3 2500", "bell.mp3 1000"), files());
		assertEquals(0, mp3.StartPlayMp3File("song.mp3"));
		assertEquals(0, mp3.CtrlVolume("song.mp3", 40));
		assertEquals(40, DeviceFiles.mp3s.get("CAM1").get("song.mp3").volume);
		assertEquals(0, mp3.StopPlayMp3File("song.mp3"));
		// Stopping a file that is not playing returns 2.
		assertEquals("not playing", 2, mp3.StopPlayMp3File("song.mp3"));
		assertEquals(0, mp3.DeleteMp3File("song.mp3"));
		assertEquals(List.of("bell.mp3 1000"), files());
		mp3.DisconnectDev();
		// After DisconnectDev the query is refused with 1.
		assertEquals(1, mp3.QueryMp3FileList("CAM1"));
	}

	@Test
	public void job18_refusedUploadsAndCalls() {
		// Without a connected device, upload start returns null and data or delete return 1.
		assertNull("no device connected", mp3.StartUploadMp3File("song.mp3", 10, new TUpMp3Info()));
		assertEquals(1, mp3.UploadFileData(1, new byte[1], 1));
		assertEquals(1, mp3.DeleteMp3File("song.mp3"));
		assertEquals(1, mp3.ConnectDev("CAM9"));
		// A full connection string is accepted in place of a device id; a wrong password returns
		// 2, and later queries are refused with 2.
		assertEquals(2, mp3.ConnectDev("VendorId=0,DevId=CAM1,DevUserName=admin,DevUserPwd=bad"));
		assertEquals(2, mp3.QueryMp3FileList("CAM1"));

		assertEquals(0, mp3.ConnectDev("CAM1"));
		// 2000 of 2500 bytes: stop returns 2 and the file is never listed.
		assertEquals("an upload cut short is dropped", 2, upload("short.mp3", 2500, 2000));
		assertEquals(List.of(), files());
		assertEquals(0, upload("song.mp3", 1000, 1000));
		// A name the device already holds and a zero size are both refused with null.
		assertNull("a name the device holds", mp3.StartUploadMp3File("song.mp3", 10, new TUpMp3Info()));
		assertNull(mp3.StartUploadMp3File("empty.mp3", 0, new TUpMp3Info()));
		TUpMp3Info up = mp3.StartUploadMp3File("big.mp3", 10, new TUpMp3Info());
		assertNotNull(up);
		// 11 bytes against an announced 10 are refused, and that upload's stop also returns 2.
		assertEquals("more than announced", 2, mp3.UploadFileData(up.iUploadId, new byte[11], 11));
		assertEquals(2, mp3.StopUploadMp3File(up.iUploadId));
		assertEquals(2, mp3.StartPlayMp3File("none.mp3"));
		// Volume 101 is refused, where 40 was accepted.
		assertEquals(2, mp3.CtrlVolume("song.mp3", 101));
		assertEquals(List.of("song.mp3 1000"), files());
	}
}
