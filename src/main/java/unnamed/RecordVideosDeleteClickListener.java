/*
 * Shows the delete confirmation for the selected videos and hands the positive button to
 * DeleteSelectedConfirmListener.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;

import com.dallatia.rxcam.activity.RecordVideosActivity;

public class RecordVideosDeleteClickListener implements View.OnClickListener {

	final RecordVideosActivity activity;
	public RecordVideosDeleteClickListener(RecordVideosActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// The dialog opens only when at least one item is selected; with nothing selected, a click
		// does nothing.
		if (RecordVideosActivity.getSelectedItems(activity).size() >= 1) {
			new AlertDialog.Builder(activity)
					.setTitle(activity.getString(2131492910))
					.setPositiveButton(activity.getString(2131492909), new DeleteSelectedConfirmListener(this))
					.setNegativeButton(activity.getString(2131492908), new DeleteSelectedCancelListener(this))
					.show();
		}
	}

}
