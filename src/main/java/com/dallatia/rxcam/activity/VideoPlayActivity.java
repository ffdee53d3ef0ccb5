/*
 * Plays back one recorded video file in an activity that rebuilds its controls for portrait or
 * landscape on each orientation change, while keeping a single OpenGL surface and a single
 * playback object alive. onCreate reads the file path and names from the intent, builds the views
 * for the current orientation, creates the message handler and the local playback object, and then
 * starts playback. Device callbacks arriving through the observer interface call startRender,
 * which draws a frame and posts the current play second to the handler under the key that
 * refreshSeekBar reads. Click, seek and layout listener objects receive this activity and reach
 * its private state only through the static accessors at the end, so the playing, muted, speed and
 * seek fields are shared between the activity and those objects. Orientation getters pick the
 * portrait or landscape widget at call time, so each UI update lands on whichever layout is
 * showing.
 */
package com.dallatia.rxcam.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dallatia.rxcam.R;
import com.dallatia.rxcam.customwidget.HeadLayout;
import com.dallatia.rxcam.customwidget.OpenGLSurfaceView;

import java.util.ArrayList;

import unnamed.VideoPlayLayoutListener;
import unnamed.VideoPlayClickListener;
import unnamed.MuteToggleClickListener;
import unnamed.ProgressSeekListener;
import unnamed.AspectRatioLayoutListener;
import unnamed.CloseClickListener;
import unnamed.SnapshotClickListener;
import unnamed.SpeedDownClickListener;
import unnamed.RecordClickListener;
import unnamed.StopClickListener;
import unnamed.SpeedUpClickListener;
import unnamed.PlayState;
import unnamed.VideoPlayHandler;
import unnamed.StatusPollTask;
import unnamed.DeviceDataDispatcher;
import unnamed.AppPaths;
import unnamed.ActivityHandlerHolder;
import unnamed.LocalPlaybackApi;
import unnamed.NetMessageCode;
import unnamed.DeviceApi;
import unnamed.ViewObserver;

/**
 * Implements ViewObserver so the device data dispatcher can call viewUpdate and viewInfoUpdate
 * while the activity is registered, which is between onResume and onStop.
 */
public class VideoPlayActivity extends AppBaseActivity implements ViewObserver {
	/**
	 * Created once in onCreate and moved between the portrait and landscape containers; a view may
	 * have only one parent, so it is removed from the old container before each re-add.
	 */
	public OpenGLSurfaceView glSurfaceView; // 显示视频的GLSurfaceView
	private final boolean speedEnabled = true; // 是否支持倍速播放
	/**
	 * Because this is false, initDevice always creates the local playback object on its first
	 * call.
	 */
	private final boolean recordEnabled = false; // false:本地录像回放，true:dvr录像回放
	private final boolean soundEnabled = true; // 是否支持声音播放
	private final static String logTag = VideoPlayActivity.class.getSimpleName();

	private float touchDownX; // 播放区域触碰事件记录

	/**
	 * Signed speed factors passed to localPlayFF; speedValues orders them from -16 through 1 up to
	 * 16.
	 */
	private final static int SPEED_X16N = -16;
	private final static int SPEED_X16 = 16;
	private final static int SPEED_X8N = -8;
	private final static int SPEED_X8 = 8;
	private final static int SPEED_X4N = -4;
	private final static int SPEED_X4 = 4;
	private final static int SPEED_X2N = -2;
	private final static int SPEED_X2 = 2;
	private final static int SPEED_X1 = 1;

	private ImageView portraitPlayBtn; // 竖屏模式下，暂停或播放
	private LinearLayout portraitPlayLayout; // 竖屏模式下，暂停或播放布局
	private ImageView portraitSoundBtn; // 竖屏模式下，声音动画显示
	private LinearLayout portraitSoundLayout; // 竖屏模式下，静音和播放声音布局
	private LinearLayout portraitRewindLayout; // 竖屏模式下，倍速回放布局
	private LinearLayout portraitSpeedLayout; // 竖屏模式下，实时播放布局
	private LinearLayout portraitStopLayout; // 竖屏模式下，停止播放布局
	private LinearLayout portraitFullscreenLayout; // 竖屏模式下，全屏布局
	private LinearLayout portraitSnapshotLayout; // 竖屏模式下，快照布局
	private LinearLayout portraitVideoContainer; // 竖屏模式下，视频背景区域
	private RelativeLayout landscapeControlsLayout; // 横屏模式下，控制背景

	private LinearLayout landscapeBottomBar; // 横屏模式下，控制块
	private LinearLayout landscapeSnapshotLayout; // 横屏模式下，快照布局
	private LinearLayout landscapeFullscreenLayout; // 横屏模式下，全屏布局
	private LinearLayout landscapeSpeedLayout; // 横屏模式下，实时播放布局
	private LinearLayout landscapeSoundLayout; // 横屏模式下，静音和播放布局
	private ImageView landscapeSoundBtn; // 横屏模式下，声音动画显示
	private LinearLayout landscapeStopLayout; // 横屏模式下，停止播放布局
	private ImageView landscapePlayBtn; // 横屏模式下，暂停或播放
	private LinearLayout landscapePlayLayout; // 横屏模式下，暂停或播放布局
	private LinearLayout landscapeRewindLayout; // 横屏模式下，倍速回放布局
	private LinearLayout landscapeVideoContainer; // 横屏模式下，视频背景区域
	private LinearLayout landscapeTopBar; // 横屏模式下，头部
	private TextView portraitStateText; // 竖屏模式下，状态
	private TextView portraitProgressTimeText; // 竖屏模式下，进度
	private TextView portraitDurationText; // 竖屏模式下，时间
	private SeekBar portraitSeekBar; // 竖屏模式下，播放定位进度条
	private TextView landscapeStateText; // 横屏模式下，状态
	private TextView landscapeProgressTimeText; // 横屏模式下，进度
	private TextView landscapeDurationText; // 横屏模式下，时间
	private SeekBar landscapeSeekBar; // 横屏模式下，播放定位进度条
	private DeviceDataDispatcher dataUpdater; // 设备数据分发对象
	private String deviceName = ""; // 设备名称
	private String channelName = ""; // 通道名称
	private String playMsg; // 播放状态字符串
	private Handler uiHandler = null; // 传递消息

