package com.video.h264;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import com.Player.Core.PlayerCore;
import com.Player.Source.TSourceFrame;
import com.mp4.maker.MP4make;
import com.teldano.AacDecode;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * 音频解码线程: takes the source's audio frames (AAC) through PlayerCore, decodes them with
 * AacDecode and plays them with an AudioTrack at the device's rate. A frame waits while it is more
 * than MAX_LEAD ms ahead of the last video time stamp the video thread reported. While a recording
 * runs, the frames also go to its MP4. It ends with the play that started it, as the video thread.
 */
public class DefualtAudioDecodeThread2 extends Thread {
	static final int MAX_LEAD = 500;
	private PlayerCore playercore;
	private DecodeDisplay decodeDisplay;
	private DisplayHandler handler;
	private volatile int videoTimeStamp = -1;
	private AudioTrack audioTrack;
	private AacDecode aacDecode;
	private int sampleRate;

	public DefualtAudioDecodeThread2(PlayerCore playercore, DecodeDisplay decodeDisplay) {
		this.playercore = playercore;
		this.decodeDisplay = decodeDisplay;
		this.handler = decodeDisplay.displayHandler;
	}

	/** The time stamp of the last video frame shown. */
	public void setVideoTimeStamp(int pts) {
		videoTimeStamp = pts;
	}

	@Override
	public void run() {
		ByteBuffer pcm = ByteBuffer.allocate(16 * 1024);
		while (running()) {
			TSourceFrame frame = playercore.IsPausing ? null : playercore.GetNextAudioFrame();
			if (frame == null) {
				pause(10);
				continue;
			}
			while (running() && videoTimeStamp >= 0 && frame.iPTS - videoTimeStamp > MAX_LEAD)
				pause(10);
			record(frame);
			if (frame.iAudioSampleRate > 0 && frame.iAudioSampleRate != sampleRate)
				open(frame.iAudioSampleRate);
			if (audioTrack == null)
				continue;
			int len = aacDecode.aacDecode_DecodeFrame(ByteBuffer.wrap(frame.iData), frame.iLen, pcm);
			if (len > 0)
				audioTrack.write(pcm.array(), 0, len);
		}
		release();
	}

	private boolean running() {
		return playercore.ThreadisTrue && decodeDisplay.displayHandler == handler;
	}

	private void record(TSourceFrame frame) {
		MP4make mp4make = decodeDisplay.mp4make;
		if (mp4make == null || !playercore.isWriteMp4Data || !playercore.GetIsSnapVideo())
			return;
		try {
			mp4make.initAudioParam(frame.EncodeType, frame.iAudioSampleRate, frame.iLen);
			mp4make.writeaudioframe(frame.iData, frame.iLen);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private void open(int rate) {
		release();
		sampleRate = rate;
		int size = AudioTrack.getMinBufferSize(rate, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
		audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, rate, AudioFormat.CHANNEL_OUT_MONO,
				AudioFormat.ENCODING_PCM_16BIT, Math.max(size, 4096), AudioTrack.MODE_STREAM);
		audioTrack.play();
		aacDecode = AacDecode.createAudioType(1, rate);
	}

	private void release() {
		if (audioTrack != null) {
			audioTrack.stop();
			audioTrack.release();
			audioTrack = null;
		}
		if (aacDecode != null) {
			aacDecode.destroy();
			aacDecode = null;
		}
	}

	private static void pause(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}
}
