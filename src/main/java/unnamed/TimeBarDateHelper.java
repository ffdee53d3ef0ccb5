/*
 * Models the time range shown by a horizontal time bar and converts between pixel positions and
 * times. Four Calendars hold the state: startTime and stopTime bound the range, firstTime is the
 * left reference point and selectTime is the cursor. useType picks the tick length (0 to 4 give 15
 * min, 30 min, 1 h, 2 h and 4 h; other values act as 1 h), and displayRange widens the drawn range
 * by that many ticks. setTimeBarWidth derives the per-tick and per-second pixel widths that the
 * position methods rely on, so it has to run after the range and the type are set.
 */
package unnamed;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class TimeBarDateHelper {
	private static final String TAG = TimeBarDateHelper.class.getSimpleName();
	/**
	 * A useDay of 1 means one calendar day, from midnight to the next midnight. Any other value
	 * starts the range that many days before startTime's current value (see initDateTime).
	 */
	private int useDay = 3;
	/**
	 * Number of ticks that fit across the visible width. init sets displayRange to half of it,
	 * which is 3 by default.
	 */
	private int divisions = 6;
	private float timeBarWidth;
	private float oneTimeWidth;
	private float oneSecWidth;
	private Calendar startTime;
	private Calendar selectTime;
	private Calendar firstTime;
	private Calendar stopTime;
	// 0:15分钟，1:30分钟，2:1小时，3:2小时，4:4小时
	private int useType;
	public static final DateFormat dateTimeFormat = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss", Locale.getDefault());
	public static final DateFormat dateTimeMinuteFormat = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm", Locale.getDefault());
	public static final DateFormat dayFormat = new SimpleDateFormat(
			"yyyy-MM-dd", Locale.getDefault());
	public static final DateFormat timeFormat = new SimpleDateFormat(
			"HH:mm:ss", Locale.getDefault());
	public static final DateFormat hourMinuteFormat = new SimpleDateFormat(
			"HH:mm", Locale.getDefault());
	public static final DateFormat hourFormat = new SimpleDateFormat("HH",
			Locale.getDefault());
	public static final DateFormat dayOfMonthFormat = new SimpleDateFormat("dd",
			Locale.getDefault());
	public static final DateFormat minuteFormat = new SimpleDateFormat("mm",
			Locale.getDefault());
	public static final DateFormat secondFormat = new SimpleDateFormat("ss",
			Locale.getDefault());
	public static final DateFormat compactDateTimeFormat = new SimpleDateFormat(
			"yyyyMMddHHmmss", Locale.getDefault());

	private final int defaultWidth = 30;
	private Calendar currFirstTime = Calendar.getInstance();
	// 显示数量的比例
	private int displayRange = 3;
	private DateInfo dateInfo;

	/**
	 * The provisional useType of 2 is overwritten at once by init. initDateTime then derives the
	 * range from the current time.
	 */
	public TimeBarDateHelper(int useDay, int useType) {
		this.startTime = Calendar.getInstance();
		this.selectTime = Calendar.getInstance();
		this.firstTime = Calendar.getInstance();
		this.stopTime = Calendar.getInstance();
		this.useType = 2;
		init(useDay, useType);
		initDateTime();
	}

	public static String getCalendar2Str(Calendar currDate) {
		return dateTimeMinuteFormat.format(currDate.getTime());
	}

	public static String getDateTime2Str(Calendar calendar) {
		return dateTimeFormat.format(calendar.getTime());
	}

	/**
	 * Here month is 1-based, unlike Calendar.MONTH. The fields are joined without padding and
	 * parsed with dateTimeFormat, and null is returned when the string does not parse.
	 */
	public static Calendar getDateTimeStr2Calendar(int year, int month,
			int day, int hour, int minute, int second) {
		String timeStr = year + "-" + month + "-" + day + " " + hour + ":"
				+ minute + ":" + second;
		Date date = null;
		try {
			date = dateTimeFormat.parse(timeStr);
		} catch (ParseException e) {
		}
		if (date != null) {
			Calendar c = Calendar.getInstance();
			c.setTimeInMillis(date.getTime());
			return c;
		}
		return null;
	}

	public static String getDayOfCalendar2Str(Calendar calendar) {
		return dayFormat.format(calendar.getTime());
	}

	public static int getMinuteCalendar2Int(Calendar calendar) {
		return Integer.valueOf(minuteFormat.format(calendar.getTime()));
	}

	/**
	 * Returns midnight at the start of the day after calendar. Calendar leniency rolls past month
	 * end: day 31 plus 1 in a 31-day month becomes day 1 of the next month. The millisecond field
	 * keeps the current time's value, because only six fields are set.
	 */
	public static Calendar getNextStartTime(Calendar calendar) {
		Calendar calendar2 = Calendar.getInstance();
		calendar2.set(calendar.get(Calendar.YEAR),
				calendar.get(Calendar.MONTH),
				1+calendar.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
		return calendar2;
	}

	public static int getSecondCalendar2Int(Calendar calendar) {
		return Integer.valueOf(secondFormat.format(calendar.getTime()));
	}

	/**
	 * For example, 1, 30, 5 gives 3600 + 1800 + 5 = 5405.
	 */
	public static int getSecondes(int hour, int minute, int second) {
		return hour * 3600 + minute * 60 + second;
	}

	/**
	 * On a parse failure the current time is returned rather than null.
	 */
	public static Calendar getStr2Calendar(String currDate) {
		Calendar c = Calendar.getInstance();
		try {
			c.setTime(dateTimeMinuteFormat.parse(currDate));
		} catch (ParseException e) {
		}
		return c;
	}

	/**
	 * Divides l by 1000 before using it as milliseconds and reads that instant's fields in UTC. It
	 * then sets the same wall-clock fields in the default time zone, so the result differs from
	 * the input instant by the local UTC offset.
	 */
	public static long getTimeInMillis(long l) {
		Calendar calendar = Calendar.getInstance();
		Date date = new Date();
		date.setTime(l / 1000L);
		calendar.setTimeZone(TimeZone.getTimeZone("UTC"));
		calendar.setTime(date);
		Calendar calendar2 = Calendar.getInstance();
		calendar2.set(calendar.get(Calendar.YEAR),
				calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DAY_OF_MONTH),
				calendar.get(Calendar.HOUR_OF_DAY),
				calendar.get(Calendar.MINUTE), calendar.get(Calendar.SECOND));
		return calendar2.getTimeInMillis();

	}

	public static String getTimeOfCalendar2Str(Calendar calendar) {
		return timeFormat.format(calendar.getTime());
	}

	public static int getTimeOfDayCalendar2Int(Calendar calendar) {
		return Integer.valueOf(dayOfMonthFormat.format(calendar.getTime()));
	}

	public static int getTimeOfHourCalendar2Int(Calendar calendar) {
		return Integer.valueOf(hourFormat.format(calendar.getTime()));
	}

	public static String getTimeOfMinuteCalendar2Str(Calendar calendar) {
		return hourMinuteFormat.format(calendar.getTime());
	}

	/**
	 * With useDay 1, all four Calendars start at today's midnight and stopTime is moved one day
	 * later. Otherwise startTime moves useDay days back, firstTime and selectTime follow it, and
	 * stopTime is left as it was.
	 */
	private void initDateTime() {
		if (this.useDay == 1) {
			this.startTime.set(Calendar.HOUR_OF_DAY, 0);
			this.startTime.set(Calendar.MINUTE, 0);
			this.startTime.set(Calendar.SECOND, 0);
			this.selectTime.setTimeInMillis(this.startTime.getTimeInMillis());
			this.firstTime.setTimeInMillis(this.startTime.getTimeInMillis());
			this.stopTime.setTimeInMillis(this.startTime.getTimeInMillis());
			this.stopTime.add(Calendar.DATE, 1);
		} else {
			this.startTime.add(Calendar.DATE, -this.useDay);
			this.firstTime.setTimeInMillis(this.startTime.getTimeInMillis());
			this.selectTime.setTimeInMillis(this.startTime.getTimeInMillis());
		}
	}

	public static String pad(int i) {
		return i >= 10 ? String.valueOf(i) : "0" + String.valueOf(i);
	}

	/**
	 * Counts whole ticks in the padded drawn range, truncated. For example, with useDay 3, useType
	 * 2 and displayRange 3, firstTime is 72 h before stopTime and 3 h are added on each side, so
	 * 78 h gives 78.
	 */
	public int getAllCount() {
		int i;
		switch (this.useType) {
		case 0:
			i = (int) ((this.getDrawStopTime().getTimeInMillis() - this.getDrawFirstTime().getTimeInMillis()) / (15 * 60 * 1000L));
			break;
		case 1:
			i = (int) ((this.getDrawStopTime().getTimeInMillis() - this.getDrawFirstTime().getTimeInMillis()) / (30 * 60 * 1000L));
			break;
		case 3:
			i = (int) ((this.getDrawStopTime().getTimeInMillis() - this.getDrawFirstTime().getTimeInMillis()) / (120 * 60 * 1000L));
			break;
		case 4:
			i = (int) ((this.getDrawStopTime().getTimeInMillis() - this.getDrawFirstTime().getTimeInMillis()) / (240 * 60 * 1000L));
			break;
		case 2:
		default:
			i = (int) ((this.getDrawStopTime().getTimeInMillis() - this.getDrawFirstTime().getTimeInMillis()) / (60 * 60 * 1000L));
		}
		return i;
	}

	public Calendar getCurrFirstTime() {
		return currFirstTime;
	}

	public DateInfo getDateInfo() {
		return dateInfo;
	}

	/**
	 * Returns a copy. Left padding applies only when useDay is not 1; for example, useType 0 with
	 * displayRange 3 moves the time 45 minutes earlier.
	 */
	public Calendar getDrawFirstTime() {
		long l = this.firstTime.getTimeInMillis();
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(l);
		if (this.useDay != 1) {
			switch (this.useType) {
			case 0:
				calendar.add(Calendar.MINUTE, -displayRange * 15);
				break;
			case 1:
				calendar.add(Calendar.MINUTE, -displayRange * 30);
				break;
			case 3:
				calendar.add(Calendar.HOUR_OF_DAY, -displayRange * 2);
				break;
			case 4:
				calendar.add(Calendar.HOUR_OF_DAY, -displayRange * 4);
				break;
			case 2:
			default:
				calendar.add(Calendar.HOUR_OF_DAY, -displayRange);
				break;
			}
		}
		return calendar;
	}

	/**
	 * Returns a padded copy of stopTime. When useDay is 1, displayRange is first set to 6 and
	 * stays at 6 until init runs again; with useType 2 that pads 6 hours to the right.
	 */
	public Calendar getDrawStopTime() {
		long l = this.stopTime.getTimeInMillis();
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(l);
		if (this.useDay == 1) {
			this.displayRange = 6;
		}
		switch (this.useType) {
		case 0:
			calendar.add(Calendar.MINUTE, 15 * displayRange);
			break;
		case 1:
			calendar.add(Calendar.MINUTE, 30 * displayRange);
			break;
		case 3:
			calendar.add(Calendar.HOUR_OF_DAY, 2 * displayRange);
			break;
		case 4:
			calendar.add(Calendar.HOUR_OF_DAY, 4 * displayRange);
			break;
		case 2:
		default:
			calendar.add(Calendar.HOUR_OF_DAY, 1 * displayRange);
			break;
		}
		return calendar;
	}

	public Calendar getFirstTime() {
		return this.firstTime;
	}

	/**
	 * Gives the minute label for the i-th sub-tick within an hour. useType 0 gives 00, 15, 30 and
	 * 45 for i from 0 to 3, and useType 1 gives 00 and 30 for i of 0 and 1; any other i there
	 * yields an empty string. Every other type yields 00.
	 */
	public String getMinStr(int i) {
		String s = "";
		switch (this.useType) {
		case 0:
			if (i == 0) {
				s = pad(0);
			} else if (i == 1) {
				s = pad(15);
			} else if (i == 2) {
				s = pad(30);
			} else if (i == 3) {
				s = pad(45);
			}
			break;
		case 1:
			if (i == 0) {
				s = pad(0);
			} else if (i == 1) {
				s = pad(30);
			}
			break;
		case 2:
		default:
			s = pad(0);
			break;
		}
		return s;
	}

	/**
	 * Steps up to the next tick length, clamped at 4, and getPreviousType steps down, clamped at
	 * 0. Neither recomputes the pixel widths; those change only in setTimeBarWidth.
	 */
	public int getNextType() {
		this.useType = 1 + this.useType;
		if (this.useType > 4) {
			this.useType = 4;
		}
		return this.useType;
	}

	/**
	 * Same as getAllCount but measured to the unpadded stopTime. setSelectTime uses it for the
	 * bar's right edge.
	 */
	public int getOneDayCount() {
		int i;
		switch (this.useType) {
		case 0:
			i = (int) ((getStopCalendar().getTimeInMillis() - this
					.getDrawFirstTime().getTimeInMillis()) / (15 * 60 * 1000L));
			break;
		case 1:
			i = (int) ((this.getStopCalendar().getTimeInMillis() - this
					.getDrawFirstTime().getTimeInMillis()) / (30 * 60 * 1000L));
			break;
		case 3:
			i = (int) ((this.getStopCalendar().getTimeInMillis() - this
					.getDrawFirstTime().getTimeInMillis()) / (120 * 60 * 1000L));
			break;
		case 4:
			i = (int) ((this.getStopCalendar().getTimeInMillis() - this
					.getDrawFirstTime().getTimeInMillis()) / (240 * 60 * 1000L));
			break;
		case 2:
		default:
			i = (int) ((this.getStopCalendar().getTimeInMillis() - this
					.getDrawFirstTime().getTimeInMillis()) / (60 * 60 * 1000L));
		}
		return i;
	}

	public float getOneSecWidth() {
		return this.oneSecWidth;
	}

	public float getOneTimeWidth() {
		return this.oneTimeWidth;
	}

	public int getPreviousType() {
		this.useType = -1 + this.useType;
		if (this.useType < 0) {
			this.useType = 0;
		}
		return this.useType;
	}

	/**
	 * Gives the pixel width from firstTime to the next tick boundary. For 15- and 30-minute ticks
	 * the minute is taken modulo the tick length; for longer ticks the whole minute-of-hour is
	 * subtracted. Example: useType 0 and firstTime 10:07:30 give 900 - (7*60+30) = 450 seconds
	 * times oneSecWidth. With useDay 1 the result is always 30.
	 */
	public float getRemainOneTimeWidth() {
		float f;
		if (this.useDay != 1) {
			int l = getMinuteCalendar2Int(this.firstTime);
			int l2 = getSecondCalendar2Int(this.firstTime);
			switch (this.useType) {
			case 0:
				f = this.oneSecWidth * (15 * 60 - (l % 15 * 60 + l2));
				break;
			case 1:
				f = this.oneSecWidth * (30 * 60 - (l % 30 * 60 + l2));
				break;
			case 2:
				f = this.oneSecWidth * (60 * 60 - (l * 60 + l2));
				break;
			case 3:
				f = this.oneSecWidth * (120 * 60 - (l * 60 + l2));
				break;
			case 4:
				f = this.oneSecWidth * (240 * 60 - (l * 60 + l2));
				break;
			default:
				f = this.oneSecWidth * (60 * 60 - (l * 60 + l2));
			}
		} else {
			f = 30.0F;
		}
		return f;
	}

	public Calendar getSelectTime() {
		return this.selectTime;
	}

	/**
	 * Gives the pixel x of the range start: displayRange ticks of left padding, or a fixed 30 when
	 * useDay is 1.
	 */
	public float getStarTimePosition() {
		float f;
		if (this.useDay == 1) {
			f = 30.0F;
		} else {
			f = this.oneTimeWidth * this.displayRange;
		}
		return f;
	}

	public Calendar getStartTime() {
		return this.startTime;
	}

	/**
	 * Truncates startTime to the hour by formatting and re-parsing it, which sets minute, second
	 * and millisecond to zero. Returns 0 if parsing fails.
	 */
	public long getStartTimeInMillis() {
		Calendar calendar = getDateTimeStr2Calendar(
				this.startTime.get(Calendar.YEAR),
				(this.startTime.get(Calendar.MONTH)) + 1,
				this.startTime.get(Calendar.DAY_OF_MONTH),
				this.startTime.get(Calendar.HOUR_OF_DAY), 0, 0);
		long timeInMillis = 0L;
		if (calendar != null) {
			timeInMillis = calendar.getTimeInMillis();
		}
		return timeInMillis;
	}

	public Calendar getStopCalendar() {
		return stopTime;
	}

	/**
	 * Keeps stopTime's hour and forces minute and second to 59, giving the last second of that
	 * hour.
	 */
	public long getStopTimeInMillis() {
		Calendar calendar = getDateTimeStr2Calendar(
				this.stopTime.get(Calendar.YEAR),
				(this.stopTime.get(Calendar.MONTH)) + 1,
				this.stopTime.get(Calendar.DAY_OF_MONTH),
				this.stopTime.get(Calendar.HOUR_OF_DAY), 59, 59);
		long timeInMillis = 0L;
		if (calendar != null) {
			timeInMillis = calendar.getTimeInMillis();
		}
		return timeInMillis;

	}

	public int getUseDay() {
		return this.useDay;
	}

	public int getUseType() {
		return this.useType;
	}

	public float getmTimeBarWidth() {
		return this.timeBarWidth;
	}

	/**
	 * The Calendars are left untouched. initDateTime runs only from the constructor and from
	 * setStartDate.
	 */
	public void init(int useDay, int useType) {
		this.useDay = useDay;
		this.useType = useType;
		this.displayRange = this.divisions / 2;
	}

	public void resetSelectTime() {
		this.selectTime.set(Calendar.HOUR_OF_DAY, 0);
		this.selectTime.set(Calendar.MINUTE, 0);
		this.selectTime.set(Calendar.SECOND, 0);
	}

	public void setCurrFirstTime(Calendar currFirstTime) {
		this.currFirstTime = currFirstTime;
	}

	/**
	 * The parameters are, in order, first, start, stop and select. Values are copied into the
	 * existing Calendars, so references handed out by the getters stay current.
	 */
	public void setDate(long l, long l2, long l3, long l4) {
		this.firstTime.setTimeInMillis(l);
		this.startTime.setTimeInMillis(l2);
		this.stopTime.setTimeInMillis(l3);
		this.selectTime.setTimeInMillis(l4);
	}

	/**
	 * Unlike setDate, this replaces the reference, so later changes to the caller's Calendar also
	 * move firstTime.
	 */
	public void setFirstTime(Calendar firstTime) {
		this.firstTime = firstTime;
	}

	/**
	 * firstTime is reset to the start date, so any earlier offset is lost. dateInfo itself is kept
	 * by reference.
	 */
	public void setSelectCalendars(DateInfo dateInfo) {
		this.dateInfo = dateInfo;
		this.startTime.setTimeInMillis(dateInfo.getmStartDate()
				.getTimeInMillis());
		this.selectTime.setTimeInMillis(dateInfo.getmSelectDate()
				.getTimeInMillis());
		this.firstTime.setTimeInMillis(this.startTime.getTimeInMillis());
		this.stopTime
				.setTimeInMillis(dateInfo.getmEndDate().getTimeInMillis());
	}

	/**
	 * Maps a pixel position to a time: the position divided by oneSecWidth gives seconds after
	 * startTime. For example, oneSecWidth 0.01 and position 360 give 36000 s, which is startTime
	 * plus 10 hours. The snap test compares the remaining pixels up to oneTimeWidth *
	 * getOneDayCount, divided by 60, with the width of two seconds. A zero or negative position
	 * takes firstTime, and the result is then clamped to the range from firstTime to stopTime.
	 */
	public void setSelectTime(float newposition) {
		if (newposition > 0f) {
			float f1 = this.oneTimeWidth * this.getOneDayCount() - newposition; // 差值
			float f2 = f1 / 60f;
			if (f2 < 2f * this.oneSecWidth) { // 如果在最后2秒之内时
				selectTime.setTimeInMillis(this.stopTime.getTimeInMillis()
						- 1000L);
			} else {
				selectTime.setTimeInMillis((long) (this.startTime
						.getTimeInMillis() + 1000f * (newposition / this.oneSecWidth)));
			}
		} else {
			selectTime.setTimeInMillis(this.firstTime.getTimeInMillis());
		}
		if (selectTime.getTimeInMillis() < this.firstTime.getTimeInMillis()) {
			selectTime.setTimeInMillis(this.firstTime.getTimeInMillis());
		} else if (selectTime.getTimeInMillis() > this.getStopCalendar()
				.getTimeInMillis()) {
			selectTime
					.setTimeInMillis(this.getStopCalendar().getTimeInMillis());
		}
	}

	/**
	 * Copies the value, then clamps it to the range from firstTime to stopTime.
	 */
	public void setSelectTime(Calendar calendar) {
		selectTime.setTimeInMillis(calendar.getTimeInMillis());
		if (selectTime.getTimeInMillis() < this.firstTime.getTimeInMillis()) {
			selectTime.setTimeInMillis(this.firstTime.getTimeInMillis());
		} else if (selectTime.getTimeInMillis() > this.getStopCalendar()
				.getTimeInMillis()) {
			selectTime
					.setTimeInMillis(this.getStopCalendar().getTimeInMillis());
		}
	}

	/**
	 * 设置当前显示位置
	 */
	public void setStartCalendar(float newposition) {
		// Uses the same mapping and clamping as setSelectTime(float) and writes selectTime;
		// startTime and firstTime are left unchanged.
		if (newposition > 0f) {
			float f1 = this.oneTimeWidth * this.getOneDayCount()
					- newposition; // 差值
			float f2 = f1 / 60f;
			if (f2 < 2f * this.oneSecWidth) { // 如果在最后2秒之内时
				selectTime.setTimeInMillis(this.stopTime.getTimeInMillis()
						- 1000L);
			} else {
				selectTime.setTimeInMillis((long) (this.startTime
						.getTimeInMillis() + 1000f * (newposition / this.oneSecWidth)));
			}
		} else {
			selectTime.setTimeInMillis(this.firstTime.getTimeInMillis());
		}
		if (selectTime.getTimeInMillis() < this.firstTime.getTimeInMillis()) {
			selectTime.setTimeInMillis(this.firstTime.getTimeInMillis());
		} else if (selectTime.getTimeInMillis() > this.getStopCalendar()
				.getTimeInMillis()) {
			selectTime
					.setTimeInMillis(this.getStopCalendar().getTimeInMillis());
		}
	}

	/**
	 * Copies the value, then rebuilds the range with initDateTime. With a useDay other than 1 the
	 * start moves a further useDay days back, so passing noon with useDay 3 gives noon three days
	 * earlier.
	 */
	public void setStartDate(Calendar calendar) {
		this.startTime.setTimeInMillis(calendar.getTimeInMillis());
		initDateTime();
	}

	public void setStopCalendar(Calendar calendar) {
		this.stopTime.setTimeInMillis(calendar.getTimeInMillis());
	}

	/**
	 * f is the visible width that holds divisions ticks. For example, f of 600 with 6 divisions
	 * gives oneTimeWidth 100, and useType 2 then gives oneSecWidth 100/3600, about 0.0278.
	 * timeBarWidth is oneTimeWidth times getAllCount.
	 */
	public void setTimeBarWidth(float f) {
		this.timeBarWidth = f / this.divisions * getAllCount();
		this.oneTimeWidth = f / this.divisions;
		switch (this.useType) {
		case 0:
			this.oneSecWidth = (float) (this.oneTimeWidth / 900.0);
			break;
		case 1:
			this.oneSecWidth = (float) (this.oneTimeWidth / 1800.0);
			break;
		case 3:
			this.oneSecWidth = (float) (this.oneTimeWidth / 7200.0);
			break;
		case 4:
			this.oneSecWidth = (float) (this.oneTimeWidth / 14400.0);
			break;
		case 2:
		default:
			this.oneSecWidth = (float) (this.oneTimeWidth / 3600.0);
		}
	}

	public void setmOneSecondWidth(float f) {
		this.oneSecWidth = f;
	}

	public void setmUseType(int i) {
		this.useType = i;
	}

}
