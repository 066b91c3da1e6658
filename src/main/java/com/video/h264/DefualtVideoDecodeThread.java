package com.video.h264;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.util.Log;

import com.Player.Core.PlayerCore;
import com.Player.Source.TSourceFrame;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * 视频解码线程: takes the source's video frames through PlayerCore, decodes them with MediaCodec
 * (YUV420 planar out) into DisplayHandler's RGB buffer and has the handler draw them. The time
 * stamps of the decoded frames go to the audio thread. It runs while the play that started it
 * lasts: until ThreadisTrue is cleared or a new Play makes another DisplayHandler.
 */
public class DefualtVideoDecodeThread extends Thread {
	private DecodeDisplay decodeDisplay;
	private PlayerCore playercore;
	private DefualtAudioDecodeThread2 decodeTimeStampLisenter;
	private DisplayHandler handler;
	private MediaCodec codec;
	private int width, height;
	private byte[] yuv;

	public DefualtVideoDecodeThread(DecodeDisplay decodeDisplay) {
		this.decodeDisplay = decodeDisplay;
		this.playercore = decodeDisplay.playercore;
		this.handler = decodeDisplay.displayHandler;
	}

	public void setDecodeTimeStampLisenter(DefualtAudioDecodeThread2 lisenter) {
		decodeTimeStampLisenter = lisenter;
	}

	@Override
	public void run() {
		while (playercore.ThreadisTrue && decodeDisplay.displayHandler == handler) {
			TSourceFrame frame = playercore.IsPausing ? null : playercore.GetNextVideoFrame();
			if (frame == null) {
				pause(10);
				continue;
			}
			try {
				decodeDisplay.isRecord(frame);
			} catch (IOException e) {
				e.printStackTrace();
			}
			// A key frame carries the size; the decoder is made anew when it changes.
			if (frame.Framekind == 1 && frame.iVideoWidth > 0 && frame.iVideoHeight > 0
					&& (codec == null || frame.iVideoWidth != width || frame.iVideoHeight != height)) {
				open(frame);
			}
			if (codec == null)
				continue;
			if (frame.iVideoFrameRate > 0)
				playercore.FrameRate = decodeDisplay.DisplayFrameRate = frame.iVideoFrameRate;
			if (decode(frame)) {
				decodeDisplay.CurrentPlayTime = frame.iPTS;
				if (decodeTimeStampLisenter != null)
					decodeTimeStampLisenter.setVideoTimeStamp(frame.iPTS);
				// after this frame is drawn, on the view's thread, so the snapshot is that frame's bitmap
				handler.post(decodeDisplay::isSnap);
			}
		}
		release();
		if (handler != null && decodeDisplay.displayHandler == handler)
			handler.sendEmptyMessage(0);
	}

	private void open(TSourceFrame frame) {
		release();
		width = frame.iVideoWidth;
		height = frame.iVideoHeight;
		String mime = (frame.EncodeType == 2 || frame.EncodeType == 3) ? MediaFormat.MIMETYPE_VIDEO_HEVC : MediaFormat.MIMETYPE_VIDEO_AVC;
		try {
			codec = MediaCodec.createDecoderByType(mime);
			codec.configure(MediaFormat.createVideoFormat(mime, width, height), null, null, 0);
			codec.start();
			yuv = new byte[width * height * 3 / 2];
			decodeDisplay.VideoWidth = width;
			decodeDisplay.VideoHeight = height;
		} catch (IOException | RuntimeException e) {
			Log.e("DefualtVideoDecodeThread", "no decoder for " + mime + ": " + e);
			codec = null;
		}
	}

	/** Decodes one frame and has it drawn; false when the decoder gave no picture. */
	private boolean decode(TSourceFrame frame) {
		int in = codec.dequeueInputBuffer(10000);
		if (in < 0)
			return false;
		ByteBuffer input = codec.getInputBuffer(in);
		input.clear();
		input.put(frame.iData, 0, frame.iLen);
		codec.queueInputBuffer(in, 0, frame.iLen, frame.iPTS * 1000L, 0);
		MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
		int out = codec.dequeueOutputBuffer(info, 10000);
		while (out == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED || out == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED)
			out = codec.dequeueOutputBuffer(info, 10000);
		if (out < 0)
			return false;
		ByteBuffer output = codec.getOutputBuffer(out);
		boolean whole = info.size >= yuv.length;
		if (whole) {
			output.position(info.offset);
			output.get(yuv, 0, yuv.length);
		}
		codec.releaseOutputBuffer(out, false);
		if (!whole)
			return false;
		draw();
		return true;
	}

	/** YUV420 planar to the handler's RGB buffer (RGB_565 as its bitmap for DisplayMode 1 or FMT_RGB 1, else ARGB_8888), then a draw message. */
	private void draw() {
		if (handler == null)
			return;
		boolean rgb565 = playercore.DisplayMode == 1 || playercore.FMT_RGB == 1;
		int size = width * height * (rgb565 ? 2 : 4);
		if (handler.pRGBBuffer == null || handler.pRGBBuffer.capacity() != size)
			handler.pRGBBuffer = ByteBuffer.allocate(size);
		ByteBuffer rgb = handler.pRGBBuffer;
		synchronized (rgb) {
			rgb.clear();
			int uStart = width * height, vStart = uStart + uStart / 4;
			for (int y = 0; y < height; y++) {
				for (int x = 0; x < width; x++) {
					int c = (yuv[y * width + x] & 0xff) - 16;
					int i = (y / 2) * (width / 2) + x / 2;
					int d = (yuv[uStart + i] & 0xff) - 128, e = (yuv[vStart + i] & 0xff) - 128;
					int r = clamp((298 * c + 409 * e + 128) >> 8);
					int g = clamp((298 * c - 100 * d - 208 * e + 128) >> 8);
					int b = clamp((298 * c + 516 * d + 128) >> 8);
					if (rgb565) {
						int p = ((r >> 3) << 11) | ((g >> 2) << 5) | (b >> 3);
						rgb.put((byte) p).put((byte) (p >> 8));
					} else {
						rgb.put((byte) r).put((byte) g).put((byte) b).put((byte) 0xff);
					}
				}
			}
			rgb.flip();
		}
		handler.obtainMessage(1, width, height, decodeDisplay.isRecord).sendToTarget();
	}

	private static int clamp(int v) {
		return v < 0 ? 0 : (v > 255 ? 255 : v);
	}

	private void release() {
		if (codec != null) {
			try {
				codec.stop();
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
			codec.release();
			codec = null;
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
