/*
 * Robolectric tests that drive PlayerCore against shadowed devices for live view, PTZ, channel
 * switching, talk, snapshots, MP4 recording and time-range playback, and that also exercise
 * MP4make directly. Each test starts from the same setup: a PlayerClient is logged in with two
 * devices, a fake AVC decoder turns NAL data into pictures, and an AudioTrack listener counts the
 * bytes played. A test then calls InitParam with a device string or an address and starts
 * playback. It polls await, which idles the main looper, until the view, a listener or a
 * PlayerCore field shows the result. After each test the core is stopped and the shadow codecs and
 * audio source are cleared, so no test sees another's decoder or microphone.
 */
package com.Player.Core;

import static com.mp4.maker.MP4ThreadTest.IDR;
import static com.mp4.maker.MP4ThreadTest.P1;
import static com.mp4.maker.MP4ThreadTest.P2;
import static com.mp4.maker.MP4ThreadTest.PPS;
import static com.mp4.maker.MP4ThreadTest.SPS;
import static com.mp4.maker.MP4ThreadTest.join;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaFormat;
import android.os.Looper;
import android.widget.ImageView;

import com.Player.Source.TDateTime;
import com.Player.Source.TLoginParam;
import com.Player.Source.TMp4FileInfo;
import com.Player.Source.TRecFileInfo;
import com.Player.Source.TSourceFrame;
import com.Player.Source.TVideoFile;
import com.mp4.maker.MP4make;
import com.video.h264.DefualtAudioDecodeThread2;
import com.video.h264.DefualtVideoDecodeThread;
import com.video.h264.OnFrameChangeListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowMediaCodec;
import org.mp4parser.boxes.iso14496.part15.AvcConfigurationBox;
import org.mp4parser.boxes.sampleentry.VisualSampleEntry;
import org.mp4parser.muxer.Movie;
import org.mp4parser.muxer.Track;
import org.mp4parser.muxer.container.mp4.MovieCreator;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import shadows.DeviceFiles;
import shadows.LiveStream;
import shadows.Platform;
import shadows.ShadowUmProtocol;

/** Jobs 12 to 14: live view, snapshots and recording, and playback of a device through PlayerCore into an ImageView. */
@RunWith(RobolectricTestRunner.class)
public class PlayerCoreTest {
	/**
	 * Device string for the camera node CAM1 added in setup, with the same user and password;
	 * tests that need a failure replace DevId or DevUserPwd in their own copy.
	 */
	static final String CAM = "VendorId=0,DevId=CAM1,DevUserName=admin,DevUserPwd=123,DevChNo=0,DevStreamNo=1";
	Activity activity;
	ImageView view;
	PlayerCore core;
	/**
	 * Running total of PCM bytes written to any AudioTrack, filled by the listener in setup; job12
	 * only checks that it grows past zero.
	 */
	final AtomicInteger audioBytes = new AtomicInteger();

	@Before
	public void deviceAndHost() {
		// ClientID is static, so it is reset here and every test starts from 0 whatever earlier
		// tests did.
		PlayerClient.ClientID = 0;
		ShadowUmProtocol.reset();
		PlayerClient pc = new PlayerClient();
		pc.InitParam("127.0.0.1", 8800, "alice", "pw", "phone", new TLoginParam());
		pc.RegisterAccountByNoActive("app", 1, "alice", "pw", "a@mail.test", "Alice", "138");
		pc.LoginEx();
		// Registers CAM1 as a camera node so that the CAM device string resolves to it.
		pc.AddDevNodeEx(null, PlayerClient.NPC_D_MPI_MON_DEV_NODE_TYPE_CAMERA, "Door", 0, 0, "CAM1", "admin", "123", 1, 1);
		pc.UMEye_AddDirectDev(null, "NVR", 1009, "127.0.0.10", 5000, "admin", "nvr", 0, 1);
		// The phone's decoder: the device's NAL units hold raw YUV pictures.
		ShadowMediaCodec.addDecoder(MediaFormat.MIMETYPE_VIDEO_AVC, new ShadowMediaCodec.CodecConfig(1 << 20, 1 << 20,
				(in, out) -> out.put(LiveStream.picture(in))));
		// Counts the bytes of every write, whatever track or format delivers it.
		ShadowAudioTrack.addAudioDataListener((track, data, format) -> audioBytes.addAndGet(data.length));
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		view = new ImageView(activity);
		activity.setContentView(view);
		core = new PlayerCore(activity);
	}

