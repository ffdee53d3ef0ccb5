/*
 * Holder for one stored snapshot's image file name and channel text; SnapshotPagerAdapter fills it
 * from the images table.
 */
package unnamed;

import com.dallatia.rxcam.activity.SnapshotDisplayActivity;

public class SnapshotItem {

	final SnapshotDisplayActivity activity;

	public String imageName;
	public String channel;

	SnapshotItem(SnapshotDisplayActivity activity) {
		this.activity = activity;
	}
}
