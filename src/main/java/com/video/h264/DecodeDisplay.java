/*
 * DecodeDisplay connects a PlayerCore to one or two ImageViews and runs the playback side of a
 * stream. Play starts an audio and a video decode thread, either the default ones or ones supplied
 * through the core's audio decode listener. The same object also saves snapshots of the shown
 * bitmap, writes incoming frames to MP4 files, starts and stops talk audio, and keeps a play
 * clock. Most state is shared through public flags on playercore, such as ThreadisTrue, the snap
 * and record flags, isWriteMp4Data, mp4RecordInfo and PPTisover. SetParam must run before Play,
 * because Play builds its DisplayHandler from the views stored at that moment.
 */
package com.video.h264;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioTrack;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.Player.Core.PlayerCore;
import com.Player.Source.LogOut;
import com.Player.Source.Mp4RecordInfo;
import com.Player.Source.TSourceFrame;
import com.mp4.maker.MP4make;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 视频解码
 */
@SuppressLint({"SimpleDateFormat", "HandlerLeak"})
public class DecodeDisplay {
    // Default frame size that GetFrameWidth and GetFrameHeight return; the snapshot scaling code
    // instead reads the size held by displayHandler.
    public int VideoWidth = 352;
    public int VideoHeight = 288;
    public PlayerCore playercore;
    public ImageView mImageView;
    public ImageView mImageView1;
    // Play replaces this with a new handler on each call; its bm bitmap is the latest frame, read
    // by SetParam and isSnap.
    public DisplayHandler displayHandler = null;
    // Reset to 0 by Play and returned by GetPlayFrameRate.
    public int DisplayFrameRate = 0;

    // Written through SetCurrentPlayTime, reset to 0 by Stop, and wrapped back to 0 by
    // GetCurrentPlayTime when it runs far past the file length.
    public int CurrentPlayTime = 0;
    public int CurrentTime = 0;
    // Non-null only while a recording is open: isRecord creates it on a start frame, and
    // StopVideRecord sets it back to null.
    public MP4make mp4make = null;
    private AudioTrack audioTrack = null;
    // Static, so the value is shared by every DecodeDisplay instance.
    public static int H264Type = 2;
    static int index = 0;

    // Only used when playercore.ServerType is 100; it counts whole seconds into playTimeSev.
    private Timer timer;//定時器
    public int playTimeSev;
    // Set true after a frame is written within the length limit, and set false again when
    // StopVideRecord finishes or discards a recording.
    public boolean isRecord;

    private OnFrameChangeListener onFrameChangeListener;

    // The listener is only passed on when Play builds a new DisplayHandler, so setting it after
    // Play does not reach the handler already running.
    public void setOnFrameChangeListener(OnFrameChangeListener onFrameChangeListener) {
        this.onFrameChangeListener = onFrameChangeListener;
    }

    // If a view was already set and the handler holds a bitmap that is not recycled, the new view
    // shows that bitmap at once, so a view switch does not start out blank. Locking on the bitmap
    // keeps the recycled check and setImageBitmap together as one step. On the first call
    // mImageView is still null, so nothing is shown yet. Play passes the stored view to each new
    // DisplayHandler it builds.
    public void SetParam(PlayerCore playercore, ImageView ImgViewObj) {
        this.playercore = playercore;
        if (mImageView != null) {
            if (displayHandler != null) {
                if (displayHandler.bm != null) {
                    synchronized (displayHandler.bm) {
                        if (!displayHandler.bm.isRecycled()) {
                            ImgViewObj.setImageBitmap(displayHandler.bm);
                        }
                    }
                }
            }
        }

        mImageView = ImgViewObj;
    }

    // Works like the one-view SetParam; only the first view gets the current bitmap, and the
    // second view is just stored for the next Play.
    public void SetParam(PlayerCore playercore, ImageView ImgViewObj, ImageView ImgViewObj1) {
        this.playercore = playercore;
        if (mImageView != null) {
            if (displayHandler != null) {
                if (displayHandler.bm != null) {
                    synchronized (displayHandler.bm) {
                        if (!displayHandler.bm.isRecycled()) {
                            ImgViewObj.setImageBitmap(displayHandler.bm);
                        }
                    }

                }
            }
        }

        mImageView = ImgViewObj;
        mImageView1 = ImgViewObj1;
    }

