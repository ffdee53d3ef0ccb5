package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * While the phone is charging the scan screen never times out; on battery the countdown restarts
 * with each battery report.
 */
final class BatteryReceiver extends BroadcastReceiver {

	final InactivityTimer timer;

	BatteryReceiver(InactivityTimer timer) {
		this.timer = timer;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
			// "plugged" is 0 on battery, otherwise the kind of power source.
			if (intent.getIntExtra("plugged", -1) > 0) {
				timer.cancel();
			} else {
				timer.onActivity();
			}
		}
	}
}
