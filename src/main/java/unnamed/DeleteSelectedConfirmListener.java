/*
 * Positive-button handler for the delete-selected dialog: when the list adapter exists, it passes
 * "PART" to deleteVideoFile, where the delete-all handler passes "ALL", and redraws the list.
 */
package unnamed;

import android.content.DialogInterface;

import com.dallatia.rxcam.activity.RecordVideosActivity;

class DeleteSelectedConfirmListener implements DialogInterface.OnClickListener {
	final RecordVideosDeleteClickListener owner;
	DeleteSelectedConfirmListener(RecordVideosDeleteClickListener owner){
		this.owner = owner;
	}
	@Override
	public void onClick(DialogInterface dialog, int whichButton) {
		if (RecordVideosActivity.getListAdapter(owner.activity) != null) {
			RecordVideosActivity.getListAdapter(owner.activity).deleteVideoFile("PART");
			RecordVideosActivity.getListAdapter(owner.activity).notifyDataSetChanged();
		}
	}
}
