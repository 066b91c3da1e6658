// Stands in for the AAC encoder of the native libraries umffmpeg and UmMediaDecode
// (com.teldano.AacEncode's natives). No real AAC: a frame is a 16-byte header (magic, sample
// rate, channels, bytes per sample, sample count) followed by the most significant byte of each
// PCM sample (16-bit PCM packs 2:1). ShadowAacDecode turns such a frame back into PCM with
// decodeFrame below.
package shadows;

import com.teldano.AacEncode;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(AacEncode.class)
public class ShadowAacEncode {
	/** "UMAC" */
	static final int MAGIC = 0x554D4143;
	static final int HEADER_LEN = 16;

	/** Handles of both the encoder and the decoder stand-ins come from here; never -1. */
	private static final AtomicLong nextHandle = new AtomicLong(1);

	/** What AudioEncodeCreate was given, kept per handle. */
	static final class Params {
		final int sampleRate;
		final int channels;
		final int bytesPerSample;

		Params(int sampleRate, int channels, int pcmBitWidth) {
			this.sampleRate = sampleRate;
			this.channels = channels;
			this.bytesPerSample = Math.max(1, pcmBitWidth / 8);
		}
	}

	private static final Map<Long, Params> encoders = new ConcurrentHashMap<>();

	static long newHandle() {
		return nextHandle.getAndIncrement();
	}

	@Implementation
	protected static int MediaAudioDecode_Init(int iEntry) {
		return 0;
	}

	@Implementation
	protected static long AudioEncodeCreate(int iSampleRate, int iChannel, int iPcmBitWidth,
			int iAudioFormat, int iOutChannel, int iOutSampleRate) {
		long handle = newHandle();
		encoders.put(handle, new Params(iOutSampleRate, iOutChannel, iPcmBitWidth));
		return handle;
	}

	@Implementation
	protected static int AudioEncodeInput(long iAudioHandle, byte[] inBuf, int inLen, byte[] outBuf,
			int outLen) {
		Params p = encoders.get(iAudioHandle);
		if (p == null || inBuf == null || outBuf == null || inLen < 0 || inLen > inBuf.length
				|| inLen % p.bytesPerSample != 0) {
			return -1;
		}
		int samples = inLen / p.bytesPerSample;
		int frameLen = HEADER_LEN + samples;
		if (frameLen > Math.min(outLen, outBuf.length)) {
			return -1;
		}
		ByteBuffer out = ByteBuffer.wrap(outBuf).order(ByteOrder.LITTLE_ENDIAN);
		out.putInt(MAGIC).putInt(p.sampleRate).putShort((short) p.channels)
				.putShort((short) p.bytesPerSample).putInt(samples);
		for (int i = 0; i < samples; i++) {
			// PCM is little-endian: the last byte of a sample is its most significant one.
			out.put(inBuf[(i + 1) * p.bytesPerSample - 1]);
		}
		return frameLen;
	}

	@Implementation
	protected static int AudioEncodeRelease(long iAudioHandle) {
		return encoders.remove(iAudioHandle) != null ? 0 : -1;
	}

	/**
	 * Turns a frame made by AudioEncodeInput back into PCM: each sample gets its kept byte as the
	 * most significant one and zeros below. Returns the PCM byte count, or -1 when the data is not
	 * such a frame or outBuf is too small.
	 */
	/** {length, PCM samples} of the frame at offset, or null when no frame of this codec starts there. */
	static int[] frameAt(byte[] data, int offset) {
		if (data.length - offset < HEADER_LEN)
			return null;
		ByteBuffer in = ByteBuffer.wrap(data, offset, HEADER_LEN).order(ByteOrder.LITTLE_ENDIAN);
		if (in.getInt() != MAGIC)
			return null;
		int samples = in.getInt(offset + 12);
		return samples < 0 || offset + HEADER_LEN + samples > data.length ? null : new int[] {HEADER_LEN + samples, samples};
	}

	static int decodeFrame(byte[] inBuf, int inLen, byte[] outBuf, int outLen) {
		if (inBuf == null || outBuf == null || inLen < HEADER_LEN || inLen > inBuf.length) {
			return -1;
		}
		ByteBuffer in = ByteBuffer.wrap(inBuf, 0, inLen).order(ByteOrder.LITTLE_ENDIAN);
		if (in.getInt() != MAGIC) {
			return -1;
		}
		in.getInt(); // sample rate
		in.getShort(); // channels
		int bytesPerSample = in.getShort();
		int samples = in.getInt();
		if (bytesPerSample < 1 || bytesPerSample > 4 || samples < 0
				|| inLen != HEADER_LEN + samples) {
			return -1;
		}
		int pcmLen = samples * bytesPerSample;
		if (pcmLen > Math.min(outLen, outBuf.length)) {
			return -1;
		}
		for (int i = 0; i < samples; i++) {
			int base = i * bytesPerSample;
			for (int b = 0; b < bytesPerSample - 1; b++) {
				outBuf[base + b] = 0;
			}
			outBuf[base + bytesPerSample - 1] = in.get();
		}
		return pcmLen;
	}
}
