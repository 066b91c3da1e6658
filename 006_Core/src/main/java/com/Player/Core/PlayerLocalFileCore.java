/*
 * Plays one local MP4 file through a MediaPlayer onto a SurfaceView, with pause, seek, looping,
 * playback speed and still-frame capture. InitParam stores the path and surface and registers the
 * surface callback. Playback then begins in surfaceCreated, which attaches the display, sizes the
 * view and calls Play when the player is neither playing nor paused. Play rebuilds the player from
 * the path each time and seeks to savedPosition, which surfaceDestroyed fills, so a recreated
 * surface resumes where playback stopped. Speed is shared by the speed setters, SeekFilePos and
 * the position getters. GetMp4FileInfo must run before ControlMp4PlaySpeed because it sets
 * OriginFrameRate.
 */
package com.Player.Core;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.media.AudioManager;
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

public class PlayerLocalFileCore {
    private MediaPlayer player;
    public boolean IsPausing = false;
    /**
     * Position in file milliseconds that Play seeks to after prepare; the completion and error
     * listeners reset it to 0.
     */
    private int savedPosition;
    public boolean isLoop = false;
    private MediaMetadataRetriever metadataRetriever;
    private SurfaceView surfaceView;
    /**
     * Stay 0 until surfaceCreated runs, and changeVideoSize does nothing while either is 0.
     */
    private int viewWidth;
    private int viewHeight;
    private int currentPlayTime = 0;
    private String mp4FileName = "";
    /**
     * Set to 0 only after Play's prepare succeeds; otherwise it holds the code that GetPlayerState
     * reports.
     */
    private int playerErrorState;
    private Activity activity;
    public boolean isFullScreen = true;
    public int OriginFrameRate;
    /**
     * Playback rate; when isCalculateSpeedBySec is true it also scales the positions passed in and
     * returned, so a caller's timeline runs at the played rate.
     */
    public float Speed = 1.0f;
    public boolean isCalculateSpeedBySec = true;

    public PlayerLocalFileCore(Activity tempmContext) {
        metadataRetriever = new MediaMetadataRetriever();
        player = new MediaPlayer();
        activity = tempmContext;
    }

    SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            if (player != null) {
                // A recreated surface has a new holder, so the display is attached again each
                // time.
                player.setDisplay(surfaceView.getHolder());
            }

            Configuration mConfiguration = activity.getResources().getConfiguration(); //获取设置的配置信息
            int ori = mConfiguration.orientation; //获取屏幕方向
            // In landscape the surface's sides are swapped into viewWidth and viewHeight; only the
            // portrait branch of changeVideoSize uses them.
            if (ori == Configuration.ORIENTATION_PORTRAIT) {//竖屏
                viewWidth = surfaceView.getWidth();
                viewHeight = surfaceView.getHeight();
            } else {
                viewWidth = surfaceView.getHeight();
                viewHeight = surfaceView.getWidth();
            }
            changeVideoSize();

