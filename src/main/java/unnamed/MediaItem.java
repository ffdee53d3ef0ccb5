/*
 * Mutable description of one media entry for a device channel: device name, display name, channel
 * number, image name and a list of media info entries, plus a favorite flag and a stop flag that
 * start at 0 and false.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class MediaItem {

	private String deviceName;
	private String name;
	private int channel;
	private String imageName;	//图片名
	/**
	 * Starts as an empty list; the getter returns it directly and the setter replaces the
	 * reference, so this object and its callers share one list.
	 */
	private List mediaInfoList = new ArrayList();
	
	/**
	 * Int marker that is 0 for a new item; this class puts no limit on other values.
	 */
	private int favoriteFlag = 0;
	
	private boolean stop = false;
	
	public MediaItem(String deviceName, String name, int channel, String imageName) {
		this.deviceName = deviceName;
		this.name = name;
		this.channel = channel;
		this.imageName = imageName;
	}

	public int getChannel() {
		return channel;
	}

	public String getDeviceName() {
		return deviceName;
	}
	
	public int getFavoriteFlag() {
		return favoriteFlag;
	}

	public String getImageName() {
		return imageName;
	}

	public List getMediaInfoList() {
		return mediaInfoList;
	}

	public String getName() {
		return name;
	}

	public boolean isStop() {
		return stop;
	}

	public void setChannel(int channel) {
		this.channel = channel;
	}

	public void setDeviceName(String deviceName) {
		this.deviceName = deviceName;
	}
	
	public void setFavoriteFlag(int favoriteFlag) {
		this.favoriteFlag = favoriteFlag;
	}

	public void setImageName(String imageName) {
		this.imageName = imageName;
	}

	public void setMediaInfoList(List mediaInfoList) {
		this.mediaInfoList = mediaInfoList;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setStop(boolean stop) {
		this.stop = stop;
	}
	
	
}
