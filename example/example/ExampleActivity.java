/*
 * Drives the SDK end to end from one Activity. onCreate lays out two 640x360 views, logs in
 * through PlayerClient, then adds and lists a camera. It then starts live view on a PlayerCore.
 * Everything after that is chained through callbacks: the first frame asks for a snapshot, the
 * finished snapshot turns recording on, and a main-thread timer turns recording off 2000 ms later.
 * The finished recording stops live view and plays the file from the phone. The static done flag
 * is the only signal back to whatever hosts the Activity.
 */
package example;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.Player.Core.PlayerClient;
import com.Player.Core.PlayerCore;
import com.Player.Core.PlayerLocalFileCore;
import com.Player.Source.TFileListNode;
import com.Player.Source.TLoginParam;
import com.Player.Source.TMp4FileInfo;
import com.video.h264.OnFrameChangeListener;

/**
 * What an app writes to use the SDK: log in to the platform, add a camera and list the devices,
 * watch the camera, take a snapshot and record a few seconds, then play the recording from the
 * phone. Each step prints what the SDK returned.
 */
public class ExampleActivity extends Activity {
	/**
	 * These values are used to register and log in, to add the camera, and to build the live
	 * view's connection string.
	 */
	static final String SERVER = "127.0.0.1";
	static final int PORT = 8800;
	static final String USER = "demo", PASSWORD = "demo-pass", CAMERA = "CAM-0001", CAMERA_PASSWORD = "123456";

	/** Set when the last step has run. */
	public static volatile boolean done;

	/**
	 * Bound to the main looper, so the delayed end of recording runs on the UI thread; under a
	 * paused test looper it fires only as that looper's clock is advanced.
	 */
	final Handler handler = new Handler(Looper.getMainLooper());
	ImageView live;
	SurfaceView playback;
	PlayerCore core;

	/**
	 * Every step prints as "[example] step: result", and a null result prints as null rather than
	 * failing.
	 */
	static void print(String step, Object result) {
		System.out.println("[example] " + step + ": " + result);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout screen = new LinearLayout(this);
		screen.setOrientation(LinearLayout.VERTICAL);
		live = new ImageView(this);
		playback = new SurfaceView(this);
		// Both views get a fixed 640x360 size; the top one shows live frames and the bottom one
		// the local playback.
		screen.addView(live, new LinearLayout.LayoutParams(640, 360));
		screen.addView(playback, new LinearLayout.LayoutParams(640, 360));
		setContentView(screen);

		// 1. the platform client and the login
		PlayerClient client = new PlayerClient();
		// Called first, so the register and login calls that follow have a server and account set.
		client.InitParam(SERVER, PORT, USER, PASSWORD, "example-phone", new TLoginParam());
		print("register " + USER, client.RegisterAccountByNoActive("example", 1, USER, PASSWORD, "demo@example.test", "Demo", ""));
		print("login", client.LoginEx());
		print("logged in", client.IsLogin());

		// 2. a camera added to the device tree, and the tree listed
		print("add camera " + CAMERA, client.AddDevNodeEx(null, PlayerClient.NPC_D_MPI_MON_DEV_NODE_TYPE_CAMERA, "Front door", 0, 0, CAMERA, "admin", CAMERA_PASSWORD, 0, 1));
		// DevListQuery hands back a list handle. MoveFirst rewinds it and GetNextNode walks it
		// until null. DevListRelease comes after the loop, once the handle is no longer read.
		long list = client.DevListQuery(0);
		client.DevListMoveFirst(list);
		for (TFileListNode node; (node = client.DevListGetNextNode(list)) != null; )
			print("device", node.sNodeName + " (" + node.sDevId + ")");
		client.DevListRelease(list);

		// 3. live view, a snapshot once a picture is shown, then a recording
		core = new PlayerCore(this);
		// The connection string takes the form PlayerCore.InitParam documents, with stream type 1;
		// frames are drawn into the live ImageView.
		core.InitParam("VendorId=0,DevId=" + CAMERA + ",DevUserName=admin,DevUserPwd=" + CAMERA_PASSWORD + ",DevChNo=0,DevStreamNo=1", 1, live);
		core.decodeDisplay.setOnFrameChangeListener(new OnFrameChangeListener() {
			public void onFirstFrameArrived() {
				print("first frame", core.decodeDisplay.GetFrameWidth() + "x" + core.decodeDisplay.GetFrameHeight());
				// The snapshot is requested only once a frame has arrived, so there is a picture
				// to take.
				core.SetSnapPicture(true);
			}

			public void onFrameSizeChanged(int width, int height) {
			}
		});
		core.setSnapListener = new PlayerCore.SnapListener() {
			public void finish(boolean success, String path, Bitmap bitmap) {
				print("snapshot", success + " " + path);
				// Recording starts from the snapshot callback, so snapshot and recording never
				// overlap; the handler clears the flag 2000 ms later.
				core.SetSnapVideo(true);
				handler.postDelayed(new Runnable() {
					public void run() {
						core.SetSnapVideo(false);
					}
				}, 2000);
			}
		};
		core.setRecodeVideoListener = new PlayerCore.RecodeVideoListener() {
			public void finish(boolean success, String path) {
				print("recording", success + " " + path);
				// Live view is stopped before the recording is opened for local playback.
				core.Stop();
				playLocally(path);
			}

			public void record(boolean recording, Bitmap bitmap) {
			}
		};
		print("live view", core.Play());
	}

	// 4. the recording played from the phone
	void playLocally(String path) {
		PlayerLocalFileCore local = new PlayerLocalFileCore(this);
		local.InitParam(path, playback);
		TMp4FileInfo info = local.GetMp4FileInfo(path);
		// A null file info prints as null instead of throwing.
		print("mp4 file", info == null ? null : info.totalframenum + " frames, " + info.totaltime + " ms");
		local.Play();
		print("playing", local.isPlaying());
		// Play, Stop and Release run back to back; the step only shows that each call returns.
		local.Stop();
		local.Release();
		print("done", true);
		// Set last, after Release, so the host stops only once every step has printed.
		done = true;
	}
}
