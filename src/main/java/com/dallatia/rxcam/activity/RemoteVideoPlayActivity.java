/*
 * Plays back one day of recorded video for one device channel through the DeviceApi SDK singleton,
 * and shows the recordings on a scrollable time bar with a cursor for the current play position.
 * onCreate builds the render view and time bar and wires up the SDK objects. Each fresh onResume
 * reads the launching intent and searches the day; when the search result comes back, the code
 * works out the start and end times, merges the recorded segments and starts playback. SDK events
 * come back as PlaybackState objects and are acted on only when their dvrId, channel and playFlag
 * match the current request. The helper classes in the handler and listeners reach the activity's
 * private state only through the static accessors at the end. An orientation change inflates the
 * layout again and moves the shared GL view and time-bar container into the portrait or landscape
 * containers.
 */
package com.dallatia.rxcam.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dallatia.rxcam.R;
import com.dallatia.rxcam.customwidget.HeadLayout;
import com.dallatia.rxcam.customwidget.OpenGLSurfaceView;
import com.dallatia.rxcam.network.SearchChannelObject;
import com.dallatia.rxcam.network.UserRightParam;
import com.dallatia.rxcam.timebar.CalendarProgressBar;
import com.dallatia.rxcam.timebar.ShowTimeProgressBar;
import com.dallatia.rxcam.timebar.TimeBarHorizontalScrollView;
import com.dallatia.rxcam.util.CrashApplication;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.Timer;

import unnamed.RemoteVideoLayoutListener;
import unnamed.DdnsIdFetchThread;
import unnamed.RemoteVideoAspectListener;
import unnamed.RemoteVideoControlClickListener;
import unnamed.RemoteVideoLoadThread;
import unnamed.RemoteVideoInitListener;
import unnamed.RemoteVideoTimeClickListener;
import unnamed.DayInfoLoadThread;
import unnamed.BackClickListener;
import unnamed.PlaySeekThread;
import unnamed.RemoteVideoPlayReceiver;
import unnamed.RemoteVideoPlayHandler;
import unnamed.DeviceDataDispatcher;
import unnamed.GlobalFlags;
import unnamed.AppPaths;
import unnamed.DvrDbManager;
import unnamed.DeviceManager;
import unnamed.DeviceInfo;
import unnamed.PlaybackMessageHandler;
import unnamed.NetMessageCode;
import unnamed.DeviceApi;
import unnamed.TimeBarDateHelper;
import unnamed.VideoSegment;
import unnamed.VideoDayInfo;
import unnamed.AppUtils;
import unnamed.TimerTaskManager;
import unnamed.PlaybackState;
import unnamed.ActivityHandlerHolder;

/**
 * 远程录像回放类
 */

public class RemoteVideoPlayActivity extends Activity{
	
	private static final String TAG = RemoteVideoPlayActivity.class.getSimpleName();

	// -----------------以下是业务功能相关成员变量------------------//
	public static boolean isResumed = false;

	//需要加载的数据--------主、子通道播放的类型
	private int playType = 0xff;
	
	// 获取常用类和对象
	private CrashApplication app;
	private PlaybackMessageHandler dataObserver;//设备实时状态消息处理类
	private RemoteVideoPlayReceiver screenReceiver;//锁屏广播接受者
	private IntentFilter screenFilter;
	private DeviceApi player;//SDK对象
	private DeviceDataDispatcher dataUpdater; //数据更新对象
	private ActivityHandlerHolder playControlHelper;//播放控制工具类
	/**
	 * Looked up from the device name in initReusltData and startRelayTimerTask. It is given
	 * playHandler once, in initDevice.
	 */
	private DeviceManager deviceManager;
	
	/**
	 * -1 means no device is selected yet. startRender ignores frames while dvrId or channel is -1,
	 * and onDestroy puts both back to -1.
	 */
	private int dvrId = -1;//设备id 唯一标识
	private int channel = -1; //通道 唯一标识
	/**
	 * Created in onCreate before initDevice and initTimbar, which hand it to the device manager,
	 * the message observer, the control helper and the time-bar scroll view. onDestroy sets it to
	 * null, so code run after destroy must check it.
	 */
	private Handler playHandler = null;
	
	// 数据
	private ArrayList searchDayResults;
	/**
	 * Zoom level of the time bar, written through setTimeBarZoom and passed back into
	 * buildTimeBar.
	 */
	private int timeBarZoom;
	/**
	 * Midnight of the selected day. mediaStop moves the time-bar selection back to this instant.
	 */
	private Calendar startCalendar;
	private String deviceName = ""; //设备名称
	/**
	 * Id of the relay timer task. resetMediaStatus removes it from the timer manager, but only
	 * when it is non-null and non-empty.
	 */
	private String relayTaskId;
	
	/**
	 * Most SDK calls check this first, so while it is false the UI state changes but nothing is
	 * sent to the device. It is set from outside through setPlayerAvailable.
	 */
	private boolean isPlayerAvailable;

	// 状态控制变量
	private boolean isInitialState = true; //界面初始化的时候
	private boolean isStoppedByUser=false; //页面是否已调用onStop()
	private boolean isPlaying = false; //是否播放中---- 视频开始播放时设为true,停止后变为false;
	/**
	 * resetMediaStatus sets this flag, and the play/pause button clears it. When the button sees
	 * it set, it calls mediaStart again instead of resuming.
	 */
	private boolean needResumePlay = false; //播放过但是停止了,是否需要需要恢复播放状态
	private boolean isRecording = false; //是否录像中
	private boolean isPaused = false; //是否暂停
	private boolean isMuted = false; //是否静音了
	/**
	 * True after loadProgressGLView has called glSurfaceView.onPause. startRender then calls
	 * onResume exactly once, when the first frame arrives.
	 */
	private boolean isGlViewPaused = false;
	private boolean isDragging = false; //是否为拖拽时间轴
	private boolean hasSearchResult = false; //是否有搜索结果
	private boolean isLoadingViewShown = false;//是否在播放过程中用菊花加载
	/**
	 * Set when the end-of-playback event is handled, so later copies of that event return early
	 * and progressPlayFail does not show the loader again. mediaStart clears it.
	 */
	private boolean isPlaybackEnded=false;
	/**
	 * Once set, startTimeBarRefresh returns at once.
	 */
	private boolean isDestroyed = false;
	// 搜索得到的时间段
	private int year;
	private int month;
	private int day;
	private int startHour = 0;
	private int startMin = 0;
	private int startSec = 0;
	private int endHour = 23;
	private int endMin = 59;
	private int endSec = 59;

	// 倍速
	private int speedIndex = 4;// 正常速度索引
	private final int maxSpeedIndex = 5;
	
	//播放标志--检索到开始回放时使用
	private long playFlag = 0;
	//是否从推送消息进入
	private boolean isPushed = false;
	/**
	 * Time of day from the push extra. It replaces the first search result's start time when
	 * isPushed is true.
	 */
	private int pushHour = 0;
	private int pushMinute = 0;
	private int pushSecond = 0;

	// -----以下是view元素或view相关成员变量-----//
	public OpenGLSurfaceView glSurfaceView; //视频圖像渲染view
	/**
	 * Cursor line drawn over the time bar. It shares timeBarUtil with the bar and is redrawn
	 * whenever the bar scrolls.
	 */
	private ShowTimeProgressBar showTimeProgressBar;
	private FrameLayout timeBarContainer; //时间轴容器 ，主要用于添加时间轴和游标线，然后加入布局
	/**
	 * Horizontal scroller holding calendarProgressBar. Its scrollX is the selected time multiplied
	 * by the width of one second.
	 */
	private TimeBarHorizontalScrollView timeBarScrollView;//时间轴滚动view
	private CalendarProgressBar calendarProgressBar;
	private LinearLayout portContainer;//包含时间轴的滑动和竖屏下的播放布局
	private LinearLayout landContainer;
	private FrameLayout portGlViewLayout;//play 播放窗口的layout
	private FrameLayout landGlViewLayout;
	/**
	 * Shown or hidden by taps in dispatchTouchEvent, in landscape only.
	 */
	private RelativeLayout landControlBar; //控制栏
	private LinearLayout landTopBar;
	private LinearLayout bottomBarLayout;

	private LinearLayout playPauseLayout; //横屏下工具栏 播放暂停layout
	private LinearLayout rewindLayout; //快退layout view
	private LinearLayout fastForwardLayout;//快进layout view
	private LinearLayout snapshotLayout; //截图layout view
	private LinearLayout recordLayout; //录像layout view
	private LinearLayout soundLayout; //静音layout view
	private LinearLayout calendarLayout; //选择日期layout view
	private LinearLayout singleFrameLayout;//单帧layout view
	private LinearLayout portExtraLayout;
	/**
	 * Inflated once, with no parent. It is added as the second child of the current play window,
	 * after the GL view. removeProgress and unLoadProgressGLView find it by that index, 1.
	 */
	private LinearLayout loadingLayout;
	private LinearLayout speedLayout; //调整速度layout view
	private ImageButton zoomInButton; //放大时间轴
	private ImageButton zoomOutButton;//缩小时间轴
	

	private ImageView playPauseButton; //播放暂停按钮imageview  drawable为pbplusbutton和pbminusbutton_new
	private ImageView recordButton;
	private ImageView soundButton;
	private TextView speedText; //播放速度文本

	// -----------以下使用其他类成员变量及对象----------//
	//定时任务
	private TimerTaskManager relayTimerManager;
	/**
	 * One Timer for the life of the activity. It is cancelled in onDestroy, and a cancelled
	 * java.util.Timer throws IllegalStateException on schedule.
	 */
	private Timer relayTimer = new Timer();
	
