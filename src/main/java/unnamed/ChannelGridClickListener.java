/*
 * Closes the channel grid popup on cancel, and otherwise toggles recording for the tapped cell's
 * channel.
 */
package unnamed;

import android.view.View;
import android.view.View.OnClickListener;

import com.dallatia.rxcam.R;
import com.dallatia.rxcam.activity.LiveActivity;

class ChannelGridClickListener implements OnClickListener {

	final ChannelGridPopup owner;

	ChannelGridClickListener(ChannelGridPopup owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_cancel) {
			if (this.owner.popupWindow.isShowing()) {
				this.owner.popupWindow.dismiss();
			}
		} else {
			// the tag holds the position of the tapped item within the grid
			Integer item = (Integer) v.getTag();

			// Grid position plus the activity's channel offset gives the channel; an offset of 16
			// and tag 3 give channel 19.
			LiveActivity.toggleChannelRecord(owner.activity, item + LiveActivity.getChannelOffset(owner.activity));
		}
	}
}
