/*
 * A long press opens a delete dialog for that row. The positive button runs
 * DeleteVideoConfirmListener with the pressed position, and the negative button has no listener.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.dallatia.rxcam.activity.RecordVideosActivity;

public class RecordVideosItemLongClickListener implements AdapterView.OnItemLongClickListener {
	final RecordVideosActivity activity;
	
	public RecordVideosItemLongClickListener(RecordVideosActivity activity){
		this.activity = activity;
	}
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position,
			long id) {
		new AlertDialog.Builder(activity)
        .setTitle(2131492906)
        .setPositiveButton(2131492906, new DeleteVideoConfirmListener(this,position))
        .setNegativeButton(2131492908, null)
        .show();
		// Returning true consumes the long press, so no click event follows it.
		return true;
	}
	
}
