/*
 * Main-thread handler that turns message 900 into a call to AlarmManagerActivity.refreshState. It
 * holds the activity only through a weak reference, so a queued message cannot keep a finished
 * activity in memory.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.dallatia.rxcam.activity.AlarmManagerActivity;

import java.lang.ref.WeakReference;

public class AlarmManagerHandler extends Handler {

    WeakReference activityRef;

    public AlarmManagerHandler(AlarmManagerActivity activity) {
        activityRef = new WeakReference<AlarmManagerActivity>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        AlarmManagerActivity activity = (AlarmManagerActivity) activityRef.get();
        // The activity may be collected while the message waits in the queue; the message is then
        // dropped.
        if (activity == null) {
            return;
        }

        switch (msg.what) {
            case 900:
                AlarmManagerActivity.refreshState(activity);
                break;
        }

    }
}
