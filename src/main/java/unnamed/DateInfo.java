/*
 * Mutable holder for a start, end and selected Calendar, plus a flag that says whether a selection
 * exists. TimeBarDateHelper.setSelectCalendars copies the three instants out of it.
 */
package unnamed;

import java.util.Calendar;

public class DateInfo {
	private boolean hasSelectDate;
	/**
	 * Each Calendar defaults to the moment the object was built. The setters replace the reference
	 * rather than copying the value.
	 */
	private Calendar startDate = Calendar.getInstance();
	private Calendar endDate = Calendar.getInstance();
	private Calendar selectDate = Calendar.getInstance();

	public Calendar getmEndDate() {
		return endDate;
	}

	public Calendar getmSelectDate() {
		return selectDate;
	}

	public Calendar getmStartDate() {
		return startDate;
	}

	public boolean isHasSelectDate() {
		return hasSelectDate;
	}

	public void setHasSelectDate(boolean hasSelectDate) {
		this.hasSelectDate = hasSelectDate;
	}

	public void setmEndDate(Calendar endDate) {
		this.endDate = endDate;
	}

	public void setmSelectDate(Calendar selectDate) {
		this.selectDate = selectDate;
	}

	public void setmStartDate(Calendar startDate) {
		this.startDate = startDate;
	}
}
