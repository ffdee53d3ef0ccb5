package unnamed;

import android.content.DialogInterface;

/**
 * Cancel of the delete dialog: does nothing, so the button only dismisses the dialog.
 */
class SnapshotNegativeListener implements DialogInterface.OnClickListener {
	final SnapshotToolbarListener owner;

	SnapshotNegativeListener(SnapshotToolbarListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
