// Stand-in for the native OwspLiveParser library (a recorder reached over the network): a DVR kept
// in memory behind each handle, answering from the calls it received. Initialize(size) makes a
// recorder with `size` channels. Prepare picks address, channel and stream type (0 main 1280x720,
// each step halves it, up to 2). Playing, it makes 25 frames a second from channel, stream type and
// a frame counter, an I frame opening each second. Per-channel settings are stored and read back.
// It records one file per hour on the hour; a search lists those the range touches. A PTZ command
// raises an alarm describing it. Destroy forgets the handle: later calls fail (-1, null).
package shadows;

import com.Player.Source.Date_Time;
import com.Player.Source.TAlarmFrame;
import com.Player.Source.TDvrInfoSetting;
import com.Player.Source.TSourceFrame;
import com.Player.Source.TVideoFile;
import com.stream.OwspLiveParser;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.time.DateTimeException;
import java.time.Duration;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(OwspLiveParser.class)
public class ShadowOwspLiveParser {
	public static final int IDLE = 0, READY = 1, PLAYING = 2, PAUSED = 3; // GetStatus
	public static final int FPS = 25;
	public static final int AUDIO_RATE = 8000;
	public static final int FILE_BYTES_PER_SECOND = 64 * 1024; // recordings at 512 kbit/s

	/** One recorder behind a handle. */
	public static class Dvr {
		public int channels;
		public TDvrInfoSetting[] settings;
		public String ip, identity;
		public int port, channel, streamType, status = IDLE;
		public TVideoFile file; // the recording being played, null when live
		public long startMs; // PTS of the first frame since Play, Seek or SwitchChannel
		public int video, audio; // frames read since then
		public ArrayDeque<TDvrInfoSetting> settingsSent = new ArrayDeque<>();
		public ArrayDeque<TVideoFile> filesFound = new ArrayDeque<>();
		public ArrayDeque<TAlarmFrame> alarms = new ArrayDeque<>();
	}

	public static Map<Long, Dvr> dvrs = new HashMap<>();
	public static long lastHandle = 0;

	/** The recorder behind hand once Prepare reached it, else null. */
	static Dvr connected(long hand) {
		Dvr dvr = dvrs.get(hand);
		return dvr != null && dvr.status != IDLE ? dvr : null;
	}

	@Implementation
	protected static long Initialize(int size) {
		if (size < 1) return 0;
		Dvr dvr = new Dvr();
		dvr.channels = size;
		dvr.settings = new TDvrInfoSetting[size];
		for (int i = 0; i < size; i++) {
			dvr.settings[i] = new TDvrInfoSetting();
			dvr.settings[i].ChanelId = i;
			dvr.settings[i].ChannelName = "CH" + (i + 1);
		}
		dvrs.put(++lastHandle, dvr);
		return lastHandle;
	}

	@Implementation
	protected static void Destroy(long hand) {
		dvrs.remove(hand);
	}

	@Implementation
	protected static int Prepare(long hand, String ip, int port, String user, String password, int channel, int streamType) {
		Dvr dvr = dvrs.get(hand);
		if (dvr == null || ip == null || ip.isEmpty() || port <= 0 || channel < 0 || channel >= dvr.channels
				|| streamType < 0 || streamType > 2) return -1;
		dvr.ip = ip;
		dvr.port = port;
		dvr.channel = channel;
		dvr.streamType = streamType;
		dvr.status = READY;
		return 0;
	}

	@Implementation
	protected static int PrepareEx(long hand, String ip, int port) {
		return Prepare(hand, ip, port, null, null, 0, 0);
	}

	@Implementation
	protected static void SetCompanyIdentity(long hand, String identity) {
		Dvr dvr = dvrs.get(hand);
		if (dvr != null) dvr.identity = identity;
	}

	@Implementation
	protected static int GetStatus(long hand) {
		Dvr dvr = dvrs.get(hand);
		return dvr == null ? -1 : dvr.status;
	}

	@Implementation
	protected static int GetChannelNum(long hand) {
		Dvr dvr = dvrs.get(hand);
		return dvr == null ? -1 : dvr.channels;
	}

	static void restart(Dvr dvr, long startMs) {
		dvr.startMs = startMs;
		dvr.video = dvr.audio = 0;
	}

	@Implementation
	protected static int Play(long hand) {
		Dvr dvr = connected(hand);
		if (dvr == null) return -1;
		return play(dvr, null);
	}

	@Implementation
	protected static int PlayVideoFile(long hand, TVideoFile file) {
		Dvr dvr = connected(hand);
		if (dvr == null || file == null || file.Channel < 0 || file.Channel >= dvr.channels) return -1;
		dvr.channel = file.Channel;
		return play(dvr, copy(file, new TVideoFile()));
	}

