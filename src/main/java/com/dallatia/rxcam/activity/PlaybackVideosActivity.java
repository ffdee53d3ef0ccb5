/*
 * Shows a month calendar for one device channel, marks the days that hold recordings and opens
 * remote playback for a marked day. A device and channel come back from ChannelSetActivity through
 * onActivityResult, are applied in onResume, and start a month search on DeviceApi. Results reach
 * viewInfoUpdate as a DeviceDataDispatcher observer and are posted to mHandler as message 207;
 * handleSearchDaysResult hands a result to progressSearchDaysResult, which fills the calendar.
 * Each search is stamped with the current time in mSearchSeq, and only a result with that stamp
 * and the selected device id is shown. Months that were found are cached in mChannelAll by device
 * name.
 */
package com.dallatia.rxcam.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.dallatia.rxcam.R;
import com.dallatia.rxcam.calview.CalendarLayout;
import com.dallatia.rxcam.calview.CalendarView;
import com.dallatia.rxcam.customwidget.HeadLayout;
import com.dallatia.rxcam.network.UserRightParam;

import java.util.ArrayList;
import java.util.List;

import unnamed.DayCell;
import unnamed.DeviceInfo;
import unnamed.DeviceApi;
import unnamed.DeviceDataDispatcher;
import unnamed.DeviceManager;
import unnamed.NetMessageCode;
import unnamed.AppUtils;
import unnamed.DayClickListener;
import unnamed.OnMonthChangedListener;
import unnamed.PlaybackActionClickListener;
import unnamed.PlaybackBackClickListener;
import unnamed.PlaybackChannelSelectedListener;
import unnamed.PlaybackSecondaryClickListener;
import unnamed.PlaybackVideosHandler;
import unnamed.RecordSearchParams;
import unnamed.ViewObserver;

