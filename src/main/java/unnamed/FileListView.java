/*
 * File picker list that starts at the root and shows directories first, then files accepted by a
 * suffix filter. refreshFileList rebuilds fileList from currentPath as maps with img, name and
 * path keys and binds a new SimpleAdapter. onItemClick navigates through the / and .. entries or
 * into directories. Choosing a regular file dismisses the owning dialog and passes the file's path
 * and name to the callback.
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

class FileListView extends ListView implements AdapterView.OnItemClickListener {
	private ResultCallback callback = null;
	private String currentPath = "/";
	private List fileList = null;
	private int dialogId = 0;
	private String suffixFilter = null;
	private Map imageMap = null;

	public FileListView(Context context, int dialogId, ResultCallback callback,
			String suffix, Map imgMap) {
		super(context);
		this.imageMap = imgMap;
		// The filter is lowercased to match lowercased extensions, so with the filter .jpg;.mp4; a
		// file named A.JPG is accepted. A null filter becomes empty, which accepts every file.
		suffixFilter = suffix != null ? suffix.toLowerCase() : "";
		this.callback = callback;
		this.dialogId = dialogId;
		setOnItemClickListener(this);
		refreshFileList();
	}

	/**
	 * Looks up the icon by the exact key, falls back to the empty key, and otherwise returns 0.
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
	 * Returns the text after the last dot, or an empty string when there is no dot. For example,
	 * clip.tar.gz gives gz, and a name ending in a dot gives an empty string.
	 */
	private String getSuffix(String fileName) {
		int dotPosition = fileName.lastIndexOf('.');
		String ext = null;
		if (dotPosition < 0)
			ext = "";
		else
			ext = fileName.substring(dotPosition + 1);
		return ext;
	}

	/**
	 * Returns the raw entry count of currentPath, or -1 when listing fails, in which case the old
	 * list stays.
	 */
	private int refreshFileList() {
		int count = -1;
		File files[] = null;
		try {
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
			ArrayList fileNameLis = new ArrayList();
			if (!currentPath.equals("/")) {
				Map curDirItem = new HashMap();
				curDirItem.put("name", "/");
				curDirItem.put("path", "/");
				curDirItem.put("img", Integer.valueOf(getImageId("/")));
				fileList.add(curDirItem);
				Map upDirItem = new HashMap();
				upDirItem.put("name", "..");
				upDirItem.put("path", currentPath);
				upDirItem.put("img", Integer.valueOf(getImageId("..")));
				fileList.add(upDirItem);
			}
			int length = files.length;
			for (int index = 0; index < length; index++) {
				File f = files[index];
				// Listable directories go to dirList and skip the file checks. Unlistable
				// directories fall through and are dropped by the isFile test.
				if (f.isDirectory() && f.listFiles() != null) {
					Map item = new HashMap();
					item.put("name", f.getName());
					item.put("path", f.getPath());
					item.put("img", Integer.valueOf(getImageId(".")));
					dirList.add(item);
					continue;
				}
				if (!f.isFile())
					continue;
				// With the filter .jpg;.png;, photo.PNG gives png, .png; is found and the file is
				// kept. notes.txt gives txt, .txt; is not found and the file is skipped. README
				// has an empty extension and is skipped whenever the filter is non-empty.
				String ext = getSuffix(f.getName()).toLowerCase();
				// an empty filter accepts every file; otherwise it lists ".ext;" entries
				if (suffixFilter != null && suffixFilter.length() != 0
						&& (ext.length() <= 0
								|| suffixFilter.indexOf((new StringBuilder())
										.append(".").append(ext).append(";")
										.toString()) < 0))
					continue;
				Map item = new HashMap();
				item.put("name", f.getName());
				item.put("path", f.getPath());
				// File icons are keyed by the lowercased extension, with the empty key as
				// fallback.
				item.put("img", Integer.valueOf(getImageId(ext)));
				fileNameLis.add(item);
			}

			// The order is navigation entries, then directories, then files, each group in
			// listFiles order, which is not sorted.
			fileList.addAll(dirList);
			fileList.addAll(fileNameLis);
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
		String clickPath = (String) ((Map) fileList.get(i)).get("path");
		String fileName = (String) ((Map) fileList.get(i)).get("name");
		if (fileName.equals("/") || fileName.equals("..")) {
			File curDir = new File(clickPath);
			String parentDir = curDir.getParent();
			if (parentDir != null)
				currentPath = parentDir;
			else
				currentPath = "/";
			refreshFileList();
		} else {
			File file = new File(clickPath);
			// A regular file ends the dialog. The context must be the Activity that showed
			// dialogId, and the Bundle carries the full path under path and the display name under
			// name.
			if (file.isFile()) {
				Activity ownerActivity = (Activity) getContext();
				ownerActivity.dismissDialog(dialogId);
				Bundle args = new Bundle();
				args.putString("path", clickPath);
				args.putString("name", fileName);
				callback.callback(args);
			} else {
				// An entry that is now neither a file nor a directory, for example one deleted
				// since listing, only refreshes the current folder.
				if (file.isDirectory())
					currentPath = clickPath;
				refreshFileList();
			}
		}
	}
}
