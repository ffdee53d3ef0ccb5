/*
 * Polls a time-bar scroll view after a touch ends to find out when scrolling has settled. The view
 * is held weakly, so pending messages don't keep it alive.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.dallatia.rxcam.timebar.TimeBarHorizontalScrollView;

import java.lang.ref.WeakReference;

public class TimeBarScrollHandler extends Handler {

	WeakReference viewRef;

	public TimeBarScrollHandler(TimeBarHorizontalScrollView scrollView) {
		viewRef = new WeakReference(scrollView);
	}

	@Override
	public void handleMessage(Message message) {
		TimeBarHorizontalScrollView self = (TimeBarHorizontalScrollView) viewRef.get();
		if (self != null) {
			switch (message.what) {
			// When the scroll X equals the last recorded position and touchStartY differs from
			// touchStartX, the view is notified. Otherwise the position is recorded and, while a
			// scroll handler exists and no touch is active, the check repeats after 800 ms.
			case 405:
				View view = (View) message.obj;
				// 如果停止，滚动停止
				if (!(TimeBarHorizontalScrollView.getLastScrollPosition() != view.getScrollX() || TimeBarHorizontalScrollView.touchStartY
						- TimeBarHorizontalScrollView.touchStartX == 0f)) {
					TimeBarHorizontalScrollView.notifyOverScrolled(self);
				} else {
					TimeBarHorizontalScrollView.setLastScrollPosition(view.getScrollX());
					if (TimeBarHorizontalScrollView.getScrollHandler(self) != null && !TimeBarHorizontalScrollView.isTouching(self)) {
						sendMessageDelayed(obtainMessage(405, view), 800L);
					}
				}
			}
		}
	}
}
