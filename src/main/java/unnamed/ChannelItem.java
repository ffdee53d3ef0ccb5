/*
 * Mutable value object for one channel: the device it belongs to, its channel number, a display
 * name, and the names of an image and a video. Every field is read and replaced through plain
 * getters and setters, and no value is checked.
 */
package unnamed;

public class ChannelItem {

	private String channelDeviceName;
	private int channel;
	private String channelName;
	private String channelImageName;
	private String channelVideoName;
	
	/**
	 * Starts false for every new item; the constructor does not take it, so only setSelect changes
	 * it.
	 */
	private boolean select = false;
	
	public ChannelItem(String channelDeviceName, int channel, String channelName, String channelImageName,
			String channelVideoName) {
		this.channelDeviceName = channelDeviceName;
		this.channel = channel;
		this.channelName = channelName;
		this.channelImageName = channelImageName;
		this.channelVideoName = channelVideoName;
	}

	public int getChannel() {
		return channel;
	}

	public String getDeviceName() {
		return channelDeviceName;
	}

	public String getImageName() {
		return channelImageName;
	}

	public String getName() {
		return channelName;
	}

	public String getVideoName() {
		return channelVideoName;
	}

	public boolean isSelect() {
		return select;
	}

	public void setChannel(int channel) {
		this.channel = channel;
	}

	public void setDeviceName(String deviceName) {
		this.channelDeviceName = deviceName;
	}

	public void setImageName(String imageName) {
		this.channelImageName = imageName;
	}

	public void setName(String name) {
		this.channelName = name;
	}

	public void setSelect(boolean select) {
		this.select = select;
	}

	public void setVideoName(String videoName) {
		this.channelVideoName = videoName;
	}
	
}
