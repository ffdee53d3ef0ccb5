/*
 * Finishes the activity after five minutes without a call to onActivity; each call cancels the
 * running InactivityTask and starts a new one on the executor. onResume registers the battery
 * receiver and restarts the countdown, while onPause cancels it and unregisters the receiver.
 * These two therefore have to be called in pairs.
 */
package unnamed;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;

/**
 * 扫描界面长时间无操作时关闭activity，并管理电量广播接收器的注册
 */

public final class InactivityTimer {
	private static final String logTag= InactivityTimer.class.getSimpleName();
	final Activity activity;
	private final TaskExecutor executor;
	private final BroadcastReceiver receiver;
	private InactivityTask asyncTask;
	public InactivityTimer(Activity activity) {
		this.activity = activity;
		executor = (TaskExecutor)new HoneycombAsyncTaskExecFactory().build();
		receiver=new BatteryReceiver(this);
		onActivity();
	}

	 final synchronized void cancel() {
		AsyncTask task = asyncTask;
		if (task != null) {
			task.cancel(true);
			asyncTask = null;
		}
	}

	public synchronized void onActivity() {
		cancel();
		asyncTask = new InactivityTask(this);
		executor.execute( asyncTask);
	}

	public void onPause() {
		cancel();
		activity.unregisterReceiver(receiver);
	}

	public void onResume() {
		activity.registerReceiver(receiver,
				new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
		onActivity();
	}

	public void shutdown() {
		cancel();
	}
}
