/*
 * Dialog listener that finishes the given activity on any button click or on cancel, so closing
 * the dialog either way ends the screen.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

public final class FinishOnDismissListener implements DialogInterface.OnCancelListener, DialogInterface.OnClickListener{

	private final Activity activity;

	public FinishOnDismissListener(Activity activity) {
		this.activity = activity;
	}

	private void run() {
		activity.finish();
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		run();
	}

	@Override
	public void onClick(DialogInterface dialog, int i) {
		run();
	}
}
