/*
 * Lists the devices that have a push id and keeps that list current while the screen is alive.
 * onCreate starts a Timer that runs AlarmManagerPollTask every second after a half-second delay,
 * and onDestroy cancels it. Each onResume rebuilds the device list, refreshes the adapter, shows a
 * toast if Google Play services are unavailable, creates a fresh wait dialog and registers a
 * receiver for the bind, unbind and alarm-dialog broadcasts, which onStop unregisters. The static
 * accessors give the listener, receiver, handler and task classes access to this activity's list,
 * handler, device manager and wait dialog.
 */
package com.dallatia.rxcam.activity;

import android.app.Activity;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.dallatia.rxcam.R;
import com.dallatia.rxcam.customwidget.HeadLayout;
import com.dallatia.rxcam.util.CrashApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import unnamed.AlarmDeviceAdapter;
import unnamed.AlarmManagerFinishListener;
import unnamed.AlarmManagerHandler;
import unnamed.AlarmManagerPollTask;
import unnamed.AlarmPushReceiver;
import unnamed.DeviceInfo;
import unnamed.DeviceManager;
import unnamed.DvrDbManager;
import unnamed.MessageDialog;
import unnamed.PushSwitchListener;

public class AlarmManagerActivity extends Activity {

    private ListView listView = null;
    /**
     * Holds device names, not DeviceInfo objects; getDeviceList returns this same list, so callers
     * see each rebuild.
     */
    private List devices = new ArrayList();

    private DvrDbManager pushManager = null;
    private CrashApplication application = null;

    private Timer timer = null;
    private Handler handler = null;

    /**
     * Tracks whether receiver is currently registered, so onStop unregisters it only once per
     * registration.
     */
    private boolean receiverRegistered = false;
    private AlarmDeviceAdapter adapter = null;
    private DeviceManager deviceManager = null;
    private MessageDialog waitDialog = null;
    private AlarmPushReceiver receiver = null;

    private static final String TAG = AlarmManagerActivity.class.getSimpleName();

    public CompoundButton.OnCheckedChangeListener checkedChangeListener = new PushSwitchListener(this);

    private void checkPushStateAndShowDialog() {
    }

    /**
     * Clears and refills the list in place, keeping only devices whose push id is non-null,
     * non-empty and not the literal text "null". A device with push id "null" is therefore treated
     * like one with none.
     */
    private void getDevices() {
        devices.clear();
        DeviceInfo[] cameras = deviceManager.getAllDevices();
        if (null != cameras) {
            for (int i = 0; i < cameras.length; i++) {
                if (null != cameras[i].getPushId() && !cameras[i].getPushId().equals("") && !cameras[i].getPushId().equals("null")) {
                    devices.add(cameras[i].getDeviceName());
                }
            }
        }
    }

    /**
     * Safe to call before the adapter exists; it only redraws the list from the current devices
     * contents.
     */
    private void changeState() {
        if (null != adapter) {
            adapter.notifyDataSetChanged();
        }
    }

    // 获取Google Play Service状态
    private boolean checkPlayServices() {
        // Any result other than SUCCESS, including a service that only needs an update, shows the
        // toast and returns false.
        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
        if (resultCode != ConnectionResult.SUCCESS) {
            Toast.makeText(this, R.string.google_service_none, Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    private void initBroadcastReceiver() {
        // One receiver object is reused across resumes; only the registration is redone each time.
        if (null == receiver) {
            receiver = new AlarmPushReceiver(this);
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.dallatia.intent.action.DEVICE_BIND_START");
        filter.addAction("com.dallatia.intent.action.DEVICE_BIND_END");
        filter.addAction("com.dallatia.intent.action.DEVICE_UNBIND_START");
        filter.addAction("com.dallatia.intent.action.DEVICE_UNBIND_END");
        filter.addAction("com.dallatia.intent.action.DEVICE_BIND_SUCCESSFUL");
        filter.addAction("com.dallatia.intent.action.DEVICE_BIND_FAIL");
        filter.addAction("com.dallatia.intent.action.DEVICE_UNBIND_SUCCESSFUL");
        filter.addAction("com.dallatia.intent.action.DEVICE_UNBIND_FAIL");
        filter.addAction("com.dallatia.intent.action.SHOW_ALARM_DIALOG");
        registerReceiver(receiver, filter);
        receiverRegistered = true;
    }

    private void initWaitDialog() {
        waitDialog = new MessageDialog(AlarmManagerActivity.this);
    }

    private void setHeadListener() {
        HeadLayout headLayout = (HeadLayout) this.findViewById(R.id.alarm_head_layout);
        headLayout.setTitle(R.string.back, R.string.alert, 0);
        headLayout.leftLayout.setOnClickListener(new AlarmManagerFinishListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_alarm);
        application = (CrashApplication) getApplication();
        deviceManager = DeviceManager.getInstance(this);
        pushManager = DvrDbManager.getInstance(this);
        listView = (ListView) this.findViewById(R.id.alarm_list);
        setHeadListener();
        handler = new AlarmManagerHandler(this);
        timer = new Timer();
        // The first poll runs 500 ms after creation and then every 1000 ms on the Timer's own
        // thread, not the UI thread.
        timer.scheduleAtFixedRate(new AlarmManagerPollTask(this), 500, 1000);
    }

    @Override
    public void onDestroy() {
        application.removeActivity(this);
        // Cancelling stops further polls. handler is then nulled, so getHandler returns null after
        // this point.
        timer.cancel();
        timer = null;
        handler = null;
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        application.addActivity(this);
        if (null == adapter) {
            // The adapter is created only on the first resume and reused afterwards. getDevices
            // and changeState then refresh its data.
            adapter = new AlarmDeviceAdapter(this, this);
        }
        listView.setAdapter(adapter);
        getDevices();
        changeState();
        checkPushStateAndShowDialog();
        checkPlayServices();
        initWaitDialog();
        initBroadcastReceiver();
        super.onResume();
    }

    @Override
    protected void onStop() {
        // The flag is cleared before unregistering, so a second onStop without a new onResume
        // skips the call.
        if (receiverRegistered && null != receiver) {
            receiverRegistered = false;
            unregisterReceiver(receiver);
        }
        super.onStop();
    }

    public static List getDeviceList(AlarmManagerActivity alarmManagerActivity) {
        return alarmManagerActivity.devices;
    }

    public static Handler getHandler(AlarmManagerActivity alarmManagerActivity) {
        return alarmManagerActivity.handler;
    }

    public static void refreshState(AlarmManagerActivity alarmManagerActivity) {
        alarmManagerActivity.changeState();
    }

    public static DeviceManager getDeviceManager(AlarmManagerActivity alarmManagerActivity) {
        return alarmManagerActivity.deviceManager;
    }

    public static MessageDialog getWaitDialog(AlarmManagerActivity alarmManagerActivity) {
        return alarmManagerActivity.waitDialog;
    }
}
