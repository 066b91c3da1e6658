package com.Player.Core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaFormat;
import android.os.Looper;
import android.widget.ImageView;

import com.Player.Source.TLoginParam;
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

import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import shadows.LiveStream;
import shadows.Platform;
import shadows.ShadowUmProtocol;

/** Job 12: live view of a device's channel through PlayerCore into an ImageView. */
@RunWith(RobolectricTestRunner.class)
public class PlayerCoreTest {
	static final String CAM = "VendorId=0,DevId=CAM1,DevUserName=admin,DevUserPwd=123,DevChNo=0,DevStreamNo=1";
	Activity activity;
	ImageView view;
	PlayerCore core;
	final AtomicInteger audioBytes = new AtomicInteger();

	@Before
	public void deviceAndHost() {
		PlayerClient.ClientID = 0;
		ShadowUmProtocol.reset();
		PlayerClient pc = new PlayerClient();
		pc.InitParam("127.0.0.1", 8800, "alice", "pw", "phone", new TLoginParam());
		pc.RegisterAccountByNoActive("app", 1, "alice", "pw", "a@mail.test", "Alice", "138");
		pc.LoginEx();
		pc.AddDevNodeEx(null, PlayerClient.NPC_D_MPI_MON_DEV_NODE_TYPE_CAMERA, "Door", 0, 0, "CAM1", "admin", "123", 1, 1);
		// The phone's decoder: the device's NAL units hold raw YUV pictures.
		ShadowMediaCodec.addDecoder(MediaFormat.MIMETYPE_VIDEO_AVC, new ShadowMediaCodec.CodecConfig(1 << 20, 1 << 20,
				(in, out) -> out.put((java.nio.ByteBuffer) in.position(in.position() + LiveStream.NAL_PREFIX))));
		ShadowAudioTrack.addAudioDataListener((track, data, format) -> audioBytes.addAndGet(data.length));
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		view = new ImageView(activity);
		activity.setContentView(view);
		core = new PlayerCore(activity);
	}

	@After
	public void stop() {
		core.Stop();
		ShadowMediaCodec.clearCodecs();
		ShadowAudioRecord.clearSource();
	}

	/** Runs the main looper until the condition holds (at most 5 s). */
	static boolean await(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 5000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean())
				return true;
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				return false;
			}
		}
		return false;
	}

	Bitmap shown() {
		return view.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) view.getDrawable()).getBitmap() : null;
	}

	/** The grey of the picture shown: the device makes channel 0 darker than channel 1. */
	int grey() {
		return Color.red(shown().getPixel(10, 10));
	}

	@Test
	public void job12_playPauseResumePtzSwitchTalkAndStop() {
		AtomicInteger firstFrames = new AtomicInteger();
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
		assertEquals(51, grey());
		assertEquals(1, core.GetSourceState());
		assertTrue("the audio is played", await(() -> audioBytes.get() > 0));

		core.Pause();
		assertEquals(6, core.GetSourceState());
		core.Resume();
		assertEquals(1, core.GetSourceState());

		core.SetPtz(9, 5);
		LiveStream.Received device = LiveStream.received("CAM1");
		assertTrue(await(() -> !device.ptz.isEmpty()));
		assertEquals("up", 21, device.ptz.get(0)[0]);
		assertEquals(5, device.ptz.get(0)[1]);

		assertEquals(0, core.SwitchChannel(1, 1));
		assertTrue("channel 1 is shown", await(() -> grey() == 109));
		assertEquals(-1, core.SwitchChannel(2, 1));

		ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
			public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
				java.util.Arrays.fill(data, offset, offset + size, (byte) 7);
				return size;
			}
		});
		assertEquals(0, core.StartPPTAudio(0, 0));
		assertTrue("the device hears the talk", await(() -> device.talk.size() > 0));
		assertEquals(0, core.StopPPTAudio());
		assertFalse(device.talking);
		assertEquals(7, device.talk.toByteArray()[0]);

		core.Stop();
		assertFalse(core.ThreadisTrue);
		assertEquals(4, core.GetSourceState());
		assertTrue("the view is cleared", await(() -> shown() == null));
	}

	@Test
	public void unknownDeviceOrWrongPasswordShowsNothing() {
		core.InitParam("VendorId=0,DevId=NOPE,DevUserName=admin,DevUserPwd=123", 1, view);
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
		core.Stop();
		assertEquals(4, core.GetSourceState());
		Platform.device("CAM1").settings.put("video.width", "4600");
		Platform.device("CAM1").settings.put("video.height", "100");
		core.InitParam(CAM, 1, view);
		core.Play();
		assertTrue("frames are decoded", await(() -> core.decodeDisplay.GetFrameWidth() == 4600));
		assertTrue(await(() -> core.decodeDisplay.displayHandler.VideoWidth == 4600));
		assertNull("but not drawn", shown());
	}
}
