/*
 * Dialog button listener whose onClick does nothing, so pressing the button only lets the dialog
 * close as usual.
 */
package unnamed;

import android.content.DialogInterface;

class DeleteSelectedCancelListener implements DialogInterface.OnClickListener {
	final RecordVideosDeleteClickListener owner;
	DeleteSelectedCancelListener(RecordVideosDeleteClickListener owner) {
		this.owner = owner;
	}
	@Override
	public void onClick(DialogInterface dialog, int whichButton) {
	}
}
