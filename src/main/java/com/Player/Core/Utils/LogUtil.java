/*
 * Static Android logging helpers that write only while the shared DEBUG flag is true, either under
 * the caller's tag or under defaultTag.
 */
package com.Player.Core.Utils;

//日志类
public class LogUtil {
	public static boolean DEBUG = true;
	public static String defaultTag = "PlayClient";

	public static void LOGI(String TAG, String msg) {
		if (DEBUG) {
			// The tag gets a "->" suffix, so a TAG of "Net" shows in logcat as "Net->". The
			// default-tag variants below do the same.
			android.util.Log.i(TAG + "->", msg);
		}
	}

	public static void LOGD(String TAG, String msg) {
		if (DEBUG) {
			android.util.Log.d(TAG + "->", msg);
		}
	}

	public static void LOGE(String TAG, String msg) {
		if (DEBUG) {
			android.util.Log.e(TAG + "->", msg);
		}
	}

	public static void LOGV(String TAG, String msg) {
		if (DEBUG) {
			android.util.Log.v(TAG + "->", msg);
		}
	}

	public static void LOGI(String msg) {
		if (DEBUG) {
			android.util.Log.i(defaultTag + "->", msg);
		}
	}

	public static void LOGD(String msg) {
		if (DEBUG) {
			android.util.Log.d(defaultTag + "->", msg);
		}
	}

	public static void LOGE(String msg) {
		if (DEBUG) {
			android.util.Log.e(defaultTag + "->", msg);
		}
	}

	public static void LOGV(String msg) {
		if (DEBUG) {
			android.util.Log.v(defaultTag + "->", msg);
		}
	}
}
