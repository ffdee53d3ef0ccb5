package com.dallatia.rxcam.util;

import android.app.Activity;
import android.app.Application;

import com.dallatia.rxcam.activity.ActivityStack;

import unnamed.CrashHandler;

/**
 * The application: installs the crash handler and keeps the list of open activities.
 */
public class CrashApplication extends Application {
	@Override
	public void onCreate() {
		super.onCreate();
		CrashHandler.getInstance().init(this);
	}

	public void addActivity(Activity activity) {
		ActivityStack.addActivity(activity);
	}

	public void removeActivity(Activity activity) {
		ActivityStack.removeActivity(activity);
	}

	public void finishActivity() {
		ActivityStack.finishAll();
	}
}
