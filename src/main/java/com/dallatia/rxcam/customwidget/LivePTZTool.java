/*
 * Linear layout holding the PTZ controls from layout_live_ptztool. Only the attribute constructor
 * inflates them, so one built in code with just a context is empty.
 */
package com.dallatia.rxcam.customwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.dallatia.rxcam.R;

public class LivePTZTool extends LinearLayout {
	
	public LivePTZTool(Context context) {
		super(context);
	}

	public LivePTZTool(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.layout_live_ptztool, this, true);
	}

}
