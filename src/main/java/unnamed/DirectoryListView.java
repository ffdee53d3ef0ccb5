/*
 * Folder picker list for a dialog, starting at the filesystem root. The constructor and every
 * click call refreshFileList, which rebuilds fileList as maps with img, name and path keys and
 * binds a new SimpleAdapter. Outside the root, the entries / and .. come first. Clicks move
 * currentPath up or into a subdirectory and record the clicked name. selectDir, triggered by the
 * dialog's OK button, dismisses the dialog by its id and reports the current path and that name
 * through the callback.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class DirectoryListView extends ListView implements AdapterView.OnItemClickListener {
	private ResultCallback callback = null;
	private String currentPath = "/";
	/**
	 * Stays null until an entry is clicked, so selectDir can report a null name.
	 */
	private String selectedName;
	private List fileList = null;
	private int dialogId = 0;
	private Map imageMap = null;

	public DirectoryListView(Context context, int dialogId,
			ResultCallback callback, Map imgMap) {
		super(context);
		this.imageMap = imgMap;
		this.callback = callback;
		this.dialogId = dialogId;
		setOnItemClickListener(this);
		refreshFileList();
	}

	/**
	 * Looks up the icon by the exact key first, falls back to the empty key, and otherwise returns
	 * 0; a null map also gives 0.
	 */
	private int getImageId(String extName) {
		int imgId = 0;
		if (imageMap != null) {
			if (imageMap.containsKey(extName))
				imgId = ((Integer) imageMap.get(extName)).intValue();
			else if (imageMap.containsKey(""))
				imgId = ((Integer) imageMap.get("")).intValue();
		}
		return imgId;
	}

	/**
	 * Returns the number of raw entries in currentPath, including entries that are not listed, or
	 * -1 when listing fails. On failure, the previous list and adapter stay in place.
	 */
	private int refreshFileList() {
		int count = -1;
		File files[] = null;
		try {
			// listFiles gives null for unreadable paths or non-directories, and the catch swallows
			// thrown exceptions; both cases end in the failure branch.
			files = (new File(currentPath)).listFiles();
		} catch (Exception e) {
		}
		if (files == null) {
			Toast.makeText(getContext(), 0x7f0c0103, Toast.LENGTH_SHORT).show();
			count = -1;
		} else {
			if (fileList != null)
				fileList.clear();
			else
				fileList = new ArrayList(files.length);
			ArrayList dirList = new ArrayList();
			if (!currentPath.equals("/")) {
				Map curDirItem = new HashMap();
				// The / entry's path is / itself, whose parent is null, so onItemClick lands on
				// the root.
				curDirItem.put("name", "/");
				curDirItem.put("path", "/");
				curDirItem.put("img", Integer.valueOf(getImageId("/")));
				fileList.add(curDirItem);
				Map upDirItem = new HashMap();
				upDirItem.put("name", "..");
				// The .. entry carries the current path, and onItemClick moves to its parent; for
				// example, /sdcard/DCIM goes to /sdcard.
				upDirItem.put("path", currentPath);
				upDirItem.put("img", Integer.valueOf(getImageId("..")));
				fileList.add(upDirItem);
			}
			int length = files.length;
			for (int index = 0; index < length; index++) {
				File f = files[index];
				// Only directories whose own contents can be listed are shown; plain files are
				// never added.
				if (f.isDirectory() && f.listFiles() != null) {
					Map item = new HashMap();
					item.put("name", f.getName());
					item.put("path", f.getPath());
					item.put("img", Integer.valueOf(getImageId(".")));
					dirList.add(item);
				}
			}

			fileList.addAll(dirList);
			SimpleAdapter fileListAdapter = new SimpleAdapter(getContext(),
					fileList, 0x7f030012, new String[] { "img", "name", "path" },
					new int[] { 0x7f0700a9, 0x7f0700aa, 0x7f0700ab });
			setAdapter(fileListAdapter);
			count = files.length;
		}
		return count;
	}

	@Override
	public void onItemClick(AdapterView adapterview, View view, int i, long l) {
		// Position i indexes fileList directly, because the adapter was built over that same list
		// in the same order.
		String clickPath = (String) ((Map) fileList.get(i)).get("path");
		selectedName = (String) ((Map) fileList.get(i)).get("name");
		if (selectedName.equals("/") || selectedName.equals("..")) {
			File curDir = new File(clickPath);
			String parentDir = curDir.getParent();
			if (parentDir != null)
				currentPath = parentDir;
			else
				currentPath = "/";
		} else {
			// Clicking an entry that is no longer a directory leaves currentPath unchanged but
			// still refreshes the list.
			File file = new File(clickPath);
			if (file.isDirectory())
				currentPath = clickPath;
		}
		refreshFileList();
	}

	/**
	 * The context must be the Activity that showed this dialog under dialogId, because
	 * dismissDialog is called on it.
	 */
	public void selectDir() {
		Activity ownerActivity = (Activity) getContext();
		ownerActivity.dismissDialog(dialogId);
		Bundle args = new Bundle();
		args.putString("path", currentPath);
		args.putString("name", selectedName);
		callback.callback(args);
	}
}
