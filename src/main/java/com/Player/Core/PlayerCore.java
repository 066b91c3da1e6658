/*
 * Holds one device connection and its display. InitParam builds a NewLiveSource and binds
 * DecodeDisplay to the view. Play, PlayTimeFile and PlayTimeFileByAddress then start the display
 * on the caller's thread and connect on a new thread. Decode code pulls frames through
 * GetNextVideoFrame and GetNextAudioFrame, and every call that touches source returns a fixed
 * failure value while it is null. Snapshot and recording are requested through flags behind
 * SetSnapPicture and SetSnapVideo and reported through the two listener fields. InitParam must
 * come before any start call, or start returns false.
 */
package com.Player.Core;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.Player.Core.Utils.CommenUtil;
import com.Player.Core.Utils.MatrixUtils;
import com.Player.Source.DeviceGetVersionCallBack;
import com.Player.Source.Mp4RecordInfo;
import com.Player.Source.NewLiveSource;
import com.Player.Source.SourceInterface;
import com.Player.Source.TDateTime;
import com.Player.Source.TSourceFrame;
import com.Player.Source.TVideoFile;
import com.video.h264.DecodeDisplay;

import java.nio.ByteBuffer;

/**
 * 播放器: plays a device's channel from a NewLiveSource into an ImageView through DecodeDisplay.
 * The app creates it with its Context, calls InitParam, then Play from the UI thread; Pause,
 * Resume and Stop act on both the source and the display.
 */
public class PlayerCore {
	public Context mContext;
	public SourceInterface source;
	/**
	 * Created with the core and kept across InitParam calls; each InitParam rebinds it with
	 * SetParam.
	 */
	public DecodeDisplay decodeDisplay = new DecodeDisplay();

	/** The decode threads run while this is set. */
	public boolean ThreadisTrue = false;
	/**
	 * Set by Pause and cleared by Resume and by every start.
	 */
	public boolean IsPausing = false;
	/** 1: the bitmap takes the size of the frame as it came; 0: the size checked by DisplayHandler. */
	public int DisplayMode = 0;
	/** 1: frames are drawn as RGB_565; 0: as ARGB_8888. */
	public int FMT_RGB = 0;
	/** 100 plays a file; 3 shows a second, scaled view. */
	public int ServerType = 0;
	public boolean bCleanLastView = true;
	public DeviceGetVersionCallBack deviceGetVersionCallBack;
	public int FrameRate = 0;
	public int ControlMp4PlaySpeed = 0;
	public boolean isHaveVideodata = false;
	/** The recorded file being played back, for its length. */
	public TVideoFile videofile;

	// snapshot and recording
	public String ALBUM_PATH;
	/**
	 * The constructor sets ALBUM_PATH and VIDEO_PATH under the external storage directory, each
	 * ending in a slash, so a file name can be appended directly.
	 */
	public String VIDEO_PATH;
	public String PictureName = "";
	public String FilenamePrefix = "";
	public String TempVideoName = "";
	public String RecordMark = "";
	/** Longest recording in seconds. */
	public int Videorecordtime = 3600;
	/** Past Videorecordtime, go on in a new file rather than stop. */
	public boolean bcycle = false;
	public boolean isWriteMp4Data = false;
	public boolean IsOnPauseSnapVideo = false;
	public Mp4RecordInfo mp4RecordInfo;
	/**
	 * Both listeners are plain public fields that the app assigns directly, and both start null.
	 */
	public SnapListener setSnapListener;
	public RecodeVideoListener setRecodeVideoListener;
	/**
	 * Static, so changing it affects every PlayerCore in the process.
	 */
	public static boolean isNewRecordMode = true;
	/** Snapshot sizes to scale: {width, height, new width, new height} each. */
	public static int[][] PIC_SCALES = null;

	// second view
	public ControlView controlView;
	public float scale = 1;

	// talk
	public boolean isRecordWhenPPT = false;
	/**
	 * Set by StartPPTAudio once the source accepts the talk channel.
	 */
	public boolean IsPPTaudio = false;
	public boolean PPTisover = true;
	public int RecordSamplingRate = 8000;

	private boolean isSnapPicture = false;
	private boolean isSnapVideo = false;
	private boolean scalePicture = false;
	/**
	 * Written through setProgress and read through getProgress; it starts at 0.
	 */
	private int progress = 0;
	private AudioDecodeListener audioDecodeListener;
	/** InitParam gave the device's address rather than its id. */
	private boolean byAddress;

