/*
 * Draws a one-month calendar as a 7-by-7 grid: weekday titles across the top row and six rows of
 * day cells built from MonthDisplayHelper. onMeasure fixes the cell size and then calls initCells,
 * which lays out each DayCell's bounds, so onDraw, touch lookup and setmTouchedCell expect a
 * measure pass to have run first. nextMonth and previousMonth move the helper, rebuild the cells,
 * redraw and notify the listener. The dayFlags array, filled from a bitmask by setMonthData,
 * decides which days of the shown month also get drawFlag.
 */
package com.dallatia.rxcam.calview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.MonthDisplayHelper;
import android.view.View;

import java.util.Calendar;

import com.dallatia.rxcam.R;

import unnamed.CalendarDate;
import unnamed.CurrentDayCell;
import unnamed.SelectedDayCell;
import unnamed.OnMonthChangedListener;
import unnamed.DayCell;

public class CalendarView extends View {

	private static final String TAG = CalendarView.class.getSimpleName();

	private Context context = null;
	/**
	 * Static, so every CalendarView shares one radius, set from whichever view was measured last.
	 */
	private static float cellRadius;
	private String[] weekTitles = null;
	private Calendar calendar = null;

	private Paint backgroundPaint;
	private Paint todayPaint;
	private Paint touchedPaint;
	private Paint titlePaint;
	private Paint gridPaint;

	MonthDisplayHelper monthHelper;
	private DayCell todayCell = null;
	private DayCell touchedCell = null;
	/**
	 * Row r of this array is drawn in grid row r+1, because grid row 0 holds the weekday titles.
	 */
	private DayCell[][] cells = new DayCell[6][7];

	private int cellWidth;
	private int cellHeight;

	private OnMonthChangedListener monthChangeListener;

	/**
	 * Indexed by day of month 1..31; index 0 is never written by setMonthData.
	 */
	public int[] dayFlags = new int[32];

	public CalendarView(Context context) {
		this(context, null);
		this.context = context;
	}

	public CalendarView(Context context, AttributeSet attrs) {
		super(context, attrs);

		this.context = context;
		initCalendarView();
	}

	public static Context contextOf(CalendarView calendarView) {
		return calendarView.context;
	}

	private void initCalendarView() {
		calendar = Calendar.getInstance();
		// Calendar.SUNDAY is 1 and MONDAY is 2, so a locale starting on Monday (2) is mapped to 1.
		int firstDay = calendar.getFirstDayOfWeek();
		// Weeks always start on Sunday
		firstDay = firstDay >= Calendar.MONDAY ? Calendar.SUNDAY : firstDay;
		monthHelper = new MonthDisplayHelper(calendar.get(Calendar.YEAR),
				calendar.get(Calendar.MONTH), firstDay);

		backgroundPaint = new Paint();
		todayPaint = new Paint();
		touchedPaint = new Paint();
		titlePaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.SUBPIXEL_TEXT_FLAG);
		gridPaint = new Paint();

