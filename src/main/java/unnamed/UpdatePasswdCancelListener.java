/*
 * Cancel-button listener that finishes UpdatePasswdActivity, unless the static back-disabled flag
 * is set; the submit listener raises that flag while an update runs.
 */
package unnamed;

import android.view.View;

import com.dallatia.rxcam.activity.UpdatePasswdActivity;

public class UpdatePasswdCancelListener implements View.OnClickListener {

	final UpdatePasswdActivity activity;

	public UpdatePasswdCancelListener(UpdatePasswdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (!UpdatePasswdActivity.isBackDisabled()) {
			activity.finish();
		}
	}

}
