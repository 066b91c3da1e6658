// Stand-in for the files a device of the platform keeps behind the native UmProtocol library: the
// recordings it made (listed by time range, channel and type, downloaded frame by frame) and its
// MP3 store (listed, played, deleted, uploaded in chunks). Kept in memory by device id.
package shadows;

import com.Player.Source.TVideoFile;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DeviceFiles {
	/** A device's stream holds this many bytes a second; a download hands out one second a frame. */
	public static final int BYTES_PER_SECOND = 1000;

	/** A file a device recorded: start and end in seconds since the epoch. */
	public static class Recording {
		public TVideoFile file = new TVideoFile();
		public int createMode, alarmEvent;
		public long start, end;
	}

	/** A download of a recording: its seconds first to last (exclusive), next the one to send. */
	public static class Download {
		public Platform.Device device;
		public int first, next, last;
	}

	/** An MP3 file being uploaded to a device. */
	public static class Upload {
		public Platform.Device device;
		public String name;
		public int size;
		public final ByteArrayOutputStream data = new ByteArrayOutputStream();
	}

	/** An MP3 file on a device, with the volume it plays at. */
	public static class Mp3 {
		public byte[] data;
		public int volume = 100;
	}

	/** Device id -> its recordings, oldest first. */
	public static final Map<String, List<Recording>> recordings = new LinkedHashMap<>();
	/** Device id -> its MP3 files by name. */
	public static final Map<String, Map<String, Mp3>> mp3s = new LinkedHashMap<>();
	/** Device id -> the MP3 file it plays. */
	public static final Map<String, String> playing = new LinkedHashMap<>();

	public static synchronized void reset() {
		recordings.clear();
		mp3s.clear();
		playing.clear();
	}

	/**
	 * The device records a file on a channel: fileType 1 a video, 2 a picture; createMode 1 on an
	 * alarm (of alarmEvent), 2 by hand, 3 by its plan. The name comes from the channel and the start.
	 */
	public static synchronized TVideoFile record(String devId, int channel, int fileType, int createMode, int alarmEvent, Calendar start, int seconds) {
		Recording r = new Recording();
		r.createMode = createMode;
		r.alarmEvent = alarmEvent;
		r.start = start.getTimeInMillis() / 1000;
		r.end = r.start + seconds;
		Calendar end = (Calendar) start.clone();
		end.add(Calendar.SECOND, seconds);
		TVideoFile f = r.file;
		f.FileName = String.format("ch%02d_%tY%<tm%<td%<tH%<tM%<tS.%s", channel, start, fileType == 2 ? "jpg" : "mp4");
		f.nFileType = (short) fileType;
		f.Channel = (short) channel;
		f.syear = (short) start.get(Calendar.YEAR);
		f.smonth = (short) (start.get(Calendar.MONTH) + 1);
		f.sday = (byte) start.get(Calendar.DAY_OF_MONTH);
		f.shour = (byte) start.get(Calendar.HOUR_OF_DAY);
		f.sminute = (byte) start.get(Calendar.MINUTE);
		f.ssecond = (byte) start.get(Calendar.SECOND);
		f.eyear = (short) end.get(Calendar.YEAR);
		f.emonth = (short) (end.get(Calendar.MONTH) + 1);
		f.eday = (byte) end.get(Calendar.DAY_OF_MONTH);
		f.ehour = (byte) end.get(Calendar.HOUR_OF_DAY);
		f.eminute = (byte) end.get(Calendar.MINUTE);
		f.esecond = (byte) end.get(Calendar.SECOND);
		f.nFileSize = seconds * BYTES_PER_SECOND;
		recordings.computeIfAbsent(devId, k -> new ArrayList<>()).add(r);
		return f;
	}

	/** Copies of the device's files on the channel that overlap [from, to] and match the type, mode and event (0: any). */
	static synchronized List<TVideoFile> query(String devId, int channel, long from, long to, int fileType, int createMode, int alarmEvent) {
		List<TVideoFile> found = new ArrayList<>();
		for (Recording r : recordings.getOrDefault(devId, new ArrayList<>()))
			if (r.file.Channel == channel && r.start <= to && r.end >= from
					&& (fileType == 0 || r.file.nFileType == fileType)
					&& (createMode == 0 || r.createMode == createMode)
					&& (alarmEvent == 0 || r.alarmEvent == alarmEvent))
				found.add(DeviceStore.copy(r.file));
		return found;
	}

	static synchronized Recording recording(String devId, String name) {
		for (Recording r : recordings.getOrDefault(devId, new ArrayList<>()))
			if (r.file.FileName.equals(name))
				return r;
		return null;
	}

	/** Second i of a recording: BYTES_PER_SECOND bytes of value i. */
	static byte[] second(int i) {
		byte[] data = new byte[BYTES_PER_SECOND];
		java.util.Arrays.fill(data, (byte) i);
		return data;
	}

	static synchronized Map<String, Mp3> mp3s(String devId) {
		return mp3s.computeIfAbsent(devId, k -> new LinkedHashMap<>());
	}
}
