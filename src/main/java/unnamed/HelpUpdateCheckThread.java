/*
 * Background thread that downloads the version file from the update URL. It then posts 901 to the
 * help activity's update handler on success, or 902 if any exception is thrown.
 */
package unnamed;

import com.dallatia.rxcam.activity.HelpActivity;

public class HelpUpdateCheckThread extends Thread
{

    public void run()
    {
        try {
			HelpActivity.getUpdateManager(activity).versionFileDownload(AppPaths.updateVersionUrl);
			HelpActivity.getUpdateHandler(activity).sendEmptyMessage(901);
		} catch (Exception e) {
			HelpActivity.getUpdateHandler(activity).sendEmptyMessage(902);
		}
		
    }

    final HelpActivity activity;

    public HelpUpdateCheckThread(HelpActivity helpactivity)
    {
        activity = helpactivity;
    }
}
