/*
 * Runs the same stop-wait-then-login sequence as DeviceLoginTask for the device at index in its
 * launcher's array, using the launcher's DeviceManager. A -1 login result marks the device as not
 * logged in.
 */
package unnamed;

class DeviceLoginWorker extends Thread {

	final DeviceLoginLauncher launcher;

	final int index;

	DeviceLoginWorker(DeviceLoginLauncher launcher, int index) {
		this.launcher = launcher;
		this.index = index;
	}

	@Override
	public void run() {
		final DeviceInfo device = launcher.devices[index];
		while (device.isLoginThreadRunning()) {
			device.setLoginThreadStop(true);
			try {
				// wait until the running login thread stops before logging in again
				Thread.sleep(1000);
			} catch (InterruptedException ignore) {
			}
		}
		device.setLoginThreadStop(false);
		if (launcher.deviceManager.deviceLogin(device) == -1) {
			device.setLogined(false);
		}
	}

}
