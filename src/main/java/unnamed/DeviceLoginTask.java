/*
 * Logs in one device on its own thread. It first asks any running login thread for that device to
 * stop and polls each second until it has. It then calls deviceLogin, and a -1 result marks the
 * device not logged in.
 */
package unnamed;

final class DeviceLoginTask extends Thread {

	final DeviceInfo device;

	final DeviceManager deviceManager;

	DeviceLoginTask(DeviceInfo device, DeviceManager deviceManager) {
		this.device = device;
		this.deviceManager = deviceManager;
	}

	@Override
	public void run() {
		while (device.isLoginThreadRunning()) {
			device.setLoginThreadStop(true);
			try {
				Thread.sleep(1000);
			} catch (InterruptedException ignore) {
			}
		}
		device.setLoginThreadStop(false);
		if (deviceManager.deviceLogin(device) == -1) {
			device.setLogined(false);
		}
	}

}
