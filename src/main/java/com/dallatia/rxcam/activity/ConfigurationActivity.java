/*
 * Shows the device configuration menu. onCreate sets the header title and back handler, then fills
 * a ListView through ConfigurationMenuAdapter and routes taps to ConfigurationItemClickListener.
 * onResume reads the device name from the launching extras, and two static accessors expose the
 * menu list and that name to other classes.
 */
package com.dallatia.rxcam.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Window;
import android.widget.ListView;

import com.dallatia.rxcam.R;
import com.dallatia.rxcam.customwidget.HeadLayout;

import java.util.ArrayList;
import java.util.List;

import unnamed.ConfigurationFinishListener;
import unnamed.ConfigurationItemClickListener;
import unnamed.ConfigurationMenuAdapter;

public class ConfigurationActivity extends AppBaseActivity {
	
	private static final String TAG = ConfigurationActivity.class.getSimpleName();
	
	/**
	 * Starts empty and nothing in this class adds to it; getMenuItems hands out this same list
	 * object.
	 */
	private List configItems = new ArrayList();
	
	private String deviceName;
	
	public ConfigurationActivity() {
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.layout_configuration);
		
		setHeadListener();
		initView();
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}	
	
	@Override
	protected void onResume() {
		// deviceName is read again from the launching Intent on every resume; it stays null before
		// the first onResume and when the extras lack the key.
		ActivityStack.addActivity(this);
		super.onResume();
		
		Intent intent = this.getIntent();
		if(intent == null)
			return;
		final Bundle bundle = intent.getExtras();
		if(bundle == null)
			return;
		else
		{
			deviceName = bundle.getString("devicename");
		}
		
		
		
	}
	
	@Override
	protected void onDestroy() {
		ActivityStack.removeActivity(this);
		super.onDestroy();
	}
	
	private void setHeadListener(){
		HeadLayout headLayout = (HeadLayout) findViewById(R.id.id_head_layout);
		headLayout.setTitle(R.string.APP_COMMON_SETTING, R.string.CONFIGURATION_TITLE, 0);
		
		headLayout.leftLayout.setOnClickListener(new ConfigurationFinishListener(this));
	}
	
	private void initView(){
		
		ListView configList = (ListView) this.findViewById(R.id.id_configuration_menu_list);
		configList.setAdapter(new ConfigurationMenuAdapter(this, this));
		configList.setOnItemClickListener(new ConfigurationItemClickListener(this));
		
	}
	
	public static List getMenuItems(ConfigurationActivity activity) {
		return activity.configItems;
	}
	
	public static String getDeviceName(ConfigurationActivity activity) {
		return activity.deviceName;
	}
	
	
	
	
}
