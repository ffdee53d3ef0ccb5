/*
 * Timer task that reads the id held by its DdnsTimerTask base and passes it to the activity's
 * handler as message 204, with the id under the Bundle key "ddnsid".
 */
package unnamed;

import android.os.Bundle;
import android.os.Message;

import com.dallatia.rxcam.activity.RemoteVideoPlayActivity;

public class DdnsIdFetchThread extends DdnsTimerTask{
    final RemoteVideoPlayActivity activity;

    public DdnsIdFetchThread(RemoteVideoPlayActivity activity, String ddnsid) {
        super(ddnsid);
        this.activity = activity;
    }

    @Override
    public void run() {
        String id = getDdnsid();
        // With no handler the id is dropped and nothing is sent.
        if(activity.getHandler() != null)
        {
            Message message = activity.getHandler().obtainMessage();
            message.what = 204;
            Bundle data = new Bundle();
            data.putString("ddnsid", id);
            message.setData(data);
            activity.getHandler().sendMessage(message);
        }
    }

}
