package com.dallatia.rxcam.activity;

import android.app.Activity;
import android.os.Bundle;

import com.dallatia.rxcam.util.CrashApplication;

/**
 * Base of the app's screens: gives each the application, through which it registers itself
 * in the list of open activities.
 */
public class AppBaseActivity extends Activity {
	protected CrashApplication application;
	protected CrashApplication activityStack;
	protected CrashApplication activityManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		application = (CrashApplication) getApplication();
		activityStack = application;
		activityManager = application;
	}
}
