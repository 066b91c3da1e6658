/*
 * Round-trips one 2048-byte PCM frame through AacEncode and AacDecode, checking the encoded size,
 * the decoded size and every sample. It then checks that both sides return a negative value when
 * the output is too small, when the input is not an encoded frame, and after destroy.
 */
package com.teldano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.ByteBuffer;

/** AAC: a PCM frame encoded by AacEncode decodes back through AacDecode. */
@RunWith(RobolectricTestRunner.class)
public class AacCodecTest {

	/** 1024 samples of a 16-bit little-endian 440 Hz sine at 8 kHz. */
	private static byte[] sinePcm() {
		byte[] pcm = new byte[2048];
		for (int i = 0; i < 1024; i++) {
			// An amplitude of 12000 keeps every sample well inside a signed 16-bit range.
			short s = (short) (12000 * Math.sin(2 * Math.PI * 440 * i / 8000.0));
			pcm[2 * i] = (byte) s;
			pcm[2 * i + 1] = (byte) (s >> 8);
		}
		return pcm;
	}

	private static short sample(byte[] pcm, int i) {
		// The mask stops the low byte from sign-extending, while the high byte keeps its sign, so
		// the short comes back as it was written.
		return (short) ((pcm[2 * i] & 0xff) | (pcm[2 * i + 1] << 8));
	}

	@Test
	public void job27_encodedFrameDecodesBackToThePcm() {
		byte[] pcm = sinePcm();
		AacEncode encoder = AacEncode.createAudioType(1, 8000, 16);
		AacDecode decoder = AacDecode.createAudioType(1, 8000);
		ByteBuffer frame = ByteBuffer.allocate(4096);

		int encoded = encoder.aacEncode_EncodeFrame(pcm, pcm.length, frame);
		// The encoded frame must be shorter than the 2048 PCM bytes it came from.
		assertTrue(encoded > 0 && encoded < pcm.length);

		ByteBuffer out = ByteBuffer.allocate(4096);
		int decoded = decoder.aacDecode_DecodeFrame(frame, encoded, out);
		// Decoding must give back all 2048 bytes.
		assertEquals(pcm.length, decoded);
		for (int i = 0; i < pcm.length / 2; i++) {
			// the stand-in keeps the high byte of each sample: lossy by less than 256
			int diff = sample(pcm, i) - sample(out.array(), i);
			assertTrue("sample " + i, diff >= 0 && diff < 256);
		}
		encoder.destroy();
		decoder.destroy();
	}

	@Test
	public void codecFailsAfterDestroyOnForeignDataAndOnSmallOutput() {
		byte[] pcm = sinePcm();
		AacEncode encoder = AacEncode.createAudioType(1, 1, 8000, 16);
		AacDecode decoder = AacDecode.createAudioType(1, 1, 8000);

		// output buffer too small for the frame, then for the PCM
		assertTrue(encoder.aacEncode_EncodeFrame(pcm, pcm.length, new byte[64]) < 0);
		byte[] frame = new byte[4096];
		int encoded = encoder.aacEncode_EncodeFrame(pcm, pcm.length, frame);
		assertTrue(encoded > 0);
		// 100 bytes cannot hold the 2048 decoded bytes.
		assertTrue(decoder.aacDecode_DecodeFrame(ByteBuffer.wrap(frame), encoded, ByteBuffer.allocate(100)) < 0);

		// bytes that are not an encoded frame
		assertTrue(decoder.aacDecode_DecodeFrame(ByteBuffer.wrap(pcm), pcm.length, ByteBuffer.allocate(4096)) < 0);

		// after destroy
		encoder.destroy();
		decoder.destroy();
		assertTrue(encoder.aacEncode_EncodeFrame(pcm, pcm.length, frame) < 0);
		assertTrue(decoder.aacDecode_DecodeFrame(ByteBuffer.wrap(frame), encoded, ByteBuffer.allocate(4096)) < 0);
	}
}