	/** Plays live (file null) or a recording, from its first frame. */
	static int play(Dvr dvr, TVideoFile file) {
		dvr.file = file;
		restart(dvr, 0);
		dvr.status = PLAYING;
		return 0;
	}

	/** Moves file play to time: PTS is counted from the start of the file. */
	@Implementation
	protected static int Seek(long hand, Date_Time time) {
		Dvr dvr = connected(hand);
		if (dvr == null || dvr.file == null || time == null) return -1;
		TVideoFile f = dvr.file;
		try {
			LocalDateTime start = LocalDateTime.of(f.syear, f.smonth, f.sday, f.shour, f.sminute, f.ssecond);
			LocalDateTime at = time(time);
			if (at.isBefore(start) || at.isAfter(LocalDateTime.of(f.eyear, f.emonth, f.eday, f.ehour, f.eminute, f.esecond))) return -1;
			restart(dvr, Duration.between(start, at).toMillis());
			return 0;
		} catch (DateTimeException e) {
			return -1;
		}
	}

	@Implementation
	protected static int Pause(long hand) {
		return changeStatus(hand, PLAYING, PAUSED);
	}

	@Implementation
	protected static int Resume(long hand) {
		return changeStatus(hand, PAUSED, PLAYING);
	}

	/** Pause and Resume: frames stay where they were. */
	static int changeStatus(long hand, int from, int to) {
		Dvr dvr = dvrs.get(hand);
		if (dvr == null || dvr.status != from) return -1;
		dvr.status = to;
		return 0;
	}

	@Implementation
	protected static void Stop(long hand) {
		Dvr dvr = connected(hand);
		if (dvr == null) return;
		dvr.status = READY;
		dvr.file = null;
	}

	/** Live from channel from now on; the stream opens with an I frame, PTS carries on. */
	@Implementation
	protected static int SwitchChannel(long hand, int channel) {
		Dvr dvr = connected(hand);
		if (dvr == null || channel < 0 || channel >= dvr.channels) return -1;
		dvr.channel = channel;
		dvr.file = null;
		restart(dvr, dvr.startMs + dvr.video * 1000L / FPS);
		return 0;
	}

	@Implementation
	protected static int GetVideoFrameLeft(long hand) {
		Dvr dvr = dvrs.get(hand);
		return dvr == null ? -1 : dvr.status == PLAYING ? FPS - dvr.video % FPS : 0;
	}

	@Implementation
	protected static int GetAudioFrameLeft(long hand) {
		Dvr dvr = dvrs.get(hand);
		return dvr == null ? -1 : dvr.status == PLAYING ? FPS - dvr.audio % FPS : 0;
	}

	@Implementation
	protected static TSourceFrame GetOneFrame(long hand, ByteBuffer src, TSourceFrame sourceFrame) {
		Dvr dvr = dvrs.get(hand);
		if (dvr == null || dvr.status != PLAYING) return null;
		int n = dvr.video;
		String data = "video ch=" + dvr.channel + " stream=" + dvr.streamType + " frame=" + n;
		if (fill(dvr, src, sourceFrame, data, n) == null) return null;
		dvr.video++;
		boolean key = n % FPS == 0;
		sourceFrame.Framekind = key ? 1 : 0;
		sourceFrame.iVideoWidth = key ? 1280 >> dvr.streamType : 0;
		sourceFrame.iVideoHeight = key ? 720 >> dvr.streamType : 0;
		sourceFrame.iVideoFrameRate = FPS;
		return sourceFrame;
	}

	@Implementation
	protected static TSourceFrame GetOneAudioFrame(long hand, ByteBuffer src, TSourceFrame sourceFrame) {
		Dvr dvr = dvrs.get(hand);
		if (dvr == null || dvr.status != PLAYING) return null;
		int n = dvr.audio;
		if (fill(dvr, src, sourceFrame, "audio ch=" + dvr.channel + " frame=" + n, n) == null) return null;
		dvr.audio++;
		sourceFrame.iAudioSampleRate = AUDIO_RATE;
		return sourceFrame;
	}

	/** Puts the frame bytes in buffer (ready to read) and clears frame to describe them. */
	static TSourceFrame fill(Dvr dvr, ByteBuffer buffer, TSourceFrame frame, String text, int n) {
		byte[] data = text.getBytes(StandardCharsets.US_ASCII);
		if (buffer == null || frame == null || buffer.capacity() < data.length) return null;
		buffer.clear();
		buffer.put(data).flip();
		copy(new TSourceFrame(), frame);
		frame.iFrameFlag = dvr.file == null ? 0 : 1;
		frame.iLen = data.length;
		frame.iData = data;
		frame.iPTS = (int) (dvr.startMs + n * 1000L / FPS);
		return frame;
	}

	@Implementation
	protected static int SetDeviceSetting(long hand, TDvrInfoSetting setting) {
		Dvr dvr = connected(hand);
		if (dvr == null || setting == null || setting.ChanelId < 0 || setting.ChanelId >= dvr.channels) return -1;
		dvr.settings[setting.ChanelId] = copy(setting, new TDvrInfoSetting());
		return 0;
	}

