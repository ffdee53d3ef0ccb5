/*
 * Result callback that reads the "path" string from the returned bundle and hands it to the help
 * activity's data export.
 */
package unnamed;

import android.os.Bundle;

import com.dallatia.rxcam.activity.HelpActivity;

public class HelpPathCallbackSecond
    implements ResultCallback
{

    public void callback(Bundle bundle)
    {
        String s = bundle.getString("path");
        HelpActivity.callExportData(activity, s);
    }

    final HelpActivity activity;

    public HelpPathCallbackSecond(HelpActivity helpactivity)
    {
        activity = helpactivity;
    }
}
