/*
 * Checks Mp4StreamParser on files written by TestMp4, where sample i holds 100 + i bytes of value
 * i, so a frame's size and first byte tell which one came back. GetMp4FileInfo works on a path
 * alone, while Prepare opens a handle that Play, Pause, Resume, Seek, Stop and the frame getters
 * use until Cleanup. With no handle, or after Cleanup, those calls give -1 or null.
 */
package com.stream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.Player.Source.Date_Time;
import com.Player.Source.TMp4FileInfo;
import com.Player.Source.TSourceFrame;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.ByteBuffer;

/** Job 28: Mp4StreamParser reads an MP4 file's information and plays its samples as frames. */
@RunWith(RobolectricTestRunner.class)
public class Mp4StreamParserTest {
	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	@Test
	public void job28_readsFileInfoAndPlaysFrames() throws Exception {
		File mp4 = TestMp4.write(dir.newFile("a.mp4"), 640, 360, 25, 50, 10, 4);
		Mp4StreamParser parser = new Mp4StreamParser();

		// 50 frames at 25 fps give 2000 ms, and a 40 ms frame interval that the iPTS checks below
		// rely on.
		TMp4FileInfo info = parser.GetMp4FileInfo(mp4.getPath());
		assertEquals(640, info.width);
		assertEquals(360, info.height);
		assertEquals(50, info.totalframenum);
		assertEquals(25, info.fps);
		assertEquals(2000, info.totaltime);

		assertEquals(0, parser.Prepare(mp4.getPath(), 0, "", "", 0, 0));
		assertEquals(1, parser.GetChannelNum());
		assertEquals(0, parser.Play());
		ByteBuffer buffer = ByteBuffer.allocate(4096);
		TSourceFrame key = parser.GetNextVideoFrame(buffer);
		assertEquals(100, key.iLen);
		assertEquals(1, key.Framekind);
		assertEquals(640, key.iVideoWidth);
		assertEquals(0, key.iPTS);
		TSourceFrame next = parser.GetNextVideoFrame(buffer);
		assertEquals(0, next.Framekind);
		assertEquals(40, next.iPTS);
		// The second frame is sample 1, filled with 1s; two of the 50 frames read leaves 48.
		assertEquals(1, buffer.get(0));
		assertEquals(48, parser.GetVideoFrameLeft());

		TSourceFrame audio = parser.GetNextAudioFrame(buffer);
		assertEquals(8000, audio.iAudioSampleRate);
		// Audio sample 0 is 50 bytes; of the 4 written one has been read, leaving 3.
		assertEquals(50, audio.iLen);
		assertEquals(3, parser.GetAudioFrameLeft());

		Date_Time oneSecond = new Date_Time();
		oneSecond.second = 1;
		assertEquals(0, parser.Seek(oneSecond));
		// At 40 ms a frame, seeking to 1 s lands on frame 25, iPTS 1000.
		assertEquals(25, parser.GetNextVideoFrame(buffer).iPTS / 40);
		parser.Cleanup();
	}

	@Test
	public void pauseSpeedAndStopChangeWhatIsRead() throws Exception {
		File mp4 = TestMp4.write(dir.newFile("b.mp4"), 320, 240, 10, 20, 5, 0);
		Mp4StreamParser parser = new Mp4StreamParser();
		ByteBuffer buffer = ByteBuffer.allocate(4096);
		assertNull("no frames before Play", parser.GetNextVideoFrame(buffer));
		parser.Prepare(mp4.getPath(), 0, "", "", 0, 0);
		parser.Play();
		assertEquals(0, parser.Pause());
		assertNull(parser.GetNextVideoFrame(buffer));
		assertEquals(0, parser.Resume());
		assertEquals(0, parser.ControlMp4PlaySpeed(4));
		assertEquals(0, parser.GetNextVideoFrame(buffer).iPTS);
		// At speed 4 the second frame comes with iPTS 400, not the 100 that one frame interval at
		// 10 fps would give.
		assertEquals(400, parser.GetNextVideoFrame(buffer).iPTS);
		assertNull("no audio track", parser.GetNextAudioFrame(buffer));
		// Frame 2 would be 102 bytes, more than a 10-byte buffer holds, so null comes back.
		assertNull("frame larger than the buffer", parser.GetNextVideoFrame(ByteBuffer.allocate(10)));
		parser.Stop();
		// After Stop all 20 frames count as left again.
		assertEquals(20, parser.GetVideoFrameLeft());
		parser.Cleanup();
	}

	@Test
	public void emptyMissingFilesAndCleanedUpHandlesFail() throws Exception {
		Mp4StreamParser parser = new Mp4StreamParser();
		File empty = dir.newFile("empty.mp4");
		assertNull(parser.GetMp4FileInfo(empty.getPath()));
		assertNull(parser.GetMp4FileInfo(new File(dir.getRoot(), "missing.mp4").getPath()));
		// A zero-length file yields no information and cannot be prepared; with nothing prepared
		// Play fails as well.
		assertEquals(-1, parser.Prepare(empty.getPath(), 0, "", "", 0, 0));
		assertEquals(-1, parser.Play());

		File mp4 = TestMp4.write(dir.newFile("c.mp4"), 320, 240, 10, 5, 1, 0);
		assertEquals(0, parser.Prepare(mp4.getPath(), 0, "", "", 0, 0));
		parser.Cleanup();
		assertEquals(-1, parser.Play());
		assertEquals(-1, parser.GetStatus());
		assertNull(parser.GetNextVideoFrame(ByteBuffer.allocate(4096)));
		assertNotNull("file info needs no handle", parser.GetMp4FileInfo(mp4.getPath()));
		// A parser that was never prepared reports status 0, unlike one after Cleanup.
		assertTrue(new Mp4StreamParser().GetStatus() == 0);
	}
}
