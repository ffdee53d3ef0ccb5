/*
 * Edits the sub-stream settings (fps, video format, bit rate, audio) of each channel of the device
 * named by the "devicename" intent extra. onCreate resolves the device, fills the spinners, then
 * refreshView posts message 1104 to the handler when the device is logged in.
 * initConfSubStreamData loads one ConfSubStreamData per channel into subStreamParams and shows
 * channel 0. resetSubStreamInfo copies one entry into the spinners. Saving writes the spinner
 * positions back into the entries for the current channel and any channels picked on
 * ConfCopyChannelActivity, then sends the whole list to the device.
 */
package com.dallatia.rxcam.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.Toast;

import com.dallatia.rxcam.R;
import com.dallatia.rxcam.customwidget.HeadLayout;
import com.dallatia.rxcam.viewdata.ConfSubStreamData;

import java.util.ArrayList;
import java.util.List;

import unnamed.DeviceApi;
import unnamed.DeviceManager;
import unnamed.DeviceInfo;
import unnamed.SubStreamItemSelectListener;
import unnamed.SubStreamClickListener;
import unnamed.SubStreamFinishListener;
import unnamed.SubStreamHandler;

public class ConfSubStreamActivity extends AppBaseActivity {

	private static final String TAG = ConfSubStreamActivity.class
			.getSimpleName();
	/**
	 * One entry per channel, indexed by the channel spinner position; null until
	 * initConfSubStreamData succeeds, so resetSubStreamInfo does nothing and saveSubStreamDatas
	 * shows a failure toast before then.
	 */
	private ArrayList subStreamParams;
	/**
	 * Channel indices returned by the copy screen; refreshView empties it after each refresh.
	 */
	private ArrayList selectedChannels;
	private DeviceInfo device;
	private List channelNames = new ArrayList();
	private Spinner channelSpinner, videoSpinner, fpsSpinner, bitrateSpinner,
			audioSpinner;
	private Button leftButton, middleButton, rightButton;
	public DeviceApi subStreamManager;
	private DeviceManager deviceManager;
	private Handler handler;

	/**
	 * A single listener instance is shared by all three buttons.
	 */
	View.OnClickListener clickListener = new SubStreamClickListener(this);

	private void copySelSubStreamData() {
		// Copying needs a logged-in device with at least one channel; otherwise only a toast is
		// shown.
		if (device == null || !device.isLogined() || device.getChannelNum() <= 0) {
			Toast.makeText(this, R.string.please_login_1st, Toast.LENGTH_SHORT)
					.show();
			return;
		}
		Intent intent = new Intent(this, ConfCopyChannelActivity.class);
		// The copy screen gets the channel count and the previous selection; its answer is read in
		// onActivityResult by result code, not by this request code.
		intent.putExtra("sel_type", 0);
		intent.putExtra("channel_num", device.getChannelNum());
		intent.putIntegerArrayListExtra("sel_channels", selectedChannels);
		startActivityForResult(intent, 10000);
	}

	/**
	 * Matches the fps text against the resource array and falls back to position 0 when nothing
	 * matches, so an fps absent from the array shows as the first entry.
	 */
	private int getFpsIndex(String fps) {
		String[] strs = getResources().getStringArray(R.array.substream_fps);
		if (strs != null) {
			int slen = strs.length;
			for (int i = 0; i < slen; i++) {
				if (fps.equals(strs[i]))
					return i;
			}
		}
		return 0;
	}

	/**
	 * The reverse of getFpsIndex; index must be a valid position in the same array.
	 */
	private String getFpsStr(int index) {
		return getResources().getStringArray(R.array.substream_fps)[index];
	}

	/**
	 * Returns 1 on success and 0 when the manager is null, the device init is negative or no list
	 * comes back; device must be non-null.
	 */
	private int initConfSubStreamData() {
		if (subStreamManager == null)
			return 0;
		if (subStreamManager.initSubStreamParameter(device.getDvrId()) < 0)
			return 0;
		subStreamParams = subStreamManager.getSubStreamParameter(device
				.getDvrId());
		if (subStreamParams == null)
			return 0;
		channelSpinner.setSelection(0);
		resetSubStreamInfo(0);
		return 1;
	}

	/**
	 * The handler is created first so refreshView can post to it; device stays null when the extra
	 * is missing or no device has that name.
	 */
	private void initDevice() {
		this.handler = new SubStreamHandler(this);
		if (deviceManager == null)
			deviceManager = DeviceManager.getInstance(this);
		if (subStreamManager == null)
			subStreamManager = DeviceApi.getInstance();
		Intent localIntent = getIntent();
		if (localIntent != null) {
			Bundle localBundle = localIntent.getExtras();
			if (localBundle != null) {
				String name = localBundle.getString("devicename");
				if (name != null) {
					device = deviceManager.getEyeHomeDeviceByDevName(name);
				}
			}
		}
	}

