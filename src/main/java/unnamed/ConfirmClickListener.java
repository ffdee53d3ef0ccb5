/*
 * Positive-button callback for the confirmation dialog that SnapshotToolbarListener shows for its
 * third button; it calls deleteImage2 on that listener's activity.
 */
package unnamed;

import android.content.DialogInterface;

import com.dallatia.rxcam.activity.SnapshotDisplayActivity;

class ConfirmClickListener implements DialogInterface.OnClickListener {

    final SnapshotToolbarListener owner;

    ConfirmClickListener(SnapshotToolbarListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        SnapshotDisplayActivity.deleteImage2(owner.activity);
    }
}
