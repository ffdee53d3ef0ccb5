/*
 * Recording index for one day on one channel of one DVR, identified by year, month and day as
 * plain ints. Its untyped list starts empty and callers fill or replace it.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class VideoDayInfo {

	private int dvrId;
	private int year;
	private int month;
	private int day;
	private int channel;
	private List videoHourOfDayInfoList = new ArrayList();

	/**
	 * Parameters come in the order dvrId, channel, year, month, day; no value is range-checked.
	 */
	public VideoDayInfo(int dvrId, int channel, int year, int month, int day) {
		this.dvrId = dvrId;
		this.channel = channel;
		this.year = year;
		this.month = month;
		this.day = day;
	}

	public int getChannel() {
		return channel;
	}

	public int getDay() {
		return day;
	}

	public int getDvrId() {
		return dvrId;
	}

	public int getMonth() {
		return month;
	}

	/**
	 * Returns the live list, so callers that add to it change this object.
	 */
	public List getVideoHourOfDayInfoList() {
		return this.videoHourOfDayInfoList;
	}

	public int getYear() {
		return year;
	}

	public void setChannel(int channel) {
		this.channel = channel;
	}

	public void setDay(int day) {
		this.day = day;
	}

	public void setDvrId(int dvrId) {
		this.dvrId = dvrId;
	}

	public void setMonth(int month) {
		this.month = month;
	}

	public void setVideoHourOfDayInfoList(List videoHourOfDayInfoList) {
		this.videoHourOfDayInfoList = videoHourOfDayInfoList;
	}

	public void setYear(int year) {
		this.year = year;
	}

}
