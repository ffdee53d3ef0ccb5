/*
 * Screen for viewing and editing one device's network parameters: connection type, client and HTTP
 * ports, IP address, subnet mask, gateway, two DNS servers and a UPnP choice. onCreate resolves
 * the device from the "devicename" extra and binds the form. Each onResume checks the login and
 * posts message 1105 to a ConfNetworkHandler. A static accessor reaches initConfNetwrokData, which
 * fetches parameters through DeviceApi into networkData and copies them into the form. Saving
 * writes the form back into that same networkData object and sends it with setNetworkParameter, so
 * a successful load must come before any save can send anything.
 */
package com.dallatia.rxcam.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.dallatia.rxcam.R;
import com.dallatia.rxcam.customwidget.HeadLayout;
import com.dallatia.rxcam.viewdata.ConfNetworkData;

import unnamed.ConfNetworkClickListener;
import unnamed.ConfNetworkCloseClickListener;
import unnamed.ConfNetworkHandler;
import unnamed.ConfNetworkNoopItemSelectListener;
import unnamed.ConfNetworkNoopSpinnerListener;
import unnamed.DeviceInfo;
import unnamed.DeviceManager;
import unnamed.DeviceApi;
import unnamed.AppUtils;

public class ConfNetworkActivity extends AppBaseActivity {

	private static final String						TAG								= ConfNetworkActivity.class.getSimpleName();

	private Handler 								handler;

	/**
	 * Found by name in initDevice and never reassigned after that; it stays null when the intent
	 * carries no "devicename" extra, and refreshView then only shows the not-logged-in hint.
	 */
	private DeviceInfo 								device;

	/**
	 * Parameters last fetched from DeviceApi; null until initConfNetwrokData succeeds, and while
	 * it is null saveNetworkInfo returns without reading the form.
	 */
	private ConfNetworkData 						networkData;

	/**
	 * Shared instance from DeviceApi.getInstance, set once in initDevice; it is used for both the
	 * fetch and the save.
	 */
	public  DeviceApi 						networkManager;

	private DeviceManager							deviceManager;

	private Spinner typeSpinner;

	private Spinner upnpSpinner;

	private EditText clientPortEdit;

	private EditText httpPortEdit;

	private EditText spareEdit;

	private EditText ipAddressEdit;

	private EditText subnetMaskEdit;

	private EditText gatewayEdit;

	private EditText dns1Edit;

	private EditText dns2Edit;

	private Button saveButton;

	private Button cancelButton;

	/**
	 * One ConfNetworkClickListener built with this activity serves both the save and the cancel
	 * button.
	 */
	View.OnClickListener 									clickListener = new ConfNetworkClickListener(this)	;


	/**
	 * Checks the login before posting message 1105; with no device or a logged-out one the user
	 * only sees a toast, and the form keeps its initial state of spinners at 0 and empty fields.
	 */
	private void refreshView() {
		if (this.device == null || !this.device.isLogined()) {
			Toast.makeText(this, R.string.not_login_hint, Toast.LENGTH_SHORT).show();
			return;
		}

		// The message is queued rather than handled here, so ConfNetworkHandler acts on it on a
		// later turn of its looper.
		this.handler.sendEmptyMessage(1105);
	}


	/**
	 * Copies networkData into the form. The stored type and UPnP values are used directly as
	 * spinner positions, so they must fall inside the conf_network_type and conf_network_upnp
	 * arrays. The byte-form addresses become text through AppUtils.byteToIPStr.
	 */
	private void resetNetworkInfo() {
		this.typeSpinner.setSelection(this.networkData.getType());
		this.clientPortEdit.setText(String.valueOf(this.networkData.getClientPort()));
		this.httpPortEdit.setText(String.valueOf(this.networkData.getHttpPort()));
		this.ipAddressEdit.setText(AppUtils.byteToIPStr(this.networkData.getIpAddress()));
		this.subnetMaskEdit.setText(AppUtils.byteToIPStr(this.networkData.getSubnetMask()));
		this.gatewayEdit.setText(AppUtils.byteToIPStr(this.networkData.getGateway()));
		this.dns1Edit.setText(AppUtils.byteToIPStr(this.networkData.getDns1()));
		this.dns2Edit.setText(AppUtils.byteToIPStr(this.networkData.getDns2()));
		this.upnpSpinner.setSelection(this.networkData.getUpnp());
	}

