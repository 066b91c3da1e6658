/*
 * Writes two MP4 segments with TestMp4 and a playlist naming them, then reads HlsDecode's media
 * information and frames as PlayerCore would. Frames are polled for through next until one
 * arrives; iFrameFlag 0 marks an ordinary frame, 1 the end of the playlist and 2 a failure, with
 * iStatue set. PlayerCore.ThreadisTrue is set before Initiaze and cleared after each test.
 */
package com.video.hls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.Player.Core.PlayerCore;
import com.Player.Source.HlsMediaInfo;
import com.Player.Source.TSourceFrame;
import com.stream.TestMp4;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** Job 14: HlsDecode plays an HLS playlist for PlayerCore. */
@RunWith(RobolectricTestRunner.class)
public class HlsDecodeTest {
	@Rule
	public TemporaryFolder dir = new TemporaryFolder();
	/**
	 * JUnit makes a new instance per test method, so each test gets its own PlayerCore bound to a
	 * Robolectric activity.
	 */
	PlayerCore core = new PlayerCore(Robolectric.buildActivity(Activity.class).setup().get());

	@After
	public void stop() {
		core.ThreadisTrue = false;
	}

	/** Waits (at most 5 s) for the next video frame. */
	static TSourceFrame next(HlsDecode hls) throws InterruptedException {
		// 250 tries 20 ms apart make about 5 s; null means no frame came in that time.
		for (int i = 0; i < 250; i++) {
			TSourceFrame f = hls.GetNextVideoFrame();
			if (f != null)
				return f;
			Thread.sleep(20);
		}
		return null;
	}

	@Test
	public void job14_playsThePlaylistInOrderAndSeeks() throws Exception {
		TestMp4.write(dir.newFile("a.mp4"), 320, 240, 10, 10, 5, 3);
		TestMp4.write(dir.newFile("b.mp4"), 320, 240, 10, 10, 5, 3);
		File list = dir.newFile("live.m3u8");
		// Each segment is 10 frames at 10 fps, 1 s long, with 3 audio frames.
		Files.write(list.toPath(), List.of("#EXTM3U", "#EXT-X-TARGETDURATION:1", "#EXTINF:1.0,", "a.mp4", "#EXTINF:1.0,", "b.mp4", "#EXT-X-ENDLIST"));
		core.ThreadisTrue = true;
		HlsDecode hls = HlsDecode.Initiaze(core, list.getPath());
		HlsMediaInfo info = hls.GetMediaInfo();
		assertEquals(1, info.iVideoCodecId);
		assertEquals(10, info.iVideoFrameRate);
		assertEquals(8000, info.iAudioSampleRate);

		List<Integer> pts = new ArrayList<>();
		TSourceFrame f;
		// Collects ordinary frames until the end flag or a timeout; f keeps the frame that stopped
		// the loop.
		while ((f = next(hls)) != null && f.iFrameFlag == 0)
			pts.add(f.iPTS);
		assertEquals(20, pts.size());
		assertEquals(0, (int) pts.get(0));
		// PTS runs on across segments: b.mp4 starts after ten 100 ms frames of a.mp4, at 1000.
		assertEquals("the second segment follows the first", 1000, (int) pts.get(10));
		assertEquals("then the end", 1, f.iFrameFlag);
		assertNotNull(hls.GetNextAudioFrame());

		// Seek takes seconds: 1 lands on the first frame of the second segment, which TestMp4 made
		// a key frame.
		hls.Seek(1);
		f = next(hls);
		assertEquals(1000, f.iPTS);
		assertEquals(0, f.EncodeType);
		assertEquals("a key frame carries the picture size", 320, f.iVideoWidth);
		assertEquals(240, f.iVideoHeight);
		assertEquals(1000, hls.GetiPTS());
	}

	@Test
	public void aMissingPlaylistIsAnError() throws Exception {
		core.ThreadisTrue = true;
		HlsDecode hls = HlsDecode.Initiaze(core, new File(dir.getRoot(), "none.m3u8").getPath());
		// A missing playlist still gives handle 0; the failure shows up as the next frame instead
		// of an exception.
		assertEquals(0, hls.GetHandle());
		TSourceFrame f = next(hls);
		assertEquals(2, f.iFrameFlag);
		assertTrue(f.iStatue != 0);
	}
}
