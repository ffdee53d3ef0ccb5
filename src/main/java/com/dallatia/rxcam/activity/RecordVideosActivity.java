/*
 * Holds the state for the recorded-video list of one device, named by the "devicename" extra, and
 * wires the list, the header edit toggle and the two bottom buttons to listener and handler
 * classes. The activity itself loads no records: mRecord, mSelectedItems, the edit flag and the
 * database reference are read and written through static accessors, and refreshData redraws the
 * list.
 */
package com.dallatia.rxcam.activity;

import android.content.res.Configuration;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dallatia.rxcam.R;
import com.dallatia.rxcam.customwidget.HeadLayout;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import unnamed.AppPaths;
import unnamed.RecordVideosBackClickListener;
import unnamed.RecordVideosDeleteAllClickListener;
import unnamed.RecordVideosDeleteClickListener;
import unnamed.RecordVideosHandler;
import unnamed.RecordVideosItemClickListener;
import unnamed.RecordVideosItemLongClickListener;
import unnamed.RecordVideosToggleListener;
import unnamed.VideoListAdapter;

public class RecordVideosActivity extends AppBaseActivity {

	private static final String TAG = RecordVideosActivity.class.getSimpleName();
	private String mDeviceName = "";
	private VideoListAdapter adapter = null;
	/**
	 * Read from AppPaths.recordVideoDir once, when the activity is constructed.
	 */
	private final String mDbPath = AppPaths.recordVideoDir;
	/**
	 * Null until setDatabase assigns it.
	 */
	private SQLiteDatabase mQmPcsDb = null;
	/**
	 * Raw list that getRecords returns typed as ArrayList<List<String>>, without a runtime check
	 * of its elements.
	 */
	private ArrayList mRecord = new ArrayList();
	/**
	 * Selected list entries, read and changed through getSelectedItems.
	 */
	private LinkedList mSelectedItems = new LinkedList();
	/**
	 * Edit mode flag, switched through setEditMode and read through isEditMode.
	 */
	private boolean is_edit = false;

	private ListView listView = null;
	private LinearLayout bottomBar = null;
	private Button deleteButton;
	private Button exportButton;
	private TextView subTitleView = null;
	private Handler mHandler = null;

	/**
	 * Returns its argument, so the call can be used as an expression.
	 */
	public static SQLiteDatabase setDatabase(RecordVideosActivity activity, SQLiteDatabase db) {
		activity.mQmPcsDb = db;
		return db;
	}

	public static LinkedList getSelectedItems(RecordVideosActivity activity) {
		return activity.mSelectedItems;
	}

	public static boolean setEditMode(RecordVideosActivity activity, boolean edit) {
		activity.is_edit = edit;
		return edit;
	}

	public static VideoListAdapter getListAdapter(RecordVideosActivity activity) {
		return activity.adapter;
	}

	public static ArrayList<List<String>> getRecords(RecordVideosActivity activity) {
		return activity.mRecord;
	}

	public static boolean isEditMode(RecordVideosActivity activity) {
		return activity.is_edit;
	}

	/**
	 * refresh the list
	 */
	private void dataStateChanged() {
		// Needs the adapter, which onCreate creates before any listener is attached.
		adapter.notifyDataSetChanged();
	}

	public static TextView getTitleText(RecordVideosActivity activity) {
		return activity.subTitleView;
	}

	public static LinearLayout getBottomBar(RecordVideosActivity activity) {
		return activity.bottomBar;
	}

	public static String getDeviceName(RecordVideosActivity activity) {
		return activity.mDeviceName;
	}

	public static SQLiteDatabase getDatabase(RecordVideosActivity activity) {
		return activity.mQmPcsDb;
	}

	public static String getDbPath(RecordVideosActivity activity) {
		return activity.mDbPath;
	}

	public static Handler getHandler(RecordVideosActivity activity) {
		return activity.mHandler;
	}

	public static void refreshData(RecordVideosActivity activity) {
		activity.dataStateChanged();
	}

	/**
	 * header
	 */
	private void setHeadListener() {
		HeadLayout mHeadLayout = (HeadLayout) findViewById(R.id.record_manager_head);
		mHeadLayout.setTitle(R.string.app_name, R.string.record_manager_title, R.string.button_edit);
		// Kept so the header's subtitle text can be reached through getTitleText.
		subTitleView = mHeadLayout.subtitleText;
		mHeadLayout.leftLayout.setOnClickListener(new RecordVideosBackClickListener(this));
		mHeadLayout.subtitleLayout.setOnClickListener(new RecordVideosToggleListener(this));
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
		listView = (ListView) findViewById(R.id.record_manager_list);
		bottomBar = (LinearLayout) findViewById(R.id.record_bottom_bar);
		deleteButton = (Button) findViewById(R.id.orange_button_left);
		exportButton = (Button) findViewById(R.id.orange_button_right);
		deleteButton.setOnClickListener(new RecordVideosDeleteClickListener(this));
		exportButton.setOnClickListener(new RecordVideosDeleteAllClickListener(this));
		Bundle bundle = getIntent().getExtras();
		// Without extras the device name stays an empty string.
		if (bundle != null) {
			mDeviceName = bundle.getString("devicename");
		}
		// The handler, adapter and listeners are all set here, so their getters return non-null
		// after onCreate.
		mHandler = new RecordVideosHandler(this);
		adapter = new VideoListAdapter(this, this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new RecordVideosItemClickListener(this));
		listView.setOnItemLongClickListener(new RecordVideosItemLongClickListener(this));
		// The header is wired last; subTitleView is null until this call.
		setHeadListener();
	}

	@Override
	protected void onDestroy() {
		activityStack.removeActivity(this);
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		activityStack.addActivity(this);
		super.onResume();
	}
}
