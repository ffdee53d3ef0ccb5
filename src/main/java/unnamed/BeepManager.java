/*
 * Plays a short sound resource, and optionally vibrates, on request. The updatePrefs method, run
 * by both constructors, enables the sound only when the ringer is in normal mode, turns vibration
 * off, and builds one prepared MediaPlayer at 10% volume. playBeepSoundAndVibrate then starts that
 * player, which rewinds itself on completion so it can be replayed.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Vibrator;
import android.util.Log;

import java.io.IOException;

/**
 * 负责管理二维码扫码成功后的声音和震动功能
 */

public class BeepManager {
	private static final String logTag = BeepManager.class.getSimpleName();
	/**
	 * Static, so the two-argument constructor changes the choice of sound resource for every later
	 * BeepManager too.
	 */
	private static boolean useAlternateBeep=false;
	private final Activity activity;
	private boolean beepEnabled;
	private boolean vibrateEnabled;
	private MediaPlayer mediaPlayer;

	public BeepManager(Activity activity) {
		this.activity = activity;
		this.mediaPlayer = null;
		updatePrefs();
	}

	public BeepManager(Activity activity,boolean useAlternateBeep){
		BeepManager.useAlternateBeep=  useAlternateBeep;
		this.activity = activity;
		this.mediaPlayer = null;
		updatePrefs();
	}

	private static MediaPlayer buildMediaPlayer(Context activity) {
		MediaPlayer mediaPlayer = new MediaPlayer();
		mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		// When the beep has finished playing, rewind to queue up another one.
		mediaPlayer.setOnCompletionListener(new RewindOnCompletionListener());
		AssetFileDescriptor file = activity.getResources().openRawResourceFd(
				useAlternateBeep ? 2131099651 : 2131099648);

		try {
			mediaPlayer.setDataSource(file.getFileDescriptor(),
					file.getStartOffset(), file.getLength());
			mediaPlayer.setVolume(0.10f, 0.10f);
			mediaPlayer.prepare();
		} catch (IOException ioe) {
			Log.w(logTag, ioe);
			// A failed load leaves mediaPlayer null, and playBeepSoundAndVibrate then skips the
			// sound.
			mediaPlayer = null;
		} finally {
			// The descriptor is closed in every case; MediaPlayer allows that once setDataSource
			// has returned.
			try {
				file.close();
			} catch (IOException ioe) {
				Log.w(logTag, ioe);
			}
		}
		return mediaPlayer;
	}

	private void initBeep(){
		if (beepEnabled) {
			AudioManager audioService = (AudioManager) activity
					.getSystemService(Context.AUDIO_SERVICE);
			if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
				beepEnabled = false;
			}
		}
	}
	public void playBeepSoundAndVibrate() {
		if (beepEnabled && mediaPlayer != null) {
			mediaPlayer.start();
		}
		if (vibrateEnabled) {
			Vibrator vibrator = (Vibrator) activity
					.getSystemService(Context.VIBRATOR_SERVICE);
			vibrator.vibrate(200L);
		}
	}

	public void updatePrefs() {
		beepEnabled = true;
		initBeep();
		vibrateEnabled = false;

		// Building only while mediaPlayer is null means repeated updatePrefs calls reuse the same
		// player.
		if (beepEnabled && mediaPlayer == null) {
			activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
			mediaPlayer = buildMediaPlayer(activity);
		}
	}

}
