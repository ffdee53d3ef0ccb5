/*
 * Background job started by UpdatePasswdSubmitListener: it sends the activity's dvr id and
 * password to DeviceApi.resetUserPassword. It reports back through the activity's handler, posting
 * 301 for a result above 0 and 302 for zero or below, so the UI work happens on the main thread.
 */
package unnamed;

import com.dallatia.rxcam.activity.UpdatePasswdActivity;

class ResetPasswordRunnable implements Runnable {

    final UpdatePasswdSubmitListener owner;

    ResetPasswordRunnable(UpdatePasswdSubmitListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        int result = DeviceApi.getInstance().resetUserPassword(
                UpdatePasswdActivity.getDvrId(owner.activity),
                UpdatePasswdActivity.getPasswd(owner.activity));
        if (result > 0) {
            if (UpdatePasswdActivity.getHandler(owner.activity) != null) {
                UpdatePasswdActivity.getHandler(owner.activity).sendEmptyMessage(
                        301);
            }
        } else {
            if (UpdatePasswdActivity.getHandler(owner.activity) != null) {
                UpdatePasswdActivity.getHandler(owner.activity).sendEmptyMessage(
                        302);
            }
        }
    }
}
