/*
 * Result callback that reads the "path" string from the returned bundle and hands it to the help
 * activity's data import.
 */
package unnamed;

import android.os.Bundle;

import com.dallatia.rxcam.activity.HelpActivity;

public class HelpPathCallbackFirst
    implements ResultCallback
{

    public void callback(Bundle bundle)
    {
        String s = bundle.getString("path");
        HelpActivity.callImportData(activity, s);
    }

    final HelpActivity activity;

    public HelpPathCallbackFirst(HelpActivity helpactivity)
    {
        activity = helpactivity;
    }
}
