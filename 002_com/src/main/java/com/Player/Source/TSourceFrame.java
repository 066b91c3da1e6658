package com.Player.Source;

public final class TSourceFrame {
	public int EncodeType; // 编码类型 见EN_AVENC_FORMAT
	/**
	 * Starts null; iLen carries the frame size.
	 */
	public byte[] iData = null; // 帧数据
	public int iLen; // 数据长度
	public int nParam1; // 具体取值定义见E_DATA_PARAM1
	public int nParam2; // 参数2
	/**
	 * An int of milliseconds overflows after about 24.8 days (2^31 ms).
	 */
	public int iPTS; // 时间戳 毫秒
	public int Framekind; // 帧类型 视频见EN_AVIFRAME_TYPE，音频为0
	public int iFrameFlag; // 帧标志
	public int iAudioSampleRate; // 音频采样率 1:8K; 2:16K 3:32K 4:48K
	public int iVideoFrameRate; // 帧率
	public int dwPlayPos; // 播放位置
	public int iReserved; // 保留
}
