/*
 * Lists each device that has recorded videos in the local database, with its record count,
 * address, port and DDNS id. On every resume recordsDevices groups the videos table by device
 * name, then for each name counts its rows and reads its dvr_usr row, filling four arrays indexed
 * like mDevices; static getters expose them. When the list becomes empty while an adapter exists,
 * the activity finishes.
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
import unnamed.RecordManagerAdapter;
import unnamed.RecordManagerBackClickListener;
import unnamed.RecordManagerItemClickListener;

public class RecordManagerActivity extends AppBaseActivity {

	private static final String TAG = RecordManagerActivity.class.getSimpleName();
	/**
	 * Null when the videos table holds no rows or the database is missing.
	 */
	private String[] mDevices = null;
	/**
	 * This array and the three below are indexed in parallel with mDevices, and are sized again on
	 * each query.
	 */
	private String[] mDDNSDeviceId = new String[32];// if
	                                                           // use
	// DDNS stores
	// the ID
	// ,others
	// is
	// empty
	private String[] mDeviceIP = new String[32];// the
	// list
	// of
	// the
	// device
	// ip
	// address
	private int[] mDevicePort = new int[32];// the list
	                                                       // of the
	// device port
	private int[] mDeviceRecCount = new int[32];
	/**
	 * Created once, on the first resume that finds devices.
	 */
	private RecordManagerAdapter adapter = null;
	private ListView listView = null;

	public static String[] getDeviceNames(RecordManagerActivity activity) {
		return activity.mDevices;
	}

	public static int[] getRecordCounts(RecordManagerActivity activity) {
		return activity.mDeviceRecCount;
	}

	public static String[] getDeviceIps(RecordManagerActivity activity) {
		return activity.mDeviceIP;
	}

	public static String[] getDdnsIds(RecordManagerActivity activity) {
		return activity.mDDNSDeviceId;
	}

	public static int[] getDevicePorts(RecordManagerActivity activity) {
		return activity.mDevicePort;
	}

	/**
	 * Get the device name
	 */
	private String[] recordsDevices() {
		SQLiteDatabase db = DvrDbManager.getInstance(this).getSqlDB();
		String[] deviceNames = null;
		if (db != null) {
			String query = "select devicename from videos group by devicename";
			Cursor cursor = db.rawQuery(query, null);
			// With an empty result deviceNames stays null and the arrays keep their previous
			// contents.
			if (cursor != null && cursor.getCount() != 0) {
				deviceNames = new String[cursor.getCount()];
				// The arrays are resized to the device count, so index i matches deviceNames[i].
				mDDNSDeviceId = new String[deviceNames.length];
				mDeviceIP = new String[deviceNames.length];
				mDevicePort = new int[deviceNames.length];
				mDeviceRecCount = new int[deviceNames.length];
				int index = cursor.getColumnIndex("devicename");
				// Stops when either the array is full or the cursor runs out.
				for (int i = 0; i < deviceNames.length && cursor.moveToNext(); i++) {
					deviceNames[i] = cursor.getString(index);
					// The name is passed through AppUtils.sqliteEscape because it is placed inside
					// quotes in the SQL text.
					Cursor tempCur = db.rawQuery("select count(*) from videos where devicename='"
					        + AppUtils.sqliteEscape(deviceNames[i]) + "'", null);
					if (tempCur != null && tempCur.getCount() > 0) {
						tempCur.moveToNext();
						int count = tempCur.getInt(0);
						// A count is written only when positive; otherwise the slot keeps 0 from
						// the new array.
						if (count > 0) {
							mDeviceRecCount[i] = count;
						}
					} else {
						mDeviceRecCount[i] = 0;
					}
					if (tempCur != null) {
						tempCur.close();
					}
					Cursor cursor3 = db
					        .rawQuery(
					                "select deviceip, deviceport, ddnsid, useddnsid from dvr_usr where devicename='"
					                        + AppUtils.sqliteEscape(deviceNames[i]) + "'", null);
					// Only the first dvr_usr row is used; a device with no row keeps a null IP, a
					// null DDNS id and port 0.
					if (cursor3 != null && cursor3.getCount() > 0) {
						cursor3.moveToNext();
						int usedomain = cursor3.getInt(3);
						// The DDNS id is filled only when useddnsid is 1; otherwise the slot
						// stays empty.
						if (usedomain == 1) {
							mDDNSDeviceId[i] = cursor3.getString(2);
						}
						mDeviceIP[i] = cursor3.getString(0);
						mDevicePort[i] = cursor3.getInt(1);
					}
					if (cursor3 != null) {
						cursor3.close();
					}
				}
				cursor.close();
			} else if (cursor != null) {
				cursor.close();
			}
		}
		return deviceNames;
	}

	// header
	private void setHeadListener() {
		HeadLayout mHeadLayout = (HeadLayout) findViewById(R.id.record_manager_head);
		mHeadLayout.setTitle(R.string.app_name, R.string.record_manager_title, 0);
		mHeadLayout.leftLayout.setOnClickListener(new RecordManagerBackClickListener(this));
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
		listView.setOnItemClickListener(new RecordManagerItemClickListener(this));
	}

	@Override
	protected void onDestroy() {
		activityStack.removeActivity(this);
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		activityStack.addActivity(this);
		// The database path is set up before the query when it is null or empty.
		if (AppPaths.getEyehomedbdir() == null
		        || AppPaths.getEyehomedbdir().equalsIgnoreCase("")) {
			AppUtils.initDBPath(this);
		}
		mDevices = recordsDevices();
		// If the first resume finds no devices, the list has no adapter until a later resume finds
		// some.
		if (adapter == null && mDevices != null) {
			adapter = new RecordManagerAdapter(this, this);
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
