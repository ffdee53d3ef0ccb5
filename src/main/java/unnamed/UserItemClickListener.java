/*
 * Opens ConfUserEditActivity for the tapped user row. The extras carry the row position, the
 * device name and channel count from the user screen's device, and the whole user list as a
 * Serializable, so the edit screen receives both the list and the index of the tapped user in it.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.dallatia.rxcam.activity.ConfUserActivity;
import com.dallatia.rxcam.activity.ConfUserEditActivity;

public class UserItemClickListener implements AdapterView.OnItemClickListener{
	
	final ConfUserActivity activity;
	
	public UserItemClickListener(ConfUserActivity activity){
		this.activity = activity;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putInt("position", position);
		bundle.putString("devicename", ConfUserActivity.getDevice(activity).getDeviceName());
		bundle.putInt("channel_num", ConfUserActivity.getDevice(activity).getChannelNum());
		bundle.putSerializable("user_list", ConfUserActivity.getUserList(activity));
		intent.putExtras(bundle);
		
		intent.setClass(activity, ConfUserEditActivity.class);
		activity.startActivity(intent);
	}
}
