/*
 * A Java bridge to native libraries that write MP4 files from separate video and audio sources and
 * run ffmpeg-style command lines. Both libraries load in the static block, and isloadh264 becomes
 * true even if loading fails. Command arrays are queued so that only one runs natively at a time.
 * The native side reports each finish through ffmpeg_callback, which starts the next queued
 * command. The listener hears success or failure only when the queue is drained.
 */
package com.video.h264;

import com.Player.Source.LogOut;

import java.util.concurrent.ConcurrentLinkedQueue;

public class UmMakeMP4 {
	private static final String TAG = "UmMakeMP4";
	/**
	 * This flag is set to true in both branches of the loader, so it does not tell whether the
	 * libraries actually loaded.
	 */
	public static boolean isloadh264 = false;
	static {
		if (!isloadh264) {
			 try{
				 System.loadLibrary("umffmpeg");
		         System.loadLibrary("UmMakeMP4");
		         isloadh264 = true;
			 }catch(UnsatisfiedLinkError ulink){
				 ulink.printStackTrace();
				 isloadh264 = true;
			 }
		}
	}

	public UmMakeMP4() {

	}

	private static OnCmdExecListener sOnCmdExecListener;
	/**
	 * Queued command lines share one lock, the TAG string, which both the enqueue path and the
	 * callback path take.
	 */
	private static ConcurrentLinkedQueue<String[]> queues = new ConcurrentLinkedQueue<String[]>();

	public int streamwritemp4(String video, String audio, String out_filename,
			int frameRate) {
		return writemp4(video, audio, out_filename, frameRate);
	}

	public int streamwritemp4Ex(String videoName, String audioName,
			String videoName2, String audioName2, String outfilename, int frameRate) {
		return writemp4Ex(videoName, audioName, videoName2, audioName2,
				outfilename, frameRate);
	}
	
	public int streamwritemp4ExEx(String videoName, String audioName,
			String videoName2, String audioName2, String outfilename, int frameRate) {
		return writemp4ExEx(videoName, audioName, videoName2, audioName2,
				outfilename, frameRate);
	}

	public static final native int writemp4(String video, String audio,
			String out_filename, int frameRate);

	public static final native int writemp4Ex(String videoData,
			String audioData, String videotemp, String audiotemp,
			String outfilename, int frameRate);
	
	public static final native int writemp4ExEx(String videoData,
			String audioData, String videotemp, String audiotemp,
			String outfilename, int frameRate);

	public static native int ffmpegExecute(int argc, String[] argv);
	
	public static native void ffmpegExecuteLog(int nLogEnable);

	/**
	 * The argument must have at least one element, because the last element is logged as the
	 * output. A command starts at once only when the queue was empty before it was added. For
	 * example, with A then B offered, A runs at once and B waits for A's callback. The native call
	 * is made while the lock is held.
	 */
	public static void ffmpegExecute(String[] cmdArray) {// 有进度回调
		if (cmdArray != null) {
			synchronized (TAG) {
				queues.offer(cmdArray);
				if (queues.size() == 1) {
					currentCmdLine = cmdArray;
					ffmpegExecute(cmdArray.length, cmdArray);
				}
				LogOut.d(TAG, "ffmpegExecute queues.size=" + queues.size()
						+ ",out=" + cmdArray[cmdArray.length - 1]);
			}
		}
		return;
	}

	private static String[] currentCmdLine;

	public static void setsOnCmdExecListener(OnCmdExecListener listener) {
		sOnCmdExecListener = listener;
	}

	/**
	 * This takes the same lock as enqueueing, so a command added during a callback either lands
	 * before the check for the next line or starts itself.
	 */
	public static void ffmpeg_callback(int ret) {// ret 0 means success
		synchronized (TAG) {
			LogOut.d(TAG, " ffmpeg_callback queues size=" + queues.size()
					+ ",ffmpeg_callback:" + ret);
			String[] nextLine = queues.poll();
			// Arrays compare by identity here, so the head is skipped only if it is the very array
			// that was running; the next one then stays at the head while it runs.
			if(currentCmdLine!=null && currentCmdLine.equals(nextLine))
				nextLine = queues.peek();
			// For example, after A's callback B becomes the current line and runs. After B's
			// callback the peek finds nothing and the listener is notified.
			currentCmdLine = nextLine;
			if (nextLine == null) {
				if (sOnCmdExecListener != null) {
					// Only the return code of the last command decides success or failure. Earlier
					// failures in the same queue are not reported separately.
					if (ret == 0) {
						sOnCmdExecListener.onSuccess();
					} else {
						sOnCmdExecListener.onFailure();
					}
				}
			} else {
				LogOut.d("Streamtomp4", "ffmpeg_callback out="
						+ nextLine[nextLine.length - 1]);
				ffmpegExecute(nextLine.length, nextLine);
			}
		}
	}

	public static void ffmpeg_progress(float progress) {
		if (sOnCmdExecListener != null) {
			sOnCmdExecListener.onProgress(progress);
		}
	}

	public interface OnCmdExecListener {
		void onSuccess();

		void onFailure();

		void onProgress(float progress);
	}
}
