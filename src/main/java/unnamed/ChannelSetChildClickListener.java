/*
 * Handles taps on a channel row in the expandable device list of a ChannelSetActivity. A tap only
 * acts when device groups exist, the fetch flag equals 1 and the request code is 2 or 5. In that
 * case the tapped MediaItem's device name and channel go to checkLoginAndSendResult, unless that
 * channel is already playing.
 */
package unnamed;

import android.view.View;
import android.widget.ExpandableListView;

import com.dallatia.rxcam.activity.ChannelSetActivity;

public class ChannelSetChildClickListener implements ExpandableListView.OnChildClickListener {

	final ChannelSetActivity activity;
	
	public ChannelSetChildClickListener (ChannelSetActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
            int groupPosition, int childPosition, long id) {
    	
		if (ChannelSetActivity.getDeviceGroups(activity).size() > 0) {
			if (ChannelSetActivity.getFetchDevice(activity) == 1) {
	    		if (ChannelSetActivity.getRequestCode(activity) == 2 
	    				|| ChannelSetActivity.getRequestCode(activity) == 5) {
	    			// groupPosition and childPosition index the group list and that group's child
	    			// list directly, so both lists must be in the order the view shows.
	    			DeviceGroup group = (DeviceGroup) ChannelSetActivity.getDeviceGroups(activity).get(groupPosition);
					MediaItem item = (MediaItem) group.getListChilds().get(childPosition);
					
					if (!ChannelSetActivity.isChannelPlaying(activity, item.getDeviceName(), item.getChannel())) {
						ChannelSetActivity.checkLoginAndSendResult(activity, item.getDeviceName(), item.getChannel(), false);
					}
	    		}
	    	}
		}
    	
        // Returning true marks the click as handled in every case, including when nothing was
        // done.
        return true;
    }
	
}
