/*
 * Background thread that keeps pulling log text from ClientCore.CLTLogData, echoes it to logcat at
 * the chosen priority when loggable, and appends it to a timestamped file in a directory capped at
 * ten files. The tag, directory and isRun flag are static, so every instance shares them, and
 * clearing isRun through setRun ends the loop.
 */
package com.Player.Core.Utils;

import android.os.Environment;
import android.text.TextUtils;

import com.Player.Source.Utility;
import com.Player.web.websocket.ClientCore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 输出DEBUG日志
 * 
 * 日志级别取 android.util.Log 的优先级常量:
 * Log.VERBOSE, Log.DEBUG, Log.INFO, Log.WARN, Log.ERROR
 */
public class WriteDeepLogThread extends Thread {

	FileOutputStream outputStream;

	@Log
	private int logLevel;

	static String logTag = "WriteDeepLogThread";

	final static String storageDir = Environment.getExternalStorageDirectory().toString();

	static String logDir = storageDir + "/deepLog/";

	int maxLogFiles = 10;

	public static boolean isRun = true;

	/**
	 * An empty tag or dir keeps the previous static value. A directory under external storage
	 * disables running when Utility reports no SD card.
	 */
	public WriteDeepLogThread(String tag, String dir, @Log int logLevel) {
		this.logLevel = logLevel;
		if (!TextUtils.isEmpty(tag))
			logTag = tag;

		if (!TextUtils.isEmpty(dir))
			logDir = dir;

		if (logDir.startsWith(storageDir) && !Utility.isSDCardAvaible())
			isRun = false;
		else
			isRun = true;

	}

	public boolean isRun() {
		return isRun;
	}

	public void setRun(boolean isRun) {
		WriteDeepLogThread.isRun = isRun;
	}

	@Override
	public void run() {
		try {
			String lineSeparator = System.getProperty("line.separator");

			String filename;
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd-HHmmss");
			filename = format.format(new Date());

			// Each run starts a new file named after its start time in yyyy-MM-dd-HHmmss.txt form.
			// If that file cannot be opened, the loop never starts.
			outputStream = this.openLogFile(logDir, filename + ".txt");

			if (outputStream == null) {
				isRun = false;
			}

			while (isRun) {
				ClientCore clientCore = ClientCore.getInstance();
				if (clientCore == null) {
					continue;
				}

				// Asks ClientCore for pending log text with the argument 1000. Empty results are
				// skipped, and nothing is written for them.
				String log = clientCore.CLTLogData(1000);

				if (TextUtils.isEmpty(log))
					continue;

				// 打印
				if (android.util.Log.isLoggable(logTag, logLevel)) {
					if (android.util.Log.VERBOSE == logLevel)
						android.util.Log.v(logTag, log);
					else if (android.util.Log.DEBUG == logLevel)
						android.util.Log.d(logTag, log);
					else if (android.util.Log.INFO == logLevel)
						android.util.Log.i(logTag, log);
					else if (android.util.Log.WARN == logLevel)
						android.util.Log.w(logTag, log);
					else if (android.util.Log.ERROR == logLevel)
						android.util.Log.e(logTag, log);
				}
				// Every entry goes to the file whether or not it was loggable, followed by the
				// system line separator.
				log += lineSeparator;
				outputStream.write(log.getBytes());
			}

			if (outputStream != null) {
				outputStream.flush();
				outputStream.close();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 打开新的日志文件，文件数达到上限时先删除最旧的一个
	FileOutputStream openLogFile(String filepath, String filename) {
		FileOutputStream fos = null;
		try {
			File file = new File(filepath + '/' + filename);

			File parent = new File(filepath);

			if (!parent.exists()) {
				parent.mkdirs();
			}

			File[] files = parent.listFiles();
			// With ten or more files already present, the one with the smallest lastModified is
			// deleted first, so the directory holds at most ten files after this call.
			if (files != null && files.length >= maxLogFiles) {
				File oldFile = null;
				for (int i = 0; i < files.length; i++) {
					if (i == 0) {
						oldFile = files[i];
					} else {
						if (oldFile.lastModified() > files[i].lastModified()) {
							oldFile = files[i];
						}
					}
				}

				if (oldFile != null) {
					oldFile.delete();
				}
			}

			if (!file.exists()) {
				file.createNewFile();
			}

			fos = new FileOutputStream(file);
		} catch (IOException e) {
			e.printStackTrace();
		}

		return fos;
	}

}