            if (player != null) {
                // A paused player is left paused on a new surface; only an idle or stopped one is
                // restarted.
                if (!player.isPlaying() && !IsPausing) {
                    Play();
                }
            }
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder,
                                   int format, int width, int height) {
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            if (player != null) {
                // The position is kept only while playing, so the next surfaceCreated resumes from
                // it through Play. A paused player is not stopped: Resume starts it on the next
                // surface.
                if (player.isPlaying()) {
                    savedPosition = player.getCurrentPosition();

                    Stop();
                }
            }
        }
    };

    public void InitParam(String Mp4FileName, SurfaceView sv_main_surface) {
        mp4FileName = Mp4FileName;

        surfaceView = sv_main_surface;

        // The surface is drawn above the window with a transparent pixel format.
        surfaceView.setZOrderOnTop(true);
        surfaceView.setZOrderMediaOverlay(true);
        surfaceView.getHolder().setFormat(PixelFormat.TRANSPARENT);

        // The retriever is bound here, so getBitmap works only after InitParam.
        metadataRetriever.setDataSource(mp4FileName);

        // Removing before adding keeps repeated InitParam calls from registering the callback
        // twice.
        surfaceView.getHolder().removeCallback(surfaceCallback);
        surfaceView.getHolder().addCallback(surfaceCallback);
    }

    public void changeVideoSize() {
        // Called from surfaceCreated and again from the video size listener once the player knows
        // the frame size.
        if (viewWidth == 0 || viewHeight == 0) return;

        int viewWidth2 = viewWidth;
        int viewHeight2 = viewHeight;

        int videoWidth = player.getVideoWidth();
        int videoHeight = player.getVideoHeight();

        float max;

        // The flag is cleared on every call, so portrait always leaves the window out of full
        // screen.
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        Configuration mConfiguration = activity.getResources().getConfiguration(); //获取设置的配置信息
        int ori = mConfiguration.orientation; //获取屏幕方向

        if (ori == Configuration.ORIENTATION_PORTRAIT) {//竖屏
            // The larger ratio fits the video inside the view with its aspect kept; e.g. 1920x1080
            // in a 1080x1920 view gives max 1.778, so the size becomes 1080x608.
            max = Math.max((float) videoWidth / (float) viewWidth2, (float) videoHeight / (float) viewHeight2);

            videoWidth = (int) Math.ceil((float) videoWidth / max);
            videoHeight = (int) Math.ceil((float) videoHeight / max);

        } else {//横屏
            if (isFullScreen) {
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }

            // Landscape ignores the aspect ratio and stretches the view to the full display.
            videoWidth = activity.getResources().getDisplayMetrics().widthPixels;
            videoHeight = activity.getResources().getDisplayMetrics().heightPixels;
        }

        ViewGroup.LayoutParams layoutParams = surfaceView.getLayoutParams();

        layoutParams.width = videoWidth;
        layoutParams.height = videoHeight;
        surfaceView.setLayoutParams(layoutParams);

    }

    public void SeekFilePos(int tmpSeekTime) {
        if (player != null) {
            if (isCalculateSpeedBySec == true) {
                // Seconds become file milliseconds scaled by Speed; e.g. 10 s at Speed 2 seeks to
                // 20000 ms, which getCurrentPosition reports back as 10000.
                player.seekTo((int) (tmpSeekTime * 1000 * Speed));
            } else {
                player.seekTo(tmpSeekTime * 1000);
            }
        }
    }

    public void Pause() {
        if (player != null) {
            if (player.isPlaying() == true) {
                player.pause();
                IsPausing = true;
            }
        }
    }

    public void Resume() {
        if (player != null) {
            // Only a Pause through this class sets IsPausing, so Resume does nothing after Stop or
            // completion.
            if (IsPausing == true) {
                player.start();
                IsPausing = false;
            }
        }
    }

    public void Play() {
        if (player != null) {
            if (player.isPlaying() == false) {
                try {
                    // Reset returns the player to idle so a stopped or completed player can take
                    // the data source again.
                    player.reset();

                    player.setDataSource(mp4FileName);

                    player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        public void onPrepared(MediaPlayer mp) {
                            // Playback does not start here if Pause ran while preparing.
                            if (IsPausing == false) {
                                if (player != null) {
                                    player.start();
                                }
                            }
                        }
                    });

                    player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                        public boolean onError(MediaPlayer mp, int what, int extra) {
                            switch (extra) {
                                case MediaPlayer.MEDIA_ERROR_IO:
                                    // The error is chosen from extra, not what, and returning
                                    // false makes MediaPlayer call the completion listener next.
                                    playerErrorState = -9;
                                    break;
                                case MediaPlayer.MEDIA_ERROR_TIMED_OUT:
                                    playerErrorState = -11;
                                    break;
                                default:
                                    playerErrorState = 3;
                                    break;
                            }

                            savedPosition = 0;

                            return false;
                        }
                    });

                    player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            if (isLoop) {
                                if (player != null) {
                                    // Without loop the player stays at 0 and is no longer playing,
                                    // so GetPlayerState reports idle.
                                    player.seekTo(0);
                                    player.start();
                                }
                            } else {
                                if (player != null) {
                                    player.seekTo(0);
                                }
                            }

                            savedPosition = 0;
                        }
                    });

                    player.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
                        @Override
                        public void onSeekComplete(MediaPlayer mp) {
                        }
                    });

                    player.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
                        @Override
                        public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                            changeVideoSize();
                        }
                    });

                    player.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    // Cleared before prepare so the prepared listener starts playback.
                    IsPausing = false;

                    // Reapplies the stored rate to the rebuilt player; a failure there only
                    // returns 0 and does not stop Play.
                    ControlMp4PlayMultipleSpeed(Speed);

                    player.prepare();
                    // Restores the position saved in surfaceDestroyed, or 0 after completion or
                    // error.
                    player.seekTo(savedPosition);

                    playerErrorState = 0;
                } catch (Exception e) {
                    e.printStackTrace();
                    // A file that can't be opened or prepared is reported as the IO error.
                    playerErrorState = -9;
                }
            }
        }
    }

    public void Stop() {
        if (player != null) {
            // The player is stopped only when playing or paused, and stop failures are swallowed;
            // IsPausing is left as it was.
            if (player.isPlaying() == true || IsPausing == true) {
                try {
                    player.stop();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void Release() {
        if (surfaceView != null)
            surfaceView.getHolder().removeCallback(surfaceCallback);
        if (player != null) {
            Stop();

            // After release player is null, so every other method does nothing or returns 0 and
            // the surface callback no longer fires.
            player.release();
            player = null;
        }
    }

    /**
     * Returns 1 playing, 6 paused, 2 idle without error, the error code from onError (-9, -11 or
     * 3) or -9 for a file Play can't open, or 0 once released.
     */
    public int GetPlayerState() {
        if (player != null) {
            if (player.isPlaying() == true) {
                return 1;
            } else if (IsPausing == true) {
                return 6;
            } else {
                if (playerErrorState == 0) {
                    return 2;
                } else {
                    return playerErrorState;
                }
            }
        }

        return 0;
    }

    /**
     * Returns 0 whenever the player is not playing, paused included; otherwise file milliseconds
     * divided by Speed, e.g. 20000 at Speed 2 gives 10000.
     */
    public int getCurrentPosition() {
        if (player != null) {
            if (player.isPlaying() == true) {
                if (isCalculateSpeedBySec == true) {
                    return (int) (player.getCurrentPosition() / Speed);
                } else {
                    return player.getCurrentPosition();
                }
            }
        }

        return 0;
    }

    /**
     * Like getCurrentPosition, 0 unless playing, and the file length is divided by Speed when
     * isCalculateSpeedBySec is set.
     */
    public int getDuration() {
        if (player != null) {
            if (player.isPlaying() == true) {
                if (isCalculateSpeedBySec == true) {
                    return (int) (player.getDuration() / Speed);
                } else {
                    return (player.getDuration());
                }
            }
        }

        return 0;
    }

    public Bitmap getBitmap() {
        // The player's milliseconds of the file are converted to the microseconds getFrameAtTime
        // expects.
        return metadataRetriever.getFrameAtTime((player == null ? 0 : player.getCurrentPosition()) * 1000L,
                MediaMetadataRetriever.OPTION_CLOSEST);
    }

    /**
     * Returns null for an empty name or when the parser finds nothing; the frame rate is stored as
     * OriginFrameRate either way.
     */
    public TMp4FileInfo GetMp4FileInfo(String Mp4FileName, int frameRate) {
        if (TextUtils.isEmpty(Mp4FileName)) {
            return null;
        }

        Mp4StreamParser mp4StreamParser = new Mp4StreamParser();

        Log.d("GetMp4FileInfo", "GetMp4FileInfo is " + Mp4FileName);
        TMp4FileInfo mp4FileInfo = mp4StreamParser.GetMp4FileInfo(Mp4FileName);

        OriginFrameRate = frameRate;
        if (mp4FileInfo != null) {
            fillFileInfo(mp4FileInfo, frameRate);
        }

        return mp4FileInfo;
    }

    public void SetCurrentPlayTime(int CurrentPlayTime) {
        currentPlayTime = CurrentPlayTime;
    }

    /**
     * Uses the unscaled file position and overwrites any value set through SetCurrentPlayTime.
     */
    public String GetCurrentPlayTime() {
        if (player != null) {
            currentPlayTime = player.getCurrentPosition();

            return Utility.FormateTime(currentPlayTime);
        }

        return Utility.FormateTime(0);
    }

    //调整MP4文件速率（速度倍数，通过视频文件的本来的帧率与播放的帧率相除来计算）
    public int ControlMp4PlaySpeed(int frameRate) {
        // Requested rate over the file's rate; e.g. 50 over an origin of 25 gives Speed 2.0.
        Speed = (float) frameRate / (float) OriginFrameRate;

        return ControlMp4PlayMultipleSpeed(Speed);
    }

    //调整MP4文件速率（直接根据速率比例调整速率）
    public int ControlMp4PlayMultipleSpeed(float timeSpeed) {
        Speed = timeSpeed;

        // Below Android 6.0 the rate is only stored, and 0 reports that it was not applied.
        if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return 0;
        }

        try {
            //设置播放速率, 这里播放速率只能在Android 6.0以后调，否则会败error
            if (player != null) {
                PlaybackParams playbackParams = player.getPlaybackParams();
                playbackParams.setSpeed(Speed);

                player.setPlaybackParams(playbackParams);

                //u可以直接暂停
                if (IsPausing == true) {
                    player.pause();
                }
            }
        } catch (Exception e) {
            return 0;
        }

        return 1;
    }

    //设置参数
    private void fillFileInfo(TMp4FileInfo mp4FileInfo, int tFrameRate) {
        try {
            // The same rate was just stored as OriginFrameRate, so this resets Speed to 1.0.
            ControlMp4PlaySpeed(tFrameRate);

            // Total time in milliseconds from frame count over frame rate; e.g. 250 frames at 25
            // fps give 10000.
            mp4FileInfo.totaltime = (int) (((mp4FileInfo.totalframenum * 1.0) / tFrameRate) * 1000);

            // Very short files are reported as at least one second.
            if (mp4FileInfo.totaltime < 1000) {
                mp4FileInfo.totaltime = 1000;
            }

            mp4FileInfo.fps = tFrameRate;
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }
}
