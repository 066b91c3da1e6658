// Stand-in for the phone's MediaPlayer playback rate (getPlaybackParams / setPlaybackParams, which
// Robolectric's ShadowMediaPlayer lacks): keeps the PlaybackParams it is given and advances the
// position at their speed. All else is ShadowMediaPlayer's.
package shadows;

import android.media.MediaPlayer;
import android.media.PlaybackParams;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

@Implements(MediaPlayer.class)
public class ShadowSpeedMediaPlayer extends ShadowMediaPlayer {
	PlaybackParams params = new PlaybackParams().setSpeed(1);

	@Implementation
	protected PlaybackParams getPlaybackParams() {
		return params;
	}

	/** The position reached so far is kept; from there it advances at the new speed. */
	@Implementation
	protected void setPlaybackParams(PlaybackParams params) {
		boolean playing = isReallyPlaying();
		doStop();
		this.params = params;
		if (playing)
			doStart();
	}

	/** ShadowMediaPlayer's position: where playing started plus the time since, here times the speed. */
	@Override
	public int getCurrentPositionRaw() {
		int from = ReflectionHelpers.getField(this, "startOffset");
		return from + (int) ((super.getCurrentPositionRaw() - from) * params.getSpeed());
	}
}
