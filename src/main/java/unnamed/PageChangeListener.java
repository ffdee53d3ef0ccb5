package unnamed;

import android.os.Handler;
import android.support.v4.view.ViewPager;

import com.dallatia.rxcam.customwidget.MultiViewLayout;

/**
 * Listener of a page's inner full-screen pager. Swiping to another slot selects it and posts
 * message 150 with the previous absolute slot in arg1 and the new one in arg2, so the activity
 * stops the one and starts the other.
 */
public class PageChangeListener implements ViewPager.OnPageChangeListener {

	final MultiViewLayout layout;

	public PageChangeListener(MultiViewLayout layout) {
		this.layout = layout;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		int previous = MultiViewLayout.currPageIndexOf(layout) + MultiViewLayout.selectedPositionOf(layout);
		layout.videoViewClick(position);
		int current = MultiViewLayout.currPageIndexOf(layout) + position;
		Handler handler = MultiViewLayout.handlerOf(layout);
		if (previous != current && handler != null) {
			handler.sendMessage(handler.obtainMessage(150, previous, current));
		}
	}
}
