/*
 * Keeps a paged video view from taking over touches that the current page needs, by declining to
 * intercept when that page's MultiViewLayout has dragArmed set, or is scaledToFull with
 * positionType 1. In every other case the standard ViewPager logic decides. Any exception thrown
 * by the pager's own touch handling is swallowed and reported as not handled.
 */
package com.dallatia.rxcam.customwidget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import java.util.List;

public class VideoViewPager extends ViewPager {
    private static final String TAG = VideoViewPager.class.getSimpleName();

    /**
     * Raw list of page views, indexed by pager position; stays null until initVideoPageView is
     * called.
     */
    private List videoViews;

    public VideoViewPager(Context context) {
        super(context);
    }

    public VideoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initVideoPageView(List list) {
        videoViews = list;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The size check keeps get() in range; with no list, or fewer entries than the current
        // item, the pager intercepts as usual. Each entry must be a MultiViewLayout or the cast
        // throws.
        if (videoViews != null && videoViews.size() > getCurrentItem()) {
            MultiViewLayout multiViewLayout = (MultiViewLayout) (videoViews.get(getCurrentItem()));
            // Let the current page handle the gesture while dragging or while zoomed to full size
            if (multiViewLayout.dragArmed
                    || (multiViewLayout.scaledToFull && multiViewLayout.positionType == 1)) {
                return false;
            }
        }
        boolean intercept = false;
        try {
            // An exception here yields false, so the pager does not steal the event.
            intercept = super.onInterceptTouchEvent(ev);
        } catch (Exception e) {
        }
        return intercept;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean result = false;
        try {
            // An exception here yields false, so the event counts as not consumed.
            result = super.onTouchEvent(ev);
        } catch (Exception e) {
        }
        return result;
    }

}
