package com.stream;

import org.mp4parser.boxes.sampleentry.AudioSampleEntry;
import org.mp4parser.boxes.sampleentry.SampleEntry;
import org.mp4parser.boxes.sampleentry.VisualSampleEntry;
import org.mp4parser.muxer.AbstractTrack;
import org.mp4parser.muxer.Movie;
import org.mp4parser.muxer.Sample;
import org.mp4parser.muxer.SampleImpl;
import org.mp4parser.muxer.TrackMetaData;
import org.mp4parser.muxer.builder.DefaultMp4Builder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Writes small MP4 files for tests: a video track whose sample i holds bytes of value i, and an optional audio track. */
public class TestMp4 {

	static class Samples extends AbstractTrack {
		final SampleEntry entry;
		final String handler;
		final List<Sample> samples = new ArrayList<>();
		final long[] durations;
		final long[] sync;
		final TrackMetaData meta = new TrackMetaData();

		Samples(String handler, SampleEntry entry, int count, int sampleSize, long timescale, long duration, int keyEvery) {
			super(handler);
			this.handler = handler;
			this.entry = entry;
			meta.setTimescale(timescale);
			durations = new long[count];
			Arrays.fill(durations, duration);
			List<Long> keys = new ArrayList<>();
			for (int i = 0; i < count; i++) {
				byte[] data = new byte[sampleSize + i];
				Arrays.fill(data, (byte) i);
				samples.add(new SampleImpl(ByteBuffer.wrap(data), entry));
				if (i % keyEvery == 0)
					keys.add(i + 1L);
			}
			sync = keyEvery == 1 ? null : keys.stream().mapToLong(Long::longValue).toArray();
		}

		public List<SampleEntry> getSampleEntries() { return Collections.singletonList(entry); }
		public long[] getSampleDurations() { return durations; }
		public long[] getSyncSamples() { return sync; }
		public TrackMetaData getTrackMetaData() { return meta; }
		public String getHandler() { return handler; }
		public List<Sample> getSamples() { return samples; }
		public void close() { }
	}

	/** frames video frames of width x height at fps (a key frame every keyEvery) and, when audioFrames > 0, 1024-sample AAC frames at 8 kHz. */
	public static File write(File file, int width, int height, int fps, int frames, int keyEvery, int audioFrames) throws IOException {
		VisualSampleEntry video = new VisualSampleEntry(VisualSampleEntry.TYPE3);
		video.setWidth(width);
		video.setHeight(height);
		Movie movie = new Movie();
		movie.addTrack(new Samples("vide", video, frames, 100, fps * 100L, 100, keyEvery));
		if (audioFrames > 0) {
			AudioSampleEntry audio = new AudioSampleEntry(AudioSampleEntry.TYPE3);
			audio.setSampleRate(8000);
			audio.setChannelCount(1);
			audio.setSampleSize(16);
			movie.addTrack(new Samples("soun", audio, audioFrames, 50, 8000, 1024, 1));
		}
		try (FileOutputStream out = new FileOutputStream(file)) {
			new DefaultMp4Builder().build(movie).writeContainer(out.getChannel());
		}
		return file;
	}
}
