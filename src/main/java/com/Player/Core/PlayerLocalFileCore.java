/*
 * Plays a local MP4 file in a SurfaceView through Android's MediaPlayer, and reports the file's
 * duration, position, frames and file information. InitParam must be called before Play: it stores
 * the path, loads that path into a MediaMetadataRetriever and registers the surface callback.
 * Play, and a surface recreated after a destroy, both go through ResetAndPrepare, which resets the
 * player onto the file and prepares it synchronously. Speed is shared by the speed controls,
 * seeking, position and duration; when isCalculateSpeedBySec is true, the times given to and
 * returned to the caller are file times divided by Speed.
 */
package com.Player.Core;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.media.AudioManager;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.Player.Source.TMp4FileInfo;
import com.Player.Source.Utility;
import com.stream.Mp4StreamParser;

import java.io.IOException;

public class PlayerLocalFileCore {

	private MediaPlayer mediaPlayer;
	private MediaMetadataRetriever metadataRetriever;

	private SurfaceView sv_main_surface;

	/**
	 * Surface size, with width and height swapped in landscape. Both are zero until the first
	 * surfaceCreated, and changeVideoSize does nothing while either one is zero.
	 */
	private int mwidth, mheight;
	/**
	 * Position in milliseconds saved when the surface is destroyed during playback or pause, and
	 * sought back to once the surface is recreated.
	 */
	private int position;
	public boolean IsPausing = false;
	public boolean isLoop = false;

	private int CurrentPlayTime = 0;
	private String Mp4FileName = "";

	private Activity mContext;
	/**
	 * True from a surfaceDestroyed that stopped playback until the next surfaceCreated restores
	 * it.
	 */
	private boolean isSurfaceDestoryed = false;

	/**
	 * Last error for GetLastErrorCode: -9 for an IO error or a failed prepare, -11 for a timeout,
	 * 3 for any other error, and 0 until an error occurs.
	 */
	private int errState;
	public boolean isFullScreen = true;

	//原始的录像帧率保存
	public int OriginFrameRate;
	/**
	 * Rate multiplier used for playback and for scaling times; 1 is normal speed.
	 */
	public float Speed = 1;
	//true : 根据文件的真实时间取值(默认); False:根据已播放文件的转码速度模拟
	public boolean  isCalculateSpeedBySec = true;

	public PlayerLocalFileCore(Activity tempmContext) {
		metadataRetriever = new MediaMetadataRetriever();
		mediaPlayer = new MediaPlayer();
		mContext = tempmContext;
	}

	public void InitParam(String Mp4FileName, SurfaceView sv_main_surface) {
		this.Mp4FileName = Mp4FileName;

		this.sv_main_surface = sv_main_surface;

		this.sv_main_surface.setZOrderOnTop(true);
		this.sv_main_surface.setZOrderMediaOverlay(true);
		this.sv_main_surface.getHolder().setFormat(PixelFormat.TRANSPARENT);

		metadataRetriever.setDataSource(Mp4FileName);

		// Removing the callback first keeps a repeated InitParam from registering it twice.
		this.sv_main_surface.getHolder().removeCallback(surfaceCallback); 
		this.sv_main_surface.getHolder().addCallback(surfaceCallback);
	}

	SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {
		@Override
		public void surfaceCreated(SurfaceHolder holder) {
			if (mediaPlayer != null) {
				// 设置视频输出的显示Surface
				mediaPlayer.setDisplay(sv_main_surface.getHolder());
			}
			// In landscape the surface's width and height are stored swapped.
			if (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
				mwidth = sv_main_surface.getWidth();
				mheight = sv_main_surface.getHeight();
			} else {
				mwidth = sv_main_surface.getHeight();
				mheight = sv_main_surface.getWidth();
			}
			changeVideoSize();

			if (mediaPlayer != null) {
				// surface重建后恢复播放位置
				if (isSurfaceDestoryed) {
					// A file that can no longer be prepared is neither started nor seeked.
					boolean prepared = ResetAndPrepare();
					// After a fresh prepare the player isn't playing, so this starts only a
					// session that was playing. A paused session reports 6 here, so it is prepared
					// and sought but stays paused.
					if (prepared && GetPlayerState() == 0) {
						mediaPlayer.start();						
						ControlMp4PlayMultipleSpeed(Speed);
					}
					if (prepared && position >= 0) {
						mediaPlayer.seekTo(position);
					}
					isSurfaceDestoryed = false;
				}
			}
		}

		@Override
		public void surfaceChanged(SurfaceHolder holder, int format, int width,
				int height) {
		}

		@Override
		public void surfaceDestroyed(SurfaceHolder holder) {
			// Only a playing or paused session is stopped and restored on the next surface; one the
			// user stopped, or never played, stays as it is.
			if (mediaPlayer != null && (mediaPlayer.isPlaying() || IsPausing)) {
				// 记录播放位置并停止
				position = mediaPlayer.getCurrentPosition();
				mediaPlayer.stop();
				isSurfaceDestoryed = true;
			}
		}

	};

