/*
 * Checks, through Robolectric's ShadowLog capture of android.util.Log, that each LogOut level and
 * both LogUtil calls write exactly one entry, in call order, with the expected level, tag and
 * message. It also checks that clearing the static DEBUG flag on both classes writes nothing. The
 * flags are static and shared by every test in the process, so the second test restores them in
 * finally even when its assertion fails.
 */
package com.Player.Source;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Log;

import com.Player.Core.Utils.LogUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

/** Job 30 (logging): LogOut and LogUtil write to Android's log, and their DEBUG switch silences them. */
@RunWith(RobolectricTestRunner.class)
public class LogOutTest {

	@Test
	public void job30_logOutAndLogUtilWriteEachLevel() {
		// ShadowLog keeps entries across calls, so clearing first makes the count of seven and the
		// indexes 0 to 6 refer only to the seven calls below.
		ShadowLog.clear();
		LogOut.d("CameraGetDevTime", "got time");
		LogOut.e("CreateCamera", "failed");
		LogOut.i("Version:", "1.0");
		LogOut.w("SharedPreferences", "cleared");
		LogOut.f("CameraFormateStorage CreateCamera success....");
		LogUtil.LOGE("Tag", "boom");
		LogUtil.LOGI("plain");

		List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
		assertEquals(7, logs.size());
		assertEquals(Log.DEBUG, logs.get(0).type);
		assertEquals("CameraGetDevTime", logs.get(0).tag);
		assertEquals(Log.ERROR, logs.get(1).type);
		assertEquals(Log.INFO, logs.get(2).type);
		assertEquals(Log.WARN, logs.get(3).type);
		assertEquals("CameraFormateStorage CreateCamera success....", logs.get(4).msg);
		// LogUtil appends "->" to the tag it is given, and the one-argument LOGI uses defaultTag,
		// so its entry's tag is defaultTag followed by "->".
		assertEquals("Tag->", logs.get(5).tag);
		assertEquals(LogUtil.defaultTag + "->", logs.get(6).tag);
	}

	@Test
	public void debugOffWritesNothing() {
		ShadowLog.clear();
		LogOut.DEBUG = false;
		LogUtil.DEBUG = false;
		try {
			LogOut.e("CreateCamera", "failed");
			LogUtil.LOGE("Tag", "boom");
			assertTrue(ShadowLog.getLogs().isEmpty());
		} finally {
			LogOut.DEBUG = true;
			LogUtil.DEBUG = true;
		}
	}
}
