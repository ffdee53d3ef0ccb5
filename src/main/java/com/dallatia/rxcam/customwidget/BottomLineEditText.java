/*
 * Text field that draws a one-pixel line in the edittext_line colour along its bottom edge, on top
 * of the standard drawing. The one-argument constructor delegates, so both constructors set up the
 * paint.
 */
package com.dallatia.rxcam.customwidget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.EditText;

import com.dallatia.rxcam.R;

public class BottomLineEditText extends EditText {

	private Paint linePaint = new Paint();

	public BottomLineEditText(Context context) {
		this(context, null);
	}

	public BottomLineEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		linePaint.setStyle(Paint.Style.STROKE);
		linePaint.setColor(getResources().getColor(R.color.edittext_line));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// y = height - 1 keeps the line on the last pixel row inside the view.
		canvas.drawLine(0, getHeight() - 1, getWidth() - 1, getHeight() - 1,
				linePaint);
	}

}
