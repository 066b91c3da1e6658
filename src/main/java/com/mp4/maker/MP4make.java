/*
 * Buffers recorded media into a set of temporary files, then turns each set into an MP4 through
 * UmMakeMP4. A caller starts a set with initMP4Writer and sets the audio codec with
 * initAudioParam. It then feeds frames to the video and audio writers and ends the set with
 * WriteMP4, or with ChangeTootherMP4, which converts the old set on a new thread while a fresh set
 * takes the frames. The writers share the open streams, temp paths, video frame count and
 * first-audio flag. PlayerCore.isNewRecordMode chooses between an ffmpeg command and writemp4Ex,
 * which also receives per-frame timestamp files.
 */
package com.mp4.maker;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.Player.Core.PlayerCore;
import com.Player.Core.Utils.CommenUtil;
import com.Player.Source.LogOut;
import com.video.h264.UmMakeMP4;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class MP4make {

    /**
     * Streams of the current set are null until an initMP4Writer call opens them. After WriteMP4
     * they stay assigned but closed, so any later write throws an IOException that the writers
     * catch and print, and the frame is lost until a new set is started.
     */
    FileOutputStream tempvideoFileOutputStream = null;
    FileOutputStream tempaudioFileOutputStream = null;
    /**
     * The timestamp streams are opened by initMP4Writer(Context) only when
     * PlayerCore.isNewRecordMode is false. The no-argument initMP4Writer tries to open them in
     * both modes.
     */
    FileOutputStream tempvideotsFileOutputStream = null;
    FileOutputStream tempaudiotsFileOutputStream = null;
    /**
     * Paths start empty, and deleteTempFile and deleteFile skip empty paths, so a set that was
     * never started deletes nothing.
     */
    String tempvideoFilePath = "";
    String tempaudioFilePath = "";
    String tempvideotsFilePath = "";
    String tempaudiotsFilePath = "";
    /**
     * Counts video write calls since the last reset, including calls made while the video stream
     * is null. The first audio header of a set stores its value at that moment.
     */
    int Frameindex = 0;
    int audioencodeid = 0;
    int audiosamplerate = 0;
    int audioframesize = 0;
    /**
     * Stays true until the current set's first audio frame writes its header. Only WriteMP4 and
     * ChangeTootherMP4 set it back to true; both initMP4Writer methods leave it unchanged.
     */
    boolean isfirstaudio = true;
    /**
     * Holds the target name given to the latest ChangeTootherMP4 call, which copies it for its
     * conversion thread.
     */
    String actmp4file = "";

    public int getVideoframerate() {
        return videoframerate;
    }

    public void setVideoframerate(int videoframerate) {
        this.videoframerate = videoframerate;
    }

    /**
     * Starts at 15, and every writevideoframeEx and writevideoframeExEx call overwrites it with
     * that frame's rate. Conversion therefore uses the rate of the last frame written, or the
     * setter's value if it was called after that frame.
     */
    int videoframerate = 15;
    Context context;

    /**
     * Names the new set with the current millisecond time, so two sets started in the same
     * millisecond would share paths. Streams open in append mode, so any existing content at a
     * path is kept. The first stream that fails to open ends the call with false and leaves the
     * later streams unopened. The Context is stored because ChangeTootherMP4 calls this method
     * again.
     */
    public boolean initMP4Writer(Context context) {
        this.context = context;
        long temptime = System.currentTimeMillis();
        tempvideoFilePath = CommenUtil.getExternalStorageFile(context) + "/tempvideo" + temptime + ".mp4";
        tempaudioFilePath = CommenUtil.getExternalStorageFile(context) + "/tempaudio" + temptime + ".mp4";

        // In new record mode no timestamp stream is opened here, and the timestamp path fields
        // keep the values they already had.
        if (!PlayerCore.isNewRecordMode) {
            tempvideotsFilePath = CommenUtil.getExternalStorageFile(context) + "/tempvideots" + temptime + ".dat";
            tempaudiotsFilePath = CommenUtil.getExternalStorageFile(context) + "/tempaudiots" + temptime + ".dat";

            try {
                tempvideotsFileOutputStream = new FileOutputStream(tempvideotsFilePath, true);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return false;
            }

            try {
                tempaudiotsFileOutputStream = new FileOutputStream(tempaudiotsFilePath, true);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return false;
            }
        }

        // Reset here so the video count, and the index stored in the first audio header, both
        // start from this set.
        Frameindex = 0;
        try {
            tempvideoFileOutputStream = new FileOutputStream(tempvideoFilePath, true);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        }

        try {
            tempaudioFileOutputStream = new FileOutputStream(tempaudioFilePath, true);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }

    /**
     * Appends the frame with no header and flushes after each frame. The catch below takes every
     * exception, so no IOException reaches the caller despite the throws clause, and the same
     * holds for every writer here.
     */
    public void writevideoframe(byte[] bytes) throws IOException {
        try {
            if (tempvideoFileOutputStream != null) {
                tempvideoFileOutputStream.write(bytes);
                tempvideoFileOutputStream.flush();
            }
            // Counted even when the stream is null, so the count tracks calls, not frames on disk.
            Frameindex++;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * For codec id 2 or 3, each frame gets a prefix: the four bytes of "mjpg", the
     * OWSPUtil.BigEdition encodings of the codec id, frame length and rate, and eight zero bytes.
     * Any other id writes the raw frame only. iVideoFrameLen appears only in that prefix; the
     * whole bytes array is written whatever its value.
     */
    public void writevideoframeEx(byte[] bytes, int iVideoFrameLen, int iVideoFrameFPS, int iVideoCodecId) throws IOException {
        try {
            videoframerate = iVideoFrameFPS;
            if (tempvideoFileOutputStream != null) {

                byte[] iMediaType = new byte[4];
                byte[] ucReserve = new byte[8];

                if (iVideoCodecId == 2 || iVideoCodecId == 3) {
                    iMediaType[0] = 'm';
                    iMediaType[1] = 'j';
                    iMediaType[2] = 'p';
                    iMediaType[3] = 'g';

                    tempvideoFileOutputStream.write(iMediaType);
                    tempvideoFileOutputStream.write(OWSPUtil.BigEdition(iVideoCodecId));
                    tempvideoFileOutputStream.write(OWSPUtil.BigEdition(iVideoFrameLen));
                    tempvideoFileOutputStream.write(OWSPUtil.BigEdition(iVideoFrameFPS));
                    tempvideoFileOutputStream.write(ucReserve);
                }

                tempvideoFileOutputStream.write(bytes);
                tempvideoFileOutputStream.flush();
            }
            Frameindex++;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the same prefix and frame bytes as the four-argument form. It also adds one entry to
     * the video timestamp file for each frame whose timestamp is positive.
     */
    public void writevideoframeEx(byte[] bytes, int iVideoFrameLen, int iVideoFrameFPS, int iVideoCodecId, int lVideotimestamp) throws IOException {
        try {
            videoframerate = iVideoFrameFPS;
            if (tempvideoFileOutputStream != null) {

                byte[] iMediaType = new byte[4];
                byte[] ucReserve = new byte[8];

                if (iVideoCodecId == 2 || iVideoCodecId == 3) {
                    iMediaType[0] = 'm';
                    iMediaType[1] = 'j';
                    iMediaType[2] = 'p';
                    iMediaType[3] = 'g';

                    tempvideoFileOutputStream.write(iMediaType);
                    tempvideoFileOutputStream.write(OWSPUtil.BigEdition(iVideoCodecId));
                    tempvideoFileOutputStream.write(OWSPUtil.BigEdition(iVideoFrameLen));
                    tempvideoFileOutputStream.write(OWSPUtil.BigEdition(iVideoFrameFPS));
                    tempvideoFileOutputStream.write(ucReserve);
                }

                tempvideoFileOutputStream.write(bytes);
                tempvideoFileOutputStream.flush();
            }

            // Skipped when no timestamp stream has been opened or the timestamp is zero or below.
            // For example, timestamps 0, 40 and 80 write only two entries, so the timestamp file
            // can hold fewer entries than there are frames.
            if ((tempvideotsFileOutputStream != null) && (lVideotimestamp > 0)) {
                tempvideotsFileOutputStream.write(OWSPUtil.BigEdition(lVideotimestamp));
                tempvideotsFileOutputStream.flush();
            }

            Frameindex++;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the same optional mjpg prefix and frame bytes as the four-argument writevideoframeEx,
     * updates the rate and counts the frame.
     */
    public void writevideoframeExEx(byte[] bytes, int iVideoFrameLen, int iVideoFrameFPS, int iVideoCodecId, int lVideotimestamp) throws IOException {
        try {
            videoframerate = iVideoFrameFPS;
            if (tempvideoFileOutputStream != null) {

                byte[] iMediaType = new byte[4];
                byte[] ucReserve = new byte[8];

                if (iVideoCodecId == 2 || iVideoCodecId == 3) {
                    iMediaType[0] = 'm';
                    iMediaType[1] = 'j';
                    iMediaType[2] = 'p';
                    iMediaType[3] = 'g';

                    tempvideoFileOutputStream.write(iMediaType);
                    tempvideoFileOutputStream.write(OWSPUtil.BigEdition(iVideoCodecId));
                    tempvideoFileOutputStream.write(OWSPUtil.BigEdition(iVideoFrameLen));
                    tempvideoFileOutputStream.write(OWSPUtil.BigEdition(iVideoFrameFPS));
                    tempvideoFileOutputStream.write(ucReserve);
                }

                tempvideoFileOutputStream.write(bytes);
                tempvideoFileOutputStream.flush();
            }
            Frameindex++;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Synchronized on this object, like the other audio writers and ChangeTootherMP4. On a set's
     * first frame it writes a header: eight bytes spelling "audio" plus a three-character codec
     * tag, then the BigEdition encodings of 0, 0, the sample rate, 1, len and Frameindex, then
     * twelve zero bytes. Later frames append only their payload.
     */
    public synchronized void writeaudioframe(byte[] bytes, int len) throws IOException {
        try {
            if (tempaudioFileOutputStream != null) {
                if (isfirstaudio) {

                    byte[] iMediaType = new byte[8];
                    byte[] ucReserve = new byte[12];

                    iMediaType[0] = 'a';
                    iMediaType[1] = 'u';
                    iMediaType[2] = 'd';
                    iMediaType[3] = 'i';
                    iMediaType[4] = 'o';

                    // Tags follow audioencodeid: 10 gives "pcm", 11 "71a", 17 "71u", 18 "726", 14
                    // "aac", and any other id falls back to "pcm". The id comes from
                    // initAudioParam, so that call must come before the set's first audio frame.
                    if (audioencodeid == 10)   //pcm
                    {
                        iMediaType[5] = 'p';
                        iMediaType[6] = 'c';
                        iMediaType[7] = 'm';
                    } else if (audioencodeid == 11)  //alaw
                    {
                        iMediaType[5] = '7';
                        iMediaType[6] = '1';
                        iMediaType[7] = 'a';
                    } else if (audioencodeid == 17)  //ulaw
                    {
                        iMediaType[5] = '7';
                        iMediaType[6] = '1';
                        iMediaType[7] = 'u';
                    } else if (audioencodeid == 18)  //g726
                    {
                        iMediaType[5] = '7';
                        iMediaType[6] = '2';
                        iMediaType[7] = '6';
                    } else if (audioencodeid == 14)  //aac
                    {
                        iMediaType[5] = 'a';
                        iMediaType[6] = 'a';
                        iMediaType[7] = 'c';
                    } else {
                        iMediaType[5] = 'p';
                        iMediaType[6] = 'c';
                        iMediaType[7] = 'm';
                    }

                    tempaudioFileOutputStream.write(iMediaType);
                    tempaudioFileOutputStream.write(OWSPUtil.BigEdition(0));
                    tempaudioFileOutputStream.write(OWSPUtil.BigEdition(0));
                    tempaudioFileOutputStream.write(OWSPUtil.BigEdition(audiosamplerate));
                    tempaudioFileOutputStream.write(OWSPUtil.BigEdition(1));
                    // Only the first frame's length is stored. A first frame with len 320 records
                    // 320 even if later frames have other lengths.
                    tempaudioFileOutputStream.write(OWSPUtil.BigEdition(len));
                    // Records how many video writes came before the first audio frame; if twelve
                    // video frames were written first, this field holds 12.
                    tempaudioFileOutputStream.write(OWSPUtil.BigEdition(Frameindex));
                    tempaudioFileOutputStream.write(ucReserve);

                    isfirstaudio = false;
                }
                // len must not exceed bytes.length. Otherwise this write throws, the catch below
                // drops the frame, and on a first frame the header is already on disk.
                tempaudioFileOutputStream.write(bytes, 0, len);
                tempaudioFileOutputStream.flush();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the same header and payload as writeaudioframe(byte[], int). It then adds an entry to
     * the audio timestamp file for each positive timestamp while that stream is open.
     */
    public synchronized void writeaudioframe(byte[] bytes, int len, int lAudiotimestamp) throws IOException {
        try {
            if (tempaudioFileOutputStream != null) {
                if (isfirstaudio) {

                    byte[] iMediaType = new byte[8];
                    byte[] ucReserve = new byte[12];

                    iMediaType[0] = 'a';
                    iMediaType[1] = 'u';
                    iMediaType[2] = 'd';
                    iMediaType[3] = 'i';
                    iMediaType[4] = 'o';

                    if (audioencodeid == 10)   //pcm
                    {
                        iMediaType[5] = 'p';
                        iMediaType[6] = 'c';
                        iMediaType[7] = 'm';
                    } else if (audioencodeid == 11)  //alaw
                    {
                        iMediaType[5] = '7';
                        iMediaType[6] = '1';
                        iMediaType[7] = 'a';
                    } else if (audioencodeid == 17)  //ulaw
                    {
                        iMediaType[5] = '7';
                        iMediaType[6] = '1';
                        iMediaType[7] = 'u';
                    } else if (audioencodeid == 18)  //g726
                    {
                        iMediaType[5] = '7';
                        iMediaType[6] = '2';
                        iMediaType[7] = '6';
                    } else if (audioencodeid == 14)  //aac
                    {
                        iMediaType[5] = 'a';
                        iMediaType[6] = 'a';
                        iMediaType[7] = 'c';
                    } else {
                        iMediaType[5] = 'p';
                        iMediaType[6] = 'c';
                        iMediaType[7] = 'm';
                    }

                    tempaudioFileOutputStream.write(iMediaType);
                    tempaudioFileOutputStream.write(OWSPUtil.BigEdition(0));
                    tempaudioFileOutputStream.write(OWSPUtil.BigEdition(0));
                    tempaudioFileOutputStream.write(OWSPUtil.BigEdition(audiosamplerate));
                    tempaudioFileOutputStream.write(OWSPUtil.BigEdition(1));
                    tempaudioFileOutputStream.write(OWSPUtil.BigEdition(len));
                    tempaudioFileOutputStream.write(OWSPUtil.BigEdition(Frameindex));
                    tempaudioFileOutputStream.write(ucReserve);

                    isfirstaudio = false;
                }
                tempaudioFileOutputStream.write(bytes, 0, len);
                tempaudioFileOutputStream.flush();
            }

            if ((tempaudiotsFileOutputStream != null) && (lAudiotimestamp > 0)) {
                tempaudiotsFileOutputStream.write(OWSPUtil.BigEdition(lAudiotimestamp));
                tempaudiotsFileOutputStream.flush();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the same header and payload as writeaudioframe(byte[], int), under the same lock.
     */
    public synchronized void writeaudioframeEx(byte[] bytes, int len, int lAudiotimestamp) throws IOException {
        try {
            if (tempaudioFileOutputStream != null) {
                if (isfirstaudio) {

                    byte[] iMediaType = new byte[8];
                    byte[] ucReserve = new byte[12];

                    iMediaType[0] = 'a';
                    iMediaType[1] = 'u';
                    iMediaType[2] = 'd';
                    iMediaType[3] = 'i';
                    iMediaType[4] = 'o';

                    if (audioencodeid == 10)   //pcm
                    {
                        iMediaType[5] = 'p';
                        iMediaType[6] = 'c';
                        iMediaType[7] = 'm';
                    } else if (audioencodeid == 11)  //alaw
                    {
                        iMediaType[5] = '7';
                        iMediaType[6] = '1';
                        iMediaType[7] = 'a';
                    } else if (audioencodeid == 17)  //ulaw
                    {
                        iMediaType[5] = '7';
                        iMediaType[6] = '1';
                        iMediaType[7] = 'u';
                    } else if (audioencodeid == 18)  //g726
                    {
                        iMediaType[5] = '7';
                        iMediaType[6] = '2';
                        iMediaType[7] = '6';
                    } else if (audioencodeid == 14)  //aac
                    {
                        iMediaType[5] = 'a';
                        iMediaType[6] = 'a';
                        iMediaType[7] = 'c';
                    } else {
                        iMediaType[5] = 'p';
                        iMediaType[6] = 'c';
                        iMediaType[7] = 'm';
                    }

                    tempaudioFileOutputStream.write(iMediaType);
                    tempaudioFileOutputStream.write(OWSPUtil.BigEdition(0));
                    tempaudioFileOutputStream.write(OWSPUtil.BigEdition(0));
                    tempaudioFileOutputStream.write(OWSPUtil.BigEdition(audiosamplerate));
                    tempaudioFileOutputStream.write(OWSPUtil.BigEdition(1));
                    tempaudioFileOutputStream.write(OWSPUtil.BigEdition(len));
                    tempaudioFileOutputStream.write(OWSPUtil.BigEdition(Frameindex));
                    tempaudioFileOutputStream.write(ucReserve);

                    isfirstaudio = false;
                }
                tempaudioFileOutputStream.write(bytes, 0, len);
                tempaudioFileOutputStream.flush();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes the four files named by the path fields at the moment it runs, skipping empty paths
     * and absent files. The results of delete are not checked.
     */
    private void deleteTempFile() {
        if (!TextUtils.isEmpty(tempvideoFilePath)) {
            File videoFile = new File(tempvideoFilePath);
            if (videoFile.exists()) {
                videoFile.delete();
            }
        }

        if (!TextUtils.isEmpty(tempaudioFilePath)) {
            File audioFile = new File(tempaudioFilePath);
            if (audioFile.exists()) {
                audioFile.delete();
            }
        }

        if (!TextUtils.isEmpty(tempvideotsFilePath)) {
            File videoTSFile = new File(tempvideotsFilePath);
            if (videoTSFile.exists()) {
                videoTSFile.delete();
            }
        }

        if (!TextUtils.isEmpty(tempaudiotsFilePath)) {
            File audioTSFile = new File(tempaudiotsFilePath);
            if (audioTSFile.exists()) {
                audioTSFile.delete();
            }
        }
    }

    /**
     * Works only from its argument, so the conversion thread in ChangeTootherMP4 can delete the
     * old set by its copied paths after the fields already name the new set.
     */
    private static void deleteFile(String path) {
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            if (file.exists()) {
                file.delete();
            }
        }
    }

    /**
     * Stores the codec id and sample rate used by the next audio header, and the frame size. It
     * returns true in every case.
     */
    public boolean initAudioParam(int encodeid, int samplerate, int framesize) {
        audioencodeid = encodeid;
        audiosamplerate = samplerate;
        audioframesize = framesize;
        return true;
    }

    /**
     * Installed before each ffmpeg run in WriteMP4. Both completion callbacks delete the temp set,
     * so in new record mode the cleanup happens here and not in WriteMP4. Progress is only logged.
     */
    UmMakeMP4.OnCmdExecListener onCmdExecListener = new UmMakeMP4.OnCmdExecListener() {
        @Override
        public void onSuccess() {
            LogOut.d("ffmpegExecute", "onSuccess()");
            deleteTempFile();
        }

        @Override
        public void onFailure() {
            LogOut.e("ffmpegExecute", "onFailure()");
            deleteTempFile();
        }

        @Override
        public void onProgress(float progress) {
            LogOut.e("ffmpegExecute", "onProgress()=" + progress);
        }
    };


    /**
     * Ends the current set by closing its streams and converting the temp files into filename. It
     * returns false if the video temp file is missing or an exception is caught, and true
     * otherwise. The streams stay closed afterwards, so initMP4Writer must run again before any
     * more frames.
     */
    public boolean WriteMP4(String filename) {

        try {
            if (tempaudioFileOutputStream != null) {
                tempaudioFileOutputStream.close();
            }
            if (tempvideoFileOutputStream != null) {
                tempvideoFileOutputStream.close();
            }
            if (tempaudiotsFileOutputStream != null) {
                tempaudiotsFileOutputStream.close();
            }
            if (tempvideotsFileOutputStream != null) {
                tempvideotsFileOutputStream.close();
            }

            // Only existence is checked, so an empty video file still goes on to conversion.
            File video = new File(tempvideoFilePath);
            if (!video.exists()) {
                Log.e("WriteMP4", "WriteMP4 but have not exists ,tmpfile is " + tempvideoFilePath + " mp4file is " + filename);
                return false;
            }

            // New record mode builds an ffmpeg command that copies streams without re-encoding.
            // The command depends on the state of the audio temp file.
            if (PlayerCore.isNewRecordMode) {
                File audio = new File(tempaudioFilePath);
                if (audio.exists()) {

                    // An empty audio file is deleted and only video is converted; the -r before -i
                    // sets the input rate. At 25 fps the command is ffmpeg -r 25 -i <video temp>
                    // -c copy <filename>.
                    if (audio.length() == 0) {
                        audio.delete();
                        String[] ffmpegcommand =
                                new String[]{"ffmpeg", "-r", String.valueOf(videoframerate), "-i", tempvideoFilePath, "-c", "copy", filename};
                        UmMakeMP4.setsOnCmdExecListener(onCmdExecListener);
                        UmMakeMP4.ffmpegExecute(ffmpegcommand);
                    } else {
                        // When audio data exists, both inputs are muxed as they are, and no rate
                        // is passed.
                        String[] ffmpegcommand =
                                new String[]{"ffmpeg", "-i", tempvideoFilePath, "-i", tempaudioFilePath, "-c", "copy", filename};
                        UmMakeMP4.setsOnCmdExecListener(onCmdExecListener);
                        UmMakeMP4.ffmpegExecute(ffmpegcommand);
                    }
                } else {
                    // When no audio file exists, the rate is given for both the input and the
                    // output.
                    String[] ffmpegcommand =
                            new String[]{"ffmpeg", "-r", String.valueOf(videoframerate), "-i", tempvideoFilePath, "-r", String.valueOf(videoframerate), "-c", "copy", filename};
                    UmMakeMP4.setsOnCmdExecListener(onCmdExecListener);
                    UmMakeMP4.ffmpegExecute(ffmpegcommand);
                }
            } else {
                // Legacy mode passes all four paths, including both timestamp files, to
                // writemp4Ex, then deletes the set right after that call.
                UmMakeMP4.writemp4Ex(tempvideoFilePath, tempaudioFilePath, tempvideotsFilePath, tempaudiotsFilePath, filename, videoframerate);
                deleteTempFile();
            }

            Log.e("WriteMP4", "tmpfile is " + tempvideoFilePath + " mp4file is " + filename);

            // Reached only when no exception was caught, and restarts the count for the next set.
            Frameindex = 0;

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        // Runs only on the true path; after either false return, isfirstaudio keeps its old value.
        isfirstaudio = true;

        return true;
    }

    /**
     * Like WriteMP4, but conversion runs on a new thread and a fresh temp set is started, so
     * recording can go on while the old set becomes the given file. It holds this object's lock,
     * as the audio writers do, so an audio frame from another thread meets the old set or the
     * whole new one.
     */
    public synchronized boolean ChangeTootherMP4(String filename) {

        // Closing first leaves the old files complete on disk before the thread converts them. A
        // close that throws ends the method before the new set or the thread is started.
        try {
            if (tempaudioFileOutputStream != null) {
                tempaudioFileOutputStream.close();
            }
            if (tempvideoFileOutputStream != null) {
                tempvideoFileOutputStream.close();
            }
            if (tempaudiotsFileOutputStream != null) {
                tempaudiotsFileOutputStream.close();
            }
            if (tempvideotsFileOutputStream != null) {
                tempvideotsFileOutputStream.close();
            }

            // Kept in the field as well as in the copy below, so the field names the latest
            // conversion target.
            actmp4file = filename;

            // The paths, name and rate of the old set are copied before initMP4Writer replaces the
            // fields with those of the new set.
            String mytempvideoFilePath = tempvideoFilePath;
            String mytempaudioFilePath = tempaudioFilePath;
            String mytempvideotsFilePath = tempvideotsFilePath;
            String mytempaudiotsFilePath = tempaudiotsFilePath;
            String myactmp4file = actmp4file;
            int myvideoframerate = videoframerate;

            // start new temp files here, before returning, so the next frames go to open streams;
            // the flag is reset first, so the first audio frame of the new set writes its header
            isfirstaudio = true;
            // Uses the Context stored by the last initMP4Writer(Context) call, and replaces the
            // path fields and streams with those of the new set.
            initMP4Writer(context);

            Thread MakeMp4Thread = new Thread(new Runnable() {
                // run is synchronized on the Runnable itself, not on this MP4make, so converting
                // does not block the frame writers.
                @Override
                public synchronized void run() {
                    // If the old video file is missing, nothing is converted or deleted and the
                    // old audio and timestamp files stay on disk.
                    File video = new File(mytempvideoFilePath);
                    if (!video.exists()) {
                        Log.e("WriteMP4", "but have not exists,tmpfile is " + mytempvideoFilePath + " mp4file is " + myactmp4file);
                        return;
                    }

                    // The mode flag is read when the thread runs, not when ChangeTootherMP4 was
                    // called. New record mode passes empty timestamp paths to writemp4ExEx.
                    if (PlayerCore.isNewRecordMode) {
                        UmMakeMP4.writemp4ExEx(mytempvideoFilePath, mytempaudioFilePath, "", "", myactmp4file, myvideoframerate);
                    } else {
                        UmMakeMP4.writemp4Ex(mytempvideoFilePath, mytempaudioFilePath, mytempvideotsFilePath, mytempaudiotsFilePath, myactmp4file, myvideoframerate);
                    }

                    Log.e("WriteMP4", "tmpfile is " + mytempvideoFilePath + " mp4file is " + myactmp4file);

                    // Deletes the old set by the copied paths once the native call returns.
                    // deleteFile skips the empty timestamp paths left in new record mode.
                    deleteFile(mytempvideoFilePath);
                    deleteFile(mytempaudioFilePath);
                    deleteFile(mytempvideotsFilePath);
                    deleteFile(mytempaudiotsFilePath);
                }
            });
            // The thread is not joined, so this method returns while conversion may still be
            // running.
            MakeMp4Thread.start();

            // initMP4Writer has already reset the count for the new set.
            Frameindex = 0;

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }


        return true;
    }

    /**
     * Returns the number of video write calls since the last reset; it is not a byte size.
     */
    public int getMP4FrameSize() {
        return Frameindex;
    }

    public String getTempvideoFilePath() {
        return tempvideoFilePath;
    }

    public String getTempaudioFilePath() {
        return tempaudioFilePath;
    }

    /**
     * Empty until a set is started with timestamp files.
     */
    public String getTempvideotsFilePath() {
        return tempvideotsFilePath;
    }

    public String getTempaudiotsFilePath() {
        return tempaudiotsFilePath;
    }

	/**
	 * Variant of initMP4Writer(Context) that uses a fixed /sdcard directory and tries to open all
	 * four streams in either record mode. It deletes any file already at each path before opening
	 * it, so append mode starts from an empty file. It leaves the stored context unchanged.
	 */
	public boolean initMP4Writer()
	{
		long temptime=System.currentTimeMillis();
		tempvideoFilePath="/sdcard/tempvideo"+temptime+".mp4";
	 	tempaudioFilePath="/sdcard/tempaudio"+temptime+".mp4";
	 	tempvideotsFilePath = "/sdcard/tempvideots"+temptime+".dat";
	 	tempaudiotsFilePath="/sdcard/tempaudiots"+temptime+".dat";
		Frameindex = 0;
		    File file=new File(tempvideoFilePath);
			if(file.exists()) {		    	  
				file.delete();			    
			}
			try{
				tempvideoFileOutputStream = new FileOutputStream(tempvideoFilePath,true);
			} catch (FileNotFoundException e1) {
				e1.printStackTrace();
				return false;
			}		
			
			File fileaudio=new File(tempaudioFilePath);
			if(fileaudio.exists()) {		    	  
				fileaudio.delete();			    
			}
			try{
				tempaudioFileOutputStream = new FileOutputStream(tempaudioFilePath,true);

			} catch (FileNotFoundException e1) {
				e1.printStackTrace();
				return false;
			}
			
			
			File filevideots=new File(tempvideotsFilePath);
			if(filevideots.exists()) {		    	  
				filevideots.delete();			    
			}
			try{
				tempvideotsFileOutputStream = new FileOutputStream(tempvideotsFilePath,true);

			} catch (FileNotFoundException e1) {
				e1.printStackTrace();
				return false;
			}
			
			
			File fileaudiots=new File(tempaudiotsFilePath);
			if(fileaudiots.exists()) {		    	  
				fileaudiots.delete();			    
			}
			try{
				tempaudiotsFileOutputStream = new FileOutputStream(tempaudiotsFilePath,true);

			} catch (FileNotFoundException e1) {
				e1.printStackTrace();
				return false;
			}
		return true;
	}

	/**
	 * Writes the same header as the other audio writers, but both the stored length and the
	 * payload use the whole array. A 640-byte array records 640 and writes 640 bytes.
	 */
	public synchronized void writeaudioframe(byte[] data) throws IOException
	{
		try {
			
			if(tempaudioFileOutputStream != null)
			{
				if(isfirstaudio)
				{
					byte[] type=new byte[8];
					byte[] Reserve=new byte[12];
					
					type[0]='a';
					type[1]='u';
					type[2]='d';
					type[3]='i';
					type[4]='o';
					if(audioencodeid==10)
					{
						type[5]='p';
						type[6]='c';
						type[7]='m';
					}
					else if(audioencodeid==11)
					{
						type[5]='7';
						type[6]='1';
						type[7]='a';
					}
					else if(audioencodeid==17)
					{
						type[5]='7';
						type[6]='1';
						type[7]='u';
					}
					else if(audioencodeid==18)
					{
						type[5]='7';
						type[6]='2';
						type[7]='6';
					}
					else if(audioencodeid==14)
					{
					   type[5]='a';
					   type[6]='a';
					   type[7]='c';
					}
					else {
						type[5]='p';
						type[6]='c';
						type[7]='m';
					}
					tempaudioFileOutputStream.write(type);
					
					tempaudioFileOutputStream.write(OWSPUtil.BigEdition(0));
					tempaudioFileOutputStream.write(OWSPUtil.BigEdition(0));
				    tempaudioFileOutputStream.write(OWSPUtil.BigEdition(audiosamplerate));
					
					tempaudioFileOutputStream.write(OWSPUtil.BigEdition(1));
					
					tempaudioFileOutputStream.write(OWSPUtil.BigEdition(data.length));
					
					tempaudioFileOutputStream.write(OWSPUtil.BigEdition(Frameindex));
					tempaudioFileOutputStream.write(Reserve);
					isfirstaudio = false;
				}

				tempaudioFileOutputStream.write(data);
				tempaudioFileOutputStream.flush();
			}

			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
