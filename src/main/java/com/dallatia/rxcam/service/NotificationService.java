/*
 * Turns incoming push alarms into status-bar notifications, sends taps on them to video playback,
 * and keeps device logins in step with network connectivity. onStartCommand dispatches on the
 * intent action. GCM receive intents go through progressTKMsg, which decodes a packed integer
 * event. PROGRESS_LT_MSG intents go through progressLTMsg, which carries the alarm type as a name.
 * Each path ends in one of the two sendNotification overloads, which share the alarm-type list
 * loaded in onCreate, one calendar, and a counter that gives every posted notification its own id,
 * and which append a NotificationInfo to the static pendingAlarms list.
 */
package com.dallatia.rxcam.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.IBinder;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.dallatia.rxcam.R;
import com.dallatia.rxcam.activity.LiveActivity;
import com.dallatia.rxcam.activity.RemoteVideoPlayActivity;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.Locale;
import java.util.TimeZone;

import unnamed.GlobalFlags;
import unnamed.DvrDbManager;
import unnamed.DeviceManager;
import unnamed.DeviceInfo;
import unnamed.DeviceApi;
import unnamed.NotificationInfo;
import unnamed.AppUtils;
import unnamed.AlarmTypeXmlReader;
import unnamed.BilingualName;

public class NotificationService extends Service {

    private final String tag = NotificationService.class.getSimpleName();

    /**
     * Shared with the rest of the app: each posted notification appends one NotificationInfo
     * holding device name, notification id and channel. Nothing in this class removes entries.
     */
    public static LinkedList pendingAlarms = new LinkedList();

    private NotificationManager notificationManager;

    /**
     * One calendar reused by both sendNotification overloads to turn epoch seconds into a Date.
     * Its UTC zone does not affect the displayed text, which each SimpleDateFormat renders in its
     * own default zone.
     */
    private Calendar calendar = Calendar.getInstance();

    /**
     * Alarm-type names read from XML in onCreate; a type's position in this list is the numeric
     * alarm type used by the packed-event path.
     */
    private ArrayList alarmTypes;

    private DeviceManager deviceManager;

    
    /**
     * Last connectivity state seen, seeded in onCreate, so progressNetConnectivityChange acts only
     * when the state flips.
     */
    private boolean networkConnected = false;

    /**
     * De-initialises P2P first, then destroys the database, the device API state and every device.
     * Afterwards it sets GlobalFlags.isPending, so further calls do nothing while that flag stays
     * true.
     */
    private void destoryAll() {
        if (!GlobalFlags.isPending) {
            DeviceApi.getInstance().deInitP2P();
            DvrDbManager.getInstance(NotificationService.this).destroy();
            DeviceApi.getInstance().destroyAll();
            deviceManager.deleteAllDevices();
            GlobalFlags.isPending = true;
        }
    }

    /**
     * Low byte of a packed event value: 0x0203 (515) gives alarm type 3. Negative input yields -1,
     * which getAlarmType treats as unknown.
     */
    int extractAlarmType(int rt) {
        rt = rt < 0 ? -1 : (int) (rt & 0xff);
        return rt;
    }

    /**
     * Second byte of the same packed value: 0x0203 gives channel 2, which the notification shows
     * as channel 3. Negative input yields -1.
     */
    int extractChannel(int rt) {
        rt = rt < 0 ? -1 : (int) ((rt >> 8) & 0xff);
        return rt;
    }

    /**
     * Looks the alarm type up by list index; any index outside 0..size-1, such as -1, returns
     * null, so the caller keeps the generic title.
     */
    private BilingualName getAlarmType(int rt) {
        BilingualName at = null;
        if (rt >= 0 && rt < alarmTypes.size()) {
            at = (BilingualName) alarmTypes.get(rt);
        }
        return at;
    }

