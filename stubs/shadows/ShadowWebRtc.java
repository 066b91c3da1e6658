// Stands in for libWebRtc's acoustic echo cancellation (com.stream.WebRtc's natives). No real
// AECM: the far-end (speaker) buffer is taken out of the near-end (microphone) buffer sample by
// sample, on 16-bit little-endian PCM. State is kept per WebRtc object in this shadow.
package shadows;

import com.stream.WebRtc;

import java.util.Arrays;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(WebRtc.class)
public class ShadowWebRtc {
	private boolean initialised;
	private int sampleRate;
	private int minBufferSize;
	private int cacheDataLen;
	/** The far-end buffer of the last AecmProcess. */
	private byte[] lastFar;

	@Implementation
	protected int AcemInit(int mSampleRate, int mMinBufferSize, int mCacheDataLen) {
		if (mSampleRate <= 0 || mMinBufferSize < 0 || mCacheDataLen < 0) {
			return -1;
		}
		sampleRate = mSampleRate;
		minBufferSize = mMinBufferSize;
		cacheDataLen = mCacheDataLen;
		lastFar = null;
		initialised = true;
		return 0;
	}

	@Implementation
	protected int AcemCompareData(byte[] cache) {
		if (!initialised) {
			return -1;
		}
		return lastFar != null && Arrays.equals(lastFar, cache) ? 1 : 0;
	}

	@Implementation
	protected int AecmProcess(byte[] buffer_far, byte[] buffer_near) {
		if (!initialised || buffer_far == null || buffer_near == null) {
			return -1;
		}
		cancelEcho(buffer_far, buffer_near);
		lastFar = buffer_far.clone();
		return 0;
	}

	@Implementation
	protected int AcemDestory() {
		initialised = false;
		sampleRate = 0;
		minBufferSize = 0;
		cacheDataLen = 0;
		lastFar = null;
		return 0;
	}

	/** Self-check: a tone at the set sample rate, echoed onto a voice, must cancel back to the voice. */
	@Implementation
	protected int TestAcem() {
		if (!initialised) {
			return -1;
		}
		int samples = Math.max(1, minBufferSize / 2);
		byte[] far = new byte[samples * 2];
		byte[] voice = new byte[samples * 2];
		for (int i = 0; i < samples; i++) {
			putSample(far, i, (int) (8000 * Math.sin(2 * Math.PI * 440 * i / sampleRate)));
			putSample(voice, i, (int) (3000 * Math.sin(2 * Math.PI * 1000 * i / sampleRate)));
		}
		byte[] near = new byte[voice.length];
		for (int i = 0; i < samples; i++) {
			putSample(near, i, sample(voice, i) + sample(far, i));
		}
		cancelEcho(far, near);
		return Arrays.equals(near, voice) ? 0 : -1;
	}

	/** near[i] -= far[i] for each 16-bit sample both hold, clamped to the 16-bit range. */
	private static void cancelEcho(byte[] far, byte[] near) {
		int samples = Math.min(far.length, near.length) / 2;
		for (int i = 0; i < samples; i++) {
			putSample(near, i, sample(near, i) - sample(far, i));
		}
	}

	private static int sample(byte[] pcm, int i) {
		return (short) ((pcm[2 * i] & 0xff) | (pcm[2 * i + 1] << 8));
	}

	private static void putSample(byte[] pcm, int i, int value) {
		int v = Math.max(Short.MIN_VALUE, Math.min(Short.MAX_VALUE, value));
		pcm[2 * i] = (byte) v;
		pcm[2 * i + 1] = (byte) (v >> 8);
	}
}
