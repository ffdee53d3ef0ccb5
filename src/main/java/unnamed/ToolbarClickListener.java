/*
 * Routes taps in the toolbar popup: the all-channels button and the sixteen channel buttons each
 * save a snapshot, and the cancel button closes the popup. Channel buttons are matched by view id,
 * each mapping to the channel of the same number, 0 to 15.
 */
package unnamed;

import android.view.View;
import android.view.View.OnClickListener;

import com.dallatia.rxcam.R;
import com.dallatia.rxcam.activity.LiveActivity;

class ToolbarClickListener implements OnClickListener {

	final ToolbarPopup owner;

	ToolbarClickListener(ToolbarPopup owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.ib_ch_all) {
			// The all-channels case passes the index the activity reports for all channels, not a
			// fixed number.
			LiveActivity.saveSnapshot(owner.activity, LiveActivity.getAllChannelsIndex(owner.activity));
		} else {
			if (v.getId() == R.id.ib_ch_0) {
				LiveActivity.saveSnapshot(owner.activity, 0);
			} else if (v.getId() == R.id.ib_ch_1) {
				LiveActivity.saveSnapshot(owner.activity, 1);
			} else if (v.getId() == R.id.ib_ch_2) {
				LiveActivity.saveSnapshot(owner.activity, 2);
			} else if (v.getId() == R.id.ib_ch_3) {
				LiveActivity.saveSnapshot(owner.activity, 3);
			} else if (v.getId() == R.id.ib_ch_4) {
				LiveActivity.saveSnapshot(owner.activity, 4);
			} else if (v.getId() == R.id.ib_ch_5) {
				LiveActivity.saveSnapshot(owner.activity, 5);
			} else if (v.getId() == R.id.ib_ch_6) {
				LiveActivity.saveSnapshot(owner.activity, 6);
			} else if (v.getId() == R.id.ib_ch_7) {
				LiveActivity.saveSnapshot(owner.activity, 7);
			} else if (v.getId() == R.id.ib_ch_8) {
				LiveActivity.saveSnapshot(owner.activity, 8);
			} else if (v.getId() == R.id.ib_ch_9) {
				LiveActivity.saveSnapshot(owner.activity, 9);
			} else if (v.getId() == R.id.ib_ch_10) {
				LiveActivity.saveSnapshot(owner.activity, 10);
			} else if (v.getId() == R.id.ib_ch_11) {
				LiveActivity.saveSnapshot(owner.activity, 11);
			} else if (v.getId() == R.id.ib_ch_12) {
				LiveActivity.saveSnapshot(owner.activity, 12);
			} else if (v.getId() == R.id.ib_ch_13) {
				LiveActivity.saveSnapshot(owner.activity, 13);
			} else if (v.getId() == R.id.ib_ch_14) {
				LiveActivity.saveSnapshot(owner.activity, 14);
			} else if (v.getId() == R.id.ib_ch_15) {
				LiveActivity.saveSnapshot(owner.activity, 15);
			} else {
				// Reached for any other view, it returns unless the view is the cancel button and
				// the popup is showing, so a cancel tap on a closed popup, or a tap on an unknown
				// view, does nothing.
				if (!(v.getId() == R.id.btn_toolbar_popup_cancel && this.owner.popupWindow.isShowing()))
					return;
				this.owner.popupWindow.dismiss();
			}
		}
	}
}
