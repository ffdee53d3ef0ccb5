/*
 * Callback for a held image view, told when holding starts and when it stops.
 */
package unnamed;

import android.widget.ImageView;

/**
 * 描述：捕获长按事件
 */
public interface RepeatListener {
	void onRepeat(ImageView imView,boolean isStart);
}
