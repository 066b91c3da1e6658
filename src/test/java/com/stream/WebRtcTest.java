/*
 * Checks the echo canceller of the WebRtc instance from getInstance on one 320-byte frame: the
 * near-end signal is the far-end signal plus a voice, and AecmProcess must leave exactly the voice
 * in it. Since the tests share that instance, one that destroys it must set it up again.
 */
package com.stream;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Echo cancellation: WebRtc takes the far-end (speaker) signal out of the microphone signal. */
@RunWith(RobolectricTestRunner.class)
public class WebRtcTest {

	/** 160 samples (320 bytes) of 16-bit little-endian sine at 8 kHz. */
	private static byte[] sine(double hz, int amplitude) {
		byte[] pcm = new byte[320];
		for (int i = 0; i < 160; i++) {
			short s = (short) (amplitude * Math.sin(2 * Math.PI * hz * i / 8000.0));
			// Low byte first, then high byte: little-endian.
			pcm[2 * i] = (byte) s;
			pcm[2 * i + 1] = (byte) (s >> 8);
		}
		return pcm;
	}

	@Test
	public void job28_echoOfFarEndIsTakenOutOfNearEnd() {
		byte[] far = sine(440, 9000);
		byte[] voice = sine(1000, 4000);
		byte[] near = new byte[320];
		// 9000 + 4000 stays inside 16 bits, so echo + v never wraps and near is the exact sum of
		// both signals.
		for (int i = 0; i < 160; i++) {
			int echo = (short) ((far[2 * i] & 0xff) | (far[2 * i + 1] << 8));
			int v = (short) ((voice[2 * i] & 0xff) | (voice[2 * i + 1] << 8));
			near[2 * i] = (byte) (echo + v);
			near[2 * i + 1] = (byte) ((echo + v) >> 8);
		}
		WebRtc rtc = WebRtc.getInstance();

		assertEquals(0, rtc.AecmProcess(far, near));
		// AecmProcess works in place: the near array itself is compared with the voice.
		assertArrayEquals(voice, near);
		assertEquals(1, rtc.AcemCompareData(far.clone()));
		assertEquals(0, rtc.AcemCompareData(voice));
		assertEquals(0, rtc.TestAcem());
	}

	@Test
	public void processFailsAfterDestroy() {
		WebRtc rtc = WebRtc.getInstance();
		assertEquals(0, rtc.AcemDestory());
		try {
			assertEquals(-1, rtc.AecmProcess(sine(440, 9000), sine(1000, 4000)));
		} finally {
			// the singleton lives on: give it back the settings getInstance gave it
			assertEquals(0, rtc.AcemInit(8000, 320, 30));
		}
	}
}
