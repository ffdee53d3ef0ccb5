/*
 * Shows a list of help items, imports and exports the device list through files, and runs an
 * update check on a background thread. onCreate wires the list to HelpItemAdapter and
 * HelpItemClickListener. onCreateDialog builds a file picker and a directory picker whose chosen
 * paths go to HelpPathCallbackFirst and HelpPathCallbackSecond. Export writes DvrDbManager's
 * device list through AppUtils.exportData; import reads a file through AppUtils.importData and
 * inserts the result into the database. Both end with a toast, and outside classes reach them
 * through the static call methods.
 */
package com.dallatia.rxcam.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.Toast;

import com.dallatia.rxcam.R;
import com.dallatia.rxcam.customwidget.HeadLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AppUtils;
import unnamed.DataTransferHelper;
import unnamed.DirectoryDialogFactory;
import unnamed.DvrDbManager;
import unnamed.FileDialogFactory;
import unnamed.HelpCloseClickListener;
import unnamed.HelpItemAdapter;
import unnamed.HelpItemClickListener;
import unnamed.HelpPathCallbackFirst;
import unnamed.HelpPathCallbackSecond;
import unnamed.HelpUpdateCheckThread;
import unnamed.HelpUpdateHandler;

public class HelpActivity extends AppBaseActivity {
	private static final String className = HelpActivity.class.getSimpleName();
	
	private DvrDbManager dbManager;
	private Handler uiHandler = null;
	/**
	 * onCreateDialog builds the file picker for id 0 and the directory picker for id 1, and
	 * returns null for any other id.
	 */
	private static int fileDialogId = 0;
	private static int dirDialogId = 1;
	private DataTransferHelper transferHelper = null;
	private List items = new ArrayList();
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.help_item);
		uiHandler = new HelpUpdateHandler(this);		
		transferHelper = new DataTransferHelper(this);
		if(dbManager == null) {
			dbManager = DvrDbManager.getInstance(this);
		}
		ListView listView = (ListView) findViewById(R.id.helpItemList);
		listView.setAdapter(new HelpItemAdapter(this, this));
		listView.setOnItemClickListener(new HelpItemClickListener(this));
		HeadLayout layout = (HeadLayout) findViewById(R.id.head);
		layout.setTitle(R.string.return_str, R.string.activity_favorite_title, 0);
		layout.leftLayout.setOnClickListener(new HelpCloseClickListener(this));
	}

	@Override
	protected void onDestroy() {
		ActivityStack.removeActivity(this);
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		ActivityStack.addActivity(this);
		super.onResume();
	}

	/**
	 * The check runs on a new HelpUpdateCheckThread so the UI thread is not blocked; each call
	 * starts another thread.
	 */
	private void checkUpdateVersion() {
		HelpUpdateCheckThread thread = new HelpUpdateCheckThread(this);
		thread.start();
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		if(id == fileDialogId) {
			// The file picker gets a ".txt;" filter and an icon map; the directory picker below
			// uses the same three folder icons but has no text entry.
			Map<String, Integer> images = new HashMap<String, Integer>();
			images.put("/", R.drawable.folder);
			images.put("..", R.drawable.folder_up);
			images.put(".", R.drawable.folder_current);
			images.put("txt", R.drawable.text);
			images.put("", R.drawable.folder);
			dialog = FileDialogFactory.createDialog(id, this, getString(R.string.text_file), new HelpPathCallbackFirst(this), ".txt;", images);
		}
		
		if(id == dirDialogId) {
			Map<String, Integer> images = new HashMap<String, Integer>();
			images.put("/", R.drawable.folder);
			images.put("..", R.drawable.folder_up);
			images.put(".", R.drawable.folder_current);
			dialog = DirectoryDialogFactory.createDialog(id, this, getString(R.string.file_dir), new HelpPathCallbackSecond(this), images);
		}
		return dialog;
	}

	public static int getFileDialogId() {
		return fileDialogId;
	}
	
	public static int getDirDialogId() {
		return dirDialogId;
	}
	
	public static Handler getUpdateHandler(HelpActivity activity) {
		return activity.uiHandler;
	}
	
	public static DataTransferHelper getUpdateManager(HelpActivity activity) {
		return activity.transferHelper;
	}
	
	public static void callCheckUpdateVersion(HelpActivity activity) {
		activity.checkUpdateVersion();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK is handled, and any such result is treated as an import, whatever the
		// requestCode, using the path of the returned Uri.
		if(resultCode == RESULT_OK) {
			String path = data.getData().getPath();
			importData(path);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
		
	/**
	 * AppUtils.exportData returning 1 means success and 0 means the target file exists; any other
	 * value shows the generic error toast.
	 */
	private void exportData(String path) {
		List devices = dbManager.getDeviceList();
		int result = AppUtils.exportData(devices, path);
		if(result == 1) {
			Toast.makeText(getApplicationContext(), R.string.export_success, Toast.LENGTH_SHORT).show();
		} else if(result == 0) {
			Toast.makeText(getApplicationContext(), R.string.file_is_exist, Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(getApplicationContext(), R.string.app_error, Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * A null list means the import failed; any non-null list, even an empty one, is inserted and
	 * reported as a success.
	 */
	private void importData(String path) {
		List devices = AppUtils.importData(path);
		if(devices == null) {
			Toast.makeText(getApplicationContext(), R.string.import_fail, Toast.LENGTH_SHORT).show();
		} else {
			dbManager.insertEyeHomeDevices(devices);
			Toast.makeText(getApplicationContext(), R.string.import_success, Toast.LENGTH_SHORT).show();
		}		
	}
	
	public static void callExportData(HelpActivity activity, String path) {
		activity.exportData(path);
	}
	
	public static void callImportData(HelpActivity activity, String path) {
		activity.importData(path);
	}
	
	public static List getItems(HelpActivity activity) {
		return activity.items;
	}
}
