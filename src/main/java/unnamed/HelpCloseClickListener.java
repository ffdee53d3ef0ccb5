/*
 * Click listener that closes the help screen by finishing its activity directly, without going
 * through back-press handling.
 */
package unnamed;

import android.view.View;

import com.dallatia.rxcam.activity.HelpActivity;

public class HelpCloseClickListener
    implements android.view.View.OnClickListener
{

    public void onClick(View view)
    {
        activity.finish();
    }

    final HelpActivity activity;

    public HelpCloseClickListener(HelpActivity helpactivity)
    {
        activity = helpactivity;
    }
}
