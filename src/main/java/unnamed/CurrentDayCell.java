package unnamed;

import android.graphics.Rect;

import com.dallatia.rxcam.calview.CalendarView;

/**
 * A cell of CalendarView's first row that holds a day of the previous month.
 */
public class CurrentDayCell extends DayCell {

	public CurrentDayCell(CalendarView calendarView, int year, int month, int day, Rect bound,
			float radius, int scheme) {
		super(year, month, day, bound, radius, CalendarView.contextOf(calendarView), scheme);
	}
}
