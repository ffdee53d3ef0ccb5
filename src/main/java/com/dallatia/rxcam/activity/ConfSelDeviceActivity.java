/*
 * Lists the names of every device known to DeviceManager so the user can pick one. Names are
 * gathered into deviceNames on each resume and shown through a DeviceSelectAdapter. A Timer runs
 * ConfSelDevicePollTask every 2000 ms after a 500 ms delay. A ConfSelDeviceFinishReceiver listens
 * for DeviceLoginFinishAction while the screen is in front. Static accessors hand the name list,
 * the selection list, the chosen name, the DeviceManager and the handler to those helper classes,
 * and triggerChangeState redraws the list.
 */
package com.dallatia.rxcam.activity;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.widget.ListView;

import com.dallatia.rxcam.R;
import com.dallatia.rxcam.customwidget.HeadLayout;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Timer;

import unnamed.ConfSelDevicePollTask;
import unnamed.ConfSelDeviceCloseClickListener;
import unnamed.ConfSelDeviceFinishReceiver;
import unnamed.ConfSelDeviceItemClickListener;
import unnamed.DeviceSelectAdapter;
import unnamed.DeviceSelectHandler;
import unnamed.DvrDbManager;
import unnamed.DeviceManager;
import unnamed.DeviceInfo;

public class ConfSelDeviceActivity extends AppBaseActivity {

	private ListView			deviceListView			= null;

	private DeviceSelectAdapter	deviceAdapter			= null;

	/**
	 * Device names in the order DeviceManager.getAllDevices returns them, rebuilt on each resume.
	 */
	private List				deviceNames				= new ArrayList();

	/**
	 * Nothing in this class adds to it; the helper classes reach it through getSelectedDevices.
	 */
	private List				selectedDevices			= new LinkedList();

	private DeviceManager		deviceManager			= null;

	/**
	 * Empty until it is set through setSelectedDeviceName.
	 */
	private String				selectedDeviceName		= "";

	private DvrDbManager		loginManager			= null;

	private Handler				handler					= null;

	/**
	 * java.util.Timer runs its task on the timer's own thread, not the UI thread. The timer is
	 * cancelled in onDestroy.
	 */
	private Timer				refreshTimer;

	private BroadcastReceiver	deviceLoginReceiver;

	// Accessors for the handler and listener classes
	public static void triggerChangeState(ConfSelDeviceActivity activity) {
		activity.changeState();
	}

	public static String setSelectedDeviceName(ConfSelDeviceActivity activity, final String selectedDeviceName) {
		activity.selectedDeviceName = selectedDeviceName;
		return activity.selectedDeviceName;
	}

	public static String getSelectedDeviceName(ConfSelDeviceActivity activity) {
		return activity.selectedDeviceName;
	}

	public static List getDeviceNames(ConfSelDeviceActivity activity) {
		return activity.deviceNames;
	}

	public static DeviceManager getDeviceManager(ConfSelDeviceActivity activity) {
		return activity.deviceManager;
	}

	public static List getSelectedDevices(ConfSelDeviceActivity activity) {
		return activity.selectedDevices;
	}

	/**
	 * Skips the redraw before the first onResume has created the adapter.
	 */
	private void changeState() {
		if (deviceAdapter != null) {
			deviceAdapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onCreate(Bundle saveInstanceState) {
		super.onCreate(saveInstanceState);

		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.layout_activity_control_export_channel);

		if (deviceManager == null)
			deviceManager = DeviceManager.getInstance(this);

		if (loginManager == null)
			loginManager = DvrDbManager.getInstance(this);

		initBroadcastRev();

		this.setHeadListener();
		this.selectChildEvent();

		handler = new DeviceSelectHandler(this);
		refreshTimer = new Timer();
		// Polling starts here and keeps running while the screen is paused; only onDestroy stops
		// it.
		refreshTimer.scheduleAtFixedRate(new ConfSelDevicePollTask(this), 500L, 2000L);
	}

	public static Handler getHandler(ConfSelDeviceActivity activity) {
		return activity.handler;
	}

	/**
	 * The list is cleared first, so when getAllDevices returns null the screen shows an empty list
	 * rather than old names.
	 */
	private void getDevices() {
		deviceNames.clear();

		DeviceInfo[] dvrs = deviceManager.getAllDevices();

		if (dvrs == null) {
			return;
		}

		for (int index = 0; index < dvrs.length; ++index) {
			this.deviceNames.add(dvrs[index].getDeviceName());
		}
	}

	@Override
	protected void onResume() {
		activityManager.addActivity(this);
		super.onResume();

		// The adapter is created once, on the first resume, and attached to the list view bound in
		// onCreate.
		if (this.deviceAdapter == null) {
			this.deviceAdapter = new DeviceSelectAdapter(this, this);
			this.deviceListView.setAdapter(deviceAdapter);
		}

		this.getDevices();

		this.changeState();

		IntentFilter filter = new IntentFilter();
		filter.addAction("DeviceLoginFinishAction");

		// Listens for DeviceLoginFinishAction broadcasts while the screen is in front.
		this.registerReceiver(this.deviceLoginReceiver, filter);
	}

	/**
	 * Pairs with the registration in onResume, so the receiver is registered only while the screen
	 * is in front.
	 */
	@Override
	protected void onPause() {
		this.unregisterReceiver(this.deviceLoginReceiver);
		super.onPause();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	/**
	 * The handler is set to null after the timer is cancelled, so getHandler returns null to any
	 * later caller.
	 */
	@Override
	protected void onDestroy() {
		activityManager.removeActivity(this);
		this.refreshTimer.cancel();
		this.refreshTimer = null;
		this.handler = null;
		super.onDestroy();
	}

	private void initBroadcastRev() {
		deviceLoginReceiver = new ConfSelDeviceFinishReceiver(this);
	}

	private void selectChildEvent() {
		this.deviceListView = (ListView) this.findViewById(R.id.select_device_list);

		this.deviceListView.setOnItemClickListener(new ConfSelDeviceItemClickListener(this));
	}

	private void setHeadListener() {
		((HeadLayout) this.findViewById(R.id.head_layout)).setTitle(R.string.menu_setting, R.string.select_device, 0);
		((HeadLayout) this.findViewById(R.id.head_layout)).leftLayout.setOnClickListener(new ConfSelDeviceCloseClickListener(this));
	}
}
