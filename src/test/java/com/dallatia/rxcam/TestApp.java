package com.dallatia.rxcam;

import android.app.Activity;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import org.robolectric.RuntimeEnvironment;

import com.dallatia.rxcam.activity.MainActivity;
import com.dallatia.rxcam.activity.StartupActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.lang.reflect.Field;

import stub.AppRun;
import stub.StubDvr;
import stub.StubServers;
import unnamed.AppPaths;
import unnamed.AppUtils;
import unnamed.DeviceDataDispatcher;
import unnamed.DeviceManager;
import unnamed.DvrDbManager;
import unnamed.GlobalFlags;
import unnamed.ViewNotifier;

/** Starts the app as a user does, from a state as after a fresh install (the JVM is shared). */
public class TestApp {
	public static Context context() {
		return RuntimeEnvironment.getApplication();
	}

	public static void reset() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		StubDvr.reset();
		StubServers.start();
		GlobalFlags.isActive = false;
		GlobalFlags.isBusy = false;
		GlobalFlags.isPending = false;
		MainActivity.isActive = false;
		DvrDbManager.getInstance(context()).destroy();
		set(DeviceManager.class, null, "instance", null);
		set(DeviceDataDispatcher.class, DeviceDataDispatcher.getInstance(), "observers", new ViewNotifier());
		AppUtils.initProgramName(context());
		new File(AppPaths.getEyehomedbdir() + "equipment.db").delete();
	}

	/** Stores a device as the device manager does, before the app starts. */
	public static void storeDevice(String name, String ip, int port, String user, String password, int channels)
			throws Exception {
		AppUtils.initProgramName(context());
		AppUtils.copyDatabase(context(), false);
		SQLiteDatabase db = SQLiteDatabase.openDatabase(AppPaths.getEyehomedbdir() + "equipment.db", null,
				SQLiteDatabase.OPEN_READWRITE);
		db.execSQL("insert into dvr_usr values(null,?,?,?,?,?,?,'',0,'',0)",
				new Object[] { name, ip, port, user, password, channels });
		db.close();
	}

	/** Launches the app and returns its main menu. */
	public static MainActivity start() {
		StartupActivity splash = Robolectric.buildActivity(StartupActivity.class).setup().get();
		Activity main = AppRun.next(splash, 10000);
		return (MainActivity) main;
	}

	static void set(Class<?> type, Object target, String name, Object value) throws Exception {
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		field.set(target, value);
	}
}
