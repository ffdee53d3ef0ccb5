/*
 * Draws a time ruler with hour or minute labels and tick marks. When video time is enabled, it
 * also draws colored bars for recorded segments below the ruler. All geometry comes from a
 * TimeBarDateHelper held in a static field, so every instance uses the helper most recently passed
 * to setmTimeBarUtil. init supplies the dvr id, channel and day list that each drawn day is
 * matched against. onDraw first walks the tick slots, advancing a label clock and counting the
 * calendar days crossed; it then walks those days, accumulating an x offset so each segment lands
 * at its seconds-based position, and draws nothing until a helper is set.
 */
package com.dallatia.rxcam.timebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.dallatia.rxcam.R;

import java.util.Calendar;
import java.util.List;

import unnamed.TimeBarDateHelper;
import unnamed.VideoSegment;
import unnamed.VideoDayInfo;

public class CalendarProgressBar extends ImageView {

	private static String TAG = CalendarProgressBar.class.getSimpleName();
	private Paint paint = new Paint();
	/**
	 * Pixel scales: oneSecondWidth times a seconds difference gives a segment's width or gap,
	 * oneTimeWidth is the spacing between ticks, and remainOneTimeWidth is the x of the first
	 * tick.
	 */
	private float oneSecondWidth, oneTimeWidth, remainOneTimeWidth;
	private int measuredWidth, measuredHeight;
	/**
	 * Vertical band of the tick marks; segment bars are drawn below it, from barBottom + 3 to
	 * barBottom + 25.
	 */
	private int barTop, barBottom;
	private int textBaseline;

	private Calendar selectCalendar = Calendar.getInstance();
	private Calendar firstDrawTime;
	private static TimeBarDateHelper timeBarUtil;
	/**
	 * Elements are cast to VideoDayInfo in onDraw; while this is null, no segment is drawn even
	 * with hasVideoTime set.
	 */
	private List videoDayList;

	private boolean hasVideoTime = false;
	private int dvrId = -1;
	private int channel = -1;
	/**
	 * startTimeOfDay is incremented on each day crossing while it is below stopTimeOfDay, so the
	 * pair caps how many extra days addDayCount can count.
	 */
	private int startTimeOfDay, stopTimeOfDay, currentHour, currentMinute;

	/**
	 * Reused on every tick so drawing does not allocate a new bounds rectangle or buffer per
	 * label.
	 */
	private Rect textBounds = new Rect();
	private StringBuffer textBuffer = new StringBuffer();

	public CalendarProgressBar(Context context) {
		super(context);
	}

	public CalendarProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TimeBarDateHelper getmTimeBarUtil() {
		return timeBarUtil;
	}

	public void init(int dvrId, int channel, List videot){
		this.dvrId = dvrId;
		this.channel = channel;
		this.videoDayList = videot;
	}


	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		measuredWidth = getMeasuredWidth();
		measuredHeight = getMeasuredHeight();

