/*
 * Checks the two password fields and starts the update. A first field of 000000 (in any case), an
 * empty field, or two different values each set a tip text and stop. On a match it disables back,
 * stores the password, and either posts 301 directly when the source is 107 or runs
 * ResetPasswordRunnable on a new thread.
 */
package unnamed;

import android.view.View;

import com.dallatia.rxcam.activity.UpdatePasswdActivity;

public class UpdatePasswdSubmitListener implements View.OnClickListener {

	final UpdatePasswdActivity activity;

	public UpdatePasswdSubmitListener(UpdatePasswdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (!UpdatePasswdActivity.isBackDisabled()) {
			String oldPasswd = UpdatePasswdActivity.getPasswordInput(activity)
					.getText().toString();
			String newPasswd = UpdatePasswdActivity.getConfirmInput(activity)
					.getText().toString();

			// Example: "000000" is rejected here before the empty check, while "abc" and "abd"
			// reach the mismatch branch.
			if (oldPasswd.equalsIgnoreCase("000000")) {
				UpdatePasswdActivity.getTipView(activity).setText(
						2131492953);

			} else if (oldPasswd == null || oldPasswd.equals("")
					|| newPasswd == null || newPasswd.equals("")) {
				UpdatePasswdActivity.getTipView(activity).setText(
						2131492954);
			} else {
				if (!oldPasswd.equals(newPasswd)) {
					UpdatePasswdActivity.getTipView(activity).setText(
							2131492952);
				} else {
					// The flag is raised before any work, so later taps are ignored until
					// UpdatePasswdHandler clears it.
					UpdatePasswdActivity.setBackDisabled(true);
					UpdatePasswdActivity.setPasswd(activity, newPasswd);
					if (UpdatePasswdActivity.getSource(activity) == 107) {
						UpdatePasswdActivity.getHandler(activity)
								.sendEmptyMessage(301);
					} else {
						Runnable runnable = new ResetPasswordRunnable(this);
						new Thread(runnable).start();
					}
				}
			}

		}
	}

}