    /**
     * Linear scan returning the first entry whose getEnName or getZhName equals the given name, or
     * null when none matches.
     */
    private BilingualName getAlarmType(String name) {
        BilingualName type = null;
        BilingualName at;

        int loop = alarmTypes.size();
        for (int i = 0; i < loop; i++) {
            at = (BilingualName) alarmTypes.get(i);
            if (name.equals(at.getEnName()) || name.equals(at.getZhName())) {
                type = at;
                break;
            }
        }
        return type;
    }

    /**
     * Started-only service; binding returns null.
     */
    @Override public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Loads the notification manager, alarm types and device manager, and records the current
     * connectivity. The GlobalFlags.isBusy check makes the app-wide init and device load run once,
     * whichever of this service or PushRegisterIntentService is created first.
     */
    @Override public void onCreate() {
        notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
        calendar.setTimeZone(TimeZone.getTimeZone("UTC"));
        alarmTypes = AlarmTypeXmlReader.readAlarmTypeXML(this);
        deviceManager = DeviceManager.getInstance(this);

        networkConnected = AppUtils.checkAllNetWorkConnected(this);

        if (!GlobalFlags.isBusy) {
            AppUtils.init(NotificationService.this);
            AppUtils.loadAllDevicesFromDB(this);
            GlobalFlags.isBusy = true;
        }
        super.onCreate();
    }

    /**
     * Stopping this service also tears down the device layer through destoryAll.
     */
    @Override public void onDestroy() {
        destoryAll();
        super.onDestroy();
    }

    /**
     * The device is found by its name, and only a device with p2pType 2 produces a notification.
     * Missing or empty names are dropped. The event type arrives as a name, so the string overload
     * of sendNotification is used.
     */
    private void progressLTMsg(Intent intent) {
        Bundle l_extras = intent.getExtras();
        if (!l_extras.isEmpty())  // has effect of unparcelling Bundle
        {
            String deviceName = l_extras.getString("device_name");
            if (deviceName != null && !deviceName.equals("")) {
                DeviceInfo eyeHomeDevice = deviceManager.getEyeHomeDeviceByDevName(deviceName);
                if (eyeHomeDevice != null) {
                    if (eyeHomeDevice.getP2pType() == 2) {
                        sendNotification(deviceName,
                            l_extras.getString("event_channel"),
                            l_extras.getString("event_type"),
                            l_extras.getString("event_time"));
                    }
                }
            }
        }
    }

    /**
     * Queries connectivity again and compares it with networkConnected. On a change to connected,
     * all devices log in. On a change to disconnected, they log out but stay in the device list.
     * Repeated broadcasts with an unchanged state do nothing.
     */
    private void progressNetConnectivityChange() {
        boolean newConn = false;

        newConn = AppUtils.checkAllNetWorkConnected(this);

        if (networkConnected != newConn) {
            networkConnected = newConn;
            if (networkConnected == true) {
                deviceManager.loginAllDev(this);
            } else {
                deviceManager.logoutAllDevicesNoDel();
            }
        }
    }

    /**
     * Target of a tap on a packed-event notification. When RemoteVideoPlayActivity is not resumed,
     * it is started with the playback extras. Otherwise the same extras go out as a
     * PLAY_ALARM_VIDEO broadcast. Both branches set type 4 and play_tiem in milliseconds.
     */
    private void progressPlayAlarmVideo(String deviceName, int channel, long playTime) {
        Intent intent = new Intent();

        Bundle bundle = new Bundle();
        bundle.putBoolean("push", true);
        bundle.putString("devicename", deviceName);
        bundle.putInt("channel", channel);

        if (!RemoteVideoPlayActivity.isResumed) {
            bundle.putLong("play_tiem", playTime);
            bundle.putInt("type", 4);
            intent.setClass(this, RemoteVideoPlayActivity.class);
            intent.putExtras(bundle);
            // NEW_TASK is required to start an activity from a service context; CLEAR_TOP removes
            // activities above an existing player instance in its task.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } else {
            intent.setAction("com.dallatia.intent.action.PLAY_ALARM_VIDEO");
            bundle.putLong("play_tiem", playTime);

            bundle.putInt("type", 4);
            intent.putExtras(bundle);
            sendBroadcast(intent);
        }
    }

