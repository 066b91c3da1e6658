/*
 * Drives the live source of a PlayerCore against one registered camera, CAM1, as an app would:
 * device controls and settings while a stream plays, alarm and channel queries, a serial port
 * opened through the camera, demo playback, recorded-file download and file playback. Each test
 * gets a fresh login and core from device(), and stop() ends playback so no stream outlives its
 * test. Results are checked through the source's own return values and by reading the device
 * records that DeviceStore, LiveStream and DeviceFiles expose. Streams arrive on other threads, so
 * frames are polled with await rather than read once.
 */
package com.Player.Source;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.ImageView;

import com.Player.Core.PlayerClient;
import com.Player.Core.PlayerCore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.ByteBuffer;
import java.util.Calendar;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import shadows.DeviceFiles;
import shadows.DeviceStore;
import shadows.LiveStream;
import shadows.Platform;
import shadows.ShadowUmProtocol;

/** Jobs 31 to 34: what an app asks of a device through the live source (PlayerCore.source). */
@RunWith(RobolectricTestRunner.class)
public class NewLiveSourceTest {
	/**
	 * Connect string the core is built with, as comma-separated key=value pairs: camera CAM1, its
	 * login, channel 0 and stream 1.
	 */
	static final String CAM = "VendorId=0,DevId=CAM1,DevUserName=admin,DevUserPwd=123,DevChNo=0,DevStreamNo=1";
	PlayerClient pc;
	PlayerCore core;

	/** CAM1 (two channels) in alice's tree, and a PlayerCore set up for it. */
	@Before
	public void device() {
		// ClientID and ShadowUmProtocol hold static state, so both are reset before each login to
		// keep one test's accounts and devices out of the next.
		PlayerClient.ClientID = 0;
		ShadowUmProtocol.reset();
		pc = new PlayerClient();
		// The account has to be registered and logged in before AddDevNodeEx, which adds the
		// camera to that account's device tree.
		pc.InitParam("127.0.0.1", 8800, "alice", "pw", "phone", new TLoginParam());
		pc.RegisterAccountByNoActive("app", 1, "alice", "pw", "a@mail.test", "Alice", "138");
		pc.LoginEx();
		pc.AddDevNodeEx(null, PlayerClient.NPC_D_MPI_MON_DEV_NODE_TYPE_CAMERA, "Door", 0, 0, "CAM1", "admin", "123", 1, 1);
		core = new PlayerCore(RuntimeEnvironment.getApplication());
		// InitParam hands the core the connect string and a view; the source it sets up is the one
		// every test reads as core.source.
		core.InitParam(CAM, 1, new ImageView(RuntimeEnvironment.getApplication()));
	}

	@After
	public void stop() {
		// Runs after every test, including withNoCameraTheCallsFailAsTheirCallersCheck, where
		// core.source was never played.
		core.source.Stop();
	}

	/** The source playing CAM1's channel 0; the app's decode threads are left out. */
	SourceInterface playing() {
		// A failed start stops the test here instead of at a later frame read.
		assertTrue(core.source.Play(0));
		return core.source;
	}

	/**
	 * Polls the condition every 20 ms for up to 5 s and returns false on timeout, so a stream that
	 * never delivers fails its assertTrue instead of hanging the run.
	 */
	static boolean await(BooleanSupplier condition) throws InterruptedException {
		for (long end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end; Thread.sleep(20))
			if (condition.getAsBoolean())
				return true;
		return false;
	}