	//布局,定义一个布局实例
	private LayoutInflater layoutInflater;
	
	/**
	 * Counts refresh ticks during which the player's time is 3 s or more ahead of the cursor.
	 * startTimeBarRefresh lets one cursor update through each time this count reaches
	 * refreshInterval.
	 */
	private int refreshCounter;
	/**
	 * 10 after mediaStart and 90 after a drag seek, so a large lead is accepted sooner after a
	 * normal start than after a seek.
	 */
	private int refreshInterval = 0;

	private boolean isRefreshing = false;
	/**
	 * X position of the last ACTION_DOWN. dispatchTouchEvent compares it with the ACTION_UP
	 * position to tell a tap from a swipe.
	 */
	private float downX;
	
	// 计算时间轴使用
	private TimeBarDateHelper timeBarUtil;
	/**
	 * 86,399,000 ms is 23 h 59 min 59 s. It is the largest gap between cursor and player time that
	 * refreshSelectVideoTimeBar will follow.
	 */
	private final int millisPerDay = 86399000;// 24h

	// 控制相关
	private Calendar timeZoneCalendar = Calendar.getInstance();
	/**
	 * One Date, reused by every call to refreshSelectVideoTimeBar.
	 */
	private Date currentDate = new Date();
	
	//监听点击事件
	View.OnClickListener toolbarClickListener = new RemoteVideoControlClickListener(this);
	View.OnClickListener speedClickListener = new RemoteVideoTimeClickListener(this);

	/**
	 * Resizes the time-bar canvas for the zoom level, scrolls to the selected time, and then
	 * either loads the day's segments on a DayInfoLoadThread or just redraws the bar with no
	 * segments.
	 */
	private void buildTimeBar(int timeBarInterval, boolean isShowProgress) {

		ViewGroup.LayoutParams params = calendarProgressBar.getLayoutParams();
		// 根据倍率，设置相应的宽度
		timeBarUtil.setTimeBarWidth(timeBarInterval);
		// 设置相应画布的宽度
		params.width = (int) timeBarUtil.getmTimeBarWidth();
		calendarProgressBar.setLayoutParams(params);
		moveTo();
		calendarProgressBar.setHasVideoTime(isShowProgress);
		// When isShowProgress is true the redraw is left to the loading thread. Otherwise the bar
		// is invalidated here, with setHasVideoTime(false) already applied.
		if(isShowProgress){
			final DayInfoLoadThread loadThread = new DayInfoLoadThread( RemoteVideoPlayActivity.this);
			loadThread.start();
		}else{
			calendarProgressBar.invalidate();
		}
	}

	/**
	 * 恢复横竖屏切换后控制按钮的显示状态以及速度文本
	 */
	private void restoreOrientationChangedStates() {

		if (isPlaying) {
			if (speedIndex != 4) {
				playPauseButton.setBackgroundResource(R.drawable.pbminusbutton_new);
			} else {
				playPauseButton.setBackgroundResource(R.drawable.pbplusbutton);
			}

			if (isPaused) {
				playPauseButton.setBackgroundResource(R.drawable.pbminusbutton_new);
			}

			if (isRecording) {
				recordButton.setBackgroundResource(R.drawable.record);
			}

			if (isMuted) {
				soundButton.setBackgroundResource(R.drawable.mute512_7);
			} else {
				soundButton.setBackgroundResource(R.drawable.soundon);
			}

			speedText.setText(getSpeedInfo(speedIndex));
		}

		if (needResumePlay) {

			playPauseButton.setBackgroundResource(R.drawable.pbminusbutton_new);
		}
	}

	/**
	 * 初始化broadcast receiver-----主要针对锁屏
	 */
	private void initBroadcastReceiver() {
		// Receiver and filter are created once and kept. The receiver is registered on each
		// onResume and unregistered in onStop.
		if(null==screenReceiver){
		screenReceiver = new RemoteVideoPlayReceiver(this);
		}
		if(null==screenFilter){
		screenFilter = new IntentFilter();
		}
		screenFilter.addAction(Intent.ACTION_SCREEN_OFF);// 关屏广播
		screenFilter.addAction(Intent.ACTION_SCREEN_ON);// 开屏广播
		screenFilter.addAction("com.dallatia.intent.action.PLAY_ALARM_VIDEO");
		registerReceiver(screenReceiver, screenFilter);
	}

	/**
	 * 初始化device对象----主要为了跟sdk通信
	 */
	private void initDevice() {
		// Each SDK singleton is fetched only while its field is null, so calling this again keeps
		// the existing objects. dataObserver is the one exception and is built anew on every call.
		if(null == player){
			player = DeviceApi.getInstance();
			player.init();
		}
		
		if(null == deviceManager){
			deviceManager = DeviceManager.getInstance(RemoteVideoPlayActivity.this);
			deviceManager.setPlayHandler(playHandler);
		}
		
		if (dataUpdater == null) {
			dataUpdater = DeviceDataDispatcher.getInstance();
			player.setDataUpdater(dataUpdater);
		} 
		
		// Routes device status messages to playHandler. onResume registers it with dataUpdater and
		// onStop unregisters it.
		dataObserver = new PlaybackMessageHandler(playHandler); //界面相关消息处理

		if (relayTimerManager == null) {
			relayTimerManager = TimerTaskManager.getInstance();
		}
		
		if(null == playControlHelper){
			playControlHelper = new ActivityHandlerHolder();
			playControlHelper.init(playHandler,RemoteVideoPlayActivity.this);
		}

	}

	/**
	 * 设置竖屏下的标题栏
	 */
	private void initHeadListener() {
		
		// The portrait header: its left area closes the screen through BackClickListener.
		final HeadLayout head = (HeadLayout) findViewById(R.id.mediaactivity_head);
		
		//竖屏View布局
		head.setTitle(R.string.mediaplaybackport, R.string.back,
				0);
		head.leftLayout.setOnClickListener(new BackClickListener(RemoteVideoPlayActivity.this));
	}

	/**
	 * 将横屏view相关的布局取出并对应各按钮添加监听
	 */
	private void initLandView() {
		
		// glSurfaceView and timeBarContainer are single views moved between layouts. Android's
		// addView throws if a child still has a parent, so the portrait containers are emptied
		// before the landscape ones take the views.
		if (portGlViewLayout != null) {
			portGlViewLayout.removeAllViews();//清空所有的view
		}

		if (portContainer != null) {
			portContainer.removeAllViews();
		}

		isRefreshing = false;
		
		// 初始化横屏视图
		landGlViewLayout = (FrameLayout) findViewById(R.id.mediaactivity_land_glsurfaceview); // 视频播放窗口layout
		// Adds a new aspect listener on every landscape setup. It runs whenever the play window is
		// laid out.
		landGlViewLayout.getViewTreeObserver().addOnGlobalLayoutListener(new RemoteVideoAspectListener(this));

		if (glSurfaceView.getParent() == null) {
			landGlViewLayout.addView(glSurfaceView);
		}

		landControlBar = (RelativeLayout) findViewById(R.id.mediaactivity_land_controlbar);
		landTopBar = (LinearLayout) findViewById(R.id.mediaactivity_playtitle_topbar);
		bottomBarLayout = (LinearLayout) findViewById(R.id.activity_media_bar_layout);
		landContainer = (LinearLayout) findViewById(R.id.activity_media_bar);
		// timeBarContainer must already be detached here, by the removeAllViews above or because
		// the old content view was replaced.
		landContainer.addView(timeBarContainer);
		// 播放暂停按钮
		playPauseLayout = (LinearLayout) findViewById(R.id.mediaactivity_land_playpause_layout);
		playPauseLayout.setOnClickListener(toolbarClickListener);

		// 后退
		rewindLayout = (LinearLayout) findViewById(R.id.mediaactivity_rewind_layout);
		rewindLayout.setOnClickListener(toolbarClickListener);

		// 前进
		fastForwardLayout = (LinearLayout) findViewById(R.id.mediaactivity_fastforward_layout);
		fastForwardLayout.setOnClickListener(toolbarClickListener);

		// snapshot
		snapshotLayout = (LinearLayout) findViewById(R.id.mediaactivity_takepicture_layout);
		snapshotLayout.setOnClickListener(toolbarClickListener);

		// record
		recordLayout = (LinearLayout) findViewById(R.id.mediaactivity_recording_layout);
		recordLayout.setOnClickListener(toolbarClickListener);

		// sound
		soundLayout = (LinearLayout) findViewById(R.id.mediaactivity_sound_layout);
		soundLayout.setOnClickListener(toolbarClickListener);

		// calendar
		calendarLayout = (LinearLayout) findViewById(R.id.mediaactivity_calendar_layout);
		calendarLayout.setOnClickListener(toolbarClickListener);

		// single frame
		singleFrameLayout = (LinearLayout) findViewById(R.id.mediaactivity_singleframe_frame);
		singleFrameLayout.setOnClickListener(toolbarClickListener);

		// change the play speed
		speedLayout = (LinearLayout) findViewById(R.id.mediaactivity_land_changespeed_layout);
		speedLayout.setOnClickListener(toolbarClickListener);

		speedText = (TextView) findViewById(R.id.mediaactivity_land_speed_text);
		playPauseButton = (ImageView) findViewById(R.id.mediaactivity_playpause_imagebutton);
		recordButton = (ImageView) findViewById(R.id.mediaactivity_recording_imagebutton);
		soundButton = (ImageView) findViewById(R.id.mediaactivity_sound_imagebutton);

		zoomInButton = (ImageButton) findViewById(R.id.activity_zoom);
		zoomInButton.setOnClickListener(speedClickListener);
		zoomOutButton = (ImageButton) findViewById(R.id.activity_narrow);
		zoomOutButton.setOnClickListener(speedClickListener);

		// Runs last, after speedText and the three button images are found, because it writes to
		// all of them.
		restoreOrientationChangedStates();
	}