	/**
	 * Created once in initDevice with the UI handler; listener classes reach it through
	 * getPlayerController.
	 */
	private ActivityHandlerHolder playerController;
	private LocalPlaybackApi localPlayer = null; // 本地回放Java对象
	/**
	 * Created in initData, so the view initialisers must run after initData, because
	 * restoreOrientChangeStates reads it.
	 */
	private PlayState playState = null; // 用于记录播放暂停前的状态，横竖屏切换时调用

	/**
	 * Set from outside through setSpeedModeActive; when true, mediaPlayResume returns to 1x speed
	 * instead of resuming the player, and mediaStop clears it.
	 */
	private boolean speedModeActive = false; // 实时播放状态初始FALSE 自动恢复到正常播放
	/**
	 * Consumed by videoPlayFF only when a step would go past either end of speedValues; it then
	 * re-sends the end speed once and clears itself.
	 */
	private boolean pendingSpeedReset = false; // 实时播放状态初始FALSE
	private String durationText = "00:00:00"; // 回放片段的时间长度
	/**
	 * lastTime holds the player clock from the latest refresh and lastPlayTime the one before it;
	 * a refresh posts only when the two differ, so an unchanged clock does not redraw the same
	 * second.
	 */
	private long lastPlayTime; // 上一次播放的时间值，用于和本次比较避免重复显示
	long lastTime = 0; // 当前播放时间的时间值
	private boolean localPlaying; // 开始播放初始为FALSE 自动开始播放
	private boolean soundMuted = false; // 静音初始为FALSE，播放时不静音
	private int durationSeconds; // 回放片段的时间长度（秒）
	/**
	 * Seconds of video per seek bar step, computed in processPlaySuccess as durationSeconds /
	 * 10000; while it is 0, refreshSeekBar leaves the bar alone.
	 */
	private float secondsScale; // 片段时间时滑动条的比例系数
	private boolean refreshPaused = false; // 进度条刷新是否暂停 初始为FALSE
	private int progressSeconds = 0; // 滑动条的进度(秒)
	/**
	 * Start and end of the clip from getLocalRange. Their difference is divided by 1000 to get
	 * seconds, so both are in milliseconds. They stay 0 if the range is null.
	 */
	public long[] playRange = new long[2]; // 回放片段起始时间和截至时间
	private int seekDirection = 0; // 拖动方向 0无拖动 1向后（往结束时间方向）拖动，-1向前拖动
	/**
	 * Index into speedValues. Index 4 is the 1x entry, the same value as SPEED_VALUE_X1B, and
	 * videoPlayFF keeps the index within 0 to 8.
	 */
	private int speedIndex = 4;
	/**
	 * Set through setSeekStart and setSeekEnd, then compared with the player clock in
	 * startTimeBarRefreshThread; both are reset to 0 once a refresh is posted.
	 */
	private long seekStart; // 拖动的起始时间
    private long seekEnd; // 拖动的结束时间
    /**
     * True between onStop and the next onResume; while it is set, startRender skips the progress
     * refresh, and isStopped exposes it to other classes.
     */
    private boolean stopped = false;
    private String videoPath = "";
    /**
     * Set in onStop so that the following onResume calls mediaPlayResume once to pick playback up
     * again.
     */
    private boolean wasPausedByStop;
    private final int speedStepCount = 5;
    private final static int SPEED_VALUE_X1B = 4;
    /**
     * Millisecond thresholds that formatTime uses to choose its branch.
     */
    private int oneMinuteMs = 60000;
	private int oneHourMs = 60 * 60000;
    private int[] speedValues = new int[] {SPEED_X16N, SPEED_X8N, SPEED_X4N, SPEED_X2N, SPEED_X1, SPEED_X2, SPEED_X4, SPEED_X8, SPEED_X16};
    public int containerWidth = 0;
    public int containerHeight = 0;
    public int landscapeWidth = 0;
    public int landscapeHeight = 0;

