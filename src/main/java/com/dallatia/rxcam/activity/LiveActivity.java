/*
 * Shows live video from recorder devices in a paged grid of slots, and drives recording,
 * snapshots, stream type, favorites and pan-tilt control for those slots. All of it shares one
 * list of 36 PlaybackState entries built in onCreate, addressed by absolute slot index:
 * pageStartIndex plus the slot's place on the visible page. A start goes through onActivityResult
 * (also called directly with intents built in this class) to progressPlayVideo and
 * playVideoAfterStopPreVideo. That path clears the slot, stamps it with a time flag and starts a
 * PlaybackStartThread; handleLiveStart checks rights and login before calling liveStart, and
 * startRender and processPlayVideoViewSuccessful find their slot again by dvr id, channel and that
 * flag. onStop saves played slots to the "live" preferences and stops every stream, and
 * restoreLiveStatus reads them back. The static methods at the end let the separate listener,
 * popup, thread and handler classes read and change this private state.
 */
package com.dallatia.rxcam.activity;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.dallatia.rxcam.customwidget.HeadLayout;
import com.dallatia.rxcam.customwidget.MultiViewLayout;
import com.dallatia.rxcam.customwidget.RepeatingImageButton;
import com.dallatia.rxcam.customwidget.VideoViewPager;
import com.dallatia.rxcam.customwidget.VideoViewerLayout;
import com.dallatia.rxcam.network.UserRightParam;
import com.dallatia.rxcam.service.NotificationService;
import com.dallatia.rxcam.viewpage.IconPageIndicator;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;

import unnamed.LiveLayoutListener;
import unnamed.PresetGotoClickListener;
import unnamed.PresetSetClickListener;
import unnamed.LiveSeekBarListener;
import unnamed.LivePageChangeListener;
import unnamed.LiveBackClickListener;
import unnamed.LiveTouchListener;
import unnamed.LiveActivityToolbarClickListener;
import unnamed.FullScrollButtonClickListener;
import unnamed.ScrollButtonClickListener;
import unnamed.DdnsIdMessageTask;
import unnamed.PlaybackStartThread;
import unnamed.SnapshotSaveThread;
import unnamed.MultiViewPageChangeListener;
import unnamed.MultiViewPagerAdapter;
import unnamed.RepeatPtzClickListener;
import unnamed.ChannelGridPopup;
import unnamed.ToolbarPopup;
import unnamed.StreamTypePopup;
import unnamed.LiveActivityHandler;
import unnamed.LiveViewSlot;
import unnamed.VideoViewerGridAdapter;
import unnamed.DeviceDataDispatcher;
import unnamed.FixedDurationScroller;
import unnamed.ToolbarPopupWindow;
import unnamed.OnItemChangeListener;
import unnamed.AppPaths;
import unnamed.DvrDbManager;
import unnamed.DeviceManager;
import unnamed.DeviceInfo;
import unnamed.PreviewMessageHandler;
import unnamed.PtzControlApi;
import unnamed.NetMessageCode;
import unnamed.DeviceApi;
import unnamed.NotificationInfo;
import unnamed.AppUtils;
import unnamed.TimerTaskManager;
import unnamed.MediaItem;
import unnamed.PlaybackState;
import unnamed.ViewPagerBridge;
import unnamed.ActivityHandlerHolder;

public class LiveActivity extends AppBaseActivity {
  /**
   * Set true in onResume and false in onStop; startRender draws frames only while it is true, so
   * render calls that arrive after the activity stops are dropped.
   */
  public static boolean isRunning = false;
  private static final String TAG = LiveActivity.class.getSimpleName();
  /**
   * Static flag, cleared when ChannelSetActivity is opened for a pick and in onDestroy, and set
   * again by onCreate and onActivityResult. onStop saves and stops all streams only when it is
   * true, so opening the channel picker leaves playback running. onResume posts message 123 only
   * when it is true.
   */
  public static boolean liveActive = true;
  /**
   * Static, so it outlives one instance; it records whether the pan-tilt panel is open. Popups,
   * configuration changes and stops hide the panel and set this back to false, so only one overlay
   * is open at a time.
   */
  public static boolean ptzVisible = false;
  private LinearLayout landIndicatorLayout;
  private ViewPagerBridge pageIndicator;
  private VideoViewPager videoPager;
  private RelativeLayout overlayLayout;
  private TextView channelInfoText;
  /**
   * Singleton from initDevice; it maps dvr ids and device names to DeviceInfo, which also caches
   * each device's user rights.
   */
  private DeviceManager deviceRepository;
  private DvrDbManager dvrDbManager;
  /**
   * True while an all-slot snapshot runs (set through setCapturing). While it is set, saveSnapshot
   * won't start another such snapshot and userQuit won't finish the activity.
   */
  private boolean snapshotBusy = false;
  /**
   * Created once in initHandler, before anything that needs it. Worker code such as
   * handleLiveStart reports through numbered messages posted here (105, 106, 107, 127, 128 and
   * others) instead of touching views itself.
   */
  private LiveActivityHandler liveHandler;
  private ToolbarPopupWindow toolbarWindow;
  private ChannelGridPopup recordPopup;
  private ToolbarPopup snapshotPopup;
  private StreamTypePopup playTypePopup;
  private TimerTaskManager timerTaskManager;
  private VideoViewerGridAdapter videoAdapter;
  /**
   * One MultiViewLayout per pager page, indexed by pager item. videoPager.initVideoPageView fills
   * it, and pagerAdapter.resetViewPage rebuilds the pages when the grid size changes.
   */
  private List multiViewLayouts;
  private MultiViewPagerAdapter pagerAdapter;
  private LinearLayout slotLayout16;
  private LinearLayout slotLayout15;
  private LinearLayout toolFull;
  private RepeatingImageButton ptzRepeatButton1;
  private RepeatingImageButton ptzRepeatButton2;
  private RepeatingImageButton ptzRepeatButton3;
  private RepeatingImageButton ptzRepeatButton4;
  private RepeatingImageButton ptzRepeatButton5;
  private RepeatingImageButton ptzRepeatButton6;
  private RepeatingImageButton ptzRepeatButton7;
  private RepeatingImageButton ptzRepeatButton8;
  private RepeatingImageButton ptzRepeatButton9;
  private RepeatingImageButton ptzRepeatButton10;
  private ImageButton firstPtzButton;
  private ImageButton secondPtzButton;
  private ImageButton slotButton1;
  private ImageButton slotButton2;
  private ImageButton slotButton3;
  private ImageButton slotButton4;
  private ImageButton slotButton5;
  private ImageButton slotButton6;
  private ImageButton slotButton7;
  private ImageButton slotButton8;
  private ImageButton slotButton9;
  private ImageButton slotButton10;
  private ImageButton slotButton11;
  private ImageButton slotButton12;
  private ImageButton slotButton13;
  private ImageButton slotButton14;
  private ImageButton slotButton15;
  private ImageButton slotButton16;
  private ImageButton slotButton17;
  private PreviewMessageHandler previewHandler;
  /**
   * Singleton set as deviceApi's data updater. previewHandler is registered with it as an observer
   * from resume or picker return until onStop.
   */
  private DeviceDataDispatcher dataDispatcher;
  /**
   * Read and written only through isPtzRepeatInited and setPtzRepeatInited below.
   */
  private boolean pendingFlag = false;
  /**
   * Read and written only through isPtzListenerSet and setPtzListenerSet below.
   */
  private boolean busyFlag = false;
  /**
   * Created once in initDevice with liveHandler and this activity; handed out by
   * getIconHideHelper.
   */
  private ActivityHandlerHolder playbackController;
  /**
   * Must be supplied through setPtzRepeatListener before initCloudButton runs, because that method
   * binds every repeat button to whatever this field holds.
   */
  private RepeatPtzClickListener ptzRepeatListener;
  private LinearLayout toolBar;
  private ImageView playIcon;
  private ImageView stopAllIcon;
  private ImageView speakIcon;
  private ImageView moreIcon;
  private ImageView audioIcon;
  private LinearLayout toolSnapshot;
  private LinearLayout toolRecord;
  private LinearLayout toolPlayType;
  private LinearLayout toolAudio;
  private LinearLayout toolSpeak;
  private LinearLayout toolFavorite;
  private LinearLayout toolExtra;
  private LinearLayout toolZoom;
  private LinearLayout toolPtz;
  private LinearLayout toolMore;
  private LinearLayout ptzPanel;
  private LinearLayout toolLive;
  private ImageView slotIcon1;
  private ImageView slotIcon2;
  private ImageView slotIcon3;
  private ImageView slotIcon4;
  private ImageView slotIcon5;
  private ImageView slotIcon6;
  private ImageView slotIcon7;
  private ImageView slotIcon8;
  private ImageView slotIcon9;
  private ImageView slotIcon10;
  private ImageView slotIcon11;
  private ImageView slotIcon12;
  private ImageView slotIcon13;
  private ImageView slotIcon14;
  private ImageView slotIcon15;
  private ImageView slotIcon16;
  private LinearLayout slotLayout1;
  private LinearLayout slotLayout2;
  private LinearLayout slotLayout3;
  private LinearLayout slotLayout4;
  private LinearLayout slotLayout5;
  private LinearLayout slotLayout6;
  private LinearLayout slotLayout7;
  private LinearLayout slotLayout8;
  private LinearLayout slotLayout9;
  private LinearLayout slotLayout10;
  private LinearLayout slotLayout11;
  private LinearLayout slotLayout12;
  private LinearLayout slotLayout13;
  private LinearLayout slotLayout14;
  private Button recordButton;
  private LinearLayout recordGroup1;
  private LinearLayout recordGroup2;
  private LinearLayout recordGroup3;
  private LinearLayout snapshotGroup1;
  private LinearLayout snapshotGroup2;
  private LinearLayout snapshotGroup3;
  private Button snapshotButton;
  private Button streamButton1;
  private Button streamButton2;
  private Button streamButton3;
  private PtzControlApi ptzControl;
  private Dialog ptzSpeedDialog;
  private SeekBar ptzSpeedBar;
  /**
   * Set by userQuit just before finish; public so other classes can read it.
   */
  public boolean exiting;
  /**
   * Singleton from initDevice; most stream calls check it for null before using it.
   */
  public DeviceApi deviceApi;
  public HeadLayout headLayout;
  private FrameLayout portVideoFrame;
  private LinearLayout landVideoFrame;
  private RelativeLayout landOverlay;
  /**
   * X of the last touch-down in landscape; dispatchTouchEvent compares it on touch-up to tell a
   * tap from a swipe.
   */
  private float touchDownX;
  private LinearLayout portIndicatorLayout;
  public final int typeA = 0;
  public final int typeB = 1;
  private final int visiblePageCount = 5;
  /**
   * Runs the relay DdnsIdMessageTasks scheduled by startRelayTimerTask; cancelled in onDestroy.
   */
  private Timer timer = new Timer();
  /**
   * Place of the selected slot on the visible page, counted from 0; -1 makes both pan-tilt dialogs
   * do nothing. onActivityResult adds pageStartIndex to a view number like this to get the
   * absolute slot.
   */
  private int focusView = 0;
  /**
   * Slots per page: 4, 6, 8, 9 or 16, taken from getPageViews, a chosen mode or saved state.
   */
  private int showViews = 4;
  /**
   * Normally ceil(32 / showViews): 4 slots give 8 pages, 6 give ceil(5.33) = 6, 8 give 4, 9 give
   * ceil(3.56) = 4, and 16 give 2.
   */
  private int pageCount = 8;
  /**
   * showViews * pageCount. That is 32 for 4, 8 and 16 slots per page, but 36 for 6 and 9 slots per
   * page; the 36 PlaybackState entries cover the largest case.
   */
  private int totalViews = 32;
  /**
   * Absolute index of the slot selected before currentView; setSelectedVideoViewsBGColor uses it
   * to restore that slot's background.
   */
  private int previousView = 0;
  /**
   * Absolute index into playbackStates of the selected slot; pan-tilt, favorite, stream-type and
   * title code act on this slot.
   */
  private int currentView = 0;
  /**
   * Absolute index of the first slot on the visible page, e.g. 8 on the third page of a 4-slot
   * grid. Slots pageStartIndex to pageStartIndex + showViews - 1 are the ones on screen.
   */
  private int pageStartIndex = 0;
  /**
   * One PlaybackState per slot, holding device, channel, dvr id, time flag and flags such as used
   * (streaming), played (has a channel), stop, loading and recording. onCreate fills it with 36
   * entries and only onDestroy clears it, so index lookups everywhere rely on that size.
   */
  private ArrayList playbackStates = new ArrayList();
  /**
   * Keeps previewHandler from being registered twice. onActivityResult and onResume both register
   * when this is false; onStop unregisters and resets it.
   */
  private boolean observerRegistered = false;
  /**
   * Set from the "push" extra in playVideoByNotification. While it is set, onResume skips its
   * usual refresh once and then clears the flag.
   */
  private boolean fromPush = false;
  /**
   * Last value passed to showNextOrPreViewPager, or false after
   * selectedModeAndRefreshViewsInFullScreen; read through isPtzOpen and isSingleViewMode.
   */
  private boolean fullScreen = false;
  /**
   * Chooses the volume handleLiveStart sends for the selected slot: 0 when true, -1 when false.
   * initPlayTool sets it to true each time the toolbar is rebuilt, including after rotation.
   */
  private boolean audioEnabled = false;
  public int lastPage = 0;
  public int lastView = 0;
  public int screenWidth = 0;
  public int screenHeight = 0;
  public long lastPressTime = 0L;
  /**
   * Shared by every video cell through videoAdapter.
   */
  View.OnTouchListener touchListener =
      new LiveTouchListener(this);
  /**
   * Toolbar items in a fixed order: live, snapshot, record, audio, stream type, zoom, pan-tilt,
   * speak, extra. initPlayTool picks which of them the bar shows by their index in this list.
   */
  private List toolViews = new ArrayList();
  /**
   * One listener for all toolbar items, the more and speak icons, and the favorite view routed
   * from onClickPass.
   */
  View.OnClickListener toolClickListener =
      new LiveActivityToolbarClickListener(this);
  /**
   * When true, the next onResume skips reading push extras from the intent once, then resets this
   * flag.
   */
  boolean skipIntentCheck = false;
  /**
   * Grid size the pages were last built for. It is compared with showViews so pages are rebuilt,
   * and paused slots replayed, only when the size really changes.
   */
  int lastShowViews = 4;
  /**
   * Sixteen snapshot buttons, filled from outside through getPopupHolderList. resetSnapshotTool
   * reads indexes 0 to 15, so all sixteen must be present.
   */
  private List snapshotSlots = new ArrayList();
  /**
   * Sixteen record-menu layouts, filled from outside through getLiveItemLayoutList;
   * resetRecordTool reads indexes 0 to 15.
   */
  private List recordSlots = new ArrayList();
  /**
   * Record-menu slots, each with an image and the absolute slot index it is recording (-1 when
   * idle). changeRecordState indexes this list by the slot's place on the page.
   */
  private List viewSlots = new ArrayList();
  /**
   * Drawable ids for the sixteen record-menu slots when idle, paired by index with recordingIcons.
   * changeRecordState switches a slot between the two entries at the same index.
   */
  private int[] idleIcons = new int[] {
    2130837573, 2130837581, 2130837582, 2130837583,
    2130837584, 2130837585, 2130837586, 2130837587,
    2130837588, 2130837574, 2130837575, 2130837576,
    2130837577, 2130837578, 2130837579, 2130837580 };

  /**
   * Recording counterparts of idleIcons, at matching indexes.
   */
  private int[] recordingIcons = new int[] {
    2130837557, 2130837565, 2130837566, 2130837567,
    2130837568, 2130837569, 2130837570, 2130837571,
    2130837572, 2130837558, 2130837559, 2130837560,
    2130837561, 2130837562, 2130837563, 2130837564 };

  /**
   * Pager page last restored or reset; set to 0 on each relayout and to the saved "currPage" on
   * restore.
   */
  private int currentPageIndex = 0;
  /**
   * Speed passed with each pan-tilt move; it starts at 50 and follows the speed seek bar through
   * applySeekProgress.
   */
  private int ptzSpeed = 50;
  /**
   * Reacts to slot selection; selectedModeAndRefreshViews calls itemPositionClick(0) on it to
   * select the first slot after a relayout.
   */
  public OnItemChangeListener itemChangeListener = new LivePageChangeListener(this);

  /**
   * Builds a new preset dialog on each call, with goto and set buttons whose listeners receive the
   * preset EditText and the dialog. Nothing happens while focusView is -1.
   */
  private void PTZsetDialog() {
    if (this.focusView != -1) {
      final Dialog set_dialog = new Dialog(this, 2131296258);
      View view = LayoutInflater.from(this).inflate(2130903067, null);
      final EditText preset = (EditText)view.findViewById(2131165408);
      Button ptz_goto = (Button)view.findViewById(2131165409);
      // Drawable alpha runs from 0 to 255, so 80 draws the button background mostly transparent.
      ptz_goto.getBackground().setAlpha(80);
      ptz_goto.setOnClickListener(new PresetGotoClickListener(this, preset, set_dialog));
      Button ptz_set = (Button)view.findViewById(2131165410);
      ptz_set.getBackground().setAlpha(80);
      ptz_set.setOnClickListener(new PresetSetClickListener(this, preset, set_dialog));
      set_dialog.setContentView(view);
      set_dialog.setCanceledOnTouchOutside(true);
      set_dialog.show();
    }
  }

  /**
   * Shows the speed dialog built by initPTZDialog. That method must have run first (reached
   * through initPtzRepeat), or ptzSpeedDialog is still null here. The call is skipped while no
   * slot is focused or the dialog is already up.
   */
  private void PTZspeexDialog() {
    if ((this.focusView != -1) && (!this.ptzSpeedDialog.isShowing()))
      this.ptzSpeedDialog.show();
  }

