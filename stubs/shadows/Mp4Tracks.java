// Part of the stand-ins that write MP4 files (the ffmpeg of libUmMakeMP4): a track made of samples
// held in memory, written with org.mp4parser's muxer.
package shadows;

import org.mp4parser.boxes.sampleentry.SampleEntry;
import org.mp4parser.muxer.AbstractTrack;
import org.mp4parser.muxer.Movie;
import org.mp4parser.muxer.Sample;
import org.mp4parser.muxer.SampleImpl;
import org.mp4parser.muxer.Track;
import org.mp4parser.muxer.TrackMetaData;
import org.mp4parser.muxer.builder.DefaultMp4Builder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Mp4Tracks {

	/** Samples added one by one, each with its duration in the track's timescale. */
	public static class SampleTrack extends AbstractTrack {
		final String handler;
		final SampleEntry entry;
		final TrackMetaData meta = new TrackMetaData();
		final List<Sample> samples = new ArrayList<>();
		final List<Long> durations = new ArrayList<>();
		final List<Long> sync = new ArrayList<>();

		public SampleTrack(String handler, SampleEntry entry, long timescale) {
			super(handler);
			this.handler = handler;
			this.entry = entry;
			meta.setTimescale(timescale);
		}

		public void add(byte[] data, long duration, boolean key) {
			samples.add(new SampleImpl(ByteBuffer.wrap(data), entry));
			durations.add(duration);
			if (key)
				sync.add((long) samples.size());
		}

		public List<SampleEntry> getSampleEntries() {
			return Collections.singletonList(entry);
		}

		public long[] getSampleDurations() {
			return durations.stream().mapToLong(Long::longValue).toArray();
		}

		/** Null when every sample is a key frame. */
		public long[] getSyncSamples() {
			return sync.size() == samples.size() ? null : sync.stream().mapToLong(Long::longValue).toArray();
		}

		public TrackMetaData getTrackMetaData() {
			return meta;
		}

		public String getHandler() {
			return handler;
		}

		public List<Sample> getSamples() {
			return samples;
		}

		public void close() {
		}
	}

	public static void write(File file, List<? extends Track> tracks) throws IOException {
		Movie movie = new Movie();
		for (Track t : tracks)
			if (!t.getSamples().isEmpty())
				movie.addTrack(t);
		try (FileOutputStream out = new FileOutputStream(file)) {
			new DefaultMp4Builder().build(movie).writeContainer(out.getChannel());
		}
	}
}