	/**
	 * Fields are checked in form order, and the method stops at the first empty one with that
	 * field's own toast. Fields read before that point are already written into networkData, even
	 * though nothing is sent. Empty input and port text that is not a valid int are rejected here;
	 * any other text goes to IPStrToByte as typed.
	 */
	private void saveNetworkInfo() {

		if (this.networkData == null) {
			return;
		}

		String str;

		// The type is written before any field is checked, so it changes in networkData even when
		// the first port check fails.
		this.networkData.setType(this.typeSpinner.getSelectedItemPosition());

		str = clientPortEdit.getText().toString().trim();
		if ("".equals(str)) {
			Toast.makeText(this, R.string.conf_network_client_port_error, Toast.LENGTH_SHORT).show();
			return;
		}

		try {
			// Integer.valueOf accepts any int, so text such as 70000 or -1 passes this step
			// unchanged.
			this.networkData.setClientPort(Integer.valueOf(str));
		} catch (NumberFormatException e) {
			Toast.makeText(this, R.string.conf_network_client_port_error, Toast.LENGTH_SHORT).show();
			return;
		}

		str = httpPortEdit.getText().toString().trim();
		if ("".equals(str)) {
			Toast.makeText(this, R.string.conf_network_http_port_error, Toast.LENGTH_SHORT).show();
			return;
		}

		try {
			this.networkData.setHttpPort(Integer.valueOf(str));
		} catch (NumberFormatException e) {
			Toast.makeText(this, R.string.conf_network_http_port_error, Toast.LENGTH_SHORT).show();
			return;
		}

		str = ipAddressEdit.getText().toString().trim();
		if ("".equals(str)) {
			Toast.makeText(this, R.string.conf_network_ip_error, Toast.LENGTH_SHORT).show();
			return;
		}

		this.networkData.setIpAddress(AppUtils.IPStrToByte(str));

		str = subnetMaskEdit.getText().toString().trim();
		if ("".equals(str)) {
			Toast.makeText(this, R.string.conf_network_subnet_error, Toast.LENGTH_SHORT).show();
			return;
		}

		this.networkData.setSubnetMask(AppUtils.IPStrToByte(str));

		str = gatewayEdit.getText().toString().trim();
		if ("".equals(str)) {
			Toast.makeText(this, R.string.conf_network_gateway_error, Toast.LENGTH_SHORT).show();
			return;
		}

		this.networkData.setGateway(AppUtils.IPStrToByte(str));

		str = dns1Edit.getText().toString().trim();
		if ("".equals(str)) {
			Toast.makeText(this, R.string.conf_network_dns1_error, Toast.LENGTH_SHORT).show();
			return;
		}

		this.networkData.setDns1(AppUtils.IPStrToByte(str));

		str = dns2Edit.getText().toString().trim();
		if ("".equals(str)) {
			Toast.makeText(this, R.string.conf_network_dns2_error, Toast.LENGTH_SHORT).show();
			return;
		}

		this.networkData.setDns2(AppUtils.IPStrToByte(str));

		this.networkData.setUpnp(this.upnpSpinner.getSelectedItemPosition());

		// Only a negative result counts as failure; zero or above shows the success toast. device
		// is used without a null check, which holds because networkData can only be non-null after
		// initConfNetwrokData has already read device.getDvrId().
		if (this.networkManager.setNetworkParameter(device.getDvrId(), this.networkData) < 0) {
			Toast.makeText(this, R.string.conf_network_save_error, Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(this, R.string.conf_network_save_ok, Toast.LENGTH_SHORT).show();
		}
	}

	private void setHeadListener() {
		((HeadLayout) this.findViewById(R.id.conf_network_headlayout)).setTitle(R.string.menu_setting, R.string.conf_network_main_parameter, 0);
		((HeadLayout) this.findViewById(R.id.conf_network_headlayout)).leftLayout.setOnClickListener(new ConfNetworkCloseClickListener(this));
	}

	/**
	 * Every lookup goes through findViewById on the layout set in onCreate, so this must run after
	 * setContentView. Spinner positions are read back only in saveNetworkInfo.
	 */
	private void initView() {
		this.typeSpinner = (Spinner) this.findViewById(R.id.conf_network_spinner_type);
		ArrayAdapter<String> typeAdapter = new ArrayAdapter<String>(this, R.layout.spiner_textview, getResources().getStringArray(R.array.conf_network_type));
		typeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		this.typeSpinner.setAdapter(typeAdapter);
		this.typeSpinner.setSelection(0);
		this.typeSpinner.setOnItemSelectedListener(new ConfNetworkNoopItemSelectListener(this));

		this.clientPortEdit = (EditText) this.findViewById(R.id.conf_network_edit_client_port);
		this.httpPortEdit = (EditText) this.findViewById(R.id.conf_network_edit_http_port);
		this.spareEdit = (EditText) this.findViewById(R.id.conf_network_edit_spare);
		this.ipAddressEdit = (EditText) this.findViewById(R.id.conf_network_edit_ip);
		this.subnetMaskEdit = (EditText) this.findViewById(R.id.conf_network_edit_subnet);
		this.gatewayEdit = (EditText) this.findViewById(R.id.conf_network_edit_gateway);
		this.dns1Edit = (EditText) this.findViewById(R.id.conf_network_edit_dns1);
		this.dns2Edit = (EditText) this.findViewById(R.id.conf_network_edit_dns2);
		this.saveButton = (Button) this.findViewById(R.id.conf_network_save_button);
		this.cancelButton = (Button) this.findViewById(R.id.conf_network_cancel_button);

		this.upnpSpinner = (Spinner) this.findViewById(R.id.conf_network_spinner_upnp);
		ArrayAdapter<String> upnpAdapter = new ArrayAdapter<String>(this, R.layout.spiner_textview, getResources().getStringArray(R.array.conf_network_upnp));
		upnpAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		this.upnpSpinner.setAdapter(upnpAdapter);
		this.upnpSpinner.setSelection(0);
		this.upnpSpinner.setOnItemSelectedListener(new ConfNetworkNoopSpinnerListener(this));

		this.saveButton.setOnClickListener(clickListener);
		this.cancelButton.setOnClickListener(clickListener);
	}

	/**
	 * Creates the handler before anything can post to it, then resolves the device. A missing
	 * intent, missing extras or missing name each leave device null.
	 */
	private void initDevice() {

		this.handler = new ConfNetworkHandler(this);

		if (this.deviceManager == null) {
			this.deviceManager = DeviceManager.getInstance(this);
		}

		if (this.networkManager == null) {
			this.networkManager = DeviceApi.getInstance();
		}

		Intent intent = this.getIntent();

		if (intent != null) {
			Bundle bundle = intent.getExtras();

			if (bundle != null) {
				String name = bundle.getString("devicename");

				if (name != null) {
					this.device = this.deviceManager.getEyeHomeDeviceByDevName(name);
				}
			}
		}
	}

	// Accessors for the handler and listener classes
	public static Handler getHandler(ConfNetworkActivity activity)
	{
		return activity.handler;
	}
	
	public static void callRefreshView(ConfNetworkActivity activity)
	{
		activity.refreshView();
	}

	public static int callInitNetworkData(ConfNetworkActivity activity)
	{
		return activity.initConfNetwrokData();
	}

	public static void callSaveNetworkInfo(ConfNetworkActivity activity)
	{
		activity.saveNetworkInfo();
	}

	/**
	 * Returns 1 only when parameters were fetched and shown. It returns 0 when there is no
	 * DeviceApi, when initNetworkParameter gives a negative result, or when the fetch gives null.
	 * device.getDvrId() is read without a null check, so a device must be resolved before this
	 * runs.
	 */
	private int initConfNetwrokData()
	{

		if (null == this.networkManager)
		{
			return 0;
		}

		// initNetworkParameter runs first, and getNetworkParameter then reads the data for the
		// same DVR id.
		if (this.networkManager.initNetworkParameter(this.device.getDvrId()) < 0)
		{
			return 0;
		}

		this.networkData = this.networkManager.getNetworkParameter(this.device.getDvrId());
		if (null == this.networkData)
		{
			return 0;
		}

		this.resetNetworkInfo();

		return 1;
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

	}

	/**
	 * requestWindowFeature must come before setContentView. initDevice runs before the views are
	 * bound so the handler exists before onResume posts to it.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.layout_activity_conf_network);

		this.initDevice();

		this.setHeadListener();

		this.initView();
	}

	/**
	 * Removes the activity from activityManager, matching the addActivity in onResume.
	 */
	@Override
	protected void onDestroy() {
		activityManager.removeActivity(this);
		super.onDestroy();
	}

	/**
	 * Registers with activityManager and posts the refresh on every return to the screen, not only
	 * the first time.
	 */
	@Override
	protected void onResume() {

		activityManager.addActivity(this);
		this.refreshView();

		super.onResume();
	}
}
