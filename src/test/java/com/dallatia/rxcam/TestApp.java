/*
 * Brings the app back to a fresh-install state between tests in one JVM and starts it as a user
 * does. reset clears static flags, singletons, stub servers and push state, reaching private
 * fields by reflection through set, and deletes equipment.db. storeDevice then writes a device row
 * into a new equipment.db, and start launches the splash screen and returns the main menu. reset
 * must therefore run before storeDevice and start.
 */
package com.dallatia.rxcam;

import android.app.Activity;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import org.robolectric.RuntimeEnvironment;

import com.dallatia.rxcam.activity.LiveActivity;
import com.dallatia.rxcam.activity.MainActivity;
import com.dallatia.rxcam.activity.StartupActivity;
import com.dallatia.rxcam.service.NotificationService;
import com.dallatia.rxcam.service.PushRegisterIntentService;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.push.sdk.pushSet;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.lang.reflect.Field;

import stub.AppRun;
import stub.StubDvr;
import stub.StubLive;
import stub.StubPushServer;
import stub.StubLocalMedia;
import stub.StubServers;
import unnamed.AppPaths;
import unnamed.AppUtils;
import unnamed.AudioPlayer;
import unnamed.DeviceDataDispatcher;
import unnamed.DeviceInfo;
import unnamed.DeviceManager;
import unnamed.DvrDbManager;
import unnamed.GlobalFlags;
import unnamed.PushManager;
import unnamed.VideoViewPool;
import unnamed.ViewNotifier;

/** Starts the app as a user does, from a state as after a fresh install (the JVM is shared). */
public class TestApp {
	public static Context context() {
		return RuntimeEnvironment.getApplication();
	}

	public static void reset() throws Exception {
		// Marks external storage as mounted for the app's storage paths.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		StubDvr.reset();
		StubLive.reset();
		StubLocalMedia.reset();
		StubServers.start();
		GlobalFlags.isActive = false;
		GlobalFlags.isBusy = false;
		GlobalFlags.isPending = false;
		MainActivity.isActive = false;
		DvrDbManager.getInstance(context()).destroy();
		// stopLogins reads the old DeviceManager instance, so it must run before that field is
		// cleared on the next line.
		stopLogins();
		set(DeviceManager.class, null, "instance", null);
		set(VideoViewPool.class, null, "instance", null);
		LiveActivity.ptzVisible = false;
		// A player left stopped by an earlier teardown would stay silent, so it is replaced.
		freshAudioPlayer();
		set(DeviceDataDispatcher.class, DeviceDataDispatcher.getInstance(), "observers", new ViewNotifier());
		AppUtils.initProgramName(context());
		// Deleted so a test starts with no stored devices until storeDevice writes one.
		new File(AppPaths.getEyehomedbdir() + "equipment.db").delete();
		StubPushServer.reset();
		GoogleCloudMessaging.reset();
		pushSet.reset();
		set(PushRegisterIntentService.class, null, "pushToken", null);
		PushManager.pushDataList.clear();
		NotificationService.pendingAlarms.clear();
	}

	/** Stores a device as the device manager does, before the app starts. */
	public static void storeDevice(String name, String ip, int port, String user, String password, int channels)
			throws Exception {
		AppUtils.initProgramName(context());
		// The database file must exist before openDatabase, which is called without a create flag.
		AppUtils.copyDatabase(context(), false);
		SQLiteDatabase db = SQLiteDatabase.openDatabase(AppPaths.getEyehomedbdir() + "equipment.db", null,
				SQLiteDatabase.OPEN_READWRITE);
		// Null lets the database assign the id; name, ip, port, user, password and channels
		// follow, and the remaining columns get fixed values.
		db.execSQL("insert into dvr_usr values(null,?,?,?,?,?,?,'',0,'',0)",
				new Object[] { name, ip, port, user, password, channels });
		db.close();
	}

	/** Launches the app and returns its main menu. */
	public static MainActivity start() {
		// setup() takes the splash activity through create, start and resume.
		StartupActivity splash = Robolectric.buildActivity(StartupActivity.class).setup().get();
		// The splash screen moves on to the main menu; 10000 is the bound passed to AppRun.next.
		Activity main = AppRun.next(splash, 10000);
		return (MainActivity) main;
	}

	/** Asks the login loops of the last run (a DDNS id polled until it resolves) to stop. */
	static void stopLogins() throws Exception {
		Field field = DeviceManager.class.getDeclaredField("instance");
		field.setAccessible(true);
		DeviceManager last = (DeviceManager) field.get(null);
		// Null when no manager was created since the last reset.
		DeviceInfo[] devices = last == null ? null : last.getAllDevices();
		for (int i = 0; devices != null && i < devices.length; i++) {
			devices[i].setLoginThreadStop(true);
		}
	}

	/** The SDK's teardown (MobileAPI.destroyAll, e.g. from a service's onDestroy) ends its audio player for good. */
	static void freshAudioPlayer() throws Exception {
		Field player = MobileAPI.class.getDeclaredField("audioPlayer");
		player.setAccessible(true);
		Field running = AudioPlayer.class.getDeclaredField("running");
		running.setAccessible(true);
		// Replaced only when a player exists and has stopped running; a running one is kept.
		if (player.get(null) != null && !running.getBoolean(player.get(null))) {
			player.set(null, new AudioPlayer());
		}
	}

	/**
	 * Pass a null target for static fields.
	 */
	static void set(Class<?> type, Object target, String name, Object value) throws Exception {
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		field.set(target, value);
	}
}
