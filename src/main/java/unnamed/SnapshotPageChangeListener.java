/*
 * Keeps the activity's image-name, channel and page-count labels in step with the ViewPager by
 * rewriting them each time a page is selected; scroll callbacks do nothing.
 */
package unnamed;

import android.support.v4.view.ViewPager;

import com.dallatia.rxcam.activity.SnapshotDisplayActivity;

public class SnapshotPageChangeListener implements ViewPager.OnPageChangeListener {

	final SnapshotDisplayActivity activity;

	public SnapshotPageChangeListener(SnapshotDisplayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int index) {
		// index is zero-based and indexes the activity's images list, the same list
		// SnapshotPagerAdapter counts. The counter shows it one-based, so index 0 of 12 images
		// reads "1/12".
		SnapshotDisplayActivity.getImageNameView(activity). setText(
				((SnapshotItem) SnapshotDisplayActivity.getImages(activity).get(index)).imageName);
		SnapshotDisplayActivity.getTimeView(activity). setText(
				activity.getString(2131492899) + " " +
						((SnapshotItem) SnapshotDisplayActivity.getImages(activity).get(index)).channel);
		SnapshotDisplayActivity.getPageCountView(activity). setText(
				(index + 1) + "/" + SnapshotDisplayActivity.getImages(activity)
						.size());
	}

}