	@Test
	public void job31_deviceControlsDuringLiveView() throws InterruptedException {
		SourceInterface source = playing();
		assertEquals("cloud", source.GetConnectedType());
		// CtrlMediaStream reports success as 0; with first argument 0 the video stops while audio
		// keeps coming, and with 1 the video resumes.
		assertEquals(0, source.CtrlMediaStream(0, 1));
		assertTrue(await(() -> source.GetNextAudioFrame() != null));
		assertNull("the video is off", source.GetNextVideoFrame());
		assertEquals(0, source.CtrlMediaStream(1, 1));
		AtomicReference<TSourceFrame> frame = new AtomicReference<>();
		// A lambda cannot assign a local, so the AtomicReference keeps the frame:
		// compareAndSet(null, next) stores whatever GetNextVideoFrame returns, a null keeps await
		// polling, and the first real frame ends the loop and stays for the checks below. Before
		// each reuse the reference has to be set back to null, or compareAndSet fails and await
		// times out.
		assertTrue(await(() -> frame.compareAndSet(null, source.GetNextVideoFrame()) && frame.get() != null));
		assertEquals("it starts again on a key frame", 1, frame.get().Framekind);

		TLockControl lock = new TLockControl();
		lock.iLockNo = 2;
		lock.sPassword = "1234";
		// These setters report success as 1, unlike CtrlMediaStream's 0, so each return code has
		// to be checked against its own convention.
		assertEquals(1, source.CameraSetLock(1, lock));
		TKeyboardCmd key = new TKeyboardCmd();
		key.iKeyCode = 7;
		assertEquals(1, source.CameraKeyboard(key));
		DeviceStore.State device = DeviceStore.of("CAM1");
		// The lock is stored under "lock." plus the first argument of CameraSetLock, here 1, not
		// under iLockNo, which is 2.
		assertEquals("1234", ((TLockControl) device.settings.get("lock.1")).sPassword);
		assertEquals(7, ((TKeyboardCmd) device.settings.get("keyboard")).iKeyCode);
		TImageColor color = new TImageColor();
		color.iBrightness = 60;
		color.iHue = 20;
		assertEquals(1, source.CameraSetVideoImageColor(color));
		TImageColor readColor = new TImageColor();
		assertEquals(1, source.CameraGetVideoImageColor(readColor));
		assertEquals(60, readColor.iBrightness);
		assertEquals(20, readColor.iHue);
		TDevCodec codec = new TDevCodec();
		codec.iVideoMain_FrameRate = 9;
		assertEquals(1, source.CameraSetDevCodec(codec));
		assertEquals(9, source.CameraGetDevCodec().iVideoMain_FrameRate);
		assertEquals(1, source.KlLedOn());
		assertEquals(1, source.KlSetMonitorMode(2));
		// KlLedOn and KlSetMonitorMode change the device record itself, read here without going
		// through the source.
		assertEquals(1, device.led);
		assertEquals(2, device.monitorMode);
		assertEquals(1, source.KlLedOff());
		assertEquals(0, device.led);
		assertEquals(1, source.SendOpenLockCmd("12345678"));
		assertTrue(await(() -> !LiveStream.received("CAM1").ptz.isEmpty()));
		// SendOpenLockCmd reaches the stream as a PTZ command; the eight password characters are
		// packed four to an int with the first in the high byte, so "1234" becomes 0x31323334 and
		// "5678" becomes 0x35363738.
		assertArrayEquals("command 9 with the password's two halves", new int[] {9, 0, 0x31323334, 0x35363738}, LiveStream.received("CAM1").ptz.get(0));

		// The motion and face alarms are set through the playing session, which goes on.
		TAlarmMotionDetect motion = new TAlarmMotionDetect();
		motion.iLevel = 3;
		assertEquals(1, source.CameraSetAlarmMotion(motion));
		TAlarmMotionDetect face = new TAlarmMotionDetect();
		face.iLevel = 4;
		assertEquals(1, source.CameraSetFaceDetectAlarm(face));
		// Neither object sets a channel, so both settings are stored under channel 0, the channel
		// being played.
		assertEquals(3, ((TAlarmMotionDetect) device.settings.get("motion.0")).iLevel);
		assertEquals(4, ((TAlarmMotionDetect) device.settings.get("face.0")).iLevel);
		// Cleared so compareAndSet can capture a fresh frame, which shows the stream kept running
		// after the alarm settings went through the same session.
		frame.set(null);
		assertTrue("the live view goes on", await(() -> frame.compareAndSet(null, source.GetNextVideoFrame()) && frame.get() != null));

		// The probe and parameter calls open the device on sessions of their own.
		TAlarmProbe probe = new TAlarmProbe();
		probe.iChNo = 1;
		probe.iRecordDelayedTime = 20;
		assertEquals(1, source.CameraSetAlarmProbe(probe));
		TAlarmProbe readProbe = new TAlarmProbe();
		assertEquals(1, source.CameraGetAlarmProbeEx(1, readProbe));
		assertEquals(20, readProbe.iRecordDelayedTime);
		TAlarmProbe channel0 = new TAlarmProbe();
		assertEquals(1, source.CameraGetAlarmProbe(channel0));
		// Only channel 1 was set, so channel 0 keeps its default, which shows probe settings are
		// held per channel.
		assertEquals("never set", 0, channel0.iRecordDelayedTime);
		TCameraParam flip = new TCameraParam();
		flip.iChNo = 1;
		flip.iIfPictureFlip = 1;
		// Written through PlayerClient by device id and read back through the source, so both
		// paths reach the same device record.
		assertEquals(1, pc.CameraSetCameraParam("CAM1", flip));
		TCameraParam readParam = new TCameraParam();
		assertEquals(1, source.CameraGetCameraParamEx(1, readParam));
		assertEquals(1, readParam.iIfPictureFlip);
		frame.set(null);
		assertTrue("the live view goes on", await(() -> frame.compareAndSet(null, source.GetNextVideoFrame()) && frame.get() != null));
		// Still 1, as while playing, after the calls that opened sessions of their own.
		assertEquals(1, source.GetSourceState());
		// the same through the cloud id, with the P2P form of InitParam
		source.InitParam(0, "CAM1", "admin", "123", 1, 1, 0, core);
		TAlarmProbe cloudProbe = new TAlarmProbe();
		cloudProbe.iChNo = 1;
		cloudProbe.iRecordDelayedTime = 44;
		assertEquals(1, source.UMID_CameraSetAlarmProbeEx(1, cloudProbe));
		TAlarmProbe readCloud = new TAlarmProbe();
		assertEquals(1, source.UMID_CameraGetAlarmProbeEx(1, readCloud));
		assertEquals(44, readCloud.iRecordDelayedTime);
		assertEquals(1, source.GetSourceState());
	}

