/*
 * Spinner selection listener for a ConfNetworkActivity in which neither callback takes any action,
 * so selecting or clearing an entry changes nothing here.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.dallatia.rxcam.activity.ConfNetworkActivity;

public class ConfNetworkNoopSpinnerListener implements AdapterView.OnItemSelectedListener {

	final ConfNetworkActivity activity;
	
	public ConfNetworkNoopSpinnerListener (ConfNetworkActivity activity)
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