    public void Play() {
        // Counters are reset so that each Play starts its statistics from zero.
        decodeFailedTimes = 0;
        dataCount = 0;
        DisplayFrameRate = 0;
        // Set before any decode thread starts; Stop clears it again.
        this.playercore.ThreadisTrue = true;
        // Releases an audio track left over from an earlier run before the new threads start.
        if (audioTrack != null) {
            audioTrack.release();
            audioTrack = null;
        }
        displayHandler = new DisplayHandler(this.playercore, mImageView, mImageView1);
        displayHandler.setOnFrameChangeListener(onFrameChangeListener);
        // Without a listener the default threads are used. The video thread gets the audio thread
        // as its timestamp listener, which links the two threads. With a listener, the listener
        // starts both threads itself.
        if (this.playercore.getAudioDecodeListener() == null) {
            DefualtAudioDecodeThread2 AudioThreadDecode = new DefualtAudioDecodeThread2(this.playercore, this);
            AudioThreadDecode.start();
            DefualtVideoDecodeThread defualtVideoDecodeThread = new DefualtVideoDecodeThread(this);
            defualtVideoDecodeThread.setDecodeTimeStampLisenter(AudioThreadDecode);
            defualtVideoDecodeThread.start();
        } else {
            this.playercore.getAudioDecodeListener().StartAudioDecode(this.playercore, this);//音频线程
            this.playercore.getAudioDecodeListener().startVideoDecode(this);//视频线程
        }
        if (this.playercore.DisplayMode == 1) {
        }
        // Does nothing unless ServerType is 100.
        startTimer();


    }

