/*
 * Positive-button listener that passes the click to the view of the most recently created
 * directory dialog.
 */
package unnamed;

import android.content.DialogInterface;

final class ConfirmClickListener2 implements DialogInterface.OnClickListener {
	@Override
	public void onClick(DialogInterface dialoginterface, int i) {
		DirectoryDialogFactory.directoryView.selectDir();
	}
}
