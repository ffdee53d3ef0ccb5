/*
 * Shows an expandable list of devices and their camera channels so the user can pick a channel or
 * the favourites group, and returns that pick to the caller through setResult. onCreate reads the
 * caller's extras, including a list of channels already selected, and starts a timer that runs
 * ChannelSetTimerTask every 2000 ms after a 500 ms delay. onResume loads the manager singletons,
 * rebuilds deviceGroups and binds one adapter to that same list. The listener, handler and timer
 * classes reach private state through the static accessors at the end, and refreshDevices rebuilds
 * one device's channels by its login ID. onStop detaches the add-device handler and onDestroy
 * cancels the timer.
 */
package com.dallatia.rxcam.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ExpandableListView;

import com.dallatia.rxcam.R;
import com.dallatia.rxcam.customwidget.HeadLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import unnamed.ChannelSetChildClickListener;
import unnamed.ChannelSetHandler;
import unnamed.DeviceExpandableListAdapter;
import unnamed.DeviceDataDispatcher;
import unnamed.AppPaths;
import unnamed.DvrDbManager;
import unnamed.DeviceManager;
import unnamed.DeviceInfo;
import unnamed.DeviceApi;
import unnamed.AppUtils;
import unnamed.MediaItem;
import unnamed.DeviceGroup;
import unnamed.PlaybackState;
import unnamed.ChannelSetTimerTask;
import unnamed.ChannelSetBackClickListener;
import unnamed.DeviceLoginThread3;
import unnamed.ChannelGroupExpandListener;

public class ChannelSetActivity extends AppBaseActivity{
	private static final String TAG = ChannelSetActivity.class.getSimpleName();
	/**
	 * DeviceGroup entries shown by the adapter; the adapter holds this list object, so it is
	 * cleared and refilled in place, never reassigned.
	 */
	private List deviceGroups = new ArrayList();
	private ExpandableListView channelListView = null;
	private DeviceExpandableListAdapter adapter = null;
	/**
	 * Stays -1 only when the intent has no extras, because Bundle.getInt gives 0 for a missing
	 * key; the value 4 switches to favourites mode and the value is echoed back as the result
	 * code.
	 */
	private int requestCode = -1;
	private int fetchDevice = -1;
	private DeviceManager deviceManager = null;
	private DeviceInfo[] allDevices = null;
	private Handler addDevHandler;
	private SQLiteDatabase database = null;
	public DeviceApi dataManager;
	private DeviceDataDispatcher dataUpdater;
	private Timer refreshTimer;
	private DvrDbManager favoriteManager = null;
	/**
	 * Compared against the result code, not the request code, of a returning child activity.
	 */
	private final int editPasswordRequest = 200;
	/**
	 * PlaybackState entries parsed from the "dataList" extra; used to mark which channels are
	 * already selected.
	 */
	private List selectedChannels = new ArrayList();
	/**
	 * Linear scan: the name matches after trimming and ignoring case, the channel must match
	 * exactly and is zero-based, so " DVR1 " with channel 2 matches an entry parsed from
	 * "2:dvr1:true".
	 */
	private boolean checkChannleIsPlay(String devicename,int channel){
	    int len = selectedChannels.size(); 
	    if (len > 0){
	        for(int i =0;i<len;i++){
	           PlaybackState temp = (PlaybackState) selectedChannels.get(i);
	           if (devicename.trim().equalsIgnoreCase(temp.getDeviceName().trim()) && channel == temp.getChannel()){
	               return true;
	           }
	        }
	    }
	    return false;
	}
	/**
	 * Sends the result and finishes only when the device is found and logged in; otherwise nothing
	 * happens and the list stays open.
	 */
	private void checkLoginStatus(String deviceName, int channel, boolean isFavorite){
		DeviceInfo device = deviceManager.getEyeHomeDeviceByDevName(deviceName);
		if (device != null && device.isLogined()){
			device.getUsrPassword();
			sendbackResult(deviceName, channel, isFavorite);
		}
	}
	private void checkLoginStatusInFavorite(){
		List favorites = favoriteManager.loadFavoriteChannels(allDevices);
        if (favorites == null){
        	return;
        }
        int size = favorites.size();
        if (size <= 0){
        	return;
        }
        StringBuffer sb = new StringBuffer();
        List isLoginPassword = new ArrayList();
        // A favourite whose device cannot be found returns without sending any result; devices
        // that are found but not logged in do not stop the loop.
        for (int i = 0; i < size; i++){
        	MediaItem temp = (MediaItem) favorites.get(i);
        	DeviceInfo device = deviceManager.getEyeHomeDeviceByDevName(temp.getDeviceName());
        	if (device == null){
        		return;
        	}
        	if (device.isLogined()){
        		device.getUsrPassword();
        	}
        }
		// The favourites result carries an empty device name and channel 0, with isFavorite true.
		sendbackResult("", 0, true);
	}
	/**
	 * Rebuilds deviceGroups in place because the adapter holds this same list. Labels are
	 * one-based and zero-padded to two digits: index 0 gives "<camera> 01" and index 11 gives
	 * "<camera> 12". MediaItem keeps the zero-based index.
	 */
	private void getDeviceFromManager() {
		deviceGroups.clear();
		// Playing a whole device also offers the favourite channels, as one group.
		if (requestCode == 4) {
			DeviceGroup favoriteGroup = new DeviceGroup(getString(R.string.main_menu_favorite));
			favoriteGroup.setFavorite(true);
			deviceGroups.add(favoriteGroup);
		}
		if (allDevices != null) {
			int len = allDevices.length;
			for (int i = 0; i < len; i++) {
				DeviceInfo device = allDevices[i];
				DeviceGroup deviceGroup = new DeviceGroup(device.getDeviceName());
				deviceGroup.setFavorite(false);
				// 偏好设置依靠数据库，所以这里为空列表
				if (requestCode != 4) {
					int channelNum = device.getChannelNum();// 摄像机通道个数
					for (int j = 0; j < channelNum; j++) {
						int temp = j + 1;
						String tempstr = String.valueOf(temp);
						if (temp < 10) {
							tempstr = "0" + temp;
						}
						String camera = this.getResources().getString(R.string.camera);
						String channelName = camera + " " + tempstr;
						MediaItem camInfo = new MediaItem(device.getDeviceName(), channelName, j, null);
						// Each channel item is flagged through setStop with whether it is in
						// selectedChannels.
						boolean isPlay = checkChannleIsPlay(device.getDeviceName(),j);
						camInfo.setStop(isPlay);
						deviceGroup.getListChilds().add(camInfo);
					}
				}
				deviceGroups.add(deviceGroup);
			}
		}
	}

