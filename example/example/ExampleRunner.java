/*
 * Runs ExampleActivity under Robolectric on the JVM. It registers an H.264 decoder and a
 * media-info provider with Robolectric's shadows, then builds and resumes the Activity. It then
 * advances the main looper in 20 ms steps until ExampleActivity.done is set or 30 seconds of wall
 * time pass, and fails otherwise.
 */
package example;

import static org.robolectric.Shadows.shadowOf;

import android.media.MediaFormat;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.mp4parser.muxer.Track;
import org.mp4parser.muxer.container.mp4.MovieCreator;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import shadows.LiveStream;

/**
 * The Android host for the example, on Robolectric: the phone's H.264 decoder and media player,
 * then the example's Activity started and its main looper run until the example is done.
 * Run it with: mvn -B -q test -Dtest=ExampleRunner
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleRunner {

	/**
	 * The decoder's input and output buffers are 1 << 20 = 1048576 bytes each; every input buffer
	 * is replaced by what LiveStream.picture returns for it.
	 */
	@Test
	public void runExample() throws Exception {
		// The phone's decoder; the camera stand-in's NAL units carry raw YUV pictures.
		ShadowMediaCodec.addDecoder(MediaFormat.MIMETYPE_VIDEO_AVC, new ShadowMediaCodec.CodecConfig(1 << 20, 1 << 20,
				(in, out) -> out.put(LiveStream.picture(in))));
		// The phone's media player knows how long an MP4 file plays.
		ShadowMediaPlayer.setMediaInfoProvider(source -> {
			try {
				long ms = 0;
				// Reads MediaPlayer's private dataSource path by reflection and parses it with
				// mp4parser. The longest track wins; for example, 180000 units at timescale 90000
				// gives 2000 ms.
				for (Track t : MovieCreator.build(ReflectionHelpers.<String>getField(source, "dataSource")).getTracks())
					ms = Math.max(ms, t.getDuration() * 1000 / t.getTrackMetaData().getTimescale());
				// The second argument is the preparation delay, here none.
				return new ShadowMediaPlayer.MediaInfo((int) ms, 0);
			} catch (Exception e) {
				// A file that fails to parse yields no media info.
				return null;
			}
		});
		// setup runs create through resume, so onCreate, and with it live view, starts here.
		Robolectric.buildActivity(ExampleActivity.class).setup();
		// idleFor moves the looper's clock 20 ms and runs the tasks that are due, such as the 2000
		// ms recording stop. The real 20 ms sleep gives the SDK's own threads time to work.
		for (long end = System.currentTimeMillis() + 30000; !ExampleActivity.done && System.currentTimeMillis() < end; Thread.sleep(20))
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		if (!ExampleActivity.done)
			throw new AssertionError("the example did not finish");
	}
}
