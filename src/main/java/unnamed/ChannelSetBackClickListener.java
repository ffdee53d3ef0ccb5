/*
 * Makes a click on its view behave like the system Back key by calling the activity's
 * onBackPressed.
 */
package unnamed;

import android.view.View;

import com.dallatia.rxcam.activity.ChannelSetActivity;

public class ChannelSetBackClickListener implements View.OnClickListener {
    final ChannelSetActivity activity;

    public ChannelSetBackClickListener(ChannelSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
