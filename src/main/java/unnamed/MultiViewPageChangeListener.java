/*
 * Reacts to swipes between live view pages. onPageSelected marks the new page and, if it differs
 * from the last settled page, reports the new page's first slot to the item-change listener. When
 * the scroll comes to rest, onPageScrollStateChanged stops the played streams on the page that was
 * left and restarts the new page's streams that had played and are not flagged as stopped. The
 * last pager item is updated only when the scroll settles, so both callbacks compare against the
 * page that was shown before the swipe.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.dallatia.rxcam.activity.LiveActivity;
import com.dallatia.rxcam.customwidget.MultiViewLayout;
import com.dallatia.rxcam.customwidget.VideoViewerLayout;

/**
 * PAGE监听
 * 
 * 
 *
 */
public class MultiViewPageChangeListener implements ViewPager.OnPageChangeListener{
	final LiveActivity activity;
	public MultiViewPageChangeListener(LiveActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onPageScrollStateChanged(int arg0) {
		// The page index comes from the pager, because arg0 is the scroll state, not a position.
		int vIndex = LiveActivity.getViewPager(this.activity).getCurrentItem();

		if (vIndex >= 0 && LiveActivity.getMultiViewLayouts(this.activity).size() > vIndex) {
			MultiViewLayout multiViewLayout = (MultiViewLayout) LiveActivity.getMultiViewLayouts(this.activity).get(vIndex);
			multiViewLayout.setViewPageScrolling(true);
			// ViewPager reports state 2 while settling and 0 when idle. The page is laid out again
			// as it settles.
			if (2 == arg0) {
				multiViewLayout.requestLayout();
			}

			// 0:滚动停止
			if (arg0 == 0) {
				multiViewLayout.setViewPageScrolling(false);
				LiveActivity.setCurrentPageIndex(this.activity, multiViewLayout.getCurrPageIndex());
				if (LiveActivity.getLastPagerItem(this.activity) != vIndex) {
					
					MultiViewLayout oldMultiViewLayout = (MultiViewLayout) LiveActivity.getMultiViewLayouts(this.activity).get(LiveActivity.getLastPagerItem(this.activity));
					oldMultiViewLayout.setViewPageScrolling(false);

					// If the new page is zoomed to a single view, it focuses the last view when
					// the old page's positionType is 0 and view 0 otherwise. For example, with 4
					// views per page, a positionType of 0 gives view 3.
					if (oldMultiViewLayout.positionType != 1) {
						if (multiViewLayout.scaledToFull) {
							int item = 0;
							if (oldMultiViewLayout.positionType == 0) {
								item = LiveActivity.getViewCountPerPage(this.activity) - 1;
							}
							multiViewLayout.videoViewClick(item);
							multiViewLayout.setViewPagerCurrentItem(item);
						}
					}

					for (int i = 0; i < LiveActivity.getViewCountPerPage(this.activity); ++i) {
						// The slots of the page being left are counted from its first slot. For
						// example, leaving page 1 with 4 views per page covers slots 4 to 7.
						int viewIndex = i + LiveActivity.getLastPagerItem(this.activity) * LiveActivity.getViewCountPerPage(this.activity);
						PlaybackState info = (PlaybackState) LiveActivity.getPlaybackStates(this.activity).get(viewIndex);
						VideoViewerLayout view = oldMultiViewLayout.obtainView(viewIndex);
						if (info.isPlayed()) {
							// No stop flag is set here, unlike the toolbar's pause button, so
							// these slots still pass the restart test below when their page is
							// shown again.
							LiveActivity.stopPlayback(this.activity, viewIndex, false);
						}
						view.hidePTZArrowTool();
					}
					

					// 重新启动当前页中未停止的播放
					for (int i = 0; i < LiveActivity.getViewCountPerPage(this.activity); ++i) {
						int viewIndex = i + LiveActivity.getPageStartIndex(this.activity);
						PlaybackState info = (PlaybackState) LiveActivity.getPlaybackStates(this.activity).get(viewIndex);
						if (!info.isStop() && info.isPlayed()) {
							Intent intent = new Intent();
							Bundle bundle = new Bundle();
							bundle.putString("devicename",info.getDeviceName());
							bundle.putInt("channel",info.getChannel());
							bundle.putInt("playtype",info.getStreamType());
							bundle.putInt("view",i);
							intent.putExtras(bundle);
							// Each restart goes through the activity's onActivityResult with
							// request code 3 and result code 2. The bundle carries the device
							// name, channel, stream type and the view's position within the page.
							activity.onActivityResult(3, 2, intent);
						}
					}
				}
				LiveActivity.setLastPagerItem(this.activity, vIndex);
			}
		}

	}

	@Override
	public void onPageScrolled(int position, float arg1, int arg2) {
		// do nothing
	}
	
	@Override
	public void onPageSelected(int position) {
		MultiViewLayout multiViewLayout = (MultiViewLayout) LiveActivity.getMultiViewLayouts(this.activity).get(position);
		
		multiViewLayout.positionType = 1;
		LiveActivity.setCurrentPageIndex(this.activity, multiViewLayout.getCurrPageIndex());
		if (LiveActivity.getLastPagerItem(this.activity) != position) {
			// The item-change listener is notified only when the selected page differs from the
			// last settled page.
			activity.itemChangeListener.itemPositionClick(LiveActivity.getPageStartIndex(this.activity));
		}
	}

}
