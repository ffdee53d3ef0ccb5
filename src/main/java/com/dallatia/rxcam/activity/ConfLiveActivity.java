/*
 * Provides a screen for editing each channel's live-view settings on a device: OSD position,
 * preview on or off, preview time and record time. onCreate looks up the device named by the
 * "devicename" extra, builds the spinners and then posts message 1102 to the handler if the device
 * is logged in. initConfLiveData loads one shared OSD record and a per-channel list from
 * liveManager by DVR id, and resetLive copies a channel's record into the spinners. On save, the
 * spinner positions are written into the current channel and any channels chosen on the copy
 * screen, and then the whole list and the OSD record are sent back. When uiType is 3, preview and
 * record times are kept in each channel record; otherwise they are kept in the shared OSD record.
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
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.dallatia.rxcam.R;
import com.dallatia.rxcam.customwidget.HeadLayout;
import com.dallatia.rxcam.viewdata.ConfLiveData;
import com.dallatia.rxcam.viewdata.ConfLiveOsdSetData;

import java.util.ArrayList;
import java.util.List;

import unnamed.ConfLiveClickListener;
import unnamed.ConfLiveCloseClickListener;
import unnamed.ConfLiveHandler;
import unnamed.ConfLiveItemSelectedListener;
import unnamed.DeviceApi;
import unnamed.DeviceInfo;
import unnamed.DeviceManager;
import unnamed.AppUtils;

public class ConfLiveActivity extends AppBaseActivity {
	private static final String TAG = ConfLiveActivity.class.getSimpleName();

	public DeviceApi liveManager;
	private DeviceManager deviceManager;
	private Handler handler;
	private DeviceInfo device;
	/**
	 * Stays 0 unless the device is logged in when initDevice runs; the value 3 decides whether
	 * preview and record times are read and written per channel or through osdSetData.
	 */
	private int uiType = 0;

	private TextView channelNameView;
	private Spinner channelSpinner;
	private Spinner positionSpinner;
	private Spinner previewSpinner;
	private Spinner previewTimeSpinner;
	private Spinner recordTimeSpinner;

	private ConfLiveOsdSetData osdSetData;
	/**
	 * Holds ConfLiveData items indexed the same way as the channel spinner, so spinner position 0
	 * is the first record; items are cast when read.
	 */
	private ArrayList liveDataList;

	private Button copyButton;
	private Button saveButton;
	private Button applyButton;

	private List<String> channelNames = new ArrayList<String>();
	/**
	 * Holds the channel indexes returned by the copy-channel screen; it is null until a result
	 * arrives and is emptied by refreshView.
	 */
	private ArrayList<Integer> selectedChannels;

	/**
	 * These public static wrappers let callers outside the class run the private methods.
	 */
	public static void invokeCopySelLiveData(ConfLiveActivity activiy) {
		activiy.copySelLiveData();
	}

	public static void invokeResetLive(ConfLiveActivity activity, int position) {
		activity.resetLive(position);
	}

	public static void invokeRefreshView(ConfLiveActivity activity) {
		activity.refreshView();
	}

	public static void invokeSaveLiveDatas(ConfLiveActivity activity) {
		activity.saveLiveDatas();
	}

	/**
	 * 弹出视频通道选择列表
	 */
	private void copySelLiveData() {
		// The picker opens only for a logged-in device with at least one channel; otherwise a
		// toast is shown and selectedChannels is left unchanged.
		if (device != null && device.isLogined() && device.getChannelNum() > 0) {
			Intent intent = new Intent(this, ConfCopyChannelActivity.class);
			intent.putExtra("sel_type", 0);
			intent.putExtra("channel_num", device.getChannelNum());
			intent.putIntegerArrayListExtra("sel_channels", selectedChannels);
			startActivityForResult(intent, 10000);
		} else {
			Toast.makeText(this, 2131492961, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 获取页面配置值
	 * 
	 * @return 0:失败，1:成功
	 */
	public static int invokeInitConfLiveData(ConfLiveActivity activity) {
		return activity.initConfLiveData();
	}

	/**
	 * Returns 0 if initLiveParameter is negative or either getter returns null, and 1 otherwise,
	 * including when liveManager is null. initLiveParameter runs first, and a negative result
	 * stops the method before either getter is called.
	 */
	private int initConfLiveData() {
		int iRet = 0;
		if (liveManager != null) {
			iRet = liveManager.initLiveParameter(device.getDvrId());
			if (iRet < 0)
				return 0;

			int dvrId = device.getDvrId();
			osdSetData = liveManager.getConfLiveOsdSetData(dvrId);
			if (osdSetData == null)
				return 0;
			liveDataList = liveManager.getConfLiveDataList(dvrId);
			if (liveDataList == null)
				return 0;

			// Moves the spinner back to channel 0 before showing record 0, so the shown values and
			// the selected channel match; with an empty list the spinners keep their defaults.
			channelSpinner.setSelection(0);
			if (liveDataList.size() > 0)
				resetLive(0);
		}

		return 1;
	}

	private void initDevice() {
		// The handler is created before any early return, so refreshView can use it even when the
		// intent carries no device name; each early return leaves device null, and later methods
		// check for that.
		handler = new ConfLiveHandler(this);
		if (deviceManager == null)
			deviceManager = DeviceManager.getInstance(this);
		if (liveManager == null)
			liveManager = DeviceApi.getInstance();

		Intent intent = getIntent();
		if (intent == null)
			return;
		Bundle bundle = intent.getExtras();
		if (bundle == null)
			return;
		String devName = bundle.getString("devicename");
		if (devName == null)
			return;
		device = deviceManager.getEyeHomeDeviceByDevName(devName);
		if (device != null && device.isLogined()) {
			uiType = liveManager.getUiType(device.getDvrId());
		}
	}

	private void initView() {
		channelSpinner = (Spinner) findViewById(R.id.conflive_channel_spinner);
		positionSpinner = (Spinner) findViewById(R.id.conflive_position_spinner);
		previewSpinner = (Spinner) findViewById(R.id.conflive_preview_spinner);
		previewTimeSpinner = (Spinner) findViewById(R.id.conflive_previewtime_spinner);
		recordTimeSpinner = (Spinner) findViewById(R.id.conflive_recordtime_spinner);

		channelNameView = (TextView) findViewById(R.id.conflive_channel_name);

		copyButton = (Button) findViewById(R.id.conflive_copy_button);
		saveButton = (Button) findViewById(R.id.conflive_save_button);
		applyButton = (Button) findViewById(R.id.conflive_apply_button);

		// Labels are a prefix string plus a 1-based number; for example, with 3 channels they are
		// prefix+"1" to prefix+"3", and label position 0 maps to liveDataList index 0.
		channelNames.clear();
		if (device != null && device.getChannelNum() > 0) {
			String str_channel = getString(2131492993);
			for (int i = 1; i <= device.getChannelNum(); i++)
				channelNames.add(str_channel + i);
		}
		// When device is null, num is 0 and the list is empty, so the channel spinner has no
		// items.
		int num = (device != null) ? device.getChannelNum() : 0;
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(ConfLiveActivity.this, 2130903055,
				channelNames.toArray(new String[num]));
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		channelSpinner.setAdapter(adapter);
		channelSpinner.setSelection(0);
		channelSpinner.setOnItemSelectedListener(new ConfLiveItemSelectedListener(this));

		ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(ConfLiveActivity.this, 2130903055,
				getResources().getStringArray(2131558403));
		adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		positionSpinner.setAdapter(adapter2);
		positionSpinner.setSelection(0);

		// The preview, preview-time and record-time spinners all take their options from the same
		// string array.
		ArrayAdapter<String> adapter3 = new ArrayAdapter<String>(ConfLiveActivity.this, 2130903055,
				getResources().getStringArray(2131558401));
		adapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		previewSpinner.setAdapter(adapter3);
		previewSpinner.setSelection(0);

		ArrayAdapter<String> adapter4 = new ArrayAdapter<String>(ConfLiveActivity.this, 2130903055,
				getResources().getStringArray(2131558401));
		adapter4.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		previewTimeSpinner.setAdapter(adapter4);
		previewTimeSpinner.setSelection(0);

		ArrayAdapter<String> adapter5 = new ArrayAdapter<String>(ConfLiveActivity.this, 2130903055,
				getResources().getStringArray(2131558401));
		adapter5.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		recordTimeSpinner.setAdapter(adapter5);
		recordTimeSpinner.setSelection(0);

		copyButton.setOnClickListener(clickListener);
		saveButton.setOnClickListener(clickListener);
		applyButton.setOnClickListener(clickListener);
	}

	/**
	 * 刷新画面显示
	 */
	private void refreshView() {
		// 检查设备是否在线
		if (device != null && device.isLogined()) {
			// Message 1102 is sent only for a logged-in device; otherwise a toast is shown
			// instead.
			handler.sendEmptyMessage(1102);
		} else {
			Toast.makeText(this, 2131492961, Toast.LENGTH_SHORT).show();
		}
		// Emptying the copy selection means a later save writes only the current channel until the
		// picker is used again.
		if (selectedChannels != null && selectedChannels.size() > 0)
			selectedChannels.clear();
	}

	private void resetLive(int selection) {
		if (osdSetData == null || liveDataList == null)
			return;
		if (liveDataList.size() <= 0)
			return;
		// selection is used directly as an index into liveDataList.
		ConfLiveData data = (ConfLiveData) liveDataList.get(selection);
		channelNameView.setText(AppUtils.byteToUTF8Str(data.getChannelName()));

		positionSpinner.setSelection(data.getPosition());
		// The stored preview flag and the spinner are inverted: a stored 0 selects item 1, and any
		// non-zero value selects item 0. saveCurrLiveData and saveLiveDatas map them back the same
		// way.
		if (data.getPreview() == 0)
			previewSpinner.setSelection(1);
		else
			previewSpinner.setSelection(0);
		// UI type 3 keeps preview/record time per channel, others share the OSD setting
		if (uiType != 3) {
			previewTimeSpinner.setSelection(osdSetData.getPreviewTimeSet());
			recordTimeSpinner.setSelection(osdSetData.getRecordTimeSet());
		}
		else {
			previewTimeSpinner.setSelection(data.getPreviewTimeSet());
			recordTimeSpinner.setSelection(data.getRecordTimeSet());
		}
	}

	/**
	 * Writes the visible spinner values into the record of the current channel and returns without
	 * writing if the spinner position is outside the list. Preview and record times are written
	 * into the record whatever uiType is.
	 */
	private void saveCurrLiveData() {
		int pos = channelSpinner.getSelectedItemPosition();
		if (liveDataList == null || pos < 0 || pos >= liveDataList.size())
			return;

		ConfLiveData data = (ConfLiveData) liveDataList.get(pos);
		data.setPosition(positionSpinner.getSelectedItemPosition());
		if (previewSpinner.getSelectedItemPosition() == 0)
			data.setPreview(1);
		else
			data.setPreview(0);
		data.setPreviewTimeSet(previewTimeSpinner.getSelectedItemPosition());
		data.setRecordTimeSet(recordTimeSpinner.getSelectedItemPosition());
	}

	/**
	 * Writes spinner values into every valid selected channel and the shared OSD record, then into
	 * the current channel if it was not among them. For example, with 4 records, current channel 2
	 * and selection [0, 5]: 5 is skipped, 0 is updated, and because 2 was not selected
	 * saveCurrLiveData also writes channel 2.
	 */
	private void saveLiveDatas() {
		int ret = 0;

		if (device == null || !device.isLogined()) {
			Toast.makeText(this, 2131492961, Toast.LENGTH_SHORT).show();
			return;
		}
		if (osdSetData == null || liveDataList == null || liveDataList.size() <= 0) {
			Toast.makeText(this, 2131493016, Toast.LENGTH_SHORT).show();
			return;
		}

		boolean bHasSelCurrent = false;
		if (selectedChannels != null && selectedChannels.size() > 0) {
			int size = selectedChannels.size();
			int selCurrentChannel = channelSpinner.getSelectedItemPosition();
			for (int i = 0; i < size; i++) {
				int dstChannel = selectedChannels.get(i);
				if (dstChannel < 0 || dstChannel >= liveDataList.size())
					continue;
				if (selCurrentChannel == dstChannel) {
					bHasSelCurrent = true;
				}

				ConfLiveData data = (ConfLiveData) liveDataList.get(dstChannel);
				data.setPosition(positionSpinner.getSelectedItemPosition());
				if (previewSpinner.getSelectedItemPosition() == 0)
					data.setPreview(1);
				else
					data.setPreview(0);
				if (uiType == 3){
					data.setPreviewTimeSet(previewTimeSpinner.getSelectedItemPosition());
					data.setRecordTimeSet(recordTimeSpinner.getSelectedItemPosition());
				}
			}
		}

		// For uiType other than 3, the times go into the shared OSD record instead of the
		// per-channel records written in the loop.
		if (uiType != 3) {
			osdSetData.setPreviewTimeSet(previewTimeSpinner.getSelectedItemPosition());
			osdSetData.setRecordTimeSet(recordTimeSpinner.getSelectedItemPosition());
		}

		if (bHasSelCurrent == false)
			saveCurrLiveData();

		// Sends the full list and the OSD record; a result greater than 0 shows the success toast,
		// and anything else, including 0, shows the failure toast.
		ret = liveManager.setLiveParameter(device.getDvrId(), liveDataList, osdSetData);
		if (ret > 0)
			Toast.makeText(this, 2131493017, Toast.LENGTH_SHORT).show();
		else
			Toast.makeText(this, 2131493016, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Field initializers run when the object is constructed, so this listener already exists when
	 * initView attaches it in onCreate.
	 */
	View.OnClickListener clickListener = new ConfLiveClickListener(this);

	private void setHeadListener() {
		HeadLayout head = (HeadLayout) findViewById(R.id.conflive_head_layout);
		head.setTitle(2131492878, 2131493116, 0);
		head.leftLayout.setOnClickListener(new ConfLiveCloseClickListener(this));
	}

	@Override
	protected void onResume() {
		// Adds the activity to activityStack on every resume; it is removed again only in
		// onDestroy.
		activityStack.addActivity(this);
		super.onResume();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);

		// Only resultCode is checked, not requestCode, and the new list replaces any earlier
		// selection.
		if (resultCode == 10001) {
			selectedChannels = intent.getIntegerArrayListExtra("sel_channels");
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to be called before setContentView, which is why it comes
		// first.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(2130903048);

		// initDevice has to run before initView, which reads device for the channel count;
		// refreshView runs last because it uses the handler and the device.
		initDevice();
		initView();
		setHeadListener();
		refreshView();
	}

	@Override
	protected void onDestroy() {
		activityStack.removeActivity(this);
		super.onDestroy();
	}
}
