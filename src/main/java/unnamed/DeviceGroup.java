/*
 * Groups child entries under a device name, with a favorite flag that starts false. getListChilds
 * returns the list itself, so callers add and remove children directly and the element type is not
 * fixed.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class DeviceGroup {

	private String deviceName;
	
	private List listChilds = new ArrayList();
	
	private boolean favorite = false;

	public DeviceGroup(String deviceName) {
		this.deviceName = deviceName;
	}

	public String getDeviceName() {
		return deviceName;
	}

	public List getListChilds() {
		return listChilds;
	}

	public boolean isFavorite() {
		return favorite;
	}

	public void setDeviceName(String deviceName) {
		this.deviceName = deviceName;
	}

	public void setFavorite(boolean favorite) {
		this.favorite = favorite;
	}
	
	
}
