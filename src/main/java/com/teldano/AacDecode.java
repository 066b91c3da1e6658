package com.teldano;

import java.nio.ByteBuffer;

public class AacDecode {
	/**
	 * Holds the native decoder handle. It stays -1 until a factory stores the result of
	 * AudioDecodeCreate.
	 */
	private long aAcDecode = -1;
	static {
		System.loadLibrary("umffmpeg");
		System.loadLibrary("UmMediaDecode");
	}

	/**
	 * 音频解码（初始化解码）
	 * 
	 * @param iEntry
	 *            entry指令
	 * @return 0为成功，其它失败
	 */
	public native static int MediaAudioDecode_Init(int iEntry);

	/**
	 * 音频解码 (创建解码器)
	 * 
	 * @param iAudioFormat
	 *            mt_aac格式
	 * @param iChannel
	 * @param iSamplesRate
	 * @param iBitRate
	 * @param iOutSamplesRate
	 * @return 解码器句柄
	 */
	public native static long AudioDecodeCreate(int iAudioFormat,
			int iChannel, int iSamplesRate, int iBitRate, int iOutSamplesRate);

	/**
	 * 音频解码
	 * 
	 * @param iAudioHandle
	 *            解码器句柄
	 * @param inBuf
	 *            缓冲区
	 * @param inLen
	 *            缓冲区长度
	 * @param outBuf
	 *            输出缓冲区
	 * @param outLen
	 *            输出缓冲区长度
	 * @return 解码器个数 个数
	 */
	public native static int AudioDecodeInput(long iAudioHandle, byte[] inBuf,
			int inLen, byte[] outBuf, int outLen);

	/**
	 * 音频解码(释放解码器)
	 * 
	 * @param iAudioHandle
	 * @return 0为成功，其它失败
	 */
	public native static int AudioDecodeRelease(long iAudioHandle);

	private AacDecode() {

	}

	/**
	 * 创建AAC解码器，必须传入采样率，和声道数目(aac解码器)
	 * 
	 * @param iChannel
	 * @param iSamplesRate
	 */
	public static AacDecode createAudioType(int iChannel, int iSamplesRate) {
		// init runs before AudioDecodeCreate, so the native entry call always precedes decoder
		// creation. Format 1 and bit rate 16000 are fixed here, and the output rate equals the
		// input rate.
		AacDecode _this = new AacDecode();
		_this.init();
		_this.aAcDecode = AudioDecodeCreate(1, iChannel, iSamplesRate, 16000,
				iSamplesRate);
		return _this;
	}

	/**
	 * 创建AAC解码器，必须传入采样率，和声道数目
	 * 
	 * @param iAudioFormat
	 *            mt_aac格式
	 * @param iChannel
	 * @param iSamplesRate
	 */
	public static AacDecode createAudioType(int iAudioFormat, int iChannel,
			int iSamplesRate) {
		AacDecode _this = new AacDecode();
		_this.init();
		_this.aAcDecode = AudioDecodeCreate(iAudioFormat, iChannel,
				iSamplesRate, 16000, iSamplesRate);
		return _this;
	}

	/**
	 * 销毁aac解码器
	 * 
	 */
	public synchronized void destroy() {
		AudioDecodeRelease(aAcDecode);
	}

	/**
	 * 解码一帧数据
	 * 
	 * @param pInBuffer
	 *            解码源数据
	 * @param length
	 *            解码源数据长度
	 * @param pOutBuffer
	 *            存放解码目标
	 * @return 存放解码目标pOutBuffer的数据长度，如果为零，或者小于零，需要查询原因
	 */
	public int aacDecode_DecodeFrame(ByteBuffer pInBuffer, int length,
			ByteBuffer pOutBuffer) {
		// The backing arrays are passed from index 0, so buffer position and arrayOffset are
		// ignored. Direct or read-only buffers make array() throw. The full output array length is
		// passed as capacity.
		return AudioDecodeInput(aAcDecode, pInBuffer.array(), length,
				pOutBuffer.array(), pOutBuffer.array().length);
	}

	/**
	 * 初始化使用默认
	 * 
	 */
	public synchronized int init() {
		try {
			// init always returns 0. The native result is dropped, and a missing native method is
			// only printed.
			MediaAudioDecode_Init(1);
		} catch (UnsatisfiedLinkError e) {
			e.printStackTrace();
		}
		return 0;
	}
}
