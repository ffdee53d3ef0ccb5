/*
 * Binds and unbinds a device's push alarms and registers the app with GCM, handling queued intents
 * one at a time on the IntentService worker thread. Devices with p2pType 2 go through
 * AppUtils.settingsHolder with clientKey. Others go through HTTP GET calls to the push server
 * carrying the cached GCM token, the device uid, appId and the telephony device ID. The HTTP path
 * announces its progress with start, end and successful or fail broadcasts carrying pushid and
 * devicename. Every handled intent ends by releasing the wake lock taken by
 * NotificationBroadcastReceiver.
 */
package com.dallatia.rxcam.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.dallatia.rxcam.receiver.NotificationBroadcastReceiver;

import java.io.IOException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.ParseException;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

import unnamed.AppPaths;
import unnamed.GlobalFlags;
import unnamed.DeviceManager;
import unnamed.DeviceInfo;
import unnamed.AppUtils;

public class PushRegisterIntentService extends IntentService {

    /**
     * Static, so the GCM registration id outlives each service instance. It is filled on demand
     * before the first HTTP bind or unbind, refreshed by REGISTER_GCM, and stays null while
     * registration fails.
     */
    private static String pushToken = null;
    private String imei;
    private HttpGet getRequest;
    /**
     * Created on the first request, reused for later ones, and shut down in onDestroy.
     */
    private HttpClient httpClient;
    private DeviceManager deviceManager;
    private String serverHost = AppPaths.pushServerHost;
    private String senderId = "YOUR_GCM_SENDER_ID";
    private String appId = "YOUR_TPNS_APP_ID";
    private final String clientKey = "YOUR_PUSH_CLIENT_KEY";

    public PushRegisterIntentService() {
        super("PushRegisterIntentService");
    }