	public interface SnapListener {
		void finish(boolean success, String path, Bitmap bitmap);
	}

	public interface RecodeVideoListener {
		void finish(boolean success, String path);

		void record(boolean recording, Bitmap bitmap);
	}

	public interface ControlView {
		void setScale(MatrixUtils matrixUtils);
	}

	public PlayerCore(Context context) {
		mContext = context;
		// Only the paths are built from this directory; nothing here creates the folders.
		String dir = CommenUtil.getExternalStorageFile(context).getAbsolutePath();
		ALBUM_PATH = dir + "/Album/";
		VIDEO_PATH = dir + "/Video/";
	}

	/**
	 * A device (its id, or a connection string such as
	 * "VendorId=..,DevId=..,DevUserName=..,DevUserPwd=..,DevChNo=1,DevStreamNo=1") and the view
	 * that shows it.
	 */
	public void InitParam(String DeviceNo, int StreamType, ImageView imageView) {
		// Each call replaces source with a new NewLiveSource and does not stop a source that is
		// playing, so Stop should come before re-initialising.
		source = new NewLiveSource();
		source.InitParam(DeviceNo, StreamType, this);
		// False makes Play use source.Play(0); the address overload sets it true so Play uses
		// PlayAddress.
		byAddress = false;
		// Called after the new source exists, so the display is bound to this core and to the
		// given view.
		decodeDisplay.SetParam(this, imageView);
	}

	/** A device by its address, for Play and PlayTimeFileByAddress. */
	public void InitParam(int VendorId, String Address, int Port, String UserName, String Password, int ChNo, int StreamNo, int StreamType, ImageView imageView) {
		source = new NewLiveSource();
		source.InitParam(VendorId, Address, Port, UserName, Password, ChNo, StreamNo, StreamType, this);
		byAddress = true;
		decodeDisplay.SetParam(this, imageView);
	}

	/** What connects the source and starts its stream; false when it fails. */
	interface Connect {
		/**
		 * Runs on the thread that start creates, never on the UI thread.
		 */
		boolean run(SourceInterface source);
	}

	/**
	 * Starts the display on the calling (UI) thread and connects on another; the frames are shown
	 * as they arrive.
	 */
	private synchronized boolean start(final Connect connect) {
		// Without InitParam there is nothing to play, so start returns false and nothing starts.
		if (source == null)
			return false;
		// Starting again clears any pause left from an earlier Pause.
		IsPausing = false;
		// The display starts first, on the caller's thread, so it is ready before any frame can
		// arrive.
		decodeDisplay.Play();
		// Captured so that a later InitParam, which swaps source, does not redirect this
		// connection.
		final SourceInterface playing = source;
		new Thread(new Runnable() {
			public void run() {
				// A failed connect clears ThreadisTrue, which stops the decode threads and makes
				// StartPPTAudio refuse; start has already returned true by then.
				if (!connect.run(playing))
					ThreadisTrue = false;
			}
		}).start();
		// True means only that connecting began, not that it succeeded.
		return true;
	}

	/** Live view of the device, by its address when InitParam gave one. */
	public boolean Play() {
		// Live view has no recorded file, so the last playback's file is dropped.
		videofile = null;
		return start(new Connect() {
			public boolean run(SourceInterface source) {
				return byAddress ? source.PlayAddress() : source.Play(0);
			}
		});
	}

	/** The device's recording from Begin to End. */
	public boolean PlayTimeFile(final TDateTime Begin, final TDateTime End, final int PlayType) {
		// Set before connecting, so the span is known as soon as playback starts.
		videofile = file(Begin, End);
		return start(new Connect() {
			public boolean run(SourceInterface source) {
				return source.PlayTimeFile(Begin, End, PlayType);
			}
		});
	}

	/** The recording of the device InitParam gave by its address. */
	public boolean PlayTimeFileByAddress(final TDateTime Begin, final TDateTime End, final int PlayType) {
		videofile = file(Begin, End);
		return start(new Connect() {
			public boolean run(SourceInterface source) {
				return source.PlayTimeFileByAddress(Begin, End, PlayType);
			}
		});
	}