	@Test
	public void job32_alarmsChannelsRecordTypesAndAlarmTypes() {
		SourceInterface source = playing();
		// From a return of 0 on, alarms raised for the camera are queued; CameraGetAlarmInfo hands
		// them out oldest first and returns null once the queue is empty.
		assertEquals(0, source.CameraStartGetAlarmInfo());
		Platform.raiseAlarm("CAM1", 1, 2, "motion");
		Platform.raiseAlarm("CAM1", 0, 5, "probe");
		TAlarmFrame first = source.CameraGetAlarmInfo();
		assertEquals("CAM1", first.DeviceID);
		assertEquals(1, first.Channel);
		assertEquals(2, first.nAlarmType);
		assertEquals(5, source.CameraGetAlarmInfo().nAlarmType);
		assertNull(source.CameraGetAlarmInfo());
		// After the stop, new alarms are not queued, so the bell alarm never reaches
		// CameraGetAlarmInfo.
		assertEquals(0, source.CameraStopGetAlarmInfo());
		Platform.raiseAlarm("CAM1", 0, 7, "bell");
		assertNull("stopped", source.CameraGetAlarmInfo());

		// The alarm-type query lists all three alarms in raise order, including the one raised
		// after stopping, so it does not depend on the start and stop calls above.
		assertEquals(0, source.CameraCallCustomFuncQueryDevAlarmType("CAM1"));
		TDevAlarmEvent motion = source.Camera_GetNextAlarmType();
		assertEquals(2, motion.iAlarmType);
		assertEquals("motion", motion.sAlarmInfo);
		assertEquals(5, source.Camera_GetNextAlarmType().iAlarmType);
		assertEquals(7, source.Camera_GetNextAlarmType().iAlarmType);
		assertNull(source.Camera_GetNextAlarmType());

		assertEquals(1, pc.CameraSetChName("CAM1", 1, "Yard"));
		assertEquals(0, source.QueryChannleList("CAM1"));
		// Channel 0 was never named and reads back an empty name, channel 1 carries the name set
		// through PlayerClient, and null ends the two-entry list.
		assertEquals("", source.GetNextChannel().sChName);
		TDevChannelInfo yard = source.GetNextChannel();
		assertEquals(1, yard.iChNo);
		assertEquals("Yard", yard.sChName);
		assertNull(source.GetNextChannel());

		DeviceFiles.record("CAM1", 0, 1, 2, 0, Calendar.getInstance(), 60);
		DeviceFiles.record("CAM1", 1, 2, 1, 2, Calendar.getInstance(), 1);
		DeviceFiles.record("CAM1", 1, 1, 3, 0, Calendar.getInstance(), 60);
		// Three files give only two record types, type 1 first, so files that share a type are
		// listed once.
		assertEquals(0, source.QueryRecordTypeList("CAM1"));
		TDevRecordType video = source.GetNextRecordType();
		assertEquals(1, video.type);
		assertEquals("mp4", video.name);
		assertEquals("jpg", source.GetNextRecordType().name);
		assertNull(source.GetNextRecordType());
	}

