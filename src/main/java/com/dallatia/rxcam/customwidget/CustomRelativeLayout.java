/*
 * Relative layout that draws a 2 px outline, item_border when selected and dark grey otherwise.
 * Inside it goes a fill that is black when filled and transparent otherwise. setSelect and
 * setBGColor change these flags and request a redraw.
 */
package com.dallatia.rxcam.customwidget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.dallatia.rxcam.R;

public class CustomRelativeLayout extends RelativeLayout {

	private static String tag = CustomRelativeLayout.class.getSimpleName();

	private boolean selected = false;
	private boolean filled = false;
	private Paint borderPaint = new Paint();
	private Paint fillPaint = new Paint();
	private RectF borderRect = new RectF();
	private RectF fillRect = new RectF();
	private int viewWidth;
	private int viewHeight;

	public CustomRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public CustomRelativeLayout(Context context) {
		super(context);
	}

	/**
	 * Paint style, stroke width and anti-aliasing are set only in this constructor; instances made
	 * through the other two keep default paints.
	 */
	public CustomRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setStrokeWidth(2f);
		borderPaint.setAntiAlias(true);

		fillPaint.setStyle(Paint.Style.FILL);
		fillPaint.setAntiAlias(true);
	}

	public boolean isSelect() {
		return selected;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		viewWidth = this.getMeasuredWidth();
		viewHeight = this.getMeasuredHeight();

		// Skips drawing until layout has given the view a size.
		if (viewWidth <= 0 || viewHeight <= 0) {
			return;
		}

		if (selected)
			borderPaint.setColor(getResources().getColor(R.color.item_border));
		else
			borderPaint.setColor(Color.DKGRAY);

		// The insets keep the 2 px stroke inside the bounds and the fill just inside the border. A
		// 100 by 50 view gets a border at 2..98 by 2..48 and a fill at 3..97 by 3..47.
		borderRect.set(2, 2, viewWidth - 2, viewHeight - 2);
		canvas.drawRect(borderRect, borderPaint);

		if (filled)
			fillPaint.setColor(Color.BLACK);
		else
			fillPaint.setColor(Color.TRANSPARENT);

		fillRect.set(3, 3, viewWidth - 3, viewHeight - 3);
		canvas.drawRect(fillRect, fillPaint);

	}

	public void setBGColor(boolean fill) {
		this.filled = fill;
		this.invalidate();
	}

	public void setSelect(boolean selected) {
		this.selected = selected;
		this.invalidate();
	}

}
