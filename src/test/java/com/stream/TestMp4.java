/*
 * Builds MP4 files through shadows.Mp4Tracks, giving each sample a size and fill value taken from
 * its index so that readers can tell which sample they got.
 */
package com.stream;

import org.mp4parser.boxes.sampleentry.AudioSampleEntry;
import org.mp4parser.boxes.sampleentry.VisualSampleEntry;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import shadows.Mp4Tracks;

/** Writes small MP4 files for tests: a video track whose sample i holds bytes of value i, and an optional audio track. */
public class TestMp4 {

	/** frames video frames of width x height at fps (a key frame every keyEvery) and, when audioFrames > 0, 1024-sample AAC frames at 8 kHz. */
	public static File write(File file, int width, int height, int fps, int frames, int keyEvery, int audioFrames) throws IOException {
		VisualSampleEntry video = new VisualSampleEntry(VisualSampleEntry.TYPE3);
		video.setWidth(width);
		video.setHeight(height);
		// The timescale is fps * 100 and each frame lasts 100 units, so a frame is 1/fps s: at 25
		// fps, 100 of 2500 units, 40 ms.
		Mp4Tracks.SampleTrack videoTrack = new Mp4Tracks.SampleTrack("vide", video, fps * 100L);
		for (int i = 0; i < frames; i++)
			videoTrack.add(filled(100 + i, i), 100, keyEvery == 1 || i % keyEvery == 0);
		// List.of is unmodifiable, so it is copied before the audio track may be added.
		List<Mp4Tracks.SampleTrack> tracks = new ArrayList<>(List.of(videoTrack));
		if (audioFrames > 0) {
			AudioSampleEntry audio = new AudioSampleEntry(AudioSampleEntry.TYPE3);
			audio.setSampleRate(8000);
			audio.setChannelCount(1);
			audio.setSampleSize(16);
			Mp4Tracks.SampleTrack audioTrack = new Mp4Tracks.SampleTrack("soun", audio, 8000);
			for (int i = 0; i < audioFrames; i++)
				audioTrack.add(filled(50 + i, i), 1024, true);
			tracks.add(audioTrack);
		}
		Mp4Tracks.write(file, tracks);
		return file;
	}

	static byte[] filled(int size, int value) {
		byte[] data = new byte[size];
		Arrays.fill(data, (byte) value);
		return data;
	}
}
