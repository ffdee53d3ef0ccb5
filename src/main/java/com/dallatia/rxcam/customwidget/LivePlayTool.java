/*
 * Linear layout that inflates the live play toolbar and lists its six button ids. buttonLayouts is
 * sized to match, but its entries stay null here. The context-only constructor inflates nothing
 * and leaves buttonLayouts null.
 */
package com.dallatia.rxcam.customwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.dallatia.rxcam.R;

public class LivePlayTool extends LinearLayout {
	public int[] buttonIds = { R.id.live_play_sum, R.id.live_play_full,
			R.id.live_play_mic, R.id.live_play_snapshot,
			R.id.live_play_info, R.id.live_play_pic };

	public LinearLayout[] buttonLayouts;

	public LivePlayTool(Context context) {
		super(context);
	}

	public LivePlayTool(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.livetool_livetool_play,
				this, true);
		buttonLayouts = new LinearLayout[buttonIds.length];
	}

}
