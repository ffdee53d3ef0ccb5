/*
 * Plain holder of two int settings, inherited by ConfLiveData so that each channel's record also
 * carries them; both start at 0.
 */
package com.dallatia.rxcam.viewdata;

/**
 * The device-wide time display on preview and record.
 */
public class ConfLiveOsdSetData {
	private int previewTimeSet;
	private int recordTimeSet;

	public int getPreviewTimeSet() {
		return previewTimeSet;
	}

	public void setPreviewTimeSet(int previewTimeSet) {
		this.previewTimeSet = previewTimeSet;
	}

	public int getRecordTimeSet() {
		return recordTimeSet;
	}

	public void setRecordTimeSet(int recordTimeSet) {
		this.recordTimeSet = recordTimeSet;
	}
}
