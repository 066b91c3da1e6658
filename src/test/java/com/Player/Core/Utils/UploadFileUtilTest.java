/*
 * Tests UploadFileUtil sending files over HTTP to a local PlatformServer. Each test releases the
 * ClientCore singleton and points it at that server. The listener records "start", the URL list or
 * an error code in one list, and ended() waits until the upload is over. The first test logs in
 * and reads the file back from the returned URL; the second checks a refused session and the case
 * with no server known.
 */
package com.Player.Core.Utils;

import static com.Player.web.websocket.ClientCoreTest.idleUntil;
import static com.Player.web.websocket.ClientCoreTest.reply;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.Player.web.websocket.ClientCore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import server.PlatformServer;
import shadows.ShadowUmProtocol;

/** Job 25: UploadFileUtil sends files to the upload server of the logged-in client. */
@RunWith(RobolectricTestRunner.class)
public class UploadFileUtilTest {
	PlatformServer server;
	Context ctx;
	ClientCore core;
	/**
	 * A synchronized list, since the listener may be called from another thread.
	 */
	final List<Object> events = Collections.synchronizedList(new ArrayList<>());
	final UploadFileListener listener = new UploadFileListener() {
		@Override
		public void uploadStart() {
			events.add("start");
		}

		@Override
		public void uploadFinish(List<String> urls) {
			events.add(urls);
		}

		@Override
		public void uploadError(int code) {
			events.add(code);
		}
	};

	@Before
	public void startServer() throws Exception {
		ShadowUmProtocol.reset();
		server = new PlatformServer(0);
		ctx = RuntimeEnvironment.getApplication();
		core = ClientCore.getInstance();
		// The singleton carries state between tests, so it is released before setup.
		core.RelaseClient();
		core.setupHost(ctx, PlatformServer.HOST, server.port, "client1", 1, "custom", "1.0", "2024-01-01");
	}

	@After
	public void stopServer() throws Exception {
		server.stop();
	}

	/** The last event once the upload has ended. */
	Object ended() {
		// Success gives two events, start then URLs; 500 is also awaited on its own, since it can
		// be the only event.
		idleUntil(() -> events.size() > 1 || events.contains(500));
		return events.get(events.size() - 1);
	}

	@Test
	public void job25_uploadToTheLoggedInServer() throws Exception {
		reply(h -> core.registeredUser("alice", "pw1", "a@mail.test", "", "", "", h));
		reply(h -> core.loginServerAtUserId(ctx, "alice", "pw1", h));
		File snap = new File(ctx.getFilesDir(), "my snap.jpg");
		// Carriage return, line feed, dashes and zero bytes, in a file name with a space, so the
		// round trip shows the body arrives unchanged.
		byte[] bytes = {(byte) 0xff, (byte) 0xd8, '\r', '\n', '-', '-', 0, 1};
		Files.write(snap.toPath(), bytes);

		new UploadFileUtil(snap.getPath(), listener).uploadDone();
		List<?> urls = (List<?>) ended();
		assertEquals("start", events.get(0));
		assertEquals(1, urls.size());
		try (InputStream in = new URL((String) urls.get(0)).openStream()) {
			assertArrayEquals("the server keeps the file as sent", bytes, in.readAllBytes());
		}

		// A logout and a new login; the test expects the upload to reach the server saved from
		// before.
		reply(h -> core.logoutServer(0, h));
		reply(h -> core.loginServerAtUserId(ctx, "alice", "pw1", h));
		events.clear();
		new UploadFileUtil(snap.getPath(), listener).uploadDone();
		urls = (List<?>) ended();
		try (InputStream in = new URL((String) urls.get(0)).openStream()) {
			assertArrayEquals("after a second login, to the saved server", bytes, in.readAllBytes());
		}
	}

	@Test
	public void uploadRefusedWithoutSessionOrServer() throws Exception {
		File snap = new File(ctx.getFilesDir(), "snap.jpg");
		Files.write(snap.toPath(), new byte[] {1, 2, 3});
		List<String> files = Collections.singletonList(snap.getPath());
		// An explicit URL with extra form fields but no login session; the server answers
		// NO_SESSION.
		new UploadFileUtil("http://" + PlatformServer.HOST + ":" + server.port + "/upload_img", null,
				Collections.singletonMap("kind", "snapshot"), files, listener).uploadDone();
		assertEquals(PlatformServer.NO_SESSION, ended());
		events.clear();
		// Nothing was logged in, so there is no upload server and the listener gets 500.
		new UploadFileUtil(files, listener).uploadDone();
		assertEquals("no server found yet, no address to send to", 500, ended());
	}
}
