package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.dallatia.rxcam.activity.LiveActivity;
import com.dallatia.rxcam.customwidget.MultiViewLayout;

public class LiveTouchListener
    implements android.view.View.OnTouchListener
{

    public boolean onTouch(View view, MotionEvent motionevent)
    {
        // Returning false leaves the event for other listeners.
        if(motionevent.getAction() == MotionEvent.ACTION_DOWN)
        {
        	activity.lastPressTime = System.currentTimeMillis();
            int ai[] = new int[2];
            view.getLocationOnScreen(ai);
            int j = ai[0];
            int i1 = ai[1];
            // in square layout the title layout height is taken off the y position
            int i = LiveActivity.isSquareLayout(activity) ? ai[1] - activity.headLayout.getMeasuredHeight() : i1;
            MultiViewLayout multiviewlayout = (MultiViewLayout)LiveActivity.getPageLayouts(activity).get(LiveActivity.getViewPager(activity).getCurrentItem());
            multiviewlayout.skipTouch = true;
            // The event is moved to the view's screen position, not the touch point. skipTouch is
            // set before the page layout receives it.
            motionevent.setLocation(j, i);
            multiviewlayout.onTouchEvent(motionevent);
        } else
        if(motionevent.getAction() != MotionEvent.ACTION_MOVE && motionevent.getAction() == MotionEvent.ACTION_UP)
        {
            // a touch shorter than two seconds opens the single channel view
            long l2 = System.currentTimeMillis() - activity.lastPressTime;
            // Release after 300 ms opens it, and after 2500 ms nothing happens.
            if(l2 < 2000L)
                activity.getOneChannel();
            activity.lastPressTime = 0L;
        }
        return false;
    }

    final LiveActivity activity;

    public LiveTouchListener(LiveActivity liveactivity)
    {
        activity = liveactivity;
    }
}
