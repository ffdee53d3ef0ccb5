/*
 * Feeds every touch event to the layout's gesture detector and returns false, so the view still
 * handles the event itself.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.dallatia.rxcam.customwidget.MultiViewLayout;

public class MultiViewTouchListener implements View.OnTouchListener{
	
	final MultiViewLayout layout;
	
	public MultiViewTouchListener(MultiViewLayout layout) {
		super();
		this.layout = layout;
		
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		
		MultiViewLayout.gestureDetectorOf(layout).onTouchEvent(event);
		
		return false;
	}

}
