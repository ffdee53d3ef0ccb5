/*
 * Turns a tap on a configuration menu row into a launch of the matching settings screen. Each
 * launch carries the current device name under the key "devicename", read from
 * ConfigurationActivity, so the opened screen knows which device it works on. Row positions 0
 * through 6 map in order to ConfInfoActivity, ConfLiveActivity, ConfSubStreamActivity,
 * ConfMainStreamActivity, ConfScheduleActivity, ConfNetworkActivity and ConfUserActivity, one for
 * each of the seven rows ConfigurationMenuAdapter adds.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.dallatia.rxcam.activity.ConfInfoActivity;
import com.dallatia.rxcam.activity.ConfLiveActivity;
import com.dallatia.rxcam.activity.ConfMainStreamActivity;
import com.dallatia.rxcam.activity.ConfNetworkActivity;
import com.dallatia.rxcam.activity.ConfScheduleActivity;
import com.dallatia.rxcam.activity.ConfSubStreamActivity;
import com.dallatia.rxcam.activity.ConfUserActivity;
import com.dallatia.rxcam.activity.ConfigurationActivity;

public class ConfigurationItemClickListener implements AdapterView.OnItemClickListener{
	
	final ConfigurationActivity activity;
	
	public ConfigurationItemClickListener(ConfigurationActivity activity){
		this.activity = activity;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The intent and bundle are built once before the switch, so every target sees the same
		// extras.
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString("devicename", ConfigurationActivity.getDeviceName(activity));
		intent.putExtras(bundle);
		switch(position){
		case 0:
			intent.setClass(activity, ConfInfoActivity.class);
			activity.startActivity(intent);
			break;
		case 1:
			intent.setClass(activity, ConfLiveActivity.class);
			activity.startActivity(intent);
			break;
		case 2:
			intent.setClass(activity, ConfSubStreamActivity.class);
			activity.startActivity(intent);
			break;
		case 3:
			intent.setClass(activity, ConfMainStreamActivity.class);
			activity.startActivity(intent);
			break;
		case 4:
			intent.setClass(activity, ConfScheduleActivity.class);
			activity.startActivity(intent);
			break;
		case 5:
			intent.setClass(activity, ConfNetworkActivity.class);
			activity.startActivity(intent);
			break;
		case 6:
			intent.setClass(activity, ConfUserActivity.class);
			activity.startActivity(intent);
			break;
		// A position outside 0 to 6 builds the intent but starts nothing.
		default:
			break;
		}
	}
}
