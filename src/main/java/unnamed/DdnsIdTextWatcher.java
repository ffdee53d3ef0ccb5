package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.dallatia.rxcam.activity.DeviceAddActivity;

/**
 * Shows or hides the port row of the add screen as the DDNS id is typed, by the id's type.
 */
public class DdnsIdTextWatcher implements TextWatcher{
	
	final DeviceAddActivity activity;
	
	public DdnsIdTextWatcher(DeviceAddActivity activity){
		this.activity = activity;
	}

	public void afterTextChanged(Editable s) {
	}

	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
		DeviceAddActivity.updatePortText(activity, s.toString().trim());
	}
}
