/*
 * Provides one lazily created, process-wide WebRtc object with instance native methods.
 * getInstance builds it once and immediately calls AcemInit(8000, 320, 30).
 */
package com.stream;

public class WebRtc {
	/**
	 * Declared volatile so the unsynchronized first null check in getInstance sees a published
	 * reference.
	 */
	private static volatile WebRtc instance = null;
	public static boolean enbaleUse = false;
	
	static{
		System.loadLibrary("WebRtc");
	}
	
	public static WebRtc getInstance() {
			
		if (instance == null) {
			synchronized(WebRtc.class) {
				if (instance == null) {
					instance = new WebRtc();
					instance.AcemInit(8000, 320, 30);
				}
			}
		}
		
		return instance;
	}
	
	private WebRtc() {
	}
	
	public static void destory(WebRtc rtc) {
		rtc = null;
	}
	
	public native int AcemInit(int mSampleRate, int mMinBufferSize, int mCacheDataLen);
	public native int AcemCompareData(byte[] cache);
	public native int AecmProcess(byte[] buffer_far, byte[] buffer_near);
	public native int AcemDestory();
	
	
	//for test
	public native int TestAcem();
}
