// Stand-in for the native Mp4StreamParser library: it opens the MP4 file it is given with
// org.mp4parser and hands out the file's information and its video and audio samples as frames.
package shadows;

import com.Player.Source.Date_Time;
import com.Player.Source.TMp4FileInfo;
import com.Player.Source.TSourceFrame;
import com.stream.Mp4StreamParser;

import org.mp4parser.boxes.sampleentry.AudioSampleEntry;
import org.mp4parser.boxes.sampleentry.VisualSampleEntry;
import org.mp4parser.muxer.Movie;
import org.mp4parser.muxer.Sample;
import org.mp4parser.muxer.Track;
import org.mp4parser.muxer.container.mp4.MovieCreator;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Keeps each handle's Parser in a map. Initialize makes one in the idle state, and Prepare opens
 * the MP4 at the path passed as the address and rewinds both tracks. Play, Pause, Resume and Stop
 * move the state, and Stop also rewinds. Frames come only while playing: GetOneFrame copies the
 * next video sample into src and then skips ahead by speed samples, while GetOneAudioFrame steps
 * by one. Seek turns hour, minute and second into an offset from the file's start. In this stub
 * SearchVideoFile always gives -1 and both PTZ calls do nothing, whatever their arguments.
 */
@Implements(Mp4StreamParser.class)
public class ShadowMp4StreamParser {
	/** GetStatus values. */
	public static final int STATE_IDLE = 0, STATE_PREPARED = 1, STATE_PLAYING = 2, STATE_PAUSED = 3;

	static final AtomicLong nextHandle = new AtomicLong(1);
	static final Map<Long, Parser> parsers = new ConcurrentHashMap<>();

	/** One opened file and the read position in each of its tracks. */
	static class Parser {
		int state = STATE_IDLE;
		Track video, audio;
		int videoIndex, audioIndex, speed = 1;
	}

	static Movie open(String path) {
		if (path == null || new File(path).length() == 0)
			return null;
		try {
			return MovieCreator.build(path);
		} catch (Exception e) {
			return null;
		}
	}

	static Track track(Movie movie, String handler) {
		for (Track t : movie.getTracks())
			if (handler.equals(t.getHandler()))
				return t;
		return null;
	}

	/** Start of sample i in milliseconds. */
	static long startMs(Track track, int index) {
		long ticks = 0;
		long[] durations = track.getSampleDurations();
		for (int i = 0; i < index && i < durations.length; i++)
			ticks += durations[i];
		return ticks * 1000 / track.getTrackMetaData().getTimescale();
	}

	static int frameRate(Track track) {
		long ms = track.getDuration() * 1000 / track.getTrackMetaData().getTimescale();
		return ms == 0 ? 0 : (int) Math.round(track.getSamples().size() * 1000.0 / ms);
	}

	@Implementation
	protected static long Initialize(int size) {
		long handle = nextHandle.getAndIncrement();
		parsers.put(handle, new Parser());
		return handle;
	}

	/** The parser of a local file takes the file's path where a device's address would go. */
	@Implementation
	protected static int Prepare(long hand, String ip, int port, String user, String password, int channel, int streamType) {
		Parser p = parsers.get(hand);
		Movie movie = open(ip);
		if (p == null || movie == null)
			return -1;
		p.video = track(movie, "vide");
		p.audio = track(movie, "soun");
		p.videoIndex = p.audioIndex = 0;
		p.state = STATE_PREPARED;
		return 0;
	}

	@Implementation
	protected static int PrepareEx(long hand, String ip, int port) {
		return Prepare(hand, ip, port, null, null, 0, 0);
	}

	@Implementation
	protected static int Play(long hand) {
		Parser p = parsers.get(hand);
		if (p == null || p.state == STATE_IDLE)
			return -1;
		p.state = STATE_PLAYING;
		return 0;
	}

	@Implementation
	protected static int Pause(long hand) {
		Parser p = parsers.get(hand);
		if (p == null || p.state != STATE_PLAYING)
			return -1;
		p.state = STATE_PAUSED;
		return 0;
	}

	@Implementation
	protected static int Resume(long hand) {
		Parser p = parsers.get(hand);
		if (p == null || p.state != STATE_PAUSED)
			return -1;
		p.state = STATE_PLAYING;
		return 0;
	}

	@Implementation
	protected static void Stop(long hand) {
		Parser p = parsers.get(hand);
		if (p != null && p.state != STATE_IDLE) {
			p.state = STATE_PREPARED;
			p.videoIndex = p.audioIndex = 0;
		}
	}

	/** Moves both tracks to the first sample at or after the time of day given, counted from the file's start. */
	@Implementation
	protected static int Seek(long hand, Date_Time time) {
		Parser p = parsers.get(hand);
		if (p == null || p.state == STATE_IDLE || time == null)
			return -1;
		long ms = (time.hour * 3600L + time.minute * 60L + time.second) * 1000;
		p.videoIndex = indexAt(p.video, ms);
		p.audioIndex = indexAt(p.audio, ms);
		return 0;
	}

