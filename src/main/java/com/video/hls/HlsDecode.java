/*
 * Reads an HLS source through a native parser and hands its frames to the player as separate video
 * and audio lists. Initiaze builds the object, initialises the native audio decoder, and opens a
 * parser handle that also fills the media info. The first request for a frame starts a background
 * thread. That thread reads frames while the player's thread flag stays on and releases the handle
 * when the flag goes off. A seek is only recorded by Seek and is carried out later on the reader
 * thread. Meanwhile the getters return null, and reaching end of stream or an error idles the
 * reader until the next seek.
 */
package com.video.hls;

import com.Player.Core.PlayerCore;
import com.Player.Source.HlsMediaInfo;
import com.Player.Source.TSourceFrame;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class HlsDecode {

	/**
	 * @category load library
	 */
	static {
        System.loadLibrary("umffmpeg");
        System.loadLibrary("UmMediaDecode");
	}
	
	/**
	 * native method
	 */
	public static native int MediaAudioDecode_Init(int id);
	public static native long HlsParseCreate(String filePath,
                                             HlsMediaInfo mediaInfo);
	public static native int HlsParseRelease(long lHlsHandle);
	public static native int HlsParseRead(long lHlsHandle, int iType,
                                          TSourceFrame tSourceFrame);
	public static native int HlsParseSeek(long lHlsHandle, int iSeekTime);
	
	
	/**
	 * These are compared against the media info's audio codec id to choose the player's audio
	 * encode type.
	 */
	public static final int MEDIA_AUDIO_FORMAT_RAW   = 0x00;
	public static final int MEDIA_AUDIO_FORMAT_AAC   = 0x01;
	public static final int MEDIA_AUDIO_FORMAT_ADPCM = 0x02;
	public static final int MEDIA_AUDIO_FORMAT_G711A = 0x03;
	public static final int MEDIA_AUDIO_FORMAT_G711U = 0x04;
	public static final int MEDIA_AUDIO_FORMAT_MP3   = 0x05;
	public static final int MEDIA_AUDIO_FORMAT_AMR   = 0x06;
	
	
	
	private static final int MEDIA_VIDEO_FORMAT_DEFAULT		            = 0x0;
	private static final int MEDIA_VIDEO_FORMAT_264			            = 0x1;
	private static final int MEDIA_VIDEO_FORMAT_MPEG4		                = 0x2;
	private static final int MEDIA_VIDEO_FORMAT_MJPG			                = 0x3;
	private static final int MEDIA_VIDEO_FORMAT_265                           = 0x4;
	
	private long lHlsHdl = 0; /*HLS handle*/
	private List<TSourceFrame> videoBuffer = Collections.synchronizedList(new ArrayList<TSourceFrame>());; /*SourceFrame video buffer*/
	private List<TSourceFrame> audioBuffer = Collections.synchronizedList(new ArrayList<TSourceFrame>());; /*SourceFrame audio buffer*/
	private HlsMediaInfo hlsMediaInfo = new HlsMediaInfo(); /*Media information*/
	private HlsDecodeThread hlsDecodeThread; /*HLS decode thread*/
	private int iPTS; //video PTS
	/**
	 * Integer.MIN_VALUE means no seek is pending. Only values of 0 or more are carried out.
	 */
	private int seekTime = Integer.MIN_VALUE;
	private boolean isEOFOrError;
	
	PlayerCore playercore;

	public HlsDecode(PlayerCore playercore){
		super();
		this.playercore = playercore;
	}
	
	/**
	 * @category Get next video and audio frame
	 */
	public class HlsDecodeThread extends Thread {
		public void run(){
			while (playercore.ThreadisTrue){
				// While paused, or after end of stream or an error, the loop polls every 20 ms
				// instead of reading.
				if(playercore.IsPausing == true||isEOFOrError){
					try {
						Thread.sleep(20);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					continue;
				}
				GetNextFrame();
			}
			// The handle is released only after the player's thread flag turns off, on this
			// thread.
			HlsParseRelease(lHlsHdl);
			lHlsHdl = 0;
		}
	}
	
	/**
	 * This method reads one frame, retags it with the player's codec codes, and appends it to the
	 * matching list. It returns the native read result.
	 */
	int GetNextFrame() {
		if(seekTime >= 0) {
			int ret = HlsParseSeek(lHlsHdl, seekTime);
			// The lists are emptied only when the seek succeeds. The position is still moved to
			// the target either way, for example a seek to 12 gives iPTS 12000.
			if(ret==0) {
				videoBuffer.clear();
				audioBuffer.clear();
			}
			iPTS = seekTime*1000;
			seekTime = Integer.MIN_VALUE;
		}
		TSourceFrame frame = new TSourceFrame();
		int ret = HlsParseRead(lHlsHdl, 0, frame);
		//set iFrameFlag 0-正常帧, 1-播放结束, 2-播放出错，不能继续播放
		if(ret==0){
			if (frame.EncodeType == 1){
				// For video, H.264 becomes 0 and H.265 becomes 4. Any other codec keeps encode
				// type 1.
				if(hlsMediaInfo.iVideoCodecId == MEDIA_VIDEO_FORMAT_264){
					frame.EncodeType = 0;
				}else if(hlsMediaInfo.iVideoCodecId == MEDIA_VIDEO_FORMAT_265) {
					frame.EncodeType = MEDIA_VIDEO_FORMAT_265;
				}
				frame.iVideoFrameRate = hlsMediaInfo.iVideoFrameRate;
				videoBuffer.add(frame);
			}else if (frame.EncodeType == 2){
				// For audio, any codec id other than AAC, ADPCM and G711A, including MP3, AMR and
				// raw, gets 0x0A.
				if(hlsMediaInfo.iAudioCodecId == MEDIA_AUDIO_FORMAT_AAC){
					frame.EncodeType = 0x11;//aac
				}else if(hlsMediaInfo.iAudioCodecId == MEDIA_AUDIO_FORMAT_ADPCM){
					frame.EncodeType = 0x0F;//adpcm
				}else if(hlsMediaInfo.iAudioCodecId == MEDIA_AUDIO_FORMAT_G711A){
					frame.EncodeType = 0x0B;//g711a
				}else{
					frame.EncodeType = 0x0A;//g711u
				}
				frame.iAudioSampleRate = hlsMediaInfo.iAudioSampleRate;
				audioBuffer.add(frame);
			}
		}else if (ret == 0xFFFF){
			frame.iFrameFlag = 2;
			frame.iStatue = ret;
			if(frame.EncodeType == 1){
				videoBuffer.add(frame);
			}else if (frame.EncodeType == 2){
				audioBuffer.add(frame);
			}else if (frame.EncodeType == 0){
				videoBuffer.add(frame);
			}
			isEOFOrError = true;
		}else{
			frame.iFrameFlag = 1;
			frame.iStatue = ret;
			if(frame.EncodeType == 1){
				videoBuffer.add(frame);
			}else if (frame.EncodeType == 2){
				audioBuffer.add(frame);
			}
			isEOFOrError = true;
		}
		return ret;
	}

	/**
	 * @category Initializing the HLS decoder
	 * @param pFilePath: HLS source path
	 * @return the HLS decoder
	 */
	public static HlsDecode Initiaze(PlayerCore playercore,String pFilePath) {
		HlsDecode hlsDecode = new HlsDecode(playercore);
		hlsDecode.init();
		
		hlsDecode.lHlsHdl = HlsDecode.HlsParseCreate(pFilePath, hlsDecode.hlsMediaInfo);
		return hlsDecode;
	}
	
	public int GetiPTS(){
		return iPTS;
	}
	
	synchronized void StartFrameThread(){
		// The empty if body means a live thread is left alone. Otherwise a new reader thread is
		// created and started.
		if(hlsDecodeThread != null && hlsDecodeThread.isAlive());
		else{
			hlsDecodeThread = new HlsDecodeThread();
			hlsDecodeThread.start();
		}
	}
	
	public TSourceFrame GetNextVideoFrame() {
		if(seekTime >= 0) {
			// During a pending seek no frame is handed out, and the player is told there is no
			// video data.
			playercore.isHaveVideodata = false;
			return null;
		}
		StartFrameThread();
		if(videoBuffer.isEmpty())
			return null;
		TSourceFrame frame = null;
		try{
			// Any exception from the removal is logged and the method returns null. iPTS then
			// follows the timestamp of the frame just taken.
			frame = videoBuffer.remove(0);
			iPTS = frame.iPTS;
		}catch(Exception  e) {
	    	e.printStackTrace();
	    }
		return frame;
	}
	public TSourceFrame GetNextAudioFrame() {
		if(seekTime >= 0)
			return null;
		StartFrameThread();
		if(audioBuffer.isEmpty())
			return null;
		TSourceFrame frame = null;
		try{
			frame = audioBuffer.remove(0);
		}catch(Exception  e) {
	    	  e.printStackTrace();
	        }
		return frame;
	}
	/**
	 * @category Get media information
	 * @return A structure of media information
	 */
	public HlsMediaInfo GetMediaInfo() {
		return hlsMediaInfo;
	}
	
	public synchronized int init(){
        try {
    		// A missing native method is logged and ignored, and the method always returns 0.
    		MediaAudioDecode_Init(1);
        }catch(UnsatisfiedLinkError e) {
        	e.printStackTrace();
        }
		return 0;
	}
	
	public void Seek(int iSeekTime) {
		// The reported position changes at once, in milliseconds, and clearing the end flag wakes
		// the idle reader so it can perform the seek.
		seekTime = iSeekTime;
		iPTS = iSeekTime*1000;
		isEOFOrError = false;
	}
	
	public long GetHandle() {
		return lHlsHdl;
	}
}
