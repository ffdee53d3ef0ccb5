/*
 * Wraps a CellGridView that fills this frame and turns touches on the frame into cell picks on it.
 * A GestureDetector watches the same events and reports single taps to a DayClickListener. Only
 * the row/column constructor builds the grid and the detector, so touch handling needs an instance
 * made that way.
 */
package com.dallatia.rxcam.cellview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import unnamed.CellGridView;
import unnamed.DayClickListener;

/**
 *
 * 象限图容器对象
 * 
 */
public class ChannelLayout extends FrameLayout implements GestureDetector.OnGestureListener {
	private static final String tag = ChannelLayout.class.getSimpleName();
	private CellGridView mainView;
	private DayClickListener dayClickListener;

	/**
	 * row and column go straight to the CellGridView. this(context, null) runs first, so the frame
	 * is set up before the grid is added as its only child.
	 */
	public ChannelLayout(Context context, int row, int column) {
		this(context, null);

		mainView = new CellGridView(context, row, column);
		LayoutParams params = new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT);
		mainView.setLayoutParams(params);
		addView(mainView);
		mGesture = new GestureDetector(this);
	}

	public ChannelLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CellGridView getMainView() {
		return mainView;
	}

	private GestureDetector mGesture;

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {

	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		if (dayClickListener != null) {
			dayClickListener.onDayClick();
		}
		return true;
	}

	/**
	 * The detector sees every event first so taps are recognised. DOWN and MOVE then ask the grid
	 * for the cell under the finger, and UP calls onTouchCellRefresh. Returning true keeps the
	 * rest of the gesture coming to this view.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		mGesture.onTouchEvent(event);
		int x = (int) event.getX();
		int y = (int) event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_UP:
			mainView.onTouchCellRefresh();
			break;
		case MotionEvent.ACTION_DOWN:
			mainView.getCellAtPoint(x, y);
			break;
		case MotionEvent.ACTION_MOVE:
			mainView.getCellAtPoint(x, y);
			break;
		default:
			break;
		}
		postInvalidate();
		return true;
	}

	public void setDayClickListener(DayClickListener dayClickListener) {
		this.dayClickListener = dayClickListener;
	}

}