	/** The recording from Begin to End as a file, for its length. */
	private static TVideoFile file(TDateTime Begin, TDateTime End) {
		// Copies the calendar fields into TVideoFile's narrower types. A year up to 32767 fits a
		// short, and day-to-second values up to 127 fit a byte, which covers 0 to 59.
		TVideoFile file = new TVideoFile();
		file.syear = (short) Begin.iYear;
		file.smonth = (short) Begin.iMonth;
		file.sday = (byte) Begin.iDay;
		file.shour = (byte) Begin.iHour;
		file.sminute = (byte) Begin.iMinute;
		file.ssecond = (byte) Begin.iSecond;
		file.eyear = (short) End.iYear;
		file.emonth = (short) End.iMonth;
		file.eday = (byte) End.iDay;
		file.ehour = (byte) End.iHour;
		file.eminute = (byte) End.iMinute;
		file.esecond = (byte) End.iSecond;
		return file;
	}

	/**
	 * Synchronized with start, so stopping and starting never interleave.
	 */
	public synchronized void Stop() {
		// The display is skipped while it has no playercore.
		if (decodeDisplay.playercore != null)
			decodeDisplay.Stop();
		// Cleared before the source stops, so the decode threads stop pulling frames first.
		ThreadisTrue = false;
		if (source != null)
			source.Stop();
	}

	public void Pause() {
		// Only the flag and the source change; the display is left as it is.
		IsPausing = true;
		if (source != null)
			source.Pause();
	}

	public void Resume() {
		IsPausing = false;
		if (source != null)
			source.Resume();
	}

	public void SetPtz(int PtzCmd, int PtzData) {
		if (source != null)
			source.SetPtz(PtzCmd, PtzData);
	}

	public int SwitchChannel(int ChNo, int StreamNo) {
		// Returns -1 when there is no source; otherwise it returns the source's own result.
		return source == null ? -1 : source.CameraSwitchChannel(ChNo, StreamNo);
	}

	/** Talk: opens the device's talk channel and sends the microphone to it until StopPPTAudio. */
	public int StartPPTAudio(int EncodeType, int ChNo) {
		// Talk needs a source and running decode threads; otherwise it returns -1 without
		// contacting the device.
		if (source == null || !ThreadisTrue)
			return -1;
		int ret = source.StartPPtTalk(EncodeType, ChNo);
		// Only a non-negative result starts the microphone, so a refused talk leaves it off.
		if (ret >= 0) {
			IsPPTaudio = true;
			decodeDisplay.StartRecordAudio();
		}
		return ret;
	}

	public int StopPPTAudio() {
		// The microphone stops even when there is no source, and the call then returns -1.
		decodeDisplay.StopRecordAudio();
		return source == null ? -1 : source.StopPPtTalk();
	}

	/** The source's next frames, for the decode threads. */
	public TSourceFrame GetNextVideoFrame() {
		// Returns null when there is no source, so callers must check.
		return source == null ? null : source.GetNextVideoFrame();
	}

	public TSourceFrame GetNextAudioFrame() {
		return source == null ? null : source.GetNextAudioFrame();
	}

	public int SendPPTAudio(ByteBuffer data, int length) {
		return source == null ? -1 : source.SendPPTAudio(data, length, 0);
	}

	public int GetSourceState() {
		// Returns a fixed 4 when there is no source; otherwise it returns the source's own state
		// code.
		return source == null ? 4 : source.GetSourceState();
	}

	public void SetSnapPicture(boolean snap) {
		// A plain field with no locking; the example sets it from the first-frame callback.
		isSnapPicture = snap;
	}

	public boolean GetIsSnapPicture() {
		return isSnapPicture;
	}

	public void SetSnapVideo(boolean snap) {
		isSnapVideo = snap;
	}

	public boolean GetIsSnapVideo() {
		return isSnapVideo;
	}

	public void setScalePicture(boolean scale) {
		scalePicture = scale;
	}

	public boolean isScalePicture() {
		return scalePicture;
	}

	public AudioDecodeListener getAudioDecodeListener() {
		return audioDecodeListener;
	}

	public void setAudioDecodeListener(AudioDecodeListener listener) {
		// Stored only; getAudioDecodeListener is how other code reaches it.
		audioDecodeListener = listener;
	}

	/** Connection progress the source reports, 0 to 100. */
	public void setProgress(int progress) {
		// Stored as given; nothing here clamps it to 0 to 100.
		this.progress = progress;
	}

	public int getProgress() {
		return progress;
	}

	public int GetFileAllTime_Int() {
		// Returns 0 when there is no source.
		return source == null ? 0 : source.GetFileAllTime();
	}
}