		backgroundPaint.setColor(getResources().getColor(R.color.calendar_background));
		todayPaint.setColor(getResources().getColor(R.color.calendar_date_today));
		touchedPaint.setColor(getResources().getColor(R.color.calendar_date_touched));
		titlePaint.setColor(getResources().getColor(R.color.calendar_title_text_color));
		gridPaint.setColor(getResources().getColor(R.color.calendar_grid_line_color));
	}

	/**
	 * MonthDisplayHelper months are zero-based, so getMonth()+1 is the shown month's one-based
	 * number. Passing getMonth() unchanged gives the month before it, e.g. 2 (February) while
	 * March is shown, and getMonth()+2 gives the month after it.
	 */
	private void initCells() {
		CalendarDate[][] date = new CalendarDate[6][7];
		for (int i = 0; i < date.length; i++) {
			final int[] week = monthHelper.getDigitsForRow(i);
			for (int j = 0; j < week.length; j++) {
				final int day = week[j];
				if (monthHelper.isWithinCurrentMonth(i, j)) {
					date[i][j] = new CalendarDate(this, monthHelper.getYear(),
							monthHelper.getMonth() + 1, day, 0);
				} else {
					if (i == 0) {
						date[i][j] = new CalendarDate(this, monthHelper.getYear(),
								monthHelper.getMonth(), day);
					} else {
						date[i][j] = new CalendarDate(this, monthHelper.getYear(),
								monthHelper.getMonth() + 2, day, 1);
					}
				}
			}
		}

		Calendar cal = Calendar.getInstance();
		todayCell = null;
		// Stays 0 when the shown month is not the real current month; day numbers start at 1, so
		// no cell matches and todayCell stays null.
		int currentDay = monthHelper.getYear() == cal.get(Calendar.YEAR)
				&& monthHelper.getMonth() == cal.get(Calendar.MONTH) ? cal.get(Calendar.DAY_OF_MONTH)
				: 0;
		// Starts one cell height below the top padding, leaving the first row for the weekday
		// titles.
		Rect bound = new Rect(getPaddingLeft(), cellHeight + getPaddingTop(), getPaddingLeft()
				+ cellWidth, cellHeight * 2 + getPaddingTop());
		for (int i = 0; i < cells.length; i++) {
			for (int j = 0; j < cells[i].length; j++) {
				if (date[i][j].flag == 0) {
					if (j == 0 || j == 6) {
						// 周六周日
						cells[i][j] = new DayCell(date[i][j].year, date[i][j].month, date[i][j].day,
								new Rect(bound), cellRadius, context, date[i][j].flag);
					} else {
						// 日历当前月格子
						cells[i][j] = new DayCell(date[i][j].year, date[i][j].month, date[i][j].day,
								new Rect(bound), cellRadius, context, date[i][j].flag);
					}
				} else if (date[i][j].flag == -1) {
					// 上一个月格子
					cells[i][j] = new CurrentDayCell(this, date[i][j].year, date[i][j].month,
							date[i][j].day, new Rect(bound), cellRadius, date[i][j].flag);
				} else {
					// 下一个月格子
					cells[i][j] = new SelectedDayCell(this, date[i][j].year, date[i][j].month,
							date[i][j].day, new Rect(bound), cellRadius, date[i][j].flag);
				}

				// Each DayCell got its own copy of bound, so moving bound here leaves the stored
				// cells in place.
				bound.offset(cellWidth, 0);
				// 如果当前日子是今天的日期且这个格子是当前月格子，则画今天那一格
				if (date[i][j].day == currentDay && date[i][j].flag == 0) {
					todayCell = cells[i][j];
				}
			}
			// Moves down one row and resets the horizontal edges to the first column.
			bound.offset(0, cellHeight);
			bound.left = getPaddingLeft();
			bound.right = getPaddingLeft() + cellWidth;
		}
	}

	/**
	 * Marks the cell at the given point as touched, or clears it when the point
	 * is outside the day grid.
	 */
	public void getCellAtPoint(int x, int y) {
		// Needs onMeasure to have set cellWidth and cellHeight. With zero padding, 40-pixel cells
		// and 50-pixel rows, the point (85,120) gives column 2 and row 2, which is cells[1][2].
		int l = getPaddingLeft();
		int t = getPaddingTop();
		x -= l;
		y -= t;

		int row = y / cellHeight;
		// Negative x is checked explicitly because integer division truncates toward zero: -10/40
		// would give 0 and wrongly hit the first column.
		int col = x < 0 ? -1 : x / cellWidth;

		// Row 0 is the title row, so a touch there clears the selection.
		if ((col < 0 || col >= 7) || (row < 1 || row >= 7)) {
			touchedCell = null;
			return;
		}

		touchedCell = cells[row - 1][col];
	}

	/**
	 * One-based month, unlike the helper's zero-based value.
	 */
	public int getMonth() {
		return monthHelper.getMonth() + 1;
	}

	public int getYear() {
		return monthHelper.getYear();
	}

	public DayCell getmTouchedCell() {
		return touchedCell;
	}

	public void nextMonth() {
		monthHelper.nextMonth();
		// The old cell objects are replaced by initCells, so a kept reference would point at a
		// cell that is no longer drawn.
		touchedCell = null;
		initCells();
		invalidate();
		if (monthChangeListener != null) {
			monthChangeListener.onMonthChanged();
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// Background
		canvas.drawRect(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + cellWidth * 7,
				getPaddingTop() + cellHeight * 7, backgroundPaint);

		// Draw week title
		Rect bound = new Rect(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + cellWidth,
				getPaddingTop() + cellHeight);
		if (weekTitles != null) {
			for (String week : weekTitles) {
				int w = (int) (titlePaint.measureText(week) / 2);
				// Half the text height. With ascent -12 and descent 4 this is 8, putting the
				// baseline 8 pixels below the cell centre so the text sits vertically centred.
				int h = (int) ((-titlePaint.ascent() + titlePaint.descent()) / 2);
				canvas.drawText(week, bound.centerX() - w, bound.centerY() + h, titlePaint);
				bound.offset(cellWidth, 0);
			}
		}

		// Counts cells showing day 1. Leading cells never show 1 and trailing cells restart at 1,
		// so a count of exactly 1 selects just the shown month's days. The check for days 1 to 31
		// also keeps the dayFlags index in range.
		int month1Date = 0;
		// Draw all cells
		for (DayCell[] week : cells) {
			for (final DayCell day : week) {
				if (day.getDayOfMonth() == 1) {
					month1Date++;
				}
				if (day.getDayOfMonth() > 0 && day.getDayOfMonth() < 32 && month1Date == 1) {
					if (dayFlags[day.getDayOfMonth()] == 1) {
						// The flag is drawn first so the day is painted over it.
						day.drawFlag(canvas);
						day.draw(canvas);
					} else {
						day.draw(canvas);
					}
				}
			}
		}

		// Draw today rect
		if (todayCell != null && todayCell != touchedCell) {
			bound = todayCell.getBound();
			canvas.drawRect(bound.left, bound.top, bound.right, bound.bottom, todayPaint);
			todayCell.draw(canvas);
			if (dayFlags[todayCell.getDayOfMonth()] == 1 && todayCell.getFlag()) {
				todayCell.drawFlag(canvas);
			}
		}

		// Draw Touched rect
		if (touchedCell != null && touchedCell.scheme == 0) {
			bound = touchedCell.getBound();
			canvas.drawRect(bound.left, bound.top, bound.right, bound.bottom, touchedPaint);

			touchedCell.draw(canvas);
			if (dayFlags[touchedCell.getDayOfMonth()] == 1 && touchedCell.getFlag()) {
				touchedCell.drawFlag(canvas);
			}
		}

		// Grid lines
		for (int i = 0; i <= 7; i++) {
			final float x = getPaddingLeft() + cellWidth * i;
			canvas.drawLine(x + 0.5f, getPaddingTop(), x + 0.5f, getPaddingTop() + cellHeight * 7,
					gridPaint);
		}
		for (int i = 0; i <= 7; i++) {
			final float y = getPaddingTop() + cellHeight * i;
			canvas.drawLine(getPaddingLeft(), y - 0.5f, getPaddingLeft() + cellWidth * 7, y - 0.5f,
					gridPaint);
		}
	}

	/**
	 * The default is 100 pixels. An EXACTLY size is used as given and an AT_MOST size caps the
	 * value. A dimension that is not EXACTLY then copies the other to make the view square and is
	 * capped again. Example: width EXACTLY 705 and height AT_MOST 1000 give 705x705, and with no
	 * padding the cells are 100 pixels wide, leaving 5 pixels unused.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int measuredWidth = 100;
		int measuredHeight = 100;

		int specModeW = MeasureSpec.getMode(widthMeasureSpec);
		int specSizeW = MeasureSpec.getSize(widthMeasureSpec);
		int specModeH = MeasureSpec.getMode(heightMeasureSpec);
		int specSizeH = MeasureSpec.getSize(heightMeasureSpec);

		if (specModeW == MeasureSpec.EXACTLY) {
			measuredWidth = specSizeW;
		} else if (specModeW == MeasureSpec.AT_MOST && measuredWidth > specSizeW) {
			measuredWidth = specSizeW;
		}
		if (specModeH == MeasureSpec.EXACTLY) {
			measuredHeight = specSizeH;
		} else if (specModeH == MeasureSpec.AT_MOST && measuredHeight > specSizeH) {
			measuredHeight = specSizeH;
		}

		if (specModeW != MeasureSpec.EXACTLY) {
			measuredWidth = measuredHeight;
		}
		if (specModeH != MeasureSpec.EXACTLY) {
			measuredHeight = measuredWidth;
		}
		if (specModeW == MeasureSpec.AT_MOST && measuredWidth > specSizeW) {
			measuredWidth = specSizeW;
		}
		if (specModeH == MeasureSpec.AT_MOST && measuredHeight > specSizeH) {
			measuredHeight = specSizeH;
		}

		cellWidth = (measuredWidth - getPaddingLeft() - getPaddingRight()) / 7;
		cellHeight = (measuredHeight - getPaddingTop() - getPaddingBottom()) / 7;

		setMeasuredDimension(measuredWidth, measuredHeight);

		// Set before initCells, which passes this radius to every new DayCell.
		cellRadius = cellHeight * 0.5f;
		titlePaint.setTextSize(cellHeight * 0.3f);

		// Rebuilt here because every cell's bounds depend on the cell size just computed.
		initCells();
	}

	public void onTouchCellRefresh() {
		if (touchedCell != null) {
			invalidate();
		}
	}

	public void previousMonth() {
		monthHelper.previousMonth();
		touchedCell = null;
		initCells();
		invalidate();
		if (monthChangeListener != null) {
			monthChangeListener.onMonthChanged();
		}
	}

	public void setMonthChangeListener(OnMonthChangedListener monthChangeListener) {
		this.monthChangeListener = monthChangeListener;
	}

	/**
	 * Bit i flags day i+1, e.g. mask 5 (binary 101) flags days 1 and 3. Bit 31 is ignored, and all
	 * 31 entries are overwritten.
	 */
	public void setMonthData(int mask) {
		for (int i = 0; i < 31; ++i) {
			if (((mask >> i) & 1) != 0) {
				dayFlags[i + 1] = 1;
			} else {
				dayFlags[i + 1] = 0;
			}
		}
		invalidate();
	}

	public void setWeekTitle(String[] weeks) {
		this.weekTitles = weeks;
		invalidate();
	}

	/**
	 * A value of 0 or less means now. The month is made one-based to match the cells. The first
	 * match in row order wins; if the date is not on the grid, touchedCell is unchanged. No redraw
	 * happens here, so callers follow it with onTouchCellRefresh or invalidate.
	 */
	public void setmTouchedCell(long milliseconds) {

		Calendar c = Calendar.getInstance();

		if (milliseconds > 0) {
			c.setTimeInMillis(milliseconds);
		}

		int y = c.get(Calendar.YEAR);
		int m = c.get(Calendar.MONTH) + 1;
		int d = c.get(Calendar.DAY_OF_MONTH);

		for (DayCell[] week : cells) {
			for (final DayCell day : week) {
				if (day.getYear() == y && day.getMonth() == m && day.getDayOfMonth() == d) {
					touchedCell = day;
					return;
				}
			}
		}
	}

	/**
	 * Does not redraw; onTouchCellRefresh does that when a cell is set.
	 */
	public void setmTouchedCell(DayCell touchedCell) {
		this.touchedCell = touchedCell;
	}
}
