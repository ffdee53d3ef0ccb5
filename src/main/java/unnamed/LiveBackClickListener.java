/*
 * Click listener that routes a tap on the live view screen's button through the activity's
 * back-press handling.
 */
package unnamed;

import android.view.View;

import com.dallatia.rxcam.activity.LiveActivity;

public class LiveBackClickListener
    implements android.view.View.OnClickListener
{

    public void onClick(View view)
    {
        activity.onBackPressed();
    }

    final LiveActivity activity;

    public LiveBackClickListener(LiveActivity liveactivity)
    {
        activity = liveactivity;
    }
}