  /**
   * Toggles recording on one absolute slot. Starting needs a streaming slot, a deviceApi and
   * mounted external storage; it marks the state, swaps the record-menu icon, records into the
   * video folder and adds a row to the videos table. Stopping finds the menu slot by its stored
   * absolute index, resets its icon and calls liveStopRecord. stopLivePlay, stopPreVideoView and
   * stopAllLiveVideoViews call this to end a recording before the stream stops.
   */
  private void changeRecordState(int position)
  {
    PlaybackState playbackState = null;
    // Positions outside the list, and slots that aren't streaming, leave the state null, so the
    // call does nothing for them.
    if ((this.playbackStates.size() > position) && (position >= 0)) {
      playbackState = (PlaybackState)this.playbackStates.get(position);
      if (!playbackState.isUsed()) {
        playbackState = null;
      }
    }
    if ((playbackState != null) && (this.deviceApi != null)) {
      // "mounted" is the value of Environment.MEDIA_MOUNTED; any other storage state only shows a
      // toast.
      if (!Environment.getExternalStorageState()
        .equals("mounted")) {
        Toast.makeText(this, 
          getString(2131492911), Toast.LENGTH_SHORT).show();
      } else {
        int dvrId = playbackState.getDvrId();
        int channel = playbackState.getChannel();
        if (!playbackState.isRecording()) {
          playbackState.setRecording(true);
          // Page-relative place of the slot: slot 10 with pageStartIndex 8 gives 2, so icon pair 2
          // is used. A slot on an earlier page gives a negative number and no icon changes. The
          // same number becomes the suffix passed to getMediaFileName.
          int index = position - this.pageStartIndex;
          // Storing the absolute slot lets the stop branch find this menu slot even after the page
          // has moved.
          if (index > -1) {
            ((LiveViewSlot)this.viewSlots.get(index)).imageView.setBackgroundResource(this.recordingIcons[index]);
            ((LiveViewSlot)this.viewSlots.get(index)).index = position;
          }

          String fileName = AppUtils.getMediaFileName("VIDEO", String.valueOf(index));
          this.deviceApi.liveStartRecord(dvrId, channel, AppPaths.getRecordVideoDir() + fileName);

          // The row holds an id left to the database, the escaped device name, the channel counted
          // from 1, the file name and an empty last column.
          String sql = "insert into videos values(null, '" + 
            AppUtils.sqliteEscape(this.deviceRepository.getEyeHomeDeviceByDvrID(playbackState.getDvrId()).getDeviceName()) + "', '" + 
            (playbackState.getChannel() + 1) + "', '" + 
            fileName + "','')";
          SQLiteDatabase sqlDB = this.dvrDbManager.getSqlDB();
          sqlDB.execSQL(sql);
        }
        else if (playbackState.isRecording()) {
          // Searches by the stored absolute index rather than by position - pageStartIndex,
          // because the page may have changed since recording began. The result stays -1 when no
          // menu slot holds it.
          int fixedPos = -1;
          int size = this.viewSlots.size();
          for (int i = 0; i < size; i++) {
            if (((LiveViewSlot)this.viewSlots.get(i)).index == position) {
              fixedPos = i;
              break;
            }
          }
          playbackState.setRecording(false);
          if (fixedPos > -1) {
            ((LiveViewSlot)this.viewSlots.get(fixedPos)).imageView.setBackgroundResource(this.idleIcons[fixedPos]);
            ((LiveViewSlot)this.viewSlots.get(fixedPos)).index = -1;
          }
          this.deviceApi.liveStopRecord(dvrId, channel);
        }
      }
    }
  }

  /**
   * True when some slot has a channel (played) but isn't streaming (not used), that is, a paused
   * slot. setButtonState picks the stop-all icon from it; an empty list gives false.
   */
  private boolean checkAllVideoViewIsNotUsedAndPlayed() {
    int size = this.playbackStates.size();
    boolean isPlayed = false;
    if (size > 0) {
      for (int i = 0; i < size; i++) {
        PlaybackState playbackState = (PlaybackState)this.playbackStates.get(i);
        if ((!playbackState.isUsed()) && (playbackState.isPlayed())) {
          isPlayed = true;
          break;
        }
      }
    }
    return isPlayed;
  }

  /**
   * True when any slot has a channel assigned; false for an empty list.
   */
  private boolean checkAllVideoViewIsPlayed() {
    int size = this.playbackStates.size();
    boolean isPlayed = false;
    if (size > 0) {
      for (int i = 0; i < size; i++) {
        PlaybackState playbackState = (PlaybackState)this.playbackStates.get(i);
        if (!playbackState.isPlayed())
          continue;
        isPlayed = true;
        break;
      }
    }
    return isPlayed;
  }

  /**
   * True when any slot is streaming; saveLiveStatus writes nothing otherwise.
   */
  private boolean checkAllVideoViewIsUsed() {
    int size = this.playbackStates.size();
    boolean isUsed = false;
    if (size > 0) {
      for (int i = 0; i < size; i++) {
        PlaybackState playbackState = (PlaybackState)this.playbackStates.get(i);
        if (!playbackState.isUsed())
          continue;
        isUsed = true;
        break;
      }
    }
    return isUsed;
  }

  /**
   * Stops the first slot that shows the same channel of the same device (names compared without
   * case), so one channel isn't streamed into two slots. playVideoAfterStopPreVideo calls this
   * after clearing the target slot, whose channel is then -1, so only another slot can match. The
   * match is left idle.
   */
  private void checkAndStopSameVideoView(String name, int channel) {
    int playbackSize = this.playbackStates.size();
    for (int i = 0; i < playbackSize; i++) {
      PlaybackState playbackState = (PlaybackState)this.playbackStates.get(i);
      int localChannel = playbackState.getChannel();
      String deviceName = playbackState.getDeviceName();
      if ((localChannel != channel) || (!deviceName.equalsIgnoreCase(name)))
        continue;
      this.stopPreVideoView(i, false);
      return;
    }
  }

  /**
   * True when a slot on the visible page has a channel and is marked stopped. It checks slots
   * pageStartIndex to pageStartIndex + showViews - 1 (e.g. 4 to 7 on the second page of a 4-slot
   * grid), and only when the list reaches that far.
   */
  private boolean checkCurrPageVideoViewIsPause() {
    int playbackSize = this.playbackStates.size();
    int count = this.pageStartIndex + this.showViews;
    if ((playbackSize > 0) && (playbackSize >= count)) {
      for (int i = this.pageStartIndex; i < count; i++) {
        PlaybackState playbackState = (PlaybackState)this.playbackStates.get(i);
        if ((!playbackState.isPlayed()) || (!playbackState.isStop()))
          continue;
        return true;
      }
    }
    return false;
  }

