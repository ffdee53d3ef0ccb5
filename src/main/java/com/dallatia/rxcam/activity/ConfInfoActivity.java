/*
 * Shows read-only device details for the device named by the "devicename" extra. onResume looks
 * the device up and, when it is logged in, sends message 1101 to ConfInfoHandler; otherwise it
 * shows a login-failure toast. loadConfInfo runs initConfInfoData, which asks DeviceApi to prepare
 * the info parameters for the device's DVR id, fetches them and fills the text fields. onCreate
 * binds the views and creates the handler before onResume uses them.
 */
package com.dallatia.rxcam.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.widget.EditText;
import android.widget.Toast;

import com.dallatia.rxcam.R;
import com.dallatia.rxcam.customwidget.HeadLayout;
import com.dallatia.rxcam.viewdata.ConfInfoData;

import unnamed.ConfInfoCloseClickListener;
import unnamed.ConfInfoHandler;
import unnamed.DeviceManager;
import unnamed.DeviceInfo;
import unnamed.DeviceApi;
import unnamed.AppUtils;

public class ConfInfoActivity extends AppBaseActivity {
	private static final String TAG = ConfInfoActivity.class.getSimpleName();
	private EditText deviceNameEdit;
	private EditText deviceIdEdit;
	private EditText deviceTypeEdit;
	private EditText hardwareVerEdit;
	private EditText softwareVerEdit;
	private EditText ieClientVerEdit;
	private EditText macAddressEdit;
	public DeviceApi dataManager;
	private Handler handler;
	private DeviceManager deviceManager;
	private DeviceInfo device;
	private ConfInfoData infoData;
	/**
	 * Requires device to be set by onResume first. Returns 1 only when dataManager exists,
	 * initInfoParameter returns zero or more and getInfoParameter gives data; any other case
	 * returns 0 and leaves the fields unchanged.
	 */
	private int initConfInfoData() {
		int result = 0;
		if (dataManager != null) {
			int ret = dataManager.initInfoParameter(device.getDvrId());
			if (ret >= 0) {
				infoData = dataManager.getInfoParameter(device.getDvrId());
				if (infoData != null) {
					resetInfo();
					result = 1;
				}
			}
		}
		return result;
	}
	public static int loadConfInfo(ConfInfoActivity activity) {
		return activity.initConfInfoData();
	}
	private void initView() {
		deviceNameEdit = (EditText) findViewById(R.id.conf_info_device_name_edit);
		deviceIdEdit = (EditText) findViewById(R.id.conf_info_device_id_edit);
		deviceTypeEdit = (EditText) findViewById(R.id.conf_info_device_type_edit);
		hardwareVerEdit = (EditText) findViewById(R.id.conf_info_hardware_ver_edit);
		softwareVerEdit = (EditText) findViewById(R.id.conf_info_software_ver_edit);
		ieClientVerEdit = (EditText) findViewById(R.id.conf_info_ie_client_ver_edit);
		macAddressEdit = (EditText) findViewById(R.id.conf_info_mac_address_edit);
	}
	private void resetInfo() {
		// Device name, type, versions and MAC address come as byte data and are turned into text
		// with AppUtils.byteToUTF8Str.
		deviceNameEdit.setText(AppUtils.byteToUTF8Str(infoData.getDeviceName()));
		String deviceIdValue = String.valueOf(infoData.getDeviceId());
		// Pads the numeric id on the left with zeros to six characters: 42 becomes "000042", and
		// an id of six or more digits is shown unchanged.
		if (deviceIdValue.length() < 6) {
			String temp = "";
			int len = 6 - deviceIdValue.length();
			for (int i = 0; i < len; i++) {
				temp = temp + "0";
			}
			deviceIdValue = temp + deviceIdValue;
		}
		deviceIdEdit.setText(deviceIdValue);
		deviceTypeEdit.setText(AppUtils.byteToUTF8Str(infoData.getDeviceType()));
		hardwareVerEdit.setText(AppUtils.byteToUTF8Str(infoData.getHardwareVer()));
		softwareVerEdit.setText(AppUtils.byteToUTF8Str(infoData.getSoftwareVer()));
		ieClientVerEdit.setText(AppUtils.byteToUTF8Str(infoData.getIeClientVer()));
		macAddressEdit.setText(AppUtils.byteToUTF8Str(infoData.getMacAddress()));
	}
	private void setHeadListener() {
		HeadLayout headLayout = (HeadLayout) findViewById(R.id.conf_info_title);
        headLayout.setTitle(R.string.mainview_channel_set, R.string.configure_info, 0);
        headLayout.leftLayout.setOnClickListener(new ConfInfoCloseClickListener(this));
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.conf_info_layout);
		// Created before onResume, which posts message 1101 to it.
		handler = new ConfInfoHandler(this);
		if (deviceManager == null){
			deviceManager = DeviceManager.getInstance(this);
		}
		if (dataManager == null){
			dataManager = DeviceApi.getInstance();
		}
		setHeadListener();
		initView();
	}
	@Override
	protected void onDestroy() {
		ActivityStack.removeActivity(this);
		super.onDestroy();
	}
	@Override
	protected void onResume() {
		ActivityStack.addActivity(this);
		// Extras are read on every resume, so returning to this screen looks the device up and
		// requests the info again.
		Intent intent = getIntent();
		if (intent != null){
			Bundle data = intent.getExtras();
			if (data != null){
				String deviceName = data.getString("devicename");
				if (deviceName != null){
					device = deviceManager.getEyeHomeDeviceByDevName(deviceName);
					if (device != null && device.isLogined()){
						handler.sendEmptyMessage(1101);
					}else{
						Toast.makeText(this, R.string.login_failure, Toast.LENGTH_SHORT).show();
					}
				}
			}
		}
		super.onResume();
	}
}
