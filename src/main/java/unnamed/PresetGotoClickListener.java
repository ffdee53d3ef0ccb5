/*
 * Click handler for a preset dialog that sends a PTZ "GOTO" command for the number typed into the
 * field. Blank or non-numeric input does nothing and leaves the dialog open. For a used channel,
 * the command is sent only if the cached user right allows PTZ control on that channel; otherwise
 * a no-right notice is shown and the dialog stays open. An unused channel simply closes the
 * dialog.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.dallatia.rxcam.activity.LiveActivity;
import com.dallatia.rxcam.network.UserRightParam;

public class PresetGotoClickListener
    implements android.view.View.OnClickListener
{

    public void onClick(View view)
    {
        String s = editText.getText().toString().trim();
        if(s.length() == 0 || !AppUtils.checkStrIsNum(s))
        {
            return;
        } else
        {
            int i = Integer.parseInt(s);
            PlaybackState playbackstate = (PlaybackState)LiveActivity.getChannelStates(activity).get(LiveActivity.getSelectedIndex(activity));
            if(playbackstate.isUsed())
            {
                DeviceInfo deviceinfo = LiveActivity.getDeviceManager(activity).getEyeHomeDeviceByDvrID(playbackstate.getDvrId());
                int i1 = deviceinfo.getDvrId();
                int j = playbackstate.getChannel();
                UserRightParam right = LiveActivity.getCachedUserRight(activity, deviceinfo);
                if(right == null || !AppUtils.checkChannelRight(right.PtzControlChannel, j))
                {
                    LiveActivity.showNoPtzRight(activity);
                    return;
                }
                LiveActivity.getPtzController(activity).presetPoint(i1, j, "GOTO", i, 0);
            }
            dialog.dismiss();
            return;
        }
    }

    final LiveActivity activity;
    final Dialog dialog;
    final EditText editText;

    public PresetGotoClickListener(LiveActivity liveactivity, EditText edittext, Dialog dialog1)
    {
        activity = liveactivity;
        editText = edittext;
        dialog = dialog1;
    }
}
