// Stand-in for a device's live media, the part of the UmProtocol stand-in that plays: a camera of
// a Platform.Device sends video frames (H.264 Annex-B framing: a key frame opens with an SPS
// holding the picture's size, written with org.mp4parser, and a PPS; then a start code and an
// IDR or non-IDR NAL header, then the picture as raw YUV420 planar, whose brightness tells its
// channel; 25 a second, a key frame each second) and AAC audio frames at 8000 Hz (made with the
// SDK's AacEncode), paced by the clock; it records the PTZ moves and the talk audio it gets.
package shadows;

import com.Player.Source.TSourceFrame;
import com.teldano.AacEncode;

import org.mp4parser.muxer.tracks.h264.parsing.model.ChromaFormat;
import org.mp4parser.muxer.tracks.h264.parsing.model.PictureParameterSet;
import org.mp4parser.muxer.tracks.h264.parsing.model.SeqParameterSet;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class LiveStream {
	public static final int FPS = 25, AUDIO_RATE = 8000, AUDIO_SAMPLES = 1024;
	/** TSourceFrame.EncodeType of the frames: H.264 video, AAC audio (MP4make's codes). */
	public static final int VIDEO_H264 = 0, AUDIO_AAC = 14;
	/** Start code and NAL header before each picture (a key frame's SPS and PPS come before them). */
	public static final int NAL_PREFIX = 5;
	/** Camera_PlayControl codes. */
	static final int CTRL_PAUSE = 1, CTRL_RESUME = 2, CTRL_SET_FRAME_RATE = 3, CTRL_SET_PLAY_POS = 4;

	/** What each device received: PTZ commands {cmd, data, p1, p2} and talk audio. */
	public static class Received {
		public final List<int[]> ptz = java.util.Collections.synchronizedList(new ArrayList<>());
		public final ByteArrayOutputStream talk = new ByteArrayOutputStream();
		public boolean talking;
	}

	public static final Map<String, Received> received = new LinkedHashMap<>();

	public static synchronized Received received(String devId) {
		return received.computeIfAbsent(devId, k -> new Received());
	}

	final Platform.Device device;
	int channel, stream;
	boolean playing, paused, keyNext = true;
	/** Turned off by CameraCtrlol: nothing of that media is sent until it is turned on again. */
	boolean videoOff, audioOff;
	/** A recording plays rangeLength ms from the start of its range; live is open-ended. */
	long rangeLength = Long.MAX_VALUE;
	double speed = 1;
	/** Where in the range the clock stood at anchorTime, and the next frames to send. */
	long anchorPos, anchorTime, nextVideoPos, nextAudioPos;
	AacEncode encoder;

	LiveStream(Platform.Device device, int channel, int stream) {
		this.device = device;
		this.channel = channel;
		this.stream = stream;
	}

	/** The device's recording of a range that lasts length ms. */
	LiveStream(Platform.Device device, int channel, int stream, long length) {
		this(device, channel, stream);
		rangeLength = length;
	}

	void play() {
		playing = true;
		paused = false;
		keyNext = true;
		seek(0);
	}

	long position() {
		long pos = paused ? anchorPos : anchorPos + (long) ((System.currentTimeMillis() - anchorTime) * speed);
		return Math.min(pos, rangeLength);
	}

	void seek(long pos) {
		anchorPos = nextVideoPos = nextAudioPos = Math.max(0, Math.min(pos, rangeLength));
		anchorTime = System.currentTimeMillis();
		keyNext = true;
	}

	/** Pause, resume, (SET_FRAME_RATE) the frames a second to play, as speed() changes the speed, or (SET_PLAY_POS) the position in seconds from the start. */
	int control(int code, int param) {
		if (!playing)
			return -1;
		if (code == CTRL_PAUSE && !paused) {
			anchorPos = position();
			paused = true;
		} else if (code == CTRL_RESUME && paused) {
			anchorTime = System.currentTimeMillis();
			paused = false;
		} else if (code == CTRL_SET_PLAY_POS && rangeLength != Long.MAX_VALUE) {
			seek(param * 1000L);
		} else if (code == CTRL_SET_FRAME_RATE && param > 0) {
			anchorPos = position();
			anchorTime = System.currentTimeMillis();
			speed = param / (double) FPS;
		} else if (code != CTRL_PAUSE && code != CTRL_RESUME) {
			return -1;
		}
		return 0;
	}

	/** Type 1 plays level times as fast, type 2 level times as slow, any other type at normal speed. */
	int speed(int type, int level) {
		if (!playing || (type == 1 || type == 2) && level < 1)
			return -1;
		anchorPos = position();
		anchorTime = System.currentTimeMillis();
		speed = type == 1 ? level : (type == 2 ? 1.0 / level : 1);
		return 0;
	}

	int switchChannel(int channel, int stream) {
		if (channel < 0 || channel >= device.channels)
			return -1;
		this.channel = channel;
		this.stream = stream;
		keyNext = true;
		return 0;
	}

	/** CameraCtrlol: order 0 turns off, 1 on again, the video (media type 1), the audio (2) or both (0). */
	int media(int order, int type) {
		if (!playing || order < 0 || order > 1 || type < 0 || type > 2)
			return -1;
		long pos = position();
		if (type != 2) {
			if (order == 1 && videoOff) {
				nextVideoPos = pos - pos % VIDEO_STEP;
				keyNext = true;
			}
			videoOff = order == 0;
		}
		if (type != 1) {
			if (order == 1 && audioOff)
				nextAudioPos = pos - pos % AUDIO_STEP;
			audioOff = order == 0;
		}
		return 0;
	}

	static final long VIDEO_STEP = 1000 / FPS, AUDIO_STEP = AUDIO_SAMPLES * 1000L / AUDIO_RATE;

	int videoDue() {
		long pos = position();
		return playing && !videoOff && nextVideoPos <= pos && nextVideoPos < rangeLength ? (int) ((pos - nextVideoPos) / VIDEO_STEP) + 1 : 0;
	}

	int audioDue() {
		long pos = position();
		return playing && !audioOff && nextAudioPos <= pos && nextAudioPos < rangeLength ? (int) ((pos - nextAudioPos) / AUDIO_STEP) + 1 : 0;
	}

	/** The picture size of a stream: the main stream at the device's video size (640x360 unless set), the sub stream at half. */
	int[] size() {
		int w = Integer.parseInt(device.settings.getOrDefault("video.width", "640"));
		int h = Integer.parseInt(device.settings.getOrDefault("video.height", "360"));
		return stream == 2 ? new int[] {w / 2, h / 2} : new int[] {w, h};
	}

	/** What comes before a picture: a key frame's SPS (baseline, the size in macroblocks cropped to the picture's) and PPS, then the IDR or non-IDR unit's start code and NAL header. */
	static byte[] head(boolean key, int w, int h) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		if (key) {
			SeqParameterSet sps = new SeqParameterSet();
			sps.profile_idc = 66;
			sps.level_idc = 30;
			sps.chroma_format_idc = ChromaFormat.YUV_420;
			sps.pic_order_cnt_type = 2;
			sps.num_ref_frames = 1;
			sps.pic_width_in_mbs_minus1 = (w + 15) / 16 - 1;
			sps.pic_height_in_map_units_minus1 = (h + 15) / 16 - 1;
			sps.frame_mbs_only_flag = sps.direct_8x8_inference_flag = true;
			// Cropped at the right and bottom in steps of two pixels (4:2:0).
			sps.frame_crop_right_offset = (-w & 15) / 2;
			sps.frame_crop_bottom_offset = (-h & 15) / 2;
			sps.frame_cropping_flag = sps.frame_crop_right_offset + sps.frame_crop_bottom_offset > 0;
			try {
				out.write(new byte[] {0, 0, 0, 1, 0x67});
				sps.write(out);
				out.write(new byte[] {0, 0, 0, 1, 0x68});
				new PictureParameterSet().write(out);
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		}
		out.writeBytes(new byte[] {0, 0, 0, 1, (byte) (key ? 0x65 : 0x41)});
		return out.toByteArray();
	}

	/** Moves a frame's position to its picture: after the start code and header of its IDR or non-IDR unit. */
	public static ByteBuffer picture(ByteBuffer frame) {
		for (int i = frame.position(), type; ; i++)
			if (frame.get(i) == 0 && frame.get(i + 1) == 0 && frame.get(i + 2) == 0 && frame.get(i + 3) == 1 && ((type = frame.get(i + 4) & 0x1f) == 1 || type == 5))
				return (ByteBuffer) frame.position(i + NAL_PREFIX);
	}

	TSourceFrame nextVideo(byte[] buffer) {
		if (videoDue() <= 0)
			return null;
		int[] size = size();
		int w = size[0], h = size[1];
		boolean key = keyNext || nextVideoPos % 1000 == 0;
		byte[] head = head(key, w, h);
		int pic = head.length, len = pic + w * h * 3 / 2;
		if (len > buffer.length)
			return null;
		long at = nextVideoPos;
		nextVideoPos += VIDEO_STEP;
		keyNext = false;
		System.arraycopy(head, 0, buffer, 0, pic);
		byte luma = (byte) (60 + 50 * channel);
		java.util.Arrays.fill(buffer, pic, pic + w * h, luma);
		java.util.Arrays.fill(buffer, pic + w * h, len, (byte) 128);
		TSourceFrame f = new TSourceFrame();
		f.iLen = len;
		f.iPTS = (int) at;
		f.dwPlayPos = rangeLength == Long.MAX_VALUE ? 0 : (int) (Math.min(nextVideoPos, rangeLength) * 100 / rangeLength);
		f.Framekind = key ? 1 : 0;
		f.iVideoWidth = key ? w : 0;
		f.iVideoHeight = key ? h : 0;
		f.iVideoFrameRate = FPS;
		f.EncodeType = VIDEO_H264;
		return f;
	}

	TSourceFrame nextAudio(byte[] buffer) {
		if (audioDue() <= 0)
			return null;
		if (encoder == null)
			encoder = AacEncode.createAudioType(1, AUDIO_RATE, 16);
		long at = nextAudioPos;
		nextAudioPos += AUDIO_STEP;
		// A tone whose pitch tells the channel.
		byte[] pcm = new byte[AUDIO_SAMPLES * 2];
		double hz = 400 + 100 * channel;
		for (int i = 0; i < AUDIO_SAMPLES; i++) {
			short s = (short) (8000 * Math.sin(2 * Math.PI * hz * (at * AUDIO_RATE / 1000 + i) / AUDIO_RATE));
			pcm[2 * i] = (byte) s;
			pcm[2 * i + 1] = (byte) (s >> 8);
		}
		int len = encoder.aacEncode_EncodeFrame(pcm, pcm.length, buffer);
		if (len <= 0)
			return null;
		TSourceFrame f = new TSourceFrame();
		f.iLen = len;
		f.iPTS = (int) at;
		f.iAudioSampleRate = AUDIO_RATE;
		f.EncodeType = AUDIO_AAC;
		return f;
	}

	void stop() {
		playing = false;
		if (encoder != null) {
			encoder.destroy();
			encoder = null;
		}
	}
}
