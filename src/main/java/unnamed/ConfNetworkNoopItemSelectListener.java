/*
 * Selection listener for a ConfNetworkActivity whose two callbacks take no action, so choosing or
 * clearing an item changes nothing beyond the widget's own state.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.dallatia.rxcam.activity.ConfNetworkActivity;

public class ConfNetworkNoopItemSelectListener implements AdapterView.OnItemSelectedListener {

	final ConfNetworkActivity activity;
	
	public ConfNetworkNoopItemSelectListener (ConfNetworkActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onItemSelected(AdapterView parent, View v, int position, long id) {
    }

    @Override
    public void onNothingSelected(AdapterView parent) {

    }
	
}
