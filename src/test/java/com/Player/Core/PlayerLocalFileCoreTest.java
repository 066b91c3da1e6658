/*
 * Tests PlayerLocalFileCore playing a local MP4 on a SurfaceView inside a Robolectric activity.
 * mp4() writes a real clip and registers the same path with ShadowMediaPlayer,
 * ShadowMediaMetadataRetriever and ShadowMediaExtractor, so duration, size, frame rate and
 * per-frame bitmaps agree whichever of them the core asks. surface() fires the holder callbacks by
 * hand, and the tests move playback time by idling the main looper. Together they cover play,
 * pause, seek, speed, snapshots, file info, losing and regaining the surface, and error codes.
 */
package com.Player.Core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.Player.Source.TMp4FileInfo;
import com.stream.TestMp4;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;

/** Job 15: a local MP4 played on the app's SurfaceView. */
@RunWith(RobolectricTestRunner.class)
public class PlayerLocalFileCoreTest {
	/**
	 * DURATION is 50 frames × 1000 / 25 fps = 2000 ms.
	 */
	static final int WIDTH = 160, HEIGHT = 120, FPS = 25, FRAMES = 50, DURATION = FRAMES * 1000 / FPS;

	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	Activity activity;
	SurfaceView surface;

	@Before
	public void screen() {
		// setup() takes the activity through to resumed, so the surface can be laid out.
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		surface = new SurfaceView(activity);
		FrameLayout root = new FrameLayout(activity);
		// A 320×480 area; the core resizes the surface to fit the video's aspect within it.
		root.addView(surface, new FrameLayout.LayoutParams(320, 480));
		activity.setContentView(root);
		// Runs pending layout before the tests read layout params.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** An MP4 of FRAMES frames at FPS, which the device's player, extractor and frame retriever read as such. */
	String mp4() throws Exception {
		// A real file, because GetMp4FileInfo parses the file's own bytes.
		String path = TestMp4.write(dir.newFile("clip.mp4"), WIDTH, HEIGHT, FPS, FRAMES, 10, 0).getPath();
		// Tells the shadow player that this path lasts DURATION ms.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(DURATION, 0));
		// Sets the video size that every new shadow player reports, which the core uses to fit the
		// surface.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> {
			ReflectionHelpers.setField(shadow, "videoWidth", WIDTH);
			ReflectionHelpers.setField(shadow, "videoHeight", HEIGHT);
		});
		ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(DURATION));
		MediaFormat video = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, WIDTH, HEIGHT);
		video.setInteger(MediaFormat.KEY_FRAME_RATE, FPS);
		video.setLong(MediaFormat.KEY_DURATION, DURATION * 1000L);
		// The track's frame rate is what the test later expects as OriginFrameRate.
		ShadowMediaExtractor.addTrack(DataSource.toDataSource(path), video, new byte[0]);
		for (int i = 0; i < FRAMES; i++) {
			Bitmap frame = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
			// Frame i carries i in the low bits of its colour, so a snapshot pixel shows which
			// frame it came from; frames are 1000000/25 = 40000 µs apart.
			frame.eraseColor(0xff000000 | i);
			ShadowMediaMetadataRetriever.addFrame(path, i * 1000000L / FPS, frame);
		}
		return path;
	}

	/**
	 * Calls every callback registered on the fake holder, as if the system had created or
	 * destroyed the surface.
	 */
	void surface(boolean created) {
		for (SurfaceHolder.Callback cb : shadowOf(surface).getFakeSurfaceHolder().getCallbacks())
			if (created)
				cb.surfaceCreated(surface.getHolder());
			else
				cb.surfaceDestroyed(surface.getHolder());
	}

	@Test
	public void job15_playPauseSeekSpeedSnapshotAndRelease() throws Exception {
		String path = mp4();
		PlayerLocalFileCore core = new PlayerLocalFileCore(activity);
		core.InitParam(path, surface);
		surface(true);
		// A 160×120 video fitted to a width of 320 gets a height of 320 × 120 / 160 = 240.
		assertEquals("fits the video into the surface", 320, surface.getLayoutParams().width);
		assertEquals(240, surface.getLayoutParams().height);

		TMp4FileInfo info = core.GetMp4FileInfo(path);
		assertEquals(WIDTH, info.width);
		assertEquals(FRAMES, info.totalframenum);
		assertEquals(DURATION, info.totaltime);
		assertEquals(FPS, core.OriginFrameRate);
		info = core.GetMp4FileInfoEx();
		assertEquals(FRAMES, info.totalframenum);
		assertEquals(DURATION, info.totaltime);

		core.Play();
		assertTrue(core.isPlaying());
		assertEquals(1, core.GetPlayerState());
		assertEquals(DURATION, core.getDuration());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
		// Idling 400 ms advances the shadow player's position by 400.
		assertEquals(400, core.getCurrentPosition());
		core.Pause();
		// The states asserted here are 1 playing, 6 paused and 0 stopped.
		assertEquals(6, core.GetPlayerState());
		core.Resume();
		assertEquals(1, core.GetPlayerState());

		core.SeekFilePos(1000);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1000, core.getCurrentPosition());
		assertEquals("00:00:01", core.GetCurrentPlayTime());
		// At 1000 ms the frame is 1000 × 25 / 1000 = 25, so the snapshot's low bits are 25.
		assertEquals(0xff000000 | 25, core.getBitmap().getPixel(0, 0));

		assertEquals(1, core.ControlMp4PlayMultipleSpeed(2));
		// At speed 2 the timeline is halved: duration 2000 / 2 = 1000 and position 1000 / 2 = 500,
		// while the frame shown stays 25.
		assertEquals("the timeline at twice the speed", DURATION / 2, core.getDuration());
		assertEquals(500, core.getCurrentPosition());
		assertEquals("the frame shown", 0xff000000 | 25, core.getBitmap().getPixel(0, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		// 200 ms of wall time at speed 2 is 400 ms of file: 1000 + 400 = 1400, reported as 700,
		// and the frame is 1400 × 25 / 1000 = 35.
		assertEquals("400 ms of the file in 200 ms", 700, core.getCurrentPosition());
		assertEquals(0xff000000 | 35, core.getBitmap().getPixel(0, 0));
		// The seek is on the halved timeline: 600 maps to 1200 ms of file, which is frame 30.
		core.SeekFilePos(600);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(600, core.getCurrentPosition());
		assertEquals(0xff000000 | 30, core.getBitmap().getPixel(0, 0));

		core.Pause();
		core.Stop();
		assertFalse(core.isPlaying());
		assertEquals(0, core.GetPlayerState());
		core.Release();
		// Release leaves the position at 0.
		assertEquals(0, core.getCurrentPosition());
		// The test expects a released core to leave the view free for a new core to play on.
		PlayerLocalFileCore next = new PlayerLocalFileCore(activity);
		next.InitParam(path, surface);
		surface(true);
		next.Play();
		assertEquals("a new core on the same view", 1, next.GetPlayerState());
	}

	@Test
	public void job15_fileInfoWithoutAParserSurfaceAgainAndPlayError() throws Exception {
		String path = mp4();
		File cut = dir.newFile("cut.mp4");
		// Only the first 64 bytes are kept, too few for any parser to read the file.
		Files.write(cut.toPath(), Arrays.copyOf(Files.readAllBytes(new File(path).toPath()), 64));
		PlayerLocalFileCore core = new PlayerLocalFileCore(activity);
		assertNull(core.GetMp4FileInfo(""));
		assertNull("no parser reads a file cut short", core.GetMp4FileInfo(cut.getPath()));
		assertNull(core.GetMp4FileInfo(cut.getPath(), 10));
		// With a frame rate given, info uses it: 50 frames at 10 fps gives 5000 ms.
		TMp4FileInfo slow = core.GetMp4FileInfo(path, 10);
		assertEquals(10, slow.fps);
		assertEquals("50 frames at 10 a second", 5000, slow.totaltime);

		core.InitParam(path, surface);
		surface(true);
		core.Play();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
		// Losing the surface stops playback; getting it back resumes at the same 400 ms only if
		// the player was playing.
		surface(false);
		assertFalse(core.isPlaying());
		surface(true);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("plays on from where the surface went", 1, core.GetPlayerState());
		assertEquals(400, core.getCurrentPosition());
		core.Pause();
		surface(false);
		surface(true);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("a paused player stays paused", 6, core.GetPlayerState());
		assertEquals(400, core.getCurrentPosition());

		// Schedules an IO error at 1500 ms of media, which the 1600 ms idle below passes.
		ShadowMediaPlayer.getMediaInfo(DataSource.toDataSource(path)).scheduleErrorAtOffset(1500, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
		// Play after a pause restarts from 0 rather than resuming.
		core.Play();
		assertEquals("played again from the start", 1, core.GetPlayerState());
		assertEquals(0, core.getCurrentPosition());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
		// The error is reported as -9 and the state drops to 0.
		assertEquals(-9, core.GetLastErrorCode());
		assertEquals(0, core.GetPlayerState());
	}

	@Test
	public void job15_stopHoldsOverANewSurfaceAndAFileGone() throws Exception {
		String path = mp4();
		PlayerLocalFileCore core = new PlayerLocalFileCore(activity);
		core.InitParam(path, surface);
		surface(true);
		core.Play();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
		// A stop by the user holds when the surface is recreated.
		core.Stop();
		surface(false);
		surface(true);
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse("stopped by the user, it stays stopped when the screen turns", core.isPlaying());
		assertEquals(0, core.GetPlayerState());

		core.Play();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
		surface(false);
		// The file is deleted and the shadow throws FileNotFoundException when the path is opened,
		// so Play fails with -9 while there is no surface, and a later surface does not start it.
		new File(path).delete();
		ShadowMediaPlayer.addException(DataSource.toDataSource(path), new FileNotFoundException(path));
		core.Play();
		assertFalse("a file that can't be opened isn't played", core.isPlaying());
		assertEquals("the IO error", -9, core.GetLastErrorCode());
		surface(true);
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(core.isPlaying());
		assertEquals(0, core.GetPlayerState());
	}
}
