/*
 * Keeps the activity's selected-items collection in step with one row's check box, reaching the
 * activity through the adapter. Checking adds the row position only if it is absent, and
 * unchecking removes it only if it is present, so repeated events never create duplicates.
 */
package unnamed;

import android.widget.CompoundButton;

import com.dallatia.rxcam.activity.ConfCopyChannelActivity;

class ConfCopyChannelCheckListener implements CompoundButton.OnCheckedChangeListener {

    final int position;
    final ConfCopyChannelAdapter adapter;

    ConfCopyChannelCheckListener(ConfCopyChannelAdapter adapter, int position) {
    	this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    	if (isChecked)
    	{
    		if (!ConfCopyChannelActivity.getSelectedItems(adapter.activity).contains((Integer)position))
        	{
        		ConfCopyChannelActivity.getSelectedItems(adapter.activity).add((Integer)position);
        	}
    	} else {
    		if (ConfCopyChannelActivity.getSelectedItems(adapter.activity).contains((Integer)position))
        	{
        		// The Integer cast selects removal by value, so with a List this deletes the entry
        		// equal to position rather than the element at that index; for example, unchecking
        		// row 2 removes the value 2 wherever it sits.
        		ConfCopyChannelActivity.getSelectedItems(adapter.activity).remove((Integer)position);
        	}
    	}
    	
    }
}
