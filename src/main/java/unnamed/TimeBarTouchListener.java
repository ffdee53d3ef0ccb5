/*
 * Feeds time-bar touch events into the scroll view's static state and handlers. A press records
 * the start X and marks the view as touched, and a release starts settle polling after 10 ms.
 * Every other action pings the over-scroll handler. Returning false lets the view process the
 * event as well.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.dallatia.rxcam.timebar.TimeBarHorizontalScrollView;

public class TimeBarTouchListener implements View.OnTouchListener {

	final TimeBarHorizontalScrollView scrollView;

	public TimeBarTouchListener(TimeBarHorizontalScrollView scrollView) {
		this.scrollView = scrollView;
	}

	@Override
	public boolean onTouch(View scrollView, MotionEvent event) {
		if (event.getAction() == android.view.MotionEvent.ACTION_UP) {// 用户松开
			TimeBarHorizontalScrollView.setTouching(this.scrollView, false);
			// touchStartY holds the release X. The scroll handler notifies the view only when this
			// differs from touchStartX.
			TimeBarHorizontalScrollView.touchStartY = event.getX();
			if (TimeBarHorizontalScrollView.getScrollHandler(this.scrollView) != null) {
				TimeBarHorizontalScrollView
						.getScrollHandler(this.scrollView)
						.sendMessageDelayed(
								TimeBarHorizontalScrollView.getScrollHandler(this.scrollView)
										.obtainMessage(405, scrollView), 10L);
			}
		} else {
			if (event.getAction() == android.view.MotionEvent.ACTION_DOWN) {
				TimeBarHorizontalScrollView.touchStartX = event.getX();
				TimeBarHorizontalScrollView.setRefreshFlag(this.scrollView, false);
				TimeBarHorizontalScrollView.setTouching(this.scrollView, true);
			} else {
				if (TimeBarHorizontalScrollView.getOverScrollHandler(this.scrollView) != null) {
					TimeBarHorizontalScrollView.getOverScrollHandler(this.scrollView).sendEmptyMessage(1002);
				}
				TimeBarHorizontalScrollView.setRefreshFlag(this.scrollView, false);

			}
		}
		return false;
	}
}