    /**
     * Sends one GET and returns the trimmed body on HTTP 200. It returns null when the request
     * throws, when there is no status line, or when a 200 response has no entity. It returns
     * "error" for any other status, after consuming the body, and when reading the body fails.
     * Callers treat both null and "error" as failure.
     */
    private String connTutkPushServer(String uri) {
        String result = "error";
        HttpResponse getResponse;
        HttpEntity getRespEntity;
        if (httpClient == null) {
            httpClient = new DefaultHttpClient();
        }
        getRequest = new HttpGet(uri);

        try {
            getResponse = httpClient.execute(getRequest);
        } catch (ClientProtocolException e) {
            e.printStackTrace();
            getResponse = null;
        } catch (IOException e) {
            e.printStackTrace();
            getResponse = null;
        }
        if (getResponse == null) {
            return null;
        }

        StatusLine statusLine = getResponse.getStatusLine();
        if (statusLine == null) {
            return null;
        }
        if (statusLine.getStatusCode() == HttpStatus.SC_OK) {
            getRespEntity = getResponse.getEntity();
        } else {
            // Consuming the body of a rejected response frees the connection for the next request
            // on the shared client.
            if (getResponse.getEntity() != null) {
                try {
                    getResponse.getEntity().consumeContent();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return result;
        }

        if (getRespEntity == null) {
            return null;
        } else {

            try {
                result = EntityUtils.toString(getRespEntity);
                result = result.trim();
                Log.i("PushRegisterIntentService", "@@@@reponse--->" + result);
            } catch (ParseException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Passes unbinding of a p2pType 2 device to AppUtils.settingsHolder, forwarding del_flag,
     * which is false when absent.
     */
    private void disableLTPush(Bundle bundle) {
        if (bundle != null) {
            String deviceName = bundle.getString("devicename");
            String deviceId = bundle.getString("pushid");
            boolean delFlag = bundle.getBoolean("del_flag");
            AppUtils.settingsHolder.unRegisterPushService(deviceName,
                deviceId, clientKey, delFlag);
        }
    }

    /**
     * Broadcast order is DEVICE_UNBIND_START, the unreg_mapping request, DEVICE_UNBIND_END, then
     * DEVICE_UNBIND_SUCCESSFUL or DEVICE_UNBIND_FAIL with pushid and devicename. Success needs the
     * text "unregistered successfully" in the response.
     */
    private void disableTKPush(Bundle bundle) {

        Intent intent = new Intent();
        intent.setAction("com.dallatia.intent.action.DEVICE_UNBIND_START");
        sendBroadcast(intent);

        String deviceId = bundle.getString("pushid");

        String deviceName = bundle.getString("devicename");

        if (pushToken == null) {
            pushToken = regGcmClient();
        }

        String sendUrl = "http://" + serverHost + "/tpns/apns.php?"
            + "cmd=unreg_mapping&"
            + "uid=" + deviceId + "&"
            + "token=" + pushToken + "&"
            + "appid=" + appId + "&"
            + "imei=" + imei;

        String response = connTutkPushServer(sendUrl);

        // The start intent is reused for the end broadcast by changing its action, so END goes out
        // before the result.
        intent.setAction("com.dallatia.intent.action.DEVICE_UNBIND_END");
        sendBroadcast(intent);

        Intent intnt = new Intent();
        Bundle bnd = new Bundle();

        bnd.putString("pushid", deviceId);
        bnd.putString("devicename", deviceName);

        if (response != null && response.contains("unregistered successfully")) {
            intnt.setAction("com.dallatia.intent.action.DEVICE_UNBIND_SUCCESSFUL");
        } else {

            intnt.setAction("com.dallatia.intent.action.DEVICE_UNBIND_FAIL");
        }
        intnt.putExtras(bnd);
        sendBroadcast(intnt);
    }

    /**
     * Binds a p2pType 2 device through settingsHolder.BingingPushService with clientKey; this path
     * sends no broadcasts.
     */
    private void enableLTPush(Bundle bundle) {

        if (bundle != null) {

            String deviceName = bundle.getString("devicename");

            String deviceId = bundle.getString("pushid");

            AppUtils.settingsHolder.BingingPushService(deviceName, deviceId, clientKey);
        }
    }

    /**
     * Announces DEVICE_BIND_START, obtains a token if none is cached, then runs the two-step
     * server registration.
     */
    private void enableTKPush(Bundle bundle) {
        Intent intent = new Intent();
        intent.setAction("com.dallatia.intent.action.DEVICE_BIND_START");
        sendBroadcast(intent);

        if (pushToken == null) {
            pushToken = regGcmClient();
        }

        processEnableTKPush(bundle);
    }

    /**
     * reg_client registers this phone's token first. reg_mapping links the device uid to that
     * token only if the first call returned neither null nor "error". The final response counts as
     * success if it contains "registered", "updated" or "Success". With no token it stays "error"
     * and the bind fails. The result is broadcast before DEVICE_BIND_END.
     */
    private void processEnableTKPush(Bundle bundle) {

        String deviceId = bundle.getString("pushid");

        String deviceName = bundle.getString("devicename");

        Long tsLong1 = System.currentTimeMillis();
        String response = "error";

        if (pushToken != null) {
            String sendUrl = "http://" + serverHost + "/tpns/apns.php?" + "cmd=reg_client&" + "token=" + pushToken + "&"
                + "appid=" + appId + "&" + "dev=0&" + "imei=" + imei;
            response = connTutkPushServer(sendUrl);
            if (response != null && !response.equals("error")) {
                sendUrl = "http://" + serverHost + "/tpns/apns.php?" + "cmd=reg_mapping&" + "token=" + pushToken + "&"
                    + "uid=" + deviceId + "&" + "appid=" + appId + "&" + "imei=" + imei;
                response = connTutkPushServer(sendUrl);
            }
        }

        Long tsLong2 = System.currentTimeMillis();
        // If both calls took under a second, the thread sleeps a full extra second: 300 ms elapsed
        // gives about 1300 ms between the start and result broadcasts.
        if (tsLong2 - tsLong1 < 1000)
        {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        Intent intnt = new Intent();
        Bundle bnd = new Bundle();

        bnd.putString("pushid", deviceId);
        bnd.putString("devicename", deviceName);
        if (response != null && (response.contains("registered") || response.contains("updated")
            || response.contains("Success"))) {
            intnt.setAction("com.dallatia.intent.action.DEVICE_BIND_SUCCESSFUL");
        } else {
            intnt.setAction("com.dallatia.intent.action.DEVICE_BIND_FAIL");
        }
        intnt.putExtras(bnd);
        sendBroadcast(intnt);

        Intent intent = new Intent();
        intent.setAction("com.dallatia.intent.action.DEVICE_BIND_END");
        sendBroadcast(intent);
    }



    /**
     * Registers with GCM and returns the registration id, or null on failure.
     */
    private String regGcmClient() {
        String regId = null;
        GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
        try {
            regId = gcm.register(senderId);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return regId;
    }

    @Override 
    public void onCreate() {
        TelephonyManager tMgr = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
        // Read once here and sent as imei in every server request.
        imei = tMgr.getDeviceId();


        // The same once-only app init as in NotificationService, guarded by the shared
        // GlobalFlags.isBusy.
        if (!GlobalFlags.isBusy) {
            AppUtils.init(PushRegisterIntentService.this);
            AppUtils.loadAllDevicesFromDB(this);
            GlobalFlags.isBusy = true;
        }
        
        if (deviceManager == null) {
            deviceManager = DeviceManager.getInstance(this);
        }

        super.onCreate();
    }

    @Override
    public void onDestroy() {
        // Releases the shared client's connections once the service stops.
        if (httpClient != null) {
            httpClient.getConnectionManager().shutdown();
            httpClient = null;
        }
        super.onDestroy();
    }

    @Override 
    protected void onHandleIntent(Intent intent) {

        if (intent != null) {
            Bundle extras = intent.getExtras();
            // Enabling needs a non-empty pushid and a device registered under devicename;
            // otherwise the request is dropped.
            if (intent.getAction().equals("com.dallatia.intent.action.ENABLE_DEVICE_PUSH")) {
                String deviceId = extras.getString("pushid");
                String deviceName = extras.getString("devicename");
                if (deviceId == null || deviceId.equals("")
                    || deviceManager.getEyeHomeDeviceByDevName(deviceName) == null) {
                    return;
                }
                // The push SDK's alarms reach a notification only for p2pType 2 (NotificationService).
                if (deviceManager.getEyeHomeDeviceByDevName(deviceName).getP2pType() == 2) {
                    enableLTPush(extras);
                } else {
                    enableTKPush(extras);
                }

            } else if (intent.getAction().equals("com.dallatia.intent.action.DISABLE_DEVICE_PUSH")) {
                // A missing or empty pushid drops the request.
                String deviceId = extras.getString("pushid");
                if (deviceId == null || deviceId.equals("")) {
                    return;
                }
                // Unbinds the way the bind went; a deleted device's request carries its p2pType.
                DeviceInfo device = deviceManager.getEyeHomeDeviceByDevName(extras.getString("devicename"));
                // When no device is found under devicename, as in requests from
                // NotificationService that carry only pushid, and no p2ptype extra is given,
                // AppUtils.checkDDNSIDType of the push ID decides the path.
                if ((device != null ? device.getP2pType()
                    : extras.getInt("p2ptype", AppUtils.checkDDNSIDType(deviceId))) == 2) {
                    disableLTPush(extras);
                } else {
                    disableTKPush(extras);
                }
            } else if (intent.getAction().equals("com.dallatia.intent.action.REGISTER_GCM")) {
                // Forces a fresh registration, replacing the cached token, or clearing it when
                // registration fails.
                pushToken = regGcmClient();
            }
        }
        // Release the wake lock provided by the WakefulBroadcastReceiver.
        NotificationBroadcastReceiver.completeWakefulIntent(intent);
    }

}
