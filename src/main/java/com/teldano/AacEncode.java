package com.teldano;

import java.nio.ByteBuffer;

public class AacEncode {
	/**
	 * Holds the native encoder handle. It stays -1 until a factory stores the value from
	 * AudioEncodeCreate.
	 */
	private long aAcEncode = -1;
	static{
		System.loadLibrary("umffmpeg");
		System.loadLibrary("UmMediaDecode");
	}
	
    /**
     * 音频解码（初始化编码）
     * @param iEntry entry指令
     * @return 0为成功，其它失败
     */
    public native static int MediaAudioDecode_Init(int iEntry);
    
	/**
	 * 音频编码 (创建编码器)
	 * @param iSampleRate 采样率
	 * @param iChannel 声道数
	 * @param iPcmBitWidth pcm编码bit数
	 * @param iAudioFormat 编码类型 mt_aac
	 * @param iOutChannel 声道数
	 * @param iOutSampleRate 输出采样率
	 * @return 编码器句柄
	 */
	public native static long AudioEncodeCreate(int iSampleRate, int iChannel, int iPcmBitWidth, int iAudioFormat, int iOutChannel, int iOutSampleRate);
	
	/**
	 * 音频编码
	 * @param iAudioHandle 编码器句柄
	 * @param inBuf 输入缓冲区
	 * @param inLen 输入缓冲区长度
	 * @param outBuf 输出缓冲区
	 * @param outLen 输出缓冲区长度
	 * @return 编码个数
	 */
	public native static int AudioEncodeInput(long iAudioHandle, byte[] inBuf, int inLen, byte[] outBuf,int outLen);

	/**
	 * 音频编码(释放编码器)
	 * @param iAudioHandle 编码器句柄
	 * @return
	 */
	public native static int AudioEncodeRelease(long iAudioHandle);
	
	private AacEncode(){
		
	}

	/**
	 * 创建AAC编码器，必须传入采样率，和声道数目
	 * @param iChannel 声道数
	 * @param iSamplesRate 采样率
	 * @param iPcmBitRate pcm编码bit数
	 */
	public static AacEncode createAudioType(int iChannel,int iSamplesRate,int iPcmBitRate)
	{
		AacEncode _this = new AacEncode();
		_this.init();
		// The native argument order differs from this factory: sample rate comes before channels,
		// and output channels and rate repeat the input values. Format 1 is the default here.
		_this.aAcEncode = AudioEncodeCreate(iSamplesRate,iChannel,iPcmBitRate,1,iChannel,iSamplesRate);
		return _this;
	}
	
	/**
	 * 创建AAC编码器，必须传入采样率，和声道数目
	 * @param iOutFormat 输出mt_aac格式
	 * @param iChannel 声道数
	 * @param iSamplesRate 采样率
	 * @param iPcmBitRate pcm编码bit数
	 */
	public static AacEncode createAudioType(int iOutFormat,int iChannel,int iSamplesRate,int iPcmBitRate)
	{
		AacEncode _this = new AacEncode();
		_this.init();
		// Same call as above, but with the caller's output format.
		_this.aAcEncode = AudioEncodeCreate(iSamplesRate,iChannel,iPcmBitRate,iOutFormat,iChannel,iSamplesRate);
		return _this;
	}	
	/**
	 * 销毁aac编码器
	 */
	public synchronized void destroy(){
		AudioEncodeRelease(aAcEncode);
	}
	
	/**
	 * 编码一帧数据
	 * @param pInBuffer 编码源数据
	 * @param length 编码源数据长度
	 * @return 存放编码目标pOutBuffer的数据长度，如果为零，或者小于零，需要查询原因
	 */
	public int aacEncode_EncodeFrame(ByteBuffer pInBuffer, int length, ByteBuffer pOutBuffer)
	{
		// The backing arrays are passed from index 0 without regard to position or arrayOffset.
		// Buffers without an accessible array make array() throw. Capacity is always the whole
		// output array length.
		return AudioEncodeInput(aAcEncode, pInBuffer.array(), length, pOutBuffer.array(),pOutBuffer.array().length);
	}
	
	/**
	 * 编码一帧数据
	 * @param pInBuffer 编码源数据
	 * @param length 编码源数据长度
	 * @return 存放编码目标pOutBuffer的数据长度，如果为零，或者小于零，需要查询原因
	 */
	public int aacEncode_EncodeFrame(byte[] pInBuffer, int length, ByteBuffer pOutBuffer)
	{
		return AudioEncodeInput(aAcEncode, pInBuffer, length, pOutBuffer.array(),pOutBuffer.array().length);
	}	
	
	/**
	 * 编码一帧数据
	 * @param pInBuffer 编码源数据
	 * @param length 编码源数据长度
	 * @return 存放编码目标pOutBuffer的数据长度，如果为零，或者小于零，需要查询原因
	 */
	public int aacEncode_EncodeFrame(byte[] pInBuffer, int length, byte[] pOutBuffer)
	{
		// The caller must size pOutBuffer for one encoded frame, because its full length is passed
		// as capacity.
		return AudioEncodeInput(aAcEncode, pInBuffer, length, pOutBuffer,pOutBuffer.length);
	}		
	
	
    /**
     * 初始化使用默认
     */
    public synchronized int init(){
    	try {
    		// init always returns 0, whatever the native init reports. An UnsatisfiedLinkError is
    		// printed and swallowed.
    		MediaAudioDecode_Init(1);
		} catch (UnsatisfiedLinkError e) {
			e.printStackTrace();
		} 
		return 0;
    }  
}
