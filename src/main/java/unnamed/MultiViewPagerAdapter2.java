/*
 * Pager adapter over the layout's video tiles. The page count is the layout's showViews value, and
 * page p maps to the tile at the current page index plus p; that tile is obtained from the layout
 * and then added to or removed from the ViewPager. setCount writes the count back into the layout.
 */
package unnamed;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.dallatia.rxcam.customwidget.MultiViewLayout;
import com.dallatia.rxcam.customwidget.VideoViewerLayout;

public class MultiViewPagerAdapter2 extends PagerAdapter {

	final MultiViewLayout layout;

	public MultiViewPagerAdapter2(MultiViewLayout layout) {
		this.layout = layout;
		
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {	
		if (position < MultiViewLayout.showViewsOf(layout)) {
			// Records the destroyed position in pendingCount before removing the view; positions
			// at or past the count are ignored.
			layout.pendingCount = position;
			VideoViewerLayout vv = layout.obtainView(MultiViewLayout.currPageIndexOf(layout)
					+ position);
			((ViewPager) container).removeView(vv);
		}
	}

	@Override
	public int getCount() {
		return (MultiViewLayout.showViewsOf(layout));
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		VideoViewerLayout vv = layout.obtainView(MultiViewLayout.currPageIndexOf(layout)
				+ position);
		((ViewPager) container).addView(vv);

		return vv;
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return (arg0 == arg1);
	}

	public void setCount(int value) {
		MultiViewLayout.assignShowViews(this.layout, value);
	}
}
