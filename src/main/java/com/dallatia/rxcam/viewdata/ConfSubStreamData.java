/*
 * Plain holder of four int sub-stream settings. It mirrors ConfMainStreamData, with the added
 * subVideo field. Values are stored unchecked and are 0 until set.
 */
package com.dallatia.rxcam.viewdata;

/**
 * One channel's sub stream: frame rate, audio, resolution and bit rate.
 */
public class ConfSubStreamData {
	private int subFps;
	private int subAudio;
	private int subVideo;
	private int subBitrate;

	public int getSubFps() {
		return subFps;
	}

	public void setSubFps(int subFps) {
		this.subFps = subFps;
	}

	public int getSubAudio() {
		return subAudio;
	}

	public void setSubAudio(int subAudio) {
		this.subAudio = subAudio;
	}

	public int getSubVideo() {
		return subVideo;
	}

	public void setSubVideo(int subVideo) {
		this.subVideo = subVideo;
	}

	public int getSubBitrate() {
		return subBitrate;
	}

	public void setSubBitrate(int subBitrate) {
		this.subBitrate = subBitrate;
	}
}
