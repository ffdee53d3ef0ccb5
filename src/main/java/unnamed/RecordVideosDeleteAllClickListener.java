/*
 * Asks for confirmation before deleting all recorded videos; DeleteAllConfirmListener does the
 * deletion and DeleteAllCancelListener does nothing.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;

import com.dallatia.rxcam.activity.RecordVideosActivity;

public class RecordVideosDeleteAllClickListener implements View.OnClickListener {
	final RecordVideosActivity activity;
	public RecordVideosDeleteAllClickListener(RecordVideosActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// An empty record list shows no dialog, so the confirm handler runs only when at least one
		// record exists.
		if(RecordVideosActivity.getRecords(activity).size() < 1)
    		return;
    	new AlertDialog.Builder(activity)
        .setTitle(activity.getString(2131492910))
        .setPositiveButton(activity.getString(2131492909),new DeleteAllConfirmListener(this))
        .setNegativeButton(activity.getString(2131492908),new DeleteAllCancelListener(this))
        .show();
	}

}
