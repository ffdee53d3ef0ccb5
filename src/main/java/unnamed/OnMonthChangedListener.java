package unnamed;

/**
 * Told by CalendarView after it has moved to the next or previous month.
 */
public interface OnMonthChangedListener {
	void onMonthChanged();
}
