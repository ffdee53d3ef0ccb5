package unnamed;

import com.dallatia.rxcam.activity.VideoPlayActivity;

/**
 * The local player's faster (speedListener) button: RecordClickListener stepping up.
 */
public class SnapshotClickListener extends RecordClickListener {

	public SnapshotClickListener(VideoPlayActivity activity) {
		super(activity, true);
	}
}
