/*
 * Seek bar listener that keeps the latest progress while the user drags. It applies that value to
 * the live activity only when the finger lifts, so one change is sent per drag.
 */
package unnamed;

import android.widget.SeekBar;

import com.dallatia.rxcam.activity.LiveActivity;

public class LiveSeekBarListener
    implements android.widget.SeekBar.OnSeekBarChangeListener
{

    public void onProgressChanged(SeekBar seekbar, int i, boolean flag)
    {
        progress = i;
    }

    public void onStartTrackingTouch(SeekBar seekbar)
    {
    }

    public void onStopTrackingTouch(SeekBar seekbar)
    {
        LiveActivity.applySeekProgress(activity, progress);
    }

    final LiveActivity activity;
    int progress;

    public LiveSeekBarListener(LiveActivity liveactivity)
    {
        activity = liveactivity;
        progress = 0;
    }
}
