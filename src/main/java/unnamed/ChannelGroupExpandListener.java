/*
 * Reacts to a group of the channel list being expanded by reading that group from the activity's
 * list. When the request code is 4, a favourite group starts the favourites login check and any
 * other group starts a login check for its device.
 */
package unnamed;

import android.widget.ExpandableListView;

import com.dallatia.rxcam.activity.ChannelSetActivity;

public class ChannelGroupExpandListener implements ExpandableListView.OnGroupExpandListener {
    final ChannelSetActivity activity;

    public ChannelGroupExpandListener(ChannelSetActivity channelSetActivity) {
        activity = channelSetActivity;
    }

    @Override
    public void onGroupExpand(int i) {
        DeviceGroup devGroup = (DeviceGroup) ChannelSetActivity.getDeviceGroups(activity).get(i);
        // The adapter gets the request code before any branch, so it is updated even when no login
        // check runs.
        ChannelSetActivity.getAdapter(activity).setRequestCode(ChannelSetActivity.getRequestCode(activity));
        if (devGroup.isFavorite()) {
            if (ChannelSetActivity.getRequestCode(activity) == 4) {
                ChannelSetActivity.checkFavoriteLoginStatus(activity);
            }
        } else {
            DeviceInfo devInfo = ChannelSetActivity.getDeviceManager(activity).getEyeHomeDeviceByDevName(devGroup.getDeviceName());
            // Only a device that is found by name and already logged in is passed on.
            if (devInfo != null && devInfo.isLogined() && ChannelSetActivity.getRequestCode(activity) == 4) {
                ChannelSetActivity.checkLoginAndSendResult(activity, devGroup.getDeviceName(), 0, false);
            }
        }
    }
}
