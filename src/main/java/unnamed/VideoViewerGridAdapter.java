/*
 * Adapter that shows a fixed set of VideoViewerLayout views taken from the shared VideoViewPool,
 * in list order. Both constructors copy the pool's layouts into the item list and set their
 * background. The second also gives each layout a Handler and sets a touch listener on the button
 * returned by getmLivePlusImageBtn. Because the list holds the views themselves, getView returns
 * them directly and exchange reorders what is shown; pop and push requests go to the layout at a
 * position.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dallatia.rxcam.customwidget.VideoViewerLayout;

import java.util.ArrayList;
import java.util.List;

public class VideoViewerGridAdapter extends BaseAdapter {
    private static final String tag = VideoViewerGridAdapter.class.getSimpleName();
    private Context context = null;
    /**
     * Holds the pooled views themselves; adapter positions map one to one onto this list.
     */
    private ArrayList items = null;
    private VideoViewerLayout[] layouts = null;

    public VideoViewPool manager = null;


    public VideoViewerGridAdapter(Context paramContext) {
        this.context = paramContext;
        this.items = new ArrayList();
        this.manager = VideoViewPool.getInstance(this.context);
        this.layouts = this.manager.getVideoViewsLayout();
        for (int i = 0; i < this.layouts.length; i++) {
            this.layouts[i].setBgColor(true);
            this.items.add(i, this.layouts[i]);
        }
    }

    public VideoViewerGridAdapter(Context paramContext, View.OnTouchListener paramOnTouchListener, Handler paramHandler) {
        this.context = paramContext;
        this.items = new ArrayList();
        this.manager = VideoViewPool.getInstance(this.context);
        this.layouts = this.manager.getVideoViewsLayout();
        for (int i = 0; i < this.layouts.length; i++) {
            this.layouts[i].setmHandler(paramHandler);
            this.layouts[i].setBgColor(true);
            this.layouts[i].getVideoViewer().getmLivePlusImageBtn().setOnTouchListener(paramOnTouchListener);
            this.items.add(i, this.layouts[i]);
        }
    }

    /**
     * Swaps two positions and refreshes; indexes at or past the end, or equal indexes, are
     * ignored, while negatives reach the list and make it throw. set returns the old element, so
     * exchange(0, 2) on [A, B, C] gives [C, B, A].
     */
    public void exchange(int paramInt1, int paramInt2) {
        int i = this.items.size();
        if ((paramInt1 >= i) || (paramInt2 >= i) || (paramInt1 == paramInt2)) {
            return;
        }
        VideoViewerLayout localVideoViewerLayout = (VideoViewerLayout) this.items.set(paramInt1, this.items.get(paramInt2));
        this.items.set(paramInt2, localVideoViewerLayout);
        notifyDataSetChanged();
    }

    public int getCount() {
        return this.items.size();
    }

    /**
     * Positions at or past the end return null instead of throwing.
     */
    public View getItem(int paramInt) {
        if (paramInt >= this.items.size()) {
            return null;
        }
        return (View) this.items.get(paramInt);
    }

    public long getItemId(int paramInt) {
        return paramInt;
    }

    public int getItemViewType(int paramInt) {
        return 0;
    }

    /**
     * Returns the live list, so changes made through it change what the adapter shows.
     */
    public List getVideoViewerLayoutList() {
        return this.items;
    }

    /**
     * convertView is ignored and the stored view is returned, so each position always shows its
     * own pooled layout, matching the single view type.
     */
    public View getView(int paramInt, View paramView, ViewGroup paramViewGroup) {
        return (View) this.items.get(paramInt);
    }

    public int getViewTypeCount() {
        return 1;
    }

    /**
     * Passes the layout's current width and height to setPopVideoViewer before popVideoViewer; a
     * layout not yet laid out reports 0 for both.
     */
    public void layoutPopVideoViewer(int paramInt) {
        if ((paramInt < 0) || (paramInt >= this.items.size())) {
            return;
        }
        VideoViewerLayout localVideoViewerLayout = (VideoViewerLayout) this.items.get(paramInt);
        int i = localVideoViewerLayout.getWidth();
        int j = localVideoViewerLayout.getHeight();
        localVideoViewerLayout.setPopVideoViewer(i, j);
        localVideoViewerLayout.popVideoViewer();
    }

    /**
     * Out-of-range positions are ignored.
     */
    public void layoutPushVideoViewer(int paramInt, boolean paramBoolean) {
        if ((paramInt < 0) || (paramInt >= this.items.size())) {
            return;
        }
        ((VideoViewerLayout) this.items.get(paramInt)).pushVideoViewer();
    }

    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }
}
