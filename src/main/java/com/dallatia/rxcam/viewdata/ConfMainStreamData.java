/*
 * Plain holder of three int stream settings with paired getters and setters; nothing checks their
 * ranges, and each field is 0 until set.
 */
package com.dallatia.rxcam.viewdata;

/**
 * One channel's main stream: frame rate, audio and bit rate.
 */
public class ConfMainStreamData {
	private int mainFps;
	private int mainAudio;
	private int mainBitrate;

	public int getMainFps() {
		return mainFps;
	}

	public void setMainFps(int mainFps) {
		this.mainFps = mainFps;
	}

	public int getMainAudio() {
		return mainAudio;
	}

	public void setMainAudio(int mainAudio) {
		this.mainAudio = mainAudio;
	}

	public int getMainBitrate() {
		return mainBitrate;
	}

	public void setMainBitrate(int mainBitrate) {
		this.mainBitrate = mainBitrate;
	}
}
