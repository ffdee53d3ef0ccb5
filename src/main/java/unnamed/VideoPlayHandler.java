package unnamed;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.dallatia.rxcam.R;
import com.dallatia.rxcam.activity.VideoPlayActivity;

import java.lang.ref.WeakReference;

/**
 * Main-thread handler of the local player. Holds the activity weakly so queued messages do not
 * keep a finished activity alive.
 */
public class VideoPlayHandler extends Handler {
	WeakReference activityRef;

	public VideoPlayHandler(VideoPlayActivity activity) {
		activityRef = new WeakReference(activity);
	}

	@Override
	public void handleMessage(Message msg) {
		if (activityRef == null) {
			CrashHandler.saveCrashInfo2File("VideoPlayActivity-889");
			return;
		}
		VideoPlayActivity activity = (VideoPlayActivity) activityRef.get();
		// The activity is already gone: record a marker and drop the message.
		if (activity == null) {
			CrashHandler.saveCrashInfo2File("VideoPlayActivity-888");
			return;
		}
		switch (msg.what) {
		// The file opened: read its range for the duration and the seek bar.
		case 401:
			VideoPlayActivity.callProcessPlaySuccess(activity);
			break;
		// The file could not be opened.
		case 402:
			VideoPlayActivity.callMediaStop(activity);
			Toast.makeText(activity, R.string.video_open_fail, Toast.LENGTH_SHORT).show();
			break;
		// Progress of a rendered frame, in seconds from the clip start.
		case 403:
			VideoPlayActivity.callRefreshSeekBar(activity, msg.getData());
			break;
		// End of the file.
		case 404:
			VideoPlayActivity.callMediaStop(activity);
			Toast.makeText(activity, R.string.tip_video_play_end, Toast.LENGTH_SHORT).show();
			break;
		}
	}
}
