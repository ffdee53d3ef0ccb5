/*
 * Maps taps on the main, sub and fluent buttons to stream types 0, 1 and 2. Each tap first
 * recolours the popup's buttons through setBtnTextColorByStreamType, then asks LiveActivity to
 * switch to that type. Taps on any other view do nothing.
 */
package unnamed;

import android.view.View;
import android.view.View.OnClickListener;

import com.dallatia.rxcam.R;
import com.dallatia.rxcam.activity.LiveActivity;

class StreamTypeClickListener implements OnClickListener {

	final StreamTypePopup owner;

	StreamTypeClickListener(StreamTypePopup owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_main) {
			owner.setBtnTextColorByStreamType(0);
			LiveActivity.switchStreamType(owner.activity, 0);
		} else if (v.getId() == R.id.btn_sub) {
			owner.setBtnTextColorByStreamType(1);
			LiveActivity.switchStreamType(owner.activity, 1);
		} else if (v.getId() == R.id.btn_fluent) {
			owner.setBtnTextColorByStreamType(2);
			LiveActivity.switchStreamType(owner.activity, 2);
		}
	}
}