	@Test
	public void job33_serialPortThroughTheCamera() {
		SourceInterface source = playing();
		byte[] data = "AT+1".getBytes();
		// Sending before CameraSrc_ComOpen fails with -1; once the port is open, each send returns
		// the byte count its length argument allows, 4 and then 2.
		assertEquals("not open", -1, source.CameraSrc_ComSendData(1, 2, data, 4));
		assertEquals(0, source.CameraSrc_ComOpen(1, 2, 9600, 8, 1, 0));
		assertEquals(4, source.CameraSrc_ComSendData(1, 2, data, 4));
		assertEquals(2, source.CameraSrc_ComSendData(1, 2, data, 2));
		// Port data is kept per camera under the first and second open arguments joined by a dot,
		// here "1.2", and sends accumulate, so "AT+1" then "AT" gives "AT+1AT".
		assertEquals("AT+1AT", DeviceStore.of("CAM1").portData.get("1.2").toString());
		assertEquals(0, source.CameraSrc_ComClose(1, 2));
		assertEquals(-1, source.CameraSrc_ComSendData(1, 2, data, 4));
		// After close, both a send and a second close return -1.
		assertEquals(-1, source.CameraSrc_ComClose(1, 2));
	}

	/**
	 * Builds a download boundary in which only the second varies; the minute keeps its default 0,
	 * matching the file start set below.
	 */
	static TDateTime time(int second) {
		TDateTime t = new TDateTime();
		t.iYear = 2024;
		t.iMonth = 5;
		t.iDay = 1;
		t.iHour = 10;
		t.iSecond = second;
		return t;
	}

