package com.dallatia.rxcam.network;

import java.io.Serializable;

/**
 * A DVR user's rights, filled in by the device SDK: flags for each right and, for each, a mask of
 * the channels it covers (bit n = channel n).
 */
public class UserRightParam implements Serializable {
	private static final long serialVersionUID = 1L;

	public long UserSetRight;
	public int UserBackup;
	public int UserPreview;
	public int UserPlayBack;
	public int UserPtzControl;
	public long BackupChannel;
	public long PreviewChannel;
	public long PlayBackChannel;
	public long PtzControlChannel;
}
