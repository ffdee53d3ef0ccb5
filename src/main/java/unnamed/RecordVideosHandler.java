/*
 * Handler that delivers background-thread messages to the record list screen and holds the
 * activity only through a WeakReference, so a message that arrives after the activity has been
 * collected is logged through CrashHandler and dropped.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.dallatia.rxcam.activity.RecordVideosActivity;

import java.lang.ref.WeakReference;

public class RecordVideosHandler extends Handler {
    WeakReference activityRef;

    public RecordVideosHandler(RecordVideosActivity activity) {
        activityRef = new WeakReference(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        if(activityRef == null) {
            CrashHandler.saveCrashInfo2File("RecordVideosActivity-889");
            return;
        }
        RecordVideosActivity activity = (RecordVideosActivity)activityRef.get();
        if(activity == null) {
            CrashHandler.saveCrashInfo2File("RecordVideosActivity-888");
            return;
        }
        // Any message code other than 800 is ignored.
        switch(msg.what)
        {
        // Sent by DeleteAllVideosThread once it has deleted every listed video.
        case 800:
            RecordVideosActivity.getRecords(activity).clear();
            RecordVideosActivity.refreshData(activity);
            break;
        }
    }
}
