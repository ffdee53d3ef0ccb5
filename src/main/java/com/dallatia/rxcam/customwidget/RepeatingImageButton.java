/*
 * Image button that reports press and release to a RepeatListener before the normal ImageButton
 * handling runs, so clicks and long clicks still work.
 */
package com.dallatia.rxcam.customwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageButton;

import unnamed.RepeatListener;

/**
 * Reports DOWN with true and UP with false to the listener. Other actions are not reported.
 */
public class RepeatingImageButton extends ImageButton {

    private RepeatListener repeatListener;
    private final static String TAG = RepeatingImageButton.class.getSimpleName();

    private void doRepeat(boolean isTouch) {
        // With no listener set, touches are handled only by ImageButton.
        if (repeatListener != null) repeatListener.onRepeat(this, isTouch);
    }

    public RepeatingImageButton(Context context) {
        super(context);
    }

    public RepeatingImageButton(Context context, AttributeSet attrs) {
        // Only this constructor makes the button focusable and long-clickable.
        super(context, attrs);
        setFocusable(true);
        setLongClickable(true);
    }

    public RepeatingImageButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            doRepeat(false);
        } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
            doRepeat(true);
        }

        // The event always reaches ImageButton, so pressed state and click handling are kept.
        return super.onTouchEvent(event);
    }

    public void setRepeatListener(RepeatListener listener) {
        repeatListener = listener;
    }
}
