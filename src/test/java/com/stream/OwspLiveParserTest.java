/*
 * Runs OwspLiveParser under Robolectric, where each frame is ASCII text naming its channel, stream
 * and frame number, so text can check what every read returned. Prepare or PrepareEx picks channel
 * and stream and must come before Play; SwitchChannel, SetPtzCmd, the setting and file searches,
 * Seek and the pause controls then work on that prepared state. Alarms, settings and files are
 * drained one at a time through the GetOne methods, each giving null once its list is empty, and
 * after Cleanup every call gives -1 or null.
 */
package com.stream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.Player.Source.Date_Time;
import com.Player.Source.TAlarmFrame;
import com.Player.Source.TDvrInfoSetting;
import com.Player.Source.TSourceFrame;
import com.Player.Source.TVideoFile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Job: stream parsers. OwspLiveParser against the recorder stand-in (shadows.ShadowOwspLiveParser). */
@RunWith(RobolectricTestRunner.class)
public class OwspLiveParserTest {
	/**
	 * Values of GetStatus; it gives -1 when there is no handle, as after Cleanup.
	 */
	static final int READY = 1, PLAYING = 2, PAUSED = 3; // GetStatus

	/**
	 * Only hour and minute vary between calls on one fixed day; the search and seek checks below
	 * turn on them.
	 */
	static Date_Time at(int hour, int minute) {
		Date_Time t = new Date_Time();
		t.year = 2024; t.month = 5; t.day = 1; t.hour = (byte) hour; t.minute = (byte) minute;
		return t;
	}

	static String text(ByteBuffer buffer) {
		// Reads from position to limit, so it relies on the frame getters leaving the frame
		// between the two; it consumes the buffer, which the next getter fills again.
		byte[] bytes = new byte[buffer.remaining()];
		buffer.get(bytes);
		return new String(bytes, StandardCharsets.US_ASCII);
	}

	@Test
	public void job28_preparePlayFramesAlarmsFilesSettingsAndPtz() {
		OwspLiveParser parser = new OwspLiveParser(4);
		assertEquals(4, parser.GetChannelNum());
		// The last two arguments pick channel 1 and stream 1, the sub stream, as the first frame's
		// text shows.
		assertEquals(0, parser.Prepare("192.168.1.20", 34567, "admin", "", 1, 1));
		assertEquals(0, parser.Play());
		assertEquals(PLAYING, parser.GetStatus());

		// frames come from channel 1, sub stream (640x360), the I frame first
		ByteBuffer buffer = ByteBuffer.allocate(256);
		TSourceFrame video = parser.GetNextVideoFrame(buffer);
		assertEquals("video ch=1 stream=1 frame=0", text(buffer));
		assertEquals(Arrays.asList(1, 640, 360, 0), Arrays.asList(video.Framekind, video.iVideoWidth, video.iVideoHeight, video.iPTS));
		assertEquals(24, parser.GetVideoFrameLeft());
		assertEquals(40, parser.GetNextVideoFrame(buffer).iPTS);
		TSourceFrame audio = parser.GetNextAudioFrame(buffer);
		assertEquals("audio ch=1 frame=0", text(buffer));
		assertEquals(8000, audio.iAudioSampleRate);

		assertEquals(0, parser.SwitchChannel(3));
		// Four channels are numbered 0 to 3, so 4 is refused.
		assertEquals(-1, parser.SwitchChannel(4));
		parser.GetNextVideoFrame(buffer);
		assertEquals("video ch=3 stream=1 frame=0", text(buffer));

		// a PTZ move is reported as an alarm of the channel
		parser.SetCompanyIdentity("ACME");
		// The alarm takes its channel from the last SwitchChannel, type and parameters from the
		// PTZ command, and DeviceID, address and port from SetCompanyIdentity and Prepare.
		parser.SetPtzCmd(21, 5, 0);
		TAlarmFrame alarm = parser.GetOneAlarm();
		assertEquals(Arrays.asList(3, 21, 5, 0), Arrays.asList((int) alarm.Channel, (int) alarm.nAlarmType, alarm.nParam1, alarm.nParam2));
		assertEquals(Arrays.asList("ACME", "192.168.1.20", 34567), Arrays.asList(alarm.DeviceID, alarm.Address, alarm.Port));
		assertNull(parser.GetOneAlarm());

		// a setting stored for channel 2 is read back among the four
		TDvrInfoSetting gate = new TDvrInfoSetting();
		gate.ChanelId = 2;
		gate.ChannelName = "Gate";
		gate.RVideoQuality = 3;
		assertEquals(0, parser.SetDeviceSetting(gate));
		// GetDeviceSetting gives the count ready to drain, one per channel, in channel order, so
		// the setting stored with ChanelId 2 comes third.
		assertEquals(4, parser.GetDeviceSetting());
		List<TDvrInfoSetting> settings = new ArrayList<>();
		for (TDvrInfoSetting s; (s = parser.GetOneDeviceSetting()) != null; ) settings.add(s);
		assertEquals(4, settings.size());
		assertEquals(Arrays.asList("CH1", "Gate", 3), Arrays.asList(settings.get(0).ChannelName, settings.get(2).ChannelName, settings.get(2).RVideoQuality));

		// 8:30 to 10:15 on channel 1 touches the files of 8, 9 and 10 o'clock
		assertEquals(3, parser.SearchVideoFile(at(8, 30), at(10, 15), 1, 1));
		List<String> names = new ArrayList<>();
		for (TVideoFile f; (f = parser.GetOneVideoFile()) != null; ) names.add(f.FileName);
		assertEquals(Arrays.asList("ch01_20240501080000.h264", "ch01_20240501090000.h264", "ch01_20240501100000.h264"), names);

		// play the 9 o'clock file from 9:15
		assertEquals(1, parser.SearchVideoFile(at(9, 0), at(9, 30), 1, 1));
		assertEquals(0, parser.Play(parser.GetOneVideoFile()));
		// In the 9 o'clock file, 9:15 puts iPTS at 15 minutes from the file's start, 900000 ms;
		// 11:00 lies outside the file and is refused.
		assertEquals(0, parser.Seek(at(9, 15)));
		assertEquals(-1, parser.Seek(at(11, 0)));
		video = parser.GetNextVideoFrame(buffer);
		assertEquals(Arrays.asList(1, 15 * 60 * 1000), Arrays.asList(video.iFrameFlag, video.iPTS));
		parser.Cleanup();
	}

