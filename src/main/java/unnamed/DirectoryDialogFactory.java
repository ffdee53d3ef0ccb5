/*
 * Builds an AlertDialog holding a DirectoryListView, with OK and Cancel buttons. The view is kept
 * in a static field so that ConfirmClickListener2 can reach it. Each call replaces that field, so
 * OK acts on the latest created view.
 */
package unnamed;

import com.dallatia.rxcam.R;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

import java.util.Map;

public class DirectoryDialogFactory {

	public static String dialogTag = "OpenFileDialog";
	public static DirectoryListView directoryView;

	public static Dialog createDialog(int id, Context context, String title,
			ResultCallback callback, Map imgMap) {

		AlertDialog.Builder builder = new AlertDialog.Builder(context);

		directoryView = new DirectoryListView(context, id, callback, imgMap);
		builder.setView(directoryView);
		builder.setPositiveButton(R.string.str_menu_ok,
				new ConfirmClickListener2()).setNegativeButton(
				R.string.str_menu_cancel, new CancelClickListener());

		Dialog dialog = builder.create();
		dialog.setTitle(title);

		return dialog;
	}
}
