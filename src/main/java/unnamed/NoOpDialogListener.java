/*
 * Dialog button listener that keeps a reference to its SnapShotClickListener owner but does
 * nothing when clicked.
 */
package unnamed;

import android.content.DialogInterface;

class NoOpDialogListener implements DialogInterface.OnClickListener {
	final SnapShotClickListener owner;

	NoOpDialogListener(SnapShotClickListener snapshotclicklistener) {
		super();
		owner = snapshotclicklistener;
	}

	@Override
	public void onClick(DialogInterface dialoginterface, int i) {
	}
}