public class PlaybackVideosActivity extends AppBaseActivity implements DayClickListener,
        OnMonthChangedListener, ViewObserver {

	private static final String TAG = PlaybackVideosActivity.class.getSimpleName();
	// Calendar
	private CalendarLayout mCalLayout;
	private CalendarView mCalView;
	/**
	 * Date of the last clicked marked day, copied by setPlaybackInfo and sent as extras by
	 * startPlay.
	 */
	private int playYear, playMonth, playDay;
	private TextView mCalTitle;
	// UI & NetSdk
	private DeviceManager mEyeHomeCtrl = null;
	public DeviceApi mDvrCtrl = null;
	/**
	 * Request code for the channel selection page; onActivityResult does not check it and keeps
	 * whatever intent comes back.
	 */
	private static final int RESULT_GET_DEVICE = 0x05;
	private Handler mHandler = null;
	private Button mCurChannel;
	private ArrayAdapter mCurChannelAdapter;
	/**
	 * Intent returned by the channel selection page, kept until onResume applies it and then
	 * cleared so it is applied only once.
	 */
	private Intent mResultIntent = null;
	private DeviceInfo mSelectedDevice = null;
	private ProgressDialog sp_loading;
	private String mDvrName = "";
	/**
	 * Zero-based channel, shown to the user as mDvrChannel + 1, so channel 0 reads as 1; stays -1
	 * until a channel is picked.
	 */
	private int mDvrChannel = -1;
	private ProgressDialog sp;
	private boolean isSearch = false;
	/**
	 * Set by onDayClick; startPlay opens playback only while it is true.
	 */
	private boolean isClickDay = false;
	/**
	 * Cache of RecordSearchParams for successful month searches, keyed by device name, year and
	 * month; saveSearchChannelData adds a key at most once.
	 */
	private List mChannelAll = new ArrayList();
	/**
	 * Sent as the "type" extra to playback; stays 0xff until setPlayType changes it.
	 */
	private int mPlayType = 0xff;
	/**
	 * Time stamp of the latest month search; progressSearchDaysResult drops any result whose flag
	 * differs.
	 */
	private long mSearchSeq = 0;
	private RelativeLayout mChannelSetLayout;
	private TextView mChannelText;
	private Spinner mChannelSpinner;
	/**
	 * Rights of the selected device, read on each search; null when reading failed or playback was
	 * refused, and then startPlay skips the channel check.
	 */
	private UserRightParam mUserRight;
	private Button mSearchCamera;
	private DeviceDataDispatcher mUpdater;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.playback_activity);
		initView();
		initHeadListener();
		mHandler = new PlaybackVideosHandler(this);
		initDevice();
	}

	@Override
	protected void onResume() {
		// The activity joins the stack on every resume and leaves it in onDestroy.
		activityStack.addActivity(this);
		super.onResume();
		// Registered on each resume and removed in onStop, so device callbacks reach this activity
		// only between those calls.
		mUpdater.registerObserver(this);
		// Applies a channel picked on the selection page; the result is expected to carry
		// "devicename" and "channel" extras.
		if (mResultIntent != null) { // start select list activity
			Bundle bun = mResultIntent.getExtras();
			mDvrName = bun.getString("devicename");
			mDvrChannel = bun.getInt("channel");
			mSearchCamera.setText(mDvrName + "-" + this.getString(R.string.alarm_channel)
			        + (mDvrChannel + 1));
			// If no device matches the name, mSelectedDevice is null and searchMonthByTime does
			// nothing.
			mSelectedDevice = mEyeHomeCtrl.getEyeHomeDeviceByDevName(mDvrName);
			sp.show();
			searchMonthByTime(mCalView.getYear(), mCalView.getMonth());
			// Cleared so a later resume, such as returning from playback, does not search again.
			mResultIntent = null;
		}
	}

	@Override
	protected void onStop() {
		mUpdater.unRegisterObserver(this);
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		activityStack.removeActivity(this);
		super.onDestroy();
	}

	/**
	 * set info from channel select result
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		mResultIntent = data;
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// Re-applies the header and the portrait or landscape visibility; clearing the touched
		// cell drops the highlighted day.
		initHeadListener();
		if (mCalView != null) {
			mCalView.setmTouchedCell(null);
		}
		super.onConfigurationChanged(newConfig);
	}

	/**
	 * init DeviceRepository instance , dvrController instance, dataUpdater
	 * instance
	 */
	private void initDevice() {
		// Each reference is filled only when it is still null; init runs when mDvrCtrl is first
		// set.
		if (mEyeHomeCtrl == null) {
			mEyeHomeCtrl = DeviceManager.getInstance(this);
		}
		if (mDvrCtrl == null) {
			mDvrCtrl = DeviceApi.getInstance();
			mDvrCtrl.init();
		}
		if (mUpdater == null) {
			mUpdater = DeviceDataDispatcher.getInstance();
			// Attaching the dispatcher to the device API lets its messages reach observers such as
			// this activity.
			mDvrCtrl.setDataUpdater(mUpdater);
		}
	}

	/**
	 * init head layout's listener
	 */
	private void initHeadListener() {
		HeadLayout mHeadLayout = (HeadLayout) findViewById(R.id.playback_phone_head);
		// Portrait shows the channel bar and the device button; landscape adds the select_list
		// subtitle to the header and hides the device button.
		if (isOrientationPort()) {
			mHeadLayout.setTitle(R.string.app_name, R.string.play_back, 0);
			if (mChannelSetLayout != null) {
				mChannelSetLayout.setVisibility(View.VISIBLE);
			}
			if (mSearchCamera != null) {
				mSearchCamera.setVisibility(View.VISIBLE);
			}
		}
		if (isOrientationLand()) {
			mHeadLayout.setTitle(R.string.app_name, R.string.play_back, R.string.select_list);
			if (mChannelSetLayout != null) {
			}
			if (mSearchCamera != null) {
				mSearchCamera.setVisibility(View.GONE);
			}
		}
		// Listeners are attached again on every call, including after a configuration change.
		mHeadLayout.leftLayout.setOnClickListener(new PlaybackBackClickListener(this));
		mHeadLayout.subtitleLayout.setOnClickListener(new PlaybackActionClickListener(this));
	}

	/**
	 * initiate view
	 */
	private void initView() {
		mCalLayout = (CalendarLayout) findViewById(R.id.calendarLayout);
		mCalView = mCalLayout.getMainView();
		mCalView.setMonthChangeListener(this);
		mCalLayout.setDayClickListener(this);
		mCalTitle = (TextView) findViewById(R.id.textView);
		mCalTitle.setText(mCalView.getYear() + getString(R.string.date_year) + mCalView.getMonth()
		        + getString(R.string.date_month));
		mSearchCamera = (Button) findViewById(R.id.search_select_button);
		mSearchCamera.setOnClickListener(new PlaybackSecondaryClickListener(this));
		mChannelText = (TextView) findViewById(R.id.playback_current_channel_text);
		mChannelSetLayout = (RelativeLayout) findViewById(R.id.show_current_channel_layout);
		mChannelSpinner = (Spinner) findViewById(R.id.current_channel);
		mCurChannelAdapter = new ArrayAdapter(this, R.layout.playback_current_channel_item,
		        getResources().getStringArray(R.array.current_channel));
		mCurChannelAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		mChannelSpinner.setAdapter(mCurChannelAdapter);
		mChannelSpinner.setSelection(0);// set spinner init seletion
		mChannelSpinner.setOnItemSelectedListener(new PlaybackChannelSelectedListener(this));
		mChannelText.setVisibility(View.VISIBLE);
		mChannelSpinner.setVisibility(View.VISIBLE);
		// sp is shown before month searches; sp_loading cannot be cancelled at all; both are
		// reached through the static getters.
		sp = new ProgressDialog(this);
		sp.setMessage(getResources().getString(R.string.search));
		sp.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		sp.setCanceledOnTouchOutside(false);
		sp_loading = new ProgressDialog(this);
		sp_loading.setMessage(getResources().getString(R.string.wait));
		sp_loading.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		sp_loading.setCancelable(false);
		sp_loading.setCanceledOnTouchOutside(false);
	}

	/**
	 * hand phone is horizontal ?
	 * 
	 * @return if true hand phone is horizontal ,is false hand phone is not
	 *         horizontal
	 */
	private boolean isOrientationLand() {
		return this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
	}

	/**
	 * hand phone is portrait ?
	 * 
	 * @return if true hand phone is portrait ，is false hand phone is not
	 *         portrait
	 */
	private boolean isOrientationPort() {
		return this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
	}

	/**
	 * search month record to start
	 */
	private void searchMonthByTime(int year, int month) {
		// set calendar info
		if (mSelectedDevice != null) {
			int dvrid = mSelectedDevice.getDvrId();
			mUserRight = getUserRight(mSelectedDevice.getDvrId());
			// Only an explicit UserPlayBack of 0 stops the search and sends message 107; when the
			// rights cannot be read the search still runs.
			if (mUserRight != null && mUserRight.UserPlayBack == 0 && mHandler != null) {
				// no playback right
				mHandler.sendEmptyMessage(107);
				mUserRight = null;
			} else {
				// A new stamp makes the reply to any earlier search stale.
				mSearchSeq = System.currentTimeMillis();
				mDvrCtrl.searchMonth(dvrid, year, month, mSearchSeq);
			}
		}
	}

	/**
	 * Returns the filled rights only when the API reports a non-negative result; returns null when
	 * there is no API or the call fails.
	 */
	private UserRightParam getUserRight(int dvrid) {
		UserRightParam userRight = null;
		if (mDvrCtrl != null) {
			UserRightParam tmpUserRight = new UserRightParam();
			int ret = mDvrCtrl.getUserRight(dvrid, tmpUserRight);
			if (ret >= 0) {
				userRight = tmpUserRight;
			}
		}
		return userRight;
	}

	/**
	 * Linear scan that stops at the first entry matching device name, year and month.
	 */
	private boolean checkSearchChannelDataExist(int year, int month, String deviceName) {
		boolean isExist = false;
		int size = mChannelAll.size();
		if (size > 0) {
			for (int i = 0; i < size; ++i) {
				RecordSearchParams temp = (RecordSearchParams) mChannelAll.get(i);
				if (temp.getDeviceName().equals(deviceName) && (temp.getYear() == year)
				        && temp.getMonth() == month) {
					isExist = true;
					break;
				}
			}
		}
		return isExist;
	}

	/**
	 * Returns the cached days value, or 0 when no entry matches; onMonthChanged checks existence
	 * first so 0 is never mistaken for a hit.
	 */
	private int getSearchChannelData(int year, int month, String deviceName) {
		int monthData = 0;
		int size = mChannelAll.size();
		if (size > 0) {
			for (int i = 0; i < size; ++i) {
				RecordSearchParams temp = (RecordSearchParams) mChannelAll.get(i);
				if (temp.getDeviceName().equals(deviceName) && temp.getYear() == year
				        && temp.getMonth() == month) {
					monthData = temp.getDays();
					break;
				}
			}
		}
		return monthData;
	}

	/**
	 * set mPlayType
	 */
	public static int setPlayType(PlaybackVideosActivity activity, int type) {
		// Static accessors like this take the activity as an argument and read or write its
		// private members.
		activity.mPlayType = type;
		return type;
	}

	/**
	 * open the channel select page
	 */
	public static void openChannelSelect(PlaybackVideosActivity activity) {
		activity.selectChannel();
	}

	/**
	 * show the search month result
	 */
	public static void handleSearchDaysResult(PlaybackVideosActivity activity, RecordSearchParams param) {
		activity.progressSearchDaysResult(param);
	}

	public static ProgressDialog getSearchDialog(PlaybackVideosActivity activity) {
		return activity.sp;
	}

	public static ProgressDialog getLoadingDialog(PlaybackVideosActivity activity) {
		return activity.sp_loading;
	}

	/**
	 * search month record of device result show
	 */
	private void progressSearchDaysResult(RecordSearchParams param) {
		// Needs mSelectedDevice to be set; a reply for another device, or with an older stamp, is
		// ignored.
		if ((param.getDvrId() == mSelectedDevice.getDvrId()) && mSearchSeq == param.getFlag()) {
			// A days value of zero or less clears the calendar marks, shows a toast and is not
			// cached.
			if (param.getDays() <= 0) {
				Toast.makeText(this, R.string.current_month_no_data, Toast.LENGTH_SHORT).show();
				mCalView.setMonthData(0);
			} else {
				mCalView.setMonthData(param.getDays());
				// The cache key is the calendar's current year and month, not values carried in
				// the result.
				saveSearchChannelData(mCalView.getYear(), mCalView.getMonth(), param.getDays());
			}
		}
	}

	/**
	 * save each channel search data
	 * */
	private void saveSearchChannelData(int year, int month, int monthData) {
		// The cache is keyed by device name, not by channel.
		String dvrName = mSelectedDevice.getDeviceName();
		if (mChannelAll.size() > 0) {
			// An existing entry is never replaced, so a month keeps the first value that was
			// cached for it.
			if (!checkSearchChannelDataExist(year, month, dvrName)) {
				RecordSearchParams params = new RecordSearchParams(year, month, monthData, dvrName);
				mChannelAll.add(params);
			}
		} else {
			RecordSearchParams params = new RecordSearchParams(year, month, monthData, dvrName);
			mChannelAll.add(params);
		}
	}

	/**
	 * jump to select
	 */
	private void selectChannel() {
		// The extras fetchDevice=1 and requestCode=5 go to ChannelSetActivity; the result returns
		// through onActivityResult.
		Intent intent = new Intent(this, ChannelSetActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt("fetchDevice", 1);
		bundle.putInt("requestCode", 5);
		intent.putExtras(bundle);
		startActivityForResult(intent, RESULT_GET_DEVICE);
	}

	/**
	 * search calendar after the day click
	 */
	private void setPlaybackInfo(DayCell touchedCell) {
		playYear = touchedCell.getYear();
		playMonth = touchedCell.getMonth();
		playDay = touchedCell.getDayOfMonth();
	}

	private void startPlay() {
		if (isClickDay) {
			// Playback is refused with message 106 only when rights are known and the channel
			// check fails; with no rights loaded it goes ahead.
			if (mUserRight != null && !AppUtils.checkChannelRight(mUserRight.PlayBackChannel, mDvrChannel)
			        && mHandler != null) {
				// no right on this channel
				mHandler.sendEmptyMessage(106);
			} else {
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				// Extras read by RemoteVideoPlayActivity: device, clicked date, zero-based channel
				// and play type.
				bundle.putBoolean("isremote", true);
				bundle.putString("devicename", mDvrName);
				bundle.putInt("year", playYear);
				bundle.putInt("month", playMonth);
				bundle.putInt("day", playDay);
				bundle.putInt("channel", mDvrChannel);
				bundle.putInt("type", mPlayType);
				intent.putExtras(bundle);
				intent.setClass(this, RemoteVideoPlayActivity.class);
				startActivity(intent);
			}
		}
	}

	@Override
	public void onDayClick() {
		DayCell mClickedDay = mCalView.getmTouchedCell();
		if (mClickedDay != null) {
			// Only cells whose flag is set start playback; any other click, or no touched cell,
			// resets isClickDay.
			if (mClickedDay.getFlag()) {// support day is single
				this.isClickDay = true;
				setPlaybackInfo(mClickedDay);
				this.startPlay();
			} else {
				this.isClickDay = false;
			}
		} else {
			this.isClickDay = false;
		}

	}

	@Override
	public void onMonthChanged() {
		final int year = mCalView.getYear();
		final int month = mCalView.getMonth();
		// Clears the selection and the marks before new data arrives, so the old month's days
		// never show on the new one.
		mCalView.setmTouchedCell(null);
		mCalView.setMonthData(0);
		mCalTitle.setText(year + this.getString(R.string.date_year) + month
		        + this.getString(R.string.date_month));
		if (mSelectedDevice != null) {
			// A cached month is posted as message 207, like a search result under a new sequence,
			// instead of searching the device again.
			if (this.checkSearchChannelDataExist(year, month, mDvrName)) {
				int monthData = this.getSearchChannelData(year, month, mDvrName);
				if (mHandler != null) {
					Message msg = mHandler.obtainMessage();
					// search days result
					msg.what = 207;
					msg.obj = new RecordSearchParams(mSelectedDevice.getDvrId(), monthData, mSearchSeq = System.currentTimeMillis());
					mHandler.sendMessage(msg);
				}
			} else {
				// A month that is not cached is searched on the device and its reply comes back
				// through viewInfoUpdate.
				sp.show();
				searchMonthByTime(year, month);
			}
		}
	}

	/**
	 * Progress updates are ignored by this screen.
	 */
	@Override
	public void viewUpdate(int playChannel, int progress, long SeqNo) {

	}

	@Override
	public void viewInfoUpdate(int type, int param1, int param2, int Seqno1, int param4, long Seqno2) {
		// Only the search-month-done message is handled; every other type is dropped.
		if (type == NetMessageCode.NetMsgSearchMonthDone.getValue()) {
			if (mHandler != null) {
				Message msg = mHandler.obtainMessage();
				// search days result
				msg.what = 207;
				// Seqno1 goes in as the device id, param1 as the days value and Seqno2 as the
				// flag, the same order onMonthChanged uses for cached months.
				msg.obj = new RecordSearchParams(Seqno1, param1, Seqno2);
				mHandler.sendMessage(msg);
			}
		}
	}
}
