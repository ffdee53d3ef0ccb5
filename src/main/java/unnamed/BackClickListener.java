/*
 * Click handler that treats a tap on its view like the back button by calling the activity's
 * onBackPressed.
 */
package unnamed;

import android.view.View;

import com.dallatia.rxcam.activity.RemoteVideoPlayActivity;

public class BackClickListener implements View.OnClickListener {
    final RemoteVideoPlayActivity activity;

    public BackClickListener(RemoteVideoPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
