/*
 * Opens a screen for a tapped main-menu row by switching on the row's view id. MainMenuAdapter
 * sets that id to the row's image resource id, so each of the eight image ids leads to one
 * activity class.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dallatia.rxcam.activity.AboutActivity;
import com.dallatia.rxcam.activity.AlarmManagerActivity;
import com.dallatia.rxcam.activity.ConfSelDeviceActivity;
import com.dallatia.rxcam.activity.DeviceManagerActivity;
import com.dallatia.rxcam.activity.LiveActivity;
import com.dallatia.rxcam.activity.MainActivity;
import com.dallatia.rxcam.activity.PlaybackVideosActivity;
import com.dallatia.rxcam.activity.RecordManagerActivity;
import com.dallatia.rxcam.activity.SnapShotManagerActivity;

public class MainMenuItemClickListener implements AdapterView.OnItemClickListener {

	final MainActivity mainActivity;
	public MainMenuItemClickListener(MainActivity activity){
		mainActivity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// An id outside the eight cases matches nothing, and the tap is ignored.
		switch(view.getId()){
		case 2130837619:
			mainActivity.startActivity(new Intent(mainActivity, AboutActivity.class));
			break;
		case 2130837620:
			mainActivity.startActivity(new Intent(mainActivity, AlarmManagerActivity.class));
			break;
		case 2130837624:
			Intent intent = new Intent();
			// Only the live screen is started with FLAG_ACTIVITY_SINGLE_TOP, so if it is already
			// on top, that instance receives the intent instead of a new one being created.
			intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			intent.setClass(mainActivity, LiveActivity.class);
			mainActivity.startActivity(intent);
			break;
		case 2130837625:
			mainActivity.startActivity(new Intent(mainActivity, PlaybackVideosActivity.class)); 
			break;
		case 2130837626:
			mainActivity.startActivity(new Intent(mainActivity, RecordManagerActivity.class));
			break;
		case 2130837623:
			mainActivity.startActivity(new Intent(mainActivity, SnapShotManagerActivity.class));
			break;
		case 2130837622:
			mainActivity.startActivity(new Intent(mainActivity, DeviceManagerActivity.class));
			break;
		case 2130837621:
			mainActivity.startActivity(new Intent(mainActivity, ConfSelDeviceActivity.class));
			break;
		}
	}
	
}
