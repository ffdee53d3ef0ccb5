/*
 * Handles taps on help menu rows by the row's view id, which HelpItemAdapter sets to that row's
 * string id. One id opens the about screen, one starts the update check, and two show the
 * activity's file and directory dialogs. Any other id is ignored.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dallatia.rxcam.activity.AboutActivity;
import com.dallatia.rxcam.activity.HelpActivity;

public class HelpItemClickListener
    implements android.widget.AdapterView.OnItemClickListener
{

    public void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        switch(view.getId())
        {
        case 2131492874: 
            activity.startActivity(new Intent(activity, AboutActivity.class));
            break;

        case 2131492875: 
            HelpActivity.callCheckUpdateVersion(activity);
            break;

        case 2131492876: 
            activity.showDialog(HelpActivity.getFileDialogId());
            break;

        case 2131492877: 
            activity.showDialog(HelpActivity.getDirDialogId());
            break;

        default:
            break;
        }
    }

    final HelpActivity activity;

    public HelpItemClickListener(HelpActivity helpactivity)
    {
        activity = helpactivity;
    }
}
