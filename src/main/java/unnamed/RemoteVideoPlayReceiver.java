/*
 * Playback-screen receiver that runs after the push-registration base has handled a broadcast. On
 * an alarm-video intent it reloads the screen's data and restarts its GL view. On screen-on it
 * resumes playback when the stopped-by-user flag is set.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.dallatia.rxcam.activity.RemoteVideoPlayActivity;
import com.dallatia.rxcam.receiver.PushRegisterBroadcastReceiver;

public class RemoteVideoPlayReceiver extends PushRegisterBroadcastReceiver {
    final RemoteVideoPlayActivity activity;

    public RemoteVideoPlayReceiver(RemoteVideoPlayActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        String action = intent.getAction();
        if(action.equals("com.dallatia.intent.action.PLAY_ALARM_VIDEO"))
        {
        	// The intent is loaded first so that the dvr id and channel given to the renderer
        	// below are those of the alarm video.
        	RemoteVideoPlayActivity.runInitResultData(activity, intent);
            activity.glSurfaceView.onResume();
            RemoteVideoPlayActivity.setGlViewPaused(activity, false);
            activity.glSurfaceView.setClearFlag(true);
            activity.glSurfaceView.setRenderDevice(RemoteVideoPlayActivity.getDvrId(activity), RemoteVideoPlayActivity.getChannel(activity));
        }
        else
        if("android.intent.action.SCREEN_ON".equals(action))
        {
            if(RemoteVideoPlayActivity.isStoppedByUserOf(activity))
            {
            	// The flag is cleared before resuming, so a later screen-on does not resume again;
            	// the play speed is reset after the resume.
            	RemoteVideoPlayActivity.setStoppedByUser(activity, false);
            	RemoteVideoPlayActivity.runMediaResume(activity);
            	RemoteVideoPlayActivity.runResetPlaySpeed(activity);
            }
        }
        else
        if("android.intent.action.SCREEN_OFF".equals(action))
        {
        }
    }
}
