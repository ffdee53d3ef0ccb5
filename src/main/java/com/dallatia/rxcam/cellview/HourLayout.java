/*
 * Hosts an HourView that fills this frame, gives it column titles "1" to "24" and routes touches
 * to it. Finger down and move record the cell under the finger, and lifting toggles that cell. A
 * GestureDetector on the same events reports single taps to a DayClickCallback. HourView casts its
 * context to Activity, so this layout must be built with an Activity context.
 */
package com.dallatia.rxcam.cellview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import unnamed.DayClickCallback;

/**
 *
 * hour视图容器类
 * 
 */
public class HourLayout extends FrameLayout implements GestureDetector.OnGestureListener {
	private HourView mainView;
	private DayClickCallback dayClickListener;

	public HourLayout(Context context) {
		this(context, null);
	}

	public HourLayout(Context context, AttributeSet attrs) {
		super(context, attrs);

		// 小时标题
		List titleData = new ArrayList();
		// One title per hour, in the same order as the 24 columns HourView draws.
		for (int i = 1; i <= 24; i++) {
			titleData.add("" + i);
		}

		mainView = new HourView(context, null);

		mainView.setWeekTitle(titleData);

		LayoutParams param = new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT);
		mainView.setLayoutParams(param);
		addView(mainView);

		mGesture = new GestureDetector(this);
	}

	public HourView getMainView() {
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
		// MOVE keeps replacing the recorded cell, so release toggles the cell under the finger
		// when it lifts: pressing the column titled 3 and sliding to the one titled 5 toggles only
		// the column titled 5.
		case MotionEvent.ACTION_MOVE:
			mainView.getCellAtPoint(x, y);
			break;
		default:
			break;
		}
		postInvalidate();
		return true;
	}

	public void setDayClickListener(DayClickCallback dayClickListener) {
		this.dayClickListener = dayClickListener;
	}

}
