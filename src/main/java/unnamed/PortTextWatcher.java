/*
 * Shows a short warning toast whenever the port field's text, as typed, is above 65535.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

import com.dallatia.rxcam.activity.DeviceAddActivity;

public class PortTextWatcher implements TextWatcher{
	
	final DeviceAddActivity activity;
	
	public PortTextWatcher(DeviceAddActivity activity){
		this.activity = activity;
	}

	public void afterTextChanged(Editable s) {
	}

	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
		String strPort = s.toString();
		
		// Empty text is skipped, so clearing the field shows no warning.
		if(!strPort.equals("")){
			int portNum;
			try {
				portNum = Integer.parseInt(strPort);
			} catch (NumberFormatException e) {
				// Text that is not a number or is too long for an int, such as "99999999999", maps
				// to Integer.MAX_VALUE and so also triggers the warning.
				portNum = Integer.MAX_VALUE;
			}
			if(portNum > 65535){
				Toast.makeText(activity, 2131492915, Toast.LENGTH_SHORT).show();
			}
		}
	}
}
