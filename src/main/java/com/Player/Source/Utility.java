/*
 * Static helpers that format a play position and check whether external storage is available.
 */
package com.Player.Source;

import android.os.Environment;

public class Utility {

	/**
	 * A play position in milliseconds as time of play, e.g. 3723000 gives "01:02:03".
	 */
	public static String FormateTime(int time) {
		int seconds = time / 1000;
		// Integer division drops the sub-second part, and hours do not wrap, so 90000000 ms gives
		// 25:00:00.
		return String.format("%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
	}

	/**
	 * True when external storage is mounted and writable.
	 */
	public static boolean isSDCardAvaible() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}
}
