/*
 * Handles taps in the recorded-videos list in two modes. Outside edit mode it starts
 * VideoPlayActivity for the tapped record. In edit mode it toggles that position in the selection
 * list that the delete handlers use.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.dallatia.rxcam.activity.RecordVideosActivity;
import com.dallatia.rxcam.activity.VideoPlayActivity;

public class RecordVideosItemClickListener implements AdapterView.OnItemClickListener {
	final RecordVideosActivity activity;
	
	public RecordVideosItemClickListener(RecordVideosActivity activity){
		this.activity = activity;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long rowID) {
		if (!RecordVideosActivity.isEditMode(activity)) {
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putString("devicename", RecordVideosActivity.getDeviceName(activity));
			// Item 0 of a record, which is also the file name used when a single video is deleted,
			// goes to the player as "videopath", and item 1 goes as "channel".
			bundle.putString("videopath",RecordVideosActivity.getRecords(activity).get(position).get(0));
			bundle.putString("channel",RecordVideosActivity.getRecords(activity).get(position).get(1));
			intent.putExtras(bundle);
			intent.setClass(activity, VideoPlayActivity.class);
			activity.startActivity(intent);
		} else {
            
            // A second tap on a selected row deselects it.
            if (!RecordVideosActivity.getSelectedItems(activity).contains(position)) {
            	RecordVideosActivity.getSelectedItems(activity).add(position);
            } else if (RecordVideosActivity.getSelectedItems(activity).contains(position)) {
            	RecordVideosActivity.getSelectedItems(activity).remove(Integer.valueOf(position));
            }
            RecordVideosActivity.getListAdapter(activity).notifyDataSetChanged();

		}

	}
}
