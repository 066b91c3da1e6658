/*
 * Drives MP4Thread through a whole recording: initMP4Writer opens a temporary file, writeQueue
 * takes one Annex-B frame per call, and WriteMP4 writes the queued frames into the final MP4 and
 * removes the temporary file. The result is read back with mp4parser's MovieCreator to check the
 * track, its samples, the avc1 entry with its avcC parameter sets, and the duration. Frames are
 * built from the NAL arrays by join and compared through bytes. A failed WriteMP4 leaves no output
 * file.
 */
package com.mp4.maker;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.mp4parser.boxes.iso14496.part15.AvcConfigurationBox;
import org.mp4parser.boxes.sampleentry.VisualSampleEntry;
import org.mp4parser.muxer.Movie;
import org.mp4parser.muxer.Track;
import org.mp4parser.muxer.container.mp4.MovieCreator;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.ByteBuffer;

/** Job 13's MP4Thread: H.264 Annex-B frames in, an MP4 file out. Nothing here touches android.*. */
public class MP4ThreadTest {
	public static final byte[] SPS = { 0x67, 0x42, 0x00, 0x1e, (byte) 0xab };
	public static final byte[] PPS = { 0x68, (byte) 0xce, 0x3c, (byte) 0x80 };
	public static final byte[] IDR = { 0x65, (byte) 0x88, (byte) 0x84, 0x00, 0x33 };
	public static final byte[] P1 = { 0x41, (byte) 0x9a, 0x02, 0x03 };
	public static final byte[] P2 = { 0x41, (byte) 0x9a, 0x04, 0x05, 0x06, 0x07 };

	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	/**
	 * isH264 is static, so it outlives every test and every MP4Thread instance; each test sets it
	 * again rather than rely on what an earlier test left.
	 */
	@Before
	public void h264() {
		MP4Thread.isH264 = true;
	}

	/** The NAL units with a start code (lengths == false) or, as an MP4 sample holds them, their length before each. */
	public static byte[] join(boolean lengths, byte[]... nals) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (byte[] nal : nals) {
			// Both prefixes are four bytes, so a frame keeps its size when start codes become
			// lengths: join(false, P1) and join(true, P1) are both 8 bytes, the latter 00 00 00 04
			// then P1. The length fills only the last byte, so it equals a four-byte big-endian
			// length just for NAL units under 256 bytes, as all of these are.
			out.writeBytes(lengths ? new byte[] { 0, 0, 0, (byte) nal.length } : new byte[] { 0, 0, 0, 1 });
			out.writeBytes(nal);
		}
		return out.toByteArray();
	}

	static byte[] bytes(ByteBuffer b) {
		byte[] a = new byte[b.limit()];
		// The duplicate is rewound and read, so the caller's buffer keeps its position, and the
		// copy always runs from index 0 to the limit.
		b.duplicate().rewind().get(a);
		return a;
	}

	@Test
	public void framesBecomeAnMp4() throws Exception {
		MP4Thread mp4 = new MP4Thread();
		String temp = dir.getRoot() + "/video.tmp", out = dir.getRoot() + "/video.mp4";
		assertTrue(mp4.initMP4Writer(640, 360, 10, temp));
		mp4.writeQueue(join(false, SPS, PPS, IDR));
		mp4.writeQueue(join(false, P1));
		mp4.writeQueue(join(false, P2));
		assertTrue(mp4.WriteMP4(out));
		assertFalse(new File(temp).exists());

		Movie movie = MovieCreator.build(out);
		assertEquals(1, movie.getTracks().size());
		Track track = movie.getTracks().get(0);
		assertEquals("vide", track.getHandler());
		// Each queued frame becomes exactly one sample with its start codes turned into lengths;
		// the first sample still carries SPS and PPS even though avcC holds them too.
		byte[][] samples = { join(true, SPS, PPS, IDR), join(true, P1), join(true, P2) };
		assertEquals(samples.length, track.getSamples().size());
		for (int i = 0; i < samples.length; i++) {
			assertEquals(samples[i].length, track.getSamples().get(i).getSize());
			assertArrayEquals(samples[i], bytes(track.getSamples().get(i).asByteBuffer()));
		}
		VisualSampleEntry avc1 = (VisualSampleEntry) track.getSampleEntries().get(0);
		assertEquals("avc1", avc1.getType());
		assertEquals(640, avc1.getWidth());
		assertEquals(360, avc1.getHeight());
		assertEquals(640, track.getTrackMetaData().getWidth(), 0);
		assertEquals(360, track.getTrackMetaData().getHeight(), 0);
		AvcConfigurationBox avcC = avc1.getBoxes(AvcConfigurationBox.class).get(0);
		assertArrayEquals(SPS, bytes(avcC.getSequenceParameterSets().get(0)));
		assertArrayEquals(PPS, bytes(avcC.getPictureParameterSets().get(0)));
		// 3 frames at 10 fps: 0.3 s
		assertEquals(0.3, (double) track.getDuration() / track.getTrackMetaData().getTimescale(), 1e-9);

		// the same instance records a second file: it holds its own frame only
		assertTrue(mp4.initMP4Writer(640, 360, 10, temp));
		// Calling initMP4Writer again on a used instance starts with no frames: only this one
		// reaches the second file, which replaces the first at the same path.
		mp4.writeQueue(join(false, SPS, PPS, IDR));
		assertTrue(mp4.WriteMP4(out));
		track = MovieCreator.build(out).getTracks().get(0);
		assertEquals(1, track.getSamples().size());
		assertArrayEquals(join(true, SPS, PPS, IDR), bytes(track.getSamples().get(0).asByteBuffer()));
	}

	@Test
	public void bytesBeforeTheFirstStartCodeAreLeftOut() throws Exception {
		MP4Thread mp4 = new MP4Thread();
		String temp = dir.getRoot() + "/video.tmp", out = dir.getRoot() + "/video.mp4";
		mp4.initMP4Writer(640, 360, 10, temp);
		// Each frame gets three junk bytes before its first start code; a buffer allocated to the
		// exact total comes back full from array(), and the samples read back must equal the
		// frames without those bytes.
		for (byte[] frame : new byte[][] { join(false, SPS, PPS, IDR), join(false, P2) })
			mp4.writeQueue(ByteBuffer.allocate(3 + frame.length).put(new byte[] { 9, 9, 9 }).put(frame).array());
		assertTrue(mp4.WriteMP4(out));
		Track track = MovieCreator.build(out).getTracks().get(0);
		assertArrayEquals(join(true, SPS, PPS, IDR), bytes(track.getSamples().get(0).asByteBuffer()));
		assertArrayEquals(join(true, P2), bytes(track.getSamples().get(1).asByteBuffer()));
	}

	@Test
	public void tempFileGoneGivesNoMp4() throws Exception {
		MP4Thread mp4 = new MP4Thread();
		String temp = dir.getRoot() + "/video.tmp", out = dir.getRoot() + "/video.mp4";
		mp4.initMP4Writer(640, 360, 10, temp);
		mp4.writeQueue(join(false, SPS, PPS, IDR));
		// Deleting the temporary file between queueing and writing makes WriteMP4 return false,
		// and nothing appears at the output path.
		new File(temp).delete();
		assertFalse(mp4.WriteMP4(out));
		assertFalse(new File(out).exists());
	}
}
