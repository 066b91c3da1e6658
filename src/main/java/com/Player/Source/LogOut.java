/*
 * Thin wrappers over android.util.Log, gated by one static DEBUG switch so that turning it off
 * silences every level; f logs at debug level under defaultTag.
 */
package com.Player.Source;

//日志输出
public class LogOut {
	/**
	 * Public and non-final, so callers can flip it at run time; it starts as true.
	 */
	public static boolean DEBUG = true;
	public static String defaultTag = "PlayerSDK";

	public static void d(String tag, String msg) {
		if (DEBUG) {
			android.util.Log.d(tag, msg);
		}
	}

	public static void e(String tag, String msg) {
		if (DEBUG) {
			android.util.Log.e(tag, msg);
		}
	}

	public static void i(String tag, String msg) {
		if (DEBUG) {
			android.util.Log.i(tag, msg);
		}
	}

	public static void w(String tag, String msg) {
		if (DEBUG) {
			android.util.Log.w(tag, msg);
		}
	}

	public static void f(String msg) {
		if (DEBUG) {
			android.util.Log.d(defaultTag, msg);
		}
	}
}
