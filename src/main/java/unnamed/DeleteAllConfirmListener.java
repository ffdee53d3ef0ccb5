/*
 * Positive-button handler for the delete-all dialog: it asks the list adapter to delete every
 * video and redraw, then in edit mode resets the title and hides the bottom bar.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;

import com.dallatia.rxcam.activity.RecordVideosActivity;

class DeleteAllConfirmListener implements DialogInterface.OnClickListener{
	final RecordVideosDeleteAllClickListener owner;
	DeleteAllConfirmListener(RecordVideosDeleteAllClickListener owner){
		this.owner = owner;
	}
	@Override
	public void onClick(DialogInterface  dialog, int whichButton) {
    	// With a null adapter nothing is deleted, but the edit-mode reset below still runs.
    	if(RecordVideosActivity.getListAdapter(owner.activity)!=null){
	    	RecordVideosActivity.getListAdapter(owner.activity).deleteVideoFile("ALL");
	    	RecordVideosActivity.getListAdapter(owner.activity).notifyDataSetChanged();
    	}
		if (RecordVideosActivity.isEditMode(owner.activity)) {
			RecordVideosActivity.getTitleText(owner.activity).setText(owner.activity.getString(2131492905));
			RecordVideosActivity.getBottomBar(owner.activity).setVisibility(View.GONE);

		}
	}
}