    // 将毫秒数转换为00:00:00的形式
	private String formatTime(int time) {
		String formated = "00:00:00";
		// Zero and negative inputs return 00:00:00 unchanged.
		if (time <= 0)
			return formated;

		// Under a minute, for example 9000 ms gives s = 9 and the text 00:00:09.
		if (time < oneMinuteMs) { // 一分钟到:00:00:0X的形式
			int s = time / 1000;
			formated = (s < 10 ? "00:00:0" + s : "00:00:" + s);
		} else if (time < oneHourMs) {    //一小时到:00:XX:XX的形式
			// Under an hour, for example 75000 ms gives 75 s, m = 1, s = 15 and the text 00:01:15.
			int totel = time / 1000;
			int m = totel / 60;
			int s = totel % 60;
			formated = "00:" + (m < 10 ? "0" + m : String.valueOf(m)) + ":" + (s < 10 ? "0" + s : String.valueOf(s));
		} else {    // 大于一小时00:00:00
			// From one hour up, for example 3725000 ms gives 3725 s, h = 1, 125 s left over, m =
			// 2, s = 5 and the text 01:02:05; hours above 99 print with more than two digits.
			int totel = time / 1000;
			int h = totel / 3600;
			int ms = totel - h * 3600;
			int m = ms / 60;
			int s = ms % 60;
			formated = (h < 10 ? "0" + h : String.valueOf(h)) + ":" + (m < 10 ? "0" + m : String.valueOf(m)) + ":"
					+ (s < 10 ? "0" + s : String.valueOf(s));
		}
		return formated;
	}

	// 根据当前方向获取播放时间View
	private TextView getLocalDurationText() {
		// Returns null when the configuration is neither portrait nor landscape, so callers check
		// for null before use; the other orientation getters below behave the same way.
		if (isOrientationPort()) {
			return portraitDurationText;
		} else if (isOrientationLand()) {
			return landscapeDurationText;
		}
		return null;
	}

	// 根据当前手机方向获取播放按钮View
	private ImageView getLocalPlayBtn() {
		ImageView localPlayBt = null;
		if (isOrientationPort()) {
			localPlayBt = portraitPlayBtn;
		} else if (isOrientationLand()) {
			localPlayBt = landscapePlayBtn;
		}
		return localPlayBt;
	}

	// 根据当前方向获取播放时间View
	private TextView getLocalProgressTimeTex() {
		if (isOrientationPort()) {
			return portraitProgressTimeText;
		} else if (isOrientationLand()) {
			return landscapeProgressTimeText;
		}
		return null;
	}

	// 根据手机当前方向，获取Seekbar
	private SeekBar getLocalSeekBar() {
		SeekBar localSeekBar = null;
		if (isOrientationPort()) {
			localSeekBar = portraitSeekBar;
		} else if (isOrientationLand()) {
			localSeekBar = landscapeSeekBar;
		}
		return localSeekBar;
	}

	// 根据手机方向获取静音控件
	private ImageView getLocalSoundBtn() {
		ImageView localSoundBtn = null;
		if (isOrientationPort()) {
			localSoundBtn = portraitSoundBtn;
		} else if (isOrientationLand()) {
			localSoundBtn = landscapeSoundBtn;
		}
		return localSoundBtn;
	}

	/**
	 * Maps a speedValues index to its label. Index 4 is x1, lower indexes are labelled as
	 * fractions and higher ones as multiples, and any index outside 0 to 8 gives an empty string.
	 */
	private String getSpeedInfo(int index) {
		String speedInfo = "";
		if (index == 0) {
			speedInfo = "x1/16";
		} else if (index == 1) {
			speedInfo = "x1/8";
		} else if (index == 2) {
			speedInfo = "x1/4";
		} else if (index == 3) {
			speedInfo = "x1/2";
		} else if (index == 4) {
			speedInfo = "x1";
		} else if (index == 5) {
			speedInfo = "x2";
		} else if (index == 6) {
			speedInfo = "x4";
		} else if (index == 7) {
			speedInfo = "x8";
		} else if (index == 8) {
			speedInfo = "x16";
		}
		return speedInfo;
	}

	// 从上一个Activity获取所需的参数
	private void initData() {
		// Created before any view setup, because both view initialisers end in
		// restoreOrientChangeStates, which reads playState.
		playState = new PlayState(this);

		Intent intent = getIntent();
		if (intent != null) {
			Bundle bundle = intent.getExtras();
			if (bundle != null) {
				// A key absent from the extras yields null here, replacing the empty default.
				videoPath = bundle.getString("videopath");
				deviceName = bundle.getString("devicename");
				channelName = bundle.getString("channel");
			}
		}
	}

	// 回放前的设备初始化
	private void initDevice() {
		DeviceApi.getInstance().init(); // 设备层初始化,具体可参考设备层程序
		// recordEnabled is always false, so this branch runs whenever no playback object exists
		// yet; the dispatcher singleton is kept in dataUpdater for the observer registration in
		// onResume and onStop.
		if ((localPlayer == null) && !recordEnabled) {
			localPlayer = new LocalPlaybackApi(); // 创建本地回放对象
			if (dataUpdater == null)
				dataUpdater = DeviceDataDispatcher.getInstance(); // 获取设备数据分发对象
			localPlayer.setDataUpdater(dataUpdater); // 设置数据分发对象
		}

		// Needs uiHandler, so onCreate creates the handler before it calls initDevice.
		if (playerController == null) {
			playerController = new ActivityHandlerHolder();
			playerController.init(uiHandler, this);
		}

	}

	// 竖屏模式下最上部的Title初始化
	private void initHeadListener() {
		HeadLayout headLayout = (HeadLayout) this.findViewById(R.id.headLayout);
		if (headLayout != null) {
			// The subtitle is the device name, then the channel label and the channel name, joined
			// by a hyphen.
			headLayout.setTitle(this.getString(R.string.playback), (deviceName + "-" + this.getString(R.string.channel) + channelName), null);
			headLayout.leftLayout.setOnClickListener(new CloseClickListener(this)); // 关闭回放返回上一Activity
		}
	}

