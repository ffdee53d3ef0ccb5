/*
 * Acts as the menu screen: it sets up the device tables, the menu list and the global ImageLoader,
 * and it loads devices from the database only while GlobalFlags.isBusy is false, then sets that
 * flag. Back has to be pressed twice within 3000 ms to leave; the second press clears isActive
 * and, unless GlobalFlags.isPending is set, sends message 2000 to the static uiHandler.
 * destoryInit tears down the P2P layer, the database and the devices, sets isPending and ends the
 * process.
 */
package com.dallatia.rxcam.activity;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.widget.ListView;
import android.widget.Toast;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.dallatia.rxcam.R;
import com.dallatia.rxcam.customwidget.HeadLayout;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppPaths;
import unnamed.AppUtils;
import unnamed.DeviceApi;
import unnamed.DeviceManager;
import unnamed.DvrDbManager;
import unnamed.GlobalFlags;
import unnamed.MainActivityHandler;
import unnamed.MainMenuAdapter;
import unnamed.MainMenuItemClickListener;

public class MainActivity extends AppBaseActivity {
	
	private static final String className = MainActivity.class.getSimpleName();
	public static float screenScale = 1.0f;
	/**
	 * Set in onCreate; cleared on the second back press and in onDestroy.
	 */
	public static boolean isActive = false;
	static boolean initialized = false;
	
	private List<String> deviceList = new ArrayList<String>();
	private List<Integer> favoriteList = new ArrayList<Integer>();
	private long exitIntervalMs = 3000;
	private long lastBackPressTime = 0;
	/**
	 * Static, so other classes can reach it without the activity; each onCreate replaces it with a
	 * handler bound to the newest instance.
	 */
	public static Handler uiHandler = null;

	@Override
	public void onConfigurationChanged(Configuration newConfig) {	
		super.onConfigurationChanged(newConfig);  
	}

	private void setHeadListener() {
		HeadLayout layout = (HeadLayout) findViewById(R.id.title);
		layout.setTitle(0, R.string.app_name, 0);
	}
	
	public void destoryInit(){
		// Steps in order: deinit P2P, destroy the database, destroy all device API objects, delete
		// the devices, set isPending; System.exit(0) then ends the process.
		DeviceApi.getInstance().deInitP2P();
		DvrDbManager.getInstance(this).destroy();
		DeviceApi.getInstance();
		DeviceApi.destroyAll();
		DeviceManager.getInstance(MainActivity.this).deleteAllDevices();
		GlobalFlags.isPending = true;
		System.exit(0);
	}
	@Override
	public void onBackPressed() {
		long curTime = System.currentTimeMillis();  
        // Example: presses at 10000 ms and 12500 ms are 2500 ms apart, under 3000, so the second
        // press exits; a press at 14000 ms after one at 10000 ms only shows the toast and restarts
        // the window. With lastBackPressTime starting at 0, the first press always shows the
        // toast.
        if((curTime - lastBackPressTime) >= exitIntervalMs){  
        	Toast.makeText(this, R.string.exit, Toast.LENGTH_SHORT).show();
        	lastBackPressTime = curTime;  
        }else{  
            // This path and onDestroy both clear MainActivity.isActive. onDestroy also clears
            // GlobalFlags.isActive.
            isActive = false; 
            if(!GlobalFlags.isPending) {
            	uiHandler.sendEmptyMessage(2000);
            }          
            super.onBackPressed();
        }  
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.main);
		isActive = true;
		uiHandler = new MainActivityHandler(this);
		AppUtils.initTable(this);
		setHeadListener();
				
		ListView listView = (ListView) findViewById(R.id.menuList);
		listView.setAdapter(new MainMenuAdapter(this, this));
		listView.setOnItemClickListener(new MainMenuItemClickListener(this));
		// Guarded so that a recreated MainActivity does not run AppUtils.init or reload the
		// devices again.
		if (!GlobalFlags.isBusy) {
			AppUtils.init(this);
			AppUtils.loadAllDevicesFromDB(this);
			GlobalFlags.isBusy = true;
		}
		// Create global configuration and initialize ImageLoader with this configuration
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.diskCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.writeDebugLogs()
				.build();
		ImageLoader.getInstance().init(config);
	}
	
	@Override
	protected void onDestroy() {
		ActivityStack.removeActivity(this);	
		GlobalFlags.isActive = false;
		isActive = false;
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		ActivityStack.addActivity(this);
		// Rebuilds the app paths if any of the four directories is unset, before the base resume
		// runs.
		if(AppPaths.getSnapshotImageDir() == null || AppPaths.getRecordVideoDir() == null || AppPaths.getCrashLogSaveDir() == null || AppPaths.getEyehomedbdir() == null) {
			AppUtils.initProgramName(this);
		}
		super.onResume();
	}

	public static List<String> getDeviceList(MainActivity activity) {
		return activity.deviceList;
	}

	public static List<Integer> getFavoriteList(MainActivity activity) {
		return activity.favoriteList;
	}
}
