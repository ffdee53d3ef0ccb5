/*
 * Shows a list built by FavoriteItemAdapter in the help_item layout, sends item clicks to
 * FavoriteSelectItemClickListener and wires the header's left area to FavoriteSelFinishListener.
 * The chosen devices are kept in a list exposed through getSelectedDevices.
 */
package com.dallatia.rxcam.activity;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Window;
import android.widget.ListView;

import com.dallatia.rxcam.R;
import com.dallatia.rxcam.customwidget.HeadLayout;

import java.util.ArrayList;
import java.util.List;

import unnamed.FavoriteItemAdapter;
import unnamed.FavoriteSelFinishListener;
import unnamed.FavoriteSelectItemClickListener;

public class FavoriteDeviceSelActivity extends AppBaseActivity {
	@SuppressWarnings("unused")
	private static final String className = FavoriteDeviceSelActivity.class.getSimpleName();
	
	/**
	 * Starts empty and nothing in this class adds to it; it is filled and read only through
	 * getSelectedDevices.
	 */
	private List selectedDevices = new ArrayList();
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.help_item);
		ListView listView = (ListView) findViewById(R.id.helpItemList);
		// The adapter and the item-click listener both receive this activity, so they work on the
		// same selectedDevices list.
		listView.setAdapter(new FavoriteItemAdapter(this, this));
		listView.setOnItemClickListener(new FavoriteSelectItemClickListener(this));
		HeadLayout layout = (HeadLayout) findViewById(R.id.head);
		layout.setTitle(R.string.return_str, R.string.activity_favorite_title, 0);
		layout.leftLayout.setOnClickListener(new FavoriteSelFinishListener(this));
	}

	@Override
	protected void onDestroy() {
		ActivityStack.removeActivity(this);
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		// Added to ActivityStack on every resume and removed in onDestroy.
		ActivityStack.addActivity(this);
		super.onResume();
	}
	
	public static List getSelectedDevices(FavoriteDeviceSelActivity activity) {
		return activity.selectedDevices;
	}
	
}
