/*
 * Background thread that starts one DeviceLoginWorker per device, sleeping one second between
 * starts so the logins are staggered. Each worker reads its device and the manager from this
 * object's fields.
 */
package unnamed;

import android.content.Context;

final class DeviceLoginLauncher extends Thread {

	final int deviceCount;

	final DeviceInfo[] devices;

	final Context context;

	final DeviceManager deviceManager;

	DeviceLoginLauncher(int deviceCount, DeviceInfo[] devices, Context context,
			DeviceManager deviceManager) {
		this.deviceCount = deviceCount;
		this.devices = devices;
		this.context = context;
		this.deviceManager = deviceManager;
	}

	@Override
	public void run() {
		for (int i = 0; i < deviceCount; i++) {
			new DeviceLoginWorker(this, i).start();
			try {
				sleep(1000);
			} catch (InterruptedException ignore) {
			}
		}
	}

}
