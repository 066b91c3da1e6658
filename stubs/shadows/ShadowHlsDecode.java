// Stand-in for HlsDecode's native HLS parser (libUmMediaDecode): it reads the playlist (.m3u8:
// #EXTINF durations and segment paths) and the segments, MP4 files read with org.mp4parser, and
// hands out their video and audio samples in time order, the time stamps counted from the start
// of the playlist; key frames carry the picture size of their segment's sample entry.
package shadows;

import com.Player.Source.HlsMediaInfo;
import com.Player.Source.TSourceFrame;
import com.video.hls.HlsDecode;

import org.mp4parser.boxes.sampleentry.AudioSampleEntry;
import org.mp4parser.boxes.sampleentry.VisualSampleEntry;
import org.mp4parser.muxer.Movie;
import org.mp4parser.muxer.Track;
import org.mp4parser.muxer.container.mp4.MovieCreator;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

@Implements(HlsDecode.class)
public class ShadowHlsDecode {
	/** HlsParseRead's answers: a frame, the end of the playlist, an error. */
	static final int READ_OK = 0, READ_END = 1, READ_ERROR = 0xFFFF;
	/** TSourceFrame.EncodeType of what HlsParseRead hands out. */
	static final int VIDEO = 1, AUDIO = 2;

	static final AtomicLong handles = new AtomicLong(1);
	static final Map<Long, Playlist> playlists = new ConcurrentHashMap<>();

	static class Segment {
		long startMs;
		String path;
		Track video, audio;
	}

	static class Playlist {
		final List<Segment> segments = new ArrayList<>();
		int segment, videoIndex, audioIndex;
	}

	@Implementation
	protected static int MediaAudioDecode_Init(int id) {
		return 0;
	}

	/** 0 when the playlist or a segment can't be read. */
	@Implementation
	protected static long HlsParseCreate(String filePath, HlsMediaInfo mediaInfo) {
		try {
			File list = new File(filePath);
			Playlist p = new Playlist();
			long start = 0;
			double duration = 0;
			for (String line : Files.readAllLines(list.toPath())) {
				line = line.trim();
				if (line.startsWith("#EXTINF:")) {
					duration = Double.parseDouble(line.substring(8).split(",")[0]);
				} else if (!line.isEmpty() && !line.startsWith("#")) {
					Segment s = new Segment();
					s.path = new File(list.getParentFile(), line).getPath();
					Movie movie = MovieCreator.build(s.path);
					for (Track t : movie.getTracks()) {
						if (t.getHandler().equals("vide"))
							s.video = t;
						else if (t.getHandler().equals("soun"))
							s.audio = t;
					}
					s.startMs = start;
					start += (long) (duration * 1000);
					p.segments.add(s);
				}
			}
			if (p.segments.isEmpty())
				return 0;
			Segment first = p.segments.get(0);
			if (first.video != null) {
				String type = first.video.getSampleEntries().get(0).getType();
				mediaInfo.iVideoCodecId = type.startsWith("hv") || type.startsWith("he") ? 4 : 1;
				mediaInfo.iVideoFrameRate = (int) Math.round(first.video.getSamples().size() * first.video.getTrackMetaData().getTimescale() / (double) first.video.getDuration());
			}
			if (first.audio != null) {
				mediaInfo.iAudioCodecId = 1;
				mediaInfo.iAudioSampleRate = (int) ((AudioSampleEntry) first.audio.getSampleEntries().get(0)).getSampleRate();
			}
			long h = handles.getAndIncrement();
			playlists.put(h, p);
			return h;
		} catch (IOException | RuntimeException e) {
			return 0;
		}
	}

	static long startMs(Track t, int index) {
		long ticks = 0;
		long[] d = t.getSampleDurations();
		for (int i = 0; i < index; i++)
			ticks += d[i];
		return ticks * 1000 / t.getTrackMetaData().getTimescale();
	}

	static boolean has(Track t, int index) {
		return t != null && index < t.getSamples().size();
	}

	/** The earlier of the segment's next video and audio samples; the next segment when both are done. */
	@Implementation
	protected static int HlsParseRead(long lHlsHandle, int iType, TSourceFrame frame) {
		Playlist p = playlists.get(lHlsHandle);
		if (p == null)
			return READ_ERROR;
		while (p.segment < p.segments.size()) {
			Segment s = p.segments.get(p.segment);
			boolean video = has(s.video, p.videoIndex), audio = has(s.audio, p.audioIndex);
			if (!video && !audio) {
				p.segment++;
				p.videoIndex = p.audioIndex = 0;
				continue;
			}
			if (video && (!audio || startMs(s.video, p.videoIndex) <= startMs(s.audio, p.audioIndex))) {
				fill(frame, s, s.video, p.videoIndex++, VIDEO);
				long[] sync = s.video.getSyncSamples();
				frame.Framekind = sync == null || java.util.Arrays.binarySearch(sync, (long) p.videoIndex) >= 0 ? 1 : 0;
				if (frame.Framekind == 1) {
					VisualSampleEntry entry = (VisualSampleEntry) s.video.getSampleEntries().get(0);
					frame.iVideoWidth = entry.getWidth();
					frame.iVideoHeight = entry.getHeight();
				}
			} else {
				fill(frame, s, s.audio, p.audioIndex++, AUDIO);
			}
			return READ_OK;
		}
		frame.EncodeType = VIDEO;
		return READ_END;
	}

	static void fill(TSourceFrame frame, Segment s, Track t, int index, int type) {
		ByteBuffer data = t.getSamples().get(index).asByteBuffer();
		frame.iData = new byte[data.remaining()];
		data.get(frame.iData);
		frame.iLen = frame.iData.length;
		frame.iPTS = (int) (s.startMs + startMs(t, index));
		frame.EncodeType = type;
	}

	/** To the first samples at or after the time (s) from the start of the playlist. */
	@Implementation
	protected static int HlsParseSeek(long lHlsHandle, int iSeekTime) {
		Playlist p = playlists.get(lHlsHandle);
		if (p == null || iSeekTime < 0)
			return -1;
		long ms = iSeekTime * 1000L;
		for (int i = p.segments.size() - 1; i >= 0; i--) {
			Segment s = p.segments.get(i);
			if (s.startMs <= ms) {
				p.segment = i;
				p.videoIndex = indexAt(s.video, ms - s.startMs);
				p.audioIndex = indexAt(s.audio, ms - s.startMs);
				return 0;
			}
		}
		return -1;
	}

	static int indexAt(Track t, long ms) {
		int i = 0;
		while (has(t, i) && startMs(t, i) < ms)
			i++;
		return i;
	}

	@Implementation
	protected static int HlsParseRelease(long lHlsHandle) {
		return playlists.remove(lHlsHandle) == null ? -1 : 0;
	}
}