	@After
	public void stop() {
		core.Stop();
		// Decoders added with addDecoder would otherwise stay registered for the next test.
		ShadowMediaCodec.clearCodecs();
		ShadowAudioRecord.clearSource();
	}

	/** Runs the main looper until the condition holds (at most 5 s). */
	static boolean await(BooleanSupplier condition) {
		// Polling stops after 5 s; with the 20 ms sleep that is about 250 rounds at most.
		long end = System.currentTimeMillis() + 5000;
		while (System.currentTimeMillis() < end) {
			// Idling before each check runs posted UI work, such as setting the ImageView
			// drawable, which would otherwise never happen under the paused looper.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean())
				return true;
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				// An interrupt ends the wait as a failure rather than being swallowed and retried.
				return false;
			}
		}
		return false;
	}

	Bitmap shown() {
		// Returns null while the view holds no BitmapDrawable, so "nothing shown yet" and "view
		// cleared" are both tested as null.
		return view.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) view.getDrawable()).getBitmap() : null;
	}

	/** The grey of the picture shown: the device makes channel 0 darker than channel 1. */
	int grey() {
		// Reads only the red channel at (10,10); the pictures are grey, so red gives the grey
		// value.
		return Color.red(shown().getPixel(10, 10));
	}

	@Test
	public void job12_playPauseResumePtzSwitchTalkAndStop() {
		AtomicInteger firstFrames = new AtomicInteger();
		// Must be set before Play so the first-frame callback can be counted; exactly one call is
		// expected however many frames follow.
		core.decodeDisplay.setOnFrameChangeListener(new OnFrameChangeListener() {
			public void onFirstFrameArrived() {
				firstFrames.incrementAndGet();
			}

			public void onFrameSizeChanged(int width, int height) {
			}
		});
		core.InitParam(CAM, 1, view);
		assertTrue(core.Play());
		assertTrue("a frame reaches the view", await(() -> shown() != null));
		assertEquals(640, shown().getWidth());
		assertEquals(360, shown().getHeight());
		assertEquals(1, firstFrames.get());
		// Grey 51 is channel 0's picture; after SwitchChannel the same pixel must read 109.
		assertEquals(51, grey());
		// State 1 while playing, 6 while paused, 4 after Stop, as asserted here and in the
		// Stop-before-Play test.
		assertEquals(1, core.GetSourceState());
		assertTrue("the audio is played", await(() -> audioBytes.get() > 0));

		core.Pause();
		assertEquals(6, core.GetSourceState());
		core.Resume();
		assertEquals(1, core.GetSourceState());

		core.SetPtz(9, 5);
		LiveStream.Received device = LiveStream.received("CAM1");
		assertTrue(await(() -> !device.ptz.isEmpty()));
		// SetPtz(9, 5) must reach the device as command 21 with the speed 5 kept unchanged.
		assertEquals("up", 21, device.ptz.get(0)[0]);
		assertEquals(5, device.ptz.get(0)[1]);
		// Commands in quick turns: each one goes out as it was given.
		for (int i = 0; i < 20; i++) {
			// 20 left and 20 right commands plus the first up command give the 41 entries awaited
			// below.
			core.SetPtz(11, i);
			core.SetPtz(12, i);
		}
		assertTrue(await(() -> device.ptz.size() == 41));
		Set<String> sent = new HashSet<>();
		// Entries 1 to 40 go into a set, so the check is that every command and speed pair
		// arrived, not the order in which they arrived.
		for (int[] c : device.ptz.subList(1, 41))
			sent.add(c[0] + "/" + c[1]);
		for (int i = 0; i < 20; i++) {
			assertTrue("left " + i, sent.contains("23/" + i));
			assertTrue("right " + i, sent.contains("24/" + i));
		}

		assertEquals(0, core.SwitchChannel(1, 1));
		assertTrue("channel 1 is shown", await(() -> grey() == 109));
		// The source's own channel query must report 1, not just the picture, so later PTZ or talk
		// calls target channel 1.
		assertEquals("later calls act on channel 1", 1, core.source.CameraQueryChInfo().iChNo);
		// Channel 2 is refused with -1.
		assertEquals(-1, core.SwitchChannel(2, 1));

		ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
			public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
				// Fills every microphone read with the byte 7, so the first byte the device
				// receives shows that talk audio came from this source.
				java.util.Arrays.fill(data, offset, offset + size, (byte) 7);
				return size;
			}
		});
		assertEquals(0, core.StartPPTAudio(0, 0));
		assertTrue("the device hears the talk", await(() -> device.talk.size() > 0));
		assertEquals(0, core.StopPPTAudio());
		// StopPPTAudio must have ended the device's talk session by the time it returns.
		assertFalse(device.talking);
		assertEquals(7, device.talk.toByteArray()[0]);

		core.Stop();
		// Stop clears ThreadisTrue at once, while the view is cleared later through the looper.
		assertFalse(core.ThreadisTrue);
		assertEquals(4, core.GetSourceState());
		assertTrue("the view is cleared", await(() -> shown() == null));
	}

	@Test
	public void job13_snapshotAndRecordingToMp4() throws Exception {
		AtomicReference<String> picture = new AtomicReference<>(), video = new AtomicReference<>();
		// Stores the saved path, or "failed" when ok is false, so await can tell both outcomes
		// from no callback at all.
		core.setSnapListener = (ok, path, bitmap) -> picture.set(ok ? path : "failed");
		core.setRecodeVideoListener = new PlayerCore.RecodeVideoListener() {
			public void finish(boolean ok, String path) {
				video.set(ok ? path : "failed");
			}

			public void record(boolean recording, Bitmap bitmap) {
			}
		};
		core.InitParam(CAM, 1, view);
		core.Play();
		assertTrue(await(() -> shown() != null));

		core.SetSnapPicture(true);
		assertTrue(await(() -> picture.get() != null));
		// The snapshot is written under ALBUM_PATH and decodes to the full 640x360 live picture.
		assertTrue(picture.get().startsWith(core.ALBUM_PATH));
		Bitmap jpeg = BitmapFactory.decodeFile(picture.get());
		assertEquals(640, jpeg.getWidth());
		assertEquals(360, jpeg.getHeight());
		// A snapshot is one-shot: the flag is off again after the picture is saved.
		assertFalse(core.GetIsSnapPicture());

		core.SetSnapVideo(true);
		// Recording runs until at least 30 frames are counted, so the file holds a real run of
		// video and audio.
		assertTrue(await(() -> core.mp4RecordInfo != null && core.mp4RecordInfo.framesTotal >= 30));
		core.SetSnapVideo(false);
		assertTrue(await(() -> video.get() != null));
		assertTrue(video.get().startsWith(core.VIDEO_PATH));
		Movie mp4 = MovieCreator.build(video.get());
		assertEquals(2, mp4.getTracks().size());
		Track frames = mp4.getTracks().stream().filter(t -> t.getHandler().equals("vide")).findFirst().get();
		assertTrue(frames.getSamples().size() >= 30);
		// Samples are length-prefixed, so byte 4 is the first NAL header; 0x67 there means the
		// first video sample opens with the SPS.
		assertEquals("an H.264 key frame starts it, with its SPS", 0x67, frames.getSamples().get(0).asByteBuffer().get(4));
		// PlayerLocalFileCore must read the same 640x360 size from the finished file.
		TMp4FileInfo info = new PlayerLocalFileCore(activity).GetMp4FileInfo(video.get());
		assertEquals("the live picture's size", 640, info.width);
		assertEquals(360, info.height);
		assertTrue(mp4.getTracks().stream().anyMatch(t -> t.getHandler().equals("soun") && !t.getSamples().isEmpty()));
		// MP4make's temp files in the external files dir must all be deleted once the final file
		// is written.
		assertEquals("the temporary files are gone", 0, new File(core.mContext.getExternalFilesDir(null), "").listFiles((d, n) -> n.startsWith("temp")).length);
	}

	/** In the older record mode a clip of two seconds or less is dropped; the next recording starts its own count. */
	@Test
	public void job13_aDroppedShortRecordingLeavesNothingToTheNext() {
		AtomicReference<String> video = new AtomicReference<>();
		core.setRecodeVideoListener = new PlayerCore.RecodeVideoListener() {
			public void finish(boolean ok, String path) {
				video.set(ok ? path : "failed");
			}

			public void record(boolean recording, Bitmap bitmap) {
			}
		};
		// The flag is static, so the finally block restores true for every other test.
		PlayerCore.isNewRecordMode = false;
		try {
			core.InitParam(CAM, 1, view);
			core.Play();
			assertTrue(await(() -> shown() != null));
			core.SetSnapVideo(true);
			assertTrue(await(() -> core.mp4RecordInfo != null && core.mp4RecordInfo.framesTotal >= 5));
			core.SetSnapVideo(false);
			assertTrue(await(() -> video.get() != null));
			// A clip of only about five frames counts as too short and is reported as failed, with
			// no path.
			assertEquals("failed", video.get());
			long again = System.currentTimeMillis();
			core.SetSnapVideo(true);
			assertTrue(await(() -> core.mp4RecordInfo != null && core.mp4RecordInfo.framesTotal >= 1));
			// The start time is taken after the dropped clip, so a start time carried over from
			// the old clip would fail this check.
			assertTrue("the new recording's own start", core.mp4RecordInfo.startTime >= again);
		} finally {
			PlayerCore.isNewRecordMode = true;
		}
	}

	@Test
	public void mp4makeWritesASampleAFrameAndTheSpsAndPpsInAvcC() throws Exception {
		MP4make mp4 = new MP4make();
		// Three frames written with 10 each give 0.3 s of track time, 0.1 s per sample, as checked
		// below.
		assertTrue(mp4.initMP4Writer(activity));
		// The first frame joins SPS, PPS and IDR; the writer must split out SPS and PPS into avcC.
		for (byte[] frame : new byte[][] { join(false, SPS, PPS, IDR), join(false, P1), join(false, P2) })
			mp4.writevideoframeEx(frame, frame.length, 10, LiveStream.VIDEO_H264);
		File out = new File(activity.getExternalFilesDir(null), "three.mp4");
		assertTrue(mp4.WriteMP4(out.getPath()));
		Track track = MovieCreator.build(out.getPath()).getTracks().get(0);
		assertEquals(3, track.getSamples().size());
		assertEquals(0.3, (double) track.getDuration() / track.getTrackMetaData().getTimescale(), 1e-9);
		AvcConfigurationBox avcC = ((VisualSampleEntry) track.getSampleEntries().get(0)).getBoxes(AvcConfigurationBox.class).get(0);
		assertEquals(ByteBuffer.wrap(SPS), avcC.getSequenceParameterSets().get(0));
		assertEquals(ByteBuffer.wrap(PPS), avcC.getPictureParameterSets().get(0));
	}

	@Test
	public void recordingStoppedBeforeAnyFrameWritesNoFile() {
		AtomicReference<String> video = new AtomicReference<>();
		core.setRecodeVideoListener = new PlayerCore.RecodeVideoListener() {
			public void finish(boolean ok, String path) {
				video.set(path);
			}

			public void record(boolean recording, Bitmap bitmap) {
			}
		};
		core.InitParam(CAM, 1, view);
		core.Play();
		assertTrue(await(() -> shown() != null));
		// Recording is switched on and off while paused, so no frame ever reaches the recorder.
		core.Pause();
		core.SetSnapVideo(true);
		core.SetSnapVideo(false);
		core.Resume();
		// Waits the full 5 s on purpose, so a late finish callback would have time to arrive
		// before the null check.
		await(() -> false);
		assertNull(video.get());
		// Not even the video folder may be created when nothing was recorded.
		assertFalse(new File(core.VIDEO_PATH).exists());
	}

	@Test
	public void job14_playsTheRecordingOfATimeRange() {
		core.InitParam(CAM, 1, view);
		// The range 8:00:00 to 8:10:00 is 600000 ms long, which GetFileAllTime_Int must report.
		assertTrue(core.PlayTimeFile(time(8, 0, 0), time(8, 10, 0), 0));
		assertTrue(await(() -> shown() != null));
		// Play time counts from the range's start, so the first frames show less than 2 s.
		assertTrue("frames count from the range's start", core.decodeDisplay.GetCurrentPlayTime() < 2000);
		assertEquals("the range's length", 600000, core.GetFileAllTime_Int());

		assertTrue(core.source.SeekFilePos(200, 0));
		assertTrue("past 100 s", await(() -> core.decodeDisplay.GetCurrentPlayTime() >= 200000));
		assertTrue(core.source.SeekFilePos(588, 0));
		assertEquals(0, core.source.setPlayBackSpeed(1, 4));
		// From 588 s, six more seconds bring play time to 594000 ms at the raised speed.
		assertTrue("6 s of the range in 1.5 s", await(() -> core.decodeDisplay.GetCurrentPlayTime() >= 594000));
		assertEquals(0, core.source.setPlayBackSpeed(2, 2));
		assertEquals("100 frames a second: 4 times the device's 25", 0, core.source.Camera_PlayControl(3, 100));
		// Position 100 marks the end of the range.
		assertTrue("it ends with the range", await(() -> core.source.GetPlayTimeFile_CurPlayPos() == 100));
		assertTrue(core.decodeDisplay.GetCurrentPlayTime() > 594000);
		core.Stop();

		// Same call shape as the address play below: the NVR added in setup, reached by IP and
		// port.
		core.InitParam(0, "127.0.0.10", 5000, "admin", "nvr", 0, 1, 1, view);
		assertTrue(core.PlayTimeFileByAddress(time(9, 0, 0), time(9, 1, 0), 0));
		assertTrue(await(() -> core.decodeDisplay.GetCurrentPlayTime() > 0));
		assertEquals(60000, core.GetFileAllTime_Int());
	}

	/** A time range across midnight on the sub stream, and a recorded file on its own channel. */
	@Test
	public void playbackAcrossMidnightOnTheSubStreamAndOfARecordedFile() {
		core.InitParam(CAM, 1, view);
		TDateTime from = time(23, 59, 50), to = time(0, 0, 20);
		// The range runs from 2024-05-31 23:59:50 to 2024-06-01 00:00:20, 30 s across midnight.
		from.iYear = to.iYear = 2024;
		from.iMonth = 5;
		from.iDay = 31;
		to.iMonth = 6;
		to.iDay = 1;
		// Stream 2 here yields 320x180 frames instead of the 640x360 of stream 1.
		assertTrue(core.source.PlayTimeFile(from, to, 0, 2, 0, null));
		TSourceFrame frame = nextFrame();
		assertEquals(320, frame.iVideoWidth);
		assertEquals(180, frame.iVideoHeight);
		core.source.Stop();

		// Builds a five-unit recording on channel 1 of CAM1 at 8:00, so its frames carry channel
		// 1's picture value 110.
		TVideoFile file = DeviceFiles.record("CAM1", 1, 1, 3, 0, PlayerQueryFileTest.at(8, 0), 5);
		assertTrue(core.source.Play(file));
		assertEquals("channel 1's picture", 110, LiveStream.picture(ByteBuffer.wrap(nextFrame().iData)).get());
		core.source.Stop();

		TRecFileInfo rec = new TRecFileInfo();
		rec.iChNo = file.Channel;
		rec.sFileName = file.FileName;
		from = time(8, 0, 1);
		to = time(8, 0, 3);
		from.iYear = to.iYear = 2024;
		from.iMonth = to.iMonth = 5;
		from.iDay = to.iDay = 1;
		// Plays a 2 s slice of that file by name and channel; the frames must come from the file's
		// channel 1.
		assertTrue(core.source.PlayTimeFile(rec, from, to));
		assertEquals("the file's channel", 110, LiveStream.picture(ByteBuffer.wrap(nextFrame().iData)).get());
	}

	TSourceFrame nextFrame() {
		AtomicReference<TSourceFrame> frame = new AtomicReference<>();
		// updateAndGet keeps the first non-null frame, so later polls never replace it with
		// another frame or with null.
		assertTrue(await(() -> frame.updateAndGet(f -> f != null ? f : core.GetNextVideoFrame()) != null));
		return frame.get();
	}

	static TDateTime time(int h, int m, int s) {
		TDateTime t = new TDateTime();
		t.iHour = h;
		t.iMinute = m;
		t.iSecond = s;
		return t;
	}

	/** By its address, then by its id again and again after Stop. */
	@Test
	public void playByAddressThenAgainAfterStopKeepsOneDecodeThreadOfEach() {
		core.InitParam(0, "127.0.0.10", 5000, "admin", "nvr", 0, 1, 1, view);
		assertTrue(core.Play());
		assertTrue("the device at the address is shown", await(() -> shown() != null));
		assertEquals(1, core.GetSourceState());
		assertEquals(51, grey());
		for (int i = 0; i < 5; i++) {
			core.Stop();
			core.InitParam(CAM, 1, view);
			assertTrue(core.Play());
		}
		// After five Stop and Play cycles exactly one video and one audio decode thread may still
		// run; leftovers from earlier plays would raise either count.
		assertTrue("the old plays' threads end", await(() -> alive(DefualtVideoDecodeThread.class) == 1 && alive(DefualtAudioDecodeThread2.class) == 1));
		assertTrue(await(() -> shown() != null));
	}

	static long alive(Class<?> kind) {
		// Counts live threads that are instances of the class, so the decode threads must subclass
		// Thread for this to see them.
		return Thread.getAllStackTraces().keySet().stream().filter(kind::isInstance).count();
	}

	/**
	 * DisplayMode 1's bitmap is RGB_565, so the picture comes so (grey 51 of channel 0). The host's
	 * Bitmap copies only four-byte pixels: the picture is read where the decode thread leaves it.
	 */
	@Test
	public void displayMode1GetsItsPictureInRgb565() throws InterruptedException {
		core.DisplayMode = 1;
		core.InitParam(CAM, 1, view);
		core.Play();
		// Waits up to 250 × 20 ms = 5 s for the decode thread to create its RGB buffer.
		for (int i = 0; i < 250 && core.decodeDisplay.displayHandler.pRGBBuffer == null; i++)
			Thread.sleep(20);
		ByteBuffer rgb = core.decodeDisplay.displayHandler.pRGBBuffer;
		// RGB_565 takes two bytes per pixel: 640 × 360 × 2 = 460800.
		assertEquals(640 * 360 * 2, rgb.capacity());
		// Grey 51 packs to (6 << 11) | (12 << 5) | 6 = 12678, read little-endian from the first
		// two bytes.
		assertEquals((51 >> 3) << 11 | (51 >> 2) << 5 | 51 >> 3, (rgb.get(0) & 0xff) | (rgb.get(1) & 0xff) << 8);
	}

	@Test
	public void unknownDeviceOrWrongPasswordShowsNothing() {
		core.InitParam("VendorId=0,DevId=NOPE,DevUserName=admin,DevUserPwd=123", 1, view);
		// Play still returns true for an unknown device; the failure shows as the thread ending
		// and state 3.
		assertTrue(core.Play());
		assertTrue(await(() -> !core.ThreadisTrue));
		assertEquals(3, core.GetSourceState());
		core.Stop();
		core.InitParam("VendorId=0,DevId=CAM1,DevUserName=admin,DevUserPwd=bad", 1, view);
		core.Play();
		assertTrue(await(() -> !core.ThreadisTrue));
		assertNull(shown());
	}

	@Test
	public void framesOutOfRangeAreNotDrawnAndStopBeforePlayIsHarmless() {
		// Stop before any InitParam or Play must not throw, and it leaves state 4.
		core.Stop();
		assertEquals(4, core.GetSourceState());
		Platform.device("CAM1").settings.put("video.width", "4600");
		Platform.device("CAM1").settings.put("video.height", "100");
		core.InitParam(CAM, 1, view);
		core.Play();
		// A 4600-pixel width is decoded and reaches the display handler, yet no bitmap is set on
		// the view.
		assertTrue("frames are decoded", await(() -> core.decodeDisplay.GetFrameWidth() == 4600));
		assertTrue(await(() -> core.decodeDisplay.displayHandler.VideoWidth == 4600));
		assertNull("but not drawn", shown());
	}

	@Test
	public void job13_framesRightAfterARolloverGoToTheNextFile() throws Exception {
		// The app's storage, reached off the main thread only after the frames below were written.
		CountDownLatch written = new CountDownLatch(1);
		ContextWrapper app = new ContextWrapper(activity) {
			@Override
			public File getExternalFilesDir(String type) {
				try {
					// Calls from the main thread, which the test itself runs on, pass straight
					// through; only the writer's background work is held back.
					if (!Looper.getMainLooper().isCurrentThread())
						written.await(5, TimeUnit.SECONDS);
				} catch (InterruptedException e) {
					throw new AssertionError(e);
				}
				return super.getExternalFilesDir(type);
			}
		};
		MP4make mp4 = new MP4make();
		assertTrue(mp4.initMP4Writer(app));
		// The PCM buffers below are sized to the 320 given here.
		mp4.initAudioParam(10, 8000, 320);
		byte[] key = join(false, SPS, PPS, IDR), p = join(false, P1), pcm = new byte[320];
		mp4.writevideoframeEx(key, key.length, 10, LiveStream.VIDEO_H264);
		mp4.writeaudioframe(pcm, pcm.length);
		String firstTemp = mp4.getTempvideoFilePath();
		File first = new File(activity.getExternalFilesDir(null), "first.mp4"), second = new File(activity.getExternalFilesDir(null), "second.mp4");
		// Frames written before this call go to first.mp4, which must hold one video sample;
		// frames written after it go to the next file.
		assertTrue(mp4.ChangeTootherMP4(first.getPath()));
		mp4.writeaudioframe(pcm, pcm.length);
		mp4.writevideoframeEx(key, key.length, 10, LiveStream.VIDEO_H264);
		mp4.writevideoframeEx(p, p.length, 10, LiveStream.VIDEO_H264);
		written.countDown();
		// Deleting the first temp file is the signal that first.mp4 has been finished in the
		// background.
		assertTrue("the first file is made", await(() -> !new File(firstTemp).exists()));
		assertEquals(1, MovieCreator.build(first.getPath()).getTracks().get(0).getSamples().size());
		assertTrue(mp4.WriteMP4(second.getPath()));
		Movie movie = MovieCreator.build(second.getPath());
		// The key and P frames written right after the rollover must both land in the second file,
		// not in the first one or in neither.
		assertEquals("the frames written right after the rollover", 2, movie.getTracks().stream().filter(t -> t.getHandler().equals("vide")).findFirst().get().getSamples().size());
		assertEquals("and its audio, after its header", 1, movie.getTracks().stream().filter(t -> t.getHandler().equals("soun")).findFirst().get().getSamples().size());
		assertEquals("no temporary file is left", 0, activity.getExternalFilesDir(null).listFiles((d, n) -> n.startsWith("temp")).length);
	}
}
