/*
 * Process-wide singleton that receives network callbacks and fans them out to registered view
 * observers through one ViewNotifier. Network messages arrive through update, which first writes a
 * crash report to file when the message type is the crash code and then forwards the message in
 * every case. View data arrives through viewUpdate and is forwarded without checks.
 */
package unnamed;

import com.dallatia.rxcam.network.DataReceiverInterface;

public class DeviceDataDispatcher implements DataReceiverInterface {

	private final static String logTag = DeviceDataDispatcher.class
			.getSimpleName();

	private static DeviceDataDispatcher instance = null;

	private ViewNotifier observers;

	private DeviceDataDispatcher() {
		this.observers = new ViewNotifier();
	}

	/**
	 * Synchronized so that concurrent first calls create only one instance.
	 */
	public synchronized static DeviceDataDispatcher getInstance() {
		if (instance == null) {
			instance = new DeviceDataDispatcher();
		}

		return instance;
	}

	public void registerObserver(ViewObserver observer) {
		observers.registerObserver(observer);
	}

	public void unRegisterObserver(ViewObserver observer) {
		observers.unRegisterObserver(observer);
	}

	@Override
	public void update(int msgType, int msgArg, int err, int dataType,
			int dataLen, long object) {
		// 崩溃日志
		if (msgType == NetMessageCode.NetMsgCrashReport.getValue()) {
			String errMsg = String.valueOf(msgArg);
			CrashHandler.saveCrashInfo2File(errMsg);
		}
		observers.notifyViewInfo(msgType, msgArg, err, dataType, dataLen,
				object);
	}

	@Override
	public void viewUpdate(int handler, int dataType, long obj) {
		observers.notifyViewData(handler, dataType, obj);
	}
}
