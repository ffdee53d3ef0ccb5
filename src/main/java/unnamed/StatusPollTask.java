package unnamed;

import com.dallatia.rxcam.activity.VideoPlayActivity;

/**
 * Polls the play time twice a second between onResume and onStop, so the time label and the seek
 * bar follow the player also when no frame is drawn. Ends when the activity is stopped.
 */
public class StatusPollTask implements Runnable {

	final VideoPlayActivity activity;

	public StatusPollTask(VideoPlayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		while (!VideoPlayActivity.isStopped(activity)) {
			activity.startTimeBarRefreshThread();
			try {
				Thread.sleep(500L);
			} catch (InterruptedException e) {
				return;
			}
		}
	}
}
