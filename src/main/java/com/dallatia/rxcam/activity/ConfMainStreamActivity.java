/*
 * Provides a screen for editing each channel's main-stream settings on a device: frame rate,
 * bitrate and audio. onCreate looks up the device named by the "devicename" extra, builds the
 * spinners and then posts message 1103 to the handler if the device is logged in.
 * initConfMainStreamData loads the per-channel list from liveManager by DVR id and shows channel
 * 0, and resetMainStreamInfo shows any other channel. Frame rate is stored as a number and matched
 * against the text entries of a string array, while bitrate and audio are stored as spinner
 * indexes. On save, the spinner values are written into the selected channels and the current
 * channel, and then the whole list is sent back.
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
import android.widget.Toast;

import com.dallatia.rxcam.R;
import com.dallatia.rxcam.customwidget.HeadLayout;
import com.dallatia.rxcam.viewdata.ConfMainStreamData;

import java.util.ArrayList;
import java.util.List;

import unnamed.ConfMainStreamClickListener;
import unnamed.ConfMainStreamCloseClickListener;
import unnamed.ConfMainStreamHandler;
import unnamed.ConfMainStreamItemSelectedListener;
import unnamed.DeviceApi;
import unnamed.DeviceInfo;
import unnamed.DeviceManager;

public class ConfMainStreamActivity extends AppBaseActivity {
	private static final String TAG = ConfMainStreamActivity.class.getSimpleName();

	public DeviceApi liveManager;
	private DeviceManager deviceManager;
	private Handler handler;
	private DeviceInfo device;

	private Spinner channelSpinner;
	private Spinner fpsSpinner;
	private Spinner bitrateSpinner;
	private Spinner audioSpinner;

	/**
	 * Holds ConfMainStreamData items indexed by channel spinner position; items are cast when
	 * read.
	 */
	private ArrayList mainStreamList;

	private Button copyButton;
	private Button saveButton;
	private Button applyButton;

	private List<String> channelNames = new ArrayList<String>();
	private ArrayList<Integer> selectedChannels;

	public static void invokeCopySelMainStreamData(ConfMainStreamActivity activiy) {
		activiy.copySelMainStreamData();
	}

	public static void invokeResetMainStreamInfo(ConfMainStreamActivity activity, int position) {
		activity.resetMainStreamInfo(position);
	}

	public static void invokeRefreshView(ConfMainStreamActivity activity) {
		activity.refreshView();
	}

	public static void invokeSaveMainStreamDatas(ConfMainStreamActivity activity) {
		activity.saveMainStreamDatas();
	}

	/**
	 * 弹出视频通道选择列表
	 */
	private void copySelMainStreamData() {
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
	 * 获取页面配置值,
	 * 
	 * @return 0:失败，1:成功
	 */
	public static int invokeInitConfMainStreamData(ConfMainStreamActivity activity) {
		return activity.initConfMainStreamData();
	}

	/**
	 * Finds an fps value by comparing its decimal text with each array entry; for example, a
	 * stored 25 becomes "25" and selects the index of that entry. If nothing matches, or the array
	 * is null, it returns 0, which is the first entry.
	 */
	private int getFpsIndex(String srcFps) {
		String[] strArray = getResources().getStringArray(2131558402);
		if (strArray == null)
			return 0;
		int size = strArray.length;
		for (int i = 0; i < size; i++) {
			if (srcFps.equals(strArray[i]))
				return i;
		}
		return 0;
	}

	/**
	 * Does the reverse of getFpsIndex; callers parse the result with Integer.valueOf, so each
	 * entry must be a plain decimal integer or a NumberFormatException is thrown.
	 */
	private String getFpsStr(int position) {
		String[] strArray = getResources().getStringArray(2131558402);
		return strArray[position];
	}

	/**
	 * Returns 0 when liveManager is null, when initMainStreamParameter is negative or when the
	 * list is null, and returns 1 otherwise. resetMainStreamInfo(0) returns early by itself if the
	 * list is empty.
	 */
	private int initConfMainStreamData() {
		int iRet = 0;
		if (liveManager == null)
			return iRet;

		iRet = liveManager.initMainStreamParameter(device.getDvrId());
		if (iRet < 0)
			return 0;

		int dvrId = device.getDvrId();
		mainStreamList = liveManager.getMainStreamParameter(dvrId);
		if (mainStreamList == null)
			return 0;

		channelSpinner.setSelection(0);
		resetMainStreamInfo(0);

		return 1;
	}

	private void initDevice() {
		handler = new ConfMainStreamHandler(this);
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
		// No UI type is read here, so the same save path is used for every device.
		device = deviceManager.getEyeHomeDeviceByDevName(devName);
	}

	private void initView() {
		channelSpinner = (Spinner) findViewById(R.id.confmainstream_channel_spinner);
		fpsSpinner = (Spinner) findViewById(R.id.confmainstream_fps_spinner);
		bitrateSpinner = (Spinner) findViewById(R.id.confmainstream_bitrate_spinner);
		audioSpinner = (Spinner) findViewById(R.id.confmainstream_audio_spinner);

		copyButton = (Button) findViewById(R.id.confmainstream_copy_button);
		saveButton = (Button) findViewById(R.id.confmainstream_save_button);
		applyButton = (Button) findViewById(R.id.confmainstream_apply_button);

		channelNames.clear();
		if (device != null && device.getChannelNum() > 0) {
			String str_channel = getString(2131492993);
			for (int i = 1; i <= device.getChannelNum(); i++)
				channelNames.add(str_channel + i);
		}
		int num = (device != null) ? device.getChannelNum() : 0;
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(ConfMainStreamActivity.this, 2130903055,
				channelNames.toArray(new String[num]));
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		channelSpinner.setAdapter(adapter);
		channelSpinner.setSelection(0);
		channelSpinner.setOnItemSelectedListener(new ConfMainStreamItemSelectedListener(this));

		ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(ConfMainStreamActivity.this, 2130903055,
				getResources().getStringArray(2131558402));
		adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		fpsSpinner.setAdapter(adapter2);
		fpsSpinner.setSelection(0);

		ArrayAdapter<String> adapter3 = new ArrayAdapter<String>(ConfMainStreamActivity.this, 2130903055,
				getResources().getStringArray(2131558404));
		adapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		bitrateSpinner.setAdapter(adapter3);
		bitrateSpinner.setSelection(0);

		ArrayAdapter<String> adapter4 = new ArrayAdapter<String>(ConfMainStreamActivity.this, 2130903055,
				getResources().getStringArray(2131558401));
		adapter4.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		audioSpinner.setAdapter(adapter4);
		audioSpinner.setSelection(0);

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
			// Message 1103 is sent only for a logged-in device; otherwise a toast is shown.
			handler.sendEmptyMessage(1103);
		} else {
			Toast.makeText(this, 2131492961, Toast.LENGTH_SHORT).show();
		}
		// Emptying the copy selection means a later save writes only the current channel until the
		// picker is used again.
		if (selectedChannels != null && selectedChannels.size() > 0)
			selectedChannels.clear();
	}

	private void resetMainStreamInfo(int position) {
		// A position at or beyond the list size leaves all spinners unchanged.
		if (mainStreamList == null || mainStreamList.size() <= position)
			return;
		ConfMainStreamData data = (ConfMainStreamData) mainStreamList.get(position);
		fpsSpinner.setSelection(getFpsIndex(String.valueOf(data.getMainFps())));
		// The stored audio and bit-rate values are used directly as spinner indexes, while fps goes
		// through its string lookup instead.
		audioSpinner.setSelection(data.getMainAudio());
		bitrateSpinner.setSelection(data.getMainBitrate());
	}

	private void saveCurrConfMainStreamData() {
		int pos = channelSpinner.getSelectedItemPosition();
		// Uses the current spinner position as the list index and writes audio, bitrate and fps
		// into that record.
		ConfMainStreamData data = (ConfMainStreamData) mainStreamList.get(pos);
		data.setMainAudio(audioSpinner.getSelectedItemPosition());
		data.setMainBitrate(bitrateSpinner.getSelectedItemPosition());
		// The spinner index is turned back into the number shown; for example, if the selected
		// entry is "25", 25 is stored.
		data.setMainFps(Integer.valueOf(getFpsStr(fpsSpinner.getSelectedItemPosition())));
	}

	/**
	 * Writes the spinner values into every selected channel, then into the current channel only if
	 * it was not already selected. For example, with current channel 1 and selection [1, 3], both
	 * are written in the loop, bHasSelCurrent becomes true and saveCurrConfMainStreamData is
	 * skipped.
	 */
	private void saveMainStreamDatas() {
		int ret = 0;

		if (device == null || !device.isLogined()) {
			Toast.makeText(this, 2131492961, Toast.LENGTH_SHORT).show();
			return;
		}
		if (mainStreamList == null) {
			Toast.makeText(this, 2131493032, Toast.LENGTH_SHORT).show();
			return;
		}

		boolean bHasSelCurrent = false;
		if (selectedChannels != null && selectedChannels.size() > 0) {
			int size = selectedChannels.size();
			int selCurrentChannel = channelSpinner.getSelectedItemPosition();
			for (int i = 0; i < size; i++) {
				int selChannel = selectedChannels.get(i);
				// Records whether the current channel was in the selection, so it is not written a
				// second time after the loop.
				if (selCurrentChannel == selChannel)
					bHasSelCurrent = true;
				ConfMainStreamData data = (ConfMainStreamData) mainStreamList.get(selChannel);
				data.setMainAudio(audioSpinner.getSelectedItemPosition());
				data.setMainBitrate(bitrateSpinner.getSelectedItemPosition());
				data.setMainFps(Integer.valueOf(getFpsStr(fpsSpinner.getSelectedItemPosition())));
			}
		}
		if (bHasSelCurrent == false) {
			saveCurrConfMainStreamData();
		}
		// Sends the full list; a result greater than 0 shows the success toast, and anything else
		// shows the failure toast.
		ret = liveManager.setMainStreamParameter(device.getDvrId(), mainStreamList);
		if (ret > 0)
			Toast.makeText(this, 2131493033, Toast.LENGTH_SHORT).show();
		else
			Toast.makeText(this, 2131493032, Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * Created when the object is constructed, before onCreate, so initView can attach it to all
	 * three buttons.
	 */
	View.OnClickListener clickListener = new ConfMainStreamClickListener(this);

	private void setHeadListener() {
		HeadLayout head = (HeadLayout) findViewById(R.id.confmainstream_head_layout);
		head.setTitle(2131492878, 2131493118, 0);
		head.leftLayout.setOnClickListener(new ConfMainStreamCloseClickListener(this));
	}
	
	@Override
	protected void onResume() {
		// Adds the activity to activityStack on every resume; it is removed only in onDestroy.
		activityStack.addActivity(this);
		super.onResume();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);

		// Only resultCode is checked, and the returned list replaces any earlier selection.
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
		// requestWindowFeature has to be called before setContentView.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(2130903049);

		// initDevice runs before initView because initView reads device to build the channel
		// labels; refreshView runs last because it uses the handler.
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