	// 横屏模式下界面的初始化
	private void initLandscapeView() {
		landscapeControlsLayout = (RelativeLayout) this.findViewById(R.id.landscapeControlsLayout);
		landscapeTopBar = (LinearLayout) this.findViewById(R.id.landscapeTopBar);
		landscapeBottomBar = (LinearLayout) this.findViewById(R.id.landscapeBottomBar);

		landscapeVideoContainer = (LinearLayout) this.findViewById(R.id.landscapeVideoContainer);
		landscapeVideoContainer.getViewTreeObserver().addOnGlobalLayoutListener(new AspectRatioLayoutListener(this)); // 等待视频显示容器的宽，高赋值完毕
		// glSurfaceView must have no parent at this point; onConfigurationChanged empties the
		// other container first.
		landscapeVideoContainer.addView(this.glSurfaceView); // 将glSurfaceView放到显示容器中

		landscapeFullscreenLayout = (LinearLayout) this.findViewById(R.id.landscapeFullscreenLayout);
		landscapeFullscreenLayout.setOnClickListener(fullscreenListener); // 横屏转竖屏

		// Sound and speed widgets are looked up only when their feature flags are set; both flags
		// are true, so these widgets always exist here.
		if (soundEnabled) {
			landscapeSoundLayout = (LinearLayout) this.findViewById(R.id.landscapeSoundLayout);
			landscapeSoundBtn = (ImageView) this.findViewById(R.id.landscapeSoundBtn);
			landscapeSoundLayout.setOnClickListener(soundListener); // 静音开关
		}

		if (speedEnabled) {
			landscapeRewindLayout = (LinearLayout) this.findViewById(R.id.landscapeRewindLayout);
			landscapeRewindLayout.setOnClickListener(rewindListener); // 倍速回放
		}

		landscapePlayLayout = (LinearLayout) this.findViewById(R.id.landscapePlayLayout);
		landscapePlayBtn = (ImageView) this.findViewById(R.id.landscapePlayBtn);
		landscapePlayLayout.setOnClickListener(playListener); // 播放暂停

		landscapeStopLayout = (LinearLayout) this.findViewById(R.id.landscapeStopLayout);
		landscapeStopLayout.setOnClickListener(stopListener); // 停止播放

		landscapeSpeedLayout = (LinearLayout) this.findViewById(R.id.landscapeSpeedLayout);
		landscapeSpeedLayout.setOnClickListener(speedListener); // 实时播放

		landscapeSnapshotLayout = (LinearLayout) this.findViewById(R.id.landscapeSnapshotLayout);
		landscapeSnapshotLayout.setOnClickListener(snapshotListener);

		landscapeProgressTimeText = (TextView) this.findViewById(R.id.landscapeProgressTimeText);
		landscapeDurationText = (TextView) this.findViewById(R.id.landscapeDurationText);
		landscapeStateText = (TextView) this.findViewById(R.id.landscapeStateText);

		landscapeSeekBar = (SeekBar) this.findViewById(R.id.landscapeSeekBar);
		landscapeSeekBar.setOnSeekBarChangeListener(seekBarListener); // 拖动播放

		// Runs after all widgets are found, because it writes to the current orientation's seek
		// bar, duration text, sound button and state text.
		restoreOrientChangeStates();
	}

	// 竖屏模式下界面的初始化
	private void initPortraitView() {
		portraitVideoContainer = (LinearLayout) this.findViewById(R.id.portraitVideoContainer);
		portraitVideoContainer.getViewTreeObserver().addOnGlobalLayoutListener(new VideoPlayLayoutListener(this)); // 等待视频显示容器的宽，高赋值完毕
		// Same rule as in the landscape setup: the surface must already be detached from the
		// landscape container.
		portraitVideoContainer.addView(glSurfaceView); // 将glSurfaceView放到显示容器中

		portraitFullscreenLayout = (LinearLayout) this.findViewById(R.id.portraitFullscreenLayout);
		portraitFullscreenLayout.setOnClickListener(fullscreenListener); // 竖屏转横屏

		if (speedEnabled) {
			portraitRewindLayout = (LinearLayout) this.findViewById(R.id.portraitRewindLayout);
			portraitRewindLayout.setOnClickListener(rewindListener); // 倍速回放
		}

		portraitPlayLayout = (LinearLayout) this.findViewById(R.id.portraitPlayLayout);
		portraitPlayBtn = (ImageView) this.findViewById(R.id.portraitPlayBtn);
		portraitPlayLayout.setOnClickListener(playListener); // 播放暂停

		portraitStopLayout = (LinearLayout) this.findViewById(R.id.portraitStopLayout);
		portraitStopLayout.setOnClickListener(stopListener); // 停止播放

		if (soundEnabled) {
			portraitSoundLayout = (LinearLayout) this.findViewById(R.id.portraitSoundLayout);
			portraitSoundBtn = (ImageView) this.findViewById(R.id.portraitSoundBtn);
			portraitSoundLayout.setOnClickListener(soundListener); // 静音开关
		}

		portraitSpeedLayout = (LinearLayout) this.findViewById(R.id.portraitSpeedLayout);
		portraitSpeedLayout.setOnClickListener(speedListener); // 实时播放

		portraitSnapshotLayout = (LinearLayout) this.findViewById(R.id.portraitSnapshotLayout);
		portraitSnapshotLayout.setOnClickListener(snapshotListener);

		portraitProgressTimeText = (TextView) this.findViewById(R.id.portraitProgressTimeText);
		portraitDurationText = (TextView) this.findViewById(R.id.portraitDurationText);
		portraitStateText = (TextView) this.findViewById(R.id.portraitStateText);

		portraitSeekBar = (SeekBar) this.findViewById(R.id.portraitSeekBar);
		portraitSeekBar.setOnSeekBarChangeListener(seekBarListener); // 拖动播放

		// Only the portrait setup initialises the title bar; initLandscapeView does not call this.
		initHeadListener();// 头初始化

		restoreOrientChangeStates(); // 横竖屏切换时状态恢复
	}

