/*
 * Negative-button handler for the delete-all confirmation dialog; it takes no action, so choosing
 * it deletes nothing.
 */
package unnamed;

import android.content.DialogInterface;

class DeleteAllCancelListener implements DialogInterface.OnClickListener{
	final RecordVideosDeleteAllClickListener owner;
	DeleteAllCancelListener(RecordVideosDeleteAllClickListener owner){
		this.owner = owner;
	}
	@Override
	public void onClick(DialogInterface  dialog, int whichButton) {
	}
}
