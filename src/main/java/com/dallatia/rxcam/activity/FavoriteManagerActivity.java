/*
 * Shows favorite channels grouped by device in an expandable list. The groups are reloaded from
 * the database on each resume, and a device's channel rows are rebuilt when its login state or
 * channel count changes. onResume lazily gets the DeviceManager, DeviceApi, DvrDbManager and the
 * device array, then refills favoriteGroups and notifies the adapter. A timer started in onCreate
 * runs FavoriteRefreshTask after 500 ms and then every 2000 ms, and FavoriteHandler is installed
 * as the DeviceManager's add-device handler from each resume until onStop.
 */
package com.dallatia.rxcam.activity;

import android.content.res.Configuration;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ExpandableListView;

import com.dallatia.rxcam.R;
import com.dallatia.rxcam.customwidget.HeadLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import unnamed.AppPaths;
import unnamed.AppUtils;
import unnamed.MediaItem;
import unnamed.DeviceInfo;
import unnamed.DeviceApi;
import unnamed.DeviceExpandableListAdapter;
import unnamed.DeviceGroup;
import unnamed.DeviceManager;
import unnamed.DvrDbManager;
import unnamed.FavoriteBackClickListener;
import unnamed.FavoriteChildClickListener;
import unnamed.FavoriteHandler;
import unnamed.FavoriteRefreshTask;

public class FavoriteManagerActivity extends AppBaseActivity {
	
	private static final String className = ChannelSetActivity.class.getSimpleName();
	
	/**
	 * Obtained and initialised once, on the first resume.
	 */
	public DeviceApi p2pManager;
	private Timer refreshTimer;
	private List favoriteGroups = new ArrayList();
	private ExpandableListView expandableListView = null;
	private DeviceExpandableListAdapter adapter = null;
	
	private int selectedIndex = -1;
	
	private DeviceManager deviceManager = null;
	/**
	 * Fetched only while null, so every later resume reuses the same array.
	 */
	private DeviceInfo[] allDevices = null;
	private DvrDbManager dbManager = null;
	private Handler uiHandler = null;
	
	@Override
	public void onBackPressed() {
		finish();
	}
	
