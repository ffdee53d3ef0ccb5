/*
 * Dialog click handler that, on any button, asks the snapshot grid adapter of the click listener's
 * activity to delete files with the "PART" argument. It does nothing when no adapter is available.
 */
package unnamed;

import android.content.DialogInterface;

import com.dallatia.rxcam.activity.AsyncSnapShotGridActivity;

class PartFileDeleteListener implements  DialogInterface.OnClickListener
{
	final SnapShotClickListener clickListener;

	PartFileDeleteListener(SnapShotClickListener clickListener)
	{
		this.clickListener = clickListener;
	}

	public void onClick(DialogInterface dialog, int which)
	{
		if(AsyncSnapShotGridActivity.getAdapter(this.clickListener.activity)!=null)
		{
			AsyncSnapShotGridActivity.getAdapter(this.clickListener.activity).deleteImageFile("PART");

		}

	}
}