	@Test
	public void job34_playTheListedDemoAndFollowADownload() throws InterruptedException {
		// The demo list is queried by the same key it was published under, and its first device
		// supplies the stream server address, camera id, vendor, connection mode and parameters
		// for InitParam.
		Platform.publishDemo("custom", "CAM1");
		TDemoSrvInfo server = new TDemoSrvInfo();
		long demos = pc.Client_DLQueryVideodemoList("127.0.0.1", 8800, server, 0, "custom");
		assertEquals(0, pc.Client_DLMoveFirstDev(demos));
		TDemoDevInfo demo = pc.Client_DLGetNextDev(demos);
		SourceInterface source = core.source;
		source.InitParam(server.sDemoStreamSrvIpaddr, server.iDemoStreamSrvPort, demo.sDemoCameraId, demo.iDemoVendorId, demo.iDemoConnMode, demo.sDemoConnParam);
		assertTrue(source.PlayDemo());
		assertEquals(1, source.GetSourceState());
		// Demo playback reports its connection as "demo", where live play reports "cloud".
		assertEquals("demo", source.GetConnectedType());
		AtomicReference<TSourceFrame> frame = new AtomicReference<>();
		assertTrue(await(() -> frame.compareAndSet(null, source.GetNextVideoFrame()) && frame.get() != null));
		assertEquals("the channel its owner added (1) is shown", 110, LiveStream.picture(ByteBuffer.wrap(frame.get().iData)).get());
		// Stop ends the first demo session before PlayP2PDemo starts the same demo a second way.
		source.Stop();
		assertTrue("the same demo through the stream server", source.PlayP2PDemo());
		frame.set(null);
		assertTrue(await(() -> frame.compareAndSet(null, source.GetNextVideoFrame()) && frame.get() != null));
		assertEquals(110, LiveStream.picture(ByteBuffer.wrap(frame.get().iData)).get());

		Calendar start = Calendar.getInstance();
		// clear() zeroes every field, milliseconds included, so the recorded file starts exactly
		// on the whole second that time() describes.
		start.clear();
		start.set(2024, Calendar.MAY, 1, 10, 0, 0);
		TVideoFile file = DeviceFiles.record("CAM1", 0, 1, 2, 0, start, 3);
		// A download from second 1 to second 3 covers two seconds of the three-second file; state
		// 0 means it is running.
		int id = source.Down_CameraRecFileStartDown(file.FileName, time(1), time(3));
		assertEquals("running", 0, source.Down_CameraRecFileQueryState(id));
		TMediaFrameInfo info = new TMediaFrameInfo();
		byte[] data = source.Down_CameraRecFileGetFrame(id, 100, info);
		assertEquals("second 1 of the file", 1, data[0]);
		// Each frame holds one second of data, so after the first of the two seconds GetPercent
		// gives 1 of 2, which is 50.
		assertEquals(DeviceFiles.BYTES_PER_SECOND, info.iFrameDataLen);
		assertEquals(50, source.Down_CameraRecFileGetPercent(id));
		source.Down_CameraRecFileGetFrame(id, 100, info);
		// The next frame carries iFrameFlag 1 and the state turns to 1; once stopped, the id is
		// unknown, its state is -1 and GetFrame returns null.
		assertEquals(1, info.iFrameFlag);
		assertEquals("finished", 1, source.Down_CameraRecFileQueryState(id));
		assertEquals(0, source.Down_CameraRecFileStopDown(id));
		assertEquals("stopped", -1, source.Down_CameraRecFileQueryState(id));
		assertNull(source.Down_CameraRecFileGetFrame(id, 100, info));

		// A file by the device's cloud id, then the next one on the same connection.
		TVideoFile next = DeviceFiles.record("CAM1", 1, 1, 2, 0, start, 3);
		// PlayP2P plays the first file by the camera's cloud id, and PlayNextFile moves to the
		// next file on the same connection without a Stop in between.
		source.InitParam(0, "CAM1", "admin", "123", 0, 1, 1, core);
		assertTrue(source.PlayP2P(file));
		frame.set(null);
		assertTrue(await(() -> frame.compareAndSet(null, source.GetNextVideoFrame()) && frame.get() != null));
		assertEquals("channel 0", 60, LiveStream.picture(ByteBuffer.wrap(frame.get().iData)).get());
		assertTrue(source.PlayNextFile(next));
		frame.set(null);
		assertTrue(await(() -> frame.compareAndSet(null, source.GetNextVideoFrame()) && frame.get() != null));
		assertEquals("the next file's channel", 110, LiveStream.picture(ByteBuffer.wrap(frame.get().iData)).get());

		// A recorder's file by its address.
		pc.UMEye_AddDirectDev(null, "NVR", 1009, "127.0.0.10", 5000, "admin", "nvr", 4, 1);
		TVideoFile onRecorder = DeviceFiles.record("127.0.0.10:5000", 2, 1, 2, 0, start, 3);
		source.Stop();
		source.InitParam(1009, "127.0.0.10", 5000, "admin", "nvr", 2, 1, 1, core);
		assertTrue(source.PlayAddress(onRecorder));
		frame.set(null);
		assertTrue(await(() -> frame.compareAndSet(null, source.GetNextVideoFrame()) && frame.get() != null));
		// The picture byte is signed, so 160 is compared as (byte) 160.
		assertEquals("channel 2", (byte) 160, LiveStream.picture(ByteBuffer.wrap(frame.get().iData)).get());
	}

	@Test
	public void withNoCameraTheCallsFailAsTheirCallersCheck() {
		// A NewLiveSource built directly has no camera; RequForceIFrame is called only to show it
		// returns without throwing.
		SourceInterface source = new NewLiveSource();
		source.RequForceIFrame();
		// Between the two groups of identical calls the codes change, -99 to -1, 1 to 2 and 140 to
		// -1, so what these calls return depends on state the calls in between leave behind; only
		// the empty connection type stays the same.
		assertEquals(-99, source.CtrlMediaStream(0, 1));
		assertEquals(1, source.QueryChannleList("CAM1"));
		assertEquals(140, source.CameraSrc_ComOpen(1, 2, 9600, 8, 1, 0));
		assertEquals("", source.GetConnectedType());
		assertEquals(-1, source.CameraSetLock(1, new TLockControl()));
		assertNull("a parser now, but no camera", source.CameraGetDevCodec());
		assertEquals(-1, source.KlLedOn());
		assertEquals(-1, source.CtrlMediaStream(0, 1));
		assertEquals(2, source.QueryChannleList("CAM1"));
		assertEquals(-1, source.CameraStartGetAlarmInfo());
		assertEquals(-1, source.CameraSrc_ComOpen(1, 2, 9600, 8, 1, 0));
		assertEquals("", source.GetConnectedType());
	}
}
