/*
 * Two static Android helpers: one turns encoded image bytes into a Bitmap, the other picks a
 * per-app storage directory and falls back to internal storage.
 */
package com.Player.Core.Utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

public class CommenUtil {

	/**
	 * Decodes image data (JPEG, PNG...) into a Bitmap. Null or empty data, or data that is not an
	 * image, gives null.
	 */
	public static Bitmap getBitmapFromByte(byte[] data) {
		// Checked first, so decodeByteArray is never called on a missing or empty range.
		if (data == null || data.length == 0) {
			return null;
		}
		return BitmapFactory.decodeByteArray(data, 0, data.length);
	}

	/**
	 * The app's own directory on external storage, or its internal files directory when no
	 * external storage is available.
	 */
	public static File getExternalStorageFile(Context context) {
		File dir = context.getExternalFilesDir(null);
		// getExternalFilesDir gives null when shared storage is not currently available.
		if (dir == null) {
			dir = context.getFilesDir();
		}
		return dir;
	}
}