	static int indexAt(Track track, long ms) {
		if (track == null)
			return 0;
		int i = 0;
		while (i < track.getSamples().size() && startMs(track, i) < ms)
			i++;
		return i;
	}

	/** A local file has no recorder to search and nothing to steer. */
	@Implementation
	protected static int SearchVideoFile(long hand, Date_Time startDate, Date_Time endDate, int channel, int channelNum) {
		return -1;
	}

	@Implementation
	protected static void SetPtzCmd(long hand, int command, int speed, int stop) {
	}

	@Implementation
	protected static void SetPtzCmdEx(long hand, int command, int x, int y) {
	}

	@Implementation
	protected static int GetStatus(long hand) {
		Parser p = parsers.get(hand);
		return p == null ? -1 : p.state;
	}

	@Implementation
	protected static int GetChannelNum(long hand) {
		Parser p = parsers.get(hand);
		return p == null ? -1 : (p.video == null ? 0 : 1);
	}

	@Implementation
	protected static int GetVideoFrameLeft(long hand) {
		Parser p = parsers.get(hand);
		return p == null || p.video == null ? 0 : p.video.getSamples().size() - p.videoIndex;
	}

	@Implementation
	protected static int GetAudioFrameLeft(long hand) {
		Parser p = parsers.get(hand);
		return p == null || p.audio == null ? 0 : p.audio.getSamples().size() - p.audioIndex;
	}

	/** Speeds above 1 play every speed-th video frame. */
	@Implementation
	protected static int ControlMp4PlaySpeed(long hand, int speed) {
		Parser p = parsers.get(hand);
		if (p == null)
			return -1;
		p.speed = Math.max(1, speed);
		return 0;
	}

	@Implementation
	protected static TSourceFrame GetOneFrame(long hand, ByteBuffer src, TSourceFrame frame) {
		Parser p = parsers.get(hand);
		if (p == null || p.state != STATE_PLAYING || p.video == null || !copy(p.video, p.videoIndex, src, frame))
			return null;
		boolean key = p.video.getSyncSamples() == null || Arrays.binarySearch(p.video.getSyncSamples(), p.videoIndex + 1L) >= 0;
		frame.Framekind = key ? 1 : 0;
		VisualSampleEntry entry = (VisualSampleEntry) p.video.getSampleEntries().get(0);
		frame.iVideoWidth = key ? entry.getWidth() : 0;
		frame.iVideoHeight = key ? entry.getHeight() : 0;
		frame.iVideoFrameRate = frameRate(p.video);
		p.videoIndex += p.speed;
		frame.dwPlayPos = (int) (Math.min(p.videoIndex, p.video.getSamples().size()) * 100L / p.video.getSamples().size());
		return frame;
	}

	@Implementation
	protected static TSourceFrame GetOneAudioFrame(long hand, ByteBuffer src, TSourceFrame frame) {
		Parser p = parsers.get(hand);
		if (p == null || p.state != STATE_PLAYING || p.audio == null || !copy(p.audio, p.audioIndex, src, frame))
			return null;
		frame.Framekind = 0;
		frame.iAudioSampleRate = (int) ((AudioSampleEntry) p.audio.getSampleEntries().get(0)).getSampleRate();
		p.audioIndex++;
		return frame;
	}

	/** Copies sample index of the track into src and the frame; false past the end or when src is too small. */
	static boolean copy(Track track, int index, ByteBuffer src, TSourceFrame frame) {
		if (index >= track.getSamples().size())
			return false;
		Sample sample = track.getSamples().get(index);
		ByteBuffer data = sample.asByteBuffer();
		if (data.remaining() > src.capacity())
			return false;
		src.clear();
		src.put(data.duplicate());
		src.flip();
		frame.iLen = data.remaining();
		frame.iPTS = (int) startMs(track, index);
		frame.iFrameFlag = 1;
		return true;
	}

	@Implementation
	protected static void Destroy(long hand) {
		parsers.remove(hand);
	}

	/** Reads the file's boxes: the size of its video, its frames, their rate and the length in milliseconds. */
	@Implementation
	protected static TMp4FileInfo GetMp4FileInfo(TMp4FileInfo fileInfo, String filePath) {
		Movie movie = open(filePath);
		Track video = movie == null ? null : track(movie, "vide");
		if (video == null)
			return null;
		VisualSampleEntry entry = (VisualSampleEntry) video.getSampleEntries().get(0);
		fileInfo.width = entry.getWidth();
		fileInfo.height = entry.getHeight();
		fileInfo.totalframenum = video.getSamples().size();
		fileInfo.totaltime = (int) (video.getDuration() * 1000 / video.getTrackMetaData().getTimescale());
		fileInfo.fps = frameRate(video);
		return fileInfo;
	}
}
