/*
 * Maps the angle from OrientationEventListener to one of four rotation codes stored in
 * CaptureActivity.screenRotation. Only when that code differs from the activity's recorded
 * orientation does it record the new code, request a matching screen orientation and call
 * setCameraResolution on the activity's camera manager. The requested orientation also depends on
 * AppUtils.isLargeScreen, so large and other screens get different orientations for the same code.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.view.OrientationEventListener;

import com.dallatia.rxcam.decode.CaptureActivity;


/**
 * 设置扫描二维码时屏幕的方向
 */

public class CaptureOrientationListener extends OrientationEventListener {

	final CaptureActivity activity;

	public CaptureOrientationListener(CaptureActivity activity,Context context) {
		super(context);
		this.activity=activity;
	}

	@Override
	public void onOrientationChanged(int angle) {
		// Code 0 covers -1 through 45 and 315 through 360. Because -1 is
		// OrientationEventListener.ORIENTATION_UNKNOWN, a device lying flat also lands here.
		if ((angle >= -1 && angle <= 45) || (angle <= 360 && angle >= 315)) {
			CaptureActivity.screenRotation = 0;
			if (CaptureActivity.screenRotation != CaptureActivity.getOrientation(activity)) {
				CaptureActivity.setOrientation(activity,CaptureActivity.screenRotation);
				if (AppUtils.isLargeScreen)
					activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				else
					activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				CaptureActivity.getCameraManager(activity).setCameraResolution();
			}
		} else if (angle >= 135 && angle <= 225) {
			CaptureActivity.screenRotation = 1;
			if (CaptureActivity.screenRotation != CaptureActivity.getOrientation(activity)) {
				CaptureActivity.setOrientation(activity,CaptureActivity.screenRotation);
				if (AppUtils.isLargeScreen)
					activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
				else
					activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);

				CaptureActivity.getCameraManager(activity).setCameraResolution();
			}
		} else if (angle > 45 && angle < 135) {
			CaptureActivity.screenRotation = 2;
			if (CaptureActivity.screenRotation!= CaptureActivity.getOrientation(activity)) {
				CaptureActivity.setOrientation(activity,CaptureActivity.screenRotation);
				if (AppUtils.isLargeScreen)
					activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				else
					activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
				CaptureActivity.getCameraManager(activity).setCameraResolution();
			}
		} else {
			CaptureActivity.screenRotation = 3;
			if (CaptureActivity.screenRotation != CaptureActivity.getOrientation(activity)) {
				CaptureActivity.setOrientation(activity,CaptureActivity.screenRotation);
				if (AppUtils.isLargeScreen)
					activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
				else
					activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				CaptureActivity.getCameraManager(activity).setCameraResolution();
			}
		}
	}
}