    /**
     * uid is the device push ID, and the device must be known and have push in use. Only ordinary
     * GCM messages become notifications; send-error and deleted-message types are ignored.
     */
    private void progressTKMsg(Intent intent) {
        Bundle l_extras = intent.getExtras();
        if (!l_extras.isEmpty())  // has effect of unparcelling Bundle
        {
            String deviceId = l_extras.getString("uid");
            if (deviceId != null && !deviceId.equals("")) {
                DeviceInfo eyeHomeDevice = deviceManager.getEyeHomeDeviceByPushID(deviceId);
                if (eyeHomeDevice != null) {
                    if (eyeHomeDevice.isUsedPush()) {
                        GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
                        String messageType = gcm.getMessageType(intent);
                        if (GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE.equals(messageType)) {
                            String type = l_extras.getString("event_type");
                            String time = l_extras.getString("event_time");
                            // event_type is an integer packing channel and alarm type. A
                            // non-numeric value is logged and left at 0, which decodes to channel
                            // 0, alarm type 0.
                            int repercurfNum = 0;
                            try {
                                repercurfNum = Integer.parseInt(type);
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                            sendNotification(deviceId, extractChannel(repercurfNum),
                                extractAlarmType(repercurfNum), time);
                        }
                    }
                }
            }
        }
    }

    /**
     * Packed-event notification. An unknown push ID triggers a push-disable request instead of a
     * notification. The time extra is in epoch seconds; if it does not parse, the method returns
     * before posting anything and the counter is not advanced.
     */
    private void sendNotification(String pushId, int channel, int alarmType, String time) {
        DeviceInfo eyeHomeDevice = deviceManager.getEyeHomeDeviceByPushID(pushId);
        if (eyeHomeDevice == null) {
            Intent sr_intent = new Intent(this, PushRegisterIntentService.class);

            Bundle sr_bundle = new Bundle();
            sr_bundle.putString("pushid", pushId);

            sr_intent.putExtras(sr_bundle);
            sr_intent.setAction("com.dallatia.intent.action.DISABLE_DEVICE_PUSH");
            startService(sr_intent);
        } else {
            String deviceName = eyeHomeDevice.getDeviceName();
            // Generic title, replaced by the alarm-type name when the index is in range;
            // AppUtils.isLunarSetting picks getZhName over getEnName.
            String alerTitle = getString(R.string.notification_average_title);
            BilingualName alarmTypeStrings = getAlarmType(alarmType);
            if (alarmTypeStrings != null) {
                if (AppUtils.isLunarSetting()) {
                    alerTitle = alarmTypeStrings.getZhName();
                } else {
                    alerTitle = alarmTypeStrings.getEnName();
                }
            }

            // Auto-cancelling notification with default sound and lights, a blue LED colour and a
            // 5000 ms on-time.
            Notification notification = new Notification(R.drawable.ic_launcher, alerTitle, 0);
            notification.defaults |= Notification.DEFAULT_SOUND;
            notification.defaults |= Notification.DEFAULT_LIGHTS;
            notification.ledARGB = 0xff0000ff;
            notification.ledOnMS = 5000;
            notification.flags = Notification.FLAG_AUTO_CANCEL;

            Intent i = new Intent();
            Bundle bundle = new Bundle();
            bundle.putBoolean("push", true);
            bundle.putString("devicename", deviceName);
            DateFormat format = new SimpleDateFormat("HH:mm dd/MM", Locale.getDefault());
            long alarmTime;
            try {
                alarmTime = Long.parseLong(time);
            } catch (NumberFormatException e) {
                return;
            }

            // Seconds to milliseconds: a time of 120 becomes 120000.
            alarmTime = alarmTime * 1000;
            calendar.setTimeInMillis(alarmTime);
            String alarmTimeStr = format.format(calendar.getTime());

            bundle.putInt("channel", channel);
            // The id is ic_launcher plus the counter, so successive alarms get ids n, n+1, … and
            // do not replace one another. The same value is the PendingIntent request code, which
            // together with FLAG_UPDATE_CURRENT keeps each notification's extras separate.
            int alarmIndex = R.drawable.ic_launcher + notificationCounter;

            bundle.putLong("play_tiem", calendar.getTimeInMillis());
            bundle.putInt("type", 4);
            i.putExtras(bundle);

            // A tap comes back to this service as PROGRESS_PLAY_ALARM_VIDEO, which onStartCommand
            // routes to progressPlayAlarmVideo.
            i.setClass(this, NotificationService.class);
            i.setAction("com.dallatia.intent.action.PROGRESS_PLAY_ALARM_VIDEO");
            PendingIntent activity = PendingIntent.getService(this, alarmIndex, i,
                PendingIntent.FLAG_UPDATE_CURRENT);
            StringBuffer sb = new StringBuffer();
            String displayName = deviceName;
            // Names over 15 characters are cut to their first 10 plus "..": a 16-character name
            // shows as 12 characters, while a 15-character name is kept whole.
            if (deviceName.length() > 15) {
                displayName = deviceName.substring(0, 10) + "..";
            }
            // The body is the device label and name, the channel label with channel+1 (channel 0
            // shows as 1), then the formatted time.
            notification.setLatestEventInfo(this, alerTitle,
                sb.append(getString(R.string.notification_device_str))
                    .append(":")
                    .append(displayName)
                    .append(" " + getString(R.string.channel_str))
                    .append(":" + (channel + 1))
                    .append(" " + alarmTimeStr)
                    .toString(), activity);

            //save pending alarm
            pendingAlarms.add(new NotificationInfo(this, deviceName, alarmIndex, channel));
            // Tagged with the device name, so the notification is identified by the name and the
            // id together.
            notificationManager.notify(deviceName, alarmIndex, notification);
            // Advanced only after a post, so a return on a failed time parse leaves the id free
            // for the next alarm.
            notificationCounter++;
        }
    }

    /**
     * Named-event notification. The device is looked up by name; when it is unknown, the name
     * itself is sent as pushid in a push-disable request. Nothing is shown for a device that is
     * not logged in.
     */
    private void sendNotification(String deviceName, String channel, String repercuf, String time) {

        DeviceInfo eyeHomeDevice = deviceManager.getEyeHomeDeviceByDevName(deviceName);
        if (eyeHomeDevice == null) {

            Intent sr_intent = new Intent(this, PushRegisterIntentService.class);

            Bundle sr_bundle = new Bundle();
            sr_bundle.putString("pushid", deviceName);

            sr_intent.putExtras(sr_bundle);
            sr_intent.setAction("com.dallatia.intent.action.DISABLE_DEVICE_PUSH");
            startService(sr_intent);
        } else {
            if (!eyeHomeDevice.isLogined()) {
                return;
            }
            // A missing channel stays -1 and is shown as channel 0.
            int intChannel = -1;
            if (channel != null) {
                intChannel = Integer.valueOf(channel);
            }

            String alerTitle = getString(R.string.notification_average_title);
            // The alarm type arrives as text and is matched against both names of each list entry.
            BilingualName alarmTypeStrings = getAlarmType(repercuf);
            if (alarmTypeStrings != null) {
                if (AppUtils.isLunarSetting()) {
                    alerTitle = alarmTypeStrings.getZhName();
                } else {
                    alerTitle = alarmTypeStrings.getEnName();
                }
            }

            Notification notification = new Notification(R.drawable.ic_launcher, alerTitle, 0);
            notification.defaults |= Notification.DEFAULT_SOUND;
            notification.defaults |= Notification.DEFAULT_LIGHTS;
            notification.ledARGB = 0xff0000ff;
            notification.ledOnMS = 5000;
            notification.flags = Notification.FLAG_AUTO_CANCEL;

            Intent i = new Intent();

            Bundle bundle = new Bundle();
            bundle.putBoolean("push", true);

            bundle.putString("devicename", deviceName);
            bundle.putInt("channel", intChannel);
            long alarmTime = 0;
            try {
                alarmTime = Long.parseLong(time);
            } catch (NumberFormatException e) {
            e.printStackTrace();
            // Unlike the packed-event overload, an unparsable time falls back to the current time
            // in seconds, so the notification is still posted.
            alarmTime = System.currentTimeMillis() / 1000;
            }
            alarmTime = alarmTime * 1000;
            calendar.setTimeInMillis(alarmTime);
            Date date = calendar.getTime();
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm dd/MM", Locale.getDefault());
            String repercufTime = simpleDateFormat.format(date);

            i.putExtras(bundle);
            // A tap opens LiveActivity directly with the device name and channel rather than
            // returning to this service.
            i.setClass(this, LiveActivity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            // Request code and notification id are the same ic_launcher plus counter value, taken
            // before the increment at the end.
            PendingIntent pi = PendingIntent.getActivity(this, R.drawable.ic_launcher + notificationCounter, i, PendingIntent.FLAG_UPDATE_CURRENT);

            StringBuffer sb = new StringBuffer();

            String displayName = deviceName;
            if (deviceName.length() > 15) {
                displayName = deviceName.substring(0, 10) + "..";
            }
            sb.append(getString(R.string.notification_device_str));
            sb.append(":");
            sb.append(displayName);
            sb.append(" " + getString(R.string.channel_str));
            sb.append(":" + (intChannel + 1));
            sb.append(" " + repercufTime);

            notification.setLatestEventInfo(this, alerTitle, sb.toString(), pi);

            int alarmIndex = R.drawable.ic_launcher + notificationCounter;

            pendingAlarms.add(new NotificationInfo(this, deviceName, alarmIndex, intChannel));
            notificationManager.notify(deviceName, alarmIndex, notification);

            // The in-app alarm dialog is requested only when LiveActivity is not running and
            // AppUtils.isApplicationBroughtToBackground returns false. The broadcast carries the
            // same message text and id as the posted notification.
            if (!LiveActivity.isRunning && !AppUtils.isApplicationBroughtToBackground(getApplicationContext())) {
                //show alarm dialog
                Intent dialogIntent = new Intent();
                dialogIntent.setAction("com.dallatia.intent.action.SHOW_ALARM_DIALOG");
                Bundle dialogBundle = new Bundle();
                dialogBundle.putString("devicename", deviceName);
                dialogBundle.putString("alarm_type", alerTitle);
                dialogBundle.putInt("channel", intChannel);
                dialogBundle.putString("msg", sb.toString());
                dialogBundle.putInt("alarmindex", alarmIndex);
                dialogIntent.putExtras(dialogBundle);
                sendBroadcast(dialogIntent);
            }
            notificationCounter++;
        }
    }

    /**
     * Shared by both overloads and advanced after each posted notification, so the next one gets a
     * new id.
     */
    private int notificationCounter = 0;

    /**
     * Routes by action, and a null intent is ignored. START_NOT_STICKY keeps the system from
     * recreating the service after it is killed unless new start intents are pending.
     */
    @Override public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            String action = intent.getAction();
            if (action.equals("com.google.android.c2dm.intent.RECEIVE")) {
                progressTKMsg(intent);
            } else if (action.equals("com.dallatia.intent.action.PROGRESS_LT_MSG")) {
                progressLTMsg(intent);
            } else if (action.equals("com.dallatia.intent.action.PROGRESS_PLAY_ALARM_VIDEO")) {
                Bundle bundle = intent.getExtras();
                if (bundle != null) {
                    // The channel and play_tiem extras come from the packed-event
                    // sendNotification; missing keys read as 0.
                    progressPlayAlarmVideo(bundle.getString("devicename"),
                        bundle.getInt("channel"),
                        bundle.getLong("play_tiem"));
                }
            } else if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                progressNetConnectivityChange();
            }
        }
        return Service.START_NOT_STICKY;
    }
}
