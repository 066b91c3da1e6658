// Stands in for the AAC decoder of the native libraries umffmpeg and UmMediaDecode
// (com.teldano.AacDecode's natives). It decodes the frames that ShadowAacEncode makes (no real
// AAC); the frame format lives in ShadowAacEncode.decodeFrame.
package shadows;

import com.teldano.AacDecode;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(AacDecode.class)
public class ShadowAacDecode {
	/** Handles made by AudioDecodeCreate and not yet released. */
	private static final Set<Long> decoders = ConcurrentHashMap.newKeySet();

	@Implementation
	protected static int MediaAudioDecode_Init(int iEntry) {
		return 0;
	}

	@Implementation
	protected static long AudioDecodeCreate(int iAudioFormat, int iChannel, int iSamplesRate,
			int iBitRate, int iOutSamplesRate) {
		long handle = ShadowAacEncode.newHandle();
		decoders.add(handle);
		return handle;
	}

	@Implementation
	protected static int AudioDecodeInput(long iAudioHandle, byte[] inBuf, int inLen, byte[] outBuf,
			int outLen) {
		if (!decoders.contains(iAudioHandle)) {
			return -1;
		}
		return ShadowAacEncode.decodeFrame(inBuf, inLen, outBuf, outLen);
	}

	@Implementation
	protected static int AudioDecodeRelease(long iAudioHandle) {
		return decoders.remove(iAudioHandle) ? 0 : -1;
	}
}
