/*
 * Lets the user tick channels or weekdays to copy a configuration to, and returns the ticked
 * zero-based indices to the caller. The "sel_type" extra chooses the mode: 0 labels channels from
 * "channel_num" and preselects "sel_channels", and any other value uses the seven weekday strings
 * and "sel_week". ConfCopyChannelAdapter and the click listener classes read and change labels and
 * selectedItems through the static accessors. triggerCopyAction returns the ticked indices with
 * result code 10001 for channels or 10002 for weekdays and then finishes.
 */
package com.dallatia.rxcam.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.dallatia.rxcam.R;
import com.dallatia.rxcam.customwidget.HeadLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.ConfCopyChannelOkClickListener;
import unnamed.ConfCopyChannelItemClickListener;
import unnamed.ConfCopyChannelCloseClickListener;
import unnamed.ConfCopyChannelApplyClickListener;
import unnamed.ConfCopyChannelAdapter;

public class ConfCopyChannelActivity extends AppBaseActivity {
	private static final String TAG = ConfCopyChannelActivity.class.getSimpleName();
	/**
	 * Number of selectable rows: "channel_num" in channel mode, 7 in weekday mode.
	 */
	private int channelCount;
	private int selType = 0;
	private ConfCopyChannelAdapter adapter = null;
	private ListView listView = null;
	private LinearLayout selectAllLayout = null;
	private List labels = new ArrayList();
	/**
	 * Integer row indices that are currently ticked; the adapter and listeners change this same
	 * list.
	 */
	private ArrayList selectedItems = new ArrayList();
	/**
	 * The extra key and the result code both follow selType, so the caller can tell a channel copy
	 * from a weekday copy.
	 */
	private void doCopyAction() {
		Intent intent = new Intent();
		if (selType == 0){
			intent.putIntegerArrayListExtra("sel_channels", selectedItems);
			setResult(10001, intent);
		}else{
			intent.putIntegerArrayListExtra("sel_week", selectedItems);
			setResult(10002, intent);
		}
		finish();
	}
	/**
	 * Acts as a toggle: when the count equals channelCount, everything is cleared; otherwise
	 * indices 0 to channelCount-1 are ticked. For example, with 7 weekdays and 3 ticked it ticks
	 * all 7, and with all 7 ticked it clears them.
	 */
	private void selAllChannels() {
		if (selectedItems.size() == channelCount) {
			selectedItems.clear();
		} else {
			selectedItems.clear();
			for (int i = 0; i < channelCount; i++) {
				selectedItems.add(i);
			}
		}
		adapter.notifyDataSetChanged();
	}
	public static List getLabels(ConfCopyChannelActivity activity) {
		return activity.labels;
	}
	public static ArrayList getSelectedItems(ConfCopyChannelActivity activity) {
		return activity.selectedItems;
	}
	public static ConfCopyChannelAdapter getAdapter(ConfCopyChannelActivity activity) {
		return activity.adapter;
	}
	public static void triggerCopyAction(ConfCopyChannelActivity activity) {
		activity.doCopyAction();
	}
	public static void triggerSelectAll(ConfCopyChannelActivity activity) {
		activity.selAllChannels();
	}
	private void setHeadListener() {
		HeadLayout headLayout = (HeadLayout) findViewById(R.id.title);
        headLayout.setTitle(R.string.mainview_channel_set, R.string.configure_copy_to, R.string.setting_apply);
        headLayout.leftLayout.setOnClickListener(new ConfCopyChannelCloseClickListener(this));
        headLayout.subtitleLayout.setOnClickListener(new ConfCopyChannelApplyClickListener(this));
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.conf_copy_channel_layout);
		selectAllLayout = (LinearLayout) findViewById(R.id.conf_copy_channel_sel_all_layout);
		listView = (ListView) findViewById(R.id.conf_copy_channel_list_view);
		Intent intent = getIntent();
		if (intent != null){
			selType = intent.getIntExtra("sel_type", 0);
			if (selType == 0){
				channelCount = intent.getIntExtra("channel_num", 0);
				labels.clear();
				String channel = getString(R.string.channel);
				// Labels are one-based with no padding, so a channel_num of 3 gives "<channel>1",
				// "<channel>2", "<channel>3", while the stored indices stay zero-based.
				for (int i = 1; i <= channelCount; i++) {
					labels.add(channel + i);
				}
				selectedItems.clear();
				ArrayList sel_channel = intent.getIntegerArrayListExtra("sel_channels");
				if (sel_channel != null){
					selectedItems.addAll(sel_channel);
				}
			}else{
				channelCount = 7;
				labels.clear();
				labels.addAll(Arrays.asList(getResources().getStringArray(R.array.weekday)));
				selectedItems.clear();
				ArrayList sel_week = intent.getIntegerArrayListExtra("sel_week");
				if (sel_week != null){
					selectedItems.addAll(sel_week);
				}
			}
		}
		selectAllLayout.setOnClickListener(new ConfCopyChannelOkClickListener(this));
		// The adapter is built after labels and selectedItems are filled, because it reads them
		// through the accessors.
		adapter = new ConfCopyChannelAdapter(this, this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new ConfCopyChannelItemClickListener(this));
		setHeadListener();
	}
	@Override
	protected void onDestroy() {
		ActivityStack.removeActivity(this);
		super.onDestroy();
	}
	@Override
	protected void onResume() {
		ActivityStack.addActivity(this);
		super.onResume();
	}
}