	/** The recorder sends the settings of every channel; returns how many. */
	@Implementation
	protected static int GetDeviceSetting(long hand) {
		Dvr dvr = connected(hand);
		if (dvr == null) return -1;
		dvr.settingsSent.clear();
		for (TDvrInfoSetting s : dvr.settings) dvr.settingsSent.add(copy(s, new TDvrInfoSetting()));
		return dvr.settingsSent.size();
	}

	@Implementation
	protected static TDvrInfoSetting GetOneChanelInfo(long hand, TDvrInfoSetting setting) {
		Dvr dvr = dvrs.get(hand);
		return dvr == null ? null : next(dvr.settingsSent, setting);
	}

	/** Lists the hourly files of channels channel..channel+channelNum-1 that [start, end) touches. */
	@Implementation
	protected static int SearchVideoFile(long hand, Date_Time startDate, Date_Time endDate, int channel, int channelNum) {
		Dvr dvr = connected(hand);
		if (dvr == null || startDate == null || endDate == null || channel < 0 || channelNum < 1
				|| channel + channelNum > dvr.channels) return -1;
		dvr.filesFound.clear();
		try {
			LocalDateTime end = time(endDate);
			for (int ch = channel; ch < channel + channelNum; ch++)
				for (LocalDateTime h = time(startDate).truncatedTo(ChronoUnit.HOURS); h.isBefore(end); h = h.plusHours(1))
					dvr.filesFound.add(videoFile(ch, h, h.plusHours(1)));
		} catch (DateTimeException e) {
			return -1;
		}
		return dvr.filesFound.size();
	}

	static TVideoFile videoFile(int channel, LocalDateTime from, LocalDateTime to) {
		TVideoFile f = new TVideoFile();
		f.FileName = String.format("ch%02d_%s.h264", channel, from.format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")));
		f.Channel = (short) channel;
		f.syear = (short) from.getYear(); f.smonth = (short) from.getMonthValue(); f.sday = (byte) from.getDayOfMonth();
		f.shour = (byte) from.getHour(); f.sminute = (byte) from.getMinute(); f.ssecond = (byte) from.getSecond();
		f.eyear = (short) to.getYear(); f.emonth = (short) to.getMonthValue(); f.eday = (byte) to.getDayOfMonth();
		f.ehour = (byte) to.getHour(); f.eminute = (byte) to.getMinute(); f.esecond = (byte) to.getSecond();
		f.nFileSize = (int) Duration.between(from, to).getSeconds() * FILE_BYTES_PER_SECOND;
		return f;
	}

	@Implementation
	protected static TVideoFile GetOneVideoFile(long hand, TVideoFile frame) {
		Dvr dvr = dvrs.get(hand);
		return dvr == null ? null : next(dvr.filesFound, frame);
	}

	@Implementation
	protected static void SetPtzCmd(long hand, int command, int speed, int stop) {
		raiseAlarm(hand, command, speed, stop, "PTZ " + command + " speed " + speed + (stop != 0 ? " stop" : " start"));
	}

	@Implementation
	protected static void SetPtzCmdEx(long hand, int command, int x, int y) {
		raiseAlarm(hand, command, x, y, "PTZ " + command + " to " + x + "," + y);
	}

	/** The recorder reports a PTZ move as an alarm of the current channel, typed by the command. */
	static void raiseAlarm(long hand, int command, int param1, int param2, String info) {
		Dvr dvr = connected(hand);
		if (dvr == null) return;
		TAlarmFrame a = Platform.alarmFrame(dvr.identity, dvr.ip, dvr.port, dvr.channel, command, info);
		a.nParam1 = param1;
		a.nParam2 = param2;
		dvr.alarms.add(a);
	}

	@Implementation
	protected static TAlarmFrame GetOneAlarm(long hand, TAlarmFrame frame) {
		Dvr dvr = dvrs.get(hand);
		return dvr == null ? null : next(dvr.alarms, frame);
	}

	/** Fills into with the next answer the recorder sent, null when none is left. */
	static <T> T next(ArrayDeque<T> sent, T into) {
		return into == null || sent.isEmpty() ? null : copy(sent.poll(), into);
	}

	static LocalDateTime time(Date_Time t) {
		return LocalDateTime.of(t.year, t.month, t.day, t.hour, t.minute, t.second);
	}

	/** Fills to with the public fields of from (arrays copied), as the native fills the object handed in. */
	static <T> T copy(T from, T to) {
		try {
			for (Field f : from.getClass().getFields()) {
				if (Modifier.isStatic(f.getModifiers())) continue;
				Object v = f.get(from);
				f.set(to, v instanceof byte[] ? ((byte[]) v).clone() : v);
			}
			return to;
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
	}
}
