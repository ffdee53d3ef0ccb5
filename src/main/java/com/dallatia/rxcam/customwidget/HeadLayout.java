/*
 * Header bar built by inflating layout_header straight into this layout, with its child views
 * exposed as public fields. The setTitle overloads fill in the title and show or hide the subtitle
 * row.
 */
package com.dallatia.rxcam.customwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dallatia.rxcam.R;

public class HeadLayout extends RelativeLayout {

	public LinearLayout leftLayout;
	public LinearLayout subtitleLayout;
	public TextView subtitleText;
	public TextView titleText;
	public ProgressBar progressBar;

	public HeadLayout(Context context) {
		this(context, null);
	}

	public HeadLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.layout_header, this,
				true);
		leftLayout = (LinearLayout) findViewById(R.id.left_layout);
		subtitleLayout = (LinearLayout) findViewById(R.id.subtitle_layout);
		subtitleText = (TextView) findViewById(R.id.subtitle_text);
		titleText = (TextView) findViewById(R.id.title_text);
		progressBar = (ProgressBar) findViewById(R.id.progress_bar);
	}

	/*
	 * leftVisibility : 1:显示左边 0：不显示左边
	 */
	public void setTitle(int leftVisibility, int title, int subtitle) {

		// title and a non-zero subtitle are string resource ids. A leftVisibility of 0 hides the
		// left area; any other value leaves it as it is, so this method never shows it again.
		if (leftVisibility == 0)
			leftLayout.setVisibility(GONE);

		if(subtitle == 0)
			subtitleLayout.setVisibility(GONE);
		else{
			subtitleLayout.setVisibility(VISIBLE);
			subtitleText.setText(subtitle);
		}
		titleText.setText(title);
	}

	public void setTitle(String title){
		titleText.setText(title);
	}
	
	public void setTitle(String connectedText, String cameraName, String mainDevice){
		// A null or empty connectedText or mainDevice hides the subtitle row. Nothing here shows
		// the row again, so it stays hidden even when a later call gives mainDevice.
		if(connectedText == null || connectedText.equals(""))
			subtitleLayout.setVisibility(GONE);
		
		if(mainDevice == null || mainDevice.equals(""))
			subtitleLayout.setVisibility(GONE);
		else{
			subtitleText.setText(mainDevice);
		}
		
		titleText.setText(cameraName);
	}
}
