/*
 * Handler for the snapshot grid activity that holds it only through a weak reference, so queued
 * messages do not keep the activity reachable. Message 700 refreshes the grid through
 * updateDataState; if the activity is gone, a crash-info entry is saved and the message is
 * dropped.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.dallatia.rxcam.activity.AsyncSnapShotGridActivity;

import java.lang.ref.WeakReference;

public class GridHandler extends Handler {
    WeakReference activityRef;

    public GridHandler(AsyncSnapShotGridActivity p_activity) {
        activityRef = new WeakReference(p_activity);
    }

    @Override
    public void handleMessage(Message msg) {
        if (activityRef != null) {
            AsyncSnapShotGridActivity activity = (AsyncSnapShotGridActivity) activityRef.get();
            if (activity == null) {
                CrashHandler.saveCrashInfo2File("AsyncSnapShotGridActivity-888");
                return;
            }
            switch (msg.what) {
                case 700:
                    AsyncSnapShotGridActivity.updateDataState(activity);
                    return;
                default:
                    return;
            }
        }
        CrashHandler.saveCrashInfo2File("AsyncSnapShotGridActivity-889");
    }
}
