/*
 * Gesture callbacks for the multi-view video layout. A double tap toggles the selected tile
 * between full screen and normal size: it shows or hides the tile's PTZ arrows, flips scaledToFull
 * and sends message 119 or 120 to the layout's handler when one exists. A long press sets
 * dragArmed.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.dallatia.rxcam.activity.LiveActivity;
import com.dallatia.rxcam.customwidget.MultiViewLayout;
import com.dallatia.rxcam.customwidget.VideoViewerLayout;

public class MultiViewGestureListener extends GestureDetector.SimpleOnGestureListener {

	final MultiViewLayout layout;
	
	public MultiViewGestureListener(MultiViewLayout layout) {
		super();
		this.layout = layout;
		
		
	}

	@Override
	public boolean onDoubleTap(MotionEvent e)
	{
		    // The tile is found by adding the current page index to the selected position, and the
		    // same tile is used in both branches.
		    VideoViewerLayout vLayout = this.layout.obtainView(MultiViewLayout.selectedPositionOf(layout)
					+ MultiViewLayout.currPageIndexOf(layout));

			if (this.layout.scaledToFull)
			{
				this.layout.resizeDragItemByNormalScreen();
				if (this.layout.isUseVideoView(MultiViewLayout.selectedPositionOf(layout)))
				{
					vLayout.hidePTZArrowTool();
				}
				this.layout.scaledToFull = false;
				if (MultiViewLayout.handlerOf(layout) != null)
				{
					MultiViewLayout.handlerOf(layout).sendEmptyMessage(120);
				}
			}
			else
			{
				this.layout.resizeDragItemByFullScreen(true);
				// Arrows appear only when the selected tile uses a video view and LiveActivity's
				// ptzVisible flag is set.
				if (this.layout.isUseVideoView(MultiViewLayout.selectedPositionOf(layout))&&LiveActivity.ptzVisible)
				{
					vLayout.showPTZArrowTool();
				}
				this.layout.scaledToFull = true;
				if (MultiViewLayout.handlerOf(layout) != null)
				{
					MultiViewLayout.handlerOf(layout).sendEmptyMessage(119);
				}
			}
		
		return super.onDoubleTap(e);
		
	}

	@Override
	public void onLongPress(MotionEvent e) {
		this.layout.dragArmed = true;
		super.onLongPress(e);
	}

}
