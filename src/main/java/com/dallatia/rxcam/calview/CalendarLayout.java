package com.dallatia.rxcam.calview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import java.text.DateFormatSymbols;
import java.util.Calendar;

import unnamed.DayClickListener;

/**
 * Holds a CalendarView: a tap picks a day and tells the day-click listener, a horizontal fling
 * turns to the next or previous month.
 */
public class CalendarLayout extends FrameLayout implements GestureDetector.OnGestureListener {
	private CalendarView mainView;
	private DayClickListener dayClickListener;
	private GestureDetector mGesture;

	public CalendarLayout(Context context) {
		this(context, null);
	}

	public CalendarLayout(Context context, AttributeSet attrs) {
		super(context, attrs);

		mainView = new CalendarView(context);
		// Week titles from Sunday on, as CalendarView lays out its weeks.
		String[] weekdays = new DateFormatSymbols().getShortWeekdays();
		String[] weekTitles = new String[7];
		for (int i = 0; i < 7; i++) {
			weekTitles[i] = weekdays[Calendar.SUNDAY + i];
		}
		mainView.setWeekTitle(weekTitles);
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		mainView.setLayoutParams(params);
		addView(mainView);

		mGesture = new GestureDetector(context, this);
	}

	public CalendarView getMainView() {
		return mainView;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	/**
	 * A fling to the left shows the next month, a fling to the right the previous one.
	 */
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		if (e1 == null || Math.abs(velocityX) <= Math.abs(velocityY)) {
			return false;
		}
		if (e2.getX() < e1.getX()) {
			mainView.nextMonth();
		} else {
			mainView.previousMonth();
		}
		return true;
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
		// The detector runs first, so on ACTION_UP a tap reaches the listener with the cell
		// recorded on DOWN.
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
