/*
 * Dialog click listener with an empty body, so its button press performs no action.
 */
package unnamed;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {
	CancelClickListener() {
	}

	@Override
	public void onClick(DialogInterface dialoginterface, int i) {
	}
}
