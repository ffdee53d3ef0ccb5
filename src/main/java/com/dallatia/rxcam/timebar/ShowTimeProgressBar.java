/*
 * Draws the selected-time readout and a green one-pixel marker line, using the helper passed to
 * setMTimeBarUtil; nothing is drawn until one is set. When getUseDay() is 1, the date-time text
 * and the marker sit at the helper's start-time position. Otherwise the date is right-aligned and
 * the time left-aligned around the horizontal center, with the marker at the center.
 */
package com.dallatia.rxcam.timebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.dallatia.rxcam.R;

import java.util.Calendar;

import unnamed.TimeBarDateHelper;

public class ShowTimeProgressBar extends ImageView {

	private static final String TAG = ShowTimeProgressBar.class.getSimpleName();

	private TimeBarDateHelper timeBarUtil;
	private Paint paint = new Paint();
	private int measuredWidth, measuredHeight;
	private Calendar selectCalendar = Calendar.getInstance();
	private Rect textBounds = new Rect();

	public ShowTimeProgressBar(Context context) {
		super(context);
	}

	public ShowTimeProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (timeBarUtil != null) {
			measuredWidth = getMeasuredWidth();
			measuredHeight = getMeasuredHeight();
			selectCalendar.setTimeInMillis(timeBarUtil.getSelectTime()
					.getTimeInMillis());
			paint.setColor(Color.RED);
			// Text size is a quarter of the view height; for example, 80 px gives 20.
			paint.setTextSize(measuredHeight / 4);

			if (timeBarUtil.getUseDay() == 1) {
				String content = TimeBarDateHelper
						.getDateTime2Str(selectCalendar);
				paint.getTextBounds(content, 0, content.length(), textBounds);
				canvas.drawText(content,
						timeBarUtil.getStarTimePosition() + 2,
						measuredHeight / 4, paint);
			} else {
				String content = TimeBarDateHelper
						.getDayOfCalendar2Str(selectCalendar);
				paint.getTextBounds(content, 0, content.length(), textBounds);
				// The date ends 5 px left of center and the time starts 2 px right of it, both on
				// a fixed baseline of 13.
				canvas.drawText(content, measuredWidth / 2 - textBounds.width()
						- 5, 13, paint);

				canvas.drawText(TimeBarDateHelper
						.getTimeOfCalendar2Str(selectCalendar), measuredWidth
						/ 2 + 2, 13, paint);
			}

			paint.setColor(getResources().getColor(R.color.bar_green));

			if (timeBarUtil.getUseDay() == 1) {
				// The marker spans the full height, one pixel wide, just left of its x position.
				canvas.drawRect(timeBarUtil.getStarTimePosition() - 1, 0,
						timeBarUtil.getStarTimePosition(), measuredHeight,
						paint);
			} else {
				canvas.drawRect(measuredWidth / 2 - 1, 0, measuredWidth / 2,
						measuredHeight, paint);
			}
		}
	}

	public void setMTimeBarUtil(TimeBarDateHelper timeBarUtil) {
		this.timeBarUtil = timeBarUtil;
	}
}