	/**
	 * Each field is fetched only while null, so allDevices is a snapshot taken on the first resume
	 * and reused afterwards. The add-device handler is registered again on every call because
	 * onStop clears it.
	 */
	private void initDevice() {
		if (deviceManager == null){
			deviceManager = DeviceManager.getInstance(this);
		}
		deviceManager.setAddDevHandler(addDevHandler);
		if (dataManager == null){
			dataManager = DeviceApi.getInstance();
			// init runs only when this instance has no DeviceApi yet, so each new activity
			// instance calls it once.
			dataManager.init();
		}
		if (dataUpdater == null){
			dataUpdater = DeviceDataDispatcher.getInstance();
			dataManager.setDataUpdater(dataUpdater);
		}
		if (favoriteManager == null){
			favoriteManager = DvrDbManager.getInstance(this);
		}
		if (allDevices == null){
			allDevices = deviceManager.getAllDevices();
		}
	}
	private void initHeadListener() {
		HeadLayout headLayout = (HeadLayout) findViewById(R.id.channel_list_title);
        headLayout.setTitle(R.string.mainview_channel_set, R.string.bottom_title_camera, 0);
        headLayout.leftLayout.setOnClickListener(new ChannelSetBackClickListener(this));
	}
	/**
	 * Reads the current resources configuration, not the configuration passed to
	 * onConfigurationChanged.
	 */
	private boolean isOrientationLand() { // 判断横竖屏
		Configuration config = getResources().getConfiguration();
		boolean result = false;
		if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			result = true;
		} else {
			result = false;
		}
		return result;
	}
	private boolean isOrientationPort() { // 判断横竖屏
		Configuration config = getResources().getConfiguration();
		boolean result = false;
		if (config.orientation == Configuration.ORIENTATION_PORTRAIT) {
			result = true;
		} else {
			result = false;
		}
		return result;
	}
	/**
	 * 根据loginID，刷新指定的设备通道树
	 * @param loginID
	 */
	private void refreshDevicesData(int loginID) {
		// Groups are matched to the device by name. Channels are rebuilt only when their count
		// differs: for example, a group with 0 children whose device now reports 4 gets "<camera>
		// 01" to "<camera> 04". A device that is not logged in gets its children cleared.
		int len = deviceGroups.size();
		for (int i = 0; i < len; i++) {
			DeviceGroup temp = (DeviceGroup) deviceGroups.get(i);
			if (!temp.isFavorite()) {
				// The lookup does not depend on the loop, so every non-favourite group is compared
				// with the same device.
				DeviceInfo device = deviceManager.getEyeHomeDeviceByDvrID(loginID);
				if (device == null) {
					continue;
				}
				if (temp.getDeviceName().equals(device.getDeviceName())) { // 找到指定的设备
					if (device.isLogined()) { //登陆成功
						int channelNum = device.getChannelNum();// 摄像机通道个数
						int tempChildLen = temp.getListChilds().size();
						// 判断是否已经添加过了，如果不相等，则删除，后重新添加
						if (tempChildLen != channelNum) {// 有可能是0变动了个数
							temp.getListChilds().clear();
							for (int j = 0; j < channelNum; j++) {
								int index = j + 1;
								String tempstr = String.valueOf(index);
								if (index < 10) {
									tempstr = "0" + index;
								}
								String camera = this.getResources().getString(R.string.camera);
								String channelName = camera + " " + tempstr;
								MediaItem camInfo = new MediaItem(device.getDeviceName(), channelName, j, null);
								boolean isPlay = checkChannleIsPlay(device.getDeviceName(),j);
								camInfo.setStop(isPlay);
								temp.getListChilds().add(camInfo);
							}
						}
					}else{ //登陆失败
						temp.getListChilds().clear();//只是显示为空树,但没有清除数据库配置信息
					}
				}
			}
		}
	}
	private void selectChildEvent() {
		if (channelListView != null) {
			channelListView.setOnGroupExpandListener(new ChannelGroupExpandListener(this));
			channelListView.setOnChildClickListener(new ChannelSetChildClickListener(this));
		}
	}
	/**
	 * The adapter is notified before finish(). The caller receives requestCode as the result code,
	 * with the keys "devicename", "channel" and "isFavorite".
	 */
	private void sendbackResult(String deviceName, int channel, boolean isFavorite){
		if (adapter != null){
			adapter.notifyDataSetChanged();
		}
		Bundle b = new Bundle();
		b.putString("devicename", deviceName);
		b.putInt("channel", channel);
		b.putBoolean("isFavorite", isFavorite);
		setResult(requestCode,new Intent().putExtras(b));
		finish();
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A child that returns result code 200 supplies the new password, device name and channel.
		// The stored password is updated in the database and in memory, and then a login is
		// retried on DeviceLoginThread3.
		if (editPasswordRequest == resultCode) {
			Bundle b = data.getExtras();
			String password = b.getString("passwd");
			String devicename = b.getString("devicename");
			int channel = b.getInt("channel");
			String tempUserName = AppUtils.sqliteEscape(password);
			String tempDevName = AppUtils.sqliteEscape(devicename);
			DeviceInfo device = deviceManager.getEyeHomeDeviceByDevName(devicename);
			if (device != null){
				// Both values pass through AppUtils.sqliteEscape before they are placed in the
				// statement; the in-memory password on the next line keeps the unescaped text.
				favoriteManager.getSqlDB().execSQL("update dvr_usr set usrpwd='" + tempUserName + "' where devicename='" + tempDevName + "'");
				
				device.setUsrPassword(password);
				new DeviceLoginThread3(this, device, devicename, channel).start();
			}
		}
	}
	@Override
	public void onBackPressed() {
		finish();
	}
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// Landscape turns on full screen and portrait turns it off, matching what onCreate does at
		// start.
		if (isOrientationPort()) {
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		if (isOrientationLand()) {
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		super.onConfigurationChanged(newConfig);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		if (isOrientationLand()) {
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		setContentView(R.layout.listviewlayout);
		Bundle b = getIntent().getExtras();
		if (b != null){
			fetchDevice = b.getInt("fetchDevice");
			requestCode = b.getInt("requestCode");
			// Expected format is "channel:deviceName:flag" entries joined by ";", for example
			// "0:dvr1:true;3:dvr2:false" gives two PlaybackState entries. Each entry needs all
			// three fields and a numeric channel.
			String tempPlay = b.getString("dataList");
		    if (tempPlay != null && !"".equals(tempPlay)){
			   String[] play = tempPlay.split(";");
			    if(play.length > 0){
    				for(String device:play){
    				  String[] devicePlay = device.split(":");
                      PlaybackState StartPlay = new PlaybackState();
                      StartPlay.setChannel(Integer.valueOf(devicePlay[0]));
            		  StartPlay.setDeviceName(devicePlay[1]);
                      StartPlay.setStop(Boolean.valueOf(devicePlay[2]));
            		  selectedChannels.add(StartPlay);
    				}
			    }
		    }
		}
		channelListView = (ExpandableListView) findViewById(R.id.channel_list);
		initHeadListener();
		addDevHandler = new ChannelSetHandler(this);
		refreshTimer = new Timer();
		// TimerTask runs on the timer's own thread, not the UI thread; it repeats until onDestroy
		// cancels it.
		refreshTimer.scheduleAtFixedRate(new ChannelSetTimerTask(this), 500L, 2000L);
	}
	@Override
	protected void onDestroy() {
		ActivityStack.removeActivity(this);
		addDevHandler = null;
		refreshTimer.cancel();
		refreshTimer = null;
		deviceGroups.clear();
		adapter = null;
		channelListView = null;
		super.onDestroy();
	}
	
	@Override
	protected void onResume() {
		ActivityStack.addActivity(this);
		// Database path is set up when it is missing or empty, before initDevice opens the
		// database manager.
		if (AppPaths.getEyehomedbdir()==null||AppPaths.getEyehomedbdir().equalsIgnoreCase("")){
			AppUtils.initDBPath(this);
		}
		initDevice();
		getDeviceFromManager();
		selectChildEvent();
		// Adapter is created once on the first resume; later resumes only refresh the rebuilt
		// list.
		if (adapter == null) {
			adapter = new DeviceExpandableListAdapter(this, deviceGroups, false);
			channelListView.setAdapter(adapter);
		}
		adapter.notifyDataSetChanged();
		super.onResume();
	}
	@Override
	protected void onStop() {
		// Detaches the handler while the activity is not visible; initDevice attaches it again on
		// resume.
		deviceManager.setAddDevHandler(null);
		super.onStop();
	}
	/**
	 * Static accessors let the helper listener and handler classes reach this activity's private
	 * state and methods.
	 */
	public static List getDeviceGroups(ChannelSetActivity activity) {
		return activity.deviceGroups;
	}
	public static DeviceExpandableListAdapter getAdapter(ChannelSetActivity activity) {
		return activity.adapter;
	}
	public static int getRequestCode(ChannelSetActivity activity) {
		return activity.requestCode;
	}
	public static int getFetchDevice(ChannelSetActivity activity) {
		return activity.fetchDevice;
	}
	public static DeviceManager getDeviceManager(ChannelSetActivity activity) {
		return activity.deviceManager;
	}
	public static Handler getAddDevHandler(ChannelSetActivity activity) {
		return activity.addDevHandler;
	}
	public static void checkFavoriteLoginStatus(ChannelSetActivity activity) {
		activity.checkLoginStatusInFavorite();
	}
	public static void checkLoginAndSendResult(ChannelSetActivity activity, String deviceName, int channel, boolean isFavorite) {
		activity.checkLoginStatus(deviceName, channel, isFavorite);
	}
	public static boolean isChannelPlaying(ChannelSetActivity activity, String devicename, int channel) {
		return activity.checkChannleIsPlay(devicename, channel);
	}
	public static void sendResult(ChannelSetActivity activity, String deviceName, int channel, boolean isFavorite) {
		activity.sendbackResult(deviceName, channel, isFavorite);
	}
	public static void refreshDevices(ChannelSetActivity activity, int loginID) {
		activity.refreshDevicesData(loginID);
	}
}
