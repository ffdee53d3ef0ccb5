/*
 * Handles press and release events on the PTZ control buttons for the selected slot. Each event
 * checks the cached user rights for the device's channel, and if PTZ control is not allowed it
 * shows a tip and stops. Otherwise it sends the move, zoom, focus or iris command chosen by the
 * button's id, with press type 1 for a press and 0 for a release.
 */
package unnamed;

import com.dallatia.rxcam.R;
import android.widget.ImageView;

import com.dallatia.rxcam.activity.LiveActivity;
import com.dallatia.rxcam.network.UserRightParam;

/**
 * 云台控制按钮的重复按下监听
 * 
 */
public class RepeatPtzClickListener implements RepeatListener{
	final LiveActivity activity;
	RepeatPtzClickListener(LiveActivity activity)
	{
		this.activity = activity;
	}
	
    @Override
    public void onRepeat(ImageView v, boolean isDown) {
        PlaybackState info = (PlaybackState) LiveActivity.getPlaybackStates(activity).get(LiveActivity.getSelectedIndex(activity));

        // The hide timer is restarted only on a press, and only when auto-hide is on.
        if (isDown&&LiveActivity.isAutoHideIcon(activity)) {
            LiveActivity.getIconHideHelper(activity).delayTimeAndHideIcon(v);
        }

        // Events are ignored when the selected slot has no stream in use.
        if(info.isUsed()){
            DeviceInfo dev = LiveActivity.getDeviceManager(activity).getEyeHomeDeviceByDvrID(
                    info.getDvrId());
            // The dvr id comes from the device record found through the slot's dvr id.
            int dvrId = dev.getDvrId();
            int chl = info.getChannel();

            UserRightParam right = LiveActivity.getCachedUserRight(activity, dev);
            // A missing rights record is treated the same as having no PTZ right on the channel.
            if (right == null || !AppUtils.checkChannelRight(right.PtzControlChannel, chl)) {
                LiveActivity.showNoPtzRightTip(activity);
                return;
            }

            int pressType = 0;
            
            if(isDown){
                pressType = 1;
            }

            // The four direction buttons go through the activity's move helpers, which take only
            // the press type. The zoom, focus and iris buttons call the controller directly with
            // the dvr id, the channel and the current PTZ speed.
            if (v.getId() == 2131165381)
            {
            	LiveActivity.ptzMoveLeft(activity, pressType);
            }
            else if (v.getId() == 2131165387) {
            	LiveActivity.ptzMoveRight(activity, pressType);
            }
            else if (v.getId() == 2131165382) {
            	LiveActivity.ptzMoveDown(activity, pressType);
            }
            else if (v.getId() == 2131165388) {
            	LiveActivity.ptzMoveUp(activity, pressType);
            }
            else if (v.getId() == R.id.layout_focus_small) {
            	LiveActivity.getPtzController(activity).cameraZoomin(dvrId, chl,
                		LiveActivity.getPtzSpeed(activity),
                        pressType);
            }
            else if (v.getId() == R.id.layout_focus_big) {
            	LiveActivity.getPtzController(activity).cameraZoomout(dvrId, chl,
                		LiveActivity.getPtzSpeed(activity),
                        pressType);
            }
            else if (v.getId() == R.id.layout_zoom_near) {
            	LiveActivity.getPtzController(activity).cameraFocusNear(dvrId, chl,
                		LiveActivity.getPtzSpeed(activity),
                        pressType);
            }
            else if (v.getId() == R.id.layout_zoom_far) {
            	LiveActivity.getPtzController(activity).cameraFocusFar(dvrId, chl,
                		LiveActivity.getPtzSpeed(activity),
                        pressType);
            }
            else if (v.getId() == R.id.layout_focus_iris_close) {
            	LiveActivity.getPtzController(activity).cameraIrisClose(dvrId, chl,
                		LiveActivity.getPtzSpeed(activity),
                        pressType);
            }
            else if (v.getId() == R.id.layout_iris_open) {
            	LiveActivity.getPtzController(activity).cameraIrisOpen(dvrId, chl,
                		LiveActivity.getPtzSpeed(activity),
                        pressType);
            }
        }
    }
}