	// 根据手机方向获取手机是否为横屏
	private boolean isOrientationLand() {
		// Read fresh from the resources configuration on every call rather than cached.
		return (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE);
	}

	// 根据手机方向获取手机是否为竖屏
	private boolean isOrientationPort() {
		return (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT);
	}

	private void mediaPause() {
		// Pauses the player only when a file is playing and a player exists, and shows the pause
		// label. playState is updated in every case, so onStop can call this in any state.
		if (localPlaying && (localPlayer != null)) {
			localPlayer.localPlayPause();
			setPlayMsgState(this.getString(R.string.pause)); // 暂停
		}

		if (!playState.isPlay()) {
			playState.setPlay(true);
		}
	}

	// 播放和暂停
	private void mediaPlayResume() {
		// Does nothing without a playback object. When playState reports play, speed mode is left
		// by going back to 1x, a playing file is resumed, and a stopped one is started again from
		// the beginning through mediaStart; when it reports pause, the call pauses instead.
		if (localPlayer != null) {
			if (playState.isPlay()) { // 上次是播放状态
				if (speedModeActive) { // 上次在倍速播放下
					resetPlaySpeed(); // 回复1倍速播放
					setPlayMsgState(this.getString(R.string.play)); // 播放
					playState.setPause(true);
				} else {
					if (localPlaying) {
						localPlayer.localPlayResume();
						// The mute state is applied again after resuming, passing 0 when the user
						// had muted, the same value that resetPlaySpeed and videoPlayFF use for
						// muted playback.
						if (soundMuted)
							localPlayer.localPlayMute(0);
						playState.setPause(true);
					} else {
						mediaStart();
						playState.setPause(true);
					}
					setPlayMsgState(this.getString(R.string.play)); // 播放状态
				}
			} else if (playState.isPause()) { // 上一次是暂停按钮
				mediaPause();
			}
		}
	}

	private void mediaStart() {
		{
			// Opens the file under the record directory and starts playback. localPlaying is set
			// before the result is known, so it stays true even when localStart does not succeed.
			if (getLocalSeekBar() != null) {
				getLocalSeekBar().setProgress(0);
			}

			if (localPlayer != null) {
				localPlaying = true;
				// Surface clearing is turned off while playing; mediaStop turns it back on.
				glSurfaceView.setClearFlag(false);

				int ret = localPlayer.localStart(AppPaths.getRecordVideoDir() + videoPath); // 打开文件设置显示窗口
				// A positive return means the file opened. Success resets the mute state to sound
				// on, matching the sound icon, and posts 401 so the handler finishes setup on the
				// main thread; failure posts 402.
				if (ret > 0) {
					soundMuted = false;
					localPlayer.localPlayMute(1); // 静音开关
					if (getLocalSoundBtn() != null) {
						getLocalSoundBtn().setBackgroundResource(R.drawable.icon_sound); // 声音
					}
					if (uiHandler != null)
						uiHandler.sendEmptyMessage(401); // 发送本地回放成功在主线程做等消息
				} else {
					if (uiHandler != null) {
						uiHandler.sendEmptyMessage(402); // 发送本地回放失败在主线程做等消息
					}
				}
				setPlayMsgState(this.getString(R.string.play)); // 播放状态
			}
		}
	}

	private void mediaStop() {
		{
			// Resets the seek bar and status text. Then, if a player exists, it returns to 1x
			// before stopping, so the next mediaStart plays at normal speed, and marks the surface
			// for clearing.
			if (getLocalSeekBar() != null) {
				getLocalSeekBar().setProgress(0);
			}
			setPlayMsgState(this.getString(R.string.nvr_share2cloud_fail));

			if (localPlayer != null) {
				// resetPlaySpeed dereferences localPlayer, so this call must stay inside the null
				// check.
				resetPlaySpeed(); // 重置控制播放速度为原始速度
				localPlayer.localStop();
				glSurfaceView.setClearFlag(true);
				speedModeActive = false;
				localPlaying = false;
			}
			playState.setPlay(true);
		}
	}
	
	private void processPlaySuccess() {
        // Needs a non-null localPlayer. get(0) and get(1) are read as start and end, so a non-null
        // list must hold at least two entries.
        ArrayList<Long> range = localPlayer.getLocalRange();
        if (range != null) {
            playRange[0] = range.get(0);
            playRange[1] = range.get(1);
        }

        // For example, a range of 0 to 600000 ms gives 600 s, a scale of 0.06 s per step and the
        // label 00:10:00.
        durationSeconds = (int) ((playRange[1] - playRange[0]) / 1000);// 回放文件的秒数
        // The seek bar is treated as 10000 steps, the same value that viewInfoUpdate sets at media
        // end.
        secondsScale = durationSeconds / 10000.0f;     // 滑动条显示时的比例（滑动条共10000格）
        durationText = formatTime(durationSeconds * 1000);
        if (getLocalDurationText() != null) {
            getLocalDurationText().setText(durationText);
        }
    }

