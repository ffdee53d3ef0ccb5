package com.dallatia.rxcam.viewdata;

/**
 * One channel's live settings: name, OSD position, preview, and (as ConfLiveOsdSetData) the time
 * shown on preview and record.
 */
public class ConfLiveData extends ConfLiveOsdSetData {
	private byte[] channelName;
	private int position;
	private int preview;

	public byte[] getChannelName() {
		return channelName;
	}

	public void setChannelName(byte[] channelName) {
		this.channelName = channelName;
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public int getPreview() {
		return preview;
	}

	public void setPreview(int preview) {
		this.preview = preview;
	}
}
