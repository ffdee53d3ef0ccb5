/*
 * Seeks a finished MediaPlayer back to the start, so the next start call replays it.
 */
package unnamed;

import android.media.MediaPlayer;

/**
 * 播放完成后回到开头
 */

final class RewindOnCompletionListener implements MediaPlayer.OnCompletionListener {

	@Override
	public void onCompletion(MediaPlayer mediaPlayer) {
		mediaPlayer.seekTo(0);
	}

}
