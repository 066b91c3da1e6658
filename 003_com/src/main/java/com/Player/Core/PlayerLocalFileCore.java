/*
 * Plays one local video file through an Android MediaPlayer onto a SurfaceView, with rate control
 * and frame capture. InitParam stores the path and registers a surface callback. Each time the
 * surface is created, the callback measures the view, resizes it and calls Play. When the surface
 * is destroyed, the callback calls Stop. Play resets the player and prepares it synchronously,
 * while IsPausing and errorState together decide the numeric code that GetPlayerState reports. A
 * Speed factor scales seek targets, positions and durations when isCalculateSpeedBySec is set.
 * Release unregisters the callback and drops the player, after which the null checks turn most
 * calls into no-ops.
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
    /**
     * Set true only by Pause; cleared by Resume, Play, Stop, completion and error, and read by
     * GetPlayerState, getCurrentPosition and getDuration as an active state.
     */
    public boolean IsPausing = false;
    private Activity activity;
    private String filePath = "";//文件路径+文件名称
    private SurfaceView surfaceView;//显示视频的控件
    private MediaPlayer player;//播放器
    private int surfaceWidth;//当前SurFace的宽度
    private int surfaceHeight;//当前SurFace的高度
    /**
     * Holds 0 after a successful Play or Stop, -9 or -11 for IO or timeout errors and 3 for other
     * errors; GetPlayerState reports it only when the player is neither playing nor paused.
     */
    private int errorState;//播放状态
    public boolean isLoop = false;//是否循环播放
    private int currentPlayTime = 0;//当前播放时间毫秒数
    /**
     * Divisor in ControlMp4PlaySpeed, assigned by GetMp4FileInfo, so it must be set to a nonzero
     * rate before frame-rate control is used.
     */
    public int OriginFrameRate;//File源帧率
    private MediaMetadataRetriever metadataRetriever;//用来截取Bitmap

    public float Speed = 1f; //播放倍数
    public boolean isCalculateSpeedBySec = true;//是否根据时间秒来计算时间
    public boolean isFullScreen = true;//是否全屏播放

    /**
     * The player and retriever are built here once; InitParam must run before the surface appears,
     * or neither has a source.
     */
    public PlayerLocalFileCore(Activity tempmContext) {
        metadataRetriever = new MediaMetadataRetriever();
        player = new MediaPlayer();
        activity = tempmContext;
    }

    public void InitParam(String Mp4FileName, SurfaceView sv_main_surface) {
        this.filePath = Mp4FileName;
        this.surfaceView = sv_main_surface;
        surfaceView.setZOrderOnTop(true);
        surfaceView.setZOrderMediaOverlay(true);
        surfaceView.getHolder().setFormat(PixelFormat.TRANSPARENT);
        // The retriever gets its own source at once, and getBitmap reads frames from it.
        metadataRetriever.setDataSource(Mp4FileName);
        // Removing before adding keeps one registration when InitParam is called again with the
        // same view.
        surfaceView.getHolder().removeCallback(surfaceCallback);
        surfaceView.getHolder().addCallback(surfaceCallback);
    }

    //自定义SurfaceHolder.Callback接口对象
    SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {
        // SurfaceView创建时激发该方法（即使切换Activity也会）
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            //为播放器设置Surface
            if (player != null) {
                player.setDisplay(surfaceView.getHolder());
            }
            // In portrait the view size is stored as is; otherwise its height is stored as width
            // and its width as height.
            if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                surfaceWidth = surfaceView.getWidth();
                surfaceHeight = surfaceView.getHeight();
            } else {
                surfaceWidth = surfaceView.getHeight();
                surfaceHeight = surfaceView.getWidth();
            }
            changeVideoSize();//根据Surface大小重新调整视频大小
            // Playback restarts from the beginning of the file every time the surface is created
            // again.
            Play();
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        }

        //SurfaceView销毁时激发该方法（即使切换Activity也会）
        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            Stop();
        }
    };

    //根据Surface大小重新调整视频大小，只有调整视频大小，才能实现全屏
    public void changeVideoSize() {
        // Before the surface is measured, both sizes are 0, and returning here avoids dividing by
        // zero below.
        if (surfaceWidth == 0 || surfaceHeight == 0) {
            return;
        }
        //当调整SurfaceView的Layout后，它所包含的SurfaceHolder不会改变
        int surfaceView_width = surfaceWidth;
        int surfaceView_height = surfaceHeight;

        // get video dimensions
        int videoWidth = player.getVideoWidth();
        int videoHeight = player.getVideoHeight();
        int layout_width;
        int layout_height;
        // Portrait always leaves full screen; landscape turns it back on only when isFullScreen is
        // set.
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // calculate display dimensions
        if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            // Fits the video inside the view while keeping its aspect ratio, e.g. a 1920x1080
            // video in a 1080x1920 view gives ratios 1.78 and 0.56, so max is 1.78 and the layout
            // is 1080x608.
            float max = Math.max((float) videoWidth / (float) surfaceView_width, (float) videoHeight / (float) surfaceView_height);
            layout_width = (int) Math.ceil((float) videoWidth / max);
            layout_height = (int) Math.ceil((float) videoHeight / max);
        } else {
            if (isFullScreen) {
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
            // Landscape fills the whole display whatever the video's aspect ratio.
            layout_width = activity.getResources().getDisplayMetrics().widthPixels;
            layout_height = activity.getResources().getDisplayMetrics().heightPixels;
        }
        //设置SurfaceView自己的布局参数，而不是VideoView的布局参数
        ViewGroup.LayoutParams params = surfaceView.getLayoutParams();
        params.width = layout_width;
        params.height = layout_height;
        surfaceView.setLayoutParams(params);
    }

    //跳转到指定秒数
    public void SeekFilePos(int tmpSeekTime) {
        if (player != null) {
            // Converts seconds to milliseconds and applies the rate, e.g. 10 s at Speed 2 seeks to
            // 20000 ms, matching the division by Speed in getCurrentPosition.
            if (isCalculateSpeedBySec) {
                player.seekTo((int) (tmpSeekTime * 1000 * Speed));
            } else {
                player.seekTo(tmpSeekTime * 1000);
            }
        }
    }

    //暂停视频播放
    public void Pause() {
        // Requiring isPlaying means IsPausing is only set for a player that was really running.
        if (player != null && player.isPlaying()) {
            player.pause();
            IsPausing = true;
            Log.e("PlayState==>", "Pause");
        }
    }

    //继续播放
    public void Resume() {
        // Only resumes after Pause, so a stopped or completed player is not restarted here.
        if (player != null && IsPausing) {
            player.start();
            IsPausing = false;
            Log.e("PlayState==>", "start");
        }
    }

    //播放视频
    public void Play() {
        if (player != null) {
            try {
                // Reset returns the player to idle from any state so a new data source can be set.
                player.reset();
                player.setDataSource(filePath);
                player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                    }
                });
                player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                    //第一个参数mp：veido的实例对象what：错误的代码（主要错误类型），extra：错误代码的意思
                    @Override
                    public boolean onError(MediaPlayer mp, int what, int extra) {
                        // Chooses the code from extra, not from what.
                        switch (extra){
                            case MediaPlayer.MEDIA_ERROR_IO://底层文件错误
                                errorState=-9;
                                break;
                            case MediaPlayer.MEDIA_ERROR_TIMED_OUT://超时错误
                                errorState=-11;
                                break;
                            default:
                                errorState=3;
                                break;
                        }
                        IsPausing=false;
                        return false;//返回false，使oncompletclistener可以调佣
                    }
                });
                player.setLooping(isLoop);
                player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        IsPausing = false;
                    }
                });

                player.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
                    @Override
                    public void onSeekComplete(MediaPlayer mp) {
                    }
                });

                //注册一个事件监听器监听视频尺寸变化
                player.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
                    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                        // Compares the new video size with the stored surface size;
                        // changeVideoSize then reads the video size from the player again.
                        if (width != surfaceWidth || height != surfaceHeight) {
                            changeVideoSize();//根据Surface大小重新调整视频大小
                        }
                    }
                });

                player.setAudioStreamType(AudioManager.STREAM_MUSIC);//音乐流
                IsPausing = false;
                // Reapplies the stored Speed so a restart keeps the chosen rate; its 1/0 result is
                // ignored.
                ControlMp4PlayMultipleSpeed(Speed);
                // Prepare is synchronous and blocks the calling thread until the file is ready;
                // any failure lands in the catch below.
                player.prepare();
                player.start();
                // This is reached only if prepare and start succeed. On an exception errorState is
                // set to the IO error -9.
                errorState = 0;
                Log.e("PlayState==>", "Play->start");
            } catch (Exception e) {
                e.printStackTrace();
                errorState = -9;
            }
        }
    }

    //停止播放视频
    public void Stop() {
        if (player != null) {
            try {
                // Stop throws when the player is in a state that cannot stop; the exception is
                // logged and the flags are left unchanged.
                player.stop();
                errorState = 0;
                IsPausing = false;
                Log.e("PlayState==>", "Stop");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    //释放资源
    public void Release() {
        // Unregistering first keeps later surface events from calling Play or Stop on this object.
        if (surfaceView != null) {
            surfaceView.getHolder().removeCallback(surfaceCallback);
        }
        if (player != null) {
            Stop();
            player.release();
            // No new player is ever created afterwards, so every null-checked call does nothing
            // and GetPlayerState returns 0.
            player = null;
        }
    }

    //播放器状态
    public int GetPlayerState() {
        // Checks run in order: playing gives 1, paused gives 6, a stored error gives its code, and
        // otherwise 2, which also covers a plain Stop.
        if (player != null) {
            if (player.isPlaying()) {
                return 1;//"播放中";
            } else if (IsPausing) {
                return 6;//"暂停播放";
            } else if (errorState != 0) {
                return errorState;//"播放出错";
            } else {
                return 2;//"播放完毕";
            }
        }
        return 0;//"未初始化";
    }

    public boolean isPlaying() {
        return player.isPlaying();
    }

    //查看当前播放时间
    public int getCurrentPosition() {
        // Stopped or completed players report 0. At Speed 2 a raw position of 20000 ms reports
        // 10000.
        if (player != null && (player.isPlaying() || IsPausing)) {
            int tmpPlayTime = player.getCurrentPosition();
            if (isCalculateSpeedBySec) {
                return (int) (tmpPlayTime / Speed);
            }
            return tmpPlayTime;
        } else {
            return 0;
        }
    }

    //查看播放源时间
    public int getDuration() {
        if (player != null && (player.isPlaying() || IsPausing)) {
            // A 60000 ms file at Speed 2 reports 30000 ms.
            int tmpPlayDura = player.getDuration();
            if (isCalculateSpeedBySec) {
                return (int) (tmpPlayDura / Speed);
            }
            return tmpPlayDura;
        } else {
            return 0;
        }
    }

    //查看播放BMP
    public Bitmap getBitmap() {
        // getFrameAtTime takes microseconds of the file, so the player's millisecond position is
        // multiplied by 1000.
        return metadataRetriever.getFrameAtTime((player == null ? 0 : player.getCurrentPosition()) * 1000L, MediaMetadataRetriever.OPTION_CLOSEST);
    }

    /**
     * An empty or null name returns null. frameRate is stored as OriginFrameRate before
     * fillFileInfo, so its ControlMp4PlaySpeed call resets Speed to 1.
     */
    public TMp4FileInfo GetMp4FileInfo(String Mp4FileName, int frameRate) {
        if (TextUtils.isEmpty(Mp4FileName)) {
            return null;
        }
        Mp4StreamParser streamParser = new Mp4StreamParser();
        Log.d("GetMp4FileInfo", "GetMp4FileInfo is " + Mp4FileName);
        TMp4FileInfo info = streamParser.GetMp4FileInfo(Mp4FileName);
        streamParser = null;
        OriginFrameRate = frameRate;
        if (info != null) {
            fillFileInfo(info, frameRate);
        }
        return info;
    }

    /**
     * While the player is running, GetCurrentPlayTime overwrites this value.
     */
    public void SetCurrentPlayTime(int CurrentPlayTime) {
        currentPlayTime = CurrentPlayTime;
    }

    public String GetCurrentPlayTime() {
        // Uses the raw player position without the Speed scaling, and formats 0 whenever the
        // player is not playing, including while paused.
        if (player != null && player.isPlaying()) {
            currentPlayTime = player.getCurrentPosition();
            return Utility.FormateTime(currentPlayTime);
        } else {
            return Utility.FormateTime(0);
        }
    }

    //改变帧率播放
    public int ControlMp4PlaySpeed(int frameRate) {
        // The float cast keeps the fraction, e.g. 30 / 25 gives 1.2 rather than 1.
        Speed = (float) frameRate / OriginFrameRate;
        return ControlMp4PlayMultipleSpeed(Speed);
    }

    //改变倍数播放
    public int ControlMp4PlayMultipleSpeed(float timeSpeed) {
        /**
         * 改变视频播放速度
         * 注意：这个方法只有在6.0及以上的版本才会生效
         * */
        Speed = timeSpeed;
        // Below Android M only Speed is stored and 0 is returned.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                if (player != null) {
                    PlaybackParams playbackParams = player.getPlaybackParams();
                    playbackParams.setSpeed(Speed);
                    player.setPlaybackParams(playbackParams);
                    // Pauses again so a paused player stays paused after the rate change.
                    if (IsPausing) {
                        player.pause();
                    }
                }
                // Also returns 1 on M and above when the player is null.
                return 1;
            } catch (Exception ex) {
                return 0;
            }
        }
        return 0;
    }

    //重新初始化一遍文件信息
    private void fillFileInfo(TMp4FileInfo info, int fps) {
        try {
            ControlMp4PlaySpeed(fps);//修改播放速度，并重新计算总时长
            // Total time in ms is frames divided by fps, e.g. 750 frames at 25 fps gives 30000;
            // the 1.0 forces floating-point division.
            info.totaltime = (int) ((info.totalframenum) * 1.0 / fps * 1000);
            // Short files are clamped to one second, e.g. 10 frames at 25 fps gives 400, raised to
            // 1000.
            if (info.totaltime < 1000) info.totaltime = 1000;
            info.fps = fps;
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }
}