	private void initView() {
		channelSpinner = (Spinner) findViewById(R.id.substream_channelname_spinner);
		videoSpinner = (Spinner) findViewById(R.id.substream_video_spinner);
		fpsSpinner = (Spinner) findViewById(R.id.substream_fps_spinner);
		bitrateSpinner = (Spinner) findViewById(R.id.substream_bitrate_spinner);
		audioSpinner = (Spinner) findViewById(R.id.substream_audio_spinner);
		leftButton = (Button) findViewById(R.id.conf_substream_savecopy_button);
		middleButton = (Button) findViewById(R.id.conf_substream_save_button);
		rightButton = (Button) findViewById(R.id.conf_substream_cancel_button);
		// Cleared so a repeated call does not append a second set of names.
		channelNames.clear();
		if ((device != null) && (device.getChannelNum() > 0)) {
			String channel = getString(R.string.prompt_channel);
			for (int i = 1; i <= device.getChannelNum(); i++) {
				channelNames.add(channel + i);
			}
		}
		// With no device the name list is empty and the array has length 0, giving an empty
		// channel spinner.
		int channelNum = (device != null) ? device.getChannelNum() : 0;
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(
				ConfSubStreamActivity.this,
				R.layout.simple_spinner_item_white,
				(String[]) channelNames.toArray(new String[(int) channelNum]));
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		channelSpinner.setAdapter(adapter);
		channelSpinner.setSelection(0);
		channelSpinner
				.setOnItemSelectedListener(new SubStreamItemSelectListener(this));
		ArrayAdapter<String> videoAdapter = new ArrayAdapter<String>(
				ConfSubStreamActivity.this,
				R.layout.simple_spinner_item_white,
				getResources()
						.getStringArray(R.array.substream_video_format));
		videoAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		videoSpinner.setAdapter(videoAdapter);
		videoSpinner.setSelection(0);
		ArrayAdapter<String> fpsAdapter = new ArrayAdapter<String>(
				ConfSubStreamActivity.this,
				R.layout.simple_spinner_item_white, getResources()
						.getStringArray(R.array.substream_fps));
		fpsAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		fpsSpinner.setAdapter(fpsAdapter);
		fpsSpinner.setSelection(0);
		ArrayAdapter<String> bitrateAdapter = new ArrayAdapter<String>(
				ConfSubStreamActivity.this,
				R.layout.simple_spinner_item_white, getResources()
						.getStringArray(R.array.substream_bit_rate));
		bitrateAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		bitrateSpinner.setAdapter(bitrateAdapter);
		bitrateSpinner.setSelection(0);
		ArrayAdapter<String> audioAdapter = new ArrayAdapter<String>(
				ConfSubStreamActivity.this,
				R.layout.simple_spinner_item_white, getResources()
						.getStringArray(2131558401));
		audioAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		audioSpinner.setAdapter(audioAdapter);
		audioSpinner.setSelection(0);
		leftButton.setOnClickListener(clickListener);
		middleButton.setOnClickListener(clickListener);
		rightButton.setOnClickListener(clickListener);
	}

	/**
	 * Clearing the copy selection here keeps an earlier choice of channels from being applied to
	 * the next save.
	 */
	private void refreshView() {
		if ((device != null) && (device.isLogined())) {
			handler.sendEmptyMessage(1104);
		} else {
			Toast.makeText(this, R.string.please_login_1st, Toast.LENGTH_SHORT)
					.show();
		}
		if ((selectedChannels != null) && (selectedChannels.size() > 0))
			selectedChannels.clear();
	}

	/**
	 * fps is turned into text before lookup, so an fps of 15 matches an array entry "15".
	 */
	private void resetSubStreamInfo(int index) {
		ConfSubStreamData substreamData = null;
		if ((subStreamParams == null) || (subStreamParams.size() <= index))
			return;
		substreamData = (ConfSubStreamData) subStreamParams.get(index);// 代表返回的数据
		fpsSpinner.setSelection(getFpsIndex(String.valueOf(substreamData
				.getSubFps())));
		// Audio, video and bit-rate values are used directly as spinner positions.
		audioSpinner.setSelection(substreamData.getSubAudio());
		videoSpinner.setSelection(substreamData.getSubVideo());
		bitrateSpinner.setSelection(substreamData.getSubBitrate());
	}