		// For a height of 100: barBottom = 75 - 6 = 69, barTop = 66, textBaseline = 63.
		barBottom = measuredHeight *3 / 4 - 6;
		barTop = barBottom - 3;
		textBaseline = barTop - 3;
		if (timeBarUtil != null) {
			selectCalendar.setTimeInMillis(timeBarUtil.getSelectTime()
					.getTimeInMillis());
			oneSecondWidth = timeBarUtil.getOneSecWidth();
			oneTimeWidth = timeBarUtil.getOneTimeWidth();
			firstDrawTime = timeBarUtil.getDrawFirstTime();
			startTimeOfDay = TimeBarDateHelper.getTimeOfDayCalendar2Int(
					timeBarUtil.getStartTime());
			stopTimeOfDay = TimeBarDateHelper.getTimeOfDayCalendar2Int(
					timeBarUtil.getStopCalendar());

			currentHour = TimeBarDateHelper
					.getTimeOfHourCalendar2Int(firstDrawTime);
			currentMinute = TimeBarDateHelper
					.getMinuteCalendar2Int(firstDrawTime);

			remainOneTimeWidth = timeBarUtil.getRemainOneTimeWidth();
			int allCount = timeBarUtil.getAllCount();
			int oneDayCount = timeBarUtil.getOneDayCount();
			// Counts calendar days touched by the ticks, starting with the first drawn day; the
			// segment loop below walks this many days.
			int addDayCount = 1;
			// Starting minute of the first label; only cases 0 and 1 advance it.
			int minuteShowOfHour = currentMinute;
			int hourBeginPosition = currentHour;
			// Each slot centers a label on the tick at x = remainOneTimeWidth + oneTimeWidth *
			// index, then advances the label clock by the slot's step.
			for (int index = 0; index < allCount; index++) {

				paint.setColor(Color.GRAY);
				paint.setTextSize(measuredHeight / 4);
				textBuffer.delete(0, textBuffer.length());
				switch (timeBarUtil.getUseType()) {
				// 四小时一格
				case 4:
					textBuffer
							.append(TimeBarDateHelper.pad(currentHour))
							.append(":")
							.append(TimeBarDateHelper.pad(0));
					paint.getTextBounds(textBuffer.toString(), 0, textBuffer
							.length(), textBounds);
					// Half the label width, subtracted from the tick x so the text is centered on
					// the tick.
					float currentTextWidth = (textBounds.right - textBounds.left) / 2.0f;
					canvas.drawText(textBuffer.toString(), remainOneTimeWidth
							+ oneTimeWidth * index - currentTextWidth,
							textBaseline, paint);

					// For example, a label at 22:00 gives 22 + 4 = 26 >= 24, so a day is counted
					// and the next label is 02:00.
					if ((currentHour + 4 >= 24) && (startTimeOfDay < stopTimeOfDay)) {
						addDayCount++;
						startTimeOfDay++;
					}
					currentHour = (currentHour + 4) % 24;
					break;
				// 两小时一格
				case 3:
					textBuffer
							.append(TimeBarDateHelper.pad(currentHour))
							.append(":")
							.append(TimeBarDateHelper.pad(0));
					paint.getTextBounds(textBuffer.toString(), 0, textBuffer
							.length(), textBounds);
					currentTextWidth = (textBounds.right - textBounds.left) / 2.0f;
					canvas.drawText(textBuffer.toString(), remainOneTimeWidth
							+ oneTimeWidth * index - currentTextWidth,
							textBaseline, paint);

					if ((currentHour + 2 >= 24) && (startTimeOfDay < stopTimeOfDay)) {
						addDayCount++;
						startTimeOfDay++;
					}

					currentHour = (currentHour + 2) % 24;
					break;
				// 十五分钟一格
				case 0:
					textBuffer
							.append(TimeBarDateHelper.pad(currentHour))
							.append(":")
							.append(TimeBarDateHelper.pad(minuteShowOfHour));
					paint.getTextBounds(textBuffer.toString(), 0, textBuffer
							.length(), textBounds);
					currentTextWidth = (textBounds.right - textBounds.left) / 2.0f;
					canvas.drawText(textBuffer.toString(), remainOneTimeWidth
							+ oneTimeWidth * index - currentTextWidth,
							textBaseline, paint);
					// Minutes cycle 0, 15, 30, 45 and back to 0 with the hour incremented; a
					// starting minute outside these four matches no branch and repeats on every
					// tick.
					if (minuteShowOfHour == 15)
					{
						minuteShowOfHour = 30;
					}
					else if (minuteShowOfHour == 30)
					{
						minuteShowOfHour = 45;
					}
					else if (minuteShowOfHour == 45)
					{
						minuteShowOfHour = 0;
						hourBeginPosition = currentHour;
						currentHour++;
					} else if (minuteShowOfHour == 0)
					{
						minuteShowOfHour = 15;
					}

					// hourBeginPosition holds the hour before the increment, so this only fires on
					// the tick that just rolled to 24; for example 23:45 is followed by 00:00 and
					// one more day is counted.
					if ((hourBeginPosition != currentHour)
							&& (currentHour == 24))
					{
						if (startTimeOfDay < stopTimeOfDay)
						{
							addDayCount++;
							startTimeOfDay++;
						}
						currentHour = currentHour % 24;
					}
					break;
				// 半小时一格
				case 1:
					textBuffer
							.append(TimeBarDateHelper.pad(currentHour))
							.append(":")
							.append(TimeBarDateHelper.pad(minuteShowOfHour));
					paint.getTextBounds(textBuffer.toString(), 0, textBuffer
							.length(), textBounds);
					currentTextWidth = (textBounds.right - textBounds.left) / 2.0f;
					canvas.drawText(textBuffer.toString(), remainOneTimeWidth
							+ oneTimeWidth * index - currentTextWidth,
							textBaseline, paint);

					// Any minute other than 30 becomes 30, so labels alternate between the hour
					// and the half hour.
					if (minuteShowOfHour == 30)
					{
						minuteShowOfHour = 0;
						hourBeginPosition = currentHour;
						currentHour++;
					} else
					{
						minuteShowOfHour = 30;
					}

					if ((hourBeginPosition != currentHour)
							&& (currentHour == 24))
					{
						if (startTimeOfDay < stopTimeOfDay)
						{
							addDayCount++;
							startTimeOfDay++;
						}
						currentHour = currentHour % 24;
					}
					break;
				default:
					textBuffer
							.append(TimeBarDateHelper.pad(currentHour))
							.append(":")
							.append(TimeBarDateHelper.pad(0));
					paint.getTextBounds(textBuffer.toString(), 0, textBuffer
							.length(), textBounds);
					currentTextWidth = (textBounds.right - textBounds.left) / 2.0f;
					canvas.drawText(textBuffer.toString(), remainOneTimeWidth
							+ oneTimeWidth * index - currentTextWidth,
							textBaseline, paint);

					// One-hour steps: only a label at 23 counts a day, and the next label wraps to
					// 0.
					if ((currentHour + 1 == 24)
							&& (startTimeOfDay < stopTimeOfDay))
					{
						addDayCount++;
						startTimeOfDay++;
					}
					currentHour = (currentHour + 1) % 24;
					break;
				}

				// One-pixel-wide tick at the same x as the label's center.
				paint.setColor(Color.YELLOW);
				canvas.drawRect(remainOneTimeWidth + oneTimeWidth * index,
						barTop, remainOneTimeWidth + oneTimeWidth * index + 1,
						barBottom, paint);
			}

			if (hasVideoTime) {
				// Right edge of the segment area, oneDayCount slots from the first tick; bars are
				// clipped to it.
				float barEndPoint = remainOneTimeWidth + oneTimeWidth
						* oneDayCount;
				Calendar setCalendar = Calendar.getInstance();
				setCalendar.setTimeInMillis(timeBarUtil.getFirstTime()
						.getTimeInMillis());
				int year = setCalendar.get(Calendar.YEAR);
				int month = setCalendar.get(Calendar.MONTH) + 1;// Jan=0不符合常理
				int day = setCalendar.get(Calendar.DAY_OF_MONTH);

				// Seconds into the day of the helper's first time; this is the origin that the
				// first day's segments are measured from.
				int firstSeconds = TimeBarDateHelper.getSecondes(
						setCalendar.get(Calendar.HOUR_OF_DAY),
						setCalendar.get(Calendar.MINUTE),
						setCalendar.get(Calendar.SECOND));
				int lastSeconds = TimeBarDateHelper.getSecondes(23, 59,
						59);
				// On the last day, segments are cut at lastSeconds: at 23:59:59 when getUseDay()
				// is 1, otherwise at the same time of day as the first time.
				if (timeBarUtil.getUseDay() != 1) {
					lastSeconds = TimeBarDateHelper.getSecondes(
							setCalendar.get(Calendar.HOUR_OF_DAY),
							setCalendar.get(Calendar.MINUTE),
							setCalendar.get(Calendar.SECOND));
				}
				// 开始画的起点
				float videoStartPoint = 0;
				// 结束画的终点
				float videoEndPoint = 0;
				boolean isFirstDraw = true;
				int videoDayCount = 0;
				if (videoDayList != null) {
					videoDayCount = videoDayList.size();
				}

				// End second of the last placed segment, -1 until one is placed; gaps to the next
				// segment are measured from it.
				int lastFlagTime = -1;
				if (timeBarUtil.getUseDay() == 1) {
					addDayCount = 1;
				}
				boolean dayFlag = false;
				VideoDayInfo videoDayInfo = null;
				for (int index = 0; index < addDayCount; index++) {
					if (index != 0) {
						// Calendar.add rolls month and year over, so year, month and day stay
						// valid for the lookup below.
						setCalendar.add(Calendar.DAY_OF_MONTH, 1);
						if (lastFlagTime != -1) {
							// Carry the rest of the previous day, then count from midnight.
							videoEndPoint += (TimeBarDateHelper.getSecondes(23, 59, 59) + 1 - lastFlagTime)
									* oneSecondWidth;
							lastFlagTime = 0;
						}
						year = setCalendar.get(Calendar.YEAR);
						month = setCalendar.get(Calendar.MONTH) + 1;// Jan=0不符合常理
						day = setCalendar.get(Calendar.DAY_OF_MONTH);
					}

					dayFlag = false;
					// Linear search for the first entry with a non-empty segment list that matches
					// the dvr id, channel and date; videoDayInfo is left pointing at it.
					for (int daryIndex = 0; daryIndex < videoDayCount; daryIndex++) {
						videoDayInfo = (VideoDayInfo) videoDayList
								.get(daryIndex);
						if ((videoDayInfo != null)
								&& (videoDayInfo.getVideoHourOfDayInfoList()
										.size() > 0)) {
							if ((videoDayInfo.getDvrId() == dvrId)
									&& (videoDayInfo.getChannel() == channel)
									&& (videoDayInfo.getYear() == year)
									&& (videoDayInfo.getMonth() == month)
									&& (videoDayInfo.getDay() == day)) {
								dayFlag = true;
								break;
							}
						}
					}

					if (dayFlag) {
						dayFlag = false;
						if (videoDayInfo.getVideoHourOfDayInfoList().size() > 0) {
							List videothirdList = videoDayInfo
									.getVideoHourOfDayInfoList();
							int videoCount = videothirdList.size();
							for (int daryIndex = 0; daryIndex < videoCount; daryIndex++) {

								VideoSegment videoSegmentInfo = (VideoSegment) videothirdList
										.get(daryIndex);
								// First placement: a segment containing firstSeconds starts at the
								// helper's start position plus the carried offset; a later segment
								// is shifted right by its gap. For example, with firstSeconds
								// 3600, segment 3000 to 4200 and 0.5 px per second, the bar is 600
								// * 0.5 = 300 px wide.
								if (isFirstDraw) {
									if ((firstSeconds >= videoSegmentInfo
											.getStartSeconds())
											&& (firstSeconds <= videoSegmentInfo
													.getEndSeconds())) {

										videoStartPoint = timeBarUtil
												.getStarTimePosition()
												+ videoEndPoint;
										videoEndPoint = videoStartPoint
												+ (videoSegmentInfo
														.getEndSeconds() - firstSeconds)
												* oneSecondWidth;
										lastFlagTime = videoSegmentInfo
												.getEndSeconds();
										isFirstDraw = false;
									} else if (firstSeconds < videoSegmentInfo
											.getStartSeconds()) {
										videoStartPoint = timeBarUtil
												.getStarTimePosition()
												+ videoEndPoint
												+ (videoSegmentInfo
														.getStartSeconds() - firstSeconds)
												* oneSecondWidth;
										videoEndPoint = videoStartPoint
												+ (videoSegmentInfo
														.getEndSeconds() - videoSegmentInfo
														.getStartSeconds())
												* oneSecondWidth;
										lastFlagTime = videoSegmentInfo
												.getEndSeconds();
										isFirstDraw = false;
									}
								} else {

									int startSeconds = videoSegmentInfo
											.getStartSeconds();
									int endSeconds = videoSegmentInfo
											.getEndSeconds();
									// On the last day, a segment starting after lastSeconds ends
									// the loop, and one spanning it is shortened to end there.
									if (index == addDayCount - 1) {

										if (lastSeconds < startSeconds) {
											break;
										} else if ((lastSeconds > startSeconds)
												&& (lastSeconds < endSeconds)) {
											endSeconds = lastSeconds;
										}
									}

									if (lastFlagTime != -1) {
										// A start more than one second after the previous end
										// leaves a gap; for example, an end at 100 and a start at
										// 101 abut, while a start at 110 leaves a 10-second gap.
										if ((lastFlagTime < startSeconds)
												&& (lastFlagTime + 1 != startSeconds)) {
											videoStartPoint = videoEndPoint
													+ (startSeconds - lastFlagTime)
													* oneSecondWidth;
											videoEndPoint = videoStartPoint
													+ (endSeconds - startSeconds)
													* oneSecondWidth;
											lastFlagTime = endSeconds;
										} else {
											videoStartPoint = videoEndPoint;
											videoEndPoint += (endSeconds - startSeconds)
													* oneSecondWidth;
											lastFlagTime = videoSegmentInfo
													.getEndSeconds();
										}
									}
								}

								// Types 1, 2, 4 and 8 pick a color; any other type keeps whatever
								// color the paint last had.
								if (videoSegmentInfo.getType() == 1) {
									paint.setColor(getResources().getColor(R.color.bar_bule));

								} else if (videoSegmentInfo.getType() == 2) {
									paint.setColor(getResources().getColor(R.color.bar_yellow));

								} else if (videoSegmentInfo.getType() == 4) {
									paint.setColor(getResources().getColor(R.color.bar_red));

								} else if (videoSegmentInfo.getType() == 8) {
									paint.setColor(getResources().getColor(R.color.bar_brown));

								}

								// 画条形图
								if (videoStartPoint < barEndPoint) {
									if (videoEndPoint > barEndPoint) {
										canvas.drawRect(videoStartPoint,
												barBottom+3, barEndPoint,
												barBottom + 25, paint);
									} else {
										canvas.drawRect(videoStartPoint,
												barBottom+3, videoEndPoint,
												barBottom + 25, paint);
									}
								}
							}
						}
					} else {

						// A day without recordings still advances the offset by the rest of that
						// day from firstSeconds; firstSeconds then becomes 0, so later days are
						// measured from midnight.
						int ovetime = TimeBarDateHelper.getSecondes(23,
								59, 59);
						videoEndPoint += (ovetime - firstSeconds)
								* oneSecondWidth;
						firstSeconds = 0;
					}

				}
			}
		}
	}

	public void setHasVideoTime(boolean hasVideoTime) {
		this.hasVideoTime = hasVideoTime;
	}

	public void setmTimeBarUtil(TimeBarDateHelper mTimeBarUtil) {
		this.timeBarUtil = mTimeBarUtil;
	}

}