	//初始化一些页面元素
	private void initPageView() {
		// 初始化glSurfaceView
		glSurfaceView = new OpenGLSurfaceView(this);
		
		// 时间轴容器
		timeBarContainer = new FrameLayout(this);
		timeBarContainer.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
		timeBarContainer.setBackgroundDrawable(getResources().getDrawable(R.drawable.timebarbg512_13));

		// ---------构建时间轴开始 --------------//
		timeBarScrollView = new TimeBarHorizontalScrollView(this);
		FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
		timeBarScrollView.setLayoutParams(param);
		// 布局占满父布局
		LinearLayout timeBarScrollLayout = new LinearLayout(this);
		timeBarScrollLayout.setLayoutParams(new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));

		// 画布和时间段走滚动条
		calendarProgressBar = new CalendarProgressBar(this);
		// Starts 1500 px wide. buildTimeBar later sets the real width from timeBarUtil for the
		// zoom level.
		LinearLayout.LayoutParams calendarProgressBarParams = new LinearLayout.LayoutParams(
				1500, LinearLayout.LayoutParams.FILL_PARENT);
		calendarProgressBar.setLayoutParams(calendarProgressBarParams);
		timeBarScrollLayout.addView(calendarProgressBar);

		timeBarScrollView.addView(timeBarScrollLayout);
		timeBarScrollView.setHorizontalScrollBarEnabled(false);
		timeBarContainer.addView(timeBarScrollView);
		
		// ---------构建时间轴结束 --------------//

		// ---------构建时间游标线开始 --------------//
		showTimeProgressBar = new ShowTimeProgressBar(this);
		// Uses the same fill-parent params object as the scroll view, so the cursor overlay covers
		// the whole bar.
		showTimeProgressBar.setLayoutParams(param);
		timeBarContainer.addView(showTimeProgressBar); 
		
		// ---------构建时间游标线结束 --------------//		

		layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		loadingLayout = (LinearLayout) layoutInflater.inflate(
				R.layout.loading_progress_dialog_anim, null);

	}

	/**
	 * 设置竖屏的各按钮监听
	 */
	private void initPortView() {
		// The mirror of initLandView: the landscape containers are emptied so the shared views can
		// be attached to the portrait ones.
		if (landGlViewLayout != null) {
			landGlViewLayout.removeAllViews();
		}

		if (landContainer != null) {
			landContainer.removeAllViews();
		}

		isRefreshing = false;
		initHeadListener();
		bottomBarLayout = (LinearLayout) findViewById(R.id.activity_media_bar_layout);
		// 初始化竖屏视图
		portContainer = (LinearLayout) findViewById(R.id.activity_dragger);
		// The time-bar container is placed inside the portrait drag area. In landscape it sits in
		// the bottom bar instead.
		portContainer.addView(timeBarContainer);
		// portGlViewLayout是播放窗口的layout
		portGlViewLayout = (FrameLayout) findViewById(R.id.mediaactivity_port_glsurfaceview); 
		portGlViewLayout.getViewTreeObserver().addOnGlobalLayoutListener(new RemoteVideoLayoutListener(this));

		if (glSurfaceView.getParent() == null) {
			portGlViewLayout.addView(glSurfaceView);
		}

		// 后退
		rewindLayout = (LinearLayout) findViewById(R.id.mediaactivity_rewind_layout);
		rewindLayout.setOnClickListener(toolbarClickListener);

		// 前进
		fastForwardLayout = (LinearLayout) findViewById(R.id.mediaactivity_fastforward_layout);
		fastForwardLayout.setOnClickListener(toolbarClickListener);

		// snapshot
		snapshotLayout = (LinearLayout) findViewById(R.id.mediaactivity_takepicture_layout);
		snapshotLayout.setOnClickListener(toolbarClickListener);

		// record
		recordLayout = (LinearLayout) findViewById(R.id.mediaactivity_recording_layout);
		recordLayout.setOnClickListener(toolbarClickListener);

		// sound
		soundLayout = (LinearLayout) findViewById(R.id.mediaactivity_sound_layout);
		soundLayout.setOnClickListener(toolbarClickListener);

		// calendar
		calendarLayout = (LinearLayout) findViewById(R.id.mediaactivity_calendar_layout);
		calendarLayout.setOnClickListener(toolbarClickListener);

		// single frame
		singleFrameLayout = (LinearLayout) findViewById(R.id.mediaactivity_singleframe_frame);
		singleFrameLayout.setOnClickListener(toolbarClickListener);

		// extra focus
		portExtraLayout = (LinearLayout) findViewById(R.id.mediaactivity_port_extralayout);
		portExtraLayout.setOnClickListener(toolbarClickListener);

		// The title text is looked up only in portrait. onConfigurationChanged and initReusltData
		// then fill it in.
		titleText = (TextView) findViewById(R.id.mediaactivity_port_title_text);
		speedText = (TextView) findViewById(R.id.mediaactivity_port_speed_text);
		playPauseButton = (ImageView) findViewById(R.id.mediaactivity_playpause_imagebutton);
		recordButton = (ImageView) findViewById(R.id.mediaactivity_recording_imagebutton);
		soundButton = (ImageView) findViewById(R.id.mediaactivity_sound_imagebutton);

		zoomInButton = (ImageButton) findViewById(R.id.activity_zoom);
		zoomInButton.setOnClickListener(speedClickListener);
		zoomOutButton = (ImageButton) findViewById(R.id.activity_narrow);
		zoomOutButton.setOnClickListener(speedClickListener);

		restoreOrientationChangedStates();
	}

	/**
	 * @param intent
	 */
	private void initReusltData(Intent intent) {
		
		// Any current playback is stopped first, so a new intent starts from a clean state with
		// the selection at midnight.
		isInitialState = true;
		mediaStop();

		if (intent != null) {
			Bundle bundle = intent.getExtras();
			if (null != bundle) {
				// A pushed alarm gives an absolute time under the key "play_tiem". If that value
				// is 0 or missing, the calendar keeps the current time.
				isPushed = bundle.getBoolean("push");
				if(isPushed){
					deviceName = bundle.getString("devicename");
					channel = bundle.getInt("channel");
					playType = bundle.getInt("type");
					long playTime = bundle.getLong("play_tiem");
					Calendar ca = Calendar.getInstance();
					if (playTime > 0) {
						ca.setTimeInMillis(playTime); 
					}

					day = ca.get(Calendar.DAY_OF_MONTH);
					year = ca.get(Calendar.YEAR);
					// Calendar.MONTH is 0-based, so March gives 2 and is stored as 3, the same
					// 1-based form as the "month" extra.
					month = ca.get(Calendar.MONTH) + 1;
				    pushHour = ca.get(Calendar.HOUR_OF_DAY);
					pushMinute = ca.get(Calendar.MINUTE);
					pushSecond = ca.get(Calendar.SECOND);
				}else if(bundle.getBoolean("isremote")){
					deviceName = bundle.getString("devicename");
					channel = bundle.getInt("channel");
					playType = bundle.getInt("type");
					year = bundle.getInt("year");
					month = bundle.getInt("month");
					day = bundle.getInt("day");
				}
			}
		}

		// The channel is shown 1-based: channel 0 appears as "... 1".
		if (titleText != null) {
			String requestChannel = deviceName + " "
					+ getString(R.string.channeltext_medialplayport) + " "
					+ (channel + 1);
			titleText.setText(requestChannel);
		}
		// The remote load thread starts only when a device with this name is known. Otherwise the
		// screen just shows the loader.
		DeviceInfo dinfo = deviceManager.getEyeHomeDeviceByDevName(deviceName);
		
		if (dinfo != null) {
			
			new RemoteVideoLoadThread(RemoteVideoPlayActivity.this,dinfo).start();
		}
		
		loadProgressGLView();
	}

	/**
	 * 初始化时间轴
	 */
	private void initTimbar() {

		// Player timestamps are read in UTC. See refreshSelectVideoTimeBar.
		timeZoneCalendar.setTimeZone(TimeZone.getTimeZone("UTC"));
		timeBarUtil = new TimeBarDateHelper(1, 2);

		// 设置初始时间
		startCalendar = Calendar.getInstance();
		// Converts the 1-based month back to Calendar's 0-based month. For example, month 3
		// becomes 2, which is March. Hours, minutes and seconds are zeroed, but milliseconds keep
		// their current value.
		startCalendar.set(year, month - 1, day, 0, 0, 0);
		timeBarUtil.setStartDate(startCalendar);

		calendarProgressBar.setmTimeBarUtil(timeBarUtil);
		showTimeProgressBar.setMTimeBarUtil(timeBarUtil);
		// The scroll view gets the cursor, the handler and the helper so it can post drag events
		// to playHandler.
		timeBarScrollView.init(showTimeProgressBar, playHandler, timeBarUtil);
		// 时间轴显示区域滚动按时间区域重置位置
		timeBarContainer.getViewTreeObserver().addOnGlobalLayoutListener(new RemoteVideoInitListener(this));
	}

	/**
	 * 通过配置信息判断是否为横屏
	 */
	private boolean isOrientationLand() {
		// When the orientation is neither landscape nor portrait, both checks return false and
		// getglViewLayout returns null.
		Configuration configuration = this.getResources().getConfiguration();
		return configuration.orientation == Configuration.ORIENTATION_LANDSCAPE;
	}

	/**
	 * 通过配置信息判断是否为竖屏
	 */
	private boolean isOrientationPort() {
		Configuration configuration = this.getResources().getConfiguration();
		return configuration.orientation == Configuration.ORIENTATION_PORTRAIT;
	}

	/**
	 * 向播放窗口布局中加载视频view和一个带菊花的布局
	 */
	private void loadProgressGLView() {
		// If the GL view is detached, it is paused before being reattached, so it stays paused
		// until startRender sees a frame.
		if (getglViewLayout() != null) {
			// 加载video View
			if (glSurfaceView.getParent() == null) {
				if (!isGlViewPaused) {
					isGlViewPaused = true;
					glSurfaceView.onPause();
				}
				getglViewLayout().addView(glSurfaceView);
			}
		}
		// 加载任务进度bar
		if (getglViewLayout() != null && loadingLayout.getParent() == null
				&& !isLoadingViewShown) {
			getglViewLayout().addView(loadingLayout);
			isLoadingViewShown = true;
		}
	}

	/**
	 * 暂停播放
	 */
	private void mediaPause() {
		// Does nothing unless playback is running. isPaused is set even when the SDK is
		// unavailable, so the UI treats the stream as paused.
		if (isPlaying && player != null) {
			isPaused = true;
			if (isPlayerAvailable) {
				if (isMuted) {
					player.playMute(dvrId, channel, 1);// 0接收音频， 1不接收音频
				}
				player.playPause(dvrId, channel);// 暂停播放
			}
		}
	}

	/**
	 * 单帧播放
	 */
	private void mediaPlaySingleFrame() {
		// Marks the stream as paused, so the next play/pause press goes through mediaResume.
		if (isPlaying && player != null) {
			isPaused = true;
			if (isPlayerAvailable) {
				if (isMuted) {
					player.playMute(dvrId, channel, 1);
				}
				player.playSingleFrame(dvrId, channel);// 设备单帧播放
			}
		}
	}

	/**
	 * 恢复播放
	 */
	private void mediaResume() {
		// Clears isPaused and sends the device a resume. When muted, it sends playMute 0 first.
		if (isPlaying && player != null) {
			isPaused = false;
			if (isPlayerAvailable) {
				if (isMuted) {
					player.playMute(dvrId, channel, 0);
				}
				
				player.playResume(dvrId, channel);// 恢复播放
			}
			playPauseButton.setBackgroundResource(R.drawable.pbplusbutton);
		}
	}

	/**
	 * 开始播放
	 */
	private void mediaStart() {

		// There are two paths. With a search result, playback is started over the found window.
		// Without one, only searchDay is sent, and the reply later runs progressSearchDayResult,
		// which leads back here with hasSearchResult true.
		if (hasSearchResult && player != null) {
			isPlaybackEnded=false;
			loadProgressGLView(); //加载progress
			glSurfaceView.setClearFlag(false);
			// After a start, a large lead of the player over the cursor is accepted after 10
			// refresh ticks. See startTimeBarRefresh.
			refreshInterval = 10;

			if (isPlayerAvailable) {
				
				glSurfaceView.setRenderDevice(dvrId, channel);
				
				// A new playFlag for each request makes events from any earlier request fail the
				// flag check.
				playFlag = System.currentTimeMillis();
				player.playStart(dvrId, channel, year, month, day, 
						startHour, startMin, startSec, endHour, endMin,endSec, false,playFlag);
			}

			// The mute value sent depends only on isMuted: 0 when it is true and 1 when it is
			// false.
			if (isMuted) {
				
				if (isPlayerAvailable) {
					
					player.playMute(dvrId, channel, 0);
				}
				
			} else {
				
				if (isPlayerAvailable) {
					player.playMute(dvrId, channel, 1);
				}
			}
			
		} else {
			
			if (isPlayerAvailable) {
				
				// 先搜索当天的录像
				playFlag = System.currentTimeMillis();
				player.searchDay(dvrId, channel, year, month, day, playType,playFlag);
				
				loadProgressGLView();
			}
		}
	}

	/**
	 * 开始播放成功
	 */
	private void mediaStartSuccess() {
	}

	/**
	 * 停止录像
	 */
	private void mediaStopRecord() {
		// The image and the flag change even when the SDK is unavailable, so the UI always shows
		// recording as off afterwards.
		recordButton.setBackgroundResource(R.drawable.norecord512_11);
		isRecording = false;

		if (isPlayerAvailable) {
			
			player.playRecordStop(dvrId, channel); //停止录像
		}
	}

	/**
	 * 将时间轴滚动到当前选择的时间
	 */
	private void moveTo() {
		// 选择时间距时间轴起点的秒数
		long absoluteSecondes = (timeBarUtil.getSelectTime().getTimeInMillis() - timeBarUtil
				.getFirstTime().getTimeInMillis()) / 1000;
		timeBarScrollView.setRefresh(true);
		int scrollX = (int) (absoluteSecondes * timeBarUtil.getOneSecWidth());
		timeBarScrollView.scrollTo(scrollX, 0);
		showTimeProgressBar.invalidate();
	}


	/**
	 * 拖动时间轴后开始播放
	 */
	private void playVideoByDragTime() {
		
		// The drag is over, so the automatic cursor updates in refreshSelectVideoTimeBar may run
		// again.
		isDragging = false;

		if (isPlaying) {
			
			// Only the time of day is sent to the seek thread. The date stays the searched day.
			Calendar calendar = Calendar.getInstance();
			calendar.setTimeInMillis(timeBarUtil.getSelectTime().getTimeInMillis());
			int hour = calendar.get(Calendar.HOUR_OF_DAY);
			int minute = calendar.get(Calendar.MINUTE);
			int second = calendar.get(Calendar.SECOND);
			refreshCounter = 0;
			// After a seek, a large lead of the player is accepted only after 90 refresh ticks,
			// not 10.
			refreshInterval = 90;
			new PlaySeekThread(RemoteVideoPlayActivity.this, hour, minute, second).start();
		}
	}

	/**
	 * 处理当天录像的搜索结果，取得播放的起止时间
	 */
	private void progressSearchDayResult() {
		// The previous list is kept when the SDK is unavailable.
		if (isPlayerAvailable) {
			searchDayResults = player.searchDayDetail(dvrId, channel);
		}

		if (searchDayResults != null) {
			int size = searchDayResults.size();
			// A push entry starts at the alarm time. A normal entry starts at the first
			// recording's start time.
			if (isPushed) {
				startHour = pushHour;
				startMin = pushMinute;
				startSec = pushSecond;
			} else {
				SearchChannelObject firstObject = (SearchChannelObject) searchDayResults.get(0);
				startHour = firstObject.startHour;
				startMin = firstObject.startMin;
				startSec = firstObject.startSec;
			}
			// The window always ends at the last recording's end time.
			SearchChannelObject lastObject = (SearchChannelObject) searchDayResults.get(size - 1);
			endHour = lastObject.endHour;
			endMin = lastObject.endMin;
			endSec = lastObject.endSec;
			hasSearchResult = true;
			// Builds and caches the merged segment list for this day, so the time bar can draw it.
			getVideoOneDayInfosList(true, dvrId, channel, year, month, day, 3);
			if (playHandler != null) {
				playHandler.sendEmptyMessage(201);
			}
		} else {
			// A null result counts as no recording: the loader is removed and a toast is shown.
			hasSearchResult = false;
			removeProgress();
			Toast.makeText(this, R.string.search_no_result, Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * 业务逻辑类接受到fail 后，就停止播放
	 * @param dei
	 */
	private void progressPlayFail(PlaybackState dei) {
		// Failures for another device, channel or request are ignored.
		if(dei.getDvrId() != dvrId
                || dei.getChannel() != channel || dei.getFlag()!=playFlag){
       return;
   }
   isPlaying=false;
   // After the end of playback has been handled, a failure no longer puts the loader back.
   if(!isPlaybackEnded){
   loadProgressGLView();
   }
	}

	/**
	 * End of playback: once handled, repeat events return here.
	 */
	private void progressManyOpteration(PlaybackState dei){
		if(isPlaybackEnded){
			return;
		}
		
		 
		if(dei.getDvrId() != dvrId
                || dei.getChannel() != channel || dei.getFlag()!=playFlag){
        return;
    }
		// Set before the stop calls, so events that arrive while stopping are ignored.
		isPlaybackEnded=true;
		resetPlaySpeed(); //重新设置到正常速度
		 if (isPlayerAvailable && player != null) {
		    player.playStop(dvrId, channel, false);
		 }  
		// Leaves needResumePlay set, so the next play/pause press calls mediaStart again.
		resetMediaStatus(); //重新设置media状态
		// Redraws the bar without starting a segment loading thread.
		buildTimeBar(timeBarZoom, false);
		Toast.makeText(this, R.string.tip_video_play_end, Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * 开始播放成功后，移除加载进度，若选择时间已到结束时间则回到起点
	 * @param dei
	 */
	private void progressPlaySuccessful(PlaybackState dei){
		
		// Only the success of the current request counts.
		if (dei.getDvrId() != dvrId
                || dei.getChannel() != channel || dei.getFlag()!=playFlag) {
            return;
        }
		
        isDragging = false;
        removeProgress();
        isPlaying = true;

        // If the cursor is already at or past the stop time, the bar rewinds to the start.
        // doStopPlaybackVideo then toggles the play state, and the selection moves back to the
        // start time.
        if (timeBarUtil.getSelectTime().getTimeInMillis() 
        		>= timeBarUtil.getStopCalendar().getTimeInMillis()) {
            timeBarScrollView.scrollTo(0, 0);
            doStopPlaybackVideo();
            timeBarUtil.getSelectTime().setTimeInMillis(timeBarUtil.getStartTime().getTimeInMillis());
        }

	}
	
	/**
	 * 播放/暂停切换
	 */
	private void doStopPlaybackVideo() {

		// Uses the button's own order of choices. A speed other than x1 is reset to x1 and marked
		// playing. A paused stream is resumed. A stream that ended (needResumePlay) is started
		// again and the bar reloaded. Anything else is paused.
		if (player != null) {

			if (speedIndex != 4) {
				
				resetPlaySpeed(); //先再次设置倍速
				isPaused = false;
				playPauseButton.setBackgroundResource(R.drawable.pbplusbutton);
				
			} else {
				
				if (isPaused) {
			
					playPauseButton.setBackgroundResource(R.drawable.pbplusbutton);
					mediaResume();
					resetPlaySpeed(); //再次设置倍速
				} else {
					
					if (needResumePlay) {
						
						needResumePlay = false;
						// needResumePlay is cleared before mediaStart, so a second press goes
						// through the pause branch, not another restart.
						mediaStart();// 重新开始播放视频. 
						playPauseButton.setBackgroundResource(R.drawable.pbplusbutton);
						resetPlaySpeed();
						buildTimeBar(timeBarZoom, true);
					} else {
						
						playPauseButton.setBackgroundResource(R.drawable.pbminusbutton_new);
						mediaPause();
					}
				}
			}
		}
	}

	/**
	 * 定义一个方法来刷新时间轴中间游标移动的视频时间----播放状态为true或拖动为false
	 * @param playTime
	 */
	private void refreshSelectVideoTimeBar(long playTime) {
		
		// Moves the cursor only while playback runs and the user is not dragging the bar.
		if (!isDragging && isPlaying) {

			// playTime / 1000 is used as milliseconds. Its UTC fields are then copied into a local
			// calendar, so a UTC reading of 08:30:15 places the cursor at 08:30:15 local time.
			currentDate.setTime(playTime / 1000);
			timeZoneCalendar.setTime(currentDate);
			Calendar currentCalendar = Calendar.getInstance();

			currentCalendar.set(timeZoneCalendar.get(Calendar.YEAR),
					timeZoneCalendar.get(Calendar.MONTH),
					timeZoneCalendar.get(Calendar.DATE),
					timeZoneCalendar.get(Calendar.HOUR_OF_DAY),
					timeZoneCalendar.get(Calendar.MINUTE),
					timeZoneCalendar.get(Calendar.SECOND));

			long currentTime = currentCalendar.getTimeInMillis();
			long subAbsoluteSecondes = Math.abs(timeBarUtil.getSelectTime()
					.getTimeInMillis() - currentTime);

			// The cursor follows only when the gap is more than 1000 ms and at most 86,399,000 ms.
			// For example, with the cursor at 10:00:00, a player time of 10:00:00.8 (800 ms) is
			// ignored, and 10:00:05 (5000 ms) moves it.
			if (subAbsoluteSecondes <= (millisPerDay)
					&& subAbsoluteSecondes > 1000) {

				// Once the selection reaches the stop time, the cursor stays where it is.
				if (timeBarUtil.getSelectTime().getTimeInMillis() < timeBarUtil
						.getStopCalendar().getTimeInMillis()) {
					
					timeBarUtil.getSelectTime().setTimeInMillis(currentTime);
					long selectSecondes = (timeBarUtil.getSelectTime().getTimeInMillis() - timeBarUtil
							.getFirstTime().getTimeInMillis()) / 1000;
					timeBarScrollView.setRefresh(true);
					int scrollX = (int) (selectSecondes * timeBarUtil
							.getOneSecWidth());
					timeBarScrollView.scrollTo(scrollX, 0);
					showTimeProgressBar.invalidate(); //更新游标线
				}
			}
		}
	}

	/**
	 * 从播放窗口布局中删除带菊花的布局
	 */
	private void removeProgress() {

		// Assumes the loader is the second child (index 1), after the GL view. The flag check
		// makes sure only a loader that this class added is removed.
		if (getglViewLayout() != null) {

			View view = getglViewLayout().getChildAt(1);
			if (view != null) {
				if (isLoadingViewShown) {
					getglViewLayout().removeView(view);
					isLoadingViewShown = false;
				}
			}
		}
	}

	/**
	 * 重置为停止播放的状态设置播放状态等
	 */
	private void resetMediaStatus() {
		
		// Puts the UI into the stopped state: the view is cleared, the loader and GL view are
		// detached, and the button shows play. needResumePlay is set so the next press restarts
		// playback. The bar scrolls to 00:00 and the relay task is removed.
		glSurfaceView.setClearFlag(true); //清空布局
		unLoadProgressGLView();
		playPauseButton.setBackgroundResource(R.drawable.pbminusbutton_new);
		needResumePlay = true;
		isPaused = false;
		isPlaying = false;
		timeBarScrollView.scrollTo(0, 0); //回到了时间轴的00:00

		stopRalayTimerTask(relayTaskId);
	}

	/**
	 * 重置到正常速度,并恢复声音状态
	 */
	private void resetPlaySpeed() {

		// speedFactors[4] is 1, shown as "x1". When muted, playMute 0 is sent afterwards.
		speedIndex = 4;
		if (isPlayerAvailable) {
			player.playFF(dvrId, channel, speedFactors[speedIndex]);// 重置到1x倍速
		}

		if (isMuted) {
			if (isPlayerAvailable) {
				player.playMute(dvrId, channel, 0);
			}
		}
		speedText.setText(getSpeedInfo(speedIndex));
	}

	/**
	 * 开始中转连接的定时器任务
	 */
	private void startRelayTimerTask() {

		// Only devices with a DDNS id that are connected over the P2P relay get a task. A task is
		// scheduled only when the timer manager has none for that id, and it is run once after the
		// delay.
		DeviceInfo dinfo = deviceManager.getEyeHomeDeviceByDevName(deviceName);
		if (dinfo != null && dinfo.isUseDDNSid()) {
			if (dinfo.getP2pConnectStatus() == NetMessageCode.NetTypeP2PRelay.getValue()) { //如果是转发的P2P
				if (!relayTimerManager.isTimerTaskExist(dinfo.getDdnsid())) {
					DdnsIdFetchThread rtimerTask = new DdnsIdFetchThread(RemoteVideoPlayActivity.this, dinfo.getDdnsid());

					relayTimer.schedule(rtimerTask, 10 * 60 * 1000); //十分钟后执行
					Toast.makeText(this, R.string.maxing_the_relay, Toast.LENGTH_SHORT).show();
				}
			}
		}
	}

	/**
	 * 通过forward判断当前是快进或快退操作
	 * @param forward true 加速
	 * @return 速度显示文本
	 */
	private String videoPlayFF(boolean forward) {

		// Moves speedIndex one step up or down the nine speedFactors. For example, from 4 (x1),
		// forward goes to 5, sends factor 2 and returns "x2". At either end the index stays
		// unchanged: forward from 8 returns "x16", and if the stream was paused, factor 16 is sent
		// and the pause is cleared.
		String displayText = "";
		int index = speedIndex;

		if (forward) {
			index++;
		} else {
			index--;
		}

		if (-1 < index && index < speedFactors.length) {
			speedIndex = index;
			if (isPlayerAvailable) {
				player.playFF(dvrId, channel, speedFactors[index]);

				// Sends playMute 0 only when muted and at x1. Every other case sends 1.
				if (isMuted && speedIndex == 4) {
					player.playMute(dvrId, channel, 0);
				} else {
					player.playMute(dvrId, channel, 1);
				}
			}
			displayText = getSpeedInfo(index);
		} else if (index >= speedFactors.length) {
			displayText = getSpeedInfo(speedFactors.length - 1);

			if (isPaused) {
				player.playFF(dvrId, channel,
						speedFactors[speedFactors.length - 1]);
				isPaused = false;
			}
		} else if (index < 0) {
			displayText = getSpeedInfo(0);
			if (isPaused) {
				player.playFF(dvrId, channel, speedFactors[0]);
				isPaused = false;
			}
		}

		return displayText;
	}


	/**
	 * 截图功能主要是通过sdk
	 */
	private void doSnapShot() {
		
		// Works only while playing. The file is written by the static snapshot call. A database
		// row (device name, 1-based channel, file name) is added and a toast shown only when the
		// returned status is positive.
		if (isPlaying && player != null) {
			
			String snapshotName = AppUtils.getMediaFileName(
					"IMAGE", "");
			int fetchStatus = DeviceApi.snapshot(dvrId, channel, 
					AppPaths.getSnapshotImageDir() + snapshotName,0);
			if (fetchStatus > 0) {
				String insertSQL = "insert into images values(null, '"
						+ AppUtils.sqliteEscape(deviceName) + "', '"
						+ (channel + 1) + "', '" + snapshotName + "')";
				DvrDbManager.getInstance(this).getSqlDB().execSQL(insertSQL);
				Toast.makeText(this,R.string.snapshotsuccesfull,Toast.LENGTH_SHORT).show();
			}
		}
	}


	/**
	 * 录像功能是SDK实现
	 */
	private void doRecordPlaybackVideo() {//录像---------点击开始录像，再次停止录像
		// A toggle. When not recording, it starts a recording file and adds a videos row with the
		// device name, 1-based channel and file name. When already recording, it stops through
		// mediaStopRecord.
		if (isPlaying && player != null && !isRecording) {
			isRecording = true;
			String videoName = AppUtils.getMediaFileName(
					"VIDEO", "");
			if (isPlayerAvailable) {
				player.playRecordStart(dvrId, channel, AppPaths
						.getRecordVideoDir()
						+ videoName);
			}
			String insertSQL = "insert into videos values(null, '"
					+ AppUtils.sqliteEscape(deviceName) + "', '"
					+ (channel + 1) + "', '" + videoName + "','')";
			DvrDbManager.getInstance(this).getSqlDB().execSQL(insertSQL);

			recordButton.setBackgroundResource(R.drawable.record);
		} else if (isRecording) {
			mediaStopRecord();
		}
	}

	/*-------------------private variable and method-----------------*/
	private int[] speedFactors = { -16, -8, -4, -2, 1, 2, 4, 8, 16 };

	/**
	 * Maps an index from 0 to 8 to its label. Any other index gives an empty string.
	 */
	private String getSpeedInfo(int speedIndex) {
		String speedInfo = "";
		if (speedIndex == 0) {
			speedInfo = "x1/16";
		} else if (speedIndex == 1) {
			speedInfo = "x1/8";
		} else if (speedIndex == 2) {
			speedInfo = "x1/4";
		} else if (speedIndex == 3) {
			speedInfo = "x1/2";
		} else if (speedIndex == 4) {
			speedInfo = "x1";
		} else if (speedIndex == 5) {
			speedInfo = "x2";
		} else if (speedIndex == 6) {
			speedInfo = "x4";
		} else if (speedIndex == 7) {
			speedInfo = "x8";
		} else if (speedIndex == 8) {
			speedInfo = "x16";
		}

		return speedInfo;
	}


	/**
	 * Returns null when there is no SDK object or when getUserRight returns a negative status.
	 * Otherwise it returns the object that the SDK call filled in.
	 */
	private UserRightParam getUserRight(int type) {
		UserRightParam param = null;
		if (player == null) {
			return null;
		}
		UserRightParam pram = new UserRightParam();
		
		int fetchStatus = player.getUserRight(type, pram);
		if (fetchStatus >= 0) {
			param = pram;
		}
		return param;
	}


	/**
	 * Unlike removeProgress, this also detaches the GL view. It is therefore attached again later
	 * by loadProgressGLView or startRender.
	 */
	private void unLoadProgressGLView() {
		if (getglViewLayout() != null) {
			View view = getglViewLayout().getChildAt(1);
			if (view != null) {
				if (isLoadingViewShown) {
					getglViewLayout().removeView(view);
					isLoadingViewShown = false;
				}
			}

			if (glSurfaceView.getParent() != null) {
				getglViewLayout().removeView(glSurfaceView);
			}
		}
	}
	

	

	/**
	 * The play window for the current orientation. It returns null when the orientation is neither
	 * portrait nor landscape, and every caller checks for null.
	 */
	private FrameLayout getglViewLayout() {
		if (isOrientationPort()) {
			return portGlViewLayout;
		} else if (isOrientationLand()) {
			return landGlViewLayout;
		} else {
			return null;
		}
	}

	/**
	 * A null or empty id means no relay task was recorded, so nothing is removed.
	 */
	private void stopRalayTimerTask(String tempId) {

		if (tempId != null && !("".equals(tempId))) {
			relayTimerManager.removeTimerTask(tempId);
		}
	}

	// 横竖屏中标题的前缀相同
	private TextView titleText;
	public int lastSearchIndex = 0;
	public int lastRecordIndex = 0;
	public int lastSnapIndex = 0;
	public int lastPlayIndex = 0;

	/**
	 * Cache of VideoDayInfo for each device, channel and date. getVideoOneDayInfosList fills it
	 * and onDestroy clears it.
	 */
	private List dayInfoList = new ArrayList();

	/**
	 * 从mVideoOneDayInfoList中取出符合条件的VideoDayInfo 
	 * 
	 * 在这个VideoDayInfo中装了相关的属性值
	 * @param dvrId
	 * @param channelId
	 * @param year
	 * @param month
	 * @param day
	 * @return VideoDayInfo 相关信息----某天的时间、日期等
	 */
	public VideoDayInfo getExistVideoOneDayInfosList(int dvrId, int channelId,
			int year, int month, int day) {
		// A linear search. Entries with an empty segment list are skipped, so they never match.
		VideoDayInfo exitvVideoDayInfo = null;

		int infoSize = dayInfoList.size();
		for (int index = 0; index < infoSize; index++) {
			VideoDayInfo videoDayInfo = (VideoDayInfo) dayInfoList.get(index);
			if (videoDayInfo != null && videoDayInfo.getVideoHourOfDayInfoList().size() > 0
					&& videoDayInfo.getDvrId() == dvrId && videoDayInfo.getChannel() == channelId) {
				if (videoDayInfo.getYear() == year
						&& videoDayInfo.getMonth() == month
						&& videoDayInfo.getDay() == day) {
					exitvVideoDayInfo = videoDayInfo;
					break;
				}
			}
		}

		return exitvVideoDayInfo;
	}

	/**
	 * 返回播放消息的handler
	 * @return
	 */
	public Handler getHandler() {
		return playHandler;
	}

	/**
	 * 取得某天的录像时间段信息，不存在且flag为true时根据搜索结果生成
	 */
	public VideoDayInfo getVideoOneDayInfosList(boolean flag, int dvrId,
			int channelId, int year, int month, int day, int searchType) {

		// Returns the cached day when there is one. Otherwise, if flag is true, it merges
		// searchDayResults in order into segments. Records that are the same type and touch (the
		// next start is at or before the current end, or exactly one second after it) are joined.
		// A gap or a type change closes the current segment.
		VideoDayInfo existVideoDayInfo = null;

		// 获得一个个VideoDayInfo记录
		existVideoDayInfo = getExistVideoOneDayInfosList(dvrId, channelId,
				year, month, day);// 取得时间轴 每一节的搜索结果，返回特定item

		// 当获取不到就新添一个
		if (existVideoDayInfo == null) {
			if (flag) {
				ArrayList searchChannelObjectList = searchDayResults;
				existVideoDayInfo = new VideoDayInfo(dvrId, channelId, year, month, day);
				// 建立一个临时SearchChannelObject对象，用于合并连续的时间段
				SearchChannelObject tempSearchChannelObject = new SearchChannelObject();

				if (searchChannelObjectList != null) {
					int curSearchChannelObjListSize = searchChannelObjectList.size();

					for (int index = 0; index < curSearchChannelObjListSize; index++) {
						final SearchChannelObject searchChannelObject 
						= (SearchChannelObject) searchChannelObjectList.get(index);
						// For example, 08:00:00–08:09:59 followed by 08:10:00–08:20:00 of the same
						// type starts one second after the end, so the two join into
						// 08:00:00–08:20:00. A next start of 08:10:05 leaves a gap, so the first
						// segment is closed and a new one begins.
						if (index != 0) {
							if ((TimeBarDateHelper.getSecondes(
									tempSearchChannelObject.endHour,
									tempSearchChannelObject.endMin,
									tempSearchChannelObject.endSec) < TimeBarDateHelper
									.getSecondes(searchChannelObject.startHour,
											searchChannelObject.startMin,
											searchChannelObject.startSec))
									&& (TimeBarDateHelper.getSecondes(
											tempSearchChannelObject.endHour,
											tempSearchChannelObject.endMin,
											tempSearchChannelObject.endSec) + 1) != TimeBarDateHelper
											.getSecondes(
													searchChannelObject.startHour,
													searchChannelObject.startMin,
													searchChannelObject.startSec)
									|| tempSearchChannelObject.type != searchChannelObject.type) {
							
								int startPosition = TimeBarDateHelper.getSecondes(
										tempSearchChannelObject.startHour,
										tempSearchChannelObject.startMin,
										tempSearchChannelObject.startSec);
								int endPosition = TimeBarDateHelper.getSecondes(
										tempSearchChannelObject.endHour,
										tempSearchChannelObject.endMin,
										tempSearchChannelObject.endSec);
								VideoSegment videoHourOfDayInfo = new VideoSegment(
										tempSearchChannelObject.type,
										tempSearchChannelObject.startHour,
										tempSearchChannelObject.startMin,
										tempSearchChannelObject.startSec,
										tempSearchChannelObject.endHour,
										tempSearchChannelObject.endMin,
										tempSearchChannelObject.endSec, 
										startPosition, endPosition);

								existVideoDayInfo.getVideoHourOfDayInfoList().add(
										videoHourOfDayInfo);
								tempSearchChannelObject.type = searchChannelObject.type;
								tempSearchChannelObject.startHour = searchChannelObject.startHour;
								tempSearchChannelObject.startMin = searchChannelObject.startMin;
								tempSearchChannelObject.startSec = searchChannelObject.startSec;
								tempSearchChannelObject.endHour = searchChannelObject.endHour;
								tempSearchChannelObject.endMin = searchChannelObject.endMin;
								tempSearchChannelObject.endSec = searchChannelObject.endSec;
							} else {
								tempSearchChannelObject.endHour = searchChannelObject.endHour;
								tempSearchChannelObject.endMin = searchChannelObject.endMin;
								tempSearchChannelObject.endSec = searchChannelObject.endSec;
							}
						} else {
							tempSearchChannelObject.type = searchChannelObject.type;
							tempSearchChannelObject.startHour = searchChannelObject.startHour;
							tempSearchChannelObject.startMin = searchChannelObject.startMin;
							tempSearchChannelObject.startSec = searchChannelObject.startSec;
							tempSearchChannelObject.endHour = searchChannelObject.endHour;
							tempSearchChannelObject.endMin = searchChannelObject.endMin;
							tempSearchChannelObject.endSec = searchChannelObject.endSec;
						}
						// The last record's run is closed here, because no later record can close
						// it.
						if (index == curSearchChannelObjListSize - 1) {
							int startPositionOfLast = TimeBarDateHelper
									.getSecondes(tempSearchChannelObject.startHour,
											tempSearchChannelObject.startMin,
											tempSearchChannelObject.startSec);
							int endPositionOfLast = TimeBarDateHelper
									.getSecondes(tempSearchChannelObject.endHour,
											tempSearchChannelObject.endMin,
											tempSearchChannelObject.endSec);
							VideoSegment videoHourOfDayInfo = new VideoSegment(
									tempSearchChannelObject.type,
									tempSearchChannelObject.startHour,
									tempSearchChannelObject.startMin,
									tempSearchChannelObject.startSec,
									tempSearchChannelObject.endHour,
									tempSearchChannelObject.endMin,
									tempSearchChannelObject.endSec,
									startPositionOfLast, endPositionOfLast);
							existVideoDayInfo.getVideoHourOfDayInfoList().add(
									videoHourOfDayInfo);
						}
					}

					// Only built days are cached. With a null result list, an empty VideoDayInfo
					// is returned and not cached.
					dayInfoList.add(existVideoDayInfo);
				}
			} else {
				// With flag false, a day that is not cached returns null.
				existVideoDayInfo = null;
			}
		}

		return existVideoDayInfo;
	}

	/**
	 * 清除时间轴一天的数据----缓存
	 */
	public void clearmVideoOneDayInfoList() {
		dayInfoList.clear();
	}
	
	/**
	 * Returns the live cache, so changes made by the caller affect later lookups.
	 */
	public List getmVideoOneDayInfoList() {
		return dayInfoList;
	}

	/**
	 * Stops in order: the recording first, then x1 speed, then the SDK stream. The UI is reset
	 * afterwards and the selection goes back to midnight. Nothing happens before initDevice has
	 * set player.
	 */
	public void mediaStop() {
		
		if (player != null) {
			if (isRecording) {
				mediaStopRecord();
			}

			resetPlaySpeed();
			if (isPlayerAvailable) {
				player.playStop(dvrId, channel, false);
			}
			// 设置为停止播放的状态
			resetMediaStatus();
			if (timeBarUtil != null) {
				timeBarUtil.setSelectTime(startCalendar);
			}
		}
	}


	/*---------------- public method -----------*/

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// A touch that moves less than 5 px horizontally between down and up counts as a tap. In
		// landscape, a tap outside the bottom and top bars hides the control bar, and any tap
		// while it is hidden shows it. The event is always passed on.
		switch(ev.getAction()){
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			break;
		case MotionEvent.ACTION_UP:
			int upX = (int)ev.getX();
			int touchY = (int)ev.getY();
			if(Math.abs(upX - downX) < 5){
				if(isOrientationLand()){
					if(landControlBar.isShown()){

						Rect controlBarRect = new Rect();
						Rect topBarRect = new Rect();
						bottomBarLayout.getHitRect(controlBarRect);
						landTopBar.getHitRect(topBarRect);

						if(!controlBarRect.contains(upX, touchY) && !topBarRect.contains(upX, touchY)){
							landControlBar.setVisibility(View.GONE);
						}
					}else{
						landControlBar.setVisibility(View.VISIBLE);
					}
				}
			}
			break;
		}
		return super.dispatchTouchEvent(ev);
	}


	
	/**
	 * 按返回键的设置
	 */
	@Override
	public void onBackPressed() {
		// A pushed entry starts MainActivity when it is not active. Playback is then stopped and
		// the screen closed.
		if (isPushed) {
			if(!MainActivity.isActive){
			Intent intent = new Intent();
			intent.setClass(RemoteVideoPlayActivity.this, MainActivity.class);
			startActivity(intent);
			}
		} 
		
		mediaStop();
		finish();
		
	}
	
	
	
	@Override
	public void onConfigurationChanged(Configuration configuration) {
		// The same layout is inflated again for either orientation. The matching init method
		// rebinds the buttons and moves the shared views into the new containers. Portrait also
		// clears fullscreen and rewrites the title.
		if (isOrientationPort()) {
			this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			
			this.setContentView(R.layout.activity_media);
			// 初始化一些视图
			initPortView();

			String requestChannel = deviceName + " " + getString(R.string.channeltext_medialplayport) + " "
					+ (channel + 1);

			titleText.setText(requestChannel);

		}
		
		if (isOrientationLand()) {
			this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
			
			this.setContentView(R.layout.activity_media);
			initLandView(); 
		}

		super.onConfigurationChanged(configuration);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		// requestWindowFeature must come before setContentView, or Android throws.
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		app = (CrashApplication) getApplication();
		
		// The global flag makes the device list load from the database only once per process,
		// whichever screen creates first.
		if(!GlobalFlags.isBusy){
			AppUtils.init(this);
	        AppUtils.loadAllDevicesFromDB(this.getApplicationContext());
			GlobalFlags.isBusy=true;
		}
		
		
		// 初始化设置屏幕方向
		if (isOrientationLand()) {
			this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);

		} 

		setContentView(R.layout.activity_media);
		// 初始化一些视图
		initPageView();
		// The handler must exist before initDevice, which hands it to the device manager and the
		// control helper.
		playHandler = new RemoteVideoPlayHandler(this);
		
		// 初始化视图
		if (isOrientationPort()) {
			initPortView();

		} 
			
		if (isOrientationLand()) { 
			initLandView(); 
		}
		
		initDevice();
		isStoppedByUser = false;
	}

	@Override
	protected void onDestroy() {
		// mediaStop runs before glSurfaceView and playHandler are set to null, because
		// resetMediaStatus and resetPlaySpeed still use the views.
		app.removeActivity(this);
		isDestroyed = true;
		mediaStop();
		// The relay timer cannot be used after this.
		relayTimer.cancel();

		isPlaying = false;
		isRecording = false;
		isStoppedByUser = false;

		dvrId = -1;
		channel = -1;
		speedIndex = 4;
		
		playHandler=null;
		glSurfaceView=null;

		clearmVideoOneDayInfoList();

		super.onDestroy();
	}

	@Override
	protected void onPause() {
		// Device -1/-1 stops the view rendering this channel while the screen is paused.
		glSurfaceView.setRenderDevice(-1, -1);
		glSurfaceView.onPause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		app.addActivity(this);
		super.onResume();
		
		isResumed=true;
		
		initBroadcastReceiver();

		// isStoppedByUser is false only on the first resume after onCreate. Then the intent is
		// read, the day searched and the time bar built. A resume after onStop skips all of this
		// and keeps the paused stream.
		if (!isStoppedByUser) {
			initReusltData(getIntent());  //获得bundle的数据
			initTimbar();// 构建时间轴
		}
		glSurfaceView.onResume();
		isGlViewPaused = false; //将界面设为恢复显示
		
		// The view is cleared and pointed at the current device again, because onPause set it to
		// -1/-1.
		glSurfaceView.setClearFlag(true);
		glSurfaceView.setRenderDevice(dvrId, channel);

		dataUpdater.registerObserver(dataObserver);//将观察者与订阅者联系在一起
		// 判断是否是灭屏----解锁后播放
		if (AppUtils.isScreenOn(RemoteVideoPlayActivity.this)) {
			if (isStoppedByUser) {
				isStoppedByUser = false;
				mediaResume();
				resetPlaySpeed();
			}
		}
	}

	@Override
	protected void onStop() {
		// A running stream is only paused, so onResume can continue it. A stream that is not
		// running is fully stopped. The observer is unregistered so no more messages reach this
		// screen.
		isResumed=false;
		isInitialState = true;
		if (screenReceiver != null) {
			unregisterReceiver(screenReceiver);// 取消订阅广播事件
		}
	
		isStoppedByUser = true;
		if (isPlaying) {
			mediaPause();

		} else {
			mediaStop();
		}

		dataUpdater.unRegisterObserver(dataObserver);
		super.onStop();
	}

	

	/**
	 * 收到当前设备通道的视频帧后进行渲染
	 * @param dei
	 */
	public void startRender(PlaybackState dei) {
		
		// 只处理当前设备和通道，且正在播放时
		if (isResumed && dvrId != -1 && channel != -1
				&& dei.getChannel() == channel && dei.getDvrId()==dvrId
                && dei.getFlag()==playFlag && isPlaying) {
			
			if(!isDragging) {
				playHandler.sendEmptyMessage(209);
			}
			
			if (glSurfaceView != null) {
				
				// Undoes the onPause done by loadProgressGLView when the first frame arrives.
				if(isGlViewPaused) {
					isGlViewPaused = false;
					glSurfaceView.onResume();
				}

				if (getglViewLayout() != null) {
					if (glSurfaceView.getParent() == null) {
						getglViewLayout().addView(glSurfaceView);
					}

					// Removes the loader here by reference, not by index, and clears the flag so
					// it can be shown again.
					if (loadingLayout.getParent() != null) {
						getglViewLayout().removeView(loadingLayout);
						isLoadingViewShown = false;
					}
				}
				
				if(!isDragging) {
					playHandler.sendEmptyMessage(209);
				}

				glSurfaceView.DrawFrame();
			}
		}
	}
	
	/*
	 * 根据播放时间刷新时间轴
	 */
	public void startTimeBarRefresh() { 
		
		// Compares the player's time with the cursor. A small lead is passed on at once. A lead of
		// 3 s or more is passed on only once every refreshInterval calls. For example, a 1000 ms
		// lead sends message 205. A 10 s lead increments refreshCounter, and after 10 such calls
		// (90 after a seek) it sends once and resets the counter.
		if (isDestroyed || player == null) {
			return;
		}
		
		long  currentPosition = 0;
		
		if(isPlayerAvailable) {
			
			currentPosition = player.getPlayTime(dvrId, channel);  
		}
		
		if (currentPosition >= 0) {
			
			long position = TimeBarDateHelper.getTimeInMillis(currentPosition);
			long time = timeBarUtil.getSelectTime().getTimeInMillis();
			
			// A player that is behind the cursor also makes bool true, but then position > time
			// fails and nothing is sent.
			boolean bool = position - time < 3000;
			if (!bool)
				refreshCounter++;

			if (refreshCounter == refreshInterval) {
				refreshCounter = 0;
				bool = true;
			}

			if (playHandler != null && position > time && position - time > 500
					&& bool) {
				
				// The raw player value goes into the bundle. refreshSelectVideoTimeBar later
				// divides it by 1000.
				Message message = playHandler.obtainMessage(); 
				message.what = 205;
				Bundle bundle = new Bundle();
				bundle.putLong("timestamp", currentPosition);
				message.setData(bundle);
				playHandler.sendMessage(message);
			}
		}
	}

	/*
	 * Static accessors through which the helper classes reach this activity's private state.
	 */
	public static int getDvrId(RemoteVideoPlayActivity activity) {
		return activity.dvrId;
	}

	public static int getChannel(RemoteVideoPlayActivity activity) {
		return activity.channel;
	}

	public static int getYear(RemoteVideoPlayActivity activity) {
		return activity.year;
	}

	public static int getMonth(RemoteVideoPlayActivity activity) {
		return activity.month;
	}

	public static int getDay(RemoteVideoPlayActivity activity) {
		return activity.day;
	}

	public static int getPlayType(RemoteVideoPlayActivity activity) {
		return activity.playType;
	}

	public static long getPlayFlag(RemoteVideoPlayActivity activity) {
		return activity.playFlag;
	}

	public static DeviceApi getPlayer(RemoteVideoPlayActivity activity) {
		return activity.player;
	}

	public static boolean isPlayerEnabled(RemoteVideoPlayActivity activity) {
		return activity.isPlayerAvailable;
	}

	public static boolean isInitialStateOf(RemoteVideoPlayActivity activity) {
		return activity.isInitialState;
	}

	public static boolean isNeedResumePlay(RemoteVideoPlayActivity activity) {
		return activity.needResumePlay;
	}

	public static boolean isPlaying(RemoteVideoPlayActivity activity) {
		return activity.isPlaying;
	}

	public static boolean isMutedState(RemoteVideoPlayActivity activity) {
		return activity.isMuted;
	}

	public static int getSpeedIndex(RemoteVideoPlayActivity activity) {
		return activity.speedIndex;
	}

	public static int getTimeBarZoom(RemoteVideoPlayActivity activity) {
		return activity.timeBarZoom;
	}

	public static ImageView getPlayPauseButton(RemoteVideoPlayActivity activity) {
		return activity.playPauseButton;
	}

	public static ImageView getSoundButton(RemoteVideoPlayActivity activity) {
		return activity.soundButton;
	}

	public static TextView getSpeedText(RemoteVideoPlayActivity activity) {
		return activity.speedText;
	}

	public static CalendarProgressBar getCalendarProgressBar(RemoteVideoPlayActivity activity) {
		return activity.calendarProgressBar;
	}

	public static ShowTimeProgressBar getShowTimeProgressBar(RemoteVideoPlayActivity activity) {
		return activity.showTimeProgressBar;
	}

	public static TimeBarHorizontalScrollView getTimeBarScrollView(RemoteVideoPlayActivity activity) {
		return activity.timeBarScrollView;
	}

	public static TimeBarDateHelper getTimeBarUtil(RemoteVideoPlayActivity activity) {
		return activity.timeBarUtil;
	}

	public static FrameLayout getTimeBarContainer(RemoteVideoPlayActivity activity) {
		return activity.timeBarContainer;
	}

	public static FrameLayout getLandGlViewLayout(RemoteVideoPlayActivity activity) {
		return activity.landGlViewLayout;
	}

	public static FrameLayout getPortGlViewLayout(RemoteVideoPlayActivity activity) {
		return activity.portGlViewLayout;
	}

	public static ActivityHandlerHolder getPlayControlHelper(RemoteVideoPlayActivity activity) {
		return activity.playControlHelper;
	}

	public static boolean isRefreshing(RemoteVideoPlayActivity activity) {
		return activity.isRefreshing;
	}

	public static boolean isStoppedByUserOf(RemoteVideoPlayActivity activity) {
		return activity.isStoppedByUser;
	}

	/**
	 * Each setter returns the value it stored, so the helpers can assign and test in one
	 * expression.
	 */
	public static int setDvrId(RemoteVideoPlayActivity activity, int value) {
		activity.dvrId = value;
		return value;
	}

	public static long setPlayFlag(RemoteVideoPlayActivity activity, long value) {
		activity.playFlag = value;
		return value;
	}

	public static boolean setPlayerAvailable(RemoteVideoPlayActivity activity, boolean value) {
		activity.isPlayerAvailable = value;
		return value;
	}

	public static boolean setInitialState(RemoteVideoPlayActivity activity, boolean value) {
		activity.isInitialState = value;
		return value;
	}

	public static String setRelayTaskId(RemoteVideoPlayActivity activity, String value) {
		activity.relayTaskId = value;
		return value;
	}

	public static boolean setNeedResumePlay(RemoteVideoPlayActivity activity, boolean value) {
		activity.needResumePlay = value;
		return value;
	}

	public static boolean setMuted(RemoteVideoPlayActivity activity, boolean value) {
		activity.isMuted = value;
		return value;
	}

	public static boolean setDragging(RemoteVideoPlayActivity activity, boolean value) {
		activity.isDragging = value;
		return value;
	}

	public static int setTimeBarZoom(RemoteVideoPlayActivity activity, int value) {
		activity.timeBarZoom = value;
		return value;
	}

	public static boolean setRefreshing(RemoteVideoPlayActivity activity, boolean value) {
		activity.isRefreshing = value;
		return value;
	}

	public static boolean setGlViewPaused(RemoteVideoPlayActivity activity, boolean value) {
		activity.isGlViewPaused = value;
		return value;
	}

	public static boolean setStoppedByUser(RemoteVideoPlayActivity activity, boolean value) {
		activity.isStoppedByUser = value;
		return value;
	}

	public static boolean checkOrientationLand(RemoteVideoPlayActivity activity) {
		return activity.isOrientationLand();
	}

	public static boolean checkOrientationPort(RemoteVideoPlayActivity activity) {
		return activity.isOrientationPort();
	}

	/**
	 * The int argument is passed to getUserRight unchanged as its type argument.
	 */
	public static UserRightParam queryUserRight(RemoteVideoPlayActivity activity, int dvrId) {
		return activity.getUserRight(dvrId);
	}

	public static void runMediaStart(RemoteVideoPlayActivity activity) {
		activity.mediaStart();
	}

	public static void runResetPlaySpeed(RemoteVideoPlayActivity activity) {
		activity.resetPlaySpeed();
	}

	public static void runMediaStartSuccess(RemoteVideoPlayActivity activity) {
		activity.mediaStartSuccess();
	}

	public static void runBuildTimeBar(RemoteVideoPlayActivity activity, int timeBarInterval, boolean isShowProgress) {
		activity.buildTimeBar(timeBarInterval, isShowProgress);
	}

	public static void runSearchDayResult(RemoteVideoPlayActivity activity) {
		activity.progressSearchDayResult();
	}

	public static void runPlayVideoByDragTime(RemoteVideoPlayActivity activity) {
		activity.playVideoByDragTime();
	}

	public static void runRefreshSelectVideoTimeBar(RemoteVideoPlayActivity activity, long playTime) {
		activity.refreshSelectVideoTimeBar(playTime);
	}

	public static void runDoStopPlaybackVideo(RemoteVideoPlayActivity activity) {
		activity.doStopPlaybackVideo();
	}

	public static void runDoSnapShot(RemoteVideoPlayActivity activity) {
		activity.doSnapShot();
	}

	public static void runDoRecordPlaybackVideo(RemoteVideoPlayActivity activity) {
		activity.doRecordPlaybackVideo();
	}

	public static String runVideoPlayFF(RemoteVideoPlayActivity activity, boolean forward) {
		return activity.videoPlayFF(forward);
	}

	public static void runMediaPlaySingleFrame(RemoteVideoPlayActivity activity) {
		activity.mediaPlaySingleFrame();
	}

	public static void runMediaResume(RemoteVideoPlayActivity activity) {
		activity.mediaResume();
	}

	public static void runInitResultData(RemoteVideoPlayActivity activity, Intent intent) {
		activity.initReusltData(intent);
	}

	/**
	 * Runs progressPlaySuccessful for a play-success event.
	 */
	public static void callPlayVideoByBeginTime(RemoteVideoPlayActivity activity, PlaybackState dei) {
		activity.progressPlaySuccessful(dei);
	}

	/**
	 * Message 27, open stream failed (code 305).
	 */
	public static void runSetPlayEndTime(RemoteVideoPlayActivity activity, PlaybackState dei) {
		activity.progressPlayFail(dei);
	}

	/**
	 * Message 28, mutex playback (code 322): playback is stopped and the end toast shown.
	 */
	public static void runSetCurrentPlayTime(RemoteVideoPlayActivity activity, PlaybackState dei) {
		activity.progressManyOpteration(dei);
	}
}
