package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.dallatia.rxcam.R;

/**
 * A day cell of CalendarView: draws its day number and, for a day with recordings, a ring.
 */
public class DayCell {
	protected int year;
	protected int month;
	protected int day;
	protected Rect bound;
	protected float radius;
	protected Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.SUBPIXEL_TEXT_FLAG);
	protected Paint flagPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * The CalendarDate flag: 0 for a day of the shown month, -1 for the previous month, 1 for the
	 * next month.
	 */
	public int scheme;

	public DayCell(int year, int month, int day, Rect bound, float radius, Context context, int scheme) {
		this.year = year;
		this.month = month;
		this.day = day;
		this.bound = bound;
		this.radius = radius;
		this.scheme = scheme;
		paint.setColor(context.getResources().getColor(R.color.calendar_title_text_color));
		paint.setTextSize(radius * 0.7f);
		flagPaint.setColor(context.getResources().getColor(R.color.calendar_date_flag));
		flagPaint.setStyle(Paint.Style.STROKE);
		flagPaint.setStrokeWidth(radius * 0.12f);
	}

	public void draw(Canvas canvas) {
		String text = String.valueOf(day);
		int w = (int) (paint.measureText(text) / 2);
		int h = (int) ((-paint.ascent() + paint.descent()) / 2);
		canvas.drawText(text, bound.centerX() - w, bound.centerY() + h - paint.descent(), paint);
	}

	public void drawFlag(Canvas canvas) {
		canvas.drawCircle(bound.centerX(), bound.centerY(), radius * 0.75f, flagPaint);
	}

	/**
	 * True for a day of the shown month.
	 */
	public boolean getFlag() {
		return scheme == 0;
	}

	public Rect getBound() {
		return bound;
	}

	public int getYear() {
		return year;
	}

	public int getMonth() {
		return month;
	}

	public int getDayOfMonth() {
		return day;
	}
}
