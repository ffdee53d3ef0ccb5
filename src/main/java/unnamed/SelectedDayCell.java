package unnamed;

import android.graphics.Rect;

import com.dallatia.rxcam.calview.CalendarView;

/**
 * A cell of CalendarView's later rows that holds a day of the next month.
 */
public class SelectedDayCell extends DayCell {

	public SelectedDayCell(CalendarView calendarView, int year, int month, int day, Rect bound,
			float radius, int scheme) {
		super(year, month, day, bound, radius, CalendarView.contextOf(calendarView), scheme);
	}
}
