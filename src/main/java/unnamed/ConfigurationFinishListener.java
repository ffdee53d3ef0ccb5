/*
 * Closes the configuration screen it holds when any view it is attached to is clicked, by calling
 * finish on that activity.
 */
package unnamed;

import android.view.View;

import com.dallatia.rxcam.activity.ConfigurationActivity;

public class ConfigurationFinishListener implements View.OnClickListener{
	
	final ConfigurationActivity activity;
	
	public ConfigurationFinishListener(ConfigurationActivity activity){
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.finish();
	}

}
