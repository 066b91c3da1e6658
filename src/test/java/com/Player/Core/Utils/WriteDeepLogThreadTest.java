/*
 * Tests WriteDeepLogThread copying the platform library's log into files under deepLog on external
 * storage and printing it at the given level. Without mounted storage isRun is false and the
 * thread ends by itself. With storage, starting and stopping a ClientCore produces log lines the
 * test waits for, then setRun(false) ends the thread.
 */
package com.Player.Core.Utils;

import static com.Player.web.websocket.ClientCoreTest.idleUntil;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.Player.web.websocket.ClientCore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import shadows.LibraryLog;
import shadows.ShadowUmProtocol;

/** Job 30: WriteDeepLogThread writes the platform library's log to files under deepLog/. */
@RunWith(RobolectricTestRunner.class)
public class WriteDeepLogThreadTest {

	/**
	 * Joins the text of every file in dir; a missing dir gives null from listFiles and so empty
	 * text.
	 */
	static String read(File dir) {
		StringBuilder text = new StringBuilder();
		File[] files = dir.listFiles();
		for (int i = 0; files != null && i < files.length; i++)
			try {
				text.append(new String(Files.readAllBytes(files[i].toPath())));
			} catch (IOException e) {
				throw new AssertionError(e);
			}
		return text.toString();
	}

	@Test
	public void job30_deepLogOnlyWithStorage() throws Exception {
		ShadowUmProtocol.reset();
		LibraryLog.reset();
		WriteDeepLogThread off = new WriteDeepLogThread("DeepLog", null, android.util.Log.INFO);
		assertFalse("no storage mounted", off.isRun());
		off.start();
		// The join is bounded to 3 s, so a thread that never ends fails the isAlive check rather
		// than hanging the test.
		off.join(3000);
		assertFalse(off.isAlive());

		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		WriteDeepLogThread log = new WriteDeepLogThread("DeepLog", null, android.util.Log.INFO);
		assertTrue(log.isRun());
		log.start();
		ClientCore core = ClientCore.getInstance();
		core.CLTStartClient("127.0.0.1", 8300);
		core.CLTStopClient();
		File dir = new File(Environment.getExternalStorageDirectory(), "deepLog");
		// Waits for the stop line, which comes after the start line checked below.
		idleUntil(() -> read(dir).contains("stopped at 127.0.0.1:8300"));
		log.setRun(false);
		log.join(3000);
		assertFalse(log.isAlive());
		assertTrue(read(dir).contains("started at 127.0.0.1:8300"));
		// The same lines also go to the log under the thread's tag.
		assertFalse("and printed at its level", ShadowLog.getLogsForTag("DeepLog").isEmpty());
	}
}
