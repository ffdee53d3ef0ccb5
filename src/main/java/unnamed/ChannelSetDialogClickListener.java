/*
 * Dialog button listener that keeps a ChannelSetActivity; its onClick reads neither the dialog nor
 * the button index and takes no action.
 */
package unnamed;

import android.content.DialogInterface;

import com.dallatia.rxcam.activity.ChannelSetActivity;

public class ChannelSetDialogClickListener implements DialogInterface.OnClickListener {

	final ChannelSetActivity activity;
	
	public ChannelSetDialogClickListener (ChannelSetActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		
	}
	
}
