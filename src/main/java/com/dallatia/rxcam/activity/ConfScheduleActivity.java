/*
 * Screen for editing recording schedules per channel. A channel spinner and an hour spinner choose
 * which stored value the HourLayout grid shows, and on save the grid's normal, motion and alarm
 * rows are written back. onCreate resolves the device, binds the views and posts message 1107 to a
 * ConfScheduleHandler. Static accessors let the handler and listener classes load the list, redraw
 * the grid, save, or open the copy screen. ConfCopyChannelActivity returns selectedChannels or
 * selectedWeekDays, which doSave uses to spread the grid's values, and layoutReady decides whether
 * a load draws at once or waits for layout.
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
import com.dallatia.rxcam.cellview.HourLayout;
import com.dallatia.rxcam.customwidget.HeadLayout;
import com.dallatia.rxcam.viewdata.ConfScheduleData;

import java.util.ArrayList;
import java.util.List;

import unnamed.ConfScheduleItemSelectedListener;
import unnamed.ConfScheduleClickListener;
import unnamed.ConfScheduleCloseClickListener;
import unnamed.ConfScheduleLayoutListener;
import unnamed.ConfScheduleHandler;
import unnamed.DeviceManager;
import unnamed.DeviceInfo;
import unnamed.DeviceApi;
import unnamed.AppUtils;

public class ConfScheduleActivity extends AppBaseActivity {

	private static final String						TAG	= ConfScheduleActivity.class.getSimpleName();

	private Handler 								handler;

	private DeviceInfo 								device;

	public  DeviceApi 						networkManager;

	private DeviceManager							deviceManager;

	private List<String>							channelNames = new ArrayList<String>();

	/**
	 * One ConfScheduleData per channel, indexed by channel number. It is null until
	 * initConfScheduleData succeeds, and doSave refuses to run without it.
	 */
	private ArrayList								scheduleList;


	/**
	 * Integer indexes returned by the copy screen under result code 10002. Each one indexes the
	 * hour lists of a ConfScheduleData, and refreshView clears them.
	 */
	private ArrayList								selectedWeekDays;

	/**
	 * Integer channel indexes returned under result code 10001, used as indexes into scheduleList.
	 * When this is null or empty, only the spinner's channel receives week-day copies.
	 */
	private ArrayList								selectedChannels;

	private Spinner 								channelSpinner;

	private Spinner 								hourSpinner;

	private HourLayout 								hourLayout;

	private Button saveButton;

	private Button cancelButton;

	private Button copyChannelsButton;

	private Button copyWeekButton;

	/**
	 * Changed only through setLayoutReady. initConfScheduleData reads it to choose between drawing
	 * now and adding a global layout listener.
	 */
	private boolean									layoutReady = false;

	/**
	 * Shared by both the channel and the hour spinner.
	 */
	android.widget.AdapterView.OnItemSelectedListener 	spinnerSelectedListener = new ConfScheduleItemSelectedListener(this);

	View.OnClickListener								buttonClickListener = new ConfScheduleClickListener(this);

	// Accessors for the handler and listener classes
	public static Spinner getHourSpinner(ConfScheduleActivity activity)
	{
		return activity.hourSpinner;
	}

	public static void applyScheduleInfo(ConfScheduleActivity activity, int channelIndex, int hourIndex) {
		activity.resetConfScheduleInfo(channelIndex, hourIndex);
	}


	public static boolean setLayoutReady(ConfScheduleActivity activity, boolean flag)
	{
		activity.layoutReady =  flag;
		return activity.layoutReady;
	}

	public static Spinner getChannelSpinner(ConfScheduleActivity activity)
	{
		return activity.channelSpinner;
	}

	public static void triggerCopyWeek(ConfScheduleActivity activity)
	{
		activity.doCopyWeek();
	}

	public static void triggerCopyChannels(ConfScheduleActivity activity)
	{
		activity.doCopyChannels();
	}
	/**
	 * Needs a logged-in device with at least one channel. It opens the copy screen in channel mode
	 * (sel_type 0) with the channel count and the current selection, which is null before the
	 * first copy result. The reply comes back to onActivityResult under request code 10000.
	 */
	private void doCopyChannels() {
		if (this.device == null || !this.device.isLogined() || this.device.getChannelNum() <= 0) {
			Toast.makeText(this, R.string.not_login_hint, Toast.LENGTH_SHORT).show();
			return;
		}

		Intent intent = new Intent(ConfScheduleActivity.this, ConfCopyChannelActivity.class);
		intent.putExtra("sel_type", 0);
		intent.putExtra("channel_num", this.device.getChannelNum());
		intent.putIntegerArrayListExtra("sel_channels", this.selectedChannels);
		this.startActivityForResult(intent, 10000);
	}

	/**
	 * Uses the same login and channel-count guard as doCopyChannels, but week mode sends only
	 * sel_type 1 and the current week selection.
	 */
	private void doCopyWeek()
	{
		if (this.device == null || !this.device.isLogined() || this.device.getChannelNum() <= 0) {
			Toast.makeText(this, R.string.not_login_hint, Toast.LENGTH_SHORT).show();
			return;
		}

		Intent intent = new Intent(ConfScheduleActivity.this, ConfCopyChannelActivity.class);
		intent.putExtra("sel_type", 1);
		intent.putIntegerArrayListExtra("sel_week", this.selectedWeekDays);
		this.startActivityForResult(intent, 10000);
	}

	/**
	 * Writes the grid into the in-memory schedule list, then sends the whole list to the device,
	 * so every channel's entries are sent, including ones the user did not touch.
	 */
	private void doSave() {

		if (this.device == null || !this.device.isLogined()) {
			Toast.makeText(this, R.string.not_login_hint, Toast.LENGTH_SHORT).show();
			return;
		}

		if (this.scheduleList == null) {
			Toast.makeText(this, R.string.conf_schedule_save_error, Toast.LENGTH_SHORT).show();
			return;
		}

		// The grid is read once, and each target slot gets these rows converted to ints through
		// AppUtils.bytes2Int.
		byte[] normal = this.hourLayout.getMainView().getNormalHourBytes();
		byte[] alarm 	= this.hourLayout.getMainView().getMotionHourBytes();
		byte[] motion = this.hourLayout.getMainView().getAlarmHourBytes();

		int selChannelLen = this.selectedChannels != null ? this.selectedChannels.size() : 0;
		int selWeekLen = this.selectedWeekDays != null ? this.selectedWeekDays.size() : 0;


		// With channels chosen, each chosen channel receives the grid for each chosen week day.
		// For example, channels [0,2] and days [1,3] write four slots. With no days chosen the
		// inner loop does nothing and only the final write below applies.
		if (selChannelLen != 0) {
			for (int i = 0; i < selChannelLen; ++i) {
				int channel = (Integer) this.selectedChannels.get(i);
				ConfScheduleData scheduleData = (ConfScheduleData) this.scheduleList.get(channel);

				for (int j = 0; j < selWeekLen; ++j) {
					int weekIndex = (Integer) this.selectedWeekDays.get(j);

					scheduleData.getNormalHourList().set(weekIndex, AppUtils.bytes2Int(normal));
					scheduleData.getMotionHourList().set(weekIndex, AppUtils.bytes2Int(alarm));
					scheduleData.getAlarmHourList().set(weekIndex, AppUtils.bytes2Int(motion));
 				}
			}
		} else {
			// With no channels chosen, only the channel shown in the spinner receives the chosen
			// week days.
			int spinnerSelChannel = this.channelSpinner.getSelectedItemPosition();
			ConfScheduleData scheduleData = (ConfScheduleData) this.scheduleList.get(spinnerSelChannel);

			if (selWeekLen != 0) {
				for (int j = 0; j < selWeekLen; ++j) {
					int weekIndex = (Integer) this.selectedWeekDays.get(j);

					scheduleData.getNormalHourList().set(weekIndex, AppUtils.bytes2Int(normal));
					scheduleData.getMotionHourList().set(weekIndex, AppUtils.bytes2Int(alarm));
					scheduleData.getAlarmHourList().set(weekIndex, AppUtils.bytes2Int(motion));
				}
			}
		}

		// This runs in every case, so a plain save with no copy selection updates just the slot
		// for the current channel and hour positions.
		int spinnerSelChannel = this.channelSpinner.getSelectedItemPosition();
		int spinnerSelHour = this.hourSpinner.getSelectedItemPosition();
		ConfScheduleData scheduleData = (ConfScheduleData) this.scheduleList.get(spinnerSelChannel);

		scheduleData.getNormalHourList().set(spinnerSelHour, AppUtils.bytes2Int(normal));
		scheduleData.getMotionHourList().set(spinnerSelHour, AppUtils.bytes2Int(alarm));
		scheduleData.getAlarmHourList().set(spinnerSelHour, AppUtils.bytes2Int(motion));

		// Only a result above zero counts as success here; zero or a negative value shows the
		// error toast.
		int rtn = this.networkManager.setScheduleParameter(this.device.getDvrId(), this.scheduleList);

		if (rtn > 0) {
			Toast.makeText(this, R.string.conf_schedule_save_ok, Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(this, R.string.conf_schedule_save_error, Toast.LENGTH_SHORT).show();
		}
	}
	
	public static void triggerRefreshView(ConfScheduleActivity activity)
	{
		activity.refreshView();
	}

	public static void triggerSave(ConfScheduleActivity activity)
	{
		activity.doSave();
	}

	public static boolean isLayoutReady(ConfScheduleActivity activity)
	{
		return activity.layoutReady;
	}

	public static int triggerInitScheduleData(ConfScheduleActivity activity)
	{
		return activity.initConfScheduleData();
	}

	/**
	 * Returns 1 when there is no networkManager and 0 when init or fetch fails. On the first
	 * success, filling the grid is left to ConfScheduleLayoutListener, which runs once the hour
	 * view reports a global layout; a later load redraws the grid at once.
	 */
	private int initConfScheduleData() {

		int iReuslt =0; 
		if (this.networkManager == null) {
			return 1;
		}


		// device.getDvrId() is read without a null check, so the device must be resolved before
		// this runs.
		int rtn = this.networkManager.initScheduleParameter(this.device.getDvrId());

		if (rtn < 0 ) {
			return iReuslt;
		}

		// The fetch is keyed by the DVR id, the same id passed to initScheduleParameter.
		int channelId = this.device.getDvrId();
		this.scheduleList = this.networkManager.getScheduleParameter(channelId);
		if (null == this.scheduleList) {
			return iReuslt;
		}
		// The channel spinner is reset to position 0 before the grid is drawn, so the grid shows
		// that first entry.
		this.channelSpinner.setSelection(0);

		if (this.layoutReady)
			this.resetConfScheduleInfo(this.channelSpinner.getSelectedItemPosition(), this.hourSpinner.getSelectedItemPosition());
		else
			this.hourLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ConfScheduleLayoutListener(this));

		iReuslt = 1;

		return iReuslt;
	}

	/**
	 * The handler is created first because refreshView, at the end of onCreate, posts to it.
	 */
	private void initDevice() {

		this.handler = new ConfScheduleHandler(this);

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

	/**
	 * The channel adapter is built from channelNames, one "channel" label plus a number per
	 * channel. For example, three channels give labels ending 1, 2, 3 at positions 0 to 2, so a
	 * spinner position equals a scheduleList index.
	 */
	private void initView() {
		this.channelSpinner = (Spinner) this.findViewById(R.id.conf_schedule_channel_spinner);
		this.hourSpinner = (Spinner) this.findViewById(R.id.conf_schedule_hour_spinner);
		this.hourLayout = (HourLayout) this.findViewById(R.id.conf_schedule_hour_view);
	    this.saveButton = (Button) this.findViewById(R.id.conf_schedule_save_button);
	    this.cancelButton = (Button) this.findViewById(R.id.conf_schedule_cancel_button);
		this.copyChannelsButton = (Button) this.findViewById(R.id.conf_schedule_to_channels);
		this.copyWeekButton = (Button) this.findViewById(R.id.conf_schedule_to_week);
		
		this.saveButton.setOnClickListener(buttonClickListener);
		this.cancelButton.setOnClickListener(buttonClickListener);
		this.copyChannelsButton.setOnClickListener(buttonClickListener);
		this.copyWeekButton.setOnClickListener(buttonClickListener);

		this.channelNames.clear();
		List<String> names = new ArrayList<String>();
		names.add(getString(R.string.conf_schedule_select_all_channels));
		if (this.device != null && this.device.getChannelNum() > 0) {
			String channels = getString(R.string.channel);
			for (int i = 1; i <= this.device.getChannelNum(); ++i) {
				this.channelNames.add(channels + i);
				names.add(channels + i);
			}
		}
		int channelNum = this.device != null ? this.device.getChannelNum() : 0;
		// With a device, the sized array matches channelNames exactly. With no device both counts
		// are zero and the spinner has no items.
		ArrayAdapter<String> channelAdapter = new ArrayAdapter<String>(this, R.layout.spiner_textview, this.channelNames.toArray(new String[channelNum]));
		channelAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		this.channelSpinner.setAdapter(channelAdapter);
		this.channelSpinner.setSelection(0);
		this.channelSpinner.setOnItemSelectedListener(spinnerSelectedListener);

		// The hour spinner's position is used as the index into each channel's hour lists.
		ArrayAdapter<String> hourAdapter = new ArrayAdapter<String>(this, R.layout.spiner_textview, getResources().getStringArray(R.array.conf_schedule_hour));
		hourAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		this.hourSpinner.setAdapter(hourAdapter);
		this.hourSpinner.setSelection(0);
		this.hourSpinner.setOnItemSelectedListener(spinnerSelectedListener); 

	}

	/**
	 * Clears the copy selections in place whether or not the device is logged in, so the next save
	 * writes only the spinner's slot until the user copies again.
	 */
	private void refreshView() {

		if (this.device == null || !this.device.isLogined()) {
			Toast.makeText(this, R.string.not_login_hint, Toast.LENGTH_SHORT).show();	
		} else {
			this.handler.sendEmptyMessage(1107);
		}

		if (this.selectedChannels != null && this.selectedChannels.size() > 0) {
			this.selectedChannels.clear();
		}

		if (this.selectedWeekDays != null && this.selectedWeekDays.size() > 0) {
			this.selectedWeekDays.clear();
		}
	}
	
	
	/**
	 * Shows one stored slot in the grid. It returns quietly when the list is not loaded or
	 * channelIndex is outside it. hourIndex must be a valid index into the three hour lists. Each
	 * stored int is split into bytes by AppUtils.int2Bytes for the grid.
	 */
	private void resetConfScheduleInfo(int channelIndex, int hourIndex) {

		ConfScheduleData scheduleData = null;
		int iScheduleLen = 0;
		
		if (null != this.scheduleList)
		{
			iScheduleLen = this.scheduleList.size();
		}

		if (channelIndex < 0 || iScheduleLen <= channelIndex ) {
			return;
		}

		scheduleData = (ConfScheduleData) this.scheduleList.get(channelIndex);
		if (scheduleData == null) {
			return;
		}

		byte[] normal = AppUtils.int2Bytes((Integer) scheduleData.getNormalHourList().get(hourIndex));
		byte[] motion = AppUtils.int2Bytes((Integer) scheduleData.getMotionHourList().get(hourIndex));
		byte[] alram =  AppUtils.int2Bytes((Integer) scheduleData.getAlarmHourList().get(hourIndex));

		this.hourLayout.getMainView().setHourCellDataAndRefreshUI(normal, motion, alram);
	}

	private void setHeadListener() {
		((HeadLayout) this.findViewById(R.id.conf_schedule_headlayout)).setTitle(R.string.menu_setting, R.string.conf_network_schedule_parameter, 0);
		((HeadLayout) this.findViewById(R.id.conf_schedule_headlayout)).leftLayout.setOnClickListener(new ConfScheduleCloseClickListener(this));
	}

	/**
	 * Only the result code is checked: 10001 carries channel choices and 10002 carries week
	 * choices. Any other code, such as a cancel, leaves both selections as they were.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (resultCode == 10001) {
			this.selectedChannels = data.getIntegerArrayListExtra("sel_channels");
		} else if (resultCode == 10002) {
			this.selectedWeekDays = data.getIntegerArrayListExtra("sel_week");
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

	}

	/**
	 * The refresh is posted once here rather than on every resume.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.layout_activity_conf_schedule);

		this.initDevice();

		this.initView();

		this.setHeadListener();
		
		this.refreshView();
	}

	@Override
	protected void onDestroy() {
		activityManager.removeActivity(this);
		super.onDestroy();
	}

	/**
	 * Only registers with activityManager and does not request data again, so selections returned
	 * by the copy screen survive until the next save or refresh.
	 */
	@Override
	protected void onResume() {
		activityManager.addActivity(this);
		
		super.onResume();
	}
}
