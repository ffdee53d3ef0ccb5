/*
 * Carries the parameters of a recording search: DVR id, device name, channel, year, month, days
 * and a flag, plus searchMonth, which starts false. Each constructor fills a different subset, and
 * the fields it leaves out stay at 0, null or false.
 */
package unnamed;

public class RecordSearchParams {
	private int channel;
	private int days;
	private String deviceName;
	private int dvrId;
	private long flag;
	private int month;
	private int year;
	private boolean searchMonth = false;
	
	/**
	 * Sets only dvrId, days and flag; year, month and channel stay 0, and the device name stays
	 * null.
	 */
	public RecordSearchParams(int dvrId, int days, long flag) {
		this.dvrId = dvrId;
		this.days = days;
		this.flag = flag;
	}
	
	/**
	 * Date-and-device form: dvrId, flag and channel stay 0.
	 */
	public RecordSearchParams(int year, int month, int days, 
			String deviceName) {
		this.year = year;
		this.month = month;
		this.days = days;
		this.deviceName = deviceName;
	}
	
	/**
	 * Sets everything except year and channel, which stay 0.
	 */
	public RecordSearchParams(int month, int days, String deviceName, int dvrId, long flag) {
		this.month = month;
		this.days = days;
		this.deviceName = deviceName;
		this.dvrId = dvrId;
		this.flag = flag;
	}

	public int getChannel() {
		return channel;
	}

	public int getDays() {
		return days;
	}

	public String getDeviceName() {
		return deviceName;
	}

	public int getDvrId() {
		return dvrId;
	}

	public long getFlag() {
		return flag;
	}

	public int getMonth() {
		return month;
	}

	public int getYear() {
		return year;
	}

	public boolean isSearchMonth() {
		return searchMonth;
	}

	public void setChannel(int channel) {
		this.channel = channel;
	}

	public void setDays(int days) {
		this.days = days;
	}

	public void setDeviceName(String deviceName) {
		this.deviceName = deviceName;
	}

	public void setDvrId(int dvrId) {
		this.dvrId = dvrId;
	}

	public void setFlag(long flag) {
		this.flag = flag;
	}

	public void setMonth(int month) {
		this.month = month;
	}

	public void setSearchMonth(boolean searchMonth) {
		this.searchMonth = searchMonth;
	}

	public void setYear(int year) {
		this.year = year;
	}
	
	
}
