package unnamed;

import com.dallatia.rxcam.calview.CalendarView;

/**
 * One day of the calendar grid. The month is 1-based. flag tells where the day lies: 0 in the
 * shown month, -1 in the previous month, 1 in the next month.
 */
public class CalendarDate {
	public int year;
	public int month;
	public int day;
	public int flag;

	public CalendarDate(CalendarView calendarView, int year, int month, int day, int flag) {
		this.year = year;
		this.month = month;
		this.day = day;
		this.flag = flag;
	}

	/**
	 * A day of the previous month.
	 */
	public CalendarDate(CalendarView calendarView, int year, int month, int day) {
		this(calendarView, year, month, day, -1);
	}
}
