/*
 * Shows the names of all devices held by the shared DeviceManager and lets the user delete all of
 * them or the selected ones, logging each one out and removing it from the database. onCreate gets
 * the DeviceManager and DvrDbManager singletons, wires the views and listeners, and starts a timer
 * that runs a RefreshTimerTask after 500 ms and then every 2000 ms. onResume rebuilds deviceNames
 * from the manager, creates the adapter once and registers the login-finish receiver, which
 * onPause unregisters. Listener, handler and task classes reach the private state and methods
 * through the static accessors at the end, passing the activity as the first argument.
 */
package com.dallatia.rxcam.activity;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.dallatia.rxcam.R;
import com.dallatia.rxcam.customwidget.HeadLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Timer;

import unnamed.AddDeviceClickListener;
import unnamed.AllSelectClickListener;
import unnamed.AppUtils;
import unnamed.CancelSelectClickListener;
import unnamed.DeviceInfo;
import unnamed.DeviceItemClickListener;
import unnamed.DeviceItemLongClickListener;
import unnamed.DeviceListAdapter;
import unnamed.DeviceManagerHandler;
import unnamed.DeviceManager;
import unnamed.DvrDbManager;
import unnamed.FinishClickListener;
import unnamed.FinishReceiver;
import unnamed.PartSelectClickListener;
import unnamed.RefreshTimerTask;

public class DeviceManagerActivity extends AppBaseActivity {
	
	/**
	 * Read and written only through isDeleting and setDeleting; nothing else in this class changes
	 * it.
	 */
	private boolean deleting = false;
	
	private ListView deviceListView = null;
	private DeviceListAdapter deviceAdapter = null;
	private LinearLayout bottomLayout = null;
	private Button addButton;
	private Button deleteButton;
	private Button refreshButton;