  /**
   * Clears the saved layout in the "live" preferences, so a later restore cannot override a direct
   * jump to a device.
   */
  private void cleanSharedPreferences() {
    SharedPreferences sp = getSharedPreferences("live", Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = sp.edit();
    editor.clear();
    editor.commit();
  }

  /**
   * Moves the camera of the selected slot (currentView) down at ptzSpeed; type is passed through
   * to PtzControlApi unchanged. Only a streaming slot moves, and only when the device's cached
   * rights (fetched if missing) allow pan-tilt on that channel; otherwise a rights toast is
   * posted. The other seven dir_ methods follow the same steps.
   */
  private void dir_down(int type)
  {
    PlaybackState playbackState = (PlaybackState)this.playbackStates.get(this.currentView);
    if (playbackState.isUsed()) {
      DeviceInfo eyeHomeDevice = this.deviceRepository.getEyeHomeDeviceByDvrID(playbackState.getDvrId());
      int dvrId = eyeHomeDevice.getDvrId();
      int channel = playbackState.getChannel();
      UserRightParam userRight = getCachedUserRight(eyeHomeDevice);
      if ((userRight == null) || !AppUtils.checkChannelRight(
        userRight.PtzControlChannel, channel)) {
        toastChannelAuthorized();
      } else if (this.ptzControl != null)
        this.ptzControl.directionDown(dvrId, channel, this.ptzSpeed, type);
    }
  }

  /**
   * Same checks as dir_down, then a move left.
   */
  private void dir_left(int type)
  {
    PlaybackState playbackState = (PlaybackState)this.playbackStates.get(this.currentView);
    if (playbackState.isUsed()) {
      DeviceInfo eyeHomeDevice = this.deviceRepository.getEyeHomeDeviceByDvrID(playbackState.getDvrId());
      int dvrId = eyeHomeDevice.getDvrId();
      int channel = playbackState.getChannel();
      UserRightParam userRight = getCachedUserRight(eyeHomeDevice);
      if ((userRight == null) || !AppUtils.checkChannelRight(
        userRight.PtzControlChannel, channel)) {
        toastChannelAuthorized();
      } else if (this.ptzControl != null)
        this.ptzControl.directionLeft(dvrId, channel, this.ptzSpeed, type);
    }
  }

  /**
   * Same checks as dir_down, then a diagonal move left and down.
   */
  private void dir_left_down(int type)
  {
    PlaybackState playbackState = (PlaybackState)this.playbackStates.get(this.currentView);
    if (playbackState.isUsed()) {
      DeviceInfo eyeHomeDevice = this.deviceRepository.getEyeHomeDeviceByDvrID(playbackState.getDvrId());
      int dvrId = eyeHomeDevice.getDvrId();
      int channel = playbackState.getChannel();
      UserRightParam userRight = getCachedUserRight(eyeHomeDevice);
      if ((userRight == null) || !AppUtils.checkChannelRight(
        userRight.PtzControlChannel, channel)) {
        toastChannelAuthorized();
      } else if (this.ptzControl != null)
        this.ptzControl.directionLeftDown(dvrId, channel, this.ptzSpeed, type);
    }
  }

  /**
   * Same checks as dir_down, then a diagonal move left and up.
   */
  private void dir_left_up(int type)
  {
    PlaybackState playbackState = (PlaybackState)this.playbackStates.get(this.currentView);
    if (playbackState.isUsed()) {
      DeviceInfo eyeHomeDevice = this.deviceRepository.getEyeHomeDeviceByDvrID(playbackState.getDvrId());
      int dvrId = eyeHomeDevice.getDvrId();
      int channel = playbackState.getChannel();
      UserRightParam userRight = getCachedUserRight(eyeHomeDevice);
      if ((userRight == null) || !AppUtils.checkChannelRight(
        userRight.PtzControlChannel, channel)) {
        toastChannelAuthorized();
      } else if (this.ptzControl != null)
        this.ptzControl.directionLeftUp(dvrId, channel, this.ptzSpeed, type);
    }
  }

  /**
   * Same checks as dir_down, then a move right.
   */
  private void dir_right(int type)
  {
    PlaybackState playbackState = (PlaybackState)this.playbackStates.get(this.currentView);
    if (playbackState.isUsed()) {
      DeviceInfo eyeHomeDevice = this.deviceRepository.getEyeHomeDeviceByDvrID(playbackState.getDvrId());
      int dvrId = eyeHomeDevice.getDvrId();
      int channel = playbackState.getChannel();
      UserRightParam userRight = getCachedUserRight(eyeHomeDevice);
      if ((userRight == null) || !AppUtils.checkChannelRight(
        userRight.PtzControlChannel, channel)) {
        toastChannelAuthorized();
      } else if (this.ptzControl != null)
        this.ptzControl.directionRight(dvrId, channel, this.ptzSpeed, type);
    }
  }

  /**
   * Same checks as dir_down, then a diagonal move right and down.
   */
  private void dir_right_down(int type)
  {
    PlaybackState playbackState = (PlaybackState)this.playbackStates.get(this.currentView);
    if (playbackState.isUsed()) {
      DeviceInfo eyeHomeDevice = this.deviceRepository.getEyeHomeDeviceByDvrID(playbackState.getDvrId());
      int dvrId = eyeHomeDevice.getDvrId();
      int channel = playbackState.getChannel();
      UserRightParam userRight = getCachedUserRight(eyeHomeDevice);
      if ((userRight == null) || !AppUtils.checkChannelRight(
        userRight.PtzControlChannel, channel)) {
        toastChannelAuthorized();
      } else if (this.ptzControl != null)
        this.ptzControl.directionRightDown(dvrId, channel, this.ptzSpeed, type);
    }
  }

  /**
   * Same checks as dir_down, then a diagonal move right and up.
   */
  private void dir_right_up(int type)
  {
    PlaybackState playbackState = (PlaybackState)this.playbackStates.get(this.currentView);
    if (playbackState.isUsed()) {
      DeviceInfo eyeHomeDevice = this.deviceRepository.getEyeHomeDeviceByDvrID(playbackState.getDvrId());
      int dvrId = eyeHomeDevice.getDvrId();
      int channel = playbackState.getChannel();
      UserRightParam userRight = getCachedUserRight(eyeHomeDevice);
      if ((userRight == null) || !AppUtils.checkChannelRight(
        userRight.PtzControlChannel, channel)) {
        toastChannelAuthorized();
      } else if (this.ptzControl != null)
        this.ptzControl.directionRightUp(dvrId, channel, this.ptzSpeed, type);
    }
  }

  /**
   * Same checks as dir_down, then a move up.
   */
  private void dir_up(int type)
  {
    PlaybackState playbackState = (PlaybackState)this.playbackStates.get(this.currentView);
    if (playbackState.isUsed()) {
      DeviceInfo eyeHomeDevice = this.deviceRepository.getEyeHomeDeviceByDvrID(playbackState.getDvrId());
      int dvrId = eyeHomeDevice.getDvrId();
      int channel = playbackState.getChannel();
      UserRightParam userRight = getCachedUserRight(eyeHomeDevice);
      if ((userRight == null) || !AppUtils.checkChannelRight(
        userRight.PtzControlChannel, channel)) {
        toastChannelAuthorized();
      } else if (this.ptzControl != null)
        this.ptzControl.directionUp(dvrId, channel, this.ptzSpeed, type);
    }
  }

  /**
   * Closes the pan-tilt controls but leaves ptzVisible for callers to reset. In portrait it
   * removes the third child of overlayLayout; if the panel was open, it hides the panel, shows the
   * channel title again and hides the selected cell's arrows. In landscape it swaps two views back
   * and hides the arrows on the cell taken from the current page's layout.
   */
  private void dismissPTZ()
  {
    if (isOrientationPort()) {
      if (this.overlayLayout != null) {
        this.overlayLayout.removeView(
          this.overlayLayout.getChildAt(2));
      }
      MultiViewLayout multiViewLayout = 
        (MultiViewLayout)this.multiViewLayouts.get(this.videoPager.getCurrentItem());
      VideoViewerLayout videoViewerLayout = 
        (VideoViewerLayout)this.videoAdapter.getItem(this.currentView);
      if (ptzVisible) {
        if (this.ptzPanel != null) {
          this.ptzPanel.setVisibility(View.GONE);
        }
        if (this.channelInfoText != null) {
          this.channelInfoText.setVisibility(View.VISIBLE);
        }
        videoViewerLayout.hidePTZArrowTool();
      }
    } else if (ptzVisible) {
      findViewById(2131165372).setVisibility(View.VISIBLE);
      findViewById(2131165373).setVisibility(View.GONE);

      MultiViewLayout multiViewLayout = 
        (MultiViewLayout)this.multiViewLayouts.get(this.videoPager.getCurrentItem());
      VideoViewerLayout videoViewerLayout = multiViewLayout.obtainView(this.currentView);
      videoViewerLayout.hidePTZArrowTool();
    }
  }

  /**
   * Dismisses the toolbar and stream-type popups and drops them, so later code builds new ones.
   * The record and snapshot popups are kept and only hidden elsewhere.
   */
  private void dismissPopupWindow() {
    if (this.toolbarWindow != null) {
      this.toolbarWindow.dismiss();
      this.toolbarWindow = null;
    }
    if (this.playTypePopup != null) {
      this.playTypePopup.dismiss();
      this.playTypePopup = null;
    }
  }

  /**
   * Portrait toggle of the pan-tilt panel; it does not flip ptzVisible itself. When the flag is
   * set, the panel closes and the title shows. Otherwise the title hides and the panel opens, and
   * arrows appear on the selected cell only when the focused cell holds video and the page is
   * scaled to one full cell.
   */
  private void doPlayLiveCloud() {
    this.overlayLayout.removeView(this.overlayLayout.getChildAt(2));
    MultiViewLayout multiViewLayout = 
      (MultiViewLayout)this.multiViewLayouts.get(this.videoPager.getCurrentItem());
    VideoViewerLayout videoViewerLayout = 
      (VideoViewerLayout)this.videoAdapter.getItem(this.currentView);
    if (ptzVisible) {
      if (this.ptzPanel != null) {
        this.ptzPanel.setVisibility(View.GONE);
      }
      if (this.channelInfoText != null) {
        this.channelInfoText.setVisibility(View.VISIBLE);
      }
      videoViewerLayout.hidePTZArrowTool();
    } else {
      if (this.channelInfoText != null) {
        this.channelInfoText.setVisibility(View.GONE);
      }
      if (this.ptzPanel != null) {
        this.ptzPanel.setVisibility(View.VISIBLE);
      }
      if (multiViewLayout.isUseVideoView(this.focusView))
      {
        if (multiViewLayout.isScaledToFull())
          videoViewerLayout.showPTZArrowTool();
      }
    }
  }

  /**
   * Landscape version of doPlayLiveCloud: it hides the arrows when ptzVisible is set, and
   * otherwise shows them under the same focused-cell and full-scale conditions.
   */
  private void doPlayLiveCloudLand()
  {
    MultiViewLayout multiViewLayout = 
      (MultiViewLayout)this.multiViewLayouts.get(this.videoPager.getCurrentItem());
    VideoViewerLayout videoViewerLayout = multiViewLayout.obtainView(this.currentView);
    if (ptzVisible) {
      videoViewerLayout.hidePTZArrowTool();
    } else {
      if (multiViewLayout.isUseVideoView(this.focusView))
      {
        if (multiViewLayout.isScaledToFull())
          videoViewerLayout.showPTZArrowTool();
      }
    }
  }

  /**
   * Opens the record popup, creating it on first use, after sizing its slot list to showViews.
   * When the popup isn't already showing, the pan-tilt panel is closed and the snapshot popup
   * hidden, so only one menu is up.
   */
  private void doPlayLiveRecord(View view) {
    if ((this.channelInfoText != null) && 
      (!this.channelInfoText.isShown())) {
      this.channelInfoText.setVisibility(View.VISIBLE);
    }
    if (this.recordPopup == null) {
      this.recordPopup = new ChannelGridPopup(
        this, getApplicationContext());
    }

    resetRecordTool(this.showViews);

    if (!this.recordPopup.getPopupWindow().isShowing()) {
      if (ptzVisible) {
        if (this.ptzPanel != null) {
          this.ptzPanel.setVisibility(View.GONE);
          dismissPTZ();
        }
        ptzVisible = false;
      }
      if (this.snapshotPopup != null)
        this.snapshotPopup.hideWindow();
      this.recordPopup.showWindow(view);
    }
  }

  /**
   * Snapshot counterpart of doPlayLiveRecord; it also removes overlayLayout's third child before
   * showing, and hides the record popup instead.
   */
  private void doSnapshot(View view) {
    if ((this.channelInfoText != null) && 
      (!this.channelInfoText.isShown())) {
      this.channelInfoText.setVisibility(View.VISIBLE);
    }

    if (this.snapshotPopup == null) {
      this.snapshotPopup = new ToolbarPopup(
        this, getApplicationContext());
    }

    resetSnapshotTool(this.showViews);
    if (!this.snapshotPopup.getPopupWindow().isShowing()) {
      if (this.overlayLayout != null) {
        this.overlayLayout.removeView(
          this.overlayLayout.getChildAt(2));
      }
      if (ptzVisible) {
        if (this.ptzPanel != null) {
          this.ptzPanel.setVisibility(View.GONE);
          dismissPTZ();
        }
        ptzVisible = false;
      }
      if (this.recordPopup != null)
        this.recordPopup.hideWindow();
      this.snapshotPopup.showWindow(view);
    }
  }

  /**
   * Opens ChannelSetActivity to pick a whole device (request code 4). liveActive is cleared first
   * so the onStop that follows neither saves nor stops the running streams; the result returns to
   * onActivityResult, which sets the flag again.
   */
  private void getAllChannel() {
    liveActive = false;

    Intent intent = new Intent(this, ChannelSetActivity.class);
    Bundle extras = new Bundle();
    extras.putInt("fetchDevice", 1);
    extras.putInt("requestCode", 4);
    intent.putExtras(extras);

    startActivityForResult(intent, 4);
  }

  /**
   * Serialises each slot that has a channel as "channel:device:played:index;", e.g. slot 5 showing
   * channel 2 of device Cam gives "2:Cam:true:5;". restoreLiveStatus splits on ";" and ":" and
   * reads the fields by position, so the order here must match it. The result is empty when no
   * slot has a channel.
   */
  private String getAllPlayedInfo()
  {
    int size = this.playbackStates.size();
    StringBuffer stringBuffer = new StringBuffer();
    for (int i = 0; i < size; i++) {
      PlaybackState playbackState = (PlaybackState)this.playbackStates.get(i);
      if (playbackState.isPlayed()) {
        stringBuffer.append(playbackState.getChannel() + ":");
        stringBuffer.append(playbackState.getDeviceName() + ":");
        stringBuffer.append(playbackState.isPlayed() + ":");
        stringBuffer.append(i + ";");
      }
    }
    String info = stringBuffer.toString().trim();
    return info;
  }

  /**
   * Same format as getAllPlayedInfo, but only for slots that are streaming, have a channel and
   * aren't stopped, with the stop flag (false for all of them) as third field. getOneChannel sends
   * it to the picker.
   */
  private String getAllStopInfo()
  {
    int size = this.playbackStates.size();
    StringBuffer stringBuffer = new StringBuffer();
    for (int i = 0; i < size; i++) {
      PlaybackState playbackState = (PlaybackState)this.playbackStates.get(i);
      if ((!playbackState.isUsed()) || (playbackState.isStop())
        || (!playbackState.isPlayed()))
        continue;
      stringBuffer.append(playbackState.getChannel() + ":");
      stringBuffer.append(playbackState.getDeviceName() + ":");
      stringBuffer.append(playbackState.isStop() + ":");
      stringBuffer.append(i + ";");
    }
    String info = stringBuffer.toString().trim();
    return info;
  }
  /**
   * Grid size for a channel count: up to 4 gives 4, 5-6 gives 6, 7-8 gives 8, 9 gives 9, and 10 or
   * more gives 16. Negative counts fall through to 4. For example, a 7-channel device gets 8 slots
   * per page.
   */
  private int getPageViews(int channels) {
    int pageViews = 4;
    if ((channels < 0) || (channels > 4)) {
      if ((4 < channels) && (channels <= 6))
        pageViews = 6;
      else if ((6 < channels) && (channels <= 8))
        pageViews = 8;
      else if ((8 < channels) && (channels <= 9))
        pageViews = 9;
      else if (channels > 9)
        pageViews = 16;
    }
    return pageViews;
  }
  /**
   * The device's cached rights. Stopping another slot of the device clears them, so they are
   * asked again then; null when that query fails.
   */
  private UserRightParam getCachedUserRight(DeviceInfo device) {
    // Only a missing cache triggers a query, so a failed query leaves null and the next call asks
    // again.
    if (device.getUsrRight() == null)
      device.setUsrRight(getUserRight(device.getDvrId()));
    return device.getUsrRight();
  }
  /**
   * Returns null when there is no deviceApi or getUserRight returns a negative code; otherwise
   * returns the parameter object that call filled.
   */
  private UserRightParam getUserRight(int dvrId) {
    UserRightParam userRight = null;
    if (this.deviceApi != null) {
      UserRightParam right = new UserRightParam();
      int ret = this.deviceApi.getUserRight(dvrId, right);
      if (ret >= 0) {
        userRight = right;
      }
    }
    return userRight;
  }
  /**
   * Starts the stream for one slot once its rights and login check out; other classes reach it
   * through openPlayback. It blocks in Thread.sleep loops, so it must not run on the UI thread,
   * and it reports back only through liveHandler messages. In order, it clears playSuccessful,
   * records the dvr id, posts 127 when isUsed, loads rights if they aren't cached, checks preview
   * rights for the channel, waits for login and calls liveStart with the slot's flag.
   */
  private void handleLiveStart(String deviceName, int channel, int position, boolean isUsed, int playType) {
    DeviceInfo eyeHomeDevice = this.deviceRepository.getEyeHomeDeviceByDevName(deviceName);
    int dvrId = eyeHomeDevice.getDvrId();
    PlaybackState playbackState = (PlaybackState)this.playbackStates.get(position);
    if (playbackState != null) {
      playbackState.setPlaySuccessful(false);
    }
    playbackState.setDvrId(dvrId);
    // isUsed marks the slot as streaming now, so stop calls will stop it even while it is still
    // loading.
    if (isUsed) {
      playbackState.setUsed(true);
      if (this.liveHandler != null) {
        Message msg = this.liveHandler.obtainMessage();
        msg.what = 127;
        Bundle data = new Bundle();
        data.putInt("view", position);
        msg.setData(data);
        this.liveHandler.sendMessage(msg);
      }
    }
    // The first query runs before the loop, and each failed pass sleeps 500 ms and asks again.
    // After ten passes, about 5 s, it posts 128 with view, dvrId and channel and gives up, leaving
    // the slot's flags as they are.
    if (eyeHomeDevice.getUsrRight() == null) {
      UserRightParam userRight = getUserRight(eyeHomeDevice.getDvrId());
      int count = 0;
      while (true) {
        if (count == 10) {
          if (this.liveHandler != null) {
            Message msg = this.liveHandler.obtainMessage();
            msg.what = 128;
            Bundle data = new Bundle();
            data.putInt("view", position);
            data.putInt("dvrId", dvrId);
            data.putInt("channel", channel);
            msg.setData(data);
            this.liveHandler.sendMessage(msg);
          }
          return;
        }
        count++;
        if (userRight != null) {
          eyeHomeDevice.setUsrRight(userRight);
          // A zero UserPreview means the user may not preview at all: the slot is hidden and
          // released with a user-rights toast.
          if (userRight.UserPreview == 0) {
            toastHideVideoView(position);
            toastUserAuthorized();
            playbackState.setLoading(false);
            playbackState.setUsed(false);
            return;
          }
          break;
        }
        try {
          Thread.sleep(500L);
        } catch (InterruptedException localInterruptedException) {
        }
        // Stops waiting once the slot is no longer used, e.g. after stopPreVideoView cleared it
        // for another channel.
        if (!playbackState.isUsed()) {
          return;
        }
        userRight = getUserRight(eyeHomeDevice.getDvrId());
      }
    }

    // By this point the cached rights are set, either from the loop above or from an earlier call.
    // PreviewChannel must allow this channel, or the slot is released with a channel-rights toast.
    UserRightParam userRight = eyeHomeDevice.getUsrRight();
    if (!AppUtils.checkChannelRight(
      userRight.PreviewChannel, channel)) {
      toastHideVideoView(position);
      toastChannelAuthorized();
      playbackState.setLoading(false);
      playbackState.setUsed(false);
    } else if (isUsed) {
      // Waits without limit for the device to log in, checking every 500 ms; only releasing the
      // slot ends the wait early.
      while (!eyeHomeDevice.isLogined()) {
        if (!playbackState.isUsed()) {
          return;
        }
        try {
          Thread.sleep(500L);
        } catch (InterruptedException localInterruptedException1) {
        }
      }
      // Passes the flag stamped in playVideoAfterStopPreVideo, the same value getRenderView later
      // matches.
      this.deviceApi.liveStart(dvrId, channel, 
        playType, playbackState.getFlag());
      playbackState.setStreamType(playType);
      if (position == this.currentView) {
        // Only the selected slot gets a volume call: 0 when audio is on, -1 when it is off.
        int volume = this.audioEnabled ? 0 : -1;
        this.deviceApi.liveMute(dvrId, channel, volume);
      }
    }
  }

  /**
   * Binds the ten pan-tilt repeat buttons to ptzRepeatListener, and the two scroll buttons to
   * their own listeners. Four of the repeat buttons and both scroll buttons are null-checked
   * because the current layout may lack them; the other six are used without a check.
   */
  private void initCloudButton()
  {
    this.firstPtzButton = ((ImageButton)findViewById(2131165383));
    this.ptzRepeatButton7 = ((RepeatingImageButton)findViewById(2131165381));
    if (this.ptzRepeatButton7 != null) {
      this.ptzRepeatButton7.setRepeatListener(this.ptzRepeatListener);
    }
    this.ptzRepeatButton8 = ((RepeatingImageButton)findViewById(2131165387));
    if (this.ptzRepeatButton8 != null) {
      this.ptzRepeatButton8.setRepeatListener(this.ptzRepeatListener);
    }

    this.ptzRepeatButton9 = ((RepeatingImageButton)findViewById(2131165382));
    if (this.ptzRepeatButton9 != null) {
      this.ptzRepeatButton9.setRepeatListener(this.ptzRepeatListener);
    }
    this.ptzRepeatButton10 = ((RepeatingImageButton)findViewById(2131165388));
    if (this.ptzRepeatButton10 != null) {
      this.ptzRepeatButton10.setRepeatListener(this.ptzRepeatListener);
    }
    this.ptzRepeatButton1 = ((RepeatingImageButton)findViewById(2131165384));
    this.ptzRepeatButton1.setRepeatListener(this.ptzRepeatListener);

    this.ptzRepeatButton2 = ((RepeatingImageButton)findViewById(2131165390));
    this.ptzRepeatButton2.setRepeatListener(this.ptzRepeatListener);

    this.ptzRepeatButton3 = ((RepeatingImageButton)findViewById(2131165385));
    this.ptzRepeatButton3.setRepeatListener(this.ptzRepeatListener);

    this.ptzRepeatButton4 = ((RepeatingImageButton)findViewById(2131165391));
    this.ptzRepeatButton4.setRepeatListener(this.ptzRepeatListener);

    this.ptzRepeatButton6 = ((RepeatingImageButton)findViewById(2131165392));
    this.ptzRepeatButton6.setRepeatListener(this.ptzRepeatListener);

    this.ptzRepeatButton5 = ((RepeatingImageButton)findViewById(2131165386));
    this.ptzRepeatButton5.setRepeatListener(this.ptzRepeatListener);

    this.secondPtzButton = ((ImageButton)findViewById(2131165389));
    if (this.firstPtzButton != null) {
      this.firstPtzButton.setOnClickListener(new FullScrollButtonClickListener(this));
    }
    if (this.secondPtzButton != null)
      this.secondPtzButton.setOnClickListener(new ScrollButtonClickListener(this));
  }

  /**
   * Fetches each shared service once, keeping it across rotations and repeated calls. liveHandler
   * must already exist (initHandler runs first) because DeviceManager and ActivityHandlerHolder
   * receive it here. deviceApi must exist before the dispatcher is attached to it.
   */
  private void initDevice()
  {
    if (this.deviceRepository == null) {
      this.deviceRepository = DeviceManager.getInstance(this);
      this.deviceRepository.setPlayHandler(this.liveHandler);
    }

    if (this.deviceApi == null) {
      this.deviceApi = DeviceApi.getInstance();
      this.deviceApi.init();
    }
    if (this.timerTaskManager == null) {
      this.timerTaskManager = TimerTaskManager.getInstance();
    }
    if (this.dataDispatcher == null) {
      this.dataDispatcher = DeviceDataDispatcher.getInstance();
      this.deviceApi.setDataUpdater(this.dataDispatcher);
    }

    if (this.dvrDbManager == null) {
      this.dvrDbManager = DvrDbManager.getInstance(this);
    }

    if (this.playbackController == null) {
      this.playbackController = new ActivityHandlerHolder();
      this.playbackController.init(this.liveHandler, this);
    }
  }

  /**
   * Creates liveHandler once; onCreate calls this before any setup that takes the handler.
   */
  private void initHandler() {
    if (this.liveHandler == null)
      this.liveHandler = new LiveActivityHandler(this);
  }

  /**
   * Sets up the header, which exists only in the portrait setup done by initPortView.
   */
  private void initHeadListener()
  {
    this.headLayout = ((HeadLayout)findViewById(2131165375));
    this.headLayout.setTitle(2131492878, 2131492880, 
      0);
    this.headLayout.leftLayout.setOnClickListener(new LiveBackClickListener(this));
  }

  /**
   * Moves the shared pager and page indicator into the landscape containers; a view can have only
   * one parent, so the portrait containers are emptied first. The video area is fitted to 4:3: on
   * a 1920x1080 screen the ratio 0.5625 is below 0.75, so width becomes 1080*4/3 = 1440; otherwise
   * height becomes width*3/4. It then restarts the 8 s message 124, the same one
   * dispatchTouchEvent re-arms on a tap, closes the menus and rebuilds the toolbar.
   */
  private void initLandView()
  {
    if (this.portVideoFrame != null) {
      this.portVideoFrame.removeAllViews();
    }
    if (this.portIndicatorLayout != null) {
      this.portIndicatorLayout.removeAllViews();
    }

    this.landOverlay = ((RelativeLayout)findViewById(2131165370));
    this.landVideoFrame = ((LinearLayout)findViewById(2131165368));

    DisplayMetrics displayMetrics = new DisplayMetrics();
    getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
    this.screenWidth = displayMetrics.widthPixels;
    this.screenHeight = displayMetrics.heightPixels;

    if (isOrientationLand()) {
      double radio = (double)this.screenHeight / this.screenWidth;
      if (radio < 0.75D)
        this.landVideoFrame.getLayoutParams().width = (this.screenHeight * 4 / 3);
      else {
        this.landVideoFrame.getLayoutParams().height = (this.screenWidth * 3 / 4);
      }
    }

    this.landVideoFrame.addView(this.videoPager);

    this.landIndicatorLayout = ((LinearLayout)findViewById(2131165369));
    this.landIndicatorLayout.addView((View)this.pageIndicator);

    if (this.liveHandler != null) {
      // Removing any pending 124 first keeps a single countdown rather than several.
      this.liveHandler.removeMessages(124);
      Message msg = this.liveHandler.obtainMessage();
      msg.what = 124;
      this.liveHandler.sendMessageDelayed(msg, 8000L);
    }
    restoreSnapshotMenuState();
    restoreRecordMenuState();
    restorePlayTypeMenuState();
    initPlayTool();
  }
  /**
   * Creates PtzControlApi and the speed dialog once each. The seek bar is taken from the inflated
   * view on first build, and its listener writes the chosen value into ptzSpeed.
   */
  private void initPTZDialog() {
    if (this.ptzControl == null) {
      this.ptzControl = new PtzControlApi(this.deviceApi);
    }

    if (this.ptzSpeedDialog == null) {
      this.ptzSpeedDialog = new Dialog(this, 2131296258);
      View view = LayoutInflater.from(this).inflate(2130903068, null);
      if (this.ptzSpeedBar == null)
        this.ptzSpeedBar = ((SeekBar)view.findViewById(2131165411));
      else {
        this.ptzSpeedBar.setProgress(this.ptzSpeed);
      }
      this.ptzSpeedBar.setOnSeekBarChangeListener(new LiveSeekBarListener(this));

      this.ptzSpeedDialog.setContentView(view);
      this.ptzSpeedDialog.setCanceledOnTouchOutside(true);
    }
  }

  /**
   * Builds the paged grid: page list, cell adapter, pager and indicator. Replacing the support
   * ViewPager's private mScroller by reflection gives page switches the FixedDurationScroller
   * timing; if the field can't be found or set, the errors are ignored and the default scroller
   * stays. initVideoPageView fills multiViewLayouts before the adapter is set, and the indicator
   * is bound afterwards so it sees the pages.
   */
  private void initPageView()
  {
    this.multiViewLayouts = new ArrayList();
    this.videoAdapter = new VideoViewerGridAdapter(this, 
      this.touchListener, this.liveHandler);
    this.videoPager = new VideoViewPager(this);
    this.pageIndicator = new IconPageIndicator(this);
    try {
      // Replace the pager's scroller to control the page switch animation
      Class viewPagerClass = ViewPager.class;
      Field scroller = viewPagerClass.getDeclaredField("mScroller");
      scroller.setAccessible(true);
      AccelerateDecelerateInterpolator interpolator = new AccelerateDecelerateInterpolator();
      FixedDurationScroller durationScroller = 
        new FixedDurationScroller(
        this.videoPager.getContext(), interpolator);
      scroller.set(this.videoPager, durationScroller);
    } catch (NoSuchFieldException e) {
    } catch (IllegalArgumentException e) {
    } catch (IllegalAccessException e) {
    }
    this.videoPager.initVideoPageView(this.multiViewLayouts);
    this.pagerAdapter = new MultiViewPagerAdapter(this, this);
    this.videoPager.setAdapter(this.pagerAdapter);
    this.pagerAdapter.notifyDataSetChanged();

    this.pageIndicator.setViewPager(this.videoPager);
    this.pageIndicator.notifyDataSetChanged();

    this.pageIndicator.setOnPageChangeListener(
      new MultiViewPageChangeListener(this));
    // Starts on the first page, at slot 0.
    this.videoPager.setCurrentItem(0);
  }

  /**
   * Rebuilds the tool bar for the current orientation after setContentView, finding every view
   * again by id. toolViews gets nine items. In portrait the bar shows items 1 to 7 (snapshot to
   * speak) plus the more icon, so live and extra stay off the bar; landscape shows all nine
   * without the more icon. The method also resets audioEnabled to true, binds one click listener
   * to every item and finally updates the icons.
   */
  private void initPlayTool()
  {
    this.toolBar = ((LinearLayout)findViewById(2131165473));
    // Cleared first so a second call after rotation doesn't append the items again.
    this.toolViews.clear();

    this.toolLive = ((LinearLayout)findViewById(2131165475));
    this.toolViews.add(this.toolLive);
    this.toolSnapshot = ((LinearLayout)findViewById(2131165483));
    this.toolViews.add(this.toolSnapshot);
    this.playIcon = ((ImageView)findViewById(2131165484));
    this.toolRecord = ((LinearLayout)findViewById(2131165485));
    this.toolViews.add(this.toolRecord);
    this.stopAllIcon = ((ImageView)findViewById(2131165486));
    this.toolFull = ((LinearLayout)findViewById(2131165487));
    this.audioEnabled = true;
    this.audioIcon = ((ImageView)findViewById(2131165488));
    this.toolAudio = ((LinearLayout)findViewById(2131165489));
    this.toolViews.add(this.toolAudio);
    this.toolPlayType = ((LinearLayout)findViewById(2131165491));
    this.toolViews.add(this.toolPlayType);
    this.toolZoom = ((LinearLayout)findViewById(2131165493));
    this.toolViews.add(this.toolZoom);
    this.toolPtz = ((LinearLayout)findViewById(2131165495));
    this.toolFavorite = ((LinearLayout)findViewById(2131165401));
    this.toolViews.add(this.toolPtz);
    this.ptzPanel = ((LinearLayout)findViewById(2131165380));
    this.toolSpeak = ((LinearLayout)findViewById(2131165477));
    this.toolViews.add(this.toolSpeak);
    this.toolExtra = ((LinearLayout)findViewById(2131165479));
    this.toolViews.add(this.toolExtra);
    this.toolMore = ((LinearLayout)findViewById(2131165481));
    this.speakIcon = ((ImageView)findViewById(2131165474));
    this.moreIcon = ((ImageView)findViewById(2131165497));
    // Emptied so the bar holds only the chosen items, in list order.
    this.toolBar.removeAllViews();

    int toolViewSize = this.toolViews.size();
    if (isOrientationPort()) {
      // Nine items are added above, so portrait always takes this branch.
      if (toolViewSize > 8) {
        for (int i = 1; i < 8; i++) {
          LinearLayout toolView = (LinearLayout)this.toolViews.get(i);
          toolView.setVisibility(View.VISIBLE);
          this.toolBar.addView(toolView);
        }
        this.moreIcon.setVisibility(View.VISIBLE);
        this.toolBar.addView(this.moreIcon);
      } else {
        for (int i = 1; i < toolViewSize; i++) {
          LinearLayout toolView = (LinearLayout)this.toolViews.get(i);
          toolView.setVisibility(View.VISIBLE);
          this.toolBar.addView(toolView);
        }
      }
    } else {
      for (int i = 0; i < toolViewSize; i++) {
        LinearLayout toolView = (LinearLayout)this.toolViews.get(i);
        toolView.setVisibility(View.VISIBLE);
        this.toolBar.addView(toolView);
      }
    }
    this.toolBar.requestLayout();

    // Found again because the previous setContentView replaced these views.
    this.channelInfoText = ((TextView)findViewById(2131165379));
    this.overlayLayout = ((RelativeLayout)findViewById(2131165378));

    this.toolLive.setOnClickListener(this.toolClickListener);
    this.toolSnapshot.setOnClickListener(this.toolClickListener);
    this.toolRecord.setOnClickListener(this.toolClickListener);
    this.toolAudio.setOnClickListener(this.toolClickListener);
    this.toolPlayType.setOnClickListener(this.toolClickListener);
    this.toolZoom.setOnClickListener(this.toolClickListener);
    this.toolPtz.setOnClickListener(this.toolClickListener);
    if (this.toolFavorite != null) {
      this.toolFavorite.setOnClickListener(this.toolClickListener);
    }
    this.toolSpeak.setOnClickListener(this.toolClickListener);
    this.toolExtra.setOnClickListener(this.toolClickListener);
    this.toolMore.setOnClickListener(this.toolClickListener);
    this.speakIcon.setOnClickListener(this.toolClickListener);
    this.moreIcon.setOnClickListener(this.toolClickListener);
    this.toolFull.setOnClickListener(this.toolClickListener);

    // Reads playbackStates, so the 36 entries must already exist; onCreate builds them before the
    // first call.
    setButtonState();
  }

  /**
   * Portrait mirror of initLandView: it empties the landscape containers, puts the pager and
   * indicator into the portrait ones, sets up the header and rebuilds the toolbar. A new
   * global-layout listener is added on each call.
   */
  private void initPortView()
  {
    if (this.landVideoFrame != null) {
      this.landVideoFrame.removeAllViews();
    }
    if (this.landIndicatorLayout != null) {
      this.landIndicatorLayout.removeAllViews();
    }
    this.portVideoFrame = ((FrameLayout)findViewById(2131165376));
    this.portVideoFrame.getViewTreeObserver()
      .addOnGlobalLayoutListener(new LiveLayoutListener(this));

    this.portVideoFrame.addView(this.videoPager);

    this.portIndicatorLayout = ((LinearLayout)findViewById(2131165377));
    this.portIndicatorLayout.addView((View)this.pageIndicator);
    initHeadListener();

    restoreSnapshotMenuState();
    restoreRecordMenuState();
    restorePlayTypeMenuState();
    initPlayTool();
  }

  /**
   * When the launching intent names a device, clears the saved layout and handles the device like
   * a whole-device pick from the channel picker (request 4, result 4), starting at channel 0.
   */
  private void isDeviceJumpToLivePlay() {
    Bundle extras = getIntent().getExtras();
    if (extras != null) {
      String deviceName = extras.getString("name");
      if ((deviceName != null) && (!deviceName.equalsIgnoreCase("")))
      {
        cleanSharedPreferences();
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("devicename", deviceName);
        bundle.putInt("channel", 0);
        intent.putExtras(bundle);
        onActivityResult(4, 4, intent);
      }
    }
  }

  /**
   * Both orientation checks read the current configuration; code that calls both treats any other
   * orientation value as neither.
   */
  private boolean isOrientationLand() {
    Configuration configuration = getResources().getConfiguration();
    return configuration.orientation == 2;
  }

  private boolean isOrientationPort() {
    Configuration configuration = getResources().getConfiguration();
    return configuration.orientation == 1;
  }

  /**
   * Starts a channel in a slot of the visible page by passing onActivityResult a locally built
   * single-channel result (request 3, result 2). It thus follows the same path as a user pick,
   * including stopping duplicates. Views outside 0 to showViews - 1 are ignored.
   */
  private void playVideo(String deviceName, int channel, int focusView) {
    if ((focusView < 0) || (focusView >= this.showViews)) {
      return;
    }
    Intent intent = new Intent();
    Bundle bundle = new Bundle();
    bundle.putString("devicename", deviceName);
    bundle.putInt("channel", channel);
    bundle.putInt("view", focusView);
    intent.putExtras(bundle);
    onActivityResult(3, 2, intent);
  }

  /**
   * Clears the slot, optionally stops other slots on the same channel, stamps the slot with
   * device, channel and a new time flag, and starts a PlaybackStartThread to open the stream. With
   * stopSelf true the slot is left loading, with a loading animation; with false it is left idle.
   * The state is set before the thread starts so calls for the new stream can be matched to the
   * slot.
   */
  private void playVideoAfterStopPreVideo(int position, String deviceName, int channel, boolean stopSelf, boolean stopSame, int playType)
  {
    stopPreVideoView(position, stopSelf);
    if (stopSame)
      checkAndStopSameVideoView(deviceName, channel);
    PlaybackState playbackState = 
      (PlaybackState)this.playbackStates.get(position);
    playbackState.setChannel(channel);
    playbackState.setDeviceName(deviceName);
    playbackState.setPlayed(true);
    playbackState.setStop(false);
    // The millisecond time tells apart two starts of the same dvr and channel, so getRenderView
    // won't match an earlier start's state to this slot.
    playbackState.setFlag(System.currentTimeMillis());

    PlaybackStartThread playbackStartThread = new PlaybackStartThread(
      this, deviceName, channel, position, stopSelf, playType);
    playbackStartThread.start();
  }

  /**
   * Handles a launch from an alarm notification, marked by the "push" extra. It selects slot 0 on
   * page 0 and plays the given channel there (request 3, result 2), or the whole device when
   * channel is negative. It then posts 126 after 500 ms and cancels matching system notifications.
   */
  private void playVideoByNotification(Intent intent) {
    Bundle extras = intent.getExtras();
    if (extras != null) {
      this.fromPush = extras.getBoolean("push", false);
      if (this.fromPush) {
        int alarmIndex = extras.getInt("alarmindex", -1);
        this.videoPager.setCurrentItem(0);
        MultiViewLayout multiViewLayout = (MultiViewLayout)this.multiViewLayouts
          .get(0);
        multiViewLayout.videoViewClick(0);

        Intent dataIntent = new Intent();
        Bundle bundle = new Bundle();
        String deviceName = extras.getString("devicename");
        bundle.putString("devicename", deviceName);
        int channel = extras.getInt("channel");
        // A missing "channel" extra reads as 0, so only an explicit negative value selects the
        // whole-device path.
        if (channel >= 0) {
          bundle.putInt("channel", channel);
          bundle.putInt("view", 0);
          dataIntent.putExtras(bundle);
          onActivityResult(3, 2, dataIntent);

          if (this.liveHandler != null) {
            Message msg = this.liveHandler.obtainMessage();
            msg.what = 126;
            this.liveHandler.sendMessageDelayed(msg, 500L);
          }
        } else {
          dataIntent.putExtras(bundle);
          onActivityResult(4, 4, dataIntent);
        }
        // Cancels every pending alarm with this device name and channel, using the device name as
        // tag and the alarm's type as id. The entries stay in pendingAlarms.
        if (alarmIndex != -1) {
          Iterator iterator = NotificationService.pendingAlarms.iterator();

          while (iterator.hasNext()) {
            NotificationInfo value = (NotificationInfo)iterator.next();
            if (value.content.equals(deviceName)) {
              if (value.code != channel)
                continue;
              NotificationManager notificationManager = 
                (NotificationManager)getSystemService("notification");
              notificationManager.cancel(deviceName, value.type);
            }
          }
        }
      }
    }
  }

  /**
   * Marks a slot as playing for a stream state handed in through handleRenderItem. The slot is
   * found by dvr id, channel and flag, and must be on the visible page, streaming and not yet
   * marked. It then leaves loading and stop, the cell starts drawing via playRefresh, and the
   * stream-type popup, if open for the selected slot, highlights the slot's stream type.
   */
  private void processPlayVideoViewSuccessful(PlaybackState state) {
    int view = getRenderView(state.getDvrId(), state.getChannel(), 
      state.getFlag());
    if ((view >= this.pageStartIndex) && 
      (view < this.pageStartIndex + this.showViews) && 
      (view >= 0)) {
      PlaybackState localPlaybackState = (PlaybackState)this.playbackStates.get(view);
      if ((localPlaybackState.isUsed()) && 
        (!localPlaybackState.isPlaySuccessful())) {
        localPlaybackState.setPlaySuccessful(true);
        if (localPlaybackState.isLoading()) {
          localPlaybackState.setLoading(false);
        }

        if (localPlaybackState.isStop()) {
          localPlaybackState.setStop(false);
        }
        VideoViewerLayout vl = (VideoViewerLayout)this.videoAdapter
          .getItem(view);
        vl.getVideoViewer().playRefresh(state.getDvrId(), state.getChannel(), null);
        if ((view != this.currentView) || 
          (this.playTypePopup == null) || 
          (!this.playTypePopup.isShowing()))
          return;
        this.playTypePopup.setBtnTextColorByStreamType(localPlaybackState.getStreamType());
      }
    }
  }

  /**
   * Adds or removes the selected slot's device and channel as a favorite. liveHandler gets 132
   * after adding and 149 after removing; slots that aren't streaming are ignored.
   */
  private void progressActionFavorite() {
    PlaybackState playbackState = (PlaybackState)this.playbackStates.get(this.currentView);
    if (playbackState.isUsed()) {
      String deviceName = playbackState.getDeviceName();
      int channel = playbackState.getChannel();
      if (!this.dvrDbManager.isFavorite(deviceName, channel)) {
        this.dvrDbManager.saveFavorite(deviceName, channel);
        if (this.liveHandler != null) {
          this.liveHandler.sendEmptyMessage(132);
        }
      }
      else {
        this.dvrDbManager.deleteFavorite(deviceName, channel);
        if (this.liveHandler != null)
          this.liveHandler.sendEmptyMessage(149);
      }
    }
  }

  /**
   * Fills the grid with favorite channels in their stored order. The grid size comes from
   * getPageViews of the count, e.g. 10 favorites give 16 slots, 2 pages and 32 in total, and slots
   * past the count are stopped. Only the first page's worth starts loading and removes duplicates;
   * the rest just get their channel. It returns at the first favorite whose device is unknown or
   * lacks preview rights, leaving later entries as they were.
   */
  private void progressFavoriteListPlay()
  {
    DeviceInfo[] devices = this.deviceRepository.getAllDevices();
    if ((devices == null) || (devices.length <= 0)) {
      return;
    }
    List dataList = this.dvrDbManager.loadFavoriteChannels(devices);
    if (dataList == null) {
      return;
    }
    int channelNum = dataList.size();
    this.currentPageIndex = 0;
    this.showViews = getPageViews(channelNum);
    this.lastShowViews = this.showViews;
    this.pageCount = ((int)Math.ceil(32.0F / this.showViews));
    this.totalViews = (this.showViews * this.pageCount);
    this.pageStartIndex = 0;

    setAllVideoViewsToNormalScreen();
    this.pagerAdapter.resetViewPage(this.showViews);
    this.pagerAdapter.notifyDataSetChanged();
    this.pageIndicator.notifyDataSetChanged();

    if (this.videoPager.getCurrentItem() != 0) {
      this.videoPager.setCurrentItem(0);
    }
    // More favorites than slots are cut off, e.g. 40 become 32 with a 16-slot grid.
    if (channelNum > this.totalViews) {
      channelNum = this.totalViews;
    }
    int showPlayViews = 
      channelNum < this.showViews ? channelNum : this.showViews;

    for (int i = channelNum; i < this.totalViews; i++) {
      stopPreVideoView(i, false);
    }

    for (int i = 0; i < channelNum; i++) {
      MediaItem item = (MediaItem)dataList.get(i);
      DeviceInfo device = this.deviceRepository.
        getEyeHomeDeviceByDevName(item.getDeviceName());
      // Devices of type 2 play with type 2, all others with type 1.
      int playType = 1;
      if ((device != null) && (device.getDeviceType() == 2))
        playType = 2;
      if (device == null)
      {
        return;
      }
      UserRightParam userRight = device.getUsrRight();
      if ((userRight != null) && (userRight.UserPreview == 0)) {
        toastUserAuthorized();
        return;
      }if (i < showPlayViews)
        playVideoAfterStopPreVideo(i, item.getDeviceName(), 
          item.getChannel(), true, true, playType);
      else
        playVideoAfterStopPreVideo(i, item.getDeviceName(), 
          item.getChannel(), false, false, playType);
    }
    this.stopAllIcon.setBackgroundResource(2130837614);
    this.playIcon.setBackgroundResource(2130837616);
  }

  /**
   * Routes a picker result. playType -1 means choose by device type: 2 for type-2 devices, 1
   * otherwise. Result 4 plays a whole device: a 7-channel device gets an 8-slot grid, channels 0
   * to 6 in slots 0 to 6, and slots 7 to 31 stopped. Result 2 plays one channel at position:
   * request 3 also stops other slots on that channel, request 4 doesn't, and any other request
   * uses the selected slot. Unknown devices and users without preview rights are skipped.
   */
  private void progressPlayVideo(int playType, String deviceName, int requestCode, int resultCode, int position, int channel)
  {
    DeviceInfo device = this.deviceRepository.getEyeHomeDeviceByDevName(deviceName);
    int tmpPlayType = playType;
    if (tmpPlayType == -1) {
      if ((device != null) && (device.getDeviceType() == 2))
        tmpPlayType = 2;
      else {
        tmpPlayType = 1;
      }
    }
    if (device == null) {
      return;
    }
    UserRightParam userRight = device.getUsrRight();
    if ((userRight != null) && (userRight.UserPreview == 0)) {
      toastUserAuthorized();
      return;
    }

    if (resultCode == 4) {
      int channelNum = device.getChannelNum();
      this.currentPageIndex = 0;
      this.showViews = getPageViews(channelNum);
      this.lastShowViews = this.showViews;
      this.pageCount = ((int)Math.ceil(32.0F / this.showViews));
      this.totalViews = (this.showViews * this.pageCount);
      this.pageStartIndex = 0;

      setAllVideoViewsToNormalScreen();
      this.pagerAdapter.resetViewPage(this.showViews);
      this.pagerAdapter.notifyDataSetChanged();
      this.pageIndicator.notifyDataSetChanged();

      if (this.videoPager.getCurrentItem() != 0) {
        this.videoPager.setCurrentItem(0);
      }
      if (channelNum > this.totalViews) {
        channelNum = this.totalViews;
      }
      int showPlayViews = 
        channelNum < this.showViews ? channelNum : this.showViews;

      for (int i = channelNum; i < this.totalViews; i++) {
        stopPreVideoView(i, false);
      }

      for (int i = 0; i < channelNum; i++) {
        if (i < showPlayViews)
          playVideoAfterStopPreVideo(i, deviceName, i, true, true, tmpPlayType);
        else {
          playVideoAfterStopPreVideo(i, deviceName, i, false, false, tmpPlayType);
        }
      }
      this.stopAllIcon.setBackgroundResource(2130837614);
      this.playIcon.setBackgroundResource(2130837616);
    }
    else if (resultCode == 2) {
      if (requestCode == 3)
        playVideoAfterStopPreVideo(position, deviceName, channel, true, true, tmpPlayType);
      else if (requestCode == 4)
        playVideoAfterStopPreVideo(position, deviceName, channel, true, 
          false, tmpPlayType);
      else {
        playVideoAfterStopPreVideo(this.currentView, deviceName, channel, true, 
          true, tmpPlayType);
        position = this.currentView;
      }

      this.stopAllIcon.setBackgroundResource(2130837614);

      // The play icon follows only the selected slot.
      if (position == this.currentView)
        this.playIcon.setBackgroundResource(2130837616);
    }
  }

  /**
   * Empties every page except the first, which keeps its cells.
   */
  private void removeAllViewsInMultiViewLayout()
  {
    int size = this.multiViewLayouts.size();
    for (int i = 1; i < size; i++) {
      MultiViewLayout multiViewLayout = (MultiViewLayout)this.multiViewLayouts.get(i);
      multiViewLayout.removeAllViews();
    }
  }

  /**
   * With totalViewSize above zero, stops drawing and hides arrows for cells 0 to totalViewSize -
   * 1, which must stay within the 36 states. Otherwise it does the same for the single position.
   */
  private void removeLiveAnimAndView(int position, int totalViewSize)
  {
    PlaybackState playbackState;
    if (totalViewSize > 0) {
      for (int i = 0; i < totalViewSize; i++) {
        playbackState = (PlaybackState)this.playbackStates.get(i);
        VideoViewerLayout videoLayoutView = 
          (VideoViewerLayout)this.videoAdapter.getItem(i);
        videoLayoutView.getVideoViewer().stopRefresh(playbackState.getDvrId(), 
          playbackState.getChannel());
        videoLayoutView.hidePTZArrowTool();
      }
    }
    else {
      playbackState = (PlaybackState)this.playbackStates
        .get(position);
      VideoViewerLayout videoLayoutView = 
        (VideoViewerLayout)this.videoAdapter.getItem(position);
      videoLayoutView.getVideoViewer().stopRefresh(playbackState.getDvrId(), 
        playbackState.getChannel());
      videoLayoutView.hidePTZArrowTool();
    }
  }

  /**
   * Builds a new stream-type popup on each call, replacing the old one, with the fluent option
   * hidden or shown and the current stream type highlighted. Before showing it, it closes the
   * pan-tilt panel and removes overlayLayout's third child.
   */
  private void resetPlayType(View v, boolean isHideFluent, int streamType)
  {
    if ((this.channelInfoText != null) && 
      (!this.channelInfoText.isShown())) {
      this.channelInfoText.setVisibility(View.VISIBLE);
    }
    this.playTypePopup = new StreamTypePopup(this, 
      getApplicationContext());
    if (isHideFluent)
      this.playTypePopup.hideFluentBtn();
    else {
      this.playTypePopup.showFluentBtn();
    }
    this.playTypePopup.setBtnTextColorByStreamType(streamType);
    if (!this.playTypePopup.getPopupWindow().isShowing()) {
      if (this.overlayLayout != null) {
        this.overlayLayout.removeView(
          this.overlayLayout.getChildAt(2));
      }
      if (ptzVisible) {
        if (this.ptzPanel != null) {
          this.ptzPanel.setVisibility(View.GONE);
          dismissPTZ();
        }
        ptzVisible = false;
      }

      this.playTypePopup.showWindow(v);
    }
  }

  /**
   * Restarts the selected slot with another stream type, through a locally built single-channel
   * result (request 3, result 2) for the focused view. The type is also kept as the slot's old
   * stream type, which selectedModeAndRefreshViews reuses when isPrePlayType is true. Slots that
   * aren't streaming with a channel are ignored.
   */
  private void resetPlayTypeInVideo(int streamType) {
    PlaybackState playbackState = (PlaybackState)this.playbackStates.get(this.currentView);
    if ((playbackState.isUsed()) && (playbackState.isPlayed())) {
      Intent intent = new Intent();
      Bundle bundle = new Bundle();
      bundle.putString("devicename", playbackState.getDeviceName());
      bundle.putInt("channel", playbackState.getChannel());
      bundle.putInt("view", this.focusView);
      bundle.putInt("playtype", streamType);
      intent.putExtras(bundle);
      onActivityResult(3, 2, intent);
      playbackState.setOldStreamType(streamType);
    }
  }

  /**
   * Sizes the record menu to the grid. The three row groups show none for 4, the first for 6 and
   * 8, two for 9 and all three for 16; other sizes leave them as they were. Entries 0 to viewInt -
   * 1 become visible and the rest up to 16 invisible, keeping their space: 6 shows 0-5 and hides
   * 6-15. The row groups must be set through setChannelRow*Layout first.
   */
  private void resetRecordTool(int viewInt)
  {
    if (this.recordPopup == null) {
      this.recordPopup = new ChannelGridPopup(
        this, getApplicationContext());
    }
    if (viewInt == 4) {
      this.recordGroup1.setVisibility(View.GONE);
      this.recordGroup2.setVisibility(View.GONE);
      this.recordGroup3.setVisibility(View.GONE);
    } else if ((viewInt == 6) || (viewInt == 8)) {
      this.recordGroup1.setVisibility(View.VISIBLE);
      this.recordGroup2.setVisibility(View.GONE);
      this.recordGroup3.setVisibility(View.GONE);
    } else if (viewInt == 9) {
      this.recordGroup1.setVisibility(View.VISIBLE);
      this.recordGroup2.setVisibility(View.VISIBLE);
      this.recordGroup3.setVisibility(View.GONE);
    } else if (viewInt == 16) {
      this.recordGroup1.setVisibility(View.VISIBLE);
      this.recordGroup2.setVisibility(View.VISIBLE);
      this.recordGroup3.setVisibility(View.VISIBLE);
    }

    for (int i = 0; i < viewInt; i++) {
      ((LinearLayout)this.recordSlots.get(i))
        .setVisibility(View.VISIBLE);
    }
    int left = 16 - viewInt;
    for (int i = 0; i < left; i++)
      ((LinearLayout)this.recordSlots.get(viewInt + i))
        .setVisibility(View.INVISIBLE);
  }

  /**
   * Same sizing for the snapshot menu's row groups and buttons; its groups come from
   * setToolbarRow*Layout.
   */
  private void resetSnapshotTool(int viewInt)
  {
    if (this.snapshotPopup == null) {
      this.snapshotPopup = new ToolbarPopup(
        this, getApplicationContext());
    }
    if (viewInt == 4) {
      this.snapshotGroup1.setVisibility(View.GONE);
      this.snapshotGroup2.setVisibility(View.GONE);
      this.snapshotGroup3.setVisibility(View.GONE);
    } else if ((viewInt == 6) || (viewInt == 8)) {
      this.snapshotGroup1.setVisibility(View.VISIBLE);
      this.snapshotGroup2.setVisibility(View.GONE);
      this.snapshotGroup3.setVisibility(View.GONE);
    } else if (viewInt == 9) {
      this.snapshotGroup1.setVisibility(View.VISIBLE);
      this.snapshotGroup2.setVisibility(View.VISIBLE);
      this.snapshotGroup3.setVisibility(View.GONE);
    } else if (viewInt == 16) {
      this.snapshotGroup1.setVisibility(View.VISIBLE);
      this.snapshotGroup2.setVisibility(View.VISIBLE);
      this.snapshotGroup3.setVisibility(View.VISIBLE);
    }
    for (int i = 0; i < viewInt; i++) {
      ((ImageButton)this.snapshotSlots.get(i))
        .setVisibility(View.VISIBLE);
    }
    int left = 16 - viewInt;
    for (int i = 0; i < left; i++)
      ((ImageButton)this.snapshotSlots.get(viewInt + i))
        .setVisibility(View.INVISIBLE);
  }

  /**
   * Rebuilds the layout saved by saveLiveStatus and restarts its channels. Grid size, page count,
   * selected slot and focused view come back first; pages are rebuilt only if the grid size
   * changed, and pageStartIndex comes from the saved page's layout. Each entry
   * "channel:device:played:index" goes back into the state at its index. Its stream restarts
   * through playVideo when the device is logged in, which accepts only slots on the visible page:
   * "3:Cam:true:9" with page start 8 plays on view 1.
   */
  private void restoreLiveStatus()
  {
    SharedPreferences sp = getSharedPreferences("live", Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = sp.edit();
    String msg = sp.getString("datalist", "").trim();
    try {
      if (!"".equals(msg)) {
        String[] msgs = msg.split(";");
        if ((msgs != null) && (msgs.length > 0)) {
          this.currentView = sp.getInt("currPosition", 0);
          this.showViews = sp.getInt("showViews", 4);
          this.focusView = sp.getInt("focusView", 0);
          this.pageCount = sp.getInt("pages", 8);
          this.totalViews = (this.showViews * this.pageCount);

          if (this.lastShowViews != this.showViews) {
            if (this.pagerAdapter != null) {
              this.pagerAdapter.resetViewPage(this.showViews);
            }
          }
          this.pageIndicator.notifyDataSetChanged();
          this.lastShowViews = this.showViews;

          int currPage = sp.getInt("currPage", 0);
          this.currentPageIndex = currPage;
          if (this.multiViewLayouts == null) {
            return;
          }
          if ((this.videoPager != null) && 
            (this.multiViewLayouts.size() >= currPage)) {
            MultiViewLayout multiViewLayout = (MultiViewLayout)this.multiViewLayouts.get(currPage);
            this.videoPager.setCurrentItem(currPage);
            this.pageStartIndex = multiViewLayout.getCurrPageIndex();
          }

          int size = msgs.length;
          if ((this.playbackStates != null) && 
            (this.playbackStates.size() >= size) && 
            (this.deviceRepository != null))
            for (int i = 0; i < size; i++) {
              String[] elems = msgs[i].split(":");
              PlaybackState playbackState = (PlaybackState)this.playbackStates.get(
                Integer.valueOf(elems[3]));
              playbackState.setChannel(Integer.valueOf(elems[0]));
              playbackState.setDeviceName(elems[1]);
              playbackState.setPlayed(Boolean.valueOf(elems[2]));
              playbackState.setPosition(Integer.valueOf(elems[3]));
              playbackState.setStop(false);
              DeviceInfo device = 
                this.deviceRepository.getEyeHomeDeviceByDevName(playbackState
                .getDeviceName());
              boolean isLogined = device.isLogined();
              if (isLogined)
                playVideo(playbackState.getDeviceName(), 
                  playbackState.getChannel(), 
                  playbackState.getPosition() - this.pageStartIndex);
            }
        }
      }
    }
    catch (Exception ex) {
      // Any malformed entry lands here and discards the saved state.
      editor.clear();
      editor.commit();
    }

    // Cleared after every restore too, so a saved layout is replayed at most once.
    editor.clear();
    editor.commit();
  }

  /**
   * Dismisses the stream-type popup if one exists.
   */
  private void restorePlayTypeMenuState() {
    if (this.playTypePopup != null)
      this.playTypePopup.dismiss();
  }

  /**
   * Hides the snapshot popup if one exists.
   */
  private void restoreRecordMenuState() {
    if (this.snapshotPopup != null)
      this.snapshotPopup.hideWindow();
  }

  /**
   * Hides the record popup if one exists.
   */
  private void restoreSnapshotMenuState() {
    if (this.recordPopup != null)
      this.recordPopup.hideWindow();
  }

  /**
   * Writes the keys restoreLiveStatus reads: the played-slot list, selected slot, grid size,
   * focused view, page count and pager page. Nothing is written unless some slot is streaming and
   * the list is non-empty. onStop calls this before stopping everything, while the states still
   * hold their channels.
   */
  private void saveLiveStatus()
  {
    boolean isUsed = checkAllVideoViewIsUsed();
    if (isUsed) {
      String str = getAllPlayedInfo();
      if (!str.equalsIgnoreCase("")) {
        SharedPreferences sp = getSharedPreferences("live", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("datalist", str);
        editor.putInt("currPosition", this.currentView);
        editor.putInt("showViews", this.showViews);
        editor.putInt("focusView", this.focusView);
        editor.putInt("pages", this.pageCount);
        editor.putInt("currPage", this.videoPager.getCurrentItem());
        editor.commit();
      }
    }
  }

  /**
   * Takes a snapshot unless storage is in one of the four listed bad states; any other state goes
   * ahead. A position on the visible page snapshots that slot into the image folder and, when the
   * call returns a positive value, adds an images row and shows a toast. Any other position, such
   * as -1, starts a SnapshotSaveThread for all slots unless one is running, then sleeps 500 ms on
   * the calling thread.
   */
  private void saveSnapshot(int position)
  {
    if ((!Environment.getExternalStorageState()
      .equals("unmountable")) && 
      (!Environment.getExternalStorageState()
      .equals("unmounted")) && 
      (!Environment.getExternalStorageState()
      .equals("removed")) && 
      (!Environment.getExternalStorageState()
      .equals("bad_removal"))) {
      SQLiteDatabase sqlDB = this.dvrDbManager.getSqlDB();
      if ((position >= 0) && (position < this.showViews)) {
        PlaybackState playbackState = (PlaybackState)this.playbackStates.get(this.pageStartIndex + 
          position);
        if ((playbackState.isUsed()) && 
          (this.deviceApi != null)) {
          String fileName = AppUtils.getMediaFileName("IMAGE", "");
          int ret = DeviceApi.snapshot(playbackState.getDvrId(), 
            playbackState.getChannel(), AppPaths.getSnapshotImageDir() + 
            fileName, 0);
          if (ret > 0) {
            String sql = "insert into images values(null, '" + 
              AppUtils.sqliteEscape(playbackState.getDeviceName()) + "', '" + 
              (playbackState.getChannel() + 1) + "', '" + 
              fileName + "')";
            sqlDB.execSQL(sql);
            Toast.makeText(this, 
              getString(2131492946), 
              0).show();
          }
        }
      } else if (!this.snapshotBusy) {
        SnapshotSaveThread saveThread = new SnapshotSaveThread(
          this, sqlDB);
        saveThread.start();
        try {
          Thread.sleep(500L);
        } catch (InterruptedException e) {
          e.printStackTrace();
        }
      }
    } else {
      showToast(2131492911);
    }
  }

  /**
   * Switches the grid to viewMode slots per page and returns to the first page. Page and slot
   * counts are recomputed (9 gives 4 pages and 36 slots), and streams in slots viewMode and beyond
   * are stopped but keep their channel. If the size changed, slots on the new first page that have
   * a channel, aren't stopped and aren't streaming restart, with the old stream type when
   * isPrePlayType is set. Then the menus are resized and slot 0 is selected.
   */
  private void selectedModeAndRefreshViews(int viewMode, boolean isPrePlayType) {
    setAllVideoViewsToNormalScreen();
    this.currentPageIndex = 0;
    this.showViews = viewMode;
    this.pageCount = ((int)Math.ceil(32.0F / viewMode));
    this.totalViews = (viewMode * this.pageCount);
    this.pageStartIndex = 0;

    this.pagerAdapter.resetViewPage(viewMode);
    this.pagerAdapter.notifyDataSetChanged();
    this.pageIndicator.notifyDataSetChanged();
    int currentItem = this.videoPager.getCurrentItem();
    if (currentItem != 0)
      this.videoPager.setCurrentItem(0);
    PlaybackState playbackState;
    Intent intent;
    Bundle bundle;
    // stopLivePlay with false keeps channel and played, so these slots can come back when the grid
    // grows again.
    for (int i = viewMode; i < this.totalViews; i++) {
      playbackState = (PlaybackState)this.playbackStates.get(i);
      if (playbackState.isPlayed())
        stopLivePlay(i, false);
    }
    if (this.lastShowViews != viewMode) {
      for (int i = 0; i < viewMode; i++) {
        playbackState = (PlaybackState)this.playbackStates
          .get(i);
        if ((!playbackState.isStop()) && 
          (playbackState.isPlayed()) && 
          (!playbackState.isUsed())) {
          intent = new Intent();
          bundle = new Bundle();
          bundle.putString("devicename", playbackState.getDeviceName());
          bundle.putInt("channel", playbackState.getChannel());
          bundle.putInt("view", i);
          if (isPrePlayType) {
            bundle.putInt("playtype", playbackState.getOldStreamType());
          } else {
            bundle.putInt("playtype", playbackState.getStreamType());
          }
          intent.putExtras(bundle);
          onActivityResult(3, 2, intent);
        }
      }
    }
    this.lastShowViews = viewMode;
    resetRecordTool(viewMode);
    resetSnapshotTool(viewMode);
    this.itemChangeListener.itemPositionClick(0);
  }
  /**
   * Leaves single-cell view, then applies viewMode. Because fullScreen was just set to false,
   * every page except pageStartIndex / viewMode goes back to normal size; e.g. start 8 with
   * viewMode 4 skips page 2. The selected slot's stream is stopped before the relayout.
   */
  private void selectedModeAndRefreshViewsInFullScreen(int viewMode, boolean isPrePlayType) {
    int currentItem = this.videoPager.getCurrentItem();
    if ((currentItem < 0) || (this.multiViewLayouts.size() <= currentItem))
      return;
    MultiViewLayout currLayout = (MultiViewLayout)this.multiViewLayouts
      .get(currentItem);
    this.fullScreen = false;
    for (int i = 0; i < this.pageCount; i++) {
      if (i == this.pageStartIndex / viewMode) continue;
      MultiViewLayout multiViewLayout = 
        (MultiViewLayout)this.multiViewLayouts.get(i);
      if (this.fullScreen) {
        multiViewLayout.resizeDragItemByFullScreen(false);
        multiViewLayout.scaledToFull = true;
      } else {
        multiViewLayout.resizeDragItemByNormalScreen();
        multiViewLayout.scaledToFull = false;
      }
    }

    stopLivePlay(this.currentView, false);
    selectedModeAndRefreshViews(viewMode, isPrePlayType);
  }

  /**
   * Scales every page back from one full cell to its grid; pages already at normal size are left
   * alone.
   */
  private void setAllVideoViewsToNormalScreen() {
    int size = this.multiViewLayouts.size();
    for (int i = 0; i < size; i++) {
      MultiViewLayout multiViewLayout = (MultiViewLayout)this.multiViewLayouts.get(i);
      if (multiViewLayout.scaledToFull) {
        multiViewLayout.scaledToFull = false;
        multiViewLayout.resizeDragItemByNormalScreen();
      }
    }
  }

  /**
   * Updates the audio, play and stop-all icons. The play icon changes only when the selected slot
   * is streaming or has a channel; otherwise it keeps its image.
   */
  private void setButtonState()
  {
    if (!this.audioEnabled) {
      this.audioIcon.setBackgroundResource(2130837659);
    }
    else
    {
      this.audioIcon.setBackgroundResource(2130837660);
    }
    PlaybackState playbackState = (PlaybackState)this.playbackStates.get(this.currentView);
    if (playbackState.isUsed()) {
      this.playIcon.setBackgroundResource(2130837616);
    } else if (playbackState.isPlayed()) {
      this.playIcon.setBackgroundResource(2130837617);
    }
    boolean isNoUsedAndHasPlayed = checkAllVideoViewIsNotUsedAndPlayed();
    if (isNoUsedAndHasPlayed)
      this.stopAllIcon.setBackgroundResource(2130837615);
    else
      this.stopAllIcon.setBackgroundResource(2130837614);
  }

  /**
   * For the selected slot, shows "device-<label> channel" with the channel counted from 1, adding
   * [RELAY] or [P2P] when the device uses a DDNS id with a nonzero P2P type. Only the selected
   * slot changes the title; an unknown device or a slot that isn't streaming clears it. The title
   * is made visible only while the pan-tilt panel is closed.
   */
  private void setChannelMsg(int position)
  {
    if ((position < 0) || (position > this.totalViews)) {
      return;
    }
    PlaybackState playbackState = 
      (PlaybackState)this.playbackStates.get(position);
    DeviceInfo device = 
      this.deviceRepository.getEyeHomeDeviceByDvrID(playbackState.getDvrId());
    if (device == null) {
      if ((position == this.currentView) && 
        (this.channelInfoText != null)) {
        this.channelInfoText.setText("");
      }
    }
    else {
      String deviceName = device.getDeviceName();
      if ((deviceName != null) && (!deviceName.equals("")))
        if (position == this.currentView) {
          if (playbackState.isUsed()) {
            StringBuffer msg = new StringBuffer();

            msg.append(deviceName + "-" + getString(2131492899) + " " + (playbackState
              .getChannel() + 1));
            if ((device.getP2pType() != 0) && 
              (device.isUseDDNSid())) {
              if (device.getP2pConnectStatus() == NetMessageCode.NetTypeP2PRelay
                .getValue())
                msg.append(" [RELAY]");
              else {
                msg.append(" [P2P]");
              }
            }
            if (this.channelInfoText != null) {
              this.channelInfoText.setText(msg);
            }
            if ((!ptzVisible) && 
              (this.channelInfoText != null))
              this.channelInfoText.setVisibility(View.VISIBLE);
          }
          else if (this.channelInfoText != null) {
            this.channelInfoText.setText("");
          }
        }
    }
  }

  /**
   * Resets the previous selection's background and marks the current one; previousView must be
   * updated before the call.
   */
  private void setSelectedVideoViewsBGColor()
  {
    VideoViewerLayout previousVideoLayout = 
      (VideoViewerLayout)this.videoAdapter.getItem(this.previousView);
    if (previousVideoLayout != null) {
      previousVideoLayout.setBgColor(true);
    }
    VideoViewerLayout videoLayout = 
      (VideoViewerLayout)this.videoAdapter.getItem(this.currentView);
    if (videoLayout != null)
      videoLayout.setBgColor(false);
  }

  /**
   * Scales every page except the one holding pageStartIndex: to one full cell when isNext is true,
   * back to the grid otherwise. With pageStartIndex 8 and 4 slots per page, page 2 is skipped. The
   * value is also kept in fullScreen.
   */
  private void showNextOrPreViewPager(boolean isNext) {
    this.fullScreen = isNext;
    for (int i = 0; i < this.pageCount; i++) {
      if (i == this.pageStartIndex / this.showViews) continue;
      MultiViewLayout multiViewLayout = 
        (MultiViewLayout)this.multiViewLayouts.get(i);
      if (isNext) {
        multiViewLayout.resizeDragItemByFullScreen(false);
        multiViewLayout.scaledToFull = true;
      } else {
        multiViewLayout.resizeDragItemByNormalScreen();
        multiViewLayout.scaledToFull = false;
      }
    }
  }

  private void showToast(int resId) {
    Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
  }

  /**
   * With totalViewSize above zero, shows the loading animation in the adapter's first showViews
   * cells; otherwise shows it in the single position, when that is below 36.
   */
  private void startLiveAnim(int position, int totalViewSize) {
    if (totalViewSize > 0) {
      for (int i = 0; i < this.showViews; i++) {
        VideoViewerLayout videoLayoutView = 
          (VideoViewerLayout)this.videoAdapter.getItem(i);
        videoLayoutView.getVideoViewer().loadingRefresh(-1, -1, null);
      }
    } else if ((position >= 0) && (position < 36)) {
      VideoViewerLayout videoLayoutView = 
        (VideoViewerLayout)this.videoAdapter.getItem(position);
      videoLayoutView.getVideoViewer().loadingRefresh(-1, -1, null);
    }
  }

  /**
   * For devices with login type 1 on a relay connection, schedules a DdnsIdMessageTask after
   * 600000 ms (10 minutes), once per DDNS id, registers it with timerTaskManager and shows a
   * toast. Other devices get no timer.
   */
  private void startRelayTimerTask(int position) {
    PlaybackState playbackState = (PlaybackState)this.playbackStates.get(position);
    if (playbackState != null) {
      DeviceInfo device = 
        this.deviceRepository.getEyeHomeDeviceByDvrID(playbackState.getDvrId());
      if (device != null) {
        if ((device.getLoginType() == 1) && 
          (device.getP2pConnectStatus() == 
          NetMessageCode.NetTypeP2PRelay
          .getValue())) {
          String ddnsid = device.getDdnsid();
          if (!this.timerTaskManager.isTimerTaskExist(ddnsid)) {
            DdnsIdMessageTask ddnsMsgTask = new DdnsIdMessageTask(
              this, ddnsid);
            this.timer.schedule(ddnsMsgTask, 600000L);
            this.timerTaskManager.insertTimerTask(ddnsMsgTask);
            Toast.makeText(this, 2131492947, Toast.LENGTH_SHORT).show();
          }
        }
      }
    }
  }

  /**
   * Stops every stream, then stops drawing and hides arrows on all totalViews cells.
   */
  private void stopAllLivePlay(boolean isSaveLive) {
    stopAllLiveVideoViews(isSaveLive);

    removeLiveAnimAndView(0, this.totalViews);
  }

  /**
   * Clears the title and relay timers, ends recordings, then stops each slot that is streaming or
   * loading. Recordings end in a separate first pass because changeRecordState acts only on slots
   * still marked used. With isSaveLive the slots also lose channel, dvr id and played flag; onStop
   * passes true after saving them to preferences.
   */
  private void stopAllLiveVideoViews(boolean isSaveLive) {
    if (this.channelInfoText != null) {
      this.channelInfoText.setText("");
    }
    stopAllRelayTimerTask();
    int size = this.playbackStates.size();
    if (this.deviceApi != null) {
      for (int i = 0; i < size; i++) {
        PlaybackState playbackState = (PlaybackState)this.playbackStates.get(i);
        if ((playbackState.isUsed()) && 
          (playbackState.isRecording())) {
          changeRecordState(i);
        }
      }

      for (int i = 0; i < size; i++) {
        PlaybackState playbackState = (PlaybackState)this.playbackStates.get(i);
        if (playbackState != null) {
          playbackState.setPlaySuccessful(false);
        }
        if ((playbackState.isUsed()) || (playbackState.isLoading())) {
          int dvrId = playbackState.getDvrId();
          int channel = playbackState.getChannel();
          this.deviceApi.liveStop(dvrId, channel);
          playbackState.setUsed(false);
        }
        playbackState.setLoading(false);
        if (isSaveLive) {
          playbackState.setChannel(-1);
          playbackState.setDvrId(-1);
          playbackState.setPlayed(false);
        }
      }
    }
  }

  /**
   * Stops and clears every streaming slot of one dvr.
   */
  private void stopAllPlayByDvrId(int dvrId) {
    int size = this.playbackStates.size();
    for (int i = 0; i < size; i++) {
      PlaybackState playbackState = (PlaybackState)this.playbackStates.get(i);
      if ((!playbackState.isUsed()) || 
        (dvrId != playbackState.getDvrId()))
        continue;
      stopLivePlay(i, true);
    }
  }

  private void stopAllRelayTimerTask() {
    this.timerTaskManager.clearTimerTask();
  }

  /**
   * Stops one absolute slot. If it is streaming or loading, an active recording ends first, the
   * stream stops and drawing ends. The relay timer of its DDNS id is removed when no other
   * streaming slot uses that id. isSaveOrSwipe also clears channel, dvr id, played flag, stream
   * type and the device's cached rights; without it the slot keeps its channel.
   */
  private void stopLivePlay(int position, boolean isSaveOrSwipe) {
    int newPosition = position;
    if (newPosition == this.currentView) {
      if (this.channelInfoText != null) {
        this.channelInfoText.setText("");
      }
    }
    PlaybackState playbackState = 
      (PlaybackState)this.playbackStates.get(newPosition);
    if (playbackState != null) {
      playbackState.setPlaySuccessful(false);
    }
    if (((playbackState.isUsed()) || (playbackState.isLoading())) && 
      (this.deviceApi != null)) {
      int dvrId = playbackState.getDvrId();
      int channel = playbackState.getChannel();
      if (playbackState.isRecording()) {
        changeRecordState(newPosition);
      }
      this.deviceApi.liveStop(dvrId, channel);
      removeLiveAnimAndView(newPosition, 0);
      DeviceInfo device = 
        this.deviceRepository.getEyeHomeDeviceByDvrID(playbackState.getDvrId());
      if (device.isUseDDNSid()) {
        String ddnsid = device.getDdnsid();
        int otherDeviceCount = 0;
        // Counts other streaming slots on the same DDNS id (compared without case); the timer is
        // kept while any remain.
        for (int i = 0; i < this.totalViews; i++) {
          PlaybackState otherPlaybackState = (PlaybackState)this.playbackStates.get(i);
          if ((otherPlaybackState.isUsed()) && (i != newPosition)) {
            DeviceInfo otherDevice = this.deviceRepository.getEyeHomeDeviceByDvrID(
              otherPlaybackState.getDvrId());
            if ((otherDevice.isUseDDNSid()) && 
              (ddnsid.equalsIgnoreCase(otherDevice.getDdnsid())))
              otherDeviceCount++;
          }
        }
        if ((otherDeviceCount == 0) && 
          (this.timerTaskManager.isTimerTaskExist(ddnsid)))
          this.timerTaskManager.removeTimerTask(ddnsid);
      }
      playbackState.setUsed(false);
      playbackState.setLoading(false);
      if (isSaveOrSwipe) {
        playbackState.setChannel(-1);
        device.setUsrRight(null);
        playbackState.setDvrId(-1);
        playbackState.setPlayed(false);
        playbackState.setStreamType(-1);
      }
    }

    // Repeated outside the block so a slot that wasn't streaming is cleared too.
    if (isSaveOrSwipe) {
      playbackState.setUsed(false);
      playbackState.setChannel(-1);
      playbackState.setDvrId(-1);
      playbackState.setPlayed(false);
      playbackState.setStreamType(-1);
    }
    // In portrait, an open pan-tilt panel closes with the stopped stream.
    if (isOrientationPort())
      if (ptzVisible) {
        if (this.ptzPanel != null) {
          this.ptzPanel.setVisibility(View.GONE);
        }
        if (this.channelInfoText != null) {
          this.channelInfoText.setVisibility(View.VISIBLE);
        }
        ptzVisible = false;
      }
  }

  /**
   * Stops and clears every streaming slot whose device has this DDNS id, compared without case;
   * reached through reconnectDdns.
   */
  private void stopLivePlay(String ddnsid)
  {
    if (this.deviceApi != null)
      for (int i = 0; i < this.totalViews; i++) {
        PlaybackState playbackState = (PlaybackState)this.playbackStates.get(i);
        if (playbackState.isUsed()) {
          DeviceInfo device = 
            this.deviceRepository.getEyeHomeDeviceByDvrID(playbackState.getDvrId());
          if (ddnsid.equalsIgnoreCase(device.getDdnsid()))
            stopLivePlay(i, true);
        }
      }
  }

  /**
   * Used when swiping between cells in single-cell view. It restarts currPos if it has a channel
   * and isn't stopped, and stops prePos if it is streaming, keeping its channel. progressPlayVideo
   * receives playType 0, used as given because only -1 picks by device type, and request 3, so
   * duplicates are stopped.
   */
  private void stopPrePlayCurrVideoByScrollFullView(int prePos, int currPos)
  {
    int size = this.playbackStates.size();
    for (int i = 0; i < size; i++) {
      PlaybackState playbackState = (PlaybackState)this.playbackStates.get(i);
      if ((i == currPos) && (playbackState.isPlayed()) && 
        (!playbackState.isStop())) {
        progressPlayVideo(0, playbackState.getDeviceName(), 3, 2, i, 
          playbackState.getChannel());
      }
      if (i == prePos)
        if (playbackState.isUsed())
        {
          stopLivePlay(i, false);
        }
    }
  }

  /**
   * Clears a slot before a new start or for good. isStop true leaves it loading, with played set
   * and a loading animation, ready for the start that follows; false leaves it idle with drawing
   * stopped. A slot that is streaming or loading has its recording ended, is muted if selected,
   * and is stopped; its relay timer is removed when no other slot shares the DDNS id. Either way
   * the slot loses channel and dvr id and is marked stopped.
   */
  private void stopPreVideoView(int position, boolean isStop)
  {
    if (position == this.currentView) {
      if (this.channelInfoText != null) {
        this.channelInfoText.setText("");
      }
    }
    VideoViewerLayout videoViewerLayout = 
      (VideoViewerLayout)this.videoAdapter.getItem(position);
    videoViewerLayout.hidePTZArrowTool();

    PlaybackState playbackState = 
      (PlaybackState)this.playbackStates.get(position);
    if (playbackState != null) {
      playbackState.setPlaySuccessful(false);
    }
    if (isStop) {
      videoViewerLayout.getVideoViewer().loadingRefresh(-1, -1, null);
    } else {
      videoViewerLayout.getVideoViewer().stopRefresh(-1, -1);
    }
    DeviceInfo device = null;
    if (((playbackState.isUsed()) || (playbackState.isLoading())) && 
      (this.deviceApi != null)) {
      device = this.deviceRepository
        .getEyeHomeDeviceByDvrID(playbackState.getDvrId());
      int dvrId = playbackState.getDvrId();
      int channel = playbackState.getChannel();
      if (playbackState.isRecording()) {
        changeRecordState(position);
      }
      if (this.currentView == position) {
        this.deviceApi.liveMute(dvrId, channel, -1);
      }
      this.deviceApi.liveStop(dvrId, channel);
      if ((device != null) && (device.isUseDDNSid())) {
        String ddnsid = device.getDdnsid();
        int otherDeviceCount = 0;
        for (int i = 0; i < this.totalViews; i++) {
          PlaybackState otherPlaybackState = (PlaybackState)this.playbackStates.get(i);
          if ((otherPlaybackState.isUsed()) && (i != position)) {
            DeviceInfo otherDevice = this.deviceRepository.getEyeHomeDeviceByDvrID(
              otherPlaybackState.getDvrId());
            if ((otherDevice.isUseDDNSid()) && 
              (ddnsid.equalsIgnoreCase(otherDevice.getDdnsid())))
              otherDeviceCount++;
          }
        }
        if ((otherDeviceCount == 0) && 
          (this.timerTaskManager.isTimerTaskExist(ddnsid)))
          this.timerTaskManager.removeTimerTask(ddnsid);
      }
    }
    playbackState.setUsed(false);
    if (isStop) {
      playbackState.setLoading(true);
      playbackState.setPlayed(true);
    } else {
      playbackState.setLoading(false);
      playbackState.setPlayed(false);
    }
    playbackState.setChannel(-1);
    if (device != null) {
      // Dropping the cached rights makes the next action on this device query them again.
      device.setUsrRight(null);
    }
    playbackState.setDvrId(-1);
    playbackState.setStop(true);
  }

  /**
   * Removes the relay timer of one DDNS id; null and empty ids are ignored.
   */
  private void stopRelayTimerTask(String ddnsid) {
    if ((ddnsid != null) && (!"".equals(ddnsid))) {
      this.timerTaskManager.removeTimerTask(ddnsid);
    }
  }

  /**
   * Posted rather than shown directly, so worker threads such as handleLiveStart can call it.
   */
  private void toastChannelAuthorized() {
    if (this.liveHandler != null)
      this.liveHandler.sendEmptyMessage(107);
  }

  /**
   * arg1 carries the absolute slot to hide.
   */
  private void toastHideVideoView(int position)
  {
    if (this.liveHandler != null) {
      Message msg = this.liveHandler.obtainMessage();
      msg.what = 105;
      msg.arg1 = position;
      this.liveHandler.sendMessage(msg);
    }
  }

  /**
   * Posts message 106, the user-rights notice used when preview is not allowed at all.
   */
  private void toastUserAuthorized() {
    if (this.liveHandler != null)
      this.liveHandler.sendEmptyMessage(106);
  }

  /**
   * Leaves the screen unless an all-slot snapshot is running, in which case the back press does
   * nothing. Cells are removed from every page before finish.
   */
  private void userQuit()
  {
    if (!this.snapshotBusy) {
      this.exiting = true;
      int size = this.multiViewLayouts.size();
      for (int i = 0; i < size; i++) {
        MultiViewLayout multiViewLayout = (MultiViewLayout)this.multiViewLayouts.get(i);
        multiViewLayout.removeAllViews();
      }
      finish();
    }
  }

  /**
   * In landscape, a touch that goes down and up within 5 pixels horizontally counts as a tap: it
   * shows the landscape overlay and restarts the 8 s message 124. Other actions and orientations
   * only pass through, and every event still reaches the normal dispatch.
   */
  @Override
  public boolean dispatchTouchEvent(MotionEvent event) {
    if (isOrientationLand()) {
      switch (event.getAction()) {
      case 0:
        this.touchDownX = event.getX();
        break;
      case 1:
        int present_x = (int)event.getX();
        if (Math.abs(present_x - this.touchDownX) < 5.0D) {
          if (!this.landOverlay.isShown()) {
            this.landOverlay.setVisibility(View.VISIBLE);
          }
          if (this.liveHandler != null) {
            this.liveHandler.removeMessages(124);
            Message msg = this.liveHandler.obtainMessage();
            msg.what = 124;
            this.liveHandler.sendMessageDelayed(msg, 8000L);
          }

        }

      case 2:
      }

    }

    return super.dispatchTouchEvent(event);
  }

  public Handler getHandler() {
    return this.liveHandler;
  }

  /**
   * Opens the picker for one channel (request code 2), passing the slots currently streaming as
   * "dataList" in the getAllStopInfo format. liveActive is cleared for the same reason as in
   * getAllChannel.
   */
  public void getOneChannel() {
    liveActive = false;

    Intent intent = new Intent(this, ChannelSetActivity.class);
    Bundle extras = new Bundle();
    extras.putInt("fetchDevice", 1);
    extras.putInt("requestCode", 2);
    String str = getAllStopInfo();
    extras.putString("dataList", str);
    intent.putExtras(extras);

    startActivityForResult(intent, 2);
  }

  /**
   * Returns the first slot whose channel, dvr id and start flag all match, or -1. The flag check
   * keeps calls for an older start of the same channel from reaching a slot that has since been
   * restarted.
   */
  public int getRenderView(int dvrId, int channel, long flag) {
    int view = -1;
    int size = this.playbackStates.size();
    for (int i = 0; i < size; i++) {
      PlaybackState playbackState = (PlaybackState)this.playbackStates.get(i);
      if ((playbackState.getChannel() != channel) || 
        (playbackState.getDvrId() != dvrId) || 
        (playbackState.getFlag() != flag))
        continue;
      view = i;
      break;
    }
    return view;
  }

  /**
   * True when one of slots 0 to 3 is streaming this channel of the named device; later slots are
   * not checked.
   */
  public boolean getUsedDeviceChannel(String deviceName, int channel) {
    for (int i = 0; i < 4; i++) {
      PlaybackState playbackState = (PlaybackState)this.playbackStates.get(i);
      if (playbackState.isUsed()) {
        DeviceInfo device = 
          this.deviceRepository.getEyeHomeDeviceByDvrID(playbackState.getDvrId());
        if ((channel == playbackState.getChannel()) && 
          (deviceName.equals(device.getDeviceName()))) {
          return true;
        }
      }
    }
    return false;
  }

  /**
   * Opens or closes the pan-tilt controls for the current orientation; in landscape the two views
   * swap according to ptzVisible. The flag itself is left to the caller.
   */
  public void handlePTZ() {
    if (isOrientationPort()) {
      doPlayLiveCloud();
    }
    if (isOrientationLand())
      if (ptzVisible) {
        findViewById(2131165372).setVisibility(View.VISIBLE);
        findViewById(2131165373).setVisibility(View.GONE);
        doPlayLiveCloudLand();
      } else {
        findViewById(2131165372).setVisibility(View.GONE);
        findViewById(2131165373).setVisibility(View.VISIBLE);
        doPlayLiveCloudLand();
      }
  }

  /**
   * Handles real picker results and the intents built by playVideo, playVideoByNotification,
   * isDeviceJumpToLivePlay, resetPlayTypeInVideo and selectedModeAndRefreshViews. A picked view
   * becomes an absolute slot: view 2 with pageStartIndex 8 gives slot 10. Favorites go to
   * progressFavoriteListPlay and everything else to progressPlayVideo; then the arrows and the
   * stop-all icon are refreshed.
   */
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    super.onActivityResult(requestCode, resultCode, data);
    // Returning from the picker reaches this before onResume, so the observer is registered here
    // as well.
    if (!this.observerRegistered) {
      this.dataDispatcher.registerObserver(this.previewHandler);
      this.observerRegistered = true;
    }
    if (isOrientationPort()) {
      if (ptzVisible) {
        if (this.ptzPanel != null) {
          this.ptzPanel.setVisibility(View.GONE);
        }
        if (this.channelInfoText != null) {
          this.channelInfoText.setVisibility(View.VISIBLE);
        }
        ptzVisible = false;
      }
    }

    liveActive = true;
    // A picker closed without data changes nothing beyond the steps above.
    if (data != null) {
      Bundle bundle = data.getExtras();
      boolean isFavorite = bundle.getBoolean("isFavorite");
      String deviceName = bundle.getString("devicename");
      int channel = bundle.getInt("channel");
      int playType = bundle.getInt("playtype", -1);
      int focusedView = bundle.getInt("view");

      int position = focusedView + this.pageStartIndex;
      if (isFavorite)
        progressFavoriteListPlay();
      else {
        progressPlayVideo(playType, deviceName, requestCode, resultCode, position, 
          channel);
      }
      MultiViewLayout multiViewLayout = (MultiViewLayout)this.multiViewLayouts
        .get(this.videoPager.getCurrentItem());
      VideoViewerLayout videoLayoutView = multiViewLayout
        .obtainView(this.currentView);

      PlaybackState playbackState = (PlaybackState)this.playbackStates
        .get(this.currentView);
      if (ptzVisible) {
        if (playbackState.isUsed()) {
          if (multiViewLayout.isScaledToFull()) {
            videoLayoutView.showPTZArrowTool();
          }
        }
      } else {
        videoLayoutView.hidePTZArrowTool();
      }

      boolean isPause = checkCurrPageVideoViewIsPause();
      if (isPause)
        this.stopAllIcon.setBackgroundResource(2130837615);
      else
        this.stopAllIcon.setBackgroundResource(2130837614);
    }
  }

  /**
   * Reopens MainActivity when it isn't active, then quits through userQuit, which does nothing
   * while a snapshot runs.
   */
  @Override
  public void onBackPressed()
  {
    dismissPopupWindow();
    if (!MainActivity.isActive) {
      Intent intent = new Intent();
      intent.setClass(this, MainActivity.class);
      startActivity(intent);
    }
    userQuit();
  }

  /**
   * Routes clicks by view id: to the preset dialog, to the speed dialog, or to the shared toolbar
   * listener for the favorite view.
   */
  public void onClickPass(View view)
  {
    if (view.getId() == 2131165397) {
      PTZsetDialog();
    }
    else if (view.getId() == 2131165399) {
      PTZspeexDialog();
    }
    else if (view.getId() == 2131165401)
      this.toolClickListener.onClick(view);
  }

  /**
   * Handles rotation in place: the same layout is set again, and the pager and indicator move to
   * the new containers. Window flag 1024 is set in landscape and cleared in portrait. Popups are
   * dismissed first and ptzVisible reset, because the old views are gone.
   */
  @Override
  public void onConfigurationChanged(Configuration config)
  {
    dismissPopupWindow();
    if (isOrientationPort()) {
      getWindow().clearFlags(1024);
      setContentView(2130903063);
      initPortView();
      setChannelMsg(this.currentView);
    }

    if (isOrientationLand()) {
      getWindow().setFlags(1024, 1024);
      setContentView(2130903063);
      initLandView();
    }
    ptzVisible = false;
    super.onConfigurationChanged(config);
  }

  /**
   * Setup order matters. The 36 states come first because later setup reads them, and the handler
   * precedes initDevice, which hands it out. initPageView precedes the orientation views, which
   * attach its pager. previewHandler is created before isDeviceJumpToLivePlay, whose locally built
   * result registers it with the dispatcher.
   */
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    requestWindowFeature(1);
    if (isOrientationLand())
    {
      getWindow().setFlags(1024, 1024);
    }
    setContentView(2130903063);

    // 36 is the largest totalViews, reached with 6 or 9 slots per page.
    for (int i = 0; i < 36; i++)
    {
      PlaybackState playbackState = new PlaybackState();
      this.playbackStates.add(playbackState);
    }
    initHandler();
    initDevice();
    initPageView();
    if (isOrientationPort()) {
      initPortView();
    }
    if (isOrientationLand()) {
      initLandView();
    }
    liveActive = true;
    this.previewHandler = new PreviewMessageHandler(this.liveHandler);
    isDeviceJumpToLivePlay();
  }

  /**
   * Cancels the relay timer, empties all pages and lists, and sets liveHandler to null, which the
   * null checks throughout treat as having no handler.
   */
  @Override
  protected void onDestroy() {
    ActivityStack.removeActivity(this);
    if (this.timer != null) {
      this.timer.cancel();
    }
    int size = this.multiViewLayouts.size();
    for (int i = 0; i < size; i++) {
      MultiViewLayout multiViewLayout = (MultiViewLayout)this.multiViewLayouts.get(i);
      multiViewLayout.removeAllViews();
    }
    this.multiViewLayouts.clear();
    this.playbackStates.clear();
    this.snapshotSlots.clear();
    this.recordSlots.clear();
    this.viewSlots.clear();

    liveActive = false;
    this.liveHandler = null;
    super.onDestroy();
  }

  /**
   * A reused instance receives later push intents here; getIntent still returns the intent the
   * activity was started with.
   */
  @Override
  protected void onNewIntent(Intent intent) {
    playVideoByNotification(intent);
    super.onNewIntent(intent);
  }

  /**
   * Registers the observer if needed and handles a push in the launching intent unless
   * skipIntentCheck is set; the "push" extra is then removed so the next resume doesn't replay it.
   * A normal return posts 123 after 100 ms and lays out the current page again; a push return only
   * resets fromPush.
   */
  @Override
  protected void onResume() {
    isRunning = true;
    ActivityStack.addActivity(this);
    super.onResume();
    if (!this.observerRegistered) {
      this.dataDispatcher.registerObserver(this.previewHandler);
      this.observerRegistered = true;
    }

    if (this.skipIntentCheck) {
      this.skipIntentCheck = false;
    }
    else {
      playVideoByNotification(getIntent());
      getIntent().removeExtra("push");
    }

    if ((liveActive) && (!this.fromPush)) {
      if (this.liveHandler != null) {
        Message msg = this.liveHandler.obtainMessage();
        msg.what = 123;
        this.liveHandler.sendMessageDelayed(msg, 100L);
      }
      int currentPage = this.videoPager.getCurrentItem();
      if ((currentPage >= 0) && 
        (this.multiViewLayouts.size() > currentPage)) {
        MultiViewLayout multiViewLayout = (MultiViewLayout)this.multiViewLayouts
          .get(currentPage);
        multiViewLayout.requestLayout();
      }
    } else if (this.fromPush) {
      this.fromPush = false;
    }
  }

  /**
   * When liveActive is set (it is cleared while the picker is open), saves the played slots and
   * stops every stream with the slots cleared. The observer is unregistered, and pan-tilt controls
   * and popups are closed, in every case.
   */
  @Override
  protected void onStop() {
    isRunning = false;

    if (liveActive) {
      // Must come before stopAllLivePlay(true), which wipes the channels being saved.
      saveLiveStatus();

      stopAllLivePlay(true);
      setAllVideoViewsToNormalScreen();
    }
    this.dataDispatcher.unRegisterObserver(this.previewHandler);
    this.observerRegistered = false;

    dismissPTZ();
    dismissPopupWindow();
    super.onStop();
  }

  /**
   * Passes the scrolling state to every page.
   */
  public void setAllViewPageScrolling(boolean isScrolling)
  {
    int size = this.multiViewLayouts.size();
    for (int i = 0; i < size; i++) {
      MultiViewLayout multiViewLayout = (MultiViewLayout)this.multiViewLayouts.get(i);
      multiViewLayout.setViewPageScrolling(isScrolling);
    }
  }

  /**
   * Draws a frame for the slot matching the state's dvr id, channel and flag. It draws only while
   * the activity runs and the slot is on the visible page, streaming and already marked successful
   * by processPlayVideoViewSuccessful.
   */
  public void startRender(PlaybackState state) {
    if ((isRunning) && 
      (state != null)) {
      int view = getRenderView(state.getDvrId(), state.getChannel(), 
        state.getFlag());
      if ((view != -1) && 
        (view >= this.pageStartIndex) && 
        (view < this.pageStartIndex + this.showViews)) {
        PlaybackState localPlaybackState = (PlaybackState)this.playbackStates.get(view);
        if ((localPlaybackState.isUsed()) && 
          (localPlaybackState.isPlaySuccessful())) {
          VideoViewerLayout vl = (VideoViewerLayout)this.videoAdapter
            .getItem(view);
          vl.videoViewerDraw();
        }
      }
    }
  }

  /**
   * Static accessors for the listener, popup, thread and handler classes, which can't reach
   * private members. Several names return the same field (three return playbackStates), and others
   * forward to private methods under different names.
   */
  public static List getPlaybackStates(LiveActivity activity) { return activity.playbackStates; }
  public static List getChannelStates(LiveActivity activity) { return activity.playbackStates; }
  public static List getRenderItems(LiveActivity activity) { return activity.playbackStates; }
  public static int getSelectedIndex(LiveActivity activity) { return activity.currentView; }
  public static void setCurrentPosition(LiveActivity activity, int position) { activity.currentView = position; }
  public static int getPreviousIndex(LiveActivity activity) { return activity.previousView; }
  public static void setPreviousIndex(LiveActivity activity, int position) { activity.previousView = position; }
  public static void setPageItemIndex(LiveActivity activity, int position) { activity.focusView = position; }
  public static int getPageStartIndex(LiveActivity activity) { return activity.pageStartIndex; }
  public static int getChannelOffset(LiveActivity activity) { return activity.pageStartIndex; }
  public static void setCurrentPageIndex(LiveActivity activity, int index) { activity.pageStartIndex = index; }
  public static int getViewCountPerPage(LiveActivity activity) { return activity.showViews; }
  public static int getSelectedView(LiveActivity activity) { return activity.showViews; }
  public static int getPageCount(LiveActivity activity) { return activity.pageCount; }
  public static void setPageCount(LiveActivity activity, int count) { activity.pageCount = count; }
  /**
   * Recomputes pageCount from showViews; 6 slots give ceil(32 / 6) = 6.
   */
  public static void resetPageCount(LiveActivity activity) { activity.pageCount = (int)Math.ceil(32.0F / activity.showViews); }
  public static int getLastPagerItem(LiveActivity activity) { return activity.lastPage; }
  public static void setLastPagerItem(LiveActivity activity, int item) { activity.lastPage = item; }
  public static VideoViewPager getViewPager(LiveActivity activity) { return activity.videoPager; }
  public static List getMultiViewLayouts(LiveActivity activity) { return activity.multiViewLayouts; }
  public static List getPageLayouts(LiveActivity activity) { return activity.multiViewLayouts; }
  public static VideoViewerGridAdapter getViewAdapter(LiveActivity activity) { return activity.videoAdapter; }
  public static VideoViewerGridAdapter getVideoAdapter(LiveActivity activity) { return activity.videoAdapter; }
  public static FrameLayout getVideoContainer(LiveActivity activity) { return activity.portVideoFrame; }
  public static void showToast(LiveActivity activity, int resId) { activity.showToast(resId); }
  public static DeviceManager getDeviceManager(LiveActivity activity) { return activity.deviceRepository; }
  public static PtzControlApi getPtzController(LiveActivity activity) { return activity.ptzControl; }
  public static UserRightParam getCachedUserRight(LiveActivity activity, DeviceInfo device) { return activity.getCachedUserRight(device); }
  public static int getPtzSpeed(LiveActivity activity) { return activity.ptzSpeed; }
  /**
   * Stores the seek bar value used as ptzSpeed for every later move.
   */
  public static void applySeekProgress(LiveActivity activity, int progress) { activity.ptzSpeed = progress; }
  public static void ptzMoveLeft(LiveActivity activity, int type) { activity.dir_left(type); }
  public static void ptzMoveRight(LiveActivity activity, int type) { activity.dir_right(type); }
  public static void ptzMoveDown(LiveActivity activity, int type) { activity.dir_down(type); }
  public static void ptzMoveUp(LiveActivity activity, int type) { activity.dir_up(type); }
  public static void showNoPtzRight(LiveActivity activity) { activity.toastChannelAuthorized(); }
  public static void showNoPtzRightTip(LiveActivity activity) { activity.toastChannelAuthorized(); }
  public static ActivityHandlerHolder getIconHideHelper(LiveActivity activity) { return activity.playbackController; }
  public static boolean isAutoHideIcon(LiveActivity activity) { return activity.isOrientationLand(); }
  public static boolean isLandscape(LiveActivity activity) { return activity.isOrientationLand(); }
  public static boolean isSquareLayout(LiveActivity activity) { return activity.isOrientationPort(); }
  public static boolean isFullWidthMode(LiveActivity activity) { return activity.isOrientationPort(); }
  public static boolean isPtzOpen(LiveActivity activity) { return activity.fullScreen; }
  public static boolean isSingleViewMode(LiveActivity activity) { return activity.fullScreen; }
  public static boolean isPtzRepeatInited(LiveActivity activity) { return activity.pendingFlag; }
  public static void setPtzRepeatInited(LiveActivity activity, boolean inited) { activity.pendingFlag = inited; }
  public static boolean isPtzListenerSet(LiveActivity activity) { return activity.busyFlag; }
  public static void setPtzListenerSet(LiveActivity activity, boolean set) { activity.busyFlag = set; }
  public static void initPtzRepeat(LiveActivity activity) { activity.initPTZDialog(); }
  public static void refreshPtzLayout(LiveActivity activity) { activity.initCloudButton(); }
  public static void setPtzRepeatListener(LiveActivity activity, RepeatPtzClickListener listener) { activity.ptzRepeatListener = listener; }
  /**
   * Both scroll forwarders expect the pan-tilt panel's first child to be a HorizontalScrollView:
   * this one scrolls to the right end, the next one to the left end.
   */
  public static void onFullScrollButtonClick(LiveActivity activity) { ((HorizontalScrollView)activity.ptzPanel.getChildAt(0)).fullScroll(View.FOCUS_RIGHT); }
  public static void onScrollButtonClick(LiveActivity activity) { ((HorizontalScrollView)activity.ptzPanel.getChildAt(0)).fullScroll(View.FOCUS_LEFT); }
  public static ToolbarPopupWindow getToolbarPopupWindow(LiveActivity activity) { return activity.toolbarWindow; }
  public static ToolbarPopupWindow getMenuPopup(LiveActivity activity) { return activity.toolbarWindow; }
  public static void setToolbarPopupWindow(LiveActivity activity, ToolbarPopupWindow window) { activity.toolbarWindow = window; }
  public static StreamTypePopup getFocusPopupWindow(LiveActivity activity) { return activity.playTypePopup; }
  public static StreamTypePopup getStreamPopup(LiveActivity activity) { return activity.playTypePopup; }
  public static StreamTypePopup getOptionPopup(LiveActivity activity) { return activity.playTypePopup; }
  public static void showFocusPopupWindow(LiveActivity activity, View view, boolean isHideFluent, int streamType) { activity.resetPlayType(view, isHideFluent, streamType); }
  public static void switchStreamType(LiveActivity activity, int streamType) { activity.resetPlayTypeInVideo(streamType); }
  public static RelativeLayout getPtzPanelLayout(LiveActivity activity) { return activity.overlayLayout; }
  public static RelativeLayout getPopupLayout(LiveActivity activity) { return activity.landOverlay; }
  public static LinearLayout getPtzLayout(LiveActivity activity) { return activity.ptzPanel; }
  /**
   * Closes the pan-tilt controls at once, through dismissPTZ.
   */
  public static void delayPtzMessage(LiveActivity activity) { activity.dismissPTZ(); }
  public static LinearLayout getCtrlPanelLayout(LiveActivity activity) { return activity.toolBar; }
  public static List getSplitItemLayouts(LiveActivity activity) { return activity.toolViews; }
  public static ImageView getSplitMoreLayout(LiveActivity activity) { return activity.moreIcon; }
  public static ImageView getSplitBackLayout(LiveActivity activity) { return activity.speakIcon; }
  public static ImageView getPlayPauseButton(LiveActivity activity) { return activity.playIcon; }
  public static ImageView getStopAllButton(LiveActivity activity) { return activity.stopAllIcon; }
  public static ImageView getAudioButton(LiveActivity activity) { return activity.audioIcon; }
  public static boolean isAudioOn(LiveActivity activity) { return activity.audioEnabled; }
  public static void setAudioOn(LiveActivity activity, boolean enabled) { activity.audioEnabled = enabled; }
  public static boolean isAllPaused(LiveActivity activity) { return activity.checkCurrPageVideoViewIsPause(); }
  public static boolean isAnyPaused(LiveActivity activity) { return activity.checkAllVideoViewIsNotUsedAndPlayed(); }
  public static boolean isAnyPlayed(LiveActivity activity) { return activity.checkAllVideoViewIsPlayed(); }
  public static void stopPlayback(LiveActivity activity, int position, boolean isSaveOrSwipe) { activity.stopLivePlay(position, isSaveOrSwipe); }
  public static void stopAllPlayback(LiveActivity activity, boolean isSaveLive) { activity.stopAllLivePlay(isSaveLive); }
  public static void startPlayback(LiveActivity activity, String deviceName, int channel, int focusView) { activity.playVideo(deviceName, channel, focusView); }
  public static void openPlayback(LiveActivity activity, String deviceName, int channel, int position, boolean isUsed, int playType) { activity.handleLiveStart(deviceName, channel, position, isUsed, playType); }
  public static void takePageSnapshot(LiveActivity activity, View view) { activity.doSnapshot(view); }
  public static void showRecordPopup(LiveActivity activity, View view) { activity.doPlayLiveRecord(view); }
  public static void toggleFavorite(LiveActivity activity) { activity.progressActionFavorite(); }
  public static void pickWholeDevice(LiveActivity activity) { activity.getAllChannel(); }
  public static void saveSnapshot(LiveActivity activity, int position) { activity.saveSnapshot(position); }
  public static int getAllChannelsIndex(LiveActivity activity) { return activity.totalViews; }
  public static void selectChannel(LiveActivity activity, int position) { activity.setChannelMsg(position); }
  public static void toggleChannelRecord(LiveActivity activity, int position) { activity.changeRecordState(position); }
  public static void updateSelection(LiveActivity activity) { activity.setSelectedVideoViewsBGColor(); }
  public static void setCapturing(LiveActivity activity, boolean busy) { activity.snapshotBusy = busy; }
  /**
   * Entry point for marking a slot as playing; see processPlayVideoViewSuccessful.
   */
  public static void handleRenderItem(LiveActivity activity, PlaybackState state) { activity.processPlayVideoViewSuccessful(state); }
  /**
   * Shows the loading animation through startLiveAnim.
   */
  public static void setViewStatus(LiveActivity activity, int position, int totalViewSize) { activity.startLiveAnim(position, totalViewSize); }
  public static void showSingleView(LiveActivity activity, int viewMode, boolean isPrePlayType) { activity.selectedModeAndRefreshViewsInFullScreen(viewMode, isPrePlayType); }
  public static void selectView(LiveActivity activity, int viewMode, boolean isPrePlayType) { activity.selectedModeAndRefreshViews(viewMode, isPrePlayType); }
  public static void refreshViews(LiveActivity activity) { activity.setButtonState(); }
  /**
   * Stops drawing through removeLiveAnimAndView.
   */
  public static void updateViewState(LiveActivity activity, int position, int totalViewSize) { activity.removeLiveAnimAndView(position, totalViewSize); }
  /**
   * Only removes the relay timer; the streams keep running.
   */
  public static void updateDdnsId(LiveActivity activity, String ddnsid) { activity.stopRelayTimerTask(ddnsid); }
  /**
   * Stops and clears all slots of the DDNS id.
   */
  public static void reconnectDdns(LiveActivity activity, String ddnsid) { activity.stopLivePlay(ddnsid); }
  public static void setControlsEnabled(LiveActivity activity, boolean isNext) { activity.showNextOrPreViewPager(isNext); }
  public static void closeAllViews(LiveActivity activity) { activity.removeAllViewsInMultiViewLayout(); }
  /**
   * Restores the saved layout through restoreLiveStatus.
   */
  public static void resetViews(LiveActivity activity) { activity.restoreLiveStatus(); }
  public static void closeDeviceViews(LiveActivity activity, int dvrId) { activity.stopAllPlayByDvrId(dvrId); }
  /**
   * Only refreshes the channel title for the slot, like selectChannel; nothing is stopped.
   */
  public static void stopViewPlay(LiveActivity activity, int position) { activity.setChannelMsg(position); }
  public static void finishView(LiveActivity activity, int position, boolean isSaveOrSwipe) { activity.stopLivePlay(position, isSaveOrSwipe); }
  /**
   * Starts the relay timer for the slot's device.
   */
  public static void releaseView(LiveActivity activity, int position) { activity.startRelayTimerTask(position); }
  public static void updateViewParams(LiveActivity activity, int prePos, int currPos) { activity.stopPrePlayCurrVideoByScrollFullView(prePos, currPos); }
  /**
   * The three toolbar row setters supply the snapshot menu's row groups that resetSnapshotTool
   * shows and hides.
   */
  public static void setToolbarRow0Layout(LiveActivity activity, LinearLayout layout) { activity.snapshotGroup1 = layout; }
  public static void setToolbarRow1Layout(LiveActivity activity, LinearLayout layout) { activity.snapshotGroup2 = layout; }
  public static void setToolbarRow2Layout(LiveActivity activity, LinearLayout layout) { activity.snapshotGroup3 = layout; }
  /**
   * slotButton17 is exposed under the all-channels name; slotButton1 to 16 follow as channels 0 to
   * 15.
   */
  public static ImageButton getIbChAll(LiveActivity activity) { return activity.slotButton17; }
  public static void setIbChAll(LiveActivity activity, ImageButton button) { activity.slotButton17 = button; }
  public static ImageButton getIbCh0(LiveActivity activity) { return activity.slotButton1; }
  public static void setIbCh0(LiveActivity activity, ImageButton button) { activity.slotButton1 = button; }
  public static ImageButton getIbCh1(LiveActivity activity) { return activity.slotButton2; }
  public static void setIbCh1(LiveActivity activity, ImageButton button) { activity.slotButton2 = button; }
  public static ImageButton getIbCh2(LiveActivity activity) { return activity.slotButton3; }
  public static void setIbCh2(LiveActivity activity, ImageButton button) { activity.slotButton3 = button; }
  public static ImageButton getIbCh3(LiveActivity activity) { return activity.slotButton4; }
  public static void setIbCh3(LiveActivity activity, ImageButton button) { activity.slotButton4 = button; }
  public static ImageButton getIbCh4(LiveActivity activity) { return activity.slotButton5; }
  public static void setIbCh4(LiveActivity activity, ImageButton button) { activity.slotButton5 = button; }
  public static ImageButton getIbCh5(LiveActivity activity) { return activity.slotButton6; }
  public static void setIbCh5(LiveActivity activity, ImageButton button) { activity.slotButton6 = button; }
  public static ImageButton getIbCh6(LiveActivity activity) { return activity.slotButton7; }
  public static void setIbCh6(LiveActivity activity, ImageButton button) { activity.slotButton7 = button; }
  public static ImageButton getIbCh7(LiveActivity activity) { return activity.slotButton8; }
  public static void setIbCh7(LiveActivity activity, ImageButton button) { activity.slotButton8 = button; }
  public static ImageButton getIbCh8(LiveActivity activity) { return activity.slotButton9; }
  public static void setIbCh8(LiveActivity activity, ImageButton button) { activity.slotButton9 = button; }
  public static ImageButton getIbCh9(LiveActivity activity) { return activity.slotButton10; }
  public static void setIbCh9(LiveActivity activity, ImageButton button) { activity.slotButton10 = button; }
  public static ImageButton getIbCh10(LiveActivity activity) { return activity.slotButton11; }
  public static void setIbCh10(LiveActivity activity, ImageButton button) { activity.slotButton11 = button; }
  public static ImageButton getIbCh11(LiveActivity activity) { return activity.slotButton12; }
  public static void setIbCh11(LiveActivity activity, ImageButton button) { activity.slotButton12 = button; }
  public static ImageButton getIbCh12(LiveActivity activity) { return activity.slotButton13; }
  public static void setIbCh12(LiveActivity activity, ImageButton button) { activity.slotButton13 = button; }
  public static ImageButton getIbCh13(LiveActivity activity) { return activity.slotButton14; }
  public static void setIbCh13(LiveActivity activity, ImageButton button) { activity.slotButton14 = button; }
  public static ImageButton getIbCh14(LiveActivity activity) { return activity.slotButton15; }
  public static void setIbCh14(LiveActivity activity, ImageButton button) { activity.slotButton15 = button; }
  public static ImageButton getIbCh15(LiveActivity activity) { return activity.slotButton16; }
  public static void setIbCh15(LiveActivity activity, ImageButton button) { activity.slotButton16 = button; }
  /**
   * The snapshot button list that resetSnapshotTool indexes from 0 to 15.
   */
  public static List getPopupHolderList(LiveActivity activity) { return activity.snapshotSlots; }
  public static Button getBtnToolbarPopupCancel(LiveActivity activity) { return activity.snapshotButton; }
  public static void setBtnToolbarPopupCancel(LiveActivity activity, Button button) { activity.snapshotButton = button; }
  /**
   * The three channel row setters supply the record menu's row groups that resetRecordTool shows
   * and hides.
   */
  public static void setChannelRow0Layout(LiveActivity activity, LinearLayout layout) { activity.recordGroup1 = layout; }
  public static void setChannelRow1Layout(LiveActivity activity, LinearLayout layout) { activity.recordGroup2 = layout; }
  public static void setChannelRow2Layout(LiveActivity activity, LinearLayout layout) { activity.recordGroup3 = layout; }
  /**
   * slotIcon1 to 16 are exposed as channels 0 to 15.
   */
  public static ImageView getIvCh0(LiveActivity activity) { return activity.slotIcon1; }
  public static void setIvCh0(LiveActivity activity, ImageView view) { activity.slotIcon1 = view; }
  public static ImageView getIvCh1(LiveActivity activity) { return activity.slotIcon2; }
  public static void setIvCh1(LiveActivity activity, ImageView view) { activity.slotIcon2 = view; }
  public static ImageView getIvCh2(LiveActivity activity) { return activity.slotIcon3; }
  public static void setIvCh2(LiveActivity activity, ImageView view) { activity.slotIcon3 = view; }
  public static ImageView getIvCh3(LiveActivity activity) { return activity.slotIcon4; }
  public static void setIvCh3(LiveActivity activity, ImageView view) { activity.slotIcon4 = view; }
  public static ImageView getIvCh4(LiveActivity activity) { return activity.slotIcon5; }
  public static void setIvCh4(LiveActivity activity, ImageView view) { activity.slotIcon5 = view; }
  public static ImageView getIvCh5(LiveActivity activity) { return activity.slotIcon6; }
  public static void setIvCh5(LiveActivity activity, ImageView view) { activity.slotIcon6 = view; }
  public static ImageView getIvCh6(LiveActivity activity) { return activity.slotIcon7; }
  public static void setIvCh6(LiveActivity activity, ImageView view) { activity.slotIcon7 = view; }
  public static ImageView getIvCh7(LiveActivity activity) { return activity.slotIcon8; }
  public static void setIvCh7(LiveActivity activity, ImageView view) { activity.slotIcon8 = view; }
  public static ImageView getIvCh8(LiveActivity activity) { return activity.slotIcon9; }
  public static void setIvCh8(LiveActivity activity, ImageView view) { activity.slotIcon9 = view; }
  public static ImageView getIvCh9(LiveActivity activity) { return activity.slotIcon10; }
  public static void setIvCh9(LiveActivity activity, ImageView view) { activity.slotIcon10 = view; }
  public static ImageView getIvCh10(LiveActivity activity) { return activity.slotIcon11; }
  public static void setIvCh10(LiveActivity activity, ImageView view) { activity.slotIcon11 = view; }
  public static ImageView getIvCh11(LiveActivity activity) { return activity.slotIcon12; }
  public static void setIvCh11(LiveActivity activity, ImageView view) { activity.slotIcon12 = view; }
  public static ImageView getIvCh12(LiveActivity activity) { return activity.slotIcon13; }
  public static void setIvCh12(LiveActivity activity, ImageView view) { activity.slotIcon13 = view; }
  public static ImageView getIvCh13(LiveActivity activity) { return activity.slotIcon14; }
  public static void setIvCh13(LiveActivity activity, ImageView view) { activity.slotIcon14 = view; }
  public static ImageView getIvCh14(LiveActivity activity) { return activity.slotIcon15; }
  public static void setIvCh14(LiveActivity activity, ImageView view) { activity.slotIcon15 = view; }
  public static ImageView getIvCh15(LiveActivity activity) { return activity.slotIcon16; }
  public static void setIvCh15(LiveActivity activity, ImageView view) { activity.slotIcon16 = view; }
  /**
   * slotLayout1 to 16 are exposed as live items 0 to 15.
   */
  public static LinearLayout getRlLiveItem0(LiveActivity activity) { return activity.slotLayout1; }
  public static void setRlLiveItem0(LiveActivity activity, LinearLayout layout) { activity.slotLayout1 = layout; }
  public static LinearLayout getRlLiveItem1(LiveActivity activity) { return activity.slotLayout2; }
  public static void setRlLiveItem1(LiveActivity activity, LinearLayout layout) { activity.slotLayout2 = layout; }
  public static LinearLayout getRlLiveItem2(LiveActivity activity) { return activity.slotLayout3; }
  public static void setRlLiveItem2(LiveActivity activity, LinearLayout layout) { activity.slotLayout3 = layout; }
  public static LinearLayout getRlLiveItem3(LiveActivity activity) { return activity.slotLayout4; }
  public static void setRlLiveItem3(LiveActivity activity, LinearLayout layout) { activity.slotLayout4 = layout; }
  public static LinearLayout getRlLiveItem4(LiveActivity activity) { return activity.slotLayout5; }
  public static void setRlLiveItem4(LiveActivity activity, LinearLayout layout) { activity.slotLayout5 = layout; }
  public static LinearLayout getRlLiveItem5(LiveActivity activity) { return activity.slotLayout6; }
  public static void setRlLiveItem5(LiveActivity activity, LinearLayout layout) { activity.slotLayout6 = layout; }
  public static LinearLayout getRlLiveItem6(LiveActivity activity) { return activity.slotLayout7; }
  public static void setRlLiveItem6(LiveActivity activity, LinearLayout layout) { activity.slotLayout7 = layout; }
  public static LinearLayout getRlLiveItem7(LiveActivity activity) { return activity.slotLayout8; }
  public static void setRlLiveItem7(LiveActivity activity, LinearLayout layout) { activity.slotLayout8 = layout; }
  public static LinearLayout getRlLiveItem8(LiveActivity activity) { return activity.slotLayout9; }
  public static void setRlLiveItem8(LiveActivity activity, LinearLayout layout) { activity.slotLayout9 = layout; }
  public static LinearLayout getRlLiveItem9(LiveActivity activity) { return activity.slotLayout10; }
  public static void setRlLiveItem9(LiveActivity activity, LinearLayout layout) { activity.slotLayout10 = layout; }
  public static LinearLayout getRlLiveItem10(LiveActivity activity) { return activity.slotLayout11; }
  public static void setRlLiveItem10(LiveActivity activity, LinearLayout layout) { activity.slotLayout11 = layout; }
  public static LinearLayout getRlLiveItem11(LiveActivity activity) { return activity.slotLayout12; }
  public static void setRlLiveItem11(LiveActivity activity, LinearLayout layout) { activity.slotLayout12 = layout; }
  public static LinearLayout getRlLiveItem12(LiveActivity activity) { return activity.slotLayout13; }
  public static void setRlLiveItem12(LiveActivity activity, LinearLayout layout) { activity.slotLayout13 = layout; }
  public static LinearLayout getRlLiveItem13(LiveActivity activity) { return activity.slotLayout14; }
  public static void setRlLiveItem13(LiveActivity activity, LinearLayout layout) { activity.slotLayout14 = layout; }
  public static LinearLayout getRlLiveItem14(LiveActivity activity) { return activity.slotLayout15; }
  public static void setRlLiveItem14(LiveActivity activity, LinearLayout layout) { activity.slotLayout15 = layout; }
  public static LinearLayout getRlLiveItem15(LiveActivity activity) { return activity.slotLayout16; }
  public static void setRlLiveItem15(LiveActivity activity, LinearLayout layout) { activity.slotLayout16 = layout; }
  /**
   * viewSlots, read and updated by changeRecordState.
   */
  public static List getHolderList(LiveActivity activity) { return activity.viewSlots; }
  /**
   * recordSlots, indexed from 0 to 15 by resetRecordTool.
   */
  public static List getLiveItemLayoutList(LiveActivity activity) { return activity.recordSlots; }
  public static Button getBtnCancel(LiveActivity activity) { return activity.recordButton; }
  public static void setBtnCancel(LiveActivity activity, Button button) { activity.recordButton = button; }
  /**
   * The three stream buttons are only stored and read through these accessors.
   */
  public static Button getBtnMain(LiveActivity activity) { return activity.streamButton1; }
  public static void setBtnMain(LiveActivity activity, Button button) { activity.streamButton1 = button; }
  public static Button getBtnSub(LiveActivity activity) { return activity.streamButton2; }
  public static void setBtnSub(LiveActivity activity, Button button) { activity.streamButton2 = button; }
  public static Button getBtnFluent(LiveActivity activity) { return activity.streamButton3; }
  public static void setBtnFluent(LiveActivity activity, Button button) { activity.streamButton3 = button; }
}
