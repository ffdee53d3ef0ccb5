/*
 * Opens the video list for a tapped device by passing the device name at that position to
 * RecordVideosActivity under the "devicename" extra.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.dallatia.rxcam.activity.RecordManagerActivity;
import com.dallatia.rxcam.activity.RecordVideosActivity;

public class RecordManagerItemClickListener implements AdapterView.OnItemClickListener {

	final RecordManagerActivity activity;
	
	public RecordManagerItemClickListener(RecordManagerActivity activity){
		this.activity = activity;
	}
	@Override
	public void onItemClick(AdapterView<?> adapter, View view, int position,
			long rowid) {
		Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // position indexes the same name array that the adapter draws from, so the tapped row and
        // the name stay matched.
        bundle.putString("devicename",RecordManagerActivity.getDeviceNames(activity)[position]);
        intent.setClass(activity, RecordVideosActivity.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
	}

}
