/*
 * Builds a titled AlertDialog with no buttons, whose only content is a FileListView. The view
 * itself dismisses the dialog under the given id when a file is picked, so the caller must show
 * the dialog under that same id.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

import java.util.Map;

public class FileDialogFactory {

	public FileDialogFactory() {
	}

	public static String logTag = "OpenFileDialog";

	public static Dialog createDialog(int id, Context context, String title,
			ResultCallback callback, String suffix, Map imgMap) {
		AlertDialog.Builder builder = new android.app.AlertDialog.Builder(
				context);

		FileListView fileListView = new FileListView(context, id, callback,
				suffix, imgMap);
		builder.setView(fileListView);

		Dialog dialog = builder.create();
		dialog.setTitle(title);
		return dialog;
	}

}
