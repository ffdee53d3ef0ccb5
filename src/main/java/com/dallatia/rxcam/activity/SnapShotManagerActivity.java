/*
 * Lists each device that has snapshot images in the local database, with one image name and the
 * image count for each device. imagesDevices runs on every resume: it sets up the database path
 * when needed, groups the images table by device name and counts each device's rows. The resulting
 * arrays are parallel to mDevices and are read through static getters. If the images disappear
 * while an adapter exists, the activity finishes.
 */
package com.dallatia.rxcam.activity;

import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.Window;
import android.widget.ListView;

import com.dallatia.rxcam.R;
import com.dallatia.rxcam.customwidget.HeadLayout;

import unnamed.AppPaths;
import unnamed.AppUtils;
import unnamed.DvrDbManager;
import unnamed.SnapShotCloseListener;
import unnamed.SnapShotGridAdapter;
import unnamed.SnapShotItemClickListener;

public class SnapShotManagerActivity extends AppBaseActivity {

	/**
	 * Null when the images table holds no rows or the database is missing.
	 */
	private String[] mDevices = null;
	private String[] mImageName = new String[32];// the
	// list
	// of
	// images
	// name
	private int[] mDeviceImageCount = new int[32];// the
	// number
	// of
	// images
	// in
	// each
	// device.
	private SnapShotGridAdapter adapter = null;
	private ListView listView = null;

	public static String[] getDeviceNames(SnapShotManagerActivity activity) {
		return activity.mDevices;
	}

	public static String[] getImageNames(SnapShotManagerActivity activity) {
		return activity.mImageName;
	}

	public static int[] getImageCounts(SnapShotManagerActivity activity) {
		return activity.mDeviceImageCount;
	}

	/* Gets the device name */
	private String[] imagesDevices() {
		// The database directory is set up before the query when its path is null or empty.
		if (AppPaths.getEyehomedbdir() == null
		        || AppPaths.getEyehomedbdir().equalsIgnoreCase("")) {
			AppUtils.initDBPath(this);// initializes the database directory
		}
		SQLiteDatabase db = DvrDbManager.getInstance(this).getSqlDB();
		String[] deviceNames = null;
		if (db != null) {
			// imagename is not grouped or aggregated, so SQLite returns it from an arbitrary row
			// in each device's group.
			String query = "select devicename,imagename from images group by devicename";
			Cursor cursor = db.rawQuery(query, null);
			// With an empty result deviceNames stays null and the arrays keep their previous
			// contents.
			if (cursor != null && cursor.getCount() != 0) {
				deviceNames = new String[cursor.getCount()];
				// The arrays are resized to the device count, so index i matches deviceNames[i].
				mImageName = new String[deviceNames.length];
				mDeviceImageCount = new int[deviceNames.length];
				int index = cursor.getColumnIndex("devicename");
				int index2 = cursor.getColumnIndex("imagename");
				for (int i = 0; i < deviceNames.length && cursor.moveToNext(); i++) {
					deviceNames[i] = cursor.getString(index);
					mImageName[i] = cursor.getString(index2);
					// The name is escaped with AppUtils.sqliteEscape because it is placed inside
					// quotes in the SQL text.
					Cursor tempCur = db.rawQuery("select count(*) from images where devicename='"
					        + AppUtils.sqliteEscape(deviceNames[i]) + "'", null);
					if (tempCur != null && tempCur.getCount() > 0) {
						tempCur.moveToNext();
						int count = tempCur.getInt(0);
						// A count is written only when positive; otherwise the slot keeps 0 from
						// the new array.
						if (count > 0) {
							mDeviceImageCount[i] = count;
						}
					} else {
						mDeviceImageCount[i] = 0;
					}
					if (tempCur != null) {
						tempCur.close();
					}
				}
				cursor.close();
			} else if (cursor != null) {
				cursor.close();
			}
		}
		return deviceNames;
	}

	/**
	 * header
	 */
	private void setHeadListener() {
		HeadLayout mHeadLayout = (HeadLayout) findViewById(R.id.record_manager_head);
		mHeadLayout.setTitle(R.string.app_name, R.string.snap_shot_manager_title, 0);
		mHeadLayout.leftLayout.setOnClickListener(new SnapShotCloseListener(this));
	}

	@Override
	public void onConfigurationChanged(Configuration config) {
		super.onConfigurationChanged(config);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.record_manager_activity);
		setHeadListener();
		listView = (ListView) findViewById(R.id.record_manager_list);
		listView.setOnItemClickListener(new SnapShotItemClickListener(this));
	}

	@Override
	protected void onDestroy() {
		activityStack.removeActivity(this);
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		activityStack.addActivity(this);
		mDevices = imagesDevices();
		// The adapter is created once, on the first resume that finds devices.
		if (adapter == null && mDevices != null) {
			adapter = new SnapShotGridAdapter(this, this);
			listView.setAdapter(adapter);
		} else if (adapter != null) {
			// The activity finishes once no devices remain, but the adapter is still told to
			// refresh first.
			if (mDevices == null) {
				this.finish();
			}
			adapter.notifyDataSetChanged();
		}
		super.onResume();
	}

}