	@Test
	public void playNeedsAPreparedRecorderAndNoCallWorksAfterCleanup() {
		OwspLiveParser parser = new OwspLiveParser(2);
		assertEquals(-1, parser.Play());
		// Channel 2 is out of range on a two-channel recorder; PrepareEx uses channel 0 and stream
		// 0, as the pause test's frame text shows.
		assertEquals(-1, parser.Prepare("10.0.0.5", 34567, "admin", "", 2, 0));
		assertEquals(0, parser.PrepareEx("10.0.0.5", 34567));
		assertEquals(0, parser.Play());

		parser.Cleanup();
		assertEquals(-1, parser.GetStatus());
		assertEquals(-1, parser.GetChannelNum());
		assertEquals(-1, parser.Play());
		assertNull(parser.GetNextVideoFrame(ByteBuffer.allocate(256)));
		assertNull(parser.GetOneDeviceSetting());
	}

	@Test
	public void pauseHoldsFramesUntilResumeAndStopEndsPlay() {
		OwspLiveParser parser = new OwspLiveParser(1);
		parser.PrepareEx("10.0.0.5", 34567);
		parser.Play();
		ByteBuffer buffer = ByteBuffer.allocate(256);
		parser.GetNextVideoFrame(buffer);

		assertEquals(0, parser.Pause());
		assertEquals(PAUSED, parser.GetStatus());
		// While paused no frame comes and none counts as left, and frame numbering stands still,
		// so after Resume frame 1 follows the frame 0 read before the pause.
		assertNull(parser.GetNextVideoFrame(buffer));
		assertNull(parser.GetNextAudioFrame(buffer));
		assertEquals(0, parser.GetVideoFrameLeft());
		assertEquals(0, parser.Resume());
		parser.GetNextVideoFrame(buffer);
		assertEquals("video ch=0 stream=0 frame=1", text(buffer));

		parser.Stop();
		assertEquals(READY, parser.GetStatus());
		assertNull(parser.GetNextVideoFrame(buffer));
		// Stop goes back to READY, and Resume from there fails because nothing is paused.
		assertEquals(-1, parser.Resume());
		parser.Cleanup();
	}

	@Test
	public void searchOutsideTheRecordingsFindsNoFiles() {
		OwspLiveParser parser = new OwspLiveParser(2);
		parser.PrepareEx("10.0.0.5", 34567);
		// An end before the start finds no files and leaves the file list empty.
		assertEquals(0, parser.SearchVideoFile(at(10, 0), at(9, 0), 0, 2));
		assertNull(parser.GetOneVideoFile());
		// With 1 and 2 as the last two arguments the search gives -1 instead of a count.
		assertEquals(-1, parser.SearchVideoFile(at(8, 0), at(9, 0), 1, 2));
		parser.Cleanup();
	}
}
