package com.dallatia.rxcam.viewdata;

import java.util.ArrayList;
import java.util.List;

/**
 * One channel's recording schedule: for each week day, a mask of the hours (bit h = hour h) of
 * normal, motion and alarm recording.
 */
public class ConfScheduleData {
	private List<Integer> normalHourList = new ArrayList<Integer>();
	private List<Integer> motionHourList = new ArrayList<Integer>();
	private List<Integer> alarmHourList = new ArrayList<Integer>();

	public List<Integer> getNormalHourList() {
		return normalHourList;
	}

	public List<Integer> getMotionHourList() {
		return motionHourList;
	}

	public List<Integer> getAlarmHourList() {
		return alarmHourList;
	}
}
