package com.video.h264;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.Player.Core.PlayerCore;

import java.nio.ByteBuffer;

/**
 * 对讲录音线程: reads the microphone (16-bit mono PCM at RecordSamplingRate) and sends it through
 * the source's talk channel while IsPPTaudio is set; PPTisover tells StopRecordAudio it ended.
 */
public class DefualtRecoredThread extends Thread {
	private PlayerCore playercore;

	public DefualtRecoredThread(PlayerCore playercore) {
		this.playercore = playercore;
	}

	@Override
	public void run() {
		playercore.PPTisover = false;
		AudioRecord audioRecord = null;
		try {
			int rate = playercore.RecordSamplingRate;
			int size = Math.max(AudioRecord.getMinBufferSize(rate, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT), 640);
			audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, rate, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, size);
			audioRecord.startRecording();
			// 40 ms a packet
			ByteBuffer buffer = ByteBuffer.allocate(rate / 25 * 2);
			while (playercore.IsPPTaudio && playercore.ThreadisTrue) {
				int len = audioRecord.read(buffer.array(), 0, buffer.capacity());
				if (len > 0)
					playercore.SendPPTAudio(buffer, len);
				else
					Thread.sleep(10);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (audioRecord != null) {
				audioRecord.stop();
				audioRecord.release();
			}
			playercore.PPTisover = true;
		}
	}
}