	// 调整surface显示的视频大小
	public void changeVideoSize() {
		// Does nothing until surfaceCreated has measured the surface.
		if (mwidth == 0 || mheight == 0)
			return;

		int width = mwidth;
		int height = mheight;

		// get the dimension of the video
		int videoWidth = mediaPlayer.getVideoWidth();
		int videoHeight = mediaPlayer.getVideoHeight();

		// The full-screen flag is cleared first so that portrait always leaves full screen.
		// Landscape sets it again only when isFullScreen is true.
		mContext.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

		if (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {// 竖屏

			// Scales the video by its larger overflow ratio so it fits the surface and keeps its
			// shape. For example, a 640x480 video on a 320x480 surface gives ratios 2 and 1, so
			// the video is shown at 320x240.
			float max = Math.max((float) videoWidth / (float) width,
					(float) videoHeight / (float) height);
			videoWidth = (int) Math.ceil((float) videoWidth / max);
			videoHeight = (int) Math.ceil((float) videoHeight / max);
		} else {// 横屏全屏

			if(isFullScreen)
			{
				mContext.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			}
			videoWidth = mContext.getResources().getDisplayMetrics().widthPixels;
			videoHeight = mContext.getResources().getDisplayMetrics().heightPixels;
		}
		ViewGroup.LayoutParams lp = sv_main_surface
				.getLayoutParams();
		lp.width = videoWidth;
		lp.height = videoHeight;
		sv_main_surface.setLayoutParams(lp);
	}

	public void SeekFilePos(int tmpSeekTime) {
		if (tmpSeekTime >= 0 && mediaPlayer != null) {	
			
			if (isCalculateSpeedBySec) {
				// Converts the caller's scaled time back to file time. For example, at Speed 2 a
				// seek to 5000 goes to 10000 ms in the file. A negative time is ignored.
				mediaPlayer.seekTo((int) (tmpSeekTime * Speed));
			}else
			{
				mediaPlayer.seekTo(tmpSeekTime);
			}			
		}
	}

	public void Pause() {
		if (mediaPlayer != null && mediaPlayer.isPlaying()) {
			mediaPlayer.pause();		
			IsPausing = true;
		}
	}

	public void Resume() {
		if (mediaPlayer != null && IsPausing) {
			mediaPlayer.start();
			IsPausing = false;
			// ControlMp4PlayMultipleSpeed applies the rate only while playing, so a speed chosen
			// during the pause takes effect here, after start.
			ControlMp4PlayMultipleSpeed(Speed);
		}
	}

	private boolean ResetAndPrepare() {
		try {
			mediaPlayer.reset();// 重置为初始状态
			mediaPlayer.setDataSource(Mp4FileName);// 设置要播放的视频的路径
			mediaPlayer
					.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
						@Override
						public void onPrepared(MediaPlayer mp) {
						}
					});
			mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
				@Override
				public boolean onError(MediaPlayer mp, int what, int extra) {
					// The error code is taken from extra, not what. Returning false lets
					// MediaPlayer go on to call the completion listener.
					switch (extra) {
					case MediaPlayer.MEDIA_ERROR_IO:
						errState = -9;
						break;
					case MediaPlayer.MEDIA_ERROR_TIMED_OUT:
						errState = -11;
						break;
					default:
						errState = 3;
						break;
					}
					return false;
				}
			});
			mediaPlayer.setLooping(isLoop); // 循环播放
			mediaPlayer
					.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
						@Override
						public void onCompletion(MediaPlayer mp) {
							// play finished

						}
					});
			mediaPlayer
					.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
						@Override
						public void onSeekComplete(MediaPlayer mp) {
						}
					});
			mediaPlayer
					.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
						@Override
						public void onVideoSizeChanged(MediaPlayer mp,
								int width, int height) {
							// Compares the new video size with the surface-based mwidth and
							// mheight. changeVideoSize then reads the video size from the player
							// itself.
							if (width != mwidth || height != mheight) {
								changeVideoSize();
							}
						}
					});
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			// prepare() runs synchronously; an IOException (a missing or unreadable file) leaves the
			// player unprepared, sets the IO error -9 and returns false.
			mediaPlayer.prepare();// 进行缓冲
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			errState = -9;
			return false;
		}
	}

	public void Play() {
		if (mediaPlayer != null) {
			IsPausing = false;
			// IsPausing is cleared before the reset, and the player starts only if prepare
			// succeeds. The speed is applied after start because it is set only while the player
			// is playing.
			if (ResetAndPrepare()) {
				mediaPlayer.start();
				ControlMp4PlayMultipleSpeed(Speed);
			}
		}
	}

	public void Stop() {
		if (mediaPlayer != null) {
			try {
				IsPausing = false;
				// Any exception from stopping the player, for example when it was never prepared,
				// is printed and ignored. The player is kept so that Play can reset it.
				mediaPlayer.stop();// 停止播放
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void Release() {
		if (sv_main_surface != null)
			sv_main_surface.getHolder().removeCallback(surfaceCallback);
		if (mediaPlayer != null) {
			Stop();
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}

	/**
	 * Returns 1 while playing, 6 while paused, and 0 otherwise, including after Release.
	 */
	public int GetPlayerState() {
		if (mediaPlayer != null) {
			if (mediaPlayer.isPlaying()) {
				return 1;
			} else {
				if (IsPausing) {
					return 6;
				}
			}
		}
		return 0;
	}

	public boolean isPlaying() {
		return mediaPlayer.isPlaying();
	}

	public int GetLastErrorCode() {
		return errState;
	}

	public int getCurrentPosition() {
		if (mediaPlayer != null) {
			int position = mediaPlayer.getCurrentPosition(); 
			
			if (isCalculateSpeedBySec) {
				// The inverse of SeekFilePos: at Speed 2, a file position of 10000 ms is reported
				// as 5000.
				return (int) (position / Speed);
			} else {
				return position;
			}			
		}
		return 0;
	}

	@SuppressLint("NewApi")
	public TMp4FileInfo GetMp4FileInfoEx() {
		// Reads the first video track that has a frame rate. Returns null when no track has one,
		// or when the file can't be read. The extractor is released on every path.
		MediaExtractor extractor = new MediaExtractor();
		try {
			extractor.setDataSource(Mp4FileName);
			int numTracks = extractor.getTrackCount();
			for (int i = 0; i < numTracks; ++i) {
				MediaFormat format = extractor.getTrackFormat(i);
				String mime = format.getString(MediaFormat.KEY_MIME);
				if (mime != null && mime.startsWith("video/")) {
					if (format.containsKey(MediaFormat.KEY_FRAME_RATE)) {
						TMp4FileInfo mp4fileinfo = new TMp4FileInfo();
						mp4fileinfo.fps = format.getInteger(MediaFormat.KEY_FRAME_RATE);
						// KEY_DURATION is in microseconds. setFrameRate below computes totaltime
						// from totalframenum, the frames of that duration.
						mp4fileinfo.totaltime = (int) Math.ceil(format.getLong(MediaFormat.KEY_DURATION) * 1.0 / 1000);
						// For example, a duration of 10,000,000 µs at 25 fps gives 250 frames.
						// setFrameRate then sets totaltime to 250 / 25 × 1000 = 10000 ms and Speed
						// to 1.
						mp4fileinfo.totalframenum = (int) Math.round(format.getLong(MediaFormat.KEY_DURATION) * mp4fileinfo.fps / 1000000.0);
						mp4fileinfo.width = format.getInteger(MediaFormat.KEY_WIDTH);
						mp4fileinfo.height = format.getInteger(MediaFormat.KEY_HEIGHT);
						setFrameRate(mp4fileinfo, mp4fileinfo.fps);
						return mp4fileinfo;
					}
				}
			}
			return null;
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			extractor.release();
		}
		return null;
	}

	@SuppressLint("NewApi")
	public int getDuration() {
		if (mediaPlayer != null) {
			// The metadata duration is in milliseconds. At Speed 0.5, for example, 8000 is
			// reported as 16000 when isCalculateSpeedBySec is true.
			int duration = Integer.parseInt(metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
			if (isCalculateSpeedBySec) {
				return (int) (duration / Speed);
			}else
			{
				return duration;
			}			
		}
		return 0;
	}

	public Bitmap getBitmap() {
		// getFrameAtTime takes microseconds of the file, and the player's position is in milliseconds.
		return metadataRetriever.getFrameAtTime((mediaPlayer == null ? 0 : mediaPlayer.getCurrentPosition()) * 1000L, MediaMetadataRetriever.OPTION_CLOSEST);
	}

	public TMp4FileInfo GetMp4FileInfo(String Mp4FileName) {

		if (TextUtils.isEmpty(Mp4FileName)) {
			return null;
		} else {
			Mp4StreamParser tmpStreamParser = new Mp4StreamParser();
			Log.d("GetMp4FileInfo", "GetMp4FileInfo is " + Mp4FileName);
			TMp4FileInfo mp4fileinfo = tmpStreamParser.GetMp4FileInfo(Mp4FileName);
			if (mp4fileinfo != null) {
				// Uses the file's own frame rate, so OriginFrameRate becomes that rate and Speed
				// returns to 1.
				setFrameRate(mp4fileinfo, mp4fileinfo.fps);
			}
			return mp4fileinfo;
		}
	}

	/** As GetMp4FileInfo(String), but the file plays at the frame rate given. */
	public TMp4FileInfo GetMp4FileInfo(String Mp4FileName, int frameRate) {
		if (TextUtils.isEmpty(Mp4FileName)) {
			return null;
		}
		Mp4StreamParser tmpStreamParser = new Mp4StreamParser();
		Log.d("GetMp4FileInfo", "GetMp4FileInfo is " + Mp4FileName);
		TMp4FileInfo mp4fileinfo = tmpStreamParser.GetMp4FileInfo(Mp4FileName);
		if (mp4fileinfo != null) {
			// The given rate becomes OriginFrameRate, so Speed returns to 1, and totaltime is
			// recomputed from the frame count. For example, 300 frames at 15 give 20000 ms.
			setFrameRate(mp4fileinfo, frameRate);
		}
		return mp4fileinfo;
	}

	public void SetCurrentPlayTime(int CurrentPlayTime) {
		this.CurrentPlayTime = CurrentPlayTime;
	}

	/**
	 * Returns the raw file position formatted, not divided by Speed as in getCurrentPosition. Any
	 * state other than playing gives the formatted 0.
	 */
	public String GetCurrentPlayTime() {
		if (mediaPlayer != null) {
			if (mediaPlayer.isPlaying()) {
				CurrentPlayTime = mediaPlayer.getCurrentPosition();
				return Utility.FormateTime(CurrentPlayTime);
			}
		}
		return Utility.FormateTime(0);
	}

	/**
	 * 
	 * 函数说明：控制Mp4文件播放帧率
	 * 
	 * @param frameRate
	 * :视频本身的帧率
	 * @return 成功/失败 1(成功)，0(失败)
	 */
	public int ControlMp4PlaySpeed(int frameRate) {
		//计算真实速度时使用
		Speed = (float) frameRate / OriginFrameRate;
		// The requested rate is taken relative to the file's rate. For example, 50 over an
		// OriginFrameRate of 25 gives Speed 2.0.
		return ControlMp4PlayMultipleSpeed(Speed);
	}

	/**
	 * 
	 * 函数说明：控制Mp4倍数播放
	 * 
	 * @param timeSpeed
	 * :相对于本身播放速度的倍数(默认为1倍)
	 * @return 成功/失败 1(成功) 0（失败）
	 */
	@SuppressLint("NewApi")
	public int ControlMp4PlayMultipleSpeed(float timeSpeed) {
		//获取速度
		Speed = timeSpeed;
		// Speed is stored before the check, so a non-positive value still stays in Speed when 0 is
		// returned.
		if (Speed <= 0.0f) {
			return 0;
		}

		// PlaybackParams needs API 23. Below that, 0 is returned and the rate isn't applied, but
		// Speed is still used when scaling seeks, positions and the duration.
		if (Build.VERSION.SDK_INT >= 23) {
			try {
				// When the player isn't playing, 1 is returned without applying the rate; Play or
				// Resume applies it later.
				if (mediaPlayer != null && mediaPlayer.isPlaying()) {
					// 通过api获取PlaybackParams
					PlaybackParams params = mediaPlayer.getPlaybackParams();
					params.setSpeed(Speed);
					mediaPlayer.setPlaybackParams(params);
					// 设置速度后保持暂停状态
					if (IsPausing) {
						mediaPlayer.pause();
					}
				}
				return 1;
			} catch (Exception e) {
				return 0;
			}
		} else {
			return 0;
		}
	}

	private void setFrameRate(TMp4FileInfo mp4fileinfo, int frameRate) {
		try {
			// OriginFrameRate is set first, so ControlMp4PlaySpeed computes Speed as frameRate /
			// frameRate, which is 1. The total time is the frame count divided by the rate, with a
			// floor of one second. For example, 12 frames at 25 give 480 ms, which is raised to
			// 1000.
			OriginFrameRate = frameRate;
			ControlMp4PlaySpeed(frameRate);
			// 获取录像的播放总时长
			mp4fileinfo.totaltime = (int) (mp4fileinfo.totalframenum * 1.0 / frameRate * 1000);
			if (mp4fileinfo.totaltime < 1000) {
				mp4fileinfo.totaltime = 1000;
			}
			mp4fileinfo.fps = frameRate;
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
	}
}
