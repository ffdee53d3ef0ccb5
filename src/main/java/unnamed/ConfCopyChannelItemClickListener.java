/*
 * Toggles a tapped row's position in the activity's selected-items collection and then redraws the
 * list so the check boxes show the new selection.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.dallatia.rxcam.activity.ConfCopyChannelActivity;

public class ConfCopyChannelItemClickListener implements AdapterView.OnItemClickListener {

	final ConfCopyChannelActivity activity;
	
	public ConfCopyChannelItemClickListener (ConfCopyChannelActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView parent, View v, int position, long id) {
    	if (!ConfCopyChannelActivity.getSelectedItems(activity).contains((Integer)position))
    	{
    		ConfCopyChannelActivity.getSelectedItems(activity).add((Integer)position);
    	} else if (ConfCopyChannelActivity.getSelectedItems(activity).contains((Integer)position)) {
    		ConfCopyChannelActivity.getSelectedItems(activity).remove((Integer)position);
    	}
    	
    	// The redraw makes getView call setChecked with the new state; for example, tapping row 4
    	// twice adds 4, then removes it, and the box ends up unchecked.
    	ConfCopyChannelActivity.getAdapter(activity).notifyDataSetChanged();
    }
	
}