	/**
	 * subStreamParams must be loaded and the selected channel position must be a valid index into
	 * it.
	 */
	private void saveCurrConfSubStreamData() {
		int i = channelSpinner.getSelectedItemPosition();
		ConfSubStreamData substreamData = (ConfSubStreamData) subStreamParams
				.get(i);
		substreamData.setSubAudio(audioSpinner.getSelectedItemPosition());
		substreamData.setSubBitrate(bitrateSpinner.getSelectedItemPosition());
		// The fps label is parsed as an int, so each entry of the fps array must be plain digits.
		substreamData.setSubFps(Integer.valueOf(
				getFpsStr(fpsSpinner.getSelectedItemPosition())).intValue());
		substreamData.setSubVideo(videoSpinner.getSelectedItemPosition());
	}

	private void saveSubStreamDatas() {
		if (device == null || !device.isLogined()) {
			Toast.makeText(this, R.string.please_login_1st, Toast.LENGTH_SHORT)
					.show();
			return;
		}
		if (subStreamParams == null) {
			Toast.makeText(this, R.string.set_fail, Toast.LENGTH_SHORT)
					.show();
			return;
		}
		// set when the current channel is among the copied channels
		int found = 0;
		if ((this.selectedChannels != null)
				&& (this.selectedChannels.size() > 0)) {
			int cursel = this.channelSpinner.getSelectedItemPosition();
			int slen = this.selectedChannels.size();
			// Every copied channel gets the same spinner values; channel numbers are used directly
			// as list indices.
			for (int i = 0; i < slen; i++) {
				int channel = ((Integer) this.selectedChannels.get(i))
						.intValue();
				if (cursel == channel)
					found = 1;
				ConfSubStreamData substreamData = (ConfSubStreamData) subStreamParams
						.get(channel);
				substreamData.setSubAudio(audioSpinner
						.getSelectedItemPosition());
				substreamData.setSubBitrate(bitrateSpinner
						.getSelectedItemPosition());
				substreamData.setSubFps(Integer.valueOf(
						getFpsStr(fpsSpinner.getSelectedItemPosition()))
						.intValue());
				substreamData
						.setSubVideo(videoSpinner.getSelectedItemPosition());
			}
		}
		// If the current channel was not among the copies it is written separately; with channel 2
		// shown and copies {0, 1}, entries 0, 1 and 2 are all updated.
		if (found == 0)
			saveCurrConfSubStreamData();
		// The whole list is sent at once; a result above 0 counts as success, 0 or below as
		// failure.
		int rc = subStreamManager.setSubStreamParameter(device.getDvrId(),
				this.subStreamParams);
		if (rc > 0) {
			Toast.makeText(this, R.string.set_success, Toast.LENGTH_SHORT)
					.show();
		} else {
			Toast.makeText(this, R.string.set_fail, Toast.LENGTH_SHORT)
					.show();
		}
	}

	private void setHeadListener() {
		HeadLayout localHeadLayout = (HeadLayout) findViewById(R.id.conf_substream_headlayout);
		localHeadLayout.setTitle(R.string.prompt_configure,
				R.string.prompt_sub_stream, 0);
		localHeadLayout.leftLayout
				.setOnClickListener(new SubStreamFinishListener(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 10001 is handled, and the request code is not checked; any other result
		// leaves selectedChannels unchanged.
		switch (resultCode) {
		case 10001:
			selectedChannels = data.getIntegerArrayListExtra("sel_channels");
			break;
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	/**
	 * initDevice must run before initView, which reads device for the channel count; refreshView
	 * runs last because it needs the handler.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(1);
		setContentView(R.layout.conf_substream);
		initDevice();
		initView();
		setHeadListener();
		refreshView();
	}

	@Override
	protected void onDestroy() {
		ActivityStack.removeActivity(this);
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		// The activity is added to ActivityStack on each resume and removed in onDestroy.
		ActivityStack.addActivity(this);
		super.onResume();
	}

	/**
	 * These static wrappers let classes outside this one reach the private methods.
	 */
	public static void invokeCopySelSubStreamData(ConfSubStreamActivity activity) {
		activity.copySelSubStreamData();
	}

	public static void invokeResetSubStreamInfo(ConfSubStreamActivity activity,
			int index) {
		activity.resetSubStreamInfo(index);
	}

	public static void invokeRefreshView(ConfSubStreamActivity activity) {
		activity.refreshView();
	}

	public static void invokeSaveSubStreamDatas(ConfSubStreamActivity activity) {
		activity.saveSubStreamDatas();
	}

	public static int invokeInitConfSubStreamData(ConfSubStreamActivity activity) {
		return activity.initConfSubStreamData();
	}

}