	// 横屏模式下，轻触播放区域时切换控制栏的显示
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Only the horizontal movement between down and up decides a tap. Under 5 px in landscape,
		// a visible control layer is hidden unless the tap lands on the top or bottom bar, and a
		// hidden layer is shown.
		int x = 0, y = 0;
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				touchDownX = ev.getX();
				break;
			case MotionEvent.ACTION_UP:
				x = (int) ev.getX();
				y = (int) ev.getY();
				if ((Math.abs(x - touchDownX) < 5) && isOrientationLand()) {
					if (landscapeControlsLayout.isShown()) {
						Rect topRect = new Rect(), bottomRect = new Rect();
						landscapeTopBar.getHitRect(topRect);
						landscapeBottomBar.getHitRect(bottomRect);
						if (!topRect.contains(x, y) && (!bottomRect.contains(x, y))) {
							landscapeControlsLayout.setVisibility(View.GONE);
						}
					} else {
						landscapeControlsLayout.setVisibility(View.VISIBLE);
					}
				}
				break;
		}

		// The event is always passed on, so the control buttons and seek bar still receive their
		// touches.
		return super.dispatchTouchEvent(ev);
	}

	private void refreshSeekBar(Bundle data) {
		// Reads the play second from the timestamp key that startTimeBarRefreshThread posts; for
		// example, 30 s with a scale of 0.06 gives progress 500.
		int time = data.getInt("timestamp");

		if (getLocalProgressTimeTex() != null) {
			getLocalProgressTimeTex().setText(formatTime(time * 1000));
		}
		if (secondsScale > 0) {
			float tempProgress = time / secondsScale;
			if (getLocalSeekBar() != null) {
				// Compares the float result with the bar's current position so that an unchanged
				// value does not reset the bar; progressSeconds keeps the truncated step count for
				// restoring after a rotation.
				if (tempProgress != getLocalSeekBar().getProgress()) {
					progressSeconds = (int) tempProgress;
					getLocalSeekBar().setProgress(progressSeconds);
				}
			}
		}
	}

	// 恢复到1倍速播放
	private void resetPlaySpeed() {
		// Requires a non-null localPlayer, which callers check. It re-applies the muted state
		// after the speed change and shows x1.
		speedIndex = SPEED_VALUE_X1B; // 1x倍速
		localPlayer.localPlayFF(speedValues[speedIndex]);
		if (soundMuted)
			localPlayer.localPlayMute(0);
		setPlayMsgState(getSpeedInfo(speedIndex));
	}

	// 横竖屏切换时的界面显示
	private void restoreOrientChangeStates() {
		// The rebuilt layout's widgets start fresh, so while a file is playing the saved progress,
		// duration, sound icon and status text are written back.
		if (localPlaying) {
			if (getLocalSeekBar() != null) // Seek显示进度
				getLocalSeekBar().setProgress(progressSeconds);

			if (getLocalDurationText() != null) // 显示时间
				getLocalDurationText().setText(durationText);

			// 刚开始
			if (playState.isPlay()) {
				playState.setPlay(true);
			}

			// 重新显示图标
			if (soundMuted) {
				if (getLocalSoundBtn() != null)
					getLocalSoundBtn().setBackgroundResource(R.drawable.icon_nosound); // 静音
			} else {
				if (getLocalSoundBtn() != null)
					getLocalSoundBtn().setBackgroundResource(R.drawable.icon_sound); // 声音
			}
			setPlayMsgState(playMsg);
		} else {
			if (playState.isPlay()) {
				playState.setPlay(true);
			}
		}
	}

	// 播放状态显示
	private void setPlayMsgState(String msg) {
		// playMsg keeps the last text so that restoreOrientChangeStates can show it in the new
		// layout. Only the state text of the current orientation is written, and it is skipped
		// while that widget is null.
		playMsg = msg;

		if (isOrientationPort() && (portraitStateText != null)) {
			portraitStateText.setText(msg);
		}
		if (isOrientationLand() && (landscapeStateText != null)) {
			landscapeStateText.setText(msg);
		}
	}

	// 设置本地播放倍速度，bFF为true时加速，否则减速
	private String videoPlayFF(boolean bFF) {
		
		// Moves speedIndex one step up or down; for example, from 4 (x1) a speed-up goes to 5,
		// sends 2 to localPlayFF and returns the label x2. It needs a non-null localPlayer.
		String speedInfo = "";
		int nextIndex = speedIndex;
		if (bFF)
			nextIndex++;
		else
			nextIndex--;
		// Within range the step is applied. localPlayMute gets 0 only when muted and back at index
		// 4, and gets 1 in every other case.
		if (-1 < nextIndex && nextIndex < speedValues.length) {
			speedIndex = nextIndex;
			localPlayer.localPlayFF(speedValues[speedIndex]);
			if (soundMuted && (speedIndex == SPEED_VALUE_X1B))
				localPlayer.localPlayMute(0);
			else
				localPlayer.localPlayMute(1);
			speedInfo = getSpeedInfo(speedIndex);
		} else if (nextIndex >= speedValues.length) {
			speedInfo = getSpeedInfo(speedValues.length - 1);
			if (pendingSpeedReset) {
				localPlayer.localPlayFF(speedValues[speedValues.length - 1]);
				pendingSpeedReset = false;
			}
		} else if (nextIndex < 0) {
			speedInfo = getSpeedInfo(0);
			if (pendingSpeedReset) {
				localPlayer.localPlayFF(speedValues[0]);
				pendingSpeedReset = false;
			}
		}

		return speedInfo;
	}

	// 播放拖动到特定时间
	SeekBar.OnSeekBarChangeListener seekBarListener = new ProgressSeekListener(this);     //seek bar 监听事件

	/**
	 * Listener fields are created during construction, before onCreate, and each receives this
	 * activity; the init methods attach the same instances to both the portrait and landscape
	 * widgets.
	 */
	View.OnClickListener speedListener = new SnapshotClickListener(this);

    // 控制切换到全屏幕
	View.OnClickListener fullscreenListener = new SpeedDownClickListener(this);

	// 控制倍速回放
	View.OnClickListener rewindListener = new RecordClickListener(this);

	// 控制播放和暂停
	View.OnClickListener playListener = new StopClickListener(this);

	// 控制播放停止
	View.OnClickListener stopListener = new SpeedUpClickListener(this);

	// 快照
	View.OnClickListener snapshotListener = new VideoPlayClickListener(this);

	// 控制静音和播放声音
	View.OnClickListener soundListener = new MuteToggleClickListener(this);

	// Override the onConfigurationChanged() method to handle screen
	// orientation changes without restarting the Activity
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// Each branch switches the full-screen flag, loads the layout again and detaches
		// glSurfaceView from the previous orientation's container, which still holds it, before
		// the new container adds it; addView throws for a view that already has a parent.
		if (isOrientationPort()) {
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			setContentView(R.layout.activity_video_play);
			landscapeVideoContainer.removeAllViews(); // 将个控件从视屏显示块中移除
			initPortraitView(); // 竖屏显示初始化形式
		}
		if (isOrientationLand()) {
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
			setContentView(R.layout.activity_video_play);
			portraitVideoContainer.removeAllViews(); // 将个控件从视屏显示块中移除
			initLandscapeView(); // 横屏显示初始话形式
		}
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, as Android requires.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		if (isOrientationLand()) {// 第一次进入时，设备为横屏,需要设置全屏
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}

		setContentView(R.layout.activity_video_play);
		// Created after the layout is set and before the view initialisers, which add it to a
		// container.
		glSurfaceView = new OpenGLSurfaceView(this);
		glSurfaceView.setRenderDevice(0, 0);

		// initData runs first so that the title names and playState are ready for the view setup.
		initData();
		if (isOrientationPort())
			initPortraitView();
		if (isOrientationLand())
			initLandscapeView();

		// The handler exists before initDevice, which hands it to playerController, and before
		// mediaStart, which posts to it.
		uiHandler = new VideoPlayHandler(this);

		initDevice();
		mediaStart();
	}

	@Override
	protected void onDestroy() {
		ActivityStack.removeActivity(this);

		// Playback is stopped before the surface is dropped, because mediaStop still uses
		// glSurfaceView.
		mediaStop();
		glSurfaceView.onPause();
		glSurfaceView = null;
		uiHandler = null;
		portraitSeekBar = null;

		super.onDestroy();
	}

	@Override
	protected void onPause() {
		glSurfaceView.onPause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		ActivityStack.addActivity(this);
		
		// Registering here and unregistering in onStop limit device callbacks to the visible
		// period.
		dataUpdater.registerObserver(this);

		// A new StatusPollTask thread is started on every resume, and it receives this activity.
		stopped = false;
		Thread poll = new Thread(new StatusPollTask(this));
		poll.start();

		glSurfaceView.onResume();
		// Set only by onStop, so returning from a stop resumes playback once.
		if (wasPausedByStop) {
			wasPausedByStop = false;
			mediaPlayResume();
		}
		super.onResume();
	}

	@Override
	protected void onStop() {
		// stopped is set first so that render callbacks stop posting progress; then the observer
		// is removed and playback paused, and wasPausedByStop makes the next onResume resume it.
		stopped = true;
		dataUpdater.unRegisterObserver(this);
		wasPausedByStop = true;
		mediaPause();
		super.onStop();
	}

	public void startRender(int nType, int nIndex) {
		// Draws only for a valid type and index (neither is -1). The progress refresh is skipped
		// after onStop, while frames are still drawn as long as the surface exists.
		if ((nType != -1) && (nIndex != -1)) {
			if (!stopped)
				startTimeBarRefreshThread();

			// glSurfaceView is null after onDestroy, so late callbacks draw nothing.
			if (glSurfaceView != null) {
				glSurfaceView.DrawFrame();
			}
		}
	}

	// 播放进度条和当前时间显示刷新
	public void startTimeBarRefreshThread() {
		// Despite its name, this runs on the calling thread and only posts a message; nothing
		// happens while refreshPaused is set or no file is playing.
		if (!refreshPaused && localPlaying) {
			lastPlayTime = lastTime;
			lastTime = localPlayer.getLocalTime();

			int progress;
			if (lastTime == 0L)
				progress = 0;
			else
				progress = (int) ((lastTime - playRange[0]) / 1000); // 回放播放的时间以秒为单位

			// After a drag, the refresh waits for the player clock to reach the seek point:
			// forward drags need lastTime at or past seekStart, and backward drags need it between
			// seekStart and seekEnd. With no drag both fields are 0, so any non-negative clock
			// passes.
			boolean needPlaying = (seekDirection >= 0 && lastTime >= seekStart) || (seekDirection <= 0 && lastTime >= seekStart && lastTime <= seekEnd);
			// Second 0 and an unchanged clock are not posted.
			if (needPlaying && progress > 0 && lastPlayTime != lastTime) {
				if (uiHandler != null) {
					Message msg = uiHandler.obtainMessage();
					msg.what = 403;

					Bundle data = new Bundle();
					data.putInt("timestamp", progress);
					msg.setData(data);
					uiHandler.sendMessage(msg);
				}
				// The seek window is cleared once the clock has caught up with it.
				seekDirection = 0;
				seekStart = 0;
				seekEnd = 0;
			}
		}
	}

	@Override
	public void viewInfoUpdate(int msgType, int playStatus, int viewHandle, int playErrorCode, int playStack, long playData) {
		// On media end the bar moves to its last step, 10000, and 404 is posted; all other message
		// types are ignored.
		if (msgType == NetMessageCode.PlayMsgMediaEnd.getValue()) {
			if (getLocalSeekBar() != null) {
				getLocalSeekBar().setProgress(10000);
			}
			if (uiHandler != null) {
				uiHandler.sendEmptyMessage(404); // 发送播放结束消息
			}
		}
	}


	@Override
	public void viewUpdate(int nType, int nIndex, long playId) {
		// Every view update triggers a draw and a progress refresh; 0, 0 passes startRender's -1
		// check.
		startRender(0, 0);
	}

	// Accessors used by the listener, handler and state classes

	public static boolean isLocalPlaying(VideoPlayActivity activity) {
		// These static accessors take the activity as an argument and expose private state to the
		// listener, handler and task classes; each setter returns the value it stored.
		return activity.localPlaying;
	}

	public static LocalPlaybackApi getLocalPlayer(VideoPlayActivity activity) {
		return activity.localPlayer;
	}

	public static boolean setPendingSpeedReset(VideoPlayActivity activity, boolean reset) {
		activity.pendingSpeedReset = reset;
		return reset;
	}

	public static void callSetPlayMsgState(VideoPlayActivity activity, String msg) {
		activity.setPlayMsgState(msg);
	}

	public static PlayState getPlayState(VideoPlayActivity activity) {
		return activity.playState;
	}

	public static ActivityHandlerHolder getPlayerController(VideoPlayActivity activity) {
		return activity.playerController;
	}

	public static LinearLayout getPortraitVideoContainer(VideoPlayActivity activity) {
		return activity.portraitVideoContainer;
	}

	public static LinearLayout getLandscapeVideoContainer(VideoPlayActivity activity) {
		return activity.landscapeVideoContainer;
	}

	public static boolean callIsOrientationPort(VideoPlayActivity activity) {
		return activity.isOrientationPort();
	}

	public static boolean callIsOrientationLand(VideoPlayActivity activity) {
		return activity.isOrientationLand();
	}

	public static ImageView callGetLocalPlayBtn(VideoPlayActivity activity) {
		return activity.getLocalPlayBtn();
	}

	public static ImageView callGetLocalSoundBtn(VideoPlayActivity activity) {
		return activity.getLocalSoundBtn();
	}

	public static void callMediaPlayResume(VideoPlayActivity activity) {
		activity.mediaPlayResume();
	}

	public static void callMediaStop(VideoPlayActivity activity) {
		activity.mediaStop();
	}

	public static String callVideoPlayFF(VideoPlayActivity activity, boolean bFF) {
		return activity.videoPlayFF(bFF);
	}

	public static void callProcessPlaySuccess(VideoPlayActivity activity) {
		activity.processPlaySuccess();
	}

	public static void callRefreshSeekBar(VideoPlayActivity activity, Bundle data) {
		activity.refreshSeekBar(data);
	}

	public static boolean setSpeedModeActive(VideoPlayActivity activity, boolean active) {
		// Read by mediaPlayResume to choose between returning to 1x and a plain resume.
		activity.speedModeActive = active;
		return active;
	}

	public static int getSpeedIndex(VideoPlayActivity activity) {
		return activity.speedIndex;
	}

	public static boolean isSoundMuted(VideoPlayActivity activity) {
		return activity.soundMuted;
	}

	public static boolean setSoundMuted(VideoPlayActivity activity, boolean muted) {
		activity.soundMuted = muted;
		return muted;
	}

	public static boolean setRefreshPaused(VideoPlayActivity activity, boolean paused) {
		// While true, startTimeBarRefreshThread posts nothing.
		activity.refreshPaused = paused;
		return paused;
	}

	public static float getSecondsScale(VideoPlayActivity activity) {
		return activity.secondsScale;
	}

	public static long getLastTime(VideoPlayActivity activity) {
		return activity.lastTime;
	}

	public static int setSeekDirection(VideoPlayActivity activity, int direction) {
		// Values follow the field's rule: 0 means no drag, 1 toward the end and -1 toward the
		// start.
		activity.seekDirection = direction;
		return direction;
	}

	public static long setSeekStart(VideoPlayActivity activity, long start) {
		activity.seekStart = start;
		return start;
	}

	public static long setSeekEnd(VideoPlayActivity activity, long end) {
		activity.seekEnd = end;
		return end;
	}

	public static boolean isStopped(VideoPlayActivity activity) {
		// Reflects the latest onStop or onResume.
		return activity.stopped;
	}
}
