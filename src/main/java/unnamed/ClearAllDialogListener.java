/*
 * Dialog button handler that deletes every snapshot of the grid activity and leaves selection mode
 * by resetting the title and hiding the bottom bar.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;

import com.dallatia.rxcam.activity.AsyncSnapShotGridActivity;

class ClearAllDialogListener implements DialogInterface.OnClickListener {
    final SnapshotDeleteClickListener holder;

    ClearAllDialogListener(SnapshotDeleteClickListener deleteClickListener) {
        holder = deleteClickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (AsyncSnapShotGridActivity.getAdapter(holder.activity) != null) {
            AsyncSnapShotGridActivity.getAdapter(holder.activity).deleteImageFile("ALL");
        }
        // The "ALL" deletion runs on its own thread, so this UI reset happens before the files are
        // gone.
        AsyncSnapShotGridActivity.getTitleText(holder.activity).setText(holder.activity.getString(2131492905));
        AsyncSnapShotGridActivity.getBottomLayout(holder.activity).setVisibility(View.GONE);
    }
}