    /**
     * 開始計時
     */
    void startTimer() {
        // The timer only exists for ServerType 100. Any old timer is cancelled first so that only
        // one task ever adds to playTimeSev. The task runs at once and then every 1000 ms, and it
        // only counts while IsPausing is false. For example, 5 seconds of play that include 2
        // paused seconds leave playTimeSev at about 3.
        if (this.playercore.ServerType != 100)
            return;
        playTimeSev = 0;
        if (timer != null) {//停止任务
            timer.cancel();
            timer = null;
        }
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (playercore.IsPausing == false)
                    playTimeSev++;
            }
        }, 0, 1000);

    }

    /**
     * 暫停，退出計時
     */
    void stopTimer() {
        if (this.playercore.ServerType != 100)
            return;
        // The count drops to 0 here and also in startTimer, so a paused and resumed stream starts
        // counting again from zero.
        playTimeSev = 0;
        if (timer != null) {//停止任务
            timer.cancel();
            timer = null;
        }
    }

    /**
     * 取当前画面截图
     */
    public void isSnap() {
        // Acts only when a snapshot has been requested. If there is no view, the view is not
        // visible, or the handler has no bitmap yet, it returns without clearing the request. The
        // request then stays pending until a later call can capture a frame.
        if (this.playercore.GetIsSnapPicture()) {
            if (mImageView == null)
                return;
            if (mImageView.getVisibility() != View.VISIBLE) {
                return;
            }
            if (displayHandler != null) {
                if (displayHandler.bm == null)
                    return;
            }

            try {
                File dirFile = new File(this.playercore.ALBUM_PATH);
                if (!dirFile.exists())// 判断文件夹是否存在
                {
                    dirFile.mkdirs();// 创建文件夹
                }

                // By default the handler's bitmap is saved as it is; scaling below only replaces
                // this reference with a new bitmap and leaves bm itself unchanged.
                Bitmap outBitmap = displayHandler.bm;
                String JpgFilename;
                //特殊分辨率的截图缩放处理
                if (this.playercore.isScalePicture() && PlayerCore.PIC_SCALES != null) {//允许截图缩放，并且缩放数组不为空
                    int resultWidth = 0, resultHeight = 0;
                    boolean isNeedScale = false;
                    for (int[] ns : PlayerCore.PIC_SCALES) {//遍历缩放数组查找是否需要压缩处理
                        if (ns == null || ns.length != 4)
                            continue;
                        if (displayHandler.VideoWidth == ns[0] && displayHandler.VideoHeight == ns[1]) {//查找到需要压缩的分辨率，并给出新的宽高
                            isNeedScale = true;
                            resultWidth = ns[2];
                            resultHeight = ns[3];
                            LogOut.d("setScalePicture", "特殊分辨率，修改截图宽高," + displayHandler.VideoWidth + "*" + displayHandler.VideoHeight + " To " + resultWidth + "*" + resultHeight);
                            break;
                        }
                    }

                    if (isNeedScale && resultWidth != 0 && resultHeight != 0)
                        outBitmap = Bitmap.createScaledBitmap(displayHandler.bm, resultWidth, resultHeight, true);//最后一个参数是否需要过滤
                }
                //特殊分辨率的截图缩放处理END
                if (this.playercore.PictureName.length() < 2) {
                    Date currentTime = new Date();
                    SimpleDateFormat formatter = new SimpleDateFormat(
                            "yyyyMMddHHmmssSSS");
                    String dateString = formatter.format(currentTime);

                    JpgFilename = this.playercore.ALBUM_PATH
                            + this.playercore.FilenamePrefix +
                            dateString + ".jpeg";
                    final File myCaptureFile = new File(JpgFilename);
                    if (!myCaptureFile.exists())
                        myCaptureFile.createNewFile();
                    BufferedOutputStream bos = new BufferedOutputStream(
                            new FileOutputStream(myCaptureFile));
                    // Written as JPEG at quality 80, and an existing file with the same name is
                    // overwritten.
                    outBitmap.compress(
                            Bitmap.CompressFormat.JPEG,
                            80, bos);
                    bos.flush();
                    bos.close();

                    // Both broadcasts ask the media scanner to index the new file: one is built
                    // from the File and one from the path string.
                    Intent intent = new Intent(
                            Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    Uri uri = Uri.fromFile(myCaptureFile);
                    intent.setData(uri);
                    if (this.playercore.mContext != null)
                        this.playercore.mContext.sendBroadcast(intent);
                    if (this.playercore.mContext != null) {
                        // 最后通知图库更新
                        Uri data = Uri.parse("file://" + JpgFilename);
                        this.playercore.mContext.sendBroadcast(
                                new Intent(
                                        Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                                        data));
                    }
                    // The listener runs on the UI thread, which requires mContext to be an
                    // Activity, because it is cast without a check.
                    if (this.playercore.setSnapListener != null) {
                        Activity ac = (Activity) this.playercore.mContext;
                        final Bitmap finalOutBitmap = outBitmap;
                        ac.runOnUiThread(new Runnable() {
                            public void run() {
                                playercore.setSnapListener.finish(true, myCaptureFile.getAbsolutePath(), finalOutBitmap);
                            }
                        });

                    }
                } else {
                    // With a custom name, the same file is reused for every snapshot until
                    // PictureName changes.
                    JpgFilename = this.playercore.ALBUM_PATH + this.playercore.PictureName;
                    final File myCaptureFile = new File(JpgFilename);
                    if (!myCaptureFile.exists())
                        myCaptureFile.createNewFile();
                    BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(myCaptureFile));
                    outBitmap.compress(Bitmap.CompressFormat.JPEG, 80, bos);
                    bos.flush();
                    bos.close();

                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    Uri uri = Uri.fromFile(myCaptureFile);
                    intent.setData(uri);
                    if (this.playercore.mContext != null)
                        this.playercore.mContext.sendBroadcast(intent);
                    if (this.playercore.mContext != null) {
                        // 最后通知图库更新
                        Uri data = Uri.parse("file://" + JpgFilename);
                        this.playercore.mContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, data));
                    }

                    if (this.playercore.setSnapListener != null) {
                        Activity ac = (Activity) this.playercore.mContext;
                        final Bitmap finalOutBitmap = outBitmap;
                        ac.runOnUiThread(new Runnable() {
                            public void run() {
                                playercore.setSnapListener.finish(true, myCaptureFile.getAbsolutePath(), finalOutBitmap);
                            }
                        });
                    }
                }

                // The request is also cleared in both catch blocks, so a snapshot that fails is
                // not retried on every following frame.
                this.playercore.SetSnapPicture(false);


            } catch (FileNotFoundException e) {
                this.playercore.SetSnapPicture(false);
                e.printStackTrace();
            } catch (IOException e) {
                this.playercore.SetSnapPicture(false);
                e.printStackTrace();
            }
        }
    }

    // Set while recording is paused. After the pause, frames are dropped until a frame with
    // Framekind 1 arrives, so the recording picks up again from a key frame.
    boolean lastFrameIsOnPause = false;

    /**
     * 录像
     */
    public synchronized void isRecord(TSourceFrame mFrame) throws IOException {
        // Synchronized on this object together with StopVideRecord, so writing a frame and closing
        // the file cannot overlap.
        if (this.playercore.IsOnPauseSnapVideo) {
            lastFrameIsOnPause = true;
            return;
        }

        if (lastFrameIsOnPause) {
            if (mFrame.Framekind != 1) {
                return;
            }
            lastFrameIsOnPause = false;
        }

        if (this.playercore.GetIsSnapVideo()) {
            // With no file open, frames with EncodeType 2 or 3 are marked as Framekind 1 so that
            // recording starts right away. Other encode types wait for a real Framekind 1. This
            // change is made to the caller's frame object.
            if (mp4make == null && (mFrame.EncodeType == 2 || mFrame.EncodeType == 3))//录像开始,强制I帧
            {
                mFrame.Framekind = 1;
            }
            if (mp4make == null && mFrame.Framekind == 1) //录像开始,只有I帧可以作为开始帧
            {
                mp4make = new MP4make();
                mp4make.initMP4Writer(this.playercore.mContext);
            }
            if (mp4make != null) {
                // A frame rate below 1 falls back to 5 so that the length limit below is never
                // zero.
                int TempFrameRate = this.playercore.FrameRate;
                if (TempFrameRate < 1)
                    TempFrameRate = 5;


                this.playercore.isWriteMp4Data = true;
                // Record info is created on the first written frame with its start time. After
                // that it adds up the frame count and byte size and keeps the frame rate of the
                // latest frame.
                if (this.playercore.mp4RecordInfo == null) {
                    this.playercore.mp4RecordInfo = new Mp4RecordInfo();
                    this.playercore.mp4RecordInfo.startTime = System.currentTimeMillis();
                }
                this.playercore.mp4RecordInfo.framesTotal++;
                this.playercore.mp4RecordInfo.size += mFrame.iLen;
                this.playercore.mp4RecordInfo.iVideoFrameRate = mFrame.iVideoFrameRate;
                // isNewRecordMode picks the write call without a timestamp; the other mode also
                // passes the frame's iPTS.
                if (PlayerCore.isNewRecordMode)
                    mp4make.writevideoframeEx(mFrame.iData, mFrame.iLen, mFrame.iVideoFrameRate, mFrame.EncodeType);
                else
                    mp4make.writevideoframeEx(mFrame.iData, mFrame.iLen, mFrame.iVideoFrameRate, mFrame.EncodeType, mFrame.iPTS);

                // Length limit is the frame rate times Videorecordtime. For example, FrameRate 0
                // gives 5, and with Videorecordtime 60 the limit is 300, so the recording ends
                // once getMP4FrameSize is over 300. With bcycle set it rolls over to a new file
                // and keeps going; otherwise it stops.
                int totalFrame = TempFrameRate * this.playercore.Videorecordtime;
                if (mp4make.getMP4FrameSize() > totalFrame)//大小超过录像时间的限制则停止
                {
                    Log.w("mp4make.size", "mp4make size is:" + mp4make.getMP4FrameSize() + ",超过最大录制时间停止");
                    if (this.playercore.bcycle) {
                        ChangeTootherMP4();
                    } else {
                        StopVideRecord();
                    }
                } else {
                    isRecord = true;
                }
            } else {
                // Recording is requested but no start frame has arrived yet, so nothing is being
                // written.
                this.playercore.isWriteMp4Data = false;
            }
        } else {
            if (mp4make == null) {
            } else {
                // The record flag was cleared while a file with content is still open, so the file
                // is closed from here. isWriteMp4Data is set true first so that the stop still
                // finishes writing the remaining data.
                if (mp4make.getMP4FrameSize() > 0) {
                    Log.w("mp4make.size", "mp4make size is:" + mp4make.getMP4FrameSize() + ",检测到录像停止了主动停止");
                    this.playercore.isWriteMp4Data = true;//重置一下，以便停止时完成最后的数据
                    StopVideRecord();
                    try {
                        Thread.sleep(10);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }


    // Reset to 0 by Play; otherwise it is only read and set through its accessors.
    public long dataCount = 0;

    public long getDataCount() {
        return dataCount;
    }

    public void setDataCount(long dataCount) {
        this.dataCount = dataCount;
    }

    // Order of steps: ThreadisTrue is cleared first, then the open recording is finished, then the
    // call waits for talk audio to end. After that it asks for garbage collection on another
    // thread, drops the handler's RGB buffer under that buffer's own lock, and stops the timer.
    // StopRecordAudio blocks the caller until playercore.PPTisover becomes true.
    public void Stop() {
        this.playercore.ThreadisTrue = false;
        CurrentPlayTime = 0;
        this.playercore.isWriteMp4Data = false;
        StopVideRecord();
        StopRecordAudio();
        RealeaseGC();
        if (displayHandler != null) {
            if (displayHandler.pRGBBuffer != null) {
                synchronized (displayHandler.pRGBBuffer) {
                    displayHandler.pRGBBuffer = null;
                }
            }
        }
        stopTimer();
    }

    //获取当前媒体文件播放到的时刻
    public int GetCurrentPlayTime() {
        // With speed control on and ServerType 100, the time comes from the timer's seconds times
        // 1000. Otherwise the stored time is returned, and it is reset to 0 once it runs more than
        // 100000 past the file's total time. For example, with a total of 60000 and a stored time
        // of 170000, 170000 - 100000 = 70000 is over 60000, so 0 is returned.
        if (this.playercore.ControlMp4PlaySpeed != 0 && this.playercore.ServerType == 100) {
            return playTimeSev * 1000;
        } else {
            if (CurrentPlayTime - 100000 > this.playercore.GetFileAllTime_Int()) {
                CurrentPlayTime = 0;
            }
            return CurrentPlayTime;
        }
    }

    public void SetCurrentPlayTime(int TempCurrentPlayTime) {

        CurrentPlayTime = TempCurrentPlayTime;
    }

    public int getCurrentTime() {
        return CurrentTime;

    }

    public void setCurrentTime(int currentTime) {
        CurrentTime = currentTime;

    }

    public int GetPlayFrameRate() {
        return DisplayFrameRate;

    }

    public int GetFrameHeight() {
        return VideoHeight;

    }

    public int GetFrameWidth() {
        return VideoWidth;
    }

    // Closes the current segment under a new name and keeps mp4make open, so recording goes on
    // into the next segment. The name is VIDEO_PATH plus TempVideoName, or plus FilenamePrefix and
    // a timestamp, followed by "_fps", the frame rate, RecordMark and ".mp4". For example,
    // TempVideoName "cam1", rate 25 and an empty RecordMark give "cam1_fps25.mp4". mp4RecordInfo
    // is not reset here, so its counters keep adding up across segments.
    public void ChangeTootherMP4() {
        try {
            if (mp4make == null)
                return;
            Log.d("SaveVideRecord ", "" + mp4make.getMP4FrameSize());
            if (mp4make.getMP4FrameSize() <= 0)
                return;

            File dirFile = new File(this.playercore.VIDEO_PATH);
            if (!dirFile.exists())// 判断文件夹是否存在
            {
                dirFile.mkdirs();// 创建文件夹
            }
            String VideoFilename = "";
            Date currentTime = new Date();
            SimpleDateFormat formatter = new SimpleDateFormat(
                    "yyyyMMddHHmmssSSS");
            String dateString = formatter.format(currentTime);
            if (mp4make != null) {
                if (mp4make.getMP4FrameSize() <= 0)
                    return;
                if (this.playercore.mp4RecordInfo != null) {
                    int frameRate = this.playercore.mp4RecordInfo.iVideoFrameRate;
                    if (!TextUtils.isEmpty(this.playercore.TempVideoName)) {
                        VideoFilename = this.playercore.VIDEO_PATH
                                + this.playercore.TempVideoName + "_fps" + frameRate + this.playercore.RecordMark + ".mp4";
                    } else {
                        VideoFilename = this.playercore.VIDEO_PATH
                                + this.playercore.FilenamePrefix + dateString + "_fps" + frameRate + this.playercore.RecordMark + ".mp4";
                    }
                    mp4make.setVideoframerate(frameRate);
                }
                mp4make.ChangeTootherMP4(VideoFilename);
            }

            Intent intent = new Intent(
                    Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri uri = Uri.fromFile(new File(VideoFilename));
            intent.setData(uri);
            if (this.playercore.mContext != null) {
                this.playercore.mContext.sendBroadcast(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 关闭录像
    public synchronized void StopVideRecord() {

        // The snap-video flag is cleared first so that no later isRecord call opens a new file.
        // Because both methods are synchronized, no frame write can run while the file is being
        // closed.
        try {
            this.playercore.SetSnapVideo(false);
            if (mp4make == null) {
                return;
            }
            Log.d("SaveVideRecord ", "" + mp4make.getMP4FrameSize());
            // Recordings that are too short are dropped without being written, and the listener
            // gets false. In new mode only an empty recording is dropped. In the other mode the
            // cutoff is two seconds of frames, so at 25 fps a recording of 50 frames or fewer is
            // dropped.
            if (PlayerCore.isNewRecordMode) {
                if (mp4make.getMP4FrameSize() <= 0) {
                    if (this.playercore.mContext != null) {
                        if (this.playercore.setRecodeVideoListener != null) {
                            Activity ac = (Activity) this.playercore.mContext;
                            ac.runOnUiThread(new Runnable() {
                                public void run() {
                                    playercore.setRecodeVideoListener.finish(false, "");
                                }
                            });
                        }
                    }
                    isRecord = false;
                    mp4make = null;
                    this.playercore.mp4RecordInfo = null;
                    return;
                }
            } else {
                if (mp4make.getMP4FrameSize() <= (this.playercore.mp4RecordInfo.iVideoFrameRate * 2)) {
                    if (this.playercore.mContext != null) {
                        if (this.playercore.setRecodeVideoListener != null) {
                            Activity ac = (Activity) this.playercore.mContext;
                            ac.runOnUiThread(new Runnable() {
                                public void run() {
                                    playercore.setRecodeVideoListener.finish(false, "");
                                }
                            });
                        }
                    }
                    isRecord = false;
                    mp4make = null;
                    this.playercore.mp4RecordInfo = null;
                    return;
                }
            }


            // End time is only used in the log line that follows, to show the recorded duration
            // next to the frame count.
            if (this.playercore.mp4RecordInfo != null) {
                this.playercore.mp4RecordInfo.endTime = System.currentTimeMillis();
            }
            Log.d("StopVideRecord", "VideRecord Frames:" + this.playercore.mp4RecordInfo.framesTotal + ",VideRecord time:" + (this.playercore.mp4RecordInfo.endTime - this.playercore.mp4RecordInfo.startTime));

            File dirFile = new File(this.playercore.VIDEO_PATH);
            if (!dirFile.exists())// 判断文件夹是否存在
            {
                dirFile.mkdirs();// 创建文件夹
            }
            String VideoFilename = "";
            Date currentTime = new Date();
            SimpleDateFormat formatter = new SimpleDateFormat(
                    "yyyyMMddHHmmssSSS");
            String dateString = formatter.format(currentTime);
            // The file name is built the same way as in ChangeTootherMP4. WriteMP4 writes the
            // final file, and clearing mp4make afterwards lets the next recording start fresh.
            if (mp4make != null) {
                if (this.playercore.mp4RecordInfo != null) {
                    int frameRate = this.playercore.mp4RecordInfo.iVideoFrameRate;
                    if (!TextUtils.isEmpty(this.playercore.TempVideoName)) {
                        VideoFilename = this.playercore.VIDEO_PATH
                                + this.playercore.TempVideoName + "_fps" + frameRate + this.playercore.RecordMark + ".mp4";
                    } else {
                        VideoFilename = this.playercore.VIDEO_PATH
                                + this.playercore.FilenamePrefix + dateString + "_fps" + frameRate + this.playercore.RecordMark + ".mp4";
                    }
                    mp4make.setVideoframerate(frameRate);
                }
                if (mp4make.getMP4FrameSize() <= 0) {
                    return;
                }
                mp4make.WriteMP4(VideoFilename);
                mp4make = null;
            }
            this.playercore.mp4RecordInfo = null;

            // The saved file is handed to the media scanner, and then the listener gets true and
            // the absolute path on the UI thread.
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            final File file = new File(VideoFilename);
            Uri uri = Uri.fromFile(file);
            intent.setData(uri);
            if (this.playercore.mContext != null) {
                this.playercore.mContext.sendBroadcast(intent);
                if (this.playercore.setRecodeVideoListener != null) {
                    Activity ac = (Activity) this.playercore.mContext;
                    ac.runOnUiThread(new Runnable() {
                        public void run() {
                            playercore.setRecodeVideoListener.finish(true, file.getAbsolutePath());
                        }
                    });
                }
            }
            isRecord = false;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    // Runs the collection request and a 100 ms sleep on a separate thread, so Stop returns without
    // waiting for them.
    public void RealeaseGC() {
        Thread ThreadRealeaseGC = new Thread(new Runnable() {
            public synchronized void run() {
                try {
                    Log.e("ThreadRealeaseGC", "ThreadRealeaseGC run");
                    System.gc();
                    Thread.sleep(100);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        ThreadRealeaseGC.start();
    }

    // Runs playercore.Stop on a new thread and returns at once; any exception is only printed.
    public void StopPlayerCore()
    {
        @SuppressLint("HandlerLeak") Thread ThreadStopPlayerCore = new Thread(new Runnable() {
            public synchronized void run() {
                try
                {
                    Log.e("ThreadStopPlayerCore", "ThreadStopPlayerCore run");
                    DecodeDisplay.this.playercore.Stop();
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        });

        ThreadStopPlayerCore.start();
    }

    // With isRecordWhenPPT set, IsPPTaudio is turned on, and StopRecordAudio turns it off later.
    // The default record thread is used unless an audio decode listener is set, in which case
    // StartTalk is called on it instead.
    public void StartRecordAudio() {
        if (this.playercore.isRecordWhenPPT) {
            this.playercore.IsPPTaudio = true;
        }

        if (this.playercore.getAudioDecodeListener() == null) {
            new DefualtRecoredThread(this.playercore).start();
        } else {
            this.playercore.getAudioDecodeListener().StartTalk(this.playercore);
        }
    }

    // Clears IsPPTaudio and then checks PPTisover every 20 ms, blocking the caller until the talk
    // side reports that it has finished.
    public void StopRecordAudio() {
        try {
            this.playercore.IsPPTaudio = false;
            while (!this.playercore.PPTisover) {
                Thread.sleep(20);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Reset to 0 by Play.
    int decodeFailedTimes = 0;

    // Reads at most the first 10240 bytes of a fixed test file. It returns 0 if nothing could be
    // read; otherwise it returns DecodeLength, which stays 0.
    public int testMpeg4decode() throws Exception {
        int DecodeLength = 0;

        File h264file = new File("/data/test.mp4");
        InputStream mpg4stream = null;
        try {
            mpg4stream = new FileInputStream(h264file);
            ByteBuffer pInBuffer = ByteBuffer.allocate(10240);
            pInBuffer.position(0);
            int datalength = mpg4stream.read(pInBuffer.array(), pInBuffer.position(), 10240);

            if (datalength <= 0) {
                return 0;
            }
            pInBuffer.position(0);
            long tmpStartTime = System.currentTimeMillis();
            Log.d("Decode", "Mpeg4Decode cost time is" + (System.currentTimeMillis() - tmpStartTime));


        } catch (Exception e) {
            e.printStackTrace();
        }

        return DecodeLength;
    }

    // Reads a fixed test file in blocks of 324 bytes until a read returns nothing, and then
    // returns 0.
    public int testG711adecode() throws Exception {
        File audiofile = new File("/data/g711a.data");
        InputStream audiofilestream = null;
        try {
            audiofilestream = new FileInputStream(audiofile);
            ByteBuffer pInBuffer = ByteBuffer.allocate(324);
            pInBuffer.position(0);
            int datalength = audiofilestream.read(pInBuffer.array(), pInBuffer.position(), 324);

            while (datalength > 0) {
                pInBuffer.position(0);
                datalength = audiofilestream.read(pInBuffer.array(), pInBuffer.position(), 324);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return 0;

    }

    public ByteBuffer pYuvBuffer = null;
    public boolean bHaveDisplay = true;

}