	/**
	 * Turns fullscreen on in landscape and off in portrait; the orientation is read from
	 * getResources().getConfiguration(), not from newConfig.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		if(isOrientationPort()) {
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
			
		if(isOrientationLand()) {
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		super.onConfigurationChanged(newConfig);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Setting fullscreen here as well covers an activity that starts in landscape, since
		// onConfigurationChanged runs only on a later change.
		if(isOrientationLand()) {
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		setContentView(R.layout.favorite_style_list_fragment);
		expandableListView = (ExpandableListView) findViewById(R.id.expandable_device_list);
		initHeadListener();
		uiHandler = new FavoriteHandler(this);
		refreshTimer = new Timer();	
		refreshTimer.scheduleAtFixedRate(new FavoriteRefreshTask(this), 500, 2000);
	}

	@Override
	protected void onDestroy() {
		ActivityStack.removeActivity(this);
		// Cancelling stops any further FavoriteRefreshTask runs before the groups and adapter are
		// dropped.
		refreshTimer.cancel();
		super.onDestroy();
		favoriteGroups.clear();
		adapter = null;
		expandableListView = null;
	}

	@Override
	protected void onResume() {
		ActivityStack.addActivity(this);
		// Resets the database path when it is null or empty, before any database access below.
		if(AppPaths.getEyehomedbdir() == null || AppPaths.getEyehomedbdir().equalsIgnoreCase("")) {
			AppUtils.initDBPath(this);
		}
		// initDevice has to run first: it creates dbManager, which loadAllChannelInFavorite needs,
		// and it registers uiHandler with the DeviceManager.
		initDevice();
		selectChildEvent();
		// favoriteGroups is the list the adapter was built with, so it is cleared and refilled in
		// place rather than replaced.
		favoriteGroups.clear();
		List favoriteGroupList = dbManager.loadAllChannelInFavorite(allDevices);
		if(favoriteGroupList != null && favoriteGroupList.size() > 0) {
			favoriteGroups.addAll(favoriteGroupList);
		}
		if (adapter == null) {
			adapter = new DeviceExpandableListAdapter(this, favoriteGroups, true);
			expandableListView.setAdapter(adapter);
		}
		adapter.notifyDataSetChanged();
		super.onResume();
	}

	private void changeState() {
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}
		
	@Override
	protected void onStop() {
		// Detaching the handler stops the DeviceManager from posting to it while the activity is
		// stopped; onResume attaches it again.
		deviceManager.setAddDevHandler(null);
		super.onStop();
	}

	private boolean isOrientationLand() {
		return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
	}
	
	private boolean isOrientationPort() {
		return getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
	}

	private void initDevice() {
		if (deviceManager == null) {
			deviceManager = DeviceManager.getInstance(this);
		}
		deviceManager.setAddDevHandler(uiHandler);
		if(p2pManager == null) {
			p2pManager = DeviceApi.getInstance();
			p2pManager.init();
		}
		if(dbManager == null) {
			dbManager = DvrDbManager.getInstance(this);
		}
		if(allDevices == null) {
			allDevices = deviceManager.getAllDevices();
		}
	}
		
	private void selectChildEvent() {
		if(expandableListView != null ) {
			expandableListView.setOnChildClickListener(new FavoriteChildClickListener(this));
		}
	}
	
	/**
	 * Finds the device for dvrId. In each group whose name matches, it rebuilds the channel rows
	 * when the device is logged in and the row count differs from its channel count, and clears
	 * them when the device is logged out. The lookup does not depend on i, so every pass gets the
	 * same device.
	 */
	private void refreshDevicesData(int dvrId) {
		DeviceGroup dev = null;
		int deviceNum = favoriteGroups.size();
		for(int i = 0; i < deviceNum; i++) {
			dev = (DeviceGroup) favoriteGroups.get(i);
			DeviceInfo device = deviceManager.getEyeHomeDeviceByDvrID(dvrId);
			if(device != null){
				if(dev.getDeviceName().equals(device.getDeviceName())) {
					if(device.isLogined()){
						int num = device.getChannelNum();
						int ItemNum = dev.getListChilds().size();
						// Rows are rebuilt only when the count differs, so when the count is
						// unchanged the favorite flags are not read again.
						if(ItemNum != num){
							dev.getListChilds().clear();
							MediaItem channelItem = null;
							// Reads all stored channel rows for this device; the name goes through
							// AppUtils.sqliteEscape before it is put between the quotes.
							Cursor cursor = dbManager.getSqlDB().rawQuery("select devicename, chnum, favorite from channelinfo where devicename='" + AppUtils.sqliteEscape(device.getDeviceName()) + "'", null);
							for(int k = 0; k < num ; k++) {
								// Labels count from 1 and are padded to two digits: k = 0 gives
								// "01" and k = 11 gives "12".
								int temp = k + 1;
								String strTemp = String.valueOf(temp);
								if(temp < 10) {
									strTemp = "0" + temp;
								} else {
									strTemp = String.valueOf(temp);
								}
								String channelNumber = getResources().getString(R.string.channel) + " " + strTemp;
								// MediaItem takes the zero-based index k as its channel, and that
								// is what gets compared with the chnum column below.
								channelItem = new MediaItem(device.getDeviceName(), channelNumber, k, null);
								dev.getListChilds().add(channelItem);
								if(cursor != null && cursor.getCount() > 0){
									// Every cursor row is scanned for each channel; if several
									// rows match, the last one sets the flag.
									while(cursor.moveToNext()){
										String devName = cursor.getString(0);
										int channel = cursor.getInt(1);
										int favorite = cursor.getInt(2);
										if(channelItem.getDeviceName().equals(devName) && channelItem.getChannel() == channel) {
											channelItem.setFavoriteFlag(favorite);
										}
									}
									// Rewinds to before the first row so that the scan for the
									// next channel starts from the top.
									cursor.moveToPosition(-1);
								}
							}
							cursor.close();
						}
					} else {
						dev.getListChilds().clear();
					}
				}
			}
		}
	}
	
	private void initHeadListener() {		
		HeadLayout layout = (HeadLayout) findViewById(R.id.favoriteHead);
		layout.setTitle(R.string.return_str, R.string.main_menu_favorite, 0);
		layout.leftLayout.setOnClickListener(new FavoriteBackClickListener(this));
	}

	public static DeviceExpandableListAdapter getAdapter(FavoriteManagerActivity activity) {
		return activity.adapter;
	}

	public static List getFavoriteGroups(FavoriteManagerActivity activity) {
		return activity.favoriteGroups;
	}
	
	public static DeviceManager getDeviceManager(FavoriteManagerActivity activity) {
		return activity.deviceManager;
	}
		
	public static Handler getUiHandler(FavoriteManagerActivity activity) {
		return activity.uiHandler;
	}
	public static void callChangeState(FavoriteManagerActivity activity) {
		activity.changeState();
	}
	public static void callRefreshDevicesData(FavoriteManagerActivity activity, int dvrId) {
		activity.refreshDevicesData(dvrId);
	}
	public static DvrDbManager getDbManager(FavoriteManagerActivity activity) {
		return activity.dbManager;
	}
}