	/**
	 * Names shown by the list, in the order getAllDevices returns them; delDevice removes entries
	 * by position, so indexes here must match the list rows.
	 */
	private List deviceNames = new ArrayList();
	/**
	 * Row positions chosen for deletion; the PART branch of delDevice expects them in ascending
	 * order, because it subtracts one offset for each earlier removal.
	 */
	private List selectedPositions = new LinkedList();
	private DeviceManager deviceManager = null;
	private String lastDevName = "";
	private BroadcastReceiver loginFinishReceiver;
	private Timer refreshTimer;
	private DvrDbManager dbManager = null;
	/**
	 * Created in onCreate and set back to null in onDestroy, so getUiHandler returns null once the
	 * activity is destroyed.
	 */
	private Handler uiHandler = null;
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	 @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.device_manager);
		deviceManager = DeviceManager.getInstance(this);
		dbManager = DvrDbManager.getInstance(this); 
		initView();
		initBroadcastRev();		
		setHeadListener();				
		selectChildEvent();
		uiHandler = new DeviceManagerHandler(this);
		refreshTimer = new Timer();
		// A java.util.Timer runs its tasks on the timer's own background thread, not the UI
		// thread; the task is given the activity itself.
		refreshTimer.scheduleAtFixedRate(new RefreshTimerTask(this), 500, 2000);	
	}

	@Override
	protected void onDestroy() {
		ActivityStack.removeActivity(this);	
		// The timer is cancelled before the handler is cleared.
		refreshTimer.cancel();
		refreshTimer = null;
		uiHandler = null;
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		ActivityStack.addActivity(this);
		super.onResume();
		// The adapter is built only on the first resume; later resumes reuse it and only notify it
		// through changeState.
		if (deviceAdapter == null) {
			deviceAdapter = new DeviceListAdapter(this, this);
			deviceListView.setAdapter(deviceAdapter);
		}
		// Names are reloaded before the adapter is notified, so devices added or removed while the
		// activity was paused show up in the list.
		getDevices();
		changeState();
		IntentFilter filter = new IntentFilter();
		filter.addAction("DeviceLoginFinishAction");
		// Registering here and unregistering in onPause means login-finish broadcasts reach this
		// activity only while it is in the foreground.
		registerReceiver(loginFinishReceiver, filter);
	}

	@Override
	protected void onPause() {
		unregisterReceiver(loginFinishReceiver);
		super.onPause();
	}
	
	private void initBroadcastRev() {
		loginFinishReceiver = new FinishReceiver(this);
	}
	
	private void initView() {
		deviceListView = (ListView) findViewById(R.id.deviceList);
		bottomLayout = (LinearLayout) findViewById(R.id.bottomLayout);
		addButton = (Button) findViewById(R.id.addButton);
		deleteButton = (Button) findViewById(R.id.deleteButton);
		refreshButton = (Button) findViewById(R.id.refreshButton);
		
		// Each button listener is given the activity and works on it through the static accessors.
		addButton.setOnClickListener(new PartSelectClickListener(this));	
		deleteButton.setOnClickListener(new AllSelectClickListener(this));
		refreshButton.setOnClickListener(new CancelSelectClickListener(this));
	}
	
	private void changeState() {
		if(deviceAdapter != null) {
			deviceAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Clearing first means a null array from getAllDevices leaves an empty list rather than stale
	 * names.
	 */
	private void getDevices() {
		deviceNames.clear();
		DeviceInfo[] deviceArr = deviceManager.getAllDevices();
		if(deviceArr != null) {
			for(int i = 0; i < deviceArr.length; i++) {
				deviceNames.add(deviceArr[i].getDeviceName());
			}
		}
	}

	/**
	 * Type "ALL" deletes every listed device and empties both lists; "PART" deletes the devices at
	 * selectedPositions but leaves that list as it is; any other value does nothing.
	 */
	private void delDevice(String type) {		
		if ("ALL".equals(type)) {
			Iterator nameItor = deviceNames.iterator();
			while(nameItor.hasNext()) {
				String devName = (String) nameItor.next();
				DeviceInfo dev =  deviceManager.getEyeHomeDeviceByDevName(devName);
				// A name with no matching DeviceInfo is skipped for logout and database removal,
				// but it is still dropped from deviceNames.
				if(dev != null) {
					delDeviceDB(devName, dev.getDvrId(), dev.isUseDDNSid(), dev.getP2pType(), dev.getDdnsid());					
				}
			}
			selectedPositions.clear();
			deviceNames.clear();
		}
		if ("PART".equals(type)) {
			if (selectedPositions.size() > 0) {
				Iterator itor = selectedPositions.iterator();
				// each removal shifts the following positions down by one
				int offSet = 0;
				while(itor.hasNext()) {
					int index = ((Integer)itor.next()).intValue();
					// Example: with names [a, b, c, d] and positions 1 and 3, the first pass
					// removes b, which leaves [a, c, d]; the second pass reads index 3 - 1 = 2,
					// which is d.
					String devName = (String) deviceNames.get(index - offSet);
					DeviceInfo dev =  deviceManager.getEyeHomeDeviceByDevName(devName);
					if(dev != null) {
						delDeviceDB(devName, dev.getDvrId(), dev.isUseDDNSid(), dev.getP2pType(), dev.getDdnsid());							
					}
					deviceNames.remove(index - offSet);
					offSet++;
				}				
			}
		}
	}

	/**
	 * Logs the device out through the DeviceManager using its dvrId, DDNS and P2P details and a
	 * final true flag, then deletes its database row by name if a database manager exists.
	 */
	private void delDeviceDB(String deviceName, int dvrId, boolean useDDNSid, int p2pType, String ddnsId) {
		DeviceInfo device = deviceManager.getEyeHomeDeviceByDevName(deviceName);
		deviceManager.deviceLogout(dvrId, useDDNSid, p2pType, ddnsId, true);
		if(dbManager != null) {
			dbManager.delDevice(deviceName);
		}
	}
	
	private void selectChildEvent() {
		if(deviceListView != null ) {
			deviceListView.setOnItemClickListener(new DeviceItemClickListener(this));
			deviceListView.setOnItemLongClickListener(new DeviceItemLongClickListener(this));	
		}
	}
	
	private void setHeadListener() {
		HeadLayout layout = (HeadLayout) findViewById(R.id.deviceManagerHead);
		layout.setTitle(R.string.return_str, R.string.main_menu_device_manager, R.string.activity_device_manager_subtitle);
		layout.leftLayout.setOnClickListener(new FinishClickListener(this));
		layout.subtitleLayout.setOnClickListener(new AddDeviceClickListener(this));
	}
	
	/**
	 * These static methods take the activity as a parameter, which gives outside listener, handler
	 * and task classes access to its private fields and methods.
	 */
	public static boolean isDeleting(DeviceManagerActivity activity) {
		return activity.deleting;
	}
	public static boolean setDeleting(DeviceManagerActivity activity, boolean deleting) {
		activity.deleting = deleting;
		return deleting;
	}
	public static LinearLayout getBottomLayout(DeviceManagerActivity activity) {
		return activity.bottomLayout;
	}
	public static List getDeviceNames(DeviceManagerActivity activity) {
		return activity.deviceNames;
	}
	public static DeviceManager getDeviceManager(DeviceManagerActivity activity) {
		return activity.deviceManager;
	}
	public static String getLastDevName(DeviceManagerActivity activity) {
		return activity.lastDevName;
	}
	public static String setLastDevName(DeviceManagerActivity activity, String lastDevName) {
		activity.lastDevName = lastDevName;
		return lastDevName;
	}
	public static void callDelDevice(DeviceManagerActivity activity, String type) {
		activity.delDevice(type);
	}
	public static void callDelDeviceDB(DeviceManagerActivity activity, String deviceName, int dvrId,
			boolean useDDNSid, int p2pType, String ddnsId) {
		activity.delDeviceDB(deviceName, dvrId, useDDNSid, p2pType, ddnsId);		
	}
	public static void callChangeState(DeviceManagerActivity activity) {
		activity.changeState();
	}
	public static List getSelectedPositions(DeviceManagerActivity activity) {
		return activity.selectedPositions;
	}
	public static Handler getUiHandler(DeviceManagerActivity activity) {
		return activity.uiHandler;
	}

	
}
