/*
 * Shared click listener for the toolbar popup's five buttons. It posts message 101 to the owner's
 * handler, with arg1 chosen per button, and does nothing when there is no handler.
 */
package unnamed;

import com.dallatia.rxcam.R;
import android.os.Message;
import android.view.View;

class ToolbarClickListener2 implements View.OnClickListener {
	final ToolbarPopupWindow owner;

	ToolbarClickListener2(ToolbarPopupWindow popupwindow) {
		owner = popupwindow;
	}

	@Override
	public void onClick(View v) {
		if (owner.handler != null) {
			Message msg = owner.handler.obtainMessage();
			msg.what = 101;
			if (v.getId() == R.id.video_play_setting_btn) {
				msg.arg1 = 4;
			} else if (v.getId() == R.id.video_play_audio_btn) {
				msg.arg1 = 6;
			} else if (v.getId() == R.id.video_play_photo_btn) {
				msg.arg1 = 8;
			} else if (v.getId() == R.id.video_play_record_btn) {
				msg.arg1 = 9;
			} else if (v.getId() == R.id.video_play_assist_btn) {
				msg.arg1 = 16;
			}

			// A view id outside the five buttons leaves arg1 at 0, but the message is still sent.
			owner.handler.sendMessage(msg);
		}
	}
}
